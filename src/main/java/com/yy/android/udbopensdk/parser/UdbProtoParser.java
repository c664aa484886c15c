package com.yy.android.udbopensdk.parser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The messages inside the frames of the login socket (DataOutput encoding, strings as modified
 * UTF-8 with a 2-byte length, ints big-endian):
 * <ul>
 * <li>UdbProto: uri, int count, then count pairs of key and value strings.</li>
 * <li>TransMsg (request): appId string, then the request's UdbProto.</li>
 * <li>TransMsgAck (reply): the name of a Result, then, on SUCCESS, the reply's UdbProto, whose uri
 * is the request's.</li>
 * </ul>
 */
public class UdbProtoParser {

    /**
     * One command or reply: its uri and its fields as strings.
     */
    public static class UdbProto {
        public String uri;
        public final Map<String, String> fields = new LinkedHashMap<>();

        public UdbProto(String uri) {
            this.uri = uri;
        }

        /**
         * A null value is left out.
         */
        public UdbProto put(String key, Object value) {
            if (value != null) {
                fields.put(key, String.valueOf(value));
            }
            return this;
        }

        public String get(String key) {
            return fields.get(key);
        }

        /**
         * 0 when the field is missing or not a number.
         */
        public long getLong(String key) {
            try {
                return Long.parseLong(fields.get(key));
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    public static class TransMsgAck {
        public enum Result {
            SUCCESS,
            BAD_REQUEST,
            UNKNOWN_URI
        }

        public Result result;
        /**
         * The encoded UdbProto that follows the result.
         */
        public byte[] data;
    }

    public static byte[] toTransMsg(String appId, UdbProto proto) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        try {
            out.writeUTF(appId == null ? "" : appId);
            out.write(toBytes(proto));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    public static byte[] toBytes(UdbProto proto) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        try {
            out.writeUTF(proto.uri);
            out.writeInt(proto.fields.size());
            for (Map.Entry<String, String> field : proto.fields.entrySet()) {
                out.writeUTF(field.getKey());
                out.writeUTF(field.getValue());
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    /**
     * null when the bytes are not a TransMsgAck.
     */
    public static TransMsgAck parseTransMsgAck(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes));
            TransMsgAck ack = new TransMsgAck();
            ack.result = TransMsgAck.Result.valueOf(in.readUTF());
            ack.data = Arrays.copyOfRange(bytes, bytes.length - in.available(), bytes.length);
            return ack;
        } catch (IOException e) {
            return null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * null when the bytes are not one whole UdbProto.
     */
    public static UdbProto parseUdbProto(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes));
            UdbProto proto = new UdbProto(in.readUTF());
            int count = in.readInt();
            for (int i = 0; i < count; i++) {
                proto.fields.put(in.readUTF(), in.readUTF());
            }
            return in.available() == 0 ? proto : null;
        } catch (IOException e) {
            return null;
        }
    }
}
