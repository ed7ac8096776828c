/*
 * Backing bean for exporting the whole application to an .ear archive, holding the export option
 * flags, the archive file name and a server directory entered on the page. exportWorkplaceApp has
 * the view-scoped page model write the archive to a temporary path, stores that path in
 * createdExportDumpFile and then shows the download popup. From there, dumpOAROnClient streams
 * that same file to the browser and saveToServer copies it into exportArchiveLocation.
 * completeExportProgress clears the stored path and resets every option, so a later export starts
 * over with a freshly generated file name.
 */
package oracle.sysman.emai.view.workplace;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;

import oracle.adf.view.rich.render.ClientEvent;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.model.errPopup.ErrorPopupData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.errPopup.ErrorPopupUtil;
import oracle.sysman.emai.model.workplace.WorkplaceJMXUtil;
import oracle.sysman.emai.pagemodel.workplace.WebCenterAppExportPageModel;
import oracle.sysman.emai.rsc.workplace.WorkplaceAppMsg;
import oracle.sysman.emai.rsc.workplace.WorkplaceMsg;

import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * The two popup client IDs are static, so once one instance resolves them, every later instance
 * reuses them without looking up the component again.
 */
public class WorkplaceAppExportViewBean extends EMASObject {
    private static final Logger s_log = Logger.getLogger(WorkplaceAppExportViewBean.class, WorkplaceMsg.class.getName());
    private static final String CLASS_NAME = "WorkplaceAppExportViewBean";

    /**
     * Full temporary path of the last archive produced. It starts empty, is set by
     * exportWorkplaceApp, is read by both download methods and saveToServer, and becomes null
     * after completeExportProgress.
     */
    private String createdExportDumpFile = "";
    /**
     * Server directory that saveToServer copies into. Both the setter and validateExportInput trim
     * it, and initializeData sets it to null.
     */
    private String exportArchiveLocation = "";

    private static final String TRANSPORT_SET_FILE_NAME_PREFIX = "_ts_";
    private static final String TRANSPORT_FILE_EXTN = ".ear";
    private static final String WHOLEAPP_TRANSPORT_SET_PREFIX = "_wholeapp";
    public static final String BEAN_NAME = "viewScope.emai_view_workplace_WorkplaceAppExportViewBean";
    private static final String WEBCENTER_BUNDLE = "oracle.sysman.emai.rsc.workplace.WorkplaceMsg";
    private static final String WEBCENTERAPP_BUNDLE = WorkplaceAppMsg.class.getName();

    /**
     * The five flags default to on, except personalization. exportWorkplaceApp passes them to
     * doExport in the order base documents, data, customization, personalization, security, which
     * differs from the order they are declared here.
     */
    private boolean mExportData = true;

    private boolean mExportSecurity = true;

    private boolean mExportCustomization = true;

    private boolean mExportPersonalization = false;

    private boolean mExportBaseDocuments = true;

    /**
     * Null means no name has been chosen yet, and getFileName will generate one. Only the last
     * path segment is ever used when the archive path is built.
     */
    private String mFileName = null;

    private static final String _DOWNLOAD_POPUP = "expCompletePopup";

    private static final String _PROGRESS_POPUP = "expPrgPopup";

    private static String _DOWNLOAD_POPUP_ID = null;

    private static String _PROGRESS_POPUP_ID = null;

    /**
     * Joins _TMP_EXPORT_LOC, the platform separator and the bare file name. For example, mFileName
     * "dir/app.ear" gives "/tmp/tmp/exp/app.ear" where the separator is "/".
     */
    private String generateExportFilename() {
                
        StringBuilder tsFullyQualifiedJarName = new StringBuilder(_TMP_EXPORT_LOC);
        
        tsFullyQualifiedJarName.append(File.separator).append(exportFileName());
        
        return tsFullyQualifiedJarName.toString();
     }

    /**
     * File.getName drops any directory part, so "a/b/c.ear" becomes "c.ear" and a caller-supplied
     * name cannot point outside the target directory. A null name stays null.
     */
    private String exportFileName() {
        return mFileName == null ? null : new File(mFileName).getName();
    }


    public WorkplaceAppExportViewBean() {
        super();
    }

    /**
     * Returns false after queuing a translated error in two cases: the location is null or blank
     * (EXPORT_TS_EMPTY), or it does not exist on the server (EXPORT_ERROR_FILE_NOT_FOUND). As a
     * side effect, it stores the trimmed location back into the field.
     */
    private boolean validateExportInput() {
        boolean retVal = true;
        File dir = null;
        if (exportArchiveLocation == null || exportArchiveLocation.trim().length() == 0) {
            pushFacesErrorMessage(FacesMessage.SEVERITY_ERROR, null,
                    WorkplaceJMXUtil.getTranslatedMessage(WorkplaceAppMsg.class.getName(),
                                                          "EXPORT_TS_EMPTY",
                                                          null,
                                                          NLSUtil.getClientLocale()),
                    null);
            retVal = false;
        } else {

            exportArchiveLocation = exportArchiveLocation.trim();
            dir = new File(exportArchiveLocation);
            if (!dir.exists()) {
                pushFacesErrorMessage(FacesMessage.SEVERITY_ERROR, null,
                        WorkplaceJMXUtil.getTranslatedMessage(WorkplaceAppMsg.class.getName(),
                                                              "EXPORT_ERROR_FILE_NOT_FOUND",
                                                              null,
                                                              NLSUtil.getClientLocale()),
                        null);
                retVal = false;
            }
        }
        return retVal;
    }

    /**
     * Despite the name, the severity decides the message kind; saveToServer also uses it for info
     * messages. A null clientId makes it a global message rather than one tied to a component.
     */
    private void pushFacesErrorMessage(FacesMessage.Severity severity, String summary, String detail, String clientId) {
        FacesMessage errorMessage = new FacesMessage(severity, summary, detail);
        FacesContext facesContext = FacesContext.getCurrentInstance();
        facesContext.addMessage(clientId, errorMessage);
    }

    /**
     *  Dump the Communityapp archive OAR.* on the client.
     * @param fctx
     * @param out
     */
    public void dumpOAROnClient(FacesContext fctx, OutputStream out) {
        // Writes the archive into a stream the caller supplies and owns. Content type and headers
        // are left to the caller, and the stream is flushed here but not closed.
        try {
            File oar = new File(createdExportDumpFile);
            long fileLength = oar.length();

            /* The following is check to see that amount of data to be downloaded does not exceed
               the integer capacity to be writen to the data stream */
            if (fileLength > Integer.MAX_VALUE) {
                pushFacesErrorMessage(FacesMessage.SEVERITY_ERROR,
                            WorkplaceJMXUtil.getTranslatedMessage(WorkplaceAppMsg.class.getName(),
                                                                  "EXPORT_PROC_NOT_COMPLETE",
                                                                  null,
                                                                  NLSUtil.getClientLocale()),
                                            WorkplaceJMXUtil.getTranslatedMessage(WorkplaceAppMsg.class.getName(),
                                            "EXPORT_FAILED",
                                            null,
                                            NLSUtil.getClientLocale()),
                            null);
                return;
            }
            // Reads through a 4096-byte buffer and copies 2048 bytes at a time until read returns
            // -1. The finally block closes the file even when a write fails.
            BufferedInputStream in = new BufferedInputStream(new FileInputStream(oar), 4096);
            try {
                byte[] buf = new byte[2048];
                int i = 0;
                while ((i = in.read(buf)) != -1) {
                    out.write(buf, 0, i);
                }
            } finally {
                in.close();
            }
            out.flush();
            s_log.fine("WorkplaceAppExportViewBean.dumpOAROnClient complete.");
        } catch (Exception ioe) {
            pushFacesErrorMessage(FacesMessage.SEVERITY_ERROR,
                        WorkplaceJMXUtil.getTranslatedMessage(WorkplaceAppMsg.class.getName(),
                                                              "EXPORT_FAILED",
                                                              null,
                                                              NLSUtil.getClientLocale()),
                        ioe.getLocalizedMessage(),
                        null);
            s_log.severe("EM-02018", new Object[] { createdExportDumpFile, "WorkplaceAppExportViewBean.dumpOAROnClient" },
                         ioe);
        }
    }

    /**
     * Action variant that writes straight into the servlet response instead of a caller's stream.
     * It sets the download headers itself and ends the JSF lifecycle once the bytes are sent.
     */
    public void dumpOAROnClient(ActionEvent ae) {
        try {
            File oar = new File(createdExportDumpFile);
            long fileLength = oar.length();

            /* The following is check to see that amount of data to be downloaded does not exceed
               the integer capacity to be writen to the data stream */
            if (fileLength > Integer.MAX_VALUE) {
                pushFacesErrorMessage(FacesMessage.SEVERITY_ERROR,
                            WorkplaceJMXUtil.getTranslatedMessage(WorkplaceAppMsg.class.getName(),
                                                                  "EXPORT_PROC_NOT_COMPLETE",
                                                                  null,
                                                                  NLSUtil.getClientLocale()),
                                            WorkplaceJMXUtil.getTranslatedMessage(WorkplaceAppMsg.class.getName(),
                                            "EXPORT_FAILED",
                                            null,
                                            NLSUtil.getClientLocale()),
                            null);
                return;
            }
            BufferedInputStream in = new BufferedInputStream(new FileInputStream(oar), 4096);
            ServletOutputStream out = null;
            try {
                // Following lines download the archive to the client.
                FacesContext fCtx = FacesContext.getCurrentInstance();
                // The response has to be obtained before any bytes are written, because the
                // headers set below must precede the body.
                HttpServletResponse servletResponse = (HttpServletResponse)fCtx.getExternalContext().getResponse();
                out = servletResponse.getOutputStream();
                // This content type together with an attachment disposition makes the browser save
                // the file. The suggested name is only the base name of the temporary file.
                servletResponse.setContentType("application/force-download");
                servletResponse.addHeader("Content-Disposition", "attachment; filename=\"" + oar.getName() + "\"");
                // The length check above keeps this cast within int range; for example, a
                // 3,000,000,000-byte file would already have returned with an error.
                servletResponse.setContentLength((int)fileLength);

                byte[] buf = new byte[2048];
                int i = 0;
                while ((i = in.read(buf)) != -1) {
                    out.write(buf, 0, i);
                }
                out.flush();
                // Marks the response as finished so JSF skips rendering, which keeps page markup
                // from being appended to the archive bytes.
                fCtx.responseComplete();
            } finally {
                // The nested finally ensures the response stream is still closed if closing the
                // input throws.
                try {
                    in.close();
                } finally {
                    if (out != null) {
                        out.close();
                    }
                }
            }
        } catch (Exception ioe) {
            pushFacesErrorMessage(FacesMessage.SEVERITY_ERROR,
                        WorkplaceJMXUtil.getTranslatedMessage(WorkplaceAppMsg.class.getName(),
                                                              "EXPORT_FAILED",
                                                              null,
                                                              NLSUtil.getClientLocale()),
                        ioe.getLocalizedMessage(),
                        null);
            s_log.severe("EM-02018", ioe);
        }
    }

    /**
     * Writes the content of the dump file to the user specified directory
     */
    public void saveToServer(ActionEvent ae) {
        // Nothing happens beyond validation messages unless the directory check passes. The target
        // path is the directory plus the bare file name, for example "/data/out" and "app.ear"
        // give "/data/out/app.ear".
        if (validateExportInput()) {
            try {
                String tsFullyQualifiedJarName = exportArchiveLocation.trim() + File.separator + exportFileName();
                File archiveLocation = new File(tsFullyQualifiedJarName);
                boolean exists = archiveLocation.exists();
                // An existing target is never overwritten; the user only gets an info message
                // naming it.
                if (!exists) {
                    // If the target is the temporary file itself, the copy is skipped, because
                    // reading and truncating the same file would destroy it. Success is still
                    // reported.
                    if (!createdExportDumpFile.equals(tsFullyQualifiedJarName)) {
                        FileOutputStream out = new FileOutputStream(tsFullyQualifiedJarName);
                        // Stays false unless the whole copy finishes, so the finally block deletes
                        // a partly written target instead of leaving a truncated archive.
                        boolean copied = false;
                        try {
                            BufferedInputStream in = new BufferedInputStream(new FileInputStream(createdExportDumpFile), 4096);
                            try {
                                byte[] buf = new byte[2048];
                                int i = 0;
                                while ((i = in.read(buf)) != -1) {
                                    out.write(buf, 0, i);
                                }
                            } finally {
                                in.close();
                            }
                            copied = true;
                        } finally {
                            out.close();
                            if (!copied) {
                                archiveLocation.delete();
                            }
                        }
                    }
                    String transSet =
                        WorkplaceJMXUtil.getTranslatedMessage(WEBCENTERAPP_BUNDLE, "WP_COMMUNITY_APP_EXPORTED_TS",
                                                              new Object[] { tsFullyQualifiedJarName }, null);
                    pushFacesErrorMessage(FacesMessage.SEVERITY_INFO, null, transSet, null);
                } else {
                    String fileExists =
                        WorkplaceJMXUtil.getTranslatedMessage(WEBCENTERAPP_BUNDLE,
                                                              "WP_COMMUNITY_APP_EXPORTED_FILE_EXISTS",
                                                              new Object[] { tsFullyQualifiedJarName }, null);
                    pushFacesErrorMessage(FacesMessage.SEVERITY_INFO, null, fileExists, null);

                }
            } catch (FileNotFoundException fnfe) {
                fnfe.getLocalizedMessage();
                WorkplaceJMXUtil.pushFacesMessage(FacesMessage.SEVERITY_ERROR, null,
                                                  WorkplaceJMXUtil.getTranslatedMessage(WorkplaceAppMsg.class.getName(),
                                                                                        "EXPORT_CHECK_LOCATION",
                                                                                        null,
                                                                                        NLSUtil.getClientLocale()));

            } catch (IOException ioe) {
                String msg = ioe.getLocalizedMessage();
                WorkplaceJMXUtil.launchErrorPopup(WEBCENTERAPP_BUNDLE, "EXPORT", null, null, msg, null, ioe,
                                                  getTargetName(), getTargetType());
            }
        }
    }

    /*
     * Resets the export settings to their defaults and refreshes the file name panel.
     */
    public void completeExportProgress(ClientEvent ae) {
        // Clearing the path and calling initializeData leaves mFileName null, so the next
        // getFileName call generates a new timestamped name. The partial target makes
        // "expfilnmpanel" re-render to show it.
        createdExportDumpFile = null;
        initializeData();
        // findComponent resolves the ID relative to the component that raised the client event. If
        // the panel is not found, the data is still reset but nothing is refreshed.
        UIComponent msgComp = ae.getComponent().findComponent("expfilnmpanel");
        if (msgComp != null) {
            RequestContext.getCurrentInstance().addPartialTarget(msgComp);
        }
    }

    /**
     * Restores the same defaults as the field initializers, except that exportArchiveLocation
     * becomes null instead of empty.
     */
    @Override
    public void initializeData() {
        mFileName = null;
        mExportData = true;
        mExportSecurity = true;
        mExportCustomization = true;
        mExportPersonalization = false;
        mExportBaseDocuments = true;
        exportArchiveLocation = null;
    }



    /*
     * Returns the created Export Dump File
     */
    public String getCreatedExportDumpFile() {
        return createdExportDumpFile;
    }

    /**
     * Trims so that validation and path building see the same value; null is kept as null.
     */
    public void setExportArchiveLocation(String archiveLocation) {
        if (archiveLocation != null) {
            this.exportArchiveLocation = archiveLocation.trim();
        } else {
            this.exportArchiveLocation = null;
        }
    }

    public String getExportArchiveLocation() {
        return exportArchiveLocation;
    }

    public void exportWorkplaceApp(ActionEvent event) {
        // The path must be computed before doExport runs, because the download and save methods
        // later read this field. It is set even when the export fails.
        createdExportDumpFile = generateExportFilename();
        // The page model is looked up by its view-scope name on every call rather than held in a
        // field.
        WebCenterAppExportPageModel pm =
            (WebCenterAppExportPageModel)EMObjectUtil.getEMObject("viewScope.emai_pagemodel_workplace_WebCenterAppExportPageModel");
        try {
            pm.doExport(createdExportDumpFile, mExportBaseDocuments, mExportData, mExportCustomization,
                        mExportPersonalization, mExportSecurity);
            // The download popup opens only when doExport returns without throwing.
            openDownloadPopup(event);
        } catch (EMApplicationException aex) {  
            // Both failure branches first hide the progress popup so the error popup is not left
            // behind it.
            closeProgressPopup(event);
            // The summary falls back to the translated EM-02025 text and the detail falls back to
            // the summary, so the log and the popup always get both values.
            String msgSummary = WorkplaceJMXUtil.getTranslatedMessage(WorkplaceMsg.class.getName(),"EM-02025",null,null);
            if (aex.getExceptionMessage().getConciseMessage() != null)
                msgSummary = aex.getExceptionMessage().getConciseMessage().getLocalizedMessage();
            String msgDetail  = msgSummary;
            if (aex.getExceptionMessage().getDetailMessage() != null)
                msgDetail = aex.getExceptionMessage().getDetailMessage().getLocalizedMessage();
           
            s_log.severe("EM-02025",
                         new Object[] { msgSummary, msgDetail },
                         aex);
            Locale loc = NLSUtil.getClientLocale();
            ErrorPopupData error = new ErrorPopupData(WEBCENTER_BUNDLE,
                                                      "APP_EXPORT_FAILED_TITLE",
                                                      null, null,
                                                      aex, loc);
            error.setEmErrorDetailMsg(msgDetail);
            ErrorPopupUtil.showErrorPopup(error);
        } catch (EMSystemException sex) {
            // Same handling as the application-exception branch, except that the concise and
            // detail messages here are also checked for a null localized text before use.
            closeProgressPopup(event);
            String msgSummary = WorkplaceJMXUtil.getTranslatedMessage(WorkplaceMsg.class.getName(),"EM-02025",null,null);
            if (sex.getConciseMessage() != null && sex.getConciseMessage().getLocalizedMessage() != null)
                msgSummary = sex.getConciseMessage().getLocalizedMessage();
            String msgDetail  = msgSummary;
            if (sex.getDetailMessage() != null && sex.getDetailMessage().getLocalizedMessage() != null)
                msgDetail = sex.getDetailMessage().getLocalizedMessage();
           
            s_log.severe("EM-02025",
                         new Object[] { msgSummary, msgDetail },
                         sex);
            Locale loc = NLSUtil.getClientLocale();
            ErrorPopupData error = new ErrorPopupData(WEBCENTER_BUNDLE,
                                                      "APP_EXPORT_FAILED_TITLE",
                                                      null, null,
                                                      sex, loc);
            error.setEmErrorDetailMsg(msgDetail);
            ErrorPopupUtil.showErrorPopup(error);
        }


    }

    public void setExportData(boolean mExportData) {
        this.mExportData = mExportData;
    }

    public boolean isExportData() {
        return mExportData;
    }

    public void setExportSecurity(boolean mExportSecurity) {
        this.mExportSecurity = mExportSecurity;
    }

    public boolean isExportSecurity() {
        return mExportSecurity;
    }

    public void setExportCustomization(boolean mExportCustomization) {
        this.mExportCustomization = mExportCustomization;
    }

    public boolean isExportCustomization() {
        return mExportCustomization;
    }

    public void setExportPersonalization(boolean mExportPersonalization) {
        this.mExportPersonalization = mExportPersonalization;
    }

    public boolean isExportPersonalization() {
        return mExportPersonalization;
    }

    public void setExportBaseDocuments(boolean mExportBaseDocuments) {
        this.mExportBaseDocuments = mExportBaseDocuments;
    }

    public boolean isExportBaseDocuments() {
        return mExportBaseDocuments;
    }

    /**
     * Trims the name; null clears it, so getFileName will generate a default again.
     */
    public void setFileName(String fileName) {
        if (fileName != null) {
            mFileName = fileName.trim();
        } else {
            mFileName = null;
        }
    }

    /**
     * Lazily builds and keeps a default name of app name, "_wholeapp", "_ts_", current millis and
     * ".ear". For example, millis 123 gives "webcenter_wholeapp_ts_123.ear". The name stays fixed
     * until set or reset.
     */
    public String getFileName() {
        if (mFileName == null) {
            StringBuilder tsFullyQualifiedJarName = new StringBuilder(WorkplaceAppExportViewBean.getAppName());
            tsFullyQualifiedJarName.append(WHOLEAPP_TRANSPORT_SET_PREFIX);
            tsFullyQualifiedJarName.append(TRANSPORT_SET_FILE_NAME_PREFIX).append(System.currentTimeMillis()).append(TRANSPORT_FILE_EXTN);
            mFileName = tsFullyQualifiedJarName.toString();
        }

        return mFileName;
    }


    private static String getAppName() {           
        return "webcenter";       
    }
    /**
     * Temporary export directory, written with forward slashes; generateExportFilename appends the
     * platform separator after it.
     */
    private static String _TMP_EXPORT_LOC = "/tmp" + "/" + "tmp" + "/" + "exp";

    /**
     * Resolves the popup relative to the event's component only while the cached ID is null, then
     * passes that ID with a show() script suffix to ServiceViewHelper. If the popup is not found,
     * the ID stays null and the lookup repeats on the next call.
     */
    private void openDownloadPopup(ActionEvent event) {
        if (_DOWNLOAD_POPUP_ID == null) {
            UIComponent popup = event.getComponent().findComponent(_DOWNLOAD_POPUP);
            if (popup != null) {
                _DOWNLOAD_POPUP_ID = popup.getClientId(FacesContext.getCurrentInstance());
            }
        }
        ServiceViewHelper.showOrHidePopup(_DOWNLOAD_POPUP_ID, "').show();");
    }

    /**
     * Same lookup and caching as openDownloadPopup, but for the progress popup and with a hide()
     * suffix.
     */
    private void closeProgressPopup(ActionEvent event) {
        if (_PROGRESS_POPUP_ID == null) {
            UIComponent popup = event.getComponent().findComponent(_PROGRESS_POPUP);
            if (popup != null) {
                _PROGRESS_POPUP_ID = popup.getClientId(FacesContext.getCurrentInstance());
            }
        }
        ServiceViewHelper.showOrHidePopup(_PROGRESS_POPUP_ID, "').hide();");
    }

}
