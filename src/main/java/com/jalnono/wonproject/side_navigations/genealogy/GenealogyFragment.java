/*
 * Shows a fifteen-slot binary genealogy tree and the left and right available sales, fetched by a
 * POST request and redrawn whenever the fragment resumes. onActivityCreated builds the database,
 * globals and API helpers that every other method uses, so nothing that loads data should run
 * before it; onResume then loads the tree for the stored user id. loadGenealogy is the single path
 * for every load: the resume call, the fifteen slot taps and the username search all pass it a key
 * and a search type. Its callback fills the image and username views and stores each slot's user
 * id in the personNID fields, which the slot taps later read back as their next search key. The
 * two link buttons copy a link, built from the stored username with a /left or /right suffix, to
 * the clipboard.
 */
package com.jalnono.wonproject.side_navigations.genealogy;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.picasso.Picasso;
import com.jalnono.wonproject.R;
import com.jalnono.wonproject.globals.Endpoints;
import com.jalnono.wonproject.globals.API;
import com.jalnono.wonproject.globals.DatabaseHelper;
import com.jalnono.wonproject.globals.Globals;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GenealogyFragment extends Fragment {

    /**
     * Prefix for the mGlobals.log calls so this fragment's lifecycle messages can be told apart.
     */
    public static final String TAG = "GenealogyFragment";

    /**
     * Bound by ButterKnife.bind in onCreateView, so these are null until then; the sales and slot
     * views are written only from the loadGenealogy response callback.
     */
    @BindView(R.id.tv_right_available_sales) TextView tvRightAvailableSales;
    @BindView(R.id.tv_left_available_sales) TextView tvLeftAvailableSales;
    @BindView(R.id.iv_level_four_right_4) ImageView ivLevelFourRight4;
    @BindView(R.id.iv_level_four_right_3) ImageView ivLevelFourRight3;
    @BindView(R.id.iv_level_four_right_2) ImageView ivLevelFourRight2;
    @BindView(R.id.iv_level_four_right_1) ImageView ivLevelFourRight1;
    @BindView(R.id.iv_level_four_left_4) ImageView ivLevelFourLeft4;
    @BindView(R.id.iv_level_four_left_3) ImageView ivLevelFourLeft3;
    @BindView(R.id.iv_level_four_left_2) ImageView ivLevelFourLeft2;
    @BindView(R.id.iv_level_four_left_1) ImageView ivLevelFourLeft1;
    @BindView(R.id.iv_level_three_right_2) ImageView ivLevelThreeRight2;
    @BindView(R.id.iv_level_three_right_1) ImageView ivLevelThreeRight1;
    @BindView(R.id.iv_level_three_left_2) ImageView ivLevelThreeLeft2;
    @BindView(R.id.iv_level_three_left_1) ImageView ivLevelThreeLeft1;
    @BindView(R.id.iv_level_two_right) ImageView ivLevelTwoRight;
    @BindView(R.id.iv_level_two_left) ImageView ivLevelTwoLeft;
    @BindView(R.id.iv_top) ImageView ivTop;
    @BindView(R.id.tv_top_username) TextView tvTopUsername;
    @BindView(R.id.tv_level_three_left_1) TextView tvLevelThreeLeft1;
    @BindView(R.id.tv_level_three_left_2) TextView tvLevelThreeLeft2;
    @BindView(R.id.tv_level_four_left_1) TextView tvLevelFourLeft1;
    @BindView(R.id.tv_level_four_left_2) TextView tvLevelFourLeft2;
    @BindView(R.id.tv_level_four_left_3) TextView tvLevelFourLeft3;
    @BindView(R.id.tv_level_four_left_4) TextView tvLevelFourLeft4;
    @BindView(R.id.tv_level_two_left) TextView tvLevelTwoLeft;
    @BindView(R.id.tv_level_two_right) TextView tvLevelTwoRight;
    @BindView(R.id.tv_level_four_right_4) TextView tvLevelFourRight4;
    @BindView(R.id.tv_level_four_right_3) TextView tvLevelFourRight3;
    @BindView(R.id.tv_level_four_right_2) TextView tvLevelFourRight2;
    @BindView(R.id.tv_level_four_right_1) TextView tvLevelFourRight1;
    @BindView(R.id.tv_level_three_right_2) TextView tvLevelThreeRight2;
    @BindView(R.id.tv_level_three_right_1) TextView tvLevelThreeRight1;

    /**
     * Username search box; validateField checks it and its layout, and removeError is applied to
     * the layout on user_id loads.
     */
    @BindView(R.id.til_username) TextInputLayout tilUsername;
    @BindView(R.id.edt_username) TextInputEditText etUsername;

    /**
     * Binding handle returned by ButterKnife.bind in onCreateView.
     */
    Unbinder unbinder; // for butterknife
    /**
     * Created in onActivityCreated; the click handlers, onResume and loadGenealogy all dereference
     * these, so they must not run before that callback.
     */
    DatabaseHelper mDatabaseHelper;
    API mAPI;
    Globals mGlobals;

    /**
     * User id last shown in each slot, numbered level by level and left to right: 1 is the top,
     * 2-3 level two, 4-7 level three, 8-15 level four. Each starts at 0, and loadGenealogy refuses
     * the key "0", so tapping a slot before the first successful response sends nothing.
     */
    Integer person1ID = 0;
    Integer person2ID = 0;
    Integer person3ID = 0;
    Integer person4ID = 0;
    Integer person5ID = 0;
    Integer person6ID = 0;
    Integer person7ID = 0;
    Integer person8ID = 0;
    Integer person9ID = 0;
    Integer person10ID = 0;
    Integer person11ID = 0;
    Integer person12ID = 0;
    Integer person13ID = 0;
    Integer person14ID = 0;
    Integer person15ID = 0;

    /**
     * Each slot tap reloads with that slot's stored id as a user_id search; e.g. if person5ID
     * holds 42, tapping ll_person5 sends user_id=42 with search_type user_id.
     */
    @OnClick(R.id.ll_person1)
    public void loadPerson1() {
        loadGenealogy(String.valueOf(person1ID), "user_id");
    }
    @OnClick(R.id.ll_person2)
    public void loadPerson2() {
        loadGenealogy(String.valueOf(person2ID), "user_id");
    }
    @OnClick(R.id.ll_person3)
    public void loadPerson3() {
        loadGenealogy(String.valueOf(person3ID), "user_id");
    }
    @OnClick(R.id.ll_person4)
    public void loadPerson4() {
        loadGenealogy(String.valueOf(person4ID), "user_id");
    }
    @OnClick(R.id.ll_person5)
    public void loadPerson5() {
        loadGenealogy(String.valueOf(person5ID), "user_id");
    }
    @OnClick(R.id.ll_person6)
    public void loadPerson6() {
        loadGenealogy(String.valueOf(person6ID), "user_id");
    }
    @OnClick(R.id.ll_person7)
    public void loadPerson7() {
        loadGenealogy(String.valueOf(person7ID), "user_id");
    }
    @OnClick(R.id.ll_person8)
    public void loadPerson8() {
        loadGenealogy(String.valueOf(person8ID), "user_id");
    }
    @OnClick(R.id.ll_person9)
    public void loadPerson9() {
        loadGenealogy(String.valueOf(person9ID), "user_id");
    }
    @OnClick(R.id.ll_person10)
    public void loadPerson10() {
        loadGenealogy(String.valueOf(person10ID), "user_id");
    }
    @OnClick(R.id.ll_person11)
    public void loadPerson11() {
        loadGenealogy(String.valueOf(person11ID), "user_id");
    }
    @OnClick(R.id.ll_person12)
    public void loadPerson12() {
        loadGenealogy(String.valueOf(person12ID), "user_id");
    }
    @OnClick(R.id.ll_person13)
    public void loadPerson13() {
        loadGenealogy(String.valueOf(person13ID), "user_id");
    }
    @OnClick(R.id.ll_person14)
    public void loadPerson14() {
        loadGenealogy(String.valueOf(person14ID), "user_id");
    }
    @OnClick(R.id.ll_person15)
    public void loadPerson15() {
        loadGenealogy(String.valueOf(person15ID), "user_id");
    }

    /**
     * Appends the stored username and "/left" to Endpoints.MAIN_URL, so a stored username abc
     * gives MAIN_URL followed by abc/left, and puts it on the clipboard as plain text labelled
     * link.
     */
    @OnClick(R.id.btn_left_link) public void copyLeftLink() {
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("link", Endpoints.MAIN_URL + mDatabaseHelper.getUsername() + "/left");
        clipboard.setPrimaryClip(clip);
        mGlobals.toast("Left link copied to clipboard.");
    }
    /**
     * Same as copyLeftLink but with the /right suffix and its own toast.
     */
    @OnClick(R.id.btn_right_link) public void copyRightLink() {
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("link", Endpoints.MAIN_URL + mDatabaseHelper.getUsername() + "/right");
        clipboard.setPrimaryClip(clip);
        mGlobals.toast("Right link copied to clipboard.");
    }
    /**
     * Trims surrounding spaces first, so "  abc " is searched as abc; the validation guard in
     * loadGenealogy decides whether a request goes out.
     */
    @OnClick(R.id.btn_search) public void search() {
        loadGenealogy(etUsername.getText().toString().trim(), "username");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must follow inflation because ButterKnife looks the ids up inside this view.
        View view = inflater.inflate(R.layout.fragment_genealogy, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // These helpers must exist before onResume, which the fragment lifecycle calls after this
        // method.
        mDatabaseHelper = new DatabaseHelper(getActivity().getApplicationContext());
        mGlobals = new Globals(getActivity().getApplicationContext());
        mAPI = new API(getActivity().getApplicationContext());

        mGlobals.log(TAG, "onActivityCreated():");
        // Revalidates the username on every edit rather than only when Search is pressed.
        etUsername.addTextChangedListener(new MyTextWatcher(etUsername));
    }

    /**
     * method is called whenever the fragment is accessed
     *
     */
    @Override
    public void onResume() {
        super.onResume();
        mGlobals.log(TAG, "onResume():");
        // Runs on every resume, so coming back to this screen replaces any searched or tapped tree
        // with the stored user's own tree.
        loadGenealogy(String.valueOf(mDatabaseHelper.getUserID()), "user_id");
    }

    /**
     * searchKey is a user id or a username according to searchType; the method returns without a
     * request on a failed username validation or a key of "0", and otherwise posts a
     * load_genealogy request whose reply redraws all fifteen slots.
     */
    public void loadGenealogy(String searchKey, String searchType) {
        // validateField comes first in the &&, so it runs on every load whatever the type; only a
        // username search is abandoned when it reports failure, and user_id loads ignore its
        // result.
        if (!mGlobals.validateField(tilUsername, etUsername, true, getString(R.string.err_msg_username)) && searchType.equals("username")) return;
        // Stops taps on slots still holding their initial 0 id, or a 0 id stored from the last
        // response.
        if (searchKey.equals("0")) return;

        // Any search type other than user_id sends the key under username; e.g. ("abc",
        // "username") builds task=load_genealogy, username=abc, search_type=username.
        String searchField = "user_id";
        if (searchType.equals("user_id")) {
            // A user_id load does not use the search box, so removeError is applied to its layout
            // after the validation call above has run on it.
            mGlobals.removeError(tilUsername);
        } else {
            searchField = "username";
        }

        Map<String, String> parameters = new HashMap<>();
        parameters.put("task", "load_genealogy");
        parameters.put(searchField, searchKey);
        parameters.put("search_type", searchType);

        // The reply arrives later in this callback; the slot ids and views change only there.
        mAPI.api_request("POST", Endpoints.API_GENEALOGY, parameters, true, getActivity(), new API.VolleyCallback() {
            @Override
            public void onResponseCallback(String result) {
                try {
                    // Gson reads only status_message and the valid flag; a missing key makes get
                    // return null and the getter call that follows throws, which lands in the
                    // catch below.
                    JsonElement jelement = new JsonParser().parse(result);
                    JsonObject jobject = jelement.getAsJsonObject();
                    String status_message = jobject.get("status_message").getAsString();
                    Boolean valid = jobject.get("valid").getAsBoolean();

                    if (valid) {
                        String userID;
                        String username;
                        String name;
                        String image;
                        String leftAvailSales;
                        String rightAvailSales;
                        // The same text is parsed again with org.json to walk the data object; its
                        // getters throw JSONException on a missing key, which stops the update at
                        // that point.
                        JSONObject jsonObject = new JSONObject(result);
                        JSONObject data = jsonObject.getJSONObject("data");
                        JSONObject person;

                        // points carries both sales totals as strings shown after a dollar sign;
                        // e.g. left_points "120" displays as Left Available Sales: $120.
                        person = data.getJSONObject("points");
                        leftAvailSales = person.getString("left_points");
                        rightAvailSales = person.getString("right_points");
                        tvLeftAvailableSales.setText(String.format("Left Available Sales: $%s", leftAvailSales));
                        tvRightAvailableSales.setText(String.format("Right Available Sales: $%s", rightAvailSales));

                        // Slots are filled in order 1 to 15, each storing its id before loading
                        // its image and bracketed username, so username abc shows as [abc]; slots
                        // 2n and 2n+1 go one level below slot n on the same side, e.g. person2
                        // (level two left) is followed by person4 and person5 (level three left 1
                        // and 2).
                        person = data.getJSONObject("person1");
                        userID = person.getString("user_id");
                        username = person.getString("username");
                        name = person.getString("title");
                        image = person.getString("image");
                        // Integer.valueOf throws NumberFormatException for a non-numeric id;
                        // because the earlier slots are already updated, a failure part way leaves
                        // the earlier slots new and the later slots from the previous load.
                        person1ID = Integer.valueOf(userID);
                        // The placeholder icon shows while Picasso fetches IMAGE_URL followed by
                        // the image value.
                        Picasso.get().load(Endpoints.IMAGE_URL + image).placeholder(R.drawable.ic_person_black_24dp).into(ivTop);
                        tvTopUsername.setText(String.format("[%s]", username));

                        person = data.getJSONObject("person2");
                        userID = person.getString("user_id");
                        username = person.getString("username");
                        name = person.getString("title");
                        image = person.getString("image");
                        person2ID = Integer.valueOf(userID);
                        Picasso.get().load(Endpoints.IMAGE_URL + image).placeholder(R.drawable.ic_person_black_24dp).into(ivLevelTwoLeft);
                        tvLevelTwoLeft.setText(String.format("[%s]", username));

                        person = data.getJSONObject("person3");
                        userID = person.getString("user_id");
                        username = person.getString("username");
                        name = person.getString("title");
                        image = person.getString("image");
                        person3ID = Integer.valueOf(userID);
                        Picasso.get().load(Endpoints.IMAGE_URL + image).placeholder(R.drawable.ic_person_black_24dp).into(ivLevelTwoRight);
                        tvLevelTwoRight.setText(String.format("[%s]", username));

                        person = data.getJSONObject("person4");
                        userID = person.getString("user_id");
                        username = person.getString("username");
                        name = person.getString("title");
                        image = person.getString("image");
                        person4ID = Integer.valueOf(userID);
                        Picasso.get().load(Endpoints.IMAGE_URL + image).placeholder(R.drawable.ic_person_black_24dp).into(ivLevelThreeLeft1);
                        tvLevelThreeLeft1.setText(String.format("[%s]", username));

                        person = data.getJSONObject("person5");
                        userID = person.getString("user_id");
                        username = person.getString("username");
                        name = person.getString("title");
                        image = person.getString("image");
                        person5ID = Integer.valueOf(userID);
                        Picasso.get().load(Endpoints.IMAGE_URL + image).placeholder(R.drawable.ic_person_black_24dp).into(ivLevelThreeLeft2);
                        tvLevelThreeLeft2.setText(String.format("[%s]", username));

                        person = data.getJSONObject("person6");
                        userID = person.getString("user_id");
                        username = person.getString("username");
                        name = person.getString("title");
                        image = person.getString("image");
                        person6ID = Integer.valueOf(userID);
                        Picasso.get().load(Endpoints.IMAGE_URL + image).placeholder(R.drawable.ic_person_black_24dp).into(ivLevelThreeRight1);
                        tvLevelThreeRight1.setText(String.format("[%s]", username));

                        person = data.getJSONObject("person7");
                        userID = person.getString("user_id");
                        username = person.getString("username");
                        name = person.getString("title");
                        image = person.getString("image");
                        person7ID = Integer.valueOf(userID);
                        Picasso.get().load(Endpoints.IMAGE_URL + image).placeholder(R.drawable.ic_person_black_24dp).into(ivLevelThreeRight2);
                        tvLevelThreeRight2.setText(String.format("[%s]", username));

                        person = data.getJSONObject("person8");
                        userID = person.getString("user_id");
                        username = person.getString("username");
                        name = person.getString("title");
                        image = person.getString("image");
                        person8ID = Integer.valueOf(userID);
                        Picasso.get().load(Endpoints.IMAGE_URL + image).placeholder(R.drawable.ic_person_black_24dp).into(ivLevelFourLeft1);
                        tvLevelFourLeft1.setText(String.format("[%s]", username));

                        person = data.getJSONObject("person9");
                        userID = person.getString("user_id");
                        username = person.getString("username");
                        name = person.getString("title");
                        image = person.getString("image");
                        person9ID = Integer.valueOf(userID);
                        Picasso.get().load(Endpoints.IMAGE_URL + image).placeholder(R.drawable.ic_person_black_24dp).into(ivLevelFourLeft2);
                        tvLevelFourLeft2.setText(String.format("[%s]", username));

                        person = data.getJSONObject("person10");
                        userID = person.getString("user_id");
                        username = person.getString("username");
                        name = person.getString("title");
                        image = person.getString("image");
                        person10ID = Integer.valueOf(userID);
                        Picasso.get().load(Endpoints.IMAGE_URL + image).placeholder(R.drawable.ic_person_black_24dp).into(ivLevelFourLeft3);
                        tvLevelFourLeft3.setText(String.format("[%s]", username));

                        person = data.getJSONObject("person11");
                        userID = person.getString("user_id");
                        username = person.getString("username");
                        name = person.getString("title");
                        image = person.getString("image");
                        person11ID = Integer.valueOf(userID);
                        Picasso.get().load(Endpoints.IMAGE_URL + image).placeholder(R.drawable.ic_person_black_24dp).into(ivLevelFourLeft4);
                        tvLevelFourLeft4.setText(String.format("[%s]", username));

                        person = data.getJSONObject("person12");
                        userID = person.getString("user_id");
                        username = person.getString("username");
                        name = person.getString("title");
                        image = person.getString("image");
                        person12ID = Integer.valueOf(userID);
                        Picasso.get().load(Endpoints.IMAGE_URL + image).placeholder(R.drawable.ic_person_black_24dp).into(ivLevelFourRight1);
                        tvLevelFourRight1.setText(String.format("[%s]", username));

                        person = data.getJSONObject("person13");
                        userID = person.getString("user_id");
                        username = person.getString("username");
                        name = person.getString("title");
                        image = person.getString("image");
                        person13ID = Integer.valueOf(userID);
                        Picasso.get().load(Endpoints.IMAGE_URL + image).placeholder(R.drawable.ic_person_black_24dp).into(ivLevelFourRight2);
                        tvLevelFourRight2.setText(String.format("[%s]", username));

                        person = data.getJSONObject("person14");
                        userID = person.getString("user_id");
                        username = person.getString("username");
                        name = person.getString("title");
                        image = person.getString("image");
                        person14ID = Integer.valueOf(userID);
                        Picasso.get().load(Endpoints.IMAGE_URL + image).placeholder(R.drawable.ic_person_black_24dp).into(ivLevelFourRight3);
                        tvLevelFourRight3.setText(String.format("[%s]", username));

                        person = data.getJSONObject("person15");
                        userID = person.getString("user_id");
                        username = person.getString("username");
                        name = person.getString("title");
                        image = person.getString("image");
                        person15ID = Integer.valueOf(userID);
                        Picasso.get().load(Endpoints.IMAGE_URL + image).placeholder(R.drawable.ic_person_black_24dp).into(ivLevelFourRight4);
                        tvLevelFourRight4.setText(String.format("[%s]", username));

                    } else {
                        // An invalid reply shows the server's status_message and leaves every slot
                        // and stored id as it was.
                        mGlobals.dialog(status_message, getActivity());
                    }
                } catch (Exception e) {
                    // Any parse, lookup or number failure shows the raw reply text followed by the
                    // exception description.
                    mGlobals.dialog(result + e.toString(), getActivity());
                }
            }
        });
    }

    /**
     * Keeps the watched view so one watcher class can branch on its id; only edt_username is
     * handled, and any other id falls through with no effect.
     */
    private class MyTextWatcher implements TextWatcher {
        private View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        /**
         * Only the after-change hook is needed, so the other two are left empty.
         */
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

        public void afterTextChanged(Editable editable) {
            switch (view.getId()) {
                case R.id.edt_username:
                    // The same check as loadGenealogy's guard, run here so the field's error state
                    // follows the user's typing.
                    mGlobals.validateField(tilUsername, etUsername, true, getString(R.string.err_msg_username));
                    break;
            }
        }
    }

}
