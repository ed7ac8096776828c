package oracle.sysman.core.security.ui.overview;

/**
 * A role of the users' overview: its name, type and description.
 */
public class RoleInfo
{
	private String name;
	private String type;
	private String description;

	public RoleInfo(String name, String type, String description)
	{
		this.name = name;
		this.type = type;
		this.description = description;
	}

	public String getName()
	{
		return name;
	}

	public String getType()
	{
		return type;
	}

	public String getDescription()
	{
		return description;
	}
}
