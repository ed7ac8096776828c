/*
 * Keeps a process-wide registry of named list resources, each a query or view object described by
 * metadata and filed under a named group, and serves their data on request. getInstance creates
 * the single instance on first use and runs init, which builds the Quota, Certificates,
 * Credentials, EMCLI, Users and UserSessions metadata and then the tenant resources. registerGroup
 * and registerResource fill three shared maps, and a resource is accepted only after its group is
 * registered. fetchData looks a resource up by name, checks the caller's permissions, runs the
 * resource's handler on a clone of its metadata with a configured row cap, then applies configured
 * column widths and the resource's converter to the result.
 */
package oracle.sysman.core.dataservice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import oracle.sysman.core.sec.credstore.CredDataConverter;
import oracle.sysman.core.sec.tenancy.services.ListTenantResource;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.dataservice.ListDataConverter;
import oracle.sysman.emSDK.core.dataservice.ListResourceColumnMetadata;
import oracle.sysman.emSDK.core.dataservice.ListResourceException;
import oracle.sysman.emSDK.core.dataservice.ListResourceGroup;
import oracle.sysman.emSDK.core.dataservice.ListResourceHandler;
import oracle.sysman.emSDK.core.dataservice.ListResourceMetadata;
import oracle.sysman.emSDK.core.dataservice.ListResourceResult;
import oracle.sysman.emSDK.core.dataservice.ListResourceService;
import oracle.sysman.emSDK.core.dataservice.ListSearchParam;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.SystemPermission;
import oracle.sysman.eml.admin.rep.UserDataConverter;

import org.apache.log4j.Category;

/**
    Service to register and manage List Resources
 */

public class ListResourceServiceImpl
{
  /**
   * Logger for the warnings written when a group or resource name is registered a second time.
   */
  private static final Category       s_log                      =
    Category.getInstance(ListResourceServiceImpl.class);

  /**
   * Single shared instance, created lazily by getInstance under the class lock and null until the
   * first call.
   */
  private static ListResourceServiceImpl s_instance                 = null;
  /**
   * Registered groups keyed by group name; registerGroup keeps the first group stored under a name
   * and ignores later ones.
   */
  private HashMap<String, ListResourceGroup>
                                      m_groups                   =
    new HashMap<String, ListResourceGroup>();
  /**
   * Group name to the resources registered under it, in registration order; a group's list is
   * created by registerResource when its first resource arrives, so a group with no resources has
   * no key here.
   */
  private HashMap<String, ArrayList<ListResourceMetadata> >
                                      m_groupEntries             =
    new HashMap<String, ArrayList<ListResourceMetadata> >();
  /**
   * Every registered resource keyed by resource name alone, so a name can be used only once across
   * all groups; fetchData(String) and get resolve names through this map.
   */
  private HashMap<String, ListResourceMetadata>
                                      m_entries                  =
    new HashMap<String, ListResourceMetadata>();

  /**
   * Privilege name required by the Roles, PrivGrantsToRoles, RoleGrantsToAdministrators and
   * RoleGrantsToRoles resources; fetchData checks it as a SystemPermission before running the
   * query.
   */
  private static final String         CREATE_ROLE_PRIV      =
    "CREATE_ROLE";
  /**
   * Union of two role sets: non-private roles, excluding role types 5 and 6, returned only when
   * the current EM user holds MANAGE_SYSTEM_ROLE, and private roles granted to the current user
   * through EM_ROLE_GRANTS. UNION drops rows that appear in both halves, and the final ORDER BY
   * role_name sorts the combined result.
   */
  private static final String   LIST_ROLES_SQL                 =
    "SELECT role_name, role_type, external_role_name, description, private_role " + 
      "  FROM mgmt_roles " + 
      " WHERE private_role =0 " + 
      "   AND mgmt_user.has_priv(mgmt_user.get_current_em_user, 'MANAGE_SYSTEM_ROLE') = 1 " + 
      "   AND role_type NOT IN (5,6) " + 
      " UNION " +
      "SELECT r.role_name, r.role_type, r.external_role_name, r.description, r.private_role " + 
      "  FROM  mgmt_roles r, mgmt_created_users u ,EM_ROLE_GRANTS rg " + 
      " WHERE r.private_role = 1 and u.user_name = mgmt_user.get_current_em_user " + 
      " and rg.grantee_id=u.user_id and rg.role_id = r.role_id"+
      " ORDER BY role_name";
  /**
   * Role grants whose grantee is not a role, returned as USER_NAME, GRANTED_ROLE and WITH_ADMIN.
   * Grants of non-private roles appear only when the current user holds MANAGE_SYSTEM_ROLE; the
   * second branch lists grants of private roles with no has_priv condition. The combined rows are
   * sorted by USER_NAME, then GRANTED_ROLE.
   */
  private static final String   LIST_ROLE_GRANTS_TO_ADMIN_SQL  =
    "SELECT rg.grantee USER_NAME, r.role_name GRANTED_ROLE, rg.WITH_ADMIN \n" +
      "  FROM mgmt_role_grants rg, mgmt_roles r \n" + 
      " WHERE rg.GRANTEE_IS_ROLE=0 and r.private_role = 0 \n" + 
      "   AND mgmt_user.has_priv(mgmt_user.get_current_em_user, 'MANAGE_SYSTEM_ROLE') = 1 AND rg.role_name=r.role_name \n" +
      " UNION \n" +
      "SELECT rg.grantee USER_NAME, r.role_name GRANTED_ROLE, rg.WITH_ADMIN\n" +
      "  FROM mgmt_role_grants rg, mgmt_roles r \n" + 
      " WHERE rg.GRANTEE_IS_ROLE=0 AND r.private_role = 1 AND  rg.role_name = r.role_name \n" + 
      "    ORDER BY USER_NAME, GRANTED_ROLE";
  /**
   * Same shape as the administrator query but keeps grants whose grantee is itself a role
   * (GRANTEE_IS_ROLE=1), returning ROLE_NAME and GRANTED_ROLE without the admin-option column.
   */
  private static final String   LIST_ROLE_GRANTS_TO_ROLES_SQL =
    "SELECT rg.grantee ROLE_NAME, r.role_name GRANTED_ROLE\n" +
      "  FROM mgmt_role_grants rg, mgmt_roles r \n" + 
      " WHERE rg.GRANTEE_IS_ROLE=1 and r.private_role = 0 \n" + 
      "   AND mgmt_user.has_priv(mgmt_user.get_current_em_user, 'MANAGE_SYSTEM_ROLE') = 1 AND rg.role_name=r.role_name \n" +
      " UNION \n" +
      "SELECT rg.grantee ROLE_NAME, r.role_name GRANTED_ROLE\n" +
      "  FROM mgmt_role_grants rg, mgmt_roles r \n" + 
      " WHERE rg.GRANTEE_IS_ROLE=1 AND r.private_role = 1 AND rg.role_name = r.role_name \n" +
      "    ORDER BY ROLE_NAME, GRANTED_ROLE";
  /**
   * Privilege grants held by roles, joined to mgmt_privs for the security class. Non-private roles
   * need MANAGE_GRANTS on the current user; private roles are included only when the role appears
   * as a role_name in mgmt_role_grants rows whose grantee is the current EM user. Output is
   * ordered by ROLE_NAME, then PRIV_NAME.
   */
  private static final String LIST_PRIV_GRANTS_TO_ROLES_SQL =
    "SELECT a.GRANTEE ROLE_NAME, a.PRIV_NAME, a.GUID RESOURCE_GUID, b.SECURITY_CLASS \n"
      + "  FROM mgmt_priv_grants a, mgmt_privs b, mgmt_roles r \n"
      + " WHERE a.GRANTEE_IS_ROLE=1  AND a.priv_name = b.priv_name AND r.private_role = 0 AND r.role_name = a.grantee \n"
      + "   AND mgmt_user.has_priv(mgmt_user.get_current_em_user, 'MANAGE_GRANTS') = 1 \n"
      + " UNION \n"         
    + "SELECT a.GRANTEE ROLE_NAME, a.PRIV_NAME, a.GUID RESOURCE_GUID, b.SECURITY_CLASS \n"
      + "  FROM mgmt_priv_grants a, mgmt_privs b, mgmt_roles r \n"
      + " WHERE a.GRANTEE_IS_ROLE=1  AND a.priv_name = b.priv_name AND r.private_role = 1 AND r.role_name = a.grantee  \n"
      + "  AND a.grantee in (SELECT  rg.role_name  FROM mgmt_role_grants rg  WHERE  rg.grantee = mgmt_user.get_current_em_user ) \n"         
      + " ORDER BY ROLE_NAME, PRIV_NAME";
  

  
  
  /**
   * Reads every row of mgmt_wls_cert_info ordered by wls_name; used unchanged by the
   * WLSCertificateDetails resource.
   */
  private static final String   GET_WLS_CERT_INFO_SQL  =
    "SELECT wls_name, keystores_type,  subject_dn, issuer_dn, cert_valid_from, cert_valid_till, serial_num, sign_alg,"+
      " key_strength, secure_timestamp, identity_jks_loc, identity_jks_pvtkey_alias, trust_jks_loc"+ 
        " FROM mgmt_wls_cert_info ORDER BY wls_name";  
 
  
  
  

  /**
   * Returns the shared registry, building it on the first call. The method is synchronized, so
   * concurrent first callers cannot both construct and initialize an instance; a
   * ListResourceException from init reaches the caller.
   */
  public static synchronized ListResourceServiceImpl getInstance() throws ListResourceException
  {
    if (s_instance == null)
    {
      s_instance = new ListResourceServiceImpl();
      // init fills the groups and resources; callers get the instance only after this call
      // returns.
      s_instance.init();
    }

    return s_instance;
  }

  /**
   * Builds every built-in group and resource in a fixed order. Each group is created and
   * registered before the resources that name it, because registerResource throws
   * GROUP_NOT_REGISTERED otherwise. The locals group, meta, columns, colmeta and sql are reused
   * for each resource, so every block starts with a fresh columns list before adding to it.
   * registerTenantMetadatas runs last.
   */
  private void init() throws ListResourceException
  {
    // Stays null until the Roles section assigns the admin resource bundle name to it.
    String                      bundlename = null;

    ArrayList<ListResourceColumnMetadata> columns = new ArrayList<ListResourceColumnMetadata>();

    ListResourceColumnMetadata  colmeta    = null;
    ListResourceGroup group;
    ListResourceMetadata meta;

    // Holds the query text of the resource being built; it is overwritten for each SQL resource.
    String sql = null;
   
   // QuotaManagement Metadatas
       
    group =
      new ListResourceGroup("Quota Management System", "Quota Management System", null, null);

    columns                             = new ArrayList<ListResourceColumnMetadata>();
       
    columns = new ArrayList<ListResourceColumnMetadata>();
    columns.add(new ListResourceColumnMetadata("RESOURCE_NAME", "RESOURCE_NAME"));
    columns.add(new ListResourceColumnMetadata("RESOURCE_DESCRIPTION", "RESOURCE_DESCRIPTION"));
    columns.add(new ListResourceColumnMetadata("RESOURCE_BUNDLE", "RESOURCE_BUNDLE"));
    columns.add(new ListResourceColumnMetadata("REGISTERED_BY", "REGISTERED_BY"));
    columns.add(new ListResourceColumnMetadata("BASE_TABLE_NAME", "BASE_TABLE_NAME"));
    columns.add(new ListResourceColumnMetadata("OBJECT_ID_COLUMN_NAME", "OBJECT_ID_COLUMN_NAME"));
    columns.add(new ListResourceColumnMetadata("OBJECT_OWNER_COLUMN_NAME", "OBJECT_OWNER_COLUMN_NAME"));
    columns.add(new ListResourceColumnMetadata("OBJECT_TENANT_ID_COLUMN_NAME", "OBJECT_TENANT_ID_COLUMN_NAME"));
    columns.add(new ListResourceColumnMetadata("QA_BASE_TABLE_NAME", "QA_BASE_TABLE_NAME"));
    columns.add(new ListResourceColumnMetadata("QA_OBJ_ID_COL_NAME", "QA_OBJ_ID_COL_NAME"));
    
    // SQL-typed metadata in the Quota Management System group; setPrivName makes fetchData require
    // QUOTA_ADMINISTRATION before this query runs.
    meta = new ListResourceMetadata(group.getGroupname(), "QuotaManagedResources",
                                        ListResourceMetadata.ResourceType.SQL, "Resources defined with Quota Management System", 
                                        null,null);
    // Lists every row of em_quota_resources, selecting the ten columns described in the column
    // list above.
    sql = "select RESOURCE_NAME,RESOURCE_DESCRIPTION,RESOURCE_BUNDLE,REGISTERED_BY,BASE_TABLE_NAME," +
          "OBJECT_ID_COLUMN_NAME,OBJECT_OWNER_COLUMN_NAME,OBJECT_TENANT_ID_COLUMN_NAME," +
          "QA_BASE_TABLE_NAME,QA_OBJ_ID_COL_NAME from em_quota_resources";
    meta.setSql(sql);
    meta.setPrivName("QUOTA_ADMINISTRATION");
    meta.setColumns(columns);
                
    columns = new ArrayList<ListResourceColumnMetadata>();
       
    columns = new ArrayList<ListResourceColumnMetadata>();
    columns.add(new ListResourceColumnMetadata("ENTITY_NAME", "ENTITY_NAME"));
    columns.add(new ListResourceColumnMetadata("ENTITY_DESCRIPTION", "ENTITY_DESCRIPTION"));
    columns.add(new ListResourceColumnMetadata("REGISTERED_BY", "REGISTERED_BY"));
    columns.add(new ListResourceColumnMetadata("USAGE_COMPUTE_PROC", "USAGE_COMPUTE_PROC"));
    columns.add(new ListResourceColumnMetadata("USAGE_SQL", "USAGE_SQL"));
    columns.add(new ListResourceColumnMetadata("QUOTA_COMPUTATION_TYPE", "QUOTA_COMPUTATION_TYPE"));
    columns.add(new ListResourceColumnMetadata("USAGE_COLUMN_NAME", "USAGE_COLUMN_NAME"));
    columns.add(new ListResourceColumnMetadata("UNIT_GROUP_NAME", "UNIT_GROUP_NAME"));
    columns.add(new ListResourceColumnMetadata("DEFAULT_UNIT_NAME", "DEFAULT_UNIT_NAME"));
    columns.add(new ListResourceColumnMetadata("CONDITION_SQL", "CONDITION_SQL"));     
    columns.add(new ListResourceColumnMetadata("IS_OBJECT_QUOTA_ALLOWED", "IS_OBJECT_QUOTA_ALLOWED"));   
    columns.add(new ListResourceColumnMetadata("RESOURCE_NAME", "RESOURCE_NAME"));
    
    meta = new ListResourceMetadata(group.getGroupname(), "QuotaManagedEntities",
                                        ListResourceMetadata.ResourceType.SQL, "Quotable Entities defined with Quota Management System",null,    
                                        null);
    // Joins quota entities to their owning resource on resource_id to add RESOURCE_NAME. The
    // SELECT places RESOURCE_NAME second, while the column list above places it last.
    sql = "select ENTITY_NAME,RESOURCE_NAME,ENTITY_DESCRIPTION,e.REGISTERED_BY,USAGE_COMPUTE_PROC,USAGE_SQL,QUOTA_COMPUTATION_TYPE," +
          "USAGE_COLUMN_NAME,UNIT_GROUP_NAME,DEFAULT_UNIT_NAME,CONDITION_SQL,IS_OBJECT_QUOTA_ALLOWED from em_quota_entities e,em_quota_resources r where e.resource_id = r.resource_id";
    meta.setSql(sql);
    meta.setPrivName("QUOTA_ADMINISTRATION");
    meta.setColumns(columns);
    
    columns = new ArrayList<ListResourceColumnMetadata>();
       
    columns = new ArrayList<ListResourceColumnMetadata>();
    columns.add(new ListResourceColumnMetadata("UNIT_GROUP_NAME", "UNIT_GROUP_NAME"));
    columns.add(new ListResourceColumnMetadata("DESCRIPTION", "DESCRIPTION"));
    columns.add(new ListResourceColumnMetadata("REGISTERED_BY", "REGISTERED_BY"));    
    columns.add(new ListResourceColumnMetadata("RESOURCE_NAME", "RESOURCE_NAME"));
    
    meta = new ListResourceMetadata(group.getGroupname(), "QuotaUnitGroups",
                                        ListResourceMetadata.ResourceType.SQL, "Unit groups defined with Quota Management System",null,
                                        null);
    // Attaches each unit group to the name of its resource through resource_id.
    sql = "select u.UNIT_GROUP_NAME,u.DESCRIPTION,u.REGISTERED_BY,r.RESOURCE_NAME from em_quota_unit_groups u,em_quota_resources r where u.resource_id = r.resource_id";
    meta.setSql(sql);
    meta.setPrivName("QUOTA_ADMINISTRATION");
    meta.setColumns(columns);
    
    columns = new ArrayList<ListResourceColumnMetadata>();
       
    columns = new ArrayList<ListResourceColumnMetadata>();
    columns.add(new ListResourceColumnMetadata("UNIT_NAME", "UNIT_NAME"));
    columns.add(new ListResourceColumnMetadata("DESCRIPTION", "DESCRIPTION"));
    columns.add(new ListResourceColumnMetadata("UNIT_GROUP_NAME", "UNIT_GROUP_NAME"));
    columns.add(new ListResourceColumnMetadata("FACTOR", "FACTOR"));
    columns.add(new ListResourceColumnMetadata("REGISTERED_BY", "REGISTERED_BY"));    
    columns.add(new ListResourceColumnMetadata("RESOURCE_NAME", "RESOURCE_NAME"));

    
    meta = new ListResourceMetadata(group.getGroupname(), "QuotaUnits",
                                        ListResourceMetadata.ResourceType.SQL, "Units defined with Quota Management System",null,
                                        null);
    // Walks units to their unit group and then to the group's resource, so each row carries both
    // the unit group name and the resource name.
    sql = "select UNIT_NAME,u.DESCRIPTION,g.UNIT_GROUP_NAME,u.FACTOR,u.REGISTERED_BY,r.RESOURCE_NAME from em_quota_units u," +
          "em_quota_unit_groups g,em_quota_resources r where u.unit_group_id = g.unit_group_id and g.resource_id = r.resource_id";
    
    meta.setSql(sql);
    meta.setPrivName("QUOTA_ADMINISTRATION");
    meta.setColumns(columns);
    
    columns = new ArrayList<ListResourceColumnMetadata>();
    columns.add(new ListResourceColumnMetadata("USER_NAME", "USER_NAME"));
    columns.add(new ListResourceColumnMetadata("ENTITY_NAME", "ENTITY_NAME"));
    columns.add(new ListResourceColumnMetadata("RESOURCE_NAME", "RESOURCE_NAME"));
    columns.add(new ListResourceColumnMetadata("VALUE", "VALUE"));

    
    meta = new ListResourceMetadata(group.getGroupname(), "UserQuotaAllocation",
                                        ListResourceMetadata.ResourceType.SQL, "Quota Allocation details for users",null,
                                        null);
    // Allocation rows with assignee_type=1 are joined to mgmt_created_users on user_id. Sorting by
    // ENTITY_NAME and then VALUE descending lists the largest allocation first within each entity.
    sql = "select u.USER_NAME,e.ENTITY_NAME,r.RESOURCE_NAME,a.VALUE from em_quota_allocations a," +
          "mgmt_created_users u," +
          "em_quota_entities e,em_quota_resources r where a.entity_id = e.entity_id "+
          "and a.assignee_type=1 and a.assignee_id =u.user_id and r.resource_id = e.resource_id order by ENTITY_NAME,VALUE desc";
    meta.setSql(sql);
    meta.setPrivName("QUOTA_ADMINISTRATION");
    meta.setColumns(columns);
    
    columns = new ArrayList<ListResourceColumnMetadata>();
    columns.add(new ListResourceColumnMetadata("PROFILE_NAME", "PROFILE_NAME"));
    columns.add(new ListResourceColumnMetadata("ENTITY_NAME", "ENTITY_NAME"));
    columns.add(new ListResourceColumnMetadata("RESOURCE_NAME", "RESOURCE_NAME"));
    columns.add(new ListResourceColumnMetadata("VALUE", "VALUE"));

    
    meta = new ListResourceMetadata(group.getGroupname(), "UserProfileQuotaAllocation",
                                        ListResourceMetadata.ResourceType.SQL, "Quota Allocation details for user profiles",null,
                                        null);
    // Same allocation join, but rows with assignee_type=2 are matched to em_user_profiles on
    // profile_id; this query has no ORDER BY.
    sql = "select u.PROFILE_NAME,e.ENTITY_NAME,r.RESOURCE_NAME,a.VALUE from em_quota_allocations a," +
          "em_user_profiles u," +
          "em_quota_entities e,em_quota_resources r where a.entity_id = e.entity_id "+
          "and a.assignee_type=2 and a.assignee_id =u.profile_id and r.resource_id = e.resource_id";
    meta.setSql(sql);
    meta.setPrivName("QUOTA_ADMINISTRATION");
    meta.setColumns(columns);      
    
    columns = new ArrayList<ListResourceColumnMetadata>();
    columns.add(new ListResourceColumnMetadata("TENANT_NAME", "TENANT_NAME"));
    columns.add(new ListResourceColumnMetadata("ENTITY_NAME", "ENTITY_NAME"));
    columns.add(new ListResourceColumnMetadata("RESOURCE_NAME", "RESOURCE_NAME"));
    columns.add(new ListResourceColumnMetadata("VALUE", "VALUE"));

    
    meta = new ListResourceMetadata(group.getGroupname(), "TenantQuotaAllocation",
                                        ListResourceMetadata.ResourceType.SQL, "Quota Allocation details for tenants",null,
                                        null);
    // Rows with assignee_type=3 are matched to em_tenants on tenant_id to show tenant names.
    sql = "select u.TENANT_NAME,e.ENTITY_NAME,r.RESOURCE_NAME,a.VALUE from em_quota_allocations a," +
          "em_tenants u," +
          "em_quota_entities e,em_quota_resources r where a.entity_id = e.entity_id "+
          "and a.assignee_type=3 and a.assignee_id =u.tenant_id and r.resource_id = e.resource_id";
    meta.setSql(sql);
    meta.setPrivName("QUOTA_ADMINISTRATION");
    meta.setColumns(columns);         
     
    
    // Add Agent Secure Stats Metadata
    group =
      new ListResourceGroup("Certificates", "Certificates", null, null);

    // Registers the Certificates group so the certificate resources that follow can be added to
    // it.
    registerGroup(group);

    columns                             = new ArrayList<ListResourceColumnMetadata>();

    columns.add(new ListResourceColumnMetadata("TargetName",    "TargetName"));
    columns.add(new ListResourceColumnMetadata("CaId",          "CaId"));
    columns.add(new ListResourceColumnMetadata("DistinguishedName",
                                               "DistinguishedName"));
    columns.add(new ListResourceColumnMetadata("SignAlg",       "SignAlg"));
    columns.add(new ListResourceColumnMetadata("KeyStrength",   "KeyStrength"));
    columns.add(new ListResourceColumnMetadata("CertValidFrom", "ValidFrom"));
    columns.add(new ListResourceColumnMetadata("CertValidTill", "ValidTo"));
    columns.add(new ListResourceColumnMetadata("Issuer",        "Issuer"));
    columns.add(new ListResourceColumnMetadata("SecureTimestamp",
                                               "SecureTime"));

    // VO-typed resource: instead of SQL it names an application module, its short name and a view
    // object, which the handler reads the rows from.
    meta =
      new ListResourceMetadata(
                               group.getGroupname(), "AgentCertificates",
                               ListResourceMetadata.ResourceType.VO,
                               "Agent Certificate details", null, null);
    meta.setAppModuleName("oracle.sysman.core.security.uimodel.applicationModule.CoreSecurityAppModuleAM");
    meta.setAppModuleShortName("CoreSecurityAppModuleAMLocal");
    meta.setViewname("EmAgentSecureStatsRO1");
    // Column list for the agent certificate view; several entries pair a field with a different
    // second name, such as CertValidFrom with ValidFrom.
    meta.setColumns(columns);

    registerResource(meta);

    // Add MGMT_SEC_INFO metadata
    columns                             = new ArrayList<ListResourceColumnMetadata>();

    columns.add(new ListResourceColumnMetadata("CA_ID", "CA_ID"));
    columns.add(new ListResourceColumnMetadata("CA_STATUS", "CA_STATUS"));
    columns.add(new ListResourceColumnMetadata("SIGN_ALG", "SIGN_ALG"));
    columns.add(new ListResourceColumnMetadata("KEY_STRENGTH", "KEY_STRENGTH"));
    columns.add(new ListResourceColumnMetadata("CA_VALID_FROM", "CA_VALID_FROM"));
    columns.add(new ListResourceColumnMetadata("CA_VALID_TILL", "CA_VALID_TILL"));
    columns.add(new ListResourceColumnMetadata("DISTINGUISHED_NAME", "DISTINGUISHED_NAME"));
    columns.add(new ListResourceColumnMetadata("ISSUER", "ISSUER"));
    columns.add(new ListResourceColumnMetadata("CREATION_TIMESTAMP", "CREATION_TIMESTAMP"));
    columns.add(new ListResourceColumnMetadata("OMS_CONSOLE_COUNT", "OMS_CONSOLE_COUNT"));
    columns.add(new ListResourceColumnMetadata("OMS_UPLOAD_COUNT", "OMS_UPLOAD_COUNT"));
    columns.add(new ListResourceColumnMetadata("AGENT_COUNT", "AGENT_COUNT"));
    
    // Lists certificate authorities; the SUPER_USER privilege name set below is checked by
    // fetchData.
    meta = new ListResourceMetadata(group.getGroupname(), "CertificateAuthority",
                                        ListResourceMetadata.ResourceType.SQL, "Certificate Authority Details",null,
                                        null);
    // For each row of mgmt_sec_info, three correlated subqueries count the rows that reference the
    // same ca_id. The OMS console and upload counts include only rows with issuer_type=0, while
    // the agent count includes every matching agent row.
    sql = "select ca_id,ca_status,sign_alg,key_strength,ca_valid_from,ca_valid_till, distinguished_name,issuer,creation_timestamp, "+
        "(select count(*) from mgmt_oms_console_sec_info where ca_id=i.ca_id and issuer_type=0) as oms_console_count, " + 
        "(select count(*) from mgmt_oms_upload_sec_info where ca_id=i.ca_id and issuer_type=0) as oms_upload_count, " + 
        "(select count(*) from mgmt_agent_sec_info where ca_id=i.ca_id) as agent_count from mgmt_sec_info i ORDER by i.ca_id";
    meta.setSql(sql);
    // fetchData turns this privilege name into a SystemPermission check and throws
    // INSUFFICIENT_PRIV if the caller lacks it.
    meta.setPrivName("SUPER_USER");        
    meta.setColumns(columns);

    registerResource(meta);
    
    // Add MGMT_OMS_UPLOAD_SEC_INFO metadata
     columns                             = new ArrayList<ListResourceColumnMetadata>();

     columns.add(new ListResourceColumnMetadata("OMS_ID", "OMS_ID"));
     columns.add(new ListResourceColumnMetadata("HOST_URL", "OMS_NAME"));
     columns.add(new ListResourceColumnMetadata("CA_ID", "CA_ID"));
     columns.add(new ListResourceColumnMetadata("UPLOAD_HTTPS_PORT", "UPLOAD_HTTPS_PORT"));
     columns.add(new ListResourceColumnMetadata("UPLOAD_HTTP_PORT", "UPLOAD_HTTP_PORT"));
     columns.add(new ListResourceColumnMetadata("SIGN_ALG", "SIGN_ALG"));
     columns.add(new ListResourceColumnMetadata("KEY_STRENGTH", "KEY_STRENGTH"));
     columns.add(new ListResourceColumnMetadata("CERT_VALID_FROM", "CERT_VALID_FROM"));
     columns.add(new ListResourceColumnMetadata("CERT_VALID_TILL", "CERT_VALID_TILL"));
     columns.add(new ListResourceColumnMetadata("DISTINGUISHED_NAME", "DISTINGUISHED_NAME"));
     columns.add(new ListResourceColumnMetadata("ISSUER", "ISSUER"));
     columns.add(new ListResourceColumnMetadata("SECURE_TIMESTAMP", "SECURE_TIMESTAMP"));
     columns.add(new ListResourceColumnMetadata("ISSUER_TYPE", "ISSUER_TYPE"));
     columns.add(new ListResourceColumnMetadata("SSL_PROTOCOL", "SSL_PROTOCOL"));
     
     
     
     // Resource for the upload side of the OMS security information, in the Certificates group.
     meta = new ListResourceMetadata(group.getGroupname(), "OMSUploadCertificateDetails",
                                         ListResourceMetadata.ResourceType.SQL, "OMS Upload Certificate Authority Details",null,
                                         null);
     
          // Joins the OMS property tables twice, once through def/prop for the
          // ConsoleServerHTTPSPort property and once through def2/prop2 for ConsoleServerPort, so
          // each OMS row gets both port values. Rows are restricted to the OMS whose id matches
          // the OMS_ID value in mgmt_oms_parameters and are ordered by the first select column,
          // OMS_ID.
          sql = "select prop.OMS_ID, "+
          "oms.HOST_URL," +
          " prop.PROPERTY_VALUE as UPLOAD_HTTPS_PORT," +
          "prop2.PROPERTY_VALUE as UPLOAD_HTTP_PORT," +
          "upl.CA_ID," +
          " upl.CERT_VALID_FROM," +
          "upl.CERT_VALID_TILL," +
          " upl.SIGN_ALG,upl.KEY_STRENGTH,upl.SECURE_TIMESTAMP,upl.ISSUER,upl.DISTINGUISHED_NAME,"+
          "upl.ISSUER_TYPE ,upl.SSL_PROTOCOL "+
          "from MGMT_OMS_PROPERTY_DEF def, MGMT_OMS_PROPERTY prop," +
          " mgmt_oms_parameters oms,mgmt_oms_upload_sec_info upl,MGMT_OMS_PROPERTY_DEF def2,MGMT_OMS_PROPERTY prop2 "+ 
          "where oms.name='OMS_ID' "+
          "and oms.value=prop.OMS_ID "+ 
          "and def.PROPERTY_ID = prop.PROPERTY_ID "+ 
            "and upl.OMS_ID=prop.OMS_ID "+
            "and prop.OMS_ID=prop2.OMS_ID "+
            "and def.PROPERTY_NAME = 'oracle.sysman.emSDK.svlt.ConsoleServerHTTPSPort' "+ 
              "and def2.PROPERTY_ID = prop2.PROPERTY_ID "+
              "and def2.PROPERTY_NAME ='oracle.sysman.emSDK.svlt.ConsoleServerPort' "+
              "order by 1";  
     meta.setSql(sql);
     meta.setPrivName("SUPER_USER");
          
     meta.setColumns(columns);

     registerResource(meta);
     
     // Add MGMT_OMS_CONSOLE_SEC_INFO metadata
          columns                             = new ArrayList<ListResourceColumnMetadata>();

          columns.add(new ListResourceColumnMetadata("OMS_ID", "OMS_ID"));
          columns.add(new ListResourceColumnMetadata("HOST_URL", "OMS_NAME"));
          columns.add(new ListResourceColumnMetadata("CA_ID", "CA_ID"));
          columns.add(new ListResourceColumnMetadata("UPLOAD_HTTPS_PORT", "UPLOAD_HTTPS_PORT"));
          columns.add(new ListResourceColumnMetadata("UPLOAD_HTTP_PORT", "UPLOAD_HTTP_PORT"));
          columns.add(new ListResourceColumnMetadata("SIGN_ALG", "SIGN_ALG"));
          columns.add(new ListResourceColumnMetadata("KEY_STRENGTH", "KEY_STRENGTH"));
          columns.add(new ListResourceColumnMetadata("CERT_VALID_FROM", "CERT_VALID_FROM"));
          columns.add(new ListResourceColumnMetadata("CERT_VALID_TILL", "CERT_VALID_TILL"));
          columns.add(new ListResourceColumnMetadata("DISTINGUISHED_NAME", "DISTINGUISHED_NAME"));
          columns.add(new ListResourceColumnMetadata("ISSUER", "ISSUER"));
          columns.add(new ListResourceColumnMetadata("SECURE_TIMESTAMP", "SECURE_TIMESTAMP"));
          columns.add(new ListResourceColumnMetadata("ISSUER_TYPE", "ISSUER_TYPE"));
          columns.add(new ListResourceColumnMetadata("SSL_PROTOCOL", "SSL_PROTOCOL"));
          
          meta = new ListResourceMetadata(group.getGroupname(), "OMSConsoleCertificateDetails",
                                              ListResourceMetadata.ResourceType.SQL, "OMS Console Certificate Authority Details",null,
                                              null);
          
               // Same shape as the upload query, but certificate data comes from
               // mgmt_oms_console_sec_info and the ports from the EMConsoleServerHTTPSPort and
               // EMConsoleServerPort properties. The port values are still aliased
               // UPLOAD_HTTPS_PORT and UPLOAD_HTTP_PORT, which the column list above matches.
               sql = "select prop.OMS_ID, "+
               "oms.HOST_URL," +
               " prop.PROPERTY_VALUE as UPLOAD_HTTPS_PORT," +
               "prop2.PROPERTY_VALUE as UPLOAD_HTTP_PORT," +
               "upl.CA_ID," +
               " upl.CERT_VALID_FROM," +
               "upl.CERT_VALID_TILL," +
               " upl.SIGN_ALG,upl.KEY_STRENGTH,upl.SECURE_TIMESTAMP,upl.ISSUER,upl.DISTINGUISHED_NAME,"+
               "upl.ISSUER_TYPE ,upl.SSL_PROTOCOL "+
               "from MGMT_OMS_PROPERTY_DEF def, MGMT_OMS_PROPERTY prop," +
               " mgmt_oms_parameters oms,mgmt_oms_console_sec_info upl,MGMT_OMS_PROPERTY_DEF def2,MGMT_OMS_PROPERTY prop2 "+ 
               "where oms.name='OMS_ID' "+
               "and oms.value=prop.OMS_ID "+ 
               "and def.PROPERTY_ID = prop.PROPERTY_ID "+ 
                 "and upl.OMS_ID=prop.OMS_ID "+
                 "and prop.OMS_ID=prop2.OMS_ID "+
                 "and def.PROPERTY_NAME = 'oracle.sysman.emSDK.svlt.EMConsoleServerHTTPSPort' "+ 
                   "and def2.PROPERTY_ID = prop2.PROPERTY_ID "+
                   "and def2.PROPERTY_NAME ='oracle.sysman.emSDK.svlt.EMConsoleServerPort' "+
                   "order by 1";  
          meta.setSql(sql);
          meta.setPrivName("SUPER_USER");
               
          meta.setColumns(columns);

          registerResource(meta);
          
          // Separate column list for the WLS certificate resource; its second arguments are
          // readable labels such as "Serial#" rather than copies of the column names.
          ArrayList<ListResourceColumnMetadata> wlsCertInfoColumns =
              new ArrayList<ListResourceColumnMetadata>();
          wlsCertInfoColumns.add(new ListResourceColumnMetadata("WLS_NAME", "WLS Name"));
          wlsCertInfoColumns.add(new ListResourceColumnMetadata("KEYSTORES_TYPE", "KeyStore Type"));
          wlsCertInfoColumns.add(new ListResourceColumnMetadata("SUBJECT_DN", "Subject DN"));
          wlsCertInfoColumns.add(new ListResourceColumnMetadata("ISSUER_DN", "Issuer DN"));
          wlsCertInfoColumns.add(new ListResourceColumnMetadata("CERT_VALID_FROM", "Cerificate Valid From"));
          wlsCertInfoColumns.add(new ListResourceColumnMetadata("CERT_VALID_TILL", "Certificate Valid Till"));
          wlsCertInfoColumns.add(new ListResourceColumnMetadata("SERIAL_NUM", "Serial#"));
          wlsCertInfoColumns.add(new ListResourceColumnMetadata("SIGN_ALG", "Signature Algorithm"));
          wlsCertInfoColumns.add(new ListResourceColumnMetadata("KEY_STRENGTH", "Key Strength"));
          wlsCertInfoColumns.add(new ListResourceColumnMetadata("SECURE_TIMESTAMP", "Secured At"));
          wlsCertInfoColumns.add(new ListResourceColumnMetadata("IDENTITY_JKS_LOC", "Identity JKS Location"));
          wlsCertInfoColumns.add(new ListResourceColumnMetadata("IDENTITY_JKS_PVTKEY_ALIAS", "PvtKey Alias in Identity JKS"));
          wlsCertInfoColumns.add(new ListResourceColumnMetadata("TRUST_JKS_LOC", "Trust JKS Location"));
          ListResourceMetadata wlsCertInfoMetaData =
            new ListResourceMetadata(
                                group.getGroupname(), "WLSCertificateDetails",
                                ListResourceMetadata.ResourceType.SQL,
                                "WLS Certificate Details", null, null);
          // Uses the shared GET_WLS_CERT_INFO_SQL constant rather than inline text, so edits to
          // that constant change this resource.
          wlsCertInfoMetaData.setSql(GET_WLS_CERT_INFO_SQL);
          wlsCertInfoMetaData.setPrivName("SUPER_USER");
          wlsCertInfoMetaData.setColumns(wlsCertInfoColumns);
          registerResource(wlsCertInfoMetaData);
          
          // Add Registered Credentials group
        group =
          new ListResourceGroup("Credentials", "Credentials",
                                "oracle.sysman.core.sec.credstore.ui.rsc.CredSegmentMsg",
                                "RESOURCE_CRED_GROUP");

        // Unlike the other built-in groups, Credentials is created with a message bundle class and
        // key, RESOURCE_CRED_GROUP.
        registerGroup(group);

        // metadata for preferred target credentials

        columns = new ArrayList<ListResourceColumnMetadata>();

        columns.add(new ListResourceColumnMetadata("TargetName",
                                                   "TargetName"));

        // The target type column keeps the name TargetTypeAtt and is given the display name
        // TargetType through setDislayname.
        ListResourceColumnMetadata col =
          new ListResourceColumnMetadata("TargetTypeAtt", "TargetTypeAtt");
        col.setDislayname("TargetType");
        columns.add(col);

        columns.add(new ListResourceColumnMetadata("SetName", "SetName"));
        columns.add(new ListResourceColumnMetadata("CredGuid", "CredGuid"));
        columns.add(new ListResourceColumnMetadata("CredOwner",
                                                   "CredOwner"));
        columns.add(new ListResourceColumnMetadata("CredName", "CredName"));
        columns.add(new ListResourceColumnMetadata("UserName", "UserName"));
        // ConfigState is built with only a name and setSearch(false), which marks it as not
        // searchable.
        col = new ListResourceColumnMetadata("ConfigState");
        col.setSearch(false);
        columns.add(col);

        // Target preferred credentials read from the EmTargetPrefCredPROVO view of the core
        // security application module, with a message bundle key for its description.
        meta =
          new ListResourceMetadata(
                                   group.getGroupname(),
                                   "PreferredCredentials",
                                   ListResourceMetadata.ResourceType.VO,
                                   "target pref creds",
                                   "oracle.sysman.core.sec.credstore.ui.rsc.CredSegmentMsg",
                                   "RESOURCE_TARGET_PREF_CRED");
        meta.setAppModuleName("oracle.sysman.core.security.uimodel.applicationModule.CoreSecurityAppModuleAM");
        meta.setAppModuleShortName("CoreSecurityAppModuleAMLocal");
        meta.setViewname("EmTargetPrefCredPROVO");
        meta.setColumns(columns);
        registerResource(meta);

        // metadata for preferred target credentials (SystemScope)

        columns = new ArrayList<ListResourceColumnMetadata>();

        columns.add(new ListResourceColumnMetadata("TargetName",
                                                   "TargetName"));

        col =
          new ListResourceColumnMetadata("TargetTypeAtt", "TargetTypeAtt");
        col.setDislayname("TargetType");
        columns.add(col);

        columns.add(new ListResourceColumnMetadata("SetName", "SetName"));
        columns.add(new ListResourceColumnMetadata("CredGuid", "CredGuid"));
        columns.add(new ListResourceColumnMetadata("CredOwner",
                                                   "CredOwner"));
        columns.add(new ListResourceColumnMetadata("CredName", "CredName"));
        columns.add(new ListResourceColumnMetadata("UserName", "UserName"));

        // System-scope variant of the preferred credentials resource; it reads
        // EmTargetPrefCredPROVOSS and its column list has no ConfigState column.
        meta =
          new ListResourceMetadata(
                                   group.getGroupname(),
                                   "PreferredCredentialsSystemScope",
                                   ListResourceMetadata.ResourceType.VO,
                                   "target pref creds",
                                   "oracle.sysman.core.sec.credstore.ui.rsc.CredSegmentMsg",
                                   "RESOURCE_TARGET_PREF_CRED_SS");
        meta.setAppModuleName("oracle.sysman.core.security.uimodel.applicationModule.CoreSecurityAppModuleAM");
        meta.setAppModuleShortName("CoreSecurityAppModuleAMLocal");
        meta.setViewname("EmTargetPrefCredPROVOSS");
        meta.setColumns(columns);
        registerResource(meta);

        // metadata for EM managed Credentials

        columns = new ArrayList<ListResourceColumnMetadata>();

        columns.add(new ListResourceColumnMetadata("CredGuid", "CredGuid"));
        columns.add(new ListResourceColumnMetadata("CredName", "CredName"));
        columns.add(new ListResourceColumnMetadata("CredOwner",
                                                   "CredOwner"));
        
        // StorageTargetType is shown under the display name AuthTargetType.
        colmeta = new ListResourceColumnMetadata("StorageTargetType", "StorageTargetType");
        colmeta.setDislayname("AuthTargetType");
        columns.add(colmeta);
        columns.add(new ListResourceColumnMetadata("CredTypeName",
                                                   "CredTypeName"));
        columns.add(new ListResourceColumnMetadata("TargetName",
                                                   "TargetName"));
        columns.add(new ListResourceColumnMetadata("TargetType",
                                                   "TargetType"));
        columns.add(new ListResourceColumnMetadata("UserName", "UserName"));
        columns.add(new ListResourceColumnMetadata("CredScope", "CredScope"));
        columns.add(new ListResourceColumnMetadata("CredDesc", "CredDesc"));
        columns.add(new ListResourceColumnMetadata("CredCreatedDate",
                                                   "CredCreatedDate"));
        columns.add(new ListResourceColumnMetadata("CredUpdatedDate",
                                                   "CredUpdatedDate"));
        columns.add(new ListResourceColumnMetadata("CredUpdatedBy",
                                                   "CredUpdatedBy"));

        // Named credentials from the EmNcCredsROVO view.
        meta =
          new ListResourceMetadata(group.getGroupname(), "NamedCredentials",
                                   ListResourceMetadata.ResourceType.VO,
                                   "Lists Credentials",
                                   "oracle.sysman.core.sec.credstore.ui.rsc.CredSegmentMsg",
                                   "RESOURCE_CREDS");
        meta.setAppModuleName("oracle.sysman.core.security.uimodel.applicationModule.CoreSecurityAppModuleAM");
        meta.setAppModuleShortName("CoreSecurityAppModuleAMLocal");
        meta.setViewname("EmNcCredsROVO");
        // Attaches CredDataConverter, which fetchData calls to preprocess the input parameters, to
        // adjust each returned row and then to adjust the whole result.
        meta.setConverter(new CredDataConverter());
        meta.setColumns(columns);
        registerResource(meta);

        // metadata for preferred credential summary

        columns = new ArrayList<ListResourceColumnMetadata>();

        columns.add(new ListResourceColumnMetadata("TargetType",
                                                   "TargetType"));

        // Column Tcount is shown under the display name TargetCount.
        colmeta = new ListResourceColumnMetadata("Tcount", "Tcount");
        colmeta.setDislayname("TargetCount");
        columns.add(colmeta);

        columns.add(new ListResourceColumnMetadata("TargetWithCredsSet",
                                                   "TargetWithCredsSet"));
        columns.add(new ListResourceColumnMetadata("DefaultCredsSet",
                                                   "DefaultCredsSet"));

        // Summary of preferred credentials from the EmPrefCredSummaryROVO view.
        meta =
          new ListResourceMetadata(
                                   group.getGroupname(),
                                   "PreferredCredentialSummary",
                                   ListResourceMetadata.ResourceType.VO,
                                   "Pref creds summary",
                                   "oracle.sysman.core.sec.credstore.ui.rsc.CredSegmentMsg",
                                   "RESOURCE_CREDS_PREFCRED_SUMMARY");
        meta.setAppModuleName("oracle.sysman.core.security.uimodel.applicationModule.CoreSecurityAppModuleAM");
        meta.setAppModuleShortName("CoreSecurityAppModuleAMLocal");
        meta.setViewname("EmPrefCredSummaryROVO");
        meta.setColumns(columns);
        registerResource(meta);

        // metadata for Default Credentials

        columns = new ArrayList<ListResourceColumnMetadata>();

        // Built with the single-argument constructor and renamed TargetType through setDislayname.
        col = new ListResourceColumnMetadata("TargetTypeAtt");
        col.setDislayname("TargetType");
        columns.add(col);
        columns.add(new ListResourceColumnMetadata("SetName", "SetName"));
        columns.add(new ListResourceColumnMetadata("CredGuid", "CredGuid"));
        columns.add(new ListResourceColumnMetadata("CredOwner",
                                                   "CredOwner"));
        columns.add(new ListResourceColumnMetadata("CredName", "CredName"));
        columns.add(new ListResourceColumnMetadata("UserName", "UserName"));

        // Default preferred credentials from EmNcTargetPrefCredDefaultPROVO; it has no message
        // bundle or key.
        meta =
          new ListResourceMetadata(group.getGroupname(),
                                   "PreferredCredentialsDefault",
                                   ListResourceMetadata.ResourceType.VO,
                                   "Default preferred credentials", null,
                                   null);
        meta.setAppModuleName("oracle.sysman.core.security.uimodel.applicationModule.CoreSecurityAppModuleAM");
        meta.setAppModuleShortName("CoreSecurityAppModuleAMLocal");
        meta.setViewname("EmNcTargetPrefCredDefaultPROVO");
        meta.setColumns(columns);
        registerResource(meta);

        // metadata for Default Credentials (SystemScope)

        columns = new ArrayList<ListResourceColumnMetadata>();

        col = new ListResourceColumnMetadata("TargetTypeAtt");
        col.setDislayname("TargetType");
        columns.add(col);
        columns.add(new ListResourceColumnMetadata("SetName", "SetName"));
        columns.add(new ListResourceColumnMetadata("CredGuid", "CredGuid"));
        columns.add(new ListResourceColumnMetadata("CredOwner",
                                                   "CredOwner"));
        columns.add(new ListResourceColumnMetadata("CredName", "CredName"));
        columns.add(new ListResourceColumnMetadata("UserName", "UserName"));

        // System-scope variant of the default preferred credentials, read from
        // EmNcTargetPrefCredDefaultPROVOSS.
        meta =
          new ListResourceMetadata(
                                   group.getGroupname(),
                                   "PreferredCredentialsDefaultSystemScope",
                                   ListResourceMetadata.ResourceType.VO,
                                   "Default preferred credentials (System Scope)",
                                   null, null);
        meta.setAppModuleName("oracle.sysman.core.security.uimodel.applicationModule.CoreSecurityAppModuleAM");
        meta.setAppModuleShortName("CoreSecurityAppModuleAMLocal");
        meta.setViewname("EmNcTargetPrefCredDefaultPROVOSS");
        meta.setColumns(columns);
        registerResource(meta);

        // Add EMCLI Group

        group = new ListResourceGroup("EMCLI", "EMCLI", null, null);

        // Registers the EMCLI group before its single resource.
        registerGroup(group);

        // CLIInstances sets no column list and no privilege name, so fetchData skips both the
        // permission check and the column width override for it.
        meta =
          new ListResourceMetadata(group.getGroupname(), "CLIInstances",
                                   ListResourceMetadata.ResourceType.VO,
                                   "Lists CLI Instances", null, null);
        meta.setAppModuleName("oracle.sysman.core.cli.model.applicationModule.CoreCliAppModuleAM");
        meta.setAppModuleShortName("CoreCliAppModuleAMLocal");
        meta.setViewname("EmClientInstallsROVO");
        registerResource(meta);

        // Add Administrator resource help metadata

        group = new ListResourceGroup("Users", "User Administration", null, null);

        // The Users group also receives the Roles, grants and UserProfiles metadata built below,
        // because the group variable is not reassigned until the UserSessions section.
        registerGroup(group);

        columns = new ArrayList<ListResourceColumnMetadata>();
        columns.add(new ListResourceColumnMetadata("USER_NAME",
                                                   "USER_NAME"));
        columns.add(new ListResourceColumnMetadata("MAPPED_USER_NAME",
                                                   "MAPPED_USER_NAME"));
        columns.add(new ListResourceColumnMetadata("USER_DESCRIPTION",
                                                   "USER_DESCRIPTION"));
        // The SYSTEM_USER column is paired with USER_TYPE and given USER_TYPE as its display name.
        colmeta =
          new ListResourceColumnMetadata("SYSTEM_USER", "USER_TYPE");
        colmeta.setDislayname("USER_TYPE");
        columns.add(colmeta);
        columns.add(new ListResourceColumnMetadata("PREVENT_CHANGE_PASSWORD",
                                                   "PREVENT_CHANGE_PASSWORD"));
        columns.add(new ListResourceColumnMetadata("LAST_AUTHENTICATED_TS",
                                                   "LAST_AUTHENTICATED_TS"));
               
        columns.add(new ListResourceColumnMetadata("DEPARTMENT",
                                                   "DEPARTMENT"));
        columns.add(new ListResourceColumnMetadata("COST_CENTER",
                                                   "COST_CENTER"));
        columns.add(new ListResourceColumnMetadata("LINE_OF_BUSINESS",
                                                   "LINE_OF_BUSINESS"));
        columns.add(new ListResourceColumnMetadata("LOCATION",
                                                   "LOCATION"));
        columns.add(new ListResourceColumnMetadata("CONTACT",
                                                   "CONTACT"));        
        columns.add(new ListResourceColumnMetadata("ACCOUNT_LOCK_STATUS",
                                                   "ACCOUNT_LOCK_STATUS"));
        columns.add(new ListResourceColumnMetadata("REPOS_ACCOUNT_STATUS",
                                                   "REPOS_ACCOUNT_STATUS"));
        columns.add(new ListResourceColumnMetadata("REPOS_LOCK_DATE",
                                                   "REPOS_LOCK_DATE"));
        columns.add(new ListResourceColumnMetadata("REPOS_EXPIRY_DATE",
                                                   "REPOS_EXPIRY_DATE"));
        columns.add(new ListResourceColumnMetadata("PASSWORD_PROFILE",
                                                   "PASSWORD_PROFILE"));
        
        columns.add(new ListResourceColumnMetadata("USER_PROFILE",
                                                   "USER_PROFILE"));
        // SQL resource listing EM users, protected by USER_MGMT.
        meta =
          new ListResourceMetadata(group.getGroupname(),
                                   "Administrators",
                                   ListResourceMetadata.ResourceType.SQL,
                                   "Lists all EM Users", null, null);

        // Left outer joins keep users that have no matching database account or no profile
        // association, and nvl reports DEFAULT for users with no profile. Users with system_user 4
        // are excluded, and the aliases rename the repository account columns to the REPOS_ and
        // PASSWORD_PROFILE names in the column list.
        meta.setSql("select A.USER_NAME USER_NAME, A.MAPPED_USER_NAME, A.USER_DESCRIPTION, " + 
              "A.SYSTEM_USER, A.PREVENT_CHANGE_PASSWORD, A.LAST_AUTHENTICATED_TS," + 
              "A.DEPARTMENT, A.COST_CENTER, A.LINE_OF_BUSINESS, A.LOCATION, A.CONTACT, " + 
              "A.IS_LOCKED ACCOUNT_LOCK_STATUS, B.ACCOUNT_STATUS REPOS_ACCOUNT_STATUS, " +
              "B.LOCK_DATE REPOS_LOCK_DATE, B.EXPIRY_DATE REPOS_EXPIRY_DATE, B.PROFILE as PASSWORD_PROFILE,"+
          "nvl(p.profile_name,'DEFAULT') as USER_PROFILE "+    
              "from mgmt_created_users a LEFT OUTER JOIN dba_users b ON a.user_name = b.username " +
              "LEFT OUTER JOIN em_user_profile_assoc c ON a.USER_ID = c.USER_ID " +
              "LEFT OUTER JOIN em_user_profiles p  ON p.profile_id = c.profile_id " +
              "WHERE a.system_user <> 4 ");
    
        // UserDataConverter runs on the input parameters before the query and on each row and the
        // whole result after it.
        meta.setConverter(new UserDataConverter());
        meta.setPrivName("USER_MGMT");
        meta.setColumns(columns);
        registerResource(meta);

    // Bundle that the role columns below reference, together with their NLS ids.
    bundlename = "oracle.sysman.eml.admin.rep.AdminResourceBundle";

    // metadata for Roles
    columns = new ArrayList<ListResourceColumnMetadata>();
    // Each role column carries the bundle name and an NLS id; the ids differ from the column names
    // in two cases, EXTERNAL_ROLE and ROLE_DESC.
    colmeta = new ListResourceColumnMetadata("ROLE_NAME", "ROLE_NAME");
    colmeta.setBundleName(bundlename);
    colmeta.setNlsId("ROLE_NAME");
    columns.add(colmeta);
    colmeta = new ListResourceColumnMetadata("ROLE_TYPE", "ROLE_TYPE");
    colmeta.setBundleName(bundlename);
    colmeta.setNlsId("ROLE_TYPE");
    columns.add(colmeta);
    colmeta = new ListResourceColumnMetadata("EXTERNAL_ROLE_NAME", "EXTERNAL_ROLE_NAME");
    colmeta.setBundleName(bundlename);
    colmeta.setNlsId("EXTERNAL_ROLE");
    columns.add(colmeta);
    colmeta = new ListResourceColumnMetadata("DESCRIPTION", "DESCRIPTION");
    colmeta.setBundleName(bundlename);
    colmeta.setNlsId("ROLE_DESC");
    columns.add(colmeta);
    
    // PRIVATE_ROLE distinguishes the two halves of LIST_ROLES_SQL: 0 for roles shown to role
    // managers, 1 for private roles granted to the current user.
    colmeta = new ListResourceColumnMetadata("PRIVATE_ROLE", "PRIVATE_ROLE");
    colmeta.setBundleName(bundlename);
    colmeta.setNlsId("IS_PRIVATE_ROLE");
    columns.add(colmeta);
    
    
    // Roles resource in the Users group; its rows depend on the current EM user because
    // LIST_ROLES_SQL calls mgmt_user.get_current_em_user.
    meta =
      new ListResourceMetadata(group.getGroupname(),
                               "Roles",
                               ListResourceMetadata.ResourceType.SQL, "Lists all EM Roles",
                               null, null);
    meta.setSql(LIST_ROLES_SQL);
    // Reading this resource needs CREATE_ROLE on top of the MANAGE_SYSTEM_ROLE condition inside
    // the SQL.
    meta.setPrivName(CREATE_ROLE_PRIV);
    meta.setColumns(columns);
    registerResource(meta);

    // PrivGrantsToAdministrators sets no column list, so column widths come only from the
    // handler's result.
    meta =
      new ListResourceMetadata(group.getGroupname(),
                               "PrivGrantsToAdministrators",
                               ListResourceMetadata.ResourceType.SQL,
                               "Lists all direct privilege grants to an administrator",
                               null, null);
    // Privilege grants made directly to users (GRANTEE_IS_ROLE=0), joined to mgmt_privs on
    // priv_name for the security class and ordered by user, then privilege.
    sql = "select GRANTEE USER_NAME, a.PRIV_NAME, GUID RESOURCE_GUID, SECURITY_CLASS from mgmt_priv_grants a, mgmt_privs b where GRANTEE_IS_ROLE=0  and a.priv_name = b.priv_name order by USER_NAME, PRIV_NAME";
    meta.setSql(sql);
    meta.setPrivName("MANAGE_GRANTS");
    registerResource(meta);

    // Privilege grants held by roles, using LIST_PRIV_GRANTS_TO_ROLES_SQL, which also requires
    // MANAGE_GRANTS inside the query for non-private roles.
    meta =
      new ListResourceMetadata(group.getGroupname(), "PrivGrantsToRoles",
                               ListResourceMetadata.ResourceType.SQL,
                               "Lists all direct privilege grants to a role",
                               null, null);
    meta.setSql(LIST_PRIV_GRANTS_TO_ROLES_SQL);
    meta.setPrivName(CREATE_ROLE_PRIV);
    registerResource(meta);

    // Role grants made to users, guarded by CREATE_ROLE here and by the MANAGE_SYSTEM_ROLE
    // condition inside the query.
    meta =
      new ListResourceMetadata(group.getGroupname(),
                               "RoleGrantsToAdministrators",
                               ListResourceMetadata.ResourceType.SQL,
                               "Lists all direct role grants to an administrator",
                               null, null);
    meta.setSql(LIST_ROLE_GRANTS_TO_ADMIN_SQL);
    meta.setPrivName(CREATE_ROLE_PRIV);
    registerResource(meta);

    // Role grants made to other roles, read with LIST_ROLE_GRANTS_TO_ROLES_SQL.
    meta =
      new ListResourceMetadata(group.getGroupname(),
                               "RoleGrantsToRoles",
                               ListResourceMetadata.ResourceType.SQL, "Lists all direct role grants to a role",
                               null, null);
    meta.setSql(LIST_ROLE_GRANTS_TO_ROLES_SQL);
    meta.setPrivName(CREATE_ROLE_PRIV);
    registerResource(meta);

    // Columns for the UserProfiles resource, each using the alias given in its query.
    columns = new ArrayList<ListResourceColumnMetadata>();
        columns.add(new ListResourceColumnMetadata("PROFILE_NAME",
                                                   "PROFILE_NAME"));
        columns.add(new ListResourceColumnMetadata("PROFILE_DESCRIPTION",
                                                   "PROFILE_DESCRIPTION"));
        columns.add(new ListResourceColumnMetadata("TENANT_NAME",
                                                   "TENANT_NAME"));
        columns.add(new ListResourceColumnMetadata("CREATED_BY",
                                                   "CREATED_BY"));
        columns.add(new ListResourceColumnMetadata("IS_DEFAULT",
                                                   "IS_DEFAULT"));
        meta =
          new ListResourceMetadata(group.getGroupname(),
                                   "UserProfiles",
                                   ListResourceMetadata.ResourceType.SQL,
                                   "Lists all relevant User Profiles", null, null);

        // Inner joins to EM_TENANTS and MGMT_CREATED_USERS, so only profiles with both a matching
        // tenant and a matching creator appear; CREATED_BY reports the creator's user name rather
        // than the stored id.
        meta.setSql("select p.PROFILE_NAME as PROFILE_NAME,p.PROFILE_DESC as PROFILE_DESCRIPTION, t.TENANT_NAME as TENANT_NAME,u.USER_NAME as CREATED_BY, p.IS_DEFAULT AS IS_DEFAULT "+
                    "FROM EM_USER_PROFILES p, EM_TENANTS t, MGMT_CREATED_USERS u "+
                    "WHERE u.USER_ID = p.CREATED_BY and t.TENANT_ID = p.TENANT_ID "+
                    "ORDER BY PROFILE_NAME");
    
        // UserProfiles uses the same converter and USER_MGMT privilege as the Administrators
        // resource.
        meta.setConverter(new UserDataConverter());
        meta.setPrivName("USER_MGMT");
        meta.setColumns(columns);
    

         // Registers the UserSessions group, which the ActiveSessions resource below names.
         group = new ListResourceGroup("UserSessions", "User Session Administration", null, null);

         registerGroup(group);
         columns = new ArrayList<ListResourceColumnMetadata>();
         columns.add(new ListResourceColumnMetadata("OMS_NAME",
                                                    "OMS_NAME"));
         columns.add(new ListResourceColumnMetadata("USER_NAME",
                                                    "USER_NAME"));
         columns.add(new ListResourceColumnMetadata("SESSION_TYPE",
                                                    "SESSION_TYPE"));
         columns.add(new ListResourceColumnMetadata("SESSION_FROM",
                                                    "SESSION_FROM"));
        
         columns.add(new ListResourceColumnMetadata("SESSION_ID",
                                                    "SESSION_ID"));
         columns.add(new ListResourceColumnMetadata("LOGIN_TIME",
                                                    "LOGIN_TIME"));
         meta =
           new ListResourceMetadata(group.getGroupname(),
                                    "ActiveSessions",
                                    ListResourceMetadata.ResourceType.SQL,
                                    "Lists active sessions", null, null);

         // Keeps only sessions whose session_type is USER_SESSION_TYPE, and maps each session's
         // oms_id to mgmt_failover_table.failover_id to report that OMS's host_url as OMS_NAME.
         // Rows are ordered by OMS id, then login time.
         sql =
           "select b.host_url as oms_name, c.em_user as user_name, " +
           "c.browser_type as session_type, c.em_user_host_name as session_from, " +
           "c.user_session_id_guid as session_id, c.create_timestamp as login_time " +
           "from mgmt_failover_table b, mgmt_user_session c " +
           "where c.session_type IN ('USER_SESSION_TYPE') and c.oms_id = b.failover_id " +
           "order by c.oms_id, login_time";

        // ActiveSessions uses UserDataConverter and the USER_MGMT privilege, like the
        // Administrators resource.
        meta.setSql(sql);
        meta.setConverter(new UserDataConverter());
        meta.setPrivName("USER_MGMT");
        meta.setColumns(columns);
    
        registerResource(meta);
    
    // metadata for tenant resources
    registerTenantMetadatas();
  }

  /**
   * Adds a group under its name. If a group with that name is already stored, the call logs a
   * warning and returns, leaving the first group in place.
   */
  public void registerGroup(ListResourceGroup group)
  {
    if (m_groups.get(group.getGroupname()) != null)
    {
      s_log.warn("Group " + group.getGroupname() +
                 " is already registered");

      return;
    }

    m_groups.put(group.getGroupname(), group);
  }

  /**
   * Adds a resource to the name index and to its group's list, in that order. The checks run in
   * sequence: CUSTOMSQL metadata is refused with an exception, a resource naming an unregistered
   * group is refused with GROUP_NOT_REGISTERED, and a name already in m_entries only logs a
   * warning, so the first registration wins.
   */
  public void registerResource(ListResourceMetadata metadata)
                        throws ListResourceException
  {
    // Only registration is refused for CUSTOMSQL; fetchData still accepts CUSTOMSQL metadata
    // passed to it directly.
    if (ListResourceMetadata.ResourceType.CUSTOMSQL == metadata.getType())
    {
      throw new ListResourceException("CUSTOM_SQL_CANNOT_BE_REGISTERED", null,
                                      "Custom sql type cannot be registered");
    }

    String group = metadata.getGroupname();

    // The group lookup is by name only, so registerGroup must already have run for this name.
    if (m_groups.get(group) == null)
    {
      Object[] args = { group };
      throw new ListResourceException("GROUP_NOT_REGISTERED", args,
                                      "Group " + group +
                                      " is not registered");
    }

    // The duplicate check uses the resource name alone, so the same name under two different
    // groups is also treated as a duplicate.
    if (m_entries.containsKey(metadata.getResourcename()))
    {
      s_log.warn("Duplicate entry for " +
                 metadata.getResourcename());

      return;
    }

    m_entries.put(metadata.getResourcename(), metadata);

    // The group's list is created the first time a resource of that group is registered; for
    // example, the first Certificates resource creates the list and later ones append to it.
    ArrayList<ListResourceMetadata> list = m_groupEntries.get(group);

    if (list == null)
    {
      list = new ArrayList<ListResourceMetadata>();
      m_groupEntries.put(group, list);
    }

    list.add(metadata);
  }

  /**
   * Returns the metadata registered under the exact resource name, or null when there is none.
   */
  public ListResourceMetadata get(String resource)
  {
    return m_entries.get(resource);
  }

  /**
   * Iterates over the registry's own value collection, so the order follows HashMap and is not the
   * registration order.
   */
  public Iterator<ListResourceMetadata> getResources()
  {
    return m_entries.values().iterator();
  }

  /**
   * Counts resources across all groups; resources refused as duplicates are not counted.
   */
  public int getResourceCount()
  {
    return m_entries.size();
  }

  /**
   * Gets the resource's handler, initializes it with the registered metadata itself (not a clone),
   * and returns the handler's column help; any exception from the handler passes through.
   */
  public ArrayList<ListResourceColumnMetadata>
                 getColumnHelp(ListResourceMetadata metadata)
  throws Exception
  {
    ListResourceHandler handler = null;

    handler = metadata.getHandler();

    handler.init(metadata);

    return handler.getColumnHelp();
  }
  
  /**
   * Same sequence as getColumnHelp, but returns the bind variable names the handler reports for
   * the resource.
   */
  public ArrayList<String> getBindVarNames(ListResourceMetadata metadata)
  throws Exception
{
  ListResourceHandler handler = null;

  handler = metadata.getHandler();

  handler.init(metadata);

  return handler.getBindVarNames();
}

  /**
   * Resolves a resource by name and delegates to the metadata overload. An unknown name throws
   * INVALID_RESOURCE_NAME with the name as the message argument.
   */
  public ListResourceResult fetchData(String name, ArrayList<String> cols,
                                      ArrayList<ListSearchParam> searchParams,
                                      ArrayList<ListSearchParam> bind)
                               throws ListResourceException
  {
    ListResourceMetadata meta = get(name);

    if (meta == null)
    {
      Object[] args = { name };
      throw new ListResourceException("INVALID_RESOURCE_NAME", args,
                                      "Invalid resource name " + name);
    }

    return fetchData(meta, cols, searchParams, bind);
  }

  /**
   * Runs a resource's query and post-processes the result. The permission checks come first, then
   * the converter preprocesses the parameters against a clone of the metadata, the handler fetches
   * at most max_fetch_rows rows, configured column widths replace the reported ones, and the
   * converter adjusts each row and then the whole result.
   */
  public ListResourceResult fetchData(ListResourceMetadata metadata, ArrayList<String> cols,
                                      ArrayList<ListSearchParam> searchParams,
                                      ArrayList<ListSearchParam> bind)
                               throws ListResourceException
  {
    // CUSTOMSQL metadata needs ACCESS_EMCLI_SQL_LIST_VERB; this check runs in addition to the
    // resource's own privilege check below, not in place of it.
    if (metadata.getType() == ListResourceMetadata.ResourceType.CUSTOMSQL)
    {
      EMSecurityContext sc =
        EMSecurityContext.getSecurityContext();
      EMAuthzService    az                    = sc.getEMAuthzService();
      boolean           b =
        az.checkEMPermission(new SystemPermission("ACCESS_EMCLI_SQL_LIST_VERB"));

      if (!b)
      {
        String[] args =  { "ACCESS_EMCLI_SQL_LIST_VERB" };

        throw new ListResourceException("INSUFFICIENT_PRIV_SQL", args,
                                        "Error: Need \"Execute ad hoc sql using EMCLI list verb\" (ACCESS_EMCLI_SQL_LIST_VERB) " +
          "privilege in \"Access\" Resource Type.");
      }
    }

    // A null or empty privilege name skips the permission check, as for the CLIInstances and
    // credentials resources.
    String privName = metadata.getPrivName();
    
    if(privName != null && privName.length() != 0) {
    EMSecurityContext sc =
        EMSecurityContext.getSecurityContext();
      EMAuthzService    az = sc.getEMAuthzService();
      boolean           b =
        az.checkEMPermission(new SystemPermission(privName));

      if (!b)
      {
        String[] args =  { privName };

        throw new ListResourceException("INSUFFICIENT_PRIV", args,
                                        "Need "+privName+" to view this resource data.");
      }
    }
    

    ListResourceHandler handler = metadata.getHandler();
    // The converter and handler work on this clone, while the width override and the resource name
    // below read the registered metadata.
    ListResourceMetadata newmetadata = (ListResourceMetadata)metadata.clone();
        ConfigManager       cm           = ConfigManager.getInstance();
        // Row cap read from configuration, defaulting to 2000 when the property has no value, and
        // passed to the handler's fetchData.
        int max_rows = cm.getIntProperty("oracle.sysman.core.dataservice.max_fetch_rows", 2000);

        ListDataConverter conv = metadata.getConverter();

        // The converter may change cols, searchParams and bind as well as the cloned metadata
        // before the handler is initialized with them.
        if(conv != null)
          conv.preProcessInputParams(newmetadata, cols, searchParams, bind);

    // The handler is initialized only after preprocessing, so it sees the converter's changes.
    handler.init(newmetadata);
    ListResourceResult res = handler.fetchData(cols, searchParams, bind,max_rows);
        // The column list comes from the registered metadata, so a resource registered with no
        // column list skips the width override.
        ArrayList<ListResourceColumnMetadata> columns   = metadata.getColumns();        

        if (columns != null)
        {
          int[]    width             = res.getColumnLength();
          String[] colnames          = res.getColumnNames();

          for (ListResourceColumnMetadata col : columns)
          {
            // Only columns with a positive configured size override the width the handler
            // reported.
            if (col.getSize() > 0)
                {                    
              for (int i = 0; i < width.length; i++)
                {
                  // Names are compared exactly, case included. For example, with result names
                  // [CA_ID, SIGN_ALG], widths [10, 8] and SIGN_ALG configured at size 30, the
                  // widths become [10, 30]; a configured name that matches no result column
                  // changes nothing.
                  if (colnames[i].equals(col.getName()))
                    width[i] = col.getSize();
                }
            }
              }

          // Stores the adjusted width array back on the result.
          res.setColumnLength(width);
        }

        String resname = metadata.getResourcename();
        if( conv != null ){
          // manipulateRow runs once per returned row with the resource name; manipulateResults
          // runs afterwards on the whole result.
          for (HashMap map : res.getData())
            {
          conv.manipulateRow(resname, map);
            }

          conv.manipulateResults(resname, res);
        }

        return res;
      }

  /**
   * Returns the registry's own group-to-resources map rather than a copy, so changes made by a
   * caller change the registry.
   */
  public HashMap<String, ArrayList<ListResourceMetadata> >
                  getGroupEntries()
  {
    return m_groupEntries;
  }

  /**
   * Returns the live group map used by registerGroup and registerResource.
   */
  public HashMap<String, ListResourceGroup> getGroups()
  {
    return m_groups;
  }

  /**
   * Takes the group and resource metadata supplied by ListTenantResource and registers them
   * through ListResourceService.getInstance() rather than on this instance. The group is
   * registered before its resources, and the first exception from registerResource stops the loop
   * and ends init with that exception.
   */
  private void registerTenantMetadatas() throws ListResourceException
  {
    ListTenantResource tenantResource = new ListTenantResource();
    ListResourceService service = ListResourceService.getInstance();
    service.registerGroup(tenantResource.getResourceGroup());
    // Registers each tenant resource in the order getResourcesMetadata returns them.
    for (ListResourceMetadata tenantMetadata: tenantResource.getResourcesMetadata())
    {
      service.registerResource(tenantMetadata);
    }
  }
}
