/*
 * Reads a plugin's security-class XML with JAXB and writes its security class and functional
 * privileges to the repository through PL/SQL calls, or removes everything a plugin registered.
 * The public parse with a Connection and the public validateXml both first call the private
 * validateXml. That call unmarshals the file into the m_securityClassManager field, which every
 * later step reads, so it has to run first. Registration turns the JAXB objects into
 * SecClassProperties and PrivilegeProperties through SecClassUtils. It then binds them, including
 * nested Oracle STRUCT and ARRAY values, to callable statements. Each entry point overwrites the
 * m_log, m_emPluginId and m_securityClassManager fields, so concurrent calls on one instance would
 * share them.
 */
package oracle.sysman.core.sec.authz;

import java.io.File;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.STRUCT;
import oracle.sysman.core.sec.authz.secClassJaxb.FunctionalPrivsType;
import oracle.sysman.core.sec.authz.secClassJaxb.PrivilegeType;
import oracle.sysman.core.sec.authz.secClassJaxb.SecurityClassManager;
import oracle.sysman.core.sec.authz.secClassJaxb.SecurityClassType;
import oracle.sysman.emSDK.core.extensibility.metadata.AbstractMetadataService;
import oracle.sysman.emSDK.core.extensibility.metadata.EMConfigMode;
import oracle.sysman.emSDK.core.extensibility.metadata.EMMetadataInstance;
import oracle.sysman.emSDK.core.extensibility.metadata.EMMetadataInstanceID;
import oracle.sysman.emSDK.core.extensibility.metadata.EMMetadataRegistrationFailureException;
import oracle.sysman.emSDK.core.extensibility.metadata.EMMetadataValidationFailureException;
import oracle.sysman.emSDK.core.extensibility.metadata.EMMethodNotImplementedException;
import oracle.sysman.emSDK.core.extensibility.metadata.EMSDKLevel;
import oracle.sysman.emSDK.core.extensibility.metadata.SQLOutputContext;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPlugin;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginId;
import oracle.sysman.emSDK.core.extensibility.util.ProgressListener;
import oracle.sysman.emSDK.core.sec.authz.ObjectIdColumnInfo;
import oracle.sysman.emSDK.core.sec.authz.PrivilegeProperties;
import oracle.sysman.emSDK.core.sec.authz.SecClassProperties;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Metadata service class used to register EM Security class (privileges are also added).
 */
public class EMSecurityClassRegistration extends AbstractMetadataService
{
  /**
   * XPaths to the name and displayName attributes of the security class and its privileges. These
   * are the same attributes the JAXB tree exposes through getName and getDisplayName.
   */
  private static final String   SEC_CLASS_ID_XPATH      = "/securityClassManager/securityClass/@name";

  private static final String   SEC_CLASS_DISPLAY_XPATH = "/securityClassManager/securityClass/@displayName";

  private static final String   PRIV_ID_XPATH           = "/securityClassManager/securityClass/privilege/@name";

  private static final String   PRIV_DISPLAY_XPATH      = "/securityClassManager/securityClass/privilege/@displayName";

  private static final String   VERSION_XPATH           = null;

  /**
   * Starts as a class-level logger; each entry point replaces it with the caller's logger before
   * anything is logged.
   */
  Logger                        m_log                   = Logger.getLogger(EMSecurityClassRegistration.class);

  /**
   * Plugin id used in log messages. parse, removeSecurityClass, validateXml and setEMPluginId set
   * it. It must be set before registerSecurityClass is called directly, because that method logs
   * m_emPluginId.toString().
   */
  EMPluginId                    m_emPluginId;

  String                        m_secClassName;

  /**
   * Root of the unmarshalled XML. The private validateXml fills it, and parse and the public
   * validateXml read it; it is null until the first successful validation.
   */
  SecurityClassManager          m_securityClassManager;

  public EMSecurityClassRegistration()
  {
  }

  /**
   * The variant that writes to an SQL output context always throws, so registration only happens
   * through the Connection overload.
   */
  public void parse(File f, EMPlugin plugin, EMSDKLevel sdkLevel, EMConfigMode configMode, SQLOutputContext sqlOutputContext, Logger logger, ProgressListener pl)
      throws EMMetadataRegistrationFailureException, EMMetadataValidationFailureException, EMMethodNotImplementedException
  {
    throw new EMMethodNotImplementedException();
  }

  /**
   * Registers the security class of the plugin
   */
  public void parse(File f, EMPlugin plugin, EMSDKLevel sdkLevel, EMConfigMode configMode, Connection conn, Logger logger, ProgressListener pl)
      throws EMMetadataRegistrationFailureException, EMMetadataValidationFailureException, EMMethodNotImplementedException
  {
    // The caller's logger replaces the field, so the registration helpers called below log to it
    // too.
    m_log = logger;

    m_emPluginId = plugin.getPluginId();
    try
    {
      // Must run before the getters below: it fills m_securityClassManager from the file and
      // throws if the file is missing or does not match the JAXB model.
      validateXml(f, m_emPluginId, sdkLevel, logger);

      m_log.info("Registering the Security class for  " + m_emPluginId.toString());

      // A file may carry a security class, functional privileges, both or neither. Each section
      // present is registered on its own, the security class first. With neither, nothing is
      // written but success is still logged.
      SecurityClassType securityClass = m_securityClassManager.getSecurityClass();
      FunctionalPrivsType functionalPrivs = m_securityClassManager.getFunctionalPrivs();
      PrivilegeProperties[] funcPrivs;
      if (securityClass != null)
      {
        SecClassProperties secClassProps = SecClassUtils.parseSecClassProperties(securityClass, m_emPluginId.toString());
        m_log.info("tenant id  Security class for  " + secClassProps.getTenantIdColumn());
        registerSecurityClass(conn, secClassProps);
      }
      if (functionalPrivs != null)
      {
        // Every functional privilege is parsed against the security class named on the
        // functionalPrivs element, which need not be the class registered above.
        String funcPrivSecClassName = functionalPrivs.getSecurityClass();
        List funcPrivList = functionalPrivs.getPrivilege();
        int len = funcPrivList.size();
        // An empty privilege list gives a zero-length array, and registerFuncPrivs still calls
        // add_privileges with an empty collection.
        funcPrivs = new PrivilegeProperties[len];
        for (int i = 0; i < len; i++)
        {
          PrivilegeType privProps = (PrivilegeType) funcPrivList.get(i);
          funcPrivs[i] = SecClassUtils.parsePrivilegeProperties(privProps, funcPrivSecClassName, m_emPluginId.toString());
        }
        registerFuncPrivs(conn, funcPrivs);
      }
      m_log.info("Successfully registered the security class with EM authorization service");
    }
    catch (Exception e)
    {
      // Any failure, including validation errors and the SQL errors the helpers already wrapped,
      // becomes a registration failure with the original as cause. No commit or rollback happens
      // here, so the connection's auto-commit setting or its owner decides the transaction.
      throw new EMMetadataRegistrationFailureException(e.toString(), e);
    }
  }

  public EMMetadataInstance[] getDoc(File f, EMPlugin plugin, EMSDKLevel sdkLevel, Logger logger, ProgressListener pl) throws EMMetadataValidationFailureException, EMMethodNotImplementedException
  {
    // Logs at SEVERE before throwing, unlike the SQL-output parse, which only throws.
    logger.log(Level.SEVERE, "Method not implemented");
    throw new EMMethodNotImplementedException();
  }

  public void generateResource(File xmlFile, EMPlugin plugin, EMSDKLevel sdkLevel, OutputStream resourceStream, Logger logger, ProgressListener pl) throws EMMetadataValidationFailureException,
      EMMethodNotImplementedException
  {
    logger.log(Level.SEVERE, "Method not implemented");
    throw new EMMethodNotImplementedException();
  }

  public void deleteMetadata(EMPlugin emPlugin, Connection conn, Logger logger, ProgressListener pl) throws SQLException
  {
    // Removing a whole plugin always commits its own transaction.
    boolean shouldCommit = true;
    EMPluginId pluginId = emPlugin.getPluginId();
    this.removeSecurityClass(pluginId, logger, conn, shouldCommit);
  }

  public boolean deleteMetadataInstance(File EMConfigFile, File oldEMConfigFile, EMPlugin emPlugin, Connection conn, Logger logger, ProgressListener pl)
      throws EMMetadataValidationFailureException,
      EMMetadataRegistrationFailureException, EMMethodNotImplementedException
  {
    // Returns true without reading either file or touching the connection.
    return true;
  }

  /**
   * Deletes all of the plugin's authorization data with one PL/SQL call keyed by the plugin id
   * string. Auto-commit is turned off and the call runs; it commits only when shouldCommit is
   * true, so a caller can pass false and join the removal with other work. On SQLException it
   * rolls back, logs and rethrows the original exception.
   */
  public void removeSecurityClass(EMPluginId pluginId, Logger logger, Connection conn, boolean shouldCommit) throws SQLException
  {
    // Saved so that the finally block restores the caller's auto-commit mode whether the removal
    // succeeds or fails.
    boolean autoCommit = conn.getAutoCommit();
    m_emPluginId = pluginId;
    m_log = logger;
    OracleCallableStatement cstmt = null;
    String emPluginId = pluginId.toString();

    m_log.info("Deleting the security class and privileges registered by plugin " + emPluginId);

    try
    {
      // With auto-commit off, the rollback below can undo a partly completed removal.
      conn.setAutoCommit(false);
      String removeSecClassSQL = "begin em_user_model.remove_plugin_authz_data( ? ); end;";
      cstmt = (OracleCallableStatement) conn.prepareCall(removeSecClassSQL);
      cstmt.clearParameters();

      cstmt.setString(1, emPluginId);
      cstmt.execute();

      if (shouldCommit)
        conn.commit();
      m_log.info("Successfully remove security class and privileges registered by plugin");
    }
    catch (SQLException sexc)
    {
      m_log.log(Level.SEVERE, "Security class and privilege removal failed for plugin :" + emPluginId);
      try
      {
        // A failed rollback is only logged, so the exception thrown is still the original removal
        // error.
        conn.rollback();
      }
      catch (SQLException sexcr)
      {
        m_log.log(Level.SEVERE, "Rollback not successful either.", sexcr);
      }
      throw sexc;
    }
    finally
    {
      // Under JDBC, switching auto-commit back on commits the open transaction. So when the
      // caller's connection was in auto-commit mode, the removal is committed here even with
      // shouldCommit false.
      conn.setAutoCommit(autoCommit);
      if (cstmt != null)
        cstmt.close();
    }
  }

  /**
   * Parses the file and returns the ids it would register: "SecurityClass_" plus the class name,
   * then "Privilege_" plus each privilege name in file order. For example, class X with privileges
   * A and B gives SecurityClass_X, Privilege_A, Privilege_B. Functional privileges are not listed.
   */
  public Collection<EMMetadataInstanceID> validateXml(File f, EMPlugin plugin, EMSDKLevel sdkLevel, Connection conn, Logger logger, ProgressListener pl)
      throws EMMetadataValidationFailureException, EMMethodNotImplementedException
  {
    EMPluginId pluginId = plugin.getPluginId();
    validateXml(f, pluginId, sdkLevel, logger);
    Collection<EMMetadataInstanceID> retVal = new ArrayList<EMMetadataInstanceID>();
    try
    {
      // Each display name is read from the same parsed element as its id, so a securityClass or
      // privilege without a displayName attribute simply gets no display name.
      SecurityClassType secClass = m_securityClassManager.getSecurityClass();
      // Without a securityClass element the returned collection is empty.
      if (secClass != null)
      {
        retVal.add(new EMMetadataInstanceID.Builder("SecurityClass_" + secClass.getName()).displayName(secClass.getDisplayName()).build());
        for (Object priv : secClass.getPrivilege())
        {
          PrivilegeType privType = (PrivilegeType) priv;
          retVal.add(new EMMetadataInstanceID.Builder("Privilege_" + privType.getName()).displayName(privType.getDisplayName()).build());
        }
      }
    }
    catch (Exception ex)
    {
      // Errors while building ids are logged, not thrown, so the caller gets whatever entries were
      // added before the failure.
      logger.severe(ex.getMessage(), ex);
    }
    return retVal;
  }

  /**
   * This method parses the xml file and populates the security class manager
   * with the Security class definitions.
   *
   * @param xmlFile The xml file specifying the Security class properties
   * @param pluginId pluginID
   * @return The boolean value indicating whether the validation was a success or not.
   * @throws <code>EMMetadataValidationFailureException</code> Thrown when the validation fails.
   */
  private boolean validateXml(File xmlFile, EMPluginId pluginId, EMSDKLevel sdkLevel, Logger logger) throws EMMetadataValidationFailureException, EMMethodNotImplementedException
  {
    // Sets the shared logger and plugin id as a side effect, so later registration helpers log
    // with the caller's logger and id.
    m_log = logger;
    m_emPluginId = pluginId;
    try
    {
      // The context is built from the JAXB-generated package on every call; its unmarshaller
      // yields the SecurityClassManager root element.
      JAXBContext jaxbContext = JAXBContext.newInstance("oracle.sysman.core.sec.authz.secClassJaxb");
      Unmarshaller u = jaxbContext.createUnmarshaller();

      // Checked before unmarshalling, so a missing file gives a plain validation message with the
      // absolute path rather than a JAXB exception.
      if (!xmlFile.exists())
      {
        throw new EMMetadataValidationFailureException("File " + xmlFile.getAbsolutePath() + " not found. ");

      }
      m_log.log(Level.FINE, xmlFile.getAbsolutePath());
      // Overwrites any earlier result. The method can only return true, because every failure path
      // throws.
      m_securityClassManager = (SecurityClassManager) u.unmarshal(xmlFile);
      return true;
    }
    catch (JAXBException jexc)
    {
      // Only the message text is kept; the JAXB exception is not attached as the cause.
      throw new EMMetadataValidationFailureException(jexc.toString());
    }
  }

  /**
   * Registers the Security class with EM for the specified plugin.
   *
   * @param conn  the DB connection
   * @param secClassPropsObj SecClassProperties object containing the security class
   * @throws EMMetadataRegistrationFailureException EM Metadata exception thrown on errors.
   */
  public void registerSecurityClass(Connection conn, SecClassProperties secClassPropsObj) throws EMMetadataRegistrationFailureException
  {
    OracleCallableStatement cstmt = null;
    // bindSecClassParams binds these named parameters by position, so their order here fixes
    // indexes 1 to 20. Adding or moving one needs the same change there.
    String createSecClassQuery = "begin mgmt_user.create_security_class(" +
                                 "p_security_class_name => ?," +
                                 "p_security_class_desc => ?," +
                                 "p_base_table_schema => ?," +
                                 "p_base_table_name => ?, " +
                                 "p_object_guid_column => ?," +
                                 "p_owner_name_column => ?, " +
                                 "p_resource_bundle => ?," +
                                 "p_privilege_list => ?," +
                                 "p_sec_class_display_name => ?," +
                                 "p_sec_class_display_name_nlsid => ?," +
                                 "p_sec_class_desc_nlsid => ?, " +
                                 "p_object_subtype_column => ?," +
                                 "p_column_to_mark_public => ?," +
                                 "p_sec_class_creator => ?," +
                                 "p_object_display_metadata => ?," +
                                 "p_object_name_column => ?," +
                                 "p_object_type_column => ?," +
                                 "p_permission_class => ?, " +
                                 "p_object_id_columns => ?, " +
                                 "p_tenant_id_column => ?)" +
                                 "; end;";

    try
    {
      m_log.info("Registering Security Class by plugin : " + m_emPluginId.toString());
      cstmt = (OracleCallableStatement) conn.prepareCall(createSecClassQuery);
      cstmt.clearParameters();

      bindSecClassParams(conn, cstmt, secClassPropsObj);
      cstmt.execute();
    }
    catch (SQLException e)
    {
      m_log.log(Level.SEVERE, "SQLException in Regitering Security class: " + e.getMessage());
      // The statement is closed in finally and nothing is committed here; whether the call
      // persists depends on the connection's auto-commit mode.
      throw new EMMetadataRegistrationFailureException(e.toString(), e);
    }
    finally
    {
      JDBCUtil.close(cstmt);
    }
  }

  /**
   * This method registers the Functional privileges for the specified plugin.
   * @param conn  the DB connection
   * @param funcPrivs  an array of PrivilegeProperties objects containing information about the Functional privileges.
   * @throws EMMetadataRegistrationFailureException
   */
  private void registerFuncPrivs(Connection conn, PrivilegeProperties[] funcPrivs) throws EMMetadataRegistrationFailureException
  {
    OracleCallableStatement cstmt = null;
    // Takes one collection argument, so all functional privileges go in a single
    // MGMT_PRIVILEGE_ARRAY and a single execute.
    String addFuncPrivsQuery = "begin em_user_model.add_privileges(" + "?); end;";

    try
    {
      m_log.info("Registering Functional Privileges by plugin : " + m_emPluginId.toString());
      cstmt = (OracleCallableStatement) conn.prepareCall(addFuncPrivsQuery);
      cstmt.clearParameters();
      // The privilege array is the only placeholder, so it is bound at position 1.
      bindPrivileges(conn, cstmt, 1, funcPrivs);
      cstmt.execute();
    }
    catch (SQLException e)
    {
      m_log.log(Level.SEVERE, "SQLException in Regitering functional privileges: " + e.getMessage());
      throw new EMMetadataRegistrationFailureException(e.toString(), e);
    }
    finally
    {
      JDBCUtil.close(cstmt);
    }

  }

  /**
   * This method binds the security class properties defined in the xml file to the
   * callable statement.
   * Note: It is intimately tied to the parameter order of the
   * mgmt_user.create_security_class call in registerSecurityClass.
   *
   * @param conn  the DB connection
   * @param cstmt The callable statement
   * @param secClassPropsObj The SecClassProperties object
   * @throws SQLException
   */
  private void bindSecClassParams(Connection conn, OracleCallableStatement cstmt, SecClassProperties secClassPropsObj) throws SQLException
  {
    // The class name is bound as given. Every other string parameter gets an explicit VARCHAR null
    // when absent, because every placeholder of the call must be bound before execute.
    cstmt.setString(1, secClassPropsObj.getSecClassName());

    String paramValue = secClassPropsObj.getSecClassDescription();
    if (paramValue != null)
    {
      cstmt.setString(2, paramValue);
    }
    else
    {
      cstmt.setNull(2, Types.VARCHAR);
    }

    paramValue = secClassPropsObj.getBaseTableSchema();
    if (paramValue != null)
    {
      cstmt.setString(3, paramValue);
    }
    else
    {
      cstmt.setNull(3, Types.VARCHAR);
    }

    paramValue = secClassPropsObj.getBaseTableName();
    if (paramValue != null)
    {
      cstmt.setString(4, paramValue);
    }
    else
    {
      cstmt.setNull(4, Types.VARCHAR);
    }

    paramValue = secClassPropsObj.getObjectGuidColumn();
    if (paramValue != null)
    {
      cstmt.setString(5, paramValue);
    }
    else
    {
      cstmt.setNull(5, Types.VARCHAR);
    }

    paramValue = secClassPropsObj.getOwnerNameColumn();
    if (paramValue != null)
    {
      cstmt.setString(6, paramValue);
    }
    else
    {
      cstmt.setNull(6, Types.VARCHAR);
    }

    paramValue = secClassPropsObj.getResourceBundle();
    if (paramValue != null)
    {
      cstmt.setString(7, paramValue);
    }
    else
    {
      cstmt.setNull(7, Types.VARCHAR);
    }
    // Position 8 holds the class's own privileges, built as a MGMT_PRIVILEGE_ARRAY by the same
    // helper the functional privileges use.
    bindPrivileges(conn, cstmt, 8, secClassPropsObj.getSecClassPrivileges());

    paramValue = secClassPropsObj.getSecClassDisplayName();
    if (paramValue != null)
    {
      cstmt.setString(9, paramValue);
    }
    else
    {
      cstmt.setNull(9, Types.VARCHAR);
    }

    paramValue = secClassPropsObj.getSecClassDisplayNameNlsID();
    if (paramValue != null)
    {
      cstmt.setString(10, paramValue);
    }
    else
    {
      cstmt.setNull(10, Types.VARCHAR);
    }

    paramValue = secClassPropsObj.getSecClassDescNlsID();
    if (paramValue != null)
    {
      cstmt.setString(11, paramValue);
    }
    else
    {
      cstmt.setNull(11, Types.VARCHAR);
    }
    paramValue = secClassPropsObj.getObjectSubTypeColumn();
    if (paramValue != null)
    {
      cstmt.setString(12, paramValue);
    }
    else
    {
      cstmt.setNull(12, Types.VARCHAR);
    }
    paramValue = secClassPropsObj.getColumnToMarkPublic();
    if (paramValue != null)
    {
      cstmt.setString(13, paramValue);
    }
    else
    {
      cstmt.setNull(13, Types.VARCHAR);
    }
    paramValue = secClassPropsObj.getSecClassCreator();
    if (paramValue != null)
    {
      cstmt.setString(14, paramValue);
    }
    else
    {
      cstmt.setNull(14, Types.VARCHAR);
    }
    // Optional subtype display metadata becomes one OBJECT_TYPE_DISPLAY_METADATA struct whose five
    // attributes follow this array order. When it is absent, a null is bound with the type name,
    // which a STRUCT null requires.
    SecResourceSubTypeProperties typeProps = secClassPropsObj.getTypeProperties();
    if (typeProps != null)
    {
      Object[] typeMetaData = new Object[5];
      typeMetaData[0] = typeProps.getObjectTypeTableColumn();
      typeMetaData[1] = typeProps.getObjectTypeColumn();
      typeMetaData[2] = typeProps.getObjectTypeDisplayNameColumn();
      typeMetaData[3] = typeProps.getObjectTypeDisplayNLSIdColumn();
      typeMetaData[4] = typeProps.getObjectTypeResourceBundleColumn();

      cstmt.setSTRUCT(15, JDBCUtil.getStruct(conn, "OBJECT_TYPE_DISPLAY_METADATA", typeMetaData));
    }
    else
    {
      cstmt.setNull(15, Types.STRUCT, "OBJECT_TYPE_DISPLAY_METADATA");
    }
    paramValue = secClassPropsObj.getObjectNameColumn();
    if (paramValue != null)
    {
      cstmt.setString(16, paramValue);
    }
    else
    {
      cstmt.setNull(16, Types.VARCHAR);
    }
    paramValue = secClassPropsObj.getObjectTypeColumn();
    if (paramValue != null)
    {
      cstmt.setString(17, paramValue);
    }
    else
    {
      cstmt.setNull(17, Types.VARCHAR);
    }
    paramValue = secClassPropsObj.getPermissionClass();
    if (paramValue != null)
    {
      cstmt.setString(18, paramValue);
    }
    else
    {
      cstmt.setNull(18, Types.VARCHAR);
    }
    List<ObjectIdColumnInfo> objIDCols = secClassPropsObj.getObjectIDColumnList();
    // An empty list is treated like null and bound as a typed null array, so the procedure never
    // receives a zero-length id-column array.
    if (objIDCols != null && objIDCols.size() > 0)
    {
      // Each id column becomes one five-value row of MGMT_USER_OBJ_ID_COL_ARRAY, so two columns
      // give a 2 by 5 matrix. The value order must match the element type's attributes.
      Object idColumns[][] = new Object[objIDCols.size()][5];
      for (int j = 0; j < objIDCols.size(); j++)
      {
        ObjectIdColumnInfo idCol = objIDCols.get(j);
        idColumns[j][0] = idCol.getObjectIdColumnName();
        idColumns[j][1] = idCol.getObjectIdColumnOrder();
        idColumns[j][2] = idCol.getObjectIdColumnDispName();
        idColumns[j][3] = idCol.getObjectIdColumnDefValue();
        idColumns[j][4] = idCol.getObjectIdColCaseSensitive();
        
      }
      JDBCUtil.setArray(conn, cstmt, 19, "MGMT_USER_OBJ_ID_COL_ARRAY", idColumns);
    }
    else
    {
      cstmt.setNull(19, Types.ARRAY, "MGMT_USER_OBJ_ID_COL_ARRAY");
    }
    paramValue = secClassPropsObj.getTenantIdColumn();
    if (paramValue != null)
    {
      cstmt.setString(20, paramValue);
    }
    else
    {
      cstmt.setNull(20, Types.VARCHAR);
    }
  }

  /**
   * This method binds an array of privileges defined in the xml file
   * to the callable statement. It assumes that the array is positioned at the
   * position specified by the 3rd method parameter
   *
   * @param conn  the DB connection
   * @param cstmt The callable statement
   * @param privArrayPos The position at which the array is located
   * @param secClassPrivs An array of PrivilegeProperties objects
   * @throws SQLException
   */
  private void bindPrivileges(Connection conn, OracleCallableStatement cstmt,
      int privArrayPos, PrivilegeProperties[] secClassPrivs) throws SQLException
  {
    // Builds one MGMT_PRIVILEGE_OBJ struct per privilege, with twenty attributes in the order
    // below, and binds them all as one MGMT_PRIVILEGE_ARRAY at privArrayPos. A null array throws
    // at .length.
    int privListLen = secClassPrivs.length;
    Object[] privObjects = null;
    privObjects = new STRUCT[privListLen];
    // One twenty-slot buffer is refilled for each privilege and passed to getStruct on each pass.
    Object[] privParams = new Object[20];
    // The MGMT_SHORT_STRING_ARRAY descriptor is looked up once and shared by the three string-list
    // attributes of every privilege.
    ArrayDescriptor strArrayDesc = ArrayDescriptor.createDescriptor(
        "MGMT_SHORT_STRING_ARRAY", conn);
    for (int i = 0; i < privListLen; i++)
    {
      PrivilegeProperties privPropsObj = secClassPrivs[i];
      ARRAY incPrivArray = new ARRAY(strArrayDesc, conn, privPropsObj
          .getIncludedPrivs());
      ARRAY appSubTypeArr = new ARRAY(strArrayDesc, conn, privPropsObj
          .getApplicableSubTypes());
      ARRAY incInPrivArray = new ARRAY(strArrayDesc, conn, privPropsObj
          .getIncludeInPrivs());

      privParams[0] = privPropsObj.getPrivName();
      privParams[1] = privPropsObj.getPrivDisplayName();
      privParams[2] = privPropsObj.getPrivDescription();
      privParams[3] = privPropsObj.getDisplayNameNlsID();
      privParams[4] = privPropsObj.getPrivDescNlsID();
      // Slots 5 and 15 get fixed values rather than values taken from the privilege properties.
      privParams[5] = 999;
      privParams[6] = privPropsObj.getPrivScope();
      privParams[7] = incPrivArray;
      privParams[8] = privPropsObj.getIsViewPrivilege();
      privParams[9] = privPropsObj.getIsGrantedToSU();
      privParams[10] = privPropsObj.getIsActive();
      privParams[11] = privPropsObj.getSecurityClass();
      privParams[12] = privPropsObj.getUiSortOrder();
      privParams[13] = privPropsObj.getPrivCreator();
      privParams[14] = privPropsObj.getPrivRequiredToGrant();
      privParams[15] = "all";
      privParams[16] = privPropsObj.getPrivNotion();
      privParams[17] = privPropsObj.getResourceBundle();
      privParams[18] = appSubTypeArr;
      privParams[19] = incInPrivArray;
      privObjects[i] = JDBCUtil.getStruct(conn, "MGMT_PRIVILEGE_OBJ", privParams);
    }
    // The array is bound even when it has no elements, so the procedure receives a zero-length
    // collection rather than null.
    JDBCUtil
        .setArray(conn, cstmt, privArrayPos, "MGMT_PRIVILEGE_ARRAY", privObjects);
  }

  /**
   * Sets the id used in log messages, which is needed before calling registerSecurityClass
   * directly.
   */
  public void setEMPluginId(EMPluginId emPluginId)
  {
    m_emPluginId = emPluginId;
  }

}
