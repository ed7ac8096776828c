package oracle.sysman.e2e.view.ad4j.sql;

import java.util.Arrays;
import java.util.List;

import javax.faces.event.ActionEvent;

import oracle.sysman.e2e.model.ad4j.common.DbDAL;
import oracle.sysman.e2e.model.ad4j.util.JVMDConstants;
import oracle.sysman.e2e.pagemodel.ad4j.sql.SQLRow;
import oracle.sysman.e2e.view.ad4j.base.BaseRegionViewBean;
import oracle.sysman.e2e.view.ad4j.utils.UIUtil;

public class TopSQLsViewBean extends BaseRegionViewBean {

    private static final String DB_TARGET_CNT_SQL = "select count(*) from mgmt_targets where target_name = ? and target_type='oracle_database'";

    public void refreshComponent(ActionEvent actionEvent) {
        UIUtil.refreshComponents("topSql");
    }

    /**
     * Get the sqlId for the selected row
     *
     * @return the sqlId for the selected row
     */
    public String getSelectedSQLId() {
        // Only the first selected row is used. A non-SQLRow entry would throw ClassCastException.
        List list = UIUtil.getSelectedTableRows(regionModelTable);
        if (list != null && list.size() > 0) {
            SQLRow sqlRow = (SQLRow) list.get(0);
            return sqlRow.getSqlId();
        } else {
            return null;
        }
    }

    public String getDbName() {
        String dbName = null;
        List list = UIUtil.getSelectedTableRows(regionModelTable);
        if (list != null && list.size() > 0) {
            dbName = ((SQLRow) list.get(0)).getDbName();
            // Keeps only the text before the first '-', so "orcl-host1" becomes "orcl". A null DB
            // name on the row would throw here.
            if (dbName.contains("-")) {
                dbName = dbName.substring(0, dbName.indexOf("-"));
            }
        }
        return dbName;
    }

    /**
     * Check whether a database target exists for the selected row's DB name
     *
     * @return true if a matching oracle_database target exists
     */
    public boolean isDbTargetExist() {
        try {
            String dbName = getDbName();
            if (dbName == null)
                return false;

            // The count comes back as a String in the first column of the first row.
            List<Object[]> result = DbDAL.executeQuery("adminDB", DB_TARGET_CNT_SQL, Arrays.asList(new Object[] { dbName }));
            // Any failure, such as no rows, a non-numeric count or a query error, is swallowed by
            // the catch and reported as false.
            int dbTargetCount = Integer.parseInt((String)result.get(0)[0]);
            if (dbTargetCount > 0) {
                return true;
            }

            return false;
        }
        catch (Exception e) {
            return false;
        }
    }
    
    
    public String getHostPortSid() {
        List list = UIUtil.getSelectedTableRows(regionModelTable);
        if (list != null && list.size() > 0) {
            SQLRow sqlRow = (SQLRow) list.get(0);
            return sqlRow.getHostPortSid();
        } else {
            return null;
        }
    }
    
    
    /**
     * Get the JVMD custom sql type, which has a different UI treatment.
     *
     * @return true if the selected sqlId has the JVMD sqlId prefix
     */
    public boolean isJvmdCustomSql() {
        String sqlId = getSelectedSQLId();
        //if it is JVMD internal custome sql, return true
        if (sqlId == null || !sqlId.startsWith(JVMDConstants.JVMD_SQLID_PREFIX)) {
           return false;
        } else {
           return true;
        }
    }
}
