// Stand-in for the offer wall library's user data (com.fyber.user): the user's sexual orientation.
package com.fyber.user;

public enum UserSexualOrientation {
    straight,
    bisexual,
    gay,
    unknown
}
