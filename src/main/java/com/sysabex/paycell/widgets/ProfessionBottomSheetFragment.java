/*
 * Shows a scrolling list of professions under a title, built in code when the view is created from
 * the title and list set before it. Tapping a row packs that profession's id and title into a
 * Bundle under KEY_ID and KEY_TITLE. The listener receives that Bundle.
 */
package com.sysabex.paycell.widgets;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.sysabex.paycell.data.models.common.ProfessionList;

import java.util.ArrayList;

/** A list of professions; a tap hands the listener a bundle with the chosen one's id and title. */
public class ProfessionBottomSheetFragment extends BottomSheetDialogFragment {
    /**
     * Keys the receiver uses to read the chosen profession out of the bundle.
     */
    public static final String KEY_ID = "professionId";
    public static final String KEY_TITLE = "professionTitle";

    public interface OnProfessionSelectedListener {
        void onProfessionSelected(Bundle profession);
    }

    public OnProfessionSelectedListener onProfessionSelectedListener;
    private int type;
    private String title;
    private ArrayList<ProfessionList> professions = new ArrayList<>();

    public void setType(int type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setProfessionList(ArrayList<ProfessionList> professions) {
        // Keeps the given list itself, which is read only in onCreateView.
        this.professions = professions;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        RobotoBoldTextView header = new RobotoBoldTextView(getContext());
        header.setText(title);
        list.addView(header);
        // Builds one row for each profession, in list order. Each click listener captures its own
        // profession.
        for (ProfessionList profession : professions) {
            RobotoTextView row = new RobotoTextView(getContext());
            row.setText(profession.getTitle());
            row.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putString(KEY_ID, profession.getId());
                bundle.putString(KEY_TITLE, profession.getTitle());
                // With no listener set, a tap does nothing. The sheet is not dismissed here either
                // way.
                if (onProfessionSelectedListener != null) {
                    onProfessionSelectedListener.onProfessionSelected(bundle);
                }
            });
            list.addView(row);
        }
        // The list sits inside a ScrollView so that a long list can scroll.
        ScrollView scroll = new ScrollView(getContext());
        scroll.addView(list);
        return scroll;
    }
}
