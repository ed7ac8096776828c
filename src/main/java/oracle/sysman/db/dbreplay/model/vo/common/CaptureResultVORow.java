/*
 * Read-only typed row holding a named data item whose value comes either as a String or as a
 * ClobDomain, plus an update time and one related row.
 */
package oracle.sysman.db.dbreplay.model.vo.common;

import oracle.jbo.domain.ClobDomain;
import oracle.sysman.emSDK.core.uifwk.model.domain.common.EMDate;

public interface CaptureResultVORow extends oracle.jbo.Row
{
	oracle.jbo.Row getDbReplayWorkload();


	oracle.jbo.domain.Number getEntityId();


	String getDataName();


	String getDataValueStr();


	ClobDomain getDataValueClob();


	EMDate getLastUpdatedUtc();


}
