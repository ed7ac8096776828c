/*
 * Represents one row of a view object that lists errors tied to compliance standards, rules and
 * targets, including error type, date, message key and parameters. Typed getters and setters read
 * and write the row's stored values by attribute index through getAttributeInternal and
 * setAttributeInternal. AttributesEnum maps each index to its getter/setter pair, and the two
 * overridden accessor hooks route the framework's generic reads and writes through that map. The
 * display-name and message getters first try to translate a companion NLS id through a
 * locale-specific resource bundle and fall back to the stored value. The lifecycle status string
 * attributes convert to and from the numeric status through ComplianceUtil. Every translating
 * accessor reassigns the shared complianceRscBundle field before using it.
 */
package oracle.sysman.core.gccompliance.model.central.standardGroup.view;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.jbo.domain.Array;
import oracle.jbo.domain.Date;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.gccompliance.model.util.ComplianceUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Extends the framework row base class. The accessor hooks at the end of the class make generic
 * attribute access go through the typed methods, so translations and conversions also apply there.
 */
public class CSGErrorsVORowImpl extends EMViewRowImpl {

	/**
	 * The order of the constants defines each attribute's index, as firstIndex plus ordinal.
	 * Reordering, inserting or removing a constant shifts every index constant below and every
	 * slot the getters and setters touch, so the order must stay aligned with the attribute
	 * positions of the row's definition.
	 */
	public enum AttributesEnum {
		/**
		 * Each constant pairs a read with a write. put casts the incoming Object to the setter's
		 * type, so a value of another type fails with ClassCastException before anything is
		 * stored.
		 */
		CsgDnameTransient {
			public Object get(CSGErrorsVORowImpl obj) {
				return obj.getCsgDnameTransient();
			}

			public void put(CSGErrorsVORowImpl obj, Object value) {
				obj.setCsgDnameTransient((String) value);
			}
		},
		CsgDname {
			public Object get(CSGErrorsVORowImpl obj) {
				return obj.getCsgDname();
			}

			public void put(CSGErrorsVORowImpl obj, Object value) {
				obj.setCsgDname((String) value);
			}
		},
		RootCsGuid {
			public Object get(CSGErrorsVORowImpl obj) {
				return obj.getRootCsGuid();
			}

			public void put(CSGErrorsVORowImpl obj, Object value) {
				obj.setRootCsGuid((Raw) value);
			}
		},
		RqsGuid {
			public Object get(CSGErrorsVORowImpl obj) {
				return obj.getRqsGuid();
			}

			public void put(CSGErrorsVORowImpl obj, Object value) {
				obj.setRqsGuid((Raw) value);
			}
		},
		NodeGuid {
			public Object get(CSGErrorsVORowImpl obj) {
				return obj.getNodeGuid();
			}

			public void put(CSGErrorsVORowImpl obj, Object value) {
				obj.setNodeGuid((Raw) value);
			}
		},
		RootTargetGuid {
			public Object get(CSGErrorsVORowImpl obj) {
				return obj.getRootTargetGuid();
			}

			public void put(CSGErrorsVORowImpl obj, Object value) {
				obj.setRootTargetGuid((Raw) value);
			}
		},
		TargetGuid {
			public Object get(CSGErrorsVORowImpl obj) {
				return obj.getTargetGuid();
			}

			public void put(CSGErrorsVORowImpl obj, Object value) {
				obj.setTargetGuid((Raw) value);
			}
		},
		RootCsName {
			public Object get(CSGErrorsVORowImpl obj) {
				return obj.getRootCsName();
			}

			public void put(CSGErrorsVORowImpl obj, Object value) {
				obj.setRootCsName((String) value);
			}
		},
		RootCsIname {
			public Object get(CSGErrorsVORowImpl obj) {
				return obj.getRootCsIname();
			}

			public void put(CSGErrorsVORowImpl obj, Object value) {
				obj.setRootCsIname((String) value);
			}
		},
		RootCsAuthor {
			public Object get(CSGErrorsVORowImpl obj) {
				return obj.getRootCsAuthor();
			}

			public void put(CSGErrorsVORowImpl obj, Object value) {
				obj.setRootCsAuthor((String) value);
			}
		},
		RootCsVersion {
			public Object get(CSGErrorsVORowImpl obj) {
				return obj.getRootCsVersion();
			}

			public void put(CSGErrorsVORowImpl obj, Object value) {
				// The cast is to the framework's Number domain type, not java.lang.Number, because
				// of the import at the top of the file.
				obj.setRootCsVersion((Number) value);
			}
		},
		RootCsLifecycleStatus {
			public Object get(CSGErrorsVORowImpl obj) {
				return obj.getRootCsLifecycleStatus();
			}

			public void put(CSGErrorsVORowImpl obj, Object value) {
				obj.setRootCsLifecycleStatus((Number) value);
			}
		},
		ParentCsName {
			public Object get(CSGErrorsVORowImpl obj) {
				return obj.getParentCsName();
			}

			public void put(CSGErrorsVORowImpl obj, Object value) {
				obj.setParentCsName((String) value);
			}
		},
		ParentCsIname {
			public Object get(CSGErrorsVORowImpl obj) {
				return obj.getParentCsIname();
			}

			public void put(CSGErrorsVORowImpl obj, Object value) {
				obj.setParentCsIname((String) value);
			}
		},
		ParentCsAuthor {
			public Object get(CSGErrorsVORowImpl obj) {
				return obj.getParentCsAuthor();
			}

			public void put(CSGErrorsVORowImpl obj, Object value) {
				obj.setParentCsAuthor((String) value);
			}
		},
		ParentCsVersion {
			public Object get(CSGErrorsVORowImpl obj) {
				return obj.getParentCsVersion();
			}

			public void put(CSGErrorsVORowImpl obj, Object value) {
				obj.setParentCsVersion((Number) value);
			}
		},
		ParentCsLifecycleStatus {
			public Object get(CSGErrorsVORowImpl obj) {
				return obj.getParentCsLifecycleStatus();
			}

			public void put(CSGErrorsVORowImpl obj, Object value) {
				obj.setParentCsLifecycleStatus((Number) value);
			}
		},
		RuleName {
			public Object get(CSGErrorsVORowImpl obj) {
				return obj.getRuleName();
			}

			public void put(CSGErrorsVORowImpl obj, Object value) {
				obj.setRuleName((String) value);
			}
		},
		RuleIname {
			public Object get(CSGErrorsVORowImpl obj) {
				return obj.getRuleIname();
			}

			public void put(CSGErrorsVORowImpl obj, Object value) {
				obj.setRuleIname((String) value);
			}
		},
		RootTargetName {
			public Object get(CSGErrorsVORowImpl obj) {
				return obj.getRootTargetName();
			}

			public void put(CSGErrorsVORowImpl obj, Object value) {
				obj.setRootTargetName((String) value);
			}
		},
		RootTargetType {
			public Object get(CSGErrorsVORowImpl obj) {
				return obj.getRootTargetType();
			}

			public void put(CSGErrorsVORowImpl obj, Object value) {
				obj.setRootTargetType((String) value);
			}
		},
		TargetName {
			public Object get(CSGErrorsVORowImpl obj) {
				return obj.getTargetName();
			}

			public void put(CSGErrorsVORowImpl obj, Object value) {
				obj.setTargetName((String) value);
			}
		},
		TargetType {
			public Object get(CSGErrorsVORowImpl obj) {
				return obj.getTargetType();
			}

			public void put(CSGErrorsVORowImpl obj, Object value) {
				obj.setTargetType((String) value);
			}
		},
		ErrorType {
			public Object get(CSGErrorsVORowImpl obj) {
				return obj.getErrorType();
			}

			public void put(CSGErrorsVORowImpl obj, Object value) {
				obj.setErrorType((Number) value);
			}
		},
		ErrorDate {
			public Object get(CSGErrorsVORowImpl obj) {
				return obj.getErrorDate();
			}

			public void put(CSGErrorsVORowImpl obj, Object value) {
				obj.setErrorDate((Date) value);
			}
		},
		ErrorMessageNlsid {
			public Object get(CSGErrorsVORowImpl obj) {
				return obj.getErrorMessageNlsid();
			}

			public void put(CSGErrorsVORowImpl obj, Object value) {
				obj.setErrorMessageNlsid((String) value);
			}
		},
		ErrorParameter {
			public Object get(CSGErrorsVORowImpl obj) {
				return obj.getErrorParameter();
			}

			public void put(CSGErrorsVORowImpl obj, Object value) {
				// The value must already be the framework Array domain type. A plain Java array or
				// list fails the cast.
				obj.setErrorParameter((Array) value);
			}
		},
		CsgDnameNlsid {
			public Object get(CSGErrorsVORowImpl obj) {
				return obj.getCsgDnameNlsid();
			}

			public void put(CSGErrorsVORowImpl obj, Object value) {
				obj.setCsgDnameNlsid((String) value);
			}
		},
		RootCsNameNlsid {
			public Object get(CSGErrorsVORowImpl obj) {
				return obj.getRootCsNameNlsid();
			}

			public void put(CSGErrorsVORowImpl obj, Object value) {
				obj.setRootCsNameNlsid((String) value);
			}
		},
		ParentCsNameNlsid {
			public Object get(CSGErrorsVORowImpl obj) {
				return obj.getParentCsNameNlsid();
			}

			public void put(CSGErrorsVORowImpl obj, Object value) {
				obj.setParentCsNameNlsid((String) value);
			}
		},
		RuleNameNlsid {
			public Object get(CSGErrorsVORowImpl obj) {
				return obj.getRuleNameNlsid();
			}

			public void put(CSGErrorsVORowImpl obj, Object value) {
				obj.setRuleNameNlsid((String) value);
			}
		},
		RootCsNameTransient {
			public Object get(CSGErrorsVORowImpl obj) {
				return obj.getRootCsNameTransient();
			}

			public void put(CSGErrorsVORowImpl obj, Object value) {
				obj.setRootCsNameTransient((String) value);
			}
		},
		ParentCsNameTransient {
			public Object get(CSGErrorsVORowImpl obj) {
				return obj.getParentCsNameTransient();
			}

			public void put(CSGErrorsVORowImpl obj, Object value) {
				obj.setParentCsNameTransient((String) value);
			}
		},
		RuleNameTransient {
			public Object get(CSGErrorsVORowImpl obj) {
				return obj.getRuleNameTransient();
			}

			public void put(CSGErrorsVORowImpl obj, Object value) {
				obj.setRuleNameTransient((String) value);
			}
		},
		/**
		 * Writes through this constant do not store the text. The setter converts it into the
		 * numeric RootCsLifecycleStatus value.
		 */
		RootCsLifecycleStatusString {
			public Object get(CSGErrorsVORowImpl obj) {
				return obj.getRootCsLifecycleStatusString();
			}

			public void put(CSGErrorsVORowImpl obj, Object value) {
				obj.setRootCsLifecycleStatusString((String) value);
			}
		},
		ParentCsLifecycleStatusString {
			public Object get(CSGErrorsVORowImpl obj) {
				return obj.getParentCsLifecycleStatusString();
			}

			public void put(CSGErrorsVORowImpl obj, Object value) {
				obj.setParentCsLifecycleStatusString((String) value);
			}
		},
		/**
		 * Reads through this constant return the translated message when ErrorMessageNlsid
		 * resolves, and the stored ErrorMsg otherwise.
		 */
		ErrorMsg {
			public Object get(CSGErrorsVORowImpl obj) {
				return obj.getErrorMsg();
			}

			public void put(CSGErrorsVORowImpl obj, Object value) {
				obj.setErrorMsg((String) value);
			}
		};

		/**
		 * Caches the values() result, because values() returns a new array copy on each call and
		 * the accessor hooks call staticValues() on every attribute read and write.
		 */
		private static AttributesEnum[] vals = null;
		/**
		 * Zero means these attributes start at index 0, so each index equals its constant's
		 * ordinal.
		 */
		private static int firstIndex = 0;

		abstract public Object get(CSGErrorsVORowImpl object);

		abstract public void put(CSGErrorsVORowImpl object, Object value);

		/**
		 * Example: ErrorMsg has ordinal 36, so its index is 0 + 36 = 36.
		 */
		public int index() {
			return AttributesEnum.firstIndex() + ordinal();
		}

		public static int firstIndex() {
			return firstIndex;
		}

		/**
		 * Returns one past the last index, 0 + 37 = 37 for the 37 constants. The accessor hooks
		 * use it as an exclusive upper bound.
		 */
		public static int count() {
			return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
		}

		public static AttributesEnum[] staticValues() {
			// Fills the cache on first use. Any later call returns the same array, so callers must
			// not modify it.
			if (vals == null) {
				vals = AttributesEnum.values();
			}
			return vals;
		}
	}

	/**
	 * Records NLS keys that have no entry in the bundle, at severe level, without interrupting the
	 * read.
	 */
	private static Logger logger = Logger.getLogger(CSGErrorsVORowImpl.class);
	// -------------
	// ResourceBundle
	// -------------
	private ResourceBundle complianceRscBundle = null;

	/**
	 * Evaluated once at class initialisation from the enum, for example CSGDNAMETRANSIENT = 0,
	 * CSGDNAME = 1 and ERRORMSG = 36. The getters and setters use these as slots for
	 * getAttributeInternal and setAttributeInternal.
	 */
	public static final int CSGDNAMETRANSIENT = AttributesEnum.CsgDnameTransient.index();
	public static final int CSGDNAME = AttributesEnum.CsgDname.index();
	public static final int ROOTCSGUID = AttributesEnum.RootCsGuid.index();
	public static final int RQSGUID = AttributesEnum.RqsGuid.index();
	public static final int NODEGUID = AttributesEnum.NodeGuid.index();
	public static final int ROOTTARGETGUID = AttributesEnum.RootTargetGuid.index();
	public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
	public static final int ROOTCSNAME = AttributesEnum.RootCsName.index();
	public static final int ROOTCSINAME = AttributesEnum.RootCsIname.index();
	public static final int ROOTCSAUTHOR = AttributesEnum.RootCsAuthor.index();
	public static final int ROOTCSVERSION = AttributesEnum.RootCsVersion.index();
	public static final int ROOTCSLIFECYCLESTATUS = AttributesEnum.RootCsLifecycleStatus.index();
	public static final int PARENTCSNAME = AttributesEnum.ParentCsName.index();
	public static final int PARENTCSINAME = AttributesEnum.ParentCsIname.index();
	public static final int PARENTCSAUTHOR = AttributesEnum.ParentCsAuthor.index();
	public static final int PARENTCSVERSION = AttributesEnum.ParentCsVersion.index();
	public static final int PARENTCSLIFECYCLESTATUS = AttributesEnum.ParentCsLifecycleStatus.index();
	public static final int RULENAME = AttributesEnum.RuleName.index();
	public static final int RULEINAME = AttributesEnum.RuleIname.index();
	public static final int ROOTTARGETNAME = AttributesEnum.RootTargetName.index();
	public static final int ROOTTARGETTYPE = AttributesEnum.RootTargetType.index();
	public static final int TARGETNAME = AttributesEnum.TargetName.index();
	public static final int TARGETTYPE = AttributesEnum.TargetType.index();
	public static final int ERRORTYPE = AttributesEnum.ErrorType.index();
	public static final int ERRORDATE = AttributesEnum.ErrorDate.index();
	public static final int ERRORMESSAGENLSID = AttributesEnum.ErrorMessageNlsid.index();
	public static final int ERRORPARAMETER = AttributesEnum.ErrorParameter.index();
	public static final int CSGDNAMENLSID = AttributesEnum.CsgDnameNlsid.index();
	public static final int ROOTCSNAMENLSID = AttributesEnum.RootCsNameNlsid.index();
	public static final int PARENTCSNAMENLSID = AttributesEnum.ParentCsNameNlsid.index();
	public static final int RULENAMENLSID = AttributesEnum.RuleNameNlsid.index();
	public static final int ROOTCSNAMETRANSIENT = AttributesEnum.RootCsNameTransient.index();
	public static final int PARENTCSNAMETRANSIENT = AttributesEnum.ParentCsNameTransient.index();
	public static final int RULENAMETRANSIENT = AttributesEnum.RuleNameTransient.index();
	public static final int ROOTCSLIFECYCLESTATUSSTRING = AttributesEnum.RootCsLifecycleStatusString.index();
	public static final int PARENTCSLIFECYCLESTATUSSTRING = AttributesEnum.ParentCsLifecycleStatusString.index();
	public static final int ERRORMSG = AttributesEnum.ErrorMsg.index();

	/**
	 * Gets a display name in two steps. First it looks up the CsgDnameNlsid key in the session
	 * locale's bundle. If the key is null or has no entry, it returns the stored CsgDname value
	 * instead.
	 */
	public String getCsgDname() {
		// The bundle is loaded on every call from the session locale, so a locale change takes
		// effect on the next read. If the bundle itself cannot be found, getBundle throws outside
		// the try below.
		this.complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg", getApplicationModule().getSession()
				.getLocale());
		String nlsValue = null;
		// A null key skips the lookup entirely, because ResourceBundle.getString throws
		// NullPointerException for a null key.
		if (getCsgDnameNlsid() != null) {
			try {
				nlsValue = this.complianceRscBundle.getString(getCsgDnameNlsid());
			} catch (MissingResourceException e) {
				// Logging leaves nlsValue null, so a missing key degrades to the stored value
				// instead of failing the read.
				CSGErrorsVORowImpl.logger.severe("MissingResourceException for NLSID : " + getCsgDnameNlsid(), new Object[0]);
			}
		}

		if (nlsValue != null) {
			return nlsValue;
		}
		return (String) getAttributeInternal(CSGDNAME);
	}

	/**
	 * Stores the raw value only. When CsgDnameNlsid resolves in the bundle, getCsgDname still
	 * returns the translation and the stored value stays hidden.
	 */
	public void setCsgDname(String value) {
		setAttributeInternal(CSGDNAME, value);
	}

	/**
	 * The GUID attributes are binary Raw values and are read and written without any conversion.
	 */
	public Raw getRootCsGuid() {
		return (Raw) getAttributeInternal(ROOTCSGUID);
	}

	public void setRootCsGuid(Raw value) {
		setAttributeInternal(ROOTCSGUID, value);
	}

	public Raw getRqsGuid() {
		return (Raw) getAttributeInternal(RQSGUID);
	}

	public void setRqsGuid(Raw value) {
		setAttributeInternal(RQSGUID, value);
	}

	public Raw getNodeGuid() {
		return (Raw) getAttributeInternal(NODEGUID);
	}

	public void setNodeGuid(Raw value) {
		setAttributeInternal(NODEGUID, value);
	}

	public Raw getRootTargetGuid() {
		return (Raw) getAttributeInternal(ROOTTARGETGUID);
	}

	public void setRootTargetGuid(Raw value) {
		setAttributeInternal(ROOTTARGETGUID, value);
	}

	public Raw getTargetGuid() {
		return (Raw) getAttributeInternal(TARGETGUID);
	}

	public void setTargetGuid(Raw value) {
		setAttributeInternal(TARGETGUID, value);
	}

	/**
	 * Same two-step resolution as getCsgDname, keyed by RootCsNameNlsid, with the stored
	 * RootCsName as the fallback.
	 */
	public String getRootCsName() {
		this.complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg", getApplicationModule().getSession()
				.getLocale());

		String nlsValue = null;
		if (getRootCsNameNlsid() != null) {
			try {
				nlsValue = this.complianceRscBundle.getString(getRootCsNameNlsid());
			} catch (MissingResourceException e) {
				CSGErrorsVORowImpl.logger.severe("MissingResourceException for NLSID : " + getRootCsNameNlsid(), new Object[0]);
			}
		}
		if (nlsValue != null) {
			return nlsValue;
		}
		return (String) getAttributeInternal(ROOTCSNAME);
	}

	/**
	 * Stores the untranslated root name. It is what getRootCsName returns only when
	 * RootCsNameNlsid is null or missing from the bundle.
	 */
	public void setRootCsName(String value) {
		setAttributeInternal(ROOTCSNAME, value);
	}

	public String getRootCsIname() {
		return (String) getAttributeInternal(ROOTCSINAME);
	}

	public void setRootCsIname(String value) {
		setAttributeInternal(ROOTCSINAME, value);
	}

	public String getRootCsAuthor() {
		return (String) getAttributeInternal(ROOTCSAUTHOR);
	}

	public void setRootCsAuthor(String value) {
		setAttributeInternal(ROOTCSAUTHOR, value);
	}

	public Number getRootCsVersion() {
		return (Number) getAttributeInternal(ROOTCSVERSION);
	}

	public void setRootCsVersion(Number value) {
		setAttributeInternal(ROOTCSVERSION, value);
	}

	public Number getRootCsLifecycleStatus() {
		return (Number) getAttributeInternal(ROOTCSLIFECYCLESTATUS);
	}

	public void setRootCsLifecycleStatus(Number value) {
		setAttributeInternal(ROOTCSLIFECYCLESTATUS, value);
	}

	/**
	 * Same two-step resolution, keyed by ParentCsNameNlsid, with the stored ParentCsName as the
	 * fallback.
	 */
	public String getParentCsName() {
		this.complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg", getApplicationModule().getSession()
				.getLocale());

		String nlsValue = null;
		if (getParentCsNameNlsid() != null) {
			try {
				nlsValue = this.complianceRscBundle.getString(getParentCsNameNlsid());
			} catch (MissingResourceException e) {
				CSGErrorsVORowImpl.logger.severe("MissingResourceException for NLSID : " + getParentCsNameNlsid(), new Object[0]);
			}
		}
		if (nlsValue != null) {
			return nlsValue;
		}
		return (String) getAttributeInternal(PARENTCSNAME);
	}

	/**
	 * Stores the untranslated parent name. getParentCsName returns it only when no translation
	 * resolves.
	 */
	public void setParentCsName(String value) {
		setAttributeInternal(PARENTCSNAME, value);
	}

	public String getParentCsIname() {
		return (String) getAttributeInternal(PARENTCSINAME);
	}

	public void setParentCsIname(String value) {
		setAttributeInternal(PARENTCSINAME, value);
	}

	public String getParentCsAuthor() {
		return (String) getAttributeInternal(PARENTCSAUTHOR);
	}

	public void setParentCsAuthor(String value) {
		setAttributeInternal(PARENTCSAUTHOR, value);
	}

	public Number getParentCsVersion() {
		return (Number) getAttributeInternal(PARENTCSVERSION);
	}

	public void setParentCsVersion(Number value) {
		setAttributeInternal(PARENTCSVERSION, value);
	}

	public Number getParentCsLifecycleStatus() {
		return (Number) getAttributeInternal(PARENTCSLIFECYCLESTATUS);
	}

	public void setParentCsLifecycleStatus(Number value) {
		setAttributeInternal(PARENTCSLIFECYCLESTATUS, value);
	}

	/**
	 * Same two-step resolution, keyed by RuleNameNlsid, with the stored RuleName as the fallback.
	 */
	public String getRuleName() {
		this.complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg", getApplicationModule().getSession()
				.getLocale());

		String nlsValue = null;
		if (getRuleNameNlsid() != null) {
			try {
				nlsValue = this.complianceRscBundle.getString(getRuleNameNlsid());
			} catch (MissingResourceException e) {
				CSGErrorsVORowImpl.logger.severe("MissingResourceException for NLSID : " + getRuleNameNlsid(), new Object[0]);
			}
		}
		if (nlsValue != null) {
			return nlsValue;
		}
		return (String) getAttributeInternal(RULENAME);
	}

	/**
	 * Stores the untranslated rule name. getRuleName returns it only when no translation resolves.
	 */
	public void setRuleName(String value) {
		setAttributeInternal(RULENAME, value);
	}

	public String getRuleIname() {
		return (String) getAttributeInternal(RULEINAME);
	}

	public void setRuleIname(String value) {
		setAttributeInternal(RULEINAME, value);
	}

	public String getRootTargetName() {
		return (String) getAttributeInternal(ROOTTARGETNAME);
	}

	public void setRootTargetName(String value) {
		setAttributeInternal(ROOTTARGETNAME, value);
	}

	public String getRootTargetType() {
		return (String) getAttributeInternal(ROOTTARGETTYPE);
	}

	public void setRootTargetType(String value) {
		setAttributeInternal(ROOTTARGETTYPE, value);
	}

	public String getTargetName() {
		return (String) getAttributeInternal(TARGETNAME);
	}

	public void setTargetName(String value) {
		setAttributeInternal(TARGETNAME, value);
	}

	public String getTargetType() {
		return (String) getAttributeInternal(TARGETTYPE);
	}

	public void setTargetType(String value) {
		setAttributeInternal(TARGETTYPE, value);
	}

	/**
	 * The numeric error type is returned as stored. The value is not converted to text anywhere in
	 * this class.
	 */
	public Number getErrorType() {
		return (Number) getAttributeInternal(ERRORTYPE);
	}

	public void setErrorType(Number value) {
		setAttributeInternal(ERRORTYPE, value);
	}

	public Date getErrorDate() {
		return (Date) getAttributeInternal(ERRORDATE);
	}

	public void setErrorDate(Date value) {
		setAttributeInternal(ERRORDATE, value);
	}

	/**
	 * Supplies the bundle key that getErrorMsg translates. A null value makes getErrorMsg return
	 * the stored ErrorMsg.
	 */
	public String getErrorMessageNlsid() {
		return (String) getAttributeInternal(ERRORMESSAGENLSID);
	}

	public void setErrorMessageNlsid(String value) {
		setAttributeInternal(ERRORMESSAGENLSID, value);
	}

	public Array getErrorParameter() {
		return (Array) getAttributeInternal(ERRORPARAMETER);
	}

	public void setErrorParameter(Array value) {
		setAttributeInternal(ERRORPARAMETER, value);
	}

	/**
	 * Supplies the bundle key that getCsgDname translates. Changing it changes what getCsgDname
	 * returns without touching CsgDname.
	 */
	public String getCsgDnameNlsid() {
		return (String) getAttributeInternal(CSGDNAMENLSID);
	}

	public void setCsgDnameNlsid(String value) {
		setAttributeInternal(CSGDNAMENLSID, value);
	}

	/**
	 * Supplies the bundle key read by getRootCsName.
	 */
	public String getRootCsNameNlsid() {
		return (String) getAttributeInternal(ROOTCSNAMENLSID);
	}

	public void setRootCsNameNlsid(String value) {
		setAttributeInternal(ROOTCSNAMENLSID, value);
	}

	/**
	 * Supplies the bundle key read by getParentCsName.
	 */
	public String getParentCsNameNlsid() {
		return (String) getAttributeInternal(PARENTCSNAMENLSID);
	}

	public void setParentCsNameNlsid(String value) {
		setAttributeInternal(PARENTCSNAMENLSID, value);
	}

	/**
	 * Supplies the bundle key read by getRuleName.
	 */
	public String getRuleNameNlsid() {
		return (String) getAttributeInternal(RULENAMENLSID);
	}

	public void setRuleNameNlsid(String value) {
		setAttributeInternal(RULENAMENLSID, value);
	}

	/**
	 * The transient name attributes are plain stored values here. No translation is applied to
	 * them in this class.
	 */
	public String getRootCsNameTransient() {
		return (String) getAttributeInternal(ROOTCSNAMETRANSIENT);
	}

	public void setRootCsNameTransient(String value) {
		setAttributeInternal(ROOTCSNAMETRANSIENT, value);
	}

	public String getParentCsNameTransient() {
		return (String) getAttributeInternal(PARENTCSNAMETRANSIENT);
	}

	public void setParentCsNameTransient(String value) {
		setAttributeInternal(PARENTCSNAMETRANSIENT, value);
	}

	public String getRuleNameTransient() {
		return (String) getAttributeInternal(RULENAMETRANSIENT);
	}

	public void setRuleNameTransient(String value) {
		setAttributeInternal(RULENAMETRANSIENT, value);
	}

	/**
	 * Unlike the name getters, this uses the model message bundle for the session locale and
	 * delegates to ComplianceUtil to map the numeric root status to text.
	 */
	public String getRootCsLifecycleStatusString() {

		this.complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg", getApplicationModule()
				.getSession().getLocale());

		return ComplianceUtil.getCSLifecycleString(getRootCsLifecycleStatus().intValue(), this.complianceRscBundle);

	}

	/**
	 * This attribute has no storage of its own in this code. The text is mapped back to an int
	 * with the same bundle, wrapped in a Number and written to the RootCsLifecycleStatus slot.
	 */
	public void setRootCsLifecycleStatusString(String value) {
		this.complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg", getApplicationModule()
				.getSession().getLocale());

		setRootCsLifecycleStatus(new Number(ComplianceUtil.getCSLifecycleInt(value, this.complianceRscBundle)));
	}

	/**
	 * The string is derived from ParentCsLifecycleStatus in the same way as the root status. A
	 * row with no parent standard has a null parent status and so has no status text.
	 */
	public String getParentCsLifecycleStatusString() {
		this.complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg", getApplicationModule()
				.getSession().getLocale());

		Number parentStatus = getParentCsLifecycleStatus();
		if (parentStatus == null) {
			return null;
		}
		// The int form of the parent status is passed to ComplianceUtil together with the model
		// bundle, in the same way as for the root status.
		return ComplianceUtil.getCSLifecycleString(parentStatus.intValue(), this.complianceRscBundle);
	}

	/**
	 * Converts the text back to a numeric status through ComplianceUtil and stores it in
	 * ParentCsLifecycleStatus, which the getter above then reads.
	 */
	public void setParentCsLifecycleStatusString(String value) {
		this.complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg", getApplicationModule()
				.getSession().getLocale());

		setParentCsLifecycleStatus(new Number(ComplianceUtil.getCSLifecycleInt(value, this.complianceRscBundle)));
	}

	/**
	 * Translates ErrorMessageNlsid through the session locale's proxy message bundle. If the key
	 * is null or missing, it returns the stored ErrorMsg value.
	 */
	public String getErrorMsg() {

		this.complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg", getApplicationModule().getSession()
				.getLocale());

		String nlsValue = null;
		if (getErrorMessageNlsid() != null) {
			try {
				nlsValue = this.complianceRscBundle.getString(getErrorMessageNlsid());
			} catch (MissingResourceException e) {
				CSGErrorsVORowImpl.logger.severe("MissingResourceException for NLSID : " + getErrorMessageNlsid(), new Object[0]);
			}
		}
		if (nlsValue != null) {
			return nlsValue;
		}
		return (String) getAttributeInternal(ERRORMSG);

	}

	/**
	 * Stores the fallback message. It is visible through getErrorMsg only when ErrorMessageNlsid
	 * does not resolve.
	 */
	public void setErrorMsg(String value) {
		setAttributeInternal(ERRORMSG, value);
	}

	/**
	 * Plain stored value with no translation. It sits at index 0, the first slot in
	 * AttributesEnum.
	 */
	public String getCsgDnameTransient() {
		return (String) getAttributeInternal(CSGDNAMETRANSIENT);
	}

	public void setCsgDnameTransient(String value) {
		setAttributeInternal(CSGDNAMETRANSIENT, value);
	}

	/**
	 * getAttrInvokeAccessor: routes attribute reads to the typed getters.
	 */
	@Override
	protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
		// Any index in the range 0 to 36 is dispatched through the enum. For example, index 36
		// selects staticValues()[36], ErrorMsg, which calls getErrorMsg, so generic reads also get
		// translated text.
		if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
			return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
		}
		// Indexes outside the enum's range fall back to the base class's own handling.
		return super.getAttrInvokeAccessor(index, attrDef);
	}

	/**
	 * setAttrInvokeAccessor: routes attribute writes to the typed setters.
	 */
	@Override
	protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
		// Writes in the enum's range go to the typed setter. For example, index 34 calls
		// setRootCsLifecycleStatusString, which converts the text and writes slot 11.
		if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
			AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
			// Returning here keeps the base class from applying the same write a second time.
			return;
		}
		// Writes to indexes outside the enum's range are handled by the base class.
		super.setAttrInvokeAccessor(index, value, attrDef);
	}

}
