/*
 * Simulates a controller over a local TCP server, so the app can talk to simulated devices.
 * OpenPort binds a ServerSocket to the host and port in ActIP and fills Switches_HM with simulated
 * devices built from the app's loaded project. It then accepts one client on a background thread,
 * which sets the shared static sock, is and os. The worker from getThread, started by run, waits
 * for os, runs a fixed greeting and login exchange, then loops: it reads a text command, updates
 * or queries a device and sends one reply. State queries are answered with "CMD OK", and their
 * results are queued for later get commands to collect one at a time; Kill stops the loop and
 * ClosePort closes the sockets and streams.
 */
package demo;

import communication.Communication;

import gnu.io.NoSuchPortException;
import gnu.io.PortInUseException;
import gnu.io.UnsupportedCommOperationException;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import misc.JCrypto;

import resources.AnalogSensor;
import resources.Blind;
import resources.Dimmer;
import resources.Group;
import resources.Home;
import resources.Logic;
import resources.Output;
import resources.Partition;
import resources.RGBW;
import resources.Room;
import resources.Sensor;
import resources.Switch;
import resources.Termometer;
import resources.Thermostat;

/**
 * <p>
 * Implementacja symulacji sterowników wykozystywanych w aplikacji
 * </p>
 */

public class NexoSimulator {

	/*
	 * Variables
	 */

	private static volatile boolean kill = false;   		// terminate thread?

    /**
     * Expected as host or host:port; OpenPort binds to it, using port 1024 when no port is given.
     */
    public static String ActIP   		= null;						// Actuator address
	public static String ActPass 		= null;						// Actuator password (optional)

    /*
     * Server/client variables
     */
    protected static ServerSocket serversock;   // wcpSockServer socket
    /**
     * Client connection set by the accept thread in OpenPort; null until a client connects, and
     * null again after ClosePort.
     */
    public static Socket sock;
    /**
     * Left null when the input stream could not be opened, in which case both read methods return
     * nothing.
     */
    public static DataInputStream  is;	        // in  stream from the actuator
    /**
     * The worker waits for this to become non-null before sending its greeting; both send methods
     * do nothing while it is null.
     */
    public static PrintStream      os; 	        // out stream to the actuator

    protected  static char[] response;          // server response

    /**
     * Simulated devices keyed by their getId() value; commands find their target here by the id
     * between single quotes. A put with an id already present replaces the earlier device, and
     * nothing in this class removes entries.
     */
    private static HashMap<String, dSwitch> Switches_HM = new HashMap<String, dSwitch>();

	/*
	 * Methods
	 */
	
	/*
	 * ACTUATOR DATA
	 */

    // Get and store user's data
	public static void SetupActIPandPass(String d, String p) {
		
		// A null or empty address keeps the previous ActIP.
		if(d != null && !d.equals("")) ActIP   = d;
        
		// A null or empty password is stored as the empty string, so ActPass is never null after
		// this call.
		if(p != null && !p.equals("")) ActPass = p;
		else                     ActPass = "";
		
	}

    /**
     * True from the start of a worker thread until it sees kill and returns; isRunning reads it.
     */
    private static volatile boolean running = false;

	/*
	 * OPEN/CLOSE PORT
	 */

    // Open port
    public static boolean OpenPort() throws IOException, NoSuchPortException, PortInUseException, UnsupportedCommOperationException {

        System.out.println("DEMO.OpenPort()");

        String[] dest = ActIP.split(":");
        if(dest.length<1) return false;

		// The host is resolved before the try block, so an unknown host is thrown to the caller
		// instead of returning false.
		InetAddress bindAddr = InetAddress.getByName(dest[0]);
        int bindPort = Integer.parseInt((dest.length > 1) ? dest[1] : "1024" );

        // Any bind failure closes the half-made server socket and returns false; each of the
        // specific catches does the same as the IOException one.
        try {
            serversock = new ServerSocket();
            serversock.bind(new InetSocketAddress(bindAddr, bindPort));
        }
        // Catch special types of exceptions
        catch (SocketTimeoutException ste) { serversock.close(); return false; }
        catch (ConnectException ce)        { serversock.close(); return false; }
        catch (UnknownHostException uhe)   { serversock.close(); return false; }
        catch (IOException ioe)            { serversock.close(); return false; }

        // Runs before the accept thread starts, so the devices are in place before any client
        // command can arrive.
        loadProjectFromApp();

        // Accept the client connection in a separate thread

        new Thread()
        {
            // Only one accept is made, so each OpenPort serves a single client.
            public void run() {
                try {
                    // Blocks until a client connects; closing serversock in ClosePort ends the
                    // wait with an exception, and this thread then returns without setting the
                    // streams.
                    sock = serversock.accept();
                } catch (IOException e2) {
                    e2.printStackTrace();
                    return;
                }

                try {
                    is = new DataInputStream(sock.getInputStream());
                } catch (IOException e) {
                    System.err.println("Can't open input stream: write-only");
                    // With is null, the worker's reads return null and it just keeps polling kill.
                    is=null;
                }

                try {
                    // Autoflush is on. os is assigned last, and the worker waits on os, so by the
                    // time it proceeds is has already been set or left null.
                    os = new PrintStream(sock.getOutputStream(), true);
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }.start();

        // Returns before any client has connected; true only means the port is bound.
        return true;
    }

	// Run run :)
	public static void run()
	{
        System.out.println("DEMO.run()");
        // Each call creates and starts a new worker thread and returns without waiting for a
        // client.
        getThread().start();
    }

    /*
     * SEND/READ
     */

    public static void send(String s) throws IOException
	{
        // Does nothing before a client is connected or after ClosePort; the caller includes any
        // zero terminator in s.
        if (os != null)
        {
            os.print(s);
            os.flush();
        }
	}

	// Send raw bytes to the actuator

	public static void send(byte[] b) throws IOException
	{
		// Same null check as the text send; the bytes are written as given.
		if(os != null)
        {
            os.write(b);
            os.flush();
        }
		
	}

	/**
	 * Returns the text of one read, cut at the first zero byte. It returns null on end of stream,
	 * timeout, socket error or missing stream. A timeout sets Communication.isSocketTimedout, and
	 * each successful read clears it.
	 */
	public static String read(boolean use_ussl) throws IOException
	{
        if(is != null)
        {
			// At most 254 bytes are read per call, so longer messages arrive in pieces over
			// several calls.
			byte[] resp = new byte[255];
			int j = 0;

			try {
                // leave room for the terminating zero
                j = is.read(resp, 0, resp.length - 1);

				if(j < 0)
                    return null;

				// Marks the end so the indexOf(0) below finds it; a zero byte inside the data cuts
				// the text earlier, e.g. "ping\000" reads as "ping".
				resp[j] = (byte)0;

                // Decrypts in place the j bytes just read, before they are turned into text; the
                // terminator is not touched.
                if (use_ussl) // ONLY EXISTING USSL
                    JCrypto.rc4(JCrypto.rc4_key, resp, j);
				
				// Built from the whole 255-byte array with the platform charset; the substring
				// drops the terminator and the unused tail.
				String ret = (new String(resp));
				ret = ret.substring(0, ret.indexOf(0));
				Communication.isSocketTimedout = false;
				return ret;
			}
			catch (SocketTimeoutException se){ Communication.isSocketTimedout = true; System.out.println("SO_TIMEOUT: read()"); return null; }
			catch (SocketException se)       { System.out.println("SO_EXCEPTION: read()"); return null; }
		}
		
		return null;
	}

	// Basic read method! Save data in array of bytes 'resp'. Return how many bytes has been read.
	public static int read(byte[] resp, boolean use_ussl) throws IOException
	{

        // The caller's array must hold at least one byte, because one byte is reserved for the
        // zero; the return value counts only data bytes. Unlike the string read, a timeout here
        // does not change Communication.isSocketTimedout.
        if(is != null)
        {
			int j = 0;
			
			try {
                // leave room for the terminating zero
                j = is.read(resp, 0, resp.length - 1);

				if(j < 0)
                    return -1;
				
				// E.g. with a 16-byte array, at most 15 bytes are read and the zero goes at
				// resp[15] or earlier.
				resp[j] = (byte)0;
				
				if(use_ussl) // ONLY EXISTING USSL
	            JCrypto.rc4(JCrypto.rc4_key, resp, j);
				
				return j;
			}
			catch (SocketTimeoutException se) { System.out.println("SO_TIMEOUT: read()"); return -1; }
			catch (SocketException se)        { System.out.println("SO_EXCEPTION: read()"); return -1; }
		}
		
		// Also -1 when no input stream is open.
		return -1;
	}

    // Close port of the actuator after communication
    public static void ClosePort() throws IOException, NoSuchPortException, PortInUseException, UnsupportedCommOperationException {
        // All four are set to null so a second call skips them and a new session waits for new
        // streams.
        if (sock   != null)
		{
			sock.close();
			sock = null;
		}
		
		if (serversock   != null)
		{
			// Closing the server socket makes a still-waiting accept in OpenPort's thread fail,
			// which ends that thread.
			serversock.close();
			serversock = null;
		}
		
		if (is  != null)
            is.close();
		is = null;
		
        if (os != null)
            os.close();
        os = null;

        System.out.println("DEMO.ClosePort()");
	}

    public static void Kill()
	{
		// The worker checks this flag only at the top of its loop and while waiting for os. A read
		// blocked waiting for data therefore delays the stop until the next message, timeout or
		// error.
		kill = true;
	}

    public static boolean isRunning()
    {
        return running;
    }

    /**
     * Returns a new, unstarted thread on each call; run starts it.
     */
    public static Thread getThread()
    {
        return new Thread() {
            public void run() {

                String resp = null;
                String mess = null;

                // Replies queued by state queries, oldest first; each get command sends and
                // removes the first one.
                ArrayList<String> buffer =  new ArrayList<String>();

                running = true;
                // Reset here so that an earlier Kill does not end this new worker at once.
                kill = false;
                // Waits for the accept thread to hand over the client's streams.
                while(os == null && !kill)
                    try { Thread.sleep(10); } catch (InterruptedException e) { e.printStackTrace(); }
                try {
                    send("Welcome to NexoSimulator\000");
                } catch (IOException e) {
                    e.printStackTrace();
                }

                try {
                    resp = read(false);
                } catch (IOException e) {
                    e.printStackTrace(); }

                // Both branches send NO uSSL, so the session stays unencrypted whatever the client
                // sent, and every later read passes false.
                if(resp != null && resp.matches(".*uSSL.*")) {
                    try { send("NO uSSL\000"); } catch (IOException e) { e.printStackTrace(); }
                }
                else
                {
                    try { send("NO uSSL\000"); } catch (IOException e) { e.printStackTrace(); }
                }

                try {
                    // The login message is read and discarded; any login is answered with LOGIN
                    // OK.
                    read(false);
                    System.out.println("DEMO: read[" + resp + "]");
                } catch (IOException e) { e.printStackTrace(); }

                try {  send("LOGIN OK"); System.out.println("DEMO: send[LOGIN OK]"); } catch (IOException e) { e.printStackTrace(); }


                // Each pass handles one command: check kill, pause 10 ms, read, choose a reply by
                // matching the command text, then send it. Branch order matters, because the
                // broader patterns further down would also match the narrower ones above them.
                while(true)
                {
                    System.out.println("KILL? = " + kill);
                    if(kill)
                    {
                        running = false;
                        System.out.println("DEMO: THREAD END");
                        return;
                    }
                    try { Thread.sleep(10); } catch (InterruptedException e) { e.printStackTrace(); }

                    try {
                        resp = read(false);
                        System.out.println("DEMO: read[" + resp + "]");
                    } catch (IOException e) { e.printStackTrace(); }
                    // Nothing was read (timeout, socket error or no stream): check kill again.
                    if (resp == null)
                        continue;

                    // Commands start with @, a decimal tag and a colon, e.g. "@00000001:ping";
                    // replies that carry a tag use ~00000000.
                    if (resp.matches("@[0-9]*:ping.*")) {
                        mess = "~00000000:pong\000";
                    }
                    else
                    if (resp.length()>10 && resp.matches("@[0-9]*:system command stan .*"))
                    {
                        // The id is the text between the first and last single quote, e.g.
                        // "@5:system command stan 'k1'" gives "k1"; a command with no quote makes
                        // substring throw StringIndexOutOfBoundsException.
                        String swid = resp.substring(resp.indexOf("'")+1, resp.lastIndexOf("'"));
                        dSwitch sw = getSwitchById(swid);

                        // Unknown ids and devices that are not state devices queue nothing, but
                        // the command is still answered with CMD OK.
                        if (sw != null)
                        {
                            // Among state devices, dimmers are skipped here and answered by the C
                            // query form below; every other type not handled above reports the
                            // text of its last state.
                            if(dStateSwitch.class.isInstance(sw))
                            {
                                if (dTermometer.class.isInstance(sw))
                                {
                                    // Thermometers, sensors and analog sensors produce a fresh
                                    // simulated reading on every query; their stored state is not
                                    // used.
                                    buffer.add("~00000000:" + swid + " " + ((dTermometer) sw).get());
                                }
                                else if (dSensor.class.isInstance(sw))
                                {
                                    buffer.add("~00000000:" + swid + " " + ((dSensor) sw).get());
                                }
                                else if (dAnalogSensor.class.isInstance(sw))
                                {
                                    buffer.add("~00000000:" + swid + " " + ((dAnalogSensor) sw).get());
                                }
                                else if (dDimmer.class.isInstance(sw))
                                {
                                }
                                else
                                {
                                    // adding query to the buffer
                                    String state = ((dStateSwitch)sw).getState( ((dStateSwitch)sw).getLastState(0));
                                    buffer.add("~00000000:"+swid+" "+state);
                                }
                            }
                        }

                        // update hasn't been send, so I'll just say that command is checked
                        mess = "CMD OK";
                    }
                    else
                    if (resp.length()>10 && resp.matches("@[0-9]*:system C .* [?]"))
                    {
                        // Query form "@tag:system C 'id' ?"; it is checked before the C set form,
                        // which would also match it.
                        String swid = resp.substring(resp.indexOf("'")+1, resp.lastIndexOf("'"));
                        dSwitch sw = getSwitchById(swid);

                        if (sw != null)
                        {
                            if(dStateSwitch.class.isInstance(sw))
                            {
                                if (dDimmer.class.isInstance(sw))
                                {
                                    // adding query to the buffer
                                    int state_nr = ((dStateSwitch)sw).getLastState(0);

                                    String state = null;
                                    // Last state numbers 1 and 2 give the fixed state text; state
                                    // 3, which the set form uses when it stores a raw value,
                                    // reports that stored value instead.
                                    if (state_nr < 3)
                                        state = ((dStateSwitch) sw).getState(state_nr);
                                    else
                                        state = ((dDimmer)sw).getLastStateValue(0);

                                    buffer.add("~00000000:" + swid + " " + state);
                                }
                                else
                                if (dRGBW.class.isInstance(sw))
                                {
                                    // adding query to the buffer
                                    String state = ((dRGBW)sw).getLastStateValue(0);
                                    // Reports the stored packed value as it is.
                                    buffer.add("~00000000:"+swid+" "+state);
                                }
                                else
                                if (dThermostat.class.isInstance(sw))
                                {
                                    // adding query to the buffer
                                    String state = "";
                                    int temp = 0;
                                    // A missing stored temperature counts as 0.
                                    if (((dThermostat)sw).getLastStateValue(0) == null)
                                        temp = 0;
                                    else
                                        temp = Integer.parseInt(((dThermostat)sw).getLastStateValue(0));

                                    int  lastst = ((dThermostat)sw).getLastState(0);
                                    // Packs the reply in the bit layout that dThermostat.update
                                    // reads: temperature from bit 16, activation byte 1 for states
                                    // 1 and 2, and state byte 1 only for state 1. E.g. 20 degrees
                                    // in state 2 gives (20 << 16) + 256 = 1310976, and in state 3
                                    // it gives 1310720. Any other last state leaves the empty
                                    // string.
                                    if (lastst == 1)
                                        state = ((temp << 16) + 256 + 1)+"";
                                    else
                                    if (lastst == 2)
                                        state = ((temp << 16) + 256 + 0)+"";
                                    else
                                    if (lastst == 3)
                                        state = ((temp << 16)       + 0       )+"";

                                    buffer.add("~00000000:"+swid+" "+state);
                                }

                            }
                        }

                        // update hasn't been send, so I'll just say that command is checked
                        mess = "CMD OK";
                    }
                    else
                    if (resp.length()>10 && resp.matches("@[0-9]*:system command.*'.*'.*"))
                    {
                        // Action form "@tag:system command <action> 'id'"; stan queries were
                        // handled above.
                        String swid = resp.substring(resp.indexOf("'")+1, resp.lastIndexOf("'"));
                        dSwitch sw = getSwitchById(swid);

                        if (sw != null)
                        {
                            if(dStateSwitch.class.isInstance(sw))
                            {
                                if (dOutput.class.isInstance(sw))
                                {
                                    // Offset 25 is where the action starts only when the tag has
                                    // eight digits, e.g. "@00000001:system command wlacz 'k1'"
                                    // gives "wlacz"; the -1 drops the space before the quote.
                                    String action = resp.substring(25, resp.indexOf("'")-1);

                                    int countActions = ((dOutput)sw).countActions();
                                    for (int i = 1; i <= countActions; i++) {

                                        // The action text is used as a regular expression against
                                        // each known action. Every match sets the last state to
                                        // that action's 1-based number, so with several matches
                                        // the last one wins.
                                        if (((dOutput)sw).getAction(i).matches(action))
                                        {
                                            ((dOutput)sw).setLastState(i);
                                        }
                                    }
                                }
                                else
                                if (dBlind.class.isInstance(sw))
                                {
                                    String action = resp.substring(25, resp.indexOf("'")-1);

                                    int countActions = ((dBlind)sw).countActions();
                                    for (int i = 1; i <= countActions; i++) {
                                        if (((dBlind)sw).getAction(i).matches(action))
                                        {
                                            ((dBlind)sw).setLastState(i);
                                        }
                                    }
                                }
                                else
                                if (dPartition.class.isInstance(sw))
                                {
                                    String action = resp.substring(25, resp.indexOf("'")-1);
                                    // Partition commands carry another word after the action,
                                    // which is cut off at the first space; an action with no space
                                    // makes substring throw.
                                    action = action.substring(0, action.indexOf(" "));

                                    int countActions = ((dPartition)sw).countActions();
                                    for (int i = 1; i <= countActions; i++) {
                                        if (((dPartition)sw).getAction(i).matches(action))
                                        {
                                            ((dPartition)sw).setLastState(i);
                                        }
                                    }
                                }
                            }
                        }
                        // update hasn't been send, so I'll just say that command is checked
                        mess = "CMD OK";
                    }
                    else
                    if (resp.length()>10 && resp.matches("@[0-9]*:system C '.*' .*"))
                    {
                        // Set form "@tag:system C 'id' <value>": the value starts two characters
                        // after the closing quote.
                        String swid = resp.substring(resp.indexOf("'")+1, resp.lastIndexOf("'"));
                        dSwitch sw = getSwitchById(swid);
                        if (sw != null)
                        {
                            if(dStateSwitch.class.isInstance(sw))
                            {
                                if (dDimmer.class.isInstance(sw))
                                {
                                    String action = resp.substring(resp.lastIndexOf("'")+2);

                                    int countActions = ((dDimmer)sw).countActions();
                                    for (int i = 1; i <= countActions; i++)
                                    {
                                        // A matching fixed action sets that state. Otherwise, when
                                        // the loop reaches the last action, the value is stored
                                        // under the last state number. E.g. "0" matches action 2,
                                        // while "32769" matches neither and is stored with state
                                        // 3.
                                        if (((dDimmer)sw).getAction(i).matches(action))
                                        {
                                            ((dDimmer)sw).setLastState(i);
                                            break;
                                        }
                                        if (i == countActions)
                                        {
                                            ((dDimmer)sw).setLastState(i,action);
                                            break;
                                        }

                                    }
                                }
                                else
                                if (dRGBW.class.isInstance(sw))
                                {
                                    String action = resp.substring(resp.lastIndexOf("'")+2);
                                    int countActions = ((dRGBW)sw).countActions();
                                    for (int i = 1; i <= countActions; i++)
                                    {
                                        if (((dRGBW)sw).getAction(i).matches(action))
                                        {
                                            // On a fixed action the stored value keeps its colors
                                            // and only bit 6 of each byte changes: action 1 ("1
                                            // 0") sets those bits and action 2 ("0 0") clears
                                            // them. E.g. a stored 0 becomes 1077952576 after "1
                                            // 0".
                                            int val = Integer.parseInt(((dRGBW)sw).getLastStateValue(0));

                                            if (i==1) // assign ON state
                                                val |= 0x40404040;
                                            if (i==2) // assign OFF state
                                                val &= 0xBFBFBFBF;

                                            System.out.println("DEMO: RGBW: setLastState("+i+", "+val+")");

                                            ((dRGBW)sw).setLastState(i,val+"");
                                            break;
                                        }
                                        if (i == countActions)
                                        {
                                            // Any other value takes the number before the first
                                            // space, shifts it right by 8 and stores it with the
                                            // last state, e.g. "5120 1" stores 20.
                                            int temp = Integer.parseInt(action.substring(0,action.indexOf(" ")))>>8;
                                            ((dRGBW)sw).setLastState(i,temp+"");
                                            break;
                                        }
                                    }
                                }
                                else
                                if (dThermostat.class.isInstance(sw))
                                {
                                    String action = resp.substring(resp.lastIndexOf("'")+2);
                                    System.out.println("DEMO: ACTION = ["+action+"]");
                                    int countActions = ((dThermostat)sw).countActions();
                                    for (int i = 1; i <= countActions; i++) {
                                        System.out.println("DEMO: ACTION("+((dThermostat)sw).getAction(i)+")");

                                        // Thermostat actions are compared with equals, not as
                                        // patterns. Action 1 sets state 1 and action 2 sets state
                                        // 3; the empty third action only matches an empty value.
                                        if (((dThermostat)sw).getAction(i).equals(action))
                                        {
                                            if (i==1)
                                                ((dThermostat)sw).setLastState(i);
                                            else if (i==2)
                                                ((dThermostat)sw).setLastState(3);

                                            System.out.println("DEMO: setLastState("+i+")");
                                            break;
                                        }
									/* check if none of above state is met */
                                        if (i==countActions)
                                        {
                                            /* SET TEMP */
                                            if (action.matches("[0-9]*"))
                                            {
                                                // A numeric value carries the temperature from bit 8
                                                // and a mode in the low byte: 0 sets state 3, 1 sets
                                                // state 1, and 255 keeps the current state, each
                                                // storing the temperature; any other mode changes
                                                // nothing. E.g. "5377" is 21 * 256 + 1, which gives
                                                // state 1 at 21.
                                                int tmp_state = Integer.parseInt(action);
                                                int state = tmp_state&0xFF;
                                                int temp  = tmp_state>>8;

                                                if (state == 0)
                                                    ((dThermostat)sw).setLastState(3, temp + "");
                                                else
                                                if (state == 1)
                                                    ((dThermostat)sw).setLastState(1, temp + "");
                                                else
                                                if (state == 255)
                                                    ((dThermostat)sw).setLastState(((dThermostat)sw).getLastState(0), temp + "");
                                            }
                                        }
                                    }
                                }

                            }
                        }
                        mess = "CMD OK";
                    }
                    else
                    if (resp.length()>10 && resp.matches("@[0-9]*:get.*"))
                    {
                        // Sends the oldest queued reply; with an empty queue, mess still holds the
                        // previous reply, which is sent again.
                        if (!buffer.isEmpty())
                            mess = buffer.remove(0);
                    }
                    else
                    // fake logic switch support
                    if (resp.length()>10 && resp.matches("@[0-9]*:system logic .*"))
                    {
                        // Logic commands change nothing and are only acknowledged.
                        mess = "CMD OK";
                    }

                    // A command that matched no branch sends the previous mess again.
                    try {  send(mess); } catch (IOException e) { e.printStackTrace(); }
                }
            }

        };
    }

    public static void addSwitch(dSwitch sw)
    {
        // An existing device with the same id is replaced.
        Switches_HM.put(sw.getId(), sw);
        System.out.println("DEMO: XML: PUT: " + sw.getId());
    }

    public static dSwitch getSwitchById(String id)
    {
        // Null when no device has that id.
        return Switches_HM.get(id);
    }

    // Build the simulated switches from the project loaded in the app
    public static void loadProjectFromApp()
    {
        // Walks every group, room and switch of the app's Home and adds one simulated device for
        // each supported switch. The map is not cleared first, so devices from earlier calls
        // remain unless a new device with the same id replaces them.
        Iterator<Group> itrg = Home.getGroups().values().iterator();
        while (itrg.hasNext())
        {
            Group tmp_group = itrg.next();
            Iterator<Room> itrr = tmp_group.getRooms().values().iterator();
            while (itrr.hasNext())
            {
                Room tmp_room = itrr.next();
                Iterator<Switch> itrs = tmp_room.getSwitches().values().iterator();
                while (itrs.hasNext())
                {
                    Switch tmp_switch = itrs.next();
                    dSwitch new_switch = null;

                    // The first matching type wins; switch types not listed here get no simulated
                    // device.
                    if (Output.class.isInstance(tmp_switch))
                        new_switch = new dOutput();
                    else if (Blind.class.isInstance(tmp_switch))
                        new_switch = new dBlind();
                    else if (Partition.class.isInstance(tmp_switch))
                        new_switch = new dPartition();
                    else if (Dimmer.class.isInstance(tmp_switch))
                        new_switch = new dDimmer();
                    else if (RGBW.class.isInstance(tmp_switch))
                        new_switch = new dRGBW();
                    else if (Sensor.class.isInstance(tmp_switch))
                        new_switch = new dSensor();
                    else if (AnalogSensor.class.isInstance(tmp_switch))
                        new_switch = new dAnalogSensor();
                    else if (Termometer.class.isInstance(tmp_switch))
                        new_switch = new dTermometer();
                    else if (Thermostat.class.isInstance(tmp_switch))
                    {
                        // Thermostats also copy their min and max from the app's switch.
                        new_switch = new dThermostat();
                        ((dThermostat)new_switch).setMin(((Thermostat)tmp_switch).getMin());
                        ((dThermostat)new_switch).setMax(((Thermostat)tmp_switch).getMax());
                    }
                    else if (Logic.class.isInstance(tmp_switch))
                        new_switch = new dLogic();

                    if (new_switch == null)
                        continue;

                    // Logic devices receive the app id through setAction; all others receive it
                    // through setSource, so they must be dStateSwitch subclasses.
                    if (Logic.class.isInstance(tmp_switch))
                        ((dLogic)new_switch).setAction(tmp_switch.getId());
                    else
                        ((dStateSwitch)new_switch).setSource(tmp_switch.getId());

                    // Stored under the simulated device's own getId() result, which is read after
                    // the app id has been passed in above.
                    Switches_HM.put(new_switch.getId(), new_switch);
                }
            }
        }
    }
	

	
}
