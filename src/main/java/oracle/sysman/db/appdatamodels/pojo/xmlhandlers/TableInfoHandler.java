/*
 * Fills one TableInfoBean with the text of NAME, TYPE and SOURCE elements received as SAX events,
 * ignoring any other element. Text is buffered from the latest start tag to the end tag.
 * getTableInfoBean uses the setSource value as the source only if no SOURCE element was read.
 */
package oracle.sysman.db.appdatamodels.pojo.xmlhandlers;

import oracle.sysman.db.appdatamodels.pojo.beans.TableInfoBean;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class TableInfoHandler extends BaseElementHandler
{

  private StringBuffer     m_accumulator;
  private TableInfoBean    m_tableInfo;
  private String           m_source;

  /**
   * Default Constructor
   */
  public TableInfoHandler()
  {
    m_accumulator = new StringBuffer();
    m_tableInfo = new TableInfoBean();
    m_source = null;
  }

  public void startElement(String uri,
                           String localname, 
                           String name,
                           Attributes atts)
                    throws SAXException
  {
    // Resetting at every start tag keeps text from an earlier element out of the next element's
    // value.
    m_accumulator.setLength(0);
  }

  public void endElement(String uri,
                         String localname,
                         String name)
                   throws SAXException  
  {
    if (name.equalsIgnoreCase("NAME"))
    {
       m_tableInfo.setName(m_accumulator.toString());
    }
    else if (name.equalsIgnoreCase("TYPE"))
    {
       m_tableInfo.setType(m_accumulator.toString());
    }
    else if (name.equalsIgnoreCase("SOURCE"))
    {
       m_tableInfo.setSourceOfData(m_accumulator.toString());
    }
  }

  public void characters(char[] cbuf,
                         int start,
                         int len)
  {
    m_accumulator.append(cbuf, start, len);
  }

  public TableInfoBean getTableInfoBean()
  {
    // The fallback is stored in the bean itself, so setSource must be called first for it to have
    // any effect.
    if (m_tableInfo.getSourceOfData() == null)
      m_tableInfo.setSourceOfData(m_source);

    return m_tableInfo;
  }

  /**
   * The setter method for source
   * @param source
   */
  public void setSource(String source)
  {
    m_source = source;
  }

  /**
   * The getter method for source
   * @return
   */
  public String getSource()
  {
    return m_source;
  }

}
