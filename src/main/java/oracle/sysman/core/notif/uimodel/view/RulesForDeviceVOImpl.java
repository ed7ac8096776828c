/*
 * A view object whose query is bound through the named where-clause parameter device_id; its query
 * execution, row iteration, row creation and hit-count overrides all pass their work straight to
 * the superclass unchanged.
 */
package oracle.sysman.core.notif.uimodel.view;

import java.sql.ResultSet;

import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class RulesForDeviceVOImpl extends EMViewObjectImpl {

    public RulesForDeviceVOImpl() {
        super();
    }

    /**
     * Reads back the value held under device_id, cast to Integer.
     */
    public Integer getdevice_id() {
        return (Integer) getNamedWhereClauseParam("device_id");
    }

    /**
     * The new value is used when the query next runs.
     */
    public void setdevice_id(Integer value) {
        setNamedWhereClauseParam("device_id", value);
    }

    @Override
    protected void executeQueryForCollection(Object qc, Object[] params, int noUserParams) {
        super.executeQueryForCollection(qc, params, noUserParams);
    }

    @Override
    protected boolean hasNextForCollection(Object qc) {
        boolean bRet;
        bRet = super.hasNextForCollection(qc);
        return bRet;
    }

    @Override
    protected ViewRowImpl createRowFromResultSet(Object qc, ResultSet resultSet) {
        ViewRowImpl value;

        value = super.createRowFromResultSet(qc, resultSet);
        return value;
    }

    public long getQueryHitCount(ViewRowSetImpl viewRowSet) {
        long value;
        value = super.getQueryHitCount(viewRowSet);
        return value;
    }

}
