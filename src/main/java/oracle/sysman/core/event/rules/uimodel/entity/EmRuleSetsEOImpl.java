package oracle.sysman.core.event.rules.uimodel.entity;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import oracle.jbo.AttributeList;
import oracle.jbo.JboException;
import oracle.jbo.Key;
import oracle.jbo.RowIterator;
import oracle.jbo.domain.ClobDomain;
import oracle.jbo.domain.Date;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.DBTransaction;
import oracle.jbo.server.EntityDefImpl;
import oracle.jbo.server.SequenceImpl;
import oracle.jbo.server.TransactionEvent;
import oracle.sql.RAW;
import oracle.sysman.core.common.events.metadata.AttributeType;
import oracle.sysman.core.common.events.metadata.SourceObjectType;
import oracle.sysman.core.common.events.rulefwk.model.RuleExpressionVO;
import oracle.sysman.core.common.events.rulefwk.model.RuleSetDetails;
import oracle.sysman.core.common.events.rulefwk.model.RuleSetHeader;
import oracle.sysman.core.common.events.rulefwk.model.SourceSelectionDetails;
import oracle.sysman.core.common.events.rulefwk.model.SourceSelectionType;
import oracle.sysman.core.common.events.rulefwk.model.TargetSelectionDetails;
import oracle.sysman.core.common.events.rulefwk.model.TargetSelectionType;
import oracle.sysman.core.common.events.rulefwk.ruleengine.RLExpGenerator;
import oracle.sysman.core.common.events.rulefwk.ruleengine.RLExpGeneratorException;
import oracle.sysman.core.event.common.uimodel.util.MetadataUtil;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.RulesConstants;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.RulesFwkEntityDefImpl;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.RulesFwkEntityImpl;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.RulesModelUtil;
import oracle.sysman.emInternalSDK.core.common.events.metadata.AttributeDataType;
import oracle.sysman.emInternalSDK.core.common.events.metadata.Operator;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

public class EmRuleSetsEOImpl extends RulesFwkEntityImpl 
{
	private static final Logger s_log = Logger.getLogger("core.event.rules.uimodel.entity.EmRuleSetsEOImpl");

	public static final String ZERO_GUID = "00000000000000000000000000000000"; //$NON-NLS-1$
	public static final String SYS_GUID_CALL = "begin ? := hextoraw(sys_guid()); end;"; //$NON-NLS-1$

	private oracle.jbo.domain.Number privSeq = new oracle.jbo.domain.Number(-1);
	
	/**
	 * AttributesEnum: generated enum for identifying attributes and accessors.
	 * All attribute indexes are calculated by this enum and EntityImpl in order.  Need to be careful when new attribute is added to 
	 * management.  EmRuleSetsEOImpl must be updated accordingly.
	 */
	public enum AttributesEnum {
		RulesetId {
			public Object get(EmRuleSetsEOImpl obj) {
				return obj.getRulesetId();
			}

			public void put(EmRuleSetsEOImpl obj, Object value) {
				obj.setRulesetId((oracle.jbo.domain.Number)value);
			}
		}
		,
		RulesetName {
			public Object get(EmRuleSetsEOImpl obj) {
				return obj.getRulesetName();
			}

			public void put(EmRuleSetsEOImpl obj, Object value) {
				obj.setRulesetName((String)value);
			}
		}
		,
		RulesetNameNlsid {
			public Object get(EmRuleSetsEOImpl obj) {
				return obj.getRulesetNameNlsid();
			}

			public void put(EmRuleSetsEOImpl obj, Object value) {
				obj.setRulesetNameNlsid((String)value);
			}
		}
		,
		Owner {
			public Object get(EmRuleSetsEOImpl obj) {
				return obj.getOwner();
			}

			public void put(EmRuleSetsEOImpl obj, Object value) {
				obj.setOwner((String)value);
			}
		}
		,
		CreatedBy {
			public Object get(EmRuleSetsEOImpl obj) {
				return obj.getCreatedBy();
			}

			public void put(EmRuleSetsEOImpl obj, Object value) {
				obj.setCreatedBy((String)value);
			}
		}
		,
		Description {
			public Object get(EmRuleSetsEOImpl obj) {
				return obj.getDescription();
			}

			public void put(EmRuleSetsEOImpl obj, Object value) {
				obj.setDescription((String)value);
			}
		}
		,
		DescriptionNlsid {
			public Object get(EmRuleSetsEOImpl obj) {
				return obj.getDescriptionNlsid();
			}

			public void put(EmRuleSetsEOImpl obj, Object value) {
				obj.setDescriptionNlsid((String)value);
			}
		}
		,
		ResourceBundle {
			public Object get(EmRuleSetsEOImpl obj) {
				return obj.getResourceBundle();
			}

			public void put(EmRuleSetsEOImpl obj, Object value) {
				obj.setResourceBundle((String)value);
			}
		}
		,
		RulesetOrder {
			public Object get(EmRuleSetsEOImpl obj) {
				return obj.getRulesetOrder();
			}

			public void put(EmRuleSetsEOImpl obj, Object value) {
				obj.setRulesetOrder((oracle.jbo.domain.Number)value);
			}
		}
		,
		IsEnabled {
			public Object get(EmRuleSetsEOImpl obj) {
				return obj.getIsEnabled();
			}

			public void put(EmRuleSetsEOImpl obj, Object value) {
				obj.setIsEnabled((oracle.jbo.domain.Number)value);
			}
		}
		,
		IsVisible {
			public Object get(EmRuleSetsEOImpl obj) {
				return obj.getIsVisible();
			}

			public void put(EmRuleSetsEOImpl obj, Object value) {
				obj.setIsVisible((oracle.jbo.domain.Number)value);
			}
		}
		,
		IsReadonly {
			public Object get(EmRuleSetsEOImpl obj) {
				return obj.getIsReadonly();
			}

			public void put(EmRuleSetsEOImpl obj, Object value) {
				obj.setIsReadonly((oracle.jbo.domain.Number)value);
			}
		}
		,
		IsBroken {
			public Object get(EmRuleSetsEOImpl obj) {
				return obj.getIsBroken();
			}

			public void put(EmRuleSetsEOImpl obj, Object value) {
				obj.setIsBroken((oracle.jbo.domain.Number)value);
			}
		}
		,
		Pluginid {
			public Object get(EmRuleSetsEOImpl obj) {
				return obj.getPluginid();
			}

			public void put(EmRuleSetsEOImpl obj, Object value) {
				obj.setPluginid((String)value);
			}
		}
		,
		IsBusiness {
			public Object get(EmRuleSetsEOImpl obj) {
				return obj.getIsBusiness();
			}

			public void put(EmRuleSetsEOImpl obj, Object value) {
				obj.setIsBusiness((oracle.jbo.domain.Number)value);
			}
		}
		,
		LastUpdatedBy {
			public Object get(EmRuleSetsEOImpl obj) {
				return obj.getLastUpdatedBy();
			}

			public void put(EmRuleSetsEOImpl obj, Object value) {
				obj.setLastUpdatedBy((String)value);
			}
		}
		,
		LastUpdatedDate {
			public Object get(EmRuleSetsEOImpl obj) {
				return obj.getLastUpdatedDate();
			}

			public void put(EmRuleSetsEOImpl obj, Object value) {
				obj.setLastUpdatedDate((oracle.jbo.domain.Date)value);
			}
		}
		,
		CreatedDate {
			public Object get(EmRuleSetsEOImpl obj) {
				return obj.getCreatedDate();
			}

			public void put(EmRuleSetsEOImpl obj, Object value) {
				obj.setCreatedDate((oracle.jbo.domain.Date)value);
			}
		}
		,
		TargetSelectionType {
			public Object get(EmRuleSetsEOImpl obj) {
				return obj.getTargetSelectionType();
			}

			public void put(EmRuleSetsEOImpl obj, Object value) {
				obj.setTargetSelectionType((oracle.jbo.domain.Number)value);
			}
		}
		,
		SourceSelectionType {
			public Object get(EmRuleSetsEOImpl obj) {
				return obj.getSourceSelectionType();
			}

			public void put(EmRuleSetsEOImpl obj, Object value) {
				obj.setSourceSelectionType((String)value);
			}
		}
		,
		RlExpression {
			public Object get(EmRuleSetsEOImpl obj) {
				return obj.getRlExpression();
			}

			public void put(EmRuleSetsEOImpl obj, Object value) {
				obj.setRlExpression((ClobDomain)value);
			}
		}
		,
		RulesetGuid {
			public Object get(EmRuleSetsEOImpl obj) {
				return obj.getRulesetGuid();
			}

			public void put(EmRuleSetsEOImpl obj, Object value) {
				obj.setRulesetGuid((oracle.jbo.domain.Raw)value);
			}
		}
		,
		PrivMode {
			public Object get(EmRuleSetsEOImpl obj) {
				return obj.getPrivMode();
			}

			public void put(EmRuleSetsEOImpl obj, Object value) {
				obj.setPrivMode((oracle.jbo.domain.Number)value);
			}
		}
		,
		IsGlobalCompressionEnabled {
			public Object get(EmRuleSetsEOImpl obj) {
				return obj.getIsGlobalCompressionEnabled();
			}

			public void put(EmRuleSetsEOImpl obj, Object value) {
				obj.setIsGlobalCompressionEnabled((oracle.jbo.domain.Number)value);
			}
		}
		,
		EmRules {
			public Object get(EmRuleSetsEOImpl obj) {
				return obj.getEmRules();
			}

			public void put(EmRuleSetsEOImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		}
		,
		EmExpressionsEOForRuleset {
			public Object get(EmRuleSetsEOImpl obj) {
				return obj.getEmExpressionsEOForRuleset();
			}

			public void put(EmRuleSetsEOImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		}
		,
		EmRules1 {
			public Object get(EmRuleSetsEOImpl obj) {
				return obj.getEmRules1();
			}

			public void put(EmRuleSetsEOImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		}
		,
		EmRulesetImportHints {
			public Object get(EmRuleSetsEOImpl obj) {
				return obj.getEmRulesetImportHints();
			}

			public void put(EmRuleSetsEOImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		}
		;
		private static AttributesEnum[] vals = null;
		private static int firstIndex = 0;

		abstract public Object get(EmRuleSetsEOImpl object);
		abstract public void put(EmRuleSetsEOImpl object, Object value);
		/**
		 * The index is firstIndex plus the enum ordinal. Constant order must therefore match the
		 * attribute order of the entity definition, and reordering or inserting a constant shifts
		 * every index after it.
		 */
		public int index() {
			return AttributesEnum.firstIndex() + ordinal();
		}
		public static int firstIndex() {
			return firstIndex;
		}
		public static int count() {
			return (AttributesEnum.firstIndex() + AttributesEnum.staticValues().length);
		}
		public static AttributesEnum[] staticValues() {
			// This lazy cache is unsynchronized, but a race only causes values() to be called
			// twice with identical results.
			if (vals == null) {
				vals = AttributesEnum.values();
			}
			return vals;
		}
	}
	public static final int RULESETID = AttributesEnum.RulesetId.index();
	public static final int RULESETNAME = AttributesEnum.RulesetName.index();
	public static final int RULESETNAMENLSID = AttributesEnum.RulesetNameNlsid.index();
	public static final int OWNER = AttributesEnum.Owner.index();
	public static final int CREATEDBY = AttributesEnum.CreatedBy.index();
	public static final int DESCRIPTION = AttributesEnum.Description.index();
	public static final int DESCRIPTIONNLSID = AttributesEnum.DescriptionNlsid.index();
	public static final int RESOURCEBUNDLE = AttributesEnum.ResourceBundle.index();
	public static final int RULESETORDER = AttributesEnum.RulesetOrder.index();
	public static final int ISENABLED = AttributesEnum.IsEnabled.index();
	public static final int ISVISIBLE = AttributesEnum.IsVisible.index();
	public static final int ISREADONLY = AttributesEnum.IsReadonly.index();
	public static final int ISBROKEN = AttributesEnum.IsBroken.index();
	public static final int PLUGINID = AttributesEnum.Pluginid.index();
	public static final int ISBUSINESS = AttributesEnum.IsBusiness.index();
	public static final int LASTUPDATEDBY = AttributesEnum.LastUpdatedBy.index();
	public static final int LASTUPDATEDDATE = AttributesEnum.LastUpdatedDate.index();
	public static final int CREATEDDATE = AttributesEnum.CreatedDate.index();
	public static final int TARGETSELECTIONTYPE = AttributesEnum.TargetSelectionType.index();
	public static final int SOURCESELECTIONTYPE = AttributesEnum.SourceSelectionType.index();
	public static final int RLEXPRESSION = AttributesEnum.RlExpression.index();
	public static final int RULESETGUID = AttributesEnum.RulesetGuid.index();
	public static final int PRIVMODE = AttributesEnum.PrivMode.index();
	public static final int ISGLOBALCOMPRESSIONENABLED = AttributesEnum.IsGlobalCompressionEnabled.index();
	public static final int EMRULES = AttributesEnum.EmRules.index();
	public static final int EMEXPRESSIONSEOFORRULESET = AttributesEnum.EmExpressionsEOForRuleset.index();
	public static final int EMRULES1 = AttributesEnum.EmRules1.index();
	public static final int EMRULESETIMPORTHINTS = AttributesEnum.EmRulesetImportHints.index();

	private static RulesFwkEntityDefImpl mDefinitionObject;

	/**
	 * This is the default constructor (do not remove)
	 */
	public EmRuleSetsEOImpl() {
	}

	/**
	 * Gets defaultDefObject for EmRuleSets
	 */
	public static synchronized EntityDefImpl getDefinitionObject() {
		// Lazily caches the definition. The method is synchronized so concurrent first calls
		// resolve it only once.
		if (mDefinitionObject == null) {
			mDefinitionObject = (RulesFwkEntityDefImpl)EntityDefImpl.findDefObject("oracle.sysman.core.event.rules.uimodel.entity.EmRuleSetsEO"); //$NON-NLS-1$
		}
		return mDefinitionObject;
	}

	/**
	 * Gets the attribute value for RULESET_ID using the alias name RulesetId
	 */
	public oracle.jbo.domain.Number getRulesetId() {
		return (oracle.jbo.domain.Number)getAttributeInternal(RULESETID);
	}

	/**
	 * Sets <code>value</code> as the attribute value for RULESET_ID using the alias name RulesetId
	 */
	public void setRulesetId(oracle.jbo.domain.Number value) {
		setAttributeInternal(RULESETID, value);
	}

	/**
	 * Gets the attribute value for RULESET_NAME using the alias name RulesetName
	 */
	public String getRulesetName() {
		return (String)getAttributeInternal(RULESETNAME);
	}

	/**
	 * Sets <code>value</code> as the attribute value for RULESET_NAME using the alias name RulesetName
	 */
	public void setRulesetName(String value) {
		setAttributeInternal(RULESETNAME, value);
	}

	/**
	 * Gets the attribute value for RULESET_NAME_NLSID using the alias name RulesetNameNlsid
	 */
	public String getRulesetNameNlsid() {
		return (String)getAttributeInternal(RULESETNAMENLSID);
	}

	/**
	 * Sets <code>value</code> as the attribute value for RULESET_NAME_NLSID using the alias name RulesetNameNlsid
	 */
	public void setRulesetNameNlsid(String value) {
		setAttributeInternal(RULESETNAMENLSID, value);
	}

	/**
	 * Gets the attribute value for OWNER using the alias name Owner
	 */
	public String getOwner() {
		return (String)getAttributeInternal(OWNER);
	}

	/**
	 * Sets <code>value</code> as the attribute value for OWNER using the alias name Owner
	 */
	public void setOwner(String value) {
		setAttributeInternal(OWNER, value);
	}

	/**
	 * Gets the attribute value for CREATED_BY using the alias name CreatedBy
	 */
	public String getCreatedBy() {
		return (String)getAttributeInternal(CREATEDBY);
	}

	/**
	 * Sets <code>value</code> as the attribute value for CREATED_BY using the alias name CreatedBy
	 */
	public void setCreatedBy(String value) {
		setAttributeInternal(CREATEDBY, value);
	}

	/**
	 * Gets the attribute value for DESCRIPTION using the alias name Description
	 */
	public String getDescription() {
		return (String)getAttributeInternal(DESCRIPTION);
	}

	/**
	 * Sets <code>value</code> as the attribute value for DESCRIPTION using the alias name Description
	 */
	public void setDescription(String value) {
		setAttributeInternal(DESCRIPTION, value);
	}

	/**
	 * Gets the attribute value for DESCRIPTION_NLSID using the alias name DescriptionNlsid
	 */
	public String getDescriptionNlsid() {
		return (String)getAttributeInternal(DESCRIPTIONNLSID);
	}

	/**
	 * Sets <code>value</code> as the attribute value for DESCRIPTION_NLSID using the alias name DescriptionNlsid
	 */
	public void setDescriptionNlsid(String value) {
		setAttributeInternal(DESCRIPTIONNLSID, value);
	}

	/**
	 * Gets the attribute value for RESOURCE_BUNDLE using the alias name ResourceBundle
	 */
	public String getResourceBundle() {
		return (String)getAttributeInternal(RESOURCEBUNDLE);
	}

	/**
	 * Sets <code>value</code> as the attribute value for RESOURCE_BUNDLE using the alias name ResourceBundle
	 */
	public void setResourceBundle(String value) {
		setAttributeInternal(RESOURCEBUNDLE, value);
	}

	/**
	 * Gets the attribute value for RULESET_ORDER using the alias name RulesetOrder
	 */
	public oracle.jbo.domain.Number getRulesetOrder() {
		return (oracle.jbo.domain.Number)getAttributeInternal(RULESETORDER);
	}

	/**
	 * Sets <code>value</code> as the attribute value for RULESET_ORDER using the alias name RulesetOrder
	 */
	public void setRulesetOrder(oracle.jbo.domain.Number value) {
		setAttributeInternal(RULESETORDER, value);
	}

	/**
	 * Gets the attribute value for IS_ENABLED using the alias name IsEnabled
	 */
	public oracle.jbo.domain.Number getIsEnabled() {
		return (oracle.jbo.domain.Number)getAttributeInternal(ISENABLED);
	}

	/**
	 * Sets <code>value</code> as the attribute value for IS_ENABLED using the alias name IsEnabled
	 */
	public void setIsEnabled(oracle.jbo.domain.Number value) {
		setAttributeInternal(ISENABLED, value);
	}

	/**
	 * Gets the attribute value for IS_VISIBLE using the alias name IsVisible
	 */
	public oracle.jbo.domain.Number getIsVisible() {
		return (oracle.jbo.domain.Number)getAttributeInternal(ISVISIBLE);
	}

	/**
	 * Sets <code>value</code> as the attribute value for IS_VISIBLE using the alias name IsVisible
	 */
	public void setIsVisible(oracle.jbo.domain.Number value) {
		setAttributeInternal(ISVISIBLE, value);
	}

	/**
	 * Gets the attribute value for IS_READONLY using the alias name IsReadonly
	 */
	public oracle.jbo.domain.Number getIsReadonly() {
		return (oracle.jbo.domain.Number)getAttributeInternal(ISREADONLY);
	}

	/**
	 * Sets <code>value</code> as the attribute value for IS_READONLY using the alias name IsReadonly
	 */
	public void setIsReadonly(oracle.jbo.domain.Number value) {
		setAttributeInternal(ISREADONLY, value);
	}

	/**
	 * Gets the attribute value for IS_BROKEN using the alias name IsBroken
	 */
	public oracle.jbo.domain.Number getIsBroken() {
		return (oracle.jbo.domain.Number)getAttributeInternal(ISBROKEN);
	}

	/**
	 * Sets <code>value</code> as the attribute value for IS_BROKEN using the alias name IsBroken
	 */
	public void setIsBroken(oracle.jbo.domain.Number value) {
		setAttributeInternal(ISBROKEN, value);
	}

	/**
	 * Gets the attribute value for PLUGINID using the alias name Pluginid
	 */
	public String getPluginid() {
		return (String)getAttributeInternal(PLUGINID);
	}

	/**
	 * Sets <code>value</code> as the attribute value for PLUGINID using the alias name Pluginid
	 */
	public void setPluginid(String value) {
		setAttributeInternal(PLUGINID, value);
	}

	/**
	 * Gets the attribute value for IS_BUSINESS using the alias name IsBusiness
	 */
	public oracle.jbo.domain.Number getIsBusiness() {
		return (oracle.jbo.domain.Number)getAttributeInternal(ISBUSINESS);
	}

	/**
	 * Sets <code>value</code> as the attribute value for IS_BUSINESS using the alias name IsBusiness
	 */
	public void setIsBusiness(oracle.jbo.domain.Number value) {
		setAttributeInternal(ISBUSINESS, value);
		// value must not be null, because intValue() is called on it. A value of 0 marks a private
		// ruleset, and any other value a business ruleset.
		if (value.intValue() == 0) {
			// privSeq starts at -1, so the private order sequence is drawn at most once per entity
			// instance. Later switches back to private reuse the same number instead of consuming
			// another one.
			if (privSeq.equals(new oracle.jbo.domain.Number(-1))) {
				String sequenceName = "EM_PRIVATE_RULE_ORDER_SEQ";
				SequenceImpl sequence = new SequenceImpl(sequenceName, getDBTransaction());
				privSeq = sequence.getSequenceNumber();
			}
			// A private ruleset is ordered by EM_PRIVATE_RULE_ORDER_SEQ. A business ruleset,
			// handled below, takes its own RulesetId as its order.
			setRulesetOrder(EmRuleSetsEOImpl.this.privSeq);
		} else {
			setRulesetOrder(getRulesetId());
		}
	}

	/**
	 * Gets the attribute value for LAST_UPDATED_BY using the alias name LastUpdatedBy
	 */
	public String getLastUpdatedBy() {
		return (String)getAttributeInternal(LASTUPDATEDBY);
	}

	/**
	 * Sets <code>value</code> as the attribute value for LAST_UPDATED_BY using the alias name LastUpdatedBy
	 */
	public void setLastUpdatedBy(String value) {
		setAttributeInternal(LASTUPDATEDBY, value);
	}

	/**
	 * Gets the attribute value for LAST_UPDATED_DATE using the alias name LastUpdatedDate
	 */
	public oracle.jbo.domain.Date getLastUpdatedDate() {
		return (oracle.jbo.domain.Date)getAttributeInternal(LASTUPDATEDDATE);
	}

	/**
	 * Sets <code>value</code> as the attribute value for LAST_UPDATED_DATE using the alias name LastUpdatedDate
	 */
	public void setLastUpdatedDate(oracle.jbo.domain.Date value) {
		setAttributeInternal(LASTUPDATEDDATE, value);
	}

	/**
	 * Gets the attribute value for CREATED_DATE using the alias name CreatedDate
	 */
	public oracle.jbo.domain.Date getCreatedDate() {
		return (oracle.jbo.domain.Date)getAttributeInternal(CREATEDDATE);
	}

	/**
	 * Sets <code>value</code> as the attribute value for CREATED_DATE using the alias name CreatedDate
	 */
	public void setCreatedDate(oracle.jbo.domain.Date value) {
		setAttributeInternal(CREATEDDATE, value);
	}

	/**
	 * Gets the attribute value for TARGET_SELECTION_TYPE using the alias name TargetSelectionType
	 */
	public oracle.jbo.domain.Number getTargetSelectionType() {
		return (oracle.jbo.domain.Number)getAttributeInternal(TARGETSELECTIONTYPE);
	}

	/**
	 * Sets <code>value</code> as the attribute value for TARGET_SELECTION_TYPE using the alias name TargetSelectionType
	 */
	public void setTargetSelectionType(oracle.jbo.domain.Number value) {
		setAttributeInternal(TARGETSELECTIONTYPE, value);
	}

	/**
	 * Gets the attribute value for SOURCE_SELECTION_TYPE using the alias name SourceSelectionType
	 */
	public String getSourceSelectionType() {
		return (String)getAttributeInternal(SOURCESELECTIONTYPE);
	}

	/**
	 * Sets <code>value</code> as the attribute value for SOURCE_SELECTION_TYPE using the alias name SourceSelectionType
	 */
	public void setSourceSelectionType(String value) {
		setAttributeInternal(SOURCESELECTIONTYPE, value);
	}

	/**
	 * Gets the attribute value for RL_EXPRESSION using the alias name RlExpression
	 */
	public ClobDomain getRlExpression() {
		return (ClobDomain)getAttributeInternal(RLEXPRESSION);
	}

	/**
	 * Sets <code>value</code> as the attribute value for RL_EXPRESSION using the alias name RlExpression
	 */
	public void setRlExpression(ClobDomain value) {
		// An empty CLOB means "regenerate". In that case the RL text is rebuilt from the ruleset's
		// current details and the child rules are regenerated too. value must not be null, because
		// equals is called on it.
		if (value.equals(new ClobDomain(""))) {
			value = calRLExpression();
		}
		setAttributeInternal(RLEXPRESSION, value);
	}

	/**
	 * Gets the attribute value for RULESET_GUID using the alias name RulesetGuid
	 */
	public oracle.jbo.domain.Raw getRulesetGuid() {
		return (oracle.jbo.domain.Raw)getAttributeInternal(RULESETGUID);
	}

	/**
	 * Sets <code>value</code> as the attribute value for RULESET_GUID using the alias name RulesetGuid
	 */
	public void setRulesetGuid(oracle.jbo.domain.Raw value) {
		setAttributeInternal(RULESETGUID, value);
	}

	/**
	 * Gets the attribute value for PRIV_MODE using the alias name PrivMode
	 */
	public oracle.jbo.domain.Number getPrivMode() {
		return (oracle.jbo.domain.Number)getAttributeInternal(PRIVMODE);
	}

	/**
	 * Sets <code>value</code> as the attribute value for PRIV_MODE using the alias name PrivMode
	 */
	public void setPrivMode(oracle.jbo.domain.Number value) {
		setAttributeInternal(PRIVMODE, value);
	}

	/**
	 * Gets the attribute value for IS_GLOBAL_COMPRESSION_ENABLED using the alias name IsGlobalCompressionEnabled
	 */
	public oracle.jbo.domain.Number getIsGlobalCompressionEnabled() {
		return (oracle.jbo.domain.Number)getAttributeInternal(ISGLOBALCOMPRESSIONENABLED);
	}

	/**
	 * Sets <code>value</code> as the attribute value for IS_GLOBAL_COMPRESSION_ENABLED using the alias name IsGlobalCompressionEnabled
	 */
	public void setIsGlobalCompressionEnabled(oracle.jbo.domain.Number value) {
		setAttributeInternal(ISGLOBALCOMPRESSIONENABLED, value);
	}

	/**
	 * Regenerates and stores the RL expression of every child rule, so each child stays consistent
	 * after the ruleset's own expression changes. The loop continues from wherever the EmRules
	 * iterator currently stands.
	 */
	private void processChildrenRules() {
		RowIterator cRules = getEmRules();
		while (cRules.hasNext()) {
			EmRulesEOImpl crule = (EmRulesEOImpl)cRules.next();
			ClobDomain rl = crule.calRLExpression();
			crule.setRlExpression(rl);
		}
	}

	/**
	 * getAttrInvokeAccessor: generated method. Do not modify.
	 */
	protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception 
	{
		// Indexes inside the enum's range are dispatched through AttributesEnum by position
		// relative to firstIndex. Indexes outside it go to the superclass.
		if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()) {
			return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
		}
		return super.getAttrInvokeAccessor(index, attrDef);
	}

	/**
	 * setAttrInvokeAccessor: generated method. Do not modify.
	 */
	protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception 
	{
		if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()) {
			AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this,value);
			return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }

    /**     
     * Gets the view accessor <code>RowIterator</code> for the EmRules view object instance.
     */
    public RowIterator getEmRules() {
        return (RowIterator)getAttributeInternal(EMRULES);
    }

    /**     
     * Gets the view accessor <code>RowIterator</code> for the EmExpressionsEOForRuleset view object instance.
     */
    public RowIterator getEmExpressionsEOForRuleset() {
        return (RowIterator)getAttributeInternal(EMEXPRESSIONSEOFORRULESET);
    }

    /**     
     * Gets the view accessor <code>RowIterator</code> for the EmRules1 view object instance.
     */
    public RowIterator getEmRules1() {
        return (RowIterator)getAttributeInternal(EMRULES1);
    }

    /**     
     * Gets the view accessor <code>RowIterator</code> for the EmRulesetImportHints view object instance.
     */
    public RowIterator getEmRulesetImportHints() {
        return (RowIterator)getAttributeInternal(EMRULESETIMPORTHINTS);
    }

    /**
     * createPrimaryKey: generated method. Do not modify.
     */
    public static Key createPrimaryKey(Raw rulesetGuid)
    {
        return new Key(new Object [] {rulesetGuid});
    }

    @Override
	@SuppressWarnings("boxing")
	protected void create(AttributeList attributeList) {
		// super.create runs first, so the key and other defaults it sets are in place before the
		// values below are derived from them.
		super.create(attributeList);
		Date curDate = RulesModelUtil.getConvertedCurrentDate();
		setCreatedDate(curDate);
		setLastUpdatedDate(curDate);
		oracle.jbo.domain.Number yesNum = new oracle.jbo.domain.Number(1);
		oracle.jbo.domain.Number noNum = new oracle.jbo.domain.Number(0);
		setIsEnabled(yesNum);
		setIsVisible(yesNum);
		setIsReadonly(noNum);
		setIsBroken(noNum);
		// setIsBusiness runs before setRulesetOrder below. Because the value is 1, it already
		// orders the ruleset by RulesetId, and the explicit call that follows repeats that.
		setIsBusiness(yesNum);
		setTargetSelectionType(new oracle.jbo.domain.Number(RulesConstants.TGT_SEL_SPECIFIC_W_EXC));
		setSourceSelectionType(SourceSelectionType.TARGET.getInternalValue());
		String currentUser = RulesModelUtil.getCurrentUser();
		setOwner(currentUser);
		setCreatedBy(currentUser);
		setLastUpdatedBy(currentUser);
		setRulesetOrder(getRulesetId());
		// The primary key, RulesetGuid, comes from the database. Creation therefore needs a live
		// DB transaction and fails with an EMSystemException if the GUID call fails.
		setRulesetGuid(getGuid());
		setPrivMode(new oracle.jbo.domain.Number(0));
	}

	/**
	 * Builds the RuleSetDetails for this ruleset: the header, plus either
	 * the target selection or the source selection details.
	 */
	protected RuleSetDetails getRuleSetDetails() {
		RuleSetHeader rsheader = new RuleSetHeader();
		rsheader.setRuleSetName(getRulesetName());
		rsheader.setRuleSetNameNLSID(getRulesetNameNlsid());
		rsheader.setRuleSetID(getRulesetId().longValue());
		rsheader.setOwner(getOwner());
		rsheader.setDescriptionNLSID(getDescriptionNlsid());
		rsheader.setDescription(getDescription());
		rsheader.setResourceBundle(getResourceBundle());
		rsheader.setRuleSetOrder(getRulesetOrder().longValue());
		rsheader.setPrivMode(getPrivMode().intValue());
		RuleSetDetails ruleset = new RuleSetDetails(rsheader);
		ruleset.setBusiness(getIsBusiness().intValue() == 1);
		ruleset.setCreatedBy(getCreatedBy());
		ruleset.setCreatedDate(getCreatedDate().getValue());
		ruleset.setEnabled(getIsEnabled().booleanValue());
		ruleset.setUpdatedBy(getLastUpdatedBy());
		if (getLastUpdatedDate() != null){
			ruleset.setUpdatedDate(getLastUpdatedDate().getValue());
		}

		// SourceSelectionType is a String, compared by equals against SourceObjectType.TARGET. Any
		// value that is not equal falls into the other-source branch.
		if (getSourceSelectionType().equals(SourceObjectType.TARGET)) {
			ruleset.setSourceObjType(getSourceSelectionType());
			ruleset.setSourceSelectionType(SourceSelectionType.TARGET);
			int tgtSelType = getTargetSelectionType().intValue();
			ruleset.setTargetSelectionType(TargetSelectionType.getTargetSelectionType(tgtSelType));
			TargetSelectionDetails tgtSelDetails = new TargetSelectionDetails();
			RowIterator rsExps = getEmExpressionsEOForRuleset();
			ArrayList<String> selectedTgts = new ArrayList<String>();
			ArrayList<String> excludedTgts = new ArrayList<String>();
			ArrayList<String> selectedTargetTypes = new ArrayList<String>();
			List<String> lifeCycleStatus = new ArrayList<String>();
			while (rsExps.hasNext()) {
				EmRuleExpressionsEOImpl row = (EmRuleExpressionsEOImpl)rsExps.next();
				// GUID expressions are split by operator. IN adds to the selected targets and
				// NOT_IN adds to the excluded ones; any other operator is ignored.
				if (row.getAttrId().intValue() == RulesConstants.TGT_GUID_ATTR_ID) {
					int operatorCode = row.getOperatorCode().intValue();
					List<String> guidList = row.getExpValuesAsList();
					if (operatorCode == Operator.IN.getInternalCode()) {
						for (int i = 0; i < guidList.size(); i++) {
							String guid = guidList.get(i);
							selectedTgts.add(guid);
						}
					} else if (operatorCode == Operator.NOT_IN.getInternalCode()) {
						for (int i = 0; i < guidList.size(); i++) {
							String guid = guidList.get(i);
							excludedTgts.add(guid);
						}
					}
				}
				if (row.getAttrId().intValue() == RulesConstants.TGT_TYPE_ATTR_ID) {
					List<String> types = row.getExpValuesAsList();
					for (int i = 0; i < types.size(); i++) {
						String type = types.get(i);
						selectedTargetTypes.add(type);
					}
				}
				// The lifecycle-status attribute id is looked up on every row through
				// MetadataUtil, not taken from a constant.
				if (row.getAttrId().intValue() == MetadataUtil.getAttributeId("sys_target_lifecycle_status", null)) {
					List<String> values = row.getExpValuesAsList();
					lifeCycleStatus.addAll(values);
				}
				
			}
			// Empty lists are left unset, so TargetSelectionDetails keeps its own default for a
			// category that has no expressions.
			if (excludedTgts.size() > 0) {
				tgtSelDetails.setExcludedTargets(excludedTgts);
			}
			if (selectedTgts.size() > 0) {
				tgtSelDetails.setSelectedTargets(selectedTgts);
			}
			if (selectedTargetTypes.size() > 0) {
				tgtSelDetails.setTargetType(selectedTargetTypes);
			}
			if(lifeCycleStatus.size()>0)
			{
				tgtSelDetails.setLifeCycleStatus(lifeCycleStatus);
			}
			ruleset.setTargetDetails(tgtSelDetails);
		} else {
			ruleset.setSourceObjType(getSourceSelectionType());
			ruleset.setSourceSelectionType(SourceSelectionType.OTHER_SOURCE);
			ruleset.setTargetSelectionType(TargetSelectionType.NONE);
			SourceSelectionDetails sourceSelection = calSrcDetails();
			ruleset.setSourceDetails(sourceSelection);
		}

		return ruleset;
	}

	@SuppressWarnings({ "unchecked", "boxing" })
	private SourceSelectionDetails calSrcDetails() {
		SourceSelectionDetails srcDetails = new SourceSelectionDetails();
		RowIterator rsExps = getEmExpressionsEOForRuleset();
		HashMap<Integer, ArrayList<RuleExpressionVO>> ruleExpressionMap = new HashMap<Integer, ArrayList<RuleExpressionVO>>();
		RuleExpressionVO sourceTypeExp = null;
		ArrayList<String> valArray = new ArrayList<String>();
		valArray.add(getSourceSelectionType());
		sourceTypeExp = new RuleExpressionVO("sys_source_obj_type", AttributeType.SYSTEM, AttributeDataType.STRING, Operator.EQUAL, valArray);

		while (rsExps.hasNext()) {
			EmRuleExpressionsEOImpl row = (EmRuleExpressionsEOImpl)rsExps.next();
			Integer key = new Integer(row.getExpressionGroupId().intValue());
			ArrayList<RuleExpressionVO> reList = null;
			reList = ruleExpressionMap.get(key);
			if (reList == null) {
				reList = new ArrayList<RuleExpressionVO>();
				// The same sourceTypeExp instance is shared by every group.
				reList.add(sourceTypeExp);
				ruleExpressionMap.put(key, reList);
			}
			reList.add(row.getRuleExpressionVO(null));
		}
		// When there are no expressions, one group keyed 1 is created that holds only the
		// source-type condition, so the result never has zero groups.
		if (ruleExpressionMap.keySet().size() == 0) {
			ArrayList<RuleExpressionVO> reList = new ArrayList<RuleExpressionVO>();
			reList.add(sourceTypeExp);
			ruleExpressionMap.put(new Integer(1), reList);
		}
		// The groups are copied in HashMap key order, which is not guaranteed to follow the group
		// ids. For example, groups 3 and 1 may come out as [1, 3] or [3, 1].
		ArrayList<RuleExpressionVO>[] rulExpression = new ArrayList[ruleExpressionMap.keySet().size()];
		Iterator<Integer> keyIterator = ruleExpressionMap.keySet().iterator();
		int i = 0;
		while (keyIterator.hasNext()) {
			rulExpression[i++] = ruleExpressionMap.get(keyIterator.next());
		}
		srcDetails.setSourceExpression(rulExpression);
		return srcDetails;
	}

	/**
	 * Generates the RL expression block for this ruleset.
	 */
	public String generateRSRLExp() throws RLExpGeneratorException, SQLException {
		RuleSetDetails ruleset = getRuleSetDetails();
		Connection conn = null;
		String newRl = null;
		try {
			conn = this.getCurrentConnection();
			RLExpGenerator generator = new RLExpGenerator(ruleset, conn);
			newRl = generator.generateRLRuleSet();
			return newRl;
		} catch (RLExpGeneratorException re) {
			s_log.severe("Failed to generate rule expression block for ruleset " + getRulesetName(), re);
			throw re;
		} catch (SQLException e) {
			s_log.severe("Failed to generate rule expression block for ruleset " + getRulesetName(), e);
			throw e;
		}
	}

	/**
	 * Generates this ruleset's RL text and then regenerates all child rules. Every failure is
	 * rethrown as an EMSystemException, so the return statement is reached only on success.
	 */
	public ClobDomain calRLExpression() {
		String elExp = null;
		try {
			elExp = generateRSRLExp();
			// Children are processed only after the ruleset's own expression is generated
			// successfully.
			processChildrenRules();
		} catch (RLExpGeneratorException ex) {
			s_log.severe(
					"Failed to generate rule expression block for ruleset " + getRulesetName() + "id is" + getRulesetId() + "Exception msg: " + ex.getMessage(), ex);
			this.throwEMSystemException("RULESET_FAILED_CONCISE", "RULESET_RL_FAILED_DETAIL", ex);
		} catch (SQLException sqlEx) {
			s_log.severe("Failed to generate rule expression block for ruleset " + getRulesetName() + "id is" + getRulesetId() + "Exception msg: " + sqlEx.getMessage(), sqlEx);
			this.throwEMSystemException("RULESET_FAILED_CONCISE", "RULESET_SQL_FAILED_DETAIL", sqlEx);
		} catch (Exception ex) {
			s_log.severe("Failed to generate rule expression block for ruleset " + getRulesetName() + "id is" + getRulesetId() + "Exception msg: " + ex.getMessage(), ex);
			this.throwEMSystemException("RULESET_FAILED_CONCISE", "RULESET_SQL_FAILED_DETAIL", ex);
		}
		// elExp is non-null here, because every failure path above throws.
		return new ClobDomain(elExp);
	}

	/**
	 * Fetches a new database-generated GUID through SYS_GUID_CALL. Any SQLException is turned into
	 * an EMSystemException, so a null Raw is never returned on a normal path.
	 */
	public Raw getGuid() {
		//close the statement object
		RAW rguid = null;
		String sql = SYS_GUID_CALL;
		CallableStatement statement = (CallableStatement)this.getDBTransaction().createCallableStatement(sql, 0);
		try {
			// Output type -4 is java.sql.Types.LONGVARBINARY, so the driver returns the raw bytes
			// of hextoraw(sys_guid()) rather than a string.
			statement.registerOutParameter(1, -4);
			statement.execute();
			Object guidValue = statement.getObject(1);
			// rguid is assigned only when execution succeeds; on failure throwEMSystemException
			// has already thrown, so the conversion below never sees a null.
			rguid = new RAW(guidValue);
		} catch (SQLException e) {
			this.throwEMSystemException("RULE_ERROR_GENERAL", "RULE_ERROR_DETAIL", e);
		} finally {
			if (statement != null) {
				try {
					statement.close();
				} catch (SQLException e) {
					s_log.severe(e.getMessage(),e);
				}
			}
		}
		Raw guid = null;
		try {
			guid = new Raw(rguid);
		} catch (SQLException e) {
			this.throwEMSystemException("RULE_ERROR_GENERAL", "RULE_ERROR_DETAIL", e);
		}
		return guid;
	}

	/**
	 * Validate ruleset name. Checks whether exists and acts accordingly
	 * @param name
	 * @return whether the name is still available (no other ruleset uses it)
	 */
	public boolean validateRulesetName(String name) {
		// The owner is the current EM user from the execution context, not this row's Owner
		// attribute.
		String owner = EMExecutionContext.getExecutionContext().getEMUser();
		boolean exists = false;
		ResultSet rs = null;
		PreparedStatement statement = null;
		try {
			String query = null;
			// Business ruleset names are checked across all business rulesets. Private names are
			// checked only among rulesets owned by the current user. The row itself is excluded by
			// its RulesetId.
			if (this.getIsBusiness().intValue() == 1) {
				query = "select count(*) as rowcount from em_rule_sets where ruleset_name=? and is_business = 1 and not (ruleset_id=?)";
				statement = (PreparedStatement)this.getDBTransaction().createPreparedStatement(query, 0);
				statement.setString(1, name);
				statement.setLong(2, this.getRulesetId().longValue());
			} else {
				query = "select count(*) as rowcount from em_rule_sets where ruleset_name=? and owner = ? and not (ruleset_id=?)";
				statement = (PreparedStatement)this.getDBTransaction().createPreparedStatement(query, 0);
				statement.setString(1, name);
				statement.setString(2, owner);
				statement.setLong(3, this.getRulesetId().longValue());
			}
			rs = statement.executeQuery();
			if (rs.next()) {
				int count = rs.getInt("rowcount");
				// Any count of 1 or more counts as taken. Only a count of 0 is reported as
				// available.
				if (count >= 1) {
					exists = true;
				}
			}
		} catch (SQLException e) {
			// A query failure is treated as "name available".
			exists = false;
		} finally {
			JDBCUtil.close(statement, rs);
		}
		return !exists;
	}

	/**
	 * Always throws. Both messages come from the same bundle and take the ruleset name as their
	 * single argument. The cause is logged before it is wrapped.
	 */
	public void throwEMSystemException(String key_sum, String key_detail, Exception e) {
		Object[] args = { getRulesetName() };
		LocalizedMessage cMsg = new LocalizedMessage("oracle.sysman.core.event.uimodel.CoreEventUiModelMsg", key_sum, args);
		LocalizedMessage dMsg = new LocalizedMessage("oracle.sysman.core.event.uimodel.CoreEventUiModelMsg", key_detail, args);
		s_log.severe(e.getMessage(), e);
		throw new EMSystemException(MessageType.ERROR, cMsg, dMsg, e);
	}

	/**
	 * beforeCommit: signal Rl generated / Updated
	 */
	@Override
	public void beforeCommit(TransactionEvent transactionEvent) {
		// Runs on every commit that involves this entity, before the framework's own beforeCommit.
		String sqlProcedure = "BEGIN EM_INCIDENT_RULES.ENQUEUE_ADMIN_MESSAGE; END; ";
		CallableStatement stmt = null;
		try {
			DBTransaction txn = transactionEvent.getDBTransaction();
			stmt = (CallableStatement)txn.createCallableStatement(sqlProcedure, 0);
			stmt.execute();
		} catch (Exception se) {
			s_log.severe("Error when calling signla Rl generated ", se);
		} finally {
			JDBCUtil.close(stmt);
		}
		super.beforeCommit(transactionEvent);
	}

	/*
	 * Grants EDIT_BUSINESS_RULESET on the ruleset to the given user.
	 */
	@SuppressWarnings("unused")
	private void grantEditOnRuleset(TransactionEvent transactionEvent, String rsid, String name) {
		// Grantee and GUID are bound as parameters; only the privilege name is fixed in the SQL
		// text.
		String query = "begin mgmt_user.grant_priv(" + "grantee_in     => ?, " + "priv_name_in   => 'EDIT_BUSINESS_RULESET', " + "guid_in        => ?); end;";
		CallableStatement updateStmt = null;
		try {
			DBTransaction txn = transactionEvent.getDBTransaction();
			updateStmt = (CallableStatement)txn.createCallableStatement(query, 0);
			updateStmt.setString(1, name);
			updateStmt.setString(2, rsid);
			updateStmt.execute();
		} catch (SQLException sqle) {
			// A SQL failure is rethrown as an unchecked JboException, after the statement has been
			// closed in finally.
			throw new JboException(sqle);
		} finally {
			JDBCUtil.close(updateStmt);
		}
	}

}
