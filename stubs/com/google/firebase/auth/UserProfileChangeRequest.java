// Stand-in for Firebase Auth's com.google.firebase.auth.UserProfileChangeRequest (Firebase is not served here).
package com.google.firebase.auth;

public class UserProfileChangeRequest {

    private final String displayName;

    private UserProfileChangeRequest(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public static class Builder {
        private String displayName;

        public Builder() { }

        public Builder setDisplayName(String displayName) {
            this.displayName = displayName;
            return this;
        }

        /**
         * Unlike Firebase, this stub treats an unset name and one set to null the same.
         */
        public UserProfileChangeRequest build() {
            return new UserProfileChangeRequest(displayName);
        }
    }
}
