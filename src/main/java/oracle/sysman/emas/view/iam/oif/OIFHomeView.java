/*
 * Handles the home page: a poll event reloads the view-scoped OIFHomeModel, and a query event
 * searches peer providers and re-renders their table.
 */
package oracle.sysman.emas.view.iam.oif;

import javax.faces.component.UIComponent;

import oracle.adf.view.rich.event.QueryEvent;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.iam.oif.OIFHomeModel;

import org.apache.myfaces.trinidad.event.PollEvent;

/**
 * Java Bean for holding information for OIF Home screen
 */

public class OIFHomeView
{
  // name that we use to resolve the bean
  public static final String BEAN_NAME = "emas_view_iam_oif_OIFHomeView";
  private static final String PROVIDERS_TABLE = "emT:peerProvidersTable";

  public OIFHomeView() {
  }

  public void refreshHomePage(PollEvent event)
  {
    OIFHomeModel model =
      (OIFHomeModel) EMObjectUtil.getEMObject("viewScope.emas_model_iam_oif_OIFHomeModel");

    // Runs on every poll tick, so the home data reloads at the poll interval.
    model.initializeData();
  }
  
  public void searchProviders(QueryEvent event)
  {
    OIFHomeModel model =
      (OIFHomeModel) EMObjectUtil.getEMObject("viewScope.emas_model_iam_oif_OIFHomeModel");
    
    try
    {
      // The search uses the input text the model already holds. The table is re-rendered only
      // after this call returns without throwing.
      model.fetchPeerProvidersMetrics(model.getProviderSearchInput());
      
      UIComponent table = AdfUtil.viewRoot().findComponent(PROVIDERS_TABLE);
      AdfUtil.addPartialTarget(table);
    
    } catch (Exception e){
    }

  }

}
