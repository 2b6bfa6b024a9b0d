package com.prirario.smartvan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

/**
 * Bluetooth SPP (RFCOMM) client to a bonded receipt printer, used by PaperPrint and the
 * PrintConfirm* screens. connect() opens the socket on a thread of its own; when it is open the
 * screen's Handler gets MESSAGE_DEVICE_NAME (1) with the device name under "device_name", and when
 * it fails or the connection is lost MESSAGE_TOAST (2) with a string resource id under "toast".
 * write() sends the bytes of one print job. Nothing is read back from the printer.
 */
public class BluetoothPrintService {
	private static final String TAG = "BluetoothPrintService";

	// Serial Port Profile
	private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

	// Connection states, as getState() reports them
	public static final int STATE_NONE = 0;       // idle
	public static final int STATE_LISTEN = 1;     // ready, not connected
	public static final int STATE_CONNECTING = 2; // opening the socket
	public static final int STATE_CONNECTED = 3;  // socket open

	// Messages posted to the screen's Handler, and the keys of their data
	public static final int MESSAGE_DEVICE_NAME = 1;
	public static final int MESSAGE_TOAST = 2;
	public static final String DEVICE_NAME = "device_name";
	public static final String TOAST = "toast";

	private final Handler mHandler;
	private ConnectThread mConnectThread;
	private BluetoothSocket mSocket;
	private OutputStream mOutStream;
	private int mState;

	/** The screen's Context is not needed: the messages go through its Handler. */
	public BluetoothPrintService(Context context, Handler handler) {
		mHandler = handler;
		mState = STATE_NONE;
	}

	public synchronized int getState() {
		return mState;
	}

	private synchronized void setState(int state) {
		Log.d(TAG, "setState() " + mState + " -> " + state);
		mState = state;
	}

	/** Drops any connection or connection attempt and waits for the next connect(). */
	public synchronized void start() {
		cancelConnect();
		closeSocket();
		setState(STATE_LISTEN);
	}

	/** Opens an RFCOMM socket to the device; secure or insecure as the screen asks. */
	public synchronized void connect(BluetoothDevice device, boolean secure) {
		Log.d(TAG, "connect to: " + device);
		cancelConnect();
		closeSocket();
		mConnectThread = new ConnectThread(device, secure);
		mConnectThread.start();
		setState(STATE_CONNECTING);
	}

	private synchronized void connected(BluetoothSocket socket, BluetoothDevice device) throws IOException {
		mConnectThread = null;
		mSocket = socket;
		mOutStream = socket.getOutputStream();
		setState(STATE_CONNECTED);

		Message msg = mHandler.obtainMessage(MESSAGE_DEVICE_NAME);
		Bundle bundle = new Bundle();
		bundle.putString(DEVICE_NAME, device.getName());
		msg.setData(bundle);
		mHandler.sendMessage(msg);
	}

	public synchronized void stop() {
		cancelConnect();
		closeSocket();
		setState(STATE_NONE);
	}

	/** Sends one print job; does nothing unless connected. */
	public void write(byte[] out) {
		OutputStream stream;
		synchronized (this) {
			if (mState != STATE_CONNECTED) return;
			stream = mOutStream;
		}
		try {
			stream.write(out);
			stream.flush();
		} catch (IOException e) {
			Log.e(TAG, "Exception during write", e);
			connectionFailed(R.string.bt_connection_lost);
		}
	}

	private void connectionFailed(int resId) {
		Message msg = mHandler.obtainMessage(MESSAGE_TOAST);
		Bundle bundle = new Bundle();
		bundle.putInt(TOAST, resId);
		msg.setData(bundle);
		mHandler.sendMessage(msg);
		start();
	}

	private void cancelConnect() {
		if (mConnectThread != null) {
			mConnectThread.cancel();
			mConnectThread = null;
		}
	}

	private void closeSocket() {
		if (mSocket != null) {
			try {
				mSocket.close();
			} catch (IOException e) {
				Log.e(TAG, "close() of socket failed", e);
			}
			mSocket = null;
			mOutStream = null;
		}
	}

	private class ConnectThread extends Thread {
		private final BluetoothDevice mDevice;
		private final boolean mSecure;
		private BluetoothSocket mmSocket;

		ConnectThread(BluetoothDevice device, boolean secure) {
			mDevice = device;
			mSecure = secure;
		}

		public void run() {
			setName("ConnectThread");
			try {
				BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
				if (adapter != null) adapter.cancelDiscovery();
				if (mSecure) {
					mmSocket = mDevice.createRfcommSocketToServiceRecord(SPP_UUID);
				} else {
					mmSocket = mDevice.createInsecureRfcommSocketToServiceRecord(SPP_UUID);
				}
				mmSocket.connect();
				synchronized (BluetoothPrintService.this) {
					if (mConnectThread != this) {
						// stop() or a newer connect() came first
						mmSocket.close();
						return;
					}
					connected(mmSocket, mDevice);
				}
			} catch (Exception e) {
				Log.e(TAG, "unable to connect " + mDevice, e);
				synchronized (BluetoothPrintService.this) {
					if (mConnectThread != this) return;
					mConnectThread = null;
				}
				cancel();
				connectionFailed(R.string.bt_unable_connect);
			}
		}

		void cancel() {
			try {
				if (mmSocket != null) mmSocket.close();
			} catch (IOException e) {
				Log.e(TAG, "close() of connect socket failed", e);
			}
		}
	}
}
