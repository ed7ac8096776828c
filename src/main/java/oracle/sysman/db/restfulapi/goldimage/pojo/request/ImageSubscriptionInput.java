/*
 * Describes a subscription request: a list of target names, a target type string and three flags,
 * isStandbyAutoSubscribe, isNoCascade and isGimr. The flags are primitive booleans, so an unset
 * flag reads as false rather than null, and their getters use a get prefix rather than is.
 */
package oracle.sysman.db.restfulapi.goldimage.pojo.request;

import java.util.List;

public class ImageSubscriptionInput
{
   /**
    * Kept by reference and null until set.
    */
   private List<String> targetList;
   private String       targetType;
   private boolean      isStandbyAutoSubscribe;
   private boolean      isNoCascade;
   private boolean      isGimr;

   public void setTargetList(List<String> targetList)
   {
      this.targetList = targetList;
   }

   public List<String> getTargetList()
   {
      return targetList;
   }

   public void setTargetType(String targetType)
   {
      this.targetType = targetType;
   }

   public String getTargetType()
   {
      return targetType;
   }

   public void setIsStandbyAutoSubscribe(boolean isStandbyAutoSubscribe)
   {
      this.isStandbyAutoSubscribe = isStandbyAutoSubscribe;
   }

   public boolean getIsStandbyAutoSubscribe()
   {
      return isStandbyAutoSubscribe;
   }

   public void setIsNoCascade(boolean isNoCascade)
   {
      this.isNoCascade = isNoCascade;
   }

   public boolean getIsNoCascade()
   {
      return isNoCascade;
   }

   public void setIsGimr(boolean isGimr)
   {
      this.isGimr = isGimr;
   }

   public boolean getIsGimr()
   {
      return isGimr;
   }

   public ImageSubscriptionInput()
   {
   }

}
