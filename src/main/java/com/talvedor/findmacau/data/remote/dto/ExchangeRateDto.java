/*
 * Pairs a currency's display name with its code in plain string fields that stay null until set,
 * with no validation of either value.
 */
package com.talvedor.findmacau.data.remote.dto;

/**
 * A currency row: its name and currency code.
 */
public class ExchangeRateDto {

    private String name;
    private String currency;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
