/*
 * Provides a programmatic view object whose result set is a fresh ProgrammaticResultSetImpl built
 * on each request without reading the query parameters. Its accessors store and read the
 * pTargetType and selectedExpressions values as named where-clause parameters on the view object
 * itself.
 */
package oracle.sysman.core.event.rules.uimodel.view.targetAvail;

import oracle.sysman.core.event.common.uimodel.view.ProgrammaticResultSet;
import oracle.sysman.core.event.common.uimodel.view.ProgrammaticResultSetImpl;
import oracle.sysman.core.event.common.uimodel.view.ProgrammaticViewObject;

public class BaseAvailSelVOImpl extends ProgrammaticViewObject {
  private final String TARGET_TYPE = "TargetType";
  private final String AVAIL_STATE = "AVailState";
  private final String WAIT_FOR_RCA = "WaitForRCA";
  private final String IS_RCA_APPLICABLE = "IsRCAApplicable";
  private final String SELECTED  ="Selected";
  private final String IS_CA_APPLICABLE = "IsCAApplicable";
  private final String CA_SELECTION = "CASelection";
  private final String TYPE_HOST = "host";
  private final String TYPE_AGENT = "oracle_emd";
  private final String TYPE_SERVICE = "generic_service";
  private final String ISRCA = "ISRCA";
  private final String ISCA = "ISCA";
  private final String STATE_DOWN = "DOWN";

  public BaseAvailSelVOImpl() {
  }

  public void addRow()
  {
  }

  @Override
  public ProgrammaticResultSet getProgrammaticResultSet(Object[] params) {
    // A new instance per call means no rows carry over between executions.
    ProgrammaticResultSet prs = new ProgrammaticResultSetImpl();
    return prs;
  }



  public String getpTargetType() {
    // The cast assumes a String was stored under this name; any other type stored there fails with
    // ClassCastException.
    return (String)getNamedWhereClauseParam("pTargetType");
  }

  public void setpTargetType(String value) {
    setNamedWhereClauseParam("pTargetType", value);
  }

  /**
   * Kept untyped, so callers must cast whatever setselectedExpressions stored.
   */
  public Object getselectedExpressions() {
    return getNamedWhereClauseParam("selectedExpressions");
  }

  public void setselectedExpressions(Object value) {
    setNamedWhereClauseParam("selectedExpressions", value);
  }
}
