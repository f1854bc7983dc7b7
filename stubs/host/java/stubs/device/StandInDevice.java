/*
 * Stand-in for the stethoscope (not part of the app): a BLE peer for Robolectric's Bluetooth shadows.
 * It advertises the Nordic UART service with a name "WP-100 ...", accepts a GATT connection, exposes
 * RX (written by the app) and TX (notifies the app, once its CCCD is enabled), and answers the
 * commands of skeeper/Request.kt in the layout Response.kt and Message.kt read:
 *   [type: 0x01 response / 0x02 notification][id][action][status][data...]
 *   B0 01  protocol version          A0 01  system info (firmware version)
 *   A1 03  opens audio: streams, in real time, IMA ADPCM frames of the size asked for, encoded
 *          from the WAV file the setting withapet.device.wav names (looped)
 *   A1 04  stops it (then an AUDIO/STOPPED notification)
 *   A7 01/02 device name             D0 01 / D0 06  scheduled records and their tracks
 *   anything else: status NotSupported.
 * Scheduled records are made from WAV files: address 0 holds the heart records listed (comma
 * separated) in withapet.device.records.heart, address 1 the lung records of
 * withapet.device.records.lung, one track each. Other settings: withapet.device.name,
 * withapet.device.address, withapet.device.firmware, withapet.device.protocol, withapet.device.rssi
 * (signal strength the scan reports, dBm, read at power-on; default -55).
 * It also offers Nordic's Secure DFU service (FE59: control point 8EC90001, packet 8EC90002), as the
 * DFU library 2.3.0 drives it: select (max object size, offset, CRC-32 of what it holds), create,
 * packet receipt notifications every N data packets, calculate checksum, execute. Offsets and CRC-32
 * are computed from the bytes received. After the data object that completes the image (its size is
 * the app_size of the init packet, a protobuf as nrfutil writes it) is executed, it keeps the image
 * (updatedImage()) and resets: the link drops. corruptDfuPackets(true) flips a bit of each image
 * packet received, so the CRC-32 it reports no longer matches. Its largest ATT MTU is 247.
 * It keeps the order of a phone's stack, where answers cross the air: a descriptor write is confirmed
 * once the writer waits for the answer (or after a second), since DFU 2.3.0's enableCCCD always waits
 * once after writeDescriptor and a wake-up before that wait is lost; a packet receipt notification goes
 * out only after the write confirmation of its packet, else the library writes the next packet twice.
 * Use inside a Robolectric test (or the start command): StandInDevice.powerOn(), then powerOff().
 */
package stubs.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Build;
import android.os.ParcelUuid;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.CRC32;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

import static org.robolectric.Shadows.shadowOf;

public final class StandInDevice implements AutoCloseable {
    public static final UUID SERVICE = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID RX = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID TX = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID DFU_SERVICE = UUID.fromString("0000fe59-0000-1000-8000-00805f9b34fb");
    public static final UUID DFU_CONTROL = UUID.fromString("8ec90001-f315-4f60-9fb8-838830daea50");
    public static final UUID DFU_PACKET = UUID.fromString("8ec90002-f315-4f60-9fb8-838830daea50");
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final int MAX_MTU = 247;
    private static final int DFU_RESPONSE = 0x60, DFU_SUCCESS = 0x01, DFU_OP_NOT_SUPPORTED = 0x02, DFU_INVALID_OBJECT = 0x05;
    private static final int COMMAND_OBJECT = 1, MAX_COMMAND_SIZE = 256, MAX_DATA_SIZE = 4096;
    private static final int RESPONSE = 0x01, NOTIFICATION = 0x02, OK = 0, NOT_SUPPORTED = 1;
    private static final int RECORD_INTERVAL_MIN = 30;

    private final BluetoothDevice device;
    private final ScheduledExecutorService radio;
    private final LocalDateTime poweredOn = LocalDateTime.now();
    private final Set<String> transferred = new HashSet<>();
    private final AtomicInteger audioFrames = new AtomicInteger();
    private volatile String firmwareVersion = System.getProperty("withapet.device.firmware", "102004");
    private volatile Link link;
    // Secure DFU: the object selected or created last, what each holds, the image bytes executed, the
    // image size that the executed init packet gives (-1: none yet).
    private final Object dfu = new Object();
    private int dfuObject = COMMAND_OBJECT, dfuExecuted, dfuPrn, dfuPackets;
    private long dfuAppSize = -1;
    private byte[] dfuCommand = new byte[0], dfuImage = new byte[0];
    private volatile byte[] updatedImage;
    private volatile boolean corruptDfuPackets;

    /** Powers on with the settings (or defaults "WP-100 0001", F0:5E:00:00:01:00). */
    public static StandInDevice powerOn() {
        return powerOn(System.getProperty("withapet.device.name", "WP-100 0001"),
                System.getProperty("withapet.device.address", "F0:5E:00:00:01:00"));
    }

    /** Creates the device, puts it where a scan finds it and waits for a connection. */
    public static StandInDevice powerOn(String name, String address) {
        return new StandInDevice(name, address);
    }

    private StandInDevice(String name, String address) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        device = adapter.getRemoteDevice(address);
        ShadowBluetoothDevice shadow = shadowOf(device);
        shadow.setName(name);
        shadow.setType(BluetoothDevice.DEVICE_TYPE_LE);
        shadow.setUuids(new ParcelUuid[] {new ParcelUuid(SERVICE)});
        shadow.setGattConnectionInterceptor(this::onNewGattConnection);
        radio = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "stand-in device " + name);
            t.setDaemon(true);
            return t;
        });
        // Advertising data (with the scan response): flags, the 128-bit service UUID, the name.
        ByteArrayOutputStream adv = new ByteArrayOutputStream();
        adv.write(2); adv.write(0x01); adv.write(0x06);
        adv.write(17); adv.write(0x07);
        ByteBuffer uuid = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN);
        uuid.putLong(SERVICE.getLeastSignificantBits()).putLong(SERVICE.getMostSignificantBits());
        adv.write(uuid.array(), 0, 16);
        byte[] n = name.getBytes(StandardCharsets.UTF_8);
        adv.write(n.length + 1); adv.write(0x09);
        adv.write(n, 0, n.length);
        ScanRecord record = ScanRecord.parseFromBytes(adv.toByteArray());
        shadowOf(adapter.getBluetoothLeScanner())
                .addScanResult(new ScanResult(device, record, Integer.getInteger("withapet.device.rssi", -55), System.nanoTime()));
    }

    public BluetoothDevice device() {
        return device;
    }

    public String name() {
        return device.getName();
    }

    /** For the firmware update: the version reported by A0 01 from now on. */
    public void setFirmwareVersion(String version) {
        firmwareVersion = version;
    }

    public String firmwareVersion() {
        return firmwareVersion;
    }

    /** Audio frames sent since power-on. */
    public int audioFramesSent() {
        return audioFrames.get();
    }

    /** The image of the last completed firmware update, or null. */
    public byte[] updatedImage() {
        return updatedImage;
    }

    /** From now on each image packet received has a bit flipped, as on a noisy link. */
    public void corruptDfuPackets(boolean on) {
        corruptDfuPackets = on;
    }

    public boolean isConnected() {
        Link l = link;
        return l != null && !l.closed;
    }

    public boolean isStreaming() {
        Link l = link;
        return l != null && l.stream != null && !l.stream.isDone();
    }

    /** The link drops as if the device went out of range. */
    public void dropConnection() {
        Link l = link;
        if (l != null) radio.execute(() -> {
            l.close();
            l.shadow.notifyDisconnection(device.getAddress());
        });
    }

    public void powerOff() {
        dropConnection();
        radio.shutdown();
        try {
            radio.awaitTermination(1, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(device).setGattConnectionInterceptor(null);
    }

    @Override
    public void close() {
        powerOff();
    }

    // ---- GATT ----

    /** One GATT connection, with its own service objects. */
    private final class Link {
        final BluetoothGatt gatt;
        final ShadowBluetoothGatt shadow;
        final BluetoothGattCallback app;
        final BluetoothGattCharacteristic tx, control;
        final ImaAdpcmEncoder encoder = new ImaAdpcmEncoder();
        final Set<UUID> notifying = ConcurrentHashMap.newKeySet();
        volatile boolean closed;
        ScheduledFuture<?> stream;

        Link(BluetoothGatt gatt, BluetoothGattCallback app, BluetoothGattCharacteristic tx, BluetoothGattCharacteristic control) {
            this.gatt = gatt;
            this.shadow = shadowOf(gatt);
            this.app = app;
            this.tx = tx;
            this.control = control;
        }

        void close() {
            closed = true;
            stopStream();
        }

        void stopStream() {
            if (stream != null) stream.cancel(false);
            stream = null;
        }

        /** Sends one message on TX, as the stack delivers a notification. */
        boolean send(byte[] message) {
            return send(tx, message);
        }

        boolean send(BluetoothGattCharacteristic c, byte[] message) {
            if (closed || shadow.isClosed() || !shadow.isConnected()) {
                close();
                return false;
            }
            if (!notifying.contains(c.getUuid())) return false;
            synchronized (c) {
                c.setValue(message);
                if (Build.VERSION.SDK_INT >= 33) {
                    app.onCharacteristicChanged(gatt, c, message.clone());
                } else {
                    app.onCharacteristicChanged(gatt, c);
                }
            }
            return true;
        }
    }

    private void onNewGattConnection(BluetoothGatt gatt) {
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic rx = new BluetoothGattCharacteristic(RX,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        BluetoothGattCharacteristic tx = new BluetoothGattCharacteristic(TX, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        tx.addDescriptor(new BluetoothGattDescriptor(CCCD,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(rx);
        service.addCharacteristic(tx);
        BluetoothGattService dfu = new BluetoothGattService(DFU_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic control = new BluetoothGattCharacteristic(DFU_CONTROL,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        control.addDescriptor(new BluetoothGattDescriptor(CCCD,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        dfu.addCharacteristic(control);
        dfu.addCharacteristic(new BluetoothGattCharacteristic(DFU_PACKET,
                BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        shadow.addDiscoverableService(service);
        shadow.addDiscoverableService(dfu);
        shadow.allowCharacteristicNotification(tx);
        shadow.allowCharacteristicNotification(control);
        Link l = new Link(gatt, shadow.getGattCallback(), tx, control);
        shadow.setGattCallback(new Peer(l));
        radio.execute(() -> {
            Link old = link;
            if (old != null) old.close();
            link = l;
        });
        // A BLE link takes a second or more to come up; the app starts its player meanwhile.
        radio.schedule(() -> l.shadow.notifyConnection(device.getAddress()), 1500, TimeUnit.MILLISECONDS);
    }

    /** Sits between Robolectric's GATT and the app's callback, to see what the app writes. */
    private final class Peer extends BluetoothGattCallback {
        private final Link l;

        Peer(Link l) {
            this.l = l;
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic c, int status) {
            byte[] command = c.getValue() == null ? new byte[0] : c.getValue().clone();
            if (RX.equals(c.getUuid())) radio.schedule(() -> command(l, command), 5, TimeUnit.MILLISECONDS);
            if (DFU_CONTROL.equals(c.getUuid())) radio.schedule(() -> dfuCommand(l, command), 5, TimeUnit.MILLISECONDS);
            // Packets are taken in the order written, before the library writes its next one.
            byte[] prn = DFU_PACKET.equals(c.getUuid()) ? dfuPacket(command) : null;
            l.app.onCharacteristicWrite(gatt, c, status);
            if (prn != null) radio.execute(() -> l.send(l.control, prn));
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor d, int status) {
            if (CCCD.equals(d.getUuid())) {
                byte[] v = d.getValue();
                if (v != null && v.length > 0 && (v[0] & 0x03) != 0) l.notifying.add(d.getCharacteristic().getUuid());
                else l.notifying.remove(d.getCharacteristic().getUuid());
            }
            Thread writer = Thread.currentThread();
            long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(1);
            radio.execute(() -> whenWaiting(writer, deadline, () -> l.app.onDescriptorWrite(gatt, d, status)));
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_DISCONNECTED) radio.execute(l::close);
            l.app.onConnectionStateChange(gatt, status, newState);
        }

        @Override public void onServicesDiscovered(BluetoothGatt g, int s) { l.app.onServicesDiscovered(g, s); }
        @Override public void onMtuChanged(BluetoothGatt g, int mtu, int s) { l.app.onMtuChanged(g, Math.min(mtu, MAX_MTU), s); }
        @Override public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int s) { l.app.onCharacteristicRead(g, c, s); }
        @Override public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] v, int s) { l.app.onCharacteristicRead(g, c, v, s); }
        @Override public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) { l.app.onCharacteristicChanged(g, c); }
        @Override public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] v) { l.app.onCharacteristicChanged(g, c, v); }
        @Override public void onDescriptorRead(BluetoothGatt g, BluetoothGattDescriptor d, int s) { l.app.onDescriptorRead(g, d, s); }
        @Override public void onDescriptorRead(BluetoothGatt g, BluetoothGattDescriptor d, int s, byte[] v) { l.app.onDescriptorRead(g, d, s, v); }
        @Override public void onReliableWriteCompleted(BluetoothGatt g, int s) { l.app.onReliableWriteCompleted(g, s); }
        @Override public void onReadRemoteRssi(BluetoothGatt g, int rssi, int s) { l.app.onReadRemoteRssi(g, rssi, s); }
        @Override public void onPhyUpdate(BluetoothGatt g, int tx, int rx, int s) { l.app.onPhyUpdate(g, tx, rx, s); }
        @Override public void onPhyRead(BluetoothGatt g, int tx, int rx, int s) { l.app.onPhyRead(g, tx, rx, s); }
        @Override public void onServiceChanged(BluetoothGatt g) { l.app.onServiceChanged(g); }
    }

    /** On the radio thread: runs r once thread t waits, or at the deadline (System.nanoTime). */
    private void whenWaiting(Thread t, long deadline, Runnable r) {
        Thread.State s = t.getState();
        if (s == Thread.State.WAITING || s == Thread.State.TIMED_WAITING || System.nanoTime() > deadline) r.run();
        else radio.schedule(() -> whenWaiting(t, deadline, r), 1, TimeUnit.MILLISECONDS);
    }

    // ---- protocol (runs on the radio thread) ----

    private void command(Link l, byte[] c) {
        if (l.closed || c.length < 2) return;
        int id = c[0] & 0xff, action = c[1] & 0xff;
        switch (id << 8 | action) {
            case 0xB001:
                reply(l, id, action, OK, ascii(System.getProperty("withapet.device.protocol", "100"), 4));
                break;
            case 0xA001:
                reply(l, id, action, OK, concat(ascii("WP-100", 32), ascii("WP-100", 32), ascii(firmwareVersion, 8),
                        ascii(System.getProperty("withapet.device.protocol", "100"), 4), new byte[16], new byte[16]));
                break;
            case 0xA103:
                openAudio(l, Arrays.copyOfRange(c, 2, c.length));
                break;
            case 0xA104:
                if (l.stream != null) {
                    l.stopStream();
                    l.send(new byte[] {NOTIFICATION, 0x00, 0x00, 0x01}); // AUDIO, STOPPED
                }
                break;
            case 0xA701:
                reply(l, id, action, OK, ascii(device.getName(), 32));
                break;
            case 0xA702: {
                String name = new String(c, 2, Math.min(32, c.length - 2), StandardCharsets.UTF_8).replace("\u0000", "");
                shadowOf(device).setName(name);
                reply(l, id, action, OK, ascii(name, 32));
                break;
            }
            case 0xD001:
                readSchedule(l, c.length > 2 ? c[2] & 0xff : -1);
                break;
            case 0xD006:
                transferTrack(l, c.length > 2 ? c[2] & 0xff : -1, c.length > 3 ? c[3] & 0xff : -1);
                break;
            default:
                reply(l, id, action, NOT_SUPPORTED, new byte[0]);
        }
    }

    private void reply(Link l, int id, int action, int status, byte[] data) {
        l.send(concat(new byte[] {RESPONSE, (byte) id, (byte) action, (byte) status}, data));
    }

    /**
     * Protocol "100": [mode][rate 0x01 16k / 0x02 8k / 0x03 4k / 0x04 3.2k][codec 1 = ADPCM][noise
     * reduction][filter][frame bytes]. The other layout (10 bytes): [mode][0x00 3.2k ADPCM / 0x01 8k
     * ADPCM][frame bytes]... Mode, noise reduction and filter leave the WAV as it is.
     */
    private void openAudio(Link l, byte[] p) {
        int rate = -1, size = -1;
        if (p.length == 6 && p[2] == 1) {
            int[] rates = {-1, 16000, 8000, 4000, 3200};
            rate = p[1] >= 1 && p[1] <= 4 ? rates[p[1]] : -1;
            size = p[5] & 0xff;
        } else if (p.length == 10) {
            rate = p[1] == 0 ? 3200 : p[1] == 1 ? 8000 : -1;
            size = p[2] & 0xff;
        }
        String path = System.getProperty("withapet.device.wav");
        short[] samples = null;
        try {
            if (path != null && rate > 0 && (size == 20 || size == 160)) samples = Wav.read(new File(path)).resample(rate);
        } catch (IOException e) {
            System.err.println("stand-in device: cannot read " + path + ": " + e.getMessage());
        }
        if (samples == null || samples.length < 2 * size) {
            if (path == null) System.err.println("stand-in device: no WAV to play (set withapet.device.wav)");
            reply(l, 0xA1, 0x03, NOT_SUPPORTED, new byte[0]);
            return;
        }
        l.stopStream();
        l.encoder.reset();
        final short[] pcm = samples;
        final int frame = 2 * size;
        final short[] chunk = new short[frame];
        final int[] pos = {0};
        l.stream = radio.scheduleAtFixedRate(() -> {
            for (int i = 0; i < frame; i++) {
                chunk[i] = pcm[pos[0]];
                pos[0] = (pos[0] + 1) % pcm.length;
            }
            byte[] adpcm = l.encoder.encode(chunk, 0, frame);
            if (l.send(concat(new byte[] {RESPONSE, (byte) 0xA1, 0x03, OK}, adpcm))) {
                audioFrames.incrementAndGet();
            } else if (l.closed) {
                l.stopStream();
            }
        }, 0, frame * 1_000_000L / rate, TimeUnit.MICROSECONDS);
    }

    /** The WAV files of a scheduled-record address: 0 heart, 1 lung. */
    private static List<String> records(int address) {
        String list = System.getProperty(address == 0 ? "withapet.device.records.heart" : "withapet.device.records.lung", "");
        List<String> out = new ArrayList<>();
        for (String s : list.split(",")) if (!s.trim().isEmpty()) out.add(s.trim());
        return out;
    }

    private static short[] track(String path, int seconds) throws IOException {
        short[] pcm = Wav.read(new File(path)).resample(8000);
        return Arrays.copyOf(pcm, Math.min(pcm.length, seconds * 8000));
    }

    // 20 s tracks when every file holds 20 s, else 15 s.
    private static int seconds(List<String> files) {
        if (files.isEmpty()) return 15;
        for (String f : files) {
            try {
                Wav w = Wav.read(new File(f));
                if (w.samples.length < 20L * w.sampleRate) return 15;
            } catch (IOException e) {
                return 15;
            }
        }
        return 20;
    }

    // Track i of n was recorded (n - i) intervals before power-on.
    private LocalDateTime recordTime(int i, int n) {
        return poweredOn.minusMinutes((long) (n - i) * RECORD_INTERVAL_MIN).withNano(0);
    }

    private void readSchedule(Link l, int address) {
        if (address != 0 && address != 1) {
            reply(l, 0xD0, 0x01, NOT_SUPPORTED, new byte[0]);
            return;
        }
        List<String> files = records(address);
        int n = Math.min(files.size(), 100);
        ByteBuffer b = ByteBuffer.allocate(12 + n * 31 + 20).order(ByteOrder.LITTLE_ENDIAN);
        // addressMax, address, enable, mode (0 heart, 1 lung: the address), measurementTime (0 15 s,
        // 1 20 s), interval, intervalTime, iteration, retry, format, status, progress
        b.put((byte) 2).put((byte) address).put((byte) (n > 0 ? 1 : 0)).put((byte) address)
                .put((byte) (seconds(files) == 20 ? 1 : 0)).put((byte) 1).put((byte) RECORD_INTERVAL_MIN)
                .put((byte) n).put((byte) 0).put((byte) 0).put((byte) 0).put((byte) n);
        DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        for (int i = 0; i < n; i++) {
            LocalDateTime t = recordTime(i, n);
            b.put((byte) 0).put((byte) 0) // result Ok, no retries
                    .putInt(i * RECORD_INTERVAL_MIN * 60)
                    .putInt((int) Duration.between(t, LocalDateTime.now()).getSeconds())
                    .put((byte) (transferred.contains(address + ":" + files.get(i)) ? 2 : 1))
                    .put(ascii(t.format(f), 20));
        }
        b.put(ascii(LocalDateTime.now().format(f), 20));
        reply(l, 0xD0, 0x01, OK, b.array());
    }

    /**
     * Sends a track as 160-byte ADPCM packets (320 samples at 8 kHz), the last one padded:
     * [address][track][format 0][transferTick LE32][packetSum LE16][packetNumber LE16, from 1]
     * [paddings LE16, bytes][packet].
     */
    private void transferTrack(Link l, int address, int track) {
        List<String> files = address == 0 || address == 1 ? records(address) : new ArrayList<>();
        short[] pcm;
        try {
            if (track < 0 || track >= files.size()) throw new IOException("no track " + track);
            pcm = track(files.get(track), seconds(files));
        } catch (IOException e) {
            reply(l, 0xD0, 0x06, NOT_SUPPORTED, new byte[0]);
            return;
        }
        int tick = (int) Duration.between(recordTime(track, files.size()), LocalDateTime.now()).getSeconds();
        int sum = Math.max(1, (pcm.length + 319) / 320);
        short[] padded = Arrays.copyOf(pcm, sum * 320);
        ImaAdpcmEncoder encoder = new ImaAdpcmEncoder();
        String key = address + ":" + files.get(track);
        for (int k = 0; k < sum; k++) {
            final int number = k + 1;
            final int padding = number == sum ? (sum * 320 - pcm.length) / 2 : 0;
            byte[] packet = encoder.encode(padded, k * 320, 320);
            radio.schedule(() -> {
                ByteBuffer b = ByteBuffer.allocate(13 + 160).order(ByteOrder.LITTLE_ENDIAN);
                b.put((byte) address).put((byte) track).put((byte) 0).putInt(tick)
                        .putShort((short) sum).putShort((short) number).putShort((short) padding).put(packet);
                reply(l, 0xD0, 0x06, OK, b.array());
                if (number == sum) transferred.add(key);
            }, 2L * k, TimeUnit.MILLISECONDS);
        }
    }

    // ---- Secure DFU ----

    /** A control point request, on the radio thread: answered [0x60][op][status][data...]. */
    private void dfuCommand(Link l, byte[] c) {
        if (l.closed || c.length == 0) return;
        ByteBuffer r = ByteBuffer.allocate(15).order(ByteOrder.LITTLE_ENDIAN).put((byte) DFU_RESPONSE).put(c[0]);
        boolean complete = false;
        synchronized (dfu) {
            switch (c[0]) {
                case 0x06: // select [type]: max size, offset, CRC-32
                    dfuObject = c[1];
                    r.put((byte) DFU_SUCCESS).putInt(dfuObject == COMMAND_OBJECT ? MAX_COMMAND_SIZE : MAX_DATA_SIZE);
                    dfuChecksum(r);
                    break;
                case 0x01: // create [type][size LE32]: a new command; data goes on from the last executed byte
                    dfuObject = c[1];
                    if (dfuObject == COMMAND_OBJECT) dfuCommand = new byte[0];
                    else dfuImage = Arrays.copyOf(dfuImage, dfuExecuted);
                    dfuPackets = 0;
                    r.put((byte) DFU_SUCCESS);
                    break;
                case 0x02: // packet receipt notification every [N LE16] data packets, 0 none
                    dfuPrn = (c[1] & 0xff) | (c[2] & 0xff) << 8;
                    dfuPackets = 0;
                    r.put((byte) DFU_SUCCESS);
                    break;
                case 0x03: // calculate checksum
                    r.put((byte) DFU_SUCCESS);
                    dfuChecksum(r);
                    break;
                case 0x04: // execute
                    if (dfuObject == COMMAND_OBJECT) {
                        long size = appSize(dfuCommand);
                        if (size > 0) dfuAppSize = size;
                        r.put((byte) (size > 0 ? DFU_SUCCESS : DFU_INVALID_OBJECT));
                    } else {
                        dfuExecuted = dfuImage.length;
                        complete = dfuAppSize > 0 && dfuExecuted >= dfuAppSize;
                        r.put((byte) DFU_SUCCESS);
                    }
                    break;
                default:
                    r.put((byte) DFU_OP_NOT_SUPPORTED);
            }
            if (complete) { // activates the new image; the bootloader starts afresh
                updatedImage = dfuImage;
                dfuCommand = dfuImage = new byte[0];
                dfuExecuted = 0;
                dfuAppSize = -1;
            }
        }
        l.send(l.control, Arrays.copyOf(r.array(), r.position()));
        if (complete) radio.schedule(this::dropConnection, 100, TimeUnit.MILLISECONDS);
    }

    /** A packet of the selected object, on the writer's thread; the packet receipt notification it calls for, or null. */
    private byte[] dfuPacket(byte[] p) {
        synchronized (dfu) {
            if (dfuObject == COMMAND_OBJECT) {
                dfuCommand = concat(dfuCommand, p);
                return null;
            }
            if (corruptDfuPackets && p.length > 0) p[0] ^= 0x01;
            dfuImage = concat(dfuImage, p);
            if (dfuPrn == 0 || ++dfuPackets % dfuPrn != 0) return null;
            ByteBuffer prn = ByteBuffer.allocate(11).order(ByteOrder.LITTLE_ENDIAN).put((byte) DFU_RESPONSE).put((byte) 0x03).put((byte) DFU_SUCCESS);
            dfuChecksum(prn);
            return prn.array();
        }
    }

    /** Offset and CRC-32 of what the selected object type holds (for data: the whole image so far). */
    private void dfuChecksum(ByteBuffer r) {
        byte[] held = dfuObject == COMMAND_OBJECT ? dfuCommand : dfuImage;
        CRC32 crc = new CRC32();
        crc.update(held);
        r.putInt(held.length).putInt((int) crc.getValue());
    }

    /**
     * app_size of an init packet: Packet.command (1) or Packet.signed_command (2).command (1), then
     * Command.init (2), InitCommand.app_size (7); -1 if absent.
     */
    private static long appSize(byte[] init) {
        long size = protobufField(init, 0, init.length, 1, 2, 7);
        return size >= 0 ? size : protobufField(init, 0, init.length, 2, 1, 2, 7);
    }

    /** The varint at the path of field numbers through nested messages in b[from, to), or -1. */
    private static long protobufField(byte[] b, int from, int to, int... path) {
        int[] i = {from};
        while (i[0] < Math.min(to, b.length)) {
            long key = varint(b, i);
            int field = (int) (key >>> 3), wire = (int) (key & 7);
            if (wire == 0) {
                long v = varint(b, i);
                if (path.length == 1 && field == path[0]) return v;
            } else if (wire == 2) {
                int end = (int) varint(b, i) + i[0];
                if (path.length > 1 && field == path[0]) return protobufField(b, i[0], end, Arrays.copyOfRange(path, 1, path.length));
                i[0] = end;
            } else if (wire == 1 || wire == 5) {
                i[0] += wire == 1 ? 8 : 4;
            } else {
                return -1;
            }
        }
        return -1;
    }

    private static long varint(byte[] b, int[] i) {
        long v = 0;
        for (int shift = 0; i[0] < b.length && shift < 64; shift += 7) {
            int x = b[i[0]++];
            v |= (long) (x & 0x7f) << shift;
            if ((x & 0x80) == 0) break;
        }
        return v;
    }

    private static byte[] ascii(String s, int size) {
        return Arrays.copyOf(s.getBytes(StandardCharsets.UTF_8), size);
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) out.write(p, 0, p.length);
        return out.toByteArray();
    }
}
