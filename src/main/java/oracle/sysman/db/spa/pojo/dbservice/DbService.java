/*
 * Wraps three database calls in static methods that each take a Connection from the caller. Two
 * queries list SQL tuning sets and resource consumer groups by LIKE pattern and map each row into
 * a bean. An anonymous PL/SQL block builds a new tuning set from the regressed SQL of an analyzer
 * comparison. Each method binds parameters by position, runs the statement and closes it in a
 * finally block, so the caller keeps the connection.
 */
package oracle.sysman.db.spa.pojo.dbservice;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.util.logging.log4j.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class DbService
{
    private final static Log4jLogger s_log =
        Log4jLogger.getInstance(DbService.class);

    /**
     * Each bind passes through NVL, so a null pattern becomes '%' and matches any non-null value;
     * for example, a null owner with name 'MY%' lists every owner's sets whose name starts with
     * MY.
     */
    private final static String LOAD_STS =
            "select id, owner, name " +
            "  from dba_sqlset where owner like NVL(?, '%') " +
            "  and name like NVL(?, '%')";

     /**
      * The same NVL rule applies here, so a null pattern lists all consumer groups.
      */
     private final static String LOAD_CONSUMER_GROUPS =
          "select consumer_group " +
          "  from dba_rsrc_consumer_groups where consumer_group like NVL(?, '%')";

     // Bound values are quote-escaped before being embedded in the dynamic filter text
     private final static String CREATE_STS_FOR_REGRESSED_SQL =
      "DECLARE \n" +
      " spaOwner VARCHAR2(30) := ?; \n" +
      " spaName  VARCHAR2(30) := ?; \n" +
      " spaComparisonName VARCHAR2(30) := ?; \n" +
      " stsName VARCHAR2(30) := ?; \n" +
      " origStsName VARCHAR2(30) := ?; \n" +
      " stsDesc dba_sqlset.description%TYPE := ?; \n" +
      " stsOwner VARCHAR2(30) := ?; \n" +
      " filter  VARCHAR2(1000); \n" +
      " stsCur dbms_sqltune.sqlset_cursor; \n" +
      "BEGIN \n" +
      " dbms_sqltune.create_sqlset(stsName, stsDesc, stsOwner); " +
      "filter :=" +
      "' SQL_ID IN (select attr1 sql_id from dba_advisor_objects o \n" +
      "                      where o.owner = ''' || REPLACE(spaOwner, '''', '''''') || ''' \n" +
      "                        and o.task_name = ''' || REPLACE(spaName, '''', '''''') || ''' \n" +
      "                        and o.execution_name = ''' || REPLACE(spaComparisonName, '''', '''''') || ''' \n" +
      "                        and o.type = ''SQL'' \n" +
      "                        and bitand(o.attr7, 2) = 2)';\n" +
      "  open stsCur for select value(p) from table( \n" +
      "       dbms_sqltune.select_sqlset(sqlset_owner => stsOwner, sqlset_name=>origStsName, " +
      "                 basic_filter=>filter)) p; \n" +
      "  dbms_sqltune.load_sqlset(sqlset_owner => stsOwner, sqlset_name=>stsName, " +
      "                         populate_cursor=>stsCur); \n" +
      "END;\n";


    /**
     * Creates stsName under stsOwner, then loads into it only those statements of origStsName,
     * also read under stsOwner, whose SQL_ID appears among the advisor objects of the given task
     * and execution with type SQL and bit value 2 set in attr7. The names are assigned to
     * VARCHAR2(30) variables before BEGIN, so a longer value fails before any set is created and
     * surfaces as SQLException.
     */
    public static void createStsForRegressedSQLs(Connection dbConn, String stsOwner, String stsName, String origStsName, String stsDesc,
                                                 String spaOwner, String spaName, String spaComparisonName) throws SQLException  {

        s_log.debug("Enter createStsForRegressedSQL: " + "stsName=" + stsName + " origStsName=" + origStsName +
                                                                 " spaOwner=" + spaOwner + " spaName=" + spaName +
                                                                 " spaComparisonName=" + spaComparisonName);
        CallableStatement stmt = null;

        try {

            stmt = dbConn.prepareCall(CREATE_STS_FOR_REGRESSED_SQL);

            // These positions follow the order of the placeholders in the DECLARE section, not the
            // Java parameter order, which is why stsOwner is bound seventh.
            stmt.setString(1, spaOwner);
            stmt.setString(2, spaName);
            stmt.setString(3, spaComparisonName);
            stmt.setString(4, stsName);
            stmt.setString(5, origStsName);
            stmt.setString(6, stsDesc);
            stmt.setString(7, stsOwner);

            stmt.execute();
            // The commit runs on the caller's connection, so any earlier uncommitted work on
            // dbConn is committed too. If execute throws, the commit is skipped and the statement
            // is still handed to close.
            dbConn.commit();

        }  finally {
            JDBCUtil.close(stmt);
        }

        s_log.debug("Exit createStsForRegressedSQL");

    }

    public static List<ConsumerGroupBean > getConsumerGroups (Connection dbConn,
                                                              String namePattern)
                                                             throws SQLException  {

        s_log.debug("Enter getConsumerGroups: " + "namePattern=" + namePattern);

        List<ConsumerGroupBean> groups = new ArrayList<ConsumerGroupBean>();
        ResultSet rs = null;
        PreparedStatement stmt = null;

        try {
            // Execute a query
            stmt = dbConn.prepareStatement(LOAD_CONSUMER_GROUPS);

            stmt.setString(1, namePattern);

            rs = stmt.executeQuery();

            // Only the name column is read, giving one bean per row in the order the database
            // returns them; no rows gives an empty list.
            while (rs.next()) {
                ConsumerGroupBean cg = new ConsumerGroupBean();
                cg.setName(rs.getString(1));
                groups.add(cg);

            }
        } finally {
            JDBCUtil.close(stmt, rs);
        }

        // This guard skips walking the list and building strings when debug output is off.
        if (s_log.isDebugEnabled()) {

            s_log.debug("Consumer group list:");

            for (ConsumerGroupBean o : groups) {
                s_log.debug("Name=" + o.getName());
            }
        }

        s_log.debug("Exit getConsumerGroups");

        return groups;

    }



    public static List<StsDataBean > getStsInfo (Connection dbConn,
                                                 String ownerPattern,
                                                 String namePattern)
                                                 throws SQLException  {

        s_log.debug("Enter getStsInfo: " + "ownerPattern=" + ownerPattern + " namePattern" + namePattern);

        List<StsDataBean> stses = new ArrayList<StsDataBean>();
        ResultSet rs = null;
        PreparedStatement stmt = null;

        try {
            // Execute a query
            stmt = dbConn.prepareStatement(LOAD_STS);

            stmt.setString(1, ownerPattern);
            stmt.setString(2, namePattern);

            rs = stmt.executeQuery();

            while (rs.next()) {
                StsDataBean sts = new StsDataBean();
                // Columns are read by position to match id, owner and name in LOAD_STS, so
                // reordering that select list would break this mapping.
                sts.setId(rs.getInt(1));
                sts.setOwner(rs.getString(2));
                sts.setName(rs.getString(3));

                stses.add(sts);

            }
        } finally {
            JDBCUtil.close(stmt, rs);
        }

        if (s_log.isDebugEnabled()) {

            s_log.debug("STS lists:");

            for (StsDataBean o : stses) {
                s_log.debug("owner=" + o.getOwner() + " name=" + o.getName());
            }
        }

        s_log.debug("Exit getStsInfo");

        // The list is always a new one and is empty when nothing matches, so callers never receive
        // null.
        return stses;

    }

}
