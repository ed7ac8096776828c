/*
 * Gives the mediator dashboard page its MediatorComponent bean and a list of routing sources to
 * choose from. getModel looks the bean up lazily and keeps it once a non-null result comes back.
 * getRoutingSourceOps turns the sources from the bean's routing statistics into SelectItems.
 */
package oracle.sysman.emai.view.sca.composite.component.mediator;

import java.util.List;

import javax.faces.model.SelectItem;

import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emai.model.sca.composite.component.mediator.MediatorComponent;

public class MediatorDashboardView
{
  public static String BEAN_NAME = "mediator_dashboard_viewmodel";
  MediatorComponent pmodel = null;
  
  public MediatorDashboardView() {

  }

  public MediatorComponent getModel() {
    // A null lookup result is not cached, so the lookup repeats on the next call.
    if (pmodel == null)
    {
      pmodel = (MediatorComponent)EMObjectUtil.getEMObject(MediatorComponent.BEAN_NAME);
      System.out.println("MediatorDashboardView model=" + pmodel);
    }
    return pmodel;
  }
  
  public SelectItem[] getRoutingSourceOps()
  {
    pmodel = getModel();
    List sourceList = pmodel.getDashboardModel().getRoutingStatistics().getSources();
    // One option per source; an empty source list gives an empty array.
    SelectItem[] ops = new SelectItem[sourceList.size()];
    
    for (int i=0;i<ops.length; i++)
    {
      // The label adds the source type in parentheses: source "orders" of type "file" gets value
      // "orders" and label "orders (file)".
      String label = sourceList.get(i) + " (" + pmodel.getDashboardModel().getRoutingStatistics().getSourceType((String)sourceList.get(i)) + ")";
      ops[i] = new SelectItem((String)sourceList.get(i), label);
    }
    return ops;
  }  
}
