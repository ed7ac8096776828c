package oracle.sysman.emai.model.ucm;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;

/**
 * Model of a UCM server's configuration page ("viewScope.ucm_config_model", registered for the
 * view "/ai/ucm/config" with its page model).
 */
public class UCMConfigModel extends EMASObject
{
	public UCMConfigModel()
	{
	}
}
