package oracle.sysman.emSDK.aslm.chronos.data;

import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.aslm.chronos.admin.InvalidArgumentException;
import oracle.sysman.emSDK.aslm.chronos.admin.TargetContext;

/**
 * The base of the objects that the service test pages work on: the target that they belong to,
 * the locale of their messages, and the messages, metric and page that a page shows them with.
 */
public class MetricBaseObject
{
  protected TargetContext mTargetContext = new TargetContext();
  protected Locale mLocale = null;

  /** Error and information messages of the page, by key. */
  protected Hashtable errHashTable = new Hashtable();
  protected Hashtable infoHashTable = new Hashtable();

  /** The metric, time period, number of results and axis that the page shows. */
  protected String metricName = null;
  protected String timePeriod = null;
  protected int resultCount = 0;
  protected String metricAxis = null;

  /** The context and servlet paths of the page. */
  protected String contextPath = null;
  protected String servletPath = null;

  public MetricBaseObject()
  {
  }

  public MetricBaseObject(String targetName, String targetType) throws InvalidArgumentException
  {
    mTargetContext = new TargetContext(targetName, targetType);
  }

  public String getTargetName()
  {
    return mTargetContext.getTargetName();
  }

  public void setTargetName(String targetName) throws InvalidArgumentException
  {
    mTargetContext.setTargetName(targetName);
  }

  public String getTargetType()
  {
    return mTargetContext.getTargetType();
  }

  public void setTargetType(String targetType) throws InvalidArgumentException
  {
    mTargetContext.setTargetType(targetType);
  }

  public String getTargetId()
  {
    return mTargetContext.getTargetId();
  }

  public void setTargetId(String targetId)
  {
    mTargetContext.setTargetId(targetId);
  }

  public String getContextType()
  {
    return mTargetContext.getContextType();
  }

  public void setContextType(String contextType)
  {
    mTargetContext.setContextType(contextType);
  }

  /** The locale of the messages; null: the default locale. */
  public Locale getLocale()
  {
    return mLocale;
  }

  public void setLocale(Locale locale)
  {
    mLocale = locale;
  }

  /**
   * The message of that key in the resource bundle of that name, in the object's locale; the key
   * itself when the bundle has no such message.
   */
  public String getString(String bundleName, String key)
  {
    Locale locale = (mLocale != null) ? mLocale : Locale.getDefault();
    try
    {
      return ResourceBundle.getBundle(bundleName, locale).getString(key);
    }
    catch (MissingResourceException e)
    {
      return key;
    }
  }
}
