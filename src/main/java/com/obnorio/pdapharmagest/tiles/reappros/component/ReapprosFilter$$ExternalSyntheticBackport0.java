/*
 * Declares an empty final class with no fields or methods of its own.
 */
package com.obnorio.pdapharmagest.tiles.reappros.component;

public final class ReapprosFilter$$ExternalSyntheticBackport0 {
}
