/*
 * Holds one row of a coded service template view, storing each attribute by position in the base
 * row and exposing typed getters and setters. AttributesEnum lists the attributes in position
 * order; each constant forwards generic get and put calls to the matching typed accessor, and its
 * ordinal gives the position constants below. The index-based accessor hooks route through that
 * enum. Reads of the service type display value therefore go through getServiceTypeDisplay, which
 * localizes from the stored resource bundle id and bundle name and falls back to the stored
 * default text.
 */
package oracle.sysman.cfw.admin.model.servicetemplate.view;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emInternalSDK.cfw.core.common.rsc.LocalizeUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row implementation for coded view object
 *
 */

public class CfwServiceTemplateVORowImpl extends EMViewRowImpl{
  /**
   * enum of attribute positions
   *
   */
  public enum AttributesEnum{
    /**
     * Each constant overrides get and put to call its typed accessor; put casts the incoming
     * value, so a value of the wrong type raises ClassCastException.
     */
    ServiceTemplateId
          {
      public Object get(CfwServiceTemplateVORowImpl obj){ return obj.getServiceTemplateId();}public void put(CfwServiceTemplateVORowImpl obj,Object value){ obj.setServiceTemplateId((Long)value);}
      }
    , InternalName
    {
public Object get(CfwServiceTemplateVORowImpl obj){ return obj.getInternalName();}public void put(CfwServiceTemplateVORowImpl obj,Object value){ obj.setInternalName((String)value);}
}
, Name
{
public Object get(CfwServiceTemplateVORowImpl obj){ return obj.getName();}public void put(CfwServiceTemplateVORowImpl obj,Object value){ obj.setName((String)value);}
}
, Owner
{
public Object get(CfwServiceTemplateVORowImpl obj){ return obj.getOwner();}public void put(CfwServiceTemplateVORowImpl obj,Object value){ obj.setOwner((String)value);}
}
, ServiceType
{
public Object get(CfwServiceTemplateVORowImpl obj){ return obj.getServiceType();}public void put(CfwServiceTemplateVORowImpl obj,Object value){ obj.setServiceType((String)value);}
}
, ServiceTypeDisplay
{
public Object get(CfwServiceTemplateVORowImpl obj){ return obj.getServiceTypeDisplay();}public void put(CfwServiceTemplateVORowImpl obj,Object value){ obj.setServiceTypeDisplay((String)value);}
}
, ServiceInstances
{
public Object get(CfwServiceTemplateVORowImpl obj){ return obj.getServiceInstances();}public void put(CfwServiceTemplateVORowImpl obj,Object value){ obj.setServiceInstances((oracle.jbo.domain.Number)value);}
}
, OutOfBox
{
public Object get(CfwServiceTemplateVORowImpl obj){ return obj.getOutOfBox();}public void put(CfwServiceTemplateVORowImpl obj,Object value){ obj.setOutOfBox((oracle.jbo.domain.Number)value);}
}
,
ServiceTypeDefaultDisplay
{
public Object get(CfwServiceTemplateVORowImpl obj){ return obj.getServiceTypeDefaultDisplay();}public void put(CfwServiceTemplateVORowImpl obj,Object value){ obj.setServiceTypeDefaultDisplay((String)value);}
}
,
ServiceTypeRBId
{
public Object get(CfwServiceTemplateVORowImpl obj){ return obj.getServiceTypeRBId();}public void put(CfwServiceTemplateVORowImpl obj,Object value){ obj.setServiceTypeRBId((String)value);}
}
,
ServiceTypeRB
{
public Object get(CfwServiceTemplateVORowImpl obj){ return obj.getServiceTypeRB();}public void put(CfwServiceTemplateVORowImpl obj,Object value){ obj.setServiceTypeRB((String)value);}
}
;
    /**
     * Lazily cached result of values(), filled on the first call to staticValues so repeated index
     * lookups do not clone a new array each time.
     */
    private static AttributesEnum[] vals = null;
    private static final int firstIndex=0;
    /**
     * index is the attribute position, firstIndex (0) plus the ordinal, so ServiceTemplateId is 0
     * and ServiceTypeRB is 10. Reordering the constants shifts every position and therefore the
     * stored attribute each accessor reads.
     */
    public abstract Object get(CfwServiceTemplateVORowImpl object);public abstract void put(CfwServiceTemplateVORowImpl object, Object value); public int index(){ return AttributesEnum.firstIndex() + ordinal(); } 
public static final int firstIndex(){ return firstIndex; } 
    /**
     * count is one past the highest position, 11 here, and bounds the index checks in the accessor
     * hooks.
     */
    public static int count(){ return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length; }
    public static final AttributesEnum[] staticValues() {
        if (vals == null) {
            vals = AttributesEnum.values();
        }
        return vals;
    }
}
 /**
  * Position constants passed to getAttributeInternal and setAttributeInternal; they are computed
  * from the enum when the class initializes, so they follow its declaration order.
  */
 public static final int SERVICETEMPLATEID = AttributesEnum.ServiceTemplateId.index();
public static final int INTERNALNAME = AttributesEnum.InternalName.index();
public static final int NAME = AttributesEnum.Name.index();
public static final int OWNER = AttributesEnum.Owner.index();
public static final int SERVICETYPE = AttributesEnum.ServiceType.index();
public static final int SERVICETYPEDISPLAY = AttributesEnum.ServiceTypeDisplay.index();
public static final int SERVICEINSTANCES = AttributesEnum.ServiceInstances.index();
public static final int OUTOFBOX = AttributesEnum.OutOfBox.index();
public static final int SERVICETYPEDEFAULTDISPLAY = AttributesEnum.ServiceTypeDefaultDisplay.index();
public static final int SERVICETYPERBID = AttributesEnum.ServiceTypeRBId.index();
public static final int SERVICETYPERB = AttributesEnum.ServiceTypeRB.index();

  public Long getServiceTemplateId()
  {
    return (Long)getAttributeInternal(SERVICETEMPLATEID);
  }

  public void setServiceTemplateId(Long value)
  {
    setAttributeInternal(SERVICETEMPLATEID, value);
  }

  public String getInternalName()
  {
    return (String)getAttributeInternal(INTERNALNAME);
  }

  public void setInternalName(String value)
  {
    setAttributeInternal(INTERNALNAME, value);
  }

  public String getName()
  {
    return (String)getAttributeInternal(NAME);
  }

  public void setName(String value)
  {
    setAttributeInternal(NAME, value);
  }

  public String getOwner()
  {
    return (String)getAttributeInternal(OWNER);
  }

  public void setOwner(String value)
  {
    setAttributeInternal(OWNER, value);
  }

  public String getServiceType()
  {
    return (String)getAttributeInternal(SERVICETYPE);
  }

  public void setServiceType(String value)
  {
    setAttributeInternal(SERVICETYPE, value);
  }

  /**
   * Returns the localized service type name, falling back to the default display value.
   */
  public String getServiceTypeDisplay()
  {
   // The stored SERVICETYPEDISPLAY value is not read here; the result is rebuilt from the default,
   // resource-bundle-id and bundle attributes on every call.
   return getNLSAttribute(SERVICETYPEDEFAULTDISPLAY, SERVICETYPERBID, SERVICETYPERB);
  }

  public void setServiceTypeDisplay(String value)
  {
    setAttributeInternal(SERVICETYPEDISPLAY, value);
  }

  public oracle.jbo.domain.Number getServiceInstances()
  {
    // ServiceInstances and OutOfBox are held as oracle.jbo.domain.Number values, so callers
    // needing a Java number must convert.
    return (oracle.jbo.domain.Number)getAttributeInternal(SERVICEINSTANCES);
  }

  public void setServiceInstances(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(SERVICEINSTANCES, value);
  }

  public oracle.jbo.domain.Number getOutOfBox()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(OUTOFBOX);
  }

  public void setOutOfBox(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(OUTOFBOX, value);
  }

  public String getServiceTypeDefaultDisplay()
  {
    return (String)getAttributeInternal(SERVICETYPEDEFAULTDISPLAY);
  }

  public void setServiceTypeDefaultDisplay(String value)
  {
    setAttributeInternal(SERVICETYPEDEFAULTDISPLAY, value);
  }

  public String getServiceTypeRBId()
  {
    return (String)getAttributeInternal(SERVICETYPERBID);
  }

  public void setServiceTypeRBId(String value)
  {
    setAttributeInternal(SERVICETYPERBID, value);
  }

  public String getServiceTypeRB()
  {
    return (String)getAttributeInternal(SERVICETYPERB);
  }

  public void setServiceTypeRB(String value)
  {
    setAttributeInternal(SERVICETYPERB, value);
  }

/**
   * getAttrInvokeAccessor: reads an attribute through its typed getter.
   * @param index the index identifying the attribute
   * @param attrDef the attribute
   * @return the attribute value
   * @throws Exception
     */
      protected Object getAttrInvokeAccessor(int index, 
                                             AttributeDefImpl attrDef) 
                                             throws Exception{
          // Indexes 0 through 10 are served by the enum constant at that position, which calls the
          // typed getter; any other index is left to the superclass. For index 5 this returns the
          // localized text from getServiceTypeDisplay rather than the stored value.
          if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) { return 
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
            }
        return super.getAttrInvokeAccessor(index, attrDef);
    }
  /**
   * setAttrInvokeAccessor: writes an attribute through its typed setter.
   * @param index the index identifying the attribute
   * @param value the value to assign to the attribute
   * @param attrDef the attribute
   * @throws Exception
     */
      protected void setAttrInvokeAccessor(int index, 
                                           Object value, 
                                           AttributeDefImpl attrDef) 
                                           throws Exception{
        // Same range check as the read hook; a matching index is written through the typed setter
        // and returns early so the superclass does not set it a second time.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) 
        {
          AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
          return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }

/**
 * Asks LocalizeUtil for text using the values stored at nlsAttr and rbAttr; a non-null result
 * wins, otherwise the value stored at defAttr is returned as it is.
 */
private String getNLSAttribute(int defAttr, int nlsAttr, int rbAttr) {
	String attr = LocalizeUtil.getLocalizedString((String)getAttributeInternal(nlsAttr), (String)getAttributeInternal(rbAttr));
	if (attr != null) {
		return attr;
	}
	return (String)getAttributeInternal(defAttr);
	}
}
