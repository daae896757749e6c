// Stand-in for the offer wall library's user data (com.fyber.user): the user's gender.
package com.fyber.user;

public enum UserGender {
    male,
    female,
    other
}
