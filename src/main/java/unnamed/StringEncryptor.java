package unnamed;

/**
 * Encrypts a length-prefixed string, padded to a multiple of 8 bytes.
 */
public class StringEncryptor {

	private int padWidth = 6;
	private CipherEngine cipher = 
		new CipherEngine(new byte[Bytes16Field.blockSize]);

	/**
	 * Prefixes the length as 6 digits, then zero-fills to a multiple of 8. For example, "abc"
	 * becomes "000003abc", 9 bytes, padded to 16. Returns "" if the cipher fails.
	 */
	public String encrypt(final Bytes16Field baseKey, final String data) {
		String bigad =
			StringUtils.zeroPadInt(data.length(), padWidth) + data;

		int length = bigad.length();
		int length8 = length + paddingLength(length);
		byte[] rendered = new byte[length8];
		byte[] bigab = StringUtils.toBytes(bigad);
		System.arraycopy(bigab, 0, rendered, 0, bigab.length);

		byte[] key = baseKey.getBytes();

		cipher = new CipherEngine(key);

		// length8 is cast to short, so padded input above 32767 bytes would wrap.
		if (!(cipher.process(rendered, (short) length8))) {
			/* Error !!! */
			System.out.println("Erro na cifra");
			return "";
		}

		return new String(ByteEncoder.toChars(cipher.getOutput()));

	}

	private static int paddingLength(int l) {
		// Gives 0 when already aligned; for 9 it gives 7.
		return ((l % 8) == 0) ? 0 : 8 - (l % 8);
	}
}
