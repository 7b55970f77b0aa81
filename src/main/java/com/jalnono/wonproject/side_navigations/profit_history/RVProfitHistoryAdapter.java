/*
 * Recycler adapter that shows profit history rows and narrows them by type text. It keeps two
 * lists: the displayed list, which is the caller's own list object, and a private copy taken once
 * in the constructor. Filtering always reads from the copy and then rewrites the displayed list in
 * place, so the caller's list changes too. A click on a row reports its index in the currently
 * displayed list to a listener, if one is set.
 */
package com.jalnono.wonproject.side_navigations.profit_history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnono.wonproject.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class RVProfitHistoryAdapter extends RecyclerView.Adapter<RVProfitHistoryAdapter.mViewHolder> implements Filterable {

    private Context mContext;
    /**
     * phModel is what getItemCount and onBindViewHolder read; phModelall is the full set that
     * every filter pass starts from.
     */
    private List<RVProfitHistoryModel> phModel, phModelall;
    private OnItemClickListener mListener;

    public RVProfitHistoryAdapter(Context mContext, List<RVProfitHistoryModel> phModel) {
        this.mContext = mContext;
        this.phModel = phModel;
        // Copied so that clearing phModel during filtering cannot lose rows.
        this.phModelall = new ArrayList<>(phModel);
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    /**
     * A single Filter instance is kept, so each getFilter call returns the same object.
     */
    Filter filter = new Filter() {

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) { //run in background thread
            List<RVProfitHistoryModel> filteredList = new ArrayList<>();

            // Only the exact, case-sensitive text "All" selects every row; this matches the first
            // spinner entry the fragment adds.
            if(charSequence.toString().equals("All"))
            {
                filteredList.addAll(phModelall);
            }
            else
            {
                for(int i = 0; i < phModelall.size(); i++)
                {
                    // Case-insensitive substring match on the type. Example: filter "bonus" keeps
                    // a row of type "Level Bonus" and drops one of type "Referral".
                    if(phModelall.get(i).getType().toLowerCase().contains(charSequence.toString().toLowerCase()))
                    {
                        filteredList.add(phModelall.get(i));
                    }
                }
            }

            FilterResults results = new FilterResults();
            results.values = filteredList;

            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) { //run in UI thread
            // Clearing and refilling keeps the same list object, which the fragment also holds.
            phModel.clear();
            phModel.addAll((Collection) filterResults.values);
            notifyDataSetChanged();
        }
    };


    public interface OnItemClickListener{
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        mListener = listener;
    }

    @Override
    public mViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.rv_profit_history_row_item, viewGroup, false);
        return new mViewHolder(v);
    }

    @Override
    public void onBindViewHolder(mViewHolder mViewHolder, int i) {
        // Position i indexes the filtered list, so after filtering it points at the i-th matching
        // row.
        RVProfitHistoryModel uItem = phModel.get(i);

        mViewHolder.tvType.setText(uItem.getType());
        mViewHolder.tvFromUsername.setText(uItem.getFromUsername());
        mViewHolder.tvTopupID.setText(uItem.getTopupID());
        mViewHolder.tvAmountDebited.setText(uItem.getAmountDebited());
        mViewHolder.tvAmountCredited.setText(uItem.getAmountCredited());
        mViewHolder.tvDate.setText(uItem.getDate());
    }

    @Override
    public int getItemCount() {
        return phModel.size();
    }

    class mViewHolder extends RecyclerView.ViewHolder{
        /**
         * The level value of a row is not bound to any of these views.
         */
        TextView tvType, tvFromUsername, tvTopupID, tvAmountDebited, tvAmountCredited, tvDate;

        public mViewHolder(View itemView) {
            super(itemView);
            tvType = itemView.findViewById(R.id.tv_profit_history_type);
            tvFromUsername = itemView.findViewById(R.id.tv_profit_history_from_username);
            tvTopupID = itemView.findViewById(R.id.tv_profit_history_topup_id);
            tvAmountDebited = itemView.findViewById(R.id.tv_profit_history_amount_debited);
            tvAmountCredited = itemView.findViewById(R.id.tv_profit_history_amount_credited);
            tvDate = itemView.findViewById(R.id.tv_profit_history_date);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicks are ignored when no listener has been set.
                    if(mListener != null){
                        int position = getAdapterPosition();
                        // getAdapterPosition returns NO_POSITION when the row is no longer in the
                        // adapter, for example while the list is being refreshed, so such clicks
                        // are dropped.
                        if(position != RecyclerView.NO_POSITION){
                            mListener.onItemClick(position);
                        }
                    }
                }
            });
        }
    }
}
