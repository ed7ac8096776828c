package oracle.sysman.db.stgcompresshome.ui.beans;

import oracle.sysman.db.stgcompresshome.model.DbCompressHomeAdviceModel;
import oracle.sysman.db.stgcompresshome.model.DbCompressHomeService;
import oracle.sysman.db.stgcompresshome.ui.util.DbCompressionHomeUiUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Backing bean for adf ui components for Compression home,advice,
 * usageexception page.
 * It calls the model class to get the required data for advice pages.
 *
 */
public class DbCompressHomeAdvicePageModel extends EMObject 
{
	private static final Logger s_log = Logger.getLogger(DbCompressHomeAdvicePageModel.class);

	/**
	 * the model class for advice pages.
	 */
	private DbCompressHomeAdviceModel  m_model;

	/**
	 * Set the DbCompressHomeAdviceModel model.
	 */
	public void setModel(DbCompressHomeAdviceModel  model)
	{
		m_model=model;
	}

	/**
	 * @return the DbCompressHomeAdviceModel model.
	 */
	public DbCompressHomeAdviceModel getModel()
	{
		return m_model;
	}
	
	/**
	 * @return the total number of segments that may benefit from compression.
	 */
	public String getSegsCompAdvice()
	{
		// Every getter here returns null rather than failing when no model has been set, so the
		// page renders an empty value instead of an error.
		if(m_model!=null)
			return DbCompressionHomeUiUtil.formatLongToString(m_model.getSegsCompAdvice());
		else
			return null;
	}
	
	/**
	 * @return the estimate of the compression ratio for the affected segments.
	 */
	public String getCompRatio()
	{
		if(m_model!=null)
			return DbCompressionHomeUiUtil.formatDoubleValue(m_model.getCompRatio());
		else
			return null;
		
	}
     
	/**
	 * @return the declared size of the relevant segments before compression, in gigabytes.
	 */
	public String getSizeBeforeComp(){
		if(m_model!=null)
			return DbCompressionHomeUiUtil.formatDoubleValue(m_model.getSizeBeforeComp());
		else
			return null;
	}
        
	/**
	 * @return the size of the relevant segments should they be compressed, in gigabytes.
	 */
	public String getSizeAfterComp(){
		if(m_model!=null)
		     return DbCompressionHomeUiUtil.formatDoubleValue(m_model.getSizeAfterComp());
		else
		     return null;
	}
   
	/**
	 * @return the total savings that could be gained by compressing all of the relevant segments.
	 */
	public String getSpaceSaving(){
		if(m_model!=null)
			return DbCompressionHomeUiUtil.formatDoubleValue(m_model.getSpaceSaving());
		else
			return null;
	}
         
	/**
	 * @return the name of the Tablespace.
	 */
	public String getTablespaceName(){
		if(m_model!=null)
			return m_model.getTablespaceName();
		else
			return null;
	}
	
	/**
	 * @param tablespaceName the name of the Tablespace.
	 */
	public void setTablespaceName(String tablespaceName){
		// With no model set the tablespace name is dropped silently; it is stored only on the
		// model, never on this bean.
		if(m_model!=null)
			m_model.setTablespaceName(tablespaceName);
	}

	/**
	 * @return boolean,is the target version equal to 11.2 or higher.
	 */
	public boolean getIsVersionEqualOrHigher11_2()
	{
		boolean bIsVersionEqualOrHigher11_2=false;
		try
		{
			if(m_model!=null)
			{
			          // The connection is looked up on every call, so each page read of this
			          // property asks the service again.
			          EMConnection connection = DbCompressHomeService.getTargetConnection(m_model.getTargetName(),m_model.getTargetType());
			          // A missing connection, or any exception from the lookup or the version
			          // check, yields false, so the page treats the target as older than 11.2.
			          bIsVersionEqualOrHigher11_2 = ((connection!=null)?connection.isVersionEqualOrHigher("11.2"):false);
			}
		}
		catch(Exception e)
		{
			s_log.warning("Unable to determine target version", e);
		}
		return bIsVersionEqualOrHigher11_2;
	}

}
