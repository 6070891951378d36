/*
 * Holds one shipping or payment method as strings; CheckoutDatabase stores name, code, cost, days
 * and detail for shipping, and name, code, note and detail for payment.
 */
package com.syvazo.model;

/**
 * A shipping or payment method offered at checkout.
 */
public class CheckoutOption {
    private String name;
    private String code;
    /**
     * cost and days stay text, so a value such as 5.00 is kept as written, not parsed.
     */
    private String cost;
    private String days;
    private String detail;
    private String note;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getCost() { return cost; }
    public void setCost(String cost) { this.cost = cost; }
    public String getDays() { return days; }
    public void setDays(String days) { this.days = days; }
    public String getDetail() { return detail; }
    public void setDetail(String detail) { this.detail = detail; }
    public String getNote() { return note; }
    public void setNote(String note) { this.note = note; }
}
