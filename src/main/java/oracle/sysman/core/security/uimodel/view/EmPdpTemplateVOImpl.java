/*
 * Backs a view object with two bind variables, pdpTemplateName and pdpTemplateType, which are read
 * and written by name through the variable manager. The query lifecycle overrides add nothing of
 * their own: each passes its arguments to the superclass and returns that result unchanged.
 */
package oracle.sysman.core.security.uimodel.view;

import java.sql.ResultSet;

import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class EmPdpTemplateVOImpl extends EMViewObjectImpl {

    /**
     * This is the default constructor.
     */
    public EmPdpTemplateVOImpl() {
    }

    /**
     * Returns the pdpTemplateName bind variable; the cast assumes the variable holds a String.
     */
    public String getpdpTemplateName() {
        return (String)ensureVariableManager().getVariableValue("pdpTemplateName");
    }

    public void setpdpTemplateName(String value) {
        ensureVariableManager().setVariableValue("pdpTemplateName", value);
    }

    public String getpdpTemplateType() {
        return (String)ensureVariableManager().getVariableValue("pdpTemplateType");
    }

    public void setpdpTemplateType(String value) {
        ensureVariableManager().setVariableValue("pdpTemplateType", value);
    }

    /**
     * Runs the query exactly as the superclass does; the overrides below are likewise plain
     * pass-throughs.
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
}
