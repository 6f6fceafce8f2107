/*
 * An item animator that inherits all DefaultItemAnimator behaviour unchanged.
 */
package com.ixsafen.dznews.viewholder;

import android.support.v7.widget.DefaultItemAnimator;

public class SlideRightAlphaAnimator extends DefaultItemAnimator {
}
