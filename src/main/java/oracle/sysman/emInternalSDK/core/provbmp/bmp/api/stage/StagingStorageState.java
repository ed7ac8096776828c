/*
 * Editable copy of a staging storage area's settings, the form passed when adding or updating
 * storage on a StagingService or creating a service through StagingManager. It can start empty
 * with defaults, from explicit values, from another state, or from a live StagingStorage. clone
 * uses the copy constructor.
 */
package oracle.sysman.emInternalSDK.core.provbmp.bmp.api.stage;

import java.net.URL;
import java.util.Date;

import oracle.sysman.emSDK.swlib.URN;

public class StagingStorageState 
   implements Cloneable 
{
   /**
    * Evaluates to 10,000,000; the product is computed in int arithmetic and fits without overflow
    * before widening to long.
    */
   private static final long DEFAULT_LIMIT = 10 * 1000 * 1000;

   private final URN _urn;
   private String _mountPoint;
   private URL _baseUrl;
   private long _limit;
   private long _size;
   private Date _lastModifiedTime;

   /**
    * Starts with no URN, the default limit and a current size of -1, which remains until
    * setCurrentSize is called.
    */
   public StagingStorageState() {
      _urn = null;
      _limit = DEFAULT_LIMIT;
      _size = -1;
   }

   /**
    * Takes the limit exactly as given, without reference to DEFAULT_LIMIT, and still starts the
    * current size at -1.
    */
   public StagingStorageState(String mountPoint, URL baseUrl, long sizeLimit, Date lastModifiedTime) {
      _urn = null;
      _mountPoint = mountPoint;
      _baseUrl = baseUrl;
      _limit = sizeLimit;
      _size = -1;
      _lastModifiedTime = lastModifiedTime;
   }

   public StagingStorageState(StagingStorageState other) {
      _urn = other._urn;
      _mountPoint = other._mountPoint;
      _baseUrl = other._baseUrl;
      _limit = other._limit;
      _size = other._size;
      _lastModifiedTime = other._lastModifiedTime;
   }

   /**
    * Copies every value from the live storage, including URN and current size. Besides the copy
    * constructor, this is the only way a state gets a non-null URN.
    */
   public StagingStorageState(StagingStorage storage) {
      _urn = storage.getUrn();
      _mountPoint = storage.getSharedMountPoint();
      _baseUrl = storage.getBaseUrl();
      _limit = storage.getSizeLimit();
      _size = storage.getCurrentSize();
      _lastModifiedTime = storage.getLastModifiedTime();
   }

   public Object clone() {
      return new StagingStorageState(this);
   }

   public URN getUrn() {
      return _urn;
   }
   public String getSharedMountPoint() {
      return _mountPoint;
   }
   public URL getBaseUrl() {
      return _baseUrl;
   }
   public long getSizeLimit() {
      return _limit;
   }
   public long getCurrentSize() {
      return _size;
   }
   public Date getLastModifiedTime() {
      return _lastModifiedTime;
   }

   public void setSharedMountPoint(String mountPoint) {
      _mountPoint = mountPoint;
   }
   public void setBaseUrl(URL baseUrl) {
      _baseUrl = baseUrl;
   }
   public void setSizeLimit(long sizeLimit) {
      _limit = sizeLimit;
   }
   public void setCurrentSize(long size) {
      _size = size;
   }
   public void setCurrentSize(Date lastModifiedTime) {
      _lastModifiedTime = lastModifiedTime;
   }
}
