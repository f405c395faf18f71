package com.openfeint.api;

/** Stand-in for OpenFeint's delegate, the game's hook for service events; the game overrides nothing. */
public abstract class OpenFeintDelegate {
}
