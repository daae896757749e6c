// Stand-in for the AdColony SDK: only what the mediation SDK's AdColony adapter calls. A banner
// request answers on the main looper: filled for a non-empty zone id, not filled for an empty one;
// a filled banner reports its clicks.
package com.adcolony.sdk;

public class AdColonyZone {
}
