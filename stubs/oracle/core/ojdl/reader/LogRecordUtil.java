/*
 * Stand-in for the diagnostic logging library's LogRecordUtil (oracle.core.ojdl.reader), which
 * reads a log record from its XML text. Not served by any registry: the library's own record
 * format is not rebuilt. The record this reads is an element whose child elements are its fields,
 * each named as the field (MSG_TEXT, MSG_ARGS.0.VALUE, ...) with its text as the value; the
 * times (TSTZ_ fields) are milliseconds, read as Long; the supplemental attributes are the
 * SUPPL_ATTRS child, whose ATTR children (NAME attribute, text value) make a Map.
 */
package oracle.core.ojdl.reader;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class LogRecordUtil
{
  private LogRecordUtil()
  {
  }

  public static LogRecord fromXML(String xml) throws Exception
  {
    Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
      .parse(new InputSource(new StringReader(xml))).getDocumentElement();
    LogRecord record = new LogRecord();
    for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling())
    {
      if (!(n instanceof Element))
        continue;
      String name = n.getNodeName();
      if (name.equals("SUPPL_ATTRS"))
      {
        Map<String, String> attrs = new HashMap<String, String>();
        for (Node a = n.getFirstChild(); a != null; a = a.getNextSibling())
        {
          if (a instanceof Element)
            attrs.put(((Element)a).getAttribute("NAME"), a.getTextContent());
        }
        record.setField(name, attrs);
      }
      else if (name.startsWith("TSTZ_"))
        record.setField(name, Long.valueOf(n.getTextContent().trim()));
      else
        record.setField(name, n.getTextContent());
    }
    return record;
  }
}
