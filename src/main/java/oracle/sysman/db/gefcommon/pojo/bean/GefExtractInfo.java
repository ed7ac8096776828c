package oracle.sysman.db.gefcommon.pojo.bean;

/**
 * Holds information about an extract.
 */
public class GefExtractInfo extends oracle.sysman.emInternalSDK.db.gef.pojo.bean.GefExtractInfo
{
  
	/**
	 * Default constructor.
	 */
	public GefExtractInfo()
	{
	  // Adds no state of its own, so this type behaves the same as its SDK superclass.
	  super();
	}

}
