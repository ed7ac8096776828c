package oracle.sysman.emas.view.coherence.discovery;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.coherence.discovery.CoherenceDiscovery;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.coherence.discovery.AddCohStep2Model;
import oracle.sysman.emas.rsc.coherence.discovery.CohDiscoveryMsg;

/**
 * Backing bean for Add the Oracle Coherence Information Page (Step 3/3)
 */
public class AddCohStep3View
{
  public static final String BEAN_NAME = "emas_view_discovery_AddCohStep3View";
  /**
   * Must name the same view-scoped model that the step 2 page fills, because this page only reads
   * what step 2 left behind.
   */
  public static final String BEAN_NAME_MODEL = "viewScope.emas_model_coherence_discovery_AddCohStep2Model";
  private static final Logger m_log = Logger.getLogger(AddCohStep3View.class);
  private ResourceBundle m_bundle = ResourceBundle.getBundle(CohDiscoveryMsg.class.getName(), NLSUtil.getClientLocale());

  /** Model for the step2 GUI Step. */
  private AddCohStep2Model initModel()
  {

    // Returns null when the step 2 model is no longer in view scope; every caller guards against
    // that.
    AddCohStep2Model model = (AddCohStep2Model) EMObjectUtil.getEMObject(BEAN_NAME_MODEL);
    if (model == null)
    {
      m_log.warning(m_bundle.getString("DISCOVERY_ERROR_NO_MODEL"));
    }
    return model;
  }


  /**
   * Returns the page header, depending on whether this is a refresh
   * 
   * @return page header
   */
  public String getPageHeader()
  {
    AddCohStep2Model model = initModel();

    String header = null;

    // A missing model falls back to the "add" header, so the page still renders after the view
    // scope is lost.
    if (model != null  && ((model.isFeatureRefresh())))
    {
      header = m_bundle.getString("REFRESH_STEP3");
    }
    else
    {
      header = m_bundle.getString("ADD_COH_STEP3");
    }
    return header;

  }

  /**
   * Returns the number of Coherence node target discovered
   * 
   * @return number of Coherence nodes
   */
  public int getNodeCount()
  {
    AddCohStep2Model model = initModel();

    int count = 0;

    if (model != null)
    {
      count = model.getNodeCount();
    }
    return count;
  }

  /**
   * Provides the count of Coherence Nodes saved successfully
   * 
   * @return count Number of Nodes saved successfully
   */
  public int getNodesSaveSuccessCount()
  {
    AddCohStep2Model model = initModel();

    // All three counts stay zero when there is no model, so the page shows 0 rather than failing.
    int totalCount = 0;
    int failCount = 0;
    int successCount = 0;
    if (model != null)
    {
      totalCount = model.getNodeCount();
      if (model.getNodesSaveFailed() != null)
      {
        failCount = model.getNodesSaveFailed().size();
      }
      // Success is derived rather than stored, for example 10 nodes with 3 failures gives 7.
      // Entries in the failure list beyond the node count would make this negative.
      successCount = totalCount - failCount;
    }
    return successCount;
  }

  /**
   * Returns the number of cache targets discovered
   * 
   * @return number of caches
   */
  public int getCacheCount()
  {
    AddCohStep2Model model = initModel();

    int count = 0;

    if (model != null)
    {
      count = model.getCacheCount();
    }
    return count;
  }

  /**
   * Provides the count of Coherence Caches processed succesfully
   * 
   * @return count Number of Caches where successful
   */
  public int getCachesSaveSuccessCount()
  {
    AddCohStep2Model model = initModel();

    int totalCount = 0;
    int failCount = 0;
    int successCount = 0;
    if (model != null)
    {
      totalCount = model.getCacheCount();
      if (model.getCachesSaveFailed() != null)
      {
        failCount = model.getCachesSaveFailed().size();
      }
      // Same rule as for nodes, for example 5 caches with 5 failures gives 0.
      successCount = totalCount - failCount;
    }
    return successCount;
  }

 
  /**
   * Provides if any  Coherence  Node  process were not successful
   * 
   * @return if any node process where in  failed
   */
  public boolean getIsNodesSaveFailed()
  {
    AddCohStep2Model model = initModel();

    boolean nodesSaveFailed = false;
    // Like the other getters, this reports no failure when the step 2 model is no longer in
    // scope.
    if (model != null && (model.getNodesSaveFailed() != null)  && (model.getNodesSaveFailed().size()>0))
        {
          nodesSaveFailed = true;
        }
    return nodesSaveFailed;
  }

  /**
   * Provides if any  Coherence  Caches   was not successful
   * 
   * @return if any Cache/s where  failed
   */
  
  public boolean getIsCachesSaveFailed()
  {
    AddCohStep2Model model = initModel();

    boolean cachesSaveFailed = false;
    // Like the node check, a missing model or an empty failure list counts as no failure.
    if (model != null && (model.getCachesSaveFailed() != null)  && (model.getCachesSaveFailed().size()>0))
        {
          cachesSaveFailed = true;
        }
    return cachesSaveFailed;
  }


  // Button actions

  /**
   * Finish action, navigates back to the return page.
   * 
   * @return outcome of the destination page
   */
  
  
  public String flowCompleted()  throws Exception
  {
    AddCohStep2Model model = initModel();
    m_log.log(Level.FINEST, "Navigate to Calling page in AddCohStep3View called");
    String cohTgt = "";
    // A refresh goes back through the step 2 return logic with the cluster name as the target. A
    // plain add goes back to the caller's outcome, or to the home outcome when none was recorded.
    if (model != null && (model.isFeatureRefresh()))
    {
      cohTgt = model.getClustername();
      return AddCohStep2View.goToReturnPage(cohTgt, CoherenceDiscovery.getFeatureRefresh());
    }
    else
    {
      String returnId = null;
      if (model != null)
      {
        returnId = model.getReturnId();
      }
      
     if (returnId != null)
     {
       return  returnId;  // return to calling page
     }
     else
     {
      return "goto_as-fmwhome-fmwHome";   // return to default page
     }
    }
  }
  
  /**
   * Get the metrics-policy settings URI
   * 
   * @return correction action message with anchor for metrics Page
   */
  public String getMetricsAndPolicySettingsUri() 
  {
    AddCohStep2Model model = initModel();
    if (model != null)
    {
      
      // The cluster name is encoded into the query string, and the target type is fixed to a
      // Coherence cluster.
      String uri = "/em/console/metrics/target/metricThresholds"  + "?event=doLoad&target=" +
                   URLEncoder.encode(String.valueOf(model.getClustername()), StandardCharsets.UTF_8) + "&type=" +
                   "oracle_coherence";
      // The bundle message is expected to place {0} and {1} around the text that becomes the link.
      Object[] lArgs = { "<a href=\"" + uri + "\">", "</a>" };
      String msg = m_bundle.getString("CORR_ACTION_MSG");
      String metricPolicyStr = MessageFormat.format(msg, lArgs);
      return metricPolicyStr;      
    }
    // With no model the correction message is empty rather than a link.
    return "";
  }

}
