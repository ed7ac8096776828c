/*
 * Builds a static lookup from component type to implementation class name by reading registration
 * XML files under each Oracle home's metadata/logcfg/comp/ directory. The static init walks the
 * home list and lists the .xml files in each directory with XMLFileFilter. It hands each path to
 * deserialize, which calls parseXmlFile; that reads the root LogCfgComp element's COMP_TYPE
 * attribute and, through parseNodes, the CLASS_NAME of its LogCfgMetadataImpl child, then stores
 * the pair in nonEmTargetRegMap. Readers use getNonEmConfigData or getNonEmTargetRegMap once init
 * has run.
 */
package oracle.sysman.emas.model.logcfg.registration;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.util.logging.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;

public class GenLogCfgRegistrationInfo
{

  private static final String COMP_TYPE = "COMP_TYPE";
  private static final String CLASS_NAME = "CLASS_NAME";
  private static final String LogCfgMetadataImpl = "LogCfgMetadataImpl";
  private static final String LogCfgComp = "LogCfgComp"; 




  private HashMap<String, GenLogCfgRegistrationInfo> m_targetRegistrations = null;
  /**
   * Static, so one flag covers every caller. It is set only once a registration directory has been
   * listed, so if no home has that directory it stays false and the next init call scans again.
   */
  private static boolean initialized = false;

  /**
   * Shared by all callers and filled only by parseXmlFile. A component type registered in two
   * files keeps the class name from whichever file is parsed last, in File.list order.
   */
  private static HashMap<String, String> nonEmTargetRegMap = new HashMap<String, String>();
  
  /**
   * Hands out the live map rather than a copy, so callers see entries added later, and any change
   * they make also affects getNonEmConfigData.
   */
  public static HashMap<String, String> getNonEmTargetRegMap()
  {
    return nonEmTargetRegMap;
  }
  
  
  private static GenLogCfgRegistrationInfo m_instance = null;

  private GenLogCfgRegistrationInfo()
  {
    m_targetRegistrations = new HashMap<String, GenLogCfgRegistrationInfo>();
  }

  public static synchronized GenLogCfgRegistrationInfo getInstance()
  {
    if (m_instance == null)
    {
      m_instance = new GenLogCfgRegistrationInfo();
    }

    return m_instance;
  }

  /**
   * Returns null when the type was never registered or init has not loaded it. The lookup key is
   * the parameter, which hides the constant of the same name here.
   */
  public static String getNonEmConfigData(String COMP_TYPE)
  {
    String retu = null;
    if (nonEmTargetRegMap != null)
    {
      retu = nonEmTargetRegMap.get(COMP_TYPE);
    }
    return retu;
  }


  public boolean isInitialized()
  {
    return initialized;
  }


  private static Logger m_log =
                               Logger.getLogger("oracle.sysman.emas.model.logcfg.registration.GenLogCfgRegistrationInfo",
                                                "oracle.sysman.emas.rsc.logcfg.LogConfigLogMsg");


  /**
   * Once the flag is set, later calls return at once, even if new registration files have appeared
   * since.
   */
  public static void init()
  {
    if (initialized)
    {
      return;
    }

    ArrayList<String> oracleHomes = ConfigManager.getOracleHomeList();
    if ((oracleHomes == null) || (oracleHomes.size() == 0))
    {
      String message = "Failed to load logcfg metadata [Null Oracle Home List Received]";
      m_log.severe(message);
      return; // No need of loading registration information.
    }


    // important metadata file location is  ORACLE_HOME/metadata/logcfg/comp/

    for (String oracleHome : oracleHomes)
    {
      if (m_log.isFinestEnabled())
      {
        String message = "processing oracle home: " + oracleHome;

        m_log.finest(message);
      }

      if ((oracleHome == null) || (oracleHome.trim().length() == 0))
      {
        if (m_log.isFinestEnabled())
        {
          String message = "Null oracle home directory passed.";

          m_log.finest(message);
        }

        continue;
      }

      String regnConfigDir = null;

      // Avoids a doubled separator: a home of /u01/oh and one of /u01/oh/ both give
      // /u01/oh/metadata/logcfg/comp/, and the trailing separator lets file names be appended
      // directly.
      if (oracleHome.endsWith(File.separator))
      {
        regnConfigDir =
            oracleHome + "metadata" + File.separator + "logcfg" + File.separator + "comp" + File.separator;
      }
      else
      {
        regnConfigDir =
            oracleHome + File.separator + "metadata" + File.separator + "logcfg" + File.separator + "comp"
                + File.separator;
      }


      File regnConfigDirectory = new File(regnConfigDir);
      if (!regnConfigDirectory.isDirectory())
      {
        if (m_log.isFinestEnabled())
        {
          String message = "Log config target registration directory - " + regnConfigDir + " does not exist.";

          m_log.finest(message);
        }

        continue;
      }

      if (m_log.isFinestEnabled())
      {
        String message = "Log config target registration directory = " + regnConfigDir;

        m_log.finest(message);
      }

      XMLFileFilter xmlFileFilter = new XMLFileFilter();

      // File.list returns null on an I/O error; the directory is then skipped.
      String regnFiles[] = regnConfigDirectory.list(xmlFileFilter);

      if (regnFiles == null)
      {
        m_log.severe("Failed to list log config target registration directory - " + regnConfigDir);

        continue;
      }

      // Each file is parsed in its own try, so one unreadable or malformed file does not stop the
      // rest.
      for (String regnFileName : regnFiles)
      {
        try
        {
          GenLogCfgRegistrationInfo.deserialize(regnConfigDir + regnFileName); 
          if (m_log.isFinestEnabled())
          {
            String message = "Log Config target registration file processed successfully : " + regnFileName;

            m_log.finest(message);
          }
        }
        catch (Exception e)
        {
          // The stack trace is always printed. The finest log entry is skipped for XML syntax
          // errors (SAXParseException) and written for other failures, such as I/O errors.
          e.printStackTrace();
          
          if (!(e instanceof SAXParseException) && m_log.isFinestEnabled())
          {
            String message = "Error processing Log config target registration file : " + regnFileName;

            m_log.finest(message);
            m_log.finest(e.getMessage());
          }
        }

      }

      if (m_log.isFinestEnabled())
      {
        String message = "LogCfgTargetCustomizationManager parsed  files successfully.";
      
        m_log.finest(message);
      }

      // Set inside the loop, after the first home whose directory could be listed; the loop still
      // goes on through the remaining homes.
      initialized = true;
    }
    
  }


  /**
   * The returned object is a fresh instance; the parsed data is written to the static
   * nonEmTargetRegMap, not to it.
   */
  public static GenLogCfgRegistrationInfo deserialize(String regnFileName) 
                                                                throws Exception
  {

    GenLogCfgRegistrationInfo object =
                                      new GenLogCfgRegistrationInfo();
    
    parseXmlFile(regnFileName);

    return object;
  }



  private static void parseXmlFile(String regnFileName) throws Exception
  {
    
    String m_regnFileName = regnFileName;

    String nonEmComponentType = new String();
    String nonEmComponentMBeanName = new String();

    Document document;
    try (FileInputStream xmlFileInputStream = new FileInputStream(regnFileName))
    {
      InputSource inputSource = new InputSource(xmlFileInputStream);
      DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
      // Do not resolve external entities while reading registration files
      dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
      dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      // XInclude and entity-reference expansion are switched off as well, so no include directive
      // or entity reference in the file pulls in outside content.
      dbf.setXIncludeAware(false);
      dbf.setExpandEntityReferences(false);
      DocumentBuilder db = dbf.newDocumentBuilder();
      document = db.parse(inputSource);
    }
    
    document.getDocumentElement().normalize();
    
    // These are the children of the document node, not of the root: normally the single root
    // element plus any top-level comments or processing instructions. As a result, only a root
    // element named LogCfgComp is read.
    NodeList nodes = document.getChildNodes();

    for (int i = 0; i < nodes.getLength(); i++)
    {
      Node node = nodes.item(i);

      if (node.getNodeType() == Node.ELEMENT_NODE)
      {
        if (((Element) node).getTagName().equals(LogCfgComp))
        {
          Element elem1 = (Element) node;
          nonEmComponentType = elem1.getAttribute(COMP_TYPE);
          nonEmComponentMBeanName = parseNodes(elem1);
        }
  
        // Both values must be non-empty. getAttribute returns an empty string when COMP_TYPE is
        // missing, and parseNodes returns one when no CLASS_NAME is found, so such files add
        // nothing.
        if (nonEmComponentType != null && !nonEmComponentType.isEmpty() && nonEmComponentMBeanName != null && !nonEmComponentMBeanName.isEmpty())
        nonEmTargetRegMap.put(nonEmComponentType, nonEmComponentMBeanName);
      }
    }    
  }



  /**
   * Scans only the direct children of elem. If several LogCfgMetadataImpl elements are present,
   * the CLASS_NAME of the last one is returned; an empty string is returned when there is none.
   */
  public static String parseNodes(Element elem)
  {
    NodeList nodes = elem.getChildNodes();
    String implName = new String();

    for (int i = 0; i < nodes.getLength(); i++)
    {
      Node node = nodes.item(i);
      if (node.getNodeType() == Node.ELEMENT_NODE)
      {
        Element element = (Element) node;
        if (element.getTagName().equals(LogCfgMetadataImpl))
        {
          implName = element.getAttribute(CLASS_NAME);
        }
      }
    }
    
    return implName;

  }
    
  

  /**
   * The suffix check is case sensitive, so comp.xml is accepted but COMP.XML and comp.xml.bak are
   * not; the directory argument is ignored.
   */
  static class XMLFileFilter implements FilenameFilter
  {
    @Override
    public boolean accept(
      File dir,
      String name)
    {
      if (name.endsWith(".xml"))
      {
        return true;
      }

      return false;
    }
  }
}
