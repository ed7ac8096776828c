/*
 * Drives a JSF page that deploys database PL/SQL packages to one target by submitting an
 * Enterprise Manager job. The constructor reads the target, type, feature name and return URL from
 * the request, sets up an editable credential segment, and checks privileges, recording any
 * problem in m_hasError and m_errorMsg. Reading getJobExecutionId runs install(), which resolves
 * the credential, replaces any job with the fixed name, submits a new one and stores its execution
 * id. getJobResultUrl reads that id, so it only has a value after getJobExecutionId has been read.
 * installListener caches the feature name and return URL for the breadcrumb, and the instruction
 * texts are formatted with a schema name that is fetched once.
 */
package oracle.sysman.db.packageDeployment;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.util.PackageDeploymentUtil;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.job.ui.JobResultsURLCreator;
import oracle.sysman.emSDK.job.ui.JobUIUtil;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.CredentialPermission;
import oracle.sysman.emSDK.sec.authz.perms.EMPermission;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.util.dbDeployPackage.job.DBDeployPkgMsg;

public class PackageDeploymentBean 
{

	private static final Logger m_log = Logger.getLogger(PackageDeploymentBean.class);

	/**
	 * install() stops and deletes any job with this exact name before it submits a new one, so a
	 * new submission replaces the earlier deployment job.
	 */
	private static final String JOB_NAME = "Database Management PL/SQL Deployment Job";
	private static final String JOB_TYPE_NAME = "DeployDBPackages";

	/**
	 * Credential usage name under which the chosen credential is attached to the job target.
	 */
	private static final String CREDENTIAL_USAGE = "dbCreds";

	public static final String DEPLOYMENT_FEATURE_NAME_HEADER = "DBPackageDeployment:BreadcrumbName";
	public static final String DEPLOYMENT_FEATURE_URL_HEADER = "DBPackageDeployment:BreadcrumbUrl";
	/**
	 * 15 * 60 * 1000 = 900000 ms, the lifetime of the cached breadcrumb entries.
	 */
	private static final long CACHE_TIME= 15*60*1000L; // 15 minutes

	private EMCredsSegmentBean m_credsSegmentBean;

	private String m_targetName;
	private String m_targetType;
	private String m_featureName;
	private String m_returnUrl;

	private String m_jobExecutionId;

	private boolean m_hasPrivilege = false;
	private boolean m_hasError = false;
	private String m_errorMsg;
	
	private ResourceBundle m_rb;
	
	/**
	 * Filled lazily by getSchemaName.
	 */
	private String                     m_schemaName                   = null;

	public PackageDeploymentBean() 
	{
		HttpServletRequest request = (HttpServletRequest) FacesContext.getCurrentInstance().getExternalContext().getRequest();

		m_targetName = request.getParameter("target");
		m_targetType = request.getParameter("type");
		m_featureName = request.getParameter("featureName");
		m_returnUrl = request.getParameter("returnUrl");
		m_rb = NLSUtil.getBundle(DBDeployPkgMsg.class.getName(), request);

		// Create credential bean
		try 
		{
			// The segment is set to edit mode, may create new credentials and always saves them,
			// works against the TARGETS stripe and authenticates as an oracle_database target;
			// applyInputSettings must run after these setters.
			m_credsSegmentBean = EMCredentialObjectFactory.createCredsSegmentBean("instance1");
			m_credsSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
			m_credsSegmentBean.setNewCredAllowed(true);
			m_credsSegmentBean.setAlwaysSaveNewCred(true);
			m_credsSegmentBean.setActivity(EMCredentialObjectFactory.createDefaultActivity());
			m_credsSegmentBean.setStripeName("TARGETS");
			m_credsSegmentBean.setAuthenticatingTargetType("oracle_database");
			m_credsSegmentBean.setTargetName(m_targetName, m_targetType);
			m_credsSegmentBean.setTitle("");
			m_credsSegmentBean.setInstruction("");
			m_credsSegmentBean.applyInputSettings();

			// Runs only if every credential call above succeeded.
			checkEMUserPrivilege();
		} 
		catch (EMCredentialException emce) 
		{	    
			// If creating the segment fails, m_credsSegmentBean may stay null and the privilege
			// check is skipped, so m_hasError stays false.
			m_log.severe("Error while creating credential segment bean", emce);
		}
	}

	public EMCredsSegmentBean getCredentialBean() 
	{
		return m_credsSegmentBean;
	}

	private void install() 
	{
		Connection conn = null;
		try {
			EMCredentialReference ref = m_credsSegmentBean.getCredentialReference();
			// A newly entered credential that the user chose to save is stored first, and the
			// stored reference is then attached to the job.
			if (m_credsSegmentBean.isSaveCredSelected() && ref.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED)
			{
				ref = saveCredentialData();
			}
			// A credential set reference does not carry a target, so the target name is set on it
			// before the segment settings are applied again.
			if (ref.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET) 
			{
				EMCredentialReferenceForCredSet refset = (EMCredentialReferenceForCredSet) ref;
				refset.setTargetName(m_targetName);
				m_credsSegmentBean.applyInputSettings();			
			}

			EMSecurityContext.getSecurityContext();
			conn = EMSecurityContext.getConnection();
			JobManager manager = JobManager.instance();

			// Stopping and deleting the old job are best effort: failures, including the case
			// where no such job exists, are only logged so that submission still goes ahead.
			try
			{
				manager.stopJob(conn, JOB_NAME, null);
			}
			catch (Exception e)
			{
				m_log.warning("Error while stopping existing job with name '" + JOB_NAME + "', proceeding...", e);
			}

			try
			{
				manager.deleteJob(conn, JOB_NAME, false, false);
			}
			catch (Exception e)
			{
				m_log.warning("Error while deleting existing job with name '" + JOB_NAME + "', proceeding...", e);
			}

			Job job = Job.createForNew(JOB_NAME, JOB_TYPE_NAME, "Database Management PL/SQL Deployment Job For Single Target");

			Target target = new JobTarget(m_targetName, m_targetType);
			job.addTarget(target);
			job.addJobCredential(target, CREDENTIAL_USAGE, ref);

			manager.submitJob(conn, job);
			// The submission is committed on the same connection; the finally block closes it
			// whether or not this is reached.
			conn.commit();

			// Execution id of the job just submitted, later used by getJobResultUrl.
			m_jobExecutionId = job.getExecutionId();
		}
		catch (EMCredentialException ce) 
		{	    
			m_log.severe("Error while extracting credential information", ce);
			LocalizedMessage msg = new LocalizedMessage(ce.getMessage());
			// Credential and SQL failures reach the page as an error EMApplicationException that
			// carries the original message.
			throw new EMApplicationException(MessageType.ERROR, msg, null);

		} 
		catch (SQLException sqle)
		{
			m_log.severe("SQLException while creating a new job with name '" + JOB_NAME + "'", sqle);
			LocalizedMessage msg = new LocalizedMessage(sqle.getMessage());
			throw new EMApplicationException(MessageType.ERROR, msg, null);
		} 
		finally
		{
			JDBCUtil.close(conn);
		}
	}

	/**
	 * Builds the link to the submitted job's results. If cmeTarget or cmeType is missing or blank,
	 * it uses the standard jobs run page; otherwise it builds an execution details URL with
	 * execId, type and target parameters.
	 */
	public String getJobResultUrl() 
	{   
		JobResultsURLCreator jobresultURLCreate = new JobResultsURLCreator(m_jobExecutionId);
		ServletContext servletcontext = ((HttpServletRequest) FacesContext.getCurrentInstance().getExternalContext().getRequest())
				.getSession().getServletContext();


		FacesContext context = FacesContext.getCurrentInstance();
		HttpServletRequest request = (HttpServletRequest) context.getExternalContext().getRequest();
		String cmeTargetName = request.getParameter("cmeTarget");
		String cmeTargetType = request.getParameter("cmeType");		
		String jobURL = null;

		if ((null == cmeTargetName) || (null == cmeTargetType) || 
				(cmeTargetName.trim().length() <= 0) || (cmeTargetType.trim().length() <= 0))
		{

			jobURL = jobresultURLCreate.createJobsRunPageURL(servletcontext,
					request);
		}		
		else
		{
			String page = EMServletUtil.getFacesContextUrl(servletcontext).concat("/core-jobs-results-executionDetails");
			Map<String, String> properties = new HashMap<String, String>();
			properties.put("execId", m_jobExecutionId);
			properties.put("type", cmeTargetType);
			properties.put("target", cmeTargetName);
			jobURL = URLUtil.getURL(page, properties, null);
		}		

		return jobURL;
	}

	public String getJobTableUrl()
	{
		FacesContext context = FacesContext.getCurrentInstance();
		ServletContext servletContext = ((HttpServletRequest) context.getExternalContext().getRequest()).getSession(true).getServletContext();
		String createJobBaseUrl = JobUIUtil.getCreateURI(false, false);

		createJobBaseUrl = EMServletUtil.getConsoleServletPath(servletContext) + "/" + createJobBaseUrl;
		HashMap queryParams = new HashMap();
		queryParams.put("jobType", JOB_TYPE_NAME);
		queryParams.put("jobName", JOB_NAME);
		queryParams.put("event", "createNew");
		queryParams.put("target", m_targetName);
		queryParams.put("type", m_targetType);

		String createJobUrl = URLUtil.getURL(createJobBaseUrl, queryParams, null);
		// Keeps only what follows the first "/em", so "/em/faces/x?jobType=..." becomes
		// "/faces/x?jobType=...".
		createJobUrl = createJobUrl.substring(createJobUrl.indexOf("/em") + 3);

		return createJobUrl;
	}   

	/**
	 * Each read of this property calls install(), so each read stops, deletes and resubmits the
	 * deployment job.
	 */
	public String getJobExecutionId() 
	{
		install();

		return m_jobExecutionId;
	}

	public void installListener(ActionEvent event) 
	{
		FacesContext context = FacesContext.getCurrentInstance();
		ServletContext servletContext = ((HttpServletRequest) context.getExternalContext().getRequest()).getSession(true).getServletContext();
		CacheManager cacheManager = (CacheManager)ServiceUtil.getService(servletContext, "oracle.sysman.emSDK.svc.cache.CacheManager");

		// if feature name and return url are not null, cache them for the breadcrumb
		if((m_featureName!=null) && (m_returnUrl!=null))
		{
			cacheManager.setCachedObject(DEPLOYMENT_FEATURE_NAME_HEADER, m_featureName, CACHE_TIME);
			// The return URL is stored with an "/em" prefix, so a returnUrl of "/faces/home" is
			// cached as "/em/faces/home".
			cacheManager.setCachedObject(DEPLOYMENT_FEATURE_URL_HEADER, "/em"+m_returnUrl, CACHE_TIME);
		}
	}

	/**
	 * Persists the segment's credential reference on its own connection and commits before
	 * returning it, so install() can attach an already saved credential.
	 */
	private EMCredentialReference saveCredentialData() throws EMCredentialException, SQLException
	{
		EMCredentialReference ref = m_credsSegmentBean.getCredentialReference();
		EMSecurityContext.getSecurityContext();
		Connection conn = EMSecurityContext.getConnection();
		try
		{
			EMCredentialService cs = EMSecurityContext.getCredentialService();
			cs.saveCredentialReference(conn, ref);
			conn.commit();
		}
		finally
		{
			JDBCUtil.close(conn);
		}

		return ref;
	}

	/**
	 * Sets m_hasPrivilege, m_hasError and m_errorMsg. A failed named credential search is logged
	 * and treated as finding no credentials.
	 */
	private void checkEMUserPrivilege() 
	{
		EMSecurityContext sc = EMSecurityContext.getSecurityContext();  
		EMAuthzService as = sc.getEMAuthzService();
		EMCredentialService cs = EMSecurityContext.getCredentialService();

		List<EMCredentialInfo> namedCredentials = null;
		try
		{
			namedCredentials = cs.searchNamedCredentials("TARGETS",  m_targetName, m_targetType,  "oracle_database", null);
		}
		catch (EMCredentialException ex)
		{
			m_log.warning("Exception while searching for named credential list", ex);
		}

		// Because && binds tighter than ||, this reads as (at least one named credential exists)
		// or (the user may create credentials). For example, a user with no named credentials and
		// no CREATE_CREDENTIAL permission gets NO_CRED_PRIV_ERR, while CREATE_JOB is checked only
		// when this test passes.
		if(namedCredentials != null && namedCredentials.size() != 0 || as.checkEMPermission(new CredentialPermission("CREATE_CREDENTIAL"))) 
		{
			m_hasPrivilege = as.checkEMPermission(new EMPermission("CREATE_JOB")); 

			if(!m_hasPrivilege)
			{
				m_hasError = true;
				m_errorMsg = m_rb.getString("NO_JOB_PRIV_ERR");
			}
		}    
		else
		{
			m_hasPrivilege = false;
			m_hasError = true;	
			m_errorMsg = m_rb.getString("NO_CRED_PRIV_ERR");
		}
	}
	
	public String getReturnUrl()
	{
		return m_returnUrl;
	}
	
	public String getFeatureName()
	{
		return m_featureName;
	}
	
	public boolean isHasError()
	{
		return m_hasError;
	}
	
	public String getErrorMsg()
	{
		return m_errorMsg;
	}
	
	public boolean isHasPrivilege()
	{
		return m_hasPrivilege;
	}
	
	private String getSchemaName()	{
		// If the utility returns null, nothing is cached and the next call asks again.
		if(m_schemaName == null){
			m_schemaName = PackageDeploymentUtil.getSchemaName(m_targetName, m_targetType);
		}
		return m_schemaName;
	}
	
	public String getInstruction1(){
		String msgBundle = m_rb.getString("DEPLOYMENT_INSTRUCTION_1");
		// The bundle text is a MessageFormat pattern whose first argument is replaced by the
		// schema name.
		MessageFormat mf = new MessageFormat(msgBundle);
		String schemaName = getSchemaName();
		String[] s = {schemaName};
		String inst1Msg = mf.format(s);
		return inst1Msg;
	}
	
	public String getInstruction4(){
		// Same as getInstruction1, but uses the DEPLOYMENT_INSTRUCTION_4 pattern.
		String msgBundle = m_rb.getString("DEPLOYMENT_INSTRUCTION_4");
		MessageFormat mf = new MessageFormat(msgBundle);
		String schemaName = getSchemaName();
		String[] s = {schemaName};
		String inst2Msg = mf.format(s);
		return inst2Msg;
	}	

}
