/*
 * Client interface of the application module, exposing its three requery methods and the edit-pool
 * view object getter to callers.
 */
package oracle.sysman.core.agentha.uimodel.view.common;

import oracle.jbo.ApplicationModule;
import oracle.sysman.core.agentha.uimodel.view.EditPoolVoImpl;

public interface AppagentHAModuleAM extends ApplicationModule
{
	void refreshremoteAgents();
	void getagentforRemoval(String selectedPoolname);
	void refreshAgentPool();
	
	EditPoolVoImpl getEditPoolVo1();

    
}
