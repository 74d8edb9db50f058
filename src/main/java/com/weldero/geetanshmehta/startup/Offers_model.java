/*
 * Holds one daily offer as stored in the database. Firebase's object mapping fills it, using the
 * empty constructor and matching record keys to the getter and setter names.
 */
package com.weldero.geetanshmehta.startup;

public class Offers_model {

    private String Offer_name;
    private String M_Address;
    private String Full_Address;
    private String Description;
    private String Shop_name;

    /**
     * Firebase needs this to create the object before it sets the fields from a record; without
     * it, mapping the list rows fails.
     */
    public Offers_model()
    {

    }
    /**
     * Sets all five fields in this argument order. The database mapping uses the empty constructor
     * instead.
     */
    public Offers_model(String offer_name, String m_Address, String full_Address, String description, String shop_name) {
        Offer_name = offer_name;
        M_Address = m_Address;
        Full_Address = full_Address;
        Description = description;
        Shop_name = shop_name;
    }

    public String getOffer_name() {
        return Offer_name;
    }

    public void setOffer_name(String offer_name) {
        Offer_name = offer_name;
    }

    public String getM_Address() {
        return M_Address;
    }

    public void setM_Address(String m_Address) {
        M_Address = m_Address;
    }

    public String getFull_Address() {
        return Full_Address;
    }

    public void setFull_Address(String full_Address) {
        Full_Address = full_Address;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getShop_name() {
        return Shop_name;
    }

    public void setShop_name(String shop_name) {
        Shop_name = shop_name;
    }
}
