package oracle.sysman.core.gccompliance.model.central.standardGroup.view;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.jbo.RowIterator;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.graph.StackedCigar;

/**
 * Row class for one compliance standard's result within a group. It adds a localized display name
 * and a calculated score bar chart on top of the stored attributes.
 */
public class CSGResultByCSVORowImpl 
    extends EMViewRowImpl 
{


    /**
     * Reassigned on every getCsDname call, so it always reflects the locale of the current
     * session.
     */
    private ResourceBundle complianceRscBundle = null;
    private static Logger logger =
        Logger.getLogger(CSGResultByCSVORowImpl.class);

    
    /**
     * As in the other row classes, the ordinal order fixes each attribute's index and must follow
     * the view definition. There are 17 constants, so count() is 17 and indexes run 0 to 16.
     */
    public enum AttributesEnum
{
  RootCsGuid {
    public Object get(CSGResultByCSVORowImpl obj) {
      return obj.getRootCsGuid();
    }

    public void put(CSGResultByCSVORowImpl obj, Object value) {
      obj.setRootCsGuid((Raw)value);
    }
  } , 
  CsIname {
    public Object get(CSGResultByCSVORowImpl obj) {
      return obj.getCsIname();
    }

    public void put(CSGResultByCSVORowImpl obj, Object value) {
      obj.setCsIname((String)value);
    }
  } , 
  CsDname {
    public Object get(CSGResultByCSVORowImpl obj) {
      return obj.getCsDname();
    }

    public void put(CSGResultByCSVORowImpl obj, Object value) {
      obj.setCsDname((String)value);
    }
  } , 
  CompliantTargets
{
    public Object get(CSGResultByCSVORowImpl obj)
    {
return obj.getCompliantTargets();}

    public void put(CSGResultByCSVORowImpl obj, Object value)
    {
obj.setCompliantTargets((oracle.jbo.domain.Number)value);}

}
 , 
  NonCompliantTargets
{
    public Object get(CSGResultByCSVORowImpl obj)
    {
return obj.getNonCompliantTargets();}

    public void put(CSGResultByCSVORowImpl obj, Object value)
    {
obj.setNonCompliantTargets((oracle.jbo.domain.Number)value);}

}
 , 
  ComplianceScore
{
    public Object get(CSGResultByCSVORowImpl obj)
    {
return obj.getComplianceScore();}

    public void put(CSGResultByCSVORowImpl obj, Object value)
    {
obj.setComplianceScore((oracle.jbo.domain.Number)value);}

}
 , 
  CritViolations
{
    public Object get(CSGResultByCSVORowImpl obj)
    {
return obj.getCritViolations();}

    public void put(CSGResultByCSVORowImpl obj, Object value)
    {
obj.setCritViolations((oracle.jbo.domain.Number)value);}

}
 , 
  WarnViolations
{
    public Object get(CSGResultByCSVORowImpl obj)
    {
return obj.getWarnViolations();}

    public void put(CSGResultByCSVORowImpl obj, Object value)
    {
obj.setWarnViolations((oracle.jbo.domain.Number)value);}

}
 , 
  MwarnViolations
{
    public Object get(CSGResultByCSVORowImpl obj)
    {
return obj.getMwarnViolations();}

    public void put(CSGResultByCSVORowImpl obj, Object value)
    {
obj.setMwarnViolations((oracle.jbo.domain.Number)value);}

}
 , 
  CsgGuid {
    public Object get(CSGResultByCSVORowImpl obj) {
      return obj.getCsgGuid();
    }

    public void put(CSGResultByCSVORowImpl obj, Object value) {
      obj.setCsgGuid((String)value);
    }
  } , 
  CsDnameNlsid {
    public Object get(CSGResultByCSVORowImpl obj) {
      return obj.getCsDnameNlsid();
    }

    public void put(CSGResultByCSVORowImpl obj, Object value) {
      obj.setCsDnameNlsid((String)value);
    }
  } , 
  /**
   * CS is calculated and not read from the query. Its getter builds the chart from ComplianceScore
   * each time it is read.
   */
  CS {
    public Object get(CSGResultByCSVORowImpl obj) {
      return obj.getCS();
    }

    public void put(CSGResultByCSVORowImpl obj, Object value) {
      obj.setCS(value);
    }
  } , 
  /**
   * The Popup constants are view accessors that have no typed setter. Their put writes by index
   * directly through setAttributeInternal.
   */
  PopupCSGResultbyCSNomCompTargets
{
    public Object get(CSGResultByCSVORowImpl obj)
    {
return obj.getPopupCSGResultbyCSNomCompTargets();}

    public void put(CSGResultByCSVORowImpl obj, Object value)
    {
// index() resolves to this constant's own position, so the value goes to the matching accessor
// slot.
obj.setAttributeInternal(index(), value);}

}
 , 
  PopupCSGResultByCSCompTargets
{
    public Object get(CSGResultByCSVORowImpl obj)
    {
return obj.getPopupCSGResultByCSCompTargets();}

    public void put(CSGResultByCSVORowImpl obj, Object value)
    {
obj.setAttributeInternal(index(), value);}

}
 , 
  PopupCSGResultByCSCritViolations
{
    public Object get(CSGResultByCSVORowImpl obj)
    {
return obj.getPopupCSGResultByCSCritViolations();}

    public void put(CSGResultByCSVORowImpl obj, Object value)
    {
obj.setAttributeInternal(index(), value);}

}
 , 
  PopupCSGResultByCSWarnViolations
{
    public Object get(CSGResultByCSVORowImpl obj)
    {
return obj.getPopupCSGResultByCSWarnViolations();}

    public void put(CSGResultByCSVORowImpl obj, Object value)
    {
obj.setAttributeInternal(index(), value);}

}
 , 
  PopupCSGResultByCSMWarnViolations
{
    public Object get(CSGResultByCSVORowImpl obj)
    {
return obj.getPopupCSGResultByCSMWarnViolations();}

    public void put(CSGResultByCSVORowImpl obj, Object value)
    {
obj.setAttributeInternal(index(), value);}

};
public int index() {return firstIndex() + ordinal();}
 public static int firstIndex() {return firstIndex;}
 public static int count() {return firstIndex() + staticValues().length;}
 /**
  * Caches values(), because that method copies the array on every call.
  */
 public static AttributesEnum[] staticValues() {if (vals == null) vals = values(); return vals;}

 public abstract Object get(CSGResultByCSVORowImpl obj);

 public abstract void put(CSGResultByCSVORowImpl obj, Object value);

 private static AttributesEnum[] vals = null;

 /**
  * Must stay 0 so that each index equals the ordinal.
  */
 private static int firstIndex = 0;
}

    /**
     * Derived from enum order at class initialization; the getters and setters depend on these
     * staying aligned with the enum.
     */
    public static final int ROOTCSGUID = AttributesEnum.RootCsGuid.index();
    public static final int CSINAME = AttributesEnum.CsIname.index();
    public static final int CSDNAME = AttributesEnum.CsDname.index();
    public static final int COMPLIANTTARGETS = AttributesEnum.CompliantTargets.index();
    public static final int NONCOMPLIANTTARGETS = AttributesEnum.NonCompliantTargets.index();
    public static final int COMPLIANCESCORE = AttributesEnum.ComplianceScore.index();
    public static final int CRITVIOLATIONS = AttributesEnum.CritViolations.index();
    public static final int WARNVIOLATIONS = AttributesEnum.WarnViolations.index();
    public static final int MWARNVIOLATIONS = AttributesEnum.MwarnViolations.index();
    public static final int CSGGUID = AttributesEnum.CsgGuid.index();
    public static final int CSDNAMENLSID = AttributesEnum.CsDnameNlsid.index();
    public static final int CS = AttributesEnum.CS.index();
    public static final int POPUPCSGRESULTBYCSNOMCOMPTARGETS = AttributesEnum.PopupCSGResultbyCSNomCompTargets.index();
    public static final int POPUPCSGRESULTBYCSCOMPTARGETS = AttributesEnum.PopupCSGResultByCSCompTargets.index();
    public static final int POPUPCSGRESULTBYCSCRITVIOLATIONS = AttributesEnum.PopupCSGResultByCSCritViolations.index();
    public static final int POPUPCSGRESULTBYCSWARNVIOLATIONS = AttributesEnum.PopupCSGResultByCSWarnViolations.index();
    public static final int POPUPCSGRESULTBYCSMWARNVIOLATIONS = AttributesEnum.PopupCSGResultByCSMWarnViolations.index();

    /**
     * Default constructor.
     */
    public CSGResultByCSVORowImpl()
    {
    }

    /**
     * Gets the attribute value for RootCsGuid using the alias name RootCsGuid.
     * @return the RootCsGuid
     */
    public Raw getRootCsGuid()
    {
        return (Raw)getAttributeInternal(ROOTCSGUID);
    }

    /**
     * Sets <code>value</code> as the attribute value for RootCsGuid using the alias name RootCsGuid.
     * @param value value to set the RootCsGuid
     */
    public void setRootCsGuid(Raw value)
    {
        setAttributeInternal(ROOTCSGUID, value);
    }

    /**
     * Gets the attribute value for CsIname using the alias name CsIname.
     * @return the CsIname
     */
    public String getCsIname()
    {
        return (String)getAttributeInternal(CSINAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for CsIname using the alias name CsIname.
     * @param value value to set the CsIname
     */
    public void setCsIname(String value)
    {
        setAttributeInternal(CSINAME, value);
    }

    /**
     * Gets the display name for CsDname, localized through CsDnameNlsid when a
     * translation exists, otherwise the stored attribute value.
     * @return the CsDname
     */
    public String getCsDname()
    {
      // The bundle is looked up for each call using the session locale, so different sessions get
      // their own language. If the bundle cannot be found, getBundle throws
      // MissingResourceException, and that is not caught here.
      complianceRscBundle = ResourceBundle.getBundle( "oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg", 
                                                                              this.getApplicationModule().getSession().getLocale() );
      String nlsValue = null;
      // When there is no message id, the lookup is skipped and the stored CsDname is returned.
      if(getCsDnameNlsid()!=null){
      try{
        // getString throws MissingResourceException when the key is absent from the bundle and its
        // parents.
        nlsValue = complianceRscBundle.getString(getCsDnameNlsid());
      }
      catch(MissingResourceException e){
        // A missing key is logged, and nlsValue stays null so the stored name is used below.
        logger.severe("MissingResourceException for NLSID : "+ getCsDnameNlsid(), new Object[0]);
      
      }
      
      }
      // The translated text is preferred; the raw attribute is returned only when no translation
      // was found.
      if(nlsValue!=null)
        return nlsValue;
      else
        return (String)getAttributeInternal(CSDNAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for CsDname using the alias name CsDname.
     * @param value value to set the CsDname
     */
    public void setCsDname(String value)
    {
        setAttributeInternal(CSDNAME, value);
    }

    /**
     * Gets the attribute value for CompliantTargets using the alias name CompliantTargets.
     * @return the CompliantTargets
     */
    public oracle.jbo.domain.Number getCompliantTargets()
    {
        return (oracle.jbo.domain.Number)getAttributeInternal(COMPLIANTTARGETS);
    }

    /**
     * Sets <code>value</code> as the attribute value for CompliantTargets using the alias name CompliantTargets.
     * @param value value to set the CompliantTargets
     */
    public void setCompliantTargets(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(COMPLIANTTARGETS, value);
    }

    /**
     * Gets the attribute value for NonCompliantTargets using the alias name NonCompliantTargets.
     * @return the NonCompliantTargets
     */
    public oracle.jbo.domain.Number getNonCompliantTargets()
    {
        return (oracle.jbo.domain.Number)getAttributeInternal(NONCOMPLIANTTARGETS);
    }

    /**
     * Sets <code>value</code> as the attribute value for NonCompliantTargets using the alias name NonCompliantTargets.
     * @param value value to set the NonCompliantTargets
     */
    public void setNonCompliantTargets(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(NONCOMPLIANTTARGETS, value);
    }

    /**
     * Gets the attribute value for ComplianceScore using the alias name ComplianceScore.
     * @return the ComplianceScore
     */
    public oracle.jbo.domain.Number getComplianceScore()
    {
        return (oracle.jbo.domain.Number)getAttributeInternal(COMPLIANCESCORE);
    }

    /**
     * Sets <code>value</code> as the attribute value for ComplianceScore using the alias name ComplianceScore.
     * @param value value to set the ComplianceScore
     */
    public void setComplianceScore(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(COMPLIANCESCORE, value);
    }

    /**
     * Gets the attribute value for CritViolations using the alias name CritViolations.
     * @return the CritViolations
     */
    public oracle.jbo.domain.Number getCritViolations()
    {
        return (oracle.jbo.domain.Number)getAttributeInternal(CRITVIOLATIONS);
    }

    /**
     * Sets <code>value</code> as the attribute value for CritViolations using the alias name CritViolations.
     * @param value value to set the CritViolations
     */
    public void setCritViolations(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(CRITVIOLATIONS, value);
    }

    /**
     * Gets the attribute value for WarnViolations using the alias name WarnViolations.
     * @return the WarnViolations
     */
    public oracle.jbo.domain.Number getWarnViolations()
    {
        return (oracle.jbo.domain.Number)getAttributeInternal(WARNVIOLATIONS);
    }

    /**
     * Sets <code>value</code> as the attribute value for WarnViolations using the alias name WarnViolations.
     * @param value value to set the WarnViolations
     */
    public void setWarnViolations(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(WARNVIOLATIONS, value);
    }

    /**
     * Gets the attribute value for MwarnViolations using the alias name MwarnViolations.
     * @return the MwarnViolations
     */
    public oracle.jbo.domain.Number getMwarnViolations()
    {
        return (oracle.jbo.domain.Number)getAttributeInternal(MWARNVIOLATIONS);
    }

    /**
     * Sets <code>value</code> as the attribute value for MwarnViolations using the alias name MwarnViolations.
     * @param value value to set the MwarnViolations
     */
    public void setMwarnViolations(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(MWARNVIOLATIONS, value);
    }

    /**
     * Gets the attribute value for CsgGuid using the alias name CsgGuid.
     * @return the CsgGuid
     */
    public String getCsgGuid()
    {
        return (String)getAttributeInternal(CSGGUID);
    }

    /**
     * Sets <code>value</code> as the attribute value for CsgGuid using the alias name CsgGuid.
     * @param value value to set the CsgGuid
     */
    public void setCsgGuid(String value)
    {
        setAttributeInternal(CSGGUID, value);
    }

    /**
     * Gets the attribute value for CsDnameNlsid using the alias name CsDnameNlsid.
     * @return the CsDnameNlsid
     */
    public String getCsDnameNlsid()
    {
        return (String)getAttributeInternal(CSDNAMENLSID);
    }

    /**
     * Sets <code>value</code> as the attribute value for CsDnameNlsid using the alias name CsDnameNlsid.
     * @param value value to set the CsDnameNlsid
     */
    public void setCsDnameNlsid(String value)
    {
        setAttributeInternal(CSDNAMENLSID, value);
    }

    /**
     * Gets the attribute value for the calculated attribute CS: a stacked cigar
     * chart of the compliance score, or null when there is no score.
     * @return the CS
     */
    public Object getCS()
    {
        // A null score yields no chart at all, rather than an empty bar.
        if(getComplianceScore()==null) return null;
        StackedCigar cs = null;

        cs = new StackedCigar();
        cs.setWidthInPixel(100);
        cs.setHeight(10);
        cs.setUseBorder(true);      
        // intValue truncates the fraction, so a score of 73.6 is drawn as 73.
        cs.addElement(new StackedCigar.CigarElement(StackedCigar.IMAGE_NEUTRAL_BORDER, "Compliance Score", getComplianceScore().intValue()));
        // The empty segment fills the rest of the 100-unit bar. For a score of 73, it is 27.
        cs.addElement(new StackedCigar.CigarElement(StackedCigar.IMAGE_EMPTY_BORDER, "empty", (100 - getComplianceScore().intValue())));
       
        // Returns the chart's data object, not the StackedCigar itself.
        return cs.getChartData();
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute CS.
     * @param value value to set the CS
     */
    public void setCS(Object value)
    {
        // Stores into the CS slot, but getCS never reads that slot; it always rebuilds the chart
        // from the score.
        setAttributeInternal(CS, value);
    }

    /**
     * Gets the view accessor <code>RowIterator</code> PopupCSGResultbyCSNomCompTargets.
     * @return the PopupCSGResultbyCSNomCompTargets
     */
    public RowIterator getPopupCSGResultbyCSNomCompTargets()
    {
        // Each accessor getter returns the RowIterator the framework supplies for that view
        // accessor slot.
        return (RowIterator)getAttributeInternal(POPUPCSGRESULTBYCSNOMCOMPTARGETS);
    }

    /**
     * Gets the view accessor <code>RowIterator</code> PopupCSGResultByCSCompTargets.
     * @return the PopupCSGResultByCSCompTargets
     */
    public RowIterator getPopupCSGResultByCSCompTargets()
    {
        return (RowIterator)getAttributeInternal(POPUPCSGRESULTBYCSCOMPTARGETS);
    }

    /**
     * Gets the view accessor <code>RowIterator</code> PopupCSGResultByCSCritViolations.
     * @return the PopupCSGResultByCSCritViolations
     */
    public RowIterator getPopupCSGResultByCSCritViolations()
    {
        return (RowIterator)getAttributeInternal(POPUPCSGRESULTBYCSCRITVIOLATIONS);
    }

    /**
     * Gets the view accessor <code>RowIterator</code> PopupCSGResultByCSWarnViolations.
     * @return the PopupCSGResultByCSWarnViolations
     */
    public RowIterator getPopupCSGResultByCSWarnViolations()
    {
        return (RowIterator)getAttributeInternal(POPUPCSGRESULTBYCSWARNVIOLATIONS);
    }

    /**
     * Gets the view accessor <code>RowIterator</code> PopupCSGResultByCSMWarnViolations.
     * @return the PopupCSGResultByCSMWarnViolations
     */
    public RowIterator getPopupCSGResultByCSMWarnViolations()
    {
        return (RowIterator)getAttributeInternal(POPUPCSGRESULTBYCSMWARNVIOLATIONS);
    }

    /**
     * getAttrInvokeAccessor: reads the attribute through its AttributesEnum accessor.
     * @param index the index identifying the attribute
     * @param attrDef the attribute
     * @return the attribute value
     * @throws Exception
     */
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef) throws Exception
    {
        // Indexes from 0 to 16 dispatch to the enum's get. Anything else is left to the
        // superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: writes the attribute through its AttributesEnum accessor.
     * @param index the index identifying the attribute
     * @param value the value to assign to the attribute
     * @param attrDef the attribute
     * @throws Exception
     */
    protected void setAttrInvokeAccessor(int index,
                                         Object value,
                                         AttributeDefImpl attrDef) throws Exception
    {
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            // For the Popup accessors, put writes by index instead of calling a typed setter.
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            // Returns so the value is not also passed to the superclass.
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}
