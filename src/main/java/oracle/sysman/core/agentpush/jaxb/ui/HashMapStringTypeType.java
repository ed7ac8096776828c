/*
 * Declares getter and setter pairs for a string key and its string value.
 */
package oracle.sysman.core.agentpush.jaxb.ui;

public interface HashMapStringTypeType {
    
    public void setKey(String value);
      
    public String getKey();
      
    public void setValue(String value);
      
    public String getValue();
  
}
