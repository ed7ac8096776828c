package oracle.sysman.ccr.ocmSDK.common;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

//
//  This class caches message bundles per facility and locale.
//
public class MessageBundle 
{
  private final static String       RESOURCE_LOCATION = "resources";
  private final static String       LOCAL_RESOURCE_LOCATION = "local";

  protected ResourceBundle          m_resBundle = null;
  protected ResourceBundle          m_localBundle = null;
  private   String                  m_facility = null;
  private   Locale                  m_locale = null;
  /**
   * Cache shared by all callers, keyed by facility and locale, so each bundle pair is loaded once
   * per JVM.
   */
  private   static Map              m_hBundles = new HashMap();
  private   static Locale           m_defLocale = Locale.getDefault();   
  
  public MessageBundle() {}

  // 
  //  Use this for the default locale.
  // 
  public static MessageBundle getInstance(String facility) 
  {
    return getInstance(facility, m_defLocale);
  }
  
  public static MessageBundle getInstance(String facility, Locale locale) 
  {
    MessageBundle bundle = null;
    // For example facility "Common" and locale en_US give key "Common|en_US".
    String key = facility + '|' + locale.toString();
    
    // Lookup and insert happen under one lock, so two threads cannot create the same bundle twice.
    synchronized(m_hBundles)
    {
      bundle = (MessageBundle)m_hBundles.get(key);
      if (bundle == null)
      {
        bundle = createMessageBundle(facility, locale);
        m_hBundles.put(key, bundle);
      }
    }
    
    return bundle;
  }
  
  //
  //  Creates a bundle for the facility, mapping it to "resources.<facility>Msg" and
  //  the optional user-specified "local.<facility>Msg".
  //
  protected static MessageBundle createMessageBundle(String facility, Locale locale) 
    throws MissingResourceException
  {
    MessageBundle mbBundle = new MessageBundle(facility, locale);

    String strBundle = RESOURCE_LOCATION + "." + mbBundle.m_facility + "Msg";
    String strLocalBundle = LOCAL_RESOURCE_LOCATION + "." + mbBundle.m_facility + "Msg";
    
    try
    {
      // The local bundle is optional; when absent, messages come only from the packaged bundle.
      mbBundle.m_localBundle = ResourceBundle.getBundle(strLocalBundle, locale);
    }
    catch(MissingResourceException e)
    {
      mbBundle.m_localBundle = null;
    }

    // Unlike the local bundle, a missing packaged bundle throws MissingResourceException to the
    // caller, and nothing is cached.
    mbBundle.m_resBundle = ResourceBundle.getBundle(strBundle, locale);
    return mbBundle;
  }
  
  
  protected MessageBundle(String facility, Locale locale)
  {
    m_facility = facility;
    m_locale = locale;
  }  
  
  private String getCode(String strName)
  {
    // For example facility "Common" and name "X" give "COMMON:X".
    return getFacility().toUpperCase() + ":" + strName;
  }
  
  //
  //  This convenience method retrieves a message and optionally prefixes it with a facility identifier.
  //  It queries the user-specified bundle first, reverting to the default packaged Oracle
  //  Configuration Manager messages when necessary.
  //
  private String getMessage(String strName, boolean prefix) throws MissingResourceException
  {
    String strMessage = null;
    
    // A key in the local bundle takes precedence; a key missing there falls back to the packaged
    // bundle, which throws if it also lacks it.
    if (m_localBundle != null)
    {
      try
      {
        strMessage = m_localBundle.getString(strName);
      }
      catch (MissingResourceException e)
      {
        // Default out to the packaged Oracle Configuration Manager messages.
      }  
    }
    
    if (strMessage == null)
      strMessage = getResourceBundle().getString(strName); 
   
    if (!prefix)
      return strMessage;
    else
      return getCode(strName) + ": " + strMessage;
  }
  
  //
  //  This convenience method retrieves a formatted message, optionally prefixed with a facility identifier.
  //
  private String getMessage(String strName, boolean prefix, Object[] args)
  {
    // The prefix is added before formatting, so braces in the facility name or the key would also
    // be read as MessageFormat syntax.
    return MessageFormat.format(getMessage(strName, prefix), args);
  }
  
  //
  //  This convenience method retrieves a formatted message.
  //
  public String getMessage(ResourceID id, boolean prefix, Object[] args)
  {
    return getMessage(id.getName(), prefix, args);
  }  
  
  //
  //  This convenience method retrieves a message.
  //
  public String getMessage(ResourceID id, boolean prefix)
  {
    return getMessage(id.getName(), prefix);
  }  
  
  //
  //  Trivial methods implement accessors for attributes in the Bundle.
  //
  public String getFacility() { return m_facility; }
  
  public Locale getLocale() { return m_locale; }
  public ResourceBundle getResourceBundle() { return m_resBundle; }
  
}
