package oracle.sysman.db.dbreplay.pojo.xml.connectionmapping;

/**
 * Enumeration for connection mapping types.
 * 
 */
public enum ConnectionMethod {
  /* Connection methods */
  SHARED_DESCRIPTOR, 
  
  SERVICE_NAME, 
  
  SEPARATE_DESCRIPTORS
}
