/*
 * Works out which targets must move together when an Exalogic system, rack or control target is
 * relocated from one agent to another, and whether the target is then deleted from the source
 * agent. computeAssociatedTargets looks up both agents and the owning Exalogic system, then hands
 * off to a routine for the moved target's type. That routine builds the list from repository
 * queries over mgmt$target_flat_members, selecting hardware members on the source agent's host.
 * computeAssociatedTargets closes the connection it is given. deleteMultiAgentTargetFromSrcAgent
 * takes that kind of list and decides deletion from which member types it contains.
 */
package oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.emSDK.agent.client.TMTargetInstance;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class ExalogicRelocateTargets {

	private static LoggerWrapper s_log = LoggerWrapper.getLogger(ExalogicRelocateTargets.class);
	
	private static final String EXALOGIC_SYSTEM = "exalogic_system";
	private static final String EXALOGIC_RACK = "exa_rack";
	private static final String EXALOGIC_CONTROL = "exalogic_control";
	private static final String IB_NETWORK = "oracle_ibnetwork";
	
	private static final String DEPLOYMENT_TYPE = "DeploymentType";
	private static final String DISCOVERY_TYPE = "DiscoveryType";
	private static final String DISCOVERY_CATEGORY = "DiscoveryCategory";
	
	private static final String DIRECT = "direct";
	private static final String ID = "id";
	
	/**
	 * The rack list holds only hardware types. The system list below also adds rack, control and
	 * IB network, so those aggregate members move along with a system.
	 */
	private static final String[] HARDWARE_LIST_FOR_RACK = { "oracle_exa_ilom", "oracle_exa_cisco_switch", "oracle_ibswitch" , "oracle_exa_pdu"};
	private static final String[] HARDWARE_LIST_FOR_EXALOGIC = { "oracle_exa_ilom", "oracle_exa_cisco_switch", "oracle_ibswitch", "oracle_exa_pdu" , EXALOGIC_RACK, EXALOGIC_CONTROL, IB_NETWORK};
	
	/**
	 * Bind order is the type array for TABLE(?), then aggregate name, aggregate type, and the host
	 * that the member must be on. Only members of the aggregate whose type is in the array and
	 * whose host matches are returned.
	 */
	private static final String GET_HARDWARE_TARGETS_FOR_EXALOGIC = "select mt.target_name, mt.target_type from mgmt$target_flat_members mtfm, "
			+ "mgmt$target mt , TABLE(?) types where mtfm.aggregate_target_name= ? and mtfm.aggregate_target_type = ? and mtfm.member_target_type = types.column_value"
			+ " and mtfm.member_target_guid = mt.target_guid and mt.host_name = ? ";
	
	/**
	 * Finds the Exalogic system containing a given member. It is reused both for racks or controls
	 * and for hosts, with aggregate type fixed to the system type.
	 */
	private static final String GET_ASSOCIATED_EXALOGIC  = "select aggregate_target_name from mgmt$target_flat_members where "
			+ "member_target_name= ? and member_target_type = ? and aggregate_target_type = ? ";
	/**
	 * Returns a single row with the number of rack members under the given aggregate.
	 */
	private static final String HAS_MULTI_RACK = "select count(1) as Racks from mgmt$target_flat_members where "
			+ "aggregate_target_name = ? and aggregate_target_type = ? and member_target_type = 'exa_rack' ";
	
	/**
	 * For any type other than system, rack or control, none of the branches runs and the returned
	 * list is empty. The connection is closed on every exit, so the caller cannot reuse it
	 * afterwards.
	 */
	public static ArrayList<TMTargetInstance> computeAssociatedTargets(TMTargetInstance targetToBeMoved,String srcAgent,String destAgent , Connection conn)
			throws Exception
	{
		
		//this function find out hardware targets which are physically associated with exalogic or its rack or its control
		ArrayList<TMTargetInstance>  associatedTargetList = null;
		
		String targetName = null;
		String targetType = null;
		associatedTargetList = new ArrayList<TMTargetInstance>() ;
		List<TargetInstance> finalTargetList= new ArrayList<TargetInstance>() ;
		try {
			s_log.debug("ExalogicRelocateTargets: In ExalogicRelocateTargets computeAssociatedTargets()");
			targetName = targetToBeMoved.getName();
			targetType = targetToBeMoved.getType();
			
			TargetInstance fromAgent = null;
			TargetInstance toAgent = null;
			TargetInstance exalogic = null;
			
			// Both agents are looked up as oracle_emd targets. Their host names later decide which
			// hardware is collected (source host) and whether the move is allowed (destination
			// host).
			toAgent = TargetManager.getInstance().getTargetInstance(destAgent, "oracle_emd", conn);
			fromAgent = TargetManager.getInstance().getTargetInstance(srcAgent, "oracle_emd", conn);
			
			
			if (EXALOGIC_SYSTEM.equals(targetType)) {

				s_log.debug("Entered System Target Type");
				
				exalogic = TargetManager.getInstance().getTargetInstance(targetName, targetType, conn);
				
				associatedTargetList = getTargetListForExalogicSystemRelocate(targetToBeMoved, exalogic, fromAgent, toAgent, conn);			
				
			} 
			else if (EXALOGIC_RACK.equals(targetType)) {

				s_log.debug("Entered Rack Target loop");
			
			
				// For a rack or control, the owning system comes from the membership query and may
				// be null. The per-type routine then throws.
				exalogic = getAssociatedExalogicSystem(targetName, targetType, conn);
				
		        associatedTargetList = getTargetListForExalogicRackRelocate(targetToBeMoved, exalogic, fromAgent, toAgent, conn);
				
			}
			
			else if (EXALOGIC_CONTROL.equals(targetType)) {
				s_log.debug("Entered Control Target loop");

				exalogic = getAssociatedExalogicSystem(targetName, targetType, conn);
				
		        associatedTargetList = getTargetListForExalogicControlRelocate(targetToBeMoved, exalogic, fromAgent, toAgent, conn);
			}
				 
			} catch (SQLException se) {

				throw se;

			}
			catch(TargetException te) {
				
			throw te;
			
		}
		catch (Exception e) {

			throw e;
		}
		
		finally {
			// This closes the caller's connection even on success.
			JDBCUtil.close(conn);
		}

		
	      return associatedTargetList;

	}
	/**
	 * Picks the pre-echo path or the general path from the system's discovery properties. A null
	 * system raises an exception.
	 */
	private static ArrayList<TMTargetInstance> getTargetListForExalogicSystemRelocate(TMTargetInstance targetToBeMoved,TargetInstance exalogic,TargetInstance fromAgent, TargetInstance toAgent,Connection conn) throws Exception
	{
	    ArrayList<TMTargetInstance>  associatedTargetList = null;
        associatedTargetList = new ArrayList<TMTargetInstance>() ;
	
		if(null!=exalogic)
		{
			
			
			
			String discType = exalogic.getProperty(DISCOVERY_TYPE);
			String depType = exalogic.getProperty(DEPLOYMENT_TYPE);
			String discCat = exalogic.getProperty(DISCOVERY_CATEGORY);
			

			


			// && binds tighter than ||, so this reads as (no deployment type and direct discovery)
			// or category id. Example: depType "x", discType "direct", discCat "id" still takes
			// the pre-echo path because of the category alone.
			if ((null == depType) && (DIRECT.equals(discType)) || ID.equals(discCat)) {
				associatedTargetList = getTargetListForPreEchoPhysicalExalogic(targetToBeMoved, exalogic, fromAgent,
						toAgent, conn);
				
			} else {

				// else it is either a opscenterman based exalogic or a echoed exalogic
				// in both cases the move is supported
                associatedTargetList = getFinalTargetList(targetToBeMoved, fromAgent.getHost(),conn);
				
			}

		}
		
		else
		{
			
			
			s_log.debug("Unable to find the exalogic target instance.");
			throw new Exception ("Unable to find the exalogic instance.");
		}

		return associatedTargetList;
	}

	/**
	 * Only a rack under a directly discovered system can move. For any other discovery type, the
	 * method throws.
	 */
	private static ArrayList<TMTargetInstance> getTargetListForExalogicRackRelocate(TMTargetInstance targetToBeMoved,
			TargetInstance exalogic, TargetInstance fromAgent, TargetInstance toAgent, Connection conn)
			throws Exception
	{

		ArrayList<TMTargetInstance>  associatedTargetList = null;
        associatedTargetList = new ArrayList<TMTargetInstance>() ;
	
		if(null!=exalogic)
		{
			String depType = exalogic.getProperty(DEPLOYMENT_TYPE);
			String discCat = exalogic.getProperty(DISCOVERY_CATEGORY);
			String discType = exalogic.getProperty(DISCOVERY_TYPE);

			if (DIRECT.equals(discType)) {
				// Under direct discovery, a missing deployment type or category id is enough for
				// the pre-echo path. This differs from the grouping used for a system.
				if ((null == depType) || ID.equals(discCat)) {

					associatedTargetList = getTargetListForPreEchoPhysicalExalogic(targetToBeMoved, exalogic, fromAgent    ,  toAgent, conn);
				
					
				} else {
					associatedTargetList = getFinalTargetList(targetToBeMoved, fromAgent.getHost(),conn);
					// The general rack path adds the owning system after the rack and its
					// hardware, so the system moves with the rack.
					associatedTargetList.add(new TargetInstance(exalogic.getType(),exalogic.getName()).toTMTargetInstance());
				}
			} else {
				// Racks of any other discovery type are not supported
				s_log.debug("UnSupported case for echo and pre echo Opscenter exalogic");
				throw new Exception(
						"UnSupport use case. Cannot move opscenter based rack from srcAgent :" + fromAgent.getName()
								+ " to destAgent : " + toAgent.getName());
			}

		}

		else
		{
			s_log.debug("Could not find exalogic target corresponding to the exalogic control target.");
			throw new Exception ("Unable to find the exalogic instance corresponding to rack.");
		}

		return associatedTargetList;
	}

  /**
   * A control move needs no hardware query. The list is exactly the control target followed by its
   * owning system.
   */
  private static ArrayList<TMTargetInstance> getTargetListForExalogicControlRelocate(TMTargetInstance targetToBeMoved,
			TargetInstance exalogic, TargetInstance fromAgent, TargetInstance toAgent, Connection conn)
			throws Exception {

		ArrayList<TMTargetInstance> associatedTargetList = null;
		associatedTargetList = new ArrayList<TMTargetInstance>();

		if (null != exalogic) {
	
			associatedTargetList.add(targetToBeMoved);
			associatedTargetList.add(new TargetInstance(exalogic.getType(), exalogic.getName()).toTMTargetInstance());
       }

		else {

			s_log.error("Could not find exalogic target corresponding to the exalogic control target.");
			throw new Exception("Unable to find the exalogic instance corresponding to control.");
		}

		return associatedTargetList;
	}

	/**
	 * The source agent's host selects the hardware to move, while the destination agent's host
	 * must belong to this Exalogic. Otherwise the move is refused with an exception.
	 */
	private static ArrayList<TMTargetInstance> getTargetListForPreEchoPhysicalExalogic(TMTargetInstance targetToBeMoved,
			TargetInstance exalogic,TargetInstance fromAgent, TargetInstance toAgent, Connection conn) throws Exception

	{

		ArrayList<TMTargetInstance> associatedTargetList = null;
		associatedTargetList = new ArrayList<TMTargetInstance>();
		
		String hostName= toAgent.getHost();
		String targetName = targetToBeMoved.getName();
		String targetType = targetToBeMoved.getType();
		
		// Do a sanity check if the toAgent is one of compute nodes in the
		// exalogic

		if (isHostAssociatedToExalogic(exalogic.getName(), hostName, conn)) {

			// here exalogic is one which is in pre echoed stage
			associatedTargetList.addAll(getFinalTargetList(targetToBeMoved, fromAgent.getHost(), conn));// exalogic
			
			// A moved rack brings its owning system along. For a system move, the system is
			// already the first entry, so it is not added again.
			if(EXALOGIC_RACK.equals(targetType))
			{
				associatedTargetList.add(new TargetInstance(exalogic.getType(),exalogic.getName()).toTMTargetInstance());
			}
			
			

		}

		else {

			// If the agent is not associated with exalogic system
			// namely exalogic compute node...
			// then we will throw error saying unable to determine the phy
			// exalogic

			s_log.debug("Unsupported. Cannot move the exalogic instance to a non Compute Node agent.");
			throw new Exception("Cannot move Exalogic to destAgent :" + toAgent.getName()
					+ " since the agent host is not associated with exalogic system.");

		}
		return associatedTargetList;

	}
	
	/**
	 * The moved target always comes first, followed by the hardware members found on the given
	 * host.
	 */
	private static ArrayList<TMTargetInstance> getFinalTargetList(TMTargetInstance targetToBeMoved,String host,
			Connection conn) throws SQLException
	{
		ArrayList<TMTargetInstance> associatedTargetList = new ArrayList<TMTargetInstance>();
  
		List<TMTargetInstance> list = new ArrayList<TMTargetInstance>();

		associatedTargetList.add(targetToBeMoved); // exalogic or rack or
													// control(echoed)
		list = getHardwareTargetsList(targetToBeMoved.getName(), targetToBeMoved.getType(), host, conn);

		associatedTargetList.addAll(list);

		return associatedTargetList;
		
		
	}
	
	/**
	 * A rack uses the hardware-only type list. Any other type uses the wider system list, which
	 * also picks up rack, control and IB network members.
	 */
	private static List<TMTargetInstance> getHardwareTargetsList(String targetName, String targetType, String host, Connection conn)
			throws SQLException {

		List<TMTargetInstance> list = new ArrayList<TMTargetInstance>();
    
		PreparedStatement stmt = null;
		
		ResultSet rs = null;
		TargetInstance ti = null;
	
		
        ArrayDescriptor arrayDescriptor = null;
        ARRAY types = null;

		

		try {

			
			// SMP_EMD_STRING_ARRAY names a database collection type. The Oracle ARRAY built from
			// it is what TABLE(?) in the query expands into rows.
			arrayDescriptor = ArrayDescriptor.createDescriptor("SMP_EMD_STRING_ARRAY", conn);
			if(EXALOGIC_RACK.equals(targetType))
			{
			     types = new ARRAY(arrayDescriptor, conn, HARDWARE_LIST_FOR_RACK);
			}
			else
			{
				 types = new ARRAY(arrayDescriptor, conn, HARDWARE_LIST_FOR_EXALOGIC);
			}

			stmt = conn.prepareStatement(GET_HARDWARE_TARGETS_FOR_EXALOGIC);

			
			stmt.setArray(1, types);
			stmt.setString(2, targetName);
			stmt.setString(3, targetType);
			stmt.setString(4, host);
			

			rs = stmt.executeQuery();

			while (rs.next()) {

				// Column 2 is the type and column 1 the name, matching the (type, name) order of
				// the TargetInstance constructor.
				ti = new TargetInstance(rs.getString(2), rs.getString(1));
				list.add(ti.toTMTargetInstance());

			}

		}

		catch (SQLException se) {

			s_log.error("getHardwareTargetsForExalogic failed " + targetName + ":" + targetType + se.getErrorCode()
					+ ":" + se.getMessage());
			throw se;

		}

		finally {

			JDBCUtil.close(stmt);
			// rs is still null if prepare or execute threw; JDBCUtil.close skips a null.
			JDBCUtil.close(rs);
		}

		return list;
	}

	/**
	 * Only the first returned row is used. When the target is in no Exalogic system, null is
	 * returned and the callers raise their own error.
	 */
	private static TargetInstance getAssociatedExalogicSystem(String targetName, String targetType, Connection conn)
			throws SQLException, TargetException {
		
		PreparedStatement stmt = null;
		
		ResultSet rs = null;
		TargetInstance exalogic = null;

		
		try
		{
		stmt = conn.prepareStatement(GET_ASSOCIATED_EXALOGIC);

		stmt.setString(1, targetName);
		stmt.setString(2, targetType);
		stmt.setString(3, EXALOGIC_SYSTEM);
		
		rs = stmt.executeQuery();

		if (rs.next()) {
			
			// The target instance is re-read through TargetManager so that its discovery
			// properties are available to the callers.
			exalogic =  TargetManager.getInstance().getTargetInstance(rs.getString(1), EXALOGIC_SYSTEM, conn);

		}
		
		}
		
		catch (SQLException se) {

			s_log.error("getAssociatedExalogicSystem failed " + targetName + ":" + targetType + se.getErrorCode()
					+ ":" + se.getMessage());
			throw se;

		}
		catch(TargetException te)
		{
			s_log.error("Unable to get TargetInstance of exalogic at getAssociatedExalogicSystem");
			throw te;
			
		}
		finally {

			JDBCUtil.close(stmt);
			JDBCUtil.close(rs);
		}

	return exalogic;
	}

	/**
	 * Reuses the membership query with member type "host". Only the first returned row is
	 * compared, and the query has no ORDER BY, so a host in several systems matches just one of
	 * them.
	 */
	private static boolean isHostAssociatedToExalogic(String exalogicName, String host, Connection conn) throws SQLException

	{
		PreparedStatement stmt = null;
		
		ResultSet rs = null;
		boolean isAssociated = false;
		
		
		try
		{
		stmt = conn.prepareStatement(GET_ASSOCIATED_EXALOGIC);

		stmt.setString(1, host);
		stmt.setString(2, "host");
		stmt.setString(3, EXALOGIC_SYSTEM);
		
		rs = stmt.executeQuery();

		if (rs.next()) {
			
			if(exalogicName.equals(rs.getString(1)))
			{
				isAssociated=true;
			}

		}
		}
		catch (SQLException se) {

			s_log.error("isHostAssociatedToExalogic failed " + se.getErrorCode()
					+ ":" + se.getMessage());
			// A query failure is logged and passed on to the caller.
			throw se;

		}
		finally {

			JDBCUtil.close(stmt);
			JDBCUtil.close(rs);
		}
		
		return isAssociated;
	}
	
	// Decides from the set of relocated target types whether the target
	// is deleted from the source agent
	public static boolean deleteMultiAgentTargetFromSrcAgent(TMTargetInstance targetToBeMoved, ArrayList<TMTargetInstance> listOfTargets, String srcAgent, Connection conn)
			throws Exception, SQLException {

		// These flags record only which of the four aggregate types appear in the list. Hardware
		// entries leave them all false.
		boolean isExalogic = false, isRack = false, isControl = false, isIBNetwork = false;
		boolean delete = false;
		
		TargetInstance exalogic  = null;

		try {
			s_log.debug("ExalogicRelocateTargets: In ExalogicRelocateTargets deleteMultiAgentTargetFromSrcAgent()");
			
			// The moved target is looked up under its own name and type and is also passed to
			// isMultiRack, so it is used as the aggregate system here.
			exalogic  = TargetManager.getInstance().getTargetInstance(targetToBeMoved.getName(), targetToBeMoved.getType(), conn);

			for (TMTargetInstance inst : listOfTargets) {

				if (EXALOGIC_SYSTEM.equals(inst.getType())) {

					isExalogic = true;
				} else if (EXALOGIC_RACK.equals(inst.getType())) {

					isRack = true;
				} else if (EXALOGIC_CONTROL.equals(inst.getType())) {

					isControl = true;
				} else if (IB_NETWORK.equals(inst.getType())) {

					isIBNetwork = true;
				}

			}

			// All three aggregate types present means delete. System and control without rack
			// means keep. System and rack without control means delete if the IB network is
			// present, otherwise keep when there is more than one rack, otherwise delete only for
			// direct discovery. Any combination without the system stays false. Example: {system,
			// rack, switch} for a single-rack direct system gives true.
			if (isExalogic && isRack && isControl) {

				delete = true;
			} else if ((isExalogic && !isRack && isControl)) {

				delete = false;
			}
			else if ((isExalogic && isRack && !isControl)) {

				if (isIBNetwork)
				{
					delete = true;
				} else {

					// cross check against how many racks we have
					// under exalogic
                   if(isMultiRack(targetToBeMoved.getName(),targetToBeMoved.getType(),conn))
                   {
                	   delete=false;
                   }
                   else
                   {
                	   if(!(DIRECT.equals(exalogic.getProperty(DISCOVERY_TYPE))))
                	   {
                		   delete =false;
                	   }
                	   
                	   else
                	   {
                		   delete =true;
                	   }
                   }

				}

			}

		} catch (SQLException se) {

			// SQL and target lookup failures reach the caller wrapped in a plain Exception.
			throw new Exception(se);
		} catch (TargetException e) {

			throw new Exception(e);
		}

		return delete;

	}
	
	/**
	 * The count query yields one row. A count of 2 gives true, while 1 or 0 gives false.
	 */
	private static boolean isMultiRack(String name , String type, Connection conn) throws SQLException
	{
		PreparedStatement stmt = null;
		
		ResultSet rs = null;
		boolean isMulti =false;
		
		

		try {
			
			stmt = conn.prepareStatement(HAS_MULTI_RACK);

			stmt.setString(1, name);
			stmt.setString(2, type);
			

			rs = stmt.executeQuery();

			while (rs.next()) {

				if(rs.getInt("Racks") >1)
				{
					isMulti =true;
				}
				else
				{
					isMulti =false;
				}

			}

		}

		catch (SQLException e)
		{
			s_log.error("SQLException occured at isMultiRack method");
			throw e;
		}

		finally {

			JDBCUtil.close(stmt);
			JDBCUtil.close(rs);
		}


		return isMulti;

	}

}
