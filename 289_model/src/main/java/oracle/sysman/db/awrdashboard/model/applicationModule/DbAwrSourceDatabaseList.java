/*
 * Loads the source databases held in the central AWR repository, but only when central AWR is
 * configured. initializeData, which reset also calls, builds the source-database query and orders
 * it newest snapshot first. For a user who is not a super administrator it adds a predicate and
 * extra bind values. It keeps only rows whose name and type pair is a licensed target, and turns
 * each kept row into a DbAwrSourceDatabase. Any exception is logged, and the rows added before it
 * stay in the list.
 */
package oracle.sysman.db.awrdashboard.model.applicationModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import oracle.sysman.assistants.common.dbutil.jdbc.JDBCUtil;
import oracle.sysman.db.awrdashboard.pojo.util.CAWUtils;
import oracle.sysman.db.awrdashboard.utils.AWRErrMsgID;
import oracle.sysman.db.awrdashboard.utils.DbAwrSQLList;
import oracle.sysman.db.awrdashboard.utils.DbAwrUtils;
import oracle.sysman.dbTarget.db.cawr.util.CAWRUtils;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

public class DbAwrSourceDatabaseList extends EMObject
{
  ArrayList<DbAwrSourceDatabase> sourceDBList = null;
  private static final Logger s_log = Logger.getLogger(DbAwrSourceDatabaseList.class);
  Locale m_locale = EMExecutionContext.getExecutionContext().getLocale();

  public DbAwrSourceDatabaseList()
  {
    // When central AWR is not configured the list stays null, so getSourceDBList returns null, not
    // an empty list.
    if (!CAWRUtils.isCentralAWRConfigured())
    {
      return;
    }

    initializeData();
  }

  public void setSourceDBList(ArrayList<DbAwrSourceDatabase> sourceDBList)
  {
    this.sourceDBList = sourceDBList;
  }

  public ArrayList<DbAwrSourceDatabase> getSourceDBList()
  {
    return sourceDBList;
  }

  public void initializeData()
  {
    ArrayList rows = null;
    // A fresh list replaces the old one before querying, so reset drops earlier rows even if the
    // new query fails.
    sourceDBList = new ArrayList();
    EMConnection conn = null;
    try
    {
      conn = DbAwrUtils.startAwrTransaction();
      boolean isSuper = CAWRUtils.isEMSuperAdmin();
      String query = DbAwrUtils.getSrcDbListSql(conn);
      // The predicate is only added for non-super users, which is why that branch below binds two
      // more values, the EM user twice, after the EM id.
      query = query + (isSuper?"":DbAwrSQLList.predicate);
      // The ordering is appended after any predicate so that it ends the statement.
      query += " order by src.newest_snap_time desc";
      if(!isSuper) {
    	  rows = DbAwrUtils.executeQuery(conn, query, new Object[] { CAWUtils.getEmId(), EMSecurityContext.getSecurityContext().getEMUser(), EMSecurityContext.getSecurityContext().getEMUser()}, 17);  
      }
      else {
    	  rows = DbAwrUtils.executeQuery(conn, query, new Object[] { CAWUtils.getEmId()}, 17);
      }
      
      HashMap<JobTarget, String> licensedTargets = CAWRUtils.getLicensedTargetHash();
      for (int count = 0; ((rows != null) && (count < rows.size())); count++)
      {
        String[] row = (String[])rows.get(count);
        // Columns 0 and 1 form the licensed-target key and also become the source name and type
        // below.
        if (licensedTargets.containsKey(new JobTarget(row[0], row[1]))) {
          // Columns map out of order, for example row[13] is the setup status and row[14] the
          // deleted flag; a non-numeric row[7] or row[13] throws, stopping the loop and skipping
          // the later rows.
          sourceDBList.add(new DbAwrSourceDatabase(Integer.parseInt(row[7]), row[3], row[0], row[1], row[2], row[8], row[6], row[14], row[4], 
            row[5], row[9], row[10], row[11], row[12], row[13], row[15], row[16]));
        }

      }

    }
    catch (Exception e)
    {
      s_log.severe(AWRErrMsgID.EMDB703, null, e);
    }
    finally
    {
      // The connection is closed in finally whether or not the query or row parsing failed.
      JDBCUtil.close(conn);
    }
    return;
  }

  /**
   * reset reloads without checking whether central AWR is configured, unlike the constructor.
   */
  public void reset()
  {
    initializeData();
  }

}
