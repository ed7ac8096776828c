/*
 * Stand-in for the system patching model's model.exalytics.ILOM, the service processor of an
 * Exalytics machine. Not served by any registry: only the members that this project's code calls,
 * written from the callers.
 */
package model.exalytics;

import model.common.AbstractBaseTarget;
import model.common.Host;

public class ILOM extends AbstractBaseTarget {

    private Host host;

    public ILOM() {
        setType("oracle_si_server_ilom");
    }

    /** The host that the service processor is hosted by. */
    public Host getHost() {
        return host;
    }

    public void setHost(Host host) {
        this.host = host;
    }
}
