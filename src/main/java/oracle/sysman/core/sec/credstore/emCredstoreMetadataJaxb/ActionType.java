/*
 * Accessors for an action's NAME value and its Subaction children.
 */
package oracle.sysman.core.sec.credstore.emCredstoreMetadataJaxb;

public interface ActionType {

    public void setNAME(java.lang.String value);

    public java.lang.String getNAME();

    public java.util.List getSubaction();
}
