package oracle.sysman.core.gccompliance.model.central.standard.view;

import oracle.jbo.RowIterator;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.ViewRowImpl;

/**
 * Row with twelve value attributes and two link accessors, indexed in enum order from 0 to 13.
 */
public class PopupWarnViolVORowImpl extends ViewRowImpl {


    
  /**
   * Constant order sets the slot indexes: RootCsGuid is 0, SumTotalViolations is 11, and the two
   * link accessors are 12 and 13. Reordering the constants changes all of these indexes.
   */
  public enum AttributesEnum {
    RootCsGuid {
      public Object get(PopupWarnViolVORowImpl obj) {return obj.getRootCsGuid();}
      
      public void put(PopupWarnViolVORowImpl obj,   Object value) {obj.setRootCsGuid((Raw)value);}
    }
    , TargetName {
      public Object get(PopupWarnViolVORowImpl obj) {return obj.getTargetName();}
      
      public void put(PopupWarnViolVORowImpl obj,   Object value) {obj.setTargetName((String)value);}
    }
    , TargetType {
      public Object get(PopupWarnViolVORowImpl obj) {return obj.getTargetType();}
      
      public void put(PopupWarnViolVORowImpl obj,   Object value) {obj.setTargetType((String)value);}
    }
    , WarnViolations {
      public Object get(PopupWarnViolVORowImpl obj) {return obj.getWarnViolations();}
      
      // WarnViolations, Severity and SumTotalViolations carry oracle.jbo.domain.Number, not
      // java.lang.Number.
      public void put(PopupWarnViolVORowImpl obj,   Object value) {obj.setWarnViolations((Number)value);}
    }
    , RootTargetGuid {
      public Object get(PopupWarnViolVORowImpl obj) {return obj.getRootTargetGuid();}
      
      public void put(PopupWarnViolVORowImpl obj,   Object value) {obj.setRootTargetGuid((Raw)value);}
    }
    , RootTargetType {
      public Object get(PopupWarnViolVORowImpl obj) {return obj.getRootTargetType();}
      
      public void put(PopupWarnViolVORowImpl obj,   Object value) {obj.setRootTargetType((String)value);}
    }
    , TargetGuid {
      public Object get(PopupWarnViolVORowImpl obj) {return obj.getTargetGuid();}
      
      public void put(PopupWarnViolVORowImpl obj,   Object value) {obj.setTargetGuid((Raw)value);}
    }
    , RootTargetName {
      public Object get(PopupWarnViolVORowImpl obj) {return obj.getRootTargetName();}
      
      public void put(PopupWarnViolVORowImpl obj,   Object value) {obj.setRootTargetName((String)value);}
    }
    , CsGuid {
      public Object get(PopupWarnViolVORowImpl obj) {return obj.getCsGuid();}
      
      public void put(PopupWarnViolVORowImpl obj,   Object value) {obj.setCsGuid((Raw)value);}
    }
    , RqsGuid {
      public Object get(PopupWarnViolVORowImpl obj) {return obj.getRqsGuid();}
      
      public void put(PopupWarnViolVORowImpl obj,   Object value) {obj.setRqsGuid((Raw)value);}
    }
    , Severity {
      public Object get(PopupWarnViolVORowImpl obj) {return obj.getSeverity();}
      
      public void put(PopupWarnViolVORowImpl obj,   Object value) {obj.setSeverity((Number)value);}
    }
    , SumTotalViolations {
      public Object get(PopupWarnViolVORowImpl obj) {return obj.getSumTotalViolations();}
      
      public void put(PopupWarnViolVORowImpl obj,   Object value) {obj.setSumTotalViolations((Number)value);}
    }
    , PopupWarnViolsByTargetinCS {
      // Returns a RowIterator over the detail rows of the master-detail link rather than a stored
      // column value.
      public Object get(PopupWarnViolVORowImpl obj) {return obj.getPopupWarnViolsByTargetinCS();}
      
      // There is no typed setter for a link accessor, so the value goes straight into the slot at
      // this constant's own index (12).
      public void put(PopupWarnViolVORowImpl obj,   Object value) {obj.setAttributeInternal(index(), value);}
    }
    , ICSTargetViol {
      public Object get(PopupWarnViolVORowImpl obj) {return obj.getICSTargetViol();}
      
      // Writes into slot 13 directly, the same way as the other link accessor.
      public void put(PopupWarnViolVORowImpl obj,   Object value) {obj.setAttributeInternal(index(), value);}
    }
    ;

    public abstract Object get(PopupWarnViolVORowImpl object);
    public abstract void   put(PopupWarnViolVORowImpl object, Object value);
    
    
    
    /**
     * With firstIndex 0, ICSTargetViol (ordinal 13) gets index 13.
     */
    public int index()
    {
        return firstIndex() + ordinal();
    }
    
    public static int firstIndex() {
        return firstIndex;
    }

    /**
     * 0 + 14 = 14, the exclusive upper bound used by the accessor range checks.
     */
    public static int count() {
        return (firstIndex() + (staticValues().length));
    }

    /**
     * Builds the values() copy once and reuses it; concurrent first calls may each build their own
     * copy, with identical contents.
     */
    public static AttributesEnum[] staticValues() {
        if (vals == null) {
            vals = AttributesEnum.values();
        }
        return vals;
    }

    private static AttributesEnum[] vals = null;
    private static int firstIndex = 0;

  }
  
    /**
     * Computed from the enum order at class initialization; CSGUID comes out as 8.
     */
    public static final int ROOTCSGUID = AttributesEnum.RootCsGuid.index();
  
    public static final int TARGETNAME = AttributesEnum.TargetName.index();
  
    public static final int TARGETTYPE = AttributesEnum.TargetType.index();
  
    public static final int WARNVIOLATIONS = AttributesEnum.WarnViolations.index();
  
    public static final int ROOTTARGETGUID = AttributesEnum.RootTargetGuid.index();
  
    public static final int ROOTTARGETTYPE = AttributesEnum.RootTargetType.index();
  
    public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
  
    public static final int ROOTTARGETNAME = AttributesEnum.RootTargetName.index();
  
    public static final int CSGUID = AttributesEnum.CsGuid.index();
  
    public static final int RQSGUID = AttributesEnum.RqsGuid.index();
  
    public static final int SEVERITY = AttributesEnum.Severity.index();
  
    public static final int SUMTOTALVIOLATIONS = AttributesEnum.SumTotalViolations.index();
  
    public static final int POPUPWARNVIOLSBYTARGETINCS = AttributesEnum.PopupWarnViolsByTargetinCS.index();
  
    public static final int ICSTARGETVIOL = AttributesEnum.ICSTargetViol.index();

    /**This is the default constructor (do not remove)
      */
    public PopupWarnViolVORowImpl() {
    }

      /**
       * Gets the attribute value for the RootCsGuid using the alias name RootCsGuid
       */
      public Raw getRootCsGuid() {
          return (Raw) getAttributeInternal(ROOTCSGUID);
      }

      /**
       * Sets <code>value</code> as the attribute value for the RootCsGuid using the alias name RootCsGuid
       */
      public void setRootCsGuid(Raw value) {
          setAttributeInternal(ROOTCSGUID, value);
      }

      /**
       * Gets the attribute value for the TargetName using the alias name TargetName
       */
      public String getTargetName() {
          return (String) getAttributeInternal(TARGETNAME);
      }

      /**
       * Sets <code>value</code> as the attribute value for the TargetName using the alias name TargetName
       */
      public void setTargetName(String value) {
          setAttributeInternal(TARGETNAME, value);
      }

      /**
       * Gets the attribute value for the TargetType using the alias name TargetType
       */
      public String getTargetType() {
          return (String) getAttributeInternal(TARGETTYPE);
      }

      /**
       * Sets <code>value</code> as the attribute value for the TargetType using the alias name TargetType
       */
      public void setTargetType(String value) {
          setAttributeInternal(TARGETTYPE, value);
      }

      /**
       * Gets the attribute value for the WarnViolations using the alias name WarnViolations
       */
      public Number getWarnViolations() {
          // oracle.jbo.domain.Number; null when the column has no value.
          return (Number) getAttributeInternal(WARNVIOLATIONS);
      }

      /**
       * Sets <code>value</code> as the attribute value for the WarnViolations using the alias name WarnViolations
       */
      public void setWarnViolations(Number value) {
          setAttributeInternal(WARNVIOLATIONS, value);
      }

      /**
       * Gets the attribute value for the RootTargetGuid using the alias name RootTargetGuid
       */
      public Raw getRootTargetGuid() {
          return (Raw) getAttributeInternal(ROOTTARGETGUID);
      }

      /**
       * Sets <code>value</code> as the attribute value for the RootTargetGuid using the alias name RootTargetGuid
       */
      public void setRootTargetGuid(Raw value) {
          setAttributeInternal(ROOTTARGETGUID, value);
      }

      /**
       * Gets the attribute value for the RootTargetType using the alias name RootTargetType
       */
      public String getRootTargetType() {
          return (String) getAttributeInternal(ROOTTARGETTYPE);
      }

      /**
       * Sets <code>value</code> as the attribute value for the RootTargetType using the alias name RootTargetType
       */
      public void setRootTargetType(String value) {
          setAttributeInternal(ROOTTARGETTYPE, value);
      }

      /**
       * Gets the attribute value for the TargetGuid using the alias name TargetGuid
       */
      public Raw getTargetGuid() {
          return (Raw) getAttributeInternal(TARGETGUID);
      }

      /**
       * Sets <code>value</code> as the attribute value for the TargetGuid using the alias name TargetGuid
       */
      public void setTargetGuid(Raw value) {
          setAttributeInternal(TARGETGUID, value);
      }

      /**
       * Gets the attribute value for the RootTargetName using the alias name RootTargetName
       */
      public String getRootTargetName() {
          return (String) getAttributeInternal(ROOTTARGETNAME);
      }

      /**
       * Sets <code>value</code> as the attribute value for the RootTargetName using the alias name RootTargetName
       */
      public void setRootTargetName(String value) {
          setAttributeInternal(ROOTTARGETNAME, value);
      }

      /**
       * Gets the attribute value for the CsGuid using the alias name CsGuid
       */
      public Raw getCsGuid() {
          return (Raw) getAttributeInternal(CSGUID);
      }

      /**
       * Sets <code>value</code> as the attribute value for the CsGuid using the alias name CsGuid
       */
      public void setCsGuid(Raw value) {
          setAttributeInternal(CSGUID, value);
      }

    /**
       * Gets the attribute value for the RqsGuid using the alias name RqsGuid
       */
      public Raw getRqsGuid() {
          return (Raw) getAttributeInternal(RQSGUID);
      }

      /**
       * Sets <code>value</code> as the attribute value for the RqsGuid using the alias name RqsGuid
       */
      public void setRqsGuid(Raw value) {
          setAttributeInternal(RQSGUID, value);
      }

      
      /**
           * Gets the attribute value for the Severity using the alias name Severity
           */
          public Number getSeverity() {
              return (Number) getAttributeInternal(SEVERITY);
          }

          /**
           * Sets <code>value</code> as the attribute value for the Severity using the alias name Severity
           */
          public void setSeverity(Number value) {
              setAttributeInternal(SEVERITY, value);
          }


      /**
       * Gets the attribute value for the SumTotalViolations using the alias name SumTotalViolations
       */
      public Number getSumTotalViolations() {
          return (Number) getAttributeInternal(SUMTOTALVIOLATIONS);
      }

      /**
       * Sets <code>value</code> as the attribute value for the SumTotalViolations using the alias name SumTotalViolations
       */
      public void setSumTotalViolations(Number value) {
          setAttributeInternal(SUMTOTALVIOLATIONS, value);
      }


      /**
       * Gets the associated <code>RowIterator</code> using master-detail link 
       */
      public RowIterator getPopupWarnViolsByTargetinCS() {
          // Detail rows reached through the master-detail link for this master row.
          return (RowIterator) getAttributeInternal(POPUPWARNVIOLSBYTARGETINCS);
      }

      /**
       * Gets the associated <code>RowIterator</code> using master-detail link 
       */
      public RowIterator getICSTargetViol() {
          // Second master-detail accessor; reads slot 13.
          return (RowIterator) getAttributeInternal(ICSTARGETVIOL);
      }

      /**
       * getAttrInvokeAccessor: generated method. Do not modify.
       */
      protected Object getAttrInvokeAccessor(int index,
                                             AttributeDefImpl attrDef) throws Exception {
          // Indexes in [0, 14) go to the enum; any other index goes to the superclass accessor.
          if ((index >= AttributesEnum.firstIndex()) &&
              (index < AttributesEnum.count())) {
              return AttributesEnum.staticValues()[index -
                                                   AttributesEnum.firstIndex()].get(this);
          }
          return super.getAttrInvokeAccessor(index, attrDef);
      }

      /**
       * setAttrInvokeAccessor: generated method. Do not modify.
       */
      protected void setAttrInvokeAccessor(int index, Object value,
                                           AttributeDefImpl attrDef) throws Exception {
          if ((index >= AttributesEnum.firstIndex()) &&
              (index < AttributesEnum.count())) {
              // Writes to the link slots 12 and 13 reach setAttributeInternal through their put
              // methods.
              AttributesEnum.staticValues()[index -
                                            AttributesEnum.firstIndex()].put(this, value);
              // Return here so the write is not also applied by the superclass.
              return;
          }
          super.setAttrInvokeAccessor(index, value, attrDef);
      }
}
