/*
 * Lists per-type transaction summaries, one card for each type, showing its label, how many times
 * it occurred and the total amount. Binding matches the type against "Monthly" and "Yearly" and
 * uses the picnic colours for any other type. Label, times and total are copied into the row
 * unchanged. addItems replaces the backing list by reference and redraws all rows, and
 * getItemCount reports that list's size.
 */
package com.sollemex.a21bcsforum.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.sollemex.a21bcsforum.R;
import com.sollemex.a21bcsforum.model.TransSummeryModel;

import java.util.ArrayList;
import java.util.List;

public class TransSummeryAdapter extends RecyclerView.Adapter<TransSummeryAdapter.PaymentSummeryAdapterViewHolder> {
    private final String TAG = "TransHistoryAdapter";
    private Context context;
    /**
     * Backing summary rows; addItems replaces the whole list, and this adapter never edits it.
     */
    private List<TransSummeryModel> transSummeryModels = new ArrayList<>();


    public TransSummeryAdapter(Context context, List<TransSummeryModel> transSummeryModels) {

        this.context = context;
        this.transSummeryModels = transSummeryModels;

    }

    @NonNull
    @Override
    public PaymentSummeryAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {


        return new PaymentSummeryAdapterViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_tran_summery, parent, false));

    }


    @SuppressLint({"ResourceType", "SetTextI18n"})
    @Override
    public void onBindViewHolder(@NonNull final PaymentSummeryAdapterViewHolder holder, final int position) {

        // Matching is exact and case-sensitive, so "Monthly " with a trailing space or "monthly"
        // falls through to the last branch, and a null type throws. Monthly uses one colour for
        // both card and label.
        if (transSummeryModels.get(position).getTransType().equals("Monthly")) {
            holder.cardCircleImage.setCardBackgroundColor(context.getResources().getColor(R.color.monthly));
            // Every branch sets the label's colour, since a reused row keeps the last one set.
            holder.tvPaymentType.setTextColor(context.getResources().getColor(R.color.monthly));

            holder.tvPaymentType.setText(transSummeryModels.get(position).getTransTypeText());
            // Times and total are passed to setText exactly as the model returns them, so any
            // formatting must already be in those values.
            holder.tvTransTimes.setText(transSummeryModels.get(position).getTransTimes());
            holder.tvTransTotalAmount.setText(transSummeryModels.get(position).getTransTotalAmount());


        } else if (transSummeryModels.get(position).getTransType().equals("Yearly")) {
            holder.cardCircleImage.setCardBackgroundColor(context.getResources().getColor(R.color.yearly));

            holder.tvPaymentType.setText(transSummeryModels.get(position).getTransTypeText());
            holder.tvPaymentType.setTextColor(context.getResources().getColor(R.color.yearlyText));
            holder.tvTransTimes.setText(transSummeryModels.get(position).getTransTimes());
            holder.tvTransTotalAmount.setText(transSummeryModels.get(position).getTransTotalAmount());


        } else {
            holder.cardCircleImage.setCardBackgroundColor(context.getResources().getColor(R.color.picnic));

            holder.tvPaymentType.setText(transSummeryModels.get(position).getTransTypeText());
            holder.tvPaymentType.setTextColor(context.getResources().getColor(R.color.picnic));
            holder.tvTransTimes.setText(transSummeryModels.get(position).getTransTimes());
            holder.tvTransTotalAmount.setText(transSummeryModels.get(position).getTransTotalAmount());

        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

    }

    @Override
    public int getItemCount() {
        return transSummeryModels.size();
    }

    /**
     * Keeps the caller's list itself, not a copy; notifyDataSetChanged then makes every visible
     * row rebind from it.
     */
    public void addItems(List<TransSummeryModel> transSummeryModels) {
        this.transSummeryModels = transSummeryModels;

        notifyDataSetChanged();

    }


    /**
     * Looks up the card, image, label, times and total views once when a row is inflated, so each
     * bind only sets values.
     */
    public class PaymentSummeryAdapterViewHolder extends RecyclerView.ViewHolder {
        private CardView cardCircleImage;
        private ImageView ivUserImage;
        private TextView tvPaymentType;
        private TextView tvTransTimes;
        private TextView tvTransTotalAmount;

        public PaymentSummeryAdapterViewHolder(@NonNull View itemView) {
            super(itemView);


            cardCircleImage = itemView.findViewById(R.id.cardCircleImage);
            ivUserImage = itemView.findViewById(R.id.ivUserImage);
            tvPaymentType = itemView.findViewById(R.id.tvPaymentType);
            tvTransTimes = itemView.findViewById(R.id.tvTransTimes);
            tvTransTotalAmount = itemView.findViewById(R.id.tvTransTotalAmount);

        }
    }
}
