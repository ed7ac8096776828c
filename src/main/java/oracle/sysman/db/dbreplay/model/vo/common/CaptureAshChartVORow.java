/*
 * Read-only typed sample row: a Timestamp, an entity id, and two Double values per sample.
 */
package oracle.sysman.db.dbreplay.model.vo.common;

import java.sql.Timestamp;

public interface CaptureAshChartVORow extends oracle.jbo.Row
{
	Timestamp getSampleTime();


	Double getNotCaptured();


	oracle.jbo.domain.Number getEntityId();


	Double getCaptured();


}
