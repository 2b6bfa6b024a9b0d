/*
 * Stand-in for the com.iPrint printer SDK's btConnection (O'Neil iPrint SDK, not on Maven Central):
 * a Bluetooth SPP (RFCOMM) connection to the bonded printer at Address(mac). The last failure is
 * kept as ErrorMessage() ("" when there was none).
 */
package com.iPrint;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

public class btConnection {

    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private String address = "";
    private BluetoothSocket socket;
    private String errorMessage = "";

    public void Address(String mac) {
        address = mac;
    }

    public boolean isConnected() {
        return socket != null && socket.isConnected();
    }

    public void Connect() throws IOException {
        errorMessage = "";
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter == null) throw new IOException("Bluetooth is not available");
            adapter.cancelDiscovery();
            socket = adapter.getRemoteDevice(address).createRfcommSocketToServiceRecord(SPP_UUID);
            socket.connect();
        } catch (IOException | RuntimeException e) {
            errorMessage = "Connect " + address + ": " + e.getMessage();
            Disconnect();
            throw e instanceof IOException ? (IOException) e : new IOException(e);
        }
        if (!isConnected()) errorMessage = "Connect " + address + ": not connected";
    }

    void Write(byte[] data) {
        try {
            if (!isConnected()) throw new IOException("not connected");
            OutputStream out = socket.getOutputStream();
            out.write(data);
            out.flush();
        } catch (IOException e) {
            errorMessage = "Write: " + e.getMessage();
        }
    }

    public String ErrorMessage() {
        return errorMessage;
    }

    public void Disconnect() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                errorMessage = errorMessage.length() > 0 ? errorMessage : "Disconnect: " + e.getMessage();
            }
            socket = null;
        }
    }
}
