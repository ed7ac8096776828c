package oracle.sysman.eml.ip.render.elem;

import oracle.sysman.eml.ip.render.reg.IPElement;
import oracle.sysman.eml.ip.render.reg.IPReport;

/**
 * Both overloads always report editable parameters. Subclasses override them to restrict editing.
 */
public abstract class ParamController extends oracle.sysman.emInternalSDK.ip.render.elem.ParamController
{

	/**
	 * Check if the parameters are editable
	 * @return if the parameters are editable
	 */
	public boolean hasEditableParameters(IPElement elementInfo)
	{
		return true;
	}

	/**
	 * Check if the parameters are editable
	 * @return if the parameters are editable
	 */
	public boolean hasEditableParameters(IPReport reportInfo, IPElement elementInfo)
	{
		return true;
	}
}
