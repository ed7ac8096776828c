/*
 * Holds the fixed strings used by Exalytics patching: names and paths of expect scripts that act
 * on the ILOM, the key names for a user name and password, and key/value pairs for a search that
 * filters required patches. Nothing is computed here; the class only groups values and cannot be
 * instantiated.
 */
package oracle.sysman.emai.model.exalytics.patching.common;

public final class ExalyticsPatchingConstants {
//To prevent instantiation
	
	private ExalyticsPatchingConstants() {
		
		// Throwing here stops an instance being made even from inside the class or through
		// reflection.
		throw new AssertionError();
	}

	/**
	 * PATCH_ILOM and ILOM_STOP are absolute paths, while ILOM_VERSION, ILOM_START and
	 * ILOM_IS_POWER_OFF are bare file names with no directory.
	 */
	public static final String ILOM_VERSION = "ilom_version.exp";
	public static final String PATCH_ILOM = "/home/oracle/expectScripts/ilom_patch.exp";
	public static final String ILOM_STOP = "/home/oracle/expectScripts/ilom_stopsys.exp";
	public static final String ILOM_START ="ilom_startsys.exp";
	public static final String ILOM_IS_POWER_OFF = "ilom_is_host_powered_off.exp";
	public static final String USERNAME = "userName";
	public static final String PASSWORD = "password";

	//KEY VALUE PAIRS FOR FILTERING REQUIRED PATCHES

    public static final String SEARCH_PARA_KEY_PROD_FAMILY = "product_family";   // field 1

    /**
     * Two candidate values for the product_family key; the caller picks one per search.
     */
    public static final String SEARCH_PARA_VALUE_PROD_FAMILY_EXALYTICS = "21495";  // field value
    public static final String SEARCH_PARA_VALUE_PROD_FAMILY_BI = "14667";		// field value

    /**
     * Value paired with the release key.
     */
    public static final String SEARCH_PARA_VALUE_RELEASE_EXALYTICS = "1.0.0.5.0";	// field value

    public static final String SEARCH_PARA_KEY_PATCH_TYPE = "patch_type";			// field 2
    public static final String SEARCH_PARA_VALUE_PATCH_TYPE = "patch";				//field value

    public static final String SEARCH_PARA_KEY_PLATFORM = "platform";				//  field 3

    public static final String SEARCH_PARA_KEY_RELEASE = "release";					//  field 4

    public static final String SEARCH_PARA_KEY_DESC = "description";					//  field 5
    /**
     * Value paired with the description key.
     */
    public static final String SEARCH_PARA_VALUE_DESC_OF_EXALYTICS = "BARE METAL";	// field value

    public static final String EXALYTICS_SCRIPTS_RPM_NAME = "exalytics-scripts";



}
