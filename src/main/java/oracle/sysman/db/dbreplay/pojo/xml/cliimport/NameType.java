/*
 * Three string fields that name an entry: its name in EM, its name in the target, and the target
 * database name.
 */
package oracle.sysman.db.dbreplay.pojo.xml.cliimport;

public interface NameType {
	public void setNameInEm(String value);
	
	public String getNameInEm();
	
	public void setNameInTarget(String value);

	public String getNameInTarget();	

	public void setTargetDbName(String value);
	
	public String getTargetDbName();

}
