// Stand-in for Google's maps add-on (not served as a working jar): something drawn on a MapView.
package com.google.android.maps;

/**
 * Has an empty body, with none of the real Overlay's draw methods.
 */
public abstract class Overlay {
}
