/*
 * Walks a JSF/ADF component tree to disable, or make read-only, the input fields and buttons of a
 * configuration panel. The first reason is an edit-lock state that forbids editing; the second is
 * a user without the role to modify the target. The panel root is found by climbing from a given
 * component to the nearest RichPanelStretchLayout, then searching its "center" facet depth-first
 * for the first component marked as config root or controlled component. That result, including a
 * failed search, is cached per instance. setFieldsStatusByEditLockCheck toggles "disabled" on
 * controlled fields and buttons and on the page template's apply/cancel buttons.
 * setFieldsReadOnlyByRoleCheck sets "readOnly" on fields and hides buttons. Each tree walk keeps a
 * visited set, so a component reached twice is processed once.
 */
package oracle.sysman.as.wlsc.ui.view.changemgmt;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.faces.component.UIComponent;
import javax.faces.event.PhaseId;

import oracle.adf.view.rich.component.rich.fragment.RichPageTemplate;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.layout.RichPanelStretchLayout;
import oracle.adf.view.rich.component.rich.nav.RichButton;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.sysman.as.wlsc.ui.view.authorization.AuthHelper;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.changemgmt.ChangeCenterManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.bean.FacesBean;
import org.apache.myfaces.trinidad.bean.PropertyKey;
import org.apache.myfaces.trinidad.component.UIXCommand;
import org.apache.myfaces.trinidad.component.UIXComponent;
import org.apache.myfaces.trinidad.component.UIXEditableValue;

/**
 * Each instance caches the root container and the template buttons after its first search, so
 * later calls on the same instance reuse those results even when given a different component.
 */
@SuppressWarnings("unchecked")
class ChangeCenterFieldControlHelper {
    private final static Logger s_log = Logger.getLogger(ChangeCenterFieldControlHelper.class);

    /**
     * Marker attributes are compared through toString() with "true" or "false", so a Boolean true
     * and the string "true" both match.
     */
    private static final String ATTR_NAME_CONFIG_ROOT = "EditSessionConfigPanelRoot";
    private static final String ATTR_NAME_CONTROLLED_COMP = "EditSessionControlledComponent";
    private static final String ATTR_NAME_ROLE_CHECKING = "EditSessionRoleChecking";
    private static final String PROP_NAME_DISABLED = "disabled";
    private static final String PROP_NAME_READONLY = "readOnly";
    private static final String PROP_NAME_RENDERED = "rendered";
    private static final String PROP_NAME_ROWS = "rows";

    // to be initialized once and reused
    private UIComponent _rootContainer = null;
    /**
     * Set before the search runs, so a search that found nothing is not repeated.
     */
    private boolean _rootContainerSearched = false;

    /**
     * Climbs the parent chain, starting with the component itself, and returns the first
     * RichPanelStretchLayout or subclass found. Returns null if no ancestor is one.
     */
    private UIComponent _findRootPanelSplitter(UIComponent changeCenterUIComponent) {
        
        Set<UIComponent> visitedComps = new HashSet<UIComponent>();
        UIComponent panelSplitter = null;
        // Look up from current EM page template which is a RichPanelStretchLayout
        UIComponent comp = changeCenterUIComponent;
        while (comp != null) {
            if (visitedComps.contains(comp)) {
                comp = comp.getParent();
                continue;
            }
            visitedComps.add(comp);

            if (RichPanelStretchLayout.class.isAssignableFrom(comp.getClass())) {
                panelSplitter = comp;
                break;
            }
            comp = comp.getParent();
        }
        
        return panelSplitter;
    }

    /**
     * Returns null both when the attribute is absent and when the component has no attribute map.
     */
    private static Object _getAttribute(UIComponent comp, String key) {
        Map<String, Object> attrs = comp.getAttributes();

        if (attrs != null) {
            return attrs.get(key);
        }

        return null;
    }

    /**
     * Looks up the property key by name in the component's FacesBean type and writes the value
     * directly on the bean. An unknown property name is logged as a warning and ignored instead of
     * throwing.
     */
    private static void _changeComponentProperty(UIXComponent c, String prop, Object value) {
        final FacesBean bean = c.getFacesBean();

        final PropertyKey key = bean.getType().findKey(prop);

        if (key != null) {
            bean.setProperty(key, value);
        } else {
            ChangeCenterFieldControlHelper.s_log.warning("property: " + prop + " does not exist in: " +
                                                    c.getClass().getName(), new Object[0]);
        }
    }

    /**
     * Null components and components that are not UIXComponent are skipped silently.
     */
    private static void _changeComponentProperty(UIComponent c, String prop, Object value) {
        if (c != null && UIXComponent.class.isAssignableFrom(c.getClass())) {
            _changeComponentProperty((UIXComponent)c, prop, value);
        }
    }

    // Find the first component marked as config panel root or controlled component
    private UIComponent _findConfigPanelRoot(Set<UIComponent> visitedComps, UIComponent comp, boolean forRoleChecking) {

        // Pre-order search: a component is tested before its facets and children, and a matched
        // component's subtree is not searched.
        if (comp == null || visitedComps.contains(comp)) {
            return null;
        }

        // The controlled-component marker is read only when the config-root attribute is absent,
        // so a config-root value of "false" hides a controlled "true" on the same component.
        Object configRoot = _getAttribute(comp, ChangeCenterFieldControlHelper.ATTR_NAME_CONFIG_ROOT);
        if ( configRoot == null )
            configRoot = _getAttribute(comp, ChangeCenterFieldControlHelper.ATTR_NAME_CONTROLLED_COMP);
        
        if (ChangeCenterFieldControlHelper.s_log.isFinestEnabled())
            ChangeCenterFieldControlHelper.s_log.fine(comp.getId());
        
        if (configRoot != null && configRoot.toString().equals("true")) {
            // A marked component that opts out of role checking is rejected without searching its
            // subtree, and the caller's loop then continues with its siblings.
            if ( forRoleChecking && _isRoleCheckingDisabledOnComponent(comp) ) {
                return null;
            }
            return comp;
        }

        visitedComps.add(comp);

        final Iterator<UIComponent> children = comp.getFacetsAndChildren();
        UIComponent found;
        while (children.hasNext()) {
            found = _findConfigPanelRoot(visitedComps, children.next(), forRoleChecking);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
    
    /**
     * Only the first call searches; every later call returns the cached component or null,
     * whatever its arguments. forRoleChecking therefore affects only that first search.
     */
    private UIComponent _findConfigPanelRootContainer(UIComponent changeCenterUIComponen, boolean forRoleChecking) {
        if (this._rootContainer != null || this._rootContainerSearched) {
            return this._rootContainer;
        }

        Set<UIComponent> visitedComps = new HashSet<UIComponent>();

        if (this._rootContainer == null) {
            // Flagged before either early return below, so a missing layout or missing root is
            // remembered.
            this._rootContainerSearched = true;
            // find root panel splitter whose center facet encloses the real content
            
            UIComponent panelSplitter = this._findRootPanelSplitter(changeCenterUIComponen);
            
            if (panelSplitter == null) {
                if (ChangeCenterFieldControlHelper.s_log.isFineEnabled()) {
                    ChangeCenterFieldControlHelper.s_log
                        .fine("No Config Root component found. This page is not controlled by change center.");
                }
                return null;
            }

            UIComponent rootContainer = null;
            // Only the layout's "center" facet is searched; its other facets are ignored.
            UIComponent centerFacet = panelSplitter.getFacet("center");
            if (centerFacet != null) {
                rootContainer =
                    this._findConfigPanelRoot(visitedComps, centerFacet, forRoleChecking);
            }
            
            if (rootContainer == null) {
                if (ChangeCenterFieldControlHelper.s_log.isFineEnabled()) {
                    ChangeCenterFieldControlHelper.s_log
                        .fine("No Config Root component found. This page is not controlled by change center.");
                }
                return null;
            }
            this._rootContainer = rootContainer;
        }

        if (ChangeCenterFieldControlHelper.s_log.isFinestEnabled()) {
            ChangeCenterFieldControlHelper.s_log.finest("Config Root component : " + this._rootContainer);
        }

        return this._rootContainer;
    }

    /**
     * Control is inherited from the parent unless this component carries the controlled-component
     * attribute, which then decides for it and its subtree. The entry call passes true, so the
     * root's subtree is controlled by default.
     */
    private void _setConfigComponentEnabledStatusRecursively(UIComponent comp,
                                                          boolean isInheritedControlled,
                                                          boolean enabled, Set<UIComponent> visitedComps) {
        if (comp == null || visitedComps.contains(comp)) {
            return;
        }

        boolean fControlledOnThisComp = false;
        // fControlledOnThisComp is still false here, so fControlled starts as the inherited value.
        boolean fControlled = isInheritedControlled || fControlledOnThisComp; // Inherited controlled
        Object controlledComp = _getAttribute(comp, ChangeCenterFieldControlHelper.ATTR_NAME_CONTROLLED_COMP);
        if (controlledComp != null) {
            fControlledOnThisComp = controlledComp.toString().equals("true");
            fControlled = fControlledOnThisComp;
        }

        visitedComps.add(comp);

        // An uncontrolled subtree is still walked, because a descendant may mark itself controlled
        // with "true".
        if (!fControlled) {
            final Iterator<UIComponent> children = comp.getFacetsAndChildren();

            if (children == null) {
                return;
            }
            while (children.hasNext()) {
                _setConfigComponentEnabledStatusRecursively(children.next(), fControlled, enabled, visitedComps);
            }
            return;
        }

        // Editable and command components are changed but their children are not visited. With
        // enabled=false, an unmarked input becomes disabled only, while an input marked "true"
        // becomes both disabled and readOnly.
        if (UIXEditableValue.class.isAssignableFrom(comp.getClass())) {

            _changeComponentProperty((UIXEditableValue)comp, ChangeCenterFieldControlHelper.PROP_NAME_DISABLED,
                                     !enabled);

            if ( fControlledOnThisComp ) {
                _changeComponentProperty(comp, ChangeCenterFieldControlHelper.PROP_NAME_READONLY,
                          !enabled);
            }

        } else if (UIXCommand.class.isAssignableFrom(comp.getClass())) {
            
            // Other command components are changed only when marked on themselves; the three
            // button classes are disabled whenever the subtree is controlled.
            if ( fControlledOnThisComp || comp instanceof RichCommandButton || comp instanceof RichCommandToolbarButton || comp instanceof RichButton )
                  _changeComponentProperty(comp, ChangeCenterFieldControlHelper.PROP_NAME_DISABLED,
                                          !enabled);

        } else {
            final Iterator<UIComponent> children = comp.getFacetsAndChildren();

            if (children == null) {
                return;
            }
            while (children.hasNext()) {
                _setConfigComponentEnabledStatusRecursively(children.next(), fControlled, enabled, visitedComps);
            }
        }
    }
    
    
  
    /**
     * The component is added to the visited set before the opt-out check, so a subtree with role
     * checking "false" is skipped entirely. Children of inputs and commands are not visited.
     */
    private void _setConfigComponentReadonlyStatusRecursively(UIComponent comp,                                                                                          
                                                          boolean readOnly, Set<UIComponent> visitedComps,
                                                          String  noValueLabel) {
        if (comp == null || visitedComps.contains(comp)) {
            return;
        }
       
        visitedComps.add(comp);
       
        if ( _isRoleCheckingDisabledOnComponent(comp) ) {
            return;
        }      
        

        // Tested before the general UIXEditableValue branch, since RichInputText is also editable
        // and needs the placeholder handling.
        if (RichInputText.class.isAssignableFrom(comp.getClass())) {

            _changeComponentProperty((RichInputText)comp, ChangeCenterFieldControlHelper.PROP_NAME_READONLY,
                                     readOnly);
            
            // With noValueLabel "n/a", an empty or null non-secret input shows "n/a". Secret
            // inputs keep their empty value.
            if ( (noValueLabel != null ) ) {
                Object val = ((UIXEditableValue)comp).getValue();
                if (val == null || val.toString().length() == 0) {
                    if ( !((RichInputText)comp).isSecret() )
                        ((UIXEditableValue)comp).setValue(noValueLabel);
                }
            }
            
        } else if (UIXEditableValue.class.isAssignableFrom(comp.getClass())) {            
            _changeComponentProperty((UIXEditableValue)comp, ChangeCenterFieldControlHelper.PROP_NAME_READONLY,
                                          readOnly);
        } else if (UIXCommand.class.isAssignableFrom(comp.getClass())) {

            Object roleChecking = _getAttribute(comp, ChangeCenterFieldControlHelper.ATTR_NAME_ROLE_CHECKING);
            boolean fControlledOnThisComp = false;
            if ( roleChecking != null ) {
                fControlledOnThisComp = roleChecking.toString().equals("true");
            }
  
            // With readOnly true, the matching buttons get rendered=false, so they are hidden
            // rather than disabled.
            if ( fControlledOnThisComp || comp instanceof RichCommandButton || comp instanceof RichCommandToolbarButton || comp instanceof RichButton )
                _changeComponentProperty(comp, ChangeCenterFieldControlHelper.PROP_NAME_RENDERED,
                                          !readOnly);
            

        } else {
            final Iterator<UIComponent> children = comp.getFacetsAndChildren();

            if (children == null) {
                return;
            }
            while (children.hasNext()) {
                _setConfigComponentReadonlyStatusRecursively(children.next(), readOnly, visitedComps, noValueLabel);
            }
        }
    }
    
    /**
     * Template state is found once per instance: _searched becomes true after the first lookup
     * whether or not a config template was found.
     */
    private boolean _isConfigTempalte = false;
    private boolean _searched = false;
    private UIComponent _applyButtonUIComponent;
    private UIComponent _applyButtonStretchUIComponent;
    private UIComponent _cancelButtonUIComponent;
    private UIComponent _cancelButtonStretchUIComponent;
    private boolean _useOkCancelButton = false;
    /**
     * Ids of the apply and cancel buttons, looked up under the "emT" page template.
     */
    private static final String _applyButtonID = "emT:applyButton";
    private static final String _applyButtonStretchID = "emT:applyButtonStretch";
    private static final String _cancelButtonID = "emT:cancelButton";
    private static final String _cancelButtonStretchID = "emT:cancelButtonStretch";

    
    /**
     * Disables the apply buttons when not editable. Cancel buttons follow editability only when
     * the template does not use OK/Cancel, so in that mode cancel stays usable. Each missing
     * button is skipped on its own.
     */
    private void _handleButtonsInConfigTemplate(boolean isEditable)
    {
        // Enable or disable the apply and cancel buttons of the configuration template
       
        if ( !_searched ) {

            UIComponent tempUI = AdfUtil.findComponent("emT");
            if ( tempUI != null && RichPageTemplate.class.isAssignableFrom(tempUI.getClass())) {
                String viewID = (String)_getAttribute(tempUI, "viewId");
                // Only a page template whose viewId attribute contains "configTemplateDef" counts
                // as a configuration template.
                if ( viewID != null && viewID.indexOf("configTemplateDef") != -1 ) {
                    _isConfigTempalte = true;
                    Object okCancel = _getAttribute(tempUI, "useOKCancel");
                    if (okCancel != null) {
                        try { 
                            // parseBoolean gives true only for "true" ignoring case; a value such
                            // as "yes" yields false.
                            _useOkCancelButton = Boolean.parseBoolean(okCancel.toString());
                        }  catch (Exception e) {}
                    }

                    _applyButtonUIComponent = AdfUtil.findComponent(ChangeCenterFieldControlHelper._applyButtonID);
                    _applyButtonStretchUIComponent = AdfUtil.findComponent(ChangeCenterFieldControlHelper._applyButtonStretchID);
                    _cancelButtonUIComponent = AdfUtil.findComponent(ChangeCenterFieldControlHelper._cancelButtonID);
                    _cancelButtonStretchUIComponent = AdfUtil.findComponent(ChangeCenterFieldControlHelper._cancelButtonStretchID);

                }

            }             
            _searched = true;
        }
        
        if ( !_isConfigTempalte )
            return;

        if (_applyButtonUIComponent != null) {
             _changeComponentProperty(_applyButtonUIComponent, ChangeCenterFieldControlHelper.PROP_NAME_DISABLED,
                                          !isEditable);                            
        }

       if (_applyButtonStretchUIComponent != null) {
            _changeComponentProperty(_applyButtonStretchUIComponent, ChangeCenterFieldControlHelper.PROP_NAME_DISABLED,
                                           !isEditable);
       }

       if ( !_useOkCancelButton) {
           if (_cancelButtonUIComponent != null) {
               _changeComponentProperty(_cancelButtonUIComponent, ChangeCenterFieldControlHelper.PROP_NAME_DISABLED,
                                            !isEditable);            
           }
           if (_cancelButtonStretchUIComponent != null) {    
               _changeComponentProperty(_cancelButtonStretchUIComponent, ChangeCenterFieldControlHelper.PROP_NAME_DISABLED,
                                            !isEditable);
       
            }
        }

    }    
   
    
    /**
     * A fresh visited set is used on each call. The template buttons are handled after the tree
     * walk and may lie outside rootContainer.
     */
    void setFieldsStatusByEditLockCheck(UIComponent rootContainer, boolean isEditable) {

        Set<UIComponent> visitedComps = new HashSet<UIComponent>();
        _setConfigComponentEnabledStatusRecursively(rootContainer, true, isEditable, visitedComps);
        this._handleButtonsInConfigTemplate(isEditable);
    }
    
    /**
     * An absent attribute is neither "true" nor "false", so this check and
     * _isRoleCheckingEnabledOnComponent both return false for it.
     */
    private boolean _isRoleCheckingDisabledOnComponent(UIComponent comp) {
        Object roleChecking = _getAttribute(comp, ChangeCenterFieldControlHelper.ATTR_NAME_ROLE_CHECKING);
        
        return roleChecking != null && roleChecking.toString().equals("false");   
    }
    
    private boolean _isRoleCheckingEnabledOnComponent(UIComponent comp) {
        Object roleChecking = _getAttribute(comp, ChangeCenterFieldControlHelper.ATTR_NAME_ROLE_CHECKING);
        
        return roleChecking != null && roleChecking.toString().equals("true");   
    }
    
    /**
     * A null root or a root opting out with "false" leaves everything unchanged. This path always
     * passes readOnly=true, so it only locks fields and hides buttons and never restores them.
     */
    public void setFieldsReadOnlyByRoleCheck(UIComponent rootComponent, String noValueLabel) {
       
        if (rootComponent == null || _isRoleCheckingDisabledOnComponent(rootComponent) ) {
            return;
        }

        Set<UIComponent> visitedComps = new HashSet<UIComponent>();
        _setConfigComponentReadonlyStatusRecursively(rootComponent, true, visitedComps, noValueLabel);
    }

    void setFieldsReadOnlyByRoleCheck(UIComponent rootContainer) {
        // Applies on pages whose view id contains "-wlsc-", or elsewhere only when the root opts
        // in with "true"; no placeholder label is set.
        if ( AuthHelper.isWLSCPages() || _isRoleCheckingEnabledOnComponent(rootContainer) ) {
            this.setFieldsReadOnlyByRoleCheck(rootContainer, null);
        }
    }

    
    
    /**
     * Opt-out markers do not affect this search, and the result comes from the per-instance cache.
     */
    UIComponent getConfigPanelRootContainer(UIComponent changeCenterUIComponen) {
        return this._findConfigPanelRootContainer(changeCenterUIComponen, false);
    }
    
    boolean isConfigPanelContainerReadOnly(UIComponent rootContainer, ChangeCenterManager manager) throws Exception {
        // Read-only means the user is not authorized. The root's id is passed as the component id,
        // which AuthHelper's role lookup does not use, and rootContainer must be non-null.
        return !AuthHelper.isAuthorizedToModify(manager.getTargetName(), manager.getTargetType(), rootContainer.getId());
    }
    
    static boolean isRenderResponse() {

        // True only while JSF is in the render-response phase.
        return AdfUtil.facesContext().getCurrentPhaseId() == PhaseId.RENDER_RESPONSE;
    }


    
}
