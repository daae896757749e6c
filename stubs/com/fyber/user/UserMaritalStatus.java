// Stand-in for the offer wall library's user data (com.fyber.user): the user's marital status.
package com.fyber.user;

public enum UserMaritalStatus {
    single,
    relationship,
    married,
    divorced,
    engaged
}
