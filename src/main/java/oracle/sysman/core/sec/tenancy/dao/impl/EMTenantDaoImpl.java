/*
 * Reads and changes tenant records in the repository through stored calls that TenantOperation
 * builds, one call per DAO method. Each method takes a connection from the current
 * EMSecurityContext, asks the matching TenantOperation constant to prepare and bind the statement,
 * executes it and reads output parameters, a cursor or Oracle collections back into beans, maps
 * and lists. Any failure is logged and rethrown as EMSecDaoException with the tenant, user or role
 * input in the message. getTenantIdByName and getUserTenantAttributes close the connection along
 * with their statement; every other method closes only its statement and result set.
 */
package oracle.sysman.core.sec.tenancy.dao.impl;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.STRUCT;
import oracle.sysman.common.services.logging.Logger;
import oracle.sysman.common.services.logging.LoggingService;
import oracle.sysman.core.sec.exception.EMSecDaoException;
import oracle.sysman.core.sec.tenancy.beans.EMTenant;
import oracle.sysman.core.sec.tenancy.beans.EMTenantTypeMetadata;
import oracle.sysman.core.sec.tenancy.dao.IEMTenantDao;
import oracle.sysman.core.sec.tenancy.enums.TenantOperation;
import oracle.sysman.emSDK.core.sec.authz.PrivilegeProperties;
import oracle.sysman.emSDK.core.sec.authz.SecClassProperties;
import oracle.sysman.emSDK.core.sec.authz.SecurityClassMetadataManager;
import oracle.sysman.emSDK.core.sec.userrole.EMPrincipalTypeInfo;
import oracle.sysman.emSDK.core.sec.userrole.EMUserRoleObjectFactory;
import oracle.sysman.emSDK.core.sec.userrole.EMUserRolePrincipal;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

/**
 * Implementation of the Tenant DAO interface to get metadata information from Repository
 */
public class EMTenantDaoImpl implements IEMTenantDao {
  /**
   * One logger is shared by all instances; methods log entry and success at fine level and
   * failures at severe, with fatal used by the two lookup methods.
   */
  private static final Logger log = LoggingService.getLogger(EMTenantDaoImpl.class);

  /**
   * Takes the connection bound to the caller's security context, so the DAO opens no connection of
   * its own and each caller's calls run on that context's connection.
   */
  private Connection getConnection() throws EMSecDaoException{
    try {
    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    return sc.getConnection();
    }
    catch(Exception e) {
      // Any failure, including a missing security context, is turned into EMSecDaoException so
      // callers deal with one checked exception type.
      throw new EMSecDaoException("Connection is null ",e);
    }
  }

  /**
   * Method to get the tenant_id from the repository when the tenant name is given
   * @param tenantName name of the teant
   * @return tenantId Id of the tenant
   * @throws EMSecDaoException
   */
  @Override
  public String getTenantIdByName(String tenantName) throws EMSecDaoException{
    String tenantId = null;
    Connection conn = getConnection();
    CallableStatement cs = null;
    try {
      // The statement is prepared and bound inside TenantOperation; this method only executes it
      // and reads output parameter 1, which must therefore be registered as an output by
      // GET_TENANT_ID.
      cs = (CallableStatement) TenantOperation.GET_TENANT_ID.setStatementParameters(conn, tenantName);
      cs.executeUpdate();
      // The result may be null when the call leaves the output unset, so callers can get null
      // rather than an exception for an unknown name.
      tenantId = cs.getString(1);
    }catch(Exception e) {
      log.fatal(String.format("Some Error occured while getting Tenant id for %s",tenantName),e);
      throw new EMSecDaoException(String.format("Some Error occured while getting Tenant id for %s",tenantName),e);
    }finally {
      // Closes the connection too, so this method should not be called from code that still needs
      // the same context connection afterwards.
      JDBCUtil.close(conn, cs);
    }
    return tenantId;
  }

  /**
   * Return the tenant name, the tenant ID and the tenant state for the user profile .
   * @return Map containing TENANT_NAME, TENANT_ID and TENANT_STATE
   * @throws EMSecDaoException 
   */
  @Override
  public Map<String, String> getUserTenantAttributes(String userName) throws EMSecDaoException{
    // Up to three entries are stored: TENANT_NAME, TENANT_ID and TENANT_STATE.
    Map<String,String> tenantMap = new HashMap<String,String>(2);
    ResultSet result = null;
    PreparedStatement stmt = null;
    Connection conn = getConnection();
    try {
      stmt = (PreparedStatement) TenantOperation.GET_TENANT_ATTRS.setStatementParameters(conn, userName);
      result=stmt.executeQuery();
      // Only the first row is read; when the user has no row the map is returned empty rather than
      // null, so callers should check for missing keys.
      if(result.next()){
        tenantMap.put("TENANT_NAME", result.getString(1));
        tenantMap.put("TENANT_ID", result.getString(2));
        // getInt maps SQL NULL to 0, so a null state is returned as the string "0"; a state of 1
        // becomes "1".
        int tenantState = result.getInt(3);
        tenantMap.put("TENANT_STATE", String.valueOf(tenantState));
      }
    }catch(Exception e) {
      log.fatal(String.format("Some Error occured while getting Tenant id for %s",userName),e);
      throw new EMSecDaoException(String.format("Some Error occured while getting Tenant id for %s",userName),e);

   }finally {
      JDBCUtil.close(conn, stmt, result);
    }
    return tenantMap;
  }

  /* (non-Javadoc)
   * @see oracle.sysman.core.sec.tenancy.dao.IEMTenantDao#createEMTenant(oracle.sysman.core.sec.tenancy.beans.EMTenant)
   */
  @Override
  public void createEMTenant(EMTenant tenant) throws EMSecDaoException {
    log.fine("In createEMTenant : "+tenant);
    Connection connection= getConnection();
    CallableStatement statement =null;
    try {
      // The whole EMTenant bean is handed to TenantOperation, which decides which of its fields
      // are bound to the create call.
      statement =(CallableStatement) TenantOperation.CREATE_TENANT.setStatementParameters(connection, tenant);
      statement.execute();
      log.fine("In createEMTenant : success");
    }catch(Exception e) {
      log.severe("Exception in createEMTenant "+tenant, e);
      throw new EMSecDaoException("Tenant creattion fails "+tenant,e);
    }finally {
      JDBCUtil.close(statement);
    }
  }

  /* (non-Javadoc)
   * @see oracle.sysman.core.sec.tenancy.dao.IEMTenantDao#deleteEMTenant(java.lang.String)
   */
  @Override
  public void deleteEMTenant(String tenantName) throws EMSecDaoException {
    log.fine("In deleteEMTenant : "+tenantName);
    Connection connection= getConnection();
    CallableStatement statement =null;
    try {
      // The tenant is identified only by name; the stored call decides what happens when no tenant
      // has that name.
      statement =(CallableStatement) TenantOperation.DELETE_TENANT.setStatementParameters(connection, tenantName);
      statement.execute();
      log.fine("In deleteEMTenant : success");
    }catch(Exception e) {
      log.severe("Exception in deleteEMTenant "+tenantName, e);
      throw new EMSecDaoException("Tenant deletion fails "+tenantName,e);
    }finally {
      JDBCUtil.close(statement);
    }  }

  /* (non-Javadoc)
   * @see oracle.sysman.core.sec.tenancy.dao.IEMTenantDao#updateTenantState(java.lang.String, boolean)
   */
  @Override
  public void updateTenantState(String tenantName, boolean isTenantActive)
      throws EMSecDaoException {  
    log.fine("In updateTenantState : "+tenantName);
    Connection connection= getConnection();
    CallableStatement statement =null;
    try {
      // The boolean is passed through unchanged; turning it into the value the stored call expects
      // is left to UPDATE_TENANT_STATE.
      statement =(CallableStatement) TenantOperation.UPDATE_TENANT_STATE.setStatementParameters(connection, tenantName, isTenantActive);
      statement.execute();
      log.fine("In updateTenantState : success");
    }catch(Exception e) {
      log.severe("Exception in updateTenantState "+tenantName, e);
      throw new EMSecDaoException("Tenant updateTenantState fails "+tenantName,e);
    }finally {
      JDBCUtil.close(statement);
    }
  }

  /* (non-Javadoc)
   * @see oracle.sysman.core.sec.tenancy.dao.IEMTenantDao#updateTenantOwner(java.lang.String, java.lang.String)
   */
  @Override
  public void updateTenantOwner(String tenantName, String userName) throws EMSecDaoException {  
    log.fine("In updateTenantOwner : "+tenantName + " Owner name : " + userName);
    Connection connection= getConnection();
    CallableStatement statement =null;
    try {
      // Both names go to the stored call, which checks that the user and tenant exist; this method
      // does no validation of its own.
      statement =(CallableStatement) TenantOperation.UPDATE_TENANT_OWNER.setStatementParameters(connection, tenantName, userName);
      statement.execute();
      log.fine("In updateTenantOwner : success");
    }catch(Exception e) {
      log.severe("Exception in updateTenantOwner "+tenantName, e);
      throw new EMSecDaoException("Tenant updateTenantOwner fails "+tenantName,e);
    }finally {
      JDBCUtil.close(statement);
    }
  }

  /**
   * Method to check whether the list contains one or more EMM internal roles
   * @param roles
   * @throws EMSecDaoException
   */
  @Override
  public boolean isContainInternalRoles(List<String> roles) throws EMSecDaoException {
    log.fine("In isContainInternalRoles : "+(roles == null ? null : roles.size()));
    // A null or empty list returns false straight away, without taking a connection or calling the
    // database.
    if (roles == null || roles.isEmpty()){
      return false;
    }
    Connection connection= getConnection();
    CallableStatement statement =null;
    int returnNumber = -1 ;
    try {
      statement =(CallableStatement) TenantOperation.IS_CONTAIN_INTERNAL_ROLES.setStatementParameters(connection, roles);
      statement.execute();
      // Output parameter 1 carries the answer as a number.
      returnNumber = statement.getInt(1);
      log.fine("In isContainInternalRoles : success");
    }catch(Exception e) {
      log.severe("Exception in isContainInternalRoles "+roles, e);
      throw new EMSecDaoException("Tenant updateTenantOwner fails "+roles,e);
    }finally {
      JDBCUtil.close(statement);
    }
    // Only the value 1 means an internal role is present; 0, any other number, or the untouched -1
    // all give false.
    return returnNumber == 1 ? true : false;
  }

  /**
   * This will return list of all EMTenants
   * @return list of EMTenants
   */
  @Override
  public List<EMTenant> getAllEMTenants() throws EMSecDaoException {
    log.fine("In getEMTenants: ");
    Connection connection= getConnection();
    CallableStatement statement =null;
    List<EMTenant> tenants = new ArrayList<EMTenant>();
    ResultSet rs = null;
    try {
      // The call takes no input; its first parameter is an output holding a ref cursor with one
      // row per tenant.
      statement =(CallableStatement) TenantOperation.GET_TENANT_PROPERTIES.setStatementParameters(connection);
      statement.execute();
      // The cursor comes back as a ResultSet through getObject, and its columns are read by name,
      // so renaming a column in the stored call breaks this mapping.
      rs=(ResultSet)statement.getObject(1);
      while(rs.next()){
        String name = rs.getString("tenant_name");
        String tenantID = rs.getString("tenant_id");
        String typeName = rs.getString("tenant_type_name");
        String tenantDesc = rs.getString("tenant_desc");
        String nameSpace = rs.getString("tenant_namespace");
        String tenantOwner = rs.getString("owner");
        String createdBy = rs.getString("created_by");
        Timestamp createdOn = rs.getTimestamp("created_on");
        int tenantState = rs.getInt("active");
        EMTenant tenant = new EMTenant(name);
        tenant.setTenantID(tenantID);
        tenant.setNamespace(nameSpace);
        tenant.setDescription(tenantDesc);
        tenant.setTenantOwner(tenantOwner);
        tenant.setCreatedBy(createdBy);
        tenant.setTypeName(typeName);
        tenant.setCreatedOn(createdOn);
        // Any nonzero active value counts as active: 1 gives true, 0 or a SQL NULL (read as 0)
        // gives false.
        boolean active = tenantState == 0 ? false : true;
        tenant.setActive(active);
        tenants.add(tenant);
      }
      log.fine("In getEMTenant: success");
    }catch(Exception e) {
      log.severe("Exception in getEMTenants", e);
      throw new EMSecDaoException("Tenant getEMTenants fails ",e);
    }finally {
      // The statement and cursor are closed together; a tenant already added stays in the list
      // only if the loop finishes, because an exception discards the whole result.
      JDBCUtil.close(statement, rs);
    }    
    return tenants;
  }

  /**
   * Method to get metadata for Tenant type
   * @param tenantTypeName - Name of the tenant Type
   * @return EMTenantTypeMetadata object
   * @throws EMSecDaoException
   */
  @Override
  @SuppressWarnings("unused")
  public EMTenantTypeMetadata getEMTenantTypeMetadata(String tenantTypeName) throws EMSecDaoException {
    EMTenantTypeMetadata tenantMetadata = new EMTenantTypeMetadata(tenantTypeName);
    // The security class manager is fetched before the try block, so a failure here is not wrapped
    // in EMSecDaoException.
    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    SecurityClassMetadataManager metadaManager = sc.getSecClassManager();
    log.fine("In getEMTenantTypeMetadata : "+tenantTypeName);
    Connection connection= getConnection();
    CallableStatement statement =null;
    ResultSet rs = null;
    try {
      statement =(CallableStatement) TenantOperation.GET_TENANT_TYPE_METADATA.setStatementParameters(connection, tenantTypeName);
      // Output parameters 2 to 5 are SQL arrays of names: applicable resources, applicable
      // privileges, privileges valid from the root, and privileges valid from the tenant, in that
      // order.
      statement.execute();
      // get applicable Resources
      Object[] resources = ((Object[])statement.getArray(2).getArray());
      // Each resource name is resolved to its SecClassProperties; for example names A and B where
      // only A is a known security class add just A, and B is logged and skipped.
      for (int i =0; resources != null && i < resources.length; i++) {
        String resourceName = (String)resources[i] ;
        SecClassProperties secClass = metadaManager.getSecurityClass(resourceName);
        if (secClass ==null) {  // This is invalid resource name , Just ignore
          log.warn(String.format("Invalid resource name %s for tenant name %s .Skipping it.",resourceName,tenantTypeName));
          continue;
        }
        tenantMetadata.addApplicableResource(secClass);
      }
      // get applicable Privileges
      Object[] privileges = ((Object[])statement.getArray(3).getArray());
      // Privilege names are resolved through the same manager, and unknown ones are dropped with a
      // warning instead of failing the whole lookup.
      for (int i =0; privileges != null && i < privileges.length; i++) {
        String privName = (String)privileges[i];
        PrivilegeProperties privProps = metadaManager.getPrivilege(privName);
        if (privProps ==null) {  // This is invalid privilege , Just ignore
          log.warn(String.format("Invalid privilege name %s for tenant name %s .Skipping it.",privName,tenantTypeName));
          continue;
        }
        tenantMetadata.addApplicablePrivilege(privProps);
      }

      Object[] validPrivilegesFromRoot = ((Object[])statement.getArray(4).getArray());
      for (int i =0; validPrivilegesFromRoot != null && i < validPrivilegesFromRoot.length; i++) {
        String privName = (String)validPrivilegesFromRoot[i];
        PrivilegeProperties privProps = metadaManager.getPrivilege(privName);
        if (privProps ==null) {
          log.warn(String.format("Invalid privilege name %s for tenant name %s .Skipping it.",privName,tenantTypeName));
          continue;
        }
        // Adds to the collection returned by the getter, so this relies on the bean exposing its
        // own list rather than a copy.
        tenantMetadata.getSupportedPrivilegesFromRoot().add(privProps);
      }

      Object[] validPrivilegesFromTenant = ((Object[])statement.getArray(5).getArray());
      for (int i =0; validPrivilegesFromTenant != null && i < validPrivilegesFromTenant.length; i++) {
        String privName = (String)validPrivilegesFromTenant[i];
        PrivilegeProperties privProps = metadaManager.getPrivilege(privName);
        if (privProps ==null) {
          log.warn(String.format("Invalid privilege name %s for tenant name %s .Skipping it.",privName,tenantTypeName));
          continue;
        }
        // Same resolution as above, filling the tenant-level set; order follows the array returned
        // by the stored call.
        tenantMetadata.getSupportedPrivilegesFromTenant().add(privProps);
      }

      log.fine("In getEMTenantMetadata : success");
    }catch(Exception e) {
      log.severe("Exception in getEMTenantMetadata "+tenantTypeName, e);
      throw new EMSecDaoException("Tenant getEMTenantMetadata fails "+tenantTypeName,e);
    }finally {
      JDBCUtil.close(statement, rs);
    }
    return tenantMetadata;
  }

  /**
   * Fetches all the  principal info for given tenant 
   * RoleGrantess, UserRolePrincipal
   * @param tenantName - name of the tenant whose principals are fetched.
   * @return returns the list of principals along with their details
   * @throws EMSecDaoException
   */
  @Override
  @SuppressWarnings({"unchecked","rawtypes"})
  public List<EMUserRolePrincipal> getPrincipals(String tenantName)
      throws EMSecDaoException {
    List<EMUserRolePrincipal> principals = new ArrayList<EMUserRolePrincipal>();
    log.fine("In getPrincipals : " + tenantName);
    Connection connection = getConnection();
    CallableStatement statement = null;
    try {
      statement = (CallableStatement) TenantOperation.GET_TENANT_PRINICIPALS.setStatementParameters(connection, tenantName);
      statement.execute();

      // Output parameter 1 is an Oracle collection read through the Oracle-specific statement, so
      // the connection must be an Oracle JDBC connection.
      ARRAY sqlArray = ((OracleCallableStatement) statement).getARRAY(1);
      Object[] sqlPrincs = (Object[]) sqlArray.getArray();

      String principalName = null;
      String principalDesc = null;
      Integer principalType = null;
      for (Object sqlPrinc : sqlPrincs) {
        STRUCT st = (STRUCT) sqlPrinc;
        // Each element is a database object whose attributes are, by position, name, description
        // and type code.
        Object[] objs = st.getAttributes();

        principalName = (String) objs[0];
        principalDesc = (String) objs[1];
        // Oracle returns NUMBER attributes as BigDecimal, so the type code is narrowed to int
        // before it is looked up as a principal type.
        principalType = ((BigDecimal) objs[2]).intValue();
        EMUserRolePrincipal principalObject = null;
        principalObject = EMUserRoleObjectFactory.createPrincipal(principalName, principalDesc,
                    EMPrincipalTypeInfo.getPrincipalTypeInfoBySqlBinding(principalType));
        // The factory may return null for a type it cannot build; such entries are left out, so
        // the list can be shorter than the array.
        if(principalObject != null) {
          principals.add(principalObject);
        }
      }
      log.fine("In getPrincipals : success");
    } catch (Exception e) {
      log.severe("Exception in getPrincipals " + tenantName, e);
      throw new EMSecDaoException("Tenant getPrincipals fails " + tenantName, e);
    } finally {
      JDBCUtil.close(statement);
    }

    return principals;
  }

  @Override
  public void editTenant(EMTenant tenant) throws EMSecDaoException {
	  log.fine("In edit Tenant : " + tenant);
	    Connection connection= getConnection();
	    CallableStatement statement =null;
	    try {
	      // The stored call receives the whole edited bean; which fields it updates is decided in
	      // TenantOperation and the database.
	      statement =(CallableStatement) TenantOperation.EDIT_TENANT.setStatementParameters(connection, tenant);
	      statement.execute();
	      log.fine("In edit tenant : success");
	    }catch(Exception e) {
	      log.severe("Exception in editing a tenant "+tenant, e);
	      throw new EMSecDaoException("Exception in editing a tenant fails "+tenant,e);
	    }finally {
	      JDBCUtil.close(statement);
	    }
  }

  @Override
  public List<String> getCreatedRoles(String tenantName)
		  throws EMSecDaoException {
	  log.fine("In get created roles for  : " + tenantName);
	  List<String> roleList = new ArrayList<String>();
	  Connection connection= null;
	  
	  CallableStatement statement =null;
	  try {
			// Taking the connection inside the try means a connection failure is caught below and
			// rethrown again with the tenant name in its message.
			connection = getConnection();
			statement = (CallableStatement) TenantOperation.GET_CREATED_ROLES
					.setStatementParameters(connection, tenantName);
			statement.execute();
			// Output parameter 1 is an Oracle collection of role names; each element is cast to
			// String, and an empty collection gives an empty list.
			ARRAY sqlArray = ((OracleCallableStatement) statement).getARRAY(1);
			Object[] sqlRoles = (Object[]) sqlArray.getArray();
			for (Object sqlRole : sqlRoles) {
				String roleName = (String) sqlRole;
				roleList.add(roleName);
			}
			log.fine("In get created roles for tenant : success");
		  }catch(Exception e) {
			  log.severe("Exception in getting roles for tenant "+tenantName, e);
			  throw new EMSecDaoException("Exception in getting roles for tenant "+tenantName,e);
		  }finally {
			  JDBCUtil.close(statement);
		  }
    return roleList;
  }
}
