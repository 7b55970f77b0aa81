/*
 * Feeds a RecyclerView with withdrawal rows. Each row inflates rv_withdraw_history_row_item and
 * shows six string fields of the RVWithdrawalModel at its position. The list is held by reference
 * and not copied, so a caller that changes it must notify the adapter. A tap on a row goes to an
 * optional listener as the row's current adapter position.
 */
package com.jalnono.wonproject.side_navigations.withdraw;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnono.wonproject.R;

import java.util.List;

public class RVWithdrawalAdapter extends RecyclerView.Adapter<RVWithdrawalAdapter.mViewHolder> {
    /**
     * Shared with the caller and read directly by getItemCount and onBindViewHolder, so it must
     * not be null.
     */
    private List<RVWithdrawalModel> wModel;
    private Context mContext;
    /**
     * Null until setOnItemClickListener is called; taps are ignored while it stays null.
     */
    private OnItemClickListener mListener;


    public RVWithdrawalAdapter(Context mContext, List<RVWithdrawalModel> wModel) {
        this.mContext = mContext;
        this.wModel = wModel;
    }

    public interface OnItemClickListener{
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        mListener = listener;
    }

    @Override
    public mViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.rv_withdraw_history_row_item, parent, false);
        return new mViewHolder(view);
    }

    @Override
    public void onBindViewHolder(mViewHolder holder, int position) {
        // Position comes from RecyclerView and is always below getItemCount, as long as the list
        // and the adapter's notifications agree.
        RVWithdrawalModel currentItem = wModel.get(position);
        holder.tvWithdrawNumber.setText(currentItem.getWithdrawalID());
        holder.tvRequestor.setText(currentItem.getRequestor());
        // The net view shows getAmount and the gross view shows getGrossAmount; the model's
        // remaining fields are not displayed.
        holder.tvNetAmount.setText(currentItem.getAmount());
        holder.tvGrossAmount.setText(currentItem.getGrossAmount());
        holder.tvStatus.setText(currentItem.getStatus());
        holder.tvDate.setText(currentItem.getDate_added());

    }

    @Override
    public int getItemCount() {
        return wModel.size();
    }

    class mViewHolder extends RecyclerView.ViewHolder{
        TextView tvWithdrawNumber, tvRequestor, tvNetAmount, tvGrossAmount, tvStatus, tvDate, tvBDONumber, tvProcessingFee;

        public mViewHolder(View itemView) {
        super(itemView);
        tvWithdrawNumber = itemView.findViewById(R.id.tv_withdrawal_number);
        tvRequestor = itemView.findViewById(R.id.tv_withdrawal_requestor);
        tvNetAmount = itemView.findViewById(R.id.tv_withdrawal_net);
        tvGrossAmount = itemView.findViewById(R.id.tv_withdrawal_gross);
        tvStatus = itemView.findViewById(R.id.tv_withdrawal_status);
        tvDate = itemView.findViewById(R.id.tv_withdrawal_date);

        // One listener is set per holder when it is created, and it serves whatever item the
        // holder is later bound to.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mListener != null) {
                    // The position is read at tap time because the holder may have been rebound or
                    // moved. NO_POSITION means the item was removed or a layout pass is pending,
                    // so the tap is dropped.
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
