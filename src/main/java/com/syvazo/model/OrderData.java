/*
 * Mutable bean that carries only an order's id, as text.
 */
package com.syvazo.model;

/**
 * A placed order.
 */
public class OrderData {
    private String orderId;

    public String getOrderId() { return orderId; }
    public void setOrderId(String orderId) { this.orderId = orderId; }
}
