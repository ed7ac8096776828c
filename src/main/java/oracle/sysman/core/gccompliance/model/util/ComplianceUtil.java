/*
 * Converts compliance codes (numeric severities, lifecycle states and status keys such as
 * "warn_rules") into localized labels read from a ResourceBundle, and converts those labels back
 * into codes. Each forward method picks a bundle key from the code and calls getString. Each
 * reverse method compares the given text with the labels of the same keys in turn, so a label maps
 * back only when both directions use the same bundle and locale. The remaining methods wrap
 * exceptions in EMSystemException with messages from a UI bundle, and look up message ids,
 * returning null when an id or key is absent.
 */
package oracle.sysman.core.gccompliance.model.util;

import java.sql.SQLException;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * compliance utility methods
 */

public class ComplianceUtil
{
  /**
   * Shared logger: setSystemException writes the wrapped throwable at finest level, and both
   * getProxyValue overloads report lookup problems at severe level.
   */
  private static final Logger s_log = Logger.getLogger(ComplianceUtil.class);

  /**
   * Severity codes used by the severity conversions; the "1"-suffixed target methods add 0 for
   * compliant and 30 for error on the same scale.
   */
  public static final int MINOR_WARN_SEV = 18;
  public static final int WARN_SEV       = 20;
  public static final int CRIT_SEV       = 25;

  /**
   * Lifecycle codes; the lifecycle conversions use the literals 1 and 2, which match the first
   * two, and have no branch for LCS_DRAFT.
   */
  public static final int LCS_DEVELOPMENT = 1;
  public static final int LCS_PRODUCTION  = 2;
  public static final int LCS_DRAFT       = 3;
  
  /**
   * Returns the localized lifecycle label for code 1 or 2; any other code, including LCS_DRAFT
   * (3), leaves lcs at null, so callers must handle a null result.
   */
  public static String getCSLifecycleString(final int lifecycle, final java.util.ResourceBundle complianceRscBundle)
  {
    String lcs = null;
    switch (lifecycle)
    {
    case 1:
      lcs = complianceRscBundle.getString("LCS_DEVELOPMENT");
      break;
    case 2:
      lcs = complianceRscBundle.getString("LCS_PRODUCTION");
      break;
    default:
    }
    return lcs;
  }

  /**
   * Reverse of getCSLifecycleString, checking the development label first and then the production
   * label. lifecycle must not be null because equals is called on it; text matching neither label
   * yields 0, which is not a lifecycle constant.
   */
  public static int getCSLifecycleInt(final String lifecycle, final java.util.ResourceBundle complianceRscBundle)
  {
    if (lifecycle.equals(complianceRscBundle.getString("LCS_DEVELOPMENT")))
    {
      return 1;
    }
    else if (lifecycle.equals(complianceRscBundle.getString("LCS_PRODUCTION")))
    {
      return 2;
    }
    return 0;
  }

  /**
   * Maps 18, 20 or 25 to its localized severity label; any other value, including 0, returns the
   * empty string rather than null.
   */
  public static String getSeverityString(final int severity, final java.util.ResourceBundle complianceRscBundle)
  {
    if (severity == MINOR_WARN_SEV)
    {
      return complianceRscBundle.getString("SEVERITY_MINOR_WARNING");
    }
    else if (severity == WARN_SEV)
    {
      return complianceRscBundle.getString("SEVERITY_WARNING");
    }
    else if (severity == CRIT_SEV)
    {
      return complianceRscBundle.getString("SEVERITY_CRITICAL");
    }
    return "";
  }

  /**
   * Same mapping as getSeverityString, but it loads the model message bundle for the given locale
   * on every call, so the caller needs no bundle of its own.
   */
  public static String getSeverityText(final int severity , final Locale locale)
  {
    java.util.ResourceBundle complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg",
                                                         locale);
    if (severity == MINOR_WARN_SEV)
    {
      return complianceRscBundle.getString("SEVERITY_MINOR_WARNING");
    }
    else if (severity == WARN_SEV)
    {
      return complianceRscBundle.getString("SEVERITY_WARNING");
    }
    else if (severity == CRIT_SEV)
    {
      return complianceRscBundle.getString("SEVERITY_CRITICAL");
    }
    return "";
  }

  /**
   * Reverse of getSeverityString: for example, the bundle's SEVERITY_WARNING text gives 20, and
   * getSeverityString turns 20 back into that same text. Unknown text yields 0, and a null
   * argument throws on the equals call.
   */
  public static int getSeverityInt(final String severity, final java.util.ResourceBundle complianceRscBundle)
  {
    if (severity.equals(complianceRscBundle.getString("SEVERITY_MINOR_WARNING")))
    {
      return MINOR_WARN_SEV;
    }
    else if (severity.equals(complianceRscBundle.getString("SEVERITY_WARNING")))
    {
      return WARN_SEV;
    }
    else if (severity.equals(complianceRscBundle.getString("SEVERITY_CRITICAL")))
    {
      return CRIT_SEV;
    }
    return 0;
  }

  /**
   * Maps rule-level status keys to localized labels, and getEvaluationStatus maps them back:
   * "warn_rules" becomes the WARNING_RULES text, and that text becomes "warn_rules" again. Unknown
   * keys give the empty string.
   */
  public static String getEvalStatusString(final String evalStatus, final java.util.ResourceBundle complianceRscBundle)
  {
    if (evalStatus.equals("critical_rules"))
    {
      return complianceRscBundle.getString("CRITICAL_RULES"); // NLS_ID
    }
    else if (evalStatus.equals("warn_rules"))
    {
      return complianceRscBundle.getString("WARNING_RULES"); // NLS_ID
    }
    else if (evalStatus.equals("mwarn_rules"))
    {
      return complianceRscBundle.getString("MINOR_WARNING_RULES"); // NLS_ID
    }
    else if (evalStatus.equals("compliant_rules"))
    {
      return complianceRscBundle.getString("COMPLIANT_RULES"); // NLS_ID
    }
    else if (evalStatus.equals("error_rules"))
    {
      return complianceRscBundle.getString("ERROR_RULES"); // NLS_ID
    }
    return "";
  }

  /**
   * Group-level variant that accepts the short keys "critical", "warning", "compliant" and "error"
   * but reads the same *_RULES labels as getEvalStatusString; it has no minor-warning key.
   */
  public static String getCsgEvalStatusString(final String evalStatus, final java.util.ResourceBundle complianceRscBundle)
  {
    if (evalStatus.equals("critical"))
    {
      return complianceRscBundle.getString("CRITICAL_RULES"); // NLS_ID
    }
    else if (evalStatus.equals("warning"))
    {
      return complianceRscBundle.getString("WARNING_RULES"); // NLS_ID
    }
    else if (evalStatus.equals("compliant"))
    {
      return complianceRscBundle.getString("COMPLIANT_RULES"); // NLS_ID
    }
    else if (evalStatus.equals("error"))
    {
      return complianceRscBundle.getString("ERROR_RULES"); // NLS_ID
    }
    return "";
  }

  
  /**
   * Labels are compared in the order critical, warning, minor warning, compliant, error, and the
   * first equal label wins; text matching none returns the empty string.
   */
  public static String getEvaluationStatus(final String evalStatus, final java.util.ResourceBundle complianceRscBundle)
  {
    if (evalStatus.equals(complianceRscBundle.getString("CRITICAL_RULES"))) // NLS_ID
    {
      return "critical_rules";
    }
    else if (evalStatus.equals(complianceRscBundle.getString("WARNING_RULES"))) // NLS_ID
    {
      return "warn_rules";
    }
    else if (evalStatus.equals(complianceRscBundle.getString("MINOR_WARNING_RULES"))) // NLS_ID
    {
      return "mwarn_rules";
    }
    else if (evalStatus.equals(complianceRscBundle.getString("COMPLIANT_RULES"))) // NLS_ID
    {
      return "compliant_rules";
    }
    else if (evalStatus.equals(complianceRscBundle.getString("ERROR_RULES"))) // NLS_ID
    {
      return "error_rules";
    }
    return "";
  }

  /**
   * Uses its own 0–3 scale, separate from the 18/20/25 constants: 0 is compliant, 1 critical, 2
   * warning and 3 error. Any other value returns the empty string.
   */
  public static String getTargetBySeverityString(final int severity, final java.util.ResourceBundle complianceRscBundle)
  {
    if (severity == 0 )
    {
      return complianceRscBundle.getString("COMPLIANT");
    }
    else if (severity == 1)
    {
      return complianceRscBundle.getString("SEVERITY_CRITICAL");
    }
    else if (severity == 2)
    {
      return complianceRscBundle.getString("SEVERITY_WARNING");
    }
    else if (severity == 3)
    {
      return complianceRscBundle.getString("SEVERITY_ERROR");
    }
    return "";
  }

  /**
   * Reverse of getTargetBySeverityString for the compliant, critical and warning labels. The error
   * label and any unmatched text both fall through to 0, the same value returned for compliant.
   */
  public static int getTargetBySeverityInt(final String severity , final java.util.ResourceBundle complianceRscBundle)
  {
    if (severity.equals(complianceRscBundle.getString("COMPLIANT")))
            {
      return 0;
    }
    else if (severity.equals(complianceRscBundle.getString("SEVERITY_CRITICAL")))
    {
      return 1;
    }
    else if (severity.equals(complianceRscBundle.getString("SEVERITY_WARNING")))
    {
      return 2;
    }
    return 0;
  }
  
  /**
   * Maps the shared severity constants plus 0 (compliant) and 30 (error) to labels, checking the
   * most severe first; for example, 30 yields the SEVERITY_ERROR text. Other values return the
   * empty string.
   */
  public static String getTargetBySeverityString1(final int severity, final java.util.ResourceBundle complianceRscBundle)
  {
    if (severity ==CRIT_SEV)
    {
      return complianceRscBundle.getString("SEVERITY_CRITICAL");
    }
    else if (severity == WARN_SEV)
    {
      return complianceRscBundle.getString("SEVERITY_WARNING");
    }
    else if (severity == MINOR_WARN_SEV)
    {
      return complianceRscBundle.getString("SEVERITY_MINOR_WARNING");
    }
    else if (severity == 0)
    {
      return complianceRscBundle.getString("SEVERITY_COMPLIANT");
    }
    else if (severity == 30)
    {
      return complianceRscBundle.getString("SEVERITY_ERROR");
    }
    return "";
  }

  /**
   * Reverse of getTargetBySeverityString1: the SEVERITY_ERROR text gives 30 and the
   * SEVERITY_COMPLIANT text gives 0. Unmatched text also yields 0, so it cannot be told apart from
   * compliant.
   */
  public static int getTargetBySeverityInt1(final String severity , final java.util.ResourceBundle complianceRscBundle)
  {
    if (severity.equals(complianceRscBundle.getString("SEVERITY_CRITICAL")))
    {
      return CRIT_SEV;
    }
    else if (severity.equals(complianceRscBundle.getString("SEVERITY_WARNING")))
    {
      return WARN_SEV;
    }
    else if (severity.equals(complianceRscBundle.getString("SEVERITY_MINOR_WARNING")))
            {
      return MINOR_WARN_SEV;
    }
    else if (severity.equals(complianceRscBundle.getString("SEVERITY_COMPLIANT")))
            {
      return 0;
    }
    else if (severity.equals(complianceRscBundle.getString("SEVERITY_ERROR")))
            {
      return 30;
    }
    return 0;
  }

  /**
   * Target-level counterpart of getEvalStatusString, mapping keys such as "mwarn_targets" to the
   * *_TARGETS labels; unknown keys give the empty string.
   */
  public static String getTargetEvalStatusString(final String evalStatus, final java.util.ResourceBundle complianceRscBundle)
  {
    if (evalStatus.equals("critical_targets"))
    {
      return complianceRscBundle.getString("CRITICAL_TARGETS"); // NLS_ID
    }
    else if (evalStatus.equals("warn_targets"))
    {
      return complianceRscBundle.getString("WARNING_TARGETS"); // NLS_ID
    }
    else if (evalStatus.equals("mwarn_targets"))
    {
      return complianceRscBundle.getString("MINOR_WARNING_TARGETS"); // NLS_ID
    }
    else if (evalStatus.equals("compliant_targets"))
    {
      return complianceRscBundle.getString("COMPLIANT_TARGETS"); // NLS_ID
    }
    else if (evalStatus.equals("error_targets"))
    {
      return complianceRscBundle.getString("ERROR_TARGETS"); // NLS_ID
    }
    return "";
  }

  /**
   * Reverse of getTargetEvalStatusString for the critical, warning, minor warning and compliant
   * labels; any other text, including the error label, returns the empty string.
   */
  public static String  getTargetEvaluationStatus(final String evalStatus , final java.util.ResourceBundle complianceRscBundle)
  {
    if (evalStatus.equals(complianceRscBundle.getString("CRITICAL_TARGETS"))) // NLS_ID
    {
      return "critical_targets";
    }
    else if (evalStatus.equals(complianceRscBundle.getString("WARNING_TARGETS"))) // NLS_ID
    {
      return "warn_targets";
    }
    else if (evalStatus.equals(complianceRscBundle.getString("MINOR_WARNING_TARGETS"))) // NLS_ID
    {
      return "mwarn_targets";
    }
    else if (evalStatus.equals(complianceRscBundle.getString("COMPLIANT_TARGETS"))) // NLS_ID
    {
      return "compliant_targets";
    }
    return "";
  }

  /**
   * Builds an EMSystemException without throwing it. The concise message is ERR_SQLERROR, and the
   * detail ERR_EXCEPTION is filled with the SQL exception's message as its single argument, with
   * the SQLException kept as the cause.
   */
  public static EMSystemException setSQLException(final SQLException e) 
  {
    Object[] err = new Object[1];
    err[0] = e.getMessage();

    LocalizedMessage concise = new LocalizedMessage( "oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg", "ERR_SQLERROR" );
    LocalizedMessage details = new LocalizedMessage("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg",
                                                    "ERR_EXCEPTION",
                                                    err );
    return new EMSystemException( ( MessageType.ERROR ), concise, details, e );
 
  }
  
  
  
  /**
   * logs the given throwable and wraps it into an EMSystemException
   * @param e the cause
   * @return the wrapping system exception
   */
  public static EMSystemException setSystemException(final Throwable e) 
  {
    // Logged at finest level, so the trace appears only when that level is enabled; the wrapper
    // then uses ERR_UNKNOWNERROR as its concise message in place of ERR_SQLERROR.
    s_log.finest("EXCEPTION", e);
    Object[] err = new Object[1];
    err[0] = e.getMessage();

    LocalizedMessage concise = new LocalizedMessage( "oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg", "ERR_UNKNOWNERROR" );
    LocalizedMessage details = new LocalizedMessage("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg",
                                                    "ERR_EXCEPTION",
                                                    err );
    return new EMSystemException( ( MessageType.ERROR ), concise, details, e );
 
  }
  
  /**
   * static member for the ComplianceUtil
   * classes which uses this method will get the passed nlsid value translated to their corresponding locale
   * if locale is passed as null then the locale is picked up locale from the execution context.
   * @param rscBundle - name of the bundle
   * @param locale - locale
   * @param nlsid - nlsid value for the corresponding nlsid
   * @return nlsValue - passes the correct nlsValue
   */
  public static String getProxyValue(String rscBundle, Locale locale, String nlsid) {
    
    //if locale is null then get locale from the execution context
    if( locale == null) {
      // Resolved before the null checks, so the execution context is consulted even when the call
      // then returns null for a missing bundle name or id.
      locale = EMExecutionContext.getExecutionContext().getLocale(); 
    }
    
    String nlsValue = null;
    //if nlsid or rsc is null then return null
    if( rscBundle == null || nlsid == null) {
      s_log.severe("MissingResourceException Null Parameters");
      return nlsValue;
    }
    // getBundle throws MissingResourceException when no bundle of that name exists; only missing
    // keys are caught, in the overload below.
    ResourceBundle proxyRscBundle = ResourceBundle.getBundle(rscBundle, locale);
    
    nlsValue = getProxyValue(proxyRscBundle, nlsid);
    
    return nlsValue;
  }
  
  /**
   * Returns the text for nlsid from the given bundle, or null when nlsid is null, empty or
   * whitespace only, or when the bundle has no such key. The bundle itself must not be null.
   */
  public static String getProxyValue(ResourceBundle proxyRscBundle, String nlsid) {
    
    String nlsValue = null;
    
    //if nlsid is null or blank then return null
    if( nlsid == null || nlsid.trim().length() <= 0) {
     return nlsValue;
    }
    
    try {
      nlsValue = proxyRscBundle.getString(nlsid);
    } catch(MissingResourceException e) {
      // Logs the bundle's class name, not its base name, together with the id, then falls through
      // to return null.
      s_log.severe("MissingResourceException for : " + proxyRscBundle.getClass().getName() + " NLSID : " + nlsid);
    }
    
    return nlsValue;
  }
}
