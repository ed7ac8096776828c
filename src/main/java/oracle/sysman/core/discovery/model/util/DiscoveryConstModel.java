package oracle.sysman.core.discovery.model.util;

/**
 * This class contains all the constants that is used by DiscoveryModel.
 * This will be used to hold constant values that are related to Target Discovery
 * only.
 */

public class DiscoveryConstModel
{
	// constant ID for default target discovery services 
	 public static final String DEFAULT_TEMPLATE_ID = "99999999";
	 
	 // constant name for default target discovery services
	 public static final String DEFAULT_TEMPLATE_NAME = "Default Services";
	 
	 // constant owner for default target discovery services
	 public static final String DEFAULT_TEMPLATE_OWNER = "SYSMAN";
}
