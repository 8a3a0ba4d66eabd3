/*
 * Plain holder for a stored title and its row id. The name-only constructor leaves the id at 0
 * until it is set.
 */
package com.garteza.fakechat.one.whatsprank.model;

/**
 * The title the main screen shows, kept in its own single-row table.
 */
public class ApplicationName {
    private int id;
    private String name;

    public ApplicationName() {
    }

    public ApplicationName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "ApplicationName{id=" + id + ", name=" + name + "}";
    }
}
