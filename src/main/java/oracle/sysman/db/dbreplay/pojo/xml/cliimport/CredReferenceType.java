/*
 * Get and set pair for a credential's name and for its owner, both strings.
 */
package oracle.sysman.db.dbreplay.pojo.xml.cliimport;

public interface CredReferenceType {
	public void setCredName(String value) ;
    public String getCredName() ;
    public void setCredOwner ( String value );
    public String getCredOwner();
    

}
