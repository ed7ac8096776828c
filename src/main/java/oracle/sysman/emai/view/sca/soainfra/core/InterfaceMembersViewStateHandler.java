/*
 * Keeps page-flow state for a table of composite interface members: the member chosen for
 * navigation, and the data behind a Publish to UDDI menu item. Each navigation action looks up the
 * selected member's info in the model's members map, populates its port configuration, delegates
 * to a NavigationHandler bean resolved by name, and clears the selection. onRowSelect reads the
 * first selected row and enables the menu only for a service with a web-service binding whose
 * isHttpEnabled check is false. In that case it stores the name, the WSDL and the processed WSDL
 * URL for the publish dialog; the table and menu components are bound through their setters.
 */
package oracle.sysman.emai.view.sca.soainfra.core;

import java.util.List;

import javax.faces.component.UIComponent;

import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.sca.share.blocks.AssemblyMemberDN;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.blocks.PartitionDN;
import oracle.sysman.emai.model.sca.share.common.AssemblyMemberInfo;
import oracle.sysman.emai.model.sca.share.common.BindingType;
import oracle.sysman.emai.model.sca.share.common.ServiceInfo;
import oracle.sysman.emai.model.sca.soainfra.core.AssemblyInterfacesObject;
import oracle.sysman.emai.model.sca.soainfra.core.ServicesObject;
import oracle.sysman.emai.view.sca.share.NavigationHandler;
import oracle.sysman.emai.view.sca.share.SCAModelView;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;

public class InterfaceMembersViewStateHandler extends SCAModelView {

    /**
     * Expression under which this bean is registered in page-flow scope.
     */
    public static final String BEAN_NAME = "pageFlowScope.emas_sca_view_interfaces_state";

    /**
     * Set by setSelectedMember before a navigation action. Each action clears it, so it must be
     * set again before the next action.
     */
    private AssemblyMemberDN _selectedMemberDN;
    private UIComponent _interfacesTable;
    private UIComponent _publishToUddiMenu;
    private boolean _enablePublishToUddi;
    private String _wsName;
    private String _wsWsdl;
    private String _defaultWsdlUrl;

    public void setSelectedMember(AssemblyMemberDN selectedMemberDN) {
        _selectedMemberDN = selectedMemberDN;
    }

    public String goToCompositeHome() {
        AssemblyInterfacesObject model = (AssemblyInterfacesObject) getAppModel();
        AssemblyMemberInfo currMember = model.getMembersMap().get(_selectedMemberDN);
        // Port-config failures are printed and ignored, and navigation still proceeds.
        try {
            model.populatePortConfig(currMember);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        NavigationHandler navHandler =
            (NavigationHandler) AdfUtil.resolveVariable("emai_soa_composite_nav_handler");
        // The composite is the selected member's parent, so that parent must be a CompositeDN or
        // the cast throws.
        String retVal =
            navHandler.goToCompositeHome(getAppModel(), (CompositeDN) _selectedMemberDN.getParent());
        _selectedMemberDN = null;
        return retVal;
    }

    public String goToPartitionHome() {
        AssemblyInterfacesObject model = (AssemblyInterfacesObject) getAppModel();
        AssemblyMemberInfo currMember = model.getMembersMap().get(_selectedMemberDN);
        try {
            model.populatePortConfig(currMember);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        NavigationHandler navHandler =
            (NavigationHandler) AdfUtil.resolveVariable("emai_soa_composite_nav_handler");
        // The partition is two levels up, from member to composite to partition, and each level is
        // cast to its expected type.
        String retVal =
            navHandler.goToPartitionHome(getAppModel(), (PartitionDN) ((CompositeDN) _selectedMemberDN.getParent()).getParent());
        _selectedMemberDN = null;
        return retVal;
    }

    public String goToMemberHome() {
        AssemblyInterfacesObject model = (AssemblyInterfacesObject) getAppModel();
        AssemblyMemberInfo currMember = model.getMembersMap().get(_selectedMemberDN);
        // The selection is cleared right after the lookup; currMember keeps the found info for the
        // rest of the method.
        _selectedMemberDN = null;
        try {
            model.populatePortConfig(currMember);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        NavigationHandler navHandler =
            (NavigationHandler) AdfUtil.resolveVariable("emai_soa_composite_nav_handler");
        return navHandler.goToMemberHome(getAppModel(), currMember);
    }

    /**
     * This method enables the 'Publish to UDDI' menu item.
     * @param event
     */

    public void onRowSelect(SelectionEvent event) {

        AssemblyInterfacesObject model = (AssemblyInterfacesObject) getAppModel();

        // When model.isWAS() is true the method returns at once, leaving the menu flag and the
        // stored values as they were.
        if (model.isWAS()) {
            return;
        }

        if (_interfacesTable != null) {
            List selectedRows = TableUtilBean.getSelectedRowData(_interfacesTable);
            // With no selected row it also returns early, keeping the previous enable state.
            if (selectedRows.size() <= 0) {
                return;
            }

            // Only the first selected row is considered, even if several are selected.
            AssemblyMemberDN selectedMemberDn = (AssemblyMemberDN) selectedRows.get(0);
            if (selectedMemberDn != null) {
                AssemblyMemberInfo selectedMember = model.getMembersMap().get(selectedMemberDn);

                // Check if the selected row's component has WEB Service interface

                List<BindingType> bindingTypes = model.getBindingTypes(selectedMember);

                // The first WEBSERVICE_TYPE binding on a ServiceInfo whose isHttpEnabled check is
                // false enables the menu and ends the method. References and other binding types
                // fall through to the disable path below.
                for (BindingType bindingType : bindingTypes) {
                    if (BindingType.WEBSERVICE_TYPE.equals(bindingType)) {

                        // Now check if it is a service(not reference)
                        if (selectedMember instanceof ServiceInfo) {
                            if (!model.isHttpEnabled(selectedMember)) {
                                _enablePublishToUddi = true;
                                _wsName = ((ServiceInfo) selectedMember).getUDDIName();
                                _wsWsdl = ((ServiceInfo) selectedMember).getWSDLURL();
                                // Casts the model to ServicesObject, so this path needs the app
                                // model to be that subtype.
                                _defaultWsdlUrl =
                                        ((ServicesObject) model).processServiceWSDL(_wsWsdl, (CompositeDN) selectedMemberDn.getParent());
                                // Re-renders the menu item so its enabled state matches
                                // _enablePublishToUddi.
                                RequestContext.getCurrentInstance().addPartialTarget(_publishToUddiMenu); // enable/disable Publish to UDDI menu item
                                return;
                            }
                        }
                    }

                }
            }

        }

        // Reached when the table is unbound, the row is null, or no binding qualifies. The menu is
        // disabled, but _wsName, _wsWsdl and _defaultWsdlUrl keep their earlier values.
        _enablePublishToUddi = false;
        RequestContext.getCurrentInstance().addPartialTarget(_publishToUddiMenu); // enable/disable Publish to UDDI menu item

    }


    public void setInterfacesTable(UIComponent _interfacesTable) {
        this._interfacesTable = _interfacesTable;
    }

    public UIComponent getInterfacesTable() {
        return _interfacesTable;
    }

    public void setEnablePublishToUddi(boolean _enablePublishToUddi) {
        this._enablePublishToUddi = _enablePublishToUddi;
    }

    public boolean isEnablePublishToUddi() {
        return _enablePublishToUddi;
    }

    public void setPublishToUddiMenu(UIComponent _publishToUddiMenu) {
        this._publishToUddiMenu = _publishToUddiMenu;
    }

    public UIComponent getPublishToUddiMenu() {
        return _publishToUddiMenu;
    }

    public void setWsName(String _wsName) {
        this._wsName = _wsName;
    }

    public String getWsName() {
        return _wsName;
    }

    public void setWsWsdl(String _wsWsdl) {
        this._wsWsdl = _wsWsdl;
    }

    public String getWsWsdl() {
        return _wsWsdl;
    }
    
    public boolean isSoainfraTarget() {
        AssemblyInterfacesObject model = (AssemblyInterfacesObject)getAppModel();
        // True only when the type string is exactly "oracle_soainfra".
        return (model.getTargetType().equals("oracle_soainfra"));
    }

    public void setDefaultWsdlUrl(String _defaultWsdlUrl) {
        this._defaultWsdlUrl = _defaultWsdlUrl;
    }

    public String getDefaultWsdlUrl() {
        return _defaultWsdlUrl;
    }
}
