/*
 * Describes one ARU XML source: a numeric ID, a name, the service URI it is fetched from, and a
 * message ID and class for its description. ARUXMLManager builds these entries. ARUXMLUtils
 * matches a requested path against the URI and reads the cached zip entry named after the name
 * plus ".xml".
 */
package oracle.sysman.emInternalSDK.core.patch.rfm;

public class ARUXMLInfo
{
	/**
	 * Stays -1 when the four-argument constructor is used; the IDs in ARUXMLConsts start at 0.
	 */
	private int ID = -1;

	private String name;

	private String xmlURI;

	private String descMsgID;

	private String descMsgClass;

	public ARUXMLInfo(final int ID, final String name, final String xmlURI, final String descMsgID,
					  final String descMsgClass)
	{
		// Java requires the this(...) call to come first, so the ID is set after the other fields.
		this(name, xmlURI, descMsgID, descMsgClass);
		this.ID = ID;
	}

	public ARUXMLInfo(final String name, final String xmlURI, final String descMsgID,
					  final String descMsgClass)
	{
		this.name = name;
		this.xmlURI = xmlURI;
		this.descMsgID = descMsgID;
		this.descMsgClass = descMsgClass;
	}

	public void setID(final int ID)
	{
		this.ID = ID;
	}

	public int getID()
	{
		return this.ID;
	}

	public void setName(final String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return this.name;
	}

	public void setXmlURI(final String xmlURI)
	{
		this.xmlURI = xmlURI;
	}

	public String getXmlURI()
	{
		return this.xmlURI;
	}

	public void setDescMsgID(final String descMsgID)
	{
		this.descMsgID = descMsgID;
	}

	public String getDescMsgID()
	{
		return this.descMsgID;
	}

	public void setDescMsgClass(final String descMsgClass)
	{
		this.descMsgClass = descMsgClass;
	}

	public String getDescMsgClass()
	{
		return this.descMsgClass;
	}
}
