package oracle.sysman.assistants.rcu.backend.beans;

/**
 * This is a Java Bean that stores aspects of a given Component and/or Schema in
 * RCU.
 * 
 */
public class RCUSchema
{
	/* Variable Declarations */
	private String compId;

	private String schemaName;

	private boolean canConsolidate;

	private boolean isConsolidated;

	public RCUSchema()
	{
	}

	public String getCompId()
	{
		return compId;
	}

	public void setCompId(String compId)
	{
		this.compId = compId;
	}

	public String getSchemaName()
	{
		return schemaName;
	}

	public void setSchemaName(String schemaName)
	{
		this.schemaName = schemaName;
	}

	public boolean canConsolidate()
	{
		return canConsolidate;
	}

	public void setCanConsolidate(boolean canConsolidate)
	{
		this.canConsolidate = canConsolidate;
	}

	public boolean isConsolidated()
	{
		return isConsolidated;
	}

	public void setConsolidated(boolean isConsolidated)
	{
		this.isConsolidated = isConsolidated;
	}

}
