package unnamed;

public class Bytes16Field extends ByteArrayField {

  public static int blockSize = 16;

  public Bytes16Field() {
    bytes = new byte[blockSize]; //padded with zeros
  }

  public Bytes16Field(String content) {
    bytes = new byte[blockSize]; //padded with zeros
    setValue(content);
  }

  /**
   * Keeps exactly 16 bytes: longer text is truncated, shorter text is padded with zeros.
   */
  public void setValue(String value) {
    bytes = java.util.Arrays.copyOf(StringUtils.toBytes(
        TextAccumulator.encodeText(value)), blockSize);
  }

}
