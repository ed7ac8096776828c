package oracle.sysman.eml.ecm.snap;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import oracle.jdbc.OracleConnection;
import oracle.sysman.core.config.ecm.util.EcmMetadataUtils;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
  primary functionality:

  1> gets a Locale instance as an input from the user level maps it to one 
     of our supported locales.

  2> Based on that locale it loads the NLS strings from the repository
     and caches them.

*/

public class SnapNLSUtil
{
  /**
    * maximum size for cached entities
    */
  private static final int            I_CACHE_MAX = 5;
  private static final String CHINESE = "zh";
  private static final String PORTUGESE = "pt";
  private static final String SPANISH = "es";
  /**
    * supported locales
    */
  private static final Locale[] m_defaultLocales = new Locale[]
  { Locale.ENGLISH, Locale.FRENCH, Locale.GERMAN, Locale.ITALIAN,
    Locale.JAPANESE, Locale.KOREAN, new Locale(PORTUGESE,"BR",""),
    new Locale(SPANISH,"",""), Locale.SIMPLIFIED_CHINESE, 
    Locale.TRADITIONAL_CHINESE };

  private static                      Logger  m_logger = Logger.getLogger("em.eml.ecm.misc");
  /**
    * Object used to synchronize access to the cached data
    */
  private static final Object         m_lockCache = new Object();
  /**
    * arraylist used to keep track of the cached items
    */
  private static           ArrayList  m_cacheList = new ArrayList(I_CACHE_MAX);
  /**
    * default locale.
    */
  private static           Locale     m_defaultLocale = Locale.ENGLISH;
  /**
    * Maps cache entry keys to the loaded NLS string maps.
    */
  private static           Hashtable  m_cacheMap = new Hashtable();
  private static           long       m_checkPoint = 0;
  private static           long       m_latest_scn = 0;
  
  /*
   * Timer task is used to invalidate the cache every 5 minutes.
   */
  private static SnapNLSUtilTimerTask s_timerTask = null;
  private static long s_timerDelayMillis = 300000L;

  /**
    * Finds a supported locale that closely matches anyLocaleValue and returns it.
    * 
    * @param anyLocaleValue the Locale matching the client image
    * @return <code>ecmLocale</code> an ECM-supported equivalent of anyLocaleValue.
    */
  public static Locale getClientLocale(Locale anyLocaleValue)
  {
    Locale ecmLocale = null;
    if (anyLocaleValue == null)
    {
       ecmLocale = m_defaultLocale;
    }
    else
    {
      // search for exact/approximate match first
      String reqLanguage = null;
      String reqCountry = null;

      reqLanguage = anyLocaleValue.getLanguage();
      reqCountry = anyLocaleValue.getCountry();

      int size = m_defaultLocales.length;
      Locale defLocale = null;
      String lang = null;
      String country = null;

      for (int index=0; index < size; index++)
      {
        defLocale = m_defaultLocales[index];
        lang = defLocale.getLanguage();
        // match the language

        if (reqLanguage.equals(lang))
        {
          // found a potential match, if its not the Chinese, its an early exit from here
          if (!CHINESE.equals(reqLanguage))
          {
            // The first locale in the list with the same language wins regardless of country, so
            // "pt_PT" maps to "pt_BR" and "es_MX" to "es".
            return defLocale;
          }
          // Chinese is very tricky, Chinese language may be 'zh' but the country
          // is important as the client can request country='TW'. So, match on language
          // and country and break. If no match goto default
          country = defLocale.getCountry();
          // Only Chinese reaches here: the requested country must equal the supported locale's
          // country, e.g. "zh_TW" matches TRADITIONAL_CHINESE, and the caller's own Locale
          // instance is returned.
          if (reqCountry.equals(country))
          {
            return anyLocaleValue;
          }
        }
      }

      // is Chinese?
      if (CHINESE.equals(reqLanguage))
      {
        // Chinese with any country other than an exact match, e.g. "zh_HK", maps to traditional;
        // with no country, to simplified.
        if (!"".equals(reqCountry))
          return Locale.TRADITIONAL_CHINESE;
        else
          return Locale.SIMPLIFIED_CHINESE;
      }

      // English is default repository NLS
      ecmLocale = Locale.ENGLISH;
    }
    return ecmLocale;
  }


  /**
    * Creates the unique key for the specific locale user is requesting
    * 
    * @param clientLocale the Locale matching the client image
    * @return The key value for the locale
    */
  private static String getCacheEntryKey(Locale clientLocale)
  {
    if(clientLocale == null)
      clientLocale = m_defaultLocale;
    // The key is Locale.toString(), e.g. "pt_BR" or "en".
    String entryKey = clientLocale.toString();
    return entryKey;
  }

  public static void validateCache(Connection pConnection)
  {
    if(m_logger.isFineEnabled())
      m_logger.fine("SnapNLSUtil.validateCache(): entered");

    // The SCN is read and handed to EcmMetadataUtils before the local comparison, so that shared
    // cache is checked on every run.
    long latest_scn = EcmMetadataUtils.getLatestScn(pConnection);
    EcmMetadataUtils.validateCache(latest_scn);

    // The cache is cleared only when the repository SCN moves, so an unchanged SCN keeps the
    // loaded strings across timer runs.
    if(latest_scn != m_latest_scn)
    {
      clearCache();
      // remember the new m_latest_scn value.
      m_latest_scn = latest_scn;
    }
    return;
  }
  
    /**
     *  This method clears the Cache.
     */
    public static void clearCache()
    {
      // The list and map are cleared together under the lock so readers never see one without the
      // other.
      synchronized (m_lockCache)
      {
        m_cacheList.clear();
        m_cacheMap.clear();
      }
    }

  /**
    * Gets a cached HashMap if asked before
    * @param cacheEntryKey cacheEntryKey
    * @return HashMap 
    */
  private static HashMap getFromCache(String cacheEntryKey)
  {
    HashMap cacheEntry = null;
    synchronized (m_lockCache)
    {
      cacheEntry = (HashMap)m_cacheMap.get(cacheEntryKey);
    }
    return(cacheEntry);
  }
  
  /**
    * Adds a new cache entry. If cache is full, it removes an earlier item
    * whose key equals the prefix of the new key up to its first '.'.
    * 
    * @param cacheEntryKey entry unique key associated with the value
    * @param valueObject Value associated with the key
    */
  private static void addToCache(
                            String cacheEntryKey,
                            Object valueObject)
  {
    // check whether our args are rational
    if(null == cacheEntryKey || 0 == cacheEntryKey.length())
    {
      return;
    }
    if(null == valueObject)
    {
      return;
    }

    // If timer task is not started, then start it.
    if(null == s_timerTask)
    {
      registerCacheTimerTask();
    }

    synchronized (m_lockCache)
    {
      // Another thread may have loaded the same locale between the unlocked cache miss and this
      // lock; the first stored map wins and the later one is dropped.
      if(m_cacheMap.get(cacheEntryKey) != null)
      {
        // return, something else got in there and made our hashtable's entry
        return;
      }

      if(m_cacheList.size() >= I_CACHE_MAX)
      {
        // When the key has no '.', idx1 is -1 and substring(0,0) yields an empty prefix rather
        // than throwing.
        int idx1 = cacheEntryKey.indexOf('.');
        String nlsPrefixStr = cacheEntryKey.substring(0,idx1+1);
        
        int len = m_cacheList.size();
        String tempStr = null;
        // Eviction skips index 0 and only removes an entry whose key equals the prefix of the new
        // key up to and including its first '.'; locale keys such as "fr" or "zh_TW" normally
        // contain no '.', giving an empty prefix, so when nothing matches the oldest entry after
        // index 0 is removed instead.
        for(int i=1; i<len; i++)
        {
          tempStr = (String)m_cacheList.get(i);

          if(tempStr.equals(nlsPrefixStr))
          {
            m_cacheMap.remove(tempStr);
            m_cacheList.remove(i);
            break;
          }
        }
        if(m_cacheList.size() >= len)
        {
          tempStr = (String)m_cacheList.remove(1);
          m_cacheMap.remove(tempStr);
        }
      }

      // add value entity to cache
      m_cacheMap.put(cacheEntryKey, valueObject);
      m_cacheList.add(cacheEntryKey);
    }
  }

  /**
   * getString
   * looks up the string for the category in the NLS strings of the given
   * locale, falling back to the language only and then to the default locale.
   **/
  public static String getString(Connection pConnection, String category, Locale clientLocale)
  {
    HashMap hm = getNLSStrings(pConnection, clientLocale);
    // null means no rows were found for this exact locale or the query failed.
    if(null == hm)
    {
      // see if this was not in cache because we do not have this in our repository tables.
      // check if this was a language+country specific locale, if so, use just the language to getstuff
      String country = clientLocale.getCountry();
      if(null != country && 0 != country.length())
      {

        hm = getNLSStrings(pConnection, new Locale(clientLocale.getLanguage()));
        if(null != hm)
        {
          // The language-only map is also stored under the full locale key, so later lookups for
          // e.g. "pt_BR" hit the cache without querying again.
          addToCache(getCacheEntryKey(clientLocale), hm);
        }
        else
        {
          hm = getNLSStrings(pConnection, null);
          // If the default locale also has no rows, hm is null and addToCache ignores it, so every
          // later call queries the repository again.
          addToCache(getCacheEntryKey(clientLocale), hm);
        }
      }
      else
      {
        // call with the null (hence, m_defaultLocale) and load the strings.
        hm = getNLSStrings(pConnection, null);
        addToCache(getCacheEntryKey(clientLocale), hm);
      }
    }
    if(null == hm)
    {
      return(null);
    }
    // Returns null when the category has no message in the chosen map.
    return((String)hm.get(category));
  }

  /**
   * getNLSStrings
   * load the strings from our Repository into a hashmap and cache that hashmap
   * The hashmap is looked up by getString to get the required string.
   **/
  private static HashMap getNLSStrings(Connection pConnection, Locale clientLocale)
  {
    String cacheEntryKey = getCacheEntryKey(clientLocale);
    HashMap hm = getFromCache(cacheEntryKey);
    if(hm == null)
    {
      StringBuffer strQueryBuf = new StringBuffer();
      strQueryBuf.append("SELECT message_id, message FROM mgmt_messages");
      strQueryBuf.append(" WHERE subsystem='ECM_METADATA' ");
      strQueryBuf.append(" AND language_code=? ");
      strQueryBuf.append(" AND country_code=?");
      
      ResultSet rset = null;
      PreparedStatement stmt = null;

      if(clientLocale == null)
        clientLocale = m_defaultLocale;

      hm = new HashMap();
      String country = clientLocale.getCountry();

      // rows without a country variant are stored with a single blank country code
      if (country.length() == 0)
        country = " ";

      try
      {
        stmt = pConnection.prepareStatement(strQueryBuf.toString());
        stmt.setString(1, clientLocale.getLanguage());
        stmt.setString(2, country);
        rset = stmt.executeQuery();

        // Each row adds its message_id and, for ids with exactly two dots, a wildcard id, so
        // "ecm.xyz.abc" also answers "ecm.*.abc"; a later row with the same wildcard overwrites
        // the earlier one.
        while (rset != null && rset.next())
        {
          String cacheKey = rset.getString(1);
          String nlsString = rset.getString(2);
          hm.put(cacheKey, nlsString);
          
          // Add wild card locale also
          String wildKey = getWildKey(cacheKey);
          if(null != wildKey)
          {
            hm.put(wildKey, nlsString);
          }
        }


        // cache what we have so far
        if(0 != hm.size())
        {
          addToCache(getCacheEntryKey(clientLocale), hm);
        }
        else
        {
          hm = null;
        }
      }
      catch(SQLException sqlexc)
      {
        m_logger.warning("Error getting ECM NLS strings", sqlexc);
        hm = null;
      }
      finally
      {
        JDBCUtil.close(stmt, rset);
      }
    }
    return(hm);
  }


  /**
   * getSnapshotDisplayString()
   * Given a locale and snapshot key, the display string is returned.
   **/
  public static String getSnapshotDisplayString(Connection pConnection, Locale locale, String product,String snapshot_key)
  {
    String key = null;
    String retVal = null;

    // "orcl_tp_config" is keyed under ALL_TARGET_TYPES instead of the product, e.g.
    // "ALL_TARGET_TYPES.orcl_tp_config".
    if ("orcl_tp_config".equals(snapshot_key))
    {
      key = "ALL_TARGET_TYPES." +snapshot_key;
    }
    else
    {
      key = product + "." + snapshot_key;
    }
    retVal = getString(pConnection, key, locale);

    return(retVal);
  }

   public static String getTableDisplayString(Connection pConnection,
                                               Locale locale,
                                               String product,
                                               String snapshot_key,
                                               String table_key)
  {
   if(snapshot_key == null)
     return null;
    String key = null;
    String retVal = null;

    if ("orcl_tp_config".equals(snapshot_key))
    {
      key = "ALL_TARGET_TYPES." +snapshot_key;
    }
    else
    {
      key = product + "." + snapshot_key;
    }
    retVal = getString(pConnection, key + "." + table_key, locale);

    return(retVal);
  }

  public static String getColumnDisplayString(Connection pConnection,Locale locale,
                                              String product,
                                              String snapshot_key,
                                              String table_key,
                                              String col_key)
  {
    if(snapshot_key == null)
      return null;
    String key = null;
    String retVal = null;

    if ("orcl_tp_config".equals(snapshot_key))
    {
      key = "ALL_TARGET_TYPES." +snapshot_key;
    }
    else if(snapshot_key.startsWith("ccs_"))
    {
      key =  "ALL_TARGET_TYPES.CCS_SNAPSHOT_TYPES";
    }
    else
    {
      key = product + "." + snapshot_key;
    }
    retVal = getString(pConnection,key+"."+table_key+"."+col_key,locale);

    return(retVal);
  }

  /**
    * Utility to convert 'key' to a wild card key
    * 'ecm.xyz.abc' returns 'ecm.*.abc' - Must have exactly 2 '.'s
    */
  public static String getWildKey(String inKey)
  {
    String retVal = null;
    
    if(null == inKey || 0 == inKey.length())
    {
      return(retVal);
    }
    
    int dot1 = -1;
    int dot2 = -1;
    int dot3 = -1;
    dot1 = inKey.indexOf(".");
    if(-1 == dot1)
    {
      return(retVal);
    }
    dot2 = inKey.indexOf(".", dot1+1);
    if(-1 == dot2)
    {
      return(retVal);
    }
    dot3 = inKey.indexOf(".", dot2+1);
    // A third dot rejects the key, so "a.b.c.d" gets no wildcard.
    if(-1 != dot3)
    {
      return(retVal);
    }
    
    // Replaces the middle segment: "ecm.xyz.abc" becomes "ecm.*.abc".
    return(inKey.substring(0, dot1) + ".*." + inKey.substring(dot2+1));
  }

  /**
    * Register the timer task
    */
  protected static synchronized void registerCacheTimerTask()
  {
    if(null == s_timerTask)
    {
      Timer tm = EcmMetadataUtils.getTimer();
      s_timerTask = new SnapNLSUtilTimerTask();
      // First run after one period, then every period; with 300000 ms that is every 5 minutes.
      tm.schedule(s_timerTask, s_timerDelayMillis, s_timerDelayMillis);
    }
  }

  /**
    * Timer task inner class 
    */
  static class SnapNLSUtilTimerTask extends TimerTask
  {
    @Override
    public void run()
    {
      OracleConnection conn = null;
      try
      {
        // Any failure, including a failed connection or cast, ends this run silently; the timer
        // keeps the task scheduled for the next period.
        conn = (OracleConnection)ConnectionService.getInstance().getPrivateConnection();
        SnapNLSUtil.validateCache(conn);
      }
      catch(Exception x)
      {
        return;
      }
      finally
      {
        JDBCUtil.close(conn);
      }
    }
  }
}
