/*
 * Renders RVAccountModel entries as icon-and-label rows and passes each tap to one registered
 * listener as an adapter position. It keeps the caller's list itself rather than a copy, so the
 * positions it reports index the same list that AccountFragment reads on click. Each row's icon is
 * resolved by name when the row is bound.
 */
package com.jalnono.wonproject.side_navigations.account;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnono.wonproject.R;

import java.util.List;

public class RVAccountAdapter extends RecyclerView.Adapter<RVAccountAdapter.mViewHolder> {

    private Context mContext;
    private List<RVAccountModel> aModel;

    private OnItemClickListener mListener;

    public interface OnItemClickListener{
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        mListener = listener;
    }

    public RVAccountAdapter(Context context, List<RVAccountModel> models) {
        mContext = context;
        aModel = models;
    }

    @Override
    public mViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.rv_account_row_item, parent, false);
        return new mViewHolder(v);
    }

    @Override
    public void onBindViewHolder(mViewHolder holder, int position) {
        RVAccountModel accountModel = aModel.get(position);

        // Example: image "exit_to_app" becomes "ic_exit_to_app_black_24dp". An image equal to this
        // default name is used unchanged.
        String img = "baseline_account_tree_black_18dp";

        if (!img.equals(accountModel.getImage())){
            img = "ic_" + accountModel.getImage() + "_black_24dp";
        }

        // Always looked up in the com.jalnono.wonproject package. If no drawable has that name, the id
        // is 0.
        int resId = mContext.getResources().getIdentifier("com.jalnono.wonproject:drawable/" + img, null, null);

        holder.ivAccountImage.setImageResource(resId);
        holder.tvAccountName.setText(accountModel.getDescription());
    }

    @Override
    public int getItemCount() {
        return aModel.size();
    }

    class mViewHolder extends RecyclerView.ViewHolder{

        TextView tvAccountName;
        ImageView ivAccountImage;

        public mViewHolder(View itemView) {
            super(itemView);

            tvAccountName = itemView.findViewById(R.id.tv_account_name);
            ivAccountImage = itemView.findViewById(R.id.iv_account_item_pic);

            // The position is read at click time, so it follows moved rows. NO_POSITION, meaning
            // the row is being removed or has not been laid out yet, is skipped. Taps before a
            // listener is set are ignored.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null){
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
