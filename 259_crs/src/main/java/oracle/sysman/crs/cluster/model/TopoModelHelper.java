/*
 * Builds topology models for clusters, RAC databases and single-instance databases from repository
 * queries and system associations, then turns them into UI nodes, links and tooltips. Each build
 * method returns a Hashtable of TopoHostNode keyed by host name. A host holds member
 * TopoTargetNode objects keyed by GUID and association objects keyed by type and both GUIDs.
 * Helper queries count interconnect interfaces and alerts per host, and attach properties such as
 * disk group counts and lists, serviced databases and a SCAN flag to members.
 * buildRacDBSubgraphForSystem walks that map to create host, member and link nodes. Most failures
 * are logged, leaving partial results.
 */
package oracle.sysman.crs.cluster.model;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.core.topology.model.adfintg.BusRootNode;
import oracle.sysman.emSDK.core.topology.model.adfintg.Icon;
import oracle.sysman.emSDK.core.topology.model.adfintg.Link;
import oracle.sysman.emSDK.core.topology.model.adfintg.SimpleActionTooltip;
import oracle.sysman.emSDK.core.topology.model.adfintg.TargetActionTooltip;
import oracle.sysman.emSDK.core.topology.model.adfintg.TargetNode;
import oracle.sysman.emSDK.core.topology.model.adfintg.TargetRacBusNode;
import oracle.sysman.emSDK.core.topology.model.adfintg.TooltipHTMLLink;
import oracle.sysman.emSDK.core.topology.model.adfintg.TooltipLabelValue;
import oracle.sysman.emSDK.core.topology.model.adfintg.TooltipValueItem;
import oracle.sysman.emSDK.core.topology.model.adfintg.UIFactory;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.tv.TVLink;
import oracle.sysman.emSDK.tv.TVRacBusNode;
import oracle.sysman.emSDK.tv.TVTargetNode;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.PDBConstants;
import oracle.sysman.emo.db.pdb.util.TargetUtils;

public class TopoModelHelper
{
  private TopoModelHelper 	m_instance;
   
  /**
   * Shared by every method here, including the static ones. Each catch block reports through
   * severe and then carries on, so callers see partial or empty results rather than exceptions.
   */
  private static Logger		s_log = Logger.getLogger (TopoModelHelper.class);
  
  /**
   * Builds the per-host model for one rac_database. Hosts come from a 'hosted_by' query and
   * database instances from a system-members query. systemAssocHash is then walked three times:
   * first to find the osm_cluster the database stores on, then to add targets linked directly to
   * an instance, then to add same-host neighbours of placed targets and record associations. The
   * passes must run in this order because each later pass only attaches to nodes an earlier one
   * created. A null connection returns an empty map.
   */
  public Hashtable buildNodeListForRacDBForSystem( EMConnection reposConn, 
		  										String racdbName, String clusterName,
            									String systemName, Hashtable systemAssocHash)
  {
    PreparedStatement stmt1 	= null;
    ResultSet result1 			= null;
    PreparedStatement stmt2 	= null;
    ResultSet result2 			= null;
    PreparedStatement stmt3 	= null;
    ResultSet result3 			= null;
    Hashtable clusterHostHash 	= new Hashtable();
	Hashtable dbinstHash 		= new Hashtable();
	Hashtable asmHash 			= new Hashtable();
    String clusterASMName 		= null;
    
    try
    {
      if( null == reposConn )
      {
        return clusterHostHash;
      }
      
      // Rows in this list are ClsDBInterconnInfo, which is what the 'RACDB' context of
      // addInterfaceStatusToHostNode casts them to. It must only be filled by
      // queryClusterDBInterconnects.
      ArrayList clsInterconnList = new ArrayList();		
	  queryClusterDBInterconnects( clusterName, racdbName, reposConn, clsInterconnList);

	  ArrayList interconnAlertList = new ArrayList();	
	  // The true flag selects the instance-based alert query, which binds racdbName as the
	  // composite rac_database name rather than as a cluster name.
	  queryClusterInterconnectAlerts( racdbName, reposConn, interconnAlertList,true);

	  // Host->RAC DB instances
	  stmt3 = reposConn.prepareStatement (
	  		 	" select distinct(asoc.dest_me_guid), destt.target_name, destt.target_type " +
	  		 	" from   gc_assoc_instances asoc, mgmt_targets destt " +
	  		 	" where  destt.target_guid = asoc.dest_me_guid and " +
	  		 	"       asoc.assoc_type = 'hosted_by' and " +
	  		 	"       asoc.source_me_guid in ( select member_guid " +
			 	" 								 from gc_system_members, mgmt_targets syst " +
			 	"                            	 where system_guid = syst.target_guid and " +
			 	" 								       syst.target_name = ? and " +
			 	"                                      syst.target_type = 'rac_database'  ) " +
			 	" order by destt.target_name" 
			);
	  
 	  // The single bind is the rac_database name. Its member instances' 'hosted_by' destinations
 	  // are the hosts, and distinct keeps one row per host even when several instances share it.
 	  stmt3.setString (1, racdbName);
	  
	  result3 = stmt3.executeQuery ();
	  while (result3.next ())
	  {
		 String host_guid = result3.getString (1);
		 String host_name = result3.getString (2);
		 String host_type = result3.getString (3);
			  
		 TopoHostNode hostNode = new TopoHostNode(host_name, host_guid);
		 // The map is keyed by host name because every later lookup uses the host_name columns of
		 // instances and association ends. A repeated name would replace the earlier node.
		 clusterHostHash.put(host_name, hostNode);

		  // Add public/private interconnect status to the host node
		 addInterfaceStatusToHostNode(hostNode, host_name, clsInterconnList, interconnAlertList,"RACDB");
		
	  }

	  // RAC Database->instances 
      stmt2 = reposConn.prepareStatement (
      		" select system_guid, tmem.target_name, tmem.target_type, member_guid, tmem.host_name " +
      		" from gc_system_members, mgmt_targets tmem, mgmt_targets tsys " +
      		" where member_guid = tmem.target_guid and " +
      		"       system_guid = tsys.target_guid and " +
      		"       tsys.target_name = ? and " +
      		"       tsys.target_type = ? " +
      		" order by tmem.target_name" );
	  
	  stmt2.setString (1, racdbName);
	  stmt2.setString (2, "rac_database");

	  result2 = stmt2.executeQuery ();
	  while (result2.next ())
	  {
		 String db_name = result2.getString (2);
		 String db_type = result2.getString (3);
		 String db_guid = result2.getString (4);
		 String db_host = result2.getString (5);

		 // Only instances whose host_name matches a host from the first query are kept. dbinstHash
		 // records their GUIDs so later passes can test whether an association end is one of this
		 // database's instances.
		 TopoHostNode hostNode = (TopoHostNode) clusterHostHash.get (db_host);
		 if (hostNode != null)
		 {
		    // Add member to the Host node
		    TopoTargetNode dbNode = new TopoTargetNode(db_name, db_type, db_host, db_guid);
		    hostNode.addMember(db_guid, dbNode);
		    dbinstHash.put(db_guid, dbNode);							   
		 }
	  }

	  // Get the cluster ASM the RAC Database stores on

	  Enumeration eas = systemAssocHash.elements();
	  // Stops at the first 'stores_on' link from this rac_database to an osm_cluster. Hashtable
	  // enumeration order is unspecified, so with several matches the winner is not fixed. If none
	  // matches, clusterASMName stays null and both disk-group helpers return without setting any
	  // property.
	  while (eas.hasMoreElements())
	  {   
	 	AssocObj obj =(AssocObj)eas.nextElement();
	 	if (obj == null || obj.getAssoc_type() == null)
	 		continue;
  		
	 	if (obj.getAssoc_type().equalsIgnoreCase("stores_on") && obj.getSrc_me_type().equalsIgnoreCase("rac_database") 
	 			&& obj.getSrc_me_name().equalsIgnoreCase(racdbName) && obj.getDest_me_type().equalsIgnoreCase("osm_cluster"))
	 	{
	 		clusterASMName = obj.getDest_me_name();
	 		break;
	 	}
	  }

	  // Second pass skips system-level and cluster-level links, meaning the listed association
	  // types and anything with a rac_database or osm_cluster end, so only instance-level
	  // relationships remain.
	  Enumeration ea = systemAssocHash.elements();

	  while (ea.hasMoreElements())
	  {   
	 	AssocObj obj =(AssocObj)ea.nextElement();

	 	if (obj == null ||
	 			obj.getAssoc_type().equalsIgnoreCase("cluster_contains") ||   //clusterware->ASM
	 			obj.getAssoc_type().equalsIgnoreCase("relies_on_key_component") ||   //System->Clusterware
	 			obj.getAssoc_type().equalsIgnoreCase("data_protected_by") ||  //System->RAC Database
	        	(obj.getSrc_me_type() != null && obj.getSrc_me_type().equalsIgnoreCase("rac_database")) || //System->RAC Database  
	 			(obj.getDest_me_type() != null && obj.getDest_me_type().equalsIgnoreCase("rac_database")) || //System->RAC Database
			    (obj.getSrc_me_type() != null && obj.getSrc_me_type().equalsIgnoreCase("osm_cluster")) ||    // Clusterware->ASM
			    (obj.getDest_me_type() != null && obj.getDest_me_type().equalsIgnoreCase("osm_cluster")))    // Clusterware->ASM
	 	{
   		    continue;
	    }

	 	// Related Entity in another server and this server is the destination
	 	// srcNode is the Entity from another server and destNode is the
	 	// rac instance from the current server.
	 	TopoTargetNode srcNode = null;
	 	TopoTargetNode destNode = null;
	 	TopoHostNode srcHostNode = null;
	 	TopoHostNode destHostNode = null;

	 	// Process src
	 	if( obj.getDest_me_type().equalsIgnoreCase("oracle_database") && 
	 			dbinstHash.get(obj.getDest_me_guid()) != null && 
	 			obj.getSrc_me_host() != null &&
	 			!obj.getSrc_me_type().equalsIgnoreCase("host") ) //ASM->RAC DB instance

	 	{
	 		// Here the association points into one of this database's instances and its source is
	 		// a non-host target on a known host. The source node is created on its own host if
	 		// absent, even when that host differs from the instance's host.
	 		srcHostNode = (TopoHostNode)clusterHostHash.get(obj.getSrc_me_host());
	 		if (srcHostNode != null)
	 		{
	 			// Emulate this process regardless of whether the src is on the same server as dest
	 			srcNode = srcHostNode.getMember(obj.getSrc_me_guid());
	 			if (srcNode == null)
	 			{
	 				srcNode = new TopoTargetNode(obj.getSrc_me_name(), obj.getSrc_me_type(), obj.getSrc_me_host(), obj.getSrc_me_guid());
	 				srcHostNode.addMember(obj.getSrc_me_guid(), srcNode);
	 				if (obj.getSrc_me_type().equalsIgnoreCase("osm_instance"))
	 				{
	 					// Set the property 'DSKGRP_COUNT' as disk group count information
	 					// to the Node object for ASM
	 					getDiskGroupListForASM(clusterASMName, srcNode, reposConn, true);

	 					// destNode is still null at this point, so the instance node is fetched
	 					// from its own host. If that host is not in the map, destNode stays null
	 					// and is passed on as null.
	 					destHostNode = (TopoHostNode)clusterHostHash.get(obj.getDest_me_host());
	 					if (destHostNode != null)
	 					{
	 						destNode = destHostNode.getMember(obj.getDest_me_guid());
			    			}
			    			// Set the property 'DSKGRP_LIST' for this RAC DB Instance
			    			// with the disk group names used by ASM
			    			getDiskGroupListForDBAndASM(clusterASMName, "osm_cluster", obj.getDest_me_name(), obj.getDest_me_type(), srcNode, destNode, reposConn);
	 				}

	 				// get the database instances serviced by the listener
	 				if (obj.getSrc_me_type().equalsIgnoreCase("oracle_listener"))
	 				{
	 					// Properties are fetched only when the node is newly created. A listener
	 					// or osm_instance reached through several associations is therefore
	 					// queried once.
	 					getServicedDBListForListener(obj.getSrc_me_name(), obj.getSrc_me_guid(), srcNode, reposConn);
	 				}
	 			}
	 		}
		
	 	}

	 	// Mirror case: the source is one of this database's instances and the destination is a
	 	// non-host target. The destination is created on its own host and decorated the same way,
	 	// with the instance now on the source side of the disk-group call.
	 	if( obj.getSrc_me_type().equalsIgnoreCase("oracle_database") 
	 			&& dbinstHash.get(obj.getSrc_me_guid()) != null 
	 			&& obj.getDest_me_host() != null
	 			&& !obj.getDest_me_type().equalsIgnoreCase("host") ) //RAC DB instance->ASM
	 	{
 		    destHostNode = (TopoHostNode) clusterHostHash.get (obj.getDest_me_host ());
		    if (destHostNode != null)
		    {
			   // Emulate this process regardless of whether the src is on the same server as dest
		       destNode = destHostNode.getMember(obj.getDest_me_guid());
			   if (destNode == null)
			   {
			      destNode = new TopoTargetNode(obj.getDest_me_name(), obj.getDest_me_type(), obj.getDest_me_host(), obj.getDest_me_guid());
				  destHostNode.addMember(obj.getDest_me_guid(), destNode);
				  if (obj.getDest_me_type().equalsIgnoreCase("osm_instance"))
				  {
			          // Set the property 'DSKGRP_COUNT' as disk group count information
			          // to the Node object for ASM.
						getDiskGroupListForASM(clusterASMName, destNode, reposConn, true);

					    srcHostNode = (TopoHostNode)clusterHostHash.get(obj.getSrc_me_host());
				    	if (srcHostNode != null)
					    {
					       srcNode = srcHostNode.getMember(obj.getSrc_me_guid());
					    }

					    // Set the property 'DSKGRP_LIST' for this RAC DB Instance
					    // with the disk group names used by ASM
					    getDiskGroupListForDBAndASM(clusterASMName, "osm_cluster", obj.getSrc_me_name(), obj.getSrc_me_type(), destNode, srcNode, reposConn);	
				  }

				  if (obj.getDest_me_type().equalsIgnoreCase("oracle_listener"))
				  {
				      getServicedDBListForListener(obj.getDest_me_name(), obj.getDest_me_guid(), destNode, reposConn);
				  }
			    }
		    }
		}
	  }
  
      // Now try association objects on the same server.  Related entities that
  	  // are on the same server but as clusterware and ASM itself are discovered
  	  // above.
      ea = systemAssocHash.elements();
      // Third pass, over the same associations. When exactly one end exists and both ends share a
      // host, the missing end is created; when both exist, the association is recorded on the
      // source host. Only one enumeration is made, so whether a chained neighbour is reached
      // depends on Hashtable order.
      while (ea.hasMoreElements())
      {
  		// Related Entity on same server as this server
  		TopoTargetNode srcNode = null;
  		TopoTargetNode destNode = null;
  		TopoHostNode srcHostNode = null;
  		TopoHostNode destHostNode = null;
		
  		AssocObj obj =(AssocObj)ea.nextElement();
		if (obj == null ||
			obj.getAssoc_type().equalsIgnoreCase("cluster_contains") ||    //clusterware->ASM
			obj.getAssoc_type().equalsIgnoreCase("relies_on_key_component") || //System->Clusterware
			obj.getAssoc_type().equalsIgnoreCase("data_protected_by") ||   //System->RACDB
			obj.getAssoc_type().equalsIgnoreCase("hosted_by") || 
			obj.getAssoc_type().equalsIgnoreCase("host_for") ||  // Host->RAC DB instance
			(obj.getSrc_me_type() != null && obj.getSrc_me_type().equalsIgnoreCase("rac_database")) ||   //RAC DB->Clusterware or RAc DB->ASM
	  		(obj.getDest_me_type() != null && obj.getDest_me_type().equalsIgnoreCase("rac_database")) ||  //RAC DB->Clusterware
	  		(obj.getSrc_me_type() != null && obj.getSrc_me_type().equalsIgnoreCase("osm_cluster")) ||     // Clusterware->ASM and Clusterware->RAcDB
	  		(obj.getDest_me_type() != null && obj.getDest_me_type().equalsIgnoreCase("osm_cluster")))
			continue;

		// Process src
		if( obj.getSrc_me_host() != null && !obj.getSrc_me_type().equalsIgnoreCase("host"))
		{
	        // Ends typed 'host' are never looked up as members, so host links produce neither
	        // nodes nor stored associations in this pass.
	        srcHostNode = (TopoHostNode)clusterHostHash.get(obj.getSrc_me_host());
	        if (srcHostNode != null)
	        	srcNode = srcHostNode.getMember(obj.getSrc_me_guid());
		}

		if( obj.getDest_me_host() != null && !obj.getDest_me_type().equalsIgnoreCase("host"))
		{ 
		    destHostNode = (TopoHostNode)clusterHostHash.get(obj.getDest_me_host());
		    if (destHostNode != null)
		    	destNode = destHostNode.getMember(obj.getDest_me_guid()); 
		}
		
		// If src and dest are on the same server, src should be created then the dest.
	    if (srcNode != null && destNode == null && destHostNode != null && !obj.getDest_me_type().equalsIgnoreCase("oracle_database") && obj.getDest_me_host().equalsIgnoreCase(obj.getSrc_me_host()))
		{
	      // Creates the destination only when the source already exists, the destination's host is
	      // in the map, both host names match ignoring case, and the destination is not an
	      // oracle_database. Instances of other databases are never pulled in this way. Example:
	      // an existing listener on host1 linked to an oracle_home on host1 adds that home to
	      // host1.
	      destNode = new TopoTargetNode(obj.getDest_me_name(), obj.getDest_me_type(), obj.getDest_me_host(), obj.getDest_me_guid());
		  destHostNode.addMember(obj.getDest_me_guid(), destNode);
		  if (obj.getDest_me_type().equalsIgnoreCase("osm_instance"))
		  {
		  	 getDiskGroupListForASM(clusterASMName, destNode, reposConn, true);			 
		  }
		
		  // get the database instances serviced by the listener
		  if (obj.getDest_me_type().equalsIgnoreCase("oracle_listener"))
		  {
		     getServicedDBListForListener(obj.getDest_me_name(), obj.getDest_me_guid(), destNode, reposConn);
		  }
		}

		if (destNode != null && srcNode == null && srcHostNode != null && !obj.getSrc_me_type().equalsIgnoreCase("oracle_database") && obj.getDest_me_host().equalsIgnoreCase(obj.getSrc_me_host()))
		{
	      // Symmetric case: a missing source is created next to an existing destination on the
	      // same host, again never for an oracle_database source.
	      srcNode = new TopoTargetNode(obj.getSrc_me_name(), obj.getSrc_me_type(), obj.getSrc_me_host(), obj.getSrc_me_guid());
		  srcHostNode.addMember(obj.getSrc_me_guid(), srcNode);
		  if (obj.getSrc_me_type().equalsIgnoreCase("osm_instance"))
		  {
		  	 getDiskGroupListForASM(clusterASMName, srcNode, reposConn, true);
		  }
		
		  // get the database instances serviced by the listener
		  if (obj.getSrc_me_type().equalsIgnoreCase("oracle_listener"))
		  {
		     getServicedDBListForListener(obj.getSrc_me_name(), obj.getSrc_me_guid(), srcNode, reposConn);
		  }
		}

		if (srcNode != null && destNode != null && (obj.getSrc_me_host() == null || obj.getDest_me_host() == null || !obj.getSrc_me_type().equalsIgnoreCase(obj.getDest_me_host())))
		{
	       // Only need to add assoc for one host, duplicates for remote hosts as they will be created twice
		   String key = obj.getAssoc_type()+":"+obj.getSrc_me_guid()+"->"+obj.getDest_me_guid();
		   // The key combines type and both GUIDs, for example 'exposed_by:G1->G2', so the same
		   // association met twice is stored once on the source host. An inverse association has a
		   // different type and GUID order, so it gets its own key.
		   AssocObj a = srcHostNode.getAssoc(key);
		   if (a == null)
		   {
		      srcHostNode.addAssoc(key, obj);
		   }
		}
	  }
    }
    
    catch (SQLException sqlEx)
    {
       // Any failure, including a null field met mid-pass, ends the build here. The hosts and
       // members added so far are still returned.
       s_log.severe ("ClusterTopoModelImpl:buildNodeListForRacDBForSystem SQLException " + sqlEx);
    }
    catch (Exception ex)
    {
       s_log.severe ("ClusterTopoModelImpl:buildNodeListForRacDBForSystem Exception " + ex);
    }
    finally 
    {
       JDBCUtil.close(stmt1,result1);
       JDBCUtil.close(stmt2,result2);
       JDBCUtil.close(stmt3,result3);
    }
	
    return clusterHostHash;
  }
  
  /**
   * Single-instance variant, driven only by systemAssocHash with no host or member queries. The
   * first pass finds the host of the named oracle_database from a 'hosted_by' or 'host_for'
   * association, and creates that host with the database as its first member. The next two passes
   * mirror the RAC builder, but match the database by name instead of by a GUID set, and read
   * disk-group data per osm_instance (isRacAsm false).
   */
  public Hashtable buildNodeListForSIDBForSystem( EMConnection reposConn, 
		  										String dbName,
            									String systemName, Hashtable systemAssocHash)
  {
    Hashtable clusterHostHash = new Hashtable();
	Hashtable dbinstHash = new Hashtable();
    
    try
    {
	  Enumeration e = systemAssocHash.elements();
	  while (e.hasMoreElements())
	  {
		 AssocObj obj=(AssocObj)e.nextElement();
		 if (obj == null)
		    continue;
			
		// Look for the host where the SI DB is running
		if (obj.getAssoc_type().equalsIgnoreCase("hosted_by"))
		{
		  if (obj.getSrc_me_type().equalsIgnoreCase("oracle_database") && 
					 dbName.equalsIgnoreCase(obj.getSrc_me_name()))
		  {
			 // The host is keyed by the association's host target name, while later passes look
			 // hosts up by getSrc_me_host and getDest_me_host. Both must carry the same host name
			 // for neighbours to attach.
			 TopoHostNode hostNode = (TopoHostNode)clusterHostHash.get(obj.getDest_me_name());
			 if (hostNode == null)
			 {
			    hostNode = new TopoHostNode(obj.getDest_me_name(), obj.getDest_me_guid());
				// No interconnect data is gathered for a single-instance database, so the three
				// status values are set directly, unlike the RAC and cluster paths, which call
				// addInterfaceStatusToHostNode.
				hostNode.setPublicInterconStatus(0);
				hostNode.setPrivateInterconStatus(0);
			    hostNode.setUnknownInterconStatus(0);

			    TopoTargetNode dbnode = new TopoTargetNode(obj.getSrc_me_name(), obj.getSrc_me_type(), obj.getSrc_me_host(), obj.getSrc_me_guid());	   
			    hostNode.addMember(obj.getSrc_me_guid(), dbnode);
			    clusterHostHash.put(obj.getDest_me_name(), hostNode);							   
			 }    
			}
		  }
		  else if (obj.getAssoc_type().equalsIgnoreCase("host_for") && 
				   obj.getDest_me_type().equalsIgnoreCase("oracle_database") && dbName.equalsIgnoreCase(obj.getDest_me_name() ) )
		  {
			 // Same as above with the direction reversed: the host is the source and the database
			 // the destination. A host already in the map keeps its first member and is not
			 // changed.
			 TopoHostNode hostNode = (TopoHostNode)clusterHostHash.get(obj.getSrc_me_name());
			 if (hostNode == null)
			 {
				hostNode = new TopoHostNode(obj.getSrc_me_name(), obj.getSrc_me_guid());
				hostNode.setPublicInterconStatus(0);
				hostNode.setPrivateInterconStatus(0);
				hostNode.setUnknownInterconStatus(0);
				
				TopoTargetNode dbnode = new TopoTargetNode(obj.getDest_me_name(), obj.getDest_me_type(), obj.getDest_me_host(), obj.getDest_me_guid());	   
				hostNode.addMember(obj.getDest_me_guid(), dbnode);
				clusterHostHash.put(obj.getSrc_me_name(), hostNode);							   
			 }    
		  }
	  }

	  Enumeration ea = systemAssocHash.elements();
	  while (ea.hasMoreElements())
	  {   
    	AssocObj obj =(AssocObj)ea.nextElement();
	    // Unlike the RAC version, this filter does not skip 'cluster_contains' but does guard
	    // against a null type. Host links are skipped because the first pass already modelled
	    // them.
	    if (obj == null || obj.getAssoc_type() == null || 
			obj.getAssoc_type().equalsIgnoreCase("hosted_by") ||   // We have already expanded this above for tooltips
			obj.getAssoc_type().equalsIgnoreCase("host_for") ||  // Host->RAC DB instance
			obj.getAssoc_type().equalsIgnoreCase("relies_on_key_component") || //System->Clusterware
			obj.getAssoc_type().equalsIgnoreCase("data_protected_by") ||   //System->RACDB
			(obj.getSrc_me_type() != null && obj.getSrc_me_type().equalsIgnoreCase("rac_database")) ||   //RAC DB->Clusterware or RAc DB->ASM
	  		(obj.getDest_me_type() != null && obj.getDest_me_type().equalsIgnoreCase("rac_database")) ||  //RAC DB->Clusterware
	  		(obj.getSrc_me_type() != null && obj.getSrc_me_type().equalsIgnoreCase("osm_cluster")) ||     // Clusterware->ASM and Clusterware->RAcDB
	  		(obj.getDest_me_type() != null && obj.getDest_me_type().equalsIgnoreCase("osm_cluster")))    // Clusterware->ASM and Clusterware->RAcDB
	    {
	         continue;
	    }

	    // Related Entity in another server and this server is the destination
	    // srcNode is the Entity from another server and destNode is the
	    // rac instance from the current server.
		TopoTargetNode srcNode = null;
		TopoTargetNode destNode = null;
		TopoHostNode srcHostNode = null;
		TopoHostNode destHostNode = null;

		// Process src
	    if( obj.getDest_me_type().equalsIgnoreCase("oracle_database")
			&& dbName.equalsIgnoreCase(obj.getDest_me_name() ) &&
		    (obj.getSrc_me_host() != null) && !obj.getSrc_me_type().equalsIgnoreCase("host")) //ASM->RAC DB instance
	    {
		    if (obj.getSrc_me_host() != null)
		    {
           	   // The database is matched by case-insensitive name, so any oracle_database
           	   // association end with this name qualifies. The source node is created on its host
           	   // only when absent.
           	   srcHostNode = (TopoHostNode)clusterHostHash.get(obj.getSrc_me_host());
               if (srcHostNode != null)
			   {
	          		// Emulate this process regardless of whether the src is on the same server as dest
	              	srcNode = srcHostNode.getMember(obj.getSrc_me_guid());
					if (srcNode == null)
					{
				   	   srcNode = new TopoTargetNode(obj.getSrc_me_name(), obj.getSrc_me_type(), obj.getSrc_me_host(), obj.getSrc_me_guid());
				   	   srcHostNode.addMember(obj.getSrc_me_guid(), srcNode);
                       if (obj.getSrc_me_type().equalsIgnoreCase("osm_instance"))
					   {
                          // Set the property 'DSKGRP_COUNT' as disk group count information
					      // to the Node object for ASM
                          getDiskGroupListForASM(obj.getSrc_me_name(), srcNode, reposConn, false);
						  // For a single-instance database, the osm_instance's own name and type
						  // drive both the count and the list. Data therefore comes from the
						  // instance rather than from an osm_cluster as in the RAC builder.
						  destHostNode = (TopoHostNode)clusterHostHash.get(obj.getDest_me_host());
					      if (destHostNode != null)
				          {
				       	     destNode = destHostNode.getMember(obj.getDest_me_guid());
				      	  }
						  // Set the property 'DSKGRP_LIST' for this DB Instance
						  // with the disk group names used by ASM
				    	  getDiskGroupListForDBAndASM(obj.getSrc_me_name(), obj.getSrc_me_type(), obj.getDest_me_name(), obj.getDest_me_type(), srcNode, destNode, reposConn);
					   }

					   // get the database instances serviced by the listener
                       if (obj.getSrc_me_type().equalsIgnoreCase("oracle_listener"))
                       {
					       getServicedDBListForListener(obj.getSrc_me_name(), obj.getSrc_me_guid(), srcNode, reposConn);
                       }
					}
				}	
			}
		}

		if( (obj.getSrc_me_type().equalsIgnoreCase("oracle_database")) && dbName.equalsIgnoreCase(obj.getSrc_me_name()) //DB instance->ASM
					&& (obj.getDest_me_host() != null) &&
						!obj.getDest_me_type().equalsIgnoreCase("host") )
		{
        	// Mirror case with the named database as source: the destination is created on its
        	// host if absent and decorated as above.
        	destHostNode = (TopoHostNode)clusterHostHash.get(obj.getDest_me_host());
			if (destHostNode != null)
			{
				// Emulate this process regardless of whether the src is on the same server as dest
		       	destNode = destHostNode.getMember(obj.getDest_me_guid());
				if (destNode == null)
				{
				   	 destNode = new TopoTargetNode(obj.getDest_me_name(), obj.getDest_me_type(), obj.getDest_me_host(), obj.getDest_me_guid());
				   	 destHostNode.addMember(obj.getDest_me_guid(), destNode);
                       
	               	 if (obj.getDest_me_type().equalsIgnoreCase("osm_instance"))
				   	 {
                       // Set the property 'DSKGRP_COUNT' as disk group count information
			           // to the Node object for ASM.
                       getDiskGroupListForASM(obj.getDest_me_name(), destNode, reposConn, false);

					    srcHostNode = (TopoHostNode)clusterHostHash.get(obj.getSrc_me_host());
				    	if (srcHostNode != null)
					    {
					       srcNode = srcHostNode.getMember(obj.getSrc_me_guid());
					    }

					    // Set the property 'DSKGRP_LIST' for this DB Instance
					    // with the disk group names used by ASM
					    getDiskGroupListForDBAndASM(obj.getDest_me_name(), obj.getDest_me_type(), obj.getSrc_me_name(), obj.getSrc_me_type(), destNode, srcNode, reposConn);
					 }	
					// get the database instances serviced by the listener
				    if (obj.getDest_me_type().equalsIgnoreCase("oracle_listener"))
					{
					   getServicedDBListForListener(obj.getDest_me_name(), obj.getDest_me_guid(), destNode, reposConn);
					}
		        }
			}
		}	
	  }
	  
      // Now try association objects on the same server.  Related entities that
      // is the same server but as clusterware itself are discovered
      // above.
      ea = systemAssocHash.elements();
      // Same-host completion pass, with the same creation rules as the RAC version. Here
      // osm_instance counts are read per instance, and any pair whose two ends both exist is
      // recorded.
      while (ea.hasMoreElements())
      {
  		// Related Entity on same server as this server
  		TopoTargetNode srcNode = null;
  		TopoTargetNode destNode = null;
  		TopoHostNode srcHostNode = null;
  		TopoHostNode destHostNode = null;
		
  		AssocObj obj =(AssocObj)ea.nextElement();
  		if (obj == null ||
	    	obj.getAssoc_type().equalsIgnoreCase("cluster_contains") ||   //clusterware->ASM
	    	obj.getAssoc_type().equalsIgnoreCase("relies_on_key_component") || //System->Clusterware
			obj.getAssoc_type().equalsIgnoreCase("data_protected_by") ||   //System->RACDB
			obj.getAssoc_type().equalsIgnoreCase("hosted_by") || 
			obj.getAssoc_type().equalsIgnoreCase("host_for") ||  // Host->RAC DB instance
			(obj.getSrc_me_type() != null && obj.getSrc_me_type().equalsIgnoreCase("rac_database")) ||    //RAc DB->Clusterware or RAc DB->ASM
	  		(obj.getDest_me_type() != null && obj.getDest_me_type().equalsIgnoreCase("rac_database")) ||   //RAC DB->Clusterware or RAc DB->Clusterware
	  		(obj.getSrc_me_type() != null && obj.getSrc_me_type().equalsIgnoreCase("osm_cluster")) ||    // Clusterware->ASM and Clusterware->RAcDB
	  		(obj.getDest_me_type() != null && obj.getDest_me_type().equalsIgnoreCase("osm_cluster")))
			continue;

		// Process src
		if(obj.getSrc_me_host() != null && !obj.getSrc_me_type().equalsIgnoreCase("host"))
		{
            srcHostNode = (TopoHostNode)clusterHostHash.get(obj.getSrc_me_host());
            if (srcHostNode != null)
         	   srcNode = srcHostNode.getMember(obj.getSrc_me_guid());
		}

		if(obj.getDest_me_host() != null && !obj.getDest_me_type().equalsIgnoreCase("host"))
		{
            destHostNode = (TopoHostNode)clusterHostHash.get(obj.getDest_me_host());
            if (destHostNode != null)
         	    destNode = destHostNode.getMember(obj.getDest_me_guid()); 
		}
		
	    // If src and dest are on the same server, src should be created then the dest.
	    if (srcNode != null && destNode == null && destHostNode != null && !obj.getDest_me_type().equalsIgnoreCase("oracle_database") && obj.getDest_me_host().equalsIgnoreCase(obj.getSrc_me_host()))
		{
	      // As in the RAC pass, the new destination sits on the same host as its existing source
	      // and is never an oracle_database.
	      destNode = new TopoTargetNode(obj.getDest_me_name(), obj.getDest_me_type(), obj.getDest_me_host(), obj.getDest_me_guid());
		  destHostNode.addMember(obj.getDest_me_guid(), destNode);
		  if (obj.getDest_me_type().equalsIgnoreCase("osm_instance"))
		  {
             // Set the property 'DSKGRP_COUNT' as disk group count information
			 // to the Node object for ASM
             getDiskGroupListForASM(obj.getDest_me_name(), destNode, reposConn, false);
		  }
	
	      // get the database instances serviced by the listener
		  if (obj.getDest_me_type().equalsIgnoreCase("oracle_listener"))
	      {
		     getServicedDBListForListener(obj.getDest_me_name(), obj.getDest_me_guid(), destNode, reposConn);
	      }
		
		}

		if (destNode != null && srcNode == null && srcHostNode != null && !obj.getSrc_me_type().equalsIgnoreCase("oracle_database") && obj.getDest_me_host().equalsIgnoreCase(obj.getSrc_me_host()))
		{
	      srcNode = new TopoTargetNode(obj.getSrc_me_name(), obj.getSrc_me_type(), obj.getSrc_me_host(), obj.getSrc_me_guid());
		  srcHostNode.addMember(obj.getSrc_me_guid(), srcNode);
		  if (obj.getSrc_me_type().equalsIgnoreCase("osm_instance"))
		  {
             // Set the property 'DSKGRP_COUNT' as disk group count information
			 // to the Node object for ASM.
             getDiskGroupListForASM(obj.getSrc_me_name(), srcNode, reposConn, false);
		  }
	
	      // get the database instances serviced by the listener
		  if (obj.getSrc_me_type().equalsIgnoreCase("oracle_listener"))
	      {
		     getServicedDBListForListener(obj.getSrc_me_name(), obj.getSrc_me_guid(), srcNode, reposConn);
	      }
		}

		if (srcNode != null && destNode != null)
		{
	       // Only need to add assoc for one host, duplicates for remote hosts as they will be created twice
		   String key = obj.getAssoc_type()+":"+obj.getSrc_me_guid()+"->"+obj.getDest_me_guid();
		   AssocObj a = srcHostNode.getAssoc(key);
		   if (a == null)
		   {
		      srcHostNode.addAssoc(key, obj);
		   }
		}
  	  }
    }
    catch (Exception ex)
    {
       // A null dbName or systemAssocHash, or a null field inside an association, ends the build
       // here. The partly filled map is returned.
       s_log.severe ("TopoModelHelper:buildNodelistForSIDBForSystem Exception " + ex);
    }
	
    return clusterHostHash;
  }

  /**
   * Looks up the cluster a rac_database runs on through its 'runs_on_cluster' association. If
   * several rows match, the loop keeps the last one. With none, a null connection or an error, it
   * returns null.
   */
  public static String getClusterNameFromRacDB(EMConnection reposConn, String racdbname ) 
  {
     PreparedStatement stmt1 	= null;
     ResultSet result1 			= null;
     String clusterName = null;

     try
     {
      	if( null == reposConn )
      	{
           return clusterName;
      	}

      	stmt1 = reposConn.prepareStatement (
      		    "SELECT cls.target_name " +
      		    "     FROM   gc_assoc_instances raccls, "+
      		    "            mgmt_targets cls, "+
      		    "            mgmt_targets rac "+
      		    "    WHERE  rac.target_name = ? "+
      		    "       AND  rac.target_type = 'rac_database' "+
      		    "       AND  rac.target_guid = raccls.source_me_guid "+
      		    "       AND  raccls.assoc_type = 'runs_on_cluster' "+
      		    "       AND  cls.target_guid = raccls.dest_me_guid "+
      		    "       AND  cls.target_type = 'cluster' " 
      		);
     
      	stmt1.setString (1, racdbname);

      	result1 = stmt1.executeQuery ();

		while (result1.next ())
		{
 	      clusterName = result1.getString (1);
		}
     }
     catch (SQLException sqlEx)
     {
        s_log.severe ("TopoModelHelper:getClusterNameFromRacdb SQLException " + sqlEx);
     }
     catch (Exception ex)
     {
        s_log.severe ("TopoModelHelper:getClusterNameFromRacdb Exception " + ex);
     }
     finally 
     {
        JDBCUtil.close(stmt1,result1);
     }

     return clusterName;
  }

  /**
   * Finds the system that relies on or data-protects the given database through
   * 'relies_on_key_component' or 'data_protected_by'. The query has no ORDER BY, so with several
   * systems the returned one is whichever row comes last. Null means none found, no connection or
   * a logged error.
   */
  public static String getSystemNameFromDB(EMConnection reposConn, String dbname, String dbtype ) 
  {
     PreparedStatement stmt1 	= null;
     ResultSet result1 			= null;
     String systemName = null;

     try
     {
      	if( null == reposConn )
      	{
           return systemName;
      	}

      	stmt1 = reposConn.prepareStatement (
			" select tsys.target_name, tsys.target_type, a.source_me_guid, tsys.host_name " +
		    " from gc_assoc_instances a, mgmt_targets tsys, mgmt_targets tdb " +
		    " where a.assoc_type in ('relies_on_key_component', 'data_protected_by') and " +
		    " 	a.source_me_guid = tsys.target_guid and " +
		    "  	a.dest_me_guid = tdb.target_guid and " +
		    " 	tdb.target_name = ? and " +
		    " 	tdb.target_type = ? "
		);
     
      	stmt1.setString (1, dbname);
      	stmt1.setString(2, dbtype);

      	result1 = stmt1.executeQuery ();

		while (result1.next ())
		{
 	      systemName = result1.getString (1);
		}
     }
     catch (SQLException sqlEx)
     {
        s_log.severe ("TopoModelHelper:getSystemNameFromDB SQLException " + sqlEx);
     }
     catch (Exception ex)
     {
        s_log.severe ("TopoModelHelper:getSystemNameFromDB Exception " + ex);
     }
     finally 
     {
        JDBCUtil.close(stmt1,result1);
     }

     return systemName;
  }

  /**
   * Appends one ClsInterconnInfo per interface row from the EMD_RAC.CLS_INTERCONNECTS table
   * function, ordered by host then interface. On error it logs and returns, leaving the rows added
   * before the failure in the caller's list.
   */
  private void queryClusterInterconnects( String clusterName, EMConnection conn, 
  	   				ArrayList clsInterconnList)
  {
  	 PreparedStatement stmt 	= null;
	 ResultSet result 			= null;    
	 boolean hasOldData = false;
	 
     try
     {
	    stmt = conn.prepareStatement (
		    "select host_name, if_name, if_subnet, if_public, " +
		    " totrate_5min, " + 
		    " latest_collection_timestamp " +
		    " from TABLE ( EMD_RAC.CLS_INTERCONNECTS(?) ) " +
		    " order by host_name, if_name");
	    
		stmt.setString (1, clusterName);
		
	    result = stmt.executeQuery ();
		ClsInterconnInfo clsInterconnObj = null;
		String totrate5min = null;
		Timestamp collTime = null;
		while (result.next ())
		{
		   clsInterconnObj = new ClsInterconnInfo();
		   			   
		   clsInterconnObj.setHostnm(result.getString(1));
		   clsInterconnObj.setIfnm(result.getString(2));
		   clsInterconnObj.setIfsubnet(result.getString(3));
		   clsInterconnObj.setIfpublic(result.getString(4));
		   totrate5min = result.getString(5);
		   clsInterconnObj.setTotrate5min(totrate5min);
		   collTime = result.getTimestamp(6);
	       clsInterconnObj.setCollTime(collTime);
		   
		   // An empty or null subnet gives 'unknown' whatever if_public says. Otherwise if_public
		   // 'YES' in any case gives 'public', and any other value, including null, gives
		   // 'private'.
		   if( (null == clsInterconnObj.getIfsubnet()) || clsInterconnObj.getIfsubnet().equals(""))
		   {
		   		clsInterconnObj.setIfType("unknown");
		   }
		   else if( ( null != clsInterconnObj.getIfpublic() ) && 
		   		( clsInterconnObj.getIfpublic().equalsIgnoreCase("YES")) )
		   {
		   		clsInterconnObj.setIfType("public");
		   }
		   else
		   {
		   		clsInterconnObj.setIfType("private");
		   }

  		   clsInterconnList.add(clsInterconnObj);
		}
    }
    catch (SQLException sqlEx)
    {
	   s_log.severe ("TopoModelHelper:queryClusterInterconnects " + sqlEx);
	   return;
    }
    catch (Exception ex)
    {
	   s_log.severe ("TopoModelHelper:queryClusterInterconnects " + ex);
	   return;
    }
    finally 
    {
	   JDBCUtil.close(stmt,result);
    }
  }

  /**
   * Collects current violations at level 20 and above for the two interconnect metrics into
   * InterconnAlertInfo objects. With isRacdb true, the name is a rac_database and alerts come from
   * its member instances. With false, the name is a cluster, and a UNION ALL also adds host
   * 'Network' totalRate and totalErrorRate alerts for the cluster's hosts. Results are appended to
   * the caller's list.
   */
  private void queryClusterInterconnectAlerts( String clusterName, EMConnection conn, 
  	   				ArrayList interconnAlertList, boolean isRacdb)
  {
	 PreparedStatement stmt 	= null;
	 ResultSet result 			= null;    
	    
     try
     {
		if( true == isRacdb )
	    {
		 	stmt = conn.prepareStatement (
		    "    WITH rac_inst_list AS " +
		    "     (  " +
		    "      select member_target_guid inst_guid " +
		    "      from mgmt$rac_memberships " +
		    "                   where composite_target_type = 'rac_database' " +
		    "                   and composite_target_name = ? " +
		    "     ) " +
		    "    SELECT t1.target_name, t1.target_type, t1.host_name, t1.metric_group_name, t1.metric_column_name, " +
		    "           sev.violation_level, sev.key_value, sev.collection_timestamp " +
		    "     FROM  mgmt_current_violation sev, " +
		    "           ( " +
		    "              select t.target_guid, m.metric_column_guid, t.target_name, t.target_type, t.host_name, " +
		    "                    m.metric_group_name, m.metric_column_name " +
		    "            from gc_metric_columns_target m, mgmt_targets t, rac_inst_list ri " +
		    "            where (m.metric_group_name, m.metric_column_name) in  " +
		    "               ( ('ha_rac_intrconn_traffic', 'interconnect_rate'), ('ha_rac_intrconn_type', 'if_type') ) " +
		    "                AND t.target_guid = ri.inst_guid                " +
		    "                AND m.entity_guid = t.target_guid " +
		    "               ) t1 " +
		    "          where  " +
		    "               sev.target_guid = t1.target_guid             " + 
	        "           AND sev.policy_guid = t1.metric_column_guid " +
		    "           AND sev.violation_level >= 20 " );
		    
		   	stmt.setString (1, clusterName);
	    }
	    else
	    {
	    	stmt= conn.prepareStatement (
	    " WITH cls_racinst_list AS  " +
      	"        (     " +
      	"             SELECT     " +
      	"               inst.target_guid racinstguid,     " +
      	"               inst.host_name   racinsthost,     " +
      	"               inst.target_name racinstname,     " +
      	"               inst.target_type racinsttype     " +
      	"             FROM           " +
      	"                  gc_assoc_instances raccls,     " +
      	"                  gc_assoc_instances racinst, " +
      	"                  mgmt_targets inst,       "  +
      	"                  mgmt_targets rac "    +
        "             WHERE  raccls.dest_me_guid = (select target_guid  "     +
    	"                                              from mgmt_targets " +
        "                                             where target_name = ? " +
        "                                             and   target_type = 'cluster'   " +
        "                                             ) " +
        "                  AND  raccls.assoc_type = 'runs_on_cluster'      " +
        "                  AND  raccls.source_me_guid = rac.target_guid " +
        "                  AND  rac.target_type = 'rac_database' " +
        "                  AND  rac.target_guid = racinst.source_me_guid  " +
        "                  AND  racinst.assoc_type = 'cluster_contains'  " +
        "                  AND  inst.target_guid = racinst.dest_me_guid   " +
     	"                  AND  inst.target_type = 'oracle_database'      " +
      	"        ),        " +
      	"        cls_host_list AS        " +
      	"        (           " +
      	"           select host.target_guid hostguid, host.target_name host_name, host.target_type host_type  " +
      	"            from gc_assoc_instances asoc, mgmt_targets host, mgmt_targets cls  " +
      	"            where asoc.assoc_type = 'cluster_contains' " +
      	"                and asoc.source_me_guid = cls.target_guid  " +
      	"                and asoc.dest_me_guid = host.target_guid " +
      	"                and cls.target_type = 'cluster'  " +
      	"                and cls.target_name = ? " + 
      	"                        and host.target_type = 'host'       " +
        "          )         " +
        "         SELECT cldb.racinstname, cldb.racinsttype, cldb.racinsthost host_name, " +
        "               m.metric_group_name, m.metric_column_name, " +
        "                sev.violation_level severity_code, sev.key_value, sev.collection_timestamp  " +
        "        FROM mgmt_current_violation sev, gc_metric_columns m, " +
        "             cls_racinst_list cldb           " +
        "           WHERE (m.metric_group_name, m.metric_column_name) in (  " +
        "            ('ha_rac_intrconn_traffic', 'interconnect_rate'), ('ha_rac_intrconn_type', 'if_type') ) " +
        "        AND sev.target_guid = cldb.racinstguid                  " +
		"        AND sev.policy_guid = m.metric_column_guid             " +
        "            AND sev.violation_level >= 20  " +
        "    UNION ALL  " +
        "        SELECT clhost.host_name, clhost.host_type, clhost.host_name, " +
        "        m.metric_group_name, m.metric_column_name, " +
        "        sev.violation_level severity_code, sev.key_value, sev.collection_timestamp  " +
        "        FROM  mgmt_current_violation sev, gc_metric_columns m, cls_host_list clhost   " +
        "        WHERE sev.policy_guid = m.metric_column_guid  " +
        "        AND sev.target_guid = clhost.hostguid  " +
        "        AND   m.metric_group_name = 'Network' " +
        "        AND   m.metric_column_name in ('totalRate', 'totalErrorRate') " +
        "        AND sev.violation_level >= 20 " );   	      
		    
	        
			stmt.setString (1, clusterName);
			stmt.setString (2, clusterName);
		}
		
		stmt.setString (1, clusterName);
		
	    result = stmt.executeQuery ();
		InterconnAlertInfo alertObj = null;
		while (result.next ())
		{
		   alertObj = new InterconnAlertInfo();
		   			   
		   alertObj.setTargetName(result.getString(1));
		   alertObj.setTargetType(result.getString(2));
		   String host = result.getString(3);
		   // Null host and key values become empty strings, so the matching code can call equals
		   // on them without further guards.
		   if (null == host)
		   {
		   		host = "";
		   }
		   alertObj.setHost(host);
		   alertObj.setMetricName(result.getString(4));
		   alertObj.setMetricCol(result.getString(5));
		   // Severity is read as an int. addInterfaceStatusToHostNode counts 25 as critical and 20
		   // as warning and ignores any other level.
		   alertObj.setSevcode(result.getInt(6));
		   String keyval = result.getString(7);
		   if (keyval == null)
		   {
		   		keyval = "";
		   }
		   alertObj.setKeyval(keyval);
		   alertObj.setCollTime(result.getTimestamp(8));
		   
  		   interconnAlertList.add(alertObj);
		}
    }
    catch (SQLException sqlEx)
    {
	   s_log.severe ("TopoModelHelper:queryClusterInterconnectAlerts " + sqlEx);
	   return;
    }
    catch (Exception ex)
    {
	   s_log.severe ("TopoModelHelper:queryClusterInterconnectAlerts " + ex);
	   return;
    }
    finally 
    {
	   JDBCUtil.close(stmt,result);
    }
  }

  /**
   * RAC-database counterpart of the cluster interconnect query. It reads
   * EMD_RAC.RACDB_INTERCONNECTS for the cluster and database pair and keeps the database and
   * instance target names of each interface, which alert matching needs.
   */
  private void queryClusterDBInterconnects( String clusterName, String racdbName, EMConnection conn, 
  	   				ArrayList clsInterconnList)
  {
  	 PreparedStatement stmt 	= null;
	 ResultSet result 			= null;    
	 boolean hasOldData = false;
	 
     try
     {
	    stmt = conn.prepareStatement (
	       " select if_name, host_name, if_ip, " +
           " if_public, xferrate_5min, " +
           " db_target, instance_target, latest_collection_timestamp " +
           " from TABLE ( EMD_RAC.RACDB_INTERCONNECTS(?,?) ) " +
           " order by host_name, if_name");
	    
	    stmt.setString (1, clusterName);  
		stmt.setString (2, racdbName);
		
	    result = stmt.executeQuery ();
		ClsDBInterconnInfo dbInterconnObj = null;
		Timestamp collTime = null;
		while (result.next ())
		{
		   dbInterconnObj = new ClsDBInterconnInfo();
		   			   
		   dbInterconnObj.setIfnm(result.getString(1));
		   dbInterconnObj.setHostnm(result.getString(2));
		   dbInterconnObj.setIfIP(result.getString(3));
		   dbInterconnObj.setIfpublic(result.getString(4));
		   dbInterconnObj.setXferrate5min(result.getString(5));
           dbInterconnObj.setDbTarget(result.getString(6));
           dbInterconnObj.setInstanceTarget(result.getString(7));
		   collTime = result.getTimestamp(8);
	       dbInterconnObj.setCollTime(collTime);
		   // Starts at 'Unknown' and is overridden only by if_public 'YES' or 'NO', so null or any
		   // other value stays 'Unknown'. The capitalised labels still match later because
		   // addInterfaceStatusToHostNode compares them ignoring case.
		   dbInterconnObj.setIfType("Unknown");
		   
		   if( ( null != dbInterconnObj.getIfpublic() ) && ( dbInterconnObj.getIfpublic().equalsIgnoreCase("YES")))
		   {
		   		dbInterconnObj.setIfType("Public");
		   }
		   if( ( null != dbInterconnObj.getIfpublic() ) && ( dbInterconnObj.getIfpublic().equalsIgnoreCase("NO")))
		   {
		   		dbInterconnObj.setIfType("Private");
		   }
  		   clsInterconnList.add(dbInterconnObj);
		}
    }
    catch (SQLException sqlEx)
    {
	   s_log.severe ("SQLException " + sqlEx);
	   return;
    }
    catch (Exception ex)
    {
	   s_log.severe ("Exception " + ex);
	   return;
    }
    finally 
    {
	   JDBCUtil.close(stmt,result);
    }
  }

  /**
   * Counts a host's interfaces by type and the alerts that fall on them, then stores counts,
   * healthy remainders and a status per type on the host node. 'RACDB' expects ClsDBInterconnInfo
   * rows and matches an alert by interface name against key value plus instance target name.
   * 'CLUSTER' expects ClsInterconnInfo rows and matches by interface name plus host. Any other
   * context, including null, leaves every count at zero.
   */
  private void addInterfaceStatusToHostNode(TopoHostNode hostNode, String hostName, ArrayList clsInterconnList, ArrayList interconnAlertList,
  										String targetContext) 
  { 
	 	int publicCount 				= 0;
	 	int privateCount 				= 0;
	 	int unknownCount 				= 0;
	 	int publicCritAlertCount 		= 0;
	 	int privateCritAlertCount 		= 0;
	 	int unknownCritAlertCount 		= 0;
     	int publicWarnAlertCount 		= 0;
	 	int privateWarnAlertCount 		= 0;
	 	int unknownWarnAlertCount 		= 0;

  
  	    try
  	    {
		// Runs exactly once, ending at the break after the two context branches.
		while( true )
		{
			if( ( null != targetContext ) && ( true == targetContext.equals("RACDB")) )
			{
				for (int i=0;i<clsInterconnList.size();++i)
				{  
					// The cast assumes the list holds ClsDBInterconnInfo. A ClassCastException
					// would end counting early; the counts reached so far are still stored after
					// the catch.
					ClsDBInterconnInfo clsInterconnObj = (ClsDBInterconnInfo)clsInterconnList.get(i);
					if( ( null != clsInterconnObj ) && ( clsInterconnObj.getHostnm() != null) && ((clsInterconnObj.getHostnm()).equals(hostName)) )
					{
						if( (clsInterconnObj.getIfType() != null) && ( clsInterconnObj.getIfType().equalsIgnoreCase("unknown")) )
						{
							++unknownCount;
						}
						else if( (clsInterconnObj.getIfType() != null) && ( clsInterconnObj.getIfType().equalsIgnoreCase("public")) )
						{
							++publicCount;
						}
						else
						{
							++privateCount;
						}

						// Every alert is checked against every interface row of this host. An
						// interface with one warning and one critical alert therefore adds to both
						// counters, and an alert matching two rows is counted twice.
						for (int j=0; j<interconnAlertList.size(); ++j)
						{	 
							 InterconnAlertInfo alertObj = (InterconnAlertInfo)interconnAlertList.get(j);
							 if( ( null != alertObj) && ( clsInterconnObj.getIfnm() != null) && ( alertObj.getKeyval() != null) &&
								 ( clsInterconnObj.getInstanceTarget() != null) && ( alertObj.getTargetName() != null) &&
							 	 ( (clsInterconnObj.getIfnm()).equals(alertObj.getKeyval())) &&
							 	 ( (clsInterconnObj.getInstanceTarget()).equals(alertObj.getTargetName())) )
							 {
							 	if( (clsInterconnObj.getIfType() != null) && ( clsInterconnObj.getIfType().equalsIgnoreCase("unknown")) )
							 	{
							 		// Only levels 25 and 20 change a counter; a matched alert at
							 		// any other level is ignored.
							 		if( alertObj.getSevcode() == 25 )
							 		{
							 			++unknownCritAlertCount;
							 		}
									if( alertObj.getSevcode() == 20 )
									{
										++unknownWarnAlertCount;
									}
				 				}
				 				else if( (clsInterconnObj.getIfType() != null) && ( clsInterconnObj.getIfType().equalsIgnoreCase("public")) )
								{
									if( alertObj.getSevcode() == 25 )
									{
									 	++publicCritAlertCount;
									}
									if( alertObj.getSevcode() == 20 )
									{
									 	++publicWarnAlertCount;
									}
								}
								else
								{
									if( alertObj.getSevcode() == 25 )
									{
									 	++privateCritAlertCount;
									}
									if(  alertObj.getSevcode() == 20 )
									{
									 	++privateWarnAlertCount;
									}
								  }
							}
   						}
					}
    			}
			}
			else if( true == targetContext.equals("CLUSTER"))
			{
				for (int i=0;i<clsInterconnList.size();++i)
				{  
					ClsInterconnInfo clsInterconnObj = (ClsInterconnInfo)clsInterconnList.get(i);
					if( ( null != clsInterconnObj ) && ( clsInterconnObj.getHostnm() != null) && ((clsInterconnObj.getHostnm()).equals(hostName)) )
					{
						if( (clsInterconnObj.getIfType() != null) && ( clsInterconnObj.getIfType().equalsIgnoreCase("unknown")) )
						{
							++unknownCount;
						}
						else if( (clsInterconnObj.getIfType() != null) && ( clsInterconnObj.getIfType().equalsIgnoreCase("public")) )
						{
							++publicCount;
						}
						else
						{
							++privateCount;
						}

						for (int j=0; j<interconnAlertList.size(); ++j)
						{	 
							InterconnAlertInfo alertObj = (InterconnAlertInfo)interconnAlertList.get(j);
							if( ( null != alertObj) )
							{
							   // CLUSTER matching uses the alert's host in place of an instance
							   // name, since ClsInterconnInfo rows carry no instance target.
							   if( ( clsInterconnObj.getIfnm() != null) && ( alertObj.getKeyval() != null) &&
							 	 ( (clsInterconnObj.getIfnm()).equals(alertObj.getKeyval())) && 
							 	 ( alertObj.getHost() != null ) &&
							 	 ( (clsInterconnObj.getHostnm()).equals(alertObj.getHost() )) )
							   {
	
								  	if( (clsInterconnObj.getIfType() != null) && ( clsInterconnObj.getIfType().equalsIgnoreCase("unknown")) )
								  	{
								  		if( alertObj.getSevcode() == 25 )
								  		{
								  			++unknownCritAlertCount;
								  		}
										if( alertObj.getSevcode() == 20 )
										{
											++unknownWarnAlertCount;
										}
									}
									else if( (clsInterconnObj.getIfType() != null) && ( clsInterconnObj.getIfType().equalsIgnoreCase("public")) )
									{
										if( alertObj.getSevcode() == 25 )
										{
										  	++publicCritAlertCount;
										}
										if( alertObj.getSevcode() == 20 )
										{
										  	++publicWarnAlertCount;
										}
									}
									else
									{
										if( alertObj.getSevcode() == 25 )
										{
										  	++privateCritAlertCount;
										}
										if(  alertObj.getSevcode() == 20 )
										{
										  	++privateWarnAlertCount;
										}
									}
								}
								else if( ( alertObj.getMetricName() != null) && ( alertObj.getMetricName().equalsIgnoreCase("Network")) &&
										 ( alertObj.getHost() != null ) && ( (clsInterconnObj.getHostnm()).equals(alertObj.getHost()) ) )
								{
							 		// Alerts that did not match by interface but are host
							 		// 'Network' alerts are charged to the unknown bucket whatever
							 		// this interface's type is. With three interfaces on the host,
							 		// one such alert adds 3 to the unknown counter.
							 		if( alertObj.getSevcode() == 25 )
							 		{
							 			++unknownCritAlertCount;
							 		}
									if( alertObj.getSevcode() == 20 )
									{
										++unknownWarnAlertCount;
									}
								}
							}
   						}
					}
    			}
			}

			break;
		}	
  }
  catch (Exception ex)
  {
  	 s_log.severe ("TopoModelHelper:addInterfaceStatusToHostNode Exception " + ex);
  }

  // Counts are stored even when an exception cut the loops short, so the node always gets some
  // value.
  hostNode.setPublicCount(publicCount);
  hostNode.setPrivateCount(privateCount);
  hostNode.setUnknownCount(unknownCount);

  hostNode.setPublicWarn(publicWarnAlertCount);
  hostNode.setPublicCrit(publicCritAlertCount);
  // Example: 3 public interfaces with 1 critical and 1 warning alert give publicHealthy 3 - (1 +
  // 1) = 1. Several alerts on one interface can push the value below zero.
  hostNode.setPublicHealthy(publicCount - (publicCritAlertCount+publicWarnAlertCount));

  hostNode.setPrivateWarn(privateWarnAlertCount);
  hostNode.setPrivateCrit(privateCritAlertCount);
  hostNode.setPrivateHealthy(privateCount - (privateCritAlertCount+privateWarnAlertCount));

  hostNode.setUnknownWarn(unknownWarnAlertCount);
  hostNode.setUnknownCrit(unknownCritAlertCount);
  hostNode.setUnknownHealthy(unknownCount - (unknownCritAlertCount+unknownWarnAlertCount));
  
  // Status codes: 0 = ok, 2 = warning, 3 = critical, 4 = no interfaces
  int publicConnState = 0;
  int privateConnState = 0;
  int unknownConnState = 0;
  
  // Later checks override earlier ones, so critical outranks warning, which outranks the
  // no-interface value. Example: privateCount 2 with one warning and one critical alert ends as 3,
  // and publicCount 0 with no alerts ends as 4.
  if( publicCount == 0 )
  {
	publicConnState = 4;
  }
  if( privateCount == 0 )
  {
  	privateConnState = 4;
  }
  if( unknownCount == 0 )
  {
  	unknownConnState = 4;
  }
  if( publicWarnAlertCount > 0 )
  {
  	publicConnState = 2;
  }
  if( privateWarnAlertCount > 0 )
  {
  	privateConnState = 2;
  }
  if( unknownWarnAlertCount > 0 )
  {
	unknownConnState = 2;
  }
  if( publicCritAlertCount > 0 )
  {
  	publicConnState = 3;
  }
  if( privateCritAlertCount > 0 )
  {
  	privateConnState = 3;
  }
  if( unknownCritAlertCount > 0 )
  {
	unknownConnState = 3;
  }  
  hostNode.setPublicInterconStatus(publicConnState);
  hostNode.setPrivateInterconStatus(privateConnState);
  hostNode.setUnknownInterconStatus(unknownConnState);
  
  }
  

  /**
   * Builds the host map for a cluster target. It first loads associations whose two ends are
   * listener, database, has, osm_instance or oracle_home targets on cluster member hosts, then
   * loads interconnect and alert data. It creates a TopoHostNode with interface status per member
   * host, adds each target hosted by a member host, and finally records associations whose ends
   * share a host and both exist as members. A null connection returns an empty map.
   */
  public Hashtable buildNodeListForCluster( EMConnection reposConn, String clusterName)
  {
    PreparedStatement stmt1 	= null;
    ResultSet result1 			= null;
    PreparedStatement stmt2 	= null;
    ResultSet result2 			= null;
    PreparedStatement stmt3 	= null;
    ResultSet result3 			= null;

    Hashtable clusterHostHash = new Hashtable();
    try
    {
      if( null == reposConn )
      {
        return clusterHostHash;
      }

	  ArrayList assocList = new ArrayList();
	  
      stmt1 = reposConn.prepareStatement (
      		" select asoc.assoc_type, "+
       		"       asoc.source_me_guid srcguid, srct.target_name srcname, srct.target_type srctype, srct.host_name,"+
      	  	"       asoc.dest_me_guid destguid, destt.target_name destname, destt.target_type desttype, destt.host_name "+
      		"  from gc_assoc_instances asoc, mgmt_targets srct, mgmt_targets destt "+
      		"  where  srct.target_guid = asoc.source_me_guid and "+
      		"       destt.target_guid = asoc.dest_me_guid and "+
      		"       srct.target_type in ('oracle_listener', 'oracle_database', 'has', 'osm_instance', 'oracle_home') and "+
			"       destt.target_type in ('oracle_listener', 'oracle_database', 'has', 'osm_instance', 'oracle_home') and "+
			"       asoc.dest_me_guid in (  select source_me_guid from gc_assoc_instances where "+
			"             assoc_type = 'hosted_by' and "+
			"             dest_me_guid in ( select member_guid from gc_system_members, mgmt_targets tsys "+
			"                      where system_guid = tsys.target_guid and  "+
			"                      tsys.target_name = ? and "+
			"                      tsys.target_type = ? "+
 			"                                            ) ) and "+
			"      asoc.source_me_guid in ( select source_me_guid from gc_assoc_instances where "+   // source is in the system also
			"             assoc_type = 'hosted_by' and "+
			"             dest_me_guid in ( select member_guid from gc_system_members, mgmt_targets tsys "+
			"                      where system_guid = tsys.target_guid and  "+
			"                       tsys.target_name = ? and "+
			"                       tsys.target_type = ? "+
 			"                                            ))  "+
 			" order by asoc.assoc_type "
		);
	  
 	  stmt1.setString (1, clusterName);
	  // The cluster name and type are bound twice because both the source and destination
	  // subqueries restrict to targets hosted on members of the same cluster system.
	  stmt1.setString(2, "cluster");
	  stmt1.setString (3, clusterName);
	  stmt1.setString(4, "cluster");

	  result1 = stmt1.executeQuery ();
	  while (result1.next ())
	  {
	     String assoc = result1.getString (1);
		 String src_guid = result1.getString (2);
		 String src_name = result1.getString (3);
		 String src_type = result1.getString (4);
		 String src_host = result1.getString (5);
		 String dest_guid = result1.getString (6);
		 String dest_name = result1.getString (7);
		 String dest_type = result1.getString (8);
		 String dest_host = result1.getString (9);

		 AssocObj asocObj = new AssocObj();
	     asocObj.setAssoc_type (assoc);
	     asocObj.setSrc_me_name (src_name);
	     asocObj.setSrc_me_guid (src_guid);
	     asocObj.setSrc_me_host (src_host);
	     asocObj.setSrc_me_type (src_type);
	     asocObj.setDest_me_name (dest_name);
	     asocObj.setDest_me_guid (dest_guid);
	     asocObj.setDest_me_host (dest_host);
	     asocObj.setDest_me_type (dest_type);
	     assocList.add (asocObj);
      }

	  // Rows here are ClsInterconnInfo, which matches the 'CLUSTER' context passed to
	  // addInterfaceStatusToHostNode below.
	  ArrayList clsInterconnList = new ArrayList();		
	  queryClusterInterconnects( clusterName, reposConn, clsInterconnList);

	  ArrayList interconnAlertList = new ArrayList();	
	  // The false flag selects the cluster alert query, which also brings in host-level 'Network'
	  // alerts.
	  queryClusterInterconnectAlerts( clusterName, reposConn, interconnAlertList,false);

      stmt2 = reposConn.prepareStatement (
      		" select system_guid, tmem.target_name, tmem.target_type, member_guid, tmem.host_name " +
      		" from gc_system_members, mgmt_targets tmem, mgmt_targets tsys " +
      		" where member_guid = tmem.target_guid and " +
      		"       system_guid = tsys.target_guid and " +
      		"       tmem.target_type = 'host' and " +
      		"       tsys.target_name = ? and " +
      		"       tsys.target_type = ? " +
      		" order by tmem.target_name" );
	  
	  stmt2.setString (1, clusterName);
	  stmt2.setString(2, "cluster");

	  result2 = stmt2.executeQuery ();
	  while (result2.next ())
	  {
	 	 String system_guid = result2.getString (1);
		 String mem_name = result2.getString (2);
		 String mem_type = result2.getString (3);
		 String mem_guid = result2.getString (4);
		 String mem_host = result2.getString (5);

		 TopoHostNode hostNode = (TopoHostNode) clusterHostHash.get (mem_guid);
		 if (hostNode == null)
		 {
		    // Host nodes are stored under the member host name, the key the hosted-target pass and
		    // the association pass look up.
		    hostNode = new TopoHostNode(mem_name, mem_guid);
		    clusterHostHash.put(mem_name, hostNode);
						  
		    // Add public/private interconnect status to the host node
			addInterfaceStatusToHostNode(hostNode, mem_name, clsInterconnList, interconnAlertList, "CLUSTER");
		 }    
	  }

	  // Targets hosted by the member hosts of the cluster

	  stmt3 = reposConn.prepareStatement (
	    "select asoc.assoc_type, "+
        "    asoc.source_me_guid srcguid, srct.target_name srcname, srct.target_type srctype, srct.host_name, "+
        "    asoc.dest_me_guid destguid, destt.target_name destname, destt.target_type desttype, destt.host_name "+
        " from gc_assoc_instances asoc, mgmt_targets srct, mgmt_targets destt "+
        " where  srct.target_guid = asoc.source_me_guid and "+
        " destt.target_guid = asoc.dest_me_guid and "+
        " asoc.assoc_type = 'hosted_by' and "+
        "   srct.target_type in ('oracle_listener', 'oracle_database', 'has', 'osm_instance', 'oracle_home') and "+
        " asoc.dest_me_guid in ( select member_guid from gc_system_members, mgmt_targets tsys " +
	    "            where system_guid = tsys.target_guid and " +
	    "            tsys.target_name = ? and " +
	    "            tsys.target_type = ? " +
 		"            ) "
		);

 	  stmt3.setString (1, clusterName);
	  stmt3.setString(2, "cluster");
	  
	  result3 = stmt3.executeQuery ();
	  while (result3.next ())
	  {
	  	   String assoc = result3.getString (1);
		   String src_guid = result3.getString (2);
		   String src_name = result3.getString (3);
		   String src_type = result3.getString (4);
		   String src_host = result3.getString (5);
		   String dest_guid = result3.getString (6);
		   String dest_name = result3.getString (7);
		   String dest_type = result3.getString (8);
		   String dest_host = result3.getString (9);

		   // Add the member to the cluster host hash list
	       TopoHostNode hostNode = (TopoHostNode)clusterHostHash.get(dest_host);
	       // The lookup uses the 'hosted_by' destination's host_name column; rows whose host is
	       // not in the map are skipped.
	       if (hostNode == null)
	       	continue;

	       TopoTargetNode targetNode = hostNode.getMember(src_guid);
		   if (targetNode == null)
		   {
		      // The host target's name (dest_name), not the hosted target's own host_name, becomes
		      // the node's host name.
		      targetNode = new TopoTargetNode(src_name, src_type, dest_name, src_guid);
		      hostNode.addMember(src_guid, targetNode);

			  if (src_type.equalsIgnoreCase("osm_instance"))
			  {
               // An osm_instance contained in an osm_cluster reports the cluster's disk group
               // count with isRacAsm true. A standalone instance reports its own count.
               String clusterASM = getClusterASMNameFromASMInstance(reposConn, src_guid);
			   if (clusterASM == null)
			   {
	              // Set the property 'DSKGRP_COUNT' as disk group count information
	              // to the Node object for ASM
                  getDiskGroupListForASM(src_name, targetNode, reposConn, false);
		       }
               else
			   {
			   	  getDiskGroupListForASM(clusterASM, targetNode, reposConn, true);
			   }
			   }

			   // get the database instances serviced by the listener
               if (src_type.equalsIgnoreCase("oracle_listener"))
               {
                  getServicedDBListForListener(src_name, src_guid, targetNode, reposConn);
               }
           }
	  } 

	  // Only same-host associations are linked: both ends need a non-null host, the hosts must
	  // match ignoring case, and both targets must already be members from the hosted-target pass.
	  // Example: a database and a listener both on host1 linked 'exposed_by' are stored on host1
	  // once under 'exposed_by:<dbGuid>-><listenerGuid>'.
	  for(int i=0;i<assocList.size();++i)
	  {
	  	 AssocObj obj = (AssocObj)assocList.get(i);
		 if( ( null != obj) && ( !obj.getAssoc_type().equalsIgnoreCase("cluster_contains")) && 
		 	                   ( !obj.getAssoc_type().equalsIgnoreCase("hosted_by")) &&
		 					   ( !obj.getAssoc_type().equalsIgnoreCase("host_for")) &&
		 					   ( null != obj.getSrc_me_host()) &&
		 					   ( null != obj.getDest_me_host()) )
		 {
			 if( obj.getSrc_me_host().equalsIgnoreCase(obj.getDest_me_host()) )
			 {
			     TopoHostNode srcHostNode = (TopoHostNode)clusterHostHash.get(obj.getSrc_me_host());
				 TopoHostNode destHostNode = (TopoHostNode)clusterHostHash.get(obj.getDest_me_host());
		
				 if( ( srcHostNode != null  ) && ( destHostNode != null  ) )
				 {
					TopoTargetNode srcNode = srcHostNode.getMember(obj.getSrc_me_guid());
					TopoTargetNode destNode = destHostNode.getMember(obj.getDest_me_guid());
				
					if( (srcNode != null ) && ( destNode != null ) )
					{
				       String key = obj.getAssoc_type()+":"+obj.getSrc_me_guid()+"->"+obj.getDest_me_guid();
					   AssocObj a = srcHostNode.getAssoc(key);
					   if (a == null)
					   {
					   	   srcHostNode.addAssoc(key, obj);
					   }  
					}
				}
			 }
		  }  	
	  }
    }
    catch (SQLException sqlEx)
    {
       s_log.severe ("SQLException " + sqlEx);
    }

    catch (Exception ex)
    {
       s_log.severe ("Exception " + ex);
    }

    finally 
    {
       JDBCUtil.close(stmt1,result1);
       JDBCUtil.close(stmt2,result2);
       JDBCUtil.close(stmt3,result3);
    }
	
    return clusterHostHash;
  }

  /**
   * Adds up to three label/value rows to a host node's tooltip, one each for public, private and
   * unknown interfaces when that type has at least one interface. Each row holds critical, warning
   * and healthy icons, each shown only when its count is positive and each linking to the
   * interconnect page for targetName and targetType. Each type has its own try, so one failure
   * still lets the others be added.
   */
  public void addInterfaceSummaryToHostTooltip(TargetRacBusNode hostNode, TopoHostNode host,  
  		UIFactory uiFactory, String contextPath, Locale locale, String targetName, String targetType)
  {
	 	TargetActionTooltip hostTooltip = hostNode.getActionTooltip();
	 	TooltipHTMLLink tooltipHtmlLink = null;	
		String criticonUrl = contextPath;
		criticonUrl +=  "/images/criticalind_status.gif";
		String warniconUrl = contextPath;
		warniconUrl +=  "/images/warningind_status.gif";
		String iconUrl = contextPath;
		iconUrl +=  "/images/okind_status.gif";

	  	// Public interface icons
	 	if( host.getPublicCount() > 0 )
	  	{
		   	try 
		   	{
		   		List<TooltipValueItem> publicListItems = new ArrayList<TooltipValueItem>();
		   		if( host.getPublicCrit() > 0 )
		   		{
					Icon publicCritIcon = uiFactory.createIcon(criticonUrl,
							getInterconnectPageUrl(targetName,targetType),
						uiFactory.createText(new Integer(host.getPublicCrit()).toString()));				   		
					publicListItems.add((TooltipValueItem)publicCritIcon);
			   	}
		   		if( host.getPublicWarn() > 0 )
		   		{
					Icon publicWarnIcon = uiFactory.createIcon(warniconUrl,
							getInterconnectPageUrl(targetName,targetType),							
						uiFactory.createText(new Integer(host.getPublicWarn()).toString()));				   		
					publicListItems.add((TooltipValueItem)publicWarnIcon);
			   	}
		   		// A zero or negative healthy count adds no icon; a negative count is possible when
		   		// alerts outnumber interfaces.
		   		if( host.getPublicHealthy() > 0 )
		   		{
					Icon publicIcon = uiFactory.createIcon(iconUrl,
							getInterconnectPageUrl(targetName,targetType),							
						uiFactory.createText(new Integer(host.getPublicHealthy()).toString()));				   		
					publicListItems.add((TooltipValueItem)publicIcon);
			   	}
				// A missing key in the bundle yields null text rather than an error; a missing
				// bundle throws and is caught below.
				String nlsstr = getNLSString(locale, 
								"oracle.sysman.db.topology.ui.DbTopologyUiMsg", 
								"PUBLIC_INTERFACES");
				TooltipLabelValue lvi1 = uiFactory.createTooltipLabelValue(
					uiFactory.createText(nlsstr),
				publicListItems);				
						
				hostTooltip.setCustomLabelValue(lvi1);	
	        } 	
	        catch (Exception e) 
	        {
				s_log.severe("Error creating public interface alert summary for host action tooltip", e);
	        }  
	  	}

		// Private interface icons
	 	if( host.getPrivateCount() > 0 )
	  	{
		   	try 
		   	{
		   		List<TooltipValueItem> privateListItems = new ArrayList<TooltipValueItem>();
		   		if( host.getPrivateCrit() > 0 )
		   		{
					Icon privateCritIcon = uiFactory.createIcon(criticonUrl,
							getInterconnectPageUrl(targetName,targetType),							
							uiFactory.createText(String.valueOf(host.getPrivateCrit())));
					privateListItems.add((TooltipValueItem)privateCritIcon);
			   	}
		   		if( host.getPrivateWarn() > 0 )
		   		{
					Icon privateWarnIcon = uiFactory.createIcon(warniconUrl,
							getInterconnectPageUrl(targetName,targetType),							
							uiFactory.createText(String.valueOf(host.getPrivateWarn())));
					privateListItems.add((TooltipValueItem)privateWarnIcon);
			   	}
		   		if( host.getPrivateHealthy() > 0 )
		   		{
					Icon privateIcon = uiFactory.createIcon(iconUrl,
							getInterconnectPageUrl(targetName,targetType),							
							uiFactory.createText(String.valueOf(host.getPrivateHealthy())));
					privateListItems.add((TooltipValueItem)privateIcon);
			   	}
	        
				String nlsstr = getNLSString(locale, 
								"oracle.sysman.db.topology.ui.DbTopologyUiMsg", 
								"PRIVATE_INTERFACES");
				TooltipLabelValue lvi2 = uiFactory.createTooltipLabelValue(
					uiFactory.createText(nlsstr),
				privateListItems);
								
				hostTooltip.setCustomLabelValue(lvi2);	
	        } 	
	        catch (Exception e) 
	        {
				s_log.severe("Error creating private interface alert summary for host action tooltip", e);
	        }  
	  	}

		
		// Unknown interface icons
	  	if( host.getUnknownCount() > 0 )
	  	{
			try {
					List<TooltipValueItem> unknownListItems = new ArrayList<TooltipValueItem>();
					if( host.getUnknownCrit() > 0 )
		   			{
						Icon unknownCritIcon = uiFactory.createIcon(criticonUrl,
							getInterconnectPageUrl(targetName,targetType),
							uiFactory.createText(new Integer(host.getUnknownCrit()).toString()));						
						unknownListItems.add((TooltipValueItem)unknownCritIcon);
			   		}
		   			if( host.getUnknownWarn() > 0 )
		   			{
						Icon unknownWarnIcon = uiFactory.createIcon(warniconUrl,
							getInterconnectPageUrl(targetName,targetType),
							uiFactory.createText(new Integer(host.getUnknownWarn()).toString()));						
						unknownListItems.add((TooltipValueItem)unknownWarnIcon);
			   		}
		   			if( host.getUnknownHealthy() > 0 )
		   			{
						Icon unknownIcon = uiFactory.createIcon(iconUrl,
							getInterconnectPageUrl(targetName,targetType),
							uiFactory.createText(new Integer(host.getUnknownHealthy()).toString()));						
						unknownListItems.add((TooltipValueItem)unknownIcon);
			   		}
	        
					String nlsstr = getNLSString(locale, 
									"oracle.sysman.db.topology.ui.DbTopologyUiMsg", 
									"UNKNOWN_INTERFACES");
									
					TooltipLabelValue lvi3 = uiFactory.createTooltipLabelValue(
								uiFactory.createText(nlsstr),
					unknownListItems);								
													
					hostTooltip.setCustomLabelValue(lvi3);
	        } 	
	        catch (Exception e) 
	        {
				s_log.severe("Error creating unknown interface alert summary for host action tooltip", e);
	        }  
		  
	  	}		
	
  		// The tooltip object is set back on the node after all rows have been added.
  		hostNode.setActionTooltip(hostTooltip);	
	}

  /**
   * Builds the encoded console link to the cluster site map, passing target, type and the page
   * number as parameters.
   */
  public String getInterconnectPageUrl(String targetName, String targetType)
   {
	Hashtable params = new Hashtable();
	params.put("target", targetName);
	params.put("type", targetType);
	params.put("pageNum", "4"); //4 Interconnect page number
	String url = URLUtil.getURL("/em/console/rac/cluster/racClusterSitemap", params);
	url = URLUtil.encode(url);
	return url;
   }

  /**
   * Renders the RAC database model. It builds the host map, then for each host creates a host bus
   * node, its member nodes with property tooltips, and a labelled arrow link for each recorded
   * association whose two ends are members of that same host. rootContext must be non-null. In the
   * 'RACDBSYSTEM' context, racdbNode must also be non-null and becomes the parent of every host
   * node. Exceptions met while building are logged and the graph stays as far as it got.
   */
  public void buildRacDBSubgraphForSystem( EMConnection conn, String racdbName, String clusterName, 
  						TargetNode racdbNode, String systemName, Hashtable systemAssocHash, 
						Hashtable assocTypeLabelHash,
   						UIFactory uiFactory, String rootContext, String contextPath, Locale locale)
		   				throws SQLException
  {

    try
    {
		Hashtable hostHash = buildNodeListForRacDBForSystem(conn, racdbName, clusterName, systemName, systemAssocHash);
		if (hostHash == null)
			return;
		
	    BusRootNode rootNode = null;
   	    if (rootContext == null)
   	    {
      		return; 
   	    }

		if (rootContext.equals("RACDBSYSTEM") && racdbNode == null)
		{
		   	return;
		}

		Enumeration e = hostHash.elements();
		while(e.hasMoreElements())
		{
			TopoHostNode host = (TopoHostNode)e.nextElement();

			if (host == null)
				continue;

			// nodeHash is rebuilt per host, so an association whose other end sits on a different
			// host finds no node and draws no link.
			Hashtable nodeHash = new Hashtable();
			TargetRacBusNode hostNode = null;
			// The three status values were set by addInterfaceStatusToHostNode while the map was
			// built.
			if (rootContext.equals("RACDBSYSTEM"))
     	        hostNode = uiFactory.createTargetNode(host.getName(), "host", host.getName(), racdbNode,
				host.getPublicInterconStatus(), host.getPrivateInterconStatus(), host.getUnknownInterconStatus());
	  	    else
     	        hostNode = uiFactory.createTargetNode(host.getName(), "host", host.getName(),
				host.getPublicInterconStatus(), host.getPrivateInterconStatus(), host.getUnknownInterconStatus());

			// if less than 5 hosts, then expand the hosts node
			if ( hostHash.size() != 0 &&  hostHash.size() < 5 )
			{
				// The size test is on the whole map, so every host node gets the same choice; with
				// five or more hosts none is expanded here.
				TVRacBusNode tvh = (TVRacBusNode) hostNode.getTVObject();
				tvh.setSubnodesExpanded(true);
			}
			// Interface tooltips link to the interconnect page of the cluster, not of the
			// database.
			addInterfaceSummaryToHostTooltip(hostNode, host, uiFactory, contextPath, locale, clusterName, "cluster");
			
			Hashtable hostMembers = host.getMemberHash();
			if (hostMembers != null)
			{
				Enumeration enode = hostMembers.elements();
				while(enode.hasMoreElements())
				{
					TopoTargetNode node = (TopoTargetNode)enode.nextElement();
					if (node == null)
						continue;

		  			TargetNode memnode = uiFactory.createTargetNode(node.getName(), node.getType(), node.getHostName(),
						hostNode);
					
					// Add property tooltips
		  			addPropertyTooltipsToTargetNode(uiFactory, contextPath, memnode, node, locale);
		  			 
					// Member nodes are indexed by GUID so that association ends, which are also
					// GUIDs, can find them.
					nodeHash.put(node.getGuid(), memnode);
				}
			}

			Hashtable hostAssocs = host.getMemberAssocHash();
			if (hostAssocs != null)
			{
   	   			Enumeration easoc = hostAssocs.elements();
    	   		while (easoc.hasMoreElements())
    			{   
					AssocObj asoc = (AssocObj)easoc.nextElement();
					if (asoc == null)
						continue;

					TargetNode srcNode = (TargetNode)nodeHash.get(asoc.getSrc_me_guid());
					TargetNode destNode = (TargetNode)nodeHash.get(asoc.getDest_me_guid());

					if ((srcNode != null) && (destNode != null))
					{
					   String asocl = asoc.getAssoc_type();
					   if (assocTypeLabelHash != null)
					   {
				         // A type missing from the label map falls back to the raw type string, as
				         // does every type when no map is given.
				         asocl = (String)assocTypeLabelHash.get(asocl);
						 if (asocl == null)
						 	asocl = asoc.getAssoc_type();
					   }	
					   	
					   Link ll = uiFactory.createLink(srcNode, destNode);
					   TVLink tvLink = (TVLink)ll.getTVObject();
		               tvLink.setLabel(asocl);
					   tvLink.setArrow(1);

					   SimpleActionTooltip linkTooltip = ll.getActionTooltip();

					   // The link tooltip shows the label beside an empty caption.
					   linkTooltip.setLabelValue(uiFactory.createTooltipLabelValue(uiFactory.createText(""),
					   	uiFactory.createText(asocl)));

			           ll.setActionTooltip(linkTooltip);
					}
				}
			}
		}
    }
    catch (Exception ex)
    {
     	s_log.severe ("TopoModelHelper:createRACDBGraph Exception " + ex);
    }
  }

  /**
   * Maps each association type and each inverse type to display text from the resource bundle
   * named in its gc_assoc_types row. It falls back to the raw type when no bundle, id or key is
   * available. A null connection or a failure returns what was mapped so far.
   */
  public static Hashtable buildAssocTypeLabelHash(EMConnection reposConn, Locale locale)
  {
	Hashtable asocLabelHash = new Hashtable();
	PreparedStatement stmt1 = null;
    ResultSet result1 = null;
    try
    {
		if (reposConn == null)
			return asocLabelHash;
		
		stmt1 = reposConn.prepareStatement (
	    "select     assoc_type, assoc_type_nlsid, inverse_type, inverse_type_nlsid, resource_bundle " +
		"    from gc_assoc_types ");

		result1 = stmt1.executeQuery ();
		while (result1.next ())
		{  
           String asoc = result1.getString (1);
		   String asoc_nlsid = result1.getString(2);
		   String inverse_asoc = result1.getString(3);
		   String inverse_asoc_nlsid = result1.getString(4);
		   String resource_bundle = result1.getString(5);

		   ResourceBundle rb = null;
		   if (resource_bundle != null)
		   	rb = ResourceBundle.getBundle(resource_bundle, locale);
		   String translated_asoc = null;
		   try
		   {
		   	if (rb != null && asoc_nlsid != null)
		      translated_asoc = rb.getString(asoc_nlsid);
		   }
		   catch (MissingResourceException mre)
		   {
		   		translated_asoc = null;
		   }

		   if (asoc != null)
		   {
			   if (translated_asoc == null)
			   		translated_asoc = asoc;

		      // The first label stored for a type wins, so a type that is one row's forward type
		      // and another row's inverse keeps whichever row came first.
		      if (asocLabelHash.get(asoc) == null)
			  	   asocLabelHash.put(asoc, translated_asoc);
			}	

		   translated_asoc = null;
		   try
		   {
		   	if (rb != null && inverse_asoc_nlsid != null)
		     translated_asoc = rb.getString(inverse_asoc_nlsid);
		   }
		   catch (MissingResourceException mre)
		   {
		   		translated_asoc = null;
		   }

		   if (inverse_asoc != null)
		   {
			   if (translated_asoc == null)
			   		translated_asoc = inverse_asoc;

		      if (asocLabelHash.get(inverse_asoc) == null)
			    asocLabelHash.put(inverse_asoc, translated_asoc);
			}	
		} 	
    }
    catch (SQLException sqlEx)
    {
       s_log.severe ("TopoModelHelper:buildAssocTypeLabelHash SQLException " + sqlEx);
    }
    catch (Exception ex)
    {
       s_log.severe ("TopoModelHelper:buildAssocTypeLabelHash Exception " + ex);
    }
    finally 
    {
       JDBCUtil.close(stmt1,result1);
    }

    return asocLabelHash;
  }

  /**
   * Counts disk group entities under an ASM target and stores the count as the node's DSKGRP_COUNT
   * property, linked to that target's admin page. isRacAsm true counts 'casm_diskgroup_component'
   * under an osm_cluster; false counts 'asm_diskgroup_component' under an osm_instance. The link's
   * type parameter follows the same choice. A null name returns at once, and a failed query leaves
   * the property unset.
   */
  private void getDiskGroupListForASM(String asmInstName, TopoTargetNode asmNode, EMConnection conn, boolean isRacAsm)
  {   
	PreparedStatement stmt   = null;
	ResultSet result         = null;	
	String diskgroupList     = null;
   
	if (asmInstName == null) 
	   return; 

    try
    {
		if (isRacAsm)
		{
			stmt = conn.prepareStatement(
				" select count(*) "+
				" from gc_manageable_entities "+
				" where   parent_me_name = ? and "+
				"          parent_me_type = 'osm_cluster' and "+
				"          entity_type = 'casm_diskgroup_component' ");
		}
		else
		{
	     stmt = conn.prepareStatement (
			 "select count(*) " +
			 " from gc_manageable_entities " +
			 " where   parent_me_name = ? and " +
			 "         parent_me_type = 'osm_instance' and " +
			 "          entity_type = 'asm_diskgroup_component' ");					
		}
	 
	  	 stmt.setString (1, asmInstName);

	  	 result = stmt.executeQuery ();
		 // count(*) returns exactly one row, so a target with no disk groups still gets the
		 // property, with value "0".
		 while ( result.next())
		 {
		 	   int dgcount = result.getInt(1);
			   diskgroupList = String.valueOf(dgcount);
		 }
	}
    catch (SQLException sqlEx)
    {
		s_log.severe ("SQLException " + sqlEx);
    }
    catch (Exception ex)
    {
		s_log.severe ("Exception " + ex);
    }
    finally 
    {
		JDBCUtil.close(stmt,result);
    }
		 
	if (diskgroupList != null)
	{
	    String dgurl = null;
		Hashtable params = new Hashtable();
        params.put("target", asmInstName);
		if (isRacAsm)
		{
			params.put("type", "osm_cluster");
		}
		else
		{
			params.put("type", "osm_instance");
		}
        dgurl = URLUtil.getURL("/console/database/osm/osmAdmin", params );
      	dgurl = URLUtil.encode(dgurl);
		// The count property is captioned by the 'DSKGRP_LIST' key of the topology message bundle.
		asmNode.setProperty("DSKGRP_COUNT", diskgroupList, "oracle.sysman.db.topology.ui.DbTopologyUiMsg", "DSKGRP_LIST", "LINK", dgurl);
	}
  }

  /**
   * Lists the disk groups a database uses on an ASM target and stores them as a comma-separated
   * DSKGRP_LIST property on dbNode. Rows come from the target's latest 'Database_DiskGroup_Usage'
   * metric. They are joined to the database's 'DBName' property, upper-cased to match the metric's
   * second key, and to disk group entities by name. A null name returns at once; with no rows no
   * property is set.
   */
  public void getDiskGroupListForDBAndASM(String asmname, String asmtype, String dbname, String dbtype, TopoTargetNode asmNode, TopoTargetNode dbNode, EMConnection reposConn)
  {   
    PreparedStatement stmt   = null;
	ResultSet result         = null;	
    String diskgroupList     = null;
	
	try
	{
	if( (asmname == null) || (dbname == null) )
	   return; 

    stmt = reposConn.prepareStatement (
        " select m.key_part_1 as diskgroup, m.key_part_2 as dbsid, " +
        "        me.entity_name, me.entity_type, me.entity_guid " +
        " from gc_metric_latest m, mgmt_targets t, mgmt_target_properties p, gc_manageable_entities me " +
		" where m.entity_name=? " +
		"   and m.entity_type=? " +
		"   and m.metric_group_name ='Database_DiskGroup_Usage' " +
		"   and p.property_name = 'DBName' " +
		"   and UPPER(p.property_value) = m.key_part_2 " +
        "   and p.target_guid = t.target_guid "+
		"   and t.target_name = ? " +
		"   and t.target_type = ? " +
		"   and me.parent_me_name = m.entity_name " +
		"   and me.parent_me_type = m.entity_type " +
		"   and me.entity_name = m.key_part_1 "
	);

    stmt.setString (1, asmname);
	stmt.setString (2, asmtype);
	stmt.setString (3, dbname);
	stmt.setString (4, dbtype);
	
	result = stmt.executeQuery ();
    while (result.next ())
    {
       String dgnm = result.getString (3);
	   String dgtyp = result.getString(4);
       String dgguid = result.getString(5);
	   if (dgnm != null)
	   {
	      // Example: rows for DATA and FRA give "DATA, FRA". The query has no DISTINCT, so a
	      // repeated name would appear twice.
	      if (diskgroupList == null)
		      diskgroupList = dgnm;
		   else
		      diskgroupList = diskgroupList + ", " + dgnm;
	    }	
    }
	}
    catch (SQLException sqlEx)
    {
       	s_log.severe ("SQLException " + sqlEx);
    }
    catch (Exception ex)
    {
       	s_log.severe ("Exception " + ex);
    }
    finally 
    {
       	JDBCUtil.close(stmt,result);
    }
	   
	if (diskgroupList != null)
	{
	    String dgurl = null;
		Hashtable params = new Hashtable();
        params.put("target", asmname);
		params.put("type", asmtype);
        dgurl = URLUtil.getURL("/console/database/osm/osmAdmin", params );
      	dgurl = URLUtil.encode(dgurl);
      	// The list links to the ASM target's admin page, not to the database's.
      	dbNode.setProperty("DSKGRP_LIST", diskgroupList, "oracle.sysman.db.topology.ui.DbTopologyUiMsg", "DSKGRP_LIST", "LINK", dgurl);
	}
  }

  /**
   * Decorates a listener node in two steps. First it lists databases 'exposed_by' this listener
   * GUID as a comma-separated SERVICED_DB_LIST linked to the listener's databases tab. Then it
   * calls emd_rac.get_is_listener_scan and, when the result is 'TRUE' in any case, sets an IS_SCAN
   * property. Separate try blocks let the SCAN check run after a failed list query. A null
   * connection or GUID returns before either step.
   */
  public void getServicedDBListForListener(String listener_name, String listener_guid, TopoTargetNode listenerNode, EMConnection reposConn)
  {
  	 String servicedDbList = null;
     oracle.jdbc.OracleCallableStatement stmt = null;
     ResultSet result = null;
     PreparedStatement stmt1 = null;
     ResultSet result1 = null;
	   
     try
     {
        if ((reposConn == null) || (listener_guid == null)) 
		   return; 

       	stmt1 = reposConn.prepareStatement (
			" select distinct(asoc.source_me_guid), "+
	   		"       srct.target_name, srct.target_type "+
	   		"  from  gc_assoc_instances asoc, mgmt_targets srct "+
	   		"  where  asoc.dest_me_guid = hextoraw(?) and "+
	   		"          srct.target_guid = asoc.source_me_guid and "+
	   		"  asoc.assoc_type = 'exposed_by' and " +
		    "  srct.target_type in ('rac_database', 'oracle_database') "
		);
     
        // The GUID is passed through hextoraw, so it must be the hexadecimal text form of the
        // target GUID.
        stmt1.setString (1, listener_guid);
		result1 = stmt1.executeQuery ();
		while (result1.next())
		{
		  String dbguid = result1.getString(1);
		  String dbname = result1.getString(2);
		  String dbtype = result1.getString(3);
		  if( dbname != null)
		  {
			if (servicedDbList == null)
				   servicedDbList = dbname;
			else
			   servicedDbList = servicedDbList + ", " + dbname;
		  }				
		}
     }
     catch (SQLException sqlEx)
     {
       s_log.severe ("TopoModelHelper:getServicedDBListForListener SQLException " + sqlEx);
     }
     catch (Exception ex)
     {
       s_log.severe ("TopoModelHelper:getServicedDBListForListener Exception " + ex);
     }
      
     if (servicedDbList != null)
     {
        String servicedburl = null;
        Hashtable params = new Hashtable();
        params.put("target", listener_name);
   		params.put("type", "oracle_listener");
		params.put("pageNum", "2");
        servicedburl = URLUtil.getURL("/console/net/lsnr/databasesSubTab", params );
        servicedburl = URLUtil.encode(servicedburl);
		listenerNode.setProperty("SERVICED_DB_LIST", servicedDbList, "oracle.sysman.db.topology.ui.DbTopologyUiMsg", "SERVICED_DB_LIST", "LINK", servicedburl);
	   }

	 // Check whether the listener is a SCAN listener.
     try
	 {
	   String isscan = null;
	   // Parameter 1 receives the function result as VARCHAR; parameter 2 is the listener name,
	   // not its GUID.
	   stmt = (oracle.jdbc.OracleCallableStatement) reposConn.prepareCall(
		     " { ? =  call emd_rac.get_is_listener_scan(?) }" );
     
       stmt.setString(2, listener_name);
       stmt.registerOutParameter(1, java.sql.Types.VARCHAR);

       stmt.execute();

       isscan = stmt.getString(1);

	   if (isscan != null && isscan.equalsIgnoreCase("TRUE"))
	   {
		listenerNode.setProperty("IS_SCAN", "SCAN", "oracle.sysman.db.topology.ui.DbTopologyUiMsg", "IS_SCAN", "SECLABEL", "SCAN");
		}					
     }
     catch (SQLException sqlEx)
     {
       s_log.severe ("TopoModelHelper:getServicedDBListForListener SQLException " + sqlEx);
     }
     catch (Exception ex)
     {
       s_log.severe ("TopoModelHelper:getServicedDBListForListener Exception " + ex);
     }
     finally 
     {
       	// Both statements are closed here, after the second step, whether or not either step
       	// failed.
       	JDBCUtil.close(stmt1,result1);
       	JDBCUtil.close(stmt);
     }
  }

  /**
   * Turns each stored property of a TopoTargetNode into a tooltip row on its UI node. The caption
   * is the translated property id, the value is cut to 25 characters, and link properties become
   * HTML links under contextPath. Properties flagged as secondary labels also set the node's
   * secondary label. A null node, data or property table returns without change.
   */
  public void addPropertyTooltipsToTargetNode(
	UIFactory uiFactory, 
	String contextPath, 
	TargetNode node, 
	TopoTargetNode nodedata, 
	Locale locale)
  {
	if( null == node )
		return;
	
	if( null == nodedata )
		return;	  
	
	TargetActionTooltip targetTooltip = node.getActionTooltip();	
	
	Hashtable properties = nodedata.getProperties();
	if( null == properties )
		return;
	
	for( Enumeration e = properties.keys(); e.hasMoreElements(); )
	{
		String prop = (String)e.nextElement();
		
		TopoTargetNode.TopoProperty property = null;		
		String val = "";
		if( null != prop )
		{
			property = (TopoTargetNode.TopoProperty)properties.get(prop);
		}			
		
		if( ( null != property ) && ( null != property.value ) )
		{          
			// Without a bundle or id the caption stays null; when the lookup misses, the raw
			// property key is used.
			String prop_nls_str = null;
			if ( property.property_nls_bundle != null && property.property_nlsid != null ) 
			{					   						   
			   prop_nls_str = getNLSString(locale, property.property_nls_bundle, property.property_nlsid);		 
			   if (prop_nls_str == null) 
	           {               
	               prop_nls_str = prop;
	           }
			}
			
			val = property.value;
			// Example: a 30-character disk group list shows only its first 25 characters in the
			// tooltip.
			if (property.value.length() > 25)
			{
			   val = property.value.substring(0, 25);
			} 
				
			if (property.isLink)
			{
				TooltipHTMLLink tooltipHTMLLink = null;
				try
				{
					// String concatenation never yields null here, so the plain-text branch runs
					// only when contextPath and valueUrl join to an empty string.
					String url = contextPath + property.valueUrl;
					if (url != null && !url.equals(""))
					{
						tooltipHTMLLink = uiFactory.createTooltipHTMLLink(url, uiFactory.createText(val));
						TooltipLabelValue tooltipLabelValueLink = uiFactory.createTooltipLabelValue(uiFactory.createText(prop_nls_str),
							tooltipHTMLLink);
						targetTooltip.setLabelValue(tooltipLabelValueLink);
					}
					else
					{
						TooltipLabelValue lv = uiFactory.createTooltipLabelValue(uiFactory.createText(prop_nls_str),
						uiFactory.createText(val));
						targetTooltip.setLabelValue(lv);
					}						
				}
		 		catch (Exception ex)
				{
					s_log.severe("addPropertyTooltipsToTargetNode : Error creating TooltipHTMLLink.", ex);
				}													
			}
			else
			{
		   		TooltipLabelValue lv = uiFactory.createTooltipLabelValue(uiFactory.createText(prop_nls_str),
			   	uiFactory.createText(val));
		   		targetTooltip.setLabelValue(lv);	
			}
				
			if (property.isSecLabel)
			{
	  			// The secondary label uses the full, uncut value.
	  			TVTargetNode tnode = (TVTargetNode)node.getTVObject();
	  			tnode.setSecondaryLabel(property.value);
			}
  			node.setActionTooltip(targetTooltip);
		}
    }	
  }	

  /**
   * Returns the name of the osm_cluster that holds the given ASM instance through
   * 'cluster_contains', or null when there is none, no connection or an error. The GUID goes
   * through hextoraw, and with several matches the last row wins.
   */
  public static String getClusterASMNameFromASMInstance(EMConnection reposConn, String instGuid ) 
  {
     PreparedStatement stmt1 	= null;
     ResultSet result1 			= null;
     String clusterASMName = null;

     try
     {
      	if( null == reposConn )
      	{
           return clusterASMName;
      	}
		  // Look up the cluster ASM that contains the given ASM instance
      	stmt1 = reposConn.prepareStatement (
		    "SELECT  src.TARGET_NAME, " +
		    "  src.TARGET_TYPE, " +
		    "  src.TARGET_GUID, " +
		    "  src.HOST_NAME " +
		    "  FROM GC_ASSOC_INSTANCES asoc, MGMT_TARGETS src " +
		    "  WHERE asoc.DEST_ME_GUID = hextoraw(?) " +
		    "    AND (asoc.SOURCE_ME_GUID = src.TARGET_GUID) " +
		    "    AND asoc.Assoc_type = 'cluster_contains' " + 
		    "    AND src.target_type = 'osm_cluster' "		
		);
     
      	stmt1.setString (1, instGuid);

      	result1 = stmt1.executeQuery ();

		while (result1.next ())
		{
 	      clusterASMName = result1.getString (1);
		}
     }
     catch (SQLException sqlEx)
     {
        s_log.severe ("TopoModelHelper:getClusterASMNameFromASMInstance SQLException " + sqlEx);
     }
     catch (Exception ex)
     {
        s_log.severe ("TopoModelHelper:getClusterASMNameFromASMInstance Exception " + ex);
     }
     finally 
     {
        JDBCUtil.close(stmt1,result1);
     }

     return clusterASMName;
  }

  /**
   * Returns the text for msgNLSId, or null when the id is null or the key is missing. A missing
   * bundle is not caught here; getBundle throws MissingResourceException to the caller, whose own
   * try blocks log it.
   */
  public static String getNLSString(Locale locale, String msgBundle, String msgNLSId)
  {
     ResourceBundle rb = null;
     rb = ResourceBundle.getBundle(msgBundle, locale);
     String translated_str = null;
     try
	 {
     	if (rb != null && msgNLSId != null)
        	translated_str = rb.getString(msgNLSId);
	 }
	 catch (MissingResourceException mre)
	 {
	 	translated_str = null;
	 }

	 return translated_str;
  }
  
  // Routine to get PDB summary on DB tooltip. 
 public static void addPDBSummaryToDBTooltip(TargetNode dbNode,  
  		UIFactory uiFactory, String contextPath, Locale locale)
  {
	 	// Adds one tooltip row with up to three icons for pluggable databases that are up, down or
	 	// in another state, each linking to the status page filtered by that state. The row is
	 	// added only when some count is positive, so a non-container database gets none. The
	 	// counts can be unboxed safely because getPDBCountSummary fills all three keys.
	 	TargetActionTooltip hostTooltip = dbNode.getActionTooltip();
	 	TooltipHTMLLink tooltipHtmlLink = null;	 
		String upIconUrl = contextPath + "/images/targetup_status.png";
		String downIconUrl = contextPath + "/images/targetdown_status.png";
		String otherStatusIconUrl = contextPath + "/images/status_bullet.png";


		HashMap<PDBConstants.PDBTargetStatusFilter, Integer> countHash = getPDBCountSummary(dbNode);
		
		int upPdbs = countHash.get(PDBConstants.PDBTargetStatusFilter.UP);
		int downPdbs = countHash.get(PDBConstants.PDBTargetStatusFilter.DOWN);
		int otherPdbs = countHash.get(PDBConstants.PDBTargetStatusFilter.OTHERS);		
		
	  	try 
	   	{
	   		List<TooltipValueItem> pdbListItems = new ArrayList<TooltipValueItem>();
	   		if( upPdbs > 0 )
	   		{
				Icon upPdbsIcon = uiFactory.createIcon(upIconUrl,
					getPdbStatusPageUrl(dbNode.getTargetName(), dbNode.getTargetType(), PDBConstants.PDBTargetStatusFilter.UP.toString()),
					uiFactory.createText(Integer.toString(upPdbs)));
					pdbListItems.add((TooltipValueItem)upPdbsIcon);
		   	}
	   		if( downPdbs > 0 )
	   		{
				Icon downPdbsIcon = uiFactory.createIcon(downIconUrl,
					getPdbStatusPageUrl(dbNode.getTargetName(), dbNode.getTargetType(), PDBConstants.PDBTargetStatusFilter.DOWN.toString()),
					uiFactory.createText(Integer.toString(downPdbs)));
					pdbListItems.add((TooltipValueItem)downPdbsIcon);
		   	}
	   		if( otherPdbs > 0 )
	   		{
				Icon otherPdbsIcon = uiFactory.createIcon(otherStatusIconUrl,
					getPdbStatusPageUrl(dbNode.getTargetName(), dbNode.getTargetType(), PDBConstants.PDBTargetStatusFilter.OTHERS.toString()),
					uiFactory.createText(Integer.toString(otherPdbs)));
					pdbListItems.add((TooltipValueItem)otherPdbsIcon);
		   	}
		   	if (pdbListItems != null && pdbListItems.size() > 0)
		   	{
				String nlsstr = getNLSString(locale,
								"oracle.sysman.db.topology.ui.DbTopologyUiMsg",
								"PDB_COUNT"); 
				TooltipLabelValue lvi1 = uiFactory.createTooltipLabelValue(
					uiFactory.createText(nlsstr),
				pdbListItems);

				hostTooltip.setCustomLabelValue(lvi1);	
			}		   	
        } 	
        catch (Exception e) 
        {
			s_log.severe("Error creating pdb count summary for database action tooltip", e);
        }  
  	
		dbNode.setActionTooltip(hostTooltip);
	}
  
  // Get the up/down/other count numbers for the pdb nodes 
  // for the given cdb or cdb member node
  public static HashMap<PDBConstants.PDBTargetStatusFilter, Integer> getPDBCountSummary(TargetNode dbNode)
  {
	// Counts a container database's pluggable databases by state, skipping null entries and the
	// root. A non-container database or a PDBException leaves every count at 0. Up is tested
	// before down, so a PDB reporting both counts as up.
	int upPdbs = 0;
	int downPdbs = 0;
	int otherPdbs = 0;
	
	try
	{
		boolean cdbFlag = TargetUtils.isContainerType(dbNode.getTargetName(), dbNode.getTargetType());
		if (cdbFlag)
		{
			List<PluggableDB> pdbList = TargetUtils.getPluggableDBs(dbNode.getTargetName(), dbNode.getTargetType());
			if (pdbList != null)
			{
				for (PluggableDB pdb : pdbList)
				{
					if (pdb == null || pdb.isRoot())
					{
						continue;
					}
					if (pdb.isUp())
					{
						upPdbs++;
					}
					else if (pdb.isDown())
					{
						downPdbs++;
					}		
					else
					{
						otherPdbs++;
					}	
				}
			}			
		}
	}
	catch (PDBException pdbe)
	{
	    s_log.severe ("TopoModelHelper:getPDBCountSummary PDBException " + pdbe);
	}	
	
	HashMap<PDBConstants.PDBTargetStatusFilter, Integer> retHash = new HashMap<PDBConstants.PDBTargetStatusFilter, Integer>();
	retHash.put(PDBConstants.PDBTargetStatusFilter.UP, new Integer(upPdbs));	
    retHash.put(PDBConstants.PDBTargetStatusFilter.DOWN, new Integer(downPdbs));
	retHash.put(PDBConstants.PDBTargetStatusFilter.OTHERS, new Integer(otherPdbs));	

	return retHash;
  }  
  
  // Get the pdb status url for up/down/other numbers 
  public static String getPdbStatusPageUrl(String targetName, String targetType, String status)
  {
	// The status parameter carries the filter's toString value, so each icon opens the same page
	// filtered to its own state.
	String statusUrl = null;
    Hashtable params = new Hashtable();
	params.put("status", status);
   	params.put("type", targetType);
	params.put("target", targetName);
	statusUrl = URLUtil.getURL("/em/faces/db-pdb-status-config", params);
	statusUrl = URLUtil.encode(statusUrl);
	
	return statusUrl;
  }
}
