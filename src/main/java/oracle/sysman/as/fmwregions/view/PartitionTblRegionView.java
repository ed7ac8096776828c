/*
 * Supplies a partition table with a sortable list ordered by display name, and re-runs the search
 * when a query event arrives. Both initializeData and filterPartitions get the shared model
 * through PartitionTblRegionModel's static accessor. filterPartitions asks that model to filter
 * and shows an information dialog when the filter reports failure. It then rebuilds the
 * SortableModel from the model's current list. getPartitionsList returns whichever SortableModel
 * was built last.
 */
package oracle.sysman.as.fmwregions.view;

import java.text.MessageFormat;
import java.util.Collections;
import java.util.List;
import java.util.ResourceBundle;

import javax.annotation.PostConstruct;

import oracle.adf.view.rich.event.QueryEvent;
import oracle.sysman.as.fmwregions.uimodel.PartitionInfo;
import oracle.sysman.as.fmwregions.uimodel.PartitionTblRegionModel;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.SortCriterion;
import org.apache.myfaces.trinidad.model.SortableModel;

public class PartitionTblRegionView {
    private static String REGION_BUNDLE        = "oracle.sysman.as.fmwregions.ui.AsFmwregionsUiMsg";
    private CollectionModel m_partitionTableSortableModel;

    @PostConstruct
    public void initializeData() {
        PartitionTblRegionModel model = PartitionTblRegionModel.getPartitionTblRegionModel();
        List<PartitionInfo> partitions = model.getPartitionList();
        m_partitionTableSortableModel = new SortableModel(partitions);
        // The true flag makes the sort ascending on each PartitionInfo's displayName property.
        m_partitionTableSortableModel.setSortCriteria(Collections.singletonList(new SortCriterion("displayName", true)));
    }

    public void filterPartitions(QueryEvent event) {
        PartitionTblRegionModel model = PartitionTblRegionModel.getPartitionTblRegionModel();
        // The bundle is loaded for the client's locale so the no-match message appears in the
        // user's language.
        ResourceBundle bundle = ResourceBundle.getBundle(REGION_BUNDLE, NLSUtil.getClientLocale());
        boolean success = model.doFilterPartitions();
        if (!success) {
            // MessageFormat fills the current filter text into the localized message pattern.
            String errMsg = MessageFormat.format(bundle.getString("SEARCH_NO_PARTITIONS"), model.getPartitionsFilter());
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, errMsg, null, false);
        }
        // The list is read back even after a failed filter, so the table shows whatever the model
        // holds at that point.
        List<PartitionInfo> partitions = model.getPartitionList();     
        // The new SortableModel is given the initial displayName ordering again after a search.
        m_partitionTableSortableModel = new SortableModel(partitions);
        m_partitionTableSortableModel.setSortCriteria(Collections.singletonList(new SortCriterion("displayName", true)));
    }
    
    public PartitionTblRegionView() {
        super();
    }

    public CollectionModel getPartitionsList() {
        return m_partitionTableSortableModel;
    }
}
