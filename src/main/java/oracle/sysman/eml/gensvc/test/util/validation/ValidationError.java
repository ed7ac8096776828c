package oracle.sysman.eml.gensvc.test.util.validation;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.aslm.chronos.data.TransactionData;
import oracle.sysman.emSDK.testMetadata.TestProperty;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.resources.eml.gensvc.GensvcResourceBundle;

import org.apache.log4j.Category;

/** 
  * Implements a Validation Error strategy class for providing detailed information as to why a particular mapping is not valid.
  * 
  */
public class ValidationError
{
  private static final Category m_log = Category.getInstance("TestValidator");
  
  private String error;
  private String nls;
  private Object[] parameters;
  private TransactionData.Step step;
  private TestProperty property;
  private String beacon;
  private String metricName;
  private String resourceBundleBase = GensvcResourceBundle.class.getName();
  
  /**
   * Creates a new ValidationError instance.
   */
  public ValidationError (String error, String nls)
  {
    this.error = error;
    this.nls = nls;
  }
  
  /**
   * Creates a new ValidationError instance.
   */
  public ValidationError (String error, String nls, Object parameter)
  {
    this.error = error;
    this.nls = nls;
    this.parameters = new Object[] {parameter};
  }
 
  /**
   * Creates a new ValidationError instance.
   */
  public ValidationError (String error, String nls, Object[] parameters)
  {
    this.error = error;
    this.nls = nls;
    this.parameters = parameters;
  }

  /** Set the ResourceBundle base name to used when converting the error to a localized description.
   */
  protected void setResourceBundleBasename (String bundle)
  {
    resourceBundleBase = bundle;
  }

  /** Returns the ResourceBundle base name to used when converting the error to a localized description.
   */
  protected String getResourceBundleBasename ()
  {
    return resourceBundleBase;
  }

  /**
   * Sets the string associated with this error (not localized)
   */
  public void setErrorString (String err)
  {
    error = err;
  }
  
  /**
   * Returns the string associated with this error.
   */
  public String getErrorString ()
  {
    return error;
  }
  
  /**
   * Sets the String NLS ID associated with this error.
   */
  public void setErrorStringNLSID (String id)
  {
    nls = id;
  }
  
  /**
   * Returns the String NLS ID associated with this error.
   */
  public String getErrorStringNLSID ()
  {
    return nls;
  }

  /**
   * Sets the String parameters for a parameterized string that is the error.
   */
  public void setErrorStringParameters (Object[] p)
  {
    parameters = p;
  }

  /**
   * Returns the String parameters for a parameterized string that is the error.
   */
  public Object[] getErrorStringParameters ()
  {
    return parameters;
  }

  /**
   * Sets the Step object associated with this error.
   */
  public void setStep (TransactionData.Step step)
  {
    this.step = step;
  }
  
  /**
   * Gets the Step object associated with this error.
   */
  public TransactionData.Step getStep ()
  {
    return step;
  }
  
  /**
   * Sets the Test Property associated with this error.
   */
  public void setProperty (TestProperty prop)
  {
    property = prop;
  }
  
  /**
   * Return the Test Property associated with this error.
   */
  public TestProperty getProperty ()
  {
    return property;
  }
  
  /**
   * Sets the beaconId associated with this error.
   */
  public void setBeaconId (String b)
  {
    beacon = b;
  }
  
  /**
   * Returns the beaconId associated with this error.
   */
  public String getBeaconId ()
  {
    return beacon;
  }

  /**
   * Sets the metric associated with this error.
   */
  public void setMetric (String metricName)
  {
    this.metricName = metricName;
  }
  
  /**
   * Returns the metric associated with this error.
   */
  public String getMetric ()
  {
    return metricName;
  }
  
  /**
   * Logs this error at debug level.
   */
  public void print ()
  {
    // Passing a null bundle skips the NLS lookup, so the log always shows the raw error string
    // rather than a localized one.
    m_log.debug("ValidationError: " + toString(null, Locale.US));
  }

  /**
   * Gets a default localized version of the string associated with this error.
   */
  public String toString ()
  {
    ResourceBundle bundle = ResourceBundle.getBundle(getResourceBundleBasename(), Locale.US);
    
    return toString(bundle, Locale.US);
  }

  /**
   * Gets a localized version of the string associated with this error.
   */
  public String toString (HttpServletRequest request)
  {
    if (request == null)
      return toString();

    ResourceBundle bundle = NLSUtil.getBundle(getResourceBundleBasename(), request);
    return toString(bundle, NLSUtil.getClientLocale(request));
  } 

  /**
   * Gets a localized version of the string associated with this error.
   */
  public String toString (Locale locale)
  {
    if (locale == null)
      return toString();

    ResourceBundle bundle = ResourceBundle.getBundle(getResourceBundleBasename(), locale);
    return toString(bundle, locale);
  } 
    
  /**
   * Gets a localized version of the string associated with this error.
   */
  public String toString (ResourceBundle bundle, Locale locale)
  {
    String errorString = null;

    if (bundle != null)
    {
      try
      {
        // The NLS ID is used as the bundle key; a missing key is logged and falls through to the
        // raw error string.
        errorString = bundle.getString(getErrorStringNLSID());
      }
      catch (MissingResourceException e)
      {
        m_log.debug("Missing Resource: " + getErrorStringNLSID(), e);
      }
    }

    // Fallback order: localized text from the bundle, then the unlocalized error string, then an
    // empty string.
    if (errorString == null)
    {
      m_log.warn("No Error String");
      errorString = getErrorString();
    }
    
    if (errorString == null)
    {
      m_log.error("No Error String");
      
      return "";
    }

    Object[] params = getErrorStringParameters();
    
    // Without parameters the text is returned as-is, so quotes and braces are not treated as
    // MessageFormat syntax. With parameters, a single quote must be doubled in the pattern.
    if ((params == null) || (params.length == 0))
    {
      m_log.debug("Unparameterized Error String");
      
      return errorString;
    }
    else
    {
      m_log.debug("Parameterized Error String");

      // The pattern uses MessageFormat placeholders, e.g. "Step {0} failed" with {"login"} gives
      // "Step login failed".
      MessageFormat format = new MessageFormat(errorString);
      // The locale only affects how numbers and dates in the parameters are formatted, not which
      // text is chosen.
      format.setLocale(locale);
      return format.format(params);
    }
  }
  
  /**
   * Gets a string representing all sub-elements of this error mapping.
   */
  public String getDetails (HashMap beaconIdMap)
  {
    String metric = getMetric();
    String beacon = getBeaconId();
    TestProperty prop = getProperty();
    TransactionData.Step step = getStep(); 
    
    String propertyName = null;
    if (prop != null)
      propertyName = prop.getPropertyName();
    
    String stepName = null;
    if (step != null)
      stepName = step.getName();
    
    String beaconName = null;
    // A beacon ID missing from the map, or a null map, falls back to showing the raw ID.
    if ((beacon != null) && (beaconIdMap != null))
    {
      beaconName = (String)beaconIdMap.get(beacon);
    }
    if (beaconName == null)
    {
      beaconName = beacon;
    }
    
    boolean start = true;
    
    // Returns null rather than "{}" when there is nothing to show.
    if ((metric == null) && (beaconName == null) && (propertyName == null) && (stepName == null))
      return null;
    
    // Output order is fixed: metric, property, step, beacon, comma-separated, e.g. "{cpu, Login,
    // b1}".
    StringBuffer sb = new StringBuffer();
    sb.append("{");
    if (metric != null) 
    {
      sb.append(metric);
      start = false;
    }
    if (propertyName != null)
    { 
      if (!start)
        sb.append(", ");
      else
        start = false;
      
      sb.append(propertyName);
    }
    if (stepName != null)
    { 
      if (!start)
        sb.append(", ");
      else
        start = false;
      
      sb.append(stepName);
    }
    if (beaconName != null)
    { 
      if (!start)
        sb.append(", ");
      else
        start = false;
      
      sb.append(beaconName);
    }
    sb.append("}");
    
    return sb.toString();
  }
}
