/*
 * Backs the configuration name page. initializeData must run first to fetch the shared name page
 * model. After that, both action handlers only set values on that model, and they do nothing while
 * it is null.
 */
package oracle.sysman.db.provcommon.ui.view;

import javax.faces.event.ActionEvent;

import oracle.sysman.db.provcommon.ui.DbProvCommonUIConstants;
import oracle.sysman.db.provcommon.ui.pagemodel.DbProvProcConfigNamePageModel;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.emSDK.model.EMObject;

public class DbProvCommonProcConfigNameView extends EMObject {
    
  /**
   * Null until initializeData runs, so handlers called earlier have no effect.
   */
  private DbProvProcConfigNamePageModel pageModel=null;    

  public void initializeData() 
  {
     pageModel=(DbProvProcConfigNamePageModel)DbProvCommonUIUtil.getEMObject("db_provcommon_configname_pagemodel", 
                                                                             true);
     System.out.println("Config name initializeData(): "+pageModel);                                                         
  }
  
  public void handleChangeName(ActionEvent ae) 
  {
    System.out.println("Config name handleChangeName(): ");
    if(pageModel!=null)
    {
      System.out.println("Config name savevalue(): ");
      // Clears the model's disable flag for the instance name, so the name stays editable after
      // this action.
      pageModel.setDisableInstanceName(false);
    }
  }
  
  public void validateInstanceName(ActionEvent ae) 
  {
    if(pageModel!=null)
    {
      // No check of the name is made here; the method only records the return outcome and the SAVE
      // value on the model.
      pageModel.setReturnOutcome("return_from_configName");
      pageModel.setRetVal(DbProvCommonUIConstants.SAVE_ACTIONS.SAVE);
    }
  }

}
