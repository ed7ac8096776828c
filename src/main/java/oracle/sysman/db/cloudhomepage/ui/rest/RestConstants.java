/*
 * Shared constants for the REST layer: protocol names, HTTP method aliases, endpoint placeholders
 * and endpoint path templates. The templates are relative paths. Placeholders of the form --NAME--
 * mark where a value goes, and a trailing '=' marks a query value to append.
 */
package oracle.sysman.db.cloudhomepage.ui.rest;

public final class RestConstants {
	
	public static final String HTTP_PROTOCOL ="http";
	public static final String HTTPS_PROTOCOL ="https";

	private RestConstants() {
		super();
	}
	
	/**
	 * Only GET, POST and DELETE have aliases here; PUT is used through RestMethod directly.
	 */
	public static final RestMethod REST_METHOD_GET = RestMethod.GET;
	public static final RestMethod REST_METHOD_POST = RestMethod.POST;
	public static final RestMethod REST_METHOD_DELETE = RestMethod.DELETE;
	

	/**
	 * EMWebServiceProvider substitutes only these three placeholders and leaves every other
	 * placeholder in this class untouched.
	 */
	public static final String TARGET_GUID_PARAM="--TARGET_GUID--";
	public static final String TARGET_NAME_PARAM="--TARGET_NAME--";
	public static final String TARGET_TYPE_PARAM="--TARGET_TYPE--";
	
	/**
	 * EMWebServiceProvider does not replace this placeholder, so the id has to be put into
	 * EM_SCHEDULE_FLEETOP or EM_DELETE_FLEETOP before either is used.
	 */
	public static final String FLEETOP_SCHEDULE_ID_PARAM="--ID--";
		
	public static final String EM_SERVICE_INFO_ENDPOINT = "/em/websvcs/restful/provisioning/--TARGET_GUID--/serviceinfo";
	public static final String EM_SUMMARY_ENDPOINT = "/em/websvcs/restful/provisioning/--TARGET_GUID--/summary?query=all";	
	
	public static final String EM_MIN_SUMMARY_ENDPOINT = "/em/websvcs/restful/provisioning/--TARGET_GUID--/summary?query=general";	
	public static final String EM_PDB_LIST_ENDPOINT = "/em/websvcs/restful/provisioning/provpdb/--TARGET_GUID--/pdblist";
	public static final String EM_CREATE_PDB_ENDPOINT = "/em/websvcs/restful/provisioning/provpdb/--TARGET_GUID--/createpdb";
	public static final String EM_DELETE_PDB_ENDPOINT = "/em/websvcs/restful/provisioning/provpdb/--TARGET_GUID--/deletepdb";
    /**
     * These fleet operation queries for backups and patches take a GUID; the schedule lists below
     * have no placeholder and are usable without a target.
     */
    public static final String EM_BACKUP_INFO_ENDPOINT = "/em/websvcs/restful/dbcs/--TARGET_GUID--/fleetops?action=OPC_DBCS_BULK_BACKUP_ACTION";
	public static final String EM_BACKUP_SCHEDULES_ENDPOINT = "/em/websvcs/restful/dbcs/fleetops/schedules?action=OPC_DBCS_BULK_BACKUP_ACTION";
	public static final String EM_PATCH_SCHEDULES_ENDPOINT = "/em/websvcs/restful/dbcs/fleetops/schedules?action=DBCS_PATCH";
	public static final String EM_PATCH_INFO_ENDPOINT = "/em/websvcs/restful/dbcs/--TARGET_GUID--/fleetops?action=DBCS_PATCH";

	public static final String EM_SM_PATCH_ENDPOINT = "/em/websvcs/restful/dbcs/administration/--TARGET_NAME--/patch/list";  
	/**
	 * Ends with "patchId=", so the patch id is appended to the resolved text; the snapshot delete
	 * and fleet operation paths ending in '=' work the same way.
	 */
	public static final String EM_SM_PATCH_APPLY_ENDPOINT = "/em/websvcs/restful/dbcs/administration/--TARGET_NAME--/patch/apply?patchId=";  
	
	//for scheduling operations on targets
	public static final String EM_SCHEDULE_FLEETOP = "/em/websvcs/restful/fleet/fleetoperations/--ID--/targets?add_to_group=";
	public static final String EM_DELETE_FLEETOP = "/em/websvcs/restful/fleet/fleetoperations/--ID--/targets?delete_from_group=";
	
	public static final String EM_METRICS_ENDPOINT = "/em/websvcs/restful/db/load/--TARGET_NAME--/metrics";
	
	public static final String EM_CREATE_FLEETOP_ENDPOINT = "/em/websvcs/restful/fleet/fleetoperations";
	public static final String EM_CREATE_DBCS_ENDPOINT = "/em/websvcs/restful/provisioning/dbcs/instances";
	
	//SM
	//Params
	public static final String SM_IDENTITY_DOMAIN_PARAM="--IDENTITY_DOMAIN--";
	public static final String SM_SERVICE_NAME_PARAM="--SERVICE_NAME--";
	public static final String SNAP_SHOT_NAME_PARAM="--SNAPSHOT_NAME--";

	//End points
	public static final String SM_LIST_SNAPSHOT_ENDPOINT = "/paas/api/v1.1/instancemgmt/--IDENTITY_DOMAIN--/services/dbcs/instances/--SERVICE_NAME--/snapshots";
	public static final String EM_LIST_SNAPSHOT_ENDPOINT = "/em/websvcs/restful/provisioning/dbcs/instances/--TARGET_NAME--/snapshots";
	public static final String SM_SNAPSHOT_INFO_ENDPOINT = "/paas/api/v1.1/instancemgmt/--IDENTITY_DOMAIN--/services/dbaas/instances/--SERVICE_NAME--/snapshots/--SNAPSHOT_NAME--";
	public static final String SM_SERVICE_DETAILS_ENDPOINT = "/paas/service/dbcs/api/v1.1/instances/--IDENTITY_DOMAIN--/--SERVICE_NAME--";
	public static final String EM_DELETE_SNAPSHOT_ENDPOINT = "/em/websvcs/restful/dbcs/administration/--TARGET_NAME--/snapshot/delete?snapshotName=";
	public static final String EM_SNAPSHOT_ENDPOINT = "/em/websvcs/restful/dbcs/administration/--TARGET_NAME--/snapshot";
	
	public static final String EM_TARGET_INFO_ENDPOINT = "/em/websvcs/restful/dbcs/--TARGET_NAME--/info";
	
	//DataSources
	public static final String EM_LIST_DATASOURCE_ENDPOINT = "/em/websvcs/restful/db/datasource/list";
	public static final String EM_GET_ASSOC_DATASOURCE_ENDPOINT = "/em/websvcs/restful/db/datasource/--TARGET_GUID--/createdUsing";
	public static final String EM_GET_CREATED_DATASOURCES_ENDPOINT = "/em/websvcs/restful/db/datasource/--TARGET_GUID--/createdFrom";
	
	//BackUp Targets
	public static final String EM_GET_BACKUPS_ENDPOINT = "/em/websvcs/restful/db/backup/backupList?target=--TARGET_NAME--&type=--TARGET_TYPE--";
	public static final String EM_ASSOC_DBCS_ENDPOINT = "/em/websvcs/restful/provisioning/dbcs/instances/--TARGET_NAME--";
}
