/*
 * Builds the breadcrumb's single parent-page link for a policy page and picks its target from
 * view-scope state. getParentPageTypes reads the "nonKeyAttrs" map from the ADF view scope to get
 * the launch origin, action and breadcrumb id. It also copies any "paramsToReturn" entries into
 * the view-scope "keyAttrs" map. A launch from "ssa-console-home" gives a link back to the
 * self-service portal, and any other origin gives a link to the policies home page.
 */
package oracle.sysman.core.ppc.ui.breadcrumb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.breadcrumb.EMBreadcrumbDataProvider;

public class PpcBreadcrumbDataProvider implements EMBreadcrumbDataProvider{
  public PpcBreadcrumbDataProvider() {
    super();
  }

  @Override
  public ArrayList<Map> getParentPageTypes(Map<String, Object> keyAttrsMap, EMContext emContext) {

      // The returned list always holds exactly one parameter map, built by one of the two branches
      // below.
      ArrayList<Map> parentPageType = new ArrayList<Map>();
      HashMap<String, Object> parameters = new HashMap<String, Object>();
      EMExecutionContext.getExecutionContext().getLocale();
      String launchedFrom = null;
      String goToAction   = null;
      String breadcrumbId = null;

      AdfFacesContext context = AdfFacesContext.getCurrentInstance();
      // All three nonKeyAttrs values stay null when the view scope or its "nonKeyAttrs" entry is
      // absent, which sends control to the default branch.
      Map vScope = context.getViewScope();
      if(vScope != null) {
            Map nonKeyAttrsMap = (Map)vScope.get("nonKeyAttrs");
            if(nonKeyAttrsMap != null) {
                launchedFrom = (String)nonKeyAttrsMap.get("launchedFrom");                    //extract launchedFrom
                goToAction   = (String)nonKeyAttrsMap.get("action");                          //extract action
                breadcrumbId = (String)nonKeyAttrsMap.get("breadcrumbId");                    //extract breadcrumbId
                Map paramsToReturn = (Map)nonKeyAttrsMap.get("paramsToReturn");
                // The return parameters are merged only when both "paramsToReturn" and the
                // view-scope "keyAttrs" map exist, and any key already present there is
                // overwritten.
                if(paramsToReturn != null) {
                    Map keyAttrsMap2 = (Map)vScope.get("keyAttrs");
                    if(keyAttrsMap2 != null) {
                        for(Iterator iter = paramsToReturn.keySet().iterator(); iter.hasNext();) {
                            String key = (String)iter.next();
                            keyAttrsMap2.put(key, paramsToReturn.get(key));
                        }
                    }
                }
            }
      }
       // Putting the literal first lets a null launchedFrom fall to the default branch without a
       // NullPointerException.
       if(    ("ssa-console-home").equals(launchedFrom)) {  //launched from SSA page
             parameters.put("target", emContext.getPageContext().getName());
             parameters.put("type", emContext.getPageContext().getType());
             // A custom return action is used only when both action and breadcrumbId were
             // supplied; if either is missing, the fixed portal action and page id are used.
             if(null != goToAction && null != breadcrumbId) {
                parameters.put("action", goToAction);
                parameters.put("pageId", breadcrumbId);
             } else {
                parameters.put("action", "goto_ssa-console-home");
                parameters.put("pageId", "ppc_ssa");
             }
            parameters.put("link_label", "Cloud Self Service Portal");
            // This writes into the caller's keyAttrsMap argument, not into the view-scope
            // "keyAttrs" map updated above.
            keyAttrsMap.put("disclosedTabName", "ssa-my-policies");
      } else {  //default case
           parameters.put("target", emContext.getPageContext().getName());
           parameters.put("type", emContext.getPageContext().getType());
           parameters.put("action", "goto_core-ppc-home");
           parameters.put("link_label", "Policies");
           parameters.put("pageId", "ppc_home");
      }
      parentPageType.add(parameters);
      return parentPageType;
  }

    @Override
    public void processLabelParameters(Map<String, Object> paramMap) {}
}
