/*
 * Carries three lists of Object[] rows for the dashboard pie chart region: member status, target
 * type and incidents per target. setData stores all three through their setters, keeping the
 * caller's lists rather than copies, and returns the outcome string for that region. The
 * individual setters replace one list without touching the others.
 */
package oracle.sysman.emas.model.iam.dashboard;

import java.util.ArrayList;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;

public class IAMPieChartDataModel extends EMASObject
{    
    public static final String      BEAN_NAME          = "pageFlowScope.emas_model_iam_dashboard_IAMPieChartDataModel";

    private ArrayList<Object[]>     membersStatus;
    private ArrayList<Object[]>     idmTargetType;
    private ArrayList<Object[]>     incidentTargetAll;

    public IAMPieChartDataModel()
    {
        
    }

    /**
     * No argument is checked, so a null argument simply leaves the matching getter returning null.
     */
    public String setData(ArrayList<Object[]> membersStatus, ArrayList<Object[]> idmTargetType, ArrayList<Object[]> incidentTargetAll)
    {
        setMembersStatus(membersStatus);
        setIdmTargetType(idmTargetType);
        setIncidentTargetAll(incidentTargetAll);

        return "init_iamDashboardPieChartRegion";
    }
    
    public void setMembersStatus(ArrayList<Object[]> membersStatus)
    {
        this.membersStatus = membersStatus;
    }

    public ArrayList<Object[]> getMembersStatus()
    {
        return membersStatus;
    }

    public void setIdmTargetType(ArrayList<Object[]> idmTargetType)
    {
        this.idmTargetType = idmTargetType;
    }

    public ArrayList<Object[]> getIdmTargetType()
    {
        return idmTargetType;
    }

    public void setIncidentTargetAll(ArrayList<Object[]> incidentTargetAll)
    {
        this.incidentTargetAll = incidentTargetAll;
    }

    public ArrayList<Object[]> getIncidentTargetAll()
    {
        return incidentTargetAll;
    }
    
}
