package oracle.sysman.db.security.ui;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.layout.RichPanelBox;
import oracle.adf.view.rich.component.rich.layout.RichPanelDashboard;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.db.security.model.SecurityConsoleModel;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

import org.apache.myfaces.trinidad.event.DisclosureEvent;

/*
 This class provides all the functions required for the Home page of the Security Console 
 The function provides the methods for refreshing the different portlets for the Home Page from the UI 
*/
public class SecurityConsoleViewBean
{
    /**
     * The model is fetched from view scope when this bean is created, so every handler here acts
     * on the model instance of the current view.
     */
    SecurityConsoleModel model =
            (SecurityConsoleModel)EMObjectUtil.getEMObject("viewScope.db_sec_console_model");
    
    private RichPanelBox dataRedactionPanelBox;
    private RichPanelBox tranparentDataEncPanelBox;
    private RichPanelBox dataMaskingPanelBox;
    private RichPanelBox networkEncryptionPanelBox;
    private RichPanelBox ADMSPanelBox;
    private RichPanelBox olsPanelBox;
    private RichPanelBox vpdPanelBox;
    private RichPanelBox dvPanelBox;
    private RichPanelBox userAccRolesPanelBox;
    private RichPanelBox userAccPrivLinksPanelBox;
    private RichPanelBox userAccountPanelBox;
    private RichPanelBox initParamPanelBox;
    private RichPanelBox secPolChgsByCtgrySummaryPanelBox;
    private RichPanelBox auditPre1201PanelBox;
    private RichPanelBox auditPoliciesPre1201PanelBox;
    private RichPanelBox audit1201PanelBox;
    private RichPanelBox auditPurge1201PanelBox;
    private RichPanelDashboard accessControlDashboard;
    private RichPanelDashboard encryMaskingDashboard;
    private RichPanelDashboard userPrivilegeDashboard;
    private RichPanelDashboard auditDashboard;
    /**
     * Resolved once, when the bean is constructed, using the client locale at that moment.
     * getEnryptionMaskingHeader may return a different key's text depending on the database
     * version.
     */
    private String enryptionMaskingHeader=getResourceBundle().getString("ENCRYPTION_AND_MASKING");

    /************ Encryption and Masking portlet related functions START ************/
    /** Function to refresh the summary for EncryptionAndMasking portlet
     * @param event
     */
    public void refreshEncryptionAndMaskingSummary(ActionEvent event)
    {
        // Each setter reloads one area of data in the model before the whole dashboard is
        // repainted. Every portlet shown inside the dashboard needs its setter here, or it will
        // show stale data.
        model.setTDEDao();
        model.setDataMaskingDao();
        model.setDataRedactionDao();
        model.setSQLNetDao();
        model.setADMSDao();
        
        // Necessary to refresh the Component
        AdfFacesContext.getCurrentInstance()
                       .addPartialTarget(encryMaskingDashboard);

    }

    /** Function to load Data for EncryptionAndMasking portlet if it is disclosed
     * @param event
     */
    public void discloseEncryptionAndMaskingSummary(DisclosureEvent event)
    {
        // The getters read what the model already holds, so disclosing a portlet shows its current
        // data without the reload that the refresh handler performs.
        model.getTdeDao();
        model.getDataMaskingDao();
        model.getDataRedactionSummary();
        model.getSqlNetDao();
        model.getAdmsDao();
        
        // Necessary to open and display the Component
        AdfFacesContext.getCurrentInstance()
                       .addPartialTarget(encryMaskingDashboard);
    }

    /************ Encryption and Masking portlet related functions END ************/

    /************ Access Control portlet related functions START ************/
    /** Function to refresh the summary for AccessControl portlet
     * @param event
     */
    public void refreshAccessControlComponents(ActionEvent event)
    {
        // Reloads VPD, OLS and DV data before the access control dashboard is repainted.
        model.setVPDDao();
        model.setOLSDao();
        model.setDVDao();
        
        // Necessary to refresh the Component
        AdfFacesContext.getCurrentInstance()
                       .addPartialTarget(accessControlDashboard);

    }

    /** Function to load Data for AccessControl portlet if it is disclosed
     * @param event
     */
    public void discloseAccessControlComponents(DisclosureEvent event)
    {
        // Reads the access control data the model already holds. No reload happens on disclose.
        model.getVpdDao();
        model.getOlsDao();
        model.getDvDao();
        
        // Necessary to open and display the Component
        AdfFacesContext.getCurrentInstance().addPartialTarget(accessControlDashboard);
    }
    /************ Access Control portlet related functions END ************/

    /************ User Privileges portlet related functions START ************/
    /** Function to refresh the summary for UserPrivileges portlet
     * @param event
     */
    public void refreshUserPrivilegeComponents(ActionEvent event)
    {
        // Reloads user account and init parameter data before the user privilege dashboard is
        // repainted.
        model.setUserAccountsDao();
        model.setInitParamDao();        
        
        // Necessary to refresh the Component
        AdfFacesContext.getCurrentInstance().addPartialTarget(userPrivilegeDashboard);

    }

    /** Function to load Data for UserPrivileges portlet if it is disclosed
     * @param event
     */
    public void discloseUserPrivilegeComponents(DisclosureEvent event)
    {
        // Reads the user privilege data the model already holds. No reload happens on disclose.
        model.getUserAccountsDao();
        model.getInitParamDao();
        
        // Necessary to open and display the Component
        AdfFacesContext.getCurrentInstance().addPartialTarget(userPrivilegeDashboard);
    }
    /************ User Privileges portlet related functions END ************/

    /************ Audit portlet related functions START ************/
    /** Function to refresh the summary for Audit portlet
     * @param event
     */
    public void refreshAuditSettingSummary(ActionEvent event)
    {
        // Audit settings and policy changes by category are reloaded on every database version.
        model.setAuditSettingDao();
        model.setSecPolChgsByCtgryDao();
        // Same version gate as on disclose. The 12c audit settings model and purge jobs are
        // reloaded only on 12 or higher databases.
        if(model.isIsDBVersion12OrHigher())
        {
            model.setAuditSettingsModel();
            model.setPurgeJobs();
        }
        
        // Necessary to refresh the Component
        AdfFacesContext.getCurrentInstance().addPartialTarget(auditDashboard);

    }

    /** Function to load Data for Audit portlet if it is disclosed
     * @param event
     */
    public void discloseAuditSettingSummary(DisclosureEvent event)
    {
        // Like the other disclose handlers, this one adds the audit dashboard as a partial
        // target so the loaded data is displayed.
        model.getAuditSettingDao();
        model.getSecPolChgsByCtgryDao();
        // The 12c-only audit settings and purge jobs are loaded only when the database reports
        // version 12 or higher. The older audit data above is loaded for every version.
        if(model.isIsDBVersion12OrHigher())
        {
            model.getAuditSettingsModel();
            // Purge jobs are reloaded by a setter even on disclose, whereas the other audit data
            // here is only read through getters.
            model.setPurgeJobs();
        }
        
        // Necessary to open and display the Component
        AdfFacesContext.getCurrentInstance().addPartialTarget(auditDashboard);
    }

    /**
     * Function to refresh the security policy changes by category content of the Audit Portlet
     * @param event
     */
    public void refreshSecPolChgsByCtgrySummary(ActionEvent event)
    {
        // Only the category summary panel box is repainted, not the whole audit dashboard.
        model.setSecPolChgsByCtgryDao();
        
        // Necessary to refresh the Component
        AdfFacesContext.getCurrentInstance().addPartialTarget(secPolChgsByCtgrySummaryPanelBox);        
    }

    /**
     * Function to refresh the Audit Settings content only when DB is Less than 12c
     * @param event
     */
    public void refreshAuditPre1201Summary(ActionEvent event)
    {
        // Reloads the same audit setting data as refreshAuditPoliciesPre1201Summary, but repaints
        // a different panel box.
        model.setAuditSettingDao();
        
        // Necessary to refresh the Component
        AdfFacesContext.getCurrentInstance().addPartialTarget(auditPre1201PanelBox);
    }

    /**
     * Function to refresh the Audit Security Policies content only when DB is Less than 12c
     * @param event
     */
    public void refreshAuditPoliciesPre1201Summary(ActionEvent event)
    {
        // Shares its data source with the pre-12c audit settings box, so refreshing either one
        // reloads both sets of data.
        model.setAuditSettingDao();
        
        // Necessary to refresh the Component
        AdfFacesContext.getCurrentInstance().addPartialTarget(auditPoliciesPre1201PanelBox);
    }

    /**
     * Function to refresh the Audit settings and purge job details only when DB is Equal to 12c or Higher
     * @param event
     */
    public void refreshAudit1201Summary(ActionEvent event)
    {
        // This handler reloads the 12c audit data without checking the version. Its panel boxes
        // are meant only for databases at 12c or higher.
        model.setAuditSettingDao();
        model.setAuditSettingsModel();
        model.setPurgeJobs();
        
        // Necessary to refresh the Component
        AdfFacesContext.getCurrentInstance().addPartialTarget(audit1201PanelBox);
        // Purge jobs have their own panel box, so it must be added as a partial target separately
        // from the settings box.
        AdfFacesContext.getCurrentInstance().addPartialTarget(auditPurge1201PanelBox);
    }

    /************ Audit portlet related functions END ************/

    /************ Component refresh functions Start ************/
    // Reloads the Target data
    public void refreshTargetSummary(ActionEvent event)
    {
        // Reloads data only. No partial target is added, so the page is not repainted by this
        // handler.
        model.setTargetDao();
    }

    // Reloads the Data Masking data and refreshes its panel box
    public void refreshDataMaskingSummary(ActionEvent event)
    {
        model.setDataMaskingDao();
        
        // Necessary to refresh the Component
        AdfFacesContext.getCurrentInstance().addPartialTarget(dataMaskingPanelBox);
    }

    // Reloads the DB Link data
    public void refreshDBLinkSummary(ActionEvent event)
    {
        // Reloads data only. No partial target is added, so the page is not repainted by this
        // handler.
        model.setDBLinkDao();
    }

    // Reloads the SQL*Net data and refreshes the network encryption panel box
    public void refreshSQLNetSummary(ActionEvent event)
    {
        model.setSQLNetDao();
        
        // Necessary to refresh the Component
        AdfFacesContext.getCurrentInstance().addPartialTarget(networkEncryptionPanelBox);
    }


    /**
     * Reloads init parameter data and repaints only its panel box.
     */
    public void refreshInitParamSummary(ActionEvent event)
    {
        model.setInitParamDao();
        
        // Necessary to refresh the Component
        AdfFacesContext.getCurrentInstance().addPartialTarget(initParamPanelBox);
    }

    /**
     * Reloads Database Vault data and repaints only its panel box.
     */
    public void refreshDVSummary(ActionEvent event)
    {
        model.setDVDao();
        
        // Necessary to refresh the Component
        AdfFacesContext.getCurrentInstance().addPartialTarget(dvPanelBox);
    }

    /**
     * Reloads VPD data and repaints only its panel box.
     */
    public void refreshVPDSummary(ActionEvent event)
    {
        model.setVPDDao();
        
        // Necessary to refresh the Component
        AdfFacesContext.getCurrentInstance().addPartialTarget(vpdPanelBox);
    }

    /**
     * Reloads the ADMS data and repaints only its panel box.
     */
    public void refreshADMSSummary(ActionEvent event)
    {
        model.setADMSDao();
        
        // Necessary to refresh the Component
        AdfFacesContext.getCurrentInstance().addPartialTarget(ADMSPanelBox);
    }
    
    /**
     * The three user account panel boxes share one data load. Refreshing any of them reloads all
     * user account data but repaints only the box that was clicked.
     */
    public void refreshUserAccountsSummary(ActionEvent event)
    {
        model.setUserAccountsDao();
        
        // Necessary to refresh the Component
        AdfFacesContext.getCurrentInstance().addPartialTarget(userAccountPanelBox);
    }
        
    /**
     * Same reload as refreshUserAccountsSummary, but only the privilege links box is repainted.
     */
    public void refreshUserAccountsPrivLinksSummary(ActionEvent event)
    {
        model.setUserAccountsDao();
        
        // Necessary to refresh the Component
        AdfFacesContext.getCurrentInstance().addPartialTarget(userAccPrivLinksPanelBox);
    }
    
    /**
     * Same reload as refreshUserAccountsSummary, but only the roles box is repainted.
     */
    public void refreshUserAccountsRolesSummary(ActionEvent event)
    {
        model.setUserAccountsDao();
        
        // Necessary to refresh the Component
        AdfFacesContext.getCurrentInstance().addPartialTarget(userAccRolesPanelBox);
    }
    
    /**
     * Reloads data redaction data and repaints only its panel box.
     */
    public void refreshDataRedactionSummary(ActionEvent event)
    {
        model.setDataRedactionDao();
        
        // Necessary to refresh the Component
        AdfFacesContext.getCurrentInstance().addPartialTarget(dataRedactionPanelBox);
    }
        
    /**
     * Reloads transparent data encryption data and repaints only its panel box.
     */
    public void refreshTDESummary(ActionEvent event)
    {
        model.setTDEDao();
        
        // Necessary to refresh the Component
        AdfFacesContext.getCurrentInstance().addPartialTarget(tranparentDataEncPanelBox);
    }
    
    /**
     * Reloads OLS data and repaints only its panel box.
     */
    public void refreshOLSSummary(ActionEvent event)
    {
        model.setOLSDao();
        
        // Necessary to refresh the Component
        AdfFacesContext.getCurrentInstance().addPartialTarget(olsPanelBox);
    }

    /************ Component refresh functions End ************/

    /************ Getters and Setters for Components Start ************/
    public void setDataRedactionPanelBox(RichPanelBox dataRedactionPanelBox)
    {
        this.dataRedactionPanelBox = dataRedactionPanelBox;
    }

    public RichPanelBox getDataRedactionPanelBox()
    {
        return dataRedactionPanelBox;
    }

    public void setDataMaskingPanelBox(RichPanelBox dataMaskingPanelBox)
    {
        this.dataMaskingPanelBox = dataMaskingPanelBox;
    }

    public RichPanelBox getDataMaskingPanelBox()
    {
        return dataMaskingPanelBox;
    }

    public void setNetworkEncryptionPanelBox(RichPanelBox networkEncryptionPanelBox)
    {
        this.networkEncryptionPanelBox = networkEncryptionPanelBox;
    }

    public RichPanelBox getNetworkEncryptionPanelBox()
    {
        return networkEncryptionPanelBox;
    }

    public void setADMSPanelBox(RichPanelBox ADMSPanelBox)
    {
        this.ADMSPanelBox = ADMSPanelBox;
    }

    public RichPanelBox getADMSPanelBox()
    {
        return ADMSPanelBox;
    }

    public void setOlsPanelBox(RichPanelBox olsPanelBox)
    {
        this.olsPanelBox = olsPanelBox;
    }

    public RichPanelBox getOlsPanelBox()
    {
        return olsPanelBox;
    }

    public void setTranparentDataEncPanelBox(RichPanelBox tranparentDataEncPanelBox)
    {
        this.tranparentDataEncPanelBox = tranparentDataEncPanelBox;
    }

    public RichPanelBox getTranparentDataEncPanelBox()
    {
        return tranparentDataEncPanelBox;
    }

    public void setVpdPanelBox(RichPanelBox vpdPanelBox)
    {
        this.vpdPanelBox = vpdPanelBox;
    }

    public RichPanelBox getVpdPanelBox()
    {
        return vpdPanelBox;
    }

    public void setDvPanelBox(RichPanelBox dvPanelBox)
    {
        this.dvPanelBox = dvPanelBox;
    }

    public RichPanelBox getDvPanelBox()
    {
        return dvPanelBox;
    }

    public void setInitParamPanelBox(RichPanelBox initParamPanelBox)
    {
        this.initParamPanelBox = initParamPanelBox;
    }

    public RichPanelBox getInitParamPanelBox()
    {
        return initParamPanelBox;
    }

    public void setSecPolChgsByCtgrySummaryPanelBox(RichPanelBox secPolChgsByCtgrySummaryPanelBox)
    {
        this.secPolChgsByCtgrySummaryPanelBox = secPolChgsByCtgrySummaryPanelBox;
    }

    public RichPanelBox getSecPolChgsByCtgrySummaryPanelBox()
    {
        return secPolChgsByCtgrySummaryPanelBox;
    }

    public void setAuditPre1201PanelBox(RichPanelBox auditPre1201PanelBox)
    {
        this.auditPre1201PanelBox = auditPre1201PanelBox;
    }

    public RichPanelBox getAuditPre1201PanelBox()
    {
        return auditPre1201PanelBox;
    }

    public void setAuditPoliciesPre1201PanelBox(RichPanelBox auditPoliciesPre1201PanelBox)
    {
        this.auditPoliciesPre1201PanelBox = auditPoliciesPre1201PanelBox;
    }

    public RichPanelBox getAuditPoliciesPre1201PanelBox()
    {
        return auditPoliciesPre1201PanelBox;
    }

    public void setAudit1201PanelBox(RichPanelBox audit1201PanelBox)
    {
        this.audit1201PanelBox = audit1201PanelBox;
    }

    public RichPanelBox getAudit1201PanelBox()
    {
        return audit1201PanelBox;
    }

    public void setUserAccRolesPanelBox(RichPanelBox userAccRolesPanelBox)
    {
        this.userAccRolesPanelBox = userAccRolesPanelBox;
    }

    public RichPanelBox getUserAccRolesPanelBox()
    {
        return userAccRolesPanelBox;
    }

    public void setUserAccPrivLinksPanelBox(RichPanelBox userAccPrivLinksPanelBox)
    {
        this.userAccPrivLinksPanelBox = userAccPrivLinksPanelBox;
    }

    public RichPanelBox getUserAccPrivLinksPanelBox()
    {
        return userAccPrivLinksPanelBox;
    }

    public void setUserAccountPanelBox(RichPanelBox userAccountPanelBox)
    {
        this.userAccountPanelBox = userAccountPanelBox;
    }

    public RichPanelBox getUserAccountPanelBox()
    {
        return userAccountPanelBox;
    }
    
    /** 
     * Returns the localized text for the OLS status from the resource bundle
     * */
    public String getOLSStatusFromRB()
    {
        // The OLS status value itself is used as the resource bundle key, so every status the
        // model can report needs an entry in DbSecurityMsg. ResourceBundle.getString throws
        // MissingResourceException for an absent key, and a null status throws
        // NullPointerException.
        return getResourceBundle().getString(model.getOlsDao().getOlsStatus()); 
    }
    
    
    // Method to get the resource bundle for the appropriate locale
    private ResourceBundle getResourceBundle()
    {
        // The bundle is looked up again on every call, so each lookup follows the current client
        // locale rather than a cached one.
        Locale locale = NLSUtil.getClientLocale();
        String rb = "oracle.sysman.db.security.ui.DbSecurityMsg";
        ResourceBundle resourceBundle =ResourceBundle.getBundle(rb, locale);
        return resourceBundle;
    }

    public void setAuditPurge1201PanelBox(RichPanelBox auditPurge1201PanelBox)
    {
        this.auditPurge1201PanelBox = auditPurge1201PanelBox;
    }

    public RichPanelBox getAuditPurge1201PanelBox()
    {
        return auditPurge1201PanelBox;
    }


    public void setAccessControlDashboard(RichPanelDashboard accessControlDashboard)
    {
        this.accessControlDashboard = accessControlDashboard;
    }

    public RichPanelDashboard getAccessControlDashboard()
    {
        return accessControlDashboard;
    }

    public void setEncryMaskingDashboard(RichPanelDashboard encryMaskingDashboard)
    {
        this.encryMaskingDashboard = encryMaskingDashboard;
    }

    public RichPanelDashboard getEncryMaskingDashboard()
    {
        return encryMaskingDashboard;
    }

    public void setUserPrivilegeDashboard(RichPanelDashboard userPrivilegeDashboard)
    {
        this.userPrivilegeDashboard = userPrivilegeDashboard;
    }

    public RichPanelDashboard getUserPrivilegeDashboard()
    {
        return userPrivilegeDashboard;
    }

    public void setAuditDashboard(RichPanelDashboard auditDashboard)
    {
        this.auditDashboard = auditDashboard;
    }

    public RichPanelDashboard getAuditDashboard()
    {
        return auditDashboard;
    }

    public void setEnryptionMaskingHeader(String enryptionMaskingHeader)
    {
        this.enryptionMaskingHeader = enryptionMaskingHeader;
    }

    public String getEnryptionMaskingHeader()
    {
        // Before 12.1 the header comes from the ENCRYPTION_AND_MASKING_OLD key. With no
        // connection, or on 12.1 and later, the stored field is returned. That field is built in
        // the constructor and can be replaced through the setter, so the version check runs on
        // every call and overrides any value set.
        EMConnection emConn = model.getEMConnection();
        if(emConn != null && !emConn.isVersionEqualOrHigher("12.1"))
        {
            return getResourceBundle().getString("ENCRYPTION_AND_MASKING_OLD");
        }
        else return enryptionMaskingHeader;
    }
    /************ Getters and Setters for Components End ************/
}
