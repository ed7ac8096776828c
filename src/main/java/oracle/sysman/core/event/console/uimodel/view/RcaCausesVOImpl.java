/*
 * Backs a view object whose query takes one bind variable, EvtSeqId, which is read and written by
 * name through the named where-clause parameters. Each query-lifecycle override calls the
 * superclass and returns its result unchanged, so executing, fetching, row building and hit
 * counting follow the base view object behavior.
 */
package oracle.sysman.core.event.console.uimodel.view;

import java.sql.ResultSet;

import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.core.event.common.uimodel.view.ProgrammaticResultSetImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * Adds only a typed accessor pair for the EvtSeqId bind variable on top of the base view object
 * class.
 */
public class RcaCausesVOImpl
        extends EMViewObjectImpl
{
    //============
    //Attributes
    //============
    private final String CREATEDAT = "CreatedAt";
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
    private final String LOCALIZEDCREATEDAT = "LocalizedCreatedAt";
    private final String EVENTTZ = "EventTZ";
    private final String SEVERITYCODE = "SeverityCode";
    private final String SEVERITYLABEL = "SeverityLabel";
    private final String SEVERITYIMAGE = "SeverityImage";

    //============
    //Member Variables
    //============
    private ProgrammaticResultSetImpl prs;

    //============
    //Bind Variables
    //============

    /**
     * Returns the bind variable value for EvtSeqId.
     * @return bind variable value for EvtSeqId
     */
    public String getEvtSeqId()
    {
        // The cast to String means a non-String value held under EvtSeqId fails here with a
        // ClassCastException rather than reaching the caller.
        return (String) getNamedWhereClauseParam("EvtSeqId");
    }

    /**
     * Sets <code>value</code> for bind variable EvtSeqId.
     * @param value value to bind as EvtSeqId
     */
    public void setEvtSeqId(String value)
    {
        // Stores the value under the name EvtSeqId; a new value should be set before the query
        // runs so that execution picks it up.
        setNamedWhereClauseParam("EvtSeqId", value);
    }

    //============
    //Methods
    //============
    /**
     * executeQueryForCollection - delegates to the superclass.
     */
    protected void executeQueryForCollection(Object qc, Object[] params, int noUserParams)
    {
        super.executeQueryForCollection(qc, params, noUserParams);
    }

    /**
     * Reports whether the query collection qc has another row by asking the superclass, passing
     * its answer through untouched.
     */
    protected boolean hasNextForCollection(Object qc)
    {
        boolean bRet = super.hasNextForCollection(qc);

        return bRet;
    }

    /**
     * createRowFromResultSet - delegates to the superclass.
     */
    protected ViewRowImpl createRowFromResultSet(Object qc,
                                                 ResultSet resultSet)
    {
        ViewRowImpl value = super.createRowFromResultSet(qc, resultSet);

        return value;
    }

    /**
     * getQueryHitCount - delegates to the superclass.
     */
    public long getQueryHitCount(ViewRowSetImpl viewRowSet)
    {
        long value = super.getQueryHitCount(viewRowSet);

        return value;
    }
}
