/*
 * Backs a journal details page that runs one of two queries, over observations or over observation
 * groups, and prepares navigation away from the page. The constructor reads the "journalView"
 * entry of pfs to choose the query. Both query paths follow the same steps: call the inherited
 * setIntervalAndDatetime, clear the view object's parameters, fill them from pfs, the session
 * interval and the request locale, execute, and report the estimated row count. A listener on the
 * group table records the guids of the selected group. Every navigation override first swaps the
 * session intervals and restores the journal date, and only then hands over to the superclass.
 */
package oracle.sysman.core.gccompliance.view.observations.browseby;

import java.util.Date;
import java.util.Locale;

import javax.el.MethodExpression;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.rich.nav.RichCommandLink;
import oracle.jbo.Row;
import oracle.sysman.core.gccompliance.model.observations.common.CalendarUtil;
import oracle.sysman.core.gccompliance.model.observations.common.applicationModule.CCCReportingCommonAMImpl;
import oracle.sysman.core.gccompliance.model.observations.common.view.ObservationGroupVOImpl;
import oracle.sysman.core.gccompliance.model.observations.common.view.ObservationVOImpl;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.event.SelectionEvent;

public class JournalReportDetailsBean extends JournalReportBaseBean
{
  /**
   * Both start empty and change only when groupTableSelectionListener finds at least one selected
   * row; the getters below expose them.
   */
  protected String obsGroupGuid = "";
  protected String violationGuid ="";
  
  private static Logger logger = Logger.getLogger(JournalReportDetailsBean.class);
  
  
  /**
   * The query runs during construction, so everything initJournalDetails reads from pfs must
   * already be set up by the superclass constructor.
   */
  public JournalReportDetailsBean()
  {
    super();
    initJournalDetails();
  }
  
  private void initJournalDetails()
  {	  
	  // A "journalView" value that matches neither constant, including null, leaves both queries
	  // unrun.
	  if ("JOURNAL_VIEW_OBSERVATION".equals((String)pfs.get("journalView")))
	  {
	      doSearchSubmit4Observation(null);
	  }
	  else if ("JOURNAL_VIEW_OBSERVATIONGROUP".equals((String)pfs.get("journalView")))
	  {
		  doSearchSubmit4ObservationGroup(null);
	  }
  }
  
  
  /**
   * An empty or null selection returns without touching the fields, so the guids of the previous
   * selection remain. With three rows selected, only the row at index 2 is read.
   */
  public void groupTableSelectionListener(SelectionEvent selectionEvent)
  {
     rowList = getSelectedRowList();
     if (rowList != null && rowList.size() > 0) {
        // use the last selected row
        Row row = (Row) rowList.get(rowList.size()-1);
        obsGroupGuid = (String) row.getAttribute("ObsgrpGuid");
        violationGuid = (String) row.getAttribute("ObsgrpViolationGuid");        
     }
  }
   
  public String getObsGroupGuid()
  {
      return obsGroupGuid;
  }

  public String getViolationGuid()
  {
        return violationGuid;
  }
  
  /**
   * Always reruns the observation query, whatever "journalView" holds.
   */
  public void reSubmit()
  {
    doSearchSubmit4Observation(null);
  }

  public void doSearchSubmit4Observation(ActionEvent actionEvent)
  {
     // Must run before the parameters are filled, because setContextParameters4Observation reads
     // "current_interval" from the session and the start and end times afterwards.
     super.setIntervalAndDatetime();   
     CCCReportingCommonAMImpl commonAM = (CCCReportingCommonAMImpl) getDataControl();
     ObservationVOImpl observationVO = commonAM.getObservationVO1();
     // Clearing first means no parameter from an earlier query carries over into this one.
     observationVO.clearParameters();

     setContextParameters4Observation(observationVO);
     observationVO.executeQuery();
     // The count text is based on the estimated row count, not an exact count.
     setTableRowCountText(observationVO.getEstimatedRowCount());
  }
  
  public void setContextParameters4Observation(ObservationVOImpl observationVO) 
  {
	  // A limit of zero or less falls back to 2000. For example, 0 gives 2000 and 500 gives 500.
	  int browsebyMaxTableCount= getBrowsebyMaxTableCount();
	  
      observationVO.setpIfLoadData(true);
      observationVO.setpLimitedRowCount(browsebyMaxTableCount>0?browsebyMaxTableCount:2000 );
      // The group and violation guids are always set to null here, so this query is not narrowed
      // by any group picked in groupTableSelectionListener.
      observationVO.setpObsGrpGuid(null);
      observationVO.setpViolationGuid(null);
      observationVO.setpJournalType((String) pfs.get("journalType"));
      observationVO.setpJournalLevel((String) pfs.get("journalLevel"));
      observationVO.setpCsGroupGuid((String)pfs.get("csGroupGuid"));
      observationVO.setpSubCsGroupGuid((String)pfs.get("subCsGroupGuid"));
      observationVO.setpRootCsGuid((String)pfs.get("rootCsGuid"));
      observationVO.setpRqsGuid((String)pfs.get("rqsGuid"));
      observationVO.setpRootSTGuid((String)pfs.get("systemTargetGuid"));
      observationVO.setpTargetGuid((String)pfs.get("targetGuid"));
      observationVO.setpEntityType((String)pfs.get("entityTypeGuid"));
      observationVO.setpDelimiter((String)pfs.get("delimiter"));
      // A facetGuid that is null or empty becomes a null facet id. Otherwise it is parsed as a
      // Long, so "42" gives 42L, and a non-numeric string throws NumberFormatException.
      observationVO.setpFacetId( (pfs.get("facetGuid")!=null) && !((String)pfs.get("facetGuid")).equals("") ? new Long((String)pfs.get("facetGuid")): null);
      observationVO.setpEntityId((String)pfs.get("entityId"));
      observationVO.setpEntryType((String)pfs.get("entryType"));      
      // The session attribute is cast to Integer, so a null value passes through as null and a
      // non-Integer value throws ClassCastException.
      observationVO.setpInterval((Integer) session.getAttribute("current_interval"));
      observationVO.setpStartTime(getTime("starttime"));
      observationVO.setpEndTime(getTime("endtime"));
      observationVO.setpOffset(CalendarUtil.getOffset());
      HttpServletRequest request = (HttpServletRequest) FacesContext.getCurrentInstance().getExternalContext().getRequest();
      Locale locale = request.getLocale();
      observationVO.setpLanguage(locale.getLanguage());
      // An empty country is sent as a single space. For example, a locale of plain "fr" sends
      // language "fr" and country " ".
      observationVO.setpCountry( (locale.getCountry()!=null) && !locale.getCountry().equals("") ? locale.getCountry():" ");
      observationVO.setpProcessingState("2");  
      // Track current audit status
      String currentAuditStatus = (String)pfs.get("currentAuditStatus");
      // When the status equals the localized placeholder text from the resource bundle, it is
      // replaced by null, so that text is never passed as a filter value.
      if (currentAuditStatus!=null && currentAuditStatus.equals(viewResourceBundle.getString("pCurrentAuditStatus_null")))
       currentAuditStatus = null;
    	observationVO.setpCurrentAuditStatus(currentAuditStatus);
      observationVO.setpUsername((String)pfs.get("username"));
 }
  
  
  public void doSearchSubmit4ObservationGroup(ActionEvent actionEvent)
  {
     super.setIntervalAndDatetime(); 
     CCCReportingCommonAMImpl commonAM = (CCCReportingCommonAMImpl) getDataControl();
     ObservationGroupVOImpl observationGroupVO = commonAM.getObservationGroupVO1();
     observationGroupVO.clearParameters();

     setContextParameters4ObservationGroup(observationGroupVO);
     observationGroupVO.executeQuery();
     setTableRowCountText(observationGroupVO.getEstimatedRowCount());    
  }
  
  
  /**
   * Unlike the observation parameters, this fills no facet, entity id, entry type, delimiter,
   * processing state, audit status or load flag, and sets the row limit only after the guid
   * parameters.
   */
  public void setContextParameters4ObservationGroup(ObservationGroupVOImpl observationGroupVO)
  {	  
	     int browsebyMaxTableCount= getBrowsebyMaxTableCount();
	      	  
	     observationGroupVO.setpJournalType((String) pfs.get("journalType"));
	     observationGroupVO.setpJournalLevel((String) pfs.get("journalLevel"));
	     observationGroupVO.setpCsGroupGuid((String)pfs.get("csGroupGuid"));
	     observationGroupVO.setpSubCsGroupGuid((String)pfs.get("subCsGroupGuid")); 
	     observationGroupVO.setpRootCsGuid((String)pfs.get("rootCsGuid"));
	     observationGroupVO.setpRqsGuid((String)pfs.get("rqsGuid"));
	     observationGroupVO.setpRootSTGuid((String)pfs.get("systemTargetGuid"));
	     observationGroupVO.setpTargetGuid((String)pfs.get("targetGuid"));
	     observationGroupVO.setpEntityType((String)pfs.get("entityTypeGuid"));
	     // Uses the same fallback as the observation query: a limit of zero or less becomes 2000.
	     observationGroupVO.setpLimitedRowCount(browsebyMaxTableCount>0?browsebyMaxTableCount:2000 );	  
	     observationGroupVO.setpInterval((Integer) session.getAttribute("current_interval"));
	     observationGroupVO.setpStartTime(getTime("starttime"));
	     observationGroupVO.setpEndTime(getTime("endtime"));
	     observationGroupVO.setpOffset(CalendarUtil.getOffset());
	     HttpServletRequest request = (HttpServletRequest) FacesContext.getCurrentInstance().getExternalContext().getRequest();
	     Locale locale = request.getLocale();
	     observationGroupVO.setpLanguage(locale.getLanguage());
	     observationGroupVO.setpCountry( (locale.getCountry()!=null) && !locale.getCountry().equals("") ? locale.getCountry():" ");	
	     observationGroupVO.setpUsername((String)pfs.get("username"));
   }

  /**
   * Keeps the breadcrumb built by the superclass but replaces its action with a method expression
   * for "goJournalReport" that takes no arguments and returns a String.
   */
  @Override
  protected RichCommandLink newBreadCrumb(String id, String text, String el)
  {
    RichCommandLink additional = super.newBreadCrumb(id, text, el);
    FacesContext context = FacesContext.getCurrentInstance();
    MethodExpression methodEx = context.getApplication().getExpressionFactory().createMethodExpression(
            context.getELContext(), getELForAction("goJournalReport"), String.class, new Class[] {});
    
    additional.setActionExpression(methodEx);
    return additional;
  }
  // Swaps the current and the previously stored interval so that leaving the journal
  // restores the interval chosen before it, and restores the journal date.
  private void setIntervalForDetailJumpAction()
  {
	  Integer intervalSelectorValue = (Integer)session.getAttribute("current_interval");
	  if (intervalSelectorValue == null)
		  intervalSelectorValue = 2;
	     	  
	  // An old value that is missing or outside 0..5 is reset to 2. For example, current 4 and old
	  // 1 become current 1 and old 4, while current 4 and old 9 become current 2 and old 4.
	  Integer oldIntervalSelectorValue = (Integer)session.getAttribute("old_interval");
	  if (oldIntervalSelectorValue == null || oldIntervalSelectorValue > 5 || oldIntervalSelectorValue < 0)
		  oldIntervalSelectorValue = 2;
	  
	  session.setAttribute("current_interval", oldIntervalSelectorValue);
	  session.setAttribute("old_interval", intervalSelectorValue);
	  // If "reserved_journal_date" is absent, "date" is set to null.
	  pfs.put("date",(Date)pfs.get("reserved_journal_date"));
  }
  
  @Override
  public String goOverView()
  {
	  // Each override in this group calls the swap before delegating, so the superclass navigates
	  // with the interval and date restored.
	  setIntervalForDetailJumpAction();
	  return super.goOverView();
  }
  
  @Override
  public String goTop()
  {
	  setIntervalForDetailJumpAction();
	  return super.goTop();
  }
  
  @Override
  public String goCCCHome()
  {
	  setIntervalForDetailJumpAction();
	  return super.goCCCHome();
  }

  /**
   * The jump handlers follow the same order as the go methods: the swap happens first, then the
   * superclass handles the event.
   */
  @Override
  public void jumpToCsGroupLevel(ActionEvent actionEvent)
  {
	  setIntervalForDetailJumpAction();
	  super.jumpToCsGroupLevel(actionEvent);
  }
  
  @Override
  public void jumpToSubCsGroupLevel(ActionEvent actionEvent)
  {
	  setIntervalForDetailJumpAction();
	  super.jumpToSubCsGroupLevel(actionEvent);
  }
  
  @Override
  public void jumpToRqsLevel(ActionEvent actionEvent)
  {
	  setIntervalForDetailJumpAction();
	  super.jumpToRqsLevel(actionEvent);
  }
  
  @Override
  public void jumpToSystemTargetLevel(ActionEvent actionEvent)
  {
	  setIntervalForDetailJumpAction();
	  super.jumpToSystemTargetLevel(actionEvent);
  }
  
  @Override
  public void jumpToTargetLevel(ActionEvent actionEvent)
  {
	  setIntervalForDetailJumpAction();
	  super.jumpToTargetLevel(actionEvent);
  }
  
  @Override
  public void jumpToEntityTypeLevel(ActionEvent actionEvent)
  {
	  setIntervalForDetailJumpAction();
	  super.jumpToEntityTypeLevel(actionEvent);
  }
  
  @Override
  public void jumpToFacetLevel(ActionEvent actionEvent)
  {
	  setIntervalForDetailJumpAction();
	  super.jumpToFacetLevel(actionEvent);
  }
  
  @Override
  public void jumpToEntityLevel(ActionEvent actionEvent)
  {
	  setIntervalForDetailJumpAction();
	  super.jumpToEntityLevel(actionEvent);
  }
  
}
