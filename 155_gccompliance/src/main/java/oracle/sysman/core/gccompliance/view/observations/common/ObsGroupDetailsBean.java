/*
 * Resolves which observation group the page shows and loads its observations. The constructor
 * takes the group GUID from page flow scope; when it is absent it looks the group up from a
 * violation GUID and writes the result back to the same scope, or shows an error when neither GUID
 * yields one. doGroupSummarySubmit resets the observation view object's bind parameters through
 * setContextParameters4GroupObservation and runs its query. When it is called without an event, as
 * reSubmit does, it also re-runs the group summary query. The query's row limit and the warning
 * text both come from the global setting read in getMaxTableCount.
 */
package oracle.sysman.core.gccompliance.view.observations.common;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.core.gccompliance.model.observations.common.CalendarUtil;
import oracle.sysman.core.gccompliance.model.observations.common.applicationModule.CCCReportingCommonAMImpl;
import oracle.sysman.core.gccompliance.model.observations.common.view.ObservationGroupSummaryVOImpl;
import oracle.sysman.core.gccompliance.model.observations.common.view.ObservationVOImpl;

import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * Bean to function the observation group details page.
 *
 */
public class ObsGroupDetailsBean extends ObsDetailOperationBean
{
    public ObsGroupDetailsBean()
    {
        CCCReportingCommonAMImpl commonAM = this.getDataControl();
        Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
        String obsGroupGuid = (String)pageFlowScope.get("obsGroupGuid");
        String violationGuid = (String)pageFlowScope.get("violationGuid");
        //there are two possibilities when loads into group page under journal report
        if (obsGroupGuid == null || obsGroupGuid.equals(""))
        {
            if (violationGuid == null || violationGuid.equals(""))//target, but no violation guid
            {
                // Only a header is shown; the detail text is left empty.
                String errMsg = "";
                String errHdr = rb.getString("ERR_INVALID_VIOLATION_AND_BUNDLE_GUID");
                showErrorMsg(errHdr, errMsg);
            }
            else//violation guid
            {
                try
                {
                    // A failed lookup leaves obsGroupGuid at its earlier null or empty value, so
                    // the check below reports it the same way as a lookup that found nothing.
                    obsGroupGuid =
                            commonAM.getObsGrpGuidByViolationGuid(violationGuid);
                }
                catch (Exception e)
                {
                }
                if (obsGroupGuid == null || obsGroupGuid.equals(""))
                {
                    String errMsg = "";
                    String errHdr = rb.getString("ERR_CANNOT_FIND_OBSGRP_FROM_VIOLATION");
                    showErrorMsg(errHdr, errMsg);
                }
                else
                {
                    // Stored back so later reads of obsGroupGuid from page flow scope in this flow
                    // see the resolved group.
                    pageFlowScope.put("obsGroupGuid", obsGroupGuid);
                }
            }
        }
    }

    public void setContextParameters4GroupObservation(
            ObservationVOImpl observationVO)
    {
        // Parameters are cleared, and each filter this page does not use is set to null
        // explicitly, so a value left on the shared view object by an earlier query does not carry
        // over.
        observationVO.clearParameters();
 
        observationVO.setpIfLoadData(true);
        
        // The group and violation GUIDs come from the page's input components, not from page flow
        // scope.
        observationVO.setpObsGrpGuid((String)this.getObsGroupGuidInput().getValue());
        
        observationVO.setpViolationGuid((String)this.getViolationGuidInput().getValue());

        observationVO.setpJournalType(null);
        observationVO.setpJournalLevel(null);
        observationVO.setpCsGroupGuid(null);
        observationVO.setpSubCsGroupGuid(null);
        observationVO.setpRootCsGuid(null);
        observationVO.setpRqsGuid(null);
        observationVO.setpTargetGuid(null);
        observationVO.setpEntityType(null);
        observationVO.setpDelimiter(null);
        observationVO.setpFacetId(null);
        observationVO.setpEntityId(null);
        observationVO.setpEntryType(null);
        observationVO.setpInterval(null);
        observationVO.setpStartTime(null);
        observationVO.setpEndTime(null);
        observationVO.setpOffset(CalendarUtil.getOffset());
        HttpServletRequest request = (HttpServletRequest)FacesContext.getCurrentInstance().getExternalContext().getRequest();
        Locale locale  = request.getLocale();
        observationVO.setpLanguage(locale.getLanguage());
        // An empty country, as with a language-only locale, is sent as a single space instead.
        observationVO.setpCountry( locale.getCountry() == null || locale.getCountry().equals("")? " " : locale.getCountry() );
        observationVO.setpProcessingState("2");
        // The audit filter is read from page flow scope, where doGroupSummarySubmit stores the
        // latest selection; the localized label for the null option is turned into a real null
        // before it is passed on.
        String currentAuditStatus = (String)pfs.get("currentAuditStatus");
        if (currentAuditStatus != null && currentAuditStatus.equals(viewResourceBundle.getString("pCurrentAuditStatus_null")))
        {
            currentAuditStatus = null;
        }
        observationVO.setpCurrentAuditStatus(currentAuditStatus);
        observationVO.setpUsername(null);
        // getMaxTableCount returns 0 when the global setting is missing or not a number, and any
        // value of 0 or below falls back to 2000 rows; a setting of 500 limits the query to 500
        // rows.
        int browsebyMaxTableCount = this.getMaxTableCount();
        observationVO.setpLimitedRowCount(browsebyMaxTableCount > 0 ? browsebyMaxTableCount : 2000);
    }

    public void reSubmit()
    {
         // Passing null skips the audit-status update and makes doGroupSummarySubmit also refresh
         // the group summary.
         doGroupSummarySubmit(null);
    }
    
    public  String getTableWarningMsg() {
        // The placeholder is filled with the same global limit the query uses, which is 0 when the
        // setting cannot be read.
        return MessageFormat.format(viewResourceBundle.getString("CCC_JOURNALREPORT_MSG"),
                                    getMaxTableCount());
    }
    
    @Override
    public int getMaxTableCount() {
    	// The global setting is read on every call; any exception from the lookup or from parsing,
    	// such as a value of "abc", yields 0.
    	int browsebyMaxTableCount = 0;
        if (browsebyMaxTableCount <= 0)
        {
            try
            {
                CCCReportingCommonAMImpl commonAM = this.getDataControl();
                browsebyMaxTableCount = Integer.parseInt(commonAM.getGlobalValue("reporting_browseby_max_table_rows"));
            }
            catch (Exception e)
            {
                browsebyMaxTableCount = 0;
            }
        }
         return browsebyMaxTableCount;
    }

	
	public  String getTableRowCountString() {

        try
        {
            CCCReportingCommonAMImpl commonAM = this.getDataControl();
            ObservationVOImpl observationVO = commonAM.getObservationVO1();
            // The estimate comes from the observation view object; if it cannot be read, the
            // message reports 0.
            currentTableCount = observationVO.getEstimatedRowCount();
        }
        catch (Exception e)
        {
            currentTableCount = 0L;
        }
        
		return MessageFormat.format(viewResourceBundle.getString("CCC_Fetched_Row_Count"),
                                    currentTableCount);
	}
    
    public void doGroupSummarySubmit(ValueChangeEvent valueChangeEvent){
        // The new audit status must be stored before the parameters are set, because
        // setContextParameters4GroupObservation reads it back from page flow scope.
        if (valueChangeEvent != null)
        {
            pfs.put("currentAuditStatus", valueChangeEvent.getNewValue());
        }
        CCCReportingCommonAMImpl commonAM = this.getDataControl();
        ObservationVOImpl observationVO = commonAM.getObservationVO1();
        
        this.setContextParameters4GroupObservation(observationVO);
        
        observationVO.executeQuery();
        
        // A change of audit status refreshes only the observation list; the group summary is
        // re-queried only on the event-less path.
        if (valueChangeEvent == null)
        {
            ObservationGroupSummaryVOImpl observationGroupSummaryVO = commonAM.getObservationGroupSummaryVO1();
            observationGroupSummaryVO.executeQuery();
        }
    }
}
