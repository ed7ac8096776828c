/*
 * Backs a page that picks targets through a target selector dialog and keeps the chosen ones in
 * m_targets. prepareTargetSelector configures the shared TargetSelectorUIBean before the dialog
 * opens: target types, an optional Status filter group with a hidden filter, extra properties and
 * the table columns. returnFromTargetSelector then appends the dialog's selected targets to
 * m_targets, skipping any GUID already present. delete removes rows from m_targets by table row
 * index, and getters such as getRowSize, getFirstTargetName and isShowTargetTypeColumn read it.
 * Display strings come from the resource bundle that the constructor loads, so every message
 * lookup depends on it.
 */
package oracle.sysman.db.haepa.ui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.db.haepa.ui.util.AdvisorUtil;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractJavaTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractParameterizedTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLFragmentTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.TargetFilterBindVariable;
import oracle.sysman.emSDK.model.tgtsel.filter.TargetFilterBindVariable.BindVariableType;
import oracle.sysman.emSDK.pagemodel.tgtsel.AbstractTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.PropertyTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorSearchBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean.TABLE_COLUMN;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.AbstractTargetFilterGroup;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.InputTextTargetFilterGroup;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.SelectOneTargetFilterGroup;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class AdvTargetSelectorBean
{
    private TargetSelectorUIBean m_targetSelectorUIBean = new TargetSelectorUIBean();
    private List<String> m_targetTypes = new ArrayList<String>();
    private List<String> m_targetTypesToChooseFrom = null;
    private String m_targetName = null;
    /**
     * Default columns are name, type, host and status; prepareTargetSelector turns each entry into
     * a column, and setStandardColumns replaces the whole list.
     */
    private List<TABLE_COLUMN> m_standardColumns = Arrays.asList(new TABLE_COLUMN[] {
        TABLE_COLUMN.TARGET_NAME, TABLE_COLUMN.TARGET_TYPE, TABLE_COLUMN.HOST_NAME,
        TABLE_COLUMN.CURRENT_STATUS });
    /**
     * Passed to the search bean as its only hidden filter, and only when custom filters are
     * included; stays null until setTargetFilter is called.
     */
    private AbstractTargetFilter m_targetSelFilter = null;
    /**
     * The targets the page lists; returnFromTargetSelector appends to it and delete removes from
     * it, so a list handed in through setSelTargetList must allow both.
     */
    private List<AdvTargetSelectorTarget> m_targets = new ArrayList<AdvTargetSelectorTarget>();
    private List<String> m_propertiesToFetch = null;
    /**
     * When true, prepareTargetSelector adds the Status filter group and the hidden filter.
     */
    private boolean m_includeCustomFilters = true;
    
    ResourceBundle m_bundle;
    
    /**
     * Turns a typed value into a SQL LIKE pattern and binds it as the single string variable of
     * the wrapped filter, switching the filter off when the pattern would match everything.
     */
    private static class SQLParameterizedMatchFilter extends AbstractParameterizedTargetFilter
    {

        public SQLParameterizedMatchFilter(AbstractTargetFilter filter)
        {
            super(filter);
        }

        @Override
        public void applyValue(String value)
        {
            // Null and blank input both become the match-all pattern; the null check must come
            // before trim to avoid calling it on null.
            if (value == null)
            {
                value = "%";
            }
            value = value.trim();
            if (value.equals(""))
            {
                value = "%";
            }
            // Wrapping in % makes the value match anywhere in the column, so "12" becomes "%12%".
            if (!value.startsWith("%"))
            {
                value = "%" + value;
            }
            if (!value.endsWith("%"))
            {
                value = value + "%";
            }
            
            // An asterisk acts as a wildcard; it is replaced after wrapping, so "11*2" becomes
            // "%11%2%" and "*" becomes "%%%".
            value = value.replace('*', '%');

            // The filter stays active only if the pattern has a character other than %, so null,
            // blank or "*" input leaves it inactive.
            getFilter().setActive(!value.matches("^%*$"));
            List<TargetFilterBindVariable> bindings = new ArrayList<TargetFilterBindVariable>();
            bindings.add(new TargetFilterBindVariable(BindVariableType.STRING, value));

            // Only these two filter kinds receive the binding; for any other kind only the active
            // flag changes.
            if (getFilter() instanceof SQLTargetFilter)
            {
                SQLTargetFilter filter = (SQLTargetFilter) getFilter();
                filter.setBindVariables(bindings);
            }
            else if (getFilter() instanceof SQLFragmentTargetFilter)
            {
                SQLFragmentTargetFilter filter = (SQLFragmentTargetFilter) getFilter();
                filter.setBindVariables(bindings);
            }
        }

    }

    /**
     * Loads the message bundle for the client's locale; ResourceBundle.getBundle throws
     * MissingResourceException if no matching bundle is found.
     */
    public AdvTargetSelectorBean()
    {
        String bundleName = "oracle.sysman.db.haepa.ui.DbHaEpaUiMsg";
        Locale locale = NLSUtil.getClientLocale();
        m_bundle = ResourceBundle.getBundle(bundleName,locale);
    }
    
    
    
    public void setSelTargetList(List<AdvTargetSelectorTarget> targets) 
    {
        m_targets = targets;
    }
    
    /**
     * Name of the first target selected in the UI bean, or null when there is no selection.
     */
    public String getLovValue()
    {
        if (m_targetSelectorUIBean.getSelectedTargets() == null ||
                m_targetSelectorUIBean.getSelectedTargets().size() == 0)
        {
            return null;
        }
        else
        {
            return m_targetSelectorUIBean.getSelectedTargets().get(0).getTargetName();
        }
    }

    public void setLovValue(String lovValue)
    {
    }

    /**
     * Builds a single-choice Status group of three Java filters in display order: one accepting
     * every target, one accepting only targets with status 1, and one accepting none.
     */
    private AbstractTargetFilterGroup createCustomGroup()
    {
        SelectOneTargetFilterGroup selectOne = new SelectOneTargetFilterGroup();
        selectOne.setDisplayName("Status");
        List<AbstractTargetFilter> filters = new ArrayList<AbstractTargetFilter>();
        AbstractJavaTargetFilter allFilter = new AbstractJavaTargetFilter()
        {
            @Override
            public boolean accept(TargetSelectorTarget target)
            {
                return true;
            }
        };
        AbstractJavaTargetFilter noneFilter = new AbstractJavaTargetFilter()
        {
            @Override
            public boolean accept(TargetSelectorTarget target)
            {
                return false;
            }
        };
        AbstractJavaTargetFilter upFilter = new AbstractJavaTargetFilter()
        {
            public boolean accept(TargetSelectorTarget target)
            {

                // Only a current status of exactly 1 passes this filter.
                if (target.getCurrentStatus() == 1)
                {
                    return true;
                }
                else
                {
                    return false;
                }
            }
        };
        allFilter.setDisplayName(m_bundle.getString("EPA_FILTER_ALL"));
        upFilter.setDisplayName(m_bundle.getString("EPA_FILTER_UP"));
        upFilter.setSupportsMultipleSelection(true);
        filters.add(allFilter);
        filters.add(upFilter);
        filters.add(noneFilter);
        // Starting on the accept-all filter means no target is dropped until the user picks
        // another choice.
        selectOne.setSelectedTargetFilter(allFilter);
        selectOne.setTargetFilters(filters);
        return selectOne;
    }

    /**
     * Builds a text-input group whose value is matched against the target's Version property
     * through SQLParameterizedMatchFilter; once applyValue runs, an initial version of "11.2" is
     * bound as "%11.2%".
     */
    public AbstractTargetFilterGroup createVersionFilterGroup(String version)
    {
        
        // The single ? receives the pattern from applyValue, and upper() on both sides makes the
        // match ignore case.
        AbstractParameterizedTargetFilter versionFilter = new SQLParameterizedMatchFilter(new SQLFragmentTargetFilter(
                "--TARGET_GUID-- IN (SELECT target_guid FROM mgmt_target_properties WHERE property_name = 'Version'"
                + " AND upper(property_value) LIKE upper(?))"));
        final InputTextTargetFilterGroup targetNameInputFilterGroup = new InputTextTargetFilterGroup(
                versionFilter);
        versionFilter.setDisplayName("Version");
        targetNameInputFilterGroup.setValue(version);
        targetNameInputFilterGroup.setDisplayName(m_bundle.getString("EPA_FILTER_VERSION"));
        return targetNameInputFilterGroup;
    }

    /**
     * Action listener run before the selector opens. It replaces the search bean with a fresh one
     * limited to getTargetTypes, adds filters and properties to that new bean, builds the columns
     * and hands the configured bean to TargetSelectorUtils.
     */
    public void prepareTargetSelector(ActionEvent ae)
    {
        // The empty list is immutable, so a new ArrayList is created below before any group is
        // added.
        List<AbstractTargetFilterGroup> filterGroups = Collections.emptyList();
        m_targetSelectorUIBean.getSearchBean().setFilterGroups(filterGroups);
        List<AbstractTargetFilter> hiddenFilters = new ArrayList<AbstractTargetFilter>();
        TargetSelectorSearchBean targetSelectorSearchBean = new TargetSelectorSearchBean();
        targetSelectorSearchBean.setTargetTypes(getTargetTypes());
        targetSelectorSearchBean.setTargetTypesToChooseFrom(getTargetTypes());
        // From here on getSearchBean() returns this new bean, so the filter groups and properties
        // set below go to it.
        m_targetSelectorUIBean.setSearchBean(targetSelectorSearchBean);
        if (isIncludeCustomFilters())
        {
            filterGroups = new ArrayList<AbstractTargetFilterGroup>();
            filterGroups.add(createCustomGroup());
            m_targetSelectorUIBean.getSearchBean().setFilterGroups(filterGroups);
            // The hidden filter list holds exactly the filter set through setTargetFilter.
            hiddenFilters = Arrays.asList(new AbstractTargetFilter[] { getTargetSelectorFilter() });
            targetSelectorSearchBean.setHiddenFilters(hiddenFilters);
        }
        // Properties are passed on only when the list is non-null and non-empty.
        if (m_propertiesToFetch != null && m_propertiesToFetch.size() > 0)
        {
            m_targetSelectorUIBean.getSearchBean().setPropertiesToFetch(m_propertiesToFetch);
        }
        List<AbstractTargetSelectorColumn> columns = new ArrayList<AbstractTargetSelectorColumn>();
        for (TABLE_COLUMN c : m_standardColumns)
        {
            TargetSelectorColumn col = new TargetSelectorColumn(c.getDisplayName(), c);
            columns.add(col);
        }
        // A Version property column is always appended after the standard columns.
        PropertyTargetSelectorColumn pcol = new PropertyTargetSelectorColumn("Version", "Version");
        columns.add(pcol);
        
        m_targetSelectorUIBean.setColumns(columns);
        
        // Must come last so the utility sees the finished search bean and columns.
        TargetSelectorUtils.setTargetSelectorParameters(m_targetSelectorUIBean);
    }

    public void setPropertiesToFetch(List<String> prop)
    {
        m_propertiesToFetch = prop;
    }

    /**
     * For each selected target, scans m_targets for the same GUID and appends a new wrapper only
     * when none is found, so existing order is kept. With m_targets {A,B} and selection {B,C}, the
     * result is {A,B,C}. A GUID repeated in the selection is added once, because its first copy is
     * already in m_targets when the second is checked.
     */
    public void returnFromTargetSelector(ReturnEvent e)
    {
        TargetSelectorUIBean ret = (TargetSelectorUIBean) e.getReturnValue();
        List<TargetSelectorTarget> selectedTargets = getSelectedTargets();
        int len = selectedTargets != null ? selectedTargets.size() : 0;
        boolean isContained = false;
        for (int i = 0; i < len; i++)
        {
            isContained = false;
            for(int j=0; j<m_targets.size(); j++)
            {
                if(m_targets.get(j).getTargetGUID().equals(selectedTargets.get(i).getTargetGUID()))
                {
                    isContained = true;
                    break;
                }
            }
            if(!isContained)
            {
                m_targets.add(new AdvTargetSelectorTarget(selectedTargets.get(i)));
            }
        }// for

    }

    public void setTargetSelectorUIBean(TargetSelectorUIBean targetSelectorUIBean)
    {
        this.m_targetSelectorUIBean = targetSelectorUIBean;
    }

    public TargetSelectorUIBean getTargetSelectorUIBean()
    {
        return m_targetSelectorUIBean;
    }

    /**
     * Returns every TABLE_COLUMN value, not only the standard columns.
     */
    public List getTableColumns()
    {
        return Arrays.asList(TargetSelectorUIBean.TABLE_COLUMN.values());
    }

    /**
     * Never returns null; an absent selection gives an empty list.
     */
    public List<TargetSelectorTarget> getSelectedTargets()
    {
        if (m_targetSelectorUIBean.getSelectedTargets() == null)
        {
            return Collections.emptyList();
        }
        else
        {
            return m_targetSelectorUIBean.getSelectedTargets();
        }
    }

    public int getRowSize()
    {
        return this.m_targets.size();
    }

    /**
     * Returns an empty string, not null, when no target is listed.
     */
    public String getFirstTargetName()
    {
        if (m_targets != null && m_targets.size() > 0)
        {
            return m_targets.get(0).getTargetName();
        }
        return "";
    }

    public List<AdvTargetSelectorTarget> getTargets()
    {
        return m_targets;
    }

    public void setTargetFilter(AbstractTargetFilter filter)
    {
        this.m_targetSelFilter = filter;
    }

    public AbstractTargetFilter getTargetSelectorFilter()
    {
        return m_targetSelFilter;
    }

    /**
     * Splits the UI bean's simple-search flags into the set bit values among 1, 2, 4, 8, 16 and
     * 32; setSimpleSearchFilters ORs them back, so [1,4] becomes 5.
     */
    public List<Integer> getSimpleSearchFilters()
    {
        List<Integer> ret = new ArrayList<Integer>();
        if (m_targetSelectorUIBean.hasSimpleSearchFilter(1))
            ret.add(1);
        if (m_targetSelectorUIBean.hasSimpleSearchFilter(2))
            ret.add(2);
        if (m_targetSelectorUIBean.hasSimpleSearchFilter(4))
            ret.add(4);
        if (m_targetSelectorUIBean.hasSimpleSearchFilter(8))
            ret.add(8);
        if (m_targetSelectorUIBean.hasSimpleSearchFilter(16))
            ret.add(16);
        if (m_targetSelectorUIBean.hasSimpleSearchFilter(32))
            ret.add(32);
        return ret;
    }

    /**
     * Null or empty input gives 0, and because the values are ORed, duplicates change nothing.
     */
    public void setSimpleSearchFilters(List<Integer> filters)
    {
        int result = 0;
        if (filters != null)
        {
            for (Integer i : filters)
            {
                result |= i;
            }
        }
        m_targetSelectorUIBean.setSimpleSearchFilters(result);
    }

    public void setTargetTypes(List<String> targetTypes)
    {
        this.m_targetTypes = targetTypes;
    }

    public List<String> getTargetTypes()
    {
        return m_targetTypes;
    }

    public void setTargetName(String targetName)
    {
        this.m_targetName = targetName;
    }

    public String getTargetName()
    {
        return m_targetName;
    }

    public String[] getSearchParamsPartialTriggers()
    {
        return new String[] { "include_advanced_search", "include_simple_search" };
    }

    public void setTargetTypesToChooseFrom(List<String> targetTypesToChooseFrom)
    {
        this.m_targetTypesToChooseFrom = targetTypesToChooseFrom;
    }

    public List<String> getTargetTypesToChooseFrom()
    {
        return m_targetTypesToChooseFrom;
    }

    public void setStandardColumns(List<TABLE_COLUMN> standardColumns)
    {
        this.m_standardColumns = standardColumns;
    }

    public List<TABLE_COLUMN> getStandardColumns()
    {
        return m_standardColumns;
    }

    public void setIncludeCustomFilters(boolean includeCustomFilters)
    {
        this.m_includeCustomFilters = includeCustomFilters;
    }

    public boolean isIncludeCustomFilters()
    {
        return m_includeCustomFilters;
    }


    /**
     * Removes the rows selected in the table found by that component id, treating each row key as
     * an Integer index into m_targets, then clears the table selection.
     */
    public void delete(ActionEvent event)
    {
        RichTable table = (RichTable)AdfUtil.findComponent(
            "emT:pc1:selTarT");
        RowKeySet rks = table.getSelectedRowKeys();
        //Use iterator to get value
        Iterator i = rks.iterator();
        ArrayList indexes = new ArrayList();
        // With nothing listed, returns before touching the selection.
        if(m_targets.size() == 0)
        {
            return;
        }
        while(i.hasNext())
        {
            Integer index = (Integer)i.next();
            indexes.add(index.intValue());
        }
        // More selected keys than listed rows means the selection no longer fits the list, so the
        // user is asked to select again and nothing is removed.
        if(indexes.size() > m_targets.size())
        {
            AdvisorUtil.addMessage(null, FacesMessage.SEVERITY_INFO, null, m_bundle.getString("EPA_SELECT_AGAIN"));
            return;
        }
        // If the keys iterate in ascending order, reversing them removes higher indexes first so
        // earlier removals do not shift positions still to be removed: keys 1 and 3 remove index
        // 3, then index 1.
        Collections.reverse(indexes);
        int idx;
        for(int j=0; j<indexes.size(); j++)
        {
            idx = (Integer)indexes.get(j);
            // An index past the end stops the loop with a message, and removals already made are
            // kept.
            if(idx >= m_targets.size())
            {
                AdvisorUtil.addMessage(null, FacesMessage.SEVERITY_INFO, null, m_bundle.getString("EPA_SELECT_AGAIN"));
                break;
            }
            // idx is an int, so this calls List.remove(int) and removes by position, not by
            // object.
            m_targets.remove(idx);
        }
        rks.clear();
    }

    /**
     * True when any listed target has type "rac_database"; false for an empty list.
     */
    public boolean isShowTargetTypeColumn()
    {
        for(int i=0; i<m_targets.size(); i++)
        {
            if( m_targets.get(i).getTargetType().equals("rac_database"))
            {
                return true;
            }
        }
        return false;
    }
}
