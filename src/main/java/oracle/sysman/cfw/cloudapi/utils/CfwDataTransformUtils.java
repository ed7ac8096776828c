/*
 * Converts cloud framework backend objects (general and request settings, value holders, instance
 * sizes, metrics and request execution logs) into REST entity objects, and applies REST input back
 * onto backend settings. Every method is static and builds new entities, except the input methods,
 * which change the passed-in backend objects in place and return them. Most conversions go through
 * convertToRestValueDescriptor. It copies the value as a string, along with the localized display
 * name, the localized description and the unit onto a descriptor built by
 * RestValueDescriptorUtils. The settings path lookup is getRequestPolicy (a setting name to a
 * policy), then convertToGeneralSettings, which writes the restricted flag and the restriction
 * value.
 */
package oracle.sysman.cfw.cloudapi.utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.core.UriInfo;

import oracle.sysman.cfw.cloudapi.common.RestValueDescriptor;
import oracle.sysman.cfw.cloudapi.pojo.common.CfwRESTfulBasicLink;
import oracle.sysman.cfw.cloudapi.pojo.instancesize.InstanceSize;
import oracle.sysman.cfw.cloudapi.pojo.request.ExecutionStepEntity;
import oracle.sysman.cfw.cloudapi.pojo.request.RequestLog;
import oracle.sysman.cfw.cloudapi.pojo.request.RequestLogSummary;
import oracle.sysman.cfw.cloudapi.pojo.serviceinstance.MetricEntity;
import oracle.sysman.cfw.cloudapi.pojo.serviceinstance.MetricEntityCollection;
import oracle.sysman.cfw.cloudapi.pojo.settings.RequestSettingsEntity;
import oracle.sysman.cfw.cloudapi.pojo.settings.SettingsEntity;
import oracle.sysman.cfw.core.model.impl.setting.RequestSettingsImpl;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.instancesize.InstanceSizeParamGroup;
import oracle.sysman.emInternalSDK.cfw.core.metric.CfwCloudMetric;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestDetails;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestExecutionStepData;
import oracle.sysman.emInternalSDK.cfw.core.setting.GeneralSettings;
import oracle.sysman.emInternalSDK.cfw.core.setting.RequestSettings;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueDescriptor;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueHolder;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueType;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * The REST Entity convertor class to convert from Entity to Pojo classes.
 */
public class CfwDataTransformUtils {

	/**
	 * Among the shown methods, only getRequestLogSummary uses this logger, to warn when a request
	 * has no log steps.
	 */
	private static Logger s_log = Logger.getLogger(CfwDataTransformUtils.class);

	/**
	 * This method converts backend data to REST entity object of request policies which are present in general
	 * settings and returns general settings REST entity object
	 * 
	 * @param generalSettings
	 * @param role
	 * @param serviceType
	 * @param family
	 * @return SettingsEntity
	 * @throws CfwException
	 */
	public static SettingsEntity convertFromGeneralSettingsEntity(GeneralSettings generalSettings, String role,
			String serviceType, String family) throws CfwException {
		// The three reservation, duration and archival policies always add one entry each; the two
		// sharing policies add one only when a restriction value or a restricted flag exists, so
		// the list ends up with three to five entries.
		SettingsEntity settingsEntity = new SettingsEntity();
		List<RequestSettingsEntity> list = new ArrayList<RequestSettingsEntity>();
		RequestSettings requestSettings = generalSettings.getRequestSettings();

		RequestSettings.RequestPolicy futureReservationPolicy = requestSettings.getFutureReservationPolicy();
		RestValueDescriptor rvd = null;
		// With a restriction value, that value becomes the setting; without one, the restricted
		// flag's holder is converted instead and renamed to the length setting's name, so clients
		// still see one entry per policy.
		if (futureReservationPolicy.getRestrictionValue() != null) {
			rvd = convertToRestValueDescriptor(futureReservationPolicy.getRestrictionValue());
			list.add(convertToSettingEntity(futureReservationPolicy, rvd, role, serviceType, family));
		}
		else {
			rvd = convertToRestValueDescriptor(futureReservationPolicy.isRestricted());
			rvd.setName("FUTURE_RESERVATION_LENGTH");
			list.add(convertToSettingEntity(futureReservationPolicy, rvd, role, serviceType, family));
		}

		RequestSettings.RequestPolicy requestDurationPolicy = requestSettings.getRequestDurationPolicy();
		if (requestDurationPolicy.getRestrictionValue() != null) {
			rvd = convertToRestValueDescriptor(requestDurationPolicy.getRestrictionValue());
			list.add(convertToSettingEntity(requestDurationPolicy, rvd, role, serviceType, family));
		}
		else {
			rvd = convertToRestValueDescriptor(requestDurationPolicy.isRestricted());
			rvd.setName("REQUEST_DURATION_LENGTH");
			list.add(convertToSettingEntity(requestDurationPolicy, rvd, role, serviceType, family));
		}

		RequestSettings.RequestPolicy requestArchivalPolicy = requestSettings.getRequestArchivalPolicy();
		if (requestArchivalPolicy.getRestrictionValue() != null) {
			rvd = convertToRestValueDescriptor(requestArchivalPolicy.getRestrictionValue());
			list.add(convertToSettingEntity(requestArchivalPolicy, rvd, role, serviceType, family));
		}
		else {
			rvd = convertToRestValueDescriptor(requestArchivalPolicy.isRestricted());
			rvd.setName("REQUEST_ARCHIVE_RETENTION_LENGTH");
			list.add(convertToSettingEntity(requestArchivalPolicy, rvd, role, serviceType, family));
		}

		RequestSettings.RequestPolicy shareWithUsersPolicy = requestSettings.getUserShareServiceInstancePolicy();
		if (shareWithUsersPolicy.getRestrictionValue() != null) {
			rvd = convertToRestValueDescriptor(shareWithUsersPolicy.getRestrictionValue());
			list.add(convertToSettingEntity(shareWithUsersPolicy, rvd, role, serviceType, family));
		}
		else if (shareWithUsersPolicy.isRestricted() != null) {
			rvd = convertToRestValueDescriptor(shareWithUsersPolicy.isRestricted());
			// The share name is set only after conversion, so the check inside
			// convertToSettingEntity sees the flag descriptor's own name; the lines that follow
			// clear the restriction policy and description and force the value to the string
			// "false".
			RequestSettingsEntity rse = convertToSettingEntity(shareWithUsersPolicy, rvd, role, serviceType, family);
			rse.setName("SERVICE_INSTANCE_USER_SHARE_ALLOWED");
			rse.setRestrictionPolicy(null);
			rse.setValue(Boolean.FALSE.toString());
			rse.setDescription(null);
			list.add(rse);
		}

		RequestSettings.RequestPolicy shareWithRolesPolicy = requestSettings.getRoleShareServiceInstancePolicy();
		if (shareWithRolesPolicy.getRestrictionValue() != null) {
			rvd = convertToRestValueDescriptor(shareWithRolesPolicy.getRestrictionValue());
			list.add(convertToSettingEntity(shareWithRolesPolicy, rvd, role, serviceType, family));
		}
		else if (shareWithRolesPolicy.isRestricted() != null) {
			rvd = convertToRestValueDescriptor(shareWithRolesPolicy.isRestricted());
			RequestSettingsEntity rse = convertToSettingEntity(shareWithRolesPolicy, rvd, role, serviceType, family);
			rse.setRestrictionPolicy(null);
			rse.setName("SERVICE_INSTANCE_ROLE_SHARE_ALLOWED");
			rse.setValue(Boolean.FALSE.toString());
			rse.setDescription(null);
			list.add(rse);
		}

		settingsEntity.setRequestSettings(list);

		ValueHolder swLibRootFolder = generalSettings.getSwLibRootFolder();
		RestValueDescriptor swLibRootFolderVD = null;
		if (null != swLibRootFolder) {
			swLibRootFolderVD = convertToRestValueDescriptor(swLibRootFolder);
			settingsEntity.setSwLibRootFolder(swLibRootFolderVD);
		}

		settingsEntity.setSwLibRootFolder(null);
		return settingsEntity;
	}

	/**
	 * Copies value, name and description from the descriptor; for policies other than the two
	 * share settings it also sets the restriction policy text, display name, role, service type
	 * and family.
	 */
	public static RequestSettingsEntity convertToSettingEntity(RequestSettings.RequestPolicy policy,
			RestValueDescriptor rvd, String role, String serviceType, String serviceFamily) {
		RequestSettingsEntity reqSettingEntity = new RequestSettingsEntity();
		reqSettingEntity.setValue(rvd.getValue());
		reqSettingEntity.setName(rvd.getName());
		reqSettingEntity.setDescription(rvd.getDescription());
		// Share settings are matched by name, ignoring case, and skip the restriction handling,
		// which leaves them with just value, name and description.
		if (policy != null && !"SERVICE_INSTANCE_USER_SHARE_ALLOWED".equalsIgnoreCase(rvd.getName())
				&& !"SERVICE_INSTANCE_ROLE_SHARE_ALLOWED".equalsIgnoreCase(rvd.getName())) {
			// The policy's restricted holder is read as a Boolean and unboxed; a restricted policy
			// keeps the value and unit, while an unrestricted one has its value cleared to null.
			Boolean isRestricted = (Boolean) policy.isRestricted().getValue();
			if (isRestricted) {
				reqSettingEntity.setRestrictionPolicy("Restricted");
				reqSettingEntity.setUnitOfMeasurement(rvd.getUnitOfMeasurement());
				reqSettingEntity.setValue(rvd.getValue());
			}
			else {
				reqSettingEntity.setRestrictionPolicy("No Restriction");
				reqSettingEntity.setValue(null);
			}

			reqSettingEntity.setDisplayName(rvd.getDisplayName());
			reqSettingEntity.setRole(role);
			reqSettingEntity.setServiceType(serviceType);
			reqSettingEntity.setFamily(serviceFamily);
		}

		return reqSettingEntity;
	}

	/**
	 * Method converts a list of ValueHolders to REST ValueDescriptors, optionally transforming the metadata.
	 * 
	 * @param valueHolderList
	 * @param tranformMetadata
	 * @return
	 */
	public static List<RestValueDescriptor> convertToRestValueDescriptor(List<ValueHolder> valueHolderList,
			boolean tranformMetadata) {

		// Keeps input order, with one descriptor per holder; an empty input list gives an empty
		// result.
		List<RestValueDescriptor> restDescriptorList = new ArrayList<RestValueDescriptor>();
		for (ValueHolder valueHolder : valueHolderList) {
			restDescriptorList.add(convertToRestValueDescriptor(valueHolder, tranformMetadata));
		}

		return restDescriptorList;

	}

	/**
	 * Method converts ValueHolder to REST ValueDescriptor.
	 * 
	 * @param valueHolderList
	 * @return
	 */
	public static List<RestValueDescriptor> convertToRestValueDescriptor(List<ValueHolder> valueHolderList) {
		// Shorthand that always transforms metadata.
		return convertToRestValueDescriptor(valueHolderList, true);
	}

	/**
	 * Conversion of srvice settings valueholder to rest value descriptor which will hold the settings values
	 * 
	 * @param valueHolder
	 * @return
	 */
	public static RestValueDescriptor convertToRestValueDescriptor(ValueHolder valueHolder) {
		// Single-holder shorthand that always transforms metadata.
		return convertToRestValueDescriptor(valueHolder, true);

	}

	/**
	 * Conversion of srvice settings valueholder to rest value descriptor which will hold the settings values
	 * 
	 * @param valueHolder
	 * @param transformMetdata
	 * @return
	 */
	public static RestValueDescriptor convertToRestValueDescriptor(ValueHolder valueHolder, boolean transformMetdata) {
		// The holder must carry a descriptor with a display name and a description, because both
		// are dereferenced to get their localized strings.
		ValueDescriptor valueDescriptor = valueHolder.getValueDescriptor();
		Object value = valueHolder.getValue();
		String valueString = null;

		// A null value stays null rather than becoming the text "null"; any other value is stored
		// through toString, so Integer 30 becomes "30".
		if (value != null) {
			valueString = value.toString();
		}

		String valueUOM = valueHolder.getValueUOM();
		// The base descriptor comes from RestValueDescriptorUtils; the lines below then overwrite
		// its value, display name, description and unit with the holder's data.
		RestValueDescriptor restValueDescriptor = RestValueDescriptorUtils.getRestValueDescriptor(valueDescriptor,
				transformMetdata);
		String displayName = valueDescriptor.getDisplayName().getLocalizedString();
		String description = valueDescriptor.getDescription().getLocalizedString();
		restValueDescriptor.setValue(valueString);
		restValueDescriptor.setDisplayName(displayName);
		restValueDescriptor.setDescription(description);
		restValueDescriptor.setUnitOfMeasurement(valueUOM);
		return restValueDescriptor;
	}

	public static RequestSettingsEntity getRequestPolicyInput(String settingName,
			List<RequestSettingsEntity> requestSettingsInputList) throws CfwException {
		// If group setting the input is not mandatory.
		if (requestSettingsInputList == null) {
			return null;
		}

		// Returns the first entry whose name matches ignoring case, or null when there is no
		// match; later duplicates are ignored.
		for (RequestSettingsEntity rse : requestSettingsInputList) {
			if (settingName.equalsIgnoreCase(rse.getName())) {
				return rse;
			}
		}

		return null;

	}

	/**
	 * Requires the backend request settings to be a RequestSettingsImpl, because of the cast.
	 */
	public static RequestSettingsImpl.RequestPolicyImpl getRequestPolicy(String settingName,
			GeneralSettings generalSettings) throws CfwException {
		RequestSettingsImpl requestSettings = (RequestSettingsImpl) generalSettings.getRequestSettings();
		// The LENGTH and RESTRICTED names of a policy both map to the same policy object, so
		// either name in the input updates that one policy.
		if ("FUTURE_RESERVATION_LENGTH".equalsIgnoreCase(settingName)
				|| "FUTURE_RESERVATION_RESTRICTED".equalsIgnoreCase(settingName)) {
			return requestSettings.getFutureReservationPolicy();
		}
		else if ("REQUEST_DURATION_LENGTH".equalsIgnoreCase(settingName)
				|| "REQUEST_DURATION_RESTRICTED".equalsIgnoreCase(settingName)) {
			return requestSettings.getRequestDurationPolicy();
		}
		else if ("REQUEST_ARCHIVE_RETENTION_LENGTH".equalsIgnoreCase(settingName)
				|| "REQUEST_ARCHIVE_RETENTION_RESTRICTED".equalsIgnoreCase(settingName)) {
			return requestSettings.getRequestArchivalPolicy();
		}
		else if ("SERVICE_INSTANCE_USER_SHARE_ALLOWED".equalsIgnoreCase(settingName)) {
			return requestSettings.getUserShareServiceInstancePolicy();
		}
		else if ("SERVICE_INSTANCE_ROLE_SHARE_ALLOWED".equalsIgnoreCase(settingName)) {
			return requestSettings.getRoleShareServiceInstancePolicy();
		}
		else {
			// Any name outside the recognized set is rejected with a localized error that includes
			// the name.
			throw new CfwException(CfwAPIUtils.getLocalizableStringWithParams("SETTING_NAME_INVALID",
					new Serializable[] { settingName }));
		}
	}

	/**
	 * Converts the REST Entity to GeneralSettings object returned from backend value passed to setValue method of
	 * RequestSettings
	 * 
	 * @param generalSettings
	 * @param requestSettingsEntity
	 * @param locale
	 * @return GeneralSettings - Request Settings as stored in case of request submission
	 * @throws CfwException
	 */
	public static GeneralSettings convertToGeneralSettings(GeneralSettings generalSettings,
			RequestSettingsEntity requestSettingsEntity, Locale locale) throws CfwException {
		// Changes the given settings in place and returns that same object; a null settings object
		// is reported as a fetch failure in the caller's locale.
		if (null == generalSettings) {
			throw new CfwException(CfwAPIUtils.getResourceString("SETTINGS_FETCHING_FAILURE", locale));
		}

		RequestSettingsImpl.RequestPolicyImpl requestPolicy = getRequestPolicy(requestSettingsEntity.getName(),
				generalSettings);
		ValueHolder restricted = requestPolicy.isRestricted();

		ValueHolder restriction = requestPolicy.getRestrictionValue();

		// Share settings always end up with the restricted flag set to TRUE, and the boolean goes
		// into the restriction value: Boolean.valueOf gives true for "true" in any letter case and
		// false for anything else, including null.
		if ("SERVICE_INSTANCE_USER_SHARE_ALLOWED".equalsIgnoreCase(requestSettingsEntity.getName())

				|| ("SERVICE_INSTANCE_ROLE_SHARE_ALLOWED".equalsIgnoreCase(requestSettingsEntity.getName()))) {

			if (restriction != null) {
				restriction.setValue(Boolean.valueOf(requestSettingsEntity.getValue()));

				restricted.setValue(Boolean.TRUE);
			}
			else {
				// When the policy has no restriction value yet, a new boolean holder named after
				// the incoming setting is created and attached to the policy.
				restriction = new ValueHolder(
						new ValueDescriptor(requestSettingsEntity.getName(), null, null, false, false, Boolean
								.valueOf(false), ValueType.BOOLEAN, "Days"), Boolean.valueOf(requestSettingsEntity
								.getValue()), requestSettingsEntity.getUnitOfMeasurement());
				requestPolicy.setRestrictionValue(restriction);

				restricted.setValue(Boolean.TRUE);

			}
		}
		else {
			// The restriction policy text is compared ignoring case; any other text, including
			// null, marks the policy unrestricted and leaves its stored restriction value as it
			// is.
			if ("Restricted".equalsIgnoreCase(requestSettingsEntity.getRestrictionPolicy())) {
				restricted.setValue(Boolean.TRUE);

				// The incoming value must be decimal integer text; Integer.valueOf throws
				// NumberFormatException on null or non-numeric input, which propagates to the
				// caller.
				Integer valueInteger = Integer.valueOf(requestSettingsEntity.getValue());
				if (restriction != null) {
					if (valueInteger != null) {
						restriction.setValue(valueInteger);
					}
					// The unit is copied even when it is null, so the stored unit always follows
					// the input.
					restriction.setValueUOM(requestSettingsEntity.getUnitOfMeasurement());
				}
				else {
					// A newly created restriction value is named after the length setting of the
					// policy being updated.
					restriction = new ValueHolder(new ValueDescriptor(requestSettingsEntity.getName()
							.toUpperCase(Locale.ENGLISH).replace("_RESTRICTED", "_LENGTH"),
							null, null, false, false, Integer.valueOf(1), ValueType.INTEGER, "Days"), valueInteger,
							requestSettingsEntity.getUnitOfMeasurement());
					requestPolicy.setRestrictionValue(restriction);
				}

			}
			else {
				restricted.setValue(Boolean.FALSE);
			}
		}

		return generalSettings;
	}

	/**
	 * Converts the REST Entity to Map of Setting Name,ValueHolder initially returned by getServiceSettings() method.
	 * 
	 * @param serviceSettings
	 * @param serviceSettingsEntity
	 * @param locale
	 * @return Map<String,ValueHolder> - Request Settings as stored in case of request submission
	 * @throws CfwException
	 */
	public static Map<String, ValueHolder> convertToServiceSettings(Map<String, ValueHolder> serviceSettings,
			RequestSettingsEntity serviceSettingsEntity, Locale locale) throws CfwException {
		// Changes the matching holder inside the given map; the name is matched ignoring case, and
		// only a holder of STRING type is updated.
		Set<String> settingsNameSet = serviceSettings.keySet();
		boolean settingNameFound = false;
		for (String settingName : settingsNameSet) {
			if (!settingName.equalsIgnoreCase(serviceSettingsEntity.getName())) {
				continue;
			}
			ValueHolder settingValueHolder = serviceSettings.get(settingName);
			if (settingValueHolder.getValueDescriptor().getValueType() == ValueType.STRING) {
				settingValueHolder.setValue(RestValueDescriptorUtils.getStringValue(serviceSettingsEntity.getValue()));
				settingNameFound = true;
				break;
			}
		}
		// Reached when no key matches, or when the matching key's holder is not STRING-typed; both
		// cases raise the same invalid-name error.
		if (!settingNameFound) {
			throw new CfwException(CfwAPIUtils.getResourceString("SETTING_NAME_INVALID", locale,
					serviceSettingsEntity.getName()));
		}
		return serviceSettings;

	}

	/**
	 * Builds one InstanceSize for a group, with its parameters converted without transforming
	 * metadata and a canonical link whose href is the given uri as passed.
	 */
	public static InstanceSize populateInstanceSizeParameter(InstanceSizeParamGroup instanceSizeParamGroup,
			List<ValueHolder> instanceSizeValueHolders, String uri) {
		InstanceSize parameter = new InstanceSize();

		parameter.setInstanceSizeName(instanceSizeParamGroup.getInternalName());
		parameter.setInstanceSizeDescription(instanceSizeParamGroup.getDescription());

		List<RestValueDescriptor> rvdList = convertToRestValueDescriptor(instanceSizeValueHolders, false);
		parameter.setParameters(rvdList);
		parameter.setServiceType(instanceSizeParamGroup.getServiceType());

		CfwRESTfulBasicLink link = new CfwRESTfulBasicLink();
		link.setHref(uri);
		link.setRel("Canonical");
		parameter.setCanonicalLink(link);

		return parameter;
	}

	/**
	 * Filters out the instance size values and populates
	 * 
	 * @param intanceSizeSettings
	 * @param restInstanceSizeSettingName
	 */
	public static void updateInstanceSizeSettingsValues(
			Map<InstanceSizeParamGroup, List<ValueHolder>> intanceSizeSettings,
			InstanceSize restInstanceSizeSettingName) {
		
		// For every group and every input descriptor, the first backend holder with the same name
		// (ignoring case) is updated, so a name shared by several groups is written into each of
		// them.
		List<RestValueDescriptor> inputValues = restInstanceSizeSettingName.getParameters();
		Set<InstanceSizeParamGroup> instanceSizeHolderSet = intanceSizeSettings.keySet();
		for (InstanceSizeParamGroup group : instanceSizeHolderSet) {
			List<ValueHolder> backendValues = intanceSizeSettings.get(group);
			for (RestValueDescriptor instanceSizeVD : inputValues) {
				for (ValueHolder settingValueHolder : backendValues) {
					if (settingValueHolder.getValueDescriptor().getName().equalsIgnoreCase(instanceSizeVD.getName())) {
						// STRING holders take the converted string even when the input value is
						// null; INTEGER holders change only when the input value is non-null;
						// holders of other types match but stay unchanged.
						if (settingValueHolder.getValueDescriptor().getValueType() == ValueType.STRING) {
							String valueString = RestValueDescriptorUtils.getStringValue(instanceSizeVD.getValue());
							settingValueHolder.setValue(valueString);
							break;
						}
						else if (settingValueHolder.getValueDescriptor().getValueType() == ValueType.INTEGER) {
							if (null != instanceSizeVD.getValue()) {
								Integer valueInteger = RestValueDescriptorUtils.getIntegerValue(instanceSizeVD
										.getValue());
								settingValueHolder.setValue(valueInteger);
							}
						}

						// Stops the scan at the first holder whose name matches, whatever its
						// type, so duplicate names within a group only update the first one.
						break;
					}

				}
			}
		}

	}

	/**
	 * This method converts possible values of service instance parameter to rest value descriptor.
	 * 
	 * @param descriptor
	 * @return
	 */
	public static List<RestValueDescriptor> convertPossibleValues(ValueDescriptor descriptor) {
		// Returns null, not an empty list, when the descriptor has no possible values.
		Set<ValueDescriptor.SelectableValue> values = descriptor.getPossibleValues();
		List<RestValueDescriptor> possibleValues = null;
		if (null != values) {
			possibleValues = new ArrayList<RestValueDescriptor>();
			for (ValueDescriptor.SelectableValue value : values) {
				// Each option gets a new descriptor built from the same base descriptor, then
				// takes the option's caption as display name and its value's string form, and is
				// marked as neither required nor secret.
				RestValueDescriptor rvd = RestValueDescriptorUtils.getRestValueDescriptor(descriptor);
				rvd.setDisplayName(value.getCaption());
				rvd.setValue(value.getValue() == null ? null : value.getValue().toString());
				rvd.setRequired(false);
				rvd.setSecret(false);
				possibleValues.add(rvd);
			}
		}
		return possibleValues;
	}

	/**
	 * This method converts list of cloud metrics to metric entity collection object
	 * 
	 * @param metrics
	 * @return
	 */
	public static MetricEntityCollection convertToMetricEntities(List<CfwCloudMetric> metrics) {
		// Produces one metric entity per metric, in list order, named after the metric column; an
		// empty list gives a collection with no metrics.
		MetricEntityCollection coll = new MetricEntityCollection();
		List<MetricEntity> entities = new ArrayList<MetricEntity>();

		for (CfwCloudMetric metric : metrics) {
			MetricEntity entity = new MetricEntity();
			entity.setName(metric.getMetricColumn());
			entity.setMetricGuid(metric.getMetricGuid());
			entity.setMetricGroupName(metric.getMetricGroupName());
			entities.add(entity);
		}

		coll.setMetrics(entities);
		return coll;

	}

	/**
	 * This method forms the Request Log REST entity and returns the object.
	 * 
	 * @param stepItems
	 * @param reqDetails
	 * @param uriInfo
	 * @return
	 */
	public static RequestLogSummary getRequestLogSummary(List<RequestExecutionStepData> stepItems,
			RequestDetails reqDetails, UriInfo uriInfo) {

		RequestLogSummary summary = new RequestLogSummary();
		// The submission time is formatted with the shared CfwAPIUtils time format.
		summary.setId(reqDetails.getRequestId().toString());
		summary.setSubmittedOn(CfwAPIUtils.TIME_FORMAT.format(reqDetails.getCreatedDate()));
		summary.setDescription(reqDetails.getDescription());
		List<ExecutionStepEntity> steps = new ArrayList<ExecutionStepEntity>();
		// Each step's link is the absolute request path with a stepid query parameter; for
		// example, path /log and step id 7 give /log?stepid=7.
		String href = uriInfo.getAbsolutePath().toASCIIString();
		// Only the top-level steps in the list are converted; child steps are not walked here.
		for (RequestExecutionStepData step : stepItems) {
			ExecutionStepEntity stepEntity = new ExecutionStepEntity();
			// Steps without a displayable name are still listed, with their step name left unset.
			if (null != step.getDisplayableStepName()) {
				stepEntity.setStepName(step.getDisplayableStepName());

			}
			stepEntity.setStepId(step.getStepId());
			stepEntity.setHref(href + "?stepid=" + step.getStepId());
			steps.add(stepEntity);
		}

		if (steps.isEmpty()) {
			s_log.warning("No log steps found for this request id " + reqDetails.getRequestId());
		}
		summary.setSteps(steps);

		return summary;
	}

	/**
	 * This method forms and returns summary data of the given step id of a request.
	 * 
	 * @param displayStep
	 * @param stepId
	 * @param uriInfo
	 * @return
	 */
	public static RequestLog getRequestLogData(RequestExecutionStepData displayStep, String stepId, UriInfo uriInfo) {

		RequestLog log = new RequestLog();
		log.setStepId(stepId);
		if (null != displayStep.getStepName()) {
			log.setStepName(displayStep.getStepName().toString());
		}

		// The step's own log wins; the executable log is used only when the step log is null, and
		// the data may still end up null if both are.
		String exeLog = displayStep.getStepLog();
		if (exeLog == null) {
			//Get the data frm executable log.
			exeLog = displayStep.getExecutableLog();
		}
		log.setData(exeLog);
		CfwRESTfulBasicLink cLink = new CfwRESTfulBasicLink();
		// The canonical link uses the full request URI, so any query string such as stepid stays
		// in it.
		cLink.setHref(uriInfo.getRequestUri().toASCIIString());
		cLink.setRel("Canonical");
		log.setCanonicalLink(cLink);

		return log;
	}

	/**
	 * This method gets the step data from Request Log Tree passed as arg and returns the same.
	 * 
	 * @param logSteps
	 * @param guid
	 * @return
	 */
	public static RequestExecutionStepData getStepDataFromTree(List<RequestExecutionStepData> logSteps, String guid) {
		// Searches depth-first, checking each step before its children, and matches ids ignoring
		// case; returns null for a null list or when nothing matches.
		RequestExecutionStepData step = null;
		if (logSteps != null) {
			for (RequestExecutionStepData logStep : logSteps) {
				if (guid.equalsIgnoreCase(logStep.getStepId())) {
					step = logStep;
					break;
				}
				// A match found in a child subtree ends the search at once, so earlier branches
				// take precedence over later ones.
				step = getStepDataFromTree(logStep.getChildren(), guid);
				if (null != step) {
					break;
				}
			}
		}
		return step;
	}

	/**
	 * To convert the backend data to REST Settings Entity
	 * 
	 * @param currentSettings
	 * @param serviceType
	 * @param role
	 * @return
	 */
	public static SettingsEntity convertToReqApprSettingsEntity(
			Map<String, RequestSettings.RequestPolicy> currentSettings, String serviceType, String role) {

		SettingsEntity settingsEntity = new SettingsEntity();
		List<RequestSettingsEntity> settingsEntityList = new ArrayList<RequestSettingsEntity>();
		// Entries follow the map's value iteration order, and policies without a restricted flag
		// are skipped.
		Collection<RequestSettings.RequestPolicy> values = currentSettings.values();
		RequestSettingsEntity item;
		for (RequestSettings.RequestPolicy requestPolicy : values) {

			if (requestPolicy.isRestricted() != null) {

				RestValueDescriptor requestPolicyVD = convertToRestValueDescriptor(requestPolicy.isRestricted());
				// The entry is named after the restricted flag's own descriptor name, and no
				// family is set.
				requestPolicyVD.setName(requestPolicy.isRestricted().getValueDescriptor().getName());
				item = convertToSettingEntity(requestPolicy, requestPolicyVD, role, serviceType, null);
				item.setRestrictionPolicy(null);
				// The value is set again from the descriptor because convertToSettingEntity clears
				// it for an unrestricted policy; this way the flag's value always reaches the
				// client.
				item.setValue(requestPolicyVD.getValue());
				settingsEntityList.add(item);
			}
		}
		settingsEntity.setRequestSettings(settingsEntityList);
		return settingsEntity;

	}

}
