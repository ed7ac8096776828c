package oracle.sysman.db.restfulapi.goldimage.pojo.request;

/**
 * Request body naming the target whose image subscription is asked for.
 */
public class TargetSubscriptionInput
{
   private String targetName;
   private String targetType;

   public void setTargetName(String targetName)
   {
      this.targetName = targetName;
   }

   public String getTargetName()
   {
      return targetName;
   }

   public void setTargetType(String targetType)
   {
      this.targetType = targetType;
   }

   public String getTargetType()
   {
      return targetType;
   }
}
