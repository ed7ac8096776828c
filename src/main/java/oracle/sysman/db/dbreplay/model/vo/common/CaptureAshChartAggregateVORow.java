package oracle.sysman.db.dbreplay.model.vo.common;

/**
 * Aggregate row for the capture ASH chart, one per entity.
 */
public interface CaptureAshChartAggregateVORow extends oracle.jbo.Row
{
	/**
	 * Gets the attribute value for ENTITY_ID using the alias name EntityId.
	 * @return the ENTITY_ID
	 */
	oracle.jbo.domain.Number getEntityId();


	/**
	 * Gets the attribute value for the calculated attribute MAX_ACTIVE_SESSIONS.
	 * @return the MAX_ACTIVE_SESSIONS
	 */
	Double getMaxActiveSessions();


}
