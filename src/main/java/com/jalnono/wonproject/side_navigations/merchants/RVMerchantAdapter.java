/*
 * Supplies RVMerchantsModel rows to a RecyclerView, one rv_merchants_row_item per entry, and
 * reports taps by adapter position. The list is held by reference, so getItemCount follows the
 * caller's list, and changes to it show after a notify call. onBindViewHolder loads the picture
 * through Picasso and sets the name and description text. Each holder forwards clicks to an
 * optional OnItemClickListener.
 */
package com.jalnono.wonproject.side_navigations.merchants;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.jalnono.wonproject.R;
import com.jalnono.wonproject.globals.Endpoints;

import java.util.List;

public class RVMerchantAdapter extends RecyclerView.Adapter<RVMerchantAdapter.mViewHolder> {
    private Context mContext;
    private List<RVMerchantsModel> mModel;
    /**
     * Stays null until setOnItemClickListener is called, and taps made before then are ignored.
     */
    private OnItemClickListener mListener;


    public RVMerchantAdapter(Context mContext, List<RVMerchantsModel> mModel) {
        this.mContext = mContext;
        this.mModel = mModel;
    }


    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }


    @Override
    public mViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.rv_merchants_row_item, parent, false);
        return new mViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(mViewHolder holder, int position) {
        RVMerchantsModel mCurrent = mModel.get(position);

        try {
            // The URL is PROFILES_URL followed directly by the model's image string. The image is
            // resized to 150 by 150 pixels, with wonlogo shown while it loads. An exception while
            // building the request is printed, and the text is still set afterwards.
            Picasso.get().load(Endpoints.PROFILES_URL + mCurrent.getMerchantImage())
                    .resize(150, 150)
                    .placeholder(R.drawable.wonlogo)
                    .into(holder.ivMerchantImage);
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.tvMerchantName.setText(mCurrent.getMerchantName());
        holder.tvMerchantDescription.setText(mCurrent.getMerchantDescription());
    }

    @Override
    public int getItemCount() {
        return mModel.size();
    }

    /**
     * The row's views are looked up once per holder and reused each time the holder is rebound.
     */
    class mViewHolder extends RecyclerView.ViewHolder {
        TextView tvMerchantName;
        TextView tvMerchantDescription;
        ImageView ivMerchantImage;

        public mViewHolder(View mItemView) {
            super(mItemView);
            tvMerchantName = mItemView.findViewById(R.id.tv_merchant_name);
            tvMerchantDescription = mItemView.findViewById(R.id.tv_merchant_description);
            ivMerchantImage = mItemView.findViewById(R.id.iv_merchant_image);

            mItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // The position is read at tap time, not bind time, so it reflects later
                        // inserts and removals. NO_POSITION, returned for a holder that is being
                        // removed or is not yet laid out, is skipped.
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
