package oracle.sysman.emSDK.core.sec.authz;

import java.util.Locale;

/**
 * This interface outlines the properties that is defined for a Resource’s Privilege that is needed
 * by apps to correctly work with the properties.
 *
 */
public interface PrivilegeProperties 
{
  /**
   * Get privilege name
   * @return String name
   */
  public String getPrivName();
  
  /**
   * Set privilege name
   * @param name privilege name
   */
  public void setPrivName(String name);
  
  /**
   * Get privilege descriptive display name 
   * @return String description
   */
  public String getPrivDisplayName();
  
  /**
   * Set privilege descriptive display name
   * @param name privilege descriptive display name
   */
  public void setPrivDisplayName(String name);
  
  /**
   * Get privilege descriptive display name NLS id
   * @return String display name NLS id
   */
  public String getDisplayNameNlsID();
  
  /**
   * Set privilege descriptive display name NLS id
   * @param id  descriptive display name NLS id
   */
  public void setDisplayNameNlsID(String id);
  
  /**
   * Get privilege descriptive description
   * @return String description
   */
  public String getPrivDescription();
  
  /**
   * Set privilege descriptive description
   * @param desc privilege descriptive description
   */
  public void setPrivDescription(String desc);
  
  /**
   * Get privilege descriptive description NLS id
   * @return String description NLS id
   */
  public String getPrivDescNlsID();  
  /**
   * Set privilege descriptive description NLS id
   * @param id privilege descriptive description NLS id
   */
  public void setPrivDescNlsID(String id);
  
  /**
   * Get privilege descriptive scope
   * @return int scope
   */
  public int getPrivScope();
  
  /** 
   * Set privilege descriptive scope 
   * @param scope descriptive privilege scope
   */
  public void setPrivScope(int scope);
  
  /** 
   * Get privilege included privileges
   * @return String[] included privileges
   */
  public String[] getIncludedPrivs();
  
  /** 
   * Set privilege included privileges
   * @param includePrivs string array of privileges included
   */
  public void setIncludedPrivs(String[] includePrivs);
  
  /** 
   * Get privilege is view privilege or not
   * @return int is view privilege
   */  
  public int getIsViewPrivilege();
  
  /** 
   * Set privilege is view privilege or not
   * @param viewPriv is view privilege
   */
  public void setIsViewPrivilege(int viewPriv);
  
  /** 
   * Get privilege is granted to SU or not
   * @return int is granted to SU
   */   
  public int getIsGrantedToSU();
  
  /** 
   * Set privilege is granted to SU or not
   * @param grantedToSU is granted to SU
   */
  public void setIsGrantedToSU(int grantedToSU);
  
  /** 
   * Get privilege is active
   * @return int active
   */   
  public int getIsActive();
  
  /** 
   * Set privilege is active
   * @param active privilege is active
   */
  public void setIsActive(int active);
  
  /** 
   * Get privilege resource type associated with
   * @return String security class
   */  
  public String getSecurityClass();
  
  /** 
   * Set privilege resource type associated with
   * @param secClass security class associated with privilege
   */
  public void setSecurityClass(String secClass);
  
  /** 
   * Get privilege creator 
   * @return String privilege creator
   */  
  public String getPrivCreator();
  
  /** 
   * Set privilege creator 
   * @param creator privilege creator
   */
  public void setPrivCreator(String creator);
  
  /** 
   * Get privilege required to grant
   * @return String privilege required to grant
   */
  public String getPrivRequiredToGrant();
  
  /** 
   * Set privilege required to grant
   * @param requiredToGrant privilege required to grant
   */
  public void setPrivRequiredToGrant(String requiredToGrant);
  
  /** 
   * Get priv category
   * @return String priv category
   */  
  public String getPrivCategory();
  
  /** 
   * Set priv category
   * @param privCategory privilege category
   */
  public void setPrivCategory(String privCategory); 
  
  /** 
   * Get priv notion
   * @return String priv notion
   */   
  public String getPrivNotion();
  
  /** 
   * Set priv notion
   * @param privNotion privilege notion
   */
  public void setPrivNotion(String privNotion); 
  
  /** 
   * Get applicable sub types
   * @return String[] sub types
   */
  public String[] getApplicableSubTypes();
  
  /** 
   * Set applicable sub type
   * @param subTypes array of sub types to which the privilege is applicable
   */
  public void setApplicableSubTypes(String[] subTypes);
  
  /** 
   * Get privilege includedPrivilege
   * @return String[] include priv
   */
  public String[] getIncludeInPrivs();
  
  /** 
   * Set privilege includedPrivilege
   * @param includePrivs include privilege
   */
  public void setIncludeInPrivs(String[] includePrivs);
  
  /**
   * Get privilege UI orderId
   * @return String UI orderId
   */
  public String getUiSortOrder();
  
  /**
   * Set privilege UI orderId
   * @param uiSortOrder privilege UI orderId
   */
  public void setUiSortOrder(String uiSortOrder);
  
  /**
   * Set privilege resource bundle
   * @param bundle privilege resource bundle
   */
  public void setResourceBundle(String bundle);
  
  /**
   * Get privilege resource bundle
   * @return String privilege resource bundle
   */
  public String getResourceBundle();
  
  /**
   * Set privilege directly included privileges
   * @param includePrivs directly included privileges
   */
  public void setDirectIncludeInPrivs(String[] includePrivs);
  
  /**
   * Get privilege directly included privileges
   * @return String[] array of directly included privileges
   */
  public String[] getDirectIncludeInPrivs();
  
  /**
   * Gets the description of this privilege NLS resolved into the given locale.
   * @param locale locale to use to resolve description
   * @return localized privilege description
   */
  public String getPrivDescription(Locale locale);
  
  /**
   * Gets the display name of this privilege NLS resolved into the given locale.
   * @param locale locale to use to resolve display name
   * @return localized privilege display name
   */
  public String getPrivDisplayName(Locale locale);
  
  /**
   * Returns true if this object denotes a default privilege, false otherwise.
   * @return Boolean flag
   */  
  public Boolean isDefault();
  
  /**
   * Indicates the default value of this priv.   
   * @param isDefault a Boolean flag
   */
  public void setIsDefault(Boolean isDefault);
  
  /**
   * Returns true if this object denotes a privilege by default to Super user., false otherwise.
   * @return Boolean flag
   */  
  public Boolean isDefaultToSuperUser();
  
  /**
   * Indicates whether this priv is by default granted to Super user.   
   * @param isDefaultToSuperUser a Boolean flag
   */
  public void setIsDefaultToSuperUser(Boolean isDefaultToSuperUser);  
}
