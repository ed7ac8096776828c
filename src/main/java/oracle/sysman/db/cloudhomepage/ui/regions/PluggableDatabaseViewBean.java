/*
 * Backing bean for a table of pluggable databases that keeps the data in the injected page model
 * and only holds the table and three count-output bindings. A refresh reloads the model, then
 * re-renders the table and counts; a row selection stores the chosen name in the model and enables
 * clone and delete. The search filters the model's full PDB list by case-insensitive name match,
 * hands the result to both model and table, and selects the first hit. Returning from the create
 * dialog appends the new PDB to the model's list.
 */
package oracle.sysman.db.cloudhomepage.ui.regions;

import java.util.ArrayList;
import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.sysman.db.cloudhomepage.DbcsHomepageUtil;
import oracle.sysman.db.cloudhomepage.model.PluggableDatabase;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;

/**
 * View bean for the PDB region: refreshes counts and the table, tracks the selected row, filters
 * by name, and shows a newly created PDB.
 */
public class PluggableDatabaseViewBean {

    /**
     * Must be set before any listener runs, because refreshValues, selectedRowListener and
     * returnFromCreatePDB use it without a null check.
     */
    private PluggableDatabasePageModel pageModel;
    /**
     * May be null; refreshValues skips setting its value and the search listener returns at once
     * in that case.
     */
    private oracle.adf.view.rich.component.rich.data.RichTable pdbTableBinding;
    private oracle.adf.view.rich.component.rich.output.RichOutputFormatted totalCountBinding;
    private oracle.adf.view.rich.component.rich.output.RichOutputText upCountBinding;
    private oracle.adf.view.rich.component.rich.output.RichOutputText downCountBinding;

    /**
     * Both flags start true, and only selectedRowListener sets them to false.
     */
    private boolean disableClone = true;
    private boolean disableDelete = true;

    public PluggableDatabaseViewBean() {
        super();
    }

    public void setPageModel(PluggableDatabasePageModel pageModel) {
        this.pageModel = pageModel;
    }

    public PluggableDatabasePageModel getPageModel() {
        return pageModel;
    }

    public void setDisableClone(boolean disableClone) {
        this.disableClone = disableClone;
    }

    public boolean isDisableClone() {
        return disableClone;
    }

    public void setDisableDelete(boolean disableDelete) {
        this.disableDelete = disableDelete;
    }

    public boolean isDisableDelete() {
        return disableDelete;
    }

    /**
     * Reloads data first so the partial refreshes that follow show the new counts and rows.
     */
    public void refreshValues(ActionEvent ae) throws Exception {
        // A call without an event does nothing, so the model is not reloaded.
        if (ae == null) {
            return;
        }
        pageModel.populatePDBInfo();
        if (pdbTableBinding != null) {
            pdbTableBinding.setValue(pageModel.getPdbs());
        }
        AdfUtil.addPartialTarget(pdbTableBinding);
        AdfUtil.addPartialTarget(totalCountBinding);
        AdfUtil.addPartialTarget(upCountBinding);
        AdfUtil.addPartialTarget(downCountBinding);
    }

    /**
     * A blank id returns early, and a lookup failure is printed rather than thrown, so callers
     * never see an exception.
     */
    private void refreshComponent(String id) {
        if (id == null || id.trim().equals("")) {
            return;
        }
        try {
            UIComponent c = AdfUtil.findComponent(id);
            if (c != null) {
                AdfUtil.addPartialTarget(c);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void selectedRowListener(SelectionEvent se) {
        if (se == null) {
            return;
        }
        List selectedRows = TableUtilBean.getSelectedRowData(se);
        // Clone and delete stay disabled until a row is chosen; they are never disabled again
        // here.
        if (selectedRows.size() < 1) {
            return;
        }
        // Only the first selected row is used, and the model keeps its name rather than the row
        // object.
        PluggableDatabase selectedPDB = (PluggableDatabase) selectedRows.get(0);
        this.pageModel.setSelectedPDB(selectedPDB.getName());
        setDisableClone(false);
        setDisableDelete(false);
        // Re-renders the table's parent, not just the table.
        AdfUtil.addPartialTarget(se.getComponent().getParent());
    }

    public void searchValueChangeListener(ValueChangeEvent vce) {
        if (vce == null || getPdbTableBinding() == null) {
            return;
        }
        // Applies the search field's submitted value to its bindings before the new value is read.
        vce.getComponent().processUpdates(FacesContext.getCurrentInstance());
        String v = (String) vce.getNewValue();
        if (DbcsHomepageUtil.isNullOrEmpty(v)) {
            // An empty search restores the full list instead of filtering.
            getPdbTableBinding().setValue(getPageModel().getPdbs());
            AdfUtil.addPartialTarget(getPdbTableBinding());
            return;
        }
        List<PluggableDatabase> searchPdbs = new ArrayList<PluggableDatabase>();
        // Always filters the model's full list, never the last filtered result, so each search
        // starts over; for example "sal" matches both "SALES" and "Rsal1".
        for (PluggableDatabase p : getPageModel().getPdbs()) {
            if (DbcsHomepageUtil.containsIgnoreCase(p.getName(), v)) {
                searchPdbs.add(p);
            }
        }
        // When nothing matches, the table keeps showing its previous rows.
        if (searchPdbs.size() == 0) {
            return;
        }
        // The filtered rows go to setTablePdbs, while getPdbs keeps the full list used by later
        // searches and by clearing the search.
        getPageModel().setTablePdbs(searchPdbs);
        getPdbTableBinding().setValue(searchPdbs);
        // The first matching row is added to the table selection.
        Object oldRowKey = getPdbTableBinding().getRowKey();
        getPdbTableBinding().setRowIndex(0);
        getPdbTableBinding().getSelectedRowKeys().add(getPdbTableBinding().getRowKey());
        getPdbTableBinding().setRowKey(oldRowKey);
        AdfUtil.addPartialTarget(getPdbTableBinding());
    }

    public void setPdbTableBinding(oracle.adf.view.rich.component.rich.data.RichTable pdbTableBinding) {
        this.pdbTableBinding = pdbTableBinding;
    }

    public oracle.adf.view.rich.component.rich.data.RichTable getPdbTableBinding() {
        return pdbTableBinding;
    }

    public void returnFromCreatePDB(ReturnEvent returnEvent) {
        if (returnEvent == null) {
            return;
        }
        // The new PDB comes from the page model, and the method returns if it is missing or its
        // name is blank.
        PluggableDatabase rpdb = getPageModel().getNewPdb();
        if (rpdb == null || rpdb.getName() == null || rpdb.getName().trim().equals("")) {
            return;
        }
        // Status "2" is the running code, so the new PDB shows the running icon and is counted as
        // neither up nor down until the list is reloaded.
        rpdb.setStatus("2");
        // The PDB is appended to the model's list in place with no reload; only the table is
        // repainted, so the count outputs are not refreshed here.
        getPageModel().getPdbs().add(rpdb);
        AdfUtil.addPartialTarget(getPdbTableBinding());
    }

    public void setTotalCountBinding(oracle.adf.view.rich.component.rich.output.RichOutputFormatted totalCountBinding) {
        this.totalCountBinding = totalCountBinding;
    }

    public oracle.adf.view.rich.component.rich.output.RichOutputFormatted getTotalCountBinding() {
        return totalCountBinding;
    }

    public void setUpCountBinding(oracle.adf.view.rich.component.rich.output.RichOutputText upCountBinding) {
        this.upCountBinding = upCountBinding;
    }

    public oracle.adf.view.rich.component.rich.output.RichOutputText getUpCountBinding() {
        return upCountBinding;
    }

    public void setDownCountBinding(oracle.adf.view.rich.component.rich.output.RichOutputText downCountBinding) {
        this.downCountBinding = downCountBinding;
    }

    public oracle.adf.view.rich.component.rich.output.RichOutputText getDownCountBinding() {
        return downCountBinding;
    }
}
