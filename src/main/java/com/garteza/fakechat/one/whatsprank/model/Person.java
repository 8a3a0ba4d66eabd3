/*
 * Holds a chat member's id, name and colour. The two-argument constructor leaves the id at 0; the
 * tests use it to build a member to pass to insertContact.
 */
package com.garteza.fakechat.one.whatsprank.model;

/**
 * A chat member. The color is kept as bare hex digits without '#'.
 */
public class Person {
    private int id;
    private String name;
    /**
     * For example "ff0000", as the tests store it.
     */
    private String color;

    public Person() {
    }

    public Person(int id, String name, String color) {
        this.id = id;
        this.name = name;
        this.color = color;
    }

    public Person(String name, String color) {
        this.name = name;
        this.color = color;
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

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    @Override
    public String toString() {
        return "Person{id=" + id + ", name=" + name + ", color=" + color + "}";
    }
}
