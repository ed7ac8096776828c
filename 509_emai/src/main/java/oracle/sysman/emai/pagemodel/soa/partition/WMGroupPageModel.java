/*
 * Backs a view-scoped work manager group page. After construction it takes the view-scoped
 * WMGroupModel, derives the SOA version category for the current target and loads the raw group
 * map. It then builds either metric rows or constraint rows, depending on metricView. Both
 * populate methods replace groups and rebuild the tree model from soa_groups, so they depend on
 * initializeData having loaded that map first.
 */
package oracle.sysman.emai.pagemodel.soa.partition;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;

import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.model.soa.common.SOADataUtil;
import oracle.sysman.emai.model.soa.common.WorkManagerGroup;
import oracle.sysman.emai.model.soa.partition.WMGroupModel;
import oracle.sysman.emai.pagemodel.soa.SOAInfraPageModel;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.TreeModel;

public class WMGroupPageModel extends EMObject
{
	
	// Managed bean name
	public static final String BEAN_NAME = "viewScope.emai_pagemodel_soa_partition_WMGroupPageModel";
	
	// Logger variable
	private static Logger s_log = Logger.getLogger(SOAInfraPageModel.class);
	
	/**
	 * Starts as an empty list, so getGroups has something to return before any data is loaded;
	 * each populate call replaces it.
	 */
	List<WorkManagerGroup> groups = new ArrayList<WorkManagerGroup>();
	private TreeModel model = null;
	
	/**
	 * The metric view is the default, and initializeData reads this flag only once; changing it
	 * later takes effect only when a populate method is called directly.
	 */
	private boolean  metricView = true;
	private boolean  constraintView = false;
	
	/**
	 * Raw group map fetched once in initializeData and reused by both populate methods, so
	 * switching views needs no second fetch.
	 */
	private Map soa_groups = null;
	
	public void setModel(TreeModel tm)
	{
		model = tm;
	}
	
	public TreeModel getModel()
	{
		return model;
	}

	public void setMetricView(boolean metricView)
	{
		this.metricView = metricView;
	}

	public boolean isMetricView()
	{
		return metricView;
	}

	public void setConstraintView(boolean constraintView)
	{
		this.constraintView = constraintView;
	}

	public boolean isConstraintView()
	{
		return constraintView;
	}
	
	@PostConstruct
	public void initializeData( )
	{
		s_log.info("WMGroupPageModel - initializeData()");
		WMGroupModel wm = (WMGroupModel)EMObjectUtil.getEMObject("viewScope.emai_model_soa_partition_WMGroupModel");
		
		try
		{
			String versionCategory = SOADataUtil.getSOAVersionCategory(wm.getConnection(),wm.getTargetName(), wm.getTargetType());
			// The consolidation flag is derived from the version category and only steers how
			// getSoaGroups reads the groups.
			boolean isCompositeConsolidation = SOADataUtil.isCompositeConsolidation(versionCategory);
			
			soa_groups = wm.getSoaGroups(wm.getTargetName(), wm.getTargetType(), wm.getConnection(), isCompositeConsolidation);
			if(metricView)
				populateMetricData();
			else 
				populateConstraintData();
		} catch (TargetException e)
		{
			// On a TargetException, soa_groups, groups and model keep whatever values they held
			// before.
			s_log.severe("Exception encountered in initializeData() : WMGroupPageModel",e);
		}
	}
	
	public  void populateMetricData( )
	{
		WMGroupModel wm = (WMGroupModel)EMObjectUtil.getEMObject("viewScope.emai_model_soa_partition_WMGroupModel");
		groups = wm.getMetricData(soa_groups);
		// ChildPropertyTreeModel finds each node's child rows through its "children" property, so
		// WorkManagerGroup must expose that property for the tree to nest.
		model = new ChildPropertyTreeModel( groups,"children");
	}
	
	public void setGroups(List<WorkManagerGroup> groups)
	{
		this.groups = groups;
	}

	public List<WorkManagerGroup> getGroups()
	{
		return groups;
	}

	public void setSoa_groups(Map soa_groups)
	{
		this.soa_groups = soa_groups;
	}

	public Map getSoa_groups()
	{
		return soa_groups;
	}
	
	public void populateConstraintData()
	{
		WMGroupModel wm = (WMGroupModel)EMObjectUtil.getEMObject("viewScope.emai_model_soa_partition_WMGroupModel");
		// Same tree shape as the metric view, built from the constraint rows instead.
		groups = wm.getConstraintData(soa_groups);
		model = new ChildPropertyTreeModel( groups,"children");
	}
}
