/*
 * Collects a drawn signature and a typed comment inside a dialog. A DrawView is built for each
 * view and placed in rlDrawing. The floating button clears the pad, and the send text renders the
 * pad to a bitmap and passes it, together with the trimmed comment, to OnSignature before the
 * dialog closes.
 */
package com.miteza.kanonrelief.Dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.customs.DrawView;

/**
 * Takes the customer's signature on a DrawView and a comment, and hands both to the caller.
 */
public class DialogSignature extends DialogFragment {

    private final Activity activity;
    private final OnSignature onSignature;
    /**
     * Replaced each time the view is created. signatureBitmap reads it, so it must not be called
     * before onViewCreated.
     */
    private DrawView drawView;

    public DialogSignature(Activity activity, OnSignature onSignature) {
        this.activity = activity;
        this.onSignature = onSignature;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_signature, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RelativeLayout rlDrawing = view.findViewById(R.id.rlDrawing);
        EditText edt_sendComment = view.findViewById(R.id.edt_sendComment);
        FloatingActionButton fabSignature = view.findViewById(R.id.fabSignature);
        TextView txt_SendData = view.findViewById(R.id.txt_SendData);

        // The DrawView is built with the Activity passed in, not with the fragment's own context.
        drawView = new DrawView(activity);
        // under the clear button, so the button stays on top of the pad
        rlDrawing.addView(drawView, 0, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        fabSignature.setOnClickListener(v -> drawView.clear());
        // The bitmap is taken before dismiss(), while the pad is still laid out and attached.
        // Surrounding spaces are trimmed from the comment, so a comment of only spaces arrives as
        // an empty string.
        txt_SendData.setOnClickListener(v -> {
            onSignature.onSend(signatureBitmap(), edt_sendComment.getText().toString().trim());
            dismiss();
        });
    }

    private Bitmap signatureBitmap() {
        // Bitmap.createBitmap rejects a zero width or height, so each side is raised to at least
        // 1. If the pad has not been measured yet (0 by 0), the result is a blank 1 by 1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(drawView.getWidth(), 1), Math.max(drawView.getHeight(), 1), Bitmap.Config.ARGB_8888);
        drawView.draw(new Canvas(bitmap));
        return bitmap;
    }

    public interface OnSignature {
        void onSend(Bitmap bitmap, String strComment);
    }
}
