package oracle.sysman.core.jobs.utils;

import java.net.HttpURLConnection;

import oracle.sysman.core.jobs.exceptions.JobServiceException;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

/**
 * Utility class for authentication/aunthorization checking
 */
public class AuthUtils 
{
    /**
     * Accesses security context to make sure currennt user is super user
     */
    public static void accessCheck()
    {
        if (!EMSecurityContext.getSecurityContext().isSuperUser())
        {
            throw 
              new JobServiceException(
                                      HttpURLConnection.HTTP_UNAUTHORIZED,
                                      "NotAuthorized", 
                                      "User is not authorized to execute this operation");
        }
    }
}
