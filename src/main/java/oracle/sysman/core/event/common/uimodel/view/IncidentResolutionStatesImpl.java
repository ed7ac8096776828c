/*
 * Supplies the incident resolution states held by the event metadata manager as rows of a
 * programmatic view object, with one row per state carrying its Name, NlsId and Value. When a
 * query runs, the base class calls getProgrammaticResultSet, keeps the result, and then serves
 * rows and hit counts from it. The other four overrides here only delegate to that base behaviour.
 */
package oracle.sysman.core.event.common.uimodel.view;

import java.sql.ResultSet;
import java.util.List;

import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.core.common.events.metadata.EventMetadataManager;
import oracle.sysman.core.common.events.metadata.ResolutionState;
import oracle.sysman.core.event.common.uimodel.am.MetadataAMImpl;

public class IncidentResolutionStatesImpl extends ProgrammaticViewObject
{
    @Override
    protected void executeQueryForCollection(Object qc, Object[] params, int noUserParams) {
        super.executeQueryForCollection(qc, params, noUserParams);
    }

    @Override
    protected boolean hasNextForCollection(Object qc) {
        boolean bRet = super.hasNextForCollection(qc);
        return (bRet);
    }

    @Override
    protected ViewRowImpl createRowFromResultSet(Object qc, ResultSet resultSet) {
        ViewRowImpl value = super.createRowFromResultSet(qc, resultSet);
        return (value);
    }

    @Override
    public long getQueryHitCount(ViewRowSetImpl viewRowSet) {
        long value = super.getQueryHitCount(viewRowSet);
        return (value);
    }

    @Override
    public ProgrammaticResultSet getProgrammaticResultSet(Object[] params)
    {
        ProgrammaticResultSet prs = new ProgrammaticResultSetImpl();
         
        EventMetadataManager mgr = ((MetadataAMImpl)this.getApplicationModule()).getEventMetadataManager();
        
        List<ResolutionState> resList = mgr.getIncidentResolutionStates();

        int rowCount = 0;

        for(ResolutionState res : resList)
        {
            String name = res.getName();
            String value = res.getValue();
            String nlsId = res.getNLSID();
             
            // Keys are matched by name to view attributes when each row is created. Keys with no
            // matching attribute are silently skipped, and the base class adds RowId from the row
            // position.
            prs.put(rowCount,"Name",name);
            prs.put(rowCount,"NlsId",nlsId);
            prs.put(rowCount,"Value",value);
            rowCount++;
        }
            
        return (prs);
    }
}
