/*
 * Holds one row of the component picker, with the URN as a string, display name, library path,
 * revision and internal path, as built by SWCompSelectorPageModel.searchComponents; setters let
 * each value be replaced later.
 */
package oracle.sysman.emas.pagemodel.soaprov;

public class SWComponent {

	private String urn;
	private String compName;
	private String compPath;
	private String revision;
	private String internalPath;
	
	/**
	 * Arguments follow field order: URN, name, path, revision, internal path.
	 */
	public SWComponent(String urn, String compName, String compPath, String revision, String internalPath) {
		this.urn = urn;
		this.compName = compName;
		this.compPath = compPath;
		this.revision = revision;
		this.internalPath = internalPath;
	}
	
	public void setUrn(String urn)
	{
	    this.urn = urn;
	}

	public String getUrn()
	{
	    return urn;
	}

	public void setCompName(String compName)
	{
	    this.compName = compName;
	}

	public String getCompName()
	{
	    return compName;
	}

	public void setCompPath(String compPath)
	{
	    this.compPath = compPath;
	}

	public String getCompPath()
	{
	    return compPath;
	}

	public void setInternalPath(String compInternalPath)
	{
	    this.internalPath = compInternalPath;
	}

	public String getInternalPath()
	{
	    return internalPath;
	}

	public void setRevision(String revision)
	{
	    this.revision = revision;
	}

	public String getRevision()
	{
	    return revision;
	}
	
}
