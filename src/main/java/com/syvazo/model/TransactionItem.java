/*
 * Mutable bean of one transaction line; date, description and amount are all kept as text exactly
 * as set, so formatting and arithmetic are left to callers.
 */
package com.syvazo.model;

/**
 * A line of the customer's transactions.
 */
public class TransactionItem {
    private String date;
    private String description;
    private String amount;

    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getAmount() { return amount; }
    public void setAmount(String amount) { this.amount = amount; }
}
