/*
 * Declares a list data type with classname and locked properties and an elements container whose
 * getMapOrListOrTargetList holds mixed entries. Each nested interface (Map, List, TargetList,
 * Target, Scalar, RuntimeData, AbstractData) joins one entry kind's data type with
 * javax.xml.bind.Element.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data;

public interface ListType extends BaseDataType {
  public interface ElementsType 
  {
    java.util.List getMapOrListOrTargetList();
    public interface Map extends 
      SimpleMapType, 
      javax.xml.bind.Element {
    } 

    /**
     * Inside ElementsType this nested List shadows java.util.List, which is why the list getter
     * above is fully qualified.
     */
    public interface List extends 
      ListType, 
      javax.xml.bind.Element {
    } 

    public interface TargetList extends 
      TargetListType, 
      javax.xml.bind.Element {
    } 

    public interface Target extends 
      TargetType, 
      javax.xml.bind.Element {
    } 

    public interface Scalar extends 
      ScalarType, 
      javax.xml.bind.Element {
    } 

    public interface RuntimeData extends 
      RuntimeDataType, 
      javax.xml.bind.Element {
    } 

    public interface AbstractData extends 
      AbstractType, 
      javax.xml.bind.Element {
    } 

  } 

  void setClassname(String value);
  String getClassname();
  void setLocked(String value);
  String getLocked();
  void setElements( ListType.ElementsType value);
  ListType.ElementsType getElements();
}
