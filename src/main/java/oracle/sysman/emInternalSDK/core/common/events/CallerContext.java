/*
 * Wraps the JDBC connection a caller supplies when publishing an event.
 */
package oracle.sysman.emInternalSDK.core.common.events;

import java.sql.Connection;

public interface CallerContext {
	Connection getConnection();
}
