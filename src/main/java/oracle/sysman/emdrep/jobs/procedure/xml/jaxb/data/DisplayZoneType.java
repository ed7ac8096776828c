/*
 * Declares the display zone contract: the same five text properties as a display variable plus an
 * elements container. Its getVariableOrZone list holds variable and zone entries, and because Zone
 * extends DisplayZoneType, zones can nest inside zones.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data;

public interface DisplayZoneType extends BaseDataType {
  public interface ElementsType 
  {
    java.util.List getVariableOrZone();
    public interface Variable extends 
      DisplayVariableType, 
      javax.xml.bind.Element {
    } 

    public interface Zone extends 
      DisplayZoneType, 
      javax.xml.bind.Element {
    } 

  } 

  void setHidden(String value);
  String getHidden();
  void setDisplayName(String value);
  String getDisplayName();
  void setCustomDescription(String value);
  String getCustomDescription();
  void setCustomDisplayName(String value);
  String getCustomDisplayName();
  void setDescription(String value);
  String getDescription();
  void setElements( DisplayZoneType.ElementsType value);
  DisplayZoneType.ElementsType getElements();
}
