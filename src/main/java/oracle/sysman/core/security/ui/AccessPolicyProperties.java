/*
 * Builds a display record for one access policy: the privilege names it grants, their localized
 * names and descriptions, the same for member privileges, and the target name, type and owner.
 * Privilege text comes from the security class metadata manager in EMSecurityContext, localized
 * for the given locale, or for Locale.US when none is given. The three-argument constructor fills
 * the privilege fields and applies the propagation flag. The four-argument one adds target
 * details, resolving localized type labels through a caller-supplied map that it fills per
 * security class on first use. A separate constructor sets only a role name, description and two
 * booleans.
 */
package oracle.sysman.core.security.ui;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.core.sec.authz.ui.ObjectPrivController;
import oracle.sysman.core.sec.authz.ui.SecureResourceTypeInfo;
import oracle.sysman.core.sec.credstore.EMCredNLSUtils;
import oracle.sysman.core.security.ui.EntitlementReportUtil.PRIVILIGE_PROPGATION_FLAG;
import oracle.sysman.emSDK.core.sec.authz.EMAccessPolicy;
import oracle.sysman.emSDK.core.sec.authz.PrivilegeProperties;
import oracle.sysman.emSDK.core.sec.authz.SecurityClassMetadataManager;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * 
 * A DTO object containing properties associated with an access policy, all the strings are returned
 * after translating NLSIDs for the given locale.
 */
public class AccessPolicyProperties {

    /**
     * Comma-separated internal privilege names such as "P1, P3"; the translated fields hold the
     * matching display texts in the same order.
     */
    private String privName;
    private String memberPrivName;
    private String privNameTranslated;
    private String memberPrivNameTranslated;
    private String privDescTranslated;
    private String memberPrivDescTranslated;
    private String targetName;
    private String targetType;
    private String objectOwner;
    /**
     * Propagation flag given to the policy constructors; DISABLED and NOTAPPLICABLE replace the
     * member privilege text.
     */
    private PRIVILIGE_PROPGATION_FLAG groupPrivFlag;
    /**
     * Numeric form of groupPrivFlag; it stays 0 when the flag is null.
     */
    private int groupPrivFlagValue;
    private boolean privateRole;
    private boolean withAdminGrant;

    /**
     * Used for role rows: only the translated name and description and the two booleans are set,
     * and the other object fields stay null.
     */
    public AccessPolicyProperties(String roleName,
                                  String roleDescription,
                                  boolean isPrivateRole,
                                  boolean isWithAdminGrant) {
        this.setPrivNameTranslated(roleName);
        this.setPrivDescTranslated(roleDescription);
        this.setPrivateRole(isPrivateRole);
        this.setWithAdminGrant(isWithAdminGrant);
    }

    /**
     * Parse the policy to extract name of privilege, description of privilege, description of the object to
     * which the privilege was applied.
     * 
     * @param policy
     * @param locale
     * @param resourceTypeInfo
     * @param isPropagating
     */
    public AccessPolicyProperties(EMAccessPolicy policy, Locale locale,
                                  Map<String, Map<String, SecureResourceTypeInfo>> resourceTypeInfo, 
                                  EntitlementReportUtil.PRIVILIGE_PROPGATION_FLAG isPropagating) {
        // Delegating first fills the privilege fields, and throws IllegalArgumentException for a
        // null policy or an empty privilege list before any target lookup.
        this(policy, locale, isPropagating);

        // get translated nlsed values for report definitions
        String secClassName = policy.getSecurityClass();
        // For REPORT_DEF the object name and type are NLS IDs, looked up in the resource bundle
        // named by that security class, with the ID also passed as the last argument of the
        // lookup.
        if ("REPORT_DEF".equals(secClassName)) {
            String bundleName =
                this.getMetadataManager().getSecurityClass(secClassName).getResourceBundle();
            ResourceBundle rb = NLSUtil.getBundle(locale, bundleName);
            String objectNameNLSID = policy.getObjectName();
            String objectName =
                ObjectPrivController.getStringFromResourceBundle(rb, objectNameNLSID, objectNameNLSID);
            String objectTypeNLSID = policy.getObjectType();
            String objectType =
                ObjectPrivController.getStringFromResourceBundle(rb, objectTypeNLSID, objectTypeNLSID);
            this.setTargetName(objectName);
            this.setTargetType(objectType);
        } else {
            // translated values for other target types
            this.setTargetName(policy.getObjectName());
            // Other classes keep the raw object name and get a display type; a null locale is
            // mapped to Locale.US here too, because reassigning the parameter inside the delegated
            // constructor does not change this constructor's copy.
            this.setTargetType(this.getSecureResourceDisplayType(policy, locale != null ? locale : Locale.US,
                                                                 resourceTypeInfo));
        }
        this.setObjectOwner(policy.getObjectOwner());
    }

    /**
     * Parse the policy to extract name of privilege, description of privilege */
    public AccessPolicyProperties(EMAccessPolicy policy, Locale locale, 
                           			 EntitlementReportUtil.PRIVILIGE_PROPGATION_FLAG isPropagating) {

        this.setGroupPrivFlag(isPropagating);
        if (isPropagating != null) {
            this.setGroupPrivFlagValue(isPropagating.getValue());
        }

        // The short-circuit || rejects a null policy before getPrivilegesList is called on it.
        if ((policy == null) || policy.getPrivilegesList().isEmpty()) {
            throw new IllegalArgumentException("Policy can not be null or privilege name can not be null");
        }

        if (locale == null) {
            // use default locale value
            locale = Locale.US;
        }

        String privNames = "";
        String memberPrivNames = "";
        String privNamesNLSed = "";
        String memberPrivNamesNLSed = "";
        String privDescNLSed = "";
        String memberPivDescNLSed = "";
        String memberPrivName = "";

        // counter counts privileges found in the metadata, so the separator goes only before the
        // second and later known entries, and unknown names are skipped. Example: list [P1, P2,
        // P3] with P2 unknown gives privName "P1, P3", with display names and descriptions joined
        // the same way.
        int counter = 0;
	  Iterator privs = policy.getPrivilegesList().iterator();
	  while (true){
		  if(privs.hasNext())
		  {	  
          	  String privName = (String)privs.next();
          
	            PrivilegeProperties privilege = this.getMetadataManager().getPrivilege(privName); 
	            if (privilege != null) { 
	                if (counter == 0) { 
	                    privNames = privNames + privName; 
	                    privNamesNLSed = privNamesNLSed + privilege.getPrivDisplayName(locale); 
	                    privDescNLSed = privDescNLSed + privilege.getPrivDescription(locale); 
	                } else { 
	                    privNames = privNames + ", " + privName; 
	                    privNamesNLSed = privNamesNLSed + ", " + privilege.getPrivDisplayName(locale);
	                    privDescNLSed = privDescNLSed + ", " + privilege.getPrivDescription(locale);
	                } 
	                counter++; 
	            } 
		  } 
		  else
			  break;
	  }

        this.setPrivName(privNames);
        this.setPrivNameTranslated(privNamesNLSed);
        this.setPrivDescTranslated(privDescNLSed);

        
        	// Member privileges are joined the same way into locals; counter rises only for the
        	// first known entry, which is enough to put ", " before every later one. An empty
        	// member list leaves all three strings empty.
        	counter = 0; 
	  	java.util.Iterator memberprives = policy.getMemberPrivilegesList().iterator();
	  	while(true) {
	  	 if(memberprives.hasNext()) {
         	memberPrivName = (String)memberprives.next();
         
           PrivilegeProperties privilege = this.getMetadataManager().getPrivilege(memberPrivName);
            if (privilege != null) {
                if (counter == 0) {
                    memberPrivNames = memberPrivNames + memberPrivName;
                    memberPrivNamesNLSed = memberPrivNamesNLSed + privilege.getPrivDisplayName(locale);
                    memberPivDescNLSed = memberPivDescNLSed + privilege.getPrivDescription(locale);

                    counter++;
                    continue;
                }
                memberPrivNames = memberPrivNames + ", " + memberPrivName;
                memberPrivNamesNLSed =
                        memberPrivNamesNLSed + ", " + privilege.getPrivDisplayName(locale);
                memberPivDescNLSed = memberPivDescNLSed + ", " + privilege.getPrivDescription(locale);
            }
	 	 } 
	 	else
 	 		break;
	  }

		// The flag can override the member text. DISABLED with any known member privilege reports
		// the VIEW_TARGET privilege's display name and description instead, and DISABLED with none
		// reports empty text. NOTAPPLICABLE sets all three to "N/A". A null or any other flag
		// keeps the joined values.
		if(groupPrivFlag != null)
		{
			if(groupPrivFlag == PRIVILIGE_PROPGATION_FLAG.DISABLED)
			{
				if(!memberPrivNames.equals(""))
				{
					memberPrivNames = "VIEW_TARGET";
	            	// This branch needs VIEW_TARGET to be known to the metadata manager, since its
	            	// properties are read without a null check.
	            	PrivilegeProperties privilege = this.getMetadataManager().getPrivilege(memberPrivNames);
					memberPrivNamesNLSed = privilege.getPrivDisplayName(locale); 
	             	memberPivDescNLSed = privilege.getPrivDescription(locale);
				}
				else
				{
					memberPrivNamesNLSed = ""; 
	             	memberPivDescNLSed = "";
				}
			}
			else if(groupPrivFlag == PRIVILIGE_PROPGATION_FLAG.NOTAPPLICABLE)
			{
				memberPrivNames = "N/A";
				memberPrivNamesNLSed = "N/A";
				memberPivDescNLSed = "N/A";
			}
		}
        this.setMemberPrivName(memberPrivNames);
        this.setMemberPrivNameTranslated(memberPrivNamesNLSed);
        this.setMemberPrivDescTranslated(memberPivDescNLSed);
    }

    /**
     * Returns "" for a missing or empty object type, the localized target type label for the
     * TARGET class, and otherwise the result of a per-class lookup. The caller's map serves as a
     * cache keyed by security class, then by object type. The first policy of a class loads that
     * class's whole type map through EntitlementReportUtil using the locale's language and country
     * codes, and later policies of the class reuse it, so the map must be mutable and is best
     * shared across calls.
     */
    private String getSecureResourceDisplayType(EMAccessPolicy policy, Locale locale,
                                                Map<String, 
                                                    Map<String, 
                                                        SecureResourceTypeInfo>> resourceTypeInfo) {
        if (policy == null || policy.getObjectType() == null || "".equals(policy.getObjectType())) {
            return "";
        }
        String secClassName = policy.getSecurityClass();
        String objectType = policy.getObjectType();

        // first handle regular target types
        if ("TARGET".equals(secClassName)) {
            return EMCredNLSUtils.getLocalizedTargetTypeLabel(objectType);
        }

        if (!resourceTypeInfo.containsKey(secClassName)) {
            Map<String, String> localeParams = new HashMap<String, String>(2);
            localeParams.put("LANG_CODE", locale.getLanguage());
            localeParams.put("COUNTRY_CODE", locale.getCountry());
            resourceTypeInfo.put(secClassName, 
                                 EntitlementReportUtil.getObjectTypeMapForResource(secClassName, 
                                                                                   localeParams));
        }
        // When the class map has no entry for this type, or the entry gives no localized name, the
        // raw object type is shown.
        SecureResourceTypeInfo typeInfo = resourceTypeInfo.get(secClassName).get(objectType);
        String displayObjectType = null;
        displayObjectType =
                typeInfo != null ? typeInfo.getObjectTypeNlsedDisplayName(locale) : policy.getObjectType();
        displayObjectType = displayObjectType != null ? displayObjectType : policy.getObjectType();
        return displayObjectType;
    }

    /**
     * Fetched from EMSecurityContext on each call rather than held in a field.
     */
    private SecurityClassMetadataManager getMetadataManager() {
        return EMSecurityContext.getSecClassManager();
    }

    public void setPrivName(String privName) {
        this.privName = privName;
    }

    public String getPrivName() {
        return privName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setPrivNameTranslated(String privNameTranslated) {
        this.privNameTranslated = privNameTranslated;
    }

    public String getPrivNameTranslated() {
        return privNameTranslated;
    }

    public void setPrivDescTranslated(String privDescTranslated) {
        this.privDescTranslated = privDescTranslated;
    }

    public String getPrivDescTranslated() {
        return privDescTranslated;
    }

    public void setObjectOwner(String objectOwner) {
        this.objectOwner = objectOwner;
    }

    public String getObjectOwner() {
        return objectOwner;
    }

    public void setMemberPrivName(String memberPrivName) {
        this.memberPrivName = memberPrivName;
    }

    public String getMemberPrivName() {
        return memberPrivName;
    }

    public void setMemberPrivNameTranslated(String memberPrivNameTranslated) {
        this.memberPrivNameTranslated = memberPrivNameTranslated;
    }

    public String getMemberPrivNameTranslated() {
        return memberPrivNameTranslated;
    }

    public void setMemberPrivDescTranslated(String memberPrivDescTranslated) {
        this.memberPrivDescTranslated = memberPrivDescTranslated;
    }

    public String getMemberPrivDescTranslated() {
        return memberPrivDescTranslated;
    }

    public void setGroupPrivFlag(PRIVILIGE_PROPGATION_FLAG groupPrivFlag) {
        this.groupPrivFlag = groupPrivFlag;
    }

    public PRIVILIGE_PROPGATION_FLAG getGroupPrivFlag() {
        return groupPrivFlag;
    }

    public void setGroupPrivFlagValue(int groupPrivFlagValue) {
        this.groupPrivFlagValue = groupPrivFlagValue;
    }

    public int getGroupPrivFlagValue() {
        return groupPrivFlagValue;
    }

    public void setPrivateRole(boolean privateRole) {
        this.privateRole = privateRole;
    }

    public boolean isPrivateRole() {
        return privateRole;
    }

    public void setWithAdminGrant(boolean withAdminGrant) {
        this.withAdminGrant = withAdminGrant;
    }

    public boolean isWithAdminGrant() {
        return withAdminGrant;
    }
}
