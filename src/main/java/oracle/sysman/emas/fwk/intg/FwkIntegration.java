package oracle.sysman.emas.fwk.intg;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.intg.Integration;
import oracle.sysman.emas.fwk.config.ConfigTemplateBackingObject;

public class FwkIntegration extends Integration
{
	public FwkIntegration()
	{
		super();
	}

	public void init(ServletContext context)
	{
		// Register the EM Object the plumbing code is going to instantiate
		// for the config template page service.
		ApplicationManager appMan = ApplicationManager.getInstance();
		// This key must match the view-scope name the config template page uses, or the backing
		// object is not created.
		appMan.registerTemplateEMObjectName("viewScope.emas_fwk_config_template_service",
				ConfigTemplateBackingObject.class.getName());
	}
}
