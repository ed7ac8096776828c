package oracle.sysman.core.ecm.uimodel.history.view;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.jbo.domain.Date;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row class for the association history view; every attribute is reached by an index taken from
 * AttributesEnum, so the enum order must match the attribute order of the view definition.
 */
public class AssocHistoryVORowImpl extends EMViewRowImpl implements BaseConfigHistoryRowInterface
{


	private ResourceBundle m_configBundle;

	/**
	 * One constant per view attribute, in attribute order; each maps its index to the typed getter
	 * and setter, so reordering, adding or removing a constant shifts every index after it.
	 */
	public enum AttributesEnum
	{
		AssocDeltaEntryId
		{
			public Object get(AssocHistoryVORowImpl obj)
			{
				return obj.getAssocDeltaEntryId();
			}

			public void put(AssocHistoryVORowImpl obj, Object value)
			{
				obj.setAssocDeltaEntryId((oracle.jbo.domain.Number) value);
			}
		}
		,
		Annotation
		{
			public Object get(AssocHistoryVORowImpl obj)
			{
				return obj.getAnnotation();
			}

			public void put(AssocHistoryVORowImpl obj, Object value)
			{
				obj.setAnnotation((String) value);
			}
		}
		,
		CreationTime
		{
			public Object get(AssocHistoryVORowImpl obj)
			{
				return obj.getCreationTime();
			}

			public void put(AssocHistoryVORowImpl obj, Object value)
			{
				obj.setCreationTime((Date) value);
			}
		}
		,
		SourceTargetGuid
		{
			public Object get(AssocHistoryVORowImpl obj)
			{
				return obj.getSourceTargetGuid();
			}

			public void put(AssocHistoryVORowImpl obj, Object value)
			{
				obj.setSourceTargetGuid((Raw) value);
			}
		}
		,
		DestTargetGuid
		{
			public Object get(AssocHistoryVORowImpl obj)
			{
				return obj.getDestTargetGuid();
			}

			public void put(AssocHistoryVORowImpl obj, Object value)
			{
				obj.setDestTargetGuid((Raw) value);
			}
		}
		,
		DeltaTime
		{
			public Object get(AssocHistoryVORowImpl obj)
			{
				return obj.getDeltaTime();
			}

			public void put(AssocHistoryVORowImpl obj, Object value)
			{
				obj.setDeltaTime((Date) value);
			}
		}
		,
		AssocDeltaEntryId1
		{
			public Object get(AssocHistoryVORowImpl obj)
			{
				return obj.getAssocDeltaEntryId1();
			}

			public void put(AssocHistoryVORowImpl obj, Object value)
			{
				obj.setAssocDeltaEntryId1((oracle.jbo.domain.Number) value);
			}
		}
		,
		AssocType
		{
			public Object get(AssocHistoryVORowImpl obj)
			{
				return obj.getAssocType();
			}

			public void put(AssocHistoryVORowImpl obj, Object value)
			{
				obj.setAssocType((String) value);
			}
		}
		,
		Operation
		{
			public Object get(AssocHistoryVORowImpl obj)
			{
				return obj.getOperation();
			}

			public void put(AssocHistoryVORowImpl obj, Object value)
			{
				obj.setOperation((String) value);
			}
		}
		,
		HostName
		{
			public Object get(AssocHistoryVORowImpl obj)
			{
				return obj.getHostName();
			}

			public void put(AssocHistoryVORowImpl obj, Object value)
			{
				obj.setHostName((String) value);
			}
		}
		,
		TargetGuid
		{
			public Object get(AssocHistoryVORowImpl obj)
			{
				return obj.getTargetGuid();
			}

			public void put(AssocHistoryVORowImpl obj, Object value)
			{
				obj.setTargetGuid((Raw) value);
			}
		}
		,
		TargetName
		{
			public Object get(AssocHistoryVORowImpl obj)
			{
				return obj.getTargetName();
			}

			public void put(AssocHistoryVORowImpl obj, Object value)
			{
				obj.setTargetName((String) value);
			}
		}
		,
		TargetType
		{
			public Object get(AssocHistoryVORowImpl obj)
			{
				return obj.getTargetType();
			}

			public void put(AssocHistoryVORowImpl obj, Object value)
			{
				obj.setTargetType((String) value);
			}
		}
		,
		TargetName1
		{
			public Object get(AssocHistoryVORowImpl obj)
			{
				return obj.getTargetName1();
			}

			public void put(AssocHistoryVORowImpl obj, Object value)
			{
				obj.setTargetName1((String) value);
			}
		}
		,
		TargetType1
		{
			public Object get(AssocHistoryVORowImpl obj)
			{
				return obj.getTargetType1();
			}

			public void put(AssocHistoryVORowImpl obj, Object value)
			{
				obj.setTargetType1((String) value);
			}
		}
		,
		translatedAssocType
		{
			public Object get(AssocHistoryVORowImpl obj)
			{
				return obj.gettranslatedAssocType();
			}

			public void put(AssocHistoryVORowImpl obj, Object value)
			{
				obj.settranslatedAssocType((String) value);
			}
		}
		,
		translatedSourceTargetType
		{
			public Object get(AssocHistoryVORowImpl obj)
			{
				return obj.gettranslatedSourceTargetType();
			}

			public void put(AssocHistoryVORowImpl obj, Object value)
			{
				obj.settranslatedSourceTargetType((String) value);
			}
		}
		,
		translatedDestinationTargetType
		{
			public Object get(AssocHistoryVORowImpl obj)
			{
				return obj.gettranslatedDestinationTargetType();
			}

			public void put(AssocHistoryVORowImpl obj, Object value)
			{
				obj.settranslatedDestinationTargetType((String) value);
			}
		}
		,
		translatedTypeOfChange
		{
			public Object get(AssocHistoryVORowImpl obj)
			{
				return obj.gettranslatedTypeOfChange();
			}

			public void put(AssocHistoryVORowImpl obj, Object value)
			{
				obj.settranslatedTypeOfChange((String) value);
			}
		}
		/**
		 * Ordinals start at firstIndex, so index() is firstIndex plus the position in this list;
		 * with firstIndex 0, AssocDeltaEntryId is 0 and translatedTypeOfChange is 18.
		 */
		;
		/**
		 * Filled on first call to staticValues so that values() is cloned only once; concurrent
		 * first calls at most build the array twice, which gives the same content.
		 */
		private static AttributesEnum[] vals = null;
		/**
		 * Zero because this row adds no attributes ahead of its own; count() is then 19, the
		 * number of constants.
		 */
		private static int firstIndex = 0;

		public abstract Object get(AssocHistoryVORowImpl object);

		public abstract void put(AssocHistoryVORowImpl object, Object value);

		/**
		 * Index passed to getAttributeInternal and setAttributeInternal for this attribute.
		 */
		public int index()
		{
			return AttributesEnum.firstIndex() + ordinal();
		}

		public static int firstIndex()
		{
			return firstIndex;
		}

		/**
		 * One past the last index handled here; the invoke accessors use it as the exclusive upper
		 * bound.
		 */
		public static int count()
		{
			return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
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
	 * Static index constants used by the getters and setters; they are fixed at class load from
	 * the enum order.
	 */
	public static final int ASSOCDELTAENTRYID = AttributesEnum.AssocDeltaEntryId.index();
	public static final int ANNOTATION = AttributesEnum.Annotation.index();
	public static final int CREATIONTIME = AttributesEnum.CreationTime.index();
	public static final int SOURCETARGETGUID = AttributesEnum.SourceTargetGuid.index();
	public static final int DESTTARGETGUID = AttributesEnum.DestTargetGuid.index();
	public static final int DELTATIME = AttributesEnum.DeltaTime.index();
	public static final int ASSOCDELTAENTRYID1 = AttributesEnum.AssocDeltaEntryId1.index();
	public static final int ASSOCTYPE = AttributesEnum.AssocType.index();
	public static final int OPERATION = AttributesEnum.Operation.index();
	public static final int HOSTNAME = AttributesEnum.HostName.index();
	public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
	public static final int TARGETNAME = AttributesEnum.TargetName.index();
	public static final int TARGETTYPE = AttributesEnum.TargetType.index();
	public static final int TARGETNAME1 = AttributesEnum.TargetName1.index();
	public static final int TARGETTYPE1 = AttributesEnum.TargetType1.index();
	public static final int TRANSLATEDASSOCTYPE = AttributesEnum.translatedAssocType.index();
	public static final int TRANSLATEDSOURCETARGETTYPE = AttributesEnum.translatedSourceTargetType.index();
	public static final int TRANSLATEDDESTINATIONTARGETTYPE = AttributesEnum.translatedDestinationTargetType.index();
	public static final int TRANSLATEDTYPEOFCHANGE = AttributesEnum.translatedTypeOfChange.index();

	/**
	 * This is the default constructor (do not remove).
	 */
	public AssocHistoryVORowImpl()
	{
	}

	/**
	 * Gets the attribute value for AssocDeltaEntryId using the alias name AssocDeltaEntryId.
	 * @return the AssocDeltaEntryId
	 */
	public oracle.jbo.domain.Number getAssocDeltaEntryId()
	{
		return (oracle.jbo.domain.Number) getAttributeInternal(ASSOCDELTAENTRYID);
	}

	/**
	 * Sets <code>value</code> as attribute value for AssocDeltaEntryId using the alias name AssocDeltaEntryId.
	 * @param value value to set the AssocDeltaEntryId
	 */
	public void setAssocDeltaEntryId(oracle.jbo.domain.Number value)
	{
		setAttributeInternal(ASSOCDELTAENTRYID, value);
	}

	/**
	 * Gets the attribute value for Annotation using the alias name Annotation.
	 * @return the Annotation
	 */
	public String getAnnotation()
	{
		return (String) getAttributeInternal(ANNOTATION);
	}

	/**
	 * Sets <code>value</code> as attribute value for Annotation using the alias name Annotation.
	 * @param value value to set the Annotation
	 */
	public void setAnnotation(String value)
	{
		setAttributeInternal(ANNOTATION, value);
	}

	/**
	 * Gets the attribute value for CreationTime using the alias name CreationTime.
	 * @return the CreationTime
	 */
	public Date getCreationTime()
	{
		return (Date) getAttributeInternal(CREATIONTIME);
	}

	/**
	 * Sets <code>value</code> as attribute value for CreationTime using the alias name CreationTime.
	 * @param value value to set the CreationTime
	 */
	public void setCreationTime(Date value)
	{
		setAttributeInternal(CREATIONTIME, value);
	}

	/**
	 * Gets the attribute value for SourceTargetGuid using the alias name SourceTargetGuid.
	 * @return the SourceTargetGuid
	 */
	public Raw getSourceTargetGuid()
	{
		return (Raw) getAttributeInternal(SOURCETARGETGUID);
	}

	/**
	 * Sets <code>value</code> as attribute value for SourceTargetGuid using the alias name SourceTargetGuid.
	 * @param value value to set the SourceTargetGuid
	 */
	public void setSourceTargetGuid(Raw value)
	{
		setAttributeInternal(SOURCETARGETGUID, value);
	}

	/**
	 * Gets the attribute value for DestTargetGuid using the alias name DestTargetGuid.
	 * @return the DestTargetGuid
	 */
	public Raw getDestTargetGuid()
	{
		return (Raw) getAttributeInternal(DESTTARGETGUID);
	}

	/**
	 * Sets <code>value</code> as attribute value for DestTargetGuid using the alias name DestTargetGuid.
	 * @param value value to set the DestTargetGuid
	 */
	public void setDestTargetGuid(Raw value)
	{
		setAttributeInternal(DESTTARGETGUID, value);
	}

	/**
	 * Gets the attribute value for DeltaTime using the alias name DeltaTime.
	 * @return the DeltaTime
	 */
	public Date getDeltaTime()
	{
		return (Date) getAttributeInternal(DELTATIME);
	}

	/**
	 * Sets <code>value</code> as attribute value for DeltaTime using the alias name DeltaTime.
	 * @param value value to set the DeltaTime
	 */
	public void setDeltaTime(Date value)
	{
		setAttributeInternal(DELTATIME, value);
	}

	/**
	 * Gets the attribute value for AssocDeltaEntryId1 using the alias name AssocDeltaEntryId1.
	 * @return the AssocDeltaEntryId1
	 */
	public oracle.jbo.domain.Number getAssocDeltaEntryId1()
	{
		return (oracle.jbo.domain.Number) getAttributeInternal(ASSOCDELTAENTRYID1);
	}

	/**
	 * Sets <code>value</code> as attribute value for AssocDeltaEntryId1 using the alias name AssocDeltaEntryId1.
	 * @param value value to set the AssocDeltaEntryId1
	 */
	public void setAssocDeltaEntryId1(oracle.jbo.domain.Number value)
	{
		setAttributeInternal(ASSOCDELTAENTRYID1, value);
	}

	/**
	 * Gets the attribute value for AssocType using the alias name AssocType.
	 * @return the AssocType
	 */
	public String getAssocType()
	{
		return (String) getAttributeInternal(ASSOCTYPE);
	}

	/**
	 * Sets <code>value</code> as attribute value for AssocType using the alias name AssocType.
	 * @param value value to set the AssocType
	 */
	public void setAssocType(String value)
	{
		setAttributeInternal(ASSOCTYPE, value);
	}

	/**
	 * Gets the attribute value for Operation using the alias name Operation.
	 * @return the Operation
	 */
	public String getOperation()
	{
		return (String) getAttributeInternal(OPERATION);
	}

	/**
	 * Sets <code>value</code> as attribute value for Operation using the alias name Operation.
	 * @param value value to set the Operation
	 */
	public void setOperation(String value)
	{
		setAttributeInternal(OPERATION, value);
	}

	/**
	 * Gets the attribute value for HostName using the alias name HostName.
	 * @return the HostName
	 */
	public String getHostName()
	{
		return (String) getAttributeInternal(HOSTNAME);
	}

	/**
	 * Sets <code>value</code> as attribute value for HostName using the alias name HostName.
	 * @param value value to set the HostName
	 */
	public void setHostName(String value)
	{
		setAttributeInternal(HOSTNAME, value);
	}

	/**
	 * Gets the attribute value for TargetGuid using the alias name TargetGuid.
	 * @return the TargetGuid
	 */
	public Raw getTargetGuid()
	{
		return (Raw) getAttributeInternal(TARGETGUID);
	}

	/**
	 * Sets <code>value</code> as attribute value for TargetGuid using the alias name TargetGuid.
	 * @param value value to set the TargetGuid
	 */
	public void setTargetGuid(Raw value)
	{
		setAttributeInternal(TARGETGUID, value);
	}

	/**
	 * Gets the attribute value for TargetName using the alias name TargetName.
	 * @return the TargetName
	 */
	public String getTargetName()
	{
		return (String) getAttributeInternal(TARGETNAME);
	}

	/**
	 * Sets <code>value</code> as attribute value for TargetName using the alias name TargetName.
	 * @param value value to set the TargetName
	 */
	public void setTargetName(String value)
	{
		setAttributeInternal(TARGETNAME, value);
	}

	/**
	 * Gets the attribute value for TargetType using the alias name TargetType.
	 * @return the TargetType
	 */
	public String getTargetType()
	{
		return (String) getAttributeInternal(TARGETTYPE);
	}

	/**
	 * Sets <code>value</code> as attribute value for TargetType using the alias name TargetType.
	 * @param value value to set the TargetType
	 */
	public void setTargetType(String value)
	{
		setAttributeInternal(TARGETTYPE, value);
	}

	/**
	 * Gets the attribute value for TargetName1 using the alias name TargetName1.
	 * @return the TargetName1
	 */
	public String getTargetName1()
	{
		return (String) getAttributeInternal(TARGETNAME1);
	}

	/**
	 * Sets <code>value</code> as attribute value for TargetName1 using the alias name TargetName1.
	 * @param value value to set the TargetName1
	 */
	public void setTargetName1(String value)
	{
		setAttributeInternal(TARGETNAME1, value);
	}

	/**
	 * Gets the attribute value for TargetType1 using the alias name TargetType1.
	 * @return the TargetType1
	 */
	public String getTargetType1()
	{
		return (String) getAttributeInternal(TARGETTYPE1);
	}

	/**
	 * Sets <code>value</code> as attribute value for TargetType1 using the alias name TargetType1.
	 * @param value value to set the TargetType1
	 */
	public void setTargetType1(String value)
	{
		setAttributeInternal(TARGETTYPE1, value);
	}

	/**
	 * Gets the attribute value for translatedAssocType using the alias name translatedAssocType.
	 * @return the translatedAssocType
	 */
	public String gettranslatedAssocType()
	{
		// The translated values are recomputed on every read and written back into the row, so a
		// value set through the setter is replaced on the next get.
		String translated = oracle.sysman.core.ecm.uimodel.util.EcmModelNLSUtil.getTranslatedAssocType(this.getApplicationModule(), getAssocType());
		settranslatedAssocType(translated);		
		return (String) getAttributeInternal(TRANSLATEDASSOCTYPE);
	}

	/**
	 * Sets <code>value</code> as attribute value for translatedAssocType using the alias name translatedAssocType.
	 * @param value value to set the translatedAssocType
	 */
	public void settranslatedAssocType(String value)
	{
		setAttributeInternal(TRANSLATEDASSOCTYPE, value);
	}

	/**
	 * Gets the attribute value for translatedSourceTargetType using the alias name translatedSourceTargetType.
	 * @return the translatedSourceTargetType
	 */
	public String gettranslatedSourceTargetType()
	{
		// The source side of the association uses TargetType.
		String translated = oracle.sysman.emSDK.util.mtrx.TargetMetricUtil.getLocalizedTargetTypeLabel(getTargetType());
		settranslatedSourceTargetType(translated);		
		return (String) getAttributeInternal(TRANSLATEDSOURCETARGETTYPE);
	}

	/**
	 * Sets <code>value</code> as attribute value for translatedSourceTargetType using the alias name translatedSourceTargetType.
	 * @param value value to set the translatedSourceTargetType
	 */
	public void settranslatedSourceTargetType(String value)
	{
		setAttributeInternal(TRANSLATEDSOURCETARGETTYPE, value);
	}

	/**
	 * Gets the attribute value for translatedDestinationTargetType using the alias name translatedDestinationTargetType.
	 * @return the translatedDestinationTargetType
	 */
	public String gettranslatedDestinationTargetType()
	{
		// The destination side uses TargetType1, not TargetType.
		String translated = oracle.sysman.emSDK.util.mtrx.TargetMetricUtil.getLocalizedTargetTypeLabel(getTargetType1());
		settranslatedDestinationTargetType(translated);		
		return (String) getAttributeInternal(TRANSLATEDDESTINATIONTARGETTYPE);
	}

	/**
	 * Sets <code>value</code> as attribute value for translatedDestinationTargetType using the alias name translatedDestinationTargetType.
	 * @param value value to set the translatedDestinationTargetType
	 */
	public void settranslatedDestinationTargetType(String value)
	{
		setAttributeInternal(TRANSLATEDDESTINATIONTARGETTYPE, value);
	}

	/**
	 * Gets the attribute value for translatedTypeOfChange using the alias name translatedTypeOfChange.
	 * @return the translatedTypeOfChange
	 */
	public String gettranslatedTypeOfChange()
	{
		// The bundle is reloaded for the locale of the current execution context on every call, so
		// the text follows the caller's locale rather than the locale of the first read.
		Locale locale = EMExecutionContext.getExecutionContext().getLocale();
		m_configBundle = ResourceBundle.getBundle("oracle.sysman.core.ecm.uimodel.CoreEcmUiModelMsg", locale);
		// Operation is used directly as the bundle key; a null operation throws
		// NullPointerException and a key absent from the bundle throws MissingResourceException.
		settranslatedTypeOfChange(m_configBundle.getString(getOperation()));
		return (String) getAttributeInternal(TRANSLATEDTYPEOFCHANGE);
	}

	/**
	 * Sets <code>value</code> as attribute value for translatedTypeOfChange using the alias name translatedTypeOfChange.
	 * @param value value to set the translatedTypeOfChange
	 */
	public void settranslatedTypeOfChange(String value)
	{
		setAttributeInternal(TRANSLATEDTYPEOFCHANGE, value);
	}

	/**
	 * getAttrInvokeAccessor: generated method. Do not modify.
	 * @param index the index identifying the attribute
	 * @param attrDef the attribute
	 * @return the attribute value
	 * @throws Exception
	 */
	protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
	{
		// Indexes in [firstIndex, count) go through the enum getter so the computed translated
		// getters run; any other index falls to the superclass.
		if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
		{
			return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
		}
		return super.getAttrInvokeAccessor(index, attrDef);
	}

	/**
	 * setAttrInvokeAccessor: generated method. Do not modify.
	 * @param index the index identifying the attribute
	 * @param value the value to assign to the attribute
	 * @param attrDef the attribute
	 * @throws Exception
	 */
	protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
	{
		// Same range check as the read path, routing writes through the typed setters, which cast
		// and so fail with ClassCastException on a value of the wrong type.
		if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
		{
			AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
			return;
		}
		super.setAttrInvokeAccessor(index, value, attrDef);
	}
}
