package oracle.sysman.db.appdatamodels.ui;

import java.text.MessageFormat;
import java.util.List;
import java.util.Map;

import javax.faces.component.UISelectItems;
import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.binding.BindingContainer;
import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.db.appdatamodels.model.applicationModule.ADMSQLBean;
import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.db.util.pdb.PdbJobUtil;
import oracle.sysman.emSDK.core.coexist.RendererUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.CredentialPermission;
import oracle.sysman.emSDK.sec.authz.perms.EMPermission;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfo;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfoHelper;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;
import oracle.sysman.emo.adm.olap.util;

import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * Static helpers for the application data model pages; every method reads the current JSF, ADF or
 * EM security context, so callers must run inside a request.
 */
public class ADMUiUtils
{
  private static Logger m_log = Logger.getLogger(ADMUiUtils.class);

  public ADMUiUtils() { }


  /*=====================================================================

    METHOD: getMessage

   =====================================================================*/
  public static String getMessage(String msgID) {
    return getMessage(msgID, null, null, null);
  }

  public static String getMessage(String msgID, String param1) {
    return getMessage(msgID, param1, null, null);
  }

  public static String getMessage(String msgID, String param1, String param2) {
    return getMessage(msgID, param1, param2, null);
  }

  /**
   * Parameters are only applied as a leading run: a null param1 returns the raw bundle text even
   * if param2 or param3 is set, and a null param2 drops param3 too.
   */
  public static String getMessage(String msgID, String param1, String param2, String param3) {

    if (param1 != null && param2 == null && param3 == null) {
      Object [] msgParams = {param1};
      return MessageFormat.format(JSFUtils.getStringFromBundle(msgID), msgParams);
    } else if (param1 != null && param2 != null && param3 == null) {
      Object [] msgParams = {param1, param2};
      return MessageFormat.format(JSFUtils.getStringFromBundle(msgID), msgParams);
    } else if (param1 != null && param2 != null && param3 != null) {
      Object [] msgParams = {param1, param2, param3};
      return MessageFormat.format(JSFUtils.getStringFromBundle(msgID), msgParams);
    } else {
      // The bundle text is returned without MessageFormat here, so quote escapes such as '' stay
      // doubled in the no-parameter case.
      return JSFUtils.getStringFromBundle(msgID);
    }
  }

  /**
   * Given an iterator name, get the iterator binding
   * @param iteratorName
   * @return DCIteratorBinding
   */
  public static DCIteratorBinding getIterator(String iteratorName) {
    BindingContainer bindings = BindingContext.getCurrent().getCurrentBindingsEntry();
    // The cast assumes the current bindings entry is a DCBindingContainer; the result is null when
    // no iterator has that name.
    return ((DCBindingContainer) bindings).findIteratorBinding(iteratorName);
  }

  /**
   * Get the target name and type from the pageFlowScope parameters
   * @return String[] {targetName, targetType}
   */
  public static String[] getTargetFromPageFlowScope() {
    RequestContext rctx = RequestContext.getCurrentInstance();
    Map pageFlowScope = rctx.getPageFlowScope();
    // Index 0 is the target name and index 1 the target type; either may be null if the page flow
    // did not pass it.
    String[] info = new String[2];
    info[0] = (String)pageFlowScope.get("targetName");
    info[1] = (String)pageFlowScope.get("targetType");
    return info;
  }

  /**
   * Get the ddrmid from the pageFlowScope parameters
   * @return
   */
  public static String getDdrmidFromPageFlowScope() {
    RequestContext rctx = RequestContext.getCurrentInstance();
    Map pageFlowScope = rctx.getPageFlowScope();
    // The page flow must hold ddrmid as an Integer: a missing value throws NullPointerException
    // and a String value throws ClassCastException.
    return ((Integer)pageFlowScope.get("ddrmid")).toString();
  }

  /**
   * Get a parameter from the pageFlowScope
   * @param key The parameter key to get
   * @return String
   */
  public static String getStringFromPageFlowScope(String key) {
    RequestContext rctx = RequestContext.getCurrentInstance();
    Map pageFlowScope = rctx.getPageFlowScope();
    return (String)pageFlowScope.get(key);
  }

  /**
   * Escapes angle brackets in the value string; null becomes an empty string.
   * @param value
   * @return Processed string
   */
  public static String processAngleBrackets(String value) {
    String returnValue;
    if (value == null) {
      // Null maps to an empty string so the substitutions below always get a value and callers
      // never see null.
      returnValue = "";
    } else {
      returnValue = value;
    }
    // Only angle brackets are escaped; ampersands and quotes pass through unchanged, so an
    // existing "&lt;" is not double-escaped.
    returnValue = util.stringSubstitute(returnValue, "<", "&lt;");
    returnValue = util.stringSubstitute(returnValue, ">", "&gt;");
    return returnValue;
  }

  /**
   * Removes double quotes from a string and escapes angle brackets before it is displayed
   * @param value
   * @return Processed string
   */
  public static String processForDisplay(String value) {
    String returnValue;
    if (value == null) {
      returnValue = "";
    } else if (SearchKeyUtils.isDoubleQuoted(value)) {
      // Quotes come off first and the inner text is trimmed, so "\" a<b \"" becomes "a&lt;b".
      returnValue = SearchKeyUtils.stripDoubleQuotes(value).trim();
    } else {
      returnValue = value;
    }
    returnValue = util.stringSubstitute(returnValue, "<", "&lt;");
    returnValue = util.stringSubstitute(returnValue, ">", "&gt;");
    return returnValue;
  }

  /**
   * Get the Oracle Database version associated with the specified target. Method returns null if
   * the database version could not be determined.
   * @param name
   * @param type
   * @return
   */
  public static String getDatabaseVersion(String name, String type) {
    String version = null;
    try {
      EMTargetInfo info = EMTargetInfoHelper.getTargetInfo(name, type, ADMSQLBean.getRepositoryConnection());
      if (info != null) {
        Map props = info.getTargetProperties();
        if (props != null) {
          // The version comes from the target property named "Version"; any lookup failure is
          // logged and reported as null.
          version = (String)props.get("Version");
        }
      }
    } catch (Exception e) {
      m_log.warning("Exception getting database version", e);
    }

    return version;
  }

  /**
   * Determine if the specified database version is equal to or greater than version 12.0.
   * @param dbVersion
   * @return boolean
   */
  public static boolean isDbVersionGte12(String dbVersion) {
    return compareVersion(dbVersion, "12");
  }

  /**
   * Determine if the specified database version is equal to or greater than version 11.0.
   * @param dbVersion
   * @return boolean
   */
  public static boolean isDbVersionGte11(String dbVersion) {
    return compareVersion(dbVersion, "11");
  }

  /**
   * Determine if the specified database version is equal to or greater than version 10.0.
   * @param dbVersion
   * @return boolean
   */

  public static boolean isDbVersionGte10(String dbVersion) {
    return compareVersion(dbVersion, "10");
  }


  /**
   * Compare a database version against another version.
   * @param dbVersion The database version to compare.
   * @param compareVersion The  version to compare the database version against.
   * @return true - dbVersion greater than or equal to compareVersion, false otherwise.
   */
  public static boolean compareVersion(String dbVersion, String compareVersion) {
    // An unknown version on either side counts as "not at least", so the isDbVersionGte checks
    // return false for a null version.
    if (dbVersion == null || compareVersion == null) {
      return false;
     }
    if(VersionUtil.compareVersion(dbVersion, compareVersion) != -1) {
      return true;
    }
    return false;
  }

  /**
   * Get the URL that should be invoked, wrapped if
   * RendererUtil.isWrapperNeeded() says so.
   * @param url The url to examine and possible get wrapper for.
   * @param target
   * @param type
   * @return The URL to invoke, potentially wrapping url if necessary.
   */
  public static String getUrlToInvoke(String url, String target, String type) {
    String returnUrl = url;
    if (returnUrl != null) {
      FacesContext fContext = FacesContext.getCurrentInstance();
      if (fContext != null) {
        HttpServletRequest request = (HttpServletRequest) fContext.getExternalContext().getRequest();
        if (request != null) {
          // Only check url if in em context
          if (returnUrl.startsWith("/em/")) {
            String ctrlState = request.getParameter("_adf.ctrl-state");
            // Nothing is wrapped or appended unless there is an ADF control state to carry forward
            // or both target and type are given.
            if (ctrlState != null || (target != null && type != null)) {
              // Wrapping happens before the parameters are appended, so they land on the wrapper
              // URL rather than the inner one.
              if (RendererUtil.isWrapperNeeded(request, returnUrl)) {
                returnUrl = RendererUtil.getWrapperDestination(request, returnUrl);
              }

              if (ctrlState != null) {
                returnUrl = appendParam(returnUrl, "_adf.ctrl-state", ctrlState);
              }

              // Target and type are added only as a pair; one without the other adds neither.
              if (target != null && type != null) {
                returnUrl = appendParam(returnUrl, "target", target);
                returnUrl = appendParam(returnUrl, "type", type);
              }
            }
          }
        }
      }
    }

    return returnUrl;
  }

  /**
   * Appends a parameter to the given URL
   * @param url The URL to append param/value to
   * @param param The name of the parameter
   * @param value The value of the parameter
   * @return The modified URL
   */
  public static String appendParam(String url, String param, String value) {
    StringBuilder builder = new StringBuilder(url);

    char delim = '&';
    // The first parameter starts the query with '?', later ones join with '&', e.g. "/em/x" then
    // "/em/x?a=1&b=2".
    if (url.indexOf('?') < 0) {
      delim = '?';
    }

    builder.append(delim);
    builder.append(param);
    builder.append('=');
    // Only the value is URL-encoded; the parameter name goes in as given. A null url or value
    // throws NullPointerException.
    builder.append(URLUtil.encode(value.toString()));

    return builder.toString();
  }

  /**
   * Determine if the user has the necessary privileges required to submit
   * an EM job on the target.
   * @return true if user has the required privilege, false otherwise.
   */
  public static boolean hasPrivsToSubmitEMJob(String targetName, String targetType) {
    if (m_log.isFineEnabled()) {
      m_log.fine("Checking user privileges on target/type: " + targetName + "/" + targetType);
    }
    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    EMAuthzService as = sc.getEMAuthzService();
    EMCredentialService cs = EMSecurityContext.getCredentialService();

    // A failed credential search is logged only at fine level and treated the same as finding no
    // named credentials.
    List<EMCredentialInfo> namedCredentials = null;
    try {
      namedCredentials = cs.searchNamedCredentials(
          "TARGETS", targetName, targetType,
          "oracle_database", null);
    } catch (EMCredentialException e) {
      if (m_log.isFineEnabled()) {
        m_log.fine("Exception searching for named credentials", e);
      }
    }

    // Existing named credentials for the target waive the CREATE_CREDENTIAL check; without them
    // the user must be able to create one.
    if (namedCredentials != null && namedCredentials.size() != 0) {
      // target knows about credentials
    } else if (!as.checkEMPermission(new CredentialPermission("CREATE_CREDENTIAL"))) {
      // user has no privs to create credentials
      return false;
    }

    // CREATE_JOB is checked in both cases, so it is always required.
    boolean hasSubmitJobPerm =  as.checkEMPermission(new EMPermission("CREATE_JOB"));
    return hasSubmitJobPerm;

  }

  /**
   * Refresh page - just pass through method
   */
  public static void refresh() {
    RefreshBean.refreshPageData();
  }


  /**
   * Get the connection and credential reference for the target.
   * @param targetName
   * @param targetType
   * @return {connection, credential reference}, or null if none could be obtained
   */
  public static Object[] getTargetConnectionData(String targetName, String targetType) {
    // Result is {java.sql.Connection-like object, credential reference} or null; any exception on
    // either path yields null.
    Object[] list = null;
    try {
      // first try to use saved connection
      EMSecurityContext emsc = EMSecurityContext.getSecurityContext();
      EMTargetConnection emtc = null;
      if (emsc != null) {
        emtc = emsc.getTargetConnection(targetName, targetType);
      }

      // An existing session connection wins over preferred credentials, and its cast to
      // DBMetaConnection assumes a database target.
      if (emtc != null) {
        list = new Object[] {emtc.getConnection(), ((DBMetaConnection)emtc).getCredentialReference()};
      } else {
        EMCredentialReference ecr = ADMSQLBean.getNewPreferredCredsRef(targetName, targetType);
        EMCredential emc = null;
        if (ecr != null) {
          // The preferred reference is cast to a credential-set reference and resolved for this
          // target name.
          emc = ((EMCredentialReferenceForCredSet) ecr).getCredential(targetName);
        }
        if (emc != null) {
          list = new Object[] {ADMSQLBean.getTargetDBConnection(targetName, targetType, emc), ecr};
        }
      }
    } catch (Exception e) {
      if (m_log.isFineEnabled()) {
        m_log.fine(e.getMessage());
      }
      list = null;
    }
    return list;
  }

  /**
   * Initialize the creds bean for the target name and type
   * @param targetName
   * @param targetType
   * @param instruction Sets the instruction to display at top of the creds bean - null to use default.
   * @param credsForJob if true then new credentials are always saved
   */
  public static EMCredsSegmentBean initDbCredsBean(String targetName, String targetType, String instruction, boolean credsForJob) {
    EMCredsSegmentBean dbCredsBean = null;
    try {
      // On failure the warning is logged and the returned bean may be null or only partly
      // configured.
      dbCredsBean = EMCredentialObjectFactory.createCredsSegmentBean("db_appdatamodels_dbcreds");
      dbCredsBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
      dbCredsBean.setActivity(EMCredentialObjectFactory.createDefaultActivity());
      dbCredsBean.setStripeName("TARGETS");
      dbCredsBean.setTitle(null);
      dbCredsBean.setInstruction(instruction);
      dbCredsBean.setNewCredAllowed(true);
      dbCredsBean.setSearchByCredName(true);
      dbCredsBean.setSearchByCredSet(true);
      dbCredsBean.setSupportedCredTypes(new String[] {"DBCreds"});
      dbCredsBean.setAuthenticatingTargetType(targetType);
      dbCredsBean.setTarget(targetName, targetType);

      dbCredsBean.setPasswordVerificationAllowed(false);
      dbCredsBean.setShowTestButton(true);
      // When credsForJob is true, newly entered credentials are saved so a later job can use them.
      dbCredsBean.setAlwaysSaveNewCred(credsForJob);
      // Settings above are applied here, so they must all be set before this call.
      dbCredsBean.applyInputSettings();

    } catch (Exception e) {
      String msg = ADMUiUtils.getMessage("CREDS_INITIALIZATION_EXCEPTION");
      m_log.warning(msg, e);
    }
    return dbCredsBean;
  }


  /**
   * Returns the results URL for a submitted job
   * @param executionId
   */
  public static String getJobLink(String executionId) {
    ServletContext servletContext = AdfUtil.servletContext();
    HttpServletRequest servletRequest = (HttpServletRequest) AdfUtil.servletRequest();
    return PdbJobUtil.getJobResultsUrl(servletContext, servletRequest, executionId);
  }

  /**
   * @param admGuid ADM target guid
   * @return true for current user when user has ADM_DESIGNER privilege on admGuid
   */
  public static boolean hasDesignerPrivilege(String admGuid) {
    EMPermission perm = new EMPermission(admGuid, "ADM_DESIGNER");
    EMAuthzService authz = EMSecurityContext.getSecurityContext().getEMAuthzService();
    return authz.checkEMPermission(perm);
  }

  /**
  *  Given the id of the select items and the id of the selection component, return the select label
  *  associated with the current value of the component.
  */
  @SuppressWarnings("unchecked")
  public static String getSelectOneChoiceText(String itemsId, String socId) {

    UISelectItems items = (UISelectItems) AdfUtil.findComponent(itemsId);

    List<SelectItem> list = (List) items.getValue();
    RichSelectOneChoice soc = (RichSelectOneChoice) AdfUtil.findComponent(socId);
    SelectItem item = list.get((Integer)soc.getValue());

    return item.getLabel();
  }

  /**
   * Utility method to check if target type is ADB
   * @param targetType
   * @return
   */
  public static boolean isTargetTypeAdb(final String targetType) {
    return "oracle_cloud_atp".equalsIgnoreCase(targetType) ||
           "oracle_cloud_adw".equalsIgnoreCase(targetType);
  }
}
