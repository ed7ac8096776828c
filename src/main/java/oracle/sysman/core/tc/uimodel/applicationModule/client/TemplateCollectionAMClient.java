/*
 * Acts as a client-side proxy for the template collection application module and keeps no state of
 * its own. Each method packs its arguments into parallel arrays of Java type names and values,
 * then passes them with the method name to riInvokeExportedMethod. It casts the returned Object to
 * the declared result type. Each name and signature string must match an exported server method
 * exactly, or the call cannot be resolved.
 */
package oracle.sysman.core.tc.uimodel.applicationModule.client;

import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.jbo.client.remote.ApplicationModuleImpl;
import oracle.sysman.core.tc.uimodel.access.UserRole;
import oracle.sysman.core.tc.uimodel.applicationModule.common.TemplateCollectionAM;
import oracle.sysman.core.tc.uimodel.sync.TemplateEntity;

public class TemplateCollectionAMClient extends ApplicationModuleImpl implements TemplateCollectionAM {


  public TemplateCollectionAMClient() {
  }

  @Override
  public Map getAvailableTemplateEntities() {
    // Passing null for both the type and value arrays invokes the no-argument export.
    Object _ret = riInvokeExportedMethod(this, "getAvailableTemplateEntities", null, 
                                         null);
    return (Map)_ret;
  }

  @Override
  public Map validateEntities(Map tgtGuids) {
    // The signature names the erased type java.util.Map, because generic type arguments are not
    // available at run time.
    Object _ret = riInvokeExportedMethod(this, "validateEntities", 
                                         new String[] { "java.util.Map" }, new Object[] { tgtGuids });
    return (Map)_ret;
  }

  @Override
  public Map associateTCAGList(int tcId, Set tgtGUIDs) {
    // The id is boxed because the value array holds Objects, while the "int" entry declares the
    // primitive parameter type.
    Object _ret = riInvokeExportedMethod(this, "associateTCAGList", 
                                         new String[] { "int", "java.util.Set" }, 
                                         new Object[] { new Integer(tcId), tgtGUIDs });
    return (Map)_ret;
  }

  @Override
  public void editTC(int tcId, String tcName, String tcDesc, Map assoctns) {
    // editTC declares no result, so whatever the call returns is discarded.
    riInvokeExportedMethod(this, "editTC", 
                           new String[] { "int", "java.lang.String", "java.lang.String", "java.util.Map" }, 
                           new Object[] { new Integer(tcId), tcName, tcDesc, assoctns });
  }

  @Override
  public void deleteTC(int tcId) {
    // The single int id is boxed, and its signature entry is "int".
    riInvokeExportedMethod(this, "deleteTC", new String[] { "int" }, new Object[] { new Integer(tcId) });
  }

  @Override
  public int createTC(String tcName, String tcDesc, Map assoctns) {
    Object _ret = riInvokeExportedMethod(this, "createTC", 
                                         new String[] { "java.lang.String", "java.lang.String", "java.util.Map" }, 
                                         new Object[] { tcName, tcDesc, assoctns });
    // The returned Integer is unboxed, so a null result throws NullPointerException here.
    return ((Integer)_ret).intValue();
  }

  @Override
  public List<UserRole> getRoles(String namePart) {
    Object _ret = riInvokeExportedMethod(this, "getRoles", new String[] { "java.lang.String" }, 
                                         new Object[] { namePart });
    // The cast is unchecked: element types are not verified until elements are read, which then
    // raises ClassCastException if they differ.
    return (List<UserRole>)_ret;
  }

  @Override
  public List<UserRole> getAdministrators(String namePart) {
    Object _ret = riInvokeExportedMethod(this, "getAdministrators", 
                                         new String[] { "java.lang.String" }, 
                                         new Object[] { namePart });
    return (List<UserRole>)_ret;
  }

  @Override
  public List<TemplateEntity> getTemplateEntities(int typeId, String tgtType, 
                                                  String entityNamePart, int maxRowCount) {
    // Both ints are boxed, and the four type names must stay in the same order as the four values.
    Object _ret = riInvokeExportedMethod(this, "getTemplateEntities", 
                                         new String[] { "int", "java.lang.String", "java.lang.String", 
                                                        "int" }, 
                                         new Object[] { new Integer(typeId), tgtType, entityNamePart, 
                                                        new Integer(maxRowCount) });
    return (List<TemplateEntity>)_ret;
  }

}
