/*
 * Reads one row of MGMT_PAF_APPLICATIONS by application name and builds a ProcedureTypeImpl from
 * its description, URL, resource bundle and two Y/N flags. A missing row or any SQL error becomes
 * DALException, and getData turns its argument into the name with String.valueOf.
 */
package oracle.sysman.emdrep.jobs.procedure.dal;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emSDK.core.job.procedure.ProcedureType;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureTypeImpl;

public class GetProcedureType extends DataAccessObject
{

  /**
   * Table and column names assembled into the query below; the CONTENT0 column is read as the
   * runnable-from-PAF flag.
   */
  static final String MGMT_PAF_APP = "MGMT_PAF_APPLICATIONS";
  static final String NAME = "NAME";
  static final String DESC = "DESCRIPTION";
  static final String URL = "URL";
  static final String RSC_BNDL = "RESOURCE_BUNDLE";
  static final String APP_GUID = "APPLICATION_GUID";
  static final String REINTERVIEWABLE = "INTERVIEWABLE";
  static final String RUNNABLE_FROM_PAF = "CONTENT0";

  public ProcedureType getProcedureType(Connection conn, String applName)
      throws SQLException
  {
    String name = applName;
    String desc = null;
    String url = null;
    String rscBndlCls = null;
    boolean reinterviewable = false;
    boolean runnableFromPAF = true;
    PreparedStatement stmt = null;
    ResultSet set = null;
    try
    {
      stmt = conn.prepareStatement("SELECT " + DESC + ", " + URL + ", "
          + RSC_BNDL + ", " + REINTERVIEWABLE + ", " + RUNNABLE_FROM_PAF
          + " FROM " + MGMT_PAF_APP + " WHERE " + NAME + " = :1");
      stmt.setString(1, applName);
      set = stmt.executeQuery();

      // Only the first matching row is used.
      if (set.next())
      {
        desc = set.getString(1);
        url = set.getString(2);
        rscBndlCls = set.getString(3);
        String reinterviewableString = set.getString(4);
        // Interviewable is true only for "Y" after trimming, in any case; null gives false.
        reinterviewable = (null != reinterviewableString) && (reinterviewableString.trim().toUpperCase().equals("Y"));
        String runnableFromPAFString = set.getString(5);
        // Runnable defaults to true when the column is null; otherwise only "Y" after trim and
        // uppercasing counts, e.g. " n " gives false.
        runnableFromPAF = (null == runnableFromPAFString) || (runnableFromPAFString.trim().toUpperCase().equals("Y"));
      }
      else
      {
        throw new DALException("no data found");
      }
    }
    catch (SQLException e)
    {
      throw new DALException(e);
    }
    finally
    {
      closeResultSet(set);
      closeStatement(stmt);
    }

    return new ProcedureTypeImpl(name, desc, url, rscBndlCls, null, reinterviewable, runnableFromPAF);
  }

  @Override
  public Object getData(Connection conn, Object arg) throws SQLException
  {
    // String.valueOf turns a null argument into the text "null", which is then looked up as a
    // name.
    return getProcedureType(conn, String.valueOf(arg));
  }

}
