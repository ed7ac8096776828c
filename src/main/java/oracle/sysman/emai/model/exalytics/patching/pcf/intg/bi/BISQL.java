/*
 * Holds the SQL text run against repository target, membership, property and association views to
 * find the BI instances, hosts, WebLogic domains, Oracle homes and server settings involved in
 * patching. Each query takes JDBC placeholders: most take a raw GUID, GET_TGT_DETAILS and
 * GET_ADMIN_URL take a hex string converted with hextoraw, and those with TABLE(?) take a bound
 * collection of GUIDs. No state is kept, so the queries can run in any order.
 */
package oracle.sysman.emai.model.exalytics.patching.pcf.intg.bi;

/**
 * The BISQL class lists the SQL that is used in the
 * BI PCF Provider.
 */
public class BISQL
{

	public static final String GET_TGT_DETAILS =
	"select target_name, target_type from mgmt_targets where target_guid=hextoraw(?)";
	
	/**
	 * The adjacent literals "mtp.property_value " and "biversion " join into a column alias, so
	 * each row is (member GUID, member name, biversion) for a BI instance directly under the bound
	 * aggregate.
	 */
	public static final String FETCH_BI_INSTANCE =
	"SELECT mt.member_target_guid, " +
	"mt.member_target_name, " +
	"mtp.property_value " +
	"biversion " +
	"FROM mgmt$target_members mt, " +
	"mgmt$target_properties mtp " +
	"WHERE mt.aggregate_target_guid = ? " +
	"AND mt.member_target_guid = mtp.target_guid " +
	"AND mt.member_target_type ='oracle_bi_instance' " +
	"AND mtp.property_name = 'orcl_gtp_target_version' ";
	
	/**
	 * The DeploymentType filter applies to the exalytics machine's GUID, not the host's, so every
	 * host under a physical machine is returned and hosts under other machines are dropped.
	 */
	public static final String FETCH_EXALYTICS_HOST =
		"WITH machines AS " +
		"(SELECT member_target_guid " +
		"FROM mgmt$target_flat_members " +
		"WHERE aggregate_target_guid = ? " +
		"AND member_target_type = 'exalytics_machine' " +
		") " +
		"SELECT mt.member_target_guid, mt.member_target_name " +
		"FROM mgmt$target_flat_members mt, machines m, mgmt$target_properties mtp " +
		"WHERE m.member_target_guid = mt.aggregate_target_guid " +
		"AND m.member_target_guid = mtp.target_guid " +
		"AND mt.member_target_type='host' " +
		"AND mtp.property_name = 'DeploymentType' " +
		"AND mtp.property_value = 'physical'";
	
	public static final String FETCH_EXALYTICS_INFO =
		"select target_name " +                   
		"from mgmt_targets where target_guid = ?";
	
	/**
	 * For each BI instance GUID in the bound collection, the WITH clause finds its enclosing
	 * oracle_ias_farm, and the outer query lists that farm's weblogic_domain members as
	 * (wldomainguid, biinstguid) pairs.
	 */
	public static final String FETCH_WLDOMAIN_DETAILS=
			"WITH farmdetails AS " +
			"(SELECT aggregate_target_guid farmguid, member_target_guid biinstguid " +
			"FROM " +
			"mgmt$target_flat_members, " +
			"TABLE(?) R " +
			"WHERE member_target_type  = 'oracle_bi_instance' " +
			"AND member_target_guid = R.COLUMN_VALUE " +
			"AND aggregate_target_type = 'oracle_ias_farm'" +
			") " +
			"SELECT member_target_guid wldomainguid, fd.biinstguid " +
			"FROM mgmt$target_flat_members mt, farmdetails fd " +
			"WHERE mt.aggregate_target_guid = fd.farmguid " +
			"AND member_target_type = 'weblogic_domain'";
	
	/**
	 * Walks from each bound BI instance to its component targets, then through gc_assoc_instances
	 * to the oracle_home targets they are associated with; UNIQUE collapses duplicates when
	 * several components of one instance share a home.
	 */
	public static final String FETCH_ORACLEHOME_DETAILS =
		
		"WITH biinstchildrenguids AS " +
		"(SELECT member_target_guid biserverguid, " +
		"aggregate_target_guid biinstguid " +
		"FROM mgmt$target_flat_members, " +
		"TABLE(?) R " +
		"WHERE aggregate_target_guid = R.COLUMN_VALUE " +
		"AND member_target_type in ('oracle_bi_server', " +
		                           "'oracle_bi_scheduler', " +
		                           "'oracle_bi_presentation_services', " +
		                           "'oracle_bi_cluster_controller', " +
		                           "'oracle_bi_java_host')" +
		") " +
		"SELECT unique mt.target_name, " +
		"mt.host_name, " +
		"mtp.property_value, " +
		"bs.biinstguid, " +
		"mt.target_guid " +
		"FROM gc_assoc_instances gc, biinstchildrenguids bs, mgmt_targets mt, mgmt$target_properties mtp " +
		"WHERE source_me_guid = bs.biserverguid " +
		"AND dest_me_guid = mt.target_guid " +
		"AND mtp.target_guid = gc.dest_me_guid " +
		"AND mt.target_type = 'oracle_home' " +
		"AND mtp.property_name = 'INSTALL_LOCATION'";
	
	public static final String FETCH_ORACLEHOME_PATH =
			"SELECT property_value " +
			"FROM mgmt$target_properties " +
			"WHERE target_guid = ? " +
			"AND property_name = 'INSTALL_LOCATION'";
	
	/**
	 * Returns the ServerNames property of the server in the bound domain whose isAdminServer
	 * property is YES; a domain with no such flag yields no row.
	 */
	public static final String FETCH_ADMINSVR_DETAILS =
		"WITH adminsvrdetails AS " +
		"(SELECT mtp.target_guid adminserverguid " +
		"FROM mgmt$target_flat_members mtfm, " +
		"mgmt$target_properties mtp " +
		"WHERE mtfm.aggregate_target_guid = ? " +
		"AND mtfm.member_target_type = 'weblogic_j2eeserver' " +
		"AND mtp.target_guid = mtfm.member_target_guid " +
		"AND mtp.property_name = 'isAdminServer' " +
		"AND mtp.property_value = 'YES') " +
		"SELECT mtp1.property_value " +
		"FROM mgmt$target_properties mtp1, adminsvrdetails ad " +
		"WHERE ad.adminserverguid = mtp1.target_guid " +
		"AND mtp1.property_name = 'ServerNames'";
		
	/**
	 * The bound value is matched against dest_me_guid, so it must be an Oracle home GUID; the
	 * result is the distinct OracleInstance values of the BI components associated with that home.
	 */
	public static final String FETCH_INSTHOME_DETAILS =
		"SELECT unique mtp.property_value " +
		"FROM gc_assoc_instances gc, mgmt_targets mt, mgmt$target_properties mtp " +
		"WHERE dest_me_guid  = ? " +
		"AND mt.target_guid  = gc.source_me_guid " +
		"AND mt.target_type in ('oracle_bi_server', " +
		                       "'oracle_bi_scheduler', " +
		                       "'oracle_bi_presentation_services', " +
		                       "'oracle_bi_cluster_controller', " +
		                       "'oracle_bi_java_host') " +
		"AND mtp.target_guid   = mt.target_guid " +
		"AND mtp.property_name = 'OracleInstance' ";
	
	/**
	 * Produces one row per bound GUID, with the two property values joined by a comma in
	 * property-name order; under a binary sort 'ServerNames' precedes 'isAdminServer', so an admin
	 * server gives a value like AdminServer,YES.
	 */
	public static final String FETCH_SERVER_DETAILS =
		"SELECT mtp.target_guid, " +
		"listagg(mtp.property_value, ',') WITHIN GROUP(ORDER BY mtp.property_name) propval " +
		"FROM mgmt$target_properties mtp, TABLE(?) R " +
		"WHERE mtp.target_guid = R.COLUMN_VALUE " +
		"AND mtp.property_name IN ('ServerNames', 'isAdminServer') " +
		"GROUP BY mtp.target_guid ";

	/**
	 * Returns up to two rows per domain, one for each of WebLogicHome and DOMAIN_HOME, so the
	 * caller must read property_name to tell the values apart.
	 */
	public static final String FETCH_DOMAIN_DETAILS =
		"SELECT mt.display_name, mt.target_name, mtp.property_name, mtp.property_value " +
		"FROM mgmt_targets mt, mgmt$target_properties mtp " +
		"WHERE mt.target_guid = ? " +
		"AND mt.target_guid = mtp.target_guid " +
		"AND mtp.property_name IN ('WebLogicHome', 'DOMAIN_HOME')";
	
	/**
	 * The first placeholder is the domain GUID and the second the host name, bound in that order.
	 */
	public static final String FETCH_WLSERVERDOMAIN_DETAILS =
		"SELECT mtfm1.aggregate_target_guid, mtfm1.member_target_guid wlserverguids " +
		"FROM mgmt$target_flat_members mtfm1, " +
		"mgmt_targets mt " +
		"WHERE mtfm1.aggregate_target_guid = ? " +
		"AND mtfm1.member_target_type = 'weblogic_j2eeserver' " +
		"AND mt.target_guid = mtfm1.member_target_guid " +
		"AND mt.host_name = ? ";
	
	public static final String FETCH_DOMAINHOME=
		"SELECT property_value FROM mgmt$target_properties " +
		"WHERE target_guid = ? " +
		"AND property_name = 'DOMAIN_HOME'";
	
	public static final String 	GET_ADMIN_URL =
		"select p1.property_value || '://' || p2.property_value || ':' || p3.property_value as admin_url " +
		"from mgmt$target t, mgmt$target_properties p1, mgmt$target_properties p2, mgmt$target_properties p3 " +
		"where t.target_guid = p1.target_guid " +
	        "and t.target_guid = p2.target_guid " +
	        "and t.target_guid = p3.target_guid " +
	        "and p1.property_name = 'Protocol' " +
	        "and p2.property_name = 'MachineName' " +
	        "and p3.property_name = 'Port' " +
	        "and t.target_guid = hextoraw(?)";
	
	/**
	 * Returns the SharedOracleHome property with its target_type for each BI server and
	 * presentation services component under the bound aggregate.
	 */
	public static final String FETCH_SHAREDOH_PROPERTY=
		"WITH biserverpsguids AS " +
		"(SELECT UNIQUE member_target_guid FROM mgmt$target_flat_members " +
		"WHERE aggregate_target_guid = ? " +
		"AND member_target_type  IN ('oracle_bi_server', 'oracle_bi_presentation_services')" +
		") " +
		"SELECT mtp.target_type, property_value sharedoh " +
		"FROM mgmt$target_properties mtp, biserverpsguids bs " +
		"WHERE bs.member_target_guid = mtp.target_guid " +
		"AND property_name = 'SharedOracleHome' ";
	
	/**
	 * Takes the target GUID first and the component name second.
	 */
	public static final String GET_RPM_VERSION =
		"select version from mgmt$mgmt_ecm_os_component" +
		" where cm_target_guid = ? and name = ? ";
}
