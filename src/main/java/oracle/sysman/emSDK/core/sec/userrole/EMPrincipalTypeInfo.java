package oracle.sysman.emSDK.core.sec.userrole;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.admin.rep.AdminResourceBundle;

/******************************************************************************************
 * <p>
 * An enumeration used to represent the type of principal in Enterprise Manager. This will
 * contain the Tenant and Private Role values to remain consistent with the definition of
 * "principal type" in Enterprise Manager.
 * </p>
 * <p>
 * Attention: This enum class is intended to replace EMPrincipalType enum class.
 * </p>
 *
*******************************************************************************************/

public enum EMPrincipalTypeInfo {
	/**
	 * Each constant pairs a resource bundle key with the integer stored in SQL; the bindings must
	 * stay unique, or getPrincipalTypeInfoBySqlBinding returns only the first match.
	 */
	USER("ADMIN", 0), ROLE("ROLE", 1), PRIVATE_ROLE("PRIVATE_ROLE_NLS_KEY", 2), TENANT("TENANT_NLS_KEY", 3);
	
	private final String resourceBundle = AdminResourceBundle.class.getName();
	private final String nlsKey;
	private final int sqlBinding;
	
	private EMPrincipalTypeInfo(String nlsKey, int sqlBinding) {
		this.nlsKey = nlsKey;
		this.sqlBinding = sqlBinding;
	}
	
	
	/**
	 * get the translated name of the principal type. The translated name depend on the client's local language
	 * @param locale the locale used in searching the user defined property bundle
	 * @return  the translated name read from the user defined property bundle
	 * 
	 */
	public String getTranslatedName(Locale locale) {
		
		// Throws MissingResourceException if the bundle or key cannot be found for the locale.
		ResourceBundle bundle = ResourceBundle.getBundle(resourceBundle, locale);
		return  bundle.getString(nlsKey);		
	}
	
	/**
	 * get the translated name of the principal type. The translated name depend on the client's local language
	 * @return translated name
	 * 
	 */
	public  String getTranslatedName() {
		return getTranslatedName(NLSUtil.getClientLocale());
	}
	
	/**
	 * get the SQL binding value for this principal type
	 * @return sql value
	 */
	public int getSqlBinding() {
		return sqlBinding;
	}
	/**
	 * get the Principal Type according to the SQL binding value.
	 * @param sqlBinding sql bind value
	 * @return the Principal Type which was bound to this sql binding value
	 */
	public static EMPrincipalTypeInfo getPrincipalTypeInfoBySqlBinding(int sqlBinding) {
		for (EMPrincipalTypeInfo type : EMPrincipalTypeInfo.values()) {
			if (type.getSqlBinding() == sqlBinding)
				return type;
		}
		// An unknown binding, such as 7, gives null rather than an exception.
		return null;
	}
	
	/**
	 * To support transition from using EMPrincipalTypeInfo to EMPrincipalType, this method is added to get the equivalent EMPrincipalTypeInfo which can be used to convert to old value EMPrincipalTyep
	 * @param type EMPrincipalType
	 * @return equivalent EMPrincipalTypeInfo
	 */
	public static EMPrincipalTypeInfo getPrincipalTypeInfoByType(EMPrincipalType type) {
		// Only USER and ROLE map across; EXTERNAL_USER, OUT_OF_BOX_ROLE, APPLICATION_ROLE and null
		// all give null.
		if(type == EMPrincipalType.USER) {
			return EMPrincipalTypeInfo.USER;
		}else if(type == EMPrincipalType.ROLE) {
			return EMPrincipalTypeInfo.ROLE;
		}
		
		//other value is not supported at this stage
		return null;
	}
}
