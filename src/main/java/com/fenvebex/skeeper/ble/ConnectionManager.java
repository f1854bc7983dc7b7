/*
 * Keeps one BluetoothGatt per device in a static map and runs service discovery, the MTU request,
 * descriptor writes and characteristic writes on a single-thread executor, where runAndWait blocks
 * on a latch that the matching BluetoothGattCallback method releases through operationDone. The
 * callback thread and the worker share the map, the closed set, the latch, the MTU and the
 * characteristic fields. A handle joins the closed set when it is torn down or drops, and setup,
 * writes and notification enables check that set before touching it. Listeners are static and stay
 * registered until unregisterListener.
 */
package com.fenvebex.skeeper.ble;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import com.fenvebex.skeeper.Request;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import timber.log.Timber;

/**
 * The GATT link to the stethoscope (Nordic UART service). GATT operations run one at a time on one
 * worker thread, each waiting for its callback, so callers may write back to back from any thread.
 * After a connection: service discovery, then a large MTU is asked for and reported through
 * onMtuChanged, then onConnectionSetupComplete. Each notification's bytes are set as the
 * characteristic's value and handed to onCharacteristicChanged. A teardown runs after the
 * operations already queued, and does nothing for a device that is not connected.
 */
@SuppressLint("MissingPermission")
public class ConnectionManager {
    /**
     * Looked up after discovery; when absent, setUp logs it, leaves the characteristic fields as
     * they were and still goes on to the MTU request and the listeners.
     */
    public static final UUID SERVICE_UUID = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
    /** RX of the service: the app writes commands here. */
    public static final UUID WRITE_UUID = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");
    /** TX of the service: the device notifies replies and audio here. */
    public static final UUID NOTIFY_UUID = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");
    /**
     * The client configuration descriptor; enableNotifications writes its enable value, and
     * onDescriptorWrite tells listeners only for this descriptor.
     */
    private static final UUID CCCD_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Asked for once per setup; the link keeps whatever the device grants, as onMtuChanged reports
     * it.
     */
    private static final int MTU_REQUEST = 517;
    /**
     * mtu is reset to this before each request, so a failed or unanswered request reports this
     * rather than an earlier link's MTU.
     */
    private static final int MTU_DEFAULT = 23;
    /**
     * How long the worker waits for each callback; past it the operation is only logged and the
     * next queued task starts.
     */
    private static final long OPERATION_TIMEOUT_MS = 5000;

    /**
     * Set by setUp from the discovered service and cleared only when no link remains, so all
     * connected devices share them.
     */
    public static volatile BluetoothGattCharacteristic skeeperWrite;
    public static volatile BluetoothGattCharacteristic skeeperNotify;

    /**
     * Copy-on-write, so a handler may register or unregister from inside a callback while the
     * loops below walk a snapshot.
     */
    private static final Set<ConnectionEventListener> listeners = new CopyOnWriteArraySet<>();
    /**
     * An entry means a connect is pending or the link is up; it gates writes, notification enables
     * and teardown.
     */
    private static final Map<BluetoothDevice, BluetoothGatt> gatts = new ConcurrentHashMap<>();
    /**
     * Handles closed or being closed; weak keys let a dropped handle be collected, and the
     * synchronized wrapper lets the callback thread and the worker share it.
     */
    private static final Set<BluetoothGatt> closed = Collections.synchronizedSet(
            Collections.newSetFromMap(new WeakHashMap<BluetoothGatt, Boolean>()));
    /**
     * Daemon, so the worker does not hold the process open.
     */
    private static final ExecutorService queue = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "ConnectionManager");
        thread.setDaemon(true);
        return thread;
    });
    /**
     * Latch of the operation running on the worker, or null between operations.
     */
    private static volatile CountDownLatch pending;
    /**
     * Written on the callback thread and read by setUp on the worker, hence volatile.
     */
    private static volatile int mtu = MTU_DEFAULT;

    private ConnectionManager() {
    }

    public static BluetoothGattCharacteristic getSkeeperWrite() {
        return skeeperWrite;
    }

    public static BluetoothGattCharacteristic getSkeeperNotify() {
        return skeeperNotify;
    }

    public static void registerListener(ConnectionEventListener listener) {
        listeners.add(listener);
    }

    public static void unregisterListener(ConnectionEventListener listener) {
        listeners.remove(listener);
    }

    /**
     * A device already in gatts returns at once, so a second connect while one is pending or up
     * makes no new handle.
     */
    public static void connect(BluetoothDevice device, Context context) {
        if (gatts.containsKey(device)) {
            Timber.i("Already connected to %s", device.getAddress());
            return;
        }
        Timber.i("Connecting to %s", device.getAddress());
        BluetoothGatt gatt = device.connectGatt(context, false, callback, BluetoothDevice.TRANSPORT_LE);
        if (gatt != null && !closed.contains(gatt)) {
            // putIfAbsent keeps an entry the connected callback may have stored first.
            gatts.putIfAbsent(device, gatt);
        }
    }

    /**
     * Removing the entry first makes new writes and enables for this device drop at once, and
     * makes the later disconnect callback skip onDisconnect because its two-argument remove finds
     * nothing.
     */
    public static void teardownConnection(BluetoothDevice device) {
        BluetoothGatt gatt = gatts.remove(device);
        if (gatt == null) {
            Timber.i("Not connected to %s, nothing to tear down", device.getAddress());
            return;
        }
        queue.execute(() -> {
            Timber.i("Disconnecting from %s", device.getAddress());
            // Marked before closing, so a setUp queued behind returns early and the disconnect
            // callback does not close the handle again.
            closed.add(gatt);
            gatt.disconnect();
            gatt.close();
            clearCharacteristicsIfIdle();
        });
    }

    /**
     * The payload is cloned on the caller's thread, so the caller may reuse its array once this
     * returns.
     */
    public static void writeCharacteristic(BluetoothDevice device, BluetoothGattCharacteristic characteristic, byte[] payload) {
        BluetoothGatt gatt = gatts.get(device);
        if (gatt == null) {
            Timber.e("Not connected to %s, write dropped", device.getAddress());
            return;
        }
        byte[] value = payload.clone();
        queue.execute(() -> {
            if (closed.contains(gatt)) return;
            // Example: a characteristic with the plain write property is written with a response,
            // one with only write-without-response is not; runAndWait then waits for
            // onCharacteristicWrite or the timeout.
            int writeType = (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE) != 0
                    ? BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
                    : BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE;
            runAndWait(() -> {
                // setWriteType and setValue change the shared characteristic object, so they run
                // inside the operation on the worker, one write at a time.
                characteristic.setWriteType(writeType);
                characteristic.setValue(value);
                return gatt.writeCharacteristic(characteristic);
            });
        });
    }

    public static void enableNotifications(BluetoothDevice device, BluetoothGattCharacteristic characteristic) {
        BluetoothGatt gatt = gatts.get(device);
        if (gatt == null) {
            Timber.e("Not connected to %s, notifications not enabled", device.getAddress());
            return;
        }
        queue.execute(() -> {
            if (closed.contains(gatt)) return;
            // Local delivery must be on before the descriptor write; when it fails nothing is
            // written and no listener hears of it.
            if (!gatt.setCharacteristicNotification(characteristic, true)) {
                Timber.e("setCharacteristicNotification failed for %s", characteristic.getUuid());
                return;
            }
            BluetoothGattDescriptor cccd = characteristic.getDescriptor(CCCD_UUID);
            if (cccd == null) {
                notifyNotificationsEnabled(device, characteristic);
                return;
            }
            // Indication is chosen only when the characteristic can indicate but not notify; with
            // both property bits set, notification is used.
            boolean indicate = (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) == 0
                    && (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0;
            runAndWait(() -> {
                cccd.setValue(indicate ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
                        : BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                return gatt.writeDescriptor(cccd);
            });
        });
    }

    /**
     * Starts one GATT request; false means it did not start, and then no callback is awaited.
     */
    private interface Operation {
        boolean start();
    }

    /** Runs on the worker: starts the operation and waits for the callback that ends it. */
    private static void runAndWait(Operation operation) {
        CountDownLatch latch = new CountDownLatch(1);
        // Published before start(), since the callback may arrive before start() returns.
        pending = latch;
        try {
            if (operation.start()) {
                // A timeout only logs, and the worker moves on to the next queued task.
                if (!latch.await(OPERATION_TIMEOUT_MS, TimeUnit.MILLISECONDS)) {
                    Timber.e("GATT operation timed out");
                }
            } else {
                Timber.e("GATT operation could not start");
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag that await cleared.
            Thread.currentThread().interrupt();
        } finally {
            // Cleared in every case, so a callback arriving between operations finds no latch and
            // does nothing.
            pending = null;
        }
    }

    /**
     * Called by each callback that ends an operation and by a disconnect, which frees a worker
     * waiting on a link that is gone.
     */
    private static void operationDone() {
        CountDownLatch latch = pending;
        if (latch != null) latch.countDown();
    }

    /** Runs on the worker after the link is up. */
    private static void setUp(BluetoothGatt gatt) {
        // A handle closed after setUp was queued is left alone.
        if (closed.contains(gatt)) return;
        BluetoothDevice device = gatt.getDevice();
        // Discovery must finish before getService can find the service.
        runAndWait(gatt::discoverServices);
        BluetoothGattService service = gatt.getService(SERVICE_UUID);
        if (service != null) {
            skeeperWrite = service.getCharacteristic(WRITE_UUID);
            skeeperNotify = service.getCharacteristic(NOTIFY_UUID);
        } else {
            Timber.e("%s has no UART service", device.getAddress());
        }
        mtu = MTU_DEFAULT;
        runAndWait(() -> gatt.requestMtu(MTU_REQUEST));
        // Rechecked because the link may drop during the MTU wait; then no listener hears of this
        // setup.
        if (closed.contains(gatt)) return;
        Timber.i("MTU %d with %s", mtu, device.getAddress());
        // Every MTU handler runs before any setup-complete handler, so listeners know the MTU when
        // setup completes.
        for (ConnectionEventListener listener : listeners) {
            Function2<BluetoothDevice, Integer, Unit> handler = listener.getOnMtuChanged();
            if (handler != null) handler.invoke(device, mtu);
        }
        for (ConnectionEventListener listener : listeners) {
            Function1<BluetoothGatt, Unit> handler = listener.getOnConnectionSetupComplete();
            if (handler != null) handler.invoke(gatt);
        }
        // System info (A0 01) is read once per link, queued after what the listeners queued (their
        // notification enable); the reply reaches ClientPlayer's onSystemInfo, which sets App.fwVersion.
        if (skeeperWrite != null) writeCharacteristic(device, skeeperWrite, Request.INSTANCE.getPayloadSystemInfo());
    }

    private static void clearCharacteristicsIfIdle() {
        // Only when no device remains, so tearing down one of two links keeps the fields.
        if (gatts.isEmpty()) {
            skeeperWrite = null;
            skeeperNotify = null;
        }
    }

    private static void notifyNotificationsEnabled(BluetoothDevice device, BluetoothGattCharacteristic characteristic) {
        for (ConnectionEventListener listener : listeners) {
            Function2<BluetoothDevice, BluetoothGattCharacteristic, Unit> handler = listener.getOnNotificationsEnabled();
            if (handler != null) handler.invoke(device, characteristic);
        }
    }

    private static void characteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
        BluetoothDevice device = gatt.getDevice();
        // Setting the value and running the handlers under the characteristic's lock keeps a
        // second notification from replacing the value while a handler reads it.
        synchronized (characteristic) {
            characteristic.setValue(value);
            for (ConnectionEventListener listener : listeners) {
                Function2<BluetoothDevice, BluetoothGattCharacteristic, Unit> handler = listener.getOnCharacteristicChanged();
                if (handler != null) handler.invoke(device, characteristic);
            }
        }
    }

    private static final BluetoothGattCallback callback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            BluetoothDevice device = gatt.getDevice();
            // The handle is stored again even if connect stored it, and setup is queued on the
            // worker behind any earlier tasks.
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                // A handle torn down before it connected is ignored.
                if (closed.contains(gatt)) return;
                Timber.i("Connected to %s", device.getAddress());
                gatts.put(device, gatt);
                queue.execute(() -> setUp(gatt));
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED || status != BluetoothGatt.GATT_SUCCESS) {
                // The two-argument remove takes out only this handle, so a late callback for an
                // old handle leaves a newer link for the same device in place.
                boolean known = gatts.remove(device, gatt);
                // add is false when the handle is already in closed, and then it is not closed
                // here.
                if (closed.add(gatt)) gatt.close();
                // Frees the worker if it is waiting on this link.
                operationDone();
                clearCharacteristicsIfIdle();
                // Torn-down or unknown handles end here without onDisconnect.
                if (!known) return;
                Timber.e("Disconnected from %s, status %d", device.getAddress(), status);
                for (ConnectionEventListener listener : listeners) {
                    Function1<BluetoothDevice, Unit> handler = listener.getOnDisconnect();
                    if (handler != null) handler.invoke(device);
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            operationDone();
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int newMtu, int status) {
            // On failure mtu keeps the default setUp wrote before the request.
            if (status == BluetoothGatt.GATT_SUCCESS) mtu = newMtu;
            operationDone();
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (status != BluetoothGatt.GATT_SUCCESS) Timber.e("Write to %s failed: %d", characteristic.getUuid(), status);
            operationDone();
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            // Only a successful write of the configuration descriptor counts as enabled; the latch
            // is released either way.
            if (status == BluetoothGatt.GATT_SUCCESS && CCCD_UUID.equals(descriptor.getUuid())) {
                notifyNotificationsEnabled(gatt.getDevice(), descriptor.getCharacteristic());
            }
            operationDone();
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // In this form the value is read from the characteristic itself.
            characteristicChanged(gatt, characteristic, characteristic.getValue());
        }

        // The form Android 13 and later call; the value comes apart from the characteristic.
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
            // Hands over the separate array, which characteristicChanged then sets on the
            // characteristic.
            characteristicChanged(gatt, characteristic, value);
        }
    };
}
