package oracle.sysman.emas.view.iam.dashboard;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.uifwk.view.region.RegionUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;
import oracle.sysman.emas.model.iam.dashboard.ComponentInfo;
import oracle.sysman.emas.model.iam.dashboard.ComponentMemberSummaryModel;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetTreeImpl;
import org.apache.myfaces.trinidad.model.TreeModel;

/**
* This class is a View part of MVC pattern for Component Members region.
*/
    
public class ComponentMemberSummaryView
{

    /**
    * The EL to reference the bean.
    */
    public static final String BEAN_NAME = "pageFlowScope." + "emas_view_iam_dashboard_ComponentMemberSummaryView";
    /**
     * Bound from the page; stays null until the component binding is set, in which case disclosure
     * is skipped.
     */
    private RichTreeTable m_componentsSummaryRichTreeTable; 
    private static final Logger s_log= Logger.getLogger(ComponentMemberSummaryView.class);
    private String m_targetType;

    /**
    * Tasks before rendering the region. Call with no argument if default title is used and with customized title if it is needed.
    */

    public String regionPreTask() {
        // set default region title
        ResourceBundle iamrb =
            ProxyUtil.getBundle("oracle.sysman.emas.rsc.iam.IAMMsg", EMExecutionContext.getExecutionContext().getLocale());
        RegionUtil.setRegionTitle(iamrb.getString("COMP_SUMMARY"));
        // kick off model update task
        return "init_componentMemberSummaryModel";
    }

    /**
    * Tasks before rendering the region. Call with no argument if default title is used and with customized title if it is needed.
    */

    public String regionPreTask(HashMap<String,Boolean> idmTargetDiscovery, Object customeTitle) {
        //If the IDM target is not configured for the system, Don't try to load that tree model
       if (idmTargetDiscovery == null || idmTargetDiscovery.isEmpty())
            return "not_configured";
       // set default region title
       ResourceBundle rb = 
               ProxyUtil.getBundle("oracle.sysman.emas.rsc.iam.IAMMsg", EMExecutionContext.getExecutionContext().getLocale());
       // The default key here is SUMMARY, unlike COMP_SUMMARY in the no-argument overload.
       String regionTitle= rb.getString("SUMMARY");
       if(customeTitle!=null && !customeTitle.toString().trim().equals("")){
       // a custom title is either "bundleName-titleId" or the title text itself
       String[] titleInfo=customeTitle.toString().split("-");
       String bundleName=titleInfo[0];
       String titleId=titleInfo.length > 1 ? titleInfo[1] : null;
       if(bundleName==null || bundleName.toString().equals("") ||
       titleId==null || titleId.toString().equals("")) 
           regionTitle=customeTitle.toString();
       else{
           try {
               rb=ProxyUtil.getBundle(bundleName,
                              EMExecutionContext.getExecutionContext().getLocale());                          
               regionTitle = rb.getString(titleId);
           } catch (MissingResourceException e) {
               regionTitle=customeTitle.toString();
           }
       }
        }
        RegionUtil.setRegionTitle(regionTitle);
        // kick off model update task
        return "init_componentMemberSummaryModel"; 
    
  }

    /**
     * Returns the latest Tree Model.
     * If no rows are disclosed yet, all rows of the new model are disclosed.
     * @return A new and updated TreeModel 
     */
 
    public TreeModel getComponentMemberSummaryTreeModel(){
          
         Map pageFlowScope = 
             RequestContext.getCurrentInstance().getPageFlowScope();
         ComponentMemberSummaryModel model = 
             (ComponentMemberSummaryModel)pageFlowScope.get("emas_model_iam_dashboard_ComponentMemberSummaryModel");
         List<ComponentInfo> componentList = model.getComponentMemberSummaryList();
         // Children are read from each item's "members" property. A new model is built on every
         // call, so row keys reflect the latest list.
         TreeModel treeModel = new ChildPropertyTreeModel(componentList, "members");
         RichTreeTable treeTable= getComponentMemberSummaryRichTreeTable(); 
          if(componentList !=null && !componentList.isEmpty() && treeTable !=null){
               RowKeySet currentDisclosedRowKeySet = treeTable.getDisclosedRowKeys();
                       // Auto-expanding happens only while nothing is disclosed, so nodes the user
                       // collapses stay collapsed on later refreshes unless all of them are
                       // collapsed.
                       if (currentDisclosedRowKeySet == null || currentDisclosedRowKeySet.isEmpty()) {
                               RowKeySet disclosedRowKeySet = new RowKeySetTreeImpl();
                                       // The key set must be bound to the tree model before
                                       // addAll, so that addAll can enumerate every node.
                                       disclosedRowKeySet.setCollectionModel(treeModel);
                                       disclosedRowKeySet.addAll();
                                     //Disclose all nodes.
                                        treeTable.setDisclosedRowKeys(disclosedRowKeySet);
                          }
             } 
            return treeModel; 
      }

    public void setComponentMemberSummaryRichTreeTable(RichTreeTable m_componentsSummaryRichTreeTable) {
        this.m_componentsSummaryRichTreeTable = m_componentsSummaryRichTreeTable;
    }

    public RichTreeTable getComponentMemberSummaryRichTreeTable() {
        return m_componentsSummaryRichTreeTable;
    }
    
    
     
       public void setTargetType(String m_targetType) {
        this.m_targetType = m_targetType;
    }

    public String getTargetType() {
        return m_targetType;
    }
}
