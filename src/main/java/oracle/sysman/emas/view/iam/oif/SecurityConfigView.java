/*
 * Backing bean for a security settings page. It adds and deletes trusted CA certificates and CRLs,
 * replaces or removes old signing and encryption wallets, and saves, reverts or downloads provider
 * metadata. Each action first gets the view-scoped SecurityConfigModel and checks isDown(). If the
 * target is down, it shows an unreachable message; otherwise it hands the work to the model,
 * clears the model's initialized flag and redraws the affected components. Deletes take two steps:
 * a confirm method puts the choice in page flow scope and opens a confirmation dialog, then
 * handleConfirmation reads it back. Uploads also take two steps: a value change listener parses
 * the file into a field, and a dialog OK handler uses the field and then clears it.
 */
package oracle.sysman.emas.view.iam.oif;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.security.cert.CRLException;
import java.security.cert.CertificateException;
import java.text.MessageFormat;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.AbortProcessingException;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputFile;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.sec.targetauth.emas.WLSCheckRoleUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.cnfdlg.ConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.AdfUtil.MESSAGE_TYPE;
import oracle.sysman.emSDK.view.util.RefreshBean;
import oracle.sysman.emas.model.iam.oif.OIFCA;
import oracle.sysman.emas.model.iam.oif.OIFCRL;
import oracle.sysman.emas.model.iam.oif.SecurityConfigModel;
import oracle.sysman.emas.rsc.iam.OIFMsg;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.UploadedFile;

/**
 * Acts as the listener for the shared confirmation dialog. handleConfirmation treats only the
 * button with id sdk_cnf_yes_id as approval; any other button leaves everything unchanged.
 */
public class SecurityConfigView implements ConfirmationDlgListener{
    /**
     * Passed to ConfirmationDlgUtil.showConfirmationDlg so the dialog is tied to this bean.
     */
    public static final String BEAN_NAME = "emas_view_iam_oif_SecurityConfigView";
    private static final LoggerWrapper m_log = LoggerWrapper.getLogger(SecurityConfigView.class);
    /**
     * All user-facing text and MessageFormat patterns come from this bundle, loaded for the client
     * locale. Its locale is also given to every ConfirmationData built here, so dialog text and
     * labels use the same language.
     */
    private ResourceBundle m_bundle = ResourceBundle.getBundle(OIFMsg.class.getName(), NLSUtil.getClientLocale());
    public SecurityConfigView() {
        super();
    }

    /**
     * Absolute component ids searched from the view root. If an id stops matching the page,
     * findComponent returns null and the button updates that check for null are skipped without
     * error.
     */
    private static final String TRUSTED_CA_TABLE = "emT:trustedCACollection:trustedCATable";
    private static final String TRUSTED_CA_TOOLBAR = "emT:trustedCACollection:trustedCAToolbar";
    private static final String TRUSTED_CA_DELETE_BUTTON = "emT:trustedCACollection:trustedCA_delete";
    private static final String CRL_TABLE = "emT:crlCollection:crlTable";
    private static final String CRL_TOOLBAR = "emT:crlCollection:crlToolbar";
    private static final String CRL_DELETE_BUTTON = "emT:crlCollection:crl_delete";
    /**
     * Certificate parsed by uploadTrustedCA and waiting for okOnAddTrustedCA. null means no valid
     * upload is pending; every outcome of the OK handler sets it back to null.
     */
    private OIFCA m_caToBeAdded = null;
    /**
     * CRL parsed by uploadCRL and waiting for okOnAddCRL. It follows the same
     * null-means-nothing-pending rule as m_caToBeAdded.
     */
    private OIFCRL m_crlToBeAdded = null;
    /**
     * Raw bytes of the uploaded signing wallet, kept until okOnEditWallet checks and saves them.
     * That method's finally block always sets this back to null.
     */
    private byte[] m_signWalletArray = null;
    /**
     * Raw bytes of the uploaded encryption wallet. They follow the same lifetime as
     * m_signWalletArray.
     */
    private byte[] m_encWalletArray = null;
    
    /**
     * Asks before removing an old wallet credential. Only the value "enc" picks the encryption
     * label; "sign" or any other non-null value gets the signing label. A null walletType throws
     * from equals. Nothing is deleted here; the stored keys let handleConfirmation route the
     * answer to processDeleteOldWallet.
     */
    public void confirmDeleteOldWallet(String walletType) { 
        m_log.info("in confirmDeleteOldWallet() ......");
        ConfirmationData data = new ConfirmationData(MESSAGE_TYPE.CONFIRMATION,OIFMsg.class.getName(),null, null, m_bundle.getLocale());
        Object []args = { m_bundle.getString("WALLET_SIGN") };
        if(walletType.equals("enc")){
            args = new Object[] { m_bundle.getString("WALLET_ENC") };
        }
        // MessageFormat puts the chosen wallet label into placeholder {0} of the confirmation
        // question.
        String msg = MessageFormat.format(m_bundle.getString("WALLET_OLD_REMOVE_CONFIRM"), args);
        data.setQuestionText(msg);
        data.setWidth(350);
        RequestContext af = RequestContext.getCurrentInstance();
        // handleConfirmation branches on "type", so this key must be written before the dialog
        // opens. walletType is kept so the same wallet kind is passed on after the user answers.
        af.getPageFlowScope().put("type","wallet");
        af.getPageFlowScope().put("walletType", walletType);        
        ConfirmationDlgUtil.showConfirmationDlg(data, BEAN_NAME);
    }
    public void confirmDeleteOldSignWallet() {
        confirmDeleteOldWallet("sign");
    }
    public void confirmDeleteOldEncWallet() {
        confirmDeleteOldWallet("enc");
    }
    /**
     * Removes the old credential of the given wallet type through the model. The type string goes
     * to deleteOldCredential unchanged; it is only compared with "enc" to choose the label in the
     * messages.
     */
    public void processDeleteOldWallet(String type) {
        m_log.info("in processDeleteOldWallet() ......");  
        try{
            SecurityConfigModel model = (SecurityConfigModel)EMObjectUtil.getEMObject("viewScope.emas_model_iam_oif_SecurityConfigModel");
            if(model.isDown()){
                OIFViewUtils.printDownUnreachableMsg(model.getTargetName(), m_bundle);
            }
            else{
                model.deleteOldCredential(type);
                // Clears the model's initialized flag before the page refresh, so that what the
                // page shows next is not taken from the model's state before the delete.
                model.setInitialized(false);
                RefreshBean.refreshPage();
                // The success message is built after the refresh and uses the same
                // "enc"-versus-other label rule as the confirmation question.
                Object []confirmArg = { m_bundle.getString("WALLET_SIGN") };
                if(type.equals("enc")){
                    confirmArg = new Object[] { m_bundle.getString("WALLET_ENC") };                 
                }
                String confirmMsg = MessageFormat.format(m_bundle.getString("WALLET_OLD_REMOVE_SUC"), confirmArg);
                AdfUtil.showMessageDialog(MESSAGE_TYPE.CONFIRMATION,confirmMsg,confirmMsg, true,"emT:inlineMsgParentLayout");  
            }
        }
        catch(Exception e){
            // Any exception from the model or from building messages ends up here. The title and
            // the short message name the wallet kind, and the detail text carries the exception
            // message.
            Object []arg = { m_bundle.getString("WALLET_SIGN") };
            if(type.equals("enc")){
                arg = new Object[] { m_bundle.getString("WALLET_ENC") };                 
            }
            String title = MessageFormat.format(m_bundle.getString("WALLET_OLD_REMOVE_ERR_TITLE"), arg);  
            String conciseMsg = MessageFormat.format(m_bundle.getString("WALLET_OLD_REMOVE_ERR_MSG"), arg);                         
            // The String[] is accepted where Object[] is expected because Java arrays are
            // covariant. A null exception message is formatted as the text "null".
            String detailMsg = MessageFormat.format(m_bundle.getString("GENERIC_ERROR_DETAILS"), new String[] {e.getMessage()});
            OIFViewUtils.printExceptionMsg("oracle.sysman.emas.rsc.iam.OIFMsg", 
                                       title,
                                       conciseMsg,
                                       detailMsg,
                                       e);
        }
    }
    
    /**
     * Handles a change of row selection in the trusted CA table. When a row is selected and the
     * delete button is currently disabled, it enables the button only if WLSCheckRoleUtil confirms
     * the "Admin" role on the model's target. A button that is already enabled stays as it is.
     * With no row selected, the method changes nothing.
     */
    public void processTrustedCASelection(SelectionEvent event) throws AbortProcessingException  {
        m_log.info("In processTrustedCASelection...");
        OIFCA selectedOIFCA = getSelectedTrustedCA(TRUSTED_CA_TABLE);
        SecurityConfigModel model = (SecurityConfigModel)EMObjectUtil.getEMObject("viewScope.emas_model_iam_oif_SecurityConfigModel");
        if (selectedOIFCA != null) { 
            FacesContext context = FacesContext.getCurrentInstance();
            // The button is found by its full id. If it is missing, the role check and the icon
            // change are both skipped.
            UIComponent deleteButton = context.getViewRoot().findComponent(TRUSTED_CA_DELETE_BUTTON);
            if (deleteButton != null) {
                RichCommandToolbarButton rb = (RichCommandToolbarButton)deleteButton;
                if (rb.isDisabled()){
                    //If user has no admin role, we should not enable the button.
                    try{
                        // The role check uses the target name and type held by the model. A false
                        // result and an exception both leave the button disabled.
                        if (WLSCheckRoleUtil.checkTargetRole(model.getTargetName(), model.getTargetType(), "Admin"))
                            rb.setDisabled(false);
                        else
                            rb.setDisabled(true);     
                    }catch(Exception e){
                        //If any exceptions occurs, set the button to be disabled.
                        rb.setDisabled(true);
                    }
                }
                // The enabled icon set is applied after the role check.
                rb.setIcon("/images/delete_ena.png");
                rb.setHoverIcon("/images/delete_ovr.png");
                rb.setDepressedIcon("/images/delete_dwn_2.png");
                // Adding the button as a partial target makes it re-render on this request without
                // a full page reload.
                AdfFacesContext.getCurrentInstance().addPartialTarget(deleteButton);
            }
        }
    }
    
    /**
     * Returns the first selected row, or null when the selection list is null or empty. With
     * several rows selected, only the first one is used by the delete confirmation.
     */
    private OIFCA getSelectedTrustedCA(String tableId) {
        FacesContext context = FacesContext.getCurrentInstance();
        UIComponent table = context.getViewRoot().findComponent(tableId);
        List<OIFCA> selectedRows = TableUtilBean.getSelectedRowData(table);
        OIFCA selectedRow = null;
        if (selectedRows != null && selectedRows.size() > 0)
            selectedRow = selectedRows.get(0);
        return selectedRow;  
    }
    
    /**
     * Returns the strings "true" or "false" rather than a boolean. The result is "true" when at
     * least one trusted CA row is selected.
     */
    public String getTrustedCASelected(){
        FacesContext context = FacesContext.getCurrentInstance();
        UIComponent table = context.getViewRoot().findComponent(TRUSTED_CA_TABLE);
        List<OIFCA> selectedRows = TableUtilBean.getSelectedRowData(table);
        if (selectedRows != null && selectedRows.size() > 0)
            return "true";
        else
            return "false";
    }
    
    /**
     * Does the same for the CRL table as processTrustedCASelection does for the trusted CA table:
     * it enables the CRL delete button only for a user with the "Admin" role on the target, then
     * applies the enabled icons and re-renders the button.
     */
    public void processCRLSelection(SelectionEvent event) throws AbortProcessingException  {
        m_log.info("In processTrustedCASelection...");
        OIFCRL selectedCRL = getSelectedCRL(CRL_TABLE);
        SecurityConfigModel model = (SecurityConfigModel)EMObjectUtil.getEMObject("viewScope.emas_model_iam_oif_SecurityConfigModel");
        if (selectedCRL != null) { 
            FacesContext context = FacesContext.getCurrentInstance();
            UIComponent deleteButton = context.getViewRoot().findComponent(CRL_DELETE_BUTTON);
            if (deleteButton != null) {
                RichCommandToolbarButton rb = (RichCommandToolbarButton)deleteButton;
                if (rb.isDisabled()){
                    //If user has no admin role, we should not enable the button.
                    try{
                        if (WLSCheckRoleUtil.checkTargetRole(model.getTargetName(), model.getTargetType(), "Admin"))
                            rb.setDisabled(false);
                        else
                            rb.setDisabled(true);     
                    }catch(Exception e){
                        //If any exceptions occurs, set the button to be disabled.
                        rb.setDisabled(true);
                    }
                }
                rb.setIcon("/images/delete_ena.png");
                rb.setHoverIcon("/images/delete_ovr.png");
                rb.setDepressedIcon("/images/delete_dwn_2.png");
                AdfFacesContext.getCurrentInstance().addPartialTarget(deleteButton);
            }
        }
    }
    
    /**
     * Returns the first selected CRL row, or null when nothing is selected.
     */
    private OIFCRL getSelectedCRL(String tableId) {
        FacesContext context = FacesContext.getCurrentInstance();
        UIComponent table = context.getViewRoot().findComponent(tableId);
        List<OIFCRL> selectedRows = TableUtilBean.getSelectedRowData(table);
        OIFCRL selectedRow = null;
        if (selectedRows != null && selectedRows.size() > 0)
            selectedRow = selectedRows.get(0);
        return selectedRow;  
    }

    /**
     * Returns the strings "true" or "false"; the result is "true" when at least one CRL row is
     * selected.
     */
    public String getCRLSelected(){
        FacesContext context = FacesContext.getCurrentInstance();
        UIComponent table = context.getViewRoot().findComponent(CRL_TABLE);
        List<OIFCRL> selectedRows = TableUtilBean.getSelectedRowData(table);
        if (selectedRows != null && selectedRows.size() > 0)
            return "true";
        else
            return "false";
    }

    /**
     * Puts the delete button back into its disabled look and re-renders both the button and its
     * toolbar. It is called after an add or a delete, because resetTable then clears the selection
     * and the button must not stay enabled with no row chosen. Each part is skipped if its
     * component is not found.
     */
    private void resetToolBar(String toolBarComponent,String deleteButtonComponent){
        FacesContext context = FacesContext.getCurrentInstance();
        UIComponent deleteButton = context.getViewRoot().findComponent(deleteButtonComponent);
        if (deleteButton != null) {
            RichCommandToolbarButton rb = (RichCommandToolbarButton)deleteButton;
            if (!rb.isDisabled()){
                rb.setDisabled(true);
             }
            rb.setIcon("/images/delete_dis.png");
            rb.setHoverIcon("/images/delete_ovr.png");
            rb.setDepressedIcon("/images/delete_dwn_2.png");
            AdfFacesContext.getCurrentInstance().addPartialTarget(deleteButton);
        }
        UIComponent toolbar = context.getViewRoot().findComponent(toolBarComponent);
        if (toolbar != null) {
            AdfFacesContext.getCurrentInstance().addPartialTarget(toolbar);
        }
    }
    /**
     * Value change listener of the trusted CA file input. It parses the uploaded file into
     * m_caToBeAdded at once, so a bad file is reported before the user presses OK. A null result
     * from OIFCA.getInstance, a CertificateException and an IOException all count as failure.
     * Other exceptions are not caught here.
     */
    public void uploadTrustedCA(ValueChangeEvent event) throws IOException {
        m_caToBeAdded = null;//reset
        boolean error = false;
        try
        {
            UploadedFile file = (UploadedFile)event.getNewValue();
            // The upload length is narrowed to int before it is handed to OIFCA.getInstance along
            // with the stream.
            m_caToBeAdded = OIFCA.getInstance(file.getInputStream(),(int)file.getLength());   
            if(m_caToBeAdded == null){
                error = true;
            }        
        }catch (CertificateException e) {
            m_log.error("CertificateException caught in uploadTrustedCA() ...... ");    
            m_log.error(e.getMessage());
            error = true;
        }catch(IOException e){
            m_log.error("IOException caught in uploadTrustedCA() ...... ");    
            m_log.error(e.getMessage());
            error = true;
        }
        if(error){
            // On failure, the pending certificate is dropped and the file input is cleared, so a
            // rejected file is neither shown as chosen nor added by a later OK.
            m_caToBeAdded = null;//reset  
            RichInputFile inputFile = (RichInputFile)AdfUtil.viewRoot().findComponent("emT:OIFCA");
            inputFile.setValue(null);
            AdfUtil.showMessageDialog(MESSAGE_TYPE.ERROR,m_bundle.getString("ADD_TRUSTED_CA_ERR_MSG"), null);
        }
    }
    /**
     * OK handler of the add trusted CA dialog. If the target is down, the pending certificate is
     * discarded. If nothing valid is pending (m_caToBeAdded is null), the method does nothing and
     * shows no message. Otherwise model.addTrustedCA decides the outcome: success clears the
     * pending state and the selection, refreshes the page and confirms; false shows an error and
     * returns; an exception clears the pending state, refreshes the page and shows the exception
     * dialog.
     */
    public void okOnAddTrustedCA(DialogEvent event) {
        m_log.info("in okOnAddTrustedCA() ...... ");    
        try{
            SecurityConfigModel model = (SecurityConfigModel)EMObjectUtil.getEMObject("viewScope.emas_model_iam_oif_SecurityConfigModel");
            if(model.isDown()){
               m_caToBeAdded = null;//reset  
               RichInputFile inputFile = (RichInputFile)AdfUtil.viewRoot().findComponent("emT:OIFCA");
               inputFile.setValue(null);
               OIFViewUtils.printDownUnreachableMsg(model.getTargetName(), m_bundle);
            }
            else{
                if(m_caToBeAdded != null){
                    if(model.addTrustedCA(m_caToBeAdded)){
                        // The subject is copied before the field is set to null, because the
                        // success message needs it afterwards.
                        Object[] caName = {m_caToBeAdded.getSubject()};
                        m_caToBeAdded = null;//reset  
                        RichInputFile inputFile = (RichInputFile)AdfUtil.viewRoot().findComponent("emT:OIFCA");
                        inputFile.setValue(null);
                        // The toolbar and the table selection are reset before the refresh, so the
                        // new table contents appear with no row selected and a disabled delete
                        // button.
                        resetToolBar(TRUSTED_CA_TOOLBAR,TRUSTED_CA_DELETE_BUTTON);//reset toolbar
                        resetTable(TRUSTED_CA_TABLE);
                        RefreshBean.refreshPage();
                        String confirmMsg = MessageFormat.format(m_bundle.getString("ADD_TRUSTED_CA_SUCC_MSG"), caName);
                        AdfUtil.showMessageDialog(MESSAGE_TYPE.CONFIRMATION, confirmMsg, confirmMsg, true, "emT:inlineMsgParentLayout");
                    }
                    else{//add fail.
                        // On a failed add, the pending certificate and the file input are still
                        // cleared, so the user must upload again before retrying.
                        Object[] caName = {m_caToBeAdded.getSubject()};
                        m_caToBeAdded = null;//reset  
                        RichInputFile inputFile = (RichInputFile)AdfUtil.viewRoot().findComponent("emT:OIFCA");
                        inputFile.setValue(null);
                        String msg = MessageFormat.format(m_bundle.getString("ADD_TRUSTED_CA_FAIL_MSG"),caName);
                        AdfUtil.showMessageDialog(MESSAGE_TYPE.ERROR, msg, null);
                        return;
                    }
                }
            }
        }catch(Exception e){
            // The exception path clears the same pending state. Here GENERIC_ERROR_DETAILS is
            // passed as the detail text without being formatted with the exception message.
            m_caToBeAdded = null;//reset  
            RichInputFile inputFile = (RichInputFile)AdfUtil.viewRoot().findComponent("emT:OIFCA");
            inputFile.setValue(null);
            RefreshBean.refreshPage();
            OIFViewUtils.printExceptionMsg("oracle.sysman.emas.rsc.iam.OIFMsg",
                                            m_bundle.getString("ADD_TRUSTED_CA_EXP_TITLE"),
                                            m_bundle.getString("ADD_TRUSTED_CA_EXP_MSG"),
                                            m_bundle.getString("GENERIC_ERROR_DETAILS"),
                                            e);
        } 
    }

     /**
      * Value change listener of the CRL file input. It works like uploadTrustedCA, but it also
      * treats a CRLException from OIFCRL.getInstance as a failed upload.
      */
     public void uploadCRL(ValueChangeEvent event) {
         //reset
         m_crlToBeAdded = null;
         boolean error = false;
         try
         {
             UploadedFile file = (UploadedFile)event.getNewValue();
             m_crlToBeAdded = OIFCRL.getInstance(file.getInputStream(),(int)file.getLength());  
             if(m_crlToBeAdded == null){
                 error = true;
             }
         }catch (CertificateException e) {
             m_log.error("CertificateException caught in uploadCRL() ...... ");    
             m_log.error(e.getMessage());
             error = true;
         }catch(IOException e){
             m_log.error("IOException caught in uploadCRL() ...... ");    
             m_log.error(e.getMessage());
             error = true;
         }catch(CRLException e){
             m_log.error("CRLException caught in uploadCRL() ...... ");    
             m_log.error(e.getMessage());
             error = true;
         }
         if(error){
             // A failed upload discards the parsed CRL and clears the emT:OIFCRL input, then shows
             // ADD_CRL_ERR_MSG.
             m_crlToBeAdded = null;//reset
             RichInputFile inputFile = (RichInputFile)AdfUtil.viewRoot().findComponent("emT:OIFCRL");
             inputFile.setValue(null);
             AdfUtil.showMessageDialog(MESSAGE_TYPE.ERROR,m_bundle.getString("ADD_CRL_ERR_MSG"), null);
         }
     }

     /**
      * OK handler of the add CRL dialog. It has the same branches as okOnAddTrustedCA, but it
      * names the CRL by its issuer and resets the CRL toolbar and table.
      */
     public void okOnAddCRL(DialogEvent event) {
         m_log.info("in okOnAddCRL() ...... ");    
         try{
             SecurityConfigModel model = (SecurityConfigModel)EMObjectUtil.getEMObject("viewScope.emas_model_iam_oif_SecurityConfigModel");
             if(model.isDown()){
                 m_crlToBeAdded = null;//reset  
                 RichInputFile inputFile = (RichInputFile)AdfUtil.viewRoot().findComponent("emT:OIFCRL");
                 inputFile.setValue(null);
                 OIFViewUtils.printDownUnreachableMsg(model.getTargetName(), m_bundle);
             }
             else{
                 if(m_crlToBeAdded != null){
                     if(model.addCRL(m_crlToBeAdded)){
                         // The issuer is copied before m_crlToBeAdded is set to null, because the
                         // confirmation text needs it afterwards.
                         Object[] crlName = {m_crlToBeAdded.getIssuer()};
                         m_crlToBeAdded = null;//reset  
                         RichInputFile inputFile = (RichInputFile)AdfUtil.viewRoot().findComponent("emT:OIFCRL");
                         inputFile.setValue(null);
                         // Clears the CRL selection and disables its delete button before the
                         // refresh, since the CRL table contents have changed.
                         resetToolBar(CRL_TOOLBAR,CRL_DELETE_BUTTON);//reset toolbar
                         resetTable(CRL_TABLE);
                         RefreshBean.refreshPage();
                         String confirmMsg = MessageFormat.format(m_bundle.getString("ADD_CRL_SUCC_MSG"), crlName);
                         AdfUtil.showMessageDialog(MESSAGE_TYPE.CONFIRMATION, confirmMsg, confirmMsg, true, "emT:inlineMsgParentLayout");
                     }
                     else{
                         Object[] crlName = {m_crlToBeAdded.getIssuer()};
                         m_crlToBeAdded = null;//reset  
                         RichInputFile inputFile = (RichInputFile)AdfUtil.viewRoot().findComponent("emT:OIFCRL");
                         inputFile.setValue(null);
                         String msg = MessageFormat.format(m_bundle.getString("ADD_CRL_FAIL_MSG"), crlName);
                         AdfUtil.showMessageDialog(MESSAGE_TYPE.ERROR, msg, null);
                         return;
                     }
                 }
             }
         }catch(Exception e){
             // Unlike the trusted CA path, the detail text here is formatted with the exception
             // message before the exception dialog is shown.
             m_crlToBeAdded = null;//reset   
             RichInputFile inputFile = (RichInputFile)AdfUtil.viewRoot().findComponent("emT:OIFCRL");
             inputFile.setValue(null);
             RefreshBean.refreshPage();
             String detailMsg = MessageFormat.format(m_bundle.getString("GENERIC_ERROR_DETAILS"), new String[] {e.getMessage()});
             OIFViewUtils.printExceptionMsg("oracle.sysman.emas.rsc.iam.OIFMsg",
                                             m_bundle.getString("ADD_CRL_EXP_TITLE"),
                                             m_bundle.getString("ADD_CRL_EXP_MSG"),
                                             detailMsg,
                                             e);
         } 
     }
     
     /**
      * Reads the whole uploaded signing wallet into memory. Nothing is checked at this point;
      * okOnEditWallet validates the bytes with checkWallet before anything is saved.
      */
     public void uploadSignWallet(ValueChangeEvent event) throws IOException {
         UploadedFile file = (UploadedFile)event.getNewValue();      
         m_signWalletArray = convertWalletToByteArray(file.getInputStream()); 
     }

     /**
      * Reads the encryption wallet the same way; it is validated only when the edit wallet dialog
      * is confirmed.
      */
     public void uploadEncWallet(ValueChangeEvent event) throws IOException {
         UploadedFile file = (UploadedFile)event.getNewValue();      
         m_encWalletArray = convertWalletToByteArray(file.getInputStream());
     }

    /**
     * Opens the confirmation for deleting the selected trusted CA. A row must be selected: with
     * none, getSelectedTrustedCA returns null and getIssuer throws. The row object itself goes
     * into page flow scope, so the delete acts on the row named in the question even if the table
     * selection changes meanwhile.
     */
    public void confirmDeleteTrustedCA() { 
        m_log.info("in confirmDeleteTrustedCA() ......");
        OIFCA cert = getSelectedTrustedCA(TRUSTED_CA_TABLE);
        ConfirmationData data = new ConfirmationData(MESSAGE_TYPE.CONFIRMATION,OIFMsg.class.getName(),null, null, m_bundle.getLocale());
        Object []args = { cert.getIssuer() };
        String msg = MessageFormat.format(m_bundle.getString("DELETE_TRUSTED_CA_CONF_MSG"), args);
        data.setQuestionText(msg);
        data.setWidth(350);
        RequestContext af = RequestContext.getCurrentInstance();
        af.getPageFlowScope().put("type","cert");
        af.getPageFlowScope().put("selectedTrustedCA", cert);
        // certType tells handleConfirmation which of the two stored objects to read and which
        // delete to run.
        af.getPageFlowScope().put("certType", "ca");
        ConfirmationDlgUtil.showConfirmationDlg(data, BEAN_NAME);
    }

    /**
     * Opens the confirmation for deleting the selected CRL. It has the same precondition as
     * confirmDeleteTrustedCA, a selected row, and also sets a fixed dialog height.
     */
    public void confirmDeleteCRL() {
        m_log.info("in confirmDeleteCRL() ......");
        OIFCRL crl = getSelectedCRL(CRL_TABLE);
        ConfirmationData data = new ConfirmationData(MESSAGE_TYPE.CONFIRMATION,OIFMsg.class.getName(),null, null, m_bundle.getLocale());
        Object []args = { crl.getIssuer() };
        String msg = MessageFormat.format(m_bundle.getString("DELETE_CRL_CONF_MSG"), args);
        data.setQuestionText(msg);
        data.setHeight(100);
        data.setWidth(350);
        RequestContext af = RequestContext.getCurrentInstance();
        af.getPageFlowScope().put("type","cert");
        // The CRL is stored under its own key, next to any trusted CA stored earlier, and certType
        // picks between them.
        af.getPageFlowScope().put("selectedCRL", crl);
        af.getPageFlowScope().put("certType", "crl");
        ConfirmationDlgUtil.showConfirmationDlg(data, BEAN_NAME);
    }

    /**
     * Deletes the given trusted CA through the model, then disables the delete button, clears the
     * table selection and shows a confirmation naming the issuer. Exceptions are only logged, so
     * on failure the user gets no dialog.
     */
    public void processDeleteTrustedCA(OIFCA cert) {
        m_log.info("in processDeleteTrustedCA() ......");            
        try{
            SecurityConfigModel model = (SecurityConfigModel)EMObjectUtil.getEMObject("viewScope.emas_model_iam_oif_SecurityConfigModel");
            if(model.isDown()){
               OIFViewUtils.printDownUnreachableMsg(model.getTargetName(), m_bundle);
            }
            else{
                model.deleteTrustedCA(cert);  
                // The initialized flag is cleared right after the delete so later reads do not
                // rely on the model's state from before it.
                model.setInitialized(false);
                resetToolBar(TRUSTED_CA_TOOLBAR,TRUSTED_CA_DELETE_BUTTON);//reset toolbar
                resetTable(TRUSTED_CA_TABLE);
                Object []confirmArg = { cert.getIssuer() };
                String confirmMsg = "";
                confirmMsg = MessageFormat.format(m_bundle.getString("DELETE_TRUSTED_CA_SUCC_MSG"), confirmArg);
                AdfUtil.showMessageDialog(MESSAGE_TYPE.CONFIRMATION,confirmMsg,confirmMsg, true,"emT:inlineMsgParentLayout");                                 
            }
        }
        catch(Exception e){
            m_log.error("Exception caught in processDeleteTrustedCA() ......");
            m_log.error(e.getMessage());
        }
    }

    /**
     * Deletes the given CRL and updates the CRL toolbar, table and message in the same way
     * processDeleteTrustedCA does for trusted CAs. Exceptions are only logged.
     */
    public void processDeleteCRL(OIFCRL crl) {
        m_log.info("in processDeleteTrustedCA() ......");            
        try{
            SecurityConfigModel model = (SecurityConfigModel)EMObjectUtil.getEMObject("viewScope.emas_model_iam_oif_SecurityConfigModel");
            if(model.isDown()){
               OIFViewUtils.printDownUnreachableMsg(model.getTargetName(), m_bundle);
            }
            else{
                model.deleteCRL(crl);
                model.setInitialized(false);
                resetToolBar(CRL_TOOLBAR,CRL_DELETE_BUTTON);//reset toolbar
                resetTable(CRL_TABLE);
                Object []confirmArg = { crl.getIssuer() };
                String confirmMsg = "";
                confirmMsg = MessageFormat.format(m_bundle.getString("DELETE_CRL_SUCC_MSG"), confirmArg);
                AdfUtil.showMessageDialog(MESSAGE_TYPE.CONFIRMATION,confirmMsg,confirmMsg, true,"emT:inlineMsgParentLayout");                                 
            }
        }
        catch(Exception e){
            m_log.error("Exception caught in processDeleteTrustedCA() ......");
            m_log.error(e.getMessage());
        }
    }

    /**
     * Sends the answer from the confirmation dialog to the right delete. "type" picks certificate
     * or wallet, and then "certType" or "walletType" picks the exact target. A confirm method must
     * already have run in this page flow; otherwise "type" is null and compareTo throws. Values
     * other than those handled here do nothing.
     */
    public void handleConfirmation(ActionEvent event) {
       RequestContext af = RequestContext.getCurrentInstance();
       String type = (String)af.getPageFlowScope().get("type");
        // compareTo(...) == 0 gives the same result as equals for these String keys.
        if(type.compareTo("cert") == 0)
        {
            String certType = (String)af.getPageFlowScope().get("certType");
            if(certType.compareTo("ca") == 0){
               OIFCA trustedCA= (OIFCA)af.getPageFlowScope().get("selectedTrustedCA");       
               // Only the yes button starts the delete. The stored object stays in page flow scope
               // either way.
               if (event.getComponent().getId().equals("sdk_cnf_yes_id")) {
                    processDeleteTrustedCA(trustedCA);
               }
           }
           else if(certType.compareTo("crl") == 0){
               OIFCRL crl= (OIFCRL)af.getPageFlowScope().get("selectedCRL");       
               if (event.getComponent().getId().equals("sdk_cnf_yes_id")) {
                   processDeleteCRL(crl);
               }
           }
        }
        else if(type.compareTo("wallet") == 0)
        {
            String walletType = (String)af.getPageFlowScope().get("walletType");
            // The stored walletType is passed to processDeleteOldWallet unchanged.
            if (event.getComponent().getId().equals("sdk_cnf_yes_id")) {
                processDeleteOldWallet(walletType);
            }
        }         
    }
    
    /**
     * Empties the table's selected row keys so no stale row stays selected after rows are added or
     * removed. The table is then added as a partial target so it redraws with no selection.
     */
    private void resetTable(String tableId) {
      UIComponent table = AdfUtil.viewRoot().findComponent(tableId);
      if (table != null) {
          RichTable richTable = (RichTable)table;
          RowKeySet keySet = richTable.getSelectedRowKeys();
          keySet.clear();
      }
      AdfUtil.addPartialTarget(table);
    }  
     
     /**
      * OK handler of the edit wallet dialog. Each wallet whose update flag is set is validated in
      * turn: the keystore type is chosen, the passwords are checked against their confirmations,
      * and checkWallet is called. Nothing is saved unless every checked wallet passes. The finally
      * block clears the uploaded bytes, the file inputs and all eight password fields on the
      * model, whatever the outcome, so every attempt starts from empty fields.
      */
     public void okOnEditWallet(DialogEvent  event) {
         SecurityConfigModel model = (SecurityConfigModel)EMObjectUtil.getEMObject("viewScope.emas_model_iam_oif_SecurityConfigModel");
         try{      
             boolean error = false;
             if(model.isDown()){
                 OIFViewUtils.printDownUnreachableMsg(model.getTargetName(), m_bundle);
             }
             else{
                 //resource validate Section
                 if(model.getJceupdatesign()){//sign
                     // Picks the keystore type from the radio flags. If both are true, "JKS" wins
                     // because it is set last. If neither is true, the value already in the model
                     // is kept.
                     if(model.isSignpkcs12key())
                         model.setNewjcesignkeystoretype("PKCS");
                     if(model.isSignjkskey())
                         model.setNewjcesignkeystoretype("JKS");
                     // A null keystore password makes compareTo throw NullPointerException. The
                     // catch below then shows the generic wallet update error.
                     if(model.getJcepwdsign().compareTo(model.getJcepwdsignconf()) != 0){
                         error = true;
                         Object []args = {m_bundle.getString("PASS"),
                                          m_bundle.getString("PASS_CONFIRM"),
                                          m_bundle.getString("WALLET_SIGN") };
                         String msg = MessageFormat.format(m_bundle.getString("PWD_MISMATCH_MSG"), args);
                         AdfUtil.showMessageDialog(MESSAGE_TYPE.ERROR, msg, null);
                         RefreshBean.refreshPage();
                     }
                     else if(model.getJcekeypwdsign() == null && model.getJcekeypwdsignconf() == null){
                         // Both key password fields are empty, so the wallet is checked with only
                         // the keystore password and the type.
                         if(!model.checkWallet(m_signWalletArray,
                                               model.getJcepwdsign(),
                                               model.getNewjcesignkeystoretype())){
                             error = true;
                             Object []args = { m_bundle.getString("WALLET_SIGN") };
                             String msg = MessageFormat.format(m_bundle.getString("WALLET_INVALID_MSG"), args);
                             AdfUtil.showMessageDialog(MESSAGE_TYPE.ERROR, msg, null);
                             RefreshBean.refreshPage();
                         }
                     }
                     else if(model.getJcekeypwdsign() != null && model.getJcekeypwdsignconf() != null && 
                             model.getJcekeypwdsign().compareTo(model.getJcekeypwdsignconf()) == 0){
                         // Both key password fields are present and equal, so the check also uses
                         // the key password and the alias.
                         if(!model.checkWallet(m_signWalletArray,
                                               model.getJcepwdsign(),
                                               model.getJcekeypwdsign(),
                                               model.getJcealiassign(),
                                               model.getNewjcesignkeystoretype())){
                             error = true;
                             Object []args = { m_bundle.getString("WALLET_SIGN") };
                             String msg = MessageFormat.format(m_bundle.getString("WALLET_INVALID_MSG"), args);
                             AdfUtil.showMessageDialog(MESSAGE_TYPE.ERROR, msg, null);   
                             RefreshBean.refreshPage();
                         }                    
                     }
                     else{
                         // Reached when exactly one key password field is filled in or when the
                         // two differ. For example, key password "a" with an empty confirmation
                         // shows the key password mismatch message for the signing wallet.
                         error = true;
                         Object []args = {m_bundle.getString("KEY_PASS"),
                                          m_bundle.getString("KEY_PASS_CONFIRM"),
                                          m_bundle.getString("WALLET_SIGN") };
                         String msg = MessageFormat.format(m_bundle.getString("PWD_MISMATCH_MSG"), args);
                         AdfUtil.showMessageDialog(MESSAGE_TYPE.ERROR, msg, null);  
                         RefreshBean.refreshPage();
                     }
                 }                
                //encrption
                 if(model.getJceupdateenc()){//enc
                     // The encryption section runs even after a signing error, so each wallet can
                     // report its own problem. It uses the same rule for choosing the keystore
                     // type, where JKS wins.
                     if(model.isEncpkcs12key())
                         model.setNewjceenckeystoretype("PKCS");
                     if(model.isEncjkskey())
                         model.setNewjceenckeystoretype("JKS");
                     // The encryption keystore password must match its confirmation, in the same
                     // way as for the signing wallet.
                     if(model.getJcepwdenc().compareTo(model.getJcepwdencconf()) != 0){
                         error = true;
                         Object []args = {m_bundle.getString("PASS"),
                                          m_bundle.getString("PASS_CONFIRM"),
                                          m_bundle.getString("WALLET_ENC") };
                         String msg = MessageFormat.format(m_bundle.getString("PWD_MISMATCH_MSG"), args);
                         AdfUtil.showMessageDialog(MESSAGE_TYPE.ERROR, msg, null);
                         RefreshBean.refreshPage();
                     }
                     else if(model.getJcekeypwdenc() == null && model.getJcekeypwdencconf() == null){
                         // The encryption wallet is checked without a key password or alias when
                         // both key password fields are null.
                         if(!model.checkWallet(m_encWalletArray,
                                               model.getJcepwdenc(),
                                               model.getNewjceenckeystoretype())){
                             error = true;
                             Object []args = { m_bundle.getString("WALLET_ENC") };
                             String msg = MessageFormat.format(m_bundle.getString("WALLET_INVALID_MSG"), args);
                             AdfUtil.showMessageDialog(MESSAGE_TYPE.ERROR, msg, null);
                             RefreshBean.refreshPage();
                         }
                     }
                     else if(model.getJcekeypwdenc() != null && model.getJcekeypwdencconf() != null && 
                             model.getJcekeypwdenc().compareTo(model.getJcekeypwdencconf()) == 0){
                         // The encryption wallet is checked with the key password and alias when
                         // both fields are given and equal.
                         if(!model.checkWallet(m_encWalletArray,
                                               model.getJcepwdenc(),
                                               model.getJcekeypwdenc(),
                                               model.getJcealiasenc(),
                                               model.getNewjceenckeystoretype())){
                             error = true;
                             Object []args = { m_bundle.getString("WALLET_ENC") };
                             String msg = MessageFormat.format(m_bundle.getString("WALLET_INVALID_MSG"), args);
                             AdfUtil.showMessageDialog(MESSAGE_TYPE.ERROR, msg, null);   
                             RefreshBean.refreshPage();
                         }                    
                     }
                     else{
                         // A missing or differing encryption key password confirmation is reported
                         // here.
                         error = true;
                         Object []args = { m_bundle.getString("KEY_PASS"),
                                           m_bundle.getString("KEY_PASS_CONFIRM"),
                                           m_bundle.getString("WALLET_ENC") };                     
                         String msg = MessageFormat.format(m_bundle.getString("PWD_MISMATCH_MSG"), args);
                         AdfUtil.showMessageDialog(MESSAGE_TYPE.ERROR, msg, null);   
                         RefreshBean.refreshPage();
                     }
                 }
                 //apply
                 if(!error){
                     // Each wallet is saved only if its update flag is set. Both are checked
                     // first, so a bad encryption wallet also keeps a valid signing wallet from
                     // being saved.
                     if(model.getJceupdatesign())
                         model.saveWalletsSignData(m_signWalletArray);
                     if(model.getJceupdateenc())
                         model.saveWalletsEncData(m_encWalletArray);
                     model.setInitialized(false);
                     RefreshBean.refreshPage();
                     String confirmMsg = m_bundle.getString("WALLET_UPDATE_SUCC_MSG");
                     AdfUtil.showMessageDialog(MESSAGE_TYPE.CONFIRMATION,confirmMsg,confirmMsg, true,"emT:inlineMsgParentLayout");                                 
                 }
            }
         }
         catch(Exception e){
               m_log.error("Exception caught in okOnEditWallet() ......");
               m_log.error(e.getMessage());                 
               String detailMsg = MessageFormat.format(m_bundle.getString("GENERIC_ERROR_DETAILS"), new String[] {e.getMessage()});
               OIFViewUtils.printExceptionMsg("oracle.sysman.emas.rsc.iam.OIFMsg", 
                                              m_bundle.getString("WALLET_UPDATE_ERROR_TITLE"),
                                              m_bundle.getString("WALLET_UPDATE_ERROR_MSG"),
                                              detailMsg,
                                              e);                          
         }
         finally{
             // Runs on success, on a validation error, on an exception and when the target is
             // down, so passwords and wallet bytes never carry over to the next attempt.
             m_signWalletArray = null;      
             RichInputFile inputFileSignWallet = (RichInputFile)AdfUtil.viewRoot().findComponent("emT:signWallet");
             inputFileSignWallet.setValue(null);
             model.setJcepwdsign(null);
             model.setJcepwdsignconf(null);
             model.setJcekeypwdsign(null);
             model.setJcekeypwdsignconf(null);
             //encryption
             m_encWalletArray = null;
             RichInputFile inputFileEncWallet = (RichInputFile)AdfUtil.viewRoot().findComponent("emT:encWallet");
             inputFileEncWallet.setValue(null);              
             model.setJcepwdenc(null);
             model.setJcepwdencconf(null);
             model.setJcekeypwdenc(null);
             model.setJcekeypwdencconf(null);                        
         }
     }
     
     /**
      * Saves the trusted CA and CRL settings through the model. It then clears the initialized
      * flag, refreshes the page and shows the inline "changes applied" message for that section.
      */
     public void saveTrustedCACRLConfig() {
         m_log.info("in saveTrustedCACRLConfig() ......");       
         try{
             SecurityConfigModel model = (SecurityConfigModel)EMObjectUtil.getEMObject("viewScope.emas_model_iam_oif_SecurityConfigModel");
             if(model.isDown()){
                OIFViewUtils.printDownUnreachableMsg(model.getTargetName(), m_bundle);
             }
             else{
                 model.saveTrustedCACRLConfig();
                 model.setInitialized(false);
                 RefreshBean.refreshPage();
                 processInlineMessage(m_bundle.getString("TRUSTED_CA_CRLS"));
             }
         }
         catch(Exception e){
             m_log.error("Exception throws at saveTrustedCAConfig() ...... ");    
             m_log.error(e.getMessage());
             String detailMsg = MessageFormat.format(m_bundle.getString("GENERIC_ERROR_DETAILS"), new String[] {e.getMessage()});
             OIFViewUtils.printExceptionMsg("oracle.sysman.emas.rsc.iam.OIFMsg", 
                                            m_bundle.getString("CONFIG_TRUSTED_CA_CRLS_EXP_TITLE"),
                                            m_bundle.getString("CONFIG_TRUSTED_CA_CRLS_EXP_MSG"),
                                            detailMsg,
                                            e);  
         }
     }
     
     /**
      * Undoes unsaved trusted CA and CRL changes in the model. Failures are only logged, and there
      * is no refresh or message here.
      */
     public void revertTrustedCACRLConfig() {
         m_log.info("in revertTrustedCACRLConfig() ......");
         try{
             SecurityConfigModel model = (SecurityConfigModel)EMObjectUtil.getEMObject("viewScope.emas_model_iam_oif_SecurityConfigModel");
             if(model.isDown()){
                OIFViewUtils.printDownUnreachableMsg(model.getTargetName(), m_bundle);
             }
             else{
               model.revertTrustedCACRLConfig();
             }
         }
         catch(Exception e){
             m_log.error("Exception throws at revertTrustedCACRLConfig() ...... ");    
             m_log.error(e.getMessage());
         }
     }
    
     /**
      * Writes the content at the model's metadata URL into the given output stream in 1024-byte
      * chunks until read returns -1, then flushes and closes the stream. If the target is down,
      * nothing is written and only the unreachable message is shown. Failures reach the caller as
      * IOException.
      */
     public void generateMetadata(FacesContext context, OutputStream out) throws IOException {
         try{
             SecurityConfigModel model = (SecurityConfigModel)EMObjectUtil.getEMObject("viewScope.emas_model_iam_oif_SecurityConfigModel");
             if(model.isDown()){
                OIFViewUtils.printDownUnreachableMsg(model.getTargetName(), m_bundle);
             }
             else{
                 String metadataURL = model.getMetadataURL();
                 // A malformed URL throws MalformedURLException, which is a subclass of
                 // IOException, so it goes to the IOException branch below.
                 URL retURL = new URL(metadataURL);          
                 URLConnection retURLConn = retURL.openConnection();        
                 // Download the contents of the retURL location
                 InputStream is = retURLConn.getInputStream();          
                 byte[] buffer = new byte[1024];      
                 int readBytes = 0;
                 while((readBytes = is.read(buffer)) != -1){              
                     out.write(buffer, 0, readBytes);
                 } 
                 out.flush();
                 out.close(); 
             }
         }
         catch (IOException e){
             String text = e.getMessage();
             // An I/O error whose message contains this marker text shows a dedicated error dialog
             // and is rethrown with the same localized text. Any other I/O error is rethrown with
             // its own message.
             if (text.indexOf("[Security:090477]") >= 0) {
                 AdfUtil.showMessageDialog(MESSAGE_TYPE.ERROR, m_bundle.getString("GENERATE_METADATA_ERR_SEC"), null);
                 throw new IOException(m_bundle.getString("GENERATE_METADATA_ERR_SEC"));
             } else
                 throw new IOException(e.getMessage());                       
         }  
         catch(Exception e){
             // Non-I/O exceptions are wrapped into an IOException so callers only need to deal
             // with that one type.
             throw new IOException(e.getMessage());        
         } 
     }

    /**
     * Saves the provider metadata settings and clears the model's initialized flag. Unlike the
     * trusted CA save, it does not refresh the page; it only shows the inline "changes applied"
     * message.
     */
    public void saveMetadataConfig() {
        m_log.info("in saveMetadataConfig() ......");       
        try{
            SecurityConfigModel model = (SecurityConfigModel)EMObjectUtil.getEMObject("viewScope.emas_model_iam_oif_SecurityConfigModel");
            if(model.isDown()){
               OIFViewUtils.printDownUnreachableMsg(model.getTargetName(), m_bundle);
            }
            else{
                model.saveMetadataConfig();
                model.setInitialized(false);
                processInlineMessage(m_bundle.getString("METADATA_SETTINGS"));                             
            }
        }
        catch(Exception e){
            m_log.error("Excetion throws at saveMetadataConfig() ...... ");    
            m_log.error(e.getMessage());
            String detailMsg = MessageFormat.format(m_bundle.getString("GENERIC_ERROR_DETAILS"), new String[] {e.getMessage()});
            OIFViewUtils.printExceptionMsg("oracle.sysman.emas.rsc.iam.OIFMsg", 
                                           m_bundle.getString("CONFIG_PROVIDER_METADATA_EXP_TITLE"),
                                           m_bundle.getString("CONFIG_PROVIDER_METADATA_EXP_MSG"),
                                           detailMsg,
                                           e);            
        }
    }

    /**
     * Undoes unsaved provider metadata changes through revertProviderMetadataData. Exceptions are
     * only logged.
     */
    public void revertMetadataConfig(ActionEvent event) {
        m_log.info("in revertMetadataConfig() ......");
        try{        
            SecurityConfigModel model = (SecurityConfigModel)EMObjectUtil.getEMObject("viewScope.emas_model_iam_oif_SecurityConfigModel");
            if(model.isDown()){
               OIFViewUtils.printDownUnreachableMsg(model.getTargetName(), m_bundle);
            }
            else{
                model.revertProviderMetadataData();
            }
        }
        catch(Exception e){
            m_log.error("Excetion throws at revertMetadataConfig() ...... ");    
            m_log.error(e.getMessage());
        }
    }
     
     /**
      * Re-renders the signing wallet's type, key password, key password confirmation and alias
      * fields when the custom keystore choice changes. No model value is changed here.
      */
     public void checkSignCustomKeyStoreType(ValueChangeEvent event) {  
         updateUIComponent("emT:signCustomWalletType");
         updateUIComponent("emT:signWalletKeyPwd");
         updateUIComponent("emT:signWalletKeyPwdConfirm");
         updateUIComponent("emT:signWalletAlias");
     }

     /**
      * Re-renders the same four fields for the encryption wallet.
      */
     public void checkEncCustomKeyStoreType(ValueChangeEvent event) {  
         updateUIComponent("emT:encCustomWalletType");
         updateUIComponent("emT:encWalletKeyPwd");
         updateUIComponent("emT:encWalletKeyPwdConfirm");
         updateUIComponent("emT:encWalletAlias");
     }
       
     /**
      * Copies the stream into a byte array in 512-byte chunks and closes the stream. For example,
      * a 1300-byte file is read as 512, 512 and 276 bytes, then read returns -1 and a 1300-byte
      * array is returned.
      */
     private static byte[] convertWalletToByteArray(InputStream is) throws IOException {   
      ByteArrayOutputStream bos = new ByteArrayOutputStream(512);
      byte[] buffer = new byte[512];
      for(int bytesRead = is.read(buffer); bytesRead > 0; bytesRead = is.read(buffer)) {
          bos.write(buffer, 0, bytesRead);
      }
      is.close();
      return bos.toByteArray();
     }

     /**
      * Re-renders all ten signing wallet controls when the update-signing-wallet choice changes.
      */
     public void checkUpdateSignWallet(ValueChangeEvent event) {
         updateUIComponent("emT:signPkcs12Wallet");
         updateUIComponent("emT:signJksWallet");
         updateUIComponent("emT:signCustomWallet");
         updateUIComponent("emT:signCustomWalletType");
         updateUIComponent("emT:signWallet");
         updateUIComponent("emT:signWalletPwd");
         updateUIComponent("emT:signWalletPwdConfirm");
         updateUIComponent("emT:signWalletKeyPwd");
         updateUIComponent("emT:signWalletKeyPwdConfirm");
         updateUIComponent("emT:signWalletAlias");       
     }

     /**
      * Re-renders all ten encryption wallet controls when the update-encryption-wallet choice
      * changes.
      */
     public void checkUpdateEncWallet(ValueChangeEvent event) {
         updateUIComponent("emT:encPkcs12Wallet");
         updateUIComponent("emT:encJksWallet");
         updateUIComponent("emT:encCustomWallet");
         updateUIComponent("emT:encCustomWalletType");
         updateUIComponent("emT:encWallet");
         updateUIComponent("emT:encWalletPwd");
         updateUIComponent("emT:encWalletPwdConfirm");
         updateUIComponent("emT:encWalletKeyPwd");
         updateUIComponent("emT:encWalletKeyPwdConfirm");
         updateUIComponent("emT:encWalletAlias");
     }
    
    
    /**
     * Looks up a component by its full id from the view root and queues it for partial re-render
     * on this request.
     */
    public void updateUIComponent(String componentID) {
        UIComponent component = AdfUtil.viewRoot().findComponent(componentID);
        AdfFacesContext.getCurrentInstance().addPartialTarget(component);
    } 

    /**
     * Fills CHANGES_HAVE_BEEN_APPLIED with the section heading and shows it inline in
     * emT:inlineMsgParentLayout, using the same text as both summary and detail.
     */
    private void processInlineMessage(String headerString){
      Object []confirmArg = { headerString };  
      String confirmMsg = MessageFormat.format(m_bundle.getString("CHANGES_HAVE_BEEN_APPLIED"), confirmArg);
      AdfUtil.showMessageDialog(MESSAGE_TYPE.CONFIRMATION, confirmMsg, confirmMsg, true, "emT:inlineMsgParentLayout");   
    }    
}
