/*
 * Accessors for a callback's NAME value.
 */
package oracle.sysman.core.sec.credstore.emCredstoreMetadataJaxb;

public interface Callback {
    
    public void setNAME(java.lang.String value);
    
    public java.lang.String getNAME();
    
}
