package oracle.sysman.db.dbreplay.model.vo.common;

import oracle.jbo.Row;
import oracle.jbo.domain.ClobDomain;
import oracle.sysman.emSDK.core.uifwk.model.domain.common.EMDate;

/**
 * Interface which defines methods to retrieve the Values of Replay Result View
 * Object
 */
public interface ReplayResultVORow extends Row
{

	/**
	 * Getter for DbReplayTrial
	 * 
	 * @return DbReplayTrial Row
	 */
	Row getDbReplayTrial();

	/**
	 * Getter for EntityId
	 * 
	 * @return oracle.jbo.domain.Number
	 */
	oracle.jbo.domain.Number getEntityId();

	/**
	 * Getter for DataName
	 * 
	 * @return String
	 */
	String getDataName();

	/**
	 * Getter for DataValueStr
	 * 
	 * @return String
	 */
	String getDataValueStr();

	/**
	 * Getter for DataValueClob
	 * 
	 * @return ClobDomain
	 */
	ClobDomain getDataValueClob();

	/**
	 * Getter for LastUpdatedUTC
	 * 
	 * @return EMDate
	 */
	EMDate getLastUpdatedUtc();

}
