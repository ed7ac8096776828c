package oracle.sysman.core.gccompliance.model.library.standardGroup.view;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.gccompliance.model.library.standardGroup.entity.EmCsgSubgroupEOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.logging.Logger;

/**The custom Java class for the EmCsgSubgroupVO view object row.
 */
public class EmCsgSubgroupVORowImpl extends EMViewRowImpl
  {

	/**
	 * Reassigned on every description or name lookup; nothing relies on its earlier value.
	 */
	private ResourceBundle complianceRscBundle = null;
	private static Logger logger = Logger.getLogger(EmCsgSubgroupVORowImpl.class);
	

  /**
   * Attribute indexes come from constant order here; reordering constants remaps every index
   * constant and both dispatchers.
   */
  public enum AttributesEnum
  {
    CsgGuid
    {
      public Object get(EmCsgSubgroupVORowImpl obj)
      {
        return obj.getCsgGuid();
      }

      public void put(EmCsgSubgroupVORowImpl obj, Object value)
      {
        // CsgGuid is a String on this row, unlike the Raw ids elsewhere, so a Raw value passed
        // here throws ClassCastException.
        obj.setCsgGuid((String)value);
      }
    },
    Description
    {
      public Object get(EmCsgSubgroupVORowImpl obj)
      {
        return obj.getDescription();
      }

      public void put(EmCsgSubgroupVORowImpl obj, Object value)
      {
        obj.setDescription((String)value);
      }
    },
    DescriptionNlsid
    {
      public Object get(EmCsgSubgroupVORowImpl obj)
      {
        return obj.getDescriptionNlsid();
      }

      public void put(EmCsgSubgroupVORowImpl obj, Object value)
      {
        obj.setDescriptionNlsid((String)value);
      }
    },
    ReferenceUrl
    {
      public Object get(EmCsgSubgroupVORowImpl obj)
      {
        return obj.getReferenceUrl();
      }

      public void put(EmCsgSubgroupVORowImpl obj, Object value)
      {
        obj.setReferenceUrl((String)value);
      }
    },
    SubgroupDname
    {
      public Object get(EmCsgSubgroupVORowImpl obj)
      {
        return obj.getSubgroupDname();
      }

      public void put(EmCsgSubgroupVORowImpl obj, Object value)
      {
        obj.setSubgroupDname((String)value);
      }
    },
    SubgroupDnameNlsid
    {
      public Object get(EmCsgSubgroupVORowImpl obj)
      {
        return obj.getSubgroupDnameNlsid();
      }

      public void put(EmCsgSubgroupVORowImpl obj, Object value)
      {
        obj.setSubgroupDnameNlsid((String)value);
      }
    },
    SubgroupGuid
    {
      public Object get(EmCsgSubgroupVORowImpl obj)
      {
        return obj.getSubgroupGuid();
      }

      public void put(EmCsgSubgroupVORowImpl obj, Object value)
      {
        obj.setSubgroupGuid((Raw)value);
      }
    },
    SubgroupIname
    {
      public Object get(EmCsgSubgroupVORowImpl obj)
      {
        return obj.getSubgroupIname();
      }

      public void put(EmCsgSubgroupVORowImpl obj, Object value)
      {
        obj.setSubgroupIname((String)value);
      }
    };
          	    
    public abstract Object get(EmCsgSubgroupVORowImpl obj);
    public abstract void put(EmCsgSubgroupVORowImpl obj, Object value);

    public int index()
    {
      return firstIndex() + ordinal();
    }
    public static int firstIndex()
    {
      return firstIndex;
    }

    public static int count()
    {
      // With firstIndex 0 and eight constants this is 8, covering indexes 0..7.
      return firstIndex() + staticValues().length;
    }

    public static AttributesEnum[] staticValues()
    {
      if (vals == null)
      {
        // Caches values() because each call copies the array; concurrent first calls just build
        // equal arrays.
        vals = AttributesEnum.values();
      }
      return vals;
    }

    private static AttributesEnum[] vals = null;
    private static int firstIndex = 0;
     }

  /**
   * Computed once at class load from enum order; they stay valid only while that order matches the
   * view's attributes.
   */
  public static final int CSGGUID = AttributesEnum.CsgGuid.index();
  public static final int DESCRIPTION = AttributesEnum.Description.index();
  public static final int DESCRIPTIONNLSID = AttributesEnum.DescriptionNlsid.index();
  public static final int REFERENCEURL = AttributesEnum.ReferenceUrl.index();
  public static final int SUBGROUPDNAME = AttributesEnum.SubgroupDname.index();
  public static final int SUBGROUPDNAMENLSID = AttributesEnum.SubgroupDnameNlsid.index();
  public static final int SUBGROUPGUID = AttributesEnum.SubgroupGuid.index();
  public static final int SUBGROUPINAME = AttributesEnum.SubgroupIname.index();


  /**This is the default constructor.
   */
  public EmCsgSubgroupVORowImpl()
  {
  }


  /**Gets the EmCsgSubgroupEO entity object backing this row.
   */
  public EmCsgSubgroupEOImpl getEmCsgSubgroupEO() {
    // Index 0 is the single entity usage backing this row.
    return (EmCsgSubgroupEOImpl) getEntity(0);
  }
	/**Gets the attribute value for the attribute CsgGuid
	 */			        	
	public String getCsgGuid() {
		return (String) getAttributeInternal(CSGGUID);
	}		        	
	/**Sets <code>value</code> as the attribute value for the attribute CsgGuid.
	 */
	public void setCsgGuid(String value) {
		setAttributeInternal(CSGGUID, value);
	}
	/**Gets the localized text for DescriptionNlsid, falling back to the stored Description attribute.
	 */
	public String getDescription() {
		// Loaded each call with the session locale so the text matches the current user's
		// language.
		complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg", 
				getApplicationModule().getSession().getLocale());
		
		String nlsValue = null;
		// A null NLS id skips the bundle and returns the stored Description.
		if(getDescriptionNlsid() != null){
			//set the value from the bundle
			try{
				nlsValue = complianceRscBundle.getString(getDescriptionNlsid());
			}
			catch(MissingResourceException mre)
			{
				// Missing keys are only logged; the stored Description is returned instead.
				logger.severe("MissingResourceException for NLSID : "+ getDescriptionNlsid());
				
				}
			}
			if (nlsValue != null)
				return nlsValue;

		// May be null when neither the bundle text nor a stored Description exists.
		return (String) getAttributeInternal(DESCRIPTION);
	}		        
	/**Sets <code>value</code> as the attribute value for the attribute Description.
	 */		        	
	public void setDescription(String value) {
		setAttributeInternal(DESCRIPTION, value);
	}		        	
	/**Gets the attribute value for the attribute DescriptionNlsid
	 */		        	
	public String getDescriptionNlsid() {
		return (String) getAttributeInternal(DESCRIPTIONNLSID);
	}		        	
	/**Sets <code>value</code> as the attribute value for the attribute DescriptionNlsid.
	 */		        	
	public void setDescriptionNlsid(String value) {
		setAttributeInternal(DESCRIPTIONNLSID, value);
	}		        	
	/**Gets the attribute value for the attribute ReferenceUrl
	 */		       	
	public String getReferenceUrl() {
		return (String) getAttributeInternal(REFERENCEURL);
	}		        	
	/**Sets <code>value</code> as the attribute value for the attribute ReferenceUrl.
	 */		        	
	public void setReferenceUrl(String value) {
		setAttributeInternal(REFERENCEURL, value);
	}		        
	/**Gets the localized text for SubgroupDnameNlsid, falling back to the stored SubgroupDname attribute.
	 */
	public String getSubgroupDname() {
		// Same lookup order as getDescription: bundle text for the NLS id first, stored value
		// second.
		complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg", 
				getApplicationModule().getSession().getLocale());
		
		String nlsValue = null;
		if(getSubgroupDnameNlsid() != null){
			//set the value from the bundle
			try{
				nlsValue = complianceRscBundle.getString(getSubgroupDnameNlsid());
			}
			catch(MissingResourceException mre)
			{
				// Logs and falls through, so a missing bundle key never stops the display name
				// from showing.
				logger.severe("MissingResourceException for NLSID : "+ getSubgroupDnameNlsid());
				
				}
			}
			if (nlsValue != null)
				return nlsValue;				

		// Returned whenever there is no NLS id or its key is absent from the bundle.
		return (String) getAttributeInternal(SUBGROUPDNAME);
	}
	/**Sets <code>value</code> as the attribute value for the attribute SubgroupDname.
	 */		        	
	public void setSubgroupDname(String value) {
		setAttributeInternal(SUBGROUPDNAME, value);
	}		        	
	/**Gets the attribute value for the attribute SubgroupDnameNlsid
	 */		        	
	public String getSubgroupDnameNlsid() {
		return (String) getAttributeInternal(SUBGROUPDNAMENLSID);
	}		 	
	/**Sets <code>value</code> as the attribute value for the attribute SubgroupDnameNlsid.
	 */		        	
	public void setSubgroupDnameNlsid(String value) {
		setAttributeInternal(SUBGROUPDNAMENLSID, value);
	}		        	
	/**Gets the attribute value for the attribute SubgroupGuid
	 */		        	
	public Raw getSubgroupGuid() {
		return (Raw) getAttributeInternal(SUBGROUPGUID);
	}		
	/**Sets <code>value</code> as the attribute value for the attribute SubgroupGuid.
	 */		        	
	public void setSubgroupGuid(Raw value) {
		setAttributeInternal(SUBGROUPGUID, value);
	}		      
	/**Gets the attribute value for the attribute SubgroupIname
	 */		        	
	public String getSubgroupIname() {
		return (String) getAttributeInternal(SUBGROUPINAME);
	}		        	
	/**Sets <code>value</code> as the attribute value for the attribute SubgroupIname.
	 */		 
	public void setSubgroupIname(String value) {
		setAttributeInternal(SUBGROUPINAME, value);
	}		        	
	/**getAttrInvokeAccessor: dispatches reads of this row's attributes to the typed getters.
   */
  protected Object getAttrInvokeAccessor(int index,
                                         AttributeDefImpl attrDef) throws Exception
  {
    // Indexes 0..7 go to the enum getters; anything outside falls to the superclass.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**setAttrInvokeAccessor: dispatches writes of this row's attributes to the typed setters.
   */
  protected void setAttrInvokeAccessor(int index, Object value,
                                       AttributeDefImpl attrDef) throws Exception
  {
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      // Typed setters cast the value, so a value of the wrong type throws ClassCastException here.
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }




}
