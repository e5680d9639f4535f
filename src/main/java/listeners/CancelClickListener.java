/*
 * Hides the view given at construction, not the clicked one, so a button inside a panel can close
 * the whole panel; GONE also frees its layout space.
 */
package listeners;

import android.view.View;

/**
 * Hides the view it was given, such as the exit confirmation.
 */
public final class CancelClickListener implements View.OnClickListener {
    public final View view;
    public final int mode;

    public CancelClickListener(View view, int mode) {
        this.view = view;
        this.mode = mode;
    }

    @Override
    public void onClick(View clicked) {
        view.setVisibility(View.GONE);
    }
}
