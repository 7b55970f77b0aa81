/*
 * Holds one balance from the load_currencies response as three strings: currency code, symbol and
 * amount, kept as the server's text. There are no setters. DashboardFragment fills these while
 * building its spinner labels.
 */
package com.jalnono.wonproject.side_navigations.dashboard;

public class CurrenciesModel {


    private String currency;
    private String symbol;
    private String amount;

    public CurrenciesModel(String currency, String symbol, String amount) {
        this.currency = currency;
        this.symbol = symbol;
        this.amount = amount;
    }


    public String getCurrency() {
        return currency;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getAmount() {
        return amount;
    }


}
