/*
 * Constants naming the keys of composite_application_systemMsg, each equal to its own name, so
 * code can refer to a row without a bare string literal.
 */
package oracle.sysman.emai.rsc.sca;

public class composite_application_systemMsgID {
	
	public static final String composite_application_systemNLSID = "composite_application_systemNLSID";
	public static final String composite_application_systemShortName = "composite_application_systemShortName";
	public static final String composite_application_systemDescription = "composite_application_systemDescription";

	//	 Pre-defined Properties
	public static final String applicationMembers = "applicationMembers";
	/**
	 * Keys are matched exactly and case-sensitively; a constant with no matching row makes
	 * getString throw MissingResourceException.
	 */
	public static final String composite_application_systemAvailComputation = "composite_application_systemAvailComputation";
	public static final String composite_application_templateName="composite_application_templateName";
	public static final String MIN_KEY_MEMBERS="MIN_KEY_MEMBERS";
	public static final String USE_SSAUSER_CREDS="USE_SSAUSER_CREDS";
}
