/*
 * Holds string constants, each equal to its own name, used as keys into the parameter map built
 * from an FPP request payload.
 */
package oracle.sysman.emInternalSDK.db.gis.fpp;

/**
 * Constants used by the FPP operations.
 */
public final class FPPConstants {
	
    public static final String REQUIRED_PARAMETER_EMPTY = "REQUIRED_PARAMETER_EMPTY";
    public static final String FPP_EMPTY_PAYLOAD = "FPP_EMPTY_PAYLOAD";
    /**
     * When this is null or empty, the series delete derives it from SERVER_NAME and SERIES_NAME.
     */
    public static final String SERIES_ID= "SERIES_ID";
	public static final String SERIES_NAME= "SERIES_NAME";
	public static final String SERVER_NAME= "SERVER_NAME";
	/**
	 * Parsed with Boolean.valueOf, so only "true" in any letter case skips submission and the
	 * metadata delete.
	 */
	public static final String REPORT_ONLY= "REPORT_ONLY";
	
	public static final String HOST_CRED ="HOST_CRED";
	public static final String DELETE_SERIES = "DELETE_SERIES";
	public static final String REQUEST_TYPE = "REQUEST_TYPE";
	
	public static final String VERSION_ID = "VERSION_ID";
	public static final String FPP_REST_USER = "FPP_REST_USER";
	public static final String IMAGE_NAME = "IMAGE_NAME";
	
	public static final String REF_TARGET_NAME = "REF_TARGET_NAME";
	public static final String FPP_SERVER = "FPP_SERVER";
	public static final String FPP_SERVER_GUID = "FPP_SERVER_GUID";
	public static final String CLIENT_NAME = "CLIENT_NAME"; 
	public static final String IMAGE_DESCRIPTION = "IMAGE_DESCRIPTION";
	public static final String IMAGE_TYPE = "IMAGE_TYPE";

}
