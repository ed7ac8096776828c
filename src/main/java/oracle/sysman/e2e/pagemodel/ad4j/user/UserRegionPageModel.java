/*
 * Turns raw per-user result rows into UserRow objects for a top-users region and exports that
 * region as CSV. The base class supplies the data sources. createRegionDataSource and
 * createCompareRegionDataSource wrap the current and compare-with sources in UserData, and
 * toRegionModelRowList maps each returned Object[] by fixed column position. While mapping, the
 * user names are also handed to the base class as search field values under the filter name
 * "User". The CSV export reads the region row list the base class already holds: plain UserRow
 * objects in normal mode, or MergedRow pairs in compare mode.
 */
package oracle.sysman.e2e.pagemodel.ad4j.user;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.faces.context.FacesContext;

import oracle.sysman.e2e.ad4j.view.workbench.WorkbenchTableToWorksheet;
import oracle.sysman.e2e.model.ad4j.base.Base;
import oracle.sysman.e2e.model.ad4j.user.UserData;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;
import oracle.sysman.e2e.pagemodel.ad4j.base.BaseRegionPageModel;
import oracle.sysman.e2e.pagemodel.ad4j.base.MergedRow;

public class UserRegionPageModel extends BaseRegionPageModel {
    public static final String BEAN_NAME = "emas_jvmd_topUsersBean";
    private static final Ad4jLogger logger = Ad4jLogger.getInstance(UserRegionPageModel.class);


    /*
     * (non-Javadoc)
     * @see
     * oracle.sysman.e2e.pagemodel.ad4j.base.BaseRegionPageModel#createRegionDataSource
     * ()
     */
    @Override
    protected Base createRegionDataSource() {
        return new UserData(getDataSource());
    }

    @Override
    protected Base createCompareRegionDataSource() {
        // Built from the compare-with source, this supplies the baseline side when compare mode is
        // on.
        return new UserData(getCompareWithDataSource());
    }

    /*
     * (non-Javadoc)
     * @see
     * oracle.sysman.e2e.pagemodel.ad4j.base.BaseRegionPageModel#toRegionModelRowList
     * (java.util.List, oracle.sysman.e2e.model.ad4j.base.Base)
     */
    @Override
    protected List<UserRow> toRegionModelRowList(List<Object[]> rawResultList,
                                                 Base data) {
        List<String> search_field_UserName = new ArrayList<String>();
        List<UserRow> userList = new ArrayList<UserRow>();
        // Columns are read by position: name, a sample count, then seven time columns. The order
        // must match the column order of the rows UserData returns, or values land in the wrong
        // setters.
        if (rawResultList != null && !rawResultList.isEmpty()) {
            for (Object obj[] : rawResultList) {
                int col = 0;
                UserRow newRow = new UserRow();
                // A null name column becomes "null", which setUserName drops, so that row keeps a
                // null name and a null is added to the search values.
                newRow.setUserName(String.valueOf(obj[col++]));
                // The second column is parsed as a long from its string form, so "120" becomes 120
                // samples before conversion. A null there yields "null" and throws
                // NumberFormatException.
                newRow.setJvmTime(toJvmTimeFromSampleCount(Long.parseLong(String.valueOf(obj[col++]))));
                newRow.setDbWaitTime(getJVMTime(obj[col++]));
                newRow.setIoWaitTime(getJVMTime(obj[col++]));
                newRow.setLockTime(getJVMTime(obj[col++]));
                newRow.setNetworkWaitTime(getJVMTime(obj[col++]));
                newRow.setRmiWaitTime(getJVMTime(obj[col++]));
                newRow.setRunnableTime(getJVMTime(obj[col++]));
                newRow.setOtherTime(getJVMTime(obj[col++]));
                userList.add(newRow);
                search_field_UserName.add(newRow.getUserName());
            }
        }
        // Runs even when no rows came back, so an empty list is passed in that case.
        setSearchFieldValues(search_field_UserName);
        logger.log(Ad4jLogger.LOG_LEVEL_AD4J.TRACE, userList.size() +
                   " rows created in user toRegionModelRowList.");
        return userList;
    }

    @Override
    protected String getSearchFilterName() {
        return "User";
    }

    /**
     * Column headers for normal mode; each exported row has exactly this many cells, in this
     * order.
     */
    private final String[] HEADER_TEXT = { "User", "Thread State",
                                           "JVM Time(Sec)" };
    /**
     * Compare-mode headers pair each measure with its current and baseline value; the arrays built
     * below are sized from this length.
     */
    private final String[] HEADER_TEXT_COMPARE_MODE = { "User",
                                                        "Thread State Current",
                                                        "Thread State Baseline",
                                                        "JVM Time(Sec) Current",
                                                        "JVM Time(Sec) Baseline" };

    public void topUsersExportToCsv(FacesContext context,
                                    OutputStream fileStream) {

        // Raw List whose elements are UserRow in normal mode and MergedRow in compare mode. The
        // casts below depend on the mode flag agreeing with what the list holds.
        List lstOfUsers = getRegionModelRowList();
        List<String[]> lstRowWorksheet = new ArrayList<String[]>();
        boolean isCompareMode = isCompareModeEnabled();

        for (Object objReq : lstOfUsers) {
            String[] strRow = null;
            int col = 0;
            if (!isCompareMode) {
                UserRow req = (UserRow)objReq;
                strRow = new String[HEADER_TEXT.length];

                strRow[col++] = req.getUserName();
                strRow[col++] = this.getThreadState(req);
                strRow[col++] = valueOf(req.getJvmTime());

            } else {
                MergedRow req = (MergedRow)objReq;
                strRow = new String[HEADER_TEXT_COMPARE_MODE.length];

                // The name comes from the current side only; the baseline row is used just for its
                // thread state and JVM time.
                strRow[col++] = ((UserRow)req.getCurrent()).getUserName();
                strRow[col++] = this.getThreadState((UserRow)req.getCurrent());
                strRow[col++] = this.getThreadState((UserRow)req.getBase());
                strRow[col++] =
                        valueOf(((UserRow)req.getCurrent()).getJvmTime());
                strRow[col++] =
                        valueOf(((UserRow)req.getBase()).getJvmTime());

            }

            lstRowWorksheet.add(strRow);
        }

        WorkbenchTableToWorksheet worksheet =
            new WorkbenchTableToWorksheet();
        // Header choice uses the same mode flag as the row building, so header and cell counts
        // match.
        worksheet.processExportToCsv(context, fileStream, lstRowWorksheet  , isCompareMode? HEADER_TEXT_COMPARE_MODE: HEADER_TEXT );
    }

}
