package oracle.sysman.emas.view.region;

import java.awt.Color;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;

import oracle.adf.view.faces.bi.component.graph.Series;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.sysman.emSDK.model.RefreshListener;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.region.FMWRegionModel;
import oracle.sysman.emas.sdk.model.FarmInstInfo;
import oracle.sysman.emas.view.as.WLFarmHomeView;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetTreeImpl;
import org.apache.myfaces.trinidad.model.TreeModel;

/**
 * Backs the middleware instances tree table and rebuilds its model whenever the region is
 * refreshed.
 */
public class FMWRegionView implements RefreshListener {

    /*********************** id of fmw instances table ********************/
    private static final String FMW_TABLE_ID = "emT:fmwrgn:mtree";
    /**
     * Used instead of the plain table id when the model reports a horizontal layout.
     */
    private static final String FMW_TABLE_HORIZ_LAYOUT_ID = "emT:fmwrgn:hmtree";

    private TreeModel m_middlewareTreeModel;

    /*------------------------------------------------------------
    Constructor
    ------------------------------------------------------------*/
    public FMWRegionView() {
    }

    /**
     * Bean get method for Middleware Instances Table
     * 
     * @return
     */
    public TreeModel getMiddlewareTree() {
        return m_middlewareTreeModel;
    }

    @Override
    public void reset() {
        // recreate the data model and invokes underlying data refresh for the
        // table when this region is
        // reloaded in response to a global refresh in another region

        initializeData();
    }

    /**
     * Bean init method for refreshing data
     */
    @PostConstruct
    public void initializeData() {
        FMWRegionModel model = (FMWRegionModel) EMObjectUtil.getEMObject("pageFlowScope.emas_model_fmwRegionModel");
        List<FarmInstInfo> middlewareList = model.getInstances();
        // Each instance's "children" property supplies the nested rows of the tree.
        m_middlewareTreeModel = new ChildPropertyTreeModel (middlewareList, "children");
        
        boolean isHorizontalLayout = model.getIsHorizontalLayout();

        // string representation of associated tables
        String tableId;
        if(isHorizontalLayout){
            tableId= FMW_TABLE_HORIZ_LAYOUT_ID;
        }else{
            tableId= FMW_TABLE_ID;
        }
        
        // Null when no component with this id is in the view, in which case disclosure is left
        // alone.
        RichTreeTable treeTable = (RichTreeTable)AdfUtil.findComponent(tableId);

        //Check if we have data to set the root key, since sometimes nothing is retrieved.
        if (middlewareList != null && !middlewareList.isEmpty() && treeTable != null ) {
            RowKeySet currentDisclosedRowKeySet = treeTable.getDisclosedRowKeys();
            
            if (currentDisclosedRowKeySet != null)
                currentDisclosedRowKeySet.clear();

            RowKeySet disclosedRowKeySet = new RowKeySetTreeImpl();
            disclosedRowKeySet.setCollectionModel(m_middlewareTreeModel);
            // addAll works relative to the model's current row key, so it is set to null to cover
            // the whole tree from the root and then restored.
            Object oldRowKey = m_middlewareTreeModel.getRowKey();
            m_middlewareTreeModel.setRowKey(null);
            disclosedRowKeySet.addAll();
            m_middlewareTreeModel.setRowKey(oldRowKey);
            treeTable.setDisclosedRowKeys(disclosedRowKeySet);
        }
    }

    /**
     * Bean get method for status pie series list
     * 
     * @return
     */
    public Map<Integer, Series> getStatusPieSeriesList() {
        FMWRegionModel model = (FMWRegionModel) EMObjectUtil.getEMObject("pageFlowScope.emas_model_fmwRegionModel");
        List<Color> colorList = model.getStatusPieColors();
        return WLFarmHomeView.getSeriesMap(colorList);
    }
}
