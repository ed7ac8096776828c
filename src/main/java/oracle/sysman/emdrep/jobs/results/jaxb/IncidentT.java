/*
 * Accessors for an incident: target name and type, an integer id and info text.
 */
package oracle.sysman.emdrep.jobs.results.jaxb;

public interface IncidentT {


  void setTargetName(String targetName);


  String getTargetName();


  void setTargetType(String targetType);


  String getTargetType();


  void setId(int id);


  int getId();


  void setInfo(String info);


  String getInfo();

}
