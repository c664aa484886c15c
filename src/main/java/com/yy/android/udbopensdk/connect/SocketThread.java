/*
 * Runs one request and reply over a socket that is already connected, on a worker thread, and
 * reports the outcome on the main thread. run first sends a key-exchange request and polls for a
 * complete reply frame. It passes that payload to ConnectorUtils to get a cipher, then sends the
 * encrypted request from ISocketParams and reads the decrypted reply the same way. handleResult
 * turns that reply into a callback. Each frame is a 4-byte little-endian payload length followed
 * by the payload; repBuf and repIndex collect bytes across reads and are reset between the two
 * phases.
 */
package com.yy.android.udbopensdk.connect;

import android.os.Handler;
import android.os.Looper;

import com.yy.android.udbopensdk.callback.ISocketCallBack;
import com.yy.android.udbopensdk.callback.IUdbResult;
import com.yy.android.udbopensdk.log.LogUtil;
import com.yy.android.udbopensdk.parser.UdbProtoParser.TransMsgAck;
import com.yy.android.udbopensdk.parser.UdbProtoParser.TransMsgAck.Result;
import com.yy.android.udbopensdk.parser.UdbProtoParser.UdbProto;
import com.yy.android.udbopensdk.utils.EncryptCipher;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * socket thread
 */
public class SocketThread implements Runnable {


    /**
     * Starting capacity for repBuf; resizeBuffer raises it when a frame needs more room.
     */
    private static int MAX_BUFFER = 2 * 1024;//缓冲buffer
    /**
     * Holds the frame being assembled, length header included.
     */
    private byte[] repBuf = new byte[MAX_BUFFER];
    /**
     * Number of bytes stored in repBuf so far, counting the 4 header bytes.
     */
    private int repIndex = 0;
    private static final String TAG = "SocketThread";
    private static final int HEAD_SIZE_LEN = 4; //uint32 buffer size

    //socket timeout
    private static final int TIME_OUT = 15000;
    /**
     * Milliseconds each polling loop in run waits for a complete frame before it stops.
     */
    private static final long MAX_INTERVAL = 8000; //最长链接时长
    /**
     * Also the unit that resizeBuffer rounds new capacities up to.
     */
    private static final int EACH_READ_SIZE = 1024;//每次最多读数据大小
    private ConnectorUtils connector;
    private Socket socket;
    private ISocketCallBack iSocketCallBack;
    private Handler handler;
    /**
     * Set by the key exchange in run; while it is null, encrypt and decrypt leave data unchanged.
     */
    private ConnectorUtils.ExchangeKeyResult exchangeKeyResult;
    ISocketParams socketParams;

    public SocketThread(Socket socket, ISocketParams socketParams, ISocketCallBack iSocketCallBack) {
        this.socket = socket;
        this.socketParams = socketParams;
        this.iSocketCallBack = iSocketCallBack;
        connector = new ConnectorUtils();
        // Callbacks are posted to the main looper, so listeners run on the UI thread rather than
        // this worker.
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Appends one chunk and reports whether the frame is complete. The length is re-read from the
     * first four bytes of repBuf on every call, so those bytes must already be present. Example: a
     * header value of 100 completes the frame once repIndex reaches 104.
     */
    private boolean doReadAck(byte[] bs, int size) throws IOException {

        resizeBuffer(repIndex + size);

        System.arraycopy(bs, 0, repBuf, repIndex, size);
        repIndex += size;

        int expectsPacketSize = getLittleEndianInt(repBuf, 0);

        LogUtil.i(TAG, "  head length = %s , Index = %s", expectsPacketSize, repIndex);

        // Grows the buffer ahead of time for the declared payload size. A size over 2 MB makes
        // resizeBuffer throw an IOException, which run reports through onFail.
        resizeBuffer(Math.max(expectsPacketSize, size));//最多读2M


        //跟头部记录的应该读的比较
        return repIndex == expectsPacketSize + HEAD_SIZE_LEN;
    }

    /**
     * LittleEndian 获取int, 一个四字节key
     */
    public static int getLittleEndianInt(byte[] src, int off) {
        // Byte off is the lowest-order byte, and each mask stops sign extension of the byte.
        // Example: 0x10, 0x27, 0x00, 0x00 gives 0x2710, which is 10000.
        return (src[off + 0]& 0xFF) | ((src[off + 1] << 8) & 0xFF00) | ((src[off + 2] << 16) & 0xFF0000) | ((src[off + 3] << 24) & 0xFF000000);
    }

    /**
     * Returns a copy of the payload after the 4-byte header, or null when fewer than 4 bytes are
     * stored.
     */
    private byte[] getProtoData() {
        byte[] bytes;
        if (repIndex - HEAD_SIZE_LEN < 0)
            bytes = null;
        else {
            bytes = new byte[repIndex - HEAD_SIZE_LEN];
            System.arraycopy(repBuf, HEAD_SIZE_LEN, bytes, 0, repIndex - HEAD_SIZE_LEN);
        }
        return bytes;
    }

    /**
     * Builds a frame by putting the payload length in front as a 4-byte little-endian int.
     * Example: a 300-byte proto gives 304 bytes that start 0x2C 0x01 0x00 0x00.
     */
    private byte[] getWriteData(byte[] proto) {

        int reqLength = proto.length;

        LogUtil.i(TAG, " getWriteData length = %s ", reqLength);

        ByteBuffer byteBuffer = ByteBuffer.allocate(HEAD_SIZE_LEN);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        byteBuffer.putInt(reqLength);

        byteBuffer.flip();

        byte[] sendBytes = new byte[proto.length + HEAD_SIZE_LEN];

        System.arraycopy(byteBuffer.array(), 0, sendBytes, 0, HEAD_SIZE_LEN);
        System.arraycopy(proto, 0, sendBytes, HEAD_SIZE_LEN, proto.length);

        return sendBytes;

    }



    /**
     * 处理服务端返回的ack
     */
    private void handleResult() {
        // Outcomes: a null ack posts "parse data fail"; a result other than SUCCESS posts the enum
        // name. On SUCCESS, the data is parsed into a UdbProto and then into an IUdbResult, and a
        // null IUdbResult posts "Parse Error ".
        byte[] resultBytes = getProtoData();
        TransMsgAck ack = socketParams.parseResultAck(resultBytes);
        if(ack==null){
            transMsgError(iSocketCallBack);
        }else {
            if (ack.result == Result.SUCCESS) {//请求成功，请求的类解析
                UdbProto udbProto = socketParams.parseResultData(ack);//  请求的类特有的实体
                if(udbProto!=null) {
                    IUdbResult ret = socketParams.transResultData(udbProto);//通动结果实体
                    if (ret != null) {
                        transMsgSuc(iSocketCallBack, ret);
                    } else {
                        transMsgFail(iSocketCallBack, "Parse Error ");
                    }
                }
            } else {
                transMsgFail(iSocketCallBack, ack.result);
            }
        }

    }


    /**
     * Grows repBuf only when size is larger than its current length, copying the first repIndex
     * bytes into the new array. Requests above 2 * 1024 * 1024 bytes throw.
     */
    private void resizeBuffer(int size) throws IOException {
        if (size > repBuf.length) {
            if (size > 2 * 1024 * 1024) {
                LogUtil.i(TAG, "Expect " + size + " bytes buffer size. maybe OOM. give up");
                throw new IOException("too large buffer size");
            }
            // Rounds up to the next multiple of 1024 above size. For example, 2500 becomes 3072,
            // and 3072 becomes 4096. MAX_BUFFER is static, so the size carries over to every later
            // buffer and instance.
            MAX_BUFFER = (size / EACH_READ_SIZE + 1) * EACH_READ_SIZE;
            byte[] newBuf = new byte[MAX_BUFFER];
            System.arraycopy(repBuf, 0, newBuf, 0, repIndex);
            repBuf = newBuf;
        }
    }

    /**
     * 解析ack出错
     */

    private void transMsgError(final ISocketCallBack iSocketCallBack) {
        // With a null callback nothing is posted, and the failure is dropped.
        if (iSocketCallBack != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    iSocketCallBack.onFail("parse data fail");
                }
            });
        }

    }
    private void transMsgFail(final ISocketCallBack iSocketCallBack, final Result result) {
        if (iSocketCallBack != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The listener receives the Result constant's name as its failure text.
                    iSocketCallBack.onFail(result.name());
                }
            });
        }
    }

    private void transMsgFail(final ISocketCallBack iSocketCallBack, final String msg){
        if(iSocketCallBack!=null){
            handler.post(new Runnable() {
                @Override
                public void run() {
                    iSocketCallBack.onFail(msg);
                }
            });
        }
    }
    private void transMsgSuc(final ISocketCallBack iSocketCallBack, final IUdbResult reqData) {

        LogUtil.i(TAG, " reqData length ,== null %s",reqData == null);

        if (iSocketCallBack != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // getAccountData is called on the main thread when the posted task runs, not
                    // on this worker.
                    iSocketCallBack.onResult(reqData, socketParams.getAccountData(reqData));
                }
            });

        }
    }

    /**
     * Decrypts the given range in place, and only after a key exchange has produced a cipher.
     */
    protected void decrypt(byte[] data, int offset, int length) {
        if(exchangeKeyResult!=null) {
            EncryptCipher cipher = exchangeKeyResult.cipher;
            if(cipher!=null) {
                cipher.decrypt(data, offset, length);
            }
        }
    }

    /**
     * Returns the cipher's output, or the same array unchanged when there is no cipher yet.
     */
    protected byte[] encrypt(byte[] data) {

        if(exchangeKeyResult!=null) {
            EncryptCipher cipher = exchangeKeyResult.cipher;
            if(cipher!=null) {
                LogUtil.i(TAG, " encrypt  begin ");
                data = cipher.encrypt(data);
            }
        }
        return data;
    }

    /**
     * Reads chunks of up to 1024 bytes and feeds each one to doReadAck. It returns true once a
     * frame is complete and false at end of stream. Each blocking read is bounded by the 15 s
     * socket timeout, which throws SocketTimeoutException.
     */
    public boolean readStream(InputStream inputStream,boolean isCrypty) throws IOException {
        int repLen;
        boolean isHandleRep=false;

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[EACH_READ_SIZE];
        while (true) {
            repLen = inputStream.read(buffer);

            if(repLen == -1){
                LogUtil.i(TAG, " before return ");
                return isHandleRep;
            }

            LogUtil.i(TAG, " readStream ");
            out.write(buffer, 0, repLen);
            if (isCrypty) {
                // Decryption happens before doReadAck, so repBuf holds plaintext and the length
                // header is read decrypted.
                decrypt(buffer, 0, repLen);
            }

            if (doReadAck(buffer, repLen)) {

                isHandleRep = true;
                return isHandleRep;
            }
             out.write(buffer, 0, repLen);
         }
    }


    @Override
    public void run() {
        OutputStream outputStream = null;
        InputStream inputStream = null;

        try {
                // Sets a 15 s read timeout and disables Nagle so each small frame goes out at
                // once.
                socket.setSoTimeout(TIME_OUT);
                socket.setTcpNoDelay(true);
                outputStream = socket.getOutputStream();
                byte[] sendData = getWriteData(connector.getExchangeKeyReq());

                LogUtil.i(TAG, " sendData length = %s", sendData.length);

                outputStream.write(sendData);

                outputStream.flush();


                long sendTime = System.currentTimeMillis();

                // Polls available() without sleeping. The 8 s deadline is checked only between
                // reads, so a blocking read inside readStream can last until the socket timeout.
                do {
                    inputStream = socket.getInputStream();
                    int exchangeRetLen = inputStream.available();
                    if (exchangeRetLen > 0) {

                        LogUtil.i(TAG, " ipStream size = %s", exchangeRetLen);
                        if(readStream(inputStream,false)){
                            break;
                        }

                    }

                    if (System.currentTimeMillis() - sendTime > MAX_INTERVAL) {
                        break;
                    }
                } while (true);

                // If no bytes arrived, or doExchangeKey returns null, run ends without posting any
                // callback.
                if (repBuf != null && repIndex > 0) {
                    byte[] resultByte = getProtoData();
                    exchangeKeyResult = connector.doExchangeKey(resultByte);
                    if (exchangeKeyResult != null) {
                        // Resets the buffer so the reply frame is assembled from offset 0 at the
                        // current MAX_BUFFER capacity.
                        repIndex = 0;
                        repBuf = null;
                        repBuf = new byte[MAX_BUFFER];
                        LogUtil.i(TAG, "parser result != null");

                        byte[] sendDataRequest = getWriteData(socketParams.getReqByteData());
                        LogUtil.i(TAG, " sendDataRequest length = %s ", sendDataRequest.length);
                        outputStream = socket.getOutputStream();
                        // The whole frame, length header included, is encrypted before sending,
                        // matching the reply that readStream decrypts including its header.
                        outputStream.write(encrypt( sendDataRequest));
                        outputStream.flush();

                        sendTime = System.currentTimeMillis();
                        do {
                            inputStream = socket.getInputStream();
                            int repStreamLen = inputStream.available();
                            if (repStreamLen > 0) {

                                LogUtil.i(TAG, " repStreamLen size = %s", repStreamLen);

                                if(readStream(inputStream,true)){
                                    break;
                                }

                            }
                            if (System.currentTimeMillis() - sendTime > MAX_INTERVAL) {
                                LogUtil.i(TAG, " connect too long ,no data back ");
                                break;
                            }
                        } while (true);

                        // Runs whether the loop ended on a complete frame or on the deadline.
                        handleResult();
                    }
                }

                repIndex = 0;
                repBuf = null;

            LogUtil.i(TAG, " finish  run ");

        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            // Each exception type is reported through onFail, with a prefix that names the type.
            transMsgFail(iSocketCallBack,"SocketTimeoutException:" + e.getMessage());
            LogUtil.i(TAG, " SocketTimeoutException :" + e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
            transMsgFail(iSocketCallBack,"IOException:" + e.getMessage());
            LogUtil.i(TAG, " IOException :" + e.getMessage());
        }catch (Exception e){
            transMsgFail(iSocketCallBack,"Exception:" + e.getMessage());
            e.printStackTrace();
            LogUtil.i(TAG, " IOException :" + e.getMessage());
        } finally {
            // Runs on every exit path: it removes this request's entry from SocketConnect and then
            // closes the streams taken from the socket.
            SocketConnect.INSTANCE.removeConnect(socketParams);
            try {

                if (outputStream != null)
                    outputStream.close();

                if(inputStream!=null)
                    inputStream.close();

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }





}
