/*
 * Holds a country's or a region's id, names and code.
 */
package com.syvazo.model;

/**
 * A country, or a state/region of one. The id is null where a list has no id for an entry.
 */
public class Country {
    /**
     * Boxed, so a missing id reads as null rather than 0; unboxing such an id into an int throws
     * NullPointerException.
     */
    private Integer id;
    private String name;
    private String localName;
    private String code;

    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getLocalName() { return localName; }
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
}
