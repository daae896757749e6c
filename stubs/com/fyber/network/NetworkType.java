// Stand-in for the offer wall library's user data (com.fyber.network): the user's connection type.
package com.fyber.network;

public enum NetworkType {
    three_g,
    wifi
}
