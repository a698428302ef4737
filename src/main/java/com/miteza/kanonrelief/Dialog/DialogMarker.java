/*
 * Looks up a service centre by its id in the global G.serviceCenter list and fills a dialog with
 * its name, type, address, phone and mobile. If no centre matches, the dialog closes itself before
 * drawing anything. The call button opens the phone dialer with one number. The other-place button
 * closes the dialog and then runs the caller's Runnable.
 */
package com.miteza.kanonrelief.Dialog;

import android.content.Intent;
import android.net.Uri;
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
import com.miteza.kanonrelief.helper.G;
import com.miteza.kanonrelief.model.ServiceCenter;

/**
 * Shows the service centre behind a tapped map marker, found in G.serviceCenter by its id, and
 * offers to call it or to pick another place on the map.
 */
public class DialogMarker extends DialogFragment {

    private final int iServiceCenter;
    private final Runnable onOtherPlace;

    public DialogMarker(int iServiceCenterType, int iServiceCenter, Runnable onOtherPlace) {
        this.iServiceCenter = iServiceCenter;
        this.onOtherPlace = onOtherPlace;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_marker, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A null list finds nothing. If several items share the id, the last one in the list wins,
        // because the loop does not stop at the first match.
        ServiceCenter center = null;
        if (G.serviceCenter != null)
            for (ServiceCenter item : G.serviceCenter)
                if (item.getiServiceCenter() == iServiceCenter)
                    center = item;
        // An unknown id closes the dialog and returns at once, so the setText calls below never
        // run on a missing centre.
        if (center == null) {
            dismiss();
            return;
        }
        ((TextView) view.findViewById(R.id.strName)).setText(center.getStrName());
        ((TextView) view.findViewById(R.id.serviceType)).setText(center.getStrServiceCenterType());
        ((TextView) view.findViewById(R.id.strAddress)).setText("آدرس: " + center.getStrAddress());
        ((TextView) view.findViewById(R.id.strTel)).setText("تلفن: " + center.getStrTel());
        ((TextView) view.findViewById(R.id.strMobile)).setText("شماره موبایل: " + center.getStrMobile());

        // The mobile number is preferred and the landline is used as a fallback. For example, a
        // mobile of "" with a tel of "021..." dials the tel, while a non-empty mobile always wins.
        String phone = center.getStrMobile() != null && !center.getStrMobile().isEmpty() ? center.getStrMobile() : center.getStrTel();
        Button btnCall = view.findViewById(R.id.btn_marker_call);
        // ACTION_DIAL only opens the dialer with the number filled in. No call is placed, so no
        // call permission is needed.
        btnCall.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + phone));
            startActivity(intent);
        });
        Button btnOther = view.findViewById(R.id.btn_marker_other);
        // The dialog closes before onOtherPlace runs, so the map is visible for the new choice.
        btnOther.setOnClickListener(v -> {
            dismiss();
            onOtherPlace.run();
        });
    }
}
