/*
 * Lists four job type categories, each pairing a fixed numeric code with a lowercase name that
 * getCode and getName return.
 */
package oracle.sysman.emSDK.job.model;

public enum JobTypeCategory
{
  /**
   * Codes run 0 to 3 in declaration order.
   */
  INTERNAL(0, "internal"),
  DRAFT(1, "draft"),
  SHARED(2, "shared"),
  HIDDEN(3, "hidden");
  
  private final String mJobTypeCategoryName;
  private final int mJobTypeCategory;
  
  private JobTypeCategory(int jobTypeCategory, String jobCategoryName)
  {
    mJobTypeCategory = jobTypeCategory;
    mJobTypeCategoryName = jobCategoryName;
  }
  
  public final int getCode()
  {
    return mJobTypeCategory;
  }
  
  public final String getName()
  {
    return mJobTypeCategoryName;
  }
}
