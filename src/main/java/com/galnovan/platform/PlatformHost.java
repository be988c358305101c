package com.galnovan.platform;

/**
 * The host the game runs in; the game only holds it.
 */
public interface PlatformHost {
}
