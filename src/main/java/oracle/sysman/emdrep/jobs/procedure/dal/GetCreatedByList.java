package oracle.sysman.emdrep.jobs.procedure.dal;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Return distinct job owners of all the procedures.
 */
public class GetCreatedByList extends DataAccessObject {

  /**
   * Return list of job owners for user created procedures and oracle packaged
   * procedures.
   */
  public List getCreatedByList(Connection conn) throws SQLException {
    return getCreatedByList(conn, true);
  }

  /**
   * Returns list of job owners for user created procedures and oracle packaged
   * procedures if includeOracleProcs is true. <br/>
   * If it is false then it returns only job owners for user created procedures.
   */
  public List getCreatedByList(Connection conn, boolean includeOracleProcs)
      throws SQLException {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    List createdBy = new ArrayList();

    try {
      // Category 5 owners of user procedures plus every job owner in MGMT_JOB; UNION also removes
      // duplicates between the two sets.
      String query = "select distinct(i.job_type_owner) "
          + "from em_paf_user_procedures p, mgmt_job_type_info i "
          + " where p.procedure_guid = i.job_type_id "
          + " and i.job_type_category = 5 "
          + "UNION "
          + "select distinct(job_owner) from MGMT_JOB";

      // Adds owners of category 4 procedures.
      if (includeOracleProcs) {
        query = query
            + " union "
            + " select distinct(i.job_type_owner) "
            + "from em_paf_procedures p, mgmt_job_type_info i "
            + " where p.procedure_guid = i.job_type_id "
            + " and i.job_type_category = 4";
      }

      stmt = conn.prepareStatement(query);

      rs = stmt.executeQuery();
      while (rs.next()) {
        createdBy.add(rs.getString(1));
      }
    } finally {
      // Result set is closed before the statement that produced it.
      closeResultSet(rs);
      closeStatement(stmt);
    }

    return createdBy;
  }

}
