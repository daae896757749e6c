/*
 * Abstraction that supplies an application Context to code that needs one.
 */
package com.fyber.mediation;

import android.content.Context;

public interface ContextProvider {
    Context getApplicationContext();
}
