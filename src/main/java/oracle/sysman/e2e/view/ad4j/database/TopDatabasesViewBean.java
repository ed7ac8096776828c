/*
 * Backs the top databases region by reading the first selected table row to expose its database
 * name, host-port-SID value and custom flag. It also checks whether the name exists as a database
 * target. Only getDbName updates the custom flag, so getDbName must run before isCustomDatabase
 * reflects the current selection.
 */
package oracle.sysman.e2e.view.ad4j.database;

import java.util.Arrays;
import java.util.List;

import javax.faces.event.ActionEvent;

import oracle.sysman.e2e.model.ad4j.common.DbDAL;
import oracle.sysman.e2e.pagemodel.ad4j.database.DatabaseRow;
import oracle.sysman.e2e.view.ad4j.base.BaseRegionViewBean;
import oracle.sysman.e2e.view.ad4j.utils.UIUtil;

public class TopDatabasesViewBean extends BaseRegionViewBean {

    /**
     * Holds the last name read by getDbName; with no selection the earlier value is returned
     * again.
     */
    private String dbName = null;
    private boolean customDatabase;
    private static final String DB_TARGET_CNT_SQL =
        "select count(*) from mgmt_targets where target_name = ? and target_type='oracle_database'";

    public String getDbName() {
        // Only the first selected row counts when several are selected.
        List list = UIUtil.getSelectedTableRows(regionModelTable);
        if (null != list && list.size() > 0) {
            DatabaseRow dbRow = (DatabaseRow)list.get(0);
            dbName = dbRow.getDatabaseName();
            customDatabase = dbRow.isCustomDatabase();
            // Everything from the first hyphen on is cut, so "orcl-node1" becomes "orcl".
            if (dbName.contains("-"))
                dbName = dbName.substring(0, dbName.indexOf("-"));
        }
        return dbName;
    }

    @Override
    public void refreshComponent(ActionEvent actionEvent) {
        UIUtil.refreshComponents("dbTbl");
    }

    public boolean isCustomDatabase() {
        return customDatabase;
    }

    public boolean isDbTargetExist() {
        try {
            dbName = getDbName();
            if (dbName == null) {
                return false;
            }
            // Counts targets of type oracle_database with that name in the "adminDB" source,
            // binding the name as a parameter.
            List<Object[]> executeQuery = DbDAL.executeQuery("adminDB",
                                                             DB_TARGET_CNT_SQL,
                                                             Arrays.asList(new Object[] {
                                                                           dbName }));
            // The count is expected as a String in the first cell. Any failure, including an empty
            // result or a different type, falls into the catch and reports false.
            return (Integer.parseInt((String)executeQuery.get(0)[0]) > 0);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns null when nothing is selected, unlike getDbName, which keeps the earlier value.
     */
    public String getHostPortSid() {
        List list = UIUtil.getSelectedTableRows(regionModelTable);
        if (null != list && list.size() > 0) {
            DatabaseRow dbRow = (DatabaseRow)list.get(0);
            return dbRow.getHostPortSid();
        }
        return null;
    }

}
