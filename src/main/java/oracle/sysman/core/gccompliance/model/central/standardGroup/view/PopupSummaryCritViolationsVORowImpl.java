package oracle.sysman.core.gccompliance.model.central.standardGroup.view;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.jbo.RowIterator;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Row class for the popup of violations. The enum order fixes each attribute's index, including
 * the two view link accessors at the end.
 */
public class PopupSummaryCritViolationsVORowImpl
  extends EMViewRowImpl
{

	  /**
	   * 
	   *  Java enum for EO attributes
	   **/
	  public static enum AttributesEnum {
	    /**
	     * Each constant forwards to its typed accessor; getCsDname applies the NLS translation.
	     */
	    CsgGuid() {
	        @Override
	        public Object get(PopupSummaryCritViolationsVORowImpl obj) {
	    		return obj.getCsgGuid();
	    	}    		
	        @Override
	        public void put(PopupSummaryCritViolationsVORowImpl obj, Object value) {
	            obj.setCsgGuid((Raw) value);
	        }
	    		},
	    CsDname() {
	        @Override
	        public Object get(PopupSummaryCritViolationsVORowImpl obj) {
	    		return obj.getCsDname();
	    	}    		
	        @Override
	        public void put(PopupSummaryCritViolationsVORowImpl obj, Object value) {
	            obj.setCsDname((String) value);
	        }
	    		},
	    TargetName() {
	        @Override
	        public Object get(PopupSummaryCritViolationsVORowImpl obj) {
	    		return obj.getTargetName();
	    	}    		
	        @Override
	        public void put(PopupSummaryCritViolationsVORowImpl obj, Object value) {
	            obj.setTargetName((String) value);
	        }
	    		},
	    TypeDisplayName() {
	        @Override
	        public Object get(PopupSummaryCritViolationsVORowImpl obj) {
	    		return obj.getTypeDisplayName();
	    	}    		
	        @Override
	        public void put(PopupSummaryCritViolationsVORowImpl obj, Object value) {
	            obj.setTypeDisplayName((String) value);
	        }
	    		},
	    SumTotalViolations() {
	        @Override
	        public Object get(PopupSummaryCritViolationsVORowImpl obj) {
	    		return obj.getSumTotalViolations();
	    	}    		
	        @Override
	        public void put(PopupSummaryCritViolationsVORowImpl obj, Object value) {
	            obj.setSumTotalViolations((oracle.jbo.domain.Number) value);
	        }
	    		},
	    RootTargetName() {
	        @Override
	        public Object get(PopupSummaryCritViolationsVORowImpl obj) {
	    		return obj.getRootTargetName();
	    	}    		
	        @Override
	        public void put(PopupSummaryCritViolationsVORowImpl obj, Object value) {
	            obj.setRootTargetName((String) value);
	        }
	    		},
	    CsGuid() {
	        @Override
	        public Object get(PopupSummaryCritViolationsVORowImpl obj) {
	    		return obj.getCsGuid();
	    	}    		
	        @Override
	        public void put(PopupSummaryCritViolationsVORowImpl obj, Object value) {
	            obj.setCsGuid((Raw) value);
	        }
	    		},
	    RqsGuid() {
	        @Override
	        public Object get(PopupSummaryCritViolationsVORowImpl obj) {
	    		return obj.getRqsGuid();
	    	}    		
	        @Override
	        public void put(PopupSummaryCritViolationsVORowImpl obj, Object value) {
	            obj.setRqsGuid((Raw) value);
	        }
	    		},
	    TargetGuid() {
	        @Override
	        public Object get(PopupSummaryCritViolationsVORowImpl obj) {
	    		return obj.getTargetGuid();
	    	}    		
	        @Override
	        public void put(PopupSummaryCritViolationsVORowImpl obj, Object value) {
	            obj.setTargetGuid((Raw) value);
	        }
	    		},
	    RootTargetType() {
	        @Override
	        public Object get(PopupSummaryCritViolationsVORowImpl obj) {
	    		return obj.getRootTargetType();
	    	}    		
	        @Override
	        public void put(PopupSummaryCritViolationsVORowImpl obj, Object value) {
	            obj.setRootTargetType((String) value);
	        }
	    		},
	    Severity() {
	        @Override
	        public Object get(PopupSummaryCritViolationsVORowImpl obj) {
	    		return obj.getSeverity();
	    	}    		
	        @Override
	        public void put(PopupSummaryCritViolationsVORowImpl obj, Object value) {
	            obj.setSeverity((oracle.jbo.domain.Number) value);
	        }
	    		},
	    CsDnameNlsid() {
	        @Override
	        public Object get(PopupSummaryCritViolationsVORowImpl obj) {
	    		return obj.getCsDnameNlsid();
	    	}    		
	        @Override
	        public void put(PopupSummaryCritViolationsVORowImpl obj, Object value) {
	            obj.setCsDnameNlsid((String) value);
	        }
	    		},
	    SumTotalViolations1_1_1() {
	        @Override
	        public Object get(PopupSummaryCritViolationsVORowImpl obj) {
	    		return obj.getSumTotalViolations1_1_1();
	    	}    		
	        @Override
	        public void put(PopupSummaryCritViolationsVORowImpl obj, Object value) {
	            obj.setSumTotalViolations1_1_1((oracle.jbo.domain.Number) value);
	        }
	    		},
	    /**
	     * This view link accessor has no typed setter, so put writes straight to its index.
	     */
	    PopupCritViolsByTargetInCS() {
	        @Override
	        public Object get(PopupSummaryCritViolationsVORowImpl obj) {
	    		return obj.getPopupCritViolsByTargetInCS();
	    	}    		
	        @Override
	        public void put(PopupSummaryCritViolationsVORowImpl obj, Object value) {
	            obj.setAttributeInternal(index(), value);
	        }
	    		},
	    /**
	     * Same direct write as PopupCritViolsByTargetInCS, using this constant's own index.
	     */
	    ICSTargetViol() {
	        @Override
	        public Object get(PopupSummaryCritViolationsVORowImpl obj) {
	    		return obj.getICSTargetViol();
	    	}    		
	    	    @Override
	        public void put(PopupSummaryCritViolationsVORowImpl obj, Object value) {
	            obj.setAttributeInternal(index(), value);
	        }
	    		};

	      public abstract Object get(PopupSummaryCritViolationsVORowImpl obj);
	      public abstract void put(PopupSummaryCritViolationsVORowImpl obj, Object value);

	      /**
	       * Cached values() array, so values() does not build a new array on each dispatch.
	       */
	      private static AttributesEnum[] vals = null;
	      /**
	       * Always 0, so an index equals the ordinal; for example SumTotalViolations is index 4.
	       */
	      private static int firstIndex = 0;

	      public int index() {
	        return AttributesEnum.firstIndex() + ordinal();
	      }

	      public static int firstIndex() {
	        return firstIndex;
	      }

	      public static int count() {
	        // With fifteen constants and firstIndex 0 this gives 15, one past the last index.
	        return (AttributesEnum.firstIndex() + (AttributesEnum.staticValues()).length);
	      }

	      public static AttributesEnum[] staticValues() {
	        if (vals == null) {
	          vals = AttributesEnum.values();
	        }
	        return vals;
	      }
	    }

	/**
	 * 
   * Attribute Indices
   */
  private static Logger logger = Logger.getLogger(PopupSummaryCritViolationsVORowImpl.class);
  /**
   * Replaced on every getCsDname call for the current session locale.
   */
  private ResourceBundle complianceRscBundle = null;
      /**
       * These follow the enum order; inserting a constant in the enum shifts every later index.
       */
      public static final int CSGGUID = AttributesEnum.CsgGuid.index();
      public static final int CSDNAME = AttributesEnum.CsDname.index();
      public static final int TARGETNAME = AttributesEnum.TargetName.index();
      public static final int TYPEDISPLAYNAME = AttributesEnum.TypeDisplayName.index();
      public static final int SUMTOTALVIOLATIONS = AttributesEnum.SumTotalViolations.index();
      public static final int ROOTTARGETNAME = AttributesEnum.RootTargetName.index();
      public static final int CSGUID = AttributesEnum.CsGuid.index();
      public static final int RQSGUID = AttributesEnum.RqsGuid.index();
      public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
      public static final int ROOTTARGETTYPE = AttributesEnum.RootTargetType.index();
      public static final int SEVERITY = AttributesEnum.Severity.index();
      public static final int CSDNAMENLSID = AttributesEnum.CsDnameNlsid.index();
      public static final int SUMTOTALVIOLATIONS1_1_1 = AttributesEnum.SumTotalViolations1_1_1.index();
      public static final int POPUPCRITVIOLSBYTARGETINCS = AttributesEnum.PopupCritViolsByTargetInCS.index();
      public static final int ICSTARGETVIOL = AttributesEnum.ICSTargetViol.index();

      /**
       * 
   * This is the default constructor (do not remove).
   */
  public PopupSummaryCritViolationsVORowImpl() {
  }

  /**
   * 
   * Gets the attribute value for CsgGuid using the alias name CsgGuid.
   * @return the CsgGuid
   */
  public Raw getCsgGuid() {
    return (Raw) getAttributeInternal(CSGGUID);
  }

  /**
   * 
   * Sets <code>value</code> as the attribute value for CsgGuid.
   * @param value value to set the CsgGuid
   */
  public void setCsgGuid(Raw value) {
    setAttributeInternal(CSGGUID, value);
  }

  /**
   * 
   * Gets the attribute value for CsDname using the alias name CsDname.
   * Returns the translated name for CsDnameNlsid when the resource bundle has one.
   * @return the CsDname
   */
  public String getCsDname() 
{
	 // The bundle is resolved per call for the session's locale.
	 complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg", getApplicationModule().getSession().getLocale());
	  String nlsValue = null;
    // A null NLS id skips the lookup and returns the stored name.
    if(null!=getCsDnameNlsid())
    {
		 try
		{
			// An unknown key throws MissingResourceException, which falls back to the stored name.
			nlsValue  = complianceRscBundle.getString(getCsDnameNlsid());
		}
		catch(MissingResourceException e)
		{
			// Logged only; the caller still gets the untranslated CsDname.
			logger.severe("MissingResourceException for NLSID : " +getCsDnameNlsid());
		}
  }
    // A translation found in the bundle takes priority over the stored value.
    if(null != nlsValue) {
    	return nlsValue;
    	}
	else
	    return (String) getAttributeInternal(CSDNAME);
	  
	   
 }

  /**
   * 
   * Sets <code>value</code> as the attribute value for CsDname.
   * @param value value to set the CsDname
   */
  public void setCsDname(String value) {
    setAttributeInternal(CSDNAME, value);
  }

  /**
   * 
   * Gets the attribute value for TargetName using the alias name TargetName.
   * @return the TargetName
   */
  public String getTargetName() {
    return (String) getAttributeInternal(TARGETNAME);
  }

  /**
   * 
   * Sets <code>value</code> as the attribute value for TargetName.
   * @param value value to set the TargetName
   */
  public void setTargetName(String value) {
    setAttributeInternal(TARGETNAME, value);
  }

  /**
   * 
   * Gets the attribute value for TypeDisplayName using the alias name TypeDisplayName.
   * @return the TypeDisplayName
   */
  public String getTypeDisplayName() {
    return (String) getAttributeInternal(TYPEDISPLAYNAME);
  }

  /**
   * 
   * Sets <code>value</code> as the attribute value for TypeDisplayName.
   * @param value value to set the TypeDisplayName
   */
  public void setTypeDisplayName(String value) {
    setAttributeInternal(TYPEDISPLAYNAME, value);
  }

  /**
   * 
   * Gets the attribute value for SumTotalViolations using the alias name SumTotalViolations.
   * @return the SumTotalViolations
   */
  public oracle.jbo.domain.Number getSumTotalViolations() {
    return (oracle.jbo.domain.Number) getAttributeInternal(SUMTOTALVIOLATIONS);
  }

  /**
   * 
   * Sets <code>value</code> as the attribute value for SumTotalViolations.
   * @param value value to set the SumTotalViolations
   */
  public void setSumTotalViolations(oracle.jbo.domain.Number value) {
    setAttributeInternal(SUMTOTALVIOLATIONS, value);
  }

  /**
   * 
   * Gets the attribute value for RootTargetName using the alias name RootTargetName.
   * @return the RootTargetName
   */
  public String getRootTargetName() {
    return (String) getAttributeInternal(ROOTTARGETNAME);
  }

  /**
   * 
   * Sets <code>value</code> as the attribute value for RootTargetName.
   * @param value value to set the RootTargetName
   */
  public void setRootTargetName(String value) {
    setAttributeInternal(ROOTTARGETNAME, value);
  }

  /**
   * 
   * Gets the attribute value for CsGuid using the alias name CsGuid.
   * @return the CsGuid
   */
  public Raw getCsGuid() {
    return (Raw) getAttributeInternal(CSGUID);
  }

  /**
   * 
   * Sets <code>value</code> as the attribute value for CsGuid.
   * @param value value to set the CsGuid
   */
  public void setCsGuid(Raw value) {
    setAttributeInternal(CSGUID, value);
  }

  /**
   * 
   * Gets the attribute value for RqsGuid using the alias name RqsGuid.
   * @return the RqsGuid
   */
  public Raw getRqsGuid() {
    return (Raw) getAttributeInternal(RQSGUID);
  }

  /**
   * 
   * Sets <code>value</code> as the attribute value for RqsGuid.
   * @param value value to set the RqsGuid
   */
  public void setRqsGuid(Raw value) {
    setAttributeInternal(RQSGUID, value);
  }

  /**
   * 
   * Gets the attribute value for TargetGuid using the alias name TargetGuid.
   * @return the TargetGuid
   */
  public Raw getTargetGuid() {
    return (Raw) getAttributeInternal(TARGETGUID);
  }

  /**
   * 
   * Sets <code>value</code> as the attribute value for TargetGuid.
   * @param value value to set the TargetGuid
   */
  public void setTargetGuid(Raw value) {
    setAttributeInternal(TARGETGUID, value);
  }

  /**
   * 
   * Gets the attribute value for RootTargetType using the alias name RootTargetType.
   * @return the RootTargetType
   */
  public String getRootTargetType() {
    return (String) getAttributeInternal(ROOTTARGETTYPE);
  }

  /**
   * 
   * Sets <code>value</code> as the attribute value for RootTargetType.
   * @param value value to set the RootTargetType
   */
  public void setRootTargetType(String value) {
    setAttributeInternal(ROOTTARGETTYPE, value);
  }

  /**
   * 
   * Gets the attribute value for Severity using the alias name Severity.
   * @return the Severity
   */
  public oracle.jbo.domain.Number getSeverity() {
    return (oracle.jbo.domain.Number) getAttributeInternal(SEVERITY);
  }

  /**
   * 
   * Sets <code>value</code> as the attribute value for Severity.
   * @param value value to set the Severity
   */
  public void setSeverity(oracle.jbo.domain.Number value) {
    setAttributeInternal(SEVERITY, value);
  }

  /**
   * 
   * Gets the attribute value for CsDnameNlsid using the alias name CsDnameNlsid.
   * @return the CsDnameNlsid
   */
  public String getCsDnameNlsid() {
    return (String) getAttributeInternal(CSDNAMENLSID);
  }

  /**
   * 
   * Sets <code>value</code> as the attribute value for CsDnameNlsid.
   * @param value value to set the CsDnameNlsid
   */
  public void setCsDnameNlsid(String value) {
    setAttributeInternal(CSDNAMENLSID, value);
  }

  /**
   * 
   * Gets the attribute value for SumTotalViolations1_1_1 using the alias name SumTotalViolations1_1_1.
   * @return the SumTotalViolations1_1_1
   */
  public oracle.jbo.domain.Number getSumTotalViolations1_1_1() {
    return (oracle.jbo.domain.Number) getAttributeInternal(SUMTOTALVIOLATIONS1_1_1);
  }

  /**
   * 
   * Sets <code>value</code> as the attribute value for SumTotalViolations1_1_1.
   * @param value value to set the SumTotalViolations1_1_1
   */
  public void setSumTotalViolations1_1_1(oracle.jbo.domain.Number value) {
    setAttributeInternal(SUMTOTALVIOLATIONS1_1_1, value);
  }

  /**
   * 
   * Gets the associated <code>RowIterator</code> using master-detail link PopupCritViolsByTargetInCS
   */
  public RowIterator getPopupCritViolsByTargetInCS() {
    // Returns the detail rows of this view link for the current row.
    return (RowIterator)getAttributeInternal(POPUPCRITVIOLSBYTARGETINCS);
  }

  /**
   * 
   * Gets the associated <code>RowIterator</code> using master-detail link ICSTargetViol
   */
  public RowIterator getICSTargetViol() {
    // Detail rows of the ICSTargetViol view link for this row.
    return (RowIterator)getAttributeInternal(ICSTARGETVIOL);
  }

  /**
   * 
   * getAttrInvokeAccessor: generated method. This method must be the implementation
   * for the abstract method getAttrInvokeAccessor(int,AttributeDefImpl) defined in oracle.jbo.server.AttributeList.
   * @param index the index identifying the attribute
   * @param attrDef the AttributeDefImpl that contains meta-data for the attribute
   * @return the attribute value
   * @throws Exception
   */
  protected Object getAttrInvokeAccessor(int index,
                                         AttributeDefImpl attrDef) throws Exception {
    // Indices outside [firstIndex, count) are left to the superclass.
    if( (index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()) ) {
      // Example: index 13 maps to PopupCritViolsByTargetInCS.
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    } else {
      return super.getAttrInvokeAccessor(index, attrDef);
    }
  }

  /**
   * 
   * setAttrInvoke: generated method. This method must be the implementation
   * for the abstract method setAttrInvokeAccessor(int,AttributeDefImpl) defined in oracle.jbo.server.AttributeList.
   * @param index the index identifying the attribute
   * @param value the value to assign to the attribute
   * @param attrDef the AttributeDefImpl that contains meta-data for the attribute
   * @throws Exception
   */
  protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception {
    // Range matches the getter so both directions dispatch to the same enum constants.
    if( (index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()) ) {
       AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
       return;
    } else {
      super.setAttrInvokeAccessor(index, value, attrDef);
    }
  }


}
