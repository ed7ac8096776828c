package oracle.sysman.core.gccompliance.model.library.rule.CCCRule.view;

import java.util.ResourceBundle;

import oracle.jbo.RowSet;
import oracle.jbo.domain.Date;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.gccompliance.model.facetLibrary.entity.FacetEOImpl;
import oracle.sysman.core.gccompliance.model.util.ComplianceUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * View Object Row class for AddFilters.
 */
public class AddFiltersVORowImpl extends EMViewRowImpl {
	/**
	 * Unused by the getters shown, which each load their own bundle for the session locale.
	 */
	private ResourceBundle				cccRscBundle;

	/**
	 * AttributesEnum: generated enum for identifying attributes and accessors. DO NOT MODIFY.
	 */
	public enum AttributesEnum {
		/**
		 * Enum constant order fixes each attribute's index. Reordering, inserting or removing a
		 * constant shifts every index constant below, so it must follow the attribute order of the
		 * view definition.
		 */
		FacetDname {
			// Each constant pairs a getter and a setter, so the framework can reach the typed
			// accessors through an attribute index.
			@Override
			public Object get(AddFiltersVORowImpl obj) {
				return obj.getFacetDname();
			}

			@Override
			public void put(AddFiltersVORowImpl obj, Object value) {
				// The cast assumes the framework passes a String; any other type fails here with
				// ClassCastException.
				obj.setFacetDname((String) value);
			}
		},
		FacetDnameTransient {
			@Override
			public Object get(AddFiltersVORowImpl obj) {
				return obj.getFacetDnameTransient();
			}

			@Override
			public void put(AddFiltersVORowImpl obj, Object value) {
				obj.setFacetDnameTransient((String) value);
			}
		},
		FacetDnameNlsid {
			@Override
			public Object get(AddFiltersVORowImpl obj) {
				return obj.getFacetDnameNlsid();
			}

			@Override
			public void put(AddFiltersVORowImpl obj, Object value) {
				obj.setFacetDnameNlsid((String) value);
			}
		},
		FacetAuthor {
			@Override
			public Object get(AddFiltersVORowImpl obj) {
				return obj.getFacetAuthor();
			}

			@Override
			public void put(AddFiltersVORowImpl obj, Object value) {
				obj.setFacetAuthor((String) value);
			}
		},
		EtypeDname {
			@Override
			public Object get(AddFiltersVORowImpl obj) {
				return obj.getEtypeDname();
			}

			@Override
			public void put(AddFiltersVORowImpl obj, Object value) {
				obj.setEtypeDname((String) value);
			}
		},
		EtypeDnameNlsid {
			@Override
			public Object get(AddFiltersVORowImpl obj) {
				return obj.getEtypeDnameNlsid();
			}

			@Override
			public void put(AddFiltersVORowImpl obj, Object value) {
				obj.setEtypeDnameNlsid((String) value);
			}
		},
		FacetDescription {
			@Override
			public Object get(AddFiltersVORowImpl obj) {
				return obj.getFacetDescription();
			}

			@Override
			public void put(AddFiltersVORowImpl obj, Object value) {
				obj.setFacetDescription((String) value);
			}
		},
		FacetDescriptionTransient {
			@Override
			public Object get(AddFiltersVORowImpl obj) {
				return obj.getFacetDescriptionTransient();
			}

			@Override
			public void put(AddFiltersVORowImpl obj, Object value) {
				obj.setFacetDescriptionTransient((String) value);
			}
		},
		FacetDescriptionNlsid {
			@Override
			public Object get(AddFiltersVORowImpl obj) {
				return obj.getFacetDescriptionNlsid();
			}

			@Override
			public void put(AddFiltersVORowImpl obj, Object value) {
				obj.setFacetDescriptionNlsid((String) value);
			}
		},
		FacetEditVersion {
			@Override
			public Object get(AddFiltersVORowImpl obj) {
				return obj.getFacetEditVersion();
			}

			@Override
			public void put(AddFiltersVORowImpl obj, Object value) {
				// Numeric facet attributes use the framework Number domain, not java.lang.Number.
				obj.setFacetEditVersion((oracle.jbo.domain.Number) value);
			}
		},
		FacetCriticalEditVersion {
			@Override
			public Object get(AddFiltersVORowImpl obj) {
				return obj.getFacetCriticalEditVersion();
			}

			@Override
			public void put(AddFiltersVORowImpl obj, Object value) {
				obj.setFacetCriticalEditVersion((oracle.jbo.domain.Number) value);
			}
		},
		FacetEtypeIname {
			@Override
			public Object get(AddFiltersVORowImpl obj) {
				return obj.getFacetEtypeIname();
			}

			@Override
			public void put(AddFiltersVORowImpl obj, Object value) {
				obj.setFacetEtypeIname((String) value);
			}
		},
		FacetEtypeInameAvail {
			@Override
			public Object get(AddFiltersVORowImpl obj) {
				return obj.getFacetEtypeInameAvail();
			}

			@Override
			public void put(AddFiltersVORowImpl obj, Object value) {
				obj.setFacetEtypeInameAvail((String) value);
			}
		},
		FacetId {
			@Override
			public Object get(AddFiltersVORowImpl obj) {
				return obj.getFacetId();
			}

			@Override
			public void put(AddFiltersVORowImpl obj, Object value) {
				obj.setFacetId((oracle.jbo.domain.Number) value);
			}
		},
		FacetIname {
			@Override
			public Object get(AddFiltersVORowImpl obj) {
				return obj.getFacetIname();
			}

			@Override
			public void put(AddFiltersVORowImpl obj, Object value) {
				obj.setFacetIname((String) value);
			}
		},
		FacetIsSystem {
			@Override
			public Object get(AddFiltersVORowImpl obj) {
				return obj.getFacetIsSystem();
			}

			@Override
			public void put(AddFiltersVORowImpl obj, Object value) {
				obj.setFacetIsSystem((oracle.jbo.domain.Number) value);
			}
		},
		FacetLastupdated {
			@Override
			public Object get(AddFiltersVORowImpl obj) {
				return obj.getFacetLastupdated();
			}

			@Override
			public void put(AddFiltersVORowImpl obj, Object value) {
				// Date here is the framework date domain, not java.util.Date.
				obj.setFacetLastupdated((Date) value);
			}
		},
		FacetOwner {
			@Override
			public Object get(AddFiltersVORowImpl obj) {
				return obj.getFacetOwner();
			}

			@Override
			public void put(AddFiltersVORowImpl obj, Object value) {
				obj.setFacetOwner((String) value);
			}
		},
		FacetTargetType {
			@Override
			public Object get(AddFiltersVORowImpl obj) {
				return obj.getFacetTargetType();
			}

			@Override
			public void put(AddFiltersVORowImpl obj, Object value) {
				obj.setFacetTargetType((String) value);
			}
		},
		EtypeIname {
			@Override
			public Object get(AddFiltersVORowImpl obj) {
				return obj.getEtypeIname();
			}

			@Override
			public void put(AddFiltersVORowImpl obj, Object value) {
				obj.setEtypeIname((String) value);
			}
		},
		PatternsCount {
			@Override
			public Object get(AddFiltersVORowImpl obj) {
				return obj.getPatternsCount();
			}

			@Override
			public void put(AddFiltersVORowImpl obj, Object value) {
				// PatternsCount is held as an Integer, unlike the other numeric attributes, which
				// use the Number domain.
				obj.setPatternsCount((Integer) value);
			}
		},
		ChoiceIsSystem {
			@Override
			public Object get(AddFiltersVORowImpl obj) {
				return obj.getChoiceIsSystem();
			}

			@Override
			public void put(AddFiltersVORowImpl obj, Object value) {
				obj.setChoiceIsSystem((String) value);
			}
		},
		/**
		 * The two LOV accessors have no typed setter, so put writes straight to the attribute slot
		 * at this constant's index.
		 */
		AvailFiltersLOVVO1 {
			@Override
			public Object get(AddFiltersVORowImpl obj) {
				return obj.getAvailFiltersLOVVO1();
			}

			@Override
			public void put(AddFiltersVORowImpl obj, Object value) {
				// index() is the enum's own index for this constant, so the value lands in the
				// AVAILFILTERSLOVVO1 slot.
				obj.setAttributeInternal(index(), value);
			}
		},
		IsSystemLOVVO1 {
			@Override
			public Object get(AddFiltersVORowImpl obj) {
				return obj.getIsSystemLOVVO1();
			}

			@Override
			public void put(AddFiltersVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		};

		public abstract Object get(AddFiltersVORowImpl obj);

		public abstract void put(AddFiltersVORowImpl obj, Object value);

		/**
		 * Attribute index = firstIndex + ordinal. With firstIndex 0, FacetDname is 0,
		 * PatternsCount is 20 and IsSystemLOVVO1 is 23.
		 */
		public int index() {
			return AttributesEnum.firstIndex() + ordinal();
		}

		public static int firstIndex() {
			return firstIndex;
		}

		/**
		 * One past the last owned index. With firstIndex 0 and 24 constants this is 24, so the
		 * owned indexes are 0 to 23.
		 */
		public static int count() {
			return AttributesEnum.firstIndex() + (AttributesEnum.staticValues()).length;
		}

		/**
		 * values() builds a new array on each call, so the array is cached after the first call.
		 * Two threads racing here can both build it, which gives the same contents.
		 */
		public static AttributesEnum[] staticValues() {
			if (vals == null) {
				vals = AttributesEnum.values();
			}
			return vals;
		}

		private static AttributesEnum[]	vals	= null;
		/**
		 * Never assigned, so it keeps the Java default of 0 and indexes start at zero.
		 */
		private static int				firstIndex;
	}

	/**
	 * These constants are computed once from the enum order when the class loads. They are the
	 * indexes passed to getAttributeInternal and setAttributeInternal.
	 */
	public static final int	FACETDNAME					= AttributesEnum.FacetDname.index();
	public static final int	FACETDNAMETRANSIENT			= AttributesEnum.FacetDnameTransient.index();
	public static final int	FACETDNAMENLSID				= AttributesEnum.FacetDnameNlsid.index();
	public static final int	FACETAUTHOR					= AttributesEnum.FacetAuthor.index();
	public static final int	ETYPEDNAME					= AttributesEnum.EtypeDname.index();
	public static final int	ETYPEDNAMENLSID				= AttributesEnum.EtypeDnameNlsid.index();
	public static final int	FACETDESCRIPTION			= AttributesEnum.FacetDescription.index();
	public static final int	FACETDESCRIPTIONTRANSIENT	= AttributesEnum.FacetDescriptionTransient.index();
	public static final int	FACETDESCRIPTIONNLSID		= AttributesEnum.FacetDescriptionNlsid.index();
	public static final int	FACETEDITVERSION			= AttributesEnum.FacetEditVersion.index();
	public static final int	FACETCRITICALEDITVERSION	= AttributesEnum.FacetCriticalEditVersion.index();
	public static final int	FACETETYPEINAME				= AttributesEnum.FacetEtypeIname.index();
	public static final int	FACETETYPEINAMEAVAIL		= AttributesEnum.FacetEtypeInameAvail.index();
	public static final int	FACETID						= AttributesEnum.FacetId.index();
	public static final int	FACETINAME					= AttributesEnum.FacetIname.index();
	public static final int	FACETISSYSTEM				= AttributesEnum.FacetIsSystem.index();
	public static final int	FACETLASTUPDATED			= AttributesEnum.FacetLastupdated.index();
	public static final int	FACETOWNER					= AttributesEnum.FacetOwner.index();
	public static final int	FACETTARGETTYPE				= AttributesEnum.FacetTargetType.index();
	public static final int	ETYPEINAME					= AttributesEnum.EtypeIname.index();
	public static final int	PATTERNSCOUNT				= AttributesEnum.PatternsCount.index();
	public static final int	CHOICEISSYSTEM				= AttributesEnum.ChoiceIsSystem.index();
	public static final int	AVAILFILTERSLOVVO1			= AttributesEnum.AvailFiltersLOVVO1.index();
	public static final int	ISSYSTEMLOVVO1				= AttributesEnum.IsSystemLOVVO1.index();

	/**
	 * This is the default constructor (do not remove).
	 */
	public AddFiltersVORowImpl() {
	}

	/**
	 * @return the associated entity oracle.sysman.core.gccompliance.model.facetLibrary.entity.FacetEOImpl.
	 */
	public FacetEOImpl getFacetEO() {
		// Entity usage 0 must be the facet entity in the view definition, otherwise the cast
		// fails.
		return (FacetEOImpl) getEntity(0);
	}

	/**
	 * @return the associated entity oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl.
	 */
	public EMEntityImpl getEntityTypeEO() {
		// Entity usage 2 is read as the entity type. The usage at position 1 is not exposed by
		// this class.
		return (EMEntityImpl) getEntity(2);
	}

	/**
	 * @return the value of attribute FacetEtypeIname
	 */
	public String getFacetEtypeIname() {
		return (String) getAttributeInternal(FACETETYPEINAME);
	}

	/**
	 * Sets the row's value for attribute FacetEtypeIname.
	 *
	 * @param value
	 *            value to set the attribute to
	 */
	public void setFacetEtypeIname(String value) {
		setAttributeInternal(FACETETYPEINAME, value);
	}

	/**
	 * @return the value of attribute FacetEtypeInameAvail
	 */
	public String getFacetEtypeInameAvail() {
		return (String) getAttributeInternal(FACETETYPEINAMEAVAIL);
	}

	/**
	 * Sets the row's value for attribute FacetEtypeInameAvail.
	 *
	 * @param value
	 *            value to set the attribute to
	 */
	public void setFacetEtypeInameAvail(String value) {
		setAttributeInternal(FACETETYPEINAMEAVAIL, value);
	}

	/**
	 * @return the value of attribute FacetDname.
	 */
	public String getFacetDname() {
		// The bundle is looked up on every call with the current session locale, so the text
		// follows the user's locale. This needs an application module with an active session.
		ResourceBundle cccRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.CCCProxyMsg", this.getApplicationModule().getSession().getLocale());
		// The translated text keyed by the NLS id wins. The stored display name is used only when
		// no proxy value comes back.
		String nlsvalue = ComplianceUtil.getProxyValue(cccRscBundle, this.getFacetDnameNlsid());
		if (nlsvalue == null) {
			// Fallback to the raw column value, which may itself be null.
			nlsvalue = (String) getAttributeInternal(FACETDNAME);
		}
		return nlsvalue;
	}

	/**
	 * Sets the row's value for attribute FacetDname.
	 *
	 * @param value
	 *            value to set the attribute to
	 */
	public void setFacetDname(String value) {
		setAttributeInternal(FACETDNAME, value);
	}

	/**
	 * @return the value of attribute FacetDnameTransient.
	 */
	public String getFacetDnameTransient() {
		return (String) getAttributeInternal(FACETDNAMETRANSIENT);
	}

	/**
	 * Sets the row's value for attribute FacetDnameTransient.
	 *
	 * @param value
	 *            value to set the attribute to
	 */
	public void setFacetDnameTransient(String value) {
		setAttributeInternal(FACETDNAMETRANSIENT, value);
	}

	/**
	 * @return the value of attribute FacetAuthor.
	 */
	public String getFacetAuthor() {
		return (String) getAttributeInternal(FACETAUTHOR);
	}

	/**
	 * Sets the row's value for attribute FacetAuthor.
	 *
	 * @param value
	 *            value to set the attribute to
	 */
	public void setFacetAuthor(String value) {
		setAttributeInternal(FACETAUTHOR, value);
	}

	/**
	 * @return the value of attribute FacetTargetType.
	 */
	public String getFacetTargetType() {
		return (String) getAttributeInternal(FACETTARGETTYPE);
	}

	/**
	 * Sets the row's value for attribute FacetTargetType.
	 *
	 * @param value
	 *            value to set the attribute to
	 */
	public void setFacetTargetType(String value) {
		setAttributeInternal(FACETTARGETTYPE, value);
	}

	/**
	 * @return the value of attribute FacetDescription.
	 */
	public String getFacetDescription() {
		// Same lookup as for FacetDname: a translation keyed by FacetDescriptionNlsid, falling
		// back to the stored description.
		ResourceBundle cccRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.CCCProxyMsg", this.getApplicationModule().getSession().getLocale());
		String nlsvalue = ComplianceUtil.getProxyValue(cccRscBundle, this.getFacetDescriptionNlsid());
		if (nlsvalue == null) {
			nlsvalue = (String) getAttributeInternal(FACETDESCRIPTION);
		}
		return nlsvalue;
	}

	/**
	 * Sets the row's value for attribute FacetDescription.
	 *
	 * @param value
	 *            value to set the attribute to
	 */
	public void setFacetDescription(String value) {
		setAttributeInternal(FACETDESCRIPTION, value);
	}

	/**
	 * @return the value of attribute FacetDescriptionTransient.
	 */
	public String getFacetDescriptionTransient() {
		return (String) getAttributeInternal(FACETDESCRIPTIONTRANSIENT);
	}

	/**
	 * Sets the row's value for attribute FacetDescriptionTransient.
	 *
	 * @param value
	 *            value to set the attribute to
	 */
	public void setFacetDescriptionTransient(String value) {
		setAttributeInternal(FACETDESCRIPTIONTRANSIENT, value);
	}

	/**
	 * @return the value of attribute FacetOwner.
	 */
	public String getFacetOwner() {
		return (String) getAttributeInternal(FACETOWNER);
	}

	/**
	 * Sets the row's value for attribute FacetOwner.
	 *
	 * @param value
	 *            value to set the attribute to
	 */
	public void setFacetOwner(String value) {
		setAttributeInternal(FACETOWNER, value);
	}

	/**
	 * @return the value of attribute FacetIsSystem.
	 */
	public oracle.jbo.domain.Number getFacetIsSystem() {
		return (oracle.jbo.domain.Number) getAttributeInternal(FACETISSYSTEM);
	}

	/**
	 * Sets the row's value for attribute FacetIsSystem.
	 *
	 * @param value
	 *            value to set the attribute to
	 */
	public void setFacetIsSystem(oracle.jbo.domain.Number value) {
		setAttributeInternal(FACETISSYSTEM, value);
	}

	/**
	 * Gets the row's value for attribute FacetLastupdated
	 *
	 * @return value of FacetLastupdated
	 */
	public Date getFacetLastupdated() {
		return (Date) getAttributeInternal(FACETLASTUPDATED);
	}

	/**
	 * Sets the row's value for attribute FacetLastupdated.
	 *
	 * @param value
	 *            value to set the attribute to
	 */
	public void setFacetLastupdated(Date value) {
		setAttributeInternal(FACETLASTUPDATED, value);
	}

	/**
	 * @return the value of attribute FacetId.
	 */
	public oracle.jbo.domain.Number getFacetId() {
		return (oracle.jbo.domain.Number) getAttributeInternal(FACETID);
	}

	/**
	 * Sets the row's value for attribute FacetId.
	 *
	 * @param value
	 *            value to set the attribute to
	 */
	public void setFacetId(oracle.jbo.domain.Number value) {
		setAttributeInternal(FACETID, value);
	}

	/**
	 * @return the value of attribute FacetIname.
	 */
	public String getFacetIname() {
		return (String) getAttributeInternal(FACETINAME);
	}

	/**
	 * Sets the row's value for attribute FacetIname.
	 *
	 * @param value
	 *            value to set the attribute to
	 */
	public void setFacetIname(String value) {
		setAttributeInternal(FACETINAME, value);
	}

	/**
	 * @return the value of attribute FacetDnameNlsid.
	 */
	public String getFacetDnameNlsid() {
		return (String) getAttributeInternal(FACETDNAMENLSID);
	}

	/**
	 * Sets the row's value for attribute FacetDnameNlsid.
	 *
	 * @param value
	 *            value to set the attribute to
	 */
	public void setFacetDnameNlsid(String value) {
		setAttributeInternal(FACETDNAMENLSID, value);
	}

	/**
	 * @return the value of attribute FacetDescriptionNlsid.
	 */
	public String getFacetDescriptionNlsid() {
		return (String) getAttributeInternal(FACETDESCRIPTIONNLSID);
	}

	/**
	 * Sets the row's value for attribute FacetDescriptionNlsid.
	 *
	 * @param value
	 *            value to set the attribute to
	 */
	public void setFacetDescriptionNlsid(String value) {
		setAttributeInternal(FACETDESCRIPTIONNLSID, value);
	}

	/**
	 * @return the value of attribute FacetEditVersion.
	 */
	public oracle.jbo.domain.Number getFacetEditVersion() {
		return (oracle.jbo.domain.Number) getAttributeInternal(FACETEDITVERSION);
	}

	/**
	 * Sets the row's value for attribute FacetEditVersion.
	 *
	 * @param value
	 *            value to set the attribute to
	 */
	public void setFacetEditVersion(oracle.jbo.domain.Number value) {
		setAttributeInternal(FACETEDITVERSION, value);
	}

	/**
	 * @return the value of attribute FacetCriticalEditVersion.
	 */
	public oracle.jbo.domain.Number getFacetCriticalEditVersion() {
		return (oracle.jbo.domain.Number) getAttributeInternal(FACETCRITICALEDITVERSION);
	}

	/**
	 * Sets the row's value for attribute FacetCriticalEditVersion.
	 *
	 * @param value
	 *            value to set the attribute to
	 */
	public void setFacetCriticalEditVersion(oracle.jbo.domain.Number value) {
		setAttributeInternal(FACETCRITICALEDITVERSION, value);
	}

	/**
	 * @return the value of attribute AvailFiltersLOVVO1
	 */
	public RowSet getAvailFiltersLOVVO1() {
		// Returns the row set of the list-of-values accessor, not a scalar value.
		return (RowSet) getAttributeInternal(AVAILFILTERSLOVVO1);
	}

	/**
	 * @return the value of attribute IsSystemLOVVO1
	 */
	public RowSet getIsSystemLOVVO1() {
		return (RowSet) getAttributeInternal(ISSYSTEMLOVVO1);
	}

	/**
	 * @return the value of attribute EtypeDname.
	 */
	public String getEtypeDname() {
		// Entity type display name resolved the same way: a translation by NLS id first, then the
		// stored value.
		ResourceBundle cccRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.CCCProxyMsg", this.getApplicationModule().getSession().getLocale());
		String nlsvalue = ComplianceUtil.getProxyValue(cccRscBundle, this.getEtypeDnameNlsid());
		if (nlsvalue == null) {
			nlsvalue = (String) getAttributeInternal(ETYPEDNAME);
		}
		return nlsvalue;
	}

	/**
	 * Sets the row's value for attribute EtypeDname.
	 *
	 * @param value
	 *            value to set the attribute to
	 */
	public void setEtypeDname(String value) {
		setAttributeInternal(ETYPEDNAME, value);
	}

	/**
	 * @return the value of attribute EtypeIname.
	 */
	public String getEtypeIname() {
		return (String) getAttributeInternal(ETYPEINAME);
	}

	/**
	 * Sets the row's value for attribute EtypeIname.
	 *
	 * @param value
	 *            value to set the attribute to
	 */
	public void setEtypeIname(String value) {
		setAttributeInternal(ETYPEINAME, value);
	}

	/**
	 * @return the value of attribute EtypeDnameNlsid.
	 */
	public String getEtypeDnameNlsid() {
		return (String) getAttributeInternal(ETYPEDNAMENLSID);
	}

	/**
	 * Sets the row's value for attribute EtypeDnameNlsid.
	 *
	 * @param value
	 *            value to set the attribute to
	 */
	public void setEtypeDnameNlsid(String value) {
		setAttributeInternal(ETYPEDNAMENLSID, value);
	}

	/**
	 * @return the value of attribute PatternsCount.
	 */
	public Integer getPatternsCount() {
		return (Integer) getAttributeInternal(PATTERNSCOUNT);
	}

	/**
	 * Sets the row's value for attribute PatternsCount.
	 *
	 * @param value
	 *            value to set the attribute to
	 */
	public void setPatternsCount(Integer value) {
		setAttributeInternal(PATTERNSCOUNT, value);
	}

	/**
	 * Returns NLS value of IsSystem attribute.
	 *
	 * @return value of IsSystem
	 */
	public String getChoiceIsSystem() {
		// This reads a different bundle from the display-name getters. The choice labels come from
		// the model message bundle under the session locale.
		ResourceBundle complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg", this.getApplicationModule().getSession()
		        .getLocale());
		String issys = null;
		// The label is derived from FacetIsSystem, not from the stored choice text. A null
		// FacetIsSystem raises an exception on intValue.
		oracle.jbo.domain.Number filtersysNo = this.getFacetIsSystem();
		switch (filtersysNo.intValue()) {
			// 1 selects the system-defined label and 0 the not-system-defined label. Any other
			// number gives an empty string.
			case 1:
				// getString throws MissingResourceException if the key is absent in the bundle.
				issys = complianceRscBundle.getString("CHOICE_ISSYSTEMDEF");
				break;
			case 0:
				issys = complianceRscBundle.getString("CHOICE_NOTSYSTEMDEF");
				break;
			default: // If some other number, set blank
				issys = "";
				break;
		}
		// Every switch branch assigns issys, so the stored CHOICEISSYSTEM value is reached only if
		// a branch leaves it null.
		if (null != issys) {
			return issys;
		} else {
			return (String) getAttributeInternal(CHOICEISSYSTEM); // Get it from table.
		}
	}

	/**
	 * <p>
	 * This method is invoked when user picks from a choice list. </p><p>
	 * Also updates the FacetIsSystem attribute from the picked value.
	 *
	 * @param value
	 *            NLS value for IsSystem
	 */
	public void setChoiceIsSystem(String value) {
		// The picked value is parsed as a number into FacetIsSystem, so "1" marks the facet as
		// system-defined and "0" as not. A null or non-numeric value stores 0.
		try {
			this.setAttributeInternal(FACETISSYSTEM, new oracle.jbo.domain.Number(value));
		} catch (Exception e) {
			// If the value cannot be converted to a number, fall back to 0.
			this.setAttributeInternal(FACETISSYSTEM, new oracle.jbo.domain.Number(0));
		}
		// The raw picked value is stored as well. getChoiceIsSystem still recomputes its label
		// from FacetIsSystem.
		this.setAttributeInternal(CHOICEISSYSTEM, value);
	}

	/**
	 * getAttrInvokeAccessor: generated method. Do not modify.
	 *
	 * @param index
	 *            the index identifying the attribute
	 * @param attrDef
	 *            the attribute
	 * @return the attribute value
	 * @throws Exception
	 */
	@Override
	protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
		// Only indexes in [firstIndex, count) belong to this row's enum. With 24 attributes from
		// 0, index 5 maps to EtypeDnameNlsid and 24 goes to the superclass.
		if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
			// The subtraction turns the attribute index into an array position. With firstIndex 0
			// the two are the same.
			return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
		}
		return super.getAttrInvokeAccessor(index, attrDef);
	}

	/**
	 * setAttrInvokeAccessor: generated method. Do not modify.
	 *
	 * @param index
	 *            the index identifying the attribute
	 * @param value
	 *            the value to assign to the attribute
	 * @param attrDef
	 *            the attribute
	 * @throws Exception
	 */
	@Override
	protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
		// The same range check as the getter, so writes inside the range go through the typed
		// setters.
		if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
			AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
			// Return early so the superclass does not also handle an attribute already set here.
			return;
		}
		super.setAttrInvokeAccessor(index, value, attrDef);
	}
}
