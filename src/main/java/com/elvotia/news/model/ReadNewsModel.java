/*
 * Holds one RSS item as plain mutable strings, filled through the setters and read back through
 * the getters.
 */
package com.elvotia.news.model;

/**
 * One item of the RSS news feed.
 */
public class ReadNewsModel {
    /**
     * Every field starts null, so a getter returns null for any field that was never set.
     */
    private String title;
    private String description;
    private String imageUrl;
    private String link;
    private String pubDate;
    private String publisher;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }

    public String getPublisher() {
        return publisher;
    }
}
