/*
 * Supplies the redaction policy list page with policies that match the current search. It looks up
 * the shared DRPolicyListModel in view scope and builds a DRPolicyListSrchCriteria from the object
 * schema, object name and policy name values stored on that model. It returns the model's matches
 * in a new list.
 */
package oracle.sysman.db.datasecurity.ui.redaction;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.datasecurity.model.redaction.DRPolicyListModel;
import oracle.sysman.db.datasecurity.model.redaction.DRPolicyListSrchCriteria;
import oracle.sysman.db.datasecurity.model.redaction.DRPolicyModel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.util.EMObjectUtil;

public class DRPolicyListPageModel extends EMObject
{
  /**
   * View-scope key that getModel uses to find the list model. That model holds both the search
   * values and the policy query.
   */
  public static String DR_POLICIES_LIST_MODEL = "viewScope.db_datasec_drpolicies_list_model";
  private static final Log4jLogger s_log = Log4jLogger.getInstance(DRPolicyListPageModel.class);

  public DRPolicyListPageModel()
  {
  }

  /**
   * Get the DRPolicyListModel object instance from the view scope.
   */
  public DRPolicyListModel getModel()
  {
    DRPolicyListModel policiesListModel =  (DRPolicyListModel)EMObjectUtil.getEMObject(DR_POLICIES_LIST_MODEL);
    return policiesListModel;
  }

  public List<DRPolicyModel> getDRPoliciesList()
  {
    DRPolicyListModel policiesListModel = getModel();
    List<DRPolicyModel> policiesList = null;
    List<DRPolicyModel> pList = null;
    // Returns null when view scope holds no list model. When a model is present, the result is a
    // new list, which is empty if the model returns null.
    if ( policiesListModel != null )
    {
      String searchParamObjSchema = policiesListModel.getObjectSchemaSrchCriteria();
      String searchParamObjName = policiesListModel.getObjectNameSrchCriteria();
      String searchParamPolicyName = policiesListModel.getPolicyNameSrchCriteria();
      
      DRPolicyListSrchCriteria searchCriteria = new DRPolicyListSrchCriteria(searchParamObjSchema,searchParamObjName, searchParamPolicyName);
     
      policiesList = new ArrayList<>();
      if ((pList = policiesListModel.getDRPoliciesList(searchCriteria)) != null)
      {
        // The matches are copied into a fresh ArrayList, so callers never hold the list the model
        // returned.
        policiesList.addAll(pList);
      }
    }
    return policiesList;
  }
}
