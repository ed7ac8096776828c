/*
 * Backs the dialog where the user picks the SOA infrastructure targets on which to trace the
 * selected composite instance. initialize fills the target list from the list model and titles the
 * dialog with the selected instance's id. The target selector can append more targets, a table
 * selection marks one for removal, and CredentialRegionView edits credentials on list entries and
 * asks this view to redraw the table. On OK, a flow trace job is submitted for the selected
 * instance only when the list is non-empty and every target has credentials.
 */
package oracle.sysman.emai.view.soa.instance;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.soa.common.instance.Instance;
import oracle.sysman.emai.model.soa.instance.CompositeInstanceModel;
import oracle.sysman.emai.model.soa.instance.SOAInfraListModel;
import oracle.sysman.emai.model.soa.instance.SOAInfraTarget;
import oracle.sysman.emai.model.soa.util.ResourceUtils;
import oracle.sysman.emai.pagemodel.soa.instance.CompositeInstancePageModel;

import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;

public class SOAInfraSelectionView
{
    public static final String  BEAN_NAME = "viewScope.emai_view_soa_SOAInfraSelectionView";

    private static final Logger s_log     = Logger.getLogger(SOAInfraSelectionView.class);

    private CompositeInstancePageModel compositeInstancePageModel;

    /**
     * The working list shown in the dialog, reassigned from the list model on each initialize.
     */
    private List<SOAInfraTarget> soaInfraList;

    private SOAInfraListModel soaInfraListModel;
    /**
     * Name of the row last selected in the table, used by removeSelectedSoaInfra.
     */
    private String selectedSoaInfra;
    private String dialogTitle;
   
    
    private TargetSelectorUIBean  m_targetSelectorUIBean = new TargetSelectorUIBean();
    public SOAInfraSelectionView()
    {
        s_log.finest("### FlowTraceView");
    }
    // Loads the SOA infra targets and builds the dialog title
    public void initialize(PopupFetchEvent pfe)
    {
        s_log.finest("### initialize");
        soaInfraList = soaInfraListModel.getSOAInfraDetails();
        CompositeInstanceView instanceView = (CompositeInstanceView)EMObjectUtil.getEMObject("viewScope.emai_view_soa_CompositeInstanceView");
        // An instance must be selected in CompositeInstanceView; its id fills the placeholder in
        // the SELECT_SOAINFRAS message.
        Instance selectedInstance = instanceView.getSelectedInstance();
        Locale locale = NLSUtil.getClientLocale();
        ResourceBundle rb = ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME, locale);
        dialogTitle = MessageFormat.format(rb.getString("SELECT_SOAINFRAS"),selectedInstance.getId());
    }

    public void setCompositeInstancePageModel( CompositeInstancePageModel pageModel  ) {
        s_log.finest("### setCompositeInstancePageModel"+pageModel);
        this.compositeInstancePageModel = pageModel;
    }
    public CompositeInstancePageModel getCompositeInstancePageModel()
    {
       return compositeInstancePageModel;
    }   
    
    public void setModel( SOAInfraListModel model  ) {
        s_log.finest("### setModel"+model);
        this.soaInfraListModel = model;
    }
    public SOAInfraListModel getModel()
    {
       return soaInfraListModel;
    }

    public List<SOAInfraTarget> getSoaInfraTargetList()
    {
        return soaInfraList;
    }
    
    public String getDialogTitle()
    {
        return dialogTitle;
    }

    public void dialogEventListener(DialogEvent e)
    {
        if (e.getOutcome() == DialogEvent.Outcome.ok)
        {
            Locale locale = NLSUtil.getClientLocale();
            ResourceBundle rb = ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME, locale);
            CompositeInstanceView instanceView =
                (CompositeInstanceView)EMObjectUtil.getEMObject("viewScope.emai_view_soa_CompositeInstanceView");
            
            // An empty list stops with an error before any credential check.
            if(soaInfraList.size() == 0) {
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, rb.getString("NO_SOAINFRA_SELECTED_MSG"),rb.getString("NO_SOAINFRA_SELECTED_MSG") , false);
                return;
            }
            boolean isCredsSet = true;
            // Checks every target without stopping early, so one target lacking credentials blocks
            // the whole submission.
            for (SOAInfraTarget soaInfra : soaInfraList) {
                if (!soaInfra.isCredsSet()) {
                    isCredsSet = false;
                }
            }
            if(isCredsSet) {
                Instance selectedInstance = instanceView.getSelectedInstance();                
                FlowTraceView flowTraceView = (FlowTraceView)EMObjectUtil.getEMObject("viewScope.emai_view_soa_FlowTraceView");
                // The flow trace view gets the instance id before the job is submitted, and the
                // submission result goes to CompositeInstanceView to report.
                flowTraceView.setInstanceId(selectedInstance.getId());
               instanceView.showJobSubmissionMsg(rb, compositeInstancePageModel.getModel().submitJob(soaInfraList, selectedInstance),selectedInstance);
                
            }
            else {
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, rb.getString("CREDS_NOT_SET"), rb.getString("CREDS_NOT_SET"), false);
            }
        }
    }

    public void handleCredSelection()
    {
        FacesContext context = FacesContext.getCurrentInstance();
        // Finds the table by its client id and adds it as a partial target, so credential changes
        // appear without a full page refresh.
        RichTable table = (RichTable)context.getViewRoot().findComponent("pit124:sis") ;
        AdfFacesContext.getCurrentInstance().addPartialTarget(table);
    }    
    public void returnFromTargetSelector(ReturnEvent re)
      {
        TargetSelectorUIBean bean = (TargetSelectorUIBean)re.getReturnValue();
        // A null return value leaves the list unchanged.
        if (bean == null)
        {
          return;
        }
        List<TargetSelectorTarget> targets = bean.getSelectedTargets();
        List<SOAInfraTarget> soaTargetList = new ArrayList<SOAInfraTarget>();

        if (targets != null) {
            for (int i = 0; i < targets.size(); i++)
            {
              TargetSelectorTarget tgt = (TargetSelectorTarget)targets.get(i);
              String name = tgt.getTargetName();
              // Each chosen target's details are loaded through the list model's connection and
              // target type, then stored in the model's detail map under the target's name.
              SOAInfraTarget soaInfraTarget = CompositeInstanceModel.getSOAInfraDetails(soaInfraListModel.getModel().getConnection(),name, soaInfraListModel.getModel().getTargetType());
              soaTargetList.add(soaInfraTarget);
              soaInfraListModel.getAllSOAInfraTargetDetails().put(soaInfraTarget.getName(), soaInfraTarget);
            }
            // Credentials for tracing are set up for the new targets only, before they join the
            // list.
            soaInfraListModel.setCredentialsForTracing(soaTargetList);
        }
        // Appends without checking names already listed, so picking a listed target again adds a
        // second entry.
        soaInfraList.addAll(soaTargetList);
      }
    public void prepareTargetSelector(ActionEvent ae)
    {     
        // A fresh bean on each call drops any earlier selection. It limits the search to
        // oracle_soainfra targets and allows several to be chosen.
        m_targetSelectorUIBean = new TargetSelectorUIBean();
        List<String> targetTypes = new ArrayList<String>();
        targetTypes.add("oracle_soainfra");
        m_targetSelectorUIBean.getSearchBean().setTargetTypes(targetTypes);
        m_targetSelectorUIBean.setSingleSelect(false);
        TargetSelectorUtils.setTargetSelectorParameters(m_targetSelectorUIBean);
    }
    
    public void removeSelectedSoaInfra(ActionEvent event) {
        // Removes only the first entry whose name matches the selected name; with no selection or
        // no match, the list is unchanged.
        for (int i = 0; i < soaInfraList.size(); i++) {
            SOAInfraTarget soaInfraTarget =  soaInfraList.get(i);
            if(soaInfraTarget.getName().equals(selectedSoaInfra)){
                soaInfraList.remove(i);
                break;
            }
        }
        
    }
    public void selectInfraNode(SelectionEvent event) {
        List selectedData = TableUtilBean.getSelectedRowData(event);
        // Only the first selected row is used.
        if (selectedData != null && selectedData.size() > 0)
          {
              SOAInfraTarget soaInfraTarget = (SOAInfraTarget)selectedData.get(0);
              s_log.finest("### selected soa infra"+soaInfraTarget.getName());
              setSelectedInfra(soaInfraTarget.getName());                
          }        
    }
    
    public void setSelectedInfra(String name )
    {
      this.selectedSoaInfra = name;
    }
}
