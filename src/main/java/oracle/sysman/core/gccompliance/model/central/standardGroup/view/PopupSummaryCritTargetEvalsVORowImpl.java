package oracle.sysman.core.gccompliance.model.central.standardGroup.view;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.jbo.domain.Date;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Row class for the popup that lists evaluations per target. Attribute order in AttributesEnum
 * fixes each attribute's index, so it must match the attribute order of the view definition.
 */
public class PopupSummaryCritTargetEvalsVORowImpl
  extends EMViewRowImpl
{

  /**
   * 
   *  Java enum for EO attributes
   **/
  public static enum AttributesEnum {
    /**
     * Each constant forwards generic get/put calls to the typed accessor, so index-based access
     * still goes through getCsDname's translation.
     */
    CsgGuid() {
        @Override
        public Object get(PopupSummaryCritTargetEvalsVORowImpl obj) {
    		return obj.getCsgGuid();
    	}
        @Override
        public void put(PopupSummaryCritTargetEvalsVORowImpl obj, Object value) {
            obj.setCsgGuid((Raw) value);
        }
            },
    CsDname() {
        @Override
        public Object get(PopupSummaryCritTargetEvalsVORowImpl obj) {
    		return obj.getCsDname();
    	}
        @Override
        public void put(PopupSummaryCritTargetEvalsVORowImpl obj, Object value) {
            obj.setCsDname((String) value);
        }
            },
    TargetName() {
        @Override
        public Object get(PopupSummaryCritTargetEvalsVORowImpl obj) {
    		return obj.getTargetName();
    	}
        @Override
        public void put(PopupSummaryCritTargetEvalsVORowImpl obj, Object value) {
            obj.setTargetName((String) value);
        }
            },
    TypeDisplayName() {
        @Override
        public Object get(PopupSummaryCritTargetEvalsVORowImpl obj) {
    		return obj.getTypeDisplayName();
    	}
        @Override
        public void put(PopupSummaryCritTargetEvalsVORowImpl obj, Object value) {
            obj.setTypeDisplayName((String) value);
        }
            },
    ComplianceScore() {
        @Override
        public Object get(PopupSummaryCritTargetEvalsVORowImpl obj) {
    		return obj.getComplianceScore();
    	}
        @Override
        public void put(PopupSummaryCritTargetEvalsVORowImpl obj, Object value) {
            obj.setComplianceScore((oracle.jbo.domain.Number) value);
        }
            },
    LastEvaluationDate() {
        @Override
        public Object get(PopupSummaryCritTargetEvalsVORowImpl obj) {
    		return obj.getLastEvaluationDate();
    	}
        @Override
        public void put(PopupSummaryCritTargetEvalsVORowImpl obj, Object value) {
            obj.setLastEvaluationDate((Date) value);
        }
            },
    CsDnameNlsid() {
        @Override
        public Object get(PopupSummaryCritTargetEvalsVORowImpl obj) {
    		return obj.getCsDnameNlsid();
    	}
        @Override
        public void put(PopupSummaryCritTargetEvalsVORowImpl obj, Object value) {
            obj.setCsDnameNlsid((String) value);
        }
            },
    RootCsGuid() {
        @Override
        public Object get(PopupSummaryCritTargetEvalsVORowImpl obj) {
    		return obj.getRootCsGuid();
    	}
        @Override
        public void put(PopupSummaryCritTargetEvalsVORowImpl obj, Object value) {
            obj.setRootCsGuid((Raw) value);
        }
            };

      /**
       * Each constant supplies get and put; the accessor dispatch below calls these by position in
       * staticValues().
       */
      public abstract Object get(PopupSummaryCritTargetEvalsVORowImpl obj);
      public abstract void put(PopupSummaryCritTargetEvalsVORowImpl obj, Object value);

      /**
       * Cached copy of values(), because values() builds a new array on every call.
       */
      private static AttributesEnum[] vals = null;
      /**
       * Always 0 here, so an attribute's index equals its ordinal.
       */
      private static int firstIndex = 0;

      public int index() {
        // Example: ComplianceScore has ordinal 4, so with firstIndex 0 its index is 4.
        return AttributesEnum.firstIndex() + ordinal();
      }

      public static int firstIndex() {
        return firstIndex;
      }

      public static int count() {
        // With firstIndex 0 and eight constants this gives 8, one past the last valid index.
        return (AttributesEnum.firstIndex() + (AttributesEnum.staticValues()).length);
      }

      public static AttributesEnum[] staticValues() {
        // A race here at worst builds the array twice with the same contents.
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
  private static Logger logger = Logger.getLogger(PopupSummaryCritTargetEvalsVORowImpl.class);
  /**
   * Rebuilt on every getCsDname call for the session's locale, so it never keeps a stale locale
   * between calls.
   */
  private ResourceBundle complianceRscBundle = null;
      /**
       * These constants are set from the enum, so reordering the enum renumbers them.
       */
      public static final int CSGGUID = AttributesEnum.CsgGuid.index();
      public static final int CSDNAME = AttributesEnum.CsDname.index();
      public static final int TARGETNAME = AttributesEnum.TargetName.index();
      public static final int TYPEDISPLAYNAME = AttributesEnum.TypeDisplayName.index();
      public static final int COMPLIANCESCORE = AttributesEnum.ComplianceScore.index();
      public static final int LASTEVALUATIONDATE = AttributesEnum.LastEvaluationDate.index();
      public static final int CSDNAMENLSID = AttributesEnum.CsDnameNlsid.index();
      public static final int ROOTCSGUID = AttributesEnum.RootCsGuid.index();

      /**
       * 
   * This is the default constructor (do not remove).
   */
  public PopupSummaryCritTargetEvalsVORowImpl() {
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
	 // The bundle is looked up for the locale of the current session, so each caller gets its own
	 // language.
	 complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg", getApplicationModule().getSession().getLocale());
	  String nlsValue = null;
     // With no NLS id the raw CsDname value is returned unchanged.
     if(null!=getCsDnameNlsid())
     {
		 try
		{
			// getString throws MissingResourceException for an unknown key, caught below so the
			// stored name is used instead.
			nlsValue  = complianceRscBundle.getString(getCsDnameNlsid());
		}
		catch(MissingResourceException e)
		{
			// A missing key is logged and is not rethrown; nlsValue stays null and the stored name
			// is returned.
			logger.severe("MissingResourceException for NLSID : " +getCsDnameNlsid());
		}
   }
     // A translated name, when found, always wins over the stored CsDname.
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
   * Gets the attribute value for ComplianceScore using the alias name ComplianceScore.
   * @return the ComplianceScore
   */
  public oracle.jbo.domain.Number getComplianceScore() {
    return (oracle.jbo.domain.Number) getAttributeInternal(COMPLIANCESCORE);
  }

  /**
   * 
   * Sets <code>value</code> as the attribute value for ComplianceScore.
   * @param value value to set the ComplianceScore
   */
  public void setComplianceScore(oracle.jbo.domain.Number value) {
    setAttributeInternal(COMPLIANCESCORE, value);
  }

  /**
   * 
   * Gets the attribute value for LastEvaluationDate using the alias name LastEvaluationDate.
   * @return the LastEvaluationDate
   */
  public Date getLastEvaluationDate() {
    return (Date) getAttributeInternal(LASTEVALUATIONDATE);
  }

  /**
   * 
   * Sets <code>value</code> as the attribute value for LastEvaluationDate.
   * @param value value to set the LastEvaluationDate
   */
  public void setLastEvaluationDate(Date value) {
    setAttributeInternal(LASTEVALUATIONDATE, value);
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
   * Gets the attribute value for RootCsGuid using the alias name RootCsGuid.
   * @return the RootCsGuid
   */
  public Raw getRootCsGuid() {
    return (Raw) getAttributeInternal(ROOTCSGUID);
  }

  /**
   * 
   * Sets <code>value</code> as the attribute value for RootCsGuid.
   * @param value value to set the RootCsGuid
   */
  public void setRootCsGuid(Raw value) {
    setAttributeInternal(ROOTCSGUID, value);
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
    // Only indices in [firstIndex, count) belong to this class; others go to the superclass.
    if( (index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()) ) {
      // Subtracting firstIndex turns the attribute index into a position in staticValues().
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
    // Same range check as the getter, so reads and writes dispatch to the same attributes.
    if( (index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()) ) {
       AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
       return;
    } else {
      super.setAttrInvokeAccessor(index, value, attrDef);
    }
  }


}
