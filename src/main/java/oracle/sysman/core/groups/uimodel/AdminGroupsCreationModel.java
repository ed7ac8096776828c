/*
 * Turns an ordered map of grouping properties and an AdminGroup tree into flat arrays and creates,
 * previews or discards administration groups in the repository through em_admin_group PL/SQL
 * calls. createHierarchy, createHierarchySync, createHierarchyUsingJob and computeMembersCount all
 * run buildRequredDS first, which validates the input and fills the criteria, level and
 * group-detail lists. createHierarchy then either submits a PropogateAdminGroup job through
 * submitJobToQueue or calls the generate procedure directly, depending on getUseJob. Outcomes are
 * kept in fields, such as the error message, success flags, preview counts and job state, for the
 * view to read later; reset clears the lazily computed job state so it is queried again.
 */
package oracle.sysman.core.groups.uimodel;

import java.sql.Array;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Struct;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ResourceBundle;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emInternalSDK.core.groups.GroupSysPerfLogger;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.creds.JobCredRecord;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.model.RefreshListener;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emdrep.jobs.JobEngine;
import oracle.sysman.emdrep.jobs.RepositorySerializer;
import oracle.sysman.eml.target.grps.command.PropogateAdminGroupCommand;

public class AdminGroupsCreationModel implements RefreshListener {
	private static Logger m_logger = Logger.getLogger(AdminGroupsCreationModel.class);
	private String m_errorMessage;

	/**
	 * Null until getUseJob first reads the configuration; after that it holds the cached choice
	 * until setUseJob replaces it.
	 */
	private Boolean m_useJob = null;
	/**
	 * Maps each group name to its preview member count; null until computeMembersCount succeeds,
	 * and set back to null at the start of each compute and by reset.
	 */
	private HashMap<String, Integer> m_previewCount;
	private boolean m_discardResult;
	private boolean m_createSucceeded;
	private boolean m_computeSucceeded;
	/**
	 * Null means the repository has not been asked yet; getCreationInProgress fills it on first
	 * read and reset clears it.
	 */
	private Boolean m_creationInProgress = null;
	static final String PROP_ADMIN_GRP_JOB_TYPE = "PropogateAdminGroup";
	/**
	 * Set only by checkIfJobExists, and only when no job is currently running; otherwise it keeps
	 * its earlier value.
	 */
	private Boolean m_unsuccessfulJobExists;
	private String m_previousJobId;
	private String flowName = null;

	/**
	 * Clears only the lazily loaded job state and preview counts; the use-job choice, error
	 * message and success flags are left as they are.
	 */
	public void reset()
	{
		m_creationInProgress = null;
		m_unsuccessfulJobExists = null;
		m_previousJobId = null;
		m_previewCount = null;
	}

	/**
	 * Sends the hierarchy as job variables instead of calling the generator directly, so the
	 * groups are built later by the job; true means only that the job was queued.
	 */
	public boolean createHierarchyUsingJob(
			LinkedHashMap<String, ArrayList<PropertyValueRow>> hierarchy,
			AdminGroup root) {

		final HashMap<String, Integer> criteriaMap = new HashMap<String, Integer>();
		final LinkedHashMap<String, Integer> propertyIndexMap = new LinkedHashMap<String, Integer>();
		final ArrayList<String[]> pnpv = new ArrayList<String[]>();
		final ArrayList<String[]> propsListAL = new ArrayList<String[]>();
		final ArrayList<String> levelProperties = new ArrayList<String>();


		// On false, buildRequredDS has already set m_errorMessage, so nothing is submitted and the
		// caller reads the reason from getErrorMessage.
		boolean valid = buildRequredDS(hierarchy, root, criteriaMap, propertyIndexMap, pnpv,
				propsListAL, levelProperties);

		if(!valid)
			return false;
		List<JobVariable> jobParams = new ArrayList<JobVariable>()	;

		String[] levelPropsArray = new String[levelProperties.size()];
		levelPropsArray = levelProperties.toArray(levelPropsArray);
		jobParams.add(new JobVariable("AG_HIER_LEVELS",levelPropsArray));

		// Each criterion row becomes its own variable, numbered from 0, so for three rows the job
		// receives PROPERTY_VALUE_0, PROPERTY_VALUE_1 and PROPERTY_VALUE_2.
		for(int i = 0 ; i < pnpv.size(); i++)
		{
			jobParams.add(new JobVariable("PROPERTY_VALUE_" + i,pnpv.get(i)));
		}

		for(int i = 0 ; i < propsListAL.size(); i++)
		{

			jobParams.add(new JobVariable("GROUP_DETAILS_" + i,propsListAL.get(i)));
		}

		final AGHierarchyGraphModel hierModel = getHierarchyModel();
		final String includeIndirectMembersValueStr =  Integer.toString(hierModel.getIncludeIndirectMembers());
		boolean updateOperation = hierModel.isHierarchyAvailable();
		// An existing hierarchy turns the run into an update, so "1" is sent when
		// isHierarchyAvailable is true and "0" when the hierarchy is built for the first time.
		String updateMode = updateOperation ? "1" : "0";    

		jobParams.add(new JobVariable("UPDATE_MODE",updateMode));
		jobParams.add(new JobVariable("AUTO_EXPAND",includeIndirectMembersValueStr));

		if(m_logger.isFineEnabled()){ 
			m_logger.fine("Submitting job...");
		}

		String queueName = "PROP_ADMIN_GROUP";
		// Adding the current time to the name makes each submission's name differ from earlier
		// ones.
		String jobName = "PROP_ADMIN_GROUP " + (new Date()).toString();
		Job job = new Job(jobName, PROP_ADMIN_GRP_JOB_TYPE, null);

		for (JobVariable jv : jobParams) {
			job.addVariable(jv);
		}

		Connection conn = null;
		try
		{
			conn = (Connection) EMExecutionContext.getExecutionContext().getConnection();
			submitJobToQueue(conn, job, queueName);
		}
		catch(SQLException se)
		{
			// Only SQLException is caught here; it becomes a false result with its message kept,
			// and any other exception reaches the caller.
			m_errorMessage = se.getMessage();
			return false;
		}
		finally
		{
			JDBCUtil.close(conn);
		}
		return true;
	}

	/**
	 * Fills the five output collections in place from the incoming map and the root node; returns
	 * false with m_errorMessage set at the first rule broken, and on failure the outputs may be
	 * partly filled.
	 */
	private boolean buildRequredDS(LinkedHashMap<String, ArrayList<PropertyValueRow>> hierarchyIncoming,
			AdminGroup root, final HashMap<String, Integer> criteriaMap,
			final LinkedHashMap<String, Integer> propertyIndexMap,
			final ArrayList<String[]> pnpv,
			final ArrayList<String[]> propsListAL, ArrayList<String> levelProperties) {

		LinkedHashMap<String, ArrayList<PropertyValueRow>> hierarchy = new LinkedHashMap<String, ArrayList<PropertyValueRow>>();
		/*Iterating over the hierarchy and translating internal values for 
		lifecycle, target_type and site values*/
		HashMap<String, String> transMap = AdminGroupUtil.getLifecycleStatusInternalVals();
		transMap.putAll(AdminGroupUtil.getTargetTypeInternalNames());
		transMap.putAll(AdminGroupUtil.getSiteInternalVals());
		for(String key: hierarchyIncoming.keySet()) {
			ArrayList<PropertyValueRow> groupings = hierarchyIncoming.get(key);
			// Only these three property keys get their display values swapped for internal ones;
			// every other key keeps its original rows unchanged.
			if("orcl_gtp_lifecycle_status".equalsIgnoreCase(key) || 
					"target_type".equalsIgnoreCase(key) ||
					"orcl_gtp_site".equalsIgnoreCase(key)) {
				// New rows are built instead of editing the old ones, so the caller's
				// PropertyValueRow objects are not changed.
				ArrayList<PropertyValueRow> newGroupings = new ArrayList<PropertyValueRow>();
				for(PropertyValueRow pvr : groupings) {
					ArrayList<String> newAl = new ArrayList<String>();
					ArrayList<String> al = pvr.getPropertyValues();
					for(String propVal : al) {
						String internalVal = transMap.get(propVal);
						newAl.add(internalVal);
					}
					PropertyValueRow newpvr = new PropertyValueRow();
					newpvr.setPropertyValues(newAl);
					newpvr.setShortName(pvr.getShortName());
					newpvr.setIndex(pvr.getIndex());
					newGroupings.add(newpvr);
				}
				hierarchy.put(key, newGroupings);
			} else {
				hierarchy.put(key, groupings);
			}
		}

		// index numbers criteria across all keys, while levelIndex numbers the keys themselves;
		// both start at 1 and follow the map's insertion order.
		int index  = 1;
		int levelIndex = 1;

		for(String key : hierarchy.keySet())
		{
			levelProperties.add(key);
			// For keys A with values x and y, then B with value z, this gives A=1 and B=2, and the
			// inner loop gives criteria A|EM_KEY_VALUE_SEPARATOR|x=1, A|...|y=2 and B|...|z=3.
			propertyIndexMap.put(key,levelIndex);
			levelIndex++;
			ArrayList<PropertyValueRow> values = hierarchy.get(key);
			// Every level needs at least one value; the error names the property by its display
			// name taken from the properties model in view scope.
			if(values == null || values.isEmpty())
			{
				ResourceBundle rb = GroupsModelUtil.getProjBundle();
				GlobalTargetProperties gtpm = (GlobalTargetProperties) AdfUtil.resolveVariable("viewScope.admin_groups_creation_properties_model");
				String propDisplayName = gtpm.getPropertiesDisplayNames().get(key);
				m_errorMessage = MessageFormat.format(rb.getString("AT_LEAST_ONE_VALUE_FOR_PROP"),new String[]{propDisplayName});
				return false;
			}
			for(PropertyValueRow pvr : values)
			{			
				ArrayList<String> al = pvr.getPropertyValues();
				for(String value: al)
				{
					criteriaMap.put(key+"|EM_KEY_VALUE_SEPARATOR|"+ value,index++);
					// Each row sent on is property name, short name and value, in that order.
					pnpv.add(new String[] {key,pvr.getShortName(),value});
				}
			}
		}

		// The root node walks its subtree and appends one detail row per group to propsListAL,
		// using the level and criteria numbers built above.
		root.getCompleteAGDetailsForCreate(null,propertyIndexMap, criteriaMap, propsListAL, transMap);
		HashSet<String> 	groupNames = new HashSet<String>();
		for(String[] grpDetails : propsListAL)
		{

			// The first element of each detail row is the group name.
			String groupName = grpDetails[0];
			// The duplicate check compares exact names, so names that differ only by case or
			// surrounding spaces pass it.
			if(groupNames.contains(groupName)) {
				ResourceBundle rb = GroupsModelUtil.getProjBundle();
				m_errorMessage = MessageFormat.format(rb.getString("GRP_NAMES_UNIQUE_MESSAGE"),new String[]{groupName});
				return false;
			}
			// group name too long
			if(groupName.trim().length()>256) {
				ResourceBundle rb = GroupsModelUtil.getProjBundle();
				m_errorMessage = MessageFormat.format(rb.getString("GRP_NAME_TOO_LONG_MESSAGE"),new String[]{groupName});
				return false;
			}
			groupNames.add(groupName);
		}
		return true;

	}


	private  AGHierarchyGraphModel getHierarchyModel() {
		String modelId = "viewScope.admin_groups_hierarchy_graph_model";
		AGHierarchyGraphModel model = (AGHierarchyGraphModel)AdfUtil.resolveVariable(modelId);
		return model;
	}

	/**
	 * Builds the groups at once in one repository call, blocking until the procedure finishes.
	 */
	public boolean createHierarchySync(LinkedHashMap<String, ArrayList<PropertyValueRow>> hierarchy,
			AdminGroup root)
	{

		final long beginTime = System.currentTimeMillis();
		//now preparting the data
		final HashMap<String, Integer> criteriaMap = new HashMap<String, Integer>();
		final LinkedHashMap<String, Integer> propertyIndexMap = new LinkedHashMap<String, Integer>();
		final ArrayList<String[]> pnpv = new ArrayList<String[]>();
		final ArrayList<String[]> propsListAL = new ArrayList<String[]>();
		final ArrayList<String> levelProperties = new ArrayList<String>();


		boolean valid = buildRequredDS(hierarchy, root, criteriaMap, propertyIndexMap, pnpv,
				propsListAL, levelProperties);

		if(!valid)
			return false;

		String[][] pnpvArray = new String[pnpv.size()][];
		pnpvArray=pnpv.toArray(pnpvArray);	
		// The group detail rows are converted into table rows for the EM_AG_HIERARCHY_TABLE
		// collection bound below.
		Object[][] propsTableArray = PropogateAdminGroupCommand.convertCommaSeparatedEntries(propsListAL);

		String[] levelPropsArray = new String[levelProperties.size()];
		levelPropsArray = levelProperties.toArray(levelPropsArray);
		final AGHierarchyGraphModel hierModel = getHierarchyModel();
		boolean updateOperation = hierModel.isHierarchyAvailable();
		final long dataPrepTime = System.currentTimeMillis();
		// endTime starts equal to dataPrepTime so that, when the call fails, the backend time
		// logged below is 0.
		long endTime = dataPrepTime;
		Connection conn = null;
		CallableStatement cstmt = null;
		boolean retval = false;
		try
		{
			conn = 	(Connection) EMExecutionContext.getExecutionContext().getConnection();
			String sql = "begin em_admin_group.generate(?,?,?,?,?); end;";
			cstmt = conn.prepareCall(sql);
			cstmt.clearParameters();
			// The bind order must match the parameters of em_admin_group.generate: hierarchy
			// table, criteria list, level names, update flag, then the include-indirect-members
			// setting.
			cstmt.setArray(1,JDBCUtil.getArray(conn,"EM_AG_HIERARCHY_TABLE", propsTableArray)); 
			cstmt.setArray(2,JDBCUtil.getArray(conn,"MGMT_TARGET_PROPERTY_LIST", pnpvArray)); 
			cstmt.setArray(3,JDBCUtil.getArray(conn,"MGMT_SHORT_STRING_ARRAY", levelPropsArray)); 
			cstmt.setInt(4,(updateOperation? 1 : 0));
			cstmt.setInt(5,hierModel.getIncludeIndirectMembers());
			cstmt.execute();
			conn.commit();
			endTime = System.currentTimeMillis();
			retval = true;
		}
		catch(SQLException se)
		{
			m_logger.warning("AdminGroupsCreationModel: Exception while creating admin groups "+se.getMessage());
			CallableStatement cleanupStmt = null;
			try
			{
				// The partial work is rolled back first; the cleanup procedure then runs and
				// commits on its own, and a failure there is only logged so the first error is the
				// one reported.
				conn.rollback();
				String sql = "begin em_admin_group.cleanup_admin_group_metadata(); end;";
				cleanupStmt = conn.prepareCall(sql);
				cleanupStmt.execute();
				conn.commit();
			}
			catch(SQLException sse)
			{
				m_logger.warning("AdminGroupsCreationModel: Exception while cleaning up admin groups creation operation"+sse.getMessage());
			}
			finally
			{
				JDBCUtil.close(cleanupStmt);
			}
			m_errorMessage = se.getMessage(); 
			retval = false;
		}
		finally {
			JDBCUtil.close(conn,cstmt);
			GroupSysPerfLogger perfLogger = GroupSysPerfLogger.getInstance();
			// The times are whole seconds from integer division, so 1999 ms is logged as 1 and
			// anything under a second as 0.
			perfLogger.doPerfLog( "Admin Groups", "composite",
					"Admin Groups Creation", "Time to prepare data for AGs creation" 
					+ (dataPrepTime-beginTime)/1000+"seconds");
			perfLogger.doPerfLog( "Admin Groups", "composite",
					"Admin Groups Creation", "Time for AGs creation backend tasks" 
					+ (endTime - dataPrepTime)/1000+"seconds");
		}
		return retval;
	}

	public boolean createHierarchy(LinkedHashMap<String, ArrayList<PropertyValueRow>> hierarchy,
			AdminGroup rootNode) {

		// The result is stored in m_createSucceeded as well as returned, so it can be read later
		// through isCreateSucceeded.
		m_createSucceeded=this.getUseJob()?
				createHierarchyUsingJob(hierarchy, rootNode):
				createHierarchySync(hierarchy, rootNode);
				return m_createSucceeded;
	}

	/**
	 * Asks em_admin_group.discard_hierarchy to remove the hierarchy, committing on success and
	 * rolling back on failure; the result is both returned and kept in m_discardResult.
	 */
	public boolean discardHierarchy()
	{
		final long beginTime = System.currentTimeMillis();
		long endTime = beginTime;
		Connection conn = null;
		CallableStatement cstmt = null;
		boolean retval = false;
		try
		{
			conn = EMExecutionContext.getExecutionContext().getConnection();
			String sql = "begin em_admin_group.discard_hierarchy; end;";
			cstmt = conn.prepareCall(sql);
			cstmt.execute();
			conn.commit();
			endTime = System.currentTimeMillis();
			retval = true;
			m_discardResult=true;
		}
		catch(SQLException se)
		{
			m_logger.severe("AdminGroupsCreationModel: Exception while discarding admin groups "+se.getMessage(),se);

			try
			{
				// conn is still null when getting the connection failed, so there is nothing to
				// roll back then.
				if (conn != null)
					conn.rollback();

			}
			catch(SQLException sse)
			{
				m_logger.severe("AdminGroupsCreationModel: Exception while rolling back admin groups discard"+sse.getMessage(),sse);
			}
			m_errorMessage = se.getMessage(); 
			retval = false;
			m_discardResult=false;
		}
		finally
		{
			try
			{
				// cstmt or conn is still null if the connection or prepareCall failed.
				if (cstmt != null)
					cstmt.close();
				if (conn != null)
					conn.close();
				// The timing is logged inside the same try as the closes, so if a close throws,
				// this line is skipped and only the warning is written.
				GroupSysPerfLogger perfLogger = GroupSysPerfLogger.getInstance();
				perfLogger.doPerfLog( "All Admin Groups", "composite",
						"Admin Groups Deletion", "Time taken to delete admin groups (backend) : " 
						+ (endTime-beginTime)/1000+" seconds");
			}
			catch(SQLException se)
			{
				m_logger.warning("AdminGroupsCreationModel: Exception while cleanup of discard "+se.getMessage());
			}
		}
		return retval;
	}

	public String getErrorMessage() {
		return this.m_errorMessage;
	}

	public void setErrorMessage(String message) {
		this.m_errorMessage = message;
	}


	/**
	 * Queues the job, marks its execution to be preserved and commits, all on the caller's
	 * connection; the caller closes that connection.
	 */
	private static void submitJobToQueue(Connection conn, Job job, String queueNames)
	throws SQLException 
	{
		final String SQL = "BEGIN MGMT_JOBS.submit_job_to_queue(?,?,?,?,?,?,?,?,?,?,?,?); END;";
		final String GUID_ARRAY_TYPE = "MGMT_JOB_GUID_ARRAY";

		String[] queueNamesArray = new String[] {queueNames};

		OracleCallableStatement stmt  = null;
		OracleCallableStatement stmt1  = null;

		try
		{
			stmt = JobEngine.createCallableStatement(conn, SQL);
			int bindIndex=1;
			
			// Position 1 is the thread name that createCallableStatement binds, so binding starts
			// at 2 and the twelve markers map to positions 2 to 13 here.
			bindIndex++;
			stmt.setString(bindIndex, job.getJobName());
			bindIndex++;
			JDBCUtil.setArray(conn, stmt, bindIndex, "SMP_EMD_STRING_ARRAY", queueNamesArray);
			bindIndex++;
			stmt.setString(bindIndex, job.getDescription());
			bindIndex++;
			stmt.setString(bindIndex, job.getJobType());
			bindIndex++;
			RepositorySerializer.setTargets(stmt, bindIndex, job.getTargetsList());
			bindIndex++;
			RepositorySerializer.setVariables(stmt, bindIndex, job.getVariablesList());
			bindIndex++;
			stmt.setString(bindIndex, null);
			bindIndex++;
			stmt.setInt(bindIndex, Job.SystemJobType.NORETRY.reposFormat());
			bindIndex++;
			JobCredRecord.bindArray(conn, stmt, bindIndex, job.getJobCredsList());
			bindIndex++;
			stmt.setString(bindIndex, job.getJobTargetType());
			bindIndex++;
			// Counting from the thread name at 1, this VARCHAR output is position 12, which is why
			// the job id is read with getString(12) after execution.
			stmt.registerOutParameter(bindIndex, Types.VARCHAR);
			bindIndex++;
			stmt.registerOutParameter(bindIndex, OracleTypes.ARRAY, GUID_ARRAY_TYPE);

			// Submit the job

			stmt.execute();

			// The job id returned by the submit call is stored on the Job so the preserve step
			// below can name it.
			job.setJobId(stmt.getString(12));

			// Preserve the job
			stmt1 = (OracleCallableStatement) conn.prepareCall(
			"BEGIN MGMT_JOB_ENGINE.preserve_execution(?,?); END;");
			stmt1.setString(1, job.getJobId());
			// Passes 1 to preserve_execution for the job just submitted; the commit then saves the
			// submit and this step together.
			stmt1.setInt(2,  1);
			stmt1.execute();

			// Now commit
			conn.commit();
		}
		finally
		{
			JDBCUtil.close(stmt);
			JDBCUtil.close(stmt1);
		}
	}

	/**
	 * Defaults to true; only a configured value of "no" or "false" in any case turns it off, and
	 * an unset property or any other text keeps jobs in use.
	 */
	public Boolean getUseJob()
	{	
		if(m_useJob==null)
		{
			ConfigManager cm = ConfigManager.getInstance();
			String strUseJob = cm.getProperty("use_job_to_create_admin_groups");
			m_useJob=true;
			if(strUseJob!=null && 
					("no".equalsIgnoreCase(strUseJob) ||
							"false".equalsIgnoreCase(strUseJob)))
			{
				m_useJob=false;		
			}
		}
		return m_useJob;
	}

	public void setUseJob(Boolean useJob)
	{
		this.m_useJob =  useJob;
	}

	/**
	 * Sends the same data as creation to get_members_count_for_preview and fills m_previewCount
	 * from its output; m_previewCount stays null when validation or the call fails.
	 */
	public boolean computeMembersCount(LinkedHashMap<String, ArrayList<PropertyValueRow>> hierarchy,
			AdminGroup root) {
		m_previewCount=null;
		Connection conn = null;
		CallableStatement cstmt = null;
		boolean retval = false;
		final HashMap<String, Integer> criteriaMap = new HashMap<String, Integer>();
		final LinkedHashMap<String, Integer> propertyIndexMap = new LinkedHashMap<String, Integer>();
		final ArrayList<String[]> pnpv = new ArrayList<String[]>();
		final ArrayList<String[]> propsListAL = new ArrayList<String[]>();
		final ArrayList<String> levelProperties = new ArrayList<String>();


		boolean valid = buildRequredDS(hierarchy, root, criteriaMap, propertyIndexMap, pnpv,
				propsListAL, levelProperties);

		if(!valid){
			m_computeSucceeded=false;
			return false;
		}

		String[][] pnpvArray = new String[pnpv.size()][];

		pnpvArray=pnpv.toArray(pnpvArray);	

		Object[][] propsTableArray = PropogateAdminGroupCommand.convertCommaSeparatedEntries(propsListAL);
		
		String[] levelPropsArray = new String[levelProperties.size()];
		levelPropsArray = levelProperties.toArray(levelPropsArray);

		// Cleared before the call so that any exception path leaves the flag false.
		m_computeSucceeded=false;
		try
		{
			conn = (Connection)EMExecutionContext.getExecutionContext().getConnection();		
			String sql = "begin em_admin_group.get_members_count_for_preview(?,?,?,?); end;";
			cstmt = conn.prepareCall(sql);
			cstmt.clearParameters();
			cstmt.setArray(1,JDBCUtil.getArray(conn,"EM_AG_HIERARCHY_TABLE", propsTableArray)); 
			cstmt.setArray(2,JDBCUtil.getArray(conn,"MGMT_TARGET_PROPERTY_LIST", pnpvArray)); 
			cstmt.setArray(3,JDBCUtil.getArray(conn,"MGMT_SHORT_STRING_ARRAY", levelPropsArray));
			// The fourth parameter returns an array of name and value structs, one per group.
			cstmt.registerOutParameter(4, OracleTypes.ARRAY, "SMP_EMD_NVPAIR_ARRAY");
			cstmt.execute();
			conn.commit();
			m_previewCount = new HashMap<String, Integer>();
			Array arr = cstmt.getArray(4);
			Object[] nvPairObjs = (Object[])arr.getArray();
			for(Object nvPairObj : nvPairObjs) {			
				// Each struct's first attribute is the group name and its second is the count as
				// text; text that does not parse, such as "n/a", is stored as 0.
				Object[] nvPair =   ((Struct)nvPairObj).getAttributes();
				String agName = ((String)nvPair[0]);
				Integer count = 0;
				try {
					count = Integer.parseInt((String)nvPair[1]);
				}catch(NumberFormatException nfe) {
					count = 0;
				}
				m_previewCount.put(agName, count);
			}
			retval = true;
			m_computeSucceeded=true;
		}
		catch(SQLException se)
		{
			m_logger.warning("Error while getting preview count for Admin Groups",se);
			m_errorMessage = se.getMessage(); 
			retval = false;
			m_computeSucceeded=false;
		}
		finally {
			JDBCUtil.close(conn,cstmt);
		}
		return retval;

	}
	/**
	 * @return the previewCount
	 */
	public HashMap<String, Integer> getPreviewCount() {
		return m_previewCount;
	}
	/**
	 * @param previewCount the previewCount to set
	 */
	public void setPreviewCount(HashMap<String, Integer> previewCount) {
		this.m_previewCount = previewCount;
	}
	/**
	 * Keys are property name, "|" and property value, each mapped to the short value; on an SQL
	 * error the rows read so far are returned and the message is kept in m_errorMessage.
	 */
	public HashMap<String, String> getShortNames()
	{
		Connection conn = null;
		Statement stmt = null;
		ResultSet rs = null;
		HashMap<String, String> hm = new HashMap<String, String>();
		try
		{
			conn = EMExecutionContext.getExecutionContext().getConnection();
			String sql = "SELECT property_name, property_value, property_short_val FROM em_admin_group_criteria";
			stmt=conn.createStatement();		
			stmt.execute(sql);
			rs = stmt.getResultSet();
			while(rs.next()) {
				String propertyName = rs.getString("property_name");
				String propertyValue = rs.getString("property_value");
				String shortValue = rs.getString("property_short_val");
				hm.put(propertyName+ "|"+propertyValue, shortValue);
			}
		}catch(SQLException se)
		{
			m_logger.warning("Error while getting Short values for properties",se);
			m_errorMessage = se.getMessage();
		}
		finally
		{
			JDBCUtil.close(conn,stmt,rs);
		}
		return hm;
	}
	/**
	 * @return the discardResult
	 */
	public boolean isDiscardResult() {
		return m_discardResult;
	}
	/**
	 * @param discardResult the discardResult to set
	 */
	public void setDiscardResult(boolean discardResult) {
		this.m_discardResult = discardResult;
	}
	/**
	 * @return the createSucceeded
	 */
	public boolean isCreateSucceeded() {
		return m_createSucceeded;
	}
	/**
	 * @param createSucceeded the createSucceeded to set
	 */
	public void setCreateSucceeded(boolean createSucceeded) {
		this.m_createSucceeded = createSucceeded;
	}
	/**
	 * @return the computeSucceeded
	 */
	public boolean isComputeSucceeded() {
		return m_computeSucceeded;
	}
	/**
	 * @param computeSucceeded the computeSucceeded to set
	 */
	public void setComputeSucceeded(boolean computeSucceeded) {
		this.m_computeSucceeded = computeSucceeded;
	}
	/**
	 * @return the m_creationInProgress
	 */
	public Boolean getCreationInProgress() {
		// The repository is asked once; the answer, including false after a failed query, is
		// cached until reset or setCreationInProgress clears it.
		if(m_creationInProgress == null)
			m_creationInProgress =  checkIfJobExists();
			return m_creationInProgress;
	}

	/**
	 * Reads the running-job count, the previous job id and its status in one call; as side effects
	 * it sets m_previousJobId and, when no job is running, m_unsuccessfulJobExists.
	 */
	private boolean checkIfJobExists() {
		boolean jobExists = false;
		Connection conn = null;
		OracleCallableStatement cstmt = null;
		ResultSet rs = null;
		try
		{
			conn = (Connection)EMExecutionContext.getExecutionContext().getConnection();
			String sql = "begin em_admin_group.get_existing_job_details(?,?,?); end;";
			cstmt = (OracleCallableStatement)conn.prepareCall(sql);
			cstmt.registerOutParameter(1,OracleTypes.NUMBER);
			cstmt.registerOutParameter(2,OracleTypes.VARCHAR);
			cstmt.registerOutParameter(3,OracleTypes.VARCHAR);
			cstmt.execute();
			// Any positive count means a creation job is still running.
			jobExists = cstmt.getInt(1)>0;
			m_previousJobId = cstmt.getString(2);
			if(!jobExists) {
				String status = cstmt.getString(3);
				// A status is unsuccessful only when it is non-blank and not "Succeeded" in any
				// case; a blank or null status means no earlier job and gives false.
				m_unsuccessfulJobExists = status!=null && !status.trim().equals("")
						&& !"Succeeded".equalsIgnoreCase(status);
			}
		}catch(SQLException se)
		{
			// On an error the method returns false, so creation is reported as not in progress and
			// the other job fields keep their earlier values.
			m_logger.warning("Exception occured while checking if admin group creation is in progress",se);
		}
		finally
		{
			JDBCUtil.close(conn,cstmt,rs);
		}
		return jobExists;
	}
	/**
	 * @param creationInProgress the m_creationInProgress to set
	 */
	public void setCreationInProgress(Boolean creationInProgress) {
		this.m_creationInProgress = creationInProgress;
	}
	/**
	 * @return the unsuccessfulJobExists
	 */
	public Boolean getUnsuccessfulJobExists() {
		return m_unsuccessfulJobExists;
	}
	/**
	 * @param unsuccessfulJobExists the unsuccessfulJobExists to set
	 */
	public void setUnsuccessfulJobExists(Boolean unsuccessfulJobExists) {
		this.m_unsuccessfulJobExists = unsuccessfulJobExists;
	}
	/**
	 * @return the previousJobId
	 */
	public String getPreviousJobId() {
		return m_previousJobId;
	}
	/**
	 * @param previousJobId the previousJobId to set
	 */
	public void setPreviousJobId(String previousJobId) {
		this.m_previousJobId = previousJobId;
	}
	
	public void setFlowName(String flowName) {
		this.flowName = flowName;
		
		
	}
	public String getFlowName() {
		return this.flowName;
	}
}
