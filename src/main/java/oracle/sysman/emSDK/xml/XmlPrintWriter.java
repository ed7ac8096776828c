package oracle.sysman.emSDK.xml;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Collection;

import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Writer of the agent's XML documents. Text is escaped for XML; values marked encrypted are
 * written as they are when encryption is turned off with setDontEncrypt(true), and are left out
 * otherwise, since no key is at hand here.
 */
public class XmlPrintWriter extends PrintWriter
{
  private static final String INDENT = "  ";

  private boolean m_dontEncrypt = false;
  private int m_indent = 0;
  private Logger m_log = null;

  public XmlPrintWriter(OutputStream out)
  {
    super(out);
  }

  public XmlPrintWriter(OutputStream out, boolean autoFlush)
  {
    super(out, autoFlush);
  }

  /** A writer that logs at close, to the logger, that writing failed, if it did. */
  public XmlPrintWriter(OutputStream out, Logger log)
  {
    super(out);
    m_log = log;
  }

  public XmlPrintWriter(Writer out)
  {
    super(out);
  }

  public XmlPrintWriter(Writer out, boolean autoFlush)
  {
    super(out, autoFlush);
  }

  @Override
  public void close()
  {
    boolean failed = checkError();
    super.close();
    if (failed && m_log != null)
      m_log.warning("Error writing XML");
  }

  /** The XML that the object writes. */
  public static String getXmlStr(XmlPrintable obj)
  {
    StringWriter sw = new StringWriter();
    XmlPrintWriter pw = new XmlPrintWriter(sw);
    obj.printXml(pw);
    pw.flush();
    return sw.toString();
  }

  /** Writes the object's element; nothing for null. */
  public void printXml(XmlPrintable obj)
  {
    if (obj != null)
      obj.printXml(this);
  }

  /** Writes the element of each XmlPrintable of the collection, in order; nothing for null. */
  public void printXml(Collection<?> objs)
  {
    if (objs != null)
      for (Object obj : objs)
        if (obj instanceof XmlPrintable)
          ((XmlPrintable) obj).printXml(this);
  }

  /** Nests the lines written after it one level deeper. */
  public void indentIn()
  {
    m_indent++;
  }

  public void indentOut()
  {
    if (m_indent > 0)
      m_indent--;
  }

  /** Writes the indent of the current level. */
  public void printIndent()
  {
    for (int i = 0; i < m_indent; i++)
      print(INDENT);
  }

  /** Writes the start tag of the element, on a line of its own. */
  public void beginTag(String tag)
  {
    println("<" + tag + ">");
  }

  /** Writes the end tag of the element, on a line of its own. */
  public void endTag(String tag)
  {
    println("</" + tag + ">");
  }

  /** Writes the element with the text escaped as its content, on a line of its own. */
  public void printTagValue(String tag, String value)
  {
    print("<" + tag + ">");
    printPCData(value);
    println("</" + tag + ">");
  }

  /** Writes the attribute, name="value" after a space, its value escaped; nothing for null. */
  public void printAttr(String name, String value)
  {
    if (value == null)
      return;
    print(' ');
    print(name);
    print("=\"");
    print(escape(value));
    print('"');
  }

  public void printAttr(String name, boolean value)
  {
    printAttr(name, String.valueOf(value));
  }

  public void printAttr(String name, long value)
  {
    printAttr(name, String.valueOf(value));
  }

  /** Writes the text escaped; nothing for null. */
  public void printPCData(String text)
  {
    if (text != null)
      print(escape(text));
  }

  public void setDontEncrypt(boolean dontEncrypt)
  {
    m_dontEncrypt = dontEncrypt;
  }

  public boolean isDontEncrypt()
  {
    return m_dontEncrypt;
  }

  /** As escape: the text with the XML special characters replaced by their entities. */
  public static String encodeChars(String text)
  {
    return escape(text);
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
