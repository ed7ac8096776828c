/*
 * Reads and writes procedure variables held in a ConfigData and installs the provisioning context
 * for the current request. Values are read and written only through ScalarValue variables, which
 * are looked up by name. Zone operations first build a name-to-zone map from the procedure's UI
 * metadata and then go through the variables each zone defines. Writes unlock the variable, set
 * its value, and then lock or unlock it as requested. saveZoneData skips empty values and logs
 * lock failures, while clearZoneData writes an empty string to each variable in the zone. The
 * context methods are instance methods that set and clear the ProvisioningRequest context.
 */
package oracle.sysman.db.provcommon.pojo.util;

import java.sql.Connection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.provcommon.pojo.beans.DbProvSwlibProvisionContext;
import oracle.sysman.db.provcommon.pojo.beans.DbProvcommonDPVarZone;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.VariableDef;
import oracle.sysman.emSDK.core.job.procedure.VariableZone;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.ui.UIMetadata;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.util.logging.Logger;

public class DbProvCommonProcedureUtil {
	private final static Logger logger = Logger
			.getLogger(DbProvCommonProcedureUtil.class);

	/**
	 * This method sets the value of the named DP variable. The lock is true if
	 * we want to lock the variable, false otherwise(to unlock).
	 * 
	 * @param configData
	 * @param variableName
	 * @param value
	 */
	public static void setStringValueToDPVariable(ConfigData configData,
			String variableName, String value, boolean lock)
			throws LockedVariableException {
		// Does nothing when the config, the name, the variable or its value is missing, or when
		// the value is not a ScalarValue.
		if ((null != configData) && (null != variableName)) {
			Variable dpVar = configData.getVar(variableName);
			if ((null != dpVar) && (null != dpVar.getValue())
					&& (dpVar.getValue() instanceof ScalarValue)) {
				ScalarValue scalarVal = (ScalarValue) dpVar.getValue();
				if (null != scalarVal) {
					// The variable is unlocked before the write; afterwards it ends up locked only
					// when lock is true.
					dpVar.unlock();
					scalarVal.setActualValue(value);
					if (lock)// lock the dp variable
						dpVar.lock();
					else
						// unlock the variable
						dpVar.unlock();
				}

			}
		}
	}

	/**
	 * This method given the name of the variable, returns its String value
	 * 
	 * @param configData
	 * @param variableName
	 * @return
	 */
	public static String getVariableValueAsString(ConfigData configData,
			String variableName) {
		// Returns the empty string, not null, when the variable is missing or not scalar; a
		// ScalarValue whose actual value is null still yields null.
		String retValue = "";
		if ((null != configData) && (null != variableName)) {
			Variable dpVar = configData.getVar(variableName);
			if ((null != dpVar) && (null != dpVar.getValue())
					&& (dpVar.getValue() instanceof ScalarValue)) {
				ScalarValue scalarVal = (ScalarValue) dpVar.getValue();
				if (null != scalarVal) {
					retValue = scalarVal.getActualValue();
				}
			}
		}
		return retValue;
	}

	/**
	 * Returns the variable's raw value object of any type, or null when the config, name or
	 * variable is missing.
	 */
	public static Object getVariableValue(ConfigData configData,
			String variableName) {
		if ((null != configData) && (null != variableName)) {
			Variable dpVar = configData.getVar(variableName);
			if ((null != dpVar) && (null != dpVar.getValue())) {
				return dpVar.getValue();
			}
		}
		return null;
	}

	public static boolean isVariableLocked(ConfigData configData,
			String variableName) {
		// Defaults to false, so a missing config, name or variable reads as unlocked.
		boolean lock = false;
		if ((null != configData) && (null != variableName)) {
			Variable dpVar = configData.getVar(variableName);
			if (null != dpVar)
				lock = dpVar.isLocked();
		}
		return lock;
	}

	public static VariableDef getVariableDef(ProcedureConfiguration config,
			String variableName) {
		return getVariableDef(config.getProcedure(), variableName);
	}

	/**
	 * Linear scan over the procedure's variable definitions that returns the first exact,
	 * case-sensitive name match, or null when variableName is null or nothing matches.
	 */
	public static VariableDef getVariableDef(Procedure proc,
			String variableName) {
		if (variableName == null) {
			return null;
		}
		for (VariableDef var : proc.getVariableDefs()) {
			if (variableName.equals(var.getName())) {
				return var;
			}
		}
		return null;
	}

	/**This method will save the value of zones variables into the configData.
	 * @param proc:This is the DP procedure object.
	 * @param configData:This is the config data for the procedure.
	 * @param varZoneList:This is the list of zones and their variables. Each zone is populated with the corresponding variables for that zone.
	 * */
	public static void saveZoneData(Procedure proc, ConfigData configData,List<DbProvcommonDPVarZone> varZoneList){
		// Called before the null checks; fetchVariableZones itself returns null for a null
		// procedure, which then ends the method here.
		Map<String, VariableZone> zoneMap = fetchVariableZones(proc);
		if(proc==null || varZoneList==null || varZoneList.size()<=0 || zoneMap==null || zoneMap.size()<=0 || configData==null){
			return;
		}
		for(DbProvcommonDPVarZone varZone : varZoneList){
			String varZoneName = varZone.getVarZone();
			VariableZone zone = zoneMap.get(varZoneName);
			if(zone!=null){
				Map<String,String> varMap = varZone.getVarDefMap();
				Map<String,VariableDef> varDefMap = fetchVariableDefFromZone(zone);
				if(varMap!=null && varMap.size()>0 && varDefMap!=null && varDefMap.size()>0){
					for(String var : varMap.keySet()){
						String value = varMap.get(var);
						// A variable is written only if the procedure's zone defines it and the
						// supplied value is non-empty, so empty entries leave existing values
						// untouched.
						if(varDefMap.get(var)!=null  && !DbProvCommonUtil.isNullOrEmpty(value)){
							try{
								setStringValueToDPVariable(configData, var, value, varZone.isLock());
								
							}catch (LockedVariableException e) {
								// A failure on one variable is logged and the loop continues with
								// the remaining variables and zones.
								logger.severe("Error occured while saving the value :" +value+ "  for variable :" +var,e);
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Builds a zone-name map from the procedure's UI metadata; returns null, not an empty map,
	 * when there are no zones.
	 */
	private static Map<String,VariableZone> fetchVariableZones(Procedure proc){
		Map<String,VariableZone> variableZones = null;
		if(proc!=null && proc.getUIMetadata() != null){
			UIMetadata uiMetadata = proc.getUIMetadata();
      System.out.println("UI metadata is: " + uiMetadata);
			if(uiMetadata!=null){
				List<VariableZone> varZoneList = uiMetadata.getVariableZones();
        System.out.println("List<VariableZone> variableZones is: " + varZoneList);
				if(varZoneList!=null && varZoneList.size()>0){
					variableZones = new HashMap<String, VariableZone>();
					for(VariableZone zone : varZoneList){
						// If two zones share a name, the later one replaces the earlier one.
						variableZones.put(zone.getName(), zone);
					}
				}
			}
		}
		return variableZones;
	}
	
	/**
	 * Returns null when the zone is null or defines no variables; a later definition with the same
	 * name replaces an earlier one.
	 */
	private static Map<String,VariableDef> fetchVariableDefFromZone(VariableZone zone){
		Map<String,VariableDef> varDefMap = null;
		if(zone!=null){
			List<VariableDef> varDefList = zone.getVariables();
			if(varDefList!=null && varDefList.size()>0){
				varDefMap = new HashMap<String,VariableDef>();
				for(VariableDef varDef : varDefList){
					varDefMap.put(varDef.getName(), varDef);
				}
			}
			
		}
		return varDefMap;
	}

	/**
	 * Returns true in every case; with a null connection or an empty user it returns without
	 * setting any context.
	 */
	public boolean setProvisioningContext(Connection conn, String emUser) {
		if (conn == null || DbProvCommonUtil.isNullOrEmpty(emUser)) {
			return true;
		}
		DbProvSwlibProvisionContext context;
		context = new DbProvSwlibProvisionContext(conn, emUser);
		// The context stays in place until clearProvisioningContext is called.
		ProvisioningRequest.setContext(context);
		return true;
	}

	public void clearProvisioningContext() {
		ProvisioningRequest.clearContext();
	}

	/**
	 * Clearing means writing an empty string through setStringValueToDPVariable, then setting the
	 * lock state given by lock.
	 */
	public static void clearVariableValue(ConfigData configData,
			String variableName, boolean lock) throws LockedVariableException {
		DbProvCommonProcedureUtil.setStringValueToDPVariable(configData,
				variableName, "", lock);
	}

	/**
	 * An unknown zone name, an empty name, a null procedure or config, or a procedure without
	 * zones makes this a no-op.
	 */
	public static void clearZoneData(Procedure proc, ConfigData configData,
			String zoneName) throws LockedVariableException {
		Map<String, VariableZone> zoneMap = fetchVariableZones(proc);
		if (proc == null || DbProvCommonUtil.isNullOrEmpty(zoneName)
				|| zoneMap == null || zoneMap.size() <= 0 || configData == null) {
			return;
		}
		// get zone object from zone map using the zoneName.
		VariableZone varZone = zoneMap.get(zoneName);
		if (varZone != null) {
			List<VariableDef> varDefs = varZone.getVariables();
			// Each variable in the zone is set to "" and left unlocked; a LockedVariableException
			// stops the loop and propagates to the caller.
			for (VariableDef var : varDefs) {
				DbProvCommonProcedureUtil.clearVariableValue(configData,
						var.getName(), false);
			}
		}

	}
}
