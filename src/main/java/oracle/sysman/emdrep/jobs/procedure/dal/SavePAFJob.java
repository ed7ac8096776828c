/*
 * Records a PAF job row in MGMT_PAF_JOBS_NG keyed by state GUID, and later sets that row's status
 * and execution ID. Both methods commit on success, roll back and rethrow on SQLException, wrap
 * any other exception in DALException, and close their statement while ignoring close failures.
 * savePAFJobStatus matches on STATE_GUID, so it only affects a row that savePAFJob inserted with
 * the same GUID.
 */
package oracle.sysman.emdrep.jobs.procedure.dal;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class SavePAFJob extends DataAccessObject
{
    public void savePAFJob(Connection conn, String stateGUID, String jobID, int jobStatus) throws SQLException
    {
        PreparedStatement insert = null;
        try {
            insert = conn.prepareStatement("INSERT INTO MGMT_PAF_JOBS_NG "
                    + "(STATE_GUID, JOB_ID, JOB_STATUS) "
                    + "VALUES (:1, :2, :3)");
            this.setRawParam(insert, 1, stateGUID);
            this.setRawParam(insert, 2, jobID);
            insert.setInt(3, jobStatus);
            insert.execute();
            conn.commit();
        } catch (SQLException e) {
            conn.rollback();
            throw e;
        } catch (Exception e) {
            throw new DALException(e);
        } finally {
            // Errors while closing are swallowed, so they cannot replace the exception or result
            // already produced.
            try {
                if (insert != null) {
                    insert.close();
                }
            } catch (SQLException e) {
            }
        }
    }

    public void savePAFJobStatus(Connection conn, String stateGUID, int jobStatus, String jobExecID) throws SQLException
    {
        PreparedStatement update = null;
        try {
            update = conn.prepareStatement("UPDATE MGMT_PAF_JOBS_NG SET "
                    + "JOB_STATUS = :1, "
                    + "    EXEC_ID    = :2 WHERE STATE_GUID = :3");
            update.setInt(1, jobStatus);
            this.setRawParam(update, 2, jobExecID);
            this.setRawParam(update, 3, stateGUID);
            // The update count is not checked: an unknown state GUID changes no rows and is still
            // committed.
            update.executeUpdate();
            conn.commit();
        } catch (SQLException e) {
            conn.rollback();
            throw e;
        } catch (Exception e) {
            throw new DALException(e);
        } finally {
            try {
                if (update != null) {
                    update.close();
                }
            } catch (SQLException e) {
            }
        }
    }
}
