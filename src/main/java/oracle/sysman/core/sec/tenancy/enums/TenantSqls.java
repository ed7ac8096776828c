/*
 * Holds the SQL text for tenant, user-profile and tenant-role operations, mostly anonymous PL/SQL
 * blocks against the EM_TENANT, EM_USER_PROFILE, EM_TENANT_TYPE_METADATA and EM_TENANT_INTERNAL
 * packages. Each value is a fixed string whose JDBC "?" placeholders callers bind by position. A
 * block written as "? := fn(...)" calls a function. Its first placeholder receives the return
 * value, so it is an output parameter and the function's own arguments start at index 2.
 */
package oracle.sysman.core.sec.tenancy.enums;

public interface TenantSqls {

	  //Constants for EM_TENANT
  public static final String GET_TENANT_PROPERTIES_SQL = "begin ? := em_tenant.get_tenant_properties; end;";
  /**
   * Two placeholders: index 1 is the function result and index 2 is its single argument.
   */
  public static final String getTenantIdByName = "BEGIN ? := EM_TENANT.get_tenant_id(?); END;";
  /**
   * This is a plain query rather than a block. Its one placeholder goes to
   * em_tenant.get_tenant_by_grantee, whose result picks the EM_TENANTS row, so the query returns
   * no row when no tenant id matches.
   */
  public static final String getTenantAttrs = "SELECT t.tenant_name, t.tenant_id, t.is_active FROM EM_TENANTS t where t.tenant_id = em_tenant.get_tenant_by_grantee(?)";

  /**
   * This procedure call returns nothing, so all eight placeholders are arguments starting at index
   * 1; the extra space before the last one does not change binding.
   */
  public static final String CREATE_TENANT_SQL = "begin em_tenant.create_tenant(?,?,?,?,?,?,?, ?); end;";
  public static final String EDIT_TENANT_SQL = "begin em_tenant.edit_tenant(?,?,?,?); end;";
  public static final String DELETE_TENANT_SQL ="begin em_tenant.delete_tenant(?); end;";
  public static final String UPDATE_TENANT_STATE_SQL ="begin em_tenant.update_tenant_state(?, ?); end;";
  public static final String GET_TENANT_TYPE_METADATA_SQL = "begin em_tenant_type_metadata.get_tenant_type_metadata(?, ?, ?, ?, ?); end;";
  public static final String UPDATE_TENANT_OWNER = "begin em_tenant.make_tenant_owner(?, ?); end;";

  //Constants for EM_USER_PROFILE
  public static final String CREATE_PROFILE_SQL = "begin EM_USER_PROFILE.CREATE_USER_PROFILE(?,?,?,?,?,?,?,?); end; ";
  public static final String DELETE_PROFILE_SQL = "begin EM_USER_PROFILE.DELETE_USER_PROFILE(?,?); end; ";
   
  public static final String GRANT_USER_PROFILE_SQL = "begin EM_USER_PROFILE.ASSIGN_USER_PROFILE(?,?,?); end; ";
  public static final String EDIT_USER_PROFILE_SQL = "begin EM_USER_PROFILE.EDIT_USER_PROFILE(?,?,?,?,?); end; ";
  public static final String REVOKE_USER_PROFILE_SQL = "begin EM_USER_PROFILE.REVOKE_USER_PROFILE(?,?,?); end; ";
  
  public static final String GET_PROFILE_SQL = "BEGIN ? := EM_USER_PROFILE.GET_PROFILE(?,?); END;";
  /**
   * These three functions each take three arguments after the return placeholder, making four
   * binds in all.
   */
  public static final String GET_DIRECT_IPROFILE_NAMES_SQL = "begin ? := EM_USER_PROFILE.get_direct_iprofile_names(?,?,?); END;";
  public static final String GET_COMPLETE_IPROFILE_NAMES_SQL = "begin ? := EM_USER_PROFILE.get_complete_iprofile_names(?,?,?); END;";
  public static final String GET_ANCESTOR_PROFILE_NAMES_SQL = "begin ? := EM_USER_PROFILE.get_ancestor_profile_names(?,?,?); END;";
  public static final String GET_PROFILE_OBJECT_FOR_USER_SQL = "begin ? := EM_USER_PROFILE.get_profile_objects_by_userid(?,?); end;";
  public static final String GET_IPROFILES_INDEXED_MAP_SQL = "begin ? := EM_USER_PROFILE.get_iprofiles_indexed_map(?); end;";
  public static final String GET_COMPLETE_IPROFILE_SET_SQL = "begin ? := EM_USER_PROFILE.get_complete_iprofile_set(?,?,?); end;";
  public static final String GET_USERS_INDEXED_MAP_SQL = "begin ? := EM_USER_PROFILE.get_users_indexed_map(?); end;";
  
  //Constants for tenant internal roles and principals
  public static final String IS_CONTAIN_INTERNAL_ROLES = "begin ? := EM_TENANT_INTERNAL.is_contain_internal_roles(?); end; ";
  public static final String GET_TENANT_PRINCIPALS = "begin ? := EM_TENANT.get_principals(?); end;";
  public static final String GET_CREATED_ROLES = "begin ? := em_tenant_internal.get_created_roles(?); end;";
}
