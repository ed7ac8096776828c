/*
 * Holds the query options for a patch recommendations report: target types, match strings for
 * image name, description and version, a platform, two up-to-date flags, and sort, limit, page and
 * exclude values. Fields are stored and returned unchanged; nothing here parses sort, checks the
 * range of limit or page, or applies the filter.
 */
package oracle.sysman.db.restfulapi.goldimage.pojo.request;

import java.util.List;

public class PatchRecommendationsReportFilter
{
   private List<String> targetTypeList;
   private String       imageNameMatches;
   private String       imageDescriptionMatches;
   private String       versionMatches;
   private String       platform;
   /**
    * The two up-to-date flags are Boolean objects, so an unset flag reads as null, distinct from
    * false. Their setters take a primitive boolean, so once a setter is called the flag can never
    * go back to null.
    */
   private Boolean      isCurrentVersionUptoDate;
   private Boolean      isNonCurrentVersionUptodate;
   private String       sort;
   /**
    * An Integer that stays null when no limit was given; page, by contrast, is kept as a string.
    */
   private Integer      limit;
   private String       page;
   private String       exclude;

   public void setTargetTypeList(List<String> targetTypeList)
   {
      this.targetTypeList = targetTypeList;
   }

   public List<String> getTargetTypeList()
   {
      return targetTypeList;
   }

   public void setImageNameMatches(String imageNameMatches)
   {
      this.imageNameMatches = imageNameMatches;
   }

   public String getImageNameMatches()
   {
      return imageNameMatches;
   }

   public void setPlatform(String platform)
   {
      this.platform = platform;
   }

   public String getPlatform()
   {
      return platform;
   }

   public void setIsCurrentVersionUptoDate(boolean isCurrentVersionUptoDate)
   {
      this.isCurrentVersionUptoDate = isCurrentVersionUptoDate;
   }

   /**
    * Returns null if setIsCurrentVersionUptoDate was never called, so unboxing the result straight
    * into a boolean would throw a NullPointerException.
    */
   public Boolean getIsCurrentVersionUptoDate()
   {
      return isCurrentVersionUptoDate;
   }

   public void setIsNonCurrentVersionUptodate(boolean isNonCurrentVersionUptodate)
   {
      this.isNonCurrentVersionUptodate = isNonCurrentVersionUptodate;
   }

   public Boolean getIsNonCurrentVersionUptodate()
   {
      return isNonCurrentVersionUptodate;
   }

   public void setSort(String sort)
   {
      this.sort = sort;
   }

   public String getSort()
   {
      return sort;
   }

   public PatchRecommendationsReportFilter()
   {
   }

   public void setImageDescriptionMatches(String imageDescriptionMatches)
   {
      this.imageDescriptionMatches = imageDescriptionMatches;
   }

   public String getImageDescriptionMatches()
   {
      return imageDescriptionMatches;
   }

   public void setVersionMatches(String versionMatches)
   {
      this.versionMatches = versionMatches;
   }

   public String getVersionMatches()
   {
      return versionMatches;
   }

   public void setLimit(Integer limit)
   {
      this.limit = limit;
   }

   public Integer getLimit()
   {
      return limit;
   }

   public void setPage(String page)
   {
      this.page = page;
   }

   public String getPage()
   {
      return page;
   }

   public void setExclude(String exclude)
   {
      this.exclude = exclude;
   }

   public String getExclude()
   {
      return exclude;
   }
}
