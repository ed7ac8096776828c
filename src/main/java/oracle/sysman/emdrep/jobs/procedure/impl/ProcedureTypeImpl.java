/*
 * Holds the metadata of a procedure type: name, description, application URL, resource bundle
 * class, application data stream and two behaviour flags. getLocalizedName turns the description
 * into display text through the resource bundle and remembers the result.
 */
package oracle.sysman.emdrep.jobs.procedure.impl;

import java.io.InputStream;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.core.job.procedure.ProcedureType;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.procedure.util.PAFResourceUtil;

public class ProcedureTypeImpl implements ProcedureType
{
  private String m_localName;
  private String m_name;
  private String m_desc;
  private String m_appUrl;
  private String m_rscBndlStr;
  private InputStream m_appData;
  private boolean m_bReinterviewable;
  private boolean m_bRunnableFromPAF;
  
  private static final Logger s_log = Logger.getLogger(ProcedureTypeImpl.class);
   
  public ProcedureTypeImpl()
  {
    // Everything starts null and, through the five-argument constructor, the type is not
    // reinterviewable but is runnable from the framework.
    this(null, null, null, null, null);
  }

  public ProcedureTypeImpl(String name, String desc, String appUrl, 
                           String resourceBundleString, InputStream appData)
  {
    this(name, desc, appUrl, resourceBundleString, appData, false, true);
  }

  public ProcedureTypeImpl(String name, String desc, String appUrl, 
                           String resourceBundleString, InputStream appData,
                           boolean isReinterviewable, boolean isRunnableFromPAF)
  {
    m_name = name;
    m_desc = desc;
    m_appUrl = appUrl;
    m_rscBndlStr = resourceBundleString;
    m_appData = appData;
    m_bReinterviewable = isReinterviewable;
    m_bRunnableFromPAF = isRunnableFromPAF;
   }

  public String getName()
  {
    return m_name;
  }
  
  public String getDescription()
  {
    return m_desc;
  }
  
  public String getAppURL()
  {
    return m_appUrl;
  }
  
  /**
   * @deprecated Use getResourceBundle(locale)
   */
  @Deprecated
  public ResourceBundle getResourceBundle()
  {
    return getResourceBundle(null);
  }  

  public ResourceBundle getResourceBundle(Locale locale)
  {
    // With no bundle class name there is nothing to load, so null comes back without a lookup.
    if (getResourceBundleClass() == null)
    {
      return null;
    }
    if (locale == null)
      locale = Locale.getDefault();
    try
    {
      return PAFImplUtil.getResourceBundle(m_rscBndlStr, locale);
    }
    catch (MissingResourceException mre)
    {
      // A missing bundle is logged at finest level only and reported as null, the same as having
      // no bundle class.
      if (s_log.isFinestEnabled())
        s_log.finest("Cannot find resource bundle", mre);
      return null;
    }
  }
  
  public String getResourceBundleClass()
  {
    return m_rscBndlStr;
  }

  public void setResourceBundleClass(String rscBndlCls)
  {
    m_rscBndlStr = rscBndlCls;
  }

  public InputStream getAppData()
  {
    return m_appData;
  }

  public void setName(String appName)
  {
    m_name = appName;
  }

  public void setDescription(String appDesc)
  {
    m_desc = appDesc;
  }

  public void setAppURL(String appURL)
  {
    m_appUrl = appURL;
  }

  public void setAppData(InputStream appData)
  {
    m_appData = appData;
  }
  
  public String getLocalizedName()
  {
    // The first computed name is kept in m_localName and returned on every later call, even after
    // setName or setDescription. A null result is not kept, so it is computed again next time.
    if (m_localName != null)
      return m_localName;
    String desc = getDescription();
    // With no description the plain name is used. Otherwise the description is the key looked up
    // in the default-locale bundle, fetched through the deprecated no-argument getResourceBundle.
    if (desc == null || desc.length() == 0) 
      m_localName = this.getName();
    else
      m_localName = PAFResourceUtil.instance().
                      getString(getResourceBundle(), desc);
    return m_localName;
  }


  public boolean isReinterviewable()
  {
    return m_bReinterviewable;
  }

  public void setReinterviewable(boolean isReinterviewable)
  {
    m_bReinterviewable = isReinterviewable;
  }

  public boolean isFrameworkExecutable()
  {
    return m_bRunnableFromPAF;
  }

  public void setFrameworkExecutable(boolean isRunnableFromPAF)
  {
    m_bRunnableFromPAF = isRunnableFromPAF;
  }
}
