package oracle.sysman.eml.jobs.create;

import java.io.IOException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.sec.authz.EMAccessPolicyException;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.MultiTaskJob;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.model.CredentialData;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.job.ui.JobUIUtil;
import oracle.sysman.emSDK.job.ui.ParametersContext;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sch.TimeZoneInfo;
import oracle.sysman.emSDK.schl.ScheduleSegmentBean;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.JobEngine;
import oracle.sysman.emdrep.jobs.RepositorySerializer;
import oracle.sysman.emdrep.jobs.multitask.Task;
import oracle.sysman.emdrep.jobs.multitask.TaskNode;
import oracle.sysman.emdrep.jobs.multitask.UserJobType;
import oracle.sysman.eml.jobs.JobUtil;
import oracle.sysman.eml.metrics.target.CALargeParamIntgBean;
import oracle.sysman.eml.metrics.target.CorrectiveAction;
import oracle.sysman.resources.eml.jobs.JobsResource;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Java bean to support creation and editing of multitask jobs.
 */
public class MultiTaskJobBean
{
	/**
	 * Logger for debugging and reporting
	 */
	private static final Logger s_log=Logger.getLogger(MultiTaskJobBean.class);

	/**
	 * Name of current user
	 */
	private String m_username;

	/**
	 * For CAs, user name of the CA owner saved for validations.
	 */
	private String m_jobOwner;

	/**
	 * User name of source job owner. Different from jobOwner only in case of "Create From"
	 * scenarios. In those cases the source owner is the owner of the source job and the job
	 * owner is the current logged in user
	 */	
	private String m_sourceJobOwner=null;
	
	/**
	 * Name of the source job if this is a split bean initialized from an existing job
	 */
	private String m_sourceJobName=null;
	
	/**
	 * Job ID of the current job
	 */
	private String m_jobID;

	/**
	 * Execution ID of the current job
	 */
	private String m_execID;

	/**
	 * Target type when action is createJob
	 */
	private String m_initialTargetType;

	/**
	 * Target when action is createJob
	 */
	private String m_initialTarget;
	
	/**
	 * Member target type when action is createJob
	 */
	private String m_initialMbrTargetType;

	/**
	 * Source job id if this is edit of library job or create like etc.
	 */
	private String m_sourceJobID;

	/**
	 * Source execution id if this is edit of library job or create like etc.
	 */
	private String m_sourceExecID;

    /** 
     * Model CA if target CAs
     */
    private CorrectiveAction m_modelCA;

    /**
     * MSPrivilege if target CAs
     */
    private String m_msPriv;

    /**
     * User locale
     */
    private Locale m_locale;

    /**
     * The encompassing GeneralBean 
     */
	private GeneralBean m_generalBean;

	/**
	 * The encompassing MultiTaskBean 
	 */
	private MultiTaskBean m_multiTaskBean;
	
	/**
	 * The encompassing ScheduleSegmentBean
	 */
	private ScheduleSegmentBean m_scheduleSegmentBean;

	/**
	 * The encompassing AccessBean
	 */
	private AccessPageBean m_accessBean;
	
	/**
	 * The encompassing JobCreateNotifBean
	 */
	private JobCreateNotifBean m_jobCreateNotifBean;

	/**
	 * Object containing the logical booleans encountered in JSP
	 */
	private FlagsBean m_flagsBean;

	/**
	 * Map of metadata for this multitask job. The map is keyed by job type followed by target
	 * type. e.g.If we had jobtype HOST_DETAIL and target types IBMAIX and LINUXX86 the map would
	 * look like this:
	 * HOST_DETAIL_IBMAIX -> TaskMetadata HOST_DETAIL_LINUXX86 -> TaskMetadata We do this because for
	 * every job type we can potentially have different defaults for various target types.
	 */
	private Map m_metadata;
	
	/**
	 * Timezone list prepared from schedules when initializing
	 */
	private List m_tzList;

	/**
	 * Job that becomes available after saving from which we can obtain runtime properties for example.
	 */
	private MultiTaskJob m_multiTaskJob;
	
	/**
	 * An instance variable to indicate whether the current user has the create job privilege.
	 * This is set during initialize().
	 */
	private boolean m_hasCreateJobPrivilege=true;
	
	/**
	 * Constructor.
	 * @param username Name of current user
	 */
	public MultiTaskJobBean(String username)
	{
		m_username=username;
		m_flagsBean=new FlagsBean();
		m_generalBean=new GeneralBean(m_flagsBean);
		m_metadata=new HashMap();
		m_multiTaskBean=new MultiTaskBean(m_flagsBean,m_metadata);
		m_scheduleSegmentBean=new ScheduleSegmentBean();
		m_accessBean=new AccessPageBean(m_flagsBean, m_username);
		m_jobCreateNotifBean=new JobCreateNotifBean();
	}

	/**
	 * Get the job id corresponding to an execution id.
	 * @param conn Connection to the repository
	 * @throws SQLException
	 * @return The job id
	 */
	private String getJobId(Connection conn) 
		throws SQLException
	{
		if (s_log.isFinestEnabled())
			s_log.finest("MultiTaskJobBean.getJobId: enter");
		
		PreparedStatement stmt=null;
		ResultSet result=null;
		String jobId=null;

		try
		{
			if (s_log.isFinestEnabled())
				s_log.finest("getting job id for exec id: "+m_sourceExecID);
			
			stmt=conn.prepareStatement("SELECT job_id FROM MGMT_JOB_EXEC_SUMMARY WHERE execution_id= HEXTORAW( ? )");
			stmt.setString(1,m_sourceExecID);
			result=stmt.executeQuery();
			if (result.next())
			{
				jobId=result.getString(1);
			}
			
			if (s_log.isFinestEnabled())
				s_log.finest("job id: "+jobId);
		}
		finally
		{
			JDBCUtil.close(stmt, result);
		}
		
		if (s_log.isFinestEnabled())
			s_log.finest("MultiTaskJobBean.getJobId: exit");
		
		return jobId;
	}
	
	/**
	 * Initialize the MultiTask job bean
	 * @param conn Connection to the repository
	 * @return List of error messages. Null if no errors.
	 */
	public List initialize(Connection conn)
	{
		if (s_log.isFinestEnabled())
			s_log.finest("MultiTaskJobBean.initialize: enter");
		
		List errors=null;
		OracleCallableStatement stmt=null;
		MultiTaskJob mtJob=null;
		UserJobType ujt=null;
		ResultSet targetsRs=null;
		ResultSet accessRs=null;
		ResultSet initialTargetRs=null;
		boolean isSuperUser=false;
		TaskMetadata[] taskMetadataArr=null;
		Target[] targets=null;
		String defaultTargetType=null;
		String[] allJobTypes=null;
		String[] superUsers;
		String action=m_flagsBean.getAction();
		try
		{
			// First do common initalizations
			m_multiTaskBean.initalizeDefault(m_username);
			
			// An execution id takes priority over any job id already set. The job id is looked up
			// from the execution, and the result replaces m_sourceJobID even when the lookup finds
			// no row and returns null.
			if (m_sourceExecID!=null)
				m_sourceJobID=getJobId(conn);
			
			if (m_sourceJobID!=null)
			{
				m_multiTaskBean.setSourceJobId(m_sourceJobID);
				JobManager jobManager=JobManager.instance();
				mtJob=jobManager.getMultiTaskJob(conn,m_sourceJobID);
				m_multiTaskBean.setSourceMultiTaskJob(mtJob);
			}

			// A model CA replaces the source job loaded just above. From here on, mtJob and the
			// source job id come from the CA, not from the repository.
			if (m_modelCA!=null)
			{
			  mtJob= m_modelCA.getMultiTaskJob();
              m_multiTaskBean.setSourceMultiTaskJob(mtJob);
              m_multiTaskBean.setSourceJobId(m_modelCA.getJobID());
			}

			if (mtJob!=null)
			{
				// Do the initializations based on mtJob
				ujt=mtJob.getUserJobType();
				m_multiTaskBean.setUserJobType(ujt);
				m_multiTaskBean.setSelectedTargetType(mtJob.getUserJobType().getTargetType());
				
				// Prepare the uninitialized metadata array for the tasks of this job
				taskMetadataArr=getUnInitializedMetadataArray();
			
				targets=mtJob.getTargets();
				m_sourceJobOwner=mtJob.getOwner();
				
				// If not create like we're in edit mode and so we set jobOwner to mtJob.getOwner()
				// Otherwise current user is the owner.
				if (!JobUtil.isCreateLikeAction(action))
					m_jobOwner=m_sourceJobOwner;
				else
					m_jobOwner=getUsername();				

				/*
				 * deal with the case where source job id is /=null but ctx type is msTargetCA
				 * here we want to take action of CA as per current target 
				 */
				if ((m_sourceJobID!=null)&&("msTargetCA".equals(m_flagsBean.getCtxType())))
				{
					// In the msTargetCA context the CA runs against the page's current target. The
					// source job's targets are replaced with that single initial target before
					// they are read again.
					ArrayList targetList=new ArrayList(1);
					targetList.add(new JobTarget(m_initialTarget,m_initialTargetType));
					mtJob.setTargetsList(targetList);
					
					targets=mtJob.getTargets();
				}
				

				// Attach a placeholder task to the top task node
				ujt.getTopTaskNode().setTask(new Task("TOP_TASK_NODE_KEY", null));
				
				m_generalBean.setName(mtJob.getName());
				m_generalBean.setDescription(mtJob.getDescription());
				
				m_generalBean.updateFromRuntimeProperties(mtJob.getRuntimeProperties());

				m_generalBean.setTargets(mtJob.getTargets());
				m_generalBean.setSelectedTargetType(mtJob.getUserJobType().getTargetType());
				m_generalBean.setIsSingleTarget(mtJob.isSingleTarget());
			}
			else
			{
				// create
				m_jobOwner = m_username;
				m_sourceJobOwner = m_username;
			}
			
			// Now get rest of initialization from repository					
			stmt = (OracleCallableStatement)conn.prepareCall("BEGIN MGMT_JOB_UI.get_multitask_job_info(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); END;");
			// Bind all params
			// source MJ ID
			if (m_sourceJobID != null)
				stmt.setString(1, m_sourceJobID);
			else 
				stmt.setNull(1, Types.VARCHAR);
			
			// edit/copy etc/library CA
			if ("createNew".equals(action))
			  stmt.setInt(2, 1);
			else if ("editJob".equals(action))
				stmt.setInt(2, 2);
			else if (JobUtil.isCreateLikeAction(action))
				stmt.setInt(2, 3);
			else if ("viewJob".equals(action))
				stmt.setInt(2, 4);
			else if ("createNextVersion".equals(action))
				stmt.setInt(2, 5);
			else
			{
				// Any other action ends initialisation before the call is executed. The finally
				// block still closes the statement, and the caller gets a one-element error list.
				if(errors == null)
					errors = new ArrayList();
                errors.add(new String("Invalid action:"+action));
				return errors;
			}

			// Only a target CA passes its own target type. mtJob is always non-null here because
			// the model CA branch above set it.
			if (m_modelCA != null)
				stmt.setString(3, mtJob.getUserJobType().getTargetType());
			else
				stmt.setString(3, null);
			
			// Targets
			JDBCUtil.setArray(conn, stmt, 4, "MGMT_JOB_TARGET_LIST", JobEngine.getTargetsList(conn,targets));

			// Initial target values
			stmt.setString(5,m_initialTargetType);
			stmt.setString(6,m_initialTarget);
			stmt.setString(7,m_initialMbrTargetType);
			
			// register out params
			stmt.registerOutParameter(8, Types.VARCHAR); // default target type
			stmt.registerOutParameter(9, Types.ARRAY, "SMP_EMD_STRING_ARRAY"); // single target types
			stmt.registerOutParameter(10, Types.ARRAY, "SMP_EMD_STRING_ARRAY"); // cluster target types 
			stmt.registerOutParameter(11, Types.ARRAY, "SMP_EMD_STRING_ARRAY"); // group target types
			stmt.registerOutParameter(12, Types.ARRAY, "SMP_EMD_STRING_ARRAY"); // all job types
			stmt.registerOutParameter(13, Types.ARRAY, "SMP_EMD_STRING_ARRAY"); // job types for default target type
			stmt.registerOutParameter(14, Types.ARRAY, "SMP_EMD_STRING_ARRAY"); // super usernames
			stmt.registerOutParameter(15, OracleTypes.CURSOR); // access cursor
			stmt.registerOutParameter(16, Types.NUMERIC); // Editable by curr user?
			stmt.registerOutParameter(17, Types.NUMERIC); // Expired?
			stmt.registerOutParameter(18, OracleTypes.CURSOR); // Initial target cursor 
			stmt.registerOutParameter(19, OracleTypes.CURSOR); // targets cursor
			// Taskmetadata and array
			TaskMetadata.bindArray(conn, stmt, 20, taskMetadataArr);
			// The out type must match the SQL type the array was bound as, or the filled-in
			// metadata cannot be read back as an ARRAY.
			stmt.registerOutParameter(20, Types.ARRAY, "MGMT_PARAM_CRED_TGT_MET_ARR"); // taskmetadata and array
			stmt.registerOutParameter(21, Types.VARCHAR); // job name in case of submit from library INOUT
			stmt.registerOutParameter(22, OracleTypes.STRUCT, "MGMT_JOB_NOTIF_EMAIL_SCH_INFO"); // notification info
			stmt.registerOutParameter(23, Types.NUMERIC); // Reassigned job status
			stmt.registerOutParameter(24, Types.NUMERIC); // library job?
			stmt.registerOutParameter(25, Types.NUMERIC); // view workflow on targets status
			// The flag is 0 only for "TypeJob". Every other type, including CA types, sends 1.
			stmt.setInt(26,"TypeJob".equals(m_flagsBean.getType()) ? 0 : 1); // TRUE if JOB, FALSE if CA
			stmt.registerOutParameter(27, Types.ARRAY, "SMP_EMD_STRING_ARRAY"); // library CA event classes
			stmt.registerOutParameter(28,Types.NUMERIC); // version of library CA in category table
			stmt.registerOutParameter(29,Types.NUMERIC); // published flag
			stmt.registerOutParameter(30,Types.VARCHAR); // Reference CA job id
			stmt.registerOutParameter(31,Types.ARRAY,"SMP_EMD_NVPAIR_ARRAY"); // runtime props

			// Execute
            if (s_log.isFinestEnabled())
            	s_log.finest("Calling MGMT_JOB_UI.get_multitask_job_info"+"Job id: "+m_sourceJobID+"Action: "+action);
			stmt.execute();
            if (s_log.isFinestEnabled())
			   s_log.finest("MGMT_JOB_UI.get_multitask_job_info executed without exception");
						
			// extract data from out params	
			defaultTargetType=stmt.getString(8); // default target type
			String[] jobTargetTypes=JobUtil.extractStringArray(stmt,9); // single target types
			String[] clusterTypes=JobUtil.extractStringArray(stmt,10); // cluster target types 
			String[] groupTypes=JobUtil.extractStringArray(stmt,11); // group target types
			allJobTypes=JobUtil.extractStringArray(stmt,12); // all job types
			String[] jobTypesForSelectedTargetType=JobUtil.extractStringArray(stmt,13); // job types for default target type
			// check if current user is a super in the super list
			superUsers=JobUtil.extractStringArray(stmt,14); // super usernames
			// If current user is "SYS" or "SYSTEM" give super privilages
			if("SYS".equals(m_username) || "SYSTEM".equals(m_username))
				isSuperUser=true;
            // loop through the array if current username is in it
            // if yes then we have super privilages
            else if (superUsers != null)
            {
            	for (int i=0;i<superUsers.length;i++)
                    if (superUsers[i].equals(m_username))
                    {
                        isSuperUser=true;
                        break;
                    }
            }
            
			initialTargetRs=stmt.getCursor(18);

			String version = stmt.getString(28);
			m_generalBean.setVersion(version);
			
			// obtain job name and default to what was done in pl/sql layer
			if (m_sourceJobID != null) 
			{
				// m_sourceJobID can be non-null while mtJob came from a model CA. The name is
				// taken from whichever job was loaded.
				m_sourceJobName = mtJob.getName();
				// For submitLibraryJob, parameter 21 carries the name the procedure prepared. For
				// copyToLibrary and createLike the name is blanked so the user has to enter a new
				// one.
				if ("submitLibraryJob".equals(action))
			  	{
	             	m_generalBean.setName(stmt.getString(21)); // INOUT
			  	}
             else if ("copyToLibrary".equals(action) || "createLike".equals(action))
             {
                 m_generalBean.setName("");
             }
             else
                 m_generalBean.setName(m_sourceJobName);
         	}
			
			// fill required fields in beans which are common for create/edit/view
			m_generalBean.setType("multitask");
			m_generalBean.setCanSubmitToGroup(true);
			m_multiTaskBean.setJobOwner(m_jobOwner); // the person the job is owned by
			m_multiTaskBean.setAllJobTypes(allJobTypes);
			// A null default target type means the source has no targets, for example an empty
			// library job. Target data is then cleared in both beans instead of being set.
			if (defaultTargetType != null)
			{
				m_generalBean.setTargetTypes(jobTargetTypes);
				m_generalBean.setSelectedTargetType(defaultTargetType); // the jobs target type as in edit
				m_generalBean.setClusterTargetTypes(clusterTypes);
				m_generalBean.setGroupTargetTypes(groupTypes);
				m_generalBean.setHasDefaultTargetType(true);
				
				// initializeTargets only replaces the targets when the cursor returns at least one
				// row. If it returns none, the targets set from mtJob above are kept.
				initializeTargets(initialTargetRs);

				m_multiTaskBean.setSelectedTargetType(defaultTargetType);
				m_multiTaskBean.setJobTypesForSelectedTargetType(jobTypesForSelectedTargetType);
			}
			else
			{
				// create library job from a empty job with no targets
				m_generalBean.setIsSingleTarget(false);
				m_generalBean.setTargets(null);
				m_generalBean.setExistingTargetList(null);
				m_generalBean.setHasDefaultTargetType(false);
				m_generalBean.setSelectedTargetType(null);
				m_multiTaskBean.setSelectedTargetType(null);
				m_multiTaskBean.setIsSingleTarget(false);
			    m_multiTaskBean.setJobTypesForSelectedTargetType(null);
			}
			
			// Default flag setting, changed later on if necessary
			m_flagsBean.setUserType(FlagsBean.UserType.USER_TYPE_OWNER);
			m_flagsBean.setCanEdit(true);

			// library CA event classes and publish state
			if (getFlagsBean().isLibraryCA())
			{
				String[] eventClasses=JobUtil.extractStringArray(stmt,27); // library CA event classes
				Map<String, String> eventMap=JobUtil.getAllCAEventClasses(m_locale);
				JobUtil.appendNoneEventClass(eventMap,m_locale);
				m_generalBean.initializeEventClasses(eventClasses,eventMap);
				
				// The published flag is true only when the value is exactly 1.
				int published=stmt.getInt(29);
				m_flagsBean.setPublished(published == 1 ? true:false);
				
			}

			// reference CA when editing a corrective action
			String refId = stmt.getString(30);
			// The reference CA flag needs all three conditions: a non-empty reference id, a
			// corrective action, and the editJob action.
			if (!LangUtil.isEmpty(refId) && m_flagsBean.isCorrectiveAction() && "editJob".equals(action))
				m_flagsBean.setReferenceCA(true);
			
			// get scheduling timezone if any and setup time zone list
			m_tzList = new ArrayList();
			
			// Create target CAs require complete initalialization
			if (m_sourceJobID != null || m_modelCA!=null)
			{
				taskMetadataArr=TaskMetadata.fromARRAY(stmt.getARRAY(20)); // taskmetadata and array

				// A new map is built, so MultiTaskBean has to be handed it again on the next line.
				// Otherwise it would keep the old instance.
				m_metadata=new HashMap();
				if (taskMetadataArr!=null)
				{
					for (int i=0;i<taskMetadataArr.length;i++)
					{
						String key=JobUtil.getTaskMetadataKey(taskMetadataArr[i].getJobType(),taskMetadataArr[i].getTargetType());
						m_metadata.put(key,taskMetadataArr[i]);
					}
				}
				m_multiTaskBean.setMetadata(m_metadata);
			}
			
			// notification info
			m_jobCreateNotifBean=JobCreateNotifBean.fromStruct(stmt.getSTRUCT(22),getUsername(),getJobOwner());
			
			// Now we're ready to fill the access data
			// Try and fill an accessRow for every Super Admin. For library jobs access settings
			// are all picked up from the database itself.
			if (m_sourceJobID == null && !m_flagsBean.isLibraryCA())
			{
				Map accessRows=m_accessBean.getSuperAdministrators(superUsers, m_username);
				m_accessBean.setAccessRows(accessRows);
			}
			
			// deal with timezone
			if (m_multiTaskBean.getIsSingleTarget() || "createNew".equals(action))
				m_tzList.add(new TimeZoneInfo(2,1));

			// This must run before the model CA block, which reads m_hasCreateJobPrivilege.
			setCreatePrivilege();
			
			// Whether or not the current user can edit the job.
			boolean editableByCurrentUser=stmt.getBoolean(16);
			
			if (m_sourceJobID != null)
			{
				accessRs=stmt.getCursor(15);
				targetsRs=stmt.getCursor(19); // targets for libraryjob.
				
				initializeTargets(targetsRs);

				String userType="ADMIN";
				if(isSuperUser)
					userType="SUPER";
				Set<String> userPrivileges=JobUtil.getUserPrivileges(conn);
				boolean isCreateLike = JobUtil.isCreateLikeAction(action);		
					
				// get the access list
				if ("editJob".equals(action) || "viewJob".equals(action))
					m_jobID = m_sourceJobID;
				
			      // A userCA's access list is built without the access cursor. All other contexts
			      // use cursor 15.
			      if ("userCA".equals(m_flagsBean.getCtxType()))
			      {
				      Map<String, AccessRow> accessList = AccessPageBean.getLibraryCAAccessList(m_jobID, m_sourceJobOwner,
																	 m_username, userType, isCreateLike, userPrivileges);
				      m_accessBean.setAccessRows(accessList);

			      }
			      else
				  {
				      Map accessList = AccessPageBean.getAccessList(accessRs, m_sourceJobOwner,
																	 m_username, userType, isCreateLike, userPrivileges);
				      m_accessBean.setAccessRows(accessList);

				  }
			
				// set the user type on the job
				if (mtJob.getOwner() != null && mtJob.getOwner().equals(m_username))
					m_flagsBean.setUserType(FlagsBean.UserType.USER_TYPE_OWNER);
				else if (editableByCurrentUser && isSuperUser)
					m_flagsBean.setUserType(FlagsBean.UserType.USER_TYPE_SUPER_FULL);				
				else if (editableByCurrentUser)
					m_flagsBean.setUserType(FlagsBean.UserType.USER_TYPE_FULL);
				else if (isSuperUser)
					m_flagsBean.setUserType(FlagsBean.UserType.USER_TYPE_SUPER);
				else
					m_flagsBean.setUserType(FlagsBean.UserType.USER_TYPE_VIEW);
				
				if (JobUtil.isCreateLikeAction(action))
				{
					m_flagsBean.setExpired(false);
					m_flagsBean.setReassigned(false);
				}
				else
				{
					// CAs are never marked expired. Active jobs take the expired flag from
					// parameter 17.
					if("TypeCA".equals(m_flagsBean.getType()))
						m_flagsBean.setExpired(false);
					else
						m_flagsBean.setExpired(stmt.getBoolean(17));
					
					// Job status 3 marks a reassigned job. For a reassigned job whose tasks page
					// would be in mode 2, changed flag 4 is set.
					int jobStatus=stmt.getInt(23);
					m_flagsBean.setReassigned(3 == jobStatus);
                    if(m_flagsBean.isReassigned() &&
	                   2 == DisplayFlags.getDisplayFlags(m_flagsBean).getTasksPageMode())
				    {
					   m_flagsBean.change(4);
				    }
				}
				
				// A scheduling segment needs to be present always. So if it's null we don't 
				// initialize it. The default constructor of ScheduleSegmentBean takes care of this.
				Schedule schedule=mtJob.getSchedule();
				if (schedule != null)
				{
					m_scheduleSegmentBean=JobUIUtil.getScheduleSegmentBean(schedule);
	
					TimeZoneInfo selectedTz=m_scheduleSegmentBean.getSelectedTimezone();
					if (selectedTz!=null)
						if (selectedTz.getTimezoneType()==1)
						{
							if (m_multiTaskBean.getIsSingleTarget())
								m_scheduleSegmentBean.setSelectedTimezone(new TimeZoneInfo(2,1));							
							else
								m_scheduleSegmentBean.setSelectedTimezone(new TimeZoneInfo(NLSUtil.getDefaultTimeZone()));
						}
						else 
							m_tzList.add(selectedTz);
					
					int schDispMode=DisplayFlags.getDisplayFlags(m_flagsBean).getSchedulePageMode();
					if (schDispMode == 1)
						m_scheduleSegmentBean.setReadOnlyMode(true);
                    else
                        m_scheduleSegmentBean.setReadOnlyMode(false);
				}

				// Task credentials fall back to preferred credentials unless they were copied, or
				// whenever CA credentials must be dropped.
				if(!m_flagsBean.isCredsCopied() ||
                   m_flagsBean.dropCACredentials())
                   m_multiTaskBean.resetAllTasksToPrefCreds();
			    
			}

			// The list is only pushed when it is non-empty, so ScheduleSegmentBean keeps its own
			// list otherwise.
			if(m_tzList != null && m_tzList.size()>0)
			{
				TimeZoneInfo [] timezones = new TimeZoneInfo[m_tzList.size()];
				timezones = (TimeZoneInfo[])m_tzList.toArray(timezones);
				m_scheduleSegmentBean.setTimezoneList(timezones);
			}
			// For Target CAs do still more work
			if (m_modelCA!=null)
		    {
				if (mtJob.getOwner() != null && mtJob.getOwner().equals(m_username))
				  m_flagsBean.setUserType(FlagsBean.UserType.USER_TYPE_OWNER);
				else if ("true".equals(m_msPriv) && m_hasCreateJobPrivilege)
				  m_flagsBean.setUserType(FlagsBean.UserType.USER_TYPE_FULL);				
				else if (isSuperUser && m_hasCreateJobPrivilege)
				  m_flagsBean.setUserType(FlagsBean.UserType.USER_TYPE_SUPER);
				else
				  m_flagsBean.setUserType(FlagsBean.UserType.USER_TYPE_VIEW);


				if(m_flagsBean.dropCACredentials())
                    m_multiTaskBean.resetAllTasksToPrefCreds();

		    }
			
            int ctxType=stmt.getInt(24); // library job?
			// The library or active context comes from parameter 24 only when viewing or editing a
			// job, never for creates or CAs. Value 1 means library.
			if(!"createNew".equals(action) && !JobUtil.isCreateLikeAction(action) && !m_flagsBean.getType().equals("TypeCA") )
			{				
				if(ctxType == 1)
					m_flagsBean.setCtxType("ctxLibrary");
				else
					m_flagsBean.setCtxType("ctxActive");
			}
			
			
			//set the canViewOnTargets flag for multitask job Overview page.
			int viewOnTargets = stmt.getInt(25);
			m_flagsBean.setViewOnTargets(viewOnTargets == 1);

			// Reset credentials for template CAs
			if("msTemplateCA".equals(m_flagsBean.getCtxType()))
				m_multiTaskBean.resetAllTasksToPrefCreds();

			// runtime props
			ARRAY array = stmt.getARRAY(31);
			// This runs after the earlier update from mtJob, so repository runtime properties win
			// for any key present in both.
			m_generalBean.updateFromRuntimeProperties(RepositorySerializer.extractRuntimeProps(array));
			
		}
		catch (SQLException e)
		{
			if (s_log.isFinestEnabled())
				s_log.finest(e.getMessage(), e);
			// SQL errors are reported in the user's locale. Other exceptions get the generic
			// message, and the method still returns a list instead of throwing.
			String error=JobUtil.getSQLExceptionMessage(e,m_locale);
			if(errors == null)
				errors = new ArrayList();
			errors.add(error);
		}
		catch (Exception e)
		{
			if (s_log.isFinestEnabled())
				s_log.finest(e.getMessage(), e);
			if( errors == null)
				errors = new ArrayList();
			// Show the generic error message whenever any non sql exception occurs.
			errors.add(JobUtil.getGenericErrorMessage(null,e));
			
		}
		finally
		{			
			// Every cursor is closed separately here, because an early return or an exception can
			// leave any of them open.
			JDBCUtil.close(initialTargetRs);
			JDBCUtil.close(targetsRs);
			JDBCUtil.close(accessRs);
			JDBCUtil.close(stmt);
		}
		
		if (s_log.isFinestEnabled())
			s_log.finest("MultiTaskJobBean.initialize: exit");
		
		return errors;
	}
	
	/**
	 * Get a uninitialized metadata array filled in with the right jobtype/targettype details.
	 * Uninitialized return values result in the server not overwriting values for that.
	 * The values are as follows:
	 * Jobtype: Filled in
	 * Targettype: Filled in
	 * All others: Uninitialized
	 * @return
	 */
	private TaskMetadata[] getUnInitializedMetadataArray()
	{
		List taskNames=m_multiTaskBean.getTaskNames();
		Set metadataKeys=new HashSet();
		List taskMetadataList=new ArrayList();
		
		// Add the ABORT task name to this if it exists
		Task abortTask = m_multiTaskBean.getUserJobType().getAbortTask();
		// The abort task is not among the task names. It is appended so its metadata is fetched
		// too. A null task name list becomes a list holding only the abort task.
		if (abortTask != null)
		{	
			// If the current job doesn't have tasks then just create a new ArrayList and add the 
			// abort task to it.
			// If there are other tasks from the job then we add the abort task to that list.
			if (taskNames == null)
				taskNames = new ArrayList();
			taskNames.add(abortTask.getName());
		}
		
		// taskNames is dereferenced here, so this path expects a non-null list once no abort task
		// exists.
		for (int i=0;i<taskNames.size();i++)
		{
			String taskName=(String) taskNames.get(i);

			// Skip the top task node
			if (taskName.equals("TOP_TASK_NODE_KEY")) 
				continue;

			Task task=null;
			if (abortTask!=null && taskName.equals(abortTask.getName()))
				task = abortTask;
			else
				task=((TaskNode) m_multiTaskBean.getTasksMap().get(taskName)).getTask();
				
			// In single-target mode every task uses the job's selected target type. Otherwise each
			// task uses its own target type.
			String targetType=null;	
			if (!m_multiTaskBean.getIsSingleTarget())
				targetType=task.getTargetType();
			else
				targetType=m_multiTaskBean.getSelectedTargetType();
			
			String key=JobUtil.getTaskMetadataKey(task.getJobType(),targetType);
			// add returns false for a duplicate key. For example, two tasks of the same job type
			// on the same target type produce one metadata entry.
			if (metadataKeys.add(key))
			{
				TaskMetadata metadata=new TaskMetadata();
				metadata.setJobType(task.getJobType());
				metadata.setTargetType(targetType);
				
				taskMetadataList.add(metadata);
			}
		}
		TaskMetadata[] taskMetadataArr=new TaskMetadata[taskMetadataList.size()];
		taskMetadataArr=(TaskMetadata []) taskMetadataList.toArray(taskMetadataArr);
		return taskMetadataArr;
	}

	/**
	 * Initialize the metadata array with default information
	 * @param conn Connection to the repository
	 * @param taskMetadataArr Task metadata for the jobs
	 * @return The filled in array
	 * @throws SQLException Thrown in case of any errors
	 */
	public static TaskMetadata[] initializeMetadataArray(Connection conn, TaskMetadata[] taskMetadataArr) 
		throws SQLException
	{
        OracleCallableStatement stmt=null;
        TaskMetadata[] returnArr=null;
        try
        {
        	String SQL="BEGIN MGMT_JOB_UI.get_tasks_metadata(?); END;";
        	stmt=
        		(OracleCallableStatement) conn.prepareCall("BEGIN MGMT_JOB_UI.get_tasks_metadata(?); END;");
        	TaskMetadata.bindArray(conn, stmt, 1, taskMetadataArr);
        	stmt.registerOutParameter(1, Types.ARRAY, "MGMT_PARAM_CRED_TGT_MET_ARR"); // taskmetadata and array
        	stmt.execute();
    		ARRAY taskMetadataArray=stmt.getARRAY(1);
    		returnArr=TaskMetadata.fromARRAY(taskMetadataArray);
        }
        finally
        {
        	JDBCUtil.close(stmt);
        }
        return returnArr;
	}
	
	
	/**
	 * Get a reference to the encompassing GeneralBean 
	 * @return The GeneralBean
	 */
	public GeneralBean getGeneralBean()
	{
		return m_generalBean;
	}

	/**
	 * Get a reference to the encompassing ScheduleSegmentBean 
	 * @return The ScheduleSegmentBean
	 */
	public ScheduleSegmentBean getScheduleSegmentBean()
	{
		return m_scheduleSegmentBean;
	}

	/**
	 * Get a reference to the encompassing AccessPageBean 
	 * @return The AccessPageBean
	 */
	public AccessPageBean getAccessBean()
	{
		return m_accessBean;
	}
	
	/**
	 * Get a reference to the encompassing FlagsBean
	 * @return FlagsBean
	 */
	public FlagsBean getFlagsBean()
	{
		return m_flagsBean;
	}
	
	/**
	 * Get a reference the the encompassing MultiTaskBean
	 * @return The MultiTaskBean
	 */
	public MultiTaskBean getMultiTaskBean()
	{
		return m_multiTaskBean;
	}

	/**
	 * Get the name of the current user
	 * @return Current user
	 */
	public String getUsername()
	{
		return m_username;
	}
	
	/**
	 * Get the source already created job name
	 * @return The source job name {@link #m_sourceJobName}
	 */
	public String getSourceJobName()
	{
		return m_sourceJobName;
	}

	/**
	 * Get JSP value {@link #m_jobID}
	 * @return Job ID
	 */
	public String getJobID()
	{
		return m_jobID;
	}
	
	/**
	 * Get the jobOwner
	 * @return jobOwner
	 */
	public String getJobOwner()
	{
		return m_jobOwner;
	}
	
	/**
	 * Get JSP value {@link #m_execID}
	 * @return Execution ID
	 */
	public String getExecID()
	{
		return m_execID;
	}

    /**
     * Set the initial target type for the job.
     * @param initialTargetType The initial target type for the job.
     */
    public void setInitialTargetType(String initialTargetType)
    {
        this.m_initialTargetType = initialTargetType;
    }

    /**
     * Set the initial target for the job.
     * @param initialTarget The initial target for the job.
     */
    public void setInitialTarget(String initialTarget)
    {
        this.m_initialTarget = initialTarget;
    }

    /**
     * Set the initial member target type of the RT job.
     * @param initialMbrTargetType The initial member target type of the RT job.
     */
    public void setInitialMbrTargetType(String initialMbrTargetType)
    {
        this.m_initialMbrTargetType = initialMbrTargetType;
    }

	/**
	 * Set source job id from GET
	 * @param sourceJobID Source job ID
	 */
	public void setSourceJobID(String sourceJobID)
	{
		m_sourceJobID=sourceJobID;
		m_multiTaskBean.setSourceJobId(sourceJobID);
	}

	public String getSourceJobID()
	{
		return m_sourceJobID;
	}

	/**
	 * Set source execution id from GET
	 * @param sourceExecID Source execution ID
	 */
	public void setSourceExecID(String sourceExecID)
	{
		m_sourceExecID=sourceExecID;
	}
	
	/**
	 * Getter for source execution id
	 * @return Source execution ID
	 */
	public String getSourceExecID()
	{
		return m_sourceExecID;
	}

    /**
     * Set modelCA for createTargetCA
     * @param model CA model
     */
	public void setModelCA(CorrectiveAction model) 
	{
	    m_modelCA = model;
		m_multiTaskBean.setSourceJobId(m_modelCA.getJobID());
        setSourceJobID(m_modelCA.getJobID());
        m_multiTaskBean.setSourceMultiTaskJob(m_modelCA.getMultiTaskJob());
        if(m_modelCA.getCALargeParamIntgBean() != null && m_modelCA.getCALargeParamIntgBean().getMTJobMetaInfo() != null)
		{
			Map beans = m_modelCA.getCALargeParamIntgBean().getMTJobMetaInfo().getParametersBeansMap();
			m_multiTaskBean.setParametersBeansMap(beans);
		}
	}
	
	/**
	 * Set msPriv for createTargetCA
	 * @param msPriv
	 */
	public void setMSPriv(String msPriv) 
	{
	    m_msPriv = msPriv;
	}
 	
    /**
     * Set locale for user
     * @param locale Locale
     */
    public void setLocale(Locale locale)
    {
        m_locale = locale;
    }

	/**
	 * Submit a job based on the information inside this bean. Since this job
	 * goes ahead for scheduling we need to do both active + data validation.
	 * @param conn Connection to the repository
	 * @param intgBean Parameters integration bean used for the callbacks
	 * @param validate <code> true </code> to validate the job before submitting it
	 * @return List of error messages. Null if no errors.
	 */
	public List
                             submitJob
		(Connection conn, ParametersIntgBean intgBean, boolean validate)
	{
		if (s_log.isFinestEnabled())
			s_log.finest("MultiTaskJobBean.submitJob: enter");
		
		List errors=null;
		
		//If we have not imported the credential mapping on the "Tasks" tab
		//overwrite with the PrefCred.
		if(!m_flagsBean.useCurrentOverrideCreds())
  			m_multiTaskBean.resetAllTasksToPrefCreds();
		
		if(validate)
		{
			// First do a validation of the active fields. These can be only done here as they
			// are validation against the repository based on the current state.
			errors=doActiveJobValidation(conn,getUsername());
			if (errors!=null)
				return errors;
		}

		boolean isCommitted=false;
		try
		{
		  // Create the job in the database.
		   String[] id=scheduleJob(conn);
		   
		   // Take care of updating access
		   m_accessBean.updateAccess(conn, id[0], false);
	
		   // Perform the callbacks from user into 3rd party products
		   ParamUtil.performMultiTaskCallbacks(conn,getMTJobMetaInfo(m_multiTaskJob),intgBean,id[0],m_sourceJobID);
		   
		   // now since we have successfully created the job we may commit
           conn.commit();
		   isCommitted = true;

		   // Set the data on the bean.
		   m_jobID=id[0];
		   m_execID=id[1];

		   // All done successfully then. Debug call
		   if (s_log.isFinestEnabled())
			  s_log.finest("Submit multitask successful"+"Job ID: "+m_jobID+"Execution ID: "+m_execID);
	
		}
		catch (SQLException e)
		{
			if (s_log.isFinestEnabled())
                s_log.finest(e.getMessage(), e);
			
			String error=JobUtil.getSQLExceptionMessage(e,m_locale);
			if (errors==null)
				errors=new ArrayList();
			errors.add(error);
		}
		catch (Exception e)
		{
			if (s_log.isFinestEnabled())
                s_log.finest(e.getMessage(), e);
			
			JobUtil.getExceptionMessage(e);
			if (errors==null)
				errors=new ArrayList();
			// Show the generic error message whenever any non sql exception occurs.
			errors.add(JobUtil.getGenericErrorMessage(null,e));
		}
		finally
		{
			// Any path that did not reach the commit, including exceptions, rolls back. No
			// half-created job remains.
			if (!isCommitted)
                JDBCUtil.forceTransactionRollback(conn);
		}
		
		if (s_log.isFinestEnabled())
			s_log.finest("MultiTaskJobBean.submitJob: exit");
		
		return errors;
	}
	
	/**
	 * Method to save the Library job (that is create, save or save as Library job)
	 * @param	conn		Connection to the repository
	 * @param	intgBean	Parameters integration bean used for the callbacks
	 * @return	error messages if any
	 */
	public List
                            saveToLibrary
		(Connection conn, ParametersIntgBean intgBean)
	{
		if (s_log.isFinestEnabled())
			s_log.finest("MultiTaskJobBean.saveToLibrary: enter");
		
		List errors=null;
		
		//If we have not imported the credential mapping on the "Tasks" tab
		//overwrite with the PrefCred.
		if(!m_flagsBean.useCurrentOverrideCreds())
  			m_multiTaskBean.resetAllTasksToPrefCreds();
		
	    // Do a validation of the right fields. Since it's a library job the targets won't have been
	    // checked, but most other validations will have to be done post process - on the server
	    errors=doLibraryJobValidation();
	    if (errors!=null)
		    return errors;
	    
		boolean isCommitted = false;
		try
		{
		    // request context
			String ctxType = m_flagsBean.getCtxType();
			
			String action=m_flagsBean.getAction();
			
			String libraryJobID=null;
			
			// if context type is ctxLibrary this is "SAVE" of library job
			if ("ctxLibrary".equals(ctxType) &&
                "editJob".equals(action))
			{
				// need to update existing library job
				libraryJobID=m_sourceJobID;
				
				// check edit flag to decide whether to go ahead with updating job and related stuff
				if (m_flagsBean.getUserCanEdit())
				{
				  // call edit
				  editMultiTaskJob(conn,true);
					// Perform the callbacks from user into 3rd party products
				  ParamUtil.performMultiTaskCallbacks(conn,getMTJobMetaInfo(m_multiTaskJob),intgBean,libraryJobID,m_sourceJobID);		   
				}
				
				// now save access
				// only if flag is changed
				if (m_flagsBean.isChanged(64))
					m_accessBean.updateAccess(conn, libraryJobID, true);		
			}
			else
			{
				// save in all other cases (that is save/save/as/create)
				
				// call create library job save the output in library job id
				libraryJobID=createLibraryJob(conn);
				
				// Perform the callbacks from user into 3rd party products
				ParamUtil.performMultiTaskCallbacks(conn,getMTJobMetaInfo(m_multiTaskJob),intgBean,libraryJobID,m_sourceJobID);		   
				
				//Now save access
				m_accessBean.updateAccess(conn,libraryJobID,false);
			}
			
			// commit 
			conn.commit();
			isCommitted = true;
			
			// set library job id to source job id
			if (libraryJobID!=null)
			{
				m_sourceJobID=libraryJobID;
				m_multiTaskBean.setSourceJobId(m_sourceJobID);
			}
			
			if (s_log.isFinestEnabled())
			  s_log.finest("Save to library multitask successful"+"Job ID: "+m_sourceJobID);
	
		}
        catch (SQLException e)
        {
			if (s_log.isFinestEnabled())
                s_log.finest(e.getMessage(), e);
			
			String error=JobUtil.getSQLExceptionMessage(e,m_locale);
			if (errors==null)
				errors=new ArrayList();
			errors.add(error);
		}
		catch (IOException e)
		{
			if (s_log.isFinestEnabled())
                s_log.finest(e.getMessage(), e);
			
			String error=JobUtil.getExceptionMessage(e);
			if (errors==null)
				errors=new ArrayList();
			errors.add(error);
		}
        catch(EMAccessPolicyException aee)
        {
        	errors = logAndAddError(errors, aee);
        }
		finally
		{
            if ( !isCommitted )
                JDBCUtil.forceTransactionRollback(conn);
		}
		
		if (s_log.isFinestEnabled())
			s_log.finest("MultiTaskJobBean.saveToLibrary: exit");
		
		return errors;
	}
	
	/**
	 * Edit a multitask job
	 * @param conn Connection to the repository
	 * @param intgBean Parameters integration bean used for the callbacks
	 * @param validate <code> true </code> to validate the job before editing it
	 * @return List of error messages. Null if no errors.
	 */
	public List 
                        editJob
		(Connection conn, ParametersIntgBean intgBean, boolean validate)
	{
		if (s_log.isFinestEnabled())
			s_log.finest("MultiTaskJobBean.editJob: enter");
		
		List errors=null;
		
		if(validate)
		{
			// do a validation of active
			errors = doActiveJobValidation(conn,getJobOwner());
			if (errors!=null)
				return errors;
		}
		
		boolean isCommitted=false;
		try
		{
			// When the user cannot edit, only access may be saved. The commit still runs.
			if (m_flagsBean.getUserCanEdit())
			{
			  // call edit
			  editMultiTaskJob(conn,false);
			  // Perform the callbacks from user into 3rd party products
			  ParamUtil.performMultiTaskCallbacks(conn,getMTJobMetaInfo(m_multiTaskJob),intgBean,m_sourceJobID,m_sourceJobID);		   
			}
			
			// only if flag is changed
			if (m_flagsBean.isChanged(64))
				m_accessBean.updateAccess(conn, m_sourceJobID, true);
			
			//Commit both general + access together 
			conn.commit();
			isCommitted = true;
						
			if (s_log.isFinestEnabled())
			  s_log.finest("Edit multitask successful"+"Job ID: "+m_sourceJobID);

		}
		catch (SQLException e)
		{
			if (s_log.isFinestEnabled())
                s_log.finest(e.getMessage(), e);
			
			String error=JobUtil.getSQLExceptionMessage(e,m_locale);
			if (errors==null)
				errors=new ArrayList();
			errors.add(error);
		}
		catch (IOException e)
		{
			if (s_log.isFinestEnabled())
                s_log.finest(e.getMessage(), e);
			
			String error=JobUtil.getExceptionMessage(e);
			if (errors==null)
				errors=new ArrayList();
			errors.add(error);
		}
        catch(EMAccessPolicyException aee)
		{
			errors = logAndAddError(errors, aee);
		}
		finally
		{
			if (!isCommitted)
                JDBCUtil.forceTransactionRollback(conn);
		}
				
		if (s_log.isFinestEnabled())
			s_log.finest("MultiTaskJobBean.editJob: exit");
		
		return errors;
	}
	
	/**
	 * Logs and Adds the error to the list passed in
	 * @param errors
	 * @param e
	 * @return
	 */
	private List logAndAddError( List errors , Exception e )
	{
		return JobUtil.logAndAddError(errors, e, m_locale);
	}
	
	/**
	 * Do active validation which can only be done against the repository.
	 * @param conn Connection to the repository
	 * @return List of error messages. Null if no errors.
	 */
	private List doActiveJobValidation(Connection conn, String jobOwnerName)
	{
		List dataErrors = null;
		List reposvalidationErrors = null;
		List prefCredsErrors = null;

		List errors = new ArrayList();
		
		// call active data validation on target name tags, task tabs, task schedule
		dataErrors=doActiveJobDataValidation(conn);
		if (dataErrors != null)
		{	
		  errors.addAll(dataErrors);
		}
		
		// do repository validation and append error list if any
		reposvalidationErrors = doReposValidation( conn, jobOwnerName );
		
		// Workaround for extracting error message from the chef error.
		if (reposvalidationErrors != null && reposvalidationErrors.size() == 1 &&
			reposvalidationErrors.get( 0 ) instanceof String[][])
		{
			String val[][] = ( String[][] ) reposvalidationErrors.get( 0 );
			if ( !LangUtil.isEmpty( val ) )
			{
    			// Only the first row's second column is inspected.
    			String propVal = val[0][1];
				if ( propVal.contains( "ChefSoloPath" ) || propVal.contains( "ChefConfigPath" ))
					reposvalidationErrors = null;
			}
		}
		if (reposvalidationErrors != null)
		{
            errors.addAll(reposvalidationErrors);
		}
		
		// call preferred creds record validation and append error list if any
		prefCredsErrors = validatePrefCreds(conn);
		if (prefCredsErrors != null)
		{
		  errors.addAll(prefCredsErrors);
		}
		
		// Errors are collected from every stage before returning, so the user sees data,
		// repository and credential problems together.
		return errors.size() == 0 ? null:errors;
	}
	
	/**
	 * Do repository validation 
	 * This is mainly done for normal job types to find out for each target the credential record mapping
	 * values and target property values.
	 * @param conn Connection to the repository
	 * @return List of error messages. Null if no errors.
	 */
	private List doReposValidation( Connection conn, String jobOwnerName )
	{	
		List errors = new ArrayList();
		OracleCallableStatement stmt = null;
		
		try
		{
		    String sql = "BEGIN MGMT_JOB_UI.DO_ACTIVE_JOB_VALIDATION (?,?,?,?,?,?); END;";
			stmt = (OracleCallableStatement) conn.prepareCall(sql);
			
			// first step is to call get all valid/invalid static records for
			// the multitask
			JobPrefCredSet jobCredSet=getCredentialRecordsForValidation(conn,jobOwnerName);
			
			if (jobCredSet!=null)
			{
			  // Parameter 1 is IN OUT. The credential sets go in and the invalid ones come back on
			  // the same index. A null set is still registered so the out value can be read.
			  jobCredSet.bindArray(conn,stmt,1);
			  stmt.registerOutParameter(1,Types.ARRAY,"MGMT_JOB_TASK_CRED_SET_ARRAY");
			}
			else
			{
				stmt.setNull(1, Types.ARRAY, "MGMT_JOB_TASK_CRED_SET_ARRAY");
				stmt.registerOutParameter(1,Types.ARRAY,"MGMT_JOB_TASK_CRED_SET_ARRAY");
			}
			
			// job owner
			stmt.setString(2, jobOwnerName);
			
			// targets info , properties info , target types
			// these will be as per task types selected
			List jobprops=TargetPropsUtil.getMultitaskPropertiesInfo(this);
			List targetsInfo = jobprops == null ? null:(List)jobprops.get(0);			
			List targetspropsInfo = jobprops == null ? null:(List)jobprops.get(1);
			String[] targetTypesInfo = jobprops == null ? null:(String[])jobprops.get(2);
			
			// bind arrays
			TargetPropsUtil.validateORSetTargetPropsForAllTargets(conn,stmt,targetsInfo,3,targetspropsInfo,4,targetTypesInfo,5,6);

			stmt.execute();
			
			// invalid preferred credential records
			ARRAY credsArray=stmt.getARRAY(1); // invalid credset records
			
			// target properties
			String[][] val = TargetPropsUtil.fromARRAY(stmt.getARRAY(6));
			
			JobPrefCredSet invalidSets=null;
			if (credsArray != null)
			{
				invalidSets=JobPrefCredSet.fromARRAY(credsArray);			
				if (invalidSets != null && invalidSets.hasInvalidTargets())
				{
					if (s_log.isFinestEnabled())
						s_log.finest("Preferred credentials validation failed");
					errors.add(invalidSets);
				}
			}
			
			// if credential error array is null and property one is not
			if (val!=null && invalidSets==null)
			{
			  errors.add(val);
			}
			
		}			
		catch (SQLException sqle) {
		    //N.B.:SQLException added to List to be forced to rollback in calling method
		    errors.add(JobUtil.getSQLExceptionMessage(sqle,m_locale));
		}	
		finally {
			JDBCUtil.close(stmt);
		}
		
		return errors.size() == 0 ? null:errors;
	}

	/**
	 * Do data validation on a library job. We do not have to worry about presence of targets
	 * @return List of error messages. Null if no errors.
	 */
	private List doLibraryJobValidation()
	{
		List errors=null;
		List dataErrors=null;

		// call data validation on name and tasks
		dataErrors=doLibraryJobDataValidation();
		if (dataErrors!=null)
		{	
			if (errors==null)
				errors=new ArrayList();
			errors.addAll(dataErrors);
		}

		return errors;
	}
	
	/**
	 * Do data validation which is not dependent on the repository state.
	 * @param conn 
	 * @return List of error messages. Null if no errors.
	 */
	private List doActiveJobDataValidation(Connection conn)
	{
		List errors=new ArrayList();
		
		GeneralBean generalBean=getGeneralBean();

		generalBean.getName();
		
		ResourceBundle jobsRB = ResourceBundle.getBundle(JobsResource.class.getName(),m_locale); 

		String nameError=m_generalBean.validateName(m_locale);
		if (nameError != null)
		{
			if (s_log.isFinestEnabled())
				s_log.finest("Name validation failed");
			errors.add(nameError);
		}
				
		// check targets can be null or have at least one target. targets radio button (what about targets selection mode)
		if (generalBean.isSingleTarget())
		{
			Target[] targets=generalBean.getTargets();
			if (targets==null || targets.length==0)
			{
				if (s_log.isFinestEnabled())
					s_log.finest("Targets validation failed");
				String targetsError=jobsRB.getString("CREATE_JOB_NO_TARGETS_SELECTED");
				errors.add(targetsError);
			}
		}
		
		// do tasks validation starts here
		List tasksDataErrors=doTasksDataValidation(true,true);
		if (tasksDataErrors != null)
		{	
		  errors.addAll(tasksDataErrors);
		}
		
		// nothing more to do
		return errors.size() == 0 ? null:errors;
	}

	/**
	 * Do Tasks Data Validation on tasks info like target type ,task macro etc.
	 * @param includeReqdParamsCheck which decides whether to check for reqd params or not.
	 * @param includeTargetCheck respectively for targets
	 * @return List of errors if invalid tasks present null otherwise
	 */
	private List doTasksDataValidation(boolean includeReqdParamsCheck,boolean includeTargetCheck)
	{
		List errors=new ArrayList();
		
		List taskNames=m_multiTaskBean.getTaskNames();
		
		Map tasksMap=m_multiTaskBean.getTasksMap();
		
                ResourceBundle jobsRB = ResourceBundle.getBundle(JobsResource.class.getName(),m_locale); 

	    // No tasks is reported as an error, but the abort task is still appended and checked
	    // below.
	    if (taskNames==null || taskNames.size()<=0)
	    {
			if (s_log.isFinestEnabled())
	    		s_log.finest("Tasks validation failed.  No tasks have been defined.");
			String errStr=jobsRB.getString("NO_TASKS_FOR_MULTITASK_ERR");
			errors.add(errStr);
	    }
	    
	    // Add the ABORT task name to this if it exists
		Task abortTask = m_multiTaskBean.getUserJobType().getAbortTask();
		if (abortTask != null)
		{	
			// If the current job doesn't have tasks then just create a new ArrayList and add the 
			// abort task to it.
			// If there are other tasks from the job then we add the abort task to that list.
			if (taskNames == null)
				taskNames = new ArrayList();
			taskNames.add(abortTask.getName());
		}
		
		if (taskNames!=null)
		{
			for (int i=0;i<taskNames.size();i++)
			{
				String taskName=(String) taskNames.get(i);
				
				// Skip the top task node
				if (taskName.equals("TOP_TASK_NODE_KEY")) 
					continue;

				Task task=null;
				if (abortTask!=null && taskName.equals(abortTask.getName()))
					task = abortTask;
				else
					task=((TaskNode) tasksMap.get(taskName)).getTask();

				// get target type for this task
				String targetType=null;	
				if (!m_multiTaskBean.getIsSingleTarget())
				{
					targetType=task.getTargetType();
				}
				else
				{
					targetType=getGeneralBean().getSelectedTargetType();
				}
				
				// obtain taskmetadata for the jobtype, target type of this task
				String metadataKey=JobUtil.getTaskMetadataKey(task.getJobType(),targetType);
				
				// The metadata may be missing for custom job types. The validators treat missing
				// metadata as passing.
				TaskMetadata metadata=(TaskMetadata) m_metadata.get(metadataKey);

				task.getParameters();
				
				boolean paramsValidateFlag=true;
				boolean targetValidateFlag=true;
				// This checks the presence of targets. It's left to the server to validate if
				// the target types are correct or not.
				if (includeTargetCheck)
				{
					targetValidateFlag=validateTargetsInfo(metadata,task);
				}
					
				if (includeReqdParamsCheck)
				{
					paramsValidateFlag=validateRequiredParameters(metadata,task);
				}
				
				// Add the static validation check for packaged Chef jobs' chef executable and config file paths.
				if (task.getJobType().equals("ChefRecipe") && !evaluateForChefRecipeTask())
					errors.add(jobsRB.getString("CHEF_PARAMS_NOT_SET_ERROR"));
			
				String errStr=null;
				if (!paramsValidateFlag && !targetValidateFlag)
				{
					if (s_log.isFinestEnabled())
						s_log.finest("Targets and required parameters not specified for task: "+taskName);
					errStr=jobsRB.getString("TARGETS_PARAMS_NOT_SPECIFIED");
				}
				else if (!paramsValidateFlag)
				{
					if (s_log.isFinestEnabled())
						s_log.finest("Required parameters not specified for task: "+taskName);
					errStr=jobsRB.getString("PARAMS_NOT_SPECIFIED");
				}
				else if (!targetValidateFlag)
				{
					if (s_log.isFinestEnabled())
						s_log.finest("Targets not specified for task: "+taskName);
					errStr=jobsRB.getString("TARGETS_NOT_SPECIFIED");
				}
				
				if (errStr!=null)
				{
					// The task name is substituted as argument 0 of the message.
					errStr=MessageFormat.format(errStr,new Object []{taskName});
					errors.add(errStr);
				}
			}
		}
		return errors.size() == 0 ? null:errors;
	}
	

	/**
	 * Check if the required parameter complete in a task is set
	 * @param metadata Task metadata for this job
	 * @param task Task data for the existing tasks
	 * @return True if necessary parameters are set. False otherwise
	 */
	private boolean validateRequiredParameters(TaskMetadata metadata,Task task)
	{
		// The task metadata is not present (this is the case if this is a job on a custom job type where-in
		// we won't try to do validation)
		if (metadata==null)
			return true;
		
		// Tasks without a parameters bean or context are not checked for required parameters.
		ParametersContext context=(m_multiTaskBean.getParametersBean(task.getName()) == null) ? null: m_multiTaskBean.getParametersBean(task.getName()).getParametersContext();
		// No parameters panel found for this job type.
		if (context==null)
			return true;
		
		String[] reqParams=metadata.getRequiredParams();
		// getRequiredParams is read without a null check, so metadata is expected to supply at
		// least an empty array.
		for (int i=0;i<reqParams.length;i++)
		{	
			Variable param=task.getParameter(reqParams[i]);
			boolean val=ParamUtil.isCompleteParameter(param);
			if (!val)
				return false;
		}

		return true;
	}
	/**
	 * Check if the config file path and chef executable parameters are set as global preferences.
	 * @return True if required parameters are set. False otherwise
	 */
	private boolean evaluateForChefRecipeTask()
	{
		// Any failure reading the configuration counts as parameters not defined.
		boolean paramsDefined = false;
		try
		{
			ConfigManager cm = ConfigManager.getInstance();
			String configFile = cm.getProperty("oracle.sysman.core.jobs.chef.defaultConfigFilePath");
			String chefExecFile = cm.getProperty("oracle.sysman.core.jobs.chef.defaultExecutablePath");

			if(!LangUtil.isEmpty(configFile) &&
                !LangUtil.isEmpty(chefExecFile))
			    paramsDefined = true;
		}
		catch(Exception ex)
		{
			if (s_log.isFinestEnabled())
				s_log.finest(ex.getMessage(), ex);
		}
		return paramsDefined;
	}
	/**
	 * Check if the targets are present or not
	 * @param metadata Task metadata for this job
	 * @param task Task data for the existing tasks
	 * @return True if targets are set. False otherwise
	 */
	private boolean validateTargetsInfo(TaskMetadata metadata,Task task)
	{
		// In per task targets mode every task that requires targets must have some.
		// Tasks without metadata (custom job types) are not validated here.
		if (!m_multiTaskBean.getIsSingleTarget() && metadata != null && metadata.isTargetsRequired())
		{
			Target[] targets=task.getTargets();
			if (LangUtil.isEmpty(targets))
				return false;
		}
		return true;
	}
	
	/**
	 * Do library job data validation which is not dependent on the repository state.
	 * @return List of error messages. Null if no errors.
	 */
	private List doLibraryJobDataValidation()
	{
		List errors=new ArrayList();
		
		getGeneralBean().getName();
		
		ResourceBundle.getBundle(JobsResource.class.getName(),m_locale);
		
		String nameError=m_generalBean.validateName(m_locale);
		if (nameError != null)
		{
			if (s_log.isFinestEnabled())
				s_log.finest("Name validation failed");
			errors.add(nameError);
		}

		// do tasks validation starts here
		List tasksDataErrors=doTasksDataValidation(true,false);
		if ( tasksDataErrors != null)
		{	
		  errors.addAll(tasksDataErrors);
		}
		
		// nothing more to do
		return errors.size() == 0 ? null:errors;
	}
	
	/**
	 * Forms a JobPrefCredSet object for the multitask job as per the
	 * preferred credentials of the task types selected.
	 * Uses the targets selected for the tasks without override credentials
	 * and forms the PrefCredSet list required to structure the JobPrefCredSet object.
	 * @return Selected preferred credential set records for validation even if it's blank sets.
	 */
	private JobPrefCredSet getCredentialRecordsForValidation(Connection conn, String ownerName)
	{
	 // A task name list that is null and has no abort task yields null. The repository call then
	 // binds a null credential set array.
	 new ArrayList();
	 
	 List taskNames=m_multiTaskBean.getTaskNames();
	 
	 Map tasksMap=m_multiTaskBean.getTasksMap();
	 
         ResourceBundle.getBundle(JobsResource.class.getName(),m_locale);
		 // Add the ABORT task name to this if it exists
		 Task abortTask = m_multiTaskBean.getUserJobType().getAbortTask();
		 
		 JobPrefCredSet jobCredSet=null;
		 if (abortTask != null)
		 {	
		 	// If the current job doesn't have other tasks apart from the abort tasks then just create a new ArrayList 
		 	// and add the abort task to it.
		 	// If there are other tasks from the job then we add the abort task to that list.
		 	if (taskNames == null)
		 		taskNames = new ArrayList();
		 	taskNames.add(abortTask.getName());
		 }					
		 
	 if (taskNames!=null)
	 {
	   List taskPrefCredSetList=new ArrayList(); // all task pref cred sets
	   
	   Target[] jobTgts=null;
	   // In single-target mode every task shares the job's targets.
	   if (m_multiTaskBean.getIsSingleTarget())
	   	jobTgts=getGeneralBean().getTargets();
	   
	   for (int i=0;i<taskNames.size();i++)
	   {
		   String taskName=(String) taskNames.get(i);
		   
		   // Skip the top task node
		   if (taskName.equals("TOP_TASK_NODE_KEY")) 
		      continue;
		   		   
		   Task task=null;
		   if (abortTask!=null && taskName.equals(abortTask.getName()))
		          task = abortTask;
		   else	          
             task=((TaskNode) tasksMap.get(taskName)).getTask();		     	
		   
		   // For per task targets only tasks with targets are considered,
		   // for single target mode the job targets are used.
		   // Tasks with override credentials are skipped.
		   if (m_multiTaskBean.getIsSingleTarget() || task.getTargets() != null)
		   {
			   // A task with at least one override credential set is skipped, so only preferred
			   // credentials are validated.
			   if (task.getOverrideCredentials() != null &&
				   task.getOverrideCredentials().getCredSets() != null &&
				   task.getOverrideCredentials().getCredSets().hasNext())
				   continue;
				   
			   // get target type for this task
			   String targetType=null;	
			   if (!m_multiTaskBean.getIsSingleTarget())
			   {
					   targetType=task.getTargetType();
			   }
			   else
			   {
					   targetType=getGeneralBean().getSelectedTargetType();
			   }
					
			   // obtain taskmetadata for the jobtype, target type of this task
			   String metadataKey=JobUtil.getTaskMetadataKey(task.getJobType(),targetType);
			   
			   TaskMetadata metadata=(TaskMetadata) m_metadata.get(metadataKey);
			   
			   Target[] targets=null;
			   
			   if (!m_multiTaskBean.getIsSingleTarget())
			   {
			   	targets=task.getTargets();
			   }
			   else
			   {
			   	targets=jobTgts;
			   }
					
			   
			   TaskPrefCredSet taskPrefCredSets=getPreferredCredentialsSets(metadata,task,targets,targetType);
			   if (taskPrefCredSets != null)
				   taskPrefCredSetList.add(taskPrefCredSets);
		   }
	   }
	   
	   // create whole structure
	   TaskPrefCredSet [] taskPrefCredSetArr=new TaskPrefCredSet [taskPrefCredSetList.size()];
	   taskPrefCredSetArr=(TaskPrefCredSet []) taskPrefCredSetList.toArray(taskPrefCredSetArr);
	   
	   jobCredSet=new JobPrefCredSet(taskPrefCredSetArr);
	 }
	
	 return jobCredSet;
    }
		
	/**
	 * Forms a TaskPrefCredSet object containing the preferred credential sets selected
	 * for the given task
	 * @param metadata Task metadata for the task
	 * @param task The task
	 * @param targets Targets the task runs against
	 * @param targetType Target type of the task
	 * @return The preferred credential sets of the task, null if there is no metadata or credential source
	 */
	private TaskPrefCredSet getPreferredCredentialsSets(TaskMetadata metadata, Task task, Target[] targets, String targetType)
	{
		if( metadata == null)
			return null;
		
		CredentialSource [] credSrcArr=metadata.getCredentialSource();
		if (credSrcArr == null)
			return null;
        TaskPrefCredSet taskPrefCredSet=null;
		List prefCredSetList=new ArrayList();
		for (int i=0;i<credSrcArr.length;i++)
		{
			// first obtain the value of cred name var directly or from parameter
			String prefSetName=null;
            CredentialSet prefSet=null;

			// For name variable sources, the set name comes from the task parameter with that
			// name. If no such parameter exists, the source contributes nothing.
			if (credSrcArr[i].m_bNameVar)
			{
				// parameter value
				Collection params=task.getParameters();
				for (Iterator itr=params.iterator();itr.hasNext();)
				{
					Parameter param=(Parameter) itr.next();
					if (param.getName().equals(credSrcArr[i].m_csNameVar))
					{
						prefSetName=param.getScalarValue();
						break;
					}
				}
			}
			else
			{
				// the info will not be sent if the target type does not match
				if (credSrcArr[i].m_bTargetTypeVar || 
				    credSrcArr[i].m_actualCredentialType.m_targetType.equals(targetType))
                    prefSetName=credSrcArr[i].m_csNameVar;
			}
	        	
            if (prefSetName!=null)    
               prefSet=credSrcArr[i].getCredSet(prefSetName);

			if (prefSet!=null)
			{
			  PrefCredSet prefCredSet=new PrefCredSet(prefSetName,targetType,targets,task.getName(),prefSet.m_nls_id,prefSet.m_displayName);
			  prefCredSetList.add(prefCredSet);
			}
		}
		
		// Returns a possibly empty set whenever metadata and credential sources exist, so tasks
		// with no matching sets still appear.
		PrefCredSet [] prefCredSetArr=new PrefCredSet[prefCredSetList.size()];
		taskPrefCredSet=new TaskPrefCredSet((PrefCredSet []) prefCredSetList.toArray(prefCredSetArr));
		return taskPrefCredSet;
	}
		
	/**
	 * Schedule the multitask job
	 * @param conn Connection to the repository
	 * @return The job ID and execution ID returned
	 */
	private String[] scheduleJob(Connection conn) throws SQLException,IOException
	{
		if (s_log.isFinestEnabled())
			s_log.finest("MultiTaskJobBean.scheduleJob: enter");
		
		GeneralBean generalBean=getGeneralBean();
		String name=generalBean.getName();
		String description=generalBean.getDescription();
		Target[] targets=generalBean.getTargets();
		Schedule schedule=JobUIUtil.getSchedule(m_scheduleSegmentBean);

		// use a fresh copy of the user job type
		UserJobType originalUjt = m_multiTaskBean.getUserJobType();
		// A fresh clone of the job type is sent, so the server call does not change the job type
		// held by the bean.
		UserJobType ujt = (UserJobType) originalUjt.cloneFresh();
		
		MultiTaskJob mtJob=new MultiTaskJob(name,getJobOwner(),description);
		// Kept so the callbacks after scheduling can read this job.
		m_multiTaskJob=mtJob;
		// this will add and or replace values in incoming runtime props
		generalBean.updateRuntimeProperties(mtJob.getRuntimeProperties());
		
		mtJob.setUserJobType(ujt);
		mtJob.setNotifyOptions(getJobCreateNotifBean().getNotifyOptions());
		
		// prepare the targets
		if (targets!=null && targets.length!=0)
		{
			List targetList=new ArrayList(targets.length);
			for (int i=0;i<targets.length;i++)
				targetList.add(targets[i]);
			mtJob.setTargetsList(targetList);
		}
		
		// set the sechdule
		mtJob.setSchedule(schedule);

		// Now send the stuff down to the server
		if (s_log.isFinestEnabled())
		  s_log.finest("Calling JobManager.scheduleJob");
		JobManager jobManager=JobManager.instance();
		String[] id=jobManager.scheduleJob(conn,mtJob);
        
		if (s_log.isFinestEnabled())
			s_log.finest("MultiTaskJobBean.scheduleJob: exit");
		
		return id;
	}
	
	/**
	 * Create a library job
	 * @param conn Connection to the repository
	 * @return The jobid
	 */
	private String createLibraryJob(Connection conn) throws SQLException,IOException
	{
		if (s_log.isFinestEnabled())
			s_log.finest("MultiTaskJobBean.createLibraryJob: enter");
		
		GeneralBean generalBean=getGeneralBean();
		String name=generalBean.getName();
		String description=generalBean.getDescription();
		Target[] targets=generalBean.getTargets();
		Schedule schedule=JobUIUtil.getSchedule(m_scheduleSegmentBean);

		// use a fresh copy of the user job type
		UserJobType originalUjt = m_multiTaskBean.getUserJobType();
		UserJobType ujt = (UserJobType) originalUjt.cloneFresh();
		
		MultiTaskJob mtJob=new MultiTaskJob(name,getJobOwner(),description);
		m_multiTaskJob=mtJob;
		// this will add and or replace values in incoming runtime props
		generalBean.updateRuntimeProperties(mtJob.getRuntimeProperties());
		
		mtJob.setUserJobType(ujt);
		mtJob.setIsLibrary(true);
		mtJob.setNotifyOptions(getJobCreateNotifBean().getNotifyOptions());
		if (targets!=null && targets.length!=0)
		{
			List targetList=new ArrayList(targets.length);
			for (int i=0;i<targets.length;i++)
				targetList.add(targets[i]);
			mtJob.setTargetsList(targetList);
		}
		
		// set the sechdule
		mtJob.setSchedule(schedule);
		
		// Now send the stuff down to the server
		if (s_log.isFinestEnabled())
		  s_log.finest("Calling JobManager.createLibraryJob");
		JobManager jobManager=JobManager.instance();
		String libraryJobID=jobManager.createLibraryJob(conn,mtJob);

		if (s_log.isFinestEnabled())
			s_log.finest("MultiTaskJobBean.createLibraryJob: exit");
		
		return libraryJobID;
	}
	
	/**
	 * Edit an active/library job.
	 * @param conn Connection to the repository
	 * @param isLibrary <code> true </code> if this is a library job
	 */
	private void editMultiTaskJob(Connection conn, boolean isLibrary) throws SQLException,IOException
	{
		if (s_log.isFinestEnabled())
			s_log.finest("MultiTaskJobBean.editJob: enter");
		
		// Nothing is sent unless a page tracked by changed flags 1, 2, 4, 32 or 128 was modified.
		// Access (flag 64) is saved separately by the callers.
		if (!doEdit())
		{
			if (s_log.isFinestEnabled())
				s_log.finest("Edit not required, so returning");
			return;
		}
		
		GeneralBean generalBean=getGeneralBean();
		String name=generalBean.getName();
		String description=generalBean.getDescription();
		Target[] targets=generalBean.getTargets();
		Schedule schedule=JobUIUtil.getSchedule(m_scheduleSegmentBean);

		// the user job type of the existing job is used as is
		UserJobType ujt = m_multiTaskBean.getUserJobType();

		MultiTaskJob mtJob=new MultiTaskJob(name,getJobOwner(),description);
		m_multiTaskJob=mtJob;
		// this will add and or replace values in incoming runtime props
		generalBean.updateRuntimeProperties(mtJob.getRuntimeProperties());
		
		mtJob.setUserJobType(ujt);
		mtJob.setIsLibrary(isLibrary);
		mtJob.setNotifyOptions(getJobCreateNotifBean().getNotifyOptions());
		
		if (targets!=null && targets.length!=0)
		{
			List targetList=new ArrayList(targets.length);
			for (int i=0;i<targets.length;i++)
				targetList.add(targets[i]);
			mtJob.setTargetsList(targetList);
		}
		
		// set the sechdule
		mtJob.setSchedule(schedule);

		// Now send the stuff down to the server
		if (s_log.isFinestEnabled())
		  s_log.finest("Calling JobManager.editJob");
		JobManager jobManager=JobManager.instance();
		jobManager.editJob(conn,mtJob);
        
		if (s_log.isFinestEnabled())
			s_log.finest("MultiTaskJobBean.editJob: exit");
	}

	/**
	 * Method to save the CALibrary job (that is create, save or save-as CA Library job)
	 * @param	conn			Connection to the repository
	 * @param	intgBean		ParametersIntgBean
	 * @param	event			the triggering event, e.g. 'saveToCALibrary'
	 * @return	error messages if any
	 */
	public List
                           saveToCALibrary
		(Connection conn, ParametersIntgBean intgBean, String event)
	{	
        // Validation runs for the current user and receives the event, because credential checks
        // for msTargetCA are skipped when saving to the CA library.
        List errors=doCAValidation(conn, getUsername(),event);
		if (errors!=null)
			return errors;
		
		boolean isCommitted=false;
		try
		{
			String jobID=null;

			// Context of the request
		    String action=m_flagsBean.getAction();
			String ctxType=m_flagsBean.getCtxType();
			String owner=getJobOwner(); 
			GeneralBean generalBean=getGeneralBean();
			String name=generalBean.getName();
			String version = generalBean.getVersion();
			String description=generalBean.getDescription();
			String targetType = generalBean.getSelectedTargetType();
			String [] eventClasses = generalBean.getSelectedEventClasses();
			
			// Multi-target CAs are stored without a target type.
			if( !generalBean.isSingleTarget() )
				targetType = null;
			
			MultiTaskJob mtJob=new MultiTaskJob(name,owner,description);
			m_multiTaskJob=mtJob;
			// this will add and or replace values in incoming runtime props
			generalBean.updateRuntimeProperties(mtJob.getRuntimeProperties());

			mtJob.setUserJobType(m_multiTaskBean.getUserJobType());
			
			mtJob.setIsCorrectiveAction(true);
			JobManager jobManager=JobManager.instance();
			
			// if saving a context type user ca in edit context check if user can edit
			// if yes edit ca else revert to Save/Save As Flow.
			if( "editJob".equals( action ) && 
					"userCA".equals(ctxType))
			{
				// An editJob on a userCA updates it in place when the user may edit. Every other
				// case creates a new library CA.
				if(m_flagsBean.getUserCanEdit())
				{
					jobManager.editMultitaskUserCA(conn,owner,targetType,mtJob);
					
					// Perform the callbacks from user into 3rd party products
					ParamUtil.performMultiTaskCallbacks(conn,getMTJobMetaInfo(mtJob),intgBean,m_sourceJobID,m_sourceJobID);
                    
				}
					
				//update access also
				// only if flag is changed
				if (m_flagsBean.isChanged(64))
					m_accessBean.updateAccess(conn, m_sourceJobID, true);			  
			}
			else
			{	
				// A version that is missing or not a number becomes 0.
				int versionInt = JobUtil.getInt( version, 0 );
				jobID = JobEngine.instance().createMultitaskLibraryCA(conn,
                                                                      owner, eventClasses,
                                                                      versionInt, targetType, mtJob);
				// update access
				m_accessBean.updateAccess(conn,jobID,false);

                MTJobMetaInfo jobMetaInfo = getMTJobMetaInfo(mtJob);
                String tmpJobId = m_sourceJobID;
				// without a source job fall back to the source job of the model CA
				if (m_modelCA != null && m_modelCA.getJobID() == null && tmpJobId == null)
					tmpJobId = m_modelCA.getCALargeParamIntgBean().getMTJobMetaInfo().getSourceJobId();
                
				m_jobID = jobID;
				// Perform the callbacks from user into 3rd party products
				ParamUtil.performMultiTaskCallbacks(conn,jobMetaInfo,intgBean,jobID,tmpJobId);
			}
			
			//Commit the CA and Access
			conn.commit();
    	    isCommitted=true;
    	        	    
			// set library job id to source job id
			if (jobID!=null)
			{
				m_sourceJobID=jobID;
				m_multiTaskBean.setSourceJobId(m_sourceJobID);
			}
			
		}
        catch (SQLException e)
        {
			if (s_log.isFinestEnabled())
                s_log.finest(e.getMessage(), e);
			
			String error=JobUtil.getSQLExceptionMessage(e,m_locale);
			if (errors==null)
				errors=new ArrayList();
			errors.add(error);
			return errors;
        }
		catch (IOException e)
        {
			if (s_log.isFinestEnabled())
                s_log.finest(e.getMessage(), e);
			
			String error=JobUtil.getExceptionMessage(e);
			if (errors==null)
				errors=new ArrayList();
			errors.add(error);
			return errors;
        }
        catch(EMAccessPolicyException aee)
        {
			errors = logAndAddError(errors, aee);
			return errors;
        }
        finally
        {
            if ( !isCommitted )
                JDBCUtil.forceTransactionRollback(conn);
        }
		
		return errors;
	}
	
	public List
                           editFromFixCA
                               (Connection conn, ParametersIntgBean intgBean,
                                                          String targetName,
                                                          String targetType)
	{	
		String action = m_flagsBean.getAction();
		List errors = null;
		
		// We do validation for other cases but not "viewJob"
		if(!"viewJob".equals(action))
		  errors=doCAValidation(conn,getJobOwner(),null);
		
		if (errors!=null)
			return errors;
		
		boolean isCommitted=false;
		try
		{
			// Context of the request
			String owner=m_username; 
			GeneralBean generalBean=getGeneralBean();
			String name=generalBean.getName();
			String description=generalBean.getDescription();
			
			MultiTaskJob mtJob=new MultiTaskJob(name,owner,description);
			m_multiTaskJob=mtJob;
			// this will add and or replace values in incoming runtime props
			generalBean.updateRuntimeProperties(mtJob.getRuntimeProperties());
			
			mtJob.setUserJobType(m_multiTaskBean.getUserJobType());
			
			mtJob.setIsCorrectiveAction(true);
			JobManager jobManager=JobManager.instance();
			
			// edit the target CA only if the user can edit
			if( "editJob".equals( action ) )
			{
				if(m_flagsBean.getUserCanEdit())
				{	
					jobManager.editMultitaskTargetCA(conn,targetName,targetType,mtJob);
					
					// Perform the callbacks from user into 3rd party products
					ParamUtil.performMultiTaskCallbacks(conn,getMTJobMetaInfo(mtJob),intgBean,m_sourceJobID,m_sourceJobID);
				}					  
			}
			
			//Commit the CA
			conn.commit();
			isCommitted=true;
			
		}
		catch (SQLException e)
		{
			if (s_log.isFinestEnabled())
                s_log.finest(e.getMessage(), e);
			
			String error=JobUtil.getSQLExceptionMessage(e,m_locale);
			if (errors==null)
				errors=new ArrayList();
			errors.add(error);
			return errors;
		}
		catch (IOException e)
		{
			if (s_log.isFinestEnabled())
                s_log.finest(e.getMessage(), e);
			
			String error=JobUtil.getExceptionMessage(e);
			if (errors==null)
				errors=new ArrayList();
			errors.add(error);
			return errors;
		}
		finally
		{			
			if (!isCommitted)
			  JDBCUtil.forceTransactionRollback(conn);
		}
		
		return errors;
	}
	
  /**
   * Validates the CA and stores it as a corrective action model in the cacheMap.
   * @param cacheMap HashMap
   * @param conn Connection
   * @return null no errors if error occurs returns the error messages.
   */
  public List saveToMonitoringSettings(HashMap cacheMap,
                                              Connection conn)
  {
    // Nothing is written to the repository. The validated CA is stored in cacheMap under
    // "correctiveAction", replacing any earlier entry.
    List errors = doCAValidation(conn, getJobOwner(), null);
    if (errors != null)
      return errors;

    String owner = m_username;
    GeneralBean generalBean = getGeneralBean();
    String name = generalBean.getName();
    String description = generalBean.getDescription();

    MultiTaskJob mtJob = new MultiTaskJob(name,
                                                       owner, description);

    m_multiTaskJob = mtJob;
    // this will add and or replace values in incoming runtime props
    generalBean.updateRuntimeProperties(mtJob.getRuntimeProperties());

    mtJob.setUserJobType(m_multiTaskBean.getUserJobType());

    mtJob.setIsCorrectiveAction(true);

    String jobid = null;
    if (m_modelCA != null)
      jobid = m_modelCA.getJobID();


    CALargeParamIntgBean cALargeParamIntgBean = getCALargeParamIntgBean(mtJob);

    CorrectiveAction model = new CorrectiveAction(mtJob,
        jobid, cALargeParamIntgBean);

    cacheMap.put("correctiveAction",model);

    return errors;
  }

	
	/**
	 * Validator method for saveToCALibrary. Similar to doActive for MT Job
	 * @param	conn		Connection 
	 * @param	caOwnerName	Owner of the CA
	 * @param	event		the triggering event
	 * @return	errors
	 */
    public List doCAValidation(Connection conn,String caOwnerName, String event)
	{
		String ctxType = m_flagsBean.getCtxType();
        m_flagsBean.getAction();
        boolean targetsRequired = false;
		
		List errors = new ArrayList();
		
        ResourceBundle jobsRB = ResourceBundle.getBundle(JobsResource.class.getName(),m_locale);

        GeneralBean generalBean = getGeneralBean();

        // do general basic validation
        String nameError=m_generalBean.validateName(m_locale);
		if (nameError != null)
		{
			errors.add(nameError);
		}
		
		// target mode single or mulit 
		if( generalBean.isSingleTarget() )
		{
			// single targetType is a must
			String targetType = generalBean.getSelectedTargetType();
			// A blank or whitespace-only target type is rejected in single-target mode.
			if( targetType == null || targetType.trim().length() == 0)
			{
				String error = jobsRB.getString( "CREATE_CA_TARGET_TYPE_EMPTY" );
				errors.add(error);
			}
			
			// If this is a "USERCA" than it relates to targetType and
			// no target specification is required.
			
			if("userCA".equals(ctxType) )
			{
				// A userCA is tied to a target type only, so selecting concrete targets is an
				// error.
				Target[] targets = generalBean.getTargets();
				if( targets != null && targets.length > 0 )
				{
					String targetsError = jobsRB.getString("CREATE_CA_TARGETS_SELECTED");
					errors.add(targetsError);
				}
			}			
		}
		else // multi target mode 
		{	
			// checks based on context type
			if( "targetCA".equals(ctxType) || "msTargetCA".equals(ctxType) )
				targetsRequired = true;
			else if("userCA".equals(ctxType) )
				targetsRequired = false;
			else if( "msTemplateCA".equals(ctxType) )
			{
				String targetsError = jobsRB.getString("CREATE_CA_INVALID_FOR_TEMPLATE");
				errors.add(targetsError);
			}
	
		}
		
		// do tasks validation starts here
		List tasksDataErrors=doTasksDataValidation(true,targetsRequired);
		if (tasksDataErrors != null)
		{	
		  errors.addAll(tasksDataErrors);
		}
        
		// validate the preferred creds data
		List prefCredsErrors = validatePrefCreds(conn);
		if (prefCredsErrors != null)
		{
			errors.addAll(prefCredsErrors);
		}
		
		// Validate credentials for target CAs, and for msTargetCA unless we are saving to
		// the CA Library
		if ("targetCA".equals(ctxType) || !"saveToCALibrary".equals(event) && "msTargetCA".equals(ctxType))
		{
			List credentialErrors = doCACredentialValidation(conn,caOwnerName);
			if (credentialErrors != null)
			{
				errors.addAll(credentialErrors);
			}
		}
	
		return errors.size() == 0 ? null:errors;
	}

	/**
	 * Change the target type from a previous target type to this new one and refresh
	 * the values as necessary.
	 * @param conn Database connection
	 * @param targetType New target type
	 * @return Erors in case of any.
	 */
	public List changeTargetType(Connection conn,String targetType)
	{
		if (s_log.isFinestEnabled())
			s_log.finest("MultiTaskJobBean.changeTargetType: enter");
		
		List errors=null;
		String SQL="BEGIN MGMT_JOB_UI.change_multitask_target_type(?,?,?,?,?); END;";
		CallableStatement stmt=null;
		ResultSet rs=null;
		try
		{
			stmt=conn.prepareCall("BEGIN MGMT_JOB_UI.change_multitask_target_type(?,?,?,?,?); END;");

			// bind inputs
			stmt.setString(1,targetType);
			// The flag is 0 only for "TypeJob", matching the flag sent at initialisation.
			stmt.setInt(2,"TypeJob".equals(m_flagsBean.getType()) ?0:1);
			
			// register out params for change_multitask_target_type
			stmt.registerOutParameter(3,Types.ARRAY,"SMP_EMD_STRING_ARRAY"); // job types for default target type
			stmt.registerOutParameter(4,Types.ARRAY,"SMP_EMD_STRING_ARRAY"); // cluster target types 
			stmt.registerOutParameter(5,Types.ARRAY,"SMP_EMD_STRING_ARRAY"); // group target types
			
			// execute job api
            if (s_log.isFinestEnabled())
            	s_log.finest("Calling MGMT_JOB_UI.change_multitask_target_type"+"Target type: "+targetType);
			stmt.execute();
            if (s_log.isFinestEnabled())
			   s_log.finest("Executed MGMT_JOB_UI.change_multitask_target_type without exception");
			
			// obtain out params of change_multitask_target_type
			String[] jobTypesForSelectedTargetType=JobUtil.extractStringArray((OracleCallableStatement) stmt,3); // job types for default target type
			String[] clusterTypes=JobUtil.extractStringArray((OracleCallableStatement) stmt,4); // cluster target types 
			String[] groupTypes=JobUtil.extractStringArray((OracleCallableStatement) stmt,5); // group target types
            
			// wipe the targets
			m_generalBean.setTargets(null);
			m_generalBean.setExistingTargetList(null);
			
			// refresh other info
			m_generalBean.setSelectedTargetType(targetType);
			m_generalBean.setClusterTargetTypes(clusterTypes);
			m_generalBean.setGroupTargetTypes(groupTypes);
			m_multiTaskBean.setTargets(null); // Wipe out the targets
			m_multiTaskBean.initalizeDefault(m_username);
			m_multiTaskBean.setSelectedTargetType(targetType);
			m_multiTaskBean.setJobTypesForSelectedTargetType(jobTypesForSelectedTargetType);
		}
		catch (SQLException e)
		{
			if (s_log.isFinestEnabled())
                s_log.finest(e.getMessage(), e);
			
			ResourceBundle jobsRB=ResourceBundle.getBundle(JobsResource.class.getName(),m_locale);
			String errorTemplate=jobsRB.getString("TARGET_TYPE_CHANGE_FAILED");
			
			String sqlError=JobUtil.getSQLExceptionMessage(e,m_locale);
			String error=MessageFormat.format(errorTemplate,new Object[]{sqlError});
				
			errors=new ArrayList();
			errors.add(error);

		}
		finally
		{
			JDBCUtil.close(stmt);
		}
		if (s_log.isFinestEnabled())
			s_log.finest("MultiTaskJobBean.changeTargetType: exit");
		
		return errors;
	}

	/**
	 * Change the targets mode from a previous targets mode to this new one and refresh
	 * the values as necessary. This method is effectively in memory so we don't need to go
	 * to the server and can do everything here.
	 * @param bTargetsMode New targets mode
	 */
	public void changeTargetsMode(boolean bTargetsMode)
	{
		if (s_log.isFinestEnabled())
			s_log.finest("MultiTaskJobBean.changeTargetsMode: enter");
		
		m_generalBean.setIsSingleTarget(bTargetsMode);
		
		// refresh other relevant info
		m_generalBean.setTargets(null);
		m_generalBean.setExistingTargetList(null);
		
		// Switching mode resets the tasks because per-task targets and job-level targets do not
		// carry over.
		m_multiTaskBean.initalizeDefault(m_username);
		
		m_multiTaskBean.setSelectedTargetType(m_generalBean.getSelectedTargetType());
		m_multiTaskBean.setIsSingleTarget(bTargetsMode);
		
		// parse and set new timezone related info
		m_tzList = new ArrayList();
		if(m_multiTaskBean.getIsSingleTarget())
			m_tzList.add(new TimeZoneInfo(2,1));
		
		// keep the currently selected timezone where it still applies
		TimeZoneInfo selectedTz=m_scheduleSegmentBean.getSelectedTimezone();
		if (selectedTz!=null)
		{
			// In single-target mode the current zone is kept in the list. In multi-target mode a
			// type 2 zone no longer applies and is replaced by the default zone. With no zone
			// selected, multi-target mode falls back to the default zone.
			if( bTargetsMode )
				m_tzList.add(selectedTz);
			else if (selectedTz.getTimezoneType()!=2)
				m_tzList.add(selectedTz);
			else
				m_scheduleSegmentBean.setSelectedTimezone(new TimeZoneInfo(NLSUtil.getDefaultTimeZone()));
		}
		// in multi target mode fall back to the default timezone
		else if(!m_multiTaskBean.getIsSingleTarget())
		{
			m_scheduleSegmentBean.setSelectedTimezone(new TimeZoneInfo(NLSUtil.getDefaultTimeZone()));
		}
		if( m_tzList != null && m_tzList.size()>0)
		{
		    TimeZoneInfo [] timezones = new TimeZoneInfo[m_tzList.size()];
		    timezones = (TimeZoneInfo[]) m_tzList.toArray(timezones);
		    m_scheduleSegmentBean.setTimezoneList(timezones);
		}
		else
		    m_scheduleSegmentBean.setTimezoneList(null);
		
		if (s_log.isFinestEnabled())
			s_log.finest("MultiTaskJobBean.changeTargetsMode: exit");
	}
	
	/*
	 * Initialize the targets and the existing target list in GeneralBean from the targetsRs.
	 */
	private void initializeTargets(ResultSet targetsRs) throws SQLException
	{
			// use this to construct targets array
			if (targetsRs!=null)
		{
			ArrayList targetList=null;
			List targets=null;
			// Columns used: 1 GUID, 2 host, 4 name, 5 type, 6 timezone region, 7 agent URL. The
			// target name also serves as the display name, and the type as the type display name.
			targetsRs.setFetchSize(50);
			while (targetsRs.next())
			{
				if (targetList==null)
					targetList=new ArrayList();
				
				if (targets==null)
					targets=new ArrayList();
				
				String tgtGUID=targetsRs.getString(1);
				String hostName=targetsRs.getString(2);
				String tgtName=targetsRs.getString(4);
				String tgtType=targetsRs.getString(5);
				String tgtTZRegion=targetsRs.getString(6);
                String tgtEmdUrl=targetsRs.getString(7);
				
				HashMap targetData=new HashMap();
				targetData.put("DISPLAY_NAME",tgtName);
				targetData.put("TARGET_NAME",tgtName);
				targetData.put("TARGET_TYPE",tgtType);
				targetData.put("TARGET_GUID",tgtGUID);
				targetData.put("HOST_NAME",hostName);
				targetData.put("TYPE_DISPLAY_NAME",tgtType);
				targetData.put("TIMEZONE_REGION",tgtTZRegion);
				targetData.put("EMD_URL",tgtEmdUrl);
				
				targetList.add(targetData);
				
				targets.add(new JobTarget(tgtName,tgtType));
			}

			// Both lists are created together on the first row, so a cursor with no rows leaves
			// the bean's existing targets untouched.
			if (targetList!=null && targets!=null)
			{
				m_generalBean.setExistingTargetList(targetList);
				Target [] tgtArray=new Target[targets.size()];
				tgtArray=(Target []) targets.toArray(tgtArray);
				m_generalBean.setTargets(tgtArray);				
			}
		}

	}

	/*
	 * Determines whether any of the pages relevant for an edit has changed.
	 */
	private boolean doEdit()
	{

		// Check this from the Flags bean
		if (!m_flagsBean.isChanged(1) &&
        !m_flagsBean.isChanged(2) &&
        !m_flagsBean.isChanged(4)&&
  		!m_flagsBean.isChanged(32) &&
		!m_flagsBean.isChanged(128))
		{
			return false;
		}
		return true;
	}


    /**
     * @return Returns List of Time Zone List
     */
    public List getTimeZoneList()
    {
        return m_tzList;
    }
	
	/* 
	 * Return the Job Notification Bean
	 */
	public JobCreateNotifBean getJobCreateNotifBean()
	{
		return m_jobCreateNotifBean;
	}
	
	
	/**
	 * Return the metadata map.
	 * @return map of metadata for all selected job types
	 */
	public Map getMetadata()
	{
		return m_metadata;
	}
	
	/**
	 * Do credentials validation for the selected preferred credential set records.
	 * @param conn Connection into the repository.
	 * @return List of errors if invalid credentials present null otherwise.
	 */
	private List doCACredentialValidation(Connection conn, String ownerName)
	{
	
		List errors = new ArrayList();
		
		JobPrefCredSet jobCredSet=getCredentialRecordsForValidation(conn,ownerName);
		
		// A null credential set means there is nothing to validate, which counts as no errors.
		if (jobCredSet==null)
			return null;
		
		JobPrefCredSet invalidSets=null;
		try
		{
		  // Credentials are checked against the job owner, not the owner name passed in, which is
		  // used only to build the sets.
		  invalidSets=CredentialsBean.validatePreferredCredentials(conn,getJobOwner(),jobCredSet);
		}
		catch (SQLException sqle)
		{
			if (s_log.isFinestEnabled())
				s_log.finest(sqle.getMessage(), sqle);
		  errors.add(JobUtil.getSQLExceptionMessage(sqle,m_locale));
		}
		
		if (invalidSets != null && invalidSets.hasInvalidTargets())
		{
			if (s_log.isFinestEnabled())
				s_log.finest("Preferred credentials validation failed");
			errors.add(invalidSets);
		}

		
		return errors.size() == 0 ? null:errors;
	}

    /**
     * This method returns the MTJobMetaInfo filled with data except
     * tasks map, target type.
     * @return
     */
    private MTJobMetaInfo getMTJobMetaInfo(MultiTaskJob currentJob)
    {
        // The same partial meta info object is updated and returned on every call.
        MTJobMetaInfo partialInfo = m_multiTaskBean.getPartialMTJobMetaInfo();

        partialInfo.setMultiTaskJob(currentJob);
        partialInfo.setSourceJobId(m_sourceJobID);
        partialInfo.setSourceModelCA(m_modelCA);

        return partialInfo;
    }

    /**
     * Get the CALargeParamIntgBean
     * @return CALargeParamIntgBean
     */
    public CALargeParamIntgBean
                                getCALargeParamIntgBean(MultiTaskJob currentJob)
    {
        MTJobMetaInfo mTJobMetaInfo = getMTJobMetaInfo(currentJob);
        return new CALargeParamIntgBean(mTJobMetaInfo);
    }

    /**
     * Return true if the current user has the correct privilege to create 
     * a multi-task job.
     * This method should be called only after this bean has been initialized. 
     * @return true if the current user has the correct privilege to createa
     * multi-task job.
     */
    public boolean hasCreateJobPrivilege(){
        // This holds true until initialize has run setCreatePrivilege.
        return m_hasCreateJobPrivilege;            
    }
    
    /**
	 * Validate preferred credentials, specifically whether the selected preferred credentials
	 * are present in the repository or not and if their contents are valid with respect
	 * to the target against which the task will be executed.
	 * @param conn Connection
	 * @return List of error messages (a List of Strings) if there are errors. Else return null.
	 */
	private List<String> validatePrefCreds(Connection conn)
	{
		List<String> errors = null;
		
		Map taskMap = m_multiTaskBean.getTasksMap();
		
		Collection<TaskNode> taskNodes = taskMap.values();
		
		for (TaskNode taskNode : taskNodes)
		{
			Task task = taskNode.getTask();
			
			CredentialData credData = task.getJobCredentials(); 
			
			String taskTargetType = task.getTargetType();
			String jobType = task.getJobType();
			
			Target[] jobTgts = task.getTargets();
			
			// In single-target mode tasks carry no targets of their own, so the job's targets are
			// used.
			if (m_multiTaskBean.getIsSingleTarget())
			{
				// While multi-task job is in 'Same Parameters and Targets' mode, task.getTargets() method
				// returns null. So, get jobTgts from the job's generalBean.
				jobTgts = getGeneralBean().getTargets();
			}
			
			if (taskTargetType == null)
			{
				taskTargetType = getGeneralBean().getSelectedTargetType();
			}
			
			// A task without targets is skipped, and the remaining tasks are still checked.
			if (jobTgts == null)
			{
				continue;
			}
			
			
			try
			{
				String error = CredentialReferenceBean.checkPreferredCreds(conn,credData,jobTgts,jobType,taskTargetType,m_locale);
				errors = addError(errors, error);
			}
			catch (Exception e)
			{
				if (s_log.isFinestEnabled())
					s_log.finest("Exception in preferred credential validation check for multitask job.",e);
				
				// An exception for one task is recorded as a generic message, and the remaining
				// tasks are still checked.
				errors = addError(errors, JobUtil.getGenericErrorMessage(null,e));
			}			
				
		}
		return errors;
	}
	
	/**
	 * Add an error to the list of errors. If the list of errors is null then
	 * this will create one.  If the error string is empty or null, then just return.
	 * @param err
	 * @param error
	 * @return
	 */
	private static List<String> addError ( List<String> err, String error )
	{
		// Empty or null messages are dropped, and the list is created only when the first real
		// error arrives. The caller therefore gets null when nothing failed.
		if(LangUtil.isEmpty(error))
			return err;
		
		if(err == null)
		{
			err = new ArrayList<String>();
		}
		err.add(error);
		return err;
	}
    
	/**
	 * Adds the message of the throwable to the list of errors. If the list of errors is null then
	 * this will create one.  If the message is empty or null, then just return.
	 * @param err
	 * @param t
	 * @return
	 */
	private static List<String> addError ( List<String> err, Throwable t )
	{
		return addError(err, t.getMessage());
	}
    /**
     * Sets whether the current user has the create job privilege.
     */
    private void setCreatePrivilege()
    {
        m_hasCreateJobPrivilege = JobUtil.hasCreatePrivilege(m_flagsBean);
    }
    
}
