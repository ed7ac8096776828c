/*
 * Plugs the emcli jar lookup into background initialization, naming itself by its fully qualified
 * class name and reporting whatever CLIPluginJarsService.initCliJars returns.
 */
package oracle.sysman.eml.cli;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.conf.BackgroundInitializer;

public class CLIPluginJarsBGInitializer implements BackgroundInitializer {

	@Override
	public String getName() {
		return this.getClass().getName();
	}
	
	@Override
	public boolean doBackgroundInitialization(ServletContext context) {
		return CLIPluginJarsService.initCliJars(context);
	}

	
}
