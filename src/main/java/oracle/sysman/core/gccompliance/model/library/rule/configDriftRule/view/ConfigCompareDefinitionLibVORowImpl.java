/*
 * Exposes one row of a view object over configuration compare definitions as typed oracle.jbo
 * attributes. Each attribute has an AttributesEnum constant whose ordinal is its attribute index.
 * The overridden getAttrInvokeAccessor and setAttrInvokeAccessor route the framework's reads and
 * writes by index through those constants, to the getters below and, for CsType, to its setter.
 * Most getters return the stored value cast to its type. CompareType, DefinitionType,
 * TargetTypeDisplayName and SourceTargetInfo instead build display strings from other attributes,
 * resource bundle messages for the session locale, target type labels, or a saved configuration
 * lookup in the row's transaction.
 */
package oracle.sysman.core.gccompliance.model.library.rule.configDriftRule.view;

import java.util.ResourceBundle;

import oracle.jbo.RowSet;
import oracle.jbo.domain.Date;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.gccompliance.model.util.CSRUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

public class ConfigCompareDefinitionLibVORowImpl extends EMViewRowImpl {
    /**
     * Reassigned on every call to getCompareType or getDefinitionType with the bundle for the
     * current session locale, and read only inside those methods after they assign it.
     */
    private ResourceBundle complianceRscBundle = null;

    /**
     * The declaration order of the constants is the index order, so CheckName gets index 0 and
     * DefinitionTypeVO1 gets 25. Inserting or reordering constants shifts every index constant
     * below, and the order must match the attribute indexes the framework passes into the accessor
     * dispatch.
     */
    public static enum AttributesEnum {

		CheckName {
			public Object get(ConfigCompareDefinitionLibVORowImpl obj) {
				// Each get delegates to the matching public getter, so computed attributes such as
				// CompareType return their derived value rather than the stored one.
				return obj.getCheckName();
			}
			public void put(ConfigCompareDefinitionLibVORowImpl obj, Object value) {
				// Writes straight into the attribute slot by index; CsType is the only constant
				// whose put goes through a typed setter instead.
				obj.setAttributeInternal(index(), value);
			}
		},
		
		CheckNameNlsid {
			public Object get(ConfigCompareDefinitionLibVORowImpl obj) {
				return obj.getCheckNameNlsid();
			}
			public void put(ConfigCompareDefinitionLibVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		
		CsGuid {
			public Object get(ConfigCompareDefinitionLibVORowImpl obj) {
				return obj.getCsGuid();
			}
			public void put(ConfigCompareDefinitionLibVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		
		Description {
			public Object get(ConfigCompareDefinitionLibVORowImpl obj) {
				return obj.getDescription();
			}
			public void put(ConfigCompareDefinitionLibVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		
		DescriptionNlsid {
			public Object get(ConfigCompareDefinitionLibVORowImpl obj) {
				return obj.getDescriptionNlsid();
			}
			public void put(ConfigCompareDefinitionLibVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		
		Owner {
			public Object get(ConfigCompareDefinitionLibVORowImpl obj) {
				return obj.getOwner();
			}
			public void put(ConfigCompareDefinitionLibVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		
		TargetType {
			public Object get(ConfigCompareDefinitionLibVORowImpl obj) {
				return obj.getTargetType();
			}
			public void put(ConfigCompareDefinitionLibVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		
		TemplateId {
			public Object get(ConfigCompareDefinitionLibVORowImpl obj) {
				return obj.getTemplateId();
			}
			public void put(ConfigCompareDefinitionLibVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		
		RuleGuid {
			public Object get(ConfigCompareDefinitionLibVORowImpl obj) {
				return obj.getRuleGuid();
			}
			public void put(ConfigCompareDefinitionLibVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		
		AssocCount {
			public Object get(ConfigCompareDefinitionLibVORowImpl obj) {
				return obj.getAssocCount();
			}
			public void put(ConfigCompareDefinitionLibVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		
		TestCount {
			public Object get(ConfigCompareDefinitionLibVORowImpl obj) {
				return obj.getTestCount();
			}
			public void put(ConfigCompareDefinitionLibVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		
		CsType {
			public Object get(ConfigCompareDefinitionLibVORowImpl obj) {
				return obj.getCsType();
			}
			public void put(ConfigCompareDefinitionLibVORowImpl obj, Object value) {
				// Casts to the jbo Number domain type, so a value of any other type fails here
				// with a ClassCastException.
				obj.setCsType((oracle.jbo.domain.Number) value);
			}
		},
		
		TemplateName {
			public Object get(ConfigCompareDefinitionLibVORowImpl obj) {
				return obj.getTemplateName();
			}
			public void put(ConfigCompareDefinitionLibVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		
		CompareType {
			public Object get(ConfigCompareDefinitionLibVORowImpl obj) {
				return obj.getCompareType();
			}
			public void put(ConfigCompareDefinitionLibVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		
		SourceTargetGuid {
			public Object get(ConfigCompareDefinitionLibVORowImpl obj) {
				return obj.getSourceTargetGuid();
			}
			public void put(ConfigCompareDefinitionLibVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		
		SourceTargetName {
			public Object get(ConfigCompareDefinitionLibVORowImpl obj) {
				return obj.getSourceTargetName();
			}
			public void put(ConfigCompareDefinitionLibVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		
		SourceSavedGuid {
			public Object get(ConfigCompareDefinitionLibVORowImpl obj) {
				return obj.getSourceSavedGuid();
			}
			public void put(ConfigCompareDefinitionLibVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		
		CreatedDateUtc {
			public Object get(ConfigCompareDefinitionLibVORowImpl obj) {
				return obj.getCreatedDateUtc();
			}
			public void put(ConfigCompareDefinitionLibVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		
		ModifiedDateUtc {
			public Object get(ConfigCompareDefinitionLibVORowImpl obj) {
				return obj.getModifiedDateUtc();
			}
			public void put(ConfigCompareDefinitionLibVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		
		RuleDname {
			public Object get(ConfigCompareDefinitionLibVORowImpl obj) {
				return obj.getRuleDname();
			}
			public void put(ConfigCompareDefinitionLibVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		
		RuleDnameNlsid {
			public Object get(ConfigCompareDefinitionLibVORowImpl obj) {
				return obj.getRuleDnameNlsid();
			}
			public void put(ConfigCompareDefinitionLibVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		
		TargetTypeDisplayName {
			public Object get(ConfigCompareDefinitionLibVORowImpl obj) {
				return obj.getTargetTypeDisplayName();
			}
			public void put(ConfigCompareDefinitionLibVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		
		DefinitionType {
			public Object get(ConfigCompareDefinitionLibVORowImpl obj) {
				return obj.getDefinitionType();
			}
			public void put(ConfigCompareDefinitionLibVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		
		SourceTargetInfo {
			public Object get(ConfigCompareDefinitionLibVORowImpl obj) {
				return obj.getSourceTargetInfo();
			}
			public void put(ConfigCompareDefinitionLibVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		
		MgmtTargetTypesVO1 {
			public Object get(ConfigCompareDefinitionLibVORowImpl obj) {
				return obj.getMgmtTargetTypesVO1();
			}
			public void put(ConfigCompareDefinitionLibVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		},
		
		DefinitionTypeVO1 {
			public Object get(ConfigCompareDefinitionLibVORowImpl obj) {
				return obj.getDefinitionTypeVO1();
			}
			public void put(ConfigCompareDefinitionLibVORowImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		};
		
		public abstract Object get(ConfigCompareDefinitionLibVORowImpl object);
	    public abstract void put(ConfigCompareDefinitionLibVORowImpl object, Object value);
	    public int index() {
        	// firstIndex is 0, so the index equals the ordinal; for example CsType, the twelfth
        	// constant, gets 11, which is also the value of CSTYPE.
        	return AttributesEnum.firstIndex() + ordinal();
	    }
	    public static final int firstIndex() {
	      	return 0;
	    }
	    public static int count() {
	        // Gives the number of attribute slots this enum covers, 26 here; the accessor dispatch
	        // treats indexes from firstIndex up to, but not including, this value as its own.
	        return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
	    }
	    public static final AttributesEnum[] staticValues() {
	        // Caches the array on first use, since values() builds a new array on every call.
	        if (vals == null) {
	            vals = AttributesEnum.values();
	        }
	        return vals;
	    }
	    private static AttributesEnum[] vals = null;;
	     private static final int firstIndex = 0;
	}
    
    private static Logger logger = Logger.getLogger(ConfigCompareDefinitionLibVORowImpl.class);
    /**
     * Each index constant is resolved once at class load from its enum constant, so it equals that
     * constant's ordinal; the getters pass these to getAttributeInternal.
     */
    public static final int CHECKNAME = AttributesEnum.CheckName.index();
    public static final int CHECKNAMENLSID = AttributesEnum.CheckNameNlsid.index();
    public static final int CSGUID = AttributesEnum.CsGuid.index();
    public static final int DESCRIPTION = AttributesEnum.Description.index();
    public static final int DESCRIPTIONNLSID = AttributesEnum.DescriptionNlsid.index();
    public static final int OWNER = AttributesEnum.Owner.index();
    public static final int TARGETTYPE = AttributesEnum.TargetType.index();
    public static final int TEMPLATEID = AttributesEnum.TemplateId.index();
    public static final int RULEGUID = AttributesEnum.RuleGuid.index();
    public static final int ASSOCCOUNT = AttributesEnum.AssocCount.index();
    public static final int TESTCOUNT = AttributesEnum.TestCount.index();
    public static final int CSTYPE = AttributesEnum.CsType.index();
    public static final int TEMPLATENAME = AttributesEnum.TemplateName.index();
    public static final int COMPARETYPE = AttributesEnum.CompareType.index();
    public static final int SOURCETARGETGUID = AttributesEnum.SourceTargetGuid.index();
    public static final int SOURCETARGETNAME = AttributesEnum.SourceTargetName.index();
    public static final int SOURCESAVEDGUID = AttributesEnum.SourceSavedGuid.index();
    public static final int CREATEDDATEUTC = AttributesEnum.CreatedDateUtc.index();
    public static final int MODIFIEDDATEUTC = AttributesEnum.ModifiedDateUtc.index();
    public static final int RULEDNAME = AttributesEnum.RuleDname.index();
    public static final int RULEDNAMENLSID = AttributesEnum.RuleDnameNlsid.index();
    public static final int TARGETTYPEDISPLAYNAME = AttributesEnum.TargetTypeDisplayName.index();
    public static final int DEFINITIONTYPE = AttributesEnum.DefinitionType.index();
    public static final int SOURCETARGETINFO = AttributesEnum.SourceTargetInfo.index();
    public static final int MGMTTARGETTYPESVO1 = AttributesEnum.MgmtTargetTypesVO1.index();
    public static final int DEFINITIONTYPEVO1 = AttributesEnum.DefinitionTypeVO1.index();

    /**	 * This is the default constructor.	 */
    public ConfigCompareDefinitionLibVORowImpl() {
    }

    /**	 * Gets the attribute value for the attribute CheckName.	 * @return the CheckName	 */
    public String getCheckName() {
        // Reads the stored value for this slot and casts it; an unset attribute comes back as
        // null.
        return (String) getAttributeInternal(CHECKNAME);
    }


    /**	 * Gets the attribute value for the attribute CheckNameNlsid.	 * @return the CheckNameNlsid	 */
    public String getCheckNameNlsid() {
        return (String) getAttributeInternal(CHECKNAMENLSID);
    }


    /**	 * Gets the attribute value for the attribute CsGuid.	 * @return the CsGuid	 */
    public Raw getCsGuid() {
        // GUID attributes in this row are held as the jbo Raw domain type, which wraps binary
        // column data.
        return (Raw) getAttributeInternal(CSGUID);
    }


    /**	 * Gets the attribute value for the attribute Description.	 * @return the Description	 */
    public String getDescription() {
        return (String) getAttributeInternal(DESCRIPTION);
    }


    /**	 * Gets the attribute value for the attribute DescriptionNlsid.	 * @return the DescriptionNlsid	 */
    public String getDescriptionNlsid() {
        return (String) getAttributeInternal(DESCRIPTIONNLSID);
    }


    /**	 * Gets the attribute value for the attribute Owner.	 * @return the Owner	 */
    public String getOwner() {
        return (String) getAttributeInternal(OWNER);
    }


    /**	 * Gets the attribute value for the attribute TargetType.	 * @return the TargetType	 */
    public String getTargetType() {
        return (String) getAttributeInternal(TARGETTYPE);
    }


    /**	 * Gets the attribute value for the attribute TemplateId.	 * @return the TemplateId	 */
    public oracle.jbo.domain.Number getTemplateId() {
        return (oracle.jbo.domain.Number) getAttributeInternal(TEMPLATEID);
    }


    /**	 * Gets the attribute value for the attribute RuleGuid.	 * @return the RuleGuid	 */
    public Raw getRuleGuid() {
        return (Raw) getAttributeInternal(RULEGUID);
    }


    /**	 * Gets the attribute value for the attribute AssocCount.	 * @return the AssocCount	 */
    public oracle.jbo.domain.Number getAssocCount() {
        return (oracle.jbo.domain.Number) getAttributeInternal(ASSOCCOUNT);
    }


    /**	 * Gets the attribute value for the attribute TestCount.	 * @return the TestCount	 */
    public oracle.jbo.domain.Number getTestCount() {
        return (oracle.jbo.domain.Number) getAttributeInternal(TESTCOUNT);
    }


    /**	 * Gets the attribute value for the attribute CsType.	 * @return the CsType	 */
    public oracle.jbo.domain.Number getCsType() {
        // Supplies the numeric code that getDefinitionType switches on.
        return (oracle.jbo.domain.Number) getAttributeInternal(CSTYPE);
    }


    /**	 * Sets <code>value</code> as attribute value for attribute CsType.	 * @param value value to set the  CsType
	 */
    public void setCsType(oracle.jbo.domain.Number value) {
        // AttributesEnum.CsType.put lands here, so framework writes to CsType by index pass
        // through this typed setter.
        setAttributeInternal(CSTYPE, value);
    }


    /**	 * Gets the attribute value for the attribute TemplateName.	 * @return the TemplateName	 */
    public String getTemplateName() {
        return (String) getAttributeInternal(TEMPLATENAME);
    }


    /**	 * Gets the localized label for the attribute CompareType.	 * @return the CompareType	 */
    public String getCompareType() {
        // Loads the message bundle for the session locale on every call, so the label follows the
        // current user's language.
        complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg",
                getApplicationModule().getSession().getLocale());
        String compareType = null;
        // Maps the stored code to a label: L gives the gold target message and S the saved
        // configurations message. C or null gives null, and any other value, for example X, gives
        // the baseline configurations message.
        String cmpType = (String) getAttributeInternal(COMPARETYPE);
        if (cmpType != null && cmpType.equals("L")) {
            compareType = complianceRscBundle.getString("SRC_TYPE_GOLD_TARGET");
        } else if (cmpType != null && cmpType.equals("S")) {
            compareType = complianceRscBundle.getString("SRC_TYPE_SAVED_CONFIGS");
        }
        else if (cmpType != null && !cmpType.equals("C")) {
            compareType = complianceRscBundle.getString("SRC_TYPE_BASELINE_CONFIGS");

        }

        return compareType;
    }


    /**	 * Gets the attribute value for the attribute SourceTargetGuid.	 * @return the SourceTargetGuid	 */
    public Raw getSourceTargetGuid() {
        return (Raw) getAttributeInternal(SOURCETARGETGUID);
    }


    /**	 * Gets the attribute value for the attribute SourceTargetName.	 * @return the SourceTargetName	 */
    public String getSourceTargetName() {
        return (String) getAttributeInternal(SOURCETARGETNAME);
    }


    /**	 * Gets the attribute value for the attribute SourceSavedGuid.	 * @return the SourceSavedGuid	 */
    public Raw getSourceSavedGuid() {
        return (Raw) getAttributeInternal(SOURCESAVEDGUID);
    }


    /**	 * Gets the attribute value for the attribute CreatedDateUtc.	 * @return the CreatedDateUtc	 */
    public Date getCreatedDateUtc() {
        return (Date) getAttributeInternal(CREATEDDATEUTC);
    }


    /**	 * Gets the attribute value for the attribute ModifiedDateUtc.	 * @return the ModifiedDateUtc	 */
    public Date getModifiedDateUtc() {
        return (Date) getAttributeInternal(MODIFIEDDATEUTC);
    }


    /**	 * Gets the attribute value for the attribute RuleDname.	 * @return the RuleDname	 */
    public String getRuleDname() {
        return (String) getAttributeInternal(RULEDNAME);
    }


    /**	 * Gets the attribute value for the attribute RuleDnameNlsid.	 * @return the RuleDnameNlsid	 */
    public String getRuleDnameNlsid() {
        return (String) getAttributeInternal(RULEDNAMENLSID);
    }

    /**	 * Gets the localized target type label, falling back to the target type.	 * @return the TargetTypeDisplayName	 */
    public String getTargetTypeDisplayName() {
        String tgtLabel = null;
        tgtLabel = TargetMetricUtil.getLocalizedTargetTypeLabel(this.getTargetType());
        // Only a null label falls back to the stored target type; a non-null label, even an empty
        // one, is returned as is.
        if (tgtLabel == null) {
            tgtLabel = getTargetType();
        }
        return tgtLabel;
    }

    /**	 * Gets the localized definition type for the CsType, or the stored DefinitionType.	 * @return the DefinitionType	 */
    public String getDefinitionType() {
        // Loaded here as well, because this getter may run before getCompareType has ever set the
        // field.
        complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg",
                getApplicationModule().getSession().getLocale());
        String defType = null;
        // Picks a message from the CsType code: 7 gives the DRIFT message and 8 the CONSISTENCY
        // message. Any other code, such as 0, leaves defType null, so the stored DefinitionType is
        // returned instead.
        switch (this.getCsType().intValue()) {
        case 7:
            defType = complianceRscBundle.getString("DRIFT");
            break;
        case 8:
            defType = complianceRscBundle.getString("CONSISTENCY");
            break;
        default:
            defType = null;

            break;
        }
        // The localized message wins when present; the stored column is read only for codes other
        // than 7 and 8.
        if (defType != null) {
            return defType;
        }
        return (String) getAttributeInternal(DEFINITIONTYPE);
    }


    /**	 * Gets the description of the comparison source.	 * @return the SourceTargetInfo	 */
    public String getSourceTargetInfo() {
        String srcInfo = null;
        // Builds the source text from CompareType. L returns SourceTargetName alone, and S returns
        // the target name followed by the saved configuration text in parentheses. Any other
        // value, or null, returns null.
        String cmpType = (String) getAttributeInternal(COMPARETYPE);
        if (cmpType != null && cmpType.equals("L")) {
            srcInfo = (String) getAttributeInternal(SOURCETARGETNAME);
        } else if (cmpType != null && cmpType.equals("S")) {
            Raw savedSnapshotGuid = this.getSourceSavedGuid();
            // Resolves the saved configuration's text through CSRUtil, using this row's database
            // transaction.
            String savedSnapShotName = CSRUtil.getSavedConfigSourceInfo(savedSnapshotGuid, this.getDBTransaction());
            String tgtName = (String) getAttributeInternal(SOURCETARGETNAME);
            StringBuilder sb = new StringBuilder();
            // For a target named db1 and a saved configuration text of Snap1, this yields db1
            // (Snap1).
            sb.append(tgtName).append(" (").append(savedSnapShotName).append(")");
            srcInfo = sb.toString();
        }
        return srcInfo;
    }


    /**	 * Gets the attribute value for the attribute MgmtTargetTypesVO1.	 * @return the MgmtTargetTypesVO1	 */
    public RowSet getMgmtTargetTypesVO1() {
        // Cast to RowSet, so this slot holds a set of rows rather than a single column value.
        return (RowSet) getAttributeInternal(MGMTTARGETTYPESVO1);
    }


    /**	 * Gets the attribute value for the attribute DefinitionTypeVO1.	 * @return the DefinitionTypeVO1	 */
    public RowSet getDefinitionTypeVO1() {
        return (RowSet) getAttributeInternal(DEFINITIONTYPEVO1);
    }

    /**	 * getAttrInvokeAccessor: dispatches reads to the AttributesEnum accessors.	 */
    @Override
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef) throws Exception {
		// Indexes 0 through 25 belong to AttributesEnum. Subtracting firstIndex turns the index
		// back into the ordinal, so index 13 calls CompareType.get, which runs getCompareType. Any
		// index outside that range goes to the superclass.
		if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
	          return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
	     }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**	 * setAttrInvokeAccessor: dispatches writes to the AttributesEnum accessors.	 */
    @Override
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception {
		 // A write whose index falls in the enum's range is handled entirely by that constant's
		 // put and returns early, so the superclass is reached only for indexes outside 0 through
		 // 25.
		 if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
	            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
	            return;
	     }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}
