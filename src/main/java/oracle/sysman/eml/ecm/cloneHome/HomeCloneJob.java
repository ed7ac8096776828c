/*
 * Builds and submits a job of type CloneInstallationNG that clones an installation home onto one
 * or more destination hosts, the home coming from a source host or from a software library
 * component. Data flows from the CloneHomeObject m_cho into the shared map m_hmJobParams, keyed by
 * ParamNames. setParams chooses which keys are required or optional, and buildParams fills the map
 * through getSourceInfo, getDestsInfo and getRemoteDestsInfo. prepareJobObject then creates the
 * Job with destination targets, named host credentials and job variables read from the map, and
 * submit hands it to JobManager and commits. submit calls neither setParams nor buildParams, so
 * both must run first or the variable lookups fail on null arrays or missing values.
 */
package oracle.sysman.eml.ecm.cloneHome;

import java.io.File;
import java.io.IOException;
import java.io.StreamTokenizer;
import java.io.StringReader;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.DataObject;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.types.host.HostCreds;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.FileEntry;
import oracle.sysman.emSDK.swlib.storage.FileSet;
import oracle.sysman.emSDK.swlib.util.LocalizedException;
import oracle.sysman.eml.ecm.util.TableDOL;
import oracle.sysman.eml.mntr.Constants;

import org.apache.log4j.Category;

/**
 * Cloning job built from the clone submission data.
 */

public class HomeCloneJob implements Constants
{
  protected static final Category s_log = Category
          .getInstance(oracle.sysman.eml.ecm.cloneHome.HomeCloneJob.class);

  /**
   * Job type given to Job.createForNew; the public constructor copies it into m_jobType.
   */
  public static final String CLONE_INSTALLATION_JOB_TYPE = "CloneInstallationNG";

  /**
   * Names of required single-String parameters; setParams points it at s_sReqParams, and
   * getRequiredVariables iterates it, so it must be set before getJobVariables runs.
   */
  protected String[] m_sReqParams;

  /**
   * Names of required String[] parameters; set by setParams and read by getRequiredVariables.
   */
  protected String[] m_saReqParams;

  /**
   * Names of optional String parameters; set by setParams and read by getOptionalVariables.
   */
  protected String[] m_sOptParams;

  private static final char SINGLE_QUOTE = '\'';

  private static final char DOUBLE_QUOTE = '"';

  private static final char BACKSLASH = '\\';

  /**
   * Holds two backslash characters. As a regex it matches one literal backslash; as plain text it
   * is the doubled form inserted by escapeBackSlashesInQuotedSections.
   */
  private static final String TWO_BACKSLASHES = "\\\\";
  



  /**
   * Each key must map to a non-empty String in m_hmJobParams, or getRequiredVariables logs an
   * error and reports failure; the variable is then simply left out.
   */
  protected static final String[] s_sReqParams =
  {
          ParamNames.HOME_SPACE_REQ,
          ParamNames.HOME_ARCH_SPACE_REQ,
          ParamNames.IS_SWLIB,
          ParamNames.AD_HOC_CLONABLE,
          ParamNames.SOME_DESTS_REMOTE,
          ParamNames.LIST_EXCLUDED_FILES,
          ParamNames.CLONER_STAGE_IN_HOME,
          ParamNames.RUN_PRE_SCRIPT,
          ParamNames.RUN_POST_SCRIPT,
          ParamNames.RUN_ROOT_SCRIPT,
          ParamNames.TRY_FTP_COPY
  };

  /**
   * Each key must map to a String[] with at least one element; the elements themselves may be
   * null, as the remote flags can be.
   */
  protected static final String[] s_saReqParams =
  {
          ParamNames.DEST_IS_REMOTE_FLAGS,
          ParamNames.DEST_HOME_NAMES,
          ParamNames.DEST_HOME_LOCATIONS,
          ParamNames.DEST_SCRATCH_LOCATIONS
  };

  /**
   * Keys turned into job variables only when their value is a non-empty String; absent keys, such
   * as one never put into the map, are logged at info level and skipped.
   */
  protected static final String[] s_sOptParams =
  {
          ParamNames.DEST_PARAMS,
          ParamNames.DEST_PARAMS_SECURE,
          ParamNames.SOURCE_TARGET_NAME,
          ParamNames.SOURCE_TARGET_TYPE,
          ParamNames.SOURCE_HOME_LOCATION,
          ParamNames.SOURCE_HOME_NAME,
          ParamNames.SOURCE_SCRATCH_LOCATION,
          ParamNames.SOURCE_EXCLUDES,
          ParamNames.CLONER_STAGE_PATH,
          ParamNames.ENTITY_URN,
          ParamNames.FILE_NAME_IN_FS,
          ParamNames.PRE_SCRIPT,
          ParamNames.PRE_SCRIPT_ARGS,
          ParamNames.POST_SCRIPT,
          ParamNames.POST_SCRIPT_ARGS,
          ParamNames.ROOT_SCRIPT,
          ParamNames.ROOT_SCRIPT_ARGS,
          ParamNames.SPACE_CHECK_FACTOR,
          ParamNames.TOP_LEVEL_COMP
  };
  
  /**
   * Value for the tryFtpCopy parameter, used only when buildParams runs without an HTTP session;
   * otherwise the configured property wins.
   */
  protected String m_TryFtp = "false";

  protected Connection m_conn;
  
  protected HttpSession m_httpSession;

  protected CloneHomeObject m_cho;

  /**
   * Parameter values keyed by ParamNames constants; values are String or String[], and the getters
   * cast them accordingly, so a value of the wrong kind fails at the cast.
   */
  protected HashMap m_hmJobParams;

  protected String m_jobName;

  protected String m_description;

  protected String m_jobType;

  /**
   * Created anew by each prepareJobObject call; submit reads its job and execution ids after
   * submission.
   */
  protected Job m_cloneJob;
  
  /**
   * Supplies the connection and credential service used when named credentials are created.
   */
  protected EMSecurityContext m_sc;
 
  /**
   * Adds the target only if the job's target list does not already contain it by equals, so
   * several destination rows naming one host yield a single job target.
   */
  private void addTarget (Target t)
  {
    List<Target> l = m_cloneJob.getTargetsList();
   
    if( ! l.contains(t))
    	m_cloneJob.addTarget(t);
    
  }
  
  

  /**
   * Resolves the URN to a software library component and returns the path of the last entry its
   * file set yields. If there are no entries, or the iterable is null, the result is null.
   */
  private String getFileNameInFileSet(String urn) throws LocalizedException {
    
	  String fileNameInFileSet = null ;
	  
	  // The provisioning context, with repository connection m_conn and the current EM user, is
	  // set before the component manager is looked up and queried.
	  ProvisioningRequest.setContext(getContext());
	  ComponentManager cmgr = ComponentManagerFactory.getInstance().getComponentManager();
	  URN urnObj = URN.fromString(urn);
	  
	  Component comp = cmgr.getComponent(urnObj);
	  FileSet fs = comp.getFileSet();
	  
	  Iterable<FileEntry> feList = fs.getFileEntries();
	  
	  if(feList != null){
		  // Each iteration overwrites the result, so only the final entry's path survives.
		  for(FileEntry fe : feList){
			  fileNameInFileSet = fe.getPath();
		  }
	  }
	  
	  return fileNameInFileSet;

  }
  
  /**
   * Builds a ProvisionContext backed by m_conn; it reports the caller as the user of the current
   * EM execution context.
   */
  private ProvisionContext getContext()
  {
    ProvisionContext context = new ProvisionContext()
  	{
	  
	  Connection m_connection = m_conn;
  
	  public Connection getRepositoryConnection()
  		{
  			return m_connection;
  	    }
  	  
  	  public String getCallerUsername()
  	  {
  	    EMExecutionContext emCtx = EMExecutionContext.getExecutionContext();
  	    return emCtx.getEMUser();
  	  }
  	  
  	  // Rollback requests from the provisioning layer are ignored here.
  	  public void setRollbackOnly()
  	  {	  
  	  }
  	};
  	return context;
  }
  
  /**
   * Creates and commits a named host credential bound to the given target, at instance scope in
   * the TARGETS stripe, and returns a reference to it. With isForPrivOp the credential also
   * carries SUDO run-as root settings. The result is null when creation returns no GUID. Each call
   * makes a new credential, even for identical input.
   */
  private EMCredentialReference getNamedCredRefForTarget(String userName, String password,
          String targetName, String targetType, boolean isForPrivOp) 
                    throws EMCredentialException, SQLException
  {
  	EMCredentialService cs=null;
  	Connection conn = null;
  	String credGuid = null;
  	EMCredentialReference credRef = null ;
  	EMCredential ec= null;
  	
  	if(isForPrivOp)  //For privilege creds - SUDO/ROOT
  		ec = HostCreds.createHostCreds(userName, password, "SUDO", "root" , null); 
  	else
  		ec = HostCreds.createHostCreds(userName, password); 
  	
  	//Info for credential
  	EMCredentialInfo eci = EMCredentialObjectFactory.createCredentialInfo();
  	eci.setStripeName("TARGETS");
  	// The name comes from a timestamp to the millisecond plus a sequence number, so credentials
  	// made in the same millisecond still get distinct names.
  	eci.setCredName(getRandomCredName());
  	eci.setCredScope(EMCredentialInfo.CredScope.CRED_SCOPE_INSTANCE);
  	eci.setTargetName(targetName);
      eci.setTargetType(targetType);
  	
  	
  	//create named credential
  	   conn = m_sc.getConnection();
       cs = m_sc.getCredentialService();
       credGuid = cs.createCredential(conn, eci, ec);     
       conn.commit();
       
  	//get Credential reference
  	if((null != credGuid) && (!credGuid.isEmpty()))
  	{
  		credRef = cs.getCredentialReference(credGuid);
  	}
       
  	return credRef;
  }
  
  /**
   * Shared by all instances; incrementAndGet on an AtomicLong gives each call a distinct suffix
   * even when threads create credentials concurrently.
   */
  private static final AtomicLong s_credNameSeq = new AtomicLong();

  /**
   * The pattern's single S prints milliseconds unpadded, so a name's length can vary between
   * calls.
   */
  private String getRandomCredName(){
		String uniqTime="";
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss-S");
		uniqTime = dateFormat.format(new Date());
		return "CLONE_CRED_"+uniqTime+"_"+s_credNameSeq.incrementAndGet();
	}


  /**
   * Leaves every field null apart from m_TryFtp; a subclass using it must set the connection,
   * CloneHomeObject, job type and security context itself.
   */
  protected HomeCloneJob()
  {

  }

  /**
   * The job name and description are read once here, so later changes on cho to either are not
   * seen by prepareJobObject.
   */
  public HomeCloneJob(Connection conn, HttpSession httpSession, CloneHomeObject cho)
  {
    m_conn = conn;
    m_httpSession = httpSession ;
    m_cho = cho;
    m_jobType = CLONE_INSTALLATION_JOB_TYPE;
    m_hmJobParams = new HashMap();
    m_jobName = m_cho.getJobName();
    m_description = m_cho.getJobDesc();
    
    m_sc = EMSecurityContext.getSecurityContext();
  }

  /**
   * Tests if destLocation is under sourceLocation
   *
   * @param sourceLocation
   *          a source location
   * @param destLocation
   *          a destination location
   * @return boolean true if destLocation is under sourceLocation, and false if
   *         not
   */

  public static boolean destIsUnderSource(String sourceLocation,
          String destLocation)
  {

    // If either path is null or empty the answer is false.
    if ((null != sourceLocation) && (!sourceLocation.equals("")) && 
    		(null != destLocation) && (!destLocation.equals("")))
    {
      // A separator is appended to both absolute paths so sibling names don't match. For source
      // /u01/oh and destination /u01/oh/sub, "/u01/oh/sub/" starts with "/u01/oh/" and the result
      // is true. For destination /u01/oh2, "/u01/oh2/" does not start with it and the result is
      // false. Equal paths return true, and relative paths are resolved against the working
      // directory first.
      String sAbsPath = new File(sourceLocation).getAbsolutePath()
              + File.separator;
      String dAbsPath = new File(destLocation).getAbsolutePath()
              + File.separator;
      return dAbsPath.startsWith(sAbsPath);
    }

    else
    {
      return false;
    }

  }

  /**
   * Submit the job using JobService
   *
   * @return job id and execution id of the submitted job
   */
  public String[] submit(Schedule jobSchedule) throws SQLException,
          EMCredentialException, LocalizedException
  {
  	// Builds a fresh m_cloneJob, creating new named credentials each time, so calling submit twice
  	// submits two jobs with separate credentials.
  	prepareJobObject();
	
    if (null != jobSchedule)
    	m_cloneJob.setSchedule(jobSchedule);

    // Submission and commit both use m_conn; if submitJob throws, the commit is skipped.
    JobManager.instance().submitJob(m_conn, m_cloneJob);
    m_conn.commit();

    // Element 0 is the job id and element 1 the execution id.
    String[] retVals = new String[2];
    String jobID = m_cloneJob.getJobId();
    String execID = m_cloneJob.getExecutionId();
    retVals[0] = jobID;
    retVals[1] = execID;
    return retVals;
  }
  
  /**
   * Assembles m_cloneJob from m_cho and m_hmJobParams without submitting it. A host source gets a
   * cloneCreds_src credential on its host. Each complete destination row adds a host target plus
   * cloneCreds_dest and privileged cloneCreds_dest_priv credentials. A library source adds the
   * fileNameInFileSet and entityURN variables. Finally it appends the variables from
   * getJobVariables, which needs setParams and buildParams to have run. Credentials are committed
   * as they are made, so a later failure leaves them stored.
   */
  public void prepareJobObject() throws SQLException,
  EMCredentialException, LocalizedException{

	Target target =null;
	EMCredentialReference credRef=null;
	
  	String userName = "";
  	String password="";
  	String targetName="";
  	String targetType="host";
  	
	// The description concatenates product and version with no separator between them.
	m_cloneJob = Job.createForNew(m_jobName, m_jobType, "Job to clone "
			+ m_cho.getProduct() + m_cho.getVersion());

	CloneFromObject cfo = m_cho.getCloneFrom();
	
	m_cho.getCloneDestTableDOL();
	// Only the exact string SoftwareLibrary selects the library path; any other source type is
	// handled as a host source.
	boolean isSwLib = m_cho.getSourceType().equals("SoftwareLibrary") ? true
			: false;

	//For add creds for cloneCreds_src
	if (!isSwLib) {
		// A host source needs its username and password here; the source host gets a credential
		// but is not added to the job's target list.
		userName = cfo.getUsername();
		password = cfo.getPassword();
		targetName = getSourceJobTarget();
		target = new JobTarget(targetName, "host");

		credRef = getNamedCredRefForTarget(userName, password, targetName,
				targetType, false);

		this.m_cloneJob.addJobCredential(target, "cloneCreds_src", credRef);

	}
	
	//For add creds for cloneCreds_dest and cloneCreds_dest_priv
	int noDest = m_cho.getCloneDestTableDOL().getMax();
	DataObject dtObj = null;
	String destTargetName = "";
	String destUsrName = "";
	String destPassWord = "";

	// read host and credentials of every destination
	for ( int pgIndex = 0; pgIndex < noDest; pgIndex++) {

		// Rows are read by index up to getMax(), so blank rows in the table are visited and then
		// skipped by the check below.
		dtObj = m_cho.getCloneDestTableDOL().getItem(pgIndex);
		destTargetName = (String) dtObj.selectValue(null, "host");
		destUsrName = (String) dtObj.selectValue(null, "username");
		destPassWord = (String) dtObj.selectValue(null, "hiddenpassword");

		// A row missing any of host, username or hidden password is skipped entirely: it gets no
		// target and no credentials.
		if ( (null == destTargetName) || (null == destUsrName) || 
				(null == destPassWord) || "".equals(destTargetName) || 
				"".equals(destUsrName) || "".equals(destPassWord) ) {
			continue;
		}
		

		// The target is built with type host, and addTarget avoids listing the same host twice.
		// Credentials are still added once per row, so a repeated host gets another set.
		target = new JobTarget(destTargetName, "host");
		
		addTarget(target);
		
		// Two separate named credentials are made from the same username and password: one plain,
		// and one with SUDO to root for privileged steps.
		credRef =  getNamedCredRefForTarget(destUsrName, destPassWord, 
				destTargetName, targetType, false);
		this.m_cloneJob.addJobCredential(target, "cloneCreds_dest", credRef);
		
		credRef =  getNamedCredRefForTarget(destUsrName, destPassWord, 
				destTargetName, targetType, true);
		this.m_cloneJob.addJobCredential(target, "cloneCreds_dest_priv", credRef);
	}
	
	// For add fileNameInFileSet to the job variables
	
	if (isSwLib) {

		// The library entry's URN is recorded both as a job variable and, through
		// getFileNameInFileSet, as the path of its file set's last entry, which may be null.
		String urn = m_cho.getCloneFromSwLib().getEntityURN();
		
		String fileNameInFileSet = getFileNameInFileSet(urn);

		JobVariable fileNameVariable = new JobVariable("fileNameInFileSet",
				fileNameInFileSet);
		JobVariable urnVariable = new JobVariable("entityURN", urn);
		m_cloneJob.addVariable(fileNameVariable);
		m_cloneJob.addVariable(urnVariable);

	}
	
	// For add job variables to the job object.
	m_cloneJob.addVariables(getJobVariables());
  }

  /**
   * Builds one host-type target per name stored under jobTargetNames by getDestsInfo; if
   * buildParams has not run, the lookup returns null and the length access fails.
   */
  protected oracle.sysman.emSDK.job.dtd.Target[] getJobTargets()
  {
    String[] targetNames = ((String[]) m_hmJobParams
            .get(ParamNames.JOB_TARGET_NAMES));

    oracle.sysman.emSDK.job.dtd.Target[] jobTargets = new oracle.sysman.emSDK.job.dtd.Target[targetNames.length];

    for (int j = 0; j < targetNames.length; j++)
    {
      jobTargets[j] = new oracle.sysman.emSDK.job.dtd.Target(targetNames[j],
  	            "host");
    }

    return jobTargets;
  }

  /**
   * The source host of a host-based clone; prepareJobObject uses it as the target for the source
   * credential.
   */
  protected String getSourceJobTarget()
  {
    return m_cho.getCloneFrom().getHost();
  }

  /**
   * Adds a variable for each optional key whose map value is a non-empty String; a String[] stored
   * under one of these keys would fail the cast.
   */
  protected void getOptionalVariables(List variables)
  {
    for (int i = 0; i < m_sOptParams.length; i++)
    {
      String paramName = m_sOptParams[i];
      Object paramValue = m_hmJobParams.get(paramName);
      

      addVariableValue(paramName, (String) paramValue, variables);
    }
  }

  /**
   * Returns false if any required key is missing or empty, but every valid key is still added.
   * Failures are only logged, so the job can be built without some required values.
   */
  protected boolean getRequiredVariables(List variables)
  {
    boolean allAdded = true;
    for (int i = 0; i < m_sReqParams.length; i++)
    {
      String paramName = m_sReqParams[i];
      Object paramValue = m_hmJobParams.get(paramName);
      
      if (!addVariableValue(paramName, (String) paramValue, variables))
      {
        allAdded = false;
        s_log.error("Error in CloneJob: Required String parameter not found:"
        		+ paramName);
      }

    }
    for (int i = 0; i < m_saReqParams.length; i++)
    {
      String paramName = m_saReqParams[i];
      Object paramValue = m_hmJobParams.get(paramName);
      
      if (!addVariableValue(paramName, ((String[]) paramValue),
              variables))
      {
        allAdded = false;
        s_log.error("Error in CloneJob: Required String[] Variable not found:"
        		+ paramName);
      }
    }
    
    return allAdded;
  }
  
  public void setTryFtp(String sTry)
  {
	  m_TryFtp = sTry;
  }

  /**
   * Adds the variable only for a non-null, non-empty value and reports whether it did so; empty
   * values are logged at info level.
   */
  protected boolean addVariableValue(String paramName, String value,
          List variables)
  {
    boolean added = false;
    if ((value != null) && (value.length() > 0))
    {
      added = true;
      variables.add(new JobVariable(paramName, value));
    }
    else
    {
      s_log.info("CloneJob: Invalid value found for Variable:" + paramName);
    }
    return added;
  }

  /**
   * Array variant: an array with at least one element is added whole, even if its elements are
   * null or empty.
   */
  protected boolean addVariableValue(String paramName, String[] valueArray,
          List variables)
  {
    boolean added = false;
    if ((valueArray != null) && (valueArray.length > 0))
    {
      added = true;
      variables.add(new JobVariable(paramName, valueArray));
    }
    else
    {
      s_log.info("CloneJob: Invalid value found for parameter:" + paramName);
    }
    return added;
  }

  /**
   * Required variables come first, then optional ones; a missing required value is logged but does
   * not stop the job from being built.
   */
  protected List<Variable> getJobVariables()
  {
    List<Variable> alParams = new ArrayList();
    boolean allFound = getRequiredVariables(alParams);
    if (!allFound)
    {
      s_log.error("Error in HomeCloneJob: Some of the required parameters were not found");
    }
    getOptionalVariables(alParams);

    return alParams;
  }

  /**
   * Replaces every %oracle_home% in script with oh. Returns an empty string, not null, when script
   * is null.
   */
  protected String replaceOHLoc(String script, String oh)
  {
    String tmp = "";

    if (script != null)
    {
      Pattern p = Pattern.compile("%oracle_home%");
      Matcher m = p.matcher(script);

    // replaceAll treats backslashes in its replacement as escapes, so on Windows each backslash in
    // oh is first doubled. A path C:\oh becomes C:\\oh, which the final replaceAll writes back as
    // C:\oh. On other platforms oh is used as given.
    if (m_cho.getDefPlatformType().equals("windows"))
    {
       Pattern bp = Pattern.compile(TWO_BACKSLASHES);
       Matcher mp = bp.matcher(oh);
       oh = mp.replaceAll(TWO_BACKSLASHES + TWO_BACKSLASHES);

      }
      tmp = m.replaceAll(oh);
    }

    return tmp;
  }

  /**
   * Escapes a value for the destParams strings, inserting characters before each special one. A
   * backslash gets three more, making four in all; a comma or apostrophe gets one backslash. For
   * example a,b becomes a\,b. value must not be null.
   */
  protected String encodeParamValue(String value)
  {
    char BACKSLASH = '\\';
    String BACKSLASH3 = "\\\\\\";
    char COMMA = ',';
    char APOS = '\'';

    StringBuffer encodedBuffer = new StringBuffer();

    for (int j = 0; j < value.length(); j++)
    {
      // Only one branch can apply per character, and the character itself is always appended after
      // any escape.
      if (BACKSLASH == value.charAt(j))
      {
        encodedBuffer.append("\\\\\\");
      }
      else if (COMMA == value.charAt(j))
      {
        encodedBuffer.append(BACKSLASH);
      }

      else if (APOS == value.charAt(j))
      {
        encodedBuffer.append(BACKSLASH);
      }
      encodedBuffer.append(value.charAt(j));

    }

    return ("" + encodedBuffer);
  }

  /**
   * Points the instance lists at the static defaults; a subclass can override this to use other
   * parameter sets.
   */
  protected void setParams()
  {
    m_sReqParams = s_sReqParams;
    m_saReqParams = s_saReqParams;
    m_sOptParams = s_sOptParams;

  }

  // put the source related information in hashMap for submission to the job
  // service
  protected void getSourceInfo(CloneFromObject cfo)
  {
    // Stores the host source's target, home location, home name, scratch directory, excludes,
    // space check factor and ad hoc flag. Any exception is logged and swallowed, so the keys
    // stored before it stay and later ones are missing.
    try
    {
    String homeKind = cfo.getHomeKind();
      String adHocClonable = cfo.getAdHocClonable();
      // Boolean parsing is true only for the text true, ignoring case; null or any other text
      // gives false.
      boolean isAdHoc = new Boolean(adHocClonable);

    m_hmJobParams.put(ParamNames.SOURCE_TARGET_NAME, cfo.getHost());

    m_hmJobParams.put(ParamNames.SOURCE_TARGET_TYPE, "host");

      m_hmJobParams.put(ParamNames.SOURCE_HOME_LOCATION, cfo.getLocation());
    m_hmJobParams.put(ParamNames.SOURCE_HOME_NAME, cfo.getHome(true));
    
    
      m_hmJobParams.put(ParamNames.SOURCE_SCRATCH_LOCATION, cfo.getWorkingDir());
    
      m_hmJobParams.put(ParamNames.SOURCE_EXCLUDES, cfo.getExcludeFiles());
      
      XMLUtility xmlUtil = XMLUtility.getInstance();
      String product[] = CloneHomeHandler.getProductAndVersion(xmlUtil, cfo.getProducts());
      
      CloneSettingsXMLUtil csXMLUtil = new CloneSettingsXMLUtil();
      
      String spaceCheckFactor = csXMLUtil.getSpaceCheckFactor(product[0], product[1]);
      // When no factor is configured for the product and version, 1.2 is used.
      if(spaceCheckFactor == null || spaceCheckFactor.length() == 0)
    	  spaceCheckFactor = "1.2";
      
      m_hmJobParams.put(ParamNames.SPACE_CHECK_FACTOR, spaceCheckFactor);

      
      // A non-blank home kind forces the flag to true. Otherwise the source's original string is
      // stored as is, which may be null, and a null value later fails the required check.
      if (!isAdHoc)
      {
        if ((null != homeKind) && (!homeKind.trim().equals("")))
        {
          adHocClonable = "true";
        }
      }

      m_hmJobParams.put(ParamNames.AD_HOC_CLONABLE, adHocClonable);

    } catch (Exception e)
    {
      s_log.error("Exception while setting job params ", e);
    }
  }

  // put the source related information from the local library to Hashmap for
  // submission to the job service
  protected void getSourceInfo(CloneFromSwLib cfsl)
  {
    // Library source variant: stores the ad hoc flag, the entity URN (empty when null) and the
    // space check factor. Source target name and location are not set here. Exceptions are logged
    // and swallowed.
    try
    {
    String homeKind = cfsl.getHomeKind();
      boolean adHocClonable = cfsl.getIsAdHocClonable();
    String entityUrn = cfsl.getEntityURN();

      m_hmJobParams.put(ParamNames.AD_HOC_CLONABLE, String
              .valueOf(adHocClonable));
      m_hmJobParams.put(ParamNames.ENTITY_URN, entityUrn == null ? "" : entityUrn);
      
      XMLUtility xmlUtil = XMLUtility.getInstance();
      String product[] = CloneHomeHandler.getProductAndVersion(xmlUtil, cfsl.getProducts());
      
      CloneSettingsXMLUtil csXMLUtil = new CloneSettingsXMLUtil();
      
      String spaceCheckFactor = csXMLUtil.getSpaceCheckFactor(product[0], product[1]);
      if(spaceCheckFactor == null || spaceCheckFactor.length() == 0)
    	  spaceCheckFactor = "1.2";
      
      m_hmJobParams.put(ParamNames.SPACE_CHECK_FACTOR, spaceCheckFactor);

      
      
      // Same rule as for host sources: a non-blank home kind makes the home ad hoc clonable, and
      // this second put overwrites the earlier value.
      if (!adHocClonable)
      {
        if ((null != homeKind) && (!homeKind.trim().equals("")))
        {
          adHocClonable = true;
        }
      }

      m_hmJobParams.put(ParamNames.AD_HOC_CLONABLE, "" + adHocClonable);

    } catch (Exception e)
    {
      s_log.error("Exception while setting job params ", e);
    }
  }

  // put destination related information in hashMap for submission to the job
  // service
  protected void getDestsInfo(String sourceTargetName, String sourceLocation,
          String platform)

  {
	  // The destination count is taken while blank rows are removed; the same number of blank rows
	  // is then added back, and the loop below reads only the first noOfDests rows.
	  TableDOL tableDOL = m_cho.getCloneDestTableDOL();
	    int cntBlanks = CloneHomeData.removeBlankLines(tableDOL);
	    
	    int noOfDests = tableDOL.getMax();
	    m_cho.setCloneDestRowCount(noOfDests);
	    
	    CloneHomeData.addBlankLines(tableDOL, cntBlanks);
	  
    HashMap values = m_cho.getCustParamValues();

    CloneVariableList cvl = m_cho.getCloneVariables();
    
    String preScriptsArgs="";
    String postScriptsArgs="";
    String rootScriptsArgs="";
    
    String preScripts = m_cho.getPreScript();
    String postScripts = m_cho.getPostScript();
    String rootScripts = m_cho.getRootScript();

    // split pre-script/post-script/root-script command lines into script and arguments
    StringBuffer argsBuf = new StringBuffer();
    // Each script line is split into the script path and its comma-joined arguments; argsBuf is
    // recreated for each, though parseCommandLine also clears it.
    preScripts = parseCommandLine(preScripts, argsBuf);
    preScriptsArgs = argsBuf.toString();
    
    argsBuf= new StringBuffer();
    postScripts = parseCommandLine(postScripts, argsBuf);
    postScriptsArgs = argsBuf.toString();
    
    argsBuf= new StringBuffer();
    rootScripts = parseCommandLine(rootScripts, argsBuf);
    rootScriptsArgs = argsBuf.toString();

    String dpVal = "";
    String dpsVal = "";

    String[] jobTargetNames = new String[noOfDests];
    String[] destNodeNames = new String[noOfDests];
    String[] destHomeNames = new String[noOfDests];
    String[] destHomeLocs = new String[noOfDests];
    String[] destWorkingDir = new String[noOfDests];
    String[] destUserNames = new String[noOfDests];

    int j = 0;

    for (int i = 0; i < noOfDests; i++)
    {
      // Missing directory, home, host, node or working directory values become empty strings, but
      // the username can stay null.
      DataObject dO = tableDOL.getItem(i);
      String loc = (String) dO.selectValue(null, "directory");
      if (loc == null)
        loc = "";

      String home = (String) dO.selectValue(null, "home");
      if (home == null)
        home = "";

      String host = (String) dO.selectValue(null, "host");
      if (host == null)
        host = "";

      String node = null;
      // A node name is read only for clustered clones; it is empty otherwise.
      if (m_cho.getIsClustered())
      {
        node = (String) dO.selectValue(null, "node");
      }
      if (node == null)
        node = "";

      String uname = (String) dO.selectValue(null, "username");
      String pw = (String) dO.selectValue(null, "password");
      String workingDir = (String) dO.selectValue(null, "workingDir");
      
      String hiddenpw = (String) dO.selectValue(null, "hiddenpassword");

      if (workingDir == null)
        workingDir = "";

      jobTargetNames[j] = host;
      destHomeNames[j] = home;
      destHomeLocs[j] = loc;
      destWorkingDir[j] = workingDir;
      destNodeNames[j] = node;
      destUserNames[j] = uname;

      j++;
    }

    s_log.info("HOMECLONEJOB : getDestsInfo() 1 ---cvl-->" + cvl);


    // Builds two strings of the form fullyQualifiedName=encodedValue, each entry followed by a
    // space: secure variables go to dpsVal and the rest to dpVal. A variable with no value in the
    // custom map is left out. For example, a variable a.b with value x,y gives "a.b=x\,y ".
    for (int i = 0; i < cvl.size(); i++)
    {
      boolean isSecure = cvl.getVariable(i).isSecure();

      String pName = cvl.getVariable(i).getName();

      String pVal = (String) values.get(pName);
      
      s_log.info("\nHOMECLONEJOB : getDestsInfo() 1 ---isSecure-->" + isSecure);
      
      s_log.info("\nHOMECLONEJOB : getDestsInfo() 2 ---pName-->" + pName);
      
      // Secure values and the secure string are masked in the log; the non-secure string is logged
      // in full.
      s_log.info("\nHOMECLONEJOB : getDestsInfo() 3 ---pVal-->" + (isSecure ? "********" : pVal));
      
      s_log.info("\nHOMECLONEJOB : getDestsInfo() 4 ---dpsVal-->" + (dpsVal.length() > 0 ? "********" : ""));
      
      s_log.info("\nHOMECLONEJOB : getDestsInfo() 5 ---dpVal-->" + dpVal);

      if (pVal != null)
      {
        // secure values go to a separate parameter, keyed by fully qualified name
        if (isSecure)
        {
          dpsVal = dpsVal + cvl.getVariable(i).getFullyQualifiedName() + "="
                  + encodeParamValue(pVal) + " ";
          s_log.info("\nHOMECLONEJOB : getDestsInfo() 6 if blk ---dpsVal-->" + "********");
        }
        else
        {
          dpVal = dpVal + cvl.getVariable(i).getFullyQualifiedName() + "="
                  + encodeParamValue(pVal) + " ";
          s_log.info("\nHOMECLONEJOB : getDestsInfo() 7  else blk---dpVal-->" + dpVal);
        }
      }
    }

    // The arrays stored here share one index per destination row, so position k in each refers to
    // the same row.
    m_hmJobParams.put(ParamNames.JOB_TARGET_NAMES, jobTargetNames);

    m_hmJobParams.put(ParamNames.DEST_HOME_LOCATIONS, destHomeLocs);
    m_hmJobParams.put(ParamNames.DEST_HOME_NAMES, destHomeNames);
    m_hmJobParams.put(ParamNames.DEST_SCRATCH_LOCATIONS, destWorkingDir);

    m_hmJobParams.put(ParamNames.DEST_NODE_NAMES, destNodeNames);
    m_hmJobParams.put(ParamNames.DEST_PARAMS, dpVal);
    m_hmJobParams.put(ParamNames.DEST_PARAMS_SECURE, dpsVal);

    m_hmJobParams.put(ParamNames.PRE_SCRIPT, preScripts);
    m_hmJobParams.put(ParamNames.POST_SCRIPT, postScripts);
    m_hmJobParams.put(ParamNames.ROOT_SCRIPT, rootScripts);

    m_hmJobParams.put(ParamNames.PRE_SCRIPT_ARGS, preScriptsArgs);
    m_hmJobParams.put(ParamNames.POST_SCRIPT_ARGS, postScriptsArgs);
    m_hmJobParams.put(ParamNames.ROOT_SCRIPT_ARGS, rootScriptsArgs);
    
    m_hmJobParams.put(ParamNames.RUN_PRE_SCRIPT, m_cho.getRunPreScripts());
    m_hmJobParams.put(ParamNames.RUN_POST_SCRIPT, m_cho.getRunPostScripts());
    m_hmJobParams.put(ParamNames.RUN_ROOT_SCRIPT, m_cho.getRunRootScripts());

    // Uses the overload that also compares usernames to decide whether a same-host destination is
    // treated as remote.
    getRemoteDestsInfo(jobTargetNames, destHomeLocs, destUserNames, sourceTargetName,
            sourceLocation, platform);
  }

  // put information about remote destinations in the jobsvc hashmap
  protected void getRemoteDestsInfo(String[] jobTargetNames,
          String destLocations[], String sourceTarget, String sourceLocation,
          String platform)

  {
    // Marks each destination true (remote) or false (local). A different host is remote. On the
    // source host, a destination under the source home is remote and anything else is local. When
    // source name or location is blank, the loop is skipped: all flags stay null and
    // someDestsRemote is false. Excluded files are listed unless the platform is one of the two
    // listed ids, and for those only when some destination is local.
    String[] destIsRemoteFlags = new String[jobTargetNames.length];
    boolean someDestsRemote = false;
    boolean someDestsLocal = false;

    // initialize the remote flags
    if (sourceTarget != null && sourceTarget.trim().length() > 0 &&
        sourceLocation != null && sourceLocation.trim().length() > 0)
    {
      for(int j=0; j<jobTargetNames.length; j++)
      {
        if (jobTargetNames[j].equals(sourceTarget))
        {
          if ((null != destLocations) && (null != sourceLocation)
              && (!sourceLocation.equals("")) && (null != destLocations[j])
              && (!destLocations[j].equals(""))
              && destIsUnderSource(sourceLocation, destLocations[j]))
          {
            destIsRemoteFlags[j] = "true";
            someDestsRemote = true;
          }
          else
          {
            destIsRemoteFlags[j] = "false";
            someDestsLocal = true;
          }
        }
        else
        {
          destIsRemoteFlags[j] = "true";
          someDestsRemote = true;
        }
      }
    }

    boolean listExcludedFiles = false;
    if (!platform.equals("912")
            && !platform.equals("208"))
    {
      listExcludedFiles = true;
    }
    else if (someDestsLocal)
    {
      listExcludedFiles = true;
    }

    m_hmJobParams.put(ParamNames.DEST_IS_REMOTE_FLAGS, destIsRemoteFlags);
    m_hmJobParams.put(ParamNames.SOME_DESTS_REMOTE, "" + someDestsRemote);
    m_hmJobParams.put(ParamNames.LIST_EXCLUDED_FILES, "" + listExcludedFiles);
  }
  
// put information about remote destinations in the jobsvc hashmap
  protected void getRemoteDestsInfo(String[] jobTargetNames,
          String destLocations[], String[] destUserNames, String sourceTarget, 
          String sourceLocation, String platform)

  {
    // Same as the five-argument overload, except that a destination on the source host is also
    // remote when the source login differs from the destination's username. A library source has
    // no source username, so for it only host and path decide.
    String[] destIsRemoteFlags = new String[jobTargetNames.length];
    boolean someDestsRemote = false;
    boolean someDestsLocal = false;
    
    String srcUsrName = null;

    CloneFromObject cfo = m_cho.getCloneFrom();
    boolean isSwLib = m_cho.getSourceType().equals("SoftwareLibrary") ? true	: false;
    if( !isSwLib )
    {
    	if(cfo != null){
		srcUsrName=  cfo.getUsername(); 
	    	}
     }
    // initialize the remote flags
    if (sourceTarget != null && sourceTarget.trim().length() > 0 &&
        sourceLocation != null && sourceLocation.trim().length() > 0)
    {
      for(int j=0; j<jobTargetNames.length; j++)
      {
        if (jobTargetNames[j].equals(sourceTarget))
        {
          if ((null != destLocations) && (null != sourceLocation)
              && (!sourceLocation.equals("")) && (null != destLocations[j])
              && (!destLocations[j].equals(""))
              && destIsUnderSource(sourceLocation, destLocations[j]))
          {
            destIsRemoteFlags[j] = "true";
            someDestsRemote = true;
          }
          else if((srcUsrName != null) && (srcUsrName.trim().length() > 0 ) && 
        		  (!srcUsrName.equals(destUserNames[j]))  )
	  {
		// For example, source user oracle and destination user grid on the same host with separate
		// paths gives true here.
		destIsRemoteFlags[j] = "true";
		someDestsRemote = true;

	  }
          else
          {
            destIsRemoteFlags[j] = "false";
            someDestsLocal = true;
          }
        }
        else
        {
          destIsRemoteFlags[j] = "true";
          someDestsRemote = true;
        }
      }
    }

    // For platforms other than 912 and 208 the flag is always true; for those two it depends on
    // whether any destination is local.
    boolean listExcludedFiles = false;
    if (!platform.equals("912")
            && !platform.equals("208"))
    {
      listExcludedFiles = true;
    }
    else if (someDestsLocal)
    {
      listExcludedFiles = true;
    }

    m_hmJobParams.put(ParamNames.DEST_IS_REMOTE_FLAGS, destIsRemoteFlags);
    m_hmJobParams.put(ParamNames.SOME_DESTS_REMOTE, "" + someDestsRemote);
    m_hmJobParams.put(ParamNames.LIST_EXCLUDED_FILES, "" + listExcludedFiles);
  }

  /**
   * Fills m_hmJobParams with all source, destination, staging, space and copy settings used by
   * getJobVariables; run it after the constructor and before prepareJobObject or submit.
   */
  protected void buildParams()
  {
    boolean isSwLib;
    m_cho.getJobName();
    m_cho.getJobDesc();
    String platform = null;
    String homeKind = null;

    isSwLib = m_cho.getSourceType().equals("SoftwareLibrary") ? true
            : false;
    // Stored as the text true or false, which is how the other flags are stored too.
    m_hmJobParams.put(ParamNames.IS_SWLIB, isSwLib ? "true" : "false");
    
    
    if (!isSwLib)
    {
      CloneFromObject cfo = m_cho.getCloneFrom();
      platform = cfo.getOuiPlatform();
      homeKind = cfo.getHomeKind();

      getSourceInfo(cfo);
      m_hmJobParams.put(ParamNames.TOP_LEVEL_COMP, m_cho.getInternalNames());
    }
    else
    {
      CloneFromSwLib cfsl = m_cho.getCloneFromSwLib();
      platform = cfsl.getPlatformId();

      homeKind = cfsl.getHomeKind();
      getSourceInfo(cfsl);

      // In this racMode the source host and location come from m_cho instead of the library entry;
      // these values also feed the remote-flag calculation.
      if(m_cho.getRacMode() == 2)
      {
        m_hmJobParams.put(ParamNames.SOURCE_TARGET_NAME, m_cho.getSourceHost());
        m_hmJobParams.put(ParamNames.SOURCE_HOME_LOCATION, m_cho.getExtendTempLoc());
      }
    }


    // Any positive stage count stores true.
    String clonerStageInHome = ((m_cho.getClonerStageCount() > 0) ? "true"
            : "false");

    m_hmJobParams.put(ParamNames.CLONER_STAGE_IN_HOME, clonerStageInHome);

    // Any failure resolving the central stage, including an Error, is swallowed, leaving
    // clonerStagePath unset; it is optional, so the job still builds.
    try
    {
      CentralClonerStage defaultClonerStage = null; 
      defaultClonerStage = new CentralClonerStage(homeKind, platform);
      String clonerStagePath = defaultClonerStage.getPath();
      m_hmJobParams.put(ParamNames.CLONER_STAGE_PATH, clonerStagePath);
      
    }
    catch (Throwable th)
    {
      // do nothing
    }
    

    m_hmJobParams.put(ParamNames.HOME_ARCH_SPACE_REQ, String.valueOf(m_cho
            .getCloneArchiveSpaceReq()));

    m_hmJobParams.put(ParamNames.HOME_SPACE_REQ, String.valueOf(m_cho
            .getCloneHomeSpaceReq()));

    // These are null for a library source outside racMode 2, in which case getRemoteDestsInfo
    // leaves every remote flag null.
    String sourceTargetName = (String) m_hmJobParams
            .get(ParamNames.SOURCE_TARGET_NAME);
    String sourceLocation = (String) m_hmJobParams
            .get(ParamNames.SOURCE_HOME_LOCATION);

    getDestsInfo(sourceTargetName, sourceLocation, platform);

    
    // With a session the configured property decides, defaulting to true; without one, m_TryFtp
    // from setTryFtp is used.
    if(m_httpSession != null)
    {
	    ConfigManager cm = ConfigManager.getInstance(m_httpSession.getServletContext());
	    String tryFtp = cm.getProperty("oracle.sysman.eml.ecm.clone.tryFtpCopy", "true");
	    s_log.info("HOMeCLONEJOB : buildParams() 2 tryFtp-->" + tryFtp);
	    // Any configured value other than "true" is treated as "false". Without a session the
	    // setter value (default "false") is used.
	    if (tryFtp.equals("true"))
	    {
	    	tryFtp="true";
	    }
	    else
	    {
	  	tryFtp = "false";
	    }
	    m_hmJobParams.put(ParamNames.TRY_FTP_COPY, tryFtp);
    } else
    {
    	m_hmJobParams.put(ParamNames.TRY_FTP_COPY, m_TryFtp);
    }
  }

  /*
   * It first masks all "\"s occurring between unescaped single/double quotes
   * with an additional \ because StreamTokenizer removes a single \ occurring
   * inside a quoted token
   */
  public static String parseCommandLine(String command, StringBuffer argsBuffer)
  {
    // Splits a command line into the first token, returned as the script, and the remaining tokens
    // joined with commas into argsBuffer, which is cleared first. For /tmp/pre.sh -a "b c" it
    // returns /tmp/pre.sh with arguments -a,b c. An empty command returns itself with no
    // arguments.
    command = escapeBackSlashesInQuotedSections(command);

    StreamTokenizer st = new StreamTokenizer(new StringReader(command));
    // resetSyntax drops number parsing and comment handling. Every character up to space is
    // whitespace, every higher character through 0xFF is part of a word, and both quote characters
    // then delimit quoted tokens. So each token has its text in sval.
    st.resetSyntax();
    st.whitespaceChars(0, ' ');
    st.wordChars(' ' + 1, '\u00FF');
    st.quoteChar(SINGLE_QUOTE);
    st.quoteChar(DOUBLE_QUOTE);

    //it is assumed that the stream tokenizer will return the first token representing
    //the path of the script and succeeding tokens representing the arguments
    //if this assumption is wrong, a new field to hold the path of the script has to be added
    String scriptStr = command;
    argsBuffer.setLength(0);

    int numTokens = 0;

    try
    {
      while(st.nextToken() != StreamTokenizer.TT_EOF)
      {       
        numTokens++;
        String token = st.sval;

        // The first token replaces the whole command as the script; if there are no tokens, the
        // original command string is returned.
        if(numTokens == 1) //this token represents the script
        {
          scriptStr = token;
        }
        else
        {
          // A comma is written only before the second and later arguments, so there is no leading
          // or trailing comma.
          if(numTokens > 2)
          {
            argsBuffer.append(",");
          }

          argsBuffer.append(token);          
        }      
      }
    }
    catch (IOException ioe) { }

    return scriptStr;
  }

  /**
   * Doubles every backslash inside single- or double-quoted sections so the tokenizer's escape
   * handling yields the original backslash. For 'C:\dir' it returns 'C:\\dir', which tokenizes to
   * C:\dir. A line with no backslash or no quote is returned unchanged, and null stays null.
   */
  protected static String escapeBackSlashesInQuotedSections(String commandLine)
  {
    //there is no need to escape anything if the commandLine does not have any \s or
    //if there are no quoted sections in the command line
    if(commandLine == null || commandLine.indexOf(BACKSLASH) == -1 ||
            (commandLine.indexOf(SINGLE_QUOTE) == -1 && commandLine.indexOf(DOUBLE_QUOTE) == -1))
    {
      return commandLine;
    }

    StringBuffer convertedCommandLine = new StringBuffer(commandLine);

    // Zero means outside any quoted section; otherwise it holds the quote character that opened
    // the current section.
    char quoteChar = 0;  //null char

    for(int pos = 0; pos < convertedCommandLine.length(); pos++)
    {
      char ch = convertedCommandLine.charAt(pos);

      if(quoteChar != 0)  //if we are inside a quoted section
      {
        if(ch == BACKSLASH)  //mask if a \ is found
        {
          // The buffer grows by one character, so pos is advanced past the inserted backslash;
          // without that the same backslash would be doubled again forever.
          convertedCommandLine.replace(pos, pos + 1, TWO_BACKSLASHES);
          pos++;  //so the original \ will not be reanalyzed
        }
        else if(ch == quoteChar)
        {
          // Only the same kind of quote ends the section, so a double quote inside single quotes
          // is kept as text.
          quoteChar = 0; //toggle quoteChar to null char
        }
      }
      else if(ch == DOUBLE_QUOTE || ch == '\'')
      {
        quoteChar = ch;
      }
    }

    return convertedCommandLine.toString();
  }

  // job parameter names
  public interface ParamNames
  {
    /**
     * These names are both the keys of m_hmJobParams and the names of the job variables created
     * from them.
     */
    public static final String SOURCE_TARGET_NAME = "sourceTargetName";

    public static final String SOURCE_HOME_LOCATION = "sourceHomeLocation";

    public static final String SOURCE_HOME_NAME = "sourceHomeName";

    public static final String SOURCE_SCRATCH_LOCATION = "sourceScratchLocation";

    public static final String SOURCE_EXCLUDES = "sourceExcludes";

    public static final String DEST_HOME_NAMES = "destHomeNames";

    public static final String DEST_HOME_LOCATIONS = "destHomeLocations";

    public static final String DEST_SCRATCH_LOCATIONS = "destScratchLocations";

    public static final String DEST_NODE_NAMES = "destNodeNames";

    public static final String HOME_SPACE_REQ = "homeSpaceReq";

    public static final String HOME_ARCH_SPACE_REQ = "homeArchSpaceReq";

    public static final String SOURCE_TARGET_TYPE = "sourceTargetType";

    public static final String DEST_PARAMS = "destParams";

    public static final String IS_SWLIB = "isSwLib";

    public static final String PRE_SCRIPT = "preScripts";

    public static final String PRE_SCRIPT_ARGS = "preScriptsArgs";

    public static final String RUN_PRE_SCRIPT = "runPreScript";
    
    public static final String POST_SCRIPT = "postScripts";

    public static final String POST_SCRIPT_ARGS = "postScriptsArgs";

    public static final String RUN_POST_SCRIPT = "runPostScript";

    public static final String ROOT_SCRIPT = "rootScripts";

    public static final String ROOT_SCRIPT_ARGS = "rootScriptsArgs";

    public static final String RUN_ROOT_SCRIPT = "runRootScript";

    public static final String DEST_PARAMS_SECURE = "destParamsSecure";

    public static final String CLONER_STAGE_PATH = "clonerStagePath";

    public static final String AD_HOC_CLONABLE = "adHocClonable";

    public static final String SOME_DESTS_REMOTE = "someDestsRemote";

    public static final String DEST_IS_REMOTE_FLAGS = "destIsRemoteFlags";

    public static final String LIST_EXCLUDED_FILES = "listExcludedFiles";

    public static final String CLONER_STAGE_IN_HOME = "clonerStageInHome";
    
    public static final String TRY_FTP_COPY = "tryFtpCopy";

    // software library entity parameters
    public static final String ENTITY_ID = "entityID";

    public static final String ENTITY_REV = "entityRev";

    public static final String ENTITY_URN = "entityURN";
    
    public static final String FILE_NAME_IN_FS = "fileNameInFileSet";
    
    public static final String JOB_TARGET_NAMES = "jobTargetNames";

    public static final String SPACE_CHECK_FACTOR = "spaceCheckFactor";
    
    public static final String TOP_LEVEL_COMP = "topLevelComp";
    
  }
}
