/*
 * Stand-in for the showcase library (uk.co.deanwild.materialshowcaseview), which no registry here
 * serves: a small working replacement written from this app's calls. The looks of a sequence.
 */
package uk.co.deanwild.materialshowcaseview;

import android.graphics.Color;

public class ShowcaseConfig {
    long delay;
    int maskColor = Color.argb(200, 0, 0, 0);
    int contentTextColor = Color.WHITE;
    int dismissTextColor = Color.WHITE;
    boolean dismissOnTouch = true;

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public void setMaskColor(int maskColor) {
        this.maskColor = maskColor;
    }

    public void setContentTextColor(int contentTextColor) {
        this.contentTextColor = contentTextColor;
    }

    public void setDismissTextColor(int dismissTextColor) {
        this.dismissTextColor = dismissTextColor;
    }

    /**
     * The overlay always covers the whole window, navigation bar included.
     */
    public void setRenderOverNavigationBar(boolean renderOverNavigationBar) {
    }

    public void setDismissOnTouch(boolean dismissOnTouch) {
        this.dismissOnTouch = dismissOnTouch;
    }
}
