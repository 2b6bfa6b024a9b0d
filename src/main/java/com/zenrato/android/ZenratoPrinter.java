/*
 * Drives a Bluetooth serial printer with a card reader from an Android Activity. BTConnection
 * opens an RFCOMM socket and starts a RevThread, which keeps copying incoming bytes into the
 * serialQueue ring buffer. saveSpool, controlCommand and printBitmap append bytes to the dataBuff
 * spool, and printSpool sends it either raw or wrapped in a checksummed frame when dataProtocol is
 * set. cardRead writes a request chosen by msrInfo and track, then readCardData polls the queue
 * and uses the MSRrev helpers to parse replies into the caller's array until data ending in ETX
 * arrives or the seconds-of-day timeout passes. socketState is shared across threads: portWrite
 * and the spool methods check it, and RevThread, closeConnection and a failed connect leave it
 * false.
 */
package com.zenrato.android;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ArrayAdapter;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.UUID;

public class ZenratoPrinter extends Activity {

    private BluetoothDevice btDevice;
    /**
     * Created in BTConnection and closed by closeConnection and by RevThread's finally block; the
     * stream fields below are fetched again from it on every read and write rather than cached
     * once.
     */
    private BluetoothSocket socket;
    private InputStream inputStream;
    private OutputStream outputStream;

    /**
     * Service record UUID passed to createRfcommSocketToServiceRecord when BTConnection opens the
     * socket.
     */
    private static final UUID UUID_SPP = UUID.fromString("");
    /**
     * Result codes returned by the public methods; every failure code is negative, so callers can
     * tell them apart from the non-negative spool sizes that controlCommand and saveSpool return.
     */
    private static final int SUCCESS = 1;
    private static final int FAIL = -2;
    private static final int TIMEOUT = -1;
    private static final int BUFFER_OVERFLOW = -3;
    private static final int NOT_FOUND_IMAGE_FILE = -4;
    private static final int DEVICE_NOT_BONDED = -5;
    private static final int ALREADY_CONNECTED = -6;
    private static final int NOT_OPEN_THE_PORT = -7;

    /**
     * Values for cardRead's msrInfo argument; each selects which group of track values cardRead
     * accepts.
     */
    private static final int MSR_TRACK12 = 0;
    private static final int MSR_TRACK23 = 1;
    private static final int MSR_TRACK123 = 2;
    private static final int MSR_DATA = 2;
    /**
     * Values for cardRead's track argument; a value not listed under the chosen msrInfo makes
     * cardRead send nothing and simply wait in readCardData.
     */
    private static final int TRACK1 = 0;
    private static final int TRACK2 = 1;
    private static final int TRACK3 = 2;
    private static final int TRACK12 = 3;
    private static final int TRACK23 = 4;
    private static final int TRACK123 = 5;
    private static final int MSR_DATA_FAIL = 3;
    private static final int MSR_FAIL_PRO = 4;
    /**
     * Capacity shared by dataBuff, workBuff and the serialQueue ring; the spool checks keep
     * buffPos at or below BUFF_SIZE - 1, and the ring holds at most BUFF_SIZE - 1 bytes.
     */
    private static int BUFF_SIZE = 10000;

    /**
     * Set from BTConnection's protocol argument; printSpool, cardRead, readCardData and cardCancel
     * use it to choose between framed and raw traffic.
     */
    private boolean dataProtocol;

    /**
     * As signed bytes, -64 is 0xC0 and -63 is 0xC1, which is why the handlers for a byte following
     * FRAME_START are named revCase0xC0 and MSRrevCase0xC0.
     */
    private static final byte FRAME_START = -64;
    private static final byte FRAME_END = -63;
    private static final byte DATA = 68;
    private static final byte STATUS_REQUEST = 81;
    private static final byte STATUS_ANSWER = 83;
    private static final byte ACK = 6;
    private static final byte NACK = 21;

    /**
     * Control bytes matched by the receive handlers; MSR_FAIL is also what MSRrevCase0x1B returns
     * when it recognises its two-byte sequence.
     */
    private static final byte CAN = 24;
    private static final byte EOT = 4;
    private static final byte ETX = 3;
    private static final byte MSR_FAIL = 77;

    private static final int REQUEST_ENABLE_BT = 2;

    /**
     * dataBuff is the spool that buffPos indexes into, and workBuff is where printSpool assembles
     * the bytes it actually writes, so the spool itself is never altered by framing.
     */
    private byte[] dataBuff = new byte[BUFF_SIZE];
    private byte[] workBuff = new byte[BUFF_SIZE];
    /**
     * Static reference to the caller's cardData array, set by cardRead; the parsers write straight
     * into it, so the caller reads the result from its own array.
     */
    private static byte[] MSRDataBuff;

    private int buffPos = 0;
    /**
     * Volatile because RevThread reads and clears it on its own thread while the caller's thread
     * sets it in BTConnection and closeConnection.
     */
    private volatile boolean socketState;

    /**
     * Seconds-of-day values: startTime is set when cardRead begins, and timeOut holds the elapsed
     * seconds that readCardData compares with msrTimeOut.
     */
    private static long timeOut;
    private static long startTime = 0;
    /**
     * Filled by RevThread through portReadThread and drained on the caller's thread by the
     * parsers; its methods are synchronized for that reason.
     */
    private serialQueue queueRead = new serialQueue();
    ArrayAdapter<String> mArrayAdapter;

    private BluetoothAdapter mBluetoothAdapter = null;

    /**
     * Timeout in seconds for a card read, compared against the difference of two seconds-of-day
     * values.
     */
    private int msrTimeOut = 0;

    
    /**
     * Called in a loop by RevThread; read() blocks until a byte arrives, and the loop stops at end
     * of stream or once the queue has no more than one free slot. An IOException is swallowed, and
     * RevThread calls again after its 100 ms sleep. The result is 1 on every path.
     */
    private int portReadThread() {

        if (socketState) {

            try {

                int revCnt;
                this.inputStream = socket.getInputStream();

                while( ((revCnt = this.inputStream.read()) != -1) && ((BUFF_SIZE-queueRead.getQueueSize()) > 1 )) {

                    queueRead.putByte((byte)revCnt);
                }

                return 1;

            } catch (IOException e) {}

        }

        return 1;
    }

    /**
     * Parses a card reply after a 0x02 byte has been taken from the queue. It reads only bytes
     * already queued and never waits. Example: a queue of DATA, '1', '2', ETX fills MSRDataBuff
     * with those four bytes and returns MSR_DATA. If the queue runs out before ETX, or the array
     * fills, the array is cleared and MSR_DATA_FAIL is returned.
     */
    private int MSRrevCase0x02() {

        int cnt = 0;

        byte[] ucTmp = new byte[1];

        if(queueRead.getByte(ucTmp)) {

            // The first byte must be DATA, 'C' or 'E'; any other byte has already been consumed
            // when TIMEOUT is returned, which readCardData's raw branch treats as a failed read.
            if ((ucTmp[0] != DATA) && (ucTmp[0] != 'C') && (ucTmp[0] != 'E')) {
                return TIMEOUT;
            }
            // Buffer initialize
            zeroBytes(MSRDataBuff, MSRDataBuff.length);

            // A zero-length cardData array can hold nothing, so the reply is refused before any
            // byte is stored.
            if (MSRDataBuff.length == 0) {
                return MSR_DATA_FAIL;
            }

            MSRDataBuff[cnt++] = ucTmp[0];

            while(queueRead.getByte(ucTmp)) {

                // Checked before each store, so the ETX terminator must also fit; a reply that
                // fills the array exactly without reaching ETX is discarded.
                if (cnt >= MSRDataBuff.length) {
                    zeroBytes(MSRDataBuff, MSRDataBuff.length);
                    return MSR_DATA_FAIL;
                }

                if(ucTmp[0] == ETX) {

                    MSRDataBuff[cnt++] = ucTmp[0];
                    return MSR_DATA;
                }

                MSRDataBuff[cnt++] = ucTmp[0];
            }

            zeroBytes(MSRDataBuff, MSRDataBuff.length);
            return MSR_DATA_FAIL;
        }

        return MSR_DATA_FAIL;

    }

    // MSRData receive function, error case with MSR
    // Declare value MSR_FAIL
    private int MSRrevCase0x1B() {

        // Consumes up to two bytes after a 0x1B. It returns MSR_FAIL only when they are MSR_FAIL
        // followed by '1', and returns TIMEOUT for anything else, including an empty queue. Bytes
        // read on a mismatch are not put back.
        byte[] ucTmp = new byte[1];

        if (queueRead.getByte(ucTmp)) {

            if(ucTmp[0] == MSR_FAIL) {

                if(queueRead.getByte(ucTmp)) {

                    if ( ucTmp[0] == '1') {
                        return MSR_FAIL;
                    }
                }
            }
        }

        return TIMEOUT;
    }

    // Handles a frame received from the MSR after FRAME_START
    private int MSRrevCase0xC0() {

        // Reads the byte after FRAME_START and maps it to a result. For DATA, it skips ahead to
        // the next 0x02 and three bytes after it, then copies bytes into MSRDataBuff up to and
        // including ETX. Running out of queued bytes at any point returns TIMEOUT, leaving
        // whatever was copied so far in the array.
        byte[] ucTmp = new byte[1];

        if (!queueRead.getByte(ucTmp)) {
            return TIMEOUT;
        }

        switch(ucTmp[0]) {

            case 0x1B :    // if error occured at MSR
                // The error sequence is consumed so that it is not parsed again, but its result is
                // dropped and the frame is reported as EOT either way.
                MSRrevCase0x1B();
                return EOT;
            case CAN :
                return CAN;
            case ACK :
                return ACK;
            case NACK :
                return NACK;
            case EOT :
                return EOT;
            case ETX :
                return ETX;
            case DATA:   // if DATA received

                zeroBytes(MSRDataBuff, MSRDataBuff.length);

                while (true) {
                    if (queueRead.getByte(ucTmp)) {
                        if (ucTmp[0] == 2)
                            break;
                    }
                    else
                        return TIMEOUT;

                }

                // skipByte skips nothing when fewer than three bytes are queued, and its false
                // result is ignored, so copying would then start at the next queued byte.
                queueRead.skipByte(3);

                int cnt = 0;
                while(true) {

                    if (queueRead.getByte(ucTmp)) {

                        if (cnt >= MSRDataBuff.length) {
                            zeroBytes(MSRDataBuff, MSRDataBuff.length);
                            return MSR_DATA_FAIL;
                        }

                        if (ucTmp[0] == ETX) {
                            MSRDataBuff[cnt++] = ucTmp[0];
                            return MSR_DATA;
                        }
                        else {
                            MSRDataBuff[cnt++] = ucTmp[0];
                        }
                    }
                    else
                        return TIMEOUT;
                }
            case STATUS_ANSWER:
                // One more byte after a status answer is consumed and discarded; the answer counts
                // as no card data.
                queueRead.getByte(ucTmp);
                return TIMEOUT;
            default:
                return TIMEOUT;
        }
    }

    // Handles the printer's answer after FRAME_START
    private int revCase0xC0() {

        // Reads the byte after FRAME_START in a printer reply and returns DATA, ETX, EOT or NACK
        // unchanged; any other byte, or an empty queue, yields TIMEOUT. printSpool acts only on
        // NACK and EOT.
        byte[] ucTmp = new byte[1];


        if (!queueRead.getByte(ucTmp)) {
            return TIMEOUT;
        }

        switch (ucTmp[0]) {

            case DATA:
                return DATA;
            case ETX:
                return ETX;
            case EOT:
                return EOT;
            case NACK:
                return NACK;
            default:
                return TIMEOUT;
        }
    }

    /**
     * Writes the first nToWrite bytes and flushes. It does nothing when socketState is false,
     * swallows an IOException, and returns -1 on every path; every caller ignores the result.
     */
    private int portWrite( byte[] buff, int nToWrite ) {

        if(socketState) {
            try {
                this.outputStream = socket.getOutputStream();
                this.outputStream.write(buff, 0, nToWrite);
                this.outputStream.flush();

            } catch (IOException e) {

            }
        }

        return -1;
    }
    /**********************************************************************************************
     * Function Name	: controlCommand(byte[] cmds, int dataLength)
     * Returns	Type	: int
     * Returs = spool size : success
     * = BUFFER_OVERFLOW : failed, dataLength is too big
     * = NOT_OPEN_THE_PORT : failed, yuo haven't done openConection function
     **********************************************************************************************/
    public int controlCommand(byte[] cmds, int dataLength) {

        // Appends raw bytes to the spool without any style header; printBitmap uses it for both
        // its raster command and its pixel rows.
        if (!socketState) {
            return NOT_OPEN_THE_PORT;
        }

        // Keeps the spool at or below BUFF_SIZE - 1 bytes. Example: with buffPos 9990, adding 10
        // bytes gives 10000 > 9999, which is rejected with nothing copied, while 9 bytes would
        // fit.
        if (this.buffPos + dataLength > BUFF_SIZE - 1) {
            return BUFFER_OVERFLOW;
        }

        System.arraycopy(cmds, 0, this.dataBuff, this.buffPos, dataLength);
        buffPos += dataLength;

        return this.buffPos;
    }
    /**********************************************************************************************
     * Function Name	: saveSpool(String data, int fontValue, boolean emphasis)
     * Returns	Type	: int
     * Returs
     = 	spool size : success
     = 	BUFFER_OVERFLOW : data size is too big
     = 	NOT_OPEN_THE_PORT : no connection device
     * Description	: Receives data and font style for that data.
     * Then saves that data to spool.
     * Finally returns the Spool Size(bytes)
     **********************************************************************************************/
    public int saveSpool(String data, int fontValue, boolean emphasis) {

        // check port is open
        if (!socketState) {
            return NOT_OPEN_THE_PORT;
        }

        try {

            byte[] tmp = data.getBytes("");

            // The six-byte style header (GS '!' with a font byte, then ESC 'E' with an emphasis
            // byte) is written before the size check and rolled back if the text does not fit.
            // fontValue 0 to 3 maps to 0x00, 0x10, 0x01 and 0x11.
            this.dataBuff[this.buffPos++] = 0x1D;    // add GS
            this.dataBuff[this.buffPos++] = '!';      // add !

            // add fontValue
            switch(fontValue)
            {
                case 0: this.dataBuff[this.buffPos++] = 0x00; break;
                case 1: this.dataBuff[this.buffPos++] = 0x10; break;
                case 2: this.dataBuff[this.buffPos++] = 0x01; break;
                case 3: this.dataBuff[this.buffPos++] = 0x11; break;
            }

            this.dataBuff[this.buffPos++] = 0x1B;    // add ESC
            this.dataBuff[this.buffPos++] = 'E';      // add E

            // add emphasis value
            if (emphasis){
                this.dataBuff[this.buffPos++] = 0x01;
            }
            else{
                this.dataBuff[this.buffPos++] = 0x00;
            }

            // check buffer overflow
            if( this.buffPos + tmp.length > (BUFF_SIZE - 1) ) {
                this.buffPos -= 6;    // drop the style header again
                return BUFFER_OVERFLOW;
            }

            // save tmp(spool data) to dataBuff
            System.arraycopy(tmp, 0, this.dataBuff, this.buffPos, tmp.length);
            this.buffPos += tmp.length;

        } catch (UnsupportedEncodingException e) {}
        // Returns the new spool size, or the unchanged position if encoding fails inside the try.
        return this.buffPos;
    }

    /**********************************************************************************************
     * Function Name   : printSpool(boolean deleteSpool)
     * Returns   Type  : int
     * Returs = SUCCESS : success
     * = NOT_OPEN_THE_PORT : no connection device
     * = TIMEOUT : Time out (receiving status data)
     * = NACK / EOT : status data received from the printer
     * Description   : Sends Spool Data to Zenrato BT Printer
     * it return back Printer's status if using data protocol
     **********************************************************************************************/
    // parameter: true=flush the spool after printing, false=no flush
    // return : 1 = success else fail
    public int printSpool(boolean deleteSpool) {


        // Start Time
        long nowHH = System.currentTimeMillis();
        // Builds a start value from three formatted fields weighted 3600, 60 and 1; the wait loop
        // below builds its current value the same way and stops once the two differ by at least
        // one.
        SimpleDateFormat sdformatHH= new SimpleDateFormat("");
        String timeHH = sdformatHH.format(new Date(nowHH));
        long timeHL  = Long.parseLong(timeHH);

        long nowmm = System.currentTimeMillis();
        SimpleDateFormat sdformatmm= new SimpleDateFormat("");
        String timemm = sdformatmm.format(new Date(nowmm));
        long timemL  = Long.parseLong(timemm);

        long nowss = System.currentTimeMillis();
        SimpleDateFormat sdformatss= new SimpleDateFormat("");
        String timess = sdformatss.format(new Date(nowss));
        long timesL  = Long.parseLong(timess);

        long dataStartTime = (timeHL * 3600) + (timemL  * 60) + timesL;
        int i, transDataCnt = 0;

        // The connection check comes after the start time is taken, so a call on a closed port
        // still formats the time before returning NOT_OPEN_THE_PORT.
        if (!socketState) {
            return NOT_OPEN_THE_PORT;
        }

        if( dataProtocol ) {
            int j;
            byte[] checkSum = new byte[2];

            // Two-byte XOR checksum over the unescaped spool, with even indexes going into
            // checkSum[0] and odd indexes into checkSum[1]. Example: a spool of 0x01, 0x02, 0x04
            // gives checkSum[0] = 0x05 and checkSum[1] = 0x02.
            for( j =0; j<buffPos; j++ ) {

                if( (j&0x01) == 1) checkSum[1] ^= dataBuff[j];
                else checkSum[0] ^= dataBuff[j];

            }

            // The frame header is a leading 0x00, FRAME_START, DATA and 0x31, followed by the
            // first four bytes of the formatted spool length, eight bytes in all before the
            // payload.
            workBuff[transDataCnt++] = (byte)0x00;
            workBuff[transDataCnt++] = FRAME_START;
            workBuff[transDataCnt++] = DATA;
            workBuff[transDataCnt++] = (byte)0x31;

            String dataLength = String.format("", buffPos);
            byte test[] = dataLength.getBytes();

            workBuff[transDataCnt++] = test[0];
            workBuff[transDataCnt++] = test[1];
            workBuff[transDataCnt++] = test[2];
            workBuff[transDataCnt++] = test[3];

            // Any FRAME_START, FRAME_END or 0x7D byte in the payload becomes 0x7D followed by the
            // byte XOR 0x20, so the markers appear only at the frame edges. transDataCnt grows by
            // one for each escape, so i + transDataCnt is always the next output slot. Example:
            // after the 8-byte header, a payload of 0x41, 0xC0, 0x42 fills slots 8 to 11 with 41,
            // 7D, E0, 42, and transDataCnt ends at 9 + 3 = 12.
            for( i=0; i<this.buffPos; i++ ) {

                if( (dataBuff[i] == FRAME_START) || (dataBuff[i] == FRAME_END) || (dataBuff[i] == 0x7d) ){

                    workBuff[i+transDataCnt] = 0x7d;
                    workBuff[i+(++transDataCnt)] = (byte)(dataBuff[i]^0x20);

                }
                else{
                    workBuff[i+transDataCnt] = dataBuff[i];
                }

            }

            transDataCnt += i;
            // data end

            for( i=0; i<2; i++ ) {

                // The two checksum bytes are escaped the same way, so the receiver can unescape
                // the whole frame body with one rule.
                if( (checkSum[i] == FRAME_START) || (checkSum[i] == FRAME_END) || (checkSum[i] == 0x7d) ){

                    workBuff[i+transDataCnt] = 0x7d;
                    workBuff[i+(++transDataCnt)] = (byte)(checkSum[i]^0x20);

                }
                else{
                    workBuff[i+transDataCnt] = checkSum[i];
                }

            }

            transDataCnt += i;

            workBuff[transDataCnt++] = FRAME_END;
            // It proceeds, after erasing Queue.
            queueRead.queueClear();

            portWrite(workBuff, transDataCnt);

            if( deleteSpool ) {

                // zeroBytes clears the whole spool array whatever count is passed, and buffPos
                // returns to 0 for the next job.
                zeroBytes(dataBuff, transDataCnt);
                this.buffPos = 0;
            }

            // Polls roughly every 500 ms until the time values differ by one. Each pass scans
            // queued bytes for FRAME_START and asks revCase0xC0 about the next byte. A NACK or EOT
            // reply ends the call at once with that code.
            for (;;) {

                // Current Time
                long nowHHD = System.currentTimeMillis();
                SimpleDateFormat sdformatHHD= new SimpleDateFormat("");
                String timeHHD = sdformatHHD.format(new Date(nowHHD));
                long timeHLD  = Long.parseLong(timeHHD);

                long nowmmD = System.currentTimeMillis();
                SimpleDateFormat sdformatmmD= new SimpleDateFormat("");
                String timemmD = sdformatmmD.format(new Date(nowmmD));
                long timemLD  = Long.parseLong(timemmD);

                long nowssD = System.currentTimeMillis();
                SimpleDateFormat sdformatssD= new SimpleDateFormat("");
                String timessD = sdformatssD.format(new Date(nowssD));
                long timesLD  = Long.parseLong(timessD);

                long dataReadTimeD = (timeHLD * 3600) + (timemLD  * 60) + timesLD;


                if( (dataReadTimeD - dataStartTime) >= 1)
                    break;

                byte[] ucTmp = new byte[1];


                for( i=0; i<queueRead.getQueueSize(); i++) {

                    if( queueRead.getByte(ucTmp) ) {

                        if(ucTmp[0] == FRAME_START) {

                            int mState = revCase0xC0();
                            if(mState == NACK) return NACK;
                            if(mState == EOT) return EOT;
                        }
                    }
                }

                // Delay
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // Delay
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // In protocol mode the method therefore returns only NACK, EOT, TIMEOUT or
            // NOT_OPEN_THE_PORT; a job the printer accepts without NACK or EOT still comes back as
            // TIMEOUT.
            return TIMEOUT;

        }

        // Raw mode sends the spool bytes unframed, without a checksum or escaping, starting at
        // workBuff[0] because transDataCnt is still 0 here.
        for( i=0; i<this.buffPos; i++ ) workBuff[i + transDataCnt] = dataBuff[i];
        transDataCnt += i;

        queueRead.queueClear();

        portWrite(workBuff, transDataCnt);

        if( deleteSpool ) {

            zeroBytes(dataBuff, transDataCnt);
            this.buffPos = 0;
        }

        // Delay
        try {
            // A fixed 500 ms pause before SUCCESS; raw mode reads no reply from the printer.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return SUCCESS;
    }

    /**********************************************************************************************
     * Function Name	: cardRead(int msrInfo, int track, byte[] cardData, int msrTimeout)
     * Returns	Type	: int
     * Returs = 		1 : card data received into cardData
     = 		-1 : time out or read failure
     = 		3 : invalid card data
     * Description	: reads the data from the swipe card
     **********************************************************************************************/
    public int cardRead(int msrInfo, int track, byte[] cardData, int msrTimeout) {

        // Keeps a reference to the caller's array and clears it, so on return it holds either the
        // parsed reply or zeros, except where a TIMEOUT leaves a partial DATA frame in it.
        MSRDataBuff = cardData;
        zeroBytes(MSRDataBuff, MSRDataBuff.length);
        long nowHH;

        startTime = 0;
        msrTimeOut = msrTimeout;

        // Start Time
        nowHH = System.currentTimeMillis();
        SimpleDateFormat sdformatHH= new SimpleDateFormat("HH");
        String timeHH = sdformatHH.format(new Date(nowHH));
        long timeHL  = Long.parseLong(timeHH);

        long nowmm = System.currentTimeMillis();
        SimpleDateFormat sdformatmm= new SimpleDateFormat("mm");
        String timemm = sdformatmm.format(new Date(nowmm));
        long timemL  = Long.parseLong(timemm);

        long nowss = System.currentTimeMillis();
        SimpleDateFormat sdformatss= new SimpleDateFormat("ss");
        String timess = sdformatss.format(new Date(nowss));
        long timesL  = Long.parseLong(timess);

        // Seconds since midnight from the local hour, minute and second. Example: 13:05:20 gives
        // 13*3600 + 5*60 + 20 = 47120.
        startTime = (timeHL * 3600) + (timemL  * 60) + timesL;

        // Drops leftover bytes, such as an earlier status answer, so readCardData parses only
        // replies to this request.
        queueRead.queueClear();
        if( dataProtocol ) {

            // Each case writes a fixed 15-byte frame bounded by FRAME_START and FRAME_END, and the
            // frames differ only at indexes 11 and 13. Under MSR_TRACK23, the frames for TRACK2,
            // TRACK3 and TRACK23 are byte-for-byte the ones MSR_TRACK12 sends for TRACK1, TRACK2
            // and TRACK12.
            if( msrInfo == MSR_TRACK12) {

                switch(track) {

                    case TRACK1 :

                        byte[] charCancelF1 = new byte[15];

                        charCancelF1[0] = (byte)0x00;
                        charCancelF1[1] = FRAME_START;
                        charCancelF1[2] = DATA;
                        charCancelF1[3] = (byte)0x31;
                        charCancelF1[4] = (byte)0x30;
                        charCancelF1[5] = (byte)0x30;
                        charCancelF1[6] = (byte)0x30;
                        charCancelF1[7]= (byte)0x34;
                        charCancelF1[8]= (byte)0x04;
                        charCancelF1[9] = (byte)0x1B;
                        charCancelF1[10] = (byte)0x4D;
                        charCancelF1[11] = (byte)0x43;
                        charCancelF1[12] = (byte)0x49;
                        charCancelF1[13] = (byte)0x58;
                        charCancelF1[14] = FRAME_END;

                        portWrite(charCancelF1, charCancelF1.length);
                        break;

                    case TRACK2 :

                        byte[] charCancelF2 = new byte[15];

                        charCancelF2[0] = (byte)0x00;
                        charCancelF2[1] = FRAME_START;
                        charCancelF2[2] = DATA;
                        charCancelF2[3] = (byte)0x31;
                        charCancelF2[4] = (byte)0x30;
                        charCancelF2[5] = (byte)0x30;
                        charCancelF2[6] = (byte)0x30;
                        charCancelF2[7]= (byte)0x34;
                        charCancelF2[8]= (byte)0x04;
                        charCancelF2[9] = (byte)0x1B;
                        charCancelF2[10] = (byte)0x4D;
                        charCancelF2[11] = (byte)0x44;
                        charCancelF2[12] = (byte)0x49;
                        charCancelF2[13] = (byte)0x5F;
                        charCancelF2[14] = FRAME_END;

                        portWrite(charCancelF2, charCancelF2.length);
                        break;

                    case TRACK12 :

                        byte[] charCancelF12 = new byte[15];

                        charCancelF12[0] = (byte)0x00;
                        charCancelF12[1] = FRAME_START;
                        charCancelF12[2] = DATA;
                        charCancelF12[3] = (byte)0x31;
                        charCancelF12[4] = (byte)0x30;
                        charCancelF12[5] = (byte)0x30;
                        charCancelF12[6] = (byte)0x30;
                        charCancelF12[7]= (byte)0x34;
                        charCancelF12[8]= (byte)0x04;
                        charCancelF12[9] = (byte)0x1B;
                        charCancelF12[10] = (byte)0x4D;
                        charCancelF12[11] = (byte)0x45;
                        charCancelF12[12] = (byte)0x49;
                        charCancelF12[13] = (byte)0x5E;
                        charCancelF12[14] = FRAME_END;

                        portWrite(charCancelF12, charCancelF12.length);
                        break;
                }
            } else if( msrInfo == MSR_TRACK23 ) {

                switch(track) {

                    case TRACK2 :

                        byte[] charCancelF2 = new byte[15];

                        charCancelF2[0] = (byte)0x00;
                        charCancelF2[1] = FRAME_START;
                        charCancelF2[2] = DATA;
                        charCancelF2[3] = (byte)0x31;
                        charCancelF2[4] = (byte)0x30;
                        charCancelF2[5] = (byte)0x30;
                        charCancelF2[6] = (byte)0x30;
                        charCancelF2[7] = (byte)0x34;
                        charCancelF2[8] = (byte)0x04;
                        charCancelF2[9] = (byte)0x1B;
                        charCancelF2[10] = (byte)0x4D;
                        charCancelF2[11] = (byte)0x43;
                        charCancelF2[12] = (byte)0x49;
                        charCancelF2[13] = (byte)0x58;
                        charCancelF2[14] = FRAME_END;

                        portWrite(charCancelF2, charCancelF2.length);
                        break;

                    case TRACK3 :

                        byte[] charCancelF3 = new byte[15];

                        charCancelF3[0] = (byte)0x00;
                        charCancelF3[1] = FRAME_START;
                        charCancelF3[2] = DATA;
                        charCancelF3[3] = (byte)0x31;
                        charCancelF3[4] = (byte)0x30;
                        charCancelF3[5] = (byte)0x30;
                        charCancelF3[6] = (byte)0x30;
                        charCancelF3[7] = (byte)0x34;
                        charCancelF3[8] = (byte)0x04;
                        charCancelF3[9] = (byte)0x1B;
                        charCancelF3[10] = (byte)0x4D;
                        charCancelF3[11] = (byte)0x44;
                        charCancelF3[12] = (byte)0x49;
                        charCancelF3[13] = (byte)0x5F;
                        charCancelF3[14] = FRAME_END;

                        portWrite(charCancelF3, charCancelF3.length);
                        break;

                    case TRACK23 :

                        byte[] charCancelF23 = new byte[15];

                        charCancelF23[0] = (byte)0x00;
                        charCancelF23[1] = FRAME_START;
                        charCancelF23[2] = DATA;
                        charCancelF23[3] = (byte)0x31;
                        charCancelF23[4] = (byte)0x30;
                        charCancelF23[5] = (byte)0x30;
                        charCancelF23[6] = (byte)0x30;
                        charCancelF23[7] = (byte)0x34;
                        charCancelF23[8] = (byte)0x04;
                        charCancelF23[9] = (byte)0x1B;
                        charCancelF23[10] = (byte)0x4D;
                        charCancelF23[11] = (byte)0x45;
                        charCancelF23[12] = (byte)0x49;
                        charCancelF23[13] = (byte)0x5E;
                        charCancelF23[14] = FRAME_END;

                        portWrite(charCancelF23, charCancelF23.length);
                        break;
                }
            } else if( msrInfo == MSR_TRACK123 ) {

                switch(track) {

                    case TRACK1 :

                        byte[] charCancelF1 = new byte[15];

                        charCancelF1[0] = (byte)0x00;
                        charCancelF1[1] = FRAME_START;
                        charCancelF1[2] = DATA;
                        charCancelF1[3] = (byte)0x31;
                        charCancelF1[4] = (byte)0x30;
                        charCancelF1[5] = (byte)0x30;
                        charCancelF1[6] = (byte)0x30;
                        charCancelF1[7]= (byte)0x34;
                        charCancelF1[8]= (byte)0x04;
                        charCancelF1[9] = (byte)0x1B;
                        charCancelF1[10] = (byte)0x4D;
                        charCancelF1[11] = (byte)0x43;
                        charCancelF1[12] = (byte)0x49;
                        charCancelF1[13] = (byte)0x58;
                        charCancelF1[14] = FRAME_END;

                        portWrite(charCancelF1, charCancelF1.length);
                        break;

                    case TRACK2 :

                        byte[] charCancelF2 = new byte[15];

                        charCancelF2[0] = (byte)0x00;
                        charCancelF2[1] = FRAME_START;
                        charCancelF2[2] = DATA;
                        charCancelF2[3] = (byte)0x31;
                        charCancelF2[4] = (byte)0x30;
                        charCancelF2[5] = (byte)0x30;
                        charCancelF2[6] = (byte)0x30;
                        charCancelF2[7]= (byte)0x34;
                        charCancelF2[8]= (byte)0x04;
                        charCancelF2[9] = (byte)0x1B;
                        charCancelF2[10] = (byte)0x4D;
                        charCancelF2[11] = (byte)0x44;
                        charCancelF2[12] = (byte)0x49;
                        charCancelF2[13] = (byte)0x5F;
                        charCancelF2[14] = FRAME_END;

                        portWrite(charCancelF2, charCancelF2.length);
                        break;

                    case TRACK3 :

                        byte[] charCancelF3 = new byte[15];

                        charCancelF3[0] = (byte)0x00;
                        charCancelF3[1] = FRAME_START;
                        charCancelF3[2] = DATA;
                        charCancelF3[3] = (byte)0x31;
                        charCancelF3[4] = (byte)0x30;
                        charCancelF3[5] = (byte)0x30;
                        charCancelF3[6] = (byte)0x30;
                        charCancelF3[7]= (byte)0x34;
                        charCancelF3[8]= (byte)0x04;
                        charCancelF3[9] = (byte)0x1B;
                        charCancelF3[10] = (byte)0x4D;
                        charCancelF3[11] = (byte)0x47;
                        charCancelF3[12] = (byte)0x49;
                        charCancelF3[13] = (byte)0x5C;
                        charCancelF3[14] = FRAME_END;

                        portWrite(charCancelF3, charCancelF3.length);
                        break;

                    case TRACK12 :

                        byte[] charCancelF12 = new byte[15];

                        charCancelF12[0] = (byte)0x00;
                        charCancelF12[1] = FRAME_START;
                        charCancelF12[2] = DATA;
                        charCancelF12[3] = (byte)0x31;
                        charCancelF12[4] = (byte)0x30;
                        charCancelF12[5] = (byte)0x30;
                        charCancelF12[6] = (byte)0x30;
                        charCancelF12[7]= (byte)0x34;
                        charCancelF12[8]= (byte)0x04;
                        charCancelF12[9] = (byte)0x1B;
                        charCancelF12[10] = (byte)0x4D;
                        charCancelF12[11] = (byte)0x45;
                        charCancelF12[12] = (byte)0x49;
                        charCancelF12[13] = (byte)0x5E;
                        charCancelF12[14] = FRAME_END;

                        portWrite(charCancelF12, charCancelF12.length);
                        break;

                    case TRACK123 :

                        byte[] charCancelF123 = new byte[15];

                        charCancelF123[0] = (byte)0x00;
                        charCancelF123[1] = FRAME_START;
                        charCancelF123[2] = DATA;
                        charCancelF123[3] = (byte)0x31;
                        charCancelF123[4] = (byte)0x30;
                        charCancelF123[5] = (byte)0x30;
                        charCancelF123[6] = (byte)0x30;
                        charCancelF123[7]= (byte)0x34;
                        charCancelF123[8]= (byte)0x04;
                        charCancelF123[9] = (byte)0x1B;
                        charCancelF123[10] = (byte)0x4D;
                        charCancelF123[11] = (byte)0x46;
                        charCancelF123[12] = (byte)0x49;
                        charCancelF123[13] = (byte)0x5D;
                        charCancelF123[14] = FRAME_END;

                        portWrite(charCancelF123, charCancelF123.length);
                        break;
                }
            }

        } else {

            if( msrInfo == MSR_TRACK12) {

                switch(track) {

                    case TRACK1 :
                        portWrite(new byte[]{}, 3);
                        break;

                    case TRACK2 :
                        portWrite(new byte[]{}, 3);
                        break;

                    case TRACK12 :
                        portWrite(new byte[]{}, 3);
                        break;
                }
            }
            else if( msrInfo == MSR_TRACK23 ) {

                switch(track) {

                    case TRACK2 :
                        portWrite(new byte[]{}, 3);
                        break;

                    case TRACK3 :
                        portWrite(new byte[]{}, 3);
                        break;

                    case TRACK23 :
                        portWrite(new byte[]{}, 3);
                        break;
                }
            }
            else if( msrInfo == MSR_TRACK123 ) {

                switch(track) {

                    case TRACK1 :
                        portWrite(new byte[]{}, 3);
                        break;

                    case TRACK2 :
                        portWrite(new byte[]{}, 3);
                        break;

                    case TRACK3 :
                        portWrite(new byte[]{}, 3);
                        break;

                    case TRACK12 :
                        portWrite(new byte[]{}, 3);
                        break;

                    case TRACK123 :
                        portWrite(new byte[]{}, 3);
                        break;
                }
            }
        }
        // Waiting happens only here; cardRead's result is whatever readCardData returns: 1,
        // TIMEOUT, or MSR_DATA_FAIL.
        return readCardData();
    }

    /**
     * Spins until card data arrives or msrTimeOut seconds have passed since cardRead set
     * startTime. On timeout it sends cardCancel and returns TIMEOUT. Example: startTime 47120 and
     * msrTimeOut 10 stop the loop once the clock reads 47130 or later.
     */
    private int readCardData() {

        byte[] ucTmp = new byte[1];

        // With no connection no reply can ever arrive, so the method gives up at once instead of
        // running out the timeout.
        if (!this.socketState) return TIMEOUT;

        long nowHH;

        while(true){

            // Current Time
            nowHH = System.currentTimeMillis();
            SimpleDateFormat sdformatHH= new SimpleDateFormat("HH");
            String timeHH = sdformatHH.format(new Date(nowHH));
            long timeHL  = Long.parseLong(timeHH);

            long nowmm = System.currentTimeMillis();
            SimpleDateFormat sdformatmm= new SimpleDateFormat("mm");
            String timemm = sdformatmm.format(new Date(nowmm));
            long timemL  = Long.parseLong(timemm);

            long nowss = System.currentTimeMillis();
            SimpleDateFormat sdformatss= new SimpleDateFormat("ss");
            String timess = sdformatss.format(new Date(nowss));
            long timesL  = Long.parseLong(timess);

            long dataReadTime = (timeHL * 3600) + (timemL  * 60) + timesL;

            timeOut = dataReadTime - startTime;

            // Time out
            if(timeOut >= msrTimeOut ) {

                cardCancel();
                return TIMEOUT;
            }

            if( queueRead.getQueueSize() > 0 ) {

                // An empty counting loop placed before parsing; the parsers read only bytes
                // already queued, and they report failure rather than wait when a reply is only
                // partly received.
                for(int i=0; i<800000; i++) {}

                for(int i=0; i<queueRead.getQueueSize(); i++) {

                    if(queueRead.getByte(ucTmp)) {

                        // In protocol mode only a framed DATA reply returned through
                        // MSRrevCase0xC0 ends the read with 1. Status answers are ignored. Other
                        // frame results send cardCancel while the loop keeps waiting, and bare
                        // 0x1B and 0x02 sequences are consumed with their results dropped.
                        if( dataProtocol ) {

                            switch(ucTmp[0]){

                                case 0x1B :    MSRrevCase0x1B();
                                    break;

                                case FRAME_START : {

                                    int mState = MSRrevCase0xC0();
                                    if((mState == ACK)||(mState == NACK)||(mState == EOT)||(mState == ETX)||(mState == CAN)) {
                                        // status answers are ignored
                                    }
                                    else if(mState == MSR_DATA)
                                        return 1;
                                    else if(mState != EOT) cardCancel();
                                    break;
                                }
                                case 0x02 :

                                    MSRrevCase0x02();
                                    break;
                            }
                        }else{

                            // In raw mode a 0x02 reply decides the outcome at once: complete data
                            // returns 1, a bad first byte cancels and returns -1, and an
                            // incomplete reply clears the array and returns MSR_DATA_FAIL. Framed
                            // and 0x1B input is consumed and ignored.
                            switch(ucTmp[0]){

                                case FRAME_START : MSRrevCase0xC0();
                                    break;

                                case 0x02 : {

                                    int mState = MSRrevCase0x02();

                                    if( mState == MSR_DATA )
                                        return 1;

                                    if( mState == TIMEOUT ) {

                                        cardCancel();

                                        return -1;
                                    }

                                    zeroBytes(MSRDataBuff, MSRDataBuff.length);
                                    return MSR_DATA_FAIL;
                                }

                                case 0x1B :

                                    MSRrevCase0x1B();

                                    break;
                            }
                        }
                    }
                }
            }
        }
    }


    /**********************************************************************************************
     * Function Name : cardCancel()
     * Returns   Type  : void
     * Description   : send Cancel command to MSR
     **********************************************************************************************/
    public void cardCancel(){

        // In protocol mode the request is a 12-byte frame with the same leading 0x00, FRAME_START,
        // DATA and 0x31 as printSpool's header; in raw mode it is a single EOT byte. The
        // connection check is left to portWrite.
        if( dataProtocol ) {

            byte[] charCancelF = new byte[12];

            charCancelF[0] = (byte)0x00;
            charCancelF[1] = FRAME_START;
            charCancelF[2] = DATA;
            charCancelF[3] = (byte)0x31;
            charCancelF[4] = (byte)0x30;
            charCancelF[5] = (byte)0x30;
            charCancelF[6] = (byte)0x30;
            charCancelF[7]= (byte)0x31;
            charCancelF[8]= EOT;
            charCancelF[9]= EOT;
            charCancelF[10] = (byte)0x00;
            charCancelF[11] = FRAME_END;

            portWrite(charCancelF, charCancelF.length);

        }else {

            byte[] charCancel = new byte[1];

            charCancel[0] = EOT;
            portWrite(charCancel, charCancel.length);
        }
    }

    /**********************************************************************************************
     * Function Name	: clearSpool()
     * Returns	Type	: void
     * Description	: clear dataBuff (spool)
     **********************************************************************************************/
    public void clearSpool() {

        // Resetting buffPos alone would let the next append overwrite old bytes; the array is also
        // zeroed so no leftover bytes remain past the end.
        this.buffPos = 0;
        zeroBytes(this.dataBuff, BUFF_SIZE);
    }

    /**********************************************************************************************
     * Function Name	: zeroBytes(byte[] zerobuff, int len)
     * Returns	Type	: void
     * Description	: fills the whole buffer with zeros
     **********************************************************************************************/
    public static void zeroBytes(byte[] zerobuff, int len) {
        Arrays.fill(zerobuff, (byte)0);
    }

    /**********************************************************************************************
     * Function Name	: closeConnection()
     * Returns	Type	: void
     * Description	: closeConnection connected device
     **********************************************************************************************/
    public void closeConnection() {

        // Clearing socketState first makes RevThread leave its loop. Closing the socket also makes
        // a blocked read in portReadThread fail, so the thread does not wait for more input.
        if (!socketState) return;

        socketState = false;

        if (this.socket != null) {
            try {
                this.socket.close();
            } catch (IOException e) {
                System.err.println(e);
            } finally {
                try {
                    socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return;

    }


    /**********************************************************************************************
     * Function Name	: BTConnection(String address, boolean protocol)
     * Returns	Type	: int
     * Retruns
     = 	SUCCESS : success
     = 	FAIL : Connection failed
     = 	ALREADY_CONNECTED : Tried connection after having already done connection
     = 	-1 : bluetooth not supported
     = 	DEVICE_NOT_BONDED : not paired
     * Description	: connect Bluetooth device.
     * Need MAC address of BT printer
     **********************************************************************************************/
    public int BTConnection(String address, boolean protocol) {

        // The mode is stored before the already-connected check, so a second call while connected
        // switches framing for later calls and still returns ALREADY_CONNECTED.
        dataProtocol = protocol;

        if(socketState) {
            return ALREADY_CONNECTED;
        }

        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // check if device supports bluetooth
        if (mBluetoothAdapter == null) {

            return -1;
        }

        // check if bluetooth device is enabled
        if (!mBluetoothAdapter.isEnabled()) {

            // startActivityForResult returns immediately, so when Bluetooth is off the code goes
            // straight on to the device lookup and connect attempt without waiting for the user.
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);

        }


        this.btDevice = mBluetoothAdapter.getRemoteDevice(address);
        if ( this.btDevice.getBondState() != BluetoothDevice.BOND_BONDED)
            return DEVICE_NOT_BONDED;

        // On a failed connect the socket is closed and socketState stays false; the branches below
        // then call closeConnection, which returns at once because socketState is false, and
        // report FAIL.
        try {
            this.socket  = btDevice.createRfcommSocketToServiceRecord(UUID_SPP);
            this.socket.connect();

            socketState = true;

        } catch (IOException e) {

            try {
                socket.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }

        // The reader thread starts whether or not the connect succeeded; with socketState false it
        // makes one read attempt, stops after its first sleep, and closes the socket in its
        // finally block.
        RevThread revTh = new RevThread();
        revTh.start();


        // In protocol mode a 4-byte status request is written once and SUCCESS is returned without
        // reading the answer; a later printSpool or cardRead clears the queue before sending,
        // which discards that answer.
        if( this.dataProtocol ) {

            if (socketState) {

                int i;
                socketState = true;

                byte statusRequestFrame[] = new byte[4];

                statusRequestFrame[0] = 0x00;
                statusRequestFrame[1] = FRAME_START;
                statusRequestFrame[2] = STATUS_REQUEST;
                statusRequestFrame[3] = FRAME_END;
                for( i=0; i<statusRequestFrame.length; i++ ) {

                    portWrite(statusRequestFrame, statusRequestFrame.length);
                    return SUCCESS;

                }

                if( i == statusRequestFrame.length ) {

                    closeConnection();
                    return FAIL;
                }

            } else {

                closeConnection();
                return FAIL;

            }

        }else{

            // In raw mode the connect result alone decides success.
            if ( socketState)  return SUCCESS;
            else {

                closeConnection();
                return FAIL;

            }
        }
        return SUCCESS;
    }

    /**********************************************************************************************
     * Function Name	: printBitmap(String bmpPath)
     * Returns	Type	: int
     * Returs
     = 	SUCCESS : success
     = 	NOT_FOUND_IMAGE_FILE : Failed, Can't find image file
     * Description	: make Bitmap data to spool data and save that spool data.
     * Supported .bmp file only.
     **********************************************************************************************/
    public int printBitmap(String bmpPath) throws IOException {

        // Only existence is checked here; the file must also decode as a Bitmap and use the byte
        // layout read below.
        File file = new File(bmpPath);
        if(file.exists()==false) return NOT_FOUND_IMAGE_FILE;

        Bitmap originalImg = BitmapFactory.decodeFile(bmpPath);

        int originX = originalImg.getWidth();
        int originY = originalImg.getHeight();

        // Rounds the width up to a multiple of 32 pixels at one bit per pixel, giving 4 bytes per
        // 32 pixels. Example: width 100 gives 100/32 = 3 with remainder 4, so 4 groups and 16
        // bytes per line.
        int byteperline = (originX/32 + (((originX%32)==0)?0:1))*4;

        DataInputStream dis = new DataInputStream(new FileInputStream(file));

        // The (byte) casts keep only the low 8 bits of bytes-per-line and height. Example: a
        // height of 300 is sent as 44.
        byte[] Esc_X_4 = {0x1b, 'X', 0x34, (byte)byteperline, (byte)originY};
        this.controlCommand(Esc_X_4, Esc_X_4.length);

        int imgsize = byteperline*originY;
        byte[] bmpdata = new byte[imgsize];
        byte[] bmpbuff = new byte[imgsize];

        zeroBytes(bmpdata, bmpdata.length);
        zeroBytes(bmpbuff, bmpbuff.length);


        // Bytes 58 to 60 are read as the colour test and byte 61 is skipped, so pixel reading
        // starts at file offset 62.
        dis.skipBytes(58);

        int cnt=0;
        boolean bmpBlack = false;
        byte bwData[] = new byte[3];

        // bmpBlack reflects only the final pass, once all three bytes are read: true only if all
        // three are 0xFF, and in that case every pixel byte is inverted.
        for(int i=0; i<3; i++){

            bwData[i] = (byte)dis.read();

            if( (bwData[0] == (byte)0xff) && (bwData[1] == (byte)0xff) && (bwData[2] == (byte)0xff) )
                bmpBlack = true;
            else
                bmpBlack = false;
        }

        dis.skipBytes(1);

        // Reads exactly imgsize bytes; past end of file read() returns -1, which is stored as
        // 0xFF, or as 0x00 when inverted.
        for(int i=0; i<imgsize; i++) {

            if( bmpBlack ) {

                bmpbuff[cnt++] = (byte)(dis.read()^0xff);

            }
            else {

                bmpbuff[cnt++] = (byte)(dis.read());
            }
        }

        dis.close();

        cnt = 0;

        // Reverses row order: source offset imgsize - (y+1)*byteperline equals
        // (originY-1-y)*byteperline, so output row 0 comes from the last row in the file.
        if(originX%32 == 0) {

            for(int y=0; y<originY; y++) {

                for(int x=0; x<byteperline; x++) {

                    bmpdata[cnt++] = bmpbuff[(imgsize-(y+1)*(byteperline)) + x];
                }
            }
        }
        else {

            for(int y=0; y<originY; y++) {

                for(int x=0; x<byteperline; x++) {

                    // Bytes wholly inside the width are copied. The byte holding the right edge
                    // keeps its top originX%8 bits, and bytes beyond it are shifted to zero so
                    // padding prints blank. Example: width 100 keeps bytes 0 to 11, masks byte 12
                    // with 0xF0, and zeroes bytes 13 to 15.
                    if( x<(originX/8)) bmpdata[cnt++] = bmpbuff[(imgsize-(y+1)*(byteperline))+x];
                    else if(x == (originX/8)) bmpdata[cnt++] = (byte)(bmpbuff[(imgsize-(y+1)*(byteperline))+x] & ((0xff)<<(8-originX%8)));
                    else bmpdata[cnt++] = (byte)(bmpbuff[(imgsize-(y+1)*(byteperline))+x] << 8);
                }
            }
        }

        // SUCCESS is returned whatever controlCommand reports, including BUFFER_OVERFLOW or
        // NOT_OPEN_THE_PORT for the header or the pixel data.
        this.controlCommand(bmpdata, bmpdata.length);

        return SUCCESS;
    }


    /**
     * Background receiver started by BTConnection. It calls portReadThread, sleeps 100 ms, and
     * stops once socketState is false. Any exit, including an interrupt, clears socketState and
     * closes the socket, so the connection ends with the thread.
     */
    class RevThread extends Thread {

        public RevThread() {}

        @Override
        public void run() {

            try {

                for (; ; ) {
                    portReadThread();

                    Thread.sleep(100);

                    if( !socketState ) break;

                }
            } catch (InterruptedException e) {

                // Restores the interrupt flag that catching InterruptedException cleared, before
                // the finally block disconnects.
                Thread.currentThread().interrupt();
            } finally {
                socketState = false;

                try {
                    socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Ring buffer of BUFF_SIZE bytes with one slot always left empty, so qHead == qTail means
     * empty and the queue holds at most BUFF_SIZE - 1 bytes. qHead is where putByte writes and
     * qTail is where getByte reads.
     */
    class serialQueue {

        private int qHead;
        private int qTail;
        private byte qBuff[] = new byte[BUFF_SIZE];

        public serialQueue(){

            qHead = qTail = 0;

        }

        /**
         * Copies the oldest byte into pb[0] and advances qTail, wrapping at BUFF_SIZE; returns
         * false without touching pb when the queue is empty.
         */
        public synchronized boolean getByte(byte[] pb) {

            if (getQueueSize() == 0) {
                return false;
            }
            else {
                pb[0] = qBuff[qTail++];
                qTail %= BUFF_SIZE;
            }

            return true;
        }

        public synchronized int getQueueSize() {
            // Adding BUFF_SIZE keeps the result non-negative after qHead wraps. Example: qHead 5
            // and qTail 9998 give (5 - 9998 + 10000) % 10000 = 7 queued bytes.
            return (qHead-qTail+BUFF_SIZE) % BUFF_SIZE;
        }

        public synchronized boolean putByte(byte b) {

            // A full queue rejects the byte, which is then lost; portReadThread does not check
            // this result.
            if( getQueueSize() == (BUFF_SIZE-1) ) {
                return false;
            } else {
                qBuff[qHead++] = b;
                qHead %= BUFF_SIZE;
            }

            return true;
        }

        public synchronized void queueClear() {

            // Resetting both indexes empties the queue in one step, and zeroing the array leaves
            // none of the old bytes in it.
            qHead = qTail = 0;
            zeroBytes(qBuff, BUFF_SIZE);

        }

        public synchronized boolean skipByte(int n) {

            // All or nothing: with fewer than n bytes queued, nothing is skipped and false is
            // returned.
            if(getQueueSize() < n )
                return false;

            qTail = (qTail + n) % BUFF_SIZE;
            return true;
        }
    }
}
