/*
 * Holds one News item's headline, details, source and vote count; the News list adapter creates
 * one for each child through the no-argument constructor and the setters.
 */
package com.weldero.geetanshmehta.startup;

public class News_model {
    private String Headline;
    private String Details;
    private String Source;
    /**
     * Integer rather than int, so an item with no Votes child leaves this null instead of zero.
     */
    private Integer Votes;
    /**
     * Needed so the database mapper can build an empty object and fill it.
     */
    public News_model(){}
    public News_model(String Headline,String Details,String Source,Integer Votes){
        this.Headline=Headline;
        this.Details=Details;
        this.Source=Source;
        this.Votes=Votes;

    }
    public String getHeadline() {
        return Headline;
    }

    public void setHeadline(String headline) {
        Headline = headline;
    }

    public String getDetails() {
        return Details;
    }

    public void setDetails(String details) {
        Details = details;
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String source) {
        Source = source;
    }
    public Integer getVotes() {
        return Votes;
    }

    public void setVotes(Integer votes) {
        Votes = votes;
    }


}
