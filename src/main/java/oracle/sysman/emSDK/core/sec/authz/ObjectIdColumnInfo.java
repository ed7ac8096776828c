/*
 * Describes one object-id column: its name, display name, position, default value and an int
 * case-sensitivity flag, each with a getter and a setter.
 */
package oracle.sysman.emSDK.core.sec.authz;

public interface ObjectIdColumnInfo 
{
	public String getObjectIdColumnName();
	public void setObjectIdColumnName(String idColName);
	public String getObjectIdColumnDispName();
	public void setObjectIdColumnDispName(String idDispName);
	public int getObjectIdColumnOrder();
	public void setObjectIdColumnOrder(int idColOrder);
	public String getObjectIdColumnDefValue();
	public void setObjectIdColumnDefValue(String idColDefval);
	public void setObjectIdColCaseSensitive(int iscasesensitive);
	public int getObjectIdColCaseSensitive();
}
