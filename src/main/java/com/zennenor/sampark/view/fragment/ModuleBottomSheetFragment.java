/*
 * Opens a bottom sheet for one course module that offers two actions. One shows the module's topic
 * list, the other fetches the module's language versions and shows a language chooser. The module
 * and course come from the constructor, or are restored from the arguments in onCreate, where the
 * token and API service are also prepared; onCreateView then reads the module and
 * onActivityCreated wires the two taps. Each action opens its dialog on the host activity and then
 * dismisses the sheet. A URL chosen in the language dialog is passed, with the module, to the
 * setOnLanguageContentURL listener.
 */
package com.zennenor.sampark.view.fragment;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennenor.sampark.R;
import com.zennenor.sampark.dialog.SelectModuleLanguageDialog;
import com.zennenor.sampark.dialog.TopicsListDialog;
import com.zennenor.sampark.model.ModelCourseDetails;
import com.zennenor.sampark.model.ModelCourseModules;
import com.zennenor.sampark.model.ModelGetMultiLangModule;
import com.zennenor.sampark.service.APIInterface;
import com.zennenor.sampark.service.ServiceClass;
import com.zennenor.sampark.utils.LogPrint;
import com.zennenor.sampark.utils.SessionStore;
import com.zennenor.sampark.view.CourseDetailsNewActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;

import java.net.HttpURLConnection;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ModuleBottomSheetFragment extends BottomSheetDialogFragment {
    View rootView;

    @BindView(R.id.textTopics)
    AppCompatTextView textScheduleTopics;

    @BindView(R.id.textLanguage)
    AppCompatTextView textModuleLang;

    @BindView(R.id.layout_language)
    LinearLayout linearLayout;

    @BindView(R.id.layout_bottomsheet)
    LinearLayout bootomSheet;

    /**
     * Held in fields so that the anonymous dismiss listeners can reach the dialog they belong to.
     */
    private TopicsListDialog topicsListDialog;

    private SelectModuleLanguageDialog moduleLanguageDialog;

    /**
     * Only the three-argument constructor sets this; it is not kept in the arguments, so a sheet
     * rebuilt through the no-argument constructor has no listener.
     */
    private setOnLanguageContentURL onLanguageContentURLListener;

    private ModelCourseModules modelCourseModules;

    private ModelCourseDetails modelCourseDetail;

    APIInterface courseBaseAPIService;
    /**
     * Set only by a 200 response with a body; otherwise the chooser is opened with the previous
     * list, or null on the first attempt.
     */
    List<ModelGetMultiLangModule> multiLangModuleList;
    String access_token;

    private BottomSheetBehavior sheetBehavior;

    /** The framework's, when it makes the sheet again: the module and course come from the arguments. */
    public ModuleBottomSheetFragment() {
    }

    /**
     * The module, course and listener are taken from this constructor; the module and course are
     * kept in the arguments too. The listener may be null, in which case a chosen URL is dropped.
     */
    public ModuleBottomSheetFragment(ModelCourseModules modelCourseModules, ModelCourseDetails modelCourseDetail, setOnLanguageContentURL onLanguageContentURLListener) {
        this.modelCourseModules = modelCourseModules;
        this.modelCourseDetail = modelCourseDetail;
        this.onLanguageContentURLListener = onLanguageContentURLListener;
        Bundle arguments = new Bundle();
        arguments.putParcelable("modelCourseModules", modelCourseModules);
        arguments.putString("modelCourseDetail", new Gson().toJson(modelCourseDetail));
        setArguments(arguments);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the no-argument path leaves the module null; the course detail comes back through
        // Gson because it was stored as a JSON string, not as a Parcelable.
        if (modelCourseModules == null) {
            modelCourseModules = getArguments().getParcelable("modelCourseModules");
            modelCourseDetail = new Gson().fromJson(getArguments().getString("modelCourseDetail"), ModelCourseDetails.class);
        }
        // If the session has no login response, the token and service stay null; a later language
        // tap then fails inside getMultiLangModule's try, and the error is only logged.
        try {
            access_token = SessionStore.modelLoginResponse.getToken_type() + " " + SessionStore.modelLoginResponse.getAccess_token();
            courseBaseAPIService = ServiceClass.courseBaseUrlRetrofitClient().create(APIInterface.class);
        } catch (Exception ex) {
            LogPrint.errorStack(ex);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.module_bottomsheet, container, false);

        ButterKnife.bind(this, rootView);

        // The language row is hidden for modules that are not multilingual, so the language
        // request can only start for multilingual ones.
        if (!modelCourseModules.isMultilingual()) {
            linearLayout.setVisibility(View.GONE);
        }

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Listeners are attached here, after onCreateView has bound the views they use.
        textScheduleTopics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTopicListDialog();
            }
        });

        textModuleLang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMultiLangModule(modelCourseModules);
            }
        });
    }

    private void showTopicListDialog() {
        // The host must be a CourseDetailsNewActivity; a failed cast or any other error is printed
        // and the sheet stays open.
        try {
            topicsListDialog = new TopicsListDialog((CourseDetailsNewActivity) getActivity(), modelCourseModules);
            topicsListDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            topicsListDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            topicsListDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    topicsListDialog.dismiss();
                }
            });

            // The dialog is built on the activity rather than on the sheet, so dismissing the
            // sheet right after showing it leaves the dialog open.
            topicsListDialog.show();
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void getMultiLangModule(ModelCourseModules modelCourseModules) {
        try {
            // Asks for the module's language versions by course id and module id, using the same
            // authorization value as the rest of the app.
            courseBaseAPIService.getMultiLanguageModule(access_token, modelCourseDetail.getCourseId(), modelCourseModules.getModuleId()).enqueue(new Callback<List<ModelGetMultiLangModule>>() {
                @Override
                public void onResponse(Call<List<ModelGetMultiLangModule>> call, Response<List<ModelGetMultiLangModule>> response) {
                    try {
                        if (response.body() != null && response.code() == HttpURLConnection.HTTP_OK) {
                            multiLangModuleList = response.body();
                        }
                        // The chooser opens even when the request returned no usable list; its Go
                        // callback forwards the URL and this module to the listener.
                        moduleLanguageDialog = new SelectModuleLanguageDialog((CourseDetailsNewActivity) getActivity(), multiLangModuleList, modelCourseModules, new SelectModuleLanguageDialog.setOnGoClickListener() {
                            @Override
                            public void onGoClickListener(String contentURL) {
                                if (onLanguageContentURLListener != null) {
                                    onLanguageContentURLListener.onLanguageContentURL(contentURL,modelCourseModules);
                                }
                            }
                        });

                        moduleLanguageDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        moduleLanguageDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

                        moduleLanguageDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                moduleLanguageDialog.dismiss();
                            }
                        });

                        moduleLanguageDialog.show();
                        // The sheet is closed only after the chooser is shown, so an exception
                        // above keeps the sheet open and is logged.
                        dismiss();

                    } catch (Exception e) {
                        LogPrint.e("TAG", "--> " + e.toString());
                    }
                }

                @Override
                public void onFailure(Call<List<ModelGetMultiLangModule>> call, Throwable t) {
                    LogPrint.e("TAG", "--> " + t.toString());
                }
            });
        } catch (Exception e) {
            LogPrint.e("TAG", "--> " + e.toString());
        }
    }

    /**
     * Implemented by the code that opens the sheet, to receive the content URL for the chosen
     * language together with its module.
     */
    public interface setOnLanguageContentURL {

        void onLanguageContentURL(String contentURL, ModelCourseModules modelCourseModules);
    }
}
