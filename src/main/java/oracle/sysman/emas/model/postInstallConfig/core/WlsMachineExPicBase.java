package oracle.sysman.emas.model.postInstallConfig.core;

import oracle.sysman.emas.sdk.picFramework.PicFrameworkBase;

/**
 * 
 * This pic name: WlsMachineEx
 * 
 * On Top level (in tree panel), it directs to Create Weblogic Machine flow.
 * 
 */

public class WlsMachineExPicBase extends PicFrameworkBase
{
	private static final String SIMPLE_ACTION= "goto_as/postInstallConfig/core/createWeblogicMachine";
	
	/**
	 * Returns the fixed action path used when the top-level tree entry is chosen.
	 */
	public String getSimpleComponentAction()
	{
		return SIMPLE_ACTION;
	}
}
