/*
 * Drives the add-application step of composite application creation. The constructor builds the
 * time zone choices and redirects to the composite application home page when the user lacks the
 * creation privilege. launchTargetSelector sets up a multi-select target selector limited to
 * application target types and hides targets already in the list. returnFromTargetSelector passes
 * the chosen targets to the CompositeApplicationSetup obtained from TrainBean, which other methods
 * also read and change. deleteApplication removes selected rows from that setup's application list
 * and its matching member entries.
 */
package oracle.sysman.ai.compositeapp.view;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.ai.compositeapp.model.CompositeAppSystemMemberModel;
import oracle.sysman.ai.compositeapp.model.CompositeApplicationSetup;
import oracle.sysman.ai.compositeapp.model.SelectAppModel;
import oracle.sysman.ai.compositeapp.model.util.CompositeAppUtils;
import oracle.sysman.emSDK.app.viewpublishing.NavigationUtil;
import oracle.sysman.emSDK.ip.render.util.IPReportURL;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.ListSQLExcludeTargetFilter;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.TimeZoneDisplay;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.component.UIXCommand;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;

/*
 * Add Application popup UI for Composite application creation
 */

/**
 * SelectAppViewModel class handles event
 */
public class SelectAppViewModel
{
    /**
     * View-scope key for this bean.
     */
    public static final String BEAN_NAME = "viewScope.emai_view_compositeapp_SelectAppViewModel";

    private String popup_targetName;
    private String popup_targetType;
    /**
     * Time zones for the request, kept after createTimeZoneList converts them into label/value
     * maps.
     */
    private TimeZoneDisplay[] zone;
    private ArrayList timeZones;
    private String timeZoneSelected;

    private static final Logger        m_log =    Logger.getLogger(CompositeApplicationSetup.class);
   
    /**
     * The time zone list is built before the privilege check, so it is built even when the user is
     * redirected away.
     */
    public SelectAppViewModel()
    {
        HttpServletRequest req = (HttpServletRequest)FacesContext.getCurrentInstance().getExternalContext().getRequest();
        createTimeZoneList(req);
        if (!CompositeAppUtils.hasCreationPriv())
        {
            FacesContext context = FacesContext.getCurrentInstance();
            ServletContext servletContext =
                (ServletContext)context.getExternalContext().getContext(); 
            String url =
                IPReportURL.getURLForID(servletContext, req, "/em/faces/ai/compositeapp/compositeAppHome");
           try
           {
                // A redirect failure is only logged, and construction still completes.
                NavigationUtil.redirectToPage(url);
           }
            catch (Exception e)
            {
                m_log.severe("Unable to redirect", e);
            }
                        
        }
        
    }

    /**
     * Wraps any exception from initialize in a RuntimeException that carries the exception's text.
     */
    public void initializeData()
    {
        try
        {

            initialize();
        }
        catch (Exception exn)
        {
            throw new RuntimeException("Unable to initialize data for " +
                                       "pageFlowScope.emai_model_compositeapp_comp_apps_setup Exception: " +
                                       exn);
        }
    }

    public void initialize()
    {

    }

        /**
         * Replaces the time zone list with one map per zone, label=display name and value=region,
         * kept in the same order. Three zones give three maps.
         */
        private void createTimeZoneList(HttpServletRequest req)
        {
            timeZones = new ArrayList();  
            zone =  NLSUtil.getTimeZonesForDisplay(req);
            for (int i = 0; i < zone.length; i++) 
            {
        
            String timeZoneRegion =  zone[i].getTZRegion();
            String timeZoneName = zone[i].getDisplayName();          
            HashMap tz = new HashMap();
            tz.put("label", timeZoneName);
            tz.put("value", timeZoneRegion);
            timeZones.add(tz);
            } 
        }
    /**
     ** Launch Target Selector Popup
     ** @param ae
     */
    public void launchTargetSelector(ActionEvent ae)
    {
        // Starts from six fixed application target types and then appends the template-based
        // types.
        TargetSelectorUIBean targetSelectorUIBean = new TargetSelectorUIBean();
        List<String> tgtSelTypes = new ArrayList<String>();
        UIXCommand source = (UIXCommand)ae.getSource();
        tgtSelTypes.add("j2ee_application");
        tgtSelTypes.add("j2ee_application_cluster");
        tgtSelTypes.add("fusion_apps_j2ee_app");
        tgtSelTypes.add("fusion_apps_cluster_app");
        tgtSelTypes.add("oracle_soa_composite");
        tgtSelTypes.add("bea_alsb");
        List tt = CompositeAppUtils.getTemplateBasedTargetTypes();
        tgtSelTypes.addAll(tt);
        CompositeApplicationSetup CAS = TrainBean.getModelInstance();
        List<SelectAppModel> tgtList = CAS.getApplicationList();
        // Exclusion applies only when the setup already holds applications.
        if (tgtList != null && tgtList.size() >0)
        {
            List<String> excludeList = new ArrayList<String>();
            ListSQLExcludeTargetFilter filter = null;
            for(SelectAppModel tgt: tgtList)
            {
                // Exclusion is by target GUID, so targets already added cannot be picked again.
                String tgtGuid = tgt.getAppGuid();
                excludeList.add(tgtGuid);
            }
            try
            {
                filter = new ListSQLExcludeTargetFilter(excludeList);
            }
            catch (SQLException sqEx)
            {
                // If the filter cannot be built, the error is logged at fine level and the
                // selector opens without hiding existing targets.
                m_log.fine("Error while applying filter", sqEx);
            }
            if (filter != null)
            {
                targetSelectorUIBean.getSearchBean().setHiddenFilters(Arrays.asList(new AbstractTargetFilter[] { filter }));
            }
        }
        // Allows several targets to be picked at once.
        targetSelectorUIBean.setSingleSelect(false);   
        // The same type list limits both the search and the types offered for choice.
        targetSelectorUIBean.getSearchBean().setTargetTypes(tgtSelTypes);
        targetSelectorUIBean.getSearchBean().setTargetTypesToChooseFrom(tgtSelTypes);
        // Hands the configured bean to TargetSelectorUtils.
        TargetSelectorUtils.setTargetSelectorParameters(targetSelectorUIBean);

    }

    /**
     * Handles the return from the Target Selector popup
     * @param re
     */
    public void returnFromTargetSelector(ReturnEvent re) throws Exception
    {    
        // The selector's return value is treated as the configured TargetSelectorUIBean and passed
        // with the current request to the setup; any failure is logged and rethrown to the caller.
        try {

        HttpServletRequest request = (HttpServletRequest)FacesContext.getCurrentInstance().getExternalContext().getRequest();
        CompositeApplicationSetup CAS = TrainBean.getModelInstance();
        TargetSelectorUIBean bean = (TargetSelectorUIBean)re.getReturnValue();
          CAS.PopulateTargetList(bean,request);
          
        } catch(Exception e) 
        {
        m_log.severe("Exception raies in Launching TargetSelector ",e);        
        throw e;
        }
    }
    
    
    /**
     * Handles availabilty criteria change initiated by the user
     * @param valueChangeEvent  Value change event
     */
    public void availabiltyCriteriaChange(ValueChangeEvent valueChangeEvent)
    {
        String newValue = (String)valueChangeEvent.getNewValue();
        
        // Stores the chosen availability criteria on the shared setup.
        CompositeApplicationSetup CAS = TrainBean.getModelInstance();
        CAS.setAvailabilityCriteria(newValue);
       
    }

    /** 
     * Delete an application from the list.
     * @param actionEvent  Action Listener event
     */
    public void deleteApplication(ActionEvent actionEvent) 
    {
        CompositeApplicationSetup CAS = TrainBean.getModelInstance();
        if (CAS != null) 
        {
            List<SelectAppModel> applicationList = CAS.getApplicationList();
            // Selected rows are SelectAppModel objects, and List.remove drops a matching entry
            // from the application list.
            List <SelectAppModel> deleteList = TableUtilBean.getSelectedRowData(getTableHandler().getTableHandler());

            int j;
            
            for(j = 0; j<deleteList.size(); j++)
            {
                applicationList.remove(deleteList.get(j));
            }
            
            ArrayList<CompositeAppSystemMemberModel> memberApps = (ArrayList)CAS.getMemberApps();
            ArrayList<CompositeAppSystemMemberModel> deletedMemberApps = new ArrayList<CompositeAppSystemMemberModel>();
            // A member matches when both its target name and its type equal a deleted row. Matches
            // are gathered first and then removed with removeAll, so memberApps is never changed
            // while it is being iterated.
            for(j = 0; j<deleteList.size(); j++)
            {
                for(CompositeAppSystemMemberModel member: memberApps)
                {
                    if(member.getTargetName().equals(deleteList.get(j).getAppName()) && member.getTargetType().equals(deleteList.get(j).getAppType()))
                    {
                        deletedMemberApps.add(member);
                        
                    }
                }

            }
            memberApps.removeAll(deletedMemberApps);
            // Writes both updated lists back to the setup.
            CAS.setMemberApps(memberApps);
            CAS.setApplicationList(applicationList);
            // The application service list is cleared only when at least one row was deleted.
            if (deleteList.size() > 0)
            {
                CAS.clearAppServiceList();
            }
        }
        // clear disclosed rows of the table
        getTableHandler().clearDiscloseRowKeys();
    }

    /**
     * Set the name of the target to be wiped off.
     * @param popup_targetName   Name of the target
     */
    public void setPopup_targetName(String popup_targetName)
    {
        this.popup_targetName = popup_targetName;
    }

    /**
     * Return the name of the target to be wiped off.
     * @return Target Name
     */
    public String getPopup_targetName() 
    {
        return popup_targetName;
    }

    public void setPopup_targetType(String popup_targetType)
    {
        this.popup_targetType = popup_targetType;
    }

    public String getPopup_targetType()
    {
        return popup_targetType;
    }

    /**
     * Probide value for the disabled property of the Remove button
     * @return  True or false
     */
    public boolean getDisableRemoveBtn() 
    {
        // Enabled when the list is not empty and at least one row is selected. For example, two
        // rows with none selected gives true, and one selected gives false.
        CompositeApplicationSetup CAS = TrainBean.getModelInstance();
        boolean disable = true;
        if (CAS.getApplicationList().isEmpty())
        {
            return true;
        }
        else if (getTreeTableSelectionCount() >= 1)
        {
            disable = false;
        }
        return disable;
    }
    
    /**
     * Return the number of selected rows
     * @return Selected row count
     */
    private int getTreeTableSelectionCount() 
    {
        return getTableHandler().getTableSelectionCount();
    }


  public void setTimeZones(ArrayList timeZones)
  {
    this.timeZones = timeZones;
  }

  public ArrayList getTimeZones()
  {
    return timeZones;
  }

  /**
   * Holds the time zone the user picked from the time zone list.
   */
  public void setTimeZoneSelected(String timeZoneSelected)
  {
    this.timeZoneSelected = timeZoneSelected;
  }

  public String getTimeZoneSelected()
  {
    return timeZoneSelected;
  }

  /**
   * Event Listener for Treetable row selection
   * @param selectionEvent   Row Selection event
   */
    public void RowSelectionListner(SelectionEvent selectionEvent) 
    {
    }

    public void RowSelectionListener(SelectionEvent selectionEvent) 
    {
    }

    /**
     * Resolved by name on each call.
     */
    private CompositeAppTableHandler getTableHandler() 
    {
        return (CompositeAppTableHandler)AdfUtil.resolveVariable("comp_app_table_handler");
    }
}
