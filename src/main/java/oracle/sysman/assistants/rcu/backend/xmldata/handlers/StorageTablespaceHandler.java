package oracle.sysman.assistants.rcu.backend.xmldata.handlers;

import java.util.ArrayList;

import oracle.sysman.assistants.common.storage.StorageDatafileBean;
import oracle.sysman.assistants.common.storage.StorageTablespaceBean;
import oracle.sysman.assistants.common.util.LoggingManager;
import oracle.sysman.assistants.common.xml.BaseElementHandler;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.ComponentStorageFileBean;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The StorageTablespaceHandler class is used to handle the TablespaceAttributes elements and their datafile
 * attributes in the component xml file. Valid tablespaces are parsed and added to the tablespace list.
 * 
 */
public class StorageTablespaceHandler extends BaseElementHandler
{

  /**
   * Tags of the storageTablespaces, storageTablespace ( parent of datafile) & datafile elements of the XML file
   * respectively.
   */
  public static final String STORAGEATTRIBUTES = "StorageAttributes";
  public static final String TABLESPACE_ATTRIBUTES = "TablespaceAttributes";
  public static final String DATAFILE_LIST = "DatafileList";
  public static final String BDEFAULTTEMP = "defaultTemp";
  public static final String BLOCKSIZE = "blockSize";
  public static final String EXTENTSIZE = "extentSize";
  public static final String PAGESIZE = "pageSize";
  public static final String AUTORESIZE = "autoResize";
  public static final String INCREASESIZE = "increaseSize";
  public static final String DB2MAXSIZE = "maxSize";
  public static final String TYPE = "type";
  public static final String DATAFILESLIST = "datafilesList";
  public static final String BIGFILE = "bigfile";
  public static final String SEGMENTSPACE_MANAGEMENT = "autoSegmentSpaceManagement";
  public static final String DATAFILE_ATTRIBUTES = "DatafileAttributes";
  public static final String SIZE = "Size";
  public static final String BREUSE = "Reuse";
  public static final String BAUTOEXTEND = "AutoExtend";
  public static final String INCREMENT = "Increment";
  public static final String MAXSIZE = "Maxsize";
  public static final String BFORCELOGGING = "ForceLogging";

  //flag if we need to use ValidIfSet
  boolean m_foundValidIfSet = false;
  private boolean m_beanValid = true;
  
  //reference to ValidIfHandler
  ValidIfHandler m_validIfHandler = null;

  private StorageDatafileBean m_newDatafileAttributes;
  private StorageTablespaceBean m_newAttributes;  
  private ArrayList<StorageTablespaceBean> m_tablespaceList = new ArrayList<StorageTablespaceBean>();
  private ArrayList<StorageDatafileBean> m_datafileList = new ArrayList<StorageDatafileBean>();
  private StringBuffer m_elemValue = new StringBuffer();
  
  private ComponentStorageFileHandler m_componentStorageFileHandler = null;
  private ArrayList<ComponentStorageFileBean> m_componentStorageFileList = null;
  public StorageTablespaceHandler()
  {
  }
  
  /**
   * Tablespace attributes, datafiles, ValidIf blocks and a nested ComponentStorageFiles section
   * each set or use their own state; element text is gathered in m_elemValue and read at the
   * matching end tag.
   */
  public void startElement(String uri, String localname, String name, Attributes atts) 
    throws SAXException
    {
      //if processing a component config files element
      if(m_componentStorageFileHandler!=null)
      {
        // While a ComponentStorageFiles section is open, every start tag goes to its handler and
        // no other branch runs.
        m_componentStorageFileHandler.startElement(uri, localname, name, atts);
      }
      else if(name.equalsIgnoreCase("ComponentStorageFiles"))
      {
        LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Instantiating component Config files handler");
        m_componentStorageFileHandler = new ComponentStorageFileHandler();
        m_componentStorageFileHandler.startElement(uri, localname, name, atts);
      }
      /**
       * If "TABLESPACE_ATTRIBUTES" tag is encountered, create new StorageTablespaceBean object.
       */
      else if (name.equalsIgnoreCase("TablespaceAttributes"))
      {
        m_newAttributes = new StorageTablespaceBean();
        for (int i = 0; i < atts.getLength(); i++)
        {
          String aname = atts.getLocalName(i);
          // Attribute values are trimmed before use, unlike in the other handlers.
          String value = atts.getValue(i).trim();

          if (aname.equalsIgnoreCase("name"))
          {
            m_newAttributes.setTablespaceName(value);
          }
          if (aname.equalsIgnoreCase("OMF"))
          {
            m_newAttributes.setTablespaceOMF(value);
          }

        }// end of for

      }// end of if

      /**
       * If tag was "maxSize" , take its unit from the first attribute.
       */
      else if (m_newDatafileAttributes == null && name.equalsIgnoreCase("maxSize"))
      {
        // Units come from attribute 0, so the unit must be the first attribute; a tag with no
        // attributes gets null here, and trim() then throws.
        m_newAttributes.setMaxSizeUnit(atts.getValue(0).trim());
      }

      /**
       * If tag was "increaseSize" , take its unit from the first attribute.
       */
      else if (name.equalsIgnoreCase("increaseSize"))
      {
        m_newAttributes.setIncreaseSizeUnit(atts.getValue(0).trim());
      }

      /**
       * If tag was "pagesize" , take its unit from the first attribute.
       */
      else if (name.equalsIgnoreCase("pageSize"))
      {
        m_newAttributes.setPageSizeUnit(atts.getValue(0).trim());
      }
      /**
       * If tag was "DatafileAttributes" , create new DATAFILE_ATTRIBUTES
       */
      else if (name.equalsIgnoreCase("DatafileAttributes"))
      {
        m_newDatafileAttributes = new StorageDatafileBean();

        // The datafile name is taken from the first attribute whatever its name is.
        m_newDatafileAttributes.setName(atts.getValue(0).trim());

      }
      /**
       * If tag was "Size" , take its unit from the first attribute.
       */
      else if (name.equalsIgnoreCase("Size"))
      {
        m_newDatafileAttributes.setSizeUnit(atts.getValue(0).trim());
      }
      /**
       * If tag was "Increment" , take its unit from the first attribute.
       */
      else if (name.equalsIgnoreCase("Increment"))
      {
        m_newDatafileAttributes.setIncrementUnit(atts.getValue(0).trim());
      }
      /**
       * If tag was "Maxsize" , take its unit from the first attribute.
       */
      else if (name.equalsIgnoreCase("Maxsize"))
      {
        m_newDatafileAttributes.setMaxSizeUnit(atts.getValue(0).trim());
      }
      /**
       * If tag was "ValidIf" , we need to validate it
       */
      else if (name.equalsIgnoreCase("ValidIf") || name.equalsIgnoreCase("ValidIfSet"))
      {
        // A ValidIfSet switches evaluation from each closing ValidIf to the closing ValidIfSet, so
        // the conditions inside the set are judged together.
        if (name.equalsIgnoreCase("ValidIfSet")) 
        {
          m_foundValidIfSet = true;
        }
        if (m_validIfHandler == null)
        {
          LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Instantiating ValidIfHandler");
          m_validIfHandler = new ValidIfHandler();
        }
        m_validIfHandler.startElement(uri, localname, name, atts);
      }
      
      // The text buffer is cleared after every start tag, so an end tag reads only the text since
      // the last start tag.
      m_elemValue.setLength(0);

    }// end of startElement

  public void endElement(String uri, String localname, String name) throws SAXException
    {

      // The closing ComponentStorageFiles tag is taken here to collect the result; every other end
      // tag inside that section goes through the branches below first and reaches the last branch
      // only if none of them matches.
      if (m_componentStorageFileHandler!=null && name.equalsIgnoreCase("ComponentStorageFiles"))
      {
        m_componentStorageFileList = m_componentStorageFileHandler.getStorageFiles();
        m_componentStorageFileHandler = null;
      }
      //process ValidIf / ValidIfSet
      else if (m_validIfHandler!=null)
      {
        // The ValidIfSet end tag is not passed to the sub-handler, which sees only its inner
        // elements.
        if (!name.equalsIgnoreCase("ValidIfSet"))
        {
          m_validIfHandler.endElement(uri, localname, name);
        }
        
        //evaluate at the closing ValidIf, or at the closing ValidIfSet
        // if a ValidIfSet element was found
        if (!m_foundValidIfSet && name.equalsIgnoreCase("ValidIf") || 
            m_foundValidIfSet && name.equalsIgnoreCase("ValidIfSet") )
        {
          LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Calling m_validIfHandler.evaluate()");
          if (!m_validIfHandler.evaluate())
          {
            // Only the latest evaluation counts: a later passing ValidIf sets the flag back to
            // true.
            m_beanValid = false;
          }
          else
          {
            m_beanValid = true;
          }
          
          //end of usage of subparser
          m_validIfHandler = null; 
          m_foundValidIfSet = false;
        }
      } 
      else if (name.equalsIgnoreCase("defaultTemp"))
      {
        // Boolean.valueOf gives true only for "true", so any other text, empty text included,
        // becomes false.
        m_newAttributes.setDefaultTemp(Boolean.valueOf(m_elemValue.toString().trim().toLowerCase()));
      }
      else if (name.equalsIgnoreCase("bigfile"))
      {
        m_newAttributes.setBigfile(Boolean.valueOf(m_elemValue.toString().trim().toLowerCase()));
      }
      else if (name.equalsIgnoreCase("autoSegmentSpaceManagement"))
      {
        m_newAttributes.setAutomaticSegmentSpaceManagement(Boolean.valueOf(m_elemValue.toString().trim()
          .toLowerCase()));
      }
      else if (name.equalsIgnoreCase("blockSize"))
      {
        // Integer.valueOf throws NumberFormatException on empty or non-numeric text, which stops
        // parsing.
        m_newAttributes.setBlockSize(Integer.valueOf(m_elemValue.toString().trim()));
      }
      else if (name.equalsIgnoreCase("extentSize"))
      {
        m_newAttributes.setExtentSize(Integer.valueOf(m_elemValue.toString().trim()));
      }
      else if (name.equalsIgnoreCase("pageSize"))
      {
        m_newAttributes.setPageSize(Integer.valueOf(m_elemValue.toString().trim()));
      }
      else if (name.equalsIgnoreCase("type"))
      {
        m_newAttributes.setType(m_elemValue.toString().trim());
      }
      else if (name.equalsIgnoreCase("autoResize"))
      {
        m_newAttributes.setAutoReSize(m_elemValue.toString().trim());
      }
      else if (name.equalsIgnoreCase("increaseSize"))
      {
        m_newAttributes.setIncreaseSize(Integer.valueOf(m_elemValue.toString().trim()));
      }
      /**
       * If tag was "maxSize" , set the max size of the tablespace to the element value.
       */
      else if (m_newDatafileAttributes == null && name.equalsIgnoreCase("maxSize"))
      {
        m_newAttributes.setMaxSize(Integer.valueOf(m_elemValue.toString().trim()));
      }

      else if (name.equalsIgnoreCase("type"))
      {
        m_newAttributes.setType(m_elemValue.toString().trim());
      }

      /** If tag was "TABLESPACE_ATTRIBUTES" , ADD IT TO TABLESPACE LIST AND WAIT FOR THE NEXT ONE **/
      else if (name.equalsIgnoreCase("TablespaceAttributes"))
      {
        /**
         * If the bean is valid, then add it to the arraylist
         */
        if(m_beanValid)
        {
          // A tablespace whose ValidIf failed is dropped here and never reaches the list.
          m_tablespaceList.add(m_newAttributes);          
        }
        
        //Empty the bean object
        m_newAttributes = null;
        // Resetting the flag stops one tablespace's failed condition from hiding the next one.
        m_beanValid = true;
      }
      /**
       * If tag was "forceLogging" , set forceLogging flag to the element value.
       */
      else if (name.equalsIgnoreCase("ForceLogging"))
      {
        // m_elemValue is created once and never set to null, and toString never returns null, so
        // this test always passes.
        if (m_elemValue != null && m_elemValue.toString() != null)
        {
          m_newAttributes.setForceLogging(Boolean.valueOf(m_elemValue.toString().trim().toLowerCase()));
        }
      }
      /**
       * If tag was "Size" , set the size of the datafile to the element value.
       */
      else if (name.equalsIgnoreCase("Size"))
      {
        m_newDatafileAttributes.setSize(Integer.valueOf(m_elemValue.toString().trim()));
      }
      /**
       * If tag was "Reuse" , set the reuse flag to the element value.
       */
      else if (name.equalsIgnoreCase("Reuse"))
      {
        m_newDatafileAttributes.setReuse(Boolean.valueOf(m_elemValue.toString().trim().toLowerCase()));
      }
      /**
       * If tag was "AutoExtend" , set the autoExtend flag to the element value.
       */
      else if (name.equalsIgnoreCase("AutoExtend"))
      {
        m_newDatafileAttributes.setAutoExtend(Boolean.valueOf(m_elemValue.toString().trim().toLowerCase()));
      }
      /**
       * If tag was "Increment" , set the increment of the datafile to the element value.
       */
      else if (name.equalsIgnoreCase("Increment"))
      {
        m_newDatafileAttributes.setIncrement(Integer.valueOf(m_elemValue.toString().trim()));
      }
      /**
       * If tag was "Maxsize" , set the maxsize of the datafile to the element value.
       */
      else if (name.equalsIgnoreCase("Maxsize"))
      {
        m_newDatafileAttributes.setMaxSize(Integer.valueOf(m_elemValue.toString().trim()));
      }
      /**
       * If tag was "DatafileAttributes" , attach the datafile to the current tablespace.
       */
      else if (name.equalsIgnoreCase("DatafileAttributes"))
      {
        // Only the latest datafile is kept on the tablespace; m_datafileList is never filled.
        m_newAttributes.setDatafile(m_newDatafileAttributes);
        m_newDatafileAttributes = null;
      }
      else if (m_componentStorageFileHandler!=null && !name.equalsIgnoreCase("ComponentStorageFiles"))
      {
        m_componentStorageFileHandler.endElement(uri, localname, name);
      }

    }

  public ArrayList getTablespaceList()
    {
      return m_tablespaceList;
    }

  public void characters(char[] cbuf, int start, int len)
    {
      if (m_componentStorageFileHandler!=null)
      {
        m_componentStorageFileHandler.characters(cbuf, start, len);
      }
      else
      {
         // Text inside ComponentStorageFiles goes only to that handler and never into m_elemValue.
         m_elemValue.append(new String(cbuf,start,len));
      }
       
    }

  public ArrayList getDatafileList()
    {
      return m_datafileList;
    }

  public Object getAttributes()
    {
      // Returns the tablespace now being built; it is null after its closing tag.
      return m_newAttributes;
    }
  
  public ArrayList<ComponentStorageFileBean> getComponentStorageFileList()
    {
      return m_componentStorageFileList;
    }
}
