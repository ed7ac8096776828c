package oracle.sysman.db.dg.xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import oracle.sysman.db.dg.util.TableInfo;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parses the XML documents that the Data Guard broker hands back (property values, status and
 * client operation tables). A TABLE document becomes a TableXMLDoc whose rows are its TR
 * elements, each the text of its TD cells in order; any other document a plain StandbyXMLDoc.
 */
public class StandbyXMLReader
{
  private StandbyXMLDoc m_doc;

  /** Parses the document; a malformed one throws SAXException. */
  public void parseDocFromByteArray(byte[] doc, ResourceBundle bundle) throws SAXException
  {
    final TableInfo table = new TableInfo(bundle);
    final String[] rootName = new String[1];
    DefaultHandler handler = new DefaultHandler()
    {
      private List<String> m_row;
      private StringBuilder m_cell;

      public void startElement(String uri, String localName, String qName, Attributes attrs)
      {
        if (rootName[0] == null)
          rootName[0] = qName;
        else if ("TR".equalsIgnoreCase(qName))
          m_row = new ArrayList<String>();
        else if ("TD".equalsIgnoreCase(qName) && m_row != null)
          m_cell = new StringBuilder();
      }

      public void characters(char[] ch, int start, int length)
      {
        if (m_cell != null)
          m_cell.append(ch, start, length);
      }

      public void endElement(String uri, String localName, String qName)
      {
        if ("TD".equalsIgnoreCase(qName) && m_cell != null)
        {
          m_row.add(m_cell.toString().trim());
          m_cell = null;
        }
        else if ("TR".equalsIgnoreCase(qName) && m_row != null)
        {
          table.addValue(m_row.toArray(new String[m_row.size()]));
          m_row = null;
        }
      }
    };
    try
    {
      SAXParserFactory.newInstance().newSAXParser().parse(new ByteArrayInputStream(doc), handler);
    }
    catch (ParserConfigurationException | IOException e)
    {
      throw new SAXException(e);
    }
    m_doc = "TABLE".equalsIgnoreCase(rootName[0]) ? new TableXMLDoc(rootName[0], table)
                                                   : new StandbyXMLDoc(rootName[0]);
  }

  /** The document last parsed; null before any. */
  public StandbyXMLDoc getXMLDoc()
  {
    return m_doc;
  }
}
