/*
 * Shows each claimable prize as a card with an image, a description and a points label, and lets
 * the user claim it. Tapping a card's claim button asks for confirmation through Globals.alert; a
 * yes answer sends a "claim_incentive" POST with the stored user id and the prize id. On success,
 * a dialog shows the server's message, and its OK button recreates the hosting activity so the
 * screen is built again. A refusal is shown in a notice instead.
 */
package com.jalnono.wonproject.side_navigations.claim_incentives;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.picasso.Picasso;
import com.jalnono.wonproject.R;
import com.jalnono.wonproject.globals.Endpoints;
import com.jalnono.wonproject.globals.API;
import com.jalnono.wonproject.globals.DatabaseHelper;
import com.jalnono.wonproject.globals.Globals;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RVIncentivesListAdapter extends RecyclerView.Adapter<RVIncentivesListAdapter.mViewHolder> {

    private Context mContext;
    private List<RVIncentivesListModel> ilModel;
    private OnItemClickListener mListener;
    /**
     * These helpers are created in onCreateViewHolder, which runs before any bind, so the click
     * handlers set in onBindViewHolder can use them.
     */
    private Globals mGlobals;
    private API mAPI;
    private DatabaseHelper mDatabaseHelper;
    /**
     * This field is shared by all rows: each claim tap overwrites it with that row's prize id, and
     * the confirm callback reads it when the user answers.
     */
    private String incentivePrizeID;



    public RVIncentivesListAdapter(Context mContext, List<RVIncentivesListModel> ilModel) {
        this.mContext = mContext;
        this.ilModel = ilModel;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        mListener = listener;
    }

    @Override
    public mViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(mContext).inflate(R.layout.rv_incentives_list_row_item, parent,false);
        // The helpers are created again for each new holder, and the most recent instances are the
        // ones used.
        mAPI = new API(mContext);
        mGlobals = new Globals(mContext);
        mDatabaseHelper = new DatabaseHelper(mContext);
        return new mViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final mViewHolder holder, int position) {

        final RVIncentivesListModel model = ilModel.get(position);

        try{
            // The image path from the server is appended to MAIN_URL, and the image is scaled to
            // 400 by 400 pixels with the logo shown while it loads.
            Picasso.get().load(Endpoints.MAIN_URL+model.getImage()).resize(400,400)
                    .placeholder(R.drawable.wonlogo).into(holder.ivImage);

        }catch (Exception e){
            e.printStackTrace();
        }

        holder.tvName.setText(model.getDescription());
        // This text was already formatted by the fragment, for example "(150 Points)".
        holder.tvPrice.setText(model.getIncentivePoints());

        // The listener is replaced on every bind, so a recycled holder claims the prize of the row
        // it currently shows.
        holder.btnClaim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                incentivePrizeID = model.getIncentivePrizeID();


                // The prompt is built from the description, so a description of "Mug" gives "Claim
                // Mug?".
                mGlobals.alert("Confirm", "Claim "+model.getDescription() +"?", "YES", "NO", null, mContext, true, new Globals.Callback() {
                    @Override
                    public void onPickCallback(Boolean chosen) {
                        // Only a yes answer sends the claim; a no answer does nothing.
                        if (chosen) {
                            claimIncentive(incentivePrizeID);
                        }
                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        return ilModel.size();
    }

    private void claimIncentive(String incentivePrizeID) {

        final Map<String, String> postData = new HashMap<>();
        postData.put("task", "claim_incentive");
        // The claim is made for the user id that DatabaseHelper holds.
        postData.put("user_id", mDatabaseHelper.getUserID().toString());
        postData.put("incentive_prize_id", incentivePrizeID);

        mAPI.api_request("POST", Endpoints.API_CLAIM_INCENTIVES, postData, true, mContext, new API.VolleyCallback() {
            @Override
            public void onResponseCallback(String result) {
                mGlobals.log("TAG", result);

                try {
                    JsonParser jsonParser = new JsonParser();
                    JsonObject jsonObject = jsonParser.parse(result).getAsJsonObject();
                    String status_message = jsonObject.get("status_message").getAsString();
                    // A reply that is not a JSON object, or that lacks either field, throws and
                    // goes to the catch below.
                    Boolean valid = jsonObject.get("valid").getAsBoolean();

                    if(valid){

                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        // The dialog cannot be cancelled, so the user must press OK, which is the
                        // only path to the recreate below.
                        builder.setCancelable(false);
                        builder.setTitle("Done");
                        builder.setMessage(status_message);
                        builder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The context is cast to Activity, and the fragment builds this
                                // adapter with getActivity(), so the cast holds there; recreating
                                // rebuilds the screen so the totals and history reflect the claim.
                                dialog.dismiss();
                                ((Activity)mContext).recreate();
                            }
                        });
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();

                    }else{
                        mGlobals.log("TAG", status_message);
                        // Server refusals are logged and also shown to the user.
                        mGlobals.okMessage("Notice", status_message, mContext);
                    }

                } catch (Exception e) {
                    mGlobals.log("TAG", e.toString());
                    // If the reply is not the expected JSON, the raw reply and the exception text
                    // are shown together in a dialog.
                    mGlobals.dialog(result + e.toString(), mContext);
                }
            }
        });

    }

    class mViewHolder extends RecyclerView.ViewHolder{

        ImageView   ivImage;

        TextView    tvName,
                    tvPrice;

        Button      btnClaim;

        public mViewHolder(View itemView) {
            super(itemView);

            ivImage = itemView.findViewById(R.id.tv_incentive_list_image);
            tvName = itemView.findViewById(R.id.tv_incentive_list_name);
            tvPrice = itemView.findViewById(R.id.tv_incentive_list_price);
            btnClaim = itemView.findViewById(R.id.btn_incentive_list_claim);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null){
                        int position = getAdapterPosition();
                        // Taps on a holder that is not tied to a row report NO_POSITION and are
                        // dropped.
                        if (position != RecyclerView.NO_POSITION){
                            mListener.onItemClick(position);
                        }
                    }
                }
            });
        }
    }



}
