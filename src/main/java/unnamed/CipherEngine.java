package unnamed;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Two-key triple DES (K1, K2, K1) over input already padded to whole 8-byte blocks.
 */
public class CipherEngine {

	private final byte[] key = new byte[24];
	private byte[] output;

	public CipherEngine(byte[] key16) {
		System.arraycopy(key16, 0, key, 0, 16);
		System.arraycopy(key16, 0, key, 16, 8);
	}

	/**
	 * Encrypts the first len bytes; returns false when the cipher fails.
	 */
	public boolean process(byte[] input, short len) {
		try {
			Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "DESede"));
			output = cipher.doFinal(input, 0, len);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public byte[] getOutput() {
		return output;
	}
}
