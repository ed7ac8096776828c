/*
 * Registers the target privileges that a plugin declares in an XML file with the EM authorization
 * schema, and removes them again for a plugin. The connection-based parse first unmarshals the
 * file through JAXB into m_targetPrivilege. It then turns each privilege element into a
 * PrivilegeProperties value, packs it as a MGMT_PRIVILEGE_OBJ database struct, and passes the
 * whole array in one call to em_user_model.add_privileges. The logger, plugin id and parsed
 * document are instance fields shared between these steps, so registration depends on validateXml
 * having run first on the same instance. Removal calls em_user_model.remove_plugin_authz_data with
 * the plugin id.
 */
package oracle.sysman.core.sec.authz;

import java.io.File;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.STRUCT;
import oracle.sysman.core.sec.authz.targetPrivJaxb.ApplicableSubTypeType;
import oracle.sysman.core.sec.authz.targetPrivJaxb.DescriptionType;
import oracle.sysman.core.sec.authz.targetPrivJaxb.GrantConstraintsType;
import oracle.sysman.core.sec.authz.targetPrivJaxb.IncludeInPrivilegesType;
import oracle.sysman.core.sec.authz.targetPrivJaxb.IncludedPrivilegesType;
import oracle.sysman.core.sec.authz.targetPrivJaxb.PrivNameType;
import oracle.sysman.core.sec.authz.targetPrivJaxb.PrivilegeType;
import oracle.sysman.core.sec.authz.targetPrivJaxb.SubTypeType;
import oracle.sysman.core.sec.authz.targetPrivJaxb.TargetPrivilege;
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
import oracle.sysman.emSDK.core.sec.authz.PrivilegeProperties;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

public class EMTargetPrivilegeRegistration extends AbstractMetadataService
{
  /**
   * The logger and plugin id are reassigned by parse, validateXml and removeTargetPrivileges on
   * each call, and read by the later steps of that same call.
   */
  Logger m_log   = null;
  EMPluginId m_emPluginId;

  /**
   * Set by the private validateXml from the unmarshalled file; registerTargetPrivileges reads its
   * privilege list, so it is null until validation has run.
   */
  TargetPrivilege m_targetPrivilege;
  /**
   * Security class written into every privilege built by getPrivParamObject; nothing in this class
   * changes it.
   */
  private String  m_secClassName = "TARGET";

  /**
   * Maps a lowercased scope attribute to the integer stored in each privilege struct; for example
   * scope "Object" becomes "object" and then 1, and a scope not in the map yields null.
   */
  private static final Map<String, Integer> s_privScope = new HashMap<String, Integer>();
  static
  {
    s_privScope.put("system", new Integer(3));
    s_privScope.put("class", new Integer(2));
    s_privScope.put("object", new Integer(1));
    s_privScope.put("set", new Integer(4));
  }

  /**
   * XPaths used by the public validateXml to build one instance ID per privilege element from its
   * name and displayName attributes; no version path is given, so VERSION_XPATH is null.
   */
  private static final String ID_XPATH      = "/targetPrivilege/privilege/@name";
  private static final String DISPLAY_XPATH = "/targetPrivilege/privilege/@displayName";
  private static final String VERSION_XPATH = null;

  /**
   * Only the connection-based overload below is supported; this SQL-output variant always throws.
   */
  @Override
  public void parse(File xmlFile, EMPlugin plugin, EMSDKLevel instanceSdkLevel, EMConfigMode mode, SQLOutputContext sqlContext, Logger logger, ProgressListener pl)
      throws EMMetadataRegistrationFailureException, EMMetadataValidationFailureException, EMMethodNotImplementedException
  {
    throw new EMMethodNotImplementedException();
  }

  /**
   * Validation runs before registration because registerTargetPrivileges reads the document that
   * validateXml stores in m_targetPrivilege.
   */
  @Override
  public void parse(File xmlFile, EMPlugin plugin, EMSDKLevel instanceSdkLevel, EMConfigMode mode, Connection conn, Logger logger, ProgressListener pl)
      throws EMMetadataRegistrationFailureException, EMMetadataValidationFailureException, EMMethodNotImplementedException
  {
    m_log = logger;
    m_emPluginId = plugin.getPluginId();
    try
    {
      validateXml(xmlFile, m_emPluginId, instanceSdkLevel, logger);

      m_log.info("Registering the target privileges for  " + m_emPluginId.toString());

      registerTargetPrivileges(conn);

      m_log.info("Successfully registered the target privilegese with EM authorization service");
    }
    catch (Exception e)
    {
      // Any failure, including a validation failure or a missing file, reaches the caller as a
      // registration failure carrying the original exception as its cause.
      throw new EMMetadataRegistrationFailureException(e.toString(), e);

    }
  }

  @Override
  public EMMetadataInstance[] getDoc(File xmlFile, EMPlugin plugin, EMSDKLevel instanceSdkLevel, Logger logger, ProgressListener pl)
      throws EMMetadataValidationFailureException, EMMethodNotImplementedException
  {
    logger.log(Level.SEVERE, "Method not implemented");
    throw new EMMethodNotImplementedException();
  }

  @Override
  public void generateResource(File xmlFile, EMPlugin plugin, EMSDKLevel instanceSdkLevel, OutputStream outFileStream, Logger logger, ProgressListener pl)
      throws EMMetadataValidationFailureException, EMMethodNotImplementedException
  {
    logger.log(Level.SEVERE, "Method not implemented");
    throw new EMMethodNotImplementedException();
  }

  /**
   * Removes the privileges registered under this plugin's id and commits, since shouldCommit is
   * always true here.
   */
  public void deleteMetadata(EMPlugin plugin, Connection conn, Logger logger,
      ProgressListener pl) throws SQLException
  {
    boolean shouldCommit = true;
    EMPluginId pluginId = plugin.getPluginId();
    removeTargetPrivileges(pluginId, logger, conn, shouldCommit);
  }

  /**
   * Returns true without any database work.
   */
  public boolean deleteMetadataInstance(File xmlFile, File oldXmlFile,
      EMPlugin plugin, Connection conn, Logger logger, ProgressListener pl)
      throws EMMetadataValidationFailureException,
      EMMetadataRegistrationFailureException, EMMethodNotImplementedException
  {
    return true;
  }

  private void removeTargetPrivileges(EMPluginId pluginId, Logger logger, Connection conn,
      boolean shouldCommit) throws SQLException
  {
    // Captured so the finally block can put the connection's auto-commit setting back as it was on
    // entry.
    boolean autoCommit = conn.getAutoCommit();
    m_emPluginId = pluginId;
    m_log = logger;
    OracleCallableStatement cstmt = null;
    String emPluginId = pluginId.toString();
    m_log.info("Deleting the target privileges registered by plugin "
        + emPluginId);
    try
    {
      String removeSecClassSQL = "begin em_user_model.remove_plugin_authz_data( ? ); end;";

      cstmt = (OracleCallableStatement) conn.prepareCall(removeSecClassSQL);
      cstmt.clearParameters();
      cstmt.setString(1, emPluginId);
      cstmt.execute();
      // With shouldCommit false the removal is left in the caller's open transaction.
      if (shouldCommit)
      {
        conn.commit();
      }
      m_log.info("Successfully remove target privileges registered by plugin");
    }
    catch (SQLException sexc)
    {
      m_log.log(Level.SEVERE, "Target privilege removal failed for plugin :"
            + emPluginId);
      // On failure the transaction is rolled back; a failed rollback is only logged, so the
      // original SQLException is the one rethrown.
      try
      {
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
      // Runs on success and failure alike, restoring auto-commit and then closing the statement if
      // it was prepared.
      conn.setAutoCommit(autoCommit);
      if (cstmt != null)
      {
        cstmt.close();
      }
    }
  }

  /**
   * Parses the file to check it, then returns the IDs read from it by XPath; any error while
   * building the IDs becomes a validation failure.
   */
  @Override
  public Collection<EMMetadataInstanceID> validateXml(File xmlFile, EMPlugin plugin, EMSDKLevel instanceSdkLevel, Connection conn, Logger logger, ProgressListener pl)
      throws EMMetadataValidationFailureException, EMMethodNotImplementedException
  {
    EMPluginId pluginId = plugin.getPluginId();

    validateXml(xmlFile, pluginId, instanceSdkLevel, logger);
    try
    {
      return EMMetadataInstanceID.createUsingXPaths(xmlFile, ID_XPATH, VERSION_XPATH, DISPLAY_XPATH);
    }
    catch (Exception ex)
    {
      throw new EMMetadataValidationFailureException(ex.getMessage(), ex);
    }
  }
  
  /**
   * Unmarshals the file into m_targetPrivilege and records the logger and plugin id for later
   * steps; it either returns true or throws.
   */
  private boolean validateXml(File xmlFile, EMPluginId pluginId, EMSDKLevel instanceSdkLevel, Logger logger) throws EMMetadataValidationFailureException, EMMethodNotImplementedException
  {
    m_log = logger;
    m_emPluginId = pluginId;

    try
    {
      // The JAXB context is built from the package of generated binding classes on every call.
      JAXBContext jaxbContext = JAXBContext.newInstance("oracle.sysman.core.sec.authz.targetPrivJaxb");
      Unmarshaller u = jaxbContext.createUnmarshaller();
      // A missing file is reported with its absolute path before the unmarshaller is used.
      if (!xmlFile.exists())
      {
        throw new EMMetadataValidationFailureException("File "
            + xmlFile.getAbsolutePath() + " not found. ");
      }
      else
      {
        m_log.log(Level.FINE, xmlFile.getAbsolutePath());
      }
      // The root element must bind to TargetPrivilege for this cast to succeed.
      m_targetPrivilege = (TargetPrivilege) u.unmarshal(xmlFile);

    }
    catch (JAXBException jexc)
    {
      // Only the JAXB exception's text is kept in the validation failure, not the exception
      // itself.
      throw new EMMetadataValidationFailureException(jexc.toString());
    }

    return true;

  }
                                             
  /**
   * Sends all privileges from m_targetPrivilege to the database in a single procedure call, whose
   * one parameter is the privilege array bound at position 1 by parsePrivileges.
   */
  private void registerTargetPrivileges(Connection conn)
      throws EMMetadataRegistrationFailureException
  {
    OracleCallableStatement cstmt = null;
    String addTargetPrivQuery = "begin em_user_model.add_privileges(?); end;";
    try
    {
      m_log.info("Registering target privileges by plugin : "
          + m_emPluginId.toString());
      cstmt = (OracleCallableStatement) conn.prepareCall(addTargetPrivQuery);
      cstmt.clearParameters();
      List privList = m_targetPrivilege.getPrivilege();
      parsePrivileges(privList, conn, cstmt, 1);
      // Executed once, after every privilege struct has been built and bound.
      cstmt.execute();
    }
    catch (SQLException e)
    {
      // A SQL failure is logged, printed and wrapped as a registration failure; the statement is
      // still closed in the finally block.
      m_log.log(Level.SEVERE, "SQLException in Regitering TargetPrivileges: "
          + e.getMessage());
      e.printStackTrace();
      throw new EMMetadataRegistrationFailureException(e.toString(), e);
    }
    finally
    {
      JDBCUtil.close(cstmt);
    }
  }

  /**
   * Converts each PrivilegeType in privList into a MGMT_PRIVILEGE_OBJ struct and binds the
   * resulting array to the parameter at privArrayPos as MGMT_PRIVILEGE_ARRAY; an empty list binds
   * an empty array.
   */
  private void parsePrivileges(List privList, Connection conn,
      OracleCallableStatement cstmt, int privArrayPos) throws SQLException
  {

    PrivilegeProperties privPropsObj = new PrivilegePropertiesImpl();

    int privListLen = privList.size();

    Object privObjects[] = null;
    // One struct slot per privilege, filled in list order.
    privObjects = new STRUCT[privListLen];

    // Attribute values for one struct, in the positional order of MGMT_PRIVILEGE_OBJ; every one of
    // the 20 slots is rewritten on each pass before the struct is built.
    Object privParams[] = new Object[20];

    // Create Array Descriptor to create nested arrays.
    final ArrayDescriptor strArrayDesc = ArrayDescriptor.createDescriptor(
        "MGMT_SHORT_STRING_ARRAY", conn);
    // Iterate privileges:
    for (int i = 0; i < privListLen; i++)
    {
      PrivilegeType privProps = (PrivilegeType) privList.get(i);
      privPropsObj = getPrivParamObject(privProps);

      // String arrays nested in the privilege object
      final ARRAY incPrivArray = new ARRAY(strArrayDesc, conn, privPropsObj
          .getIncludedPrivs());
      final ARRAY appSubTypeArr = new ARRAY(strArrayDesc, conn, privPropsObj
          .getApplicableSubTypes());
      final ARRAY incInPrivArray = new ARRAY(strArrayDesc, conn, privPropsObj
          .getIncludeInPrivs());

      // Slots 5 and 15 get the same fixed values, 1 and "all", for every privilege; slots 7, 18
      // and 19 hold the nested string arrays built just above.
      privParams[0] = privPropsObj.getPrivName();
      privParams[1] = privPropsObj.getPrivDisplayName();
      privParams[2] = privPropsObj.getPrivDescription();
      privParams[3] = privPropsObj.getDisplayNameNlsID();
      privParams[4] = privPropsObj.getPrivDescNlsID();
      privParams[5] = 1;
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
      // The struct is created from privParams as it stands in this iteration.
      privObjects[i] = JDBCUtil.getStruct(conn, "MGMT_PRIVILEGE_OBJ",
          privParams);
    }

    JDBCUtil.setArray(conn, cstmt, privArrayPos, "MGMT_PRIVILEGE_ARRAY",
        privObjects);
  }

  /**
   * Copies one parsed privilege element into a PrivilegeProperties value, turning its text flags
   * into 0 or 1 and its scope into the mapped integer, and stamps it with the security class and
   * this plugin's id as creator.
   */
  private PrivilegeProperties getPrivParamObject(PrivilegeType privProps)
  {
    /* iterate elements and get the common object */
    PrivilegeProperties privPropsObj = new PrivilegePropertiesImpl();
    privPropsObj.setPrivName(privProps.getName());
    privPropsObj.setPrivDisplayName(privProps.getDisplayName());
    privPropsObj.setDisplayNameNlsID(privProps.getNlsid());
    String privNotion = privProps.getNotion();
    privPropsObj.setPrivNotion(privNotion);
    privPropsObj.setResourceBundle(privProps.getResourceBundle());
    // Only a notion equal to "view", ignoring case, marks a view privilege; any other notion gives
    // 0.
    if (privNotion.equalsIgnoreCase("view"))
    {
      privPropsObj.setIsViewPrivilege(1);
    }
    else
    {
      privPropsObj.setIsViewPrivilege(0);
    }
    String privScopeStr = privProps.getScope().toLowerCase();
    privPropsObj.setPrivScope(s_privScope.get(privScopeStr));
    String isActiveStr = privProps.getIsActive();
    // The isActive text "true", in any case, gives 1 and any other value gives 0; the
    // IsGrantedToSU flag below follows the same rule.
    if (isActiveStr.equalsIgnoreCase("true"))
    {
      privPropsObj.setIsActive(1);
    }
    else
    {
      privPropsObj.setIsActive(0);
    }
    ApplicableSubTypeType appSubType = privProps.getApplicableSubType();
    // Sub-type names are set only when the element is present and lists at least one sub-type;
    // otherwise the property is left unset, as are the included and include-in privilege lists
    // below.
    if (appSubType != null)
    {
      List appSubTypeList = appSubType.getSubType();
      if (appSubTypeList != null && appSubTypeList.size() > 0)
      {
        String appSubTypes[] = new String[appSubTypeList.size()];
        for (int p = 0; p < appSubTypeList.size(); p++)
        {
          SubTypeType stt = (SubTypeType) appSubTypeList.get(p);
          appSubTypes[p] = stt.getName();
        }
        privPropsObj.setApplicableSubTypes(appSubTypes);
      }
    }
    privPropsObj.setUiSortOrder(privProps.getUiSortOrder());
    // Description and grant constraints are read without a null check, so those elements must be
    // present in each privilege.
    DescriptionType descType = privProps.getDescription();
    privPropsObj.setPrivDescription(descType.getValue());
    privPropsObj.setPrivDescNlsID(descType.getNlsid());
    GrantConstraintsType grantProps = privProps.getGrantConstraints();
    String grantToSUStr = grantProps.getIsGrantedToSU();
    if (grantToSUStr.equalsIgnoreCase("true"))
    {
      privPropsObj.setIsGrantedToSU(1);
    }
    else
    {
      privPropsObj.setIsGrantedToSU(0);
    }
    privPropsObj.setPrivRequiredToGrant(grantProps.getPrivRequiredToGrant());
    IncludedPrivilegesType incPrivType = privProps.getIncludedPrivileges();
    IncludeInPrivilegesType incInPrivType = privProps.getIncludeInPrivileges();
    if (incPrivType != null)
    {
      List includedPrivList = incPrivType.getPrivName();
      if (includedPrivList != null && includedPrivList.size() > 0)
      {
        String incPrivs[] = new String[includedPrivList.size()];
        for (int j = 0; j < includedPrivList.size(); j++)
        {
          PrivNameType pnt = (PrivNameType) includedPrivList.get(j);
          incPrivs[j] = pnt.getName();
        }
        privPropsObj.setIncludedPrivs(incPrivs);
      }
    }
    if (incInPrivType != null)
    {
      List includeInPrivList = incInPrivType.getPrivName();
      if (includeInPrivList != null && includeInPrivList.size() > 0)
      {
        String incInPrivs[] = new String[includeInPrivList.size()];
        for (int k = 0; k < includeInPrivList.size(); k++)
        {
          PrivNameType pnt = (PrivNameType) includeInPrivList.get(k);
          incInPrivs[k] = pnt.getName();
        }
        privPropsObj.setIncludeInPrivs(incInPrivs);
      }
    }
    // Every privilege from this file gets the same security class, and the plugin id as its
    // creator.
    privPropsObj.setSecurityClass(m_secClassName);
    privPropsObj.setPrivCreator(m_emPluginId.toString());

    return privPropsObj;
  }

}
