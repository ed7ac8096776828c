package oracle.sysman.db.sensitivedbs.ui;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.faces.component.UISelectItems;
import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.input.RichSelectManyShuttle;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.binding.BindingContainer;
import oracle.jbo.domain.Raw;
import oracle.sysman.db.appdatamodels.model.applicationModule.ADMSQLBean;
import oracle.sysman.db.appdatamodels.pojo.beans.ADMBean;
import oracle.sysman.db.appdatamodels.pojo.util.ADMUtils;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.coexist.RendererUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.CredentialPermission;
import oracle.sysman.emSDK.sec.authz.perms.EMPermission;
import oracle.sysman.emSDK.sec.authz.perms.TargetPermission;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.graph.StackedCigar;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.component.UIXCollection;
import org.apache.myfaces.trinidad.component.UIXTable;
import org.apache.myfaces.trinidad.component.UIXTree;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class SDBUiUtils
{
  // logging
  private static Logger m_log = Logger.getLogger(SDBUiUtils.class);

  /**
   * Gets the String from ResourceBundle based on the given key.
   * @param msgID String
   * @return String
   */
  public static String getMessage(final String msgID)
  {
    return SDBUiUtils.getMessage(msgID, null, null, null, null);
  }

  /**
   * Gets the String from ResourceBundle based on the given key and first parameter.
   * @param msgID String
   * @param param1 String
   * @return String
   */
  public static String getMessage(final String msgID, final String param1)
  {
    return SDBUiUtils.getMessage(msgID, param1, null, null, null);
  }

  /**
   * Gets the String from ResourceBundle based on the given key and two parameter values.
   * @param msgID String
   * @param param1 String
   * @param param2 String
   * @return String
   */
  public static String getMessage(final String msgID, final String param1, final String param2)
  {
    return SDBUiUtils.getMessage(msgID, param1, param2, null, null);
  }

  /**
   * Gets the String from ResourceBundle based on the given key and three parameter values.
   * @param msgID String
   * @param param1 String
   * @param param2 String
   * @param param3 String
   * @return String
   */
  public static String getMessage(final String msgID, final String param1, final String param2, 
                                  final String param3)
  {
    return SDBUiUtils.getMessage(msgID, param1, param2, param3, null);
  }

  /**
   * Gets the String from ResourceBundle based on the given key and four parameter values.
   * @param msgID String
   * @param param1 String
   * @param param2 String
   * @param param3 String
   * @param param4 String
   * @return String
   */
  public static String getMessage(final String msgID, final String param1, final String param2, 
                                  final String param3, final String param4)
  {
    // Formatting applies only when the non-null parameters form a prefix: 1, 1-2, 1-3 or 1-4. A
    // gap such as param1 null with param2 set, or param2 null with param3 set, falls through to
    // the raw bundle text with no substitution.
    Object[] msgParams;
    String   message;

    // Apply formatting if required
    if ((param1 != null) && (param2 == null) && (param3 == null) && (param4 == null))
    {
      msgParams = new Object []  { param1 };
      message = MessageFormat.format(SDBUiUtils.getStringFromBundle(msgID), msgParams);
    }
    else if ((param1 != null) && (param2 != null) && (param3 == null) && (param4 == null))
    {
      msgParams = new Object []  { param1, param2 };
      message = MessageFormat.format(SDBUiUtils.getStringFromBundle(msgID), msgParams);
    }
    else if ((param1 != null) && (param2 != null) && (param3 != null) && (param4 == null))
    {
      msgParams = new Object []  { param1, param2, param3 };
      message = MessageFormat.format(SDBUiUtils.getStringFromBundle(msgID), msgParams);
    }
    else if ((param1 != null) && (param2 != null) && (param3 != null) && (param4 != null))
    {
      msgParams = new Object []  { param1, param2, param3, param4 };
      message = MessageFormat.format(SDBUiUtils.getStringFromBundle(msgID), msgParams);
    }
    else
    {
      // With no parameters the pattern is returned unformatted, so quotes and braces in the bundle
      // text are not processed by MessageFormat here.
      message = SDBUiUtils.getStringFromBundle(msgID);
    }

    return message;
  }

  /**
   * Get a String from the sensitive databases UI message bundle.
   * @param key
   * @return a String from the resource bundle based on the key.
   */
  public static String getStringFromBundle(final String key)
  {
    // The bundle is looked up on every call using the locale of the current execution context, so
    // this requires an active execution context.
    ResourceBundle rb = 
      ResourceBundle.getBundle("oracle.sysman.db.sensitivedbs.ui.DbSensitivedbsUiMsg", 
                               EMExecutionContext.getExecutionContext().getLocale());

    String resource = null;
    try
    {
      resource = rb.getString(key);
    }
    catch (MissingResourceException e)
    {
      // A missing key never throws to the caller; it yields a visible placeholder such as "Missing
      // resource: FOO" and a warning in the log.
      resource = "Missing resource: " + key;
      SDBUiUtils.m_log.warning("Missing resource", e);
    }

    return resource;
  }

  /**
   * Gets the iterator binding by its name. 
   * @param iteratorName
   * @return iterator binding
   */
  public static DCIteratorBinding getIterator(final String iteratorName)
  {
    BindingContainer bindings = BindingContext.getCurrent().getCurrentBindingsEntry();
    return ((DCBindingContainer)bindings).findIteratorBinding(iteratorName);
  }

  /* Get the number of selected rows in a given collection. The collection
   * can be either UIXTable or UIXTree.
   */
  private static int numRowsSelected(final UIXCollection table)
  {
    int numRowsSelected = 0;
    try
    {
      // An empty or null collection reports 0 without touching the selection state.
      if (table != null && table.getRowCount() > 0)
      {
        RowKeySet rks = null;
        if (table instanceof UIXTable)
        {
          rks = ((UIXTable)table).getSelectedRowKeys();
        }
        else if (table instanceof UIXTree)
        {
          rks = ((UIXTree)table).getSelectedRowKeys();
        }

        if (null != rks)
        {
          numRowsSelected = rks.size();
        }
      }
    }
    catch (Exception e)
    {
      // Ignore the exception
      if (m_log.isFineEnabled())
      {
        m_log.fine("Exception ignored, return 0 rows selected.");
      }
    }

    return numRowsSelected;
  }

  public static boolean isOneRowSelected(final UIXCollection table)
  {
    return (SDBUiUtils.numRowsSelected(table) == 1);
  }

  public static boolean isOneOrMoreRowSelected(final UIXCollection table)
  {
    return (SDBUiUtils.numRowsSelected(table) >= 1);
  }

  public static void addToCommaSeparatedList(StringBuffer list, final String value)
  {
    SDBUiUtils.addToCommaSeparatedList(list, value, true);
  }

  public static void addToCommaSeparatedList(StringBuffer list, final String value, 
                                             final boolean includeSpace)
  {
    // The separator goes in only when the buffer already holds text, so the first value has no
    // leading comma. For example, appending "b" to "a" gives "a, b", or "a,b" without the space.
    if (list.length() > 0)
    {
      if (includeSpace)
      {
        list.append(", ");
      }
      else
      {
        list.append(",");
      }
    }

    list.append(value);
  }

  public static void putObjectOnPageFlowScope(final String key, final Object value)
  {
    Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
    pageFlowScope.put(key, value);
  }

  public static String getStringFromPageFlowScope(final String key)
  {
    Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
    // An absent key and a key mapped to null both return null.
    if (pageFlowScope.containsKey(key))
    {
      // The cast throws ClassCastException if the stored value has another type.
      return (String)pageFlowScope.get(key);
    }
    else
    {
      return null;
    }
  }

  public static Integer getIntegerFromPageFlowScope(final String key)
  {
    Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
    if (pageFlowScope.containsKey(key))
    {
      return (Integer)pageFlowScope.get(key);
    }
    else
    {
      return null;
    }
  }

  public static Raw getRawFromPageFlowScope(final String key)
  {
    Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
    if (pageFlowScope.containsKey(key))
    {
      return (Raw)pageFlowScope.get(key);
    }
    else
    {
      return null;
    }
  }

  public static Object getObjectFromPageFlowScope(final String key)
  {
    Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
    if (pageFlowScope.containsKey(key))
    {
      return pageFlowScope.get(key);
    }
    else
    {
      return null;
    }
  }

  public static String getJobLink(final String executionId)
  {
    String url = "../console/jobs/runDetails";
    HashMap props = new HashMap(1);
    props.put("execId", executionId);

    return URLUtil.getURL(url, props);
  }

  public static String getJobActivityLink()
  {
    String url = "../console/jobs/jobsTable";

    return URLUtil.getURL(url, null);
  }

  public static String getADMLink()
  {
    String url = "/em/faces/db-appdatamodels-admhome";
    return getUrlToInvoke(url, null, null);
  }

  /**
   * Get the string value for the selection in a selectOneChoice component. 
   * @param itemsId ID for the selectItems component.
   * @param socId ID for the selectOneChoice component.
   * @return String
   */
  public static String getSelectOneChoiceText(final String itemsId, final String socId)
  {
    UISelectItems items = (UISelectItems)AdfUtil.findComponent(itemsId);
    // The choice component's value is taken as an index into the select items list, not as the
    // item value itself. A null value or an out-of-range index throws.
    List<SelectItem> list = (List)items.getValue();
    RichSelectOneChoice comp = (RichSelectOneChoice)AdfUtil.findComponent(socId);
    SelectItem item = list.get((Integer)comp.getValue());
    return item.getLabel();
  }

  /**
   * Get the labels of the selected items in a selectManyShuttle component. 
   * @param itemsId ID for the selectItems component.
   * @param smsId ID for the selectManyShuttle component.
   * @return ArrayList
   */
  public static ArrayList getSelectManyShuttleItems(final String itemsId, final String smsId)
  {
    UISelectItems items = (UISelectItems)AdfUtil.findComponent(itemsId);
    List<SelectItem> list = (List)items.getValue();
    RichSelectManyShuttle comp = (RichSelectManyShuttle)AdfUtil.findComponent(smsId);
    // The shuttle value is expected to be an int array of indexes into the items list; a null
    // value throws.
    int[] idxArray = (int[])comp.getValue();
    ArrayList selArray = new ArrayList();
    for (int i = 0; i < idxArray.length; ++i)
    {
      selArray.add(list.get(idxArray[i]).getLabel());
    }
    return selArray;
  }

    /**
         * Check if the logged in user has privileges required to create a job.
         * @return boolean
         */
  public static boolean hasPrivToCreateJob()
  {
    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    EMAuthzService as = sc.getEMAuthzService();
    return as.checkEMPermission(new EMPermission("CREATE_JOB"));
  }

  /**
   * Check the Oracle Enterprise Manager RBAC privileges for the logged in user on the given target
   * to create a job that uses credentials.
   * @param targetName String
   * @param targetType String
   * @return boolean
   */
  public static boolean hasPrivsToCreateJobWithCreds(final String targetName, 
                                                     final String targetType)
  {
    if (m_log.isFineEnabled())
    {
      m_log.fine("Checking user privileges on target/type: " + targetName + "/" + targetType);
    }

    // Check whether there are any existing named credentials.
    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    EMAuthzService as = sc.getEMAuthzService();
    EMCredentialService cs = EMSecurityContext.getCredentialService();
    List<EMCredentialInfo> namedCredentials = null;
    try 
    {
      // A failed search is only logged and is then handled like finding no credentials, which
      // means the create-credential privilege becomes required.
      namedCredentials = cs.searchNamedCredentials("TARGETS", targetName, targetType, 
                                                   targetType, null);
    } 
    catch (EMCredentialException e)
    {
      if (m_log.isFineEnabled())
      {
        m_log.fine("Exception searching for named credentials", e);
      }
    }

    // If no named credentials exist, check that the logged in user has privileges to
    // create new credentials.
    if (namedCredentials == null || namedCredentials.size() == 0)
    {
      if (as.checkEMPermission(new CredentialPermission("CREATE_CREDENTIAL")) == false)
      {
        return false;
      }
    }

    // Check the privileges to create a job.
    return as.checkEMPermission(new EMPermission("CREATE_JOB"));
  }

  /**
   * Check whether the logged in user has the configure target privilege on the given target.
   * @param targetName String
   * @param targetType String
   * @return boolean
   */
  public static boolean hasConfigureTargetPriv(final String targetName, final String targetType)
  {
    if (m_log.isFineEnabled())
    {
      m_log.fine("Checking configure target priv on target/type: " + targetName + "/" + targetType);
    }

    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    EMAuthzService as = sc.getEMAuthzService();
    TargetPermission tgtPerm = new TargetPermission(targetType, targetName, "CONFIGURE_TARGET");
    return as.checkEMPermission(tgtPerm);
  }

  /**
   * Returns the URL, wrapped if needed, with the ctrl-state and target and type
   * params appended when available.
   */
  public static String getUrlToInvoke(final String url, final String target, final String type)
  {
    String returnUrl = url;

    if (null != returnUrl)
    {
      FacesContext fContext = FacesContext.getCurrentInstance();
      if (null != fContext)
      {
        HttpServletRequest request = 
          (HttpServletRequest)fContext.getExternalContext().getRequest();
        if (request != null)
        {
          // Append the ctrl-state and target and type params, if required.
          if (returnUrl.startsWith("/em/"))
          {
            String ctrlState = request.getParameter("_adf.ctrl-state");
            // Wrapping is considered only if there is something to append. It happens before the
            // parameters are added, so they attach to the wrapped destination.
            if ((ctrlState != null || (target != null && type != null))
                && (RendererUtil.isWrapperNeeded(request, returnUrl)))
            {
              returnUrl = RendererUtil.getWrapperDestination(request, returnUrl);
            }

            if (ctrlState != null)
            {
              returnUrl = SDBUiUtils.appendParam(returnUrl, "_adf.ctrl-state", ctrlState);
            }

            // Target and type are appended only as a pair; if either one is missing, neither is
            // added.
            if (target != null && type != null)
            {
              returnUrl = SDBUiUtils.appendParam(returnUrl, "target", target);
              returnUrl = SDBUiUtils.appendParam(returnUrl, "type", type);
            }
          }
        }
      }
    }

    return returnUrl;
  }

  public static String appendParam(final String url, final String param, final String value)
  {
    StringBuilder builder = new StringBuilder(url);
    char delim = '&';

    // Check if the url already has a query string.
    if (url.indexOf('?') < 0)
    {
      delim = '?';
    }

    // append param/value to URL
    builder.append(delim);
    builder.append(param);
    builder.append('=');
    // Only the value is URL-encoded; the parameter name is appended as given. A null value throws
    // NullPointerException.
    builder.append(URLUtil.encode(value.toString()));
    return builder.toString();
  }

  /**
   * Given a DB connection, creates a "shell" ADM in the DB with just a name, description,
   * application suite and source of data.
   * @param  conn   connection of the DATABASE (not the OMS repository).
   * @return String       the generated ADM GUID.
   */
  public static String createShellAdm(final Connection conn, final Raw targetGuid, 
                                      final String admName, final String admDesc, 
                                      final String appSuite, final String source)
    throws SQLException, InterruptedException
  {
    ADMBean admBean = new ADMBean();
    admBean.setName(admName);
    admBean.setUserComment(admDesc);
    admBean.setAppSuiteName(appSuite);
    admBean.setSourceOfData(source);

    // The target GUID is passed as its string form, and the current user is recorded as the owner.
    return ADMUtils.insertOnlyDDRM(conn, admBean, targetGuid.toString(), 
                                   EMExecutionContext.getExecutionContext().getEMUser());
  }

  /**
   *  Initializes a "standard" dbCreds segment to be used on the "init auth" page.
   */
  public static EMCredsSegmentBean initDbCredsBean(final String targetName,
                                                   final String targetType, final Logger logger)
  {
    EMCredsSegmentBean dbCredsBean = null;

    try
    {
      dbCredsBean = EMCredentialObjectFactory.createCredsSegmentBean("db_sensitivedbs_dbcreds");

      // set the mode to be used
      dbCredsBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);

      // Use the default activity
      dbCredsBean.setActivity(EMCredentialObjectFactory.createDefaultActivity());

      // Pass down the credential storage stripe to use
      dbCredsBean.setStripeName("TARGETS");

      // Control what is displayed
      dbCredsBean.setTitle(null);
      dbCredsBean.setInstruction(null);

      // Tell the segment to allow the user to enter new credentials
      dbCredsBean.setNewCredAllowed(true);

      // Turn on "search by" credential name/type
      dbCredsBean.setSearchByCredName(true);
      dbCredsBean.setSearchByCredSet(true);

      // set the supported credential types we can accept
      // Here we are supporting DBCREds(host,user,pass)
      dbCredsBean.setSupportedCredTypes(new String[] { "DBCreds" });

      // Set credential type to be authenticated against
      dbCredsBean.setAuthenticatingTargetType(targetType);

      // tell what target(s) this is for
      dbCredsBean.setTarget(targetName, targetType);

      // Done setting up beans - have the segment initialize the input values
      dbCredsBean.applyInputSettings();

      // do not allow password verification
      dbCredsBean.setPasswordVerificationAllowed(false);

      // do not always save new credentials
      dbCredsBean.setAlwaysSaveNewCred(false);

      // set to "false" to hide the save details section
      dbCredsBean.setShowSaveDetails(false);

      // set to "false" to not show the "test" button
      dbCredsBean.setShowTestButton(false);

      // show the segment's border
      dbCredsBean.setShowBorder(true);
    }
    catch (Exception e)
    {
      // log "visible credentials not initialized" as severe or warning
      String msg;
      // An exception with no message is logged as severe; one with a message is logged as a
      // warning that includes the message text.
      if (e.getMessage() == null)
      {
        msg = SDBUiUtils.getMessage("DBCREDS_INIT_EXC_SEVERE");
        logger.severe(msg, e);
      }
      else
      {
        msg = SDBUiUtils.getMessage("DBCREDS_INIT_EXC_WARNING", e.getMessage());
        logger.warning(msg, e);
      }
    }


    return dbCredsBean;
  }

  /**
   *  Initializes a "standard" dbCreds segment to be used on the "init auth" page.
   */
  public static String initDbCredsBean(final SDBBaseBean bean, final Logger logger)
  {
    EMCredsSegmentBean dbCredsBean = bean.getDbCredsBean();
    String dbCredsBeanName = bean.getDbCredsBeanName();
    String msg = null;

    // Create the bean if it is missing or marked as unused
    if (dbCredsBean == null || 
        (dbCredsBeanName != null && 
         dbCredsBeanName.equals("db_sensitivedbs_dbcreds_unused")))
    {
      final String targetName = bean.getTargetName();
      final String targetType = bean.getTargetType();
      try
      {
        dbCredsBean = EMCredentialObjectFactory.createCredsSegmentBean("db_sensitivedbs_dbcreds");
        // The name is recorded before setup. If setup then fails, the name no longer says "unused"
        // even though no new bean is stored.
        bean.setDbCredsBeanName("db_sensitivedbs_dbcreds");

        // set the mode to be used
        dbCredsBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);

        // Use the default activity
        dbCredsBean.setActivity(EMCredentialObjectFactory.createDefaultActivity());

        // Pass down the credential storage stripe to use
        dbCredsBean.setStripeName("TARGETS");

        // Control what is displayed
        dbCredsBean.setTitle(null);
        dbCredsBean.setInstruction(null);

        // Tell the segment to allow the user to enter new credentials
        dbCredsBean.setNewCredAllowed(true);

        // Turn on "search by" credential name/type
        dbCredsBean.setSearchByCredName(true);
        dbCredsBean.setSearchByCredSet(true);

        // set the supported credential types we can accept
        // Here we are supporting DBCREds(host,user,pass)
        dbCredsBean.setSupportedCredTypes(new String[] { "DBCreds" });

        // Set credential type to be authenticated against
        dbCredsBean.setAuthenticatingTargetType(targetType);

        // tell what target(s) this is for
        dbCredsBean.setTarget(targetName, targetType);

        // Done setting up beans - have the segment initialize the input values
        dbCredsBean.applyInputSettings();

        // do not allow password verification
        dbCredsBean.setPasswordVerificationAllowed(false);

        // tell the bean to always save new credentials
        dbCredsBean.setAlwaysSaveNewCred(true);

        // show the "test" button
        dbCredsBean.setShowTestButton(true);

        // The bean is stored only after setup has fully succeeded; after a failure the old bean is
        // kept.
        bean.setDbCredsBean(dbCredsBean);
      }
      catch (Exception e)
      {
        // log "visible credentials not initialized" as severe or warning
        if (e.getMessage() == null)
        {
          msg = SDBUiUtils.getMessage("DBCREDS_INIT_EXC_SEVERE");
          logger.severe(msg, e);
        }
        else
        {
          msg = SDBUiUtils.getMessage("DBCREDS_INIT_EXC_WARNING", e.getMessage());
          logger.warning(msg, e);
        }
      }
    }

    // This returns null on success or when no rebuild was needed; otherwise it returns the logged
    // error message.
    return msg;
  }

  /**
   * login to the target database
   */
  public static Connection doLogin(final SDBBaseBean bean, final Logger logger)
  {
    Connection dbConn = null;
    final String targetName = bean.getTargetName();
    final String targetType = bean.getTargetType();
    // The credentials segment must already be set up; if it is null, the resulting exception is
    // reported through the error path below.
    final EMCredsSegmentBean dbCredsBean = bean.getDbCredsBean();
    try
    {
      if (logger.isFineEnabled())
      {
        logger.fine("login to target/type: " + targetName + "/" + targetType);
      }

      // get the entered credentials
      EMCredential emCreds = dbCredsBean.getCredentialReference().getCredential();

      // verify the target and credential by connecting
      dbConn = ADMSQLBean.getTargetDBConnection(targetName, targetType, emCreds);
      
      if (logger.isFineEnabled())
      {
        logger.fine("login successful");
      }
    }
    catch (Exception e)
    {
      String msg = null;
      if (e.getMessage() == null)
      {
        msg = SDBUiUtils.getMessage("DB_LOGIN_EXCEPTION_SEVERE");
        logger.severe(msg, e);
      }
      else
      {
        msg = SDBUiUtils.getMessage("DB_LOGIN_EXCEPTION_WARNING", e.getMessage());
        logger.warning(msg, e);
      }
      // Login failures are shown to the user in a dialog and null is returned; the caller owns any
      // connection that is returned and is responsible for closing it.
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg);
    }
    
    return dbConn;
  }

  
  /**
   * A mapping of job status codes to localized status names.
   */
  public static class SDBCellValueJobStatus extends HashMap
  {
    private static final long serialVersionUID = 1L;
    private static ArrayList values = new ArrayList();

    static
    {
      // The labels are resolved once, when the class is initialized, using the locale current at
      // that moment. Later callers with other locales still get these strings.
      values.add(0, getMessage("STATUS_SCHEDULED"));
      values.add(1, getMessage("STATUS_RUNNING"));
      values.add(2, getMessage("STATUS_COMPLETED"));
      values.add(3, getMessage("STATUS_ERRORS"));
      values.add(4, getMessage("STATUS_UNKNOWN"));
    }

    public Object get(final Object key)
    {
      // Any null, non-Integer or out-of-range key maps to index 4, the unknown status; valid codes
      // are 0 through 3. For example, 7 becomes 4 and -1 becomes 4.
      int status = 4;
      if (key != null && key instanceof Integer)
      {
        status = ((Integer)key).intValue();
        if ((status < 0) || (status > 3))
        {
          status = 4;
        }
      }
      return values.get(status);
    }
  }

  /**
   * returns a "cigar chart"
   * see oracle.sysman.emSDK.view.graph.StackedCigar
   */
  public static class SDBCellValueDataPercent extends HashMap
  {
    private static final long serialVersionUID = 1L;
    private static String[] segmentNames = new String[2];

    /**
     * Segment labels are fixed at class initialization, in the locale current then.
     */
    static
    {
      segmentNames[0] = getMessage("CIGAR_CHART_DATA_SEGMENT");
      segmentNames[1] = getMessage("CIGAR_CHART_EMPTY_SEGMENT");
    }

    public Object get(final Object key)
    {
      // Only oracle.jbo.domain.Number keys produce a chart; any other key, including null, returns
      // null.
      if (key != null && key instanceof oracle.jbo.domain.Number)
      {
        StackedCigar chart = new StackedCigar();
        chart.setWidthInPixel(70);
        chart.setWidthNotInPixel(100.0);
        chart.setHeight(10);
        chart.setUseBorder(true);
        // The key is read as a percentage: a value of 30 draws a data segment of 30 and an empty
        // segment of 70. Values outside 0 to 100 are not clamped, so 120 gives an empty segment of
        // -20.
        chart.addElement(new StackedCigar.CigarElement(StackedCigar.IMAGE_NEUTRAL_BORDER, 
                                                       segmentNames[0], ((oracle.jbo.domain.Number)key).intValue()));
        chart.addElement(new StackedCigar.CigarElement(StackedCigar.IMAGE_EMPTY_BORDER, 
                                                       segmentNames[1], 100 - 
                                                       ((oracle.jbo.domain.Number)key).intValue()));
        return (chart.getChartData());
      }
      else
      {
        return null;
      }
    }
  }

  /**
   * A mapping of a protection type code or name to its localized display name.
   * Unknown names are returned unchanged.
   */
  public static class SDBCellValueProtectionType extends HashMap
  {
    private static final long serialVersionUID = 1L;

    private static Hashtable types = new Hashtable();

    /**
     * The localized names are built once, at class initialization, in the locale current at that
     * time.
     */
    static
    {
      types.put("T", SDBUiUtils.getMessage("POLICY_TYPE_TDE"));
      types.put("V", SDBUiUtils.getMessage("POLICY_TYPE_VPD"));
      types.put("L", SDBUiUtils.getMessage("POLICY_TYPE_OLS"));
      types.put("R", SDBUiUtils.getMessage("POLICY_TYPE_RED"));
    }

    public Object get(final Object key)
    {
      String protectionId;
      Object returnType = null;

      if (key != null && key instanceof String)
      {
        protectionId = (String)key;
        // Single-letter codes map directly. Full names and abbreviations are mapped onto the same
        // four entries, and any string containing "Redaction" counts as R. Unmatched strings are
        // returned as given, and non-String keys return null.
        if (protectionId.equals("T")
            || protectionId.equals("V")
            || protectionId.equals("L")
            || protectionId.equals("R"))
        {
          returnType = types.get(protectionId);
        }
        else
        {
          if (protectionId.equals("TDE") || protectionId.equals("Transparent Data Encryption"))
          {
            returnType = types.get("T");
          }
          else if (protectionId.equals("VPD") || protectionId.equals("Virtual Private Database"))
          {
            returnType = types.get("V");
          }
          else if (protectionId.equals("OLS") || protectionId.equals("Oracle Label Security"))
          {
            returnType = types.get("L");
          }
          else if (protectionId.contains("Redaction"))
          {
            returnType = types.get("R");
          }
          else
          {
            returnType = key;
          }
        }
      }

      return returnType;
    }
  }
}
