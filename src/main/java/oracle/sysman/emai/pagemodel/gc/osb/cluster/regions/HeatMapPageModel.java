/*
 * Drives a heat map of cluster services. After construction it loads the option lists and their
 * defaults from the HeatMapModel found in page flow scope, builds nodes for the default time
 * period, and joins the server names into comma-separated strings. populateHeatMapData turns each
 * metric row into a HeatMapNode and sorts the nodes in descending order. It keeps only the top
 * serviceCount nodes and wraps them in grey group parents unless the group attribute is "none".
 * getTreeModel exposes the current node list as a tree, and populateChartData needs selectedNode
 * and servers set before it builds its position-aligned chart parameter lists.
 */
package oracle.sysman.emai.pagemodel.gc.osb.cluster.regions;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;

import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.gc.osb.cluster.regions.HeatMapModel;
import oracle.sysman.emai.model.gc.osb.common.LabelValue;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.TreeModel;

public class HeatMapPageModel extends EMObject
{
    /**
     * Page-flow-scope expression under which this bean is held, in the same form as the one
     * getModel resolves.
     */
    public static final String BEAN_NAME =
        "pageFlowScope.emai_pagemodel_gc_osb_cluster_regions_HeatMapPageModel";
        
    private static Logger s_log = Logger.getLogger(HeatMapPageModel.class);   
    
    private TreeModel treeModel = null;  
	private List<HeatMapNode> nodeList = null;
	private String sizeAttribute = null;
	/**
	 * While this stays "none", compared case-insensitively, populateHeatMapData skips grouping and
	 * nodeList holds plain nodes.
	 */
	private String groupAttribute ="none";
	private String colorAttribute = null;
    /**
     * Must be set before getMetricName, getChartMetric, getEntityType or populateChartData, since
     * each dereferences it to get the node label.
     */
    HeatMapNode selectedNode = null;
    String metricName = "";
    String entityType = "";
    String chartMetric;
    private String chartSizeAttribute = null;
    private String chartColorAttribute = null;
    
	
	private String defaultColChoice = null;
	private String defaultColorChoice = null;
	private String defaultTimeChoice = null;
    private List<LabelValue> heatmapCols;
    private List<LabelValue> colorCols;
    private List groupByCols;
    private List<LabelValue> timeCols;
    private String timeAttribute;
    private String colorAttValue;
    private List<String> servers;
    private String serverList;
    private String typeList;
    private String metricList;
    private String metricColList;
    private String entityNameList;
    private String entityTypeList;
    private Map metricColMap;
    /**
     * Zero, a negative value, or a value at least the node count means every node is kept.
     */
    private int serviceCount;
      
	public HeatMapPageModel()
	{
	}
    
    public void setServerList(String serverList)
    {
        this.serverList = serverList;
    }

    public String getServerList()
    {
        return serverList;
    }

    public void setTypeList(String typeList)
    {
        this.typeList = typeList;
    }

    public String getTypeList()
    {
        return typeList;
    }

    public void setMetricList(String metricList)
    {
        this.metricList = metricList;
    }

    public String getMetricList()
    {
        return metricList;
    }

    public void setMetricColList(String metricColList)
    {
        this.metricColList = metricColList;
    }

    public String getMetricColList()
    {
        return metricColList;
    }

    public void setEntityNameList(String entityNameList)
    {
        this.entityNameList = entityNameList;
    }

    public String getEntityNameList()
    {
        return entityNameList;
    }

    public void setEntityTypeList(String entityTypeList)
    {
        this.entityTypeList = entityTypeList;
    }

    public String getEntityTypeList()
    {
        return entityTypeList;
    }
    
    public void setServers(List<String> servers)
    {
        this.servers = servers;
    }

	/**
	 * The order matters: populateSelectChoiceData sets timeAttribute, sizeAttribute and
	 * colorAttribute, which populateHeatMapData reads. getServers fills servers, which
	 * populateChartData later iterates and needs to be non-null.
	 */
	@PostConstruct
	public void initializeData()
	{
		if (s_log.isFinestEnabled())
		{
			s_log.finest("Inside HeatPageModelModel initializeData");
		}
        
        populateSelectChoiceData();
        populateHeatMapData(this.timeAttribute);
        getServers();

	}
    
    public HeatMapModel getModel()
    {
        // Resolved again on every call, so each loop iteration that calls getModel() repeats the
        // lookup. The result is cast to HeatMapModel.
        return (HeatMapModel)AdfUtil.resolveVariable("pageFlowScope.emai_model_gc_osb_regions_ClusterHeatMap");
    }
	
	public void setTreeModel(TreeModel treeModel)
	{
		this.treeModel = treeModel;
	}
	
	public TreeModel getTreeModel()
	{
		// The tree is rebuilt over the current nodeList on every get, so a value passed to
		// setTreeModel is replaced on the next read, and a regrouped or resliced list shows up
		// without further wiring.
		treeModel = new ChildPropertyTreeModel(this.nodeList, "children");
		return treeModel;
	}
    
    public void populateHeatMapData(String timePeriod)
    {
        List<Map<String, Object>> metricRows = this.getModel().getHeatMapData(timePeriod);
		nodeList = new ArrayList<HeatMapNode>();
		List<HeatMapNode> nList = new ArrayList<HeatMapNode>();
		HeatMapNode hmNode = null;
        Map<String,String> colMap = this.getModel().getMetricColMap();       
        
		for (Map<String, Object> metricRow : metricRows)
		{
            String nodeLabel = this.getModel().getNodeLabel(metricRow);
			// Every node is built with the same current size and color attributes and the same
			// column map, so changing those attributes takes effect only on the next
			// populateHeatMapData call.
			hmNode = HeatMapNode.createInstance(metricRow,nodeLabel,sizeAttribute,colorAttribute,colMap,
                                                getModel().isIsCompositeConsolidation());
			nList.add(hmNode);
		}
        
		// Sorting by HeatMapNode's natural order and then reversing puts the nodes that compare
		// greatest first.
		Collections.sort(nList);
		Collections.reverse(nList);
		//Slice array based on no of services to be considered for heatmap
		if (serviceCount > 0 && serviceCount < nList.size())
		{
			// Copying the slice detaches it from nList. For example, serviceCount 3 with 10 nodes
			// keeps the first three, while 0 or 12 keeps all ten.
			nodeList = new ArrayList<HeatMapNode>(nList.subList(0, serviceCount));
		}
		else
		{
			nodeList = nList;
		}	
		//Implement grouping
		if (!groupAttribute.equalsIgnoreCase("none"))
		{
			// Grouping runs after slicing, so groups hold only the nodes that were kept.
			nodeList = populateHeatMapGroupData(nodeList);
		}     
        
    }
    
	//Group data if grouping is needed
	public List populateHeatMapGroupData(List<HeatMapNode> nList)
	{       
		List<HeatMapNode> nodeList = new ArrayList<HeatMapNode>();
        Map groupData = new HashMap();
		this.getModel().getMetricColMap(); 
        		
		for (HeatMapNode hm : nList)
		{
			String group =  this.getModel().getGroupName(hm.getNodeLabel(),groupAttribute);
			if (groupData.containsKey(group))
			{
				List child = (List)groupData.get(group);
				child.add(hm);
				groupData.put(group, child);
			}
			else
			{
				List child = new ArrayList();
				child.add(hm);
				groupData.put(group, child);
			}
		}
        
		Iterator entries = groupData.entrySet().iterator();
		while (entries.hasNext()) 
		{
			Map.Entry entry = (Map.Entry)entries.next();
			String key = (String)entry.getKey();
			List<HeatMapNode> childList = (List<HeatMapNode>)entry.getValue();
			HeatMapNode hm = new HeatMapNode();		
			double parentSize = 0.0d;
			hm.setNodeLabel(key);
			hm.setDisplayName(key);
			hm.setChildren(childList);
			for (HeatMapNode node:childList)
			{
				parentSize = parentSize + node.getNodeSize();
			}
			//set the group size as sum of child nodes
			hm.setNodeSize(parentSize);
            //set the group color as grey color
    	    hm.setNodeColor(new Color(153, 153, 153));
			nodeList.add(hm);
		}
		return nodeList;
	}
    
    /**
     * Each default is the first entry of its option list, so every list must be non-empty or
     * get(0) throws. colorAttValue is the metric column mapped to the default color attribute, and
     * the chart attributes start equal to the heat map ones.
     */
    public void populateSelectChoiceData()
    {
	    heatmapCols = this.getModel().getSizeCols();
		colorCols = this.getModel().getColorCols();
		groupByCols = this.getModel().getGroupCols();
		timeCols = this.getModel().getTimeCols();
        metricColMap = this.getModel().getMetricColMap();
		this.sizeAttribute = heatmapCols.get(0).getValue();
		this.colorAttribute = colorCols.get(0).getValue();
		this.timeAttribute = timeCols.get(0).getValue();
		this.defaultColChoice = this.sizeAttribute;
		this.defaultColorChoice = this.colorAttribute;
		this.defaultTimeChoice = this.timeAttribute;
        this.colorAttValue = (String)metricColMap.get(colorAttribute);
        this.chartSizeAttribute = this.sizeAttribute;
        this.chartColorAttribute = this.colorAttribute;
    }
    
    /**
     * Fills state rather than returning it. Servers s1 and s2 give serverList "s1,s2" and typeList
     * "bea_alsb,bea_alsb", with the trailing comma removed. An empty server list leaves both as
     * "", and a null one throws.
     */
    public void getServers()
    {
        servers = this.getModel().getServers();
        serverList = "";
        typeList = "";

        if (!servers.isEmpty())
        {
            for (String server : servers)
            {
                serverList = serverList + server + ",";
                // One type entry is added per server, so the two lists stay aligned by position.
                typeList = typeList + "bea_alsb" + ",";
            }
            serverList = serverList.substring(0, serverList.length() - 1);
            typeList = typeList.substring(0, typeList.length() - 1);
        }
    }
    
    /**
     * getChartMetric and getEntityType are called for their side effect of refreshing chartMetric
     * and entityType from the selected node. Each list then repeats one value per server: two
     * servers with metric m give "m,m". The lists stay "" when there are no servers.
     */
    public void populateChartData()
    {
        metricList = "";
        metricColList = "";
        entityNameList = "";
        entityTypeList = "";
        this.getChartMetric();
        this.getEntityType();
        if (!servers.isEmpty())
        {
            for (int i = 0; i < servers.size(); i++)
            {
                metricList = metricList + chartMetric + ",";
                // The column list repeats the current heat map sizeAttribute for every entry.
                metricColList = metricColList +sizeAttribute + ",";
                entityNameList = entityNameList + selectedNode.getNodeLabel() + ",";
                entityTypeList = entityTypeList + entityType + ",";
            }
            entityTypeList = entityTypeList.substring(0, entityTypeList.length() - 1);
            metricList =  metricList.substring(0, metricList.length() - 1);
            metricColList = metricColList.substring(0, metricColList.length() - 1);
            entityNameList = entityNameList.substring(0, entityNameList.length() - 1);
        }
    }
	
	public void setNodeList(List nodeList)
	{
		this.nodeList = nodeList;
	}

	public List getNodeList()
	{
		return nodeList;
	}

	public void setSizeAttribute(String sizeAttribute)
	{
		this.sizeAttribute = sizeAttribute;
	}

	public String getSizeAttribute()
	{
		return sizeAttribute;
	}
	
	public void setGroupAttribute(String groupAttribute)
	{
		this.groupAttribute = groupAttribute;
	}

	public String getGroupAttribute()
	{
		return groupAttribute;
	}
	
	public void setSelectedNode(HeatMapNode selectedNode)
	{
		this.selectedNode = selectedNode;
	}

	public HeatMapNode getSelectedNode()
	{
		return selectedNode;
	}
	
    public void setHeatmapCols(List heatmapCols)
    {
        this.heatmapCols = heatmapCols;
    }

    public List getHeatmapCols()
    {
        return heatmapCols;
    }

    public void setGroupByCols(List groupByCols)
    {
        this.groupByCols = groupByCols;
    }

    public List getGroupByCols()
    {
        return groupByCols;
    }
    
    public void setMetricColMap(Map metricColMap)
    {
        this.metricColMap = metricColMap;
    }

    public Map getMetricColMap()
    {
        return metricColMap;
    }

	public void setColorAttribute(String colorAttribute)
	{
		this.colorAttribute = colorAttribute;
	}

	public String getColorAttribute()
	{
		return colorAttribute;
	}
	
	public void setColorCols(List<LabelValue> colorCols)
	{
		this.colorCols = colorCols;
	}

	public List<LabelValue> getColorCols()
	{
		return colorCols;
	}
	
	public void setDefaultColChoice(String defaultColChoice)
	{
		this.defaultColChoice = defaultColChoice;
	}

	public String getDefaultColChoice()
	{
		return defaultColChoice;
	}
	
	public void setDefaultColorChoice(String defaultColorChoice)
	{
		this.defaultColorChoice = defaultColorChoice;
	}

	public String getDefaultColorChoice()
	{
		return defaultColorChoice;
	}
	
	public void setTimeAttribute(String timeAttribute)
	{
		this.timeAttribute = timeAttribute;
	}

	public String getTimeAttribute()
	{
		return timeAttribute;
	}
	
	public void setServiceCount(int serviceCount)
	{
		this.serviceCount = serviceCount;
	}

	public int getServiceCount()
	{
		return serviceCount;
	}
	
	public void setColorAttValue(String colorAttValue)
	{
		this.colorAttValue = colorAttValue;
	}

	public String getColorAttValue()
	{
		return colorAttValue;
	}
		
	public void setTimeCols(List TimeCols)
	{
		this.timeCols = TimeCols;
	}

	public List getTimeCols()
	{
		return timeCols;
	}
	
	public void setDefaultTimeChoice(String defaultTimeChoice)
	{
		this.defaultTimeChoice = defaultTimeChoice;
	}

	public String getDefaultTimeChoice()
	{
		return defaultTimeChoice;
	}
    
    /**
     * Queries the model on every call with the selected node's label and caches the answer in
     * metricName; getChartMetric and getEntityType work the same way.
     */
    public String getMetricName()
    {
        metricName = this.getModel().getMetricName(selectedNode.getNodeLabel());
        return metricName;
    }
    
    public String getChartMetric()
    {
        chartMetric = this.getModel().getChartMetric(selectedNode.getNodeLabel());
        return chartMetric;
    }
    
    public String getEntityType()
    {
        entityType = this.getModel().getEntityType(selectedNode.getNodeLabel());
        return entityType;
    }
	
	public void setChartSizeAttribute(String chartSizeAttribute)
	{
		this.chartSizeAttribute = chartSizeAttribute;
	}

	public String getChartSizeAttribute()
	{
		return chartSizeAttribute;
	}
	
	public void setChartColorAttribute(String chartColorAttribute)
	{
		this.chartColorAttribute = chartColorAttribute;
	}

	public String getChartColorAttribute()
	{
		return chartColorAttribute;
	}	
}
