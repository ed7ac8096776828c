/*
 * Manages entity actions against repository tables. It reads action definitions and their mapped
 * executables, and submits an action in one transaction: it records an operation entry, submits
 * the job through the executable's processor, inserts one execution row per entity and registers a
 * status callback. It also reads execution history and, by submission GUID, deletes, cancels,
 * suspends, resumes and reschedules executions, keeping the STATUS, START_DATE and IS_ARCHIVED
 * columns of CFW_ENTITY_OP_EXECUTION in step. Most methods take their connection from the thread's
 * CfwContext. Methods that open their own transaction save the caller's auto-commit flag and
 * restore it afterwards.
 */
package oracle.sysman.cfw.core.model.impl.action;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.sql.Array;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.cfw.core.model.CfwCoreModelUtil;
import oracle.sysman.cfw.core.model.api.executable.ExecutableProcessor;
import oracle.sysman.cfw.core.model.api.executable.ExecutableProcessorFactory;
import oracle.sysman.cfw.core.model.impl.characteristic.CharacteristicUtil;
import oracle.sysman.cfw.core.model.impl.entity.CfwEntityInfoExt;
import oracle.sysman.cfw.core.model.impl.executable.ExecutableImpl;
import oracle.sysman.cfw.metadata.parser.pojo.EntityActionParser;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwAction;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionConfiguration;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionContext;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionManager;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionStatus;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionStatusEnum;
import oracle.sysman.emInternalSDK.cfw.core.action.OperationDetails;
import oracle.sysman.emInternalSDK.cfw.core.characteristic.instance.Characteristic;
import oracle.sysman.emInternalSDK.cfw.core.common.CfwExecutableOperationInfo;
import oracle.sysman.emInternalSDK.cfw.core.common.Localizable;
import oracle.sysman.emInternalSDK.cfw.core.common.OperationContext;
import oracle.sysman.emInternalSDK.cfw.core.common.OperationResult;
import oracle.sysman.emInternalSDK.cfw.core.common.OperationStatus;
import oracle.sysman.emInternalSDK.cfw.core.common.rsc.LocalizableString;
import oracle.sysman.emInternalSDK.cfw.core.common.rsc.LocalizeUtil;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntity;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwGenericEntity;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwManagedEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.entity.EntityIdentifier;
import oracle.sysman.emInternalSDK.cfw.core.entity.EntityIdentifierImpl;
import oracle.sysman.emInternalSDK.cfw.core.executable.Executable;
import oracle.sysman.emInternalSDK.cfw.core.executable.ExecutableType;
import oracle.sysman.emInternalSDK.cfw.core.executable.ResourceProviderLookupCharacteristics;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestAction;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestException;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProvider;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProviderManager;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProviderManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.security.PrivilegesUtil;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplate;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplateConfiguration;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueDescriptor;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueHolder;
import oracle.sysman.emInternalSDK.cfw.service.util.CfwDateUtil;
import oracle.sysman.emInternalSDK.core.ppc.job.PpcInternalJobManager;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.exception.ValidationException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sch.TimeZoneInfo;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.cfw.core.common.LocalizableImpl;
import oracle.sysman.sdkImpl.cfw.core.util.CfwSavedExecData;

/**
 * Supplies the CfwActionManager operations; the delete, suspend, resume and reschedule paths call
 * the validate methods it inherits before acting on an execution.
 */
public class CfwActionManagerImpl extends ActionValidator implements
		CfwActionManager {

	private final static Logger logger = Logger
			.getLogger(CfwActionManagerImpl.class);

	/**
	 * Bundle name passed with every message key to the LocalizeUtil and LocalizableString lookups
	 * in this class.
	 */
	private final String RESOURCE_BUNDLE_FILE = "";

	/**
	 * Constant key used as the description of the executionId configuration variable that
	 * processSubmission sets.
	 */
	private final static String PARAM_EXECUTION_ID_DESCRIPTION = "DESCRIPTION";

	/**
	 * Update configuraiton Guids.
	 * 
	 * @param cfwActionContext
	 * @param serviceType
	 */
	protected void updateConfigGuids( //NOPMD
			CfwActionContext cfwActionContext, CfwEntityType serviceType) { 
		// One batch entry is added per associated entity. Entries share the saved configuration
		// GUID, name, operation id and entity type, and differ only in ENTITY_ID, so every entity
		// row of the operation ends up pointing at the same saved configuration.
		String updateStatement = "update cfw_entity_op_details set "
				+ "CONFIG_GUID=?, CONFIG_NAME =? where ENTITY_ID = ?"
				+ " and ENTITY_TYPE=? and OP_ID = ?";
		// The connection belongs to CfwContext and stays open; only the statement is closed in the
		// finally block.
		Connection conn = CfwContext.getContext().getConnection();
		PreparedStatement ps = null;

		try {
			ps = conn.prepareStatement(updateStatement);
			for (EntityIdentifier entityIdentifier : cfwActionContext
					.getAssociatedEntities()) {
				ps.setString(1, cfwActionContext.getOperationDetails()
						.getConfiguration().getSaveConfigurationGuid());
				ps.setString(2, cfwActionContext.getOperationDetails()
						.getConfiguration().getName());
				ps.setString(3, entityIdentifier.getKey());
				ps.setString(4, serviceType.getType());
				ps.setLong(5, cfwActionContext.getOperationDetails()
						.getOperationId());
				ps.addBatch();
			}
			// SQL errors are logged and not rethrown.
			ps.executeBatch();
		} catch (SQLException e) {
			logger.warning("SQL Exception while updating the configuration guids", e);
		} finally {
			JDBCUtil.close(ps);
		}
	}

	@Override
	
	public CfwAction getAction(final String entityName, final CfwEntityType entityType,
			final String actionInternalName) throws CfwException {
		CfwEntityInfo summary = new CfwEntityInfoExt(null,entityName);
		CfwEntity entity = new CfwGenericEntity(entityType, summary);
		List<CfwAction> actionList = getActionList(entity, actionInternalName);
		if (actionList != null && !actionList.isEmpty()) {
			return actionList.get(0);
		}
		return null;
	}

	/**
	 * Builds a one-element identifier list, keyed by the managed entity's id turned into a string
	 * (id 42 gives key "42"); the target GUID is used only when the id is null.
	 */
	protected List<EntityIdentifier> getAssociatedEntity(CfwManagedEntityInfo managedEntityInfo) {
		List<EntityIdentifier> list = new LinkedList<EntityIdentifier>();
		EntityIdentifier info = null;
		if (managedEntityInfo.getId() != null) {
			info = new EntityIdentifierImpl(String.valueOf(managedEntityInfo
					.getId()));
		} else {
			info = new EntityIdentifierImpl(managedEntityInfo.getTargetGuid());
		}
		list.add(info);
		return list;

	}

	/**
	 * Builds one query from shared action columns plus a branch that depends on the entity kind,
	 * binds the entity name, the type and an optional action name, and turns each row into a
	 * CfwActionImpl with a localized name and its executables. Each branch must yield the same
	 * family_* and entity_name aliases so that the row-reading loop below works for every kind.
	 */
	protected List<CfwAction> getActionList(CfwEntity entity,
			String actionInternalName) throws CfwException {
		List<CfwAction> actionList = new LinkedList<CfwAction>();

		String entityType = entity.getEntityType().getType();
		String entityName = entity.getSummary().getInternalName();

		CfwContext ctx = CfwContext.getContext();

		Connection conn = null;

		PreparedStatement ps = null;
		ResultSet rs = null;
		String desc = null;
		int num = 0;
		boolean dlf = false;

		Localizable localAction = null;
		Localizable localizedEntityName = null;
		Localizable localSvType = null;

		String subSys = null;
		String rscBundle = null;
		String rscId = null;
		String rscDescId = null;

		long actionId = 0;
		String actionDefaultName = null;

		String actionName = null;
		CfwAction action = null;
		// Columns aliased from cfw_entity_actions (a) and its metadata row (ma) are common to
		// every entity kind; the select list is left open with a trailing comma for the branch
		// below to finish.
		StringBuilder sql = new StringBuilder(
				"select a.entity_id, a.plugin_id, a.action_name, a.allocate_quota, a.unallocate_quota, "
						+ "ma.DEFAULT_NAME as action_def_name ," //NOPMD
						+ "ma.default_description as action_desc, ma.isdlf as action_dlf, a.action_id, "
						+ "ma.subsystem as action_subsys,"
						+ "ma.resource_bundle as action_rscbundle, ma.name_rsrc_id as action_rsc_id, ma.desc_rsrc_id as action_desc_rsc_id, ");

		// Every branch supplies the FROM and WHERE parts with exactly two placeholders, entity
		// name first and entity type second, which matches the binding order further down.
		switch (entity.getEntityType()) {
		// ServiceType Generic Entity
		case SERVICE_TYPE:
			// Service types take their family naming from the metadata row of the service type
			// itself and match the name exactly.
			sql.append("mf.DEFAULT_NAME as family_def_name, mf.default_description as family_desc, ");
			sql.append("mf.isdlf as family_dlf, mf.subsystem as family_subsys ,mf.resource_bundle as family_rsc_bundle, ");
			sql.append("mf.name_rsrc_id as family_rsc_id, mf.desc_rsrc_id as family_desc_rsc_id, t.name as entity_name ");
			sql.append("from cfw_entity_actions a, cfw_entity_metadata ma, cfw_entity_metadata mf , cfw_service_types t");
			sql.append(" where t.service_type_id = a.entity_id");
			sql.append(" and a.metadata_id = ma.entity_metadata_id");
			sql.append(" and t.metadata_id = mf.entity_metadata_id ");
			sql.append(" and t.name = ? and a.entity_type = ?");
			break;
		// ResourceProviderGenericEntity
		case RESOURCE_PROVIDER_TYPE:
			// Resource provider types take their naming from the target type display columns;
			// description and subsystem are null and dlf is 0, so the family name always takes the
			// resource bundle path. The name match ignores case.
			sql.append("mf.TYPE_DISPLAY_NAME as family_def_name, null as family_desc, ");
			sql.append("0 as family_dlf, null as family_subsys ,mf.TYPE_RESOURCE_BUNDLE as family_rsc_bundle, ");
			sql.append("mf.TYPE_DISPLAY_NLSID as family_rsc_id, null as family_desc_rsc_id, t.target_type as entity_name ");
			sql.append("from cfw_entity_actions a, cfw_entity_metadata ma, mgmt_target_types mf , cfw_rsrc_prov_types t");
			sql.append(" where t.rsrc_prov_type_id = a.entity_id");
			sql.append(" and a.metadata_id = ma.entity_metadata_id");
			sql.append(" and t.target_type = mf.target_type ");
			sql.append(" and lower(t.target_type) = lower(?) and a.entity_type = ? ");
			break;
		//VirtualizationInfraAdapterGenericEntity
		case VIRTUALIZATION_INFRA_ADAPTER:
			// LOOKUP_SOURCE fills both the subsystem and the bundle column, so whichever
			// localization path the IS_DLF flag chooses has a source to read from.
			sql.append("t.DEFAULT_NAME as family_def_name, t.DEFAULT_DESCRIPTION as family_desc, ");
			sql.append("t.IS_DLF as family_dlf, t.LOOKUP_SOURCE as family_subsys ,t.LOOKUP_SOURCE as family_rsc_bundle, ");
			sql.append("t.NAME_RSRC_ID as family_rsc_id, t.DESC_RSRC_ID as family_desc_rsc_id, t.name as entity_name ");
			sql.append("from cfw_entity_actions a, cfw_entity_metadata ma, cfw_vm_adpr_defns t");
			sql.append(" where t.adapter_def_id = a.entity_id");
			sql.append(" and a.metadata_id = ma.entity_metadata_id");
			sql.append(" and lower(t.name) = lower(?) and a.entity_type = ? ");
			break;
		//TargetTypeGenericEntity
		case TARGET_TYPE:
			// Target types reach their actions through cfw_entity_defns, whose ENTITY_NAME must
			// equal the upper-cased target type.
			sql.append("t.TYPE_DISPLAY_NAME as family_def_name, null as family_desc, ");
            sql.append("0 as family_dlf, null as family_subsys ,t.TYPE_RESOURCE_BUNDLE as family_rsc_bundle, ");
            sql.append("t.TYPE_DISPLAY_NLSID as family_rsc_id, null as family_desc_rsc_id, t.TARGET_TYPE as entity_name ");
            sql.append("from cfw_entity_actions a, cfw_entity_metadata ma, mgmt_target_types t, cfw_entity_defns defs");
            sql.append(" where defs.ENTITY_NAME = upper(t.TARGET_TYPE)");
            sql.append(" and defs.entity_defn_id = a.entity_id");
            sql.append(" and a.metadata_id = ma.entity_metadata_id");
            sql.append(" and lower(t.TARGET_TYPE) = lower(?) and a.entity_type = ? ");
            break;
		//Non-defaults
		case OTHER:
			// Other entities have no family naming, so all family columns are null; both the name
			// and the type are upper-cased in SQL before comparison.
			sql.append("null as family_def_name, null as family_desc, ");
            sql.append("0 as family_dlf, null as family_subsys ,null as family_rsc_bundle, ");
            sql.append("null as family_rsc_id, null as family_desc_rsc_id, t.ENTITY_NAME as entity_name ");
            sql.append("from cfw_entity_actions a, cfw_entity_metadata ma, CFW_ENTITY_DEFNS t ");
            sql.append(" where t.entity_defn_id = a.entity_id");
            sql.append(" and a.metadata_id = ma.entity_metadata_id");
            sql.append(" and t.ENTITY_NAME = upper(?) and a.entity_type = upper(?)");
            // For this kind the bound type, and the type later passed to fetchExecutables, is the
            // generic entity type string rather than the enum's type; the cast requires a
            // CfwGenericEntity, which both getAction methods create.
            entityType = ((CfwGenericEntity) entity).getGenericEntityType();
			break;
		default:

			break;
		}

		// The optional action filter adds a third placeholder; the binding at the same condition
		// below must stay in step with it.
		if (actionInternalName != null) {
			sql.append(" and a.action_name = upper(?) ");
		}

		try {
			conn = ctx.getConnection();

			ps = conn.prepareStatement(sql.toString());
			ps.setString(1, entity.getSummary().getInternalName());
			ps.setString(2, entityType);
			if (actionInternalName != null) {
				ps.setString(3, actionInternalName);
			}
			rs = ps.executeQuery();

			while (rs.next()) {

				rs.getInt("entity_id");

				desc = rs.getString("action_desc");
				// A SQL NULL isdlf is treated as 0 and any non-zero value turns on DLF
				// localization. For example, isdlf 1 builds the name from the subsystem, while 0
				// builds it from the resource bundle; both paths share the resource ids and the
				// default text.
				num = rs.getInt("action_dlf");
				if (rs.wasNull()) {
					num = 0;
				}
				if (num == 0) {
					dlf = false;
				} else {
					dlf = true;
				}
				actionId = rs.getLong("action_id");
				subSys = rs.getString("action_subsys");
				rscBundle = rs.getString("action_rscbundle");
				rscId = rs.getString("action_rsc_id");
				rscDescId = rs.getString("action_desc_rsc_id");
				actionDefaultName = rs.getString("action_def_name");
				actionName = rs.getString("action_name");

				if (dlf) {
					localAction = LocalizableImpl.getLocalizableForDlf(
							actionName, desc, subSys, rscId, rscDescId,
							actionDefaultName);
				} else {
					localAction = LocalizableImpl.getLocalizable(actionName,
							desc, rscBundle, rscId, rscDescId,
							actionDefaultName);
				}

				rs.getInt("allocate_quota");
				rs.getInt("unallocate_quota");

				String fdesc = rs.getString("family_desc");
				// The same NULL-to-0 rule applies to the family flag. The resource provider and
				// target type branches select a literal 0 here, so their family names always use
				// the bundle path.
				num = rs.getInt("family_dlf");
				if (rs.wasNull()) {
					num = 0;
				}
				if (num == 0) {
					dlf = false;
				} else {
					dlf = true;
				}
				subSys = rs.getString("family_subsys");
				rscBundle = rs.getString("family_rsc_bundle");
				rscId = rs.getString("family_rsc_id");
				rscDescId = rs.getString("family_desc_rsc_id");

				if (dlf) {
					localizedEntityName = LocalizableImpl
							.getLocalizableForDlf(entityName, fdesc, subSys,
									rscId, rscDescId);
				} else {
					localizedEntityName = LocalizableImpl.getLocalizable(
							entityName, fdesc, rscBundle, rscId, rscDescId);
				}

				// The set holds a single name, so the map from fetchExecutables has at most that
				// key. A null map, returned when the query finds no rows, leaves the action's
				// executable list null.
				Set<String> set = new HashSet<String>();
				List<Executable> executables = null;
				set.add(entityName);

				// Runs one extra query per action row, using the same type string that was bound
				// above, including the generic type for other entities.
				Map<String, List<Executable>> executableMap = fetchExecutables(
						set, entityType, actionName);

				if (executableMap != null) {
					executables = executableMap.get(entityName);
				}

				action = new CfwActionImpl(actionName, localAction, //NOPMD
						entity, actionId);
				((CfwActionImpl) action).setExecutables(executables);
				actionList.add(action);

			}
		} catch (Exception exp) {
			logger.severe("Error fetching request action data", exp);
			throw new RequestException(
					"Error fetching RequestAction data.Invalid Action Name:"
							+ actionInternalName + " for entityName : entityType :"
							+ entity.getSummary().getInternalName() + " : "
							+ entityType, exp);
		} finally {

			JDBCUtil.close(ps, rs);
		}

		return actionList;
	}
	
	
    
	/**
	 * Get EntityType
	 * 
	 * @param type
	 * @return
	 */
	public static String getEntityType(CfwEntityType type) {
		// Maps type-level kinds to the instance kind under which execution rows are stored:
		// SERVICE_TYPE becomes SERVICE_INSTANCE and RESOURCE_PROVIDER_TYPE becomes
		// RESOURCE_PROVIDER, while every other kind keeps its own getType value. A null type
		// throws NullPointerException at the switch.
		String entityType = null;
		switch (type) {
		case SERVICE_TYPE:
			entityType = CfwEntityType.SERVICE_INSTANCE.getType();
			break;
		case RESOURCE_PROVIDER_TYPE:
			entityType = CfwEntityType.RESOURCE_PROVIDER.getType();
			break;
		default:
			entityType = type.getType();
			break;
		}
		return entityType;
	}

	/**
	 * Add Entity to operation mapping ie mapping can contain more than one
	 * entity in case of multi job execution , or a single one on single execution case
	 * 
	 * @param connection
	 * @param submissionGuids
	 * @param cfwActionContext
	 * @param setDefault
	 * @throws java.sql.SQLException
	 */
	protected void addExecutionEntry(Connection connection, Map<String, CfwActionStatus> submissionGuids, 
			CfwActionContext cfwActionContext, boolean setDefault) throws SQLException {
		
		// The PL/SQL block first clears DEFAULT_CONFIG on the entity's existing rows when the flag
		// is 1, so the new row becomes the entity's only flagged row. It then inserts the
		// execution row with a sequence id. Its twelve placeholders are, in order: flag, entity id
		// and type for the update, then op id, config GUID, submission GUID, type, status, entity
		// id, start date, time zone and execution GUID for the insert. The GUIDs arrive as hex
		// strings and go through hextoraw.
		String sqlInsert = "Declare l_default NUMBER; " + "begin "
				+ "l_default := ?; " + "if l_default = 1 then "
				+ "update cfw_entity_op_execution set DEFAULT_CONFIG = 0 "
				+ "   where entity_id = ? and entity_type = ?; "
				+ "end if; "
				+ "INSERT INTO CFW_ENTITY_OP_EXECUTION ( OP_EXEC_ID, "
				+ "OP_ID, CONFIG_GUID, CONFIG_XML, SUBMISSION_GUID,"
				+"DEFAULT_CONFIG,ENTITY_TYPE,        STATUS,"
				+ "entity_id,START_DATE,END_DATE,TIMEZONE,EXECUTION_GUID) "
				+ "   VALUES(CFW_ENTITY_OP_EXECUTION_SEQ.nextval,?,hextoraw(?),null,hextoraw(?), "
				+ "l_default,?,?,?,?,null,?,hextoraw(?)); "
				+ "end;";
		CallableStatement cstmt = null;
		Timestamp beginDate = null;
		Timestamp beginDateadj = null;
		String dateInUserTimeZoneStr = null;
		Date dateInUtc = null;
		TimeZone tz = null;
		Date dateInUserTimeZone = null;

		try {
			
			// The type comes from the action's entity kind through getEntityType, so an action
			// defined on a service type writes SERVICE_INSTANCE rows.
			String entityType = getEntityType(cfwActionContext.getAction()
					.getEntityType());

			cstmt = connection.prepareCall(sqlInsert);
			String entityInstanceId = null;
			CfwActionStatus status = null;
			String configGuid = null;
			String submissionGuid = null;
			long operationId = 0;
			int counter = 0;
			Schedule sch = cfwActionContext.getStartSchedule();
			// The run counts as immediate when there is no schedule, when the schedule has no
			// start time, or when the schedule reports that no start date is available; only a
			// schedule that has all three uses its own start time.
			boolean immediate = sch != null && sch.getStartTime() != null ? !sch
					.isStartDateAvailable()
					: true;

			// For a scheduled run the start time is formatted by CfwDateUtil and converted through
			// getUTCDateFromString with the schedule's time zone, and the result becomes the
			// stored START_DATE.
			if (!immediate) {
				beginDate = sch.getStartTime();
				// datein User TimeZone.
				dateInUserTimeZone = new Date(beginDate.getTime());
				TimeZoneInfo tzInfo = sch.getTimeZoneInfo();

				if (tzInfo != null) {
					// If the zone cannot be resolved, the exception is ignored and tz stays null,
					// so the conversion gets a null zone and the fallback below supplies the zone
					// id that is stored.
					try {
						tz = tzInfo.getJavaTimeZone();
					} catch (Exception e) {

					}
				}
				dateInUserTimeZoneStr = CfwDateUtil
						.getDateForSQLQuery(dateInUserTimeZone);
				dateInUtc = CfwDateUtil.getUTCDateFromString(
						dateInUserTimeZoneStr, tz);
				beginDateadj = new Timestamp(dateInUtc.getTime());
			}

			// The JVM default zone is used when the schedule gave none; its id is written to the
			// TIMEZONE column.
			if (tz == null) {
				tz = Calendar.getInstance(Locale.getDefault()).getTimeZone();
			}

			// Immediate runs record the current instant. The epoch milliseconds of a Calendar do
			// not depend on its zone, so the UTC calendar only fixes how the moment is described,
			// not its value.
			if (beginDateadj == null) {
				beginDateadj = new Timestamp(Calendar.getInstance(
						TimeZone.getTimeZone("UTC"), Locale.getDefault())
						.getTimeInMillis());
			}
			
			// One batch entry is added per entity key. All entries share the start date and the
			// zone, and every row starts with status SCHEDULED whatever the returned status
			// objects hold.
			for (Map.Entry<String, CfwActionStatus> entry : submissionGuids.entrySet()) {
				// The counter restarts at 1 for each entry, and the set calls must follow the
				// placeholder order of the block exactly; adding a column means updating both
				// places.
				counter = 0;
				entityInstanceId = entry.getKey(); 
				status = entry.getValue();
				configGuid = status.getSavedConfigurationGUID();
				submissionGuid = status.getSubmissionGUID();
				operationId = status.getExecutionId();
				counter++;
				cstmt.setInt(counter, setDefault ? 1 : 0);
				counter++;
				cstmt.setString(counter, entityInstanceId);
				counter++;
				cstmt.setString(counter, entityType);
				counter++;
				cstmt.setLong(counter, operationId);
				counter++;
				cstmt.setString(counter, configGuid);
				counter++;
				cstmt.setString(counter, submissionGuid);
				counter++;
				cstmt.setString(counter, entityType);
				counter++;
				cstmt.setString(counter, CfwActionStatusEnum.SCHEDULED.toString());
				counter++;
				cstmt.setString(counter, entityInstanceId);
				counter++;
				cstmt.setTimestamp(counter, beginDateadj);
				counter++;
				cstmt.setString(counter, tz.getID());
				counter++;
				cstmt.setString(counter, entry.getValue().getExecutionGUID());
				cstmt.addBatch();
			}
			
			// Nothing is committed here; the rows join the caller's transaction, and an
			// SQLException reaches the caller after the statement is closed.
			cstmt.executeBatch();
		} finally {
			JDBCUtil.close(cstmt);
		}
	}

	@Override
	
	public List<CfwAction> getAction(final String entityName, final CfwEntityType entityType)
			throws CfwException {
        CfwEntityInfo summary = new CfwEntityInfoExt(null,entityName);
        CfwEntity entity = new CfwGenericEntity(entityType, summary);
        return getActionList(entity,null);

	}

	/**
	 * Inserts the operation entry through ActionUtil with a null time zone and stores the new id
	 * in the operation details. It then exposes the id in the configuration as variable
	 * executionId. This must run before processSubmission with the sync flag, which formats the
	 * submission name from this id and copies it into the returned status.
	 */
	protected long processSubmission(CfwActionContext cfwActionContext)
			throws CfwException, ValidationException, PAFException, //NOPMD
			Exception {
		long execId;
		
		Connection conn = CfwContext.getContext().getConnection();

		TimeZone tz = null;

		execId = ActionUtil.insertEntityOperationEntry(conn,
				cfwActionContext,tz);
		cfwActionContext.getOperationDetails().setOperationId(execId);
		
		CfwActionConfiguration configuration = cfwActionContext
				.getOperationDetails().getConfiguration();
		ValueDescriptor<Long> vd = new ValueDescriptor(
				"executionId",
				LocalizableString.getConstant("executionId"),
				LocalizableString
						.getConstant(PARAM_EXECUTION_ID_DESCRIPTION),
				false, false, null);
		ValueHolder<Long> vh = new ValueHolder(vd, execId);
		configuration.setConfigurationVariable(CfwContext.getContext()
				.getConnection(), "executionId", vh);
		return execId;
	}
	
	private String getOperationName(final CfwActionContext cfwActionContext) {
		
		CfwAction action = cfwActionContext.getAction();
		
		String name = action.getEntityName()
				.getInternalName() + "_" + action.getDisplayName().getInternalName() + "#";
		
		return name;
	}

	@Override
	public CfwActionStatus getActionStatus(long executionId) {
		return null;
	}

	@Override
	public CfwActionStatus abortAction(long executionId) {
		return null;
	}

	/**
	 * Submits the procedure under runAsUser, using the configuration name as the submission name.
	 * It then looks up the execution by the returned submission GUID to grant the job privilege to
	 * CFW admins by execution name, and returns that GUID.
	 */
	protected String submitDPForExecution(Connection conn,
			ProcedureConfiguration dpConfig, String runAsUser)
			throws ValidationException, PAFException, Exception { //NOPMD
		ProcedureManagerFactory factory = ProcedureManagerFactory.instance(conn);
		ProcedureManager procMgr = factory.getManager();
		String submissionGUID = procMgr.submitProcedure(runAsUser, dpConfig,
				dpConfig.getName());
		ProcedureExecution exec = procMgr
				.getExecutionBySubmissionID(submissionGUID);
		PrivilegesUtil.grantJobPrivilegeToCfwAdmins(conn, submissionGUID,
				exec.getName());
		return submissionGUID;
	}

	/**
	 * Puts the template's lookup characteristics into opInfo for the fetch and restores the
	 * caller's value in finally, so opInfo is unchanged after return even when the fetch fails.
	 * The configuration comes from the executable's processor, given the copyConfig result of the
	 * template's configuration data.
	 */
	protected OperationDetails loadOperationDetails(
			ServiceTemplate serviceTemplate, ResourceProvider resourceProvider,
			CfwExecutableOperationInfo opInfo) throws CfwException {
		ExecutableProcessor execProcr = null;
		CfwActionConfiguration actionConfig = null;
		OperationDetails opDtls = new OperationDetails();
		ResourceProviderLookupCharacteristics lookupchars = opInfo.getProviderCharacteristics();
		try {
			
			opInfo.setProviderCharacteristics(serviceTemplate.getResourceLookUpCharactersitics());
			
			Executable executable = serviceTemplate.getExecutable();
			
			execProcr = ExecutableProcessorFactory
					.getProcessor(executable);
			
			actionConfig = execProcr.fetchConfiguration(null, execProcr.copyConfig(serviceTemplate.getConfiguration().getConfigDataObject()), null, opInfo);
			opDtls.setConfiguration(actionConfig);
			opDtls.setServiceTempalte(serviceTemplate);
			return opDtls;
		} catch (CfwException e) {
			logger.warning("Problem in loading configuration",e);									    
			throw e;	
		} finally {
			opInfo.setProviderCharacteristics(lookupchars);
		}

	}

	/**
	 * Builds details from the executable's configuration library data alone; no service template
	 * is set, and exceptions from the processor reach the caller unlogged.
	 */
	protected OperationDetails loadOperationDetails(Executable executable,
			CfwExecutableOperationInfo opInfo) throws CfwException {
		OperationDetails opDtls = new OperationDetails();
		ExecutableProcessor execProcr = null;
		CfwActionConfiguration actionConfig = null;
		execProcr = ExecutableProcessorFactory.getProcessor(executable);

		actionConfig = execProcr.fetchConfiguration(null,
				execProcr.getConfigLibDataFromExecutable(), null, opInfo);

		opDtls.setConfiguration(actionConfig);
		return opDtls;
	}

      
	
	/**
	 * Helper method to find Rsc providers.
	 * 
	 * @param context
	 * @return
	 * @throws CfwException
	 */
	private List<CfwManagedEntityInfo> getOperationRscProv(
			CfwActionContext context) throws CfwException {

		String providerType = null;
		ServiceTemplateConfiguration svcConfig = (ServiceTemplateConfiguration) context
				.getOperationDetails().getConfiguration();
		List<CfwManagedEntityInfo> rscProvs = null;
		ResourceProviderLookupCharacteristics rscCharacs = null;
		Executable executable = null;
		ServiceTemplate serviceTemplate = null;
		ResourceProviderManager rscMgr = null;

		try {
			rscMgr = ResourceProviderManagerFactory.getFactoryInstance()
					.getResourceProviderManager(CfwContext.getContext());

			serviceTemplate = context.getOperationDetails().getServiceTemplate();
			executable = svcConfig.getDefinition().getExecutable();

			// Derive capabilities from either template or
			// rscProv
			if (serviceTemplate != null) {
				rscCharacs = serviceTemplate
						.getResourceLookUpCharactersitics();
			}
			
			
			providerType = executable
					.getSupportedResourceProviderType();

			return rscMgr.getResourceProviders(providerType,
                            rscCharacs);

		} catch (CfwException e) {
			throw e; //NOPMD

		}
	}

	/**
	 * Turns each row of the two execution queries into a CfwActionStatusImpl. Each status carries
	 * a CfwActionImpl, localized by the same isdlf rule as getActionList, holding a single
	 * executable built from the row. The column names read here must match the aliases of both
	 * queries. The result set is left for the caller to close, and a null set gives an empty list.
	 */
	private List<CfwActionStatus> processActionStatus(ResultSet rs) 
			throws SQLException {
		Long executionId = null;
		String executionName = null;
		String executionDescription = null;
		Long actionId = null;
		String submissionUser = null;
		Date submissionDate = null;
		String status = null;
		Date startDate = null;
		Date endDate = null;
		String timeZone = null;

		String executionGuid = null;

		String subSys = null;
		String rscBundle = null;
		String rscId = null;
		String rscDescId = null;

		String actionDefaultName = null;
		String actionName = null;

		String submissionGuid = null;

		// Executable
		String exec_guid = null;
		String exec_name = null;
		long exec_id = -1L;
		float exec_version = 1.0f;
		String exec_plugin_id = null;
		String exec_def_name = null;
		String exec_def_desc = null;
		String exec_type = null;
		String configGuid =null;
		
		String desc = null;
		boolean dlf = false;
		int num = 0;

		Localizable localAction = null;

		CfwAction action = null;

		List<CfwActionStatus> actionHistory = new ArrayList<CfwActionStatus>();

		if (null != rs) {
				while (rs.next()) {
				executionId = rs.getLong("OP_ID");
				executionName = rs.getString("NAME");
				executionDescription = rs.getString("DESCRIPTION");
				actionId = rs.getLong("ACTION_ID");
				submissionUser = rs.getString("CREATED_BY");
				submissionDate = rs.getTimestamp("CREATED_DATE");
				status = rs.getString("STATUS");
				startDate = rs.getTimestamp("START_DATE");
				endDate = rs.getTimestamp("END_DATE");
				timeZone = rs.getString("TIMEZONE");
				executionGuid = rs.getString("OP_GUID");
				submissionGuid = rs.getString("SUBMISSION_GUID");
                subSys = rs.getString("action_subsys");
				rscBundle = rs.getString("action_rscbundle");
				rscId = rs.getString("action_rsc_id");
				rscDescId = rs.getString("action_desc_rsc_id");
				actionDefaultName = rs.getString("action_def_name");
				actionName = rs.getString("action_name");
				executionGuid = rs.getString("EXECUTION_GUID");
				configGuid = rs.getString("CONFIG_GUID");
				desc = rs.getString("action_desc");
				// A SQL NULL action_dlf counts as 0, and any other non-zero value selects DLF
				// localization from the subsystem instead of the resource bundle.
				num = rs.getInt("action_dlf");
				if (rs.wasNull()) {
					num = 0;
				}
				if (num == 0) {
					dlf = false;
				} else {
					dlf = true;
				}
				
				if (dlf) {
					localAction = LocalizableImpl.getLocalizableForDlf(actionName,
							desc, subSys, rscId, rscDescId, actionDefaultName);
				} else {
					localAction = LocalizableImpl.getLocalizable(actionName, desc,
							rscBundle, rscId, rscDescId, actionDefaultName);
				}
				
				action = new CfwActionImpl(actionName, localAction, //NOPMD
						null, actionId);
				
				// TimeZone.getTimeZone yields GMT for an unrecognized id, so only a NULL TIMEZONE
				// gives a null zone. CfwActionStatusEnum.valueOf throws IllegalArgumentException
				// on a status string that is not an enum constant, which aborts the whole read.
				CfwActionStatus actionStatus = new CfwActionStatusImpl(
						executionId, submissionGuid, submissionUser,
						submissionDate,
						(timeZone == null) ? null : TimeZone.getTimeZone(timeZone), startDate, endDate,
						CfwActionStatusEnum.valueOf(status), LocalizableImpl
								.getLocalizable(executionName, executionDescription),
						configGuid,
						executionGuid);
				
				
				// Set executables
				exec_guid = rs.getString("executable_defn_guid");
				exec_name = rs.getString("exec_name");
				exec_id = rs.getLong("executable_defn_id");
				exec_version = rs.getFloat("version");
				exec_plugin_id = rs.getString("plugin_id");
				exec_def_name = rs.getString("exec_def_name");
				exec_def_desc = rs.getString("exec_def_desc");
				exec_type = rs.getString("type");
				
				Executable executable = new ExecutableImpl(exec_id,exec_guid,exec_name,
						exec_version,exec_plugin_id,exec_def_name,exec_def_desc,ExecutableType.valueOf(exec_type),
						"execName",
						"rscProvType",
						null,
						null,
						"familyName",
						"svcTypeName");
				
				List<Executable> exec_list = new LinkedList<Executable>();
				exec_list.add(executable);
				
				((CfwActionImpl) action).setExecutables(exec_list);
				
				((CfwActionStatusImpl) actionStatus).setAction(action);

				actionHistory.add(actionStatus);
			}
		}
		return actionHistory;
}		
	

	@Override
	public List<CfwActionStatus> getActionHistory(
			final CfwEntityType entityType,
			final EntityIdentifier entityId) throws CfwException {
		
		
		if (null != entityType && null != entityId) {		
		StringBuilder sql = new StringBuilder();
		sql.append("with ");
		sql.append("exec as ");
		sql.append("(SELECT  ex.executable_defn_guid, ex.internal_name AS exec_name, ex.executable_defn_id, ex.version,  ");
		sql.append("ex.plugin_id, meta.DEFAULT_NAME as exec_def_name, meta.default_description as exec_def_desc, extype.type ");
		sql.append("FROM cfw_entity_executable_defns ex, cfw_executable_types exType, cfw_entity_metadata meta ");
		sql.append("WHERE ex.executable_type_id = extype.executable_type_id ");
		sql.append("AND meta.entity_metadata_id(+)  = ex.metadata_id), ");
		sql.append("stexec as ");
		sql.append("(select ex.executable_defn_guid, ex.internal_name AS exec_name, ex.executable_defn_id, ex.version,  ");
		sql.append("ex.plugin_id, meta.DEFAULT_NAME as exec_def_name, meta.default_description as exec_def_desc, extype.type  ");
		sql.append("from  cfw_service_templates st, cfw_executable_insts exInst, cfw_entity_executable_defns ex, ");
		sql.append("cfw_executable_types exType, cfw_entity_metadata meta ");
		sql.append("where st.service_template_id = exInst.SERVICE_TEMPLATE_ID ");
		sql.append("AND exInst.EXECUTABLE_DEFN_ID = ex.executable_defn_id ");
		sql.append("AND ex.executable_type_id = extype.executable_type_id ");
		sql.append("AND meta.entity_metadata_id(+)  = ex.metadata_id), ");
		sql.append("op as ");
		sql.append("(select operationdetails.ST_EXEC_REF_GUID, operationdetails.REF_TYPE, operationDetails.OP_ID, operation.NAME, opexec.EXECUTION_GUID, ");
		sql.append("opexec.SUBMISSION_GUID, operation.DESCRIPTION, operationDetails.ACTION_ID, operation.CREATED_BY , operation.CREATED_DATE , operationDetails.CONFIG_GUID, ");
		sql.append("opexec.STATUS ,opexec.START_DATE,opexec.END_DATE, opexec.TIMEZONE, operation.OP_GUID, a.action_name, ma.DEFAULT_NAME as action_def_name, ");
		sql.append("ma.default_description as action_desc, ma.isdlf as action_dlf, ma.subsystem as action_subsys, ma.resource_bundle as action_rscbundle, ");
		sql.append("ma.name_rsrc_id as action_rsc_id, ma.desc_rsrc_id as action_desc_rsc_id ");
		sql.append("from  ");
		sql.append("cfw_entity_operations operation,  ");
		sql.append("cfw_entity_op_details operationDetails,  ");
		sql.append("cfw_entity_op_execution opexec,  ");
		sql.append("cfw_entity_actions a, ");
		sql.append("cfw_entity_metadata ma ");
		sql.append("WHERE operationDetails.ENTITY_TYPE = ? ");
		sql.append("AND operationDetails.entity_id     = ?  ");
		sql.append("AND opexec.entity_id               = operationDetails.entity_id  ");
		sql.append("AND opexec.entity_type             = operationDetails.ENTITY_TYPE  ");
		sql.append("AND opexec.op_id                   = operationDetails.op_id  ");
		sql.append("AND opexec.op_id                   = operation.op_id  ");
		sql.append("AND a.action_id                    = operationDetails.ACTION_ID  ");
		// Rows flagged by archiveActions are left out, so executions removed by deleteExecution no
		// longer appear in history.
		sql.append("AND opexec.IS_ARCHIVED             = 0  ");
		sql.append("AND ma.entity_metadata_id          = a.metadata_id) ");
		sql.append("    SELECT * ");
		sql.append("    FROM op, exec ");
		sql.append("    where op.ST_EXEC_REF_GUID = exec.executable_defn_guid ");
		sql.append("    and op.REF_TYPE='EXECUTABLE' ");
		sql.append("union ALL ");
		sql.append("   SELECT * ");
		sql.append("   FROM op, stexec ");
		sql.append("   where op.ST_EXEC_REF_GUID = stexec.executable_defn_guid ");
		sql.append("   and op.REF_TYPE='SERVICE_TEMPLATE'");
		
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			if (null != CfwContext.getContext()) {
				conn = CfwContext.getContext().getConnection();
				if (null != conn) {
					pstmt = conn.prepareStatement(sql.toString());
					pstmt.setString(1, entityType.toString()); 
					pstmt.setString(2, entityId.getKey());
					rs = pstmt.executeQuery();
					return processActionStatus(rs);	  
				}
			}
		} catch (SQLException e) {
			// SQL failures are wrapped in CfwException after the finally block closes the
			// statement and the result set.
			throw new CfwException(e);
		} finally {
			JDBCUtil.close(pstmt, rs);
		}}
		return Collections.emptyList();
	}

	/**
	 * Returns one submission GUID per execution row of the operation, so an operation run for
	 * three entities gives three entries. Rows come in no set order, and an unknown id gives an
	 * empty list.
	 */
	public List<String> getSubmissionIds (final long opId) throws CfwException {
		List<String> submissionGuids = new LinkedList<String>();
		String sql = "select submission_guid from cfw_entity_op_execution where op_id = ?";
		Connection conn = CfwContext.getContext().getConnection();
		ResultSet rs = null;
		PreparedStatement ps = null;
		try {
			ps = conn.prepareStatement(sql);
			ps.setLong(1, opId);
			rs = ps.executeQuery();
			while (rs.next()) {
				submissionGuids.add(rs.getString("submission_guid"));
			}
		}
		catch (SQLException e) {
			throw new CfwException(e);
		} finally {
			JDBCUtil.close(ps, rs);
		}
		return submissionGuids;
	}
	
	/**
	 * Runs the same query shape as getActionHistory but selects by submission GUID, passed as one
	 * SMP_EMD_STRING_ARRAY bound through table(?). It has no IS_ARCHIVED filter, so archived
	 * executions are still found. A null or empty list, a missing context or a null connection
	 * gives an empty list.
	 */
	private List<CfwActionStatus> getActionStatusByGuids(
			final List<String> submissionGuids) throws CfwException {
		if (null != submissionGuids && !submissionGuids.isEmpty()) {		
		StringBuilder sql = new StringBuilder();
		sql.append("with ");
		sql.append("exec as ");
		sql.append("(SELECT  ex.executable_defn_guid, ex.internal_name AS exec_name, ex.executable_defn_id, ex.version,  ");
		sql.append("ex.plugin_id, meta.DEFAULT_NAME as exec_def_name, meta.default_description as exec_def_desc, extype.type ");
		sql.append("FROM cfw_entity_executable_defns ex, cfw_executable_types exType, cfw_entity_metadata meta ");
		sql.append("WHERE ex.executable_type_id = extype.executable_type_id ");
		sql.append("AND meta.entity_metadata_id(+)  = ex.metadata_id), ");
		sql.append("stexec as ");
		sql.append("(select ex.executable_defn_guid, ex.internal_name AS exec_name, ex.executable_defn_id, ex.version,  ");
		sql.append("ex.plugin_id, meta.DEFAULT_NAME as exec_def_name, meta.default_description as exec_def_desc, extype.type  ");
		sql.append("from  cfw_service_templates st, cfw_executable_insts exInst, cfw_entity_executable_defns ex, ");
		sql.append("cfw_executable_types exType, cfw_entity_metadata meta ");
		sql.append("where st.service_template_id = exInst.SERVICE_TEMPLATE_ID ");
		sql.append("AND exInst.EXECUTABLE_DEFN_ID = ex.executable_defn_id ");
		sql.append("AND ex.executable_type_id = extype.executable_type_id ");
		sql.append("AND meta.entity_metadata_id(+)  = ex.metadata_id), ");
		sql.append("op as ");
		sql.append("(select operationdetails.ST_EXEC_REF_GUID, operationdetails.REF_TYPE, operationDetails.OP_ID, operation.NAME, opexec.EXECUTION_GUID, ");
		sql.append("opexec.SUBMISSION_GUID, operation.DESCRIPTION, operationDetails.ACTION_ID, operation.CREATED_BY , operation.CREATED_DATE , operationDetails.CONFIG_GUID, ");
		sql.append("opexec.STATUS ,opexec.START_DATE,opexec.END_DATE, opexec.TIMEZONE, operation.OP_GUID, a.action_name, ma.DEFAULT_NAME as action_def_name, ");
		sql.append("ma.default_description as action_desc, ma.isdlf as action_dlf, ma.subsystem as action_subsys, ma.resource_bundle as action_rscbundle, ");
		sql.append("ma.name_rsrc_id as action_rsc_id, ma.desc_rsrc_id as action_desc_rsc_id ");
		sql.append("from  ");
		sql.append("cfw_entity_operations operation,  ");
		sql.append("cfw_entity_op_details operationDetails,  ");
		sql.append("cfw_entity_op_execution opexec,  ");
		sql.append("cfw_entity_actions a, ");
		sql.append("cfw_entity_metadata ma ");
		sql.append("WHERE opexec.SUBMISSION_GUID in (select column_value from table(?)) ");
		sql.append("AND opexec.entity_id               = operationDetails.entity_id  ");
		sql.append("AND opexec.entity_type             = operationDetails.ENTITY_TYPE  ");
		sql.append("AND opexec.op_id                   = operationDetails.op_id  ");
		sql.append("AND opexec.op_id                   = operation.op_id  ");
		sql.append("AND a.action_id                    = operationDetails.ACTION_ID  ");
		sql.append("AND ma.entity_metadata_id          = a.metadata_id) ");
		sql.append("    SELECT * ");
		sql.append("    FROM op, exec ");
		sql.append("    where op.ST_EXEC_REF_GUID = exec.executable_defn_guid ");
		sql.append("    and op.REF_TYPE='EXECUTABLE' ");
		sql.append("union ALL ");
		sql.append("   SELECT * ");
		sql.append("   FROM op, stexec ");
		sql.append("   where op.ST_EXEC_REF_GUID = stexec.executable_defn_guid ");
		sql.append("   and op.REF_TYPE='SERVICE_TEMPLATE'");
		
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			if (null != CfwContext.getContext()) {
				conn = CfwContext.getContext().getConnection();
				if (null != conn) {
					pstmt = conn.prepareStatement(sql.toString());
					ARRAY submissionGuidsARRAY = JDBCUtil.getArray(
							conn, "SMP_EMD_STRING_ARRAY", submissionGuids
									.toArray(new String[0]));
					pstmt.setArray(1, submissionGuidsARRAY); 
					rs = pstmt.executeQuery();
					return processActionStatus(rs);
				}
			}
		} catch (SQLException e) {
			throw new CfwException(e);
		} finally {
			JDBCUtil.close(pstmt, rs);
		} //NOPMD
		}
		return Collections.emptyList();
	}
	
	@Override
	public void registerAction(final String inputXml) throws CfwException {
		String NEW_LINE=System.getProperty("line.separator");
		try {
			
			if (!PrivilegesUtil.hasSsaAdminAccess()) {
				throw new CfwException(
						"oracle.sysman.cfw.core.model.CfwCorePojoMsg",
						"CFW_ACTION_ENTITY_PRIVILEGE_EXCEPTION", null);
			}
			
			InputStream is = new ByteArrayInputStream(
					inputXml.getBytes(Charset.defaultCharset()));
			EntityActionParser parser = new EntityActionParser();
			// The whole input XML is written to the info log.
			logger.info("---"+inputXml +"---", new Object[0]);
			parser.setOOB(false);
			String userName = CfwContext.getContext().getUserName();
			parser.setOwner(userName);
			String sql = parser.parse(is, "oracle.sysman.cfw", logger, NEW_LINE);
			parser.executeProcedure(sql, CfwContext.getContext()
					.getConnection(), logger);
		} catch (CfwException ce) {
			logger.warning("Error occurred while registering action: "+ ce.getMessage(), ce);
			throw ce; //NOPMD
		} catch (Exception e) {
			// Errors other than CfwException are turned into a CfwException carrying only a
			// message. A message containing -20006 becomes the localized privilege text, one
			// containing -20007 becomes the text refusing updates to out-of-box actions, and any
			// other message passes through unchanged.
			String message = e.getMessage();
			logger.warning("Error occurred while registering action: "+ message, e);
			if (message != null) {
				// database error codes raised by the registration procedure
				if (message.contains("-20006")) {
					message = CfwCoreModelUtil
					.getLocalizableString(
							"CFW_ACTION_ENTITY_PRIVILEGE_EXCEPTION",
							"Privileges not found to register/update the action. Contact Administrator.").toString();
				} else if (message.contains("-20007")) {
					message = CfwCoreModelUtil
					.getLocalizableString(
							"CFW_UPDATE_OOB_ACTION_EXCEPTION",
							"Updating Out of Box actions is not allowed.").toString();
				}
			}			
			throw new CfwException(message); 
		}
		
	}

	/**
	 * Finds the executables mapped to one action for a set of entity names in a single query and
	 * groups them by the SERVICE_TYPE column. The FROM and WHERE parts depend on the entity kind,
	 * while the tail of the query is common to all kinds. Returns null when the names are null or
	 * empty, when the action name is null, or when no row matches, so callers must check for null.
	 */
	public static Map<String, List<Executable>> fetchExecutables(final Set<String> entityTypeNames,
			final String entityType, final String actionInternalName) throws CfwException {

		StringBuilder sql = new StringBuilder("select  a.action_name, a.allow_admin_template,");
		sql.append(" ed.internal_name, ed.plugin_id, ed.executable_defn_name as executable_name,ey.type as executable_type, ");
		sql.append(" ed.version , config_xml as configData, ed.executable_defn_id, ed.executable_defn_guid, ");
		sql.append(" rsc.target_type as rsc_prov_type, ed.allow_createlike as allow_createlike, ed.allow_configured_lib as allow_cdp, ");
		sql.append(" em.resource_bundle as resource_bundle, em.default_name as default_name, ");
		sql.append(" em.default_description as default_desc, em.name_rsrc_id as name_rsrc_id, em.desc_rsrc_id as desc_rsrc_id ");
		// The kind is matched ignoring case; any string that is none of the four named kinds falls
		// through to the cfw_entity_defns branch.
		if (CfwEntityType.SERVICE_TYPE.getType().equalsIgnoreCase(
				entityType)) {
			sql.append(" ,t.name as SERVICE_TYPE, f.name as familyname, f.family_id");
			sql.append(" from  cfw_service_types t, cfw_service_families f, cfw_entity_actions a, cfw_action_executable_mapping aem, cfw_entity_executable_defns ed, ");
			sql.append(" cfw_executable_types ey, cfw_exec_rsrc_prov_mapping erm, cfw_rsrc_prov_types rsc , cfw_entity_metadata em ");
			sql.append(" where t.name in (select COLUMN_VALUE from table(?)) ");
			sql.append(" and t.service_type_id = ed.entity_id ");
			sql.append(" and t.family_id = f.family_id ");
		} else if (CfwEntityType.RESOURCE_PROVIDER_TYPE.getType()
				.equalsIgnoreCase(entityType)) {
			sql.append(" ,rsc.target_type as SERVICE_TYPE, null as familyname, null as family_id");
			sql.append(" from  cfw_entity_actions a, cfw_action_executable_mapping aem, cfw_entity_executable_defns ed, ");
			sql.append(" cfw_executable_types ey, cfw_exec_rsrc_prov_mapping erm, cfw_rsrc_prov_types rsc , cfw_entity_metadata em ");
			sql.append(" where rsc.target_type in (select COLUMN_VALUE from table(?)) ");
			sql.append(" and ed.entity_id = rsc.RSRC_PROV_TYPE_ID ");
		} else if (CfwEntityType.VIRTUALIZATION_INFRA_ADAPTER.getType()
				.equalsIgnoreCase(entityType)) {
			sql.append(" ,t.name as SERVICE_TYPE, null as familyname, null as family_id");
			sql.append(" from  cfw_vm_adpr_defns t, cfw_entity_actions a, cfw_action_executable_mapping aem, cfw_entity_executable_defns ed, ");
			sql.append(" cfw_executable_types ey, cfw_exec_rsrc_prov_mapping erm, cfw_rsrc_prov_types rsc , cfw_entity_metadata em ");
			sql.append(" where t.name in (select COLUMN_VALUE from table(?)) ");
			sql.append(" and t.ADAPTER_DEF_ID = ed.entity_id");
		} else if (CfwEntityType.TARGET_TYPE.getType().equalsIgnoreCase(
				entityType)) {
			sql.append(" ,t.TARGET_TYPE as SERVICE_TYPE, null as familyname, null as family_id");
			sql.append(" from  mgmt_target_types t, cfw_entity_actions a, cfw_action_executable_mapping aem, cfw_entity_executable_defns ed, ");
			sql.append(" cfw_executable_types ey, cfw_exec_rsrc_prov_mapping erm, cfw_rsrc_prov_types rsc , cfw_entity_metadata em, cfw_entity_defns defs ");
			sql.append(" where t.TARGET_TYPE in (select COLUMN_VALUE from table(?)) ");
			sql.append(" and defs.entity_name = upper(t.TARGET_TYPE)");
			sql.append(" and defs.entity_defn_id = a.entity_id");
		} else {
		//NonDefault	
		sql.append(" ,t.ENTITY_NAME as SERVICE_TYPE, null as familyname, null as family_id");
		sql.append(" from cfw_entity_actions a, cfw_action_executable_mapping aem, cfw_entity_executable_defns ed, ");
		sql.append(" cfw_executable_types ey, cfw_exec_rsrc_prov_mapping erm, cfw_rsrc_prov_types rsc , cfw_entity_metadata em, cfw_entity_defns t ");
		sql.append(" where t.ENTITY_NAME in (select COLUMN_VALUE from table(?)) ");
		sql.append(" and t.entity_type = ed.entity_type");
		sql.append(" and t.entity_defn_id = a.entity_id");
		}
		// The common tail has three placeholders in total: the name array first, then the action
		// name, then the entity type, both upper-cased in SQL.
		sql.append(" and a.action_name = upper(?) ");
		sql.append(" and a.action_id = aem.action_id ");
		sql.append(" and ed.entity_type = upper(?) ");
		sql.append(" and aem.executable_defn_id = ed.executable_defn_id ");
		sql.append(" and ed.executable_type_id = ey.executable_type_id ");
		// Oracle (+) outer joins on the resource provider mapping and the metadata keep
		// executables that have no provider type or no metadata; their columns come back null.
		sql.append(" and ed.executable_defn_id = erm.executable_defn_id(+) ");
		sql.append(" and erm.rsrc_prov_type_id = rsc.rsrc_prov_type_id(+) ");
		sql.append(" and ed.metadata_id = em.entity_metadata_id(+)");

		Connection conn = null;
		ExecutableImpl executable = null;

		PreparedStatement ps = null;
		ResultSet rs = null;
		Map<String, List<Executable>> serviceTypeToExecutablesMap = null;
		try {
			if (entityTypeNames != null && !entityTypeNames.isEmpty() && actionInternalName != null) {

				// Falls back to the EMExecutionContext connection when no CfwContext is set, so
				// this static method also works for callers outside the framework context.
				if (!CfwContext.isContextSet()) {
					conn = EMExecutionContext.getExecutionContext().getConnection();
				} else {
					conn = CfwContext.getContext().getConnection();
				}
				ps = conn.prepareStatement(sql.toString());
				ArrayDescriptor arrayDescriptor = ArrayDescriptor.createDescriptor(
						"SMP_EMD_STRING_ARRAY", conn);
				// The names are bound as an Oracle SMP_EMD_STRING_ARRAY collection, which table(?)
				// expands into rows for the IN clause.
				Array serviceTypeArray = new ARRAY(arrayDescriptor, conn,
						entityTypeNames.toArray());
				ps.setArray(1, serviceTypeArray);
				ps.setString(2, actionInternalName);
				ps.setString(3, entityType);

				rs = ps.executeQuery();
				String familyName = null;
				String serviceType = null;
				String familyId = null;

				String execInternalName = null;
				String pluginId = null;
				String execName = null;
				String execType = null;
				String version = null;
				String execDefGuid = null;
				String rscProvType = null;
				ExecutableType type = null;

				boolean allowCreateLike = false;
				boolean allowConfiguredLib = false;
				int allowAdminTemplate = -1;

				Long id = 0L;
				float ver = 0.0f;

				while (rs.next()) {
					familyName = rs.getString("familyname");
					familyId = rs.getString("family_id");
					serviceType = rs.getString("SERVICE_TYPE");
					if (serviceTypeToExecutablesMap == null) {
						serviceTypeToExecutablesMap = new HashMap<String, List<Executable>>();
					}
					execInternalName = rs.getString("internal_name");
					pluginId = rs.getString("plugin_id");					
					execName = rs.getString("executable_name");
					execType = rs.getString("executable_type");
					type = ExecutableType.getFromString(execType);
					version = rs.getString("version");
					// A null or empty version gives 0.0.
					if (version != null && !version.isEmpty()) {
						// A non-numeric version throws NumberFormatException, which the catch
						// below turns into a CfwException that fails the whole lookup.
						ver = Float.parseFloat(version);
					} else {
						ver = 0.0f;
					}
					id = rs.getLong("executable_defn_id");
					execDefGuid = rs.getString("executable_defn_guid");
					rscProvType = rs.getString("rsc_prov_type");
					allowCreateLike = rs.getBoolean("allow_createlike");
					allowConfiguredLib = rs.getBoolean("allow_cdp");
					// getInt returns 0 for SQL NULL, so only a stored value of exactly 1 enables
					// admin templates.
					allowAdminTemplate = rs.getInt("allow_admin_template");

					// The internal name fills both the name and the default-name argument; the
					// displayed name and description are set from metadata just below.
					executable = new ExecutableImpl(id,execDefGuid,execInternalName,
							ver,pluginId,execInternalName,null,type,execName,rscProvType,
							null,null,familyName,serviceType);
					
					if (allowAdminTemplate == 1) {
						executable.setAdminTemplateAllowed(true);
					}

					executable.setAllowConfiguredLib(allowConfiguredLib);

					executable.setAllowCreateLike(allowCreateLike);

					// When the outer-joined metadata row is missing, the resource id, bundle and
					// default text are all null.
					LocalizableString nlsId_name = LocalizableString
							.getLocalizableString(rs.getString("name_rsrc_id"),
									rs.getString("resource_bundle"),
									rs.getString("default_name"));
					LocalizableString nlsId_desc = LocalizableString
							.getLocalizableString(rs.getString("desc_rsrc_id"),
									rs.getString("resource_bundle"),
									rs.getString("default_desc"));
					executable.setDisplayName(nlsId_name);
					executable.setDescription(nlsId_desc);

					// Runs one characteristics query per executable row.
					List<Characteristic> characteristics =
							CharacteristicUtil.getEntityCharacteristics(
									CfwEntityType.EXECUTABLE, id,
									false);
					executable.setCharacteristics(characteristics);

					// Gets or creates the list for this name before adding to it. For example, two
					// rows whose SERVICE_TYPE is "DB" end up as one key holding two executables.
					List<Executable> executableList =
							serviceTypeToExecutablesMap
									.get(serviceType);
					if (executableList == null) {
						executableList = new ArrayList<Executable>();
					}

					executableList.add(executable);
					serviceTypeToExecutablesMap.put(serviceType,
							executableList);
				}
			}
		} catch (Exception exp) {
			// Any failure becomes a CfwException whose message has the original exception's text
			// appended; the finally block closes the statement and the result set.
			throw new CfwException("Error loading executable details" + exp);
		} finally {
			JDBCUtil.close(ps, rs);
		}

		return serviceTypeToExecutablesMap;

	}

	@Override
	public CfwActionContext createContext(
			List<EntityIdentifier> entityIdentifier,
			CfwAction action) 
					throws CfwException {
		
		return null;

	}

    /**
     * Delegates to the two-argument form with sync set to true.
     */
    public Map<String,CfwActionStatus> submitAction(final CfwActionContext ctx) throws CfwException {
        return submitAction(ctx,true);
    }
	
	
	/**
	 * Submits one execution covering all associated entities. It formats the name from the
	 * operation id set earlier, chooses a processor from the executable of the service template
	 * configuration, and submits a batch run that does not persist configuration. Every entity key
	 * maps to the same SCHEDULED status instance, so addExecutionEntry later writes one row per
	 * entity, all sharing one submission GUID.
	 */
	protected Map<String,CfwActionStatus> processSubmission(CfwActionContext actionCtx, final boolean sync) throws CfwException {

		Map<String,CfwActionStatus> resultMap = new HashMap<String,CfwActionStatus>();
        CfwActionStatusImpl actionStatus = null;
		CfwSavedExecData executionData = null;
		
		// The cast requires the operation configuration to be a ServiceTemplateConfiguration; any
		// other type throws ClassCastException.
		ServiceTemplateConfiguration svcConfig = (ServiceTemplateConfiguration)actionCtx.getOperationDetails().getConfiguration();
		
		String submissionName = actionCtx.getOperationDetails().getFormatedName(actionCtx.getOperationDetails().getOperationId());
		
		Executable executable = svcConfig.getDefinition().getExecutable();
				
		ExecutableProcessor execProcessor = ExecutableProcessorFactory.getProcessor(executable);
		
		RequestAction serviceAction= null;
		CfwExecutableOperationInfo opInfo = new CfwExecutableOperationInfo(OperationContext.OPERATION_TYPE.BATCH_EXECUTION, actionCtx.getAction().getEntityType(), serviceAction, null, null);
		opInfo.setPersistConfig(false);
		executionData = execProcessor.submitExecution(submissionName,svcConfig, opInfo,actionCtx.getStartSchedule(), false);
		actionStatus = new CfwActionStatusImpl(CfwActionStatusEnum.SCHEDULED);
		actionStatus.setSubmissionGUID(executionData.getSubmissionGuid());
		actionStatus.setExecutionId(actionCtx.getOperationDetails().getOperationId());
		for (EntityIdentifier info: actionCtx.getAssociatedEntities()) {
			resultMap.put(info.getKey(), actionStatus);
		}
	
		
		return resultMap;
	}
	
	
	@Override      
	public Map<String,CfwActionStatus> submitAction(final CfwActionContext ctx,final boolean sync) throws CfwException {
		
		
		if (CfwContext.isContextSet()) {
			Connection conn = CfwContext.getContext().getConnection();
			if (conn != null) {
				boolean autoCommit = true;
				try {
					autoCommit = conn.getAutoCommit();
					conn.setAutoCommit(false);
					// records the operation entry and stores its id in the context
					processSubmission(ctx);
					Map<String,CfwActionStatus> submissionGuids = processSubmission(ctx,sync);
					// Passing false leaves the existing DEFAULT_CONFIG flags of the entities
					// untouched.
					addExecutionEntry(conn, submissionGuids, ctx, false);
					
					for (CfwActionStatus status: submissionGuids.values()) {
						// Callbacks are registered only for statuses that carry a submission GUID;
						// each names the database procedure to call when the job's status changes.
						if (status.getSubmissionGUID() != null) {
							PpcInternalJobManager.registerJobDPCallback(CfwContext.getContext().getConnection(),
									status.getSubmissionGUID(),
									"CFW_CALLBACK.EXEC_STATUS_CHANGE_UPDATE");
							}
					}
					// The auto-commit flag is restored after the commit on success, and on the
					// failure path.
					conn.commit();
					conn.setAutoCommit(autoCommit);
					return submissionGuids;
				} catch (Exception e) {
					JDBCUtil.forceTransactionRollback(conn);
					try {
						conn.setAutoCommit(autoCommit);
					} catch (SQLException e1) {
					}
					throw new CfwException(e.getMessage(), e);
				}
			} else {
				throw new CfwException("Connection is null");
			}
		} else {
			throw new CfwException("CfwContext is not set");
		}
	
	}

	@Override
	public Map<String,OperationResult> deleteExecution(List<String> submissionGuids)
			throws CfwException {
		
		Map<String,OperationResult> deleteResultMap = new HashMap<String,OperationResult>();
		
		List<CfwActionStatus> opStatusList = getActionStatusByGuids(submissionGuids);
		
		List<CfwActionStatus> deleteActions = new LinkedList<CfwActionStatus>();
		List<CfwActionStatus> cancelActions = new LinkedList<CfwActionStatus>();
		List<CfwActionStatus> inProgressActions = new LinkedList<CfwActionStatus>();
		
		for (CfwActionStatus status: opStatusList) {
			// Each execution gets its own DELETE operation context, which becomes part of its
			// result entry.
			ActionOperation acOperation = new ActionOperation(new OperationContext(
					OperationContext.OPERATION_TYPE.DELETE));
			acOperation.setStatus(status);
			populateDeletionMap(acOperation,deleteActions, cancelActions, inProgressActions, deleteResultMap);
		}
		
		
		CfwContext cfwContext = CfwContext.getContext();
		Connection conn = cfwContext.getConnection();
		
		boolean autoCommitFlag = false;
		
		List<String> requestIdsForDelete = new LinkedList<String>();
		
		// start of transaction
		try {
			autoCommitFlag = conn.getAutoCommit();
			conn.setAutoCommit(false);

			// cancel happens before the archive of the executions
			List<CfwActionStatus> canceledActionList = Collections.emptyList();

			// Cancellation goes first so that only executions whose cancel succeeded are added to
			// the archive list.
			if (!cancelActions.isEmpty()) {
				canceledActionList = cancelRequests(deleteResultMap,cancelActions, conn);
			}
			
			for (CfwActionStatus action: deleteActions) {
				requestIdsForDelete.add(action.getSubmissionGUID());
			}
			
			for (CfwActionStatus action: canceledActionList) {
				requestIdsForDelete.add(action.getSubmissionGUID());
			}

			// entities present in this list are the one for which either cancel operation is
			// successful or that doesn't required cancel operation but nonetheless can be deleted
			if (!requestIdsForDelete.isEmpty()) {
				// need to populate the OperationResult for the delete operation
				String cancelStatusMessage = "CANCEL_REQUEST_OPERATION_SUCCESS_MSG";
				// attempt the delete operation of the successful entities
				boolean success = true;
				// A failed archive does not throw; it marks the direct deletes FAILED, and the
				// transaction is still committed with the cancellations done so far.
				success = archiveActions(requestIdsForDelete);
				OperationStatus.StatusType status = success ? OperationStatus.StatusType.SUCCESS
						: OperationStatus.StatusType.FAILED;
				// Only direct deletes get a new result here; cancelled executions keep the result
				// that cancelRequests set, and in-progress ones keep their error.
				for (CfwActionStatus actionStatus: deleteActions) {
					OperationResult opr = deleteResultMap.get(actionStatus.getSubmissionGUID());
					opr.setStatus(new OperationStatus(LocalizeUtil.getLocalizedString(
							success ? "DELETE_REQUEST_OPERATION_SUCCESS_MSG" : "DELETE_REQUEST_OPERATION_FAILED_MSG",
									RESOURCE_BUNDLE_FILE), status));
				}
			}
			conn.commit();
		} catch (SQLException e) {
			logger.severe("Failed to perform actual delete operation due to error while saving the savepoint."
					, e);
			// rolling back [if the entity cancellation and delete operation performed successfully]
			JDBCUtil.forceTransactionRollback(conn);
			throw new RequestException(
					"Delete requests operation can't be performed because of SQL Exception");
		}
		// end of transaction
		finally {
			try {
				conn.setAutoCommit(autoCommitFlag);
			} catch (SQLException f) {
				logger.severe("Exception while setting the auto commit flag", f);
			}
		}
		
		
		
		
	return deleteResultMap;
	}
	
	/**
	 * Cancel request
	 * 
	 * @param deleteResultMap
	 * @param cancelActions
	 * @param conn
	 * @return
	 * @throws SQLException
	 */
	private List<CfwActionStatus> cancelRequests(
			Map<String, OperationResult> deleteResultMap,
			final List<CfwActionStatus> cancelActions, Connection conn)
			throws SQLException {
		// Cancels each scheduled execution and records SUCCESS or FAILED in its existing result
		// entry. A savepoint is taken before the loop and again after each success, so a failed
		// cancel rolls back only its own partial changes and keeps earlier cancels. The
		// successfully cancelled statuses are returned.
		List<CfwActionStatus> cancelledSuccessfully = new LinkedList<CfwActionStatus>();
		Savepoint savePoint = conn.setSavepoint();
		int count = cancelActions.size();
		for (CfwActionStatus actionStatus : cancelActions) {
			boolean success = false;
			try {
				success = false;
				// cancel the request; the saved library is deleted only with the last one
				processRequestChange(actionStatus,false, null, --count == 0);
				success = true;
				savePoint = conn.setSavepoint();
			} catch (Exception e) {
				logger.severe("Failed to cancel the request: "
						+ actionStatus.getStatusDetails().getInternalName()
						+ e.getMessage(), e);
				success = false;
				// roll back to the last savepoint
				try {
					conn.rollback(savePoint);
				} catch (SQLException f) {
					logger.severe("Exception while rolling back the txn", f);
				}
			}
			// The entry always exists, because populateDeletionMap stored a result for every
			// execution before this runs.
			OperationResult result = deleteResultMap.get(actionStatus
			.getSubmissionGUID());
			// capture the success failure here
			if (success) {
				cancelledSuccessfully.add(actionStatus);
				result.setStatus(new OperationStatus( LocalizeUtil.getLocalizedString(
						"CANCEL_AND_SCHEDULUE_REQUEST_OPERATION_SUCCESS_MSG",
						RESOURCE_BUNDLE_FILE), OperationStatus.StatusType.SUCCESS));
			} else {
				result.setStatus(new OperationStatus(
						LocalizeUtil.getLocalizedString(
								"CANCEL_AND_SCHEDULUE_REQUEST_OPERATION_FAILED_MSG",
								RESOURCE_BUNDLE_FILE),
								OperationStatus.StatusType.FAILED));
			}
		}
		return cancelledSuccessfully;
	}

	/**
	 * Archive the action. 
	 * 
	 * @param submissionGuids
	 * @return
	 */
	private boolean archiveActions(List<String> submissionGuids) {
		// Sets IS_ARCHIVED to 1 for the listed GUIDs. The rows are flagged rather than removed,
		// which hides them from getActionHistory. The update is not committed here, so it belongs
		// to the caller's transaction. Any exception is logged and reported as a false return
		// instead of being thrown.
		String updateSql = "update CFW_ENTITY_OP_EXECUTION set is_archived = ?  where submission_guid in (select COLUMN_VALUE from table(?))";
		CfwContext ctx = null;
		PreparedStatement ps = null;
		Connection conn = null;
		ctx = CfwContext.getContext();
		conn = ctx.getConnection();
		boolean success = false;
		try {
			ps = conn.prepareStatement(updateSql);
			ARRAY submissionGuidsARRAY = JDBCUtil.getArray(
					conn, "SMP_EMD_STRING_ARRAY",
					submissionGuids.toArray(new String[0]));
			ps.setInt(1, 1);
			ps.setArray(2, submissionGuidsARRAY);
			ps.executeUpdate();
			success = true;
		} catch (SQLException e) {
			logger.warning("SQL Exception while archiving the requests", e);
			success = false;
		} catch (Exception e) {
			logger.warning("Exception while archiving the requests", e);
			success = false;
		} finally {
			JDBCUtil.close(ps);
		}
		return success;
	}
	
	/**Adds the request operation status to either delete actions or cancel actions or problem actions.
	 * @param requestOperation
	 * @param deleteRequests
	 * @param cancelRequests
	 * @param problemRequests
	 * @param deleteResultMap 
	 * @throws RequestException 
	 */
	private void populateDeletionMap(ActionOperation requestOperation,
			List<CfwActionStatus> deleteRequests,
			List<CfwActionStatus> cancelRequests,
			List<CfwActionStatus> problemRequests,
			Map<String, OperationResult> deleteResultMap) throws CfwException{
		
		// Validates first. On failure it stores an ERROR result keyed by submission GUID: the
		// cancel-failed text for SCHEDULED executions and the delete-failed text otherwise,
		// followed by the exception text on a new line. It then throws a RequestException, which
		// stops deleteExecution. On success the status picks the target list and the preliminary
		// INFO or ERROR result.
		OperationStatus resultOpStatus = null;
		CfwActionStatus actionStatus = requestOperation.getStatus();
		CfwEntityInfo entity = new CfwEntityInfo(
				actionStatus.getStatusSummary().getInternalName());
		CfwActionStatusEnum acStatus = actionStatus.getStatus();
		try{
		validateExecutionDeletion(requestOperation);
		} catch (Exception e) {
			logger.warning(e.getMessage(),e);
			String msgKey = CfwActionStatusEnum.SCHEDULED.equals(acStatus) ? "CANCEL_AND_SCHEDULUE_REQUEST_OPERATION_FAILED_MSG"
					: "DELETE_REQUEST_OPERATION_FAILED_MSG";
			String msg = LocalizeUtil.getLocalizedString(msgKey,
					RESOURCE_BUNDLE_FILE);
			if (e.getLocalizedMessage() != null) {
				msg = msg.concat("\n")
						.concat(e.getLocalizedMessage());
			}
			resultOpStatus =  new OperationStatus(
					msg,OperationStatus.StatusType.ERROR);
			OperationResult result = new OperationResult(entity,
					requestOperation.getOperationContext());
			result.setStatus(resultOpStatus);
			deleteResultMap.put(requestOperation.getStatus()
					.getSubmissionGUID(), result);
			throw new RequestException(e.getMessage(),e);
		}
		
		// scheduled requests are cancelled before deletion,
		// in-progress ones are reported as errors, the rest are deleted.
		switch (acStatus) {
		case SCHEDULED:
			resultOpStatus =  new OperationStatus(
					LocalizeUtil.getLocalizedString("CANCEL_AND_DELETE_REQUEST_OPERATION_INFO_MSG",
							RESOURCE_BUNDLE_FILE),OperationStatus.StatusType.INFO);
			
			// Null target lists are tolerated; the execution is then only given a result, without
			// being queued.
			if(cancelRequests != null) {
				cancelRequests.add(actionStatus);
			}
			break;
		case IN_PROGRESS:
			if(problemRequests != null) {
				problemRequests.add(actionStatus);
			}
			resultOpStatus =  new OperationStatus(
					LocalizeUtil.getLocalizedString("DELETE_REQUEST_OPERATION_ERROR_MSG",
							RESOURCE_BUNDLE_FILE),OperationStatus.StatusType.ERROR);
			break;
		default:
			if(deleteRequests != null) {
				deleteRequests.add(actionStatus);
			}
			resultOpStatus =  new OperationStatus(
					LocalizeUtil.getLocalizedString("DELETE_REQUEST_OPERATION_INFO_MSG",
							RESOURCE_BUNDLE_FILE),OperationStatus.StatusType.INFO);
			break;
		}
		
		OperationResult result = new OperationResult(entity,
				requestOperation.getOperationContext());
		result.setStatus(resultOpStatus);
		deleteResultMap.put(actionStatus.getSubmissionGUID(), result);
	}

	@Override
	public Map<String,OperationResult> stopExecution(final List<String> submissionGuid)
			throws CfwException {
	return Collections.emptyMap();	
	}

	@Override
	public Map<String,OperationResult> resumeExecution(final List<String> submissionGuid)
			throws CfwException {
		ExecutableProcessor execProsr = null;
		Executable executable = null;
		List<CfwActionStatus> statusList = getActionStatusByGuids(submissionGuid);
		Map<String, OperationResult> execResult = new HashMap<String,OperationResult>();
		List<String> updatedSubmissionGuids = new LinkedList<String>();
		OperationStatus resultOpStatus =  null;
		OperationResult result = null;
		if (statusList != null && !statusList.isEmpty() ) {
			for (CfwActionStatus status : statusList) {
				if ( null != status 
						&& null != status.getAction() 
						&& null != status.getAction().getExecutables()){
					CfwEntityInfo entity = new CfwEntityInfo(status.getStatusSummary().getInternalName());
					result = new OperationResult(entity, new OperationContext(
							OperationContext.OPERATION_TYPE.UPDATE));
				// Only the first executable of the action decides which processor handles the
				// execution.
				executable  = status.getAction().getExecutables().get(0);
				execProsr = ExecutableProcessorFactory.getProcessor(executable);
				try {
					ActionOperation acOperation = new ActionOperation(
							new OperationContext(
									OperationContext.OPERATION_TYPE.UPDATE));
					acOperation.setStatus(status);
					validateResumeAction(acOperation);
					execProsr.resumeExecution(status.getSubmissionGUID());
					updatedSubmissionGuids.add(status.getSubmissionGUID());
					resultOpStatus =  new OperationStatus(
							LocalizeUtil
									.getLocalizedString(
											"SUSPEND_ACTION_OPERATION_INFO_MSG",
											RESOURCE_BUNDLE_FILE),
											OperationStatus.StatusType.SUCCESS);
				} catch (Exception e) {
					resultOpStatus =  new OperationStatus(
							LocalizeUtil
									.getLocalizedString(
											"SUSPEND_ACTION_OPERATION_FAILED_MSG",
											RESOURCE_BUNDLE_FILE)+e.getLocalizedMessage(),
											OperationStatus.StatusType.FAILED);
				}
				result.setStatus(resultOpStatus);
				execResult.put(status.getSubmissionGUID(), result);
				}
			}
		}
		return execResult;
	}

	@Override
	public Map<String,OperationResult> suspendExecution(final List<String> submissionGuid)
			throws CfwException {
		ExecutableProcessor execProsr = null;
		Executable executable = null;
		List<CfwActionStatus> statusList = getActionStatusByGuids(submissionGuid);
		List<String> updatedSubmissionGuids = new LinkedList<String>();
		OperationStatus resultOpStatus =  null;
		OperationResult result = null;
		Map<String, OperationResult> execResult = new HashMap<String,OperationResult>();
		if (statusList != null && !statusList.isEmpty() ) {
			for (CfwActionStatus status : statusList) {
				if ( null != status 
						&& null != status.getAction() 
						&& null != status.getAction().getExecutables()){
				CfwEntityInfo entity = new CfwEntityInfo(status.getStatusSummary().getInternalName());
				result = new OperationResult(entity, new OperationContext(
						OperationContext.OPERATION_TYPE.UPDATE));
				executable  = status.getAction().getExecutables().get(0);
				execProsr = ExecutableProcessorFactory.getProcessor(executable);
				try {
					ActionOperation acOperation = new ActionOperation(
							new OperationContext(
									OperationContext.OPERATION_TYPE.UPDATE));
					acOperation.setStatus(status);
					validateSuspendAction(acOperation);
					execProsr.suspendExecution(status.getSubmissionGUID());
					updatedSubmissionGuids.add(status.getSubmissionGUID());
					resultOpStatus =  new OperationStatus(
							LocalizeUtil
									.getLocalizedString(
											"SUSPEND_ACTION_OPERATION_INFO_MSG",
											RESOURCE_BUNDLE_FILE),
											OperationStatus.StatusType.SUCCESS);
				} catch (Exception e) {
					resultOpStatus =  new OperationStatus(
							LocalizeUtil
									.getLocalizedString(
											"SUSPEND_ACTION_OPERATION_FAILED_MSG",
											RESOURCE_BUNDLE_FILE)+e.getLocalizedMessage(),
											OperationStatus.StatusType.FAILED);
				}
				result.setStatus(resultOpStatus);
				execResult.put(status.getSubmissionGUID(), result);
				}
			}
			updateActionStatus(updatedSubmissionGuids,
					CfwActionStatusEnum.EXECUTION_SUSPENDED,null);
		}
		return execResult;
	}

	@Override
	public OperationResult rescheduleExecution(String submissionGuid,
			Schedule newSchedule) throws CfwException {
		List<String> submissionGuids = new LinkedList<String>();
		submissionGuids.add(submissionGuid);
		List<CfwActionStatus> statusList = getActionStatusByGuids(submissionGuids);
		if (statusList != null && !statusList.isEmpty() ) {


			ActionOperation acOperation = new ActionOperation(
					new OperationContext(
							OperationContext.OPERATION_TYPE.UPDATE));
			acOperation.setNewSchedule(newSchedule);
			acOperation.setStatus(statusList.get(0));
			validateReschedule(acOperation);
			processRequestChange(statusList.get(0),true,newSchedule, false);
		}
		return null;
	}

	/**
	 * Reschedules or cancels the execution of the request and updates its status.
	 * 
	 * @param actionStatus
	 * @param updateSch
	 * @param newSchedule
	 * @param deleteLib
	 * @throws CfwException
	 */
	private void processRequestChange(CfwActionStatus actionStatus,
			boolean updateSch, Schedule newSchedule, boolean deleteLib) throws CfwException {
		// A null status does nothing. Otherwise it computes the new start time and zone, lets the
		// first executable's processor reschedule or cancel the job, and updates the execution
		// row. An update sets the status to SCHEDULED with the new start time. A cancel sets it to
		// CANCELLED, and when deleteLib is true and a saved configuration GUID exists, it also
		// deletes that library. Every exception is wrapped in CfwException.
		CfwAction action = null;
		Executable executable = null;
		String submissionGuid = null;
		ExecutableProcessor execProsr = null;
		Timestamp beginDate = null;
		TimeZone tz = null;
		TimeZone tzUtc = TimeZone.getTimeZone("UTC");
		Timestamp beginDateadj = null;
		Date dateInUserTimeZone = null;
		String dateInUserTimeZoneStr = null;
		Date dateInUtc = null;
		Schedule sch = null;
		if ( actionStatus != null ) {
			try{
				submissionGuid = actionStatus.getSubmissionGUID();
				action = actionStatus.getAction();
				String libGuid = actionStatus.getSavedConfigurationGUID();
				
				if (action != null && action.getExecutables() != null && !action.getExecutables().isEmpty()) {
					executable = action.getExecutables().get(0);		
				}		
				
				// The run is immediate when there is no schedule, when no start date is available,
				// or when the start time is null; cancellations from cancelRequests pass no
				// schedule and so always take the immediate path.
				boolean immediate = newSchedule != null ? !newSchedule
						.isStartDateAvailable() : true;
				if ( !immediate ) {
					immediate = newSchedule.getStartTime() == null;
				}	
				
				if (!immediate) {
					beginDate = newSchedule.getStartTime();
					// datein User TimeZone.
					dateInUserTimeZone = new Date(beginDate.getTime());
					TimeZoneInfo tzInfo = newSchedule.getTimeZoneInfo();

					// A zone that fails to resolve is ignored, leaving tz null until the
					// default-zone fallback below.
					if (tzInfo != null) {
						try {
							tz = tzInfo.getJavaTimeZone();
						} catch (Exception e) {

						}
					}
					dateInUserTimeZoneStr = CfwDateUtil
							.getDateForSQLQuery(dateInUserTimeZone);
					dateInUtc = CfwDateUtil.getUTCDateFromString(
							dateInUserTimeZoneStr, tz);
					beginDateadj = new Timestamp(dateInUtc.getTime());
				}

				if (tz == null) {
					tz = Calendar.getInstance(Locale.getDefault())
							.getTimeZone();
				}

				// beginDate is set only on the scheduled path, so this supplies the current
				// instant exactly when no start time was converted; by the next line beginDateadj
				// is never null.
				if (beginDate == null) {
					beginDateadj = new Timestamp(Calendar.getInstance(
							tzUtc, Locale.getDefault()).getTimeInMillis());
				}
				
				// The processor gets a fresh schedule built from the converted start time and the
				// zone id, not the caller's schedule object.
				sch = new Schedule(beginDateadj,
						new TimeZoneInfo(tz.getID()));
				
				execProsr = ExecutableProcessorFactory.getProcessor(executable);
				execProsr.rescheduleExecution(submissionGuid, updateSch,sch);
				List<String> submissionGuids = new LinkedList<String>();
				submissionGuids.add(submissionGuid);	
				if (updateSch) {
					updateActionStatus(submissionGuids,CfwActionStatusEnum.SCHEDULED,beginDateadj);
				} else {
					// Because beginDateadj is always set, a cancel also overwrites START_DATE,
					// with the current time when no schedule was given.
					updateActionStatus(submissionGuids,CfwActionStatusEnum.CANCELLED,beginDateadj);
					if (libGuid!= null && deleteLib) {
						execProsr.deleteLib(libGuid,
								CfwCoreModelUtil.isOperationSubmittedByAdmin());
					}
				}
				
			} catch(Exception e) {
				throw new CfwException(e);
			}
		}
	}

	/**
	 * Updates the status, and START_DATE only when begin is given, for the listed GUIDs. The
	 * counter keeps the placeholders in order. With begin null, status binds to 1 and the GUID
	 * array to 2. With begin set, status binds to 1, the start to 2 and the array to 3.
	 */
	private void updateActionStatus(List<String> submissionGuids,
			CfwActionStatusEnum status, Timestamp begin) throws CfwException {
		StringBuilder updateSql = new StringBuilder(
				"update CFW_ENTITY_OP_EXECUTION set status = ? ");
		if (begin != null) {
			updateSql.append(", START_DATE = ? ");
		}
		updateSql.append("where submission_guid in (select COLUMN_VALUE from table(?))");
		CfwContext ctx = null;
		PreparedStatement ps = null;
		Connection conn = null;
		ctx = CfwContext.getContext();
		conn = ctx.getConnection();
		int counter = 0;
		try {
			ps = conn.prepareStatement(updateSql.toString());
			ARRAY submissionGuidsARRAY = JDBCUtil.getArray(
					conn, "SMP_EMD_STRING_ARRAY",
					submissionGuids.toArray(new String[0]));
			counter ++;
			ps.setString(counter, status.toString());
			if (begin != null) {
				counter++;
				ps.setTimestamp(counter,begin);
			}
			counter++;
			ps.setArray(counter, submissionGuidsARRAY);
			// Failures are logged and rethrown, so callers learn that the status update did not
			// happen.
			ps.executeUpdate();
		} catch (SQLException e) {
			logger.warning("SQL Exception while archiving the requests", e);
			throw new CfwException(e);
		} catch (Exception e) {
			logger.warning("Exception while archiving the requests", e);
			throw new CfwException(e);
		} finally {
			JDBCUtil.close(ps);
		}
	}

	@Override
	public Map<String, Integer> getActionSummary(final String actionName, final String status,
			final String entityType) throws CfwException {

		String et = entityType;
		if (entityType == null) {
			et = "SERVICE_TYPE";
		}

		// Counts per status are merged from operation executions and requests; UNION ALL keeps
		// identical rows, and the counts of a status found in both parts are added.
		String sql = "SELECT eex.status, count(EEX.STATUS) as statuscount  "
				+ "FROM CFW_ENTITY_ACTIONS CEA , "
				+ " CFW_ENTITY_OP_DETAILS CEOD, "
				+ "CFW_ENTITY_OP_EXECUTION EEX, CFW_ENTITY_OPERATIONS CEO "
				+ " WHERE CEA.ACTION_ID = CEOD.ACTION_ID "
				+ " AND CEOD.ENTITY_ID = EEX.ENTITY_ID "
				+ "AND CEO.OP_ID = EEX.OP_ID " + " AND CEOD.OP_ID = EEX.OP_ID "
				+ " AND  CEA.ENTITY_TYPE=? "
				+ "AND  CEA.ACTION_NAME =? ";
		if (status != null)
			sql += " AND EEX.STATUS = ? ";
		sql += " group by EEX.STATUS ";
		sql += " UNION ALL ";
		sql += " SELECT CR.STATUS, count (CR.STATUS) as statuscount FROM CFW_REQUESTS CR,  "
				+ " CFW_ENTITY_ACTIONS CEA "
				+ " WHERE CR.SERVICE_ACTION_ID=CEA.ACTION_ID "
				+ " AND ENTITY_TYPE = ? " + "AND CEA.ACTION_NAME  = ?  ";
		if (status != null)
			sql += " AND CR.STATUS = ? ";
		sql += " group by CR.STATUS ";
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		Map<String, Integer> statusSummary = new HashMap<String, Integer>();
		try {
			if (actionName != null) {
				conn = CfwContext.getContext().getConnection();
				ps = conn.prepareStatement(sql);
				// Each half of the union binds type then action name, plus the status when one is
				// given, so there are six placeholders with a status and four without.
				ps.setString(1, et);
				ps.setString(2, actionName);
				if (status != null) {
					ps.setString(3, status);
					ps.setString(4, et);
					ps.setString(5, actionName);
					ps.setString(6, status);
				} else {
					ps.setString(3, et);
					ps.setString(4, actionName);
				}
				rs = ps.executeQuery();
				while (rs.next()) {
					String stat = rs.getString("status");
					Integer statCount = rs.getInt("statuscount");
					Integer prevCount = statusSummary.get(stat);
					// A status found in both halves is summed. For example, SCHEDULED with 2 from
					// executions and 3 from CFW_REQUESTS is stored as 5.
					statusSummary.put(stat, prevCount == null ? statCount : prevCount + statCount);
				}
			}

		} catch (Exception ex) {
			logger.warning("Error deleting entity action " + actionName, new Object[0]);
			throw new CfwException(ex);
		} finally {
			JDBCUtil.close(rs);
			JDBCUtil.close(ps);
		}
		return statusSummary;
	}

	/**
	 * Refuses out-of-box action names, matched exactly against getOOBActionsList, and refuses any
	 * action that still has executions or requests. It then deletes the action rows that belong to
	 * the named service type.
	 */
	public void deleteEntityAction(final String actionName, final String serviceType) throws CfwException {
		List<String> oobActions = getOOBActionsList();
		if (oobActions.contains(actionName)) {
			throw new CfwException(LocalizableString.getLocalizableString(
					"OOB_ACTION_EXCEPTION", RESOURCE_BUNDLE_FILE,
					"Operation on Out of Box actions is not allowed."));
		}
		// The count uses the SERVICE_TYPE default and filters only by action name, not by service
		// type, so a request for the same action name under any service type blocks the delete.
		Map<String, Integer> summary = getActionSummary(actionName, null, null);
		if (!summary.keySet().isEmpty()) {
			throw new CfwException(LocalizableString.getLocalizableString(
					"ENTITY_ACTION_DELETE_ERROR", RESOURCE_BUNDLE_FILE,
					"Cannot perform delete as requests present for this action"));
		}
		StringBuilder deleteSql = new StringBuilder("delete from CFW_ENTITY_ACTIONS  " +
				" where action_id in ( select cea.action_id from CFW_ENTITY_ACTIONS cea, " +
				"CFW_SERVICE_TYPES cst where cea.entity_id=cst.service_type_id and cea.action_name=? and cst.name=? )");
		CfwContext ctx = null;
		PreparedStatement ps = null;
		Connection conn = null;
		ctx = CfwContext.getContext();
		conn = ctx.getConnection();
		try {
			ps = conn.prepareStatement(deleteSql.toString());
			ps.setString(1, actionName);
			ps.setString(2, serviceType);
			ps.executeUpdate();
		} catch (SQLException e) {
			logger.warning("SQL Exception while deleting the entity actions", e);
			throw new CfwException(e);
		} catch (Exception e) {
			logger.warning("Exception while deleting the entity actions", e);
		} finally {
			JDBCUtil.close(ps);
		}
	}

	@Override
	public List<String> getOOBActionsList() {
		List<String> actions = new ArrayList<String>();
		actions.add("CREATE");
		actions.add("DELETE");
		actions.add("BACKUP");
		actions.add("CLEANUP");
		actions.add("DEREGISTER");
		actions.add("DISCOVER");
		actions.add("PATCH");
		actions.add("RECONFIG");
		actions.add("RESTORE");
		actions.add("RE_ASSIGN");
		actions.add("SHARE");
		actions.add("START");
		actions.add("STOP");
		return actions;
	}
	
}
