/*
 * Backs the certificate management page of a keystore, turning toolbar clicks, popup events, table
 * selection and field validation into calls on the view-scoped ManageCertPageModel. Popup fetch
 * listeners clear or prepare model fields before a dialog shows. Dialog listeners act only on the
 * "ok" outcome: they validate input, run the model operation and show a confirmation. Afterwards
 * the key pair, import and delete dialogs reset the table selection and toolbar, and the selection
 * listener enables or disables the toolbar buttons to match the chosen certificate. The export
 * methods write the model's certificate text into the HTTP response as a download. Errors from
 * model calls are caught and passed to RichTableUtil.showMessageDialog, and most handlers log a
 * severe message when the page model cannot be found.
 */
package oracle.sysman.emas.view.security.keystore;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.AbortProcessingException;
import javax.faces.event.ValueChangeEvent;
import javax.faces.validator.ValidatorException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;

import oracle.adf.view.rich.component.rich.RichDialog;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputFile;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupCanceledEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.security.keystore.CertificateInfo;
import oracle.sysman.emas.pagemodel.security.keystore.ManageCertPageModel;
import oracle.sysman.emas.rsc.security.keystore.SecurityKeystoreMsg;
import oracle.sysman.emas.sdk.model.LabelValuePair;
import oracle.sysman.emas.view.security.RichTableUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.UploadedFile;

/**
 * Model Bean class for managecert.jspx, this class backs the view layer of managecert page of security keystore
 *
 */
public class ManageCertView
{
    public static final String BEAN_NAME = "emas_view_security_keystore_ManageCert";
    /**
     * Table component bound through setCertificateTable. The key pair, import and delete listeners
     * clear its disclosed row keys after a successful operation, so they rely on this binding
     * being set by the page before the dialog closes.
     */
    private RichTable certificateTable = null;

    /** oracle.sysman.emas.security logger */
    private static Logger s_log = Logger.getLogger("oracle.sysman.emas.security",
                                                   "oracle.sysman.emas.rsc.security.SecurityLogMsg");

    /**
     * Holds no setup; every handler looks up the page model from view scope on each call instead
     * of keeping a reference.
     */
    public ManageCertView()
    {
    }

    /**
     * Fills the MANAGE_CRT_PAGE_HEADER pattern with the stripe name first and the keystore name
     * second, so the placeholders in the bundle text must follow that order.
     */
    public String getPageTitle()
    {
        String title = null;
        // Unlike the other handlers, there is no null check on the page model here, so the page
        // model must already exist in view scope when the title is rendered.
        ManageCertPageModel pageModel =
            (ManageCertPageModel) EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_keystore_ManageCert");
        ResourceBundle rb = ResourceBundle.getBundle(SecurityKeystoreMsg.class.getName(), AdfUtil.getClientLocale());
        title = String.format(rb.getString("MANAGE_CRT_PAGE_HEADER"), pageModel.getStripeName(),
                              pageModel.getKeystoreName());
        return title;
    }


    /**
     * This listener will be called when the genKP dialog fetches.
     * @param event
     */
    public void genKP_FetchListener(PopupFetchEvent event)
    {
        FacesContext context = FacesContext.getCurrentInstance();
        // The dialog is found by its absolute client id from the view root. If it is not found,
        // nothing below runs and the previous field values stay in the model.
        RichDialog popup = (RichDialog) context.getViewRoot().findComponent("emT:mngCrtGenKP01");

        ResourceBundle rb = ResourceBundle.getBundle(SecurityKeystoreMsg.class.getName(), AdfUtil.getClientLocale());
        if (popup != null) {
            ManageCertPageModel pageModel =
                (ManageCertPageModel) EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_keystore_ManageCert");
            if (pageModel != null) {
                // Blanks every key pair field so the dialog opens empty rather than showing the
                // values entered for the last key pair.
                pageModel.setGenKPAlias("");
                pageModel.setGenKPCN("");
                pageModel.setGenKPOU("");
                pageModel.setGenKPOrg("");
                pageModel.setGenKPCity("");
                pageModel.setGenKPState("");
                pageModel.setGenKPKeyPwd("");
                pageModel.setGenKPCountry("");
                // The default key size is the value of the first entry in the supported list,
                // which requires that list to hold at least one entry.
                pageModel.setGenKPKeySize(pageModel.getSupportedKeySize().get(0).getValue());
            } else {
                String msg =
                    String.format(rb.getString("ERROR_MSG_GET_OBJECT"), ManageCertPageModel.class.getName());
                s_log.severe(msg);
            }
            //Passing popup to reset input fields
            RichTableUtil.resetStaleValues(popup);
        }
    }


    /**
     * This listener will be called when the dialog genKP.jsff is closed.
     * @param event
     */
    public void genKP_dialogListener(DialogEvent event)
    {
        // A null event returns at once, without the selection reset and refresh that every other
        // outcome gets.
        if (event == null) {
            return;
        }
        ManageCertPageModel pageModel =
            (ManageCertPageModel) EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_keystore_ManageCert");
        ResourceBundle rb = ResourceBundle.getBundle(SecurityKeystoreMsg.class.getName(), AdfUtil.getClientLocale());

        if (pageModel != null) {
            // The outcome enum's name is compared as text. For example, an outcome of ok gives
            // "ok" and runs the operation, while any other outcome, such as cancel, skips straight
            // to the selection reset below.
            String outcome = event.getOutcome().name();
            if (outcome.equals("ok")) {
                try {
                    // The password check applies only when the keystore is password protected. A
                    // rejected password throws EMSystemException, which the catch below turns into
                    // a message dialog, so createKeyPair is never reached.
                    if (pageModel.isPwdProtected() && (!pageModel.validatePwd(pageModel.getGenKPKeyPwd()))) {
                        LocalizedMessage msg = new LocalizedMessage(rb.getString("ERROR_NOT_VALID_PWD"));
                        throw new EMSystemException(MessageType.ERROR, msg, null);
                    }

                    pageModel.createKeyPair();
                    // The alias is read back from the model after creation to fill the
                    // confirmation text.
                    String msg = String.format(rb.getString("NEW_KEYPAIR_CREATE_CONFIRM"), pageModel.getGenKPAlias());
                    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, msg, msg, true,
                                              "emT:inlineMsgParentLayout");
                    // Collapses any expanded detail rows so that none stay open for a row whose
                    // position may have changed after the list was updated.
                    certificateTable.getDisclosedRowKeys().clear();

                } catch (Exception e) {
                    // One catch covers both the validation exceptions thrown above and any failure
                    // inside the model, so both reach the user the same way.
                    RichTableUtil.showMessageDialog(e);

                }

            }
        } else {
            String msg = String.format(rb.getString("ERROR_MSG_GET_OBJECT"), ManageCertPageModel.class.getName());
            s_log.severe(msg);
        }
        // Runs for every outcome, including cancel and failure. It disables the
        // selection-dependent buttons and clears the selected rows, then re-renders the table and
        // toolbar so that the client matches the cleared state.
        resetTableSelection();
        AdfUtil.addPartialTarget("emT:mngCrt06:mngCert01");
        AdfUtil.addPartialTarget("emT:mngCrt06:mngCrttoolbar");
    }


    /**
     * This listener will be called when the genCSR dialog fetches.
     * @param event
     */
    public void genCSR_FetchListener(PopupFetchEvent event)
    {
        FacesContext context = FacesContext.getCurrentInstance();
        // On fetch, the CSR is generated into the model, so the dialog shows fresh content each
        // time it opens.
        RichDialog popup = (RichDialog) context.getViewRoot().findComponent("emT:mngCrtGenCSR01");
        ResourceBundle rb = ResourceBundle.getBundle(SecurityKeystoreMsg.class.getName(), AdfUtil.getClientLocale());
        if (popup != null) {
            ManageCertPageModel pageModel =
                (ManageCertPageModel) EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_keystore_ManageCert");
            if (pageModel != null) {
                try {
                    pageModel.generateCSR();
                } catch (Exception e) {
                    // A failure in CSR generation is shown to the user, but resetStaleValues below
                    // still runs on the popup.
                    RichTableUtil.showMessageDialog(e);

                }
            } else {
                String msg =
                    String.format(rb.getString("ERROR_MSG_GET_OBJECT"), ManageCertPageModel.class.getName());
                s_log.severe(msg);
            }
            //Passing popup to reset input fields
            RichTableUtil.resetStaleValues(popup);
        }
    }


    /**
     * Toggles between showing and hiding the extra extensions. For example, if they are currently
     * shown, the flag becomes false and the link reads MORE_LINK_TEXT. When the model is missing,
     * nothing happens and nothing is logged.
     */
    public void processExtensionCommand()
    {

        ManageCertPageModel pageModel =
            (ManageCertPageModel) EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_keystore_ManageCert");
        ResourceBundle rb = ResourceBundle.getBundle(SecurityKeystoreMsg.class.getName(), AdfUtil.getClientLocale());
        if (pageModel != null) {
            if (pageModel.isShowMoreExtension()) {
                pageModel.setShowMoreExtension(false);

                pageModel.setExtLinkText(rb.getString("MORE_LINK_TEXT"));
            } else {
                pageModel.setShowMoreExtension(true);

                pageModel.setExtLinkText(rb.getString("LESS_LINK_TEXT"));
            }
        }

    }

    /**
     * Sends the exported CSR text to the browser as a file download. A null or empty string writes
     * nothing, so the normal JSF response is rendered instead.
     */
    public void processExportToFile()
    {
        String filename = null;
        ManageCertPageModel pageModel =
            (ManageCertPageModel) EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_keystore_ManageCert");

        ResourceBundle rb = ResourceBundle.getBundle(SecurityKeystoreMsg.class.getName(), AdfUtil.getClientLocale());
        if (pageModel != null) {
            try {


                if (pageModel.getGenCSRExportedCrt() != null && pageModel.getGenCSRExportedCrt().length() > 0) {
                    filename = "Certificate";
                    s_log.finest("file name " + filename);
                    HttpServletResponse httpServletResponse =
                        (HttpServletResponse) FacesContext.getCurrentInstance().getExternalContext().getResponse();
                    ServletOutputStream servletOutputStream = httpServletResponse.getOutputStream();
                    // The download is named "Certificate" with no file extension. The header is
                    // set after getOutputStream, but before anything is written to the stream.
                    httpServletResponse.setHeader("Content-disposition", "attachment; filename=" +
                                                                         filename);
                    httpServletResponse.setContentType("application/x-download");

                    // println adds a line separator after the text, so the downloaded file ends
                    // with a newline.
                    servletOutputStream.println(pageModel.getGenCSRExportedCrt());
                    servletOutputStream.flush();
                    servletOutputStream.close();
                    // Tells JSF the response has already been written, so the render phase is
                    // skipped instead of writing the page into the closed stream.
                    FacesContext.getCurrentInstance().responseComplete();
                }

            } catch (Exception e) {
                RichTableUtil.showMessageDialog(e);

            }
        } else {
            String msg = String.format(rb.getString("ERROR_MSG_GET_OBJECT"), ManageCertPageModel.class.getName());
            s_log.severe(msg);
        }
    }

    /**
     * This listener will be called when the impCrt dialog fetches.
     * @param event
     */
    public void impCrt_FetchListener(PopupFetchEvent event)
    {
        FacesContext context = FacesContext.getCurrentInstance();
        RichDialog popup = (RichDialog) context.getViewRoot().findComponent("emT:mngCrtImport01");
        ResourceBundle rb = ResourceBundle.getBundle(SecurityKeystoreMsg.class.getName(), AdfUtil.getClientLocale());
        if (popup != null) {
            ManageCertPageModel pageModel =
                (ManageCertPageModel) EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_keystore_ManageCert");
            if (pageModel != null) {
                // Import starts in paste mode for the "Certificate" type, with all alias, password
                // and certificate text fields blanked. This also guarantees that the length checks
                // in impCrt_dialogListener see non-null strings.
                pageModel.setImpCertType("Certificate");
                // Refreshes the alias choices before the dialog is shown, so aliases added or
                // removed since the last import are reflected.
                pageModel.fillCertificateAliases();
                pageModel.setImpCertAlias("");
                pageModel.setImpCertAliasDD("");
                pageModel.setImpCertPwd("");
                pageModel.setPasteCertificateFlag(true);
                pageModel.setFileCertificateFlag(false);
                pageModel.setCertificateStringPasted("");
                pageModel.setCertificateStringFiled("");
            } else {
                String msg =
                    String.format(rb.getString("ERROR_MSG_GET_OBJECT"), ManageCertPageModel.class.getName());
                s_log.severe(msg);
            }
            //Passing popup to reset input fields
            RichTableUtil.resetStaleValues(popup);
        }
    }


    /**
     * This listener will be called when the dialog impCrt.jsff is closed.
     * @param event
     */
    public void impCrt_dialogListener(DialogEvent event)
    {
        // A null event returns without resetting selection or refreshing the table.
        if (event == null) {
            return;
        }
        ManageCertPageModel pageModel =
            (ManageCertPageModel) EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_keystore_ManageCert");
        ResourceBundle rb = ResourceBundle.getBundle(SecurityKeystoreMsg.class.getName(), AdfUtil.getClientLocale());

        if (pageModel != null) {
            String outcome = event.getOutcome().name();
            if (outcome.equals("ok")) {
                try {
                    // Checks run in a fixed order: pasted text is required in paste mode, file
                    // content is required in file mode, and then the password is checked. The
                    // first failure throws, so later checks and the import are skipped.
                    if (pageModel.isPasteCertificateFlag() &&
                        pageModel.getCertificateStringPasted().length() <= 0) {
                        LocalizedMessage msg = new LocalizedMessage(rb.getString("ERROR_VALID_CERT_STRING_REQUIRED"));
                        throw new EMSystemException(MessageType.ERROR, msg, null);
                    }

                    if (pageModel.isFileCertificateFlag() &&
                        pageModel.getCertificateStringFiled().length() <= 0) {
                        LocalizedMessage msg = new LocalizedMessage(rb.getString("ERROR_SELECT_A_FILE"));
                        throw new EMSystemException(MessageType.ERROR, msg, null);
                    }

                    // The password is checked only when the keystore is protected and the type
                    // equals "Certificate", ignoring case. Any other import type skips the
                    // password check entirely.
                    if (pageModel.isPwdProtected() &&
                        (pageModel.getImpCertType().equalsIgnoreCase("Certificate") &&
                         (!pageModel.validatePwd(pageModel.getImpCertPwd())))) {
                        LocalizedMessage msg = new LocalizedMessage(rb.getString("ERROR_VALID_PWD_REQD"));
                        throw new EMSystemException(MessageType.ERROR, msg, null);
                    }

                    pageModel.importCertificate();
                    String msg =
                        String.format(rb.getString("IMPORT_CERT_CONFIRM"), pageModel.getImpCertType());
                    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, msg, msg, true,
                                              "emT:inlineMsgParentLayout");
                    certificateTable.getDisclosedRowKeys().clear();

                } catch (Exception e) {
                    // On any failure the file input is reset before the error is shown, so a retry
                    // needs the file to be chosen again.
                    clearInputFile();
                    RichTableUtil.showMessageDialog(e);

                }

            }
        } else {
            String msg = String.format(rb.getString("ERROR_MSG_GET_OBJECT"), ManageCertPageModel.class.getName());
            s_log.severe(msg);
        }
        resetTableSelection();
        AdfUtil.addPartialTarget("emT:mngCrt06:mngCert01");
        AdfUtil.addPartialTarget("emT:mngCrt06:mngCrttoolbar");
    }

    /**
     * Resets the file upload component found by its absolute id. It expects that component to
     * exist in the view.
     */
    private void clearInputFile()
    {
        FacesContext context = FacesContext.getCurrentInstance();
        RichInputFile inputFile = (RichInputFile) context.getViewRoot().findComponent("emT:mngCrtIPFile");
        inputFile.resetValue();
    }

    /**
     * This listener will be called when the exportCert dialog fetches.
     * @param event
     */
    public void exportCert_FetchListener(PopupFetchEvent event)
    {
        FacesContext context = FacesContext.getCurrentInstance();
        RichDialog popup = (RichDialog) context.getViewRoot().findComponent("emT:exportCert01");
        ResourceBundle rb = ResourceBundle.getBundle(SecurityKeystoreMsg.class.getName(), AdfUtil.getClientLocale());
        if (popup != null) {
            ManageCertPageModel pageModel =
                (ManageCertPageModel) EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_keystore_ManageCert");
            if (pageModel != null) {

                try {
                    // Exports the selected entry into the model as the dialog opens, so the dialog
                    // and a later processExportCertToFile call both read the same export string.
                    pageModel.exportCertificate();
                } catch (Exception e) {
                    RichTableUtil.showMessageDialog(e);

                }

            } else {
                String msg =
                    String.format(rb.getString("ERROR_MSG_GET_OBJECT"), ManageCertPageModel.class.getName());
                s_log.severe(msg);
            }
            //Passing popup to reset input fields
            RichTableUtil.resetStaleValues(popup);
        }
    }


    /**
     * Downloads the export string from the model. The file is named "Certificate" when
     * isSelectedCert is true and "TrustedCertificate" otherwise. Null or empty text writes
     * nothing.
     */
    public void processExportCertToFile()
    {
        String filename = null;
        ManageCertPageModel pageModel =
            (ManageCertPageModel) EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_keystore_ManageCert");

        ResourceBundle rb = ResourceBundle.getBundle(SecurityKeystoreMsg.class.getName(), AdfUtil.getClientLocale());
        if (pageModel != null) {
            try {

                if (pageModel.getExportCrtString() != null && pageModel.getExportCrtString().length() > 0) {
                    if (pageModel.isSelectedCert()) {
                        filename = "Certificate";
                    } else {
                        filename = "TrustedCertificate";
                    }

                    s_log.finest("file name " + filename);
                    HttpServletResponse httpServletResponse =
                        (HttpServletResponse) FacesContext.getCurrentInstance().getExternalContext().getResponse();
                    ServletOutputStream servletOutputStream = httpServletResponse.getOutputStream();
                    httpServletResponse.setHeader("Content-disposition", "attachment; filename=" +
                                                                         filename);
                    httpServletResponse.setContentType("application/x-download");

                    servletOutputStream.println(pageModel.getExportCrtString());
                    servletOutputStream.flush();
                    servletOutputStream.close();
                    // Stops JSF from rendering the page after the download has been written to the
                    // response.
                    FacesContext.getCurrentInstance().responseComplete();
                }

            } catch (Exception e) {
                RichTableUtil.showMessageDialog(e);

            }
        } else {
            String msg = String.format(rb.getString("ERROR_MSG_GET_OBJECT"), ManageCertPageModel.class.getName());
            s_log.severe(msg);
        }
    }


    /**
     * This listener will be called when the delCert dialog fetches.
     * @param event
     */
    public void delCert_FetchListener(PopupFetchEvent event)
    {
        FacesContext context = FacesContext.getCurrentInstance();
        RichDialog popup = (RichDialog) context.getViewRoot().findComponent("emT:mngCrtDel01");
        ResourceBundle rb = ResourceBundle.getBundle(SecurityKeystoreMsg.class.getName(), AdfUtil.getClientLocale());
        if (popup != null) {
            ManageCertPageModel pageModel =
                (ManageCertPageModel) EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_keystore_ManageCert");
            if (pageModel != null) {
                // Only the delete password is cleared. The entry to delete stays whatever the
                // table selection put into the model.
                pageModel.setDelPassword("");
            } else {
                String msg =
                    String.format(rb.getString("ERROR_MSG_GET_OBJECT"), ManageCertPageModel.class.getName());
                s_log.severe(msg);
            }
            //Passing popup to reset input fields
            RichTableUtil.resetStaleValues(popup);
        }
    }


    /**
     * This listener will be called when the dialog delCert.jsff is closed.
     * @param event
     */
    public void delCert_dialogListener(DialogEvent event)
    {
        if (event == null) {
            return;
        }
        ManageCertPageModel pageModel =
            (ManageCertPageModel) EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_keystore_ManageCert");
        ResourceBundle rb = ResourceBundle.getBundle(SecurityKeystoreMsg.class.getName(), AdfUtil.getClientLocale());

        if (pageModel != null) {
            String outcome = event.getOutcome().name();
            if (outcome.equals("ok")) {
                try {
                    // Deletes first and then reads the selected alias for the confirmation, so the
                    // model must still report the alias after the deletion.
                    pageModel.deleteCertificate();
                    String msg = String.format(rb.getString("DELETE_ALIAS_CONFIRM"), pageModel.getSelectedAlias());
                    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, msg, msg, true,
                                              "emT:inlineMsgParentLayout");
                    certificateTable.getDisclosedRowKeys().clear();
                } catch (Exception e) {
                    RichTableUtil.showMessageDialog(e);

                }

            }
        } else {
            String msg = String.format(rb.getString("ERROR_MSG_GET_OBJECT"), ManageCertPageModel.class.getName());
            s_log.severe(msg);
        }
        // Runs whether the delete succeeded, failed or was cancelled, leaving no row selected and
        // the toolbar buttons disabled.
        resetTableSelection();
        AdfUtil.addPartialTarget("emT:mngCrt06:mngCert01");
        AdfUtil.addPartialTarget("emT:mngCrt06:mngCrttoolbar");

    }


    /**
     * This listener will be called when the changePwd dialog fetches.
     * @param event
     */
    public void chgPwd_FetchListener(PopupFetchEvent event)
    {
        FacesContext context = FacesContext.getCurrentInstance();
        RichDialog popup = (RichDialog) context.getViewRoot().findComponent("emT:mngCrtChgPwd01");
        ResourceBundle rb = ResourceBundle.getBundle(SecurityKeystoreMsg.class.getName(), AdfUtil.getClientLocale());

        if (popup != null) {
            ManageCertPageModel pageModel =
                (ManageCertPageModel) EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_keystore_ManageCert");
            if (pageModel != null) {
                // Clears all three password fields so values typed earlier are not shown again.
                pageModel.setOldPassword("");
                pageModel.setNewPassword("");
                pageModel.setConfirmPassword("");
            } else {
                String msg =
                    String.format(rb.getString("ERROR_MSG_GET_OBJECT"), ManageCertPageModel.class.getName());
                s_log.severe(msg);
            }
            //Passing popup to reset input fields
            RichTableUtil.resetStaleValues(popup);
        }
    }


    /**
     * This listener will be called when the dialog changePwd.jsff is closed.
     * @param event
     */
    public void chgPwd_dialogListener(DialogEvent event)
    {
        // A null event returns without doing anything.
        if (event == null) {
            return;
        }
        ManageCertPageModel pageModel =
            (ManageCertPageModel) EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_keystore_ManageCert");
        ResourceBundle rb = ResourceBundle.getBundle(SecurityKeystoreMsg.class.getName(), AdfUtil.getClientLocale());

        if (pageModel != null) {
            String outcome = event.getOutcome().name();
            if (outcome.equals("ok")) {
                try {
                    // The new password is checked first. A rejected value throws before the
                    // confirmation comparison below.
                    if (!pageModel.validatePwd(pageModel.getNewPassword())) {
                        LocalizedMessage msg = new LocalizedMessage(rb.getString("ERROR_NOT_VALID_PWD"));
                        throw new EMSystemException(MessageType.ERROR, msg, msg);
                    }

                    // validateCnfPwd reports its result as a number. A result of 0 raises the
                    // empty new password error and 1 raises the mismatch error. Any other value,
                    // for example 2, lets changePassword run.
                    int confirmPwdMatch =
                        pageModel.validateCnfPwd(pageModel.getNewPassword(), pageModel.getConfirmPassword());

                    if (confirmPwdMatch == 0) {
                        LocalizedMessage msg = new LocalizedMessage(rb.getString("ERROR_NEW_PWD_NULL"));
                        throw new EMSystemException(MessageType.ERROR, msg, msg);
                    } else if (confirmPwdMatch == 1) {
                        LocalizedMessage msg = new LocalizedMessage(rb.getString("ERROR_CNF_PWD_NO_MATCH"));
                        throw new EMSystemException(MessageType.ERROR, msg, msg);
                    }

                    // Unlike the other dialog listeners, a password change does not reset the
                    // table selection or re-render the table, so the chosen row and the toolbar
                    // state are kept.
                    pageModel.changePassword();
                    String msg =
                        String.format(rb.getString("CHANGE_KEY_PWD_CONFIRM"), pageModel.getSelectedAlias());
                    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, msg, msg, true,
                                              "emT:inlineMsgParentLayout");

                } catch (Exception e) {
                    RichTableUtil.showMessageDialog(e);

                }

            }
        } else {
            String msg = String.format(rb.getString("ERROR_MSG_GET_OBJECT"), ManageCertPageModel.class.getName());
            s_log.severe(msg);
        }
    }


    /**
     * This listener will be called when the getPwd dialog fetches.
     * @param event
     */
    public void getPwd_FetchListener(PopupFetchEvent event)
    {
        FacesContext context = FacesContext.getCurrentInstance();
        RichDialog popup = (RichDialog) context.getViewRoot().findComponent("emT:mngCrtGetPwd01");
        ResourceBundle rb = ResourceBundle.getBundle(SecurityKeystoreMsg.class.getName(), AdfUtil.getClientLocale());

        if (popup != null) {
            ManageCertPageModel pageModel =
                (ManageCertPageModel) EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_keystore_ManageCert");
            if (pageModel != null) {
                // Clears the password on the selected entry only when there is one. With no
                // selection, only the stale values are reset.
                if (pageModel.getSelectedObject() != null) {
                    pageModel.getSelectedObject().setPassword("");
                }
            } else {
                String msg =
                    String.format(rb.getString("ERROR_MSG_GET_OBJECT"), ManageCertPageModel.class.getName());
                s_log.severe(msg);
            }
            //Passing popup to reset input fields
            RichTableUtil.resetStaleValues(popup);
        }
    }


    /**
     * This listener will be called when the dialog getPwd.jsff is closed.
     * @param event
     */
    public void getPwd_dialogListener(DialogEvent event)
    {
        // Second step of the CSR flow for protected keystores: processGenCSRButton opens the
        // password dialog, and on "ok" this generates the CSR, re-renders the CSR dialog and runs
        // the client script that shows it.
        if (event == null) {
            return;
        }
        ManageCertPageModel pageModel =
            (ManageCertPageModel) EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_keystore_ManageCert");
        // When the page model is missing, nothing is logged here, unlike most other handlers.
        if (pageModel != null) {
            String outcome = event.getOutcome().name();
            if (outcome.equals("ok")) {
                try {
                    pageModel.generateCSR();
                    AdfUtil.addPartialTarget("emT:genCSRDialog");
                    AdfUtil.addScript("showGenCSRDialog();");
                } catch (Exception e) {
                    RichTableUtil.showMessageDialog(e);

                }
            }
        }

    }

    /**
     * Does nothing without a page model and a selected entry. A protected keystore first opens the
     * password dialog, and the CSR is generated later in getPwd_dialogListener. An unprotected one
     * generates the CSR at once and opens the CSR dialog.
     */
    public void processGenCSRButton()
    {
        ManageCertPageModel pageModel =
            (ManageCertPageModel) EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_keystore_ManageCert");
        if (pageModel != null && pageModel.getSelectedObject() != null) {
            if (pageModel.isPwdProtected()) {
                AdfUtil.addPartialTarget("emT:getPwdDialog");
                AdfUtil.addScript("showGetPwdDialog();");
            } else {
                try {
                    pageModel.generateCSR();
                    AdfUtil.addPartialTarget("emT:genCSRDialog");
                    AdfUtil.addScript("showGenCSRDialog();");
                } catch (Exception e) {
                    RichTableUtil.showMessageDialog(e);

                }
            }
        }
    }


    /**
     * Runs the export before the dialog is shown, so a failure opens the message dialog instead of
     * the export dialog.
     */
    public void processExportButton()
    {
        ManageCertPageModel pageModel =
            (ManageCertPageModel) EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_keystore_ManageCert");
        if (pageModel != null) {
            try {
                pageModel.exportCertificate();
                AdfUtil.addPartialTarget("emT:exportCertDialog");
                AdfUtil.addScript("showExportDialog();");
            } catch (Exception e) {
                RichTableUtil.showMessageDialog(e);

            }
        }

    }

    /**
     * Cancelling the password dialog ends the CSR flow by clearing the selection and disabling the
     * toolbar buttons, so the user must select a row again.
     */
    public void getPwd_CancelListener(PopupCanceledEvent event)
    {
        if (event == null) {
            return;
        }
        ManageCertPageModel pageModel =
            (ManageCertPageModel) EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_keystore_ManageCert");
        ResourceBundle rb = ResourceBundle.getBundle(SecurityKeystoreMsg.class.getName(), AdfUtil.getClientLocale());

        if (pageModel != null) {
            resetTableSelection();
            AdfUtil.addPartialTarget("emT:mngCrt06:mngCert01");
            AdfUtil.addPartialTarget("emT:mngCrt06:mngCrttoolbar");
        } else {
            String msg = String.format(rb.getString("ERROR_MSG_GET_OBJECT"), ManageCertPageModel.class.getName());
            s_log.severe(msg);
        }

    }

    /**
     * This listener will be called when the certDet dialog fetches.
     * @param event
     */
    public void certDet_FetchListener(PopupFetchEvent event)
    {
        FacesContext context = FacesContext.getCurrentInstance();
        RichDialog popup = (RichDialog) context.getViewRoot().findComponent("emT:mngCrtDetail01");
        ResourceBundle rb = ResourceBundle.getBundle(SecurityKeystoreMsg.class.getName(), AdfUtil.getClientLocale());

        if (popup != null) {
            ManageCertPageModel pageModel =
                (ManageCertPageModel) EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_keystore_ManageCert");
            if (pageModel != null) {
                // The title is built from the selected entry's alias, so a selection must exist
                // before this dialog is fetched.
                String certDetailsPopupTitle =
                    String.format(rb.getString("CERTIFICATE_DETAILS"), pageModel.getSelectedObject().getAlias());
                pageModel.setCertDetailsPopupTitle(certDetailsPopupTitle);
                // Each opening resets both fingerprint displays to "hex" and collapses the
                // extensions, matching the MORE link text used by processExtensionCommand.
                pageModel.setSha1FingerPrintFormat("hex");
                pageModel.setMd5FingerPrintFormat("hex");
                pageModel.setShowMoreExtension(false);
                pageModel.setExtLinkText(rb.getString("MORE_LINK_TEXT"));
            } else {
                String msg =
                    String.format(rb.getString("ERROR_MSG_GET_OBJECT"), ManageCertPageModel.class.getName());
                s_log.severe(msg);
            }
            //Passing popup to reset input fields
            RichTableUtil.resetStaleValues(popup);
        }
    }


    /**
     * Stores the newly chosen SHA-1 fingerprint format in the model. When the model is missing,
     * the change is ignored.
     */
    public void valueChangeSha1Format(ValueChangeEvent event)
    {
        String value = (String) event.getNewValue();
        ManageCertPageModel pageModel =
            (ManageCertPageModel) EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_keystore_ManageCert", true);
        if (pageModel != null) {
            pageModel.setSha1FingerPrintFormat(value);
        }
    }

    public void valueChangeMd5Format(ValueChangeEvent event)
    {
        String value = (String) event.getNewValue();
        ManageCertPageModel pageModel =
            (ManageCertPageModel) EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_keystore_ManageCert", true);
        if (pageModel != null) {
            pageModel.setMd5FingerPrintFormat(value);
        }
    }

    /**
     * Stores the chosen import type and re-renders both alias fields, mngCrtImport03 and
     * mngCrtImport04, which validateImpAlias tells apart by id.
     */
    public void selectCertType(ValueChangeEvent event)
    {
        String value = (String) event.getNewValue();
        ManageCertPageModel pageModel =
            (ManageCertPageModel) EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_keystore_ManageCert", true);
        if (pageModel != null) {
            pageModel.setImpCertType(value);
        }

        AdfUtil.addPartialTarget("emT:mngCrtImport03");
        AdfUtil.addPartialTarget("emT:mngCrtImport04");

    }


    /**
     * Passes the uploaded file's stream to the model to be read as certificate text. A null upload
     * raises AbortProcessingException with the localized message, to stop processing of this
     * event.
     */
    public void fileUploaded(ValueChangeEvent event) throws AbortProcessingException
    {
        ManageCertPageModel pageModel =
            (ManageCertPageModel) EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_keystore_ManageCert", true);
        ResourceBundle rb = ResourceBundle.getBundle(SecurityKeystoreMsg.class.getName(), AdfUtil.getClientLocale());

        if (pageModel != null) {
            try {
                UploadedFile file = (UploadedFile) event.getNewValue();
                if (file == null) {
                    s_log.finest("file.getInputStream is null");
                    String msg = rb.getString("ERROR_GET_STRING_FROM_FILE");
                    throw new AbortProcessingException(msg);
                }

                pageModel.setCertificateString(file.getInputStream());

            } catch (Exception e) {
                // The abort exception is rethrown unchanged so JSF sees the abort. All other
                // exceptions, such as stream read failures, are shown in the message dialog
                // instead.
                if (e instanceof AbortProcessingException) {
                    throw (AbortProcessingException) e;
                } else {
                    RichTableUtil.showMessageDialog(e);
                }
            }
        } else {
            String msg = String.format(rb.getString("ERROR_MSG_GET_OBJECT"), ManageCertPageModel.class.getName());
            s_log.severe(msg);
        }
    }


    /**
     * This method is invoked when user selects any row in the table.
     * @param selectionEvent
     */
    public void certTable_selectionListener(SelectionEvent selectionEvent)
    {
        if (selectionEvent == null) {
            return;
        }
        // Only the first selected row is used. It is null when the event carries no selection.
        CertificateInfo infoObject = getSelectedObject(selectionEvent);
        ManageCertPageModel pageModel =
            (ManageCertPageModel) EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_keystore_ManageCert", true);

        // Stays false when the page model is missing, which keeps the change password button from
        // being enabled.
        boolean ksPwdProtect = false;
        if (pageModel != null) {
            pageModel.setSelectedObject(infoObject);
            ksPwdProtect = pageModel.isPwdProtected();

        } else {
            ResourceBundle rb =
                ResourceBundle.getBundle(SecurityKeystoreMsg.class.getName(), AdfUtil.getClientLocale());
            String msg = String.format(rb.getString("ERROR_MSG_GET_OBJECT"), ManageCertPageModel.class.getName());
            s_log.severe(msg);
        }

        FacesContext context = FacesContext.getCurrentInstance();

        RichCommandToolbarButton genCSRButton =
            (RichCommandToolbarButton) context.getViewRoot().findComponent("emT:mngCrt06:mngCrtGenCSRButton");

        RichCommandToolbarButton exportButton =
            (RichCommandToolbarButton) context.getViewRoot().findComponent("emT:mngCrt06:mngCrtExportButton");

        RichCommandToolbarButton removeButton =
            (RichCommandToolbarButton) context.getViewRoot().findComponent("emT:mngCrt06:mngCrtDeleteButton");

        RichCommandToolbarButton changePwdButton =
            (RichCommandToolbarButton) context.getViewRoot().findComponent("emT:mngCrt06:mngCrtChgPwdButton");

        if (infoObject != null) {

            boolean isCert = false;
            // Compares the entry type with "Certificate", ignoring case. Every other type is
            // treated as not a certificate when the buttons are set.
            isCert = infoObject.getCertType().equalsIgnoreCase("Certificate");

            if (genCSRButton != null) {


                // CSR generation is enabled only for the "Certificate" type. For example,
                // selecting a trusted certificate while the button is enabled disables it again.
                // Both branches also require isRowSelected.
                if (genCSRButton.isDisabled() && pageModel.isRowSelected() && isCert) {
                    genCSRButton.setDisabled(false);
                    genCSRButton.setIcon("/images/export_ena.png");
                    genCSRButton.setHoverIcon("/images/export_ovr.png");
                    genCSRButton.setDepressedIcon("/images/export_dwn.png");
                } else if (!genCSRButton.isDisabled() && pageModel.isRowSelected() && !isCert) {
                    genCSRButton.setDisabled(true);
                    genCSRButton.setIcon("/images/export_dis.png");

                }
            }

            if (exportButton != null) {

                // Export and remove are enabled for any selected entry type, and they are never
                // disabled in this branch.
                if (exportButton.isDisabled() && pageModel.isRowSelected()) {
                    exportButton.setDisabled(false);
                    exportButton.setIcon("/images/export_ena.png");
                    exportButton.setHoverIcon("/images/export_ovr.png");
                    exportButton.setDepressedIcon("/images/export_dwn.png");
                }
            }

            if (removeButton != null) {
                if (removeButton.isDisabled() && pageModel.isRowSelected()) {
                    removeButton.setDisabled(false);
                    removeButton.setIcon("/images/delete_ena.png");
                    removeButton.setHoverIcon("/images/delete_ovr.png");
                    removeButton.setDepressedIcon("/images/delete_dwn_2.png");
                }
            }

            if (changePwdButton != null) {

                // Change password needs both the "Certificate" type and a protected keystore. For
                // example, a "Certificate" entry in an unprotected keystore takes the second
                // branch and disables the button.
                if (changePwdButton.isDisabled() && pageModel.isRowSelected() && ksPwdProtect && isCert) {
                    changePwdButton.setDisabled(false);
                    changePwdButton.setIcon("/images/update_ena.png");
                    changePwdButton.setHoverIcon("/images/update_ovr.png");
                    changePwdButton.setDepressedIcon("/images/update_dwn.png");
                } else if (!changePwdButton.isDisabled() && pageModel.isRowSelected() &&
                           (!isCert || !ksPwdProtect)) {
                    changePwdButton.setDisabled(true);
                    changePwdButton.setIcon("/images/update_dis.png");

                }
            }
        } else {
            // With no selection, all four buttons are disabled unconditionally and given their
            // disabled icons.
            if (removeButton != null) {
                removeButton.setDisabled(true);
                removeButton.setIcon("/images/delete_dis.png");
            }

            if (exportButton != null) {
                exportButton.setDisabled(true);
                exportButton.setIcon("/images/export_dis.png");
            }


            if (genCSRButton != null) {
                genCSRButton.setDisabled(true);
                genCSRButton.setIcon("/images/export_dis.png");
            }

            if (changePwdButton != null) {
                changePwdButton.setDisabled(true);
                changePwdButton.setIcon("/images/update_dis.png");
            }
        }
        // The toolbar is re-rendered on every selection change so that the client shows the new
        // enabled states.
        AdfUtil.addPartialTarget("emT:mngCrt06:mngCrttoolbar");
    }

    /**
     * This method retrieves the selected certificate from event object
     * @param event
     * @return CertificateInfo
     */
    private CertificateInfo getSelectedObject(SelectionEvent event)
    {
        // Reads the selected row data from the event and casts the first item to CertificateInfo.
        // An empty selection returns null.
        List items = TableUtilBean.getSelectedRowData(event);
        if (items.size() > 0) {
            return (CertificateInfo) items.get(0);
        } else {
            return null;
        }
    }


    /**
     * Returns the model's certificate list, or a new empty list when the page model cannot be
     * found, so the table still has a list to render.
     */
    public List<CertificateInfo> getCertificateTableModel()
    {
        ManageCertPageModel pageModel =
            (ManageCertPageModel) EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_keystore_ManageCert", true);
        List<CertificateInfo> certificates = new ArrayList<CertificateInfo>();
        if (pageModel != null) {
            certificates = pageModel.getCertificateList();
        }

        return certificates;
    }

    /**
     * Disables each toolbar button that is currently enabled and clears the table's selected row
     * keys, leaving the page with nothing selected.
     */
    private void resetTableSelection()
    {
        FacesContext context = FacesContext.getCurrentInstance();
        RichCommandToolbarButton genCSRButton =
            (RichCommandToolbarButton) context.getViewRoot().findComponent("emT:mngCrt06:mngCrtGenCSRButton");
        RichCommandToolbarButton exportButton =
            (RichCommandToolbarButton) context.getViewRoot().findComponent("emT:mngCrt06:mngCrtExportButton");
        RichCommandToolbarButton removeButton =
            (RichCommandToolbarButton) context.getViewRoot().findComponent("emT:mngCrt06:mngCrtDeleteButton");
        RichCommandToolbarButton changePwdButton =
            (RichCommandToolbarButton) context.getViewRoot().findComponent("emT:mngCrt06:mngCrtChgPwdButton");
        if (removeButton != null)
            if (!removeButton.isDisabled()) {
                removeButton.setDisabled(true);
                removeButton.setIcon("/images/delete_dis.png");
            }
        if (exportButton != null)
            if (!exportButton.isDisabled()) {
                exportButton.setDisabled(true);
                exportButton.setIcon("/images/export_dis.png");
            }
        if (genCSRButton != null)
            if (!genCSRButton.isDisabled()) {
                genCSRButton.setDisabled(true);
                genCSRButton.setIcon("/images/export_dis.png");
            }
        if (changePwdButton != null)
            if (!changePwdButton.isDisabled()) {
                changePwdButton.setDisabled(true);
                changePwdButton.setIcon("/images/update_dis.png");
            }
        UIComponent polTable = context.getViewRoot().findComponent("emT:mngCrt06:mngCert01");
        if (polTable != null) {
            RichTable table = (RichTable) polTable;
            // Selected keys are cleared only when the table reports selected row data. Otherwise
            // the key set is left untouched.
            if (TableUtilBean.getSelectedRowData(table) != null) {
                RowKeySet keySet = table.getSelectedRowKeys();
                keySet.clear();
            }
        }
    }


    /**
     * JSF validator for the import alias fields. The flag is true for mngCrtImport03 and false for
     * mngCrtImport04, and any other component id keeps true. The value is then checked with
     * validateAlias.
     */
    public void validateImpAlias(FacesContext facesContext, UIComponent uiComponent, Object value)
    {
        ManageCertPageModel pageModel =
            (ManageCertPageModel) EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_keystore_ManageCert", true);
        ResourceBundle rb = ResourceBundle.getBundle(SecurityKeystoreMsg.class.getName(), AdfUtil.getClientLocale());
        boolean flag = true;
        if (uiComponent.getId().equals("mngCrtImport03")) {
            flag = true;
        } else if (uiComponent.getId().equals("mngCrtImport04")) {
            flag = false;
        }

        if (pageModel != null) {
            String aliasValue = (String) value;
            boolean isAliasValid = pageModel.validateAlias(aliasValue, flag);
            // A rejected alias throws ValidatorException with warning severity and the same bundle
            // text as summary and detail, which fails validation for that field.
            if (!isAliasValid) {
                String msg = rb.getString("ERROR_VALID_ALIAS_REQD");
                FacesMessage message = new FacesMessage();
                message.setDetail(msg);
                message.setSummary(rb.getString("ERROR_VALID_ALIAS_REQD"));
                message.setSeverity(FacesMessage.SEVERITY_WARN);
                throw new ValidatorException(message);
            }

        }
    }


    /**
     * JSF validator for key passwords that applies only to protected keystores. When the model is
     * missing or the keystore is unprotected, any value passes.
     */
    public void validateKeyPassword(FacesContext facesContext, UIComponent uiComponent, Object value)
    {
        ManageCertPageModel pageModel =
            (ManageCertPageModel) EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_keystore_ManageCert", true);
        ResourceBundle rb = ResourceBundle.getBundle(SecurityKeystoreMsg.class.getName(), AdfUtil.getClientLocale());

        if (pageModel != null) {
            String pwdValue = (String) value;
            if (pageModel.isPwdProtected()) {
                boolean isPwdValid = pageModel.validatePwd(pwdValue);

                if (!isPwdValid) {
                    String msg = rb.getString("ERROR_VALID_PWD_REQD");
                    FacesMessage message = new FacesMessage();
                    message.setDetail(msg);
                    message.setSummary(rb.getString("ERROR_VALID_PWD_REQD"));
                    message.setSeverity(FacesMessage.SEVERITY_WARN);
                    throw new ValidatorException(message);
                }

            }
        }
    }


    /**
     * Component binding setter used by the page. The dialog listeners rely on this value when
     * clearing disclosed rows.
     */
    public void setCertificateTable(RichTable certificateTable)
    {
        this.certificateTable = certificateTable;
    }

    public RichTable getCertificateTable()
    {
        return certificateTable;
    }
}
