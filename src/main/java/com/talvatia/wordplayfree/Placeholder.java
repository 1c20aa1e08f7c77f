/*
 * Declares an empty final class with no members or behavior.
 */
package com.talvatia.wordplayfree;

public final class Placeholder {
}
