/*
 * Chooses which sizing question list the sizing page shows: the coarse-grained list when the
 * shared questionnaire model has it enabled, and the fine-grained list otherwise.
 */
package oracle.sysman.emas.view.iam.oid;

import java.util.List;

import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emas.model.iam.oid.SATQuestion;
import oracle.sysman.emas.model.iam.oid.SATQuestionsModel;

public class SATSizingView{
  

  public SATSizingView() {
    super();
  }
  
  
  public List<SATQuestion> getSizingQs(){
    SATQuestionsModel satQuestionsModel = (SATQuestionsModel) EMObjectUtil.getEMObject(SATQuestionsModel.BEAN_NAME);
   
    // The model is fetched from the EM object registry on each call, so the choice follows the
    // flag's current value.
    if((satQuestionsModel != null) &&(satQuestionsModel.getIsCGSizingEnabled())){
      return satQuestionsModel.getCoarseGrainedDSSizing();
      
    }else{
      return satQuestionsModel.getFineGrainedDSSizing();
    }
    
  }


}
