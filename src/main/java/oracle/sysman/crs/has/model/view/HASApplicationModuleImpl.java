/*
 * Sets up an application module for a target's overview page: when the overview region asks, it
 * binds the target's name and type to the named where-clause parameters of the general-info view
 * object, and other regions change nothing.
 */
package oracle.sysman.crs.has.model.view;

import oracle.jbo.ViewObject;
import oracle.sysman.crs.has.model.view.common.HASApplicationModule;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.util.logging.Logger;

public class HASApplicationModuleImpl extends EMApplicationModuleImpl implements HASApplicationModule
{
	private static Logger s_log = Logger.getLogger(HASApplicationModuleImpl.class.getName());

	/** 
	 * This is the default constructor.
	 */
	public HASApplicationModuleImpl()
	{
	}

	@Override
	public String initializeHASAppModule(String targetName, String targetType, String regionContext)
	{

		// Comparing from the literal side means a null region context just skips binding.
		if ("HASOVERVIEW_REGION".equalsIgnoreCase(regionContext))
		{
			try
			{
				ViewObject svo = getHasGenInfo1();
				svo.setNamedWhereClauseParam("has_name", targetName);
				svo.setNamedWhereClauseParam("tgt_type", targetType);	
			}
			catch(Exception ex)
			{
				// Lookup or binding failures are only logged, so the caller still gets the fixed
				// return string.
				s_log.severe(ex.toString(), ex);
			}
		}
		return "initializeHASAppModule";

	}
	/**
	 * 
	 * Container's getter for HasGenInfo1
	 */
	public EMViewObjectImpl getHasGenInfo1()
	{
		return (EMViewObjectImpl)findViewObject("HasGenInfo1");
	}

	/**
	 * 
	 * Container's getter for HASBuffer1
	 */
	public EMViewObjectImpl getHASBuffer1()
	{
		return (EMViewObjectImpl)findViewObject("HASBuffer1");
	}

}
