/*
 * Wraps one parsed PARFile for a UI page: it exposes the file's name, display name and description
 * both raw and translated, builds a display tree of the file's modules, and deploys or cleans up
 * the file. getTreeData walks the XML modules and then the software-library modules. It turns XML
 * modules of category "dp" into file and directory nodes, and library modules into entity nodes,
 * each of which is looked up in the component library. A match sets the conflict flag that
 * getHasConflict reports, so that flag means something only after getTreeData has run. The
 * no-argument getters and deploy use the request stored by setRequestObject, so that call must
 * come first.
 */
package oracle.sysman.emdrep.jobs.procedure.ui;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.tree.SimpleTreeData;
import oracle.sysman.emSDK.core.job.procedure.ProcedureType;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentProperties;
import oracle.sysman.emSDK.swlib.component.ComponentSearchCriteria;
import oracle.sysman.emSDK.swlib.component.ComponentSummary;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emdrep.jobs.procedure.par.BaseObj;
import oracle.sysman.emdrep.jobs.procedure.par.FileObj;
import oracle.sysman.emdrep.jobs.procedure.par.PARFile;
import oracle.sysman.emdrep.jobs.procedure.par.SwlibModule;
import oracle.sysman.emdrep.jobs.procedure.par.XMLModule;
import oracle.sysman.emdrep.jobs.procedure.ui.util.PAUtil;
import oracle.sysman.eml.swlib.xml.schema.Entity;
import oracle.sysman.eml.swlib.xml.schema.Parameter;

import org.apache.log4j.Category;

public class PARFileBean
{

  private final static Category LOGGER = Category.getInstance(PARFileBean.class);

  private String m_sFilename;
  private PARFile m_oPARFile;
  /**
   * Package-private. It is set only through setRequestObject and read by every no-argument
   * translated getter, getTreeData() and deploy.
   */
  HttpServletRequest m_oRequest;
  /**
   * Starts false and is set to true by createEntityNode when an entity already exists in the
   * library. Nothing resets it, so once a tree build finds a conflict it stays true for the life
   * of the bean.
   */
  private boolean m_bHasConflict;
  /**
   * Starts false and changes only through setForceUpload. Nothing in this bean reads it except its
   * getter.
   */
  private boolean m_bForceUpload;

  private String m_sPassword;

  /**
   * A null PARFile is accepted. The name and description getters then return null, the tree is an
   * empty root, and deploy throws IOException.
   */
  public PARFileBean(PARFile poFile, String psFilename)
  {
    m_oPARFile = poFile;
    m_sFilename = psFilename;
    m_bHasConflict = false;
    m_bForceUpload = false;
  }

  public PARFile getPARFile()
  {
    return m_oPARFile;
  }

  public String getFilename()
  {
    return m_sFilename;
  }

  public void setRequestObject(HttpServletRequest poRequestObj)
  {
    m_oRequest = poRequestObj;
  }

  /**
   * Returns null when no PARFile is wrapped, which the *Rendered checks and the translated
   * variants pass along.
   */
  public String getName()
  {
    if (m_oPARFile != null)
    {
      return m_oPARFile.getName();
    }
    return null;
  }

  /**
   * Uses the request stored by setRequestObject. The overload below takes the request explicitly
   * instead.
   */
  public String getTranslatedName()
  {
    return getTranslatedName(m_oRequest);
  }

  public String getTranslatedName(HttpServletRequest poRequestObj)
  {
    return PAUtil.translate(poRequestObj, getName(), (ProcedureType)null);
  }

  /**
   * True only for a non-null name with at least one non-whitespace character; "  " gives false.
   * getDisplayNameRendered and getDescriptionRendered apply the same test to their own values.
   */
  public boolean getNameRendered()
  {
    return (getName() != null && getName().trim().length() > 0);
  }

  public String getDisplayName()
  {
    if (m_oPARFile != null)
    {
      return m_oPARFile.getDisplayName();
    }
    return null;
  }

  public String getTranslatedDisplayName()
  {
    return getTranslatedDisplayName(m_oRequest);

  }

  public String getTranslatedDisplayName(HttpServletRequest poRequestObj)
  {
    return PAUtil.translate(poRequestObj, getDisplayName(), (ProcedureType)null);
  }

  public boolean getDisplayNameRendered()
  {
    return (getDisplayName() != null && getDisplayName().trim().length() > 0);
  }

  public String getDescription()
  {
    if(m_oPARFile!=null)
    {
      return m_oPARFile.getDescription();
    }
    return null;
  }

  public String getTranslatedDescription()
  {
    return getTranslatedDescription(m_oRequest);
  }

  public String getTranslatedDescription(HttpServletRequest poRequestObj)
  {
    return PAUtil.translate(poRequestObj, getDescription(), (ProcedureType)null);
  }

  public boolean getDescriptionRendered()
  {
    return (getDescription() != null && getDescription().trim().length() > 0);
  }

  public boolean getHasConflict()
  {
    return m_bHasConflict;
  }

  public boolean getForceUpload()
  {
    return m_bForceUpload;
  }

  public void setForceUpload(boolean b)
  {
    m_bForceUpload = b;
  }

  public String getPassword()
  {
    return m_sPassword;
  }

  public void setPassword(String s)
  {
    m_sPassword = s;
  }

  /**
   * True only when the PARFile exists and returns a non-empty software-library module list. XML
   * modules alone do not count here, though they do for getTreeRendered.
   */
  public boolean getSwlibInfoRendered()
  {
    return m_oPARFile != null && m_oPARFile.getAllSwlibModules() != null
        && m_oPARFile.getAllSwlibModules().size() > 0;
  }

  /**
   * Uses getModules(), while getTreeData reads getAllXMLModules and getAllSwlibModules separately.
   */
  public boolean getTreeRendered()
  {
    return (m_oPARFile != null && m_oPARFile.getModules() != null && m_oPARFile.getModules().size() > 0);
  }

  public SimpleTreeData getTreeData()
  {
    return getTreeData(m_oRequest);
  }

  /**
   * The root is labelled with the upload filename. Its "name" key prefers the translated display
   * name and falls back to the filename when the display name is blank. Child nodes use the same
   * "name"/"description" keys, so a page can render every level with one template.
   */
  public SimpleTreeData getTreeData(HttpServletRequest poRequest)
  {
    SimpleTreeData oRoot = new SimpleTreeData();
    if(m_oPARFile==null)
    {
      return oRoot;
    }

    oRoot.setText( getFilename());
    oRoot.setDescription(getTranslatedDescription(poRequest));

    oRoot.put("filename", getFilename());
    oRoot.put("displayName", getTranslatedDisplayName(poRequest));

    if(getDisplayName()!=null && getDisplayName().trim().length()!=0)
    {
      oRoot.put("name", getTranslatedDisplayName(poRequest));
    }
    else
    {
      oRoot.put("name", getFilename());
    }
    oRoot.put("description", getTranslatedDescription(poRequest));

    boolean hasChildren = false;//need to determine if this node should be expanded.

    // A module node is added only if it has at least one child. An XML module whose category is
    // not "dp", or a library module with no entities, therefore never appears under the root.
    List oXMLModules = m_oPARFile.getAllXMLModules();
    if(oXMLModules != null)
    {
      for(int i=0; i<oXMLModules.size(); i++)
      {
        SimpleTreeData oModuleNode = createModuleNode(poRequest, (BaseObj)oXMLModules.get(i));
        if(oModuleNode!=null && oModuleNode.getChildren()!=null && oModuleNode.getChildren().getLength()>0)
        {
          oRoot.addChild(oModuleNode);
        }
        hasChildren = true;
      }

    }

    // Library modules come after XML modules, so the tree lists them in that order.
    List oSwlibModules = m_oPARFile.getAllSwlibModules();
    if(oSwlibModules != null)
    {
      for(int i=0; i<oSwlibModules.size(); i++)
      {
        SimpleTreeData oModuleNode = createModuleNode(poRequest, (BaseObj)oSwlibModules.get(i));
        if(oModuleNode!=null && oModuleNode.getChildren()!=null && oModuleNode.getChildren().getLength()>0)
        {
          oRoot.addChild(oModuleNode);
        }
      }
      hasChildren = true;
    }

    if(hasChildren)
    {
      oRoot.setExpandable("expanded");
    }

    return oRoot;
  }

  /**
   * Shared by both module kinds. The common keys are filled first; then the instanceof branches
   * add the "type" label and the children. A module that is neither XML nor library gets no
   * children and so is dropped by getTreeData.
   */
  private SimpleTreeData createModuleNode(HttpServletRequest poRequest, BaseObj poModule)
  {
    SimpleTreeData oNode = new SimpleTreeData();
    boolean hasChildren = false;//need to determine if this node should be expanded.

    oNode.setText( poModule.getName());
    oNode.setDescription(PAUtil.translate(poRequest, poModule.getDescription(), (ProcedureType)null));

    oNode.put("moduleName", poModule.getName());
    oNode.put("displayName", PAUtil.translate(poRequest, poModule.getDisplayName(), (ProcedureType)null));

    if(poModule.getDisplayName()!=null && poModule.getDisplayName().trim().length()!=0)
    {
      oNode.put("name", PAUtil.translate(poRequest, poModule.getDisplayName(), (ProcedureType)null));
    }
    else
    {
      oNode.put("name", poModule.getName());
    }
    oNode.put("description", PAUtil.translate(poRequest, poModule.getDescription(), (ProcedureType)null));

    if(poModule instanceof XMLModule)
    {
      XMLModule oXMLModule = (XMLModule)poModule;
      // Only the "dp" category gets a type label and file children. Any other XML category leaves
      // the node childless.
      if(oXMLModule.getCategory()!=null && oXMLModule.getCategory().equals("dp"))
      {
        String sTransId = "PA_TYPE_XML_DP";
        oNode.put("category", oXMLModule.getCategory());
        oNode.put("type", PAUtil.getPAResourceString(poRequest, sTransId));

        FileObj[] aoFiles = oXMLModule.getFileObjs();
        if(aoFiles!=null)
        {
          for(int i=0; i<aoFiles.length; i++)
          {
            FileObj oFile = aoFiles[i];
            if(oFile!=null)
            {
              oNode.addChild(createFileObjNode(poRequest, oFile));
              hasChildren = true;
            }
          }
        }
      }
    }
    else if(poModule instanceof SwlibModule)
    {
      // Building each entity child runs a component-library lookup, so this loop makes one search
      // per entity.
      SwlibModule oSwlibModule = (SwlibModule)poModule;
      oNode.put("type", PAUtil.getPAResourceString(poRequest, "PA_TYPE_SWLIB"));

      List oEntities = oSwlibModule.getEntities();
      if(oEntities != null)
      {
        for(int i=0; i<oEntities.size(); i++)
        {
          Entity oEntity = (Entity)oEntities.get(i);
          if(oEntity!=null)
          {
            oNode.addChild(createEntityNode(poRequest, oEntity));
            hasChildren = true;
          }
        }
      }
    }

    // Only nodes that received at least one child are marked expanded.
    if(hasChildren)
    {
      oNode.setExpandable("expanded");
    }

    return oNode;
  }

  /**
   * Unlike createFileNode, this node gets translated displayName and description keys, each only
   * when the source value is non-null. Its "name" falls back to the bare file name when the
   * display name is blank.
   */
  private SimpleTreeData createFileObjNode(HttpServletRequest poRequest, FileObj poFileObj)
  {
    SimpleTreeData oChild = new SimpleTreeData();
    oChild.setText( poFileObj.getFile().getName());

    oChild.put("filename",poFileObj.getFile().getName());
    if(poFileObj.getDisplayName()!=null)
    {
      oChild.put("displayName",
          PAUtil.translate(poRequest, poFileObj.getDisplayName(), (ProcedureType)null));
    }

    String sName;
    if(poFileObj.getDisplayName()!=null && poFileObj.getDisplayName().trim().length()!=0)
    {
      sName = PAUtil.translate(poRequest, poFileObj.getDisplayName(), (ProcedureType)null);
    }
    else
    {
      sName = poFileObj.getFile().getName();
    }

    oChild.put("name",sName);

    if(poFileObj.getDescription()!=null)
    {
      oChild.put("description", PAUtil.translate(poRequest, poFileObj.getDescription(),
          (ProcedureType)null));
    }

    // listFiles returns null for an I/O error, so such a directory gets no children and is not
    // marked expanded.
    if(poFileObj.getFile().isDirectory())
    {
      File[] aoFileList = poFileObj.getFile().listFiles();
      if(aoFileList!=null)
      {
        for(int i=0; i<aoFileList.length; i++)
        {
          if(aoFileList[i]!=null)
          {
            oChild.addChild(createFileNode(aoFileList[i]));
          }
        }

        oChild.setExpandable("expanded");
      }
    }

    return oChild;
  }

  // Builds a node for a file, recursing into directories.
  private SimpleTreeData createFileNode(File poFile)
  {
    SimpleTreeData oChild = new SimpleTreeData();
    oChild.setText( poFile.getName());
    oChild.put("name", poFile.getName());

    if(poFile.isDirectory())
    {
      // Plain files and subdirectories carry only a name, with no translation or description.
      // Recursion stops at entries that are not directories.
      File[] aoFileList = poFile.listFiles();
      if(aoFileList!=null)
      {
        for(int i=0; i<aoFileList.length; i++)
        {
          if(aoFileList[i]!=null)
          {
            oChild.addChild(createFileNode(aoFileList[i]));
          }
        }

        oChild.setExpandable("expanded");
      }
    }

    return oChild;
  }

  /**
   * Fills display keys from the entity, then adds the "directory" and "filename" keys. It also
   * calls isExistInLibrary, which may set m_bHasConflict and switch the node to the error style.
   */
  private SimpleTreeData createEntityNode(HttpServletRequest poRequest, Entity poEntity)
  {
    SimpleTreeData oChild = new SimpleTreeData();
    oChild.setText( PAUtil.translate(poRequest,poEntity.getName(), (ProcedureType)null));
    oChild.setDescription( PAUtil.translate(poRequest,poEntity.getDescription(), (ProcedureType)null));

    oChild.put("name", PAUtil.translate(poRequest,poEntity.getName(), (ProcedureType)null));
    oChild.put("description",
        PAUtil.translate(poRequest,poEntity.getDescription(), (ProcedureType)null));

    // Add maturity, product, version information
    if (poEntity.getMaturity()!= null)
      oChild.put("maturity", poEntity.getMaturity());

    if (poEntity.getProduct()!= null)
      oChild.put("product",  poEntity.getProduct());

    if (poEntity.getProductVersion()!= null)
      oChild.put("productVersion", poEntity.getProductVersion());

    if (poEntity.getVendor()!= null)
      oChild.put("vendor",   poEntity.getVendor());

    // The type is split on ":" into type and subtype. For "A:B", type is "A" and subType is "B";
    // for "A", subType stays null and no "subType" key is added. Tokens after the second are
    // ignored.
    StringTokenizer st = new StringTokenizer(poEntity.getType(),":");
    String sType = poEntity.getType();
    String sSubType = null;
    if (st.hasMoreTokens())
    {
      sType = st.nextToken();
    }

    if (st.hasMoreTokens())
    {
      sSubType = st.nextToken();
    }

    String sTranslatedType = PAUtil.translate(poRequest, ComponentProperties.class.getName(), sType);
    oChild.put("type",sTranslatedType);

    if (sSubType != null)
    {
      oChild.put("subType",
          PAUtil.translate(poRequest, ComponentProperties.class.getName(), sSubType));
    }

    // Only the first path segment is translated. For "/Root/sub/dir", the tokenizer skips the
    // leading slash and returns "Root", which indexOf finds at 1; the rest, "/sub/dir", is
    // appended to the translated root. A directory with no non-slash segment makes nextToken throw
    // NoSuchElementException.
    String sFullDirectory = poEntity.getDirectory();

    // Get the first node of the directory
    StringTokenizer ststmt=new StringTokenizer(sFullDirectory,"/");
    // Jump over the empty node
    String sRootDirectory=ststmt.nextToken();

    int n=sFullDirectory.indexOf(sRootDirectory);

    // Get the relative location from the directory.
    String sRelativeDirectory=sFullDirectory.substring(n+sRootDirectory.length(),sFullDirectory.length());

    // Get the translated text for the root directory
    String sTranslatedRootDirectory = PAUtil.translate(poRequest, ComponentProperties.class.getName(), sRootDirectory);
    String sDirectory = sTranslatedRootDirectory+sRelativeDirectory;

    // Add the translated Directory to the node
    oChild.put("directory",sDirectory);

    // The value comes from the entity's "filename" parameter. When it is absent, the node shows a
    // translated message and the plain data style instead of a filename.
    String sEntityFilename = getFilename(poEntity);
    if(sEntityFilename!=null)
    {
      oChild.put("filename", sEntityFilename);
      oChild.put("entityFile", sEntityFilename);
    }
    else
    {
      String uploadLaterStr = PAUtil.PATranslate(poRequest,"PA_SWLIB_UPLOAD_NEEDED_MSG");
      oChild.put("entityFile", uploadLaterStr);
      oChild.put("entityFileStyle", "OraDataText");
    }
    // A conflict overrides both styles with the error style, including the one set just above for
    // a missing filename.
    if(isExistInLibrary(poRequest, poEntity))
    {
      m_bHasConflict = true;
      oChild.put("style", "OraErrorNameText");
      oChild.put("entityFileStyle", "OraErrorNameText");
    }

    return oChild;
  }

  /**
   * Returns the value of the first parameter named "filename", or null when there are no
   * parameters or none has that name.
   */
  private static String getFilename(Entity moEntity)
  {
    Entity.ParametersType oParam = moEntity.getParameters();
    if (oParam != null)
    {
      List oParameterList = oParam.getParameter();
      if (oParameterList != null)
      {
        Iterator oIterator = oParameterList.iterator();
        while (oIterator.hasNext())
        {
          Parameter oParameter = (Parameter) oIterator.next();
          if (oParameter.getName().equals("filename"))
          {
            return oParameter.getValue();
          }
        }
      }

    }
    return null;
  }

  /**
   * Searches the library by type, subtype and name pattern. It then rebuilds the entity's display
   * path the same way createEntityNode does and compares it exactly with each result's localized
   * path. A ComponentException is logged and the method returns false, so a failed search shows as
   * no conflict.
   */
  private boolean isExistInLibrary(HttpServletRequest poRequest, Entity poEntity)
  {
    ComponentSearchCriteria oComponentSearchCriteria = new ComponentSearchCriteria();

    StringTokenizer st = new StringTokenizer(poEntity.getType(),":");
    String sType = poEntity.getType();
    String sSubType = null;
    if (st.hasMoreTokens())
    {
      sType = st.nextToken();
    }

    if (st.hasMoreTokens())
    {
      sSubType = st.nextToken();
    }

    oComponentSearchCriteria.setType(sType);// Component type
    oComponentSearchCriteria.setSubType(sSubType); // Component sub-type

    // The entity name is used as a pattern, so the search may return near-matches; the exact path
    // comparison below filters them.
    oComponentSearchCriteria.setNamePattern(poEntity.getName());

    try {
      ComponentManagerFactory oFactory = ComponentManagerFactory.getInstance();
      ComponentManager oCompManager = oFactory.getComponentManager();
      ComponentSummary[] aoComponentsFetched = oCompManager.findComponents(oComponentSearchCriteria);
      if (aoComponentsFetched != null)
      {
        for (int i = 0; i < aoComponentsFetched.length; i++)
        {
          ComponentSummary oComponentSummary = aoComponentsFetched[i];
          String sPath =
            oCompManager.getComponentPath(oComponentSummary.getUrn(),NLSUtil.getClientLocale(poRequest));

          // Get the first node of the directory
          String sFullDirectory = poEntity.getDirectory();
          StringTokenizer ststmt=new StringTokenizer(sFullDirectory,"/");
          // Jump over the empty node
          String sRootDirectory=ststmt.nextToken();
          int n=sFullDirectory.indexOf(sRootDirectory);
          // Get the relative location from the directory.
          String sRelativeDirectory=sFullDirectory.substring(n+sRootDirectory.length(),sFullDirectory.length());
          // Get the translated text for the root directory
          String sTranslatedRootDirectory = PAUtil.translate(poRequest, ComponentProperties.class.getName(), sRootDirectory);
          // The path is the translated root plus the relative directory plus "/" plus the entity
          // name. For directory "/Root/sub" and name "X", it is "<translated Root>/sub/X".
          String sFilename = sTranslatedRootDirectory+sRelativeDirectory+"/"+poEntity.getName();

          // Check for the name match and if there's a match, it's a conflict
          if (sPath!=null &&  sPath.equals(sFilename) )
          {
            return true;
          }
        }
      }
    }
    catch(ComponentException oComponentException)
    {
      // Logged rather than thrown, so the tree still builds and the entity is treated as new.
      LOGGER.error("Error while searching for existing components", oComponentException);
    }

    return false;
  }

  /**
   * Gets a connection from the ConnectionService registered in the session's servlet context, then
   * deploys under the logged-in user's name. setRequestObject must have been called first.
   */
  public void deploy() throws IOException, SQLException
  {
    ConnectionService oConnService = (ConnectionService)
      ServiceUtil.getService(m_oRequest.getSession().getServletContext(), ConnectionService.class.getName());
    Connection oConnection = oConnService.getConnection(m_oRequest);

    if(m_oPARFile!=null)
    {
      m_oPARFile.deploy(oConnection, LoginUtil.getUserName(m_oRequest));
    }
    else
    {
      LOGGER.error("m_oPARFile == null during deploy");
      // The error message is looked up through the request when one is available; otherwise the
      // IOException has no message.
      if(m_oRequest!=null)
      {
        throw new IOException(PAUtil.getPAResourceString(m_oRequest, "PA_ADMIN_INVALID_PAR_PATH_ERR_MSG"));
      }
      else
      {
        throw new IOException();
      }
    }
  }

  /**
   * Runs PARFile.cleanup before deleting the underlying file. An IOException from cleanup is
   * logged and skips the delete.
   */
  public void cleanup()
  {
    try
    {
      if(m_oPARFile!=null)
      {
        m_oPARFile.cleanup();
        if(m_oPARFile.getFile()!=null)
        {
          m_oPARFile.getFile().delete();
        }
      }
    }
    catch(IOException ioe)
    {
      LOGGER.error("Error during cleanup", ioe);
    }
  }

}
