/*
 * Client-side proxy for a remote application module. Each public method packs its arguments into a
 * call to riInvokeExportedMethod, giving the server method name, the Java type name of every
 * parameter and the argument values in the same order. It then casts the returned Object to the
 * declared return type. No state is kept beyond what the inherited ApplicationModuleImpl holds,
 * and the calls do not depend on one another's order.
 */
package oracle.sysman.core.ecm.uimodel.topo.applicationModule.client;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import oracle.jbo.client.remote.ApplicationModuleImpl;
import oracle.jbo.domain.Raw;
import oracle.sysman.core.ecm.uimodel.topo.GraphProperties;
import oracle.sysman.core.ecm.uimodel.topo.applicationModule.common.TopoAM;
import oracle.sysman.core.ecm.uimodel.topo.view.TopoAltViewVORowImpl;

/**
 * Implements every TopoAM method and adds getAssocsForGraph, the two-argument getDefaultGraphId
 * and getPatchData, which callers reach only through this class type, not through the interface.
 */
public class TopoAMClient extends oracle.jbo.client.remote.ApplicationModuleImpl implements TopoAM 
{
  
  public TopoAMClient() 
  {
    super();
  }

  /**
   * The int is boxed for transport while its type is given as "int", so the primitive-parameter
   * signature is named; the result is cast to a raw HashSet.
   */
  public HashSet getAssocsForGraph(int graphId) {
    Object _ret = riInvokeExportedMethod(this,"getAssocsForGraph",new String[]{"int"},new Object[]{new Integer(graphId)});
    return (HashSet)_ret;
  }

  /**
   * The type-name array is what separates this two-String overload from the one-String
   * getDefaultGraphId further down when the method is named to the server.
   */
  public int getDefaultGraphId(String targetType,String targetName) {
    Object _ret = riInvokeExportedMethod(this,"getDefaultGraphId",new String[]{"java.lang.String","java.lang.String"},new Object[]{targetType,targetName});
    // Unboxing assumes an Integer came back; a null result would throw NullPointerException here.
    return ((Integer)_ret).intValue();
  }

  public ArrayList<String> getPatchData(String host)
  {
    Object _ret = riInvokeExportedMethod(this,"getPatchData",new String[]{"java.lang.String"},new Object[]{host});
    return (ArrayList)_ret;
  }

  /**
   * Nine Strings are sent by position, so the type array and the value array must keep the same
   * length and order; nothing is returned.
   */
  public void createAssoc(String assocType,String sourceTargetName,String sourceTargetType,String destTargetName,String destTargetType,String sourceTCName,String sourceTCType,String destTCName,String destTCType)
  {
    riInvokeExportedMethod(this,"createAssoc",new String[]{"java.lang.String","java.lang.String","java.lang.String","java.lang.String","java.lang.String","java.lang.String","java.lang.String","java.lang.String","java.lang.String"},new Object[]{assocType,sourceTargetName,sourceTargetType,destTargetName,destTargetType,sourceTCName,sourceTCType,destTCName,destTCType});
  }

  /**
   * Sends only the association type and the source and destination name and type, without the four
   * TC values that createAssoc takes.
   */
  public void deleteAssoc(String assocType,String sourceTargetName,String sourceTargetType,String destTargetName,String destTargetType)
  {
    riInvokeExportedMethod(this,"deleteAssoc",new String[]{"java.lang.String","java.lang.String","java.lang.String","java.lang.String","java.lang.String"},new Object[]{assocType,sourceTargetName,sourceTargetType,destTargetName,destTargetType});
  }

  public HashSet<String> getAllowedAssociatedTypes(String sourceTargetType)
  {
    Object _ret = riInvokeExportedMethod(this,"getAllowedAssociatedTypes",new String[]{"java.lang.String"},new Object[]{sourceTargetType});
    return (HashSet)_ret;
  }

  public TopoAltViewVORowImpl getAlternateViewLink(String targetType)
  {
    Object _ret = riInvokeExportedMethod(this,"getAlternateViewLink",new String[]{"java.lang.String"},new Object[]{targetType});
    return (TopoAltViewVORowImpl)_ret;
  }

  public HashMap getAssocTypes() {
    // A method with no parameters is invoked with null for both the type array and the value
    // array.
    Object _ret = riInvokeExportedMethod(this,"getAssocTypes",null,null);
    return (HashMap)_ret;
  }

  public ArrayList<String> getAssociatedTargetTypes(String topNodeTN,String topNodeTT,String bridgeAssocType)
  {
    Object _ret = riInvokeExportedMethod(this,"getAssociatedTargetTypes",new String[]{"java.lang.String","java.lang.String","java.lang.String"},new Object[]{topNodeTN,topNodeTT,bridgeAssocType});
    return (ArrayList)_ret;
  }

  public ArrayList<String> getComplianceData(String host,String targetType)
  {
    Object _ret = riInvokeExportedMethod(this,"getComplianceData",new String[]{"java.lang.String","java.lang.String"},new Object[]{host,targetType});
    return (ArrayList)_ret;
  }

  public int getDefaultGraphId(String type) {
    Object _ret = riInvokeExportedMethod(this,"getDefaultGraphId",new String[]{"java.lang.String"},new Object[]{type});
    return ((Integer)_ret).intValue();
  }

  public GraphProperties getGraphProperties() {
    Object _ret = riInvokeExportedMethod(this,"getGraphProperties",null,null);
    return (GraphProperties)_ret;
  }

  public String getInverseAssoc(String assocType) {
    Object _ret = riInvokeExportedMethod(this,"getInverseAssoc",new String[]{"java.lang.String"},new Object[]{assocType});
    return (String)_ret;
  }

  public ArrayList<String> getPatchDataWithTargetNameAndType(String host,String targetType)
  {
    Object _ret = riInvokeExportedMethod(this,"getPatchDataWithTargetNameAndType",new String[]{"java.lang.String","java.lang.String"},new Object[]{host,targetType});
    return (ArrayList)_ret;
  }

  public Raw getTargetGuid(String targetName,String targetType) {
    Object _ret = riInvokeExportedMethod(this,"getTargetGuid",new String[]{"java.lang.String","java.lang.String"},new Object[]{targetName,targetType});
    return (Raw)_ret;
  }

  /**
   * The Boolean result is unboxed, so a null return would throw NullPointerException.
   */
  public boolean graphExists(int graphId) {
    Object _ret = riInvokeExportedMethod(this,"graphExists",new String[]{"int"},new Object[]{new Integer(graphId)});
    return ((Boolean)_ret).booleanValue();
  }

  /**
   * Three Strings are forwarded in order and no result is read back.
   */
  public void initTopoPageData(String targetName,String targetType,String graphType)
  {
    riInvokeExportedMethod(this,"initTopoPageData",new String[]{"java.lang.String","java.lang.String","java.lang.String"},new Object[]{targetName,targetType,graphType});
  }

}
