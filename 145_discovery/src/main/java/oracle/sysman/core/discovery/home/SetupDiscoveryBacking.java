package oracle.sysman.core.discovery.home;

import javax.annotation.PostConstruct;
import javax.faces.event.PhaseEvent;
import javax.faces.event.PhaseId;

import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.core.discovery.host.DiscHostLibraryBacking;
import oracle.sysman.core.discovery.target.TargetDiscoverySummaryBacking;
import oracle.sysman.core.discovery.ui.Util;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.DisclosureEvent;

/**
 * This class exists mainly for two reasons:
 * 1. To setup viewscoped backing beans for use in setup discovery tabs, the time consuming
 *    beans are initialised only during prerendering
 *    
 * 2. To load data as soon as the user clicks a tab
 * 
 */
public class SetupDiscoveryBacking extends EMObject
{
  private static final String HARDWARE_TAB = "hware";
  private static final String SOFTWARE_TAB = "sware";
  private static final String MODULES_TAB = "modules";
  private static final String PANEL_TABBED = "sdtab";
  
  // When user returns to the setup discovery page, the tab that init should
  // initialise with is the last tab user was viewing before navigating away to
  // a different page.
  // The tab listener saves the tab ('hware' or 'sware' or 'modules') in the session
  // and getDisclosedTab reads it from the session
  private static final String SETUP_DISCOVERY_TAB ="CORE_DISCOVERY_SETUP_TAB";
  
  /*
   * Initialises the backing beans of all three tabs.
   */
  @PostConstruct
  public void initializeData()
  {
    // Exceptions are logged and swallowed so bean construction never fails; a failure in one
    // backing bean skips the ones after it.
    try
    {
      getDiscHostLibraryBacking().initializeData();
      getTargetDiscoverySummaryBacking().initializeData();
      getConfigureAutoDiscoveryBacking().initializeData();
    }
    catch(Exception e)
    {
      logger.warning("Exception: ", e);
    }
  }

  /**
   * Use this page for pre-render evaluations as required for the individual tabs
   */
  public void onPageLoad(PhaseEvent phaseEvent)
  {
    try
    {
      // Only the render-response phase of a non-postback request counts as the first render;
      // postbacks keep the state built earlier.
      if (PhaseId.RENDER_RESPONSE.equals(phaseEvent.getPhaseId()))
      {
        AdfFacesContext adfFacesContext = AdfFacesContext.getCurrentInstance();

        if (!adfFacesContext.isPostback())// prerendering
        { 
          initializeOnDemand(true);
        }
      }
    }
    catch(Exception e)
    {
      logger.warning("Exception: ", e);
    }
  }

  public void reset()
  {
    try
    {
      initializeOnDemand(false);
    }
    catch (Exception e)
    {
      logger.warning("Exception: ", e);
      // Unlike page load, reset rethrows so the caller sees the failure.
      throw Util.getEMSystemException(e);
    }
  }

  /**
   * On an initial load the remembered tab is fully initialised and the other two only get empty
   * tabs; a reset touches only the remembered tab. With no remembered or disclosed tab matching,
   * all three tabs are fully initialised whatever isInitialLoad is.
   */
  private void initializeOnDemand(boolean isInitialLoad)
  {
    String tab = getDisclosedTab();
  
    if (HARDWARE_TAB.equals(tab))
    {
      if (isInitialLoad)
      {
        getDiscHostLibraryBacking().initializeTab();
        getTargetDiscoverySummaryBacking().initializeEmptyTab();
        getConfigureAutoDiscoveryBacking().initializeEmptyTab();
      }
      else
      {
        getDiscHostLibraryBacking().reset();
      } 
    }
    else if (SOFTWARE_TAB.equals(tab))
    {
      if (isInitialLoad)
      {
        getTargetDiscoverySummaryBacking().initializeTab();
        getDiscHostLibraryBacking().initializeEmptyTab();
        getConfigureAutoDiscoveryBacking().initializeEmptyTab();
      }
      else
      {
        getTargetDiscoverySummaryBacking().reset();
      } 
    }
    else if (MODULES_TAB.equals(tab))
    {
      if (isInitialLoad)
      {
        getConfigureAutoDiscoveryBacking().initializeTab();
        getTargetDiscoverySummaryBacking().initializeEmptyTab();
        getDiscHostLibraryBacking().initializeEmptyTab();
      }
      else
      {
        getConfigureAutoDiscoveryBacking().reset();
      } 
    }
    else
    {
      // Reached when the tab id is null or unrecognised, so the first render still shows data in
      // every tab.
      getDiscHostLibraryBacking().initializeTab();
      getTargetDiscoverySummaryBacking().initializeTab();
      getConfigureAutoDiscoveryBacking().initializeTab();
    }
  }

  public void tabListener(DisclosureEvent disclosureEvent)
  {
    try
    {
      // Collapse events are ignored; only the newly disclosed tab is stored and loaded.
      if(disclosureEvent.isExpanded())
      {
        String id = disclosureEvent.getComponent().getId();
        // Stored before the id is checked, so an unexpected id is still remembered in the session.
        Util.setSessionScopeValue(SETUP_DISCOVERY_TAB, id);

        if (HARDWARE_TAB.equals(id))
        {
          getDiscHostLibraryBacking().initializeTab();
        }
        else if (SOFTWARE_TAB.equals(id))
        {
          getTargetDiscoverySummaryBacking().initializeTab();
        }
        else if (MODULES_TAB.equals(id))
        {
          getConfigureAutoDiscoveryBacking().initializeTab();
        }
        else 
        {
          // Any id other than the three tab ids is treated as an error and rethrown after logging.
          String message = "Unexpected disclosure event, id="+id;
          logger.warning(message); 
          Exception e = new Exception(message);
          throw Util.getEMSystemException(e);
        }
      }
    }
    catch(Exception e)
    {
      logger.warning("Exception: ", e);
      throw Util.getEMSystemException(e);
    }
  }

  private DiscHostLibraryBacking getDiscHostLibraryBacking()
  {
    // Each lookup resolves the view-scoped bean afresh, so all calls within one view share the
    // same instance.
    DiscHostLibraryBacking result = (DiscHostLibraryBacking) AdfUtil.resolveVariable("viewScope.core_discovery_DiscHostLibraryBacking");
    return result;
  }
  
  private TargetDiscoverySummaryBacking getTargetDiscoverySummaryBacking()
  {
    TargetDiscoverySummaryBacking result = (TargetDiscoverySummaryBacking) AdfUtil.resolveVariable("viewScope.core_discovery_TargetDiscoverySummaryBacking");
    return result;
  }
  
  private ConfigureAutoDiscoveryBacking getConfigureAutoDiscoveryBacking()
  {
    ConfigureAutoDiscoveryBacking result = (ConfigureAutoDiscoveryBacking) AdfUtil.resolveVariable("viewScope.core_discovery_ConfigureAutoDiscoveryBacking");
    return result;
  }
  
  /**
   * Get the currently disclosed tab. The disclosed tab is remembered
   * in the session; if it differs from the tab shown by the panel,
   * the panel is switched to the remembered tab.
   * @return id of the disclosed tab
   */
  private String getDisclosedTab() 
  {
      String result = null;
      String sessionScopeTab = (String)Util.getSessionScopeValue(SETUP_DISCOVERY_TAB);
      String disclosedTab = Util.getDisclosedTab(PANEL_TABBED);
      
      // The session value wins over the panel state, and the panel is switched to match so the
      // user sees the tab that was last viewed. With nothing in the session the panel's own
      // disclosed tab is used.
      if ( sessionScopeTab != null && !sessionScopeTab.equals(disclosedTab) )
      {
          Util.setDisclosedTab(PANEL_TABBED, sessionScopeTab);  
          result = sessionScopeTab;
      }
      else
      {
          result = disclosedTab;
      }
      return result; 
  }  
  
  private static final Logger logger = Logger.getLogger("SetupDiscoveryBacking.class");
}
