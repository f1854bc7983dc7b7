/*
 * Uploads stored heart-sound recordings to a remote AI service and writes the returned scores back
 * into the local history database. setEntity must run first, because it loads the History row and
 * its Pet into the lateinit fields that both upload methods read. Each upload writes the row's raw
 * audio arrays to WAV files in the cache directory and sends them as multipart parts with a JSON
 * string. The server's JSON reply is parsed in the Retrofit callback. On resultCode 200 the scores
 * are stored through updateAiData and reported through AiResultCallback.onSuccess; any other
 * outcome ends in onFailure, and the temporary files are deleted in every callback path.
 */
package com.fenvebex.withapet.model

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fenvebex.withapet.model.database.History
import com.fenvebex.withapet.model.database.Pet
import com.fenvebex.withapet.remote.RemoteRespository
import com.fenvebex.withapet.remote.RetrofitService
import com.fenvebex.withapet.viewmodel.AiViewModel
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * AI 모듈
 */
class AiRepository(private val context: Context) {
    private val tag: String = "test"
    
    /**
     * Only setEntity sets this, and reading it earlier throws
     * UninitializedPropertyAccessException, so both upload methods need setEntity to have run
     * first.
     */
    lateinit var historyEntity: History.HistoryEntity
        private set
    private lateinit var locale: String
    /**
     * Loaded with historyEntity from the Pet database, using the history row's petIdx.
     */
    lateinit var petEntity: Pet.PetEntity
        private set

    // 현재 기본 Locale 의 국가 코드
    fun getLocale(): String {
        // The value is also cached in the locale field; it is the ISO country code of the default
        // locale, e.g. "US" for en_US.
        locale = Locale.getDefault().country
        return locale
    }

    // 해당 entity 로드
    fun setEntity(entityIdx: Int) {
        // The history row must be loaded first because its petIdx selects the pet row below; if
        // getInstance returned null, the !! here would throw.
        val historyDao = History.HistoryDatabase.getInstance(context)!!.dao
        historyEntity = historyDao.getEntity(entityIdx)

        val petDao = Pet.PetDatabase.getInstance(context)!!.dao
        petEntity = petDao.getEntity(historyEntity.petIdx)
    }

    // Ai 해당 petIdx에 해당하는 최신 히스토리 8개 가져오기
    fun getAiHistoryEntities(petIdx: Int): List<History.HistoryEntity> {
        val historyDao = History.HistoryDatabase.getInstance(context)!!.dao
        // The latest 8 rows (the ASC query's LIMIT would keep the oldest 8), oldest first.
        val historyEntities = historyDao.getRecentAiEntityDESC(petIdx, 8).reversed()
        return historyEntities
    }

    // Ai 녹음 결과 업데이트
    fun updateAiResult(dataJson: String, callback: AiViewModel.AiResultCallback): LiveData<String> {
        val liveData = MutableLiveData<String>()
        // Writes both WAV files on the calling thread before any network work, so historyEntity
        // must be set and both of its audio arrays must be non-null.
        val fileNamePair = saveAndGetWaveFileName(historyEntity)

        val file = File(fileNamePair.first)
        // The saved files end in ".wav", so the media type becomes "audio/wav"; both parts are
        // sent under the same form name "multipartFileList", headset file first and PCM file
        // second.
        val requestFile = file.asRequestBody(("audio/" + file.extension).toMediaTypeOrNull())
        val body = MultipartBody.Part.createFormData("multipartFileList", file.name, requestFile)
        val file2 = File(fileNamePair.second)
        val requestFile2 = file2.asRequestBody(("audio/" + file2.extension).toMediaTypeOrNull())
        val body2 = MultipartBody.Part.createFormData("multipartFileList", file2.name, requestFile2)
        // enqueue is asynchronous, so the coroutine only starts the request; the callbacks below
        // run later, after this method has already returned.
        CoroutineScope(Dispatchers.IO).launch {
            val service = RemoteRespository.createBaseService(RetrofitService::class.java)
            service.getAi(body, body2, dataJson).enqueue(object : Callback<String> {
                override fun onResponse(call: Call<String>, response: Response<String>) {
                    if (response.isSuccessful) {
                        try {
                            Log.i(tag, "updateAiResult 1() " + System.currentTimeMillis())
                            // A null body becomes the text "null", which JSONObject rejects; that
                            // error, a missing key or a bad number throws into the catch below and
                            // ends as onFailure("").
                            val jObject = JSONObject("${response.body()}")
                            LLog.debug(jObject.toString())
                            when (jObject.getInt("resultCode")) {
                                // 모델 결과
                                200 -> {
                                    val jObject2 = jObject.getJSONObject("data").getJSONObject("aiAuscultationModel")
                                    val normalAhsString = jObject2.getString("aiResult")
                                    // The first two comma-separated values are the normal and
                                    // abnormal scores, e.g. "0.8,0.2" gives normal 0.8 and
                                    // abNormal 0.2; fewer than two values, or a non-numeric one,
                                    // throws and is caught below.
                                    val normalAhsStringList = normalAhsString.split(",")
                                    val normal = normalAhsStringList[0].toFloat()
                                    val abNormal = normalAhsStringList[1].toFloat()

                                    val jObject3 = jObject.getJSONObject("data").getJSONObject("aiAuscultationMmvd")
                                    val mmvdString = jObject3.getString("aiResult")

                                    // Unlike the model result, blank and unparseable entries are
                                    // dropped here instead of throwing; an empty list makes max()
                                    // throw, which also ends in onFailure("").
                                    val mmvdList = mmvdString.split(",").filter { it.isNotBlank() }.map { it.toFloatOrNull() }.filterNotNull()
                                    val mmvdMax = mmvdList.max()

                                    // indexOf returns the first position of the maximum, so a tie
                                    // goes to the lower index.
                                    var totalMmvdIndex = mmvdList.indexOf(mmvdMax)
                                    // When the top entry is the ABNORMAL one, the index is chosen
                                    // again as the largest value in the range from B1 up to, but
                                    // not including, ARTIFACT.
                                    if (totalMmvdIndex == MMVDIndex.ABNORMAL.value) {
                                        totalMmvdIndex = mmvdList.indexOf(mmvdList.subList(MMVDIndex.B1.value, MMVDIndex.ARTIFACT.value).max())
                                    }
                                    // The mmvdLevel stored here is the highest probability value,
                                    // while the callback below receives the class index.
                                    updateAiData(normal, abNormal, mmvdMax)


                                    // The callback receives the raw aiResult text of the model
                                    // part, not the MMVD text.
                                    callback.onSuccess(normalAhsString, totalMmvdIndex)
                                }
                                1000 -> {
                                    Log.i(tag, "updateAiResult 1()  fail " + System.currentTimeMillis())
                                    // Code 1000 gets its own fixed message; for any other code the
                                    // message carries that code's number.
                                    callback.onFailure("Server Response Code : 1000")
                                }
                                else -> callback.onFailure("Server Response Code : " + jObject.getInt("resultCode"))
                            }
                        } catch (e: Exception) {
                            callback.onFailure("")
                            e.printStackTrace()
                        }
                    } else {
                        // A non-2xx HTTP status passes its numeric code as the failure text, e.g.
                        // "500".
                        callback.onFailure(response.code().toString())
                    }
                    // This runs after any HTTP response, including a parse error, an unknown
                    // resultCode or an error status.
                    deleteWaveFile(fileNamePair.first)
                    deleteWaveFile(fileNamePair.second)
                }

                // Called for transport failures such as no connection or a timeout; onResponse
                // does not run in that case, so the files are removed here too.
                override fun onFailure(call: Call<String>, t: Throwable) {
                    Log.i(tag, "updateAiResult 1()  onFailure " + System.currentTimeMillis())
                    callback.onFailure("")
                    deleteWaveFile(fileNamePair.first)
                    deleteWaveFile(fileNamePair.second)
                    t.printStackTrace()
                }
            })
        }
        return liveData
    }

    // Ai 녹음 결과 업데이트
    fun updateAiMultiResult(dataJson: String, callback: AiViewModel.AiResultCallback): LiveData<String> {
        val liveData = MutableLiveData<String>()
        // Both WAV files are still written, but only the second (PCM) file is uploaded; the
        // callbacks delete both.
        val fileNamePair = saveAndGetWaveFileName(historyEntity)

        val file2 = File(fileNamePair.second)
        val requestFile2 = file2.asRequestBody(("audio/" + file2.extension).toMediaTypeOrNull())
        val body2 = MultipartBody.Part.createFormData("multipartFileList", file2.name, requestFile2)

        Log.i(tag, "AI Call start")
        CoroutineScope(Dispatchers.IO).launch {
            val service = RemoteRespository.createBaseService(RetrofitService::class.java)
            service.getAiMulti(body2, dataJson).enqueue(object : Callback<String> {
                override fun onResponse(call: Call<String>, response: Response<String>) {
                    if (response.isSuccessful) {
                        try {
                            val currentMilliseconds = System.currentTimeMillis()
                            Log.i(tag, "AI Call Response " + response + "    " + currentMilliseconds + " ")
                            val jObject = JSONObject("${response.body()}")
                            Log.i("ai", "response mainStr = $jObject")
                            LLog.debug(jObject.toString())
                            when (jObject.getInt("resultCode")) {
                                200 -> {
                                    Log.i(tag, "AI Call Response OK")
                                    val jObject2 = jObject.getJSONObject("data").getJSONObject("aiAuscultationMmvd")
                                    val abNormalAhsString = jObject2.getString("aiResult")

                                    // This is the same object as jObject2; its aiResult is parsed
                                    // into floats, while the raw text is kept for the callback.
                                    var jObject3 = jObject.getJSONObject("data").getJSONObject("aiAuscultationMmvd")

                                    // At least six numeric entries are needed because indices 0, 1
                                    // and 5 are read; fewer throws IndexOutOfBoundsException,
                                    // which the catch below turns into onFailure("").
                                    var strArr = jObject3.getString("aiResult").split(",").filter { it.isNotBlank() }.map { it.toFloatOrNull() }.filterNotNull()
                                    val split = strArr[0]
                                    // mmvdLevel is the sum of entries 1 and 5, and entry 0 is
                                    // taken as the normal score.
                                    var mmvdLevel = strArr[1] + strArr[5]
                                    // MMVD Adjustment
                                    var mmvdSum = strArr[0] + strArr[1] + strArr[5]
                                    // Locale.US keeps '.' as the decimal separator so toFloat can
                                    // parse the formatted text; a comma locale would give text
                                    // like "0,98", which fails to parse.
                                    mmvdSum = String.format(Locale.US, "%.2f", mmvdSum).toFloat()
                                    var normalFloat = String.format(Locale.US, "%.2f", split).toFloat()
                                    mmvdLevel = String.format(Locale.US, "%.2f", mmvdLevel).toFloat()
                                    Log.i("MMVD Adjustment", "Original mmvdSum: ${strArr[0] + strArr[1] + strArr[5]}, Rounded mmvdSum: $mmvdSum, normalFloat: $normalFloat & abnormalFloat: $mmvdLevel")
                                    // The gap left by rounding is moved into normalFloat, so
                                    // normalFloat plus mmvdLevel comes to about 1.00. Example:
                                    // entries 0.50, 0.30 and 0.18 give mmvdSum 0.98 and difference
                                    // 0.02, so normalFloat becomes 0.52 and mmvdLevel is 0.48.
                                    if (mmvdSum < 1.0f) {
                                        val difference = String.format(Locale.US, "%.2f",1.0f - mmvdSum).toFloat()
                                        normalFloat += difference
                                        normalFloat = String.format(Locale.US, "%.2f",normalFloat).toFloat()
                                        Log.i("MMVD Adjustment", "Adjusted normalFloat by +$difference. New normalFloat: $normalFloat & New abnormalFloat: $mmvdLevel")
                                    } else if (mmvdSum > 1.0f) {
                                        val difference = String.format(Locale.US, "%.2f",mmvdSum - 1.0f).toFloat()
                                        normalFloat -= difference
                                        normalFloat = String.format(Locale.US, "%.2f",normalFloat).toFloat()
                                        Log.i("MMVD Adjustment", "Adjusted normalFloat by -$difference. New normalFloat: $normalFloat & New abnormalFloat: $mmvdLevel")
                                    }
                                    // Same selection as in updateAiResult: the first maximum,
                                    // chosen again inside B1 up to ARTIFACT when the top entry is
                                    // ABNORMAL.
                                    var largest = strArr.indexOf(strArr.max())
                                    if (largest == MMVDIndex.ABNORMAL.value) {
                                        largest = strArr.indexOf(strArr.subList(MMVDIndex.B1.value, MMVDIndex.ARTIFACT.value)
                                            .max())
                                    }

                                    // Here the third stored value is the chosen class index
                                    // converted to a float, not a probability as in
                                    // updateAiResult.
                                    updateAiData(normalFloat,
                                        mmvdLevel,
                                        largest.toFloat()
                                    )
                                    // The callback gets the raw MMVD aiResult text and the chosen
                                    // index.
                                    callback.onSuccess(abNormalAhsString, largest)
                                }
                                1000 -> {
                                    Log.i(tag, "AI Call Response Fail Server Response Code : 1000  " + System.currentTimeMillis())
                                    callback.onFailure("Server Response Code : 1000")
                                }
                                else -> callback.onFailure("Server Response Code : " + jObject.getInt("resultCode"))
                            }
                        } catch (e: Exception) {
                            val currentMilliseconds = System.currentTimeMillis()
                            Log.i(tag, "AI Call Response Fail Exception $e $currentMilliseconds")
                            callback.onFailure("")
                            e.printStackTrace()
                        }
                    } else {
                        Log.i(tag, "AI Call Response onFailure   " + System.currentTimeMillis())
                        callback.onFailure(response.code().toString())
                    }
                    // Runs after every HTTP response, whether parsing succeeded or not, matching
                    // the cleanup in updateAiResult.
                    deleteWaveFile(fileNamePair.first)
                    deleteWaveFile(fileNamePair.second)
                }

                override fun onFailure(call: Call<String>, t: Throwable) {
                    val currentMilliseconds = System.currentTimeMillis()
                    Log.i(tag, "AI Call Request onFailure $t   $currentMilliseconds")
                    callback.onFailure("")
                    deleteWaveFile(fileNamePair.first)
                    deleteWaveFile(fileNamePair.second)
                    t.printStackTrace()
                }
            })
        }

        return liveData
    }

    /**
     * Replaces only the three AI fields on a copy of historyEntity and writes that copy through
     * the DAO; the historyEntity property itself keeps its old values. It runs from inside the
     * Retrofit response callback.
     */
    private fun updateAiData(
        normal:Float,
        abNormal: Float,
        mmvdlevel : Float) {
        Log.i(tag, "updateAiData() " + System.currentTimeMillis())
        val historyDao = History.HistoryDatabase.getInstance(context)!!.dao
        historyDao.updateEntity(historyEntity.copy(
            aiNormal = normal,
            aiAbnormal = abNormal,
            mmvdLevel = mmvdlevel
        ))
    }

    /**
     * Both names use the entity's dateTime down to the second, in the cache directory: 14 digits
     * plus ".wav" for the headset audio, with "pcm_" in front for the PCM audio. Each file holds
     * the header from Util.makeWaveHeader, built from the data length, followed by the raw bytes;
     * a null audio array makes !! throw before anything is sent.
     */
    private fun saveAndGetWaveFileName(entity: History.HistoryEntity): Pair<String, String> {
        LLog.debug()
        // audioHeadsetData
        val waveFileName = context.cacheDir.absolutePath + "/" + DateTimeFormatter.ofPattern("yyyyMMddHHmmss").format(entity.dateTime) + ".wav"

        // audioPcmData
        val pcmWaveFileName = context.cacheDir.absolutePath + "/pcm_" + DateTimeFormatter.ofPattern("yyyyMMddHHmmss").format(entity.dateTime) + ".wav"

        saveWaveFile(waveFileName, Util.makeWaveHeader(entity.audioHeadsetData!!.size) + entity.audioHeadsetData!!)
        saveWaveFile(pcmWaveFileName, Util.makeWaveHeader(entity.audioPcmData!!.size) + entity.audioPcmData!!)

        return Pair(waveFileName, pcmWaveFileName)
    }

    /**
     * Any existing file with the same name is overwritten. An IOException is only logged, not
     * rethrown, and the stream is closed in finally whether or not the write succeeded.
     */
    private fun saveWaveFile(filePathName: String, srcByteArray: ByteArray) {
        var stream: FileOutputStream? = null
        try {
            stream = FileOutputStream(filePathName)
            // Write srcByteArray content into FileOutputStream
            stream.write(srcByteArray)
        } catch (exceptWrite: IOException) {
            LLog.debug("IOException:$exceptWrite")
        } finally {
            stream?.close()
        }
    }

    /**
     * File.delete returns false rather than throwing when the file is missing, so deleting the
     * same path twice only logs a failure.
     */
    private fun deleteWaveFile(fileName: String) {
        try {
            val file = File(fileName)
            val deleted = file.delete()

            if (deleted) {
                LLog.debug("Saved file delete success")
            } else {
                LLog.debug("Saved file delete failed")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
