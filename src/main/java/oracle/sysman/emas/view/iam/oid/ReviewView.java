/*
 * Backs the review page with two values: the questions of the current questionnaire model, taken
 * through SATUtils, and a localized finish label from the OIDMsg bundle.
 */
package oracle.sysman.emas.view.iam.oid;

import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emas.model.iam.oid.SATQuestionsModel;
import oracle.sysman.emas.model.iam.oid.SATUtils;
import oracle.sysman.emas.rsc.iam.OIDMsg;

public class ReviewView {
  
  public ReviewView (){}
  
  public List getQuestions() {
    SATQuestionsModel satQuestionsModel = (SATQuestionsModel) EMObjectUtil.getEMObject(SATQuestionsModel.BEAN_NAME);
    return SATUtils.getQuestions(satQuestionsModel);
  }
  public String getFinishText(){

    /*
     * localize strings
     */
    ResourceBundle m_res;
    // The bundle is looked up again on each call, so the text follows whatever
    // SATUtils.getLocale() returns at that moment.
    m_res = ResourceBundle.getBundle(OIDMsg.class.getName(), SATUtils.getLocale());
    return m_res.getString("FINISH");

  }

}
