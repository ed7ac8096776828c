/*
 * Supplies the runtime data builder for a run, passing on the isOHBasedTarget flag fixed when the
 * factory was constructed.
 */
package oracle.sysman.emInternalSDK.core.patch.dpIntg.impl;

import java.sql.Connection;

import oracle.sysman.emInternalSDK.core.patch.dpIntg.DataBuilderFactory;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.ProcedureData;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.RuntimeDataBuilder;
import oracle.sysman.emInternalSDK.core.patch.exception.SubmitFailedException;

public class DataBuilderFactoryImpl implements DataBuilderFactory
{
    protected boolean isOHBasedTarget;

    public DataBuilderFactoryImpl(boolean isOHBasedTarget)
    {
        this.isOHBasedTarget = isOHBasedTarget;
    }

    /**
     * Creates a new RuntimeDataBuilderImpl on each call. The connection and procedure data
     * arguments are not used here, so the builder depends only on isOHBasedTarget.
     */
    @Override
    public RuntimeDataBuilder getRuntimeDataBuilder(Connection conn,
                                                    ProcedureData procData)
                                        throws SubmitFailedException
    {
        return new RuntimeDataBuilderImpl(isOHBasedTarget);
    }
}
