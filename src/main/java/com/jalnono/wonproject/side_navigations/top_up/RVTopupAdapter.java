/*
 * Feeds a RecyclerView with top-up history rows, where each RVTopupModel in the list fills one
 * inflated row of six TextViews with its string fields. The list is held by reference, so it is
 * shared with the caller, and a change appears only after a notify call. A row tap goes through
 * the holder's click listener to an optional OnItemClickListener, which receives the adapter
 * position.
 */
package com.jalnono.wonproject.side_navigations.top_up;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnono.wonproject.R;

import java.util.List;

public class RVTopupAdapter extends RecyclerView.Adapter<RVTopupAdapter.mViewHolder> {
    private Context mContext;
    /**
     * Backing list, whose size is the item count and whose index is the adapter position.
     */
    private List<RVTopupModel> tModel;
    /**
     * Null until setOnItemClickListener is called, and clicks are ignored while it is null.
     */
    private OnItemClickListener mListener;

    public RVTopupAdapter(Context mContext, List<RVTopupModel> tModel) {
        this.mContext = mContext;
        this.tModel = tModel;
    }

    public interface OnItemClickListener{
        void onItemClick(int pos);
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        mListener = listener;
    }

    @Override
    public mViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while passing parent
        // still lets the row XML's layout params apply.
        View view = LayoutInflater.from(mContext).inflate(R.layout.rv_topup_row_item, parent, false);
        return new mViewHolder(view);
    }

    @Override
    public void onBindViewHolder(mViewHolder holder, int position) {
        // Rows are recycled, so every TextView is set on each bind, and leaving one out would show
        // a previous row's text.
        RVTopupModel mModel = tModel.get(position);

        holder.tvTopupID.setText(mModel.getTopupID());
        holder.tvPackage.setText(mModel.getPackageType());
        holder.tvAmount.setText(mModel.getAmount());
        holder.tvDaysCounter.setText(mModel.getDaysCounter());
        holder.tvRoiAmount.setText(mModel.getRoiAmount());
        holder.tvDate.setText(mModel.getDateAdded());
    }

    @Override
    public int getItemCount() {
        return tModel.size();
    }

    /**
     * Looks up the six TextViews once per inflated row, so binding does not search the view tree
     * again.
     */
    class mViewHolder extends RecyclerView.ViewHolder {

        TextView tvTopupID, tvPackage, tvAmount, tvDaysCounter, tvRoiAmount, tvDate;

        public mViewHolder(View itemView) {
            super(itemView);

            tvTopupID = itemView.findViewById(R.id.tv_topup_id);
            tvPackage = itemView.findViewById(R.id.tv_topup_package);
            tvAmount = itemView.findViewById(R.id.tv_topup_amount);
            tvDaysCounter = itemView.findViewById(R.id.tv_topup_days_counter);
            tvRoiAmount = itemView.findViewById(R.id.tv_topup_total_roi);
            tvDate = itemView.findViewById(R.id.tv_topup_date);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null){
                        // The position is read at click time rather than captured at bind, since
                        // rows can move, and NO_POSITION means the row is not laid out, so that
                        // click is dropped.
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION){
                            mListener.onItemClick(position);
                        }
                    }
                }
            });
        }
    }
}
