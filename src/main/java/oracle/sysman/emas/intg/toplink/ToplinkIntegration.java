/*
 * Registers one list of object names under three TopLink view ids through the application manager
 * singleton when init runs.
 */
package oracle.sysman.emas.intg.toplink;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.intg.Integration;

public class ToplinkIntegration extends Integration {
    @Override
    public void init(ServletContext context) {
        ApplicationManager am = ApplicationManager.getInstance();

        // One array instance is passed to all three registrations, so every view gets the same
        // single name.
        String[] objArray = new String[] {"viewScope.emas_model_toplink_ToplinkSessionsHomeModel"};

        am.registerEMObjectNamesForView("/as/toplink/session", objArray);

        am.registerEMObjectNamesForView("/as/toplink/sessions", objArray);

        am.registerEMObjectNamesForView("/as/toplink/admin", objArray);
    }
}
