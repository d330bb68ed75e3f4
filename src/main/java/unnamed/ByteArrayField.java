package unnamed;

/**
 * A field held as bytes (the cipher key of Bytes16Field).
 */
public class ByteArrayField {

  protected byte[] bytes;

  public byte[] getBytes() {
    return bytes;
  }
}
