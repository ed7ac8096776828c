package oracle.sysman.eml.license;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;

import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 *   Class to facilitate the retrieval of language-sensitive license messages
 *   from the mgmt_messages table, cached per locale.
 */
public class LicenseDlfUtil
{
    /** Number of languages to save in cache */
    private static final int     I_CACHE_MAX   = 5;
    
    /** Language name for Chinese */  
    private static final String  CHINESE       = "zh";
    /** Language name for Portguese */  
    private static final String  PORTUGESE     = "pt";
    /** Language name for Spanish */  
    private static final String  SPANISH       = "es";
    
    // Logger to use when logging is enabled
    private static Category m_logger = Category.getInstance( "eml.license" );

    /**
     * Guards both m_cacheMap and m_cacheList so the two stay in step.
     */
    private static final Object m_lockCache = new Object();
    private static ArrayList m_cacheList  = new ArrayList(I_CACHE_MAX);
    private static Locale m_defaultLocale = Locale.ENGLISH;

    private static Hashtable m_cacheMap = new Hashtable();
    
        /**
         * The cache key is the locale's toString form, such as "en_US"; a null locale falls back
         * to English, giving "en".
         */
        private static String getCacheEntry(Locale clientLocale)
    {
        if (clientLocale == null)
            clientLocale = m_defaultLocale;

        String cacheEntry = clientLocale.toString();

        return cacheEntry;
    }

    private static HashMap getFromCache(String cacheEntry)
    {
        HashMap map;
        synchronized(m_lockCache)
        {
            map = (HashMap)m_cacheMap.get(cacheEntry);
        }
        return map;
    }

    private static void addToCache(String cacheEntry, Object obj)
    {
        synchronized(m_lockCache)
        {
            if (m_cacheMap.get(cacheEntry) == null)
            {
                // The cache holds at most I_CACHE_MAX locales before the eviction below is tried.
                int m = m_cacheList.size();
                
                if (m >= I_CACHE_MAX)
                {
                    // If we have reached the max size, look for an entry equal to the
                    //  new entry's name up to and including the first '.' and remove it.
                    int jIndex = cacheEntry.indexOf('.');
                    // Keys carry no '.', so jIndex is -1 and entryName is empty; nothing matches,
                    // so the list can keep growing past I_CACHE_MAX.
                    String entryName = cacheEntry.substring(0, jIndex+1);
                    
                    // The search starts at 1, so the first cached locale is never evicted.
                    for (int i=1; i<m; i++)
                    {
                        String cacheEntryName = (String)m_cacheList.get(i);
                        if (cacheEntryName.equals(entryName))
                        {
                            // Remove this from the cache and the list
                            m_cacheMap.remove(cacheEntryName);
                            m_cacheList.remove(i);
                            break;
                        }
                    }
                }
                // Only inserts a locale not cached yet; if two threads both miss, the first result
                // stored is kept.
                m_cacheMap.put(cacheEntry, obj);
                m_cacheList.add(cacheEntry);
            }
        }
    }

    /**
        Gets a String from the nls strings

        @param category      message id of the string
        @param clientLocale  locale of the string

        @return String to be returned
    */
    public static String getString(Connection conn, String category, Locale clientLocale)
    {
        HashMap strings = getNLSStrings(conn, clientLocale);
        
        // Message ids are stored in upper case, so category must be given in upper case to match.
        return (String) strings.get(category);
    }

    /**
        Gets nls strings for a given locale
        
        @param clientLocale: Locale
        @return the set of NLS strings loaded for the given locale
     */
    private static HashMap getNLSStrings(Connection conn, Locale clientLocale)
    {
        String cacheKey = getCacheEntry(clientLocale);
        HashMap strings = getFromCache(cacheKey); 

        if (strings == null)
        {
            String sql = "SELECT message_id, message " +
                         "FROM mgmt_messages " +
                         "WHERE subsystem='LICENSE' " + 
                         " AND language_code=? " + 
                         " AND country_code=?";

            ResultSet rset = null;
            PreparedStatement stmt = null;
            
            // The cache lookup above already handled null, but the query needs the real default
            // locale for its language and country.
            if (clientLocale == null)
                clientLocale = m_defaultLocale;
            
            strings = new HashMap();

            String country = clientLocale.getCountry();

            // Locales with no country are looked up with a single space as their country code,
            // which is how such rows are matched in the table.
            if (country.length() == 0)
                country = " ";

            try
            {
                stmt = conn.prepareStatement(sql);
                stmt.setString(1, clientLocale.getLanguage());
                stmt.setString(2, country);
                rset = stmt.executeQuery();
                
                while(rset != null && rset.next())
                {
                    String cacheKey1 =  rset.getString(1);
                    String nlsString =  rset.getString(2);
                    
                    // A null message_id would throw NullPointerException here and end the load.
                    strings.put(cacheKey1.toUpperCase(), nlsString);
                }
                
                // The map is cached only after a successful query; on SQLException the partly
                // filled map is returned but not cached, so the next call queries again.
                addToCache(getCacheEntry(clientLocale), strings);
            }
            catch (SQLException e)
            {
                m_logger.error( "Error getting License NLS strings", e );
            }
            finally
            {
                JDBCUtil.close(stmt, rset);
            }
        }
        // Never returns null; a locale with no rows yields an empty map, and that empty map is
        // cached.
        return strings;
    }
}
