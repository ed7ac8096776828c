/*
 * Minimal backing bean for the partitions table page: it supplies the header from the "PARTITIONS"
 * message key and names the view-scoped model bean and the partitionMsg bundle through the
 * overrides that BaseViewBean asks for.
 */
package oracle.sysman.as.wlsc.ui.view.env.partition;

import oracle.sysman.as.wlsc.ui.view.BaseViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class PartitionTableView extends BaseViewBean
{
    private static final Logger LOG = Logger.getLogger(PartitionTableView.class,
            "oracle.sysman.as.wlsc.model.rsc.partition.partitionMsg");
    public static final String  BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_env_partition_PartitionTableView"; 

    public PartitionTableView()
    {
    }
    
    @Override
    public String getPageHeader()
    {
      return getLocalizedMessage("PARTITIONS");
    }
    
    @Override
    public String getModelBeanName()
    {
      return "viewScope.oracle_sysman_as_wlsc_model_env_partition_PartitionTableModel";
    }

    @Override
    public String getMsgResourceClassName()
    {
      return "oracle.sysman.as.wlsc.model.rsc.partition.partitionMsg";
    }     

}
