/*
 * Builds JAXB group-body trees for a compliance standard group by reading its hierarchy rows
 * through the connection passed to the base class. Each child row of type 5 becomes a subgroup,
 * built recursively from the same hierarchy query. Each row of type 1 becomes a standard
 * reference, unless its CS type is drift (7) or consistency (8). The export overloads work the
 * same way, but also pass each kept standard to CsExport.loadFromDB and collect its GUID into
 * caller-supplied sets. They rely on generateStandardReference storing IS_SYSTEM in a shared field
 * just before they read it, so that call must come first.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.standardGroup;

import java.math.BigInteger;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.Set;

import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.RAW;
import oracle.sysman.core.gccompliance.model.backend.parse.BaseDAO;
import oracle.sysman.core.gccompliance.model.backend.parse.DBConstants;
import oracle.sysman.core.gccompliance.model.backend.parse.ErrorConstants;
import oracle.sysman.core.gccompliance.model.backend.parse.ParseException;
import oracle.sysman.core.gccompliance.model.backend.parse.standard.CsExport;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.DisplayString128Def;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.DisplayString800Def;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.GroupBodyT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.ImportanceEnumDef;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.StandardReferenceT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.SubGroupT;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Provides functionality for generating XML fragments for the standard's main body.
 **/

public class CsgBodyDAO extends BaseDAO
{
	/**
	 * Leaves isSystemUser at true, so the export overloads add every kept standard to
	 * standardList.
	 */
	public CsgBodyDAO(Connection conn)
	{
		super(conn);
	}
	
	/**
	 * A false flag makes the export overloads add only standards whose IS_SYSTEM value was 0, and
	 * the same flag is passed to each CsExport.
	 */
	public CsgBodyDAO(Connection conn, boolean flag)
	{
		super(conn);
		isSystemUser = flag;
	}

	private static Logger log = Logger.getLogger(CsgBodyDAO.class);

	/**
	 * Named bind parameters, filled with setRAWAtName, for the SQL strings in DBConstants.
	 */
	private static final String P_CS_GUID = "P_CS_GUID";
	private static final String P_CSG_GUID = "P_CSG_GUID";
	private static final String P_SUBGROUP_GUID = "P_SUBGROUP_GUID";
	private boolean isSystemUser = true;

	/**
	 * Overwritten by each generateStandardReference call that finds a row, and read by the export
	 * overloads right after that call. When no row is found, it keeps the value from the previous
	 * lookup.
	 */
	private int isCSSystemDefined =0;
	
	/**
	 * CS_TYPE values that all four builders leave out of the body.
	 */
	public static final int CS_TYPE_DRIFT=7;
	public static final int CS_TYPE_CONSISTENCY=8;

	/**
	 * Creates the group body of a Cs Group that contains SGs and Cs's.
	 */
	public GroupBodyT generateCsgBody( RAW csgGuid) throws SQLException, ParseException
	{
		GroupBodyT csgBody = FACTORY.createGroupBodyT();
		// The live element list of csgBody, so adding to it fills the returned body.
		List bodyElements = csgBody.getGroupBodyElement();

		OraclePreparedStatement psHier = null;
		OracleResultSet rsHier = null;
		
		try
		{
			// Initialize
			psHier = (OraclePreparedStatement) conn
					.prepareStatement(DBConstants.CSG_HIERARCHY_SELECT);
			psHier.setRAWAtName(P_CSG_GUID, csgGuid);

			// Execute and fill in details in XML
			rsHier = (OracleResultSet) psHier.executeQuery();
			while (rsHier.next())
			{
				int childType = rsHier.getNUMBER("CHILD_TYPE").intValue();
				RAW childGuid = rsHier.getRAW("CHILD_GUID");
				int importance = rsHier.getNUMBER("IMPORTANCE_LEVEL")
						.intValue();
				// One-element out-parameter that generateStandardReference fills with CS_TYPE. If
				// no row is found it stays 0, so the reference is kept.
				int[] csType = new int[1];
				switch (childType)
				{
				// Subgroup child, built recursively together with its own children.
				case 5:
					
					SubGroupT subGroup = generateSubgroup( childGuid, importance);
					bodyElements.add(subGroup);
					break;

				// Standard child. It is the last case, so no break is needed; child types other
				// than 1 and 5 are ignored.
				case 1:
					StandardReferenceT csReference = generateStandardReference( childGuid,
							importance, csType);
					// Skip drift and consistency standards
					if((csType[0]!=CS_TYPE_DRIFT) &&(csType[0]!=CS_TYPE_CONSISTENCY))
					bodyElements.add(csReference);
				}
			}
		}
		catch (SQLException e)
		{
			// The nested builders turn their own SQLExceptions into ParseException, so this catch
			// only sees failures of the hierarchy query itself.
			log.severe(
					"CsgBodyDAO.generateCsgBody(...), SQLException : Error fetching CSG Hierarchy against CSG_GUID="
							+ csgGuid, e);
			// Callers get only the error code; the SQLException is logged but not chained.
			throw new ParseException(ErrorConstants.CSGH_FETCH_FAILURE);
		}
		finally
		{
			JDBCUtil.close(psHier, rsHier);
		}
		// If the group has no hierarchy rows, an empty body is returned.
		return csgBody;
	}
/**
 * Created for export code
 * Takes three extra parameters for facets, rules and standards.
 * Loads detatils and add them to the appropriate list.
 * @param csgGuid
 * @param facetList
 * @param ruleList
 * @param standardList
 * @return the generated group body
 * @throws SQLException
 * @throws ParseException
 */
	public GroupBodyT generateCsgBody( RAW csgGuid,
			Set<RAW> facetList, Set<RAW> ruleList, Set<RAW> standardList) throws SQLException, ParseException
	{
		// Same walk as the plain overload. Also, for each kept standard, it loads further details
		// and records GUIDs in the three sets, which all nested levels share.
		GroupBodyT csgBody = FACTORY.createGroupBodyT();
		List bodyElements = csgBody.getGroupBodyElement();

		OraclePreparedStatement psHier = null;
		OracleResultSet rsHier = null;

		try
		{
			// Initialize
			psHier = (OraclePreparedStatement) conn
					.prepareStatement(DBConstants.CSG_HIERARCHY_SELECT);
			psHier.setRAWAtName(P_CSG_GUID, csgGuid);

			// Execute and fill in details in XML
			rsHier = (OracleResultSet) psHier.executeQuery();
			while (rsHier.next())
			{
				int childType = rsHier.getNUMBER("CHILD_TYPE").intValue();
				RAW childGuid = rsHier.getRAW("CHILD_GUID");
				int importance = rsHier.getNUMBER("IMPORTANCE_LEVEL")
						.intValue();
				int[] csType = new int[1];
				switch (childType)
				{
				case 5:
					SubGroupT subGroup = generateSubgroup( childGuid, importance, facetList, ruleList, standardList);
					bodyElements.add(subGroup);
					break;

				case 1:
					// Built for every standard child, including drift and consistency standards
					// that are then skipped.
					CsExport export = new CsExport(isSystemUser);
					StandardReferenceT csReference = generateStandardReference( childGuid,
							importance, csType);
					
					// Skip drift and consistency standards
					if((csType[0]!=CS_TYPE_DRIFT) && (csType[0]!=CS_TYPE_CONSISTENCY))
					{
						bodyElements.add(csReference);
						// Generate other aspects for that assertion
						export.loadFromDB(conn, childGuid, facetList, ruleList, standardList);
						// isCSSystemDefined holds IS_SYSTEM from the generateStandardReference
						// call above. A non-system user collects only standards with IS_SYSTEM 0;
						// a system user collects every kept standard.
						if (!isSystemUser)
						{
							if (isCSSystemDefined == 0)
							{
								standardList.add(childGuid);
							}
						} else
						{
							standardList.add(childGuid);
						}
					}
				}
			}
		}	
		catch (SQLException e)
		{
			log.severe("CsgBodyDAO.generateCsgBody(...), SQLException : ", e);
			// Unlike the plain overload, this rethrows the original SQLException. ParseExceptions
			// from nested calls pass through unchanged.
			throw e;
		}
		finally
		{
			JDBCUtil.close(psHier, rsHier);
		}
		return csgBody;
	}

	/**
	 * Creates the standard reference.
	 * @param childGuid
	 * @param importance
	 * @param type receives the CS type in its first element
	 */
	public StandardReferenceT generateStandardReference( RAW childGuid,
			int importance, int[] type) throws SQLException, ParseException
	{
		// Returned even when the query finds no row, with its fields unset and type left
		// untouched.
		StandardReferenceT xml = FACTORY.createStandardReferenceT();
		OraclePreparedStatement psStndRef = null;
		OracleResultSet rsStndRef = null;
		
		try
		{
			// Initialize
			psStndRef = (OraclePreparedStatement) conn
					.prepareStatement(DBConstants.STANDARD_REF_SELECT);
			psStndRef.setRAWAtName(P_CS_GUID, childGuid);

			// Execute and fill in response details in XML
			rsStndRef = (OracleResultSet) psStndRef
					.executeQuery();
						
			// Only the first row is read, even if the query returns more.
			if (rsStndRef.next())
			{
				xml.setName(rsStndRef.getString("CS_INAME"));
				xml.setAuthor(rsStndRef.getString("AUTHOR"));
				// VERSION is read as an int and then widened to BigInteger for the JAXB field.
				xml.setVersion(BigInteger.valueOf(rsStndRef.getNUMBER("VERSION").intValue()));

				// Side effect on the shared field that the export overloads read.
				isCSSystemDefined = rsStndRef.getInt("IS_SYSTEM");
				ImportanceEnumDef def = null;
				// Maps importance 3 to HIGH, 2 to NORMAL and 1 to LOW. Any other value, such as 0,
				// leaves importance null.
				if (importance == 3)
					def = ImportanceEnumDef.HIGH;
				else if (importance == 2)
					def = ImportanceEnumDef.NORMAL;
				else if (importance == 1)
					def = ImportanceEnumDef.LOW;
				xml.setImportance(def);
				// A null or empty array skips the CS_TYPE report, so callers without an
				// out-parameter can pass null.
				if(type!=null && type.length>0)
				{
					type[0] = rsStndRef.getNUMBER("CS_TYPE").intValue();
				}
				
			}
		}
		catch (SQLException e)
		{
			log.severe(
							"CsgBodyDAO.generateStandardReference(...), SQLException : Error fetching detaisl for standard reference against CS_GUID="
									+ childGuid, e);
			// Any SQL failure here is reported as CS_REF_NOT_FOUND, the same error code used for a
			// missing reference.
			throw new ParseException(ErrorConstants.CS_REF_NOT_FOUND);
		}
		finally
		{
			JDBCUtil.close(psStndRef, rsStndRef);
		}
		return xml;
	}

	/**
	 * Creates the subgroup definitions.
	 * 
	 * @param childGuid
	 */
	public SubGroupT generateSubgroup( RAW childGuid, int importance)
			throws SQLException, ParseException
	{
		// Filled from the subgroup row, then given children from the hierarchy query run on the
		// subgroup's own GUID.
		SubGroupT xml = FACTORY.createSubGroupT();
		List bodyElements = xml.getGroupBodyElement();
		
		OraclePreparedStatement psSubgroup = null;
		OracleResultSet rsSubgroup = null;
		OracleResultSet rsSubgroup2 = null;
		
		try
		{
			// Initialize
			psSubgroup = (OraclePreparedStatement) conn
					.prepareStatement(DBConstants.CSG_SUBGROUP_SELECT);
			psSubgroup.setRAWAtName(P_SUBGROUP_GUID, childGuid);

			// Execute and fill in details in XML
			rsSubgroup = (OracleResultSet) psSubgroup.executeQuery();
			// With no subgroup row, an empty SubGroupT is returned and its children are never
			// queried.
			if (rsSubgroup.next())
			{
				xml.setName(rsSubgroup.getString("SUBGROUP_INAME"));
				
				DisplayString800Def desc = FACTORY.createDisplayString800Def();
				desc.setValue(rsSubgroup.getString("DESCRIPTION"));
				desc.setNlsid(rsSubgroup.getString("DESCRIPTION_NLSID"));
				xml.setDescription(desc);

				DisplayString128Def dname = FACTORY
						.createDisplayString128Def();
				dname.setValue(rsSubgroup.getString("SUBGROUP_DNAME"));
				dname.setNlsid(rsSubgroup.getString("SUBGROUP_DNAME_NLSID"));
				xml.setDisplayName(dname);
				ImportanceEnumDef def = null;
				// Same importance mapping as in generateStandardReference: 3, 2 and 1 map to HIGH,
				// NORMAL and LOW, and anything else gives null.
				if (importance == 3)
					def = ImportanceEnumDef.HIGH;
				else if (importance == 2)
					def = ImportanceEnumDef.NORMAL;
				else if (importance == 1)
					def = ImportanceEnumDef.LOW;
				xml.setImportance(def);
				xml.setReferenceURL(rsSubgroup.getString("REFERENCE_URL"));
				
				// Generate Hierarchies for standard groups
				
				JDBCUtil.close(rsSubgroup);
				// The first result set and statement are closed here because psSubgroup is reused
				// for the hierarchy query; the finally block closes only the second pair.
				JDBCUtil.close(psSubgroup);
				psSubgroup = (OraclePreparedStatement) conn
						.prepareStatement(DBConstants.CSG_HIERARCHY_SELECT);
				// The subgroup GUID is bound as P_CSG_GUID, so subgroups are looked up in the same
				// hierarchy as top-level groups.
				psSubgroup.setRAWAtName(P_CSG_GUID, childGuid);
				rsSubgroup2 = (OracleResultSet) psSubgroup
						.executeQuery();
				while (rsSubgroup2.next())
				{
					int childType = rsSubgroup2.getNUMBER("CHILD_TYPE").intValue();
					RAW childguid = rsSubgroup2.getRAW("CHILD_GUID");
					int importancerf = rsSubgroup2.getNUMBER("IMPORTANCE_LEVEL")
							.intValue();
					int[] csType = new int[1];
					StandardReferenceT csReference = null;
					SubGroupT subGroup = null;
					switch (childType)
					{
					
					// Same drift and consistency filter as generateCsgBody.
					case 1:
						csReference = generateStandardReference(childguid,
								importancerf, csType);
						if((csType[0]!=CS_TYPE_DRIFT)&&(csType[0]!=CS_TYPE_CONSISTENCY))
						bodyElements.add(csReference);
						break;
					case 5:
						// Recursion goes as deep as the subgroup nesting, and each level keeps its
						// hierarchy statement open until its children are built.
						subGroup = generateSubgroup( childguid,
								importancerf);
						bodyElements.add(subGroup);
						break;
					
					}
				}				
			}
		}
		catch (SQLException e)
		{
			log.severe(
							"CsgBodyDAO.generateSubgroup(...), SQLException : Error generating subGroup against SG_GUID="
									+ childGuid, e);
			// ParseExceptions from nested calls are not SQLExceptions, so they pass through this
			// catch with their own error codes.
			throw new ParseException(ErrorConstants.CSG_SG_FETCH_FAILURE);
		}
		finally
		{
			// Closes the hierarchy result set and whichever statement psSubgroup refers to at this
			// point.
			JDBCUtil.close(rsSubgroup2);
			JDBCUtil.close(psSubgroup);
		}
		return xml;
	}
		
	/**
	 *  For export
	 * @param childGuid
	 * @return the generated subgroup
	 */
	public SubGroupT generateSubgroup( RAW childGuid, int importance,
			Set<RAW> facetList, Set<RAW> ruleList, Set<RAW> standardList) throws SQLException, ParseException
			{

			// Export version of generateSubgroup. It writes into the same facet, rule and standard
			// sets as its caller, so one export gathers every level into one set of each kind.
			SubGroupT xml = FACTORY.createSubGroupT();
			List bodyElements = xml.getGroupBodyElement();
			
			OraclePreparedStatement psSubgroup = null;
			OracleResultSet rsSubgroup = null;
			OracleResultSet rsSubgroup2 = null;
			
			try
			{
				// Initialize
				psSubgroup = (OraclePreparedStatement) conn
						.prepareStatement(DBConstants.CSG_SUBGROUP_SELECT);
				psSubgroup.setRAWAtName(P_SUBGROUP_GUID, childGuid);
	
				// Execute and fill in details in XML
				rsSubgroup = (OracleResultSet) psSubgroup.executeQuery();
				// With no subgroup row, an empty subgroup is returned and the sets are left
				// unchanged.
				if (rsSubgroup.next())
				{
					xml.setName(rsSubgroup.getString("SUBGROUP_INAME"));
					
					DisplayString800Def desc = FACTORY.createDisplayString800Def();
					desc.setValue(rsSubgroup.getString("DESCRIPTION"));
					desc.setNlsid(rsSubgroup.getString("DESCRIPTION_NLSID"));
					xml.setDescription(desc);
	
					DisplayString128Def dname = FACTORY
							.createDisplayString128Def();
					dname.setValue(rsSubgroup.getString("SUBGROUP_DNAME"));
					dname.setNlsid(rsSubgroup.getString("SUBGROUP_DNAME_NLSID"));
					xml.setDisplayName(dname);
					ImportanceEnumDef def = null;
					if (importance == 3)
						def = ImportanceEnumDef.HIGH;
					else if (importance == 2)
						def = ImportanceEnumDef.NORMAL;
					else if (importance == 1)
						def = ImportanceEnumDef.LOW;
					xml.setImportance(def);
					xml.setReferenceURL(rsSubgroup.getString("REFERENCE_URL"));
					
					// Generate Hierarchies for standard groups
					
					JDBCUtil.close(rsSubgroup);
					// Closed before psSubgroup is reassigned, since the finally block closes only
					// the last statement held.
					JDBCUtil.close(psSubgroup);
					psSubgroup = (OraclePreparedStatement) conn
							.prepareStatement(DBConstants.CSG_HIERARCHY_SELECT);
					psSubgroup.setRAWAtName(P_CSG_GUID, childGuid);
					rsSubgroup2 = (OracleResultSet) psSubgroup
							.executeQuery();
					while (rsSubgroup2.next())
					{
						int childType = rsSubgroup2.getNUMBER("CHILD_TYPE").intValue();
						RAW childguid = rsSubgroup2.getRAW("CHILD_GUID");
						int importancerf = rsSubgroup2.getNUMBER("IMPORTANCE_LEVEL")
								.intValue();
						int[] csType = new int[1];
						StandardReferenceT csReference = null;
						SubGroupT subGroup = null;
						switch (childType)
						{
						
						case 1:
							// Created for each standard child, before the drift and consistency
							// check.
							CsExport export = new CsExport(isSystemUser);
							csReference = generateStandardReference(childguid,
									importancerf, csType);
							// Skip drift and consistency standards
							if((csType[0]!=CS_TYPE_DRIFT) && (csType[0]!=CS_TYPE_CONSISTENCY))
							{
								bodyElements.add(csReference);
								//Generate other aspects for that assertion
								export.loadFromDB(conn, childguid, facetList, ruleList, standardList);
								if (!isSystemUser)
								{
									// Reads the IS_SYSTEM value stored by the
									// generateStandardReference call just above for childguid.
									if (isCSSystemDefined == 0)
									{
										standardList.add(childguid);
									}
								} else
								{
									standardList.add(childguid);
								}
							}
							break;
						case 5:
							// Same sets passed down, so nested standards also go into
							// standardList.
							subGroup = generateSubgroup( childguid,
									importancerf, facetList, ruleList,
									standardList);
							bodyElements.add(subGroup);
							break;
						
						}
					}				
				}
			}
			catch (SQLException e)
			{
				log.severe(
								"CsgBodyDAO.generateSubgroup(...), SQLException : Error generating subgroup. ", e);
				// Rethrows the original SQLException after logging, matching the export
				// generateCsgBody.
				throw e;
			}
			finally
			{
				JDBCUtil.close(rsSubgroup2);
				JDBCUtil.close(psSubgroup);
			}
			return xml;
			
			}
	
}
