package com.fyber.mediation;

import com.fyber.fairbid.common.concurrency.PauseSignal;

import kotlin.jvm.internal.Intrinsics;

/**
 * Resolves per-token scope data and also reacts to pause signals through the inherited listener.
 */
public interface ScopeStore extends PauseSignal.Listener {

  ScopedKey getScope(long tokenId);

  TokenStatus getStatus(long tokenID);

  final class TokenStatus {

    public final String token;
    public final boolean valid;

    public TokenStatus(String token, boolean valid) {

      this.token = token;
      this.valid = valid;
    }
  }

  /**
   * Both fields are required to be non-null on construction, while TokenStatus accepts nulls.
   */
  final class ScopedKey {

    public final String key;
    public final String scope;

    public ScopedKey(String key, String scope) {
      Intrinsics.checkNotNullParameter(key, "id");
      Intrinsics.checkNotNullParameter(scope, "scope");
      this.key = key;
      this.scope = scope;
    }
  }
}
