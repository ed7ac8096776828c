/*
 * Backs the EDN home page, loading event configuration, component subscribers and event metrics
 * from an EDNHomeModel into fields that the page binds to. initializeData replaces every
 * collection, then fills them in separate try blocks, so one failed fetch is logged and the rest
 * still load. It then checks the SOA version and the monitoring agent and may show an inline
 * error. Subscriber rows are wrapped in a SelectableTableModel. onCompSubsTableQuery re-filters
 * the full subscriber list and refreshes the bound table, so it relies on initializeData and the
 * table binding having run first.
 */
package oracle.sysman.emai.pagemodel.soa.edn;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.sysman.emInternalSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.plugin.FMWPlugin;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.soa.common.SOADataUtil;
import oracle.sysman.emai.model.soa.common.faultmgmt.CompositeDN;
import oracle.sysman.emai.model.soa.edn.EDNHomeModel;
import oracle.sysman.emai.model.soa.edn.EventAggrMetric;
import oracle.sysman.emai.model.soa.edn.EventMetric;
import oracle.sysman.emai.model.soa.edn.EventSubscriptionsCompData;
import oracle.sysman.emai.model.soa.edn.EventsConfigurationData;
import oracle.sysman.emai.pagemodel.soa.SOAPageModelRoot;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.pagemodel.query.TableQueryBean;
import oracle.sysman.emas.sdk.view.util.SelectableTableModel;

public class EDNHomePageModel extends SOAPageModelRoot
{
  
  /**
   * Filled in place by model.getEDNConfiguration and later passed to getEventMetrics, so the
   * configuration must be loaded before the metrics.
   */
  EventsConfigurationData config;
  /**
   * The complete, unfiltered subscriber list; table queries filter from this list, never from an
   * earlier filtered result.
   */
  List<EventSubscriptionsCompData> compSubs;
  List<EventMetric> metrics;
  EventAggrMetric aggrMetrics;
  private TableQueryBean metricsFilterBean;
  private TableQueryBean compSubsFilterBean;
  /**
   * Must be set through setModel before initializeData runs, because every fetch goes through it.
   */
  EDNHomeModel model;
  private SelectableTableModel compSubsTableModel;
  private RichTable compSubsTable;
  private static final Logger s_log = Logger.getLogger(EDNHomePageModel.class);
  
  public static final String BEAN_NAME =
     "viewScope.emai_pagemodel_soa_edn_EDNHomePageModel";


  public void initializeData()
  {
    // Every call starts from fresh objects, so data from an earlier load does not carry over.
    config = new EventsConfigurationData();
    compSubs = new ArrayList<EventSubscriptionsCompData>();
    metrics = new ArrayList<EventMetric>();
    aggrMetrics = new EventAggrMetric();
    // Starts as an empty map so the later update has a map to work with even when the lookup below
    // throws.
    Map<CompositeDN, String> dnToTgt = new HashMap<CompositeDN, String>();
   
    
    // Both filter beans are recreated, which clears any filter the user set before the reload.
    this.setMetricsFilterBean(new TableQueryBean());
    this.setCompSubsFilterBean(new TableQueryBean());
    
    try{
      dnToTgt = model.getCompositeTargets(this.getTargetName());
    }catch(Exception e){
      s_log.severe("Exception when fetching composite targets for EDN subscribers",e);
    }
    
    // An empty or null map is only logged at fine level and does not stop the load.
    if(s_log.isFineEnabled()  && (dnToTgt == null || dnToTgt.size() == 0))
      s_log.fine("No Composite targets fetched for EDN subscribers");
    
    try{
      model.getEDNConfiguration(config);
    }catch(Exception e)
    {
      s_log.severe("Exeption when fetching EDN configuration",e);
    }
    
    try{
      model.getEDNSubscribersComp(compSubs);
      // The table model is built straight after the subscriber fetch. The catch block builds it
      // too, so onCompSubsTableQuery has a model to update even when the fetch or the target
      // update fails.
      this.compSubsTableModel = new SelectableTableModel(compSubs, false);
      model.updateCompositeTargets(compSubs, dnToTgt);
    }catch(Exception e)
    {
      s_log.severe("Exception when fetching EDN component subscribers",e);
      this.compSubsTableModel = new SelectableTableModel(compSubs, false);
    }
    
    try{
      // Metrics and their aggregate are filled using the configuration loaded above, then run once
      // through the metrics filter bean.
      model.getEventMetrics(metrics, aggrMetrics,config);
      this.getMetricsFilterBean().processTableFilter(metrics);
       
    }catch(Exception e)
    {
      s_log.severe("Exception when fetching EDN event metrics",e);
    }
    
    try
    {

        // The version check needs a live connection from the execution context; without one, both
        // messages are skipped.
        Connection conn = EMExecutionContext.getExecutionContext().getConnection();
        
        if (conn != null)
        {
            String ver = SOADataUtil.getSOAVersion(conn, this.getTargetName(), this.getTargetType());
            
            if (!SOADataUtil.isEmpty(ver) && (ver.startsWith("11") && VersionUtil.compareVersion(ver, "11.1.1.9") < 0 || ver.startsWith("12") && VersionUtil.compareVersion(ver, "12.2") < 0))
                
            {
                SOADataUtil.showInlineErrMsg("ERR_TGT_NA", null);
            }
            else
            {
                // Only a non-empty agent target is checked; when its configured monitoring plug-in
                // version is not greater than 13.1.0.1.0, ERR_OLD_AGT is shown.
                String agtTgt = FMWPlugin.getAgentTargetForMyTarget(this.getTargetName(), this.getTargetType());
                if (agtTgt != null && !SOADataUtil.isEmpty(agtTgt) && !FMWPlugin.isConfiguredMonitoringPluginVersionGreaterThan(agtTgt, "13.1.0.1.0"))
                {
                    SOADataUtil.showInlineErrMsg("ERR_OLD_AGT", null);
                }
            }
        }

    }catch (Exception e)
    {
        s_log.severe("Error when verifying target/agent applicability", e);
    }
  }
  
  
  public void onEventsTableQuery(QueryEvent queryEvent)
  {
 
  }
  
  public void onCompSubsTableQuery(QueryEvent queryEvent)
  {   
    // Each query filters the complete compSubs list, puts the result into the existing table
    // model, and adds compSubsTable as a partial target so the table redraws. It assumes
    // initializeData has built the table model and that the table binding is set.
    List<EventSubscriptionsCompData> data =  (List<EventSubscriptionsCompData>)this.getCompSubsFilterBean().processTableFilter(compSubs);
    this.compSubsTableModel.setWrappedData(data);
    AdfUtil.addPartialTarget(compSubsTable);    
  }


  public void setConfig(EventsConfigurationData config)
  {
    this.config = config;
  }

  public EventsConfigurationData getConfig()
  {
    return config;
  }

  public void setCompSubs(List<EventSubscriptionsCompData> compSubs)
  {
    this.compSubs = compSubs;
  }

  public List<EventSubscriptionsCompData> getCompSubs()
  {
    return compSubs;
  }

  public void setMetrics(List<EventMetric> metrics)
  {
    this.metrics = metrics;
  }

  public List<EventMetric> getMetrics()
  {
    return metrics;
  }


  public void setModel(EDNHomeModel model)
  {
    this.model = model;
  }

  public EDNHomeModel getModel()
  {
    return model;
  }

  public void setAggrMetrics(EventAggrMetric aggrMetrics)
  {
    this.aggrMetrics = aggrMetrics;
  }

  public EventAggrMetric getAggrMetrics()
  {
    return aggrMetrics;
  }

  

  public void setMetricsFilterBean(TableQueryBean metricsFilterBean)
  {
    this.metricsFilterBean = metricsFilterBean;
  }

  public TableQueryBean getMetricsFilterBean()
  {
    return metricsFilterBean;
  }

  public void setCompSubsFilterBean(TableQueryBean compSubsFilterBean)
  {
    this.compSubsFilterBean = compSubsFilterBean;
  }

  public TableQueryBean getCompSubsFilterBean()
  {
    return compSubsFilterBean;
  }




  public void setCompSubsTable(RichTable compSubsTable)
  {
    this.compSubsTable = compSubsTable;
  }

  public RichTable getCompSubsTable()
  {
    return compSubsTable;
  }


  public void setCompSubsTableModel(SelectableTableModel compSubsTableModel)
  {
    this.compSubsTableModel = compSubsTableModel;
  }

  public SelectableTableModel getCompSubsTableModel()
  {
    return compSubsTableModel;
  }


 
}
