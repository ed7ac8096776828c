/*
 * Turns an execution ID string into a Raw value, binds it as the exec_id parameter of the
 * notification view object, and runs that object's query.
 */
package oracle.sysman.core.jobs.uimodel.results.region;

import java.sql.SQLException;

import oracle.jbo.ViewObject;
import oracle.jbo.domain.Raw;
import oracle.sysman.core.jobs.uimodel.utils.ModelUtils;
import oracle.sysman.emSDK.util.logging.Logger;

public class ExecNotificationModelBean {
  private Logger s_logger = Logger.getLogger(this.getClass().getName());

  public void initializeData(String executionID) {
    ViewObject vo = ModelUtils.getViewObject("execNotification1Iterator");
    Raw exec_id = null;
    try {
      exec_id = new Raw(executionID);
    } catch (SQLException e) {
      s_logger.severe("Error while cast taskflow inputParam " + executionID + " to Raw.", e);
    }
    // If the Raw conversion threw, exec_id is still null at this point, and the query runs with
    // that null binding.
    vo.setNamedWhereClauseParam("exec_id", exec_id);
    vo.executeQuery();
  }
}
