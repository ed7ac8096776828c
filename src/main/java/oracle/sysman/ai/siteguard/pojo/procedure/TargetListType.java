/*
 * Defines the kinds of target lists a procedure works with, each tied to a string that value()
 * returns and fromValue() maps back to a constant. A static block runs once after all constants
 * exist. It links many list types to a matching execution-group constant and to a
 * ProcedureVariableType flag for running in parallel. It also builds the fixed list returned by
 * getTargetListTypes and fills the string-to-constant map that fromValue reads. Callers use the
 * getters to go from a list type to its group list and parallel flag, and must expect null where
 * the block set nothing.
 */
package oracle.sysman.ai.siteguard.pojo.procedure;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum TargetListType {
	/**
	 * Each constant's string is what value() returns and what fromValue matches on. The strings
	 * must stay distinct, because the lookup map keeps only the last constant put for a given
	 * string.
	 */
	PRE_SCRIPT("PreScriptList"), 
	POST_SCRIPT("PostScriptList"), 
	GLOBAL_PRE_SCRIPT("GlobalPreScriptList"), 
	GLOBAL_POST_SCRIPT("GlobalPostScriptList"), 
	SCRIPT_LIST("ScriptList"),
	/**
	 * The DYNAMIC_ constants get no execution group or parallel variable in the static block, so
	 * both getters return null for them. They are also left out of getTargetListTypes, though
	 * fromValue still resolves their strings.
	 */
	DYNAMIC_SCRIPT_LIST("DynamicScriptList"),
	ORACLE_INSTANCE("OracleInstanceList"), 
	DYNAMIC_ORACLE_INSTANCE("DynamicOracleInstanceList"),
	ADMIN_SERVER("AdminServerList"), 
	DYNAMIC_ADMIN_SERVER("DynamicAdminServerList"),
	MANAGED_SERVER("ManagedServerList"),
	DYNAMIC_MANAGED_SERVER("DynamicManagedServerList"),
	DYNAMIC_CAM_COMPONENT("DynamicCAMComponentList"),
	CAM_COMPONENT("CAMComponentList"),
	NODE_MANAGER("NodeManagerList"), 
	DYNAMIC_NODE_MANAGER("DynamicNodeManagerList"),
	MOUNT_SCRIPT("MountScriptList"), 
	UMOUNT_SCRIPT("UMountScriptList"),
	STORAGE("StorageList"),
	PRECHECK_SCRIPT("PreCheckScriptList"), 
	PRECHECK_CUSTOM_SCRIPT("PreCheckCustomScriptList"), 
	PRECHECK_DATABASE("PreCheckDatabaseList"), 
	PRECHECK_STORAGE_ROLE_REVERSAL("PreCheckRoleReverseStorageList"), 
	PRECHECK_STORAGE_CREATE_CLONE("PreCheckCreateCloneStorageList"), 
	PRECHECK_STORAGE_DELETE_CLONE("PreCheckDeleteCloneStorageList"),
	
	CREATE_CLONE_STORAGE_LIST("CreateClone_StorageList"),
	DELETE_CLONE_STORAGE_LIST("DeleteClone_StorageList"),
	ROLE_REVERSE_STORAGE_LIST("RoleReverse_StorageList"),
	DATABASE("DatabaseList"),
	DYNAMIC_DATABASE_LIST("DynamicDatabaseList"),
	SYSTEM_COMPONENT("SystemComponentList"),
	WLS_DOMAIN("WLSDomainList"),
	DYNAMIC_WLS_DOMAIN("DynamicWLSDomainList"),
	ALL_RAC_DATABASE_LIST("AllRACDatabaseList"),
	HOST("HostList"),
	ALL_TARGET("AllTargetList"),
	PRECHECK_NEW_TARGET("NewTargetList"),
	PRECHECK_DELETED_TARGET("DeletedTargetList"),
	PRECHECK_UNREACHABLE_HOSTS("UnreachableHostList"),
	PRECHECK_UNREACHABLE_HOSTS_IGNORED("UnreachableHostIgnoredList"),
	PRECHECK_MISSING_SWLIB_SCRIPT("MissingSwlibScriptList"),
	PRECHECK_MISSING_SWLIB_SCRIPT_IGNORED("MissingSwlibScriptIgnoredList"),
	
	
	/**
	 * These constants serve only as the executionGroup of other constants. They have no group or
	 * parallel variable of their own and are not in getTargetListTypes.
	 */
	PRE_SCRIPT_EXECUTION_GROUP_LIST("PreScriptExecutionGroupList"),
	POST_SCRIPT_EXECUTION_GROUP_LIST("PostScriptExecutionGroupList"),
	GLOBAL_PRE_SCRIPT_EXECUTION_GROUP_LIST("GlobalPreScriptExecutionGroupList"),
	GLOBAL_POST_SCRIPT_EXECUTION_GROUP_LIST("GlobalPostScriptExecutionGroupList"),
	SCRIPT_EXECUTION_GROUP_LIST("ScriptExecutionGroupList"),
	ORACLE_INSTANCE_EXECUTION_GROUP_LIST("OracleInstanceExecutionGroupList"), 
	ADMIN_SERVER_EXECUTION_GROUP_LIST("AdminServerExecutionGroupList"), 
	MANAGED_SERVER_EXECUTION_GROUP_LIST("ManagedServerExecutionGroupList"),
	CAM_COMPONENT_EXECUTION_GROUP_LIST("CAMComponentExecutionGroupList"),
	NODE_MANAGER_EXECUTION_GROUP_LIST("NodeManagerExecutionGroupList"),
	MOUNT_SCRIPT_EXECUTION_GROUP_LIST("MountScriptExecutionGroupList"),
	UMOUNT_SCRIPT_EXECUTION_GROUP_LIST("UMountScriptExecutionGroupList"),
	STORAGE_EXECUTION_GROUP_LIST("StorageExecutionGroupList"),
	PRECHECK_SCRIPT_EXECUTION_GROUP_LIST("PreCheckScriptExecutionGroupList"),
	PRECHECK_CUSTOM_SCRIPT_EXECUTION_GROUP_LIST("PreCheckCustomScriptExecutionGroupList"),
	PRECHECK_DATABASE_EXECUTION_GROUP_LIST("PreCheckDatabaseExecutionGroupList"), 
	PRECHECK_STORAGE_ROLE_REVERSAL_EXECUTION_GROUP_LIST("PreCheckRoleReverseStorageExecutionGroupList"), 
	PRECHECK_STORAGE_CREATE_CLONE_EXECUTION_GROUP_LIST("PreCheckCreateCloneStorageExecutionGroupList"), 
	PRECHECK_STORAGE_DELETE_CLONE_EXECUTION_GROUP_LIST("PreCheckDeleteCloneStorageExecutionGroupList"),
	CREATE_CLONE_STORAGE_EXECUTION_GROUP_LIST("CreateClone_StorageExecutionGroupList"),
	DELETE_CLONE_STORAGE_EXECUTION_GROUP_LIST("DeleteClone_StorageExecutionGroupList"),
	ROLE_REVERSE_STORAGE_EXECUTION_GROUP_LIST("RoleReverse_StorageExecutionGroupList"),
	DATABASE_EXECUTION_GROUP_LIST("DatabaseExecutionGroupList"),
	SYSTEM_COMPONENT_EXECUTION_GROUP_LIST("SystemComponentExecutionGroupList"),
	WLS_DOMAIN_EXECUTION_GROUP_LIST("WLSDomainExecutionGroupList"),
	ALL_RAC_DATABASE_EXECUTION_GROUP_LIST("AllRACDatabaseExecutionGroupList"),
	HOST_EXECUTION_GROUP_LIST("HostExecutionGroupList"),
	ALL_TARGET_EXECUTION_GROUP_LIST("AllTargetExecutionGroupList"),
	PRECHECK_NEW_TARGET_EXECUTION_GROUP_LIST("NewTargetExecutionGroupList"),
	PRECHECK_DELETED_TARGET_EXECUTION_GROUP_LIST("DeletedTargetExecutionGroupList"),
	PRECHECK_UNREACHABLE_HOSTS_EXECUTION_GROUP_LIST("UnreachableHostExecutionGroupList"),
	PRECHECK_UNREACHABLE_HOSTS_IGNORED_EXECUTION_GROUP_LIST("UnreachableHostIgnoredExecutionGroupList"),
	PRECHECK_MISSING_SWLIB_SCRIPT_EXECUTION_GROUP_LIST("MissingSwlibScriptExecutionGroupList"),
	PRECHECK_MISSING_SWLIB_SCRIPT_IGNORED_EXECUTION_GROUP_LIST("MissingSwlibScriptIgnoredExecutionGroupList");	
	
    private final String value;
    /**
     * Set in the static block rather than the constructor because a constant's constructor runs
     * before later constants exist. For example, PRE_SCRIPT could not yet point at
     * PRE_SCRIPT_EXECUTION_GROUP_LIST there. Stays null for any constant the block does not
     * assign.
     */
    private TargetListType executionGroup;
    /**
     * Null for constants the static block skips, including SYSTEM_COMPONENT, HOST and the new,
     * deleted, unreachable-host and missing-swlib precheck lists. Several constants share one
     * variable, so a flag is not unique to one list type.
     */
    private ProcedureVariableType isParallelVariable;
    
    
    private static List<TargetListType> targetListTypes;
    /**
     * Initialized at its declaration, which runs before the static block because it appears
     * earlier in the source. Moving it below the block would make the puts there throw a
     * NullPointerException.
     */
    private static Map<String, TargetListType> targetNameToTypeMap = new HashMap<String, TargetListType>();
    
    /**
     * An enum constructor may not read the enum's own static fields, which is why registration in
     * the map happens in the static block and not here.
     */
    TargetListType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Exact, case-sensitive lookup. "PreScriptList" returns PRE_SCRIPT, while "prescriptlist" or
     * null finds no entry and throws IllegalArgumentException with the input as its message.
     * Unlike UseCase.fromValue, case matters here.
     */
    public static TargetListType fromValue(String v) {
    	TargetListType targetListType = targetNameToTypeMap.get(v);
    	if (targetListType != null) {
    		return targetListType;
    	}
    	
    	throw new IllegalArgumentException(v);
    }

    static {
    	
    	// Each list type is paired with its execution-group counterpart and the procedure variable
    	// that says whether its entries run in parallel. getExecutionGroup and
    	// getIsParallelVariable return these pairings.
    	PRE_SCRIPT.executionGroup = PRE_SCRIPT_EXECUTION_GROUP_LIST;
    	PRE_SCRIPT.isParallelVariable = ProcedureVariableType.IS_PRE_SCRIPT_PARALLEL;
    	
    	POST_SCRIPT.executionGroup = POST_SCRIPT_EXECUTION_GROUP_LIST;
    	POST_SCRIPT.isParallelVariable = ProcedureVariableType.IS_POST_SCRIPT_PARALLEL;
    	
    	GLOBAL_PRE_SCRIPT.executionGroup = GLOBAL_PRE_SCRIPT_EXECUTION_GROUP_LIST;
    	GLOBAL_PRE_SCRIPT.isParallelVariable = ProcedureVariableType.IS_GLOBAL_PRE_SCRIPT_PARALLEL;
    	
    	GLOBAL_POST_SCRIPT.executionGroup = GLOBAL_POST_SCRIPT_EXECUTION_GROUP_LIST;
    	GLOBAL_POST_SCRIPT.isParallelVariable = ProcedureVariableType.IS_GLOBAL_POST_SCRIPT_PARALLEL;
    	
    	SCRIPT_LIST.executionGroup = SCRIPT_EXECUTION_GROUP_LIST;
    	SCRIPT_LIST.isParallelVariable = ProcedureVariableType.IS_SCRIPT_PARALLEL;
    	
    	ORACLE_INSTANCE.executionGroup = ORACLE_INSTANCE_EXECUTION_GROUP_LIST;
    	ORACLE_INSTANCE.isParallelVariable = ProcedureVariableType.IS_ORACLE_INSTANCE_PARALLEL;
    	
    	ADMIN_SERVER.executionGroup = ADMIN_SERVER_EXECUTION_GROUP_LIST;
    	ADMIN_SERVER.isParallelVariable = ProcedureVariableType.IS_ADMIN_SERVER_PARALLEL;
    
    	MANAGED_SERVER.executionGroup = MANAGED_SERVER_EXECUTION_GROUP_LIST;
    	MANAGED_SERVER.isParallelVariable = ProcedureVariableType.IS_MANAGED_SERVER_PARALLEL;
    	
    	CAM_COMPONENT.executionGroup = CAM_COMPONENT_EXECUTION_GROUP_LIST;
    	CAM_COMPONENT.isParallelVariable = ProcedureVariableType.IS_CAM_COMPONENT_PARALLEL;
    	
    	NODE_MANAGER.executionGroup = NODE_MANAGER_EXECUTION_GROUP_LIST;
    	NODE_MANAGER.isParallelVariable = ProcedureVariableType.IS_NODE_MANAGER_PARALLEL;
    	
    	MOUNT_SCRIPT.executionGroup = MOUNT_SCRIPT_EXECUTION_GROUP_LIST;
    	MOUNT_SCRIPT.isParallelVariable = ProcedureVariableType.IS_MOUNT_SCRIPT_PARALLEL;
    	
    	UMOUNT_SCRIPT.executionGroup = UMOUNT_SCRIPT_EXECUTION_GROUP_LIST;
    	UMOUNT_SCRIPT.isParallelVariable = ProcedureVariableType.IS_UMOUNT_SCRIPT_PARALLEL;
    	
    	STORAGE.executionGroup = STORAGE_EXECUTION_GROUP_LIST;
    	STORAGE.isParallelVariable = ProcedureVariableType.IS_STORAGE_PARALLEL;
    	
    	// The create-clone, delete-clone and role-reverse storage lists share the same parallel
    	// flag as STORAGE, so one setting governs all four.
    	CREATE_CLONE_STORAGE_LIST.executionGroup = CREATE_CLONE_STORAGE_EXECUTION_GROUP_LIST;
    	CREATE_CLONE_STORAGE_LIST.isParallelVariable = ProcedureVariableType.IS_STORAGE_PARALLEL;
    	
    	DELETE_CLONE_STORAGE_LIST.executionGroup = DELETE_CLONE_STORAGE_EXECUTION_GROUP_LIST;
    	DELETE_CLONE_STORAGE_LIST.isParallelVariable = ProcedureVariableType.IS_STORAGE_PARALLEL;
    	
    	ROLE_REVERSE_STORAGE_LIST.executionGroup = ROLE_REVERSE_STORAGE_EXECUTION_GROUP_LIST;
    	ROLE_REVERSE_STORAGE_LIST.isParallelVariable = ProcedureVariableType.IS_STORAGE_PARALLEL;
    	
    	PRECHECK_SCRIPT.executionGroup = PRECHECK_SCRIPT_EXECUTION_GROUP_LIST;
    	PRECHECK_SCRIPT.isParallelVariable = ProcedureVariableType.IS_PRECHECK_SCRIPT_PARALLEL;
    	
    	PRECHECK_CUSTOM_SCRIPT.executionGroup = PRECHECK_CUSTOM_SCRIPT_EXECUTION_GROUP_LIST; 
    	PRECHECK_CUSTOM_SCRIPT.isParallelVariable = ProcedureVariableType.IS_PRECHECK_CUSTOM_SCRIPT_PARALLEL;

    	PRECHECK_DATABASE.executionGroup = PRECHECK_DATABASE_EXECUTION_GROUP_LIST;
    	PRECHECK_DATABASE.isParallelVariable = ProcedureVariableType.IS_DATABASE_PRECHECK_PARALLEL;
    	
    	// The three storage precheck lists share one precheck parallel flag, separate from the
    	// flag used by the storage operation lists.
    	PRECHECK_STORAGE_ROLE_REVERSAL.executionGroup = PRECHECK_STORAGE_ROLE_REVERSAL_EXECUTION_GROUP_LIST;
    	PRECHECK_STORAGE_ROLE_REVERSAL.isParallelVariable = ProcedureVariableType.IS_STORAGE_PRECHECK_PARALLEL;
    	
    	PRECHECK_STORAGE_CREATE_CLONE.executionGroup = PRECHECK_STORAGE_CREATE_CLONE_EXECUTION_GROUP_LIST;
    	PRECHECK_STORAGE_CREATE_CLONE.isParallelVariable = ProcedureVariableType.IS_STORAGE_PRECHECK_PARALLEL;
    	
    	PRECHECK_STORAGE_DELETE_CLONE.executionGroup = PRECHECK_STORAGE_DELETE_CLONE_EXECUTION_GROUP_LIST; 	
    	PRECHECK_STORAGE_DELETE_CLONE.isParallelVariable = ProcedureVariableType.IS_STORAGE_PRECHECK_PARALLEL;
    	
    	DATABASE.executionGroup = DATABASE_EXECUTION_GROUP_LIST;
    	DATABASE.isParallelVariable = ProcedureVariableType.IS_DATABASE_PARALLEL;
    	
    	// ALL_RAC_DATABASE_LIST reuses the database parallel flag rather than having its own.
    	ALL_RAC_DATABASE_LIST.executionGroup = ALL_RAC_DATABASE_EXECUTION_GROUP_LIST;
    	ALL_RAC_DATABASE_LIST.isParallelVariable = ProcedureVariableType.IS_DATABASE_PARALLEL;
    	
    	WLS_DOMAIN.executionGroup = WLS_DOMAIN_EXECUTION_GROUP_LIST;
    	WLS_DOMAIN.isParallelVariable = ProcedureVariableType.IS_WLS_DOMAIN_PARALLEL;
    	
    	// Below SYSTEM_COMPONENT does not have a parallel flag
    	SYSTEM_COMPONENT.executionGroup = SYSTEM_COMPONENT_EXECUTION_GROUP_LIST;
    	
    	HOST.executionGroup = HOST_EXECUTION_GROUP_LIST;
    	
    	// Below ALL_TARGET does not have associated parallel flags
    	ALL_TARGET.executionGroup = ALL_TARGET_EXECUTION_GROUP_LIST;
    	
    	// These precheck result lists get an execution group but no parallel variable, so
    	// getIsParallelVariable returns null for each of them.
    	PRECHECK_NEW_TARGET.executionGroup = PRECHECK_NEW_TARGET_EXECUTION_GROUP_LIST;
    	PRECHECK_DELETED_TARGET.executionGroup = PRECHECK_DELETED_TARGET_EXECUTION_GROUP_LIST;
    	PRECHECK_UNREACHABLE_HOSTS.executionGroup = PRECHECK_UNREACHABLE_HOSTS_EXECUTION_GROUP_LIST;
    	PRECHECK_UNREACHABLE_HOSTS_IGNORED.executionGroup = PRECHECK_UNREACHABLE_HOSTS_IGNORED_EXECUTION_GROUP_LIST;
    	PRECHECK_MISSING_SWLIB_SCRIPT.executionGroup = PRECHECK_MISSING_SWLIB_SCRIPT_EXECUTION_GROUP_LIST;
    	PRECHECK_MISSING_SWLIB_SCRIPT_IGNORED.executionGroup = PRECHECK_MISSING_SWLIB_SCRIPT_IGNORED_EXECUTION_GROUP_LIST;
    	
    	
    	// Ends up holding 33 constants in declaration order. That is every constant given an
    	// execution group above except ALL_TARGET, so each entry's getExecutionGroup is non-null.
    	targetListTypes = new ArrayList<TargetListType>();
    	targetListTypes.add(PRE_SCRIPT);
    	targetListTypes.add(POST_SCRIPT);
    	targetListTypes.add(GLOBAL_PRE_SCRIPT);
    	targetListTypes.add(GLOBAL_POST_SCRIPT);
    	targetListTypes.add(SCRIPT_LIST);
    	targetListTypes.add(ORACLE_INSTANCE);
    	targetListTypes.add(ADMIN_SERVER);
    	targetListTypes.add(MANAGED_SERVER);
    	targetListTypes.add(CAM_COMPONENT);
    	targetListTypes.add(NODE_MANAGER);
    	targetListTypes.add(MOUNT_SCRIPT);
    	targetListTypes.add(UMOUNT_SCRIPT);
    	targetListTypes.add(STORAGE);
    	targetListTypes.add(PRECHECK_SCRIPT);
    	targetListTypes.add(PRECHECK_CUSTOM_SCRIPT);
    	targetListTypes.add(PRECHECK_DATABASE);
    	targetListTypes.add(PRECHECK_STORAGE_ROLE_REVERSAL);
    	targetListTypes.add(PRECHECK_STORAGE_CREATE_CLONE);
    	targetListTypes.add(PRECHECK_STORAGE_DELETE_CLONE);
    	targetListTypes.add(CREATE_CLONE_STORAGE_LIST);
    	targetListTypes.add(DELETE_CLONE_STORAGE_LIST);
    	targetListTypes.add(ROLE_REVERSE_STORAGE_LIST);
    	targetListTypes.add(DATABASE);
    	targetListTypes.add(SYSTEM_COMPONENT);
    	targetListTypes.add(WLS_DOMAIN);
    	targetListTypes.add(ALL_RAC_DATABASE_LIST);
    	targetListTypes.add(HOST);
    	targetListTypes.add(PRECHECK_NEW_TARGET);
    	targetListTypes.add(PRECHECK_DELETED_TARGET);
    	targetListTypes.add(PRECHECK_UNREACHABLE_HOSTS);
    	targetListTypes.add(PRECHECK_UNREACHABLE_HOSTS_IGNORED);
    	targetListTypes.add(PRECHECK_MISSING_SWLIB_SCRIPT);
    	targetListTypes.add(PRECHECK_MISSING_SWLIB_SCRIPT_IGNORED);
    	
		// Loops over all constants, not only targetListTypes, so fromValue also accepts the
		// dynamic, ALL_TARGET and execution-group strings.
		for (TargetListType targetListType : TargetListType.values()) {
			targetNameToTypeMap.put(targetListType.value, targetListType);
		}
    }
    
    /**
     * Returns the shared list itself rather than a copy, so any change a caller makes is seen by
     * every later caller.
     */
    public static List<TargetListType> getTargetListTypes() {
    	return targetListTypes;
    }

	/**
	 * Returns null for any constant the static block did not link, such as every DYNAMIC_ or
	 * execution-group constant.
	 */
	public TargetListType getExecutionGroup() {
		return executionGroup;
	}

	public ProcedureVariableType getIsParallelVariable() {
		return isParallelVariable;
	}
    
}
