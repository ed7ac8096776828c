/*
 * Lists Oracle ASM disk groups that are mounted or connected and have an allocation unit size of
 * at least 2097152. Each group becomes a DiskGroupEntityRow holding its name, its free space in GB
 * and, for the storage-location query only, its total space. Three getDiskGroups overloads return
 * all eligible groups, the eligible groups minus an exclusion list, or the groups of a named
 * storage location; isASMInstalled reuses the unfiltered overload. Each query method wraps
 * SQLException in DAOException and closes its statement and result set in finally, leaving the
 * connection open for the caller.
 */
package oracle.sysman.am.br.pojo.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.am.br.pojo.dao.entity.DiskGroupEntityRow;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class DiskGroupDAO
{

    /**
     * Free space is USABLE_FILE_MB divided by 1024, so a group with 5120 usable MB reports FREE_GB
     * 5; callers read the value back as a string.
     */
    private static final String SQL_LIST_DG  =

                                                   "SELECT NAME, (USABLE_FILE_MB / 1024) FREE_GB " +

                                                   "FROM SYS.V_$ASM_DISKGROUP " +

                                                   "WHERE ( STATE='MOUNTED' " +

                                                   "OR STATE='CONNECTED' ) " +

                                                   "AND ALLOCATION_UNIT_SIZE >=2097152";

    /**
     * The SQL ends inside an open NOT IN list, so it only runs after the caller appends one
     * placeholder per excluded name and a closing parenthesis.
     */
    private static final String SQL_LIST_DG_FILTER =

                                                   "SELECT NAME, (USABLE_FILE_MB / 1024) FREE_GB " +

                                                   "FROM SYS.V_$ASM_DISKGROUP " +

                                                   "WHERE ( STATE='MOUNTED' " +

                                                   "OR STATE='CONNECTED' ) " +

                                                   "AND ALLOCATION_UNIT_SIZE >=2097152 " +

                                                   "and NAME NOT IN ( ";

    /**
     * Splits the comma-separated DISK_GROUPS of the storage location bound to ? into one row per
     * entry, using regexp_substr with connect by level, and keeps the storage_dests rows whose
     * DEST matches an entry. Removing every '+' and '/' turns a DEST such as '+DATA/' into 'DATA',
     * both for the join with V$ASM_DISKGROUP and for NAME; SD_TOTAL is CURSIZE divided by 1024
     * cubed.
     */
    private static final String SQL_LIST_DG_SL = " select replace(replace(SD.DEST, '+', ''), '/','') NAME, " +
                                                 "(DG.USABLE_FILE_MB / 1024) FREE_GB,  SD.CURSIZE/(1024 * 1024 * 1024) SD_TOTAL from storage_dests SD, " +
                                                 "SYS.V_$ASM_DISKGROUP DG  " +
                                                 "        where SD.dest in ( with t as (" +
                                                 "select DISK_GROUPS as sls from ra_storage_location " +
                                                 "                       where name= ? )   " +
                                                 "                       select  regexp_substr(sls,'[^,]+', 1, level) trans from t " +
                                                 "                        connect by regexp_substr(sls, '[^,]+', 1, level) is not null)" +
                                                 "    AND DG.NAME = replace(replace(SD.DEST, '+', ''), '/','')";

    /**
     * A null connection fails fast with IllegalArgumentException; an empty list means no disk
     * group matched.
     */
    public static List<DiskGroupEntityRow> getDiskGroups(Connection connection) throws DAOException {
        if(connection == null) throw new IllegalArgumentException("Invalid connection: "+connection);
        PreparedStatement prepStat = null;
        ResultSet resultSet = null;
        List<DiskGroupEntityRow> diskGroups = new ArrayList<DiskGroupEntityRow>();
        try {
            prepStat = connection.prepareStatement(SQL_LIST_DG);
            resultSet = prepStat.executeQuery();
            while(resultSet.next()){
                String name = resultSet.getString("NAME");
                String freeSpace = resultSet.getString("FREE_GB");
                // Total space is null because this query does not compute it.
                diskGroups.add(new DiskGroupEntityRow(name, freeSpace,null));
            }
        } catch (SQLException e) {
            throw new DAOException(e);
        } finally {
            JDBCUtil.close(prepStat, resultSet);
        }
        return diskGroups;
    }

    /**
     * A null or empty usedDGs runs the unfiltered query, so the result matches the one-argument
     * overload.
     */
    public static List<DiskGroupEntityRow> getDiskGroups(Connection connection, List<String> usedDGs) throws DAOException {
        if(connection == null) throw new IllegalArgumentException("Invalid connection: "+connection+"  usedDGs: "+usedDGs);
        PreparedStatement prepStat = null;
        ResultSet resultSet = null;
        List<DiskGroupEntityRow> diskGroups = new ArrayList<DiskGroupEntityRow>();
        try {
            String sql = SQL_LIST_DG;
            if (usedDGs != null && usedDGs.size() > 0) {
                // One bind placeholder per excluded disk group
                StringBuffer bindBuffer = new StringBuffer();
                for (int i = 0; i < usedDGs.size() ; i++) {
                    if (i == 0){
                        bindBuffer.append("?");
                    }
                    else {
                        bindBuffer.append(",?");
                    }
                }
                String bindVars = bindBuffer.toString();
                // For three names the SQL ends in "NOT IN ( ?,?,?)", so the placeholder count
                // always equals the list size.
                sql = SQL_LIST_DG_FILTER + bindVars + ")";
            }
            prepStat = connection.prepareStatement(sql);
            // JDBC parameter indexes start at 1 and are bound in list order, matching the
            // placeholders built above.
            if (usedDGs != null && usedDGs.size() > 0) {
                int i = 1;
                for (String diskGroup : usedDGs) {
                    prepStat.setString(i++, diskGroup);
                }
            }
            resultSet = prepStat.executeQuery();

            while(resultSet.next()){
                String name = resultSet.getString("NAME");
                String freeSpace = resultSet.getString("FREE_GB");
                diskGroups.add(new DiskGroupEntityRow(name, freeSpace,null));
            }
        } catch (SQLException e) {
            throw new DAOException(e);
        } finally {
            JDBCUtil.close(prepStat, resultSet);
        }
        return diskGroups;
    }

    /**
     * True when the unfiltered query returns at least one row; a null connection surfaces as the
     * IllegalArgumentException from getDiskGroups.
     */
    public static boolean isASMInstalled(Connection connection) throws DAOException {
        boolean isASMInstalled = true;
        if (getDiskGroups(connection).size() == 0)
            isASMInstalled = false;
        return isASMInstalled;
    }

    /**
     * The name is trimmed before binding, so " SL1 " matches a storage location named SL1.
     */
    public static List<DiskGroupEntityRow> getDiskGroups(Connection connection, String slName) throws DAOException {
        if(connection == null || slName == null) throw new IllegalArgumentException("Invalid connection: "+connection+"SL Name: "+slName);
        PreparedStatement prepStat = null;
        ResultSet resultSet = null;
        List<DiskGroupEntityRow> diskGroups = new ArrayList<DiskGroupEntityRow>();
        try {
            prepStat = connection.prepareStatement(SQL_LIST_DG_SL);
            prepStat.setString(1, slName.trim());
            resultSet = prepStat.executeQuery();
            while(resultSet.next()){
                String name = resultSet.getString("NAME");
                String freeSpace = resultSet.getString("FREE_GB");
                String totalSpace = resultSet.getString("SD_TOTAL");
                diskGroups.add(new DiskGroupEntityRow(name, freeSpace,totalSpace));
            }
        } catch (SQLException e) {
            throw new DAOException(e);
        } finally {
            JDBCUtil.close(prepStat, resultSet);
        }
        return diskGroups;
    }


}
