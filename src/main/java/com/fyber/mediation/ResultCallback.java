package com.fyber.mediation;

/**
 * Each outcome carries one string: a URI on success, a reason otherwise.
 */
public interface ResultCallback {

  void onSuccess(String uri);

  void onFailure(String reason);

  void onCancel(String reason);
}
