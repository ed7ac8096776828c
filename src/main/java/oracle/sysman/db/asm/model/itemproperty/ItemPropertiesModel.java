package oracle.sysman.db.asm.model.itemproperty;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.model.EMObject;

/**
 * Base class for the anything that needs to persist information back into the item properties
 */
public abstract class ItemPropertiesModel extends EMObject{

	/**
	 * The item properties that we will/have populate(ed).
	 * This will be updated with any values customized in setItemPropertiesMap
	 */
	protected Map<String, String> m_itemProperties;
	/**
	 * This and the guids should be treated as cached values used to optimize access and are only populated
	 * internally and used internally.
	 */
	protected List<String> m_emdUrls; 
	private String targetGuid;
	private String metricGuid;


	public ItemPropertiesModel() {
	}

	/**
	 * Loads agent URLs, the target and metric guids, then the stored properties, in that order so
	 * the retrieval can reuse the cached guids.
	 */
	public void initializeData(){
		super.initializeData();		
		try{
			m_emdUrls =ItemPropertyManager.getAgentURL(this);	
			String[] guids = ItemPropertyManager.getTargetAndMetricGuid(this);			
			targetGuid = guids[0];
			metricGuid = guids[1];
			
			m_itemProperties = ItemPropertyManager.retrieveItemProperties(this);

		}catch(Exception e){
			// On any failure the map is reset to empty so subclasses reading from it do not hit a
			// null map; the guids and URLs may be left partly set.
			m_itemProperties = new HashMap<String, String>();
			e.printStackTrace();
		}
		
	}
	
	public Map<String, String> getItemPropertiesMap(){
		return m_itemProperties;
	}
	public abstract void setItemPropertiesMap();
	public abstract String getCollectionName();
    public abstract String getMetricName();
    public abstract List<String> getItemPropertyNames();
	
	
	
	
	public void setEmdUrls(List<String> m_emdUrls) {
		this.m_emdUrls = m_emdUrls;
	}

	public List<String> getEmdUrls() {
		return m_emdUrls;
	}
	public void setMetricGuid(String metricGuid) {
	        this.metricGuid = metricGuid;
	    }

	    public String getMetricGuid() {
	        return metricGuid;
	    }

	    public void setTargetGuid(String targetGuid) {
	        this.targetGuid = targetGuid;
	    }
	    public String getTargetGuid() {
	        return targetGuid;
	    }

    
    
}
