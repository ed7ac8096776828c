/*
 * Carries one parsed set of Exachk definitions: release and model version strings, the array of
 * individual definitions, and a summary. It is read and written through plain getters and setters.
 */
package oracle.sysman.core.compliance.services.exachkparser;

public class ExachkDefinitions 
{
	private String releaseVersion;
	private String modelVersion;
	/**
	 * The getter and setter pass this array reference through directly, so changes made by a
	 * caller through it are seen here.
	 */
	private ExachkDefinition[] ExachkDefinition;
	private ExachkSummary Summary;
	
	public String getReleaseVersion() 
	{
		return releaseVersion;
	}
	public void setReleaseVersion(String releaseVersion) 
	{
		this.releaseVersion = releaseVersion;
	}
	public String getModelVersion() 
	{
		return modelVersion;
	}
	public void setModelVersion(String modelVersion)
	{
		this.modelVersion = modelVersion;
	}
	public ExachkDefinition[] getExachkDefinition() 
	{
		return ExachkDefinition;
	}
	public void setExachkDefinition(ExachkDefinition[] ExachkDefinition) 
	{
		this.ExachkDefinition = ExachkDefinition;
	}
	public ExachkSummary getSummary() 
	{
		return Summary;
	}
	public void setSummary(ExachkSummary Summary) 
	{
		this.Summary = Summary;
	}
	@Override
	public String toString()
	{
		// An array's own toString prints its type and hash code, not its elements, so the
		// definitions are not listed here.
		return "ClassPojo [releaseVersion = "+releaseVersion+", modelVersion = "+modelVersion+", ExachkDefinition = "+ExachkDefinition+", Summary = "+Summary+"]";
	}

}
