/*
 * Holds one configuration-change record as ten plain fields, each with a matching getter and
 * setter that store and return values as given, with no checks or conversion. An instance is built
 * either empty and filled through the setters, or all at once through the ten-argument
 * constructor; nothing else here reads or combines the fields.
 */
package oracle.sysman.core.probanalysis.uimodel;

public class RelatedConfigBean
{
	private String targetType = null;
	private String targetName = null;
	/**
	 * Being an int, the change count can't be null; an instance made with the no-argument
	 * constructor reports 0 until setConfigChanges is called.
	 */
	private int configChanges = 0;
	private String configItem = null;
	private String identifier = null;
	private String attribute = null;
	private String oldValue = null;
	private String newValue = null;
	/**
	 * The date stays a String, so no parsing, format check or time-zone handling happens here;
	 * getDate returns exactly the text that was set.
	 */
	private String date = null;
	private String typeOfChange = null;


	/**
	 * Leaves every String field null and the count 0, so callers using this form must fill the
	 * fields through the setters before reading them.
	 */
	public RelatedConfigBean()
	{

	}
	
	/**
	 * Argument order is fixed and most parameters are Strings, so the compiler can't catch a swap:
	 * oldValue comes before newValue, and date before typeOfChange, even though the body assigns
	 * newValue first.
	 */
	public RelatedConfigBean( String targetType, String targetName, 
							  int configChanges, String configItem,
							  String identifier, String attribute,
							  String oldValue, String newValue,
							  String date, String typeOfChange )
	{
		this.targetType = targetType;
		this.targetName = targetName;
		this.configChanges = configChanges;
		this.configItem = configItem;
		this.identifier = identifier;
		this.attribute = attribute;
		this.newValue = newValue;
		this.oldValue = oldValue;
		this.date = date;
		this.typeOfChange = typeOfChange;
	}

	public void setTargetType( String targetType )
	{
		this.targetType = targetType;
	}
	
	public String getTargetType()
	{
		return this.targetType;
	}

	public void setTargetName( String targetName )
	{
		this.targetName = targetName;
	}

	public String getTargetName()
	{
		return this.targetName;
	}

	public void setConfigChanges( int configChanges )
	{
		this.configChanges = configChanges;
	}

	public int getConfigChanges()
	{
		return this.configChanges;
	}

	public void setConfigItem( String configItem )
	{
		this.configItem = configItem;
	}

	public String getConfigItem()
	{
		return this.configItem;
	}

	public void setIdentifier( String identifier )
	{
		this.identifier = identifier;
	}

	public String getIdentifier()
	{
		return this.identifier;
	}

	public void setAttribute( String attribute )
	{
		this.attribute = attribute;
	}
	
	public String getAttribute()
	{
		return this.attribute;
	}

	public void setOldValue( String oldValue )
	{
		this.oldValue = oldValue;
	}
	
	public String getOldValue()
	{
		return this.oldValue;
	}

	public void setNewValue( String newValue )
	{
		this.newValue = newValue;
	}
	
	public String getNewValue()
	{
		return this.newValue;
	}
	
	public void setDate( String date )
	{
		this.date = date;
	}
	
	public String getDate()
	{
		return this.date;
	}

	public void setTypeOfChange( String typeOfChange )
	{
		this.typeOfChange = typeOfChange;
	}
	
	public String getTypeOfChange()
	{
		return this.typeOfChange;
	}


}
