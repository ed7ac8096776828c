/*
 * Supplies characteristic types and builds a lookup of resource provider types from the
 * CFW_RSRC_PROV_TYPES table, keyed by an upper-cased name made of the plugin id and the type.
 */
package oracle.sysman.cfw.core.model.impl.characteristic;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.characteristic.CharacteristicManager;
import oracle.sysman.emInternalSDK.cfw.core.characteristic.type.CharacteristicType;
import oracle.sysman.emInternalSDK.cfw.core.value.StringValueType;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class CharacteristicManagerImpl implements CharacteristicManager
{
	public CharacteristicType getCharacteristicType(String name) 
	{
		// A new object is built on each call. The given name goes into the entity-name argument,
		// while the name, description, id and usages are null, the value type is string and the
		// type is not composite.
		CharacteristicType charType = new CharacteristicTypeImpl(null, null, null, name, null, new StringValueType(null), false);
		return charType;
	}
	
	@Override
	/**
	  This api fetches out of the box chars names supported by GC service libs.
	*/
	public Map<String, String> fetchRscProvOobCharacNames() throws Exception
	{
		Map<String, String> charNameToRscProvType = null ;
		String sql = "select target_type, plugin_id from CFW_RSRC_PROV_TYPES";
		PreparedStatement ps = null ;
		ResultSet rs = null;
		Connection conn = null;
		String pluginId = null;
		String rscProvType = null;
		String charName = "";
		try {
			 conn = CfwContext.getContext().getConnection() ;
			 ps = conn.prepareStatement(sql) ;
			 rs = ps.executeQuery() ;
			 // The map exists only once the query has run, so a connection or query failure
			 // propagates as an exception instead of returning a partial map.
			 charNameToRscProvType = new HashMap<String, String>();
			 while(rs.next())
			 {
				 rscProvType = rs.getString("target_type") ;
				 pluginId = rs.getString("plugin_id") ;
				 // For plugin id p.x and type host the key becomes P.X.HOST, mapped to host in its
				 // original case; a later row with the same key replaces the earlier one.
				 charName = pluginId+"." + rscProvType;
				 charName = charName.toUpperCase(Locale.US);
				 charNameToRscProvType.put(charName,rscProvType) ; 
			 }
			 
		}
		finally
		{
			JDBCUtil.close(ps, rs);
		}
		
		 return charNameToRscProvType;
	}	
	
	   
}
