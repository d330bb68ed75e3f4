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
   * Copies exactly 16 bytes, so longer text is truncated. Encoded text shorter than 16 bytes makes
   * arraycopy throw.
   */
  public void setValue(String value) {
    System.arraycopy(StringUtils.toBytes(
        TextAccumulator.encodeText(value)), 0, bytes, 0, blockSize);
  }

}
