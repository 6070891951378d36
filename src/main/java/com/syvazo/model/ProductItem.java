/*
 * Mutable bean for a product in any list, with every price, quantity and stock value kept as text
 * exactly as set. The setters for title and for the three image names write shared fields, so the
 * last setter called decides what several getters return.
 */
package com.syvazo.model;

/**
 * A product as lists, the cart and the details screen show it. The title falls back to the name; the image
 * is the one URL behind getImage, getImageUrl and getMainImageUrl. specialPrice is "" when there is
 * no special. In the cart, productId is the cart row's reference.
 */
public class ProductItem {
    private String id;
    private String name;
    private String title;
    private String category;
    private String image;
    private String price;
    /**
     * Starts as "" rather than null, so a product with no special can be tested without a null
     * check; setSpecialPrice stores whatever it gets, null included.
     */
    private String specialPrice = "";
    private String quantity;
    private String manufacture;
    private String stockDetail;
    /**
     * An int, unlike the text id; it stays 0 until set.
     */
    private int productId;
    private String minimumQuantity;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    /**
     * Example: with name "Lamp" and no title this gives "Lamp"; after setTitle("Featured") it
     * gives "Featured", while getName still gives "Lamp".
     */
    public String getTitle() { return title != null ? title : name; }
    public void setName(String name) { this.name = name; }
    /**
     * Home gives the first product of a section the section's name as title; it is its category
     * too, which the view-all button compares with the section names.
     */
    public void setTitle(String title) {
        this.title = title;
        // Because setTitle overwrites category, calling setTitle after setCategory replaces the
        // category; calling setCategory afterwards overrides it again.
        this.category = title;
    }

    public String getCategory() { return category; }
    public void setCategory(String category) { this.category = category; }
    public String getImage() { return image; }
    public String getImageUrl() { return image; }
    public String getMainImageUrl() { return image; }
    public void setImage(String image) { this.image = image; }
    /**
     * All three image setters write the same field, so the last call wins whichever name it used.
     */
    public void setImageUrl(String image) { this.image = image; }
    public void setMainImageUrl(String image) { this.image = image; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
    public String getSpecialPrice() { return specialPrice; }
    public void setSpecialPrice(String specialPrice) { this.specialPrice = specialPrice; }
    public String getQuantity() { return quantity; }
    public void setQuantity(String quantity) { this.quantity = quantity; }
    public String getManufacture() { return manufacture; }
    public void setManufacture(String manufacture) { this.manufacture = manufacture; }
    public String getStockDetail() { return stockDetail; }
    public void setStockDetail(String stockDetail) { this.stockDetail = stockDetail; }
    public int getProductId() { return productId; }
    public void setProductId(int productId) { this.productId = productId; }
    public String getMinimumQuantity() { return minimumQuantity; }
    public void setMinimumQuantity(String minimumQuantity) { this.minimumQuantity = minimumQuantity; }
}
