/*
 * Backs a heap usage table. It lazily fetches the table's column names from the application module
 * and turns a table sort into a sort of the compare-heap usage data in that module. Both methods
 * reach the module through the binding container in myBindings, which must be set before either
 * method is called.
 */
package oracle.sysman.e2e.ad4j.view;

import java.util.Collection;
import java.util.List;

import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCDataControl;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.binding.BindingContainer;
import oracle.jbo.ApplicationModule;
import oracle.sysman.e2e.ad4j.uimodel.AM.common.AppModuleAM;

import org.apache.myfaces.trinidad.event.SortEvent;
import org.apache.myfaces.trinidad.model.SortCriterion;

public class HeapUsageBean {
    private BindingContainer myBindings = null;
    /**
     * Cached after the first lookup; later calls return the same list without asking the module
     * again.
     */
    private List<String> columnNames = null;

    public Collection getColumnNames() {
        if (columnNames == null) {
            DCBindingContainer bc = (DCBindingContainer)getMyBindings();
            DCIteratorBinding iter = bc.findIteratorBinding("HeapUsage2Iterator");
            DCDataControl dc = iter.getDataControl();
            ApplicationModule am = (ApplicationModule)dc.getDataProvider();
            AppModuleAM service = (AppModuleAM) am;
            columnNames = (List)service.getColumnNames();
        }
        return columnNames;
    }

    public void setMyBindings(BindingContainer myBindings) {
        this.myBindings = myBindings;
    }

    public BindingContainer getMyBindings() {
        return myBindings;
    }

    /**
     * Only the property name of the first sort criterion is passed on; its direction is not.
     */
    public void onSort(SortEvent sortEvent) {
        List sortList = sortEvent.getSortCriteria();
        SortCriterion sc = (SortCriterion)sortList.get(0);
        DCBindingContainer bc = (DCBindingContainer)getMyBindings();
        DCIteratorBinding iter =
            bc.findIteratorBinding("CompareHeapUsageIterator");
        DCDataControl dc = iter.getDataControl();
        AppModuleAM am = (AppModuleAM) dc.getDataProvider(); 
        // With no module or no property name, no sort is done.
        if(am == null) return;
        String column=sc.getProperty();
        if(column!=null) am.sortCompareHeapUsage(column);
       
    }
}
