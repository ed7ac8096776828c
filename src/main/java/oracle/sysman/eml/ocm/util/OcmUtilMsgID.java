/*
 * Defines the message ids shared by OcmUtilMsg and callers of getRscString. Each constant's value
 * equals its own name, and that string is the key in the bundle table, so changing a value without
 * updating the table breaks the lookup.
 */
package oracle.sysman.eml.ocm.util;

/**
 * this class contains the message ids used by OcmUtilMsg
 */
class OcmUtilMsgID
{
	static final String OCM_IS_NOT_CONFIGURED 			= "OCM_IS_NOT_CONFIGURED";
	static final String OCM_COLLECTOR_IS_NOT_CONNECTED	= "OCM_COLLECTOR_IS_NOT_CONNECTED";
	static final String OH_NOT_DEFINED 					= "OH_NOT_DEFINED";
	static final String RECONFIGURE_USING_COLLECTOR_FAILED_OCM_IS_NOT_CONFIGURED	= "RECONFIGURE_USING_COLLECTOR_FAILED_OCM_IS_NOT_CONFIGURED";
	static final String RECONFIGURE_USING_COLLECTOR_INFO_FAILED = "RECONFIGURE_USING_COLLECTOR_INFO_FAILED";
	static final String RECONFIGURE_USING_OMS_INFO_FAILED_WITHOUT_PROXY = "RECONFIGURE_USING_OMS_INFO_FAILED_WITHOUT_PROXY";
	static final String RECONFIGURE_USING_OMS_INFO_FAILED_WITH_PROXY = "RECONFIGURE_USING_OMS_INFO_FAILED_WITH_PROXY";
	static final String REPEATER_IS_NOT_CONNECTED = "REPEATER_IS_NOT_CONNECTED";
	static final String REPEATER_IS_NOT_DEPLOYED = "REPEATER_IS_NOT_DEPLOYED";
	static final String INTERNAL_ERROR = "INTERNAL_ERROR";
}
