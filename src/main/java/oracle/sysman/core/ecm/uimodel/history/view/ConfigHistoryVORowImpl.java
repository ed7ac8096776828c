package oracle.sysman.core.ecm.uimodel.history.view;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.jbo.domain.Date;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.ecm.uimodel.util.EcmModelNLSUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;

import org.apache.log4j.Category;

public class ConfigHistoryVORowImpl extends BaseConfigHistoryRowImpl {
	/**
	 * Shared logger for all rows of this view.
	 */
	private static final Category s_log = Category.getInstance(ConfigHistoryVORowImpl.class.getName());
	/**
	 * Holds the bundle loaded by the last call to gettranslatedTypeOfChange. It is reloaded on
	 * every call, so it is null until that method has run at least once.
	 */
	private ResourceBundle m_configBundle;

	/**
	 * This is the default constructor.
	 */
	public ConfigHistoryVORowImpl() {
	}

	/**
	 * Entity usage index 0. The indexes passed to getEntity follow the order of the entity usages
	 * in the view definition, and index 2 is not exposed by any accessor here.
	 */
	public EMEntityImpl gete() {
		return (EMEntityImpl) getEntity(0);
	}

	public EMEntityImpl getDeltaEntryValuesEO() {
		return (EMEntityImpl) getEntity(1);
	}

	public EMEntityImpl getDeltaSnapEO() {
		return (EMEntityImpl) getEntity(3);
	}

	public EMEntityImpl getSnapshotTypeEO() {
		return (EMEntityImpl) getEntity(4);
	}

	public EMEntityImpl getSnapshotTableEO() {
		return (EMEntityImpl) getEntity(5);
	}

	public EMEntityImpl getTargetEO() {
		return (EMEntityImpl) getEntity(6);
	}

	public EMEntityImpl getEcmDeltaAnnotEO() {
		return (EMEntityImpl) getEntity(7);
	}

	/**
	 * Gets the attribute value for DeltaTime.
	 */
	public Date getDeltaTime() {
		return (Date) getAttributeInternal(DELTATIME);
	}

	/**
	 * Sets <code>value</code> as attribute value for DeltaTime.
	 */
	public void setDeltaTime(Date value) {
		setAttributeInternal(DELTATIME, value);
	}

	/** @return Attribute value for DeltaEntryGuid
	 */
	public Raw getDeltaEntryGuid() {
		return (Raw) getAttributeInternal(DELTAENTRYGUID);
	}

	/** Sets <code>value</code> for attribute DeltaEntryGuid
	 *
	 * @param value value for DeltaEntryGuid.
	 */
	public void setDeltaEntryGuid(Raw value) {
		setAttributeInternal(DELTAENTRYGUID, value);
	}


	/** @return Attribute value for DeltaGuid
	 */
	public Raw getDeltaGuid() {
		return (Raw) getAttributeInternal(DELTAGUID);
	}

	/** Sets <code>value</code> for attribute DeltaGuid
	 *
	 * @param value value for DeltaGuid.
	 */
	public void setDeltaGuid(Raw value) {
		setAttributeInternal(DELTAGUID, value);
	}


	/** @return Attribute value for Operation
	 */
	public String getOperation() {

		return (String) getAttributeInternal(OPERATION);
	}

	/** Sets <code>value</code> for attribute Operation
	 *
	 * @param value value for Operation.
	 */
	public void setOperation(String value) {
		setAttributeInternal(OPERATION, value);
	}


	/**
	 * Gets the attribute value for TimezoneRegion.
	 */
	public String getTimezoneRegion() {
		return (String) getAttributeInternal(TIMEZONEREGION);
	}

	/**
	 * Sets <code>value</code> as attribute value for TimezoneRegion.
	 */
	public void setTimezoneRegion(String value) {
		setAttributeInternal(TIMEZONEREGION, value);
	}


	/** @return Attribute value for TargetName
	 */
	public String getTargetName() {
		return (String) getAttributeInternal(TARGETNAME);
	}

	/** Sets <code>value</code> for attribute TargetName
	 *
	 * @param value value for TargetName.
	 */
	public void setTargetName(String value) {
		setAttributeInternal(TARGETNAME, value);
	}


	/** @return Attribute value for HostName
	 */
	public String getHostName() {
		return (String) getAttributeInternal(HOSTNAME);
	}

	/** Sets <code>value</code> for attribute HostName
	 *
	 * @param value value for HostName.
	 */
	public void setHostName(String value) {
		setAttributeInternal(HOSTNAME, value);
	}


	/** @return Attribute value for TargetType
	 */
	public String getTargetType() {
		return (String) getAttributeInternal(TARGETTYPE);
	}


	/** Sets <code>value</code> for attribute TargetType
	 *
	 * @param value value for TargetType.
	 */
	public void setTargetType(String value) {
		setAttributeInternal(TARGETTYPE, value);
	}


	/** @return Attribute value for SnapshotType
	 */
	public String getSnapshotType() {
		return (String) getAttributeInternal(SNAPSHOTTYPE);
	}

	/** Sets <code>value</code> for attribute SnapshotType
	 *
	 * @param value value for SnapshotType.
	 */
	public void setSnapshotType(String value) {
		setAttributeInternal(SNAPSHOTTYPE, value);
	}


	/**
	 * Gets the attribute value for TargetType1.
	 */
	public String getTargetType1() {
		return (String) getAttributeInternal(TARGETTYPE1);
	}

	/**
	 * Sets <code>value</code> as attribute value for TargetType1.
	 */
	public void setTargetType1(String value) {
		setAttributeInternal(TARGETTYPE1, value);
	}


	/**
	 * Gets the attribute value for NewLeftTargetName.
	 */
	public String getNewLeftTargetName() {
		return (String) getAttributeInternal(NEWLEFTTARGETNAME);
	}

	/**
	 * Sets <code>value</code> as attribute value for NewLeftTargetName.
	 */
	public void setNewLeftTargetName(String value) {
		setAttributeInternal(NEWLEFTTARGETNAME, value);
	}


	/**
	 * Gets the attribute value for DeltaGuid1.
	 */
	public Raw getDeltaGuid1() {
		return (Raw) getAttributeInternal(DELTAGUID1);
	}

	/**
	 * Sets <code>value</code> as attribute value for DeltaGuid1.
	 */
	public void setDeltaGuid1(Raw value) {
		setAttributeInternal(DELTAGUID1, value);
	}


	/** @return Attribute value for FullTablePath
	 */
	public String getFullTablePath() {
		return (String) getAttributeInternal(FULLTABLEPATH);
	}

	/** Sets <code>value</code> for attribute FullTablePath
	 *
	 * @param value value for FullTablePath.
	 */
	public void setFullTablePath(String value) {
		setAttributeInternal(FULLTABLEPATH, value);
	}


	/** @return Attribute value for MetadataId
	 */
	public Raw getMetadataId() {
		return (Raw) getAttributeInternal(METADATAID);
	}

	/** Sets <code>value</code> for attribute MetadataId
	 *
	 * @param value value for MetadataId.
	 */
	public void setMetadataId(Raw value) {
		setAttributeInternal(METADATAID, value);
	}


	/** @return Attribute value for Name
	 */
	public String getName() {
		return (String) getAttributeInternal(NAME);
	}

	/** Sets <code>value</code> for attribute Name
	 *
	 * @param value value for Name.
	 */
	public void setName(String value) {
		setAttributeInternal(NAME, value);
	}


	/** @return Attribute value for HistoryUiOn
	 */
	public String getHistoryUiOn() {
		return (String) getAttributeInternal(HISTORYUION);
	}

	/** Sets <code>value</code> for attribute HistoryUiOn
	 *
	 * @param value value for HistoryUiOn.
	 */
	public void setHistoryUiOn(String value) {
		setAttributeInternal(HISTORYUION, value);
	}


	/**
	 * Gets the attribute value for TargetType2.
	 */
	public String getTargetType2() {
		return (String) getAttributeInternal(TARGETTYPE2);
	}

	/**
	 * Sets <code>value</code> as attribute value for TargetType2.
	 */
	public void setTargetType2(String value) {
		setAttributeInternal(TARGETTYPE2, value);
	}


	/**
	 * Gets the attribute value for SnapshotType1.
	 */
	public String getSnapshotType1() {
		return (String) getAttributeInternal(SNAPSHOTTYPE1);

	}

	/**
	 * Sets <code>value</code> as attribute value for SnapshotType1.
	 */
	public void setSnapshotType1(String value) {
		setAttributeInternal(SNAPSHOTTYPE1, value);
	}


	/**
	 * Gets the attribute value for Kind.
	 */
	public String getKind() {
		return (String) getAttributeInternal(KIND);
	}

	/**
	 * Sets <code>value</code> as attribute value for Kind.
	 */
	public void setKind(String value) {
		setAttributeInternal(KIND, value);
	}


	/**
	 * Gets the attribute value for HistoryUiOn1.
	 */
	public String getHistoryUiOn1() {
		return (String) getAttributeInternal(HISTORYUION1);
	}

	/**
	 * Sets <code>value</code> as attribute value for HistoryUiOn1.
	 */
	public void setHistoryUiOn1(String value) {
		setAttributeInternal(HISTORYUION1, value);
	}


	/**
	 * Gets the attribute value for MetadataId1.
	 */
	public Raw getMetadataId1() {
		return (Raw) getAttributeInternal(METADATAID1);
	}

	/**
	 * Sets <code>value</code> as attribute value for MetadataId1.
	 */
	public void setMetadataId1(Raw value) {
		setAttributeInternal(METADATAID1, value);
	}


	/**
	 * Computes the translated category, stores it and returns the attribute value for Category.
	 */
	public String getCategory() {
		// Each read recomputes the category from the full table path, target type, snapshot type
		// and IsCcs, and writes it into the CATEGORY slot before returning it. Any value stored by
		// setCategory is overwritten on the next read.
		String translatedCI = getBaseCategory(getFullTablePath(), getTargetType(), getSnapshotType(), getIsCcs(), getApplicationModule());
		setCategory(translatedCI);
		return (String) getAttributeInternal(CATEGORY);
	}

	/**
	 * Sets <code>value</code> as attribute value for Category.
	 */
	public void setCategory(String value) {
		setAttributeInternal(CATEGORY, value);
	}


	/** @return Descriptor built from the stored key value
	 */
	public String getDescriptor() {
		// The DESCRIPTOR slot holds the raw key value, and the returned descriptor is built from
		// it on every read. A stored value is therefore never returned unchanged, and
		// getDescriptor followed by setDescriptor would feed an already built descriptor back in
		// as the key.
		String keyValue = (String) getAttributeInternal(DESCRIPTOR);
		return getBaseDescriptor(getFullTablePath(), keyValue, getTargetType(), getIsCcs());
	}

	/** Sets <code>value</code> for attribute Descriptor
	 *
	 * @param value value for Descriptor.
	 */
	public void setDescriptor(String value) {
		setAttributeInternal(DESCRIPTOR, value);
	}


	/** @return Attribute value for Annotation
	 */
	public String getAnnotation() {
		return (String) getAttributeInternal(ANNOTATION);
	}

	/** Sets <code>value</code> for attribute Annotation
	 *
	 * @param value value for Annotation.
	 */
	public void setAnnotation(String value) {
		setAttributeInternal(ANNOTATION, value);
	}


	/** @return Attribute value for DeltaEntryGuid2
	 */
	public Raw getDeltaEntryGuid2() {
		return (Raw) getAttributeInternal(DELTAENTRYGUID2);
	}

	/** Sets <code>value</code> for attribute DeltaEntryGuid2
	 *
	 * @param value value for DeltaEntryGuid2.
	 */
	public void setDeltaEntryGuid2(Raw value) {
		setAttributeInternal(DELTAENTRYGUID2, value);
	}


	/** @return Attribute value for CreationTime
	 */
	public Date getCreationTime() {
		return (Date) getAttributeInternal(CREATIONTIME);
	}

	/** Sets <code>value</code> for attribute CreationTime
	 *
	 * @param value value for CreationTime.
	 */
	public void setCreationTime(Date value) {
		setAttributeInternal(CREATIONTIME, value);
	}


	/** @return Attribute value for IsCurrent
	 */
	public String getIsCurrent() {
		return (String) getAttributeInternal(ISCURRENT);
	}

	/** Sets <code>value</code> for attribute IsCurrent
	 *
	 * @param value value for IsCurrent.
	 */
	public void setIsCurrent(String value) {
		setAttributeInternal(ISCURRENT, value);
	}


	/** @return Attribute value for UserName
	 */
	public String getUserName() {
		return (String) getAttributeInternal(USERNAME);
	}

	/** Sets <code>value</code> for attribute UserName
	 *
	 * @param value value for UserName.
	 */
	public void setUserName(String value) {
		setAttributeInternal(USERNAME, value);
	}


	/**
	 * Resets translatedProperty to an empty string and returns it.
	 */
	public String gettranslatedProperty() {
		// Every read clears the attribute to the empty string before returning it, so this getter
		// always returns "" and a value set earlier is discarded.
		settranslatedProperty("");
		return (String) getAttributeInternal(TRANSLATEDPROPERTY);
	}

	/**
	 * Sets <code>value</code> as attribute value for translatedProperty.
	 */
	public void settranslatedProperty(String value) {

		setAttributeInternal(TRANSLATEDPROPERTY, value);
	}

	/**
	 * Looks up the localized text for the operation and returns it as translatedTypeOfChange.
	 */
	public String gettranslatedTypeOfChange() {

		// The bundle is loaded for the locale of the current execution context on every call, so a
		// row shared across sessions still shows each user's language.
		Locale locale = EMExecutionContext.getExecutionContext().getLocale();
		m_configBundle = ResourceBundle.getBundle("oracle.sysman.core.ecm.uimodel.CoreEcmUiModelMsg", locale);
		// The operation value is used directly as the resource key. If it is null, getString
		// throws NullPointerException; if the bundle has no such key, it throws
		// MissingResourceException, and the attribute is not updated.
		settranslatedTypeOfChange(m_configBundle.getString(getOperation()));

		return (String) getAttributeInternal(TRANSLATEDTYPEOFCHANGE);
	}

	/**
	 * Sets <code>value</code> as attribute value for translatedTypeOfChange.
	 */
	public void settranslatedTypeOfChange(String value) {
		setAttributeInternal(TRANSLATEDTYPEOFCHANGE, value);

	}


	public String getduplicateFullTablePath() {
		return (String) getAttributeInternal(DUPLICATEFULLTABLEPATH);
	}


	public void setduplicateFullTablePath(String value) {
		setAttributeInternal(DUPLICATEFULLTABLEPATH, value);
	}


	/** @return Attribute value for IsCcs
	 */
	public oracle.jbo.domain.Number getIsCcs() {
		return (oracle.jbo.domain.Number) getAttributeInternal(ISCCS);
	}

	/** Sets <code>value</code> for attribute IsCcs
	 *
	 * @param value value for IsCcs.
	 */
	public void setIsCcs(oracle.jbo.domain.Number value) {
		setAttributeInternal(ISCCS, value);
	}


	/** @return Attribute value for Name1
	 */
	public String getName1() {
		return (String) getAttributeInternal(NAME1);
	}

	/** Sets <code>value</code> for attribute Name1
	 *
	 * @param value value for Name1.
	 */
	public void setName1(String value) {
		setAttributeInternal(NAME1, value);
	}


	/**
	 * Gets the translated display name of the target type.
	 */
	public String gettranslatedTargetType() {
		// The translation is computed from TARGETTYPE on each read and never stored. Nothing is
		// kept in the TRANSLATEDTARGETTYPE slot.
		return EcmModelNLSUtil.getTranslatedTargetType((String) getAttributeInternal(TARGETTYPE));
	}

	/**
	 * Ignored; the value is always derived from the target type.
	 */
	public void settranslatedTargetType(String value) {
	}

	/**
	 * Gets the attribute value for TargetGuid.
	 */
	public Raw getTargetGuid() {
		return (Raw) getAttributeInternal(TARGETGUID);
	}

	/**
	 * Sets <code>value</code> as attribute value for TargetGuid.
	 */
	public void setTargetGuid(Raw value) {
		setAttributeInternal(TARGETGUID, value);
	}


	/**
	 * getAttrInvokeAccessor: invokes the getter for the attribute at index.
	 * @param index
	 * @param attrDef
	 * @return the attribute at index
	 * @throws Exception
	 */
	protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
		// Indexes inside the enum range go through the typed getter, so derived values such as
		// Category, Descriptor and the translated attributes are recomputed on every generic read.
		// Indexes outside the range fall back to the superclass.
		if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
			return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
		}
		return super.getAttrInvokeAccessor(index, attrDef);
	}

	/**
	 * setAttrInvokeAccessor: invokes the setter for the attribute at index.
	 * @param index
	 * @param value
	 * @param attrDef
	 * @throws Exception
	 */
	protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
		// Generic writes in range go through the typed setter, so a value of the wrong type fails
		// with a ClassCastException in the put cast. For translatedTargetType the value is dropped
		// because its setter does nothing.
		if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
			AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
			return;
		}
		super.setAttrInvokeAccessor(index, value, attrDef);
	}

	/**
	 * AttributesEnum: enum for identifying attributes and accessors.
	 */
	public enum AttributesEnum {
		DeltaTime {
			public Object get(ConfigHistoryVORowImpl obj) {
				return obj.getDeltaTime();
			}

			public void put(ConfigHistoryVORowImpl obj, Object value) {
				obj.setDeltaTime((Date) value);
			}
		}

		,

		DeltaEntryGuid {
			public Object get(ConfigHistoryVORowImpl obj) {
				return obj.getDeltaEntryGuid();
			}

			public void put(ConfigHistoryVORowImpl obj, Object value) {
				obj.setDeltaEntryGuid((Raw) value);
			}
		}

		,

		DeltaGuid {
			public Object get(ConfigHistoryVORowImpl obj) {
				return obj.getDeltaGuid();
			}

			public void put(ConfigHistoryVORowImpl obj, Object value) {
				obj.setDeltaGuid((Raw) value);
			}
		}

		,

		Operation {
			public Object get(ConfigHistoryVORowImpl obj) {
				return obj.getOperation();
			}

			public void put(ConfigHistoryVORowImpl obj, Object value) {
				obj.setOperation((String) value);
			}
		}

		,


		TimezoneRegion {
			public Object get(ConfigHistoryVORowImpl obj) {
				return obj.getTimezoneRegion();
			}

			public void put(ConfigHistoryVORowImpl obj, Object value) {
				obj.setTimezoneRegion((String) value);
			}
		}

		,

		TargetName {
			public Object get(ConfigHistoryVORowImpl obj) {
				return obj.getTargetName();
			}

			public void put(ConfigHistoryVORowImpl obj, Object value) {
				obj.setTargetName((String) value);
			}
		}

		,

		HostName {
			public Object get(ConfigHistoryVORowImpl obj) {
				return obj.getHostName();
			}

			public void put(ConfigHistoryVORowImpl obj, Object value) {
				obj.setHostName((String) value);
			}
		}

		,

		TargetType {
			public Object get(ConfigHistoryVORowImpl obj) {
				return obj.getTargetType();
			}

			public void put(ConfigHistoryVORowImpl obj, Object value) {
				obj.setTargetType((String) value);
			}
		}

		,

		SnapshotType {
			public Object get(ConfigHistoryVORowImpl obj) {
				return obj.getSnapshotType();
			}

			public void put(ConfigHistoryVORowImpl obj, Object value) {
				obj.setSnapshotType((String) value);
			}
		}

		,

		TargetType1 {
			public Object get(ConfigHistoryVORowImpl obj) {
				return obj.getTargetType1();
			}

			public void put(ConfigHistoryVORowImpl obj, Object value) {
				obj.setTargetType1((String) value);
			}
		}

		,

		NewLeftTargetName {
			public Object get(ConfigHistoryVORowImpl obj) {
				return obj.getNewLeftTargetName();
			}

			public void put(ConfigHistoryVORowImpl obj, Object value) {
				obj.setNewLeftTargetName((String) value);
			}
		}

		,

		DeltaGuid1 {
			public Object get(ConfigHistoryVORowImpl obj) {
				return obj.getDeltaGuid1();
			}

			public void put(ConfigHistoryVORowImpl obj, Object value) {
				obj.setDeltaGuid1((Raw) value);
			}
		}

		,

		FullTablePath {
			public Object get(ConfigHistoryVORowImpl obj) {
				return obj.getFullTablePath();
			}

			public void put(ConfigHistoryVORowImpl obj, Object value) {
				obj.setFullTablePath((String) value);
			}
		}

		,

		MetadataId {
			public Object get(ConfigHistoryVORowImpl obj) {
				return obj.getMetadataId();
			}

			public void put(ConfigHistoryVORowImpl obj, Object value) {
				obj.setMetadataId((Raw) value);
			}
		}

		,

		Name {
			public Object get(ConfigHistoryVORowImpl obj) {
				return obj.getName();
			}

			public void put(ConfigHistoryVORowImpl obj, Object value) {
				obj.setName((String) value);
			}
		}

		,

		HistoryUiOn {
			public Object get(ConfigHistoryVORowImpl obj) {
				return obj.getHistoryUiOn();
			}

			public void put(ConfigHistoryVORowImpl obj, Object value) {
				obj.setHistoryUiOn((String) value);
			}
		}

		,

		TargetType2 {
			public Object get(ConfigHistoryVORowImpl obj) {
				return obj.getTargetType2();
			}

			public void put(ConfigHistoryVORowImpl obj, Object value) {
				obj.setTargetType2((String) value);
			}
		}

		,

		SnapshotType1 {
			public Object get(ConfigHistoryVORowImpl obj) {
				return obj.getSnapshotType1();
			}

			public void put(ConfigHistoryVORowImpl obj, Object value) {
				obj.setSnapshotType1((String) value);
			}
		}

		,

		Kind {
			public Object get(ConfigHistoryVORowImpl obj) {
				return obj.getKind();
			}

			public void put(ConfigHistoryVORowImpl obj, Object value) {
				obj.setKind((String) value);
			}
		}

		,

		HistoryUiOn1 {
			public Object get(ConfigHistoryVORowImpl obj) {
				return obj.getHistoryUiOn1();
			}

			public void put(ConfigHistoryVORowImpl obj, Object value) {
				obj.setHistoryUiOn1((String) value);
			}
		}

		,

		MetadataId1 {
			public Object get(ConfigHistoryVORowImpl obj) {
				return obj.getMetadataId1();
			}

			public void put(ConfigHistoryVORowImpl obj, Object value) {
				obj.setMetadataId1((Raw) value);
			}
		}

		,

		Category {
			public Object get(ConfigHistoryVORowImpl obj) {
				return obj.getCategory();
			}

			public void put(ConfigHistoryVORowImpl obj, Object value) {
				obj.setCategory((String) value);
			}
		}

		,

		Descriptor {
			public Object get(ConfigHistoryVORowImpl obj) {
				return obj.getDescriptor();
			}

			public void put(ConfigHistoryVORowImpl obj, Object value) {
				obj.setDescriptor((String) value);
			}
		}

		,

		Annotation {
			public Object get(ConfigHistoryVORowImpl obj) {
				return obj.getAnnotation();
			}

			public void put(ConfigHistoryVORowImpl obj, Object value) {
				obj.setAnnotation((String) value);
			}
		}

		,

		DeltaEntryGuid2 {
			public Object get(ConfigHistoryVORowImpl obj) {
				return obj.getDeltaEntryGuid2();
			}

			public void put(ConfigHistoryVORowImpl obj, Object value) {
				obj.setDeltaEntryGuid2((Raw) value);
			}
		}

		,

		CreationTime {
			public Object get(ConfigHistoryVORowImpl obj) {
				return obj.getCreationTime();
			}

			public void put(ConfigHistoryVORowImpl obj, Object value) {
				obj.setCreationTime((Date) value);
			}
		}

		,

		IsCurrent {
			public Object get(ConfigHistoryVORowImpl obj) {
				return obj.getIsCurrent();
			}

			public void put(ConfigHistoryVORowImpl obj, Object value) {
				obj.setIsCurrent((String) value);
			}
		}

		,

		UserName {
			public Object get(ConfigHistoryVORowImpl obj) {
				return obj.getUserName();
			}

			public void put(ConfigHistoryVORowImpl obj, Object value) {
				obj.setUserName((String) value);
			}
		}

		,

		translatedProperty {
			public Object get(ConfigHistoryVORowImpl obj) {
				return obj.gettranslatedProperty();
			}

			public void put(ConfigHistoryVORowImpl obj, Object value) {
				obj.settranslatedProperty((String) value);
			}
		}

		,

		translatedTypeOfChange {
			public Object get(ConfigHistoryVORowImpl obj) {
				return obj.gettranslatedTypeOfChange();
			}

			public void put(ConfigHistoryVORowImpl obj, Object value) {
				obj.settranslatedTypeOfChange((String) value);
			}
		}

		,

		duplicateFullTablePath {
			public Object get(ConfigHistoryVORowImpl obj) {
				return obj.getduplicateFullTablePath();
			}

			public void put(ConfigHistoryVORowImpl obj, Object value) {
				obj.setduplicateFullTablePath((String) value);
			}
		}

		,

		IsCcs {
			public Object get(ConfigHistoryVORowImpl obj) {
				return obj.getIsCcs();
			}

			public void put(ConfigHistoryVORowImpl obj, Object value) {
				obj.setIsCcs((oracle.jbo.domain.Number) value);
			}
		}

		,

		Name1 {
			public Object get(ConfigHistoryVORowImpl obj) {
				return obj.getName1();
			}

			public void put(ConfigHistoryVORowImpl obj, Object value) {
				obj.setName1((String) value);
			}
		}

		,

		translatedTargetType {
			public Object get(ConfigHistoryVORowImpl obj) {
				return obj.gettranslatedTargetType();
			}

			public void put(ConfigHistoryVORowImpl obj, Object value) {
				obj.settranslatedTargetType((String) value);
			}
		}

		,

		TargetGuid {
			public Object get(ConfigHistoryVORowImpl obj) {
				return obj.getTargetGuid();
			}

			public void put(ConfigHistoryVORowImpl obj, Object value) {
				obj.setTargetGuid((Raw) value);
			}
		}

		;


		/**
		 * Each constant maps one attribute index to its getter; the index is firstIndex plus the
		 * constant's ordinal, so the declaration order must match the attribute order of the view
		 * definition. Inserting, removing or reordering a constant shifts every later index and
		 * makes getAttributeInternal read the wrong slot.
		 */
		abstract public Object get(ConfigHistoryVORowImpl object);


		abstract public void put(ConfigHistoryVORowImpl object, Object value);

		/**
		 * Absolute attribute index of this constant, used by getAttributeInternal and
		 * setAttributeInternal.
		 */
		public int index() {
			return AttributesEnum.firstIndex() + ordinal();
		}

		public static int firstIndex() {
			return firstIndex;
		}

		public static int count() {
			// Count is one past the last handled index, not the number of constants. With
			// firstIndex 0 and 36 constants it is 36, so indexes 0 through 35 are handled here.
			return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
		}

		public static AttributesEnum[] staticValues() {
			// The values array is cached lazily because values() returns a new copy on each call.
			// The check and assignment are not synchronized, but concurrent callers can only each
			// build an equal array.
			if (vals == null) {
				vals = AttributesEnum.values();
			}

			return vals;
		}

		private static AttributesEnum[] vals = null;
		/**
		 * Attribute indexes start at zero, so this row declares every attribute itself and none
		 * are inherited by index from the superclass.
		 */
		private static int firstIndex = 0;
	}

	/**
	 * Attribute index constants resolved through the enum. They are assigned after the enum is
	 * initialized and must stay in step with the enum order.
	 */
	public static final int DELTATIME = AttributesEnum.DeltaTime.index();
	public static final int DELTAENTRYGUID = AttributesEnum.DeltaEntryGuid.index();
	public static final int DELTAGUID = AttributesEnum.DeltaGuid.index();
	public static final int OPERATION = AttributesEnum.Operation.index();
	public static final int TIMEZONEREGION = AttributesEnum.TimezoneRegion.index();
	public static final int TARGETNAME = AttributesEnum.TargetName.index();
	public static final int HOSTNAME = AttributesEnum.HostName.index();
	public static final int TARGETTYPE = AttributesEnum.TargetType.index();
	public static final int SNAPSHOTTYPE = AttributesEnum.SnapshotType.index();
	public static final int TARGETTYPE1 = AttributesEnum.TargetType1.index();
	public static final int NEWLEFTTARGETNAME = AttributesEnum.NewLeftTargetName.index();
	public static final int DELTAGUID1 = AttributesEnum.DeltaGuid1.index();
	public static final int FULLTABLEPATH = AttributesEnum.FullTablePath.index();
	public static final int METADATAID = AttributesEnum.MetadataId.index();
	public static final int NAME = AttributesEnum.Name.index();
	public static final int HISTORYUION = AttributesEnum.HistoryUiOn.index();
	public static final int TARGETTYPE2 = AttributesEnum.TargetType2.index();
	public static final int SNAPSHOTTYPE1 = AttributesEnum.SnapshotType1.index();
	public static final int KIND = AttributesEnum.Kind.index();
	public static final int HISTORYUION1 = AttributesEnum.HistoryUiOn1.index();
	public static final int METADATAID1 = AttributesEnum.MetadataId1.index();
	public static final int CATEGORY = AttributesEnum.Category.index();
	public static final int DESCRIPTOR = AttributesEnum.Descriptor.index();
	public static final int ANNOTATION = AttributesEnum.Annotation.index();
	public static final int DELTAENTRYGUID2 = AttributesEnum.DeltaEntryGuid2.index();
	public static final int CREATIONTIME = AttributesEnum.CreationTime.index();
	public static final int ISCURRENT = AttributesEnum.IsCurrent.index();
	public static final int USERNAME = AttributesEnum.UserName.index();
	public static final int TRANSLATEDPROPERTY = AttributesEnum.translatedProperty.index();
	public static final int TRANSLATEDTYPEOFCHANGE = AttributesEnum.translatedTypeOfChange.index();
	public static final int DUPLICATEFULLTABLEPATH = AttributesEnum.duplicateFullTablePath.index();
	public static final int ISCCS = AttributesEnum.IsCcs.index();
	public static final int NAME1 = AttributesEnum.Name1.index();
	public static final int TRANSLATEDTARGETTYPE = AttributesEnum.translatedTargetType.index();
	public static final int TARGETGUID = AttributesEnum.TargetGuid.index();

}
