/*
 * Reads cell-service status metrics for the remote client interface by running named view object
 * queries. Each query method binds its where-clause parameters on the view object instance found
 * by name and then executes it, so the parameters must be set before executeQuery. Result rows are
 * copied into StatusMetricData objects.
 */
package oracle.sysman.db.exadata.model.metrics.applicationModule;

import java.util.ArrayList;
import java.util.List;

import oracle.jbo.Row;
import oracle.jbo.ViewObject;
import oracle.sysman.db.exadata.model.metrics.applicationModule.common.ExadataMetricsAM;
import oracle.sysman.db.exadata.model.metrics.pojo.StatusMetricData;
import oracle.sysman.db.exadata.model.metrics.view.CellSrvStatusOverPeriodVORowImpl;
import oracle.sysman.db.exadata.model.metrics.view.CellSrvStatusVORowImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class ExadataMetricsAMImpl extends EMApplicationModuleImpl implements ExadataMetricsAM {
    /**
     * Returns the view object instance that the status-history query below binds and executes.
     */
    public EMViewObjectImpl getCellSrvStatusOverPeriod() {
        return (EMViewObjectImpl)findViewObject("CellSrvStatusOverPeriod");
    }

    /**
     * Builds one StatusMetricData per row, with its first collection time and value, in the order
     * the query returns rows. No rows gives an empty list, never null.
     */
    public List<StatusMetricData> getCellSrvStatusOverPeriod(String cellName, String statusMetricName, int timePeriod) {
        final ViewObject vo = findViewObject("CellSrvStatusOverPeriod");
        vo.setNamedWhereClauseParam("TimePeriod", timePeriod);
        vo.setNamedWhereClauseParam("CellName", cellName);                
        vo.setNamedWhereClauseParam("StatusMetricName", statusMetricName); 
        vo.executeQuery();
        List<StatusMetricData> resultList = new ArrayList<StatusMetricData>();

        while (vo.hasNext()) {
            Row statusRow = vo.next();
            CellSrvStatusOverPeriodVORowImpl viewRow = (CellSrvStatusOverPeriodVORowImpl)statusRow;
            StatusMetricData statusRecord = new StatusMetricData();
            statusRecord.setFirstCollectionTime(viewRow.getFirstCollectionTime());
            statusRecord.setStatus(viewRow.getValue());
            resultList.add(statusRecord);
        
        }
        return resultList;
    }

    public EMViewObjectImpl getCellSrvStatus() {
        return (EMViewObjectImpl)findViewObject("CellSrvStatus");
    }

    /**
     * Sets only the status, not the collection time. The loop overwrites statusRecord on every
     * row, so with several rows the last row's value wins, and with no rows the result is null.
     */
    public StatusMetricData getCurentCellSrvStatus(String cellName, String statusMetricName) {
        final ViewObject vo = findViewObject("CellSrvStatus");
        vo.setNamedWhereClauseParam("CellName", cellName);                
        vo.setNamedWhereClauseParam("StatusMetricName", statusMetricName); 
        vo.executeQuery();
        StatusMetricData statusRecord = null;
        while (vo.hasNext()) {
            Row statusRow = vo.next();
            CellSrvStatusVORowImpl viewRow = (CellSrvStatusVORowImpl)statusRow;
            statusRecord = new StatusMetricData();
            statusRecord.setStatus(viewRow.getValue());
        }
        return statusRecord;
    }


}
