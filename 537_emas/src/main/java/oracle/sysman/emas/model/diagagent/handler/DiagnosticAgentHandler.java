/*
 * Contract for a handler that groups diagnostic agents by domain key from a database connection
 * and reports the newest available agent version.
 */
package oracle.sysman.emas.model.diagagent.handler;

import java.sql.Connection;
import java.util.HashMap;
import java.util.List;

import oracle.sysman.emas.model.diagagent.agent.DiagnosticAgentBase;

public interface DiagnosticAgentHandler {

    public HashMap<String, List<DiagnosticAgentBase>> populateAgents(Connection conn) throws Exception;

    public String getLatestVersion();

}
