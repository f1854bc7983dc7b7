/*
 * Turns one stored measurement record into something the user can share. setShareContent picks the
 * record, derives cache file paths from it and, outside the China build, draws the pet's details
 * onto a PNG. saveShareFile then writes the recording as a WAV file, and startShareActivity posts
 * that file to a remote service. The build flavour picks the route: one route sends mainData from
 * createJson and reads a link chosen by device country, the other sends makeData and reads a
 * report URL. When a non-empty link comes back, startOtherApp opens a text share chooser whose
 * message includes it, so setShareContent must run before any other call.
 */
package com.fenvebex.withapet.model

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.Log
import androidx.core.content.res.ResourcesCompat
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.fenvebex.withapet.R
import com.fenvebex.withapet.model.database.History
import com.fenvebex.withapet.model.database.History.HistoryDatabase
import com.fenvebex.withapet.model.database.History.HistoryEntity
import com.fenvebex.withapet.model.database.History.MeasureHow
import com.fenvebex.withapet.model.database.History.MeasureTerm
import com.fenvebex.withapet.model.database.History.MeasureWhat
import com.fenvebex.withapet.model.database.Pet.Gender
import com.fenvebex.withapet.model.database.Pet.PetDatabase
import com.fenvebex.withapet.model.database.Pet.PetEntity
import com.fenvebex.withapet.model.database.Pet.Type
import com.fenvebex.withapet.model.database.Question.QuestionDatabase
import com.fenvebex.withapet.model.database.Question.QuestionEntity
import com.fenvebex.withapet.remote.RemoteRespository
import com.fenvebex.withapet.remote.RemoteRespository2
import com.fenvebex.withapet.remote.RetrofitService
import com.fenvebex.withapet.utils.Localization
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlin.io.extension
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds per-share state in fields rather than passing it between methods, so one instance serves
 * one selected record at a time and network callbacks read and write the same fields later.
 */
class ShareContent(context: Context) {
    private val context: Context
    /**
     * Starts as History.defaultEntity until setShareContent replaces it; the file-name, message
     * and JSON methods all read whatever record is here.
     */
    private var selectedEntity: HistoryEntity = History.defaultEntity
    /**
     * Key for every database lookup in this class; it stays 0 until setShareContent copies the
     * record's petIdx.
     */
    private var petIdx = 0
    /**
     * Both paths are absolute paths under context.cacheDir, computed once in setShareContent from
     * the selected record.
     */
    private var waveFileName: String = ""
    private var textFileName: String = ""
    /**
     * Filled only by a successful network response, then appended to the share text; an earlier
     * message build sees it empty.
     */
    private var mLinkUrl = ""
    /**
     * Gson's add and addProperty replace an existing key, so calling createJson again overwrites
     * earlier values instead of duplicating them.
     */
    private val mainData = JsonObject()

    /**
     * selectedEntity must be assigned first, because getWaveFileName reads its dateTime,
     * measureTerm and measureWhat.
     */
    fun setShareContent(entity: HistoryEntity) {
        selectedEntity = entity
        waveFileName = getWaveFileName()
        textFileName = getTextFileName()
        petIdx = selectedEntity.petIdx
        // Reading petEntity forces the lazy database load now, using the petIdx just set; the lazy
        // value is kept for the life of the instance, so it reflects the petIdx present at first
        // access.
        petEntity
        if (!Localization.isChinaVersion()) {
            // Rendering the bitmap does database work and file I/O on the calling thread, and an
            // error while opening the PNG file propagates out of setShareContent.
            drawTextToBitmap()
        }
    }

    /**
     * Builds the upload payload in mainData from the lazily loaded pet and the selected record;
     * startShareActivity calls it before every upload.
     */
    fun createJson() {
        val petProfile = JsonObject()
        val auscultationData = JsonObject()
        val aiAnalysisResult = JsonObject()
        petProfile.addProperty("petNumber", petEntity.patientNum) //병원에서 부여한 번호
        petProfile.addProperty("name", petEntity.name) //보호자가 반려동물에게 부여한 이름
        petProfile.addProperty(
            "sex",
            "N"
        )
        val date_birth = DateTimeFormatter.ofPattern("yyyyMMdd")
            .format(petEntity.birth)
        petProfile.addProperty("solarBirthDate", date_birth) //yyyyMMdd 기입 ex) 20220203
        petProfile.addProperty("petAge", "0")
        petProfile.addProperty("breedCode", "0")
        petProfile.addProperty("breedName", "0")
        petProfile.addProperty("petWeight", 0)
        petProfile.addProperty("locale", Locale.getDefault().country)

        auscultationData.addProperty(
            "createDhms",
            DateTimeFormatter.ofPattern("yyyyMMddHHmmss").format(selectedEntity.dateTime)
        ) //ex) 20220622135800

        auscultationData.addProperty("deviceModelCode", "wp-100") //데이터 측정장비 번호

        // The mode code is derived only from measureWhat, so a Lung record sends "1" and a Heart
        // record sends "0".
        when (selectedEntity.measureWhat){
            MeasureWhat.Heart -> {
                auscultationData.addProperty("auscultatoryModeCode", "0") //0: 심장데이터, 1: 폐 데이터
            }
            MeasureWhat.Lung -> {
                auscultationData.addProperty("auscultatoryModeCode", "1") //0: 심장데이터, 1: 폐 데이터
            }
        }

        auscultationData.addProperty("auscultatoryAreaCode", "")
        auscultationData.addProperty("filterYsno", "1")
        auscultationData.addProperty("duration", 15) //측정 초
        mainData.add("petProfile", petProfile)
        mainData.add("auscultationData", auscultationData)

        // Only heart records get an aiAnalysisResult block; a lung payload has just petProfile and
        // auscultationData.
        when (selectedEntity.measureWhat){
            MeasureWhat.Heart -> {
                aiAnalysisResult.addProperty("heartRate", selectedEntity.resultBpm)   //결과값 BPM
                mainData.add("aiAnalysisResult", aiAnalysisResult)
            }
            else -> {}
        }
        Log.i("test", mainData.toString())
    }

    /**
     * Runs three blocking database queries and throws NullPointerException if any getInstance
     * returns null, so it must run off the main thread, as sendReportForChina does on
     * Dispatchers.IO.
     */
    fun makeData(isHeart: Boolean): JsonObject {

        val petDB: PetDatabase = PetDatabase.Companion.getInstance(context)!!
        val petEntity: PetEntity = petDB.dao.getEntity(petIdx)
        val hisD: HistoryDatabase = HistoryDatabase.Companion.getInstance(context)!!
        val aiDao = hisD.dao
        val aiEntity = aiDao.getEntity(petIdx)
        // At most ten recent records are fetched, but only emptiness and the first element are
        // read below.
        val aiEntityDESC = aiDao.getRecentAiEntityDESC(petIdx, 10)
        val qD: QuestionDatabase = QuestionDatabase.Companion.getInstance(context)!!
        val questionEntity: List<QuestionEntity> = qD.dao.getAllEntityByPet(petIdx)

        val base = JsonObject()
        // Country code is lowercased, for example a device in Korea sends "kr" instead of "KR".
        base.addProperty("locale", Locale.getDefault().country.lowercase())
        base.addProperty("name", petEntity.name)
        base.addProperty(
            "speciesCode",
            if (petEntity.type == Type.Dog) {
                "Dog"
            } else if (petEntity.type == Type.Cat) {
                "Cat"
            } else {
                "ETC"
            }
        )
        base.addProperty("age", Util.getAgeCalculate(context, petEntity.birth).toString())
        base.addProperty(
            "birthday",
            petEntity.birth.format(DateTimeFormatter.ofPattern("yyyy-MM-dd")).toString()
        )
        base.addProperty("breedCode", petEntity.breed)
        base.addProperty(
            "sex",
            if (petEntity.gender === Gender.Male) {
                "Male"
            } else if (petEntity.gender === Gender.Female) {
                "Female"
            } else if (petEntity.gender === Gender.NeuteredMale) {
                "NeuteredMale"
            } else if (petEntity.gender === Gender.NeuteredFemale) {
                "NeuteredFemale"
            } else {
                "Other"
            }
        )
        base.addProperty("heartRate", petEntity.recentBpm.toString())
        base.addProperty("respiratoryRate", petEntity.recentBreath.toString())
        base.addProperty("weight", petEntity.weight.toString())

        // The first recent record's mmvdLevel float is mapped by exact match: 0 to N, 2 to B1, 3
        // to B2, 4 to C; 1, any other value or no record gives U.
        if (aiEntityDESC.isEmpty()) {
            base.addProperty("mmvdLevel", "U")
        } else {
            if (aiEntityDESC.first().mmvdLevel == 0f) {
                base.addProperty("mmvdLevel", "N")
            } else if (aiEntityDESC.first().mmvdLevel == 2f) {
                base.addProperty("mmvdLevel", "B1")
            } else if (aiEntityDESC.first().mmvdLevel == 3f) {
                base.addProperty("mmvdLevel", "B2")
            } else if (aiEntityDESC.first().mmvdLevel == 4f) {
                base.addProperty("mmvdLevel", "C")
            } else {
                base.addProperty("mmvdLevel", "U")
            }
        }

        val jsArr = JsonArray()
        base.add("reportHistoryList", makeHistoryArr())

        // Each percentage is rounded on its own, for example a stored value of 0.834 becomes 83.4,
        // giving aiNormal "83" and aiAbnormal "17" from 16.6.
        if (aiEntityDESC.isEmpty()) {
            base.addProperty("aiNormal", "0")
            base.addProperty("aiAbnormal", "0")
        } else {
            val aiCalValue: Float = aiDao.getRecentAiValue(petIdx) * 100
            base.addProperty("aiNormal", aiCalValue.roundToInt().toString())
            base.addProperty("aiAbnormal", (100 - aiCalValue).roundToInt().toString())
        }

        // Only the first question entity is used; with none, every answer q1 to q8 is sent as "0".
        val questionInput = JsonObject()
        if (questionEntity.isEmpty()) {
            questionInput.addProperty("q1", "0")
            questionInput.addProperty("q2", "0")
            questionInput.addProperty("q3", "0")
            questionInput.addProperty("q4", "0")
            questionInput.addProperty("q5", "0")
            questionInput.addProperty("q6", "0")
            questionInput.addProperty("q7", "0")
            questionInput.addProperty("q8", "0")
        } else {
            questionInput.addProperty("q1", questionEntity.first().q1)
            questionInput.addProperty("q2", questionEntity.first().q2)
            questionInput.addProperty("q3", questionEntity.first().q3)
            questionInput.addProperty("q4", questionEntity.first().q4)
            questionInput.addProperty("q5", questionEntity.first().q5)
            questionInput.addProperty("q6", questionEntity.first().q6)
            questionInput.addProperty("q7", questionEntity.first().q7)
            questionInput.addProperty("q8", questionEntity.first().q8)
        }
        // questionItems is added as a JSON string, not a nested object, so the receiver gets the
        // answers as escaped text.
        base.addProperty("questionItems", questionInput.toString())
        if (questionEntity.isEmpty()) {
            base.addProperty("questionComment", "")
        } else {
            base.addProperty("questionComment", questionEntity.first().detail.toString())
        }

        return base
    }

    /**
     * Returns every heart record for the pet followed by qualifying lung records, each as a code,
     * value and date, for example H, "72", "2022.06.22".
     */
    private fun makeHistoryArr(): JsonArray {
        val historyArr = JsonArray()

        val hisD: HistoryDatabase = HistoryDatabase.Companion.getInstance(context)!!
        val hao = hisD.dao
        val historyHeartList = hao.getAllEntityByPet(petIdx, MeasureWhat.Heart)
        // Lung records measured with MeasureHow.Immediately, or with no positive resultBreath, are
        // dropped before the array is built.
        val historyLungList = (hao.getAllEntityByPet(petIdx, MeasureWhat.Lung)
            .filter { it.measureHow !== MeasureHow.Immediately }.filter { it.resultBreath > 0 })

        for (i in historyHeartList.indices) {
            val heartObj = JsonObject()
            heartObj.addProperty("historyCode", "H")
            heartObj.addProperty("historyValue", historyHeartList[i].resultBpm.toString())
            heartObj.addProperty(
                "historyDate",
                historyHeartList[i].dateTime.format(DateTimeFormatter.ofPattern("yyyy.MM.dd"))
            )
            historyArr.add(heartObj)
        }

        for (i in historyLungList) {
            val lungObj = JsonObject()
            lungObj.addProperty("historyCode", "L")
            lungObj.addProperty("historyValue", i.resultBreath.toString())
            lungObj.addProperty("historyDate", i.dateTime.format(DateTimeFormatter.ofPattern("yyyy.MM.dd")))
            historyArr.add(lungObj)
        }

        return historyArr
    }

    /**
     * The coroutine scope is created fresh and not tied to any lifecycle; it exists to build the
     * report off the calling thread before enqueuing the request.
     */
    private fun sendReportForChina(bodyFile: MultipartBody.Part) {
        CoroutineScope(Dispatchers.IO).launch {
            val service = RemoteRespository2.createBaseService(RetrofitService::class.java)
            var sendtext: String = makeData(false).toString()
            // The report text travels beside the audio part; makeData's false argument does not
            // change what is sent.
            val call: Call<String?> = service.exportReportOnlyHeart(bodyFile, sendtext)

            call.enqueue(object : Callback<String?> {
                override fun onResponse(call: Call<String?>, response: Response<String?>) {
                    LLog.debug("Report export response received")

                    if (response.isSuccessful) {
                        try {
                            // A null body becomes the string "null", which JSONObject rejects with
                            // an exception caught below, so nothing is shared.
                            val json = JSONObject(response.body().toString())
                            LLog.debug(json.toString())
                            val result = json.getInt("resultCode")

                            // resultCode is read from the JSON body and is separate from the HTTP
                            // status already checked by isSuccessful.
                            if (result == 200) {
                                mLinkUrl =
                                    json.getJSONObject("data").getString(("petReportUrl"))
                                // The share sheet opens only when the service returned a non-empty
                                // report URL.
                                if (mLinkUrl.isNotEmpty()) {
                                    startOtherApp()
                                }
                            }
                        } catch (e: Exception) {
                            LLog.debug("Exception in response handling: " + e.message)
                            e.printStackTrace()
                        }
                    } else {
                        LLog.debug("Report export response not successful")
                    }
                }

                override fun onFailure(call: Call<String?>, t: Throwable) {
                    LLog.debug("Report export request failed: " + t.message)
                    t.printStackTrace()
                }
            })
        }
    }

    /**
     * runBlocking waits only for job1, and job1 finishes as soon as enqueue returns, so the caller
     * is released before the response arrives; the callback handles the result later.
     */
    private fun uploadFile(bodyFile: MultipartBody.Part, bodyText: JsonObject) = runBlocking {
        val service = RemoteRespository.createBaseService(RetrofitService::class.java)
        val job1 = launch(Dispatchers.IO) {
            val call: Call<String?> = service.uploadFile(bodyFile, bodyText.toString())

            call.enqueue(object : Callback<String?> {
                override fun onResponse(call: Call<String?>, response: Response<String?>) {
                    if (response.isSuccessful) {

                        try {
                            Log.d("로그 ", "" + response.body().toString())
                            val json = JSONObject(response.body().toString())
                            val result = json.getInt("resultCode")

                            if (result == 200) {
                                var linkUrl = ""
                                // The link field is chosen by device country: CN reads
                                // zhcnLinkUrl, KR krLinkUrl, JP jaLinkUrl, and any other country,
                                // for example US, reads enLinkUrl.
                                when (Locale.getDefault().country) {
                                    "CN" -> linkUrl = json.getJSONObject("data")
                                        .getJSONObject("auscultationLink").getString(("zhcnLinkUrl"))

                                    "KR" -> linkUrl = json.getJSONObject("data")
                                        .getJSONObject("auscultationLink").getString(("krLinkUrl"))

                                    "JP" -> linkUrl = json.getJSONObject("data")
                                        .getJSONObject("auscultationLink").getString(("jaLinkUrl"))

                                    else -> linkUrl = json.getJSONObject("data")
                                        .getJSONObject("auscultationLink").getString(("enLinkUrl"))
                                }

                                Log.i("test", "linkUrl = " + linkUrl)

                                mLinkUrl = linkUrl
                                if (mLinkUrl.isNotEmpty()) {
                                    startOtherApp()
                                }
                            }
                        } catch (e: Exception) {
                            // Missing keys or a non-JSON body end up here, leaving mLinkUrl
                            // unchanged and skipping the share.
                            Log.d("로그 ", "Exception in response handling: " + e.message)
                        }
                    }
                }

                override fun onFailure(call: Call<String?>, t: Throwable) {
                    Log.d("로그 ", "PostsendFile onFailure 0 = " + t.message)
                }
            })
        }
        job1.join()
    }

    /**
     * Must run before startShareActivity, which reads the WAV back from waveFileName to build the
     * upload body.
     */
    fun saveShareFile() {
        saveWaveFile()
    }

    /**
     * Example: a heart record taken 2022-06-22 13:58:00 with Second30 gives
     * cacheDir/20220622135800_30_0.wav in the China build and cacheDir/20220622135800.wav
     * otherwise; a term other than the three listed adds no separator, so the digit joins the
     * timestamp directly.
     */
    private fun getWaveFileName(): String {
        val fileName = StringBuilder()
        fileName.append(context.cacheDir.absolutePath)
        fileName.append("/")

        fileName.append(
            DateTimeFormatter.ofPattern("yyyyMMddHHmmss")
                .format(selectedEntity.dateTime)
        )

        if (Localization.isChinaVersion()) {
            when (selectedEntity.measureTerm) {
                MeasureTerm.Second15 -> {
                    fileName.append("_15_")
                }
                MeasureTerm.Second30 -> {
                    fileName.append("_30_")
                }
                MeasureTerm.Second60 -> {
                    fileName.append("_60_")
                }
                else -> {}
            }

            when (selectedEntity.measureWhat){
                MeasureWhat.Heart -> {
                    fileName.append("0")
                }
                MeasureWhat.Lung -> {
                    fileName.append("1")
                }
            }
        }

        fileName.append(".wav")

        return fileName.toString()
    }

    fun getShareMessageByHeart(): String {
        val measureWhatStr = when (selectedEntity.measureWhat){
            MeasureWhat.Heart -> {
                "심장"
            }
            MeasureWhat.Lung -> {
                "호흡"
            }
        }

        val petName = petEntity.name

        val endLine = "\n"
        val userMessage: StringBuilder = StringBuilder()
        userMessage.append(context.getString(R.string.new_share_contents_message, petName))
        userMessage.append(endLine)
        userMessage.append(context.getString(R.string.new_share_contents_message_name, petName))

        // The label string doubles as the measurement type test, so changing the label literal
        // above also changes whether the BPM line appears.
        if (measureWhatStr == "심장"){
            userMessage.append(
                context.getString(
                    R.string.new_share_contents_message_heart,
                    selectedEntity.resultBpm
                )
            )
        }

        userMessage.append(
            context.getString(
                R.string.new_share_contents_message_date,
                DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss")
                    .format(selectedEntity.dateTime)
            )
        )

        userMessage.apply {
            append(endLine)
            append(endLine)
            append(mLinkUrl)
            append(endLine)
            append(endLine)
            append(endLine)
            append(endLine)
            append(context.getString(R.string.main_copyright))
        }
        return userMessage.toString()
    }

    /**
     * The name is fixed, so each drawTextToBitmap call overwrites the same PNG in the cache.
     */
    private fun getTextFileName(): String {
        return context.cacheDir.absolutePath + "/pet.png"
    }

    /**
     * Throws NullPointerException when the record has no audioHeadsetData; otherwise the header is
     * sized from the audio byte count and placed in front of the audio bytes.
     */
    private fun saveWaveFile() {
        val waveHeader: ByteArray =
            Util.makeWaveHeader(selectedEntity.audioHeadsetData!!.size)
        val saveData: ByteArray = waveHeader + selectedEntity.audioHeadsetData!!
        saveFile(waveFileName, saveData)
    }

    /**
     * An IOException while opening or writing is logged and swallowed, so callers get no signal
     * that the file is missing; the finally block closes the stream whenever it was opened.
     */
    private fun saveFile(fileName: String, srcByteArray: ByteArray) {
        var out: FileOutputStream? = null
        try {
            out = FileOutputStream(fileName)
            out.write(srcByteArray)
        } catch (e: IOException) {
            LLog.debug("IOException:$e")
        } finally {
            out?.close()
        }
    }

    /**
     * Both branches send a text/plain ACTION_SEND wrapped in a chooser; the non-China branch
     * titles it "chooser" and the China branch passes a null title.
     */
    fun startOtherApp() {
        if (!Localization.isChinaVersion()) {
            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            shareIntent.type = "text/plain"
            val chooser = Intent.createChooser(shareIntent, "chooser")

            shareIntent.putExtra(
                android.content.Intent.EXTRA_TEXT,
                getShareMessageByHeart()
            )

            context.startActivity(chooser)
        } else {
            val text: String = getShareMessageByHeart()
            val shareIntent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TEXT, text)
                type = "text/plain"
            }

            LLog.debug("Starting share intent")
            context.startActivity(Intent.createChooser(shareIntent, null))
        }
    }

    /**
     * The media type comes from the file extension, so a .wav path yields "audio/wav"; the two
     * routes also differ in form field name, "multipartFile" versus "file".
     */
    fun startShareActivity() {
        createJson()
        val file = File(waveFileName)
        val requestBody = file.asRequestBody(("audio/" + file.extension).toMediaTypeOrNull())
        if (!Localization.isChinaVersion()) {
            uploadFile(
                MultipartBody.Part.createFormData("multipartFile", file.name, requestBody),
                mainData)
        } else {
            sendReportForChina(
                MultipartBody.Part.createFormData("file", file.name, requestBody))
        }
    }

    private val extraSubject: String
        get() = "WITHaPET"

    /**
     * Loaded on first access with the petIdx current at that moment and never reloaded;
     * getInstance returning null throws NullPointerException.
     */
    private val petEntity: PetEntity by lazy {
        PetDatabase.getInstance(context)!!
            .dao.getEntity(petIdx)
    }

    /**
     * The bitmap takes its size from the background drawable's intrinsic dimensions in ARGB_8888,
     * so its pixel size follows that resource.
     */
    fun drawTextToBitmap() {
        val gResources: Resources = context.resources
        val metrics = gResources.displayMetrics
        val density = metrics.density
        val bitmap: Bitmap?
        var background: Drawable? = null

        background = gResources.getDrawable(R.drawable.bmp_background, context.theme)

        bitmap = Bitmap.createBitmap(
            background.intrinsicWidth,
            background.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)

        paint.color = Color.rgb(0, 0, 0) // text color
        // Text size is 10 dp rounded to whole pixels, for example a density of 2.625 gives 26.25,
        // stored as 26.0.
        paint.textSize = (10 * density).roundToInt().toFloat() // text size
        paint.typeface = Typeface.create(
            ResourcesCompat.getFont(context, R.font.sans_ttf_medium),
            Typeface.NORMAL
        )
        // A one-pixel white shadow offset one pixel down sits under the black text.
        paint.setShadowLayer(1f, 0f, 1f, Color.WHITE)

        // Values are concatenated through toString, so enum fields print their constant names and
        // birth prints its date value's default text form.
        val sb = "이름" + " : " + petEntity.name
        val sb2 = "환자번호" + " : " + petEntity.patientNum
        val sb3 = "종류" + " : " + petEntity.type
        val sb4 = "품종" + " : " + petEntity.typeEtc
        val sb5 = "생년월일" + " : " + petEntity.birth
        val sb6 = "성별" + " : " + petEntity.gender
        val sb7 = "몸무게" + " : " + petEntity.weight
        val bounds = Rect()

        paint.getTextBounds(sb, 0, sb.length, bounds)
        // Positions are raw pixels and are not scaled by density: x stays 30 while the baselines
        // run from 20 to 320 in steps of 50.
        val x = 30
        val y = 20
        canvas.drawText(sb, x.toFloat(), y.toFloat(), paint)

        paint.getTextBounds(sb2, 0, sb2.length, bounds)
        val x2 = 30
        val y2 = 70
        canvas.drawText(sb2, x2.toFloat(), y2.toFloat(), paint)

        paint.getTextBounds(sb3, 0, sb3.length, bounds)
        val x3 = 30
        val y3 = 120
        canvas.drawText(sb3, x3.toFloat(), y3.toFloat(), paint)

        paint.getTextBounds(sb4, 0, sb4.length, bounds)
        val x4 = 30
        val y4 = 170
        canvas.drawText(sb4, x4.toFloat(), y4.toFloat(), paint)

        paint.getTextBounds(sb5, 0, sb5.length, bounds)
        val x5 = 30
        val y5 = 220
        canvas.drawText(sb5, x5.toFloat(), y5.toFloat(), paint)

        paint.getTextBounds(sb6, 0, sb6.length, bounds)
        val x6 = 30
        val y6 = 270
        canvas.drawText(sb6, x6.toFloat(), y6.toFloat(), paint)

        paint.getTextBounds(sb7, 0, sb7.length, bounds)
        val x7 = 30
        val y7 = 320
        canvas.drawText(sb7, x7.toFloat(), y7.toFloat(), paint)

        // Save the bitmap as a PNG image to textFileName
        val f = File(textFileName)
        // Opening the stream is outside any try, so a file error propagates; PNG compression is
        // lossless and ignores the quality value.
        val fos = FileOutputStream(f)
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
        fos.flush()
        fos.close()
    }

    /**
     * Counts every entry in the cache directory, not only share files, and returns true once there
     * are seven or more, for example 7 entries gives true and 6 gives false.
     */
    fun shouldDeleteShareFiles(): Boolean {
        val files = context.cacheDir.listFiles()
        LLog.debug("size:" + files.size)
        if (files.size > 6) {
            return true
        }
        return false
    }

    /**
     * Deletes every entry directly in the cache directory; File.delete returns false for a
     * non-empty directory, and that result is ignored, so such directories remain.
     */
    fun deleteShareFiles() {
        val files = context.cacheDir.listFiles()
        for (file in files) {
            LLog.debug("file:" + file)
            file.delete()
        }
    }

    /**
     * Stores the constructor's context for the database, resource, cache directory and
     * startActivity calls above.
     */
    init {
        this.context = context
    }


    companion object {
        const val MAX_CACHE_SHARE_FILE = 6
        const val WAVE_CHANNELS = 1
        const val WAVE_SAMPLE_RATE = 8000L
    }
}
