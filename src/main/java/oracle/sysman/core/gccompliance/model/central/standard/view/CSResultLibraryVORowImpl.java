package oracle.sysman.core.gccompliance.model.central.standard.view;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.jbo.RowIterator;
import oracle.jbo.RowSet;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.gccompliance.model.util.ComplianceUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.graph.StackedCigar;

/**
 * Row class for the compliance standard result library. Most attributes are stored values, but
 * CsDname, LifecycleString and CS are worked out on read from other attributes and the session
 * locale.
 */
public class CSResultLibraryVORowImpl extends EMViewRowImpl
{

	/**
	 * Each constant maps one attribute to its typed getter and setter. The ordinal plus firstIndex
	 * gives the attribute index, so the constant order must match the attribute order in the view
	 * definition, or reads and writes will hit the wrong slot.
	 */
	public enum AttributesEnum
	{
		CsDnameTransient
		{
			public Object get(CSResultLibraryVORowImpl obj)
			{
				return obj.getCsDnameTransient();
			}

			public void put(CSResultLibraryVORowImpl obj, Object value)
			{
				obj.setCsDnameTransient((String) value);
			}
		}
		,
		CsGuid
		{
			public Object get(CSResultLibraryVORowImpl obj)
			{
				return obj.getCsGuid();
			}

			public void put(CSResultLibraryVORowImpl obj, Object value)
			{
				obj.setCsGuid((Raw) value);
			}
		}
		,
		CsDname
		{
			public Object get(CSResultLibraryVORowImpl obj)
			{
				return obj.getCsDname();
			}

			public void put(CSResultLibraryVORowImpl obj, Object value)
			{
				obj.setCsDname((String) value);
			}
		}
		,
		CsIname
		{
			public Object get(CSResultLibraryVORowImpl obj)
			{
				return obj.getCsIname();
			}

			public void put(CSResultLibraryVORowImpl obj, Object value)
			{
				obj.setCsIname((String) value);
			}
		}
		,
		Version
		{
			public Object get(CSResultLibraryVORowImpl obj)
			{
				return obj.getVersion();
			}

			public void put(CSResultLibraryVORowImpl obj, Object value)
			{
				obj.setVersion((oracle.jbo.domain.Number) value);
			}
		}
		,
		Author
		{
			public Object get(CSResultLibraryVORowImpl obj)
			{
				return obj.getAuthor();
			}

			public void put(CSResultLibraryVORowImpl obj, Object value)
			{
				obj.setAuthor((String) value);
			}
		}
		,
		LifecycleStatus
		{
			public Object get(CSResultLibraryVORowImpl obj)
			{
				return obj.getLifecycleStatus();
			}

			public void put(CSResultLibraryVORowImpl obj, Object value)
			{
				obj.setLifecycleStatus((oracle.jbo.domain.Number) value);
			}
		}
		,
		TypeDisplayName
		{
			public Object get(CSResultLibraryVORowImpl obj)
			{
				return obj.getTypeDisplayName();
			}

			public void put(CSResultLibraryVORowImpl obj, Object value)
			{
				obj.setTypeDisplayName((String) value);
			}
		}
		,
		CritViolations
		{
			public Object get(CSResultLibraryVORowImpl obj)
			{
				return obj.getCritViolations();
			}

			public void put(CSResultLibraryVORowImpl obj, Object value)
			{
				obj.setCritViolations((oracle.jbo.domain.Number) value);
			}
		}
		,
		WarnViolations
		{
			public Object get(CSResultLibraryVORowImpl obj)
			{
				return obj.getWarnViolations();
			}

			public void put(CSResultLibraryVORowImpl obj, Object value)
			{
				obj.setWarnViolations((oracle.jbo.domain.Number) value);
			}
		}
		,
		MwarnViolations
		{
			public Object get(CSResultLibraryVORowImpl obj)
			{
				return obj.getMwarnViolations();
			}

			public void put(CSResultLibraryVORowImpl obj, Object value)
			{
				obj.setMwarnViolations((oracle.jbo.domain.Number) value);
			}
		}
		,
		CompliantTargets
		{
			public Object get(CSResultLibraryVORowImpl obj)
			{
				return obj.getCompliantTargets();
			}

			public void put(CSResultLibraryVORowImpl obj, Object value)
			{
				obj.setCompliantTargets((oracle.jbo.domain.Number) value);
			}
		}
		,
		CriticalTargets
		{
			public Object get(CSResultLibraryVORowImpl obj)
			{
				return obj.getCriticalTargets();
			}

			public void put(CSResultLibraryVORowImpl obj, Object value)
			{
				obj.setCriticalTargets((oracle.jbo.domain.Number) value);
			}
		}
		,
		WarningTargets
		{
			public Object get(CSResultLibraryVORowImpl obj)
			{
				return obj.getWarningTargets();
			}

			public void put(CSResultLibraryVORowImpl obj, Object value)
			{
				obj.setWarningTargets((oracle.jbo.domain.Number) value);
			}
		}
		,
		ComplianceScore
		{
			public Object get(CSResultLibraryVORowImpl obj)
			{
				return obj.getComplianceScore();
			}

			public void put(CSResultLibraryVORowImpl obj, Object value)
			{
				obj.setComplianceScore((oracle.jbo.domain.Number) value);
			}
		}
		,
		TargetName
		{
			public Object get(CSResultLibraryVORowImpl obj)
			{
				return obj.getTargetName();
			}

			public void put(CSResultLibraryVORowImpl obj, Object value)
			{
				obj.setTargetName((String) value);
			}
		}
		,
		TargetType
		{
			public Object get(CSResultLibraryVORowImpl obj)
			{
				return obj.getTargetType();
			}

			public void put(CSResultLibraryVORowImpl obj, Object value)
			{
				obj.setTargetType((String) value);
			}
		}
		,
		CsDnameNlsid
		{
			public Object get(CSResultLibraryVORowImpl obj)
			{
				return obj.getCsDnameNlsid();
			}

			public void put(CSResultLibraryVORowImpl obj, Object value)
			{
				obj.setCsDnameNlsid((String) value);
			}
		}
		,
		Selectedtab
		{
			public Object get(CSResultLibraryVORowImpl obj)
			{
				return obj.getSelectedtab();
			}

			public void put(CSResultLibraryVORowImpl obj, Object value)
			{
				obj.setSelectedtab((String) value);
			}
		}
		,
		LifecycleString
		{
			public Object get(CSResultLibraryVORowImpl obj)
			{
				return obj.getLifecycleString();
			}

			public void put(CSResultLibraryVORowImpl obj, Object value)
			{
				obj.setLifecycleString((String) value);
			}
		}
		,
		CS
		{
			public Object get(CSResultLibraryVORowImpl obj)
			{
				return obj.getCS();
			}

			public void put(CSResultLibraryVORowImpl obj, Object value)
			{
				obj.setCS(value);
			}
		}
		,
		CSResultTree
		{
			public Object get(CSResultLibraryVORowImpl obj)
			{
				return obj.getCSResultTree();
			}

			// The view-link accessors have no typed setter, so put writes straight into the
			// attribute slot at this constant's index.
			public void put(CSResultLibraryVORowImpl obj, Object value)
			{
				obj.setAttributeInternal(index(), value);
			}
		}
		,
		CSRow
		{
			public Object get(CSResultLibraryVORowImpl obj)
			{
				return obj.getCSRow();
			}

			public void put(CSResultLibraryVORowImpl obj, Object value)
			{
				obj.setAttributeInternal(index(), value);
			}
		}
		,
		PopupCritTargetEval
		{
			public Object get(CSResultLibraryVORowImpl obj)
			{
				return obj.getPopupCritTargetEval();
			}

			public void put(CSResultLibraryVORowImpl obj, Object value)
			{
				obj.setAttributeInternal(index(), value);
			}
		}
		,
		PopupWarnTargetEval
		{
			public Object get(CSResultLibraryVORowImpl obj)
			{
				return obj.getPopupWarnTargetEval();
			}

			public void put(CSResultLibraryVORowImpl obj, Object value)
			{
				obj.setAttributeInternal(index(), value);
			}
		}
		,
		PopupCompliantTargetEval
		{
			public Object get(CSResultLibraryVORowImpl obj)
			{
				return obj.getPopupCompliantTargetEval();
			}

			public void put(CSResultLibraryVORowImpl obj, Object value)
			{
				obj.setAttributeInternal(index(), value);
			}
		}
		,
		PopupCritViol
		{
			public Object get(CSResultLibraryVORowImpl obj)
			{
				return obj.getPopupCritViol();
			}

			public void put(CSResultLibraryVORowImpl obj, Object value)
			{
				obj.setAttributeInternal(index(), value);
			}
		}
		,
		PopupWarnViol
		{
			public Object get(CSResultLibraryVORowImpl obj)
			{
				return obj.getPopupWarnViol();
			}

			public void put(CSResultLibraryVORowImpl obj, Object value)
			{
				obj.setAttributeInternal(index(), value);
			}
		}
		,
		PopupMWarnViol
		{
			public Object get(CSResultLibraryVORowImpl obj)
			{
				return obj.getPopupMWarnViol();
			}

			public void put(CSResultLibraryVORowImpl obj, Object value)
			{
				obj.setAttributeInternal(index(), value);
			}
		}
		,
		MgmtTargetTypesVO1
		{
			public Object get(CSResultLibraryVORowImpl obj)
			{
				return obj.getMgmtTargetTypesVO1();
			}

			public void put(CSResultLibraryVORowImpl obj, Object value)
			{
				obj.setAttributeInternal(index(), value);
			}
		}
		;
		/**
		 * This is filled lazily on the first call to staticValues(). If two threads race here,
		 * each just gets its own copy of values(), which holds the same contents, so the race does
		 * no harm.
		 */
		private static AttributesEnum[] vals = null;
		/**
		 * Set to zero because no attributes come from a parent row class. Each index is therefore
		 * simply the ordinal, for example 0 for CsDnameTransient and 29 for MgmtTargetTypesVO1.
		 */
		private static int firstIndex = 0;

		public abstract Object get(CSResultLibraryVORowImpl object);

		public abstract void put(CSResultLibraryVORowImpl object, Object value);

		public int index()
		{
			return AttributesEnum.firstIndex() + ordinal();
		}

		public static int firstIndex()
		{
			return firstIndex;
		}

		/**
		 * This is one past the last index handled here. The accessor dispatch below uses it as the
		 * exclusive upper bound. With 30 constants and firstIndex 0, the value is 30.
		 */
		public static int count()
		{
			return (AttributesEnum.firstIndex() + AttributesEnum.staticValues().length);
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
	 * This field is reloaded on every localized read, for whichever bundle that getter needs, so
	 * no value kept in it between calls can be relied on.
	 */
	private ResourceBundle complianceRscBundle = null;	
	/**
	 * Any NLS id that contains this text is never looked up in the bundle, so such a row shows its
	 * stored display name.
	 */
	private static final String DEPRECATED = "DEPRECATED";
	private static Logger logger = Logger.getLogger(CSResultLibraryVORowImpl.class);

    /**
     * These constants come from the enum order, so reordering the enum also renumbers them.
     */
    public static final int CSDNAMETRANSIENT = AttributesEnum.CsDnameTransient.index();
    public static final int CSGUID = AttributesEnum.CsGuid.index();
    public static final int CSDNAME = AttributesEnum.CsDname.index();
    public static final int CSINAME = AttributesEnum.CsIname.index();
    public static final int VERSION = AttributesEnum.Version.index();
    public static final int AUTHOR = AttributesEnum.Author.index();
    public static final int LIFECYCLESTATUS = AttributesEnum.LifecycleStatus.index();
    public static final int TYPEDISPLAYNAME = AttributesEnum.TypeDisplayName.index();
    public static final int CRITVIOLATIONS = AttributesEnum.CritViolations.index();
    public static final int WARNVIOLATIONS = AttributesEnum.WarnViolations.index();
    public static final int MWARNVIOLATIONS = AttributesEnum.MwarnViolations.index();
    public static final int COMPLIANTTARGETS = AttributesEnum.CompliantTargets.index();
    public static final int CRITICALTARGETS = AttributesEnum.CriticalTargets.index();
    public static final int WARNINGTARGETS = AttributesEnum.WarningTargets.index();
    public static final int COMPLIANCESCORE = AttributesEnum.ComplianceScore.index();
    public static final int TARGETNAME = AttributesEnum.TargetName.index();
    public static final int TARGETTYPE = AttributesEnum.TargetType.index();
    public static final int CSDNAMENLSID = AttributesEnum.CsDnameNlsid.index();
    public static final int SELECTEDTAB = AttributesEnum.Selectedtab.index();
    public static final int LIFECYCLESTRING = AttributesEnum.LifecycleString.index();
    public static final int CS = AttributesEnum.CS.index();
    public static final int CSRESULTTREE = AttributesEnum.CSResultTree.index();
    public static final int CSROW = AttributesEnum.CSRow.index();
    public static final int POPUPCRITTARGETEVAL = AttributesEnum.PopupCritTargetEval.index();
    public static final int POPUPWARNTARGETEVAL = AttributesEnum.PopupWarnTargetEval.index();
    public static final int POPUPCOMPLIANTTARGETEVAL = AttributesEnum.PopupCompliantTargetEval.index();
    public static final int POPUPCRITVIOL = AttributesEnum.PopupCritViol.index();
    public static final int POPUPWARNVIOL = AttributesEnum.PopupWarnViol.index();
    public static final int POPUPMWARNVIOL = AttributesEnum.PopupMWarnViol.index();
    public static final int MGMTTARGETTYPESVO1 = AttributesEnum.MgmtTargetTypesVO1.index();

    /**This is the default constructor (do not remove).
     */
    public CSResultLibraryVORowImpl()
    {
    }


    /**Gets the attribute value for CsGuid, using the alias name CsGuid.
     */
    public Raw getCsGuid()
    {
        return (Raw) getAttributeInternal(CSGUID);
    }

    /**Sets <code>value</code> as the attribute value for CsGuid.
     */
    public void setCsGuid(Raw value)
    {
        setAttributeInternal(CSGUID, value);
    }

    /**Gets the attribute value for CsDnameNLSID, using the alias name CsDnameNlsid.
     */
    public String getCsDnameNlsid()
    {
        return (String) getAttributeInternal(CSDNAMENLSID);
    }

    /**Sets <code>value</code> as the attribute value for CsDnameNLSID.
     */
    public void setCsDnameNlsid(String value)
    {
        setAttributeInternal(CSDNAMENLSID, value);
    }

    /**Gets the attribute value for CsDname, using the alias name CsDname.
     */
    public String getCsDname()
    {	
    	// The bundle is loaded for the locale of the current session on every call, so the name
    	// follows that session's locale rather than a cached one.
    	complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg", this.getApplicationModule().getSession().getLocale());
		String nlsValue = null;
		// Without an NLS id, the stored CsDname is returned as it is.
		if (this.getCsDnameNlsid() != null)
		{
			try
			{
				// A deprecated id is skipped, so it falls through to the stored name.
				if(!getCsDnameNlsid().contains(DEPRECATED))
				nlsValue = complianceRscBundle.getString(getCsDnameNlsid());
			}
			catch (MissingResourceException mreEx)
			{
				// A missing key is logged and is not thrown, so the stored name is used instead.
				logger.severe("MissingResourceException for NLSID : " + getCsDnameNlsid());
			}
		}

		// The translated text wins whenever one was found. Otherwise the raw column value is
		// returned.
		if (nlsValue != null)
		{
			return nlsValue;
		}
		return (String) getAttributeInternal(CSDNAME);
	      
    }

    /**Sets <code>value</code> as the attribute value for CsDname.
     */
    public void setCsDname(String value)
    {
        setAttributeInternal(CSDNAME, value);
    }

    /**Gets the attribute value for CsIname, using the alias name CsIname.
     */
    public String getCsIname()
    {
        return (String) getAttributeInternal(CSINAME);
    }

    /**Sets <code>value</code> as the attribute value for CsIname.
     */
    public void setCsIname(String value)
    {
        setAttributeInternal(CSINAME, value);
    }

    /**Gets the attribute value for Version, using the alias name Version.
     */
    public oracle.jbo.domain.Number getVersion()
    {
        return (oracle.jbo.domain.Number) getAttributeInternal(VERSION);
    }

    /**Sets <code>value</code> as the attribute value for Version.
     */
    public void setVersion(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(VERSION, value);
    }

    /**Gets the attribute value for Author, using the alias name Author.
     */
    public String getAuthor()
    {
        return (String) getAttributeInternal(AUTHOR);
    }

    /**Sets <code>value</code> as the attribute value for Author.
     */
    public void setAuthor(String value)
    {
        setAttributeInternal(AUTHOR, value);
    }

    /**Gets the attribute value for LifecycleStatus, using the alias name LifecycleStatus.
     */
    public oracle.jbo.domain.Number getLifecycleStatus()
    {
        return (oracle.jbo.domain.Number) getAttributeInternal(LIFECYCLESTATUS);
    }

    /**Sets <code>value</code> as the attribute value for LifecycleStatus.
     */
    public void setLifecycleStatus(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(LIFECYCLESTATUS, value);
    }

    /**Gets the attribute value for TypeDisplayName, using the alias name TypeDisplayName.
     */
    public String getTypeDisplayName()
    {
        return (String) getAttributeInternal(TYPEDISPLAYNAME);
    }

    /**Sets <code>value</code> as the attribute value for TypeDisplayName.
     */
    public void setTypeDisplayName(String value)
    {
        setAttributeInternal(TYPEDISPLAYNAME, value);
    }

    /**Gets the attribute value for CritViolations, using the alias name CritViolations.
     */
    public oracle.jbo.domain.Number getCritViolations()
    {
        return (oracle.jbo.domain.Number) getAttributeInternal(CRITVIOLATIONS);
    }

    /**Sets <code>value</code> as the attribute value for CritViolations.
     */
    public void setCritViolations(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(CRITVIOLATIONS, value);
    }

    /**Gets the attribute value for WarnViolations, using the alias name WarnViolations.
     */
    public oracle.jbo.domain.Number getWarnViolations()
    {
        return (oracle.jbo.domain.Number) getAttributeInternal(WARNVIOLATIONS);
    }

    /**Sets <code>value</code> as the attribute value for WarnViolations.
     */
    public void setWarnViolations(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(WARNVIOLATIONS, value);
    }

    /**Gets the attribute value for MwarnViolations, using the alias name MwarnViolations.
     */
    public oracle.jbo.domain.Number getMwarnViolations()
    {
        return (oracle.jbo.domain.Number) getAttributeInternal(MWARNVIOLATIONS);
    }

    /**Sets <code>value</code> as the attribute value for MwarnViolations.
     */
    public void setMwarnViolations(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(MWARNVIOLATIONS, value);
    }

    /**Gets the attribute value for CompliantTargets, using the alias name CompliantTargets.
     */
    public oracle.jbo.domain.Number getCompliantTargets()
    {
        return (oracle.jbo.domain.Number) getAttributeInternal(COMPLIANTTARGETS);
    }

    /**Sets <code>value</code> as the attribute value for CompliantTargets.
     */
    public void setCompliantTargets(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(COMPLIANTTARGETS, value);
    }

    /**Gets the attribute value for CriticalTargets, using the alias name CriticalTargets.
     */
    public oracle.jbo.domain.Number getCriticalTargets()
    {
        return (oracle.jbo.domain.Number) getAttributeInternal(CRITICALTARGETS);
    }

    /**Sets <code>value</code> as the attribute value for CriticalTargets.
     */
    public void setCriticalTargets(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(CRITICALTARGETS, value);
    }

    /**Gets the attribute value for WarningTargets, using the alias name WarningTargets.
     */
    public oracle.jbo.domain.Number getWarningTargets()
    {
        return (oracle.jbo.domain.Number) getAttributeInternal(WARNINGTARGETS);
    }

    /**Sets <code>value</code> as the attribute value for WarningTargets.
     */
    public void setWarningTargets(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(WARNINGTARGETS, value);
    }

    /**Gets the attribute value for ComplianceScore, using the alias name ComplianceScore.
     */
    public oracle.jbo.domain.Number getComplianceScore()
    {
        return (oracle.jbo.domain.Number) getAttributeInternal(COMPLIANCESCORE);
    }

    /**Sets <code>value</code> as the attribute value for ComplianceScore.
     */
    public void setComplianceScore(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(COMPLIANCESCORE, value);
    }

    /**Gets the attribute value for TargetName, using the alias name TargetName.
     */
    public String getTargetName()
    {
        return (String) getAttributeInternal(TARGETNAME);
    }

    /**Sets <code>value</code> as the attribute value for TargetName.
     */
    public void setTargetName(String value)
    {
        setAttributeInternal(TARGETNAME, value);
    }

    /**Gets the attribute value for TargetType, using the alias name TargetType.
     */
    public String getTargetType()
    {
        return (String) getAttributeInternal(TARGETTYPE);
    }

    /**Sets <code>value</code> as the attribute value for TargetType.
     */
    public void setTargetType(String value)
    {
        setAttributeInternal(TARGETTYPE, value);
    }

    /**Gets the attribute value for Selectedtab, using the alias name Selectedtab.
     */
    public String getSelectedtab()
    {
        return (String) getAttributeInternal(SELECTEDTAB);
    }

    /**Sets <code>value</code> as the attribute value for Selectedtab.
     */
    public void setSelectedtab(String value)
    {
        setAttributeInternal(SELECTEDTAB, value);
    }

    /**Gets the attribute value for LifecycleString using the alias name LifecycleString
     */
    public String getLifecycleString()
    {
        // This uses a different bundle from getCsDname. The lifecycle labels are resolved against
        // the model message bundle in the session locale.
        complianceRscBundle = ResourceBundle
        .getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg", this
                .getApplicationModule().getSession().getLocale());
        // This throws a NullPointerException when LifecycleStatus is null, because intValue() is
        // called without a check.
        return ComplianceUtil.getCSLifecycleString(getLifecycleStatus().intValue(),
                complianceRscBundle);
    }

    /**Sets <code>value</code> as the attribute value for LifecycleString using the alias name LifecycleString
     */
    public void setLifecycleString(String value)
    {
        // The incoming label has to be mapped back with the same bundle and locale that produced
        // it in getLifecycleString, or the reverse lookup will not match.
        complianceRscBundle = ResourceBundle
        .getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg", this
                .getApplicationModule().getSession().getLocale());        
        // Only LifecycleStatus is stored. LifecycleString itself keeps nothing and is always
        // derived again on read.
        setLifecycleStatus(new oracle.jbo.domain.Number(ComplianceUtil.getCSLifecycleInt(value,
                complianceRscBundle)));
    }
    

    /**Gets the attribute value for CS using the alias name CS
     */
    public Object getCS()
    {
        // A missing score gives no chart at all, rather than a bar of width zero.
        if (this.getComplianceScore() == null)
            return null;
        StackedCigar cs = null;            
        cs = new StackedCigar();
        // The bar is 100 pixels wide, so a score on a 0 to 100 scale maps one point to one pixel.
        cs.setWidthInPixel(100);
        cs.setHeight(10);
        cs.setUseBorder(true);
        // The filled part is the score. For example, a score of 73 gives 73 filled and 27 empty.
        cs.addElement(new StackedCigar.CigarElement(StackedCigar.IMAGE_NEUTRAL_BORDER,
                "Compliance Score", this.getComplianceScore().intValue()));
        // The empty part is the remainder up to 100, so the two parts always add up to 100. A
        // score above 100 would make this part negative.
        cs.addElement(new StackedCigar.CigarElement(StackedCigar.IMAGE_EMPTY_BORDER, "empty",
                (100 - this.getComplianceScore().intValue())));            
        // The chart is built fresh on each read, so any value stored through setCS is never
        // returned here.
        return cs.getChartData();            
    }

    /**Sets <code>value</code> as the attribute value for CS using the alias name CS
     */
    public void setCS(Object value)
    {
        setAttributeInternal(CS, value);
    }

    /**Gets the attribute value for CsDnameTransient, using the alias name CsDnameTransient.
     */
    public String getCsDnameTransient()
    {
        return (String) getAttributeInternal(CSDNAMETRANSIENT);
    }

    /**Sets <code>value</code> as the attribute value for CsDnameTransient.
     */
    public void setCsDnameTransient(String value)
    {
        setAttributeInternal(CSDNAMETRANSIENT, value);
    }

    /**Gets the associated <code>RowIterator</code> using master-detail link CSResultTree.
     */
    public RowIterator getCSResultTree()
    {
        return (RowIterator) getAttributeInternal(CSRESULTTREE);
    }

    /**Gets the associated <code>RowIterator</code> using master-detail link CSRow.
     */
    public RowIterator getCSRow()
    {
        return (RowIterator) getAttributeInternal(CSROW);
    }

    /**Gets the associated <code>RowIterator</code> using master-detail link PopupCritTargetEval.
     */
    public RowIterator getPopupCritTargetEval()
    {
        return (RowIterator) getAttributeInternal(POPUPCRITTARGETEVAL);
    }

    /**Gets the associated <code>RowIterator</code> using master-detail link PopupWarnTargetEval.
     */
    public RowIterator getPopupWarnTargetEval()
    {
        return (RowIterator) getAttributeInternal(POPUPWARNTARGETEVAL);
    }

    /**Gets the associated <code>RowIterator</code> using master-detail link PopupCompliantTargetEval.
     */
    public RowIterator getPopupCompliantTargetEval()
    {
        return (RowIterator) getAttributeInternal(POPUPCOMPLIANTTARGETEVAL);
    }

    /**Gets the associated <code>RowIterator</code> using master-detail link PopupCritViol.
     */
    public RowIterator getPopupCritViol()
    {
        return (RowIterator) getAttributeInternal(POPUPCRITVIOL);
    }

    /**Gets the associated <code>RowIterator</code> using master-detail link PopupWarnViol.
     */
    public RowIterator getPopupWarnViol()
    {
        return (RowIterator) getAttributeInternal(POPUPWARNVIOL);
    }

    /**Gets the associated <code>RowIterator</code> using master-detail link PopupMWarnViol.
     */
    public RowIterator getPopupMWarnViol()
    {
        return (RowIterator) getAttributeInternal(POPUPMWARNVIOL);
    }

    /**Gets the associated <code>RowSet</code> using master-detail link MgmtTargetTypesVO1.
     */
    public RowSet getMgmtTargetTypesVO1()
    {
        return (RowSet) getAttributeInternal(MGMTTARGETTYPESVO1);
    }

    /**getAttrInvokeAccessor: generated method. Do not modify.
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
    {
		// Indexes within this enum's range go to the typed accessors. Any others are passed to the
		// superclass.
		if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
		{
			return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
		}
		return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**setAttrInvokeAccessor: generated method. Do not modify.
     */
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
    {
		if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
		{
			AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
		}
		else {
			super.setAttrInvokeAccessor(index, value, attrDef);
		}
    }
}
