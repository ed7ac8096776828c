/*
 * Handles a value change on the ports region by passing the newly selected component name to the
 * ports page model kept in page flow scope.
 */
package oracle.sysman.emas.view.rds;

import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.emas.pagemodel.rds.PortsRegionPageModel;

public class PortsRegionView
{
  public void changeComponent(ValueChangeEvent valueChangeEvent)
  {
    String component = (String)valueChangeEvent.getNewValue();
    AdfFacesContext afContext = AdfFacesContext.getCurrentInstance();
    PortsRegionPageModel pageModel = (PortsRegionPageModel)afContext.getPageFlowScope().get("pageFlowScope.emas_pagemodel_rds_portsregion");
    pageModel.getPorts(component);
  }
}
