package oracle.sysman.am.restfulapi.payload;

import java.util.List;

/***
 * Defining the payload for Attribute Set Names
 *
 */
public class AmAttributeSetsPayload extends AmItem
{
	/**
	 * The list is held by reference; an empty list and null are both kept as given.
	 */
	private List<String> m_attributeSetNames;
	
    /***
     * Setter method for setting the Attribute Set names in AmAttributeSetsPayload
     * 
     * @param names The Attribute Set names need to be set in AmAttributeSetsPayload
     * 
     */
	public void setAttributeSetNames( List<String> names) 
	{
		// Stores the caller's list as is, so later changes to it also change this payload.
		m_attributeSetNames = names;
	}
	
    /***
     * Getter method for getting the Attribute Set names from AmAttributeSetsPayload
     * 
     * @return
     * A List having the Attribute Set names from AmAttributeSetsPayload
     * 
     */
	public List<String> getAttributeSetNames()
	{
		return m_attributeSetNames;
	}
	
	
	
}
