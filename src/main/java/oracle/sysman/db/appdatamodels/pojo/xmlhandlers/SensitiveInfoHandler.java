/*
 * Fills one SensitiveInfoBean from SAX events for a sensitive-info element. setTypeName is called
 * for a TYPE attribute on the SENSITIVE_INFO start tag and again for a TYPE child element at its
 * end tag, which comes later. The other fields come from element text buffered since the latest
 * start tag, with each COLUMN element passed to addColumn. getSensitiveInfoBean supplies the
 * setSource value as the source when no SOURCE element was read.
 */
package oracle.sysman.db.appdatamodels.pojo.xmlhandlers;

import oracle.sysman.db.appdatamodels.pojo.beans.SensitiveInfoBean;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SensitiveInfoHandler extends BaseElementHandler
{
  private StringBuffer     m_accumulator;
  private SensitiveInfoBean m_sensitiveInfoBean;
  private String           m_source;


  public SensitiveInfoHandler()
  {
    m_accumulator = new StringBuffer();
    m_sensitiveInfoBean = new SensitiveInfoBean();
    m_source = null;
  }


  public void startElement(String uri,
                           String localname, 
                           String name,
                           Attributes atts)
                    throws SAXException
  {
    m_accumulator.setLength(0);


    if (name.equalsIgnoreCase("SENSITIVE_INFO"))
    {
      for (int i = 0; i < atts.getLength(); i++)
      {
        String aname = atts.getLocalName(i);
        String value = atts.getValue(i);
        // The attribute's local name is matched case-sensitively, unlike the case-insensitive
        // element name checks; other attributes are ignored.
        if (aname.equals("TYPE"))
          m_sensitiveInfoBean.setTypeName(value);
      }

    }

  }


  public void endElement(String uri,
                         String localname,
                         String name)
                  throws SAXException 
  {       
    if (name.equalsIgnoreCase("BUSINESS_ATTRIBUTE_NAME")) 
    {
       m_sensitiveInfoBean.setName(m_accumulator.toString());
    }
    else if (name.equalsIgnoreCase("COMMENT"))
    {
       m_sensitiveInfoBean.setComment(m_accumulator.toString());
    }
    else if (name.equalsIgnoreCase("TABLE_NAME"))
    {
       m_sensitiveInfoBean.setTableName(m_accumulator.toString());
    }
    else if (name.equalsIgnoreCase("OBJECT_NAME"))
    {
       m_sensitiveInfoBean.setObjectName(m_accumulator.toString());
    }
    else if (name.equalsIgnoreCase("OBJECT_TYPE"))
    {
       m_sensitiveInfoBean.setObjectType(m_accumulator.toString());
    }
    else if  (name.equalsIgnoreCase("COLUMN"))
    {
       m_sensitiveInfoBean.addColumn(m_accumulator.toString());
    }    
    else if (name.equalsIgnoreCase("TYPE"))
    {
       m_sensitiveInfoBean.setTypeName(m_accumulator.toString());
    }
    else if (name.equalsIgnoreCase("STATUS"))
    {
       m_sensitiveInfoBean.setStatus(m_accumulator.toString());
    }
    else if (name.equalsIgnoreCase("SOURCE"))
    {
       m_sensitiveInfoBean.setSourceOfData(m_accumulator.toString());
    }
    else if (name.equalsIgnoreCase("REF_REL_TYPE"))
    {
       m_sensitiveInfoBean.setRefRelType(m_accumulator.toString());
    }
  }

  public void characters(char[] cbuf,
                         int start,
                         int len)
  {
    m_accumulator.append(cbuf, start, len);
  }

  public SensitiveInfoBean getSensitiveInfoBean()
  {
    // The fallback is written into the bean, so call setSource before this getter for it to take
    // effect.
    if (m_sensitiveInfoBean.getSourceOfData() == null)
      m_sensitiveInfoBean.setSourceOfData(m_source);

    return m_sensitiveInfoBean;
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
