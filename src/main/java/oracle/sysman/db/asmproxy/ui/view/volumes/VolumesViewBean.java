/*
 * Handles the volumes page's table selection and its enable and disable dialogs, reaching the list
 * and page models through view-scoped EL expressions on each call. Selecting a row updates the
 * page model and, unless the volume reports its details as fetched, loads them through
 * VolumesService with the list model's target name and type. Enable and disable act on the page
 * model's selected volume, set its state string only after the service call returns, confirm in a
 * dialog and re-render the table. SQL failures become a page-level JSF error message and a severe
 * log entry.
 */
package oracle.sysman.db.asmproxy.ui.view.volumes;

import java.sql.SQLException;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.db.asmproxy.model.volumes.VolumesListModel;
import oracle.sysman.db.asmproxy.model.volumes.VolumesModel;
import oracle.sysman.db.asmproxy.model.volumes.VolumesService;
import oracle.sysman.db.asmproxy.ui.pagemodel.volumes.VolumesPageModel;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;

  public class VolumesViewBean
  {                                      
    /**
     * Evaluated through AdfUtil.evaluateExpression on every getter call, so each call returns
     * whatever instance view scope holds at that moment.
     */
    private static String VOLUMES_LIST_MODEL="#{viewScope.db_asmproxy_volumeslistmodel}";
    private static String VOLUMES_PAGE_MODEL="#{viewScope.db_asmproxy_volumespagemodel}";
    private static final Logger m_log = Logger.getLogger(VolumesViewBean.class);

    public VolumesListModel getModel()
    {
        VolumesListModel volumesListModel = (VolumesListModel)AdfUtil.evaluateExpression(VOLUMES_LIST_MODEL, VolumesListModel.class);
        return volumesListModel;
    }
    
    public VolumesPageModel getPageModel()
    {
        VolumesPageModel volumesPageModel = (VolumesPageModel)AdfUtil.evaluateExpression(VOLUMES_PAGE_MODEL, VolumesPageModel.class);
        return volumesPageModel;
    }
    
    public void processSelection(SelectionEvent event) 
    {
        VolumesListModel model=getModel();
        VolumesPageModel pageModel= getPageModel();
        // The page model must update the selection first, since the detail fetch below works on
        // the volume it then reports.
        pageModel.processSelection(event);
        VolumesModel selectedVolume=pageModel.getSelectedVolume();
        if (selectedVolume != null)
        {
            // On SQLException the message is shown as a page error and logged, and the selection
            // is kept.
            if (!selectedVolume.isDetailsFetched())
            {
                try
                {
                    VolumesService.getVolumeDetails(model.getTargetName(),model.getTargetType(),selectedVolume);
                }
                catch (SQLException e)
                {
                    addErrorMessage(e.getMessage());
                    m_log.severe("Exception in getVolumeDetails:",e);
                }
            }
        }
    }
    
    public void enableVolumeListener(DialogEvent dialogEvent)
    {
        // Only the ok outcome acts; any other dialog outcome leaves the volume untouched.
        if(dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok))
        {
          enableVolume();
        }
    }
    
    public void disableVolumeListener(DialogEvent dialogEvent)
    {
        if(dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok))
        {
          disableVolume();
        }
    }
    
    public void enableVolume() 
    {
        getModel();
        VolumesPageModel pageModel=getPageModel();
        try
        {
            VolumesModel volume=pageModel.getSelectedVolume();
            if (volume != null)
            {
                // setState runs only if this call returns normally, so a SQLException leaves the
                // volume's state string unchanged.
                VolumesService.enableVolume(volume);
                volume.setState("ENABLED");
                String msg=pageModel.getUIBundle().getString("ENABLE_VOLUME_SUCCESS");
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "", msg, true);
                RequestContext adfContext = RequestContext.getCurrentInstance();  
                // Adding the table as a partial target re-renders it in the same request, so it
                // redraws with the updated volume.
                adfContext.addPartialTarget(pageModel.getVolumesTable());
            }
        }
        catch (SQLException sqle)
        {
            // The detail is the ENABLE_VOLUME_FAILURE text, a colon and a space, then the
            // exception message.
            addErrorMessage(pageModel.getUIBundle().getString("ENABLE_VOLUME_FAILURE") + ": " + sqle.getMessage());                               
            m_log.severe("ASMProxy Enable volume : Failed to enable the selected volume :", sqle);
        }        
    }
    
    /**
     * Mirrors enableVolume with the DISABLE_ bundle keys and the DISABLED state string.
     */
    public void disableVolume()
    {
        getModel();
        VolumesPageModel pageModel=getPageModel();
        try
        {
            VolumesModel volume=pageModel.getSelectedVolume();
            if (volume != null)
            {
                VolumesService.disableVolume(volume);
                volume.setState("DISABLED");
                String msg=pageModel.getUIBundle().getString("DISABLE_VOLUME_SUCCESS");
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "", msg, true);
                RequestContext adfContext = RequestContext.getCurrentInstance();  
                adfContext.addPartialTarget(pageModel.getVolumesTable());
            }

        }
        catch (SQLException sqle)
        {
            addErrorMessage(pageModel.getUIBundle().getString("DISABLE_VOLUME_FAILURE") + ": " + sqle.getMessage());                
            m_log.severe("ASMProxy Disable volume : Failed to disable selected volume :", sqle);            
        }            
    }
    
    private void addErrorMessage(String errMsgDesc)
    {
        FacesMessage fm = new FacesMessage();
        fm.setSeverity(FacesMessage.SEVERITY_ERROR);
        fm.setSummary(getPageModel().getUIBundle().getString("ERROR"));
        fm.setDetail(errMsgDesc);
            
        // A null client id attaches the message to the page as a whole rather than to one
        // component; its summary is the bundle's ERROR text.
        FacesContext.getCurrentInstance().addMessage(null, fm);
    }
  }
