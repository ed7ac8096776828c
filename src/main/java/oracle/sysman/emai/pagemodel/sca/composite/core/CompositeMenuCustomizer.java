package oracle.sysman.emai.pagemodel.sca.composite.core;

import java.util.Collection;

import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenu;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCustomizer;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuItem;
import oracle.sysman.emSDK.pagemodel.menu.EMOpenSubmenuMenuItem;
import oracle.sysman.emSDK.pagemodel.menu.EMSeparatorMenuItem;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.util.perf.PerfLog;
import oracle.sysman.emai.model.sca.composite.core.impl.EMCompositeMembersModel;
import oracle.sysman.emai.model.sca.share.common.ReferenceInfo;
import oracle.sysman.emai.model.sca.share.common.ServiceInfo;
import oracle.sysman.emai.model.sca.share.composite.CompositeMembersModel;

/**
 * Customizes the menu of a composite target.
 */
public final class CompositeMenuCustomizer
    implements EMMenuCustomizer
{
    /**
     * {@inheritDoc}
     */
    public final void customizeMenu(EMMenu menu)
    {
        // Outside repositoryless mode the menu is left exactly as it was defined.
        if (!EMServletUtil.isEMRepositoryless())
        {
            // only customize the composite menu if in repositoryless mode
            return;
        }
        
        if (PerfLog.isEnabled())
        {
            PerfLog.begin("SOA : Time taken for composite menu customization");
        }
        

        // A single model instance is shared by both submenus, so it is only computed once per
        // customization.
        CompositeMembersModel model = _getModel();
        _addWSTestMenu(menu, model);
        _addServiceNReferences(menu, model);

        if (PerfLog.isEnabled())
        {
            PerfLog.end();
        }
    }

    /**
     * Obtains the shared model for the current composite.
     * @return the shared model for the current composite
     */
    private CompositeMembersModel _getModel()
    {
        // avoid re-computing model for the same target
        EMContext emContext = EMContext.getCurrentEMContext();
        ContextObject co = emContext.getSelectionContext();
        String coTargetName = co.getName();
        // make sure the bean is created if not already present
        EMCompositeMembersModel membersModel =
            (EMCompositeMembersModel)EMObjectUtil.getEMObject("viewScope.emai_soa_composite_interfaces",
                                                              true);
        // The view-scoped bean is reused only when it belongs to the selected target; otherwise a
        // temporary model is built. The bean itself is not replaced.
        if(!membersModel.getTargetName().equals(coTargetName))
        {
            membersModel = new EMCompositeMembersModel();
            membersModel.setTargetName(co.getName());
            membersModel.setTargetType(co.getType());
            membersModel.initialize();
        }
        return (CompositeMembersModel)membersModel.getSharedModel();
    }

    /**
     * Adds web service test menu.
     * @param menu Menu to which this information will be added
     * @param model Composite model
     */
    private void _addWSTestMenu(EMMenu menu, CompositeMembersModel model)
    {
        // get test sub menu
        EMOpenSubmenuMenuItem testMenuItem =
            (EMOpenSubmenuMenuItem)menu.getMenuItem(TEST_SUBMENU_ID);
        // The menu definition must contain the test submenu, otherwise testMenuItem is null here.
        EMMenu testMenu = testMenuItem.getMenu();
        // remove dummy service label
        testMenu.removeMenuItem(TEST_DUMMY_SERVICE_ID);

        // add services
        Collection<ServiceInfo> serviceInfos =
            model.getServiceInfos().values();
        // The counter advances only for services that support testing, so the index counts among
        // testable services only. The test command has to resolve that index in the same filtered
        // order.
        int cnt = 0;
        for (ServiceInfo serviceInfo: serviceInfos)
        {
            if (serviceInfo.getTestSupport())
            {
                CompositeMembersCommand testCmd =
                    CompositeMembersCommand.createMenuCommand(CompositeTestCommand.class.getName(),
                                                              CompositeTestCommand.getMenuPrefixStatic(),
                                                              cnt++);
                
                // set label
                testCmd.setLabel(serviceInfo.getName());
                testCmd.putValue("actionOutcome",
                                 "goToSOATestPageWithCheck");
                EMMenuItem mi = testCmd.getMenuItem(EMContext.getCurrentEMContext());
                testMenu.addMenuItem(mi);
            }
        } // for services
    }

    /**
     * Adds services and references to the configuration menu.
     * @param menu Menu to which this information will be added
     * @param model Composite model
     */
    private void _addServiceNReferences(EMMenu menu, CompositeMembersModel model)
    {
        // get binding configuration sub menu
        EMOpenSubmenuMenuItem configMenuItem =
            (EMOpenSubmenuMenuItem)menu.getMenuItem(BINDING_SUBMENU_ID);
        EMMenu configMenu = configMenuItem.getMenu();
        // remove dummy binding config label
        configMenu.removeMenuItem(BINDING_DUMMY_CONFIG);

        // add services
        Collection<ServiceInfo> serviceInfos =
            model.getServiceInfos().values();
        // Here the index counts every service, in the iteration order of
        // getServiceInfos().values(). CompositeServiceConfigCommand relies on that same order to
        // find the service.
        int cnt = 0;
        for (ServiceInfo serviceInfo: serviceInfos)
        {
            CompositeMembersCommand configCmd =
                CompositeMembersCommand.createMenuCommand(CompositeServiceConfigCommand.class.getName(),
                                                          CompositeServiceConfigCommand.getMenuPrefixStatic(),
                                                          cnt++);
            // set label
            configCmd.setLabel(serviceInfo.getName());
            configCmd.putValue("actionOutcome",
                               "goToServiceHome");
            EMMenuItem mi = configCmd.getMenuItem(EMContext.getCurrentEMContext());
            configMenu.addMenuItem(mi);
        } // for services
        // add separator
        EMSeparatorMenuItem sepMenu = new EMSeparatorMenuItem();
        // The separator is always added, even when there are no services or no references.
        sepMenu.setId("soaBindingConfig_sep");
        configMenu.addMenuItem(sepMenu);

        // add references
        Collection<ReferenceInfo> refInfos =
            model.getReferenceInfos().values();
        // References are numbered from 0 again under their own prefix, so their ids never collide
        // with service ids.
        cnt = 0;
        for (ReferenceInfo refInfo: refInfos)
        {
            CompositeMembersCommand configCmd =
                CompositeMembersCommand.createMenuCommand(CompositeReferenceConfigCommand.class.getName(),
                                                          CompositeReferenceConfigCommand.getMenuPrefixStatic(),
                                                          cnt++);
            // set label
            configCmd.setLabel(refInfo.getName());
            configCmd.putValue("actionOutcome", "goToReferenceHome");
            EMMenuItem mi = configCmd.getMenuItem(EMContext.getCurrentEMContext());
            configMenu.addMenuItem(mi);
        } // for references
    }

    /**
     * Menu id of the menu that shows web service test menu.
     */
    public static final String TEST_SUBMENU_ID = "soa_composite_test";

    /**
     * Menu id of the dummy menu item in the test menu.
     */
    public static final String TEST_DUMMY_SERVICE_ID =
        "soa_composite_dummy_service";

    /**
     * Menu id of the menu that shows binding configuration.
     */
    public static final String BINDING_SUBMENU_ID =
        "soa_composite_binding_configuration";

    /**
     * Menu id of the dummy menu item in the binding configuration menu.
     */
    public static final String BINDING_DUMMY_CONFIG =
        "soa_composite_dummy_binding_config";

    private static final LoggerWrapper _sLog = 
        LoggerWrapper.getLogger(CompositeMenuCustomizer.class);
}
