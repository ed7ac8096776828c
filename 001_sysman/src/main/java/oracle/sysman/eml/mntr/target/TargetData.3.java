package oracle.sysman.eml.mntr.target;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.core.util.comparator.AvailabilitySubStatusComparator;
import oracle.sysman.emSDK.core.util.comparator.IncidentsComparator;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.nav.ContextUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.emSDK.util.search.SearchUtil;
import oracle.sysman.eml.mntr.metrics.MetricDetailUtil;
import oracle.sysman.eml.mntr.util.AlertComparator;
import oracle.sysman.eml.mntr.util.AvailabilityComparator;
import oracle.sysman.eml.mntr.util.AvailabilityGroupComparator;
import oracle.sysman.eml.mntr.util.ColumnInfo;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.mntr.util.NamedStringComparator;
import oracle.sysman.eml.mntr.util.NamedValueAndSevComparator;
import oracle.sysman.eml.mntr.util.NamedValueComparator;
import oracle.sysman.eml.mntr.util.PolicyViolationComparator;
import oracle.sysman.eml.mntr.util.TargetNameComparator;
import oracle.sysman.eml.mntr.util.TargetTypeComparator;
import oracle.sysman.eml.mntr.util.VersionComparator;
import oracle.sysman.resources.MntrResourceBundle;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * Builds the target list data for a folder, reading the summary cursors and
 * filling the rows, column headers and member type details.
 */
public class TargetData
{
	private static final Category m_log = Category.getInstance(
			TargetData.class);
	private static final String[] dbTgtTypesUnsupported = new String[]
															 {"oracle_database","rac_database"};

	private static TargetListData getActualData(BajaContext bajaContext, Page page, String ctxType,
			String tgtSrchQuery, HashMap attribsMap) throws SQLException
	{
		ServletContext servletContext = (ServletContext) bajaContext.getService(ServletContext.class, null);
		HttpServletRequest request = bajaContext.getServletRequest();
		request.getSession();
		ContextUtil.getContext(page);
		int caseNumber = 1;
		Vector newColNames = new Vector();
		HashMap colMapping = new HashMap();
		HashMap colNamesMapping = new HashMap();
		HashMap metricMapping = new HashMap();
		HashMap metricSevs = new HashMap();
		HashMap metricValues = new HashMap();
		HashMap racDBAvailSum = new HashMap();
		ArrayList colHeadersList = new ArrayList();
		Map genColMap = new HashMap();
		Map propMap = new HashMap();
		HashMap propVals = null;
		ColumnInfo colInfo = new ColumnInfo ("GEN_targetName" ,
				null, new TargetNameComparator (), true) ;
		colHeadersList.add (colInfo) ;
		GenDataObjectList actualDataList =
			new GenDataObjectList (false) ;
		boolean showTypeColumn = false;
		boolean showPolicyViolationsColumn = false;
		OracleConnection conn = null;
		OracleCallableStatement stmt = null;
		PreparedStatement racStmt = null;
		ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(bajaContext,
				ConnectionService.class.getName());
		int maxRows = SearchUtil.getMaxNumRows(servletContext);
		int numRecords = 0;
		ResultSet userPrefColCur = null;
		ResultSet metricSevsCur = null;
		ResultSet metricValsCur = null;
		ResultSet targetsCur = null;
		ResultSet racDBAvailSumCur = null;
		ResultSet propValsColsCur = null;
		ResultSet memberTypeCur = null;

		if (m_log.isDebugEnabled())
		{
			m_log.debug("Internal folder name: " + ctxType);
		}

		String targetTypes[] =
			IntegrationManager.getFolderTargetTypes (servletContext, ctxType);
		/* If there is no folder (target type) registered, use all targets */
		if (null == targetTypes)
		{
			if (m_log.isDebugEnabled())
			{
				m_log.debug("No Target types registered for folder: " + ctxType);
			}
			ctxType = "All Targets";
			page.setProperty("ctxType", ctxType);
			// An empty array is still bound as folder_types_in, so the procedure always receives a
			// collection.
			targetTypes = new String[0];
		}

		if (m_log.isDebugEnabled())
		{
			for (int i = 0; i < targetTypes.length; i++)
			{
				m_log.debug("Target types registered for folder: " + ctxType + ": " + targetTypes[i]);
			}
		}

		// Extract these attributes from the attributes map only if passed in.
		String srchTargetName  = null;
		String srchLocation    = null;
		String srchLob         = null;
		String srchDeployment  = null;
		String srchComment     = null;
		String srchContact     = null;
		String[] srchTargetTypes = null;
		String searchMode = null;

		if (attribsMap != null)
		{
			srchTargetName = (String) attribsMap.get("LBL_TGT_NAME");
			srchLocation   =	(String) attribsMap.get("LBL_LOCATION");
			srchLob        = (String) attribsMap.get("LBL_LINE_OF_BUS");
			srchDeployment = (String) attribsMap.get("LBL_DEPLOYMENT");
			srchComment    = (String) attribsMap.get("LBL_COMMENT");
			srchContact    = (String) attribsMap.get("LBL_CONTACT");
			searchMode     = (String) attribsMap.get("searchMode");
			srchTargetTypes = (String[]) (String[])attribsMap.get("LBL_TGT_TYPE");
		}

		if (m_log.isDebugEnabled())
		{
			m_log.debug("TargetData.getActualData:: srchTargetName =<" +
					srchTargetName + ">:srchLocation =<" + srchLocation
					+ ">:srchLob =<" + srchLob + ">:srchDeployment =<"
					+ srchDeployment + ">:srchComment =<" + srchComment
					+ ">:srchContact =<" + srchContact + ">:searchMode = <" +
					searchMode + ">");

			m_log.debug("TargetData.getActualData:: target types =");

			if (srchTargetTypes != null)
			{
				for (int i = 0; i < srchTargetTypes.length; i++)
				{
					m_log.debug("<" + srchTargetTypes[i] + ">");
				}
			}
		}

		try
		{
			conn = (OracleConnection) connSrv.getConnection(request);
			String query = "begin emd_mntr.get_targets_summary(" +
				"folder_types_in => ?, " +
				" search_query_in => ?, " +
				" search_mode_in  => ?, " +
				" tgt_types_srch_lst_in => ?, " +
				" target_name_in => ?, " +
				" location_in => ?, " +
				" lob_in => ?, " +
				" deployment_in  => ?, " +
				" comment_in => ?, " +
				" contact_in => ?, " +
				"case_number_out => ?, " +
				" user_prefs_cur_out => ?, " +
				" metric_sevs_cur_out => ?, " +
				" metric_vals_cur_out => ?, " +
				" targets_cur_out => ?, " +
				" prop_vals_cur_out => ?, " +
				" member_type_cur_out =>?); end;";
			stmt = (OracleCallableStatement) conn.prepareCall(query);
			stmt.setFetchSize(100);
			if (m_log.isDebugEnabled())
			{
				if (tgtSrchQuery != null)
				{
					m_log.debug("TargetData.getActualData:: tgtSrchQuery is not null");
				}
				else
				{
					m_log.debug("TargetData.getActualData:: tgtSrchQuery is null");
				}

				m_log.debug("TargetData.getActualData:: Query: " + query);
			}

			stmt.clearParameters();
			ArrayDescriptor targetTypeDesc = ArrayDescriptor.
				createDescriptor("SMP_EMD_STRING_ARRAY", conn);

			/* Folder/collector target types */
			ARRAY targetTypeArray =
				new ARRAY(targetTypeDesc, conn, targetTypes);

			/* Search targetTypes for a folder */
			ARRAY srchTargetTypeArray = null;

			// Only the first element is checked, so a search type list whose first entry is null
			// is treated as no search types.
			if (srchTargetTypes != null && srchTargetTypes[0] != null)
			{
				ArrayDescriptor srchTargetTypeDesc = ArrayDescriptor.createDescriptor("SMP_EMD_STRING_ARRAY", conn);
				srchTargetTypeArray = new ARRAY(srchTargetTypeDesc,
						conn, srchTargetTypes);
			}

			// The bind order must match the named parameters in the call string exactly, since
			// binding is by position.
			int index = 1;
			stmt.setARRAY(index++, targetTypeArray);
			stmt.setString(index++, tgtSrchQuery);
			stmt.setString(index++, searchMode);

			// A null, empty or missing first search type sends an empty collection rather than
			// null to tgt_types_srch_lst_in.
			if (srchTargetTypes != null && (!"".equals(srchTargetTypes[0])) && srchTargetTypes[0] != null)
			{
				stmt.setARRAY(index++, srchTargetTypeArray);
			}
			else
			{
				// Pass an empty array
				stmt.setArray(index++, JDBCUtil.getArray(conn, "SMP_EMD_STRING_ARRAY", new STRUCT[0]));
			}

			if (srchTargetName == null)
				stmt.setNull(index++, java.sql.Types.VARCHAR);
			else
				stmt.setString(index++, srchTargetName);

			if (srchLocation == null)
				stmt.setNull(index++, java.sql.Types.VARCHAR);
			else
				stmt.setString(index++, srchLocation);

			if (srchLob == null)
				stmt.setNull(index++, java.sql.Types.VARCHAR);
			else
				stmt.setString(index++, srchLob);

			if (srchDeployment == null)
				stmt.setNull(index++, java.sql.Types.VARCHAR);
			else
				stmt.setString(index++, srchDeployment);

			if (srchComment == null)
				stmt.setNull(index++, java.sql.Types.VARCHAR);
			else
				stmt.setString(index++, srchComment);

			if (srchContact == null)
				stmt.setNull(index++, java.sql.Types.VARCHAR);
			else
				stmt.setString(index++, srchContact);

			stmt.registerOutParameter(index++, OracleTypes.NUMBER);
			stmt.registerOutParameter(index++, OracleTypes.CURSOR);
			stmt.registerOutParameter(index++, OracleTypes.CURSOR);
			stmt.registerOutParameter(index++, OracleTypes.CURSOR);
			stmt.registerOutParameter(index++, OracleTypes.CURSOR);
			stmt.registerOutParameter(index++, OracleTypes.CURSOR);
			stmt.registerOutParameter(index++, OracleTypes.CURSOR);
			stmt.execute();
			// Parameter 11 is case_number_out: ten IN parameters come first, so the OUT number and
			// the six cursors sit at positions 11 to 17, and every getCursor index below depends
			// on this order.
			caseNumber = stmt.getInt (11);

			String mainTargetType = null;

			if (caseNumber == 2 || caseNumber == 3)
			{
				// Cases 2 and 3 read the first folder type; when no folder types were registered
				// the array is empty and this index would fail.
				mainTargetType = targetTypes[0] ;
			}

			// First get user preference columns
			try
			{
				userPrefColCur = (ResultSet) stmt.getCursor (12);
				int colId1Idx =
					userPrefColCur.findColumn ("col_id_p1");
				int colId2Idx =
					userPrefColCur.findColumn ("col_id_p2");
				int colId3Idx =
					userPrefColCur.findColumn ("col_id_p3");
				int colId4Idx =
					userPrefColCur.findColumn ("col_id_p4");
				int colId5Idx =
					userPrefColCur.findColumn ("col_id_p5");
				int colColType =
					userPrefColCur.findColumn ("col_type");
				boolean alertColInserted = false;

				String colId;
				String metGUID;
				String metName;
				String metColumn;
				String metShortName;
				String metShortNameNLSId;
				String nlsId;
				String displayName;

				while (userPrefColCur.next ())
				{
					int colType = userPrefColCur.getInt (colColType);

					if (colType == 2)
					{
						colId = userPrefColCur.getString (colId1Idx) ;

						if ("availability".equals(colId))
						{
							colInfo = new ColumnInfo ("GEN_" + colId, null,
									new AvailabilityComparator (), false) ;
						}
						else if ("status".equals(colId))
						{
							// "status" is stored under the "availability" id, so both ids map to
							// the same header and genColMap entry.
							colId = "availability";
							colInfo = new ColumnInfo ("GEN_" + colId, null,
									new AvailabilityComparator (), false) ;
						}
						else if ("substatus".equals(colId))
						{
							colInfo = new ColumnInfo ("GEN_" + colId, null,
									new AvailabilitySubStatusComparator (),
									false);
						}
						else if ("alerts".equals(colId))
						{
							colInfo = new ColumnInfo ("GEN_" + colId, null,
									new IncidentsComparator(), false);
							// Add the alerts column followed by three dummy columns
							colHeadersList.add (colInfo) ;
							// Add the first dummy
							colInfo = new ColumnInfo ("GEN_",
									(String)null, null, false);
							colHeadersList.add (colInfo) ;
							// Add the second dummy
							colInfo = new ColumnInfo ("GEN_",
									(String)null, null, false);
							colHeadersList.add (colInfo) ;
							// The third dummy is added below
							colInfo = new ColumnInfo ("GEN_",
									(String)null, null, false);
						}
						else if ("policyviolation".equals(colId))
						{
							colInfo = new ColumnInfo ("GEN_" + colId, null,
									new PolicyViolationComparator(),
									false);
						}
						else if ("policycompliance".equals(colId))
						{
							colInfo = new ColumnInfo ("GEN_" + colId, null,
									new NamedValueComparator (
											"policyComplianceScore"), false);
						}
						else if ("grpMemberTypes".equals(colId))
						{
							colInfo = new ColumnInfo ("GEN_" + colId, (String)null,
									null, false);
						}
						else if ("systemkeycompnts".equals(colId))
						{
							colInfo = new ColumnInfo ("GEN_systemNameKey", null,
									new NamedStringComparator ("systemNameKey"), false);
							colHeadersList.add (colInfo);
							colInfo = new ColumnInfo ("GEN_systemStatusNameKey", null,
									new AvailabilityGroupComparator("systemUpNameKey","systemDownNameKey",
											"systemBlackoutNameKey",null, "systemUnknownNameKey", "systemErrNameKey",
											"systemUnreachableNameKey","systemAgDownNameKey"), false);
							colHeadersList.add (colInfo);
							colInfo = new ColumnInfo ("GEN_systemAlertsNameKey", null,
									new AlertComparator("systemCriticalNameKey","systemWarningNameKey"), false);

						}
						else if ("systemkeytests".equals(colId))
						{
							colInfo = new ColumnInfo ("GEN_testStatusNameKey", null,
									new AvailabilityGroupComparator("testUpCountKey","testDownCountKey", null,
											"testUnknownCountKey"), false);
							colHeadersList.add (colInfo);
							colInfo = new ColumnInfo ("GEN_testAlertsNameKey", null,
									new AlertComparator("testCriticalNameKey", "testWarningNameKey"), false);
						}
						else if ("monitoringbcns".equals(colId))
						{
							colInfo = new ColumnInfo ("GEN_monitoringBcnsCol", null,
									new NamedValueComparator ("monitoringBcnsCountKey"), false);
						}
						// Perf and usage alert columns
						else if (!EMServletUtil.isEm2goApp (request))
						{
							if("perfAlertsColumn".equals(colId))
								colInfo = new ColumnInfo ("GEN_" + colId,
										null,
										new AlertComparator("perfCriticalCountNameKey","perfWarningCountNameKey"),
										false);
							else if("usageAlertsColumn".equals(colId))
								colInfo = new ColumnInfo ("GEN_" + colId,
										null,
										new AlertComparator("usageCriticalCountNameKey","usageWarningCountNameKey"),
										false);
						}
						else
						{
							// Only one alert column is added for the Em2go application
							if (alertColInserted)
							{
								genColMap.put (colId, colId);
								continue;
							}
							else if ("perfAlertsColumn".equals(colId) || "usageAlertsColumn".equals(colId))
							{
								alertColInserted = true;

								if("perfAlertsColumn".equals(colId))
									colInfo = new ColumnInfo ("GEN_" + colId,
											null,
											new AlertComparator("perfCriticalCountNameKey","perfWarningCountNameKey"),
											false);
								else if("usageAlertsColumn".equals(colId))
									colInfo = new ColumnInfo ("GEN_" + colId,
											null,
											new AlertComparator("usageCriticalCountNameKey","usageWarningCountNameKey"),
											false);
							}
						}

						colHeadersList.add (colInfo) ;
						genColMap.put (colId, colId);
					}
					else if (colType == 0)
					{
						metGUID = userPrefColCur.getString (colId1Idx);
						metName = userPrefColCur.getString (colId2Idx);
						metColumn = userPrefColCur.getString (colId3Idx);
						metShortName = userPrefColCur.getString (colId4Idx);
						metShortNameNLSId = userPrefColCur.getString (colId5Idx);
						newColNames.addElement (metShortName);
						colMapping.put (metGUID, metShortName);

						if (metShortNameNLSId !=null)
							colNamesMapping.put (metShortName, metShortNameNLSId);

						StringBuffer sbMetricmap = new StringBuffer();
						sbMetricmap.append(metName+"|"+metColumn);
						String strmap = sbMetricmap.toString();
						// Stored as "name|column", for example a metric name and column joined as
						// "metricName|metricColumn".
						metricMapping.put (metGUID, strmap);
						colInfo = new ColumnInfo ("MET_" + metShortName,
								metShortName,
								new NamedValueAndSevComparator (metShortName),
								false);
						colHeadersList.add (colInfo);
					}
					else // Property column type
					{
						colId = userPrefColCur.getString (colId1Idx);
						nlsId = userPrefColCur.getString (colId3Idx);
						displayName = userPrefColCur.getString (colId2Idx);

						/* Special comparator to support version property */
						if ("DBVersion".equals(colId))
						{
							colInfo = new ColumnInfo ("PROP_" + colId,
									displayName, new VersionComparator (
											"PROP_DBVersion"), false);
						}
						else
						{
							colInfo = new ColumnInfo ("PROP_" + colId,
									displayName, new NamedStringComparator (
											"PROP_" + colId), false);
						}

						colHeadersList.add (colInfo) ;
						String propDisp[] = new String[2];
						propDisp[0] = nlsId;
						propDisp[1] = displayName;
						propMap.put (colId, propDisp);
					}
				}
			}
			catch (Exception e)
			{
				// Handles the case where the cursor
				// userPrefColCur is null.
				if (m_log.isDebugEnabled())
				{
					m_log.debug(
							"TargetData.getActualData:: " +
							"userPrefColCur cursor is null");
				}
			}

			// Third, get prop vals
			String str;
			String strpropVal;
			String strVal;
			String strMet;
			StringBuffer sbVal;
			StringBuffer sbMet;
			StringBuffer sbpropVal;
			StringBuffer sbpropName;
			StringBuffer sbtargetKey;

			propValsColsCur = (ResultSet) stmt.getCursor (16);
			int targetGUIDIdx = propValsColsCur.findColumn (
					"target_guid");
			int propNameIdx =
				propValsColsCur.findColumn ("property_name");
			int propValIdx =
				propValsColsCur.findColumn ("property_value");
			propVals = new HashMap ();

			while (propValsColsCur.next ())
			{
				String tgtGuid = propValsColsCur.getString (targetGUIDIdx);
				String propName = propValsColsCur.getString (propNameIdx);
				String propValue = propValsColsCur.getString (propValIdx);
				StringBuffer sbpropValCol = new StringBuffer(tgtGuid);
				sbpropValCol.append(propName);
				String strpropValCol = sbpropValCol.toString();
				// Keyed by GUID and property name joined with no separator; row filling rebuilds
				// the same key.
				propVals.put (strpropValCol, propValue);
			}

			HashMap memberMap = new HashMap();

			// Retrieve member details here
			if (caseNumber == 5 || caseNumber == 7)
			{
				try
				{
					memberTypeCur = (ResultSet) stmt.getCursor (17);
					int mTargetNameIdx = memberTypeCur.findColumn("target_name");
					int mTargetTypeIdx = memberTypeCur.findColumn("target_type");
					int memberTypeIdx = memberTypeCur.findColumn("member_type");
					int memberTypeDispIdx = memberTypeCur.findColumn("member_type_display");
					int memberTypeCountIdx = memberTypeCur.findColumn("member_type_count");
					String tName = null;

					String  tType = null;
					String mType = null;
					String mTypeDisplay = null;
					int mTypeCount = 0;
					ArrayList memberList = null;

					while (memberTypeCur != null && memberTypeCur.next())
					{
						tName = memberTypeCur.getString(mTargetNameIdx);
						tType = memberTypeCur.getString(mTargetTypeIdx);

						// Ignore unsupported database member target types
						if (Arrays.asList(dbTgtTypesUnsupported).contains(tType))
						{
							continue;
						}

						mType = memberTypeCur.getString(memberTypeIdx);
						mTypeDisplay = memberTypeCur.getString(memberTypeDispIdx);
	
						if (mTypeDisplay == null || "".equals(mTypeDisplay))
						{
							mTypeDisplay = mType;
						}
	
						mTypeCount = memberTypeCur.getInt(memberTypeCountIdx);
						// Members are grouped per "name|type" key and keep the cursor's order
						// until sorted per row.
						memberList = (ArrayList) memberMap.get(tName + "|" + tType);
	
						if (memberList == null)
						{
							memberList = new ArrayList ();
							TargetType memberType = new TargetType();
							memberType.setType(mType);
							memberType.setTypeDisplayName(mTypeDisplay);
							memberType.setTargetCount(mTypeCount);
							memberList.add(memberType);
							memberMap.put(tName+"|"+tType, memberList);
						}
						else
						{
							TargetType memberType = new TargetType();
							memberType.setType(mType);
							memberType.setTypeDisplayName(mTypeDisplay);
							memberType.setTargetCount(mTypeCount);
							memberList.add(memberType);
						}
					}
				}
				catch( SQLException e)
				{
				}
			}

			// Metric severities, values and per-row metric data are read only for case 2; cases 3
			// and 6 use the branch below, and 1, 4, 5 and 7 the last one.
			if (caseNumber != 1 && caseNumber != 4 && caseNumber != 5 && caseNumber != 7 && caseNumber != 6 && caseNumber != 3)
			{
				// Fourth, get metric severities
				metricSevsCur = (ResultSet) stmt.getCursor (13);

				while (metricSevsCur != null && metricSevsCur.next ())
				{
					String tgtGUID = metricSevsCur.getString ("target_guid");
					String metGUID = metricSevsCur.getString ("metric_guid");
					int curSev = metricSevsCur.getInt ("severity_code");
					StringBuffer sbmetSev = new StringBuffer(tgtGUID);
					sbmetSev.append(metGUID);
					String strMetSev = sbmetSev.toString();
					// Keyed by target GUID followed by metric GUID, which matches the lookup key
					// built for each row.
					metricSevs.put (strMetSev, new Integer(curSev));
				}

				// Fifth, get metric values
				metricValsCur = (ResultSet) stmt.getCursor (14) ;
				StringBuffer sbMetVal =new StringBuffer();
				String strMetval = null;

				while (metricValsCur != null && metricValsCur.next ())
				{
					String tgtGUID = metricValsCur.getString ("target_guid");
					String metGUID = metricValsCur.getString ("metric_guid");
					String curValue = metricValsCur.getString ("value");

					// Null values are left out of the map, so the row shows "-" with no link.
					if (curValue != null)
					{
						sbMetVal = new StringBuffer(tgtGUID);
						sbMetVal.append(metGUID);
						strMetval = sbMetVal.toString();
						Locale locale =
							NLSUtil.getClientLocale (request);
						metricValues.put (strMetval,
								NLSUtil.formatNumber (
										locale, curValue));
					}
				}

				// Collect RAC availability info
				if (caseNumber == 2 &&
						ctxType.equals("Databases"))
				{
					// Get sum of availability of instances of rac database
					// via gc_assoc_instances view

					racStmt = conn.prepareStatement(
							"SELECT rac.target_guid composite_target_guid, " +
							"SUM(decode(current_status, 1, 1, 0)) upcount, " +
							"count(*) totalcount " +
							"FROM mgmt_current_availability a, mgmt_targets rac, " +
							"     gc_assoc_instances racinst, mgmt_targets inst " +
							"WHERE rac.target_guid = racinst.source_me_guid " +
							"AND racinst.assoc_type = 'cluster_contains' " +
							"AND racinst.dest_me_guid = inst.target_guid " +
							"AND inst.target_guid = a.target_guid " +
							"AND rac.target_type = 'rac_database' " +
							"AND inst.target_type = 'oracle_database' " +
							"GROUP BY rac.target_guid");
					racStmt.setFetchSize(100);

					if (m_log.isDebugEnabled())
					{
						m_log.debug (
								"Rac instances availability: " +
								"SELECT rac.target_guid composite_target_guid, " +
								"SUM(decode(current_status, 1, 1, 0)) upcount, " +
								"count(*) totalcount " +
								"FROM mgmt_current_availability a, mgmt_targets rac, " +
								"     gc_assoc_instances racinst, mgmt_targets inst " +
								"WHERE rac.target_guid = racinst.source_me_guid " +
								"AND racinst.assoc_type = 'cluster_contains' " +
								"AND racinst.dest_me_guid = inst.target_guid " +
								"AND inst.target_guid = a.target_guid " +
								"AND rac.target_type = 'rac_database' " +
								"AND inst.target_type = 'oracle_database' " +
								"GROUP BY rac.target_guid");
					}

					racDBAvailSumCur = racStmt.executeQuery();

					if (racDBAvailSumCur != null)
					{
						int racDbGuidIdx = racDBAvailSumCur.findColumn("composite_target_guid");
						int upInstCountIdx = racDBAvailSumCur.findColumn("upcount");
						int totalInstCountIdx = racDBAvailSumCur.findColumn("totalcount");

						while (racDBAvailSumCur.next())
						{
							String racDbGuid = racDBAvailSumCur.getString(racDbGuidIdx);
							int upInstCount = racDBAvailSumCur.getInt(upInstCountIdx);
							int totalInstCount = racDBAvailSumCur.getInt(totalInstCountIdx);
							// Each RAC GUID gives two entries with ".totalcount" and ".upcount"
							// suffixes.
							racDBAvailSum.put(racDbGuid + ".totalcount", new Integer(totalInstCount));
							racDBAvailSum.put(racDbGuid + ".upcount", new Integer(upInstCount));
						}
					}
				}

				DictionaryData oneRow = null;

				// Sixth, get target basic information
				targetsCur = (ResultSet) stmt.getCursor (15);
				targetGUIDIdx = targetsCur.findColumn ("target_guid");
				// Index of the data guard status column, if present
				int dataGuardStatusIdx = -1;
				// Index of the member status column
				int hasMemberStatusIdx = -1;

				if (caseNumber == 3)
				{
					hasMemberStatusIdx = targetsCur.findColumn("has_member_status");
				}

				// The row counter is bumped before the row is read, so numRecords reaches maxRows
				// + 1 when more rows exist; that extra count is what sets the exceeded flag later.
				// Rows skipped as unsupported database types still count toward the limit.
				while (targetsCur.next () && ++numRecords <= maxRows)
				{
					// returns DictionaryData for one row.
					oneRow = new DictionaryData();
					String targetName = targetsCur.getString ("target_name");
					String targetType = targetsCur.getString ("target_type");

					if (Arrays.asList(dbTgtTypesUnsupported).contains(targetType))
					{
						continue;
					}

					String displayName = targetsCur.getString ("display_name");
					String typeDisplayName = targetsCur.getString ("type_display_name");

					if (displayName == null) displayName = targetName;

					if (typeDisplayName == null) typeDisplayName = targetType;

					String targetGUID = targetsCur.getString ("target_guid");
					oneRow.put ("targetNameData", targetName);
					oneRow.put ("targetTypeData", targetType);
					oneRow.put ("displayNameData", displayName);
					oneRow.put ("typeDisplayNameData", typeDisplayName);
					oneRow.put ("targetGUIDData", targetGUID);
					oneRow.put ("targetName", displayName);
					oneRow.put ("typeName", typeDisplayName);

					int currentStatus = targetsCur.getInt ("cur_status");
					int warning, critical;
					int currentSubStatus = 0;

					// Host and database lists read incident counts
					if (caseNumber == 2 &&
							(ctxType.equals("Hosts") || ctxType.equals("Databases")))
					{
						warning =
							targetsCur.getInt ("inc_warning_count");
						critical =
							targetsCur.getInt ("inc_critical_count");
						int fatal =
							targetsCur.getInt ("fatal_count");
						int escalated =
							targetsCur.getInt ("esc_count");

						if (ctxType.equals ("Hosts"))
						{
							currentSubStatus = targetsCur.getInt ("cur_sub_status");
							oneRow.put ("currentSubStatusCode", String.valueOf(currentSubStatus));
						}

						oneRow.put ("fatalCountName", String.valueOf(fatal));
						oneRow.put ("escalatedCountName", String.valueOf(escalated));
					}
					else
					{
						warning = targetsCur.getInt ("warning_count");
						critical = targetsCur.getInt ("critical_count");
					}

					oneRow.put ("currentStatusCode", String.valueOf (currentStatus));
					oneRow.put ("warningCountName", String.valueOf (warning));
					oneRow.put ("criticalCountName", String.valueOf(critical));

					// Show the type column for these database types
					if (caseNumber == 2)
					{
						if (!showTypeColumn && (targetType.equals ("rac_database") ||
								"microsoft_sqlserver_database".equals(targetType) ||
								"sybase_ase".equals(targetType) ||
								"timesten_imdb".equals(targetType) || "ibm_db2_database".equals(targetType)))
						{
							showTypeColumn = true;
						}

						if (!showPolicyViolationsColumn && 
							/* not shown for oracle_ias */
								!targetType.equals("oracle_ias"))
						{
							showPolicyViolationsColumn = true;
						}
					}

					// Display Policy Information/Warning/Critical icons and numbers
					int policyInformation = 0;
					int policyWarning = 0;
					int policyCritical = 0;
					int complianceScore = 0;

					// These columns may be absent; a failed read stops at that column and leaves
					// the later values at 0 or dataGuardStatusIdx unchanged.
					if (caseNumber == 2)
					{
						try
						{
							policyInformation =
								targetsCur.getInt ("policy_information_count");
							policyWarning =
								targetsCur.getInt ("policy_warning_count");
							policyCritical =
								targetsCur.getInt ("policy_critical_count");
							complianceScore =
								targetsCur.getInt ("target_compliance_score");
							// The index is found again on each row; once found it stays set for
							// later rows.
							dataGuardStatusIdx = targetsCur.findColumn("data_guard_status");
						}
						catch (Exception  e )
						{
						}
					}

					oneRow.put ("policyInformationCountName", String.valueOf (policyInformation));
					oneRow.put ("policyWarningCountName", String.valueOf (policyWarning));
					oneRow.put ("policyCriticalCountName", String.valueOf (policyCritical));
					oneRow.put ("policyComplianceScore", String.valueOf(complianceScore));
					String dataGuardStatus = null;

					if (caseNumber == 2 && dataGuardStatusIdx >= 0)
					{
						dataGuardStatus = targetsCur.getString(dataGuardStatusIdx);

						// Any status other than blank or "None" also turns on the type column.
						if (dataGuardStatus != null && !dataGuardStatus.trim().equals("") && !dataGuardStatus.equals("None"))
						{
							showTypeColumn = true;
							Locale locale = NLSUtil.getClientLocale (request);
							oneRow.put ("dataGuardStatusData",
									getLocalizedDataGuardStatus(dataGuardStatus, locale));
						}
						else
						{
							dataGuardStatus = null;
						}
					}

					int hasMemberStatus = 0;

					if (caseNumber == 3)
					{
						hasMemberStatus = targetsCur.getInt(hasMemberStatusIdx);
					}

					oneRow.put ("hasMemberStatusData",
							String.valueOf(hasMemberStatus));

					// Metric values and severities are filled only when cur_status is 1; other
					// rows have no metric keys.
					if (currentStatus == 1)
					{
						// collect all the metrics and put into the dictionary
						// as appropriate.
						Iterator metricKeys = colMapping.keySet().iterator();

						while (metricKeys.hasNext())
						{
							String metricKey = (String) metricKeys.next();
							sbtargetKey = new StringBuffer(targetGUID);
							sbtargetKey.append(metricKey);
							String targetKey = sbtargetKey.toString();
							String metShortName = (String) colMapping.get (metricKey);
							String value = (String) metricValues.get (targetKey);
							sbVal = new StringBuffer (metShortName);
							sbVal.append("currentValue");
							strVal = sbVal.toString();

							if (value != null)
							{
								oneRow.put (strVal, value);
								oneRow.put (strVal + "showlink",
										"true");
							}
							else
							{
								oneRow.put (strVal, "-");
								oneRow.put (strVal + "showlink",
										"false");
							}

							// put severity
							Integer severity = (Integer) metricSevs.get (targetKey);
							sbMet = new StringBuffer (metShortName);
							sbMet.append("severity");
							strMet = sbMet.toString();

							// A zero severity is shown as "-", like a missing one.
							if (severity != null && severity.intValue()!=0)
							{
								oneRow.put (strMet,
										String.valueOf (severity));
							}
							else
							{
								oneRow.put (strMet, "-") ;
							}
						}
					}

					// put the property values
					Iterator propKeys = propMap.keySet().iterator();

					while (propKeys.hasNext())
					{
						String propName = (String) propKeys.next();
						sbpropName = new StringBuffer(targetGUID);
						sbpropName.append(propName);
						str = sbpropName.toString();
						String propVal = (String) propVals.get (str);
						sbpropVal = new StringBuffer("PROP_");
						sbpropVal.append(propName);
						strpropVal = sbpropVal.toString();

						if (propVal != null)
						{
							oneRow.put (strpropVal, propVal);
						}
						else
						{
							oneRow.put (strpropVal, "-");
						}
					}

					actualDataList.addItem (oneRow);
				}
			}
			else if (caseNumber == 6 || caseNumber == 3)
			{
				// Both columns are forced on for cases 6 and 3; case 3 turns the type column back
				// off after the rows are read.
				showTypeColumn = true;
				showPolicyViolationsColumn = true;
				targetsCur = (ResultSet) stmt.getCursor (15);
				targetGUIDIdx = targetsCur.findColumn ("target_guid");
				int targetNameIdx = targetsCur.findColumn ("target_name");
				int targetTypeIdx = targetsCur.findColumn ("target_type");
				int displayNameIdx = targetsCur.findColumn ("display_name");
				int typeDisplayNameIdx = targetsCur.findColumn ("type_display_name");
				int currentStatusIdx = targetsCur.findColumn ("cur_status");
				int perf_warningIdx = -1;
				int perf_criticalIdx = -1;
				int usage_warningIdx = -1;
				int usage_criticalIdx = -1;
				int policyInformationIdx = -1;
				int policyWarningIdx = -1;
				int policyCriticalIdx = -1;
				int systemTargetNameIdx = -1;
				int systemTargetTypeIdx = -1;
				int systemKeyWarningIdx = -1;
				int systemKeyCriticalIdx = -1;
				int systemKeyUpIdx = -1;
				int systemKeyDownIdx = -1;
				perf_warningIdx =
					targetsCur.findColumn ("perf_warning_count");
				perf_criticalIdx =
					targetsCur.findColumn ("perf_critical_count");
				usage_warningIdx =
					targetsCur.findColumn ("usage_warning_count");
				usage_criticalIdx =
					targetsCur.findColumn ("usage_critical_count");
				policyInformationIdx =
					targetsCur.findColumn ("policy_information_count");
				policyWarningIdx =
							targetsCur.findColumn ("policy_warning_count");
				policyCriticalIdx =
					targetsCur.findColumn ("policy_critical_count");
				// Key system columns
				systemTargetNameIdx  = targetsCur.findColumn("system_target_name");
				systemTargetTypeIdx  = targetsCur.findColumn("system_target_type");
				systemKeyWarningIdx  = targetsCur.findColumn("sys_warning_count");
				systemKeyCriticalIdx  = targetsCur.findColumn("sys_critical_count");
				systemKeyUpIdx = targetsCur.findColumn("sys_up_count");
				systemKeyDownIdx = targetsCur.findColumn("sys_down_count");

				int hasMemberStatusIdx = -1;

				int perfWarning = 0;
				int perfCritical = 0;
				int usageWarning = 0;
				int usageCritical = 0;
				int policyInformation = 0;
				int policyWarning = 0;
				int policyCritical = 0;
				int currentStatus = 0;
				int hasMemberStatus = 0;
				int systemWarning = 0;
				int systemCritical = 0;
				int systemUp = -1;
				int systemDown = 0;
				int systemBlackout = -1;
				int systemUnreachable = -1;
				int systemAgDown = -1;
				int systemErr = -1;
				int systemUnknown = -1;
				DictionaryData oneRow = null;
				HashMap temp = new HashMap();

				while (targetsCur.next () && ++numRecords <= maxRows)
				{
					String targetGUID = targetsCur.getString (targetGUIDIdx);
					String targetName = targetsCur.getString (targetNameIdx);
					String targetType = targetsCur.getString (targetTypeIdx);

					if (Arrays.asList(dbTgtTypesUnsupported).contains(targetType))
					{
						continue;
					}

					String displayName = targetsCur.getString (displayNameIdx);
					String typeDisplayName = targetsCur.getString (typeDisplayNameIdx);

					if (typeDisplayName == null) typeDisplayName = targetType;

					perfWarning =
						targetsCur.getInt (perf_warningIdx);
					perfCritical =
						targetsCur.getInt (perf_criticalIdx);
					usageWarning =
						targetsCur.getInt (usage_warningIdx);
					usageCritical =
						targetsCur.getInt (usage_criticalIdx);
					policyInformation =
						targetsCur.getInt (policyInformationIdx);
					policyWarning =
						targetsCur.getInt (policyWarningIdx);
					policyCritical =
						targetsCur.getInt (policyCriticalIdx);
					String systemTargetName = targetsCur.getString(systemTargetNameIdx);
					String systemTargetType = targetsCur.getString(systemTargetTypeIdx);

					if (systemTargetName == null)
					{
						systemTargetName="";
					}

					if (systemTargetType == null)
					{
						systemTargetType="";
					}
					
					// These counts are looked up by name on each row instead of through cached
					// indexes.
					systemUp  = targetsCur.getInt(targetsCur.findColumn("sys_up_count"));
					systemDown = targetsCur.getInt(systemKeyDownIdx );
					systemErr = targetsCur.getInt(targetsCur.findColumn("sys_error_count"));
					systemAgDown = targetsCur.getInt(targetsCur.findColumn("sys_agent_down_count"));
					systemUnreachable = targetsCur.getInt(targetsCur.findColumn("sys_unreachable_count"));
					systemBlackout = targetsCur.getInt(targetsCur.findColumn("sys_blackout_count"));
					systemUnknown = targetsCur.getInt(targetsCur.findColumn("sys_unknown_count"));
					systemWarning =  targetsCur.getInt(systemKeyWarningIdx);
					systemCritical =  targetsCur.getInt(systemKeyCriticalIdx);

					hasMemberStatus = 0;

					oneRow = new DictionaryData();
					oneRow.put("targetNameData", targetName);
					oneRow.put("targetTypeData", targetType);
					oneRow.put("displayNameData", displayName);
					oneRow.put("typeDisplayNameData", typeDisplayName);
					oneRow.put ("targetName", displayName);
					oneRow.put ("typeName", typeDisplayName);
					currentStatus = targetsCur.getInt (currentStatusIdx);
					oneRow.put ("currentStatusCode", currentStatus + "");
					oneRow.put ("hasMemberStatusData",   hasMemberStatus + "");

					oneRow.put ("perfWarningCountNameKey", perfWarning + "");
					oneRow.put ("perfCriticalCountNameKey", perfCritical + "");
					oneRow.put ("usageWarningCountNameKey", usageWarning + "");
					oneRow.put ("usageCriticalCountNameKey", usageCritical + "");
					oneRow.put ("policyInformationCountName", String.valueOf (policyInformation));
					oneRow.put ("policyWarningCountName", String.valueOf (policyWarning));
					oneRow.put ("policyCriticalCountName", String.valueOf (policyCritical));
					oneRow.put ("systemNameKey", systemTargetName );
					oneRow.put ("systemTypeKey", systemTargetType );
					oneRow.put ("systemWarningNameKey", systemWarning+"");
					oneRow.put ("systemCriticalNameKey", systemCritical+"");
					oneRow.put ("systemUpNameKey", systemUp+"");
					oneRow.put ("systemDownNameKey", systemDown+"");
					oneRow.put ("systemErrNameKey", systemErr+"");
					oneRow.put ("systemAgDownNameKey", systemAgDown+"");
					oneRow.put ("systemUnreachableNameKey", systemUnreachable +"");
					oneRow.put ("systemBlackoutNameKey", systemBlackout+"");
					oneRow.put ("systemUnknownNameKey", systemUnknown+"");
					oneRow.put ("systemDownImageKey", EMServletUtil.getConsoleServletPath (servletContext) + "/" + MetricUtil.getAvailShortIconSource(0));
					oneRow.put ("systemUpImageKey", EMServletUtil.getConsoleServletPath (servletContext) + "/" + MetricUtil.getAvailShortIconSource(1));
					oneRow.put ("systemErrImageKey", EMServletUtil.getConsoleServletPath (servletContext) + "/" + MetricUtil.getAvailShortIconSource(2));
					oneRow.put ("systemAgDownImageKey", EMServletUtil.getConsoleServletPath (servletContext) + "/" + MetricUtil.getAvailShortIconSource(3));
					oneRow.put ("systemUnreachableImageKey", EMServletUtil.getConsoleServletPath (servletContext) + "/" + MetricUtil.getAvailShortIconSource(4));
					oneRow.put ("systemBlackoutImageKey", EMServletUtil.getConsoleServletPath (servletContext) + "/" + MetricUtil.getAvailShortIconSource(5));
					oneRow.put ("systemUnknownImageKey", EMServletUtil.getConsoleServletPath (servletContext) + "/" + MetricUtil.getAvailShortIconSource(6));
					oneRow.put ("noSystemData", "");
					oneRow.put ("noData", "");

					// put the property values
					Iterator propKeys = propMap.keySet().iterator();

					while (propKeys.hasNext())
					{
						String propName = (String) propKeys.next();
						String propVal = (String) propVals.get (targetGUID + propName);

						if (propVal != null)
						{
							propVal = MetricDetailUtil.getEncodedComment (propVal);
							oneRow.put ("PROP_" + propName, propVal);
						}
						else
						{
							oneRow.put ("PROP_" + propName, "-");
						}
					}

					// Rows are indexed by GUID so the test and beacon cursors can add to them
					// afterwards; GUIDs not listed are ignored.
					temp.put (targetGUID, oneRow);
					actualDataList.addItem (oneRow);
				}

				if (caseNumber == 3)
				{
					showTypeColumn = false;
				}

				String STATUS_SQL =
					"begin emd_mntr.get_bcn_test_cur_summary(?,?,?); end;";
				OracleCallableStatement tests = null;
				ResultSet testRes = null;
				ResultSet bcnRes = null;

				try
				{
					tests = (OracleCallableStatement) conn.prepareCall (
							STATUS_SQL);
					int idx = 1;

					// Case 3 restricts the test summary to "website"; other cases pass null.
					if (caseNumber == 3)
					{
						tests.setString (idx++, "website");
					}
					else
					{
						tests.setString (idx++, null);
					}

					tests.registerOutParameter (idx++, OracleTypes.CURSOR);
					tests.registerOutParameter (idx++,OracleTypes.CURSOR);
					tests.execute ();
					// After the two registrations idx is one past the last; stepping back reads
					// the beacon cursor at 3 and the test cursor at 2.
					idx--;
					bcnRes = (ResultSet) tests.getCursor (idx--);
					testRes = (ResultSet)tests.getCursor (idx);
					targetGUIDIdx = testRes.findColumn ("target_guid");
					int warningCountIdx = testRes.findColumn ("warning_count");
					int criticalCountIdx = testRes.findColumn ("critical_count");
					int upCountIdx = testRes.findColumn ("up_count");
					int downCountIdx = testRes.findColumn ("down_count");
					int unknownCountIdx = testRes.findColumn ("unknown_count");

					while (testRes != null && testRes.next ())
					{
						String tgtGuid = testRes.getString (targetGUIDIdx);
						int warningCount = testRes.getInt (warningCountIdx);
						int criticalCount = testRes.getInt (criticalCountIdx);
						int upCount = testRes.getInt (upCountIdx);
						int downCount = testRes.getInt (downCountIdx);
						int unknownCount = testRes.getInt (unknownCountIdx);
						oneRow = (DictionaryData) temp.get (tgtGuid);

						if (oneRow != null)
						{
							oneRow.put ("testWarningNameKey", warningCount + "");
							oneRow.put ("testCriticalNameKey",criticalCount + "");
							oneRow.put ("testUpCountKey", upCount + "");
							oneRow.put ("testDownCountKey", downCount + "");
							oneRow.put ("testUnknownCountKey",unknownCount + "");
						}
					}

					targetGUIDIdx = bcnRes.findColumn ("target_guid");
					int beaconCountIdx = bcnRes.findColumn ("beacon_count");

					while (bcnRes != null && bcnRes.next ())
					{
						String tgtGuid = bcnRes.getString (targetGUIDIdx) ;
						int bcnCount = bcnRes.getInt (beaconCountIdx);
						oneRow = (DictionaryData) temp.get (tgtGuid);

						if (oneRow != null)
						{
							oneRow.put ("monitoringBcnsCountKey",bcnCount + "");
						}
					}
				}
				finally
				{
					JDBCUtil.close (bcnRes);
					JDBCUtil.close (tests, testRes);
				}
			}
			else
			{
				// activate Type column
				showTypeColumn = true;
				// Case 1 leaves the policy violations column off.
				if (caseNumber != 1)
				{
					showPolicyViolationsColumn = true;
				}

				targetsCur = (ResultSet) stmt.getCursor (15);
				targetGUIDIdx = targetsCur.findColumn ("target_guid");
				int targetNameIdx = targetsCur.findColumn ("target_name");
				int targetTypeIdx = targetsCur.findColumn ("target_type");
				int displayNameIdx = targetsCur.findColumn ("display_name");
				int typeDisplayNameIdx = targetsCur.findColumn ("type_display_name");
				int currentStatusIdx = targetsCur.findColumn ("cur_status");
				// Propagating group flag column
				int propagatingGroupIdx = -1;

				// Only cases 5, 1 and 7 have the IS_PROPAGATING column.
				if (caseNumber == 5 || caseNumber == 1 || caseNumber == 7)
				{
					propagatingGroupIdx = targetsCur.findColumn("IS_PROPAGATING");
				}

				int warningIdx = -1;
				int criticalIdx = -1;
				int policyInformationIdx = -1;
				int policyWarningIdx = -1;
				int policyCriticalIdx = -1;

				if (caseNumber == 4 || caseNumber == 5 || caseNumber == 7)
				{
					warningIdx = targetsCur.findColumn ("warning_count");
					criticalIdx = targetsCur.findColumn ("critical_count");
					policyInformationIdx =
						targetsCur.findColumn ("policy_information_count");
					policyWarningIdx =
						targetsCur.findColumn ("policy_warning_count");
					policyCriticalIdx =
						targetsCur.findColumn ("policy_critical_count");
				}

				int hasMemberStatusIdx = -1;

				// Case 1 reads member status from member_based_avail, cases 5 and 7 from
				// has_member_status.
				if (caseNumber == 1)
				{
					hasMemberStatusIdx = targetsCur.findColumn("member_based_avail");
				}
				else if (caseNumber == 5 || caseNumber == 7)
				{
					hasMemberStatusIdx = targetsCur.findColumn("has_member_status");
				}

				int warning = 0;
				int critical = 0;
				int policyInformation = 0;
				int policyWarning = 0;
				int policyCritical = 0;
				int currentStatus = 0;
				int hasMemberStatus = 0;
				DictionaryData oneRow = null;

				while (targetsCur.next () && ++numRecords <= maxRows)
				{
					String targetName = targetsCur.getString (targetNameIdx);
					String targetType = targetsCur.getString (targetTypeIdx);

			
					if (Arrays.asList(dbTgtTypesUnsupported).contains(targetType))
					{
						continue;
					}

					String targetGUID =
						targetsCur.getString (targetGUIDIdx) ;
					String displayName =
						targetsCur.getString (displayNameIdx);
					String typeDisplayName =
						targetsCur.getString (typeDisplayNameIdx);
					//check for propagating group.
					boolean isPropagatingGroup=false;

					if(propagatingGroupIdx>-1)
					{
						isPropagatingGroup = targetsCur.getInt(propagatingGroupIdx) == 1;
					}

					if (typeDisplayName == null) typeDisplayName = targetType;

					if (caseNumber == 4 || caseNumber == 5 || caseNumber == 7)
					{
						warning = targetsCur.getInt (warningIdx);
						critical = targetsCur.getInt (criticalIdx);
						policyInformation = targetsCur.getInt (policyInformationIdx);
						policyWarning = targetsCur.getInt (policyWarningIdx);
						policyCritical = targetsCur.getInt (policyCriticalIdx);
					}
					else
					{
						warning = 0;
						critical = 0;
						policyInformation = 0;
						policyWarning = 0;
						policyCritical = 0;
					}

					if (caseNumber == 1)
					{
						hasMemberStatus = targetsCur.getInt(hasMemberStatusIdx);
					}
					else if (caseNumber == 5 || caseNumber == 7)
					{
						hasMemberStatus = targetsCur.getInt(hasMemberStatusIdx);

						// In case 5 the member status flag is set from the target type: 0 for
						// redundancy groups and 1 otherwise, whatever the cursor held.
						if (caseNumber == 5)
						{
							boolean isRedundancyGrp =
								oracle.sysman.emSDK.util.tgt.TargetUtil.
								isRedundancyGroup(request, targetType);

							if (isRedundancyGrp)
							{
								hasMemberStatus = 0;
							}
							else
							{
								hasMemberStatus = 1;
							}
						}
					}
					else
					{
						hasMemberStatus = 0;
					}

					oneRow = new DictionaryData();
					oneRow.put ("targetNameData" ,
							targetName);
					oneRow.put ("targetTypeData", targetType);
					oneRow.put ("displayNameData",
							displayName);
					oneRow.put ("typeDisplayNameData",
							typeDisplayName);
					oneRow.put ("targetName", displayName);
					oneRow.put ("typeName", typeDisplayName);
					oneRow.put ("IS_PROPAGATING_GROUP",isPropagatingGroup?Boolean.TRUE:Boolean.FALSE);
					currentStatus = targetsCur.getInt (currentStatusIdx);
					oneRow.put ("currentStatusCode", currentStatus + "");
					oneRow.put ("hasMemberStatusData",   hasMemberStatus + "");
					oneRow.put ("warningCountName", warning + "");
					oneRow.put ("criticalCountName", critical + "");
					oneRow.put ("policyInformationCountName",
							policyInformation + "");
					oneRow.put ("policyWarningCountName", policyWarning + "");
					oneRow.put ("policyCriticalCountName", policyCritical + "");

					ArrayList member = null;

					if (caseNumber == 5 || caseNumber == 7)
					{
						member = (ArrayList) memberMap.get(targetName
								+ "|" + targetType);

						if (member == null)
						{
							// Three member type slots are always filled so the row has a value for
							// every member column.
							for (int i = 0; i<3; i++)
							{
								oneRow.put("GROUP_MEMBER_TYPE"+i, "");
								oneRow.put("GROUP_MEMBER_TYPE_COUNT"+i, "");
							}
						}
						else
						{
							sortMemberTargetTypes(member, request);
							int i = 0;

							for (i = 0; i < member.size() && i < 3; i++)
							{
								TargetType memberTarget = (TargetType)
								member.get(i);
								oneRow.put("GROUP_MEMBER_TYPE"+i, memberTarget.getTypeDisplayName());
								oneRow.put("GROUP_MEMBER_TYPE_INT"+i,
										memberTarget.getType());
								oneRow.put("GROUP_MEMBER_TYPE_COUNT"+i,
										(memberTarget.getTargetCount()+""));
							}

							if (member.size() < 3)
							{
								// No need to show more types.  Then we need to
								// process the left columns
								for (i = member.size(); i < 3; i++)
								{
									oneRow.put("GROUP_MEMBER_TYPE"+i, "");
									oneRow.put("GROUP_MEMBER_TYPE_COUNT"+i, "");
								}
							}
							else
							{
								// Support more than 3 types using short desc
								ResourceBundle rb = (ResourceBundle)
								NLSUtil.getBundle(MntrResourceBundle.class.
										getName(), request);
								oneRow.put("GROUP_MEMBER_TYPE2", rb.getString("MORE"));
								oneRow.put("GROUP_MEMBER_TYPE_COUNT2", "");
								StringBuffer buffer = new StringBuffer();

								for (int i1 = 0;	i1 < member.size(); i1++)
								{
									TargetType memberTarget =
										(TargetType) member.get(i1);
									buffer.append(" ").
									append(memberTarget.getTypeDisplayName()).
									append(" ").append(memberTarget.getTargetCount()).append(",");
								}

								// Removes the trailing comma; the list has at least three entries
								// here, so the buffer is never empty.
								buffer = buffer.deleteCharAt(buffer.length()-1);
								// Add this buffer to the dictionary
								oneRow.put("TARGET_TYPE_SHORT_DESC", buffer.toString());
							}
						}
					}

					// put the property values
					Iterator propKeys = propMap.keySet().iterator();

					while (propKeys.hasNext())
					{
						String propName = (String) propKeys.next();
						String propVal = (String) propVals.get(targetGUID + propName);

						if (propVal == null)
						{
							oneRow.put ("PROP_" + propName, "-");
						}
						else
						{
							propVal = MetricDetailUtil.getEncodedComment (propVal);
							oneRow.put ("PROP_" + propName, propVal);
						}
					}

					actualDataList.addItem (oneRow);
				}
			}
		}
		finally
		{
			JDBCUtil.close (userPrefColCur);
			JDBCUtil.close (metricSevsCur);
			JDBCUtil.close (metricValsCur);
			JDBCUtil.close (racStmt, racDBAvailSumCur);
			JDBCUtil.close (targetsCur);
			JDBCUtil.close (propValsColsCur);
			JDBCUtil.close (memberTypeCur);
			JDBCUtil.close (conn, stmt);
		}

		// The type column goes last for case 1, otherwise right after the name column
		if (showTypeColumn)
		{
			colInfo = new ColumnInfo ("GEN_typeName", null,
					new TargetTypeComparator (), true);

			if (caseNumber == 1)
			{
				colHeadersList.add (colInfo);
			}
			else
			{
				// Case 1 appends the type column at the end; every other case inserts it at index
				// 1, right after the name column that was added first, so the name column must
				// stay at position 0.
				colHeadersList.add(1, colInfo);
			}
		}

		TargetListData ctr = new TargetListData();
		ctr.setType(caseNumber);
		ctr.setActualData(actualDataList);
		ctr.setActualColumnNames(newColNames);
		ctr.setActualColumnNames(newColNames);
		ctr.setShowTypeColumn(showTypeColumn);
		ctr.setShowPolicyViolationsColumn(showPolicyViolationsColumn);
		// True only when the loop read at least one row past maxRows, for example maxRows 500 and
		// 501 rows seen.
		ctr.setExceededMaxNumRows(numRecords > maxRows);

		// An empty property map is passed on as null.
		if (propMap.size() == 0)
		{
			ctr.setPropMap (null);
		}
		else
			ctr.setPropMap (propMap);

		ctr.setActualColumnNamesMapping(colNamesMapping);
		ctr.setActualMetricShortNameMapping(colMapping);
		ctr.setActualMetricMapping(metricMapping);
		ctr.setActualRacAvailSummary(racDBAvailSum);
		ctr.setGenColMap(genColMap);
		ctr.setColHeadersList(colHeadersList);
		return ctr;
	}
}
