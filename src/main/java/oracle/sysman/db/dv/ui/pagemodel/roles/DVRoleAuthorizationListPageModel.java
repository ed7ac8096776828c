/*
 * Gives the page the Database Vault role authorization list held in the view-scope model.
 * getDBPatchingAuthorizationList fetches the list model through getModel on each call and returns
 * its owner authorization list.
 */
package oracle.sysman.db.dv.ui.pagemodel.roles;

import java.util.List;

import oracle.sysman.db.dv.model.roles.DVRoleAuthorizationListModel;
import oracle.sysman.db.dv.model.roles.DVRoleAuthorizationModel;
import oracle.sysman.emSDK.model.util.EMObjectUtil;

public class DVRoleAuthorizationListPageModel
{
  /**
   * EMObject key for oracle.sysman.db.dv.model.roles.DVRoleAuthorizationListModel
   */
  private final static String DV_OWNER_AUTH_LIST_MODEL = "viewScope.db_dv_dvRoleAuth_list_model";

  public DVRoleAuthorizationListModel getModel()
  {
    // The lookup by view-scope key runs on every call with no caching, so the page sees whichever
    // list model is currently bound.
    DVRoleAuthorizationListModel dvOwnerAuthListModel = (DVRoleAuthorizationListModel) EMObjectUtil
        .getEMObject(DV_OWNER_AUTH_LIST_MODEL);
    return dvOwnerAuthListModel;
  }

  public List<DVRoleAuthorizationModel> getDBPatchingAuthorizationList()
  {
    DVRoleAuthorizationListModel dvOwnerAuthListModel = getModel();
    List<DVRoleAuthorizationModel> dvOwnerAuthList = dvOwnerAuthListModel.getDvOwnerAuthorizationList();
    return dvOwnerAuthList;

  }

}
