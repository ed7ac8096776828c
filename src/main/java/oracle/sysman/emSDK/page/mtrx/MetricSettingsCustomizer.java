/*
 * Callback that receives a JDBC Connection and two strings and returns an int.
 */
package oracle.sysman.emSDK.page.mtrx;

import java.sql.Connection;

public abstract interface MetricSettingsCustomizer
{
	public abstract int process(Connection paramConnection, String paramString1, String paramString2);
}
