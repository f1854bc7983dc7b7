/* Stand-in for the com.ixvevio chart library (no registry serves it): a group of touch modifiers. The
 * stand-in surface has no gestures, so the group is only kept by the surface. */
package com.ixvevio.charting.modifiers;

public class ModifierGroup {
}
