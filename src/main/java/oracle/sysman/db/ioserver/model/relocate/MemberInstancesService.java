/*
 * Lists the member instances of a cluster ASM target. getMembers sends "osm_instance" to the ASM
 * query and any other type, null included, to the ioserver query. Each query binds the cluster
 * name, maps every row to a MemberInstanceModel with its target type, name, host and emd URL, and
 * leaves the node name unset. Statement and result set are closed in finally, and SQLException
 * reaches the caller.
 */
package oracle.sysman.db.ioserver.model.relocate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class MemberInstancesService
{
	public static final String OSM_INSTANCE = "osm_instance";
	public static final String OSM_IOSERVER = "osm_ioserver";

	public static List<MemberInstanceModel> getMembers( Connection conn, String targetType, String clusterAsmName ) throws SQLException
	  {
		if(OSM_INSTANCE.equals(targetType))
		    return getAsmInstances(conn, clusterAsmName);
		return getIosInstances(conn, clusterAsmName);
	  }
	
	private static List<MemberInstanceModel> getAsmInstances(Connection conn, String clusterAsmName) throws SQLException
	{
		// Starts from the osm_cluster target with the given name and follows its cluster_contains
		// associations to targets of type osm_instance. The named placeholder :TN is bound by
		// position as parameter 1.
		String sql = "select asm.target_name, asm.host_name,asm.emd_url "
			+ "from gc_assoc_instances a, mgmt_targets asm, mgmt_targets casm "
			+ "where casm.target_name = :TN and casm.target_type = 'osm_cluster' and a.source_me_guid = casm.target_guid and a.assoc_type = 'cluster_contains' and a.dest_me_guid = asm.target_guid and asm.target_type = 'osm_instance' ";
	    PreparedStatement st = null;
	    ResultSet rs = null;
	    List<MemberInstanceModel> members = Collections.emptyList();
	    MemberInstanceModel model = null;

	    try 
	    {
	      st = conn.prepareStatement(sql);
	      st.setString(1, clusterAsmName);
	      rs = st.executeQuery();

	      // The list is created only after the query has run, so a query that returns no rows
	      // yields an empty, modifiable list.
	      members = new ArrayList<MemberInstanceModel>();
	      while (rs.next()) {
	    	model = new MemberInstanceModel();
				model.setTargetType(MemberInstancesService.OSM_INSTANCE);
	    	model.setTargetName(rs.getString(1));
	    	model.setHostName(rs.getString(2));
	    	model.setEmdUrl(rs.getString(3));
	        members.add(model);
		model = null;
	      }
	    } 
	    finally 
	      {
	        JDBCUtil.close(st, rs);
	      }

	    return members;
	  }
	
	private static List<MemberInstanceModel> getIosInstances( Connection conn, String clusterAsmName ) throws SQLException
	  {
	    // Goes from the cluster's host to the cluster that contains it, then to every host in that
	    // cluster, and returns entities of type :TT on those hosts whose promote_status is 3. :TN
	    // and :TT are bound by position as parameters 1 and 2.
	    String sql = "SELECT t4.entity_name, t4.host_name, t4.emd_url  FROM sysman.gc_manageable_entities t1,  " 
	    		+ "sysman.gc_manageable_entities t2,  " 
	    		+ "sysman.gc_manageable_entities t3,  " 
	    		+ "sysman.gc_manageable_entities t4,  " 
	    		+ "sysman.gc_assoc_instances a1,  " 
	    		+ "sysman.gc_assoc_instances a2 " 
	    		+ "WHERE t1.entity_name = :TN AND t1.entity_type = 'osm_cluster' AND t1.host_name = t2.entity_name AND "
	    		+ "t2.entity_guid = a1.dest_me_guid AND  " 
	    		+ "a1.assoc_type = 'cluster_contains' AND  " 
	    		+ "a1.source_me_guid = a2.source_me_guid AND " 
	    		+ " a2.assoc_type = 'cluster_contains' AND  " 
	    		+ "a2.dest_me_guid = t3.entity_guid AND  " 
	    		+ "t4.entity_type = :TT AND  " 
	    		+ "t4.host_name = t3.entity_name AND t4.promote_status = 3";
	    PreparedStatement st = null;
	    ResultSet rs = null;
	    List<MemberInstanceModel> members = Collections.emptyList();
	    MemberInstanceModel model = null;

	    try 
	    {
	      st = conn.prepareStatement(sql);
	      st.setString(1, clusterAsmName);
	      // The type is always fixed to osm_ioserver here, whatever type was passed to getMembers.
	      st.setString(2, MemberInstancesService.OSM_IOSERVER);
	      rs = st.executeQuery();

	      members = new ArrayList<MemberInstanceModel>();
	      while (rs.next()) {
	    	model = new MemberInstanceModel();
				model.setTargetType(MemberInstancesService.OSM_IOSERVER);
	    	model.setTargetName(rs.getString(1));
	    	model.setHostName(rs.getString(2));
	    	model.setEmdUrl(rs.getString(3));
	        members.add(model);
		model = null;
	      }
	    } 
	    finally 
	      {
	        JDBCUtil.close(st, rs);
	      }

	    return members;
	  }
}
