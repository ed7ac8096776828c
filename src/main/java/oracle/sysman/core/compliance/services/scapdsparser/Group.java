package oracle.sysman.core.compliance.services.scapdsparser;

import java.util.List;

/**
 * A group of rules of an XCCDF benchmark: its id, title, description and the ids of its rules.
 */
public class Group
{
	private String id;
	private String title;
	private String description;
	private List<String> rules;

	public void setId(String id)
	{
		this.id = id;
	}

	public String getId()
	{
		return id;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public void setRules(List<String> rules)
	{
		this.rules = rules;
	}

	public List<String> getRules()
	{
		return rules;
	}
}
