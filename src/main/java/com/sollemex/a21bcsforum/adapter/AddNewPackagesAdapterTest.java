/*
 * Shows package detail rows with type, detail, optional year and price, and deletes a package when
 * its price is tapped. Packages arrive as PackagesModel objects, and a separate list of price
 * strings is kept at matching indexes. A removal drops the same index from both lists and posts
 * the remaining prices as a PriceEvent on the default EventBus. The displayed price is read from
 * the model, not from the price list, so the caller must keep the two consistent. Both lists are
 * held by reference, so removals also change the caller's lists.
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
import com.sollemex.a21bcsforum.model.PackagesModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddNewPackagesAdapterTest extends RecyclerView.Adapter<AddNewPackagesAdapterTest.NewPackagesViewHolder> {
    private final String TAG = "PayNow";
    private Context context;
    /**
     * Row models; their count is the item count.
     */
    private List<PackagesModel> packages = new ArrayList<>();
    /**
     * Price strings, index-aligned with packages and used only as the PriceEvent payload.
     */
    private List<String> price = new ArrayList<>();

    public AddNewPackagesAdapterTest(Context context, List<PackagesModel> packages, List<String> price) {
        this.context = context;
        this.packages = packages;
        this.price = price;
    }

    @NonNull
    @Override
    public NewPackagesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {


        return new NewPackagesViewHolder(LayoutInflater.from(context).inflate(R.layout.list_packages_item_detail, parent, false));
    }

    @SuppressLint("ResourceType")
    @Override
    public void onBindViewHolder(@NonNull final NewPackagesViewHolder holder, final int position) {


        holder.tvPackageType.setText(packages.get(position).getPackageType());

        // Without a year the detail is shown alone. With a year, the year is added in spaced
        // parentheses: detail "Basic" and year "2" give "Basic ( 2 )".
        if (packages.get(position).getPackageYear() != null) {
            holder.tvPackageDetail.setText(packages.get(position).getPackageDetail() + " ( " + packages.get(position).getPackageYear() + " )");
        } else {

            holder.tvPackageDetail.setText(packages.get(position).getPackageDetail());

        }

        // The model's price gets a " TK" suffix, so "500" shows as "500 TK".
        holder.packagesPrice.setText(packages.get(position).getPackagePrice() + " TK");


        // Only the price view reacts to a tap, not the whole row. The price list must be at least
        // as long as packages, or removing the same index from it throws.
        holder.packagesPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Tapping the price removes the package and publishes the updated price list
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
     * Replaces both lists and posts the new prices to subscribers.
     */
    public void addItems(List<PackagesModel> packages, List<String> price) {
        this.packages = packages;
        this.price = price;

        notifyDataSetChanged();

        EventBus.getDefault().post(new PriceEvent(price));

    }

    /**
     * Replaces only the models and posts no event; the price list keeps its old contents and must
     * still match by index.
     */
    public void addItems(List<PackagesModel> packages) {
        this.packages = packages;

        notifyDataSetChanged();

    }

    public class NewPackagesViewHolder extends RecyclerView.ViewHolder {

        private TextView tvPackageType;
        private TextView packagesPrice;
        private TextView tvPackageDetail;


        public NewPackagesViewHolder(@NonNull View itemView) {
            super(itemView);


            tvPackageType = itemView.findViewById(R.id.tvPackageType);
            packagesPrice = itemView.findViewById(R.id.tvPackagesPrice);
            tvPackageDetail = itemView.findViewById(R.id.tvPackageDetail);


        }
    }
}
