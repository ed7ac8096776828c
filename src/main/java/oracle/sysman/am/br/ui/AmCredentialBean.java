/*
 * Backs a JSF credential page for an appliance target of type "oracle_dblra" and checks the
 * database credential chosen there. The constructor builds two credential segment beans from a
 * properties map, using overridable hooks for credential type, set, config option and filter.
 * getValidationState first calls findAssociatedDbTarget, which sets mAmTargetName and
 * mDbTargetData. It then either opens a connection from the monitoring credential or calls
 * validateDBCredential. On success it can save the credential and put the user, connection info
 * and open connection into the HTTP session. Failures are stored in mLastError by storeCredError,
 * and showCredError later displays and clears them.
 */
package oracle.sysman.am.br.ui;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.am.br.common.ZDLRAModelUtil;
import oracle.sysman.am.br.pojo.cred.TestVPCCredential;
import oracle.sysman.am.br.pojo.dao.DAOException;
import oracle.sysman.am.br.pojo.dao.datasource.EmDataSource;
import oracle.sysman.am.br.pojo.dao.datasource.EmDataSourceFactory;
import oracle.sysman.am.br.pojo.dao.session.AmSessionDbAdminTargetConnBindingListener;
import oracle.sysman.am.br.pojo.dao.session.JdbcConnectionInfo;
import oracle.sysman.am.br.pojo.dao.session.JdbcConnectionInfoFactory;
import oracle.sysman.am.br.pojo.dao.session.SessionConnectionInfoUtils;
import oracle.sysman.am.br.pojo.util.AmBrTargetData;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.am.br.pojo.util.CredentialUtils;
import oracle.sysman.am.br.pojo.util.JdbcUtils;
import oracle.sysman.am.br.pojo.util.TargetData;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.core.sec.credstore.TestHostCredential;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredFilterCriteria;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.target.AssociationException;
import oracle.sysman.emSDK.core.uifwk.pojo.util.SDKUtil;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionWrapper;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.logout.TargetLogoutManager;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * The protected hooks (getCredType, getCredSet, getConfigOptions, getFilterCriteria,
 * getCredsString) are called from the constructor through initializeDBCredentialBean, so their
 * return values shape both segment beans.
 */
public class AmCredentialBean
{

   /**
    * Resource bundle key whose text becomes the INSTRUCTION property and so the segment bean's
    * instruction.
    */
   public static final String DB_CRED_BEAN_INSTRUCTION = "DB_CRED_BEAN_INSTRUCTION";

   /**
    * Keys of mProperties, the map that populateProperties fills and initializeDBCredentialBean
    * reads.
    */
   protected final static String TARGET_NAME = "TARGET_NAME";
   protected final static String TARGET_TYPE = "TARGET_TYPE";
   protected final static String AUTHENTICATING_TARGET_TYPE = "AUTHENTICATING_TARGET_TYPE";
   protected final static String TITLE = "TITLE";
   protected final static String INSTRUCTION = "INSTRUCTION";

   // AM target info
   private String mAmCommandName = null;
   /**
    * Overwritten by every findAssociatedDbTarget call, and set to the session's target name when
    * that call gets null.
    */
   private String mAmTargetName = null;
   /**
    * findAssociatedDbTarget always resets this to "oracle_dblra", whatever setAmTargetType stored.
    */
   private String mAmTargetType = null;

   // AM database target info
   protected TargetData mDbTargetData = null;

   // for AM DB credentials 
   protected EMCredsSegmentBean mAmDbCredentialSegmentBean = null;

   // for AM DBUS credentials 
   protected EMCredsSegmentBean m_amDbUsCredentialSegmentBean = null;

   /**
    * Built by storeCredError as the bundle text plus ": " and the cause; showCredError shows it
    * and sets it back to null.
    */
   protected String mLastError = null;

   private static Logger mLogger = Logger.getLogger(AmCredentialBean.class);

   /**
    * Rebuilt by refreshDbCredentialSegmentBean when the page context names a different target than
    * the one stored under TARGET_NAME.
    */
   private Map<String, String> mProperties = null;

   /**
    * Instance field initializers run before the constructor body, so populateProperties can
    * already read the bundle when the constructor calls it.
    */
   protected ResourceBundle mResourceBundle = ResourceBundle.getBundle(
         "oracle.sysman.am.br.ui.rsc.AmBrUiMsg", NLSUtil.getClientLocale());


   /**
    * Both beans get the same instance name and properties. Either may end up null, because
    * initializeDBCredentialBean returns null on any exception, so the accessors below check for
    * null.
    */
   public AmCredentialBean()
   {
      mProperties = populateProperties();
      mAmDbCredentialSegmentBean = initializeDBCredentialBean(getCredsString(),
            mProperties);
      m_amDbUsCredentialSegmentBean = initializeDBCredentialBean(getCredsString(),
            mProperties);
   }

   /**
    * Populate the Properties map
    * 
    * @return a map of tab properties
    */
   protected Map<String, String> populateProperties()
   {
      Map<String, String> prop = new HashMap<String, String>();
      // The credentials target name comes from the current page context;
      // refreshDbCredentialSegmentBean compares this stored value with the current one.
      prop.put(TARGET_NAME, AdfUiUtils.getTargetNameFromEmPageContext());
      prop.put(TARGET_TYPE, "oracle_dblra");
      prop.put(AUTHENTICATING_TARGET_TYPE, "oracle_dblra");
      prop.put(TITLE, "");
      prop.put(INSTRUCTION,
            mResourceBundle.getString(DB_CRED_BEAN_INSTRUCTION));
      return prop;
   }

   /**
    * Create and initialize oracle.sysman.emsdk.credstore.ui.EMCredsSegmentBean  
    * with important input values 
    * @param instanceName - A user defined name for the entry of this store
    * @param prop     - map of tab properties
    */
   protected EMCredsSegmentBean initializeDBCredentialBean(String instanceName,
         Map<String, String> prop)
   {
      // Delegates with bVpc false, so the bean keeps its default test handler.
      return initializeDBCredentialBean(instanceName, prop, false);
   }

   /**
    * Configures a new segment bean step by step and returns it. Any exception is logged and turned
    * into a null result instead of being thrown.
    */
   protected EMCredsSegmentBean initializeDBCredentialBean(String instanceName,
         Map<String, String> prop, boolean bVpc)
   {
      EMCredsSegmentBean credsBean = null;
      try
      {
         credsBean = EMCredentialObjectFactory.createCredsSegmentBean(instanceName);
         credsBean.setTitle(prop.get(TITLE));
         credsBean.setInstruction(prop.get(INSTRUCTION));
         credsBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
         credsBean.setStripeName("TARGETS");

         credsBean.setAuthenticatingTargetType(prop.get(AUTHENTICATING_TARGET_TYPE));

         //vpc
         if (bVpc)
         {
            // Only for VPC instances is the credential test replaced by TestVPCCredential.
            credsBean.setTestHandler(new TestVPCCredential());
         }

         EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
         // A null credential type leaves the supported types unset, while the credential set is
         // always restricted to getCredSet().
         if (getCredType() != null)
         {
            credsBean.setSupportedCredTypes(new String[] { getCredType() });
         }
         credsBean.setSupportedCredSets(new String[] { getCredSet() });
         // The instance names "DOWNSTREAM_VPC" and "UPSTREAM_VPC" never search by set. Any other
         // name searches by set only when preferred credentials exist. For example, "AMCreds" with
         // preferred "AMCredsNormal" set on the creds target gets usage type Preferred and search
         // by set.
         if (!"DOWNSTREAM_VPC".equals(instanceName)
               && !"UPSTREAM_VPC".equals(instanceName))
         {
            if (CredentialUtils.isPrefCredsSet(getCredSet(),
                  getCredsTargetName(), getCredsTargetType()))
            {
               credsBean.setCredSetUsageType(EMCredentialService.CredSetType.Preferred);
               credsBean.setSearchByCredSet(true);
            }
            else
            {
               credsBean.setSearchByCredSet(false);
            }
         }
         else
         {
            credsBean.setSearchByCredSet(false);
         }
         credsBean.setActivity(activity);
         credsBean.setTarget(getCredsTargetName(), getCredsTargetType());
         credsBean.setPasswordVerificationAllowed(true);
         credsBean.setAlwaysSaveNewCred(true);

         // With the default hook this turns on "dbcreds.force_normal_role" with the value "true".
         if (getConfigOptions() != null)
         {
            credsBean.addConfigOption(getConfigOptions(), "true");
         }
         if (getFilterCriteria() != null)
         {
            credsBean.setFilterCriteria(getFilterCriteria());
         }
         // Called after every setter above, so the bean is configured from the full set of inputs.
         credsBean.applyInputSettings();

      }
      catch (Exception e)
      {
         mLogger.severe(e.getMessage(), e);
         return null;
      }
      return credsBean;
   }

   /**
    * Saves the credential, caches the connection in the session and checks roles, using the target
    * name held in the session.
    */
   public boolean getValidationStateAndPersistConnectionInfo()
   {
      return getValidationState(true, true, null);
   }

   public boolean getValidationStateNotPersistingConnectionInfo()
   {
      // Only tests the credential, with no role check, and closes any connection it opened.
      return getValidationState(false, false, null);
   }
   
   public boolean getValidationStateNotPersistingConnectionInfo(String targetName)
   {
      return getValidationState(false, false, targetName);
   }

   public boolean getValidationStateNotPersistingConnectionInfo2(String targetName)
   {
      // Like the variant above, but also checks privileges against the given target, which limits
      // the check to catalog select access.
      return getValidationState(false, true, targetName);
   }

   // uses the AM target name stored in the session
   public Connection validateDBCredential(EMCredentialReference dbCredReference,
         boolean needRoleCheck) throws EMCredentialException, SQLException, Exception
   {
      // A null target name makes findAssociatedDbTarget fall back to the session's target name.
      return validateDBCredential(dbCredReference, needRoleCheck, null);
   }

   /**
    * Returns an open connection that the caller must close or hand on. It returns null for a host
    * credential, or when a connection or privilege check failed, and in those cases the error goes
    * to mLastError rather than being thrown. It throws for a missing reference, a disallowed user,
    * a missing associated database or a failed host test.
    */
   public Connection validateDBCredential(EMCredentialReference dbCredReference,
         boolean needRoleCheck, String inTargetName) throws EMCredentialException,
         SQLException, Exception
   {
      if (dbCredReference == null)
      {
         throw new Exception(mResourceBundle.getString(
               "MISSING_DB_CRED"));
      }

      // This check uses the single-argument permission form, unlike getValidationState, which
      // passes the target name and type.
      if (!AmBrUtil.hasTargetPermission("FULL_TARGET"))
      {
         // Without full target permission on older versions only the
         // dbsnmp user (or no user) may be validated
         if (!AmBrUtil.isVerEqlOrAbove21_1())
         {
            String userName = dbCredReference.getCredential()
                  .getTargetUsername();
            // For example, without FULL_TARGET and below the version check, user "rasys" is
            // rejected with READ_ONLY_CRED_ERROR, while "dbsnmp" or an empty user name passes.
            if (!AmBrUtil.isEmpty(userName) && !"dbsnmp".equals(userName))
               throw new Exception(mResourceBundle.getString(
                     "READ_ONLY_CRED_ERROR"));
         }
      }

      // This resets mDbTargetData and mAmTargetName first, so the check below only sees the result
      // of this lookup.
      findAssociatedDbTarget(inTargetName);

      if (mDbTargetData == null)
      {
         throw new Exception(MessageFormat.format(mResourceBundle.getString(
               "BAD_ASSOC_TGT"), mAmTargetName));
      }

      String targetName = mDbTargetData.getTargetName();
      String targetType = mDbTargetData.getTargetType();
      EMCredential dbCred = dbCredReference.getCredential();

      boolean isDBCreds = false; //In case of Host creds db role is null, so this is a check to know whether we are dealing with host or db creds.
      // A credential with a "DBRole" attribute name takes the JDBC path; any other credential is
      // tested as a host credential.
      List<String> attrs = dbCred.getAttributeNames();
      for (String attr : attrs)
      {
         if (attr.equals("DBRole"))
         {
            isDBCreds = true;
            break;
         }
      }
      Connection amDbConnection = null;
      EMTestResult result = null;
      if (isDBCreds)
      {
         // attempt to get a valid connection for the target database
         try
         {
            // The same module name is used when getValidationState caches the connection info in
            // the session.
            JdbcConnectionInfo jdbcConnectionInfo = JdbcConnectionInfoFactory.createConnectionInfo(
                  targetName, targetType, dbCredReference,
                  "EM ZDLRA Admin Connection");
            EmDataSource emds = EmDataSourceFactory.createTargetDataSource(jdbcConnectionInfo);
            amDbConnection = emds.getConnection();
            // The privilege check runs only when the caller asks for it and the user has
            // FULL_TARGET; otherwise any connection that opens is accepted.
            if (needRoleCheck
                  && AmBrUtil.hasTargetPermission("FULL_TARGET"))
            {
               boolean hasPrivs;
               // with an explicit target name only catalog select access is checked
               if (inTargetName != null)
               {
                  hasPrivs = JdbcUtils.isAmCatalogSelectable(amDbConnection);
               }
               else
               {
                  // Without an explicit target name, full admin rights are required, taking the
                  // version and the development-view state of the database target into account.
                  hasPrivs = JdbcUtils.isAvmAdmin(amDbConnection,
                        AmBrUtil.isVerEqlOrAbove21_1(),
                        AmBrUtil.isDevelopmentView(targetName));
               }
               if (!hasPrivs)
               {
                  // The connection is closed and set to null so the caller sees null as a failure.
                  // The reason is kept for showCredError, and no exception is thrown.
                  JDBCUtil.close(amDbConnection);
                  amDbConnection = null;
                  String errorString = mResourceBundle.getString("AM_CATALOG_SELECT_ERROR");
                  String user = CredentialUtils.getAttributeValueFromCredRef(
                        dbCredReference, "DBUserName");
                  errorString = MessageFormat.format(errorString, user);
                  mLogger.severe(errorString);
                  storeCredError(targetName, errorString);
               }
            }

         }
         catch (DAOException e)
         {
            // DAO and SQL failures are recorded with their root cause message and swallowed, so
            // the method returns null.
            mLogger.severe(e.toString());
            storeCredError(targetName,
                  AmBrUtil.getRootCause(e).getLocalizedMessage());
         }
         catch (SQLException sqlError)
         {
            mLogger.severe(sqlError.toString());
            storeCredError(targetName,
                  AmBrUtil.getRootCause(sqlError).getLocalizedMessage());
         }
      }
      else
      {
         // When no host is found for the database target, nothing is tested, result stays null and
         // the method returns null without an error.
         String host = AmBrUtil.getTargetHost(targetName, targetType);
         if (host != null)
         {
            TestHostCredential hostTestCreds = new TestHostCredential();
            result = hostTestCreds.testCredential(host, "host", dbCred);
         }
      }

      // Only the host test result is checked here; a non-zero exit code becomes an exception
      // carrying its error text.
      if (result != null && result.getExitCode() != 0)
      {
         mLogger.severe("AmCredentialBean.validateDBCredential(): Credential validation failed",
               result.getError());
         throw new Exception(result.getError());
      }

      mLogger.fine("AmCredentialBean.validateDBCredential(): Credential validation successful");
      // Always null on the host-credential path.
      return amDbConnection;
   }

   /**
    * Test and persist credential
    * Test credential provided on the page (product schema credential) against associated database
    * If no errors occurred - persist credential and return true
    * @return true if credential was successfully tested and persisted
    */
   private boolean getValidationState(boolean saveConnectionInfoFlag,
         boolean needRoleCheck, String targetName)
   {
      // Declared outside the try so the catch block can close a connection that was opened before
      // the failure.
      Connection amDbConnection = null;
      try
      {
         // A null targetName uses the session's target name; this also sets mAmTargetName, which
         // the steps below use.
         findAssociatedDbTarget(targetName);

         if (mDbTargetData == null)
         {
            String msg = MessageFormat.format(mResourceBundle.getString(
                  "BAD_ASSOC_TGT"), mAmTargetName);
            // A missing association is shown as a faces message, not through mLastError.
            addMessage(null, FacesMessage.SEVERITY_ERROR, null, msg);
            return false;
         }

         // set type, target and command name
         InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
         // Puts the type, target and command into the inter-page parameters so the next page
         // receives them.
         Map ipmMap = ipmBean.getParams();
         ipmMap.put("type", "oracle_dblra");
         if (!SDKUtil.isEmpty(mAmTargetName))
         {
            ipmMap.put("target", mAmTargetName);
            ipmMap.put("amTargetName", mAmTargetName); //refers to EM target
         }

         // The command name is read from the drill-down request only when not already set, and it
         // is then kept in the field for later calls.
         if (SDKUtil.isEmpty(mAmCommandName))
         {
            FacesContext facesContext = FacesContext.getCurrentInstance();
            HttpServletRequest request = (HttpServletRequest) facesContext.getExternalContext()
                  .getRequest();
            mAmCommandName = AdfUiUtils.getDrillDownCommand(request);
         }
         if (!SDKUtil.isEmpty(mAmCommandName))
         {
            ipmMap.put("command", mAmCommandName);
         }
         ipmBean.setParams(ipmMap);
         // If the logged on user does not have FULL_TARGET permission but CONFIGURE permission i.e. if
         // he is a monitoring user, then only credentials configured for monitoring can be used
         boolean isReadOnlyConfigTarget = !AmBrUtil.hasTargetPermission("FULL_TARGET",
               mAmTargetName, "oracle_dblra")
               && AmBrUtil.hasTargetPermission("CONFIGURE_TARGET",
                     mAmTargetName, "oracle_dblra");

         amDbConnection = null;
         String dbUserName = null;
         // Monitoring-only users skip the page credential: the connection comes from the
         // monitoring credential, and the user name is read from the ConnectionWrapper.
         if (isReadOnlyConfigTarget)
         {
            amDbConnection = ZDLRAModelUtil.getMonitorCredTargetConnection(
                  mAmTargetName, "oracle_dblra");
            dbUserName = ((ConnectionWrapper) amDbConnection).getUsername();
         }
         else
         {
            amDbConnection = validateDBCredential(
                  mAmDbCredentialSegmentBean.getCredentialReference(true),
                  needRoleCheck, targetName);
         }

         // A host credential never produces a connection, so it always ends here with false, as
         // does a failed connection or privilege check.
         if (amDbConnection == null)
         {
            mLogger.severe("AmCredentialBean.getValidationState(): Credential Validation failed for target name: "
                  + mDbTargetData.getTargetName()
                  + " and type: "
                  + mDbTargetData.getTargetType());
            return false;
         }
         else
         {
            // On the persist path the connection passes to the session; otherwise it is closed at
            // once.
            if (saveConnectionInfoFlag)
            {
               EMCredentialReference credRef = null;
               // Do not persist monitoring credentials configured for the target
               if (isReadOnlyConfigTarget == false)
               {
                  credRef = CredentialUtils.saveCredential(mAmDbCredentialSegmentBean);
               }
               // The user name comes from the monitoring connection, or else from the DBUserName
               // attribute of the credential just saved.
               if (dbUserName != null)
                  saveUserAndTargetInSessionBean(mAmTargetName, dbUserName,
                        null);
               else
                  saveUserAndTargetInSessionBean(mAmTargetName, null,
                        credRef.getReferenceGuid());
               // credRef is null on the monitoring path, so the cached connection info carries no
               // credential reference.
               cacheSesssionConnectionInfo(mAmTargetName,
                     mDbTargetData.getTargetName(),
                     mDbTargetData.getTargetType(), credRef,
                     "EM ZDLRA Admin Connection");
               // The binding listener is given the same connection so the session side holds both
               // together.
               cacheTargetDbConnection(mAmTargetName, amDbConnection,
                     new AmSessionDbAdminTargetConnBindingListener(
                           amDbConnection));
               // the session now owns the connection
               amDbConnection = null;
               if (isReadOnlyConfigTarget == false)
               {
                  registerTargetLogoutHandler(); // register AVM target log-out handler
               }
            }
            else
            {
               // Nothing else holds this connection, so it is closed before returning true.
               JDBCUtil.close(amDbConnection);
            }
            return true;
         }
      }
      catch (Exception e)
      {
         // After the hand-over the local variable is null, so a later exception cannot close a
         // connection the session now owns.
         if (amDbConnection != null)
         {
            JDBCUtil.close(amDbConnection);
         }
         // mDbTargetData can be null here when the lookup itself threw.
         String dbTargetName = (mDbTargetData == null) ? null : mDbTargetData.getTargetName();
         String dbTargetType = (mDbTargetData == null) ? null : mDbTargetData.getTargetType();
         mLogger.severe(
               "AmCredentialBean.getValidationState(): Credential Validation failed for target name: "
                     + dbTargetName + " and type: "
                     + dbTargetType, e);
         storeCredError(dbTargetName, e.getMessage());
         return false;
      }
   }

   /**
    * Looks up the database machine associated with the appliance target and stores connection
    * info, target name, database name and machine name in the session, keyed by the appliance
    * target name.
    */
   private void cacheSesssionConnectionInfo(String amTargetName,
         String dbTargetName, String dbTargetType,
         EMCredentialReference credentialRef, String conModuleName)
         throws SQLException, EMCredentialException, DAOException
   {
      AmBrTargetData targetData = new AmBrTargetData();
      ArrayList ar = targetData.getAmAssociatedTargetsByType(amTargetName,
            "oracle_dblra", "oracle_dbmachine");
      String dbMachineName = null;
      if (ar != null && ar.size() > 0)
      {
         // Only the first associated machine is used; with none found the machine name stays null.
         dbMachineName = (String) ar.get(0);
      }
      JdbcConnectionInfo jdbcConnectionInfo = JdbcConnectionInfoFactory.createConnectionInfo(
            dbTargetName, dbTargetType, credentialRef, conModuleName);
      SessionConnectionInfoUtils.setHttpSessionJdbcConnectionInfo(amTargetName,
            jdbcConnectionInfo);
      SessionConnectionInfoUtils.setTargetName(amTargetName);
      SessionConnectionInfoUtils.setDbTargetName(amTargetName, dbTargetName);
      SessionConnectionInfoUtils.setDbMachineName(amTargetName, dbMachineName);
   }

   private void cacheTargetDbConnection(String amTargetName,
         Connection targetConnection,
         AmSessionDbAdminTargetConnBindingListener listener)
   {
      SessionConnectionInfoUtils.setTargetDbConnection(targetConnection,
            amTargetName, listener);
   }

   private void saveUserAndTargetInSessionBean(String targetName,
         String dbUserName, String credGuid) throws EMCredentialException
   {

      // The session bean is resolved by the EL name "am_br_sessionBean".
      AmSessionBean sessionBean = (AmSessionBean) AdfUtil.resolveVariable("am_br_sessionBean");
      // When no user name is given it is read from the DBUserName attribute of the credential with
      // the given GUID.
      String userName = (dbUserName == null) ? CredentialUtils.getAttributeValueFromCredGuid(
            credGuid, "DBUserName", targetName, "oracle_dblra")
            : dbUserName;
      SessionConnectionInfoUtils.setZDLRAUser(targetName, userName);

      sessionBean.setLoggedInDbUser(userName);
      sessionBean.setLoggedinAmTargetName(targetName);
   }

   /**
    * register a new AVM target logout handler
    */
   private void registerTargetLogoutHandler()
   {
      // A new handler is registered for every type "oracle_dblra" persist that does not use
      // monitoring credentials.
      AmTargetLogoutHandler logoutHandler = new AmTargetLogoutHandler();
      TargetLogoutManager.getInstance().registerTargetLogoutHandler(logoutHandler,
            "oracle_dblra");
   }

   protected void findAssociatedDbTarget() throws AssociationException,
         SQLException
   {
      findAssociatedDbTarget(null);
   }

   /**
    * mDbTargetData is cleared first, so a failed or partial lookup leaves it null. The lookup list
    * holds the name at index 0 and the type at index 1, and both must be non-null.
    */
   protected void findAssociatedDbTarget(String targetName)
         throws AssociationException, SQLException
   {
      mDbTargetData = null;
      mAmTargetName = targetName;
      if (mAmTargetName == null)
      {
         //get from session
         mAmTargetName = SessionConnectionInfoUtils.getTargetName();
      }
      mAmTargetType = "oracle_dblra";

      List<String> dbTargetInfo = new AmBrTargetData().getAmDatabaseTargetInfo(mAmTargetName,
            mAmTargetType);
      String dbTargetName = dbTargetInfo.get(0);
      String dbTargetType = dbTargetInfo.get(1);
      if (dbTargetName != null && dbTargetType != null)
      {
         mDbTargetData = new TargetData(dbTargetName, dbTargetType);
      }
   }

   protected static void addMessage(String componentId,
         FacesMessage.Severity severity, String errSummaryMsg, String errMsgDesc)
   {
      FacesMessage fm = new FacesMessage();
      fm.setSeverity(severity);
      fm.setDetail(errMsgDesc);
      fm.setSummary(errSummaryMsg);
      // In JSF, a null componentId adds the message as a global message for the view.
      FacesContext.getCurrentInstance().addMessage(componentId, fm);
   }

   /**
    * Store the error message and log it ; at some point later in time this error will be displayed to the end-user
    * @param targetName - target name used in the first part of the error message
    * @param errorMessage - second part of the error message
    */
   protected void storeCredError(String targetName, String errorMessage)
   {
      // For example, target "db1" and cause "timeout" give the formatted INVALID_DB_CREDS text for
      // "db1" followed by ": timeout".
      Object[] args = new Object[1];
      args[0] = targetName;
      mLastError = MessageFormat.format(mResourceBundle.getString(
            "INVALID_DB_CREDS"), args)
            + ": "
            + errorMessage;
      mLogger.severe(mLastError);
   }

   /**
    * Display a popup window to let the user know credentials were not successfully validated
    */
   public void showCredError()
   {
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null, mLastError);
      // Cleared after display so the same error is shown only once.
      mLastError = null;
   }

   public EMCredentialReference getAmDbCredentialReference()
         throws EMCredentialException
   {
      // Null when the segment bean failed to initialize.
      if (mAmDbCredentialSegmentBean != null)
         return mAmDbCredentialSegmentBean.getCredentialReference(true);
      return null;
   }

   public void setAmDbCredentialReference(EMCredentialReference credRef,
         EMCredsSegmentBean.CredSegmentMode mode) throws EMCredentialException
   {
      if (mAmDbCredentialSegmentBean != null)
         mAmDbCredentialSegmentBean.setCredentialReference(credRef, mode);
   }

   public EMCredentialReference getAmDbUsCredentialReference()
         throws EMCredentialException
   {
      if (m_amDbUsCredentialSegmentBean != null)
         return m_amDbUsCredentialSegmentBean.getCredentialReference(true);
      return null;
   }

   public void setAmDbUsCredentialReference(EMCredentialReference credRef,
         EMCredsSegmentBean.CredSegmentMode mode) throws EMCredentialException
   {
      if (m_amDbUsCredentialSegmentBean != null)
         m_amDbUsCredentialSegmentBean.setCredentialReference(credRef, mode);
   }

   public String getDbTargetName()
   {
      // This reads mDbTargetData, so findAssociatedDbTarget must have found a database target
      // before this is called.
      return mDbTargetData.getTargetName();
   }

   public String getDbTargetType()
   {
      return mDbTargetData.getTargetType();
   }

   protected String getCredsTargetName()
   {
      // Returns the target name stored by populateProperties, which is also the target set on the
      // segment beans.
      return mProperties.get(TARGET_NAME);
   }

   protected String getCredsTargetType()
   {
      return mProperties.get(TARGET_TYPE);
   }

   protected String getConfigOptions()
   {
      // Default config option; a null from an override skips addConfigOption entirely.
      return "dbcreds.force_normal_role";
   }

   protected String getCredSet()
   {
      return "AMCredsNormal";
   }

   protected String getCredType()
   {
      return "AMCreds";
   }

   /**
    * Builds the same bean as the database credential bean, with no host-specific settings.
    */
   protected EMCredsSegmentBean initializeDbHostCredentialBean(
         String instanceName, Map<String, String> prop)
   {
      return initializeDBCredentialBean(instanceName, prop);
   }

   public String getShowCredErrorOutcome()
   {
      // Monitoring-only users go back to the appliance home page; everyone else goes to the login
      // page.
      if (!AmBrUtil.hasTargetPermission("FULL_TARGET")
            && AmBrUtil.hasTargetPermission("CONFIGURE_TARGET"))
      {
         return "goto_availmachine_home";
      }
      return "goto-LoginPage";
   }

   public void setAmTargetName( String targetName )
   {
      mAmTargetName = targetName;
   }

   public String getAmTargetName( )
   {
      return mAmTargetName;
   }

   public void setAmTargetType( String targetType )
   {
      mAmTargetType = targetType;
   }

   public String getAmTargetType( )
   {
      return mAmTargetType;
   }

   protected String getCredsString()
   {
      // Used as the instance name of both segment beans, which avoids the VPC branch in
      // initializeDBCredentialBean.
      return "AMCreds";
   }

   public void setAmDbCredentialSegmentBean(
         EMCredsSegmentBean amCredentialSegmentBean)
   {
      this.mAmDbCredentialSegmentBean = amCredentialSegmentBean;
   }

   private String getTargetNameFromProperties()
   {
      // Null-safe, because mProperties is null until populateProperties has returned in the
      // constructor.
      if (mProperties == null)
      {
         return null;
      }
      else
      {
         return mProperties.get(TARGET_NAME);
      }
   }

   /**
   * If the target changes recreate the EMCredentialSegmentBean with the target name.
   */
   private void refreshDbCredentialSegmentBean()
   {
      // Only the database credential bean is rebuilt; the DBUS bean keeps its original target.
      String target = AdfUiUtils.getTargetNameFromEmPageContext();
      if (target != null && !target.equals(getTargetNameFromProperties()))
      {
         //setting the property target name.
         mProperties = populateProperties();
         mAmDbCredentialSegmentBean = initializeDBCredentialBean(
               getCredsString(), mProperties);
      }

   }

   private boolean isLoginPage()
   {
      FacesContext facesContext = FacesContext.getCurrentInstance();
      // Decides by comparing the current JSF view id with "/amLoginPage".
      if ("/amLoginPage".equals(facesContext.getViewRoot().getViewId()))
      {
         return true;
      }
      return false;
   }

   /**
    * @return the mAmDbCredentialSegmentBean
    */
   public EMCredsSegmentBean getAmDbCredentialSegmentBean()
   {
      // Only on the login page can the getter rebuild the bean, so other pages always get the
      // existing instance.
      if (isLoginPage())
      {
         refreshDbCredentialSegmentBean();
      }
      return mAmDbCredentialSegmentBean;
   }

   public void setAmDbUsCredentialSegmentBean(
         EMCredsSegmentBean amCredentialSegmentBean)
   {
      this.m_amDbUsCredentialSegmentBean = amCredentialSegmentBean;
   }

   public EMCredsSegmentBean getAmDbUsCredentialSegmentBean()
   {
      return m_amDbUsCredentialSegmentBean;
   }

   public void setLastError(String LastError)
   {
      this.mLastError = LastError;
   }

   public String getLastError()
   {
      return mLastError;
   }

   protected EMCredFilterCriteria getFilterCriteria()
   {
      // Null means initializeDBCredentialBean sets no filter.
      return null;
   }

   public void setAmCommandName(String amCommandName)
   {
      // A non-empty value set here stops getValidationState from reading the command from the
      // request.
      this.mAmCommandName = amCommandName;
   }

   public String getAmCommandName()
   {
      return mAmCommandName;
   }

} //class AmCredentialBean
