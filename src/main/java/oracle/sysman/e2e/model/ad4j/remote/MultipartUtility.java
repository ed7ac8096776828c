package oracle.sysman.e2e.model.ad4j.remote;

/**
 * Helpers for the multipart messages that the agents send: the hex form of a message's digest.
 */
public class MultipartUtility {

  private static final char[] HEX = "0123456789abcdef".toCharArray();

  /** Two lower-case hex digits per byte, e.g. {0x0f, 0xa0} gives "0fa0". */
  public static String getHex(byte[] bytes) {
    StringBuilder sb = new StringBuilder(bytes.length * 2);
    for (byte b : bytes) {
      sb.append(HEX[(b >> 4) & 0xf]).append(HEX[b & 0xf]);
    }
    return sb.toString();
  }
}
