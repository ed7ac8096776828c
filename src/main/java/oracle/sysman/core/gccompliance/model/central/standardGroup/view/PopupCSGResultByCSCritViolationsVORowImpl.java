package oracle.sysman.core.gccompliance.model.central.standardGroup.view;

import java.math.BigDecimal;

import oracle.jbo.RowIterator;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public class PopupCSGResultByCSCritViolationsVORowImpl extends EMViewRowImpl
{

    /**This is the default constructor.
     */

   public PopupCSGResultByCSCritViolationsVORowImpl()
   {
   }


    /**Gets the attribute value for the calculated attribute CsgGuid.
     @return the CsgGuid
     */

   public Raw getCsgGuid()
   {
      return (Raw)getAttributeInternal(CSGGUID);
   }

    /**Sets <code>value</code> as attribute value for the calculated attribute CsgGuid.
     @param value value to sets the CsgGuid
     */

   public void setCsgGuid(Raw value)
   {
      setAttributeInternal(CSGGUID, value);
   }

    /**Gets the attribute value for the calculated attribute RootCsGuid.
     @return the RootCsGuid
     */

   public Raw getRootCsGuid()
   {
      return (Raw)getAttributeInternal(ROOTCSGUID);
   }

    /**Sets <code>value</code> as attribute value for the calculated attribute RootCsGuid.
     @param value value to sets the RootCsGuid
     */

   public void setRootCsGuid(Raw value)
   {
      setAttributeInternal(ROOTCSGUID, value);
   }

    /**Gets the attribute value for the calculated attribute TargetName.
     @return the TargetName
     */

   public String getTargetName()
   {
      return (String)getAttributeInternal(TARGETNAME);
   }

    /**Sets <code>value</code> as attribute value for the calculated attribute TargetName.
     @param value value to sets the TargetName
     */

   public void setTargetName(String value)
   {
      setAttributeInternal(TARGETNAME, value);
   }

    /**Gets the attribute value for the calculated attribute TypeDisplayName.
     @return the TypeDisplayName
     */

   public String getTypeDisplayName()
   {
      return (String)getAttributeInternal(TYPEDISPLAYNAME);
   }

    /**Sets <code>value</code> as attribute value for the calculated attribute TypeDisplayName.
     @param value value to sets the TypeDisplayName
     */

   public void setTypeDisplayName(String value)
   {
      setAttributeInternal(TYPEDISPLAYNAME, value);
   }

    /**Gets the attribute value for the calculated attribute CritViolations.
     @return the CritViolations
     */

   public Number getCritViolations()
   {
      return (Number)getAttributeInternal(CRITVIOLATIONS);
   }

    /**Sets <code>value</code> as attribute value for the calculated attribute CritViolations.
     @param value value to sets the CritViolations
     */

   public void setCritViolations(Number value)
   {
      setAttributeInternal(CRITVIOLATIONS, value);
   }

    /**Gets the attribute value for the calculated attribute SumTotalViolations.
     @return the SumTotalViolations
     */

   public Number getSumTotalViolations()
   {
      return (Number)getAttributeInternal(SUMTOTALVIOLATIONS);
   }

    /**Sets <code>value</code> as attribute value for the calculated attribute SumTotalViolations.
     @param value value to sets the SumTotalViolations
     */

   public void setSumTotalViolations(Number value)
   {
      setAttributeInternal(SUMTOTALVIOLATIONS, value);
   }

    /**Gets the attribute value for the calculated attribute RuleDname.
     @return the RuleDname
     */

   public String getRuleDname()
   {
      return (String)getAttributeInternal(RULEDNAME);
   }

    /**Sets <code>value</code> as attribute value for the calculated attribute RuleDname.
     @param value value to sets the RuleDname
     */

   public void setRuleDname(String value)
   {
      setAttributeInternal(RULEDNAME, value);
   }

    /**Gets the attribute value for the calculated attribute TargetGuid.
     @return the TargetGuid
     */

   public Raw getTargetGuid()
   {
      return (Raw)getAttributeInternal(TARGETGUID);
   }

    /**Sets <code>value</code> as attribute value for the calculated attribute TargetGuid.
     @param value value to sets the TargetGuid
     */

   public void setTargetGuid(Raw value)
   {
      setAttributeInternal(TARGETGUID, value);
   }

    /**Gets the attribute value for the calculated attribute RootTargetType.
     @return the RootTargetType
     */

   public String getRootTargetType()
   {
      return (String)getAttributeInternal(ROOTTARGETTYPE);
   }

    /**Sets <code>value</code> as attribute value for the calculated attribute RootTargetType.
     @param value value to sets the RootTargetType
     */

   public void setRootTargetType(String value)
   {
      setAttributeInternal(ROOTTARGETTYPE, value);
   }

    /**Gets the attribute value for the calculated attribute RootTargetName.
     @return the RootTargetName
     */

   public String getRootTargetName()
   {
      return (String)getAttributeInternal(ROOTTARGETNAME);
   }

    /**Sets <code>value</code> as attribute value for the calculated attribute RootTargetName.
     @param value value to sets the RootTargetName
     */

   public void setRootTargetName(String value)
   {
      setAttributeInternal(ROOTTARGETNAME, value);
   }

    /**Gets the attribute value for the calculated attribute CsGuid.
     @return the CsGuid
     */

   public Raw getCsGuid()
   {
      return (Raw)getAttributeInternal(CSGUID);
   }

    /**Sets <code>value</code> as attribute value for the calculated attribute CsGuid.
     @param value value to sets the CsGuid
     */

   public void setCsGuid(Raw value)
   {
      setAttributeInternal(CSGUID, value);
   }

    /**Gets the attribute value for the calculated attribute RqsGuid.
     @return the RqsGuid
     */

   public Raw getRqsGuid()
   {
      return (Raw)getAttributeInternal(RQSGUID);
   }

    /**Sets <code>value</code> as attribute value for the calculated attribute RqsGuid.
     @param value value to sets the RqsGuid
     */

   public void setRqsGuid(Raw value)
   {
      setAttributeInternal(RQSGUID, value);
   }

    /**Gets the attribute value for the calculated attribute Severity.
     @return the Severity
     */

   public Number getSeverity()
   {
      return (Number)getAttributeInternal(SEVERITY);
   }

    /**Sets <code>value</code> as attribute value for the calculated attribute Severity.
     @param value value to sets the Severity
     */

   public void setSeverity(Number value)
   {
      setAttributeInternal(SEVERITY, value);
   }

    /**Gets the attribute value for the calculated attribute A.
     @return the A
     */

   public BigDecimal getA()
   {
      return (BigDecimal)getAttributeInternal(A);
   }

    /**Sets <code>value</code> as attribute value for the calculated attribute A.
     @param value value to sets the A
     */

   public void setA(BigDecimal value)
   {
      setAttributeInternal(A, value);
   }

    /**Gets the attribute value for the calculated attribute SumTotalViolations1.
     @return the SumTotalViolations1
     */

   public Number getSumTotalViolations1()
   {
      return (Number)getAttributeInternal(SUMTOTALVIOLATIONS1);
   }

    /**Sets <code>value</code> as attribute value for the calculated attribute SumTotalViolations1.
     @param value value to sets the SumTotalViolations1
     */

   public void setSumTotalViolations1(Number value)
   {
      setAttributeInternal(SUMTOTALVIOLATIONS1, value);
   }

    /**get the row iterator bound to the associated view accessor.
     */

   public RowIterator getPopupCritViolsByTargetInCS()
   {
      // This returns the row iterator stored under the accessor's attribute index. The cast fails
      // if something other than a RowIterator was put there.
      return (RowIterator)getAttributeInternal(POPUPCRITVIOLSBYTARGETINCS);
   }

    /**get the row iterator bound to the associated view accessor.
     */

   public RowIterator getICSTargetViol()
   {
      return (RowIterator)getAttributeInternal(ICSTARGETVIOL);
   }

   /**
    * Each constant is derived from the enum's ordinal, so these values follow the enum declaration
    * order, not the order of the getters above. For example, CRITVIOLATIONS is 11 and
    * SUMTOTALVIOLATIONS is 4.
    */
   public static final int CSGGUID             = AttributesEnum.CsgGuid.index();
   public static final int ROOTCSGUID          = AttributesEnum.RootCsGuid.index();
   public static final int TARGETNAME          = AttributesEnum.TargetName.index();
   public static final int TYPEDISPLAYNAME     = AttributesEnum.TypeDisplayName.index();
   public static final int SUMTOTALVIOLATIONS  = AttributesEnum.SumTotalViolations.index();
   public static final int TARGETGUID          = AttributesEnum.TargetGuid.index();
   public static final int ROOTTARGETTYPE      = AttributesEnum.RootTargetType.index();
   public static final int ROOTTARGETNAME      = AttributesEnum.RootTargetName.index();
   public static final int CSGUID              = AttributesEnum.CsGuid.index();
   public static final int RQSGUID             = AttributesEnum.RqsGuid.index();
   public static final int SEVERITY            = AttributesEnum.Severity.index();
   public static final int CRITVIOLATIONS      = AttributesEnum.CritViolations.index();
   public static final int A                   = AttributesEnum.A.index();
   public static final int SUMTOTALVIOLATIONS1= AttributesEnum.SumTotalViolations1.index();
   public static final int RULEDNAME           = AttributesEnum.RuleDname.index();
   /**
    * The two view accessor indexes come after all plain attributes because their enum constants
    * are declared last.
    */
   public static final int POPUPCRITVIOLSBYTARGETINCS= AttributesEnum.PopupCritViolsByTargetInCS.index();
   public static final int ICSTARGETVIOL       = AttributesEnum.ICSTargetViol.index();
                                                                        
    /**getAttrInvokeAccessor: dispatches reads of enum-known attributes to their accessors.
     */


    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
  {
    // Only indexes from firstIndex up to, but not including, count() belong to this enum. Any
    // other index goes to the superclass, so attributes this class does not declare are still
    // handled there.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      // The enum slot is the index minus firstIndex. With firstIndex 0, index 12 maps to the
      // thirteenth constant, A. The get() of that constant calls the typed getter.
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }               
    // Indexes outside the enum range fall through to the framework's default lookup.
    return super.getAttrInvokeAccessor(index, attrDef);
  }

    /**setAttrInvokeAccessor: dispatches writes of enum-known attributes to their accessors.
     */


    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
  {
    // This uses the same range check as getAttrInvokeAccessor, so reads and writes always agree on
    // which indexes this class handles.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      // put() casts value to the attribute's declared type. A value of the wrong type throws
      // ClassCastException here instead of being stored. Null passes through the cast unchanged.
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      // This return stops the superclass from writing the same attribute a second time.
      return;
    }               
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
/**
* Enum to identify this view row's attributes and view accessors
*/


    public enum AttributesEnum
  {
        /**
         * Declaration order is the attribute index order: index() is firstIndex plus ordinal().
         * Inserting, removing or moving a constant shifts every later index and every constant
         * derived from it. That order has to stay aligned with the attribute order of the row's
         * definition.
         */
        CsgGuid
      {
        public Object get(PopupCSGResultByCSCritViolationsVORowImpl obj)   { return obj.getCsgGuid(); };
        public void put(PopupCSGResultByCSCritViolationsVORowImpl obj, Object value) { obj.setCsgGuid((Raw)value); }
      },
        RootCsGuid
      {
        public Object get(PopupCSGResultByCSCritViolationsVORowImpl obj)   { return obj.getRootCsGuid(); };
        public void put(PopupCSGResultByCSCritViolationsVORowImpl obj, Object value) { obj.setRootCsGuid((Raw)value); }
      },
        TargetName
      {
        public Object get(PopupCSGResultByCSCritViolationsVORowImpl obj)   { return obj.getTargetName(); };
        public void put(PopupCSGResultByCSCritViolationsVORowImpl obj, Object value) { obj.setTargetName((String)value); }
      },
        TypeDisplayName
      {
        public Object get(PopupCSGResultByCSCritViolationsVORowImpl obj)   { return obj.getTypeDisplayName(); };
        public void put(PopupCSGResultByCSCritViolationsVORowImpl obj, Object value) { obj.setTypeDisplayName((String)value); }
      },
        SumTotalViolations
      {
        public Object get(PopupCSGResultByCSCritViolationsVORowImpl obj)   { return obj.getSumTotalViolations(); };
        public void put(PopupCSGResultByCSCritViolationsVORowImpl obj, Object value) { obj.setSumTotalViolations((Number)value); }
      },
        TargetGuid
      {
        public Object get(PopupCSGResultByCSCritViolationsVORowImpl obj)   { return obj.getTargetGuid(); };
        public void put(PopupCSGResultByCSCritViolationsVORowImpl obj, Object value) { obj.setTargetGuid((Raw)value); }
      },
        RootTargetType
      {
        public Object get(PopupCSGResultByCSCritViolationsVORowImpl obj)   { return obj.getRootTargetType(); };
        public void put(PopupCSGResultByCSCritViolationsVORowImpl obj, Object value) { obj.setRootTargetType((String)value); }
      },
        RootTargetName
      {
        public Object get(PopupCSGResultByCSCritViolationsVORowImpl obj)   { return obj.getRootTargetName(); };
        public void put(PopupCSGResultByCSCritViolationsVORowImpl obj, Object value) { obj.setRootTargetName((String)value); }
      },
        CsGuid
      {
        public Object get(PopupCSGResultByCSCritViolationsVORowImpl obj)   { return obj.getCsGuid(); };
        public void put(PopupCSGResultByCSCritViolationsVORowImpl obj, Object value) { obj.setCsGuid((Raw)value); }
      },
        RqsGuid
      {
        public Object get(PopupCSGResultByCSCritViolationsVORowImpl obj)   { return obj.getRqsGuid(); };
        public void put(PopupCSGResultByCSCritViolationsVORowImpl obj, Object value) { obj.setRqsGuid((Raw)value); }
      },
        Severity
      {
        public Object get(PopupCSGResultByCSCritViolationsVORowImpl obj)   { return obj.getSeverity(); };
        public void put(PopupCSGResultByCSCritViolationsVORowImpl obj, Object value) { obj.setSeverity((Number)value); }
      },
        CritViolations
      {
        public Object get(PopupCSGResultByCSCritViolationsVORowImpl obj)   { return obj.getCritViolations(); };
        public void put(PopupCSGResultByCSCritViolationsVORowImpl obj, Object value) { obj.setCritViolations((Number)value); }
      },
        A
      {
        public Object get(PopupCSGResultByCSCritViolationsVORowImpl obj)   { return obj.getA(); };
        public void put(PopupCSGResultByCSCritViolationsVORowImpl obj, Object value) { obj.setA((BigDecimal)value); }
      },
        SumTotalViolations1
      {
        public Object get(PopupCSGResultByCSCritViolationsVORowImpl obj)   { return obj.getSumTotalViolations1(); };
        public void put(PopupCSGResultByCSCritViolationsVORowImpl obj, Object value) { obj.setSumTotalViolations1((Number)value); }
      },
        RuleDname
      {
        public Object get(PopupCSGResultByCSCritViolationsVORowImpl obj)   { return obj.getRuleDname(); };
        public void put(PopupCSGResultByCSCritViolationsVORowImpl obj, Object value) { obj.setRuleDname((String)value); }
      },
        /**
         * Accessor attributes have no typed setter, so put() stores the raw value directly under
         * this constant's own index.
         */
        PopupCritViolsByTargetInCS
      {
        public Object get(PopupCSGResultByCSCritViolationsVORowImpl obj)   { return obj.getPopupCritViolsByTargetInCS(); }
        public void put(PopupCSGResultByCSCritViolationsVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
      },
        ICSTargetViol
      {
        public Object get(PopupCSGResultByCSCritViolationsVORowImpl obj)   { return obj.getICSTargetViol(); }
        public void put(PopupCSGResultByCSCritViolationsVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
      };
      public abstract Object get(PopupCSGResultByCSCritViolationsVORowImpl object);
      public abstract void put(PopupCSGResultByCSCritViolationsVORowImpl object, Object value);
      public int index()
      {
        // With firstIndex 0 this is just ordinal(). For example, RuleDname, the fifteenth
        // constant, gets index 14.
        return AttributesEnum.firstIndex() + ordinal();
      }
      public static final int firstIndex()
      {
        return firstIndex;
      }
      public static final int count()
      {
        // count() is an exclusive upper bound, not a size. With firstIndex 0 and 17 constants it
        // is 17, and the valid range is 0 to 16.
        return firstIndex() + staticValues().length;
      }
      public static final AttributesEnum[] staticValues()
      {
        // values() returns a fresh copy of the array on every call, so the first result is cached
        // here. Two threads arriving together may each build a copy, but the copies hold the same
        // constants in the same order, so either one works.
        if(vals == null)
        {
          vals = AttributesEnum.values();
        }
        return vals;
      }
      /**
       * Callers share this cached array, so it must not be modified, or every later lookup would
       * map indexes to the wrong constants.
       */
      private static AttributesEnum vals[] = null;
      /**
       * This offset is 0, so enum positions and attribute indexes coincide. Changing it shifts
       * every index constant and every range check above.
       */
      private static int firstIndex = 0;
    }
}
