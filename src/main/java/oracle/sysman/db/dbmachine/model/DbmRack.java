/*
 * Builds an in-memory model of one rack from schematic XML and saves it to the repository. The
 * constructor reads rack attributes and parses the PAGE0 ITEM elements into components; when a
 * PAGE13 layout element is given, its ITEMs are parsed too and merged with PAGE0, or an error code
 * is set if PAGE13 has fewer. storeDbmSchematic then inserts the rack row and its component rows
 * and resolves each component's target GUID with a matching update. The useNewParser flag set in
 * the constructor affects PAGE0 parsing only.
 */
package oracle.sysman.db.dbmachine.model;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.logging.Logger;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class DbmRack {

	private String dbmTargetGuid;
	private String ibNetworkName; 
	private int rackId;
	private String rackSerial;
	private int rackType;
	private int rackHeight;
	/**
	 * Count of slot-0 components seen so far by parseLayoutXml, used to renumber EMPTY component
	 * names.
	 */
	private int emptySlotOffset;
	/* Rack components */
	private ArrayList<DbmRackComponent> components;
	/* Flag to determine which OEDA schematic version should be used */
	private boolean useNewParser;
	/* SQL statement for inserting rack information */
	private static final String INSERT_RACK_SQL= "INSERT INTO em_dbm_racks VALUES" +
	            "(hextoraw(?), ?, ?, ?, ?)";
	/* SQL statement for inserting rack components information */
	private static final String INSERT_COMP_SQL= "INSERT INTO em_dbm_rack_components VALUES" +
                "(hextoraw(?), ?, ?, ?, ?, ?, ?, ?, ?, ?)";
	/**
	 * Sets target_guid on every component row of the machines whose flat members include the
	 * InfiniBand network named by the single bind value. The correlated subquery takes the first
	 * target, by rownum, matching the row's target type: exadata by MgmtIPAddr equal to the IP,
	 * host and virtual platform by target name cut at its first dot (abc.def gives abc) equal to
	 * the component or client name, and switch, KVM and PDU types by a property containing the
	 * component name or, except for InfiniBand switches, equal to the IP. With no match the column
	 * becomes null.
	 */
	private static final String	 UPDATE_TARGET_GUID_SQL=
        "UPDATE em_dbm_rack_components c "
          + "  SET target_guid = "
          + "  (SELECT t.target_guid "
          + "  FROM mgmt_targets t , "
          + "    mgmt_target_properties p "
          + "  WHERE "
          + "  ((t.target_type='oracle_exadata' "
          + "    AND c.target_type = t.target_type "
          + "    AND t.target_guid = p.target_guid "
          + "    AND p.property_name = 'MgmtIPAddr' "
          + "    AND p.property_value = c.ip_address) "
          + "  OR (t.target_type in ('host', 'oracle_si_virtual_platform') " 
          + "      AND c.target_type = t.target_type "
          + "      AND ((decode(instr(t.target_name, '.'), 0, t.target_name, "
          + "             substr(t.target_name, 1, instr(t.target_name, '.') - 1)) = c.component_name) "
          + "           OR (c.client_name IS NOT NULL "
          + "               AND (decode(instr(t.target_name, '.'), 0, t.target_name, "
          + "                    substr(t.target_name, 1, instr(t.target_name, '.') - 1)) = c.client_name)))) "
          + "  OR (t.target_type = 'oracle_ibswitch' "
          + "      AND c.target_type = t.target_type "
          + "      AND t.target_guid = p.target_guid "
          + "      AND p.property_name = 'Hostname' "
          + "      AND INSTR(p.property_value, c.component_name) > 0) "
          + "  OR (t.target_type  = 'oracle_exa_kvm' "
          + "      AND c.target_type = t.target_type "
          + "      AND t.target_guid = p.target_guid "
          + "      AND p.property_name = 'IPAddr' "
          + "      AND ((INSTR(p.property_value, c.component_name) > 0) "
          + "           OR (p.property_value = c.ip_address))) "
          + "  OR (t.target_type  = 'oracle_exa_cisco_switch' "
          + "      AND c.target_type = t.target_type "
          + "      AND t.target_guid = p.target_guid "
          + "      AND p.property_name = 'hostName' "
          + "      AND ((INSTR(p.property_value, c.component_name) > 0) "
          + "           OR (p.property_value = c.ip_address))) "
          + "  OR (t.target_type  = 'oracle_exa_pdu' "
          + "      AND c.target_type = t.target_type "
          + "      AND t.target_guid = p.target_guid "
          + "      AND p.property_name = 'AgentHost' "
          + "      AND ((INSTR(p.property_value, c.component_name) > 0) "
          + "           OR (p.property_value = c.ip_address))) "
          + ") "
          + "  AND rownum <= 1 "
          + "  ) "
          + "WHERE c.dbm_target_guid IN "
          + "  (SELECT m.aggregate_target_guid "
          + "  FROM mgmt$target_flat_members m "
          + "  WHERE m.aggregate_target_type='oracle_dbmachine' "
          + "  AND m.member_target_type='oracle_ibnetwork' "
          + "  AND m.member_target_name=? "
          + "  )";

	
	private static Logger m_log = Logger.getLogger(DbmRack.class);
	
 /**
  * Set error code.
  * @param errorCode
  */
 public void setErrorCode(ErrorCode errorCode) {
		this.errorCode = errorCode;
	}

	/**
  * Get error code.
  * @return
  */
 public ErrorCode getErrorCode() {
		return errorCode;
	}
	
	/**
	 * Enum for known error code.
	 */
	public enum ErrorCode {
		None,
		/**
		 * Set by the constructor when the PAGE13 components are absent or fewer than those in
		 * PAGE0.
		 */
		Page13FewerItemErr,
	}
 /* Default error code. */
	private ErrorCode errorCode = ErrorCode.None;


 public DbmRack(String dbmTargetGuid, String ibNetworkName,
      Element rackXml, Element layoutXml, boolean isNewFormat, boolean isVirtual)
      throws Exception
  {
		this.dbmTargetGuid = dbmTargetGuid;
		// Must precede parseRackComponentXml below, which reads useNewParser.
		setUseNewParser(isNewFormat);
		this.ibNetworkName = ibNetworkName;
    String idStr = rackXml.getAttribute("ID");
		// Integer.parseInt throws NumberFormatException if the ID attribute is absent or not a
		// whole number.
		rackId=Integer.parseInt(idStr);
		rackSerial = Util.getXmlStringValue(rackXml, "RACK_SERIAL");
		rackType = Util.getXmlIntValue(rackXml, "MACHINETYPE");
		rackHeight = Util.getXmlIntValue(rackXml, "MACHINEUSIZE");
		
		// getElementsByTagName searches all descendants, so nested ITEM elements are included as
		// well.
		NodeList componentXml = rackXml.getElementsByTagName("ITEM");
		// Without a <PAGE13> element, only the PAGE0 components are used.
    if (layoutXml == null){
      components = parseRackComponentXml( componentXml, isVirtual);
    } else {
      NodeList page13Xml = layoutXml.getElementsByTagName("ITEM");
      ArrayList<DbmRackComponent> page0Comp = parseRackComponentXml(componentXml, isVirtual);
      ArrayList<DbmRackComponent> page13Comp = parseLayoutXml( page13Xml, isVirtual);
      // PAGE13 must list at least as many components as PAGE0; when it lists
      // more, the PAGE0 components are merged into the PAGE13 layout.
      if (page13Comp == null || page13Comp.size() < page0Comp.size()) {
        if (page13Comp == null) {
          m_log
          .severe("<PAGE13> is missing in the schematic file, please check.");
        } else {
          m_log
          .severe("<PAGE13> contains fewer components than <PAGE0>: <PAGE0> contains "
              + Integer.toString(page0Comp.size())
              + " components while <PAGE13> contains "
              + Integer.toString(page13Comp.size())
              + " components. Please check the schematic file.");
        }
        // components is not assigned on this path and stays null.
        setErrorCode(ErrorCode.Page13FewerItemErr);
      }
      else if (page13Comp.size() == page0Comp.size()){
        // With equal counts PAGE13 is discarded and PAGE0 is used as parsed.
        components = page0Comp;
      } else {
        // Example: PAGE0 lists 10 items and PAGE13 lists 12; the PAGE13 items not of type empty
        // form the list, and PAGE0 items then replace the entries whose starting unit they share.
        int idx = 0, idx13 = 0;
        DbmRackComponent comp = null;
        components = new ArrayList<DbmRackComponent>();
        // First pick up those components in PAGE13
        for (idx13 = 0; idx13 < page13Comp.size(); idx13++) {
          comp = page13Comp.get(idx13);
          // Do not add the components with targetType == "empty"
          if ((comp.getTargetType() == null)
              || !comp.getTargetType().equals("empty")) {
            components.add(comp);
          }
        }
        // Then merge PAGE0 with PAGE13 slot by slot.
        HashMap page0Map = new HashMap(); 
        // Non-PDU PAGE0 components are keyed by starting unit; a later component with the same
        // starting unit replaces an earlier one in the map.
        for (idx = 0; idx < page0Comp.size(); idx++) {
          if (page0Comp.get(idx).getTargetType().equals("oracle_exa_pdu")) {
            for (idx13 = 0; idx13 < components.size(); idx13++) {
              // The break stops the scan at the first EMPTY entry with a matching unit, even when
              // the PAGE0 PDU is itself EMPTY and nothing is replaced.
              if (page0Comp.get(idx).getBeginUnum() == components.get(idx13).getBeginUnum()) {
                // The first EMPTY component at the PDU's slot takes the PAGE0 PDU,
                // unless that PDU is EMPTY as well.
                if ( components.get(idx13).getComponentName().startsWith("EMPTY")) {
                  comp = page0Comp.get(idx);
                  if (!comp.getComponentName().startsWith("EMPTY")) {
                   components.set(idx13, comp);
                  }                
                  break;
                }
              }
            }
            //END PDU exception handling
          } else {
            page0Map.put(page0Comp.get(idx).getBeginUnum(), page0Comp.get(idx));
          }
        }
        //Now merge other non-PDU components in PAGE13/PAGE0
        for (idx13 = 0; idx13 < components.size(); idx13++) {
          // PDU entries are skipped here because the loop above already handled them.
          if (!"oracle_exa_pdu".equals(components.get(idx13).getTargetType())) {
            // For a non-PDU slot, use the PAGE0 component with the same starting
            // slot unless it is EMPTY; a notice is logged when both pages give
            // different types.
            comp = (DbmRackComponent) page0Map.get(components.get(idx13).getBeginUnum());
            // Entries with no PAGE0 component at the same starting unit keep the PAGE13 component.
            if (comp != null) { 
             if (comp.getTargetType() != null) {
                if (components.get(idx13).getTargetType() != null) {
                  if (!comp.getTargetType().equals(components.get(idx13).getTargetType())) {
                    m_log.severe("Notice: Conflicts found between PAGE0 and PAGE13 for component type of current ulocation: slot "
                                  + Integer.toString(components.get(idx13).getBeginUnum())
                                  + ", PAGE0 indicates a "
                                  + comp.getTargetType()
                                  + " type while PAGE13 indicates a "
                                  + components.get(idx13).getTargetType()
                                  + " type.");
                  } 
               }
              //END Checking for the same component type
              }  
              //If page0Comp is not "EMPTY-XXX", use page0Comp rather than page13Comp.
              if (!comp.getComponentName().startsWith("EMPTY")) {
                components.set(idx13, comp);
              }
            }
          }
        }
        //END MERGE
      }
    //END PAGE0/PAGE13 MERGE
    }
}
	
	/**
	 * Parses PAGE13 ITEMs with the two-argument component constructor, so useNewParser plays no
	 * part; a null or empty node list gives an empty list, never null. Example: two slot-0 EMPTY
	 * items become EMPTY-PDU-1 and EMPTY-PDU-2, raising the offset to 2, so a later EMPTY item
	 * with id 5 is renamed EMPTY-3.
	 */
	public ArrayList<DbmRackComponent> parseLayoutXml(NodeList layout, boolean isVirtual) throws Exception
	{
		ArrayList<DbmRackComponent> list = new ArrayList<DbmRackComponent>();
		if(layout != null && layout.getLength() != 0)
		{
			// Reset on each call with items so that numbering starts fresh for each layout.
			emptySlotOffset = 0;
			for(int idx = 0; idx < layout.getLength(); idx++)
			{
				Element compXml = (Element) layout.item(idx);
				DbmRackComponent comp = new DbmRackComponent(compXml, isVirtual);
				// Rename it using offset of the empty slot if necessary
				if (comp.getComponentName().startsWith("EMPTY")) {
					if (comp.getBeginUnum() == 0) {
						comp.setComponentName("EMPTY-PDU-" + (emptySlotOffset + 1));
					} else if (emptySlotOffset > 0) {
						// Before any slot-0 item has been seen, the EMPTY name is kept as parsed.
						comp.setComponentName("EMPTY-" + (comp.getCompId() - emptySlotOffset));
					}
				}
				list.add(comp);
				// Components at slot 0 shift the numbering of later empty slots.
				if (comp.getBeginUnum() == 0) {
					emptySlotOffset++;
				}
			}
		}
		return list;
	}
	
	/**
	 * Parses PAGE0 ITEMs in document order with the current useNewParser flag; a null or empty
	 * node list yields an empty list.
	 */
	public ArrayList<DbmRackComponent> parseRackComponentXml(NodeList components, boolean isVirtual) throws Exception
	{
		ArrayList<DbmRackComponent> list = new ArrayList<DbmRackComponent>();
		if(components != null && components.getLength() != 0)
		{
			for(int idx = 0; idx < components.getLength(); idx++)
			{
				Element compXml = (Element) components.item(idx);
				DbmRackComponent comp = new DbmRackComponent(compXml, useNewParser, isVirtual);
				list.add(comp);
			}
		}
		return list;
	}
	
	/**
	 * Inserts the rack row and its components, then runs the GUID update for ibNetworkName; with
	 * updateGuidOnly set, only the update runs. The connection is closed on exit in every case, so
	 * callers must not reuse it.
	 */
	public void storeDbmSchematic(EMConnection conn, boolean updateGuidOnly) throws SQLException
	{
		PreparedStatement rackStmt=null, compStmt=null, updateStmt=null;
		Boolean autoCommit = null;
		boolean stored = false;
		try
		{
			autoCommit = conn.getAutoCommit();
			// Auto-commit is turned off so that the inserts commit together; the inserts and the
			// update commit separately, so a failing update leaves the inserted rows in place.
			conn.setAutoCommit(false);
      if (!updateGuidOnly) {
			rackStmt = conn.prepareStatement(INSERT_RACK_SQL);
			rackStmt.setString(1, dbmTargetGuid);
			rackStmt.setInt(2,rackId);
			rackStmt.setString(3, rackSerial);
			rackStmt.setInt(4, rackType);
			rackStmt.setInt(5, rackHeight);
			rackStmt.execute();
			compStmt = conn.prepareStatement(INSERT_COMP_SQL);
			// Each component is handed the shared compStmt; executeBatch runs once after the loop.
			for(DbmRackComponent comp : components)
			{
				comp.storeSchematic(conn, compStmt, dbmTargetGuid, rackId);
				}
			compStmt.executeBatch();
			conn.commit();
      }
			updateStmt = conn.prepareStatement(UPDATE_TARGET_GUID_SQL);

			updateStmt.setString(1, ibNetworkName);
			updateStmt.execute();
			conn.commit();
			stored = true;
		} finally
		{
			try
			{
				// autoCommit is null only when getAutoCommit failed, in which case no rollback or
				// restore is attempted.
				if(autoCommit != null) {
					// Rolls back whatever was not yet committed when the try block threw before
					// stored was set.
					if (!stored)
						conn.rollback();
					conn.setAutoCommit(autoCommit);
				}
				if(rackStmt != null)
					rackStmt.close();
				if(compStmt != null)
					compStmt.close();
				if (updateStmt != null)
					updateStmt.close();	
				conn.close();
			} catch (SQLException se)
			{
				// Cleanup errors are logged, not thrown, so an exception from the try block is not
				// replaced by one from cleanup.
				m_log.severe(se.getMessage(), se);
			}
		}
	}

	public void setComponents(ArrayList<DbmRackComponent> components) {
		this.components = components;
	}

	public ArrayList<DbmRackComponent> getComponents() {
		return components;
	}
	
	public void setUseNewParser(boolean useNewParser) {
		this.useNewParser = useNewParser;
	}

	public boolean isUseNewParser() {
		return useNewParser;
	}

	public void setRackId(int rackId) {
		this.rackId = rackId;
	}

	public int getRackId() {
		return rackId;
	}
}
