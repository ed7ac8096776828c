/*
 * Builds the agent and beacon tree for the beacon list. It calls the database procedure in
 * BeaconSql.getBeaconInfo and reads its single cursor out parameter. It turns consecutive rows for
 * one agent into one agent node, with a beacon child node per row. A separate helper returns the
 * parameter map that other pages passed through the inter-page message bean.
 */
package oracle.sysman.core.services.beacon.util;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sysman.core.services.beacon.data.BeaconAgTreeNode;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * @description Util for beacon
 */

public class BeaconUtil
{

  /**
   * Used to record SQL failures before they are rethrown to the caller.
   */
  private static Logger m_log = Logger.getLogger(BeaconUtil.class);
  
  
  /**
   * @description Function to retrieve the agent-beacon list
   */
  public  static  List<BeaconAgTreeNode> initializeBeaconList(Connection conn) throws SQLException
	  {
	  List beaconList = new ArrayList();	    
	    beaconList.clear();
	    OracleCallableStatement pstmt = null;
		ResultSet bcnCur = null;
		int index = 1;
		String prevAgentName = null;
		String query = BeaconSql.getBeaconInfo;
	    try
	    { 		
	       pstmt = (OracleCallableStatement)conn.prepareCall(query);
	       pstmt.clearParameters();
	       // index++ registers parameter 1 as the cursor output, which is why getCursor(1) reads
	       // position 1 below.
	       pstmt.registerOutParameter(index++, OracleTypes.CURSOR);
	       pstmt.execute();
	       bcnCur = (ResultSet)pstmt.getCursor(1);

		   // Column positions are resolved once, before the loop. A label missing from the cursor
		   // raises SQLException here, which is logged and rethrown.
		   int bcnTargetNameIdx = bcnCur.findColumn(BeaconConstants.TARGET_NAME);
		   int bcnTargetTypeIdx = bcnCur.findColumn(BeaconConstants.TARGET_TYPE);
		   int bcnTargetGuidIdx = bcnCur.findColumn(BeaconConstants.TARGET_GUID);
		   int bcnStatusIdx = bcnCur.findColumn(BeaconConstants.CURRENT_STATUS);
		   int bcnSubStatusIdx = bcnCur.findColumn(BeaconConstants.CURRENT_SUB_STATUS);
		   int bcnBrownoutStatusIdx = bcnCur.findColumn(BeaconConstants.BROWNOUT_STATUS);
		   
		   int agntNameIdx = bcnCur.findColumn(BeaconConstants.AGENT_NAME);
		   int agntDisplayNameIdx = bcnCur.findColumn(BeaconConstants.AGENT_DISPLAY_NAME);
		   int agntTgtGuidIdx = bcnCur.findColumn(BeaconConstants.AGENT_TARGET_GUID);
		   int agntCurStatusIdx = bcnCur.findColumn(BeaconConstants.AGENT_CURRENT_STATUS);
		   int agntCurSubStatusIdx = bcnCur.findColumn(BeaconConstants.AGENT_CURRENT_SUB_STATUS);
		   int agntBrownoutStatusIdx = bcnCur.findColumn(BeaconConstants.AGENT_BROWNOUT_STATUS);
		   
		   BeaconAgTreeNode agentNode = null; 
		   
		   
	       // Grouping depends on row order. For rows (A,b1), (A,b2), (B,b3) the result is node A
	       // with b1 and b2, then node B with b3. If A appeared again after B, a second A node
	       // would be added.
	       while(bcnCur.next())
	       { 
	    	   
	    	    String bcnTargetName = bcnCur.getString(bcnTargetNameIdx);
	    	    String bcnTargetType = bcnCur.getString(bcnTargetNameIdx);
	    	    String bcnTargetGuid = bcnCur.getString(bcnTargetGuidIdx);
	    	    String bcnStatus = bcnCur.getString(bcnStatusIdx);
	    	    String bcnSubStatus = bcnCur.getString(bcnSubStatusIdx);
	    	    String bcnBrownoutStatus = bcnCur.getString(bcnBrownoutStatusIdx);
	    	    
	       	    String agntName = bcnCur.getString(agntNameIdx);
	       	    String agntDisplayName = bcnCur.getString(agntDisplayNameIdx);
	       	    String agntTgt = bcnCur.getString(agntTgtGuidIdx);
	       	    
	       	   String agntStatus = bcnCur.getString(agntCurStatusIdx);
	   	    String agntSubStatus = bcnCur.getString(agntCurSubStatusIdx);
	   	    String agntBrownoutStatus = bcnCur.getString(agntBrownoutStatusIdx);
	       	    
	       	 // rows of the same agent come together; attach the beacon to the current agent node
	       	 if (prevAgentName!=null && agntName.equals(prevAgentName))
	       	 {
	       		addChildrenToParent(bcnTargetName, bcnTargetGuid, agentNode , bcnStatus ,bcnSubStatus,bcnBrownoutStatus);
	       		continue;
	       	 }
	       	 else
	       	 {
	       		// Each status column goes through Integer.parseInt, so a null or non-numeric value
	       		// throws NumberFormatException. The SQLException handler does not catch it, but
	       		// the finally block still closes the cursor.
	       		agentNode = new BeaconAgTreeNode( agntName,"oracle_emd",agntTgt);
            	agentNode.setStatus(Integer.parseInt(agntStatus));
            	agentNode.setSubStatus(Integer.parseInt(agntSubStatus));
            	agentNode.setBrownoutStatus(Integer.parseInt(agntBrownoutStatus));            	
            	agentNode.setDisplayName(agntDisplayName);
	       	    addChildrenToParent(bcnTargetName, bcnTargetGuid, agentNode , bcnStatus ,bcnSubStatus,bcnBrownoutStatus);
	        	// Records this agent so that the following rows with the same agent name are
	        	// attached to this node instead of creating a new one.
	        	prevAgentName = agntName;
	       		
	       		beaconList.add(agentNode);	
	       	 }
	    	   
	       }/* while(bcnCur.next())*/
	       

	    }/* try*/
	    catch (SQLException e)
	    {
			// Closes only the cursor and statement in finally; the connection belongs to the
			// caller and stays open.
			m_log.severe("Exception occured while getting beacon data"+e.getMessage());
			throw e;
		}/* catch*/
	    finally
	    {
	    	JDBCUtil.close(bcnCur);
	    	JDBCUtil.close(pstmt);
	    }/* finally*/	
		
		// An empty cursor returns an empty list, never null.
		return beaconList;	
  }
	
	
/**
 * Creates one beacon child node and appends it to the given agent node, so children keep cursor
 * order. Its statuses follow the same parseInt rule as the agent statuses.
 */
private static void addChildrenToParent(String name, String guid, BeaconAgTreeNode agentNode,String Status,String subStatus,String brownoutStatus)
{
	BeaconAgTreeNode bcn = new BeaconAgTreeNode( name, "oracle_beacon",guid);
	bcn.setStatus(Integer.parseInt(Status));
	bcn.setSubStatus(Integer.parseInt(subStatus));
	bcn.setBrownoutStatus(Integer.parseInt(brownoutStatus));
	agentNode.addToChildren(bcn);
}

  /**
   * @description Returns the map containg name, values pairs of params passed from other pages
   */
  public static Map getIpmBeanParams()
  {
    InterPageMessageBean ipmBean            = null;

    // Any exception from getCurrentInstance is ignored, and the code falls back to the null check
    // below.
    try
    {
      ipmBean = InterPageMessageBean.getCurrentInstance();
    }
    catch (Exception e)
    {
      //If unable to get ipmBean, then create new one.
    }

    // A new bean is used when none is current, so the caller receives that bean's parameter map
    // instead of an exception.
    if(ipmBean == null)
      ipmBean = new InterPageMessageBean();
    
    return ipmBean.getParams();
  }
	
}
