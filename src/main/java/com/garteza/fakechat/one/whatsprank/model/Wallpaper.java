package com.garteza.fakechat.one.whatsprank.model;

/**
 * The conversation wallpaper: "defaultImage" for the bundled one, otherwise an image file path.
 */
public class Wallpaper {
    private int id;
    private String link;

    public Wallpaper() {
    }

    /**
     * Builds a wallpaper without an id; the id stays 0 until setId is called.
     */
    public Wallpaper(String link) {
        this.link = link;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    @Override
    public String toString() {
        return "Wallpaper{id=" + id + ", link=" + link + "}";
    }
}
