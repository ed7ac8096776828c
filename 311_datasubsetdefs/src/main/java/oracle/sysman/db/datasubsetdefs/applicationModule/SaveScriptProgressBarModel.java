/*
 * Drives a polled progress bar while a background thread builds a downloadable save bundle for the
 * current subset definition. The first call to getProgressBarModel reads DsmId and SrcGuid from
 * the current DSDDefinition row, creates the SaveBundleModel with encryption and seed flags taken
 * from the page-flow job bean, and starts it on a new thread. Each poll copies the files-done
 * count into the range model until it reaches the total file count or the bundle reports an
 * exception, and either outcome sets the poll interval to -1. downloadSubsetBundle writes the
 * finished bundle to the response stream, and closeFinally then deletes its blob.
 */
package oracle.sysman.db.datasubsetdefs.applicationModule;

import java.io.OutputStream;

import javax.el.ExpressionFactory;
import javax.el.ValueExpression;
import javax.faces.context.FacesContext;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.jbo.ApplicationModule;
import oracle.jbo.Row;
import oracle.jbo.domain.Raw;
import oracle.sysman.db.datasubsetdefs.saveBundle.SaveBundleModel;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.PollEvent;
import org.apache.myfaces.trinidad.model.DefaultBoundedRangeModel;

public class SaveScriptProgressBarModel {
    
    DefaultBoundedRangeModel m_progressBarModel;
    
    /**
     * Interval handed to the poll component; poll sets it to -1 once the bundle is complete or has
     * failed.
     */
    private long m_pollInterval = 3000;
    
    private SaveBundleModel m_bundle;
    
    private GenerateSubsetJobBean m_subsetJobBean = null;
    
    private String m_progressBarMessage = "";
    
    private boolean m_bundleCreated = false;
    
    private static Logger s_log = Logger.getLogger(SaveScriptProgressBarModel.class);
    
    public SaveScriptProgressBarModel()
    {
        // The initial message stays in place until poll sees every file done.
        m_progressBarMessage = SubsetModelUtil.getDisplayMessage("GENERATING_FILES", null);
        //get the job bean
        FacesContext ctx = FacesContext.getCurrentInstance();
        ExpressionFactory ef = ctx.getApplication().getExpressionFactory();
        
        // Looks up the job bean in page-flow scope; it may resolve to null, which
        // getProgressBarModel treats as both flags being false.
        ValueExpression ve =
            ef.createValueExpression(ctx.getELContext(), "#{pageFlowScope.db_datasubsetdefs_dsdjobbean_model}",
                                     GenerateSubsetJobBean.class);
        m_subsetJobBean = (GenerateSubsetJobBean) ve.getValue(ctx.getELContext()); 
    }
    
    /**
     * Updates the progress bar from the bundle's generation progress.
     *
     * @param pollEvent the poll event
     */
    public void poll(PollEvent pollEvent) {
        // poll reads m_bundle and m_progressBarModel directly, so getProgressBarModel must have
        // run before the first poll.
        if (!m_bundle.isExceptionOccured()) {
            long i = m_bundle.getNumFilesDone();
            m_progressBarModel.setValue(i);
            // Completion is exact equality of counts: with 5 total files, a done count of 5
            // switches the message and marks the bundle created.
            if (i == m_bundle.getTotalNumFiles()) {
                m_pollInterval = -1;
                m_progressBarMessage =  SubsetModelUtil.getDisplayMessage("FILE_GENERATION_COMPLETE", null);
                m_bundleCreated = true;
            }
        } else 
        {
            // Error status code passed to showMessage along with the bundle's own error text;
            // m_bundleCreated stays false.
            int status = 31;
            SubsetModelUtil.showMessage(status, m_bundle.getError(), AdfUtil.MESSAGE_TYPE.ERROR); 
            m_pollInterval = -1;
        }
    }

    /**
     * Gets the progress bar model.
     *
     * @return the default bounded range model
     */
    public DefaultBoundedRangeModel getProgressBarModel() {
        // Lazy creation means one bundle and one generation thread per model instance, however
        // often the getter is called.
        if(m_bundle == null)
        {
            BindingContext bc = BindingContext.getCurrent();
            DCBindingContainer binding = (DCBindingContainer)bc.getCurrentBindingsEntry();
            ApplicationModule am = binding.findDataControl("DataSubsetDefsAMDataControl").getApplicationModule();
            Row currDefn = am.findViewObject("DSDDefinition").getCurrentRow();
            oracle.jbo.domain.Number dsmId = (oracle.jbo.domain.Number)currDefn.getAttribute("DsmId");
            Raw tgtId = (Raw)currDefn.getAttribute("SrcGuid");
           boolean doEncryption = (m_subsetJobBean == null) ? false: m_subsetJobBean.isEnableEncryption();
            boolean acceptSeed = (m_subsetJobBean == null) ? false: m_subsetJobBean.isRenderSeedFieldForSaveScript();
            m_bundle = new SaveBundleModel(dsmId.intValue(), tgtId.toString(), acceptSeed, doEncryption);
            //start the thread
            new Thread(m_bundle).start();
            
        }
        if (m_progressBarModel == null) {

            // Built only after the bundle exists, so its maximum is the bundle's total file count
            // and its value starts at 0.
            m_progressBarModel = new DefaultBoundedRangeModel(0, m_bundle.getTotalNumFiles());
        }
        return m_progressBarModel;
    }
    /**
     * Writes the generated bundle to the output stream.
     */
    public void downloadSubsetBundle(FacesContext context, OutputStream out) {
        try {
            m_bundle.downloadBundle(out);
            out.flush();
        } catch (Exception e) {
            s_log.severe("ERROR: exception occurred",e);
            // On failure the exception message is shown as an error, and the finally block still
            // closes the stream.
            int status = 32; 
            String error = "";
            if(e != null)
              error = e.getMessage();
            SubsetModelUtil.showMessage(status, error, AdfUtil.MESSAGE_TYPE.ERROR);
        }
        finally {
            try {
                out.close();
            } catch (Exception e) {
                s_log.severe("ERROR: exception occurred",e); 
            }
        }
    }
    
    /**
     * cleans up after download of the downloadSubsetBundle
     */
    public void closeFinally() {
        /* now that the download is complete delete the blob */
        try {
            // Nothing to delete if getProgressBarModel never created a bundle.
            if (m_bundle!=null) {
                m_bundle.deleteBlob();
            }
        }
        catch (Exception e) { 
            s_log.severe("ERROR: exception occurred",e); 
        } 
    }
    
    public long getPollInterval()
    {
        return m_pollInterval;
    }
    
    public SaveBundleModel getBundle()
    {
        return m_bundle;
    }
    
    public String getProgressBarMessage()
    {
        return m_progressBarMessage;
    }
    
    public boolean isBundleCreated()
    {
        return m_bundleCreated;
    }
}
