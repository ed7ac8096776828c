/*
 * Criteria for fault queries, copied field by field into the locator FaultFilter by FaultModel;
 * the two constants are the sort-order values it compares against.
 */
package oracle.sysman.emai.model.sca.fault;

import java.util.Date;

public interface IFaultFilter
{
  public static final String FAULT_TIME_ASCENDING_ORDER = "ASCENDING";
  public static final String FAULT_TIME_DESCENDING_ORDER = "DESCENDING";
  void setId(String id);
  String getId();
  void setErrorMessage(String errorMessage);
  String getErrorMessage();
  void setFaultTimeFrom(Date faultTimeFrom);
  Date getFaultTimeFrom();
  void setFaultTimeTo(Date faultTimeTo);
  Date getFaultTimeTo();
  /**
   * A Boolean so that null can mean no preference; FaultModel filters only when it is TRUE.
   */
  void setRecoverable(Boolean recoverable);
  Boolean isRecoverable();
  FaultType getType();
  void setType(FaultType type);

}
