package communication;

import static org.junit.Assert.*;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;

import org.junit.Test;

/**
 * A pty pair made by socat: the program opens one end as its serial port, the test answers on the
 * other as the controller would.
 */
public class SerialPortTest {

	@Test
	public void pingOverSerialPortGetsPong() throws Exception {
		File dir = Files.createTempDirectory("nexo-serial").toFile();
		final String port = dir + "/ttyNexo", peer = dir + "/peer";
		Process socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + port, "pty,raw,echo=0,link=" + peer).start();
		try {
			for(int i = 0; i < 100 && !(new File(port).exists() && new File(peer).exists()); i++)
				Thread.sleep(50);
			// Read when gnu.io first starts, which no other test does.
			System.setProperty("gnu.io.rxtx.SerialPorts", port);
			assertEquals(port, CommPortCommunication.GetPortList().get(0).getName());

			final RandomAccessFile controller = new RandomAccessFile(peer, "rw");
			final String[] request = {null};
			Thread answer = new Thread() {
				public void run() {
					try {
						byte[] b = new byte[64];
						request[0] = new String(b, 0, controller.read(b));
						controller.write("~00000000:pong\000".getBytes());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			};
			answer.start();

			CommPortCommunication.SetupPort(port);
			CommPortCommunication.OpenPort();
			Communication.setType(0);
			assertTrue(CommPortCommunication.isConnected());
			assertEquals("~00000000:pong", Communication.request("ping"));
			assertTrue(request[0].matches("@[0-9]{8}:ping"));
			Communication.ClosePort();
			assertFalse(CommPortCommunication.isConnected());
			controller.close();
		} finally {
			Communication.setType(1);
			socat.destroy();
		}

		// A port that is not there leaves none to open.
		CommPortCommunication.SetupPort(dir + "/gone");
		try {
			CommPortCommunication.OpenPort();
			fail();
		} catch (NullPointerException e) {
			assertFalse(CommPortCommunication.isConnected());
		}
	}
}
