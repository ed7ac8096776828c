/*
 * Factory that builds an ExalyticsRuntimeDataBuilder over the caller's connection. Any exception
 * during construction, including the SQLException the builder throws for a closed connection, is
 * logged and turned into a null return, so callers have to check the result for null.
 */
package oracle.sysman.emai.model.exalytics.patching.pcf.intg;

import java.sql.Connection;

import oracle.sysman.emInternalSDK.core.patch.dpIntg.DataBuilderFactory;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.ProcedureData;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.RuntimeDataBuilder;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * The EL Data Builder factory class which is used to return an instance of
 * RuntimeDataBuilder
 */
public class ExalyticsDataBuilderFactory implements DataBuilderFactory 
{
    private Logger LOGGER = Logger.getLogger(ExalyticsDataBuilderFactory.class);

    public ExalyticsDataBuilderFactory() 
    {
            super();
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * oracle.sysman.emInternalSDK.core.patch.dpIntg.DataBuilderFactory#getRuntimeDataBuilder
     * (java.sql.Connection,
     * oracle.sysman.emInternalSDK.core.patch.dpIntg.ProcedureData)
     */
    public RuntimeDataBuilder getRuntimeDataBuilder(Connection conn, ProcedureData procData) 
    {
        // Written at severe level on every call, not only when an error occurs.
        LOGGER.severe("Inside ELDataBuilderFactory getRuntimeDataBuilder", new Object[0]);

        try 
        {
            RuntimeDataBuilder dataBuilder = new ExalyticsRuntimeDataBuilder(
                            conn);
            return dataBuilder;
        } 
        catch (Exception e) 
        {
            String l_errMsg = "Unable to get instance of ExalyticsRuntimeDataBuilder";
            LOGGER.severe(l_errMsg, e);
            return null;
        }
    }

}
