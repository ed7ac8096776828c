/*
 * Carries one listed principal as six text fields with paired getters and setters and no other
 * logic; every field starts null and holds exactly what was last set. type and providerName are
 * free text, so any check on their values is left to the code that fills or reads the object.
 */
package oracle.sysman.emas.model.security;

/**
 * A user or group of a domain's identity store or of the cloud directory, as the security pages list it.
 */
public class UserInfo
{
   private String name;
   private String displayName;
   private String description;
   /**
    * Kept as a class name string; no class is loaded or checked here.
    */
   private String principalClassName;
   private String type;
   private String providerName;

   public void setName(String name)
   {
      this.name = name;
   }

   public String getName()
   {
      return name;
   }

   public void setDisplayName(String displayName)
   {
      this.displayName = displayName;
   }

   public String getDisplayName()
   {
      return displayName;
   }

   public void setDescription(String description)
   {
      this.description = description;
   }

   public String getDescription()
   {
      return description;
   }

   public void setPrincipalClassName(String principalClassName)
   {
      this.principalClassName = principalClassName;
   }

   public String getPrincipalClassName()
   {
      return principalClassName;
   }

   public void setType(String type)
   {
      this.type = type;
   }

   public String getType()
   {
      return type;
   }

   public void setProviderName(String providerName)
   {
      this.providerName = providerName;
   }

   public String getProviderName()
   {
      return providerName;
   }

}
