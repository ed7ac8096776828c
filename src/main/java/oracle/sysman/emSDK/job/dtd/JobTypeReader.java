package oracle.sysman.emSDK.job.dtd;

import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleResultSet;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.creds.CredException;
import oracle.sysman.emSDK.creds.CredRowRecord;
import oracle.sysman.emSDK.creds.CredentialManager;
import oracle.sysman.emSDK.job.model.CredentialData;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Log4jConfigurator;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.emdrep.jobs.cred.CredentialUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

public class JobTypeReader {

	private static final Logger s_log = Logger.getLogger(JobTypeReader.class);

	private Connection m_conn;
	private String m_jobID;
	private String m_jobName;
	private String m_jobOwner;
	private String m_jobTypeName;
	private String m_jobTypeId;
	private int m_majorVersion;
	private int m_minorVersion1;
	private int m_minorVersion2;
	private JobType m_jobType;
	private Map m_stepMap; // maps steps names to job step objects

	/**
	 * Construct JobType from multi-task jobID
	 * 
	 * @param conn
	 * @param jobID
	 * @return
	 * @throws SQLException
	 */
	public static JobType createMultiTaskJobType(Connection conn, String jobID) throws SQLException {

		JobTypeReader jtr = new JobTypeReader(conn, jobID, true);
		return jtr.getJobType();

	}

	/**
	 * Construct JobType from Job Name and Owner.
	 * 
	 * @param conn
	 * @param jobName
	 * @param jobOwner
	 * @return
	 * @throws SQLException
	 */
	public static JobType createMultiTaskJobType(Connection conn, String jobName, String jobOwner) throws SQLException {

		JobTypeReader jtr = new JobTypeReader(conn, jobName, jobOwner);
		return jtr.getJobType();

	}

	public static JobType createJobType(Connection conn, String jobTypeName) throws SQLException {

		JobTypeReader jtr = new JobTypeReader(conn, jobTypeName);
		return jtr.getJobType();

	}

	public static JobType createJobType(Connection conn, String jobTypeName, int majorVersion, int minorVersion1, int minorVersion2)
			throws SQLException {

		JobTypeReader jtr = new JobTypeReader(conn, jobTypeName, majorVersion, minorVersion1, minorVersion2);
		return jtr.getJobType();

	}

	private JobTypeReader(Connection conn, String jobTypeName) throws SQLException {

		// use default values for major, minor_1, and minor_2
		init(conn, null, null, null, jobTypeName, 1, 0, 1);

		constructJobType();

	}

	private JobTypeReader(Connection conn, String jobTypeName, int majorVersion, int minorVersion1, int minorVersion2)
			throws SQLException {

		init(conn, null, null, null, jobTypeName, majorVersion, minorVersion1, minorVersion2);

		constructJobType();

	}

	/**
	 * The boolean only tells this constructor apart from the one taking a job name; its value is
	 * ignored.
	 */
	private JobTypeReader(Connection conn, String jobID, boolean dummy) throws SQLException {

		// use default values for major, minor_1, and minor_2; a value won't be
		// needed
		// as the multi-task's job type is not derived from a job type but is
		// derived
		// from the multi-task itself.
		init(conn, jobID, null, null, null, 1, 0, 1);

		constructJobType();

	}

	private JobTypeReader(Connection conn, String jobName, String jobOwner) throws SQLException {

		// use default values for major, minor_1, and minor_2. We can use the
		// default values
		// as we are getting the multi-task and not the job type they are
		// instances of..
		init(conn, null, jobName, jobOwner, null, 1, 0, 1);

		constructJobType();

	}

	private void init(Connection conn, String jobID, String jobName, String jobOwner, String jobTypeName, int majorVersion,
			int minorVersion1, int minorVersion2) {

		m_conn = conn;
		m_jobID = jobID;
		m_jobName = jobName;
		m_jobOwner = jobOwner;
		m_jobTypeName = jobTypeName;
		m_majorVersion = majorVersion;
		m_minorVersion1 = minorVersion1;
		m_minorVersion2 = minorVersion2;
		m_jobType = null;
		m_stepMap = new HashMap();

	}

	private JobType getJobType() {

		return m_jobType;

	}

	private void constructJobType() throws SQLException {

		OracleCallableStatement typeInfoStmt = null;
		ResultSet typeInfoRS = null;
		ResultSet execPlanRS = null;
		ResultSet credsInfoRS = null;

		try {
			// Exactly one of jobID, the jobName and jobOwner pair, or jobTypeName is non-null,
			// depending on which factory was used; the procedure chooses its lookup from that.
			typeInfoStmt = (OracleCallableStatement) m_conn.prepareCall(s_getJobTypeInfo);
			typeInfoStmt.setString(1, m_jobID);
			typeInfoStmt.setString(2, m_jobName);
			typeInfoStmt.setString(3, m_jobOwner);
			typeInfoStmt.setString(4, m_jobTypeName); // initially an IN
														// parameter
			typeInfoStmt.registerOutParameter(4, java.sql.Types.VARCHAR);
			// Cursor for multi-task job type info
			typeInfoStmt.registerOutParameter(5, OracleTypes.CURSOR);
			// Cursor for execution plan
			typeInfoStmt.registerOutParameter(6, OracleTypes.CURSOR);
			// Cursor for credential source info both from direct values and
			// from the rep
			typeInfoStmt.registerOutParameter(7, OracleTypes.CURSOR);
			typeInfoStmt.execute();

			// Parameter 4 is both IN and OUT. For multi-task lookups it is passed as null and
			// comes back holding the job type name, which the nested-target query uses later.
			m_jobTypeName = typeInfoStmt.getString(4);// fetch out the job type
														// name
			typeInfoRS = (ResultSet) typeInfoStmt.getCursor(5);
			execPlanRS = (ResultSet) typeInfoStmt.getCursor(6);
			credsInfoRS = (ResultSet) typeInfoStmt.getCursor(7);
			// Build multi-task job type info
			constructTypeInfo(typeInfoRS);
			// Build credentials info from the REP. We get the
			// actual values in the execution plan
			constructCredsInfo(credsInfoRS);
			// Build execution plan with credentials from rep included
			constructExecPlan(execPlanRS);

		} finally {

			// Result sets from the OUT cursors are closed before the statement that produced them.
			JDBCUtil.close(execPlanRS);
			JDBCUtil.close(typeInfoRS);
			JDBCUtil.close(credsInfoRS);
			JDBCUtil.close(typeInfoStmt);

		}
	}

	/**
	 * Build CredsInfo for the multi-task job. The multi-task returns the
	 * direct values in the execution plan. This method reads the step cred
	 * names and a GUID which can be used to look up the source of the other
	 * credential values.
	 * 
	 * @param rs
	 * @throws SQLException
	 */
	private void constructCredsInfo(ResultSet rs) throws SQLException {

		if (rs != null) {
			while (rs.next()) {
				if (m_credsMap == null) {
					m_credsMap = new HashMap<String, CredentialData>();
				}
				String multiTaskUsage = rs.getString("multi_task_usage");
				String taskName = rs.getString("task_name");
				String taskUsage = rs.getString("task_usage");
				String targetName = rs.getString("task_target_name");
				String targetType = rs.getString("task_target_type");
				String credRefGuid = rs.getString("task_cred_ref");
				if (LangUtil.isEmpty(targetName)) {
					targetName = null;
				}
				// Rows without a target type are skipped entirely; an empty target name is
				// normalized to null before the JobTarget is built.
				if (LangUtil.isEmpty(targetType)) {
					if (s_log.isFinestEnabled()) {
						s_log.finest("Empty credential data row encountered. Job ID " + m_jobID);
					}
					continue;
				}
				JobTarget target = new JobTarget(targetName, targetType);
				if (s_log.isFinestEnabled()) {
					StringBuilder buffer = new StringBuilder();
					buffer.append("Multi-Task [");
					buffer.append(m_jobName);
					buffer.append(':');
					buffer.append(m_jobOwner);
					buffer.append("] JobID [");
					buffer.append(m_jobID);
					buffer.append("] jobType [");
					buffer.append(m_jobTypeName);
					buffer.append("] JobTypeID [");
					buffer.append(m_jobTypeId);
					buffer.append("]\n");
					buffer.append("Multi-Task Cred_Usage [");
					buffer.append(multiTaskUsage);
					buffer.append("] Step Name [");
					buffer.append(taskName);
					buffer.append("] Step Cred Usage [");
					buffer.append(taskUsage);
					buffer.append("] Target [");
					buffer.append(target.toString());
					buffer.append("] Cred Ref [");
					buffer.append(credRefGuid);
					buffer.append("]\n");
					s_log.finest("Multi-Task Credential Info Read : " + buffer.toString());
				}
				// Rows for the same task name are merged into one CredentialData, so a task can
				// carry several target/usage entries.
				CredentialData credData = m_credsMap.get(taskName);
				if (credData == null) {
					credData = new CredentialData();
				}
				EMSecurityContext ctx = EMSecurityContext.getSecurityContext();
				EMCredentialReference ref = null;
				// Any failure resolving the reference, including a credential that no longer
				// exists, is logged and recorded with a null reference, so the task keeps its
				// usage entry instead of failing the read.
				try {
					ref = CredentialUtil.getEMCredentialReferenceByGUID(ctx, credRefGuid);
				} catch (Throwable e) {
					// removed credential, added below with a null reference.
					ref = null;
					s_log.warning("Unable to retrieve credential from repository.", e);
				}
				credData.addCredential(target, taskUsage, ref);
				m_credsMap.put(taskName, credData);

			}
		}

	}

	/**
	 * Construct the multi-task's job type info
	 * 
	 * @param rs
	 * @throws SQLException
	 */
	private void constructTypeInfo(ResultSet rs) throws SQLException {

		// Only the first row is used. When no row comes back m_jobType stays null, so the later
		// TargetList, ParameterList and StepSet constructors receive null.
		if (rs.next()) {
			String name = rs.getString("job_type");
			String metaVersion = rs.getString("version");
			boolean agentBound = rs.getBoolean("agent_bound");
			boolean editable = rs.getBoolean("editable");
			boolean restartable = rs.getBoolean("restartable");
			boolean suspendable = rs.getBoolean("suspendable");

			m_jobType = new JobType(metaVersion, name, agentBound, editable, restartable, suspendable);

			rs.getString("default_target_type");
			boolean singleTarget = rs.getBoolean("single_target");
			m_jobTypeId = rs.getString("job_type_id");
			// The versions read here replace the defaults passed to init, so the 1/0/1 defaults
			// only matter until this row is read.
			m_majorVersion = rs.getInt("major_version");
			m_minorVersion1 = rs.getInt("minor_version1");
			m_minorVersion2 = rs.getInt("minor_version2");

			// define jobType single target mode with its allowed target
			// type
			if (singleTarget) {

				String targetType = null;
				PreparedStatement singleTargetTypeStmt = null;
				ResultSet singleTargetTypeRS = null;

				try {
					singleTargetTypeStmt = m_conn.prepareStatement(s_getSingleTargetType);
					singleTargetTypeStmt.setString(1, m_jobTypeId);
					singleTargetTypeRS = singleTargetTypeStmt.executeQuery();
					if (singleTargetTypeRS.next()) {
						targetType = singleTargetTypeRS.getString("single_target_type");
					}

					// When single-target is set but no type row exists, the job type is left
					// without any single-target setting at all, rather than explicitly set to
					// false.
					if (targetType != null) {
						m_jobType.setSingleTarget(true, new String[] { targetType }, null);
					}
				} finally {

					JDBCUtil.close(singleTargetTypeStmt, singleTargetTypeRS);

				}

			}

			else
				m_jobType.setSingleTarget(false, null, null);
		}

	}

	/**
	 * Construct the execution plan and include any credentials that have been
	 * overridden by the Job type. This includes task level credential overrides
	 * as well as those defined for the whole job type.
	 * 
	 * @param rs
	 * @throws SQLException
	 */
	private void constructExecPlan(ResultSet rs) throws SQLException {

		int stepNameIndex = rs.findColumn("step_name");
		int stepTypeIndex = rs.findColumn("step_type");
		int nestedJobTypeIndex = rs.findColumn("nested_job_type");
		int nestedJobTargetTypeIndex = rs.findColumn("nested_job_target_type");
		int incomingEdgeTypeIndex = rs.findColumn("incoming_edge_type");
		int originStepNameIndex = rs.findColumn("origin_step_name");
		int originStepTypeIndex = rs.findColumn("origin_step_type");
		int iterateParamIndex = rs.findColumn("iterate_param");
		int stepsetNameIndex = rs.findColumn("stepset_name");
		int stepsetStatusIndex = rs.findColumn("stepset_status");
		int commandNameIndex = rs.findColumn("command_name");
		int allTargetsIndex = rs.findColumn("all_targets");
		int flattenedTargetsIndex = rs.findColumn("flattened_targets");

		String flatStepsetName = null;
		int flatIncomingEdgeType = -1;
		String flatOriginStepName = null;
		int flatOriginStepType = -1;

		while (rs.next()) {

			String stepName = rs.getString(stepNameIndex);
			int stepType = rs.getInt(stepTypeIndex);
			String nestedJobType = rs.getString(nestedJobTypeIndex);
			String nestedJobTargetType = rs.getString(nestedJobTargetTypeIndex);
			int incomingEdgeType = rs.getInt(incomingEdgeTypeIndex);
			String originStepName = rs.getString(originStepNameIndex);
			int originStepType = rs.getInt(originStepTypeIndex);
			String iterateParam = rs.getString(iterateParamIndex);
			String stepsetName = rs.getString(stepsetNameIndex);
			String stepsetStatus = rs.getString(stepsetStatusIndex);
			rs.getString(commandNameIndex);
			boolean allTargets = rs.getBoolean(allTargetsIndex);
			rs.getBoolean(flattenedTargetsIndex);

			StepSet parent = null;

			// Parents and origins are looked up by name among entities already built, so the
			// cursor must list every stepset before the rows that reference it; otherwise the
			// lookup yields null.
			if (stepsetName != null)
				parent = (StepSet) getEntity(stepsetName);

			SchedulableEntity origin = null;

			if (originStepName != null)
				origin = getEntity(originStepName);

			// Only stepset kinds 6, 2 and 12 and nested-job kind 7 are handled; any other step
			// type aborts the whole read with an SQLException instead of producing a partial plan.
			if (stepType != 6 && stepType != 12
					&& stepType != 2 && stepType != 7) {
				s_log.warning("unexpected step type found " + stepType, new Object[0]);
				throw new SQLException("unexpected step type found " + stepType);
			}

			SchedulableEntity curEntity = null;

			// A type 12 row creates no entity. Its parent, incoming edge and origin are held in
			// the flat* fields and applied to the next job row, so later edges never point at the
			// endpoint itself.
			if (stepType == 12) {
				// parallel endpoint step type, allowing parallel edges
				// to
				// only reference entities other than the actual parallel endpoint
				// stepset.
				// make note of data needed from this step and apply it to the
				// next step
				// as if this step never existed. this allows the behavior
				// already
				// defined by the api to be maintained.
				flatStepsetName = stepsetName;
				flatIncomingEdgeType = incomingEdgeType;
				flatOriginStepName = originStepName;
				flatOriginStepType = originStepType;
				continue;
			} else if (stepType == 6 && originStepName != null
					&& originStepName.equalsIgnoreCase(stepName) && originStepType == 12) {
				// when creating iterative parallel stepsets, two entries will
				// appear in the plan table.
				// a normal stepset row will appear as well as a phantom endpoint
				// row that defines an edge
				// to the iterative parallel stepset.
				// note: it may be possible for this condition to occur if nested
				// plans are allowed
				// to have parallel endpoint edges between themselves. an
				// iterative parallel stepset
				// can not be at the beginning of a nested plan UNLESS an outer
				// stepset is used.
				// ie: serial/(itpl)serial/...

				// simply ignore this phantom row, but only in very specific
				// circumstances -
				// when the stepset row comes across as a stepset with parent
				// info, and incoming edge info
				// and that edge is to the phantom entry.
				// later rows will reference it as a parallel edge to connect to
				// the outer
				// stepset.
				if (s_log.isFinestEnabled()) {
					s_log.finest("JobTypeReader: skipping iterative parallel stepset entry, step=" + stepName);
				}
				continue;

			} else if (stepType == 2 && stepsetName != null && stepsetName.equalsIgnoreCase(stepName)
					&& originStepType == 6) {
				// this special case is for detection of the entry when a serial
				// stepset is
				// creating within an iterative parallel stepset. Similar to the
				// above iterative
				// parallel stepset example above in that a duplicate set of
				// data is appearing,
				// the phantom parent stepset (serial type) having to be skipped
				// and this time
				// using the origin step type of the connected edge to keep the
				// serial stepset
				// from getting created.
				if (s_log.isFinestEnabled()) {
					s_log.finest("JobTypeReader: skipping serial stepset within itpl stepset entry, step=" + stepName);
				}
				continue;

			} else if (stepType == 7) {

				// A parent or origin held over from a preceding type 12 row takes precedence over
				// the values read from this row, and is consumed here so it cannot leak into later
				// rows.
				if (flatStepsetName != null) {
					parent = (StepSet) getEntity(flatStepsetName);
					flatStepsetName = null;
				}

				if (flatOriginStepName != null) {
					origin = getEntity(flatOriginStepName);
					flatOriginStepName = null;
					flatOriginStepType = -1;
				}

				TargetList targets = null;

				if (allTargets) {
					targets = new TargetList(m_jobType, true);
				}

				else {
					targets = new TargetList(m_jobType);
					// get task targets
					OracleCallableStatement taskTargetStmt = null;

					try {
						taskTargetStmt = (OracleCallableStatement) m_conn.prepareCall(s_getTaskTargets);
						taskTargetStmt.setString(1, m_jobID);
						taskTargetStmt.setString(2, m_jobName);
						taskTargetStmt.setString(3, m_jobOwner);
						taskTargetStmt.setString(4, m_jobTypeName);
						taskTargetStmt.setString(5, stepName);
						taskTargetStmt.registerOutParameter(6, OracleTypes.ARRAY, "MGMT_JOB_VECTOR_PARAMS");
						taskTargetStmt.registerOutParameter(7, OracleTypes.ARRAY, "MGMT_JOB_VECTOR_PARAMS");
						taskTargetStmt.execute();
						ARRAY targetNamesArr = (ARRAY) taskTargetStmt.getARRAY(6);
						String[] targetNames = new String[] {};

						if (targetNamesArr != null) {
							targetNames = (String[]) targetNamesArr.getArray();
						}

						ARRAY targetTypesArr = (ARRAY) taskTargetStmt.getARRAY(7);
						String[] targetTypes = new String[] {};

						if (targetTypesArr != null) {
							targetTypes = (String[]) targetTypesArr.getArray();
						}

						// Names and types are paired by index, so the types array must be at least
						// as long as the names array. If only the types array is null, the loop
						// throws ArrayIndexOutOfBoundsException for the first name.
						for (int idx = 0; idx < targetNames.length; idx++) {
							Target curTarget = new Target(targetNames[idx], targetTypes[idx]);
							targets.addTgt(curTarget);
						}

					} finally {

						JDBCUtil.close(taskTargetStmt);

					}
				}

				// get task parameters
				ParameterList params = new ParameterList(m_jobType);
				PreparedStatement taskParamStmt = null;
				OracleResultSet taskParamRS = null;

				try {
					taskParamStmt = m_conn.prepareStatement(s_getTaskParams);
					taskParamStmt.setString(1, m_jobTypeId);
					taskParamStmt.setString(2, stepName);
					taskParamRS = (OracleResultSet) taskParamStmt.executeQuery();

					while (taskParamRS.next()) {
						String paramName = taskParamRS.getString(1);
						// this isn't the best type conversion as there are a
						// set
						// of hardcoded values that are statically defined with
						// jobtypebaseClass.
						int paramType = taskParamRS.getInt(2);
						Parameter curParam = null;
						// Parameter type 1 is scalar (column 3), 0 is vector (column 4) and 2
						// carries no value; any other type is silently dropped.
						if (paramType == 1) {
							String scalarValue = taskParamRS.getString(3);

							curParam = new Parameter(paramName, scalarValue);

						} else if (paramType == 0) {
							ARRAY paramArr = (ARRAY) taskParamRS.getARRAY(4);
							// A vector parameter with a null array column throws
							// NullPointerException here.
							String[] paramValues = (String[]) paramArr.getArray();

							curParam = new Parameter(paramName, paramValues);

						} else if (paramType == 2) {
							curParam = new Parameter(paramName);
						}

						if (curParam != null)
							params.addParameter(curParam);
					}

				} finally {

					JDBCUtil.close(taskParamStmt, taskParamRS);
				}

				// get task overridden credentials including the set and
				// column
				// info
				OverrideCreds overrideCreds = null;
				PreparedStatement taskCredStmt = null;
				ResultSet taskCredRS = null;

				try {
					taskCredStmt = m_conn.prepareStatement(s_getTaskOverrideCreds);
					taskCredStmt.setString(1, m_jobTypeId);
					taskCredStmt.setString(2, stepName);
					taskCredRS = taskCredStmt.executeQuery();

					while (taskCredRS.next()) {
						String targetName = taskCredRS.getString(1);
						String targetType = taskCredRS.getString(2);
						taskCredRS.getString(3);
						String credSetName = taskCredRS.getString(4);
						String credID = taskCredRS.getString(5);
						String pdpData = taskCredRS.getString(6);

						CredSet curCredSet = new CredSet(credSetName, targetName, targetType);
						// A CredException while reading PDP data is logged, and the set is still
						// added, just without PDP values.
						try {
							CredentialManager crdm = CredentialManager.getInstance();
							CredRowRecord[] pdprows = crdm.getPdpValues(pdpData);
							curCredSet.setPdpValues(pdprows);
						} catch (CredException e) {
							// pdp values are left unset
							s_log.warning("Unable to read PDP values for credential set " + credSetName, e);
						}

						// get the column name and value for the cred set
						PreparedStatement credValuesStmt = null;
						ResultSet credValuesRS = null;

						try {
							credValuesStmt = m_conn.prepareStatement(s_getTaskCredValues);
							credValuesStmt.setString(1, credID);
							credValuesRS = credValuesStmt.executeQuery();
							List credRows = new ArrayList();

							while (credValuesRS.next()) {
								String credName = credValuesRS.getString(1);
								String credValue = credValuesRS.getString(2);
								CredSetColumn csCol = new CredSetColumn(credName, credValue);
								credRows.add(csCol);
							}

							// Column values are attached only when at least one row is read; a
							// credential with no columns keeps its set without values, while
							// the set itself is still added to the overrides.
							if (credRows != null && credRows.size() > 0) {
								CredSetColumn[] colArr = new CredSetColumn[credRows.size()];
								colArr = (CredSetColumn[]) credRows.toArray(colArr);
								curCredSet.setValues(colArr);
							}

							if (overrideCreds == null)
								overrideCreds = new OverrideCreds();

							overrideCreds.addCredSet(curCredSet);

						} finally {

							JDBCUtil.close(credValuesStmt, credValuesRS);
						}

					}

				} finally {

					JDBCUtil.close(taskCredStmt, taskCredRS);
				}

				if (s_log.isFinestEnabled()) {
					s_log.finest("JobTypeReader: creating nested job " + stepName);
				}

				Job curJob = new Job(m_jobType, parent, stepName, stepType, params, targets);
				curJob.setNestJobType(nestedJobType);
				curJob.setTargetType(nestedJobTargetType);

				if (overrideCreds != null)
					curJob.setOverrideCreds(overrideCreds);

				// Credentials are attached only when the map holds an entry; a step with no entry
				// gets setJobCredentials(null).
				if ((m_credsMap != null) && !m_credsMap.isEmpty()) {
					curJob.setJobCredentials(m_credsMap.get(stepName));
				}

				curEntity = curJob;

			} else {

				if (s_log.isFinestEnabled()) {
					s_log.finest("JobTypeReader: creating stepset " + stepName);
				}

				curEntity = new StepSet(m_jobType, parent, stepName, stepType);

			}
			// since various step types may contain this value, perform
			// this block of code on the resulting step if one was
			// successfully
			// created from the above code.
			if (stepType == 6 && iterateParam != null) {
				((StepSet) curEntity).setIterateParams(iterateParam, null, true);
			}

			if (stepsetStatus != null) {
				((StepSet) curEntity).setStepsetStatus(stepsetStatus);
			}

			// workaround for not allowing parallel endpoint to be
			// referenced within an edge.
			if (flatIncomingEdgeType != -1) {
				// A pending edge type from a skipped type 12 row replaces this row's own edge
				// type. It is reset to -1 after the switch, so it applies to exactly one entity.
				incomingEdgeType = flatIncomingEdgeType;
			}

			// An edge type of -1 marks the plan's root and is cast to StepSet; a job row arriving
			// with -1 would throw ClassCastException. Types 7, 8 and 9 need an origin already read
			// from an earlier row, or a null origin is passed.
			switch (incomingEdgeType) {
			case -1:
				m_jobType.setFirstStepSet((StepSet) curEntity);
				break;

			case 1:
			case 2:
			case 6:
				curEntity.setImplicitEdge();
				break;

			case 7:
				curEntity.setSuccessOfEntity(origin);
				break;

			case 8:
				curEntity.setFailureOfEntity(origin);
				break;

			case 9:
				curEntity.setAbortOfEntity(origin);
				break;

			default:
				s_log.warning("unexpected incoming edge type " + incomingEdgeType, new Object[0]);
				throw new SQLException("unexpected incoming edge type " + incomingEdgeType);
			}

			flatIncomingEdgeType = -1;

			if (curEntity != null)
				putEntity(stepName, curEntity);
		}
	}

	private SchedulableEntity getEntity(String stepName) {

		return (SchedulableEntity) m_stepMap.get(stepName);
	}

	private void putEntity(String stepName, SchedulableEntity entity) {

		// The first entity stored under a name wins; later rows with the same step name are not
		// stored, so lookups still return the first.
		SchedulableEntity curEntity = (SchedulableEntity) m_stepMap.get(stepName);

		if (curEntity == null)
			m_stepMap.put(stepName, entity);
	}

	public static void main(String[] args) {

		if (args.length < 6) {

			System.err.println("usage: java JobTypeReader repHost repPort repSid repUser repPassword jobId");
			System.exit(1);
		}

		String repHost = args[0];
		String repPort = args[1];
		String repSid = args[2];
		String repUser = args[3];
		String repPassword = args[4];
		String jobId = args[5];

		try {

			Log4jConfigurator.instance().addBasicConsoleLogging();

			Class.forName("oracle.jdbc.OracleDriver");

			String connectString = "jdbc:oracle:thin:@" + repHost + ":" + repPort + ":" + repSid;

			Connection conn = DriverManager.getConnection(connectString, repUser, repPassword);
			JobType jobType = JobTypeReader.createMultiTaskJobType(conn, jobId);

			// The output file is named after the job type name in lower case, written to the
			// current directory.
			XmlPrintWriter xpw = new XmlPrintWriter(new FileOutputStream(jobType.getName().toLowerCase() + ".xml"));

			jobType.printXml(xpw);
			xpw.flush();
			xpw.close();

		} catch (Exception ex) {
			System.err.println("caught exception ex " + ex.toString());
			ex.printStackTrace();
			System.exit(2);
		}
	}

	/**
	 * Stays null when the credentials cursor returns no usable rows; readers check for null before
	 * use.
	 */
	private Map<String, CredentialData> m_credsMap = null;

	private static final String s_getJobTypeInfo = "BEGIN MGMT_JOB_ENGINE.get_multi_task_job_type_info(?, ?, ?, ?, ?, ?, ?); END;";
	private static final String s_getSingleTargetType = "select single_target_type from mgmt_job_single_target_types where job_type_id=hextoraw(?)";
	private static final String s_getTaskTargets = "BEGIN MGMT_JOB_ENGINE.get_nested_job_targets(?, ?, ?, ?, ?, ?, ?); END;";
	/**
	 * A target name stored as '<0>' is returned as null.
	 */
	private static final String s_getTaskOverrideCreds = "select decode(target_name, '<0>', null, target_name), target_type, container_location, credential_set_name, credential_guid,pdp_data from mgmt_nested_job_cred_info where job_type_id=hextoraw(?) and nested_job_name=? ";
	private static final String s_getTaskCredValues = "select credential_set_column, decode(credential_value, null, null, em_crypto.decrypt(credential_value)) from mgmt_credentials2 where credential_guid = hextoraw(?)";
	private static final String s_getTaskParams = "select param_name, parameter_type, EM_JOB_UTIL.decrypt_scalar(encrypted, scalar_value), EM_JOB_UTIL.decrypt_vector(encrypted, vector_value) from mgmt_job_step_params where job_type_id=hextoraw(?) and step_name=? order by param_name";
}
