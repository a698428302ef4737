/*
 * Fills a grid with the fixed list of plate letters and reports the one that is tapped. The grid
 * position is used directly as an index into the same array that backs the adapter. The callback
 * runs first, and then the dialog closes.
 */
package com.miteza.kanonrelief.Dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.miteza.kanonrelief.R;

/**
 * Lets the user pick the letter of an Iranian number plate and hands it to the caller.
 */
public class DialogPelak extends DialogFragment {

    /**
     * The array order is the grid order. Adding, removing or reordering entries changes which
     * letter each cell reports.
     */
    private static final String[] LETTERS = {"الف", "ب", "پ", "ت", "ث", "ج", "د", "ز", "س", "ش", "ص", "ط", "ع", "ف", "ق", "ک", "گ", "ل", "م", "ن", "و", "هـ", "ی", "D", "S"};
    private final OnSelectPelak onSelectPelak;

    public DialogPelak(OnSelectPelak onSelectPelak) {
        this.onSelectPelak = onSelectPelak;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_pelak, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        GridView grid = view.findViewById(R.id.grid_pelak);
        grid.setAdapter(new ArrayAdapter<>(requireContext(), R.layout.spinner_text_color, LETTERS));
        // This lookup is valid only because the adapter shows LETTERS unchanged, so position n is
        // always LETTERS[n].
        grid.setOnItemClickListener((parent, item, position, id) -> {
            onSelectPelak.onSelect(LETTERS[position]);
            dismiss();
        });
    }

    public interface OnSelectPelak {
        void onSelect(String pelakText);
    }
}
