/* HOST helper's temporary private check (to be deleted). */
package stubs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.*;
import android.bluetooth.le.*;
import android.os.Looper;
import android.os.ParcelUuid;
import com.fenvebex.skeeper.ImaAdpcm;
import com.fenvebex.skeeper.Request;
import com.fenvebex.skeeper.ScheduledRecordRead;
import com.fenvebex.skeeper.ScheduledRecordTransfer;
import com.fenvebex.skeeper.ble.ConnectionEventListener;
import com.fenvebex.skeeper.ble.ConnectionManager;
import com.fenvebex.withapet.remote.RemoteRespository;
import com.fenvebex.withapet.remote.RetrofitService;
import java.io.File;
import java.util.*;
import java.util.concurrent.*;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import stubs.device.StandInDevice;
import stubs.device.Wav;
import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HostPrivateCheckTest {

    @Test
    public void retrofitCallbackOnMainThread() throws Exception {
        StandInServer s = StandInServer.start(0);
        System.setProperty("withapet.server", s.baseUrl());
        File wav = Wav.write(File.createTempFile("pcm_", ".wav"), Wav.heart(90, 5, 8000, 1), 8000);
        RetrofitService svc = RemoteRespository.INSTANCE.createBaseService(RetrofitService.class);
        String[] got = new String[1];
        Thread[] thread = new Thread[1];
        svc.getAiMulti(MultipartBody.Part.createFormData("multipartFileList", wav.getName(),
                RequestBody.create(wav, MediaType.parse("wav"))), "{}").enqueue(new retrofit2.Callback<String>() {
            public void onResponse(retrofit2.Call<String> c, retrofit2.Response<String> r) { got[0] = r.body(); thread[0] = Thread.currentThread(); }
            public void onFailure(retrofit2.Call<String> c, Throwable t) { got[0] = "FAIL " + t; thread[0] = Thread.currentThread(); }
        });
        for (int i = 0; i < 100 && got[0] == null; i++) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle(); }
        System.out.println("reply: " + got[0] + " on " + thread[0]);
        assertTrue(got[0].contains("aiAuscultationMmvd"));
        assertSame(Looper.getMainLooper().getThread(), thread[0]);
        s.stop();
        got[0] = null;
        svc.getAiMulti(MultipartBody.Part.createFormData("multipartFileList", wav.getName(),
                RequestBody.create(wav, MediaType.parse("wav"))), "{}").enqueue(new retrofit2.Callback<String>() {
            public void onResponse(retrofit2.Call<String> c, retrofit2.Response<String> r) { got[0] = r.body(); }
            public void onFailure(retrofit2.Call<String> c, Throwable t) { got[0] = "FAIL " + t; }
        });
        for (int i = 0; i < 100 && got[0] == null; i++) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle(); }
        System.out.println("stopped: " + got[0]);
        assertTrue(got[0].startsWith("FAIL"));
    }

    @Test
    public void deviceThroughConnectionManager() throws Exception {
        File dir = java.nio.file.Files.createTempDirectory("dev").toFile();
        short[] heart = Wav.heart(90, 21, 8000, 1);
        File wav = Wav.write(new File(dir, "h.wav"), heart, 8000);
        System.setProperty("withapet.device.wav", wav.getPath());
        System.setProperty("withapet.device.records.lung", Wav.write(new File(dir, "l1.wav"), Wav.lung(20, 16, 8000, 2), 8000).getPath()
                + "," + Wav.write(new File(dir, "l2.wav"), Wav.lung(25, 16, 8000, 3), 8000).getPath());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        StandInDevice d = StandInDevice.powerOn();

        BluetoothLeScanner scanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
        List<ScanResult> found = new ArrayList<>();
        ScanFilter f = new ScanFilter.Builder().setServiceUuid(ParcelUuid.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e")).build();
        scanner.startScan(Collections.singletonList(f), new ScanSettings.Builder().build(), new ScanCallback() {
            public void onScanResult(int type, ScanResult r) { found.add(r); }
        });
        assertEquals(1, found.size());
        BluetoothDevice dev = found.get(0).getDevice();
        assertTrue(dev.getName().contains("WP-100"));

        BlockingQueue<byte[]> msgs = new LinkedBlockingQueue<>();
        CountDownLatch setup = new CountDownLatch(1), notif = new CountDownLatch(1);
        int[] mtu = {0};
        ConnectionEventListener l = new ConnectionEventListener();
        l.setOnConnectionSetupComplete(g -> { setup.countDown(); return kotlin.Unit.INSTANCE; });
        l.setOnMtuChanged((dv, m) -> { mtu[0] = m; return kotlin.Unit.INSTANCE; });
        l.setOnNotificationsEnabled((dv, c) -> { notif.countDown(); return kotlin.Unit.INSTANCE; });
        l.setOnCharacteristicChanged((dv, c) -> { msgs.add(c.getValue().clone()); return kotlin.Unit.INSTANCE; });
        ConnectionManager.registerListener(l);
        ConnectionManager.connect(dev, RuntimeEnvironment.getApplication());
        assertTrue(setup.await(3, TimeUnit.SECONDS));
        System.out.println("mtu " + mtu[0]);
        ConnectionManager.enableNotifications(dev, ConnectionManager.getSkeeperNotify());
        assertTrue(notif.await(3, TimeUnit.SECONDS));
        BluetoothGattCharacteristic w = ConnectionManager.getSkeeperWrite();
        ConnectionManager.writeCharacteristic(dev, w, Request.INSTANCE.getPayload(176));
        byte[] m = msgs.poll(2, TimeUnit.SECONDS);
        System.out.println("B0: " + hex(m));
        assertEquals("100", new String(m, 4, 4).replace("\0", ""));
        ConnectionManager.writeCharacteristic(dev, w, Request.INSTANCE.getPayloadSystemInfo());
        m = msgs.poll(2, TimeUnit.SECONDS);
        assertEquals(112, m.length);
        System.out.println("fw: " + new String(m, 68, 8).replace("\0", ""));
        ConnectionManager.writeCharacteristic(dev, w, Request.INSTANCE.getPayload(0xA9, 1)); // unsupported
        m = msgs.poll(2, TimeUnit.SECONDS);
        System.out.println("A9: " + hex(m));
        assertEquals(1, m[3]);

        // audio: lung mode (2), protocol 100
        ImaAdpcm.INSTANCE.reset();
        long t0 = System.nanoTime();
        ConnectionManager.writeCharacteristic(dev, w, Request.INSTANCE.getPayload(161, 3, 2, mtu[0], "100"));
        short[] pcm = new short[8000 * 2];
        int pos = 0, frames = 0;
        while (pos < pcm.length) {
            m = msgs.poll(2, TimeUnit.SECONDS);
            assertNotNull(m);
            assertEquals(164, m.length);
            ImaAdpcm.INSTANCE.decode(Arrays.copyOfRange(m, 4, m.length), pcm, pos);
            pos += 320; frames++;
        }
        double secs = (System.nanoTime() - t0) / 1e9;
        double err = 0, sig = 0;
        for (int i = 0; i < pcm.length; i++) { err += Math.pow(pcm[i] - heart[i], 2); sig += Math.pow(heart[i], 2); }
        System.out.printf("audio: %d frames in %.2f s, SNR %.1f dB%n", frames, secs, 10 * Math.log10(sig / err));
        ConnectionManager.writeCharacteristic(dev, w, Request.INSTANCE.getPayload(0xA1, 4));
        Thread.sleep(200);
        msgs.clear();
        Thread.sleep(200);
        assertTrue(msgs.isEmpty());

        // scheduled records
        ConnectionManager.writeCharacteristic(dev, w, Request.INSTANCE.getPayloadByScheduledRecordReadAddress0());
        ConnectionManager.writeCharacteristic(dev, w, Request.INSTANCE.getPayloadByScheduledRecordReadAddress1());
        ScheduledRecordRead r0 = ScheduledRecordRead.Companion.crateScheduledRecordRead(msgs.poll(2, TimeUnit.SECONDS));
        ScheduledRecordRead r1 = ScheduledRecordRead.Companion.crateScheduledRecordRead(msgs.poll(2, TimeUnit.SECONDS));
        System.out.println(r0);
        System.out.println(r1);
        ConnectionManager.writeCharacteristic(dev, w, Request.INSTANCE.getPayloadByScheduledRecordTransfer(1, 1));
        int n = 0, sum;
        do {
            ScheduledRecordTransfer t = ScheduledRecordTransfer.Companion.crateScheduledRecordTransfer(msgs.poll(2, TimeUnit.SECONDS));
            n++; sum = t.getPacketSum();
            assertEquals(n, t.getPacketNumber());
            assertEquals(160, t.getPacket().size());
        } while (n < sum);
        System.out.println("transfer packets " + n);
        ConnectionManager.writeCharacteristic(dev, w, Request.INSTANCE.getPayloadByScheduledRecordReadAddress1());
        System.out.println(ScheduledRecordRead.Companion.crateScheduledRecordRead(msgs.poll(2, TimeUnit.SECONDS)));

        ConnectionManager.unregisterListener(l);
        ConnectionManager.teardownConnection(dev);
        Thread.sleep(200);
        assertFalse(d.isConnected());
        d.powerOff();
    }

    static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x ", x));
        return s.toString();
    }
}
