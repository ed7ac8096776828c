package oracle.sysman.core.swlib.ui.pagemodel;

/**
 * This is a class that represents a table item in Software Library Directives,
 * Files, Tokens page model. It is an abstract class defining the behavior of an
 * item and does not contain any underlying CRM SWLIB entity.
 * 
 */
public abstract class DFTMTableItem
{
	/**
	 * Subclasses supply every column value; the row key must be unique within one table.
	 */
	public DFTMTableItem()
	{
	}

	/**
	 * @return rowKey
	 */
	abstract public String getRowKey();

	/**
	 * @return Name of the item
	 */
	abstract public String getName();

	/**
	 * @return Status of the item
	 */
	abstract public String getStatus();

	/**
	 * 
	 * @return Description of the item
	 */
	abstract public String getDescription();

	/**
	 * @return the group name return the name of group to which token belongs
	 */
	abstract public String getGroupName();

}
