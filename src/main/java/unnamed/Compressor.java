/*
 * Deflates bytes in memory with java.util.zip; for strings it converts to bytes first and turns
 * the compressed result back into text through ByteEncoder.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.DeflaterOutputStream;

public class Compressor {

    public static String compressToString(String str) throws IOException {
        return ByteEncoder.bytesToString(compress(StringUtils.toBytes(str)));
    }

    public static byte[] compress(byte[] data) throws IOException {
        return compress(data, 0, data.length);
    }

    public static byte[] compress(byte[] data, int offset, int length) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            DeflaterOutputStream zos = new DeflaterOutputStream(bos);
            try {
                zos.write(data, offset, length);
                // finish writes the remaining compressed data and trailer into the buffer; the
                // bytes are read before close, so without it the output would be incomplete.
                zos.finish();
                return bos.toByteArray();
            }
            finally {
                zos.close();
            }
        }
        finally {
            bos.close();
        }
    }

    private Compressor() {
    }

}
