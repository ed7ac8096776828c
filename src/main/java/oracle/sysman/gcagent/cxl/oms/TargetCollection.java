package oracle.sysman.gcagent.cxl.oms;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import oracle.sysman.emSDK.agent.client.TMCollectionItem;
import oracle.sysman.emSDK.agent.client.TMTargetCollection;
import oracle.sysman.emSDK.xml.XmlPrintWriter;

/**
 * A target's collection as the agent keeps it, with the digest that tells whether two copies of
 * its settings are the same.
 */
public class TargetCollection extends TMTargetCollection
{
  public TargetCollection(String targetType, String targetName)
  {
    super(targetType, targetName);
  }

  /**
   * The MD5 digest, in hex, of the items' names, disabled flags and schedules, in order.
   */
  public String getDigest()
  {
    StringBuilder sb = new StringBuilder();
    sb.append(getTargetType()).append('\n').append(getTargetName()).append('\n');
    for (TMCollectionItem item : getCollectionItems())
    {
      sb.append(item.getCollName()).append('|').append(item.isDisabled()).append('|');
      if (item.getSchedule() != null && item.getSchedule().getSchedule() != null)
        sb.append(XmlPrintWriter.getXmlStr(item.getSchedule().getSchedule()));
      sb.append('\n');
    }
    try
    {
      byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
      StringBuilder hex = new StringBuilder();
      for (byte b : digest)
        hex.append(String.format("%02x", b & 0xff));
      return hex.toString();
    }
    catch (NoSuchAlgorithmException e)
    {
      throw new IllegalStateException(e);
    }
  }
}
