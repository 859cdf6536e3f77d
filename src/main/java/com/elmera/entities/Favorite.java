/*
 * Realm-stored bookmark that pairs a nickname with a link.
 */
package com.elmera.entities;

import io.realm.RealmObject;

public class Favorite extends RealmObject {
    /**
     * Both fields are public, so code can read or write them without going through the accessors.
     */
    public String nickname;
    public String link;

    /**
     * Realm needs this public no-arg constructor to create instances when it reads records.
     */
    public Favorite() {
    }

    public Favorite(String nickname, String link) {
        this.nickname = nickname;
        this.link = link;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
