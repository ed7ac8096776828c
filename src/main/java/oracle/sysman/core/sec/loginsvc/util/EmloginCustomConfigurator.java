/*
 * Deploy-lifecycle hooks for the emlogin plugin, where only post-deploy does work: it reads the
 * SSO type property and, for SAML SSO alone, updates the login weblogic.xml cookie settings,
 * reporting whether that succeeded.
 */
package oracle.sysman.core.sec.loginsvc.util;

import oracle.sysman.emInternalSDK.core.extensibility.pluginca.PluginConfigContext;
import oracle.sysman.emInternalSDK.core.extensibility.pluginca.PluginCustomConfig;
import oracle.sysman.emInternalSDK.core.extensibility.pluginca.PluginCustomConfigException;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPlugin;
import oracle.sysman.emSDK.omsproperties.ManagePropertyInstance;
import oracle.sysman.emctl.secure.oms.LockOMSCmds;

/**
 * This class takes care of custom configuration tasks for emlogin plugin.
 */

public class EmloginCustomConfigurator extends
        PluginCustomConfig {

    @Override
    public void doPreDeployConfig(PluginConfigContext context, EMPlugin plugin)
            throws PluginCustomConfigException {
        // no implementation
    }

    @Override
    public boolean doPostDeployConfig(PluginConfigContext context, EMPlugin plugin) {

        // Stays false for any non-SAML type or any failure.
        boolean updateWeblogicXmlStatus = false;

        try {
            //1. Get the sso type
            ManagePropertyInstance mpi = ManagePropertyInstance.getInstance();
            // Literal-first equals below also handles a null property value.
            String ssoType = mpi.getProperty(context.getConnection(), context
                    .getInstanceHome(), "oracle.sysman.core.security.sso.type");
            context.getLog().fine("sso type " + ssoType);
            //2. if LDAP or Nativesso (not samlsso) then skip
            if ("SAMLSSO".equals(ssoType)) {
                context.getLog().fine("Updating cookie name in weblogic.xml");
                // The update is the last step in the try, so if it throws, the status stays false.
                updateWeblogicXmlStatus = LockOMSCmds.updateLoginWebLogicXml(
                        plugin, "JSESSIONID", "/");
            }
        }
        catch (Exception e) {
            // Errors are logged, not rethrown, so the caller sees false.
            context.getLog().severe(
                    "Exception during updating weblogic.xml cookie name ", e);
        }

        return updateWeblogicXmlStatus;
    }
    
    @Override
    public void doPreUndeployConfig(PluginConfigContext context, EMPlugin plugin)
            throws PluginCustomConfigException {
    }

    @Override
    public boolean doAbortConfig(PluginConfigContext context, EMPlugin plugin,
            boolean isUndeploy) {

        // Reports false whether or not this is an undeploy.
        return false;
    }
}
