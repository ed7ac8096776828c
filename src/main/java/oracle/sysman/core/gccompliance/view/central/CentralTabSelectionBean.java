/*
 * Tracks which of the CS, CSG and TC tabs is open on a compliance page for one target, and which
 * result or error subtab is open under the CS and CSG tabs. The constructor reads the target name
 * and type, plus the selectedTab and selectedSubtab parameters, from the current EM page context
 * to set the starting flags. When a panel expands, its disclosure listener binds the target name
 * and type onto a view object, runs that query and records which subtab is now open. reset, called
 * as a RefreshListener, re-runs the queries for whichever subtab flags are set. Each data control
 * is looked up by name in the current ADF binding container on every call.
 */
package oracle.sysman.core.gccompliance.view.central;

import java.util.Map;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.jbo.ApplicationModule;
import oracle.sysman.core.gccompliance.model.central.standard.applicationModule.CentralStandardAMImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.CSErrorsVOImpl;
import oracle.sysman.core.gccompliance.model.central.standardGroup.applicationModule.CentralCSGAMImpl;
import oracle.sysman.core.gccompliance.model.central.standardGroup.view.CSGErrorsVOImpl;
import oracle.sysman.core.gccompliance.model.central.standardGroup.view.CSGResultLibraryVOImpl;
import oracle.sysman.core.gccompliance.model.central.targetCompliance.applicationModule.TargetComplianceAMImpl;
import oracle.sysman.core.gccompliance.model.central.targetCompliance.view.TargetResultLibraryVOImpl;
import oracle.sysman.emSDK.model.RefreshListener;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.event.DisclosureEvent;

public class CentralTabSelectionBean implements RefreshListener
{
  private static Logger logger = Logger.getLogger(CentralTabSelectionBean.class);

  /**
   * Names of the data controls looked up in the current binding container. Each must match a data
   * control defined for the page, or the lookup methods below cannot find their application
   * module.
   */
  public static final String DATA_CONTROLLER = "CentralStandardAMDataControl";
  public static final String CSG_DATA_CONTROLLER = "CentralCSGAMDataControl";
  public static final String TC_DATA_CONTROLLER = "TargetComplianceAMDataControl";

  /**
   * Starting state shows the CS tab with its result subtab; the constructor and the disclosure
   * listeners change these flags.
   */
  private boolean tabCSGDisclosed = false;
  private boolean tabCSDisclosed = true;
  private boolean tabTCDisclosed = false;
  
  private boolean headerRendered = true;
  private String targetName = null;
  private String targetType = null;

  /**
   * These two flags record which CSG subtab is open, and reset uses them to decide which CSG query
   * to re-run.
   */
  private boolean isTabCsgResultDisclosed = false;
  private boolean isTabCsgErrorDisclosed = false;

  private boolean tabCsResultDisclosed = true;
  private boolean tabCsErrorDisclosed = false;

  /**
   * If there is no EM context, the constructor returns at once. The fields then keep their
   * defaults: CS tab and CS result subtab open, target name and type null.
   */
  public CentralTabSelectionBean()
  {
    // EM pattern for context
    EMContext emContext = EMContext.getCurrentEMContext();

    // get page context
    if(emContext == null)
      return;

    ContextObject pageContext = emContext.getPageContext();

    // The target name and type are kept so that every later query can be bound to the same target.
    setTargetName(pageContext.getName());
    setTargetType(pageContext.getType());
    
    /*
     * get context-driven parameters for selecting the tabs
     */

    Map<String, Object> ctxParamMap = pageContext.getParamMap();
    String selectedTab = (String) ctxParamMap.get("selectedTab");
    String selectedSubtab = (String) ctxParamMap.get("selectedSubtab");
    
    // Worked example: selectedTab "cs" with selectedSubtab "errors" opens the CS tab and its error
    // subtab. selectedSubtab is read only in the "cs" branch. In the "tc" and default branches the
    // subtab flags keep their field defaults, so tabCsResultDisclosed stays true there.
    if("csg".equals(selectedTab))
    {
      setTabCSGDisclosed(true);
      setTabCSDisclosed(false);
      setTabTCDisclosed(false);

      // Opening on the CSG tab marks its result subtab as open and clears both CS subtab flags.
      // This way reset re-runs only the CSG result query.
      this.isTabCsgResultDisclosed = true;
      this.isTabCsgErrorDisclosed = false;

      tabCsResultDisclosed = false;
      tabCsErrorDisclosed = false;
    }
    else if("cs".equals(selectedTab))
    {
      setTabCSGDisclosed(false);
      setTabCSDisclosed(true);
      setTabTCDisclosed(false);
      
      if("errors".equals(selectedSubtab))
      {
        tabCsResultDisclosed = false;
        tabCsErrorDisclosed = true;
      }
      else
      {
        tabCsResultDisclosed = true;
        tabCsErrorDisclosed = false;
      }
    }
    else if("tc".equals(selectedTab))
    {
      setTabCSGDisclosed(false);
      setTabCSDisclosed(false);
      setTabTCDisclosed(true);
    }
    else
    {
      // A missing or unrecognised selectedTab falls back to the CS tab.
      setTabCSGDisclosed(false);
      setTabCSDisclosed(true);
      setTabTCDisclosed(false);
    }

  }

  public boolean isTabCSGDisclosed()
  {
    return this.tabCSGDisclosed;
  }

  public boolean isTabCSDisclosed()
  {
    return this.tabCSDisclosed;
  }

  public boolean isTabTCDisclosed()
  {
    return this.tabTCDisclosed;
  }
      
  
  public boolean isTabCsResultDisclosed()
  {
    return this.tabCsResultDisclosed;
  }

  public boolean isTabCsErrorDisclosed()
  {
    return this.tabCsErrorDisclosed;
  }

  public void setTabCSGDisclosed(boolean tab1Disclosed)
  {
    this.tabCSGDisclosed = tab1Disclosed;
  }

  public void setTabCSDisclosed(boolean tab2Disclosed)
  {
    this.tabCSDisclosed = tab2Disclosed;
  }
      
  public void setTabTCDisclosed(boolean tab3Disclosed)
  {
    this.tabTCDisclosed = tab3Disclosed;
  }
      
  public void setHeaderRendered(boolean headerRendered)
  {
    this.headerRendered = headerRendered;
  }

  public boolean isHeaderRendered()
  {
    return this.headerRendered;
  }

  public void setTargetName(String targetName)
  {
    this.targetName = targetName;
  }

  public String getTargetName()
  {
    return this.targetName;
  }

  public void setTargetType(String targetType)
  {
    this.targetType = targetType;
  }

  public String getTargetType()
  {
    return this.targetType;
  }

  /*
   * Returns the Data Control.
   */

  public CentralStandardAMImpl getDataControl()
  {
    // Gets the CS application module by finding DATA_CONTROLLER in the current page bindings and
    // casting it. This needs a current binding entry that defines that data control.
    DCBindingContainer bc = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
    ApplicationModule am = bc.findDataControl(DATA_CONTROLLER).getApplicationModule();

    return (CentralStandardAMImpl) am;
  }

  public CentralCSGAMImpl getCSGDataControl()
  {
    DCBindingContainer bc = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
    ApplicationModule am = bc.findDataControl(CSG_DATA_CONTROLLER).getApplicationModule();

    return (CentralCSGAMImpl) am;
  }

  public TargetComplianceAMImpl getTCDataControl()
  {
    DCBindingContainer bc = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
    ApplicationModule am = bc.findDataControl(TC_DATA_CONTROLLER).getApplicationModule();

    return (TargetComplianceAMImpl) am;
  }
  
  /**
   * Reacts only to expansion; collapse events leave the flags unchanged. Unlike the CSG and TC
   * listeners, it runs no query and only marks the CS result subtab as the open one.
   */
  public void executeCSTab(DisclosureEvent e)
  {
    if(e.isExpanded())
    {
      this.isTabCsgResultDisclosed = false;
      this.isTabCsgErrorDisclosed = false;

      tabCsResultDisclosed = true;
      tabCsErrorDisclosed = false;
      
    }
  }
  
  public void executeCSResultLibVO(DisclosureEvent e)
  {
    if(e.isExpanded())
    {
      this.isTabCsgResultDisclosed = false;
      this.isTabCsgErrorDisclosed = false;

      tabCsResultDisclosed = true;
      tabCsErrorDisclosed = false;
    }
  }

  public void executeCSErrorVO(DisclosureEvent e)
  {
    // The target name and type must be set on the view object before executeQuery, so that the
    // query returns errors for this page's target only.
    if(e.isExpanded())
    {
      CentralStandardAMImpl am = getDataControl();

      CSErrorsVOImpl errorVO = am.getCSErrors1();

      errorVO.settargetName(getTargetName());
      errorVO.settargetType(getTargetType());

      errorVO.executeQuery();

      // Marks the CS error subtab as the only open one, so a later reset re-runs this same errors
      // query.
      this.isTabCsgResultDisclosed = false;
      this.isTabCsgErrorDisclosed = false;

      tabCsResultDisclosed = false;
      tabCsErrorDisclosed = true;
      
    }
  }

  /**
   * Does the same as executeCSGResultLibVO: on expansion it re-queries the CSG result library for
   * the current target and marks the CSG result subtab open.
   */
  public void executeCSGTab(DisclosureEvent e)
  {
    if(e.isExpanded())
    {
      CentralCSGAMImpl am = getCSGDataControl();

      CSGResultLibraryVOImpl csgVO = (CSGResultLibraryVOImpl) am.getCSGResultLibrary1();

      csgVO.settgtName(getTargetName());
      csgVO.settgtType(getTargetType());

      csgVO.executeQuery();

      this.isTabCsgResultDisclosed = true;
      this.isTabCsgErrorDisclosed = false;

      tabCsResultDisclosed = false;
      tabCsErrorDisclosed = false;
    }
  }

  public void executeCSGResultLibVO(DisclosureEvent e)
  {
    if(e.isExpanded())
    {
      CentralCSGAMImpl am = getCSGDataControl();

      CSGResultLibraryVOImpl csgVO = (CSGResultLibraryVOImpl) am.getCSGResultLibrary1();

      csgVO.settgtName(getTargetName());
      csgVO.settgtType(getTargetType());

      csgVO.executeQuery();

      this.isTabCsgResultDisclosed = true;
      this.isTabCsgErrorDisclosed = false;

      tabCsResultDisclosed = false;
      tabCsErrorDisclosed = false;
    }
  }

  /**
   * On expansion, binds the target onto the CSG errors view object, runs it, and marks the CSG
   * error subtab as the only open one.
   */
  public void executeCSGErrorVO(DisclosureEvent e)
  {
    if(e.isExpanded())
    {
      CentralCSGAMImpl am = getCSGDataControl();

      CSGErrorsVOImpl errorVO = am.getCSGErrors1();

      errorVO.settargetName(getTargetName());
      errorVO.settargetType(getTargetType());

      errorVO.executeQuery();

      this.isTabCsgResultDisclosed = false;
      this.isTabCsgErrorDisclosed = true;

      tabCsResultDisclosed = false;
      tabCsErrorDisclosed = false;
    }
  }

  /**
   * On expansion, queries the TC result library for the current target and clears all four subtab
   * flags. As a result, reset re-runs nothing while the TC tab is open.
   */
  public void executeTCResultLibVO(DisclosureEvent e)
  {
    if(e.isExpanded())
    {
      TargetComplianceAMImpl am = getTCDataControl();

      TargetResultLibraryVOImpl tcVO = (TargetResultLibraryVOImpl) am.getTargetLibraryVO1();

      tcVO.settName(getTargetName());
      tcVO.settType(getTargetType());

      tcVO.executeQuery();

      this.isTabCsgResultDisclosed = false;
      this.isTabCsgErrorDisclosed = false;

      tabCsResultDisclosed = false;
      tabCsErrorDisclosed = false;
    }
  }
  
  /**
   * Checks each flag on its own and re-runs the matching query with the stored target name and
   * type. The CS result and TC queries are not re-run here.
   */
  public void reset()
  {
    if (this.isTabCsgResultDisclosed)
    {
      CentralCSGAMImpl am = getCSGDataControl();

      CSGResultLibraryVOImpl csgVO = (CSGResultLibraryVOImpl) am.getCSGResultLibrary1();

      csgVO.settgtName(getTargetName());
      csgVO.settgtType(getTargetType());

      csgVO.executeQuery();
    }

    if(this.isTabCsgErrorDisclosed)
    {
      CentralCSGAMImpl am = getCSGDataControl();

      CSGErrorsVOImpl errorVO = am.getCSGErrors1();

      errorVO.settargetName(getTargetName());
      errorVO.settargetType(getTargetType());

      errorVO.executeQuery();
    }

    if(tabCsErrorDisclosed)
    {
      CentralStandardAMImpl am = getDataControl();

      CSErrorsVOImpl errorVO = am.getCSErrors1();

      errorVO.settargetName(getTargetName());
      errorVO.settargetType(getTargetType());

      errorVO.executeQuery();

    }
  }
}
