/*
 * Holds a target filter made of a list of target type names and a nested TargetPropertyFilter.
 * Both start null and are kept by reference as given, so later changes to the caller's list show
 * through here.
 */
package oracle.sysman.db.restfulapi.goldimage.pojo.request;

import java.util.List;

public class GlobalTargetFilter
{
   private List<String>     targetTypeList;
   private TargetPropertyFilter targetProperties;

   public GlobalTargetFilter()
   {
   }

   public void setTargetTypeList(List<String> targetTypes)
   {
      targetTypeList = targetTypes;
   }

   public List<String> getTargetTypeList()
   {
      return targetTypeList;
   }

   public void setTargetProperties(TargetPropertyFilter targetProperties)
   {
      this.targetProperties = targetProperties;
   }

   public TargetPropertyFilter getTargetProperties()
   {
      return targetProperties;
   }
}
