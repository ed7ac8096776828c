/*
 * Holds the signed-in user's own profile as ten String properties, with no defaults and no checks;
 * each field stays null until its setter is called. Unlike UserDetails it has no lock, password or
 * link fields, and no Jackson annotations, so null fields are not dropped by any rule in this
 * class.
 */
package oracle.sysman.core.sec.authz.pojos;

/**
 * @description POJO class of the logged-in user's own details: id, name, e-mail addresses,
 * contact, location, department, cost center, line of business, description and user category
 */
public class MeModel
{

	private String id;
	private String name;
	/**
	 * One String, not a list; no splitting or address validation happens here.
	 */
	private String emails;
	private String contact;
	private String location;
	private String department;
	private String costCenter;
	private String lineOfBusiness;
	private String description;
	/**
	 * Free text here; no allowed set of categories is checked by this class.
	 */
	private String category;

	public void setId(String id)
	{
		this.id = id;
	}

	public String getId()
	{
		return id;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	public void setEmails(String emails)
	{
		this.emails = emails;
	}

	public String getEmails()
	{
		return emails;
	}

	public void setContact(String contact)
	{
		this.contact = contact;
	}

	public String getContact()
	{
		return contact;
	}

	public void setLocation(String location)
	{
		this.location = location;
	}

	public String getLocation()
	{
		return location;
	}

	public void setDepartment(String department)
	{
		this.department = department;
	}

	public String getDepartment()
	{
		return department;
	}

	public void setCostCenter(String costCenter)
	{
		this.costCenter = costCenter;
	}

	public String getCostCenter()
	{
		return costCenter;
	}

	public void setLineOfBusiness(String lineOfBusiness)
	{
		this.lineOfBusiness = lineOfBusiness;
	}

	public String getLineOfBusiness()
	{
		return lineOfBusiness;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public String getDescription()
	{
		return description;
	}

	public void setCategory(String category)
	{
		this.category = category;
	}

	public String getCategory()
	{
		// Returns null when the category was never set.
		return category;
	}
}
