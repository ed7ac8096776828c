/*
 * Backs a page for creating an image version: it holds the series name, the input bean and two
 * source flags, and it drives a target selector used to pick the source agent.
 * prepareTargetSelector sets up a single-select search over agent targets, narrowed by a Java
 * status filter and a SQL filter built from the current series name. returnFromTargetSelector
 * later copies the chosen agent's name into the input bean. The series name should therefore be
 * set before prepareTargetSelector runs, because getFilterQuery reads it at that moment.
 */
package oracle.sysman.core.goldagentimage.ui.model.manage;

import java.util.ArrayList;
import java.util.List;

import javax.faces.event.ActionEvent;

import oracle.sysman.core.goldagentimage.ui.util.GoldImageUiUtil;
import oracle.sysman.core.goldagentimage.uimodel.bean.CreateImageVersionInputBean;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractJavaTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLTargetFilter;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorSearchBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;

import org.apache.myfaces.trinidad.event.ReturnEvent;

public class CreateImageVersionViewBean 
{
    private String seriesName;
    /**
     * Created eagerly so the setters, the getters and returnFromTargetSelector can use it before
     * any setInputBean call.
     */
    private CreateImageVersionInputBean inputBean = new CreateImageVersionInputBean();
    /**
     * Defaults to true, so the agent-installation source is the starting choice and the external
     * source flag starts false.
     */
    private Boolean blnFrmAgentInstallation=true;
    private Boolean blnFrmExternalImageSource=false;

    public CreateImageVersionViewBean()
    {
    }

    /**
     * Handle returning from target selector page.
     * @param re
     */
    public void returnFromTargetSelector(ReturnEvent re)
    {
        Object obj = re.getReturnValue();
        // The instanceof test also rejects null, so any other return value leaves the input bean
        // unchanged.
        if (obj != null && obj instanceof TargetSelectorUIBean) {
            TargetSelectorUIBean uibean = (TargetSelectorUIBean) obj;
            // Only the first selected target is used; an empty or null selection keeps the
            // previous source agent.
            if (uibean != null && uibean.getSelectedTargets() != null && uibean.getSelectedTargets().size() > 0)
            {
                // Get the agent name
                inputBean.setSourceAgent(( (TargetSelectorTarget) uibean.getSelectedTargets().get(0)).getTargetName());
            }
        }
    }

    /**
     * Prepare target selector.
     */
    public void prepareTargetSelector(ActionEvent ae)
    {
        // With a null event, no selector parameters are set at all.
        if(ae==null)
            return;

        // The same one-element list both limits the types offered for choice and the types
        // searched, so only agent targets appear.
        List<String> targetTypeList = new ArrayList<String>();
        targetTypeList.add("oracle_emd");

        TargetSelectorUIBean targetSelectorUIBean = new TargetSelectorUIBean();
        targetSelectorUIBean.setSimpleSearchFilters(1);
        TargetSelectorSearchBean targetSelectorSearchBean = new TargetSelectorSearchBean();
        targetSelectorSearchBean.setTargetTypesToChooseFrom(targetTypeList);
        targetSelectorSearchBean.setTargetTypes(targetTypeList);
        // These extra properties are fetched for each listed target alongside its standard fields.
        targetSelectorSearchBean.getPropertiesToFetch().add("Platform");
        targetSelectorSearchBean.getPropertiesToFetch().add("OS");
        targetSelectorSearchBean.getPropertiesToFetch().add("ARUID");
        targetSelectorSearchBean.getPropertiesToFetch().add("Version");
        //allow only single target selection
        targetSelectorUIBean.setSingleSelect(true);

        //create filter for target availability
        List<AbstractTargetFilter> filterGroups =
            new ArrayList<AbstractTargetFilter>();

        //create agent up filter
        filterGroups.add(createTargetFilter());

        //create sql filter
        filterGroups.add(new SQLTargetFilter(getFilterQuery()));

        // Hidden filters are not shown to the user; a target must pass both the status filter and
        // the SQL filter to be listed.
        targetSelectorSearchBean.setHiddenFilters(filterGroups);

        targetSelectorUIBean.setSearchBean(targetSelectorSearchBean);

        // Publishes the configured bean so the selector page can read it when it opens.
        TargetSelectorUtils.setTargetSelectorParameters(targetSelectorUIBean);
    }

    /**
     * Filter query used for retrieving target information
     * @return
     */
    private String getFilterQuery()
    {
        ConfigManager.getInstance();

        ConfigManager.getReleaseVersion();

        // escape quotes so the series name cannot break out of the SQL literal
        String escapedSeriesName = (seriesName == null) ? null : seriesName.replace("'", "''");
        // Selects distinct agent GUIDs, drops agents whose emd_url matches an oracle_emrep or
        // oracle_oms target, drops agents that have remote_agent set to true, and keeps agents
        // whose host ARUID equals the series platform_id. ROWNUM = 1 limits the subquery to one
        // series row. Quotes are doubled, so a series name a'b is written into the SQL as 'a''b'.
        String strEdasonQuery =
            "SELECT DISTINCT agents.target_guid\n" +
            "FROM mgmt$target agents\n" +
            "JOIN mgmt$target_properties ver ON agents.target_guid = ver.target_guid\n" +
            "JOIN mgmt_targets hosts ON agents.host_name = hosts.target_name\n" +
            "JOIN mgmt$target_properties plt ON hosts.target_guid = plt.target_guid\n" +
            "WHERE agents.target_type = 'oracle_emd'\n" +
            "AND agents.emd_url NOT IN (SELECT DISTINCT emd_url FROM mgmt_targets WHERE target_type IN ('oracle_emrep', 'oracle_oms'))\n" +
            "AND agents.target_name NOT IN (SELECT distinct target_name FROM mgmt$target_properties rp WHERE rp.property_name = 'remote_agent' AND rp.property_value = 'true' AND rp.target_name = agents.target_name AND rp.target_guid = agents.target_guid AND rp.target_type = agents.target_type)\n" +
            "AND plt.property_name = 'ARUID'\n" +
            "AND plt.property_value = (SELECT platform_id FROM em_gai_series WHERE series_name='" + escapedSeriesName + "' AND ROWNUM = 1)";


         return strEdasonQuery;
    }

    private AbstractJavaTargetFilter createTargetFilter()
    {
        AbstractJavaTargetFilter upFilter =
            new AbstractJavaTargetFilter() {
                // Delegates to checkTargetStatus so the filter and the status rule stay in one
                // place.
                public boolean accept(TargetSelectorTarget target)
                {
                    boolean retval = false;
                    retval = checkTargetStatus(target);
                    return retval;
                }
            };

        return upFilter;
    }

    /**
     * Validate the status of the selected agent.
     * @param target
     * @return
     */
    private boolean checkTargetStatus(TargetSelectorTarget target)
    {
        boolean retval = false;
        //Target status
        if ((target.getCurrentStatus() != 1) &&
            (target.getCurrentStatus() != -1))
        {
            retval = false;
        }
        else
        {
            retval = true;
        }

        return retval;
    }

    /**
     * Sends the message with a null first argument to GoldImageUiUtil.addErrorMessage.
     */
    private void showError(String errSummaryMsg, String errMsgDesc)
    {
        GoldImageUiUtil.addErrorMessage(null,errSummaryMsg, errMsgDesc);
    }


    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setInputBean(CreateImageVersionInputBean inputBean) {
        this.inputBean = inputBean;
    }

    public CreateImageVersionInputBean getInputBean() {
        return inputBean;
    }

    public void setBlnFrmAgentInstallation(Boolean blnFrmAgentInstallation) {
        this.blnFrmAgentInstallation = blnFrmAgentInstallation;
        // The argument must be non-null, because this test unboxes it. Choosing agent installation
        // clears the import directory, so a path entered for the other source is not kept.
        if(blnFrmAgentInstallation)
        {
            getInputBean().setImageImportDir("");
        }
    }

    public Boolean getBlnFrmAgentInstallation() {
        return blnFrmAgentInstallation;
    }

    /**
     * Unlike the agent-installation setter, this one only stores the flag and leaves the input
     * bean untouched.
     */
    public void setBlnFrmExternalImageSource(Boolean blnFrmExternalImageSource) {
        this.blnFrmExternalImageSource = blnFrmExternalImageSource;
    }

    public Boolean getBlnFrmExternalImageSource() {
        return blnFrmExternalImageSource;
    }
}
