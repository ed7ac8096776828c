/*
 * init has an empty body, so registering this integration does nothing at start-up. The class only
 * creates a logger from two name strings.
 */
package oracle.sysman.emas.intg.diag;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.intg.Integration;
import oracle.sysman.emSDK.util.logging.Logger;

public class DiagIntegration extends Integration {
    private static final Logger s_log = Logger.getLogger("oracle.sysman.emas.intg.diag", "oracle.sysman.emInternalSDK.sdkas.general.pojo.rsc.diag.DiagMsg");

    public DiagIntegration() {
    }

    public void init(ServletContext context) {
        /*Not in use*/
    }
}
