/*
 * Declares the app's calls to its backend server as a Retrofit service interface, so no request
 * logic lives here: Retrofit turns each annotated method into a Call whose URL, headers and body
 * come from the annotations and the arguments, and decodes results with whatever converters the
 * Retrofit instance registers. Most methods take the Authorization header value as their first
 * argument. The login, password, OTP, version and on-premise lookups take no Authorization
 * argument, and the content download passes a whole header map instead. Relative paths resolve
 * against the base URL set on the Retrofit builder. Several results are typed to feed the path or
 * body of a later call, such as configuration IDs and authoring IDs.
 */
package com.zennenor.sampark.service;

import android.graphics.Bitmap;
import android.media.Image;

import com.zennenor.sampark.model.CertificateResponseModel;
import com.zennenor.sampark.model.CompetencyskillArray;
import com.zennenor.sampark.model.CourseEnrollModule;
import com.zennenor.sampark.model.GetUserPreferedLanguages;
import com.zennenor.sampark.model.LanguageModel;
import com.zennenor.sampark.model.ModelAdaptiveHeader;
import com.zennenor.sampark.model.ModelAdaptiveQuestion;
import com.zennenor.sampark.model.ModelAssessmentHeader;
import com.zennenor.sampark.model.ModelAssessmentQuestions;
import com.zennenor.sampark.model.ModelAssessmentReview;
import com.zennenor.sampark.model.ModelAssignSubmitResponse;
import com.zennenor.sampark.model.ModelAssignmentDetail;
import com.zennenor.sampark.model.ModelAssignmentResponse;
import com.zennenor.sampark.model.ModelAttendanceCalender;
import com.zennenor.sampark.model.ModelBookmarkingData;
import com.zennenor.sampark.model.ModelCalenderEvents;
import com.zennenor.sampark.model.ModelCalenderRequestBody;
import com.zennenor.sampark.model.ModelCentralLibrary;
import com.zennenor.sampark.model.ModelCentralLibraryCategory;
import com.zennenor.sampark.model.ModelChangePassword;
import com.zennenor.sampark.model.ModelCheckAssignmentRequest;
import com.zennenor.sampark.model.ModelContentCompletion;
import com.zennenor.sampark.model.ModelCourseCategory;
import com.zennenor.sampark.model.ModelCourseDetails;
import com.zennenor.sampark.model.ModelCourseSubcategory;
import com.zennenor.sampark.model.ModelDashboardConfiguration;
import com.zennenor.sampark.model.ModelDiscussionForum;
import com.zennenor.sampark.model.ModelDiscussionNew;
import com.zennenor.sampark.model.ModelEvalQuesMaster;
import com.zennenor.sampark.model.ModelEvalStoreInfo;
import com.zennenor.sampark.model.ModelFeedbackQuestion;
import com.zennenor.sampark.model.ModelFeedbackSubmit;
import com.zennenor.sampark.model.ModelForgotPassword;
import com.zennenor.sampark.model.ModelForgotPasswordRequest;
import com.zennenor.sampark.model.ModelGamificationVersions;
import com.zennenor.sampark.model.ModelGetMultiLangModule;
import com.zennenor.sampark.model.ModelHousesMaster;
import com.zennenor.sampark.model.ModelILTInfo;
import com.zennenor.sampark.model.ModelILTSchedule;
import com.zennenor.sampark.model.ModelInterestingArticle;
import com.zennenor.sampark.model.ModelInterestingArticleTopics;
import com.zennenor.sampark.model.ModelIsTermsAndPassword;
import com.zennenor.sampark.model.ModelJobAidRole;
import com.zennenor.sampark.model.ModelJobResponsibilities;
import com.zennenor.sampark.model.ModelKeyResultArea;
import com.zennenor.sampark.model.ModelLeaderBoard;
import com.zennenor.sampark.model.ModelLeaderBoardRequest;
import com.zennenor.sampark.model.ModelLoginResponse;
import com.zennenor.sampark.model.ModelMediaLibrary;
import com.zennenor.sampark.model.ModelMediaLibraryImage;
import com.zennenor.sampark.model.ModelMobilePermissions;
import com.zennenor.sampark.model.ModelMySuggestion;
import com.zennenor.sampark.model.ModelMySuperVisor;
import com.zennenor.sampark.model.ModelMyTeam;
import com.zennenor.sampark.model.ModelNewPassword;
import com.zennenor.sampark.model.ModelNewsUpdate;
import com.zennenor.sampark.model.ModelNotification;
import com.zennenor.sampark.model.ModelOnPremiseFlag;
import com.zennenor.sampark.model.ModelOpinionPoll;
import com.zennenor.sampark.model.ModelOpinionPollSubmit;
import com.zennenor.sampark.model.ModelOrganizationData;
import com.zennenor.sampark.model.ModelOrganizationDetails;
import com.zennenor.sampark.model.ModelPictureUpload;
import com.zennenor.sampark.model.ModelPolicyDocuments;
import com.zennenor.sampark.model.ModelPollSubmitResponse;
import com.zennenor.sampark.model.ModelPollTotal;
import com.zennenor.sampark.model.ModelPostAssessmentResponse;
import com.zennenor.sampark.model.ModelPostAttendance;
import com.zennenor.sampark.model.ModelPostAvailability;
import com.zennenor.sampark.model.ModelPostEvalResponse;
import com.zennenor.sampark.model.ModelPostRating;
import com.zennenor.sampark.model.ModelProcessEvalHeader;
import com.zennenor.sampark.model.ModelProcessEvalInfo;
import com.zennenor.sampark.model.ModelProfile;
import com.zennenor.sampark.model.ModelProfileRequest;
import com.zennenor.sampark.model.ModelPublication;
import com.zennenor.sampark.model.ModelQuizAnswersMaster;
import com.zennenor.sampark.model.ModelQuizCorner;
import com.zennenor.sampark.model.ModelQuizMaster;
import com.zennenor.sampark.model.ModelRatingNReviewMaster;
import com.zennenor.sampark.model.ModelRequestGetContentPath;
import com.zennenor.sampark.model.ModelResendOTPData;
import com.zennenor.sampark.model.ModelReviewQuizAnswers;
import com.zennenor.sampark.model.ModelRewardList;
import com.zennenor.sampark.model.ModelRewardPointDetails;
import com.zennenor.sampark.model.ModelScheduleDetails;
import com.zennenor.sampark.model.ModelSettings;
import com.zennenor.sampark.model.ModelSocialMediaContent;
import com.zennenor.sampark.model.ModelStartAssessment;
import com.zennenor.sampark.model.ModelSubmitAdaptiveAssessment;
import com.zennenor.sampark.model.ModelSubmitAssessment;
import com.zennenor.sampark.model.ModelSubmitEvaluation;
import com.zennenor.sampark.model.ModelSuggestionFileUpload;
import com.zennenor.sampark.model.ModelSupervisorDetails;
import com.zennenor.sampark.model.ModelSurvey;
import com.zennenor.sampark.model.ModelSurveyQuestion;
import com.zennenor.sampark.model.ModelSurveySubmitRequest;
import com.zennenor.sampark.model.ModelSurveySubmitResponse;
import com.zennenor.sampark.model.ModelTODOObject;
import com.zennenor.sampark.model.ModelTerms;
import com.zennenor.sampark.model.ModelTermsAndConditionsResponse;
import com.zennenor.sampark.model.ModelTopicList;
import com.zennenor.sampark.model.ModelUserCourse;
import com.zennenor.sampark.model.ModelUserCourseRequest;
import com.zennenor.sampark.model.ModelUserDeactivate;
import com.zennenor.sampark.model.ModelUserDetails;
import com.zennenor.sampark.model.ModelUserJobRoles;
import com.zennenor.sampark.model.ModelUserPreferences;
import com.zennenor.sampark.model.ModelUserProgress;
import com.zennenor.sampark.model.ModelUserProgressRequest;
import com.zennenor.sampark.model.ModelUserRequest;
import com.zennenor.sampark.model.ModelVerifyOTP;
import com.zennenor.sampark.model.ModelVersionHistory;
import com.zennenor.sampark.model.ModuleAuthoringDetails;
import com.zennenor.sampark.model.MyTeamImageModel;
import com.zennenor.sampark.model.UserCategory;
import com.zennenor.sampark.offline.models.CourseValues;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Retrofit.create builds the implementation at runtime. A returned Call sends nothing until
 * execute or enqueue is called, and each Call can run only once, so a retry needs clone. When the
 * Authorization string passed in is null, Retrofit leaves that header out of the request rather
 * than sending an empty one.
 */
public interface APIInterface {
    @Streaming
    @GET("api/v1/mycourses/getcontentfile/{CourseId}/{ModuleId}")
    Call<ResponseBody> downloadFileByUrl(@HeaderMap Map<String, String> headers, @Path("CourseId") int courseId, @Path("ModuleId") int moduleId);

    /**
     * The id fills the album segment, so this returns the images of one album;
     * getAllMediaLibraryList returns the album list itself.
     */
    @GET("api/v1/MediaLibrary/Album/{id}")
    Call<List<ModelMediaLibraryImage>> getMediaImageList(@Header("Authorization") String Authorization, @Path("id") int id);

    /**
     * Returns every album in one response, with no paging or filter arguments.
     */
    @GET("api/v1/MediaLibrary/Album")
    Call<List<ModelMediaLibrary>> getAllMediaLibraryList(@Header("Authorization") String Authorization);

    /**
     * The id selects one article category and the result holds that category's topics, the same
     * model type that searchInterestingArticle returns.
     */
    @GET("api/v1/InterestingArticles/ArticleCategoryById/{id}")
    Call<List<ModelInterestingArticleTopics>> getArticleTopics(@Header("Authorization") String Authorization, @Path("id") int id);

    /**
     * The trailing slash is part of the relative path and is sent exactly as written.
     */
    @GET("api/v1/InterestingArticles/ArticleCategoryGetAll/")
    Call<List<ModelInterestingArticle>> getInterestingArticleList(@Header("Authorization") String Authorization);

    /**
     * Path values are URL-encoded by default, so a keyword such as "safety rules" is sent as
     * safety%20rules; the id narrows the search to one category.
     */
    @GET("api/v1/InterestingArticles/ArticleSearch/{id}/{searchArticle}")
    Call<List<ModelInterestingArticleTopics>> searchInterestingArticle(@Header("Authorization") String Authorization, @Path("id") int id, @Path("searchArticle") String article);

    /**
     * Fetches the full list in one call; there are no paging parameters.
     */
    @GET("api/v1/PolicyDocument")
    Call<List<ModelPolicyDocuments>> getPolicyDocumentsList(@Header("Authorization") String Authorization);

    @GET("api/v1/Publications")
    Call<List<ModelPublication>> getPublicationList(@Header("Authorization") String Authorization);

    /**
     * The keyword is URL-encoded into a single path segment, so spaces and reserved characters do
     * not split the path.
     */
    @GET("api/v1/Publications/search/{search}")
    Call<List<ModelPublication>> getSearchedPublicationList(@Header("Authorization") String Authorization,
                                                            @Path("search") String searchKeyword);

    @POST("api/v1/Publications/GetSocialFile")
    @Streaming
    Call<ResponseBody> getSocialPublicationFile(@Header("Authorization") String Authorization, @Body ModelSocialMediaContent modelSocialMediaContent);


    /**
     * Returns all books unfiltered; the two calls below narrow the same model by category or by
     * search text.
     */
    @GET("api/v1/CentralBookLibrary")
    Call<List<ModelCentralLibrary>> getCentralBookLibrary(@Header("Authorization") String Authorization);

    /**
     * Category values from this list are strings, matching the String category segment of
     * getSearchedCategorisedLibraryBook.
     */
    @GET("api/v1/CentralBookLibrary/GetAllCategory")
    Call<List<ModelCentralLibraryCategory>> getCentralLibraryCategory(@Header("Authorization") String Authorization);

    /**
     * Category text is URL-encoded into the path, so a category name with spaces still forms a
     * single segment.
     */
    @GET("api/v1/CentralBookLibrary/GetBookByCategory/{category}")
    Call<List<ModelCentralLibrary>> getSearchedCategorisedLibraryBook(@Header("Authorization") String Authorization,
                                                                      @Path("category") String category);


    /**
     * Searches by free text; the value is URL-encoded like the other search segments.
     */
    @GET("api/v1/CentralBookLibrary/SearchBookByCategory/{searchBook}")
    Call<List<ModelCentralLibrary>> getSearchedLibraryBook(@Header("Authorization") String Authorization,
                                                           @Path("searchBook") String searchBook);

    /**
     * Boolean path values are written as true or false, so a pre-assessment of a plain content
     * module gives segments such as true/false/false. The configuration ID is typed int here but
     * String in getAssessmentQuestions and getReviewQuestion, so a String from
     * getAssessmentConfigID must be parsed before this call.
     */
    @GET("api/v1/AssessmentQuestion/GetAssessmentHeader/{assessmentConfigurationID}/{courseId}/{moduleId}/{isPreAssessment}/{isContentAssessment}/{isAdaptiveLearning}")
    Call<ModelAssessmentHeader> getAssessmentHeader(@Header("Authorization") String Authorization,
                                                    @Path("assessmentConfigurationID") int assessmentConfigurationID,
                                                    @Path("courseId") String courseId,
                                                    @Path("moduleId") String moduleId,
                                                    @Path("isPreAssessment") boolean isPreAssessment,
                                                    @Path("isContentAssessment") boolean isContentAssessment,
                                                    @Path("isAdaptiveLearning") boolean isAdaptiveLearning);

    /**
     * Returns the configuration ID as a String decoded by the registered converter; the same
     * course, module and flag values then go to the header, question and review calls.
     */
    @GET("api/v1/Courses/GetAssessmentConfigurationID/{courseId}/{moduleId}/{isPreAssessment}/{isContentAssessment}")
    Call<String> getAssessmentConfigID(@Header("Authorization") String Authorization,
                                                                 @Path("courseId") String courseId,
                                               @Path("moduleId") String moduleId,
                                               @Path("isPreAssessment") boolean isPreAssessment,
                                               @Path("isContentAssessment") boolean isContentAssessment);

    @GET
    Call<List<ModelCourseDetails>> getCourses(@Header("Authorization") String Authorization, @Url String url);

    /**
     * All six segments must match those used for getAssessmentHeader, or the questions come from a
     * different configuration.
     */
    @GET("api/v1/AssessmentQuestion/GetQuestions/{courseID}/{moduleID}/{assessmentConfigurationID}/{isPreAssessment}/{isContentAssessment}/{isAdaptiveLearning}")
    Call<List<ModelAssessmentQuestions>> getAssessmentQuestions(@Header("Authorization") String Authorization,
                                               @Path("courseID") String courseID,
                                               @Path("moduleID") String moduleID,
                                               @Path("assessmentConfigurationID") String assessmentConfigurationID,
                                               @Path("isPreAssessment") boolean isPreAssessment,
                                               @Path("isContentAssessment") boolean isContentAssessment,
                                               @Path("isAdaptiveLearning") boolean isAdaptiveLearning);


    /**
     * The String result is returned raw to the caller; nothing in this interface consumes it.
     */
    @POST("api/v1/AssessmentQuestion/StartAssessment")
    Call<String> startAssessment(@Header("Authorization")String Authorization, @Body ModelStartAssessment modelStartAssessment);

    @GET("api/v1/mycourses/getcontent")
    Call<Image> getProfileImage(@Header("Authorization") String Authorization);

    /**
     * Takes the same six values as getAssessmentQuestions, in the same order, to fetch the
     * answered sheet for review.
     */
    @GET("api/v1/AssessmentQuestion/GetAssessmentReview/{CourseId}/{ModuleId}/{AssessmentSheetConfigId}/{IsPreAssessment}/{IsContentAssessment}/{IsAdaptiveLearning}")

    Call<List<ModelAssessmentReview>> getReviewQuestion(@Header("Authorization") String Authorization,
                                                            @Path("CourseId") String courseId,
                                                            @Path("ModuleId") String moduleId,
                                                            @Path("AssessmentSheetConfigId") String assessmentConfigurationID,
                                                            @Path("IsPreAssessment") boolean isPreAssessment,
                                                            @Path("IsContentAssessment") boolean isContentAssessment,
                                                            @Path("IsAdaptiveLearning") boolean isAdaptiveLearning);

    /**
     * Returns a response model rather than Void, so the caller gets the server's result of the
     * submission.
     */
    @POST("api/v1/AssessmentQuestion/PostAssessmentQuestion")
    Call<ModelPostAssessmentResponse> postAssessmentQuestion(@Header("Authorization")String Authorization,@Body ModelSubmitAssessment modelSubmitAssessment);

    /**
     * The configuration ID comes back as a String while getFeedbackQuestions takes an int
     * configId, so the value has to be parsed between the two calls.
     */
    @GET("api/v1/Courses/GetFeedbackConfigurationID/{feedbackId}")
    Call<String> getFeedbackConfigurationID(@Header("Authorization") String Authorization, @Path("feedbackId") int id);

    /**
     * The int configId is the parsed result of getFeedbackConfigurationID.
     */
    @GET("api/v1/CourseFeedback/GetFeedbackByConfigurationId/{configId}")
    Call<List<ModelFeedbackQuestion>> getFeedbackQuestions(@Header("Authorization")String Authorization,@Path("configId") int configId);

    /**
     * The whole list is serialized as one request body; Call<Void> discards any response body, so
     * success is read only from the HTTP status.
     */
    @POST("api/v1/CourseFeedback/SubmitFeedback")
    Call<Void> postFeedback(@Header("Authorization")String Authorization,@Body List< ModelFeedbackSubmit> modelFeedbackSubmitList);

    /**
     * A path that starts with a slash replaces any path on the base URL instead of extending it;
     * page and pageSize select one slice, and the search text is URL-encoded.
     */
    @GET("/api/v1/MySuggestion/{page}/{pageSize}/{search}")
    Call<List<ModelMySuggestion>> getMySuggestion(@Header("Authorization") String Authorization,
                                                  @Path("page") int page,
                                                  @Path("pageSize") int pageSize,
                                                  @Path("search") String search);

    @POST("/api/v1/MySuggestion")
    Call<Void> postMySuggestion(@Header("Authorization") String Authorization);


    /**
     * A GET that returns an Integer status for the request; the meaning of the number is set by
     * the server.
     */
    @GET("/api/v1/CourseRequest/RequestForCourse/{CourseId}")
    Call<Integer> requestForCourse(@Header("Authorization") String Authorization,@Path("CourseId") int courseId);

    /**
     * The query is URL-encoded into the path; the leading slash resolves it against the host root.
     */
    @GET("/api/v1/NewsUpdates/Search/{query}")
    Call<List<ModelNewsUpdate>> searchNews(@Header("Authorization") String Authorization,@Path("query") String query);

    @GET("api/v1/NewsUpdates")
    Call<List<ModelNewsUpdate>> getNewsUpdateList(@Header("Authorization") String Authorization);

    @GET("api/v1/PollsManagement/GetAllPollsManagementForEndUser")
    Call<List<ModelOpinionPoll>> getAllPolls(@Header("Authorization") String Authorization);

    /**
     * A POST with no body: Retrofit sends an empty body, and the server answers with the same
     * progress model that getUserProgress returns.
     */
    @POST("api/v1/MyCourses/RefreshCourseProgressStatus")
    Call<ModelUserProgress> getRefreshedChartStatus(@Header("Authorization") String Authorization);

    @GET("api/v1/mycourses/GetUserProgressStatusCount")
    Call<ModelUserProgress> getUserProgress(@Header("Authorization") String Authorization);

    /**
     * Unlike getUserProgress, the request body selects whose or which progress is returned.
     */
    @POST("api/v1/mycourses/GetUserProgress")
    Call<ModelUserProgress> getUserProgressByID(@Header("Authorization") String Authorization,
                                                @Body ModelUserProgressRequest modelUserProgressRequest);

    /**
     * Reads the caller's own profile; getUserByID returns the same model for a user chosen in the
     * body.
     */
    @GET("api/v1/user/GetUserProfile")
    Call<ModelProfile> getUserDetails(@Header("Authorization") String Authorization);

    @POST("api/v1/User/GetUserDetailsById")
    Call<ModelProfile> getUserByID(@Header("Authorization") String Authorization,@Body ModelProfileRequest modelProfileRequest);

    /**
     * Course filters travel in the JSON body rather than in the path.
     */
    @POST("api/v1/mycourses/GetAllUserCourses")
    Call<List<ModelUserCourse>> getUserCourses(@Header("Authorization") String Authorization,@Body ModelUserCourseRequest modelUserCourseRequest);

    /**
     * Uses the same request model as getTopRanks, so one request object can drive both leaderboard
     * calls.
     */
    @POST("api/v1/User/GetMyRanking")
    Call<List<ModelLeaderBoard>> getMyRank(@Header("Authorization")String Authorization,@Body ModelLeaderBoardRequest modelLeaderBoardRequest);

    @POST("api/v1/User/GetTopRanking")
    Call<List<ModelLeaderBoard>> getTopRanks(@Header("Authorization")String Authorization, @Body ModelLeaderBoardRequest modelLeaderBoardRequest);

    /**
     * Only id varies; the five null segments and the trailing false are literal text in the path.
     * For example, id 5 gives GetUserCoursesCount/5/null/null/null/null/null/false.
     */
    @GET("api/v1/myCourses/GetUserCoursesCount/{id}/null/null/null/null/null/false")
    Call<Integer> getUserCoursesCount(@Header("Authorization") String Authorization,@Path("id") int id);

    /**
     * Returns the raw ResponseBody, so the caller decides how to read the upload result and must
     * close the body.
     */
    @POST("api/v1/user/ProfilePictureUpload")
    Call<ResponseBody> uploadProfilePicture(@Header("Authorization")String Authorization,@Body ModelPictureUpload modelPictureUpload);

    /**
     * Returns the topics for one module; getScheduleDetails needs both the module and the course
     * ID.
     */
    @GET("api/v1/ModuleTopicAssociation/GetTopicDetailsByModuleId/{ModuleId}")
    Call<List<ModelTopicList>>getScheduleTopicsList(@Header("Authorization")String Authorization,@Path("ModuleId") int moduleId);

    @GET("api/v1/ILTRequestResponse/GetByModuleID//{ModuleID}/{CourseID}")
    Call<ModelILTSchedule>getScheduleDetails(@Header("Authorization")String Authorization,@Path("ModuleID") int moduleID,@Path("CourseID") int courseID
    );

    /**
     * The Integer result is whatever status the server returns for the posted availability.
     */
    @POST("api/v1/ILTRequestResponse/PostRequest")
    Call<Integer>postAvailability(@Header("Authorization")String Authorization,@Body ModelPostAvailability modelPostAvailability);

    /**
     * Its Integer result has the type that getPageNo and getAuthoringDetail take for their
     * AuthoringId segment.
     */
    @GET("api/v1/AuthoringMaster/GetAuthoringMasterIdByModuleID/{ModuleId}")
    Call<Integer> getAuthoringMasterId(@Header("Authorization")String Authorization,@Path("ModuleId") int moduleId);

    @GET("/api/v1/AuthoringMaster/GetPageNumber/{AuthoringId}")
    Call<Integer> getPageNo(@Header("Authorization")String Authorization,@Path("AuthoringId") int authoringId);

    /**
     * Takes the authoring ID, a page number and a start page; the page count can come from
     * getPageNo.
     */
    @GET("/api/v1/AuthoringMaster/GetDetailsByAuthoringId/{AuthoringId}/{PageNo}/{StartPage}")
    Call<List<ModuleAuthoringDetails>>getAuthoringDetail(@Header("Authorization")String Authorization,@Path("AuthoringId") int authoringId,
                                                         @Path("PageNo") int pageNo,@Path("StartPage")int startPage);

    /**
     * Date range and filters are sent in the body, so the path stays fixed.
     */
    @POST("api/v1/calendar")
    Call<List<ModelCalenderEvents>>getCalenderEvents(@Header("Authorization")String Authorization,@Body ModelCalenderRequestBody modelCalenderRequestBody);

    /**
     * Returns per-option totals for one poll ID.
     */
    @GET("api/v1/PollsManagement/GetTotal/{PollID}")
    Call<List<ModelPollTotal>> getPollTotal(@Header("Authorization")String Authorization,@Path("PollID") int pollID);

    @GET("api/v1/QuizzesManagement/GetAllQuizzesManagementForEndUser")
    Call<List<ModelQuizCorner>> getAllQuizList(@Header("Authorization")String Authorization);

    @GET("api/v1/QuizzesManagement/GetByQuizId/{id}")
    Call<List<ModelQuizMaster>> getQuizQuestionsList(@Header("Authorization")String Authorization,@Path("id") int quizID);

    /**
     * The same model is sent and returned, so the answered quiz goes out and the server's scored
     * version comes back.
     */
    @POST("api/v1/QuizzesManagement/QuizResult")
    Call<ModelQuizAnswersMaster> submitQuizAnswers(@Header("Authorization")String Authorization,@Body ModelQuizAnswersMaster modelQuizAnswersMaster);

    @GET("api/v1/QuizzesManagement/GetQuizQuestionOptionDetails//{id}")
    Call<List<ModelReviewQuizAnswers>> getQuizReviewAnswers(@Header("Authorization")String Authorization,@Path("id") int quizID);

    /**
     * Same endpoint as checkQuizStatus; this variant binds an int ID and decodes the answer as
     * Boolean.
     */
    @GET("api/v1/QuizzesManagement/ExistsQuiz/{id}")
    Call<Boolean> checkQuizExists(@Header("Authorization")String Authorization,@Path("id") int quizID);

    /**
     * Same URL template as checkQuizExists but with a String ID and an Object result, so the
     * caller receives whatever structure the converter produces and must inspect its type.
     */
    @GET("api/v1/QuizzesManagement/ExistsQuiz/{QuizID}")
    Call<Object> checkQuizStatus(@Header("Authorization")String Authorization,@Path("QuizID") String quizID);

    /**
     * Boolean result for one poll; submitPoll posts the answer when it is false.
     */
    @GET("api/v1/PollsManagement/ExistsPoll/{PollID}")
    Call<Boolean> isPollSubmitted(@Header("Authorization")String Authorization,@Path("PollID") int pollid);

    @POST("api/v1/PollsManagement/PollsResult")
    Call<ModelPollSubmitResponse> submitPoll(@Header("Authorization")String Authorization,@Body ModelOpinionPollSubmit modelOpinionPollSubmit);

    /**
     * Both IDs fill the path; isCourseFeedbackSubmitted uses the same endpoint with ModuleID fixed
     * at 0.
     */
    @GET("api/v1/CourseFeedback/IsFeedbackSubmited/{CourseID}/{ModuleID}")
    Call<Boolean> isFeedbackSubmitted(@Header("Authorization")String Authorization,@Path("CourseID") int coursID,@Path("ModuleID") int moduleID);

    @GET("api/v1/SurveyManagement/GetAllSurveyManagementForEndUser")
    Call<List<ModelSurvey>> getSurveyList(@Header("Authorization")String Authorization);

    /**
     * Returns the questions of one survey; checkSurveyExist uses a different endpoint and returns
     * survey headers.
     */
    @GET("api/v1/SurveyManagement/GetMultipleBySurveyId/{SurveyID}")
    Call<List<ModelSurveyQuestion>> getSurvey(@Header("Authorization")String Authorization,@Path("SurveyID") int surveyID);

    @GET("api/v1/SurveyManagement/GetBySurveyId/{id}")
    Call<List<ModelSurvey>> checkSurveyExist(@Header("Authorization")String Authorization,@Path("id") int id);

    /**
     * One request body carries all of the answers for the survey.
     */
    @POST("api/v1/SurveyManagement/SurveyResult/PostMultiple")
    Call<ModelSurveySubmitResponse> submitSurvey(@Header("Authorization")String Authorization,@Body ModelSurveySubmitRequest modelSurveySubmitRequest);

    /**
     * Returns a list of permission entries for the signed-in user.
     */
    @GET("api/v1/User/GetMobilePermissions")
    Call<List<ModelMobilePermissions>> getMobilePermissions(@Header("Authorization")String Authorization);

    /**
     * A POST with no body, so Retrofit sends an empty body; only the Authorization header and the
     * Integer reply carry information.
     */
    @POST("api/v1/user/CheckUserToken")
    Call<Integer> checkUserToken(@Header("Authorization") String Authorization);

    /**
     * The language code adds a third segment; getMultiLanguageModule hits the same base path
     * without it.
     */
    @GET("api/v1/mycourses/GetMultiLangualModules/{CourseId}/{ModuleId}/{selectedLanguageCode}")
    Call<List<ModelGetMultiLangModule>> getMultiLangOnlinePath(@Header("Authorization")String Authorization,
                                                               @Path("CourseId") int courseID,@Path("ModuleId") int moduleId,
                                                               @Path("selectedLanguageCode") String selectedLanguageCode);

    /**
     * A PUT whose body is the whole list of attendance records, sent as one request.
     */
    @PUT("api/v1/ILTTrainingAttendance")
    Call<Boolean> postILTAttendance(@Header("Authorization")String Authorization, @Body List<ModelPostAttendance> modelPostAttendanceList);

    /**
     * Index and pageSize pick one page; getILTSchedulesCount gives the total, so with 45 rows and
     * a page size of 10 five pages cover all of them.
     */
    @GET("api/v1/ILTTrainingAttendance/{index}/{pageSize}")
    Call<List<ModelScheduleDetails>> getILTSchedules(@Header("Authorization") String Authorization,
                                                     @Path("index") int index,@Path("pageSize") int pageSize);
    @GET("api/v1/ILTTrainingAttendance/Count")
    Call<Integer> getILTSchedulesCount(@Header("Authorization") String Authorization);

    /**
     * The lookup key travels in the body rather than the path.
     */
    @POST("api/v1/ILTTrainingAttendance/GetDetailsForUserAttendance")
    Call<List<ModelAttendanceCalender>> getAttendanceDetails(@Header("Authorization")String Authorization,
                                                             @Body ModelILTInfo modelILTInfo);

    @GET("api/v1/JobAid")
    Call<List<ModelJobAidRole>> getJobAidRole(@Header("Authorization") String Authorization);

    /**
     * Same URL as readAllCount; this variant posts a String body, whose encoding depends on the
     * registered converter.
     */
    @POST("api/Notification/TlsNotification/MarkAllAsRead")
    Call<Boolean> markAllAsRead(@Header("Authorization") String Authorization,
                                @Body String payload);

    @POST("api/Notification/tlsnotification/Read/{NotificationID}")
    Call<Boolean> readNotification(@Header("Authorization") String Authorization,
                                   @Path("NotificationID") int id);


    /**
     * Same URL as markAllAsRead but with no body, so Retrofit sends an empty POST body.
     */
    @POST("api/Notification/TlsNotification/MarkAllAsRead")
    Call<Boolean> readAllCount(@Header("Authorization") String Authorization);

    /**
     * Total count for sizing the paged getNotification calls.
     */
    @GET("api/Notification/tlsnotification/count")
    Call<Integer> getNotificationCount(@Header("Authorization") String Authorization);

    /**
     * PageIndex and PageSize fill the path; together with getNotificationCount they bound how many
     * pages to request.
     */
    @GET("api/Notification/tlsnotification/{PageIndex}/{PageSize}")
    Call<List<ModelNotification>> getNotification(@Header("Authorization") String Authorization,
                                                  @Path("PageIndex") int index,
                                                  @Path("PageSize") int size);

    @GET("api/v1/JobResponsibility/GetJobDescription")
    Call<List<ModelJobResponsibilities>> getJobResponsibilities(@Header("Authorization") String Authorization);

    /**
     * Checks by course ID whether a rating is already stored; postRatingAndReview sends a new one.
     */
    @GET("api/v1/CourseRating/ExistsCourseRating/{courseId}")
    Call<Boolean> getIsRatingExist(@Header("Authorization") String Authorization,
                                @Path("courseId") int courseId);

    /**
     * Returns the raw ResponseBody, which the caller must close.
     */
    @POST("api/v1/courserating")
    Call<ResponseBody> postRatingAndReview(@Header("Authorization") String Authorization,@Body ModelPostRating modelPostRating);

    /**
     * The module segment is the literal 0, so this checks course-level feedback through the same
     * endpoint as isFeedbackSubmitted. For example, courseID 12 gives IsFeedbackSubmited/12/0.
     */
    @GET("api/v1/CourseFeedback/IsFeedbackSubmited/{CourseID}/0")
    Call<Boolean> isCourseFeedbackSubmitted(@Header("Authorization") String Authorization,
                                                            @Path("CourseID")int courseID);

    @GET("api/v1/CourseRating/GetReviewByCourseId/{courseId}")
    Call<ModelRatingNReviewMaster> getRatingAndReviews(@Header("Authorization") String Authorization,
                                                                       @Path("courseId") int courseID);

    /**
     * Returns stored progress entries for one course and module; the posting calls below send the
     * same model or its offline form.
     */
    @GET("api/v1/Scorm/Mobile/{courseId}/{moduleId}")
    Call<List<ModelBookmarkingData>> getBookmarkingData(@Header("Authorization")String Authorization,
                                                           @Path("courseId")int courseId,
                                                           @Path("moduleId")int moduleId);

    /**
     * Same URL as postBookmarkingDataSync; this variant sends live models and ignores the response
     * body.
     */
    @POST("api/v1/Scorm/MobileV3")
    Call<Void> postBookmarkingData(@Header("Authorization")String Authorization, @Body List<ModelBookmarkingData> bookMarkingObjectList);

    /**
     * Posts offline CourseValues to the same endpoint as postBookmarkingData and reads the reply
     * as a String.
     */
    @POST("api/v1/Scorm/MobileV3")
    Call<String> postBookmarkingDataSync(@Header("Authorization")String Authorization, @Body List<CourseValues> bookMarkingObjectList);

    /**
     * The same model type is posted and returned, so the caller gets the server's updated copy
     * back.
     */
    @POST("api/v1/ContentCompletionStatus")
    Call<ModelContentCompletion> postContentCompletion(@Header("Authorization")String Authorization,
                                                       @Body ModelContentCompletion modelContentCompletion);

    /**
     * Process evaluation calls share the api/v1/c/ProcessEvaluation prefix.
     */
    @GET("api/v1/c/ProcessEvaluation/GetProcessManagement")
    Call<List<ModelProcessEvalHeader>> getProcessEvalHeader(@Header("Authorization")String Authorization);

    /**
     * The String result is a transaction ID taken from the posted evaluation info.
     */
    @POST("api/v1/c/ProcessEvaluation/GetTransactionID")
    Call<String> geProcessTransactionID(@Header("Authorization")String Authorization, @Body ModelProcessEvalInfo modelProcessEvalInfo);

    @GET("api/v1/c/ProcessEvaluation/GetQuestionForEvaluation")
    Call<List<ModelEvalQuesMaster>> getProcessEvalQuestions(@Header("Authorization")String Authorization);

    /**
     * Returns location configuration entries as store information for evaluations.
     */
    @GET("api/v1/user/Configuration/location")
    Call<List<ModelEvalStoreInfo>> getStoreInfo(@Header("Authorization")String Authorization);

    /**
     * Posts the filled evaluation and returns the server's response model.
     */
    @POST("api/v1/c/ProcessEvaluation/PostProcessResult")
    Call<ModelPostEvalResponse> postProcessEvaluation(@Header("Authorization")String Authorization,@Body ModelSubmitEvaluation modelSubmitEvaluation);
    /**
     * Returns ModelOrganizationData; getOrganizationDetail hits a different path and returns
     * another model.
     */
    @GET("api/v1/User/GetOrganizationData")
    Call<ModelOrganizationData> getOrganizationDetails(@Header("Authorization")String Authorization);

    @GET("api/v1/KeyAreaSetting//GetKeyAreaSetting")
    Call<List<ModelKeyResultArea>> getKeyResultAreas(@Header("Authorization")String Authorization);


    /**
     * ASSESSMENT_SHOW_ANSWER is a literal parameter key in the path, and the value comes back as a
     * String.
     */
    @GET("api/v1/user/GetConfigurableParameterValue/ASSESSMENT_SHOW_ANSWER/")
    Call<String> isAssessmentReview(@Header("Authorization")String Authorization);

    /**
     * The request body type differs from postAssessmentQuestion, but the response model is the
     * same.
     */
    @POST("/api/v1/AssessmentQuestion/PostAdaptiveAssessment")
    Call<ModelPostAssessmentResponse> postAdaptiveQuestionOption(@Header("Authorization")String Authorization,@Body ModelSubmitAdaptiveAssessment modelSubmitAssessment);

    /**
     * The adaptive calls take courseId as a String, unlike the int course IDs used elsewhere.
     */
    @GET("/api/v1/AssessmentQuestion/GetAdaptiveAssessmentHeader/{courseId}")
    Call<ModelAdaptiveHeader> getAdaptiveHeader(@Header("Authorization")String Authorization,@Path("courseId") String courseId);

    @GET("/api/v1/AssessmentQuestion/GetAdaptiveQuestions/{courseId}")
    Call<List<ModelAdaptiveQuestion>> getAdaptiveQuestion(@Header("Authorization")String Authorization,@Path("courseId") String courseId);

    /**
     * Returns a single ModelCourseDetails holding the modules of one course.
     */
    @GET("api/v1/mycourses//Getmodule/{CourseID}")
    Call<ModelCourseDetails> getCourseModules(@Header("Authorization")String Authorization,@Path("CourseID") int courseID);

    /**
     * Posts the chosen language and returns the module paths for it, the same model as the
     * multilingual GET calls.
     */
    @POST("api/v1/MyCourses/AddUserPrefferedCourseLanguage")
    Call<List<ModelGetMultiLangModule>> getLanguagePreferredPath(@Header("Authorization") String Authorization,
                                                                 @Body ModelRequestGetContentPath modelRequestGetContentPath);

    /**
     * The same base path as getMultiLangOnlinePath without the language segment.
     */
    @GET("api/v1/mycourses/GetMultiLangualModules/{CourseId}/{ModuleId}")
    Call<List<ModelGetMultiLangModule>> getMultiLanguageModule(@Header("Authorization") String Authorization,
                                               @Path("CourseId") int courseId,@Path("ModuleId") int moduleId);

    /**
     * Uses the same request model as checkAssignmentSubmit.
     */
    @POST("api/v1/Courses/GetAssignmentDetailsById")
    Call<ModelAssignmentDetail> getAssignmentById(@Header("Authorization")String Authorization,
                                                  @Body ModelCheckAssignmentRequest modelCheckAssignmentRequest);

    /**
     * Declares no Authorization parameter, so it can run before the user is signed in.
     */
    @POST("api/v1/user/NewPassword")
    Call<Boolean> createNewPassword(@Body ModelNewPassword modelNewPassword);

    /**
     * Returns the picture as a raw ResponseBody, which the caller must read and close.
     */
    @POST("api/v1/User/GetProfilePicture")
    Call<ResponseBody> myteamProfilepic(@Header("Authorization")String Authorization, @Body MyTeamImageModel modelPictureUpload);

    /**
     * Both trailing segments are fixed literals in the path, so every call requests the same list.
     */
    @GET("api/v1/GamificationMobilePackage/1/2")
    Call<List<ModelGamificationVersions>> getGamificationVersionList(@Header("Authorization")String Authorization);

    /**
     * Declares no Authorization parameter, so it can run before login.
     */
    @GET("api/v1/Version/GetAndroidVersion/true")
    Call<ModelVersionHistory> getLatestVersion();

    /**
     * Like getLatestVersion, but scoped by an organization code that is URL-encoded into the last
     * segment.
     */
    @GET("api/v1/Version/GetAndroidVersionV2/true/{OrgCode}")
    Call<ModelVersionHistory> getLatestVersionNew(@Path("OrgCode") String orgCode);

    /**
     * The file description travels in the JSON body, not as multipart; the String reply is
     * returned raw.
     */
    @POST("api/v1/MySuggestion/PostFileUpload")
    Call<String> postMySuggestionFile(@Header("Authorization")String Authorization,
                                                          @Body ModelSuggestionFileUpload modelSuggestionFileUpload);
    /**
     * Requests a fresh OTP for the data in the body and reports the outcome as a Boolean.
     */
    @POST("api/v1/ILTTrainingAttendance/RegenerateOTP")
    Call<Boolean> postResendOTP(@Header("Authorization")String Authorization,
                                                          @Body ModelResendOTPData modelResendOTPData);

    /**
     * A POST with no body; the server decides the reward from the token alone.
     */
    @POST("/api/v1/User/UserLoginRewardPoints")
    Call<ResponseBody> getUserLoginREwardPoints(@Header("Authorization")String Authorization);

    /**
     * Runs without an Authorization header; verifyOTP then confirms the code the user receives.
     */
    @POST("api/v1/user/ForgotPassword")
    Call<ModelForgotPassword> forgotPassword(@Body ModelForgotPasswordRequest forgotPasswordRequest);

    @POST("api/v1/user/ForgotPasswordotp")
    Call<Boolean> verifyOTP(@Body ModelVerifyOTP modelVerifyOTP);

    /**
     * Paged like the other index/pageSize calls; getRewardCount returns the total.
     */
    @GET("api/v1/RewardPoints/GetRewarPointUser/{index}/{pageSize}")
    Call<List<ModelRewardList>> getRewardPoints(@Header("Authorization") String Authorization, @Path("index") int index, @Path("pageSize") int pageSize);

    /**
     * The date string is URL-encoded into the path exactly as the caller formats it.
     */
    @GET("api/v1/RewardPoints/GetRewarPointDetails/{rewardDate}")
    Call<List<ModelRewardPointDetails>> getRewardPointsDetails(@Header("Authorization")String Authorization,@Path("rewardDate") String rewardDate);

    /**
     * Shares the GetRewarPointUser prefix with getRewardPoints, but the single literal segment
     * count selects the total.
     */
    @GET("/api/v1/RewardPoints/GetRewarPointUser/count")
    Call<Integer> getRewardCount(@Header("Authorization")String Authorization);

    /**
     * Returns one Integer as the user's point total.
     */
    @GET("/api/v1/RewardPoints/GetRewarPointTotalUser")
    Call<Integer> getRewardPointUser(@Header("Authorization")String Authorization);

    /**
     * Enrolment happens on a GET, and the Integer reply is the server's status.
     */
    @GET("/api/v1/mycourses/enrollCourse/{CourseId}")
    Call<Integer> enrollForCourse(@Header("Authorization")String Authorization,
                                  @Path("CourseId")int courseId);

    /**
     * Returns a response model rather than a streamed file.
     */
    @GET("api/v1/CertificateTemplates/GetCertificateTemplateResult/{CourseId}")
    Call<CertificateResponseModel> downloadCertificate(@Header("Authorization")String Authorization,
                                             @Path("CourseId")int courseId);


    @GET("/api/v1/ToDoPriorityList/GetToDoList")
    Call<List<ModelTODOObject>> getTODOList(@Header("Authorization") String Authorization);

    /**
     * A PUT with no body and a Void result, so only the HTTP status tells whether logout
     * succeeded.
     */
    @PUT("api/v1/user/userlogout")
    Call<Void> logOut(@Header("Authorization")String Authorization);

    /**
     * Returns the dashboard configuration for the signed-in user.
     */
    @GET("api/v1/User/GetUserDashboardConfiguration")
    Call<ModelDashboardConfiguration> getDashboardConfig(@Header("Authorization")String Authorization);

    @POST("api/v1/Courses/AddAssignmentDetails")
    Call<ModelAssignSubmitResponse> addAssignmentDetails(@Header("Authorization") String Authorization,
                                                         @Field("filePath") String filePath,
                                                         @Field("fileType") String fileType,
                                                         @Field("textAnswer") String textAnswer,
                                                         @Field("assignmentId") int assignmentId,
                                                         @Field("CourseId") int courseId,
                                                         @Field("fileForUpload") Bitmap bitmap);

    @Multipart
    @POST("api/v1/DiscussionForum")
    Call<ModelDiscussionNew> createDiscussionTopic(@Header("Authorization") String Authorization,
                                                   @Part("Id") int topicId,
                                                   @Part("PostId") int postId,
                                                   @Part("CourseId") int courseId,
                                                   @Part("SubjectText") String textContent,
                                                   @Part("FilePath") String filePath,
                                                   @Part("FileType") String fileType,
                                                   @Part MultipartBody.Part file);

    /**
     * Returns one forum model for a course.
     */
    @GET("api/v1/DiscussionForum/GetDiscussionForumByCourseId/{CourseID}")
    Call<ModelDiscussionForum> getDiscussionForum(@Header("Authorization") String Authorization,
                                                  @Path("CourseID") int courseID);

    /**
     * A multipart form posted to the same path as addAssignmentDetails; a null file part is left
     * out by Retrofit, leaving only the text fields.
     */
    @Multipart
    @POST("api/v1/Courses/AddAssignmentDetails")
    Call<ModelAssignmentDetail> uploadAssignment(@Header("Authorization") String Authorization,
                                                 @Part("filePath") String filePath,
                                                 @Part("fileType") String fileType,
                                                 @Part("textAnswer") String textAnswer,
                                                 @Part("assignmentId") int assignmentId,
                                                 @Part("CourseId") int courseId,
                                                 @Part MultipartBody.Part file);



    /**
     * Takes the same request model as getAssignmentById and reports as a Boolean whether a
     * submission exists.
     */
    @POST("api/v1/Courses/CheckAssignmentSubmitted")
    Call<Boolean> checkAssignmentSubmit(@Header("Authorization")String Authorization,
                                        @Body ModelCheckAssignmentRequest assignmentRequest);

    @GET("api/v1/Courses/GetCoursesAssignment/{AssignmentId}")
    Call<ModelAssignmentResponse> getAssignment(@Header("Authorization")String Authorization,
                                                @Path("AssignmentId") int courseId);


    /**
     * Another organization lookup; its path and model differ from getOrganizationDetails.
     */
    @GET("api/v1/user/GetOrganizationDetails")
    Call<ModelOrganizationDetails> getOrganizationDetail(@Header("Authorization")String Authorization);

    /**
     * Paged settings list; index and pageSize fill the last two segments.
     */
    @GET("api/v1/user/UserSetting/{index}/{pageSize}")
    Call<List<ModelSettings>> getUserSetting(@Header("Authorization") String Authorization,
                                             @Path("index") int index,
                                             @Path("pageSize") int pageSize);

    /**
     * Old and new password travel in the body; the Boolean reports the outcome.
     */
    @POST("api/v1/User/ChangeUserPassword")
    Call<Boolean> changePassword(@Header("Authorization") String Authorization,
                                 @Body ModelChangePassword modelChangePassword);

    /**
     * The leading slash resolves this path against the host root.
     */
    @GET("/api/v1/user/ConfigurationGroup/grouplist")
    Call<List<UserCategory>> getUserCategory(@Header("Authorization") String Authorization);

    @GET("api/v1/user/GetUserConfiguration")
    Call<ModelUserDetails> getUserConfiguration(@Header("Authorization") String Authorization);

    /**
     * Posts a user model and receives the server's copy of the same type.
     */
    @POST("/api/v1/user")
    Call<ModelUserRequest> setUser(@Header("Authorization") String Authorization,
                                   @Body ModelUserRequest modelUserRequest);

    /**
     * Returns the selected languages; setUserPreferredLanguage stores the user's choice.
     */
    @GET("api/v1/Customer/GetSelectedLanguages")
    Call<List<GetUserPreferedLanguages>> getUserPreferredLanguage(@Header("Authorization") String Authorization);

    /**
     * Call<Void> discards the body; success shows only in the status code.
     */
    @POST("api/v1/MyPreferences")
    Call<Void> setUserPreferredLanguage(@Header("Authorization") String Authorization,
                                        @Body ModelUserPreferences modelUserPreferences);



    @GET("api/v1/user/GetUserSupervisor")
    Call<ModelMySuperVisor> getMySupervisor(@Header("Authorization") String Authorization);

    @GET("api/v1/user/GetUserMyTeam")
    Call<List<ModelMyTeam>> getMyTeam(@Header("Authorization") String Authorization);

    /**
     * Same path as postTermsConditionFlag; the GET reads the flags and the POST records
     * acceptance.
     */
    @GET("api/v1/User/TermsConditionsAccepted")
    Call<ModelIsTermsAndPassword> getTermsConditionPasswordFlag(@Header("Authorization") String Authorization);

    /**
     * A POST with no body, so Retrofit sends an empty body.
     */
    @POST("api/v1/User/TermsConditionsAccepted")
    Call<ModelTermsAndConditionsResponse> postTermsConditionFlag(@Header("Authorization") String Authorization);

    @GET("api/v1/Version/GetTermsAndConditions")
    Call<ModelTerms> getTermsCondition(@Header("Authorization") String Authorization);

    /**
     * A GET that changes user status; the raw ResponseBody must be closed by the caller.
     */
    @GET("/api/v1/user/UpdateUserStatus/{UserID}")
    Call<ResponseBody> deactivateUser(@Header("Authorization") String Authorization,
                                 @Path("UserID") int userId);

    /**
     * Filters travel in the body; the result uses the same model as setUser.
     */
    @POST("/api/v1/user/GetAllUser")
    Call<List<ModelUserRequest>> serahcUser(@Header("Authorization") String Authorization,
                                            @Body ModelUserDeactivate modelUserDeactivate);

    /**
     * The typed text is URL-encoded into one path segment.
     */
    @GET("api/v1/User/SearchApplicationTypeAhead/{supervisor}")
    Call<List<ModelSupervisorDetails>> getSearchedSupervisor(@Header("Authorization") String Authorization,
                                                             @Path("supervisor")String supervisor);

    @GET("api/v1/User/GetAllHouseMaster")
    Call<List<ModelHousesMaster>> getHouseCategories(@Header("Authorization") String Authorization);

    /**
     * Needs no Authorization header and takes only the organization code, so it can run before
     * login.
     */
    @GET("api/v1/AccountConfiguration/IsOnPremise/{ORGCode}")
    Call<ModelOnPremiseFlag> getOnPremiseFlag(@Path("ORGCode")String orgcode);

    @POST("connect/token")
    @FormUrlEncoded
    Call<ModelLoginResponse> getLoginToken(@Field("username") String username,
                                           @Field("password") String password,
                                           @Field("display") String display,
                                           @Field("grant_type") String grant_type,
                                           @Field("IMEI") String imei, @Field("loggedInWeb") int loggedInWeb,
                                           @Field("fcmtoken") String fcmtoken);


    /**
     * Returns the stored language preference as a LanguageModel.
     */
    @GET("api/v1/MyPreferences/GetMyPreference")
    Call<LanguageModel> getlanguagecode(@Header("Authorization")String Authorization);

    /**
     * Returns the competency data of the user's current job role.
     */
    @GET("/api/v1/mycourses/GetUserCurrentJobRoleCompetencies")
    Call<CompetencyskillArray> getCompetencyskill(@Header("Authorization") String Authorization);

    @GET("api/v1/Category")
    Call<List<ModelCourseCategory>> getCourseCategories(@Header("Authorization")String Authorization);

    /**
     * Index, size, search text and category ID all go into the path, with the search text
     * URL-encoded.
     */
    @GET("api/v1/SubCategory/{Index}/{Size}/{Search}/{CategoryID}")
    Call<List<ModelCourseSubcategory>> getCourseSubcategories(@Header("Authorization")String Authorization,
                                                              @Path("Index") int index, @Path("Size") int size,
                                                              @Path("Search") String search, @Path("CategoryID") int categoryId);

    /**
     * COURSE_ENROLL is a fixed parameter key in the path.
     */
    @GET("api/v1/ConfigurableParameters/GetValue/COURSE_ENROLL")
    Call<CourseEnrollModule> getCourseEnrollConfiguration(@Header("Authorization") String Authorization);

    /**
     * Returns the job roles of the signed-in user.
     */
    @GET("api/v1/mycourses/GetUserJobRoleByUserId")
    Call<ModelUserJobRoles> getUserJobRoles(@Header("Authorization") String Authorization);

}
