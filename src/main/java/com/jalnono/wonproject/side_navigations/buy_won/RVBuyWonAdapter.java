/*
 * Feeds a list of buy-won history models into a RecyclerView, one row layout per model, each
 * holder binding seven text views to the model's getters in onBindViewHolder. The list reference
 * passed to the constructor is used directly, so getItemCount and binding read it at call time. A
 * row click is passed to an optional listener as the adapter position.
 */
package com.jalnono.wonproject.side_navigations.buy_won;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnono.wonproject.R;

import java.util.List;

public class RVBuyWonAdapter extends RecyclerView.Adapter<RVBuyWonAdapter.mViewHolder> {

    /**
     * Same list object the caller passes in; changes to it appear only after the caller notifies
     * the adapter.
     */
    private List<RVBuyWonModel> bwModel;
    /**
     * Null until setOnItemClickListener is called; until then clicks are ignored.
     */
    private OnItemClickListener mListener;
    private Context mContext;

    public RVBuyWonAdapter(Context context, List<RVBuyWonModel> bwModel) {
        this.mContext = context;
        this.bwModel = bwModel;
    }

    public interface OnItemClickListener {
        void onItemClick (int position);
    }

    public void setOnItemClickListener (OnItemClickListener onItemClickListener) {
        mListener = onItemClickListener;
    }

    @NonNull
    @Override
    public mViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Inflated against the parent but not attached, since RecyclerView attaches rows itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.rv_buy_won_row_item, viewGroup, false);
        return new mViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull mViewHolder mViewHolder, int position) {
        RVBuyWonModel model = bwModel.get(position);
        mViewHolder.tvBuyWonID.setText(model.getBuyWonID());
        mViewHolder.tvStatus.setText(model.getStatus());
        mViewHolder.tvRequestor.setText(model.getRequestor());
        mViewHolder.tvAmount.setText(model.getAmount());
        mViewHolder.tvWonValueAtPurchase.setText(model.getWonValueAtPurchase());
        mViewHolder.tvWonEquivalent.setText(model.getWonEquivalent());
        mViewHolder.tvDate.setText(model.getDateSubmitted());
    }

    @Override
    public int getItemCount() {
        return bwModel.size();
    }

    class mViewHolder extends RecyclerView.ViewHolder {

        TextView tvBuyWonID;
        TextView tvStatus;
        TextView tvRequestor;
        TextView tvAmount;
        TextView tvWonValueAtPurchase;
        TextView tvWonEquivalent;
        TextView tvDate;

        public mViewHolder(@NonNull View itemView) {
            super(itemView);
            tvBuyWonID = itemView.findViewById(R.id.tv_buy_won_id);
            tvStatus = itemView.findViewById(R.id.tv_buy_won_status);
            tvRequestor = itemView.findViewById(R.id.tv_buy_won_requestor);
            tvAmount = itemView.findViewById(R.id.tv_buy_won_amount);
            tvWonValueAtPurchase = itemView.findViewById(R.id.tv_buy_won_value_at_purchase);
            tvWonEquivalent = itemView.findViewById(R.id.tv_buy_won_equivalent);
            tvDate = itemView.findViewById(R.id.tv_buy_won_date);

            // One listener per holder, set at creation; it reads mListener at click time, so a
            // listener set after rows exist still gets clicks.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        int position = getAdapterPosition();
                        // NO_POSITION comes back while the row is being removed or before layout
                        // settles; such clicks are dropped.
                        if (position != RecyclerView.NO_POSITION) {
                            mListener.onItemClick(position);
                        }
                    }
                }
            });
        }
    }

}
