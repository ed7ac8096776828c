/*
 * Handles the configure action on the virtual server table. It hands the selected row to the
 * page-scoped home page model and to page flow scope, then returns the outcome for the routing
 * configuration page.
 */
package oracle.sysman.emas.view.felb;

import javax.faces.context.FacesContext;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emas.model.felb.VirtualServer;
import oracle.sysman.emas.pagemodel.felb.FELBHomePageModel;

import org.apache.myfaces.trinidad.context.RequestContext;

public class FELBHomeViewBean {

  public String configure() {

    FacesContext ctx = FacesContext.getCurrentInstance();

    RichTable vsTable =
      (RichTable)ctx.getViewRoot().findComponent("vsTable");
    
    // If no component with id vsTable is found, nothing is stored, but the navigation outcome is
    // still returned.
    if(vsTable != null){
      VirtualServer vsVAR = (VirtualServer) vsTable.getSelectedRowData();
      FELBHomePageModel homePageModel = (FELBHomePageModel) EMObjectUtil.getEMObject("emPageScope.felb_home_pagemodel");
      homePageModel.setSelectedVirtualServer(vsVAR);
      // Clears the table's current row key once the selection has been read and stored.
      vsTable.setRowKey(null);
      // put the selected virtual server in page flow scope
      RequestContext afContext = RequestContext.getCurrentInstance();
      afContext.getPageFlowScope().put("virtualServer", vsVAR);
    }
      //navigate
      return "felb_routing_configuration";
  }
}
