package oracle.sysman.core.metrics.uimodel.view;

import java.sql.ResultSet;

import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object exposing its named bind variables through typed accessors.
 */
public class MetricsListVerbVOImpl extends EMViewObjectImpl {

    /**
     * Bind variable name must match the one declared in the view object query.
     */
    public Integer getshowExtension() {
        return (Integer) getNamedWhereClauseParam("showExtension");
    }

    public void setshowExtension(Integer value) {
        setNamedWhereClauseParam("showExtension", value);
    }
    
    /**
     * These overrides only delegate to the superclass and add no behaviour.
     */
    protected void executeQueryForCollection(Object qc, Object[] params, int noUserParams) {
        super.executeQueryForCollection(qc, params, noUserParams);
    }

    protected boolean hasNextForCollection(Object qc) {
        boolean bRet = super.hasNextForCollection(qc);
        return bRet;
    }

    protected ViewRowImpl createRowFromResultSet(Object qc, ResultSet resultSet) {
        ViewRowImpl value = super.createRowFromResultSet(qc, resultSet);
        return value;
    }

    public long getQueryHitCount(ViewRowSetImpl viewRowSet) {
        long value = super.getQueryHitCount(viewRowSet);
        return value;
    }
    
    /**
     * Reads the tgt_query bind variable; the cast fails if a non-Integer value was bound.
     */
    public Integer gettgt_query() {
        return (Integer)getNamedWhereClauseParam("tgt_query");
    }


    public void settgt_query(Integer value) {
        setNamedWhereClauseParam("tgt_query", value);
    }
    /**
     * Reads the templ_query bind variable; it has the same Integer requirement as tgt_query.
     */
    public Integer gettempl_query() {
        return (Integer)getNamedWhereClauseParam("templ_query");
    }

    public void settempl_query(Integer value) {
        setNamedWhereClauseParam("templ_query", value);
    }
    /**
     * Returns the entity name bind variable value.
     * @return bind variable value for entity_name
     */
    public String getentity_name() {
        return (String) getNamedWhereClauseParam("entity_name");
    }

    /**
     * Sets <code>value</code> for the entity_name bind variable.
     * @param value value to bind as entity_name
     */
    public void setentity_name(String value) {
        setNamedWhereClauseParam("entity_name", value);
    }
    /**
     * Returns the entity_type bind variable value.
     * @return bind variable value for entity_type
     */
    public String getentity_type() {
        return (String) getNamedWhereClauseParam("entity_type");
    }

    /**
     * Sets <code>value</code> for the entity_type bind variable.
     * @param value value to bind as entity_type
     */
    public void setentity_type(String value) {
        setNamedWhereClauseParam("entity_type", value);
    }
}
