/*
 * Displays one wallet transaction passed in through Intent extras and lets the user copy its
 * wallet id. onCreate sets the layout before ButterKnife binds the annotated views, because
 * binding looks them up in the content view. It then builds Globals and fills the views in
 * loadData. The image comes from a fixed path on the configured server through Picasso, and the
 * text fields come straight from string extras. The copy button puts the wallet id text on the
 * clipboard and confirms with a toast.
 */
package com.jalnono.wonproject.side_navigations.wallet;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.jalnono.wonproject.R;
import com.jalnono.wonproject.globals.Endpoints;
import com.jalnono.wonproject.globals.Globals;

public class WalletDetailsActivity extends AppCompatActivity {
    @BindView(R.id.iv_wallet_details_btc_image)
    ImageView ivWalletDetailsBtcImage;
    @BindView(R.id.tv_wallet_details_btc_name)
    TextView tvWalletDetailsBtcName;
    @BindView(R.id.tv_wallet_details_btc_dollar_value)
    TextView tvWalletDetailsBtcDollarValue;
    /**
     * Bound but never written by loadData, so this view keeps whatever text the layout gives it.
     */
    @BindView(R.id.tv_wallet_details_btc_percentage)
    TextView tvWalletDetailsBtcPercentage;
    @BindView(R.id.tv_wallet_details_wallet_id)
    TextView tvWalletDetailsWalletId;
    @BindView(R.id.btn_copy_wallet_id)
    Button btnCopyWalletId;
    @BindView(R.id.tv_wallet_details_amount)
    TextView tvWalletDetailsAmount;
    @BindView(R.id.tv_wallet_details_name)
    TextView tvWalletDetailsName;
    @BindView(R.id.tv_wallet_details_date)
    TextView tvWalletDetailsDate;

    Globals mGlobals;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_details);
        ButterKnife.bind(this);
        setTitle("Transaction Details");
        // Built after binding and before any click can arrive, because onViewClicked uses it for
        // the toast.
        mGlobals = new Globals(this);

        loadData();
    }

    private void loadData() {
        try{
            // Picasso scales the image to 180 by 180 pixels and shows the logo drawable until the
            // download completes. The catch covers only exceptions thrown while the request is set
            // up; a failed download is handled inside Picasso.
            Picasso.get().load(Endpoints.PROTOCOL + Endpoints.BASE_URL + "/demoshop/image/user.png").resize(180,180).placeholder(R.drawable.wonlogo).into(ivWalletDetailsBtcImage);
        } catch (Exception e){
            e.printStackTrace();
        }

        // A missing extra yields null, which setText shows as empty text.
        tvWalletDetailsBtcName.setText(getIntent().getStringExtra("btc_name"));
        tvWalletDetailsBtcDollarValue.setText(getIntent().getStringExtra("btc_dollar_value"));
        tvWalletDetailsWalletId.setText(getIntent().getStringExtra("wallet_id"));
        tvWalletDetailsAmount.setText(getIntent().getStringExtra("amount"));
        // The name view is filled from the extra keyed source.
        tvWalletDetailsName.setText(getIntent().getStringExtra("source"));
        tvWalletDetailsDate.setText(getIntent().getStringExtra("date"));
    }

    @OnClick(R.id.btn_copy_wallet_id)
    public void onViewClicked(View view) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        switch (view.getId()){
            case R.id.btn_copy_wallet_id:
                // Copies the label's current text rather than re-reading the extra, so the
                // clipboard matches what is on screen.
                ClipData clip = ClipData.newPlainText("wallet_id", tvWalletDetailsWalletId.getText().toString());
                clipboard.setPrimaryClip(clip);
                mGlobals.toast("Copied to Clipboard");
                break;
        }
    }
}
