/*
 * Shows a caller-supplied message in a dialog with yes and no buttons. The message and the
 * OnConfirm callback come in through the constructor and are applied once the view exists. Yes
 * closes the dialog and then reports the pressed button to OnConfirm; no only closes it.
 */
package com.miteza.kanonrelief.Dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.miteza.kanonrelief.R;

/**
 * Asks the user to confirm the cancellation of a trip; "yes" calls back, "no" only closes.
 */
public class DialogConfirmCancelTtrip extends DialogFragment {

    private final String strMessage;
    private final OnConfirm onConfirm;

    /**
     * Both values are kept only in fields and read again when the view is created.
     */
    public DialogConfirmCancelTtrip(String strMessage, OnConfirm onConfirm) {
        this.strMessage = strMessage;
        this.onConfirm = onConfirm;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_confirm_cancel_trip, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView txtMessage = view.findViewById(R.id.txt_confirm_message);
        Button btnYes = view.findViewById(R.id.btn_confirm_yes);
        Button btnNo = view.findViewById(R.id.btn_confirm_no);
        txtMessage.setText(strMessage);
        // The dialog is dismissed before the callback runs, so whatever the callback opens is not
        // covered by this dialog. The yes button itself is passed on.
        btnYes.setOnClickListener(v -> {
            dismiss();
            onConfirm.onConfirm(v);
        });
        btnNo.setOnClickListener(v -> dismiss());
    }

    public interface OnConfirm {
        void onConfirm(View button);
    }
}
