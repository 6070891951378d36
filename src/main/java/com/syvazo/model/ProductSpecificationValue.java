/*
 * Mutable name/value pair of text; both fields stay null until set, and the class adds no checks.
 */
package com.syvazo.model;

/**
 * A name/value row of a product's specifications.
 */
public class ProductSpecificationValue {
    private String name;
    private String value;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
}
