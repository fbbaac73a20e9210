/*
 * Holds the signed-in user's id, name, avatar and API token as plain mutable fields with a getter
 * and setter each; nothing here checks or parses the values, so every field stays null until its
 * setter is called.
 */
package com.torvonex.videoplayer.ad.online.model.bean;

/**
 * The signed-in user: id, name, avatar and the token sent with API requests.
 */
public class UserInfo {

    private String userId;

    private String userName;

    private String userAvatar;

    private String token;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
