package oracle.sysman.emai.model.workplace;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.management.JMException;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.jmx.JMXUtil;

/**
 * {@link ServiceConfigCollabModelBase} extends {@link ServiceConfigModelBase}
 * to model the Webcenter Collaboration Services configuration values.
 * It defines the following methods : 
 * <p> 1) {@code setDefaultConnection(MBeanServerConnection mbs) : void } - This method
 * 	invokes MBean operations to store the configured default connection within ADF MBeans
 * </p> 
 * <p> 2) {@code getDefaultConnection(MBeanServerConnection mbs, C arg) : boolean } 
 * - This method checks the default connection setting stored in ADF MBeans being used by 
 * Collaboration services.
 * <p> 3) {@code getWebCenterServiceId () : String }
 * - This method is implemented in concrete subclasses to identify the
 * Webcenter service for which operations are invoked.
 */
public abstract class ServiceConfigCollabModelBase<C extends ConfigDTOBase> 
		extends ServiceConfigModelBase<C> {


	protected static final String COLLAB_SELECTED_CONNECTION_PROP = "selected.connection";
	protected static final String COLLAB_ADF_CONFIG_COLLAB_CHILD_MBEAN = 
			"oracle.adf.mbean.share.config.runtime.webcenter.collab.AdfCollaborationConfig";
	protected static final String COLLAB_ADD_PROP_METHOD = "addServiceProperty";
	protected static final String COLLAB_REMOVE_PROP_METHOD = "removeServiceProperty";
	protected static final String COLLAB_GET_SERVICE_PROP_METHOD = "getServiceProperties";

	protected static final String COLLAB_ADF_CONFIG_COLLAB_CHILD_OBJ = "AdfCollaborationConfiguration";
	private static final String RTC_ADD_SECURITY_PROP_METHOD = "addSecuredProperty";
	private static final String RTC_REMOVE_SECURITY_PROP_METHOD = "removeProperty";
	
	/**
	 * This method is overridden to set the current selected service provider
	 * as the default provider for the current service selected
	 * @param mbsc
	 */
	@Override
	public void setDefaultConnection(MBeanServerConnection mbsc) {

		try	{
			// Check if this connection is changed by the user.
			// If not changed then nothing to do
			if ((getDefaultConnection(mbsc, getConfigObj()) && getConfigObj().isDefaultConnection()) ||
				(!getDefaultConnection(mbsc, getConfigObj()) && !getConfigObj().isDefaultConnection())) {
				return;
			}
			ObjectName adfConfigChildObjName = WorkplaceJMXUtil.getOrCreateADFConfigChildMBean(mbsc,
					COLLAB_ADF_CONFIG_COLLAB_CHILD_MBEAN, 
					COLLAB_ADF_CONFIG_COLLAB_CHILD_OBJ,getTargetName(), getTargetType());

			// Add or remove the selected connection service property
			String operation = "";
			String stringClass = String.class.getName();
			if (getConfigObj().isDefaultConnection() ) {
				operation = COLLAB_ADD_PROP_METHOD;
				// The argument order is service id, property key, value, and it must match the
				// String types array passed with it.
				Object objs[] = { getWebCenterServiceId(),
						COLLAB_SELECTED_CONNECTION_PROP,
						getConfigObj().getConnectionName()};
				String types[] = {stringClass, stringClass, stringClass};
				mbsc.invoke(adfConfigChildObjName, operation, objs, types);			

				}
			else {
				// Only remove the property when the MBean currently holds this connection as the default

				boolean isMbeanDefaultConnection=getDefaultConnection(mbsc, getConfigObj() );
				// Re-checked so that removing the property never clears a default that belongs to
				// another connection.
				if (isMbeanDefaultConnection  ) {
					operation = COLLAB_REMOVE_PROP_METHOD;
					Object objs[] = { getWebCenterServiceId(),
							COLLAB_SELECTED_CONNECTION_PROP
					};
					String types[] = {stringClass, stringClass};
					mbsc.invoke(adfConfigChildObjName, operation, objs, types);
				}
			}


			// Validate and save the ADF configuration so the change takes effect
			ServiceConfigModelBase.validateAndSaveConfig(mbsc, 
					WorkplaceJMXUtil.buildADFConfigMBeanName(mbsc, getTargetName(), getTargetType()));
			
		} catch (JMException e) {
			throwEMSystemException(e, null, null);
		} catch (IOException e) {
			throwEMSystemException(e, null, null);
		}

	}

	/**
	 * This method is overridden to check whether the given connection is
	 * the default provider for the current service selected
	 * @param mbsc
	 */
	@Override
	public boolean getDefaultConnection(MBeanServerConnection mbsc, C configObj) {
		ObjectName adfConfigChildObjName = WorkplaceJMXUtil.getADFConfigChildMBean(mbsc,
				COLLAB_ADF_CONFIG_COLLAB_CHILD_MBEAN, 
				COLLAB_ADF_CONFIG_COLLAB_CHILD_OBJ, getTargetName(), getTargetType());

		// This object name lookup can return null when the collaboration configuration
		// does not exist yet; the connection is then not the default.
		if (adfConfigChildObjName == null) return false;

		String stringClass = String.class.getName();

		CompositeData[] serviceProps = (CompositeData[]) JMXUtil.invokeOperation(mbsc, adfConfigChildObjName,
				COLLAB_GET_SERVICE_PROP_METHOD,
				new Object[] {getWebCenterServiceId()}, new String[] {
				stringClass });
		List<GenericProperty> genericProps = getGenericPropFromCompositeData(serviceProps);
		String defaultConnection=getServiceProperty(genericProps,COLLAB_SELECTED_CONNECTION_PROP );

		// Returns false when no selected-connection property exists, since the name is compared
		// against null; the config's connection name must not be null.
		return (configObj.getConnectionName().equals(defaultConnection));
	}
	
	/**
	 * Implement this method to identify the Webcenter Service
	 * @return the Webcenter service id
	 */
	public abstract String getWebCenterServiceId();
	
	/**
	 * Converts from the CompositeData extracted from an MBean to a List of
	 * GenericProperties
	 * @param cdataArray
	 * @return the converted properties, empty if cdataArray is null
	 */
	protected List<GenericProperty> getGenericPropFromCompositeData(CompositeData[] cdataArray) {
		if (cdataArray == null)
			return Collections.emptyList();
		List<GenericProperty> collabGenericProps = new ArrayList<GenericProperty>(
				cdataArray.length);
		for (CompositeData cdata : cdataArray) {
			GenericProperty serviceProperty = GenericProperty.from(cdata);
			collabGenericProps.add(serviceProperty);
		}
		return collabGenericProps;
	}

	/**
	 * Converts from the CompositeData extracted from an MBean to a List of
	 * GenericProperties, optionally including secured ones
	 * @param cdataArray
	 * @param includeSecured
	 * @return the converted properties, empty if cdataArray is null
	 */
	protected List<GenericProperty> getGenericPropFromCompositeData(CompositeData[] cdataArray, boolean includeSecured) {
		if (cdataArray == null)
			return Collections.emptyList();
		List<GenericProperty> collabGenericProps = new ArrayList<GenericProperty>(
				cdataArray.length);
		for (CompositeData cdata : cdataArray) {
			GenericProperty serviceProperty = GenericProperty.from(cdata, includeSecured);
			collabGenericProps.add(serviceProperty);
		}
		return collabGenericProps;
	}

	/**
	 * Returns the value of the first property with the given key
	 * @param props
	 * @param key
	 * @return the value, or null if no property has the key
	 */
	protected String getServiceProperty(List<GenericProperty> props, String key) {
		String value=null;
		if(props!=null&&! props.isEmpty()){
			for(GenericProperty prop:props){
				// The first property with a matching key wins; a property with a null key throws
				// here.
				if(prop.getKey().equals(key)){
					value=prop.getValue();
					break;
				}

			}
		}
		return value;
	}

	
	@Override
	protected void deleteDependentConnections(MBeanServerConnection mbsc,
			ObjectName objName) throws JMException, IOException 
	{
		// Unset the default connection before this connection is deleted
		C cfg= getConfigObj();
		// The flag is cleared before setDefaultConnection runs, so that call takes the removal
		// path and unsets the ADF default for this connection.
		if(cfg.isDefaultConnection())
		{
			cfg.setDefaultConnection(false);
			setDefaultConnection(mbsc);
		}
		


	}
	
	/**
	 * Reads properties into the given list as read-only entries
	 * 
	 * @param rawSecurityProps
	 * @param securityPropList
	 */
	protected void readProperties(CompositeData[] rawSecurityProps, List<KeyValueHolder> securityPropList) {

		List<GenericProperty> props =  getGenericPropFromCompositeData(rawSecurityProps,
				true);
		if (props != null && !props.isEmpty()) {
			for (GenericProperty prop : props) {
				KeyValueHolder temp = new KeyValueHolder();
				temp.setKeyName(prop.getKey());
				boolean secured = prop.isSecured();
				temp.setSecured(secured);
				temp.setKeyValue(prop.getValue());
				temp.setReadOnly(true);
				securityPropList.add(temp);

			}
		}
	}


	/**
	 * Writes properties to the MBean
	 * 
	 * @param securityProperty
	 * @param mbsc
	 * @param objName
	 * @throws JMException
	 * @throws IOException
	 */
	protected void writeProperties(List<KeyValueHolder> securityProperty, MBeanServerConnection mbsc, ObjectName objName) throws JMException, IOException {

		// Remove items
		removeProperties(mbsc, objName);


		if(! securityProperty.isEmpty()) {
			for (KeyValueHolder prop : securityProperty) {
				// Entries with a null name or value, or that fail validation, are skipped without
				// error.
				if (((prop.getKeyName()) != null && prop.getActualKeyValue() != null) && prop.isValid()) {
					if (prop.isSecured()) {
						// A secured entry is sent only when its value was edited, so an unchanged
						// secured value is never overwritten; names and values are trimmed for
						// secured entries but sent as they are otherwise.
						if(prop.isValueChanged()) { // Add Secured is used only when value is set for secured
							mbsc.invoke(objName, RTC_ADD_SECURITY_PROP_METHOD,
									new Object[] { prop.getKeyName().trim(),
											prop.getActualKeyValue().trim() },
											new String[] { stringClass, stringClass });
						}
					} else {
						mbsc.invoke(objName, RTC_ADD_PROP_METHOD,
								new Object[] { prop.getKeyName(),prop.getActualKeyValue() },
								new String[] { stringClass, stringClass });
					}


				}
			}
		}

	}


	/**
	 * Remove property
	 * @param mbsc
	 * @param objName
	 * @throws JMException
	 * @throws IOException
	 */
	private void removeProperties(MBeanServerConnection mbsc, ObjectName objName) throws JMException, IOException {

		if(!mRemovePropList.isEmpty()) {
			for(String key:mRemovePropList) {
				if(key!=null)  {
					mbsc.invoke(objName, RTC_REMOVE_SECURITY_PROP_METHOD,new Object[] { key }, 
							new String[] { stringClass });
				}
			}

			// The list is cleared only after every removal call succeeds; if a call throws, the
			// keys stay queued for the next save.
			mRemovePropList.clear();
		}
	}

	public void addToRemoveList(String key) {
		// Keys are trimmed on entry; a null key throws here, so the null check in removeProperties
		// never matches.
		mRemovePropList.add(key.trim());
		
	}
	
	protected static final String stringClass = String.class.getName();
	protected static final String RTC_ADD_PROP_METHOD = "addProperty";
	private List<String> mRemovePropList = new ArrayList<String>();
	private static final String _DUMMY_VAL = "********";

}
