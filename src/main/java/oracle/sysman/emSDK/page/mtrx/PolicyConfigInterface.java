/*
 * Read-only view of one policy configuration: its whole key value and operator with per-part
 * arrays, an evaluation order, a push flag, an occurrence count, a baseline flag, a condition
 * operator and a raw parameter map.
 */
package oracle.sysman.emSDK.page.mtrx;

import java.util.Map;

public abstract interface PolicyConfigInterface
{
	public abstract String getKeyValue();

	public abstract String[] getKeyValuePart();

	public abstract int getKeyOperator();

	public abstract int[] getKeyOperatorPart();

	public abstract int getEvalOrder();

	public abstract int getIsPush();

	public abstract int getNumOccurrences();

	public abstract int getHasActiveBaseline();

	public abstract int getConditionOperator();

	public abstract Map getPolicyConfigParamMap();
}
