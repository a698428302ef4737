/*
 * Lists the user's saved cars, showing each car's type, colour and a plate stored as one
 * comma-separated string split into four boxes. Tapping a row's remove icon opens a confirmation
 * dialog. On confirm, the car is removed from the in-memory list, the row removal is animated, the
 * same record is deleted through the database DAO, a toast is shown and the host's Action callback
 * runs. appDatabase is fetched when a holder is created, so it is set before any row can be bound
 * or clicked.
 */
package com.miteza.kanonrelief.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.database.AppDatabase;
import com.miteza.kanonrelief.helper.MyClass;
import com.miteza.kanonrelief.model.UserCar;

import java.util.Collections;
import java.util.List;

public class RecyclerViewAdapterCarList extends RecyclerView.Adapter<Recycler_View_Holder_Car> {

   MyClass MYC = new MyClass();
   List<UserCar> list = Collections.emptyList();
   Context context;
   int newPosition;
    Intent i;
    String pelakNumber;
    UserCar userCar = new UserCar();
    public static final String INTENT_EXTRA_PHONE_NUMBER_DEVICE = "com.taci.radyab.phone_number";
    AppDatabase appDatabase;
    /**
     * Called after each confirmed delete, so the host screen can react, for example by reloading
     * or checking for an empty list.
     */
    Action action;


    // data is passed into the constructor
    public RecyclerViewAdapterCarList(List<UserCar> list, Context context,Action action) {
        this.list=list;
        this.context=context;
        this.action=action;

    }

    @Override
    public Recycler_View_Holder_Car onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_car1, parent, false);
        // Reassigned for every new holder; it is called with the application context so the
        // instance does not hold on to the Activity.
        appDatabase = AppDatabase.getInstance(context.getApplicationContext());  //DB Manager
        return new Recycler_View_Holder_Car(itemView);
    }

    @Override
    public void onBindViewHolder(final Recycler_View_Holder_Car holder, final int position) {
        // This local shadows the userCar field, so the delete below works on this row's car.
        final UserCar userCar  = list.get(position);
        newPosition=holder.getAdapterPosition();
        holder.txt_car_type.setText(userCar.getCarType());
        holder.tx_car_color.setText(userCar.getCarColor());

        // The plate is expected as four comma-separated parts: "a,b,c,d" fills boxes 1 to 4 with
        // a, b, c and d. With fewer parts or a null plate, the exception is swallowed, so boxes
        // before the failing index get new text and later ones are left as they were.
        try {
            pelakNumber = userCar.getCarPelak();
            String[] split = pelakNumber.split(",");
            holder.txt1_NPlate_crntDtls.setText(split[0]);
            holder.txt2_NPlate_crntDtls.setText(split[1]);
            holder.txt3_NPlate_crntDtls.setText(split[2]);
            holder.txt4_NPlate_crntDtls.setText(split[3]);
        } catch (Exception e) {

        }
        holder.img_remove_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("آیا از حذف این مورد مطمئن هستید؟ ");
                builder.setPositiveButton("بله", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // position is captured at bind time. notifyItemRangeChanged rebinds the
                        // rows after it so their captured positions move down by one. For example,
                        // with 3 cars, removing index 0 rebinds the range (0, 2).
                        list.remove(position);
                        notifyItemRemoved(position);
                        notifyItemRangeChanged(position, list.size());
                        // The delete runs in the click handler itself, after the list and view
                        // have already been updated.
                        appDatabase.userCarDAO().deleteUserCar(userCar);
                        Toast.makeText(context, "حذف خودرو با موفقیت انجام شد", Toast.LENGTH_SHORT).show();
                        action.onAction();
                    }
                });
                builder.setNegativeButton("انصراف", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Dismisses the dialog without touching the list or the database.
                        dialog.cancel();
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });

    }


    @Override
    public int getItemCount() {
        return list.size();
    }
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }
    /**
     * Implemented by the host to hear about completed deletions; it takes no arguments.
     */
    public interface Action {
        void onAction();
    }


}
