/*
 * Adds an exclude list of strings to the target type and property filter it inherits from
 * GlobalTargetFilter, stored by reference as given.
 */
package oracle.sysman.db.restfulapi.goldimage.pojo.request;

import java.util.List;

public class GoldImageAndSubscriptionSummaryFilter extends GlobalTargetFilter
{
   private List<String> excludeList;

   public GoldImageAndSubscriptionSummaryFilter()
   {
   }
   public void setExcludeList(List<String> exclude)
   {
      excludeList = exclude;
   }
   public List<String> getExcludeList()
   {
      return excludeList;
   }
}
