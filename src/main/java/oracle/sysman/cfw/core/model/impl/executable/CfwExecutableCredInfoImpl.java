package oracle.sysman.cfw.core.model.impl.executable;

import java.util.List;
import java.util.Locale;

import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.executable.CfwExecutableCredInfo;

/**
 * Represents the credential requirements for executing a task
 */
public class CfwExecutableCredInfoImpl
   implements CfwExecutableCredInfo 
{
   private String usage;
   private String targetType;
   private CfwEntityInfo metadataInfo;
   private List<String> credTypes;
   private List<String> credSets;
   private String defaultCredSet;
   private boolean mandatory;

   /**
    * The lists are stored as given, not copied, so later changes by the caller to either list show
    * through the getters.
    */
   public CfwExecutableCredInfoImpl (CfwEntityInfo metadata, String usage, String targetType, 
                                     String defaultCredSet, List<String> credentialType, 
                                     List<String> credentialSets, boolean mandatory)
   {
      this.metadataInfo = metadata;
      this.usage = usage;
      this.targetType = targetType;
      this.defaultCredSet = defaultCredSet;
      this.credTypes = credentialType;
      this.credSets = credentialSets;
      this.mandatory = mandatory;
   }
   /**
    * Usage describes the purpose of the credential set. An example of a usage
    * may be "TestAccount" to describe an account which is used for testing of
    * an application.
    * 
    * @return the usage credential set/s
    */
   public String getUsage ()
   {
      return usage;
   }

   /**
    * Target type is a the target on which the credential/s if being requested.
    * For example the credential set may apply to retrieving credentials on a
    * generic host or on a database target.
    * 
    * @return the target type
    */
   public String getAuthTargetType ()
   {
      return targetType;
   }

   /**
    * Mandatory flag indicates if the request for credentials should be fullfilled
    * 
    * @return true if the credentials are mandatory, otherwise false.
    */
   public boolean isMandatory ()
   {
      return mandatory;
   }


   /**
    * Returns the metadata's internal name, or null when no metadata was supplied.
    */
   public String getDefaultName ()
   {
      String defName = null;
      
      if (metadataInfo != null)
         defName = metadataInfo.getInternalName();
   
      return defName;
   }

   public String getDefaultDescription ()
   {
      String def = null;
      
      if (metadataInfo != null)
         def = metadataInfo.getDefaultDescription();
      
      return def;
   }

   public String getDisplayName (Locale locale)
   {
      String displayName = null;
      
      // Each localized getter returns null both when metadata is absent and when it carries no
      // localized string, so callers cannot tell the two cases apart.
      if (metadataInfo != null && metadataInfo.getDisplayName() != null)
         displayName = metadataInfo.getDisplayName().getLocalizedString(locale);
     
      return displayName;
   }

   public String getDescription (Locale locale)
   {
      String description = null;
      
      if (metadataInfo != null && metadataInfo.getDescription() != null)
         description = metadataInfo.getDescription().getLocalizedString(locale);
         
      return description;
   }

   public List<String> getCredentialTypes ()
   {
      return credTypes;
   }

   /**
    * Replaces the whole list rather than adding to it; passing null leaves getCredentialTypes
    * returning null.
    */
   public void setCredentialType (List<String> credType)
   {
      credTypes = credType;

   }

   public List<String> getCredentialSets ()
   {
      return credSets;
   }

   /**
    * Replaces the stored list by reference; the constructor argument is discarded.
    */
   public void setCredentialSets (List<String> credset)
   {
      credSets = credset;
   }

   public String getDefaultCredentialSet ()
   {
      return defaultCredSet;
   }

   /**
    * Always true, whatever the credential sets or defaultCredSet hold.
    */
   public boolean isDefault ()
   {
      return true;

   }
}
