/*
 * Client-side proxy for the same metric methods. Each call is forwarded by name to the server-side
 * implementation, and its result is cast back to the interface's return type.
 */
package oracle.sysman.db.exadata.model.metrics.applicationModule.client;

import java.util.List;

import oracle.jbo.client.remote.ApplicationModuleImpl;
import oracle.sysman.db.exadata.model.metrics.applicationModule.common.ExadataMetricsAM;
import oracle.sysman.db.exadata.model.metrics.pojo.StatusMetricData;

public class ExadataMetricsAMClient extends ApplicationModuleImpl implements ExadataMetricsAM {
    /**
     * This is the default constructor.
     */
    public ExadataMetricsAMClient() {
    }

    public List getCellSrvStatusOverPeriod(String cellName, String statusMetricName, int timePeriod) {
        Object _ret;
        // The type-name array must match the exported method's parameter list exactly. The int
        // timePeriod travels as an Integer, while "int" names the primitive parameter type. The
        // list comes back untyped and holds StatusMetricData items.
        _ret = 
                riInvokeExportedMethod(this, "getCellSrvStatusOverPeriod", new String[] { "java.lang.String", "java.lang.String"
                                                                                         , "int" }, new Object[] { cellName
                                                                                                                   , statusMetricName
                                                                                                                   , new Integer(timePeriod)
                                                                                                                   });
        return (List)_ret;
    }

    public StatusMetricData getCurentCellSrvStatus(String cellName, String statusMetricName) {
        Object _ret;
        // Returns null when the server finds no status row, so callers must check for it.
        _ret = 
                riInvokeExportedMethod(this, "getCurentCellSrvStatus", new String[] { "java.lang.String","java.lang.String"}, 
                new Object[] { cellName, statusMetricName });
        return (StatusMetricData) _ret;
    }

}
