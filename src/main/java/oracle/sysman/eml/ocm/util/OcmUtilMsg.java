/*
 * Supplies the default English text for the OCM utility messages as a list resource bundle keyed
 * by the OcmUtilMsgID ids; getRscString loads it by class name and locale.
 */
package oracle.sysman.eml.ocm.util;

import java.util.ListResourceBundle;

public class OcmUtilMsg extends ListResourceBundle
{
	public Object[][] getContents() {
		return contents;
	}

	/**
	 * Each row pairs an id with its text. Rows ending in a colon and spaces are written so that
	 * the caller can append the failure detail.
	 */
	public static final Object[][] contents = {
		{OcmUtilMsgID.OCM_IS_NOT_CONFIGURED, "Oracle Configuration Manager collector is not configured."},
		{OcmUtilMsgID.OCM_COLLECTOR_IS_NOT_CONNECTED, "Oracle Configuration Manager collector connection information is invalid."},
		{OcmUtilMsgID.OH_NOT_DEFINED, "Oracle Home is not defined"},
		{OcmUtilMsgID.RECONFIGURE_USING_COLLECTOR_FAILED_OCM_IS_NOT_CONFIGURED, "Reconfiguring Oracle Support Hub using Oracle Configuration Manager(OCM) collector failed because OCM collector is not configured."},
		{OcmUtilMsgID.RECONFIGURE_USING_COLLECTOR_INFO_FAILED, "Reconfiguring Oracle Support Hub using Oracle Configuration Manager collector information failed:  "},
		{OcmUtilMsgID.RECONFIGURE_USING_OMS_INFO_FAILED_WITHOUT_PROXY, "Reconfiguring Oracle Support Hub using proxy information from OMS failed:  "},
		{OcmUtilMsgID.RECONFIGURE_USING_OMS_INFO_FAILED_WITH_PROXY, "Reconfiguring Oracle Support Hub using the following host and port information failed:  "},
		{OcmUtilMsgID.REPEATER_IS_NOT_CONNECTED, "Oracle Support Hub is not connected."},
		{OcmUtilMsgID.REPEATER_IS_NOT_DEPLOYED, "Oracle Support Hub could not be found."},
		{OcmUtilMsgID.INTERNAL_ERROR, "An internal error occurred. Check the emoms.log file for details."}
};}
