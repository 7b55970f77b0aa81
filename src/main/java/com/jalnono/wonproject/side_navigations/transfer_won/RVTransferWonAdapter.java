/*
 * Binds a list of transfer-history rows into a RecyclerView. Each row shows a status, a
 * counterparty, a signed and coloured amount, a date, and an image loaded from one fixed URL path.
 * The list is stored by reference as the caller passed it, and getItemCount reads its size on
 * every call. Row clicks go to an optional listener set through setOnItemClickListener, which
 * receives the adapter position of the tapped row.
 */
package com.jalnono.wonproject.side_navigations.transfer_won;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.jalnono.wonproject.R;
import com.jalnono.wonproject.globals.Endpoints;

import java.util.List;

public class RVTransferWonAdapter extends RecyclerView.Adapter<RVTransferWonAdapter.mViewHolder> {

    private Context mContext;
    /**
     * The caller's own list, not a copy. It must be non-null, since getItemCount calls size on it.
     */
    private List<RVTransferWonModel> twModel;
    /**
     * Null until setOnItemClickListener is called. While it is null, taps on rows are ignored.
     */
    private OnItemClickListener mListener;

    public RVTransferWonAdapter(Context context, List<RVTransferWonModel>model){
        this.mContext = context;
        this.twModel = model;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    @NonNull
    @Override
    public mViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches rows itself. The parent is still
        // passed so that layout params from the row XML take effect.
        View view = LayoutInflater.from(mContext).inflate(R.layout.rv_transfer_won_row_item,parent,false);
        return new mViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull mViewHolder holder, int position) {
        RVTransferWonModel listitem = twModel.get(position);

        try {
            // Every row loads the same URL, built by joining protocol, base URL and a fixed path.
            // The image is resized to 100x100 and the wonlogo drawable shows while it loads.
            // Exceptions from building the request are only printed, so the text binding below
            // still runs.
            Picasso.get().load(Endpoints.PROTOCOL + Endpoints.BASE_URL + "/demoshop/image/user.png")
                    .resize(100, 100)
                    .placeholder(R.drawable.wonlogo)
                    .into(holder.ivImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.tvStatus.setText(listitem.getStatus());
        // The match ignores case, so "credit" and "CREDIT" both count. Any other value goes to the
        // else branch.
        if (listitem.getType().equalsIgnoreCase("Credit")){
            holder.tvFrom.setText(listitem.getFrom());
            // An amount of "5 WON" is shown as "+5 WON" in the colour parsed from the hex string.
            holder.tvAmount.setText("+"+listitem.getAmount());
            holder.tvAmount.setTextColor(Color.parseColor("#6CDA47"));
        }else{
            // For non-credit rows the same TextView shows the receiver instead, and "5 WON"
            // becomes "-5 WON" in red.
            holder.tvFrom.setText(listitem.getTo());
            holder.tvAmount.setText("-"+listitem.getAmount());
            holder.tvAmount.setTextColor(Color.RED);
        }
        holder.tvDate.setText(listitem.getDate_added());
    }

    @Override
    public int getItemCount() {
        return twModel.size();
    }

    /**
     * Looks up the row's views once per inflated row. Only status, from, image, amount and date
     * are assigned; the other declared TextViews stay null.
     */
    class mViewHolder extends RecyclerView.ViewHolder{

        ImageView ivImage;
        TextView tvTransferWonID,tvAmount,tvType,tvTo,tvFrom,tvDate,tvStatus;

        public mViewHolder(@NonNull View itemView) {
            super(itemView);

            tvStatus = itemView.findViewById(R.id.tv_transfer_won_status);
            tvFrom = itemView.findViewById(R.id.tv_transfer_won_from);
            ivImage = itemView.findViewById(R.id.iv_transfer_won_image);
            tvAmount = itemView.findViewById(R.id.tv_transfer_won_amount);
            tvDate = itemView.findViewById(R.id.tv_transfer_won_date);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // The position is read at click time, so it reflects inserts and removals
                        // since binding. NO_POSITION means the row is being removed or data
                        // changed before layout, and such clicks are dropped.
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            mListener.onItemClick(position);
                        }
                    }
                }
            });
        }
    }
}
