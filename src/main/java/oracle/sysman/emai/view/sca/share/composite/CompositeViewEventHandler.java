package oracle.sysman.emai.view.sca.share.composite;

import javax.faces.component.UIComponent;

import oracle.adf.view.rich.component.rich.nav.RichCommandMenuItem;
import oracle.sysman.emai.model.sca.share.composite.CompositeAuditLevel;
import oracle.sysman.emai.model.sca.share.composite.CompositePayloadValidateLevel;
import oracle.sysman.emai.view.sca.share.SCAModelView;

import org.apache.log4j.Logger;
import org.apache.myfaces.trinidad.component.UIXComponent;
import org.apache.myfaces.trinidad.context.RequestContext;

public class CompositeViewEventHandler extends SCAModelView {

    public CompositeViewEventHandler() {
        super();
    }

    /**
     * Stores the binding; read it back through getActionMenuBarRef, because getActionMenuBar
     * always returns null.
     */
    public void setActionMenuBar(UIComponent actionMenuBar) {
        _actionMenuBar = actionMenuBar;
    }

    public UIComponent getActionMenuBar() {
        //don't use this...use getActionMenuBarRef instead.
        return null;
    }

    public UIComponent getActionMenuBarRef(){
        return _actionMenuBar;
    }

    /**
     * @return Returns the compositeTab.
     */
    public UIXComponent getCompositeTab() {
        return _compositeTab;
    }

    public void setCompositeTab(UIXComponent compositeTab) {
        _compositeTab = compositeTab;
    }


    /**
     * Always null, so the binding only pushes the component in through the setter and never hands
     * one back.
     */
    public UIXComponent getAuditMenu() {
        return null;
    }

    public void setAuditMenu(UIXComponent auditMenu) {
        _auditMenu = auditMenu;
    }

    /**
     * Toggle the 'selected' status of the menu item that corresponds
     * to the Audit level value provided in the argument.
     *
     * @param level Audit level value.
     */
    public void updateAuditMenu(CompositeAuditLevel level){
        //we need to parse the auditMenu's children (a collection of menu items).
        //The menu item's id values are the enum values.
        RichCommandMenuItem currItem;
        String currId;
        // Requires that setAuditMenu has run, or this throws. Exactly one item, the one whose id
        // matches level.toString(), ends up selected and all others are cleared; with no match,
        // none is selected. Children that are not menu items are skipped.
        for (Object comp: _auditMenu.getChildren()){
            if (comp instanceof RichCommandMenuItem){
                currItem = (RichCommandMenuItem)comp;
                currId = currItem.getId();
                if (currId.equals(level.toString()))
                    currItem.setSelected(true);
                else
                    currItem.setSelected(false);
            }
        }
        // Partial refresh so the changed selection is re-rendered without a full page reload.
        RequestContext.getCurrentInstance().addPartialTarget(_auditMenu);

    }

    public UIXComponent getValidateMenu() {
        return null;
    }

    public void setValidateMenu(UIXComponent validateMenu) {
        _validateMenu = validateMenu;
    }

    /**
     * Toggle the 'selected' status of the menu item that corresponds
     * to the Validate level value provided in the argument.
     *
     * @param level Validate level value.
     */
    public void updateValidateMenu(CompositePayloadValidateLevel level){

        //we need to parse the validateMenu's children (a collection of menu items).
        //The menu item's id values are the enum values.
        RichCommandMenuItem currItem;
        String currId;
        // Same matching rule as the audit menu: the item whose id equals level.toString() is
        // selected and the rest are cleared. Requires that setValidateMenu has run.
        for (Object comp: _validateMenu.getChildren()){
            if (comp instanceof RichCommandMenuItem){
                currItem = (RichCommandMenuItem)comp;
                currId = currItem.getId();
                if (currId.equals(level.toString()))
                    currItem.setSelected(true);
                else
                    currItem.setSelected(false);
            }
        }
        RequestContext.getCurrentInstance().addPartialTarget(_validateMenu) ;
    }

    private UIXComponent _auditMenu = null;
    private UIXComponent _validateMenu = null;

    private UIXComponent _compositeTab = null;
    private UIComponent  _actionMenuBar = null;

    public static final String BEAN_NAME = "emas_sca_view_composite";
    private static final Logger _sLog = Logger.getLogger(CompositeViewEventHandler.class);

}
