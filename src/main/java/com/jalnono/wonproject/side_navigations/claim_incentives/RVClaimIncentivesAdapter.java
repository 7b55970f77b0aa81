/*
 * Shows the user's incentive history, inflating one row layout for each RVClaimIncentivesModel in
 * the list the fragment passes in. onCreateViewHolder inflates a row, and its holder looks up the
 * six text views once. onBindViewHolder copies a model's strings into those views, replacing an
 * empty or "null" prize with "None". Row taps go by adapter position to an optional listener.
 */
package com.jalnono.wonproject.side_navigations.claim_incentives;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnono.wonproject.R;

import java.util.List;

public class RVClaimIncentivesAdapter extends RecyclerView.Adapter<RVClaimIncentivesAdapter.mViewHolder> {

    private Context mContext;
    /**
     * The list is kept by reference, so the row count and contents follow whatever the caller's
     * list holds.
     */
    private List<RVClaimIncentivesModel> ciModel;
    /**
     * This stays null until setOnItemClickListener is called, and taps are ignored until then.
     */
    private OnItemClickListener mListener;



    public RVClaimIncentivesAdapter(Context mContext, List<RVClaimIncentivesModel> ciModel) {
        this.mContext = mContext;
        this.ciModel = ciModel;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        mListener = listener;


    }

    @Override
    public mViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(mContext).inflate(R.layout.rv_claim_incentives_row_item, parent,false);
        return new mViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final mViewHolder holder, int position) {

        final RVClaimIncentivesModel model = ciModel.get(position);

        holder.tvHistory.setText(model.getHistoryID());
        holder.tvTopupID.setText(model.getTopupID());

        // A JSON null prize arrives here as the text "null", because the fragment builds the prize
        // with toString(); both that case and an empty value show "None".
        if(model.getPrize().equals("") || model.getPrize().isEmpty() || model.getPrize().equals("null")){
            holder.tvPrize.setText("None");
        }else {
            holder.tvPrize.setText(model.getPrize());
        }
        // Debit, credit and date are shown exactly as the server sent them.
        holder.tvDebit.setText(model.getDebit());
        holder.tvCredit.setText(model.getCredit());
        holder.tvDate.setText(model.getDate());
    }


    @Override
    public int getItemCount() {
        return ciModel.size();
    }

    class mViewHolder extends RecyclerView.ViewHolder{

        TextView    tvHistory,
                    tvTopupID,
                    tvPrize,
                    tvCredit,
                    tvDebit,
                    tvDate;

        public mViewHolder(View itemView) {
            super(itemView);

            tvHistory = itemView.findViewById(R.id.tv_claim_incentives_history_id);
            tvTopupID = itemView.findViewById(R.id.tv_claim_incentives_topup_id);
            tvPrize = itemView.findViewById(R.id.tv_claim_incentives_prize);
            tvCredit = itemView.findViewById(R.id.tv_claim_incentives_credit);
            tvDebit = itemView.findViewById(R.id.tv_claim_incentives_debit);
            tvDate = itemView.findViewById(R.id.tv_claim_incentives_date);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null){
                        int position = getAdapterPosition();
                        // getAdapterPosition returns NO_POSITION when the holder is not tied to a
                        // row, so such taps are dropped instead of passing an invalid index.
                        if (position != RecyclerView.NO_POSITION){
                            mListener.onItemClick(position);
                        }
                    }
                }
            });
        }
    }



}
