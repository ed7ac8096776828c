/*
 * Sets up a single-select target selector for databases and pluggable databases, then turns the
 * dialog's returned selection into a stored reference or candidate target GUID.
 * prepareTargetSelector fills the shared selector bean with target types, table columns and a
 * hidden SQL filter before the dialog opens. Each return handler reads the first selected GUID and
 * stores it. It then runs the binding operation of the same name as the setter, and resets and
 * re-renders the matching input field. The selector bean field links preparation and return, since
 * a non-null dialog result replaces it.
 */
package oracle.sysman.db.datacomparison.ui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLTargetFilter;
import oracle.sysman.emSDK.pagemodel.tgtsel.AbstractTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.PropertyTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;

import org.apache.myfaces.trinidad.component.UIXCommand;
import org.apache.myfaces.trinidad.component.UIXEditableValue;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.ReturnEvent;

public class DataComparisonBean
{
    /**
     * The bean for the target selector ui
     */
    private TargetSelectorUIBean m_targetSelectorUIBean =
        new TargetSelectorUIBean();

    /**
     * The types of targets to show in the search
     */
    private List<String> m_targetTypes =
        Arrays.asList(new String[]
    { "oracle_database", "oracle_pdb" });

    /**
     * The target types that the user can choose from
     */
    private List<String> m_targetTypesToChooseFrom =
        Arrays.asList(new String[]
    { "oracle_database", "oracle_pdb" });

    /**
     * The columns to display in the results table
     */
    private List<TargetSelectorUIBean.TABLE_COLUMN> m_standardColumns =
        Arrays.asList(TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME, TargetSelectorUIBean.TABLE_COLUMN.TARGET_TYPE,
                      TargetSelectorUIBean.TABLE_COLUMN.HOST_NAME, TargetSelectorUIBean.TABLE_COLUMN.CURRENT_STATUS);

    /**
     * The target GUID of the selected reference database
     */
    private String m_referenceId;

    /**
     * The target GUID of the selected candidate database
     */
    private String m_candidateId;

    /**
     * Unions three sets of licensed targets with their Version property: databases with no CDB
     * property, databases whose CDB property is NO, and non-root PDBs whose container, reached
     * through the member_of_composite_app association, holds the db_lifecycle_mgmt license. The
     * outer filter keeps versions like '9.%' or '1_.%', where _ matches any one character, so 9.2,
     * 11.2, 12.1 and 19.3 pass while 21.3 does not.
     */
    private static final String s_getLicensedDBTargets = "select target_guid from ("
                    + "    select t.target_guid target_guid, v.property_value version"
                    + "      from mgmt_targets t, mgmt_target_properties v"
                    + "     where t.target_type = 'oracle_database'"
                    + "       and t.target_guid = v.target_guid"
                    + "       and v.property_name = 'Version'"
                    + "       and not exists (select 1 from mgmt_target_properties c"
                    + "                        where t.target_guid = c.target_guid"
                    + "                          and c.property_name = 'CDB')"
                    + "       and exists (select 1 from gc_licensed_targets lt"
                    + "                   where t.target_guid = lt.target_guid"
                    + "                      and lt.pack_name = 'db_lifecycle_mgmt') union all"
                    + "    select t.target_guid target_guid, v.property_value version"
                    + "      from mgmt_targets t, mgmt_target_properties v, mgmt_target_properties c"
                    + "     where t.target_type = 'oracle_database'"
                    + "       and t.target_guid = v.target_guid"
                    + "       and t.target_guid = c.target_guid"
                    + "       and c.property_name = 'CDB'"
                    + "       and c.property_value = 'NO'"
                    + "       and v.property_name = 'Version'"
                    + "       and exists (select 1 from gc_licensed_targets lt"
                    + "                   where t.target_guid = lt.target_guid"
                    + "                      and lt.pack_name = 'db_lifecycle_mgmt') union all"
                    + "    select t.target_guid target_guid, v.property_value version"
                    + "   FROM mgmt_targets t, mgmt_target_properties v, mgmt_target_properties r"
                    + "   WHERE t.target_guid = v.target_guid"
                    + "     AND t.target_guid = r.target_guid"
                    + "     AND t.target_type = 'oracle_pdb'"
                    + "     AND v.property_name = 'Version'"
                    + "     AND r.property_name = 'IS_ROOT'"
                    + "     AND upper(r.property_value) = 'NO'"
                    + "     AND (exists (select 1"
                    + "                  from gc_licensed_targets lt, gc$assoc_inst_with_inverse a, gc$target tcdb"
                    + "                  where t.target_guid = a.source_me_guid"
                    + "                    and a.dest_me_guid = tcdb.target_guid"
                    + "                    and tcdb.target_guid = lt.target_guid"
                    + "                    and a.assoc_type = 'member_of_composite_app'"
                    + "                    and lt.pack_name = 'db_lifecycle_mgmt'))"
                    + " ) where (version like '9.%' or version like '1_.%') ";

    /**
     * This method prepares the target selector ui bean with parameters so that it sets itself up with default values
     * 
     * @param ae
     *            the action event
     */
    public void prepareTargetSelector(ActionEvent ae)
    {
        UIXCommand source = (UIXCommand)ae.getSource();

        m_targetSelectorUIBean.setSingleSelect(true);
        m_targetSelectorUIBean.getSearchBean().setTargetTypes(m_targetTypes);
        m_targetSelectorUIBean.getSearchBean()
            .setTargetTypesToChooseFrom(m_targetTypesToChooseFrom);

        // Standard columns are added first, in the order of m_standardColumns, then the version
        // column, so the table reads name, type, host, status, version.
        List<AbstractTargetSelectorColumn> columns =
            new ArrayList<AbstractTargetSelectorColumn>();

        // add standard columns
        for (TargetSelectorUIBean.TABLE_COLUMN c : m_standardColumns)
        {
            TargetSelectorColumn col = new TargetSelectorColumn(c.getDisplayName(), c);
            columns.add(col);
        }

        // add custom property based columns
        String versionStr = CMUIUtils.getMessage("VERSION");
        // The second argument is the target property name Version, the same property the SQL
        // filter tests. The header text comes from the UI bundle key VERSION, and
        // CMUIUtils.getMessage yields null if that key is missing.
        PropertyTargetSelectorColumn pcol =
            new PropertyTargetSelectorColumn(versionStr, "Version");
        columns.add(pcol);

        SQLTargetFilter filter = new SQLTargetFilter();
        filter.setSql(s_getLicensedDBTargets);
        // Each call appends a new filter object to the bean's hidden filter list instead of
        // replacing earlier entries.
        m_targetSelectorUIBean.getSearchBean().getHiddenFilters().add(filter);
        m_targetSelectorUIBean.setColumns(columns);

        // Runs last, once the bean's types, filter and columns are all set, so the dialog opens
        // with the full configuration.
        TargetSelectorUtils.setTargetSelectorParameters(m_targetSelectorUIBean);
    }

    public void returnFromReferenceTargetSelector(ReturnEvent e)
    {
        // A dialog closed without a result or without a selection stores null here, so any earlier
        // reference choice is cleared.
        setReferenceId(getSelectedTargetGuid(e));

        // refresh the reference text field
        CMUIUtils.getBindingContainer().getOperationBinding("setReferenceId").execute();
        FacesContext context = FacesContext.getCurrentInstance();
        // findComponent returns null when no component has this id, and the instanceof test then
        // skips the reset.
        UIComponent inputText = context.getViewRoot().findComponent("emT:it_referenceDBName");
        if (inputText instanceof UIXEditableValue)
        {
            ((UIXEditableValue)inputText).resetValue();
        }
        // Adds the field to the partial page response so the refreshed value is drawn without a
        // full page reload.
        RequestContext.getCurrentInstance().addPartialTarget(inputText);
    }
    
    public void returnFromCandidateTargetSelector(ReturnEvent e)
    {
        // Same flow as the reference handler, but for the candidate id, the setCandidateId binding
        // and the candidate input field.
        setCandidateId(getSelectedTargetGuid(e));

        // refresh the candidate text field
        CMUIUtils.getBindingContainer().getOperationBinding("setCandidateId").execute();
        FacesContext context = FacesContext.getCurrentInstance();
        // The id must match the candidate field's id on the page; if the lookup finds nothing, the
        // reset below is skipped.
        UIComponent inputText = context.getViewRoot().findComponent("emT:it_candidateDBName");
        if (inputText instanceof UIXEditableValue)
        {
            ((UIXEditableValue)inputText).resetValue();
        }
        RequestContext.getCurrentInstance().addPartialTarget(inputText);
    }

    private String getSelectedTargetGuid(ReturnEvent e)
    {
        // Replaces the bean with the one returned by the dialog, so later prepareTargetSelector
        // calls configure that returned bean. A null return value keeps the existing bean and
        // selects nothing.
        TargetSelectorUIBean returned = (TargetSelectorUIBean)e.getReturnValue();
        if (returned == null)
        {
            return null;
        }
        m_targetSelectorUIBean = returned;

        // Only the first selected target counts, which fits the single-select mode set in
        // prepareTargetSelector. A null or empty selection list yields null.
        if (m_targetSelectorUIBean != null && m_targetSelectorUIBean.getSelectedTargets() != null &&
            m_targetSelectorUIBean.getSelectedTargets().size() > 0)
        {
            return m_targetSelectorUIBean.getSelectedTargets().get(0).getTargetGUID();
        }
        
        return null;
    }

    /**
     * Receives null whenever the reference dialog returns no selection.
     */
    public void setReferenceId(String value)
    {
        m_referenceId = value;
    }

    public String getReferenceId()
    {
        return m_referenceId;
    }

    /**
     * Receives null whenever the candidate dialog returns no selection.
     */
    public void setCandidateId(String value)
    {
        m_candidateId = value;
    }

    public String getCandidateId()
    {
        return m_candidateId;
    }
}
