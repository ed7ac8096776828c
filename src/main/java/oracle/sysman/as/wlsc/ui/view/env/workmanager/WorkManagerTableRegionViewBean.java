/*
 * Supplies a work manager table region with its table-model key, its model bean location in
 * page-flow scope and its message bundle. It also builds a sorted list of work manager type
 * choices for a selection control, and reads the hopping link text from the region's model bean.
 * Any failure while reading that link text yields an empty string instead of an error.
 */
package oracle.sysman.as.wlsc.ui.view.env.workmanager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.faces.model.SelectItem;

import oracle.sysman.as.wlsc.model.env.workmanager.WorkManagerTableRegionModelBean;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * The main View Bean class for WorkManager.
 */
public class WorkManagerTableRegionViewBean extends BaseTableViewBean
{
    /**
     * The logger writes through the work manager message bundle, which is the same bundle that
     * getMsgResourceClassName names.
     */
    private static final Logger LOG = Logger.getLogger(WorkManagerTableRegionViewBean.class, "oracle.sysman.as.wlsc.model.rsc.env.workmanager.workmanagerMsg");
    public  static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_env_workmanager_WorkManagerTableRegionViewBean";

    /** Constructor */
    public WorkManagerTableRegionViewBean()
    {
    }

    /**
     * This key names the table model that is stored for this region, and it is kept separate from
     * the key used by WorkManagerTableViewBean.
     */
    public String getTableModelScopeParameter()
    {
        return "view_key_WorkManagerTableRegionModelBean_table_model";
    }

    @Override
    public String getModelBeanName() { return "pageFlowScope.oracle_sysman_as_wlsc_model_env_workmanager_WorkManagerTableRegionModelBean"; }

    @Override
    public String getMsgResourceClassName() { return "oracle.sysman.as.wlsc.model.rsc.env.workmanager.workmanagerMsg"; }

    /**
     * Each type label is localized from the core bundle, and the same text serves as both the
     * value and the label of its item.
     */
    public List<SelectItem> getTypes()
    {
        // A TreeMap keyed by the localized label returns its items in natural String order. If two
        // keys localize to identical text, the later put replaces the earlier one, so the list can
        // come out shorter.
        Map<String, SelectItem> map = new TreeMap<String, SelectItem>();
        // The empty key sorts before every non-empty string, so this blank choice always heads the
        // list and can mean "no type chosen".
        map.put("", new SelectItem("",""));
        map.put(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core", "core.workmanagers.type.capacity"),
                new SelectItem(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core", "core.workmanagers.type.capacity"),
                MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core", "core.workmanagers.type.capacity")));

        map.put(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core", "core.workmanagers.type.contextrequestclass"),
                new SelectItem(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core", "core.workmanagers.type.contextrequestclass"),
                MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core", "core.workmanagers.type.contextrequestclass")));

        map.put(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core", "core.workmanagers.type.fairsharerequestclass"),
                new SelectItem(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core", "core.workmanagers.type.fairsharerequestclass"),
                MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core", "core.workmanagers.type.fairsharerequestclass")));

        map.put(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core", "core.workmanagers.type.maxthreadsconstraint"),
                new SelectItem(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core", "core.workmanagers.type.maxthreadsconstraint"),
                MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core", "core.workmanagers.type.maxthreadsconstraint")));

        map.put(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core", "core.workmanagers.type.minthreadsconstraint"),
                new SelectItem(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core", "core.workmanagers.type.minthreadsconstraint"),
                MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core", "core.workmanagers.type.minthreadsconstraint")));

        map.put(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core", "core.workmanagers.type.responsetimerequestclass"),
                new SelectItem(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core", "core.workmanagers.type.responsetimerequestclass"),
                MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core", "core.workmanagers.type.responsetimerequestclass")));

        map.put(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core", "core.workmanagers.type.workmanager"),
                new SelectItem(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core", "core.workmanagers.type.workmanager"),
                MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core", "core.workmanagers.type.workmanager")));

        // The values are copied into a new list in key order, so callers may change the result
        // without affecting the map.
        return new ArrayList<SelectItem>(map.values());
    }

    /**
     * WLSC hopping link text
     */
    public String getWLSCHoppingLinkText()
    {
        // The empty string is what the caller gets if the lookup below fails.
        String result = "";

        try
        {
            // If getModel() returns null or a bean of another type, the exception is caught below
            // and the empty default is kept.
            result = ((WorkManagerTableRegionModelBean)getModel()).getWLSCHoppingLinkText();
        }
        catch (Exception e)
        {
            // The failure is only logged at warning level, so the page still renders with blank
            // link text.
            LOG.warning("Error in getWLSCHoppingLinkText : " + e);
        }

        return result;
    }

}
