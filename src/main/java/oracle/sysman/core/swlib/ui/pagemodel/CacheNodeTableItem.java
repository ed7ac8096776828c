/*
 * Adapts one cache node to the DFTMTableItem row contract. Name, description, group and ID pass
 * straight through, while status and creation date become client-locale strings.
 */
package oracle.sysman.core.swlib.ui.pagemodel;

import java.sql.SQLException;

import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.sdkImpl.core.swlib.ui.common.SWLibUtil;
import oracle.sysman.swlib.impl.storage.cache.CacheNode;
import oracle.sysman.swlib.impl.storage.cache.CacheNodeStatusType;

public class CacheNodeTableItem extends DFTMTableItem
{
	CacheNode m_cn;
	
    
    public CacheNodeTableItem(CacheNode cn)
    {
    	m_cn = cn;
    }

    @Override
    public String getRowKey()
    {
		// The row key is the node ID as a string, so rows stay distinct only as far as node IDs
		// do.
		return m_cn.getId().toString();
    }

	@Override
	public String getName()
	{
		return m_cn.getName();
	}

	@Override
	public String getStatus()
	{
		// Only an ACTIVE node is checked further, for being cleaned or active. Every other status
		// code maps to the inactive label without setting the library context.
		if (m_cn.getStatus().intValue() == CacheNodeStatusType.ACTIVE.getCode()){
			String status = "";
			try{
				// The cleaning check runs with the library context set, and the finally block
				// clears it whether the lookup returns or throws.
				UIUtil.setSwlibContext();
				if (m_cn.isBeingCleaned()){
					status = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE,
		    				"CACHE_NODE_IS_BEING_CLEANED", NLSUtil.getClientLocale());					
				} else {
					status = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, 
							"CACHE_NODE_ACTIVE", NLSUtil.getClientLocale());
				}			
			} catch (SQLException | ComponentException ex){
				SWLibUtil.throwEMException(ex, null);
			} finally {
				UIUtil.clearSwlibContext();
			}
       		return status;
		} else {
			String status = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE,
    				"CACHE_NODE_INACTIVE", NLSUtil.getClientLocale());
			return status;
		}
	}

	@Override
	public String getDescription()
	{
		return m_cn.getDescription();
	}

	@Override
	public String getGroupName()
	{
		return m_cn.getGroupName();
	}

	public String getCreatedDate()
	{
		// 3 selects the medium date format
		String date = NLSUtil.getFormattedDate(NLSUtil.getClientLocale(), 
				m_cn.getCreatedDate(), 3);
		return date;
	}

	public CacheNode getCacheNode()
	{
		return m_cn;
	}

}
