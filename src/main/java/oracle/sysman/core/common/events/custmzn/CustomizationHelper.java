package oracle.sysman.core.common.events.custmzn;

import java.io.IOException;
import java.io.StringReader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.core.common.events.model.EventImpl;
import oracle.sysman.emInternalSDK.core.common.events.AttributeValue;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;

import org.xml.sax.SAXException;

/**
 * Helpers of the event customizations: the event's class attributes as text, and the '^'
 * delimited attribute names of a customization's value filled in from them.
 */
public class CustomizationHelper
{
  /**
   * The class attributes of the event by name, as text in the form EventImpl.populateClassAttrib
   * reads: a number as its digits, a date in the JDBC escape form, raw bytes in hex. An attribute
   * without a value maps to null.
   */
  public static HashMap<String, String> getEventCustAttribs(EventImpl event)
  {
    HashMap<String, String> attribs = new HashMap<String, String>();
    for (Map.Entry<String, AttributeValue> entry : event.getClassSpecificAttribs().entrySet())
    {
      AttributeValue value = entry.getValue();
      String text = null;
      switch (value.getDataType())
      {
        case NUMBER: text = value.getNumericValue() == null ? null : value.getNumericValue().stringValue(); break;
        case DATE: text = value.getDateValue() == null ? null : new Timestamp(value.getDateValue().getTime()).toString(); break;
        case RAW: text = value.getRAWValue() == null ? null : value.getRAWValue().stringValue(); break;
        default: text = value.getStringValue(); break;
      }
      attribs.put(entry.getKey(), text);
    }
    return attribs;
  }

  /**
   * The value of the customization entry name with each '^attribute^' in it replaced by that
   * attribute's value in custAttribs (empty when the event has none); a value without a closing
   * '^' is returned as it is.
   */
  public static String getAttribValue(String name, HashMap<String, String> custAttribs, String value)
  {
    if (value == null)
    {
      return null;
    }
    StringBuilder result = new StringBuilder();
    int pos = 0;
    while (true)
    {
      int start = value.indexOf('^', pos);
      int end = start < 0 ? -1 : value.indexOf('^', start + 1);
      if (end < 0)
      {
        result.append(value.substring(pos));
        return result.toString();
      }
      result.append(value, pos, start);
      String attribValue = custAttribs.get(value.substring(start + 1, end));
      if (attribValue != null)
      {
        result.append(attribValue);
      }
      pos = end + 1;
    }
  }

  /** A customization file's XML text, parsed. */
  public XMLDocument getXMLDoc(String xmlContent) throws SAXException, IOException
  {
    DOMParser parser = new DOMParser();
    parser.parse(new StringReader(xmlContent));
    return parser.getDocument();
  }

  /** The names of the event class's own attributes, in the order the repository registers them. */
  public List<String> getClassAttrNames(String eventClass, Connection conn) throws SQLException
  {
    List<String> names = new ArrayList<String>();
    PreparedStatement stmt = conn.prepareStatement("select name from em_event_class_attrs where event_class = ? order by attr_id");
    try
    {
      stmt.setString(1, eventClass);
      ResultSet rs = stmt.executeQuery();
      while (rs.next())
        names.add(rs.getString(1));
    }
    finally
    {
      stmt.close();
    }
    return names;
  }
}
