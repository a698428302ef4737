/*
 * Hosts the Golestoon screens in one container and switches among them by number, with that number
 * passing through GolestoonViewModel. Screens and dialogs post a number with setSelectFragment,
 * and the observer set up in onCreate hands it to switchFragment. switchFragment builds the
 * screen, sets the toolbar title and back-arrow action, and records the shown screen in
 * currentFragmnet. Numbers 1 to 6 replace the container's content, odd numbers 7 to 15 lay a
 * screen over it, and even numbers 8 to 16 remove that overlay and restore the toolbar of the
 * screen beneath. onBackPressed reads currentFragmnet to choose its number, so the two must stay
 * in step when a screen is added.
 */
package com.miteza.kanonrelief;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.miteza.kanonrelief.Fragments.AddSeedlingFragment;
import com.miteza.kanonrelief.Fragments.FavoriteSeedlingsFragment;
import com.miteza.kanonrelief.Fragments.GolestoonFragment;
import com.miteza.kanonrelief.Fragments.MapsFragment;
import com.miteza.kanonrelief.Fragments.MySeedlingsFragment;
import com.miteza.kanonrelief.Fragments.NahalestoonFragment;
import com.miteza.kanonrelief.Fragments.SeedlingRequestDetailFragment;
import com.miteza.kanonrelief.Fragments.SeedlingRequestFormFragment;
import com.miteza.kanonrelief.Fragments.SeedlingRequestsFragment;
import com.miteza.kanonrelief.Fragments.SeedlingSelectorFragment;
import com.miteza.kanonrelief.ViewModels.Factory.GolestoonViewModelFactory;
import com.miteza.kanonrelief.ViewModels.Factory.RetrofitViewModelFactory;
import com.miteza.kanonrelief.ViewModels.GolestoonViewModel;
import com.miteza.kanonrelief.ViewModels.RetrofitViewModel;

public class GolestoonActivity extends AppCompatActivity {

    @BindView(R.id.golestoon_toolbar)
    Toolbar toolbar;

    /**
     * Number of the screen on show, read by onBackPressed. It is set when a screen opens, and
     * forced to 6, 4 or 5 when an overlay closes, because those are the screens the overlays sit
     * on. It stays 0 until the first switchFragment, and 0 matches no back-press case.
     */
    int currentFragmnet;

    /**
     * These view models are passed into the screens' constructors, so the screens and this
     * activity act on the same instances.
     */
    GolestoonViewModel golestoonViewModel;
    RetrofitViewModel retrofitViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The screens take their view models through their constructors, so none is restored:
        // the view models, which outlive a re-creation, open the last screen again.
        super.onCreate(null);
        setContentView(R.layout.activity_golestoon);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);

        // The view models must exist before the observer and before switchFragment, whose screens
        // take them in their constructors.
        initViewModels();
        initObservers();

        // Shows the first screen directly; later changes arrive through the observer.
        switchFragment(1);
    }

    private void initObservers() {
        // Every number posted with setSelectFragment, including those from the toolbar listeners
        // and the dialog, reaches switchFragment here while this activity is at least started.
        golestoonViewModel.getSelectFragment().observe(this, this::switchFragment);
    }

    private void initViewModels() {
        golestoonViewModel = new ViewModelProvider(this, new GolestoonViewModelFactory(getApplication())).get(GolestoonViewModel.class);
        retrofitViewModel = new ViewModelProvider(this, new RetrofitViewModelFactory(getApplication())).get(RetrofitViewModel.class);
    }

    private void switchFragment(int select) {
        Fragment fragment = null;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Looked up before any change so that the closing numbers (8, 10, 12, 14, 16) can remove
        // whatever fragment the manager finds in the container.
        Fragment currentFragment = fragmentManager.findFragmentById(R.id.golestoon_root_layout);

        fragmentTransaction.setCustomAnimations(R.animator.fade_in, R.animator.fade_out);

        String title = null;
        View.OnClickListener toolbarListener = null;
        // The first switch picks the screen, title and back-arrow action, and the second decides
        // how the transaction applies it. A number outside 1 to 16 leaves the fragment, title and
        // listener null and commits an empty transaction.
        switch (select) {
            case 1:
                fragment = new GolestoonFragment(this, golestoonViewModel,retrofitViewModel);
                title = "گلستون";
                toolbarListener = view -> {
                    finish();
                };
                break;

            case 2:
                fragment = new NahalestoonFragment(this, golestoonViewModel);
                title = "نهالستون";
                toolbarListener = view -> {
                    golestoonViewModel.setSelectFragment(1);
                };
                break;

            case 3:
                fragment = new FavoriteSeedlingsFragment(this, golestoonViewModel);
                title = "نهال های مورد علاقه";
                toolbarListener = view -> {
                    golestoonViewModel.setSelectFragment(1);
                };
                break;

            case 4:
                fragment = new SeedlingRequestsFragment(this, golestoonViewModel, retrofitViewModel);
                title = "درخواست های نهال";
                toolbarListener = view -> {
                    golestoonViewModel.setSelectFragment(1);
                };
                break;

            case 5:
                fragment = new MySeedlingsFragment(this, golestoonViewModel, retrofitViewModel);
                title = "نهال های من";
                toolbarListener = view -> {
                    golestoonViewModel.setSelectFragment(1);
                };
                break;

            case 6:
                fragment = new SeedlingRequestFormFragment(this, golestoonViewModel, retrofitViewModel);
                title = "ثبت درخواست";
                // An edit id above -1 selects the edit title. For example, 12 gives the edit
                // wording and -1 gives the new-request wording.
                if (golestoonViewModel.getSeedlingRequestEditId().getValue() > -1) title = "ویرایش درخواست";
                // Leaving the form asks first; the dialog's positive button posts 4, the request
                // list.
                toolbarListener = view -> {
                    showAlertMessage(4);
                    golestoonViewModel.setSeedlingRequestEditId(-1);
                };
                break;

            case 7:
                fragment = new MapsFragment(this, golestoonViewModel, retrofitViewModel);
                title = "نقشه";
                toolbarListener = view -> {
                    golestoonViewModel.setSelectFragment(8);
                };
                break;

            case 8:
                // map closed: back on the request form
                toolbarListener = view -> {
                    showAlertMessage(4);
                };
                // Restoring 6 makes a later back press ask before leaving, just as on the form
                // itself.
                currentFragmnet = 6;
                title = "ثبت درخواست";
                break;

            case 9:
                fragment = new SeedlingRequestDetailFragment(this, golestoonViewModel, retrofitViewModel);
                title = "جزئیات درخواست";
                toolbarListener = view -> {
                    golestoonViewModel.setSelectFragment(10);
                };
                break;

            case 10:
                toolbarListener = view -> {
                    golestoonViewModel.setSelectFragment(1);
                };
                // The detail overlay sits over the request list, so 4 becomes current again and
                // its back arrow returns to 1.
                currentFragmnet = 4;
                title = "درخواست های نهال";
                break;

            case 11:
                fragment = new AddSeedlingFragment(this, retrofitViewModel, golestoonViewModel);
                title = "اضافه کردن نهال";
                toolbarListener = view -> {
                    golestoonViewModel.setSelectFragment(12);
                };
                break;

            case 12:
            case 14:
            case 16:
                toolbarListener = view -> {
                    golestoonViewModel.setSelectFragment(1);
                };
                // The overlays 11, 13 and 15 all close onto screen 5.
                currentFragmnet = 5;
                title = "نهال های من";
                break;

            case 13:
                // This is the same screen class as case 11; only the title and the closing number
                // 14 differ.
                fragment = new AddSeedlingFragment(this, retrofitViewModel, golestoonViewModel);
                title = "اضافه کردن نهال مستقل";
                toolbarListener = view -> {
                    golestoonViewModel.setSelectFragment(14);
                };
                break;

            case 15:
                fragment = new SeedlingSelectorFragment(this, retrofitViewModel, golestoonViewModel);
                title = "انتخاب نهال";
                toolbarListener = view -> {
                    golestoonViewModel.setSelectFragment(16);
                };
                break;
        }
        switch (select) {
            case 7:
            case 9:
            case 11:
            case 13:
            case 15:
                currentFragmnet = select;
                // Overlays are added, not replaced, so the screen beneath keeps its view while the
                // overlay is on top, and closing removes only the overlay.
                fragmentTransaction.add(R.id.golestoon_root_layout, fragment);
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                currentFragmnet = select;
                // Top-level screens replace everything in the container, overlays included.
                fragmentTransaction.replace(R.id.golestoon_root_layout, fragment);
                break;
            case 8:
            case 10:
            case 12:
            case 14:
            case 16:
                // Removes the fragment found before the changes; currentFragmnet and the title
                // were already reset in the first switch. The case then falls through to default,
                // which adds nothing.
                fragmentTransaction.remove(currentFragment);
            default:
                break;
        }

        // commit schedules the transaction rather than running it at once; the toolbar is updated
        // straight after in this same call.
        fragmentTransaction.commit();

        toolbarSetup(title, toolbarListener);
    }

    /**
     * Asks for confirmation before leaving a screen. Only the positive button posts resultCode, so
     * the switch happens through the observer; the negative button just closes the dialog.
     */
    private void showAlertMessage(int resultCode) {
        new AlertDialog.Builder(this)
                .setMessage("آیا از بستن این صحفه اطمینان دارید؟")
                .setPositiveButton("بله", (di, i) -> {
                    golestoonViewModel.setSelectFragment(resultCode);
                })
                .setNegativeButton("خیر", (di, i) -> {
                    di.dismiss();
                }).show();
    }

    private void toolbarSetup(String title, View.OnClickListener listener) {
        // Replaces the previous listener, so the back arrow does only what the current case set. A
        // null listener from an unknown number clears it.
        toolbar.setNavigationOnClickListener(listener);
        setTitle(title);
    }

    @Override
    public void onBackPressed() {
        // Mostly posts the same numbers as the toolbar arrows. super.onBackPressed is never
        // called, so unknown values such as 0 do nothing.
        switch (currentFragmnet) {
            case 1:
                finish();
                break;
            case 2:
            case 3:
            case 4:
            case 5:
                golestoonViewModel.setSelectFragment(1);
                break;
            case 6:
                // The edit id is cleared before the dialog opens, whichever button is then chosen.
                golestoonViewModel.setSeedlingRequestEditId(-1);
                showAlertMessage(4);
                break;
            case 7:
                golestoonViewModel.setSelectFragment(8);
                break;
            case 9:
                // Clears the selected request position before closing the detail overlay; the
                // toolbar arrow for 9 does not do this.
                golestoonViewModel.setRequestPosition(-1);
                golestoonViewModel.setSelectFragment(10);
                break;
            case 11:
            case 13:
            case 15:
                // All three overlays close through 12. Since 12, 14 and 16 run the same code, the
                // result matches their own closing numbers.
                golestoonViewModel.setSelectFragment(12);
                break;
        }
    }
}
