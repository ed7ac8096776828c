/*
 * Supplies the database home page with ADDM findings for one target: a findings count, the latest
 * task ID, a link to the findings page and table rows as maps keyed by column name. Target name,
 * type, version and up state are fixed at construction. Findings are read lazily from the
 * management repository into a cached HDMTaskCommonAttributes, by either the regular ADDM load or
 * the spotlight load, and the row list built from it is cached too. The regular and spotlight
 * table builders share both caches, so the first builder called on an instance decides what later
 * calls return.
 */
package oracle.sysman.db.homepage.ui;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.patch.dpIntg.DBIntgUtils;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rsc.inst.HDMMsg;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.perf.bean.hdm.HDMFindingsDataSource;
import oracle.sysman.emo.perf.bean.hdm.HDMFindingsUIDataSource;
import oracle.sysman.emo.perf.bean.hdm.HDMResultsInitializer;
import oracle.sysman.emo.perf.bean.hdm.HDMTaskCommonAttributes;

public class DbHomePageAddmBean
{
  private String m_targetName = null;
  private String m_targetType = null;
  private String m_dbVersion = null;
  private boolean m_isTargetUp = false;
  /**
   * Null until a repository load succeeds; the getters treat null as no ADDM data, and each of
   * them that loads tries again while it stays null.
   */
  private HDMTaskCommonAttributes m_addmAttributes = null;
  /**
   * Rows built by either table builder, one map per finding keyed by the names the page binds to;
   * null until a build runs.
   */
  private ArrayList<HashMap> m_addmFindingsTableDS = null;
  private static final Logger m_log = Logger.getLogger("dbhome.ui"); //$NON-NLS-1$
  
  public DbHomePageAddmBean(String target, String type, String  dbVersion, boolean isTargetUp)
  {
    m_targetName = target;
    m_targetType = type;    
    m_dbVersion = dbVersion;
    m_isTargetUp = isTargetUp;
  }
  
  /**
   * Returns 0 when the findings could not be loaded, otherwise the size of the loaded findings
   * list.
   */
  public int getAddmFindingsCount()
  {
    getAddmData();
    if (m_addmAttributes == null)
      return 0;
    else
      return m_addmAttributes.m_findingsList.size();
  }
    
  /**
   * Returns "-1" when nothing could be loaded, so the link built from it still carries a task_id
   * parameter.
   */
  public String getAddmFindingsTaskId()
  {
    getAddmData();
    if (m_addmAttributes == null)
      return "-1";
    else
      return m_addmAttributes.m_taskID;
  }
      
  /**
   * Builds the link to the ADDM findings page for this target; the task_id comes from
   * getAddmFindingsTaskId, so this call may trigger a repository load.
   */
  public String getAddmFindingsDest()
  {
    String url = "/console/database/instance/hdm";
    HashMap<String, String> props = new HashMap<String, String>();
    props.put("event", "view");
    props.put("target", m_targetName);
    props.put("type", m_targetType);
    props.put("dbPageNum", "1");
    props.put("task_id", getAddmFindingsTaskId());    
    return URLUtil.getURL(url, props);
  }  
  
  /**
   * Fetches only while m_addmAttributes is null. The attributes object is assigned only after the
   * repository calls succeed, so if a call throws, nothing is cached and the next call tries again.
   */
  private void getAddmData()
  {
    if (m_addmAttributes == null)
    {
      EMConnection repoConn = null;

      try
      {
        repoConn = (EMConnection) EMSecurityContext.getConnection();
        HDMTaskCommonAttributes attrs = new HDMTaskCommonAttributes();
        String targetGuid = DBIntgUtils.getTargetGuid(repoConn, m_targetName, m_targetType);
        HDMResultsInitializer.initializeHDMFromRepository(attrs, targetGuid, repoConn, m_dbVersion);
        m_addmAttributes = attrs;
      }
      catch(SQLException e)
      {
        m_log.severe("DbHomePageAddmBean:getAddmData SQLException", e);
      }
      catch (Exception e)
      {
        m_log.severe("DbHomePageAddmBean:getAddmData Exception", e);
      }
      finally
      {
        // Runs on success and on failure, so the connection obtained above is closed even when the
        // GUID lookup or the findings load throws.
        JDBCUtil.close(repoConn);
      }
    }
  }
  
  /**
   * Spotlight counterpart of getAddmData with the same assign-on-success pattern, but it fills the
   * shared attributes with spotlight findings, and it does nothing if getAddmData has already
   * filled them.
   */
  private void getAddmSpotlightData()
  {
    if (m_addmAttributes == null)
    {
      try
      {
        // The try-with-resources closes the connection, and the outer catch also logs any
        // exception thrown while closing it.
        try (EMConnection repoConn = (EMConnection) EMSecurityContext.getConnection()) {
          HDMTaskCommonAttributes attrs = new HDMTaskCommonAttributes();
          String targetGuid = DBIntgUtils.getTargetGuid(repoConn, m_targetName, m_targetType);
          HDMResultsInitializer.initializeAddmSpotlightFindings(attrs, targetGuid, repoConn, m_targetName, m_targetType);
          m_addmAttributes = attrs;
        }
      }
      catch (Exception e)
      {
        m_log.severe("DbHomePageAddmBean:getAddmSpotlightData Exception", e);
      }
    }
  }
  
  /**
   * Built once and cached; getAddmData runs first so the findings list and task ID are in place
   * before the data sources wrap them. Any exception is logged and the method returns whatever the
   * cache holds.
   */
  public List getAddmFindingsTableDS()
  {
    if (m_addmFindingsTableDS == null)
    {
      getAddmData();
      try (EMConnection repoConn = (EMConnection) EMSecurityContext.getConnection()) {           
        boolean isRac = false;
        int racInstCount = 0;
        // Only a rac_database target is flagged as RAC and has its member count read; other types
        // pass false and 0 to the data source.
        if ("rac_database".equals(m_targetType)) {
          isRac = true;
          racInstCount = RacTargetUtil.getCompsCount(repoConn, m_targetName, m_targetType);
        }          
           
        Locale locale = EMExecutionContext.getExecutionContext().getLocale();
        HttpServletRequest request = (HttpServletRequest) ((FacesContext.getCurrentInstance().getExternalContext().getRequest()));
        ResourceBundle bundle = ResourceBundle.getBundle(HDMMsg.class.getName(), locale);
        HDMFindingsDataSource ds = new HDMFindingsDataSource(m_addmAttributes.m_findingsList, bundle, true);
        ds.setLocale(locale);
        ds.setVersion(m_dbVersion);
        ds.setTaskCount(m_addmAttributes.m_taskCount);
        ds.setRac(isRac);
        ds.setTotalInstanceCount(racInstCount);
        ds.setShowAllFindings(false);
        
        // The UI wrapper supplies display text and link URLs for the same row indexes as the raw
        // source; setInstDown gets the inverse of the constructor's up flag.
        HDMFindingsUIDataSource uids = new HDMFindingsUIDataSource(ds, bundle, true);
        uids.setContextPath("");
        uids.setTargetName(m_targetName);
        uids.setTargetType(m_targetType);
        uids.setTaskID(m_addmAttributes.m_taskID);
        uids.setInstDown(!m_isTargetUp);
                      
        m_addmFindingsTableDS = new ArrayList<HashMap>();
                
        // Target name and type are appended to each link so the linked page opens on the same
        // target.
        HashMap<String, String> tgtprops = new HashMap<String, String>();
        tgtprops.put("target", m_targetName);
        tgtprops.put("type", m_targetType);
            
        // One map per data-source row: impact cells come from the raw source, while name,
        // affected-instance and occurrence cells and their links come from the UI wrapper.
        for (int i=0; i<ds.getRowCount(); i++) {
          HashMap<String, Object> row = new HashMap<String, Object>();        
          row.put("impactpercent", ds.getDataAt(i, 0));
          row.put("impactpercentval", ds.getImpactPctAt(i));
          row.put("findingname", uids.getDataAt(i, 1));
          row.put("findingnameurl", URLUtil.appendQueryParams(uids.getUrlAt(i, 1), tgtprops)); 
          row.put("affectedinst", uids.getDataAt(i, 2));
          row.put("occurrences", uids.getDataAt(i, 5));
          row.put("occurrencesurl", URLUtil.appendQueryParams(uids.getUrlAt(i, 5), tgtprops));
            
          m_addmFindingsTableDS.add(row);
        }  
        
      }
      catch (Exception e)
      {
        m_log.severe("DbHomePageAddmBean:getAddmFindingsTableDS Exception", e);
      }
    }
        
    return m_addmFindingsTableDS;
  }
  
  /**
   * Shares the row cache with getAddmFindingsTableDS, so if that table was built first on this
   * instance its rows are returned unchanged. Spotlight rows carry category, overall impact and
   * frequency with its finding count, and link both the name and frequency cells with the target
   * appended.
   */
  public List getAddmSpotlightFindingsTableDS()
  {
    if (m_addmFindingsTableDS == null)
    {
      try {
        getAddmSpotlightData();
        
        Locale locale = EMExecutionContext.getExecutionContext().getLocale();
        ResourceBundle bundle = ResourceBundle.getBundle(HDMMsg.class.getName(), locale);
        HDMFindingsDataSource ds = new HDMFindingsDataSource(m_addmAttributes.m_findingsList, bundle, true, true);
        ds.setLocale(locale);
        ds.setShowAllFindings(false);
        
        HDMFindingsUIDataSource uids = new HDMFindingsUIDataSource(ds, bundle, true);
        uids.setContextPath("");
        uids.setTargetName(m_targetName);
        uids.setTargetType(m_targetType);
        uids.setInstDown(!m_isTargetUp);
        uids.setTaskID(m_addmAttributes.m_taskID);
        
        m_addmFindingsTableDS = new ArrayList<HashMap>();
        HashMap<String, String> tgtprops = new HashMap<String, String>();
        tgtprops.put("target", m_targetName);
        tgtprops.put("type", m_targetType);
            
        for (int i=0; i<ds.getRowCount(); i++) {
          HashMap<String, Object> row = new HashMap<String, Object>();          
          row.put("categoryADDMSpotlight", ds.getDataAt(i, 0));
          row.put("findingnameADDMSpotlight", uids.getDataAt(i, 1));
          row.put("findingnameADDMSpotlightUrl", URLUtil.appendQueryParams(uids.getUrlADDMSpotlightAt(i, 1), tgtprops));
          row.put("overImpactADDMSpotlightVal", uids.getDataAt(i, 2));
          row.put("overImpactADDMSpotlight", ds.getOverallImpactAt(i));
          row.put("frequencyADDMSpotlight", uids.getDataAt(i, 3));
          row.put("frequencyFindingCountADDMSpotlight", ds.getFrequencyFindingCountADDMSpotlightAt(i));
          row.put("frequencyADDMSpotlightUrl", URLUtil.appendQueryParams(uids.getUrlADDMSpotlightAt(i, 3), tgtprops));
          
          m_addmFindingsTableDS.add(row);
        }
        
      } catch (Exception e)
      {
        m_log.severe("DbHomePageAddmBean:getAddmSpotlightFindingsTableDS Exception", e);
      }
    }
    
    
    return m_addmFindingsTableDS;
  }
  
  /**
   * True when no findings could be loaded; otherwise the occurrences column shows only when the
   * loaded task count is a non-empty string.
   */
  public boolean getOccurrencesColumnVisible()
  {
    getAddmData();
    if (m_addmAttributes == null)
      return true;
    else
      return (m_addmAttributes.m_taskCount != null
              && !m_addmAttributes.m_taskCount.equals(""));
  }
}
