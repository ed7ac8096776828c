/*
 * Registers the quota-managed components a plugin declares in an XML descriptor, and removes them
 * when asked for that plugin. In the Connection-based parse, JAXB unmarshals the file into a
 * QuotaManager held in a field. Each quotaManagedComponent then becomes an EMQuotaComponent
 * checked by its own evaluator, and the list is written to the repository through the quota
 * metadata manager. Deletion calls a PL/SQL procedure keyed by the plugin id. Logger, plugin id
 * and parsed document live in instance fields that the entry points overwrite, so one instance
 * should not serve two calls at once.
 */
package oracle.sysman.core.sec.quota;

import java.io.File;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.core.sec.quota.beans.EMQuotaComponent;
import oracle.sysman.core.sec.quota.enums.QuotaEvaluator;
import oracle.sysman.core.sec.quota.quotaJaxb.QuotaManagedComponentType;
import oracle.sysman.core.sec.quota.quotaJaxb.QuotaManager;
import oracle.sysman.core.sec.quota.services.IEMQuotaMetadataManager;
import oracle.sysman.core.sec.quota.services.impl.EMQuotaMetadataManagerImpl;
import oracle.sysman.emInternalSDK.core.sec.exception.EMSecLocalizedException;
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
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This Class allows the user to parse a given <Quota Component root>.xml and register those definitions. It
 * also allows the user to delete the definitions that have been registered by a plugin.
 **/

public class EMQuotaComponentRegistration extends AbstractMetadataService{

  /**
   * Logger of the current call. It stays null until parse, validateXml or deleteMetadata has
   * stored the caller's logger.
   */
  Logger m_log = null;

  /**
   * Plugin whose components are being registered or removed. registerQuotaComponents passes it to
   * the metadata manager with each component.
   */
  EMPluginId m_emPluginId;

  /**
   * Document unmarshalled by the private validateXml. parseQuotaComponent reads its component
   * list, so it always reflects the file validated last.
   */
  QuotaManager m_quotaManager;

  /**
   * Not implemented; always throws EMMethodNotImplementedException.
   * 
   * @throws EMMethodNotImplementedException
   */
  @Override
  public void parse (final File xmlFile , final EMPlugin plugin ,
                     final EMSDKLevel instanceSdkLevel, final EMConfigMode mode,
                     final SQLOutputContext sqlContext, final Logger logger,
                     final ProgressListener pl)
    throws EMMetadataRegistrationFailureException ,
    EMMetadataValidationFailureException , EMMethodNotImplementedException
  {
    throw new EMMethodNotImplementedException();
  }

  /**
   * This method which will parse the given xml file. After parsing it will put
   * the quotaManagedComponent entries into the Repository. While doing the
   * entry into the repository, it requires the connection to be open and keep
   * open.
   * 
   * @param xmlFile
   * @param plugin
   * @param instanceSdkLevel
   * @param mode
   * @param conn
   * @param logger
   * @param pl
   * @throws EMMetadataRegistrationFailureException
   * @throws EMMetadataValidationFailureException
   * @throws EMMethodNotImplementedException
   */
  @Override
  public void parse (final File xmlFile , final EMPlugin plugin ,
                     final EMSDKLevel instanceSdkLevel, final EMConfigMode mode,
                     final Connection conn, final Logger logger,
                     final ProgressListener pl)
    throws EMMetadataRegistrationFailureException ,
    EMMetadataValidationFailureException , EMMethodNotImplementedException
  {
    // Both fields are set first so that the helpers below log through this call's logger and
    // register under this plugin.
    m_log = logger;
    m_emPluginId = plugin.getPluginId();
    // Any exception inside, including validation failures and whatever an evaluator throws, ends
    // up rewrapped below as a registration failure with the original as cause.
    try {
      m_log.info("Registering the Quotable resource for  " +
                  m_emPluginId.toString(), new Object[] {});
      // validate first
      validateXml(xmlFile, m_emPluginId, instanceSdkLevel, logger);
      //Parse all Quota Components
      List<EMQuotaComponent> quotaResources = parseQuotaComponent();
      // parseQuotaComponent builds a fresh list, so only the size test matters here. A file with
      // no components writes nothing and still logs success.
      if(quotaResources!=null && quotaResources.size()>=1)
      {
        // Every component has passed validation before the first one is registered, so a bad entry
        // stops the file before this call writes anything.
        registerQuotaComponents(conn, quotaResources);
      }//End if
      // done
      m_log.info("Successfully registered the given resource", new Object[] {});
    }
    catch (final Exception e) {
      // toString() puts the exception class name in front of its message, so the caller can see
      // which step failed.
      throw new EMMetadataRegistrationFailureException(e.toString(), e);
    } // end of try

  }

  /**
   * Not implemented; logs and throws EMMethodNotImplementedException.
   * 
   * @throws EMMethodNotImplementedException
   */
  @Override
  public EMMetadataInstance[] getDoc(final File xmlFile, final EMPlugin plugin ,
                                     final EMSDKLevel instanceSdkLevel, final Logger logger, final ProgressListener pl)
    throws EMMetadataValidationFailureException , EMMethodNotImplementedException {
    logger.log(Level.SEVERE, "Method not implemented", new Object[] {});
    throw new EMMethodNotImplementedException();
  }

  /**
   * Not implemented; logs and throws EMMethodNotImplementedException.
   * 
   * @throws EMMethodNotImplementedException
   */
  @Override
  public void generateResource(final File xmlFile, final EMPlugin plugin ,
                               final EMSDKLevel instanceSdkLevel, final OutputStream outFileStream,
                               final Logger logger, final ProgressListener pl)
    throws EMMetadataValidationFailureException , EMMethodNotImplementedException {
    logger.log(Level.SEVERE, "Method not implemented", new Object[] {});
    throw new EMMethodNotImplementedException();
  }

  /**
   * Removes the plugin's quota metadata through EM_QUOTA_METADATA.remove_plugin_metadata. It reads
   * no XML, so it does not depend on an earlier parse.
   */
  @Override
  public void deleteMetadata(final EMPlugin plugin, final Connection conn,
                             final Logger logger, final ProgressListener pl) throws SQLException {
    m_emPluginId = plugin.getPluginId();
    m_log = logger;
    OracleCallableStatement cstmt = null;
    // Computed once so the log lines and the bound parameter carry the same id text.
    final String emPluginId = m_emPluginId.toString();
    m_log.info("Deleting the component " + emPluginId, new Object[] {});
    try {
      final String remove_plugin_metadata =
      "begin EM_QUOTA_METADATA.remove_plugin_metadata( ? ); end;";
      // The cast needs the Oracle JDBC driver. Any other statement type raises ClassCastException
      // here, and the catch below does not handle it.
      cstmt = (OracleCallableStatement) conn.prepareCall(remove_plugin_metadata);
      cstmt.clearParameters();
      cstmt.setString(1, emPluginId);
      cstmt.execute();
      m_log.info("Successfully removed the components registered by plugin",
                 new Object[] {});
    }
    catch (final SQLException sexc) {
      m_log.log(Level.SEVERE,
                "Plugin quota metadata removal failed for plugin :" +
                emPluginId, new Object[] {});
      // The same SQLException is rethrown after logging, so the caller still gets the driver's
      // error details.
      throw sexc;
    }
    finally {
      // The statement is closed on success and on failure alike. The connection is never closed
      // here and stays with the caller.
      if (cstmt != null) {
        cstmt.close();
      }
    }

  }

  /**
   * Throws EMMethodNotImplementedException for any input. Removal by plugin goes through
   * deleteMetadata instead.
   */
  public void deleteMetadataInstance(File xmlFile, EMPlugin pluginId,
                                     Connection connection,Logger logger,
                                     ProgressListener prog)
    throws EMMetadataValidationFailureException ,
    EMMetadataRegistrationFailureException , EMMethodNotImplementedException {

    throw new EMMethodNotImplementedException();
  }

  /**
   * Validates by unmarshalling the file, then returns one instance id per component name found by
   * ID_XPATH. The display text comes from DISPLAY_XPATH and no version path is used.
   */
  @Override
  public Collection<EMMetadataInstanceID> validateXml(final File xmlFile,
                                                      final EMPlugin plugin ,
                                                      final EMSDKLevel instanceSdkLevel,
                                                      final Connection conn,
                                                      final Logger logger,
                                                      final ProgressListener pl)
    throws EMMetadataValidationFailureException , EMMethodNotImplementedException
  {
    final EMPluginId pluginId = plugin.getPluginId();
    // As a side effect this replaces m_log, m_emPluginId and m_quotaManager.
    validateXml(xmlFile, pluginId, instanceSdkLevel, logger);
    try {
      final Collection<EMMetadataInstanceID> instanceIdColl =
      EMMetadataInstanceID.createUsingXPaths(xmlFile, ID_XPATH, VERSION_XPATH,
                                             DISPLAY_XPATH);

      return instanceIdColl;
    }
    catch (final Exception ex) {
      // Failures from the XPath scan are reported as validation failures carrying the original
      // message and cause.
      throw new EMMetadataValidationFailureException(ex.getMessage(), ex);
    }
  }

  /**
   * Selects each component's name attribute. These names become the instance ids that validateXml
   * returns.
   */
  private static final String ID_XPATH = "/quotaManager/quotaManagedComponent/@name";

  private static final String DISPLAY_XPATH = "/roleManager/quotaManagedEntity/description";

  /**
   * Passed as is to createUsingXPaths, so no XPath supplies a version.
   */
  private static final String VERSION_XPATH = null; // no version xpath

  private static String JAZN_PREFIX =
  "<jazn-data>\n  <jazn-realm >\n  </jazn-realm>\n  <policy-store>\n" +
  "    <applications>\n" + "      <application>\n" +
  "        <name>pluginid</name>\n" + "        <app-roles> \n";

  private static String JAZN_SUFFIX =
  "</app-roles>\n" + "        <resource-types/>\n" +
  "        <resources/>\n" + "        <jazn-policy/>\n" +
  "      </application>\n" + "    </applications>\n" +
  "  </policy-store>\n" + "</jazn-data>";

  /**
   * Unmarshals the file with the JAXB classes of the quotaJaxb package and stores the result in
   * m_quotaManager. It either returns true or throws; it never returns false.
   */
  private boolean validateXml(final File xmlFile,
                              final EMPluginId emPluginId,
                              final EMSDKLevel instanceSdkLevel,
                              final Logger logger)
    throws EMMetadataValidationFailureException , EMMethodNotImplementedException
  {
     // Stored before any work so that the logging below and any later parseQuotaComponent call use
     // this call's logger and plugin.
     m_log = logger;
     m_emPluginId = emPluginId;
    try {
      final JAXBContext jaxbContext =
        JAXBContext.newInstance("oracle.sysman.core.sec.quota.quotaJaxb");
      final Unmarshaller u = jaxbContext.createUnmarshaller();

      // A missing file is reported with its absolute path instead of reaching the unmarshaller.
      if (xmlFile.exists() == false)
        throw new EMMetadataValidationFailureException("File " +
                                                       xmlFile.getAbsolutePath()
                                                       + " not found. ");

      m_log.log(Level.FINE, xmlFile.getAbsolutePath(), new Object[] {});
      // The cast expects the root element to map to QuotaManager. Another root raises
      // ClassCastException, which the JAXBException catch does not convert.
      m_quotaManager = (QuotaManager)u.unmarshal(xmlFile);
      return true;
    }
    catch (final JAXBException jexc) {
      // Only the JAXB error's toString() text is kept; no cause is attached.
      throw new EMMetadataValidationFailureException(jexc.toString());
    }
  }

  /**
   * Builds and validates the quota components of the unmarshalled xml.
   * 
   * @return list of the quota components
   * @throws EMMetadataRegistrationFailureException -
   *           thrown in the event of any failures
   */
  private List<EMQuotaComponent> parseQuotaComponent() throws EMMetadataRegistrationFailureException {
    // The list keeps the components in document order.
    List<EMQuotaComponent>      quotaComponents = new ArrayList<EMQuotaComponent>();

    // Must run after validateXml, which fills m_quotaManager. Without it this line dereferences
    // null.
    List<QuotaManagedComponentType> quotaComponentList = m_quotaManager.getQuotaManagedComponent();
    EMQuotaComponent              quotaComponentObject = null;
    QuotaEvaluator evaluator = null;

    for(QuotaManagedComponentType component:quotaComponentList)
    {
      quotaComponentObject = new EMQuotaComponent(component);
      //Delegate the validate call to respective type
      evaluator = quotaComponentObject.getEvaluatorType();
      // If validate throws, the exception leaves this method and parse wraps it, so the whole file
      // is rejected and nothing is returned for registration.
      evaluator.validate(quotaComponentObject);
      quotaComponents.add(quotaComponentObject);
    }//end for


    return quotaComponents;
  } // End parseQuotaComponent


  /**
   * 
   * @param conn
   *          -Connection to the repository
   * @param quotaComponentBeanList
   *          - List of the quota components
   * @throws EMMetadataRegistrationFailureException
   *           - thrown in the event of any failures
   */
  private void registerQuotaComponents(Connection conn, List<EMQuotaComponent> quotaComponentBeanList) throws EMMetadataRegistrationFailureException {
    // A new manager per call. Each component is registered on the caller's connection under the
    // plugin id that parse stored.
    IEMQuotaMetadataManager metadataMgr = new EMQuotaMetadataManagerImpl();
    try {
      for(EMQuotaComponent component: quotaComponentBeanList)
      {
        // Components are sent one at a time in list order. If one fails, those before it were
        // already passed to the manager on this connection, and nothing here undoes them.
        metadataMgr.registerComponent(conn, component, m_emPluginId);
      }//end for
    }
    catch (EMSecLocalizedException se) {
      m_log.log(Level.SEVERE,
                "SQLException in Registering Component " + se.getMessage(),
                new Object[] {} );
      se.printStackTrace();
      // Rewrapped as a registration failure with the localized exception as cause. parse's catch
      // then wraps it once more.
      throw new EMMetadataRegistrationFailureException(se.toString(), se);
    }

  } // end of registerQuotaComponents

  

}
