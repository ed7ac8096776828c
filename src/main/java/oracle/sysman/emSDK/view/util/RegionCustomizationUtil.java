/*
 * Reads and edits the parameters of a region's task-flow binding in its page definition, and wraps
 * or unwraps quoted EL literals. The region is located through the page-flow-scope entries
 * region_id and region_data and the session's "data" binding context, so these must be set before
 * any parameter call. getRegionBinding resolves the page definition of the binding container and
 * finds the executable whose id is the region id. refreshRegion uses the same id to find the
 * component to repaint.
 */
package oracle.sysman.emSDK.view.util;

import java.util.Iterator;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

import oracle.adf.controller.internal.dtrt.binding.DTTaskFlowBinding;
import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.share.ADFContext;
import oracle.adfdt.model.mds.MDSModelDesignTimeContext;
import oracle.adfdt.model.objects.CtrlParameter;
import oracle.adfdt.model.objects.PageDefinition;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.context.RequestContext;

public class RegionCustomizationUtil {

  private static Logger m_log = Logger.getLogger(RegionCustomizationUtil.class);

  public RegionCustomizationUtil() {
  }
  
  public static String getRegionParameter(String paramName) {
    DTTaskFlowBinding tf = getRegionBinding();
    assert tf != null;
    CtrlParameter param = tf.findParameter(paramName);
    return param != null ? param.getExpression() : null;
  }
  
  public static void setRegionParameter(String param, String value ) {
    DTTaskFlowBinding tf = getRegionBinding();
    
    m_log.finest("Adding Parameter:" + param + " : " + value);
    assert tf != null;
    // Adds the parameter when it is absent and otherwise rewrites the expression of the existing
    // one, so a name is never added twice.
    if (tf.findParameter(param) == null) {
      tf.addParameter(param, value); 
    } else {
      tf.findParameter(param).setExpression(value);
    }
  }
  
  public static void closeDialog()
  {
    RequestContext.getCurrentInstance().returnFromDialog(null, null);
  }
  
  /**
   * Drops the leading #{' and the last two characters, so #{'abc'} becomes abc. Strings without
   * that prefix are returned unchanged.
   */
  public static String stripEL(String el) {
    if (el.startsWith("#{'")) {
      el = el.substring(3);
      int len = el.length();
      el = el.substring(0, len - 2);
      System.err.println(el);
    }
    return el;
  }
 
  
  /**
   * Inverse of stripEL: abc becomes #{'abc'}.
   */
  public static String addEL(String el) {     
    return "#{'" + el + "'}";   
  }
  
  public static void refreshRegion() {
    String id = getRegionId();
    UIComponent comp = FacesContext.getCurrentInstance().getViewRoot().findComponent(id);
    RequestContext.getCurrentInstance().addPartialTarget(comp);
  }
  
  /**
   * Each entry goes through setRegionParameter, so the region binding is resolved again for every
   * key.
   */
  public static void setRegionParameters(Map<String, String> params) {
    Iterator<String> iter = params.keySet().iterator();
    while (iter.hasNext()) {
      String key = iter.next();
      String value = params.get(key);
      setRegionParameter(key, value);
    }
  }
  
  private static DTTaskFlowBinding getRegionBinding() {
    Map sessionMap = ADFContext.getCurrent().getSessionScope();
    BindingContext bindingCtx = (BindingContext)sessionMap.get("data");
    MDSModelDesignTimeContext modelContext = new MDSModelDesignTimeContext(bindingCtx);
    DCBindingContainer container = getBindingContainer();
    PageDefinition pagedef = 
      modelContext.getPageDefintionService().findPageDefinition(container.getDef().getFullName());
    assert pagedef != null;
    String id = getRegionId();
    DTTaskFlowBinding tf = (DTTaskFlowBinding)(Object)pagedef.findExecutable(id);
    pagedef.dumpElementStructure();
    return tf;
  }

  private static DCBindingContainer getBindingContainer() {
    return (DCBindingContainer)RequestContext.getCurrentInstance().getPageFlowScope().get("region_data");
  }
  
  private static String getRegionId() {
    return (String)RequestContext.getCurrentInstance().getPageFlowScope().get("region_id");
  }
  

}
