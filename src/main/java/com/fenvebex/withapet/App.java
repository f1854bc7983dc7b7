package com.fenvebex.withapet;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import androidx.core.content.ContextCompat;

import com.fenvebex.skeeper.ClientPlayer;
import com.fenvebex.withapet.model.LLog;
import com.fenvebex.withapet.model.database.History;
import com.fenvebex.withapet.model.database.Option;
import com.fenvebex.withapet.model.database.User;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.List;

/**
 * The Application. It holds what the screens share: the connected device and its link values,
 * the headset state, the PCM of the record being played or saved, and the stored options.
 * Written in Java so that callers can use both App.instance.x and App.getInstance().getX().
 */
public class App extends Application {
    public static App instance;

    public static App getInstance() {
        return instance;
    }

    private BluetoothDevice bluetoothDevice;
    /** The ATT MTU of the link; 23 until the device reports a larger one. */
    private int mtu = 23;
    private String fwVersion = "";
    private int sampleRate;
    private int sampleRateAvg;

    private volatile boolean headsetPluggedIn = false;
    private BroadcastReceiver headsetReceiver;

    // Written on a worker thread by updateBuffer and read by the player screens.
    private volatile short[] bufferPcm;
    private volatile short[] bufferHeadset;

    private Option.OptionEntity option;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // Home, the profile and the settings read the last user row and save by update, so a
        // first start inserts the one (blank) user row.
        User.UserDao userDao = User.UserDatabase.Companion.getInstance(this).getDao();
        if (userDao.getAllEntity().isEmpty()) {
            userDao.insertEntity(User.INSTANCE.getDefaultEntity());
        }

        loadOption();
    }

    //region Device
    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public void setBluetoothDevice(BluetoothDevice bluetoothDevice) {
        this.bluetoothDevice = bluetoothDevice;
    }

    public int getMtu() {
        return mtu;
    }

    public void setMtu(int mtu) {
        this.mtu = mtu;
    }

    public String getFwVersion() {
        return fwVersion;
    }

    public void setFwVersion(String fwVersion) {
        this.fwVersion = fwVersion;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public int getSampleRateAvg() {
        return sampleRateAvg;
    }

    public void setSampleRateAvg(int sampleRateAvg) {
        this.sampleRateAvg = sampleRateAvg;
    }
    //endregion

    //region Headset
    public boolean getHeadsetPluggedIn() {
        return headsetPluggedIn;
    }

    /**
     * Registers the headset-plug receiver once; later calls do nothing. The broadcast is sticky,
     * so the current state arrives at once.
     */
    public void initHeadsetReceiver() {
        if (headsetReceiver != null) return;
        headsetReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (AudioManager.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
                    headsetPluggedIn = intent.getIntExtra("state", 0) == 1;
                    LLog.INSTANCE.debug("headsetPluggedIn:" + headsetPluggedIn);
                }
            }
        };
        ContextCompat.registerReceiver(this, headsetReceiver,
                new IntentFilter(AudioManager.ACTION_HEADSET_PLUG), ContextCompat.RECEIVER_EXPORTED);
    }
    //endregion

    //region PCM buffers
    public short[] getBufferPcm() {
        return bufferPcm;
    }

    public short[] getBufferHeadset() {
        return bufferHeadset;
    }

    /** Decodes a stored record's 16-bit little-endian PCM into the two buffers. */
    public void updateBuffer(History.HistoryEntity entity) {
        bufferPcm = toShorts(entity.getAudioPcmData());
        bufferHeadset = toShorts(entity.getAudioHeadsetData());
    }

    /** Copies the recordings of a player, so they can be saved after it stops. */
    public void updateBuffer(ClientPlayer player) {
        bufferPcm = copy(player.getBufferPcm());
        bufferHeadset = copy(player.getBufferHeadset());
    }

    private static short[] toShorts(byte[] bytes) {
        if (bytes == null) return null;
        short[] samples = new short[bytes.length / 2];
        ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(samples);
        return samples;
    }

    private static short[] copy(short[] samples) {
        return samples == null ? null : Arrays.copyOf(samples, samples.length);
    }
    //endregion

    //region Option
    public Option.OptionEntity getOption() {
        return option;
    }

    public void setOption(Option.OptionEntity option) {
        this.option = option;
    }

    private Option.OptionDao optionDao() {
        return Option.OptionDatabase.Companion.getInstance(this).optionDao();
    }

    /** Reads the stored option row; an empty table gets a default row first. */
    public void loadOption() {
        Option.OptionDao dao = optionDao();
        List<Option.OptionEntity> options = dao.getAllOption();
        if (options.isEmpty()) {
            option = new Option.OptionEntity(0, 0, 0, 0, 1, 1, null, null);
            dao.insertOption(option);
            option = dao.getAllOption().get(0); // with the idx the table gave it, so updateOption finds it
        } else {
            option = options.get(0);
        }
    }

    public void updateOption() {
        optionDao().updateOption(option);
    }
    //endregion
}
