/*
 * Builds a transparent, full-window dialog around an inflated progress layout and fills its loader
 * view with a three-bounce animation tinted from app resources. createDialog replaces the dialog
 * and loader fields on each call and returns the new dialog without showing it.
 */
package app.common;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import custom_ui_components.loader.PWELoader;

import in.telnetec.fantasy.R;

import loaderdrawable.AnimatedTarget;

import loaderstyle.LoaderFactory;

/**
 * Builds a full-screen, non-cancelable dialog showing a loading spinner.
 */
public final class LoaderDialog {

    public Dialog dialog;
    public Context context;
    public PWELoader loader;

    public LoaderDialog(Context context) {
        this.context = context;
    }

    /**
     * The inflater and the dialog use the context argument, while the tint color comes from the
     * context field set in the constructor.
     */
    public Dialog createDialog(Context context) {
        LayoutInflater li = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        View v = li.inflate(R.layout.custom_progress_bar_layout, null);
        dialog = new Dialog(context, R.style.WindowTransparent);
        dialog.setContentView(v);
        // Back presses and outside touches cannot dismiss it, so the caller has to dismiss it in
        // code.
        dialog.setCancelable(false);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setGravity(Gravity.CENTER);

        loader = v.findViewById(R.id.progress_pwe_general);
        // The factory picks the animation by name, and the result becomes the loader's
        // indeterminate drawable below.
        AnimatedTarget wave = LoaderFactory.create("THREE_BOUNCE");
        wave.setColor(this.context.getResources().getColor(R.color.pwe_loader_color));
        loader.setIndeterminateDrawable(wave);

        return dialog;
    }
}
