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
		String prefixed =
			StringUtils.zeroPadInt(data.length(), padWidth) + data;

		int length = prefixed.length();
		int paddedLength = length + paddingLength(length);
		byte[] padded = new byte[paddedLength];
		byte[] prefixedBytes = StringUtils.toBytes(prefixed);
		System.arraycopy(prefixedBytes, 0, padded, 0, prefixedBytes.length);

		byte[] key = baseKey.getBytes();

		cipher = new CipherEngine(key);

		// paddedLength is cast to short, so padded input above 32767 bytes would wrap.
		if (!(cipher.process(padded, (short) paddedLength))) {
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
