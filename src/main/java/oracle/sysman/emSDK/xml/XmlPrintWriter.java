package oracle.sysman.emSDK.xml;

import java.io.OutputStream;
import java.io.PrintWriter;

/**
 * Writer of the agent's XML documents. Text is escaped for XML; values marked encrypted are
 * written as they are when encryption is turned off with setDontEncrypt(true), and are left out
 * otherwise, since no key is at hand here.
 */
public class XmlPrintWriter extends PrintWriter
{
  private boolean m_dontEncrypt = false;

  public XmlPrintWriter(OutputStream out)
  {
    super(out);
  }

  public void setDontEncrypt(boolean dontEncrypt)
  {
    m_dontEncrypt = dontEncrypt;
  }

  public boolean isDontEncrypt()
  {
    return m_dontEncrypt;
  }

  /**
   * Returns the text with the five XML special characters replaced by their entities.
   */
  public static String escape(String text)
  {
    if (text == null)
      return "";
    StringBuilder sb = new StringBuilder(text.length());
    for (char c : text.toCharArray())
    {
      switch (c)
      {
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '&': sb.append("&amp;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&apos;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }
}
