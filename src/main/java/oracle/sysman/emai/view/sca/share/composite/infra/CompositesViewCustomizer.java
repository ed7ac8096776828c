/*
 * Holds the display settings for a composites table: which columns are visible, whether row
 * actions appear, and whether sorting is on. With actions shown, the table uses single row
 * selection and the "withActions" facet; with actions hidden, it uses no selection and
 * "noActions". A new customizer shows every column with actions and sorting on, and callers switch
 * off the parts they don't want.
 */
package oracle.sysman.emai.view.sca.share.composite.infra;

import java.util.HashMap;
import java.util.Map;

public final class CompositesViewCustomizer  
{

    public CompositesViewCustomizer()
    {
        // Each of the seven column keys starts visible, so a key with no later override shows its
        // column.
        _colMap = new HashMap<String, Boolean>();
        _colMap.put(STATUS, true);
        _colMap.put(MODE, true);
        _colMap.put(NAME, true);
        _colMap.put(APPLICATION, true);
        _colMap.put(INST_COUNT, true);
        _colMap.put(FAULT_COUNT, true);
        _colMap.put(DEPLOY_DATE, true);
        
        _showActions = true;
        _sortingEnabled = true;
    }
    
    public boolean getShowActions()
    {
        return _showActions;
    }

    public void setShowActions(boolean showActions)
    {
        _showActions = showActions;
    }

    /**
     * Row selection follows the actions flag, because actions need a selected row to work on.
     */
    public String getRowSelection()
    {
        if (_showActions)
        {
            return "single";
        }

        return "none";
    }

    public String getActionsFacet()
    {
        if (_showActions)
        {
            return "withActions";
        }
        
        return "noActions";
    }

    public Map<String, Boolean> getColumns()
    {
        return _colMap;        
    }
    
    /**
     * The given entries are merged in: listed keys are overwritten and every other key keeps its
     * value. For example, passing {deployDate=false} hides only that column.
     */
    public void updateColumns(HashMap<String, Boolean> columnsMap)
    {
        _colMap.putAll(columnsMap);
    }    
    
    /**
     * Returns the same map as `getColumns`, not a copy, so changes made through either one reach
     * the customizer.
     */
    public Map getColumnsMap()
    {
        return _colMap;        
    }    

    public boolean isSortingEnabled()
    {
        return _sortingEnabled;
    }

    public void setSortingEnabled(boolean sortingEnabled)
    {
        _sortingEnabled = sortingEnabled;
    }

    
        
    public static String STATUS       = "status";
    public static String MODE         = "mode";
    public static String NAME         = "name";
    public static String APPLICATION  = "app";
    public static String INST_COUNT   = "instCount";
    public static String FAULT_COUNT  = "faultCount";
    public static String DEPLOY_DATE  = "deployDate";


    private HashMap<String, Boolean> _colMap;
    private boolean _showActions;    
    private boolean _sortingEnabled;    
   
}
