/*
 * Backs a page for an application's MDS metadata: it reads the application's own and shared
 * repository connections from JMX MBeans, lists tenants, and runs import, export and purge.
 * initializeData must run first, because it loads the resource bundle, stores the connection in
 * m_conn and calls locateMbeans, which sets the server-specific helper and the two MBean names.
 * The transfer methods read that shared state. Each one wraps its work in the helper's doPreAction
 * and doPostAction. doImportTransfer, doExport, doImport and doPurge report the outcome to the
 * MessageStore under the caller's id, and doExportTransfer returns its summary or rethrows.
 */
package oracle.sysman.emas.model.j2eeApplication.admin;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeSet;

import javax.faces.model.SelectItem;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;
import javax.management.openmbean.TabularData;

import oracle.mds.lcm.client.MDSAppInfo;
import oracle.mds.lcm.client.MetadataTransferManager;
import oracle.mds.lcm.client.ProgressObject;
import oracle.mds.lcm.client.ProgressStatus;
import oracle.mds.lcm.client.TargetInfo;
import oracle.mds.lcm.client.TransferParameters;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.TargetUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.ModelUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.MessageStore;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.ProgressMessage;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.targetauth.emas.WLSCheckRoleUtil;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.rsc.j2eeApplication.admin.AppAdminMsg;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;

/**
 * getMasConn, getLocale, getTargetName and getTargetType are not defined here, so they come from
 * EMASObject; the state of this model depends on what they return.
 */
public class ConfigureMDSConnectionsModel extends EMASObject
{
    public static final String BEAN_NAME = "viewScope.emas_model_j2eeApplication_admin_ConfigureMDSConnectionsModel";
    /** The resource bundle name for the messages used in the UI. */
    public static final String RSC_BUNDLE = "oracle.sysman.emas.rsc.j2eeApplication.admin.AppAdminMsg";

    private static final Logger s_log = Logger.getLogger(ConfigureMDSConnectionsModel.class);

    /**
     * Domain-wide runtime MBean. initializeData calls its listTenants operation with the
     * application repository's name and partition.
     */
    public static final String MDS_DOMAIN_RUNTIME_MBEANNAME = "oracle.mds.lcm:name=MDSDomainRuntime,type=MDSDomainRuntime";
    public static final String LIST_TENANTS_OPER_NAME = "listTenants";

    /**
     * Item keys in each row returned by listTenants; initializeData reads the tenant name key.
     */
    public static final String KEY_NAME_TENANT_ID   = "tenantId";
    public static final String KEY_NAME_TENANT_NAME = "tenantName";

    /**
     * Matched exactly (case-sensitive); this tenant is put first in the tenant list, ahead of the
     * sorted names.
     */
    public static final String TENANT_NAME_GLOBAL = "GLOBAL";

    /**
     * Item keys in the "Connection" composite, for both the application repository and each shared
     * repository.
     */
    private static final String REPOSITORY = "Repository";
    private static final String PARTITION = "Partition";
    private static final String TYPE = "Type";
    private static final String JNDI = "Jndi";
    private static final String PATH = "Path";

    /**
     * The DB value is compared case-insensitively with the repository type to decide whether the
     * purge button is shown. These two fields are not final, so any code can reassign them.
     */
    public static String MDS_REPOS_TYPE_FILE = "File";
    public static String MDS_REPOS_TYPE_DB = "DB";

    public static final String MDS_FILE_STORE_WLS_TYPE = "FileStore";
    public static final String MDS_JDBC_STORE_WLS_TYPE = "JDBCSystemResource";

    /**
     * Starts true. It is cleared when locateMbeans finds no MDS MBean or initializeData's lookup
     * fails, and doesMDSConfigBeanExist returns it without querying again.
     */
    private boolean m_hasMDS = true;
    /**
     * Free-form key/value store used only by the four scope-parameter methods at the end; a plain
     * HashMap, so it accepts a null key and has no synchronization.
     */
    private Map<String, Object> m_scopeParameter = new HashMap<String, Object>();

    /**
     * Filled from the application's "Connection" composite in initializeData.
     * m_targetRepositoryTargetName is instead resolved lazily by its getter.
     */
    private String m_targetRepositoryName;
    private String m_targetRepositoryType;
    private String m_targetRepositoryPartition;
    private String m_targetRepositoryJNDI;
    private String m_targetRepositoryPath;
    private String m_targetRepositoryTargetName;
    private ResourceBundle m_rscBundle;
    /**
     * Rebuilt on each initializeData: one map per shared repository, with upper-case keys PACKAGE,
     * REPOSITORY, TYPE, PARTITION, JNDI, PATH and REPOSITORY_TARGET_NAME.
     */
    private List<Map<String,String>> m_sharedRepos;

    /**
     * Resolved in locateMbeans, falling back to the current target instance when the inherited
     * getters return null.
     */
    private String m_targetName;
    private String m_targetType;
    /**
     * Created by locateMbeans. All transfer methods and getAppName/getAppVersion dereference it,
     * so they need a successful locateMbeans first.
     */
    private ConfigureMDSConnectionsModelHelper m_modelHelper;

    /**
     * UI render flags computed only in initializeData; they stay false until it gets past
     * locateMbeans.
     */
    private boolean m_targetSectionRendered = false;
    private boolean m_sharedSectionRendered = false;
    private boolean m_purgeButtonRendered = false;
    private boolean m_exportRendered = false;

    /**
     * String forms of m_mdsCfgObjName and m_runtimeObjName, set only when both MBeans are found.
     */
    private String m_configMBeanName;
    private String m_runtimeMBeanName;
    private ObjectName m_mdsCfgObjName;
    private ObjectName m_runtimeObjName;
    /**
     * Defaults to true and is overwritten by the runtime MBean's MultiTenantEnabled attribute;
     * isMultiTenantEnabled also requires m_existingTenantNames to be non-null.
     */
    private boolean m_isMultiTenantEnabled = true;
    /**
     * Stays null until listTenants returns a non-null array, and then holds GLOBAL first followed
     * by the other names in sorted order.
     */
    private List<String> m_existingTenantNames = null;

    private boolean m_isJUnit = false;

    /**
     * Loads the state the page shows: it locates the MDS MBeans, reads the application and shared
     * repository connections, sets the render flags, then reads the multi-tenant flag and tenant
     * list. Tenant-step failures are only logged. Any other failure after locateMbeans is rethrown
     * as an EMSystemException.
     */
    @Override
    public void initializeData()
    {
        // Loaded before anything else because locateMbeans and every error path below read
        // messages from this bundle.
        m_rscBundle = ResourceBundle.getBundle( AppAdminMsg.class.getName(), getLocale() ) ;
        s_log.fine("From MDS initializeData");

        // Kept in m_conn for the later transfer operations. With no connection the method returns
        // at once and all other state keeps its previous values.
        final MBeanServerConnection conn = getMasConn();
        m_conn = conn;
        if (conn == null)
            return;

        // Reset because the same bean can be initialized again after an earlier call found no MDS.
        m_hasMDS = true; //assume correct
        // On success this has set m_modelHelper, m_mdsCfgObjName and m_runtimeObjName, which the
        // reads below depend on.
        if (!locateMbeans(conn))
        {
            m_hasMDS = false;
            s_log.severe(m_rscBundle.getString("EM-01322"));
            return;
        }

        try
        {
            // Cleared so that the render flags reflect this read. The other repository fields are
            // overwritten only when a Connection composite is present.
            m_targetRepositoryName = null;
            //process the connection attribute
            CompositeData appRepoInfo =
                            (CompositeData)conn.getAttribute(m_mdsCfgObjName, "AppMetadataRepositoryInfo");
            if (appRepoInfo != null)
            {
                CompositeData ocd = (CompositeData)appRepoInfo.get("Connection");

                if (ocd != null)
                {
                    m_targetRepositoryName = (String) ocd.get(REPOSITORY);
                    m_targetRepositoryType = (String) ocd.get(TYPE);
                    m_targetRepositoryPartition = (String) ocd.get(PARTITION);
                    m_targetRepositoryJNDI = (String) ocd.get(JNDI);
                    m_targetRepositoryPath = (String) ocd.get(PATH);
                }
            }
            // Example: a repository name of "" or null hides the target section, and then the
            // purge and export flags are false too.
            m_targetSectionRendered = (m_targetRepositoryName != null) && (m_targetRepositoryName.length() > 0);
            // The && chain reads the type only when a name is present. With name "mds-app" and
            // type "db", equalsIgnoreCase("DB") is true, so purge is shown if the user also passes
            // hasPermission. A null type with a non-empty name throws here and ends in the
            // EMSystemException below.
            m_purgeButtonRendered = m_targetSectionRendered && hasPermission() && m_targetRepositoryType.equalsIgnoreCase(MDS_REPOS_TYPE_DB);
            m_exportRendered = m_targetSectionRendered && hasExportPermission();

            // A fresh list each time, so repeated initialization does not duplicate entries.
            m_sharedRepos = new ArrayList<Map<String, String>>();

            CompositeData rcds[] =
                            (CompositeData[])conn.getAttribute(m_mdsCfgObjName, "SharedMetadataRepositoryInfo");
            if (rcds != null) //the attribute can be null!
            {
                for (CompositeData rcd :  rcds)
                {
                    String namespaces[] = (String[])rcd.get("Namespaces");
                    CompositeData ccd = (CompositeData)rcd.get("Connection");
                    // Entries without namespaces, without a connection or with an empty namespace
                    // array are skipped; only the first namespace becomes the PACKAGE value.
                    if ((namespaces != null) && (ccd != null) && (namespaces.length != 0))
                    {
                        String namespace = namespaces[0];

                        String repositoryName = (String)ccd.get(REPOSITORY);
                        // Entries whose connection has no repository name are skipped as well.
                        if(repositoryName!=null)
                        {
                            String repositoryType = (String)ccd.get(TYPE);
                            String repositoryPartition = (String)ccd.get(PARTITION);
                            String repositoryJNDI = (String)ccd.get(JNDI);
                            String repositoryPath = (String)ccd.get(PATH);
                            // Looks up the EM target for this repository; the value is an empty
                            // string when no target matches.
                            String repositoryTargetName=getRepositoryTargetName(repositoryName,conn);

                            Map<String,String> shRepo = new HashMap<String,String>();
                            shRepo.put("PACKAGE", namespace);
                            shRepo.put("REPOSITORY", repositoryName);
                            shRepo.put("TYPE", repositoryType);
                            shRepo.put("PARTITION", repositoryPartition);
                            shRepo.put("JNDI", repositoryJNDI);
                            shRepo.put("PATH", repositoryPath);
                            shRepo.put("REPOSITORY_TARGET_NAME", repositoryTargetName);
                            m_sharedRepos.add(shRepo);
                        }
                    }
                }
            }
            m_sharedSectionRendered = m_sharedRepos.size() > 0;

            //Multi Tenant support - BEGIN
            try
            {
                // A missing attribute, a null value (which fails on unboxing) or a connection
                // error leaves the previous value, which starts as true.
                m_isMultiTenantEnabled = (Boolean) conn.getAttribute(m_runtimeObjName, "MultiTenantEnabled");
            }
            catch(Exception e)
            {
                s_log.warning("Error occurs while retrieving m_isMultiTenantEnabled", e);
            }

            try
            {
                // Uses the application repository name and partition read above; these may be null
                // when the application has no Connection composite.
                ObjectName runtimObjName = new ObjectName(ConfigureMDSConnectionsModel.MDS_DOMAIN_RUNTIME_MBEANNAME);
                CompositeData data[] = (CompositeData[]) conn.invoke(runtimObjName,
                                                                     ConfigureMDSConnectionsModel.LIST_TENANTS_OPER_NAME,
                                                                     new Object[]
                {m_targetRepositoryName, m_targetRepositoryPartition},
                new String[]
                {String.class.getName(),
                                          String.class.getName()});

                // When the operation returns null, the list keeps its previous value, which is
                // null on the first call, so multi-tenant handling stays off.
                if (data != null)
                {
                   m_existingTenantNames = new ArrayList<String>();

                   //GLOBAL should be listed at top. Sort the others in Alphabetical Order
                   Set<String> tenantNamerSet = new TreeSet<String>();
                   for(CompositeData entry : data)
                   {
                       String tanantName = (String) entry.get(ConfigureMDSConnectionsModel.KEY_NAME_TENANT_NAME);

                       // Null or empty tenant names are ignored.
                       if(!GeneralUtil.isEmpty(tanantName))
                       {
                           if(tanantName.equals(ConfigureMDSConnectionsModel.TENANT_NAME_GLOBAL))
                           {
                               m_existingTenantNames.add(tanantName);
                           }
                           else
                           {
                              tenantNamerSet.add(tanantName);
                           }
                       }
                   }

                   //Now the list is ordered. Add it to the List instance.
                   m_existingTenantNames.addAll(tenantNamerSet);
                }
            }
            catch(Exception e)
            {
                s_log.warning("Error occurs while retrieving m_existingTenantNames", e);
            }
            //Multi Tenant support - END
            echo("success initialize data");
        }
        catch (Exception e)
        {
            s_log.severe(e.toString());
            throw new EMSystemException(MessageType.ERROR,
                                        new LocalizedMessage(m_rscBundle.getString("INIT_TARGET_REPO_ERROR")),
                                        new LocalizedMessage(e.getMessage()), e);
        }
    }

    /**
     * The method to find corresponding functional model helper instance with given data.
     * @param conn MBeanServer connection.
     * @param targetName
     * @param targetType
     * @return An functional model helper instance.
     * @throws Exception Model Helper can't be created.
     */
    private ConfigureMDSConnectionsModelHelper _getModelHealper(MBeanServerConnection conn, String targetName,
                                                                String targetType) throws Exception
    {

        // Goes from target name and type, to the target instance, to its deployment server type.
        // Each missing step throws IllegalArgumentException, which locateMbeans turns into a false
        // return.
        TargetInstance inst = TargetUtil.getTargetInstance(targetName, targetType);
        if (inst == null)
        {
            throw new IllegalArgumentException("No model helper created. Not able to get target instance.");
        }

        String serverType = ModelUtil.getDeploymentServerType(inst);
        if (serverType == null)
        {
            throw new IllegalArgumentException("No model helper created. Not able to get server type.");
        }

        // Only the "weblogic_j2eeserver" server type gets a helper; any other type throws.
        if (serverType.equals("weblogic_j2eeserver"))
        {
            return new WLSConfigureMDSConnectionsModelHelperImpl(conn, targetName, targetType);
        }
        else
        {
            //TODO: add other supported server
            throw new IllegalArgumentException("No model helper created. Unsupported server type: " + serverType);
        }
    }

    /**
     * Resolves the target, builds the model helper and asks it for the MDS config and runtime
     * MBean names. It returns true only when both are found. Any exception is logged and returns
     * false without changing m_hasMDS. The catch reads m_rscBundle, which initializeData loads.
     */
    private boolean locateMbeans(MBeanServerConnection conn)
    {
        try
        {
            // getTargetName/getTargetType are tried first, and the current target instance is used
            // only when they return null.
            m_targetName = getTargetName();
            if (m_targetName == null)
            {
                m_targetName = TargetUtil.currentTargetInstance().getName();
            }
            m_targetType = getTargetType();
            if (m_targetType == null)
            {
                m_targetType = TargetUtil.currentTargetInstance().getType();
            }

            m_modelHelper = _getModelHealper(conn, m_targetName, m_targetType);
            if (s_log.isFineEnabled())
            {
                s_log.fine("Using model helper: " + m_modelHelper);
            }

            // Checked before the runtime MBean, so an application without a config MBean stops
            // here.
            m_mdsCfgObjName = m_modelHelper.getMDSAppConfigMBean();
            if (m_mdsCfgObjName == null)
            {
                m_hasMDS = false;
                echo("No MDS config mbean found for this application. The application does not use MDS.");
                return false;
            }

            m_runtimeObjName = m_modelHelper.getMDSAppRuntimeMBean();
            if (m_runtimeObjName == null)
            {
                m_hasMDS = false;
                echo("No MDS Runtime MBean found. The MDS runtime mbean may not be registered properly.");
                return false;
            }

            // Set only on the success path, so after a failed lookup these keep values from an
            // earlier successful one.
            m_configMBeanName = m_mdsCfgObjName.toString();
            m_runtimeMBeanName = m_runtimeObjName.toString();
            return true;
        }
        catch (Exception e)
        {
            s_log.severe(m_rscBundle.getString("EM-01322"));
            s_log.severe("Unexpected exception while locating mbean", e);
            return false;
        }
    }

    /**
     * @param repoName - Name of the repository
     * @param conn - An MBeanConnection
     * @return the name of the matching metadata repository target, or an empty string if none is found
     */
    private String getRepositoryTargetName(String repoName, MBeanServerConnection conn)
    {
        // Searches all metadata_repository targets for one whose name ends with "/" plus the
        // trimmed repository name and returns the first match in the collection's order. Example:
        // " mds-a " matches "farm/mds-a" but not "farm/xmds-a". A null name or no match throws,
        // and the catch logs it and returns "".
        try
        {
            if ( repoName != null)
            {
                String repositoryName=repoName.trim();
                String targetType = "metadata_repository";
                TargetManager tm = TargetManager.getInstance();
                Collection<TargetInstance> targetIns = tm.getTargetsByType(targetType);
                for (TargetInstance target : targetIns)
                {
                    String name = target.getName();
                    if (name != null && name.endsWith("/"+repositoryName))
                        return name;
                }
            }
            throw new IllegalArgumentException(" No matching MDS repository found.");
        }
        catch (Exception e)
        {
            s_log.severe("Cannot find matching repository ObjectName. Assuming same repo server as app server", e);
            return "";
        }
    }

    /**
     * Check whether current user has permission to configure MDS for the target.
     */
    public boolean hasPermission()
    {
        // Uses the inherited target name and type rather than m_targetName/m_targetType, and
        // passes four role names to the role check; any exception from the check gives false.
        try
        {
            return (WLSCheckRoleUtil.checkTargetRole(getTargetName(), getTargetType(), new String[] { "Admin",
                                                                                                      "Configurator",
                                                                                                      "ApplicationAdmin",
                                                                                                      "ApplicationConfigurator" }));
        }
        catch (Exception e)
        {
            return false;
        }
    }

    /**
     * Check whether current user has permission to export MDS metadata
     * @return
     */
    public boolean hasExportPermission()
    {
        try
        {
            // Passes the same four roles as hasPermission plus Operator, Monitor and
            // ApplicationOperator; any exception gives false.
            return (WLSCheckRoleUtil.checkTargetRole(getTargetName(), getTargetType(), new String[] { "Admin",
                                                                                                      "Configurator",
                                                                                                      "ApplicationAdmin",
                                                                                                      "ApplicationConfigurator",
                                                                                                      "Operator",
                                                                                                      "Monitor",
                                                                                                      "ApplicationOperator"
            }));
        }
        catch (Exception e)
        {
            return false;
        }
    }

    /**
     *  The method also determines whether an MDS exists.
     */
    public boolean existsMDSConfigBean()
    {
        // Repeats the MBean lookup and refreshes the helper and MBean names, but does not refresh
        // m_conn or the repository data.
        final MBeanServerConnection conn = getMasConn();
        if (conn == null)
        {
            s_log.severe(m_rscBundle.getString("EM-01325"));
            return false;
        }
        return locateMbeans( conn );
    }

    /**
     * Returns the cached flag from the last lookup without contacting the server.
     */
    public boolean doesMDSConfigBeanExist()
    {
        return m_hasMDS;
    }

    /**
     * @return the m_targetRepositoryName
     */
    public String getTargetRepositoryName()
    {
        return m_targetRepositoryName;
    }

    /**
     * @return the m_targetRepositoryType
     */
    public String getTargetRepositoryType()
    {
        return m_targetRepositoryType;
    }

    /**
     * @return the m_targetRepositoryPartition
     */
    public String getTargetRepositoryPartition()
    {
        return m_targetRepositoryPartition;
    }

    /**
     * @return  m_targetRepositoryTargetName
     */
    public String getTargetRepositoryTargetName()
    {
        // Computed on first use with a fresh getMasConn. An empty result is cached too, so only a
        // null value triggers another lookup.
        if (m_targetRepositoryTargetName == null)
            m_targetRepositoryTargetName = getRepositoryTargetName(m_targetRepositoryName,getMasConn());
        return m_targetRepositoryTargetName;
    }
    /**
     * @return the m_targetRepositoryJNDI
     */
    public String getTargetRepositoryJNDI()
    {
        return m_targetRepositoryJNDI;
    }

    /**
     * @return the m_targetRepositoryPath
     */
    public String getTargetRepositoryPath()
    {
        return m_targetRepositoryPath;
    }

    /**
     * @return the m_sharedRepos
     */
    public List<Map<String,String>> getSharedMDSRepositories()
    {
        return m_sharedRepos;
    }

    /**
     * @return the rscBundle
     */
    public ResourceBundle getResourceBundle()
    {
        return m_rscBundle;
    }

    /**
     * Set by initializeData and read by all transfer methods; it stays null if initializeData
     * found no connection.
     */
    private MBeanServerConnection m_conn;

    /**
     * Import data from an archive using the metadata transfer API.
     * @param fromArchive - the archive location
     * @param tenantName - the tenant name - Multi Tenant support.
     * @param messageStoreId - triggered by UI. Used for task progress status.
     */
    public String doImportTransfer(String fromArchive, String tenantName, String messageStoreId) throws Exception
    {
        // The result goes to the shared MessageStore under messageStoreId, so the UI can follow
        // the task after this call returns.
        final MessageStore store = MessageStore.getInstance();
        try
        {
            // Paired with doPostAction in the finally block, so the post-action runs on both
            // success and failure.
            m_modelHelper.doPreAction();
            final MBeanServerConnection conn = m_conn;
            MetadataTransferManager mtm = m_modelHelper.getMetadataTransferManager(conn);
            TargetInfo target = m_modelHelper.getTargetInfo();
            MDSAppInfo mdsapp = m_modelHelper.getMDSAppInfo();
            if (s_log.isLoggable(Level.INFO))
            {
                echo("Start importing metadata ...");
            }
            TransferParameters params = new TransferParameters();

            //Multi Tenant support - BEGIN
            if(isMultiTenantEnabled() && !GeneralUtil.isEmpty(tenantName))
            {
                params.setTenantName(tenantName); 
            }
            //Multi Tenant support - END
            
            ProgressObject progress = mtm.importMetadata (mdsapp, target, fromArchive, params);
            // The status is read once before the loop, so the fine-level message logged while
            // polling does not change between iterations.
            ProgressStatus status = progress.getStatus();

            String statusMsg = ((status != null) ? status.getMessage() : "");

            // Polls every 500 ms and blocks the calling thread until the progress object reports
            // completion or failure.
            while (!progress.isCompleted() && !progress.isFailed())
            {
                if (s_log.isFineEnabled())
                {
                    s_log.fine("Importing metadata in progress... Message:" + statusMsg);
                }
                // An interrupt here throws InterruptedException, which the catch below reports as
                // a failed task.
                Thread.currentThread().sleep(500);
            }
            if (s_log.isLoggable(Level.INFO))
            {
                echo("Exporting metadata ends. State: " + progress.getStatus().getState());
            }
            
            String suc = progress.getSuccessAttemptedDocumentsList();
            String faileds = progress.getFailedDocumentsList();
            String summaryMsg = progress.getSummaryInfo();
            // Falls back to the initial status message when the transfer gives no summary;
            // example: summary "" and status "Done" gives "Done".
            summaryMsg = GeneralUtil.isEmpty(summaryMsg) ? statusMsg : summaryMsg;

            if (s_log.isLoggable(Level.INFO))
            {
                if (suc != null && suc.trim().length() > 0)
                    echo("Documents transfered successfully: " + suc);
                if (faileds != null && faileds.trim().length() > 0)
                    echo("Documents failed in transferring: " + faileds);
            }

            // The thrown exception uses the cause's message, or the summary when that message is
            // empty. It is caught just below, so the failure reaches the caller as a status-12
            // message and a returned string, not as an exception.
            if (progress.isFailed())
            {
              Exception exc = progress.getException();
              if(exc != null)
              {
                String exceptionMsg = GeneralUtil.getMessage(exc); //may return null
                exceptionMsg = GeneralUtil.isEmpty(exceptionMsg) ? summaryMsg : exceptionMsg;
                Exception ex = new Exception(exceptionMsg);
                ex.initCause(exc);
                throw ex;
              }
              else
              {
                  throw new Exception(summaryMsg);
              }
            }

            // Success uses task status 11 and every catch block uses 12, both with lifecycle 103;
            // the other operations use the same codes.
            ProgressMessage progMsg = new ProgressMessage();
            progMsg.setMessageStoreIdentifier(messageStoreId);
            progMsg.setTaskLifeCycle(103);
            progMsg.setTaskStatus(11);
            progMsg.addInfo( summaryMsg );
            store.addMessage(progMsg);
            return summaryMsg;
        }
        catch (Exception e)
        {
            s_log.warning("Exception occurs while importing data", e);
            s_log.severe(m_rscBundle.getString("EM-01323"));

            ProgressMessage progMsg = new ProgressMessage();
            progMsg.setMessageStoreIdentifier(messageStoreId);
            progMsg.setTaskLifeCycle(103);
            progMsg.setTaskStatus(12);

            // The returned text is the exception message, which may be null.
            String message = e.getMessage();
            progMsg.addInfo( message );
            store.addMessage(progMsg);
            return message;
        }
        finally
        {
            m_modelHelper.doPostAction();
        }
    }

    /**
     *  Export data to an archive
     * @param toArchive - the archive location that data is to be exported to
     * @param excludeBaseDirs - exclude base docs or not
     * @param tenantName     - the tenant name. - Multi Tenant support.
     */
    public String doExportTransfer(String toArchive, Boolean excludeBaseDirs, String tenantName) throws Exception
    {
        // Unlike the import, this posts nothing to the MessageStore: it returns the summary on
        // success and rethrows on failure.
        try
        {
            m_modelHelper.doPreAction();
            final MBeanServerConnection conn = m_conn;
            MetadataTransferManager mtm = m_modelHelper.getMetadataTransferManager(conn);
            TargetInfo target = m_modelHelper.getTargetInfo();
            MDSAppInfo mdsapp = m_modelHelper.getMDSAppInfo();
            if (s_log.isLoggable(Level.INFO))
            {
                echo("Start exporting metadata ...");
            }
            TransferParameters params = new TransferParameters();

            //Multi Tenant support - BEGIN
            if(isMultiTenantEnabled() && !GeneralUtil.isEmpty(tenantName))
            {
                params.setTenantName(tenantName); 
            }
            //Multi Tenant support - END
            
            params.setExcludeBaseDocs(excludeBaseDirs);
            ProgressObject progress = mtm.exportMetadata (mdsapp, target, toArchive, params);

            // Here the status message is read on each poll, unlike in doImportTransfer.
            while (!progress.isCompleted() && !progress.isFailed())
            {
                String message =  progress.getStatus().getMessage();
                if (s_log.isFineEnabled())
                {
                    s_log.fine("Exporting metadata in progress... Message:" + message);
                }
                Thread.currentThread().sleep(500);
            }
            if (s_log.isLoggable(Level.INFO))
            {
                echo("Exporting metadata ends. State: " + progress.getStatus().getState());
            }
            
            String suc = progress.getSuccessAttemptedDocumentsList();
            String faileds = progress.getFailedDocumentsList();
            String summaryMsg = progress.getSummaryInfo();
            if (s_log.isLoggable(Level.INFO))
            {
                if (suc != null && suc.trim().length() > 0)
                    echo("Documents transfered successfully: " + suc);
                if (faileds != null && faileds.trim().length() > 0)
                    echo("Documents failed in transferring: " + faileds);
            }
            // On failure the summary becomes the exception message and the transfer's own
            // exception, when present, is attached as the cause.
            if (progress.isFailed())
            {
              if (progress.getException() != null)
              {
                  Exception ex = new Exception(summaryMsg);
                  ex.initCause(progress.getException());
                  throw ex;
              }
              else
              {
                  throw new Exception(summaryMsg);
              }
            }
            return summaryMsg;
        }
        catch (Exception e)
        {
            s_log.warning(m_rscBundle.getString("EM-01323"));
            s_log.warning("Exception occurs while exporting the data", e);
            // Rethrown after logging; the finally block still runs doPostAction first.
            throw e;
        }
        finally
        {
            m_modelHelper.doPostAction();
        }
    }

    /**
     *  Export data to a directory
     * @param toDir - the directory that data is to be exported to
     * @param excludeBaseDirs - exclude base docs or not
     * @param tenantName - the tenant name - Multi Tenant support.
     * @param messageStoreId - triggered by UI
     */
    public void doExport(String toDir, Boolean excludeBaseDirs, String tenantName, String messageStoreId)
    {
        // Positional arguments for the runtime MBean's exportMetadata. excludeBaseDirs fills both
        // excludeBaseDocs and getChangesOnly, and the tenant is null unless multi-tenant is
        // enabled and a name was given.
        Object[] args =
        {
            toDir, /*dir*/
            false,        /*metadataOnly*/
            null,         /*excludeList*/
            null,         /*excludeAttrMap*/
            null,         /*includeList*/
            false,        /*getOnlyServer*/
            excludeBaseDirs, /*excludeBaseDocs*/
            excludeBaseDirs,  /*getChangesOnly*/
            false,        /*excludeJars*/
            "",           /*excludeDocTypes*/
            "",           /*includeDocTypes*/
            
            //Added for Multi Tenant support.
            (isMultiTenantEnabled() && !GeneralUtil.isEmpty(tenantName)) ? tenantName : null     /*tenantName*/
        };
        // The array size, the order of entries and the args array above must match one to one;
        // adding a parameter means changing all three.
        String[] sig = new String[12];
        int i = 0;
        sig[i++] = String.class.getName(); /*dir*/
        sig[i++] = boolean.class.getName(); /*metadataOnly*/
        sig[i++] = String[].class.getName(); /*excludeList*/
        sig[i++] = String[].class.getName(); /*excludeAttrMap*/
        sig[i++] = String[].class.getName(); /*includeList*/
        sig[i++] = boolean.class.getName(); /*getOnlyServer*/
        sig[i++] = boolean.class.getName(); /*excludeBaseDocs*/
        sig[i++] = boolean.class.getName(); /*getChangesOnly*/
        sig[i++] = boolean.class.getName(); /*excludeJars*/
        sig[i++] = String.class.getName(); /*excludeDocTypes*/
        sig[i++] = String.class.getName(); /*includeDocTypes*/

        //Added for Multi Tenant support.
        sig[i++] = String.class.getName(); /*tenantName*/

        final MBeanServerConnection conn = m_conn;
        final MessageStore store = MessageStore.getInstance();
        try
        {
            echo("exporting to location =" + toDir);
            m_modelHelper.doPreAction();
            // Runs the export on the server through JMX; the result is a table keyed by a single
            // string column.
            TabularData results = (TabularData)conn.invoke(m_runtimeObjName, "exportMetadata", args, sig);

            // interpret the result:
            CompositeData row = results.get(new String[] {"summaryInfo"});
            String message = (String)row.get("value");

            // Logged before the failed-documents check, so it also appears for exports that are
            // then reported as failed.
            echo("export was successful");
            // If there are failed documents, log them as info and report the export as failed
            CompositeData failedList = results.get(new String[] {"failedDocumentsList"});

            // Any failedDocumentsList row turns the call into a failure: the list is logged at
            // info and the summary text becomes the failure message.
            if (failedList != null)
            {
                String failed = (String)failedList.get("value");
                s_log.info(failed);
                throw new Exception(message);
            }

            ProgressMessage progMsg = new ProgressMessage();
            progMsg.setMessageStoreIdentifier(messageStoreId);
            progMsg.setTaskLifeCycle(103);
            progMsg.setTaskStatus(11);
            progMsg.addInfo( message );
            store.addMessage(progMsg);
        }
        catch (Exception e)
        {
            s_log.severe(m_rscBundle.getString("EM-01323"));

            ProgressMessage progMsg = new ProgressMessage();
            progMsg.setMessageStoreIdentifier(messageStoreId);
            progMsg.setTaskLifeCycle(103);
            progMsg.setTaskStatus(12);
            progMsg.addInfo(e.getMessage());
            store.addMessage(progMsg);
            // Logs the full stack trace through the Exception overload of echo.
            echo(e);
        }
        finally
        {
            m_modelHelper.doPostAction();
        }
    }

    /**
     * Import data from a directory
     * @param fromDir - the directory that metadata is to be imported from
     * @param tenantName - the tenant name - Multi Tenant support.
     * @param messageStoreId
     */
    public void doImport(String fromDir, String tenantName, String messageStoreId)
    {
        // Nine positional arguments for importMetadata, a different layout from the export: there
        // is no metadataOnly or doc-type filter, and addOverwrite is always true.
        Object[] args =
        {
            fromDir, /*dir*/
            null,   /*excludeList*/
            null,   /*includeList*/
            false,  /*getOnlyServer*/
            false,  /*excludeBaseDocs*/
            false,  /*getChangesOnly*/
            false,  /*excludeJars  */
            true,   /*addOverwrite */
            
            //Added for Multi Tenant support.
            (isMultiTenantEnabled() && !GeneralUtil.isEmpty(tenantName)) ? tenantName : null     /*tenantName*/

        };
        // Must stay in step with args: 9 entries in the same order.
        String[] sig = new String[9];
        int i = 0;
        sig[i++] = String.class.getName(); /*dir*/
        sig[i++] = String[].class.getName(); /*excludeList*/
        sig[i++] = String[].class.getName(); /*includeList*/
        sig[i++] = boolean.class.getName(); /*getOnlyServer*/
        sig[i++] = boolean.class.getName(); /*excludeBaseDocs*/
        sig[i++] = boolean.class.getName(); /*getChangesOnly*/
        sig[i++] = boolean.class.getName(); /*excludeJars*/
        sig[i++] = boolean.class.getName(); /*addOverwrite*/

        //Added for Multi Tenant support.
        sig[i++] = String.class.getName();  /*tenantName*/

        final MBeanServerConnection conn = m_conn;
        final MessageStore store = MessageStore.getInstance();
        try
        {
            m_modelHelper.doPreAction();
            // The result table is read the same way as in doExport: a summary row, plus an
            // optional failed-documents row that signals failure.
            TabularData results = (TabularData)conn.invoke(m_runtimeObjName, "importMetadata", args, sig);

            // interpret the result:
            CompositeData row = results.get(new String[] {"summaryInfo"});
            String message = (String)row.get("value");
            echo("Import was successful");
            // If there are failed documents, log them as info and report the import as failed
            CompositeData failedList = results.get(new String[] {"failedDocumentsList"});

            if (failedList != null)
            {
                String failed = (String)failedList.get("value");
                s_log.info(failed);
                throw new Exception(message);
            }

            ProgressMessage progMsg = new ProgressMessage();
            progMsg.setMessageStoreIdentifier(messageStoreId);
            progMsg.setTaskLifeCycle(103);
            progMsg.setTaskStatus(11);
            progMsg.addInfo( message );
            store.addMessage(progMsg);
        }
        catch (Exception e)
        {
            s_log.warning("Exception occurs while importing data", e);
            s_log.severe(m_rscBundle.getString("EM-01323"));

            ProgressMessage progMsg = new ProgressMessage();
            progMsg.setMessageStoreIdentifier(messageStoreId);
            progMsg.setTaskLifeCycle(103);
            progMsg.setTaskStatus(12);

            String message = e.getMessage();
            progMsg.addInfo( message );
            store.addMessage(progMsg);
        }
        finally
        {
            m_modelHelper.doPostAction();
        }
    }

    /**
     * Do a purge of the data
     * @param olderThan - age threshold passed to the purge operation
     * @param messageStoreId
     */
    public void doPurge(long olderThan, String messageStoreId)
    {
        final MBeanServerConnection conn = m_conn;
        final MessageStore store = MessageStore.getInstance();
        try
        {
            m_modelHelper.doPreAction();
            // olderThan is autoboxed to Long for the invocation, while the signature declares
            // primitive long. The operation's returned string is used as the success message.
            String message = (String)conn.invoke(m_runtimeObjName, "purgeMetadata", new Object[] {olderThan},
                                                 new String[] {long.class.getName()});

            ProgressMessage progMsg = new ProgressMessage();
            progMsg.setMessageStoreIdentifier(messageStoreId);
            progMsg.setTaskLifeCycle(103);
            progMsg.setTaskStatus(11);
            progMsg.addInfo(message);
            store.addMessage(progMsg);
        }
        catch (Exception e)
        {
            s_log.severe(m_rscBundle.getString("EM-01323"));

            ProgressMessage progMsg = new ProgressMessage();
            progMsg.setMessageStoreIdentifier(messageStoreId);
            progMsg.setTaskLifeCycle(103);
            progMsg.setTaskStatus(12);
            progMsg.addInfo(e.getMessage());
            store.addMessage(progMsg);
            echo(e);
        }
        finally
        {
            m_modelHelper.doPostAction();
        }
    }
    
    /**
     * Multi Tenant support - Check whether Multi Tenant feature is activated or not.
     * @return if Multi Tenant feature is activated, return true; otherwise false. 
     */
    public boolean isMultiTenantEnabled()
    {
        // Both conditions are needed. Example: MultiTenantEnabled is true but listTenants failed,
        // so this returns false and every transfer method ignores the tenant name passed in.
        return m_isMultiTenantEnabled && (m_existingTenantNames != null);
    }
    
    /**
     * Multi Tenant support - Get all existing tenant names.
     * @return List of existing tenant names.
     */
    public List<SelectItem> getTenantNameSelectOptions()
    {
      // Returns null, not an empty list, when no tenant list was loaded.
      if(m_existingTenantNames == null)
      {
          return null;
      }

      // Keeps the order built in initializeData: GLOBAL first, then the other names sorted.
      final String[] data = (String[]) m_existingTenantNames.toArray(new String[0]);
      List<SelectItem> choiceUIData = GeneralUtil.getSelectChoiceUIData(data);

      return choiceUIData;
    }
    
    /**
     * Method required by the UI
     * @return the m_targetSectionRendered
     */
    public boolean getTargetSectionRendered()
    {
        return m_targetSectionRendered;
    }

    /**
     * Method required by the UI
     * @return the m_sharedSectionRendered
     */
    public boolean getSharedSectionRendered()
    {
        return m_sharedSectionRendered;
    }

    /**
     * Method required by the UI
     * @return the m_purgeButtonRendered
     */
    public boolean getPurgeButtonRendered()
    {
        return m_purgeButtonRendered;
    }

    public boolean getMdsCfgBean()
    {
        return doesMDSConfigBeanExist();
    }

    public boolean getUserHasPermission()
    {
        // Runs a live role check, but the MDS part uses the flag cached at the last lookup.
        return (hasPermission() && getMdsCfgBean());
    }

    public String getAppName()
    {
        // Delegates to the helper, so locateMbeans must have succeeded first.
        return m_modelHelper.getApplicationName();
    }

    public String getAppVersion()
    {
        return m_modelHelper.getApplicationVersion();
    }

    /**
     * Logs at info with a fixed prefix and prints "NULL" for null. An argument whose static type
     * is Exception goes to the overload below instead.
     */
    public static void echo(Object o)
    {
        final String prefix = "ConfigureMDSConnectionsModel: ";
        if (o == null)
        {
            s_log.info(prefix + "NULL");
        }
        else
        {
            s_log.info(prefix + o.toString());
        }
    }

    public static void echo(Exception e)
    {
        final String prefix = "ConfigureMDSConnectionsModel: ";
        if (e == null)
        {
            s_log.info(prefix + "NULL");
        }
        else
        {
            // Writes the stack trace into an in-memory buffer and converts it with the platform
            // default charset, so the whole trace is logged as one info entry.
            OutputStream buf = new ByteArrayOutputStream();
            PrintStream p = new PrintStream(buf);
            e.printStackTrace(p);
            p.flush();
            echo(buf.toString());
        }
    }

    /**
     * The parameter name shadows the field, so this. is required for the assignment.
     */
    public void setExportRendered(boolean m_exportRendered)
    {
        this.m_exportRendered = m_exportRendered;
    }

    public boolean getExportRendered()
    {
        return m_exportRendered;
    }

    /**
     * @return the m_configMBeanName
     */
    public String getConfigMBeanName()
    {
        return m_configMBeanName;
    }

    /**
     * @return the m_runtimeMBeanName
     */
    public String getRuntimeMBeanName()
    {
        return m_runtimeMBeanName;
    }


    public void setIsJUnit(boolean m_isJUnit)
    {
        this.m_isJUnit = m_isJUnit;
    }

    /**
     * The four scope-parameter methods share m_scopeParameter. A missing key returns null, just as
     * a stored null does.
     */
    public Object getScopeParameter(String key)
    {
        return m_scopeParameter.get(key);
    }

    public void setScopeParameter(String key, Object val)
    {
        m_scopeParameter.put(key, val);
    }

    public void removeScopeParameter(String key)
    {
        m_scopeParameter.remove(key);
    }

    public void clearScopeParameter()
    {
        m_scopeParameter.clear();
    }
}
