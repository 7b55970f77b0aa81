/*
 * RecyclerView adapter for a list of RVHomeBTCModel rows. onCreateViewHolder inflates
 * rv_home_btc_list_row_item, mViewHolder caches the row's views and forwards taps to an optional
 * listener, and onBindViewHolder fills one row. The list is held by reference, so a caller that
 * changes it must notify the adapter. Each row shows the label, address and guid next to the same
 * fixed server image.
 */
package com.jalnono.wonproject.side_navigations.dashboard;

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

public class RVHomeBTCAdapter extends RecyclerView.Adapter<RVHomeBTCAdapter.mViewHolder> {

    private List<RVHomeBTCModel> btcModel;
    private Context mContext;

    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public RVHomeBTCAdapter(Context context, List<RVHomeBTCModel> bModel) {
        mContext = context;
        btcModel = bModel;
    }

    /**
     * The listener may be set after rows exist; a tap with no listener set is ignored, because the
     * holder checks for null on each click.
     */
    public void setOnItemClickListener(OnItemClickListener listener){
        mListener = listener;
    }

    @Override
    public mViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.rv_home_btc_list_row_item, parent, false);
        return new mViewHolder(view);
    }

    @Override
    public void onBindViewHolder(mViewHolder holder, int position) {
        final RVHomeBTCModel cModel = btcModel.get(position);

        try {
             // Every row loads the same user.png, resized to 150 by 150 with the app logo as
             // placeholder; setup exceptions are only printed.
             Picasso.get().
                load(Endpoints.PROTOCOL + Endpoints.BASE_URL + "/demoshop/image/user.png")
                .resize(150, 150)
                .placeholder(R.drawable.wonlogo)
                .into(holder.ivBtcImage);
        } catch (Exception e){
            e.printStackTrace();
        }
        // The views show different fields than their ids suggest: tvBtcDollarValue gets the
        // address and tvBtcValue the guid, while tvBtcPercentage is left as inflated.
        holder.tvBtcName.setText(cModel.getLabel());
        holder.tvBtcDollarValue.setText(cModel.getAddress());
        holder.tvBtcValue.setText(cModel.getGuid());
    }

    @Override
    public int getItemCount() {
        return btcModel.size();
    }

    class mViewHolder extends RecyclerView.ViewHolder{

        ImageView ivBtcImage;
        TextView tvBtcName, tvBtcDollarValue, tvBtcPercentage, tvBtcValue;

        public mViewHolder(View view) {
            super(view);
            tvBtcName = (TextView) view.findViewById(R.id.tv_home_btcname);
            tvBtcDollarValue = (TextView) view.findViewById(R.id.tv_home_dollar_value);
            tvBtcPercentage = (TextView) view.findViewById(R.id.tv_home_percentage);
            tvBtcValue = (TextView) view.findViewById(R.id.tv_home_bitcoin);
            ivBtcImage = (ImageView) view.findViewById(R.id.iv_home_btc_image);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mListener != null)
                    {
                        // getAdapterPosition returns NO_POSITION for a row being removed or not
                        // yet laid out, so such taps are dropped rather than passing -1.
                        int position = getAdapterPosition();
                        if(position != RecyclerView.NO_POSITION)
                        {
                            mListener.onItemClick(position);
                        }
                    }
                }
            });
        }
    }
}
