/*
 * Bottom menu fragment that highlights one of two tabs and moves between ActivityMain and
 * ActivityRequests. onCreateView binds the tab views and registers the fragment as their click
 * listener. onResume and onClick both store a tab number in G.tabid and pass it to
 * MenuItemClicked, which recolours the tabs and opens the matching activity when its isRun flag is
 * not set. The view fields are only set in onCreateView, so onResume and onClick depend on it
 * having run first.
 */
package com.miteza.kanonrelief.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.helper.G;
import com.miteza.kanonrelief.helper.MyClass;

import java.util.Objects;

public class MenuFragment extends Fragment implements View.OnClickListener {

    MyClass MYC = new MyClass();

    /**
     * These are static, so they hold the views of whichever MenuFragment instance last ran
     * onCreateView.
     */
    public static TextView txt_Menu_item1;
    public static TextView txt_Menu_item2;
    public static TextView txt_Menu_item3;
    public MenuFragment() {
        // Required empty public constructor
    }

    RelativeLayout menu_item1;
    RelativeLayout menu_item2;
    RelativeLayout menu_item3;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // init the item view
        View view = inflater.inflate(R.layout.content_main_menu, container, false);

        // initialize views
        menu_item1 =  view.findViewById(R.id.menu_item1);
        menu_item2 =  view.findViewById(R.id.menu_item2);


        txt_Menu_item1 =  view.findViewById(R.id.home);
        txt_Menu_item2 =  view.findViewById(R.id.emdadsafar);

        menu_item1.setOnClickListener(this);
        menu_item2.setOnClickListener(this);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        //hide the second tab if the user has no service access
        if(G.dataAccess.isbService() == false) {menu_item2.setVisibility(View.GONE);}

        //check if user is tourist or relief
        if(G.dataAccess.isbTourist() == false) {
            // Only the first flag that is set is used, checked in the order main, requests,
            // search; if none is set, no tab is selected here.
            if (ActivityMain.isRun) {
                G.tabid = 1;
                MenuItemClicked(G.tabid);
            }else if (ActivityRequests.isRun) {
                G.tabid = 2;
                MenuItemClicked(G.tabid);
            }else if (ActivitySearch.isRun) {
                // Tab 3 matches neither branch of MenuItemClicked, so it changes no colours and
                // opens nothing.
                G.tabid = 3;
                MenuItemClicked(G.tabid);
            }
        }
    }
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_item1:
                G.tabid = 1;
                MenuItemClicked(G.tabid);
                break;

            case R.id.menu_item2:
                G.tabid = 2;
                MenuItemClicked(G.tabid);
                break;
            default:
                break;
        }
    }

    /**
     * Tab 1 finishes the host activity before opening ActivityMain, while tab 2 opens
     * ActivityRequests without finishing it. requireNonNull throws if the fragment has no
     * activity. Any other tab number does nothing.
     */
    private void MenuItemClicked(int tabid) {
        final Context context = getContext();

        if (tabid == 1) {
            menu_item1.setBackground(getResources().getDrawable(R.drawable.btn_background_orange));
            menu_item2.setBackground(getResources().getDrawable(R.drawable.tab_background_unselected));
            txt_Menu_item1.setTextColor(Color.WHITE);
            if(!ActivityMain.isRun){
                Objects.requireNonNull(getActivity()).finish();
                MyClass.gotoActivity(context,  ActivityMain.class);
            }
        }
        else if (tabid == 2) {
            menu_item1.setBackground(getResources().getDrawable(R.drawable.tab_background_unselected));
            menu_item2.setBackground(getResources().getDrawable(R.drawable.btn_background_orange));
            txt_Menu_item2.setTextColor(Color.WHITE);
            if(!ActivityRequests.isRun){
                MyClass.gotoActivity(context,  ActivityRequests.class);
            }
        }
    }

}
