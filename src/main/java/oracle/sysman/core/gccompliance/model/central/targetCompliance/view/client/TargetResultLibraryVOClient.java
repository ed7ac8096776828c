/*
 * Client-side proxy for the TargetResultLibraryVO view object, sending its one custom method
 * through the application module proxy instead of running it locally.
 */
package oracle.sysman.core.gccompliance.model.central.targetCompliance.view.client;

import oracle.jbo.client.remote.ViewUsageImpl;
import oracle.sysman.core.gccompliance.model.central.targetCompliance.view.common.TargetResultLibraryVO;

public class TargetResultLibraryVOClient extends ViewUsageImpl implements TargetResultLibraryVO {

    @Override
    public void applyTargetCriteriaAndExecute(String targetName, String targetType) {
        // The type-name array must line up with the argument array, one entry per parameter, so
        // the call can be matched by name and signature.
        this.getApplicationModuleProxy().riInvokeExportedMethod(this, "applyTargetCriteriaAndExecute", new String[] { "java.lang.String", "java.lang.String" }, new Object[] { targetName, targetType });
    }
}
