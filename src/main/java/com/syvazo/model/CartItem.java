/*
 * Holds one cart row as plain values; the ints start at 0 and available starts at false until set.
 */
package com.syvazo.model;

/**
 * A cart row; key and parentKey tie an option row to its product row.
 */
public class CartItem {
    private int productId;
    private String name;
    /**
     * A product row and its option rows are linked only by value: an option with parentKey 3
     * belongs to the row whose key is 3, and nothing here checks that such a row exists.
     */
    private int key;
    private int parentKey;
    /**
     * optionCount is a stored number, not counted from the option rows.
     */
    private int optionCount;
    private int quantity;
    private boolean available;

    public int getProductId() { return productId; }
    public void setProductId(int productId) { this.productId = productId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getKey() { return key; }
    public void setKey(int key) { this.key = key; }
    public int getParentKey() { return parentKey; }
    public void setParentKey(int parentKey) { this.parentKey = parentKey; }
    public int getOptionCount() { return optionCount; }
    public void setOptionCount(int optionCount) { this.optionCount = optionCount; }
    public int getQuantity() { return quantity; }
    public void setQuantity(int quantity) { this.quantity = quantity; }
    public boolean isAvailable() { return available; }
    public void setAvailable(boolean available) { this.available = available; }
}
