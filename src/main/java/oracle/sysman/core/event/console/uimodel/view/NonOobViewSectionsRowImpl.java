/*
 * Holds one query row with a view id, view and user names, label fields, primary and secondary
 * attributes, section type, subtype, title, order and a numeric OobSection value. The class
 * exposes only getters; writes arrive through the generic setAttrInvokeAccessor hook, which picks
 * the enum constant for the index and stores the value straight into attribute storage.
 * ViewDisplayLabel is derived on each read by localizing the stored label for the client locale.
 * Each enum constant's ordinal is its attribute index, and the generic read hook dispatches to the
 * typed getters by that index.
 */
package oracle.sysman.core.event.console.uimodel.view;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.common.events.model.util.EventMessageUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

// ---------------------------------------------------------------------
/**
 * Query view row
 */
public class NonOobViewSectionsRowImpl extends EMViewRowImpl {

	// ---------------------------------------------------------------------
	// Inner enum - AttributesEnum
	// ---------------------------------------------------------------------
	public static enum AttributesEnum {
		/**
		 * Constants run in attribute order from ViewId at ordinal 0 to ViewDisplayLabel at 13;
		 * index() derives each attribute index from that ordinal, so the order here fixes every
		 * index.
		 */
		ViewId {
			@Override
			public Object get(NonOobViewSectionsRowImpl obj) {
				return obj.getViewId();
			}

			@Override
			public void put(NonOobViewSectionsRowImpl obj, Object value) {
				// Stores the value at this constant's own index with no cast, so no type check
				// happens here as it would in a typed setter; every constant's put uses this same
				// body.
				obj.setAttributeInternal(index(), value);
			}
		},
		ViewName {
			@Override
			public Object get(NonOobViewSectionsRowImpl obj) {
				return obj.getViewName();
			}

			@Override
			public void put(NonOobViewSectionsRowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		UserName {
			@Override
			public Object get(NonOobViewSectionsRowImpl obj) {
				return obj.getUserName();
			}

			@Override
			public void put(NonOobViewSectionsRowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		ViewLabel {
			@Override
			public Object get(NonOobViewSectionsRowImpl obj) {
				return obj.getViewLabel();
			}

			@Override
			public void put(NonOobViewSectionsRowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		ViewLabelNlsid {
			@Override
			public Object get(NonOobViewSectionsRowImpl obj) {
				return obj.getViewLabelNlsid();
			}

			@Override
			public void put(NonOobViewSectionsRowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		ViewLabelBundle {
			@Override
			public Object get(NonOobViewSectionsRowImpl obj) {
				return obj.getViewLabelBundle();
			}

			@Override
			public void put(NonOobViewSectionsRowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		PrimaryAttr {
			@Override
			public Object get(NonOobViewSectionsRowImpl obj) {
				return obj.getPrimaryAttr();
			}

			@Override
			public void put(NonOobViewSectionsRowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		SecondaryAttr {
			@Override
			public Object get(NonOobViewSectionsRowImpl obj) {
				return obj.getSecondaryAttr();
			}

			@Override
			public void put(NonOobViewSectionsRowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		SectionType {
			@Override
			public Object get(NonOobViewSectionsRowImpl obj) {
				return obj.getSectionType();
			}

			@Override
			public void put(NonOobViewSectionsRowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		SectionSubtype {
			@Override
			public Object get(NonOobViewSectionsRowImpl obj) {
				return obj.getSectionSubtype();
			}

			@Override
			public void put(NonOobViewSectionsRowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		SectionTitle {
			@Override
			public Object get(NonOobViewSectionsRowImpl obj) {
				return obj.getSectionTitle();
			}

			@Override
			public void put(NonOobViewSectionsRowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		SectionOrder {
			@Override
			public Object get(NonOobViewSectionsRowImpl obj) {
				return obj.getSectionOrder();
			}

			@Override
			public void put(NonOobViewSectionsRowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		OobSection {
			@Override
			public Object get(NonOobViewSectionsRowImpl obj) {
				return obj.getOobSection();
			}

			@Override
			public void put(NonOobViewSectionsRowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		
		/**
		 * Derived attribute: get builds the localized label on each call, while put stores into
		 * slot 13 like the others.
		 */
		ViewDisplayLabel {
			@Override
			public Object get(NonOobViewSectionsRowImpl obj) {
				return obj.getViewDisplayLabel();
			}

			@Override
			public void put(NonOobViewSectionsRowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		}
		;

		public abstract Object get(NonOobViewSectionsRowImpl object);

		public abstract void put(NonOobViewSectionsRowImpl object, Object value);

		/**
		 * Base plus ordinal; with base 0, SectionOrder (ordinal 11) maps to index 11.
		 */
		public int index() {
			return firstIndex() + ordinal();
		}

		public static final int firstIndex() {
			return AttributesEnum.firstIndex;
		}

		/**
		 * One past the last covered index: 0 + 14 constants = 14, so indexes 0 through 13 are
		 * handled by this enum.
		 */
		public static int count() {
			return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
		}

		/**
		 * Caches values(), since each call to it returns a new copy, so repeated index lookups
		 * reuse one array.
		 */
		public static final AttributesEnum[] staticValues() {
			if (vals == null) {
				vals = AttributesEnum.values();
			}
			return vals;
		}

		private static AttributesEnum[] vals = null;
		/**
		 * A compile-time constant base of 0 places this enum at the first attribute; changing it
		 * shifts every index() result and both range checks.
		 */
		private static final int firstIndex = 0;
	}

	/**
	 * Computed once at class load from the enum: VIEWID is 0 and VIEWDISPLAYLABEL is 13.
	 */
	public static final int VIEWID = AttributesEnum.ViewId.index();
	
	public static final int VIEWNAME = AttributesEnum.ViewName.index();

	public static final int USERNAME = AttributesEnum.UserName.index();

	public static final int VIEWLABEL = AttributesEnum.ViewLabel.index();

	public static final int VIEWLABELNLSID = AttributesEnum.ViewLabelNlsid.index();

	public static final int VIEWLABELBUNDLE = AttributesEnum.ViewLabelBundle.index();

	public static final int PRIMARYATTR = AttributesEnum.PrimaryAttr.index();

	public static final int SECONDARYATTR = AttributesEnum.SecondaryAttr.index();

	public static final int SECTIONTYPE = AttributesEnum.SectionType.index();

	public static final int SECTIONSUBTYPE = AttributesEnum.SectionSubtype.index();

	public static final int SECTIONTITLE = AttributesEnum.SectionTitle.index();

	public static final int SECTIONORDER = AttributesEnum.SectionOrder.index();

	public static final int OOBSECTION = AttributesEnum.OobSection.index();
	
	public static final int VIEWDISPLAYLABEL = AttributesEnum.ViewDisplayLabel.index();

	// ---------------------------------------------------------------------
	// Accessor methods for all attributes (getters)
	// ---------------------------------------------------------------------

	/**
	 * Gets the attribute ViewId.
	 */
	public oracle.jbo.domain.Number getViewId() {
		// Numeric attributes are read as the framework Number domain type, written fully qualified
		// so it is not confused with java.lang.Number; SectionOrder and OobSection do the same.
		return (oracle.jbo.domain.Number) getAttributeInternal(VIEWID);
	}

	/**
	 * Gets the attribute ViewName.
	 */
	public String getViewName() {
		// Each stored getter reads the row's value at its index and casts it; a stored value of
		// another type would throw ClassCastException.
		return (String) getAttributeInternal(VIEWNAME);
	}

	/**
	 * Gets the attribute UserName.
	 */
	public String getUserName() {
		return (String) getAttributeInternal(USERNAME);
	}

	/**
	 * Gets the attribute ViewLabel.
	 */
	public String getViewLabel() {
		return (String) getAttributeInternal(VIEWLABEL);
	}

	/**
	 * Gets the attribute ViewLabelNlsid.
	 */
	public String getViewLabelNlsid() {
		return (String) getAttributeInternal(VIEWLABELNLSID);
	}

	/**
	 * Gets the attribute ViewLabelBundle.
	 */
	public String getViewLabelBundle() {
		return (String) getAttributeInternal(VIEWLABELBUNDLE);
	}

	/**
	 * Gets the attribute PrimaryAttr.
	 */
	public String getPrimaryAttr() {
		return (String) getAttributeInternal(PRIMARYATTR);
	}

	/**
	 * Gets the attribute SecondaryAttr.
	 */
	public String getSecondaryAttr() {
		return (String) getAttributeInternal(SECONDARYATTR);
	}

	/**
	 * Gets the attribute SectionType.
	 */
	public String getSectionType() {
		return (String) getAttributeInternal(SECTIONTYPE);
	}

	/**
	 * Gets the attribute SectionSubtype.
	 */
	public String getSectionSubtype() {
		return (String) getAttributeInternal(SECTIONSUBTYPE);
	}

	/**
	 * Gets the attribute SectionTitle.
	 */
	public String getSectionTitle() {
		return (String) getAttributeInternal(SECTIONTITLE);
	}

	/**
	 * Gets the attribute SectionOrder.
	 */
	public oracle.jbo.domain.Number getSectionOrder() {
		return (oracle.jbo.domain.Number) getAttributeInternal(SECTIONORDER);
	}

	/**
	 * Gets the attribute OobSection.
	 */
	public oracle.jbo.domain.Number getOobSection() {
		return (oracle.jbo.domain.Number) getAttributeInternal(OOBSECTION);
	}

	/**
	 * Gets the view label localized for the client locale.
	 */
	public String getViewDisplayLabel(){
		
		// Looked up fresh on each call from the client locale, the label message id, the bundle
		// and the plain ViewLabel text, so the result follows whichever locale the current client
		// has.
		return EventMessageUtil.getLocalizedLabel(NLSUtil.getClientLocale(), getViewLabelNlsid(), getViewLabelBundle(), getViewLabel());
		
	}

	// ---------------------------------------------------------------------
	// Generic get/put
	// ---------------------------------------------------------------------
	
	@Override
	protected Object getAttrInvokeAccessor(int index,AttributeDefImpl attrDef)
        throws Exception
    {
        // Indexes 0 through 13 (firstIndex up to count) are read through the enum's typed getters;
        // index 13, for example, computes the display label.
        if ((index>=AttributesEnum.firstIndex())&&(index<AttributesEnum.count())){
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        else
            return super.getAttrInvokeAccessor(index,attrDef);
    }

	@Override
	protected void setAttrInvokeAccessor(int index,
                                         Object value,
                                         AttributeDefImpl attrDef)
        throws Exception {
        // The write path uses the same range; index 5 reaches ViewLabelBundle's put, which stores
        // the value directly.
        if ((index>=AttributesEnum.firstIndex())&&(index<AttributesEnum.count())) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
        }
        else
            super.setAttrInvokeAccessor(index,value,attrDef);
    }


}
