package oracle.sysman.emas.sdk.discovery.common.discover;

import java.util.Collection;
import java.util.List;

import oracle.sysman.emSDK.emd.dtd.TargetInstance;

/**
 * The type of the application servers' target discoveries (WebLogic, WebSphere, JBoss), which
 * DiscoveryUtil makes by their class names.
 */
public interface TargetDiscovery
{
    /**
     * The targets of the server's domain (or cell).
     */
    List<TargetInstance> discover() throws Exception;

    /**
     * The prefix of the names of the targets that the discovery makes.
     */
    void setTargetPrefix(String pPrefix);

    /**
     * True when the discovery has no connection to the server.
     */
    boolean isEmptyConnecton();

    /**
     * The root target of the domain (or cell), with its connection properties.
     */
    TargetInstance getTarget() throws Exception;

    /**
     * Prints the targets as XML on standard output.
     */
    void print(Collection<TargetInstance> pTargets);
}
