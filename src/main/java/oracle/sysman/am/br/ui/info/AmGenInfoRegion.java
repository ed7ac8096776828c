/*
 * Builds the name/value rows for a target's general information region. It starts with the base
 * class rows, then appends an access-level row chosen by permission checks, then a version row and
 * a user row. getNVBeans drives the flow and calls getVersion and getRecoveryApplianceUser, each
 * of which returns a list of zero or one entries. A missing value therefore adds no row. Labels
 * and access texts come from a per-instance bundle in the client locale; pLocale is only handed to
 * the base class.
 */
package oracle.sysman.am.br.ui.info;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.am.br.pojo.dao.session.SessionConnectionInfoUtils;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.emSDK.core.generalRegion.GeneralRegionIntegratorBase;
import oracle.sysman.emSDK.core.generalRegion.NameValuePairBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class AmGenInfoRegion extends GeneralRegionIntegratorBase  
{
	private static Logger m_logger =  
		Logger.getLogger( "oracle.sysman.am.br.ui.intg.AmGenInfoRegion" );

	/**
	 * Loaded once per instance with NLSUtil's client locale, so every string this region adds uses
	 * that locale regardless of the caller's Locale argument.
	 */
	private ResourceBundle m_resourceBundle = 
		ResourceBundle.getBundle( "oracle.sysman.am.br.ui.rsc.AmBrUiMsg", NLSUtil.getClientLocale());

	public AmGenInfoRegion()
	{
		super();
		m_logger.info ("AmGenInfoRegion: constructor called" ); 
	}

	@Override
	public List<NameValuePairBean> getNVBeans( Connection sharedConn,
			String targetName, String targetType, Locale pLocale)
	{
		m_logger.info ("AmGenInfoRegion: getNVBeans called" ); 

		List<NameValuePairBean> genInfoFields = new ArrayList<NameValuePairBean>();

		// Base rows are copied in first, so the access, version and user rows always follow the
		// common general information.
		List<NameValuePairBean> commonGenInfo = super.getNVBeans(sharedConn, targetName, targetType, pLocale);

		genInfoFields.addAll(commonGenInfo);

		NameValuePairBean accessNvPair = new NameValuePairBean();
		String val = null;

		// Permissions are tested from strongest to weakest and the first match wins, so a user
		// holding both full and read-only access sees the full label. The final branch is taken
		// without any further check.
		if (AmBrUtil.hasTargetPermission("FULL_TARGET", targetName, targetType)) {
			// We have Full permission on target
			val = m_resourceBundle.getString("GENRGN_ACCESS_FULL");
		} else if (AmBrUtil.hasTargetPermission("CONNECT_READONLY_TARGET", 
				targetName, targetType)) {
			// We have ReadOnly permission on target
			val = m_resourceBundle.getString("GENRGN_ACCESS_RO");
		} else {
			//assume View-target privilege
			val = m_resourceBundle.getString("GENRGN_ACCESS_VT");
		}

		accessNvPair.setName( m_resourceBundle.getString("GENRGN_ACCESS") );
		accessNvPair.setValue( val );

		genInfoFields.add(accessNvPair);

		// Each helper contributes at most one row, so the list grows by zero to two entries here.
		genInfoFields.addAll(getVersion(targetName, targetType));
	    genInfoFields.addAll(getRecoveryApplianceUser());

	      return genInfoFields;
	}


	 public List<NameValuePairBean> getVersion(String targetName, String targetType) {
		 
		 // Stays empty when no version is found, so the caller's addAll adds nothing rather than a
		 // row with an empty value.
		 List<NameValuePairBean> raSpecificInfo = new ArrayList();

		 NameValuePairBean nvPair1 = new NameValuePairBean();
		 
		 String raVersion = AmBrUtil.getAmVersion(targetName, targetType);
		 if (raVersion != null) {
			 nvPair1.setName(m_resourceBundle.getString("AM_VERSION"));
			 nvPair1.setValue(raVersion);
		       
		      raSpecificInfo.add(nvPair1);
		 }
	      return raSpecificInfo;
	 }
	 
	 public List<NameValuePairBean> getRecoveryApplianceUser() {
		 
		 List<NameValuePairBean> raSpecificInfo = new ArrayList();

		 NameValuePairBean nvPair1 = new NameValuePairBean();
		 
		 // Read from the session's connection info rather than from the target arguments, so the
		 // same user is shown for any target in this session.
		 String raUser = SessionConnectionInfoUtils.getZDLRAUser();
		 if (raUser != null) {
			 nvPair1.setName(m_resourceBundle.getString("AVAILABILITY_MACHINE_USER"));
			 nvPair1.setValue(raUser);
			       
		      raSpecificInfo.add(nvPair1);
		 }
	      return raSpecificInfo;
	 }

}
