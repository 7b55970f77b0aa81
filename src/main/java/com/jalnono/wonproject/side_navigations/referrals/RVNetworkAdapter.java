/*
 * Shows referral rows in a RecyclerView, one row per RVNetworkModel, and narrows them by a search
 * text. The adapter keeps two lists: nModel is the list it draws from and is the very list object
 * the caller passes in, while nModelall is a snapshot taken at construction that the filter reads
 * from. Filtering rebuilds nModel in place from that snapshot, so the caller's list changes too,
 * and an empty query brings back every row. Row clicks report the adapter position to a listener
 * set through setOnItemClickListener.
 */
package com.jalnono.wonproject.side_navigations.referrals;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnono.wonproject.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class RVNetworkAdapter extends RecyclerView.Adapter<RVNetworkAdapter.mViewHolder> implements Filterable
{
    private Context mContext;
    /**
     * Live list that binding and getItemCount read; it is the caller's own list, and
     * publishResults replaces its contents in place.
     */
    private List<RVNetworkModel> nModel;
    /**
     * Full set of rows as of construction; rows added to the caller's list afterwards are not in
     * it and disappear at the next filter.
     */
    private List<RVNetworkModel> nModelall;
    /**
     * Null until setOnItemClickListener is called; clicks are ignored while it is null.
     */
    private OnItemClickListener mListener;

    public RVNetworkAdapter(Context context, List<RVNetworkModel> models)
    {
        mContext = context;
        nModel = models;
        nModelall = new ArrayList<RVNetworkModel>(nModel);       // copy the elements from nModel to nModelall
    }

    @Override
    public Filter getFilter()
    {
        return filter;
    }

    public interface OnItemClickListener
    {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener)
    {
        mListener = listener;
    }

    @NonNull
    @Override
    public RVNetworkAdapter.mViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // so the row layout's params are applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.rv_network_resellers_row_item, parent, false);
        mViewHolder holder = new mViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RVNetworkAdapter.mViewHolder holder, int position)
    {
        RVNetworkModel d = nModel.get(position);

        holder.tvSpUsername.setText(d.getSpUsername());
        holder.tvDlUsername.setText(d.getDlUsername());
        holder.tvDlName.setText(d.getDlDesc());
        holder.tvLevel.setText(d.getLevel());
        holder.tvStatus.setText(d.getStatus());

        // The stored text is read in the fixed GMT+8 zone, whatever the device zone is, and it
        // must start with text in this pattern or parsing fails.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+8"));

        // String.valueOf turns a null dateAdded into the text "null", which fails to parse and
        // ends up in the catch below.
        String dateA = String.valueOf(d.getDateAdded());

        Date givenDate = null;

        try
        {
            givenDate = formatter.parse(dateA);
            long timeInMilliseconds = givenDate.getTime();
            Calendar calendar = Calendar.getInstance();
            long timeInMilliSec = calendar.getTimeInMillis();

            // Convert Date to timeago
            // How many milliseconds in minute, hour etc. can be found in the DateUtils class.
            String timeAgo = DateUtils.getRelativeTimeSpanString(timeInMilliseconds, timeInMilliSec, DateUtils.MINUTE_IN_MILLIS).toString();

            // With minute resolution anything under a minute away rounds to zero: 30 seconds ago
            // gives "0 minutes ago" and 30 seconds ahead gives "In 0 minutes", and only these
            // exact strings are replaced.
            if (timeAgo.equals("0 minutes ago") || timeAgo.equals("In 0 minutes"))
            {
                timeAgo = "a moment ago";
            }

            holder.tvDate.setText(timeAgo);
        }
        catch (ParseException e)
        {
            // On a parse failure tvDate is cleared, so no recycled row's date stays.
            e.printStackTrace();
            holder.tvDate.setText("");
        }
    }

    @Override
    public int getItemCount()
    {
        return nModel.size();
    }

    /**
     * Holds the six TextViews of one row, looked up once per inflated view so that binding only
     * has to set text.
     */
    class mViewHolder extends RecyclerView.ViewHolder
    {
        TextView tvSpUsername, tvDlUsername, tvDlName, tvLevel, tvStatus, tvDate;
        public mViewHolder(@NonNull View itemView)
        {
            super(itemView);
            tvSpUsername = itemView.findViewById(R.id.tv_network_sponsor_username);
            tvDlUsername = itemView.findViewById(R.id.tv_network_downline_username);
            tvDlName = itemView.findViewById(R.id.tv_network_downline_name);
            tvLevel = itemView.findViewById(R.id.tv_network_level);
            tvStatus = itemView.findViewById(R.id.tv_network_status);
            tvDate = itemView.findViewById(R.id.tv_network_date);

            itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (mListener != null)
                    {
                        // getAdapterPosition returns NO_POSITION while the row is being removed or
                        // right after a data change that is not yet laid out; such clicks are
                        // dropped.
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION)
                        {
                            mListener.onItemClick(position);
                        }
                    }
                }
            });
        }
    }

    Filter filter = new Filter()
    {
        // Android runs performFiltering on a worker thread and then hands its result to
        // publishResults on the main thread.
        @Override
        protected FilterResults performFiltering(CharSequence charSequence)
        {
            List<RVNetworkModel> filteredList = new ArrayList<>();

            // An empty query keeps every row from the snapshot.
            if(charSequence.toString().isEmpty())
            {
                filteredList.addAll(nModelall);
            }
            else
            {
                for (int i = 0; i < nModelall.size(); i++)
                {
                    RVNetworkModel row = nModelall.get(i);
                    // Case-insensitive substring match on the downline username only: the query
                    // "ANN" keeps a row with "joanna", but not a row whose other fields alone
                    // contain it.
                    if (row.getDlUsername().toLowerCase().contains(charSequence.toString().toLowerCase()))
                    {
                        filteredList.add(nModelall.get(i));
                    }
                }
            }

            FilterResults filterResults = new FilterResults();
            filterResults.values = filteredList;
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults)
        {
            // Clearing and then refilling keeps the same list object, so the caller's reference
            // sees the filtered rows; notifyDataSetChanged then redraws every row.
            nModel.clear();
            nModel.addAll((List<RVNetworkModel>) filterResults.values);
            notifyDataSetChanged();
        }
    };
}
