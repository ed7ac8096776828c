/*
 * Tracks an editable list of managed entities as three sets: originals loaded by setEntities, plus
 * pending additions and removals, from which getEntities derives the current list. onAddTargets
 * prepares a multi-select target selector from the provider's types and filters, adding an
 * exclusion on the GUIDs already chosen. targetsAdded turns the returned targets into entity
 * infos. onRemoveTarget applies the table's selected rows. Adding first cancels a pending removal
 * and removing first cancels a pending addition, so an entity never lands in both diff sets
 * through these paths. The table and Remove button bindings receive partial refreshes after each
 * change.
 */
package oracle.sysman.cfw.admin.ui.common;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.sysman.cfw.admin.ui.util.CfwAdminUiUtil;
import oracle.sysman.cfw.core.model.impl.entity.CfwManagedEntityInfoExt;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwManagedEntityInfo;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.ListSQLExcludeTargetFilter;
import oracle.sysman.emSDK.pagemodel.tgtsel.AbstractTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public abstract class ManagedEntitySelector 
{
    private final Logger logger = Logger.getLogger( ManagedEntitySelector.class );
    
    protected TargetFilterProvider                        provider;
    /**
     * Membership relies on CfwManagedEntityInfo equality, so a freshly built bean matches an
     * existing one only if equals and hashCode treat them alike.
     */
    protected Set<CfwManagedEntityInfo>                originals = new HashSet<>();
    protected Set<CfwManagedEntityInfo>                additions = new HashSet<>();
    protected Set<CfwManagedEntityInfo>                 removals = new HashSet<>();
    protected RichTable                                 targetTableUI;
    protected RichCommandToolbarButton                  removeTargetUI;
    protected TargetSelectorUIBean                                 targetParams;
    protected boolean                                  targetSelectionChange = false;
    protected boolean                                   removeTargetDisabled = true;
    
    /**
     * Constructors
     * */
    public ManagedEntitySelector (TargetFilterProvider provider)
    {
        this.provider = provider;
    }

    public void reset ()
    {
        this.originals.clear();
        this.removals.clear();
        this.additions.clear();
    }

    public void setEntities (List<CfwManagedEntityInfo> entities)
    {
        this.originals.clear();
        this.removals.clear();
        this.additions.clear();
        // Replaces the whole state; a null list throws from addAll.
        this.originals.addAll(entities);
    }

    public CfwManagedEntityInfo[] getEntities ()
    {
        // Removals are applied before additions, so originals {A,B}, removals {B} and additions
        // {C} give [A, C]. Order within each group follows HashSet iteration, not insertion.
        Set<CfwManagedEntityInfo> result = new LinkedHashSet<>();
        result.addAll(this.originals);
        result.removeAll(this.removals);
        result.addAll(this.additions);
        return result.toArray(new CfwManagedEntityInfo[result
                                                        .size()]);
    }

    public Set<CfwManagedEntityInfo> getOriginalEntities ()
    {
        // Returns the live set, so a caller's changes alter the selector's state directly.
        return this.originals;
    }

    public Set<CfwManagedEntityInfo> getEntityAdditions ()
    {
        return this.additions;
    }

    public Set<CfwManagedEntityInfo> getEntityRemovals ()
    {
        return this.removals;
    }

    public SortedSet<String> getEntityNames ()
    {
        // A TreeSet sorts names naturally and merges entities that share a name into a single
        // entry.
        SortedSet<String> names = new TreeSet<>();
        for (CfwManagedEntityInfo bean : getEntities()) {
            names.add(bean.getTargetName());
        }

        return names;
    }

    /**
     * The " Add" button is pressed
     * */
    public void onAddTargets (ActionEvent ae)
    {
        List<String> targetTypes = provider
                        .getTargetTypes();

        // Copies into a new list so that appending the exclude filter leaves the provider's own
        // list unchanged; getTargetFilters must not return null here.
        List<AbstractTargetFilter> filters = new ArrayList<>();
        filters.addAll(provider
                        .getTargetFilters());

        // if any target is already selected, do not include it in target selector page.
        AbstractTargetFilter excludeFilter = createSelectedFilter();
        if (null != excludeFilter) {
            filters.add(excludeFilter);
        }

        // A new bean on each press, so settings from an earlier popup do not carry over.
        this.targetParams = new TargetSelectorUIBean();
        this.targetParams.setSingleSelect(false);

        this.targetParams.getSearchBean().setHiddenFilters(filters);
        List<AbstractTargetSelectorColumn> columns = getSelectorColumns();
        // A null or empty column list keeps the bean's default columns.
        if (columns != null && !columns.isEmpty())
        {
          this.targetParams.setColumns(columns);
        }
        // Target types restrict both the search and the type choices offered; a null or empty list
        // leaves the types unrestricted.
        if (targetTypes != null && !targetTypes
                        .isEmpty()) {
            this.targetParams.getSearchBean().setTargetTypes(targetTypes);
            this.targetParams.getSearchBean().setTargetTypesToChooseFrom(targetTypes);
            this.targetParams.setSimpleSearchFilters(3);
        }
        
        // targetsAdded later reads the popup's return value as a TargetSelectorUIBean.
        TargetSelectorUtils.setTargetSelectorParameters(this.targetParams);
    }

    protected AbstractTargetFilter createSelectedFilter ()
    {
        CfwManagedEntityInfo[] entities = getEntities();
        if (CfwAdminUiUtil
                        .isEmpty(entities)) {
            // With nothing chosen there is nothing to exclude, and the caller adds no filter.
            return null;
        }
        
        ListSQLExcludeTargetFilter filter = null;
        List<String> selected = new ArrayList<>();
        for (CfwManagedEntityInfo target : entities) {
            selected.add(target.getTargetGuid());
        }
        
        try {
            filter = new ListSQLExcludeTargetFilter(selected);
        }
        catch (SQLException e) {
        	logger.warning(e.getMessage(), e);
        }

        return filter;
    }

    /**
     * The target selector popup is returning some target selections
     * */
    public void targetsAdded (ReturnEvent re)
    {
        TargetSelectorUIBean params = (TargetSelectorUIBean) re.getReturnValue();
        // A null return value, such as when the popup returns no result, leaves every set
        // unchanged.
        if (params == null) {
            return;
        }
        
        List<TargetSelectorTarget> selection = params.getSelectedTargets();
        if ((selection != null) && selection.size() > 0) {
            for (TargetSelectorTarget selected : selection){
                TargetInstance targetInstance = selected.getTargetInstance();
                // The target ID stays null when the selection carries no target instance.
                Long targetId = null;
                if (null != targetInstance) {
                    targetId = targetInstance.getTargetId();
                } 

                CfwManagedEntityInfo bean = new CfwManagedEntityInfoExt (selected.getTargetGUID(), targetId,
                                selected.getTargetName(), selected.getTargetType());

                // Example: original A was removed, then picked again; A leaves removals and does
                // not enter additions, so getEntities shows it once more.
                if (!removals.remove(bean)){
                    additions.add(bean);
                }
            }
            AdfUtil.addPartialTarget(this.getTargetTableUI());
            AdfUtil.addPartialTarget(this.getRemoveTargetUI());
        }

    }

    public boolean isRemoveTargetDisabled ()
    {
        // Computed from the table's current selection, not from the removeTargetDisabled field.
        return !CfwAdminUiUtil.isAnyRowSelected(getTargetTableUI());
    }

    /**
     * The "Remove" Button is pressed
     * */
    public void onRemoveTarget (ActionEvent actionEvent)
    {
        RichTable rt = getTargetTableUI();
        if (rt != null) {
            List selectedRows = TableUtilBean.getSelectedRowData(rt);
            if (selectedRows != null && !selectedRows.isEmpty()) {
                for (Object selection : selectedRows) {
                    // Rows of any other type are skipped. An entity added in this session is
                    // simply dropped from additions, while an original entity goes into removals.
                    if (selection instanceof CfwManagedEntityInfo) {
                        CfwManagedEntityInfo bean = (CfwManagedEntityInfo) selection;
                        if (!additions.remove(bean)) {
                            removals.add(bean);
                        }
                    }
                }
            }

            RowKeySet rks = rt.getSelectedRowKeys();
            if (rks != null) {
                // Clears the selection so that the refreshed Remove button reports itself
                // disabled.
                rks.clear();
                rt.setSelectedRowKeys(rks);
            }
        }
        else {
            // With no table bound, every pending addition is discarded while pending removals are
            // kept.
            additions.clear();
        }
        
        if ( null != rt ) {
            AdfUtil.addPartialTarget( rt );
        }

        AdfUtil.addPartialTarget(getRemoveTargetUI());
    }

    /**
     * A selection has been made in the target table
     * */
    public void targetSelectionChange (SelectionEvent se)
    {
        // The refresh lets isRemoveTargetDisabled be read again for the new selection.
        targetSelectionChange = true;
        AdfUtil.addPartialTarget(getRemoveTargetUI());
    }
    public void setTargetTableUI (RichTable tableUI)
    {
        this.targetTableUI = tableUI;
    }
    public RichTable getTargetTableUI ()
    {   
        return this.targetTableUI;
    }
    public void setRemoveTargetUI (RichCommandToolbarButton removeTargetUI)
    {
        this.removeTargetUI = removeTargetUI;
    }

    public RichCommandToolbarButton getRemoveTargetUI (){
        return removeTargetUI;
    }
    public void setTargetSelectorUIBean (TargetSelectorUIBean bean){
        this.targetParams = bean;
    }
    public TargetSelectorUIBean getTargetSelectorUIBean (){
        return targetParams;
    }

    /**
     * Provides the target types and filters for the target selector
     */
    public interface TargetFilterProvider {
        /**
         * May return null or an empty list to leave target types unrestricted.
         */
        List<String> getTargetTypes ();

        /**
         * Must not return null, since onAddTargets copies the result with addAll.
         */
        List<AbstractTargetFilter> getTargetFilters ();
    }

    /**
     * Columns shown in the target selector
     * @return the columns, or null to use the default ones
     */
    public abstract List<AbstractTargetSelectorColumn> getSelectorColumns();
 
}
