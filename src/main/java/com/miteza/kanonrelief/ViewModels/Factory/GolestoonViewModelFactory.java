/*
 * A ViewModelProvider.Factory that ignores the requested class and always constructs a
 * GolestoonViewModel with the stored Application.
 */
package com.miteza.kanonrelief.ViewModels.Factory;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.miteza.kanonrelief.ViewModels.GolestoonViewModel;

/**
 * Builds the GolestoonViewModel of GolestoonActivity with the application it needs.
 */
public class GolestoonViewModelFactory implements ViewModelProvider.Factory {

    private Application application;

    public GolestoonViewModelFactory(Application application) {
        this.application = application;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // The unchecked cast holds only when the provider asks for GolestoonViewModel; for any
        // other class the caller gets a ClassCastException.
        return (T) new GolestoonViewModel(application);
    }
}
