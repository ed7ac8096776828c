/*
 * Builds one ReferentialRelationBean from SAX events for a referential relation, holding at most
 * one open DBTableKeyBean for the PKEY or FKEY element being read. Text is gathered in a buffer
 * that is cleared at every start tag, so endElement sees only the text since the latest opening
 * tag. When a key element closes, the key takes its type, the schema name given to the constructor
 * and a source, and is then stored on the relation. Call setSource before
 * getReferentialRelationBean, which falls back to that value when the XML had no relation-level
 * SOURCE.
 */
package oracle.sysman.db.appdatamodels.pojo.xmlhandlers;

import oracle.sysman.db.appdatamodels.pojo.beans.DBTableKeyBean;
import oracle.sysman.db.appdatamodels.pojo.beans.ReferentialRelationBean;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class RefRelationHandler extends BaseElementHandler
{
  private StringBuffer m_accumulator;

  private ReferentialRelationBean m_refRelationBean;
  /**
   * Non-null only between a PKEY or FKEY start tag and its end tag; endElement uses this null
   * check to tell relation-level NAME and SOURCE from the key-level ones.
   */
  private DBTableKeyBean          m_tableKeyBean;
  /**
   * Applied to every key when it closes, replacing any SCHEMA_NAME element read inside it; null
   * with the default constructor.
   */
  private String                  m_schemaName;
  private String                  m_source;

  /**
   * Default Constructor
   */
  public RefRelationHandler()
  {
    m_accumulator = new StringBuffer();
    m_refRelationBean = new ReferentialRelationBean();
    m_tableKeyBean = null;
    m_schemaName = null;
    m_source = null;
  }

  public RefRelationHandler(String p_schemaName)
  {
    m_accumulator = new StringBuffer();
    m_refRelationBean = new ReferentialRelationBean();
    m_tableKeyBean = null;
    m_schemaName = p_schemaName;
    m_source = null;
  }

  public void startElement(String uri,
                           String localname, 
                           String name,
                           Attributes atts)
                    throws SAXException
  {
    m_accumulator.setLength(0);


    if (name.equalsIgnoreCase("PKEY") ||
        name.equalsIgnoreCase("FKEY")    ) 
    {
       m_tableKeyBean = new DBTableKeyBean();
    }
  }

  public void endElement(String uri,
                         String localname,
                         String name)
                  throws SAXException  
  {
    // Elements other than NAME and SOURCE call into m_tableKeyBean, so they are expected only
    // inside a key, where it is not null.
    if (m_tableKeyBean == null && name.equalsIgnoreCase("NAME")) 
    {
       m_refRelationBean.setName(m_accumulator.toString());
    }
    else
    if (m_tableKeyBean == null && name.equalsIgnoreCase("SOURCE")) 
    {
       m_refRelationBean.setSourceOfData(m_accumulator.toString());
    }
    else
    if (name.equalsIgnoreCase("NAME")) 
    {
       m_tableKeyBean.setName(m_accumulator.toString());
    }
    else 
    if (name.equalsIgnoreCase("TABLE_NAME")) 
    {
       m_tableKeyBean.setTableName(m_accumulator.toString());
    }
    else
    if (name.equalsIgnoreCase("OBJECT_NAME")) 
    {
       m_tableKeyBean.setObjectName(m_accumulator.toString());
    }
    else
    if (name.equalsIgnoreCase("OBJECT_TYPE")) 
    {
       m_tableKeyBean.setObjectType(m_accumulator.toString());
    }
    else if (name.equalsIgnoreCase("SCHEMA_NAME")) 
    {
       m_tableKeyBean.setSchemaName(m_accumulator.toString());
    }
    else if (name.equalsIgnoreCase("APP_ID")) 
    {
       m_tableKeyBean.setShortName(m_accumulator.toString());
    }
    else if (name.equalsIgnoreCase("COLUMN")) 
    {
       m_tableKeyBean.addColumn(m_accumulator.toString());
    }
    else if (name.equalsIgnoreCase("PKEY")) 
    {
       // Type 1 marks the primary key here and type 2 marks the foreign key below. The relation's
       // SOURCE is used only if its end tag came before this key's end tag; otherwise m_source,
       // which may be null, is copied.
       m_tableKeyBean.setType(1);
       m_tableKeyBean.setSchemaName(m_schemaName);
       if (m_refRelationBean.getSourceOfData() != null)
         m_tableKeyBean.setSourceOfData(m_refRelationBean.getSourceOfData());
       else
         m_tableKeyBean.setSourceOfData(m_source);

       m_refRelationBean.setPKey(m_tableKeyBean);
       // Clearing the key sends later NAME and SOURCE elements back to the relation.
       m_tableKeyBean = null;
    }
    else if (name.equalsIgnoreCase("FKEY")) 
    {
       m_tableKeyBean.setType(2);
       m_tableKeyBean.setSchemaName(m_schemaName);

       if (m_refRelationBean.getSourceOfData() != null)
         m_tableKeyBean.setSourceOfData(m_refRelationBean.getSourceOfData());
       else
         m_tableKeyBean.setSourceOfData(m_source);

       m_refRelationBean.setFKey(m_tableKeyBean);
       m_tableKeyBean = null;
    }
  }

  public void characters(char[] cbuf,
                         int start,
                         int len)
  {
    m_accumulator.append(cbuf, start, len);
  }

  public ReferentialRelationBean getReferentialRelationBean()
  {
    // Fills the relation's source from m_source only when no SOURCE element was read; this changes
    // the stored bean, so later calls return the already filled value.
    if (m_refRelationBean.getSourceOfData() == null)
      m_refRelationBean.setSourceOfData(m_source);
    
    return m_refRelationBean; 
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
