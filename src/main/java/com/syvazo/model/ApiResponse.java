/*
 * Holds the numeric status and text of one reply; statusCode starts at 0 until set, so an unfilled
 * reply never reads as 200.
 */
package com.syvazo.model;

/**
 * Status and message of an API reply; a status of 200 means success.
 */
public class ApiResponse {
    private int statusCode;
    private String message;

    public int getStatusCode() { return statusCode; }
    public void setStatusCode(int statusCode) { this.statusCode = statusCode; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
}
