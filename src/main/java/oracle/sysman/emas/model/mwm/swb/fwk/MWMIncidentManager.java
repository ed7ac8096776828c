/*
 * Handles incidents for the MWM diagnostic driver. Manual incidents requested through the
 * one-argument method get type Other and are routed through the two-argument method. That method
 * reads the host credentials from the driver context and then calls the base-class creation. The
 * user incident type list keeps only the ADR other type, shown as a user-generated type built on a
 * placeholder ADR result.
 */
package oracle.sysman.emas.model.mwm.swb.fwk;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.emas.rsc.swb.SwbMsg;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.swb.DiagException;
import oracle.sysman.emSDK.swb.drivers.core.ADRResult;
import oracle.sysman.emSDK.swb.drivers.core.CoreDriver;
import oracle.sysman.emSDK.swb.drivers.core.CoreIncident;
import oracle.sysman.emSDK.swb.drivers.core.CoreIncidentManager;
import oracle.sysman.emSDK.swb.drivers.core.CoreUserIncType;
import oracle.sysman.emSDK.swb.drivers.core.IADRResult;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class MWMIncidentManager extends CoreIncidentManager
{
	private static final Logger s_log = Logger.getLogger(MWMIncidentManager.class);

	public MWMIncidentManager(CoreDriver driver)
	{
		super(driver);
	}

	/*
	 * Creates the incident only when an empty incident is requested; otherwise returns null
	 */
	public CoreIncident createManualIncident(String incidentTypeId, boolean emptyIncident) throws DiagException {
		CoreIncident incident = null;
		MWMDriver driver = (MWMDriver)getDriver();
		try
		{
			// The credential is read before the emptyIncident check, so a credential that cannot
			// be read fails the call with DiagException even when no incident would be created.
			EMCredential creds = driver.getContext().getAdrCredRef().getCredential();
			String userName = new String(creds.getAttributeValue("HostUserName"));
			String password = new String(creds.getAttributeValue("HostPassword"));

			if(emptyIncident)
			{
				// Calls the base-class method, not the one-argument override below, so the type is
				// not forced again and there is no recursion.
				incident = (CoreIncident) super.createManualIncident(incidentTypeId);
			}
		}
		catch(Exception ex)
		{
			s_log.severe("Error: ", ex);
			// Wraps any failure, keeping its message and cause.
			DiagException dex = new DiagException(ex.getMessage(), (Throwable)ex);
			throw dex;
		}
		return incident;
	}

	/**
	 * Same as the three-argument form with a null ADR home.
	 */
	public boolean addFileToIncident(long incidentId, String fileToAdd) throws DiagException {
		return addFileToIncident(null, incidentId, fileToAdd);
	}

	/**
	 * result is never changed, so this returns true whenever the credential lookup does not throw.
	 */
	public boolean addFileToIncident(String adrHome, long incidentId, String fileToAdd) throws DiagException {
		MWMDriver driver = (MWMDriver)getDriver();
		boolean result = true;
		try
		{
			EMCredential creds = driver.getContext().getAdrCredRef().getCredential();
			String userName = new String(creds.getAttributeValue("HostUserName"));
			String password = new String(creds.getAttributeValue("HostPassword"));
			String emdUrl = driver.getEmdUrl();
		}
		catch(Exception ex)
		{
			s_log.severe("Error: ", ex);
			DiagException dex = new DiagException(ex.getMessage(), (Throwable)ex);
			throw dex;
		}
		return result;
	}

	/**
	 * Whatever type is asked for is replaced by Other, and passing true as emptyIncident makes the
	 * two-argument method create the incident.
	 */
	@Override
	public CoreIncident createManualIncident(String incidentTypeId) throws DiagException 
	{
		//Force the incident type to be the "Other" one
		incidentTypeId = "Other";
		return createManualIncident(incidentTypeId, true);
	}

	/**
	 * Walks every dde_user_incident_type row but adds an entry, a UserGeneratedUserIncType, only
	 * for rows whose type id is other in any case; other rows are dropped. Example: rows crash and
	 * Other give a one-element list, and no Other row gives an empty list.
	 */
	public List getUserIncidentTypes() throws DiagException
	{
		IADRResult adrResult = getDriver().getAdrViewer().query("dde_user_incident_type", "");
		List<CoreUserIncType> userIncTypes = new ArrayList<CoreUserIncType>();
		CoreUserIncType userIncType = null;
		while(adrResult.next())
		{
			userIncType = new CoreUserIncType(this.getDriver(), adrResult);
			if("other".equalsIgnoreCase(userIncType.getTypeId()))
			{
				//Custom type listed in place of the "other" type
				UserGeneratedUserIncType customUserIncType = new UserGeneratedUserIncType();
				userIncTypes.add(customUserIncType);
			}
		}
		return userIncTypes;
	}

	//Override the CoreUserIncType to provide Custom Incident type
	private class UserGeneratedUserIncType extends CoreUserIncType
	{
		/**
		 * Resolved in the client locale each time an instance is made; name and description both
		 * read SWB_URP_GENERATED.
		 */
		private ResourceBundle m_bundle = ResourceBundle.getBundle(SwbMsg.class.getName(), NLSUtil.getClientLocale());
		public static final String USER_GENERATED ="UserGenerated";
		public UserGeneratedUserIncType() throws DiagException {
			// No driver is passed and the placeholder result returns null for every column, so the
			// overridden getters supply the id, name and description.
			super(null, new DummyADRResult());
		}

		@Override
		public String getTypeId() {
			return USER_GENERATED;
		}

		public String getName() {
			return m_bundle.getString("SWB_URP_GENERATED");
		}

		public String getDescription() {
			return m_bundle.getString("SWB_URP_GENERATED");
		}
	}

	private class DummyADRResult extends ADRResult
	{
		public DummyADRResult()
		{
			// Built on the enclosing manager's driver context with an empty string, so it can only
			// be created from a manager instance.
			super(MWMIncidentManager.this.getDriver().getContext(), "");
		}

		public String getString(int column)
		{
			return null;
		}
	}
}
