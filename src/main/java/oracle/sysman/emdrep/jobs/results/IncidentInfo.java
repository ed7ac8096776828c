/*
 * Holds one incident row linked to a job step: the incident ID, problem key, step, host, host user
 * and target. init copies each value by column label from the ResultSet's current row, so the
 * caller must position the cursor first and the query must supply every label read. After that,
 * the getters return the stored values.
 */
package oracle.sysman.emdrep.jobs.results;

import java.sql.ResultSet;
import java.sql.SQLException;

public class IncidentInfo implements ResultSetInitializable {
    private int m_incidentId;

    private String m_problemKey;

    private String m_hostName;

    private String m_hostUsername;

    private String m_targetName;

    private String m_targetType;

    private long m_stepId;

    private String m_stepName;

    /**
     * getInt and getLong return 0 for SQL NULL, so a missing step or incident ID reads as 0 rather
     * than failing.
     */
    @Override
    public void init(ResultSet rs) throws SQLException {
        this.m_stepId = rs.getLong("step_id");
        m_stepName = rs.getString("step_name");
        m_incidentId = rs.getInt("incident_id");
        m_problemKey = rs.getString("problem_key");
        m_hostName = rs.getString("host_name");
        m_hostUsername = rs.getString("host_username");
        m_targetName = rs.getString("target_name");
        m_targetType = rs.getString("target_type");
    }

    public long getStepId() {
        return m_stepId;
    }

    public int getIncidentId() {
        return m_incidentId;
    }

    public String getIncidentIdStr() {
        return String.valueOf(m_incidentId);
    }


    /**
     * Builds a one-line summary. For example, incident 42, key "k1", step "run" with ID 7 gives
     * "42 k1 run(7)", and null strings appear as "null".
     */
    public String getIncidentInfo() {
        return m_incidentId + " " + m_problemKey + " " + m_stepName + "(" + m_stepId + ")";
    }

    public String getProblemKey() {
        return m_problemKey;
    }

    public String getHostName() {
        return m_hostName;
    }

    public String getHostUsername() {
        return m_hostUsername;
    }

    public String getTargetName() {
        return m_targetName;
    }

    public String getTargetType() {
        return m_targetType;
    }
}
