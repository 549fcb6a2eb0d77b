// Stand-in for WebEngage's user profile (not served here): it keeps who is logged in and the
// attributes it is given, and sends nothing.
package com.webengage.sdk.android;

public final class User {
    private String userId;
    private String phoneNumber;
    private String firstName;
    private String email;

    public void login(String userId) {
        this.userId = userId;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
