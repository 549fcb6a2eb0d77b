// Stand-in for WebEngage's SDK (not served here): the user profile of the one engine; it keeps
// who is logged in and their phone number, and sends nothing.
package com.webengage.sdk.android;

public final class User {
    private String userId;
    private String phoneNumber;

    User() {
    }

    public void login(String userId) {
        this.userId = userId;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getUserId() {
        return userId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
