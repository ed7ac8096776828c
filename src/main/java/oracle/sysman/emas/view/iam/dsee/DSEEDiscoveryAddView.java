/*
 * Backs the page that shows and saves what a discovery found. DSEEDiscoveryFindView.findTargets
 * puts a DSEEDeployment under "dseeTargets" and a return id under "returnId" in page flow scope,
 * and the methods here read them back from there. getEnterpriseTree shows the deployment as a
 * tree, getNoTargets counts its target instances, and saveTargets hands it to the add model. After
 * a save or a cancel, returnAction chooses where to go next.
 */
package oracle.sysman.emas.view.iam.dsee;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.sysman.emSDK.model.tgtctls.state.TargetData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.iam.dsee.DSEEDeployment;
import oracle.sysman.emas.model.iam.dsee.DSEEDiscoveryAddModel;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetTreeImpl;
import org.apache.myfaces.trinidad.model.TreeModel;

public class DSEEDiscoveryAddView {
  public static final String BEAN_NAME = "emas_view_iam_dsee_DSEEDiscoveryAddView";

  public DSEEDiscoveryAddView() {
  }

  public TreeModel getEnterpriseTree() {
    RequestContext af = RequestContext.getCurrentInstance();
    DSEEDeployment dseeDeployment = (DSEEDeployment) af.getPageFlowScope().get("dseeTargets");
    // The deployment is wrapped in a one-element list so it becomes the single root row, with its
    // children read from the members property.
    ArrayList<DSEEDeployment> list = new ArrayList<DSEEDeployment>();
    list.add(dseeDeployment);
    TreeModel enterpriseTreeModel = new ChildPropertyTreeModel(list, "members");

    RichTreeTable treeTable =
      (RichTreeTable)FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:tt_ent");
    if (list != null && !list.isEmpty() && treeTable != null) {
      RowKeySet currentDisclosedRowKeySet = treeTable.getDisclosedRowKeys();
      // All rows are disclosed only when none are open yet. The tree therefore first shows fully
      // expanded, and the user's later collapses are kept on redraw.
      if (currentDisclosedRowKeySet == null || currentDisclosedRowKeySet.isEmpty()) {
        RowKeySet disclosedRowKeySet = new RowKeySetTreeImpl();
        disclosedRowKeySet.setCollectionModel(enterpriseTreeModel);
        disclosedRowKeySet.addAll();
        treeTable.setDisclosedRowKeys(disclosedRowKeySet);
      }
    }
    return enterpriseTreeModel;
  }

  public String getNoTargets() {
    RequestContext af = RequestContext.getCurrentInstance();
    DSEEDeployment dseeDeployment = (DSEEDeployment) af.getPageFlowScope().get("dseeTargets");
    // Returns the count as text, for example "3" for three target instances.
    return dseeDeployment.getTargetInstances().size() + "";
  }

  public String saveTargets() {
    boolean exp = false;
    DSEEDiscoveryAddModel model =
      (DSEEDiscoveryAddModel)EMObjectUtil.getEMObject("viewScope.emas_model_iam_dsee_DSEEDiscoveryAddModel");
    try {
      RequestContext af = RequestContext.getCurrentInstance();
      DSEEDeployment dseeDeployment = (DSEEDeployment) af.getPageFlowScope().get("dseeTargets");
      model.addTargets(dseeDeployment);
    } catch (Exception e) {
      exp = true;
      Locale                locale         = AdfUtil.getClientLocale();
      ResourceBundle        resourceBundle = ResourceBundle.getBundle("oracle.sysman.emas.rsc.iam.dsee.DiscoveryMsg", locale);
      String                msg            = MessageFormat.format(resourceBundle.getString("DISCOVERY_SAVE_FAILED"), e.getMessage());
      
      FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, msg, msg); 
      FacesContext.getCurrentInstance().addMessage(null, message);
    } 
           
    if (exp) {
      return null;
    }

    // Runs only after a successful save, before navigating away.
    TargetData.setTargetDataStale();
    return returnAction();
  }

  public String cancelChanges() {
    return returnAction(); 
  }

  public String returnAction() {
    DSEEDiscoveryAddModel model =
      (DSEEDiscoveryAddModel)EMObjectUtil.getEMObject("viewScope.emas_model_iam_dsee_DSEEDiscoveryAddModel");
    
    RequestContext af = RequestContext.getCurrentInstance();
    // A return id stored by the find step takes priority over every other choice.
    String returnId = (String)af.getPageFlowScope().get("returnId");
    if (returnId != null) {
      return returnId;
    }
      
    // If the model has both a target name and a type, the method opens the target home page
    // through inter-page parameters, using that name and type oracle_dsee_ent. Otherwise it uses
    // the middleware home outcome.
    if (model.getTargetName() != null && model.getTargetType() != null) {
      InterPageMessageBean.getCurrentInstance().getParams().put("sdk_navi_param_activity_type",
                                                                "TARGET_HOME");
      InterPageMessageBean.getCurrentInstance().getParams().put("target", model.getTargetName());
      InterPageMessageBean.getCurrentInstance().getParams().put("type", "oracle_dsee_ent");
      return "navigateToLogicalActivity";
    }
    else {
      return "goto_as-fmwhome-fmwHome";
    }
  }
}
