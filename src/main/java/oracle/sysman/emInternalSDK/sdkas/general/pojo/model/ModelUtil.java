package oracle.sysman.emInternalSDK.sdkas.general.pojo.model;

import oracle.sysman.emSDK.emd.dtd.CompositeTarget;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;

/**
 * Helpers of the middleware targets' models.
 */
public class ModelUtil
{
    private static final String SERVER_TYPE_SUFFIX = "_j2eeserver";

    /**
     * The type of the application server that a deployment runs on (such as weblogic_j2eeserver):
     * the target's own type when it is a server, else the type of the server it is a member of;
     * null when it has none.
     */
    public static String getDeploymentServerType(TargetInstance target)
    {
        if (target.getType().endsWith(SERVER_TYPE_SUFFIX))
            return target.getType();
        for (CompositeTarget composite : target.getMemberships())
        {
            if (composite.getType().endsWith(SERVER_TYPE_SUFFIX))
                return composite.getType();
        }
        return null;
    }

    /**
     * The message of the exception to show on a page; its description when it has no message.
     */
    public static String getExceptionMessage(Exception ex)
    {
        String msg = ex.getMessage();
        return msg == null ? ex.toString() : msg;
    }
}
