/*
 * Keeps the settings a user enters across wizard pages in one name-keyed map, and hands the whole
 * map to a deployment procedure to start a job. Plain strings, Booleans, arbitrary objects, named
 * target lists and the job Schedule all share that map, so a name used by one kind of value
 * replaces any other. Subclasses fill the map from request data through setData(Map) and build it
 * back through getData. The submit overloads differ only in where the Schedule comes from and
 * whether a job instance id is passed on; each returns the job GUID the procedure gives back.
 */
package oracle.sysman.emInternalSDK.core.provcommon.ui.databeans;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emInternalSDK.core.provcommon.dp.DeplProcedure;
import oracle.sysman.emInternalSDK.core.provcommon.dp.DeplProcedureNG;
import oracle.sysman.emInternalSDK.core.provcommon.dp.DeplTarget;
import oracle.sysman.emInternalSDK.core.provcommon.dp.DeplTargetList;
import oracle.sysman.emInternalSDK.core.provcommon.dp.ProvCommonDPUtil;
import oracle.sysman.emInternalSDK.core.provcommon.dp.ProvisioningAdvisor;
import oracle.sysman.emSDK.core.paf.PAFException;
import oracle.sysman.emSDK.sch.Schedule;

import org.apache.log4j.Category;

/**
 * This is an abstract super Bean class for storing the user specific
 * configuration at various wizard pages.
 */

public abstract class ProvCommonRuntimeDataBean {
	/**
	 * This one map is the state every accessor and submit call reads and writes; it is a HashMap,
	 * so null keys and null values are allowed.
	 */
	private Map runtimeData = new HashMap();

	/**
	 * The Schedule is stored in the same map under this key, so a variable with this name would
	 * overwrite it and break the cast in getSchedule.
	 */
	private static final String DATA_BINDING_SCHEDULE_OBJ = "DATA_BINDING_SCHEDULE_OBJ";

	private static Category LOGGER = Category
			.getInstance(ProvCommonRuntimeDataBean.class);

	abstract public void setData(Map runtimeDataObjs);

	/**
	 * Because data is a String, this call binds to the private setData(String) overload, not the
	 * abstract setData(Map).
	 */
	public ProvCommonRuntimeDataBean(String pafInstanceID) {
		super();
		String data = getRuntimeXML(pafInstanceID);

		setData(data);
	}

	public ProvCommonRuntimeDataBean(Map runtimeDataObjects) {
		super();

		// The subclass override runs here, before the subclass's own field initializers have run,
		// so it must not depend on them; runtimeData is already set because this class's
		// initializer ran after super().
		setData(runtimeDataObjects);
	}

	public void setObjectVal(String varName, Object varData) {
		runtimeData.put(varName, varData);
	}

	public Object getObjectVal(String varName) {
		return runtimeData.get(varName);
	}

	private void setData(String runtimeDataXML) {

	}

	abstract public Map getData(HttpServletRequest request);

	private String getRuntimeXML(String pafInstanceID) {
		return null;
	}

	/**
	 * Replaces any value already stored under targetListName, whatever its type.
	 */
	public void addTargetList(String targetListName, DeplTargetList tgtList) {
		validateTargetList(tgtList);
		runtimeData.put(targetListName, tgtList);
	}

	/**
	 * Creates the list on first use and adds to it after that. A key that already holds a
	 * non-DeplTargetList value makes the cast throw ClassCastException.
	 */
	public void addTarget(String targetListName, String targetName,
			DeplTarget tgt) {
		DeplTargetList tgtList = null;
		validateTarget(tgt);

		if (!runtimeData.containsKey(targetListName)) {
			tgtList = new DeplTargetList(targetListName);
			runtimeData.put(targetListName, tgtList);
		} else {
			tgtList = (DeplTargetList) runtimeData.get(targetListName);
		}

		tgtList.addTarget(targetName, tgt);
	}

	private void validateTargetList(DeplTargetList tgtList) {

	}

	private void validateTarget(DeplTarget tgt) {

	}

	/**
	 * Throws ClassCastException if the name maps to a non-String, such as a Boolean stored with
	 * setBooleanVal.
	 */
	public String getVariableVal(String varName) {
		return (String) runtimeData.get(varName);
	}

	public void setVariableVal(String varName, String varData) {
		runtimeData.put(varName, varData);
	}

	/**
	 * Unlike getVariableVal, this never throws: it returns null both when the name is absent and
	 * when the stored value is not a Boolean.
	 */
	public Boolean getBooleanVal(String varName) {
		Object retVal = runtimeData.get(varName);
		Boolean retBool = null;

		if (retVal != null) {
			if (retVal instanceof Boolean) {
				retBool = (Boolean) retVal;
			}
		}

		return retBool;
	}

	public void setBooleanVal(String varName, Boolean varData) {
		runtimeData.put(varName, varData);
	}

	/**
	 * Looks up the advisor and the procedure from the request, in that order, then passes the
	 * whole live map, not a copy, to the procedure.
	 */
	public String submit(HttpServletRequest request, String dpImplClassName,
			Schedule schedule) throws PAFException, java.sql.SQLException {
		String jobGuid = "";

		ProvCommonDPUtil util = ProvCommonDPUtil.getInstance();

		ProvisioningAdvisor pa = util.getProvisioningAdvisor(request);

		DeplProcedure dp = null;

		dp = util.getDeplProcedure(request, dpImplClassName);

		jobGuid = dp.submit(runtimeData, schedule, pa, request);

		return jobGuid;
	}

	public String submit(HttpServletRequest request, String dpImplClassName,
			Schedule schedule, String jobInstanceId) throws PAFException,
			java.sql.SQLException {
		String jobGuid = "";

		ProvCommonDPUtil util = ProvCommonDPUtil.getInstance();

		ProvisioningAdvisor pa = util.getProvisioningAdvisor(request);

		DeplProcedure dp = null;

		dp = util.getDeplProcedure(request, dpImplClassName);

		jobGuid = dp.submit(runtimeData, schedule, pa, request, jobInstanceId);

		return jobGuid;
	}

	/**
	 * Uses the Schedule held in the map, which is null unless setSchedule was called.
	 */
	public String submit(HttpServletRequest request, String dpImplClassName)
			throws PAFException, java.sql.SQLException {
		String jobGuid = "";

		ProvCommonDPUtil util = ProvCommonDPUtil.getInstance();

		ProvisioningAdvisor pa = util.getProvisioningAdvisor(request);

		DeplProcedure dp = null;

		dp = util.getDeplProcedure(request, dpImplClassName);

		jobGuid = dp.submit(runtimeData, getSchedule(), pa, request);

		return jobGuid;
	}

	public String submit(HttpServletRequest request, String dpImplClassName,
			String jobInstanceId) throws PAFException, java.sql.SQLException {
		String jobGuid = "";

		ProvCommonDPUtil util = ProvCommonDPUtil.getInstance();

		ProvisioningAdvisor pa = util.getProvisioningAdvisor(request);

		DeplProcedure dp = null;

		dp = util.getDeplProcedure(request, dpImplClassName);

		jobGuid = dp.submit(runtimeData, getSchedule(), pa, request,
				jobInstanceId);

		return jobGuid;
	}
	
	/**
	 * Builds a DeplProcedureNG directly from the request and involves no ProvisioningAdvisor. It
	 * declares a PAFException from a different package than the other submit methods.
	 */
	public String submitNG(HttpServletRequest request, String dpImplClassName,
			String jobInstanceId) throws oracle.sysman.emSDK.core.job.procedure.exception.PAFException, java.sql.SQLException {
		String jobGuid = "";

		DeplProcedureNG dp = new DeplProcedureNG(request);

		jobGuid = dp.submit(runtimeData, getSchedule(), request,
				jobInstanceId);
		return jobGuid;
	}

	/**
	 * Returns null and logs at debug level when the name is absent. A name mapped to null returns
	 * null without a log line, and a name mapped to another type throws ClassCastException.
	 */
	public DeplTargetList getDeplTargetList(String targetListName) {
		DeplTargetList tgtList = null;

		if (runtimeData.containsKey(targetListName)) {
			tgtList = (DeplTargetList) runtimeData.get(targetListName);
		} else {
			LOGGER
					.debug("ProvCommonRuntimeDataBean.getDeplTargetList : Target List with name : "
							+ targetListName + " is not found");
		}

		return tgtList;
	}

	/**
	 * Returns null when either the list or the named target is missing; only a missing target is
	 * logged here, and a missing list is logged by getDeplTargetList.
	 */
	public DeplTarget getDeplTarget(String targetListName, String targetName) {
		DeplTarget tgt = null;
		DeplTargetList tgtList = getDeplTargetList(targetListName);
		if (tgtList != null) {
			if (tgtList.getTargetNames().contains(targetName)) {
				tgt = tgtList.getTarget(targetName);
			} else {
				LOGGER
						.debug("ProvCommonRuntimeDataBean.getDeplTarget : Target with name : "
								+ targetName + " is not found");
			}
		}
		return tgt;
	}

	/**
	 * Retrieves the Schedule object
	 * 
	 * @return Schedule
	 */

	public Schedule getSchedule() {
		return (Schedule) runtimeData.get(DATA_BINDING_SCHEDULE_OBJ);
	}

	/**
	 * Sets the Schedule object
	 * 
	 * @param schedule
	 *            The Schedule to set.
	 */

	public void setSchedule(Schedule schedule) {
		runtimeData.put(DATA_BINDING_SCHEDULE_OBJ, schedule);
	}
}
