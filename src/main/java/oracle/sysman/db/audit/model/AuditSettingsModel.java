/*
 * Holds the state behind the audit settings, audit trail and audit policy pages for one target,
 * found by the target name and type. initializeData fills most fields at once from the audit
 * trail, audit policy and schedule services and from a purge job model. The lazy initialize
 * methods and the change methods reload single parts later. Actions such as enabling a policy or
 * moving the trail tablespace go to a service and are followed by a reload of the affected fields,
 * so the getters show the database state after each action. Many database errors are logged and
 * swallowed, leaving fields at their prior values, while loadUnifiedAuditFiles records its
 * failures in the exception and throwable fields for the page to read.
 */
package oracle.sysman.db.audit.model;

import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.audit.DbUtil;
import oracle.sysman.db.audit.RscUtil;
import oracle.sysman.db.audit.bean.AuditPolicy;
import oracle.sysman.db.audit.bean.BaseBean;
import oracle.sysman.db.audit.bean.LastArchiveTimestamp;
import oracle.sysman.db.audit.bean.PurgeJob;
import oracle.sysman.db.audit.bean.Tablespace;
import oracle.sysman.db.audit.service.AuditPolicyService;
import oracle.sysman.db.audit.service.AuditTrailService;
import oracle.sysman.db.pa.bean.ScheduleInfo;
import oracle.sysman.db.pa.service.PolicyService;
import oracle.sysman.emSDK.agent.MetricID;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMCollectionResult;
import oracle.sysman.emSDK.agent.datacollection.collectionvalue.CollectionValue;
import oracle.sysman.emSDK.agent.comm.TMCommException;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang.time.StopWatch;
import org.apache.log4j.Category;

/**
 *  Audit model class for Audit Settings and Trail home page.
 */

public class AuditSettingsModel extends EMObject {

  /**
   * A single log4j category shared by every instance; its debug lines trace each loaded value, so
   * enabling debug on it shows what the pages received.
   */
  private static final Category s_log = Category.getInstance("db.auditSettings") ;

  /**
   * Stays true until initializeData asks the trail service; if that query throws, it keeps this
   * default.
   */
  private boolean auditFeatureAcc = true;

  public void setAuditFeatureAcc( boolean auditFeatureAcc )
  {
    this.auditFeatureAcc = auditFeatureAcc;
  }

  public boolean isAuditFeatureAcc()
  {
    return auditFeatureAcc;
  }

  /**
   * The fields from here to throwable are filled by initializeData or the lazy loaders and stay
   * null until then, so their getters can return null before initialization.
   */
  private String auditTrailType = null;
  /**
   * Both counters are reset to zero and rebuilt in the same loop as the enabled and disabled
   * lists, so after a successful load each count equals its list size.
   */
  private Short enabledPolicies = null, disabledPolicies = null;
  private String lastUnifiedArchivedOn = null, lastUnifiedPurgedOn = null ;
  /**
   * The size formatting below reads this value as megabytes.
   */
  private Double noOfUnifiedOSFiles = null ;
  private String sizeOfUnifiedOSFiles = null ;
  private String unifiedAuditTrailLocation = null ;

  private List<Object[]> auditTrailCountByComponent = null;
  private List<Object[]> auditTrailCountByPolicy = null;
  private List<AuditPolicy> auditPolicies = null;
  private List<AuditPolicy> enabledAuditPolicies = null;
  private List<AuditPolicy> disabledAuditPolicies = null;
  private List<LastArchiveTimestamp> lastArchiveTimestamps = null;
  private List<LastArchiveTimestamp> lastPugeLst = null;
  private List<Tablespace> tablespaces = null;
  private List <String> availableRoles = null;
  /**
   * Stays false unless initializeData asks the policy service; isEqualOrAbove_12_2 unboxes it.
   */
  private Boolean equalOrAbove_12_2 = false;
  /**
   * Null until loadUnifiedAuditFiles runs, then false on success and true on any failure.
   * throwable holds the cause and a later success does not clear it, so read it only while this
   * flag is true.
   */
  private Boolean exception = null;
  private String exceptionMsg = null;
  private Throwable throwable = null;
  /**
   * Derived from the purge job lists in setPurgeJobs; the public setters can overwrite these
   * counts until the next setPurgeJobs call.
   */
  private int noOfEnabledPurgeJobs;
  private int noOfDisabledPurgeJobs;
  private List<PurgeJob> enabledPurgeJobs = null;
  private List<PurgeJob> disabledPurgeJobs = null;
  /**
   * Together with isRootContainer, caches the root container check so DbUtil is asked once per
   * instance unless this flag is reset.
   */
  private boolean containerInfoInitialized = false;
  private boolean isRootContainer = false;
  private boolean  m_cdb = false;
  /**
   * These are the defaults for the archive timestamp and cleanup calls; resetSetArchiveTimeData
   * restores the same values, so keep the two in step when changing a default.
   */
  private String containerOption = "DBMS_AUDIT_MGMT.CONTAINER_CURRENT";
  private String auditType = "DBMS_AUDIT_MGMT.AUDIT_TRAIL_UNIFIED"; 
  private String instanceNumber = "1";
  /**
   * Null until initializeData or resetSetArchiveTimeData builds it from the database clock.
   */
  private ScheduleInfo scheduleInfo  = null;
  private boolean RACEnv = false; 
  /**
   * Filled by initializeData with zero-based instance indexes as strings.
   */
  private List <String> instList = new ArrayList<String>();
  private String cleanUpInterval = ""; 
  /**
   * Stays true until initAuditCleanUpInitialized asks the service about the current auditType and
   * containerOption.
   */
  private boolean auditCleanUpInitialized =  true; 



  /**
   * Main constructor
   */

  public AuditSettingsModel() {

    // Only logs. The target name and type must be set before any initialize method, because every
    // service lookup uses them.
    s_log.info("AuditSettingsModel.AuditSettingsModel: Starting");

    s_log.info("AuditSettingsModel.AuditSettingsModel: Finished");

  }

  /**
   * initialize data from audit trail service
   */

  public void initializeData ()  {

    s_log.info("AuditSettingsModel.initializeData: Starting") ;

    // Service instances are looked up by target name and type on each call rather than held in
    // fields, so each method works against the model's current target.
    AuditTrailService ats = AuditTrailService.getInstance(getTargetName(), getTargetType()) ;
    AuditPolicyService aps = AuditPolicyService.getInstance(getTargetName(),getTargetType());
    PolicyService paPolicyService  = PolicyService.getInstance(getTargetName(),getTargetType()); 
    // The schedule starts at the database's current date. Its zone ID is the database time zone
    // with "UTC " in front, so a returned zone of "+05:30" gives "UTC +05:30".
    scheduleInfo = new ScheduleInfo(paPolicyService.getSysDate()); 
    scheduleInfo.setTimeZoneID("UTC " + paPolicyService.getDBTimeZone());
    // These environment checks run outside the try, so they happen even if the audit trail queries
    // below fail.
    RACEnv = aps.isRACEnvironment(); 
    m_cdb   = aps.isCDBEnvironment();
    equalOrAbove_12_2 = aps.isEqualOrAbove_12_2();
    int noOfInstances = aps.getNumberOfInstances();
    // For 3 instances this adds "0", "1" and "2"; the list is appended to, not replaced.
    for(int i = 0 ; i < noOfInstances; i ++) {
      instList.add(String.valueOf(i));
    }
    // An SQLException anywhere in this block skips every later step. Fields loaded after the
    // failing call keep their previous values, and setPurgeJobs does not run.
    try {
      /* Initialize values from audit Trail Service */
      auditFeatureAcc = ats.isAuditFeatureAccessible();
      auditTrailType = ats.getAuditTrailType() ;
      auditPolicies = aps.getAll();
      // The counters are reset before the split loop so a reload does not add to old counts.
      enabledPolicies = 0;
      disabledPolicies = 0;
      enabledAuditPolicies = new ArrayList<AuditPolicy>(10) ;
      disabledAuditPolicies = new ArrayList<AuditPolicy>(10) ;

      /* ---- Begin: Initialize Audit Policy List information ----*/

      /* Audit Policies information will be retrieved in initializeAuditPolicyData() *
       * when data is refreshed from Audit Policies page.                    */
      s_log.debug("AuditSettingsModel.initializeData: auditTrailType - " + auditTrailType);
      s_log.debug("AuditSettingsModel.initializeData: auditPolicies.size() - " + auditPolicies.size());
      // Each policy goes to exactly one list based on getIsEnabled, so the two counts add up to
      // auditPolicies.size().
      for (AuditPolicy tempAuditPolicy : auditPolicies) {
        if (tempAuditPolicy.getIsEnabled()) {
          enabledPolicies++;
          enabledAuditPolicies.add(tempAuditPolicy);
        } else {
          disabledPolicies++;
          disabledAuditPolicies.add(tempAuditPolicy);
        }
      }

      s_log.debug("AuditSettingsModel.initializeData: enabledPolicies - " + enabledPolicies);
      s_log.debug("AuditSettingsModel.initializeData: disabledPolicies - " + disabledPolicies);
      /* ---- End: Initialize Audit Policy List information ---- */

      /* ---- Begin: Initialize Audit Trail data ---- */

      lastUnifiedArchivedOn = ats.getLastUnifiedArchivedDate() ;
      // The archive and purge dates are stored as returned; the getters later swap the text "null"
      // for NOT_SET.
      lastUnifiedPurgedOn = ats.getLastUnifiedPurgedDate();
      noOfUnifiedOSFiles = ats.getNoOfUnifiedOSAuditFiles() ;
      /* If the unified OS audit trail files takes up more than 1GB, then use GB for file size */
      if (noOfUnifiedOSFiles > 1024) { // 1GB = 1024MB
    	  // Only values strictly greater than 1024 switch to GB. 2048 becomes "2.0 GB" and 1536
    	  // becomes "1.5 GB", while 1024 stays "1024.0 MB" and 512 becomes "512.0 MB".
    	  sizeOfUnifiedOSFiles = Double.toString((double)noOfUnifiedOSFiles/1024) + " GB" ; 
       } else {
    	  sizeOfUnifiedOSFiles = Double.toString((double)noOfUnifiedOSFiles) + " MB" ; 
       }   
              
      // The first counts come from the service's no-argument queries; the change...Duration
      // methods later replace them with queries for a chosen number of days.
      auditTrailCountByComponent = ats.getAuditTrailByComponentSql();
      auditTrailCountByPolicy =  ats.getAuditTrailByPolicySql();
      // Loaded here so the debug lines below and the tablespace getters can find the audit trail
      // tablespace.
      tablespaces = ats.getTablespaces() ;
      availableRoles = aps.getRoleList();

      s_log.debug("AuditSettingsModel.initializeData: lastUnifiedArchivedOn - " + lastUnifiedArchivedOn);
      s_log.debug("AuditSettingsModel.initializeData: lastUnifiedPurgedOn - " + lastUnifiedPurgedOn);
      s_log.debug("AuditSettingsModel.initializeData: noOfUnifiedOSFiles - " + noOfUnifiedOSFiles);
      s_log.debug("AuditSettingsModel.initializeData: auditTrailTablespace - " + getAuditTrailTablespace());
      s_log.debug("AuditSettingsModel.initializeData: auditTrailTablespaceUsed - " + getAuditTrailTablespaceUsed());
      s_log.debug("AuditSettingsModel.initializeData: auditTrailCountByComponent - " + auditTrailCountByComponent);
      s_log.debug("AuditSettingsModel.initializeData: auditTrailCountByPolicy - " + auditTrailCountByPolicy);
      /* ---- End: Initialize Audit Trail data ---- */

      /* Get purge jobs initialize lists */
      setPurgeJobs();
      

    } catch (SQLException sqle) {
      // Only the message and stack trace are logged; the page sees whatever fields were set before
      // the failure.
      s_log.error(sqle.getMessage(), sqle);
    }
    
    s_log.info("AuditSettingsModel.initializeData: Finished");
  }

  /*Reset to default values */

  public void resetSetArchiveTimeData(){
    // Restores the same defaults as the field initializers and builds a fresh schedule from the
    // database clock. This discards any values entered for the archive timestamp and cleanup
    // forms.
    containerOption  = "DBMS_AUDIT_MGMT.CONTAINER_CURRENT";
    auditType  = "DBMS_AUDIT_MGMT.AUDIT_TRAIL_UNIFIED";
    instanceNumber = "1";
    PolicyService paPolicyService  = PolicyService.getInstance(getTargetName(),getTargetType());
    scheduleInfo = new ScheduleInfo(paPolicyService.getSysDate());
    scheduleInfo.setTimeZoneID("UTC " + paPolicyService.getDBTimeZone());
    cleanUpInterval  = "";
    auditCleanUpInitialized = true;

  }
  
  
  /**
   * For Audit Policies page
   * Initialize audit policy page information
   */

  public void initializeAuditPolicyData ()  {

    s_log.info("AuditSettingsModel.initializeAuditPolicyData: Starting") ;
    // Refreshes only the trail type and the policy split, using the same steps as initializeData;
    // trail counts, tablespaces and purge jobs are left alone. The enable, disable and delete
    // methods call this after each change.
    AuditTrailService ats = AuditTrailService.getInstance(getTargetName(), getTargetType()) ;
    AuditPolicyService aps = AuditPolicyService.getInstance(getTargetName(),getTargetType());

    try {  

      auditTrailType = ats.getAuditTrailType() ;
      auditPolicies = aps.getAll();
      // The counters are reset so the loop below rebuilds them from the fresh policy list.
      enabledPolicies = 0;
      disabledPolicies = 0;
      enabledAuditPolicies = new ArrayList<AuditPolicy>(10) ;
      disabledAuditPolicies = new ArrayList<AuditPolicy>(10) ;


      s_log.debug("AuditSettingsModel.initializeAuditPolicyData: auditTrailType - " + auditTrailType);
      s_log.debug("AuditSettingsModel.initializeAuditPolicyData: auditPolicies.size() - " + auditPolicies.size());

      for (AuditPolicy tempAuditPolicy : auditPolicies) {
        if (tempAuditPolicy.getIsEnabled()) {
          enabledPolicies++;
          enabledAuditPolicies.add(tempAuditPolicy);
        } else {
          disabledPolicies++;
          disabledAuditPolicies.add(tempAuditPolicy);
        }
      }

      s_log.debug("AuditSettingsModel.initializeAuditPolicyData: enabledPolicies - " + enabledPolicies);
      s_log.debug("AuditSettingsModel.initializeAuditPolicyData: disabledPolicies - " + disabledPolicies);
    }catch (SQLException sqle) {
      s_log.error(sqle.getMessage(), sqle);
    }
    s_log.info("AuditSettingsModel.initializeAuditPolicyData: Finished");

  }

  
  /**
   * Returns Audit Trail Type
   * @return
   */
  
  public String getAuditTrailType(){
    return auditTrailType;
  }
  


  @Override
  public String toString() {

    try
    {
      // BeanUtils.describe calls every readable property getter. That runs service and DbUtil
      // queries such as getObjOwners and isCDBRoot, and it can replace the archive and purge dates
      // with NOT_SET text. Any failure falls back to the superclass toString.
      return (BeanUtils.describe(this).toString());
    }
    catch (Throwable t)
    {
      s_log.warn("Exception while converting bean values to string in toString() using BeanUtils", t);
      return super.toString();
    }
  }

  /**
   * @return the enabledPolicies
   */
  public Short getEnabledPolicies() {
    return enabledPolicies;
  }

  /**
   * @return the disabledPolicies
   */
  public Short getDisabledPolicies() {
    return disabledPolicies;
  }

  /**
   * @return the lastUnifiedArchivedOn
   */
  public String getLastUnifiedArchivedOn() {
    // A service value of the text "null", in any case, is replaced by the bundle's NOT_SET text
    // and stored back, so later calls return that text directly; a real null is returned as is.
    if (("null").equalsIgnoreCase(lastUnifiedArchivedOn)) {
      lastUnifiedArchivedOn = RscUtil.getBundleString("NOT_SET");
    }
    return lastUnifiedArchivedOn;
  }

  /**
   * @return the lastUnifiedPurgedOn
   */
  public String getLastUnifiedPurgedOn() {
    // Applies the same replacement as the archive date getter.
    if (("null").equalsIgnoreCase(lastUnifiedPurgedOn)) {
      lastUnifiedPurgedOn = RscUtil.getBundleString("NOT_SET");
    }
    return lastUnifiedPurgedOn;
  }

  /**
   * @return the noOfUnifiedOSFiles
   */
  public Double getNoOfUnifiedOSFiles() {
    return noOfUnifiedOSFiles;
  }
  
  
  /**
   * @return the sizeOfUnifiedOSFiles
   */
  public String getSizeOfUnifiedOSFiles() {
    return sizeOfUnifiedOSFiles;
  }

  /**
   * @return the unifiedAuditTrailLocation
   */
  public String getUnifiedAuditTrailLocation() {
    return unifiedAuditTrailLocation;
  }

  /**
   * @return the auditTrailTablespace
   */
  public String getAuditTrailTablespace() {
    // Returns the name of the first tablespace in list order that is flagged as used by audit. It
    // returns null when tablespaces is not loaded or none is flagged.
    if (tablespaces != null) {
      for (Tablespace tablespace : tablespaces) {
        if (tablespace.isUsedByAudit()) {
          return tablespace.getTablespace();
        }
      }
    }
    
    return null;
  }

  /**
   * @return the auditTrailTablespaceUsed
   */
  public Float getAuditTrailTablespaceUsed() {
    // Scans the list the same way as getAuditTrailTablespace, so with the same list loaded the
    // name and usage describe one tablespace.
    if (tablespaces != null) {
      for (Tablespace tablespace : tablespaces) {
        if (tablespace.isUsedByAudit()) {
          return tablespace.getTablespaceUsed(); 
        }
      }
    }

    return null;
  }

  /**
   * @return the auditTrailCountByComponent
   */

  public List<Object[]> getAuditTrailCountByComponent() {
    return auditTrailCountByComponent;
  }

  /**
   * @return the auditTrailCountByPolicy
   */
  public List<Object[]> getAuditTrailCountByPolicy() {
    return auditTrailCountByPolicy;
  }
  /**
   * @return auditPolicies
   */
  public List<AuditPolicy> getAuditPolicies() {
    return auditPolicies;
  }

  /**
   * @return lastArchiveTimestamps
   */
  public List<LastArchiveTimestamp> getLastArchiveTimestamps() {
    return lastArchiveTimestamps;
  }

  /**
   * Loads only when nothing is cached.
   */
  public Boolean initializeLastArchiveTimestamps() {
    return initializeLastArchiveTimestamps(false);
  }
  
  /**
   * Reloads when the list is null or empty, or when force is true, so an empty result is fetched
   * again on the next call. It returns false only when the query throws, which leaves the previous
   * list in place, and true otherwise.
   */
  public Boolean initializeLastArchiveTimestamps(boolean force) {
    // Only initialize if null or empty, unless forced
    if (lastArchiveTimestamps == null || lastArchiveTimestamps.size() < 1  || force) {
      s_log.debug("AuditSettingsModel.initializeLastArchiveTimestamps(): Initializing new lastArchiveTimestamps.");
      try {
        AuditTrailService ats = AuditTrailService.getInstance(getTargetName(), getTargetType());
        lastArchiveTimestamps = ats.getLastArchiveTimestamps();
      } catch (SQLException sqle) {
        s_log.error(sqle.getMessage(), sqle);
        return false;
      }
    }
    return true;
  }

  /* Reloads the last unified archive time */

  public void initializeLastArchiveTime() {

      // Refreshes only the value behind getLastUnifiedArchivedOn, for example after
      // setLastArchiveTime; if the query fails, the old value stays.
      try {
        AuditTrailService ats = AuditTrailService.getInstance(getTargetName(), getTargetType());
        lastUnifiedArchivedOn = ats.getLastUnifiedArchivedDate() ;
      } catch (SQLException sqle) {
        s_log.error(sqle.getMessage(), sqle);
       }


  }

  /**
   * Loads the last purge list once. Unlike the timestamps loader it has no force option, so a
   * non-empty list is kept until setLastPugeLst replaces it, and a failure is only logged.
   */
  public void initializePurgeLst() {

    // Initializing lastPurge
    if (lastPugeLst == null || lastPugeLst.size() < 1) {
      s_log.debug("AuditSettingsModel.initializePurgeLst(): Initializing new Purge.");
      try {
        AuditTrailService ats = AuditTrailService.getInstance(getTargetName(), getTargetType());
        lastPugeLst = ats.getLastPurge();
      } catch (SQLException sqle) {
        s_log.error(sqle.getMessage(), sqle);
      }
    }
  }
  
  /**
   * @return tablespaces
   */
  public List<Tablespace> getTablespaces() {
    return tablespaces;
  }

  /**
   * Lazy loading of tablespaces
   */
  public Boolean initializeTablespaces (Boolean refreshCache) {
    // Only initialize if null or empty, unless a refresh is requested
    if (refreshCache || tablespaces == null || tablespaces.size() < 1) {
      // refreshCache is tested first, so true reloads even a populated list. The method returns
      // false when the query throws and keeps the previous list.
      s_log.debug("AuditSettingsModel.initializeTablespaces(): Initializing new tablespaces.");
      try {
        AuditTrailService ats = AuditTrailService.getInstance(getTargetName(), getTargetType());
        tablespaces = ats.getTablespaces();
      } catch (SQLException sqle) {
        s_log.error(sqle.getMessage(), sqle);
        return false;
      }
    }
    return true;
  }

  /**
   * If setTablespace throws, the exception reaches the caller and the cached list is not reloaded.
   */
  public void changeAuditTrailTablespace(String tablespace, BaseBean.DbAuditTrailType dbAuditTrailType)  throws SQLException {
    
    AuditTrailService ats = AuditTrailService.getInstance(getTargetName(), getTargetType()) ;
    ats.setTablespace(tablespace, dbAuditTrailType);
    
    /* Need to refresh tablespace information as user might have choosen a new tablespace */
    tablespaces = ats.getTablespaces() ;
  }
  
  /**
   * Replaces the by-policy counts with the service's query for noOfDays; an SQLException
   * propagates and the old counts stay.
   */
  public void changeAuditTrailByPolicyDuration(Byte noOfDays) throws SQLException {
    AuditTrailService ats = AuditTrailService.getInstance(getTargetName(), getTargetType()) ;
    auditTrailCountByPolicy = ats.getAuditTrailByPolicySql(noOfDays);
  }
  
  /**
   * Works like the by-policy variant, but for the by-component counts.
   */
  public void changeAuditTrailByComponentDuration(Byte noOfDays) throws SQLException {
    AuditTrailService ats = AuditTrailService.getInstance(getTargetName(), getTargetType()) ;
    auditTrailCountByComponent = ats.getAuditTrailByComponentSql(noOfDays);
  }

  private EMSecurityContext secContext = null ;

  /**
   * Asks the trail service to load the unified audit files. It then reads column "BIN_FILE_SIZE"
   * of the first row of metric "sizeOfOSAuditFiles" through a client built from the service's
   * agent URL.
   */
  public void loadUnifiedAuditFiles() throws SQLException  {
	  
	s_log.debug("AuditSettingsModel.loadUnifiedAuditFiles(): IN ");
	StopWatch timer = new StopWatch();
    timer.start();

    String emdUrl = null;
    String fileCount = "BIN_FILE_SIZE" ;
    String metricName = "sizeOfOSAuditFiles";

    try
    {
    	// Cleared before the work so a later success resets an earlier failure flag; throwable
    	// itself is not cleared.
    	exception = false;
    	
    	AuditTrailService ats = AuditTrailService.getInstance(getTargetName(), getTargetType()) ;
    	ats.loadUnifiedAuditFiles() ;
    	emdUrl = ats.getEmdUrl() ; 
    	
    	s_log.debug("AuditSettingsModel.loadUnifiedAuditFiles(): emdUrl - " + emdUrl);
    	 
    	TMClient tc = TMClientFactory.getTMClient(emdUrl) ;
	      
	    TargetID targetId = TargetID.generateID(getTargetType(), getTargetName());      
	    MetricID metricId = MetricID.generateID(targetId, metricName);           
	    TMCollectionResult tr = tc.getMetricCollectionResult(metricId);
	      
	    // Only the first row of the collection result is read.
	    CollectionValue cv = tr.getColumnValue(tr.getRow(0), fileCount);
	      
	    noOfUnifiedOSFiles = cv.collectionNumberValue().doubleValue();
	    
	    /* If the unified OS audit trail files takes up more than 1GB, then use GB for file size */
	    if (noOfUnifiedOSFiles > 1024) { // 1GB = 1024MB
	  	  // Uses the same MB to GB formatting as initializeData.
	  	  sizeOfUnifiedOSFiles = Double.toString((double)noOfUnifiedOSFiles/1024) + " GB" ; 
	    } else {
	  	  sizeOfUnifiedOSFiles = Double.toString((double)noOfUnifiedOSFiles) + " MB" ; 
	    }
	    
	    s_log.debug("AuditSettingsModel.loadUnifiedAuditFiles(): noOfUnifiedOSFiles - " + noOfUnifiedOSFiles) ; 
   }
    catch (TMCommException ce)
    {
      // The catch blocks run from most specific to most general, as Java requires, and differ only
      // in log text. Each one sets exception and keeps the cause in throwable for the page.
      s_log.error("AuditSettingsModel.loadUnifiedAuditFiles(): CommException while executing metric " + metricName + " on emdUrl - " + emdUrl, ce);
      exception = true;
      throwable = ce;
    }
    catch (SQLException sqle)
    {
      s_log.error("AuditSettingsModel.loadUnifiedAuditFiles(): SQLException while executing metric " + metricName + " on emdUrl - " + emdUrl, sqle);
      exception = true;
      throwable = sqle;
    }
    catch (Exception e)
    {
      s_log.error("AuditSettingsModel.loadUnifiedAuditFiles(): Exception while executing metric " + metricName + " on emdUrl - " + emdUrl, e);
      exception = true;
      throwable = e;
    }
    catch (Throwable t)
    {
      s_log.error("AuditSettingsModel.loadUnifiedAuditFiles(): Throwable while executing metric " + metricName + " on emdUrl - " + emdUrl, t);
      exception = true;
      throwable = t;
    }
    finally
    {
    	// The stopwatch is never stopped, so toString reports the time elapsed up to this point.
    	String elapsed = timer.toString();
        s_log.debug("AuditSettingsModel.noOfOSAuditFiles.run(): Method execution time - " + elapsed);
    }
      
    s_log.debug("AuditSettingsModel.loadUnifiedAuditFiles(): OUT ") ;
     
  }
  
  
  /**
   * @param auditPolicyName name of the audit policy
   * @return the audit policy with the given name, or null on error
   */

  public AuditPolicy getAuditPolicy(String auditPolicyName ) {

    AuditPolicyService aps = AuditPolicyService.getInstance(getTargetName(),getTargetType());
    AuditPolicy ap = null;

    try{
      ap = aps.getAuditPolicy(auditPolicyName); 
    }catch (SQLException e) {
      s_log.error( "Exception occurred while accessing AuditPolicy for " + auditPolicyName + e);
    }
    return ap;
  }

  public List<String> getObjOwners()
  {
    ArrayList<String> ownersList = null;
    AuditPolicyService aps = AuditPolicyService.getInstance(getTargetName(), getTargetType());
    try
    {
      // The service's list is cast to ArrayList, so this relies on the service returning that
      // type; null is returned when the query throws.
      ownersList = (ArrayList<String>)aps.getObjectOwnersList();
    }
    catch (SQLException sqle)
    {
      s_log.error(sqle.getMessage(), sqle);
    }
    return ownersList;
  }

  public List<String> getObjOwners(String search, boolean selectOracleBase)
  {
    ArrayList<String> ownersList = null;
    AuditPolicyService aps = AuditPolicyService.getInstance(getTargetName(), getTargetType());
    try
    {
      // Works like the no-argument form, passing the search text and the selectOracleBase flag to
      // the service.
      ownersList = (ArrayList<String>)aps.getObjectOwnersList(search, selectOracleBase);
    }
    catch (SQLException sqle)
    {
      s_log.error(sqle.getMessage(), sqle);
    }
    return ownersList;
  }


  /*------------------------------------
      Audit Policy related methods
  -------------------------------------*/
  
  public void enablePolicy(AuditPolicy enabledPolicy)  throws SQLException{
    // The policy change runs first. If it throws, the exception reaches the caller and nothing is
    // reloaded; otherwise initializeAuditPolicyData rebuilds the enabled and disabled lists and
    // counts.
    AuditPolicyService aps = AuditPolicyService.getInstance(getTargetName(),getTargetType());
    aps.enablePolicy(enabledPolicy);
    initializeAuditPolicyData();
  }
  
  public void disablePolicy(String auditPolicyName)  throws SQLException{
    AuditPolicyService aps = AuditPolicyService.getInstance(getTargetName(),getTargetType());
    // The list is reloaded only after the service call returns.
    aps.disablePolicy(auditPolicyName);
    initializeAuditPolicyData();
  }

  public void deletePolicy(String auditPolicy)  throws SQLException{
    AuditPolicyService aps = AuditPolicyService.getInstance(getTargetName(),getTargetType());
    // After a delete, the reload drops the policy from whichever list held it.
    aps.deletePolicy(auditPolicy);
    initializeAuditPolicyData();
  }
  
  public void setException(Boolean exception)
  {
    this.exception = exception;
  }

  public Boolean getException()
  {
    return exception;
  }

  public Throwable getThrowable()
  {
    return throwable;
  }

  public void setThrowable(Throwable t)
  {
    throwable = t;
  }

  public void setNoOfEnabledPurgeJobs(int noOfEnabledPurgeJobs) {
    this.noOfEnabledPurgeJobs = noOfEnabledPurgeJobs;
  }

  public int getNoOfEnabledPurgeJobs() {
    return noOfEnabledPurgeJobs;
  }

  public void setNoOfDisabledPurgeJobs(int noOfDisabledPurgeJobs) {
    this.noOfDisabledPurgeJobs = noOfDisabledPurgeJobs;
  }

  public int getNoOfDisabledPurgeJobs() {
    return noOfDisabledPurgeJobs;
  }

  /**
   * Builds a separate PurgeJobModel for the same target, loads it and splits its jobs by
   * getIsEnabled into fresh lists. The counts then come from the list sizes, so 3 enabled jobs and
   * 1 disabled job give 3 and 1.
   */
  public void setPurgeJobs()
  {
    enabledPurgeJobs = new ArrayList<PurgeJob>(10);
    disabledPurgeJobs = new ArrayList<PurgeJob>(10);
    PurgeJobModel pjModel = new PurgeJobModel();
    pjModel.setTargetName(getTargetName());
    pjModel.setTargetType(getTargetType());
    pjModel.initializeData();
    List<PurgeJob> allPurgeJobs = pjModel.getPurgeJobs();
    for (PurgeJob pj : allPurgeJobs)
    {
      if (pj.getIsEnabled())
      {
        enabledPurgeJobs.add(pj);
      }
      else
      {
        disabledPurgeJobs.add(pj);
      }
    }
    noOfEnabledPurgeJobs = enabledPurgeJobs.size();      
    noOfDisabledPurgeJobs = disabledPurgeJobs.size();      
  }
  
  public List<PurgeJob> getEnabledPurgeJobs()
  {
    return enabledPurgeJobs;
  }
  
  public List<PurgeJob> getDisabledPurgeJobs()
  {
    return disabledPurgeJobs;
  }
  
  public List<AuditPolicy> getEnabledAuditPolicies() {
    return enabledAuditPolicies;
  }

  /**
   * @return the disabledAuditPolicies
   */
  public List<AuditPolicy> getDisabledAuditPolicies() {
    return disabledAuditPolicies;
  }
  
  public boolean isCDBRoot()
  {
    // Asks DbUtil on every call, unlike isRootContainer, which caches the answer.
    return DbUtil.isRootContainer(getTargetName(), getTargetType());
  }
  
  //Getter setter for the last purge list
  public void setLastPugeLst(List<LastArchiveTimestamp> lastPugeLst) {
    this.lastPugeLst = lastPugeLst;
  }
  public List<LastArchiveTimestamp> getLastPugeLst() {
    return lastPugeLst;
  }
  public boolean isRootContainer()
  {
    // The first call stores DbUtil's answer and marks it initialized;
    // setContainerInfoInitialized(false) makes the next call ask again.
    if (!isContainerInfoInitialized())
    {
      setRootContainer(DbUtil.isRootContainer(getTargetName(), getTargetType()));
      setContainerInfoInitialized(true);
    }
    return isRootContainer;
  }
  
  public void setContainerInfoInitialized(boolean containerInfoInitialized) {
    this.containerInfoInitialized = containerInfoInitialized;
  }
  public boolean isContainerInfoInitialized() {
    return containerInfoInitialized;
  }
  public void setRootContainer(boolean isRootContainer) {
    this.isRootContainer = isRootContainer;
  }
  private HttpServletRequest getRequest()
  {
    // Reads the servlet request from the JSF context bound to the calling thread, so this works
    // only while a faces request is being handled.
    FacesContext fc = FacesContext.getCurrentInstance();
    ExternalContext extContext = fc.getExternalContext();
    HttpServletRequest request = (HttpServletRequest)extContext.getRequest();
    return request;
  }
  
  public String getIsCDB() {
    // Returns the CDB flag set by initializeData as the text "true" or "false".
    return Boolean.toString(m_cdb);
  }

  public boolean isCdb() {
      return m_cdb;
  }
  
  public void setAuditType(String auditType) {
    this.auditType = auditType;
  }
  public String getAuditType() {
    return auditType;
  }
  public void setInstanceNumber(String instanceNumber) {
    this.instanceNumber = instanceNumber;
  }
  public String getInstanceNumber() {
    return instanceNumber;
  }
  public void setScheduleInfo(ScheduleInfo scheduleInfo) {
    this.scheduleInfo = scheduleInfo;
  }
  public ScheduleInfo getScheduleInfo() {
    return scheduleInfo;
  }
  public void setRACEnv(boolean RACEnv) {
    this.RACEnv = RACEnv;
  }
  public boolean isRACEnv() {
    return RACEnv;
  }
  public void setInstList(List<String> instList) {
    this.instList = instList;
  }
  public List<String> getInstList() {
    return instList;
  }
  public void setContainerOption(String containerOption) {
    this.containerOption = containerOption;
  }
  
  public String getContainerOption() {
    return containerOption;
  }
  /**
   * Passes the current form fields straight to the policy service, so auditType, instanceNumber,
   * containerOption and scheduleInfo must be set first. scheduleInfo is null until initializeData
   * or resetSetArchiveTimeData runs, and RACEnv and m_cdb are false until initializeData runs.
   */
  public void setLastArchiveTime() throws SQLException {
    AuditPolicyService aps = AuditPolicyService.getInstance(getTargetName(),getTargetType());
    aps.setLastArchiveTimestamp(auditType,scheduleInfo,RACEnv,m_cdb ,instanceNumber,containerOption);
  }
  public void initAuditCleanUp() throws SQLException {
    // Uses cleanUpInterval as entered; calling initAuditCleanUpInitialized afterwards refreshes
    // auditCleanUpInitialized for the same audit type and container option.
    AuditTrailService ats = AuditTrailService.getInstance(getTargetName(), getTargetType()) ;
    ats.initAuditCleanUp(auditType,containerOption,cleanUpInterval,m_cdb);
  }
  public void initAuditCleanUpInitialized( ) {
    // Overwrites the flag with the service's answer for the current auditType and containerOption,
    // so set those first.
    AuditTrailService ats = AuditTrailService.getInstance(getTargetName(), getTargetType()) ;
    auditCleanUpInitialized = ats.isAuditCleanUpInitialized(auditType, containerOption,m_cdb );
  }
  public void setCleanUpInterval(String cleanUpInterval) {
    this.cleanUpInterval = cleanUpInterval;
  }
  public String getCleanUpInterval() {
    return cleanUpInterval;
  }
  public void setAuditCleanUpInitialized(boolean auditCleanUpInitialized) {
    this.auditCleanUpInitialized = auditCleanUpInitialized;
  }
  public boolean isAuditCleanUpInitialized() {
    return auditCleanUpInitialized;
  }
  public void setAvailableRoles(List<String> availableRoles) {
    this.availableRoles = availableRoles;
  }
  public List<String> getAvailableRoles() {
    return availableRoles;
  }
  
  public String getUtcCurrentTime(){
    // Formats the current moment in UTC with the client locale, as a short month name, then day,
    // year and a 24-hour time, followed by " UTC". A new SimpleDateFormat is built on each call
    // because that class holds mutable state.
    Date now = new Date();
    DateFormat df = new SimpleDateFormat("MMM dd, yyyy HH:mm:ss",NLSUtil.getClientLocale());
    df.setTimeZone(TimeZone.getTimeZone("UTC"));
    return df.format(now)+ " UTC";
  }
  
  public boolean isEqualOrAbove_12_2() {
    // Unboxes the Boolean set by initializeData; it returns false until then.
    return equalOrAbove_12_2;
  }
  
}
