package oracle.sysman.db.dv.ui.pagemodel.dbopauth.ilm;

import java.util.List;

import oracle.sysman.db.dv.model.dbopauth.ilm.ILMAuthListModel;
import oracle.sysman.db.dv.model.dbopauth.ilm.ILMAuthModel;
import oracle.sysman.emSDK.model.util.EMObjectUtil;

/**
 * This class has logic to managed list of ILM Authorization.
 */
public class ILMAuthListPageModel
{
  private static final String ILM_AUTHLIST_MODEL = "viewScope.db_dv_ILMAuth_list_model";

  /**
   * @return the Data Model
   */
  public ILMAuthListModel getModel()
  {
    // Null when no list model has been stored under this view-scope key.
    ILMAuthListModel iLMAuthListModel = (ILMAuthListModel) EMObjectUtil.getEMObject(ILM_AUTHLIST_MODEL);
    return iLMAuthListModel;
  }

  /**
   * Get the ILM authorization list to be displayed.
   * @return list of ILM authorizations.
   */
  public List<ILMAuthModel> getDataPumpAuthList()
  {
    ILMAuthListModel iLMAuthListModel = getModel();
    // Throws NullPointerException if the view-scope model is absent.
    List<ILMAuthModel> iLMAuthList = iLMAuthListModel.getILMAuthList();
    return iLMAuthList;
  }

}
