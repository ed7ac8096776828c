package oracle.sysman.db.svc.ui.region.export;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.db.svc.model.region.ExportRegionModel;
import oracle.sysman.emInternalSDK.db.dbprofile.util.DbProfileSwlibUtil;
import oracle.sysman.emInternalSDK.db.dbsvc.DBServiceException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.util.misc.EMWork;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.UrnException;
import oracle.sysman.emSDK.swlib.component.ComponentCategory;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentSubtype;
import oracle.sysman.emSDK.swlib.component.ComponentSummary;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.component.Describeable;
import oracle.sysman.emSDK.swlib.component.StateType;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.search.ANDFilter;
import oracle.sysman.emSDK.swlib.component.search.EntitySearchException;
import oracle.sysman.emSDK.swlib.component.search.Filter;
import oracle.sysman.emSDK.swlib.component.search.SearchManager;
import oracle.sysman.emSDK.swlib.component.search.SearchProperty;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class ExportRgnBackingBean extends EMObject
{
  private String m_targetName = null;
  private String m_targetType = null;
  private List<Map<String, String>> m_dumpList = null;
  private String m_exportName = null;
  private String m_exportDescription = null;
  private Schedule m_schedule = null;
  private boolean m_disableImport = true;
  private boolean m_disableDelete = true;
  private RichTable m_rt = null;
  private ResourceBundle m_rb = null;
  private RichCommandToolbarButton m_ctbImport = null;
  private RichCommandToolbarButton m_ctbDelete = null;
  final private static Logger logger = Logger.getLogger(ExportRgnBackingBean.class);
  private static final String SUBMITTED_STATE = "Submitted";
  
  public ExportRgnBackingBean()
  {
    m_schedule = new Schedule();
    m_disableImport = true;
    m_disableDelete = true;
    m_rb = NLSUtil.getBundle(EMExecutionContext.getExecutionContext().getLocale(),"oracle.sysman.db.svc.ui.DbSvcUiMsg");
  }
  
  public String initExportRgnBackingBean()
  {
    return "success";
  }
  
  public enum REQUEST_TYPE {
    IMPORT, EXPORT, DELETE;

    private static final long serialVersionUID = 1L;
  };
  
  /**
   * Sets the target name and loads the exports already made for it.
   * @param targetName the target name
   */
  public void setTargetName(String targetName)
  {
    m_targetName = targetName;
    try {
      // The search runs as SYSMAN but is scoped to the current EM user's folder. Any failure is
      // only logged, so the list stays as it was.
      EMSecurityContext.getSecurityContext().doWorkAsUser("SYSMAN", new ProfileFetcher(EMExecutionContext.getExecutionContext().getEMUser(), m_targetName));
    }
    catch (Exception e)
    {
      logger.severe("Unable to search profiles. " + e.getMessage(), e);
    }
  }
  
  /**
   * Returns the target name.
   * @return String
   */
  public String getTargetName()
  {
    return m_targetName;
  }
  
  /**
   * Sets the target type.
   * @param targetType the target type of the object
   */
  public void setTargetType(String targetType)
  {
    m_targetType = targetType;
  }

  /**
   * Returns the target type.
   * @return String
   */
  public String getTargetType()
  {
    return m_targetType;
  }
  
  /**
   * Returns the list of exports.
   * @return List<Map<String, String>>
   */
  public List<Map<String, String>> getDumpList()
  {
    return m_dumpList;
  }
  
  /**
   * Submits an export with the entered name, description and schedule.
   * @param de the dialog event
   */
  public void handleScheduleExport(DialogEvent de)
  {
    if (de != null && de.getOutcome().equals(DialogEvent.Outcome.ok))
    {
      // A blank or whitespace-only name is rejected before any request is made.
      if (m_exportName == null || m_exportName.trim().isEmpty())
      {
        addErrorMessage(m_rb.getString("INVALID_EXPORT_NAME"), m_rb.getString("INVALID_EXPORT_NAME_DESC"));
        return;
      }
      try {
        // The request runs as CLOUD_ENGINE_USER and passes the real EM user, which the model uses
        // for the folder.
        EMSecurityContext.getSecurityContext().doWorkAsUser("CLOUD_ENGINE_USER", new ImportExportRequest(m_exportName, m_exportDescription, m_schedule, REQUEST_TYPE.EXPORT, EMExecutionContext.getExecutionContext().getEMUser(), m_targetName, m_targetType));
      }
      catch (Exception e)
      {
        addErrorMessage(m_rb.getString("DBSERV_EXPORT_SUBMIT_ERR"), e.getMessage());
        return;
      }
      // The table row is added locally with the Submitted status so it shows at once. Only the
      // next fetch brings the real state and URN.
      if(m_dumpList == null)
        m_dumpList = new ArrayList<Map<String,String>>();
      
      Map<String, String> export = new HashMap<String, String>();
      export.put("NAME", m_exportName);
      export.put("STATUS", SUBMITTED_STATE);
      export.put("DESCRIPTION", m_exportDescription);
      m_dumpList.add(export);
      if(m_rt != null)
        AdfUtil.addPartialTarget(m_rt);
      // Name and description are cleared only after a successful submit, so the dialog keeps its
      // values on error.
      m_exportName = "";
      m_exportDescription = "";
      addInfoMessage(m_rb.getString("DBSERV_EXPORT_SUBMIT_TEXT"), m_rb.getString("DBSERV_EXPORT_SUBMIT_DESC"));
    }
  }
  
  /**
   * Restores the selected export to the current database.
   * @param de the dialog event
   */
  public void handleRestore(DialogEvent de)
  {
    if (de != null && de.getOutcome().equals(DialogEvent.Outcome.ok))
    {
      // m_rt must be bound by the page before this handler fires.
      RowKeySet keys = m_rt.getSelectedRowKeys();
      if (keys != null && keys.size() != 0)
      {
        Iterator selection = keys.iterator();
        if (selection.hasNext())
        {
          // Only the first selected row is used. Setting the row key makes getRowData return that
          // row.
          m_rt.setRowKey(selection.next());
          Map<String, String> selectedExport = (Map)m_rt.getRowData();
          try {
            // Import sends only the profile name. The URN is not used here.
            EMSecurityContext.getSecurityContext().doWorkAsUser("CLOUD_ENGINE_USER", new ImportExportRequest(selectedExport.get("NAME"), null, null, REQUEST_TYPE.IMPORT, EMExecutionContext.getExecutionContext().getEMUser(), m_targetName, m_targetType));
          }
          catch (Exception e)
          {
            addErrorMessage(m_rb.getString("DBSERV_IMPORT_SUBMIT_ERR"), e.getMessage());
            return;
          } 
        addInfoMessage(m_rb.getString("DBSERV_IMPORT_SUBMIT_TEXT"), m_rb.getString("DBSERV_IMPORT_SUBMIT_DESC"));        
        }
      }
    }
  }

  /**
   * Sets the export name.
   * @param exportName the export name
   */
   public void setExportName(String exportName)
  {
    m_exportName = exportName;
  }

  /**
   * Returns the export name.
   * @return String
   */
  public String getExportName()
  {
    return m_exportName;
  }
  
  /**
   * Sets the export description.
   * @param exportDescription the export description
   */
  public void setExportDescription(String exportDescription)
  {
    m_exportDescription = exportDescription;
  }

  /**
   * Returns the export description.
   * @return String
   */
  public String getExportDescription()
  {
    return m_exportDescription;
  }

  /**
   * Returns the schedule.
   * @return Schedule
   */
  public Schedule getSchedule()
  {
    return m_schedule;
  }

  /**
   * Returns the schedule components to hide.
   * @return String
   */
  public String getHideComponents()
  {
    // These schedule parts are hidden, so an export is scheduled only as a single run.
    return "REPEAT;END;GRACEPERIOD;DURATION;INDEFINITEDURATION;FORDURATION";
  }
  
  /**
   * Sets the export table.
   * @param rt the table
   */
  public void setRt(RichTable rt)
  {
    m_rt = rt;
  }

  /**
   * Returns the export table.
   * @return RichTable
   */
  public RichTable getRt()
  {
    return m_rt;
  }
  
  /**
   * Adds an error message to the faces context.
   * @param msg summary
   * @param desc detail
   */
  private void addErrorMessage(String msg, String desc)
  {
    FacesMessage fm = new FacesMessage();
    fm.setSummary(msg);
    fm.setSeverity(FacesMessage.SEVERITY_ERROR);
    fm.setDetail(desc);
    FacesContext.getCurrentInstance().addMessage(null, fm);
  }
 
  /**
   * Adds an information message to the faces context.
   * @param msg summary
   * @param desc detail
   */
  private void addInfoMessage(String msg, String desc)
  {
    FacesMessage fm = new FacesMessage();
    fm.setSummary(msg);
    fm.setSeverity(FacesMessage.SEVERITY_INFO);
    fm.setDetail(desc);
    FacesContext.getCurrentInstance().addMessage(null, fm);
  }
  
  /**
   * Returns whether the import button is disabled.
   * @return boolean
   */
  public boolean isDisableImport()
  {
    return m_disableImport;
  }
  
  /**
   * Handles the row selection event of the table and enables the buttons
   * that fit the status of the selected export.
   * @param se the selection event
   */
  public void handleRowSelection(SelectionEvent se)
  {
    if (se != null && m_rt.getSelectedRowKeys() != null && m_rt.getSelectedRowKeys().getSize() > 0)
    {
      Object rowkey = m_rt.getSelectedRowKeys().iterator().next();
      m_rt.setRowKey(rowkey);
      Map<String, String> data = (Map)m_rt.getRowData();
      String status = data.get("STATUS");
      // Both buttons start out disabled. Ready enables both, Submitted keeps both disabled, and
      // any other non-empty status enables only delete.
      m_disableImport = true;
      m_disableDelete = true;
      if(status != null && !status.isEmpty())
      {
        if(status.equalsIgnoreCase(StateType.READY.toString()))
        {
          // User can perform both import and delete
          m_disableImport = false;
          m_disableDelete = false;
        }
        else if(status.equalsIgnoreCase(SUBMITTED_STATE))
        {
          // User actually should not have been allowed to click on any buttons
        }
        else
        {
          m_disableImport = true;
          m_disableDelete = false;
        }
      }
    }
  }
  
  /**
   * Deletes the selected export.
   * @param de the dialog event
   */
  public void handleDelete(DialogEvent de)
  {
    if (de != null && de.getOutcome().equals(DialogEvent.Outcome.ok))
    {
      RowKeySet keys = m_rt.getSelectedRowKeys();
      if (keys != null && keys.size() != 0)
      {
        Iterator selection = keys.iterator();
        if (selection.hasNext())
        {
          m_rt.setRowKey(selection.next());
          Map<String, String> selectedExport = (Map)m_rt.getRowData();
          try {
            // Delete is identified by both URN and name. Rows added locally after a submit have no
            // URN until the list is reloaded.
            EMSecurityContext.getSecurityContext().doWorkAsUser("CLOUD_ENGINE_USER", new ImportExportRequest(selectedExport.get("URN"), selectedExport.get("NAME"), REQUEST_TYPE.DELETE, EMExecutionContext.getExecutionContext().getEMUser(), m_targetName, m_targetType));
            // The row is marked inactive locally, and both buttons are disabled so the same export
            // cannot be deleted again before a refresh.
            selectedExport.put("STATUS", StateType.INACTIVE.toString(m_rb.getLocale()));
            m_disableDelete = true;
            m_disableImport = true;
            AdfUtil.addPartialTarget(m_rt);
            // The button bindings must be set, because they are refreshed so their new disabled
            // state shows.
            AdfUtil.addPartialTarget(m_ctbDelete);
            AdfUtil.addPartialTarget(m_ctbImport);
            addInfoMessage(m_rb.getString("DBSERV_DELETE_EXP_SUBMIT_TEXT"), m_rb.getString("DBSERV_DELETE_EXP_SUBMIT_DESC"));        
          }
          catch (Exception e)
          {
            addErrorMessage(m_rb.getString("DBSERV_DELETE_EXP_SUBMIT_ERR"), e.getMessage());
            logger.severe(e.getMessage(), e);
          }
        }
      }
    }
  }
  
  /**
   * Returns whether the delete button is disabled.
   * @return boolean
   */
  public boolean isDisableDelete()
  {
    return m_disableDelete;
  }

  /**
   * Sets the import button.
   * @param ctbImport the button
   */
  public void setCtbImport(RichCommandToolbarButton ctbImport)
  {
    m_ctbImport = ctbImport;
  }

  /**
   * Returns the import button.
   * @return RichCommandToolbarButton
   */
  public RichCommandToolbarButton getCtbImport()
  {
    return m_ctbImport;
  }
  
  /**
   * Sets the delete button.
   * @param ctbDelete the button
   */
  public void setCtbDelete(RichCommandToolbarButton ctbDelete)
  {
    m_ctbDelete = ctbDelete;
  }
  
  /**
   * Returns the delete button.
   * @return RichCommandToolbarButton
   */
  public RichCommandToolbarButton getCtbDelete()
  {
    return m_ctbDelete;
  }
  
  private class ProfileFetcher implements EMWork
  {
    private String ssaUserName = null;
    private String targetName = null;
    private static final String PROFILE_SUB_TYPE = "SUB_DbProfile";
    private static final String ROOT_FOLDER_FOR_PROFILES = "User Created Database Profiles";
    private static final String EXPORT_FOLDER_PREFIX = "EXPORT_";
    private static final String FOLDER_SEP = "/";
    private static final String USER_INITIATED = "USER_INITIATED";
    private final Logger logger = Logger.getLogger(ProfileFetcher.class);

    /**
     * @param user the user whose exports are fetched
     * @param name the target name
     */
    public ProfileFetcher(String user, String name)
    {
      ssaUserName = user;
      targetName = name;
    }
    
    /**
     * Loads the user initiated database profiles exported for the target
     * into the export list.
     */
    public void doWork() throws SQLException, ComponentException, EntitySearchException
    {
      // Builds the library path "User Created Database Profiles/<user>/EXPORT_<target>". For
      // example, user "u1" and target "db1" give "User Created Database Profiles/u1/EXPORT_db1".
      String profileLoc = ROOT_FOLDER_FOR_PROFILES + FOLDER_SEP + ssaUserName + FOLDER_SEP + EXPORT_FOLDER_PREFIX + targetName;
      // The provisioning context is set here, and the finally block below always clears it, even
      // when the search throws.
      DbProfileSwlibUtil.setProvisioningContext(EMSecurityContext.getConnection(), EMExecutionContext.getExecutionContext().getEMUser());
      try {
          ComponentManager cmptManager = ComponentManagerFactory.getInstance().getComponentManager();
          SearchManager srchMgr = ComponentManagerFactory.getInstance().getSearchManager();
          // Returns the last folder on the path, or null when any folder on the path is missing.
          ComponentCategory category = getLeafDirectoryCategory(cmptManager, profileLoc);
          
          // If the export folder is missing, m_dumpList is left unchanged.
          if(category == null)
          {
            return;
          }

          Filter dirFilter = srchMgr.createInDirectoryFilter(category.getUrn().getGuid(), false);
          ComponentSubtype subtype = ComponentType.COMPONENT.getSubtypeFromInternalName(PROFILE_SUB_TYPE);
          List<ComponentSubtype> subTypeList = new ArrayList<ComponentSubtype>();
          subTypeList.add(subtype);
          Filter subTypeFilter = srchMgr.createSubTypeFilter(subTypeList);
          
          SearchProperty sp = srchMgr.createEntityPropertySearchProperty(USER_INITIATED);
          Filter userFilter = srchMgr.createMatchesFilter(sp, String.valueOf(true), false);
          
          ANDFilter andFilter = srchMgr.createANDFilter();

          andFilter.addFilter(dirFilter);
          andFilter.addFilter(subTypeFilter);
          andFilter.addFilter(userFilter);
          
          // Only components under that folder, of the profile subtype and with USER_INITIATED
          // matching "true" are returned.
          ComponentSummary[] cmptsSummary = srchMgr.search((Filter)andFilter, true);

          if(cmptsSummary != null && cmptsSummary.length > 0)
          {
            // The list is replaced, not appended to, so earlier entries are dropped. When the
            // search finds nothing, the previous list is kept.
            m_dumpList = new ArrayList<Map<String, String>>(cmptsSummary.length);
            for(ComponentSummary summary: cmptsSummary)
            {
              Map<String, String> attrs = new HashMap<String, String>(3);
              attrs.put("NAME", summary.getDisplayName());
              attrs.put("DESCRIPTION", summary.getDescription());
              attrs.put("URN", summary.getUrn().toString());
              Date date = summary.getCreatTime();
              // Without a creation time, the date column shows the localized "scheduled export"
              // text.
              String createdOn = m_rb.getString("SCHEDULED_EXPORT");
              if(date != null)
              {
                // A new formatter is made for each row because SimpleDateFormat is not thread
                // safe. It uses the default locale and time zone, not the bundle locale.
                SimpleDateFormat sdf = new SimpleDateFormat("MMM d, yyyy HH:mm:ss z");
                createdOn = sdf.format(date);
              }
              attrs.put("COMPLETED_DATE_TIME", createdOn);
              // The STATUS value is compared with StateType.READY in handleRowSelection, ignoring
              // case.
              attrs.put("STATUS", summary.getState().toString());
              m_dumpList.add(attrs);
            }
          }
      }
      finally 
      {
        ProvisioningRequest.clearContext();
      }
    }
    
    /**
     * Utility method to return category that is leaf (end) for the given directory path
     */
    private ComponentCategory getLeafDirectoryCategory(ComponentManager cmptManager, String folderPath)
      throws ComponentException
    {
      // For example, "a/b/c" gives ["a","b","c"]. Because whitespace is not ignored, an empty
      // segment such as the one in "a//b" stays in the list and matches no folder name.
      List<String> folders = explodeString(folderPath, FOLDER_SEP);
      Map<String, Describeable> existingNodeMap = new HashMap<String, Describeable>();
      ComponentCategory category = cmptManager.getRootCategory();
      Describeable[] children = category.getChildren();
      for (String folderName : folders) 
      {
        // The map holds only the children of the current level, so a name is matched at its own
        // depth and nowhere else.
        existingNodeMap.clear();
        if (children != null && children.length > 0) 
        {
          for (Describeable child : children) 
          {
            // If two children share a display name, the later one wins.
            existingNodeMap.put(child.getDisplayName(), child);
          }
        }

        if (existingNodeMap.containsKey(folderName)) 
        {
          category = cmptManager.getCategory(existingNodeMap.get(folderName).getUrn());
          logger.fine("createDirectories=>category found and its name is: " + category.getDisplayName());
          children = category.getChildren();
        } 
        else 
        {
          // Stops at the first segment that is missing. The caller then gets null.
          return null;
        }
      }
      return category;
    }

    private List<String> explodeString(String str, String sDele)
    {
      return explodeString(str, sDele, false);
    }
    
    /**
     * Splits str on sDele and trims each piece. A null or empty delimiter falls back to a single
     * space, and a null str gives an empty list. Empty pieces are kept unless ignoreWS is true. A
     * trailing delimiter produces no empty final piece.
     */
    private List<String> explodeString(String str, String sDele, boolean ignoreWS)
    {
      String v_sDelim = (sDele != null && !sDele.equals("")) ? sDele : " ";
      int v_iDelimLen = v_sDelim.length();
      List<String> v = new ArrayList<String>();
      int index = -1;
      String sOne;
      String v_str = (null != str) ? str : "";

      while (0 < v_str.length())
      {
        index = v_str.indexOf(v_sDelim, 0);
        sOne = (-1 == index) ? v_str : v_str.substring(0, index);
        sOne = sOne.trim();
        if (isNullOrEmpty(sOne))
        {
          if (!ignoreWS)
          {
            v.add(sOne);
          }
        }
        else
        v.add(sOne);
        // Moves past the whole delimiter so that delimiters longer than one character are handled.
        v_str = (-1 == index) ? "" : v_str.substring(index + v_iDelimLen); 
       }
      return v;
    }

    private boolean isNullOrEmpty(String str)
    {
      if ( str == null || "".equals(str.trim()) )
        return true;
      return false;
    }
  }
  private class ImportExportRequest implements EMWork
  {
    private String m_urn = null;
    private String profileName = null;
    private String profileDesc = null;
    private String ssaUserName = null;
    private String targetName = null;
    private String targetType = null;
    private Schedule schedule = null;
    private REQUEST_TYPE requestType = null;
    private ExportRegionModel exportModel = null;
    
    /**
     * Creates an export or import request.
     * @param name profile name
     * @param desc profile description
     * @param sch schedule
     * @param type request type
     * @param user user name
     * @param tgtName target name
     * @param tgtType target type
     */
    public ImportExportRequest(String name, String desc, Schedule sch, REQUEST_TYPE type, String user, String tgtName, String tgtType)
    {
      profileName = name;
      profileDesc = desc;
      schedule = sch;
      requestType = type;
      ssaUserName = user;
      targetName = tgtName;
      targetType = tgtType;
    }

    /**
     * Creates a request for the profile with the given URN.
     * @param urn profile URN
     * @param profName profile name
     * @param type request type
     * @param user user name
     * @param tgtName target name
     * @param tgtType target type
     */
    public ImportExportRequest(String urn, String profName, REQUEST_TYPE type, String user, String tgtName, String tgtType)
    {
      m_urn = urn;
      profileName = profName;
      requestType = type;
      ssaUserName = user;
      targetName = tgtName;
      targetType = tgtType;
    }

    /**
     * Performs the export, import or delete request.
     */
    public void doWork() throws DBServiceException, SQLException, ComponentException, PropertyException, UrnException, PAFException, EntityException, TargetException, EMCredentialException
    {
      // The model is built lazily, once per request object.
      if(exportModel == null)
        exportModel = new ExportRegionModel(targetName, targetType, ssaUserName);
      if(requestType.equals(REQUEST_TYPE.EXPORT))
      {
        exportModel.exportSchemas(profileName, profileDesc, schedule);
      }
      else if(requestType.equals(REQUEST_TYPE.IMPORT))
      {
        exportModel.importSchemas(profileName);
      }
      else if(requestType.equals(REQUEST_TYPE.DELETE))
      {
        try {
          exportModel.deleteProfile(profileName, m_urn);
        }
        finally 
        {
          // Delete clears the provisioning context itself, even when deletion fails. Export and
          // import do not clear it here.
          ProvisioningRequest.clearContext();
        }          
      }     
    }
  }
}
