package oracle.sysman.db.gefcommon.pojo.bean;

/**
 * Holds information about an EM Target.
 */
public class GefSourceInfo extends oracle.sysman.emInternalSDK.db.gef.pojo.bean.GefSourceInfo
{
  
	/**
	 * Default constructor.
	 */
	public GefSourceInfo()
	{
	  // Adds no state of its own, so this type behaves the same as its SDK superclass.
	  super();
	}
}
