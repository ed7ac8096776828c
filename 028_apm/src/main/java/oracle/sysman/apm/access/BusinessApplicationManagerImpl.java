/*
 * Singleton entry point that drives a BusinessAppBuilder through create or delete on the current
 * execution context's database connection. Failures are logged and never thrown to the caller.
 */
package oracle.sysman.apm.access;

import java.sql.Connection;
import java.util.Map;

import oracle.sysman.apm.utils.businessapp.BusinessAppUtils;
import oracle.sysman.emInternalSDK.emas.apm.BusinessApplicationManager;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.ocamm.service.EmService;

public class BusinessApplicationManagerImpl implements BusinessApplicationManager
{
    private static final Logger s_log = Logger.getLogger (BusinessApplicationManagerImpl.class);

    private static BusinessApplicationManager instance = null;
    private static final String LOG_TAG = "BusinessApplicationManagerImpl";

    /**
     * Returns the instance of this Business Application Manager
     * 
     * @return instance of BusinessApplicationManager
     */
    public synchronized static BusinessApplicationManager getInstance ()
    {
        // The synchronized method ensures that concurrent first callers get a single instance.
        if (instance == null)
        {
            instance = new BusinessApplicationManagerImpl ();
        }
        return instance;
    }

    @Override
    public String createOrUpdate (String businessAppName,
                                  TargetInstance target,
                                  Map<String, String> applications)
    {
    	// Runs the builder steps in the order the builder state needs. Any exception is logged and
    	// the method returns null instead of a GUID.
    	try
    	{
    		Connection conn = EMExecutionContext.getExecutionContext ().getConnection ();
    		BusinessAppBuilder builder = AbstractBusinessAppBuilder.getInstance (conn, businessAppName, target, applications);
    		builder.createBusinessApp ();

    		builder.createSuites ();

    		builder.createLinks ();

    		builder.createTargetLinks ();

    		EmService service =  builder.getBusinessAppService ();
    		return service.getGuid ();
    	} catch (Exception ex)
    	{
            s_log.severe (ex.getMessage(), ex);
    		return null;
    	}
    }

    @Override
    public void delete (String businessAppName)
    {
        try
        {
            Connection conn = EMExecutionContext.getExecutionContext ().getConnection ();
            // A null target makes getInstance return DummyBusinessAppBuilder.
            BusinessAppBuilder builder = AbstractBusinessAppBuilder.getInstance (conn, businessAppName, null, null);
            builder.removeTargetLinks ();
            builder.removeLinks ();

            // The service is deleted only after both unlink steps succeed; any failure skips it
            // and is only logged.
            BusinessAppUtils.deleteService (businessAppName, conn);
        } catch (Throwable th)
        {
            s_log.severe (th.getMessage(), th);
        }
    }
}
