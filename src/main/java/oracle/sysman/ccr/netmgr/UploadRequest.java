package oracle.sysman.ccr.netmgr;

import java.util.Base64;

/**
 * A chunk of a diagnostic package, as the request that carries it: its offset in the
 * package, the session timeout asked for, and the data in base64.
 */
public class UploadRequest extends DiagnosticRequest
{
  private static final String DEFAULT_VERSION = "1.0";

  private StringBuffer m_xmlRequestBuffer = new StringBuffer(1024);

  public void prepareUploadRequest(byte[] chunk, int length, long offset, int sessionTimeout)
  {
    m_xmlRequestBuffer.delete(0, m_xmlRequestBuffer.length());
    m_xmlRequestBuffer.append("<?xml version=\"1.0\" encoding=\"utf-8\" standalone=\"yes\"?>");
    m_xmlRequestBuffer.append("<UPLOAD_REQ VERSION=\"" + DEFAULT_VERSION + "\">");
    m_xmlRequestBuffer.append("<OFFSET>" + offset + "</OFFSET>");
    m_xmlRequestBuffer.append("<LENGTH>" + length + "</LENGTH>");
    m_xmlRequestBuffer.append("<SESSION_TIMEOUT>" + sessionTimeout + "</SESSION_TIMEOUT>");
    m_xmlRequestBuffer.append("<DATA>");
    m_xmlRequestBuffer.append(Base64.getEncoder().encodeToString(java.util.Arrays.copyOf(chunk, length)));
    m_xmlRequestBuffer.append("</DATA>");
    m_xmlRequestBuffer.append("</UPLOAD_REQ>");
  }

  public String toString()
  {
    return m_xmlRequestBuffer.toString();
  }
}
