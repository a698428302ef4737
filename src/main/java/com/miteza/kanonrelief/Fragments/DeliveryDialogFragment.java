/*
 * Shows a dialog with a comment box. Submit builds a delivery confirmation for the request id
 * given at construction, passes it to ConfirmDeliveryController, selects screen 4 on
 * GolestoonViewModel and closes. Cancel only closes.
 */
package com.miteza.kanonrelief.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.miteza.kanonrelief.DataModels.ConfirmDeliveryQueryDataModel;
import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.Retrofit.Controller.ConfirmDeliveryController;
import com.miteza.kanonrelief.ViewModels.GolestoonViewModel;
import com.miteza.kanonrelief.ViewModels.RetrofitViewModel;

public class DeliveryDialogFragment extends DialogFragment {

    Context context;
    RetrofitViewModel retrofitViewModel;
    GolestoonViewModel golestoonViewModel;
    /**
     * Request id sent as iRequestSeedlings in the confirmation.
     */
    int id;

    public DeliveryDialogFragment(Context context,RetrofitViewModel retrofitViewModel, GolestoonViewModel golestoonViewModel,int id) {
        this.context=context;
        this.retrofitViewModel=retrofitViewModel;
        this.golestoonViewModel=golestoonViewModel;
        this.id=id;
    }



    @BindView(R.id.delivey_dialog_comment_et)
    EditText commentEt;









    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.delivery_dialog,container,false);
        // Binding sets commentEt and wires both buttons to submit and closeDialog.
        ButterKnife.bind(this,view);

        return view;
    }



    @OnClick(R.id.delivery_dialog_submit_btn)
    void submit()
    {
        ConfirmDeliveryQueryDataModel confirmDeliveryQueryDataModel=new ConfirmDeliveryQueryDataModel();
        confirmDeliveryQueryDataModel.setiRequestSeedlings(id);

        // The comment is set only when the text is non-null; an empty box sends an empty string.
        if(commentEt.getText()!=null)
        {
            confirmDeliveryQueryDataModel.setStrComment(commentEt.getText().toString());
        }

        ConfirmDeliveryController confirmDeliveryController=new ConfirmDeliveryController(context,retrofitViewModel);
        confirmDeliveryController.start(confirmDeliveryQueryDataModel);

        // The screen switch happens before the dialog closes and without waiting for the
        // confirmation's reply.
        golestoonViewModel.setSelectFragment(4);
        dismiss();
    }


    @OnClick(R.id.delivery_dialog_cancel_btn)
    void closeDialog()
    {
        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Done in onStart because the dialog window exists by then; it widens the dialog to the
        // screen and fits its height to the content.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
