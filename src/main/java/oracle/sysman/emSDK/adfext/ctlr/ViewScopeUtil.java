/*
 * Keeps a copy of the current page context's key attributes in the ADF view scope and keeps the
 * current EM context in step with it. prepareViewScope fills "keyAttrs" from the EM context's page
 * context when it is absent or empty, snapshots it once into "keyAttrs_old", then installs an EM
 * context rebuilt from "keyAttrs". detectViewScopeContextChange compares "keyAttrs" with that
 * snapshot; when they differ it clears the other view-scope entries, rolls the snapshot forward
 * and rebuilds the EM context. propagateEmContextChange overwrites "keyAttrs" only, so the next
 * detection call sees the difference against the old snapshot.
 */
package oracle.sysman.emSDK.adfext.ctlr;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.core.uifwk.cdbpdb.ContextSwitchUtil;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.context.RequestContext;

class ViewScopeUtil {
  private static final String KEY_ATTRS = "keyAttrs";
  private static final String KEY_ATTRS_OLD = "keyAttrs_old";
  private static final String NON_KEY_ATTRS = "nonKeyAttrs";
  
  private static Logger s_log = Logger.getLogger(KeyAttrUtil.class);

  private ViewScopeUtil(){    
  }
  
  static void prepareViewScope(){
    AdfFacesContext adf = AdfFacesContext.getCurrentInstance();
    Map<String, Object> viewScope = adf.getViewScope();
    // sync with current pagectxt in emScope    
    if (!viewScope.containsKey(KEY_ATTRS)) {
      // for non-viewScope user created view grp view
      s_log.fine("Create viewScope " + KEY_ATTRS + " for non-vs view");
      // No stored map yet, so it is built from the EM context's current page context.
      createKeyAttrs();
    } else {
      Map<String, Object> keyAttrs = getStandardMap(viewScope, KEY_ATTRS);
      // sync with current pagectxt in emScope
      if (keyAttrs.size() == 0) {
        s_log.fine("Create viewScope " + KEY_ATTRS + ", replace empty " + KEY_ATTRS);
        createKeyAttrs();        
      }      
    }
    // Read again because createKeyAttrs may have put a new map under the key.
    Map<String, Object> keyAttrs = getStandardMap(viewScope, KEY_ATTRS);
    s_log.fine("Cur viewScope " + KEY_ATTRS + ": " + keyAttrs);    
    // Only the first call for a view takes the snapshot; later calls keep the earlier one so
    // changes can still be detected.
    createOldKeyAttrs();
    // Runs on every call, so the current EM context is replaced even when the keys did not change.
    updateEmContext();
  }
  
  private static void createKeyAttrs(){
    AdfFacesContext adf = AdfFacesContext.getCurrentInstance();
    Map<String, Object> viewScope = adf.getViewScope();    
    EMContext emContext = EMContext.getCurrentEMContext();
    // Fresh map each time, so the value stored in the view scope is never a map taken from another
    // source.
    Map<String, Object> keyAttrs = new HashMap();
    KeyAttrUtil.copyContextToKeyAttrs(keyAttrs, emContext.getPageContext());
    // Overwrites any earlier map but leaves "keyAttrs_old" alone, which is what lets
    // detectViewScopeContextChange notice the difference.
    viewScope.put(KEY_ATTRS, keyAttrs);
  }
  
  private static void createOldKeyAttrs(){
    AdfFacesContext adf = AdfFacesContext.getCurrentInstance();
    Map<String, Object> viewScope = adf.getViewScope();
    if (viewScope.containsKey(KEY_ATTRS)) {
      Map<String, Object> keyAttrs = getStandardMap(viewScope, KEY_ATTRS);
      // initialize oldviewscope keys if it doesn't exist, i.e. on first request
      // for the view.
      if (!viewScope.containsKey(KEY_ATTRS_OLD)) {
        s_log.fine("Create backup " + KEY_ATTRS + " (new viewScope container)");
        // A separate map, so later puts into "keyAttrs" do not also change the snapshot.
        Map<String, Object> oldKeyAttrs = copyKeyAttrs(keyAttrs);
        viewScope.put(KEY_ATTRS_OLD, oldKeyAttrs);
      }
    }    
  }
  
  private static void log(String msg){
    s_log.fine("diagpatch ViewSccopeUtil " + msg );
  }
  
  private static void updateEmContext() {
    log("update emcontext");
    AdfFacesContext adf = AdfFacesContext.getCurrentInstance();
    Map<String, Object> viewScope = adf.getViewScope();
    if (viewScope.containsKey(KEY_ATTRS)) {
      log("key attributes on viewScope");
      Map<String, Object> keyAttrs = getStandardMap(viewScope, KEY_ATTRS);
      log("creating new emcontext based on keyattrs");
      // The new EM context carries only a page context rebuilt from the key attributes; nothing
      // else from the previous EM context is copied into it.
      EMContext emContext = generateNewEMContext(keyAttrs);      
      log("new emcontext= "+ emContext);
      logEMContext(emContext);
      EMContext.setCurrentEMContext(emContext);
    }
  }

  private static EMContext generateNewEMContext(Map<String, Object> keyAttrs) {
    EMContext emContext = new EMContext();
    ContextObject pageContext = KeyAttrUtil.buildContext(keyAttrs);
    emContext.setPageContext(pageContext);
    return emContext;
  }

  private static void logEMContext(EMContext emContext) {
    if (s_log.isFineEnabled()) {
      if (emContext != null) {
        s_log.fine("viewScope emContext: " + emContext);
      } else {
        s_log.fine("NullPointer: viewScope emContext is null");                      
      }
    }
  }    
  
  /**
   * Returns true only when both maps exist and are unequal; with no "keyAttrs" it returns false,
   * and with no snapshot it creates one and also returns false.
   */
  static boolean detectViewScopeContextChange() {
    boolean contextChangeDetected = false;
    AdfFacesContext adf = AdfFacesContext.getCurrentInstance();
    Map<String, Object> viewScope = adf.getViewScope();
    if (viewScope.containsKey(KEY_ATTRS)) {
      Map<String, Object> keyAttrs = getStandardMap(viewScope, KEY_ATTRS);
      // if oldviewscope keys doesn't exist
      // copy viewscope keys to oldviewscope keys
      if (!viewScope.containsKey(KEY_ATTRS_OLD)) {
        s_log.fine("old key attrs is unexpectedly missing.");
        Map<String, Object> oldKeyAttrs = copyKeyAttrs(keyAttrs);
        viewScope.put(KEY_ATTRS_OLD, oldKeyAttrs);
      } else {
        // has oldviewscope keys
        // key attributes exists,so compare old v viewscope keys
        Map<String, Object> oldKeys = getStandardMap(viewScope, KEY_ATTRS_OLD);
        // Map.equals compares entries by value, not order: {a=1} against {a=2} counts as a change,
        // while the same entries in another order do not.
        if (!keyAttrs.equals(oldKeys)) {
          // have different keyAttr therefore context has changed
          s_log.fine("viewScope keys changed!");
          s_log.fine("Cur viewScope " + KEY_ATTRS + ": " + keyAttrs);
          s_log.fine("Old viewScope " + KEY_ATTRS + ": " + oldKeys);
          contextChangeDetected = true;
          // Clears the old view-scope entries before the EM context is rebuilt below.
          processContextChange(viewScope);
          
          // roll oldkeyattr
          oldKeys = copyKeyAttrs(keyAttrs);
          viewScope.put(KEY_ATTRS_OLD, oldKeys);
          updateEmContext();
        }
      }      
    }
    return contextChangeDetected;
  }  

  static void propagateEmContextChange() {
    // when emContextChange occur, and context need to be applied to viewScope
    s_log.fine("Propagate em scope ctxt change to view scope");
    createKeyAttrs();
  }  
  
  /**
   * Applies a context switch only when the key attributes hold "coexistBookMark" and the request
   * is a postback. It then drops every view-scope entry except the three key maps and keys
   * starting with "oracle.adf". For example, "myBean" is removed and "oracle.adf.foo" is kept.
   */
  private static void processContextChange(Map<String, Object> viewScope){
    Map<String, Object> keyAttrs = getStandardMap(viewScope, KEY_ATTRS);
    RequestContext requestContext = RequestContext.getCurrentInstance();    
    if(keyAttrs.containsKey("coexistBookMark") && requestContext.isPostback() ){
      ContextSwitchUtil.applyContextSwitch();
    }
  
    // Clear contextAwareBean
    Iterator<String> it = viewScope.keySet().iterator();
    while(it.hasNext()){
      String key = it.next();    
      if(!key.equals(KEY_ATTRS) && !key.equals(KEY_ATTRS_OLD) && !key.equals(NON_KEY_ATTRS) && !key.startsWith("oracle.adf")){      
        // Removing through the iterator avoids a ConcurrentModificationException while walking the
        // key set.
        it.remove();
      }            
    }
  }

  private static Map<String, Object> getStandardMap(Map<String, Object> m, String key) {
    // Unchecked cast: returns null for an absent key and throws ClassCastException if the value is
    // not a map.
    return (Map<String, Object>) m.get(key);
  }

  private static Map<String, Object> copyKeyAttrs(Map<String, Object> orig) {
    // Shallow copy: the values themselves are shared with the original map.
    return new HashMap<String, Object>(orig);
  }  
 
}
