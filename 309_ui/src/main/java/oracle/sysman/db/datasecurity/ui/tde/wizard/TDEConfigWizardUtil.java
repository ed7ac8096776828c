/*
 * Helper for the configure-TDE wizard, shared as one instance per target name and type.
 * getInstance replaces the held instance whenever a different pair is asked for, and each instance
 * keeps a TargetPropertyFinder that supplies the repository connection and file separator. It
 * builds localized step-name maps, decides whether the target is RAC or a CDB root, lists RAC
 * member targets and trims a keystore path. It also checks whether the keystore location is on ASM
 * or shared across instances, verifies host credentials remotely and records OKV install details
 * in the repository. Wizard state is read on each use from the models held by TDEClassURLMapping,
 * and failures surface as EMApplicationException with a header from the UI message bundle.
 */
package oracle.sysman.db.datasecurity.ui.tde.wizard;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.datasecurity.model.tde.TDEConfigureModel;
import oracle.sysman.db.datasecurity.tde.service.TDEService;
import oracle.sysman.db.datasecurity.tde.service.TargetPropertyFinder;
import oracle.sysman.db.datasecurity.ui.tde.TDEClassURLMapping;
import oracle.sysman.db.datasecurity.ui.tde.pagemodel.KeystorePrerequisiteConfigPageModel;
import oracle.sysman.db.datasecurity.ui.tde.pagemodel.KeystoreSettingsPageModel;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMApplicationExceptionMessage;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.util.DBVerifyRemoteOp;

/*
* Utility class to get the util method, Its singleton
***********************************************************************************************************************************************************
*/


/***************************************************************************
** This class perform various utility operation for Configure TDE wizard
**
***************************************************************************/

public class TDEConfigWizardUtil 
{
  
	private static final Log4jLogger s_log = 
			Log4jLogger.getInstance(TDEConfigWizardUtil.class);
	private String rb = "oracle.sysman.db.datasecurity.ui.DbDatasecurityUiMsg";
	private String target = null;
	private String type = null;
	private TargetPropertyFinder tpf;
	private ResourceBundle resourceBundle;;
	/**
	 * Volatile so that the unsynchronized first read in getInstance sees an instance fully built
	 * by another thread.
	 */
	private static volatile TDEConfigWizardUtil instance = null;
	
	
	/**
	 * private constructor
	 * @param target
	 * @param type
	 */
	private TDEConfigWizardUtil(String target, String type)
	{
		this.target = target;
		this.type = type;
		// The bundle is captured for the client locale current at construction time.
		this.resourceBundle = getResourceBundle1();
		this.tpf = new TargetPropertyFinder(target,type);
	}
	
	
	  /**
	   * The existing instance is returned when it was created for the same target and type;
	   * otherwise a new instance is created for them.
	   */
	  public static TDEConfigWizardUtil getInstance(String target, String type) 
	  { 
	    // Double-checked locking: a cheap read first, then a re-check under the class lock, so two
	    // threads asking for the same new pair build only one instance. A request for another pair
	    // replaces the shared instance, while references from earlier calls keep their old target.
	    TDEConfigWizardUtil util = instance;
	    if (!isFor(util, target, type)) 
	    { 
	    	synchronized (TDEConfigWizardUtil.class) 
	    	{ 
	    		util = instance;
	    		if (!isFor(util, target, type)) 
	    		{ 
	    			util = new TDEConfigWizardUtil(target, type); 
	    			instance = util;
	    		} 
	    	} 
	    } 
	    return util; 
	  } 

	  private static boolean isFor(TDEConfigWizardUtil util, String target, String type)
	  {
		  // Objects.equals lets a null target or type match a stored null.
		  return util != null && Objects.equals(util.target, target) && Objects.equals(util.type, type);
	  }
	  
	  /**
	   * To get the target property finder object
	   * @return tpf
	   */
	  
	  public TargetPropertyFinder getTargetPropertyFinder()
	  {
		  return tpf;
	  }
	  /**
	   * To get the wizard step names for configure TDE
	   * @return stepNames
	   */
	    
	public Map<String, String> getTDEConfigWizardStepNames()
	{
		// Keys step1 to step4 map to bundle keys CONFIGURE_TDE_WIZARD_STEP_0 to _3, so each key
		// number is one below its step number.
		Map<String, String> stepNames = new HashMap<String, String>(4);		
		ResourceBundle resourceBundle = getResourceBundle1();
		stepNames.put("step1",resourceBundle.getString("CONFIGURE_TDE_WIZARD_STEP_0"));
		stepNames.put("step2",resourceBundle.getString("CONFIGURE_TDE_WIZARD_STEP_1"));
		stepNames.put("step3",resourceBundle.getString("CONFIGURE_TDE_WIZARD_STEP_2"));
		stepNames.put("step4",resourceBundle.getString("CONFIGURE_TDE_WIZARD_STEP_3"));
		return stepNames;		
	}
	
	
	
	/**
	 * Step names if the user is configuring TDE on 12.2.0
	 * @return stepNames
	 */
	public Map<String, String> getTDEConfigWizardStepNamesForDB12202()
	{
		// This flow starts at STEP_1: step1 shows STEP_1 and step3 shows STEP_3, giving three
		// entries; the capacity argument is only a sizing hint.
		Map<String, String> stepNames = new HashMap<String, String>(2);		
		ResourceBundle resourceBundle = getResourceBundle1();
		stepNames.put("step1",resourceBundle.getString("CONFIGURE_TDE_WIZARD_STEP_1"));
		stepNames.put("step2",resourceBundle.getString("CONFIGURE_TDE_WIZARD_STEP_2"));
		stepNames.put("step3",resourceBundle.getString("CONFIGURE_TDE_WIZARD_STEP_3"));
		return stepNames;		
	}
	
	
	
	public boolean isRACEnvironment(String target, String type)
	{
		// A type of rac_database, in any case, counts as RAC at once; otherwise the repository is
		// asked for a cluster parent of the target, and a null or empty parent name means not RAC.
		if(type.equalsIgnoreCase("rac_database"))
			return true;
		
		boolean isClusterInstance = false;
		OracleConnection repos = tpf.getRepositoryConnection();
		String parent = ClusterUtil.isRacInstanceOrHost(repos, target, type);
		if((parent!=null) && (!parent.equals("")) ) 
			isClusterInstance =  true;
		
		return isClusterInstance;
	}
	
	
	public boolean isCDBEnvironment(String target, String type)
	{
		// Both arguments are ignored: the answer comes from the EM connection of the current
		// wizard model.
		return TDEService.isRootContainer(getModel().getEMConnection());
	}
	
	
	public  Vector<String> getRacNodes(String composite_target_name, String composite_target_type, OracleConnection repConn)
	{
		// Returns the member targets of the given composite target, read from the supplied
		// repository connection.
		return RacTargetUtil.getComps(repConn, composite_target_name, composite_target_type);
	}
	
	/**
	 * Strips one trailing file separator from the keystore location
	 * @param loc
	 * @return
	 */
	public  String getKSLocationWithOutTrailingFileSeparator(String loc)
	{
		// Only one separator is removed: with separator "/", "/u01/ks//" becomes "/u01/ks/". Null
		// and empty input come back unchanged.
		if (loc!= null && loc.length() > 0) 
		{

			int length = loc.length();
			String lastChar= loc.charAt(length-1)+ "";

			if( lastChar.equals(tpf.getFileSeparator()))
				loc = loc.substring(0, length - 1);

		}
		return loc;
	}
	
	
	 /**
     * Checks if the configured location location is on ASM disk or a shared disk on all nodes
     * @param targetName the target name
     * @param targetType the target type
     * @param credsBean the host credential bean
     * @return true if the location is on ASM or shared across instances
     */
	
    public boolean checkSharedLocationExists(String targetName, String targetType, EMCredsSegmentBean credsBean)
    {
    	boolean isSharedtLocationExists = false;
        
        try {	
			// On a database using ASM, a location starting with '+' is taken as shared with no
			// remote check. charAt(0) requires the location to be non-empty.
			if(StandbyUtil.checkASM(getModel().getEMConnection()) && getModel().getKeystore().getLocation().charAt(0) == '+')
			{
				s_log.debug("Is location on ASM disk " + getModel().getKeystore().getLocation() + " : " + isSharedtLocationExists);
				isSharedtLocationExists = true;
			}
			else
			{
				// Otherwise StandbyUtil checks the location with the host credentials. A true
				// "Warn" entry returns false at once, only a true "Result" entry gives true, and a
				// null map or missing entries leave the answer false.
				Map result1 = StandbyUtil.isSharedLocationAcrossInstances(getModel().getKeystore().getLocation(), targetName, credsBean.getCredentialReference(true), tpf.getRepositoryConnection(), getModel().getEMConnection().getLocale(), targetName, targetType);
				if(result1 != null && result1.get("Warn") != null && (Boolean) result1.get("Warn"))
				{
					s_log.debug("Warning StandbyUtil.isSharedLocationAcrossInstances :" + result1.size() + "::" + result1.toString());
					return false;
				}
				if(result1 != null && result1.get("Result") != null && (Boolean) result1.get("Result"))
				{
					s_log.debug("Result StandbyUtil.isSharedLocationAcrossInstances :" + result1.size() + "::" + result1.toString());
					isSharedtLocationExists = true;
				}
			}
		} catch (EMCredentialException e) {
			isSharedtLocationExists =false;
		} catch (SQLException e) {
			isSharedtLocationExists = false;
		} 
		s_log.debug("Is location " + getModel().getKeystore().getLocation() + " : " + isSharedtLocationExists);
		return isSharedtLocationExists;
	
    }
    
    public void validateHostCredentials(EMCredsSegmentBean credsBean)
    {
    	s_log.debug("START: validateHostCredentials");

		// With no host credential region on the prerequisite page, the check fails with the
		// TDE_CREDENTIAL_REGION_ERROR text as detail.
		if (this.getKeystorePreConfigPageModel().getHostCreds() == null)
		{
			Exception e1 = new  Exception(getResourceBundle1().getString("TDE_CREDENTIAL_REGION_ERROR"));
			throw getEMApplicationException("HOST_CREDENTIALS", e1);
		}
		
		// The credentials checked always come from the prerequisite page model's bean, whatever
		// bean is passed in.
		credsBean = this.getKeystorePreConfigPageModel().getCredsBean();
			
		try {
			// The returned list is read by position as exit value, severity and error text. Any
			// non-empty severity or error fails the check with the error text as detail, and a
			// non-empty severity with an empty error still fails.
			ArrayList result = DBVerifyRemoteOp.verifyCredentials(tpf.getRepositoryConnection(), credsBean.getCredentialReference(), target,type,NLSUtil.getClientLocale());
			String exitValue       = (String) result.get(0);
			String severity        = (String) result.get(1);
			String error           = (String) result.get(2);
			if(severity.length() > 0 || error.length() > 0)
			{
				Exception e1 = new  Exception(error);
				throw getEMApplicationException("HOST_CREDENTIALS", e1);
			}
		} catch (EMCredentialException e) {
			throw getEMApplicationException("HOST_CREDENTIALS", e);
		}
		s_log.debug("END: validateHostCredentials");
			
    }
    
    public void updateOKVInstallationDetails(String okvLibPath, String okvWalletGroup, String targetGuid, boolean isOKVConfigured)
    {
    	PreparedStatement pstmt = null;
		ResultSet rset = null;
		
    	 try
         {
    		 EMSecurityContext.getSecurityContext();
    		 OracleConnection reposConnection = (OracleConnection) EMSecurityContext.getConnection();
             // Each call inserts a new row for the target GUID; no existing row is updated.
             String OKV_INSTALL_INFO_UPSERT_SQL = "INSERT INTO SYSMAN.MGMT_TDE_OKV_INSTALL_INFO_E (OKV_INSTALLED ,OKV_LIB_PATH,OKV_WALLET_GROUP,TARGET_GUID) VALUES(?,?,?,?)";
             pstmt = reposConnection.prepareStatement(OKV_INSTALL_INFO_UPSERT_SQL);
             // OKV_INSTALLED is stored as "Y" when OKV is configured and "I" otherwise.
             if(isOKVConfigured)
            	 pstmt.setString(1, "Y");
             else
            	 pstmt.setString(1, "I");
             pstmt.setString(2, okvLibPath);
             pstmt.setString(3, okvWalletGroup);
             pstmt.setString(4, targetGuid);
              
             pstmt.executeUpdate();
         } catch (SQLException e)
         {
             // A SQL failure is not rethrown: it is logged, at error level, only when debug
             // logging is on, and the method then returns normally.
             if (s_log.isDebugEnabled())
             {
                 s_log.error("Exception in TargetUtils.getTargetGuid()", e);
             }
             return;
         }
    	 finally
    	 {
       	  // Runs both after a successful insert and after a logged failure.
       	  JDBCUtil.close(pstmt, rset);
    	 }
    }
    
    
	/**
	 * Get the TDE configure model
	 */

	private TDEConfigureModel getModel() {
		// These private accessors read the current models from TDEClassURLMapping on each call, so
		// results always reflect the wizard's current state.
		return TDEClassURLMapping.getTDEConfigureModel();
	}

	private KeystoreSettingsPageModel getKeystoreSettingsPageModel() {
		return TDEClassURLMapping.getKeystoreSettingsPageModel();
	}

	private KeystorePrerequisiteConfigPageModel getKeystorePreConfigPageModel() {
		return TDEClassURLMapping.getKeystorePreConfigPageModel();
	}

	private ResourceBundle getResourceBundle1() {
		Locale locale = NLSUtil.getClientLocale();
		ResourceBundle resourceBundle = ResourceBundle
				.getBundle(rb, locale);
		return resourceBundle;
	}
	
	/**
	 * Like the base bean's helper, this throws the built exception itself; the return type only
	 * lets callers write throw in front.
	 */
	private EMApplicationException getEMApplicationException(String resouceBundleKey, Exception e) {
		EMApplicationExceptionMessage appMsg = new EMApplicationExceptionMessage(
				MessageType.ERROR,
				new LocalizedMessage(rb, resouceBundleKey),
				new LocalizedMessage(e.getLocalizedMessage()));
		throw new EMApplicationException(appMsg, e);
	}

	  
}
