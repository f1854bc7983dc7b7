/*
 * Declares an empty internal class with no members or behavior.
 */
package com.fenvebex.withapet

internal class ExternalSyntheticApiModelOutline0 {
}
