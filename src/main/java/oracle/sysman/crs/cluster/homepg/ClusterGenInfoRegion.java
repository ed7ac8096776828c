package oracle.sysman.crs.cluster.homepg;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.emSDK.core.generalRegion.GeneralRegionIntegratorBase;
import oracle.sysman.emSDK.core.generalRegion.NameValuePairBean;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.rac.ScanInfoBean;
import oracle.sysman.has.util.HASUtil;

/**
 * General information region for a cluster target. Adds the SCAN name and
 * SCAN port to the common general information fields.
 */

public class ClusterGenInfoRegion extends GeneralRegionIntegratorBase
{
	private static final Logger logger = Logger.getLogger(ClusterGenInfoRegion.class);

	public ClusterGenInfoRegion()
	{
		super();
	}

	/**
	 * @param connection repository connection
	 * @param targetName target name
	 * @param targetType target type
	 * @param locale     locale
	 * @return A list of name-value pair beans with general information about the target.
	 */
	@Override
	public List<NameValuePairBean> getNVBeans(Connection connection, String targetName, String targetType, Locale locale) {
		// Common fields are added first, so the SCAN name and port always follow them in the
		// returned list.
		List<NameValuePairBean> genInfoFields = new ArrayList<NameValuePairBean>();

		List<NameValuePairBean> commonGenInfo = super.getNVBeans(connection, targetName, targetType, locale);
		genInfoFields.addAll(commonGenInfo);
		// The connection passed in is not used for the SCAN lookup; setupCRSSpecificFields opens
		// and closes its own.
		genInfoFields.addAll(setupCRSSpecificFields(targetName, targetType));
		return genInfoFields;

	}

	/**
	 * @param target    target name
	 * @param type      target type
	 * @return  A list of name-value pair beans
	 */
	public List<NameValuePairBean> setupCRSSpecificFields(String target, String type) {
		List<NameValuePairBean> racSpecificInfo = new ArrayList<NameValuePairBean>();
		NameValuePairBean scanNamePair = new NameValuePairBean();
		Connection repConn = null;
		ScanInfoBean scn = null;
		// Labels come from the client locale, not the locale passed to getNVBeans.
		ResourceBundle rscBundle = ResourceBundle.getBundle("oracle.sysman.crs.cluster.ui.CrsClusterUiMsg", NLSUtil.getClientLocale());

		// A SQLException is logged and swallowed, so scn stays null and the method returns an
		// empty list instead of failing the whole region.
		try {
			//Get the scan name and port info for the cluster
			repConn = EMSecurityContext.getConnection();
			scn = ClusterUtil.getScanInfo(repConn, target, type);
		}
		catch (SQLException e) {
			logger.severe(e.toString(), e);
		}
		finally {
			// Runs on success and failure alike, so the connection is released even when
			// getScanInfo throws.
			JDBCUtil.close(repConn);
		}

		// Name and port are checked on their own, so either pair can appear without the other; a
		// blank or missing value adds no row.
		if (scn != null && HASUtil.isProperString(scn.getScanName())) {
			// displays scan name
			scanNamePair.setName(rscBundle.getString("GENREG_SCANNAME_LABEL"));
			scanNamePair.setValue(scn.getScanName());
			racSpecificInfo.add(scanNamePair);
		}

		if (scn != null && HASUtil.isProperString(scn.getScanPort())) {
			// displays scan port
			NameValuePairBean scanPortPair = new NameValuePairBean();
			scanPortPair.setName(rscBundle.getString("GENREG_SCANPORT_LABEL"));
			scanPortPair.setValue(scn.getScanPort());
			racSpecificInfo.add(scanPortPair);
		}

		return racSpecificInfo;
	}
}
