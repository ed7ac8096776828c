/*
 * Drives a view-scoped page for creating or configuring a component's listening endpoint. Nearly
 * every accessor gets the endpoint admin model through getAdminModel, which looks it up by name in
 * view scope and caches it, then forwards the value to or from that model. The model's integer
 * mode (0 for create, 1 for configure) selects the page title, header, breadcrumb and instruction
 * text. These texts reflect whatever mode was last stored, for example through setPageMode. Every
 * user-visible string comes from the VirtualServerMsg resource bundle in the current locale.
 */
package oracle.sysman.emas.pagemodel.vs;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.management.ObjectName;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.PageTemplateModel;
import oracle.sysman.emSDK.pagemodel.PageUtil;
import oracle.sysman.emSDK.pagemodel.TemplateModelCustomization;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emas.model.vs.ComponentEndpointAdminModel;
import oracle.sysman.emas.rsc.vs.VirtualServerMsg;

import org.apache.log4j.Logger;

public class ComponentEndpointPageModel extends EMASObject implements TemplateModelCustomization {
    private static Logger s_log = Logger.getLogger(ComponentEndpointPageModel.class);

    /**
     * Managed bean name
     */
    public static final String BEAN_NAME = "viewScope.emas_pagemodel_vs_ComponentEndpointPageModel";
    public static final String SSL_CONFIG_ID = "goto_as_sslconfig_sslConfig";

    /**
     * Cached admin model. Most accessors reassign it from getAdminModel, which returns this same
     * instance once a lookup has succeeded.
     */
    private ComponentEndpointAdminModel adminModel = null;

    public void initializeData() {
        super.initializeData();
    }

    /**
     * Implementation of TemplateModelCustomization interface  to customize template content
     *
     * @param pageTempl PageTemplateModel template to be customized
     * @return the customized template
     */
    public PageTemplateModel customizePageTemplateModel(PageTemplateModel pageTempl) {

        // Mode 0 picks the create title, and every other value, not only 1, gets the configure
        // title. When no admin model resolves, the template keeps its existing title.
        adminModel = this.getAdminModel();
        if (adminModel != null) {
            int mode = adminModel.getMode();
            // check page mode (0 = create, 1 = configure) and set page title accordingly
            if (mode == 0) {
                pageTempl.setPageTitle(PageUtil.getFormattedPageTitleWithContext(getResourceString("COMPONENT_CREATE_LISTENING_ENDPOINT")));
            } else {
                pageTempl.setPageTitle(PageUtil.getFormattedPageTitleWithContext(getResourceString("COMPONENT_CONFIG_LISTENING_ENDPOINT")));
            }
        }
        return pageTempl;
    }

    /**
     * Reports disabled both when the SSL flag is off and when no admin model is available.
     */
    public String getSslStatusForEndpoint() {
        adminModel = this.getAdminModel();
        if (adminModel != null && adminModel.getSslEnabled())
            return getResourceString("SSL_ENABLED");
        else
            return getResourceString("SSL_DISABLED");
    }

    /**
     * The button label names the opposite action: an enabled endpoint shows the disable label, and
     * a disabled or missing one shows the enable label.
     */
    public String getSslStatusButtonLabel() {
        adminModel = this.getAdminModel();
        if (adminModel != null && adminModel.getSslEnabled())
            return getResourceString("DISABLE_SSL");
        else
            return getResourceString("ENABLE_SSL");
    }

    /**
     * Only mode 1 builds the edit header, formatting its pattern with the endpoint name as the
     * first argument; any other mode gets the fixed create header. Example: mode 0 yields the
     * create header even when a name is set.
     */
    public String getEndpointPageHeader() {
        adminModel = this.getAdminModel();
        String epName = adminModel.getEndpointName();
        int mode = adminModel.getMode();
        if (mode == 1) {
            String pageHeader = MessageFormat.format(getResourceString("EDIT_ENDPOINT_PAGE_HEADER"), epName);
            return pageHeader;
        }
        return getResourceString("CREATE_ENDPOINT_PAGE_HEADER");
    }

    /**
     * Starts with the edit or create text, chosen by mode. The SSL explanation is appended only
     * when the inherited target type equals "oracle_apache"; other types get just the first text.
     */
    public String getInstructionText() {
        adminModel = this.getAdminModel();
        int mode = adminModel.getMode();

        StringBuffer buf = new StringBuffer();
        if (mode == 1) {
            buf.append(getResourceString("EDIT_ENDPOINT_TEXT"));
        } else {
            buf.append(getResourceString("CREATE_ENDPOINT_TEXT"));
        }

        // for httpd component types, add explanation around enable SSL on
        // endpoint page
        if (this.getTargetType().equals("oracle_apache")) {
            buf.append(getResourceString("ENABLE_SSL_ENDPOINT_TEXT"));
        }

        return buf.toString();
    }

    /**
     * Maps the model's SSL flag to the enabled or disabled status text.
     */
    public String getStatusText() {
        adminModel = this.getAdminModel();
        adminModel.getMode();
        if (adminModel.getSslEnabled())
            return getResourceString("SSL_ENABLED");
        else
            return getResourceString("SSL_DISABLED");
    }

    /*** adminModel access methods  ***/

    public ComponentEndpointAdminModel getAdminModel() {
        // Looks up the admin model once by its view-scope name. A null result is not cached, so
        // later calls retry the lookup.
        if (adminModel == null) {
            adminModel = (ComponentEndpointAdminModel)EMObjectUtil.getEMObject("viewScope.emas_model_vs_ComponentEndpointAdminModel");
        }
        return adminModel;
    }

    /**
     * A null name is ignored, which leaves the previous component name in place.
     */
    public void setComponentName(String componentName) {
        if (componentName == null)
            return;
        adminModel = this.getAdminModel();
        adminModel.setComponentName(componentName);
    }

    public String getComponentName() {
        adminModel = this.getAdminModel();
        return adminModel.getComponentName();
    }

    public void setEndpointIPResolution(String ipRes) {
        adminModel = this.getAdminModel();
        adminModel.setEndpointIPResolution(ipRes);
    }

    public String getEndpointIPResolution() {
        adminModel = this.getAdminModel();
        return adminModel.getEndpointIPResolution();
    }

    public void setEndpointIPAddress(String ipAddr) {
        adminModel = this.getAdminModel();
        adminModel.setEndpointIPAddress(ipAddr);
    }


    /**
     * Returns the label form of the port type, while setEndpointPortType passes its value to
     * setPortType.
     */
    public String getEndpointPortType() {
        adminModel = this.getAdminModel();
        return adminModel.getPortTypeLabel();
    }

    public void setEndpointPortType(String portType) {
        adminModel = this.getAdminModel();
        adminModel.setPortType(portType);
    }

    public String getEndpointIPAddress() {
        adminModel = this.getAdminModel();
        return adminModel.getEndpointIPAddress();
    }

    public void setEndpointPortRange(String portRange) {
        adminModel = this.getAdminModel();
        adminModel.setEndpointPortRange(portRange);
    }

    public String getEndpointPortRange() {
        adminModel = this.getAdminModel();
        return adminModel.getEndpointPortRange();
    }

    public void setEndpointProtocol(String protocol) {
        ComponentEndpointAdminModel adminModel = this.getAdminModel();
        adminModel.setEndpointProtocol(protocol);
    }

    public String getEndpointProtocol() {
        ComponentEndpointAdminModel adminModel = getAdminModel();
        return adminModel.getEndpointProtocol();
    }

    /**
     * Converts the name into a JMX ObjectName and ignores null. A string ObjectName rejects, such
     * as "foo" with no domain or key properties, is dropped by the empty catch, so the previous
     * endpoint name is kept.
     */
    public void setEndpointName(String name) {
        if (name == null)
            return;
        adminModel = this.getAdminModel();
        ObjectName objName;
        // names that are not valid object names are ignored
        try {
            objName = new ObjectName(name);
            adminModel.setEndpointObjName(objName);
        } catch (Exception e) {
        }

    }

    public String getEndpointName() {
        adminModel = this.getAdminModel();
        return adminModel.getEndpointName();
    }

    public void setServerWalletName(String name) {
        adminModel = this.getAdminModel();
        adminModel.setServerWalletName(name);
    }

    public String getServerWalletName() {
        adminModel = this.getAdminModel();
        return adminModel.getServerWalletName();
    }

    public void setServerTruststoreName(String name) {
        adminModel = this.getAdminModel();
        adminModel.setServerTruststoreName(name);
    }

    public String getServerTruststoreName() {
        adminModel = this.getAdminModel();
        return adminModel.getServerTruststoreName();
    }

    public String getNoWalletsText() {
        return getResourceString("NO_WALLET_TEXT");
    }

    public String getNoTruststoreText() {
        return getResourceString("NO_TRUSTSTORE_TEXT");
    }


    public void setServerWalletPassword(String pwd) {
        adminModel = this.getAdminModel();
        adminModel.setServerWalletPassword(pwd);
    }

    public String getServerWalletPassword() {
        adminModel = this.getAdminModel();
        return adminModel.getServerWalletPassword();
    }

    /**
     * "configure" selects mode 1. Any other non-null string, including "create" or a misspelling,
     * selects mode 0, and null leaves the mode as it was.
     */
    public void setPageMode(String mode) {
        if (mode == null)
            return;
        adminModel = this.getAdminModel();
        if (mode.equals("configure")) {
            adminModel.setMode(1);
        } else { // default to create mode
            adminModel.setMode(0);
        }
    }

    /**
     * Inverse mapping: only mode 1 gives "configure", and every other value reads back as
     * "create".
     */
    public String getPageMode() {
        adminModel = this.getAdminModel();
        int mode = adminModel.getMode();
        if ( mode == 1)
            return "configure";
        else
            return "create";
    }
    
    public int getEndpointPageMode() {
        adminModel = this.getAdminModel();
        return adminModel.getMode();
    }

    public boolean getServerWalletPwdFlag() {
        adminModel = this.getAdminModel();
        return adminModel.getServerWalletPwdRequired();
    }

    public boolean getServerTruststoreSupported() {
        adminModel = this.getAdminModel();
        return adminModel.getServerTruststoreSupported();
    }

    /**
     * Uses the inherited locale, falling back to the client locale when none is set. The bundle is
     * resolved on each call from VirtualServerMsg's class name, and ResourceBundle.getString
     * throws MissingResourceException for an unknown key.
     */
    public String getResourceString(String id) {
        Locale locale = getLocale();
        if (locale == null) {
            locale = NLSUtil.getClientLocale();
        }
        ResourceBundle rb = ResourceBundle.getBundle(VirtualServerMsg.class.getName(), locale);
        return rb.getString(id);
    }

    public void setCallerID(String newCallerID) {
        adminModel = this.getAdminModel();
        adminModel.setCallerID(newCallerID);
     }

    public String getCallerID() {
        adminModel = this.getAdminModel();
        return adminModel.getCallerID();
     }

    public void setSslMode(String newVal) {
        adminModel = this.getAdminModel();
        adminModel.setSslMode(newVal);
     }

    public String getSslMode() {
        adminModel = this.getAdminModel();
        return adminModel.getSslMode();
    }

    /**
     * Same choice as getEndpointPageHeader: mode 1 gives the configure text, and anything else
     * gives the create text.
     */
    public String getBreadcrumbText() {
        adminModel = this.getAdminModel();
        int mode = adminModel.getMode();
        if ( mode== 1)
            return getResourceString("COMPONENT_CONFIG_LISTENING_ENDPOINT");
        else
            return getResourceString("COMPONENT_CREATE_LISTENING_ENDPOINT");
    }

}
