/*
 * Holds the details of one shop as a plain data object: fifteen private fields, a public
 * no-argument constructor, a full constructor, and a getter and setter pair for each field. No
 * method computes or checks anything. Every getter returns the field as stored and every setter
 * overwrites it, so null is accepted and returned for any field.
 */
package com.weldero.geetanshmehta.startup;

public class Shop_model {

    private String Name,Major_Address,Contact_no,Avaliability,Description,Full_address,Image,Opening_Timing,Plan;
    private String Price_Range,Shopkepper_name;
    /**
     * Votes is the only non-String field; as an Integer it may be null, and unboxing a null
     * getVotes() result into an int throws NullPointerException.
     */
    private Integer Votes;
    private String Website,Year_of_establishment;
    /**
     * Rating is kept as text, so any numeric use needs parsing by the caller, e.g.
     * Float.parseFloat("4.5") gives 4.5f.
     */
    private  String Rating;

    /**
     * Leaves every field null, so an object built this way holds data only after its setters are
     * called.
     */
    public Shop_model(){

    }

    /**
     * Arguments are assigned in the order given, with Votes twelfth and Rating last; fourteen of
     * them are Strings, so swapping two of those still compiles and silently stores values in the
     * wrong fields.
     */
    public Shop_model(String Name, String Major_Address, String Contact_no, String Avaliability, String Description, String Full_address, String Image, String Opening_Timing, String Plan, String Price_Range, String Shopkepper_name, Integer Votes, String Website, String Year_of_establishment,String Rating){
        this.Name = Name;
        this.Major_Address = Major_Address;
        this.Contact_no = Contact_no;
        this.Avaliability = Avaliability;
        this.Description = Description;
        this.Full_address = Full_address;
        this.Image = Image;
        this.Opening_Timing = Opening_Timing;
        this.Plan  = Plan;
        this.Price_Range = Price_Range;
        this.Shopkepper_name = Shopkepper_name;
        this.Votes = Votes;
        this.Website = Website;
        this.Year_of_establishment = Year_of_establishment;
        this.Rating = Rating;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getMajor_Address() {
        return Major_Address;
    }

    public void setMajor_Address(String major_Address) {
        Major_Address = major_Address;
    }

    public String getContact_no() {
        return Contact_no;
    }

    public void setContact_no(String contact_no) {
        Contact_no = contact_no;
    }

    public String getAvaliability() {
        return Avaliability;
    }

    public void setAvaliability(String avaliability) {
        Avaliability = avaliability;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getFull_address() {
        return Full_address;
    }

    public void setFull_address(String full_address) {
        Full_address = full_address;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public String getOpening_Timing() {
        return Opening_Timing;
    }

    public void setOpening_Timing(String opening_Timing) {
        Opening_Timing = opening_Timing;
    }

    public String getPlan() {
        return Plan;
    }

    public void setPlan(String plan) {
        Plan = plan;
    }

    public String getPrice_Range() {
        return Price_Range;
    }

    public void setPrice_Range(String price_Range) {
        Price_Range = price_Range;
    }

    public String getShopkepper_name() {
        return Shopkepper_name;
    }

    public void setShopkepper_name(String shopkepper_name) {
        Shopkepper_name = shopkepper_name;
    }

    public Integer getVotes() {
        return Votes;
    }

    public void setVotes(Integer votes) {
        Votes = votes;
    }

    public String getWebsite() {
        return Website;
    }

    public void setWebsite(String website) {
        Website = website;
    }

    public String getYear_of_establishment() {
        return Year_of_establishment;
    }

    public void setYear_of_establishment(String year_of_establishment) {
        Year_of_establishment = year_of_establishment;
    }

    public String getRating() {
        return Rating;
    }

    public void setRating(String rating) {
        Rating = rating;
    }
}
