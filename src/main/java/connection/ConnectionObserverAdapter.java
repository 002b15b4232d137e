/*
 * Gives the ConnectionObserver callbacks listed here empty default bodies, so an implementation
 * overrides only the events it reacts to and ignores the rest. Because it is an interface, an
 * implementing class keeps its own superclass.
 */
package connection;

import android.bluetooth.BluetoothDevice;

import no.nordicsemi.android.ble.observer.ConnectionObserver;

/**
 * A ConnectionObserver whose callbacks do nothing, so users override only the ones they need.
 */
public interface ConnectionObserverAdapter extends ConnectionObserver {
    @Override
    default void onDeviceConnecting(BluetoothDevice device) {
    }

    @Override
    default void onDeviceConnected(BluetoothDevice device) {
    }

    @Override
    default void onDeviceFailedToConnect(BluetoothDevice device, int reason) {
    }

    @Override
    default void onDeviceReady(BluetoothDevice device) {
    }

    @Override
    default void onDeviceDisconnecting(BluetoothDevice device) {
    }

    @Override
    default void onDeviceDisconnected(BluetoothDevice device, int reason) {
    }
}
