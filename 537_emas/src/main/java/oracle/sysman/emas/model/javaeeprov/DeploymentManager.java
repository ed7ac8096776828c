/*
 * Backs a Java EE application provisioning wizard. It keeps the chosen WebLogic domains, their
 * targets, the queued applications and the credentials in one stateful object, and turns them into
 * a procedure configuration that is submitted as a job. initializeData first restores any saved
 * configuration from the interview context in the HTTP session and creates the comparators.
 * initAllDomains then loads each newly chosen domain's servers, clusters, partition artifacts,
 * deployed applications and preferred credentials. setupCredentialTreeModel builds the domain and
 * host credential tree for the current mode. submitDeployProcedure or submitUndeployProcedure
 * copies everything into the configuration's target lists and variables and submits it, while
 * saveInterviewData serialises the same state back into the configuration.
 */
package oracle.sysman.emas.model.javaeeprov;

import java.beans.IntrospectionException;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import javax.management.ObjectName;
import javax.servlet.http.HttpSession;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emInternalSDK.core.patch.util.ProvisionContextImpl;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.DeleteNode;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.SyncWebLogic;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.WLDiscovery;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.ui.InterviewContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentSearchCriteria;
import oracle.sysman.emSDK.swlib.component.ComponentSummary;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.component.StateType;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.PropertyGetter;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.FileEntry;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.javaeeprov.util.JavaEEDPUtil;
import oracle.sysman.emas.rsc.as.AppServerMsg;
import oracle.sysman.emas.rsc.javaeeprov.JavaEEProvMsg;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.TreeModel;

/**
 * Extends EMASObject, whose initializeData hook is overridden here and whose inherited
 * getConnection supplies the database connection used for component searches, credential saves,
 * domain discovery and procedure submission.
 */
public class DeploymentManager extends EMASObject {
	// Component types
	public static final String ARCHIVE_TYPE = "ARCHIVE_TYPE";
	/**
	 * The *_TYPE values are what getCompType assigns to the parts listed in a grouped component's
	 * manifest. setupCopyTarget splits components into two groups on ADDITIONAL_TYPE and
	 * TARGET_EXECUTION_TYPE.
	 */
	public static final String PLAN_TYPE = "PLAN_TYPE";
	public static final String PRE_DEPLOY_TYPE = "PRE_DEPLOY_TYPE";
	public static final String POST_DEPLOY_TYPE = "POST_DEPLOY_TYPE";
	public static final String ADDITIONAL_TYPE = "ADDITIONAL_TYPE";
	public static final String TARGET_EXECUTION_TYPE = "TARGET_EXECUTION_TYPE";
	/**
	 * Subtype that searchComponents filters on when grouped Java EE application components are
	 * requested. A search result with this subtype is expanded into sub-components read from its
	 * manifest.
	 */
	public static final String SUB_JAVAEEAPPLICATION = "SUB_JavaEEApplication";

	public static final String NO_STAGE = "nostage";
	public static final String STAGE = "stage";
	public static final String DEFAULT = "DEFAULT";
	public static final String START_FULL = "full";
	public static final String START_ADMIN = "admin";
	public static final String DO_NOT_START = "distribute";
	public static final String DEFAULT_STAGE_LOCATION = "EMStage/PAF/javaeeappprov/";

	public static final String BEAN_NAME = "pageFlowScope.emas_model_javaeeprov_deploymentManager";
	private static Logger s_log = Logger.getLogger("javaee_prov");

	/**
	 * Creates both credential segment beans at once with no target name, so
	 * getHostCredsSegmentBean and getDomainCredsSegmentBean have a bean to return before any
	 * target is picked.
	 */
	public DeploymentManager() {
		super();
		createNewHostCredentialSegmentBeans(null);
		createNewDomainCredentialSegmentBeans(null);
	}

	/**
	 * Each lock flag mirrors whether the matching procedure variable is locked. loadInterviewData
	 * reads the flags from the configuration, and saveInterviewData unlocks each variable, writes
	 * it, then locks it again only when its flag is set.
	 */
	private boolean lockOperation = false;
	private boolean lockAppsTable = false;
	private boolean lockCredentials = false;
	private boolean lockTargets = false;

	private String instanceName;
	private String jobName;
	/**
	 * Holds the last name generateJobName produced. A current jobName equal to it is regenerated
	 * on the next call, while a name the user changed is kept.
	 */
	private String originalJobName;
	/**
	 * Passed to the procedure configuration just before submission. It may be null.
	 */
	private Schedule schedule;
	private String procGUID;

	/**
	 * Top-level nodes are one per domain, typed WEBLOGIC_DOMAIN, and their children are per-host
	 * nodes. setupCredentialTreeModel rebuilds the list, and submission reads it through
	 * getHostCredRef and getDomainCredRef.
	 */
	private List<CredentialsTreeModel> m_credentialsModelList;

	/**
	 * One parent model per loaded domain, built by initDeployedApplications. Its children are the
	 * applications already running on that domain's targets, and undeploy and redeploy select from
	 * them.
	 */
	private List<DeployedApplicationsModel> m_deployedAppList;

	/**
	 * Domains added by initAllDomains or restored by loadInterviewData. Each TargetInfo keeps its
	 * servers, clusters and partition artifacts in targetList, which the tree model walks.
	 */
	private List<TargetInfo> m_domainInfoList;
	/**
	 * Applications queued for deployment, kept in ascending order of their order field. The list
	 * is null until the first addApplication and is set back to null by deleteAllApplications.
	 */
	private List<ApplicationInfo> m_applicationList;
	/**
	 * Replaced with a fresh list on every searchComponents call, before the search runs.
	 */
	private List<JavaEEComponentInfo> compList;
	/**
	 * The application currently being added, edited or selected. acceptTmpApplication,
	 * deleteApplication, moveUp, moveDown and getSelectedRowIndex all act on it.
	 */
	private ApplicationInfo tmpApplicationInfo;

	/**
	 * Either ADD_APP or EDIT_APP. acceptTmpApplication reads it and must not run while it is still
	 * null.
	 */
	private String m_appMode;

	/**
	 * Version that addApplication sets when none is given. Both this value and "n/a" are treated
	 * as "no version" when building appVer properties and display names.
	 */
	public static final String NOT_SPECIFIED = "Not Specified";
	public static final String EDIT_APP = "EDIT_APP";
	public static final String ADD_APP = "ADD_APP";

	//	Deployment Modes
	public static final String DEPLOY_MODE = "DEPLOY";
	public static final String UNDEPLOY_MODE = "UNDEPLOY";
	public static final String REDEPLOY_MODE = "REDEPLOY";

	/**
	 * String form of the selected mode. The three boolean setters and loadInterviewData keep it in
	 * step, but setDeploymentMode changes only this string.
	 */
	private String deploymentMode = DEPLOY_MODE;
	/**
	 * Last order value handed out by addApplication. It is combined with the current largest
	 * order, so a new entry always lands above every existing one, even after deleteApplication
	 * has decremented the counter.
	 */
	private int appCounter = 0;

	/**
	 * Both comparators are created in initializeData, and moveUp, moveDown and sortServersInDomain
	 * depend on it having run first.
	 */
	private Comparator m_orderComparator;
	private Comparator m_domainComparator;

	/**
	 * Picks the pair of flags written to each domain entry in submitDeployProcedure. True writes
	 * continueOnDeployError=true and stopOnDeployError=false; false writes the opposite.
	 */
	private boolean skipOnFailure = true;//Defaults to true

	/**
	 * Setting one of these flags to true through its setter clears the other two and updates
	 * deploymentMode. Setting one to false changes only that flag.
	 */
	private boolean deplMode = true;
	private boolean undeplMode = false;
	private boolean redeplMode = false;

	// credential segment beans
	private EMCredsSegmentBean m_hostCredsSegmentBean;
	/**
	 * Each createNew...SegmentBeans call replaces these fields with new beans rather than
	 * reconfiguring the old ones. initPreferredCreds and setupHostPreferredCreds rely on this to
	 * bind a bean to one target at a time.
	 */
	private EMCredsSegmentBean m_domainCredsSegmentBean;

	// File locations
	public static final String WLS_HOME = "${WLS_HOME}";
	public static final String EM_STAGE = "emgc_stage";
	public static final String FILE_SEP = "${FILE_SEP}";

	/**
	 * Evaluates to ${WLS_HOME}${FILE_SEP}emgc_stage, with both placeholders kept as literal text.
	 * submitDeployProcedure appends another FILE_SEP and the domain's short name.
	 */
	public static final String DEFAULT_DESTN_DIR = WLS_HOME + FILE_SEP + EM_STAGE;

	/**
	 * Type string that marks domain credential nodes. refreshCredentialRegion and
	 * setCredentialsOnSelectedTargets treat every other type as host.
	 */
	public static final String WEBLOGIC_DOMAIN = "WebLogic Domain";
	/**
	 * Names of the configuration properties that searchComponents reads from each library
	 * component. A missing property gives null through getConfigPropertyValue.
	 */
	public static final String APPLICATION_VERSION_PROP = "applicationVersion";
	public static final String SPEC_VERSION_PROP = "specificationVersion";
	public static final String IMPL_VERSION_PROP = "implementationVersion";
	/**
	 * Application targets are matched to a domain by the name prefix domainName + "/".
	 */
	public static final String DOMAIN_DELIMITER = "/";

	public EMCredsSegmentBean getHostCredsSegmentBean() {
		return m_hostCredsSegmentBean;
	}

	public EMCredsSegmentBean getDomainCredsSegmentBean() {
		return m_domainCredsSegmentBean;
	}

	/**
	 * Prepares the credential editor for the chosen credential nodes. The bean of the requested
	 * kind is rebuilt and given a fresh default reference, and the bean of the other kind also
	 * gets a fresh default reference, so earlier values in both are dropped.
	 */
	public void refreshCredentialRegion(List<CredentialsTreeModel> selectedCreds, String type) throws Exception {
		EMCredentialReference credReference = null;

		// With two or more nodes the bean gets an empty target name, so one credential is edited
		// for all of them. With exactly one node, a domain uses its display name and a host uses
		// its host name. An empty list throws at get(0).
		boolean useGlobalCreds = selectedCreds.size() > 1;
		String targetName = "";
		if (!useGlobalCreds) {
			CredentialsTreeModel firstTargetCreds = selectedCreds.get(0);
			targetName = WEBLOGIC_DOMAIN.equals(type) ? firstTargetCreds.getDisplayName() : firstTargetCreds.getHost();
		}

		if (WEBLOGIC_DOMAIN.equals(type)) {
			credReference = getEMCredReference("weblogic_domain", "WLCredsNormal");
			createNewDomainCredentialSegmentBeans(targetName);
			m_domainCredsSegmentBean.setCredentialReference(credReference, EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);

			resetHostCredentials();

		} else {
			credReference = getEMCredReference("host", "HostCredsNormal");
			createNewHostCredentialSegmentBeans(targetName);
			m_hostCredsSegmentBean.setCredentialReference(credReference, EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
			resetDomainCredentials();
		}

	}

	/**
	 * Gives the existing domain bean a new default WLCredsNormal reference without rebuilding it,
	 * so the bean keeps the target it was bound to.
	 */
	private void resetDomainCredentials() throws Exception {
		EMCredentialReference domainRef = getEMCredReference("weblogic_domain", "WLCredsNormal");
		m_domainCredsSegmentBean.setCredentialReference(domainRef, EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
	}

	private void resetHostCredentials() throws Exception {
		EMCredentialReference hostRef = getEMCredReference("host", "HostCredsNormal");
		m_hostCredsSegmentBean.setCredentialReference(hostRef, EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
	}

	/**
	 * Takes the reference the user filled in on the matching bean and saves it through
	 * saveCredentials, which commits or rolls back. Only after a successful save is that same
	 * reference object assigned to every selected node; if saving throws, no node changes.
	 */
	public void setCredentialsOnSelectedTargets(List<CredentialsTreeModel> selectedCreds, String type) throws Exception {
		EMCredentialReference credential;
		EMCredsSegmentBean segment;
		if (type.equals(WEBLOGIC_DOMAIN)) {
			segment = m_domainCredsSegmentBean;
		} else {
			segment = m_hostCredsSegmentBean;
		}
		credential = segment.getCredentialReference();
		saveCredentials(credential);
		for (CredentialsTreeModel credModel : selectedCreds) {
			if (type.equals(WEBLOGIC_DOMAIN)) {
				credModel.setDomainCredReference(credential);
			} else {
				credModel.setHostCredReference(credential);
			}
		}

	}

	public List<CredentialsTreeModel> getCredTreeModelList() {
		return m_credentialsModelList;
	}

	/**
	 * Builds a new host credential bean in edit mode bound to the given host, with null turned
	 * into an empty target name. applyInputSettings is called last, after every setting is in
	 * place. If any setter throws, the error is logged at info level and the remaining settings
	 * are skipped, but the field still holds the new bean.
	 */
	public void createNewHostCredentialSegmentBeans(String hostTargetName) {
		m_hostCredsSegmentBean = EMCredentialObjectFactory.createCredsSegmentBean("instance1");
		try {
			m_hostCredsSegmentBean.setStripeName("TARGETS");
			m_hostCredsSegmentBean.setActivity(EMCredentialObjectFactory.createDefaultActivity());

			if (hostTargetName != null) {
				m_hostCredsSegmentBean.setTarget(hostTargetName, "host");
			} else {
				m_hostCredsSegmentBean.setTarget("", "host");
			}
			m_hostCredsSegmentBean.setAuthenticatingTargetType("host");

			m_hostCredsSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
			m_hostCredsSegmentBean.setCredSetUsageType(EMCredentialService.CredSetType.Preferred);
			m_hostCredsSegmentBean.setSearchByCredName(true);
			m_hostCredsSegmentBean.setSearchByCredSet(true);
			m_hostCredsSegmentBean.setTitle("");
			m_hostCredsSegmentBean.setInstruction("");
			m_hostCredsSegmentBean.setAlwaysSaveNewCred(true);

			m_hostCredsSegmentBean.applyInputSettings();
		} catch (Exception ex) {
			s_log.info("Could not create host cred segment bean", new Object[] { ex });
		}

	}

	/**
	 * Works like the host version but binds to the weblogic_domain type and limits the bean to the
	 * WLCredsNormal and WLCredsPreferred sets and the WLMCreds type. Failures are logged as
	 * severe.
	 */
	public void createNewDomainCredentialSegmentBeans(String domainTargetName) {
		m_domainCredsSegmentBean = EMCredentialObjectFactory.createCredsSegmentBean("instance2");
		try {
			m_domainCredsSegmentBean.setStripeName("TARGETS");
			m_domainCredsSegmentBean.setActivity(EMCredentialObjectFactory.createDefaultActivity());

			if (domainTargetName != null) {
				m_domainCredsSegmentBean.setTarget(domainTargetName, "weblogic_domain");
			} else {
				m_domainCredsSegmentBean.setTarget("", "weblogic_domain");
			}
			m_domainCredsSegmentBean.setAuthenticatingTargetType("weblogic_domain");

			m_domainCredsSegmentBean.setSupportedCredSets(new String[] { "WLCredsNormal", "WLCredsPreferred" });
			m_domainCredsSegmentBean.setSupportedCredTypes(new String[] { "WLMCreds" });

			m_domainCredsSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
			m_domainCredsSegmentBean.setCredSetUsageType(EMCredentialService.CredSetType.Preferred);
			m_domainCredsSegmentBean.setSearchByCredName(true);
			m_domainCredsSegmentBean.setSearchByCredSet(true);
			m_domainCredsSegmentBean.setTitle("");
			m_domainCredsSegmentBean.setInstruction("");
			m_domainCredsSegmentBean.setAlwaysSaveNewCred(true);

			m_domainCredsSegmentBean.applyInputSettings();
		} catch (Exception ex) {
			s_log.severe("Could not create domain cred segment bean", ex);
		}

	}

	public String getDeploymentMode() {
		return deploymentMode;
	}

	/**
	 * Changes only the mode string; the three mode booleans stay as they were.
	 */
	public void setDeploymentMode(String deploymentMode) {
		this.deploymentMode = deploymentMode;
	}

	public boolean getDeployModeSelected() {
		return deplMode;
	}

	public void setDeployModeSelected(boolean dMode) {
		deplMode = dMode;
		if (dMode) {
			setDeploymentMode(DEPLOY_MODE);
			undeplMode = false;
			redeplMode = false;
		}
	}

	public boolean getUndeployModeSelected() {
		return undeplMode;
	}

	public void setUndeployModeSelected(boolean dMode) {
		undeplMode = dMode;
		if (dMode) {
			deploymentMode = UNDEPLOY_MODE;
			deplMode = false;
			redeplMode = false;
		}
	}

	public boolean getRedeployModeSelected() {
		return redeplMode;
	}

	public void setRedeployModeSelected(boolean dMode) {
		redeplMode = dMode;
		if (dMode) {
			deploymentMode = REDEPLOY_MODE;
			deplMode = false;
			undeplMode = false;
		}
	}

	/**
	 * Starts a blank application for the add flow. It joins m_applicationList only when
	 * acceptTmpApplication runs in ADD_APP mode.
	 */
	public void createTmpApplicationInfo() {
		tmpApplicationInfo = new ApplicationInfo();
	}

	public ApplicationInfo getTmpApplicationInfo() {
		return tmpApplicationInfo;
	}

	public void setTmpApplication(ApplicationInfo appInfo) {
		this.tmpApplicationInfo = appInfo;
	}

	public void removeTmpApplication() {
		this.tmpApplicationInfo = null;
	}

	public void setApplicationMode(String appMode) {
		m_appMode = appMode;
	}

	public String getApplicationMode() {
		return m_appMode;
	}

	public void setCompList(List<JavaEEComponentInfo> compList) {
		this.compList = compList;
	}

	public List<JavaEEComponentInfo> getCompList() {
		return compList;
	}

	public List<TargetInfo> getDomainInfoList() {
		return m_domainInfoList;
	}

	public List<DeployedApplicationsModel> getDeployedApplicationsModel() {
		return m_deployedAppList;
	}

	public List<ApplicationInfo> getApplicationList() {
		return m_applicationList;
	}

	/**
	 * True when the interview context loaded from the session is not modifiable.
	 */
	boolean m_operator = false;
	/**
	 * Stays true for a new configuration and becomes false once loadInterviewData finds a saved
	 * configuration GUID. generateDPName names only configurations for which it is still true.
	 */
	boolean m_masterDp = true;
	public String m_dpName;
	public String m_dpDescription;

	/**
	 * Interview context taken from the HTTP session. It holds the procedure configuration that
	 * every save and submit writes into.
	 */
	InterviewContext m_intwCtx;

	public InterviewContext getIntwCtx() {
		return m_intwCtx;
	}

	public boolean getOperator() {
		return m_operator;
	}

	/**
	 * loadInterviewData runs before the comparators exist. That order works because restoring only
	 * appends through addApplication, which does not sort.
	 */
	@Override
	public void initializeData() {
		super.initializeData();

		loadInterviewData();

		//Application Comparator
		m_orderComparator = new Comparator() {

			@Override
			public int compare(Object obj1, Object obj2) {
				if (obj1 instanceof ApplicationInfo && obj2 instanceof ApplicationInfo) {
					if (((ApplicationInfo) obj1).getOrder() < ((ApplicationInfo) obj2).getOrder())
						return -1;
					else
						return 1;
				}
				return 0;
			}
		};

		//Domain/Target Comparator
		m_domainComparator = new Comparator() {

			@Override
			public int compare(Object obj1, Object obj2) {
				if (obj1 instanceof TargetInfo && obj2 instanceof TargetInfo) {
					TargetInfo targetInfo1 = (TargetInfo) obj1;
					TargetInfo targetInfo2 = (TargetInfo) obj2;
					
					//Domain/Admin server will always be first in the list.
					if (targetInfo1.getAdminServer())
						return -1;
					
					//Cluster will be next in the list
					if (targetInfo1.getType().equals("weblogic_cluster") && targetInfo2.getType().equals("weblogic_cluster")) {
						// Two clusters are ordered by the ClusterName property set in
						// initAllDomains, not by their display names, which carry the member list.
						String cluster1 = targetInfo1.getCluster();
						String cluster2 = targetInfo2.getCluster();
						int retValue = cluster1.compareTo(cluster2);
						return retValue;
																
					}else if (targetInfo1.getType().equals("weblogic_cluster")) {
						// A cluster sorts after a managed server but before every type that is not
						// a server.
						if(targetInfo2.getType().equals("weblogic_j2eeserver"))
							return 1;
						else
							return -1;
					}else if (targetInfo2.getAdminServer())
						return 1;
					else if (targetInfo2.getType().equals("weblogic_cluster")) {
						if(targetInfo1.getType().equals("weblogic_j2eeserver"))
							return -1;
						else
							return 1;
					}else if (targetInfo1.getType().equals("weblogic_j2eeserver") && targetInfo2.getType().equals("weblogic_j2eeserver")) {
						String ms1 = targetInfo1.getDisplayName();
						String ms2 = targetInfo2.getDisplayName();
						int retValue = ms1.compareTo(ms2);
						return retValue;
					} else if (targetInfo1.getType().equals("weblogic_j2eeserver")) {
						return -1;
					} else if (targetInfo2.getType().equals("weblogic_j2eeserver")) {
						return 1;
					}
					//Resource group templates next in the list
					if (targetInfo1.getType().equals("Resource Group Template") && targetInfo2.getType().equals("Resource Group Template")) {
						String rgt1 = targetInfo1.getDisplayName();
						String rgt2 = targetInfo2.getDisplayName();
						int retValue = rgt1.compareTo(rgt2);
						return retValue;
					} else if (targetInfo1.getType().equals("Resource Group Template")) {
						return -1;
					} else if (targetInfo2.getType().equals("Resource Group Template")) {
						return 1;
					}
					//Global resource groups come next, then domain partitions.
					if (targetInfo1.getType().equals("Global Resource Group") && targetInfo2.getType().equals("Global Resource Group")) {
						String grg1 = targetInfo1.getDisplayName();
						String grg2 = targetInfo2.getDisplayName();
						int retValue = grg1.compareTo(grg2);
						return retValue;
					} else if (targetInfo1.getType().equals("Global Resource Group")) {
						return -1;
					} else if (targetInfo2.getType().equals("Global Resource Group")) {
						return 1;
					}
					
					// Two partitions compare by display name. Any other pair that reaches this
					// point, such as two resource groups or a partition against an unknown type,
					// compares as 0.
					if (targetInfo1.getType().equals("Domain Partition") && targetInfo2.getType().equals("Domain Partition")) {
						String p1 = targetInfo1.getDisplayName();
						String p2 = targetInfo2.getDisplayName();
						int retValue = p1.compareTo(p2);
						return retValue;
					} 
				}

				return 0;
			}

		};
	}

	/**
	 * Acts only in redeploy mode; otherwise it returns at once. Each application selected in the
	 * deployed-application tree becomes an ApplicationInfo carrying its existing version and
	 * simple name. Names already queued are skipped, so calling this again adds no duplicates.
	 */
	public void setupApplications() {
		if (!getRedeployModeSelected())
			return;

		List<DeployedApplicationsModel> selectedRedeployApps = getSelectedUndeployApps();
		for (Iterator<DeployedApplicationsModel> itr = selectedRedeployApps.iterator(); itr.hasNext();) {
			DeployedApplicationsModel appModel = itr.next();
			if (!appExists(appModel.getName())) {
				ApplicationInfo appInfo = new ApplicationInfo();
				appInfo.setApplicationName(appModel.getName());
				appInfo.setExistingApplicationVersion(appModel.getAppVersion());
				appInfo.setSimpleAppName(appModel.getSimpleAppName());
				addApplication(appInfo);
			}
		}
	}

	/**
	 * Matches on application name only, and a null name never matches.
	 */
	private boolean appExists(String appName) {
		if (m_applicationList == null)
			return false;

		for (Iterator<ApplicationInfo> itr = m_applicationList.iterator(); itr.hasNext();) {
			ApplicationInfo appInfo = itr.next();
			if (appName != null && appName.equals(appInfo.getApplicationName()))
				return true;
		}
		return false;
	}

	/**
	 * In ADD_APP mode the temporary application is appended with a fresh order. In any other mode
	 * its values are copied into every list entry with the same order value, so matching is by
	 * order, not by object identity, and m_applicationList must not be null.
	 */
	public void acceptTmpApplication() {
		if (tmpApplicationInfo == null) {
			throw new IllegalStateException("ApplicationInfo has not been initialized yet!");
		}
		if (m_appMode.equals(ADD_APP)) {
			addApplication(tmpApplicationInfo);
		} else {
			for (ApplicationInfo inf : m_applicationList) {
				if (tmpApplicationInfo.getOrder() == inf.getOrder())
					inf.setApplicationInfo(tmpApplicationInfo);
			}
		}

	}

	/**
	 * Gives each new entry an order one above both the counter and the current largest order.
	 * Example: orders 1, 2 and 5 with appCounter 3 give max(3, 5) + 1 = 6. A null version becomes
	 * NOT_SPECIFIED. The object passed in is stored itself.
	 */
	public void addApplication(ApplicationInfo appInfo) {
		if (m_applicationList == null) {
			m_applicationList = new ArrayList<ApplicationInfo>();
		}
		appCounter = Math.max(appCounter, getMaxApplicationOrder()) + 1;
		appInfo.setOrder(appCounter);
		if (appInfo.getApplicationVersion() == null) {
			appInfo.setApplicationVersion(NOT_SPECIFIED);
		}
		m_applicationList.add(appInfo);
	}

	/**
	 * Removes the temporary application from the list using equals and decrements the counter.
	 * Remaining orders are not renumbered and may have gaps, which moveUp and moveDown handle
	 * because they swap with the list neighbour rather than with order minus one.
	 */
	public void deleteApplication() {
		if (m_applicationList == null)
			return;
		if (tmpApplicationInfo != null) {
			m_applicationList.remove(tmpApplicationInfo);
			appCounter--;
			removeTmpApplication();
		}
	}

	/**
	 * Finds the entry whose order matches the temporary application, swaps order values with the
	 * entry before it, then re-sorts. Example: A=1, B=4, C=6 with B selected gives B=1 and A=4,
	 * and sorting yields B, A, C. The first row has no predecessor and stays in place. The
	 * temporary object's order is also updated, so it stays in step if it is a separate object.
	 */
	public void moveUp() {
		if (tmpApplicationInfo == null)
			return;
		ApplicationInfo app, prevApp;
		int order = tmpApplicationInfo.getOrder();
		for (int i = 0; i < m_applicationList.size(); i++) {
			app = m_applicationList.get(i);
			if (i > 0) {
				if (app.getOrder() == order) {
					prevApp = m_applicationList.get(i - 1);
					tmpApplicationInfo.setOrder(prevApp.getOrder());
					app.setOrder(prevApp.getOrder());
					prevApp.setOrder(order);
					break;
				}
			}
		}
		Collections.sort(m_applicationList, m_orderComparator);
	}

	/**
	 * Mirror of moveUp that swaps with the next entry. Example: A=1, B=4, C=6 with B selected
	 * gives B=6 and C=4, sorted as A, C, B. The last row stays in place.
	 */
	public void moveDown() {
		if (tmpApplicationInfo == null)
			return;
		ApplicationInfo app, nextApp;
		int order = tmpApplicationInfo.getOrder();
		for (int i = 0; i < m_applicationList.size(); i++) {
			app = m_applicationList.get(i);
			if (i < m_applicationList.size() - 1) {
				if (app.getOrder() == order) {
					nextApp = m_applicationList.get(i + 1);
					tmpApplicationInfo.setOrder(nextApp.getOrder());
					app.setOrder(nextApp.getOrder());
					nextApp.setOrder(order);
					break;
				}
			}
		}
		Collections.sort(m_applicationList, m_orderComparator);
	}

	/**
	 * Row index of the temporary application, found with equals. Returns -1 when the list or the
	 * selection is missing, or when the selection is not in the list.
	 */
	public int getSelectedRowIndex() {
		int ret = -1;
		if (m_applicationList != null && tmpApplicationInfo != null)
			ret = m_applicationList.indexOf(tmpApplicationInfo);
		return ret;
	}

	/**
	 * Returns 0 for a null or empty list, and also when every order is 0 or below.
	 */
	public int getMaxApplicationOrder() {
		if (m_applicationList == null) {
			return 0;
		}

		//find the max
		int max = 0;
		for (Iterator<ApplicationInfo> itr = m_applicationList.iterator(); itr.hasNext();) {
			ApplicationInfo appInfo = itr.next();
			int order = appInfo.getOrder();
			if (max < order) {
				max = order;
			}
		}
		return max;
	}

	/**
	 * Builds a new tree on every call, taking each TargetInfo's children from its targetList
	 * property.
	 */
	public TreeModel getDomainTreeModel() throws IntrospectionException {
		ChildPropertyTreeModel treeModel = new ChildPropertyTreeModel(m_domainInfoList, "targetList");
		return treeModel;
	}

	public TreeModel getDeployedAppsTreeModel() throws IntrospectionException {
		ChildPropertyTreeModel treeModel = new ChildPropertyTreeModel(m_deployedAppList, "childList");
		return treeModel;
	}

	/**
	 * Searches the software library for READY components whose names match the pattern, and
	 * rebuilds compList from the results. For grouped Java EE components it also lists the parts
	 * named in each component's manifest.
	 */
	public List<JavaEEComponentInfo> searchComponents(String namePattern, boolean javaEEComponents) {
		compList = new ArrayList<JavaEEComponentInfo>();

		// Wraps the pattern in SQL-style % wildcards. Null or blank becomes %, "app" becomes
		// %app%, and a % already at either end is not doubled.
		namePattern = (namePattern == null) ? "" : namePattern.trim();
		if (namePattern.length() == 0)
			namePattern = "%";
		else {
			if (namePattern.endsWith("%") == false)
				namePattern += "%";
			if (namePattern.startsWith("%") == false)
				namePattern = "%" + namePattern;
		}
		try {
			// Sets the provisioning context for the current request, using the connection's user
			// name, before any component manager call.
			ProvisionContext provContext = new ProvisionContextImpl(this.getConnection(), this.getConnection().getMetaData().getUserName());
			ProvisioningRequest.setContext(provContext);

			ComponentManagerFactory cmpMgrFactory = ComponentManagerFactory.getInstance();
			ComponentManager cmpMgr = cmpMgrFactory.getComponentManager();

			ComponentSearchCriteria cmpSearch = new ComponentSearchCriteria();

			if (namePattern != null) {
				if (namePattern.trim().length() > 0) {
					cmpSearch.setNamePattern(namePattern);
				}
			}
			cmpSearch.setType(ComponentType.COMPONENT.getKey().toString());
			// javaEEComponents chooses between grouped Java EE application components and generic
			// ones.
			cmpSearch.setSubType((javaEEComponents) ? SUB_JAVAEEAPPLICATION : "SUB_Generic");

			cmpSearch.setState(StateType.READY);

			ComponentSummary[] cmpsSum = cmpMgr.findComponents(cmpSearch);

			for (int i = 0; i < cmpsSum.length; i++) {
				String compName = cmpsSum[i].getDisplayName();
				String urn = cmpsSum[i].getUrn().toString();
				
				Component comp = cmpMgr.getComponent(cmpsSum[i].getUrn());
				PropertyGetter configProps = comp.getConfigurationProperties();

				String appVersion = getConfigPropertyValue(APPLICATION_VERSION_PROP, configProps);
				String specificationVersion = getConfigPropertyValue(SPEC_VERSION_PROP, configProps);
				String implementationVersion = getConfigPropertyValue(IMPL_VERSION_PROP, configProps);

				String compPath = cmpMgr.getComponentPath(cmpsSum[i].getUrn());
				String version = cmpsSum[i].getVersion();
				JavaEEComponentInfo compInfo = new JavaEEComponentInfo(urn, compName, compPath, version);
				compInfo.setFileName(JavaEEDPUtil.getFileName(comp));
				compInfo.setDescription(cmpsSum[i].getDescription());
				compInfo.setApplicationVersion(appVersion);
				compInfo.setSpecificationVersion(specificationVersion);
				compInfo.setImplementationVersion(implementationVersion);
				// A grouped component's parts come from its JavaEEAppComp.manifest, read as UTF-8
				// properties. Each key becomes a part of the type getCompType gives it, and a key
				// unknown to getCompType yields a part with an empty type. ADDITIONAL_FILES holds
				// several names separated by |, so a value of a.xml|b.sh yields two
				// ADDITIONAL_TYPE parts. APPLICATION_VERSION overrides the version read from the
				// configuration properties.
				if (SUB_JAVAEEAPPLICATION.equals(cmpsSum[i].getSubtype().getInternalName())) {
					compInfo.setGroupComponent(true);
					ArrayList<JavaEEComponentInfo> appSubComponents = new ArrayList<JavaEEComponentInfo>();
					FileEntry manifestFile = cmpsSum[i].getFileSet().getFileEntry("JavaEEAppComp.manifest");
					BufferedReader manifestReader = new BufferedReader(new InputStreamReader(manifestFile.getInputStream(),"UTF-8"));
					PropertyResourceBundle manifestBundle;
					try {
						manifestBundle = new PropertyResourceBundle(manifestReader);
					} finally {
						// Closes the reader even when parsing fails. PropertyResourceBundle has
						// already loaded every value into memory, so the bundle stays usable after
						// closing.
						manifestReader.close();
					}
					for (String key : manifestBundle.keySet()) {
						String type = getCompType(key);
						if (type.equals(ADDITIONAL_TYPE)) {
							// tokenize
							String keyValue = manifestBundle.getString(key);
							StringTokenizer st = new StringTokenizer(keyValue, "|");
							while (st.hasMoreTokens()) {
								String tokenValue = st.nextToken();
								JavaEEComponentInfo subComp = new JavaEEComponentInfo("", tokenValue, "", "");
								subComp.setCompType(ADDITIONAL_TYPE);
								subComp.setFileName(tokenValue);
								appSubComponents.add(subComp);
							}

						} else if (key.equals("APPLICATION_VERSION")) {
							String keyvalue = manifestBundle.getString(key);
							compInfo.setApplicationVersion(keyvalue);
						} else {
							JavaEEComponentInfo subComp = new JavaEEComponentInfo("", manifestBundle.getString(key), "", "");
							subComp.setCompType(type);
							subComp.setFileName(manifestBundle.getString(key));
							appSubComponents.add(subComp);
						}
					}
					compInfo.setGroupElements(appSubComponents);
				}
				compList.add(compInfo);
			}
		} catch (ComponentException e) {
			s_log.severe("Failed to search components", e);
			LocalizedMessage msg = new LocalizedMessage(JavaEEDPUtil.getExceptionMessage(e));
			throw new EMSystemException(MessageType.ERROR, msg, msg);
		} catch (Exception e) {
			s_log.severe("Failed to search components", e);
			LocalizedMessage msg = new LocalizedMessage(JavaEEDPUtil.getExceptionMessage(e));
			throw new EMSystemException(MessageType.ERROR, msg, msg);
		}
		return compList;
	}

	/**
	 * Maps a manifest key to a component type constant. Unknown keys, including
	 * APPLICATION_VERSION, give an empty string.
	 */
	private String getCompType(String key) {
		String type = "";
		if ("ARCHIVE".equals(key)) {
			type = DeploymentManager.ARCHIVE_TYPE;
		} else if ("PLAN".equals(key)) {
			type = DeploymentManager.PLAN_TYPE;
		} else if ("PRE_DEPLOYMENT_SCRIPT".equals(key)) {
			type = DeploymentManager.PRE_DEPLOY_TYPE;
		} else if ("POST_DEPLOYMENT_SCRIPT".equals(key)) {
			type = DeploymentManager.POST_DEPLOY_TYPE;
		} else if ("TARGET_EXECUTION_SCRIPT".equals(key)) {
			type = DeploymentManager.TARGET_EXECUTION_TYPE;
		} else if ("ADDITIONAL_FILES".equals(key)) {
			type = DeploymentManager.ADDITIONAL_TYPE;
		}
		return type;
	}

	/**
	 * A missing or unreadable property gives null instead of an exception.
	 */
	private String getConfigPropertyValue(String prop, PropertyGetter configProps) {
		String propValue = null;
		try {
			propValue = configProps.getAsString(prop);
		} catch (PropertyException e) {
		}
		return propValue;
	}

	/**
	 * Builds a TargetInfo for one cluster member from its host, type, display name and WebLogic
	 * home. The file separator is set only when a home is known, and the display type only for
	 * servers.
	 */
	private TargetInfo getServerTarget(TargetInstance tgtInstance, String serverDisplayType) {
		TargetInfo tgtInfo = new TargetInfo(tgtInstance.getName());
		tgtInfo.setTargetHost(tgtInstance.getHost());
		tgtInfo.setType(tgtInstance.getType());
		tgtInfo.setDisplayName(tgtInstance.getDisplayName());

		tgtInfo.setWeblogicHome(tgtInstance.getProperty("WebLogicHome"));
		if (tgtInfo.getWeblogicHome() != null && !tgtInfo.getWeblogicHome().isEmpty()) {
			tgtInfo.setFileSeparator(getFileSeperator(tgtInfo.getWeblogicHome()));
		}

		if (tgtInstance.getType().equals("weblogic_j2eeserver")) {
			tgtInfo.setDisplayType(serverDisplayType);
		}
		return tgtInfo;
	}

	/**
	 * Infers the separator from the home path. Any / means /, otherwise any backslash means a
	 * backslash, and a path with neither defaults to /. For example, C:\bea\wls gives a backslash.
	 */
	private String getFileSeperator(String wlsHome) {
		String UNIX_SLASH = "/";
		String WINDOWS_SLASH = "\\";
		if (wlsHome.lastIndexOf(UNIX_SLASH) != -1) {
			return UNIX_SLASH;
		} else if (wlsHome.lastIndexOf(WINDOWS_SLASH) != -1) {
			return WINDOWS_SLASH;
		}
		return UNIX_SLASH;
	}

	/**
	 * Adds each server member of the cluster as a child TargetInfo; members of other types are
	 * ignored.
	 */
	private void initClusterMembers(TargetInfo cluster, TargetManager tgtManager, String serverDisplayType) throws Exception {
		//Retrieve cluster members
		Collection<TargetInstance> members = tgtManager.getMembers(cluster.getName(), "weblogic_cluster");
		for (Iterator<TargetInstance> itr = members.iterator(); itr.hasNext();) {
			TargetInstance serverTgtInstance = itr.next();
			if ("weblogic_j2eeserver".equals(serverTgtInstance.getType())) {
				TargetInfo serverTargetInfo = getServerTarget(serverTgtInstance, serverDisplayType);
				cluster.addClusterMember(serverTargetInfo);
			}
		}
	}

	/**
	 * Loads the given domains, skipping any already in m_domainInfoList, so calling it again with
	 * more domains adds only the new ones. For each new domain it reads the server and cluster
	 * members, adds partition artifacts when partitions exist, drops servers already shown under a
	 * cluster, and sorts the targets. Applications, preferred credentials and deployed-application
	 * models are then built only for the domains added in this call. Returns true if any new
	 * domain has an active configuration lock.
	 */
	public boolean initAllDomains(List<TargetInfo> domainInfoList, String emUser) throws Exception{
		if (m_domainInfoList == null) {
			m_domainInfoList = new ArrayList<TargetInfo>();
		}
		if (m_deployedAppList == null) {
			m_deployedAppList = new ArrayList<DeployedApplicationsModel>();
		}

		ResourceBundle rscBundle = ResourceBundle.getBundle(AppServerMsg.class.getName(), NLSUtil.getClientLocale());
		List<TargetInfo> newDomainSelectedList = new ArrayList<TargetInfo>();
		TargetManager tgtManager = TargetManager.getInstance();
		boolean configLockExists = false;
		for (Iterator<TargetInfo> itr = domainInfoList.iterator(); itr.hasNext();) {
			TargetInfo domainInfo = itr.next();
			// The caller's TargetInfo objects are changed and stored directly. Domains already
			// loaded still have their type and display fields overwritten here, but they are not
			// added again.
			domainInfo.setType("weblogic_domain");
			domainInfo.setDisplayType(rscBundle.getString("DOMAIN_MENU"));
			String domainName = domainInfo.getName();
			domainInfo.setDisplayName(domainName);
			Collection<String> clusterMembers = new ArrayList<String>();
			if (!domainExists(domainName)) {
				m_domainInfoList.add(domainInfo);
				newDomainSelectedList.add(domainInfo);
				domainInfo.setConfigLockExists(JavaEEDPUtil.hasActiveConfigLock(domainName));
				if (domainInfo.isConfigLockExists()) {
					configLockExists = true;
				}
				// The domain's agent URL comes from the domain target when there is one; otherwise
				// it is taken from the first server or cluster that has server names.
				TargetInstance domainTgtInstance = tgtManager.getTargetInstance(domainName, "weblogic_domain");
				if (domainTgtInstance != null) {
					domainInfo.setEmdUrl(domainTgtInstance.getEmdUrl());
				}
				boolean hasPartitions = false ;
				Collection<TargetInstance> members = tgtManager.getMembers(domainName, "weblogic_domain");
				for (Iterator<TargetInstance> itr1 = members.iterator(); itr1.hasNext();) {
					TargetInstance tgtInstance = itr1.next();
					// Only servers and clusters reporting a non-empty ServerNames property become
					// targets. A partition member only sets hasPartitions.
					if ("weblogic_j2eeserver".equals(tgtInstance.getType()) || "weblogic_cluster".equals(tgtInstance.getType())) {
						String serverNames = tgtInstance.getProperty("ServerNames");
						if (serverNames != null && !serverNames.isEmpty()) {
							TargetInfo newTarget = domainInfo.addTarget(tgtInstance.getName());
							if(domainInfo.getEmdUrl() == null){
								domainInfo.setEmdUrl(tgtInstance.getEmdUrl());
							}
							newTarget.setDisplayName(tgtInstance.getDisplayName());
							if ("weblogic_cluster".equals(tgtInstance.getType())) {
								// A cluster's ServerNames value is a comma-separated list. The
								// names are added to clusterMembers so removeClusterMembers can
								// drop the same servers from the top level, and the members'
								// display names are appended to the cluster's display name in
								// parentheses.
								List<String> serverNameList = JavaEEDPUtil.convertCommaSeparatedToList(serverNames);
								newTarget.addServerName(serverNameList);
								newTarget.setCluster(tgtInstance.getProperty("ClusterName"));
								//Add a set of cluster members
								initClusterMembers(newTarget, tgtManager, rscBundle.getString("WLS_SERVER_MENU"));
								newTarget.setDisplayName(newTarget.getDisplayName() + " (" + newTarget.getClusterMembersDisplayNames() + ")");
								clusterMembers.addAll(serverNameList);
							} else {
								newTarget.addServerName(serverNames);
							}
							newTarget.setEmdUrl(tgtInstance.getEmdUrl());
							newTarget.setListenAddress(tgtInstance.getProperty("ListenAddress"));
							String port = tgtInstance.getProperty("ListenPort");
							newTarget.setListenPort(JavaEEDPUtil.parseInt(port));
							newTarget.setSslListenAddress(tgtInstance.getProperty("SSLListenAddress"));
							String sslPort = tgtInstance.getProperty("SSLListenPort");
							newTarget.setSslListenPort(JavaEEDPUtil.parseInt(sslPort));
							newTarget.setSslListenPortEnabled(tgtInstance.getProperty("SSLListenPortEnabled"));
							newTarget.setType(tgtInstance.getType());
							if (tgtInstance.getType().equals("weblogic_cluster")){
								newTarget.setDisplayType(rscBundle.getString("WLS_CLUSTER_MENU"));
							}else if (tgtInstance.getType().equals("weblogic_j2eeserver")){
								newTarget.setDisplayType(rscBundle.getString("WLS_SERVER_MENU"));
							}
							newTarget.setWeblogicHome(tgtInstance.getProperty("WebLogicHome"));
							if (newTarget.getWeblogicHome() != null && !newTarget.getWeblogicHome().isEmpty()) {
								newTarget.setFileSeparator(getFileSeperator(newTarget.getWeblogicHome()));
							}

							//Get admin server hostname and name
							String isAdminServer = tgtInstance.getProperty("isAdminServer");
							newTarget.setTargetHost(tgtInstance.getHost());
							// Only a server whose isAdminServer property is exactly YES is marked
							// as admin. Its display name gets an " (admin)" suffix, which the
							// redeploy and undeploy target matching removes by cutting the name at
							// the first "(".
							if (isAdminServer != null && isAdminServer.equals("YES")) {
								newTarget.setAdminServerHost(tgtInstance.getHost());
								newTarget.setDisplayName(newTarget.getDisplayName() + " (admin)");
								newTarget.setAdminServer(true);
								// The protocol used to reach the admin server is read from the
								// domain target, not from the server target.
								newTarget.setProtocol(domainTgtInstance.getProperty("Protocol"));
								s_log.info("Will connect to admin server using protocol: " + newTarget.getProtocol(), new Object[] {});
							}

						}
					} else if ("weblogic_domain_partition".equals(tgtInstance.getType())) {
						hasPartitions = true;
					}
				}
				//get resource group templates and global resource groups and domain partitions if exist
				//do this only if the domain has partitions
				if(hasPartitions) {
						// Partition metrics come back as comma-separated rows in the form
						// name:partition:type. Rows whose partition is Domain are domain-level
						// templates or global resource groups and become direct targets. The other
						// rows are kept for the partition pass below; for example,
						// rg1:part1:ResourceGroup becomes a resource group under partition part1.
						String metricsRows = JavaEEDPUtil.getPartitionMetrics(domainName);
						StringTokenizer metricsTok = new StringTokenizer(metricsRows, ",");
						// A set gives each partition exactly one target even when it has several
						// resource groups. HashSet iteration decides the order in which partitions
						// are added, before sortServersInDomain reorders them.
						Set<String> partitionSet = new HashSet<String>();
						List<String> partionMetrics = new ArrayList<String>();
						int i = 0;
						while (metricsTok.hasMoreTokens()) {
							String metricRow = metricsTok.nextToken();
							String[] metrics = metricRow.split(":");
							String name = metrics[0];
							String partitionName = metrics[1];
							String type = metrics[2];
							if ("Domain".equals(partitionName)) {
								TargetInfo newTarget = domainInfo.addTarget(name);
								newTarget.setDisplayName(name);
								if ("ResourceGroupTemplate".equals(type)) {
									newTarget.setDisplayType("Resource Group Template");
									newTarget.setType("Resource Group Template");
								} else {
									newTarget.setDisplayType("Global Resource Group");
									newTarget.setType("Global Resource Group");
								}
							} else {
								partionMetrics.add(metricRow);
								partitionSet.add(partitionName);
							}
							
						}//end while

						// For each partition, scans all kept rows and adds that partition's
						// resource groups as children, each recording its partition in parentNode.
						for (Iterator partitionSetItr = partitionSet.iterator(); partitionSetItr.hasNext();) {
							String partitionName = (String) partitionSetItr
									.next();
							TargetInfo newTarget = domainInfo
									.addTarget(partitionName);
							newTarget.setDisplayName(partitionName);
							newTarget.setDisplayType("Domain Partition");
							newTarget.setType("Domain Partition");
							for (Iterator partitionSetItr1 = partionMetrics
									.iterator(); partitionSetItr1.hasNext();) {
								String metricRow = (String) partitionSetItr1
										.next();
								String[] metrics = metricRow.split(":");
								String name = metrics[0];
								String partitionRowName = metrics[1];
								String type = metrics[2];
								if (partitionName.equals(partitionRowName)) {
									TargetInfo newTarget1 = newTarget
											.addTarget(name);
									newTarget1.setDisplayName(name);
									newTarget1.setDisplayType("Resource Group");
									newTarget1.setType("Resource Group");
									newTarget1.setParentNode(partitionName);
								}
							}
						}
				}//end IF check for partitions
				// Must run after every target exists and before sorting. A server whose first
				// server name belongs to a cluster is removed, so that server appears only under
				// its cluster.
				removeClusterMembers(domainInfo, clusterMembers);
				sortServersInDomain(domainInfo);
			}
		}

		//now initialize all associated applications and versions for the new domains
		initAllApplications(newDomainSelectedList, tgtManager);
		// initAllApplications, just before, fills each target's application list.
		// initPreferredCreds rebinds both shared credential beans, and initDeployedApplications
		// reads the lists that initAllApplications filled.
		initPreferredCreds(newDomainSelectedList,emUser);
		initDeployedApplications(newDomainSelectedList);
		return configLockExists;
	}

	/**
	 * Sorts the target list in place with m_domainComparator and leaves a null list alone.
	 */
	private void sortServersInDomain(TargetInfo domainInfo) {
		List targetList = domainInfo.getTargetList();
		if (targetList != null) {
			Collections.sort(targetList, m_domainComparator);
		}
	}

	/**
	 * Collects the servers first and removes them afterwards, because removing inside the for-each
	 * loop would throw ConcurrentModificationException.
	 */
	private void removeClusterMembers(TargetInfo domainInfo, Collection<String> clusterMembers) {
		Collection<TargetInfo> targetsToRemove = new ArrayList<TargetInfo>();
		for (TargetInfo target : domainInfo.getTargetList()) {
			if ("weblogic_j2eeserver".equals(target.getType()) && clusterMembers.contains(target.getServerNames().get(0))) {
				targetsToRemove.add(target);
			}
		}

		domainInfo.getTargetList().removeAll(targetsToRemove);
	}

	/**
	 * Only archives ending in .gar, in any letter case, are checked; any other archive passes. A
	 * .gar passes only if every loaded domain's version property is at least versionReqd. A null
	 * domain list, a missing domain target or a missing version fails. Example: domain 12.1.3
	 * against 12.2 fails, while 12.2.1 against 12.2 passes.
	 */
	public boolean validateWeblogicVersionforArchiveType(String archiveName, String versionReqd) {
		try {
			if(!archiveName.matches(".+\\.[gG][aA][rR]$"))
				return true;
			
			if (m_domainInfoList == null)
				return false;
	
	
			TargetManager tgtManager = TargetManager.getInstance();
			for (Iterator<TargetInfo> itr = m_domainInfoList.iterator(); itr.hasNext();) {
				TargetInfo domainInfo = itr.next();
				String domainName = domainInfo.getName();
				TargetInstance domainTgtInstance = tgtManager.getTargetInstance(domainName, "weblogic_domain");
				if (domainTgtInstance == null)
					return false;
				String version = domainTgtInstance.getProperty("version");
				if (version == null)
					return false;
				int diff = compareVersion(version, versionReqd);
				if (diff == -1)
					return false;
			}
		} catch (TargetException e) {
			s_log.severe("Could not get domain instance", e);
			return false;
		}
		
		return true;
	}

	/**
	 * Skips equal leading parts, then compares the first differing part as integers. When one
	 * version is a prefix of the other, the longer one is greater. Only -1, 0 or 1 is returned.
	 * Example: 10.3.6 against 12.1 gives -1, and 12.1 against 12.1.0 also gives -1 because after
	 * the common prefix only the lengths are compared.
	 */
	private int compareVersion(String domainVersion, String refVersion) {
		String[] vals1 = domainVersion.split("\\.");
		String[] vals2 = refVersion.split("\\.");
		int i = 0;
		while (i < vals1.length && i < vals2.length && vals1[i].equals(vals2[i])) {
			i++;
		}
		if (i < vals1.length && i < vals2.length) {
			int diff = Integer.valueOf(vals1[i]).compareTo(Integer.valueOf(vals2[i]));
			return diff < 0 ? -1 : 1;
		}

		return vals1.length < vals2.length ? -1 : vals1.length == vals2.length ? 0 : 1;
	}

	/**
	 * Domains are matched by exact name.
	 */
	public boolean domainExists(String domainName) {
		if (m_domainInfoList == null)
			return false;

		for (Iterator<TargetInfo> itr = m_domainInfoList.iterator(); itr.hasNext();) {
			TargetInfo domainInfo = itr.next();
			if (domainInfo.getName().equals(domainName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the subset of the given domains that are already loaded, in input order.
	 */
	public List<TargetInfo> domainExists(List<TargetInfo> domainList) {
		List<TargetInfo> existingList = new ArrayList<TargetInfo>();
		for (Iterator<TargetInfo> itr = domainList.iterator(); itr.hasNext();) {
			TargetInfo domainInfo = itr.next();
			if(domainExists(domainInfo.getName())){
				existingList.add(domainInfo);
			}
		}
		return existingList;
	}

	/**
	 * Fills each domain's per-target application lists. Because initApplicationTgtsMetrics catches
	 * its own exceptions, a failure for one domain does not stop the others.
	 */
	private void initAllApplications(List<TargetInfo> domainList, TargetManager tgtManager) throws Exception {
		for (Iterator<TargetInfo> itr = domainList.iterator(); itr.hasNext();) {
			TargetInfo domainInfo = itr.next();
			initApplicationTgtsMetrics(domainInfo);				
		}
	}
	
	/**
	 * Gathers one domain's deployed applications in four passes: domain-level resource group or
	 * template applications, partition resource group applications, cluster applications, then
	 * applications on servers outside any cluster. Any application target that the live discovery
	 * reports as deleted is skipped. addedApps keeps the cluster and server passes from listing a
	 * name already found. Any exception ends the remaining passes and is printed to standard
	 * error.
	 */
	private void initApplicationTgtsMetrics(TargetInfo domainInfo){
		try{
			String domainTargetName = domainInfo.getName();
			TargetManager tm = TargetManager.getInstance();

			//get deleted objects for domain
			List<DeleteNode> deletedDomainMembers = getDeletedDomainMembers(domainTargetName);
			
			List<String> addedApps = new ArrayList<String>();

			// First Deal with the apps that are targeted at grg /rg/
			Collection<TargetInstance> tis = tm.getTargetsByType("j2ee_application_domain");
			for (TargetInstance ti : tis) {
				String targetName = ti.getName();
				// Application targets are matched to the domain by a name prefix, so any target
				// whose name starts with the domain name and the delimiter is included.
				if (targetName.startsWith(domainTargetName + DOMAIN_DELIMITER)) {
					if(isApplicationDeleted(deletedDomainMembers, ti))
						continue;

					// appName
					String appMBeanName = ti.getProperty("ObjectName");
					// The application name, resource group and template are read from key
					// properties of the target's ObjectName property. A resource group wins over a
					// template, and an application with neither is skipped.
					ObjectName appMBean = new ObjectName(appMBeanName);
					String appName = appMBean.getKeyProperty("Name");
					String partition = appMBean.getKeyProperty("Partition");                       
					String resGroup = appMBean.getKeyProperty("ResourceGroup");
					String resGroupTemplate = appMBean.getKeyProperty("ResourceGroupTemplate");

					String tgtName = null;
					String correctedAppName = null;
					if (resGroup != null) {
						tgtName = resGroup;
					} else if (resGroupTemplate != null) {
						tgtName = resGroupTemplate;
					}

					if(JavaEEDPUtil.isNullOrEmpty(tgtName)){
						continue;
					}
					
					// A runtime name that splits into a simple name app and a version 1.0 is shown
					// as app(1.0). With no version, or with n/a or NOT_SPECIFIED, the raw runtime
					// name is kept.
					String []appNameVersionArr=JavaEEDPUtil.splitRuntimeAppNameIntoSimpleAndVersion(appName);
					StringBuffer modifiedappName = new StringBuffer();
					String appVersion = JavaEEDPUtil.getNonNullValue(appNameVersionArr[1]);
					if (!NOT_SPECIFIED.equals(appVersion) && !"n/a".equals(appVersion)) {
						modifiedappName.append(appNameVersionArr[0]).append("(").append(appNameVersionArr[1]).append(")");
						correctedAppName = modifiedappName.toString();
					}else{
						correctedAppName = appName;
					}

					domainInfo.addApplication(tgtName, correctedAppName, appNameVersionArr[0], appNameVersionArr[1]);
					addedApps.add(correctedAppName);


				}
			}

			//look for partition applications
			List<String> alreadyAddedTargetNameAndAppName = new ArrayList<String>();
			// Partition applications use only the ResourceGroup key, so one without a resource
			// group is skipped. A name already added for the same resource group is skipped too,
			// since one application can appear several times for one resource group. These names
			// are not put into addedApps.
			tis = tm.getTargetsByType("j2ee_application_partition");
			for (TargetInstance ti : tis) {
				String targetName = ti.getName();
				if (targetName.startsWith(domainTargetName + DOMAIN_DELIMITER)) {
					if(isApplicationDeleted(deletedDomainMembers, ti))
						continue;

					// appName
					String appMBeanName = ti.getProperty("ObjectName");
					ObjectName appMBean = new ObjectName(appMBeanName);
					String appName = appMBean.getKeyProperty("Name");
					String partition = appMBean.getKeyProperty("Partition");                       
					String resGroup = appMBean.getKeyProperty("ResourceGroup");
					String resGroupTemplate = appMBean.getKeyProperty("ResourceGroupTemplate");

					String tgtName = null;
					String correctedAppName = null;
					if (resGroup != null) {
						tgtName = resGroup;
					}  

					if(tgtName == null){
						continue;
					}


					//verify if combination of targetname(rgname and appname is already available in list ,if it is then we dont need 
					//to add it again. This is bcoz an application can be deployed multiple times to the same rg.
					StringBuffer combinedTargetAndAppNameBuf=new StringBuffer();
					combinedTargetAndAppNameBuf.append(tgtName).append(appName);
					String combinedTargetAndAppName=combinedTargetAndAppNameBuf.toString();
					if(alreadyAddedTargetNameAndAppName.contains(combinedTargetAndAppName)){
						continue;
					}else{
						alreadyAddedTargetNameAndAppName.add(combinedTargetAndAppName);
					}

					String []appNameVersionArr=JavaEEDPUtil.splitRuntimeAppNameIntoSimpleAndVersion(appName);
					StringBuffer modifiedappName = new StringBuffer();
					String appVersion = JavaEEDPUtil.getNonNullValue(appNameVersionArr[1]);
					if (!NOT_SPECIFIED.equals(appVersion) && !"n/a".equals(appVersion)) {
						modifiedappName.append(appNameVersionArr[0]).append("(").append(appNameVersionArr[1]).append(")");
						correctedAppName = modifiedappName.toString();
					}else{
						correctedAppName = appName;
					}

					domainInfo.addApplication(tgtName, correctedAppName, appNameVersionArr[0], appNameVersionArr[1]);


				}
			}
			// Servers hosting a cluster application are collected here so the last pass can skip
			// them, since their applications are already covered through the cluster.
			List<String> serversToBeExcluded = new ArrayList<String>(); 
			//next deal with the apps that are targeted at clusters but are not already added

			Collection<TargetInstance> domainMembers = tm.getMembers(domainTargetName, "weblogic_domain");
			for(TargetInstance domainMember:domainMembers){

				String domainMemberName = domainMember.getName();
				String domainMemberType = domainMember.getType();
				if("weblogic_cluster".equals(domainMemberType)){
					// Cluster application target names look like domain/cluster/app. Removing the
					// domain prefix and splitting on / must give exactly two parts, the target and
					// the application; any other shape is skipped. Example: dom/c1/app1 gives c1
					// and app1.
					Collection<TargetInstance> clusterMembers = tm.getMembers(domainMemberName, "weblogic_cluster");
					for(TargetInstance clusterMember:clusterMembers){

						if("j2ee_application_cluster".equals(clusterMember.getType())){
							
							// Server names are recorded before the deleted check, so the servers
							// of a deleted cluster application are still excluded in the last
							// pass.
							String serverNames = clusterMember.getProperty("ServerNames");
							if (!JavaEEDPUtil.isNullOrEmpty(serverNames)) {
								List<String> serverNameList = JavaEEDPUtil.convertCommaSeparatedToList(serverNames);

								for(String server:serverNameList){
									serversToBeExcluded.add(server);
								}

							}
							if(isApplicationDeleted(deletedDomainMembers, clusterMember)){
								continue;
							}
							String targetName = clusterMember.getName();
							String toBeRemoved = domainTargetName+"/";
							String s1 = targetName.replace(toBeRemoved,"");
							s1.trim();
							String [] st = s1.split("/");
							int i = st.length;
							if(i == 2){
								String serverName = st[0];

								String appName = st[1];
								if(!addedApps.contains(appName)){
									String []appNameVersionArr=JavaEEDPUtil.splitDisplayAppNameIntoSimpleAndVersion(appName);
									domainInfo.addApplication(serverName, appName, appNameVersionArr[0], appNameVersionArr[1]);
									addedApps.add(appName);
								}
							}

						}	
					}
				}

			}
			// now look at the apps targeted at servers that are not part of clusters
			for(TargetInstance domainMember:domainMembers){

				String domainMemberName = domainMember.getName();
				String domainMemberType = domainMember.getType();
				// Applies the same two-part name rule to standalone server applications, skipping
				// servers already covered by a cluster and names already added.
				if("weblogic_j2eeserver".equals(domainMemberType)){
					Collection<TargetInstance> serverMembers = tm.getMembers(domainMemberName, "weblogic_j2eeserver");
					for(TargetInstance serverMember:serverMembers){

						if("j2ee_application".equals(serverMember.getType())){
							if(isApplicationDeleted(deletedDomainMembers, serverMember)){
								continue;
							}
							String targetName = serverMember.getName();
							String toBeRemoved = domainTargetName+"/";
							String s1 = targetName.replace(toBeRemoved,"");
							s1.trim();
							String [] st = s1.split("/");
							int i = st.length;
							if(i == 2){
								String serverName = st[0];

								String appName = st[1];
								if(!serversToBeExcluded.contains(serverName)){
									if(!addedApps.contains(appName)){
										String []appNameVersionArr=JavaEEDPUtil.splitDisplayAppNameIntoSimpleAndVersion(appName);
										domainInfo.addApplication(serverName, appName, appNameVersionArr[0], appNameVersionArr[1]);
										addedApps.add(appName);
									}
								}

							}

						}	
					}
				}

			}

		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Runs a discovery of the domain over the current connection, passes the discovered targets to
	 * SyncWebLogic with the caller's locale, and returns the nodes it marks for deletion. This
	 * makes one live discovery call for every domain loaded.
	 */
	private List<DeleteNode> getDeletedDomainMembers(String domainTargetName) throws Exception{
		WLDiscovery wlDiscovery = new  WLDiscovery(domainTargetName, "weblogic_domain", (OracleConnection)getConnection());
        wlDiscovery.discoverTargets();
        Vector realTimeDomainMembers = wlDiscovery.getDiscoveredTargets();
        SyncWebLogic syncWebLogic = new SyncWebLogic();
        syncWebLogic.setLocale(EMExecutionContext.getExecutionContext().getLocale());
        syncWebLogic.setTargetName(domainTargetName);
        syncWebLogic.setTargetType("weblogic_domain");
        syncWebLogic.setTargetsList(realTimeDomainMembers);
        syncWebLogic.initialize(getConnection());
        List<DeleteNode> deletedDomainMembers = syncWebLogic.getDeleteNodes();
        return deletedDomainMembers;
	}
	
	/**
	 * Matches on both target name and target type. The loop keeps going after a match, but the
	 * result stays true.
	 */
	private boolean isApplicationDeleted(List<DeleteNode> deletedDomainMembers,TargetInstance ti){
		boolean deleted = false;
		for(DeleteNode deletedMember:deletedDomainMembers){
			if (ti.getName().equals(deletedMember.getTargetName()) && ti.getType().equals(deletedMember.getTargetType())) {
				deleted = true;
			}
		}

		return deleted;

	}

	/**
	 * Adds one parent model per domain and one child per application on each target. For a domain
	 * partition it goes one level down and takes the applications from its resource groups
	 * instead.
	 */
	private void initDeployedApplications(List<TargetInfo> domainInfoList) {
		for (Iterator<TargetInfo> itr = domainInfoList.iterator(); itr.hasNext();) {
			TargetInfo domainInfo = itr.next();
			DeployedApplicationsModel parentDeployedAppModel = new DeployedApplicationsModel(domainInfo);
			m_deployedAppList.add(parentDeployedAppModel);
			List<TargetInfo> targetList = domainInfo.getTargetList();
			for (Iterator<TargetInfo> targetItr = targetList.iterator(); targetItr.hasNext();) {
				TargetInfo target = targetItr.next();
				if (target.getDisplayType().equals("Domain Partition")) {
					List<TargetInfo> rgList = target.getTargetList();
					for (Iterator<TargetInfo> itr1 = rgList.iterator(); itr1.hasNext();) {
						TargetInfo rgTarget = itr1.next();
						initDeployedApplications(parentDeployedAppModel, rgTarget);
					}
				} else {
					initDeployedApplications(parentDeployedAppModel, target);
				}
			}
		}
	}

	/**
	 * Each child records the target's display name. The redeploy and undeploy target lists are
	 * later matched against these names.
	 */
	private void initDeployedApplications(DeployedApplicationsModel parentDeployedAppModel, TargetInfo target) {

		List<ApplicationInfo> appList = target.getApplicationsList();
		if (appList == null) {
			return;
		}
		TargetInfo domainInfo = parentDeployedAppModel.getDomainInfo();
		for (Iterator<ApplicationInfo> itr = appList.iterator(); itr.hasNext();) {
			ApplicationInfo appInfo = itr.next();
			parentDeployedAppModel.addChild(appInfo, target.getDisplayName(), domainInfo);
		}

	}

	/**
	 * Returns whole domains, not single targets, that have at least one target chosen for
	 * deployment.
	 */
	public List<TargetInfo> getSelectedTargets() {
		List<TargetInfo> selectedTargets = new ArrayList<TargetInfo>();

		if (m_domainInfoList == null)
			return selectedTargets;

		for (Iterator<TargetInfo> itr = m_domainInfoList.iterator(); itr.hasNext();) {
			TargetInfo domainInfo = itr.next();
			if (domainInfo.hasSelectedTargetsForDeploy()) {
				selectedTargets.add(domainInfo);
			}
		}
		return selectedTargets;
	}

	public boolean hasSelectedTargetsForDeploy() {
		if (m_domainInfoList == null)
			return false;

		boolean targetsSelected = false;
		for (Iterator<TargetInfo> itr = m_domainInfoList.iterator(); itr.hasNext();) {
			TargetInfo domainInfo = itr.next();
			if (domainInfo.hasSelectedTargetsForDeploy()) {
				targetsSelected = true;
				break;
			}
		}
		return targetsSelected;
	}

	/**
	 * Collects the selected applications across all domains. It relies on m_deployedAppList having
	 * been built by initAllDomains or loadInterviewData.
	 */
	public List<DeployedApplicationsModel> getSelectedUndeployApps() {
		List<DeployedApplicationsModel> selectedList = new ArrayList<DeployedApplicationsModel>();
		List<DeployedApplicationsModel> deployAppsModelList = getDeployedApplicationsModel();
		for (Iterator<DeployedApplicationsModel> itr = deployAppsModelList.iterator(); itr.hasNext();) {
			DeployedApplicationsModel deployedAppModel = itr.next();
			selectedList.addAll(deployedAppModel.getSelectedApplications());
		}
		return selectedList;
	}
	
	/**
	 * Returns all deployed applications of the domains that have targets selected for deploy.
	 */
	public List<DeployedApplicationsModel> getAllDeployedApps() {
		List<DeployedApplicationsModel> selectedList = new ArrayList<DeployedApplicationsModel>();
		List<DeployedApplicationsModel> deployAppsModelList = getDeployedApplicationsModel();
		for (Iterator<DeployedApplicationsModel> itr = deployAppsModelList.iterator(); itr.hasNext();) {
			DeployedApplicationsModel deployedAppModel = itr.next();
			TargetInfo domain = deployedAppModel.getDomainInfo(); 
			if(!domain.hasSelectedTargetsForDeploy())
				continue;
			
			selectedList.addAll(deployedAppModel.getChildList());
		}
		return selectedList;
	}

	/**
	 * Builds a credential reference from a target type and a credential set name. Every set-name
	 * reference in this class comes from here.
	 */
	private EMCredentialReference getEMCredReference(String targetType, String credSet) throws Exception {

		return EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetType, credSet, null, null);

	}

	/**
	 * For each domain, binds a new domain bean to it with the WLCredsNormal set and stores the
	 * reference GUID on the domain when a credential can be read. It then does the same for each
	 * target's host, going down to cluster members for clusters. Afterwards the shared beans stay
	 * bound to the last domain and host processed.
	 */
	private void initPreferredCreds(List<TargetInfo> domainInfoList, String emUser) throws Exception{
		for (Iterator<TargetInfo> itr = domainInfoList.iterator(); itr.hasNext();) {
			TargetInfo domainInfo = itr.next();
			EMCredentialReference domainRef = null;
			createNewDomainCredentialSegmentBeans(domainInfo.getName());
			domainRef = getEMCredReference("weblogic_domain", "WLCredsNormal");
			if (domainRef != null) {
				m_domainCredsSegmentBean.setCredentialReference(domainRef, EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
				if(getCredential(m_domainCredsSegmentBean) != null){
					String domainRefGuid = m_domainCredsSegmentBean.getCredentialReference().getReferenceGuid();
					domainInfo.setDomainCredGuid(domainRefGuid);
				}
			}
			List<TargetInfo> targetList = domainInfo.getTargetList();
			for (Iterator<TargetInfo> targetItr = targetList.iterator(); targetItr.hasNext();) {
				TargetInfo targetInfo = targetItr.next();
				if (targetInfo.getCluster() != null) {
					List<TargetInfo> clusterMembers = targetInfo.getClusterMembers();
					if (clusterMembers == null)
						continue;

					for (Iterator<TargetInfo> clusterItr = clusterMembers.iterator(); clusterItr.hasNext();) {
						TargetInfo clusterMember = clusterItr.next();
						setupHostPreferredCreds(clusterMember);
					}
				} else {
					setupHostPreferredCreds(targetInfo);
				}
			}
		}
	}

	/**
	 * Stores a host credential GUID on the target only when the normal host set yields a
	 * credential; otherwise any earlier GUID is left as it was.
	 */
	private void setupHostPreferredCreds(TargetInfo targetInfo) throws Exception{
		EMCredentialReference hostRef = null;
		createNewHostCredentialSegmentBeans(targetInfo.getTargetHost());
		hostRef = getEMCredReference("host", "HostCredsNormal");
		if (hostRef != null) {
			m_hostCredsSegmentBean.setCredentialReference(hostRef, EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
			if(getCredential(m_hostCredsSegmentBean) != null){
				String hostRefGuid = m_hostCredsSegmentBean.getCredentialReference().getReferenceGuid();
				targetInfo.setHostCredGuid(hostRefGuid);
			}
		}
	}

	/**
	 * Turns a credential store failure into null, so callers treat an unreadable credential the
	 * same as a missing one.
	 */
	private EMCredential getCredential(EMCredsSegmentBean credsBean){
		EMCredential cred;
		try {
			 cred = credsBean.getCredentialReference().getCredential();
		    } catch (EMCredentialException ex) {
				return null;
		    }
		
		return cred;
	}
	
	/**
	 * True when any queued application has additional files or an execution script; false for a
	 * null or empty list. setupCredentialTreeModel adds per-target host nodes only when this is
	 * true.
	 */
	public boolean collectTargetHostCreds() {
		if (m_applicationList == null || m_applicationList.size() == 0)
			return false;

		for (Iterator<ApplicationInfo> itr = m_applicationList.iterator(); itr.hasNext();) {
			ApplicationInfo appInfo = (ApplicationInfo) itr.next();
			if (appInfo.hasAddnlFilesOrExecScript())
				return true;
		}
		return false;
	}

	/**
	 * Rebuilds the credential tree from the current mode and selections. It then copies
	 * credentials and save flags from the previous tree onto nodes with the same display names, so
	 * values entered earlier survive the rebuild.
	 */
	public void setupCredentialTreeModel() {
		
		List<CredentialsTreeModel> prevCredsModel = m_credentialsModelList;
		
		m_credentialsModelList = new ArrayList<CredentialsTreeModel>();

		// Deploy mode gives one domain node per loaded domain. Host children for the selected
		// targets are added only when collectTargetHostCreds is true, and the admin server's host
		// is added in every case.
		if (getDeployModeSelected()) {
			for (Iterator<TargetInfo> domainItr = m_domainInfoList.iterator(); domainItr.hasNext();) {
				TargetInfo domainInfo = domainItr.next();
				boolean adminServerAdded = false;
				List<TargetInfo> selectedTargets = domainInfo.getSelectedTargetsAsList();
				CredentialsTreeModel credModel = new CredentialsTreeModel();
				credModel.setType(WEBLOGIC_DOMAIN);
				credModel.setDomainName(domainInfo.getName());
				credModel.addTarget(domainInfo.getName());
				EMCredentialReference domainCredRef = JavaEEDPUtil.getCredentailRefFromCredGuid(domainInfo.getDomainCredGuid());
				credModel.setDomainCredReference(domainCredRef);
				m_credentialsModelList.add(credModel);
				for (Iterator<TargetInfo> targetsItr = selectedTargets.iterator(); targetsItr.hasNext();) {
					// The answer depends only on the application list, so the loop either stops at
					// its first target or never stops early.
					if (!collectTargetHostCreds())
						break;
					TargetInfo target = targetsItr.next();
					if (target.getCluster() != null) {
						List<TargetInfo> clusterMembers = target.getClusterMembers();
						if (clusterMembers == null)
							continue;

						for (Iterator<TargetInfo> clusterItr = clusterMembers.iterator(); clusterItr.hasNext();) {
							TargetInfo clusterMember = clusterItr.next();
							initCredModel(credModel, clusterMember);
						}
					} else {
						initCredModel(credModel, target);
					}
					if (target.getAdminServer())
						adminServerAdded = true;
				}
				// Makes sure the admin server's host is always present, because
				// submitDeployProcedure looks up every application entry's credential by that
				// host.
				if (!adminServerAdded) {
					TargetInfo target = domainInfo.getAdminServerTarget();
					initCredModel(credModel, target);
				}

			}

		} else if (getUndeployModeSelected() || getRedeployModeSelected()) {
			// Undeploy and redeploy create a domain node only for domains with selected
			// applications, each with exactly one host child for the admin server.
			for (Iterator<DeployedApplicationsModel> itr = m_deployedAppList.iterator(); itr.hasNext();) {
				DeployedApplicationsModel appModel = itr.next();
				if (appModel.hasAppsSelected()) {
					CredentialsTreeModel credModel = new CredentialsTreeModel();
					credModel.setType(WEBLOGIC_DOMAIN);
					credModel.setDomainName(appModel.getDomainInfo().getName());
					credModel.addTarget(appModel.getDomainInfo().getName());
					EMCredentialReference domainCredRef = JavaEEDPUtil.getCredentailRefFromCredGuid(appModel.getDomainInfo().getDomainCredGuid());
					credModel.setDomainCredReference(domainCredRef);
					m_credentialsModelList.add(credModel);
					CredentialsTreeModel childCredModel = new CredentialsTreeModel();
					childCredModel.addTarget(appModel.getAdminServerTarget().getDisplayName());
					childCredModel.setType(appModel.getAdminServerTarget().getDisplayType());
					EMCredentialReference hostCredRef = JavaEEDPUtil.getCredentailRefFromCredGuid(appModel.getAdminServerTarget().getHostCredGuid());
					childCredModel.setHostCredReference(hostCredRef);
					childCredModel.setHost(appModel.getAdminServerHost());
					credModel.addChild(childCredModel);
				}
			}
		}
		//if old models exist, retain the existing credentials
		if(prevCredsModel != null && prevCredsModel.size() > 0){
			// Nodes are matched by display name at both levels.
			for (CredentialsTreeModel newDomainCred : m_credentialsModelList) {
    			for (CredentialsTreeModel prevDomainCred : prevCredsModel) {
    				if(newDomainCred.getDisplayName().equals(prevDomainCred.getDisplayName())){
    					newDomainCred.setDomainCredReference(prevDomainCred.getDomainCredReference());
    					newDomainCred.setSaveDomainCreds(prevDomainCred.isSaveDomainCreds());
    					// In undeploy and redeploy modes each node has exactly one child, so the
    					// first children are paired directly; the previous tree must also have a
    					// child at index 0.
    					if(getUndeployModeSelected() || getRedeployModeSelected()) {
    						//child list will have one child only
    						newDomainCred.getChildList().get(0).setHostCredReference(prevDomainCred.getChildList().get(0).getHostCredReference());
        					newDomainCred.getChildList().get(0).setSaveHostCreds(prevDomainCred.getChildList().get(0).isSaveHostCreds());
    					}else{
    	    				for (CredentialsTreeModel newHostCred : newDomainCred.getChildList()) {
    	        			    for (CredentialsTreeModel prevHostCred : prevDomainCred.getChildList()) {
    	        			    	if(newHostCred.getDisplayName().equals(prevHostCred.getDisplayName())){
    	        			    		newHostCred.setHostCredReference(prevHostCred.getHostCredReference());
    	        			    		newHostCred.setSaveHostCreds(prevHostCred.isSaveHostCreds());
    	        			    	}
    	        			    }
    	                    }
    					}
    				}
    			}
            }
		}
	}

	/**
	 * Adds the target to the node for its host, creating that node with the target's stored host
	 * credential the first time the host appears, so targets on one host share a node. Partition
	 * artifacts are skipped because they need no host credentials. The node's type is overwritten
	 * by each target added, so it ends with the last target's display type.
	 */
	private void initCredModel(CredentialsTreeModel credModel, TargetInfo target) {
		String targetType = target.getDisplayType();
		// partition artifacts need no host credentials
		if (!"Global Resource Group".equals(targetType)
				&& !"Resource Group Template".equals(targetType)
				&& !"Domain Partition".equals(targetType)
				&& !"Resource Group".equals(targetType)) {
			CredentialsTreeModel credChildModel = credModel.getChild(target.getTargetHost());
			if (credChildModel == null) {
				credChildModel = new CredentialsTreeModel();
				credChildModel.setHost(target.getTargetHost());
				EMCredentialReference hostCredRef = null;
				hostCredRef = JavaEEDPUtil.getCredentailRefFromCredGuid(target.getHostCredGuid());
				credChildModel.setHostCredReference(hostCredRef);
				credModel.addChild(credChildModel);
			}
			credChildModel.setType(target.getDisplayType());
			credChildModel.addTarget(target.getDisplayName());

		}

	}

	public TreeModel getSelectedDomainsTreeModel() throws IntrospectionException {
		ChildPropertyTreeModel treeModel = new ChildPropertyTreeModel(m_credentialsModelList, "childList");
		return treeModel;
	}

	/**
	 * Saves through the credential service on the shared connection and commits on success. On
	 * failure it logs, rolls back and rethrows the original exception.
	 */
	private void saveCredentials(EMCredentialReference credentialReference) throws Exception {
		Connection conn = getConnection();
        boolean exFlag = false;
        try
        {
            EMSecurityContext.getSecurityContext();
            EMCredentialService cs = EMSecurityContext.getCredentialService();
            cs.saveCredentialReference(conn, credentialReference);
        } catch (Exception ex) {
        	exFlag = true;
            s_log.severe("Could not saveCredentials", ex);
            throw ex;
        } finally {
        	if(exFlag)
        		conn.rollback();
        	else
        		conn.commit(); 
        }

	}

	/**
	 * Searches every domain's host children for the first node with exactly this host name, so a
	 * host shared by two domains uses the first domain's credential. Returns null when the tree is
	 * not built or the host is absent.
	 */
	private EMCredentialReference getHostCredRef(String hostName) {
		if (m_credentialsModelList == null)
			return null;

		for (Iterator<CredentialsTreeModel> itr = m_credentialsModelList.iterator(); itr.hasNext();) {
			CredentialsTreeModel credModel = itr.next();
			List<CredentialsTreeModel> hostCredList = credModel.getChildList();
			if (hostCredList == null)
				continue;

			for (Iterator<CredentialsTreeModel> hostCredItr = hostCredList.iterator(); hostCredItr.hasNext();) {
				CredentialsTreeModel hostCred = hostCredItr.next();
				if (hostCred.getHost().equals(hostName)) {
					return hostCred.getHostCredReference();
				}
			}
		}
		return null;
	}

	/**
	 * Finds the domain node by domain name. Unlike getHostCredRef, it needs the tree to be built
	 * already.
	 */
	private EMCredentialReference getDomainCredRef(String domainName) {
		for (Iterator<CredentialsTreeModel> itr = m_credentialsModelList.iterator(); itr.hasNext();) {
			CredentialsTreeModel credModel = itr.next();
			if (credModel.getDomainName().equals(domainName)) {
				return credModel.getDomainCredReference();
			}
		}
		return null;
	}

	/**
	 * Fills the domains target list of the interview configuration and submits it under jobName
	 * with the chosen schedule. In deploy mode only domains with selected targets are processed;
	 * in redeploy mode every loaded domain is. Each domain gets one host entry for its admin
	 * server, and under it one javaeeApps entry per queued application carrying credentials,
	 * paths, target lists, copy entries and execution-script entries. deployMode=true and
	 * undeployMode=false are set for deploy and redeploy alike, and the per-entry deplMode
	 * property tells them apart.
	 */
	public void submitDeployProcedure() throws Exception {
		ProcedureManagerFactory procMngrFactory = ProcedureManagerFactory.instance(getConnection());
		ProcedureManager procMgr = procMngrFactory.getManager();
		ProcedureConfiguration procConfiguration = m_intwCtx.getConfiguration();
		ConfigData configData = procConfiguration.getConfigData();
		TargetList domainTargetList = configData.getTargetList("domains");

		Iterator domainItr = m_domainInfoList.iterator();
		// Starts as n/a and changes only in redeploy mode. Once set, it carries over to later
		// applications and domains until another lookup replaces it.
		String profileVersion = "n/a";
		while (domainItr.hasNext()) {
			TargetInfo domainInfo = (TargetInfo) domainItr.next();
			//process only selected domains -- this should have at least one selected target
			if(getDeployModeSelected() && !domainInfo.hasSelectedTargetsForDeploy()){
				continue;
			}
			
			TargetInfo adminServerTarget = domainInfo.getAdminServerTarget();
			
			Target domainTarget = domainTargetList.createTarget();
			// The domain entry is named by the admin server's target host and typed as host.
			// getAdminServerTarget must find an admin server for this line to work.
			domainTarget.setName(adminServerTarget.getTargetHost());
			domainTarget.setType("host");
			domainTarget.setProperty("domainName", procMgr.createScalarValue(domainInfo.getDisplayName()));
			domainTargetList.add(domainTarget);
			String domainTargetName = domainInfo.getDisplayName();
			TargetList appTargetList = (TargetList) domainTarget.getProperty("javaeeApps");

			if (!skipOnFailure) {
				domainTarget.setProperty("continueOnDeployError", procMgr.createScalarValue("false"));
				domainTarget.setProperty("stopOnDeployError", procMgr.createScalarValue("true"));
			} else {
				domainTarget.setProperty("continueOnDeployError", procMgr.createScalarValue("true"));
				domainTarget.setProperty("stopOnDeployError", procMgr.createScalarValue("false"));
			}
			for (Iterator appItr = m_applicationList.iterator(); appItr.hasNext();) {
				ApplicationInfo appInfo = (ApplicationInfo) appItr.next();
				boolean isGroupComponent = appInfo.isGroupComponent();
				if (isGroupComponent) {
					// Group components are split into their separate parts before any path is
					// read. This rewrites the ApplicationInfo's component list in place.
					replaceGroupComponentWithIndividualElements(appInfo);
				}
				String domainName = null;
				// The domain's short name is the third /-separated part of its target name. For
				// example, /dom_a/base_domain splits into "", dom_a and base_domain, giving
				// base_domain; with fewer parts it stays null.
				String [] domainTokens = domainInfo.getName().split("/");
				if(domainTokens.length >= 3){
					domainName = domainTokens[2];
				}
				String destinationDir = DEFAULT_DESTN_DIR+FILE_SEP+domainName;
				// Resolves the WebLogic home placeholder in the admin-server component paths for
				// this domain before those paths are read below.
				appInfo.replaceWLSHomeForAdminServerComps(domainInfo.getWeblogicHome(),adminServerTarget.getFileSeparator());
				Target appTarget = appTargetList.createTarget();
				appTargetList.add(appTarget);
				// Every application entry targets the admin server host. If the credential tree
				// has no node for that host, a null credential is added.
				String hostName = adminServerTarget.getAdminServerHost();//Always send to admin server
				appTarget.setName(hostName);
				appTarget.setType("host");
				
				// The credential is looked up by the admin server's target host, while the entry
				// is named by its admin server host. initAllDomains sets both from the same host
				// value.
				EMCredentialReference hostCred = getHostCredRef(domainInfo.getAdminServerTarget().getTargetHost());
				appTarget.addCredential("defaultHostCred", hostCred);
				appTarget.setProperty("wlsHome", procMgr.createScalarValue(JavaEEDPUtil.getNonNullValue(domainInfo.getWeblogicHome())));
				// Domain level params
				String wlUsername = "n/a";
				String wlPassword = "n/a";
				
				// The WebLogic user name and password are read from the domain credential node and
				// passed as scalar properties. Both stay n/a when there is no reference or no
				// credential.
				EMCredentialReference domainCred = getDomainCredRef(domainInfo.getName());
				if(domainCred != null){
					EMCredential credential = domainCred.getCredential();
					if(credential != null){
						wlUsername = String.valueOf(credential.getAttributeValue("WLUserName"));
						wlPassword = String.valueOf(credential.getAttributeValue("WLPassword"));
					}
				}
				appTarget.setProperty("wlsDomainUserName", procMgr.createScalarValue(wlUsername));
				appTarget.setProperty("wlsDomainPassword", procMgr.createScalarValue(wlPassword));
				appTarget.setProperty("wlsAdminURL", procMgr.createScalarValue(adminServerTarget.getServerURL()));
				String appName=JavaEEDPUtil.getNonNullValue(appInfo.getApplicationName());
				String applicationName=appName;
				String [] simpleApplicationNames=new String[2];
				// Deploy splits runtime names, while other modes split display names such as
				// app(1.0). Only the simple name goes into appName; the version comes from the
				// ApplicationInfo.
				if(getDeployModeSelected()){
					simpleApplicationNames= JavaEEDPUtil.splitRuntimeAppNameIntoSimpleAndVersion(appName);
				}else{
					simpleApplicationNames=JavaEEDPUtil.splitDisplayAppNameIntoSimpleAndVersion(appName);
				}
				
				if(simpleApplicationNames.length>0){
				applicationName=simpleApplicationNames[0];
				}
				
				appTarget.setProperty("appName", procMgr.createScalarValue(applicationName));

				appTarget.setProperty("domainName", procMgr.createScalarValue(domainInfo.getDisplayName()));
				String appVersion=JavaEEDPUtil.getNonNullValue(appInfo.getApplicationVersion());
				if(!NOT_SPECIFIED.equals(appVersion) && !"n/a".equals(appVersion)){
					appTarget.setProperty("appVer", procMgr.createScalarValue(appVersion));
				}else{
					appTarget.setProperty("appVer", procMgr.createScalarValue("n/a"));
				}
				
				appTarget.setProperty("archivePath", procMgr.createScalarValue(JavaEEDPUtil.getNonNullValue(appInfo.getArchivePath(adminServerTarget.getFileSeparator()))));
				appTarget.setProperty("planPath", procMgr.createScalarValue(JavaEEDPUtil.getNonNullValue(appInfo.getPlanPath(adminServerTarget.getFileSeparator()))));
				appTarget.setProperty("preDeployScript", procMgr.createScalarValue(JavaEEDPUtil.getNonNullValue(appInfo.getPreDeployScriptPath(adminServerTarget.getFileSeparator()))));
				appTarget.setProperty("postDeployScript", procMgr.createScalarValue(JavaEEDPUtil.getNonNullValue(appInfo.getPostDeployScriptPath(adminServerTarget.getFileSeparator()))));

				// Deploy mode takes each target list straight from the domain's selection, and an
				// empty list is written as n/a.
				if (getDeployModeSelected()) {
					String domainTargets = domainInfo.getSelectedDomainTargets();
					if (!JavaEEDPUtil.isNullOrEmpty(domainTargets)) {
						appTarget.setProperty("targets", procMgr.createScalarValue(domainTargets));
					} else {
						appTarget.setProperty("targets", procMgr.createScalarValue("n/a"));
					}
					String grgTargets = domainInfo.getSelectedArtifactsOfMTDomain("Global Resource Group");
					if (!JavaEEDPUtil.isNullOrEmpty(grgTargets)) {
						appTarget.setProperty("grgTargets", procMgr.createScalarValue(grgTargets));
					} else {
						appTarget.setProperty("grgTargets", procMgr.createScalarValue("n/a"));
					}

					String rstTargets = domainInfo.getSelectedArtifactsOfMTDomain("Resource Group Template");
					if (!JavaEEDPUtil.isNullOrEmpty(rstTargets)) {
						appTarget.setProperty("rstTargets", procMgr.createScalarValue(rstTargets));
					} else {
						appTarget.setProperty("rstTargets", procMgr.createScalarValue("n/a"));
					}
					
					String rgTargets = domainInfo.getSelectedRGFromPartition("Domain Partition");
					if (!JavaEEDPUtil.isNullOrEmpty(rgTargets)) {
						appTarget.setProperty("rgTargets", procMgr.createScalarValue(rgTargets));
					} else {
						appTarget.setProperty("rgTargets", procMgr.createScalarValue("n/a"));
					}

					String partitionTargets = domainInfo.getSelectedPartition("Domain Partition");
					if (!JavaEEDPUtil.isNullOrEmpty(partitionTargets)) {
						appTarget.setProperty("partitionTargets", procMgr.createScalarValue(partitionTargets));
					} else {
						appTarget.setProperty("partitionTargets", procMgr.createScalarValue("n/a"));
					}
					
					appTarget.setProperty("deplMode", procMgr.createScalarValue("Deploy"));
				} else {
					// Redeploy rebuilds the target lists from the comma-separated list of targets
					// where the application already runs. A plain domain target is kept when its
					// display name, cut at the first "(" and trimmed, appears in that list; for
					// example, "ms1 (admin)" matches the token ms1.
					String targets = JavaEEDPUtil.getTargetsForRedployVersionedApp(m_deployedAppList, applicationName);
					StringBuffer domainTargets = new StringBuffer();
					StringBuffer rgtTargets = new StringBuffer();
					StringBuffer grgTargets = new StringBuffer();
					StringBuffer rgTargets = new StringBuffer();
					StringBuffer partitionTargets = new StringBuffer();
					boolean addCommaToDomainTrgets = false;
					boolean addCommaToRgtTargets = false;
					boolean addCommaToGrgTargets = false;
					boolean addCommaToRgTargets = false;
					List<String> targetsTokens = new ArrayList<String>();
					StringTokenizer st = new StringTokenizer(targets, ",");
					while (st.hasMoreTokens()) {
						String tokenValue = st.nextToken();
						targetsTokens.add(tokenValue);
					}
					List<String> alreadyAddedRgTarget = new ArrayList<String>();
					List<TargetInfo> targetList = domainInfo.getTargetList();
					for (Iterator<TargetInfo> targetItr = targetList.iterator(); targetItr.hasNext();) {
						TargetInfo target = targetItr.next();
						if (target.getDisplayType().equals("Domain Partition")) {
							List<TargetInfo> rgList = target.getTargetList();
							for (Iterator<TargetInfo> itr1 = rgList.iterator(); itr1.hasNext();) {
								TargetInfo rgTarget = itr1.next();
								// A resource group adds its partition and itself to the two
								// parallel lists, so partitionTargets and rgTargets stay aligned
								// by position. A resource group name already added is not added
								// again.
								if (targetsTokens.contains(rgTarget.getDisplayName())) {
									if(!alreadyAddedRgTarget.contains(rgTarget.getDisplayName())){
										if (addCommaToRgTargets) {
											partitionTargets.append(",");
											rgTargets.append(",");
										}
										partitionTargets.append(target.getDisplayName());
										rgTargets.append(rgTarget.getDisplayName());
										addCommaToRgTargets = true;
										alreadyAddedRgTarget.add(rgTarget.getDisplayName());
									}
								}
							}
						} else if (target.getDisplayType().equals("Resource Group Template")) {
							if (targetsTokens.contains(target.getDisplayName())) {
								if (addCommaToRgtTargets) {
									rgtTargets.append(",");
								}
								rgtTargets.append(target.getDisplayName());
								addCommaToRgtTargets = true;
							}
						} else if (target.getDisplayType().equals("Global Resource Group")) {
							if (targetsTokens.contains(target.getDisplayName())) {
								if (addCommaToGrgTargets) {
									grgTargets.append(",");
								}
								grgTargets.append(target.getDisplayName());
								addCommaToGrgTargets = true;
							}
						} else {
							//get only target name not the FQ target name should not contains () brackets
							String targetNameFromEM=target.getDisplayName();
							String targetName =targetNameFromEM;
							String parts[]=targetNameFromEM.split("\\(");
							
							if(parts.length > 0){
								targetName = parts[0];
							}
							String actualTargetName=targetName.trim();
							if (targetsTokens.contains(actualTargetName)) {
								if (addCommaToDomainTrgets) {
									domainTargets.append(",");
								}
								domainTargets.append(actualTargetName);
								addCommaToDomainTrgets = true;
							}
						}

					}
					if(!domainTargets.toString().isEmpty()){
						appTarget.setProperty("targets", procMgr.createScalarValue(domainTargets.toString()));
					}else {
						appTarget.setProperty("targets", procMgr.createScalarValue("n/a"));
					}
					if(!rgtTargets.toString().isEmpty()){
						appTarget.setProperty("rstTargets", procMgr.createScalarValue(rgtTargets.toString()));
					}else {
						appTarget.setProperty("rstTargets", procMgr.createScalarValue("n/a"));
					}
					if(!grgTargets.toString().isEmpty()){
						appTarget.setProperty("grgTargets", procMgr.createScalarValue(grgTargets.toString()));
					}else {
						appTarget.setProperty("grgTargets", procMgr.createScalarValue("n/a"));
					}
					if(!rgTargets.toString().isEmpty()){
						appTarget.setProperty("rgTargets", procMgr.createScalarValue(rgTargets.toString()));
					}else {
						appTarget.setProperty("rgTargets", procMgr.createScalarValue("n/a"));
					}
					if(!partitionTargets.toString().isEmpty()){
						appTarget.setProperty("partitionTargets", procMgr.createScalarValue(partitionTargets.toString()));
					}else {
						appTarget.setProperty("partitionTargets", procMgr.createScalarValue("n/a"));
					}
					
					// The WebLogic version is looked up by the domain's display name, and a
					// database error gives n/a.
					try{
						profileVersion = JavaEEDPUtil.getWebLogicVersion(domainTargetName, getConnection());
					} catch (SQLException e) {
						profileVersion = "n/a";
					}
					
					appTarget.setProperty("deplMode", procMgr.createScalarValue("Redeploy"));
				}
				appTarget.setProperty("wlsVersion", procMgr.createScalarValue(profileVersion));
				appTarget.setProperty("isSharedLib", procMgr.createScalarValue(String.valueOf(appInfo.isIsLibrary())));
				appTarget.setProperty("startMode", procMgr.createScalarValue(JavaEEDPUtil.getNonNullValue(appInfo.getDistribution())));
				appTarget.setProperty("stageMode", procMgr.createScalarValue(JavaEEDPUtil.getNonNullValue(appInfo.getStagingMode())));
				if(appInfo.getRetirementPolicyFinish()){
					appTarget.setProperty("retirementPolicy", procMgr.createScalarValue("true"));
				}else{
					appTarget.setProperty("retirementPolicy", procMgr.createScalarValue("false"));
				}
				appTarget.setProperty("retirementTimeout", procMgr.createScalarValue(String.valueOf(appInfo.getRetirementTimeout())));
				appTarget.setProperty("appHome", procMgr.createScalarValue("n/a"));
				// copyingComponentsList and executionScriptList are nested target lists inside the
				// application entry. runExecutionScript starts as false and is switched to true by
				// handleAddnlFilesAndExecScript when scripts exist.
				TargetList copyCompTargetList = (TargetList) appTarget.getProperty("copyingComponentsList");
				appTarget.setProperty("copyComponents", procMgr.createScalarValue("true"));
				List copyCompList = appInfo.getJavaEEComponentList();
				TargetList executionScriptTargetList = (TargetList) appTarget.getProperty("executionScriptList");
				appTarget.setProperty("runExecutionScript", procMgr.createScalarValue("false"));
				// Targets whose WebLogic home differs from the admin server's get their own copies
				// of additional files and scripts. The admin server then gets the main components.
				Collection<TargetInfo> targetList = domainInfo.getSelectedTargetsHavingDiffWLSHome();
				for (Iterator<TargetInfo> targetItr = targetList.iterator(); targetItr.hasNext();) {
					TargetInfo targetInfo = targetItr.next();
					handleAddnlFilesAndExecScript(targetInfo, copyCompList, appInfo, copyCompTargetList, appTarget, executionScriptTargetList, procMgr);
				}
				setupCopyTarget(adminServerTarget, copyCompList, appInfo, copyCompTargetList, procMgr, true);
			}
		}
		//Update variable deployMode
		Variable deplMode = configData.getVar("deployMode");
		deplMode.setValue(procMgr.createScalarValue("true"));
		Variable undeplMode = configData.getVar("undeployMode");
		undeplMode.setValue(procMgr.createScalarValue("false"));

		// The schedule is passed on as is, even when it is null.
		procConfiguration.setSchedule(schedule);

		procMgr.submitProcedure(procConfiguration, jobName);
	}

	/**
	 * For one target host, queues copies of the application's additional files and scripts when it
	 * has any. When it has execution scripts, it also adds one executionScriptList entry per
	 * script path, resolved against that target's WebLogic home and separator. Setting
	 * runExecutionScript to true applies to the whole application entry, not just this target.
	 */
	private void handleAddnlFilesAndExecScript(TargetInfo targetInfo, List copyCompList, ApplicationInfo appInfo, TargetList copyCompTargetList, Target appTarget, TargetList executionScriptTargetList,
			ProcedureManager procMgr) throws Exception{
		if (appInfo.hasAddnlFilesOrExecScript()) {
			setupCopyTarget(targetInfo, copyCompList, appInfo, copyCompTargetList, procMgr, false);

		}
		if (appInfo.hasExecutionScripts()) {
			appTarget.setProperty("runExecutionScript", procMgr.createScalarValue("true"));
			List<String> execScriptPaths = appInfo.getTargetExecutionScriptPaths(targetInfo.getFileSeparator(),targetInfo.getWeblogicHome());
			for (Iterator<String> execScriptItr = execScriptPaths.iterator(); execScriptItr.hasNext();) {
				String execScriptPath = execScriptItr.next();
				Target execScriptTarget = executionScriptTargetList.createTarget();
				executionScriptTargetList.add(execScriptTarget);
				execScriptTarget.setName(targetInfo.getTargetHost());
				execScriptTarget.setType("host");
				EMCredentialReference hostCredRef = getHostCredRef(targetInfo.getTargetHost());
				execScriptTarget.addCredential("defaultHostCred", hostCredRef);

				execScriptTarget.setProperty("executionScriptPath", procMgr.createScalarValue(JavaEEDPUtil.getNonNullValue(execScriptPath)));
			}
		}
	}

	/**
	 * Adds one copy entry per component on the given host. With excludeAddnlFiles true, only types
	 * other than ADDITIONAL_TYPE and TARGET_EXECUTION_TYPE are copied; with false, only those two
	 * types. Each entry carries the library path, the bare file name and the destination
	 * directory, with the WebLogic home placeholder resolved for that host.
	 */
	private void setupCopyTarget(TargetInfo targetInfo, List copyCompList, ApplicationInfo appInfo, TargetList copyCompTargetList, ProcedureManager procMgr, boolean excludeAddnlFiles) throws Exception {
		for (Iterator copyCompItr = copyCompList.iterator(); copyCompItr.hasNext();) {
			JavaEEComponentInfo compInfo = (JavaEEComponentInfo) copyCompItr.next();

			// with excludeAddnlFiles only the main components are copied, otherwise only additional files and execution scripts
			if (excludeAddnlFiles ? compInfo.getCompType().equals(ADDITIONAL_TYPE)
					|| compInfo.getCompType().equals(TARGET_EXECUTION_TYPE)
					: (!compInfo.getCompType().equals(ADDITIONAL_TYPE) && !compInfo.getCompType().equals(
							TARGET_EXECUTION_TYPE))) {
				continue;
			}

			Target copyingTarget = copyCompTargetList.createTarget();
			copyCompTargetList.add(copyingTarget);
			String host = targetInfo.getTargetHost();
			copyingTarget.setName(host);
			copyingTarget.setType("host");
			EMCredentialReference hostCredRef = getHostCredRef(host);
			copyingTarget.addCredential("defaultHostCred", hostCredRef);
			copyingTarget.setProperty("componentPath", procMgr.createScalarValue(JavaEEDPUtil.getNonNullValue(compInfo.getLibraryPath())));
			copyingTarget.setProperty("fileNameWithoutPath", procMgr.createScalarValue(JavaEEDPUtil.getNonNullValue(compInfo.getFileName())));
			String destnDir = compInfo.getDestinationDirectory();
			destnDir = JavaEEDPUtil.replaceWLSHome(destnDir, targetInfo.getWeblogicHome(), targetInfo.getFileSeparator());
			copyingTarget.setProperty("destinationDirectory", procMgr.createScalarValue(JavaEEDPUtil.getNonNullValue(destnDir)));
		}
	}

	/**
	 * Creates one domain entry for each domain with applications selected in the
	 * deployed-application tree, and under it one entry per selected application aimed at the
	 * admin server host. Target lists are rebuilt from where the application runs, using the same
	 * matching as redeploy, and deleteTarget follows each application's own choice. Sets
	 * deployMode=false and undeployMode=true before submitting.
	 */
	public void submitUndeployProcedure() throws Exception {

		ProcedureManagerFactory procMngrFactory = ProcedureManagerFactory.instance(getConnection());
		ProcedureManager procMgr = procMngrFactory.getManager();
		ProcedureConfiguration procConfiguration = m_intwCtx.getConfiguration();
		ConfigData configData = procConfiguration.getConfigData();
		TargetList domainTargetList = configData.getTargetList("domains");

		List<DeployedApplicationsModel> deployedAppList = getDeployedApplicationsModel();
		for (Iterator<DeployedApplicationsModel> itr = deployedAppList.iterator(); itr.hasNext();) {
			DeployedApplicationsModel deployedAppModel = itr.next();
			if(!deployedAppModel.hasAppsSelected())
				continue;

			TargetInfo adminServerTarget = deployedAppModel.getAdminServerTarget();
			Target domainTarget = domainTargetList.createTarget();
			// Unlike deploy, the domain entry here is named by the admin server host value.
			domainTarget.setName(adminServerTarget.getAdminServerHost());
			domainTarget.setType("host");
			domainTarget.setProperty("domainName", procMgr.createScalarValue(deployedAppModel.getDomainInfo().getDisplayName()));
			domainTargetList.add(domainTarget);
			TargetList appTargetList = (TargetList) domainTarget.getProperty("javaeeApps");

			for (Iterator<DeployedApplicationsModel> appItr = deployedAppModel.getSelectedApplications().iterator(); appItr.hasNext();) {
				DeployedApplicationsModel deployedApp = appItr.next();
				String appName = deployedApp.getName();
				Target appTarget = appTargetList.createTarget();
				appTargetList.add(appTarget);
				String hostName = adminServerTarget.getAdminServerHost();
				appTarget.setName(hostName);
				appTarget.setType("host");

				EMCredentialReference hostCredRef = getHostCredRef(hostName);
				appTarget.addCredential("defaultHostCred", hostCredRef);
				appTarget.setProperty("wlsHome",procMgr.createScalarValue(JavaEEDPUtil.getNonNullValue(adminServerTarget.getWeblogicHome())));
				// Domain level params
				String wlUsername = "n/a";
				String wlPassword = "n/a";
				EMCredentialReference domainCred = getDomainCredRef(deployedAppModel.getDomainInfo().getName());
				if(domainCred != null){
					EMCredential credential = domainCred.getCredential();
					if(credential != null){
						wlUsername = String.valueOf(credential.getAttributeValue("WLUserName"));
						wlPassword = String.valueOf(credential.getAttributeValue("WLPassword"));
					}
				}
				appTarget.setProperty("wlsDomainUserName", procMgr.createScalarValue(wlUsername));
				appTarget.setProperty("wlsDomainPassword", procMgr.createScalarValue(wlPassword));
				appTarget.setProperty("wlsAdminURL", procMgr.createScalarValue(adminServerTarget.getServerURL()));

				String applicationName=appName;
				String appVersion="n/a";

				// A display name such as app(1.0) splits into app and 1.0. A missing, empty, n/a
				// or NOT_SPECIFIED version is sent as n/a.
				String []simpleApplicationNames=JavaEEDPUtil.splitDisplayAppNameIntoSimpleAndVersion(appName);

				if(simpleApplicationNames.length>0){
					applicationName=simpleApplicationNames[0];
					appVersion=simpleApplicationNames[1];
				}
				
				appTarget.setProperty("appName", procMgr.createScalarValue(applicationName));
				if(!JavaEEDPUtil.isNullOrEmpty(appVersion) && !NOT_SPECIFIED.equals(appVersion) && !"n/a".equals(appVersion)){
					appTarget.setProperty("appVer", procMgr.createScalarValue(appVersion));
				}else{
					appTarget.setProperty("appVer", procMgr.createScalarValue("n/a"));
				}
				

				// Comma-separated list of targets where the selected application runs. The loop
				// below sorts it into the five typed lists exactly as in redeploy.
				String targets = JavaEEDPUtil.getTargetsForUndeploy(deployedApp, appName);
				StringBuffer domainTargets = new StringBuffer();
				StringBuffer rgtTargets = new StringBuffer();
				StringBuffer grgTargets = new StringBuffer();
				StringBuffer rgTargets = new StringBuffer();
				StringBuffer partitionTargets = new StringBuffer();
				boolean addCommaToDomainTrgets = false;
				boolean addCommaToRgtTargets = false;
				boolean addCommaToGrgTargets = false;
				boolean addCommaToRgTargets = false;
				List<String> targetsTokens = new ArrayList<String>();
				StringTokenizer st = new StringTokenizer(targets, ",");
				while (st.hasMoreTokens()) {
					String tokenValue = st.nextToken();
					targetsTokens.add(tokenValue);
				}
				List<String> alreadyAddedRgTarget = new ArrayList<String>();
				List<TargetInfo> targetList = deployedAppModel.getDomainInfo().getTargetList();
				for (Iterator<TargetInfo> targetItr = targetList.iterator(); targetItr.hasNext();) {
					TargetInfo target = targetItr.next();
					if (target.getDisplayType().equals("Domain Partition")) {
						List<TargetInfo> rgList = target.getTargetList();
						for (Iterator<TargetInfo> itr1 = rgList.iterator(); itr1.hasNext();) {
							TargetInfo rgTarget = itr1.next();
							if (targetsTokens.contains(rgTarget.getDisplayName())) {
								if(!alreadyAddedRgTarget.contains(rgTarget.getDisplayName())){
									if (addCommaToRgTargets) {
										partitionTargets.append(",");
										rgTargets.append(",");
									}
									partitionTargets.append(target.getDisplayName());
									rgTargets.append(rgTarget.getDisplayName());
									addCommaToRgTargets = true;
									alreadyAddedRgTarget.add(rgTarget.getDisplayName());
								}
							}
						}
					} else if (target.getDisplayType().equals("Resource Group Template")) {
						if (targetsTokens.contains(target.getDisplayName())) {
							if (addCommaToRgtTargets) {
								rgtTargets.append(",");
							}
							rgtTargets.append(target.getDisplayName());
							addCommaToRgtTargets = true;
						}
					} else if (target.getDisplayType().equals("Global Resource Group")) {
						if (targetsTokens.contains(target.getDisplayName())) {
							if (addCommaToGrgTargets) {
								grgTargets.append(",");
							}
							grgTargets.append(target.getDisplayName());
							addCommaToGrgTargets = true;
						}
					} else {

						//get only target name not the FQ target name should not contains () brackets
						String targetNameFromEM=target.getDisplayName();
						String targetName =targetNameFromEM;
						String parts[]=targetNameFromEM.split("\\(");
						
						if(parts.length > 0){
							targetName = parts[0];
						}
						String actualTargetName=targetName.trim();
						if (targetsTokens.contains(actualTargetName)) {
							if (addCommaToDomainTrgets) {
								domainTargets.append(",");
							}
							domainTargets.append(actualTargetName);
							addCommaToDomainTrgets = true;
						}
					}

				}
				if(!domainTargets.toString().isEmpty()){
					appTarget.setProperty("targets", procMgr.createScalarValue(domainTargets.toString()));
				}else {
					appTarget.setProperty("targets", procMgr.createScalarValue("n/a"));
				}
				if(!rgtTargets.toString().isEmpty()){
					appTarget.setProperty("rstTargets", procMgr.createScalarValue(rgtTargets.toString()));
				}else {
					appTarget.setProperty("rstTargets", procMgr.createScalarValue("n/a"));
				}
				if(!grgTargets.toString().isEmpty()){
					appTarget.setProperty("grgTargets", procMgr.createScalarValue(grgTargets.toString()));
				}else {
					appTarget.setProperty("grgTargets", procMgr.createScalarValue("n/a"));
				}
				if(!rgTargets.toString().isEmpty()){
					appTarget.setProperty("rgTargets", procMgr.createScalarValue(rgTargets.toString()));
				}else {
					appTarget.setProperty("rgTargets", procMgr.createScalarValue("n/a"));
				}
				if(!partitionTargets.toString().isEmpty()){
					appTarget.setProperty("partitionTargets", procMgr.createScalarValue(partitionTargets.toString()));
				}else {
					appTarget.setProperty("partitionTargets", procMgr.createScalarValue("n/a"));
				}

				appTarget.setProperty("domainName", procMgr.createScalarValue(deployedAppModel.getDomainInfo().getDisplayName()));
				// Sends true or false to say whether the application's monitored target should
				// also be deleted.
				appTarget.setProperty("deleteTarget", procMgr.createScalarValue(deployedApp.isDeleteEmTarget()?"true":"false"));

			}
		}

		//Update variable deployMode
		Variable deplMode = configData.getVar("deployMode");
		deplMode.setValue(procMgr.createScalarValue("false"));
		Variable undeplMode = configData.getVar("undeployMode");
		undeplMode.setValue(procMgr.createScalarValue("true"));

		procConfiguration.setSchedule(schedule);

		procMgr.submitProcedure(procConfiguration, jobName);
	}

	/**
	 * Reads the Weblogic-Application-Version attribute from the archive's main manifest. A null
	 * path returns n/a and a missing manifest keeps n/a, but a manifest without that attribute
	 * gives null. An unreadable or non-zip file throws IOException, and once opened the JarFile is
	 * closed in every case.
	 */
	public String getArchiveVersion(String archivePath) throws IOException {
		String appVersion = "n/a";
		if (archivePath == null)
			return appVersion;

		JarFile jarFile = new JarFile(new File(archivePath));
		try {
			if (jarFile != null) {
				Manifest manifest = jarFile.getManifest();
				Attributes attributes = null;
				if (manifest != null) {
					attributes = manifest.getMainAttributes();
				}
				if (attributes != null) {
					appVersion = attributes.getValue("Weblogic-Application-Version");
				}
			}
		} finally {
			jarFile.close();
		}
		return appVersion;

	}

	public void setInstanceName(String instanceName) {
		this.instanceName = instanceName;
	}

	public String getInstanceName() {
		return instanceName;
	}

	public void setSchedule(Schedule schedule) {
		this.schedule = schedule;
	}

	public Schedule getSchedule() {
		return schedule;
	}

	/**
	 * Returns the schedule's toString, or null when no schedule is set.
	 */
	public String getScheduleString() {
		if (schedule != null) {
			return schedule.toString();
		}

		return null;
	}

	public void setProcGUID(String procGUID) {
		this.procGUID = procGUID;
	}

	public String getProcGUID() {
		return procGUID;
	}

	public void setSkipOnFailure(boolean skipOnFailure) {
		this.skipOnFailure = skipOnFailure;
	}

	public boolean getSkipOnFailure() {
		return skipOnFailure;
	}

	/**
	 * Clears the selected flag on every application except those named doNotResetAppName, so only
	 * entries with that name can stay selected. A null name or a null list does nothing.
	 */
	public void resetApplicationSelection(String doNotResetAppName) {
		if (m_applicationList == null || doNotResetAppName == null)
			return;

		for (Iterator<ApplicationInfo> itr = m_applicationList.iterator(); itr.hasNext();) {
			ApplicationInfo appInfo = itr.next();
			if (appInfo != null && !doNotResetAppName.equals(appInfo.getApplicationName()))
				appInfo.setSelected(false);
		}
	}

	/**
	 * Drops the whole list but keeps appCounter, so later additions get orders above the old ones.
	 */
	public void deleteAllApplications() {
		m_applicationList = null;

	}

	public boolean getLockOperation() {
		return lockOperation;
	}

	public void setLockOperation(boolean lockInfo) {
		lockOperation = lockInfo;
	}

	public boolean getLockAppsTable() {
		return lockAppsTable;
	}

	public void setLockAppsTable(boolean lockInfo) {
		lockAppsTable = lockInfo;
	}

	public boolean getLockCredentials() {
		return lockCredentials;
	}

	public void setLockTargets(boolean lockInfo) {
		lockTargets = lockInfo;
	}

	public boolean getLockTargets() {
		return lockTargets;
	}

	public void setLockCredentials(boolean lockInfo) {
		lockCredentials = lockInfo;
	}

	public void setDpName(String name) {
		m_dpName = name;
	}

	public String getDpName() {
		return m_dpName;
	}

	/**
	 * Only a configuration that is still master gets a timestamped name; a loaded configuration
	 * keeps its saved name.
	 */
	public void generateDPName() {
		if (m_masterDp) {
			SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd hh-mm-ss");
			m_dpName = "Java EE App Provisioning " + dateFormatter.format(new Date());
		}
	}

	/**
	 * Writes the wizard state into the procedure configuration. Each variable is unlocked before
	 * it is set and locked again only when the matching lock flag is set. Lock and procedure
	 * errors are logged and raised as a system error.
	 */
	public void saveInterviewData() {
		try {
			ProcedureManagerFactory procMngrFactory = ProcedureManagerFactory.instance(getConnection());
			ProcedureManager procMgr = procMngrFactory.getManager();
			ProcedureConfiguration pc = m_intwCtx.getConfiguration();
			ConfigData config = pc.getConfigData();
			pc.setName(m_dpName);
			pc.setDescription(m_dpDescription);

			Variable operationVariable = config.getVar("operation");
			if (operationVariable.isLocked())
				operationVariable.unlock();
			// The flags are checked in the order Deploy, Redeploy, Undeploy, so deploy wins when
			// more than one flag is true.
			operationVariable.setValue(procMgr.createScalarValue(deplMode ? "Deploy" : (redeplMode ? "Redeploy" : "Undeploy")));
			if (lockOperation)
				operationVariable.lock();

			// Each domain is serialised with object2String and stored as one scalar in a list.
			// loadInterviewData reverses this with string2Object.
			Variable domainTargetsVariable = config.getVar("domainTargets");
			if (domainTargetsVariable.isLocked())
				domainTargetsVariable.unlock();
			ListValue<ScalarValue> domainTargetsList = procMgr.createListValue();
			if (m_domainInfoList != null) {
				for (TargetInfo domain : m_domainInfoList) {
					ScalarValue sv = procMgr.createScalarValue();
					sv.setActualValue(JavaEEDPUtil.object2String(domain));
					domainTargetsList.add(sv);
				}
			}
			domainTargetsVariable.setValue(domainTargetsList);
			if (lockTargets)
				domainTargetsVariable.lock();

			Variable applicationTargetsVariable = config.getVar("applicationTargets");
			if (applicationTargetsVariable.isLocked())
				applicationTargetsVariable.unlock();
			ListValue appTargetsList = procMgr.createListValue();
			if (m_deployedAppList != null) {
				for (DeployedApplicationsModel app : m_deployedAppList) {
					appTargetsList.add(procMgr.createScalarValue(JavaEEDPUtil.object2String(app)));
				}
			}
			applicationTargetsVariable.setValue(appTargetsList);
			if (lockTargets)
				applicationTargetsVariable.lock();

			//applications
			if (m_applicationList != null) {
				// Applications and credentials are written only when their lists exist; otherwise
				// the stored values are left as they were.
				Variable applicationsVariable = config.getVar("applications");
				if (applicationsVariable.isLocked())
					applicationsVariable.unlock();
				setApplicationsData(applicationsVariable, procMgr);
				if (lockAppsTable)
					applicationsVariable.lock();
			}

			//credentials
			if (m_credentialsModelList != null) {
				Variable credsVariable = config.getVar("credentials");
				if (credsVariable.isLocked())
					credsVariable.unlock();

				ListValue credsList = procMgr.createListValue();
				for (CredentialsTreeModel cred : m_credentialsModelList) {
					// Each node records the GUIDs of its credential objects before being
					// serialised. loadInterviewData turns them back into credentials with
					// restoreCredentialObjectUsingGuid.
					cred.populateGuidFromCredentialObject();
					credsList.add(procMgr.createScalarValue(JavaEEDPUtil.object2String(cred)));
				}
				credsVariable.setValue(credsList);
				if (lockCredentials)
					credsVariable.lock();
			}

			m_intwCtx.saveProcedureConfiguration();

		} catch (LockedVariableException e) {
			s_log.severe("Failed to save procedure configuration", e);
			LocalizedMessage msg = new LocalizedMessage(JavaEEDPUtil.getExceptionMessage(e));
			throw new EMSystemException(MessageType.ERROR, msg, msg);
		} catch (PAFException e) {
			s_log.severe("Failed to save procedure configuration", e);
			LocalizedMessage msg = new LocalizedMessage(JavaEEDPUtil.getExceptionMessage(e));
			throw new EMSystemException(MessageType.ERROR, msg, msg);
		}
	}

	/**
	 * Takes the interview context stored in the HTTP session under intwCtx, which must be present.
	 * For a configuration that already has a GUID, it restores the name, description, mode, lock
	 * flags, domains, deployed applications, applications and credentials from the variables.
	 * Without a GUID, every default stays in place apart from m_operator.
	 */
	private void loadInterviewData() {
		HttpSession session = (HttpSession) AdfUtil.externalContext().getSession(true);

		m_intwCtx = (InterviewContext) session.getAttribute("intwCtx");
		m_operator = !m_intwCtx.isModifiable();

		ConfigData cd = m_intwCtx.getConfiguration().getConfigData();
		String dpGuid = m_intwCtx.getConfiguration().getGUID();
		if (dpGuid == null || dpGuid.trim().length() == 0)
			return;

		m_masterDp = false;
		m_dpName = m_intwCtx.getConfiguration().getName();
		m_dpDescription = m_intwCtx.getConfiguration().getDescription();

		//Deployment Mode
		String operation = getVariableValueAsString("operation", cd);
		// A missing or blank operation counts as Deploy. Any value other than Deploy, Redeploy or
		// Undeploy leaves all three flags false and deploymentMode at DEPLOY_MODE.
		deplMode = (operation == null || operation.trim().length() == 0 || "Deploy".equals(operation));
		redeplMode = "Redeploy".equals(operation);
		undeplMode = "Undeploy".equals(operation);
		deploymentMode = redeplMode ? REDEPLOY_MODE : (undeplMode ? UNDEPLOY_MODE : DEPLOY_MODE);
		lockOperation = isVariableLocked("operation", cd);

		//Domains and applications
		Variable domainTargetsVariable = cd.getVar("domainTargets");
		Variable<ListValue<ScalarValue>> appTargetsVariable = cd.getVar("applicationTargets");
		// lockTargets is true if either target variable is locked, and saveInterviewData then
		// locks both.
		lockTargets = appTargetsVariable.isLocked() || domainTargetsVariable.isLocked();
		m_domainInfoList = new ArrayList<TargetInfo>();
		ListValue domainInfList = (ListValue) domainTargetsVariable.getValue();
		List<ScalarValue> domains = domainInfList.getValues();
		for (ScalarValue domain : domains) {
			String domainVal = domain.getActualValue();
			// Blank domain entries, and entries that do not turn back into an object, are skipped.
			if (domainVal != null && !domainVal.isEmpty()) {
				Object obj = JavaEEDPUtil.string2Object(domainVal);

				if (obj != null) {
					TargetInfo ti = (TargetInfo) obj;
					m_domainInfoList.add(ti);
				}
			}
		}
		m_deployedAppList = new ArrayList<DeployedApplicationsModel>();
		ListValue<ScalarValue> deployedAppsList = (ListValue<ScalarValue>) appTargetsVariable.getValue();
		for (ScalarValue app : deployedAppsList.getValues())
			m_deployedAppList.add((DeployedApplicationsModel) JavaEEDPUtil.string2Object(app.getActualValue()));

		//Applications
		Variable<ListValue<ScalarValue>> applicationsVariable = cd.getVar("applications");
		lockAppsTable = applicationsVariable.isLocked();
		ListValue<ScalarValue> applications = (ListValue<ScalarValue>) applicationsVariable.getValue();
		// Restored applications go through addApplication. On the first load they are renumbered
		// 1, 2, 3 and so on in stored order, and any null version becomes NOT_SPECIFIED.
		for (ScalarValue application : applications.getValues())
			addApplication((ApplicationInfo) JavaEEDPUtil.string2Object(application.getActualValue()));

		//Credentials
		Variable<ListValue<ScalarValue>> credsVariable = cd.getVar("credentials");
		lockCredentials = credsVariable.isLocked();
		ListValue<ScalarValue> credentials = (ListValue<ScalarValue>) credsVariable.getValue();
		m_credentialsModelList = new ArrayList<CredentialsTreeModel>();
		for (ScalarValue credential : credentials.getValues()) {
			CredentialsTreeModel credModel = (CredentialsTreeModel) JavaEEDPUtil.string2Object(credential.getActualValue());
			credModel.restoreCredentialObjectUsingGuid();
			m_credentialsModelList.add(credModel);
		}

	}

	private boolean isVariableLocked(String var, ConfigData cd) {
		Variable variable = cd.getVar(var);
		if (variable.isLocked())
			return true;
		else
			return false;
	}

	/**
	 * Returns null for a null name, a missing variable or an unset value. A value that is set must
	 * be a ScalarValue.
	 */
	private String getVariableValueAsString(String varname, ConfigData cData) {
		String value = null;
		if (null != varname) {
			Variable v = cData.getVar(varname);
			if (null != v && null != v.getValue()) {
				value = ((ScalarValue) v.getValue()).getActualValue();
			}
		}
		return value;
	}

	@SuppressWarnings("unchecked")
	private void setApplicationsData(Variable applicationsVariable, ProcedureManager procMgr) throws LockedVariableException {
		ListValue applications = procMgr.createListValue();
		for (ApplicationInfo appInf : m_applicationList) {
			applications.add(procMgr.createScalarValue(JavaEEDPUtil.object2String(appInf)));
		}
		applicationsVariable.setValue(applications);
	}

	public void setDpDescription(String m_dpDescription) {
		this.m_dpDescription = m_dpDescription;
	}

	public String getDpDescription() {
		return m_dpDescription;
	}

	public boolean isMasterDp() {
		return m_masterDp;
	}

	/**
	 * Builds a name from the localized mode label and a timestamp, but only when no name exists
	 * yet or the current one is still the last generated name, so a name the user typed is kept.
	 * The label is cut to 30 characters when it is longer than 30 and label, underscore and
	 * timestamp together exceed 64. Example: a 45-character label with a 23-character timestamp
	 * gives 45 + 1 + 23 = 69, so the label is cut and the name has 54 characters.
	 */
	public void generateJobName() {
		if (jobName == null || jobName.equals(originalJobName)) {
			String operation = getResource(getDeploymentMode());
			// The 24-hour "HH" pattern keeps two runs twelve hours apart distinct.
			SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss_z");
			String timeStamp = dateFormatter.format(new Date());
			if ((operation.length() + timeStamp.length() + 1) > 64 && operation.length() > 30)
				operation = operation.substring(0, 30);
			StringBuffer instanceName = new StringBuffer();
			instanceName.append(operation).append("_").append(timeStamp);
			jobName = instanceName.toString();
			originalJobName = jobName;
		}
	}

	/**
	 * Looks up the mode string, such as DEPLOY, as a key in the localized message bundle. A
	 * missing key throws MissingResourceException.
	 */
	private String getResource(String resourceId) {
		return ResourceBundle.getBundle(JavaEEProvMsg.class.getName(), NLSUtil.getClientLocale()).getString(resourceId);

	}

	/**
	 * A blank name set through setJobName is not replaced, because generateJobName only acts on
	 * null or on the last generated name.
	 */
	public String getJobName() {
		if (jobName == null || jobName.trim().length() == 0) {
			generateJobName();
		}
		return jobName;
	}

	public void setJobName(String newName) {
		this.jobName = newName;
	}

	// Splits a group component into its individual application components
	private void replaceGroupComponentWithIndividualElements(ApplicationInfo appInfo) {
		// The archive always takes the group's URN, name, library path and revision; the other
		// parts take them only when marked as child components. Parts the application lacks are
		// skipped. The new list runs archive, plan, pre-deploy, post-deploy, target execution
		// script, then additional files.
		ArrayList<JavaEEComponentInfo> newList = new ArrayList<JavaEEComponentInfo>();
		JavaEEComponentInfo groupInfo = appInfo.getGroupComponent();

		// Create an individual application component JavaEEComponent Info for the archive file
		JavaEEComponentInfo archive = appInfo.getComponentByType(ARCHIVE_TYPE);
		copyCompUrn(groupInfo, archive);
		newList.add(archive);

		// Create an individual application component JavaEEComponent Info for the deployment plan
		JavaEEComponentInfo plan = appInfo.getComponentByType(PLAN_TYPE);
		addToList(newList, groupInfo, plan);

		// Create an individual application component JavaEEComponent Info for the pre deployment script if the user has given
		JavaEEComponentInfo preScript = appInfo.getComponentByType(PRE_DEPLOY_TYPE);
		addToList(newList, groupInfo, preScript);

		// Create an individual application component JavaEEComponent Info for the post deployment script if the user has given
		JavaEEComponentInfo postScript = appInfo.getComponentByType(POST_DEPLOY_TYPE);
		addToList(newList, groupInfo, postScript);

		JavaEEComponentInfo targetScript = appInfo.getComponentByType(TARGET_EXECUTION_TYPE);
		addToList(newList, groupInfo, targetScript);

		// Create individual application components for any additional files.
		ArrayList<JavaEEComponentInfo> additionalFiles = appInfo.getComponentsByType(ADDITIONAL_TYPE);
		if (additionalFiles != null) {
			for (JavaEEComponentInfo addFile : additionalFiles) {
				addToList(newList, groupInfo, addFile);
			}
		}
		appInfo.setJavaEEComponentList(newList);
	}

	/**
	 * Null parts are skipped. Only child components take the group's location; other parts keep
	 * their own URN and path.
	 */
	private void addToList(ArrayList<JavaEEComponentInfo> newList, JavaEEComponentInfo groupInfo, JavaEEComponentInfo groupElement) {
		if (groupElement != null) {
			if (groupElement.isChildComponent()) {
				copyCompUrn(groupInfo, groupElement);
			}
			newList.add(groupElement);
		}
	}

	/**
	 * setupCopyTarget later sends the library path copied here as componentPath.
	 */
	private void copyCompUrn(JavaEEComponentInfo from, JavaEEComponentInfo to) {
		to.setUrn(from.getUrn());
		to.setComponentName(from.getComponentName());
		to.setLibraryPath(from.getLibraryPath());
		to.setRevision(from.getRevision());
	}
}
