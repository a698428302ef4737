/*
 * Shows the device-reset form. Its send button posts one reset request to the server, and a
 * loading dialog covers the call until a reply or a failure arrives. Success closes the screen.
 * Any other outcome leaves the screen open with a message, so the user can press send again.
 */
package com.miteza.kanonrelief.activity;

import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.Retrofit.APIClient;
import com.miteza.kanonrelief.Retrofit.APIService;
import com.miteza.kanonrelief.helper.MyClass;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Device restart from the car detail's request dialog: the device settings form (restartcar_dialog)
 * whose send button asks the server to reset the car's settings (Rest/resetCarSetting, 1 = done).
 */
public class reStartCarActivity extends AppCompatActivity {
    /**
     * Per-screen helper used for the connectivity check, the toasts and the loading dialog.
     */
    MyClass MYC = new MyClass();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.restartcar_dialog);
        setTitle("تنظیم مجدد دستگاه");

        Button sendNewData = findViewById(R.id.sendNewData);
        sendNewData.setOnClickListener(v -> sendNewSetting());
    }

    private void sendNewSetting() {
        // The check runs before the dialog is shown, so an offline tap never leaves a loading
        // dialog waiting for a call that was never made.
        if (!MYC.isOnline(this)) {
            MYC.toast(this, "دستگاه به اینترنت متصل نمی باشد");
            return;
        }
        // Both onResponse and onFailure hide this dialog, so every finished call closes it.
        MYC.ShowLoading(this, "", "لطفا صبر نمایید ...", 15000);
        APIClient.getClient(this).create(APIService.class).SetNewCarSetting().enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                MYC.HideLoading(reStartCarActivity.this);
                // Only HTTP 200 with a body of exactly 1 counts as done. The null check comes
                // first because comparing a null Integer with 1 would unbox it and throw.
                if (response.code() == 200 && response.body() != null && response.body() == 1) {
                    MYC.toast(reStartCarActivity.this, "تنظیمات جدید با موفقیت انجام شد");
                    finish();
                } else {
                    MYC.toast(reStartCarActivity.this, "خطا در درخواست ، سعی مجدد");
                }
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                MYC.HideLoading(reStartCarActivity.this);
                MYC.toast(reStartCarActivity.this, "خطا در برقراری ارتباط");
            }
        });
    }
}
