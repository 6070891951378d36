/*
 * Holds one image URL; getImage and getUrl both return the same stored field.
 */
package com.syvazo.model;

/**
 * An image of a product.
 */
public class ProductImage {
    private String image;

    public String getImage() { return image; }
    public String getUrl() { return image; }
    public void setImage(String image) { this.image = image; }
}
