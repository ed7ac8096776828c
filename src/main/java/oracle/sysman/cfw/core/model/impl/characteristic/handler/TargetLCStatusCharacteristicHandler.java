/*
 * Computes the possible values of the lifecycle-status characteristic. It reads every
 * GC$PROPERTY_VALUES row for the fixed property name orcl_gtp_lifecycle_status and wraps each
 * value, together with its message id, as a localizable. The entity type and key passed in are
 * ignored.
 */
package oracle.sysman.cfw.core.model.impl.characteristic.handler;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.characteristic.handler.AbstractCharacteristicHandler;
import oracle.sysman.emInternalSDK.cfw.core.common.Localizable;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.cfw.core.common.LocalizableImpl;

public class TargetLCStatusCharacteristicHandler  extends AbstractCharacteristicHandler
{
	private static final Logger LOGGER = Logger.getLogger(TargetLCStatusCharacteristicHandler.class);
	
	@Override
	public boolean isComputePossibleValues(CfwEntityType entityType, String key) {
		// Returns true for every entity type and key, signalling that getPossibleValues supplies
		// the list.
		return true;
	}
	
	@Override
	public List<Localizable> getPossibleValues(CfwEntityType entityType, String key) {
		// Created before any database work, so every path returns a non-null list, possibly empty.
		// This includes a missing context or connection and any exception.
		List<Localizable> possibleValues = new ArrayList<Localizable>();
		
		PreparedStatement stmt = null;
		String charName = "orcl_gtp_lifecycle_status";
		String sql ="select PROPERTY_VALUE,property_value_nlsid from GC$PROPERTY_VALUES where PROPERTY_NAME=?";
		ResultSet rs = null;
		String value = null;
		String valueNlsid = null; 
		String valueDescription = null;
		String valueRB = "oracle.sysman.eml.rsc.target.EMSysMsg";
		String valueDisplayName = null;
		try {
			 if(null != CfwContext.getContext())
			  {
			     Connection conn = CfwContext.getContext().getConnection();
			     if(null != conn)
			     {
			    	stmt = conn.prepareStatement(sql);
			    	stmt.setString(1, charName);
			    	rs= stmt.executeQuery();
			    	if(null != rs)
			    	{
			    		while(rs.next())
			    		{
			    			value = rs.getString("PROPERTY_VALUE");
			    			valueNlsid = rs.getString("property_value_nlsid");
			    			// Description and display name stay null and the resource bundle is
			    			// fixed, so only the value and its message id vary per row.
			    			Localizable localizedValue = LocalizableImpl.getLocalizable(value, valueDescription, valueRB, valueNlsid, null, valueDisplayName);
			    			possibleValues.add(localizedValue);
			    		}
			    	}
			  }
		   }
		  		
		} catch(Exception e) {
			 // errors are logged; whatever was read so far is returned
			 LOGGER.warning("Failed to read possible values for " + charName, e);
			 return possibleValues;
		} finally {
		  // Closes the statement and result set only; the connection from CfwContext is not closed
		  // here.
		  JDBCUtil.close(stmt,rs);
		}
		return possibleValues;
	}
}
