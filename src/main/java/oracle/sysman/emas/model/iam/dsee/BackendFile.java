package oracle.sysman.emas.model.iam.dsee;

/*
* This class represents the Backend File. Stores the file information
* The is later used in BackendFilesRegionModel to store all the backend files
* for a particular backendName in a 'ArrayList'
*
*/
public class BackendFile {
  // This variable stores the name of the backend file
  private String m_name = "";

  // This variable stores the cache hits information for particular backend file
  private String m_cacheHits = "0";

  // This variable stores cache miss information for particular backend file
  private String m_cacheMisses = "0";

  // This variable stores cache hit ratio information for particular backend file
  private String m_cacheHitRatio = "0";

  // This variable stores information about number of pages in cache for particular backend file
  private String m_pagesCache = "0";

  // This variable stores information about number of pages in disk for particular backend file
  private String m_pagesDisk = "0";

  // This variable stores the comparison value (compositeKey) which is the combination of backendName (parent) and fileName.
  private String m_compositeKey = "";

  /**
   * All fields start as non-null defaults, an empty name and key and "0" counters, so equals()
   * does not hit nulls unless a setter stores null.
   */
  public BackendFile() {
  }

  /**
 * setter for the name
 * @param name
 */
  public void setName(String name) {
    // Note: no data integrity check is applied!
    m_name = name;
  }

  /**
 * getter for the name
 * @return name
 */
  public String getName() {
    return m_name;
  }

  /**
 * setter for the cacheHits
 * @param cacheHits
 */
  public void setCacheHits(String cacheHits) {
    // Note: no data integrity check is applied!
    m_cacheHits = cacheHits;
  }

  /**
 * getter for the cacheHits
 * @return cacheHits
 */
  public String getCacheHits() {
    return m_cacheHits;
  }

  /**
 * setter for the cacheMisses
 * @param cacheMisses
 */
  public void setCacheMisses(String cacheMisses) {
    // Note: no data integrity check is applied!
    m_cacheMisses = cacheMisses;
  }

  /**
 * getter for the cacheMisses
 * @return cacheMisses
 */
  public String getCacheMisses() {
    return m_cacheMisses;
  }

  /**
 * setter for the cacheHitRatio
 * @param cacheHitRatio
 */
  public void setCacheHitRatio(String cacheHitRatio) {
    // Note: no data integrity check is applied!
    m_cacheHitRatio = cacheHitRatio;
  }

  /**
 * getter for the cacheHitRatio
 * @return cacheHitRatio
 */
  public String getCacheHitRatio() {
    return m_cacheHitRatio;
  }

  /**
 * setter for the pagesCache
 * @param pagesCache
 */
  public void setPagesCache(String pagesCache) {
    // Note: no data integrity check is applied!
    m_pagesCache = pagesCache;
  }

  /**
 * getter for the pagesCache
 * @return pagesCache
 */
  public String getPagesCache() {
    return m_pagesCache;
  }

  /**
 * setter for the pagesDisk
 * @param pagesDisk
 */
  public void setPagesDisk(String pagesDisk) {
    // Note: no data integrity check is applied!
    m_pagesDisk = pagesDisk;
  }

  /**
 * getter for the pagesDisk
 * @return pagesDisk
 */
  public String getPagesDisk() {
    return m_pagesDisk;
  }

  /**
 * setter for the compositeKey
 * @param compositeKey
 */
  public void setCompositeKey(String compositeKey) {
    // This is expected to be the composite key GUID built from the backend name and file name; the
    // setter does not check it.
    m_compositeKey = compositeKey;
  }

  /**
 * getter for the compositeKey
 * @return compositeKey
 */
  public String getCompositeKey() {
    return m_compositeKey;
  }

  /**
   * Compares the name, cache hits, hit ratio, page counts and composite key, but not cache misses.
   * A null field in either object throws NullPointerException. hashCode is not overridden, so
   * equal objects may hash differently.
   */
  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof BackendFile))
      return false;
    final BackendFile target = (BackendFile) obj;
    return target.getName().equals(this.getName()) && target.getCacheHits().equals(this.getCacheHits()) &&
           target.getCacheHitRatio().equals(this.getCacheHitRatio()) &&
           target.getPagesCache().equals(this.getPagesCache()) && target.getPagesDisk().equals(this.getPagesDisk()) &&
           target.getCompositeKey().equals(this.getCompositeKey());
  }
}
