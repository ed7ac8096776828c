/*
 * Forwards every TopoGraphVO operation from the client to the server-side view object through the
 * application module proxy, sending the method name, an array of parameter type names and an array
 * of argument values. The class has no fields, so whatever graph, group, tier or property state
 * these calls change is held on the server side. Each result comes back as Object and is cast to
 * the declared return type, so an unexpected reply type surfaces here as ClassCastException.
 * Primitive parameters are boxed before sending and named "int" or "boolean", and that type name
 * is what separates the two setCurrentGraph overloads.
 */
package oracle.sysman.core.ecm.uimodel.topo.view.client;

import java.util.HashSet;
import java.util.Map;

import oracle.jbo.client.remote.ViewUsageImpl;
import oracle.sysman.core.ecm.uimodel.topo.view.common.TopoGraphVO;

/**
 * Class for TopoGraphVO
 *
 */
public class TopoGraphVOClient extends ViewUsageImpl
 implements TopoGraphVO
{

  
  /**
   * The primitive graphId is boxed into an Integer so it can sit in the Object array, while its
   * type name stays "int".
   */
  public HashSet getAssocsForGraph(int graphId)
  {
    Object _ret =
    this.getApplicationModuleProxy().riInvokeExportedMethod(this,
                                                            "getAssocsForGraph",
                                                            new String[] { "int" },
                                                            new Object[] { new Integer(graphId) });
    // The result is cast to a raw HashSet, so the element type is not checked here and a null
    // reply is returned as null.
    return (HashSet)_ret;
 
  }
  /**
   * Copying is done entirely on the server; the eight values are sent positionally, so the
   * type-name array and argument array must keep the same order, and the set and map are passed as
   * single arguments.
   */
  public void copyGraph(String newGraphName,
                        String newTypeName,
                        HashSet newGraphAssocs,
                        String newGraphDess,
                        oracle.jbo.domain.Number makePublic,
                        Map newGraphTierMap,
                        String copiedGraphTarget,
                        String copiedGraphName)
  {
    this.getApplicationModuleProxy().riInvokeExportedMethod(this,
                                                            "copyGraph",
                                                            new String[] { "java.lang.String",
                                                                           "java.lang.String",
                                                                           "java.util.HashSet<>",
                                                                           "java.lang.String",
                                                                           "oracle.jbo.domain.Number",
                                                                           "java.util.Map<>",
                                                                           "java.lang.String",
                                                                           "java.lang.String" },
                                                            new Object[] { newGraphName,
                                                                           newTypeName,
                                                                           newGraphAssocs,
                                                                           newGraphDess,
                                                                           makePublic,
                                                                           newGraphTierMap,
                                                                           copiedGraphTarget,
                                                                           copiedGraphName });
  }
  /**
   * Sends the whole set of associations to add in one call; the set is passed as one argument
   * described by a single java.util.HashSet type name.
   */
  public void addAssocsToGraph(HashSet freeVOAssocs)
  {
    this.getApplicationModuleProxy().riInvokeExportedMethod(this,
                                                            "addAssocsToGraph",
                                                            new String[] { "java.util.HashSet" },
                                                            new Object[] { freeVOAssocs });
  }
  /**
   * Mirrors addAssocsToGraph with the same single-set argument, asking the server to remove those
   * associations instead.
   */
  public void removeAssocsFromGraph(HashSet freeVOAssocs)
  {
    this.getApplicationModuleProxy().riInvokeExportedMethod(this,
                                                            "removeAssocsFromGraph",
                                                            new String[] { "java.util.HashSet" },
                                                            new Object[] { freeVOAssocs });
  }
  public int getGraphId(String targetType,
                        String graphName)
  {
    // The graph is looked up from a target type and a graph name, sent in that order.
    Object _ret =
    this.getApplicationModuleProxy().riInvokeExportedMethod(this,
                                                            "getGraphId",
                                                            new String[] { "java.lang.String",
                                                                           "java.lang.String" },
                                                            new Object[] { targetType,
                                                                           graphName });
    // The Integer reply is auto-unboxed to int, so a null reply throws NullPointerException here
    // rather than returning a value.
    return (Integer)_ret;
  }
  public Integer setDefaultGraph(String targetType,
                                 String urlGraphName)
  {
    Object _ret =
    this.getApplicationModuleProxy().riInvokeExportedMethod(this,
                                                            "setDefaultGraph",
                                                            new String[] { "java.lang.String",
                                                                           "java.lang.String" },
                                                            new Object[] { targetType,
                                                                           urlGraphName });
    // Unlike getGraphId, the result stays an Integer, so a null reply reaches the caller as null.
    return (Integer)_ret;
  }
  public void setCurrentGraph(Integer graphId)
  {
    // This overload sends the type name java.lang.Integer, so the boxed value may be null.
    this.getApplicationModuleProxy().riInvokeExportedMethod(this,
                                                            "setCurrentGraph",
                                                            new String[] { "java.lang.Integer" },
                                                            new Object[] { graphId });
  }
  public void setCurrentGraph(int nGraphId)
  {
    // The primitive id is boxed for transport but labelled "int", which makes the server pick its
    // int overload rather than the Integer one.
    this.getApplicationModuleProxy().riInvokeExportedMethod(this,
                                                            "setCurrentGraph",
                                                            new String[] { "int" },
                                                            new Object[] { new Integer(nGraphId) });
  }
  public Boolean getGraphNameUnique(String strGraphName,
                                    boolean fCheckTransactionEntity)
  {
    // The boolean flag is boxed into a Boolean with the type name "boolean"; the reply is returned
    // as Boolean, not unboxed, so null can reach the caller.
    Object _ret =
    this.getApplicationModuleProxy().riInvokeExportedMethod(this,
                                                            "getGraphNameUnique",
                                                            new String[] { "java.lang.String",
                                                                           "boolean" },
                                                            new Object[] { strGraphName,
                                                                           new Boolean(fCheckTransactionEntity) });
    return (Boolean)_ret;
  }
  public void createGroup(String nTreeId,
                          String nGraphId,
                          String sGroupName)
  {
    // Tree id, graph id and group name are all sent as Strings, in that order.
    this.getApplicationModuleProxy().riInvokeExportedMethod(this,
                                                            "createGroup",
                                                            new String[] { "java.lang.String",
                                                                           "java.lang.String",
                                                                           "java.lang.String" },
                                                            new Object[] { nTreeId,
                                                                           nGraphId,
                                                                           sGroupName });
  }
  public void deleteGroup(String nTreeId,
                          String nGraphId,
                          String sGroupPath)
  {
    // The third value is a group path rather than a plain name; all three go across as Strings in
    // the order given.
    this.getApplicationModuleProxy().riInvokeExportedMethod(this,
                                                            "deleteGroup",
                                                            new String[] { "java.lang.String",
                                                                           "java.lang.String",
                                                                           "java.lang.String" },
                                                            new Object[] { nTreeId,
                                                                           nGraphId,
                                                                           sGroupPath });
  }
  public void hideTargetType(String sourceType)
  {
    // A single target type is sent; nothing comes back to say whether the server changed anything.
    this.getApplicationModuleProxy().riInvokeExportedMethod(this,
                                                            "hideTargetType",
                                                            new String[] { "java.lang.String" },
                                                            new Object[] { sourceType });
  }
  public void saveCustomTierInfo()
  {
    // Null type and argument arrays mark a call with no parameters; any tier changes to save are
    // those already made on the server.
    this.getApplicationModuleProxy().riInvokeExportedMethod(this,
                                                            "saveCustomTierInfo",
                                                            null,
                                                            null);
  }
  public Boolean isSystemBased()
  {
    // No parameters are sent; the reply is cast to Boolean and returned without unboxing, so null
    // is passed on.
    Object _ret =
    this.getApplicationModuleProxy().riInvokeExportedMethod(this,
                                                            "isSystemBased",
                                                            null,
                                                            null);
    return (Boolean)_ret;
  }
  public void setGraphProperty(String propKey,
                               String value)
  {
    // Key then value are sent as two Strings; getGraphProperty reads back by the same key.
    this.getApplicationModuleProxy().riInvokeExportedMethod(this,
                                                            "setGraphProperty",
                                                            new String[] { "java.lang.String",
                                                                           "java.lang.String" },
                                                            new Object[] { propKey,
                                                                           value });
  }
  public String getGraphProperty(String propKey)
  {
    // The value for propKey is read on the server and cast to String, so a missing property can
    // come back as null.
    Object _ret =
    this.getApplicationModuleProxy().riInvokeExportedMethod(this,
                                                            "getGraphProperty",
                                                            new String[] { "java.lang.String" },
                                                            new Object[] { propKey });
    return (String)_ret;
  }
  public String getNewCustomGraphName(String graphBase)
  {
    // The server derives the new name from the base string it is given; this method only relays
    // the result.
    Object _ret =
    this.getApplicationModuleProxy().riInvokeExportedMethod(this,
                                                            "getNewCustomGraphName",
                                                            new String[] { "java.lang.String" },
                                                            new Object[] { graphBase });
    return (String)_ret;
  }
  public String getGroupParent(String sGroupPath)
  {
    // The group path is sent unchanged and the parent is returned as whatever String the server
    // produces.
    Object _ret =
    this.getApplicationModuleProxy().riInvokeExportedMethod(this,
                                                            "getGroupParent",
                                                            new String[] { "java.lang.String" },
                                                            new Object[] { sGroupPath });
    return (String)_ret;
  }


}
