/*
 * Loads global target properties, their display names and their known values in one database call,
 * and keeps them in maps that the getters fill on first use. initializeData runs a PL/SQL block
 * that returns three cursors: properties with their values, further future values, and target type
 * names. Every row passes through fillDetails, which adds the shown value to the property's list
 * and records how to get back to the raw value. A target_type property is added for the third
 * cursor. The values map is a GTPHashMap, so a lookup of an unknown or valueless property queries
 * mgmt_target_properties and keeps what it finds.
 */
package oracle.sysman.core.groups.uimodel;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.eml.rsc.target.EMSysMsg;

/**
 * The class reads the global target property details. 
 */
public class GlobalTargetProperties
{
	private Logger m_logger = Logger.getLogger(GlobalTargetProperties.class);

	/**
	 * Declared as GTPHashMap so that get can fall back to the database, while fillDetails uses
	 * directGet to avoid that fallback.
	 */
	private GTPHashMap<String, ArrayList<String>> m_allPropertiesAndValues;
	private HashMap<String, String> m_propertiesDisplayNames;
	private HashMap<String, String> m_propertiesDisplayNamesReverse;
	private HashMap<String, Boolean> m_propertiesAcceptAdditonalValues;

	/**
	 * Keys and values are both "property|value". The key holds the shown value and the value holds
	 * the stored raw value.
	 */
	private HashMap<String, String> m_pvTransVsUntrans;

	public static final String TARGET_TYPE = "target_type";

	

	/**
	 * Loads all maps on the first call. Later calls return the same map, whose get may still query
	 * the database for a missing property.
	 */
	public HashMap<String, ArrayList<String>> getAllPropertiesAndValues()
	{
		if (m_allPropertiesAndValues == null) {
			initializeData();
		}
		return m_allPropertiesAndValues;
	}

	/**
	 * Initializes the maps
	 */
	public void initializeData( )
	{
		Connection conn = null;
		OracleCallableStatement stmt = null;
		ResultSet allPropsRS = null;
		ResultSet futureValsRS = null;
		ResultSet targetTyesRS = null;

		// The maps are replaced before the query runs. After a SQLException they stay non-null and
		// partly filled, so the getters will not load again.
		m_allPropertiesAndValues = new GTPHashMap<String, ArrayList<String>>();
		m_pvTransVsUntrans       = new HashMap<String, String>();
		m_propertiesDisplayNames = new HashMap<String, String>();
		m_propertiesDisplayNamesReverse = new HashMap<String, String>();
		m_propertiesAcceptAdditonalValues = new HashMap<String, Boolean>();

		try {

			conn = EMExecutionContext.getExecutionContext().getConnection();

			String sql = "begin em_admin_group.get_gtp_and_values(?,?,?); end;";

			stmt = (OracleCallableStatement)conn.prepareCall(sql);

			// The cursors are read in order: 1 holds properties and values, 2 holds future values,
			// and 3 holds target type names.
			stmt.registerOutParameter(1, OracleTypes.CURSOR);
			stmt.registerOutParameter(2, OracleTypes.CURSOR);
			stmt.registerOutParameter(3, OracleTypes.CURSOR);

			stmt.execute();

			ResourceBundle emsysBundle = ResourceBundle.getBundle(EMSysMsg.class.getName(), EMExecutionContext.getExecutionContext().getLocale());
			ResourceBundle grpBundle = GroupsModelUtil.getProjBundle();

			//For each global target property,and its values
			allPropsRS = stmt.getCursor(1);
			while(allPropsRS.next()) {

				String propertyName = allPropsRS.getString(1);
				String propertyValue = allPropsRS.getString(2);
				String propertyDisplayName = allPropsRS.getString(3);
				String readOnlyFlag = allPropsRS.getString(4);
				String propValueNLSId = allPropsRS.getString(5);
				String propNameNLSId = allPropsRS.getString(6);
				// getInt returns 0 for SQL NULL, so a missing list type counts as not an
				// enumeration.
				Integer lovType = allPropsRS.getInt(7);

				String actualPropDispName = propertyDisplayName;

				// Is lovType > 0 then it is an enumeration property
				boolean isEnumProp = lovType > 0;
				boolean isReadOnlyProp = (("1").equals(readOnlyFlag) ? true : false);

				// orcl_gtp_target_version accepts added values even when the row marks it
				// read-only.
				if ("orcl_gtp_target_version".equals(propertyName)) {
					isReadOnlyProp = false;
				}

				/* User can not edit Enum properties and readonly properties*/
				m_propertiesAcceptAdditonalValues.put(propertyName,(isEnumProp || isReadOnlyProp) ? false : true);

				// Without an NLS id, the row's display name is used as it is, even if it is null.
				// If the bundle lacks the key, the row's non-empty display name is used, else the
				// property name.
				if(propNameNLSId != null) {
					try {
						actualPropDispName = emsysBundle.getString(propNameNLSId);
					} catch (MissingResourceException mre) {
						if((propertyDisplayName != null) &&  (!"".equalsIgnoreCase(propertyDisplayName)))
							actualPropDispName = propertyDisplayName;
						else
							actualPropDispName = propertyName;
					}
				}

				m_propertiesDisplayNames.put(propertyName, actualPropDispName);
				// If two properties share one display name, the later row overwrites the reverse
				// entry.
				m_propertiesDisplayNamesReverse.put(actualPropDispName, propertyName);

				String translatedPropValue = propertyValue;
				/* the orcl_gtp_lifecycle_status and  orcl_gtp_site have resource bundle to display localized values*/
				if (propValueNLSId != null && ("orcl_gtp_lifecycle_status".equals(propertyName) || "orcl_gtp_site".equals(propertyName))) {
					try {
						translatedPropValue = emsysBundle.getString(propValueNLSId);
					} catch (MissingResourceException mre) {
						translatedPropValue = propertyValue;
					}
				}

				// The translated value is what gets listed, and the raw value is kept for mapping
				// back.
				fillDetails(propertyName, translatedPropValue, propertyValue);
			}

			// Future values
			futureValsRS = stmt.getCursor(2);
			while(futureValsRS.next()) {

				String propertyName = futureValsRS.getString(1);
				String translatedPropValue = futureValsRS.getString(2);

				//For future values, value is nothing but the translated value itself
				fillDetails(propertyName, translatedPropValue, translatedPropValue);
			}

			// target_type gets its display name from the groups bundle and never accepts added
			// values. Only its values come from cursor 3.
			String propertyDisplayName = grpBundle.getString("TARGET_TYPE");
			m_propertiesAcceptAdditonalValues.put(TARGET_TYPE, false);
			m_propertiesDisplayNames.put(TARGET_TYPE, propertyDisplayName);
			m_propertiesDisplayNamesReverse.put(propertyDisplayName, TARGET_TYPE);

			//For target types
			targetTyesRS = stmt.getCursor(3);
			while(targetTyesRS.next()) {
				String propertyValue = targetTyesRS.getString(1);
				// The shown value is the localized label, and the raw type name is kept in the
				// reverse map.
				String translatedPropValue =  TargetMetricUtil.getLocalizedTargetTypeLabel(propertyValue);

				fillDetails(TARGET_TYPE, translatedPropValue, propertyValue);
			}
		} catch (SQLException se) {
			m_logger.warning("Admin Groups GlobalTargetProperties: Exception while initializing data: " + se.getMessage());

		} finally {
			JDBCUtil.close(targetTyesRS);
			JDBCUtil.close(futureValsRS);
			JDBCUtil.close(allPropsRS);
			JDBCUtil.close(conn,stmt);
		}

	}

	
	/**
	 * Collects the property and its value, and maps the translated value back to the untranslated one.
	 * @param propertyName
	 * @param translatedPropValue
	 * @param propertyValue
	 */
	private void fillDetails(String propertyName, String translatedPropValue, String propertyValue)
	{
		// Values that isProperString rejects (null, blank or "null") are neither listed nor
		// mapped.
		if (GroupsModelUtil.isProperString(translatedPropValue)) {

			ArrayList<String> al = m_allPropertiesAndValues.directGet(propertyName);
			if (al == null) {
				al = new ArrayList<String>();
				m_allPropertiesAndValues.put(propertyName, al);
			}

			// Example: property P with raw "a" shown as "A" gives the key "P|A" mapped to "P|a".
			// If two raw values show the same text, the later one wins.
			m_pvTransVsUntrans.put(propertyName + "|" + translatedPropValue, propertyName + "|" + propertyValue);

			if (!al.contains(translatedPropValue)) {
				al.add(translatedPropValue);
			}
		} else {
			//Keep the property known even when it has no usable value
			if (!m_allPropertiesAndValues.containsKey(propertyName)) {
				// A null list marks the property as known but without values. A later get on it
				// goes to the database.
				m_allPropertiesAndValues.put(propertyName, null);
			}
		}
	}


	public HashMap<String, String> getPropertiesDisplayNames()
	{
		if (m_propertiesDisplayNames == null) {
			initializeData();
		}
		return m_propertiesDisplayNames;
	}

	public void setPropertiesDisplayNames(HashMap<String, String> m_propertiesDisplayNames)
	{
		this.m_propertiesDisplayNames = m_propertiesDisplayNames;
	}

	public 	ArrayList<String> getPropertiesDispalyNamesKeys( )
	{
		// Calls the getter so the data loads first, then returns a new list that callers may
		// change. The order follows HashMap iteration and is not fixed.
		if (this.getPropertiesDisplayNames() == null)
			return new ArrayList<String>();
		return new ArrayList<String>(m_propertiesDisplayNames.keySet());
	}


	public 	ArrayList<String> getAllPropertiesAndValuesKeys( )
	{
		if (this.getAllPropertiesAndValues() == null)
			return new ArrayList<String>();
		return new ArrayList<String>(m_allPropertiesAndValues.keySet());
	}

	public HashMap<String, String> getPropertiesDisplayNamesReverse()
	{
		if (m_propertiesDisplayNamesReverse == null) {
			initializeData();
		}
		return m_propertiesDisplayNamesReverse;
	}


	public void setPropertiesDisplayNamesReverse(HashMap<String, String> m_propertiesDisplayNamesReverse)
	{
		this.m_propertiesDisplayNamesReverse = m_propertiesDisplayNamesReverse;
	}


	/**
	 * Unlike the other getters, this does not load data. It returns null until initializeData or
	 * the setter has run.
	 */
	public HashMap<String, Boolean> getPropertiesAcceptAdditonalValues()
	{
		return m_propertiesAcceptAdditonalValues;
	}


	public void setPropertiesAcceptAdditonalValues(HashMap<String, Boolean> m_propertiesAcceptAdditonalValues)
	{
		this.m_propertiesAcceptAdditonalValues = m_propertiesAcceptAdditonalValues;
	}

	public void setPvTransVsUntrans(HashMap<String, String> m_pvTransVsUntrans)
	{
		this.m_pvTransVsUntrans = m_pvTransVsUntrans;
	}

	public HashMap<String, String> getPvTransVsUntrans()
	{
		if (m_pvTransVsUntrans == null) {
			initializeData();
		}
		return m_pvTransVsUntrans;
	}

	class GTPHashMap<K, V> extends HashMap<K,V>
	{
		/**
		 * A plain lookup without the database fallback. fillDetails needs it because get would
		 * query again.
		 */
		public V directGet(Object key)
		{
			return super.get(key);
		}

		@Override
		public V get(Object key)
		{
			// On a miss or a null entry, this queries the distinct values of that property and
			// adds each through fillDetails as its own shown value. A property with no usable rows
			// is queried again on the next get.
			V val = super.get(key);
			if (val == null) {
				String propertyName = (String)key;
				//fetch from mgmt_target_properties

				PreparedStatement pstmt = null;
				ResultSet rs = null;
				Connection conn = null;
				try {
					StringBuilder sqlB = new StringBuilder();
					sqlB.append("SELECT DISTINCT mtp.property_value ");
					sqlB.append("  FROM mgmt_target_properties mtp ");
					sqlB.append(" WHERE mtp.property_name = ?");
					String sql = sqlB.toString();

					conn = EMExecutionContext.getExecutionContext().getConnection();

					pstmt =  conn.prepareStatement(sql);
					pstmt.setString(1, propertyName);

					pstmt.execute();
					rs = pstmt.getResultSet();

					while (rs.next()) {
						// The value is used as its own translated value
						String propertyValue = rs.getString(1);
						fillDetails(propertyName, propertyValue, propertyValue);
					}

				} catch (SQLException se) {
					m_logger.warning("Failed to retrieve values for " + propertyName, se);
					
				} finally {
					JDBCUtil.close(rs);
					JDBCUtil.close(conn,pstmt);
					// Any failure still falls back to whatever the map holds
					return super.get(key);
				}
			}
			return super.get(key);
		}
	}
}
