/*
 * Builds the name/value rows of a general information region. It returns the rows the base class
 * produces, followed by at most one plugin row that holds a version read through AmBrUtil for the
 * given target name and type. No row is added when the version map or its RAVersion entry is null.
 */
package oracle.sysman.am.br.ui.info;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.emSDK.core.generalRegion.GeneralRegionIntegratorBase;
import oracle.sysman.emSDK.core.generalRegion.NameValuePairBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class VraGenInfoRegion 
	extends GeneralRegionIntegratorBase {

	private static Logger m_logger = Logger.getLogger("oracle.sysman.am.br.ui.intg.VraGenInfoRegion");

	private ResourceBundle m_resourceBundle = 
		ResourceBundle.getBundle("oracle.sysman.am.br.ui.rsc.AmBrUiMsg", NLSUtil.getClientLocale());


	 public VraGenInfoRegion() {

		m_logger.fine("VraGenInfoRegion: constructor called");

	}


	 public List<NameValuePairBean> getNVBeans(Connection conn, String targetName,
       String targetType, Locale locale) {
		 
		 // Logged at severe level on every call.
		 m_logger.severe("VraGenInfoRegion: getNVBeans called", new Object[0]);

		 List<NameValuePairBean> genInfoFields = new ArrayList<NameValuePairBean>();

		 // Base rows are added first, so the plugin row always follows them in the returned list.
		 List<NameValuePairBean> commonGenInfo = super.getNVBeans(conn, targetName, targetType, locale);

		 // Add Common Fields
		 genInfoFields.addAll(commonGenInfo);

		 // Add Plugin Specific Fields
		 genInfoFields.addAll(getVersion(targetName, targetType));

	return genInfoFields;
	 }


	public List<NameValuePairBean> getVersion(String targetName, String targetType) {

		List<NameValuePairBean> vraSpecificInfo = new ArrayList<NameValuePairBean>();
		NameValuePairBean nvPair1 = new NameValuePairBean();
		
		Map<String, String> vraVersionMap = AmBrUtil.getVraVersionMap(targetName, targetType);
		// Example: a map holding an RAVersion entry yields one row labeled with the AM_VERSION
		// text; an empty or null map yields an empty list.
		if (vraVersionMap != null && vraVersionMap.get("RAVersion") != null ) {
			nvPair1.setName(m_resourceBundle.getString("AM_VERSION"));
			nvPair1.setValue(vraVersionMap.get("RAVersion"));
			vraSpecificInfo.add(nvPair1);
		}
		
		return vraSpecificInfo;
	}


}
