/*
 * Builds an ADR access method for a remote operation from a diagnostic driver context. The context
 * is stored first. Then four properties of the instance returned by getTargetInstance are read and
 * handed to the inherited setters for the OIC path, Oracle home, ADR base and ADR home.
 */
package oracle.sysman.emSDK.swb.drivers.core;

import java.sql.Connection;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.swb.DiagDriverContext;
import oracle.sysman.emSDK.swb.DiagException;

public final class RemoteOpAdrAccessMethod extends
    BaseRemoteOpAdrAccessMethod
{
    /*
     * target instance property keys
     */
    private static final String TARGET_PROP_OIC_LOCATION = "OIC_LOCATION";

    private static final String TARGET_PROP_ORACLE_HOME = "OracleHome";

    private static final String TARGET_PROP_ADR_BASE = "AdrBase";

    private static final String TARGET_PROP_ADR_HOME = "AdrHome";

    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    public RemoteOpAdrAccessMethod(DiagDriverContext context,
        @SuppressWarnings("unused") Connection unused)
        throws DiagException
    {
        // The Connection is ignored, so both constructors leave the object in the same state.
        this(context);
    }

    public RemoteOpAdrAccessMethod(DiagDriverContext context)
        throws DiagException
    {
        setContext(context);
        TargetInstance targetInstance = getTargetInstance();
        // Property values go to the setters unchecked, whatever getProperty returns.
        setOicPath(targetInstance.getProperty(TARGET_PROP_OIC_LOCATION));

        String oracleHome = targetInstance
            .getProperty(TARGET_PROP_ORACLE_HOME);

        setOracleHome(oracleHome);
        setAdrBase(targetInstance.getProperty(TARGET_PROP_ADR_BASE));
        setAdrHome(targetInstance.getProperty(TARGET_PROP_ADR_HOME));
    }
}
