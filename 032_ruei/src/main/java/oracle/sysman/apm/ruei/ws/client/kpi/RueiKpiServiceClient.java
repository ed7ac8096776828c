/*
 * Fetches KPI values for one or more targets within a time span and wraps each returned KPI in a
 * rueiKPI. getKPIs picks between two request shapes depending on the version reported for rueiID.
 * Older versions get a single target, with the span encoded as one period string. Newer versions
 * get the full target list and the date pair, and a target name is looked up for each KPI.
 * GetKPISummaryPerGuid is a separate single call that returns the per-target summary list
 * unchanged.
 */
package oracle.sysman.apm.ruei.ws.client.kpi;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import oracle.sysman.apm.ruei.ws.client.RUEIWSException;
import oracle.sysman.apm.ruei.ws.client.RueiServiceBase;
import oracle.sysman.apm.ruei.ws.client.RueiServiceUtil;
import oracle.sysman.apm.ruei.ws.types.kpi.GetKPIData;
import oracle.sysman.apm.ruei.ws.types.kpi.GetKPIDataResponse;
import oracle.sysman.apm.ruei.ws.types.kpi.GetKPISummaryPerGuid;
import oracle.sysman.apm.ruei.ws.types.kpi.GetKPISummaryPerGuidResponse;
import oracle.sysman.apm.ruei.ws.types.kpi.KPI;
import oracle.sysman.apm.ruei.ws.types.kpi.KPIGuidSummary;

public class RueiKpiServiceClient extends RueiServiceBase {
    public RueiKpiServiceClient() {

        super("KPIService", "uxKPIService", "http://model.apm.sysman.oracle/types");

    }

    private GetKPIDataResponse GetKPIData(List<String> targetIDs, String rueiID, Date periodFrom, Date periodTo)
            throws RUEIWSException {
        GetKPIData params = new GetKPIData();
        params.setEmGuids(targetIDs);
        params.setPeriodFrom(periodFrom);
        params.setPeriodTo(periodTo);

        GetKPIDataResponse kpiDataResponse =
            (GetKPIDataResponse)execute(params, GetKPIDataResponse.class, rueiID);

        return kpiDataResponse;
    }
    
    private GetKPIDataResponse GetKPIData(String targetID, String rueiID, String period) throws RUEIWSException {
        GetKPIData params = new GetKPIData();
        params.setEmGuid(targetID);
        params.setPeriod(period);
        
        GetKPIDataResponse kpiDataResponse =
            (GetKPIDataResponse)execute(params, GetKPIDataResponse.class, rueiID);

        return kpiDataResponse;
    }
    
    /**
     * targetIDs must not be null because addAll is called on it; the list returned is the one held
     * by the response.
     */
    public List<KPIGuidSummary> GetKPISummaryPerGuid ( List<String> targetIDs, String id ) 
                          throws RUEIWSException {
        GetKPISummaryPerGuid params = new GetKPISummaryPerGuid();
        params.getEmGuid().addAll(targetIDs);
        
        GetKPISummaryPerGuidResponse kpiSummary =(GetKPISummaryPerGuidResponse)
                                           execute(params, GetKPISummaryPerGuidResponse.class, id);
        
        List <KPIGuidSummary> summaryList=kpiSummary.getSummary();
        
        return summaryList;
        
    }

    public List<rueiKPI> getKPIs(List<String> targetIDs, String rueiID, Date periodFrom, Date periodTo) throws RUEIWSException {
        GetKPIDataResponse kl = null;
        
        String targetVersion = "12.1.0.6";
        boolean versionBefore = RueiServiceUtil.isVersionBefore ( rueiID, targetVersion);
        
        if (versionBefore){
           String targetID = null;
           if (targetIDs!=null && targetIDs.size()>0) targetID = targetIDs.get(0);
            
           // Integer division truncates milliseconds to whole seconds; for example, 1000500 ms and
           // 2000999 ms give the period "1000|2000". Both dates must be non-null.
           long epochStart = periodFrom.getTime()/1000;
           long epochEnd = periodTo.getTime()/1000;
           String period = epochStart +"|"+ epochEnd;
           kl = GetKPIData(targetID, rueiID, period);
        }
        else kl = GetKPIData(targetIDs,rueiID,periodFrom, periodTo);
        
        
            if (kl!=null) {
            List<KPI> lk = kl.getKpis();
            Iterator<KPI> it = lk.iterator();
            List<rueiKPI> rkpis = new ArrayList<rueiKPI>();
            while (it.hasNext()) {
                KPI kpi = (KPI)it.next();
                rueiKPI rueiKPI1 = new rueiKPI(rueiID, kpi);
                
                // Only the newer path resolves a target name from the KPI's emGuid; on the older
                // path targetName stays null.
                if (!versionBefore) 
                    rueiKPI1.setTargetName( RueiServiceUtil.getTargetName(kpi.getEmGuid()) );
                
                rkpis.add(rueiKPI1);
            } 
            return rkpis;
        }
        // A null response yields a new empty list, so callers never get null back.
        return new ArrayList<rueiKPI>();
    }
}
