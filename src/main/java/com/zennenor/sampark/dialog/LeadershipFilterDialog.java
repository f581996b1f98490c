/*
 * Shows a leaderboard filter dialog with three inputs: an attribute spinner, a house or club
 * spinner and a rank stepper. When Go is pressed, the chosen values go to a registered listener.
 * onCreate binds the views and builds the API client and auth value in init. It then starts two
 * asynchronous requests, and each callback builds a list with a placeholder at index 0 and
 * installs it in a spinner. The Go handler reads spinner positions straight back into those same
 * lists, so the lists and adapters must stay in step, while the rank comes from the field's text
 * rather than from rankValue.
 */
package com.zennenor.sampark.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennenor.sampark.R;
import com.zennenor.sampark.model.ModelHousesMaster;
import com.zennenor.sampark.model.ModelSettings;
import com.zennenor.sampark.service.APIInterface;
import com.zennenor.sampark.service.Connectivity;
import com.zennenor.sampark.service.ServiceClass;
import com.zennenor.sampark.utils.LogPrint;
import com.zennenor.sampark.utils.SessionStore;
import com.zennenor.sampark.view.LeaderBoardActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
1. Atributes
2. Houses/Clubs
3. Rank From
* */

public class LeadershipFilterDialog extends Dialog{

    /**
     * The fields marked with BindView are filled by ButterKnife.bind in onCreate and are null
     * before that call.
     */
    @BindView(R.id.dialogLeaderClose)
    AppCompatImageView mDialogClose;

    private static final String TAG = "LeadershipFilterDialog";
    /**
     * The Retrofit service and the auth value are both set by init; access_token stays empty if
     * reading the session throws.
     */
    public APIInterface userBaseAPIService;
    private String access_token="";
    /**
     * The owning activity, used as the context for a toast and for both spinner adapters; it is
     * set by casting the constructor's context.
     */
    LeaderBoardActivity leaderBoardActivity;

    @BindView(R.id.leaderattributesSpinner)
    Spinner leaderFilterAttributeSpinner;
    @BindView(R.id.leaderHousesSpinner)
    Spinner leaderFilterHousesCategories;
    @BindView(R.id.btn_increment_rank)
    Button btnIncrementRank;
    @BindView(R.id.btn_decrement_rank)
    Button btnDecrementRank;
    @BindView(R.id.edit_rank_value)
    AppCompatEditText editRankValue;
    @BindView(R.id.button_reset)
    Button btnReset;
    @BindView(R.id.button_go)
    Button btnGo;

    /**
     * Raw settings from the last response with a body; they are only read to build
     * formedLeaderFilterList.
     */
    private List<ModelSettings> modelSettingsList;
    private List<ModelSettings> formedLeaderFilterList; // placeholder entry plus the configured TYPEAHEAD settings
    private ModelSettings modelSettingsFirst;
    /**
     * The houses as received; modelHousesMasterList below is this list with a "Select House" entry
     * in front, and it is what both the house spinner and Go index into.
     */
    private List<ModelHousesMaster> modelHousesResponseList;

    private ModelHousesMaster modelHousesMaster;
    private List<ModelHousesMaster> modelHousesMasterList;
    /**
     * Rank shown by the stepper, starting at 10; the buttons keep it between 5 and 100 in steps of
     * 5, but text typed into the field does not update it.
     */
    private int rankValue = 10;

    private OnGoClickListener onGoClickListener;
    /**
     * Receives the chosen attribute's configured column name, the house or club code (an empty
     * string when the selected entry's code is null) and the rank parsed from the field.
     */
    public interface OnGoClickListener {
        void goClickListener(String selectedConfiguredColumnName, String selectedHouseClubCode, int rankVal);
    }

    /**
     * Only one listener is kept, and a later call replaces the earlier one.
     */
    public void registerOnGoClickListener(OnGoClickListener listener){
        this.onGoClickListener = listener;

    }

    /**
     * The context must be a LeaderBoardActivity, otherwise the cast throws ClassCastException
     * during construction.
     */
    public LeadershipFilterDialog(Context context){
        super(context);
        leaderBoardActivity = (LeaderBoardActivity) context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind so the bound ids can be found, and init
        // must run before the requests because they use the service and token it builds.
        setContentView(R.layout.leadership_dialog);
        ButterKnife.bind(this);
        init();
        // Both requests are asynchronous and independent, so either spinner may fill first;
        // offline, neither spinner is filled but the buttons still get their listeners.
        if (Connectivity.isConnected(getContext())){
            getProfileData();
            getHouseCategories();
        }
        else {
            Toast.makeText(leaderBoardActivity, R.string.noInternet, Toast.LENGTH_SHORT).show();
        }

        setListener();
    }

    private void init(){
        try {
            userBaseAPIService = ServiceClass.userBaseUrlRetrofitClient().create(APIInterface.class);
            // Joins the token type and the access token with one space, for example "Bearer" and
            // "abc" give "Bearer abc".
            access_token = SessionStore.modelLoginResponse.getToken_type() + " " + SessionStore.modelLoginResponse.getAccess_token();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }


    private void setListener(){

        btnIncrementRank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    increment(editRankValue);
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        btnDecrementRank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    decrement(editRankValue);
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }
        });


        mDialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetFields();
            }
        });

        btnGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Go uses the field's text, not rankValue, so a typed value is honoured; empty
                    // or non-numeric text makes parseInt throw, the catch logs it and the dialog
                    // stays open.
                    final String selectedRankValue = editRankValue.getText().toString();
                    final int rankValue = Integer.parseInt(selectedRankValue);
                    // Spinner positions index the lists directly because each adapter wraps the
                    // same list object, and position 0 is the placeholder entry.
                    final int pos1 = leaderFilterAttributeSpinner.getSelectedItemPosition();
                    final int pos2 = leaderFilterHousesCategories.getSelectedItemPosition();
                    final String selectedConfiguredField = formedLeaderFilterList.get(pos1).getConfiguredColumnName(); //selected attribute
                    // If either response has not arrived, its list is still null, so the lookup
                    // throws into the catch below without dismissing.
                    final String selectedHouseCode =  modelHousesMasterList.get(pos2).getCode(); //selected House Club

                    if (onGoClickListener!=null && selectedHouseCode!=null){
                        onGoClickListener.goClickListener(selectedConfiguredField,selectedHouseCode,rankValue);
                    }
                    else {
                        onGoClickListener.goClickListener(selectedConfiguredField,"",rankValue);
                    }

                    // Dismissing comes after the listener call, so an exception anywhere above
                    // keeps the dialog open.
                    dismiss();
                }
                catch (Exception e){
                    LogPrint.errorStack(e);
                }
            }
        });


    }


    public void getProfileData() {

        try {
            // Requests the first page of at most 50 settings; settings beyond that page never
            // reach the spinner.
            final int PAGED  = 1;
            final int PAGESIZE = 50;
            userBaseAPIService.getUserSetting(access_token,PAGED,PAGESIZE).enqueue(new Callback<List<ModelSettings>>() {
                @Override
                public void onResponse(Call<List<ModelSettings>> call, Response<List<ModelSettings>> response) {
                    // Retrofit gives a null body for non-success responses, so an error status
                    // only logs and leaves the attribute spinner unfilled.
                    if (response.body() != null) {
                        modelSettingsList = response.body();
                        try {
                            formedLeaderFilterList = new ArrayList<>();
                            // The placeholder at index 0 shows "Select attributes"; pressing Go
                            // while it is selected passes its configured column name, the string
                            // "null".
                            modelSettingsFirst= new ModelSettings();
                            modelSettingsFirst.setConfigured(true);
                            modelSettingsFirst.setFieldType("TYPEAHEAD");
                            modelSettingsFirst.setChangedColumnName("Select attributes");
                            modelSettingsFirst.setConfiguredColumnName("null");
                            formedLeaderFilterList.add(modelSettingsFirst);

                            for (ModelSettings modelSettings : modelSettingsList) {
                                // Keeps only configured TYPEAHEAD settings, in server order; for
                                // example 5 settings of which 2 qualify give a 3-entry list
                                // counting the placeholder.
                                if (modelSettings.isConfigured() && modelSettings.getFieldType()!=null && modelSettings.getFieldType().equals("TYPEAHEAD")) {
                                    formedLeaderFilterList.add(modelSettings);
                                } else {
                                    LogPrint.e(TAG,"Skip this record");
                                }
                            }
                            // A new adapter replaces any earlier one, so another response rebuilds
                            // the spinner from scratch.
                            AdapterSpinner adapterSpinner = new AdapterSpinner(leaderBoardActivity,formedLeaderFilterList);
                            leaderFilterAttributeSpinner.setAdapter(adapterSpinner);
                        } catch (Exception e) {
                            LogPrint.e(TAG,"Exception--> "+ e.getMessage());
                        }
                    } else {
                        LogPrint.e(TAG,"Else Condition Executed");
                    }


                }

                @Override
                public void onFailure(Call<List<ModelSettings>> call, Throwable t) {
                    LogPrint.e(TAG,"onFailure");
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void getHouseCategories(){
        try{
            userBaseAPIService.getHouseCategories(access_token).enqueue(new Callback<List<ModelHousesMaster>>() {
                @Override
                public void onResponse(Call<List<ModelHousesMaster>> call, Response<List<ModelHousesMaster>> response) {
                    // Unlike the settings call, this one also requires status 200, and it shows a
                    // server error toast otherwise.
                    if (response.body()!=null && response.code()==200){
                        modelHousesResponseList = response.body();
                        try {
                            modelHousesMasterList = new ArrayList<>();
                            //0th element
                            modelHousesMaster = new ModelHousesMaster();
                            modelHousesMaster.setName("Select House");

                            modelHousesMasterList.add(modelHousesMaster);

                            for (ModelHousesMaster models : modelHousesResponseList){
                                modelHousesMasterList.add(models);
                            }

                        }
                        catch (Exception e){
                            LogPrint.e("LeadershipFilter","--> "+e);
                        }
                        // This runs outside the inner try, so the adapter is set even if building
                        // the list threw part way, and the spinner then shows the entries added so
                        // far.
                        AdapterHouseClubSpinner adapterHouseClubSpinner = new AdapterHouseClubSpinner(leaderBoardActivity,modelHousesMasterList);
                        leaderFilterHousesCategories.setAdapter(adapterHouseClubSpinner);

                    }
                    else {
                        Toast.makeText(getContext(), R.string.server_error, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<List<ModelHousesMaster>> call, Throwable t) {
                    // Network failures here, and exceptions while enqueuing below, show the same
                    // server error toast as a bad response.
                    Toast.makeText(getContext(), R.string.server_error, Toast.LENGTH_SHORT).show();
                }
            });
        }
        catch (Exception e){
            Toast.makeText(getContext(), R.string.server_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only a click at 100 disables the button, so reaching 100 takes one click and disabling takes
     * another: 95 becomes 100, and the next click disables.
     */
    private void increment(EditText editText){
        if (rankValue==100){
            //Out of maxSelectionLimit
            btnIncrementRank.setEnabled(false);
        }
        else {
            rankValue = rankValue+5;
            editText.setText(rankValue+"");
        }

    }

    /**
     * Stops at 5: from 10 a click gives 5, and a further click does nothing. Any decrement
     * re-enables increment, since the value is then below 100.
     */
    private void decrement(EditText editText){
        if (rankValue>5){
            rankValue = rankValue - 5;
            editText.setText(rankValue+"");
            btnIncrementRank.setEnabled(true);
        }

    }

    /**
     * Spinner adapter that shows each setting's changed column name; positions and ids equal list
     * indices.
     */
    public class AdapterSpinner extends BaseAdapter {
        List<ModelSettings> modelSettingsList;
        LayoutInflater inflater;

        public AdapterSpinner(Context context, List<ModelSettings> modelSettingsList){
            this.modelSettingsList = modelSettingsList;
            inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return modelSettingsList.size();
        }

        @Override
        public Object getItem(int i) {
            return modelSettingsList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            // Reuses the recycled row when one is given; BaseAdapter's drop-down view calls
            // getView too, so the closed spinner and its open list share this one-line layout.
            if (view==null){
                view = inflater.inflate(android.R.layout.simple_dropdown_item_1line,viewGroup,false);
            }
            ModelSettings modelSettings = modelSettingsList.get(i);
            // The cast relies on the inflated row's root being the text view itself.
            AppCompatTextView textReq = (AppCompatTextView) view;
            textReq.setText(modelSettings.getChangedColumnName());
            return view;
        }
    }


    /**
     * Same pattern as AdapterSpinner, showing each house or club name.
     */
    public class AdapterHouseClubSpinner extends BaseAdapter{
        List<ModelHousesMaster> houseClubsList;
        LayoutInflater inflater;
        public AdapterHouseClubSpinner(Context context,List<ModelHousesMaster> houseClubsList){
            this.houseClubsList = houseClubsList;
            inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return houseClubsList.size();
        }

        @Override
        public Object getItem(int i) {
            return houseClubsList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            if (view==null){
                view = inflater.inflate(android.R.layout.simple_dropdown_item_1line,viewGroup,false);
            }
            ModelHousesMaster modelHouseClubMaster = houseClubsList.get(i);
            AppCompatTextView textReq = (AppCompatTextView) view;
            textReq.setText(modelHouseClubMaster.getName());
            return view;
        }
    }


    /**
     * Returns both spinners to their placeholder at index 0 and the rank to 10, writing the rank
     * back to the field because Go reads the text.
     */
    private void resetFields(){
        leaderFilterAttributeSpinner.setSelection(0);
        leaderFilterHousesCategories.setSelection(0);
        rankValue = 10;
        editRankValue.setText(rankValue+"");
        btnIncrementRank.setEnabled(true);
    }


}
