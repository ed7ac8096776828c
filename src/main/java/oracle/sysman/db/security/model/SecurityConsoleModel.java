/*
 * Builds and caches the data access objects behind a database security console page, each tied to
 * either the target database connection or the repository connection. initializeData runs first,
 * on a thread that has a live FacesContext, to save the version flags, both connections, the
 * Locale and the FacesContext as fallbacks. initializeAllComponents then builds every object, and
 * may run where those per-request lookups return null. Each setter swallows its own failure and
 * records a localized message under a category key in a shared error map. The getters rebuild an
 * object lazily whenever it is still null.
 */
package oracle.sysman.db.security.model;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.faces.application.ViewHandler;
import javax.faces.component.UIViewRoot;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.LoginController;
import oracle.sysman.db.audit.bean.PurgeJob;
import oracle.sysman.db.audit.model.AuditSettingsModel;
import oracle.sysman.db.audit.model.PurgeJobModel;
import oracle.sysman.db.security.pojo.ADMSDao;
import oracle.sysman.db.security.pojo.AuditSettingDao;
import oracle.sysman.db.security.pojo.DBLinkDao;
import oracle.sysman.db.security.pojo.DVDao;
import oracle.sysman.db.security.pojo.DataMaskingDao;
import oracle.sysman.db.security.pojo.DataRedactionDao;
import oracle.sysman.db.security.pojo.InitParamDao;
import oracle.sysman.db.security.pojo.OLSDao;
import oracle.sysman.db.security.pojo.SQLNetDao;
import oracle.sysman.db.security.pojo.SecPolChgsByCtgryDao;
import oracle.sysman.db.security.pojo.TDEDao;
import oracle.sysman.db.security.pojo.TargetDao;
import oracle.sysman.db.security.pojo.UserAccountsDao;
import oracle.sysman.db.security.pojo.VPDDao;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;

import org.apache.log4j.Category;

/**
 * Holds one cached instance per security area plus the fallbacks and flags that let the setters
 * work away from the request thread; most setters follow the same fallback, build,
 * record-on-failure pattern.
 */
public class SecurityConsoleModel extends EMObject {
  private static final Category s_log = Category.getInstance(SecurityConsoleModel.class);
  /**
   * Maps a category key such as "DV", "OLS", "PurgeJobs" or "Main" to a localized message; a later
   * failure under the same key replaces the earlier one, and the map stays null until
   * initialization or a first failure creates it.
   */
  private HashMap errors = null;
  private DVDao dvDao = null;
  private OLSDao olsDao = null;
  private TDEDao tdeDao = null;
  private VPDDao vpdDao = null;
  private DBLinkDao dbLinkDao = null;
  private SQLNetDao sqlNetDao = null;
  private InitParamDao  initParamDao = null;
  private DataMaskingDao dataMaskingDao = null;
  private UserAccountsDao userAccountsDao = null;
  private AuditSettingDao auditSettingDao = null;
  private SecPolChgsByCtgryDao secPolChgsByCtgryDao = null;
  private TargetDao targetDao = null;

  // For Audit Policy Management
  private AuditSettingsModel auditSettingsModel = null;
  /**
   * Filled only by setPurgeJobs, which partitions the purge jobs by their enabled flag.
   */
  private List<PurgeJob> enabledPurgeJobs = null;
  private List<PurgeJob> disabledPurgeJobs = null;
  /**
   * Set from the list sizes in setPurgeJobs, but only when the purge job model returns a non-null
   * list.
   */
  private int noOfEnabledPurgeJobs, noOfDisabledPurgeJobs;
  
  // Thread to initialize data
  private Thread thread = null;

  private ADMSDao admsDao = null;
  // Plugin for data redaction summary
  private DataRedactionDao dataRedactionSummary = null;

  //Backup Connection in case it is null when initializing the data from the sub-thread
  private EMConnection connBackup = null;
  /**
   * Saved by initializeData and used by the repository-based setters whenever getConnection
   * returns null.
   */
  private Connection reposBackup = null;
  //Backup Locale in case it is null when initializing the data from the sub-thread
  private Locale locale = null; 
  // Backup FacesContext in case it is null when initializing the data from the sub-thread
  private FacesContext facesContext = null;
  
  // true once all data has been loaded
  private Boolean finishedLoading = null;
  
  // Database Version 12.1 or higher
  private static final String DB_VERSION_12_OR_HIGHER = "12.1";
  /**
   * Stays false until initializeData reads it from a non-null connection; getAuditSettingDao
   * consults this cached value rather than asking the connection again.
   */
  private boolean isDBVersion12OrHigher = false;

  // Database Version 12102 or higher
  private static final String DB_VERSION_12102_OR_HIGHER = "12.1.0.2";
  private boolean isDBVersion12102OrHigher = false;
  
  // Data Redaction for Database Version 11204 or higher
  private static final String DB_VERSION_11204_OR_HIGHER = "11.2.0.4";
  /**
   * Gates setDataRedactionDao, so without a prior successful initializeData no data redaction
   * object is ever built.
   */
  private boolean isDBVersion11204OrHigher = false;
 
  public SecurityConsoleModel() {
	  s_log.info("Created instance of SecurityConsoleModel");
  }
  
  /**
   * Reads the DB versions and stores the backup connections, Locale and FacesContext
   */
  public void initializeData() {
	  
	  // getEMConnection depends on the current FacesContext or EMContext, so it is captured here
	  // while they are still available.
	  connBackup = getEMConnection();
	  
      // With no connection, all three version flags keep their previous values, which start out
      // false.
      if(connBackup != null) {
	       isDBVersion12OrHigher = connBackup.isVersionEqualOrHigher(DB_VERSION_12_OR_HIGHER);
	       isDBVersion11204OrHigher = connBackup.isVersionEqualOrHigher(DB_VERSION_11204_OR_HIGHER);
	       isDBVersion12102OrHigher = connBackup.isVersionEqualOrHigher(DB_VERSION_12102_OR_HIGHER);
      }
	  
	  // The repository connection, Locale and FacesContext are saved unconditionally, so any of
	  // them may be saved as null.
	  reposBackup = getConnection();
	  locale = getLocale();
	  facesContext = FacesContext.getCurrentInstance();
  }
  
  /**
   * Each setter catches its own failures, so one area failing does not stop the rest. The
   * connection lookup in each setter runs outside its try block, so a throw there reaches the
   * outer catch under "Main" and skips every later setter.
   */
  public void initializeAllComponents() {
	  
	  long startTime = System.currentTimeMillis();
	  // Readers polling isFinishedLoading see false from here until the last line, and null if
	  // this method was never called.
	  this.setFinishedLoading(new Boolean(false));
	  
	  try {
		  s_log.info("SecurityConsoleModel - Start: Initializing data in SecurityConsoleModel");
		  
		  // A fresh map drops messages from any earlier run, so the errors reflect only this pass.
		  errors = new HashMap();
		  this.setSecPolChgsByCtgryDao();
		  this.setAuditSettingDao();
		  
		  // The live version is checked here instead of the cached flag, so purge jobs load even
		  // if initializeData never ran, provided a connection is found.
		  EMConnection conn = this.getEMConnection();
		  if(conn == null) {
			  conn = connBackup;
		  }
		  if(conn != null && conn.isVersionEqualOrHigher(DB_VERSION_12_OR_HIGHER)) {
			  try {
				  // Wrapped separately because setPurgeJobs has no catch of its own; its failures
				  // are recorded under "PurgeJobs" and do not abort the remaining setters.
				  this.setPurgeJobs();
			  }
			  catch (Throwable t) {
				  this.handleException(t, "PurgeJobs");
			  }
		  }
		  
		  this.setTargetDao();
		  this.setDataMaskingDao();
		  this.setDBLinkDao();
		  this.setSQLNetDao();
		  this.setInitParamDao();
		  this.setTDEDao();
		  this.setDVDao();
		  this.setOLSDao();
		  this.setDataRedactionDao();
		  this.setVPDDao();
		  this.setADMSDao();
		  this.setUserAccountsDao();
	  }
	  catch (Throwable t) {
		   this.handleException(t, "Main");
	  } finally {
		  long endTime = System.currentTimeMillis();
		  // Integer division truncates, so a run of 2500 ms is logged as 2 seconds and anything
		  // under 1000 ms as 0.
		  s_log.info("SecurityConsoleModel - Method executed in "+((endTime - startTime)/1000)+" seconds.");
		  s_log.info("SecurityConsoleModel - End: Initializing data in SecurityConsoleModel");
	  }
	  
	  // Placed after the finally block, so the flag becomes true even when the outer catch
	  // recorded a failure; true means loading ended, not that it succeeded.
	  this.setFinishedLoading(new Boolean(true));
  }
  
  /**
   * Target-connection pattern: prefer the current connection, fall back to the saved one, and
   * leave the field unchanged on failure while recording the error.
   */
  public void setSecPolChgsByCtgryDao() {
	  EMConnection conn = getEMConnection();
	  
	  if(conn == null) {
	  s_log.debug("SecurityConsoleModel - Unable to get Target Connection in sub-thread, using the available backup connection.");
	  conn = connBackup;
	  }
	  
	  s_log.info("SecurityConsoleModel - ------------------------------");
	  s_log.info("SecurityConsoleModel - Start Initializing SecPolChgsByCtgryDao");
	  
	  try {
		      // On failure the field keeps its previous value, null on a first load, so the lazy
		      // getter tries again on its next call.
		      secPolChgsByCtgryDao = new SecPolChgsByCtgryDao(conn, 7);
	  }
	  catch (Throwable t) {
		    this.handleException(t, "SecPolChgsByCtgry");
	  }
	  
	  s_log.debug("SecurityConsoleModel - Done Initializing SecPolChgsByCtgryDao");
	  s_log.info("SecurityConsoleModel - ------------------------------");
  }
  
  public void setAuditSettingDao() {
	  EMConnection conn =  getEMConnection();
	  
	  if(conn == null) {
		  s_log.debug("SecurityConsoleModel - Unable to get Target Connection in sub-thread, using the available backup connection.");
		  conn = connBackup;
	  }
	  
	  s_log.debug("SecurityConsoleModel - ------------------------------");
	  s_log.debug("SecurityConsoleModel - Start Initializing AuditSettingDao");
	  
	  try {
		      auditSettingDao = new AuditSettingDao(conn);
	  }
	  catch(Throwable t) {
		      this.handleException(t, "AuditSetting");		 
	  }
	  
	  s_log.debug("SecurityConsoleModel - Done Initializing AuditSettingDao");
	  s_log.debug("SecurityConsoleModel - ------------------------------");
	 
  }
  
  
  /**
   * Repository-based counterpart of the target-connection setters, falling back to reposBackup
   * instead of connBackup.
   */
  public void setTargetDao() {
	  
	  Connection repos = getConnection();
	  
	  if(repos == null) {
		  s_log.debug("SecurityConsoleModel - Unable to get Repository Connection in sub-thread, using the available backup connection.");
		  repos = reposBackup;
	  }
	  
	  s_log.debug("SecurityConsoleModel - ------------------------------");
	  s_log.debug("SecurityConsoleModel - Start Initializing TargetDao");
	  
	  try {
		    // Target type is passed before target name here, as in SQLNetDao, while ADMSDao takes
		    // them in the opposite order.
		    targetDao = new TargetDao(repos, this.getTargetType(),this.getTargetName());
	  }
	  catch(Throwable t) {
		    this.handleException(t, "TargetDao");		
	  }
	  
	  s_log.debug("SecurityConsoleModel - Done Initializing TargetDao");
	  s_log.debug("SecurityConsoleModel - ------------------------------");
	  
  }
  
  public void setDataMaskingDao() {
	  
	   Connection repos = getConnection();
	   
	   if(repos == null) {
		  s_log.debug("SecurityConsoleModel - Unable to get Repository Connection in sub-thread, using the available backup connection.");
		  repos = reposBackup;
	   }	  
	 
	   s_log.debug("SecurityConsoleModel - ------------------------------");
	   s_log.debug("SecurityConsoleModel - Start Initializing DataMaskingDao");
	   
	   try {
		     // Only the target name is passed, not the type.
		     dataMaskingDao = new DataMaskingDao(repos, this.getTargetName());
	   }
	   catch(Throwable t) {
		     this.handleException(t, "DataMasking");		 
	   }
	   
	   s_log.debug("SecurityConsoleModel - Done Initializing DataMaskingDao");
	   s_log.debug("SecurityConsoleModel - ------------------------------");
	   
  }
  
  
  public void setDBLinkDao() {
	  
      EMConnection conn = getEMConnection();	  
		   
	  if(conn == null) {
		  s_log.debug("SecurityConsoleModel - Unable to get Target Connection in sub-thread, using the available backup connection.");
	      conn = connBackup;
	  }
	  
	  s_log.debug("SecurityConsoleModel - ------------------------------");
	  s_log.debug("SecurityConsoleModel - Start Initializing DBLinkDao");
	  
	  try {
		  dbLinkDao = new DBLinkDao(conn);
	  }
	  catch (Throwable t) {
	      this.handleException(t, "DBLink");
	  }
	  
	  s_log.debug("SecurityConsoleModel - Done Initializing DBLinkDao");
	  s_log.debug("SecurityConsoleModel - ------------------------------");
	  
  }
  
  
  public void setSQLNetDao() {
	  
	  Connection repos = getConnection();
	  
	  if(repos == null) {
		  s_log.debug("SecurityConsoleModel - Unable to get Repository Connection in sub-thread, using the available backup connection.");
		  repos = reposBackup;
	  }
	  
	  s_log.debug("SecurityConsoleModel - ------------------------------");
	  s_log.debug("SecurityConsoleModel - Start Initializing SQLNetDao");
	  
	  try {
		 sqlNetDao = new SQLNetDao(repos, this.getTargetType(), this.getTargetName());
	  }
	  catch (Throwable t) {
		 this.handleException(t, "SqlNet");
	  }
	  
	  s_log.debug("SecurityConsoleModel - Done Initializing SQLNetDao");
	  s_log.debug("SecurityConsoleModel - ------------------------------");
	  
  }
  
  public void setInitParamDao() {
	 
	  EMConnection conn = getEMConnection();
	   
	  if(conn == null) {
	     s_log.debug("SecurityConsoleModel - Unable to get Target Connection in sub-thread, using the available backup connection.");
	     conn = connBackup;
	  }	  
	  
	  s_log.debug("SecurityConsoleModel - ------------------------------");
	  s_log.debug("SecurityConsoleModel - Start Initializing InitParamDao");
	  
	  try {
		 initParamDao = new InitParamDao(conn);
	  }
	  catch (Throwable t) {
		 this.handleException(t, "InitParam");
	  }
	  
	  s_log.debug("SecurityConsoleModel - Done Initializing InitParamDao");
	  s_log.debug("SecurityConsoleModel - ------------------------------");
	 
  }
  
  public void setTDEDao() {
	  
      EMConnection conn = getEMConnection();	        
	
	  if(conn == null) {
	  	  s_log.debug("SecurityConsoleModel - Unable to get Target Connection in sub-thread, using the available backup connection.");
	  	  conn = connBackup;
	  }
	  
	  s_log.debug("SecurityConsoleModel - ------------------------------");
	  s_log.debug("SecurityConsoleModel - Start Initializing TDEDao");
	  
	  try {
	  	  tdeDao = new TDEDao(conn);
	  }
	  catch (Throwable t) {
	  	  this.handleException(t, "TDE");
	  }
	  
	  s_log.debug("SecurityConsoleModel - Done Initializing TDEDao");
	  s_log.debug("SecurityConsoleModel - ------------------------------");
	  
  }
  
  
  public void setUserAccountsDao() {
	 
      EMConnection conn = getEMConnection();         
	
	  if(conn == null) {
	  	  s_log.debug("SecurityConsoleModel - Unable to get Target Connection in sub-thread, using the available backup connection.");
	  	  conn = connBackup;
	  }	  
	  
	  s_log.debug("SecurityConsoleModel - ------------------------------");
	  s_log.debug("SecurityConsoleModel - Start Initializing UserAccountsDao");
	  
	  try {
	 	   userAccountsDao = new UserAccountsDao(conn);
	  }
	  catch (Throwable t) {
		 this.handleException(t, "UserAccounts");
	  }
	  
	  s_log.debug("SecurityConsoleModel - Done Initializing UserAccountsDao");
	  s_log.debug("SecurityConsoleModel - ------------------------------");
	 
  }
  
  public void setADMSDao() {
	  
    Connection repos = getConnection();

	if(repos == null) {
      s_log.debug("SecurityConsoleModel - Unable to get Repository Connection in sub-thread, using the available backup connection.");
	  repos = reposBackup;
    }	
	
	s_log.debug("SecurityConsoleModel - ------------------------------");
	s_log.debug("SecurityConsoleModel - Start Initializing ADMSDao");
	
	try {
       // Name comes before type here, the reverse of TargetDao and SQLNetDao.
       admsDao = new ADMSDao(repos, getTargetName(), getTargetType());
	}
	catch (Throwable t) {
	   this.handleException(t,"ADMS");
	}
	
	s_log.debug("SecurityConsoleModel - Done Initializing ADMSDao");
	s_log.debug("SecurityConsoleModel - ------------------------------");
	
  }
  
  public void setVPDDao() {
	  
	EMConnection conn = getEMConnection();        
		
	if(conn == null) {
	  s_log.debug("SecurityConsoleModel - Unable to get Target Connection in sub-thread, using the available backup connection.");
	  conn = connBackup;
    }	  
		  
	s_log.debug("SecurityConsoleModel - ------------------------------");
	s_log.debug("SecurityConsoleModel - Start Initializing VPDDao");
		
	try {
	  vpdDao = new VPDDao(conn);
	}
	catch (Throwable t) {
	   this.handleException(t, "VPD");
	}
		
	s_log.debug("SecurityConsoleModel - Done Initializing VPDDao");
	s_log.debug("SecurityConsoleModel - ------------------------------");
	
  }
  
  
  /**
   * Unlike most other setters, the constructor may finish normally and still hold a failure, which
   * getthExp exposes and which is checked right after.
   */
  public void setDVDao() {
	  
    EMConnection conn = getEMConnection();        
    SQLException e = null;
   
	if(conn == null) {
	  s_log.debug("SecurityConsoleModel - Unable to get Target Connection in sub-thread, using the available backup connection.");
	  conn = connBackup;
    }	  
   	  
    s_log.debug("SecurityConsoleModel - ------------------------------");
    s_log.debug("SecurityConsoleModel - Start Initializing DVDao");
	
	try {
		dvDao = new DVDao(conn);
		// A stored failure is cast to SQLException before its error code is read.
		if(dvDao != null && dvDao.getthExp() != null) {
			e = (SQLException)dvDao.getthExp();
			// Error 942 is not reported, so a missing Database Vault view leaves no "DV" entry in
			// errors, while every other stored error code is recorded.
			if(e.getErrorCode() != 942) {		
	     	    this.handleException(dvDao.getthExp(), "DV");
	    	}   		
	    }  
	}
	catch (Throwable t) {
	    this.handleException(t, "DV");
	}
	
	s_log.debug("SecurityConsoleModel - Done Initializing DVDao");
	s_log.debug("SecurityConsoleModel - ------------------------------");
	
  }
  
  
  
  public void setDataRedactionDao() {
	  EMConnection conn = getEMConnection();
	  
	  if(conn == null) {
		 s_log.debug("SecurityConsoleModel - Unable to get Target Connection in sub-thread, using the available backup connection.");
		 conn = connBackup;
	  }
	  
	  s_log.debug("SecurityConsoleModel - ------------------------------");
	  s_log.debug("SecurityConsoleModel - Start Initializing DataRedactionDao");
	  
	  try {
		 // Without the flag set by initializeData, the object stays null and no error is recorded,
		 // so getDataRedactionSummary calls this setter again on every request.
		 if(isDBVersion11204OrHigher)
		    dataRedactionSummary = new DataRedactionDao(conn);
	  }
	  catch (Throwable t) {
		 this.handleException(t, "DataRedaction");
	  }
	  
	  s_log.debug("SecurityConsoleModel - Done Initializing DataRedactionDao");
	  s_log.debug("SecurityConsoleModel - ------------------------------");
	  
  }
  
  
  /**
   * Follows the same stored-failure handling as setDVDao: error 942 is skipped and any other
   * stored error is recorded under "OLS".
   */
  public void setOLSDao() {
	  
      EMConnection conn = getEMConnection();        
	  SQLException e =  null;
   
	  if(conn == null) {
	     s_log.debug("SecurityConsoleModel - Unable to get Target Connection in sub-thread, using the available backup connection.");
	     conn = connBackup;
      }	  
   	  
      s_log.debug("SecurityConsoleModel - ------------------------------");
      s_log.debug("SecurityConsoleModel - Start Initializing OLS DAO");
	
	  try {
		  olsDao = new OLSDao(conn);
		  if(olsDao != null && olsDao.getthExp() != null) {
				e = (SQLException)olsDao.getthExp();
				if(e.getErrorCode() != 942) {
	               this.handleException(olsDao.getthExp(), "OLS");
				}   		
	      }  
	  }
	  catch(Throwable t) {
		   this.handleException(t, "OLS");
	  }
	
	  s_log.debug("SecurityConsoleModel - Done Initializing OLS DAO-------");
	  s_log.debug("SecurityConsoleModel - --------------------------------");

  }
  
  
  /**
   * Turns any failure into a localized message under the given key. SQL errors 942 and 1031 become
   * the insufficient privilege text, and everything else becomes the generic data error text with
   * the exception message appended.
   */
  private void handleException(Throwable t, String key) {
	  
	  if(errors == null) {
	    errors = new HashMap();
	  }

	  if(t instanceof SQLException) {
	    SQLException sqle = (SQLException) t;
	    s_log.error("Exception occurred while retrieving " + key + " values - ", sqle);
	    int oraErrorCode = sqle.getErrorCode();
	    s_log.error("oraErrorCode - "+oraErrorCode);
	    if(oraErrorCode==942 || oraErrorCode==1031)  { //942-ORA-00942: "Table or View Does Not Exist"; 1031-ORA-01031: insufficient privilege
		  errors.put(key, this.getResourceBundleString("INSUFFICIENT_PRIVILEGE"));
	    }
	    else {
		  // For example, error code 17002 with message "Io exception" stores the EXCEPTION_DATA
		  // text, then " - ", then "Io exception".
		  errors.put(key, this.getResourceBundleString("EXCEPTION_DATA") + " - " + sqle.getMessage());
	    }
	  } 
	  else if (t instanceof Exception) {
		Exception e = (Exception) t;
		s_log.error("Exception occurred while retrieving " + key + " values - ", e);
		errors.put(key, this.getResourceBundleString("EXCEPTION_DATA") + " - " + e.getMessage());
	  } 
	  else if(t instanceof Throwable) {
	    Throwable error = t;
	    s_log.error("Exception occurred while retrieving " + key + " values - ", error);
	    errors.put(key, this.getResourceBundleString("EXCEPTION_DATA") + " - " + error.getMessage());
      }	 
  
  }
  
  /**
   * 
   * @return EmConnection, we prefer to get EmConnection using EMContext as all our boolean conditions are dependent
   * on EmConnection.isVersionEqualOrHigher. But if it is null, we will get it from the request.
   */
  public EMConnection getEMConnection() {
	  
	  // Read before the target lookup so the request fallback below can use it.
	  FacesContext context = FacesContext.getCurrentInstance();
      ExternalContext externalContext = null;
      HttpServletRequest request = null;
	  EMConnection emConn = null;
	  
	  String targetName = getTargetName();
      String targetType = getTargetType();
		
	  // When the model has no target set, the target comes from the current EMContext page; a null
	  // EMContext leaves both values null and skips the security-context lookup.
	  if(targetName == null || targetType == null){
		EMContext emContext = EMContext.getCurrentEMContext();
              if(emContext != null) {
		     targetName = emContext.getPageContext().getName();
		     targetType = emContext.getPageContext().getType();
              }
	  }

	  // Both name and type are needed to ask the security context for that target's connection.
	  if(targetName != null && targetType != null){	
		    EMSecurityContext secContext = EMSecurityContext.getSecurityContext();
            EMTargetConnection targetConn = null;
            targetConn = secContext.getTargetConnection(targetName, targetType);
            emConn = (EMConnection) targetConn.getConnection();	
      }
	  
	  // This is when we can not get the EmConnection using the EMContext
	  if(emConn == null) {
		 // The request-based fallback is available only while a FacesContext exists, which is why
		 // initializeData saves the result for code that runs outside the request.
		 if(context != null) {
	        externalContext = context.getExternalContext();
		    if(externalContext != null){
	           request = (HttpServletRequest)externalContext.getRequest();
	           emConn = LoginController.getEMConnection(request);
	        } else {
	           s_log.info("SecurityConsoleModel - ExternalContext is null");
	        }
		 }
		 else{
           s_log.info("SecurityConsoleModel - FacesContext is null");
		 }
	  }
	  
	  return emConn;
  }
  
  /**
   * 
   * @return DVDao for Database Vaults Details
   */
  public DVDao getDvDao() {
	  
	  // Lazy getters rebuild only when the field is null; a failed build leaves it null, so each
	  // later call retries and may record the error again.
	  if(dvDao == null){
	     this.setDVDao();
	  }
	  return dvDao;
  }

  /**
   * 
   * @return AuditSettingDao for Audit Settings Details
   */
  public AuditSettingDao getAuditSettingDao() {
	  
	  // On first build this also reloads purge jobs for 12.1 or higher, using the cached flag; a
	  // failure in setPurgeJobs here propagates to the caller, because this path has no catch
	  // around it.
	  if(auditSettingDao == null){
      	 this.setAuditSettingDao();
         if(isDBVersion12OrHigher){
             this.setPurgeJobs();
	     } 
	  }
	  return auditSettingDao;
  }

  /**
   * 
   * @return InitParamDao for Initialization parameter details
   */
  public InitParamDao getInitParamDao() {
	  
	  if(initParamDao == null){
	     this.setInitParamDao();
	  }
	  return initParamDao;
  }

  /**
   * 
   * @return OLSDao for Oracle Label Policy Details
   */
  public OLSDao getOlsDao() {
	  
	  if(olsDao == null){
	     this.setOLSDao();
	  }
	  return olsDao;
  }

  /**
   * 
   * @return SecPolChgsByCtgryDao for Security Policy Changes For Selected Categories
   */
  public SecPolChgsByCtgryDao getSecPolChgsByCtgryDao() {
	  
	  if(secPolChgsByCtgryDao == null){
         this.setSecPolChgsByCtgryDao();
	  }
	  return secPolChgsByCtgryDao;
  }

  /**
   * 
   * @return TDEDao for Transparent Data Encryption Details
   */
  public TDEDao getTdeDao() {
	  
	  if(tdeDao == null){
	     this.setTDEDao();
	  }
	  return tdeDao;
  }

  /**
   * 
   * @return UserAccountsDao for User Accounts Details
   */
  public UserAccountsDao getUserAccountsDao() {
	  
	  if(userAccountsDao == null){
	     this.setUserAccountsDao();
	  }
	  return userAccountsDao;
  }

  /**
   * 
   * @return VPDDao for Virtual Private Database Details
   */
  public VPDDao getVpdDao() {
	  
	  if(vpdDao == null){
         this.setVPDDao();
	  }
	  return vpdDao;
  }

  /**
   * Returns the live map itself, which is null before any initialization or failure.
   */
  public HashMap getErrors() {
	  
	  return errors;
  }
  
  public DataMaskingDao getDataMaskingDao() {
	  
	  if(dataMaskingDao == null){
	     this.setDataMaskingDao();
	  }
	  return dataMaskingDao;
  }

  public DBLinkDao getDbLinkDao() {
	  
	  if(dbLinkDao == null){
		this.setDBLinkDao();
					   
	  }
	  return dbLinkDao;
  }

  public SQLNetDao getSqlNetDao() {

	  if(sqlNetDao == null){
		 this.setSQLNetDao();	   
	  }
	  return sqlNetDao;
  }
  
  public TargetDao getTargetDao() {
	 
	  if(targetDao == null){
		 this.setTargetDao();		
	  }
	  return targetDao;	
	}

  public ADMSDao getAdmsDao() {
	  
	  if(admsDao == null){
		 this.setADMSDao();
	  }
	  return admsDao;
  }

  /**
   * This returns the string specified in DbSecurityMsg properties file, based on the 
   * specified key.
   *   @param key
   *   @return String
   */
  public String getResourceBundleString(String key) {
      // Resolves the key through getBundle, so it uses the view's Locale when one exists and the
      // saved Locale otherwise.
      return this.getBundle().getString(key);
  }

  /**
   * This gets the resource bundle specified in DbSecurityMsg properties file
   *   @return ResourceBundle
   */
  public ResourceBundle getBundle() {
	  
	  Locale locale = this.getLocale();
	  
	  // With no current view root, the Locale saved by initializeData is used instead.
	  if(locale == null) {
		locale = this.getBackupLocale();
		s_log.debug("SecurityConsoleModel - Unable to get Locale in sub-thread, using the available backup Locale.");
	  }
	 
	  ResourceBundle bundle = null;      
      
	  try {
	         // A missing bundle makes this method return null instead of throwing.
	         bundle = ResourceBundle.getBundle("oracle.sysman.db.security.ui.DbSecurityMsg", locale);
	  } catch (MissingResourceException ex) {
	         return null;
	  }
	  if (bundle == null) {
	        return null;
	  }
	  return bundle;
  }

  @Override
  public Locale getLocale() {
	  
	  Locale locale = null;
	  FacesContext fc = FacesContext.getCurrentInstance();
	  // Both the FacesContext and its view root must exist; otherwise the result is null and
	  // callers fall back to the saved Locale.
	  if (fc != null && fc.getViewRoot() != null) {
		locale = fc.getViewRoot().getLocale();
	  }
	  return locale;
  }

  public Locale getBackupLocale() {
	 
	  return locale;	
  }
  
  /**
   * Builds a new view for the current view id and installs it as the root, so the page is rendered
   * again from scratch; it uses the saved FacesContext when none is current.
   */
  protected void refreshPage() {
	  FacesContext fc = FacesContext.getCurrentInstance();
	  if(fc == null){
		 fc = facesContext;
	  }
	  String refreshpage = fc.getViewRoot().getViewId();
	  ViewHandler ViewH = fc.getApplication().getViewHandler();
	  UIViewRoot uiv = ViewH.createView(fc,refreshpage);
	  uiv.setViewId(refreshpage);
	  fc.setViewRoot(uiv);
  }

  /**
   * Acts as a three-state flag: null before initializeAllComponents starts, false while it runs,
   * and true once it ends.
   */
  public Boolean isFinishedLoading() {
	  
	  s_log.debug("finishedLoading - "+finishedLoading);
	  return finishedLoading;
  }

  public void setFinishedLoading(Boolean finishedLoading) {
	  
	  s_log.debug("finishedLoading - "+finishedLoading);
	  this.finishedLoading = finishedLoading;
   }

  public boolean isIsDBVersion12OrHigher() {
	  
	  return isDBVersion12OrHigher;
  }
  
  public boolean isIsDBVersion11204OrHigher() {
	  
	  return isDBVersion11204OrHigher;
  }
  
  public DataRedactionDao getDataRedactionSummary() {
	  
	 if(dataRedactionSummary == null){
		this.setDataRedactionDao();
	 }
	  
	 return dataRedactionSummary;
  }

  public void setAuditSettingsModel() {
	  
	  // Built in a local variable, so the field is replaced only after initializeData returns; if
	  // that call throws, the previous model is kept.
	  AuditSettingsModel auditSettingsModel = new AuditSettingsModel();
	  auditSettingsModel.setTargetName(this.getTargetName());
	  auditSettingsModel.setTargetType(this.getTargetType());
	  auditSettingsModel.initializeData();
	  this.auditSettingsModel = auditSettingsModel;
  }

  public void setPurgeJobs() {
		  
	  // New lists are created on every call, so jobs from an earlier call are dropped even when
	  // the model returns null.
	  enabledPurgeJobs = new ArrayList<PurgeJob>(10);
	  disabledPurgeJobs = new ArrayList<PurgeJob>(10);
	  
	  PurgeJobModel pjModel = new PurgeJobModel();
	  pjModel.setTargetName(this.getTargetName());
	  pjModel.setTargetType(this.getTargetType());
	  pjModel.initializeData();
	  List<PurgeJob> allPurgeJobs = pjModel.getPurgeJobs();
	  
	  // For example, three jobs with two enabled give lists of sizes 2 and 1 and counts of 2 and
	  // 1. A null result leaves both lists empty while the counts keep their old values.
	  if(allPurgeJobs != null) {
	     for (PurgeJob pj: allPurgeJobs) {
		     if(pj.getIsEnabled())
		         enabledPurgeJobs.add(pj);
		     else
		         disabledPurgeJobs.add(pj);
		 }
	     noOfEnabledPurgeJobs = enabledPurgeJobs.size();
	     noOfDisabledPurgeJobs = disabledPurgeJobs.size();
	  }
  }
  
  public AuditSettingsModel getAuditSettingsModel() {
	    
	  // Built once on first access and never rebuilt, because the field is no longer null
	  // afterwards.
	  if(auditSettingsModel == null){
         this.setAuditSettingsModel();
      }
	  return auditSettingsModel;
  }

  /**
   * Null until setPurgeJobs has run, which needs a 12.1 or higher connection from
   * initializeAllComponents or the cached flag in getAuditSettingDao.
   */
  public List<PurgeJob> getEnabledPurgeJobs() {
	  	 
	  return enabledPurgeJobs;
  }

  public List<PurgeJob> getDisabledPurgeJobs() {
	  
	  return disabledPurgeJobs;
  }

  public int getNoOfEnabledPurgeJobs() {
	  
	  return noOfEnabledPurgeJobs;
  }

  public int getNoOfDisabledPurgeJobs() {
	  
	  return noOfDisabledPurgeJobs;
  }

  public boolean isIsDBVersion12102OrHigher() {
	 
	  return isDBVersion12102OrHigher;
  } 
  
}
