package oracle.sysman.core.swb.uimodel.viewObject;

import oracle.jbo.domain.ClobDomain;
import oracle.jbo.domain.Timestamp;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.swb.uimodel.entity.DaMenuEOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * View row over a single DaMenuEO entity. Its attributes keep the same names and order as the
 * entity's, which gives them the same indexes 0 to 6.
 */
public class DaMenuVORowImpl extends EMViewRowImpl {

	public enum AttributesEnum {
		/**
		 * Constant order defines the attribute indexes, exactly as in the entity enum, and must
		 * follow the view object's attribute order.
		 */
		DaMenuName {
			public Object get(DaMenuVORowImpl obj) {
				return obj.getDaMenuName();
			}

			public void put(DaMenuVORowImpl obj, Object value) {
				obj.setDaMenuName((String) value);
			}
		},
		Description {
			public Object get(DaMenuVORowImpl obj) {
				return obj.getDescription();
			}

			public void put(DaMenuVORowImpl obj, Object value) {
				obj.setDescription((String) value);
			}
		},
		TargetType {
			public Object get(DaMenuVORowImpl obj) {
				return obj.getTargetType();
			}

			public void put(DaMenuVORowImpl obj, Object value) {
				obj.setTargetType((String) value);
			}
		},
		DaMenu {
			public Object get(DaMenuVORowImpl obj) {
				return obj.getDaMenu();
			}

			public void put(DaMenuVORowImpl obj, Object value) {
				obj.setDaMenu((ClobDomain) value);
			}
		},
		LastModifiedTimestamp {
			public Object get(DaMenuVORowImpl obj) {
				return obj.getLastModifiedTimestamp();
			}

			public void put(DaMenuVORowImpl obj, Object value) {
				obj.setLastModifiedTimestamp((Timestamp) value);
			}
		},
		CreatedTimestamp {
			public Object get(DaMenuVORowImpl obj) {
				return obj.getCreatedTimestamp();
			}

			public void put(DaMenuVORowImpl obj, Object value) {
				obj.setCreatedTimestamp((Timestamp) value);
			}
		},
		MosNoteId {
			public Object get(DaMenuVORowImpl obj) {
				return obj.getMosNoteId();
			}

			public void put(DaMenuVORowImpl obj, Object value) {
				obj.setMosNoteId((String) value);
			}
		};
		/**
		 * Lazily cached values() array. A concurrent first call may build it twice, which is
		 * harmless since the contents are identical.
		 */
		private static AttributesEnum[] vals = null;;
		private static final int firstIndex = 0;

		public abstract Object get(DaMenuVORowImpl object);

		public abstract void put(DaMenuVORowImpl object, Object value);

		public int index() {
			return AttributesEnum.firstIndex() + ordinal();
		}

		public static final int firstIndex() {
			return firstIndex;
		}

		/**
		 * Exclusive upper bound of the indexes dispatched through this enum, 7 for the seven
		 * constants.
		 */
		public static int count() {
			return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
		}

		public static final AttributesEnum[] staticValues() {
			if (vals == null) {
				vals = AttributesEnum.values();
			}
			return vals;
		}

	}

	/**
	 * Position of DaMenuEO among the row's entity usages. It is 0 because it is the only one.
	 */
	public static final int ENTITY_DAMENUEO = 0;

	/**
	 * Derived from the enum order and used by the typed getters and setters below.
	 */
	public static final int DAMENUNAME = AttributesEnum.DaMenuName.index();
	public static final int DESCRIPTION = AttributesEnum.Description.index();
	public static final int TARGETTYPE = AttributesEnum.TargetType.index();
	public static final int DAMENU = AttributesEnum.DaMenu.index();
	public static final int LASTMODIFIEDTIMESTAMP = AttributesEnum.LastModifiedTimestamp.index();
	public static final int CREATEDTIMESTAMP = AttributesEnum.CreatedTimestamp.index();
	public static final int MOSNOTEID = AttributesEnum.MosNoteId.index();

	/**
	 * This is the default constructor (do not remove).
	 */
	public DaMenuVORowImpl() {
	}

	/**
	 * Gets DaMenuEO entity object.
	 * 
	 * @return the DaMenuEO
	 */
	public DaMenuEOImpl getDaMenuEO() {
		// The cast assumes entity usage 0 is a DaMenuEOImpl.
		return (DaMenuEOImpl) getEntity(ENTITY_DAMENUEO);
	}

	/**
	 * Gets the attribute value for DaMenuName, using the alias name DaMenuName.
	 * 
	 * @return the value of DaMenuName
	 */
	public String getDaMenuName() {
		return (String) getAttributeInternal(DAMENUNAME);
	}

	/**
	 * Sets <code>value</code> as the attribute value for DaMenuName.
	 * 
	 * @param value
	 *            value to set the DaMenuName
	 */
	public void setDaMenuName(String value) {
		setAttributeInternal(DAMENUNAME, value);
	}

	/**
	 * Gets the attribute value for Description, using the alias name Description.
	 * 
	 * @return the value of Description
	 */
	public String getDescription() {
		return (String) getAttributeInternal(DESCRIPTION);
	}

	/**
	 * Sets <code>value</code> as the attribute value for Description.
	 * 
	 * @param value
	 *            value to set the Description
	 */
	public void setDescription(String value) {
		setAttributeInternal(DESCRIPTION, value);
	}

	/**
	 * Gets the attribute value for MosNoteId, using the alias name MosNoteId.
	 * 
	 * @return the value of MosNoteId
	 */
	public String getMosNoteId() {
		return (String) getAttributeInternal(MOSNOTEID);
	}

	/**
	 * Sets <code>value</code> as the attribute value for MosNoteId.
	 * 
	 * @param value
	 *            value to set the MosNoteId
	 */
	public void setMosNoteId(String value) {
		setAttributeInternal(MOSNOTEID, value);
	}

	/**
	 * Gets the attribute value for TargetType, using the alias name TargetType.
	 * 
	 * @return the value of TargetType
	 */
	public String getTargetType() {
		return (String) getAttributeInternal(TARGETTYPE);
	}

	/**
	 * Sets <code>value</code> as the attribute value for TargetType.
	 * 
	 * @param value
	 *            value to set the TargetType
	 */
	public void setTargetType(String value) {
		setAttributeInternal(TARGETTYPE, value);
	}

	/**
	 * Gets the attribute value for DaMenu, using the alias name DaMenu.
	 * 
	 * @return the value of DaMenu
	 */
	public ClobDomain getDaMenu() {
		return (ClobDomain) getAttributeInternal(DAMENU);
	}

	/**
	 * Sets <code>value</code> as the attribute value for DaMenu.
	 * 
	 * @param value
	 *            value to set the DaMenu
	 */
	public void setDaMenu(ClobDomain value) {
		setAttributeInternal(DAMENU, value);
	}

	/**
	 * Gets the attribute value for LastModifiedTimestamp, using the alias name LastModifiedTimestamp.
	 * 
	 * @return the value of LastModifiedTimestamp
	 */
	public Timestamp getLastModifiedTimestamp() {
		return (Timestamp) getAttributeInternal(LASTMODIFIEDTIMESTAMP);
	}

	/**
	 * Sets <code>value</code> as the attribute value for LastModifiedTimestamp.
	 * 
	 * @param value
	 *            value to set the LastModifiedTimestamp
	 */
	public void setLastModifiedTimestamp(Timestamp value) {
		setAttributeInternal(LASTMODIFIEDTIMESTAMP, value);
	}

	/**
	 * Gets the attribute value for CreatedTimestamp, using the alias name CreatedTimestamp.
	 * 
	 * @return the value of CreatedTimestamp
	 */
	public Timestamp getCreatedTimestamp() {
		return (Timestamp) getAttributeInternal(CREATEDTIMESTAMP);
	}

	/**
	 * Sets <code>value</code> as the attribute value for CreatedTimestamp.
	 * 
	 * @param value
	 *            value to set the CreatedTimestamp
	 */
	public void setCreatedTimestamp(Timestamp value) {
		setAttributeInternal(CREATEDTIMESTAMP, value);
	}

	/**
	 * @param index
	 *            index of the attribute
	 * @return the attribute value
	 * @throws Exception
	 */
	protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
		// Indexes in the range 0 to 6 go through the enum's typed accessors. Anything else, such
		// as an added transient attribute, is left to the superclass.
		if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
			return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
		} else {
			return super.getAttrInvokeAccessor(index, attrDef);
		}
	}

	/**
	 * @param index
	 *            index of the attribute
	 * @param value
	 *            value of the attribute
	 * @throws Exception
	 */
	protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
		if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
			// The value is cast to the attribute's declared type, so a mismatched type fails with
			// ClassCastException before anything is stored.
			AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
			return;
		} else {
			super.setAttrInvokeAccessor(index, value, attrDef);
		}
	}
}
