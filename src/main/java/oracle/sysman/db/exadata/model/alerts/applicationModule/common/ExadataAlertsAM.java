/*
 * Client-facing contract for the alerts application module: fetch the last violation before a time
 * period, or every violation inside it, for one alert type, object name and target guid.
 */
package oracle.sysman.db.exadata.model.alerts.applicationModule.common;

import java.util.List;

import oracle.jbo.ApplicationModule;
import oracle.sysman.db.exadata.model.alerts.pojo.ExadataViolation;

public interface ExadataAlertsAM extends ApplicationModule {

  ExadataViolation getLastAlertBeforeTimePeriod(int timePeriod, String alertType, String objectName,
                                                String targetGuid);

  List<ExadataViolation> getAlertsInTimePeriod(int timePeriod, String alertType, String objectName,
                                               String targetGuid);

}
