package oracle.sysman.db.dv.ui.pagemodel.dbopauth;

import java.util.List;

import oracle.sysman.db.dv.model.dbopauth.sgg.SGGAuthorizationListModel;
import oracle.sysman.db.dv.model.dbopauth.sgg.SGGAuthorizationModel;
import oracle.sysman.db.dv.ui.pagemodel.ComponentListBasePageModel;
import oracle.sysman.emSDK.model.util.EMObjectUtil;

/**
 * This class has logic to managed SGG Authorization Grantee list page .
 */
public class SGGAuthorizationListPageModel extends ComponentListBasePageModel
{
  private static final String SGG_AUTH_LIST_MODEL    = "viewScope.db_dv_sggAuth_list_model";

  /**
   * @return the Data Model
   */
  public SGGAuthorizationListModel getModel()
  {
    // Looks up the list model stored in view scope; the result is null when nothing has been
    // stored under that key yet.
    SGGAuthorizationListModel ssgAuthListModel = (SGGAuthorizationListModel) EMObjectUtil.getEMObject(SGG_AUTH_LIST_MODEL);
    return ssgAuthListModel;
  }

  /**
   * Get the SGG authorization list to be displayed.
   * @return list of SGG authorizations.
   */
  public List<SGGAuthorizationModel> getSGGAuthList()
  {
    SGGAuthorizationListModel ssgAuthListModel = getModel();
    // Throws NullPointerException when no list model is in view scope, since getModel is not
    // checked.
    List<SGGAuthorizationModel> sggAuthList = ssgAuthListModel.getSsgAuthorizationList();
    return sggAuthList;
  }

}
