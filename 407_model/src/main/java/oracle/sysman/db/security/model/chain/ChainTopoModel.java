/*
 * Builds a topology view of a scheduler chain for display. initializeData looks up a
 * ChainDataSource stored in the HTTP session under a key made from the target name and type plus
 * the chain owner and name, so the owner and name setters must run before it. buildView then walks
 * the chain recursively, turning steps into nodes and rules into links, and getCurrentDataSource
 * hands out the finished view. getRefreshTime reports when the chain data was captured.
 */
package oracle.sysman.db.security.model.chain;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.tv.TVLink;
import oracle.sysman.emSDK.tv.TVMouseOverAction;
import oracle.sysman.emSDK.tv.TVTargetNode;
import oracle.sysman.emSDK.tv.TVView;
import oracle.sysman.emo.adm.instance.scheduler.Chain;
import oracle.sysman.emo.adm.instance.scheduler.chain.ChainDataSource;
import oracle.sysman.emo.adm.instance.scheduler.chain.Rule;
import oracle.sysman.emo.adm.instance.scheduler.chain.Step;

public class ChainTopoModel  extends EMObject 
{
	private static final Log4jLogger s_log = Log4jLogger.getInstance(ChainTopoModel.class);

	private String s_chainOwner = null;
	private String s_chainName = null;
	private String s_event      = null;

	private Integer m_randId   = null;

	/**
	 * Chain data read from the session by initializeData; it stays null before that call or when
	 * the session holds nothing under the key, and both buildView and getRefreshTime handle that
	 * null.
	 */
	private ChainDataSource m_chainDS = null;

	/**
	 * Filled by initializeData; it is null before the first call and replaced with a fresh view on
	 * every call.
	 */
	private TVView  m_tvView = null;

	public ChainTopoModel() 
	{
	}

	public void setRandId(Integer id) 
	{
		m_randId = id;
	}

	public Integer getRandId() 
	{
		return m_randId;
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
	
	// init call to load the chain data from the session and build the view
	public void initializeData( )
	{
		FacesContext context = FacesContext.getCurrentInstance();

		ExternalContext extctx = context.getExternalContext();

		HttpServletRequest request = (HttpServletRequest)extctx.getRequest();
		// getSession(true) creates a session when none exists, so the lookup below always has a
		// session; a new session simply yields a null data source.
		HttpSession session = (HttpSession)extctx.getSession(true);

		// get chain data from the session object
		m_chainDS = (ChainDataSource)
					  session.getAttribute(Chain.getChainTopoKey(getTargetName(), getTargetType(), getChainOwner(), getChainName()));
		
		// create view
		m_tvView = new TVView();
		m_tvView.setLayout(2);
		m_tvView.setFlow(2);

		// Create hash map
		HashMap hmap = new HashMap();
		
		try
		{
		    // Any failure while building is logged, and a broken chain leaves a partly filled
		    // view rather than an error page.
		    buildView(m_chainDS, m_tvView, hmap, true);
		}
		catch (Exception e)
		{
		    s_log.error("Failed to build chain topology view", e);
		}
	}

	/**
	 * Asks the current security context for a connection to this model's target, the same name and
	 * type that key the session lookup, and returns the connection it wraps cast to EMConnection.
	 */
	public EMConnection getEMConnection()
	{
		String targetName = this.getTargetName();
		String targetType = this.getTargetType();

		EMSecurityContext secContext = EMSecurityContext.getSecurityContext();

		EMTargetConnection targetConn = null;
		EMConnection conn = null;

		targetConn = secContext.getTargetConnection(targetName, targetType);
		conn = (EMConnection) targetConn.getConnection();

		return conn;
	}

	/**
	 * Uses the capture time stored in the chain data once it is loaded, otherwise the current
	 * time, formatted with a medium date style and a full time style in the model's locale.
	 */
	public String getRefreshTime()
	{
		Date date = new Date();
		
		if (m_chainDS != null)
		{
			// get date from model		
			date = m_chainDS.getTopoDate();
		}
		
		return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.FULL, getLocale()).format(date);
	}

	/**
	 * Returns the view built by the last initializeData call, or null if that has not run.
	 */
	public TVView getCurrentDataSource()
	{
		return m_tvView;
	}

	/**** private functions ******/

	private TVMouseOverAction mkTooltip (String innerHtml)
	{
		// Wraps the given HTML in a mouse-over action, so node tooltips and rule-link tooltips
		// share one setup.
		TVMouseOverAction moa = new TVMouseOverAction();
		moa.setActionType(3);
		moa.setHtmlSnippet(innerHtml);
		return moa;
	}

	/**
	 * Adds the nodes and links for one chain level to tv and returns a one-element array holding
	 * that level's root-step node, which the caller links from the step owning a sub-chain. The
	 * entry is null when the chain has no root step, and the whole result is null when chainDS is
	 * null. Only the top call passes isRoot true, so only the outermost root becomes the view's
	 * root node; hmap maps step names to nodes for this level alone.
	 */
	private TVTargetNode[] buildView(ChainDataSource chainDS, TVView tv, HashMap hmap, boolean isRoot) throws Exception
	{
		if (chainDS != null)
		{
			TVTargetNode[] cNodes = new TVTargetNode[1];
			
			TVTargetNode rtNode = null;
			TVLink       link   = null;
			
			// create TVModel for a ChainDataSource
			Step rootStep = chainDS.getRootStep();

			TVTargetNode node = null;
			
			if (rootStep != null)
			{
				rtNode = createTargetNode(rootStep);
				rtNode.setCritical(true);
				
				if (isRoot)
					tv.setRootNode(rtNode);
				
				tv.addNodeEx(rtNode);
				
				// add to hash map
				hmap.put(rootStep.getName(), rtNode);
				
				cNodes[0] = rtNode;				
			}
			
			HashMap endStepsHash = chainDS.getEndSteps();
			// Only the map's values are used; each end step goes into hmap under its own step
			// name, which is what rule endpoints are matched against.
			Iterator iter = endStepsHash.values().iterator();
			
			while (iter != null && iter.hasNext())
			{
				Step endStep = (Step)iter.next();
				node = createTargetNode(endStep);
				tv.addNodeEx(node);
				
				// hash map
				hmap.put(endStep.getName(), node);
			}
			
			// add conditional begin step
			Step condBeginStep = chainDS.getCondBeginStep();
			
			if (condBeginStep != null)
			{
				node = createTargetNode(condBeginStep);
				tv.addNodeEx(node);
					
				// hash map
				hmap.put(condBeginStep.getName(), node);
				
				// The conditional begin step is linked from the root only when a root node exists;
				// with no root step it stays unlinked.
				if (cNodes[0] != null)
				{
					link = createTVLink(cNodes[0], node);
					
					if (link != null)
						tv.addLink(link);
				}
			}

			ArrayList slist = chainDS.getSteps();

			if (slist != null)
			{
				int scount = slist.size();

				for (int i = 0; i < scount; i++)
				{
					Step step = (Step)slist.get(i);

					// A step whose name is already in hmap, for example one equal to an end step's
					// name, replaces the earlier node for rule lookup.
					node = createTargetNode(step);
					// add to hashtable
					hmap.put(step.getName(), node);
						
					tv.addNodeEx(node);

					ChainDataSource subchainDS  = step.getChainDS();

					// child chain
					if (subchainDS != null)
					{
						// The sub-chain is drawn into the same view with isRoot false, so its root
						// never replaces the view's root node.
						TVTargetNode[] subNodes = buildView(subchainDS, tv, new HashMap(), false);
						
						if (subNodes != null)
						{
							// When the sub-chain has no root step, subNodes[0] is null,
							// createTVLink returns null and no link is added.
							link = createTVLink(node, subNodes[0]);
							if (link != null)
								tv.addLink(link);
						}
						node.setExpanded(true);
					}
				}
			}
			
			// now do rules
			ArrayList rlist = chainDS.getRules();
				
			// Rules are handled after every step of this level is in hmap, so a rule can refer to
			// any of them; a name from another chain level finds nothing and draws no link.
			if (rlist != null)
			{				
				int rcount = rlist.size();

				for (int i = 0; i < rcount; i++)
				{
					Rule rule  = (Rule)rlist.get(i);
					
					link = createTVLink(rule, hmap);
					if (link != null)
						tv.addLink(link);
				}
			}

			return cNodes;
		}

		return null;
	}

	private TVTargetNode createTargetNode(Step step)
	{
		if (step == null)
			return null;

		TVTargetNode node = new TVTargetNode();

        // set node labels
		String type = step.getType();

         node.setNodeType(TVTargetNode.getWellKnownTargetType(9));
         
 		 // The label comes from a type-specific getter for begin, end and conditional begin steps
 		 // and from the step name for every other type, e.g. a step of type "END" shows
 		 // getEndName().
 		 if ("BEGIN".equals(type))
		 {
         	node.setPrimaryLabel(step.getBeginName());
		 }
 		 else if ("END".equals(type))
		 {
         	node.setPrimaryLabel(step.getEndName());
		 }
 		 else if("CONDITIONAL BEGIN".equals(type))
		 {
         	node.setPrimaryLabel(step.getCondBeginName());
		 }
		 else
		 {
         	node.setPrimaryLabel(step.getName());
		 }
	
         // Tier ID, status icon and tooltip all come from the step; the tooltip wraps its
         // locale-specific description in a paragraph.
         node.setTierID(step.getID());
         
         node.setExpanded(true);
         
         node.setStatusIconName(step.getState());

         // tooltip
         node.setMouseOverAction (mkTooltip("<p> " + step.getDesc(getLocale()) + " </p>"));

		return node;
	}

	// create link from this Rule
	private TVLink createTVLink(Rule rule, HashMap map)
	{
		if (rule == null)
			return null;

		// find the node
		String fnode = rule.getFrom();
		String tnode = rule.getTo();

		// Rule endpoints are step names looked up in this level's map; if either is missing, null
		// is returned and the rule draws no link.
		TVTargetNode fromNode = (TVTargetNode)map.get(fnode);
		TVTargetNode toNode = (TVTargetNode)map.get(tnode);

		TVLink link = null;
		
		if (fromNode != null && toNode != null)
		{
			link = new TVLink();
			link.setSrcNode(fromNode);
			link.setDstNode(toNode);
			link.setArrow(1);
			link.setCritical(true);
			
			link.setLabel(rule.getName());
			link.setMouseOverAction (mkTooltip("<p> " + rule.getDesc(getLocale()) + " </p>"));
		}

		return link;
	}
	
	// create link 
	private TVLink createTVLink(TVTargetNode fromNode, TVTargetNode toNode)
	{
		// Unlabelled variant used for structural links, root to conditional begin and step to
		// sub-chain root; returns null if either end is null.
		TVLink link = null;
		
		if (fromNode != null && toNode != null)
		{
			link = new TVLink();
			link.setSrcNode(fromNode);
			link.setDstNode(toNode);
			link.setArrow(1);
			link.setCritical(true);
		}

		return link;
	}
}
