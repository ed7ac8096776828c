/*
 * Adapts the advanced SSL settings for a view-scoped page by forwarding each read and write to an
 * admin bean, which is looked up by name in view scope and cached once found. The label/value
 * lists feed the page's choice components. The ...Selection accessors convert between the String
 * arrays held in the AdvancedSettingsInfo and the List<String> form the page binds to. When no
 * admin bean resolves, getters fall back to fixed defaults (false, true, null or an empty list)
 * and setters do nothing, so the page can still render.
 */
package oracle.sysman.emas.pagemodel.vs;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.PageTemplateModel;
import oracle.sysman.emSDK.pagemodel.TemplateModelCustomization;
import oracle.sysman.emas.model.vs.AdvancedSSLAdminBean;
import oracle.sysman.emas.model.vs.AdvancedSettingsInfo;
import oracle.sysman.emas.sdk.model.LabelValuePair;

/**
 * AdvancedSSLPageModel holds all the fields and logic for the Advanced SSL page.
 */
public class AdvancedSSLPageModel extends EMASObject implements TemplateModelCustomization {

    //----------------------------------------------------------------------
    //  Managed Bean Name
    //----------------------------------------------------------------------
    public static final String BEAN_NAME ="viewScope.emas_pagemodel_vs_AdvancedSSLPageModel";

    public void initializeData() {
    }

    //----------------------------------------------------------------------
    //  Information Holders
    //----------------------------------------------------------------------

    // AdvancedSSLAdminBean
    private AdvancedSSLAdminBean m_adminBean = null;

    /**
     * Resolves the admin bean lazily from view scope and keeps it in m_adminBean. If the lookup
     * yields null, the field stays null and the next call tries the lookup again instead of
     * caching the miss. Every other accessor reaches the bean through this method, never through
     * the field directly.
     */
    public AdvancedSSLAdminBean getAdminBean() {
        if (m_adminBean == null) {
            m_adminBean = (AdvancedSSLAdminBean)EMObjectUtil.getEMObject("viewScope.emas_model_vs_AdvancedSSLAdminBean");
        }

        return m_adminBean;
    }

    //----------------------------------------------------------------------
    //  Page Template Customization
    //----------------------------------------------------------------------
    public PageTemplateModel customizePageTemplateModel(PageTemplateModel pageTempl) {
        // No customization is applied: the template passed in is returned as is.
        return pageTempl;
    }


    //-------------------------------------------------
    // Get/Set Values for: AdvancedSSLAdminBean
    //-------------------------------------------------

    public AdvancedSettingsInfo getAdvancedSettingsInfo() {
        // Returns the bean's settings object itself, or null when no bean resolves; the
        // ...Selection setters below write into the object returned by this same bean getter.
        AdvancedSettingsInfo settingsInfo = null;

        AdvancedSSLAdminBean bean = getAdminBean();
        if (bean != null) {
            settingsInfo = bean.getAdvancedSettingsInfo();
        }

        return settingsInfo;
    }

    /**
     * Any exception the bean throws while storing the settings is passed on to the caller; with no
     * bean the call is silently ignored.
     */
    public void setAdvancedSettingsInfo(AdvancedSettingsInfo info) throws Exception {
        AdvancedSSLAdminBean bean = getAdminBean();
        if (bean != null) {
            bean.setAdvancedSettingsInfo(info);
        }
    }

    /**
     * Password flags default to false when no bean is available, so the page sees them as off.
     */
    public boolean getClientWalletPwdFlag() {
        AdvancedSSLAdminBean bean = getAdminBean();
        if (bean != null) {
            return bean.getClientWalletPwdFlag();
        }

        return false;
    }

    public boolean getClientTruststorePwdFlag() {
        AdvancedSSLAdminBean bean = getAdminBean();
        if (bean != null) {
            return bean.getClientTruststorePwdFlag();
        }

        return false;
    }

    /**
     * This getter and the server variant both read the same bean flag, getIsTruststoreSupported,
     * so client and server truststore support always agree.
     */
    public boolean getIsClientTruststoreSupported() {
        AdvancedSSLAdminBean bean = getAdminBean();
        if (bean != null) {
            return bean.getIsTruststoreSupported();
        }

        return false;
    }

    public boolean getIsServerTruststoreSupported() {
        AdvancedSSLAdminBean bean = getAdminBean();
        if (bean != null) {
            return bean.getIsTruststoreSupported();
        }

        return false;
    }

    /**
     * Unlike the flags above, this defaults to true when no bean resolves, so the client
     * (outbound) settings stay rendered; otherwise it follows the bean's outbound-support flag.
     */
    public boolean getRenderClientSettings() {
        AdvancedSSLAdminBean bean = getAdminBean();
        if (bean != null) {
            return bean.getOutboundSupported();
        }

        return true;
    }

    /**
     * Also defaults to true without a bean, which keeps cipher selection available.
     */
    public boolean getCiphersSupported() {

        AdvancedSSLAdminBean bean = getAdminBean();
        if (bean != null) {
            return bean.getCiphersSupported();
        }

        return true;
    }

    /**
     * Server settings are rendered unconditionally, whether or not a bean resolves.
     */
    public boolean getRenderServerSettings() {
        return true;
    }

    private String[] getSelectedCiphers(boolean server) {
        return new String[0];
    }

    private String getSelectedClientAuth() {

        AdvancedSSLAdminBean bean = getAdminBean();
        if (bean != null) {
            AdvancedSettingsInfo advInfo = bean.getAdvancedSettingsInfo();
            String authtype = advInfo.getClientAuthType();
            return authtype;
        }

        return null;
    }

    /**
     * Unlike getServerCipherSuites, this does not catch exceptions from the bean, so they reach
     * the caller; null is returned only when no bean resolves.
     */
    public List<LabelValuePair> getClientCipherSuites() throws Exception {

        AdvancedSSLAdminBean bean = getAdminBean();
        if (bean != null) {
            return bean.getClientCipherSuites();
        } else
            return null;
    }

    /**
     * Passes the labeled list straight to the bean; ignored when no bean resolves.
     */
    public void setServerCipherSuites(List<LabelValuePair> cipherSuites) {

        AdvancedSSLAdminBean bean = getAdminBean();
        if (bean != null) {
            bean.setServerCipherSuites(cipherSuites);
        }
    }

    /**
     * Copies the settings' server SSL version array into a fresh list in the same order; a null
     * array and a missing bean both give an empty list, never null. Example: an array holding A
     * then B yields the list [A, B].
     */
    public List<String> getServerSSLVersionSelection() {
        AdvancedSSLAdminBean bean = getAdminBean();
        List<String> serverSSLVersionSelection = new ArrayList<String>();
        String[] serverSSLVersions;

        if (bean != null) {
            AdvancedSettingsInfo info = bean.getAdvancedSettingsInfo();
            serverSSLVersions = info.getServerSSLVersions();
            if (serverSSLVersions == null)
                return serverSSLVersionSelection;
            for (int i = 0; i < serverSSLVersions.length; i++) {
                serverSSLVersionSelection.add(serverSSLVersions[i]);
            }
        }
        return serverSSLVersionSelection;
    }


    /**
     * Converts the page's list back to an array in list order and stores it on the settings
     * object. A null list is stored as a zero-length array, so the getter above then returns an
     * empty list.
     */
    public void setServerSSLVersionSelection(List<String> serverSSLVersions) {
        AdvancedSSLAdminBean bean = getAdminBean();
        String[] sslVersions;
        if (bean != null) {
            AdvancedSettingsInfo info = bean.getAdvancedSettingsInfo();
            if (serverSSLVersions != null) {
                sslVersions = new String[serverSSLVersions.size()];
                for (int i = 0; i < serverSSLVersions.size(); i++) {
                    sslVersions[i] = serverSSLVersions.get(i);
                }
                info.setServerSSLVersions(sslVersions);
            } else {
                info.setServerSSLVersions(new String[0]);
            }
        }
    }

    /**
     * Same array-to-list copy as the server SSL version getter, applied to the client cipher
     * suites.
     */
    public List<String> getClientCipherSuitesSelection() {
        AdvancedSSLAdminBean bean = getAdminBean();
        List<String> clientCipherSelection = new ArrayList<String>();
        String[] cipherSelection;

        if (bean != null) {
            AdvancedSettingsInfo info = bean.getAdvancedSettingsInfo();
            cipherSelection = info.getClientCipherSuites();
            if (cipherSelection == null)
                return clientCipherSelection;
            for (int i = 0; i < cipherSelection.length; i++) {
                clientCipherSelection.add(cipherSelection[i]);
            }
        }
        return clientCipherSelection;
    }

    /**
     * Client cipher suite counterpart of the server SSL version setter: list order is kept and
     * null becomes a zero-length array.
     */
    public void setClientCipherSuitesSelection(List<String> clientCipherSelection) {
        AdvancedSSLAdminBean bean = getAdminBean();
        String[] cipherSelection;
        if (bean != null) {
            AdvancedSettingsInfo info = bean.getAdvancedSettingsInfo();
            if (clientCipherSelection != null) {
                cipherSelection = new String[clientCipherSelection.size()];
                for (int i = 0; i < clientCipherSelection.size(); i++) {
                    cipherSelection[i] = clientCipherSelection.get(i);
                }
                info.setClientCipherSuites(cipherSelection);
            } else {
                info.setClientCipherSuites(new String[0]);
            }
        }

    }


    /**
     * Returns the client SSL versions as a new list, so edits to that list leave the stored
     * settings unchanged until the setter below is called.
     */
    public List<String> getClientSSLVersionSelection() {
        AdvancedSSLAdminBean bean = getAdminBean();
        List<String> clientSSLVersionSelection = new ArrayList<String>();
        String[] clientSSLVersions;

        if (bean != null) {
            AdvancedSettingsInfo info = bean.getAdvancedSettingsInfo();
            clientSSLVersions = info.getClientSSLVersions();
            if (clientSSLVersions == null)
                return clientSSLVersionSelection;
            for (int i = 0; i < clientSSLVersions.length; i++) {
                clientSSLVersionSelection.add(clientSSLVersions[i]);
            }
        }
        return clientSSLVersionSelection;
    }

    /**
     * Writes the selected client SSL versions through to the settings object; with no bean,
     * nothing is stored.
     */
    public void setClientSSLVersionSelection(List<String> clientSSLVersionSelection) {
        AdvancedSSLAdminBean bean = getAdminBean();
        String[] clientSSLVersions;
        if (bean != null) {
            AdvancedSettingsInfo info = bean.getAdvancedSettingsInfo();
            if (clientSSLVersionSelection != null) {
                clientSSLVersions = new String[clientSSLVersionSelection.size()];
                for (int i = 0; i < clientSSLVersionSelection.size(); i++) {
                    clientSSLVersions[i] = clientSSLVersionSelection.get(i);
                }
                info.setClientSSLVersions(clientSSLVersions);
            } else {
                info.setClientSSLVersions(new String[0]);
            }
        }
    }

    /**
     * Server cipher selection, copied to a new list with the same null and no-bean handling as the
     * other selection getters.
     */
    public List<String> getServerCipherSuitesSelection() {
        AdvancedSSLAdminBean bean = getAdminBean();
        List<String> serverCipherSelection = new ArrayList<String>();
        String[] cipherSelection;

        if (bean != null) {
            AdvancedSettingsInfo info = bean.getAdvancedSettingsInfo();
            cipherSelection = info.getServerCipherSuites();
            if (cipherSelection == null)
                return serverCipherSelection;
            for (int i = 0; i < cipherSelection.length; i++) {
                serverCipherSelection.add(cipherSelection[i]);
            }
        }
        return serverCipherSelection;
    }

    /**
     * Stores the server cipher selection as an array; a null list clears it to a zero-length
     * array.
     */
    public void setServerCipherSuitesSelection(List<String> serverCipherSelection) {
        AdvancedSSLAdminBean bean = getAdminBean();
        String[] cipherSelection;
        if (bean != null) {
            AdvancedSettingsInfo info = bean.getAdvancedSettingsInfo();
            if (serverCipherSelection != null) {
                cipherSelection = new String[serverCipherSelection.size()];
                for (int i = 0; i < serverCipherSelection.size(); i++) {
                    cipherSelection[i] = serverCipherSelection.get(i);
                }
                info.setServerCipherSuites(cipherSelection);
            } else {
                info.setServerCipherSuites(new String[0]);
            }
        }

    }

    /**
     * Get a list of available SSL Versions for Client
     * @return  a list of available SSL versions
     */
    public List<LabelValuePair> getClientSSLVersions() {
        // A missing bean and any exception thrown while fetching the versions both produce null,
        // so callers cannot tell the two cases apart.
        List<LabelValuePair> list = null;
        try {
            AdvancedSSLAdminBean bean = getAdminBean();
            if (bean == null)
                return null;

            list = bean.getClientSSLVersion();
        } catch (Exception e) {
            return null;
        }
        return list;
    }

    /**
     * Set the List of Client SSL Versions on the admin bean
     * @param clientSSLVersions  the List of SSL versions chosen from PageModel
     */
    public void setClientSSLVersions(List<LabelValuePair> clientSSLVersions) {
        // Forwards the chosen labeled versions to the bean unchanged; does nothing without a bean.
        AdvancedSSLAdminBean bean = getAdminBean();
        if (bean != null)
            bean.setClientSSLVersion(clientSSLVersions);
    }


    /**
     * Get a list of available SSL Versions for Server
     * @return  a list of available SSL versions
     */
    public List<LabelValuePair> getServerSSLVersions() {
        // Same null-on-failure handling as getClientSSLVersions, but reads the server list.
        List<LabelValuePair> list = null;
        try {
            AdvancedSSLAdminBean bean = getAdminBean();
            if (bean == null)
                return null;

            list = bean.getServerSSLVersion();
        } catch (Exception e) {
            return null;
        }
        return list;
    }

    /**
     * Set the List of Server SSL Versions on the admin bean
     * @param serverSSLVersions  the List of SSL versions chosen from PageModel
     */
    public void setServerSSLVersions(List<LabelValuePair> serverSSLVersions) {
        AdvancedSSLAdminBean bean = getAdminBean();
        if (bean != null)
            bean.setServerSSLVersion(serverSSLVersions);
    }

    /**
     * Get list of available Auth Types
     * @return list of available auth types
     */
    public List<LabelValuePair> getAuthTypes() {
        // Any exception from the bean is swallowed and reported as null, just as a missing bean
        // is.
        List<LabelValuePair> list = null;
        try {
            AdvancedSSLAdminBean bean = getAdminBean();
            if (bean == null)
                return null;

            list = bean.getAuthTypes();
        } catch (Exception e) {
            return null;
        }
        return list;
    }

    /**
     * Get list of labeled server cipher suites
     * @return list of server cipher suites, or null if unavailable
     */
    public List<LabelValuePair> getServerCipherSuites() {
        // Catches the exceptions that getClientCipherSuites lets through and returns null instead.
        List<LabelValuePair> list = null;
        try {
            AdvancedSSLAdminBean bean = getAdminBean();
            if (bean == null)
                return null;
            list = bean.getServerCipherSuites();
        } catch (Exception e) {
            return null;
        }
        return list;
    }


}
