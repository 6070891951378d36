/*
 * Mutable bean of the labels one account menu block shows: an account section with three action
 * labels, an orders section with one label, and an int position. Every string starts null and
 * position starts at 0 until set. The getters return exactly what the setters stored, with no
 * checks or defaults.
 */
package com.syvazo.model;

/**
 * One block of the account menu.
 */
public class MenuEntry {
    private String accountTitle;
    private String editAccountLabel;
    private String changePasswordLabel;
    private String addressBookLabel;
    /**
     * Only int field; it is 0 when never set, so an unset entry cannot be told apart from one
     * placed at position 0.
     */
    private int position;
    private String ordersTitle;
    private String orderHistoryLabel;

    public String getAccountTitle() { return accountTitle; }
    public void setAccountTitle(String accountTitle) { this.accountTitle = accountTitle; }
    public String getEditAccountLabel() { return editAccountLabel; }
    public void setEditAccountLabel(String editAccountLabel) { this.editAccountLabel = editAccountLabel; }
    public String getChangePasswordLabel() { return changePasswordLabel; }
    public void setChangePasswordLabel(String changePasswordLabel) { this.changePasswordLabel = changePasswordLabel; }
    public String getAddressBookLabel() { return addressBookLabel; }
    public void setAddressBookLabel(String addressBookLabel) { this.addressBookLabel = addressBookLabel; }
    public int getPosition() { return position; }
    public void setPosition(int position) { this.position = position; }
    public String getOrdersTitle() { return ordersTitle; }
    public void setOrdersTitle(String ordersTitle) { this.ordersTitle = ordersTitle; }
    public String getOrderHistoryLabel() { return orderHistoryLabel; }
    public void setOrderHistoryLabel(String orderHistoryLabel) { this.orderHistoryLabel = orderHistoryLabel; }
}
