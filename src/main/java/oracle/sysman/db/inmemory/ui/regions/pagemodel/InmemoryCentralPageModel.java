/*
 * Builds the state for an in-memory central page, backed by a managed bean, for one database,
 * pluggable database or RAC database target. initializeData works out the heatmap flag, the
 * Exadata and PDB flags, the target dropdown entries and the database version, and keeps
 * repository lookups in the session's CacheManager. Two poll listeners each run once: they flip a
 * flag and stop their poll so deferred regions can render. changeTarget reads a dropdown value
 * built with the two prefixes and redirects the home view to the chosen target.
 */
package oracle.sysman.db.inmemory.ui.regions.pagemodel;

import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.adf.controller.ControllerContext;
import oracle.adf.view.rich.component.rich.RichPoll;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.component.rich.nav.RichCommandLink;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.db.inmemory.model.search.ObjectsSearchModel;
import oracle.sysman.db.inmemory.model.view.heatmap.ImcHeatmapModel;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.event.PollEvent;

public class InmemoryCentralPageModel extends EMObject 
{

  private static final Logger m_log = Logger.getLogger(InmemoryCentralPageModel.class);
  /**
   * Dropdown values are a prefix plus a target name, so changeTarget can recover both type and
   * name from a single string.
   */
  public static final String rac_targetPrefix = "rac_database" + "@_@@_";
  public static final String db_targetPrefix = "oracle_database" + "@_";
  
  private boolean isExadata = false;
  
  public void setIsExadata (boolean isExadata) {
      this.isExadata = isExadata; 
  }
  
  public boolean isExadata () {
     return this.isExadata;     
  }
  
  
  
  
  /**
   * Both poll intervals start positive so the poll listeners fire after the page renders;
   * heatmapEnabled starts null so initializeData computes it once.
   */
  public InmemoryCentralPageModel()
  {
    pageLoaded = false;
    drilldownAvailable = false;
    pollInterval = 1000;
    pollIntervalDrillDown = 3000;
    heatmapEnabled = null;
  }

  private boolean m_isPdbTarget = false;

  /**
   * Must run before the dropdown getters are read, since it fills allTargets,
   * currentTargetSelection and dbVersion; any exception is logged and leaves whatever was set up
   * to that point.
   */
  public void initializeData() 
  {
    try
    {
      String tn = getTargetName();
      String tt = getTargetType();
      // A heatmap flag that is already set, even false, is never recomputed; racPdb is also only
      // looked up inside this first-time branch.
      if (heatmapEnabled == null)
      {
        if ("oracle_pdb".equals(tt))
        {
          heatmapEnabled = false;
          racPdb = ObjectsSearchModel.isRacPdb(getTargetName(), getTargetType());
        }
        else
          heatmapEnabled = ImcHeatmapModel.getHeatMap(getTargetName(),getTargetType());
      }
      
      // racPdb is false here unless the PDB branch above ran in this call or it was set through
      // setRacPdb.
      if ("rac_database".equals(tt) || racPdb )
      {
    	  isExadata = ObjectsSearchModel.isExadata(getTargetName(), getTargetType());
      }
      if("oracle_pdb".equals(tt))
      {
    	  m_isPdbTarget=true;
      }
      // Uses the same prefixes as the dropdown entries so the current target shows as selected;
      // for example, database DB1 becomes "oracle_database@_DB1".
      currentTargetSelection = "rac_database".equals(getTargetType())? rac_targetPrefix + getTargetName() : db_targetPrefix + getTargetName();
      allTargets = new ArrayList<SelectItem>();
      
      FacesContext context = FacesContext.getCurrentInstance();                            
      HttpServletRequest request = ((HttpServletRequest)context.getExternalContext().getRequest());     
      HttpSession session = request.getSession(true);
      CacheManager cacheManager = (CacheManager)ServiceUtil.getService(session.getServletContext(), "oracle.sysman.emSDK.svc.cache.CacheManager");
      
      String racTn = "";
      
      // A single-instance database or PDB looks up its parent RAC name; a RAC target is its own
      // parent, and any other type leaves racTn empty so no dropdown is built.
      if ("oracle_database".equals(tt) || "oracle_pdb".equals(tt))
      {
        String parentKey = tn + "_RacDbParent";
        racTn = (String)cacheManager.getCachedObject(parentKey);
        if (racTn == null)
        {
          racTn = getRacDbTargetName(tn);
          // getRacDbTargetName returns an empty string when no parent is found, and that empty
          // value is cached too, so the lookup is not repeated while it stays cached.
          if (racTn != null)
            cacheManager.setCachedObject(parentKey, racTn, 15*60*1000l);
        }
      }
      else if ("rac_database".equals(tt))
        racTn = tn;


      if (racTn != null && !racTn.isEmpty())
      {
        String allInstancesKey = racTn + "_AllInstances";
        allTargets = (List)cacheManager.getCachedObject(allInstancesKey);
        // An empty cached list is treated like a miss, and a fresh list must be assigned first
        // because populateAllInstancesDropdown appends to the allTargets field.
        if (allTargets == null || allTargets.isEmpty())
        {
          allTargets = new ArrayList<SelectItem>();
          populateAllInstancesDropdown(racTn);
          cacheManager.setCachedObject(allInstancesKey, allTargets, 15*60*1000l);
        }
      }
      
      String  versionKey = tn + "_imcDBVersion";
      dbVersion = (String) cacheManager.getCachedObject(versionKey);
      
      if(dbVersion == null)
      {
        dbVersion = findDBVersion(tn, tt);
        if(dbVersion != null)
          cacheManager.setCachedObject(versionKey, dbVersion, 15*60*1000l);                
      }
      
    }
    catch(Exception e)
    {
      m_log.severe(e.getMessage(), e);
    }
  }
  

  /**
   * Finds the RAC database that contains the named instance through the cluster_contains
   * association. It takes the first name in sorted order and returns an empty string when there is
   * no match or the query fails.
   */
  private String getRacDbTargetName(String dbTargetName)
  {
    PreparedStatement stmt = null;
    ResultSet result = null;
    String racDbTargetName = "";
    
    try 
    {

      EMConnection repConn = (EMConnection)getConnection();


      stmt = repConn.prepareStatement("SELECT rac_db.target_name "+ 
                                      "FROM  GC_ASSOC_INSTANCES rac_to_db_assoc,"+
                                      " mgmt_targets rac_db ,"+
                                      "mgmt_targets rac_instance"+
                                      "   WHERE   rac_instance.target_name = ?"+ 
                                      " and (rac_instance.target_type  in ('oracle_database','oracle_pdb')"+
                                      " )   AND rac_to_db_assoc.assoc_type  = 'cluster_contains'"+ 
                                      "   AND rac_to_db_assoc.source_me_guid = rac_db.target_guid"+ 
                                      "   AND rac_to_db_assoc.dest_me_guid = rac_instance.target_guid"+ 
                                      "   AND rac_db.target_type = 'rac_database'"+ 
                                      "   ORDER BY 1");
      stmt.setString(1, dbTargetName); 
      result = stmt.executeQuery();

      if (result != null)
        if (result.next())
          racDbTargetName = result.getString(1);
    }
    
    catch(SQLException sqe) {
        m_log.warning(sqe.getMessage(), new Object[0]); }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
    
    return racDbTargetName;
  }
  
  /**
   * Appends to allTargets the RAC database itself first, then each member database or PDB in name
   * order. Each value carries its type prefix for changeTarget. On SQLException, whatever was
   * added so far stays in the list.
   */
  private void populateAllInstancesDropdown(String racDbTn)
  {
    PreparedStatement stmt = null;
    ResultSet result = null;
    
    try 
    {

      EMConnection repConn = (EMConnection)getConnection();

      stmt = repConn.prepareStatement("SELECT rac_instance.target_name "+
                                      "FROM  GC_ASSOC_INSTANCES rac_to_db_assoc, mgmt_targets rac_db ,mgmt_targets rac_instance "+
                                      "  WHERE   rac_db.target_name = ? "+
                                      "and rac_db.target_type = 'rac_database' "+
                                      "  AND rac_to_db_assoc.assoc_type  = 'cluster_contains' "+
                                      "  AND rac_to_db_assoc.source_me_guid = rac_db.target_guid "+
                                      "  AND rac_to_db_assoc.dest_me_guid = rac_instance.target_guid "+
                                      "  AND rac_instance.target_type  in ('oracle_database','oracle_pdb') "+
                                      "  ORDER BY 1");
      stmt.setString(1, racDbTn); 
      result = stmt.executeQuery();

      if (result != null)
      {
        SelectItem t = new SelectItem();
        t.setLabel(racDbTn);
        t.setValue(rac_targetPrefix + racDbTn);
        allTargets.add(t);
          
        while (result.next()) 
        {
          String memTn = result.getString(1);
          t = new SelectItem();
          t.setLabel(memTn);
          t.setValue(db_targetPrefix + memTn );
          allTargets.add(t);
        }
      }
    }
    
    catch(SQLException sqe) {
      m_log.warning(sqe.getMessage(), new Object[0]); }
    finally
    {
      JDBCUtil.close(stmt, result);
    }

  }
  /**
   * Runs on the first poll only: a negative interval stops the poll once it is re-rendered, and
   * the spinner panel, when bound, is re-rendered to show the loaded content.
   */
  public void refreshData(PollEvent event)
  {
    if (!pageLoaded) 
    {
      pageLoaded = true;
      pollInterval = -1;
      AdfFacesContext.getCurrentInstance().addPartialTarget((RichPoll)event.getSource());
      if (spinnerPanel != null)
        AdfFacesContext.getCurrentInstance().addPartialTarget(spinnerPanel);
    }
  }
  /**
   * Same one-shot pattern as refreshData, for the slower drill-down poll; it re-renders the
   * objects summary link so it shows as available.
   */
  public void refreshDrilldownData(PollEvent event)
  {
    if (!drilldownAvailable) 
    {
      drilldownAvailable = true;
      pollIntervalDrillDown = -1;
      AdfFacesContext.getCurrentInstance().addPartialTarget((RichPoll)event.getSource());
      if(objectsSummaryLink != null)
        AdfFacesContext.getCurrentInstance().addPartialTarget(objectsSummaryLink);
    }
  }
  
  public void changeTarget(ValueChangeEvent ve)
  {
    String newValue = (String)ve.getNewValue();
    String targetType = newValue.substring(0,newValue.indexOf("@"));
    // both target prefixes are 17 characters long
    String targetName = newValue.substring(17);
    Map<String,String> queryParams = new HashMap<String,String>();
    queryParams.put("target",targetName);
    queryParams.put("type",targetType);

    String viewId = "db-inmemory-home";
    FacesContext fctx = FacesContext.getCurrentInstance();
    ExternalContext ectx = fctx.getExternalContext();
    ControllerContext controllerCtx = null;
    controllerCtx = ControllerContext.getInstance();
    
    String activityURL = controllerCtx.getGlobalViewActivityURL(viewId);
    // Any query string already on the activity URL is dropped so that only the new target and type
    // parameters are sent.
    int indexOfQ = activityURL.indexOf("?");
    if (indexOfQ > -1)
      activityURL = activityURL.substring(0,indexOfQ);
    
    try {
      ectx.redirect(URLUtil.appendQueryParams(activityURL, queryParams));
    } catch (IOException e) {
      m_log.severe(e.getMessage(),e);
    }
  }
  
  /**
   * Reads the target's Version property from the repository; it returns an empty string when no
   * row matches or the query fails.
   */
  private String findDBVersion(String targetName, String targetType)
  {
    String version = "";
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      EMConnection conn = (EMConnection)getConnection();
      stmt = conn.prepareStatement("select property_value from mgmt$target_properties where target_name = ? and target_type = ? and property_name = 'Version'");
      
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      rs = stmt.executeQuery();
      if(rs.next())
        version = rs.getString(1);
      
    }
    catch(SQLException e)
    {
      m_log.severe(e.getMessage(), e);
    }
    finally 
    {
      JDBCUtil.close(stmt, rs);
    }
    return version;
  }

  public Integer getPollInterval()
  {
    return pollInterval;
  }

  public void setPageLoaded(boolean pageLoaded)
  {
    this.pageLoaded = pageLoaded;
  }

  public boolean isPageLoaded()
  {
    return pageLoaded;
  }

  public void setPollIntervalDrillDown(Integer pollIntervalDrillDown)
  {
    this.pollIntervalDrillDown = pollIntervalDrillDown;
  }

  public Integer getPollIntervalDrillDown()
  {
    return pollIntervalDrillDown;
  }

  public void setDrilldownAvailable(boolean drilldownAvailable)
  {
    this.drilldownAvailable = drilldownAvailable;
  }

  public boolean isDrilldownAvailable()
  {
    return drilldownAvailable;
  }

  public void setObjectsSummaryLink(RichCommandLink objectsSummaryLink)
  {
    this.objectsSummaryLink = objectsSummaryLink;
  }

  public RichCommandLink getObjectsSummaryLink()
  {
    return objectsSummaryLink;
  }

  public void setHeatmapEnabled(Boolean heatmapEnabled)
  {
    this.heatmapEnabled = heatmapEnabled;
  }

  public Boolean getHeatmapEnabled()
  {
    return heatmapEnabled;
  }

  private Boolean heatmapEnabled;
  private boolean pageLoaded;
  private Integer pollInterval;
  private boolean drilldownAvailable;
  private Integer pollIntervalDrillDown;
  private RichCommandLink objectsSummaryLink;
  private RichPanelGroupLayout spinnerPanel;
  private List<SelectItem> allTargets;
  private boolean targetsAvailable;
  private String currentTargetSelection;
  private boolean racPdb;
  private String dbVersion;

  public void setSpinnerPanel(RichPanelGroupLayout spinnerPanel)
  {
    this.spinnerPanel = spinnerPanel;
  }

  public RichPanelGroupLayout getSpinnerPanel()
  {
    return spinnerPanel;
  }

  public void setAllTargets(List<SelectItem> allTargets)
  {
    this.allTargets = allTargets;
  }

  public List<SelectItem> getAllTargets()
  {
    return allTargets;
  }

  public void setCurrentTargetSelection(String currentTargetSelection)
  {
    this.currentTargetSelection = currentTargetSelection;
  }

  public String getCurrentTargetSelection()
  {
    return currentTargetSelection;
  }

  /**
   * Derived from allTargets, so targetsAvailable itself is never read; it is true only when a RAC
   * dropdown was built.
   */
  public boolean isTargetsAvailable()
  {
    return (allTargets != null && !allTargets.isEmpty());
  }

  public void setRacPdb(boolean racPdb)
  {
    this.racPdb = racPdb;
  }

  public boolean isRacPdb()
  {
    return racPdb;
  }

  public String getDbVersion()
  {
    return dbVersion;
  }

  public void setDbVersion(String dbVersion)
  {
    this.dbVersion = dbVersion;
  }
  
  /**
   * True only after initializeData has seen an oracle_pdb target type.
   */
  public boolean isPdbTarget()
  {
	  return m_isPdbTarget;
  }
}
