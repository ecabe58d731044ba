/*
 * Holds one person's details, fixed at construction, for the about screen's rows to read; each
 * getter returns its field as given, so nothing here is checked or defaulted.
 */
package com.prinerel.model;

/**
 * One of the studio's people, as the about screen shows them. The avatar paths are images in the
 * content file: the first for the folded title, the second for the unfolded card.
 */
public class Person {

    private final String profesion;
    private final String fullname;
    private final String phoneNumber;
    private final String email;
    /**
     * Relative to the content file's root, in the form the about screen passes, with no scheme in
     * front.
     */
    private final String avatar1Path;
    private final String avatar2Path;

    /**
     * Takes the values in this order: profession, name, phone, email, folded avatar, card avatar;
     * none is checked for null.
     */
    public Person(String profesion, String fullname, String phoneNumber, String email,
                  String avatar1Path, String avatar2Path) {
        this.profesion = profesion;
        this.fullname = fullname;
        this.phoneNumber = phoneNumber;
        this.email = email;
        this.avatar1Path = avatar1Path;
        this.avatar2Path = avatar2Path;
    }

    public String getProfesion() {
        return profesion;
    }

    public String getFullname() {
        return fullname;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getEmail() {
        return email;
    }

    public String getAvatar1Path() {
        return avatar1Path;
    }

    public String getAvatar2Path() {
        return avatar2Path;
    }
}
