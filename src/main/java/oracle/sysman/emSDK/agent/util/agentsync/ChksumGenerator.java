package oracle.sysman.emSDK.agent.util.agentsync;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The checksum by which the server and an agent tell whether they hold the same list of entries
 * (such as the metric extensions attached to a target): the MD5 digest, in hex, of the entries in
 * sorted order, so that the order they were listed in does not matter. Each getDigest starts the
 * next checksum afresh.
 */
public class ChksumGenerator
{
  private MessageDigest m_digest = null;

  /** Prepares the generator; it is used only after. */
  public void init() throws NoSuchAlgorithmException
  {
    m_digest = MessageDigest.getInstance("MD5");
  }

  /** Adds the entries to the checksum. */
  public void updateDigest(List<String> entries)
  {
    if (m_digest == null)
      throw new UnsupportedOperationException("the checksum generator is not initialized");
    List<String> sorted = new ArrayList<String>(entries);
    Collections.sort(sorted);
    for (String entry : sorted)
    {
      m_digest.update(entry.getBytes(StandardCharsets.UTF_8));
      m_digest.update((byte) '\n');
    }
  }

  /** The checksum of the entries added since the last one. */
  public String getDigest()
  {
    if (m_digest == null)
      throw new UnsupportedOperationException("the checksum generator is not initialized");
    StringBuilder hex = new StringBuilder();
    for (byte b : m_digest.digest())
      hex.append(String.format("%02x", b & 0xff));
    return hex.toString();
  }
}
