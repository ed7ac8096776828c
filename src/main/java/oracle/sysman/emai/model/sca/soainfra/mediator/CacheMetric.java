/*
 * Holder for one mediator cache's statistics, with every count kept as a String exactly as given;
 * the six CACHE_TYPE constants are fixed cache type names.
 */
package oracle.sysman.emai.model.sca.soainfra.mediator;

public class CacheMetric
{
  
  public final static String CACHE_TYPE_INSTANCE = "Instance Cache";
  public final static String CACHE_TYPE_INVOKE = "Invoke Cache";
  public final static String CACHE_TYPE_DEFERRED = "Deferred Cache";
  public final static String CACHE_TYPE_CALLBACK = "Callback Cache";
  public final static String CACHE_TYPE_METADATA = "Metadata Cache";
  public final static String CACHE_TYPE_TRANSFORM = "Transform Cache";


  private String _cacheName;
  /**
   * Counts are strings, so no parsing or range check happens here, and null is accepted for any of
   * them.
   */
  private String _objectCount;
  private String _hitsCount;
  private String _missesCount;
  private String _objectAccessCount;
  private String _memorySize;

  public CacheMetric()
  {
  }

  /**
   * Sets the name and the object, hit and miss counts through the setters; the access count and
   * memory size stay null.
   */
  public CacheMetric(String cacheName, String objectCount, String hitsCount, String missesCount )
  {
    setCacheName( cacheName );
    setObjectCount( objectCount );
    setHitsCount( hitsCount );
    setMissesCount( missesCount );
  }


  public void setCacheName( String cacheName )
  {
    _cacheName = cacheName;
  }

  public void setObjectCount( String objectCount )
  {
    _objectCount = objectCount;
  }

  public void setHitsCount( String hitsCount )
  {
    _hitsCount = hitsCount;
  }

  public void setMissesCount( String missesCount )
  {
    _missesCount = missesCount;
  }  


  public String getCacheName()
  {
    return _cacheName;
  }

  public String getObjectCount()
  {
    return _objectCount;
  }

  public String getHitsCount()
  {
    return _hitsCount;
  }

  public String getMissesCount()
  {
    return _missesCount;
  }  

}
