package communication;

import gnu.io.NoSuchPortException;
import gnu.io.PortInUseException;
import gnu.io.UnsupportedCommOperationException;

import java.io.IOException;

/**
 * The connection in use: the serial port (type 0) or Ethernet (any other type). One request, one
 * reply, strictly in turn, since reads are not framed.
 */
public class Communication {
	private static int type = 1;
	private static int sequence = 0;

	// Set by a read that timed out, cleared by every successful one.
	public static boolean isSocketTimedout = false;

	public static int getType() {
		return type;
	}
	public static void setType(int t) {
		type = t;
	}

	/**
	 * Sends s on the port of the type; a failure is only printed.
	 */
	public static synchronized void send(String s) {
		try {
			if(type == 0)
				CommPortCommunication.send(s);
			else
				EthPortCommunication.send(s);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends "@NNNNNNNN:request" with a rising 8-digit sequence number and returns the single reply,
	 * or null when none came.
	 */
	public static synchronized String request(String request) {
		sequence = (sequence + 1) % 100000000;
		send(String.format("@%08d:", sequence) + request);
		try {
			if(type == 0)
				return CommPortCommunication.read();
			return EthPortCommunication.read(EthPortCommunication.use_ussl);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	// A reply ends at its first zero byte, if it has one.
	static String untilZero(byte[] b, int len) {
		String ret = new String(b, 0, len);
		return (ret.indexOf(0) < 0) ? ret : ret.substring(0, ret.indexOf(0));
	}

	public static void ClosePort() throws IOException, NoSuchPortException, PortInUseException, UnsupportedCommOperationException {
		if(type == 0)
			CommPortCommunication.ClosePort();
		else
			EthPortCommunication.ClosePort();
	}
}
