/*
 * Holds the incident rows shown in the dashboard incidents region; setIncidentInfo stores the list
 * it is given, without copying, and returns the outcome string that opens that region.
 */
package oracle.sysman.emas.model.iam.dashboard;

import java.util.ArrayList;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;

public class IAMIncidentsInfoModel extends EMASObject
{    

    /**
     * Key naming this model in page flow scope.
     */
    public static final String    BEAN_NAME = "pageFlowScope.emas_model_iam_dashboard_IAMIncidentsInfoModel";
   
    private ArrayList<IncidentsInfo> incidentInfo;
   
    public IAMIncidentsInfoModel()
    {
         
    }
    
    public String setIncidentInfo(ArrayList<IncidentsInfo> incidentInfo)
    {
        this.incidentInfo = incidentInfo;
        return "init_iamDashboardIncidentsInfoRegion";
    }
    
    public ArrayList<IncidentsInfo> getIncidentInfo()
    {
        return incidentInfo;
    }

    
}
