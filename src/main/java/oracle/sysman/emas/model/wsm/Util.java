/*
 * Static helpers that look up the domain a target belongs to through TargetManager, reduce a
 * slash-separated domain name to its last segment, and hand out loggers bound to message bundles.
 */
package oracle.sysman.emas.model.wsm;

import java.util.Collection;

import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.wsmmt.model.AbstractModel;
import oracle.sysman.emas.rsc.wsm.WsmMsg;
import oracle.sysman.emas.rsc.wsmmt.WsmmtLogMsg;

public class Util {
    /**
     * Returns the name unchanged for weblogic_domain targets; otherwise asks TargetManager for the
     * associated targets under "farm" and returns a name only when exactly one comes back. None,
     * several, a null entry or any exception all yield null.
     */
    public static String getDomainName(String targetName, String targetType) {
        if (isDomainTargetType(targetType)) {
            return targetName;
        }
        try {
            Collection<TargetInstance> targetInstances = TargetManager.getInstance()
                                                        .getAssociatedTargets(targetName, targetType, "farm");

            if((targetInstances == null) || (targetInstances.size() != 1)) {
                return null;
            }

            Object[] arrayTarget = targetInstances.toArray();
            TargetInstance targetInstance = (TargetInstance)arrayTarget[0];

            if(targetInstance == null) {
                return null;
            }

            return targetInstance.getName();

        } catch (Exception e) {
           return null; 
        }
    }

    private static boolean isDomainTargetType(String targetType) {
        boolean ret = false;
        if((targetType != null) && (targetType.equals("weblogic_domain"))) {
           ret = true;
        }
        return ret;
    }

    public static String getSimpleDomainName(String targetName, String targetType) {
        return getSimpleDomainName(getDomainName(targetName, targetType));
    }

    /**
     * Keeps the text after the last '/', e.g. "/farm1/domainA" becomes "domainA"; a name without
     * '/' is returned whole, and null or empty input is returned as is, so a failed lookup passes
     * null through.
     */
    public static String getSimpleDomainName(String p_domainName) {
        if(p_domainName == null || p_domainName.isEmpty()) {
            return p_domainName;
        }
        String[] domainNameParts = p_domainName.split("/");
        return domainNameParts[domainNameParts.length - 1];
    }
    
    /**
     * Static logger named after the package of AbstractModel and bound to WsmmtLogMsg, whereas the
     * per-object getLogger uses obj's package with WsmMsg and needs a non-null obj.
     */
    private final static Logger s_log = Logger.getLogger(AbstractModel.class.getPackage().getName(),
        WsmmtLogMsg.class.getName());
    
    /**
     * Get the static logger. Should only be used by static methods.
     * @return static logger.
     */
    public static Logger getLogger() {
        return s_log;
    }
    
    /**
     * Retrieve instance logger.
     * 
     * @return instance logger.
     */
    public static Logger getLogger( Object obj ) {
      return Logger.getLogger(obj.getClass().getPackage().getName(), WsmMsg.class.getName());
    }    
}
