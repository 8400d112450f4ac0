package communication;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import misc.JCrypto;

/**
 * The client side of the controller's Ethernet link, in the order NexoSimulator serves it.
 */
public class EthPortCommunication {

	// "host" or "host:port"; port 1024 when none is given.
	public static String ActDest = "";
	public static String ActPass = "";

	// Set at login when the controller takes uSSL: then all traffic is RC4-ciphered.
	public static boolean use_ussl = false;

	private static final int TIMEOUT = 3000;

	private static Socket sock = null;
	private static DataInputStream is = null;
	private static OutputStream os = null;

	public static void SetupActIPandPass(String d, String p) {
		ActDest = (d != null) ? d : "";
		ActPass = (p != null) ? p : "";
	}

	/**
	 * Connects and logs in: reads the welcome, offers uSSL, reads the answer, sends the password
	 * and reads "LOGIN OK". False, with the socket closed, on any failure.
	 */
	public static boolean OpenPort() {
		String[] dest = ActDest.split(":");
		try {
			sock = new Socket();
			sock.connect(new InetSocketAddress(dest[0], Integer.parseInt((dest.length > 1) ? dest[1] : "1024")), TIMEOUT);
			sock.setSoTimeout(TIMEOUT);
			is = new DataInputStream(sock.getInputStream());
			os = sock.getOutputStream();

			use_ussl = false;
			if(read(false) != null) {
				send("HELLO uSSL\000");
				String answer = read(false);
				if(answer != null) {
					use_ussl = !answer.contains("NO uSSL");
					JCrypto.rc4_key = ActPass.getBytes();
					send(ActPass + "\000");
					String login = read(use_ussl);
					if(login != null && login.contains("LOGIN OK"))
						return true;
				}
			}
		} catch (IOException e) {
			System.out.println("ETH: can't connect to " + ActDest + ": " + e);
		} catch (NumberFormatException e) {
			System.out.println("ETH: bad port in " + ActDest);
		}
		ClosePort();
		return false;
	}

	public static boolean isConnected() {
		return sock != null && sock.isConnected() && !sock.isClosed();
	}

	public static void send(String s) throws IOException {
		if(os != null) {
			byte[] b = s.getBytes();
			if(use_ussl)
				JCrypto.rc4(JCrypto.rc4_key, b, b.length);
			os.write(b);
			os.flush();
		}
	}

	/**
	 * Reads what has come, at most 254 bytes, deciphered when use_ussl is set and cut at the first
	 * zero byte. Null on end of stream, timeout or a closed socket.
	 */
	public static String read(boolean use_ussl) throws IOException {
		if(is == null)
			return null;
		byte[] resp = new byte[255];
		try {
			int j = is.read(resp, 0, resp.length - 1);
			if(j < 0)
				return null;
			if(use_ussl)
				JCrypto.rc4(JCrypto.rc4_key, resp, j);
			Communication.isSocketTimedout = false;
			return Communication.untilZero(resp, j);
		}
		catch (SocketTimeoutException se) { Communication.isSocketTimedout = true; return null; }
		catch (SocketException se)        { return null; }
	}

	public static void ClosePort() {
		try {
			if(sock != null)
				sock.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		sock = null;
		is = null;
		os = null;
	}
}
