/*
 * Contract for a topology application module. It extends the framework ApplicationModule so that a
 * client proxy such as TopoAMClient can implement it and forward each call to the server by method
 * name and parameter types.
 */
package oracle.sysman.core.ecm.uimodel.topo.applicationModule.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import oracle.jbo.ApplicationModule;
import oracle.jbo.domain.Raw;
import oracle.sysman.core.ecm.uimodel.topo.GraphProperties;
import oracle.sysman.core.ecm.uimodel.topo.view.TopoAltViewVORowImpl;

public interface TopoAM extends ApplicationModule 
{
  boolean graphExists(int graphId);
  Raw getTargetGuid(String targetName,String targetType);
  String getInverseAssoc(String assocType);
  HashMap getAssocTypes();
  void createAssoc(String assocType,String topNodeName,String topNodeType, String nodeName,String nodeType, String topTNName, String topTNType, String nodeTNName, String nodeTNType);
  void deleteAssoc(String assocType,String topNodeName,String topNodeType, String nodeName,String nodeType);
  TopoAltViewVORowImpl getAlternateViewLink(String targetTypeLbl);
  /**
   * Only the one-String getDefaultGraphId is part of the contract; the two-String overload exists
   * only on TopoAMClient.
   */
  int getDefaultGraphId(String targetTypeLbl);  
  GraphProperties getGraphProperties();
  HashSet<String> getAllowedAssociatedTypes(String associationAsString);
  ArrayList<String> getPatchDataWithTargetNameAndType(String targetName,String targetType);
  ArrayList<String> getComplianceData(String targetName,String targetType);
  ArrayList<String> getAssociatedTargetTypes(String targetName,String targetType,String association);
  /**
   * Parameter names here are labels only, because the client proxy forwards values by position.
   */
  void initTopoPageData(String targetGuid,String targetType,String displayName);  
}
