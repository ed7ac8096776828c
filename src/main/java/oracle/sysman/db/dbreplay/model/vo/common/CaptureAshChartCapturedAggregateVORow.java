/*
 * Read-only typed row pairing an entity id and a sample Timestamp with a Double value.
 */
package oracle.sysman.db.dbreplay.model.vo.common;

import java.sql.Timestamp;

public interface CaptureAshChartCapturedAggregateVORow extends oracle.jbo.Row
{

	oracle.jbo.domain.Number getEntityId();


	Timestamp getSampleTime();


	Double getCapturedActiveSessions();


}
