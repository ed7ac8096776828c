/*
 * Converts a plan option to property text and applies edited properties back to it, with keys
 * built from getPropNamePrefix.
 */
package oracle.sysman.emInternalSDK.core.patch.emcli;

import java.sql.Connection;
import java.util.Map;

import oracle.sysman.emInternalSDK.core.patch.common.Option;

public interface PropertiesTransformable {
	public void toProperties(Option option, StringBuilder strBuilder)
			throws PatchCLIException;

	public void setProperties(Connection conn, String planGuid,
			Option option, Map<String, String> planOptions,
			Map<String, String> properties) throws PatchCLIException;

	public String getPropNamePrefix();
}
