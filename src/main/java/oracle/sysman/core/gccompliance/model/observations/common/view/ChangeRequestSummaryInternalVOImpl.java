/*
 * Provides the change request summary view object, with its pCrId bind variable and a method that
 * narrows the view to one change request through a named view criteria. The execution, row
 * creation, and hit-count overrides call the superclass and return its results unchanged.
 */
package oracle.sysman.core.gccompliance.model.observations.common.view;

import java.sql.ResultSet;

import oracle.jbo.VariableValueManager;
import oracle.jbo.ViewCriteria;
import oracle.jbo.ViewCriteriaManager;
import oracle.jbo.server.ViewObjectImpl;
import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;

public class ChangeRequestSummaryInternalVOImpl extends ViewObjectImpl {
    public Integer getpCrId() {
        // Reads pCrId from the view object's own variable manager, which is separate from the
        // variable manager of the named criteria that showSpecifiedCridCR sets.
        return (Integer) ensureVariableManager().getVariableValue("pCrId");
    }

    public void setpCrId(Integer value) {
        ensureVariableManager().setVariableValue("pCrId", value);
    }

    /**
     * The overrides here and below delegate to ViewObjectImpl with the same arguments and return
     * its values unchanged.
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
     * Sets pCrId on the criteria's variable manager, then makes that criteria the only applied
     * one, replacing any criteria applied before. Nothing here runs the query, so the caller must
     * execute it for the new filter to take effect. The criteria must exist on this view object,
     * since vc_cr is used without a null check.
     */
    public void showSpecifiedCridCR(Integer crid) {
        ViewCriteriaManager vcm = this.getViewCriteriaManager();
        ViewCriteria vc_cr = vcm.getViewCriteria("ChangeRequestSummaryInternalVOCriteria");

        VariableValueManager vvm_cr = vc_cr.ensureVariableManager();
        vvm_cr.setVariableValue("pCrId", crid);

        this.setApplyViewCriteriaNames(new String[] { "ChangeRequestSummaryInternalVOCriteria" });
    }
}
