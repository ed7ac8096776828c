package oracle.sysman.emai.model.exalytics.patching.pcf.intg.bi;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.sysman.emInternalSDK.core.patch.common.CredentialInfo;
import oracle.sysman.emInternalSDK.core.patch.common.CredentialsOptionValue;
import oracle.sysman.emInternalSDK.core.patch.common.DeploymentOption;
import oracle.sysman.emInternalSDK.core.patch.common.FwkColumnData;
import oracle.sysman.emInternalSDK.core.patch.common.FwkCredentialTypes;
import oracle.sysman.emInternalSDK.core.patch.common.FwkCredentialUtil;
import oracle.sysman.emInternalSDK.core.patch.common.FwkTargetCredentialRegionInfo;
import oracle.sysman.emInternalSDK.core.patch.common.FwkTargetCredentialTableRow;
import oracle.sysman.emInternalSDK.core.patch.common.PCHelper;
import oracle.sysman.emInternalSDK.core.patch.common.Target;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.weblogic.patch.WLSCredentialUtil;
import oracle.sysman.weblogic.patch.WLSLoggingUtil;

public class BICredentialUtil
{
	private static final Logger LOGGER = Logger.getLogger(BICredentialUtil.class);

	private static ResourceBundle getRscBundle()
	{
		// The bundle follows the locale of the current execution context, so labels match the
		// caller's language.
		Locale l_locale = EMExecutionContext.getExecutionContext().getLocale();
		ResourceBundle l_resBundle = null;

		try
		{
			l_resBundle = ResourceBundle.getBundle(
					"oracle.sysman.emai.model.exalytics.patching.pcf.intg.bi.rscbundle.ELPCFIntgModelMsg",
					l_locale);
		}
		catch (Exception e)
		{//any exception, log and continue running
			// A missing bundle is logged rather than thrown, and null is returned to the caller.
			LOGGER.severe("Couldn't find/load ResourceBundle 'oracle.sysman.emai.model.exalytics.patching.pcf.intg.bi.rscbundle.ELPCFIntgModelMsg'.", e);
		}

		return l_resBundle;
	}

	/**
	 * This method will return the FwkTargetCredentialRegionInfo object for BIEE domains
	 * @return FwkTargetCredentialRegionInfo for the weblogic domains
	 */
	public static FwkTargetCredentialRegionInfo getTargetCredentialRegionDomains(List<Target> targetsForCredentialList, List<Target> targetPatchMapList, DeploymentOption options)
	{
		//Since targetsForCredentialList has targets other than bieee domains as well - creating this list which contain only bieee domain targets
		List<Target> customTargetsForCredentialList = BIPCFIntgUtil.getAssociatedTargetsOfType(targetsForCredentialList, "weblogic_domain");
		// Domain credentials use the WebLogic region as is; only the target list is narrowed to
		// weblogic_domain first.
		FwkTargetCredentialRegionInfo wlsDomainCredRegion = WLSCredentialUtil.getTargetCredentialRegionDomains(customTargetsForCredentialList, targetPatchMapList, options);
		return wlsDomainCredRegion;
	}

	/**
	 * This method will return the FwkTargetCredentialRegionInfo object for BI oracle homes
	 * @return FwkTargetCredentialRegionInfo for the oracle homes
	 */
	public static FwkTargetCredentialRegionInfo getTargetCredentialRegionHomes(List<Target> targetsForCredentialList,
			List<Target> targetPatchMapList, DeploymentOption options)
	{
		//Since targetsForCredentialList has targets other than oracle homes as well - creating this list which contain only oracle home targets
		List<Target> customTargetsForCredentialList = BIPCFIntgUtil.getAssociatedTargetsOfType(targetsForCredentialList, "oracle_home");
		FwkTargetCredentialRegionInfo targetCredRegInfo = new FwkTargetCredentialRegionInfo();
		List<FwkTargetCredentialTableRow> listHomeCreds = getHomeCredsTableRows(customTargetsForCredentialList, targetPatchMapList, options);

		// getRscBundle returns null when the bundle cannot be loaded, so the getString calls below
		// would then throw a NullPointerException.
		ResourceBundle l_resBundle = getRscBundle();

		targetCredRegInfo.setCredentialRegionHeader(l_resBundle.getString("OH_CREDREGION_HDR"));
		targetCredRegInfo.setPreferredLabel(l_resBundle.getString("OH_CREDREGION_PREF_CRED_LABEL"));
		targetCredRegInfo.setTgtCredentialListRows(listHomeCreds);
		// Matches the three columns built per row in getRowData: home path, host name and normal
		// credentials.
		targetCredRegInfo.setNoOfColumns(3);
		return targetCredRegInfo;
	}

	/**
	 * This method will return the list of FwkTargetCredentialTableRow in case of Oracle Homes credential table.
	 * Only the normal credential set is shown for each home.
	 * 
	 * @param targetsForCredentialList : oracle home targets
	 * @param targetPatchMapList : patched targets
	 * @param options : deployment options
	 * @return List<FwkTargetCredentialTableRow> Rows for the Credential Table
	 * 
	 */
	private static List<FwkTargetCredentialTableRow> getHomeCredsTableRows(List<Target> targetsForCredentialList,
			List<Target> targetPatchMapList, DeploymentOption options)
	{
		List<Target> addedInstances = new ArrayList<Target>();
		List<FwkTargetCredentialTableRow> rows = new ArrayList<FwkTargetCredentialTableRow>();

		// A null or empty target list yields an empty row list rather than an error.
		if (targetsForCredentialList != null && targetsForCredentialList.size() > 0)
		{
			for (Target oracleHome : targetsForCredentialList)
			{
				// A home whose path and host match an earlier home was already placed in that
				// home's row by getRowData, so the contains check makes each path/host pair
				// produce exactly one row.
				if (oracleHome.getType().equals("oracle_home") && !addedInstances.contains(oracleHome))
				{
					rows.add(getRowData(oracleHome, targetsForCredentialList, addedInstances, options));
				}
			}
		}

		return rows;
	}

	/**
	 * This method will populate the rowData in rows for Oracle Home Creds table
	 * @param oracleHome oracle home the row is built for
	 * @param allOracleHomes all oracle home targets
	 * @param addedInstances homes already placed in a row; updated by this method
	 * @param options deployment options
	 * @return the table row for the oracle home
	 *
	 */
	private static FwkTargetCredentialTableRow getRowData(Target oracleHome, List<Target> allOracleHomes,
			List<Target> addedInstances, DeploymentOption options)
	{
		FwkTargetCredentialTableRow row = null;
		List<Target> instances = new ArrayList<Target>();
		ResourceBundle l_resBundle = getRscBundle();
		Target target = null;
		boolean isHomeCreds = true;
		//Creation of instance list for a particular oracle home, based on the home path and host name
		for (Target orHome : allOracleHomes)
		{
			// Homes are grouped by Oracle home path plus host name, so the same path on two hosts
			// gives two rows, while two home targets sharing a path on one host share a single row
			// and its instance list.
			if (orHome.getType().equals("oracle_home")
					&& oracleHome.getOracleHome().getOracleHomePath()
							.equals(orHome.getOracleHome().getOracleHomePath()) && oracleHome.getHostName().equals(orHome.getHostName())
					&& !(addedInstances.contains(orHome)))
			{
				instances.add(orHome); //Create instances list for oracle home
				// Adding to the caller's addedInstances is what stops getHomeCredsTableRows from
				// emitting another row for the same path/host pair.
				addedInstances.add(orHome);
				target = orHome;
			}
		}

		//Oracle home path
		FwkColumnData col1 = new FwkColumnData();
		col1.setName(l_resBundle.getString("OH_CREDREGION_COLUMN1_HDR"));
		// target is the last matching home from the loop; getRowData is only reached for a home
		// not yet in addedInstances, so the loop matches at least that home and target is never
		// null here.
		String l_oracleHomePath = BIPCFIntgUtil.getOracleHomePath(target.getGUID());
		col1.setValue(l_oracleHomePath);
		col1.setIsRendered(true);
		col1.setType(FwkColumnData.CredentialColumnType.TEXT);
		col1.setColumnWidth(FwkColumnData.ColumnWidth.NORMAL);

		//Host Name
		FwkColumnData col2 = new FwkColumnData();
		col2.setName(l_resBundle.getString("OH_CREDREGION_COLUMN2_HDR"));
		col2.setValue(target.getHostName());
		col2.setIsRendered(true);
		col2.setType(FwkColumnData.CredentialColumnType.TEXT);
		col2.setColumnWidth(FwkColumnData.ColumnWidth.NORMAL);

		//Normal home creds
		CredentialsOptionValue.CredentialMode mode = FwkCredentialUtil.getCredentialMode(target.getType(),
				options.getCustomOptions());
		FwkColumnData col3 = new FwkColumnData();
		col3.setName(WLSLoggingUtil.getString("COL_HDR_NORMAL_CREDS"));
		col3.setIsRendered(true);
		col3.setType(FwkColumnData.CredentialColumnType.CREDENTIAL);
		col3.setColumnWidth(FwkColumnData.ColumnWidth.NORMAL);
		col3.setCredentialUsage(FwkCredentialTypes.CredentialUsage.HOME_CREDS_NORMAL);

		// In preferred mode the column shows only whether preferred normal host credentials are
		// set for the grouped instances; otherwise it shows the named credential already attached
		// to the target.
		if (mode.equals(CredentialsOptionValue.CredentialMode.PREFERRED))
		{
			Connection conn = null;
			try
			{
				// A failed connection is only printed, so conn can be null when passed to
				// isPreferredCredSet; any exception from that call is logged below and the column
				// keeps no preferred-set state.
				conn = PCHelper.getConnection();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			Set<Target> targetsToCheck = new HashSet<Target>();
			targetsToCheck.addAll(instances);

			try
			{
				String credSetName = FwkCredentialTypes.CredSetType.HOST_CREDS_NORMAL.getString();
				boolean isPreferredSet = FwkCredentialUtil.isPreferredCredSet(oracleHome.getName(),
						oracleHome.getType(), conn, instances, credSetName, isHomeCreds, targetsToCheck);
				if (isPreferredSet)
				{
					col3.setIsPreferredCredSet(true);
					col3.setPreferredCredSet(WLSLoggingUtil.getString("PREFERSD_CREDS_SET"));
				}
				else
				{
					col3.setIsPreferredCredSet(false);
					col3.setPreferredCredSet(WLSLoggingUtil.getString("PREFERSD_CREDS_NOT_SET"));
					col3.setUnAnsweredMessage(WLSLoggingUtil.getString("WEBLOGIC_HOME_UNANSWERED", new String[]
					{ l_oracleHomePath, null }));
				}
			}
			catch (Exception e)
			{
				WLSLoggingUtil.error(LOGGER, "Error in getting credentials", e);
			}
			finally
			{
				// Runs even when the lookup throws, so the connection taken above is released on
				// every path.
				JDBCUtil.close(conn);
			}

		}
		else
		{
			List<CredentialInfo> credentialList = target.getCreds();
			// Every normal home credential entry is applied in turn, so if several exist the last
			// one decides the column value and GUID.
			for (int i = 0; i < credentialList.size(); i++)
			{
				CredentialInfo credInfo = credentialList.get(i);
				if (FwkCredentialTypes.CredentialUsage.HOME_CREDS_NORMAL.getString().equals(credInfo.getUsage()))
				{
					String credGuid = credInfo.getCredentialGUID();
					String credentialName = FwkCredentialUtil.getCredNameFromReference(credGuid);
					col3.setValue(credentialName);
					col3.setCredentialGuid(credGuid);
					// A normal-credential entry without a GUID still sets the column but marks it
					// unanswered with the home path.
					if (credGuid == null)
					{
						col3.setUnAnsweredMessage(WLSLoggingUtil.getString("WEBLOGIC_HOME_UNANSWERED", new String[]
						{ l_oracleHomePath, null }));
					}
				}
			}
		}

		List<FwkColumnData> columnDataList = new ArrayList<FwkColumnData>();
		columnDataList.add(col1);
		columnDataList.add(col2);
		columnDataList.add(col3);
		// The row is keyed by the last grouped home's name and credentials, but carries every
		// instance sharing the path and host.
		row = new FwkTargetCredentialTableRow(target.getName(), "oracle_home", instances, target.getCreds(),
				false, columnDataList);
		return row;
	}
}
