/*
 * Groups database role names, system privileges and object-privilege clauses into nested enums,
 * each constant holding the SQL text it stands for. Every enum has the same two members: a getter
 * that returns that text and a static stream() over values() in declaration order. A caller can
 * therefore pick the enums that apply and stream or concatenate their texts together. The enums
 * share no state, and each text is fixed when the constant is built.
 */
package oracle.sysman.emInternalSDK.db.security.user;

import java.util.stream.Stream;

public interface UserMonitoringEntitlements {

	// roles 
	  
	public static enum DefaultMonitoringRoles{
		OEM_MONITOR("OEM_MONITOR");
		
	    private String role;
	    DefaultMonitoringRoles(String input_role) {
	    	this.role = input_role;
	    }
	    public String getRole() { return role; }
	    /**
	     * Stream.of over values() yields the constants in declaration order; with the single
	     * constant here, the stream has exactly one element.
	     */
	    public static Stream<DefaultMonitoringRoles> stream() {
	        return Stream.of(DefaultMonitoringRoles.values());
	    }
	}
   
	public static enum MonitoringRoles12c{
		/**
		 * The constant's name and its text differ: getRole() returns CDB_DBA, so code that needs
		 * the role text must call the getter, not name().
		 */
		DV_MONITOR("CDB_DBA");
		
	    private String role;
	    MonitoringRoles12c(String input_role) {
	    	this.role = input_role;
	    }
	    public String getRole() { return role; }
	    public static Stream<MonitoringRoles12c> stream() {
	        return Stream.of(MonitoringRoles12c.values());
	    }
	}
	
	public static enum MonitoringRolesDataVault{
		DV_MONITOR("DV_MONITOR");
		
	    private String role;
	    MonitoringRolesDataVault(String input_role) {
	    	this.role = input_role;
	    }
	    public String getRole() { return role; }
	    public static Stream<MonitoringRolesDataVault> stream() {
	        return Stream.of(MonitoringRolesDataVault.values());
	    }
	}
	
	// system privileges
	
	
	public static enum DefaultMonitoringPrivileges{
		/**
		 * The texts keep the spaces of the SQL privilege names where the constant names use
		 * underscores, so name() cannot stand in for getPrivilege().
		 */
		CREATE_PROCEDURE("CREATE PROCEDURE"),
		CREATE_TABLE("CREATE TABLE");
		
	    private String privilege;
	    DefaultMonitoringPrivileges(String input_priv) {
	    	this.privilege = input_priv;
	    }
	    public String getPrivilege()   { return privilege; }
	    public static Stream<DefaultMonitoringPrivileges> stream() {
	        return Stream.of(DefaultMonitoringPrivileges.values());
	    }
	}
	
	public static enum MonitoringPrivilegesExtended{
		SELECT_ANY_DICTIONARY("SELECT ANY DICTIONARY"),
		UNLIMITED_TABLESPACE("UNLIMITED TABLESPACE");		
	    private String privilege;
	    MonitoringPrivilegesExtended(String input_priv) {
	    	this.privilege = input_priv;
	    }
	    public String getPrivilege()   { return privilege; }
	    public static Stream<MonitoringPrivilegesExtended> stream() {
	        return Stream.of(MonitoringPrivilegesExtended.values());
	    }
	}
	
	public static enum MonitoringPrivilegesExtended12c{
		INHERIT_ANY_PRIVILEGES("INHERIT ANY PRIVILEGES");	
	    private String privilege;
	    MonitoringPrivilegesExtended12c(String input_priv) {
	    	this.privilege = input_priv;
	    }
	    public String getPrivilege()   { return privilege; }
	    public static Stream<MonitoringPrivilegesExtended12c> stream() {
	        return Stream.of(MonitoringPrivilegesExtended12c.values());
	    }
	}
	
	// objects
	
	public static enum DefaultMonitoringObjects{
		/**
		 * Each text is a whole privilege-on-object clause, with schema and object in double
		 * quotes; SQL treats quoted identifiers as exact-case, so the capitals must be kept as
		 * written.
		 */
		SEL_APPQOSSYS_WLM_CLASSIFIER_PLAN("SELECT ON \"APPQOSSYS\".\"WLM_CLASSIFIER_PLAN\""),
		SEL_APPQOSSYS_WLM_METRICS_STREAM("SELECT ON \"APPQOSSYS\".\"WLM_METRICS_STREAM\""),
		SEL_APPQOSSYS_WLM_MPA_STREAM("SELECT ON \"APPQOSSYS\".\"WLM_MPA_STREAM\""),
		SEL_APPQOSSYS_WLM_VIOLATION_STREAM("SELECT ON \"APPQOSSYS\".\"WLM_VIOLATION_STREAM\""),
		
		EXC_SYS_DBMS_MANAGEMENT_PACKS("EXECUTE ON \"SYS\".\"DBMS_MANAGEMENT_PACKS\""),
		EXC_SYS_DBMS_DBMS_SERVER_ALERT("EXECUTE ON \"SYS\".\"DBMS_SERVER_ALERT\"");
	    private String object;
	    DefaultMonitoringObjects(String input_object) {
	    	this.object = input_object;
	    }
	    public String getObject()   { return object;}
	    public static Stream<DefaultMonitoringObjects> stream() {
	    	return Stream.of(DefaultMonitoringObjects.values());
	    }
	}
	
	
	public static enum MonitoringObjects19cContainer{
		/**
		 * A dollar sign is legal in a Java identifier, so it appears in both the constant name and
		 * the quoted object name.
		 */
		DEQUEUE_SYS_PDB_MON_EVENT_QUEUE$("DEQUEUE ON \"SYS\".\"PDB_MON_EVENT_QUEUE$\"");
	    private String object;
	    MonitoringObjects19cContainer(String input_object) {
	    	this.object = input_object;
	    }
	    public String getObject()   { return object;}
	    public static Stream<MonitoringObjects19cContainer> stream() {
	    	return Stream.of(MonitoringObjects19cContainer.values());
	    }
	}
	
	public static enum MonitoringObjects21c{
		/**
		 * Like the other object enums, this one carries the full clause, with the privilege and
		 * the quoted SYS object together in one string.
		 */
		EXC_SYS_DBMS_CRYPTO("EXECUTE ON \"SYS\".\"DBMS_CRYPTO\"");
	    private String object;
	    MonitoringObjects21c(String input_object) {
	    	this.object = input_object;
	    }
	    public String getObject()   { return object;}
	    public static Stream<MonitoringObjects21c> stream() {
	    	return Stream.of(MonitoringObjects21c.values());
	    }
	}
    
}
