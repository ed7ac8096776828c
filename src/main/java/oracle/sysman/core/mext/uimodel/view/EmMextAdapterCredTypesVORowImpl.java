package oracle.sysman.core.mext.uimodel.view;

import oracle.jbo.domain.Number;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.mext.uimodel.util.MextUiModelUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.sdkImpl.core.mext.model.entity.EmMextAdapterCredTypesEOImpl;

/**
 * View row for adapter credential types, joining the credential type, credential reference
 * definition and adapter entities.
 */
public class EmMextAdapterCredTypesVORowImpl extends EMViewRowImpl {

	/**
	 * Each constant maps one attribute to its typed getter and setter. A constant's ordinal,
	 * offset by firstIndex, is that attribute's index in the row. Adding, removing or reordering
	 * constants shifts every later index and every constant derived from it below.
	 */
	public static enum AttributesEnum {
		AdapterName {
			public Object get( EmMextAdapterCredTypesVORowImpl obj ) {
				return obj.getAdapterName();
			}

			public void put( EmMextAdapterCredTypesVORowImpl obj,
					Object value ) {
				obj.setAdapterName( (String) value );
			}
		},
		AdapterType {
			public Object get( EmMextAdapterCredTypesVORowImpl obj ) {
				return obj.getAdapterType();
			}

			public void put( EmMextAdapterCredTypesVORowImpl obj,
					Object value ) {
				obj.setAdapterType( (Number) value );
			}
		},
		CredrefName {
			public Object get( EmMextAdapterCredTypesVORowImpl obj ) {
				return obj.getCredrefName();
			}

			public void put( EmMextAdapterCredTypesVORowImpl obj,
					Object value ) {
				obj.setCredrefName( (String) value );
			}
		},
		IsNameEditable {
			public Object get( EmMextAdapterCredTypesVORowImpl obj ) {
				return obj.getIsNameEditable();
			}

			public void put( EmMextAdapterCredTypesVORowImpl obj,
					Object value ) {
				obj.setIsNameEditable( (Number) value );
			}
		},
		AnyCredType {
			public Object get( EmMextAdapterCredTypesVORowImpl obj ) {
				return obj.getAnyCredType();
			}

			public void put( EmMextAdapterCredTypesVORowImpl obj,
					Object value ) {
				obj.setAnyCredType( (Number) value );
			}
		},
		FieldOrder {
			public Object get( EmMextAdapterCredTypesVORowImpl obj ) {
				return obj.getFieldOrder();
			}

			public void put( EmMextAdapterCredTypesVORowImpl obj,
					Object value ) {
				obj.setFieldOrder( (Number) value );
			}
		},
		Description {
			public Object get( EmMextAdapterCredTypesVORowImpl obj ) {
				return obj.getDescription();
			}

			public void put( EmMextAdapterCredTypesVORowImpl obj,
					Object value ) {
				obj.setDescription( (String) value );
			}
		},
		DefAdapterName {
			public Object get( EmMextAdapterCredTypesVORowImpl obj ) {
				return obj.getDefAdapterName();
			}

			public void put( EmMextAdapterCredTypesVORowImpl obj,
					Object value ) {
				obj.setDefAdapterName( (String) value );
			}
		},
		DefAdapterType {
			public Object get( EmMextAdapterCredTypesVORowImpl obj ) {
				return obj.getDefAdapterType();
			}

			public void put( EmMextAdapterCredTypesVORowImpl obj,
					Object value ) {
				obj.setDefAdapterType( (Number) value );
			}
		},
		DefAssocTgt {
			public Object get( EmMextAdapterCredTypesVORowImpl obj ) {
				return obj.getDefAssocTgt();
			}

			public void put( EmMextAdapterCredTypesVORowImpl obj,
					Object value ) {
				obj.setDefAssocTgt( (String) value );
			}
		},
		DefCredrefName {
			public Object get( EmMextAdapterCredTypesVORowImpl obj ) {
				return obj.getDefCredrefName();
			}

			public void put( EmMextAdapterCredTypesVORowImpl obj,
					Object value ) {
				obj.setDefCredrefName( (String) value );
			}
		},
		DefCredsetName {
			public Object get( EmMextAdapterCredTypesVORowImpl obj ) {
				return obj.getDefCredsetName();
			}

			public void put( EmMextAdapterCredTypesVORowImpl obj,
					Object value ) {
				obj.setDefCredsetName( (String) value );
			}
		},
		DefCredsetType {
			public Object get( EmMextAdapterCredTypesVORowImpl obj ) {
				return obj.getDefCredsetType();
			}

			public void put( EmMextAdapterCredTypesVORowImpl obj,
					Object value ) {
				obj.setDefCredsetType( (String) value );
			}
		},
		DefTargetType {
			public Object get( EmMextAdapterCredTypesVORowImpl obj ) {
				return obj.getDefTargetType();
			}

			public void put( EmMextAdapterCredTypesVORowImpl obj,
					Object value ) {
				obj.setDefTargetType( (String) value );
			}
		},
		DefTargetTypeMinVer {
			public Object get( EmMextAdapterCredTypesVORowImpl obj ) {
				return obj.getDefTargetTypeMinVer();
			}

			public void put( EmMextAdapterCredTypesVORowImpl obj,
					Object value ) {
				obj.setDefTargetTypeMinVer( (String) value );
			}
		},
		DisplayName {
			public Object get( EmMextAdapterCredTypesVORowImpl obj ) {
				return obj.getDisplayName();
			}

			public void put( EmMextAdapterCredTypesVORowImpl obj,
					Object value ) {
				obj.setDisplayName( (String) value );
			}
		},
		ShowDisplayName {
			public Object get( EmMextAdapterCredTypesVORowImpl obj ) {
				return obj.getShowDisplayName();
			}

			public void put( EmMextAdapterCredTypesVORowImpl obj,
					Object value ) {
				obj.setShowDisplayName( (String) value );
			}
		},
		CredUsage {
			public Object get( EmMextAdapterCredTypesVORowImpl obj ) {
				return obj.getCredUsage();
			}

			public void put( EmMextAdapterCredTypesVORowImpl obj,
					Object value ) {
				obj.setCredUsage( (Number) value );
			}
		},
		DisplayNameNlsid {
			public Object get( EmMextAdapterCredTypesVORowImpl obj ) {
				return obj.getDisplayNameNlsid();
			}

			public void put( EmMextAdapterCredTypesVORowImpl obj,
					Object value ) {
				obj.setDisplayNameNlsid( (String) value );
			}
		},
		DescriptionNlsid {
			public Object get( EmMextAdapterCredTypesVORowImpl obj ) {
				return obj.getDescriptionNlsid();
			}

			public void put( EmMextAdapterCredTypesVORowImpl obj,
					Object value ) {
				obj.setDescriptionNlsid( (String) value );
			}
		},
		NlsBundle {
			public Object get( EmMextAdapterCredTypesVORowImpl obj ) {
				return obj.getNlsBundle();
			}

			public void put( EmMextAdapterCredTypesVORowImpl obj,
					Object value ) {
				obj.setNlsBundle( (String) value );
			}
		},
		AdapterType1 {
			public Object get( EmMextAdapterCredTypesVORowImpl obj ) {
				return obj.getAdapterType1();
			}

			public void put( EmMextAdapterCredTypesVORowImpl obj,
					Object value ) {
				obj.setAdapterType1( (Number) value );
			}
		},
		AdapterName1 {
			public Object get( EmMextAdapterCredTypesVORowImpl obj ) {
				return obj.getAdapterName1();
			}

			public void put( EmMextAdapterCredTypesVORowImpl obj,
					Object value ) {
				obj.setAdapterName1( (String) value );
			}
		},
		ShowDescription {
			public Object get( EmMextAdapterCredTypesVORowImpl obj ) {
				return obj.getShowDescription();
			}

			public void put( EmMextAdapterCredTypesVORowImpl obj,
					Object value ) {
				obj.setShowDescription( (String) value );
			}
		};

		/**
		 * values() returns a new array on each call, so the array is cached on first use. The lazy
		 * assignment is unsynchronized. Threads that race here each store an array with the same
		 * contents.
		 */
		private static AttributesEnum[] vals = null;
		/**
		 * All indexes are offset by this value. At 0, an index equals the ordinal: AdapterName is
		 * 0 and ShowDescription is 23.
		 */
		private static int firstIndex = 0;

		public abstract Object get( EmMextAdapterCredTypesVORowImpl object );

		public abstract void put( EmMextAdapterCredTypesVORowImpl object,
				Object value );

		/**
		 * This is the absolute attribute index passed to getAttributeInternal and
		 * setAttributeInternal.
		 */
		public int index() {
			return AttributesEnum.firstIndex() + ordinal();
		}

		public static int firstIndex() {
			return firstIndex;
		}

		/**
		 * This is one past the last index owned by the enum. With firstIndex 0 and 24 constants,
		 * it is 24.
		 */
		public static int count() {
			return AttributesEnum.firstIndex()
					+ AttributesEnum.staticValues().length;
		}

		/**
		 * Callers index into this shared array and must not modify it, because every later lookup
		 * reads the same instance.
		 */
		public static AttributesEnum[] staticValues() {
			if( vals == null ) {
				vals = AttributesEnum.values();
			}
			return vals;
		}
	}

	/**
	 * These constants are evaluated once, when the row class is initialized, from the enum
	 * positions. They follow any reordering of the enum automatically.
	 */
	public static final int ADAPTERNAME = AttributesEnum.AdapterName.index();
	public static final int ADAPTERTYPE = AttributesEnum.AdapterType.index();
	public static final int CREDREFNAME = AttributesEnum.CredrefName.index();
	public static final int ISNAMEEDITABLE = AttributesEnum.IsNameEditable
			.index();
	public static final int ANYCREDTYPE = AttributesEnum.AnyCredType.index();
	public static final int FIELDORDER = AttributesEnum.FieldOrder.index();
	public static final int DESCRIPTION = AttributesEnum.Description.index();
	public static final int DEFADAPTERNAME = AttributesEnum.DefAdapterName
			.index();
	public static final int DEFADAPTERTYPE = AttributesEnum.DefAdapterType
			.index();
	public static final int DEFASSOCTGT = AttributesEnum.DefAssocTgt.index();
	public static final int DEFCREDREFNAME = AttributesEnum.DefCredrefName
			.index();
	public static final int DEFCREDSETNAME = AttributesEnum.DefCredsetName
			.index();
	public static final int DEFCREDSETTYPE = AttributesEnum.DefCredsetType
			.index();
	public static final int DEFTARGETTYPE = AttributesEnum.DefTargetType
			.index();
	public static final int DEFTARGETTYPEMINVER = AttributesEnum.DefTargetTypeMinVer
			.index();
	public static final int DISPLAYNAME = AttributesEnum.DisplayName.index();
	public static final int SHOWDISPLAYNAME = AttributesEnum.ShowDisplayName
			.index();
	public static final int CREDUSAGE = AttributesEnum.CredUsage.index();
	public static final int DISPLAYNAMENLSID = AttributesEnum.DisplayNameNlsid
			.index();
	public static final int DESCRIPTIONNLSID = AttributesEnum.DescriptionNlsid
			.index();
	public static final int NLSBUNDLE = AttributesEnum.NlsBundle.index();
	/**
	 * AdapterType1 and AdapterName1 are separate attributes with their own indexes (20 and 21).
	 * They are not aliases of AdapterType and AdapterName.
	 */
	public static final int ADAPTERTYPE1 = AttributesEnum.AdapterType1.index();
	public static final int ADAPTERNAME1 = AttributesEnum.AdapterName1.index();
	public static final int SHOWDESCRIPTION = AttributesEnum.ShowDescription
			.index();

	/**
	 * Default constructor.
	 */
	public EmMextAdapterCredTypesVORowImpl() {
	}

	/**
	 * Gets the EmMextAdapterCredTypes entity object.
	 * 
	 * @return the EmMextAdapterCredTypes entity
	 */
	public EmMextAdapterCredTypesEOImpl getEmMextAdapterCredTypes() {
		// Entity usage 0 is cast to the credential types entity class. The usage order of the view
		// definition must keep this entity first, or the cast fails.
		return (EmMextAdapterCredTypesEOImpl) getEntity( 0 );
	}

	/**
	 * Gets the EmMextAdapterCredrefDef entity object.
	 * 
	 * @return the EmMextAdapterCredrefDef entity
	 */
	public EMEntityImpl getEmMextAdapterCredrefDef() {
		// Entity usage 1 is returned only as the generic EMEntityImpl, so no specific subclass is
		// assumed.
		return (EMEntityImpl) getEntity( 1 );
	}

	/**
	 * Gets the EmMextAdapters entity object.
	 * 
	 * @return the EmMextAdapters entity
	 */
	public EMEntityImpl getEmMextAdapters() {
		// Entity usage 2 is likewise returned as EMEntityImpl. Its position must stay third in the
		// view's entity usages.
		return (EMEntityImpl) getEntity( 2 );
	}

	/**
	 * Gets the attribute value for ADAPTERNAME using the alias name AdapterName.
	 * 
	 * @return the ADAPTERNAME
	 */
	public String getAdapterName() {
		// Attribute reads go through getAttributeInternal by index. The cast assumes this
		// attribute holds a String, and the result may be null.
		return (String) getAttributeInternal( ADAPTERNAME );
	}

	/**
	 * Sets <code>value</code> as attribute value for ADAPTERNAME using the alias name AdapterName.
	 * 
	 * @param value
	 *            value to set the ADAPTERNAME
	 */
	public void setAdapterName( String value ) {
		setAttributeInternal( ADAPTERNAME, value );
	}

	/**
	 * Gets the attribute value for ADAPTERTYPE using the alias name AdapterType.
	 * 
	 * @return the ADAPTERTYPE
	 */
	public Number getAdapterType() {
		// Numeric attributes use the jbo Number domain type, not java.lang.Number. Callers that
		// compare or convert values must use that type's methods.
		return (Number) getAttributeInternal( ADAPTERTYPE );
	}

	/**
	 * Sets <code>value</code> as attribute value for ADAPTERTYPE using the alias name AdapterType.
	 * 
	 * @param value
	 *            value to set the ADAPTERTYPE
	 */
	public void setAdapterType( Number value ) {
		setAttributeInternal( ADAPTERTYPE, value );
	}

	/**
	 * Gets the attribute value for CREDREFNAME using the alias name CredrefName.
	 * 
	 * @return the CREDREFNAME
	 */
	public String getCredrefName() {
		return (String) getAttributeInternal( CREDREFNAME );
	}

	/**
	 * Sets <code>value</code> as attribute value for CREDREFNAME using the alias name CredrefName.
	 * 
	 * @param value
	 *            value to set the CREDREFNAME
	 */
	public void setCredrefName( String value ) {
		setAttributeInternal( CREDREFNAME, value );
	}

	/**
	 * Gets the attribute value for ISNAMEEDITABLE using the alias name IsNameEditable.
	 * 
	 * @return the ISNAMEEDITABLE
	 */
	public Number getIsNameEditable() {
		return (Number) getAttributeInternal( ISNAMEEDITABLE );
	}

	/**
	 * Sets <code>value</code> as attribute value for ISNAMEEDITABLE using the alias name IsNameEditable.
	 * 
	 * @param value
	 *            value to set the ISNAMEEDITABLE
	 */
	public void setIsNameEditable( Number value ) {
		setAttributeInternal( ISNAMEEDITABLE, value );
	}

	/**
	 * Gets the attribute value for ANYCREDTYPE using the alias name AnyCredType.
	 * 
	 * @return the ANYCREDTYPE
	 */
	public Number getAnyCredType() {
		return (Number) getAttributeInternal( ANYCREDTYPE );
	}

	/**
	 * Sets <code>value</code> as attribute value for ANYCREDTYPE using the alias name AnyCredType.
	 * 
	 * @param value
	 *            value to set the ANYCREDTYPE
	 */
	public void setAnyCredType( Number value ) {
		setAttributeInternal( ANYCREDTYPE, value );
	}

	/**
	 * Gets the attribute value for FIELDORDER using the alias name FieldOrder.
	 * 
	 * @return the FIELDORDER
	 */
	public Number getFieldOrder() {
		return (Number) getAttributeInternal( FIELDORDER );
	}

	/**
	 * Sets <code>value</code> as attribute value for FIELDORDER using the alias name FieldOrder.
	 * 
	 * @param value
	 *            value to set the FIELDORDER
	 */
	public void setFieldOrder( Number value ) {
		setAttributeInternal( FIELDORDER, value );
	}

	/**
	 * Gets the attribute value for DESCRIPTION using the alias name Description.
	 * 
	 * @return the DESCRIPTION
	 */
	public String getDescription() {
		return (String) getAttributeInternal( DESCRIPTION );
	}

	/**
	 * Sets <code>value</code> as attribute value for DESCRIPTION using the alias name Description.
	 * 
	 * @param value
	 *            value to set the DESCRIPTION
	 */
	public void setDescription( String value ) {
		setAttributeInternal( DESCRIPTION, value );
	}

	/**
	 * Gets the attribute value for DEFADAPTERNAME using the alias name DefAdapterName.
	 * 
	 * @return the DEFADAPTERNAME
	 */
	public String getDefAdapterName() {
		return (String) getAttributeInternal( DEFADAPTERNAME );
	}

	/**
	 * Sets <code>value</code> as attribute value for DEFADAPTERNAME using the alias name DefAdapterName.
	 * 
	 * @param value
	 *            value to set the DEFADAPTERNAME
	 */
	public void setDefAdapterName( String value ) {
		setAttributeInternal( DEFADAPTERNAME, value );
	}

	/**
	 * Gets the attribute value for DEFADAPTERTYPE using the alias name DefAdapterType.
	 * 
	 * @return the DEFADAPTERTYPE
	 */
	public Number getDefAdapterType() {
		return (Number) getAttributeInternal( DEFADAPTERTYPE );
	}

	/**
	 * Sets <code>value</code> as attribute value for DEFADAPTERTYPE using the alias name DefAdapterType.
	 * 
	 * @param value
	 *            value to set the DEFADAPTERTYPE
	 */
	public void setDefAdapterType( Number value ) {
		setAttributeInternal( DEFADAPTERTYPE, value );
	}

	/**
	 * Gets the attribute value for DEFASSOCTGT using the alias name DefAssocTgt.
	 * 
	 * @return the DEFASSOCTGT
	 */
	public String getDefAssocTgt() {
		return (String) getAttributeInternal( DEFASSOCTGT );
	}

	/**
	 * Sets <code>value</code> as attribute value for DEFASSOCTGT using the alias name DefAssocTgt.
	 * 
	 * @param value
	 *            value to set the DEFASSOCTGT
	 */
	public void setDefAssocTgt( String value ) {
		setAttributeInternal( DEFASSOCTGT, value );
	}

	/**
	 * Gets the attribute value for DEFCREDREFNAME using the alias name DefCredrefName.
	 * 
	 * @return the DEFCREDREFNAME
	 */
	public String getDefCredrefName() {
		return (String) getAttributeInternal( DEFCREDREFNAME );
	}

	/**
	 * Sets <code>value</code> as attribute value for DEFCREDREFNAME using the alias name DefCredrefName.
	 * 
	 * @param value
	 *            value to set the DEFCREDREFNAME
	 */
	public void setDefCredrefName( String value ) {
		setAttributeInternal( DEFCREDREFNAME, value );
	}

	/**
	 * Gets the attribute value for DEFCREDSETNAME using the alias name DefCredsetName.
	 * 
	 * @return the DEFCREDSETNAME
	 */
	public String getDefCredsetName() {
		return (String) getAttributeInternal( DEFCREDSETNAME );
	}

	/**
	 * Sets <code>value</code> as attribute value for DEFCREDSETNAME using the alias name DefCredsetName.
	 * 
	 * @param value
	 *            value to set the DEFCREDSETNAME
	 */
	public void setDefCredsetName( String value ) {
		setAttributeInternal( DEFCREDSETNAME, value );
	}

	/**
	 * Gets the attribute value for DEFCREDSETTYPE using the alias name DefCredsetType.
	 * 
	 * @return the DEFCREDSETTYPE
	 */
	public String getDefCredsetType() {
		return (String) getAttributeInternal( DEFCREDSETTYPE );
	}

	/**
	 * Sets <code>value</code> as attribute value for DEFCREDSETTYPE using the alias name DefCredsetType.
	 * 
	 * @param value
	 *            value to set the DEFCREDSETTYPE
	 */
	public void setDefCredsetType( String value ) {
		setAttributeInternal( DEFCREDSETTYPE, value );
	}

	/**
	 * Gets the attribute value for DEFTARGETTYPE using the alias name DefTargetType.
	 * 
	 * @return the DEFTARGETTYPE
	 */
	public String getDefTargetType() {
		return (String) getAttributeInternal( DEFTARGETTYPE );
	}

	/**
	 * Sets <code>value</code> as attribute value for DEFTARGETTYPE using the alias name DefTargetType.
	 * 
	 * @param value
	 *            value to set the DEFTARGETTYPE
	 */
	public void setDefTargetType( String value ) {
		setAttributeInternal( DEFTARGETTYPE, value );
	}

	/**
	 * Gets the attribute value for DEFTARGETTYPEMINVER using the alias name DefTargetTypeMinVer.
	 * 
	 * @return the DEFTARGETTYPEMINVER
	 */
	public String getDefTargetTypeMinVer() {
		return (String) getAttributeInternal( DEFTARGETTYPEMINVER );
	}

	/**
	 * Sets <code>value</code> as attribute value for DEFTARGETTYPEMINVER using the alias name
	 * DefTargetTypeMinVer.
	 * 
	 * @param value
	 *            value to set the DEFTARGETTYPEMINVER
	 */
	public void setDefTargetTypeMinVer( String value ) {
		setAttributeInternal( DEFTARGETTYPEMINVER, value );
	}

	/**
	 * Gets the attribute value for DISPLAYNAME using the alias name DisplayName.
	 * 
	 * @return the DISPLAYNAME
	 */
	public String getDisplayName() {
		return (String) getAttributeInternal( DISPLAYNAME );
	}

	/**
	 * Sets <code>value</code> as attribute value for DISPLAYNAME using the alias name DisplayName.
	 * 
	 * @param value
	 *            value to set the DISPLAYNAME
	 */
	public void setDisplayName( String value ) {
		setAttributeInternal( DISPLAYNAME, value );
	}

	/**
	 * Gets the attribute value for the calculated attribute ShowDisplayName.
	 * 
	 * @return the ShowDisplayName
	 */
	public String getShowDisplayName() {
		// The display name falls back in three steps: the localized message for DisplayNameNlsid
		// in NlsBundle, then the raw DisplayName, then CredrefName. The result is still null only
		// when all three are null. It is computed again on each call, so the order of these steps
		// decides which label wins.
		String displayName = MextUiModelUtil.getLocalizedMsg( getDisplayNameNlsid(),
				getNlsBundle() );
		// A null from the localized lookup moves on to the next source. An empty string is not
		// null, so it stops the fallback here.
		if( displayName == null ) {
			displayName = getDisplayName();
		}

		// This is the second null check. It falls back to the credential reference name when no
		// display name is stored at all.
		if( displayName == null ) {
			displayName = getCredrefName();
		}

		return displayName;
	}

	/**
	 * Sets <code>value</code> as attribute value for the calculated attribute ShowDisplayName.
	 * 
	 * @param value
	 *            value to set the ShowDisplayName
	 */
	public void setShowDisplayName( String value ) {
		// This stores a value under SHOWDISPLAYNAME, but getShowDisplayName does not read the
		// stored attribute. It always recomputes the value from the NLS id, the display name and
		// the credref name.
		setAttributeInternal( SHOWDISPLAYNAME, value );
	}

	/**
	 * Gets the attribute value for CREDUSAGE using the alias name CredUsage.
	 * 
	 * @return the CREDUSAGE
	 */
	public Number getCredUsage() {
		return (Number) getAttributeInternal( CREDUSAGE );
	}

	/**
	 * Sets <code>value</code> as attribute value for CREDUSAGE using the alias name CredUsage.
	 * 
	 * @param value
	 *            value to set the CREDUSAGE
	 */
	public void setCredUsage( Number value ) {
		setAttributeInternal( CREDUSAGE, value );
	}

	/**
	 * Gets the attribute value for DISPLAYNAMENLSID using the alias name DisplayNameNlsid.
	 * 
	 * @return the DISPLAYNAMENLSID
	 */
	public String getDisplayNameNlsid() {
		return (String) getAttributeInternal( DISPLAYNAMENLSID );
	}

	/**
	 * Sets <code>value</code> as attribute value for DISPLAYNAMENLSID using the alias name DisplayNameNlsid.
	 * 
	 * @param value
	 *            value to set the DISPLAYNAMENLSID
	 */
	public void setDisplayNameNlsid( String value ) {
		setAttributeInternal( DISPLAYNAMENLSID, value );
	}

	/**
	 * Gets the attribute value for DESCRIPTIONNLSID using the alias name DescriptionNlsid.
	 * 
	 * @return the DESCRIPTIONNLSID
	 */
	public String getDescriptionNlsid() {
		return (String) getAttributeInternal( DESCRIPTIONNLSID );
	}

	/**
	 * Sets <code>value</code> as attribute value for DESCRIPTIONNLSID using the alias name DescriptionNlsid.
	 * 
	 * @param value
	 *            value to set the DESCRIPTIONNLSID
	 */
	public void setDescriptionNlsid( String value ) {
		setAttributeInternal( DESCRIPTIONNLSID, value );
	}

	/**
	 * Gets the attribute value for NLSBUNDLE using the alias name NlsBundle.
	 * 
	 * @return the NLSBUNDLE
	 */
	public String getNlsBundle() {
		return (String) getAttributeInternal( NLSBUNDLE );
	}

	/**
	 * Sets <code>value</code> as attribute value for NLSBUNDLE using the alias name NlsBundle.
	 * 
	 * @param value
	 *            value to set the NLSBUNDLE
	 */
	public void setNlsBundle( String value ) {
		setAttributeInternal( NLSBUNDLE, value );
	}

	/**
	 * Gets the attribute value for ADAPTERTYPE1 using the alias name AdapterType1.
	 * 
	 * @return the ADAPTERTYPE1
	 */
	public Number getAdapterType1() {
		return (Number) getAttributeInternal( ADAPTERTYPE1 );
	}

	/**
	 * Sets <code>value</code> as attribute value for ADAPTERTYPE1 using the alias name AdapterType1.
	 * 
	 * @param value
	 *            value to set the ADAPTERTYPE1
	 */
	public void setAdapterType1( Number value ) {
		setAttributeInternal( ADAPTERTYPE1, value );
	}

	/**
	 * Gets the attribute value for ADAPTERNAME1 using the alias name AdapterName1.
	 * 
	 * @return the ADAPTERNAME1
	 */
	public String getAdapterName1() {
		return (String) getAttributeInternal( ADAPTERNAME1 );
	}

	/**
	 * Sets <code>value</code> as attribute value for ADAPTERNAME1 using the alias name AdapterName1.
	 * 
	 * @param value
	 *            value to set the ADAPTERNAME1
	 */
	public void setAdapterName1( String value ) {
		setAttributeInternal( ADAPTERNAME1, value );
	}

	/**
	 * Gets the attribute value for the calculated attribute ShowDescription.
	 * 
	 * @return the ShowDescription
	 */
	public String getShowDescription() {

		// The description falls back only from the localized message for DescriptionNlsid to the
		// raw Description. Unlike ShowDisplayName there is no third source, so this can return
		// null.
		String displayDesc = MextUiModelUtil.getLocalizedMsg( getDescriptionNlsid(),
				getNlsBundle() );
		// Only null triggers the fallback. A localized empty string is returned as it is.
		if( displayDesc == null ) {
			displayDesc = getDescription();
		}
		return displayDesc;
	}

	/**
	 * Sets <code>value</code> as attribute value for the calculated attribute ShowDescription.
	 * 
	 * @param value
	 *            value to set the ShowDescription
	 */
	public void setShowDescription( String value ) {
		// This stores under SHOWDESCRIPTION, while getShowDescription always derives its value
		// from DescriptionNlsid, NlsBundle and Description.
		setAttributeInternal( SHOWDESCRIPTION, value );
	}

	/**
	 * Dispatches attribute reads in this row's index range to the typed getters.
	 */
	protected Object getAttrInvokeAccessor( int index, AttributeDefImpl attrDef ) throws Exception {
		// Only indexes in [firstIndex, count) belong to this row's own attributes. With firstIndex
		// 0 and 24 constants, indexes 0 through 23 are served by the enum, and 24 or higher goes
		// to the superclass.
		if( (index >= AttributesEnum.firstIndex())
				&& (index < AttributesEnum.count()) ) {
			// Subtracting firstIndex turns the absolute attribute index back into an enum
			// position. For example, index 5 selects FieldOrder, so a read of that index goes
			// through getFieldOrder.
			return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get( this );
		}
		return super.getAttrInvokeAccessor( index, attrDef );
	}

	/**
	 * Dispatches attribute writes in this row's index range to the typed setters.
	 */
	protected void setAttrInvokeAccessor( int index, Object value, AttributeDefImpl attrDef ) throws Exception {
		// This uses the same range test as getAttrInvokeAccessor, so reads and writes always
		// dispatch over the same set of indexes.
		if( (index >= AttributesEnum.firstIndex())
				&& (index < AttributesEnum.count()) ) {
			// The matching put casts the value to String or Number. A value of the wrong type
			// fails here with a ClassCastException and is not passed to the superclass.
			AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put( this, value );
			// The method returns here so that a handled write is not also applied by the
			// superclass accessor.
			return;
		}
		super.setAttrInvokeAccessor( index, value, attrDef );
	}
}
