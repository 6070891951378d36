/*
 * Plain holder of text fields for a person and an address; none are checked or converted, and
 * unset fields stay null. Several accessors are second names for one field, so writes through
 * either name land in the same place.
 */
package com.syvazo.model;

/**
 * An account, an address-book entry or a checkout address; each producer fills the fields its reader uses.
 */
public class Address {
    /**
     * id and addressId are separate fields; AddressDatabase keeps only addressId, so id is null
     * after a read.
     */
    private String id;
    private String defaultAddressId;
    private String firstName;
    private String lastName;
    /**
     * email, fax and accountString are not stored by AddressDatabase.
     */
    private String email;
    private String phone;
    private String fax;
    private String accountString;
    private String code;
    private String company;
    private String street;
    /**
     * street2 has no column in AddressDatabase and is lost on a save and read.
     */
    private String street2;
    private String city;
    private String postCode;
    private String country;
    private String regionName;
    private String regionCode;
    private String countryId;
    /**
     * stateId is its own field, apart from regionCode and regionName; AddressDatabase stores
     * region_code and region_name but never stateId.
     */
    private String stateId;
    /**
     * label and key are not written by AddressDatabase either.
     */
    private String label;
    private String key;
    private String addressId;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getDefaultAddressId() { return defaultAddressId; }
    public void setDefaultAddressId(String defaultAddressId) { this.defaultAddressId = defaultAddressId; }
    public String getFirstName() { return firstName; }
    public void setFirstName(String firstName) { this.firstName = firstName; }
    public String getLastName() { return lastName; }
    public void setLastName(String lastName) { this.lastName = lastName; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public String getPhone() { return phone; }
    /**
     * Returns the same field as getPhone.
     */
    public String getPhoneNumber() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getFax() { return fax; }
    public void setFax(String fax) { this.fax = fax; }
    public String getAccountString() { return accountString; }
    public void setAccountString(String accountString) { this.accountString = accountString; }
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getCompany() { return company; }
    public void setCompany(String company) { this.company = company; }
    public String getStreet() { return street; }
    /**
     * Returns street under the address_1 name that the form keys use.
     */
    public String getAddress1() { return street; }
    public void setStreet(String street) { this.street = street; }
    public String getStreet2() { return street2; }
    public void setStreet2(String street2) { this.street2 = street2; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getPostCode() { return postCode; }
    public void setPostCode(String postCode) { this.postCode = postCode; }
    public String getCountry() { return country; }
    public void setCountry(String country) { this.country = country; }
    public String getRegionName() { return regionName; }
    /**
     * getState and setState read and write regionName, so setState("Ohio") followed by
     * getRegionName() gives Ohio.
     */
    public String getState() { return regionName; }
    public void setRegionName(String regionName) { this.regionName = regionName; }
    public void setState(String regionName) { this.regionName = regionName; }
    public String getRegionCode() { return regionCode; }
    public void setRegionCode(String regionCode) { this.regionCode = regionCode; }
    public String getCountryId() { return countryId; }
    public void setCountryId(String countryId) { this.countryId = countryId; }
    public String getStateId() { return stateId; }
    public void setStateId(String stateId) { this.stateId = stateId; }
    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }
    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
    public String getAddressId() { return addressId; }
    public void setAddressId(String addressId) { this.addressId = addressId; }
}
