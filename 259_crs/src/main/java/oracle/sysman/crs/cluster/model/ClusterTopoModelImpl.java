/*
 * Builds the topology graph model shown for a cluster or a RAC database, reading target and
 * association rows from the repository over JDBC and turning them into nodes and links through the
 * UI factory. initializeData is the entry point. It resolves the cluster name from the current
 * target, may switch the graph type, and then calls createTestGraph, createClusterGraph or
 * createRACDBGraph. The graph type, RAC database name, cluster name and association label table
 * are shared fields, set through setters or worked out in initializeData. Methods that call
 * getConnection close that connection themselves, while the create methods and getSystemAssocHash
 * use a connection passed in and leave it open for the caller.
 */
package oracle.sysman.crs.cluster.model;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.topology.model.adfintg.ContextMenu;
import oracle.sysman.emSDK.core.topology.model.adfintg.Link;
import oracle.sysman.emSDK.core.topology.model.adfintg.ModelImpl;
import oracle.sysman.emSDK.core.topology.model.adfintg.SimpleActionTooltip;
import oracle.sysman.emSDK.core.topology.model.adfintg.TargetNode;
import oracle.sysman.emSDK.core.topology.model.adfintg.TargetRacBusNode;
import oracle.sysman.emSDK.core.topology.model.adfintg.UIFactory;
import oracle.sysman.emSDK.core.topology.model.adfintg.UIFactoryImpl;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.tv.TVLink;
import oracle.sysman.emSDK.tv.TVRacBusNode;
import oracle.sysman.emSDK.tv.TVTargetNode;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Model behind the topology view, extending the base ModelImpl, which supplies the connection, the
 * target name and type, the context path and the layout setup used here.
 */
public class ClusterTopoModelImpl extends ModelImpl
{
    /** The static logger */
    private static Logger s_log = Logger.getLogger(ClusterTopoModelImpl.class);

    /**
     * The three graph type values, compared case-insensitively against m_graphType in
     * initializeData to choose which graph to build.
     */
    public static final String CLUSTER_GRAPH = "Cluster Graph";
    public static final String RACDB_GRAPH = "RACDB Graph";
    public static final String TEST_GRAPH = "Test Graph";

    /**
     * Defaults to the cluster graph. initializeData replaces it with RACDB_GRAPH when the target
     * is a rac_database and no cluster name has been set yet.
     */
    private String m_graphType = CLUSTER_GRAPH;
    /**
     * Name of the RAC database drawn by the RACDB graph. It is set through setRacDB or overwritten
     * with the target name in initializeData.
     */
    private String m_racdb  = "";
    /**
     * Stays null until it is set. A null value at initializeData time makes a rac_database target
     * look its cluster up in the repository.
     */
    private String m_clusterName = null;
    /**
     * Maps an association type to the label shown on links. It is built lazily in initializeData
     * and only while it is still null, so a table supplied through setAssocTypeLabelHash is kept.
     */
    private Hashtable m_assocTypeLabelHash = null;

    /** The bean name for the tv view  */
    public static final String BEAN_NAME = "db_" + "crs_cluster_model_" + "ClusterTopoModelImpl";

    /**
     * Refreshes node and link data through the base class and logs and swallows any exception, of
     * whatever type, so callers never see a failed refresh.
     */
    public void updateNodeLinkData()
	{
		try
		{
			super.updateNodeLinkData();
		} 
		catch (Exception Ex) 
		{
			s_log.severe("SQLException " + Ex);
		} 
	}

    /**
     *  Public constructor.
     */
    public ClusterTopoModelImpl()
    {
    }

    /**
     *  Sets the type of graph for this topology. This type decides which
     *  graph is created in initializeData.
     */
    public void setGraphType( String graphType )
    {
        m_graphType = graphType;
    }

    /**
     *  Returns the graph type.
     */
    public String getGraphType()
    {
        return m_graphType;
    }

    /**
     *  Sets the RACDB (used for RACDB_GRAPH).
     */
    public void setRacDB( String db )
    {
        m_racdb = db;
    }

    /**
     *  Returns the RACDB for RACDB_GRAPH.
     */
    public String getRacDB()
    {
        return m_racdb;
    }

    /**
     *  Initializes this model and builds the graph for the current target.
     */
    public void initializeData()
    {
        EMConnection reposConn = null;

        try
        {
            // Base initialization runs before the view lookup, the layout setup and the repository
            // queries below.
            super.initializeData();

            // Get the tvview.
            getTVView();

            initHierarchicalLayout( true, 1 );

            reposConn = (EMConnection) getConnection();

            Locale locale = EMExecutionContext.getExecutionContext().getLocale();

            // The label table is loaded at most once per instance, and only when the execution
            // context has a locale. Otherwise links later fall back to raw association type names.
            if( (m_assocTypeLabelHash == null) && (locale != null))
            {
                m_assocTypeLabelHash = TopoModelHelper.buildAssocTypeLabelHash( reposConn, locale );
            }

            String clusterName = getClusterName();
            // Target-driven setup. A rac_database target with no cluster name yet gets its cluster
            // looked up, becomes the RAC database and forces RACDB_GRAPH. A cluster target uses
            // its own name as the cluster name. A rac_database target whose cluster name was
            // already set matches neither branch and keeps the current graph type.
            if( clusterName == null && getTargetType() != null && getTargetType().equalsIgnoreCase("rac_database") )
            {
                clusterName = TopoModelHelper.getClusterNameFromRacDB(reposConn, getTargetName() );
                m_racdb = getTargetName();
                m_graphType = RACDB_GRAPH;
                setClusterName( clusterName );
            }
            else if( getTargetType() != null && getTargetType().equalsIgnoreCase("cluster") )
            {
                setClusterName(getTargetName());
            }

            // These are separate ifs rather than else-ifs, but m_graphType holds one value, so at
            // most one graph is built. A value matching none of the constants builds nothing.
            if( m_graphType.equalsIgnoreCase(TEST_GRAPH))
            {
                createTestGraph();
            }

            if( m_graphType.equalsIgnoreCase(CLUSTER_GRAPH))
            {
                createClusterGraph( reposConn );
            }

            if( m_graphType.equalsIgnoreCase(RACDB_GRAPH) && m_racdb != null )
            {
                // The local clusterName is the preset name or the one looked up from the RAC
                // database. When it is null the RACDB graph is skipped rather than built without a
                // cluster.
                if(clusterName != null)
                {
                    createRACDBGraph( reposConn, getClusterName(), m_racdb );
                }
            }
        }
        catch (Exception ex)
        {
            // Any failure above is only logged. The finally block still closes the repository
            // connection, including when it is null.
            s_log.severe("ClusterTopoModelImpl:getClusterNameFromRacdb Exception "+ex);
        }
        finally
        {
            JDBCUtil.close(reposConn);
        }
    }

    /**
     * Looks up the cluster that hosts the given RAC database on a connection of its own. It
     * returns null when no connection is available or when the lookup throws.
     */
    public String getClusterNameFromRacDB(String racdbname)
    {
        String clusterName = null;
        EMConnection reposConn = null;

        try
        {
            reposConn = (EMConnection) getConnection();
            // Returning from inside the try still runs the finally block, which closes the null
            // connection.
            if ( reposConn == null ) return clusterName;
            clusterName = TopoModelHelper.getClusterNameFromRacDB(reposConn, racdbname );
        }
        catch (Exception ex)
        {
            s_log.severe("ClusterTopoModelImpl:getClusterNameFromRacdb Exception "+ex);
        }
        finally
        {
            JDBCUtil.close(reposConn);
        }

        return clusterName;
    }


	/**
	 * Builds a synthetic bus graph of 28 hosts (indices 0 through 27) without touching the
	 * repository. Member targets and links on each host vary with the host index.
	 */
	public void createTestGraph()
	{
		getTVView();

	    UIFactory uiFactory = UIFactoryImpl.getUIFactory(this);

		initBusHierarchicalLayout();

        Hashtable nodeHash = new Hashtable();

		for( int i = 0; i <= 27; i++ )
		{
			String nm = "Host_"+i;

			TargetRacBusNode hostNode = uiFactory.createTargetNode( nm, "host", nm, 0, 0, 0 );

			nodeHash.put( nm, hostNode );

			// Connector states for the test host
			int state = 0;
			// Connector 0 state comes from the index. Multiples of 3 get 2, and multiples of 7 get
			// 3 because that check runs second. For example, i=6 gives 2, i=14 gives 3, and i=21
			// gives 3, which overrides 2. Other indices keep 0.
			if( i%3 == 0 )
			{
				state = 2;
			}

			if( i%7 == 0 )
			{
				state = 3;
			}
			TVRacBusNode hostTV = (TVRacBusNode) hostNode.getTVObject();
			// Only connector 0 varies per host. Connectors 1 and 2 get fixed states 3 and 2.
			hostTV.setConnectorState( 0, state );
			hostTV.setConnectorState( 1, 3 );
			hostTV.setConnectorState( 2, 2 );

			String hasnm = nm + "_Has1";
			TargetNode hasNode = uiFactory.createTargetNode( hasnm, "cluster", nm, hostNode );
            nodeHash.put( hasnm, hasNode );

			// Even hosts get a database and a listener joined by an "exposes" link. Hosts
			// divisible by 8 (0, 8, 16, 24) also get an ASM instance, linked as "stored_on", and a
			// second database exposed by the same listener.
			if( i%2 == 0 )
			{
				String dbnm = nm + "_Database1";
				TargetNode subNode1 = uiFactory.createTargetNode( dbnm, "oracle_database", nm, hostNode );
	            nodeHash.put( dbnm, subNode1 );

				String lnm = nm + "_Listener1";
				TargetNode subNode2 = uiFactory.createTargetNode( lnm, "oracle_listener", nm, hostNode );
	            nodeHash.put( lnm, subNode2 );

				Link l = uiFactory.createLink( subNode2, subNode1 );

				TVLink tvLink = (TVLink)l.getTVObject();
				tvLink.setLabel("exposes");

				if( i%8 == 0 )
				{
					String anm = nm + "ASM1";
					TargetNode subNode3 = uiFactory.createTargetNode( anm, "osm_instance", nm, hostNode );
		            nodeHash.put( anm, subNode3 );

					Link l1 = uiFactory.createLink( subNode1, subNode3 );

					TVLink tvLink1 = (TVLink)l1.getTVObject();
					tvLink1.setLabel("stored_on");

					String dbnm2 = nm + "_Database2";
					TargetNode subNode4 = uiFactory.createTargetNode( dbnm2, "oracle_database", nm, hostNode );
		            nodeHash.put( dbnm2, subNode4 );

					Link l2 = uiFactory.createLink( subNode2, subNode4 );

					TVLink tvLink2 = (TVLink)l2.getTVObject();
					tvLink2.setLabel("exposes");
				}
			}
		}
   }


    /**
     *  Creates a hierarchical topology for a cluster. The name of the cluster is taken
     *  from getClusterName().
     */
    public void createClusterGraph( EMConnection reposConn )
    {
        // Draws each cluster host as a bus node carrying its interconnect statuses, puts each
        // host's member targets under it, and links members of that host by their associations.
        // Any exception is logged and the partial graph is kept.
        try
        {
            // With no connection the method returns before the view, host list or layout is
            // touched.
            if ( reposConn == null ) return;
            TopoModelHelper modelHelper = new TopoModelHelper();
            Locale locale = EMExecutionContext.getExecutionContext().getLocale();

            getTVView();

            Hashtable clusterHostHash = modelHelper.buildNodeListForCluster( reposConn, getClusterName() );

            UIFactory uiFactory = UIFactoryImpl.getUIFactory(this);

            initBusHierarchicalLayout();

            if( clusterHostHash != null )
            {
                Enumeration hoste = clusterHostHash.elements();
                while( hoste.hasMoreElements() )
                {
                    TopoHostNode host = (TopoHostNode)hoste.nextElement();

                    // The GUID-to-node table is rebuilt for every host. An association is
                    // therefore drawn only when both of its ends are members of the same host, and
                    // other associations are skipped by the null check below.
                    Hashtable nodeHash = new Hashtable();

                    TargetRacBusNode hostNode = uiFactory.createTargetNode( host.getName(),
                                                                            "host",
                                                                            host.getName(),
                                                                            host.getPublicInterconStatus(),
                                                                            host.getPrivateInterconStatus(),
                                                                            host.getUnknownInterconStatus() );
    
                    // Host subnodes start expanded only for small clusters. With 4 hosts every
                    // host opens, and with 5 or more all stay collapsed. The size is never zero
                    // inside this loop.
                    if( clusterHostHash.size() != 0 && clusterHostHash.size() < 5 )
                    {
                        TVRacBusNode tvh = (TVRacBusNode)hostNode.getTVObject();
                        tvh.setSubnodesExpanded(true);
                    }

                    modelHelper.addInterfaceSummaryToHostTooltip( hostNode,
                                                                  host,
                                                                  uiFactory,
                                                                  getContextPath(), locale, getClusterName(), "cluster" );

                    Hashtable hostMembers = host.getMemberHash();

                    if( hostMembers != null )
                    {
                        Enumeration enode = hostMembers.elements();
                        while( enode.hasMoreElements() )
                        {
                            TopoTargetNode node = (TopoTargetNode) enode.nextElement();
                            if( node == null ) continue;
                            TargetNode memnode = uiFactory.createTargetNode( node.getName(), node.getType(), node.getHostName(), hostNode );
                            modelHelper.addPropertyTooltipsToTargetNode( uiFactory, getContextPath(), memnode, node, locale );
                            // ASM instances get one component subnode per entry in their component
                            // table. The instance node is then collapsed, which happens only when
                            // that table exists.
                            if( node.getType().equalsIgnoreCase( "osm_instance" ) )
                            {
                                Hashtable comps = node.getComponentHash();
                                if( comps != null )
                                {
                                    Enumeration ec = comps.elements();
                                    while( ec.hasMoreElements() )
                                    {
                                        TopoTargetNode.TopoTargetComponent tc = (TopoTargetNode.TopoTargetComponent) ec.nextElement();

                                        if( tc != null )
                                        {
                                            uiFactory.createTargetComponentNode( node.getName(),
                                                                                 node.getType(),
                                                                                 tc.compName,
                                                                                 tc.compType,
                                                                                 memnode );
                                        }
                                    }

                                    memnode.setExpanded(false);
                                }
                            }

                            // Nodes are keyed by target GUID because association rows refer to
                            // their ends by GUID.
                            nodeHash.put( node.getGuid(), memnode );
                        }
                    }


                    Hashtable hostAssocs = host.getMemberAssocHash();

                    if( hostAssocs != null )
                    {
                        Enumeration easoc = hostAssocs.elements();
                        while( easoc.hasMoreElements() )
                        {
                            AssocObj asoc = (AssocObj) easoc.nextElement();
                            if( asoc == null ) continue;
                            TargetNode srcNode = (TargetNode)nodeHash.get( asoc.getSrc_me_guid() );
                            TargetNode destNode = (TargetNode)nodeHash.get( asoc.getDest_me_guid() );
                            if( srcNode != null && destNode != null )
                            {
                                // The label is the localized text when the table has the type, and
                                // otherwise the raw type. For example, if the table has no
                                // "hosted_by" entry, the link reads "hosted_by". Without a table
                                // the raw type is always used.
                                String asocl = asoc.getAssoc_type();
                                if( m_assocTypeLabelHash != null )
                                {
                                    asocl = (String)m_assocTypeLabelHash.get( asocl );
                                    if( asocl == null ) asocl = asoc.getAssoc_type();
                                }

                                Link ll = uiFactory.createLink( srcNode, destNode );

                                TVLink tvLink = (TVLink)ll.getTVObject();
                                tvLink.setLabel( asocl );
                                tvLink.setArrow( 1 );

                                SimpleActionTooltip linkTooltip = ll.getActionTooltip();
                                // The link tooltip shows the association label as its value,
                                // paired with an empty text label.
                                linkTooltip.setLabelValue(uiFactory.createTooltipLabelValue (uiFactory.createText( "" ),
                                                                                             uiFactory.createText( asocl )));

                                ll.setActionTooltip( linkTooltip );
                            }
                        }
                    }
                }
            }
        }
        catch (Exception ex)
        {
            s_log.severe("ClusterTopoModelImpl:createClusterGraph Exception "+ex);
        }
    }

    /**
     *  Creates a hierarchical topology for a RAC DB of the given cluster.
     */
    public void createRACDBGraph( EMConnection reposConn, String clusterName, String racdbName )
    {
        PreparedStatement stmt2 = null;
        ResultSet result2 = null;

        try
        {
            TopoModelHelper helper = new TopoModelHelper();
            Locale locale = EMExecutionContext.getExecutionContext().getLocale();
    
            // The helper and locale are already created, but a null connection still ends the
            // method before any node exists.
            if ( reposConn == null ) return;

            UIFactory uiFactory = UIFactoryImpl.getUIFactory(this);

            TargetNode racdbNode = uiFactory.createTargetNode( racdbName, "rac_database", "dummyhost");

            ArrayList listCustMenus = new ArrayList();
            // Attaches the custom context menu id for RAC database nodes to the root node's menu.
            listCustMenus.add( "db_topo_racdb_node" );
            ContextMenu contextMenu = racdbNode.getMenu();
            contextMenu.setCustomMenuIds( listCustMenus );
            racdbNode.setMenu( contextMenu );

            // The layout is started on the RAC database node itself, unlike the cluster graph,
            // which uses the model's own bus layout.
            racdbNode.initBusHierarchicalLayout();

            TVTargetNode tvh1 = (TVTargetNode)racdbNode.getTVObject();
            tvh1.setSubnodesExpanded(true);

            String systemName = null;

            // The system is looked up with the fixed type "rac_database". Its associations are
            // fetched before the null check, but the subgraph is built only when a system name was
            // found.
            systemName = TopoModelHelper.getSystemNameFromDB(reposConn, racdbName, "rac_database");

            Hashtable systemAssocHash = getSystemAssocHash( reposConn, systemName );

            if( systemName != null )
            {
                helper.buildRacDBSubgraphForSystem( reposConn,
                                                    racdbName,
                                                    clusterName,
                                                    racdbNode,
                                                    systemName,
                                                    systemAssocHash,
                                                    m_assocTypeLabelHash,
                                                    uiFactory,
                                                    "RACDBSYSTEM", getContextPath(), locale );
            }
        }
        catch (SQLException sqlEx)
        {
            s_log.severe("ClusterTopoModelImpl:createRACDBGraph SQLException "+sqlEx);
        }
        catch (Exception ex)
        {
            s_log.severe("ClusterTopoModelImpl:createRACDBGraph Exception "+ex);
        }
    }

    /**
     * Collects the associations of the named oracle_dbsys system into a table. The query covers
     * the system's member associations, hosted_by and managed_by associations from system members
     * to targets on the same host, and installed_at associations from "has" targets that are
     * destinations of those rows. Rows come ordered by source name, then association type, and the
     * connection is left open for the caller.
     */
    public Hashtable getSystemAssocHash( EMConnection reposConn, String systemName )
    {
        PreparedStatement stmt2 = null;
        ResultSet result2 = null;

        Hashtable systemAssocHash = new Hashtable();
        try
        {
            stmt2 = reposConn.prepareStatement(
                   " WITH " +
                   "      systarget_guid AS " +
                   "       ( select target_guid tgtguid from mgmt_targets " +
                   "          where target_name= ? and " +
                   "                target_type= ? " +
                   "         ), " +
                   "      system_assocs AS " +
                   "         ( " +
                   "             select assoc_type, " +
                   "                 srcguid, srcname, srctype, srchost, destguid, destname, desttype, desthost " +
                   "         from ( " +
                   "              select asoc.assoc_type assoc_type, " +
                   "                  asoc.source_me_guid srcguid, srct.target_name srcname, srct.target_type srctype, srct.host_name srchost, " +
                   "                  asoc.dest_me_guid destguid, destt.target_name destname, destt.target_type desttype, destt.host_name desthost " +
                   "            from gc_system_member_assocs asoc, mgmt_targets srct, mgmt_targets destt , systarget_guid " +
                   "             where   srct.target_guid = asoc.source_me_guid and " +
                   "                     destt.target_guid = asoc.dest_me_guid and " +
                   "                     asoc.system_guid =  systarget_guid.tgtguid " +
                   "         union all " +
                   "              select asoc.assoc_type assoc_type, " +
                   "                    asoc.source_me_guid srcguid, srct.target_name srcname, srct.target_type srctype, srct.host_name srchost, " +
                   "                    asoc.dest_me_guid destguid, destt.target_name destname, destt.target_type desttype, destt.host_name desthost " +
                   "             from gc_assoc_instances asoc, mgmt_targets srct, mgmt_targets destt " +
                   "             where  srct.target_guid = asoc.source_me_guid and " +
                   "                    destt.target_guid = asoc.dest_me_guid and " +
                   "                    srct.host_name   = destt.host_name and " +
                   "                    asoc.assoc_type in ('hosted_by', 'managed_by') and " +
                   "                    (asoc.source_me_guid in (select  member_guid " +
                   "                                             from gc_system_members, systarget_guid " +
                   "                                             where system_guid = systarget_guid.tgtguid ) " +
                   "                ) ) " +
                   "         ) " +
                   "         SELECT  assoc_type, " +
                   "                 srcguid, srcname, srctype, srchost, destguid, destname, desttype, desthost " +
                   "         from system_assocs " +
                   "        union " +
                   "         select asoc.assoc_type assoc_type, " +
                   "                asoc.source_me_guid srcguid, srct.target_name srcname, srct.target_type srctype, srct.host_name srchost, " +
                   "               asoc.dest_me_guid destguid, destt.target_name destname, destt.target_type desttype, destt.host_name desthost " +
                   "         from gc_assoc_instances asoc, mgmt_targets srct, mgmt_targets destt , system_assocs sysasoc " +
                   "         where   srct.target_guid = asoc.source_me_guid and " +
                   "                 destt.target_guid = asoc.dest_me_guid and " +
                   "                 srct.target_type = 'has' and " +
                   "                 asoc.assoc_type = 'installed_at' and " +
                   "                 asoc.source_me_guid = sysasoc.destguid " +
                   "      order by srcname, assoc_type ");

            // The first placeholder takes the system name and the second is fixed to the system
            // target type.
            stmt2.setString(1, systemName);
            stmt2.setString(2, "oracle_dbsys");

            result2 = stmt2.executeQuery();

            while ( result2.next() )
            {
                String assoc = result2.getString(1);
                String srcguid = result2.getString(2);
                String srcname = result2.getString(3);
                String srctype = result2.getString(4);
                String srchost = result2.getString(5);
                String guid = result2.getString(6);
                String name = result2.getString(7);
                String type = result2.getString(8);
                String hostName = result2.getString(9);

                // One entry per association type, source and destination
                String key = assoc + ":" + srcguid + "->" + guid;
                // Only the first row for a key is stored, so duplicate rows are ignored. For
                // example, two rows with key "hosted_by:G1->G2" produce one AssocObj.
                AssocObj a = (AssocObj)systemAssocHash.get( key );
                if( a == null )
                {
                    a = new AssocObj( srcguid, srcname, srctype, srchost, assoc, guid, name, type, hostName );
                    systemAssocHash.put( key, a );
                }
            }
        }
        catch (SQLException sqlEx)
        {
            // On a SQL error the rows read so far are returned. Other exception types are not
            // caught here and pass to the caller after the finally block runs.
            s_log.severe( "SQLException during querying system associations for racdb : racdbname "+ sqlEx);
            return systemAssocHash;
        }
        finally
        {
            // When a result set exists, both it and the statement are closed together. Otherwise,
            // for example when executeQuery threw, only the statement is closed, and a failure
            // there is logged.
            if( result2 != null && stmt2 != null )
                JDBCUtil.close(stmt2, result2);
            else if( stmt2 != null )
            {
                try
                {
                    stmt2.close();
                }
                catch (SQLException closeEx)
                {
                    s_log.severe("SQLException "+closeEx);
                }
            }
        }

        return systemAssocHash;
    }

    /**
     * Returns the names of rac_database targets that have a runs_on_cluster association with the
     * named cluster. It uses its own connection and returns an empty list when no connection is
     * available, or the rows read so far when a SQL error occurs.
     */
    public List getGraphTypeList( String clusterName )
    {
        PreparedStatement stmt = null;
        ResultSet result = null;

        ArrayList dblist = new ArrayList();

        EMConnection conn = (EMConnection) getConnection();
        // This return happens before the try, so the finally block that closes the connection does
        // not run for a null connection.
        if ( conn == null ) return dblist;

        try
        {
            stmt = conn.prepareStatement(
                "select        asoc.source_me_guid srcguid, srct.target_name srcname, srct.target_type srctype, srct.host_name "+
                "  from gc_assoc_instances asoc, mgmt_targets srct, mgmt_targets destt  "+
                "  where  srct.target_guid = asoc.source_me_guid and "+
                "        destt.target_guid = asoc.dest_me_guid and "+
                "        asoc.assoc_type = 'runs_on_cluster' and "+
                "         srct.target_type ='rac_database' and "+
                "        destt.target_name = ? and "+
                "        destt.target_type = ? "+
                "         ");

            // The second placeholder fixes the destination type to "cluster", so only a cluster
            // target with this name matches.
            stmt.setString(1, clusterName);
            stmt.setString(2, "cluster");
            result = stmt.executeQuery();

            while ( result.next() )
            {
               String srcguid = result.getString(1);
               String srcName = result.getString(2);
               String srctype = result.getString(3);
               String srchost = result.getString(4);

               // Only the database name is kept. The other columns are read but not used.
               dblist.add( srcName );
            }
        }
        catch (SQLException sqlEx)
        {
            s_log.severe("SQLException "+sqlEx);
            return dblist;
        }
        catch (Exception ex)
        {
            s_log.severe("Exception "+ex);
        }

        finally
        {
            if( result != null && stmt != null )
                JDBCUtil.close(stmt, result);
            else if( stmt != null )
            {
                try
                {
                    stmt.close();
                }
                catch (SQLException closeEx)
                {
                    s_log.severe("SQLException "+closeEx);
                }
            }
            // The connection is closed after the statement, on both the normal path and the error
            // paths.
            JDBCUtil.close(conn);
        }

        return dblist;
    }

    public void setClusterName( String m_clusterName )
    {
        this.m_clusterName = m_clusterName;
    }

    public String getClusterName()
    {
        return m_clusterName;
    }

    /**
     * Looks up the system name for a database of the given type on a connection of its own. It
     * returns null when no connection is available.
     */
    public String getSystemNameFromDB( String dbname, String dbtype )
    {
        String systemName = null;

        EMConnection conn = (EMConnection) getConnection();
        if ( conn != null )
        {
            systemName = TopoModelHelper.getSystemNameFromDB( conn, dbname, dbtype );
            JDBCUtil.close(conn);
        }

        return systemName;
    }


    /**
     * Sets the graph type to CLUSTER_GRAPH as a side effect, then lists the RAC databases of the
     * current cluster name.
     */
    public List testClusterDBList()
    {
        setGraphType(CLUSTER_GRAPH);

        List dblist = getGraphTypeList( getClusterName() );

        return dblist;
    }

    /**
     * Returns the raw host table from the helper for the current cluster without drawing a graph.
     * It also switches the graph type to CLUSTER_GRAPH, and it returns null when no connection is
     * available.
     */
    public Hashtable testClusterGraph()
    {
        setGraphType(CLUSTER_GRAPH);

        TopoModelHelper helper = new TopoModelHelper();

        EMConnection conn = (EMConnection) getConnection();

        Hashtable nodeList = null;

        if ( conn != null )
        {
            nodeList = helper.buildNodeListForCluster( conn, getClusterName() );
            JDBCUtil.close(conn);
        }

        return nodeList;
    }

    /**
     * Switches the model to RACDB_GRAPH for the given database and returns the helper's node table
     * for that system and associations. It uses the current cluster name and returns null when no
     * connection is available.
     */
    public Hashtable testRacDBGraph( String dbName, String systemName, Hashtable systemAssocHash  )
    {
        setGraphType(RACDB_GRAPH);
        setRacDB(dbName);

        TopoModelHelper helper = new TopoModelHelper();

        EMConnection conn = (EMConnection) getConnection();

        Hashtable nodeList = null;

        if ( conn != null )
        {
            nodeList = helper.buildNodeListForRacDBForSystem( conn, dbName, getClusterName(), systemName, systemAssocHash );
            JDBCUtil.close(conn);
        }

        return nodeList;
    }

    /**
     * A table set here before initializeData is kept, because initializeData only builds the label
     * table while the field is null.
     */
    public void setAssocTypeLabelHash( Hashtable assocTypeLabelHash )
    {
        m_assocTypeLabelHash = assocTypeLabelHash;
    }

    public Hashtable getAssocTypeLabelHash( )
    {
        return m_assocTypeLabelHash;
    }

}
