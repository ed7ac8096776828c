/*
 * Backs one row of a view object with six attributes: three Raw identifiers, a numeric Severity, a
 * Number TargetsBySeverity, and display text derived from Severity. Typed getters and setters work
 * on slots by index through getAttributeInternal and setAttributeInternal, and the nested enum
 * routes the framework's index-based access back into them. SeverityString has no stored value of
 * its own: it is converted to and from Severity through a message bundle loaded for the session
 * locale.
 */
package oracle.sysman.core.gccompliance.model.central.standardGroup.view;

import java.util.ResourceBundle;

import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.gccompliance.model.util.ComplianceUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public class CSTargetScorecardVORowImpl extends EMViewRowImpl
{
	/**
	 * View row attributes enum.
	 */
	public enum AttributesEnum
	{
		/**
		 * Constant order sets the attribute indexes, because index() is firstIndex plus ordinal:
		 * RootCsGuid is 0, Severity is 3 and SeverityString is 5. Moving a constant moves its
		 * index and every index constant computed from it.
		 */
		RootCsGuid
		{
			public Object get(CSTargetScorecardVORowImpl object)
			{
				return object.getRootCsGuid();
			}

			public void put(CSTargetScorecardVORowImpl object, Object value)
			{
				object.setRootCsGuid((Raw) value);
			}
		},
		RqsGuid
		{
			public Object get(CSTargetScorecardVORowImpl object)
			{
				return object.getRqsGuid();
			}

			public void put(CSTargetScorecardVORowImpl object, Object value)
			{
				object.setRqsGuid((Raw) value);
			}
		},
		CsGuid
		{
			public Object get(CSTargetScorecardVORowImpl object)
			{
				return object.getCsGuid();
			}

			public void put(CSTargetScorecardVORowImpl object, Object value)
			{
				object.setCsGuid((Raw) value);
			}
		},
		Severity
		{
			public Object get(CSTargetScorecardVORowImpl object)
			{
				return object.getSeverity();
			}

			public void put(CSTargetScorecardVORowImpl object, Object value)
			{
				object.setSeverity((Number) value);
			}
		},
		TargetsBySeverity
		{
			public Object get(CSTargetScorecardVORowImpl object)
			{
				return object.getTargetsBySeverity();
			}

			public void put(CSTargetScorecardVORowImpl object, Object value)
			{
				object.setTargetsBySeverity((Number) value);
			}
		},
		SeverityString
		{
			public Object get(CSTargetScorecardVORowImpl object)
			{
				return object.getSeverityString();
			}

			public void put(CSTargetScorecardVORowImpl object, Object value)
			{
				object.setSeverityString((String) value);
			}
		};
		/**
		 * Lazily filled cache of values(); it avoids the new array copy that values() makes on
		 * each call.
		 */
		private static AttributesEnum[] vals = null;
		/**
		 * Offset of the first enum attribute; at 0, ordinals and attribute indexes coincide.
		 */
		private static int firstIndex = 0;

		public abstract Object get(CSTargetScorecardVORowImpl object);

		public abstract void put(CSTargetScorecardVORowImpl object, Object value);

		public int index()
		{
			return firstIndex() + ordinal();
		}

		public static int firstIndex()
		{
			return firstIndex;
		}

		/**
		 * Exclusive upper bound for dispatch, here 0 + 6 = 6.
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
	 * Set anew by both SeverityString accessors before use; it holds only the last bundle loaded.
	 */
	private ResourceBundle complianceRscBundle = null;
	/**
	 * These are evaluated once when the class initializes and follow the enum: ROOTCSGUID 0,
	 * RQSGUID 1, CSGUID 2, SEVERITY 3, TARGETSBYSEVERITY 4, SEVERITYSTRING 5.
	 */
	public static final int ROOTCSGUID = AttributesEnum.RootCsGuid.index();
	public static final int RQSGUID = AttributesEnum.RqsGuid.index();
	public static final int CSGUID = AttributesEnum.CsGuid.index();
	public static final int SEVERITY = AttributesEnum.Severity.index();
	public static final int TARGETSBYSEVERITY = AttributesEnum.TargetsBySeverity.index();
	public static final int SEVERITYSTRING = AttributesEnum.SeverityString.index();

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

	public Number getSeverity()
	{
		return (Number) getAttributeInternal(SEVERITY);
	}

	public void setSeverity(Number value)
	{
		setAttributeInternal(SEVERITY, value);
	}

	public Number getTargetsBySeverity()
	{
		return (Number) getAttributeInternal(TARGETSBYSEVERITY);
	}

	public void setTargetsBySeverity(Number value)
	{
		setAttributeInternal(TARGETSBYSEVERITY, value);
	}

	/**
	 * Derives the text on every read from the stored Severity, taken as an int. Severity must be
	 * set before this is read, since intValue is called on it directly.
	 */
	public String getSeverityString()
	{
		String targetSeverityString = null;
		// Load the message bundle for the session locale; the setter reuses it
		complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg",
				getApplicationModule().getSession().getLocale());

		targetSeverityString = ComplianceUtil.getTargetBySeverityString(getSeverity().intValue(), complianceRscBundle);

		return targetSeverityString;
	}
	
	public void setSeverityString(String value)
	{
		// Loads complianceRscBundle for the session locale, as getSeverityString does.
		complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg",
				getApplicationModule().getSession().getLocale());
		// Reverse of the getter: the text is mapped to an int severity, which is wrapped in a
		// Number and stored in Severity. Writing SeverityString therefore changes Severity and
		// leaves slot 5 untouched.
		setSeverity(new Number(ComplianceUtil.getTargetBySeverityInt(value, complianceRscBundle)));
	}

	/**
	 * For indexes in [firstIndex, count), the framework's generic read is served by the enum's
	 * typed getter. For example, index 4 becomes staticValues()[4], which is TargetsBySeverity.
	 * Indexes outside that range fall through to the superclass.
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
	 * Same range check for writes. put casts the value to the setter's type, so a mismatched type
	 * throws ClassCastException. The return prevents the superclass from handling an index already
	 * written.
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
