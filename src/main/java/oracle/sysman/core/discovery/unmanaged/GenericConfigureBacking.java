/*
 * Backs a JSF page flow that configures, and optionally promotes, a batch of unmanaged entities of
 * one entity type. The setters for type, localized type and input entities must run before
 * initModel, which loads credential-set metadata, builds one ManageableEntityBean per entity and
 * one InstanceDataBean per entity and property, then reads stored values from the repository. The
 * page binds to the metadata, instance-data and bulk-edit maps; bulk apply and reset copy values
 * across every entity. The OK actions validate, turn the beans into ManageableEntity objects and
 * save them, either directly or through a ProgressHandler task that promotes each entity. State
 * lives in shared maps keyed by property name, credential-set name and entity GUID.
 */
package oracle.sysman.core.discovery.unmanaged;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.model.RegionModel;
import oracle.jbo.ApplicationModule;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.domain.Raw;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.RAW;
import oracle.sysman.core.discovery.ui.Util;
import oracle.sysman.core.discovery.uimodel.CredentialUtil;
import oracle.sysman.core.sec.credstore.EMCredentialServiceImpl;
import oracle.sysman.core.sec.credstore.metadata.EMCredTypeColumnMetaData;
import oracle.sysman.core.sec.credstore.metadata.EMCredTypeMetaData;
import oracle.sysman.core.sec.credstore.metadata.EMCredTypeMetadataService;
import oracle.sysman.core.sec.credstore.ui.EMMonitoringCredsRegionBeanImpl;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMMonitoringCredsRegionBean;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;

/**
 * The progress handler reaches this bean through the pageFlowScope expressions set in
 * launchLongRunningTask, so its fields must keep their state across the requests of one page flow.
 */
public class GenericConfigureBacking
{
	/**
	 * 
	 * @return get the list of beans which can be edited.
	 */
	public List<ManageableEntityBean> getUnmanagedTargets()
	{
		// Filled by createManageableEntityBean with one bean per distinct GUID, and sorted by
		// entity name at the end of initEntities.
		return unmanagedTargets;
	}

	public List<String> getMonitoringCredSets()
	{
		// Null until initCredentialMetadata runs; after that it is never null, because a null
		// answer from the metadata service is replaced by an empty list.
		return monitoringCredSets;
	}

	public List<String> getNonCredSetPropertyKeys()
	{
		return nonCredSetPropertyKeys;
	}

	public List<String> getCredSetPropertyKeys()
	{
		// Holds one entry per column of each supported credential type, with no duplicate check,
		// so a column name shared by two types appears twice.
		return credSetPropertyKeys;
	}

	public List<String> getCredTypeKeys()
	{
		return credTypeKeys;
	}

	public List<String> getGtpKeys()
	{
		return gtpKeys;
	}

	public HashMap<String, MetaDataBean> getMetaDataBeanMap()
	{
		// Keyed by property name for plain, global and credential properties alike; a later put
		// under an existing name replaces the earlier bean.
		return metaDataBeanMap;
	}

	public InstanceDataBeanWrapperMap getInstanceDataMap()
	{
		// The returned map stores nothing itself; its get override resolves each key against
		// instanceDataBeanMap, so page expressions can index by entity GUID.
		return instanceDataWrapperMap;
	}

	public HashMap<String, CredSetInfo> getCredSetInfoMap()
	{
		return credSetInfoMap;
	}

	public HashMap<String, CredTypeInfo> getCredTypeInfoMap()
	{
		return credTypeInfoMap;
	}

	public Map<String, Boolean> getBulkEditCheckbox()
	{
		// Keyed by property name for plain and global properties, and by credential-set name for
		// credential sets; an entry is false until the user ticks it.
		return bulkEditCheckBoxMap;
	}

	public Map<String, String> getBulkEditValue()
	{
		// Keyed by property name only; credential sets take their bulk value from their region
		// bean instead of from this map.
		return bulkEditValueMap;
	}

	public String getLocalizedEntityType()
	{
		return localizedEntityType;
	}

	public int getSize()
	{
		int result;
		// Zero before setManageableEntities is called. A result of exactly 1 selects the
		// single-entity page, title and progress mode throughout the class.
		result = inputManageableEntities == null ? 0 : inputManageableEntities.size();
		return result;
	}

	public String getPageTitle()
	{
		return pageTitle;
	}

	public String getEntityName()
	{
		// Overwritten for each input entity in initEntities, so it reflects the last one; it is
		// meaningful only when getSize() is 1.
		return entityName;
	}

	public Raw getEntityGuidRaw()
	{
		return entityGuidRaw;
	}

	public String getHost()
	{
		return host;
	}

	public String getAgent()
	{
		return agent;
	}

	// Accessors for the Monitoring Credential RegionBeans (up to 10)
	public EMMonitoringCredsRegionBean getCredSetBean1()
	{
		return getCredSetBean(0);
	}

	public EMMonitoringCredsRegionBean getCredSetBean2()
	{
		return getCredSetBean(1);
	}

	public EMMonitoringCredsRegionBean getCredSetBean3()
	{
		return getCredSetBean(2);
	}

	public EMMonitoringCredsRegionBean getCredSetBean4()
	{
		return getCredSetBean(3);
	}

	public EMMonitoringCredsRegionBean getCredSetBean5()
	{
		return getCredSetBean(4);
	}

	public EMMonitoringCredsRegionBean getCredSetBean6()
	{
		return getCredSetBean(5);
	}

	public EMMonitoringCredsRegionBean getCredSetBean7()
	{
		return getCredSetBean(6);
	}

	public EMMonitoringCredsRegionBean getCredSetBean8()
	{
		return getCredSetBean(7);
	}

	public EMMonitoringCredsRegionBean getCredSetBean9()
	{
		return getCredSetBean(8);
	}

	public EMMonitoringCredsRegionBean getCredSetBean10()
	{
		return getCredSetBean(9);
	}

	/**
	 * Region beans are kept in the same order as monitoringCredSets, so getCredSetBean1 belongs to
	 * the first credential set. An index past the list yields null; with three sets,
	 * getCredSetBean4 through getCredSetBean10 return null.
	 */
	private EMMonitoringCredsRegionBean getCredSetBean(int index)
	{
		EMMonitoringCredsRegionBean result = null;
		int size = credSetBeanList.size();
		if (size > index) {
			result = credSetBeanList.get(index);
		}
		return result;
	}

	public RowKeySet getSelectedRowKeys()
	{
		return selectedRowKeys;
	}

	public void selectionListener(SelectionEvent selectionEvent)
	{
		// A null event leaves the previous selection in place; otherwise only the keys added by
		// this event become the selection, and earlier keys are dropped.
		if (selectionEvent != null) {
			RowKeySet addedSet = selectionEvent.getAddedSet();
			selectedRowKeys = addedSet;
		}
	}

	public void applyAllActionListener(ActionEvent event)
	{
		// Runs in two passes: plain and global properties first, then credential sets. A
		// credential error is shown as a dialog and the loop goes on with the next set; any other
		// exception is logged and rethrown as a system exception.
		try {
			for (String propertyName : propKeys) {

				Boolean v = bulkEditCheckBoxMap.get(propertyName);
				// Boolean.TRUE.equals treats a missing map entry the same as an unticked checkbox.
				boolean isSelected = Boolean.TRUE.equals(v);
				if (isSelected) {
					String newValue = this.bulkEditValueMap.get(propertyName);
					for (Entry<String, InstanceDataBeanWrapper> instanceDataBeanEntry : instanceDataBeanMap.entrySet()) {
						String entityGuid = instanceDataBeanEntry.getKey();
						InstanceDataBean instanceDataBean = getInstanceDataBean(entityGuid, propertyName);
						// The String overload goes through doSetValue with makeCredentialCurrent
						// set; for a plain property, whose bean has no credential, it only stores
						// the text.
						instanceDataBean.setValue(newValue);
					}
				}
			}

			for (String credSet : monitoringCredSets) {
				Boolean v = bulkEditCheckBoxMap.get(credSet);
				boolean isSelected = Boolean.TRUE.equals(v);
				if (isSelected) {
					// The region bean holds the credential typed in the bulk-edit area; its
					// attributes are pushed into every entity's instance data.
					List<String> errorMessages = applyAllFromRegionBean(credSet);
					if (!errorMessages.isEmpty()) {
						String validationErrorHeader = Util.getLocalizedName("PROMOTE_ERROR_HEADER", rb);
						for (String errorMessage : errorMessages) {
							AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, validationErrorHeader,
									errorMessage, false, null);
						}
					}
				}
			}

		} catch (Exception e) {
			logger.warning("Exception: ", e);
			throw Util.getEMSystemException(e);
		}
	}

	// Helper method to keep applyAllActionListener method understandable
	private List<String> applyAllFromRegionBean(String credSet) throws Exception
	{
		// Messages are collected, not thrown, so callers can show them all at once. The first
		// failure ends the copy, so attributes after it stay unchanged.
		List<String> messages = new ArrayList<String>();
		List<EMCredential> credentials = new ArrayList<EMCredential>();
		CredSetInfo credSetInfo = credSetInfoMap.get(credSet);
		EMMonitoringCredsRegionBean regionBean = credSetInfo.getRegionBean();
		try {
			// Whatever credential the region bean currently shows, including its credential type,
			// is the source for every entity.
			EMCredential regionCredential = getCredential(regionBean, credSetInfo);
			List<EMCredentialAttribute> attributes = regionCredential.getAttributes();
			for (EMCredentialAttribute attribute : attributes) {
				String propertyName = attribute.getAttributeName();
				char[] newValue = attribute.getAttributeValue();
				// Assign the newValue to every manageableEntity
				for (Entry<String, InstanceDataBeanWrapper> instanceDataBeanEntry : instanceDataBeanMap.entrySet()) {
					String entityGuid = instanceDataBeanEntry.getKey();
					InstanceDataBean instanceDataBean = getInstanceDataBean(entityGuid, propertyName);
					instanceDataBean.setValue(newValue);
					EMCredential credential = instanceDataBean.getCredential();
					// Several attributes of one entity share the same credential object, so the
					// list makes sure each distinct credential is made current only once, not once
					// per attribute.
					if (!credentials.contains(credential)) {
						credentials.add(credential);
						// Makes the credential current for its set; if its type differs from the
						// previous one, the entity's credentials of the other types are blanked
						// and the table is refreshed.
						instanceDataBean.getManageableEntityBean().setCurrentCredential(credential, credSet);
					}
				}
			}
		} catch (EMCredentialException e) {
			// Credential exceptions supply a message for the current UI locale; other exceptions
			// are logged and only their raw message is shown.
			String credMessage = e.getMessage(Util.getLocale());
			messages.add(credMessage);
		} catch (Exception e) {
			logger.warning("Exception: ", e);
			String message = e.getMessage();
			messages.add(message);
		}
		return messages;
	}

	/**
	 * This would be simple except that the credentials have a significant amount of state to manage as they are hierarchical and also
	 * distributed.
	 * 
	 * @param event
	 */
	public void resetAllActionListener(ActionEvent event)
	{
		// Plain properties go back to their initial values and their bulk fields are blanked.
		// Credential sets are blanked in the region bean, and each entity gets back the credential
		// it started with.
		try {
			for (String propertyName : propKeys) {
				Boolean v = bulkEditCheckBoxMap.get(propertyName);
				boolean isSelected = Boolean.TRUE.equals(v);
				if (isSelected) {
					// Clearing the bulk value and unticking the box before resetting the instances
					// leaves the bulk-edit row empty when the page redraws.
					bulkEditValueMap.put(propertyName, "");
					bulkEditCheckBoxMap.put(propertyName, Boolean.FALSE);
					for (Entry<String, InstanceDataBeanWrapper> instanceDataBeanEntry : instanceDataBeanMap.entrySet()) {
						String entityGuid = instanceDataBeanEntry.getKey();
						InstanceDataBean instanceDataBean = getInstanceDataBean(entityGuid, propertyName);
						instanceDataBean.reset();
					}
				}
			}

			for (String credSet : monitoringCredSets) {
				Boolean v = bulkEditCheckBoxMap.get(credSet);
				boolean isSelected = Boolean.TRUE.equals(v);
				if (isSelected) {
					List<EMCredential> credentials = new ArrayList<EMCredential>();
					bulkEditCheckBoxMap.put(credSet, Boolean.FALSE);
					CredSetInfo credSetInfo = credSetInfoMap.get(credSet);
					EMMonitoringCredsRegionBean regionBean = credSetInfo.getRegionBean();
					EMCredential regionCredential = null;
					// If the region bean cannot supply a credential, a blank credential of the
					// set's default type stands in, so there are still attribute names to reset.
					try {
						regionCredential = getCredential(regionBean, credSetInfo);
					} catch (Exception e) {
						regionCredential = createCredential(credSetInfo.getDefaultCredType(), entityType);
					}
					List<EMCredentialAttribute> regionAttributes = regionCredential.getAttributes();
					// The same empty array is written into every attribute of the region
					// credential, blanking the bulk-edit fields for this set.
					char[] newValue = "".toCharArray();

					for (EMCredentialAttribute attribute : regionAttributes) {
						String propertyName = attribute.getAttributeName();
						regionCredential.setAttributeValue(propertyName, newValue);
						for (Entry<String, InstanceDataBeanWrapper> instanceDataBeanEntry : instanceDataBeanMap
								.entrySet()) {
							String entityGuid = instanceDataBeanEntry.getKey();
							InstanceDataBean instanceDataBean = getInstanceDataBean(entityGuid, propertyName);
							// reset restores the bean's initial value without making its
							// credential current, so it does not trigger the type-switch clearing
							// in setCurrentCredential.
							instanceDataBean.reset();
							EMCredential credential = instanceDataBean.getCredential();
							if (!credentials.contains(credential)) {
								credentials.add(credential);
								// Puts back the credential recorded the first time a credential
								// was made current for this set, normally the saved or default one
								// loaded in initEntities.
								instanceDataBean.getManageableEntityBean().restoreOriginalCredential(credSet);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			logger.warning("Exception: ", e);
			throw Util.getEMSystemException(e);
		}
	}

	/**
	 * Returns whatever credential the region bean holds. Exceptions from the bean reach the
	 * callers, which handle them differently: the apply path turns them into messages, and the
	 * reset path falls back to a blank credential.
	 */
	private EMCredential getCredential(EMMonitoringCredsRegionBean regionBean, CredSetInfo credSetInfo) throws Exception
	{
		EMCredential regionCredential = null;
		regionCredential = regionBean.getCredential();
		return regionCredential;
	}

	public String okPromoteAction()
	{
		// The method returns null so the page stays put; navigation after a promote comes from the
		// progress handler's "ok" success action.
		isPromote = true;
		try {
			// A true result means dialogs have already been shown; nothing is saved in that case.
			boolean isValidationError = validatePropertiesCredentialSets();
			if (!isValidationError) {
				manageableEntities = constructManageableEntities();
				launchLongRunningTask();
			}
		} catch (Exception e) {
			throw Util.getEMSystemException(e);
		}
		return null;
	}

	public String okConfigureOnlyAction()
	{
		// Saves properties and credentials on the application module's connection within this
		// request. Returns "ok" only on success; null keeps the user on the page after validation
		// errors.
		String outcome = null;
		try {
			boolean isValidationError = validatePropertiesCredentialSets();
			if (!isValidationError) {
				manageableEntities = constructManageableEntities();
				Connection connection = Util
						.getConnection(Util.getCurrentApplicationModule("UnmanagedTargetsAMDataControl"));
				EntityManager entityManager = EntityManager.instance();
				entityManager.saveProperties(connection, manageableEntities);
				saveCredentials(connection);
				outcome = "ok";
			}
		} catch (Exception e) {
			throw Util.getEMSystemException(e);
		}
		return outcome;
	}

	// Helper method to promote targets
	private void saveCredentials(Connection connection)
	{
		// The cast assumes the security context hands back this implementation class; any other
		// type fails with a ClassCastException.
		EMCredentialServiceImpl credentialService = (EMCredentialServiceImpl) EMSecurityContext
				.getCredentialService();
		// Each entity and credential-set pair is written separately. A credential error for one
		// pair is logged and the loop goes on, so the other pairs are still saved.
		for (ManageableEntity m : manageableEntities) {
			HashMap<String, EMCredential> credentials = m.getMonitoringCredentials();
			for (String credSet : monitoringCredSets) {
				try {
					// Passes whatever the entity's map holds for the set, which after
					// toManageableEntity is the bean's current credential for that set.
					EMCredential credential = credentials.get(credSet);
					credentialService.setMonitoringCredentialToRepos(connection, m.getName(), entityType, credSet,
							credential);
				} catch (EMCredentialException e) {
					logger.warning("Exception: ", e);
				}
			}
		}
	}

	/**
	 * Cancel this page.
	 * 
	 * @return "cancel" as a navigation constant.
	 */
	public String cancelAction()
	{
		String outcome = "cancel";
		return outcome;
	}

	private void launchLongRunningTask()
	{
		// The handler later calls longRunningTask through the method expression and calls
		// closeProgressDialog when its dialog closes.
		ProgressHandler ph = new ProgressHandler();
		ph.setMethod("#{pageFlowScope.GenericConfigureBacking.longRunningTask}");
		String headerString = null;
		String operationStartedString = null;
		// Promoting entities
		if (getSize() == 1) {
			// A single entity gets -1 as its value and maximum, which leaves the progress bar
			// without a numeric end; several entities use the entity count as the maximum.
			ph.setValue(-1);
			progressMaxiumum = -1;
			progressComplete = 0;
			headerString = Util.getLocalizedName("PROMOTE_SINGLE_TARGET_PROGRESS_HEADER", rb);
			operationStartedString = Util.getLocalizedName("PROMOTE_SINGLE_TARGET_STARTED", rb);
		} else {
			progressMaxiumum = getSize();
			headerString = Util.getLocalizedName("PROMOTE_TARGETS_PROGRESS_HEADER", rb);
			operationStartedString = Util.getLocalizedName("PROMOTE_TARGETS_STARTED", rb);
		}
		// For several entities the maximum is the entity count, which matches the step count that
		// longRunningTask reports after each entity.
		ph.setMaximum(progressMaxiumum);
		ph.setDisplayAllProgressTexts(true);
		ph.setTaskName(headerString);
		ph.setCurrentMessage(operationStartedString);
		ph.setSuccessAction("ok");
		ph.setOnDlgCloseMethod("#{pageFlowScope.GenericConfigureBacking.closeProgressDialog}");
		ph.launchProgress();
	}

	/**
	 * This method is what actually gets called iff it is a promote operation. 
	 */
	public void longRunningTask()
	{

		// Runs inside the progress handler, so it uses the security context's connection rather
		// than the application module's, and commits explicitly after each stage.
		ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
		boolean failed = false;
		try {
			Connection connection = EMSecurityContext.getConnection();
			EntityManager entityManager = EntityManager.instance();
			entityManager.saveProperties(connection, manageableEntities);
			// Properties and credentials are committed before any promotion, so they stay saved
			// even if every promotion then fails.
			connection.commit();
			saveCredentials(connection);
			connection.commit();
			// Promote the entities one at a time so that one failure does not stop the others
			ManageableEntity[] oneAtATime = new ManageableEntity[1];
			long progressCount = 0;
			for (ManageableEntity manageableEntity : manageableEntities) {
				oneAtATime[0] = manageableEntity;
				try {
					// The single-element array is reused for each call, so each promotion covers
					// only the current entity and is committed on its own.
					entityManager.promoteEntities(connection, oneAtATime, true);
					connection.commit();
				} catch (Exception e) {
					failed = true;
					logger.severe("Exception: ", e);
					String errorMessage = Util.getLocalizedName("PROMOTE_TARGET_FAILED", rb);
					String message = MessageFormat
							.format(errorMessage, localizedEntityType, manageableEntity.getName(), e);
					ph.setCurrentMessage(message);
				}
				// Progress advances after each entity, whether it succeeded or failed. With three
				// entities where the second fails, the values go 1, 2, 3, the second entity's
				// message is shown and the status ends as FAILED.
				ph.setValue(++progressCount);
			}
			// Any single failure marks the whole run FAILED, even though the other entities were
			// promoted and committed.
			if (failed) {
				ph.setStatus(ProgressHandler.Status.FAILED);
			} else {
				ph.setStatus(ProgressHandler.Status.COMPLETED);
			}
		} catch (Exception e) {
			// Reached only when a step outside the per-entity try fails, such as obtaining the
			// connection or saving properties or credentials; the whole run is then reported as
			// failed.
			String failedString = Util.getLocalizedName("PROMOTE_TARGETS_FAILED_REASON", rb);
			String statusMessage = MessageFormat.format(failedString, e);
			logger.severe("Exception: ", statusMessage, e);
			ph.setCurrentMessage(statusMessage);
			ph.setStatus(ProgressHandler.Status.FAILED);
		} finally {
			ph.setValue(progressComplete);
		}
	}

	/**
	 * Used to close the progress dialog when the promotion is complete.
	 * 
	 * @return "ok"
	 */
	public String closeProgressDialog()
	{
		String outcome = "ok";
		return outcome;
	}

	/**
	 * This method is used to validate the properties at the level where the user has entered them, and then to move them to the
	 * ManageableEntities representation. Validation errors are shown in message dialogs.
	 * 
	 * @return true if there is a validation error
	 */
	private boolean validatePropertiesCredentialSets() throws Exception
	{
		boolean validationError = false;
		List<String> messages = new ArrayList<String>();
		@SuppressWarnings("unused")
		List<String> ids = new ArrayList<String>();
		// The message pattern takes the entity name as {0} and the localized property name as {1}.
		String missingValueMessage = Util.getLocalizedName("MISSING_VALUE_FOR_ENTITY", rb);

		// When a single entity is selected, copy the credentials from the region beans down into the
		// instance data.
		List<String> tmpMessages = null;

		// Only in single-entity mode does the region bean hold the entity's own credential (see
		// initEntities), so only then are its edits copied down before validating.
		if (getSize() == 1) {
			for (String credSet : monitoringCredSets) {
				tmpMessages = applyAllFromRegionBean(credSet);
				for (String message : tmpMessages) {
					messages.add(message);
				}
			}
		}

		Iterator mapIterator = instanceDataBeanMap.entrySet().iterator();
		while (mapIterator.hasNext()) {
			Entry<String, InstanceDataBeanWrapper> entry = (Entry<String, InstanceDataBeanWrapper>) mapIterator
					.next();
			String entityGuid = entry.getKey();

			// Every GUID in instanceDataBeanMap comes from an input entity that got a bean in
			// initEntities, so this lookup is expected to find one.
			ManageableEntityBean manageableEntityBean = getManageableEntityBean(entityGuid);
			Map<String, EMCredential> credentialMap = manageableEntityBean.getCredentials();
			// Each credential set of each entity is validated on its own; every failure adds a
			// message, so the user sees all problems at once.
			for (String credSet : monitoringCredSets) {
				EMCredential emCredential = credentialMap.get(credSet);
				try {
					CredentialUtil.validateCredential(emCredential, manageableEntityBean.getEntityName(),
							manageableEntityBean.getEntityType());
				} catch (EMCredentialException e) {
					String credMessage = e.getMessage(Util.getLocale());
					messages.add(credMessage);
				} catch (Exception e) {
					messages.add(e.getLocalizedMessage());
					logger.warning("Exception: ", e);
				}
			}

			// Holds both plain and credential properties of this entity; the credential ones are
			// skipped below because their values already live in the credential objects.
			HashMap<String, InstanceDataBean> beanMap = entry.getValue().getWrappedMap();
			Iterator beanIterator = beanMap.entrySet().iterator();
			while (beanIterator.hasNext()) {
				Entry<String, InstanceDataBean> beanEntry = (Entry<String, InstanceDataBean>) beanIterator
						.next();
				String propertyName = beanEntry.getKey();

				MetaDataBean metaDataBean = metaDataBeanMap.get(propertyName);
				String credSet = metaDataBean.getCredSet();
				// We will do only non-credential properties here. Credentials are handled above
				if (credSet == null) {
					InstanceDataBean instanceDataBean = beanEntry.getValue();
					String transientValue = instanceDataBean.getValue();
					String initialValue = instanceDataBean.getInitialValue();
					// isSet counts only a flag equal to 1. Global-property metadata has no
					// read-only flag, so a global property is never treated as read-only here.
					boolean isRequired = isSet(metaDataBean.getRequiredFlag());
					boolean isReadOnly = isSet(metaDataBean.getReadOnlyFlag());
					// A required property left empty gets a message and is not recorded as a
					// change; read-only properties are never reported as missing.
					if (!isReadOnly && isRequired && Util.isNullOrEmpty(transientValue)) {
						String localizedPropertyName = metaDataBean.getLocalizedName();
						String entityName = manageableEntityBean.getEntityName();
						messages.add(MessageFormat.format(missingValueMessage, entityName, localizedPropertyName));
					} else if (isValueChanged(transientValue, initialValue)) {
						manageableEntityBean.addProperty(propertyName, transientValue);
					}
				}
			}
		}
		if (!messages.isEmpty()) {
			validationError = true;
			String validationErrorHeader = Util.getLocalizedName("PROMOTE_ERROR_HEADER", rb);
			for (String errorMessage : messages) {
				AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, validationErrorHeader, errorMessage, false,
						null);
			}
		}
		return validationError;
	}

	private ManageableEntity[] constructManageableEntities() throws Exception
	{
		// The array follows the bean map, one element per distinct GUID, so duplicate GUIDs in the
		// input make it shorter than getSize(); that case is only logged.
		int size = manageableEntityBeanMap.size();
		if (size != getSize()) {
			logger.warning("Unexpected size: input manageableEntities size={0}, manageableEntity size={1}", getSize(),
					size);
		}
		ManageableEntity[] result = new ManageableEntity[size];
		int i = 0;
		// HashMap iteration order decides the order of the result, which need not match the input
		// list or the sorted table.
		Iterator beanMapIterator = manageableEntityBeanMap.entrySet().iterator();
		while (beanMapIterator.hasNext()) {
			Entry<String, ManageableEntityBean> entry = (Entry<String, ManageableEntityBean>) beanMapIterator
					.next();
			ManageableEntityBean bean = entry.getValue();
			result[i] = bean.toManageableEntity();
			i++;
		}

		return result;
	}

	/**
	 * For each single entity this associates the entityName, entityType, its credentials and its properties, and builds the
	 * ManageableEntity that is saved and promoted.
	 */
	public class ManageableEntityBean implements Comparable<ManageableEntityBean>
	{
		private ManageableEntity manageableEntity;
		private String entityGuid;
		private List<TargetProperty> targetProperties;
		private HashMap<String, EMCredential> credentialMap;
		private HashMap<String, EMCredential> originalCredentialMap;
		private HashMap<String, EMCredential> credTypeCredentialMap;

		@Override
		public int compareTo(ManageableEntityBean other)
		{
			// Collections.sort in initEntities uses this ordering to list the targets by entity
			// name.
			return getEntityName().compareTo(other.getEntityName());
		}

		public String getEntityName()
		{
			return manageableEntity.getName();
		}

		public String getEntityType()
		{
			return manageableEntity.getType();
		}

		public String getEntityGuid()
		{
			return entityGuid;
		}

		void setCurrentCredential(EMCredential credential)
		{
			// The credential's type must be registered in credTypeInfoMap, which supplies the set
			// it belongs to.
			String credType = credential.getCredTypeName();
			String credSet = credTypeInfoMap.get(credType).getCredSet();
			setCurrentCredential(credential, credSet);
		}

		void setCurrentCredential(EMCredential credential, String credSet)
		{

			// Read before the put below, so it reflects the type that was current before this
			// call.
			String previousCredType = getCurrentCredType(credSet);
			String newCredType = credential.getCredTypeName();

			credentialMap.put(credSet, credential);
			// The first credential made current for a set is kept as the original that
			// restoreOriginalCredential returns to.
			if (previousCredType == null) {
				originalCredentialMap.put(credSet, credential);
			} else if (!newCredType.equals(previousCredType)) {
				// We want to clear the other credentials
				CredSetInfo credSetInfo = credSetInfoMap.get(credSet);
				List<EMCredTypeMetaData> credTypeMetaDataList = credSetInfo.getCredTypeMetaDataList();
				for (EMCredTypeMetaData credTypeMetaData : credTypeMetaDataList) {
					String credType = credTypeMetaData.getCredType();
					if (!credType.equals(newCredType)) {
						EMCredential altCredential = credTypeCredentialMap.get(credType);
						clearValues(altCredential);
					}
				}
				refreshTable();
			}
		}

		void restoreOriginalCredential(String credSet)
		{
			// Re-entering setCurrentCredential with the original lets a reset across types blank
			// the alternatives again.
			EMCredential originalCredential = originalCredentialMap.get(credSet);
			setCurrentCredential(originalCredential, credSet);
		}

		void clearValues(EMCredential credential)
		{
			// A failure on one attribute is logged and the rest are still cleared.
			List<String> attributeNames = credential.getAttributeNames();
			for (String attributeName : attributeNames) {
				try {
					char[] newValue = "".toCharArray();
					credential.setAttributeValue(attributeName, newValue);
				} catch (Exception e) {
					logger.warning("Exception: ", e);
				}
			}
		}

		String getCurrentCredType(String credSet)
		{
			String credType = null;
			EMCredential credential = credentialMap.get(credSet);

			if (credential != null) {
				credType = credential.getCredTypeName();
			}
			return credType;
		}

		void addCredential(EMCredential credential, String credSet)
		{
			// Keyed by type alone, so a second credential of the same type replaces the first for
			// this entity.
			String credType = credential.getCredTypeName();
			credTypeCredentialMap.put(credType, credential);
		}

		void addProperty(String propertyName, String value) throws Exception
		{
			// Entries are appended on each call; toManageableEntity sends every appended entry
			// with the entity.
			TargetProperty targetProperty = new TargetProperty(propertyName, value);
			targetProperties.add(targetProperty);
		}

		ManageableEntity toManageableEntity() throws Exception
		{
			// The properties collected during validation and the current credential of each set
			// are attached to the same entity object on each call, so it is the object that gets
			// saved and promoted.
			TargetProperty[] targetPropertyArray = new TargetProperty[targetProperties.size()];
			targetProperties.toArray(targetPropertyArray);
			manageableEntity.setProperties(targetPropertyArray);
			manageableEntity.setMonitoringCredentials(credentialMap);
			return manageableEntity;
		}

		HashMap<String, EMCredential> getCredentials()
		{
			return credentialMap;
		}

		@SuppressWarnings("unused")
		private String getAgentUrl()
		{
			return manageableEntity.getAgent();
		}

		/**
		 * Simple constructor for progressive discover of target properties and credentials.
		 */
		@SuppressWarnings("unused")
		ManageableEntityBean(String type, String name, String agentUrl, String hostName, String entityGuid)
		{
			manageableEntity = new ManageableEntity(type, name);
			manageableEntity.setAgent(agentUrl);
			manageableEntity.setHostName(hostName);
			manageableEntity.setEntityGuid(entityGuid); // Need to make sure this gets set so things don't get mixed up.
			targetProperties = new ArrayList<TargetProperty>();
			this.entityGuid = entityGuid;
			credentialMap = new HashMap<String, EMCredential>();
			originalCredentialMap = new HashMap<String, EMCredential>();
			manageableEntity.setMonitoringCredentials(credentialMap);
			credTypeCredentialMap = new HashMap<String, EMCredential>();
		}
	}

	/**
	 * @param entityGuid
	 * @return the bean for the entity, or null
	 */
	private ManageableEntityBean getManageableEntityBean(String entityGuid)
	{
		// Returns null for a GUID that initEntities did not register.
		ManageableEntityBean bean = manageableEntityBeanMap.get(entityGuid);
		return bean;
	}

	/**
	 * @param entityGuid
	 * @param type
	 * @param name
	 * @param agentUrl
	 * @param hostName
	 */
	private ManageableEntityBean createManageableEntityBean(String entityGuid, String type, String name,
			String agentUrl, String hostName)
	{
		// Creation happens at most once per GUID; a repeated GUID gets the existing bean and is
		// not added to the table a second time.
		ManageableEntityBean bean = manageableEntityBeanMap.get(entityGuid);
		if (bean == null) {
			bean = new ManageableEntityBean(type, name, agentUrl, hostName, entityGuid);
			manageableEntityBeanMap.put(entityGuid, bean);
			unmanagedTargets.add(bean);
		}
		return bean;
	}

	public String initModel()
	{
		// Returns "goto_single" or "goto_multi", chosen by getSize().
		return doInitModel();
	}

	/**
	 * Loads the credential metadata, entities and properties through the application module.
	 * 
	 * @return the navigation outcome for the single or multiple target page
	 */
	private String doInitModel()
	{
		// The title and outcome are chosen before loading, so they reflect the entity count even
		// if loading then fails.
		pageTitle = getSize() == 1 ? Util.getLocalizedName("PROMOTE_TARGET_TITLE", rb) : Util.getLocalizedName(
				"PROMOTE_TARGETS_TITLE", rb);
		bulkEditSD = Util.getLocalizedName("CONFIGURE_BULK_EDIT_ENABLE", rb);

		String outcome = getSize() == 1 ? "goto_single" : "goto_multi";
		try {
			// Resetting the counter makes the region bindings of CredSetInfo start again at 1. The
			// maps keyed by name are not cleared here, so a second run overwrites their entries
			// key by key.
			credSetCount = 0;
			credSetBeanList.clear();
			nonCredSetPropertyKeys.clear();
			credSetPropertyKeys.clear();
			credTypeKeys.clear();
			gtpKeys.clear();
			propKeys.clear();

			// The order matters. Credential metadata must exist before initEntities creates
			// credentials, and before initTargetProperties maps properties to credential sets.
			// Global properties come last, after their beans exist, so stored values can overwrite
			// the defaults.
			initCredentialMetadata();
			ApplicationModule am = Util.getCurrentApplicationModule("UnmanagedTargetsAMDataControl");
			Connection connection = Util.getConnection(am);
			initEntities(connection);
			initTargetProperties(connection);
			initGtpProperties(connection);
		} catch (Exception e) {
			logger.warning("Exception: ", e);
			throw Util.getEMSystemException(e);
		}
		return outcome;
	}

	/**
	 * @param connection
	 */
	private void initEntities(Connection connection)
	{
		// In multi-entity mode the region beans get no entity and no credential, so they act as
		// blank bulk-edit areas.
		boolean isSingleSelect = getSize() == 1;

		for (ManageableEntity manageableEntity : inputManageableEntities) {
			String entityGuid = manageableEntity.getEntityGuid();
			this.entityName = manageableEntity.getName();
			this.host = manageableEntity.getHostName();
			this.agent = manageableEntity.getAgent();
			// If the GUID is not valid hex, the conversion logs the error and this field becomes
			// null.
			entityGuidRaw = toRaw(entityGuid);

			ManageableEntityBean manageableEntityBean = createManageableEntityBean(entityGuid, entityType, entityName,
					agent, host);

			EMCredentialService emCredentialService = EMSecurityContext.getCredentialService();
			List<String> unsupportedCredSets = new ArrayList<String>();
			for (String credSet : monitoringCredSets) {
				CredSetInfo credSetInfo = credSetInfoMap.get(credSet);
				// A credential already stored for the entity is reused; otherwise a blank
				// credential of the set's default type is built.
				EMCredential credential = getSavedCredential(credSet, entityName, entityType, emCredentialService,
						connection);
				if (credential == null) {
					credential = createCredential(credSetInfo.getDefaultCredType(), entityType);
				}
				EMMonitoringCredsRegionBean regionBean = credSetInfo.getRegionBean();

				if (isSingleSelect) {
					regionBean.setCredentialDetails(entityName, entityType, credSet, credential);
				} else {
					regionBean.setCredentialDetails(null, entityType, credSet, null);
				}
				// Still null only when createCredential failed for both the entity type and the
				// fallback type; the set is then logged and skipped for this entity.
				if (credential == null) {
					String msg = "Cannot create credentials for " + entityName + " " + entityType + " " + credSet;
					logger.severe(msg, new Exception(msg));
					unsupportedCredSets.add(credSet);
				} else {

					manageableEntityBean.addCredential(credential, credSet);
					// Making the loaded credential current first records it as the original used
					// by resets.
					manageableEntityBean.setCurrentCredential(credential, credSet);
					// Each attribute of the credential gets an instance bean keyed by attribute
					// name; a later credential type with the same column name replaces that bean.
					createCredentialInstanceData(credential, entityGuid, manageableEntityBean);

					String currentCredType = credential.getCredTypeName();

					// Blank credentials of the other supported types are also prepared, so the
					// page can show fields for every type the user may switch to.
					if (credSetInfo.isAlternativeCredTypes()) {
						List<EMCredTypeMetaData> credTypeMetaDataList = credSetInfo.getCredTypeMetaDataList();
						for (EMCredTypeMetaData credTypeMetaData : credTypeMetaDataList) {
							String credType = credTypeMetaData.getCredType();
							if (!credType.equals(currentCredType)) {
								credential = createCredential(credType, this.entityType);
								manageableEntityBean.addCredential(credential, credSet);
								createCredentialInstanceData(credential, entityGuid, manageableEntityBean);
							}
						}
					}
				}
			}
		}
		Collections.sort(unmanagedTargets);
	}

	// Loads the credential set and credential type metadata for the entity type.
	private void initCredentialMetadata() throws Exception
	{
		EMCredTypeMetadataService credtypeMetadataService = EMCredTypeMetadataService.getInstance();

		// Only the first ten sets can be shown, because only ten getCredSetBean accessors exist;
		// more are logged as unsupported but still loaded.
		monitoringCredSets = credtypeMetadataService.getMonitoringCredSets(entityType);
		if (monitoringCredSets == null) {
			monitoringCredSets = new ArrayList<String>();
		}
		int size = monitoringCredSets.size();
		if (size > 10) {
			logger.severe("Unsupported: there are " + size + " credential sets for target type " + entityType,
					new Throwable());
		}
		if (logger.isFineEnabled()) {
			logger.info("monitoringCredSets=" + monitoringCredSets);
		}
		for (String credSet : monitoringCredSets)
		{
			String defaultCredTypeForSet = credtypeMetadataService.getCredTypeForSetName(entityType, credSet);

			String credSetNlsid = credtypeMetadataService.getSetnameNlsid(entityType, credSet);
			String credSetDisplayName = credtypeMetadataService.getSetnameDisplayName(entityType, credSet);
			// Falls back to the raw set name when the metadata has no display name.
			String credSetLocalizedName = Util.getLocalizedPropertyName(this.entityType, credSetNlsid,
					credSetDisplayName == null ? credSet : credSetDisplayName);

			List<EMCredTypeMetaData> credTypeMetaDataList = credtypeMetadataService.getSupportedCredTypes(entityType,
					credSet);
			for (EMCredTypeMetaData credTypeMetaData : credTypeMetaDataList) {
				String credType = credTypeMetaData.getCredType();
				List<String> columnsList = new ArrayList<String>();

				// This list ultimately is used to set up the list of properties.
				Vector<EMCredTypeColumnMetaData> columnMetaData = credTypeMetaData.getColumnsSorted();
				// Credential columns are never marked required or read-only here; their sensitive
				// flag comes from the column metadata.
				for (EMCredTypeColumnMetaData metaData : columnMetaData) {
					String key = metaData.getColumnName();
					columnsList.add(key);
					String displayName = metaData.getColumnDisplayName();
					String nlsid = metaData.getColumnDisplayNLSId();
					String localizedName = Util.getLocalizedPropertyName(this.entityType, nlsid, displayName);
					boolean isSecret = metaData.isSensitive();
					boolean isRequired = false;
					boolean isReadOnly = false;
					credSetPropertyKeys.add(key);
					MetaDataBean metaDataBean = new MetaDataBean(key, localizedName, Util.toNumber(isRequired),
							Util.toNumber(isSecret), Util.toNumber(isReadOnly), credSet, credType);
					metaDataBeanMap.put(key, metaDataBean);
				}
				String displayName = credTypeMetaData.getCredTypeDisplayName();
				String nlsid = credTypeMetaData.getCredTypeNLSId();
				String credTypeLocalizedName = Util.getLocalizedPropertyName(this.entityType, nlsid, displayName);
				// Types are recorded across all sets, so createCredential and setCurrentCredential
				// can look up any type without knowing its set.
				credTypeKeys.add(credType);
				CredTypeInfo credTypeInfo = new CredTypeInfo(credTypeMetaData, columnsList, credTypeLocalizedName,
						credSet);
				credTypeInfoMap.put(credType, credTypeInfo);

			}

			EMMonitoringCredsRegionBeanImpl credsRegionBean = (EMMonitoringCredsRegionBeanImpl) EMCredentialObjectFactory
					.createMonitoringCredsRegionBean();
			// Appended in the same order as monitoringCredSets, which keeps getCredSetBeanN
			// aligned with the Nth set.
			credSetBeanList.add(credsRegionBean);

			// The constructor bumps credSetCount, giving this set a region binding numbered by its
			// position, starting at 1.
			CredSetInfo credSetInfo = new CredSetInfo(defaultCredTypeForSet, credSetLocalizedName, credsRegionBean,
					credTypeMetaDataList);
			credSetInfoMap.put(credSet, credSetInfo);
			bulkEditCheckBoxMap.put(credSet, new Boolean(false));
		}

	}

	private RAW toRAW(String entityGuid) throws SQLException
	{
		// The GUID string is treated as hex and converted byte for byte.
		byte[] rawdata = RAW.hexString2Bytes(entityGuid);
		RAW rawVal = new RAW(rawdata);
		return rawVal;
	}

	private Raw toRaw(String entityGuid)
	{
		Raw result = null;
		try {
			// Returns null after logging when the string cannot be converted.
			result = new Raw(toRAW(entityGuid));
		} catch (SQLException e) {
			logger.warning("Exception: ", e);
		}
		return result;
	}

	/**
	 * @param manageableEntities
	 */
	private RAW[] toRawArray(List<ManageableEntity> manageableEntities) throws SQLException
	{
		// Element order follows the input list; a conversion failure ends the whole conversion
		// with an SQLException.
		RAW[] result = new RAW[manageableEntities.size()];
		int i = 0;
		for (ManageableEntity entity : manageableEntities) {
			result[i] = toRAW(entity.getEntityGuid());
			i++;
		}
		return result;
	}

	/**
	 * Loads the entity specific target properties and their metadata.
	 */
	private void initTargetProperties(Connection connection)
	{
		OraclePreparedStatement stmt = null;
		OracleResultSet rs = null;

		try {
			// The helper receives the entity count along with the query text; parameter 1 is then
			// bound to the GUID array.
			String sql = Util
					.getSqlWithCardinalityHint(
							"SELECT TgtDefEO.PROPERTY_NAME,          "
									+ "TgtDefEO.ENTITY_GUID,                   "
									+ "TargetPropertyEO.PROPERTY_VALUE,        "
									+ "TgtDefEO.ENTITY_NAME,                   "
									+ "TgtDefEO.DEFAULT_VALUE,                 "
									+ "TgtDefEO.CREDENTIAL_FLAG,               "
									+ "TgtDefEO.REQUIRED_FLAG,                 "
									+ "TgtDefEO.READ_ONLY_FLAG,                "
									+ "TgtDefEO.PROPERTY_DISPLAY_NAME,         "
									+ "TgtDefEO.PROPERTY_DISPLAY_NLSID  "
									+ "FROM em_disc$tgtdef TgtDefEO, MGMT_TARGET_PROPERTIES TargetPropertyEO WHERE "
									+ "TargetPropertyEO.target_guid(+)    = TgtDefEO.entity_guid   AND "
									+ "TargetPropertyEO.PROPERTY_NAME (+) = TgtDefEO.PROPERTY_NAME   AND "
									+ "TargetPropertyEO.PROPERTY_TYPE (+) = TgtDefEO.PROPERTY_TYPE   AND "
									+ "TgtDefEO.entity_guid in ", getSize(), " ORDER BY PROPERTY_DISPLAY_NAME");
			stmt = (OraclePreparedStatement) connection.prepareStatement(sql);
			JDBCUtil.setArray(connection, stmt, 1, "MGMT_TARGET_GUID_ARRAY", this
					.toRawArray(this.inputManageableEntities));
			rs = (OracleResultSet) stmt.executeQuery();
			while (rs.next()) {
				String propertyName = rs.getString(1);
				String entityGuid = rs.getString(2);
				String value = rs.getString(3);
				String defaultValue = rs.getString(5);
				// The outer join keeps definitions that have no stored value, so a missing value
				// falls back to the definition's default; with no stored value and a default of
				// "10", the initial value is "10".
				String initialValue = value == null ? defaultValue : value;
				Integer credentialFlag = rs.getInt(6);
				boolean isCredential = Util.isTrue(Util.toBooleanNumber(credentialFlag));
				String credSet = CredentialUtil.getCredSet(propertyName, monitoringCredSets, entityType);
				// Properties that belong to a credential set get no instance bean here; their
				// values come from the credential objects built in initEntities.
				if (credSet == null) { // Not part of a credential set.
					// The metadata is created only once per property name.
					if (!this.nonCredSetPropertyKeys.contains(propertyName)) {
						Integer requiredFlag = rs.getInt(7);
						Integer readOnlyFlag = rs.getInt(8);
						String propertyDisplayName = rs.getString(9);
						String nlsid = rs.getString(10);
						String localizedPropertyName = Util.getLocalizedPropertyName(entityType, nlsid,
								propertyDisplayName);

						this.addNonCredSetPropertyMetaData(propertyName, localizedPropertyName, Util
								.toBooleanNumber(requiredFlag), Util.toBooleanNumber(credentialFlag), Util
								.toBooleanNumber(readOnlyFlag));
					}
					// Runs for every row, so each entity gets its own bean even though the
					// metadata is built only once.
					addPropertyInstanceData(entityGuid, propertyName, initialValue);
				} else {
					// One credential-flagged column is enough to mark its whole set as required.
					if (isCredential) {
						CredSetInfo credSetInfo = this.credSetInfoMap.get(credSet);
						credSetInfo.setRequired(true);
					}
				}
			}
		} catch (SQLException e) {
			// A failure is only logged; whatever rows were read before it stay loaded.
			logger.warning("Exception: ", e);
		} finally {
			JDBCUtil.close(stmt, rs);
		}
	}

	/**
	 * @param connection
	 */
	private void initGtpProperties(Connection connection)
	{
		OraclePreparedStatement stmt = null;
		OraclePreparedStatement stmt2 = null;
		OracleResultSet rs = null;
		OracleResultSet rs2 = null;
		try {
			String sql = "SELECT def.property_name,                "
					+ "def.property_display_name,        "
					+ "def.property_display_nlsid,       "
					+ "def.default_value,                "
					+ "def.required_flag          "
					+ "FROM  mgmt_all_target_props def   "
					+ "WHERE system_flag=1 and                 "
					+ "read_only_flag=0 and              "
					+ "hidden_flag=0 and                 "
					+ "credential_flag=0           ";
			stmt = (OraclePreparedStatement) connection.prepareStatement(sql);

			rs = (OracleResultSet) stmt.executeQuery();
			while (rs.next()) {
				String propertyName = rs.getString(1);
				String displayName = rs.getString(2);
				String nlsid = rs.getString(3);
				String defaultValue = rs.getString(4);
				Integer requiredFlag = rs.getInt(5);

				// A null default becomes an empty string, so every entity's bean starts with a
				// non-null value.
				defaultValue = defaultValue == null ? "" : defaultValue;
				String propertyDisplayName = Util.getLocalizedPropertyName(null, nlsid, displayName);

				// Each global property gets its metadata once and a bean for every input entity,
				// including entities that have no stored row in the second query.
				if (!this.gtpKeys.contains(propertyName)) {
					this.addGtpMetaData(propertyName, propertyDisplayName, Util.toBooleanNumber(requiredFlag));
					for (ManageableEntity manageableEntity : inputManageableEntities) {
						addPropertyInstanceData(manageableEntity.getEntityGuid(), propertyName, defaultValue);
					}
				}
			}

			sql = Util
					.getSqlWithCardinalityHint(
							"SELECT TARGET_GUID,               "
									+ "USER_COMMENT,              "
									+ "DEPARTMENT,                "
									+ "LINE_OF_BUSINESS,          "
									+ "LOCATION,                  "
									+ "CONTACT,                   "
									+ "COST_CENTER,               "
									+ "LIFECYCLE_STATUS    "
									+ "FROM em_global_target_properties  WHERE target_guid in ", getSize(),
							null);

			// Fill in the initial values of the global target properties.
			stmt2 = (OraclePreparedStatement) connection.prepareStatement(sql);
			// Bound the same way as in initTargetProperties, with the whole GUID list as one array
			// parameter.
			JDBCUtil.setArray(connection, stmt2, 1, "MGMT_TARGET_GUID_ARRAY", toRawArray(inputManageableEntities));
			rs2 = (OracleResultSet) stmt2.executeQuery();
			while (rs2.next()) {
				String entityGuid = rs2.getString(1);
				String comment = rs2.getString(2);
				String department = rs2.getString(3);
				String line_of_business = rs2.getString(4);
				String location = rs2.getString(5);
				String contact = rs2.getString(6);
				String costCenter = rs2.getString(7);
				String lifeCycleStatus = rs2.getString(8);

				// These names must match property names returned by the first query;
				// setInitialGtpValue logs a warning when no bean exists for a name.
				setInitialGtpValue(entityGuid, "orcl_gtp_comment", comment);
				setInitialGtpValue(entityGuid, "orcl_gtp_department", department);
				setInitialGtpValue(entityGuid, "orcl_gtp_line_of_bus", line_of_business);
				setInitialGtpValue(entityGuid, "orcl_gtp_location", location);
				setInitialGtpValue(entityGuid, "orcl_gtp_contact", contact);
				setInitialGtpValue(entityGuid, "orcl_gtp_cost_center", costCenter);
				setInitialGtpValue(entityGuid, "orcl_gtp_lifecycle_status", lifeCycleStatus);

			}
		} catch (SQLException e) {
			logger.warning("Exception: ", e);
		} finally {
			JDBCUtil.close(stmt, rs);
			JDBCUtil.close(stmt2, rs2);
		}
		// Now need to get the enums.
		try {
			// Enumerated values come from a bound row-set iterator, not from JDBC; a missing
			// iterator simply leaves every global property as free text.
			RowSetIterator iterator = Util.getRowSetIterator("PropertyEnum6Iterator");
			if (iterator != null) {
				iterator.reset();
				boolean moreRows = true;
				Row row = iterator.first();
				// The loop steps with first() and then next() while hasNext() is true, and stops
				// early on a null row.
				while (moreRows && row != null) {
					String propertyName = (String) row.getAttribute("PropertyName");
					String enumValue = (String) row.getAttribute("PropertyValue");
					oracle.jbo.domain.Number propertyValueInt = (oracle.jbo.domain.Number) row
							.getAttribute("PropertyValueInt");
					String nlsid = (String) row.getAttribute("PropertyValueNlsid");
					String localizedPropertyValue = (String) row.getAttribute("LocalizedPropertyValue");
					// Each row adds one select option to the named property's metadata, which
					// turns that property into a drop-down.
					addGtpMetaDataSelectList(propertyName, enumValue, propertyValueInt, nlsid, localizedPropertyValue);
					moreRows = iterator.hasNext();
					if (moreRows) {
						row = iterator.next();
					}
				}
			}
		} catch (Exception e) { // Log the cause and stack trace without raising a system error.
			logger.warning("Exception: ", e);
		}
	}

	private void setInitialGtpValue(String entityGuid, String propertyName, String value)
	{
		// A null column keeps the default set from the metadata query. A non-null one replaces
		// both the current and the initial value, so it is not counted as a user change.
		if (value != null) {
			InstanceDataBean bean = getInstanceDataBean(entityGuid, propertyName);
			if (bean != null) {
				bean.setInitialValue(value);
			} else {
				logger.warning("Unexpected missing initialized bean for " + entityGuid + ", " + propertyName);
			}
		}
	}

	/**
	 * Get the Saved credential, returns a credential if one already exists.
	 */
	private EMCredential getSavedCredential(String credSet, String entityName, String entityType,
			EMCredentialService emCredentialService, Connection connection)
	{
		EMCredential credential = null;

		try {
			// Absence of a saved credential shows up as an exception, which leaves null and makes
			// the caller build a blank default credential.
			credential = emCredentialService.getMonitoringCredential(connection, entityName, entityType, credSet);
		} catch (EMCredentialException e) {
			// leave the credential null.  This is an expected case.
		}

		return credential;
	}

	/**
	 * 
	 * @param credType
	 * @param entityType
	 * @return
	 */
	private EMCredential createCredential(String credType, String entityType)
	{
		EMCredential credential = null;

		// The type must have been registered by initCredentialMetadata; its column list fixes the
		// attribute names and their order.
		CredTypeInfo info = credTypeInfoMap.get(credType);

		List<String> columns = info.getColumns();
		List<EMCredentialAttribute> attributes = new ArrayList<EMCredentialAttribute>();
		for (String column : columns) {
			char[] newValue = "".toCharArray();
			EMCredentialAttribute attribute = EMCredentialObjectFactory.createCredentialAttribute(column, newValue);
			attributes.add(attribute);
		}

		try {
			// If the entity type is rejected, the "<system>" type is tried next; if that fails
			// too, the method returns null after logging.
			credential = EMCredentialObjectFactory.createCredential(entityType, credType, attributes);
		} catch (EMCredentialException e) {
			try {
				// Fall back to the "<system>" target type when the entity type is rejected.
				credential = EMCredentialObjectFactory.createCredential("<system>", credType,
						attributes);
			} catch (EMCredentialException e2) {
				logger.warning("Exception: ", e2);

			}
		}

		return credential;
	}

	private boolean isValueChanged(String value, String initialValue)
	{
		// Returns false only when both are null or both are equal: null and null is false, null
		// and "x" is true, "x" and null is true, "x" and "x" is false.
		return value == null ? (value != initialValue) : !value.equals(initialValue);
	}

	/**
	 * Helper method to take nulls out of consideration
	 * 
	 * @param flag
	 * @return
	 */
	private boolean isSet(oracle.jbo.domain.Number flag)
	{
		// A null flag and any value other than exactly 1 both count as not set.
		return flag == null ? false : flag.intValue() == 1;
	}

	/**
	 * Holds the value of a single property of an entity. If a credential is set, the value is stored in the credential attribute.
	 */
	public class InstanceDataBean
	{
		private String propertyName;
		private String value;
		private String initialValue;

		/**
		 * This is used to set values for a credential.
		 * 
		 * @param value
		 */
		public void setValue(char[] value)
		{
			// Unlike the String overload, this one never makes the credential current;
			// applyAllFromRegionBean does that itself, once per credential.
			if (credential == null) {
				this.value = new String(value);
			} else {
				// A null array in credential mode is stored as an empty attribute value.
				if (value == null) {
					value = new char[0];
				}
				try {
					this.credential.setAttributeValue(propertyName, value);
				} catch (EMCredentialException e) {
					logger.warning("Exception: ", e);
				}
			}
		}

		/**
		 * 
		 * @param value new value
		 */
		public void setValue(String value)
		{
			// The page binding and bulk apply both come here; in credential mode the credential
			// becomes current, which can blank the set's other types.
			doSetValue(value, true);
		}

		/**
		 * This causes the property or credential to be reset to the original value.
		 */
		public void reset()
		{
			// For credential beans the initial value is the attribute's value when the bean was
			// created, which is the saved value or empty.
			doSetValue(initialValue, false);
		}

		/**
		 * Set the property or credential value to an empty string.
		 */
		public void clearValue()
		{
			doSetValue("", false);
		}

		public String getValue()
		{
			// In credential mode the field is never updated by writes, so if reading the attribute
			// fails the initial value is returned.
			String result = this.value;
			if (credential == null) {
				result = this.value;
			} else {
				try {
					char[] ca = this.credential.getAttributeValue(propertyName);
					result = new String(ca);
				} catch (EMCredentialException e) {
					logger.warning("Exception: ", e);
				}
			}
			return result;
		}

		public String getInitialValue()
		{
			return initialValue;
		}

		/**
		 * This method is used for non-credential values.
		 * 
		 * @param value
		 */
		public void setInitialValue(String value)
		{
			// Used only for global properties, which have no credential, so setting both fields
			// keeps the bean unchanged from the point of view of isValueChanged.
			this.initialValue = value;
			this.value = value;
		}

		public EMCredential getCredential()
		{
			return this.credential;
		}

		/**
		 * This method abstracts away the difference between setting the change to a regular property and a credential.
		 * 
		 * @param value
		 * @param makeCredentialCurrent
		 */
		void doSetValue(String value, boolean makeCredentialCurrent)
		{
			if (credential == null) {
				this.value = value;
			} else {
				// A null value becomes an empty attribute in credential mode; plain mode stores
				// null as it is.
				value = value == null ? "" : value;
				char[] charValue = value.toCharArray();
				try {
					this.credential.setAttributeValue(propertyName, charValue);
				} catch (EMCredentialException e) {
					logger.warning("Exception: ", e);
				}
				if (makeCredentialCurrent) {
					// Reaches the outer credential-switch logic, so an edit to another credential
					// type's field clears the previously current type.
					manageableEntityBean.setCurrentCredential(credential);
				}
			}

		}

		ManageableEntityBean getManageableEntityBean()
		{
			return this.manageableEntityBean;
		}

		InstanceDataBean(String propertyName, String initialValue, EMCredential credential,
				ManageableEntityBean manageableEntityBean)
		{
			this.propertyName = propertyName;
			this.value = initialValue;
			this.initialValue = initialValue;
			this.credential = credential;
			this.manageableEntityBean = manageableEntityBean;
		}

		/**
		 * Null for plain and global properties; set for every attribute bean built from a
		 * credential.
		 */
		private EMCredential credential = null;
		private ManageableEntityBean manageableEntityBean;

	}

	/**
	 * This method is used when the property is really known to be there
	 * 
	 * @param entityGuid
	 * @param propertyName
	 * @return the bean, or null if it is not found
	 */
	InstanceDataBean getInstanceDataBean(String entityGuid, String propertyName)
	{
		// Returns null, without logging, for a null GUID. An unknown GUID makes the nested get
		// throw; that is logged as severe and null is returned.
		InstanceDataBean result = null;
		try {
			if (entityGuid != null) {
				result = instanceDataBeanMap.get(entityGuid).getWrappedMap().get(propertyName);
			}
		} catch (Exception e) {
			logger.severe("Exception: ", e);
		}
		return result;
	}

	/**
	 * Static so it can be built without an outer instance; the public map gives page expressions
	 * direct access by property name.
	 */
	public static class InstanceDataBeanWrapper
	{
		public HashMap<String, InstanceDataBean> getWrappedMap()
		{
			return wrappedMap;
		}

		public HashMap<String, InstanceDataBean> wrappedMap = new HashMap<String, InstanceDataBean>();

		InstanceDataBeanWrapper()
		{
		}
	}

	/**
	 * 
	 * 
	 * This map removes the Map's incorrect type and hides the wrapper. It acts like the Map< Object, String> but is actually a Map<Object,
	 * Map<Object,String>> The Object key is supposed to be the entity key, but can be null.
	 * 
	 */
	public class InstanceDataBeanWrapperMap extends HashMap<Object, InstanceDataBeanWrapper>
	{
		@Override
		public InstanceDataBeanWrapper get(Object key)
		{
			InstanceDataBeanWrapper result = null;
			@SuppressWarnings("unused")
			Object value = null;
			String entityGuid = null;
			try {
				entityGuid = key == null ? null : key.toString();
				// This is null when sent by the input text.  
				if (entityGuid == null) {
					entityGuid = entityGuidRaw.toString();
				}
				result = instanceDataBeanMap.get(entityGuid);
				// A GUID without instance data raises a system exception instead of returning
				// null, so the page fails visibly.
				if (result == null) {
					logger.severe("TargetPropertyMap:  Property not found for entity {0} ", entityGuid);
					throw Util.getEMSystemException(new Exception(
							"TargetPropertyMap:  Property not found for entity " + entityGuid));

				}
			} catch (Exception e) {
				logger.warning("Exception: ", e);
				throw Util.getEMSystemException(e);
			}
			return result;
		}
	}

	public void setTargetType(String targetType)
	{
		// Must be set before initModel, because every metadata lookup and credential is built for
		// this type.
		this.entityType = targetType;
	}

	public void setLocalizedTargetType(String localizedTargetType)
	{
		this.localizedEntityType = localizedTargetType;
	}

	public void setManageableEntities(List<ManageableEntity> manageableEntities)
	{
		// Must be set before initModel; the list decides getSize(), the single or multi mode and
		// every GUID queried.
		this.inputManageableEntities = manageableEntities;
	}

	public GenericConfigureBacking()
	{
		// The bulk-edit short description is static, so it is shared by all instances and used by
		// every MetaDataBean and CredSetInfo.
		bulkEditSD = Util.getLocalizedName("CONFIGURE_BULK_EDIT_ENABLE", rb);
		this.selectedRowKeys = new RowKeySetImpl();
		// Starts with row key 0 selected, so the first table row is selected before any user
		// event.
		this.selectedRowKeys.add(0);
	}

	private void addNonCredSetPropertyMetaData(String propertyName, String propertyDisplayName,
			oracle.jbo.domain.Number requiredFlag, oracle.jbo.domain.Number credentialFlag,
			oracle.jbo.domain.Number readOnlyFlag)
	{
		// Registers the property once; adding it to propKeys brings it into bulk apply and reset.
		if (!nonCredSetPropertyKeys.contains(propertyName)) {
			nonCredSetPropertyKeys.add(propertyName);
			propKeys.add(propertyName);
			// The property's credential flag goes into the metadata's sensitive slot; no
			// credential set or type is recorded, which keeps it in plain mode.
			MetaDataBean metaDataBean = new MetaDataBean(propertyName, propertyDisplayName, requiredFlag,
					credentialFlag, readOnlyFlag, null, null);
			metaDataBeanMap.put(propertyName, metaDataBean);
			bulkEditCheckBoxMap.put(propertyName, new Boolean(false));
			bulkEditValueMap.put(propertyName, "");
		}
	}

	private void addGtpMetaDataSelectList(String propertyName, String enumValue,
			oracle.jbo.domain.Number propertyValueInt, String nlsid, String localizedPropertyValue

	)
	{

		// Options keep the order of the iterator rows. getIsEnum caches its first answer, so
		// options must be added before the page first asks.
		SelectItem selectItem = new SelectItem(enumValue, localizedPropertyValue);
		MetaDataBean metaDataBean = metaDataBeanMap.get(propertyName);
		if (metaDataBean != null) {
			metaDataBean.getSelectItems().add(selectItem);
		} else {
			logger.warning("Unexpected missing MetaDataBean for " + propertyName);
		}
	}

	private void addGtpMetaData(String propertyName, String propertyDisplayName, oracle.jbo.domain.Number requiredFlag)
	{
		if (!gtpKeys.contains(propertyName)) {
			gtpKeys.add(propertyName);
			propKeys.add(propertyName);
			// The short constructor leaves the sensitive flag, read-only flag, credential set and
			// type null.
			MetaDataBean metaDataBean = new MetaDataBean(propertyName, propertyDisplayName, requiredFlag);
			metaDataBeanMap.put(propertyName, metaDataBean);
			bulkEditCheckBoxMap.put(propertyName, new Boolean(false));
			bulkEditValueMap.put(propertyName, "");
		}

	}

	private void createCredentialInstanceData(EMCredential credential, String entityGuid,
			ManageableEntityBean manageableEntityBean)
	{
		// A null credential, from a failed createCredential, creates no beans.
		if (credential != null) {
			List<EMCredentialAttribute> attributes = credential.getAttributes();
			for (EMCredentialAttribute attribute : attributes) {
				String name = attribute.getAttributeName();
				char value[] = attribute.getAttributeValue();
				// The attribute's current characters become the bean's initial value, which reset
				// later restores.
				String initialValue = new String(value);
				addPropertyInstanceData(entityGuid, name, initialValue, credential, manageableEntityBean);
			}
		}
	}

	private void addPropertyInstanceData(String entityGuid, String propertyName, String initialValue,
			EMCredential credential, ManageableEntityBean manageableEntityBean)
	{
		// The wrapper for a GUID is created on first use; a second bean for the same property name
		// replaces the first.
		InstanceDataBean bean = new InstanceDataBean(propertyName, initialValue, credential, manageableEntityBean);
		InstanceDataBeanWrapper wrapper = instanceDataBeanMap.get(entityGuid);
		if (wrapper == null) {
			wrapper = new InstanceDataBeanWrapper();
			instanceDataBeanMap.put(entityGuid, wrapper);
		}
		wrapper.getWrappedMap().put(propertyName, bean);
	}

	private void addPropertyInstanceData(String entityGuid, String propertyName, String initialValue)
	{
		try {
			// Plain properties carry no credential or entity bean, so their setValue never reaches
			// setCurrentCredential.
			addPropertyInstanceData(entityGuid, propertyName, initialValue, null, null);
		} catch (Exception e) {
			logger.warning("Exception: ", e);
		}
	}

	/**
	 * Static, so it reaches only static outer members such as bulkEditSD.
	 */
	public static class MetaDataBean
	{
		public String getPropertyName()
		{
			return propertyName;
		}

		public String getLocalizedName()
		{
			// The label is truncated; getShortDescription returns the full text, for example as a
			// tooltip.
			return getLocalizedNameTruncated();
		}

		private static final int TRUNCATIONLENGTH = 16;
		private static final String DOTDOTDOT = "...";
		/**
		 * Evaluates to 19: sixteen characters plus three dots.
		 */
		private static final int DISPLAYLENGTH = TRUNCATIONLENGTH + DOTDOTDOT.length();

		private String propertyName;
		private String localizedName;
		private oracle.jbo.domain.Number requiredFlag;
		private oracle.jbo.domain.Number sensitiveFlag;
		private oracle.jbo.domain.Number readOnlyFlag;

		private String credSet;
		private String credType;

		public String getLocalizedNameTruncated()
		{
			String result = null;
			int length = localizedName.length();
			// Names of up to 19 characters are kept whole. A 20-character name becomes its first
			// 16 characters plus "...", 19 in all.
			if (length > DISPLAYLENGTH) {
				result = localizedName.substring(0, TRUNCATIONLENGTH) + DOTDOTDOT;
			} else {
				result = localizedName;
			}
			return result;
		}

		public String getShortDescription()
		{
			return localizedName;
		}

		public String getEnableSD()
		{
			// The shared bulk-edit pattern takes the localized name as {0}.
			String result = MessageFormat.format(bulkEditSD, localizedName);
			return result;
		}

		public oracle.jbo.domain.Number getRequiredFlag()
		{
			return requiredFlag;
		}

		public oracle.jbo.domain.Number getSensitiveFlag()
		{
			return sensitiveFlag;
		}

		public oracle.jbo.domain.Number getReadOnlyFlag()
		{
			return readOnlyFlag;
		}

		/**
		 * Get the credential set name. If the result of this method is <code>null</code> then this property does not have a credential
		 * set and the corresponding InstanceDataBean will hold the value resulting from edits to the input field. These properties will be
		 * handled in the generic fashion.
		 * 
		 * @return credentialSet or null
		 */
		public String getCredSet()
		{
			return credSet;
		}

		public boolean isCredSet()
		{
			return credSet != null;
		}

		public String getCredType()
		{
			return this.credType;
		}

		public Boolean getIsEnum()
		{
			// Computed once and cached; options added after the first call do not change the
			// answer.
			if (isEnum == null) {
				isEnum = selectItems.isEmpty() ? Boolean.FALSE : Boolean.TRUE;
			}
			return isEnum;
		}

		public List<SelectItem> getSelectItems()
		{
			return selectItems;
		}

		MetaDataBean(String propertyName, String propertyDisplayName, oracle.jbo.domain.Number requiredFlag,
				oracle.jbo.domain.Number credentialFlag, oracle.jbo.domain.Number readOnlyFlag, String credSet,
				String credType)
		{
			this.propertyName = propertyName;
			this.localizedName = propertyDisplayName;
			this.requiredFlag = requiredFlag;
			this.sensitiveFlag = credentialFlag;
			this.readOnlyFlag = readOnlyFlag;
			this.credSet = credSet;
			this.credType = credType;
			this.selectItems = new ArrayList<SelectItem>();
		}

		MetaDataBean(String propertyName, String propertyDisplayName, oracle.jbo.domain.Number requiredFlag)
		{
			this(propertyName, propertyDisplayName, requiredFlag, null, null, null, null);
		}

		private Boolean isEnum = null;
		private List<SelectItem> selectItems;
	}

	/**
	 * columnsList holds the type's columns in the metadata's sorted order, so createCredential
	 * builds attributes in that order; credSet lets setCurrentCredential(credential) find the set
	 * from the type alone.
	 */
	public static class CredTypeInfo
	{
		private EMCredTypeMetaData credTypeMetaData;
		private List<String> columnsList;
		private String localizedName;
		private String credSet;

		public List<String> getColumns()
		{
			return columnsList;
		}

		public String getLocalizedName()
		{
			return localizedName;
		}

		public String getCredSet()
		{
			return credSet;
		}

		CredTypeInfo(EMCredTypeMetaData credTypeMetaData, List<String> columnsList, String localizedName, String credSet)
		{
			this.credTypeMetaData = credTypeMetaData;
			this.columnsList = columnsList;
			this.localizedName = localizedName;
			this.credSet = credSet;
		}
	};

	/**
	 * Information about a credential set: its default credential type, the supported credential types and the region bean and region
	 * binding used to display it.
	 */
	public class CredSetInfo
	{
		public String getEnableSD()
		{
			String result = MessageFormat.format(bulkEditSD, localizedName);
			return result;
		}

		public String getLocalizedName()
		{
			return localizedName;
		}

		public String getDefaultCredType()
		{
			return defaultCredType;
		}

		public List<EMCredTypeMetaData> getCredTypeMetaDataList()
		{
			return credTypeMetaDataList;
		}

		public boolean isAlternativeCredTypes()
		{
			// True when a set supports more than one credential type, which makes initEntities
			// prepare blank alternatives.
			return credTypeMetaDataList.size() > 1;
		}

		public RegionModel getRegionModel()
		{
			// Resolved lazily from the binding expression; a failure is logged and leaves null, so
			// the next call tries again.
			if (regionModel == null) {
				try {
					regionModel = (RegionModel) AdfUtil.evaluateExpression(regionBinding, RegionModel.class);
				} catch (Exception e) {
					logger.warning("Exception: ", e);
				}
			}
			return regionModel;
		}

		public EMMonitoringCredsRegionBean getRegionBean()
		{
			return regionBean;
		}

		public String getRegionBinding()
		{
			return regionBinding;
		}

		boolean isRequired()
		{
			return isRequired;
		}

		void setRequired(boolean value)
		{
			this.isRequired = value;
		}

		CredSetInfo(String defaultCredType, String localizedName, EMMonitoringCredsRegionBean regionBean,
				List<EMCredTypeMetaData> credTypeMetaDataList)
		{
			// Incremented before use, so after the reset in doInitModel numbering starts at 1.
			GenericConfigureBacking.this.credSetCount++;
			this.defaultCredType = defaultCredType;
			this.localizedName = localizedName;
			this.regionBean = regionBean;
			this.credTypeMetaDataList = credTypeMetaDataList;
			this.regionBinding = REGIONBINDING_PREFIX + GenericConfigureBacking.this.credSetCount
					+ REGIONBINDING_SUFFIX;
			isRequired = false;
		}

		private RegionModel regionModel = null;
		private String defaultCredType;
		private String localizedName;
		private EMMonitoringCredsRegionBean regionBean;
		private boolean isRequired;
		private static final String REGIONBINDING_PREFIX = "#{bindings.main";
		private static final String REGIONBINDING_SUFFIX = ".regionModel}";
		private String regionBinding;
		private List<EMCredTypeMetaData> credTypeMetaDataList;
	}

	private int credSetCount = 0;

	/**
	 * Refresh the tables after changes have happened. This will be used in multiple select cases where the selection changes the radio
	 * buttons.
	 */
	private void refreshTable()
	{
		// Asks for a partial refresh of the component with id TABLE_ID, so blanked alternative
		// credential fields redraw without a full page submit.
		Util.addPPR(TABLE_ID);
	}

	private static String TABLE_ID = "t1";

	/**
	 * Order matters: the Nth entry pairs with the Nth region bean and with the getCredSetBeanN
	 * accessor.
	 */
	private List<String> monitoringCredSets;
	private List<String> nonCredSetPropertyKeys = new ArrayList<String>();
	private List<String> credSetPropertyKeys = new ArrayList<String>();
	private List<String> credTypeKeys = new ArrayList<String>();
	private List<String> gtpKeys = new ArrayList<String>();
	private List<String> propKeys = new ArrayList<String>(); // keys of the non-credential and global target properties
	private HashMap<String, CredSetInfo> credSetInfoMap = new HashMap<String, CredSetInfo>();
	private HashMap<String, CredTypeInfo> credTypeInfoMap = new HashMap<String, CredTypeInfo>();

	/**
	 * Objects shared across all of the selected instances.
	 */
	private List<EMMonitoringCredsRegionBeanImpl> credSetBeanList = new ArrayList<EMMonitoringCredsRegionBeanImpl>();
	/**
	 * Shared by every entity; a property's metadata is the same whichever entity shows it.
	 */
	private HashMap<String, MetaDataBean> metaDataBeanMap = new HashMap<String, MetaDataBean>();
	private HashMap<String, Boolean> bulkEditCheckBoxMap = new HashMap<String, Boolean>();
	private HashMap<String, String> bulkEditValueMap = new HashMap<String, String>();

	/**
	 * A map from an entityGuid to the property instance data of that entity, keyed by property name.
	 */
	private HashMap<String, InstanceDataBeanWrapper> instanceDataBeanMap = new HashMap<String, InstanceDataBeanWrapper>();
	/**
	 * The view-facing face of instanceDataBeanMap; it holds no data of its own.
	 */
	private InstanceDataBeanWrapperMap instanceDataWrapperMap = new InstanceDataBeanWrapperMap();

	/**
	 * Keyed by entity GUID; its values are the same beans listed in unmanagedTargets.
	 */
	private HashMap<String, ManageableEntityBean> manageableEntityBeanMap = new HashMap<String, ManageableEntityBean>();
	private List<ManageableEntityBean> unmanagedTargets = new ArrayList<ManageableEntityBean>();
	/**
	 * Built by the OK actions just before saving; longRunningTask reads it on the later progress
	 * request.
	 */
	private ManageableEntity[] manageableEntities;

	private boolean isPromote = false;
	private RowKeySet launchingPageSelectedRowKeys;
	private RowKeySet selectedRowKeys = null;

	private String localizedEntityType;
	private String entityType;

	private String entityName; // taken from the last input entity; used when getSize() == 1
	private String host; // taken from the last input entity; used when getSize() == 1
	private String agent; // taken from the last input entity; used when getSize() == 1
	private Raw entityGuidRaw; // taken from the last input entity; used when getSize() == 1
	private String pageTitle;
	/**
	 * Static and reassigned on each construction and each initModel, so every instance sees the
	 * latest localized pattern.
	 */
	private static String bulkEditSD;

	/**
	 * The entities passed in from the unmanaged targets page.
	 */
	private List<ManageableEntity> inputManageableEntities;
	/**
	 * -1 in single-entity mode, otherwise the entity count; handed to the progress handler as its
	 * maximum.
	 */
	private long progressMaxiumum = 0;
	private long progressComplete = 0;

	/**
	 * Loaded once per instance and used for every localized title, message and pattern.
	 */
	private ResourceBundle rb = Util.getResourceBundle();
	private static final Logger logger = Logger.getLogger("GenericConfigureBacking.class");
	private static final String orderByDisplayName = " ORDER BY PROPERTY_DISPLAY_NAME";

	/**
	 * Same text as the query prefix built inline in initTargetProperties, ending where the GUID
	 * list is appended.
	 */
	private static final String getTargetPropertiesByIds = "SELECT TgtDefEO.PROPERTY_NAME,          "
			+ "TgtDefEO.ENTITY_GUID,                   "
			+ "TargetPropertyEO.PROPERTY_VALUE,        "
			+ "TgtDefEO.ENTITY_NAME,                   "
			+ "TgtDefEO.DEFAULT_VALUE,                 "
			+ "TgtDefEO.CREDENTIAL_FLAG,               "
			+ "TgtDefEO.REQUIRED_FLAG,                 "
			+ "TgtDefEO.READ_ONLY_FLAG,                "
			+ "TgtDefEO.PROPERTY_DISPLAY_NAME,         "
			+ "TgtDefEO.PROPERTY_DISPLAY_NLSID  "
			+ "FROM em_disc$tgtdef TgtDefEO, MGMT_TARGET_PROPERTIES TargetPropertyEO WHERE "
			+ "TargetPropertyEO.target_guid(+)    = TgtDefEO.entity_guid   AND "
			+ "TargetPropertyEO.PROPERTY_NAME (+) = TgtDefEO.PROPERTY_NAME   AND "
			+ "TargetPropertyEO.PROPERTY_TYPE (+) = TgtDefEO.PROPERTY_TYPE   AND "
			+ "TgtDefEO.entity_guid in ";

	/**
	 * Same text as the global-property metadata query run in initGtpProperties.
	 */
	private static final String getGTPMetadata = "SELECT def.property_name,                "
			+ "def.property_display_name,        "
			+ "def.property_display_nlsid,       "
			+ "def.default_value,                "
			+ "def.required_flag          "
			+ "FROM  mgmt_all_target_props def   "
			+ "WHERE system_flag=1 and                 "
			+ "read_only_flag=0 and              "
			+ "hidden_flag=0 and                 "
			+ "credential_flag=0           ";

	/**
	 * Same text as the prefix of the stored global-property query in initGtpProperties, ending
	 * where the GUID list is appended.
	 */
	private static final String getGTPInstancedataByIds = "SELECT TARGET_GUID,               "
			+ "USER_COMMENT,              "
			+ "DEPARTMENT,                "
			+ "LINE_OF_BUSINESS,          "
			+ "LOCATION,                  "
			+ "CONTACT,                   "
			+ "COST_CENTER,               "
			+ "LIFECYCLE_STATUS    "
			+ "FROM em_global_target_properties  WHERE target_guid in ";

}
