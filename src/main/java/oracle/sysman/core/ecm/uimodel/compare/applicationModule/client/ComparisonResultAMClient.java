/*
 * Client-side proxy for the comparison result application module. It forwards each of its two
 * context setters to riInvokeExportedMethod by name, with the parameter type names and values in
 * parallel arrays.
 */
package oracle.sysman.core.ecm.uimodel.compare.applicationModule.client;

import oracle.jbo.client.remote.ApplicationModuleImpl;
import oracle.sysman.core.ecm.uimodel.compare.applicationModule.common.ComparisonResultAM;

public class ComparisonResultAMClient extends ApplicationModuleImpl
    implements ComparisonResultAM
{

    public ComparisonResultAMClient() {}

    @Override
    public void setSystemCompareResContext(oracle.jbo.domain.Number comparisonResId)
    {

        // The single Number argument is forwarded as given, so a null id is passed on rather than
        // rejected here.
        riInvokeExportedMethod(this, "setSystemCompareResContext", new String[] {
            "oracle.jbo.domain.Number"
        }, new Object[] {
            comparisonResId
        });
    }

    @Override
    public void setCompareResultContext(oracle.jbo.domain.Number comparisonResId, oracle.jbo.domain.Number compConfigResultId)
    {

        riInvokeExportedMethod(this, "setCompareResultContext", new String[] {
            "oracle.jbo.domain.Number", "oracle.jbo.domain.Number"
        }, new Object[] {
            comparisonResId, compConfigResultId
        });
    }
}
