package oracle.sysman.core.gccompliance.model.sharedMetaData.view;

import java.util.ResourceBundle;

import oracle.jbo.RowIterator;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.gccompliance.model.util.ComplianceUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * View row for entity type options whose attributes are reached by index through AttributesEnum.
 * Each getter and setter reads or writes the slot at the matching constant, so the order of enum
 * constants must match the attribute order of the view definition.
 */
public class EntityTypeOptionVORowImpl extends EMViewRowImpl 
{
	  /**
	   * EntityTypeOptionVORowImpl constructor.
	   */
	  public EntityTypeOptionVORowImpl() 
	  {
	    super();
	  }

/**
 * Enum order defines attribute indexes: index() is firstIndex plus ordinal. Reordering, inserting
 * or removing a constant shifts every later index and makes getters read the wrong slot.
 */
public enum AttributesEnum
{
  EtoId
  {
    public Object get(EntityTypeOptionVORowImpl obj)
    {
      return obj.getEtoId();
    }

    public void put(EntityTypeOptionVORowImpl obj, Object value)
    {
      obj.setEtoId((oracle.jbo.domain.Number) value);
    }
  },
  EtoIname
  {
    public Object get(EntityTypeOptionVORowImpl obj)
    {
      return obj.getEtoIname();
    }

    public void put(EntityTypeOptionVORowImpl obj, Object value)
    {
      obj.setEtoIname((String) value);
    }
  },
  EtoTargetType
  {
    public Object get(EntityTypeOptionVORowImpl obj)
    {
      return obj.getEtoTargetType();
    }

    public void put(EntityTypeOptionVORowImpl obj, Object value)
    {
      obj.setEtoTargetType((String) value);
    }
  },
  EtoEtypeIname
  {
    public Object get(EntityTypeOptionVORowImpl obj)
    {
      return obj.getEtoEtypeIname();
    }

    public void put(EntityTypeOptionVORowImpl obj, Object value)
    {
      obj.setEtoEtypeIname((String) value);
    }
  },
  EtoTargetfilterOs
  {
    public Object get(EntityTypeOptionVORowImpl obj)
    {
      return obj.getEtoTargetfilterOs();
    }

    public void put(EntityTypeOptionVORowImpl obj, Object value)
    {
      obj.setEtoTargetfilterOs((String) value);
    }
  },
  EtoTargetfilterPlatform
  {
    public Object get(EntityTypeOptionVORowImpl obj)
    {
      return obj.getEtoTargetfilterPlatform();
    }

    public void put(EntityTypeOptionVORowImpl obj, Object value)
    {
      obj.setEtoTargetfilterPlatform((String) value);
    }
  },
  EtoTargetfilterVersion
  {
    public Object get(EntityTypeOptionVORowImpl obj)
    {
      return obj.getEtoTargetfilterVersion();
    }

    public void put(EntityTypeOptionVORowImpl obj, Object value)
    {
      obj.setEtoTargetfilterVersion((String) value);
    }
  },
  EtoTargetfilterLifecycle
  {
    public Object get(EntityTypeOptionVORowImpl obj)
    {
      return obj.getEtoTargetfilterLifecycle();
    }

    public void put(EntityTypeOptionVORowImpl obj, Object value)
    {
      obj.setEtoTargetfilterLifecycle((String) value);
    }
  },
  EtoDname
  {
    public Object get(EntityTypeOptionVORowImpl obj)
    {
      return obj.getEtoDname();
    }

    public void put(EntityTypeOptionVORowImpl obj, Object value)
    {
      obj.setEtoDname((String) value);
    }
  },
  EtoDnameNlsid
  {
    public Object get(EntityTypeOptionVORowImpl obj)
    {
      return obj.getEtoDnameNlsid();
    }

    public void put(EntityTypeOptionVORowImpl obj, Object value)
    {
      obj.setEtoDnameNlsid((String) value);
    }
  },
  EtoOptionType
  {
    public Object get(EntityTypeOptionVORowImpl obj)
    {
      return obj.getEtoOptionType();
    }

    public void put(EntityTypeOptionVORowImpl obj, Object value)
    {
      obj.setEtoOptionType((oracle.jbo.domain.Number) value);
    }
  },
  EtoIsRequired
  {
    public Object get(EntityTypeOptionVORowImpl obj)
    {
      return obj.getEtoIsRequired();
    }

    public void put(EntityTypeOptionVORowImpl obj, Object value)
    {
      obj.setEtoIsRequired((oracle.jbo.domain.Number) value);
    }
  },
  EtoDescription
  {
    public Object get(EntityTypeOptionVORowImpl obj)
    {
      return obj.getEtoDescription();
    }

    public void put(EntityTypeOptionVORowImpl obj, Object value)
    {
      obj.setEtoDescription((String) value);
    }
  },
  EtoDescriptionNlsid
  {
    public Object get(EntityTypeOptionVORowImpl obj)
    {
      return obj.getEtoDescriptionNlsid();
    }

    public void put(EntityTypeOptionVORowImpl obj, Object value)
    {
      obj.setEtoDescriptionNlsid((String) value);
    }
  },
  EtoDefaultValue
  {
    public Object get(EntityTypeOptionVORowImpl obj)
    {
      return obj.getEtoDefaultValue();
    }

    public void put(EntityTypeOptionVORowImpl obj, Object value)
    {
      obj.setEtoDefaultValue((String) value);
    }
  },
  EtoMinimumValue
  {
    public Object get(EntityTypeOptionVORowImpl obj)
    {
      return obj.getEtoMinimumValue();
    }

    public void put(EntityTypeOptionVORowImpl obj, Object value)
    {
      obj.setEtoMinimumValue((oracle.jbo.domain.Number) value);
    }
  },
  EtoMaximumValue
  {
    public Object get(EntityTypeOptionVORowImpl obj)
    {
      return obj.getEtoMaximumValue();
    }

    public void put(EntityTypeOptionVORowImpl obj, Object value)
    {
      obj.setEtoMaximumValue((oracle.jbo.domain.Number) value);
    }
  },
  EtoAuthor
  {
    public Object get(EntityTypeOptionVORowImpl obj)
    {
      return obj.getEtoAuthor();
    }

    public void put(EntityTypeOptionVORowImpl obj, Object value)
    {
      obj.setEtoAuthor((String) value);
    }
  },
  EntityTypeOptionChoice
  {
    public Object get(EntityTypeOptionVORowImpl obj)
    {
      return obj.getEntityTypeOptionChoice();
    }

    public void put(EntityTypeOptionVORowImpl obj, Object value)
    {
      // There is no typed setter for this attribute, so put writes the raw value at this
      // constant's index.
      obj.setAttributeInternal(index(), value);
    }
  };

  /**
   * Lazily cached copy of values(), so values() does not allocate a new array on every accessor
   * dispatch. The unsynchronized check can let two threads both fill it, which is harmless since
   * both store equal arrays.
   */
  private static AttributesEnum[] vals = null;
  /**
   * With firstIndex at 0, the first enum constant is attribute 0. For example, EtoDname has
   * ordinal 8, so its index is 8.
   */
  private static int firstIndex = 0;

  abstract public Object get(EntityTypeOptionVORowImpl object);
  abstract public void put(EntityTypeOptionVORowImpl object, Object value);

  public int index()
  {
    return AttributesEnum.firstIndex() + ordinal();
  }

  public static int firstIndex()
  {
    return firstIndex;
  }

  /**
   * Count is one past the last index handled here, so with 19 constants and firstIndex 0 it
   * returns 19.
   */
  public static int count()
  {
    return (AttributesEnum.firstIndex() + AttributesEnum.staticValues().length);
  }

  public static AttributesEnum[] staticValues()
  {
    if (vals == null)
    {
      vals = AttributesEnum.values();
    }
    return vals;
  }
}


/**
 * These constants are evaluated from the enum at class initialization, so they always agree with
 * the enum order rather than being hand-numbered.
 */
public static final int ETOID = AttributesEnum.EtoId.index();
public static final int ETOINAME = AttributesEnum.EtoIname.index();
public static final int ETOTARGETTYPE = AttributesEnum.EtoTargetType.index();
public static final int ETOETYPEINAME = AttributesEnum.EtoEtypeIname.index();
public static final int ETOTARGETFILTEROS = AttributesEnum.EtoTargetfilterOs.index();
public static final int ETOTARGETFILTERPLATFORM = AttributesEnum.EtoTargetfilterPlatform.index();
public static final int ETOTARGETFILTERVERSION = AttributesEnum.EtoTargetfilterVersion.index();
public static final int ETOTARGETFILTERLIFECYCLE = AttributesEnum.EtoTargetfilterLifecycle.index();
public static final int ETODNAME = AttributesEnum.EtoDname.index();
public static final int ETODNAMENLSID = AttributesEnum.EtoDnameNlsid.index();
public static final int ETOOPTIONTYPE = AttributesEnum.EtoOptionType.index();
public static final int ETOISREQUIRED = AttributesEnum.EtoIsRequired.index();
public static final int ETODESCRIPTION = AttributesEnum.EtoDescription.index();
public static final int ETODESCRIPTIONNLSID = AttributesEnum.EtoDescriptionNlsid.index();
public static final int ETODEFAULTVALUE = AttributesEnum.EtoDefaultValue.index();
public static final int ETOMINIMUMVALUE = AttributesEnum.EtoMinimumValue.index();
public static final int ETOMAXIMUMVALUE = AttributesEnum.EtoMaximumValue.index();
public static final int ETOAUTHOR = AttributesEnum.EtoAuthor.index();
public static final int ENTITYTYPEOPTIONCHOICE = AttributesEnum.EntityTypeOptionChoice.index();


/**
 * Gets EntityTypeOptionEO entity object.
 * @return the EntityTypeOptionEO
 */
public EMEntityImpl getEntityTypeOptionEO()
{
  // The row is backed by one entity usage, at position 0.
  return (EMEntityImpl) getEntity(0);
}




/**
 * Gets the attribute value for the Number using the alias name EtoId.
 * @return the EtoId
 */
public oracle.jbo.domain.Number getEtoId()
{
  return (oracle.jbo.domain.Number) getAttributeInternal(ETOID);
}

/**
 * Sets <code>value</code as the attribute value for the Number using the alias name EtoId.
 * @param value value to set the EtoId
 */
public void setEtoId(oracle.jbo.domain.Number value)
{
  setAttributeInternal(ETOID, value);
}






/**
 * Gets the attribute value for the String using the alias name EtoIname.
 * @return the EtoIname
 */
public String getEtoIname()
{
  return (String) getAttributeInternal(ETOINAME);
}

/**
 * Sets <code>value</code as the attribute value for the String using the alias name EtoIname.
 * @param value value to set the EtoIname
 */
public void setEtoIname(String value)
{
  setAttributeInternal(ETOINAME, value);
}



/**
 * Gets the attribute value for the String using the alias name EtoTargetType.
 * @return the EtoTargetType
 */
public String getEtoTargetType()
{
  return (String) getAttributeInternal(ETOTARGETTYPE);
}

/**
 * Sets <code>value</code as the attribute value for the String using the alias name EtoTargetType.
 * @param value value to set the EtoTargetType
 */
public void setEtoTargetType(String value)
{
  setAttributeInternal(ETOTARGETTYPE, value);
}


 
/**
 * Gets the attribute value for the String using the alias name EtoEtypeIname.
 * @return the EtoEtypeIname
 */
public String getEtoEtypeIname()
{
  return (String) getAttributeInternal(ETOETYPEINAME);
}

/**
 * Sets <code>value</code as the attribute value for the String using the alias name EtoEtypeIname.
 * @param value value to set the EtoEtypeIname
 */
public void setEtoEtypeIname(String value)
{
  setAttributeInternal(ETOETYPEINAME, value);
}

/**
 * Gets the attribute value for the String using the alias name EtoTargetfilterOs.
 * @return the EtoTargetfilterOs
 */
public String getEtoTargetfilterOs()
{
  return (String) getAttributeInternal(ETOTARGETFILTEROS);
}

/**
 * Sets <code>value</code as the attribute value for the String using the alias name EtoTargetfilterOs.
 * @param value value to set the EtoTargetfilterOs
 */
public void setEtoTargetfilterOs(String value)
{
  setAttributeInternal(ETOTARGETFILTEROS, value);
}

/**
 * Gets the attribute value for the String using the alias name EtoTargetfilterPlatform.
 * @return the EtoTargetfilterPlatform
 */
public String getEtoTargetfilterPlatform()
{
  return (String) getAttributeInternal(ETOTARGETFILTERPLATFORM);
}

/**
 * Sets <code>value</code as the attribute value for the String using the alias name EtoTargetfilterPlatform.
 * @param value value to set the EtoTargetfilterPlatform
 */
public void setEtoTargetfilterPlatform(String value)
{
  setAttributeInternal(ETOTARGETFILTERPLATFORM, value);
}

/**
 * Gets the attribute value for the String using the alias name EtoTargetfilterVersion.
 * @return the EtoTargetfilterVersion
 */
public String getEtoTargetfilterVersion()
{
  return (String) getAttributeInternal(ETOTARGETFILTERVERSION);
}

/**
 * Sets <code>value</code as the attribute value for the String using the alias name EtoTargetfilterVersion.
 * @param value value to set the EtoTargetfilterVersion
 */
public void setEtoTargetfilterVersion(String value)
{
  setAttributeInternal(ETOTARGETFILTERVERSION, value);
}

/**
 * Gets the attribute value for the String using the alias name EtoTargetfilterLifecycle.
 * @return the EtoTargetfilterLifecycle
 */
public String getEtoTargetfilterLifecycle()
{
  return (String) getAttributeInternal(ETOTARGETFILTERLIFECYCLE);
}

/**
 * Sets <code>value</code as the attribute value for the String using the alias name EtoTargetfilterLifecycle.
 * @param value value to set the EtoTargetfilterLifecycle
 */
public void setEtoTargetfilterLifecycle(String value)
{
  setAttributeInternal(ETOTARGETFILTERLIFECYCLE, value);
}

 



/**
 * Gets the translated EtoDname, falling back to the stored attribute value.
 * @return the EtoDname
 */
public String getEtoDname()
{
	// The bundle is resolved on each call using the session locale, so the display name follows
	// the current user's language.
	ResourceBundle cccRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.CCCProxyMsg", getApplicationModule().getSession().getLocale());
	// A translation keyed by EtoDnameNlsid takes precedence over the stored name.
	String nlsvalue=ComplianceUtil.getProxyValue(cccRscBundle, getEtoDnameNlsid());
	// When no translation is found, the value from the database is returned, and that value may
	// itself be null.
	if(nlsvalue==null){
		nlsvalue=(String) getAttributeInternal(ETODNAME);

	}
	return nlsvalue;
}

/**
 * Sets <code>value</code as the attribute value for the String using the alias name EtoDname.
 * @param value value to set the EtoDname
 */
public void setEtoDname(String value)
{
  setAttributeInternal(ETODNAME, value);
}



/**
 * Gets the attribute value for the String using the alias name EtoDnameNlsid.
 * @return the EtoDnameNlsid
 */
public String getEtoDnameNlsid()
{
  return (String) getAttributeInternal(ETODNAMENLSID);
}

/**
 * Sets <code>value</code as the attribute value for the String using the alias name EtoDnameNlsid.
 * @param value value to set the EtoDnameNlsid
 */
public void setEtoDnameNlsid(String value)
{
  setAttributeInternal(ETODNAMENLSID, value);
}




/**
 * Gets the attribute value for the Number using the alias name EtoOptionType.
 * @return the EtoOptionType
 */
public oracle.jbo.domain.Number getEtoOptionType()
{
  return (oracle.jbo.domain.Number) getAttributeInternal(ETOOPTIONTYPE);
}

/**
 * Sets <code>value</code as the attribute value for the Number using the alias name EtoOptionType.
 * @param value value to set the EtoOptionType
 */
public void setEtoOptionType(oracle.jbo.domain.Number value)
{
  setAttributeInternal(ETOOPTIONTYPE, value);
}




/**
 * Gets the attribute value for the Number using the alias name EtoIsRequired.
 * @return the EtoIsRequired
 */
public oracle.jbo.domain.Number getEtoIsRequired()
{
  return (oracle.jbo.domain.Number) getAttributeInternal(ETOISREQUIRED);
}

/**
 * Sets <code>value</code as the attribute value for the Number using the alias name EtoIsRequired.
 * @param value value to set the EtoIsRequired
 */
public void setEtoIsRequired(oracle.jbo.domain.Number value)
{
  setAttributeInternal(ETOISREQUIRED, value);
}




/**
 * Gets the translated EtoDescription, falling back to the stored attribute value.
 * @return the EtoDescription
 */
public String getEtoDescription()
{
	// This getter uses the same lookup as getEtoDname, with the description message id as the key
	// and the stored description as the fallback.
	ResourceBundle cccRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.CCCProxyMsg", getApplicationModule().getSession().getLocale());
	String nlsvalue=ComplianceUtil.getProxyValue(cccRscBundle, getEtoDescriptionNlsid());
	if(nlsvalue==null){
		nlsvalue=(String) getAttributeInternal(ETODESCRIPTION);

	}
	return nlsvalue;
}

/**
 * Sets <code>value</code as the attribute value for the String using the alias name EtoDescription.
 * @param value value to set the EtoDescription
 */
public void setEtoDescription(String value)
{
  setAttributeInternal(ETODESCRIPTION, value);
}


/**
 * Gets the attribute value for the String using the alias name EtoDescriptionNlsid.
 * @return the EtoDescriptionNlsid
 */
public String getEtoDescriptionNlsid()
{
  return (String) getAttributeInternal(ETODESCRIPTIONNLSID);
}

/**
 * Sets <code>value</code as the attribute value for the String using the alias name EtoDescriptionNlsid.
 * @param value value to set the EtoDescriptionNlsid
 */
public void setEtoDescriptionNlsid(String value)
{
  setAttributeInternal(ETODESCRIPTIONNLSID, value);
}


/**
 * Gets the attribute value for the String using the alias name EtoDefaultValue.
 * @return the EtoDefaultValue
 */
public String getEtoDefaultValue()
{
  return (String) getAttributeInternal(ETODEFAULTVALUE);
}

/**
 * Sets <code>value</code as the attribute value for the String using the alias name EtoDefaultValue.
 * @param value value to set the EtoDefaultValue
 */
public void setEtoDefaultValue(String value)
{
  setAttributeInternal(ETODEFAULTVALUE, value);
}



/**
 * Gets the attribute value for the Number using the alias name EtoMinimumValue.
 * @return the EtoMinimumValue
 */
public oracle.jbo.domain.Number getEtoMinimumValue()
{
  return (oracle.jbo.domain.Number) getAttributeInternal(ETOMINIMUMVALUE);
}

/**
 * Sets <code>value</code as the attribute value for the Number using the alias name EtoMinimumValue.
 * @param value value to set the EtoMinimumValue
 */
public void setEtoMinimumValue(oracle.jbo.domain.Number value)
{
  setAttributeInternal(ETOMINIMUMVALUE, value);
}



/**
 * Gets the attribute value for the Number using the alias name EtoMaximumValue.
 * @return the EtoMaximumValue
 */
public oracle.jbo.domain.Number getEtoMaximumValue()
{
  return (oracle.jbo.domain.Number) getAttributeInternal(ETOMAXIMUMVALUE);
}

/**
 * Sets <code>value</code as the attribute value for the Number using the alias name EtoMaximumValue.
 * @param value value to set the EtoMaximumValue
 */
public void setEtoMaximumValue(oracle.jbo.domain.Number value)
{
  setAttributeInternal(ETOMAXIMUMVALUE, value);
}
 



/**
 * Gets the attribute value for the String using the alias name EtoAuthor.
 * @return the EtoAuthor
 */
public String getEtoAuthor()
{
  return (String) getAttributeInternal(ETOAUTHOR);
}

/**
 * Sets <code>value</code as the attribute value for the String using the alias name EtoAuthor.
 * @param value value to set the EtoAuthor
 */
public void setEtoAuthor(String value)
{
  setAttributeInternal(ETOAUTHOR, value);
}
 




	/**
	 * This accessor attribute yields a row iterator over the option's choices rather than a scalar
	 * value.
	 */
	public RowIterator getEntityTypeOptionChoice() 
	{
		return (RowIterator) getAttributeInternal(ENTITYTYPEOPTIONCHOICE);
	}



  /**
   * getAttrInvokeAccessor: generated method. Do not modify.
   * @param index the index
   * @param attrDef the AttributeDefImpl
   * @return the Object value
   * @throws Exception exception
   */
  protected Object getAttrInvokeAccessor(int index,
    AttributeDefImpl attrDef) throws Exception
  {
    // Indexes in the range from firstIndex up to, but not including, count go through the enum's
    // typed get. Any index outside that range falls back to the superclass.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      // Dispatch goes through the typed getters, so EtoDname and EtoDescription are returned
      // translated here as well.
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    else
    {
      return super.getAttrInvokeAccessor(index, attrDef);
    }
  }

  /**
   * setAttrInvokeAccessor: generated method. Do not modify.
   * @param index the index
   * @param value the value
   * @param attrDef the AttributeDefImpl
   * @throws Exception exception
   */
  protected void setAttrInvokeAccessor(int index, Object value,
    AttributeDefImpl attrDef) throws Exception
  {
    // For an index in range, the value is cast to the attribute's type by put, so a value of the
    // wrong class fails with a ClassCastException.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    else
    {
      super.setAttrInvokeAccessor(index, value, attrDef);
      return;
    }
  }
}
