/*
 * Manages the workbench's JVM target list through the shared WorkbenchPageModel.
 * prepareDbTargetSelector configures the target selector dialog before it opens, and
 * returnDbTargetSelector merges the targets the user picks back into the model. removeTarget drops
 * the rows chosen in the bound table. Both changing handlers keep the model's target instance list
 * and JVM id list in step and rebuild the int array copy of the ids. They also clear the table
 * named by the event source's refreshComponentID attribute, flip the JvmdCardView refresh flags
 * and push a script that rewrites the client-side target count.
 */
package oracle.sysman.e2e.ad4j.view.workbench;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.e2e.ad4j.pagemodel.workbench.JvmdCardView;
import oracle.sysman.e2e.ad4j.pagemodel.workbench.WorkbenchPageModel;
import oracle.sysman.e2e.view.ad4j.commonUtil;
import oracle.sysman.e2e.view.ad4j.utils.UIUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.TargetInstance;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.TargetFilterBindVariable;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;

import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

public class TargetViewController extends WorkbenchViewController
{

    /**
     * Bound to the targets table, and removeTarget reads its selected rows, so the binding must
     * exist before that action fires. Being transient, it is not serialized with the controller
     * and stays null until the page binds it again.
     */
    private transient RichTable tableModel;

    public TargetViewController()
    {
    }

    /**
     * Prepares the target selector. It restricts the target types shown
     * in the target selector to only Java Virtual Machines.
     */
    public void prepareDbTargetSelector(ActionEvent ae)
    {
        // The same one-element list limits both the search and the type choices offered, so the
        // user cannot switch to another target type.
        List<String> tgtSelTypes = new ArrayList<String>();
        tgtSelTypes.add("java_virtual_machine");

        TargetSelectorUIBean m_targetSelectorUIBean = new TargetSelectorUIBean();
        // Multiple selection lets one dialog return several targets, which returnDbTargetSelector
        // handles in a loop.
        m_targetSelectorUIBean.setSingleSelect(false);
        m_targetSelectorUIBean.getSearchBean().setTargetTypes(tgtSelTypes);
        m_targetSelectorUIBean.getSearchBean().setTargetTypesToChooseFrom(tgtSelTypes);

        WorkbenchPageModel model = WorkbenchPageModel.getInstance();
        boolean isCloud = model.isCloudCase();
        String loggedInUser = model.getLoggedInUser();
        List<TargetInstance> currentTargetInstanceList = model.getCurrentTargetInstanceList();

        if (isCloud)
        {
            String targetType = model.getType();
            String targetName = model.getTarget();

            // A missing or empty type in the model falls back to the JVM type, so the first bind
            // variable is never null or empty.
            if (targetType == null || targetType.length() == 0)
            {
                targetType = "java_virtual_machine";
            }
            List<TargetFilterBindVariable> bindVariableList = new ArrayList<TargetFilterBindVariable>();

            // SQL to query the targets to prune
            if (targetName != null)
            {
                // Bind variables are added in placeholder order (type, owner, then the name to
                // leave out); reordering the adds would bind values to the wrong columns.
                SQLTargetFilter sqlFilter = new SQLTargetFilter(" select target_guid from mgmt_targets where target_type = ? and owner = ? and target_name != ? ");
                bindVariableList.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING, targetType));
                bindVariableList.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING, loggedInUser));
                bindVariableList.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING, targetName));
                sqlFilter.setBindVariables(bindVariableList);
                m_targetSelectorUIBean.getSearchBean().setHiddenFilters(Arrays.asList(new AbstractTargetFilter[] { sqlFilter }));
            } else
            {
                // Without a current target name, the name clause is dropped and only the type and
                // owner bind variables are added.
                SQLTargetFilter sqlFilter = new SQLTargetFilter(" select target_guid from mgmt_targets where target_type = ? and owner = ?  ");
                bindVariableList.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING, targetType));
                bindVariableList.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING, loggedInUser));
                sqlFilter.setBindVariables(bindVariableList);
                m_targetSelectorUIBean.getSearchBean().setHiddenFilters(Arrays.asList(new AbstractTargetFilter[] { sqlFilter }));
            }
            // The category list is set to empty only in the cloud case; the other branch leaves
            // the search bean's own setting.
            m_targetSelectorUIBean.getSearchBean().setFilterGroupCategories(new ArrayList<>());

        }
        //New TargetsList to be used in TargetSelectorUI for Removing current selected targets
        else
        {
            // Built from the model's current target instances as they stand when the dialog is
            // prepared.
            AbstractTargetFilter targetListPruneFilter = new TargetListPruneFilter(currentTargetInstanceList);
            m_targetSelectorUIBean.getSearchBean().setHiddenFilters(Arrays.asList(new AbstractTargetFilter[] { targetListPruneFilter }));
        }
        // Hands the configured bean to the selector utilities; the dialog's result later reaches
        // returnDbTargetSelector as a TargetSelectorUIBean.
        TargetSelectorUtils.setTargetSelectorParameters(m_targetSelectorUIBean);
    }

    /**
     * This function handles the selected targets from the target selector dialog.
     * It first checks whether any of the target was selected from the target selector.
     * If it has multiple selections, it adds all the targets to the JVM Set.
     * Simultaneously it handles the JVM ids associated with the selected targets
     * and modifies existing JVM ids array.
     * It also updates the page model and refreshes the displayed number of targets.
     */
    public void returnDbTargetSelector(ReturnEvent e)
    {
        TargetSelectorUIBean ret = (TargetSelectorUIBean)e.getReturnValue();

        // A null return value or a null selection list leaves the model untouched.
        if (ret == null)
        {
            return;
        }

        List<TargetSelectorTarget> tgtList = ret.getSelectedTargets();
        if (tgtList == null)
        {
            return;
        }

        WorkbenchPageModel model = WorkbenchPageModel.getInstance();
        List<TargetInstance> currentTargetInstanceList = model.getCurrentTargetInstanceList();

        List<Integer> jvmIds = model.getJvmIds();

        // Each selected target is appended to the instance list, and its JVM ids are merged
        // without duplicates. For example, targets with ids {1,2} and {2,3} picked into an empty
        // list give [1,2,3].
        for (TargetSelectorTarget selTarget : tgtList)
        {
            if (selTarget != null)
            {
                String target = selTarget.getTargetName();
                String type = selTarget.getTargetType();

                int[] jvmId = commonUtil.getJvmIds(target, type);
                TargetInstance selectedTargetInstance = new TargetInstance(target, type, selTarget.getTypeMetaVersion(), selTarget.getHostName());
                currentTargetInstanceList.add(selectedTargetInstance);

                for (int i = 0; i < jvmId.length; i++)
                {
                    if (!jvmIds.contains(jvmId[i]))
                    {
                        jvmIds.add(jvmId[i]);
                    }
                }
            }
        }

        // The int array mirrors the Integer list element by element in the same order, and the
        // model is given both forms.
        int[] jvmIdsIntArray = new int[jvmIds.size()];

        for (int i = 0; i < jvmIds.size(); i++)
        {
            jvmIdsIntArray[i] = jvmIds.get(i);
        }
        model.setJvmIds(jvmIds);
        model.setJvmIdsIntArray(jvmIdsIntArray);
        model.setPollingInterval();
        model.setTargetDetails();

        // The source component's refreshComponentID attribute names where the first table is
        // cleared and refreshed; a missing attribute makes clearAndRefreshComponent return without
        // doing anything.
        clearAndRefreshComponent((String)( (UIComponent)e.getSource() ).getAttributes().get(ATTRIBUTE_REFRESH_COMP_ID));
        WorkbenchPageModel.getInstance().setRefreshSliderTiming(true);

        JvmdCardView viewBean = JvmdCardView.getInstance();

        // Each flag is inverted rather than set, so its value changes on every call whatever it
        // was before.
        viewBean.setRefreshThreadGraph(!viewBean.getRefreshThreadGraph());
        viewBean.setRefreshRegion(!viewBean.getRefreshRegion());

        UIUtil.refreshComponents("tgtAcce"); // Refresh number of targets selected

        FacesContext fctx = FacesContext.getCurrentInstance();
        StringBuilder script = new StringBuilder();

        // Update the number of targets selected.
        script.append("var countLink = AdfPage.PAGE.findComponentByAbsoluteId('emT:svCmp:tgtAcce');");
        // The count shown is the number of distinct JVM ids, not the number of targets; in the
        // example above it becomes 3.
        script.append("countLink.setText('" + jvmIds.size() + "');");

        // The script is queued on the render kit so it runs in the browser with this request's
        // response.
        ExtendedRenderKitService erks = Service.getService(fctx.getRenderKit(), ExtendedRenderKitService.class);
        erks.addScript(fctx, script.toString());

    }

    /**
     * This function removes the selected targets from the JVM Set.
     * It also modifies the jvm ids associated with the removed targets
     * and refreshes the dependent components.
     */
    public void removeTarget(ActionEvent event)
    {

        // Each selected row is expected to be a TargetInstance, as the cast below requires.
        List<Object> selectedRows = UIUtil.getSelectedTableRows(tableModel);

        WorkbenchPageModel model = WorkbenchPageModel.getInstance();
        List<TargetInstance> currentTargetInstanceList = model.getCurrentTargetInstanceList();

        List<Integer> jvmIds = model.getJvmIds();

        for (Object obj : selectedRows)
        {

            TargetInstance selectedTargetInstance = (TargetInstance)obj;
            // Removal uses TargetInstance equality, taking out one matching entry per selected
            // row.
            currentTargetInstanceList.remove(selectedTargetInstance);

            String target = selectedTargetInstance.getTargetName();
            String type = selectedTargetInstance.getTargetType();

            int[] jvmId = commonUtil.getJvmIds(target, type);

            for (int i = 0; i < jvmId.length; i++)
            {
                // Integer.valueOf selects remove(Object), which deletes the value itself. Passing
                // the int would remove by index instead, so id 3 would delete the fourth element.
                // Ids not in the list are ignored.
                jvmIds.remove(Integer.valueOf(jvmId[i]));
            }

        }

        int[] jvmIdsIntArray = new int[jvmIds.size()];
        for (int i = 0; i < jvmIds.size(); i++)
        {
            jvmIdsIntArray[i] = jvmIds.get(i);
        }

        // The array is rebuilt only after all removals, so it matches the list's final length and
        // order.
        model.setJvmIdsIntArray(jvmIdsIntArray);
        model.setTargetDetails();
        clearAndRefreshComponent((String)( (UIComponent)event.getSource() ).getAttributes().get(ATTRIBUTE_REFRESH_COMP_ID));

        UIUtil.refreshComponents("p1234");
        WorkbenchPageModel.getInstance().setRefreshSliderTiming(true);
        JvmdCardView viewBean = JvmdCardView.getInstance();

        // The stored row index is cleared because the rows it may have pointed at are gone.
        viewBean.setSelectedRowIndex(null);
        viewBean.setRefreshThreadGraph(!viewBean.getRefreshThreadGraph());
        viewBean.setRefreshRegion(!viewBean.getRefreshRegion());

        FacesContext fctx = FacesContext.getCurrentInstance();
        StringBuilder script = new StringBuilder();

        // Update the number of targets selected.

        script.append("var countLink = AdfPage.PAGE.findComponentByAbsoluteId('emT:svCmp:tgtAcce');");
        // Same client-side count update as in returnDbTargetSelector, now with the reduced id
        // count.
        script.append("countLink.setText('" + jvmIds.size() + "');");

        ExtendedRenderKitService erks = Service.getService(fctx.getRenderKit(), ExtendedRenderKitService.class);
        erks.addScript(fctx, script.toString());

    }

    /**
     * This function handles the selection of one of the targets from the
     * targets list. It refreshes the remove target button.
     */
    public void targetSelectorListner(SelectionEvent selectionEvent)
    {
        // Stores the row index first, then refreshes the remove button that depends on it.
        setSelctedRowIndex(selectionEvent);
        UIUtil.refreshComponent("rmTgtB");

    }

    /**
     * This function handles the selection of a table row and refreshes
     * the dependent components.
     */
    public void setTableRowSelectionListner(SelectionEvent selectionEvent)
    {
        // Stores the row index first, then refreshes the four components that depend on the table
        // selection.
        setSelctedRowIndex(selectionEvent);
        UIUtil.refreshComponent("rmvSet");

        UIUtil.refreshComponent("setldc");
        UIUtil.refreshComponent("setec");
        UIUtil.refreshComponent("adsid");
    }

    /**
     * Stores the selected row index, or null when no row could be read
     * from the selection event.
     */
    private void setSelctedRowIndex(SelectionEvent selectionEvent)
    {
        JvmdCardView viewBean = JvmdCardView.getInstance();

        try
        {
            // Only the first key of the added set is used. An empty set throws
            // NoSuchElementException and a non-Integer key throws ClassCastException; both land in
            // the catch and store null.
            viewBean.setSelectedRowIndex((Integer)selectionEvent.getAddedSet().iterator().next());
        }

        catch (Exception defaut)
        {
            viewBean.setSelectedRowIndex(null);
        }
    }

    // - accessors ------------------------------------------------------------------------------------------------

    public void setTableModel(RichTable tableModel)
    {
        this.tableModel = tableModel;
    }

    public RichTable getTableModel()
    {
        return tableModel;
    }

}
