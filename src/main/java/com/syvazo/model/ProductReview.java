/*
 * Mutable bean of a review's author name, text and rating; the rating is stored as a String, so
 * readers must parse it themselves.
 */
package com.syvazo.model;

/**
 * A review of a product; the rating is numeric text.
 */
public class ProductReview {
    private String name;
    private String text;
    private String rating;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public String getRating() { return rating; }
    public void setRating(String rating) { this.rating = rating; }
}
