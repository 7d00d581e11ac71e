/*
 * Lists transaction history rows, coloured by transaction type and showing a type label, an id and
 * an amount. Binding matches the type against "Monthly" and "Yearly" and uses the picnic colours
 * for any other type. The three text values are copied into the row unchanged. addItems replaces
 * the backing list by reference and redraws all rows, and getItemCount reports that list's size.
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
import com.sollemex.a21bcsforum.model.TransHistModel;

import java.util.ArrayList;
import java.util.List;

public class TransHistoryAdapter extends RecyclerView.Adapter<TransHistoryAdapter.PaymentHistoryAdapterViewHolder> {
    private final String TAG = "TransHistoryAdapter";
    private Context context;
    /**
     * Backing rows; addItems replaces the whole list, and this adapter never edits it.
     */
    private List<TransHistModel> transHistModels = new ArrayList<>();


    public TransHistoryAdapter(Context context, List<TransHistModel> transHistModels) {

        this.context = context;
        this.transHistModels = transHistModels;

    }

    @NonNull
    @Override
    public PaymentHistoryAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {


        return new PaymentHistoryAdapterViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_tran_history, parent, false));

    }


    @SuppressLint({"ResourceType", "SetTextI18n"})
    @Override
    public void onBindViewHolder(@NonNull final PaymentHistoryAdapterViewHolder holder, final int position) {

        // Matching is exact and case-sensitive, so "monthly" falls through to the last branch, and
        // a null type throws. Monthly gives the card and the label the same colour.
        if (transHistModels.get(position).getTransType().equals("Monthly")) {
            holder.cardCircleImage.setCardBackgroundColor(context.getResources().getColor(R.color.monthly));
            // Every branch sets the label's colour, since a reused row keeps the last one set.
            holder.tvPaymentType.setTextColor(context.getResources().getColor(R.color.monthly));

            holder.tvPaymentType.setText(transHistModels.get(position).getTransTypeText());
            holder.tvTransId.setText(transHistModels.get(position).getTransId());
            // The amount is shown exactly as the model returns it, with no currency suffix or
            // formatting added here.
            holder.tvTransAmount.setText(transHistModels.get(position).getTransAmount());


        } else if (transHistModels.get(position).getTransType().equals("Yearly")) {
            holder.cardCircleImage.setCardBackgroundColor(context.getResources().getColor(R.color.yearly));

            holder.tvPaymentType.setText(transHistModels.get(position).getTransTypeText());
            holder.tvPaymentType.setTextColor(context.getResources().getColor(R.color.yearlyText));
            holder.tvTransId.setText(transHistModels.get(position).getTransId());
            holder.tvTransAmount.setText(transHistModels.get(position).getTransAmount());


        } else {
            holder.cardCircleImage.setCardBackgroundColor(context.getResources().getColor(R.color.picnic));

            holder.tvPaymentType.setText(transHistModels.get(position).getTransTypeText());
            holder.tvPaymentType.setTextColor(context.getResources().getColor(R.color.picnic));
            holder.tvTransId.setText(transHistModels.get(position).getTransId());
            holder.tvTransAmount.setText(transHistModels.get(position).getTransAmount());

        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

    }

    @Override
    public int getItemCount() {
        return transHistModels.size();
    }

    /**
     * Keeps the caller's list itself, not a copy; notifyDataSetChanged then rebinds every visible
     * row from it.
     */
    public void addItems(List<TransHistModel> transHistModels) {
        this.transHistModels = transHistModels;

        notifyDataSetChanged();

    }


    /**
     * Looks up the row's views once when it is inflated, so each bind only sets values.
     */
    public class PaymentHistoryAdapterViewHolder extends RecyclerView.ViewHolder {
        private CardView cardCircleImage;
        private ImageView ivUserImage;
        private TextView tvPaymentType;
        private TextView tvTransId;
        private TextView tvTransAmount;

        public PaymentHistoryAdapterViewHolder(@NonNull View itemView) {
            super(itemView);


            cardCircleImage = itemView.findViewById(R.id.cardCircleImage);
            ivUserImage = itemView.findViewById(R.id.ivUserImage);
            tvPaymentType = itemView.findViewById(R.id.tvPaymentType);
            // The transaction id is shown in the view with id tvTransTimes in
            // list_item_tran_history.
            tvTransId = itemView.findViewById(R.id.tvTransTimes);
            tvTransAmount = itemView.findViewById(R.id.tvTransAmount);

        }
    }
}
