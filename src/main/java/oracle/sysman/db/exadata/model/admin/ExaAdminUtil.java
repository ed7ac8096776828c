package oracle.sysman.db.exadata.model.admin;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.UUID;
import java.util.Vector;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import oracle.sysman.db.exadata.model.admin.model.ExaCell;
import oracle.sysman.db.exadata.model.util.IormPerfUtil;
import oracle.sysman.emSDK.agent.MetricID;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMExchangeException;
import oracle.sysman.emSDK.agent.comm.TMCommException;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForNewCred;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.ecm.track.SnapshotFactory;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class ExaAdminUtil {
    
    private static final Logger m_log  = Logger.getLogger(ExaAdminUtil.class.getName());
    public static final String EXADATA_CELL_TARGET_TYPE = "oracle_exadata";
    public static final String EXA_CRED_TYPE = "ExaCreds";
    public static final String EXA_CELL_CREDS_ATTR_USERNAME = "ExaUserName";
    public static final String EXA_CELL_CREDS_ATTR_PASSWORD = "ExaPassword";
    public static final String EXACLI_CRED_TYPE = "ExaCLICred";
    public static final String EXA_EXACLI_CREDS_USERNAME_ATTR = "ExaCLIUserName";
    public static final String EXA_EXACLI_CREDS_PASSWORD_ATTR = "ExaCLIPassword";
    public static final String QUERY_FETCH_MGMTIPADDR = "select property_value from mgmt_target_properties prop, mgmt_targets targ where target_type = ? and target_name=? and targ.target_guid = prop.target_guid and property_name='MgmtIPAddr'";
    public static final String EXA_CELL_CREDS_INSTANCE_NAME = "EXA_CELL_CREDS_INSTANCE_NAME";
    public static final String EXA_CELLS_CREDS_INSTANCE_NAME = "EXA_CELLS_CREDS_INSTANCE_NAME";
    public static final String EXA_CELLS_UNAVAIL_PREF_CREDS = "EXA_CELLS_UNAVAIL_PREF_CREDS";
    public static final String QUERY_TARGET_STATUS = "select current_status from mgmt_targets targets,mgmt_current_availability targetsAvail where targets.TARGET_NAME=? and targets.TARGET_TYPE=? and targets.target_guid=targetsAvail.target_Guid";
    
    public static final String CELL_ADMIN_JOB_NAME_PREFIX = "Cell_Admin_";
    public static final String IORM_ADMDIN_JOB_NAME_PREFIX = "Iorm_Admin_";
    public static final String CONFIG_REFRESH_JOB_PREFIX = "Config_Refresh_";
    public static final int JOB_NAME_MAX_LEN = 64;
    
    
    /***
     * Prepares the Job Name to be submitted per persona.
     * @param isIormAdmin : Persona
     * @return : Prepared Job Name depending on the request persona
     */
    public static String prepareJobName(boolean isIormAdmin) {
        // Fields are appended without padding or separators, so different times can give the same
        // text: 1/11 and 11/1 of one year both give "111" and the year after it.
        StringBuilder timeString = new StringBuilder();
        Calendar cal = Calendar.getInstance(IormPerfUtil.getLocale());
        timeString.append(cal.get(Calendar.DATE));
        // Calendar.MONTH counts from 0, so add 1 to get the month number.
        timeString.append(cal.get(Calendar.MONTH)+1);
        timeString.append(cal.get(Calendar.YEAR));
        timeString.append(cal.get(Calendar.HOUR_OF_DAY));
        timeString.append(cal.get(Calendar.MINUTE));
        timeString.append(cal.get(Calendar.SECOND));

        String jobName;
        // If the request operation is from iorm-admin, append Iorm_Admin_ to the current time
        if(isIormAdmin) {
            jobName = IORM_ADMDIN_JOB_NAME_PREFIX + timeString.toString();
        }
        else {
            jobName = CELL_ADMIN_JOB_NAME_PREFIX + timeString.toString();
        }
        return jobName;
    }
    
    /**
     * Function to fetch the credenitals from CredentialReference.The Credential Reference is queried based on the Target selected.
     * @param emref :EMCredentialRefernce
     * @param selectedTargets: List of targets
     * @return Map of credentials stored in the credential reference, keyed by target.
     */
    public static Map getPrefferedCreds(EMCredentialReference emref, List selectedTargets) {
        // Keys are the ExaCell objects from the list, not target name strings.
        Map creds=new HashMap();
        try {

            // Retrieving credentials from CredentialReference
            if (emref == null) return null;

            // Only a credential-set reference is accepted; any other kind of reference throws
            // ClassCastException, which is not caught here.
            EMCredentialReferenceForCredSet refset = (EMCredentialReferenceForCredSet)emref;


            Iterator crit = selectedTargets.iterator();
            Object targetName;
            while(crit.hasNext()) {
                targetName = crit.next();
                // The one shared reference is pointed at each target in turn before its credential
                // is read, so it is left set to the last target.
                refset.setTargetName(((ExaCell)targetName).getTargetName());
                EMCredential emc = emref.getCredential();
                Map targetCreds = getCreds(emc);
                // A target with no credential is left out of the map instead of failing, which is
                // why checkPrefCreds compares sizes.
                if (targetCreds != null) {
                    creds.put(targetName, targetCreds);
                }
            }
        } catch (EMCredentialException e) {
            m_log.severe("Exception occured while fetching Pref creds",e);
            // One failing target discards the whole result and returns null, not a partial map.
            return null;
        }


        return creds;



    }



    /**
     * Function to fetch the credenitals from CredentialReference.
     * The Credential Reference is queried based on the Target selected.
     * @param emref :EMCredentialRefernce
     * @param targetName: Name of the target
     * @return Map of credentials stored in the credential reference.
     */
    public static Map getPrefferedCreds(EMCredentialReference emref, String targetName) {
        try {
            // Retrieving credentials from CredentialReference
            if (emref == null) return null;

            EMCredentialReferenceForCredSet refset = (EMCredentialReferenceForCredSet)emref;
            refset.setTargetName(targetName);
            EMCredential emc = emref.getCredential();
            Map targetCreds = getCreds(emc);
            return targetCreds;
        } catch (EMCredentialException e) {
            m_log.severe("Exception occured while fetching Pref Creds",e);

        }
        return null;
    }

    /**
     * Fetches the username and password specified as named credentials
     * @param emref
     * @return
     */
    public static Map getNamedCreds(EMCredentialReference emref) {
        try {

            if(emref == null) return null;
            // Cast only checks the reference kind; a different kind throws ClassCastException. The
            // credential is read through emref.
            EMCredentialReferenceForCredName refset = (EMCredentialReferenceForCredName)emref;
            EMCredential emc = emref.getCredential();
            return getCreds(emc);
        }
        catch(EMCredentialException emcExc) {
            m_log.severe(emcExc.getMessage(),emcExc);
        }

        return null;
    }

    /**
     * Fetches the username and password specified as inline credentials
     * @param emref
     * @return
     */
    public static Map getInlineCreds(EMCredentialReference emref) {
        try {

            if(emref == null) return null;
            EMCredentialReferenceForNewCred refset = (EMCredentialReferenceForNewCred)emref;
            EMCredential emc = refset.getCredential();
            return getCreds(emc);
            
        }
        catch(EMCredentialException emcExc) {
            m_log.severe(emcExc.getMessage(),emcExc);
        }

        return null;
    }


    /**
     * Function to fetch the credentials from Credential Object
     * @param emc :EMCredential
     * @return Map of credentials in the supplied EMCredential
     */
    public static Map getCreds(EMCredential emc) {
        // Empty map, not null, when the username or password attribute is missing; null only on a
        // credential error.
        Map creds = new HashMap();
        try {

            // a Map to store the credentials username and password
            if ((emc.getAttributeValue(EXA_CELL_CREDS_ATTR_USERNAME) != null) && (emc.getAttributeValue(EXA_CELL_CREDS_ATTR_PASSWORD) != null)) {
                creds.put(EXA_CELL_CREDS_ATTR_USERNAME, new String(emc.getAttributeValue(EXA_CELL_CREDS_ATTR_USERNAME)));
                creds.put(EXA_CELL_CREDS_ATTR_PASSWORD, new String(emc.getAttributeValue(EXA_CELL_CREDS_ATTR_PASSWORD)));
            }

        } catch (EMCredentialException e) {
            m_log.severe(e.getMessage(),e);
            return null;
        }
        return creds;
    }
    /**
     * Saves an inline credential with username and password in the credential store
     * @param username :String
     * @param password :String
     * @param targetType :String
     * @param credType :String
     * @param credName :String
     * @param targetName :String
     * @return Repository Connection
     * @throws Exception if an error occurs in creating the credential
     */
    public static Connection createCredential(String username, String password, String targetType, String credType, String credName, String targetName) throws Exception {
            // Returns the repository connection it opens and does not close it, so the caller owns
            // it.
            Connection conn = null;


            // These attributes and eci are built but never used; what gets saved is the reference
            // made from username and password.
            Vector<EMCredentialAttribute> atts = new Vector<EMCredentialAttribute>();
            // A null username or password throws NullPointerException here.
            EMCredentialAttribute a1 = EMCredentialObjectFactory.createCredentialAttribute(EXA_CELL_CREDS_ATTR_USERNAME, username.toCharArray());
            atts.addElement(a1);

            EMCredentialAttribute a2 = EMCredentialObjectFactory.createCredentialAttribute(EXA_CELL_CREDS_ATTR_PASSWORD, password.toCharArray());
            atts.addElement(a2);

            EMCredentialInfo eci = EMCredentialObjectFactory.createCredentialInfo();
            eci.setStripeName("TARGETS");
            eci.setCredName(credName);
            eci.setCredScope(EMCredentialInfo.CredScope.CRED_SCOPE_INSTANCE);
            eci.setTargetName(targetName);


            EMSecurityContext.getSecurityContext();
            conn = EMSecurityContext.getConnection();
            EMCredentialService cs = EMSecurityContext.getCredentialService();
            EMCredentialReference ref = createReferenceForInLineCredential(username,password,targetType,credType);

            String newCredGuid = cs.saveCredentialReference(conn,ref);


        return conn;
    }
    /**
     * Creates an inline credential reference for a new credential object.
     * @param username :String
     * @param password : String
     * @param targetType : String
     * @param credTypeName : String
     * @return EMCredentialReference of inline credential object
     * @throws EMCredentialException if error occurs in creating the credential reference
     */
    public static EMCredentialReference createReferenceForInLineCredential(String username, String password, String targetType, String credTypeName) throws EMCredentialException {

        Vector<EMCredentialAttribute> atts = new Vector<EMCredentialAttribute>();
        EMCredentialAttribute atr1 = EMCredentialObjectFactory.createCredentialAttribute(EXA_CELL_CREDS_ATTR_USERNAME, username.toCharArray());
        atts.addElement(atr1);

        EMCredentialAttribute atr2 = EMCredentialObjectFactory.createCredentialAttribute(EXA_CELL_CREDS_ATTR_PASSWORD, password.toCharArray());
        atts.addElement(atr2);

        EMCredential ec = EMCredentialObjectFactory.createCredential(targetType, credTypeName, atts);

        HashMap<String, String> map = new HashMap<String, String>();
        // Extra info is made from an empty map.
        EMCredsExtraInfo extraInfo = EMCredentialObjectFactory.createEMCredsExtraInfo(map);
        EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
        EMCredentialInfo eci = EMCredentialObjectFactory.createCredentialInfo();

        EMCredentialReference ref = EMCredentialObjectFactory.createCredentialReferenceUsingNewCred(ec, eci, extraInfo, activity);
        return ref;


    }
    /**
     * Add a newly created Message to the Faces message queue
     * Create a FacesMessage
     */
    public static void addFacesErrorMessage(String msg) {
        // Get current JSF Context
        FacesContext ctx = getFacesContext();
        FacesMessage fm = new FacesMessage(FacesMessage.SEVERITY_ERROR, msg, "");
        // A null client id makes this a global message, not tied to a component.
        ctx.addMessage(null, fm);
    }

    /**
    * @return current FacesContext instance
    */
    public static FacesContext getFacesContext() {
        return FacesContext.getCurrentInstance();
    }


    public static String getRootViewComponentId() {
        return getFacesContext().getViewRoot().getId();
    }
    /**
     * fillCredValues extracts username and password from the supplied credentials map
     * @param creds
     * @return true -> If the credentials are found and succesfully extracted
     *         false ->If the credentials are not found in given map
     */
    public static boolean fillCredValues(Map creds, String userName, String password) {
        if(creds!=null) {
            userName = (String)creds.get(EXA_CELL_CREDS_ATTR_USERNAME);
            password = (String)creds.get(EXA_CELL_CREDS_ATTR_PASSWORD);
            if(userName != null && password !=null) {
                return true;
            }
        }
        return false;
    }
    /**
     *  Check for the preferred Creds in store for the selected targets.
     * @param emref : Credential Reference
     * @param selectedTargets : List of selected targets
     * @return : true, if preffered creds found for all the targets.
     */
    public static boolean checkPrefCreds(EMCredentialReference emref, List selectedTargets) {
        Map creds = getPrefferedCreds(emref, selectedTargets);
        // True only when every selected target gave a credential map. An empty selection with a
        // valid reference also gives true (0 == 0).
        if ((creds != null) && (selectedTargets.size() == creds.size())){
            return true;
        }
        return false;
    }

    public static String getCurrentViewId() {
        return FacesContext.getCurrentInstance().getViewRoot().getViewId();
    }


    /**
     * Fetches target status.
     * @param :targetName : Name of non-sequestered exadata target.
     * @return : Current status of target, if available,else '0'.
     */
    public static  int getTargetStatus(String targetName, String targetType, Connection con) {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        int index = 0;
        try {
            // Query parameters run name first, then type, matching the order in
            // QUERY_TARGET_STATUS.
            stmt = con.prepareStatement(QUERY_TARGET_STATUS);
            stmt.setString(1, targetName);
            stmt.setString(2, targetType);
            //Execute statement
            rs = stmt.executeQuery();
            //Extract result set
            if ((rs == null) || (!rs.next())) {
                // No row and a SQL error both return 0, so 0 cannot tell "unknown" apart from a
                // status stored as 0.
                return 0;
            }

            else return rs.getInt(1);
        }

        catch (SQLException sqlExc) {
            m_log.severe(sqlExc.getMessage(),sqlExc);
        }
        finally {
            // Closes the connection passed in as well, so the caller cannot use con after this
            // call.
            JDBCUtil.close(con, stmt, rs);
        }
        return 0;
    }

    public static EMCredentialReference getNewCredsReference(Connection conn, EMCredentialReference ref) {
        try {
            EMSecurityContext.getSecurityContext();
            EMCredentialService cs = EMSecurityContext.getCredentialService();


            // Saving gives a new GUID; the reference is read back from the store by that GUID, not
            // returned as given.
            String credsGuid = cs.saveCredentialReference(conn,ref);
            EMCredentialReference ecr = cs.getCredentialReference(credsGuid);

            return ecr;

        } catch (EMCredentialException e) {
            // if the binding fails then send a null reference
            m_log.severe(e.getMessage(),e);
        }
        return null;
    }
    /**
     * To return the credential reference created from a credential guid.
     * @param credguid
     * @return
     * @throws EMCredentialException
     */
    public static EMCredentialReference createReferenceUsingCredGuid(String credguid) throws EMCredentialException {
        EMSecurityContext.getSecurityContext();
        EMCredentialService cs = EMSecurityContext.getCredentialService();
        EMCredentialReference ecr = cs.getCredentialReference(credguid);
        return ecr;
    }

    /**
     * Returns the resource bundle for fetching the displayable messages
     * @return ResourceBundle file for exadata
     */
    public static ResourceBundle getAdminResourceBundle() {
        Locale locale = NLSUtil.getClientLocale();
        // Messages follow the client locale, falling back by the standard ResourceBundle rules.
        ResourceBundle rsc = ResourceBundle.getBundle("oracle.sysman.db.exadata.rb.ExaAdminMsg", locale);
        return rsc;
    }
    
    /**
     * Returns the model instance for ExaCellAdminModel
     * @return
     */
    public static ExaCellAdminModel getExaCellAdminModel() {
        ExaCellAdminModel cellAdminModel = 
            (ExaCellAdminModel) AdfUtil.evaluateExpression("#{pageFlowScope.exaCellAdmin}", ExaCellAdminModel.class);
        return cellAdminModel;
    }
    

    public static MetricResult fetchMetricResult(String targetType, String targetName, String metric, String emdUrl) { 
        try {
            if (emdUrl != null) {
                // The remote client implementation is loaded only the first time, when no default
                // factory exists yet.
                if (TMClientFactory.getDefaultTMClientFactory() == null) {
                    TMClientFactory.loadImplementation(TMClientFactory.Implementation.REMOTE_CLIENT);
                }

                TMClient tmClient = TMClientFactory.getDefaultTMClientFactory().createTMClient(emdUrl);
                MetricID metricID = MetricID.generateID(TargetID.generateID(targetType, targetName), metric);

                // The second argument to getMetricCollectionResult is passed as false.
                MetricResult result = new MetricResult(tmClient.getMetricCollectionResult(metricID, false));
                return result;
            }
            else {
                // No agent URL means no request is sent; the call logs and returns null.
                m_log.severe("Unable to retrieve EMD Url with params - ", new Object[]{targetType, targetName});
            }
        }
        catch(TMCommException tmce) {
            m_log.log(Level.SEVERE, tmce.getMessage(), tmce);
        }
        catch(TMExchangeException tmee) {
            m_log.log(Level.SEVERE, tmee.getMessage(), tmee);
        }catch(Exception e) {
            m_log.log(Level.SEVERE, e.getMessage(), e);
        }
        // Every failure, and a missing URL, gives null.
        return null;

    }
    /**
     * This method will trigger an off-line config refresh job.
     * @param targetInstances : Collection of storage tagets
     */
    public static void submitJobToRefreshConfig(Collection<TargetInstance> targetInstances, String multiTargetName) {
        // Setting up job parameters
        String jobName = "";
        String jobDesc = "";
        
        try {
            //Modify the multiCall Name to suite the job name
            multiTargetName = multiTargetName.replace(" ", "-");
            if (targetInstances.size() == 1) {
                // The random UUID makes each name unique, but the prefix, name and 36-character
                // UUID usually go over 64 characters.
                jobName = CONFIG_REFRESH_JOB_PREFIX + multiTargetName + "_" + UUID.randomUUID().toString();
            }
            else {
                jobName = CONFIG_REFRESH_JOB_PREFIX + multiTargetName + "_Cells_" + UUID.randomUUID().toString();
            }
            
            if(jobName.length() > JOB_NAME_MAX_LEN) {
                // Cutting to 64 characters can drop part or all of the UUID when the target name
                // is long, so two jobs for one target can get the same name.
                jobName = jobName.substring(0, JOB_NAME_MAX_LEN);
            }
            
            jobDesc = getAdminResourceBundle().getString("JOB_CELL_CONFIG_REFRESH");

            //Array that holds all targets
            Target[] jobTargets = new JobTarget[targetInstances.size()];

            int count = 0;

            //Build a job target for every target instance
            Iterator targetInstancesItr = targetInstances.iterator();
            while (targetInstancesItr.hasNext()) {
                TargetInstance targetInstance = (TargetInstance)targetInstancesItr.next();
                jobTargets[count] = new JobTarget(targetInstance.getName(),targetInstance.getType());
                count++;
            }
            //Get repository connection
            EMSecurityContext.getSecurityContext();
            Connection repConn = EMSecurityContext.getConnection();
            // A null connection is only logged; submission still runs, and if it throws, that is
            // caught and logged below.
            if (repConn == null) {
                m_log.warning("Fetching the repository connection is failed for the job:"+jobName, new Object[0]);
            }
            //Submit the job
            String jobGuid = SnapshotFactory.submitSnapshotCollectionJob(jobName,jobDesc,jobTargets, (EMConnection)repConn);
            m_log.info("Job GUID to collect the configuration:"+jobGuid+" job name:"+jobName, new Object[0]);
                    
        } catch (Exception exc) {
            m_log.warning("Job to collect configuration is failed", exc);
        }
        
    }


}
