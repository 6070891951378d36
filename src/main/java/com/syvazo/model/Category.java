/*
 * Holds one drawer category's id and display name as strings; both stay null until set.
 */
package com.syvazo.model;

/**
 * A category of the drawer's expandable list.
 */
public class Category {
    private String id;
    private String name;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
