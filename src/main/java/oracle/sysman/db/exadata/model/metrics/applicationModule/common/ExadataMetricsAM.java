/*
 * Declares the two exported status queries shared by the server implementation and its remote
 * client proxy, so both must keep identical signatures.
 */
package oracle.sysman.db.exadata.model.metrics.applicationModule.common;

import java.util.List;

import oracle.jbo.ApplicationModule;
import oracle.sysman.db.exadata.model.metrics.pojo.StatusMetricData;

public interface ExadataMetricsAM extends ApplicationModule {
    StatusMetricData getCurentCellSrvStatus(String cellName, String statusMetricName);

    List<StatusMetricData> getCellSrvStatusOverPeriod(String cellName, String statusMetricName, int timePeriod);

}
