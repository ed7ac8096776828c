/*
 * Runs two parameterized view object queries over Exadata violations and copies each result row
 * into a detached ExadataViolation. Both query methods bind the same four named where-clause
 * parameters (time period, alert type, object name, target guid), run executeQuery, and then read
 * key value, collection timestamp and violation level from the typed row.
 * getLastAlertBeforeTimePeriod reads at most one row, while getAlertsInTimePeriod reads every row
 * in query order.
 */
package oracle.sysman.db.exadata.model.alerts.applicationModule;

import java.util.ArrayList;
import java.util.List;

import oracle.jbo.Row;
import oracle.jbo.ViewObject;
import oracle.sysman.db.exadata.model.alerts.applicationModule.common.ExadataAlertsAM;
import oracle.sysman.db.exadata.model.alerts.pojo.ExadataViolation;
import oracle.sysman.db.exadata.model.alerts.view.ExadataViolationsInPeriodVoRowImpl;
import oracle.sysman.db.exadata.model.alerts.view.LastViolationBeforePeriodVORowImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class ExadataAlertsAMImpl extends EMApplicationModuleImpl
  implements ExadataAlertsAM {
  /**This is the default constructor (do not remove).
   */
  public ExadataAlertsAMImpl() {
  }

  /**
   * The query methods below look up the same view object instance by this name rather than through
   * this getter.
   */
  public EMViewObjectImpl getLastViolationBeforePeriod() {
    return (EMViewObjectImpl)findViewObject("LastViolationBeforePeriod");
  }

  public EMViewObjectImpl getExadataViolationsInPeriodVo1() {
    return (EMViewObjectImpl)findViewObject("ExadataViolationsInPeriodVo1");
  }

  @Override
  public ExadataViolation getLastAlertBeforeTimePeriod(int timePeriod,
                                             String alertType, String objectName,
                                             String targetGuid) {
    // All four parameters must be bound before executeQuery, since the query runs with whatever
    // values are set at that moment.
    ViewObject vo = findViewObject("LastViolationBeforePeriod");
    vo.setNamedWhereClauseParam("TimePeriod", timePeriod);
    vo.setNamedWhereClauseParam("AlertType", alertType);
    vo.setNamedWhereClauseParam("ObjectName", objectName);
    vo.setNamedWhereClauseParam("TargetGuid", targetGuid);
    vo.executeQuery();

    LastViolationBeforePeriodVORowImpl viewRow = null;
    // Only the first row is read, so the view object's ordering decides which violation counts as
    // the last one. With no rows the method returns null.
    if (vo.hasNext()) {
      Row curPhysicalDisk = vo.next();
      viewRow = (LastViolationBeforePeriodVORowImpl)curPhysicalDisk;
      ExadataViolation violationObj = new ExadataViolation();
      violationObj.setKeyValue(viewRow.getKeyValue());
      violationObj.setLoadTimestamp(viewRow.getCollectionTimestamp());
      // The BigDecimal level is unboxed to a primitive double, so a row with a null level would
      // throw a NullPointerException here.
      violationObj.setViolationLevel(viewRow.getViolationLevel().doubleValue());
      return violationObj;
    }
    return null;
    
  }

    @Override
    public List<ExadataViolation> getAlertsInTimePeriod(int timePeriod,
                                                   String alertType,
                                                   String objectName,
                                                   String targetGuid) {
      ViewObject vo = findViewObject("ExadataViolationsInPeriodVo1");
      vo.setNamedWhereClauseParam("TimePeriod", timePeriod);
      vo.setNamedWhereClauseParam("AlertType", alertType);
      vo.setNamedWhereClauseParam("ObjectName", objectName);
      vo.setNamedWhereClauseParam("TargetGuid", targetGuid);
      vo.executeQuery();

      // A query with no rows yields an empty list, never null.
      List<ExadataViolation> resultList = new ArrayList<ExadataViolation>();
      while (vo.hasNext()) {
        Row curViolation = vo.next();
        // The cast relies on this view object producing rows of this row class.
        ExadataViolationsInPeriodVoRowImpl viewRow = (ExadataViolationsInPeriodVoRowImpl)curViolation;
        ExadataViolation violationObj = new ExadataViolation();
        violationObj.setKeyValue(viewRow.getKeyValue());
        violationObj.setLoadTimestamp(viewRow.getCollectionTimestamp());
        violationObj.setViolationLevel(viewRow.getViolationLevel().doubleValue());

        resultList.add(violationObj);
      }
      return resultList;
    }
}
