/*
 * Backs one row of a view object with six attributes: three Raw identifiers, an evaluation status
 * string, a Number total, and display text derived from the status. The typed getters and setters
 * read and write slots by index through the framework's getAttributeInternal and
 * setAttributeInternal. The nested enum maps each index back to those typed accessors, so the
 * framework's generic index-based calls land in the same methods. The display-text attribute has
 * no stored value of its own: it is computed from EvaluationStatus, and written back into it,
 * through a message bundle loaded for the session locale.
 */
package oracle.sysman.core.gccompliance.model.central.standardGroup.view;

import java.util.ResourceBundle;

import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.gccompliance.model.util.ComplianceUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public class CSRuleEvalVORowImpl extends EMViewRowImpl
{
	/**
	 * View row attributes enum.
	 */
	public enum AttributesEnum
	{
		/**
		 * The order of the constants fixes each attribute's index, because index() is firstIndex
		 * plus ordinal: RootCsGuid is 0 and EvalStatusString is 5. Reordering or inserting
		 * constants shifts every index constant declared below.
		 */
		RootCsGuid
		{
			public Object get(CSRuleEvalVORowImpl object)
			{
				return object.getRootCsGuid();
			}

			public void put(CSRuleEvalVORowImpl object, Object value)
			{
				object.setRootCsGuid((Raw) value);
			}
		},
		RqsGuid
		{
			public Object get(CSRuleEvalVORowImpl object)
			{
				return object.getRqsGuid();
			}

			public void put(CSRuleEvalVORowImpl object, Object value)
			{
				object.setRqsGuid((Raw) value);
			}
		},
		CsGuid
		{
			public Object get(CSRuleEvalVORowImpl object)
			{
				return object.getCsGuid();
			}

			public void put(CSRuleEvalVORowImpl object, Object value)
			{
				object.setCsGuid((Raw) value);
			}
		},
		EvaluationStatus
		{
			public Object get(CSRuleEvalVORowImpl object)
			{
				return object.getEvaluationStatus();
			}

			public void put(CSRuleEvalVORowImpl object, Object value)
			{
				object.setEvaluationStatus((String) value);
			}
		},
		TotalEvaluations
		{
			public Object get(CSRuleEvalVORowImpl object)
			{
				return object.getTotalEvaluations();
			}

			public void put(CSRuleEvalVORowImpl object, Object value)
			{
				object.setTotalEvaluations((Number) value);
			}
		},
		EvalStatusString
		{
			public Object get(CSRuleEvalVORowImpl object)
			{
				return object.getEvalStatusString();
			}

			public void put(CSRuleEvalVORowImpl object, Object value)
			{
				object.setEvalStatusString((String) value);
			}
		};
		/**
		 * Caches values(), which returns a fresh array copy on each call; staticValues() fills it
		 * lazily on first use.
		 */
		private static AttributesEnum[] vals = null;
		/**
		 * Offset of the first enum attribute in the row's attribute list; at 0, each enum ordinal
		 * is the attribute index itself.
		 */
		private static int firstIndex = 0;

		public abstract Object get(CSRuleEvalVORowImpl object);

		public abstract void put(CSRuleEvalVORowImpl object, Object value);

		public int index()
		{
			return firstIndex() + ordinal();
		}

		public static int firstIndex()
		{
			return firstIndex;
		}

		/**
		 * One past the last index the enum handles, here 0 + 6 = 6. It is the exclusive upper
		 * bound in both accessor dispatch checks.
		 */
		public static int count()
		{
			return firstIndex() + AttributesEnum.staticValues().length;
		}

		public static AttributesEnum[] staticValues()
		{
			if (vals == null)
			{
				vals = AttributesEnum.values();
			}
			return vals;
		}
	}

	/**
	 * Holds the bundle most recently loaded by the EvalStatusString accessors; each of them
	 * reloads it first, so no value carries over between calls.
	 */
	private ResourceBundle complianceRscBundle = null;
	/**
	 * These are computed once at class initialization from the enum and so follow its order:
	 * ROOTCSGUID 0, RQSGUID 1, CSGUID 2, EVALUATIONSTATUS 3, TOTALEVALUATIONS 4, EVALSTATUSSTRING
	 * 5.
	 */
	public static final int ROOTCSGUID = AttributesEnum.RootCsGuid.index();
	public static final int RQSGUID = AttributesEnum.RqsGuid.index();
	public static final int CSGUID = AttributesEnum.CsGuid.index();
	public static final int EVALUATIONSTATUS = AttributesEnum.EvaluationStatus.index();
	public static final int TOTALEVALUATIONS = AttributesEnum.TotalEvaluations.index();
	public static final int EVALSTATUSSTRING = AttributesEnum.EvalStatusString.index();
	
	public Raw getRootCsGuid()
	{
		return (Raw) getAttributeInternal(ROOTCSGUID);
	}

	public void setRootCsGuid(Raw value)
	{
		setAttributeInternal(ROOTCSGUID, value);
	}

	public Raw getRqsGuid()
	{
		return (Raw) getAttributeInternal(RQSGUID);
	}

	public void setRqsGuid(Raw value)
	{
		setAttributeInternal(RQSGUID, value);
	}

	public Raw getCsGuid()
	{
		return (Raw) getAttributeInternal(CSGUID);
	}

	public void setCsGuid(Raw value)
	{
		setAttributeInternal(CSGUID, value);
	}

	public String getEvaluationStatus()
	{
		return (String) getAttributeInternal(EVALUATIONSTATUS);
	}

	public void setEvaluationStatus(String value)
	{
		setAttributeInternal(EVALUATIONSTATUS, value);
	}

	public Number getTotalEvaluations()
	{
		return (Number) getAttributeInternal(TOTALEVALUATIONS);
	}

	public void setTotalEvaluations(Number value)
	{
		setAttributeInternal(TOTALEVALUATIONS, value);
	}

	/**
	 * The text is recomputed from the stored EvaluationStatus on every read, so it follows the
	 * status and the session's current locale. The EVALSTATUSSTRING slot itself is never read or
	 * written here.
	 */
	public String getEvalStatusString()
	{
		String cSResultString = null;
		// Load the message bundle for the session locale
		complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg",
				getApplicationModule().getSession().getLocale());

		cSResultString = ComplianceUtil.getEvalStatusString(getEvaluationStatus(), complianceRscBundle);

		return cSResultString;
	}
	
	public void setEvalStatusString(String value)
	{
		// Loads the message bundle for the session locale, as getEvalStatusString does.
		complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg",
				getApplicationModule().getSession().getLocale());
		// This is the inverse of the getter: the display text is mapped back to a status value,
		// which is stored in EvaluationStatus. Setting this attribute therefore changes the
		// underlying status.
		setEvaluationStatus(ComplianceUtil.getEvaluationStatus(value, complianceRscBundle));
	}

	/**
	 * The framework calls this for index-based reads. Indexes in [firstIndex, count) go to the
	 * enum constant's typed getter; for example, index 3 picks staticValues()[3], which is
	 * EvaluationStatus and calls getEvaluationStatus. Any other index is left to the superclass.
	 */
	protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
	{
		if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
		{
			return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
		}
		return super.getAttrInvokeAccessor(index, attrDef);
	}

	/**
	 * Write counterpart of the read dispatch. An in-range index reaches the typed setter through
	 * put, which casts the value, so a value of the wrong type fails with ClassCastException. The
	 * early return keeps the superclass from also handling the write.
	 */
	protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
	{
		if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
		{
			AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
			return;
		}
		super.setAttrInvokeAccessor(index, value, attrDef);
	}
}
