package oracle.sysman.core.gccompliance.model.observations.common.view;

import java.util.Date;
import java.util.ResourceBundle;
import java.util.TimeZone;

import oracle.jbo.RowSet;
import oracle.jbo.domain.Raw;
import oracle.jbo.domain.Timestamp;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.gccompliance.model.library.rule.CCCRule.entity.CCCActiveAgentWarnEOImpl;
import oracle.sysman.core.gccompliance.model.util.ComplianceUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/*
 Display names and messages are first looked up in the resource bundle and, if not found,
 taken from the corresponding column of the table.
*/
public class CCCObsAgentWarningsVORowImpl extends EMViewRowImpl
{
  /**is called from each accessor method
   **/
  public enum AttributesEnum
  {
    /**
     * Constant order defines attribute indexes and must match the view object definition; WarnGuid
     * is 0 through SeverityListLOVVO1 at 20.
     */
    WarnGuid
    {
        public Object get(CCCObsAgentWarningsVORowImpl obj)
        {
            return obj.getWarnGuid();
        }
        public void put(CCCObsAgentWarningsVORowImpl obj, Object value)
        {
            obj.setWarnGuid((Raw) value);
        }
    }
    ,
    WarnIsActive
    {
        public Object get(CCCObsAgentWarningsVORowImpl obj)
        {
            return obj.getWarnIsActive();
        }
        public void put(CCCObsAgentWarningsVORowImpl obj, Object value)
        {
            obj.setWarnIsActive((oracle.jbo.domain.Number) value);
        }
    }
    ,
    WarnIsSuppressed
    {
        public Object get(CCCObsAgentWarningsVORowImpl obj)
        {
            return obj.getWarnIsSuppressed();
        }
        public void put(CCCObsAgentWarningsVORowImpl obj, Object value)
        {
            obj.setWarnIsSuppressed((oracle.jbo.domain.Number) value);
        }
    }
    ,
    WarntypeSeverity
    {
        public Object get(CCCObsAgentWarningsVORowImpl obj)
        {
            return obj.getWarntypeSeverity();
        }
        public void put(CCCObsAgentWarningsVORowImpl obj, Object value)
        {
            obj.setWarntypeSeverity((Long) value);
        }
    }
    ,
    DisplayName
    {
        public Object get(CCCObsAgentWarningsVORowImpl obj)
        {
            return obj.getDisplayName();
        }
        public void put(CCCObsAgentWarningsVORowImpl obj, Object value)
        {
            obj.setDisplayName((String) value);
        }
    }
    ,
    TargetType
    {
        public Object get(CCCObsAgentWarningsVORowImpl obj)
        {
            return obj.getTargetType();
        }
        public void put(CCCObsAgentWarningsVORowImpl obj, Object value)
        {
            obj.setTargetType((String) value);
        }
    }
    ,
    CsDname
    {
        public Object get(CCCObsAgentWarningsVORowImpl obj)
        {
            return obj.getCsDname();
        }
        public void put(CCCObsAgentWarningsVORowImpl obj, Object value)
        {
            obj.setCsDname((String) value);
        }
    }
    ,
    RuleDname
    {
        public Object get(CCCObsAgentWarningsVORowImpl obj)
        {
            return obj.getRuleDname();
        }
        public void put(CCCObsAgentWarningsVORowImpl obj, Object value)
        {
            obj.setRuleDname((String) value);
        }
    }
    ,
    FacetDname
    {
        public Object get(CCCObsAgentWarningsVORowImpl obj)
        {
            return obj.getFacetDname();
        }
        public void put(CCCObsAgentWarningsVORowImpl obj, Object value)
        {
            obj.setFacetDname((String) value);
        }
    }
    ,
    WarnInitialWarnDate
    {
        public Object get(CCCObsAgentWarningsVORowImpl obj)
        {
            return obj.getWarnInitialWarnDate();
        }
        public void put(CCCObsAgentWarningsVORowImpl obj, Object value)
        {
            obj.setWarnInitialWarnDate((Timestamp) value);
        }
    }
    ,
    EtypeDname
        {
            public Object get(CCCObsAgentWarningsVORowImpl obj)
            {
                return obj.getEtypeDname();
            }
            public void put(CCCObsAgentWarningsVORowImpl obj, Object value)
            {
                obj.setEtypeDname((String) value);
            }
        }
        ,
        WarnPatternString
            {
                public Object get(CCCObsAgentWarningsVORowImpl obj)
                {
                    return obj.getWarnPatternString();
                }
                public void put(CCCObsAgentWarningsVORowImpl obj, Object value)
                {
                    obj.setWarnPatternString((String) value);
                }
            }
            ,
            WarntypeMessage
                {
                    public Object get(CCCObsAgentWarningsVORowImpl obj)
                    {
                        return obj.getWarntypeMessage();
                    }
                    public void put(CCCObsAgentWarningsVORowImpl obj, Object value)
                    {
                        obj.setWarntypeMessage((String) value);
                    }
                }
                ,
                MessageParams
                    {
                        public Object get(CCCObsAgentWarningsVORowImpl obj)
                        {
                            return obj.getMessageParams();
                        }
                        public void put(CCCObsAgentWarningsVORowImpl obj, Object value)
                        {
                            obj.setMessageParams((String) value);
                        }
                    }
                    ,
                    CsDnameNlsid
                        {
                            public Object get(CCCObsAgentWarningsVORowImpl obj)
                            {
                                return obj.getCsDnameNlsid();
                            }
                            public void put(CCCObsAgentWarningsVORowImpl obj, Object value)
                            {
                                obj.setCsDnameNlsid((String) value);
                            }
                        }
                        ,
                        RuleDnameNlsid
                            {
                                public Object get(CCCObsAgentWarningsVORowImpl obj)
                                {
                                    return obj.getRuleDnameNlsid();
                                }
                                public void put(CCCObsAgentWarningsVORowImpl obj, Object value)
                                {
                                    obj.setRuleDnameNlsid((String) value);
                                }
                            }
                            ,
                            FacetDnameNlsid
                                {
                                    public Object get(CCCObsAgentWarningsVORowImpl obj)
                                    {
                                        return obj.getFacetDnameNlsid();
                                    }
                                    public void put(CCCObsAgentWarningsVORowImpl obj, Object value)
                                    {
                                        obj.setFacetDnameNlsid((String) value);
                                    }
                                }
                                ,
                                MessageNlsid
                                    {
                                        public Object get(CCCObsAgentWarningsVORowImpl obj)
                                        {
                                            return obj.getMessageNlsid();
                                        }
                                        public void put(CCCObsAgentWarningsVORowImpl obj, Object value)
                                        {
                                            obj.setMessageNlsid((String) value);
                                        }
                                    }
                                    ,
                                    EtypeDnameNlsid
                                        {
                                            public Object get(CCCObsAgentWarningsVORowImpl obj)
                                            {
                                                return obj.getEtypeDnameNlsid();
                                            }
                                            public void put(CCCObsAgentWarningsVORowImpl obj, Object value)
                                            {
                                                obj.setEtypeDnameNlsid((String) value);
                                            }
                                        }
                                        ,
                                        /**
                                         * DisplayDate is derived: its getter converts
                                         * WarnInitialWarnDate instead of reading a stored value,
                                         * so setDisplayDate values are not what getDisplayDate
                                         * returns.
                                         */
                                        DisplayDate
                                            {
                                                public Object get(CCCObsAgentWarningsVORowImpl obj)
                                                {
                                                    return obj.getDisplayDate();
                                                }
                                                public void put(CCCObsAgentWarningsVORowImpl obj, Object value)
                                                {
                                                    obj.setDisplayDate((java.util.Date) value);
                                                }
                                            }
                                            ,                                            
		/**
		 * View accessor row set, not a column; put writes straight through setAttributeInternal at
		 * this constant's own index.
		 */
		SeverityListLOVVO1
                                            	{
                                            		public Object get(CCCObsAgentWarningsVORowImpl obj)
                                            		{
                                            			return obj.getSeverityListLOVVO1();
                                            		}
                                            		public void put(CCCObsAgentWarningsVORowImpl obj, Object value)
                                            		{
                                            			obj.setAttributeInternal(index(), value);
                                            		}
                                            	}; 
                                            /**
             attribute accessor methods
             **/
            public abstract Object get(CCCObsAgentWarningsVORowImpl object);
            public abstract void put(CCCObsAgentWarningsVORowImpl object, Object value);
            /**
             attribute indexes
             **/
            public int index()
            {
                // firstIndex is zero, so each index equals the ordinal, for example DisplayDate is
                // 19.
                return firstIndex() + ordinal();
            }
            /**
             returns index of the first enum
             **/
            public static int firstIndex()
            {
                return firstIndex;
            }
            /**
             returns total count of the attributes
             **/
            public static int count()
            {
                // Exclusive upper bound of enum-handled indexes; with 21 constants and firstIndex
                // 0 this is 21.
                return (firstIndex() + staticValues().length);
            }
            /**
             This is computed once to optimize the dispatch on static methods (getIndex(), count(), etc.)
             when using Enum.values() (which clones an array) or to initialize an array reference for quick iterations and clones.
             **/
            public static AttributesEnum[] staticValues()
            {
                // Cached so values() is not cloned per dispatch; a race on first use only assigns
                // an equal array twice.
                if (vals == null)
                {
                    vals = AttributesEnum.values();
                }
                return vals;
            }
            /**
             computes the first index
             sets attributes' list to a clone of the values() array
             **/
            private static int firstIndex = 0;
            private static AttributesEnum[] vals = null;
        } 
        
      
        /**
         each index is associated with the respective attribute
         **/
        public static final int WARNGUID = AttributesEnum.WarnGuid.index();
        public static final int WARNISACTIVE = AttributesEnum.WarnIsActive.index();
        public static final int WARNISSUPPRESSED = AttributesEnum.WarnIsSuppressed.index();
        public static final int WARNTYPESEVERITY = AttributesEnum.WarntypeSeverity.index();
        public static final int DISPLAYNAME = AttributesEnum.DisplayName.index();
        public static final int TARGETTYPE = AttributesEnum.TargetType.index();
        public static final int CSDNAME = AttributesEnum.CsDname.index();
        public static final int RULEDNAME = AttributesEnum.RuleDname.index();
        public static final int FACETDNAME = AttributesEnum.FacetDname.index();
        public static final int WARNINITIALWARNDATE = AttributesEnum.WarnInitialWarnDate.index();
        public static final int ETYPEDNAME = AttributesEnum.EtypeDname.index();
        public static final int WARNPATTERNSTRING = AttributesEnum.WarnPatternString.index();
        public static final int WARNTYPEMESSAGE = AttributesEnum.WarntypeMessage.index();
        public static final int MESSAGEPARAMS = AttributesEnum.MessageParams.index();
        public static final int CSDNAMENLSID = AttributesEnum.CsDnameNlsid.index();
        public static final int RULEDNAMENLSID = AttributesEnum.RuleDnameNlsid.index();
        public static final int FACETDNAMENLSID = AttributesEnum.FacetDnameNlsid.index();
        public static final int MESSAGENLSID = AttributesEnum.MessageNlsid.index();
        public static final int ETYPEDNAMENLSID = AttributesEnum.EtypeDnameNlsid.index();
        public static final int DISPLAYDATE = AttributesEnum.DisplayDate.index();
        public static final int SEVERITYLISTLOVVO1 = AttributesEnum.SeverityListLOVVO1.index();

        /**
         gets the associated entity CCCActiveAgentWarnEO
         **/
        public CCCActiveAgentWarnEOImpl getCCCActiveAgentWarnEO()
        {
            // The first entity usage of this view row backs it.
            return (CCCActiveAgentWarnEOImpl) getEntity(0);
        }
        /**
         @return the defined attribute value for WarnGuid, which is
         alias for the attribute WarnGuid in the VO definition
         **/
        public Raw getWarnGuid()
        {
            return (Raw)getAttributeInternal(WARNGUID);
        }
        /**
         set the value to be associated with the attribute WarnGuid, which is
         alias for the attribute WarnGuid in the VO definition
         @param value value to set the WarnGuid to
         **/
        public void setWarnGuid(Raw value)
        {
            setAttributeInternal(WARNGUID, value);
        }
        /**
         @return the defined attribute value for WarnIsActive, which is
         alias for the attribute WarnIsActive in the VO definition
         **/
        public oracle.jbo.domain.Number getWarnIsActive()
        {
            return (oracle.jbo.domain.Number) getAttributeInternal(WARNISACTIVE);
        }
        /**
         set the value to be associated with the attribute WarnIsActive, which is
         alias for the attribute WarnIsActive in the VO definition
         @param value value to set the WarnIsActive to
         **/
        public void setWarnIsActive(oracle.jbo.domain.Number value)
        {
            setAttributeInternal(WARNISACTIVE, value);
        }
        /**
         @return the defined attribute value for WarnIsSuppressed, which is
         alias for the attribute WarnIsSuppressed in the VO definition
         **/
        public oracle.jbo.domain.Number getWarnIsSuppressed()
        {
            return (oracle.jbo.domain.Number) getAttributeInternal(WARNISSUPPRESSED);
        }
        /**
         set the value to be associated with the attribute WarnIsSuppressed, which is
         alias for the attribute WarnIsSuppressed in the VO definition
         @param value value to set the WarnIsSuppressed to
         **/
        public void setWarnIsSuppressed(oracle.jbo.domain.Number value)
        {
            setAttributeInternal(WARNISSUPPRESSED, value);
        }
        /**
         @return the defined attribute value for CsDnameNlsid, which is
         alias for the attribute CsDnameNlsid in the VO definition
         **/
        public String getCsDnameNlsid()
        {
            return (String) getAttributeInternal(CSDNAMENLSID);
        }
        /**
         set the value to be associated with the attribute CsDnameNlsid, which is
         alias for the attribute CsDnameNlsid in the VO definition
         @param value value to set the CsDnameNlsid to
         **/
        public void setCsDnameNlsid(String value)
        {
            setAttributeInternal(CSDNAMENLSID, value);
        }
        /**
         @return the defined attribute value for RuleDnameNlsid, which is
         alias for the attribute RuleDnameNlsid in the VO definition
         **/
        public String getRuleDnameNlsid()
        {
            return (String) getAttributeInternal(RULEDNAMENLSID);
        }
        /**
         set the value to be associated with the attribute RuleDnameNlsid, which is
         alias for the attribute RuleDnameNlsid in the VO definition
         @param value value to set the RuleDnameNlsid to
         **/
        public void setRuleDnameNlsid(String value)
        {
            setAttributeInternal(RULEDNAMENLSID, value);
        }
        /**
         @return the defined attribute value for FacetDnameNlsid, which is
         alias for the attribute FacetDnameNlsid in the VO definition
         **/
        public String getFacetDnameNlsid()
        {
            return (String) getAttributeInternal(FACETDNAMENLSID);
        }
        /**
         set the value to be associated with the attribute FacetDnameNlsid, which is
         alias for the attribute FacetDnameNlsid in the VO definition
         @param value value to set the FacetDnameNlsid to
         **/
        public void setFacetDnameNlsid(String value)
        {
            setAttributeInternal(FACETDNAMENLSID, value);
        }
        /**
         @return the defined attribute value for MessageNlsid, which is
         alias for the attribute MessageNlsid in the VO definition
         **/  
        public String getMessageNlsid()
        {
            return (String) getAttributeInternal(MESSAGENLSID);
        }
        /**
         set the value to be associated with the attribute MessageNlsid, which is
         alias for the attribute MessageNlsid in the VO definition
         @param value value to set the MessageNlsid to
         **/
        public void setMessageNlsid(String value)
        {
            setAttributeInternal(MESSAGENLSID, value);    
        }  
        /**
         @return the defined attribute value for EtypeDnameNlsid, which is
         alias for the attribute EtypeDnameNlsid in the VO definition
         **/
        public String getEtypeDnameNlsid()
        {
            return (String) getAttributeInternal(ETYPEDNAMENLSID);
        }
        /**
         set the value to be associated with the attribute EtypeDnameNlsid, which is
         alias for the attribute EtypeDnameNlsid in the VO definition
         @param value value to set the EtypeDnameNlsid to
         **/
        public void setEtypeDnameNlsid(String value)
        {
            setAttributeInternal(ETYPEDNAMENLSID, value);
        }
        /**
         @return the row set of the SeverityListLOVVO1 view accessor
         **/
        public RowSet getSeverityListLOVVO1()
        {
        	// Returns the list-of-values row set for severities.
        	return (RowSet) getAttributeInternal(SEVERITYLISTLOVVO1);
        }
        /**
         @return the defined attribute value for WarntypeSeverity, which is
         alias for the attribute WarntypeSeverity in the VO definition
         **/ 
        public Long getWarntypeSeverity()
        {
            return (Long) getAttributeInternal(WARNTYPESEVERITY);
        }
        /**
         set the value to be associated with the attribute WarntypeSeverity, which is
         alias for the attribute WarntypeSeverity in the VO definition
         @param value value to set the WarntypeSeverity to
         **/
        public void setWarntypeSeverity(Long value)
        {
            setAttributeInternal(WARNTYPESEVERITY, value);
        }
        /**
         @return the defined attribute value for DisplayName, which is
         alias for the attribute DisplayName in the VO definition
         **/
        public String getDisplayName()
        {
            return (String) getAttributeInternal(DISPLAYNAME);
        }
        /**
         set the value to be associated with the attribute DisplayName, which is
         alias for the attribute DisplayName in the VO definition
         @param value value to set the DisplayName to
         **/
        public void setDisplayName(String value)
        {
            setAttributeInternal(DISPLAYNAME, value);
        }
        /**
         @return the defined attribute value for TargetType, which is
         alias for the attribute TargetType in the VO definition
         **/   
        public String getTargetType()
        {
            return (String) getAttributeInternal(TARGETTYPE);
        }
        /**
         set the value to be associated with the attribute TargetType, which is
         alias for the attribute TargetType in the VO definition
         @param value value to set the TargetType to
         **/
        public void setTargetType(String value)
        {
            setAttributeInternal(TARGETTYPE, value);
        }
        /**
         @return the defined attribute value for CsDname, which is
         alias for the attribute CsDname in the VO definition
         **/
        public String getCsDname()
        {
        		// Display name comes from the ComplianceProxyMsg bundle in the session locale,
        		// while facet, type and message names use CCCProxyMsg; keep each getter on the
        		// bundle that holds its ids.
        		ResourceBundle complianceRscBundle = ResourceBundle.getBundle(
                                              "oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg",
                                              this.getApplicationModule().getSession().getLocale());
            String nlsvalue =  ComplianceUtil.getProxyValue(complianceRscBundle,getCsDnameNlsid());
            // No localized value for the NLS id, so the stored column value is returned.
            if( nlsvalue == null){
                nlsvalue = (String) getAttributeInternal(CSDNAME);
            }
            return nlsvalue;
        }
        /**
         set the value to be associated with the attribute CsDname, which is
         alias for the attribute CsDname in the VO definition
         @param value value to set the CsDname to
         **/
        public void setCsDname(String value)
        {
            setAttributeInternal(CSDNAME, value);
        }
        /**
         @return the defined attribute value for RuleDname, which is
         alias for the attribute RuleDname in the VO definition
         **/
        public String getRuleDname()
        {
        		ResourceBundle cccRscBundle = ResourceBundle.getBundle(
            "oracle.sysman.core.gccompliance.rsc.CCCProxyMsg",
            this.getApplicationModule().getSession().getLocale());
            String nlsvalue =  ComplianceUtil.getProxyValue(cccRscBundle,getRuleDnameNlsid());
            if( nlsvalue == null){
                nlsvalue = (String)getAttributeInternal(RULEDNAME);
            }
            return nlsvalue;
        }
        /**
         set the value to be associated with the attribute RuleDname, which is
         alias for the attribute RuleDname in the VO definition
         @param value value to set the RuleDname to
         **/
        public void setRuleDname(String value)
        {
            setAttributeInternal(RULEDNAME, value);
        }
        /**
         @return the defined attribute value for FacetDname, which is
         alias for the attribute FacetDname in the VO definition
         **/ 
        public String getFacetDname()
        {
            ResourceBundle cccRscBundle = ResourceBundle.getBundle(
                "oracle.sysman.core.gccompliance.rsc.CCCProxyMsg",
                this.getApplicationModule().getSession().getLocale());
            String nlsvalue =  ComplianceUtil.getProxyValue(cccRscBundle,getFacetDnameNlsid());
            if( nlsvalue == null){
                nlsvalue = (String)getAttributeInternal(FACETDNAME);
            }
            return nlsvalue;
        }
        /**
         set the value to be associated with the attribute FacetDname, which is
         alias for the attribute FacetDname in the VO definition
         @param value value to set the FacetDname to
         **/
        public void setFacetDname(String value)
        {
            setAttributeInternal(FACETDNAME, value);
        }
        /**
         @return the defined attribute value for WarnInitialWarnDate, which is
         alias for the attribute WarnInitialWarnDate in the VO definition
         **/
        public Timestamp getWarnInitialWarnDate()
        {
            return (Timestamp) getAttributeInternal(WARNINITIALWARNDATE);
        }
        /**
         set the value to be associated with the attribute WarnInitialWarnDate, which is
         alias for the attribute WarnInitialWarnDate in the VO definition
         @param value value to set the WarnInitialWarnDate to
         **/
        public void setWarnInitialWarnDate(Timestamp value)
        {
            setAttributeInternal(WARNINITIALWARNDATE, value);
        }
        /**
         @return the WarnInitialWarnDate converted to the display time zone
         **/
        public java.util.Date getDisplayDate()
        {
            // Computed on each read from WarnInitialWarnDate, not from the DisplayDate attribute
            // slot.
            return getdisplayDate();
        }
        /**
         set the value to be associated with the attribute DisplayDate, which is
         alias for the attribute DisplayDate in the VO definition
         @param value value to set the DisplayDate to
         **/
        public void setDisplayDate(java.util.Date value)
        {
            setAttributeInternal(DISPLAYDATE, value);
        }
        /**
         @return the defined attribute value for EtypeDname, which is
         alias for the attribute EtypeDname in the VO definition
         **/
        public String getEtypeDname()
        {
        		ResourceBundle cccRscBundle = ResourceBundle.getBundle(
                "oracle.sysman.core.gccompliance.rsc.CCCProxyMsg",
                this.getApplicationModule().getSession().getLocale());
            String nlsvalue =  ComplianceUtil.getProxyValue(cccRscBundle,getEtypeDnameNlsid());
            if( nlsvalue == null){
                nlsvalue = (String)getAttributeInternal(ETYPEDNAME);
            }
            return nlsvalue;
        }
        /**
         set the value to be associated with the attribute EtypeDname, which is
         alias for the attribute EtypeDname in the VO definition
         @param value value to set the EtypeDname to
         **/
        public void setEtypeDname(String value)
        {
            setAttributeInternal(ETYPEDNAME, value);
        }
        /**
         @return the defined attribute value for WarnPatternString, which is
         alias for the attribute WarnPatternString in the VO definition
         **/
        public String getWarnPatternString()
        {
            return (String) getAttributeInternal(WARNPATTERNSTRING);
        }
        /**
         set the value to be associated with the attribute WarnPatternString, which is
         alias for the attribute WarnPatternString in the VO definition
         @param value value to set the WarnPatternString to
         **/
        public void setWarnPatternString(String value)
        {
            setAttributeInternal(WARNPATTERNSTRING, value);
        }
        
        /**
         @return the localized warning message, or the WarntypeMessage attribute value if none is found
         **/
        public String getWarntypeMessage()
        {
            ResourceBundle cccRscBundle = ResourceBundle.getBundle(
                "oracle.sysman.core.gccompliance.rsc.CCCProxyMsg",
                this.getApplicationModule().getSession().getLocale());
            // The message is looked up by MessageNlsid, not by an id named after WarntypeMessage.
            String messageNlsid = getMessageNlsid();
            // MessageParams is not applied here, so any placeholders in the localized text are
            // returned unfilled.
            String nlsvalue =  ComplianceUtil.getProxyValue(cccRscBundle,messageNlsid);
            if( nlsvalue == null){
                nlsvalue = (String)getAttributeInternal(WARNTYPEMESSAGE);
            }
            return nlsvalue;
        }
        /**
         set the value to be associated with the attribute WarntypeMessage, which is
         alias for the attribute WarntypeMessage in the VO definition
         @param value value to set the WarntypeMessage to
         **/
        public void setWarntypeMessage(String value)
        {
            setAttributeInternal(WARNTYPEMESSAGE, value);
        }
        /**
         @return the defined attribute value for MessageParams, which is
         alias for the attribute MessageParams in the VO definition
         **/
        public String getMessageParams()
        {
            return (String) getAttributeInternal(MESSAGEPARAMS);
        }
        /**
         set the value to be associated with the attribute MessageParams, which is
         alias for the attribute MessageParams in the VO definition
         @param value value to set the MessageParams to
         **/
        public void setMessageParams(String value)
        {
            setAttributeInternal(MESSAGEPARAMS, value);
        }
        
        /**getAttrInvokeAccessor: generated method. Do not modify.
         **/
        protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
        {
            // Index-based reads in the enum range go through the typed getters, so bundle
            // localization and the DisplayDate conversion also apply to generic attribute access.
            if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
            {
                return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
            }
            return super.getAttrInvokeAccessor(index, attrDef);
        }
        /**setAttrInvokeAccessor: generated method. Do not modify.
         **/
        protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
        {
            if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
            {
                AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
                return;
            }
            super.setAttrInvokeAccessor(index, value, attrDef);
        }

  /*
   * Converts the WarnInitialWarnDate from UTC into the display time zone
   * of the current execution context.
   */  
  private java.util.Date getdisplayDate(){
      // Display time zone from the current execution context; it must be non-null whenever a
      // warning date exists, since tz.getID() is called then.
      TimeZone tz = EMExecutionContext.getExecutionContext().getDisplayTZ();
      Timestamp wdts = getWarnInitialWarnDate();
      // A null WarnInitialWarnDate yields a null display date without touching the time zone.
      java.util.Date utcDate = wdts != null?
          new java.util.Date(wdts.getTime()): null;
     // The stored timestamp is treated as UTC and shifted into the display zone's ID, for example
     // 10:00 UTC shown as 15:30 for a zone at UTC+5:30.
     java.util.Date cvtDate = utcDate != null? NLSUtil.getConvertedTimestamp(utcDate,"UTC",tz.getID()): null;
     return cvtDate;
  }    
}
