/*
 * Backs a system home page. Each getter opens its own connection, asks MWMUtil or the schematic
 * classes about the current target, and closes the connection in a finally block. On failure each
 * one logs and returns a default value. isSiSystem also records the associated rack name for
 * getSiRackName. getSchemaTreeModel builds a rack-to-component tree once and caches it.
 */
package oracle.sysman.emas.model.mwm;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.TreeModel;

public class MWMHomeModel extends EMASObject {

	/**
	 * Unlike the other models, the logger here is a per-instance field.
	 */
	private LoggerWrapper s_log = LoggerWrapper.getLogger(MWMHomeModel.class);
	
	public static final String BEAN_NAME = "viewScope.emas_model_mwm_MWMHomeModel";
	    
	private TreeModel m_schemaTreeModel;
	private String	m_siRackName;
	    
	@Override
	public void initializeData() {
		s_log.debug("Entering MWMHomeModel.initializeData()");
		super.initializeData();
		s_log.debug("Exiting MWMHomeModel.initializeData()");
	}
	
	/**
	 * Looks up the oracle_eci target linked by app_composite_contains; any exception gives null.
	 */
	public String getFabricTarget()
	{
		Connection conn = null;
		try
		{
			conn = getConnection();

			return MWMUtil.getAssocTarget(getTargetName(), getTargetType(), 
					"oracle_eci", "app_composite_contains",conn);
			
		}
		catch (Exception ex)
		{
			s_log.error("SQLException Occured in MWMHomeModel.initializeData():  ",ex);
			return null;
		}
		finally
		{
			JDBCUtil.close(conn);
		}
	}
	
	/**
	 * Must run before getSiRackName, which otherwise returns null; the name is set only when a
	 * non-empty rack target is found.
	 */
	public boolean isSiSystem() {
		Connection conn = null;
		boolean siTarget = false;
		try
		{
			conn = getConnection();
			String rackTarget = MWMUtil.getAssocTarget(getTargetName(), getTargetType(), 
					"oracle_si_rack", "app_composite_contains", conn);
			if(rackTarget != null && !rackTarget.isEmpty()) {
				siTarget = true;
				setSiRackName(rackTarget);
			}
		}
		catch(SQLException e) {
			s_log.error("SQLException occured in MWMHomeModel.isSiSystem() : ",e);
		}
		finally
		{
			JDBCUtil.close(conn);
		}
		return siTarget;
	}

	/**
	 * If the lookup throws, the empty map created here is returned.
	 */
	public Map<String,String> getExalogicProps() {
		Map<String,String> propsMap = new HashMap<String,String>();
		Connection conn = null;
		try
		{
			conn = getConnection();
			propsMap = MWMUtil.getExalogicDiscoveryProperty(getTargetName(),getTargetType(), conn);
					
		}
		catch(Exception e) {
			s_log.error("SQLException occured at MWMHomeModel.getExalogicProps()" + e);
		}
		finally {
			JDBCUtil.close(conn);
		}
		
		return propsMap;
		
	}
	
	 /**
     * getSchemaTreeModel:Get the TreeModel for Schematic Rack Info
     * @return TreeModel:TreeModel with the schematic rack details
     */
	public TreeModel getSchemaTreeModel()
	{	        
		// The model is cached only once it is built; after an exception it stays null, so the next
		// call rebuilds it.
		if(m_schemaTreeModel==null)
		{
			String target  = getTargetName();
			String type = getTargetType();
			List<MWMSchemaTable> root = new ArrayList<MWMSchemaTable>();
			Connection conn = null;
			try
			{

				conn = getConnection();

				MWMExaSchematicData exasysdata = new MWMExaSchematicData();
				MWMExalogicSystemInfo exasys = exasysdata.getSystem(target,type,conn);
				List uniquepos = new ArrayList();
				if(exasys!=null)
				{
					for(MWMExaTarget rack:exasys.getChildren())
					{
						uniquepos.clear();
						MWMSchemaTable rootRack = new MWMSchemaTable();
						rootRack.setTargetDisplayName(rack.getTargetDisplayName());
						// Rack rows get a fixed type, "exa_rack", and a status of -1, since racks
						// themselves carry no component status.
						rootRack.setTargetType("exa_rack");
						rootRack.setStatus(-1);
						List<MWMSchemaTable> child = new ArrayList<MWMSchemaTable>();
						// Each child of the system is assumed to be a rack; the cast throws for
						// anything else, and the catch below logs it.
						for(MWMExaTarget comp : ((MWMExalogicRackInfo)rack).getChildren())
						{   
							
                            // Each rack position is taken once per rack; a later component at
                            // the same position, or at position 0 or below, is dropped. uniquepos
                            // is cleared for each rack, so positions are tracked per rack.
                            if(comp.getRackPostion() > 0 && !uniquepos.contains(comp.getRackPostion()))
                            {
                                // The position is recorded before the 18 to 20 check, so a
                                // repeated component at those positions is also dropped.
                                uniquepos.add(comp.getRackPostion());
                            
                                // Skip rack positions 18 to 20
							    if(comp.getRackPostion() >= 18 && comp.getRackPostion() <= 20)
								    continue;

							    MWMSchemaTable node = new MWMSchemaTable();
							    // Any display name containing "EMPTY" is shown as "Unallocated".
							    if(comp.getTargetDisplayName().contains("EMPTY"))
								    node.setTargetDisplayName("Unallocated");
							    else
								    node.setTargetDisplayName(comp.getTargetDisplayName());
							    
							    node.setSize(comp.getSize());
							    node.setRackPostion(comp.getRackPostion());							    						    
							    node.setStatus(comp.getStatus());
							    node.setTargetType(comp.getTargetType());
							    node.setTemperature(comp.getTemperature());
							    child.add(node);
							}
						}
						// Sort the children on rack positions
						Collections.sort(child, new Comparator() {
							
							public int compare(Object o1, Object o2) {
								MWMSchemaTable p1 = (MWMSchemaTable) o1;
						        MWMSchemaTable p2 = (MWMSchemaTable) o2;
						        return Integer.valueOf(p1.getRackPostion()).compareTo(
						        			Integer.valueOf(p2.getRackPostion()));
							}
							
						});
						rootRack.setChild(child);
						root.add(rootRack);
					}
				}
				
				// The tree reads each row's children through the "child" property set by setChild.
				m_schemaTreeModel = new ChildPropertyTreeModel(root, "child");
			}
			catch(Exception ex)
			{
				s_log.error("SQLException Occured in MWMHomeModel.getSchemaTreeModel():  ",ex);
			}
			finally 
			{
				JDBCUtil.close(conn);
			}
		}
		return m_schemaTreeModel;
	}
	
	/**
	 * Defaults to true, so a failed lookup reports the hardware as discovered.
	 */
	public boolean getHWTargetsDisc() {
		Connection conn = null;
		boolean hwTargetDisc = true;
		try
		{
			conn = getConnection();
			hwTargetDisc = MWMUtil.isHwDiscovered(getTargetName(), getTargetType(), conn);
		}
		catch(Exception e) {
			s_log.error("SQLException occured in MWMHomeModel.getHWTargetsDisc() : ",e);
		}
		finally
		{
			JDBCUtil.close(conn);
		}		
		return hwTargetDisc;
	}

	public void setSiRackName(String m_siRackName) {
		this.m_siRackName = m_siRackName;
	}

	public String getSiRackName() {
		return m_siRackName;
	}
	
	/**
	 * The plugin version check runs only for exalogic_system targets; for any other type, or on
	 * any error, the result is false.
	 */
	public boolean showPluginUpgradeMsg() {
		Connection conn = null;
		boolean show = false;
		try
		{
			conn = getConnection();
			if("exalogic_system".equals(getTargetType())) {
				String agentName = MWMUtil.getMonitoringAgentForTarget(getTargetName(), getTargetType());
				show = MWMUtil.comparePluginVersion("orace.sysman.emas", 
						"13.3.1.0.0", agentName, conn);
				
			}
			
		}
		catch(Exception e) {
			s_log.error("SQLException occured at MWMHomeModel.showPluginUpgradeMsg : " + e);
		}
		finally {
			JDBCUtil.close(conn);
		}
		return show;
	}		
}
