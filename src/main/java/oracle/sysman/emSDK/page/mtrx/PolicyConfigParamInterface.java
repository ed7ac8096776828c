/*
 * Read-only view of one parameter set's critical, warning and info thresholds, each returned as
 * text.
 */
package oracle.sysman.emSDK.page.mtrx;

public abstract interface PolicyConfigParamInterface
{
	public abstract String getCritThreshold();

	public abstract String getWarnThreshold();

	public abstract String getInfoThreshold();
}
