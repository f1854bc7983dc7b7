/*
 * Holds optional callbacks that ConnectionManager reads through the getters each time an event
 * fires and invokes only when non-null, so a listener sets just the handlers it needs. Because
 * each event reads the field again, a handler set or cleared after registration applies from the
 * next event.
 */
package com.fenvebex.skeeper.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import androidx.annotation.Nullable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * The handlers ConnectionManager calls; each may be left unset. Java, so callers may assign a
 * handler (onDisconnect = { }) or call its setter (setOnDisconnect { }).
 */
public class ConnectionEventListener {
    /**
     * Called on the worker thread after the MTU handlers; writes queued from here run before the
     * system-info request.
     */
    @Nullable
    private Function1<BluetoothGatt, Unit> onConnectionSetupComplete;
    /**
     * Fired only for a link still in the connection map, so a teardownConnection, which removes it
     * first, does not trigger it.
     */
    @Nullable
    private Function1<BluetoothDevice, Unit> onDisconnect;
    /**
     * The characteristic already holds the notified bytes and its monitor is held; read the value
     * inside the handler, since the next notification overwrites it.
     */
    @Nullable
    private Function2<BluetoothDevice, BluetoothGattCharacteristic, Unit> onCharacteristicChanged;
    /**
     * Fired after the configuration descriptor write succeeds, or at once when there is no such
     * descriptor.
     */
    @Nullable
    private Function2<BluetoothDevice, BluetoothGattCharacteristic, Unit> onNotificationsEnabled;
    /**
     * Gets the MTU granted in setup, or 23 when the request fails or gets no reply.
     */
    @Nullable
    private Function2<BluetoothDevice, Integer, Unit> onMtuChanged;

    @Nullable
    public Function1<BluetoothGatt, Unit> getOnConnectionSetupComplete() {
        return onConnectionSetupComplete;
    }

    public void setOnConnectionSetupComplete(@Nullable Function1<BluetoothGatt, Unit> onConnectionSetupComplete) {
        this.onConnectionSetupComplete = onConnectionSetupComplete;
    }

    @Nullable
    public Function1<BluetoothDevice, Unit> getOnDisconnect() {
        return onDisconnect;
    }

    public void setOnDisconnect(@Nullable Function1<BluetoothDevice, Unit> onDisconnect) {
        this.onDisconnect = onDisconnect;
    }

    @Nullable
    public Function2<BluetoothDevice, BluetoothGattCharacteristic, Unit> getOnCharacteristicChanged() {
        return onCharacteristicChanged;
    }

    public void setOnCharacteristicChanged(@Nullable Function2<BluetoothDevice, BluetoothGattCharacteristic, Unit> onCharacteristicChanged) {
        this.onCharacteristicChanged = onCharacteristicChanged;
    }

    @Nullable
    public Function2<BluetoothDevice, BluetoothGattCharacteristic, Unit> getOnNotificationsEnabled() {
        return onNotificationsEnabled;
    }

    public void setOnNotificationsEnabled(@Nullable Function2<BluetoothDevice, BluetoothGattCharacteristic, Unit> onNotificationsEnabled) {
        this.onNotificationsEnabled = onNotificationsEnabled;
    }

    @Nullable
    public Function2<BluetoothDevice, Integer, Unit> getOnMtuChanged() {
        return onMtuChanged;
    }

    public void setOnMtuChanged(@Nullable Function2<BluetoothDevice, Integer, Unit> onMtuChanged) {
        this.onMtuChanged = onMtuChanged;
    }
}
