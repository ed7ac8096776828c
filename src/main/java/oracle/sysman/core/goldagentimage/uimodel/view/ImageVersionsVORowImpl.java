/*
 * A row of an image-versions view object, holding ten attributes that are read through typed
 * getters which cast the stored value. The nested enum maps each attribute to a slot index and to
 * get and put handlers. The two generated accessor overrides find the enum constant for an index
 * and delegate to it, and hand any index outside the enum's range to the superclass. Values are
 * written only through the enum's put handlers, which store straight into the slot because the
 * class declares no public setters.
 */
package oracle.sysman.core.goldagentimage.uimodel.view;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public class ImageVersionsVORowImpl extends EMViewRowImpl {
	/**
	 * The order of the constants fixes each attribute's index, from ImageName at 0 to Revision at
	 * 9, so inserting or reordering a constant shifts every index constant below and every getter
	 * that reads by them.
	 */
	public enum AttributesEnum {
		ImageName {
			public Object get(ImageVersionsVORowImpl obj) {
				return obj.getImageName();
			}

			public void put(ImageVersionsVORowImpl obj, Object value) {
				// Stores the value uncast, so any type is accepted here; a mismatched type only
				// surfaces later as a ClassCastException when the typed getter reads it.
				obj.setAttributeInternal(index(), value);
			}
		},
		Version {
			public Object get(ImageVersionsVORowImpl obj) {
				return obj.getVersion();
			}

			public void put(ImageVersionsVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		Description {
			public Object get(ImageVersionsVORowImpl obj) {
				return obj.getDescription();
			}

			public void put(ImageVersionsVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		Deployments {
			public Object get(ImageVersionsVORowImpl obj) {
				return obj.getDeployments();
			}

			public void put(ImageVersionsVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		Owner {
			public Object get(ImageVersionsVORowImpl obj) {
				return obj.getOwner();
			}

			public void put(ImageVersionsVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		Maturity {
			public Object get(ImageVersionsVORowImpl obj) {
				return obj.getMaturity();
			}

			public void put(ImageVersionsVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		CreatedTime {
			public Object get(ImageVersionsVORowImpl obj) {
				return obj.getCreatedTime();
			}

			public void put(ImageVersionsVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		LastUpdated {
			public Object get(ImageVersionsVORowImpl obj) {
				return obj.getLastUpdated();
			}

			public void put(ImageVersionsVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		GaiId {
			public Object get(ImageVersionsVORowImpl obj) {
				return obj.getGaiId();
			}

			public void put(ImageVersionsVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		Revision {
			public Object get(ImageVersionsVORowImpl obj) {
				return obj.getRevision();
			}

			public void put(ImageVersionsVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		};
		/**
		 * A cache for staticValues(), because values() builds a new array on every call.
		 */
		private static AttributesEnum[] vals = null;

		/**
		 * The offset added to each ordinal; at 0 an attribute's index equals its ordinal.
		 */
		private static final int firstIndex = 0;

		public abstract Object get(ImageVersionsVORowImpl object);

		public abstract void put(ImageVersionsVORowImpl object, Object value);

		/**
		 * For example, GaiId has ordinal 8, so its index is 0 + 8 = 8.
		 */
		public int index() {
			return AttributesEnum.firstIndex() + ordinal();
		}

		public static final int firstIndex() {
			return firstIndex;
		}

		/**
		 * The exclusive upper bound of the enum's indexes, here 0 + 10 = 10.
		 */
		public static int count() {
			return AttributesEnum.firstIndex() + AttributesEnum.staticValues()
					.length;
		}

		/**
		 * Fills the cache on the first call and returns that same array afterwards.
		 */
		public static final AttributesEnum[] staticValues() {
			if (vals == null) {
				vals = AttributesEnum.values();
			}
			return vals;
		}
	}

	/**
	 * Each index constant is computed from the enum when the class loads, giving IMAGENAME 0
	 * through REVISION 9.
	 */
	public static final int IMAGENAME = AttributesEnum.ImageName.index();

	public static final int VERSION = AttributesEnum.Version.index();

	public static final int DESCRIPTION = AttributesEnum.Description.index();

	public static final int DEPLOYMENTS = AttributesEnum.Deployments.index();

	public static final int OWNER = AttributesEnum.Owner.index();

	public static final int MATURITY = AttributesEnum.Maturity.index();

	public static final int CREATEDTIME = AttributesEnum.CreatedTime.index();

	public static final int LASTUPDATED = AttributesEnum.LastUpdated.index();

	public static final int GAIID = AttributesEnum.GaiId.index();

	public static final int REVISION = AttributesEnum.Revision.index();

	/**
	 * This is the default constructor (do not remove).
	 */
	public ImageVersionsVORowImpl() {
	}

	/**
	 * Gets the attribute value for ImageName
	 */
	public String getImageName() {
		return (String) getAttributeInternal(IMAGENAME);
	}

	/**
	 * Gets the attribute value for Version
	 */
	public String getVersion() {
		return (String) getAttributeInternal(VERSION);
	}

	/**
	 * Gets the attribute value for Deployments
	 */
	public oracle.jbo.domain.Number getDeployments() {
		return (oracle.jbo.domain.Number) getAttributeInternal(DEPLOYMENTS);
	}

	/**
	 * Gets the attribute value for Owner
	 */
	public String getOwner() {
		return (String) getAttributeInternal(OWNER);
	}

	/**
	 * Gets the attribute value for Maturity
	 */
	public String getMaturity() {
		return (String) getAttributeInternal(MATURITY);
	}

	/**
	 * Gets the attribute value for CreatedTime
	 */
	public oracle.jbo.domain.Timestamp getCreatedTime() {
		// CreatedTime and LastUpdated are stored as framework Timestamp values, not as strings.
		return (oracle.jbo.domain.Timestamp) getAttributeInternal(CREATEDTIME);
	}

	/**
	 * Gets the attribute value for LastUpdated
	 */
	public oracle.jbo.domain.Timestamp getLastUpdated() {
		return (oracle.jbo.domain.Timestamp) getAttributeInternal(LASTUPDATED);
	}

	/**
	 * Gets the attribute value for GaiId
	 */
	public String getGaiId() {
		return (String) getAttributeInternal(GAIID);
	}

	/**
	 * Gets the attribute value for Revision
	 */
	public oracle.jbo.domain.Number getRevision() {
		return (oracle.jbo.domain.Number) getAttributeInternal(REVISION);
	}

	/**
	 * Gets the attribute value for Description
	 */
	public String getDescription() {
		return (String) getAttributeInternal(DESCRIPTION);
	}

	/**
	 * getAttrInvokeAccessor: generated method. Do not modify.
	 */
	protected Object getAttrInvokeAccessor(int index,
			AttributeDefImpl attrDef) throws Exception {
		// Indexes 0 to 9 resolve to the enum; for example, index 10 or -1 falls through to the
		// superclass.
		if ((index >= AttributesEnum.firstIndex())
				&& (index < AttributesEnum.count())) {
			// Subtracting firstIndex turns the attribute index back into an array position.
			return AttributesEnum.staticValues()[index
					- AttributesEnum.firstIndex()].get(this);
		}
		return super.getAttrInvokeAccessor(index, attrDef);
	}

	/**
	 * setAttrInvokeAccessor: generated method. Do not modify.
	 */
	protected void setAttrInvokeAccessor(int index, Object value,
			AttributeDefImpl attrDef) throws Exception {
		if ((index >= AttributesEnum.firstIndex())
				&& (index < AttributesEnum.count())) {
			AttributesEnum.staticValues()[index
					- AttributesEnum.firstIndex()].put(this, value);
			// Returning here stops the superclass from handling the same index a second time.
			return;
		}
		super.setAttrInvokeAccessor(index, value, attrDef);
	}
}
