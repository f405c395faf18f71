package com.openfeint.api.resource;

/** Stand-in for an OpenFeint achievement; the game only keeps a list of them. */
public class Achievement {
}
