/*
 * Mutable bean for one selectable value of a product option, with its display name and value text,
 * plus a selected flag.
 */
package com.syvazo.model;

/**
 * A value of a product option; optionId names the option, attributeId the value.
 */
public class ProductOption {
    private String optionId;
    private String name;
    private String value;
    /**
     * False until setSelected(true) runs; nothing in this class keeps only one value of an option
     * selected.
     */
    private boolean selected;
    private String attributeId;

    public String getOptionId() { return optionId; }
    public void setOptionId(String optionId) { this.optionId = optionId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
    public String getAttributeId() { return attributeId; }
    public void setAttributeId(String attributeId) { this.attributeId = attributeId; }
}
