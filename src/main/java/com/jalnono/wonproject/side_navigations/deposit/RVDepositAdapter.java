/*
 * Renders RVDepositModel rows into rv_deposit_row_item views and reports taps by adapter position
 * to a listener the fragment sets. It holds the list reference it was given, so the count and the
 * bound rows follow that list's current contents. The fragment's click handler indexes that same
 * list.
 */
package com.jalnono.wonproject.side_navigations.deposit;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnono.wonproject.R;

import java.util.List;

public class RVDepositAdapter extends RecyclerView.Adapter<RVDepositAdapter.mViewHolder> {

    private Context mContext;
    private List<RVDepositModel> dModel;

    /**
     * Stays null until setOnItemClickListener is called; taps before that are ignored.
     */
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public RVDepositAdapter(Context mContext, List<RVDepositModel> dModel) {
        this.mContext = mContext;
        this.dModel = dModel;
    }

    @Override
    public mViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false lets the row use the RecyclerView's
        // layout params without being added twice.
        View view = LayoutInflater.from(mContext).inflate(R.layout.rv_deposit_row_item, parent, false);
        return new mViewHolder(view);
    }

    @Override
    public void onBindViewHolder(mViewHolder holder, int position) {

        RVDepositModel model = dModel.get(position);

        holder.tvWithdrawalNumber.setText(model.getDepositNumber());

        // The match ignores case because the fragment upper-cases status; for example, "SUCCESS"
        // gets the fixed colour and "PENDING" gets red.
        if(model.getStatus().equalsIgnoreCase("success")) {
            // Both branches set a colour, since a recycled holder would otherwise keep the
            // previous row's colour.
            holder.tvStatus.setTextColor(Color.parseColor("#6CDA47"));
        }
        else {
            holder.tvStatus.setTextColor(Color.RED);
        }

        holder.tvStatus.setText(model.getStatus());
        holder.tvUsername.setText(model.getUsername());
        // Shows the gateway_id that the fragment put in the requestor slot.
        holder.tvRequestor.setText(model.getRequestor());
        holder.tvAmount.setText(model.getAmount());
        holder.tvDate.setText(model.getDate());


    }

    @Override
    public int getItemCount() {
        return dModel.size();
    }

    class mViewHolder extends RecyclerView.ViewHolder {

        TextView tvWithdrawalNumber, tvStatus, tvUsername, tvRequestor, tvBTCWalletAddress,
                 tvAmount, tvProcessingFee, tvTrxnHashcode, tvDate;

        public mViewHolder(View itemView) {
            super(itemView);

            tvWithdrawalNumber = (TextView) itemView.findViewById(R.id.tv_deposit_withdrawal_number);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_deposit_withdrawal_status);
            tvUsername = (TextView) itemView.findViewById(R.id.tv_deposit_withdrawal_username);
            tvRequestor = (TextView) itemView.findViewById(R.id.tv_deposit_withdrawal_requestor);
            tvBTCWalletAddress = (TextView) itemView.findViewById(R.id.tv_deposit_withdrawal_btc_wallet_address);
            tvAmount = (TextView) itemView.findViewById(R.id.tv_deposit_withdrawal_amount);
            tvProcessingFee = (TextView) itemView.findViewById(R.id.tv_deposit_withdrawal_processing_fee);
            tvTrxnHashcode = (TextView) itemView.findViewById(R.id.tv_deposit_withdrawal_trxn_hashcode);
            tvDate = (TextView) itemView.findViewById(R.id.tv_deposit_date);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mListener != null) {
                        // getAdapterPosition gives the row's current place, not the one it was
                        // bound at; it returns NO_POSITION while the item is being removed or
                        // re-laid out, and such taps are dropped.
                        int pos = getAdapterPosition();
                        if(pos != RecyclerView.NO_POSITION) {
                            mListener.onItemClick(pos);
                        }
                    }
                }
            });

        }
    }
}
