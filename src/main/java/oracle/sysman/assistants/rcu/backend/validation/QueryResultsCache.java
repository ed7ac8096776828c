package oracle.sysman.assistants.rcu.backend.validation;

import java.util.HashMap;

/**
 * Process-wide map from identifier to result string.
 */
public class QueryResultsCache
 {
  /**
   * Lazy creation without synchronization; concurrent first calls may build separate instances.
   * The public constructor also allows instances outside the singleton.
   */
  private static QueryResultsCache instance = null;
  private HashMap<String, String> m_results;

  /**
   * Returns the singleton instance of this class.
   */
  public static final QueryResultsCache getInstance()
  {
    if (instance == null)
    {
      instance = new QueryResultsCache();
    }
    return instance;
  }

  public QueryResultsCache()
   {
    m_results = new HashMap<String, String>();
   }

  /**
   * Adds the specified value with the identifier to the results cache
   * @param identifier identifier that will be used to retrieve the value
   * @param value the value to be cached
   */
  public void addEntry(String identifier, String value)
  {
    // A null value can be stored, so getValue returning null does not prove the identifier is
    // absent; use containsIdentifier.
    m_results.put(identifier, value);
  }

  /**
   * Returns the value that corresponds to the specified identifier.
   * @param identifier the identifier whose value will be returned
   */
  public String getValue(String identifier)
   {
    return m_results.get(identifier);
   }

  /**
   * Checks to see if the identifier has already been added to the cache.
   * @param identifier The identifier to look for in the cache
   * @return true if the specified identifier is in the cache
   */
  public boolean containsIdentifier(String identifier)
   {
    return m_results.containsKey(identifier);
   }

  /**
   * Will remove all cached elements.
   */
  public void clear()
   {
     m_results.clear();
   }

 }
