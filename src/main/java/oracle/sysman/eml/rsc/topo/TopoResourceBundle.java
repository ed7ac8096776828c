/*
 * Supplies the English text for the topology view's labels, menu actions and browser-support
 * notices as a ListResourceBundle keyed by the string constants of TopoResourceBundleID. The
 * ResourceBundle machinery calls getContents to build its key lookup, so a lookup of ZOOM_IN
 * yields "Zoom In". Because the class name has no locale suffix, it serves as the base bundle of
 * its family, which is the fallback when no locale-specific variant holds a key.
 */
package oracle.sysman.eml.rsc.topo;

import java.util.ListResourceBundle;

/**
 * Contains topology resource strings
 */
public class TopoResourceBundle extends ListResourceBundle
{
    /**
     * Hands the shared static table to ListResourceBundle, which reads each row as a key followed
     * by its value; asking getString for a key found in no row of this table or its parent chain
     * throws MissingResourceException.
     */
    public Object[][] getContents()
    {
       return contents;
    }

    /**
     * Each row is a two-element pair of a non-null String key and its text; row order does not
     * affect lookup, and if a key appeared twice the later row would replace the earlier one.
     * Texts containing {0} are MessageFormat patterns that are not filled in here: formatting
     * "Unknown ({0})" with 7 gives "Unknown (7)", and "{0}..." with "Host" gives "Host...". There
     * is one row for each of the 37 constants in TopoResourceBundleID, so a new key needs both a
     * constant and a row here.
     */
    static final Object[][] contents = {
        {
            TopoResourceBundleID.ZOOM_IN, "Zoom In"
        },
        {
            TopoResourceBundleID.ZOOM_OUT, "Zoom Out"
        },
        {
            TopoResourceBundleID.EXPAND, "Expand Subtree"
        },
        {
            TopoResourceBundleID.COLLAPSE, "Collapse Subtree"
        },
        {
            TopoResourceBundleID.ORIGIN_VIEW, "Zoom 100%"
        },
        {
            TopoResourceBundleID.FIT_IN_VIEW, "Fit To View"
        },
        {
			TopoResourceBundleID.SAVE_AS, "Save As"
        },
        {
            TopoResourceBundleID.CHANGE_TO_HIERARCHY_LAYOUT, "Change To Hierarchical Layout"
        },
        {
            TopoResourceBundleID.CHANGE_TO_GRID_LAYOUT, "Change To Grid Layout"
        },
        {
            TopoResourceBundleID.OVERVIEW, "Overview"
        },
        {
            TopoResourceBundleID.SEARCH, "Search"
        },
        {
            TopoResourceBundleID.SELECTION_DETAILS, "Selection Details"
        },
        {
            TopoResourceBundleID.SUMMARY, "Summary"
        },
        {
            TopoResourceBundleID.GO, "Go"
        },
        {
            TopoResourceBundleID.LABEL, "Label"
        },
        {
            TopoResourceBundleID.NAME, "Name"
        },
        {
            TopoResourceBundleID.TYPE, "Type"
        },
        {
            TopoResourceBundleID.HOST, "Host"
        },
        {
            TopoResourceBundleID.CURRENT_STATUS, "Status"
        },
        {
            TopoResourceBundleID.WARNING_ALERTS, "Warning Alerts"
        },
        {
            TopoResourceBundleID.CRITICAL_ALERTS, "Critical Alerts"
        },
        {
            TopoResourceBundleID.POLICY_VIOLATIONS, "Policy Violations"
        },
        {
            TopoResourceBundleID.FROM, "From"
        },
        {
            TopoResourceBundleID.TO, "To"
        },
        {
            TopoResourceBundleID.SVG_PLUGIN_ERROR, "Need install Adobe SVG Viewer 3.0.X to view the graph properly. Click here to install the plug-in"
        },
        {
            TopoResourceBundleID.UNKNOWN_STATUS, "Unknown ({0})"
        },
        {
            TopoResourceBundleID.TRUNCATED_LABEL, "{0}..."
        },
        {
            TopoResourceBundleID.ACCESSIBILITY_ON_MSG, "You are seeing this page because Accessibility is turned on."
        },
        {
            TopoResourceBundleID.USER_AGENT_NOT_SUPPORTED_MSG, "You are seeing this page because the combination of your browser and OS is not supported. To view the visual topology, please use Internet Explorer 5.5 or a later version on Windows."
        },
        {
            TopoResourceBundleID.SVG_PLUGIN_NOT_AVAILABLE_MSG, "You are seeing this page because you do not have the Adobe SVG Plug-in installed. To view the visual topology, please download the Adobe SVG Plug-in 3.0.x from the following site."
        },
        {
            TopoResourceBundleID.WRONG_SVG_PLUGIN_VERSION_MSG, "You are seeing this page because you have the Adobe SVG Plug-in version {0} installed. To view the visual topology, please uninstall this plug-in, download and install Adobe SVG Plug-in 3.0.x from the following site and then restart the browser."
        },
        {
            TopoResourceBundleID.ACTIVEX_NOT_ENABLED_MSG, "You are seeing this page because you do not have ActiveX enabled. To view the visual topology, please enable ActiveX."
        },
        {
            TopoResourceBundleID.SVG_PLUGIN_OR_ACTIVEX_MSG, "You are seeing this page because either you do not have the Adobe SVG Plug-in installed or you do not have ActiveX enabled. To view the visual topology, please download the Adobe SVG Plug-in 3.0.x from the following site and enable ActiveX."
        },
        {
            TopoResourceBundleID.SVG_PLUGIN_DOWNLOAD, "Adobe SVG Plug-in"
        },
        {
            TopoResourceBundleID.NO_DETAILS, "No Details Available"
        },
        {
            TopoResourceBundleID.NOTHING_SELECTED, "Nothing Selected"
        },
        {
            TopoResourceBundleID.MULTIPLE_OBJECTS_SELECTED, "Multiple Objects Selected"
        },
    };
}
