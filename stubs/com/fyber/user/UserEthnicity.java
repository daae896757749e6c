// Stand-in for the offer wall library's user data (com.fyber.user): the user's ethnicity.
package com.fyber.user;

public enum UserEthnicity {
    asian,
    black,
    hispanic,
    indian,
    middle_eastern,
    native_american,
    pacific_islander,
    white,
    other
}
