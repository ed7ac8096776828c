/*
 * Incident creation goes through one service instance shared by all these exceptions;
 * createIncident calls the protected internalCreateIncident, which a subclass can override, and
 * keeps the id from the returned result for getIncidentId.
 */
package oracle.sysman.emdrep.jobs.procedure.diagnosability;

import java.util.Properties;

import oracle.sysman.emSDK.diag.EMDiagResult;

/*
 * Exception that can record a diagnosability incident for itself and keep
 * the id of the created incident.
 */
public class PAFIncidentException extends Exception
{
    protected static DiagnosabilityService s_diag = DiagnosabilityService.instance();
    private String m_incidentId;
    static final long serialVersionUID = -46847311282025372L;

    public PAFIncidentException()
    {
        super();
    }

    public PAFIncidentException(String msg)
    {
        this(msg, null);
    }

    public PAFIncidentException(String msg, Throwable detail)
    {
        super(msg, detail);
    }

    /**
     * Passes this exception itself to the service along with the caller's properties, so the
     * incident is tied to this throwable.
     */
    protected EMDiagResult internalCreateIncident(Properties params)
    {
        EMDiagResult result = s_diag.createIncident(params, this);
        return result;
    }

    public void createIncident(Properties params)
    {
        EMDiagResult result = internalCreateIncident(params);
        m_incidentId = result.getIncidentId();
    }

    /**
     * Stays null until createIncident has run; each later call to createIncident replaces it.
     */
    public String getIncidentId()
    {
        return m_incidentId;
    }

}
