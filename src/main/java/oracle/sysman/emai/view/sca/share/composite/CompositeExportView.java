/*
 * Backing bean for exporting a composite as a jar. It holds the export option flags and
 * archive-name choices and starts the export through a CompositeExportModel resolved from view
 * scope. It then drives a progress popup by polling the model status, which is one of "progress",
 * "success" or "failure". The expected order is: popupFetchListener resets the status, export
 * runs, and exportProgressPoll keeps polling every 2000 ms until the status is "success" or
 * "failure". On success it refreshes the dialog switcher and relabels the cancel button. saveFile
 * then streams the exported file to the response.
 */
package oracle.sysman.emai.view.sca.share.composite;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.adf.view.rich.event.PopupCanceledEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.sca.share.composite.CompositeExportModel;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;

import org.apache.myfaces.trinidad.component.UIXSwitcher;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.PollEvent;

public class CompositeExportView {
    public final static String BEAN_NAME = "viewScope.emai_sca_composite_export_view";

    private String         _myFileExtension;
    /**
     * Option flags set from the page; getSelectedExportOption reads all except _optionAll,
     * _optionDefaultArchiveName and _optionMyFileExtension.
     */
    private boolean        _optionAll                 = true;
    private boolean        _optionPropertyOnly        = false;
    private boolean        _optionRuntimeOnly         = false;
    private boolean        _optionNoChanges           = false;
    private boolean        _optionDefaultArchiveName  = true;
    private boolean        _optionMyFileExtension     = false;

    private RichPopup _progressPopup;
    private RichCommandButton _exportBtn;
    private RichCommandButton _cancelBtn;
    private UIXSwitcher _switcher;
    private CompositeExportModel _model;
    /**
     * Poll period in milliseconds; it starts at 2000.
     */
    private int _pollInterval = 2000;
    /**
     * Id of the popup content shown first; popupFetchListener resets it to "progress".
     */
    private String _defaultPopupContent = "progress";

    public CompositeExportView () {
        super();
        try {
            _model = (CompositeExportModel)AdfUtil.resolveVariable("viewScope.emai_sca_composite_export_model");
        }catch(Exception e){  
            ; // do not throw exception here; the model is resolved again on demand
        }
    }

    /**
     * Returns the cached model, trying the view-scope lookup again if it is still null; a failed
     * lookup leaves it null.
     */
    private CompositeExportModel getModel(){
        try {
            if ( _model == null){
                _model = (CompositeExportModel)AdfUtil.resolveVariable("viewScope.emai_sca_composite_export_model");
            }
        }catch(Exception e) { ; } // always ignore 
        return _model;
    }

    public void export(ActionEvent event) {
        try {
            CompositeExportModel model = getModel(); 
            // The status is set before export runs, so a poll sees "progress" until the model
            // changes it. Any exception sets "failure", which makes getPollInterval return -1.
            model.setStatus("progress");
            model.export( getSelectedExportOption() ,getExportArchiveFileName());
        } catch (Exception x) {
            x.printStackTrace();
            getModel().setStatus("failure");
        }
    }
    
    public String getStatus() {
        return getModel().getStatus();
    }

    public void cancelExport(ActionEvent event) {
        ;
    }

    public int getPollInterval() {
        // Worked through: "progress" gives 2000 and "failure" gives -1. "success" or any other
        // status keeps the last value, so polling goes on until exportProgressPoll sets -1.
        if("progress".equals(getStatus())) {
            _pollInterval = 2000;  // ms
        } else if("failure".equals(getStatus())) {
            _pollInterval = -1; // stops polling
        } 

        return _pollInterval;
    }

    public void exportProgressPoll(PollEvent event) {
        // Only a "success" status changes anything. The switcher and cancel button are added as
        // partial targets so they re-render. The null checks cover bindings that were never set.
        if ("success".equals(getStatus())) {
            UIXSwitcher _dlgSwitcher = getDialogSwitcher();
            if(_dlgSwitcher != null) {
                RequestContext.getCurrentInstance().addPartialTarget(_dlgSwitcher);
            }

            RichCommandButton _btn = getCancelBtn();
            if(_btn != null) {
                _btn.setText(ResourceUtils.getAppMessage("EXPORT_DONE_TEXT", NLSUtil.getClientLocale()));
                RequestContext.getCurrentInstance().addPartialTarget(_btn);
            }
            _pollInterval = -1; // stops polling
        }
    }

    public void popupCancelListener(PopupCanceledEvent event) {
        // This stops only the polling; nothing here stops the export itself.
        _pollInterval = -1;// stops polling
    }

    public void popupFetchListener(PopupFetchEvent event) {
        // Resets the status and the popup content so that reopening the popup shows progress
        // rather than the previous outcome.
        getModel().setStatus("progress");
        _defaultPopupContent = "progress";
    }

    public String getDefaultPopupContent() {
        return _defaultPopupContent;
    }
    
    /**
     * Construct the archive name for exporting this composite.
     */
    public String getExportArchiveFileName(){
        // Example: composite OrderApp, revision 1.0 and extension test give the default
        // sca_OrderApp_rev1.0.jar. lastIndexOf finds the dot of .jar, so the result is
        // sca_OrderApp_rev1.0-test.jar. The extension is used only when its flag is set and the
        // text is non-null.
        String fileName = getDefaultArchiveName();
        if(_optionMyFileExtension && getMyFileExtension()!=null){
            fileName = fileName.substring(0, fileName.lastIndexOf("."));
            fileName = fileName + "-"+getMyFileExtension()+".jar";
        }
        return fileName;
    }
    
    public String getExportedArchiveFileName(){
        // Returns an empty string while the model has no exported file.
        String fileName = "";
        File file = getModel().getExportedFile();
        if ( file!= null )fileName =file.getName();
        return fileName;
    }
    
    public void saveFile( FacesContext context, OutputStream out )throws IOException {
        File _exportedFile = getModel().getExportedFile();
        // Copies the file byte by byte until read returns -1. Try-with-resources closes the input,
        // while the output is only flushed, leaving its closing to the caller.
        try (FileInputStream input = new FileInputStream(_exportedFile)) {
            int ch;
            while ((ch = input.read()) != -1){
                out.write(ch); 
            }   
        }
        out.flush();

    }
 
    
    /**
     * This method returns the option selected by the user. The default is 'all'
     */
    public String getSelectedExportOption(){
        // Later checks override earlier ones, so the precedence is none, then runtime, then
        // property, then all. For example, with property and runtime both set, the result is
        // "runtime". _optionAll is never read here; "all" is only the fallback.
        String selectedOption = "all";
        if(_optionPropertyOnly)selectedOption="property";
        if(_optionRuntimeOnly)selectedOption="runtime";
        if(_optionNoChanges)selectedOption="none";
        return selectedOption;
    }

    public String getSelectedCompositeName(){
        return getModel().getSelectedCompositeName();
    }
    
    public String getSelectedCompositeRevision(){
        return getModel().getSelectedCompositeRevision();
    }
    
    public String getCurrentDeploymentTarget(){
        return getModel().getCurrentDeploymentTarget();
    }
    
    /**
     * Construct the default archive name
     */
    public String getDefaultArchiveName(){
        // The pattern is sca_<name>_rev<revision>.jar, and getExportArchiveFileName depends on it
        // ending in .jar.
        return "sca_"+getSelectedCompositeName()+"_rev"+getSelectedCompositeRevision()+".jar";
    }

    public String getDefaultArchiveNameWithoutExtension(){
        return "sca_"+getSelectedCompositeName()+"_rev"+getSelectedCompositeRevision();
    }

    public void setMyFileExtension(String myFileExt) {
        _myFileExtension = myFileExt;
    }

    public String getMyFileExtension() {
        return _myFileExtension;
    }

    public void setOptionAll(boolean flag) {
        _optionAll = flag;
    }

    public boolean getOptionAll() {
        return _optionAll;
    }

    public void setOptionPropertyOnly(boolean flag) {
        _optionPropertyOnly = flag;
    }

    public boolean getOptionPropertyOnly() {
        return _optionPropertyOnly;
    }

    public void setOptionRuntimeOnly(boolean flag) {
        _optionRuntimeOnly = flag;
    }

    public boolean getOptionRuntimeOnly() {
        return _optionRuntimeOnly;
    }
    
    public void setOptionNoChanges(boolean flag) {
        _optionNoChanges = flag;
    }

    public boolean getOptionNoChanges() {
        return _optionNoChanges;
    }

    public void setOptionDefaultArchiveName(boolean flag) {
        _optionDefaultArchiveName = flag;
    }

    public boolean getOptionDefaultArchiveName() {
        return _optionDefaultArchiveName;
    }

    public void setOptionMyFileExtension(boolean flag) {
        _optionMyFileExtension = flag;
    }

    public boolean getOptionMyFileExtension() {
        return _optionMyFileExtension;
    }

    public void setExportProgressPopup (RichPopup popup) {
        _progressPopup = popup;
    }

    public RichPopup getExportProgressPopup () {
        return _progressPopup;
    }

    public void setExportBtn (RichCommandButton button) {
        _exportBtn = button;
    }

    public RichCommandButton getExportBtn () {
        return _exportBtn;
    }

    /**
     * exportProgressPoll reads the cancel button to relabel it once the export succeeds.
     */
    public void setCancelBtn (RichCommandButton button) {
        _cancelBtn = button;
    }

    public RichCommandButton getCancelBtn () {
        return _cancelBtn;
    }

    /**
     * exportProgressPoll re-renders the switcher once the export succeeds.
     */
    public void setDialogSwitcher (UIXSwitcher switcher) {
        _switcher = switcher;
    }

    public UIXSwitcher getDialogSwitcher () {
        return _switcher;
    }
}
