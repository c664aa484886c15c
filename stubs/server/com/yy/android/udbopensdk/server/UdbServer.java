/*
 * Stand-in for the UDB account login server that the UDB SDK (com.yy.android.udbopensdk) talks to
 * over its socket. Plain TCP on loopback, one request per connection, speaking the SDK's framing
 * (connect/SocketThread): every frame is a 4-byte little-endian payload length and the payload.
 *   1. Key exchange, plaintext: the client's Diffie-Hellman public value (RFC 3526 2048-bit MODP
 *      group, generator 2) in, the server's out (connect/ConnectorUtils).
 *   2. One request frame in, one reply frame out, each whole frame encrypted with AES-128-CTR:
 *      key SHA-256("c2s" + secret) client to server, SHA-256("s2c" + secret) back, zero IV
 *      (utils/EncryptCipher).
 * The payloads are the messages of parser/UdbProtoParser: request = appId, UdbProto; reply =
 * Result name, UdbProto with the request's uri.
 * Accounts live in memory: addAccount(user, pwd) adds or changes one (preset accounts for tests,
 * and new accounts it is told about). A login with the right password gets resCode 0, a uid, the
 * passport and a fresh access token; a wrong password gets RES_WRONG_PASSWORD, an unknown account
 * RES_NO_ACCOUNT. A token login (stt 1) is good with a token this server gave that uid.
 */
package com.yy.android.udbopensdk.server;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class UdbServer {

	public static final int DEFAULT_PORT = 8086;

	public static final int RES_OK = 0;
	public static final int RES_WRONG_PASSWORD = 1;
	public static final int RES_NO_ACCOUNT = 2;
	public static final int RES_BAD_TOKEN = 3;

	private static final BigInteger P = new BigInteger(
			"FFFFFFFFFFFFFFFFC90FDAA22168C234C4C6628B80DC1CD129024E088A67CC74020BBEA63B139B22514A08798E3404DD"
			+ "EF9519B3CD3A431B302B0A6DF25F14374FE1356D6D51C245E485B576625E7EC6F44C42E9A637ED6B0BFF5CB6F406B7ED"
			+ "EE386BFB5A899FA5AE9F24117C4B1FE649286651ECE45B3DC2007CB8A163BF0598DA48361C55D39A69163FA8FD24CF5F"
			+ "83655D23DCA3AD961C62F356208552BB9ED529077096966D670C354E4ABC9804F1746C08CA18217C32905E462E36CE3B"
			+ "E39E772C180E86039B2783A2EC07A28FB5C55DF06F4C52C9DE2BCBF6955817183995497CEA956AE515D2261898FA0510"
			+ "15728E5A8AACAA68FFFFFFFFFFFFFFFF", 16);
	private static final BigInteger G = BigInteger.valueOf(2);
	private static final int MAX_FRAME = 2 * 1024 * 1024;
	private static final int TIME_OUT = 15000;

	private static final Map<String, String> passwords = new ConcurrentHashMap<>();
	private static final Map<String, Long> uids = new ConcurrentHashMap<>();
	/** access token -> account name */
	private static final Map<String, String> tokens = new ConcurrentHashMap<>();
	private static final AtomicLong nextUid = new AtomicLong(10001);
	private static final SecureRandom random = new SecureRandom();

	private final ServerSocket serverSocket;

	private UdbServer(ServerSocket serverSocket) {
		this.serverSocket = serverSocket;
	}

	/**
	 * Adds an account, or sets the password of an existing one; an account keeps its uid.
	 */
	public static void addAccount(String user, String pwd) {
		passwords.put(user, pwd);
		uids.computeIfAbsent(user, k -> nextUid.getAndIncrement());
	}

	/** The uid of an account, 0 when unknown. */
	public static long getUid(String user) {
		Long uid = uids.get(user);
		return uid == null ? 0 : uid;
	}

	/**
	 * Listens on 127.0.0.1:port (0 picks a free port, see getPort) and serves until stop().
	 */
	public static UdbServer start(int port) throws IOException {
		final UdbServer server = new UdbServer(new ServerSocket(port, 50, InetAddress.getLoopbackAddress()));
		Thread acceptor = new Thread(server::acceptLoop, "UdbServer-" + server.getPort());
		acceptor.setDaemon(true);
		acceptor.start();
		return server;
	}

	public int getPort() {
		return serverSocket.getLocalPort();
	}

	public void stop() throws IOException {
		serverSocket.close();
	}

	private void acceptLoop() {
		while (!serverSocket.isClosed()) {
			try {
				final Socket socket = serverSocket.accept();
				Thread worker = new Thread(() -> serve(socket), "UdbServer-conn");
				worker.setDaemon(true);
				worker.start();
			} catch (SocketException e) {
				return;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private void serve(Socket socket) {
		try (Socket s = socket) {
			s.setSoTimeout(TIME_OUT);
			s.setTcpNoDelay(true);
			InputStream in = s.getInputStream();
			OutputStream out = s.getOutputStream();

			// 1. key exchange
			byte[] clientKey = readFrame(in, null);
			BigInteger clientPublic = new BigInteger(1, clientKey);
			if (clientPublic.compareTo(BigInteger.ONE) <= 0 || clientPublic.compareTo(P.subtract(BigInteger.ONE)) >= 0) {
				return;
			}
			BigInteger privateKey = new BigInteger(256, random).setBit(255);
			out.write(frame(G.modPow(privateKey, P).toByteArray()));
			out.flush();
			byte[] secret = clientPublic.modPow(privateKey, P).toByteArray();
			Cipher decrypt = stream(Cipher.DECRYPT_MODE, deriveKey("c2s", secret));
			Cipher encrypt = stream(Cipher.ENCRYPT_MODE, deriveKey("s2c", secret));

			// 2. one request, one reply
			byte[] request = readFrame(in, decrypt);
			out.write(encrypt.update(frame(handle(request))));
			out.flush();
		} catch (EOFException e) {
			// the client went away
		} catch (IOException | GeneralSecurityException e) {
			e.printStackTrace();
		}
	}

	/** Answers one TransMsg payload with a TransMsgAck payload. */
	static byte[] handle(byte[] request) throws IOException {
		Map<String, String> fields = new LinkedHashMap<>();
		String uri;
		try {
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(request));
			in.readUTF(); // appId
			uri = in.readUTF();
			int count = in.readInt();
			for (int i = 0; i < count; i++) {
				fields.put(in.readUTF(), in.readUTF());
			}
		} catch (IOException e) {
			return ack("BAD_REQUEST", null, null);
		}
		Map<String, String> reply = new LinkedHashMap<>();
		switch (uri) {
		case "login":
			login(fields, reply);
			break;
		case "sendSms":
			// no phone to text here: the credentials are checked and the send is reported done
			reply.put("resCode", String.valueOf(check(fields, new LinkedHashMap<>())));
			break;
		case "getPicCode":
			reply.put("strSeq", String.valueOf(fields.get("strSeq")));
			break;
		default:
			return ack("UNKNOWN_URI", null, null);
		}
		return ack("SUCCESS", uri, reply);
	}

	private static void login(Map<String, String> fields, Map<String, String> reply) {
		int resCode = check(fields, reply);
		reply.put("resCode", String.valueOf(resCode));
		if (resCode == RES_OK) {
			String user = reply.get("passport");
			String token = UUID.randomUUID().toString().replace("-", "");
			tokens.put(token, user);
			reply.put("yyUid", String.valueOf(getUid(user)));
			reply.put("accessToken", token);
		}
	}

	/**
	 * Checks user/staticToken: stt 0 name and password, stt 1 uid and access token. On success puts
	 * the account name as passport into reply.
	 */
	private static int check(Map<String, String> fields, Map<String, String> reply) {
		String user = fields.get("user");
		String token = fields.get("staticToken");
		if ("1".equals(fields.get("stt"))) {
			String name = token == null ? null : tokens.get(token);
			if (name == null || !String.valueOf(getUid(name)).equals(user)) {
				return RES_BAD_TOKEN;
			}
			reply.put("passport", name);
			return RES_OK;
		}
		String pwd = user == null ? null : passwords.get(user);
		if (pwd == null) {
			return RES_NO_ACCOUNT;
		}
		if (!pwd.equals(token)) {
			return RES_WRONG_PASSWORD;
		}
		reply.put("passport", user);
		return RES_OK;
	}

	private static byte[] ack(String result, String uri, Map<String, String> fields) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeUTF(result);
		if (uri != null) {
			out.writeUTF(uri);
			out.writeInt(fields.size());
			for (Map.Entry<String, String> field : fields.entrySet()) {
				out.writeUTF(field.getKey());
				out.writeUTF(field.getValue());
			}
		}
		return bytes.toByteArray();
	}

	/** Reads one frame, decrypting as it reads when cipher is set; returns the payload. */
	private static byte[] readFrame(InputStream in, Cipher cipher) throws IOException {
		byte[] head = readFully(in, 4, cipher);
		int len = (head[0] & 0xFF) | (head[1] & 0xFF) << 8 | (head[2] & 0xFF) << 16 | (head[3] & 0xFF) << 24;
		if (len < 0 || len > MAX_FRAME) {
			throw new IOException("bad frame length " + len);
		}
		return readFully(in, len, cipher);
	}

	private static byte[] readFully(InputStream in, int len, Cipher cipher) throws IOException {
		byte[] buf = new byte[len];
		int off = 0;
		while (off < len) {
			int n = in.read(buf, off, len - off);
			if (n < 0) {
				throw new EOFException();
			}
			off += n;
		}
		return cipher == null || len == 0 ? buf : cipher.update(buf);
	}

	private static byte[] frame(byte[] payload) {
		byte[] out = new byte[payload.length + 4];
		int len = payload.length;
		out[0] = (byte) len;
		out[1] = (byte) (len >> 8);
		out[2] = (byte) (len >> 16);
		out[3] = (byte) (len >> 24);
		System.arraycopy(payload, 0, out, 4, len);
		return out;
	}

	private static Cipher stream(int mode, byte[] key) throws GeneralSecurityException {
		Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
		cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
		return cipher;
	}

	private static byte[] deriveKey(String direction, byte[] secret) throws GeneralSecurityException {
		MessageDigest digest = MessageDigest.getInstance("SHA-256");
		digest.update(direction.getBytes(StandardCharsets.UTF_8));
		return Arrays.copyOf(digest.digest(secret), 16);
	}

	/**
	 * Usage: UdbServer [port [user:password ...]]. Default port 8086.
	 */
	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
		for (int i = 1; i < args.length; i++) {
			int colon = args[i].indexOf(':');
			addAccount(args[i].substring(0, colon), args[i].substring(colon + 1));
		}
		UdbServer server = start(port);
		System.out.println("UdbServer listening on 127.0.0.1:" + server.getPort());
		Thread.currentThread().join();
	}
}
