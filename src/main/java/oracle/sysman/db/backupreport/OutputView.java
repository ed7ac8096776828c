/*
 * Backs the backup outputs details tab: init loads the inherited details state, then selects the
 * first output summary tile. The backup pieces are turned into a two-level tree model, grouped by
 * the first column, and cached after the first build. Disclosure keys for the "PIECES" tree table
 * are found by walking the component tree under "emT:r2" and are set to expand every row. Tile
 * selection works as in InputView, reading the chosen tile string from the list view.
 */
package oracle.sysman.db.backupreport;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.faces.component.UIComponent;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;

import oracle.adf.view.rich.component.rich.data.RichListView;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.sysman.emo.util.rec.bkpmgt.BackupReportUiUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetTreeImpl;

public class OutputView extends CommonDetailsView{
    public OutputView() {
        super(BackupReportUiUtil.DetailsTabType.END_TO_END_DETAILS);
    }
    /**
     * Reports BACKUP_OUTPUTS as the current tab, whatever tab type the constructor passed to the
     * super class.
     */
    @Override
    protected BackupReportUiUtil.DetailsTabType getCurrentReportTab() {
        return BackupReportUiUtil.DetailsTabType.BACKUP_OUTPUTS;
    }

    @Override
    public void init() {
        if (skip()) {
            return;
        }
        // For the "Recovery Appliance" type, init goes no further unless the backup report view's
        // output flag is set.
        if( "Recovery Appliance".equals(getSelectedType()) && !getBackupReportUiView().getOutputView() ) {
            return;
        }
        super.init();
        List<String> tiles = getTiles();
        if(tiles!=null && !tiles.isEmpty()){
            selectedTile = tiles.get(0);
        }
    }

    public ChildPropertyTreeModel getTreeModel() {
        // Rows sharing the first column's value are grouped under one root row
        if ( cptm==null && getReportBean() != null && getReportBean().getPieceDataSource() != null){
            // The tree is built only while cptm is null, so later calls return the cached model
            // even if the piece data changes. Columns 0 and 1 go into the names set passed to
            // every TreeRow.
            List<Map<String,String>> td = getReportBean().getPieceDataSource().getTableData();
            String[] columns = getReportBean().getPieceDataSource().getColumnNames();
            Set<String> names = new HashSet<String>();
            names.add(columns[0]);
            names.add( columns[1]);
            String ckey = null;
            TreeRow ctr = null;
            List<TreeRow> roots = new ArrayList<TreeRow>();
            for (Map map : td){
                String key = (String) map.get(columns[0]);
                // A new root starts only when the key differs from the previous row's, so equal
                // keys must be adjacent. For example, keys A, A, B, A give roots with 2, 1 and 1
                // children. A null key starts a new root on every row.
                if (ckey == null || !ckey.equals(key)){
                    ctr = new TreeRow(map,names,false);
                    roots.add(ctr);
                    ckey = key;
                }
                // Each row, including the one that opened a root, is also added as a child of the
                // current root.
                ctr.addChild(new TreeRow(map,names,true));
            }
            for (TreeRow tr : roots) {
                LOGGER.fine("Root :" + tr.toString());
                for( TreeRow tr1 : tr.getChildren()) {
                    LOGGER.fine("Leaf :" + tr1.toString());
                }
            }
            // ChildPropertyTreeModel reads each node's children through the "children" property,
            // which matches TreeRow.getChildren.
            cptm = new ChildPropertyTreeModel(roots,"children");
            LOGGER.fine("cptm ->" + cptm.toString());

        }
        return cptm;
    }

    /**
     * Recursively gathers the key path of every descendant of nodeBinding, deeper levels first,
     * and adds them to disclosedKeys. The key of nodeBinding itself is not added.
     */
    private void expandAllNodes(JUCtrlHierNodeBinding nodeBinding,
                                RowKeySetTreeImpl disclosedKeys) {

        List<JUCtrlHierNodeBinding> childNodes = nodeBinding.getChildren();
        ArrayList newKeys = new ArrayList();
        if (childNodes != null) {
            for (JUCtrlHierNodeBinding _node : childNodes) {
                newKeys.add(_node.getKeyPath());
                expandAllNodes(_node, disclosedKeys);
            }
        }
        disclosedKeys.addAll(newKeys);
    }

    private RowKeySetTreeImpl disclosedTreeTableKeys = null;
    public RowKeySetTreeImpl getDisclosedTreeTableKeys() {
        // Built lazily: when the table isn't found or addAll fails, the field stays null, so the
        // next call tries again.
        if (disclosedTreeTableKeys == null ) {
            FacesContext fctx = FacesContext.getCurrentInstance();
            UIViewRoot root = fctx.getViewRoot();
            UIComponent r = root.findComponent("emT:r2");
            // Starts from the component that findComponent returns for "emT:r2" and searches below
            // it for an id matching "PIECES" regardless of case.
            RichTreeTable treeTable = (RichTreeTable) getUIComponent(r,"PIECES");
            if( treeTable != null ) {
                LOGGER.fine("Treetable found !");
                disclosedTreeTableKeys = new RowKeySetTreeImpl();
                CollectionModel model = (CollectionModel) treeTable.getValue();
                disclosedTreeTableKeys.setCollectionModel(model);
                try {
                    // With the table's model set, addAll discloses every node so the tree renders
                    // fully expanded.
                    disclosedTreeTableKeys.addAll();
                }
                catch( Exception e ) {
                    LOGGER.fine("Excception in setting disclosed rows :",e);
                    disclosedTreeTableKeys = null;
                }
            }
        }
        return disclosedTreeTableKeys;
    }

    private ChildPropertyTreeModel cptm;

    private UIComponent getUIComponent( String name ) {
        FacesContext facesCtx = FacesContext.getCurrentInstance();
        return facesCtx.getViewRoot().findComponent(name);
    }

    /**
     * Depth-first search by id, ignoring case. An item's descendants are checked before the item
     * itself, and facets are searched only when the component has no children. Returns the first
     * match, or null.
     */
    private UIComponent getUIComponent( UIComponent component, String name ) {
            if (component == null)
                return null;
            System.out.println(component.getId());
            List<UIComponent> items = component.getChildren();
            Iterator<UIComponent> facets = component.getFacetsAndChildren();
            if (items.size() > 0) {
                for (UIComponent item : items) {
                    UIComponent found = getUIComponent(item, name);
                    if( found != null ) {
                        return found;
                    }
                    if (item.getId().equalsIgnoreCase(name)) {
                        return item;
                    }
                }
            } else if (facets.hasNext()) {
                while (facets.hasNext()) {
                    UIComponent facet = facets.next();

                    UIComponent found = getUIComponent(facet, name);
                    if( found != null ) {
                        return found;
                    }
                    if (facet.getId().equalsIgnoreCase(name)) {
                        return facet;
                    }
                }
            }
            return null;
    }

    public List<String> getTiles(){
        // Tiles come in a fixed order: BKPSET, ICSUM, PCDCS, PCLS, then BPSUM, each only when its
        // condition holds.
        List<String> list = new ArrayList<String>();
        if( getReportBean() == null ) {
            return list;
        }
        if ( getReportBean().isBSSummaryVisible() ) {
            list.add("BKPSET");
        }
        if ( getReportBean().isICSummaryVisible() ) {
            list.add("ICSUM");
        }
        if ( getReportBean().isPCDCSummaryVisible() ) {
            list.add("PCDCS");
        }
        if ( getReportBean().isPCLogSummaryVisible() ) {
            list.add("PCLS");
        }
        // BPSUM needs a piece summary whose first entry isn't "0": "3" adds the tile, while "0"
        // leaves it out.
        if (getReportBean().getPieceSummary() != null && !"0".equals(getReportBean().getPieceSummary()[0])) {
            list.add("BPSUM");
        }
        return list;
    }

    private String selectedTile;

    public String getselectedTile() {
        return selectedTile;
    }

    public void handleTileSelectionListener(SelectionEvent se){
        RichListView richView = (RichListView)se.getSource();
        RowKeySet rowKeySet = richView.getSelectedRowKeys();
        if (rowKeySet != null){
            Iterator i = rowKeySet.iterator();
            // Only the first selected key counts. The row key is moved to it to read the tile
            // string and then restored to the previous row.
            if (i.hasNext()){
                Object key = i.next();
                Object oldRowKey = richView.getRowKey();
                richView.setRowKey(key);
                selectedTile = (String)richView.getRowData();
                richView.setRowKey(oldRowKey);
            }
        }
        // The selection set is stored even when it is null.
        setSelectedRowKeySet(rowKeySet);
        LOGGER.severe("handleTileSelectionListener :"+selectedTile,new Object[0]);
    }
}
