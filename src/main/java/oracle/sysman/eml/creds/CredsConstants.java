package oracle.sysman.eml.creds;

/**
 * CredsConstants.java
 * This class stores all the constants used in the Credential Store
  */

public class CredsConstants
{
   
  /**
   * Prefix joined with a PDP name to build a UI column key.
   */
  public final static String PDP_UI_COLUMN_NAME_PREFIX = "PDP_COLUMN_NAME_";
  
  /**
   * Prefix joined with a PDP name to mark that column as disabled in the UI.
   */
  public final static String PDP_UI_DISABLED_COLUMN_PREFIX="PDP:DISABLED_";
  
  // Identifier of the default PDP type column in the credentials table.
  public final static String DEFAULT_TABLE_PDP_NAME_IDENTIFIER = "DEFAULT_PDP_TYPE_COLUMN";

  // Event name signalling that the default PDP type has changed.
  public final static String PDP_DEFAULT_PDP_CHANGED_EVENT = "DEFAULT_PDP_CHANGED";
  
  // Placeholder column of a credential set that holds its PDP type.
  public final static String DUMMY_PDP_CRED_SET_COLUMN = "DummyPdpColumn";
  
  // Name of the LOV holding the default PDP type for the DUMMY_PDP_CRED_SET_COLUMN.
  public final static String PDP_DEFAULT_TABLE_PDP_TYPE_LOV_NAME = DUMMY_PDP_CRED_SET_COLUMN+"###defaultPdpType";
  
  // Key of the original default PDP type of a credential set.
  public final static String PDP_DEFAULT_TABLE_PDP_TYPE_ORIGINAL = "DEFAULT_TABLE_PDP_TYPE_ORIGINAL";
  // Key of the new default PDP type of a credential set.
  public final static String PDP_DEFAULT_TABLE_PDP_TYPE_NEW = "DEFAULT_TABLE_PDP_TYPE_NEW";
      
   // Reserved names for supported PDP types.
   public final static String PDP_TYPE_NONE = "NONE";   
   /**
    * PDP type names are compared as exact strings, so they must match the values stored for host
    * settings.
    */
   public final static String PDP_TYPE_SUDO  = "SUDO";
   public final static String PDP_TYPE_POWERBROKER  = "POWERBROKER";

   /**
    * Base name of the host credential set.
    */
   public final static String BASE_HOST_CREDS_NAME = "HostCreds";

   // start JSP Page Parameter Constants
   public final static String TARGETNAME      = "targetName";
   public final static String TARGETTYPE      = "targetType";
   public final static String USERNAME        = "userName";
   public final static String OLDPASSWORD     = "oldPassword";
   public final static String NEWPASSWORD     = "newPassword";
   public final static String CREDTYPENAME    = "credTypeName";
   /**
    * The password column differs per credential type, so the page passes its name explicitly.
    */
   public final static String PWDCOLNAME      = "pwdColumnName";       // Password property to set (different for each cred type)
   public final static String EMUSER_JOBOWNER       = "jobOwner";                  
   public final static String EMUSER_REPOWNER       = "repOwner";                  
   public final static String EMUSER_PARAM          = "emUser";                  
   // end JSP Page Parameter Constants

   // start Target Type Constants
   public final static String OCI_TARGET_TYPE = "oracle_cloud_infrastructure"; 
   public final static String DB_TARGET_TYPE  = "oracle_database";
   public final static String PDB_TARGET_TYPE = "oracle_pdb";
   /**
    * Used as display text, not as a target type key.
    */
   public final static String NOT_DEFINED     = "Not defined";
   // end Target Type Constants

 // start mapper Constants
   public final static String REPO_NONE = "NONE";
   public final static String REPO_EM = "Repository";
   public final static String REPO_PAM = "PAM";
   /**
    * The three messages below are returned as plain text when a registry is empty.
    */
   public final static String NO_MAPPERS_REGISTERED= "No mappers registered";
   public final static String NO_PROVIDERS_REGISTERED= "No providers registered";
   public final static String NO_STORAGE_CRED_KEY_REGISTERED= "No Storage/Cred Key registered";
  
   public  final static String PAM_CRED_MAPPER_NAME = "PAM_CRED_MAPPER_NAME";

   /**
    * Keys whose names begin with NC_ or MC_ are map names used by the credential mapper.
    */
   public  final static String NC_USERNAME_MAP="NC_USERNAME_MAP";
   public  final static String NC_REPOSITORY_MAP="NC_REPOSITORY_MAP";
   public  final static String NC_PROPERTY_VALUE_MAP="NC_PROPERTY_VALUE_MAP";
   public  final static String NC_CRED_REF_MAP="NC_CRED_REF_MAP";
   public  final static String NC_COLUMN_LIST_MAP="NC_COLUMN_LIST_MAP";
   public  final static String MC_USERNAME_MAP="MC_USERNAME_MAP";
 
   public  final static String NC_PAM_PROVIDER_MAP="NC_PAM_PROVIDER_MAP";
   public  final static String NC_PAM_MAPPER_MAP="NC_PAM_MAPPER_MAP";
    
   public  final static String MC_PAM_STORAGE_KEY_MAP="MC_PAM_STORAGE_KEY_MAP";   
   public  final static String MC_PAM_ATTRIBUTE_NAMES_MAP="MC_PAM_ATTRIBUTE_NAMES_MAP";   
   public  final static String MC_CRED_GUID="MC_CRED_GUID";
  // end Cred mapper Constants
}
