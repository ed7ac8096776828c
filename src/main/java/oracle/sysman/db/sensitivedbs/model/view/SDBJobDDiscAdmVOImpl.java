package oracle.sysman.db.sensitivedbs.model.view;

import java.sql.ResultSet;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCParameter;
import oracle.binding.BindingContainer;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object whose query takes two named bind parameters, both set to the same job target GUID.
 */
public class SDBJobDDiscAdmVOImpl extends EMViewObjectImpl {

    /**This is the default constructor.
     */
    public SDBJobDDiscAdmVOImpl() {
    }

    /**
     * Represents getter of the bindJobTargetGuid1
     */
    public Raw getbindJobTargetGuid1() {
        return (Raw)getNamedWhereClauseParam("bindJobTargetGuid1");
    }

    /**
     * Represents setter of the bindJobTargetGuid1
     */
    public void setbindJobTargetGuid1(Raw value) {
        setNamedWhereClauseParam("bindJobTargetGuid1", value);
    }

    /**
     * Represents getter of the bindJobTargetGuid2
     */
    public Raw getbindJobTargetGuid2() {
        return (Raw)getNamedWhereClauseParam("bindJobTargetGuid2");
    }

    /**
     * Represents setter of the bindJobTargetGuid2
     */
    public void setbindJobTargetGuid2(Raw value) {
        setNamedWhereClauseParam("bindJobTargetGuid2", value);
    }

    /**
     * Overrides the super class method. Insert bind values into the where clause before executing the query.
     */
    protected void executeQueryForCollection(Object qc, Object[] params,
                                             int noUserParams) {
        // When no binding container is current, the bind values already set on this view object
        // are kept.
        BindingContainer bc = BindingContext.getCurrent().getCurrentBindingsEntry();
        // The GUID is read from the page parameter only on pages whose binding container name
        // contains "sdbjobassignadm".
        if (bc != null && bc.getName() != null &&
            bc.getName().contains("sdbjobassignadm")) // Take the job target GUID from the page parameter
        {
            // The cast assumes the current binding container is a DCBindingContainer, and it
            // throws ClassCastException otherwise.
            DCParameter guidParam = ((DCBindingContainer)bc).findParameter("JobTargetGuid");

            // With no JobTargetGuid parameter, both bind variables keep their earlier values.
            if (guidParam != null) {
                setbindJobTargetGuid1((Raw)guidParam.getValue());
                // Both bind variables get the same GUID because the query refers to the target in
                // two places.
                setbindJobTargetGuid2((Raw)guidParam.getValue());
            }
        }
        // Each bind entry is a pair of name and value. The incoming params are replaced, so only
        // these two binds reach the query.
        Object[] guidParam1 = new Object[2];
        Object[] guidParam2 = new Object[2];
        guidParam1[0] = "bindJobTargetGuid1";
        guidParam1[1] = getbindJobTargetGuid1();
        guidParam2[0] = "bindJobTargetGuid2";
        guidParam2[1] = getbindJobTargetGuid2();
        Object[] myparams = new Object[2];
        myparams[0] = guidParam1;
        myparams[1] = guidParam2;
        super.executeQueryForCollection(qc, myparams, noUserParams);
    }

    /**
     * Overrides the super class method
     */
    protected boolean hasNextForCollection(Object qc) {
        // Only delegates to the superclass; it adds no behaviour.
        boolean bRet = super.hasNextForCollection(qc);
        return bRet;
    }

    /**
     * Overrides the super class method
     */
    protected ViewRowImpl createRowFromResultSet(Object qc,
                                                 ResultSet resultSet) {
        ViewRowImpl value = super.createRowFromResultSet(qc, resultSet);
        return value;
    }

    /**
     * Overrides the super class method
     */
    public long getQueryHitCount(ViewRowSetImpl viewRowSet) {
        long value = super.getQueryHitCount(viewRowSet);
        return value;
    }
}
