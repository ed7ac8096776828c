package oracle.sysman.emai.view.sca.composite.core;

import java.util.HashMap;
import java.util.Map;

/** This class is a helper class to identify which tab/table is active
 * on the Composite Template.
 * This is the type object and does not map to the actual Face Id of the 
 * tab.
 *
 */
public final class CompositeViewMode
{

    private String _viewModeString;

    //private constructor to disallow instantiation beside enumeration list
    private CompositeViewMode(String viewModeString)
    {
        _viewModeString = viewModeString;
    }


    @Override
    public String toString()
    {
        return _viewModeString;
    }


    /** This method maps the string to the proper ViewMode
     * @param viewModeString
     * @return
     */
    public static CompositeViewMode mapToViewMode(String viewModeString)
    {
        return _VIEW_MODE_MAP.get(viewModeString);
    }


    /**
     * These fields are public and non-final, so reassigning one after class loading would not
     * update the map keys.
     */
    public static String DASHBOARD_VIEW = "dashboard";
    public static String INSTANCES_VIEW = "instances";
    public static String FAULTS_VIEW = "faults";
    public static String POLICIES_VIEW = "policies";
    public static String UNITTEST_VIEW = "test";

    public static CompositeViewMode INSTANCES = new CompositeViewMode(INSTANCES_VIEW);
    public static CompositeViewMode DASHBOARD = new CompositeViewMode(DASHBOARD_VIEW);
    public static CompositeViewMode FAULTS = new CompositeViewMode(FAULTS_VIEW);
    public static CompositeViewMode POLICIES = new CompositeViewMode(POLICIES_VIEW);
    public static CompositeViewMode UNITTEST = new CompositeViewMode(UNITTEST_VIEW);

    /**
     * Filled once in the static block; the block must run after the constants above, which textual
     * order ensures.
     */
    public static Map<String, CompositeViewMode> _VIEW_MODE_MAP = new HashMap<String, CompositeViewMode>();
    static
    {
        _VIEW_MODE_MAP.put(DASHBOARD_VIEW, DASHBOARD);
        _VIEW_MODE_MAP.put(INSTANCES_VIEW, INSTANCES);
        _VIEW_MODE_MAP.put(FAULTS_VIEW, FAULTS);
        _VIEW_MODE_MAP.put(POLICIES_VIEW, POLICIES);
        _VIEW_MODE_MAP.put(UNITTEST_VIEW, UNITTEST);
    }
}
