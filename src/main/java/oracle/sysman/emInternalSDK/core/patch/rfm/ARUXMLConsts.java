package oracle.sysman.emInternalSDK.core.patch.rfm;

/**
 * Constants used in interacting with ARU product, platform, patch recommendations XML also includes
 * exceptions that occur when trying to create, store and load XMLs.
 */
public class ARUXMLConsts
{
	/**
	 * IDs 0 to 7 name the predefined metadata XMLs and match their order in the ARUXMLManager
	 * metadata list; 8 is patch recommendations.
	 */
	public static final int ARU_PRODUCTS_ID = 0;

	public static final int ARU_RELEASES_ID = 1;

	public static final int ARU_PLATFORMS_ID = 2;

	public static final int ARU_LANGUAGES_ID = 3;

	public static final int ARU_PRODUCT_GROUPS_ID = 4;

	public static final int ARU_PRODUCT_RELEASES_ID = 5;

	public static final int ARU_COMPONENT_RELEASES_ID = 6;

	public static final int ARU_TARGETS_ID = 7;

	public static final int ARU_PATCH_RECOMMENDATIONS_ID = 8;

	/**
	 * Codes for RFM and XML result failures, kept apart from the 0 to 8 XML IDs.
	 */
	public static final int RFM_EXCEPTION = 37;

	public static final int XML_RESULT_ERROR = 38;

}
