/*
 * Backs a dashboard table of SOA targets and a status pie chart, reading its data from the
 * ExalogicModel kept in page flow scope. getSOATargets rebuilds a selectable table model from the
 * model's SOA list and hands it back to the model, and getRichTable wraps that model in a new
 * table. filterDomains reads the name and status filters from a query event and asks the model to
 * filter. It then copies the rebuilt table's value and selection into every view component with id
 * "soaTable" and marks each one for partial refresh. getQueryDescriptor keeps one descriptor per
 * bean and seeds its "status" filter from the model.
 */
package oracle.sysman.emai.view.soa.dashboard;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

import oracle.adf.view.faces.bi.component.graph.Series;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.model.FilterableQueryDescriptor;
import oracle.adf.view.rich.model.QueryDescriptor;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emai.model.soa.dashboard.ExalogicModel;
import oracle.sysman.emas.sdk.view.util.SelectableTableModel;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.model.CollectionModel;

public class ExalogicView {
    public static final String BEAN_NAME = "pageFlowScope.emai_soa_dashboard_ExalogicView";
    private static LoggerWrapper s_log = 
        LoggerWrapper.getLogger(ExalogicView.class);
    private RichTable richTable;
    private SelectableTableModel selectableModel;
    private SOATableQueryDescriptor tableDescriptor;

    public ExalogicView() {
    }

    /**
     * Depth-first search that can return several matches. A matching base is returned alone,
     * without descending into it. When a direct child matches, it is added and its later siblings
     * are skipped; otherwise each child's subtree is searched in turn. For example, if base has
     * children A and B and only A's subtree holds a match, B is still searched; if A itself
     * matches, B is not.
     */
    public static List<UIComponent> findSOAComponent(UIComponent base, 
                                                     String id) {
        List<UIComponent> results = new ArrayList<UIComponent>();

        // Is the "base" node itself the node we are looking for?
        if (id.equals(base.getId())) {
            results.add(base);
            return results;
        }

        // Search through our facets and children
        UIComponent child = null;
        UIComponent result = null;
        Iterator children = base.getFacetsAndChildren();
        while (children.hasNext() && (result == null)) {
            child = (UIComponent)children.next();
            if (id.equals(child.getId())) {
                results.add(child);
                break;
            }
            results.addAll(findSOAComponent(child, id));
        }
        return results;
    }

    /**
     * Builds a fresh selectable model on each call and stores it in the ExalogicModel as its table
     * object. With no model in page flow scope, it returns the model built last, or null.
     */
    public CollectionModel getSOATargets() {

        if (this.getExalogicModel() != null) {

            selectableModel = 
                    getSelectableModel(getExalogicModel().getSoaTables());
            ((ExalogicModel)this.getExalogicModel()).setTableObject(selectableModel);
        }
        return selectableModel;
    }


    public QueryDescriptor getQueryDescriptor() {

        // Created once and then reused, so later calls see the same descriptor and the same filter
        // map.
        if (tableDescriptor == null) {
            tableDescriptor = new SOATableQueryDescriptor();
        }
        if (this.getExalogicModel() != null) {

            String m_status = this.getExalogicModel().getStatus();

            // The model's status is copied in only when it is non-empty and a filter map has
            // already been set, because the descriptor starts with no map.
            if (m_status != null && m_status.length() > 0 &&
                tableDescriptor.getFilterCriteria() != null) {

                tableDescriptor.getFilterCriteria().put("status", m_status);
            }
        }
        return tableDescriptor;
    }

    public void filterDomains(QueryEvent event) {

        FilterableQueryDescriptor descriptor = 
            (FilterableQueryDescriptor)event.getDescriptor();
        Map<String, Object> filterCriteria = 
            descriptor.getFilterCriteria();
        String soaName = null;
        String soaStatus = null;
        // Keys other than the two known ones are only logged at debug level. A key that is absent
        // leaves its value null, so the model is asked to filter with null for that field.
        if (filterCriteria != null && !filterCriteria.isEmpty()) {
            Set<String> keySet = filterCriteria.keySet();
            for (String key : keySet) {
                Object filterValue = filterCriteria.get(key);
                if (key.equals("soaTargetName")) {
                    soaName = (String)filterValue;
                } else if (key.equals("status")) {
                    soaStatus = (String)filterValue;
                } else {
                    if (s_log.isDebugEnabled()) {
                        s_log.debug("Key Not Found");
                    }
                }
            }
        }

        if (this.getExalogicModel() != null) {
            this.getExalogicModel().filter(soaName, soaStatus);

        }

        // Every component with id "soaTable" under the view root gets the value and selected keys
        // of a newly built table, then is added as a partial target so it redraws in this request.
        List<UIComponent> tables = 
            findSOAComponent(FacesContext.getCurrentInstance().getViewRoot(), 
                             "soaTable");

        for (UIComponent table : tables) {

            RichTable selTable = (RichTable)table;
            if (selTable != null) {
                RichTable tab = this.getRichTable();
                selTable.setValue(tab.getValue());
                // The existing key set is cleared before it is replaced; a table whose key set is
                // null gets no selection copied.
                if (selTable.getSelectedRowKeys() != null) {

                    selTable.getSelectedRowKeys().clear();
                    selTable.setSelectedRowKeys(tab.getSelectedRowKeys());
                }
                RequestContext reqCntx = RequestContext.getCurrentInstance();
                reqCntx.addPartialTarget(selTable);
            }
        }
    }

    /**
     * Replaces the bound table on every call with a new one whose value is the current selectable
     * model, or null when there is no ExalogicModel.
     */
    public RichTable getRichTable() {
        richTable = new RichTable();
        CollectionModel selTabModel = null;
        if (this.getExalogicModel() != null) {
            selTabModel = this.getSOATargets();
        }
        richTable.setValue(selTabModel);
        return richTable;
    }


    public void setRichTable(RichTable richTable) {
        this.richTable = richTable;
    }

    /**
     * Requires the ExalogicModel to be in page flow scope, because it is used here without a null
     * check.
     */
    public Map<Integer, Series> getSoainfraStatusPieSeriesList() {
        List<Color> colorList = 
            this.getExalogicModel().getSoainfraStatusPieColors();
        return getSeriesMap(colorList);
    }

    /**
     * Indexes each color by its position. Colors [red, blue] give {0: series with index 0 and red,
     * 1: series with index 1 and blue}; a null list gives an empty map.
     */
    public static Map<Integer, Series> getSeriesMap(List<Color> colorList) {
        Map<Integer, Series> seriesMap = new HashMap();
        if (colorList != null) {
            int idx = 0;
            for (Color color : colorList) {
                Series series = new Series();
                series.setIndex(idx);
                series.setColor(color);
                seriesMap.put(idx, series);
                idx++;
            }
        }
        return seriesMap;
    }


    /**
     * Returns null when page flow scope holds no entry under this key, a case most callers above
     * check for.
     */
    public ExalogicModel getExalogicModel() {
        return (ExalogicModel)AdfFacesContext.getCurrentInstance().getPageFlowScope().get("emai_soa_dashboard_ExalogicModel");
    }


    private SelectableTableModel getSelectableModel(ArrayList soaList) {
        selectableModel = new SelectableTableModel(soaList, true);
        return selectableModel;
    }

    /**
     * Gives the same result as getSOATargets, including rebuilding the selectable model and
     * storing it in the ExalogicModel.
     */
    public CollectionModel getCollectionModel() {

        CollectionModel selTabModel = null;
        selTabModel = this.getSOATargets();
        return selTabModel;
    }
}
