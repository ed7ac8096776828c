/*
 * View object that exposes the EvtSeqId where-clause bind variable as a Raw value and overrides
 * the hooks for running a query, advancing through results, building a row from a result-set
 * record and counting hits. Each override hands its arguments straight to the superclass and
 * returns its result unchanged, so query behaviour is the inherited one.
 */
package oracle.sysman.core.event.console.uimodel.view;

import java.sql.ResultSet;

import oracle.jbo.domain.Raw;
import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.core.event.common.uimodel.view.ProgrammaticResultSetImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * Query view object.
 */
public class RCAImpactsVOImpl extends EMViewObjectImpl {

    private final String STARTTIME = "StartTime"; 
    private final String ENDTIME = "EndTime"; 
    private final String EVENTINSTANCEID = "EventInstanceId"; 
    private final String EVENTSEQID = "EventSeqId"; 
    private final String MESSAGE = "Message"; 
    private final String MESSAGEDEF = "MessageDef"; 
    private final String MESSAGENLSID = "MessageNLSId";  
    private final String MESSAGEPARAMS = "MessageParams"; 
    private final String MESSAGERSCBUNDLE = "MessageRscBundle";  
    private final String TARGETGUID = "TargetGuid"; 
    private final String TARGETNAME = "TargetName"; 
    private final String TARGETTYPE = "TargetType";  
    private final String TARGETTYPELABEL = "TargetTypeLabel";  
    private final String LOCALIZEDSTARTTIME = "LocalizedStartTime";  
    private final String LOCALIZEDENDTIME = "LocalizedEndTime";  
    private final String DURATIONLABEL = "DurationLabel";   
    private final String EVENTTZ = "EventTZ";    
    private final String INCIDENTID = "IncidentId"; 

    private ProgrammaticResultSetImpl prs = null;

    /**
     * Gets bind variable parameter in the where clause and returns bind variable value as Raw data type  
     *
     */
    public Raw getEvtSeqId() {
        // Casts the stored bind value to Raw; a value set as another type through the generic
        // parameter API would throw ClassCastException here.
        return (Raw) this.getNamedWhereClauseParam("EvtSeqId");
    }

    
    /**
     * Sets bind variable value as Raw data type for bind parameter in the where clause 
     * @param p_event_seq_id
     */
    public void setEvtSeqId(Raw p_event_seq_id) {
        // Stores under the same name, EvtSeqId, that the getter reads, so both must change
        // together if the bind variable is renamed.
        setNamedWhereClauseParam("EvtSeqId", p_event_seq_id);
    }

    @Override
    protected void executeQueryForCollection(Object qc,
                                             Object[] params,
                                             int noUserParams) {
        // Passing params and noUserParams through unchanged keeps the inherited binding of the
        // where-clause parameters, EvtSeqId included.
        super.executeQueryForCollection(qc, params, noUserParams );
    }

    @Override
    protected boolean hasNextForCollection(Object qc) {
        boolean bRet = super.hasNextForCollection(qc);
        return bRet;
    
    }

    @Override
    protected ViewRowImpl createRowFromResultSet(Object qc, ResultSet resultSet)
    {
        ViewRowImpl value = super.createRowFromResultSet(qc, resultSet);
        return value;
    }

    @Override
    public long getQueryHitCount(ViewRowSetImpl viewRowSet) {
        long value = super.getQueryHitCount(viewRowSet);
        
        return value;
    }
}
