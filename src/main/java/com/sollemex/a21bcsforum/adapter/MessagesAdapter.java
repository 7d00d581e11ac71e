/*
 * Lists messages as cards whose colours follow each message's type. Binding compares the type with
 * "Monthly" and "Yearly" and uses the picnic colours for any other type, while title and text are
 * copied unchanged. addItems swaps in a new list by reference and redraws every row, and the item
 * count is that list's size.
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
import com.sollemex.a21bcsforum.model.MessagesModel;

import java.util.ArrayList;
import java.util.List;

public class MessagesAdapter extends RecyclerView.Adapter<MessagesAdapter.MessagesAdapterViewHolder> {
    private final String TAG = "TransHistoryAdapter";
    private Context context;
    private List<MessagesModel> messagesModels = new ArrayList<>();


    public MessagesAdapter(Context context, List<MessagesModel> messagesModels) {

        this.context = context;
        this.messagesModels = messagesModels;

    }

    @NonNull
    @Override
    public MessagesAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {


        return new MessagesAdapterViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_messages, parent, false));

    }


    @SuppressLint({"ResourceType", "SetTextI18n"})
    @Override
    public void onBindViewHolder(@NonNull final MessagesAdapterViewHolder holder, final int position) {

        // Matching is exact and case-sensitive, so "monthly" falls through to the last branch, and
        // a null type throws here. Monthly uses the same colour for the circle card and the title.
        if (messagesModels.get(position).getMessType().equals("Monthly")) {
            holder.cardCircleImage.setCardBackgroundColor(context.getResources().getColor(R.color.monthly));
            // Every branch sets the label's colour, since a reused row keeps the last one set.
            holder.tvMessageTitle.setTextColor(context.getResources().getColor(R.color.monthly));

            holder.tvMessageTitle.setText(messagesModels.get(position).getMessTitle());
            holder.tvMessageText.setText(messagesModels.get(position).getMessText());


        } else if (messagesModels.get(position).getMessType().equals("Yearly")) {
            holder.cardCircleImage.setCardBackgroundColor(context.getResources().getColor(R.color.yearly));

            holder.tvMessageTitle.setText(messagesModels.get(position).getMessTitle());
            holder.tvMessageTitle.setTextColor(context.getResources().getColor(R.color.yearlyText));
            holder.tvMessageText.setText(messagesModels.get(position).getMessText());


        } else {
            holder.cardCircleImage.setCardBackgroundColor(context.getResources().getColor(R.color.picnic));

            holder.tvMessageTitle.setText(messagesModels.get(position).getMessTitle());
            holder.tvMessageTitle.setTextColor(context.getResources().getColor(R.color.picnic));
            holder.tvMessageText.setText(messagesModels.get(position).getMessText());

        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

    }

    @Override
    public int getItemCount() {
        return messagesModels.size();
    }

    /**
     * Keeps the caller's list itself, not a copy; notifyDataSetChanged then makes every row rebind
     * from it.
     */
    public void addItems(List<MessagesModel> messagesModels) {
        this.messagesModels = messagesModels;

        notifyDataSetChanged();

    }


    /**
     * Looks up the card, image, title and text views once when a row is inflated, so each bind
     * only sets values.
     */
    public class MessagesAdapterViewHolder extends RecyclerView.ViewHolder {
        private CardView cardCircleImage;
        private ImageView ivUserImage;
        private TextView tvMessageTitle;
        private TextView tvMessageText;

        public MessagesAdapterViewHolder(@NonNull View itemView) {
            super(itemView);


            cardCircleImage = itemView.findViewById(R.id.cardCircleImage);
            ivUserImage = itemView.findViewById(R.id.ivUserImage);
            tvMessageTitle = itemView.findViewById(R.id.tvMessageTitle);
            tvMessageText = itemView.findViewById(R.id.tvMessageText);

        }
    }
}
