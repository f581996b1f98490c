/*
 * Shows a pick-one list of a module's languages and hands the chosen language back to the caller.
 * The constructor takes the language list, the module and a listener, and onCreate binds the views
 * and fills the ListView through the inner AdapterLanguageOptions. The adapter alone holds the
 * selection, as a row index. When Go is tapped, the dialog asks the adapter for the chosen
 * language, passes it to the listener and closes. With nothing chosen it shows a toast and stays
 * open.
 */
package com.zennenor.sampark.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennenor.sampark.R;
import com.zennenor.sampark.model.ModelCourseDetails;
import com.zennenor.sampark.model.ModelCourseModules;
import com.zennenor.sampark.model.ModelGetMultiLangModule;
import com.zennenor.sampark.service.APIInterface;
import com.zennenor.sampark.service.ServiceClass;
import com.zennenor.sampark.utils.LogPrint;
import com.zennenor.sampark.utils.SessionStore;
import com.zennenor.sampark.view.CourseDetailsNewActivity;

import java.util.List;

public class SelectModuleLanguageDialog extends Dialog {

    @BindView(R.id.language_list)
    ListView moduleLangList;
    @BindView(R.id.btnLangGo)
    AppCompatButton btnGoWithLang;
    @BindView(R.id.btnCloseLang)
    LinearLayout btnCloseLangDialog;

    /**
     * Typed as the activity rather than a plain Context so onCreate can read its
     * modelCourseDetails field. The adapter also uses it to get the layout inflater.
     */
    CourseDetailsNewActivity mContext;
    ModelCourseDetails modelCourseDetails;
    List<ModelGetMultiLangModule>getMultiLangModules;
    private ModelCourseModules modelCourseModules;
    String access_token;
    private String actionPreference;
    private AdapterLanguageOptions adapterLanguageOptions;
    APIInterface courseBaseAPIService;
    /**
     * Called at most once per Go tap, and only with a non-empty language value.
     */
    setOnGoClickListener mListener;

    public SelectModuleLanguageDialog(CourseDetailsNewActivity context,
                                      List<ModelGetMultiLangModule> modelGetMultiLangModule,
                                      ModelCourseModules modelCourseModules,
                                      setOnGoClickListener goClickListener) {
        super(context);
        this.mContext = context;
        this.getMultiLangModules = modelGetMultiLangModule;
        this.modelCourseModules = modelCourseModules;
        this.mListener = goClickListener;
    }

    /**
     * Receives the value from ModelGetMultiLangModule.getLanguage() for the chosen row, not the
     * text shown on the radio button.
     */
    public interface setOnGoClickListener {
        void onGoClickListener(String language);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_lang_list_dialog);
        ButterKnife.bind(this);
        modelCourseDetails = mContext.modelCourseDetails;

        // The header value is the token type and the token joined by a space. A failure here, such
        // as an absent login response, is only logged, so the list and buttons are still set up.
        try {
            access_token = SessionStore.modelLoginResponse.getToken_type() + " " + SessionStore.modelLoginResponse.getAccess_token();
            courseBaseAPIService = ServiceClass.courseBaseUrlRetrofitClient().create(APIInterface.class);
        } catch (Exception ex) {
            LogPrint.errorStack(ex);
        }

        adapterLanguageOptions = new AdapterLanguageOptions(getMultiLangModules);
        moduleLangList.setAdapter(adapterLanguageOptions);

        btnGoWithLang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String selectedLang = adapterLanguageOptions.getSelectedItem();
                    // getSelectedItem returns an empty string while no row has been picked, so
                    // this branch means "nothing chosen yet".
                    if (selectedLang.equals("")) {
                        Toast.makeText(mContext, getContext().getResources().getString(R.string.err_msg_select_lang), Toast.LENGTH_SHORT).show();
                    } else {
                        // The dialog is dismissed only after the listener has run. With a null
                        // listener, tapping Go with a selection does nothing, and the dialog stays
                        // open.
                        if (mListener != null) {
                            mListener.onGoClickListener(selectedLang);
                            dismiss();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        btnCloseLangDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * Tracks one selected row for the list, so the radio buttons act as a single group even though
     * each sits in its own row layout.
     */
    public class AdapterLanguageOptions extends BaseAdapter {
        /**
         * -1 means no selection. Any other value is an index into getMultiLangModules.
         */
        private int selectedPosition = -1;
        List<ModelGetMultiLangModule> getMultiLangModules;
        private LayoutInflater inflater;

        public class Holder {
            private RadioButton radioOption;
            private CardView cardContainer;
        }

        public AdapterLanguageOptions(List<ModelGetMultiLangModule> getMultiLangModules) {
            this.getMultiLangModules = getMultiLangModules;
            inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return getMultiLangModules.size();
        }

        @Override
        public Object getItem(int position) {
            return getMultiLangModules.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // ListView needs at least one view type, so an empty list reports 1 instead of 0. With
            // 3 languages this returns 3.
            return (getMultiLangModules.size() == 0) ? 1 : getMultiLangModules.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Using the position as the type makes every row its own type, so ListView hands back
            // a recycled view only for the same position. With 3 languages the types are 0, 1 and
            // 2.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            try {
                Holder holder = new Holder();
                // New rows get their holder stored as the view tag. Recycled rows read it back, so
                // findViewById runs once per row view.
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_module_lanuage_name, parent, false);
                    holder.radioOption = convertView.findViewById(R.id.radioOptionModuleLanguage);
                    holder.cardContainer = convertView.findViewById(R.id.cardContainer);
                    convertView.setTag(holder);
                } else {
                    holder = (Holder) convertView.getTag();
                }
                ModelGetMultiLangModule modelGetMultiLangModule = getMultiLangModules.get(position);
                holder.radioOption.setText(modelGetMultiLangModule.getLangToDisplay());
                // The checked state is rebuilt from selectedPosition on every bind, so a recycled
                // view never keeps a stale check mark.
                holder.radioOption.setChecked(position == selectedPosition);
                // The row index travels on the button's tag, so the shared click handler knows
                // which row was tapped.
                holder.radioOption.setTag(position);
                holder.radioOption.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemCheckChanged(v);
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }

        private void itemCheckChanged(View v) {
            // Stores the tapped row and rebinds all visible rows. For example, tapping row 2 while
            // row 0 is checked sets selectedPosition to 2, and the redraw unchecks row 0.
            selectedPosition = (Integer) v.getTag();
            notifyDataSetChanged();
        }

        public String getSelectedItem() {
            // Returns the language value of the chosen row, not its display label, or an empty
            // string when nothing is chosen.
            return selectedPosition != -1 ? getMultiLangModules.get(selectedPosition).getLanguage() : "";
        }


    }
}
