/*
 * Backs a read-only realm view step inside a train. It gives the localized header, and submit and
 * cancel do nothing beyond passing the realm model's target name and type to the next page through
 * the inter-page message bean.
 */
package oracle.sysman.db.dv.ui.trainbean.realms;

import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;

import oracle.sysman.db.dv.model.realms.RealmModel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Train bean for view realm view in LCM/clone trains
 */
public class ViewRealmTrainBean extends AbstractTrainViewBean
{
  private static final Log4jLogger  s_log = Log4jLogger.getInstance(ViewRealmTrainBean.class);

  public ViewRealmTrainBean()
  {
    super();
  }

  public Object getResult()
  {
    return null;
  }

  public String getProcessName()
  {
    ResourceBundle rscBundle = ResourceBundle.getBundle("oracle.sysman.db.dv.ui.DbDvUiMsg", NLSUtil.getClientLocale());
    return rscBundle.getString("REALM_VIEW_HEADER");
  }

  public void processCancel(ActionEvent actionEvent)
  {
    setTargetNameAndTypeInIpmBean();
  }

  public void processSubmit(ActionEvent actionEvent)
  {
    setTargetNameAndTypeInIpmBean();
  }

  /**
   * Initialize the task flow
   */
  public void initializeTaskFlow()
  {
  }

  /**
   * Sets the target and type in IPM Bean
   */
  private void setTargetNameAndTypeInIpmBean()
  {
    InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
    RealmModel realmModel = getModel();

    Map<String, String> params = ipmBean.getParams();
    // Replaces any "target" and "type" values already in the shared params map.
    params.put("target", realmModel.getTargetName());
    params.put("type", realmModel.getTargetType());
    s_log.debug("setting target and type in ipm Bean");
  }

  public RealmModel getModel()
  {
    // Resolved from pageFlowScope every time, and the realm bean must be present because it is
    // used right away below.
    RealmModel realmModel = (RealmModel) AdfUtil.evaluateExpression("#{pageFlowScope.db_dv_realm_view_model_1}", RealmModel.class);
    s_log.debug("getting realmModel in ViewRealmTrainBean - " +  realmModel);
    // The connection is fetched on every call, whatever the log level, since the message string is
    // built before debug runs.
    s_log.debug("connection is realmModel is - " + realmModel.getEMConnection(realmModel.getTargetName(), realmModel.getTargetType()));
    return realmModel;
  }
}
