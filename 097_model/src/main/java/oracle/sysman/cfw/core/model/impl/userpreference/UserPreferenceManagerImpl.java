package oracle.sysman.cfw.core.model.impl.userpreference;

import java.sql.Connection;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TimeZone;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.RAW;
import oracle.sql.STRUCT;
import oracle.sql.StructDescriptor;
import oracle.sysman.cfw.core.model.CfwCoreModelUtil;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.CfwValidationException;
import oracle.sysman.emInternalSDK.cfw.core.common.CfwLocalePossibleValues;
import oracle.sysman.emInternalSDK.cfw.core.common.CfwSdkCorePojoUtil;
import oracle.sysman.emInternalSDK.cfw.core.common.Credential;
import oracle.sysman.emInternalSDK.cfw.core.common.rsc.LocalizableString;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.handler.HandlerType;
import oracle.sysman.emInternalSDK.cfw.core.notification.CfwNotificationTypes;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestStatus;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestStatusCategory;
import oracle.sysman.emInternalSDK.cfw.core.security.PrivilegesUtil;
import oracle.sysman.emInternalSDK.cfw.core.userpreference.GeneralUserPreferences;
import oracle.sysman.emInternalSDK.cfw.core.userpreference.UserPreferenceManager;
import oracle.sysman.emInternalSDK.cfw.core.userpreference.handler.AbstractUserPreferenceHandler;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueDescriptor;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueDescriptor.SelectableValue;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueHolder;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueType;
import oracle.sysman.emInternalSDK.cfw.service.CfwConsoleConstants;
import oracle.sysman.emInternalSDK.cfw.service.util.CfwUserPreferenceUtil;
import oracle.sysman.emInternalSDK.core.notification.NotificationPreferenceService;
import oracle.sysman.emInternalSDK.core.notification.NotificationProfile;
import oracle.sysman.emInternalSDK.core.notification.NotificationProfileService;
import oracle.sysman.emInternalSDK.core.notification.TopicSubscriptions;
import oracle.sysman.emInternalSDK.core.notification.TopicSubscriptions.EmailPreference;
import oracle.sysman.emInternalSDK.core.notification.exceptions.NotificationSystemException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.cfw.core.handler.HandlerManager;
import oracle.sysman.sdkImpl.cfw.core.util.CfwCorePojoUtil;

/**
 * Implementation of User Preference Manager for fetching and saving user
 * preferences.
 * 
 * @see oracle.sysman.emInternalSDK.cfw.core.userpreference.UserPreferenceManager
 */
public class UserPreferenceManagerImpl extends UserPreferenceValidator implements UserPreferenceManager
{

	private static final Logger	LOGGER							= Logger.getLogger(UserPreferenceManagerImpl.class);
	private final String		CFW_USER_PREF_ARRAY				= "CFW_USER_PREF_ARRAY";
	private final String		CFW_USER_PREF					= "CFW_USER_PREF";
	private final int			CFW_USER_PREF_PARAM_SIZE		= 5;
	private final String		CFW_CREDENTIAL					= "CFW_CREDENTIAL";
	private final int			CFW_CREDENTIAL_PARAM_SIZE		= 2;
	private final String		CFW_CREDENTIAL_ARRAY			= "CFW_CREDENTIAL_ARRAY";

	public UserPreferenceManagerImpl()
	{

	}

	/**
	 * Fetches the general user preferences of the user whose user name is
	 * associated with the CfwContext.
	 * 
	 * @return general user preferences
	 * @throws CfwException
	 *             if some error occurs during fetching of preferences.
	 */

	@Override
	public GeneralUserPreferences getGeneralUserPreferences() throws CfwException
	{

		String getUserGnrlPrefsSQL = " SELECT defn.INTERNAL_NAME, defn.VALUE_TYPE,"
										+ " metadata.NAME_RSRC_ID, "
										+ " metadata.DEFAULT_NAME, metadata.DESC_RSRC_ID, metadata.DEFAULT_DESCRIPTION,"
										+ " metadata.ISDLF, metadata.SUBSYSTEM, metadata.RESOURCE_BUNDLE, "
										+ " CASE WHEN inst.USER_PREF_DEFN_ID IS NULL "
										+ "   THEN defn.DEFAULT_VALUE ELSE inst.VALUE END VALUE, "
										+ " defn.DEFAULT_VALUE "
										+ " FROM CFW_USER_PREF_DEFNS defn, CFW_USER_PREF_INSTS inst, CFW_ENTITY_METADATA metadata "
										+ " WHERE defn.SERVICE_TYPE_ID IS NULL AND defn.SERVICE_FAMILY_ID IS NULL "
										+ " AND defn.USER_PREF_DEFN_ID = inst.USER_PREF_DEFN_ID(+) AND "
										+ " inst.USER_NAME(+)=? AND "
										+ " defn.METADATA_ID = metadata.ENTITY_METADATA_ID ";

		return getGeneralPrefs(getUserGnrlPrefsSQL, false).get(CfwContext.getContext().getUserName());
	}

	/**
	 * Gets the user preferences of all service families and service types.
	 * The outer map is keyed by service family name, the middle map by service
	 * type name (null for family level preferences).
	 * 
	 * @return A Map of all the service user preferences
	 * @throws CfwException
	 */
	public Map<String, Map<String, Map<String, ValueHolder>>> getAllServicesUserPreferences() throws CfwException
	{
		// This query fetchca all the user specific preferences. For every
		// preference
		// it searches if there is an entry in the CFW_USER_PREF_INSTS usiig
		// outer join. If not present(values are null) then there is no user
		// defined value
		// so the default value for that preference is picked up.
		String getAllUserPreferencesSQL = " SELECT defn.SERVICE_TYPE_ID, defn.INTERNAL_NAME, defn.VALUE_TYPE,"
											+ " svcfamilies.NAME, servicetypes.NAME, metadata.NAME_RSRC_ID, "
											+ " metadata.DEFAULT_NAME, metadata.DESC_RSRC_ID, metadata.DEFAULT_DESCRIPTION,"
											+ " metadata.ISDLF, metadata.SUBSYSTEM, metadata.RESOURCE_BUNDLE, "
											+ " CASE WHEN inst.USER_PREF_DEFN_ID IS NULL"
											+ " THEN defn.DEFAULT_VALUE ELSE inst.VALUE END VALUE, "
											+ " defn.DEFAULT_VALUE "
											+ " FROM CFW_USER_PREF_DEFNS defn, CFW_USER_PREF_INSTS inst, CFW_SERVICE_TYPES servicetypes, "
											+ " CFW_ENTITY_METADATA metadata, CFW_SERVICE_FAMILIES svcfamilies "
											+ " WHERE defn.USER_PREF_DEFN_ID = inst.USER_PREF_DEFN_ID(+) AND inst.USER_NAME(+)=? AND "
											+ " defn.SERVICE_TYPE_ID = servicetypes.SERVICE_TYPE_ID(+) AND defn.METADATA_ID = metadata.ENTITY_METADATA_ID "
											+ " AND defn.SERVICE_FAMILY_ID = svcfamilies.FAMILY_ID ";

		return getServicePreferencesForQuery(getAllUserPreferencesSQL, null);
	}

	/**
	 * Fetches the user preferences of the specified service type using the
	 * given query.
	 * 
	 * @param query
	 *            query fetching the preferences
	 * @param serviceName
	 *            Name of the service type.
	 * @return Preferences of specified user
	 * @throws CfwException
	 *             if some error occurs while fetching or validating
	 */
	private Map<String, Map<String, Map<String, ValueHolder>>> getServiceTypePreferencesForQuery(String query, String serviceName) throws CfwException
	{

		validateFetch(serviceName, null);

		return getServicePreferencesForQuery(query, serviceName);
	}

	/**
	 * Fetches the user preferences of the specified service family using the
	 * given query.
	 * 
	 * @param query
	 *            query fetching the preferences
	 * @param serviceName
	 *            Name of the service family.
	 * @return Preferences of specified user
	 * @throws CfwException
	 *             if some error occurs while fetching or validating
	 */
	private Map<String, Map<String, Map<String, ValueHolder>>> getServiceFamilyPreferencesForQuery(String query, String serviceName) throws CfwException
	{

		validateFetch(null, serviceName);

		return getServicePreferencesForQuery(query, serviceName);
	}

	private Map<String, Map<String, Map<String, ValueHolder>>> getServicePreferencesForQuery(String query, String serviceName) throws CfwException
	{
		ResultSet rs = null;
		PreparedStatement ps = null;

		// outermost map is mapped from service family level
		// value of inner most map is the user preference attribute map e.g.
		// {title=title value}
		// middle map is mapped from the service type level
		Map<String, Map<String, Map<String, ValueHolder>>> userPreferencesMap = new HashMap<String, Map<String, Map<String, ValueHolder>>>();

		try
		{

			// query bind param ordinal
			int i = 0;

			// get the connection from the context
			if (null == CfwContext.getContext())
			{
				LOGGER.warning("Context is not set");

				throw new CfwException("Context is not set");

			}

			if (null == CfwContext.getContext().getConnection())
			{
				LOGGER.warning("Connection is null");

				throw new CfwException("Connection is null");

			}

			ps = CfwContext.getContext().getConnection().prepareStatement(query);

			// the service name, when given, is the first bind parameter
			if (serviceName != null)
			{
				// Service names are matched in upper case with the US locale, so that
				// locale-specific case rules cannot change the letters.
				serviceName = serviceName.toUpperCase(Locale.US);
				i++;
				ps.setString(i, serviceName);
			}

			i++;
			ps.setString(i, CfwContext.getContext().getUserName());

			// the service type query binds the service name a second time
			ParameterMetaData pmd = ps.getParameterMetaData();
			// The service type query has three placeholders. There the service name is bound
			// twice, in positions 1 and 3, and the user name in position 2. The other queries have
			// one or two placeholders and skip this.
			if (pmd.getParameterCount() > 2)
			{
				i++;
				ps.setString(i, serviceName);
			}

			rs = ps.executeQuery();

			String serviceTypeInternalName = null;
			Object value = null;
			Object defaultValue = null;
			ValueDescriptor userPrefValueDesc = null;
			ValueHolder userPrefValueHolder = null;

			// map preferences
			Map<String, Map<String, ValueHolder>> svcFamilyUserPreferences = new HashMap<String, Map<String, ValueHolder>>();

			if (null != rs)
			{
				while (rs.next())
				{
					// attributes of user preferences table
					i = 0;

					serviceTypeInternalName = null;
					LocalizableString displayName = null;
					LocalizableString desc = null;

					i++;
					int serviceTypeId = rs.getInt(i);

					i++;
					String preferenceName = rs.getString(i);

					i++;
					int valueType = rs.getInt(i);

					i++;
					String serviceFamilyInternalName = rs.getString(i);

					i++;
					serviceTypeInternalName = rs.getString(i);

					i++;
					String displayName_Rsc_Id = rs.getString(i);

					i++;
					String defaultDisplayName = rs.getString(i);

					i++;
					String description_Rsc_Id = rs.getString(i);

					i++;
					String defaultDesc = rs.getString(i);

					i++;
					boolean dlf = (rs.getInt(i) == 1) ? true : false;

					i++;
					String subSystem = rs.getString(i);

					i++;
					String resourceBundle = rs.getString(i);

					// value
					ValueType valueTypeEnum = ValueType.getValueType(valueType);

					// skip service type specific preferences whose service
					// type is not part of the result
					if (serviceTypeId > 0 && serviceTypeInternalName == null)
					{
						continue;
					}

					// Credential is a special type. value is List<Credential>
					switch (valueTypeEnum)
					{
						case INTEGER:
						{
							i++;
							value = rs.getInt(i);
							// default value
							i++;
							defaultValue = rs.getInt(i);
						}
							break;
						case FLOAT:
						{
							i++;
							value = rs.getFloat(i);

							// default value
							i++;
							defaultValue = rs.getFloat(i);
						}
							break;
						case BOOLEAN:
						{
							// value
							i++;
							// value is stored as 0(false) or 1 (true). Get the
							// boolean
							// value depending on this.
							value = (rs.getInt(i) == 0) ? false : true;

							// default value
							i++;
							defaultValue = (rs.getInt(i) == 0) ? false : true;
						}
							break;
						case STRING:
						{
							i++;
							value = rs.getString(i);

							// default value
							i++;
							defaultValue = rs.getString(i);
						}
							break;
						case DATE:
						{

							Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("UTC"), CfwContext.getContext().getLocale());

							// value
							i++;
							value = rs.getDate(i, cal);

							// default value
							i++;
							defaultValue = rs.getDate(i, cal);
						}
							break;
						case CREDENTIAL:
						{
							// The credential lookup is done twice, once for the value and once for
							// the default. The default therefore mirrors the stored credentials
							// and is not a separate definition default.
							if (null != serviceTypeInternalName)
							{
								value = getServiceCredentials(preferenceName, serviceTypeInternalName, false, null);

								defaultValue = getServiceCredentials(preferenceName, serviceTypeInternalName, false, null);
							}
							else if (null != serviceFamilyInternalName)
							{
								value = getServiceCredentials(preferenceName, serviceFamilyInternalName, true, null);

								defaultValue = getServiceCredentials(preferenceName, serviceFamilyInternalName, true, null);
							}
						}
							break;
						case VECTOR:
							i++;
							value = CfwSdkCorePojoUtil.tokenizeString(rs.getString(i));
							// default value
							i++;
							defaultValue = CfwSdkCorePojoUtil.tokenizeString(rs.getString(i));
							break;
					}

					// create display name and description
					if (dlf)
					{
						displayName = LocalizableString.getLocalizableStringForDLF(displayName_Rsc_Id, subSystem, defaultDisplayName);
						desc = LocalizableString.getLocalizableStringForDLF(description_Rsc_Id, subSystem, defaultDesc);
					}
					else
					{
						displayName = LocalizableString.getLocalizableString(displayName_Rsc_Id, resourceBundle, defaultDisplayName);
						desc = LocalizableString.getLocalizableString(description_Rsc_Id, resourceBundle, defaultDesc);
					}

					userPrefValueDesc = new ValueDescriptor(preferenceName, displayName, desc, false, false, defaultValue, valueTypeEnum);

					userPrefValueHolder = new ValueHolder(userPrefValueDesc, value);

					// Maps are nested as family, then type, with a null type key for family-level
					// rows. Missing levels are created on first use.
					svcFamilyUserPreferences = userPreferencesMap.get(serviceFamilyInternalName);

					Map<String, ValueHolder> serviceTypePreferences = null;

					// if map is null then set it
					if (null != svcFamilyUserPreferences)
					{
						if (null != serviceTypeInternalName)
						{
							serviceTypePreferences = svcFamilyUserPreferences.get(serviceTypeInternalName);

							if (null == serviceTypePreferences)
							{
								serviceTypePreferences = new HashMap<String, ValueHolder>();

								svcFamilyUserPreferences.put(serviceTypeInternalName, serviceTypePreferences);
							}

							serviceTypePreferences.put(preferenceName, userPrefValueHolder);

						}
						else
						{
							serviceTypePreferences = svcFamilyUserPreferences.get(null);

							if (null == serviceTypePreferences)
							{
								serviceTypePreferences = new HashMap<String, ValueHolder>();
								svcFamilyUserPreferences.put(null, serviceTypePreferences);
							}

							serviceTypePreferences.put(preferenceName, userPrefValueHolder);
						}
					}
					else
					{
						// This first-row branch puts the row under its type name, or under null
						// for a family-level row, the same keys that the branches above use.
						svcFamilyUserPreferences = new HashMap<String, Map<String, ValueHolder>>();

						serviceTypePreferences = new HashMap<String, ValueHolder>();

						serviceTypePreferences.put(preferenceName, userPrefValueHolder);
						svcFamilyUserPreferences.put(serviceTypeInternalName, serviceTypePreferences);

						userPreferencesMap.put(serviceFamilyInternalName, svcFamilyUserPreferences);
					}

				}// while end

			}// not null if end

		}// try end
		catch (SQLException sqe)
		{
			LOGGER.warning(sqe.getMessage(), sqe);
			throw new CfwException(sqe);
		}
		catch (Exception e)
		{
			LOGGER.warning(e.getMessage(), e);
			throw new CfwException(e);
		}
		finally
		{
			JDBCUtil.close(ps, rs);

		}

		// invoke service type specific Handler preFetch to modify the user
		// preferences
		interpretServicePrefValues(userPreferencesMap);

		return userPreferencesMap;
	}

	/**
	 * Saves all user preferences (general and service preferences)
	 * 
	 * @param userServicesPreferences
	 *            It is of the form <Service family Name,<Service Type Name,< Preference name, user preference value>>>.
	 *            i.e. outermost map is maps serviceFamily to
	 *            Service Type specific user preferences. It may be null if
	 *            service user preferences need not be set.
	 * 
	 * @param userGeneralPreferences
	 *            general preferences to be persisted. may be null if general
	 *            user preferences are not to be set.
	 * 
	 * @throws CfwException
	 *             if an exception occurs while saving the user preferences
	 */
	public void saveAllUserPreferences(Map<String, Map<String, Map<String, ValueHolder>>> userServicesPreferences, GeneralUserPreferences userGeneralPreferences)
			throws CfwException
	{

		// check that the preferences may be saved
		if (null != userServicesPreferences && null != userServicesPreferences.keySet())
		{

			for (String serviceFamily : userServicesPreferences.keySet())
			{
				if (null != userServicesPreferences.get(serviceFamily) && null != userServicesPreferences.get(serviceFamily).keySet())
				{
					for (String serviceType : userServicesPreferences.get(serviceFamily).keySet())
					{
						validateSave(serviceType, serviceFamily);
					}
				}
				else
				{
					// this situation arises when serviceFamily is given
					// and there is no
					// servicetype specific preferences
					validateSave(null, serviceFamily);
				}
			}
		}
		else
		{
			validateSave(null, null);
		}

		STRUCT[] userPrefsArray = null;

		OraclePreparedStatement ps = null;
		Connection con = CfwContext.getContext().getConnection();

		boolean autoCommit = true;

		try
		{
			// save old commit value
			autoCommit = con.getAutoCommit();

			if (null != userGeneralPreferences)
			{
				// General preferences are placed first, then service preferences are appended to
				// the same array. Both go to the database in one procedure call.
				userPrefsArray = setGeneralUserPreferences(userGeneralPreferences, userPrefsArray);
			}

			if (null != userServicesPreferences)
			{
				userPrefsArray = setServicesFamiliesUserPreferences(userServicesPreferences, userPrefsArray);
			}

			// disable auto Commit
			con.setAutoCommit(false);

			// create an ARRAY type using descriptor and userPrefsArray
			ArrayDescriptor descriptor = ArrayDescriptor.createDescriptor(CFW_USER_PREF_ARRAY, con);
			ARRAY array_to_pass = new ARRAY(descriptor, con, userPrefsArray);

			ps = (OraclePreparedStatement) con.prepareStatement("{call CFW_USER_PREFERENCES.save_user_preferences(?)}");
			ps.setARRAY(1, array_to_pass);
			ps.execute();

			// Notification profile and topic updates share the same connection and transaction, so
			// a failure there also rolls back the saved preferences.
			if (null != userGeneralPreferences)
			{
				updateNotifications(userGeneralPreferences);
			}

			// commit
			con.commit();

		}
		catch (CfwValidationException e)
		{
			LOGGER.warning(e.getMessage(), e);
			throw e;
		}
		catch (Exception e)
		{
			LOGGER.warning(e.getMessage(), e);

			try
			{
				con.rollback();
			}
			catch (SQLException ex)
			{
				LOGGER.warning("Unable to rollback user preferneces.");
			}

			throw new CfwException(e);
		}
		finally
		{
			JDBCUtil.close(ps);

			// reset old commit value, any exception is just logged
			try
			{
				con.setAutoCommit(autoCommit);
			}
			catch (SQLException sqe)
			{
				LOGGER.fine(sqe.getMessage(), sqe);
			}
		}

	}

	private STRUCT[] setServicesFamiliesUserPreferences(Map<String, Map<String, Map<String, ValueHolder>>> userServicesPreferences, STRUCT[] userPrefsArray)
			throws CfwException
	{

		boolean isFamily;
		String serviceName;

		// validate the user preferences of service family and type
		validateServicePrefs(userServicesPreferences);

		Set<Entry<String, Map<String, Map<String, ValueHolder>>>> userServicesPreferencesSet = userServicesPreferences.entrySet();

		for (Entry<String, Map<String, Map<String, ValueHolder>>> userServicesPreferencesEntry : userServicesPreferencesSet)
		{
			String serviceFamilyName = userServicesPreferencesEntry.getKey();

			Map<String, Map<String, ValueHolder>> familyPreferences = userServicesPreferencesEntry.getValue();

			Set<Entry<String, Map<String, ValueHolder>>> serviceTypesSet = familyPreferences.entrySet();

			for (Entry<String, Map<String, ValueHolder>> serviceTypesEntry : serviceTypesSet)
			{
				String serviceTypeName = serviceTypesEntry.getKey();

				Map<String, ValueHolder> typePreferences = serviceTypesEntry.getValue();

				isFamily = false;
				serviceName = null;

				if (null != serviceTypeName)
				{
					serviceName = serviceTypeName;
				}
				else
				{
					serviceName = serviceFamilyName;
					isFamily = true;
				}

				userPrefsArray = setUserPreferences(typePreferences, userPrefsArray, serviceName, isFamily);

			}
		}

		return userPrefsArray;
	}

	/**
	 * Converts the user preferences of a service into oracle sql objects and
	 * appends them to the array constructed so far. It also invokes the
	 * service specific handler's preSave method.
	 * 
	 * @param userPreferences
	 *            ValueHolder of user preferences
	 * @param userPrefsArray
	 *            array of user preferences constructed so far
	 * @param serviceName
	 *            Name of the service whose user preferences are set
	 * @param isFamily
	 *            true if the serviceName is of a family, false otherwise
	 * @return Arrays of oracle sql object
	 * @throws CfwException
	 *             if preferences are not valid or there are some internal
	 *             errors
	 */
	private STRUCT[] setUserPreferences(Map<String, ValueHolder> userPreferences, STRUCT[] userPrefsArray, String serviceName, boolean isFamily) throws CfwException
	{

		Map<String, Map<String, Integer>> prefDefns = null;

		// keyed by service name, then by preference name
		if (isFamily)
		{
			prefDefns = getServiceFamilyPreferencesDefns();
		}
		else
		{
			prefDefns = getPreferencesDefns(true);
		}

		try
		{

			int prefcount = 0;
			StructDescriptor prefDescriptor = StructDescriptor.createDescriptor(CFW_USER_PREF, CfwContext.getContext().getConnection());

			if (null == userPrefsArray)
			{
				// A null array starts with one slot per preference. Otherwise the array grows by
				// this map's size, and new entries start after the existing ones. For example, 3
				// existing plus 4 new gives 7 slots, with writes at 3 through 6.
				userPrefsArray = new STRUCT[userPreferences.size()];
			}
			else
			{
				prefcount = userPrefsArray.length;
				STRUCT[] tempUserPrefsArray = userPrefsArray.clone();
				userPrefsArray = new STRUCT[userPreferences.size() + userPrefsArray.length];

				System.arraycopy(tempUserPrefsArray, 0, userPrefsArray, 0, tempUserPrefsArray.length);
				tempUserPrefsArray = null;
			}

			// invoke service type specific Handler preSave
			AbstractUserPreferenceHandler handler = getHandler(serviceName);

			// preSave runs before conversion, so a handler may change the values that get written.
			handler.preSave(userPreferences);

			Set<Entry<String, ValueHolder>> userPreferenceSet = userPreferences.entrySet();

			Object[] prefAtributes;
			ValueHolder userPreference;
			ValueDescriptor userPrefDesc;
			ValueType valueType;

			for (Entry<String, ValueHolder> userPreferenceEntry : userPreferenceSet)
			{
				// A new attribute array is made for each STRUCT. Each STRUCT takes its own
				// attribute array, and a fresh one avoids any sharing between entries.
				prefAtributes = new Object[CFW_USER_PREF_PARAM_SIZE];

				userPreference = userPreferenceEntry.getValue();
				userPrefDesc = userPreference.getValueDescriptor();
				valueType = userPrefDesc.getValueType();

				// Attribute order must match CFW_USER_PREF: type code, user, definition id, scalar
				// value, and a credential array in slot 4. CREDENTIAL leaves slot 3 null, and
				// scalars leave slot 4 null.
				prefAtributes[0] = userPrefDesc.getValueType().getValue();

				// user name
				prefAtributes[1] = CfwContext.getContext().getUserName();

				// preference definition id
				prefAtributes[2] = prefDefns.get(serviceName).get(userPrefDesc.getName());

				switch (valueType)
				{
					case INTEGER:
					case FLOAT:
					case STRING:
					case DATE:
						prefAtributes[3] = userPreference.getValue();
						break;

					case BOOLEAN:
						prefAtributes[3] = ((Boolean) userPreference.getValue()) ? 1 : 0;
						break;

					case CREDENTIAL:
						prefAtributes[4] = setCredentialsArray((List<Credential>) userPreference.getValue());
						break;
					case VECTOR:
						prefAtributes[3] = CfwSdkCorePojoUtil.fetchCommaSepString((List<String>) userPreference.getValue());
						break;
				}

				STRUCT prefObject = new STRUCT(prefDescriptor, CfwContext.getContext().getConnection(), prefAtributes);
				userPrefsArray[prefcount++] = prefObject;
			}

			return userPrefsArray;
		}
		catch (SQLException sqe)
		{
			LOGGER.warning(sqe.getMessage(), sqe);
			throw new CfwException(sqe);
		}
		catch (CfwValidationException e)
		{
			LOGGER.warning(e.getMessage(), e);
			throw e;
		}
		catch (Exception e)
		{
			LOGGER.warning(e.getMessage(), e);
			throw new CfwException(e);
		}
	}

	private STRUCT[] setGeneralUserPreferences(GeneralUserPreferences generalUserPreferences, STRUCT[] userPrefsArray) throws Exception
	{
		validateGeneralPreferences(generalUserPreferences);

		// The general definitions are the rows with no service type, stored under the null key.
		Map<String, Integer> genPrefDefns = getPreferencesDefns(true).get(null);

		ValueHolder userPreference;
		ValueDescriptor userPrefDesc;
		ValueType valueType;

		// One attribute array is reused for every general preference. Each handled type sets
		// slot 3 before its STRUCT is built.
		Object[] prefAtributes = new Object[CFW_USER_PREF_PARAM_SIZE];
		int prefcount = 0;

		if (null == userPrefsArray)
		{
			// number of general preferences
			userPrefsArray = new STRUCT[generalUserPreferences.getGeneralPreferencesMap().size()];
		}
		else
		{
			prefcount = userPrefsArray.length;
			STRUCT[] tempUserPrefsArray = userPrefsArray.clone();

			// Existing data grows the array by only one slot, not by the number of general
			// preferences. In practice this branch is reached only when the caller passes an
			// array, and saveAllUserPreferences always passes null here.
			userPrefsArray = new STRUCT[1 + userPrefsArray.length];

			System.arraycopy(tempUserPrefsArray, 0, userPrefsArray, 0, tempUserPrefsArray.length);
			tempUserPrefsArray = null;
		}

		StructDescriptor prefDescriptor = StructDescriptor.createDescriptor(CFW_USER_PREF, CfwContext.getContext().getConnection());

		Set<Entry<String, ValueHolder>> gnrlUserPreferenceSet = generalUserPreferences.getGeneralPreferencesMap().entrySet();

		for (Entry<String, ValueHolder> userPreferenceEntry : gnrlUserPreferenceSet)
		{
			userPreference = userPreferenceEntry.getValue();
			userPrefDesc = userPreference.getValueDescriptor();
			valueType = userPrefDesc.getValueType();

			prefAtributes[0] = userPrefDesc.getValueType().getValue();
			prefAtributes[1] = CfwContext.getContext().getUserName();
			prefAtributes[2] = genPrefDefns.get(userPrefDesc.getName());

			// Preferences without a CFW-stored definition, such as email or locale, are skipped
			// and their slot stays null. This leaves null entries at the end of the array.
			if (null == prefAtributes[2])
			{
				continue;
			}

			switch (valueType)
			{
				case INTEGER:
				case FLOAT:
				case STRING:
				case DATE:
					prefAtributes[3] = userPreference.getValue();
					break;

				case BOOLEAN:
					prefAtributes[3] = ((Boolean) userPreference.getValue()) ? 1 : 0;
					break;

				case VECTOR:
					prefAtributes[3] = CfwSdkCorePojoUtil.fetchCommaSepString((List<String>) userPreference.getValue());
					break;
			}

			STRUCT prefObject = new STRUCT(prefDescriptor, CfwContext.getContext().getConnection(), prefAtributes);
			userPrefsArray[prefcount++] = prefObject;

		}

		return userPrefsArray;
	}

	private ARRAY setCredentialsArray(List<Credential> credentials) throws Exception
	{
		STRUCT[] userCredsArray = null;
		ARRAY array_to_pass = null;

		// An empty or null credential list gives a null ARRAY, which leaves the collection
		// attribute null.
		if (null != credentials && credentials.size() > 0)
		{
			userCredsArray = new STRUCT[credentials.size()];

			Connection con = CfwContext.getContext().getConnection();

			ArrayDescriptor descriptor = ArrayDescriptor.createDescriptor(CFW_CREDENTIAL_ARRAY, con);
			// Attribute array shared by every credential STRUCT; the two slots are target name and
			// the GUID as RAW.
			Object[] credAtributes = new Object[CFW_CREDENTIAL_PARAM_SIZE];

			StructDescriptor credDescriptor;
			int credCount = 0;

			credDescriptor = StructDescriptor.createDescriptor(CFW_CREDENTIAL, con);

			for (Credential credential : credentials)
			{
				credAtributes[0] = credential.getTargetName();
				credAtributes[1] = RAW.newRAW(credential.getCredentialGuid());

				STRUCT prefObject = new STRUCT(credDescriptor, con, credAtributes);
				userCredsArray[credCount++] = prefObject;
			}

			// create an ARRAY type using descriptor and userCredsArray
			array_to_pass = new ARRAY(descriptor, con, userCredsArray);

		}

		return array_to_pass;
	}

	/**
	 * Fetches the credentials associated with the credential user preference
	 * 
	 * @param credentialPrefName
	 *            name of the user preference corresponding to the credential
	 * @param serviceName
	 *            name of the service that encloses the specified credential
	 * @param isServiceFamily
	 *            whether the enclosing component is service family or not.
	 * @param targetName
	 *            name of the target to restrict the credentials to, or null
	 * @return List of credentials or empty list
	 * @throws CfwException
	 */
	public List<Credential> getServiceCredentials(String credentialPrefName, String serviceName, boolean isServiceFamily, String targetName) throws CfwException
	{

		if (!isServiceFamily)
		{
			// if serviceName is service type
			validateFetch(serviceName, null);
		}
		else
		{
			validateFetch(null, serviceName);
		}

		PreparedStatement ps = null;
		ResultSet rs = null;
		List<Credential> credentials = new ArrayList<Credential>();

		// Both names are required. Otherwise a localized CfwException is thrown after validation
		// has already run.
		if (serviceName != null && credentialPrefName != null)
		{
			// this query gets all target name and credentials associated with a
			// credential
			// preference name, a service internal name and user name.
			String getCredentialsSQL = " SELECT credInst.TARGET_NAME, credInst.CRED_GUID "
					+ " FROM CFW_CRED_DEFNS credDefn, "
					+ "  CFW_CRED_INSTS credInst, CFW_USER_PREF_DEFNS defn, "
					+ " CFW_USER_PREF_INSTS inst, CFW_SERVICE_FAMILIES svcfamilies "
					+ " WHERE svcfamilies.NAME = ? AND svcfamilies.FAMILY_ID = defn.SERVICE_FAMILY_ID "
					+ " AND defn.INTERNAL_NAME = ? AND defn.USER_PREF_DEFN_ID = credDefn.PARENT_DEFN_ID "
					+ " AND credDefn.CRED_DEFN_ID = credInst.CRED_DEFN_ID "
					+ " AND defn.USER_PREF_DEFN_ID = inst.USER_PREF_DEFN_ID "
					+ " AND inst.USER_NAME = ? AND inst.USER_PREF_INST_ID = credInst.PARENT_INST_ID "
					+ " AND credDefn.PARENT_ENTITY_TYPE = ?";

			if (!isServiceFamily)
			{
				// if serviceName is service type
				getCredentialsSQL = " SELECT credInst.TARGET_NAME, credInst.CRED_GUID "
						+ " FROM CFW_CRED_DEFNS credDefn, "
						+ "  CFW_CRED_INSTS credInst, CFW_USER_PREF_DEFNS defn, "
						+ " CFW_USER_PREF_INSTS inst, CFW_SERVICE_TYPES svctypes "
						+ " WHERE svctypes.NAME = ? AND svctypes.SERVICE_TYPE_ID = defn.SERVICE_TYPE_ID "
						+ " AND defn.INTERNAL_NAME = ? AND defn.USER_PREF_DEFN_ID = credDefn.PARENT_DEFN_ID "
						+ " AND credDefn.CRED_DEFN_ID = credInst.CRED_DEFN_ID "
						+ " AND defn.USER_PREF_DEFN_ID = inst.USER_PREF_DEFN_ID "
						+ " AND inst.USER_NAME = ? AND inst.USER_PREF_INST_ID = credInst.PARENT_INST_ID "
						+ " AND credDefn.PARENT_ENTITY_TYPE = ?";
			}

			// The optional target filter adds a fifth placeholder. It is bound last, in the same
			// order it was appended.
			if (targetName != null)
			{
				getCredentialsSQL += " AND credInst.TARGET_NAME = ? ";
			}

			try
			{

				if (null == CfwContext.getContext())
				{
					LOGGER.warning("Context is not set");

					throw new CfwException("Context is not set");

				}
				if (null == CfwContext.getContext().getConnection())
				{
					LOGGER.warning("Connection is null");

					throw new CfwException("Connection is null");

				}

				int i = 0;
				// bind parameters
				ps = CfwContext.getContext().getConnection().prepareStatement(getCredentialsSQL);

				i++;
				ps.setString(i, serviceName);

				i++;
				ps.setString(i, credentialPrefName);

				i++;
				ps.setString(i, CfwContext.getContext().getUserName());

				i++;
				ps.setString(i, CfwEntityType.USER_PREFERENCE.getType());

				if (targetName != null)
				{
					i++;
					ps.setString(i, targetName);
				}
				rs = ps.executeQuery();

				if (null != rs)
				{
					Credential cred;
					String credGuid;
					String tgtName;

					while (rs.next())
					{
						i = 0;
						i++;
						tgtName = rs.getString(i);
						i++;
						credGuid = rs.getString(i);

						cred = new Credential(tgtName, credGuid);
						credentials.add(cred);
					}
				}
			}
			catch (SQLException sqe)
			{
				LOGGER.warning(sqe.getMessage(), sqe);
				throw new CfwException(sqe);
			}
			catch (Exception e)
			{
				LOGGER.warning(e.getMessage(), e);
				throw new CfwException(e);
			}
			finally
			{
				JDBCUtil.close(ps, rs);
			}

			return credentials;
		}
		else
		{
			throw new CfwException(CfwCoreModelUtil.getLocalizedString("PREF_CRED_SERVICE_EXCPTN"));
		}
	}

	private boolean validateServicePrefs(Map<String, Map<String, Map<String, ValueHolder>>> userServicesPreferences) throws CfwException
	{
		Set<Entry<String, Map<String, Map<String, ValueHolder>>>> userServicesPreferencesSet = userServicesPreferences.entrySet();

		for (Entry<String, Map<String, Map<String, ValueHolder>>> userServicesPreferencesEntry : userServicesPreferencesSet)
		{
			String serviceFamilyName = userServicesPreferencesEntry.getKey();

			Map<String, Map<String, ValueHolder>> familyPreferences = userServicesPreferencesEntry.getValue();

			Set<Entry<String, Map<String, ValueHolder>>> serviceTypesSet = familyPreferences.entrySet();

			for (Entry<String, Map<String, ValueHolder>> serviceTypesEntry : serviceTypesSet)
			{
				String serviceTypeName = serviceTypesEntry.getKey();

				Map<String, ValueHolder> typePreferences = serviceTypesEntry.getValue();

				String serviceName = (null != serviceTypeName) ? serviceTypeName : serviceFamilyName;

				// get Handler
				AbstractUserPreferenceHandler handler = getHandler(serviceName);
				boolean isValid = handler.validate(typePreferences);

				if (!isValid)
				{
					throw new CfwValidationException(CfwCoreModelUtil.getLocalizableString("PREF_VLDTN_EXCPTN"));
				}
			}
		}

		return true;
	}

	private AbstractUserPreferenceHandler getHandler(String serviceType) throws CfwException
	{
		AbstractUserPreferenceHandler handler = null;

		try
		{
			// The service name selects the handler, and a family name is used when there is no
			// type. Any lookup failure becomes a localized CfwException.
			handler = (AbstractUserPreferenceHandler) HandlerManager.getHandler(new HandlerType(CfwEntityType.USER_PREFERENCE, serviceType));

			return handler;

		}
		catch (Exception e)
		{
			throw new CfwException(CfwCoreModelUtil.getLocalizedString("PREF_HDLR_EXCPTN"), e);
		}
	}

	private Map<String, Map<String, Integer>> getServiceFamilyPreferencesDefns() throws CfwException
	{
		String getPreferenceDefnsSQL = " SELECT prefDefns.INTERNAL_NAME, prefDefns.USER_PREF_DEFN_ID, servicefamilies.NAME"
				+ " FROM CFW_USER_PREF_DEFNS prefDefns, CFW_SERVICE_FAMILIES servicefamilies"
				+ " WHERE prefDefns.SERVICE_TYPE_ID IS NULL AND prefDefns.SERVICE_FAMILY_ID = servicefamilies.FAMILY_ID";

		return getPreferencesDefns(getPreferenceDefnsSQL);

	}

	private Map<String, Map<String, Integer>> getPreferencesDefns(boolean fetchWhoseValueInCfw) throws CfwException
	{
		// The outer join keeps family and general definitions. Their service name is null, so
		// general definitions appear under the null key.
		String getPreferenceDefnsSQL = " SELECT prefDefns.INTERNAL_NAME, prefDefns.USER_PREF_DEFN_ID, servicetypes.NAME"
				+ " FROM CFW_USER_PREF_DEFNS prefDefns, CFW_SERVICE_TYPES servicetypes"
				// the outer join keeps the preferences without a service type
				+ " WHERE prefDefns.SERVICE_TYPE_ID = servicetypes.SERVICE_TYPE_ID(+) ";

		if (fetchWhoseValueInCfw)
		{
			// Only definitions whose value lives in CFW are returned. Saves rely on this filter,
			// and the others are handled through the notification services.
			getPreferenceDefnsSQL += " AND VALUE_IN_CFW = '1' ";
		}

		return getPreferencesDefns(getPreferenceDefnsSQL);
	}

	private Map<String, Map<String, Integer>> getPreferencesDefns(String query) throws CfwException
	{
		ResultSet rs = null;
		PreparedStatement ps = null;

		Map<String, Map<String, Integer>> allPreferencesDefnsMap = new HashMap<String, Map<String, Integer>>();

		try
		{

			// get the connection from the context
			if (null == CfwContext.getContext())
			{
				LOGGER.warning("Context is not set");

				throw new CfwException("Context is not set");

			}

			if (null == CfwContext.getContext().getConnection())
			{
				LOGGER.warning("Connection is null");

				throw new CfwException("Connection is null");

			}

			ps = CfwContext.getContext().getConnection().prepareStatement(query);

			rs = ps.executeQuery();

			if (null != rs)
			{
				while (rs.next())
				{
					int i = 0;

					i++;
					String prefDefn = rs.getString(i);

					i++;
					int prefDefnId = rs.getInt(i);

					i++;
					String serviceInternalName = rs.getString(i);

					// Definitions are grouped by service name. A repeated preference name within
					// one service keeps the last id.
					Map<String, Integer> servicePreference = allPreferencesDefnsMap.get(serviceInternalName);

					if (null != servicePreference)
					{
						servicePreference.put(prefDefn, prefDefnId);

					}
					else
					{
						servicePreference = new HashMap<String, Integer>();

						servicePreference.put(prefDefn, prefDefnId);

						allPreferencesDefnsMap.put(serviceInternalName, servicePreference);

					}
				}
			}
		}
		catch (SQLException sqe)
		{
			LOGGER.warning(sqe.getMessage(), sqe);
			throw new CfwException(sqe);
		}
		catch (Exception e)
		{
			LOGGER.warning(e.getMessage(), e);
			throw new CfwException(e);
		}
		finally
		{
			JDBCUtil.close(ps, rs);
		}

		return allPreferencesDefnsMap;
	}

	/**
	 * Validation method for validation of general user preferences.
	 * 
	 * @param generalUserPreferences
	 * @throws CfwValidationException
	 */
	public void validateGeneralPreferences(GeneralUserPreferences generalUserPreferences) throws CfwValidationException
	{
		List<LocalizableString> locStringList = new ArrayList<LocalizableString>();
		if (generalUserPreferences != null)
		{
			// A missing EMAIL or other preference makes getGeneralPreference return null here,
			// which throws a NullPointerException. Every named preference must be present.
			List<String> emailIds = (List<String>) generalUserPreferences.getGeneralPreference(CfwConsoleConstants.EMAIL).getValue();

			// Email id could be set to null

			if (emailIds != null && emailIds.size() > 0)
			{
				// Only the first address is validated.
				if (!CfwUserPreferenceUtil.isValidEmail((String) ((List<String>) generalUserPreferences.getGeneralPreference(CfwConsoleConstants.EMAIL).getValue()).get(0)))
				{
					locStringList.add(LocalizableString.getLocalizableString("CFW_HOMEPAGE_MY_PREFERENCES_EMAIL_ERR",
							"oracle.sysman.sdkImpl.cfw.service.ui.SdkcfwServicePublicUiMsg"));
				}
			}

			if (!isDataValidForRequestNotification((Boolean) generalUserPreferences.getGeneralPreference(CfwConsoleConstants.REQUEST_NOTIFICATION).getValue(),
					(List<RequestStatus>) generalUserPreferences.getGeneralPreference(CfwConsoleConstants.REQUEST_STATUS).getValue()))
			{
				locStringList.add(LocalizableString.getLocalizableString("CFW_HOMEPAGE_MY_PREFERENCES_REQUEST_NOTIFY_ERR",
						"oracle.sysman.sdkImpl.cfw.service.ui.SdkcfwServicePublicUiMsg"));
			}
			if (!isDataValidForInstanceNotification((Boolean) generalUserPreferences.getGeneralPreference(CfwConsoleConstants.INSTANCE_EXPIRY_NOTIFICATION).getValue(),
					(Integer) generalUserPreferences.getGeneralPreference(CfwConsoleConstants.NOTIFICATION_DAYS_1).getValue(),
					(Integer) generalUserPreferences.getGeneralPreference(CfwConsoleConstants.NOTIFICATION_DAYS_2).getValue()))
			{
				locStringList.add(LocalizableString.getLocalizableString("CFW_HOMEPAGE_MY_PREFERENCES_INVALID_DAYSINPUT",
						"oracle.sysman.sdkImpl.cfw.service.ui.SdkcfwServicePublicUiMsg"));
			}
			if (!isDataValidForQuotaNotification((Boolean) generalUserPreferences.getGeneralPreference(CfwConsoleConstants.QUOTA_NOTIFICATION).getValue(),
					(Float) generalUserPreferences.getGeneralPreference(CfwConsoleConstants.QUOTA_THRESHOLD).getValue(),
					(Float) generalUserPreferences.getGeneralPreference(CfwConsoleConstants.QUOTA_WARN_THRESHOLD).getValue()))
			{
				locStringList.add(LocalizableString.getLocalizableString("CFW_HOMEPAGE_MY_PREFERENCES_INVALID_QUOTANOTIFY_ERR",
						"oracle.sysman.sdkImpl.cfw.service.ui.SdkcfwServicePublicUiMsg"));
			}

			if (!isEmailSpecifiedForNotification(generalUserPreferences))
			{
				locStringList.add(LocalizableString.getLocalizableString("CFW_HOMEPAGE_MY_PREFERENCES_NOEMAIL_QUOTANOTIFY_ERR",
						"oracle.sysman.sdkImpl.cfw.service.ui.SdkcfwServicePublicUiMsg"));
			}
		}

		// All failures are collected so one exception reports every invalid field at once.
		if (locStringList.size() > 0)
		{
			throw new CfwValidationException(locStringList);
		}
	}

	private boolean isDataValidForRequestNotification(boolean requestNotification, List<RequestStatus> reqNotificationList)
	{
		boolean valid = true;
		if (requestNotification)
		{
			if (reqNotificationList == null || reqNotificationList.isEmpty())
			{
				valid = false;
			}
		}
		return valid;

	}

	private boolean isDataValidForInstanceNotification(boolean instNotification, Integer first, Integer second)
	{
		boolean valid = true;

		// Both days must be at least 1, and the first must be strictly later than the second. For
		// example, 7 and 3 pass, while 3 and 3 or 0 and 5 fail. Having one value set without the
		// other is invalid. Both values null is valid only while notification is off.
		if (first != null && second != null)
		{
			if (!(first >= 1 && second >= 1))
			{
				valid = false;
			}
			else if (first <= second)
			{
				valid = false;
			}
		}
		else if ((first == null && second != null) || (first != null && second == null))
		{
			valid = false;
		}
		else if (instNotification)
		{
			// notification enabled without any notification days
			valid = false;
		}

		return valid;

	}

	private boolean isEmailSpecifiedForNotification(GeneralUserPreferences userPreference)
	{
		boolean valid = true;
		boolean quotaNotificationEnabled = (Boolean) userPreference.getGeneralPreference(CfwConsoleConstants.QUOTA_NOTIFICATION).getValue();
		boolean instanceExpiryNotificationEnabled = (Boolean) userPreference.getGeneralPreference(CfwConsoleConstants.INSTANCE_EXPIRY_NOTIFICATION).getValue();
		boolean requestChangeNotificationEnabled = (Boolean) userPreference.getGeneralPreference(CfwConsoleConstants.REQUEST_NOTIFICATION).getValue();

		boolean metricNotificationEnabled = (Boolean) userPreference.getGeneralPreference(CfwConsoleConstants.METRIC_ALERT).getValue();
		boolean tgtAvailNotificationEnabled = (Boolean) userPreference.getGeneralPreference(CfwConsoleConstants.TGT_AVAIL_ALERT).getValue();

		List<String> emailList = (List<String>) userPreference.getGeneralPreference(CfwConsoleConstants.EMAIL).getValue();

		// Any enabled notification needs a non-blank first email address.
		if ((quotaNotificationEnabled || instanceExpiryNotificationEnabled || requestChangeNotificationEnabled || metricNotificationEnabled || tgtAvailNotificationEnabled)
				&& (emailList == null || emailList.size() == 0 || emailList.get(0).trim().length() == 0))
		{
			valid = false;
		}
		return valid;
	}

	private boolean isDataValidForQuotaNotification(boolean quotaNotification, Float quotaCriticalThresholdValue, Float quotaWarningThresholdValue)
	{
		boolean valid = true;

		if (quotaCriticalThresholdValue != null && quotaWarningThresholdValue != null)
		{
			// The critical threshold must be at most 100 and strictly above the warning threshold,
			// and the warning threshold must be at least 0.1. For example, 90 and 80 pass, while
			// 80 and 80 or 101 and 50 fail. The null rules match those for instance notification.
			if (quotaCriticalThresholdValue > 100 || (quotaCriticalThresholdValue <= quotaWarningThresholdValue) || quotaWarningThresholdValue < 0.1)
			{
				valid = false;
			}

		}
		else if ((quotaCriticalThresholdValue == null && quotaWarningThresholdValue != null) || (quotaCriticalThresholdValue != null && quotaWarningThresholdValue == null))
		{
			valid = false;
		}
		else if (quotaNotification)
		{
			valid = false;
		}

		return valid;

	}

	/**
	 * Gets general user preferences of all the users. Users with the
	 * SSA_ACCESS privilege who have no saved preferences get the default
	 * preferences.
	 * 
	 * @return GeneralUserPreferences mapped to user name
	 * @throws CfwException
	 */
	public Map<String, GeneralUserPreferences> getAllGeneralUsersPreferences() throws CfwException
	{
		// This query fetches the general preferences saved by the users,
		// ordered by user name.
		String getUserGnrlPrefsSQL = " SELECT inst.USER_NAME, defn.INTERNAL_NAME, defn.VALUE_TYPE, "
										+ " metadata.NAME_RSRC_ID, metadata.DEFAULT_NAME, "
										+ " metadata.DESC_RSRC_ID, metadata.DEFAULT_DESCRIPTION, "
										+ " metadata.ISDLF, metadata.SUBSYSTEM, metadata.RESOURCE_BUNDLE, "
										+ " CASE WHEN inst.USER_PREF_DEFN_ID IS NULL "
										+ " THEN defn.DEFAULT_VALUE ELSE inst.VALUE END VALUE, "
										+ " defn.DEFAULT_VALUE "
										+ " FROM CFW_USER_PREF_DEFNS defn, CFW_USER_PREF_INSTS inst, "
										+ " CFW_ENTITY_METADATA metadata "
										+ " WHERE defn.SERVICE_TYPE_ID IS NULL AND defn.SERVICE_FAMILY_ID IS NULL "
										+ " AND defn.USER_PREF_DEFN_ID = inst.USER_PREF_DEFN_ID AND "
										+ " defn.METADATA_ID = metadata.ENTITY_METADATA_ID AND defn.VALUE_IN_CFW = '1' "
										+ " ORDER BY inst.USER_NAME";
		return getGeneralPrefs(getUserGnrlPrefsSQL, true);
	}

	/**
	 * Fetches the general user preferences of all users or of a single user.
	 * Users who have preferences set get their own preferences, the other
	 * users get the defaults.
	 * 
	 * @param query SQL query for getting all/single user's preferences
	 * @param fetchAllUsers true if all users' preferences is required, else user for which the preferences need to be fetched is contained in CfwContext.
	 * 
	 * @return a Map which contains the GeneralUserPreferences mapped to the user name.
	 * For user(s) without preferences, default preferences are used
	 * 
	 * @throws CfwException
	 */
	private Map<String, GeneralUserPreferences> getGeneralPrefs(String query, boolean fetchAllUsers) throws CfwException
	{
		validateFetch(null, null);

		GeneralUserPreferences generalUserPreferences = new GeneralUserPreferences();
		GeneralUserPreferences defaultPrefs = new GeneralUserPreferences();
		Map<String, GeneralUserPreferences> usersPreferences = new HashMap<String, GeneralUserPreferences>();

		PreparedStatement ps = null;
		ResultSet rs = null;

		String lastUser = null;

		// users with the SSA_ACCESS privilege
		Set<String> allUsers = null;

		try
		{

			// get the connection from the context
			if (null == CfwContext.getContext())
			{
				LOGGER.warning("Context is not set");

				throw new CfwException("Context is not set");

			}

			if (null == CfwContext.getContext().getConnection())
			{
				LOGGER.warning("Connection is null");

				throw new CfwException("Connection is null");

			}

			ps = CfwContext.getContext().getConnection().prepareStatement(query);

			String userName = CfwContext.getContext().getUserName();

			if (!fetchAllUsers)
			{
				ps.setString(1, userName);
				generalUserPreferences.setUserName(userName);
			}

			rs = ps.executeQuery();

			if (null != rs)
			{
				boolean noneUsersPreferencesFound = true;

				// get the users having the SSA_ACCESS privilege
				allUsers = PrivilegesUtil.getUsersWithPriv("SSA_ACCESS");

				while (rs.next())
				{
					noneUsersPreferencesFound = false;
					// attributes of user prfernaces table
					int i = 0;

					LocalizableString displayName = null;
					LocalizableString desc = null;

					// NOTE: the query is such that all the general
					// preferences of a user come consequently and then
					// the general preferences of the next (alphabetically
					// sequential) users come up. This is with respect to
					// USER_NAME. This algo depends on that behavior.
					if (fetchAllUsers)
					{
						i++;
						userName = rs.getString(i);

						if (null != lastUser)
						{
							// Rows arrive ordered by USER_NAME, so a change of name means the
							// previous user's rows are complete and that user's preferences can be
							// stored. If the ORDER BY is removed, a user's rows split into several
							// objects and the later ones overwrite the earlier ones.
							if (!userName.equals(lastUser))
							{
								usersPreferences.put(lastUser, generalUserPreferences);

								generalUserPreferences = new GeneralUserPreferences();

								generalUserPreferences.setUserName(userName);

								lastUser = userName;

							}
						}
						else
						{
							generalUserPreferences.setUserName(userName);

							lastUser = userName;
						}
					}

					i++;
					String prefName = rs.getString(i);

					i++;
					int valueType = rs.getInt(i);

					i++;
					String displayName_Rsc_Id = rs.getString(i);

					i++;
					String defaultDisplayName = rs.getString(i);

					i++;
					String description_Rsc_Id = rs.getString(i);

					i++;
					String defaultDesc = rs.getString(i);

					i++;
					boolean dlf = (rs.getInt(i) == 1) ? true : false;

					i++;
					String subSystem = rs.getString(i);

					i++;
					String resourceBundle = rs.getString(i);

					// value
					Object prefValue = null;
					Object defaultPrefValue = null;
					// value
					ValueType valueTypeEnum = ValueType.getValueType(valueType);

					String val = null;

					switch (valueTypeEnum)
					{
						case INTEGER:
						{
							i++;
							val = rs.getString(i);
							// Values are read as strings so that a SQL NULL becomes a Java null
							// instead of getInt's 0. The instance and quota validators rely on
							// that null.
							prefValue = (val == null) ? null : Integer.valueOf(val);
							// default value
							i++;
							val = rs.getString(i);
							defaultPrefValue = val == null ? null : Integer.valueOf(val);
						}
							break;
						case FLOAT:
						{
							i++;

							val = rs.getString(i);
							prefValue = (val == null) ? null : Float.valueOf(val);
							// default value
							i++;
							val = rs.getString(i);
							defaultPrefValue = (val == null) ? null : Float.valueOf(val);

						}
							break;
						case BOOLEAN:
						{
							// value
							i++;
							// value is stored as 0(false) or 1 (true). Get the
							// boolean value
							// depending on this.
							prefValue = (rs.getInt(i) == 0) ? false : true;
							// default value
							defaultPrefValue = (rs.getInt(++i) == 0) ? false : true;
						}
							break;
						case STRING:
						{
							i++;
							prefValue = rs.getString(i);

							// default value
							i++;
							defaultPrefValue = rs.getString(i);
						}
							break;
						case DATE:
						{
							Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("UTC"), CfwContext.getContext().getLocale());

							// value
							i++;
							prefValue = rs.getDate(i, cal);

							// default value
							i++;
							defaultPrefValue = rs.getDate(i, cal);
						}
							break;
						case VECTOR:
							i++;
							prefValue = CfwSdkCorePojoUtil.tokenizeString(rs.getString(i));
							// default value
							i++;
							defaultPrefValue = CfwSdkCorePojoUtil.tokenizeString(rs.getString(i));
							break;
					}

					if (dlf)
					{
						displayName = LocalizableString.getLocalizableStringForDLF(displayName_Rsc_Id, subSystem, defaultDisplayName);

						desc = LocalizableString.getLocalizableStringForDLF(description_Rsc_Id, subSystem, defaultDesc);
					}
					else
					{
						displayName = LocalizableString.getLocalizableString(displayName_Rsc_Id, resourceBundle, defaultDisplayName);
						desc = LocalizableString.getLocalizableString(description_Rsc_Id, resourceBundle, defaultDesc);
					}

					ValueDescriptor userPrefValueDesc = new ValueDescriptor(prefName, displayName, desc, false, false, defaultPrefValue, valueTypeEnum,
							getPossibleValuesForPreference(prefName));

					ValueHolder userPrefValueHolder = new ValueHolder(userPrefValueDesc, prefValue);

					generalUserPreferences.getGeneralPreferencesMap().put(prefName, userPrefValueHolder);

					// set the defaults
					if (null == defaultPrefs.getGeneralPreferencesMap().get(prefName))
					{
						ValueHolder defaultVH = new ValueHolder(userPrefValueDesc, defaultPrefValue);
						defaultPrefs.getGeneralPreferencesMap().put(prefName, defaultVH);
					}
				}

				// if no preferences found in cfw at all, then get the
				// defaults from cfw facilities
				if (!noneUsersPreferencesFound)
				{
					// The last user seen is never closed by a name change inside the loop, so it
					// is stored here. In single-user mode userName is the context user and the
					// same call stores that user.
					usersPreferences.put(userName, generalUserPreferences);

				}
				else
				{
					// use the current user's preferences as defaults
					defaultPrefs = getGeneralUserPreferences();
				}
			}
		} // try block end
		catch (Exception e)
		{
			LOGGER.warning(e.getMessage(), e);
			// Every failure, including a CfwException raised inside the try block, is wrapped in a
			// new CfwException here, so callers always see the wrapper.
			throw new CfwException(e);
		}
		finally
		{
			JDBCUtil.close(ps, rs);
		}

		// email, locale and notification subscriptions come from the
		// notification tables
		fetchNotificationPreferences(usersPreferences);

		// get preferences of server users whose preferences have not been saved
		if (fetchAllUsers && null != allUsers)
		{
			// Users holding SSA_ACCESS who have no stored preferences each get a clone of the
			// defaults, renamed to that user. This runs after fetchNotificationPreferences, so
			// these clones keep the default email, locale and subscriptions and do not get
			// notification data.
			for (String usr : allUsers)
			{
				if (null == usersPreferences.get(usr))
				{
					GeneralUserPreferences userPrefs = defaultPrefs.clone();
					userPrefs.setUserName(usr);

					usersPreferences.put(usr, userPrefs);
				}
			}
		}
		return usersPreferences;
	}

	/**
	 * Fetches all Service type specific user preferences of the given serviceTypeName,
	 * including its service family user preferences. Service family user
	 * preferences are inherited by the service types that are a part of that
	 * family
	 * 
	 * @param serviceTypeName
	 *            Name of the service type. If name not in uppercase then it is
	 *            converted to uppercase.
	 * @param fetchServiceTypePreferencesOnly
	 *            whether family level preferences to be fetched or only service
	 *            type preferences needed.
	 * @return Service Type specific user preferences
	 * @throws CfwException
	 *             if some error occurs while fetching or validating
	 */
	public Map<String, ValueHolder> getServiceTypeUserPreferences(String serviceTypeName, boolean fetchServiceTypePreferencesOnly) throws CfwException
	{
		if (null != serviceTypeName)
		{
			serviceTypeName = serviceTypeName.toUpperCase(Locale.US);
		}

		String getServiceTypeUserPreferencesSQL = " SELECT defn.SERVICE_TYPE_ID, defn.INTERNAL_NAME, defn.VALUE_TYPE, svcfamilies.NAME, "
				+ " CASE WHEN defn.SERVICE_TYPE_ID IS NULL THEN NULL ELSE servicetypes.NAME END, metadata.NAME_RSRC_ID, "
				+ " metadata.DEFAULT_NAME, metadata.DESC_RSRC_ID, metadata.DEFAULT_DESCRIPTION, "
				+ " metadata.ISDLF, metadata.SUBSYSTEM, metadata.RESOURCE_BUNDLE, "
				+ " CASE WHEN inst.USER_PREF_DEFN_ID IS NULL"
				+ " THEN defn.DEFAULT_VALUE ELSE inst.VALUE END VALUE, "
				+ " defn.DEFAULT_VALUE "
				+ " FROM CFW_USER_PREF_DEFNS defn, CFW_USER_PREF_INSTS inst, CFW_SERVICE_TYPES servicetypes, "
				+ " CFW_ENTITY_METADATA metadata, CFW_SERVICE_FAMILIES svcfamilies "
				+ " WHERE defn.USER_PREF_DEFN_ID = inst.USER_PREF_DEFN_ID(+) AND servicetypes.NAME(+) = ? "
				// also fetch the family level preferences
				+ " AND  inst.USER_NAME(+)= ? AND  (defn.SERVICE_TYPE_ID = servicetypes.SERVICE_TYPE_ID OR defn.SERVICE_TYPE_ID  IS NULL) "
				+ " AND defn.METADATA_ID = metadata.ENTITY_METADATA_ID "
				+ " AND defn.SERVICE_FAMILY_ID = svcfamilies.FAMILY_ID and defn.SERVICE_FAMILY_ID IN "
				+ " (SELECT distinct SERVICE_FAMILY_ID FROM CFW_USER_PREF_DEFNS d, CFW_SERVICE_TYPES t "
				+ " WHERE d.SERVICE_TYPE_ID= t.SERVICE_TYPE_ID AND t.NAME= ?)";

		// The type query returns only one family, so the loop keeps the last, and only, entry.
		Map<String, Map<String, ValueHolder>> allServiceFamilyPreferences = null;
		for (Entry<String, Map<String, Map<String, ValueHolder>>> serviceFamilyTypePreferences : getServiceTypePreferencesForQuery(getServiceTypeUserPreferencesSQL,
				serviceTypeName).entrySet())
		{
			allServiceFamilyPreferences = serviceFamilyTypePreferences.getValue();
		}

		// combine the service type and service family preferences
		// into one map
		Map<String, ValueHolder> userPreferences = new HashMap<String, ValueHolder>();
		if (null != allServiceFamilyPreferences)
		{
			// putAll throws a NullPointerException if the family has preferences but none under
			// this type name. Family entries are added after type entries and overwrite type
			// entries with the same name.
			userPreferences.putAll(allServiceFamilyPreferences.get(serviceTypeName));
		}
		// adding family preferences
		if (!fetchServiceTypePreferencesOnly && null != allServiceFamilyPreferences && null != allServiceFamilyPreferences.get(null))
		{
			userPreferences.putAll(allServiceFamilyPreferences.get(null));
		}

		return userPreferences;
	}

	public Map<String, ValueHolder> getServiceFamilyUserPreferences(String serviceFamilyName) throws CfwException
	{
		if (null != serviceFamilyName)
		{
			serviceFamilyName = serviceFamilyName.toUpperCase(Locale.US);
		}

		String getServiceFamilyUserPreferencesSQL = " SELECT defn.SERVICE_TYPE_ID, defn.INTERNAL_NAME, defn.VALUE_TYPE, svcfamilies.NAME, NULL SVC_TYPE_NAME, "
				+ " metadata.NAME_RSRC_ID, "
				+ " metadata.DEFAULT_NAME, metadata.DESC_RSRC_ID, metadata.DEFAULT_DESCRIPTION,"
				+ " metadata.ISDLF, metadata.SUBSYSTEM, metadata.RESOURCE_BUNDLE, "
				+ " CASE WHEN inst.USER_PREF_DEFN_ID IS NULL THEN defn.DEFAULT_VALUE ELSE inst.VALUE END VALUE, "
				+ " defn.DEFAULT_VALUE "
				+ " FROM CFW_USER_PREF_DEFNS defn, CFW_USER_PREF_INSTS inst, "
				+ " CFW_ENTITY_METADATA metadata, CFW_SERVICE_FAMILIES svcfamilies "
				+ " WHERE defn.USER_PREF_DEFN_ID = inst.USER_PREF_DEFN_ID(+) AND svcfamilies.NAME = ? "
				+ " AND inst.USER_NAME(+)=? AND defn.SERVICE_TYPE_ID is null AND defn.METADATA_ID = metadata.ENTITY_METADATA_ID "
				+ " AND defn.SERVICE_FAMILY_ID = svcfamilies.FAMILY_ID ";

		// Results are keyed by the upper-cased name. A family with no rows gives a null outer
		// entry, and an empty map is returned then.
		Map<String, Map<String, ValueHolder>> familyPreferences = getServiceFamilyPreferencesForQuery(getServiceFamilyUserPreferencesSQL, serviceFamilyName).get(
				serviceFamilyName);
		Map<String, ValueHolder> serviceFamilyPreferences = (null == familyPreferences) ? new HashMap<String, ValueHolder>() : familyPreferences.get(null);

		return serviceFamilyPreferences;
	}

	private Set getPossibleValuesForPreference(String preference)
	{
		Set possibleValues = null;
		// Only locale and request status have a fixed choice list; other preferences get null.
		if ("USER_LOCALE".equalsIgnoreCase(preference))
		{
			possibleValues = getPossibleValuesForLocale();
		}
		else if ("REQUEST_STATUS".equalsIgnoreCase(preference))
		{
			possibleValues = getPossibleValuesForRequestStatus();
		}

		return possibleValues;
	}

	private Set<SelectableValue<String>> getPossibleValuesForLocale()
	{
		Set<SelectableValue<String>> possibleValues = new HashSet<SelectableValue<String>>();
		for (CfwLocalePossibleValues value : CfwLocalePossibleValues.values())
		{
			possibleValues.add(new SelectableValue(value.getDisplayName(), value.getShortName()));
		}
		return possibleValues;
	}

	private Set<SelectableValue<String>> getPossibleValuesForRequestStatus()
	{
		Set<SelectableValue<String>> possibleValues = new HashSet<SelectableValue<String>>();
		RequestStatusCategory[] requestStatus = RequestStatusCategory.values();
		for (RequestStatusCategory status : requestStatus)
		{
			possibleValues.add(new SelectableValue(status.getDisplayName(), status.name()));
		}

		return possibleValues;
	}

	/**
	 * This method invokes service type specific Handler to intrepret any other internal values
	 * in the user preference map so as to make the map consistent and readable to user of the UserPreferenceManager
	 * 
	 * 
	 * @param userPreferencesMap
	 *            Contains all the user preferences
	 * 
	 * @throws CfwException
	 */
	private void interpretServicePrefValues(Map<String, Map<String, Map<String, ValueHolder>>> userPreferencesMap) throws CfwException
	{
		AbstractUserPreferenceHandler handler = null;
		Set<String> prefFamilies = userPreferencesMap.keySet();

		for (String prefFamily : prefFamilies)
		{
			Map<String, Map<String, ValueHolder>> familyPrefs = userPreferencesMap.get(prefFamily);

			if (null != familyPrefs)
			{
				Set<String> prefTypes = familyPrefs.keySet();

				for (String prefType : prefTypes)
				{
					if (prefType == null)
					{
						// prefFamily is a service family
						handler = getHandler(prefFamily);
					}
					else
					{
						// prefType is a service type
						handler = getHandler(prefType);
					}

					// Each type map, and the family map under the null key, gets its own handler's
					// preFetch.
					handler.preFetch(familyPrefs.get(prefType));
				}
			}
		}
	}

	private void updateNotifications(GeneralUserPreferences userGeneralPreferences) throws NotificationSystemException
	{
		if (userGeneralPreferences == null)
		{
			return;
		}
		updateNotificationProfile(userGeneralPreferences);
		updateNotificationTopicSubs(userGeneralPreferences);
	}

	private void updateNotificationProfile(GeneralUserPreferences userGeneralPreferences) throws NotificationSystemException
	{

		if (userGeneralPreferences == null)
		{
			return;
		}

		boolean profileChange = false;
		// Lets first get the email id and notify locale
		NotificationProfile notificationProfile = NotificationProfileService.getNotificationProfile(CfwContext.getContext().getConnection(), CfwContext.getContext()
				.getUserName());
		String oldEmailId = notificationProfile.getEmailAddress();
		Locale oldUserLocale = notificationProfile.getNotificationLocale();

		String emailId = null;
		List<String> eIds = (List<String>) userGeneralPreferences.getGeneralPreference(CfwConsoleConstants.EMAIL).getValue();
		if (eIds != null && !eIds.isEmpty() && !CfwCorePojoUtil.isEmpty(eIds.get(0)))
		{
			emailId = eIds.get(0);
		}

		String userLocales = (userGeneralPreferences.getGeneralPreference(CfwConsoleConstants.USER_LOCALE).getValue() != null) ? userGeneralPreferences.getGeneralPreference(
				CfwConsoleConstants.USER_LOCALE).getValue().toString() : Locale.ENGLISH.toString();

		String language = null;
		String country = null;

		// Locale text is split at the first underscore. For example, "fr_CA" gives fr and CA,
		// while "de" has no country. A null value falls back to English.
		int i = userLocales.indexOf('_');

		if (i == -1)
		{
			language = userLocales;
			country = "";
		}
		else
		{
			language = userLocales.substring(0, i);
			country = userLocales.substring(i + 1);
		}

		Locale userLocale = new Locale(language, country);

		// Any non-empty old or new email marks a change. The profile is skipped only when both are
		// empty and the locale is unchanged.
		if (!CfwCorePojoUtil.isEmpty(emailId) || !CfwCorePojoUtil.isEmpty(oldEmailId)
				|| (!CfwCorePojoUtil.isEmpty(oldEmailId) && !oldEmailId.equals(emailId))
				|| (!CfwCorePojoUtil.isEmpty(emailId) && !emailId.equals(oldEmailId)))
		{
			profileChange = true;
		}

		// This compares references, not equals, so a freshly built Locale almost always counts as
		// a change.
		if (userLocale != oldUserLocale)
		{
			profileChange = true;
		}

		if (profileChange)
		{
			notificationProfile.setEmailAddress(emailId);
			notificationProfile.setNotificationLocale(userLocale);
			NotificationProfileService.saveNotificationProfile(CfwContext.getContext().getConnection(), notificationProfile, true);
		}
	}

	private void updateNotificationTopicSubs(GeneralUserPreferences userGeneralPreferences) throws NotificationSystemException
	{

		if (userGeneralPreferences == null)
		{
			return;
		}

		Connection conn = CfwContext.getContext().getConnection();

		// get the topic subscription
		TopicSubscriptions topicSubscriptions = NotificationPreferenceService.getTopicSubscriptions(conn, CfwContext.getContext().getUserName());

		updateNotificationTopicSubs(userGeneralPreferences, CfwConsoleConstants.REQUEST_NOTIFICATION, CfwNotificationTypes.REQUEST_NOTIFICATION.getTopicName(),
				topicSubscriptions);

		updateNotificationTopicSubs(userGeneralPreferences, CfwConsoleConstants.INSTANCE_EXPIRY_NOTIFICATION, CfwNotificationTypes.INSTANCE_EXPIRY_NOTIFICATION.getTopicName(),
				topicSubscriptions);

		updateNotificationTopicSubs(userGeneralPreferences, CfwConsoleConstants.QUOTA_NOTIFICATION, CfwNotificationTypes.QUOTA_NOTIFICATION.getTopicName(), topicSubscriptions);

		updateNotificationTopicSubs(userGeneralPreferences, CfwConsoleConstants.METRIC_ALERT, CfwNotificationTypes.METRIC_ALERT.getTopicName(), topicSubscriptions);

		updateNotificationTopicSubs(userGeneralPreferences, CfwConsoleConstants.TGT_AVAIL_ALERT, CfwNotificationTypes.TGT_AVAIL_ALERT.getTopicName(), topicSubscriptions);
		NotificationPreferenceService.saveTopicSubscriptions(conn, topicSubscriptions, true);
	}

	private void updateNotificationTopicSubs(GeneralUserPreferences userGeneralPreferences, String preferenceName, String topicName, TopicSubscriptions topicSubscriptions)
			throws NotificationSystemException
	{

		ValueHolder vh = userGeneralPreferences.getGeneralPreference(preferenceName);
		// A null Boolean value here throws a NullPointerException when it is unboxed.
		EmailPreference emailPref = ((Boolean) vh.getValue()) ? EmailPreference.YES : EmailPreference.NO;
		topicSubscriptions.updateEmailPreference(topicName, emailPref);

	}

	// sets the email id, locale and email notification subscriptions of the
	// users from the notification tables
	private void fetchNotificationPreferences(Map<String, GeneralUserPreferences> usersPreferences) throws CfwException
	{
		if (null == usersPreferences)
		{
			return;
		}

		// get the profile of the CFW user
		NotificationProfile notificationProfile = null;
		try
		{
			Connection conn = CfwContext.getContext().getConnection();

			Set<String> users = usersPreferences.keySet();

			for (String user : users)
			{
				notificationProfile = NotificationProfileService.getNotificationProfile(conn, user);

				// get email id
				String emailId = notificationProfile.getEmailAddress();

				List<String> emailIds = new ArrayList<String>();

				if (!CfwCorePojoUtil.isEmpty(emailId))
				{
					emailIds.add(emailId);
				}

				// get notification locale
				Locale userLocale = notificationProfile.getNotificationLocale();

				// set the email id and locale in the preferences
				GeneralUserPreferences userGenPrefs = usersPreferences.get(user);

				if (null != userGenPrefs)
				{
					ValueHolder vh = userGenPrefs.getGeneralPreference(CfwConsoleConstants.EMAIL);

					if (null != vh)
					{
						vh.setValue(emailIds);
					}

					vh = userGenPrefs.getGeneralPreference(CfwConsoleConstants.USER_LOCALE);

					if (null != vh)
					{
						// A profile without a notification locale throws a NullPointerException
						// here.
						vh.setValue(userLocale.toString());
					}
				}

				TopicSubscriptions topicSubscriptions = NotificationPreferenceService.getTopicSubscriptions(conn, user);

				Map<String, EmailPreference> allEmailPreferences = topicSubscriptions.getAllEmailPreferences();

				if (null != allEmailPreferences)
				{
					fetchEmailNotificationSubs(allEmailPreferences, CfwNotificationTypes.REQUEST_NOTIFICATION.getTopicName(), CfwConsoleConstants.REQUEST_NOTIFICATION, userGenPrefs);

					fetchEmailNotificationSubs(allEmailPreferences, CfwNotificationTypes.INSTANCE_EXPIRY_NOTIFICATION.getTopicName(), CfwConsoleConstants.INSTANCE_EXPIRY_NOTIFICATION,
							userGenPrefs);

					fetchEmailNotificationSubs(allEmailPreferences, CfwNotificationTypes.QUOTA_NOTIFICATION.getTopicName(), CfwConsoleConstants.QUOTA_NOTIFICATION, userGenPrefs);

					fetchEmailNotificationSubs(allEmailPreferences, CfwNotificationTypes.METRIC_ALERT.getTopicName(), CfwConsoleConstants.METRIC_ALERT, userGenPrefs);

					fetchEmailNotificationSubs(allEmailPreferences, CfwNotificationTypes.TGT_AVAIL_ALERT.getTopicName(), CfwConsoleConstants.TGT_AVAIL_ALERT, userGenPrefs);

				}
			}
		}
		catch (NotificationSystemException e)
		{
			throw new CfwException("Unable to fetch notification preferences" + e.getMessage(), e);
		}
	}

	private void fetchEmailNotificationSubs(Map<String, EmailPreference> allEmailPreferences, String topicName, String preferenceName, GeneralUserPreferences userGenPrefs)
	{

		EmailPreference emailPref = allEmailPreferences.get(topicName);
		// A topic missing from the subscriptions throws a NullPointerException, as does a user
		// with no preferences object.
		Boolean value = emailPref.equals(EmailPreference.YES);
		ValueHolder vh = userGenPrefs.getGeneralPreference(preferenceName);
		vh.setValue(value);
	}
}
