/*
 * A request body carrying an action string and a list of AmItem entries. Both stay null until set.
 */
package oracle.sysman.am.restfulapi.payload;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class AmSingleRequestPayload extends AmBasePayload implements AmBaseRequest 
{
	private String m_action;
	/**
	 * Binds this private field to the JSON key "items", the same key the getItems accessor uses.
	 */
	@JsonProperty("items")
	private List<AmItem> m_items;

	public void setItems(List<AmItem> items)
	{
		m_items = items;
	}

	public List<AmItem> getItems()
	{
		return m_items;
	}

	public void setAction(String action)
	{
		m_action = action;
	}

	public String getAction()
	{
		return m_action;
	}
}
