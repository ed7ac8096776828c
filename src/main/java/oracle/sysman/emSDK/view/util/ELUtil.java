package oracle.sysman.emSDK.view.util;

import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.Locale;

import oracle.sysman.emInternalSDK.core.uifwk.util.AutomationUtil;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.PageTemplateModel;
import oracle.sysman.emSDK.pagemodel.PageUtil;
import oracle.sysman.emSDK.sec.targetauth.emas.MasPermUtils;
import oracle.sysman.emSDK.sec.targetauth.emas.WLSCheckRoleUtil;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * Static helpers meant to be called from EL expressions in pages; every check reads the target
 * from the current EM page context.
 */
public final class ELUtil {
  private ELUtil() {
  }

  private static final Log4jLogger s_log = Log4jLogger.getLogger(ELUtil.class);

  /**
   * Checks if the current logged-in user has a given role.
   * 
   * @param roles role to check - roles for target (target scope roles) only allowed. use commas to check for multiple roles
   * @return true if the user has the given roles on the chosen targets. Otherwise, returns false.
   */
  public static boolean userInRole(final String roles) {

    // Stays false on every early exit, so a missing context or target denies the role instead of
    // failing.
    boolean result = false;

    if (roles == null) {
      throw new IllegalArgumentException("role must not be null");
    }

    final EMContext emContext = EMContext.getCurrentEMContext();
    if (emContext == null) {
      return result;
    }

    final String targetName = emContext.getPageContext()
      .getName();
    final String targetType = emContext.getPageContext()
      .getType();

    // no target in the page context
    if ((targetName == null) || (targetType == null)) {
      return result;
    }

    if (s_log.isDebugEnabled()) {
      s_log.debug("checking roles: " + roles + " target=" + targetName + " type=" + targetType);
    }

    // Only the whole string is trimmed, so " a, b" yields "a" and " b"; the space before b is kept
    // and passed as is.
    final String[] parsedRoles = roles.trim()
      .split(",");

    // Any failure of the role check is rethrown as an EMSystemException carrying the target and
    // roles, never reported as false.
    try {

      result = WLSCheckRoleUtil.checkTargetRole(targetName, targetType, parsedRoles);
      if (s_log.isDebugEnabled()) {
        s_log.debug("security role check result is: " + result);
      }
      return result;
    } catch (Exception e) {
      final LocalizedMessage message =
        new LocalizedMessage(SDKUIMsg.class.getName(), "ROLE_CHECK_ERROR", new Object[] {
            targetName, targetType, roles });
      throw new EMSystemException(MessageType.ERROR, message, message, e);
    }
  }

  /**
   * Checks if the current logged-in user has a given permission on a chosen target against given list of actions.
   * 
   * @param permissionClass full name of the permissionClass including package. Example: oracle.apps.ldap.target.permission.TargetPerm
   * @param actions use commas to check for multiple actions.
   * @return true if the user has permissions on the chosen targets. Otherwise, returns false.
   */
  public static boolean userHasPermission(final String permissionClass, final String actions)

  {
    boolean result = false;

    if (isEmpty(permissionClass)) {
      throw new IllegalArgumentException("permissionClass must not be empty");
    }

    if (actions == null) {
      throw new IllegalArgumentException("actions must not be null");
    }

    // As in userInRole, a missing context denies the permission.
    final EMContext emContext = EMContext.getCurrentEMContext();
    if (emContext == null) {
      return result;
    }

    final String targetName = emContext.getPageContext()
      .getName();
    final String targetType = emContext.getPageContext()
      .getType();

    // no target in the page context
    if ((targetName == null) || (targetType == null)) {
      return result;
    }

    // Farm targets short-circuit to true before the topology lookup and the permission check run.
    if ("oracle_ias_farm".equals(targetType)) {
      return true;
    }


    // Computed outside the try, so a failure here propagates as is rather than as a
    // PERMISSION_CHECK_ERROR.
    final String topoNodeId = MasPermUtils.getTopologyNodeId(targetName, targetType);

    if (s_log.isDebugEnabled()) {
      s_log.debug("checking permission: " + permissionClass + " target=" + targetName + " type=" +
        targetType + " toponode=" + topoNodeId);
    }

    try {
      result =
          MasPermUtils.checkPermission(targetName, targetType, permissionClass, topoNodeId, actions);
      if (s_log.isDebugEnabled()) {
        s_log.debug("permission check result is: " + result);
      }
      return result;
    } catch (Exception e) {
      final LocalizedMessage message =
        new LocalizedMessage(SDKUIMsg.class.getName(), "PERMISSION_CHECK_ERROR", new Object[] {
            targetName, targetType, permissionClass, actions });
      throw new EMSystemException(MessageType.ERROR, message, message, e);
    }
  }


  /**
   * Checks if the current logged-in user has a given service permission on a chosen target against given list of actions.
   * 
   * @param serviceName full name of the service including package. Example:
   *          oracle.fusionapps.applcore.eid.gmp.adf.groupRolesGrid.permission.GroupRolesGridPerm
   * @param permissionClass full name of the permissionClass including package. Example:
   *          oracle.apps.ldap.target.permission.TargetPerm
   * @param actions use commas to check for multiple actions.
   * @return true if the user has permissions on the chosen targets. Otherwise, returns false.
   */
  public static boolean userHasServicePermission(final String serviceName,
      final String permissionClass, final String actions)

  {
    boolean result = false;
    if (isEmpty(serviceName)) {
      throw new IllegalArgumentException("serviceName must not be empty");
    }

    if (isEmpty(permissionClass)) {
      throw new IllegalArgumentException("permissionClass must not be empty");
    }

    if (actions == null) {
      throw new IllegalArgumentException("actions must not be null");
    }

    final EMContext emContext = EMContext.getCurrentEMContext();
    if (emContext == null) {
      return result;
    }

    final String targetName = emContext.getPageContext()
      .getName();
    final String targetType = emContext.getPageContext()
      .getType();

    // no target in the page context
    if ((targetName == null) || (targetType == null)) {
      return result;
    }


    final String topoNodeId = MasPermUtils.getTopologyNodeId(targetName, targetType);

    if (s_log.isDebugEnabled()) {
      s_log.debug("checking service: " + serviceName + " checking permission: " + permissionClass +
        " target=" + targetName + " type=" + targetType + " toponode=" + topoNodeId);
    }

    try {
      result =
          MasPermUtils.checkPermission(targetName, targetType, serviceName, permissionClass,
            topoNodeId, actions);
      if (s_log.isDebugEnabled()) {
        s_log.debug("permission check result is: " + result);
      }
      return result;
    } catch (Exception e) {
      // The message lists the permission class and actions but not the service name.
      final LocalizedMessage message =
        new LocalizedMessage(SDKUIMsg.class.getName(), "PERMISSION_CHECK_ERROR", new Object[] {
            targetName, targetType, permissionClass, actions });
      throw new EMSystemException(MessageType.ERROR, message, message, e);
    }
  }


  /**
   * Format an arbitrary string to be used as a page title.
   */
  public static String browserTitle(String title) {
    // Null or "" falls back to the title of the current page template; a whitespace-only title is
    // kept.
    if (isEmpty(title)) {
      PageTemplateModel pageTemplateModel = EMObjectUtil.getPageTemplateModel();
      title = pageTemplateModel.getPageTitle();
    }
    return PageUtil.getFormattedPageTitle(title);
  }

  /**
   * Format an arbitrary string to be used as a page title and add context to it.
   */
  public static String browserTitleWithContext(String title) {
    if (isEmpty(title)) {
      PageTemplateModel pageTemplateModel = EMObjectUtil.getPageTemplateModel();
      title = pageTemplateModel.getPageTitle();
    }
    return PageUtil.getFormattedPageTitleWithContext(title);
  }
  
  /**
   * Format an arbitrary string to be used as a page title and add a custom context to it.
   */
  public static String browserTitleWithCustomContext(String title, String context) {
    if (isEmpty(title)) {
      PageTemplateModel pageTemplateModel = EMObjectUtil.getPageTemplateModel();
      title = pageTemplateModel.getPageTitle();
    }
    return PageUtil.getFormattedPageTitleWithCustomContext(title, context);
  }

  /**
   * Format the home page title.
   */
  public static String browserHomePageTitle() {
    return PageUtil.getFormattedHomePageTitle();
  }

  /**
   * @param pattern The MessageFormat to apply to the object
   * @param arg1 The object used for formatting
   * @return the formatted String
   */
  public static String format1(String pattern, String arg1) {
    // An instance is created but not kept; formatting uses the static method
    new MessageFormat(pattern, NLSUtil.getClientLocale());
    // Formats with the default MessageFormat rules; the client locale is not applied to the
    // result.
    return MessageFormat.format(pattern, arg1);
  }

  /**
   * @param pattern The MessageFormat to apply to the object
   * @param arg1 The first object used for formatting
   * @param arg2 The second object used for formatting
   * @return the formatted String
   */
  public static String format2(String pattern, String arg1, String arg2) {
    new MessageFormat(pattern, NLSUtil.getClientLocale());
    return MessageFormat.format(pattern, arg1, arg2);
  }
  
  /**
   * @param pattern The MessageFormat to apply to the object
   * @param arg1 The first object used for formatting
   * @param arg2 The second object used for formatting
   * @param arg3 The third object used for formatting
   * @return the formatted String
   */
  public static String format3(String pattern, String arg1, String arg2, String arg3) {
    new MessageFormat(pattern, NLSUtil.getClientLocale());
    return MessageFormat.format(pattern, arg1, arg2, arg3);
  }
  
  /**
   * Returns the second argument when the first is empty. Meant to be used mostly in replacement message text.
   * Supplied values are assumed to be Objects.
   */
  public static Object defaulting(Object value, Object replacement) {
    // Only null and zero-length CharSequences count as empty; other objects, including "0" or
    // blanks, pass through.
    return isEmpty(value) ? replacement : value;
  }

  /**
   * Format a number according to the client locale. Note that the decimal digits are limited to 6.
   */
  public static String formatNumber(Number val) {
    if (val == null) {
      return null;
    }
    final Locale locale = NLSUtil.getClientLocale();
    NumberFormat format = NumberFormat.getInstance(locale);
    // The minimum is set before the maximum; if the maximum were set below it, NumberFormat would
    // lower the minimum to match.
    format.setMinimumFractionDigits(2);
    format.setMaximumFractionDigits(getMaximumFractionDigits(val));
    return format.format(val);
  }

  /**
   * Returns true if EM is not running repositoryless.
   */
  public static boolean hasRepository() {
    return !EMServletUtil.isEMRepositoryless();
  }
  
  /**
   * Inserts hyphenation points in a string such that browsers can break text across lines when rendered.
   */
  public static String hyphenate(String text) {
    final String HYPHENATE_CHARS = "/:._\\"; // chars after which we insert the hyphenation character
    final char   HYPHENATION_POINT = '\u2027'; // Unicode 'hyphenation point' character
    // Throws NullPointerException for a null text.
    final int len = text.length();
    StringBuilder sb = new StringBuilder(len);
    for (int i = 0; i < len; i++) {
      char curr = text.charAt(i);
      sb.append(curr);
      if (HYPHENATE_CHARS.indexOf(curr) >= 0) {
        sb.append(HYPHENATION_POINT);
      }
    }
    return sb.toString();
  }

  /**
   * Picks the first i in 2..6 with |val| > 0.1^i. Example: 0.005 is not above 0.01 but is above
   * 0.001, giving 3; 0.0000001 falls through and keeps 2.
   */
  private static int getMaximumFractionDigits(Number val)
  {
    final int defaultMax = 2;
    //Floating point numbers are default to 2 in max fraction.
    //At most 6 fractional digits are allowed so small values do not show as "0.00".
    final int hardLimit = 6;
    // Only Float and Double are inspected; Integer, Long, BigDecimal and others return 0.
    if (val instanceof Float || val instanceof Double) {
      Double doubleVal = val.doubleValue();
      //search for whole number
      Double roundedDouble = Math.rint(doubleVal);
      // Double.equals compares bit patterns, so -0.0 and 0.0 differ here, and NaN equals itself
      // and counts as whole.
      boolean isWholeNumber = roundedDouble.equals(doubleVal);
      if(isWholeNumber)
      {
         return 0;
      }
     //calculate the max fraction digit
      int max = defaultMax;
      double absolute = Math.abs(val.doubleValue());
      for (int i = defaultMax; i <= hardLimit  ; i++) {
        double showing = Math.pow(0.1, i);
        if (absolute > showing) {
          max = i;
          break;
        }
      }
      return max;
    }
    return 0;
  }
  
  /**
   * Returns true if the input is empty.<br>
   * Behavior:
   * <ul>
   * <li>true if input is null
   * <li>true if input is a CharSequence with no length
   * </ul>
   */
  private static boolean isEmpty(Object str){
    if (str == null) {
      return true;
    } else if (str instanceof CharSequence) {
      return ((CharSequence)str).length() == 0;
    }
    return false;
  }

  public static String[] convertToArray(String s) {
	  
	  String aa[] = {s};
	   // Splits on single spaces, so two spaces in a row give an empty element.
	   String[] values = s.split(" ");
	   return values;
	}

  /**
   * Controls the poll intervals of ADF components, where needed
   * for test automation (i.e., set to -1 if automation is done)
   */
  public static Integer pollInterval(final Integer interval) {
    // In automation mode polling is turned off with -1 whatever interval was asked for.
    if (AutomationUtil.isAutomationModeEnabled()) {
      return -1;
    }
    return interval;
  }
  
  /**
   * Sets the target selector width. If the supplied is less than the default width, then override it with the default width
   * 
   * @param width - Top region table width
   * @return width - Will be set to default width if the supplied width is less than the default width
   */
  public static int setTargetSelectorWidth(int width)
  {
    // Widths below 700 are raised to 700; larger values are kept.
    return Math.max(width, 700);
  }

  /**
   * Sets the target selector height. If the supplied is less than the default height, then override it with the default height
   * 
   * @param height - Selected region tree table height
   * @return height - Will be set to default height if the supplied height is less than the default height
   */
  public static int setTargetSelectorHeight(int height)
  {
    // Heights below 475 are raised to 475; larger values are kept.
    return Math.max(height, 475);
  }
}
