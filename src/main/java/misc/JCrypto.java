package misc;

/**
 * RC4 of the controller's uSSL: each message is ciphered on its own with a fresh key schedule.
 */
public class JCrypto {

	// Set from the actuator password at login.
	public static byte[] rc4_key = null;

	/**
	 * Ciphers (or deciphers) the first len bytes of data in place.
	 */
	public static void rc4(byte[] key, byte[] data, int len) {
		int[] s = new int[256];
		for(int i = 0; i < 256; i++)
			s[i] = i;
		for(int i = 0, j = 0; i < 256; i++) {
			j = (j + s[i] + (key[i % key.length] & 0xFF)) & 0xFF;
			int t = s[i]; s[i] = s[j]; s[j] = t;
		}
		for(int n = 0, i = 0, j = 0; n < len; n++) {
			i = (i + 1) & 0xFF;
			j = (j + s[i]) & 0xFF;
			int t = s[i]; s[i] = s[j]; s[j] = t;
			data[n] ^= s[(s[i] + s[j]) & 0xFF];
		}
	}
}
