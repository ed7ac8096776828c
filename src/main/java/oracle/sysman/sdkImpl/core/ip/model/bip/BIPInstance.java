package oracle.sysman.sdkImpl.core.ip.model.bip;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Connection settings for a BI Publisher server plus the EM folder tree and per-type counts of
 * catalog objects found under it. clone() copies fields shallowly, so a clone shares the folder
 * tree and the count map.
 */
public class BIPInstance implements Cloneable
{
  private String m_protocol = null;
  private String m_host = null;
  private String m_port = null;
  private String m_slbHttpsPort = null;
  private String m_slbHttpPort = null;
  private String m_slbHost = null;
  private String m_ohsHTTPPort = null;
  private String m_ohsHTTPSPort= null;
  private String m_localHost = null;
  private String m_uri = null;
  private BIPFolder m_emFolderRoot = null;
  private String m_emFolderRootName = null;
  private int m_totalNumberCatalogObjects = 0;
  /**
   * Per-type counters keyed by "xdo", "xdm" and "xsb"; only these keys are seeded, and the getters
   * and incrementers unbox the stored value, so a type validated but not seeded here would throw a
   * NullPointerException.
   */
  private HashMap<String, Integer> m_numberCatalogObjects = new HashMap<String, Integer>(3);

  public BIPInstance(String protocol, String host, String port, String uri, String emFolder)
  {
    m_protocol = protocol;
    m_host = host;
    m_port = port;
    m_uri = uri;
    // The root name gets a leading "/" here; a null emFolder throws a NullPointerException in
    // setEMFolderRootName.
    setEMFolderRootName(emFolder);
    initNumberCatalogObjects();
  }
  
  /**
   * Resets the total and the three per-type counters to zero; the total is kept equal to the sum
   * of the three only through incrementNumberCatalogObjects.
   */
  private void initNumberCatalogObjects()
  {
    m_totalNumberCatalogObjects = 0;
    m_numberCatalogObjects.put("xdo", 0);
    m_numberCatalogObjects.put("xdm", 0);
    m_numberCatalogObjects.put("xsb", 0);
  }

  /**
   * Leaves the counter map empty and the root name null; counts start from zero until
   * groundFolderRoot or the other constructor seeds them.
   */
  public BIPInstance()
  {
  }

  /**
   * Replaces any previous folder tree with an empty root and zeroes all counts, so a reload starts
   * from nothing rather than adding to old totals.
   */
  public void groundFolderRoot()
  {
    m_emFolderRoot = new BIPFolder(this, m_emFolderRootName, null, 0);
    initNumberCatalogObjects();
  }

  public String getProtocol()
  {
    return m_protocol;
  }
  
  public String getHost()
  {
    return m_host;
  }
  
  public String getPort()
  {
    return m_port;
  }
  
  public String getURI()
  {
    return m_uri;
  }

  public BIPFolder getEMFolderRoot()
  {
    return m_emFolderRoot;
  }
  
  /*
   * Return the URL used for accessing the Publisher Web Service
   */
  public String getFullURL()
  {
    return getMSProtocolHostPort() + "/" + m_uri;
  }
  
  /*
   * Return the URL used for access the BI Publisher Web Application
   * via the SLB/OHS (if configuration) or to the managed server front ended
   * by the HTTP Server
   */
  public String getFullUiURL()
  {
    return getUIHttpHostPort() + "/" + m_uri;
  }
  
  /*
   * Return the URL SSL used for access the BI Publisher Web Application
   * via the SLB/OHS (if configuration) or to the managed server front ended
   * by the HTTP Server
   */
  public String getFullUiSSLURL()
  {
    return getUIHttpsHostPort() + "/" + m_uri;
  }
  
  /*
   * Return the  UIs (applications) URL suitable for
   * including the Scheme, Host and Port
   */
  public String getUIHttpHostPort()
  {
    return "http://" + getUIHost() + ":" + getUIHTTPPort();
  }
  
  /*
   * Return the UIs (applications) URL SSL Enabled suitable for
   * including the Scheme, Host and Port
   */
  public String getUIHttpsHostPort()
  {
    return "https://" + getUIHost() + ":" + getUIHTTPSPort();
  }
  
  /*
   * Return the protocol (scheme), Host and Port for the Publisher Web Service
   */
  public String getMSProtocolHostPort()
  {
    return m_protocol + "://" + m_host + ":" + m_port;
  }
  
  /*
   * Return the EM Folder Root name
   */
  public String getEMFolderRootName()
  {
    return m_emFolderRootName;
  }
  
  /*
   * Return the total number of catalog objects
   */
  public int getTotalNumberCatalogObjects()
  {
    return m_totalNumberCatalogObjects;
  }

/*
 * Mid-tier HttpServer (HTTP protocolHTTP port)
 *       config OHS NON SSL, SSL
 *       config SLB NON SSL, SSL
 */

  /*
   * Return the configured HTTP Port 
   * Give preference to SLB setup 
   */
  public String getUIHTTPPort()
  {
    
    // SLB ports win over OHS ports. Each port is chosen on its own, so an SLB HTTP port can be
    // paired with a local host when no SLB host is set.
    if(m_slbHttpPort!= null)
      return this.m_slbHttpPort;
    
    return this.m_ohsHTTPPort;    
  }
  
  /*
   * Return the configured HTTPS Port 
   * Give preference to SLB setup 
   */
  public String getUIHTTPSPort()
  {
   
    if(m_slbHttpsPort!= null)
      return this.m_slbHttpsPort;
    
    return this.m_ohsHTTPSPort;
  }
  
  /*
   * Return the configured Host for the UIs (applications)
   * Return the SLB host as the preferred host
   * if SLB is configured; otherwise
   * return the local host (Admin Server) if not configured for the SLB
   */
  public String getUIHost()
  {
    
    // With neither an SLB host nor a local host set this returns null, and the UI URLs then
    // contain "null" as the host.
    if(m_slbHost!= null)
      return this.m_slbHost;
    
    return this.m_localHost;
  }
  
  /*
   * Returns true if the SLB is configured and false otherwise
   */
  public boolean isSLBConfigured()
  {
   // Only the SLB host decides this; SLB ports alone do not count.
   return m_slbHost !=null;
  }
    

  
  /*
   * Return the number of catalog objects for the given catalog object type
   * Return -1 if the object type is not valid
   */
  public int getNumberCatalogObjects(String objectType)
  {
    // A type that validates but has no seeded counter gives 0.
    if(BIPCatalogObject.validCatalogObjectType(objectType))
      return (m_numberCatalogObjects.containsKey(objectType) ? m_numberCatalogObjects.get(objectType) : 0);
    else
      return -1;
  }
  
  public void setSlbHttpsPort(String slbHttpsPort)
  {
    m_slbHttpsPort = slbHttpsPort;
  }
  
  public void setSlbHttpPort(String slbHttpPort)
  {
    m_slbHttpPort = slbHttpPort;
  }
  
  public void setSlbHost(String slbHost)
  {
    m_slbHost = slbHost;
  }
  
  public void setOhsHttpPort(String ohsHTTPPort)
  {
    m_ohsHTTPPort = ohsHTTPPort;
  }
  
  public void setOhsHttpsPort(String ohsHTTPSPort)
  {
    m_ohsHTTPSPort = ohsHTTPSPort;
  }
  
  public void setLocalHost(String localHost)
  {
    m_localHost = localHost;
  }
  
  public void setProtocol(String protocol)
  {
    m_protocol = protocol;
  }

  public void setHost(String host)
  {
    m_host =host;
  }
  
  public void setPort(String port)
  {
    m_port = port;
  }
  
  public void setURI(String uri)
  {
    m_uri = uri;
  }


  /*
   * Increment the number of catalog objects for the given catalog object type
   */
  public void incrementNumberCatalogObjects(String objectType)
  {
    // Invalid types are ignored silently; the total and the per-type counter move together.
    if(BIPCatalogObject.validCatalogObjectType(objectType))
    {
      m_totalNumberCatalogObjects += 1;
      m_numberCatalogObjects.put(objectType, 
                    (m_numberCatalogObjects.containsKey(objectType) ? m_numberCatalogObjects.get(objectType) : 0) + 1);
    }
  }
  
  /**
   * The leading "/" makes "EM" and "/EM" the same root. Only one slash is added, so "//EM" stays
   * as given.
   */
  public void setEMFolderRootName(String emFolderRootName)
  {
    // do not need it to be the name it is on the BIP Server;
    // just need it to be self consistent when importing
    // a folder or creating objects
    
    if(!emFolderRootName.startsWith("/"))
      m_emFolderRootName = "/" + emFolderRootName;
    else
      m_emFolderRootName = emFolderRootName;
  }
  
  /**
   * Cuts at the last ".type" occurrence, e.g. "sales.xdo" with "xdo" gives "sales"; "a.xdo.bak"
   * gives "a". A name without the extension is returned unchanged.
   */
  public static String stripObjectTypeFromName(String name, String objectType)
  {
    if(name == null || objectType == null)
      return null;

    String strippedName = name;
    int idx = 0;

    idx = name.lastIndexOf(BIPObjectTypeToExtension(objectType));
    if(idx >= 0)
      strippedName = name.substring(0, idx);

    return strippedName;
  }

  public static String BIPObjectTypeToExtension(String bipObjectType)
  {
    if(bipObjectType == null)
      return null;
    
    return "." + bipObjectType;
  }
  
  /**
   * For "xdo" this gives ".xdoz".
   */
  public static String BIPObjectTypeToZipExtension(String bipObjectType)
  {
    String ext = BIPObjectTypeToExtension(bipObjectType);
    if(ext != null)
      return ext + "z";
    else
      return null;
  }

  public static String BIPObjectTypeZ(String bipObject)
  {
    if(bipObject != null)
      return bipObject + "z";
    else
      return null;
  }
  
  /**
   * Matches the ".typez" text anywhere in the name, not only at the end, and tries xdo, xdm, xsb,
   * xdr in that order; the first hit wins. Returns null when none match.
   */
  public static String determineTypeOfZipObject(String filename)
  {
    if(filename == null)
      return null;
    
    if(filename.indexOf(BIPObjectTypeToZipExtension("xdo")) != -1)
      return "xdo";
    else if(filename.indexOf(BIPObjectTypeToZipExtension("xdm")) != -1)
      return "xdm";
    else if(filename.indexOf(BIPObjectTypeToZipExtension("xsb")) != -1)
      return "xsb";
    else if(filename.indexOf(BIPObjectTypeToZipExtension("xdr")) != -1)
      return "xdr";
    
    return null;
  }
  
  @Override
  public Object clone()
  {//TAKE NOTE: there is not a deep clone occurring here!
    // Object.clone cannot fail here since the class is Cloneable; the catch only satisfies the
    // checked exception.
    BIPInstance clone=null;
    try
    {
      clone = (BIPInstance)super.clone();
    }
    catch(CloneNotSupportedException e)
    {
    }
    return clone;
  }
  /*
   * Determine if the object already exists
   * -- given the inputs
   *     1. folder, e.g., shared path
   *     2. object type, e.g., xdo or xsb or xdm
   *     3. name of the object
   */
  public BIPCatalogObject BIPObjectExists(String folder, 
                                          String objectType,
                                          String name)
  {
    // folder must be non-null, since startsWith is called before any null check. m_emFolderRoot
    // must already be set or this throws.
    String folderLoc = null;
    if(folder.startsWith("/"))
      folderLoc = folder.substring(1);
    else
      folderLoc = folder;
    
    // The folder is made relative to the EM root name, e.g. root "/EM" and folder "/shared" give
    // "/EM/shared"; an empty folder means the root itself.
    if(folderLoc == null || folderLoc.length() <= 0)
      folderLoc = m_emFolderRoot.getFolderName();
    else
      folderLoc = m_emFolderRoot.getFolderName() + "/" + folderLoc;
    
    // The name may be passed with or without its extension; findNode appends the extension again.
    String strippedName = stripObjectTypeFromName(name, objectType);

    BIPCatalogObject bipObj = findNode(m_emFolderRoot, folderLoc, objectType, strippedName);
    
    return bipObj;
  }

  /*
   * determine if the object exists given the folder, object type,
   * and the name. You are expected to pass in the root folder node
   * @see BIPObjectExists
   */
  public static BIPCatalogObject findNode(BIPFolder bipFolder,
                                          String folderName,
                                          String objectType,
                                          String name)
  {
    ArrayList<BIPReport> reportsInFolder = bipFolder.getReports();
    ArrayList<BIPDatamodel> datamodelsInFolder = bipFolder.getDatamodels();
    ArrayList<BIPSublayout> sublayoutsInFolder = bipFolder.getSublayouts();
    ArrayList<BIPFolder> subFoldersInFolder = bipFolder.getSubFolders();
    
    // Checked after the child lists are fetched, so bipFolder must be non-null even for an invalid
    // type.
    if(!BIPCatalogObject.validCatalogObjectType(objectType))
      return null;

    String candidateReportPath = null;
    if(bipFolder.getFolderName().equals(folderName))
    {
      if("xdo".equals(objectType))
      {
        for(BIPReport report : reportsInFolder)
        {
          candidateReportPath = bipFolder.getFolderName() + "/" + name + "." + "xdo";
          
          if(report.getAbsolutePath().equals(candidateReportPath))
            return report;
        }
      }
      else if("xdm".equals(objectType))
      {
        for(BIPDatamodel datamodel : datamodelsInFolder)
        {
          candidateReportPath = bipFolder.getFolderName() + "/" + name + "." + "xdm";
          if(datamodel.getAbsolutePath().equals(candidateReportPath))
            return datamodel;
        }
      }
      else if("xsb".equals(objectType))
      {
        for(BIPSublayout sublayout : sublayoutsInFolder)
        {
          candidateReportPath = bipFolder.getFolderName() + "/" + name + "." + "xsb";
          if(sublayout.getAbsolutePath().equals(candidateReportPath))
            return sublayout;
        }
      }
    }

    // check this folder's subfolders
    BIPCatalogObject foundBIPObject = null;
    // Subfolders are searched even when this folder matched the name but held no match, and the
    // first subtree with a hit ends the search.
    for(BIPFolder subFolder : subFoldersInFolder)
    {
      foundBIPObject = findNode(subFolder, folderName, objectType, name);
      
      if(foundBIPObject != null)
        break;
    }
    return foundBIPObject;
  }
}
