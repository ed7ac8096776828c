/*
 * Backs a dashboard of compliance gauges for one compliance framework picked from a drop-down. The
 * constructor and csfChangeListener both call populateDashboard, which rebuilds four column lists.
 * If the framework has second-level folders with score rows, each row becomes a gauge dealt
 * round-robin across the columns; otherwise one gauge built from the root framework summary goes
 * in column one. getCsfChoiceList builds the drop-down options once and caches them. All data
 * comes from the reporting application module in the current binding container, and failures are
 * logged and shown as a faces error message.
 */
package oracle.sysman.core.gccompliance.view.observations.common;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.jbo.ApplicationModule;
import oracle.jbo.Row;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.domain.Timestamp;
import oracle.sysman.core.gccompliance.model.observations.common.applicationModule.CCCReportingCommonAMImpl;
import oracle.sysman.core.gccompliance.model.observations.common.view.SecondlevelCSFLowestComplianceScoreVOImpl;
import oracle.sysman.core.gccompliance.utils.CCCUIUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Backing bean for the single compliance framework dashboard,
 * with a drop down list to choose the framework.
 */
public class SingleFrameworkComplianceDashboardBean extends BaseCCCReportBean
{
  
  /**
   * The page reads these lists through the getters; populateDashboard replaces them with new lists
   * on every run.
   */
  private ArrayList<CCCComplianceDashBoardGauge> column1GaugeList  = new ArrayList(); 
  private ArrayList<CCCComplianceDashBoardGauge> column2GaugeList  = new ArrayList(); 
  private ArrayList<CCCComplianceDashBoardGauge> column3GaugeList  = new ArrayList(); 
  private ArrayList<CCCComplianceDashBoardGauge> column4GaugeList  = new ArrayList(); 
  
  //Set the default csf in this context
  private static String DEFAULT_CSF_GUID = "8609F5B199690872FC7C87AB0602EEB6"; 
  
  //support csf dropdown list
  private ArrayList<SelectItem> csfChoiceList  = null;
  /**
   * Starts at the default GUID so the constructor can populate the dashboard before any selection
   * is made.
   */
  private String selectedCSFGuid =  DEFAULT_CSF_GUID; 
  
  boolean s_firstAdd = true;


  private static final Logger s_log = Logger.getLogger(SingleFrameworkComplianceDashboardBean.class);
  
  /**
   * Populating here means a binding context must be current when the bean is created.
   */
  public SingleFrameworkComplianceDashboardBean()
  {
    populateDashboard();
  }
  
  /**
   * Get The CSF List for the Root group 
   */
  public List<SelectItem> getCsfChoiceList()
  {
    // Built only once per bean, so later changes to the view object's rows are not reflected; only
    // rows in the view object's current range become options.
    if(csfChoiceList == null)
    { 
      csfChoiceList = new ArrayList<SelectItem>();
      DCBindingContainer bc =(DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
      ApplicationModule am = bc.findDataControl("CCCReportingCommonAMDataControl").getApplicationModule();

      CCCReportingCommonAMImpl commonAM = (CCCReportingCommonAMImpl)am;

      EMViewObjectImpl csfLOV = commonAM.getComplianceStandardGroupLOV1();
      Row[] rows = csfLOV.getAllRowsInRange();
      for (Row vorow : rows)
      {
        
        Raw rawCsfGuid = (Raw)vorow.getAttribute("CsgGuid");
        // The GUID is kept as a string option value; populateDashboard wraps the selected string
        // back in a Raw for its queries.
        String csfGuid = rawCsfGuid.toString();
        String csfDname = (String)vorow.getAttribute("CsgDname");
        csfChoiceList.add(new SelectItem(csfGuid,csfDname));
      }
    } 
    
    return csfChoiceList;
  }
  
  /**
   * Populates the dashboard gauges for the csfGuid selected in the drop down list
   */
  private void populateDashboard()
  {
    //Init
    column1GaugeList  = new ArrayList();
    column2GaugeList  = new ArrayList();
    column3GaugeList  = new ArrayList();
    column4GaugeList  = new ArrayList();
    
        DCBindingContainer bc =(DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
        ApplicationModule am = bc.findDataControl("CCCReportingCommonAMDataControl").getApplicationModule();

        CCCReportingCommonAMImpl commonAM = (CCCReportingCommonAMImpl)am;
        
        SecondlevelCSFLowestComplianceScoreVOImpl csScoreVO = commonAM.getSecondlevelCSFLowestComplianceScore1();

    try
    {
      // Chooses the path: second-level folder scores when subgroups exist, otherwise the root
      // framework summary below.
      boolean hasSubgroup = commonAM.hasSecondLevelFrameworkFolder(new Raw(selectedCSFGuid));
      boolean emptySubgroup = true;
      if(hasSubgroup)
      {
        csScoreVO.setpRootCSFGuid(new Raw(selectedCSFGuid));
        // 7*24*3600*1000 is 604,800,000 milliseconds, seven days, which still fits in an int, so
        // the query window is the last week up to now.
        csScoreVO.setpStarttime(new Timestamp(System.currentTimeMillis()-7*24*3600*1000));
        csScoreVO.setpEndtime(new Timestamp(System.currentTimeMillis()));
        try
        {
          // A query failure is only logged. If no rows come back, emptySubgroup stays true and the
          // method falls through to the root summary.
          csScoreVO.executeQuery();
        }
        catch (Exception e)
        {
          s_log.warning("Exception getting subgroup data " + e.getMessage());
        }

        if (csScoreVO != null)
        {
          // i advances for every row, including null rows, so it sets the column by position. For
          // example, six rows land in columns 1, 2, 3, 4, 1 and 2.
          int i = 0;
          while ((csScoreVO != null) 
                && (csScoreVO.hasNext()))
          {
            Row vorow = csScoreVO.next();

            if (vorow != null)
            {
              emptySubgroup = false;
              String csIname = (String)vorow.getAttribute("CsIname");
              String csDname = (String)vorow.getAttribute("CsDname");
              String csAuthor = (String)vorow.getAttribute("CsAuthor");
              Number csVersion = (Number)vorow.getAttribute("CsVersion");
              Number lowestComplianceScore = (Number)vorow.getAttribute("LowestComplianceScore");
              Number currentComplianceScore = (Number)vorow.getAttribute("CurrentComplianceScore");

              // A null score attribute makes getValue throw, which the outer catch turns into the
              // error message, leaving the gauges added so far.
              CCCComplianceDashBoardGauge dial = new CCCComplianceDashBoardGauge(csIname, 
                                                                                 csDname,
                                                                                 csAuthor,
                                                                                 csVersion,
                                                                                 currentComplianceScore.getValue(), 
                                                                                 lowestComplianceScore.getValue());

              String csgIname = (String)vorow.getAttribute("CsgIname");
              String  csgAuthor = (String)vorow.getAttribute("CsgAuthor");
              Number  csgVersion = (Number)vorow.getAttribute("CsgVersion");
              Raw secCsgGuid = (Raw)vorow.getAttribute("CsGuid");
              
              Map<String, Object> map = new HashMap();
              map.put("CsgIname",csgIname );
              map.put("csgAuthor",csgAuthor );
              map.put("csgVersion",csgVersion);
              map.put("secCsgGuid",secCsgGuid);
              dial.populateGaugeCSGInfo(map);
              
              //here we put them in column 1 2 3 4 column 
              if((i % 4 ) == 0) 
                column1GaugeList.add(dial);
              else  if((i % 4 ) == 1) 
                column2GaugeList.add(dial);
              else    if((i % 4 ) == 2) 
                column3GaugeList.add(dial);
              else    if((i % 4 ) == 3) 
                column4GaugeList.add(dial);
            }
            i++;
          }
        }


      }
      // At least one subgroup gauge was built, so the root summary is not shown.
      if(hasSubgroup && !emptySubgroup)
        return;
      
      
      //1. No csf subgroup available so we go to leaf directly  
      HashMap rootCsgInfoMap = commonAM.getRootComplianceFrameworkSummary(new Raw(selectedCSFGuid));
      if(rootCsgInfoMap == null)
        return;
      
        String csIname = (String)rootCsgInfoMap.get("csg_iname");
        String csDname = (String)rootCsgInfoMap.get("csg_dname");
        String  csAuthor     = (String)rootCsgInfoMap.get("author");
        Number  csVersion = new Number((BigDecimal)rootCsgInfoMap.get("version"));
        Number  lowestComplianceScore = new Number((BigDecimal)rootCsgInfoMap.get("min_compliance_score"));
        Number currentComplianceScore = new Number((BigDecimal)rootCsgInfoMap.get("compliance_score"));
        CCCComplianceDashBoardGauge dial = new CCCComplianceDashBoardGauge(csIname, 
                                                                           csDname,
                                                                           csAuthor,
                                                                           csVersion,
                                                                           currentComplianceScore.getValue(), 
                                                                           lowestComplianceScore.getValue());

        // The root gauge reuses the summary's name, author and version as its group info, with no
        // secondary group GUID.
        String csgIname = (String)rootCsgInfoMap.get("csg_iname");
        String  csgAuthor = (String)rootCsgInfoMap.get("author");
        Number  csgVersion = new Number((BigDecimal)rootCsgInfoMap.get("version"));
        
        Map<String, Object> map = new HashMap();
        map.put("CsgIname",csgIname );
        map.put("csgAuthor",csgAuthor );
        map.put("csgVersion",csgVersion);
        dial.populateGaugeCSGInfo(map);
        
       //Only the root framework gauge is shown
       column1GaugeList.add(dial); 
    }
    catch(Exception e)
    {
      // Covers every step above, so the columns may be partly filled when the message is shown;
      // the null client ID makes it a page-level message.
      s_log.warning("Error getting dashboard score rollup data", e);
      
      String msg = CCCUIUtil.getResourceBundle().getString("CCC_ERRMSG_SHOWGAUGE");
      
      FacesContext context = FacesContext.getCurrentInstance();
      context.addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR,msg, null));
    } 
    
  }
  /**
   * Only column 1 is counted, and the first gauge always goes there on either path, so zero means
   * no gauge was built.
   */
  public int getGaugeListSize()
  {
    if(column1GaugeList == null || column1GaugeList.size() == 0)
      return 0;
    else
      return column1GaugeList.size();
  }
  
  public boolean getHasGaugeList()
  {
    return getGaugeListSize() > 0;
  }
  
  /**
   * get the value of the drop down list 
   * @param valueChangeEvent
   */
  public void csfChangeListener(ValueChangeEvent valueChangeEvent)
  {
    // A null event or null new value leaves the selection and the gauges unchanged.
    if(valueChangeEvent == null)
      return ;
    Object newValue = valueChangeEvent.getNewValue();
    if(newValue == null)
      return ;
    selectedCSFGuid = (String)newValue;
   
    populateDashboard();
    
    // The gauges are rebuilt before addPPR is called for dashboardPanel.
    addPPR("dashboardPanel");
    
    return ;
  }
  
  public String getSelectedCSFGuid()
  {
    return selectedCSFGuid;
  }

  /**
   * Setting the GUID here does not repopulate the gauges; only csfChangeListener and the
   * constructor do.
   */
  public void setSelectedCSFGuid(String selectedCSFGuid)
  {
    this.selectedCSFGuid = selectedCSFGuid;
  }

  public ArrayList<CCCComplianceDashBoardGauge> getColumn1GaugeList()
  {
    return column1GaugeList;
  }

  public ArrayList<CCCComplianceDashBoardGauge> getColumn2GaugeList()
  {
    return column2GaugeList;
  }

  public ArrayList<CCCComplianceDashBoardGauge> getColumn3GaugeList()
  {
    return column3GaugeList;
  }

  public ArrayList<CCCComplianceDashBoardGauge> getColumn4GaugeList()
  {
    return column4GaugeList;
  }
}
