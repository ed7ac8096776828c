package oracle.sysman.core.compliance.services.scapdsparser;

import java.util.List;

/**
 * A profile of an XCCDF benchmark: its id, title, description and the ids of the rules and groups that it selects.
 */
public class StandardProfile
{
	private String id;
	private String title;
	private String description;
	private List<String> rules;
	private List<String> groups;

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

	public String getTitle()
	{
		return title;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public String getDescription()
	{
		return description;
	}

	public void setRules(List<String> rules)
	{
		this.rules = rules;
	}

	public List<String> getRules()
	{
		return rules;
	}

	public void setGroups(List<String> groups)
	{
		this.groups = groups;
	}

	public List<String> getGroups()
	{
		return groups;
	}
}
