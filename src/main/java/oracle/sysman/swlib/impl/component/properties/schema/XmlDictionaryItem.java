/*
 * Contract for one dictionary entry. It has eight string attributes, covering refID, purpose, the
 * default name and description, and the paired nlsid and subsystem values for name and
 * description. It also has one PropType child element.
 */
package oracle.sysman.swlib.impl.component.properties.schema;

public interface XmlDictionaryItem {
  

public void setDescNlsid(String value);
  

 public String getDescNlsid();
  


  

public void setPurpose(String value);
  

 public String getPurpose();
  


  

public void setNameSubsystem(String value);
  

 public String getNameSubsystem();
  


  

public void setRefID(String value);
  

 public String getRefID();
  


  

public void setNameNlsid(String value);
  

 public String getNameNlsid();
  


  

public void setDefaultName(String value);
  

 public String getDefaultName();
  


  

public void setDescSubsystem(String value);
  

 public String getDescSubsystem();
  


  

public void setDefaultDesc(String value);
  

 public String getDefaultDesc();
  


  

public void setPropType(XmlPropType value);
  

 public XmlPropType getPropType();
  

 
}
