/*
 * Backs one row of a view that combines a rule-observation entity (entity 0) with an
 * observation-type entity (entity 1) and exposes six attributes by slot number. The typed getters
 * and setters read and write those slots through getAttributeInternal and setAttributeInternal,
 * using constants taken from the nested enum's ordinals. The framework's generic accessor hooks
 * turn a slot number back into an enum constant. That constant's get or put then calls the typed
 * accessor, so generic and typed access share one path. The display-name getter looks up localized
 * text by the stored message id and falls back to the stored value.
 */
package oracle.sysman.core.gccompliance.model.library.rule.CCCRule.view;

import java.util.ResourceBundle;

import oracle.jbo.Row;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.gccompliance.model.library.rule.CCCRule.entity.CCCRuleObservationEOImpl;
import oracle.sysman.core.gccompliance.model.util.ComplianceUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public class CCCRuleObservationVORowImpl extends EMViewRowImpl
{

    /**
     * Each constant's position is its attribute slot (firstIndex plus ordinal), so the order of
     * constants must match the view definition's attribute order; reordering them shifts every
     * slot constant below.
     */
    public static enum AttributesEnum
    {
      RomCccRuleGuid
            {
                public Object get(CCCRuleObservationVORowImpl obj)
                {
                    return obj.getRomCccRuleGuid();
                }

                public void put(CCCRuleObservationVORowImpl obj, Object value)
                {
                    obj.setRomCccRuleGuid((oracle.jbo.domain.Raw) value);
                }
            }
,RomObstypeIname
            {
                public Object get(CCCRuleObservationVORowImpl obj)
                {
                    return obj.getRomObstypeIname();
                }

                public void put(CCCRuleObservationVORowImpl obj, Object value)
                {
                    obj.setRomObstypeIname((String) value);
                }
            }
,ObstypeDname
            {
                public Object get(CCCRuleObservationVORowImpl obj)
                {
                    return obj.getObstypeDname();
                }

                public void put(CCCRuleObservationVORowImpl obj, Object value)
                {
                    obj.setObstypeDname((String) value);
                }
            }
,ObstypeIname
            {
                public Object get(CCCRuleObservationVORowImpl obj)
                {
                    return obj.getObstypeIname();
                }

                public void put(CCCRuleObservationVORowImpl obj, Object value)
                {
                    obj.setObstypeIname((String) value);
                }
            }
,ObstypeDnameNlsid
            {
                public Object get(CCCRuleObservationVORowImpl obj)
                {
                    return obj.getObstypeDnameNlsid();
                }

                public void put(CCCRuleObservationVORowImpl obj, Object value)
                {
                    obj.setObstypeDnameNlsid((String) value);
                }
            }
,ObservationType
            {
                public Object get(CCCRuleObservationVORowImpl obj)
                {
                    return obj.getObservationType();
                }

                public void put(CCCRuleObservationVORowImpl obj, Object value)
                {
                    // Writes straight to the slot rather than through setObservationType, so the
                    // value is stored without a cast to Row.
                    obj.setAttributeInternal(index(), value);
                }
            }
;
        /**
         * Holds values() once it is first requested, so dispatch by slot does not build a fresh
         * array on every call.
         */
        private static CCCRuleObservationVORowImpl.AttributesEnum[] vals = null;;
        /**
         * Slots start at zero, so for example ObstypeIname, ordinal 3, has index 0 + 3 = 3.
         */
        private static int firstIndex = 0;

        public abstract Object get(CCCRuleObservationVORowImpl object);
        public abstract void put(CCCRuleObservationVORowImpl object, Object value);

        public int index()  { return AttributesEnum.firstIndex() + ordinal(); }        
        public static int firstIndex() { return firstIndex; }
        /**
         * One past the last valid slot: 0 + 6 constants = 6, so slots 0 through 5 belong to this
         * enum.
         */
        public static int count() { return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length; }
        public static AttributesEnum[] staticValues() { if (vals == null) { vals = AttributesEnum.values(); } return vals; }   
    }
/**
 * Set once when the class loads, giving ROMCCCRULEGUID = 0 through OBSERVATIONTYPE = 5.
 */
public static final int ROMCCCRULEGUID = AttributesEnum.RomCccRuleGuid.index();
public static final int ROMOBSTYPEINAME = AttributesEnum.RomObstypeIname.index();
public static final int OBSTYPEDNAME = AttributesEnum.ObstypeDname.index();
public static final int OBSTYPEINAME = AttributesEnum.ObstypeIname.index();
public static final int OBSTYPEDNAMENLSID = AttributesEnum.ObstypeDnameNlsid.index();
public static final int OBSERVATIONTYPE = AttributesEnum.ObservationType.index();

    public CCCRuleObservationEOImpl getCCCRuleObservationEO() {
        // Entity usage 0 is cast to the rule-observation entity class; if the usage held another
        // class, the cast would throw ClassCastException.
        return (CCCRuleObservationEOImpl)getEntity(0);
    }

    public EMEntityImpl getObservationTypeEO() {
        return (EMEntityImpl)getEntity(1);
    }

    /**
     * Gets the attribute value for the attribute RomCccRuleGuid
     */
    public Raw getRomCccRuleGuid() {
        return (Raw)getAttributeInternal(ROMCCCRULEGUID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute RomCccRuleGuid
     */
    public void setRomCccRuleGuid(Raw value) {
        setAttributeInternal(ROMCCCRULEGUID, value);
    }

    /**
     * Gets the attribute value for the attribute RomObstypeIname
     */
    public String getRomObstypeIname() {
        return (String)getAttributeInternal(ROMOBSTYPEINAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute RomObstypeIname
     */
    public void setRomObstypeIname(String value) {
        setAttributeInternal(ROMOBSTYPEINAME, value);
    }

    /**
     * Gets the localized display name for ObstypeDname, falling back to the stored value
     */
    public String getObstypeDname() {
    	// The bundle is looked up on every call with the locale of the application module's
    	// session; getBundle throws MissingResourceException if it cannot be found.
    	ResourceBundle cccRscBundle = 
               ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.CCCProxyMsg", 
                                        this.getApplicationModule().getSession().getLocale());
          // The stored message id is the lookup key into the bundle.
          String nlsvalue = 
               ComplianceUtil.getProxyValue(cccRscBundle, getObstypeDnameNlsid());
          // A null result means no localized text was found, so the raw ObstypeDname slot is
          // returned instead; the getter therefore may return something other than the stored
          // value.
          if(nlsvalue == null){
            nlsvalue = (String)getAttributeInternal(OBSTYPEDNAME);
          }
          return nlsvalue;
        
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute ObstypeDname
     */
    public void setObstypeDname(String value) {
        setAttributeInternal(OBSTYPEDNAME, value);
    }

    /**
     * Gets the attribute value for the attribute ObstypeIname
     */
    public String getObstypeIname() {
        return (String)getAttributeInternal(OBSTYPEINAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute ObstypeIname
     */
    public void setObstypeIname(String value) {
        setAttributeInternal(OBSTYPEINAME, value);
    }

    /**
     * Gets the attribute value for the attribute ObstypeDnameNlsid
     */
    public String getObstypeDnameNlsid() {
        return (String)getAttributeInternal(OBSTYPEDNAMENLSID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute ObstypeDnameNlsid
     */
    public void setObstypeDnameNlsid(String value) {
        setAttributeInternal(OBSTYPEDNAMENLSID, value);
    }

    /**
     * Gets the <code>Row</code> ObservationType.
     */
    public Row getObservationType() {
        // Cast to Row on read; ObservationType's put stores whatever it is given, so a non-Row
        // value would fail here.
        return (Row)getAttributeInternal(OBSERVATIONTYPE);
    }

    /**
     * Sets <code>value</code> as the <code>Row</code> ObservationType.
     */
    public void setObservationType(Row value) {
        setAttributeInternal(OBSERVATIONTYPE, value);
    }

    /**
     * Routes attribute reads in this view's range through AttributesEnum.
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
        // Slots in [firstIndex, count) go to the matching constant; for example, index 2 selects
        // ObstypeDname, so generic reads of that attribute also receive the localized name.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        // Slots outside this enum's range fall through to the superclass.
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * Routes attribute writes in this view's range through AttributesEnum.
     */
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            // put casts the value to the attribute's type, so a value of the wrong type throws
            // ClassCastException; the return keeps the superclass from handling the same write
            // again.
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        // Slots outside this enum's range fall through to the superclass.
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}
