package com.talvedor.findmacau.data.remote.dto;

/**
 * Answer of the net card booking check; the caller reads none of its fields.
 */
public class AppointmentCheckDto {
}
