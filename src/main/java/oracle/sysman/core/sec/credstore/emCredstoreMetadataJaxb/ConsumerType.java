/*
 * Accessors for a consumer's metadata: plain string values such as its name, label, description,
 * stripe, usage and resource-bundle details, plus several Callback-valued hooks. Each value has a
 * matching setter and getter. The hooks cover update, delete, credential set association and
 * reference count events, and each is a Callback that carries only a NAME. Implementations must
 * provide all pairs; no defaults are given.
 */
package oracle.sysman.core.sec.credstore.emCredstoreMetadataJaxb;

public interface ConsumerType {
    
    public void setDESCRIPTION(java.lang.String value);
    
    public java.lang.String getDESCRIPTION();
    
    public void setSTRIPE(java.lang.String value);
    
    public java.lang.String getSTRIPE();
    
    public void setUSAGE(java.lang.String value);
    
    public java.lang.String getUSAGE();
    
    /**
     * String values; every getter returns what its setter last stored for that name.
     */
    public void setCREDREFTASKFLOW(java.lang.String value);
    
    public java.lang.String getCREDREFTASKFLOW();
    
    public void setLABEL(java.lang.String value);
    
    public java.lang.String getLABEL();
    
    public void setCONSUMERUIMAINPAGE(java.lang.String value);
    
    public java.lang.String getCONSUMERUIMAINPAGE();
    
    public void setRESOURCEBUNDLE(java.lang.String value);
    
    public java.lang.String getRESOURCEBUNDLE();
    
    public void setNLSID(java.lang.String value);
    
    public java.lang.String getNLSID();
    
    public void setNAME(java.lang.String value);
    
    public java.lang.String getNAME();
    
    /**
     * From here on, each pair reads or writes one Callback hook instead of a string.
     */
    public void setPreUpdateCallback(oracle.sysman.core.sec.credstore.emCredstoreMetadataJaxb.Callback value);
    
    public oracle.sysman.core.sec.credstore.emCredstoreMetadataJaxb.Callback getPreUpdateCallback();
    
    public void setPostUpdateCallback(oracle.sysman.core.sec.credstore.emCredstoreMetadataJaxb.Callback value);
    
    public oracle.sysman.core.sec.credstore.emCredstoreMetadataJaxb.Callback getPostUpdateCallback();
    
    public void setPostDeleteCallback(oracle.sysman.core.sec.credstore.emCredstoreMetadataJaxb.Callback value);
    
    public oracle.sysman.core.sec.credstore.emCredstoreMetadataJaxb.Callback getPostDeleteCallback();
    
    /**
     * Association hooks come in set and delete pairs, in both the plain and the Ent-prefixed form.
     */
    public void setCredsetAssocSetCallback(oracle.sysman.core.sec.credstore.emCredstoreMetadataJaxb.Callback value);
    
    public oracle.sysman.core.sec.credstore.emCredstoreMetadataJaxb.Callback getCredsetAssocSetCallback();
    
    public void setCredsetAssocDelCallback(oracle.sysman.core.sec.credstore.emCredstoreMetadataJaxb.Callback value);
    
    public oracle.sysman.core.sec.credstore.emCredstoreMetadataJaxb.Callback getCredsetAssocDelCallback();
    
    public void setEntCredsetAssocSetCallback(oracle.sysman.core.sec.credstore.emCredstoreMetadataJaxb.Callback value);
    
    public oracle.sysman.core.sec.credstore.emCredstoreMetadataJaxb.Callback getEntCredsetAssocSetCallback();
    
    public void setEntCredsetAssocDelCallback(oracle.sysman.core.sec.credstore.emCredstoreMetadataJaxb.Callback value);
    
    public oracle.sysman.core.sec.credstore.emCredstoreMetadataJaxb.Callback getEntCredsetAssocDelCallback();
    
    /**
     * The reference count hook is a Callback like the others; its getter name repeats "Get"
     * because the property itself is named GetRefCountCallback.
     */
    public void setGetRefCountCallback(oracle.sysman.core.sec.credstore.emCredstoreMetadataJaxb.Callback value);
    
    public oracle.sysman.core.sec.credstore.emCredstoreMetadataJaxb.Callback getGetRefCountCallback();
    
}
