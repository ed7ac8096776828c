/*
 * Serves the realm list page: it fetches the shared realm list model from view scope and returns a
 * copy of its realms, with default realms dropped unless they are shown. Setting an "enabled" or
 * "disabled" filter turns default realms on, and reading the list clears such a filter on the
 * shared model.
 */
package oracle.sysman.db.dv.ui.pagemodel.realms;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.dv.model.realms.RealmListModel;
import oracle.sysman.db.dv.model.realms.RealmModel;
import oracle.sysman.db.dv.ui.pagemodel.ComponentListBasePageModel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.model.util.EMObjectUtil;

public class RealmListPageModel extends ComponentListBasePageModel
{
  public static String REALM_LIST_MODEL = "viewScope.db_dv_realm_list_model";
  private static final Log4jLogger s_log =
    Log4jLogger.getInstance(RealmListPageModel.class);
  private String filter = "";

  public RealmListPageModel()
  {
  }

  public void setShowDefaultRealms(boolean showDefaultRealms)
  {
    setShowDefaultComponents(showDefaultRealms);
  }

  public boolean isShowDefaultRealms()
  {
    return isShowDefaultComponents ();
  }

  public RealmListModel getModel()
  {
    RealmListModel realmListModel =
      (RealmListModel)EMObjectUtil.getEMObject(REALM_LIST_MODEL);
    return realmListModel;
  }
  
  public List<RealmModel> getRealmList()
  {
    RealmListModel realmListModel = getModel();
    // Copies the list so filtering below never changes the shared model's own list.
    List<RealmModel> realmList = new ArrayList<RealmModel>(realmListModel.getRealmList ());    
    // A shared filter of "enabled" or "disabled" is cleared to "" after each read.
    if ((realmListModel.getFilter () != null) && (realmListModel.getFilter ().equals("enabled") || realmListModel.getFilter ().equals("disabled")))
    {
       realmListModel.setFilter("");
    }
    if (!isShowDefaultRealms())
    {
      realmList = (List<RealmModel>) filterDefaultComponents((List) realmList);
    }
    return realmList;
  }
  
  public void setFilter(String filter)
  {
    // A null filter is stored as "", so getFilter never returns null.
    if (filter == null)
    {
      this.filter = "";
    }
    else
    {
      this.filter = filter;
      // Either of these filters makes getRealmList skip filterDefaultComponents.
      if (filter.equals("enabled") || filter.equals("disabled"))
      {
        setShowDefaultRealms(true);
      }
    }
  }
  
  public String getFilter()
  {
    return filter;
  }
}
