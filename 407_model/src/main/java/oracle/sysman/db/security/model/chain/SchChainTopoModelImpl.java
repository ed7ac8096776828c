/*
 * Builds a scheduler chain topology through the topology component's UI factory. initializeData
 * first runs the base initialisation, then reads the chain owner, chain name and randId from the
 * custom parameters, stores them, and uses owner and name with the target name and type to fetch a
 * ChainDataSource from the HTTP session. buildTopoView walks that chain recursively, creating a
 * node per step and links for rules and sub-chains. getRefreshTime reports when the chain data was
 * captured.
 */
package oracle.sysman.db.security.model.chain;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.core.topology.model.adfintg.Link;
import oracle.sysman.emSDK.core.topology.model.adfintg.ModelImpl;
import oracle.sysman.emSDK.core.topology.model.adfintg.SimpleActionTooltip;
import oracle.sysman.emSDK.core.topology.model.adfintg.SimpleNode;
import oracle.sysman.emSDK.core.topology.model.adfintg.TooltipLabelValue;
import oracle.sysman.emSDK.core.topology.model.adfintg.UIFactory;
import oracle.sysman.emSDK.core.topology.model.adfintg.UIFactoryImpl;
import oracle.sysman.emo.adm.instance.scheduler.Chain;
import oracle.sysman.emo.adm.instance.scheduler.chain.ChainDataSource;
import oracle.sysman.emo.adm.instance.scheduler.chain.Rule;
import oracle.sysman.emo.adm.instance.scheduler.chain.Step;

public class SchChainTopoModelImpl extends ModelImpl
{
	public static final String BEAN_NAME = "db_chain_model_SchChainTopoModelImpl";

	private String s_chainOwner = null;
	private String s_chainName = null;

	private Integer m_randId = null;

	/**
	 * Set by initializeData from the session; null when nothing is stored under the key, in which
	 * case no nodes are built.
	 */
	private ChainDataSource m_chainDS = null;

	public SchChainTopoModelImpl()
	{
	}

    /**
     * Adds nothing to the base class behaviour.
     */
    @Override
    public void updateNodeLinkData()
    {
        super.updateNodeLinkData();
    }

	// init call to read the custom parameters and build the topology
	@Override
	public void initializeData( )
	{
		// Base initialisation runs before the custom parameters are read and the topology is
		// built.
		super.initializeData();
		
		// get the custom parameters
		HashMap<String, Object> customParams   = getCustomParameters();

		// get all parameters
    	String chainOwner   = (String) customParams.get("chainOwner");
    	String chainName   = (String) customParams.get("chainName");
    	// Missing parameters become null; chainOwner and chainName must be Strings and randId an
    	// Integer when present, or the casts throw ClassCastException.
    	Integer randId 	    = (Integer) customParams.get("randId");
		
		// set values
    	setChainOwner(chainOwner);
    	setChainName(chainName);
		setRandId(randId);
		
		FacesContext context = FacesContext.getCurrentInstance();

		ExternalContext extctx = context.getExternalContext();

		HttpServletRequest request = (HttpServletRequest)extctx.getRequest();
		// getSession(true) creates a session when none exists, so the lookup always has a session;
		// a new session yields a null data source.
		HttpSession session = (HttpSession)extctx.getSession(true);

		// get chain data from the session object
		m_chainDS = (ChainDataSource)
						session.getAttribute(Chain.getChainTopoKey(getTargetName(), getTargetType(), getChainOwner(), getChainName()));
			
		// create hash map
		HashMap hmap = new HashMap();
		
		// builds the topo view
	    buildTopoView(m_chainDS, hmap);
	}
	
	/**
	 * Creates the nodes and links for one chain level and returns its root-step node, or null when
	 * chainDS is null or the chain has no root step; the caller uses that return to link a
	 * sub-chain to its owning step. hmap holds this level's step names only, and
	 * initHierarchicalLayout runs again for every non-null sub-chain level.
	 */
	private SimpleNode buildTopoView(ChainDataSource chainDS, HashMap hmap)
	{
		SimpleNode rootNode = null;
		if (chainDS != null)
		{
			UIFactory uiFactory = UIFactoryImpl.getUIFactory(this);
		    // hierarchical layout
            initHierarchicalLayout(false, 2);

			Step rootStep = chainDS.getRootStep();
			
			if (rootStep != null)
			{
				// creating simple node
				rootNode = createSimpleNode(uiFactory,rootStep);
				hmap.put(rootStep.getName(), rootNode);
			}
			
			HashMap endStepsHash = chainDS.getEndSteps();
			// Only the map's values are used; each end step goes into hmap under its own step
			// name, which rule endpoints are matched against.
			Iterator iter = endStepsHash.values().iterator();
			
			while (iter != null && iter.hasNext())
			{
				Step endStep = (Step)iter.next();
				SimpleNode node = createSimpleNode(uiFactory,endStep);
				// adding simple node to hash map
				hmap.put(endStep.getName(), node);
			}

			// add conditional begin step
			Step condBeginStep = chainDS.getCondBeginStep();

			SimpleNode node;
			
			if (condBeginStep != null)
			{
				node = createSimpleNode(uiFactory,condBeginStep);
				// adding simple node to hash map
				hmap.put(condBeginStep.getName(), node);

				// The conditional begin step gets a link from the root only when a root node
				// exists.
				if (rootNode != null)
				{
					uiFactory.createLink(rootNode, node, 1);
				}
			}
			
			ArrayList slist = chainDS.getSteps();

			if (slist != null)
			{
				int scount = slist.size();

				for (int i = 0; i < scount; i++)
				{
					Step step = (Step)slist.get(i);

					// A step whose name is already in hmap, such as one equal to an end step's
					// name, replaces the earlier node for rule lookup.
					node = createSimpleNode(uiFactory,step);
					// adding simple node to hash map
					hmap.put(step.getName(), node);
						
					ChainDataSource subchainDS  = step.getChainDS();

					// child chain
					if (subchainDS != null)
					{
						// Sub-chain nodes get their own map, so equal step names across levels
						// do not overwrite the outer chain's nodes.
						SimpleNode subNode = buildTopoView(subchainDS, new HashMap());
						
						// A sub-chain without a root step returns null, so no link from its owning
						// step is drawn.
						if (subNode != null)
						{
							uiFactory.createLink(node, subNode, 1);
						}
					}
				}
			}
			
			// now do rules
			ArrayList rlist = chainDS.getRules();
				
			// Rules run after every step of this level is in hmap; a rule naming a step from
			// another level finds nothing and draws no link.
			if (rlist != null)
			{				
				int rcount = rlist.size();

				for (int i = 0; i < rcount; i++)
				{
					Rule rule  = (Rule)rlist.get(i);
					
					createLink(uiFactory, rule, hmap);
				}
			}

		}

		return rootNode;
	}
	
	private SimpleNode createSimpleNode(UIFactory uiFactory,Step step)
	{
		if (step == null)
			return null;
		
        // set node labels
		String typeName = step.getType();
		String nodeTextStr = null;
		
		if ("BEGIN".equals(typeName))
		{
			nodeTextStr = step.getBeginName();
		}
		else if ("END".equals(typeName))
		{
			nodeTextStr = step.getEndName();
		}
		else if("CONDITIONAL BEGIN".equals(typeName))
		{
			nodeTextStr = step.getCondBeginName();
		}
		else
		{
			nodeTextStr = step.getName();
		}

		// A null name becomes the empty string, so a step without a label still gets a text node.
		nodeTextStr = (nodeTextStr==null) ? "" : nodeTextStr;
		
		// creating simple node
		SimpleNode simpleNode = uiFactory.createSimpleNode(uiFactory.createText(nodeTextStr));
		simpleNode.setExpanded(true);
		
		// getting tooltip
		SimpleActionTooltip tooltip = simpleNode.getActionTooltip();
		
		// Tooltip rows follow the LinkedHashMap's insertion order; each key becomes a label and
		// its value the text, so a map with two entries passes two label-value pairs to
		// setLabelValue in that order.
		LinkedHashMap<String,String> toolTipValuesMap = step.getDescValues(getLocale());

		// setting the LabelValue with value key and value
		for (String key : toolTipValuesMap.keySet()) 
		{			
			TooltipLabelValue tooltipLabelValue = 
												uiFactory.createTooltipLabelValue(uiFactory.createText(key),uiFactory.createText(toolTipValuesMap.get(key)));
			
			// setting tooltip label value
			tooltip.setLabelValue(tooltipLabelValue);
		} 	
		
		// setting tooltip
		simpleNode.setActionTooltip(tooltip);
		
		return simpleNode;
	}
	
	// create link from this Rule
	private void createLink(UIFactory uiFactory, Rule rule, HashMap map)
	{
		if (rule == null)
			return;

		// find the node
		String fnode = rule.getFrom();
		String tnode = rule.getTo();

		// Both endpoints are step names looked up in this level's map; if either is missing the
		// rule creates nothing.
		SimpleNode fromNode = (SimpleNode)map.get(fnode);
		SimpleNode toNode = (SimpleNode)map.get(tnode);

		Link link = null;
		
		if (fromNode != null && toNode != null)
		{
			// The link is labelled with the rule name, and its tooltip gets one label-value pair
			// per entry of the rule's locale-specific description map, in order.
			link = uiFactory.createLink(fromNode, toNode, 1);		
			link.setLabel(uiFactory.createText(rule.getName()));
			
			SimpleActionTooltip linkTooltip = link.getActionTooltip();
					
			LinkedHashMap<String,String> linkToolTipValuesMap = rule.getDescValues(getLocale());
			
			// setting the LabelValue with value key and value
			for (String key : linkToolTipValuesMap.keySet()) 
			{
				TooltipLabelValue tooltipLabelValue = 
													 uiFactory.createTooltipLabelValue(uiFactory.createText(key),
															 						   uiFactory.createText(linkToolTipValuesMap.get(key)));

				linkTooltip.setLabelValue(tooltipLabelValue);
			}
			
			link.setActionTooltip(linkTooltip);
		}
	}
	
	public String getChainOwner()
	{
		return s_chainOwner;
	}
	
	public void setChainOwner(String chainOwner)
	{
		this.s_chainOwner = chainOwner;
	}
	
	public String getChainName()
	{
		return s_chainName;
	}
	
	public void setChainName(String chainName)
	{
		this.s_chainName = chainName;
	}
	
	public ChainDataSource getChainDS()
	{
		return m_chainDS;
	}
	
	public String getRefreshTime()	
	{
		Date date = new Date();
		
		if (m_chainDS != null)
		{
			// get date from model		
			date = m_chainDS.getTopoDate();
		}
		
		// Uses the capture time stored in the chain data once loaded, otherwise the current time,
		// formatted with a medium date style and a full time style in the model's locale.
		return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.FULL, getLocale()).format(date);
	}

	public void setRandId(Integer id)
	{
		m_randId = id;
	}
	
	public Integer getRandId()
	{
		return m_randId;
	}
}
