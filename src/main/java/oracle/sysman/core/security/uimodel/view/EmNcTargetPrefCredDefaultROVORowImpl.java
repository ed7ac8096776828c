package oracle.sysman.core.security.uimodel.view;

import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.sec.credstore.EMCredNLSUtils;
import oracle.sysman.core.security.uimodel.CredentialUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row of a read-only view of default preferred credentials. CredOwner and SetNameDisplayName are
 * derived on read instead of returned as stored, so callers see display text, not raw column
 * values.
 */
public class EmNcTargetPrefCredDefaultROVORowImpl extends EMViewRowImpl
{
  /**
   * Each index is firstIndex plus the enum ordinal, so reordering the AttributesEnum constants
   * changes these values and the routing in getAttrInvokeAccessor.
   */
  public static final int TARGETTYPE = AttributesEnum.TargetType.index();
  public static final int SETNAME = AttributesEnum.SetName.index();
  public static final int CREDGUID = AttributesEnum.CredGuid.index();
  public static final int CREDOWNER = AttributesEnum.CredOwner.index();
  public static final int CREDNAME = AttributesEnum.CredName.index();
  public static final int USERNAME = AttributesEnum.UserName.index();
  public static final int SETNAMENLSID = AttributesEnum.SetnameNlsid.index();
  public static final int DISPLAYNAME = AttributesEnum.DisplayName.index();
  public static final int SETNAMEDISPLAYNAME = AttributesEnum.SetNameDisplayName.index();

  /**
   * This is the default constructor.
   */
  public EmNcTargetPrefCredDefaultROVORowImpl()
  {
  }

  /**
   * Gets the attribute value for TargetType.
   */
  public String getTargetType()
  {
    return (String) getAttributeInternal(TARGETTYPE);
  }

  /**
   * Sets <code>value</code> as the attribute value for TargetType.
   */
  public void setTargetType(String value)
  {
    setAttributeInternal(TARGETTYPE, value);
  }

  /**
   * Gets the attribute value for SetName.
   */
  public String getSetName()
  {
    return (String) getAttributeInternal(SETNAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for SetName.
   */
  public void setSetName(String value)
  {
    setAttributeInternal(SETNAME, value);
  }

  /**
   * Gets the attribute value for CredGuid.
   */
  public Raw getCredGuid()
  {
    return (Raw) getAttributeInternal(CREDGUID);
  }

  /**
   * Sets <code>value</code> as the attribute value for CredGuid.
   */
  public void setCredGuid(Raw value)
  {
    setAttributeInternal(CREDGUID, value);
  }

  /**
   * Gets the credential owner; when a credential is set but no owner is
   * visible, returns the localized access-denied label instead.
   */
  public String getCredOwner()
  {
    // The stored owner is read first; it is returned unchanged unless a credential GUID is
    // present.
    String s = (String) getAttributeInternal(CREDOWNER);

    Raw rawguid = this.getCredGuid();

    // A null GUID is treated like an empty one so the check below never dereferences null.
    String guid = "";
    if (rawguid != null)
      guid = rawguid.stringValue();

    // A set GUID with a null or empty owner means the credential exists but its owner is not
    // visible, so the localized access-denied label is shown. Without a GUID, a null owner stays
    // null.
    if (guid.length() != 0 && (s == null || s.length() == 0))
      s = CredentialUtil.getNLS("ACCESS_DENIED_CRED");

    return s;
  }

  /**
   * Sets <code>value</code> as the attribute value for CredOwner.
   */
  public void setCredOwner(String value)
  {
    setAttributeInternal(CREDOWNER, value);
  }

  /**
   * Gets the attribute value for CredName.
   */
  public String getCredName()
  {
    return (String) getAttributeInternal(CREDNAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for CredName.
   */
  public void setCredName(String value)
  {
    setAttributeInternal(CREDNAME, value);
  }

  /**
   * Gets the attribute value for UserName.
   */
  public String getUserName()
  {
    return (String) getAttributeInternal(USERNAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for UserName.
   */
  public void setUserName(String value)
  {
    setAttributeInternal(USERNAME, value);
  }

  /**
   * Gets the attribute value for SetnameNlsid.
   */
  public String getSetnameNlsid()
  {
    return (String) getAttributeInternal(SETNAMENLSID);
  }

  /**
   * Sets <code>value</code> as the attribute value for SetnameNlsid.
   */
  public void setSetnameNlsid(String value)
  {
    setAttributeInternal(SETNAMENLSID, value);
  }

  /**
   * Gets the attribute value for DisplayName.
   */
  public String getDisplayName()
  {
    return (String) getAttributeInternal(DISPLAYNAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for DisplayName.
   */
  public void setDisplayName(String value)
  {
    setAttributeInternal(DISPLAYNAME, value);
  }

  /**
   * Gets the attribute value for the calculated attribute SetNameDisplayName.
   */
  public String getSetNameDisplayName()
  {

    // Every input comes through the typed getters, so the value is rebuilt from current attributes
    // on each read and is never taken from the stored SETNAMEDISPLAYNAME slot.
    String targetType = this.getTargetType();
    String setname = this.getSetName();
    String nlsid = this.getSetnameNlsid();
    String setDisplayName = this.getDisplayName();
    
    // An empty or null DisplayName falls back to the raw set name. For example, DisplayName "" and
    // SetName "HostCreds" pass "HostCreds" to the label lookup.
    if (setDisplayName == null || setDisplayName.length() == 0 )
      setDisplayName = setname;

    String s = EMCredNLSUtils.getLocalizedDisplayLabel(targetType, setDisplayName, nlsid);

    return s;
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute SetNameDisplayName.
   */
  public void setSetNameDisplayName(String value)
  {
    // Stores a value that getSetNameDisplayName never reads back, since that getter always
    // recomputes.
    setAttributeInternal(SETNAMEDISPLAYNAME, value);
  }

  /**
   * Routes attribute reads for this row's attributes to the typed getters.
   */
  @Override
  protected Object getAttrInvokeAccessor(int index,
                                         AttributeDefImpl attrDef) throws Exception
  {
    // Only indexes in [firstIndex, count) belong to this row; anything else goes to the
    // superclass. With firstIndex 0 and nine constants the range is 0 to 8.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      // Index minus firstIndex gives the ordinal, so the array position must match the enum
      // declaration order.
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * Routes attribute writes for this row's attributes to the typed setters.
   */
  @Override
  protected void setAttrInvokeAccessor(int index,
                                       Object value,
                                       AttributeDefImpl attrDef) throws Exception
  {
    // The same range check as reads, so writes to indexes outside this row fall through to the
    // superclass.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      // The enum's put casts value to the attribute's type, so a value of the wrong type throws
      // ClassCastException here.
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }

  /**
   * The attributes of this row, in attribute index order.
   */
  public static enum AttributesEnum
  {
    /**
     * Declaration order defines attribute indexes and must match the attribute order the framework
     * uses for this row.
     */
    TargetType
    {
      public Object get(EmNcTargetPrefCredDefaultROVORowImpl obj)
      {
        return obj.getTargetType();
      }

      public void put(EmNcTargetPrefCredDefaultROVORowImpl obj,
                      Object value)
      {
        obj.setTargetType((String) value);
      }

    },
    SetName
    {
      public Object get(EmNcTargetPrefCredDefaultROVORowImpl obj)
      {
        return obj.getSetName();
      }

      public void put(EmNcTargetPrefCredDefaultROVORowImpl obj,
                      Object value)
      {
        obj.setSetName((String) value);
      }

    },
    CredGuid
    {
      public Object get(EmNcTargetPrefCredDefaultROVORowImpl obj)
      {
        return obj.getCredGuid();
      }

      public void put(EmNcTargetPrefCredDefaultROVORowImpl obj,
                      Object value)
      {
        obj.setCredGuid((Raw) value);
      }

    },
    CredOwner
    {
      public Object get(EmNcTargetPrefCredDefaultROVORowImpl obj)
      {
        return obj.getCredOwner();
      }

      public void put(EmNcTargetPrefCredDefaultROVORowImpl obj,
                      Object value)
      {
        obj.setCredOwner((String) value);
      }

    },
    CredName
    {
      public Object get(EmNcTargetPrefCredDefaultROVORowImpl obj)
      {
        return obj.getCredName();
      }

      public void put(EmNcTargetPrefCredDefaultROVORowImpl obj,
                      Object value)
      {
        obj.setCredName((String) value);
      }

    },
    UserName
    {
      public Object get(EmNcTargetPrefCredDefaultROVORowImpl obj)
      {
        return obj.getUserName();
      }

      public void put(EmNcTargetPrefCredDefaultROVORowImpl obj,
                      Object value)
      {
        obj.setUserName((String) value);
      }

    },
    SetnameNlsid
    {
      public Object get(EmNcTargetPrefCredDefaultROVORowImpl obj)
      {
        return obj.getSetnameNlsid();
      }

      public void put(EmNcTargetPrefCredDefaultROVORowImpl obj,
                      Object value)
      {
        obj.setSetnameNlsid((String) value);
      }

    },
    DisplayName
    {
      public Object get(EmNcTargetPrefCredDefaultROVORowImpl obj)
      {
        return obj.getDisplayName();
      }

      public void put(EmNcTargetPrefCredDefaultROVORowImpl obj,
                      Object value)
      {
        obj.setDisplayName((String) value);
      }

    },
    SetNameDisplayName
    {
      public Object get(EmNcTargetPrefCredDefaultROVORowImpl obj)
      {
        return obj.getSetNameDisplayName();
      }

      public void put(EmNcTargetPrefCredDefaultROVORowImpl obj,
                      Object value)
      {
        obj.setSetNameDisplayName((String) value);
      }

    };
    /**
     * Filled lazily by staticValues to avoid copying values() on every access. It is not
     * synchronized, but concurrent callers can only each store an equal array.
     */
    private static AttributesEnum[] vals = null;
    private static int firstIndex = 0;

    public abstract Object get(EmNcTargetPrefCredDefaultROVORowImpl object);

    public abstract void put(EmNcTargetPrefCredDefaultROVORowImpl object,
                             Object value);

    public int index()
    {
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex()
    {
      return firstIndex;
    }

    public static int count()
    {
      // Exclusive upper bound of this row's indexes: firstIndex plus the number of constants.
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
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

}
