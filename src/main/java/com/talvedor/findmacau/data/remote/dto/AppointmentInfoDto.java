package com.talvedor.findmacau.data.remote.dto;

/**
 * One booking information entry, passed through to the net card booking screen.
 */
public class AppointmentInfoDto {
}
