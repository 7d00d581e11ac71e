/*
 * Shows a list of package names in a RecyclerView where tapping a row deletes it. The adapter
 * holds two parallel lists, names and prices, which must stay the same length and index-aligned,
 * because a tap removes the same index from both. After each removal, and after the two-list
 * addItems, the current price list is posted as a PriceEvent on the default EventBus. Both lists
 * are kept by reference, so a removal also changes the caller's lists.
 */
package com.sollemex.a21bcsforum.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.sollemex.a21bcsforum.R;
import com.sollemex.a21bcsforum.events.PriceEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddNewPackagesAdapter extends RecyclerView.Adapter<AddNewPackagesAdapter.NewPackagesViewHolder> {
    private final String TAG = "PayNow";
    private Context context;
    /**
     * Row names; this list's size alone sets the item count.
     */
    private List<String> packages = new ArrayList<>();
    /**
     * Prices at the same index as their package names; this adapter never shows them and only
     * sends them in PriceEvents.
     */
    private List<String> price = new ArrayList<>();

    public AddNewPackagesAdapter(Context context, List<String> packages, List<String> price) {
        this.context = context;
        this.packages = packages;
        this.price = price;
    }

    @NonNull
    @Override
    public NewPackagesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {


        return new NewPackagesViewHolder(LayoutInflater.from(context).inflate(R.layout.list_packages_item, parent, false));
    }

    @SuppressLint("ResourceType")
    @Override
    public void onBindViewHolder(@NonNull final NewPackagesViewHolder holder, final int position) {


        holder.packages.setText(packages.get(position));


        // Example: names ["A","B"] with prices ["10","20"]; tapping B removes index 1 from both,
        // leaving one row and posting ["10"]. If prices were shorter than names, the second
        // removal would throw.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Tapping an item removes it and publishes the updated price list
                packages.remove(position);
                price.remove(position);

                notifyDataSetChanged();

                EventBus.getDefault().post(new PriceEvent(price));

                Snackbar.make(holder.itemView, "Removed", Snackbar.LENGTH_SHORT).show();

            }
        });


    }

    @Override
    public int getItemCount() {
        return packages.size();
    }

    /**
     * Replaces both lists together and posts the new prices, so subscribers see the new price list
     * straight away.
     */
    public void addItems(List<String> packages, List<String> price) {
        this.packages = packages;
        this.price = price;

        notifyDataSetChanged();

        EventBus.getDefault().post(new PriceEvent(price));

    }

    /**
     * Swaps only the names and posts nothing; the price list stays as it was, so the caller must
     * keep it aligned with the new names.
     */
    public void addItems(List<String> packages) {
        this.packages = packages;

        notifyDataSetChanged();

    }

    public class NewPackagesViewHolder extends RecyclerView.ViewHolder {

        private TextView packages;

        public NewPackagesViewHolder(@NonNull View itemView) {
            super(itemView);


            packages = itemView.findViewById(R.id.tvPackages);


        }
    }
}
