/*
 * Backs the top database events region by reading the first selected row to expose its database
 * name and event name. It also checks whether that database name exists as a database target. Both
 * getters store what they read in fields, so with no selection they return the last values seen.
 */
package oracle.sysman.e2e.view.ad4j.dbevent;

import java.util.Arrays;
import java.util.List;

import javax.faces.event.ActionEvent;

import oracle.sysman.e2e.model.ad4j.common.DbDAL;
import oracle.sysman.e2e.pagemodel.ad4j.dbevent.DBEventRow;
import oracle.sysman.e2e.view.ad4j.base.BaseRegionViewBean;
import oracle.sysman.e2e.view.ad4j.utils.UIUtil;

public class TopDBEventsViewBean extends BaseRegionViewBean {

    private String dbName = null;
    private String dbEvent = null;
    private boolean dbTargetExist;
    private static final String DB_TARGET_CNT_SQL =
        "select count(*) from mgmt_targets where target_name = ? and target_type='oracle_database'";

    @Override
    public void refreshComponent(ActionEvent actionEvent) {
        UIUtil.refreshComponents("devtTbl");
    }

    public String getDbName() {
        List list = UIUtil.getSelectedTableRows(regionModelTable);
        if (null != list && list.size() > 0) {
            DBEventRow deRow = (DBEventRow)list.get(0);
            dbName = deRow.getDbName();
            // Text from the first hyphen on is dropped, so "prod-db2" yields "prod".
            if (dbName.contains("-"))
                dbName = dbName.substring(0, dbName.indexOf("-"));
        }
        return dbName;
    }


    public boolean isDbTargetExist() {
        try {
            dbName = getDbName();
            if (dbName == null) {
                return false;
            }
            // Looks up the count of oracle_database targets with this name in the "adminDB"
            // source.
            List<Object[]> executeQuery = DbDAL.executeQuery("adminDB",
                                                             DB_TARGET_CNT_SQL,
                                                             Arrays.asList(new Object[] {
                                                                           dbName }));
            // Any failure reading the count, such as an empty result or a non-String cell, is
            // caught and gives false, the same as a zero count.
            return (Integer.parseInt((String)executeQuery.get(0)[0]) > 0);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The event name comes from the first selected row only.
     */
    public String getDbEvent() {
        List list = UIUtil.getSelectedTableRows(regionModelTable);
        if (null != list && list.size() > 0) {
            DBEventRow dbRow = (DBEventRow)list.get(0);
            dbEvent = dbRow.getDbeventName();
        }
        return dbEvent;
    }

}
