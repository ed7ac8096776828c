/*
 * Backs a machine's general settings page and tracks whether the post-bind GID and UID inputs are
 * editable. getMachineConfigGeneralBean loads the config bean from the view-scoped model and
 * recomputes both edit flags from it. postbindgidClicked and postbinduidClicked each flip one flag
 * from a checkbox change, then re-render only the component bound to that input. The click
 * handlers render whatever component the page binding has set through the root component setters.
 */
package oracle.sysman.as.wlsc.ui.view.env.machine.config;

import javax.faces.component.UIComponent;
import javax.faces.event.ValueChangeEvent;

import oracle.sysman.as.wlsc.model.cvo.env.machine.config.MachineConfigGeneralBean;
import oracle.sysman.as.wlsc.model.env.machine.config.MachineConfigGeneralModelBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.ui.view.BaseViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class MachineConfigViewBean extends BaseViewBean {

    private static final Logger LOG =
        Logger.getLogger(MachineConfigViewBean.class, "oracle.sysman.as.wlsc.model.rsc.env.machine.machineMsg");

    public static final String BEAN_NAME =
        "oracle_sysman_as_wlsc_ui_view_env_machine_config_MachineConfigViewBean";
    private UIComponent _postbindgidRootUIComponent = null;
    private UIComponent _postbinduidRootUIComponent = null;
    /**
     * Holds the negation of the enabled state, so true marks the post-bind GID input as locked;
     * the page reads it through isEditPostbindgid.
     */
    private boolean _editPostbindgid = false;

    public void setEditPostbindgid(boolean _editPostbindgid) {
        this._editPostbindgid = _editPostbindgid;
    }

    public boolean isEditPostbindgid() {
        return _editPostbindgid;
    }

    public void setEditPostbinduid(boolean _editPostbinduid) {
        this._editPostbinduid = _editPostbinduid;
    }

    public boolean isEditPostbinduid() {
        return _editPostbinduid;
    }

    /**
     * Carries the same inverted meaning for the post-bind UID input.
     */
    private boolean _editPostbinduid = false;


    public void setPostbindgidRootUIComponent(UIComponent _postbindgidRootUIComponent) {
        this._postbindgidRootUIComponent = _postbindgidRootUIComponent;
    }

    public UIComponent getPostbindgidRootUIComponent() {
        return _postbindgidRootUIComponent;
    }

    public void setPostbinduidRootUIComponent(UIComponent _postbinduidRootUIComponent) {
        this._postbinduidRootUIComponent = _postbinduidRootUIComponent;
    }

    public UIComponent getPostbinduidRootUIComponent() {
        return _postbinduidRootUIComponent;
    }

    protected void _renderPostbindgidRootUIComponent() {
        renderUIComponent(_postbindgidRootUIComponent);
    }

    protected void _renderPostbinduidRootUIComponent() {
        renderUIComponent(_postbinduidRootUIComponent);
    }

    /**
     * Ticking the checkbox (new value true) sets the flag to false, and unticking sets it to true.
     * A null new value fails on unboxing.
     */
    public void postbindgidClicked(ValueChangeEvent event) {
        _editPostbindgid = !(Boolean)event.getNewValue();
        _renderPostbindgidRootUIComponent();
    }

    public void postbinduidClicked(ValueChangeEvent event) {
        _editPostbinduid = !(Boolean)event.getNewValue();
        _renderPostbinduidRootUIComponent();
    }

    @Override
    public String getModelBeanName() {
        return "viewScope." + "oracle_sysman_as_wlsc_model_env_machine_config_MachineConfigGeneralModelBean";
    }

    @Override
    public String getPageTitle() {
        return getPageTitle((JMXHandle)getJMXHandle(), "settings.for");
    }

    public MachineConfigGeneralBean getMachineConfigGeneralBean() {
        try {
            MachineConfigGeneralModelBean model = (MachineConfigGeneralModelBean)this.getModel();
            if (model == null) {
                return null;
            }
            MachineConfigGeneralBean configBean = model.getMachineConfigGeneralBean();

            // The flag becomes false only when post-bind GID is enabled and the model allows
            // editing. For example, enabled with editing disallowed gives true. A null config bean
            // throws here, so the method logs and returns null.
            _editPostbindgid = !(configBean.isPostBindGIDEnabled() && model.isEditEnabled());
            _editPostbinduid = !(configBean.isPostBindUIDEnabled() && model.isEditEnabled());
            return configBean;
        } catch (Exception e) {
            LOG.severe("Error in getMachineConfigGeneralBean() : ", e);
        }
        return null;
    }
}
