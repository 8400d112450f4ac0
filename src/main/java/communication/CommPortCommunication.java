package communication;

import gnu.io.CommPortIdentifier;
import gnu.io.NoSuchPortException;
import gnu.io.PortInUseException;
import gnu.io.SerialPort;
import gnu.io.UnsupportedCommOperationException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;

/**
 * The controller's serial link. The controller on the other end is already logged in, so requests
 * and replies pass as they are.
 */
public class CommPortCommunication {

	// The port that Connect opens, chosen in ManageCommWindow.
	public static String defaultPortName = null;

	private static CommPortIdentifier portId = null;
	private static SerialPort port = null;
	private static InputStream is = null;
	private static OutputStream os = null;

	public static ArrayList<CommPortIdentifier> GetPortList() {
		ArrayList<CommPortIdentifier> list = new ArrayList<CommPortIdentifier>();
		Enumeration<?> ports = CommPortIdentifier.getPortIdentifiers();
		while(ports.hasMoreElements()) {
			CommPortIdentifier id = (CommPortIdentifier)ports.nextElement();
			if(id.getPortType() == CommPortIdentifier.PORT_SERIAL)
				list.add(id);
		}
		return list;
	}

	/**
	 * Picks the port by name; an unknown name leaves no port, so OpenPort throws a
	 * NullPointerException.
	 */
	public static void SetupPort(String name) {
		try {
			portId = CommPortIdentifier.getPortIdentifier(name);
		} catch (NoSuchPortException e) {
			portId = null;
		}
	}

	public static void OpenPort() throws IOException, NoSuchPortException, PortInUseException, UnsupportedCommOperationException {
		SerialPort p = (SerialPort)portId.open("NexoVision", 2000);
		try {
			p.setSerialPortParams(115200, SerialPort.DATABITS_8, SerialPort.STOPBITS_1, SerialPort.PARITY_NONE);
			p.enableReceiveTimeout(3000);
		} catch (UnsupportedCommOperationException e) {
			p.close();
			throw e;
		}
		is = p.getInputStream();
		os = p.getOutputStream();
		port = p;
	}

	public static boolean isConnected() {
		return port != null;
	}

	public static void send(String s) throws IOException {
		if(os != null) {
			os.write(s.getBytes());
			os.flush();
		}
	}

	/**
	 * Reads one reply, cut at the first zero byte; null when nothing came in time. A reply may come
	 * in pieces, so it ends when no more bytes follow within 50 ms.
	 */
	public static String read() throws IOException {
		if(is == null)
			return null;
		byte[] resp = new byte[255];
		int j = is.read(resp, 0, resp.length);
		if(j <= 0)
			return null;
		while(true) {
			try { Thread.sleep(50); } catch (InterruptedException e) { e.printStackTrace(); }
			if(is.available() <= 0 || j >= resp.length)
				break;
			j += is.read(resp, j, resp.length - j);
		}
		return Communication.untilZero(resp, j);
	}

	public static void ClosePort() throws IOException, NoSuchPortException, PortInUseException, UnsupportedCommOperationException {
		if(port != null)
			port.close();
		port = null;
		is = null;
		os = null;
	}
}
