package oracle.sysman.core.jobs.uimodel.pageModel.activity;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emSDK.job.model.Status;

/**
 * Wrapper around status and count, to hold a status bucket id,
 * count of jobs/tasks in the status bucket, and icon to display
 * in the UI.
 *
 */
public class JobRunStatus
{

  JobRunStatusImage m_jobRunStatusImage;
  Integer m_count;

  /**
   * Constructor
   */
  public JobRunStatus()
  {

  }

  /**
   * Constructor with all parameters
   * 
   * @param status
   * @param count
   */
  public JobRunStatus(Status status, Integer count)
  {
    m_jobRunStatusImage = new JobRunStatusImage(status);
    m_count = count;
  }

  /**
   * Get the count associated with the status bucket
   * 
   * @return count
   */
  public Integer getCount()
  {
    return m_count;
  }

  /**
   * Gets the status bucket represented by the JobRunStatusImage
   * 
   * @return the status
   */
  public Status getStatus()
  {
    // Throws NullPointerException when the no-argument constructor was used, because the image
    // wrapper is only created by the two-argument constructor.
    return m_jobRunStatusImage.getStatus();
  }

  /**
   * Gets the image path for the bucket represented by the JobRunStatusImage
   * 
   * @return the image path
   */
  public String getImagePath()
  {
    // Null if the status has no entry in the image table, for example any status other than the
    // six buckets listed below.
    return m_jobRunStatusImage.getImagePath();
  }

  /**
   * Gets the set of status buckets that have an associated image
   * 
   * @return the set of all status buckets
   */
  public static Set<Status> getAllStatusBuckets()
  {
    // This is a live view of the shared static map's keys; removing from it would remove the image
    // mapping for every caller.
    return JobRunStatusImage.getAll().keySet();

  }

  /**
   * Gets the codes of the status buckets that have an associated image
   * 
   * @return the codes of all status buckets
   */
  public static Object[] getAllStatusBucketCodes()
  {
    Set<Status> statusBuckets = getAllStatusBuckets();
    // The codes come out in HashMap iteration order, which is not tied to the order the buckets
    // were registered.
    Object[] code = new Object[statusBuckets.size()];
    int i = 0;
    for(Status status : statusBuckets)
    {
      code[i++] = status.getCode();
    }
    return code;
  }

  /**
   * Gets image path associated with the status bucket
   * 
   * @return the image path
   */
  public static String getImage(Status statusBucket)
  {
    return JobRunStatusImage.getImagePath(statusBucket);
  }

  /**
   * inner class to represent status and the image associated with that status
   * 
   */
  private static class JobRunStatusImage
  {
    /**
     * Uses forward slashes on every platform, as resource paths require, for example
     * "/images/checkmark.png".
     */
    private static final String IMAGES_PATH = "/" +"images"+ "/";

    /**
     * list of all status buckets and their associated images
     */
    private static Map<Status, String> s_images = new HashMap<Status, String>();

    /**
     * Only these six buckets have images; they define the set returned by getAllStatusBuckets and
     * getAllStatusBucketCodes.
     */
    static
    {
      s_images.put(Status.BUCKET_OK, IMAGES_PATH + "checkmark.png");
      s_images.put(Status.BUCKET_PROBLEM, IMAGES_PATH + "error.png");
      s_images.put(Status.BUCKET_SCHEDULED, IMAGES_PATH  + "scheduler_ena.png");
      s_images.put(Status.BUCKET_RUNNING, IMAGES_PATH + "processing_qualifier.png");
      s_images.put(Status.BUCKET_SKIPPED, IMAGES_PATH + "skipped_status.png");
      s_images.put(Status.BUCKET_ACTION_REQUIRED, IMAGES_PATH + "action_ena.png");
    }

    // represents the status
    Status m_status;

    /**
     * Constructor
     */
    public JobRunStatusImage(Status statusBucket)
    {
      m_status = statusBucket;
    }

    /**
     * Gets the resource path
     */
    public String getImagePath()
    {
      return s_images.get(m_status);
    }

    /**
     * Gets the map of all image mappings
     */
    public static Map<Status, String> getAll()
    {
      // Returns the shared map itself rather than a copy, so changes made by callers affect all
      // lookups.
      return s_images;
    }

    /**
     * Gets image path corresponding to the status bucket
     * 
     * @param statusBucket
     * @return the image path, or null if the bucket has no image
     */
     public static String getImagePath(Status statusBucket)
     {
       return s_images.get(statusBucket);
     }

     /**
      * returns the status bucket represented by the JobRunStatusImage
      * 
      * @return the status
      */
     private Status getStatus()
     {
       return m_status;
     }
  }
}
