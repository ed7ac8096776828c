package oracle.sysman.core.gccompliance.model.facetLibrary.view;

import java.util.ResourceBundle;

import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.RowSet;
import oracle.jbo.domain.Date;
import oracle.jbo.domain.Number;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.gccompliance.model.facetLibrary.entity.FacetEOImpl;
import oracle.sysman.core.gccompliance.model.util.ComplianceUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/*
 DESCRIPTION : View Row Implementation class of FacetVO.
 */


public class FacetVORowImpl extends EMViewRowImpl
{
    /**
     * Holds the same value as FACETFOLDERDNAME; the folder display name getter and setter read and
     * write through this constant.
     */
    public static final int FacetFolderDname = AttributesEnum.FacetFolderDname.index();
  
    public static final int FACETDNAME = AttributesEnum.FacetDname.index();
    public static final int FACETDNAMETRANSIENT = AttributesEnum.FacetDnameTransient.index();
    public static final int FACETAUTHOR = AttributesEnum.FacetAuthor.index();
    public static final int FACETTARGETTYPE = AttributesEnum.FacetTargetType.index();
    public static final int FACETETYPEINAME = AttributesEnum.FacetEtypeIname.index();
    public static final int FACETETYPEINAMEALL = AttributesEnum.FacetEtypeInameAll.index();
    public static final int FACETDESCRIPTION = AttributesEnum.FacetDescription.index();
    public static final int FACETDESCRIPTIONTRANSIENT = AttributesEnum.FacetDescriptionTransient.index();
    public static final int FACETOWNER = AttributesEnum.FacetOwner.index();
    public static final int FACETISSYSTEM = AttributesEnum.FacetIsSystem.index();
    public static final int FACETLASTUPDATED = AttributesEnum.FacetLastupdated.index();
    public static final int FACETID = AttributesEnum.FacetId.index();
    public static final int FACETINAME = AttributesEnum.FacetIname.index();
    public static final int FACETDNAMENLSID = AttributesEnum.FacetDnameNlsid.index();
    public static final int FACETDESCRIPTIONNLSID = AttributesEnum.FacetDescriptionNlsid.index();
    public static final int FACETEDITVERSION = AttributesEnum.FacetEditVersion.index();
    public static final int FACETCRITICALEDITVERSION = AttributesEnum.FacetCriticalEditVersion.index();
    public static final int TARGETTYPE = AttributesEnum.TargetType.index();
    public static final int TYPEDISPLAYNAME = AttributesEnum.TypeDisplayName.index();
    public static final int ETYPEINAME = AttributesEnum.EtypeIname.index();
    public static final int ETYPEDNAMENLSID = AttributesEnum.EtypeDnameNlsid.index();
    public static final int ETYPEMAXINCLUDEPATTERNS = AttributesEnum.EtypeMaxIncludePatterns.index();
    public static final int ETYPEMAXEXCLUDEPATTERNS = AttributesEnum.EtypeMaxExcludePatterns.index();
    public static final int ETYPEDNAME = AttributesEnum.EtypeDname.index();
    public static final int CCSMCCSINTERNALNAME = AttributesEnum.CcsmCcsInternalName.index();
    public static final int CCSMFACETID = AttributesEnum.CcsmFacetId.index();
    public static final int CCSMTARGETTYPE = AttributesEnum.CcsmTargetType.index();
    public static final int PROPERTYLIFECYCLE = AttributesEnum.PropertyLifecycle.index();
    public static final int PROPERTYOS = AttributesEnum.PropertyOS.index();
    public static final int PROPERTYPLATFORM = AttributesEnum.PropertyPlatform.index();
    public static final int PROPERTYVERSION = AttributesEnum.PropertyVersion.index();
    public static final int RULESUSINGCOUNT = AttributesEnum.RulesUsingCount.index();
    public static final int FACETFOLDERINAME = AttributesEnum.FacetFolderIname.index();
    public static final int FACETFOLDERINAMEALL = AttributesEnum.FacetFolderInameAll.index();
    public static final int FACETFOLDERDNAME = AttributesEnum.FacetFolderDname.index();
    public static final int CHOICEISSYSTEM = AttributesEnum.ChoiceIsSystem.index();
    public static final int DISPLAYRULESUSINGCOUNT = AttributesEnum.DisplayRulesUsingCount.index();
    public static final int FACETPARAMETER = AttributesEnum.FacetParameter.index();
    public static final int FACETPATTERNEXC = AttributesEnum.FacetPatternExc.index();
    public static final int FACETPATTERNINC = AttributesEnum.FacetPatternInc.index();
    public static final int ENTITYTYPE = AttributesEnum.EntityType.index();
    public static final int RULESUSING = AttributesEnum.RulesUsing.index();
    public static final int FACETTIMEWINDOW = AttributesEnum.FacetTimeWindow.index();
    public static final int FACETTARGETPROPERTYFILTER = AttributesEnum.FacetTargetPropertyFilter.index();
    public static final int TARGETTYPESLOVVO1 = AttributesEnum.TargetTypesLOVVO1.index();
    public static final int ENTITYTYPESLOVVO1 = AttributesEnum.EntityTypesLOVVO1.index();
    public static final int ENTITYTYPESALLLOVVO1 = AttributesEnum.EntityTypesAllLOVVO1.index();
    public static final int ENTITYTYPESAVAILOVVO1 = AttributesEnum.EntityTypesAvaiLOVVO1.index();
    public static final int FACETFOLDERLOVVO1 = AttributesEnum.FacetFolderLOVVO1.index();
    public static final int ISSYSTEMLOVVO1 = AttributesEnum.IsSystemLOVVO1.index();

    /**
     * Entity usage 0 of this view row; the positions 0 through 3 follow the order of the entity
     * usages in the view definition, and each getter casts to the type its usage is expected to
     * hold.
     */
    public FacetEOImpl getFacetEO()
    {
        return (FacetEOImpl) getEntity(0);
    }

    public EMEntityImpl getEntityTypeEO()
    {
        return (EMEntityImpl) getEntity(1);
    }

    public EMEntityImpl getTargetTypesEO()
    {
        return (EMEntityImpl) getEntity(2);
    }

    public EMEntityImpl getEmCccCcsMappingEO()
    {
        return (EMEntityImpl) getEntity(3);
    }

    /**
     * Gets Facet's display name, taken from the resource bundle by its nlsid
     * or, if there is none, from the attribute at index FACETDNAME.
     *
     * @return Facet's display name
     */
    public String getFacetDname()
    {
        // The bundle is looked up on each call using the locale of the current session, so the
        // returned name follows the user's locale rather than one that is cached on the row.
        ResourceBundle cccRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.CCCProxyMsg",
                getApplicationModule().getSession().getLocale());
        // The localized text keyed by the nlsid comes first; the stored attribute is used only
        // when that lookup returns null.
        String nlsvalue = ComplianceUtil.getProxyValue(cccRscBundle, getFacetDnameNlsid());
        if (nlsvalue == null)
            nlsvalue = (String) getAttributeInternal(FACETDNAME);
        return nlsvalue;
    }

    /**
     * Sets <code>value</code> as the attribute value for Facet's display name, using index FACETDNAME.
     *
     * @param value value to set the Facet's display name
     */
    public void setFacetDname(String value)
    {
        setAttributeInternal(FACETDNAME, value);
    }

    /**
     * Gets the attribute value for the transient facet display name, using index FACETDNAMETRANSIENT.
     *
     * @return transient facet display name
     */
    public String getFacetDnameTransient()
    {
        return (String) getAttributeInternal(FACETDNAMETRANSIENT);
    }

    /**
     * Sets <code>value</code> as the attribute value for the transient facet display name, using index FACETDNAMETRANSIENT.
     *
     * @param value value to set the transient facet display name
     */
    public void setFacetDnameTransient(String value)
    {
        setAttributeInternal(FACETDNAMETRANSIENT, value);
    }

    /**
     * Gets the attribute value for Facet's author, using index FACETAUTHOR.
     *
     * @return Facet's author
     */
    public String getFacetAuthor()
    {
        return (String) getAttributeInternal(FACETAUTHOR);
    }

    /**
     * Sets <code>value</code> as the attribute value for Facet's author, using index FACETAUTHOR.
     *
     * @param value value to set the Facet author
     */
    public void setFacetAuthor(String value)
    {
        setAttributeInternal(FACETAUTHOR, value);
    }

    /**
     * Gets the attribute value for the facet target type, using index FACETTARGETTYPE.
     *
     * @return facet target type
     */
    public String getFacetTargetType()
    {
        return (String) getAttributeInternal(FACETTARGETTYPE);
    }

    /**
     * Sets <code>value</code> as the attribute value for the facet target type, using index FACETTARGETTYPE.
     *
     * @param value value to set the facet target type
     */
    public void setFacetTargetType(String value)
    {
        setAttributeInternal(FACETTARGETTYPE, value);
    }

    /**
     * Gets the attribute value for the facet entity type internal name, using index FACETETYPEINAME.
     *
     * @return facet entity type internal name
     */
    public String getFacetEtypeIname()
    {
        return (String) getAttributeInternal(FACETETYPEINAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for the facet entity type internal name, using index FACETETYPEINAME.
     *
     * @param value value to set the facet entity type internal name
     */
    public void setFacetEtypeIname(String value)
    {
        setAttributeInternal(FACETETYPEINAME, value);
    }

    /**
     * Gets the attribute value for the facet entity type internal names (all), using index FACETETYPEINAMEALL.
     *
     * @return facet entity type internal names (all)
     */
    public String getFacetEtypeInameAll()
    {
        return (String) getAttributeInternal(FACETETYPEINAMEALL);
    }

    /**
     * Sets <code>value</code> as the attribute value for the facet entity type internal names (all), using index FACETETYPEINAMEALL.
     *
     * @param value value to set the facet entity type internal names (all)
     */
    public void setFacetEtypeInameAll(String value)
    {
        setAttributeInternal(FACETETYPEINAMEALL, value);
    }

    /**
     * Gets the facet description, taken from the resource bundle by its nlsid
     * or, if there is none, from the attribute at index FACETDESCRIPTION.
     *
     * @return facet description
     */
    public String getFacetDescription()
    {
        // Uses the same lookup rule as the display name: the localized text is taken by nlsid in
        // the session locale, and the stored description is the fallback.
        ResourceBundle cccRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.CCCProxyMsg",
                getApplicationModule().getSession().getLocale());
        String nlsvalue = ComplianceUtil.getProxyValue(cccRscBundle, getFacetDescriptionNlsid());
        if (nlsvalue == null)
            nlsvalue = (String) getAttributeInternal(FACETDESCRIPTION);
        return nlsvalue;
    }

    /**
     * Sets <code>value</code> as the attribute value for the facet description, using index FACETDESCRIPTION.
     *
     * @param value value to set the facet description
     */
    public void setFacetDescription(String value)
    {
        setAttributeInternal(FACETDESCRIPTION, value);
    }

    /**
     * Gets the attribute value for the transient facet description, using index FACETDESCRIPTIONTRANSIENT.
     *
     * @return transient facet description
     */
    public String getFacetDescriptionTransient()
    {
        return (String) getAttributeInternal(FACETDESCRIPTIONTRANSIENT);
    }

    /**
     * Sets <code>value</code> as the attribute value for the transient facet description, using index FACETDESCRIPTIONTRANSIENT.
     *
     * @param value value to set the transient facet description
     */
    public void setFacetDescriptionTransient(String value)
    {
        setAttributeInternal(FACETDESCRIPTIONTRANSIENT, value);
    }

    /**
     * Gets the attribute value for the facet owner, using index FACETOWNER.
     *
     * @return facet owner
     */
    public String getFacetOwner()
    {
        return (String) getAttributeInternal(FACETOWNER);
    }

    /**
     * Sets <code>value</code> as the attribute value for the facet owner, using index FACETOWNER.
     *
     * @param value value to set the facet owner
     */
    public void setFacetOwner(String value)
    {
        setAttributeInternal(FACETOWNER, value);
    }

    /**
     * Gets the attribute value for the facet isSystem flag, using index FACETISSYSTEM.
     *
     * @return 1 if the facet is system defined, 0 if not
     */
    public Number getFacetIsSystem()
    {
        return (Number) getAttributeInternal(FACETISSYSTEM);
    }

    /**
     * Sets <code>value</code> as the attribute value for the facet isSystem flag, using index FACETISSYSTEM.
     *
     * @param value value to set the facet isSystem flag
     */
    public void setFacetIsSystem(Number value)
    {
        setAttributeInternal(FACETISSYSTEM, value);
    }

    /**
     * Gets the attribute value for the facet last updated, using index FACETLASTUPDATED.
     *
     * @return facet last updated
     */
    public Date getFacetLastupdated()
    {
        return (Date) getAttributeInternal(FACETLASTUPDATED);
    }

    /**
     * Sets <code>value</code> as the attribute value for the facet last updated, using index FACETLASTUPDATED.
     *
     * @param value value to set the facet last updated
     */
    public void setFacetLastupdated(Date value)
    {
        setAttributeInternal(FACETLASTUPDATED, value);
    }

    /**
     * Gets the attribute value for the facet id, using index FACETID.
     *
     * @return facet id
     */
    public Number getFacetId()
    {
        return (Number) getAttributeInternal(FACETID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the facet id, using index FACETID.
     *
     * @param value value to set the facet id
     */
    public void setFacetId(Number value)
    {
        setAttributeInternal(FACETID, value);
    }

    /**
     * Gets the attribute value for the facet internal name, using index FACETINAME.
     *
     * @return facet internal name
     */
    public String getFacetIname()
    {
        return (String) getAttributeInternal(FACETINAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for the facet internal name, using index FACETINAME.
     *
     * @param value value to set the facet internal name
     */
    public void setFacetIname(String value)
    {
        setAttributeInternal(FACETINAME, value);
    }

    /**
     * Gets the attribute value for the facet dispaly name nlsid, using index FACETDNAMENLSID.
     *
     * @return facet dispaly name nlsid
     */
    public String getFacetDnameNlsid()
    {
        return (String) getAttributeInternal(FACETDNAMENLSID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the facet dispaly name nlsid, using index FACETDNAMENLSID.
     *
     * @param value value to set the facet dispaly name nlsid
     */
    public void setFacetDnameNlsid(String value)
    {
        setAttributeInternal(FACETDNAMENLSID, value);
    }

    /**
     * Gets the attribute value for the facet description nlsid, using index FACETDESCRIPTIONNLSID.
     *
     * @return facet description nlsid
     */
    public String getFacetDescriptionNlsid()
    {
        return (String) getAttributeInternal(FACETDESCRIPTIONNLSID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the facet description nlsid, using index FACETDESCRIPTIONNLSID.
     *
     * @param value value to set the facet description nlsid
     */
    public void setFacetDescriptionNlsid(String value)
    {
        setAttributeInternal(FACETDESCRIPTIONNLSID, value);
    }

    /**
     * Gets the attribute value for the facet edit version, using index FACETEDITVERSION.
     *
     * @return facet edit version
     */
    public Number getFacetEditVersion()
    {
        return (Number) getAttributeInternal(FACETEDITVERSION);
    }

    /**
     * Sets <code>value</code> as the attribute value for the facet edit version, using index FACETEDITVERSION.
     *
     * @param value value to set the facet edit version
     */
    public void setFacetEditVersion(Number value)
    {
        setAttributeInternal(FACETEDITVERSION, value);
    }

    /**
     * Gets the attribute value for the facet critical edit version, using index FACETCRITICALEDITVERSION.
     *
     * @return facet critical edit version
     */
    public Number getFacetCriticalEditVersion()
    {
        return (Number) getAttributeInternal(FACETCRITICALEDITVERSION);
    }

    /**
     * Sets <code>value</code> as the attribute value for the facet critical edit version, using index FACETCRITICALEDITVERSION.
     *
     * @param value value to set the facet critical edit version
     */
    public void setFacetCriticalEditVersion(Number value)
    {
        setAttributeInternal(FACETCRITICALEDITVERSION, value);
    }

    public String getTargetType()
    {
        return (String) getAttributeInternal(TARGETTYPE);
    }

    public void setTargetType(String value)
    {
        setAttributeInternal(TARGETTYPE, value);
    }

    public String getTypeDisplayName()
    {
        return (String) getAttributeInternal(TYPEDISPLAYNAME);
    }

    public void setTypeDisplayName(String value)
    {
        setAttributeInternal(TYPEDISPLAYNAME, value);
    }

    public String getEtypeIname()
    {
        return (String) getAttributeInternal(ETYPEINAME);
    }

    public void setEtypeIname(String value)
    {
        setAttributeInternal(ETYPEINAME, value);
    }

    public String getEtypeDnameNlsid()
    {
        return (String) getAttributeInternal(ETYPEDNAMENLSID);
    }

    public void setEtypeDnameNlsid(String value)
    {
        setAttributeInternal(ETYPEDNAMENLSID, value);
    }

    public Number getEtypeMaxIncludePatterns()
    {
        return (Number) getAttributeInternal(ETYPEMAXINCLUDEPATTERNS);
    }

    public void setEtypeMaxIncludePatterns(Number value)
    {
        setAttributeInternal(ETYPEMAXINCLUDEPATTERNS, value);
    }

    public Number getEtypeMaxExcludePatterns()
    {
        return (Number) getAttributeInternal(ETYPEMAXEXCLUDEPATTERNS);
    }

    public void setEtypeMaxExcludePatterns(Number value)
    {
        setAttributeInternal(ETYPEMAXEXCLUDEPATTERNS, value);
    }

    /**
     * Gives the entity type display name, localized by its nlsid in the session locale; the stored
     * ETYPEDNAME is used only when the bundle lookup returns null.
     */
    public String getEtypeDname()
    {
        ResourceBundle cccRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.CCCProxyMsg",
                getApplicationModule().getSession().getLocale());
        // The bundle lookup is given the entity type nlsid, not the facet nlsid.
        String nlsvalue = ComplianceUtil.getProxyValue(cccRscBundle, getEtypeDnameNlsid());
        if (nlsvalue == null)
            nlsvalue = (String) getAttributeInternal(ETYPEDNAME);
        return nlsvalue;
    }

    public void setEtypeDname(String value)
    {
        setAttributeInternal(ETYPEDNAME, value);
    }

    public Integer getRulesUsingCount()
    {
        return (Integer) getAttributeInternal(RULESUSINGCOUNT);
    }

    public void setRulesUsingCount(Integer value)
    {
        setAttributeInternal(RULESUSINGCOUNT, value);
    }

    public String getFacetFolderIname()
    {
        return (String) getAttributeInternal(FACETFOLDERINAME);
    }

    public void setFacetFolderIname(String value)
    {
        setAttributeInternal(FACETFOLDERINAME, value);
    }

    public String getFacetFolderInameAll()
    {
        return (String) getAttributeInternal(FACETFOLDERINAMEALL);
    }

    public void setFacetFolderInameAll(String value)
    {
        setAttributeInternal(FACETFOLDERINAMEALL, value);
    }

    public String getFacetFolderDname()
    {
        return (String) getAttributeInternal(FacetFolderDname);
    }

    public void setFacetFolderDname(String value)
    {
        setAttributeInternal(FacetFolderDname, value);
    }

    /**
     * Gets a nls string value from resource bundle for the facet isSystem flag.
     *
     * @return message isSystem flag
     */
    public String getChoiceIsSystem()
    {
        // The labels are drawn from the model message bundle in the session locale, which is a
        // different bundle from the one used for the display names.
        ResourceBundle complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg",
                getApplicationModule().getSession().getLocale());
        String issys = null;
        // Calls intValue() on the isSystem flag directly, so this getter expects the flag to be
        // non-null; 0 maps to the "not system defined" label, 1 maps to the "system defined"
        // label, and any other value maps to an empty string.
        switch (getFacetIsSystem().intValue())
        {
        case 0:
            issys = complianceRscBundle.getString("CHOICE_NOTSYSTEMDEF"); 
            break;
        case 1:
            issys = complianceRscBundle.getString("CHOICE_ISSYSTEMDEF");
            break;
        default:
            issys = "";
        }

        // The switch always assigns a value, and getString either returns a non-null string or
        // throws, so this branch is always taken and the stored CHOICEISSYSTEM value is not
        // reached here.
        if (issys != null) {
           return issys;
        } 
        return (String) getAttributeInternal(CHOICEISSYSTEM);
    }

    /**
     * set the facet isSystem flag by passing in a string value that represents the isSystem flag;
     * a value that is not a number sets the flag to 0
     *@param value string value of the isSystem flag
     */
	public void setChoiceIsSystem(String value)
	{
		try
		{
			// The text is parsed into the numeric isSystem flag, so the string form and the number
			// stay in step; for example, "1" stores the number 1.
			setAttributeInternal(FACETISSYSTEM, new Number(value));
		}
		catch (Exception e)
		{
			// Any text that fails to parse, including null, sets the flag to 0.
			setAttributeInternal(FACETISSYSTEM, new Number(0));
		}
		// The raw text is also kept in the CHOICEISSYSTEM attribute, even when it did not parse as
		// a number.
		setAttributeInternal(CHOICEISSYSTEM, value);
 	}
    /**
     * Gives the rules-using count as text, showing "0" when no count has been set, so the display
     * never reads as blank or "null"; for example, a count of 3 gives "3".
     */
    public String getDisplayRulesUsingCount()
    {
    	String n = (getRulesUsingCount() != null)? getRulesUsingCount().toString() : "0";
        return n;

    }

    public void setDisplayRulesUsingCount(String value)
    {
        // The getter works the value out from RulesUsingCount, so anything stored here is not what
        // getDisplayRulesUsingCount returns.
        setAttributeInternal(DISPLAYRULESUSINGCOUNT, value);
    }

    public String getPropertyOS()
    {
        return (String) getAttributeInternal(PROPERTYOS);
    }

    public void setPropertyOS(String value)
    {
        setAttributeInternal(PROPERTYOS, value);
    }

    public String getPropertyPlatform()
    {
        return (String) getAttributeInternal(PROPERTYPLATFORM);
    }

    public void setPropertyPlatform(String value)
    {
        setAttributeInternal(PROPERTYPLATFORM, value);
    }

    public String getPropertyVersion()
    {
        return (String) getAttributeInternal(PROPERTYVERSION);
    }

    public void setPropertyVersion(String value)
    {
        setAttributeInternal(PROPERTYVERSION, value);
    }

    public String getPropertyLifecycle()
    {
        return (String) getAttributeInternal(PROPERTYLIFECYCLE);
    }

    public void setPropertyLifecycle(String value)
    {
        setAttributeInternal(PROPERTYLIFECYCLE, value);
    }

    public String getCcsmCcsInternalName()
    {
        return (String) getAttributeInternal(CCSMCCSINTERNALNAME);
    }

    public void setCcsmCcsInternalName(String value)
    {
        setAttributeInternal(CCSMCCSINTERNALNAME, value);
    }

    public Number getCcsmFacetId()
    {
        return (Number) getAttributeInternal(CCSMFACETID);
    }

    public void setCcsmFacetId(Number value)
    {
        setAttributeInternal(CCSMFACETID, value);
    }

    public String getCcsmTargetType()
    {
        return (String) getAttributeInternal(CCSMTARGETTYPE);
    }

    public void setCcsmTargetType(String value)
    {
        setAttributeInternal(CCSMTARGETTYPE, value);
    }

    /**
     * Gets the view accessor <code>RowIterator</code> FacetParameter.
     */
    public RowIterator getFacetParameter()
    {
        return (RowIterator) getAttributeInternal(FACETPARAMETER);
    }

    /**
     * Gets the view accessor <code>RowIterator</code> FacetPatternExc.
     */
    public RowIterator getFacetPatternExc()
    {
        return (RowIterator) getAttributeInternal(FACETPATTERNEXC);
    }

    /**
     * Gets the view accessor <code>RowIterator</code> FacetPatternInc.
     */
    public RowIterator getFacetPatternInc()
    {
        return (RowIterator) getAttributeInternal(FACETPATTERNINC);
    }

    public Row getEntityType()
    {
        return (Row) getAttributeInternal(ENTITYTYPE);
    }

    public void setEntityType(Row value)
    {
        setAttributeInternal(ENTITYTYPE, value);
    }

    /**
     * Gets the view accessor <code>RowIterator</code> RulesUsing.
     */
    public RowIterator getRulesUsing()
    {
        return (RowIterator) getAttributeInternal(RULESUSING);
    }

    /**
     * Gets the view accessor <code>RowIterator</code> FacetTimeWindow.
     */
    public RowIterator getFacetTimeWindow()
    {
        return (RowIterator) getAttributeInternal(FACETTIMEWINDOW);
    }

    /**
     * Gets the view accessor <code>RowIterator</code> FacetTargetPropertyFilter.
     */
    public RowIterator getFacetTargetPropertyFilter()
    {
        return (RowIterator) getAttributeInternal(FACETTARGETPROPERTYFILTER);
    }

    public RowSet getTargetTypesLOVVO1()
    {
        return (RowSet) getAttributeInternal(TARGETTYPESLOVVO1);
    }

    public RowSet getEntityTypesLOVVO1()
    {
        return (RowSet) getAttributeInternal(ENTITYTYPESLOVVO1);
    }

    public RowSet getEntityTypesAllLOVVO1()
    {
        return (RowSet) getAttributeInternal(ENTITYTYPESALLLOVVO1);
    }

    public RowSet getEntityTypesAvaiLOVVO1()
    {
        return (RowSet) getAttributeInternal(ENTITYTYPESAVAILOVVO1);
    }

    public RowSet getFacetFolderLOVVO1()
    {
        return (RowSet) getAttributeInternal(FACETFOLDERLOVVO1);
    }

    public RowSet getIsSystemLOVVO1()
    {
        return (RowSet) getAttributeInternal(ISSYSTEMLOVVO1);
    }
    /**
     * getAttrInvokeAccessor: dispatches attributes of this row to their accessors.
     */
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef) throws Exception {
        // Only indexes inside the range covered by AttributesEnum go through the typed getters, so
        // an attribute that has a custom getter, such as a localized name, is read the same way by
        // the framework as by direct Java calls.
        if ((index >= AttributesEnum.firstIndex()) &&
            (index < AttributesEnum.count())) {
            // Subtracting firstIndex turns the attribute index back into an array position; with
            // firstIndex 0, index 7 selects the eighth constant, FacetDescription.
            return AttributesEnum.staticValues()[index -
                                                 AttributesEnum.firstIndex()].get(this);
        }
        // Indexes outside the enum's range fall back to the framework's default handling.
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: dispatches attributes of this row to their accessors.
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        // The same range check as the getter; writes inside the range go through the typed
        // setters, so setChoiceIsSystem also updates the isSystem flag when the framework sets
        // ChoiceIsSystem.
        if ((index >= AttributesEnum.firstIndex()) &&
            (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index -
                                          AttributesEnum.firstIndex()].put(this,
                                                                           value);
            // Returns right away so the framework's default set is not applied a second time to an
            // attribute that has already been handled.
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }


    /**
     * Accessor for all attributes (Entity Objects and VO Only) and transient attributes.
     */
    public enum AttributesEnum {
        FacetDname {
            public Object get(FacetVORowImpl obj) {
                return obj.getFacetDname();
            }

            public void put(FacetVORowImpl obj, Object value) {
                obj.setFacetDname((String)value);
            }
        },
        FacetDnameTransient {
            public Object get(FacetVORowImpl obj) {
                return obj.getFacetDnameTransient();
            }

            public void put(FacetVORowImpl obj, Object value) {
                obj.setFacetDnameTransient((String)value);
            }
        },
        FacetAuthor {
            public Object get(FacetVORowImpl obj) {
                return obj.getFacetAuthor();
            }

            public void put(FacetVORowImpl obj, Object value) {
                obj.setFacetAuthor((String)value);
            }
        },
        FacetTargetType {
            public Object get(FacetVORowImpl obj) {
                return obj.getFacetTargetType();
            }

            public void put(FacetVORowImpl obj, Object value) {
                obj.setFacetTargetType((String)value);
            }
        },
        FacetEtypeIname {
            public Object get(FacetVORowImpl obj) {
                return obj.getFacetEtypeIname();
            }

            public void put(FacetVORowImpl obj, Object value) {
                obj.setFacetEtypeIname((String)value);
            }
        },
        FacetEtypeInameAll {
            public Object get(FacetVORowImpl obj) {
                return obj.getFacetEtypeInameAll();
            }

            public void put(FacetVORowImpl obj, Object value) {
                obj.setFacetEtypeInameAll((String)value);
            }
        },
        FacetDescription {
            public Object get(FacetVORowImpl obj) {
                return obj.getFacetDescription();
            }

            public void put(FacetVORowImpl obj, Object value) {
                obj.setFacetDescription((String)value);
            }
        },
        FacetDescriptionTransient {
            public Object get(FacetVORowImpl obj) {
                return obj.getFacetDescriptionTransient();
            }

            public void put(FacetVORowImpl obj, Object value) {
                obj.setFacetDescriptionTransient((String)value);
            }
        },
        FacetOwner {
            public Object get(FacetVORowImpl obj) {
                return obj.getFacetOwner();
            }

            public void put(FacetVORowImpl obj, Object value) {
                obj.setFacetOwner((String)value);
            }
        },
        FacetIsSystem {
            public Object get(FacetVORowImpl obj) {
                return obj.getFacetIsSystem();
            }

            public void put(FacetVORowImpl obj, Object value) {
                obj.setFacetIsSystem((Number)value);
            }
        },
        FacetLastupdated {
            public Object get(FacetVORowImpl obj) {
                return obj.getFacetLastupdated();
            }

            public void put(FacetVORowImpl obj, Object value) {
                obj.setFacetLastupdated((Date)value);
            }
        },
        FacetId {
            public Object get(FacetVORowImpl obj) {
                return obj.getFacetId();
            }

            public void put(FacetVORowImpl obj, Object value) {
                obj.setFacetId((Number)value);
            }
        },
        FacetIname {
            public Object get(FacetVORowImpl obj) {
                return obj.getFacetIname();
            }

            public void put(FacetVORowImpl obj, Object value) {
                obj.setFacetIname((String)value);
            }
        },
        FacetDnameNlsid {
            public Object get(FacetVORowImpl obj) {
                return obj.getFacetDnameNlsid();
            }

            public void put(FacetVORowImpl obj, Object value) {
                obj.setFacetDnameNlsid((String)value);
            }
        },
        FacetDescriptionNlsid {
            public Object get(FacetVORowImpl obj) {
                return obj.getFacetDescriptionNlsid();
            }

            public void put(FacetVORowImpl obj, Object value) {
                obj.setFacetDescriptionNlsid((String)value);
            }
        },
        FacetEditVersion {
            public Object get(FacetVORowImpl obj) {
                return obj.getFacetEditVersion();
            }

            public void put(FacetVORowImpl obj, Object value) {
                obj.setFacetEditVersion((Number)value);
            }
        },
        FacetCriticalEditVersion {
            public Object get(FacetVORowImpl obj) {
                return obj.getFacetCriticalEditVersion();
            }

            public void put(FacetVORowImpl obj, Object value) {
                obj.setFacetCriticalEditVersion((Number)value);
            }
        },
        TargetType {
            public Object get(FacetVORowImpl obj) {
                return obj.getTargetType();
            }

            public void put(FacetVORowImpl obj, Object value) {
                obj.setTargetType((String)value);
            }
        },
        TypeDisplayName {
            public Object get(FacetVORowImpl obj) {
                return obj.getTypeDisplayName();
            }

            public void put(FacetVORowImpl obj, Object value) {
                obj.setTypeDisplayName((String)value);
            }
        },
        EtypeIname {
            public Object get(FacetVORowImpl obj) {
                return obj.getEtypeIname();
            }

            public void put(FacetVORowImpl obj, Object value) {
                obj.setEtypeIname((String)value);
            }
        },
        EtypeDnameNlsid {
            public Object get(FacetVORowImpl obj) {
                return obj.getEtypeDnameNlsid();
            }

            public void put(FacetVORowImpl obj, Object value) {
                obj.setEtypeDnameNlsid((String)value);
            }
        },
        EtypeMaxIncludePatterns {
            public Object get(FacetVORowImpl obj) {
                return obj.getEtypeMaxIncludePatterns();
            }

            public void put(FacetVORowImpl obj, Object value) {
                obj.setEtypeMaxIncludePatterns((Number)value);
            }
        },
        EtypeMaxExcludePatterns {
            public Object get(FacetVORowImpl obj) {
                return obj.getEtypeMaxExcludePatterns();
            }

            public void put(FacetVORowImpl obj, Object value) {
                obj.setEtypeMaxExcludePatterns((Number)value);
            }
        },
        EtypeDname {
            public Object get(FacetVORowImpl obj) {
                return obj.getEtypeDname();
            }

            public void put(FacetVORowImpl obj, Object value) {
                obj.setEtypeDname((String)value);
            }
        },
        CcsmCcsInternalName {
            public Object get(FacetVORowImpl obj) {
                return obj.getCcsmCcsInternalName();
            }

            public void put(FacetVORowImpl obj, Object value) {
                obj.setCcsmCcsInternalName((String)value);
            }
        },
        CcsmFacetId {
            public Object get(FacetVORowImpl obj) {
                return obj.getCcsmFacetId();
            }

            public void put(FacetVORowImpl obj, Object value) {
                obj.setCcsmFacetId((Number)value);
            }
        },
        CcsmTargetType {
            public Object get(FacetVORowImpl obj) {
                return obj.getCcsmTargetType();
            }

            public void put(FacetVORowImpl obj, Object value) {
                obj.setCcsmTargetType((String)value);
            }
        },
        PropertyLifecycle {
            public Object get(FacetVORowImpl obj) {
                return obj.getPropertyLifecycle();
            }

            public void put(FacetVORowImpl obj, Object value) {
                obj.setPropertyLifecycle((String)value);
            }
        },
        PropertyOS {
            public Object get(FacetVORowImpl obj) {
                return obj.getPropertyOS();
            }

            public void put(FacetVORowImpl obj, Object value) {
                obj.setPropertyOS((String)value);
            }
        },
        PropertyPlatform {
            public Object get(FacetVORowImpl obj) {
                return obj.getPropertyPlatform();
            }

            public void put(FacetVORowImpl obj, Object value) {
                obj.setPropertyPlatform((String)value);
            }
        },
        PropertyVersion {
            public Object get(FacetVORowImpl obj) {
                return obj.getPropertyVersion();
            }

            public void put(FacetVORowImpl obj, Object value) {
                obj.setPropertyVersion((String)value);
            }
        },
        RulesUsingCount {
            public Object get(FacetVORowImpl obj) {
                return obj.getRulesUsingCount();
            }

            public void put(FacetVORowImpl obj, Object value) {
                obj.setRulesUsingCount((Integer)value);
            }
        },
        FacetFolderIname {
            public Object get(FacetVORowImpl obj) {
                return obj.getFacetFolderIname();
            }

            public void put(FacetVORowImpl obj, Object value) {
                obj.setFacetFolderIname((String)value);
            }
        },
        FacetFolderInameAll {
            public Object get(FacetVORowImpl obj) {
                return obj.getFacetFolderInameAll();
            }

            public void put(FacetVORowImpl obj, Object value) {
                obj.setFacetFolderInameAll((String)value);
            }
        },
        FacetFolderDname {
            public Object get(FacetVORowImpl obj) {
                return obj.getFacetFolderDname();
            }

            public void put(FacetVORowImpl obj, Object value) {
                obj.setFacetFolderDname((String)value);
            }
        },
        ChoiceIsSystem {
            public Object get(FacetVORowImpl obj) {
                return obj.getChoiceIsSystem();
            }

            // A null value is allowed here; in that case the isSystem flag falls back to 0.
            public void put(FacetVORowImpl obj, Object value) {
               obj.setChoiceIsSystem((String)value);
            }
        },
        DisplayRulesUsingCount {
            public Object get(FacetVORowImpl obj) {
                return obj.getDisplayRulesUsingCount();
            }

            public void put(FacetVORowImpl obj, Object value) {
                obj.setDisplayRulesUsingCount((String)value);
            }
        },
        FacetParameter {
            public Object get(FacetVORowImpl obj) {
                return obj.getFacetParameter();
            }

            // Accessor attributes have no typed setter, so the value is stored directly at this
            // constant's own index.
            public void put(FacetVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        FacetPatternExc {
            public Object get(FacetVORowImpl obj) {
                return obj.getFacetPatternExc();
            }

            public void put(FacetVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        FacetPatternInc {
            public Object get(FacetVORowImpl obj) {
                return obj.getFacetPatternInc();
            }

            public void put(FacetVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        EntityType {
            public Object get(FacetVORowImpl obj) {
                return obj.getEntityType();
            }

            public void put(FacetVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        RulesUsing {
            public Object get(FacetVORowImpl obj) {
                return obj.getRulesUsing();
            }

            public void put(FacetVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        FacetTimeWindow {
            public Object get(FacetVORowImpl obj) {
                return obj.getFacetTimeWindow();
            }

            public void put(FacetVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        FacetTargetPropertyFilter {
            public Object get(FacetVORowImpl obj) {
                return obj.getFacetTargetPropertyFilter();
            }

            public void put(FacetVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        TargetTypesLOVVO1 {
            public Object get(FacetVORowImpl obj) {
                return obj.getTargetTypesLOVVO1();
            }

            public void put(FacetVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        EntityTypesLOVVO1 {
            public Object get(FacetVORowImpl obj) {
                return obj.getEntityTypesLOVVO1();
            }

            public void put(FacetVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        EntityTypesAllLOVVO1 {
            public Object get(FacetVORowImpl obj) {
                return obj.getEntityTypesAllLOVVO1();
            }

            public void put(FacetVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        EntityTypesAvaiLOVVO1 {
            public Object get(FacetVORowImpl obj) {
                return obj.getEntityTypesAvaiLOVVO1();
            }

            public void put(FacetVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        FacetFolderLOVVO1 {
            public Object get(FacetVORowImpl obj) {
                return obj.getFacetFolderLOVVO1();
            }

            public void put(FacetVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        IsSystemLOVVO1 {
            public Object get(FacetVORowImpl obj) {
                return obj.getIsSystemLOVVO1();
            }

            public void put(FacetVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        };
        /**
         * Cached result of values(), filled on first use by staticValues() so that repeated
         * dispatch does not clone the constant array on every attribute access; lazy filling
         * without locking is harmless because every thread would store an equal array.
         */
        private static AttributesEnum[] vals = null;
        /**
         * Index of the first declared constant; with the value 0, the index of each attribute
         * equals its enum ordinal, so the declaration order of the constants must match the
         * attribute order of the view definition.
         */
        private static int firstIndex = 0;

        /**
         * Reads this attribute from the row through its typed getter.
         */
        public abstract Object get(FacetVORowImpl object);

        /**
         * Writes this attribute on the row; the value is cast to the type that the setter expects,
         * so a value of the wrong type throws ClassCastException.
         */
        public abstract void put(FacetVORowImpl object, Object value);

        /**
         * The attribute index is firstIndex plus ordinal, so reordering, inserting or removing a
         * constant shifts the index of every later attribute and of every public index constant
         * built from it.
         */
        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        /**
         * The upper bound, exclusive, of the indexes handled by this enum; with firstIndex 0 and
         * 49 constants, indexes 0 through 48 are dispatched here and any other index goes to the
         * superclass.
         */
        public static int count() {
            return AttributesEnum.firstIndex() +
                   AttributesEnum.staticValues().length;
        }

        /**
         * Returns the shared cached array; callers must not change its contents, because every
         * later dispatch reuses the same array.
         */
        public static AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }
}
