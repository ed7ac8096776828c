package oracle.sysman.core.swb.uimodel.entity;

import oracle.jbo.Key;
import oracle.jbo.domain.ClobDomain;
import oracle.jbo.domain.Timestamp;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;

/**
 * Entity object for a menu row whose primary key is the pair of menu name and target type (see
 * createPrimaryKey). Attribute values live in the framework's attribute storage and are reached by
 * index.
 */
public class DaMenuEOImpl extends EMEntityImpl {

	/**
	 * Helper enum providing meta information for all the attributes.
	 */
	public enum AttributesEnum {
		/**
		 * Declaration order is significant: each constant's ordinal, offset by firstIndex, is the
		 * attribute index used by getAttributeInternal and the index constants below. Reordering
		 * or inserting constants shifts every index after the change.
		 */
		DaMenuName {
			public Object get(DaMenuEOImpl obj) {
				return obj.getDaMenuName();
			}

			public void put(DaMenuEOImpl obj, Object value) {
				obj.setDaMenuName((String) value);
			}
		},
		Description {
			public Object get(DaMenuEOImpl obj) {
				return obj.getDescription();
			}

			public void put(DaMenuEOImpl obj, Object value) {
				obj.setDescription((String) value);
			}
		},
		TargetType {
			public Object get(DaMenuEOImpl obj) {
				return obj.getTargetType();
			}

			public void put(DaMenuEOImpl obj, Object value) {
				obj.setTargetType((String) value);
			}
		},
		DaMenu {
			public Object get(DaMenuEOImpl obj) {
				return obj.getDaMenu();
			}

			public void put(DaMenuEOImpl obj, Object value) {
				obj.setDaMenu((ClobDomain) value);
			}
		},
		LastModifiedTimestamp {
			public Object get(DaMenuEOImpl obj) {
				return obj.getLastModifiedTimestamp();
			}

			public void put(DaMenuEOImpl obj, Object value) {
				obj.setLastModifiedTimestamp((Timestamp) value);
			}
		},
		CreatedTimestamp {
			public Object get(DaMenuEOImpl obj) {
				return obj.getCreatedTimestamp();
			}

			public void put(DaMenuEOImpl obj, Object value) {
				obj.setCreatedTimestamp((Timestamp) value);
			}
		},
		MosNoteId {
			public Object get(DaMenuEOImpl obj) {
				return obj.getMosNoteId();
			}

			public void put(DaMenuEOImpl obj, Object value) {
				obj.setMosNoteId((String) value);
			}
		};
		/**
		 * Cached copy of values() so index lookups avoid cloning the array on each call. The lazy
		 * fill is unsynchronized, but a race only builds another identical array.
		 */
		private static AttributesEnum[] vals = null;;
		private static final int firstIndex = 0;

		public abstract Object get(DaMenuEOImpl object);

		public abstract void put(DaMenuEOImpl object, Object value);

		/**
		 * Attribute index for this constant, for example MosNoteId has ordinal 6 and firstIndex 0,
		 * giving index 6.
		 */
		public int index() {
			return AttributesEnum.firstIndex() + ordinal();
		}

		public static final int firstIndex() {
			return firstIndex;
		}

		/**
		 * One past the last attribute index handled here, 0 + 7 = 7 with the seven constants
		 * shown. Indexes at or above it fall through to the superclass accessors.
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
	 * These constants are computed from enum ordinals, so they always agree with the enum order
	 * and must not be hand-edited.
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
	public DaMenuEOImpl() {
		super();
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
	 * @return the definition object for this instance class.
	 */
	public static synchronized EntityDefImpl getDefinitionObject() {
		// Looks up the shared entity definition by its fully qualified name. The string must match
		// the definition's name exactly, or the lookup finds nothing.
		return EntityDefImpl.findDefObject("oracle.sysman.core.swb.uimodel.entity.DaMenuEO");
	}

	/**
	 * @param index
	 *            index of the attribute
	 * @return the attribute value
	 * @throws Exception
	 */
	protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
		// Indexes 0 to 6 are served through the enum's typed getters, and any other index is
		// delegated to the superclass.
		if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
			// Subtracting firstIndex turns an attribute index into an array position, which is the
			// same number while firstIndex is 0.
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
			// The enum's put casts the value to the attribute's Java type, so a value of the wrong
			// type throws ClassCastException here.
			AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
			return;
		} else {
			super.setAttrInvokeAccessor(index, value, attrDef);
		}
	}

	/**
	 * Key constructor.
	 * 
	 * @param daMenuName
	 *            key constituent
	 * @param targetType
	 *            key constituent
	 * 
	 * @return a Key object based on given key constituents.
	 */
	public static Key createPrimaryKey(String daMenuName, String targetType) {
		// Key order is name first, then target type, and must match the order of the entity's key
		// attributes.
		return new Key(new Object[] { daMenuName, targetType });
	}
}
