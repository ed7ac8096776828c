/*
 * Declares preparing the HTTP sessions table and getting the aggregated and per-session lists.
 */
package oracle.sysman.as.coherence.model.bo;

import java.util.List;

public interface IApplicationBO extends ICoherenceBO {

    void prepareHttpSessionsTable();

    List getHttpAggSessions();

    List getHttpSessions();

}
