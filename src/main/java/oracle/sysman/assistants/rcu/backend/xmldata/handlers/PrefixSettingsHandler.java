/*
 * Reads prefix settings into one PrefixSettingsBean. The PrefixSettings start tag creates the bean
 * and sets the schema and tablespace prefix switches. Each DetectQuery element supplies one query
 * text. Its start tag records the database TYPE and the OPERATION in boolean flags, and its end
 * tag uses those flags to choose which of fifteen setters receives the trimmed text.
 * PrefixSettings must open before any DetectQuery ends, because the end tag writes into the bean
 * it creates.
 */
package oracle.sysman.assistants.rcu.backend.xmldata.handlers;

import oracle.sysman.assistants.common.xml.BaseElementHandler;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.PrefixSettingsBean;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class PrefixSettingsHandler extends BaseElementHandler
{
  StringBuffer m_accumulator = new StringBuffer();

  PrefixSettingsBean m_prefixBean = null;
  
  /**
   * Database flags: at most one is true, and when all are false the generic, database-neutral
   * setters are used.
   */
  boolean m_sqlserverDetectQuery = false;
  boolean m_db2DetectQuery = false;
  /**
   * Operation flags: drop, data-load, or neither for the plain detect query.
   */
  boolean m_dropDetectQuery = false;
  boolean m_dataLoadDetectQuery = false;
  boolean m_mySqlDetectQuery = false;
  boolean m_javaDBDetectQuery = false;

  public PrefixSettingsHandler()
  {
  
  }

  public void startElement(String uri, String localname, String name, Attributes atts) throws SAXException
  {
    int attrLength = 0;
    
    // Cleared at every start tag, so the text read at a DetectQuery end tag is only the characters
    // between that element's tags.
    m_accumulator.setLength(0);

    if (name.equalsIgnoreCase("PrefixSettings"))
    {
      m_prefixBean = new PrefixSettingsBean();

      attrLength = atts.getLength();
      for (int i = 0; i < attrLength; i++)
      {
        String aname = atts.getLocalName(i); // Attr name
        String type = atts.getType(i);
        String value = atts.getValue(i); // Attr value

        if (aname.equalsIgnoreCase("USE_SCHEMA_PREFIX"))
        {
          // Boolean.valueOf returns true only for "true", ignoring case, so values such as "yes"
          // or "1" switch the prefix off.
          m_prefixBean.setSchemaPrefixEnabled(Boolean.valueOf(value));
        }
        else if (aname.equalsIgnoreCase("USE_TABLESPACE_PREFIX"))
        {
          m_prefixBean.setTablespacePrefixEnabled(Boolean.valueOf(value));
        }
      }
    }     
    else if (name.equalsIgnoreCase("DetectQuery"))
    {
      // All six flags are reset so nothing carries over from the previous DetectQuery.
      m_sqlserverDetectQuery = false;
      m_db2DetectQuery = false;
      m_mySqlDetectQuery = false;
      m_javaDBDetectQuery = false;
      m_dropDetectQuery = false;
      m_dataLoadDetectQuery = false;
      attrLength = atts.getLength();
      for (int i = 0; i < attrLength; i++)
      {
        String aname = atts.getLocalName(i); // Attr name
        String type = atts.getType(i);
        String value = atts.getValue(i); // Attr value

        if (aname.equalsIgnoreCase("TYPE"))
        {
          m_sqlserverDetectQuery = false;
          m_db2DetectQuery = false;
          m_mySqlDetectQuery = false;
          m_javaDBDetectQuery = false;
          // A TYPE value not named here, such as "ORACLE", leaves every database flag false, and
          // the query then goes to the generic setters.
          if("SQLSERVER".equalsIgnoreCase(value))
          {
            m_sqlserverDetectQuery = true;
          }
          else if("IBMDB2".equalsIgnoreCase(value))
          {
            m_db2DetectQuery = true;
          }
          else if("MYSQL".equalsIgnoreCase(value))
          {
            m_mySqlDetectQuery = true;
          }
          else if("JAVADB".equalsIgnoreCase(value))
          {
          	m_javaDBDetectQuery = true;
          }
        }
        else if (aname.equalsIgnoreCase("OPERATION"))
        {
          // The operation flags are cleared at each DetectQuery start tag, so only this tag's
          // OPERATION applies; with no OPERATION attribute the plain detect query is set.
          if("DROP".equalsIgnoreCase(value))
          {
            m_dropDetectQuery = true;
          }
          else if("DATALOAD".equalsIgnoreCase(value))
          {
            m_dataLoadDetectQuery = true;
          }
          else
          {
            m_dropDetectQuery = false;
            m_dataLoadDetectQuery = false;
          }
        }
      }
    }
  }


  public void endElement(String uri, String localname, String name) throws SAXException
  {
    if (name.equalsIgnoreCase("DetectQuery"))
    {
        // Example: TYPE="MYSQL" with OPERATION="DROP" sends the text to setMySQLDropDetectQuery,
        // and TYPE="IBMDB2" with no OPERATION sends it to setDB2DetectQuery.
        String value = m_accumulator.toString().trim();
        if (m_sqlserverDetectQuery)
        {
          if (m_dropDetectQuery)
          {
            m_prefixBean.setSQLServerDropDetectQuery(value);
          }
          else if (m_dataLoadDetectQuery)
          {
            m_prefixBean.setSQLServerDataLoadDetectQuery(value);
          }
          else
          {
            m_prefixBean.setSQLServerDetectQuery(value);
          }
        }
        else if(m_db2DetectQuery)
        {
          if (m_dropDetectQuery)
          {
            m_prefixBean.setDB2DropDetectQuery(value);
          }
          else if (m_dataLoadDetectQuery)
          {
            m_prefixBean.setDB2DataLoadDetectQuery(value);
          }
          else
          {
            m_prefixBean.setDB2DetectQuery(value);
          }
        }
        else if(m_mySqlDetectQuery)
        {
          if (m_dropDetectQuery)
          {
            m_prefixBean.setMySQLDropDetectQuery(value);
          }
          else if (m_dataLoadDetectQuery)
          {
            m_prefixBean.setMySQLDataLoadDetectQuery(value);
          }
          else
          {
            m_prefixBean.setMySQLDetectQuery(value);
          }
        }
        else if(m_javaDBDetectQuery)
        {
          if (m_dropDetectQuery)
          {
            m_prefixBean.setJavaDBDropDetectQuery(value);
          }
          else if (m_dataLoadDetectQuery)
          {
            m_prefixBean.setJavaDBDataLoadDetectQuery(value);
          }
          else
          {
            m_prefixBean.setJavaDBDetectQuery(value);
          }
        }
        else
        {
          // Reached when TYPE was absent or unrecognised; the operation flags still pick the drop,
          // data-load or plain generic query.
          if (m_dropDetectQuery)
          {
            m_prefixBean.setDropDetectQuery(value);
          }
          else if (m_dataLoadDetectQuery)
          {
            m_prefixBean.setDataLoadDetectQuery(value);
          }
          else
          {
            m_prefixBean.setDetectQuery(value);
          }
        }
    }
  }


  public void characters(char[] cbuf, int start, int len)
  {
      m_accumulator.append(cbuf, start, len);
  }

  public PrefixSettingsBean getPrefixSettingsBean()
  {
    return m_prefixBean;
  }
}
