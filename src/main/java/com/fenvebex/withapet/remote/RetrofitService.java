package com.fenvebex.withapet.remote;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * The app's server calls. Every call is multipart: the file parts as the callers build them, and
 * the JSON text as the part "data". Replies are read as text (scalars converter) and parsed by the
 * callers with JSONObject.
 */
public interface RetrofitService {

    // AI analysis: "multipartFileList" x2 (headset, pcm) and the pet/auscultation JSON.
    @Multipart
    @POST("ai/auscultation")
    Call<String> getAi(@Part MultipartBody.Part headsetFile, @Part MultipartBody.Part pcmFile, @Part("data") String data);

    // AI analysis (MMVD): "multipartFileList" (pcm) and the auscultation JSON.
    @Multipart
    @POST("ai/auscultation/multi")
    Call<String> getAiMulti(@Part MultipartBody.Part pcmFile, @Part("data") String data);

    // Health report: "file" (heart), "file" (lung) and makeData(true).
    @Multipart
    @POST("report/export")
    Call<String> exportReport(@Part MultipartBody.Part heartFile, @Part MultipartBody.Part lungFile, @Part("data") String data);

    // Health report, heart only: "file" (heart) and makeData(false).
    @Multipart
    @POST("report/export/heart")
    Call<String> exportReportOnlyHeart(@Part MultipartBody.Part heartFile, @Part("data") String data);

    // Share one record: "multipartFile" (wav) and mainData.
    @Multipart
    @POST("auscultation/upload")
    Call<String> uploadFile(@Part MultipartBody.Part file, @Part("data") String data);
}
