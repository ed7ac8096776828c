package oracle.sysman.core.cli.model.view;

import oracle.jbo.domain.Date;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row for one client install; attribute indexes come from AttributesEnum, so enum order fixes each
 * constant's value.
 */
public class EmClientInstallsRowImpl extends EMViewRowImpl
{
  /**
   * Each index is firstIndex plus the enum ordinal, e.g. ClientVer is 0 + 5 = 5; reordering the
   * enum renumbers these.
   */
  public static final int CLIINSTID = AttributesEnum.CliInstId.index();
  public static final int CLIENTHOSTNAME = AttributesEnum.ClientHostname.index();
  public static final int INSTALLLOC = AttributesEnum.InstallLoc.index();
  public static final int INSTANCEHOME = AttributesEnum.InstanceHome.index();
  public static final int VERBJARSDIR = AttributesEnum.VerbJarsDir.index();
  public static final int CLIENTVER = AttributesEnum.ClientVer.index();
  public static final int EMURL = AttributesEnum.EmUrl.index();
  public static final int SETUPBYOSUSER = AttributesEnum.SetupByOsUser.index();
  public static final int ISAUTOLOGIN = AttributesEnum.IsAutologin.index();
  public static final int ISTRUSTALLCERTS = AttributesEnum.IsTrustallCerts.index();
  public static final int SETUPATTIME = AttributesEnum.SetupAtTime.index();
  public static final int LASTSYNCTIME = AttributesEnum.LastSyncTime.index();
  public static final int LASTLOGINTIME = AttributesEnum.LastLoginTime.index();
  public static final int LASTLOGINUSER = AttributesEnum.LastLoginUser.index();
  public static final int LASTVERBEXECD = AttributesEnum.LastVerbExecd.index();
  public static final int LASTVERBEXECDTIME = AttributesEnum.LastVerbExecdTime.index();
  public static final int KITTYPE = AttributesEnum.KitType.index();
  public static final int LAUNCHMODE = AttributesEnum.LaunchMode.index();
  public static final int KITTYPELABEL = AttributesEnum.KitTypeLabel.index();
  public static final int LAUNCHMODELABEL = AttributesEnum.LaunchModeLabel.index();

  /**
   * This is the default constructor (do not remove).
   */
  public EmClientInstallsRowImpl()
  {
  }


  /**
   * Gets the attribute value for CliInstId using the alias name CliInstId.
   * @return the CliInstId
   */
  public Raw getCliInstId()
  {
    return (Raw) getAttributeInternal(CLIINSTID);
  }

  /**
   * Sets <code>value</code> as the attribute value for CliInstId using the alias name CliInstId.
   * @param value value to set the CliInstId
   */
  public void setCliInstId(Raw value)
  {
    setAttributeInternal(CLIINSTID, value);
  }

  /**
   * Gets the attribute value for ClientHostname using the alias name ClientHostname.
   * @return the ClientHostname
   */
  public String getClientHostname()
  {
    return (String) getAttributeInternal(CLIENTHOSTNAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for ClientHostname using the alias name ClientHostname.
   * @param value value to set the ClientHostname
   */
  public void setClientHostname(String value)
  {
    setAttributeInternal(CLIENTHOSTNAME, value);
  }

  /**
   * Gets the attribute value for InstallLoc using the alias name InstallLoc.
   * @return the InstallLoc
   */
  public String getInstallLoc()
  {
    return (String) getAttributeInternal(INSTALLLOC);
  }

  /**
   * Sets <code>value</code> as the attribute value for InstallLoc using the alias name InstallLoc.
   * @param value value to set the InstallLoc
   */
  public void setInstallLoc(String value)
  {
    setAttributeInternal(INSTALLLOC, value);
  }

  /**
   * Gets the attribute value for InstanceHome using the alias name InstanceHome.
   * @return the InstanceHome
   */
  public String getInstanceHome()
  {
    return (String) getAttributeInternal(INSTANCEHOME);
  }

  /**
   * Sets <code>value</code> as the attribute value for InstanceHome using the alias name InstanceHome.
   * @param value value to set the InstanceHome
   */
  public void setInstanceHome(String value)
  {
    setAttributeInternal(INSTANCEHOME, value);
  }

  /**
   * Gets the attribute value for VerbJarsDir using the alias name VerbJarsDir.
   * @return the VerbJarsDir
   */
  public String getVerbJarsDir()
  {
    return (String) getAttributeInternal(VERBJARSDIR);
  }

  /**
   * Sets <code>value</code> as the attribute value for VerbJarsDir using the alias name VerbJarsDir.
   * @param value value to set the VerbJarsDir
   */
  public void setVerbJarsDir(String value)
  {
    setAttributeInternal(VERBJARSDIR, value);
  }

  /**
   * Gets the attribute value for ClientVer using the alias name ClientVer.
   * @return the ClientVer
   */
  public String getClientVer()
  {
    return (String) getAttributeInternal(CLIENTVER);
  }

  /**
   * Sets <code>value</code> as the attribute value for ClientVer using the alias name ClientVer.
   * @param value value to set the ClientVer
   */
  public void setClientVer(String value)
  {
    setAttributeInternal(CLIENTVER, value);
  }

  /**
   * Gets the attribute value for EmUrl using the alias name EmUrl.
   * @return the EmUrl
   */
  public String getEmUrl()
  {
    return (String) getAttributeInternal(EMURL);
  }

  /**
   * Sets <code>value</code> as the attribute value for EmUrl using the alias name EmUrl.
   * @param value value to set the EmUrl
   */
  public void setEmUrl(String value)
  {
    setAttributeInternal(EMURL, value);
  }

  /**
   * Gets the attribute value for SetupByOsUser using the alias name SetupByOsUser.
   * @return the SetupByOsUser
   */
  public String getSetupByOsUser()
  {
    return (String) getAttributeInternal(SETUPBYOSUSER);
  }

  /**
   * Sets <code>value</code> as the attribute value for SetupByOsUser using the alias name SetupByOsUser.
   * @param value value to set the SetupByOsUser
   */
  public void setSetupByOsUser(String value)
  {
    setAttributeInternal(SETUPBYOSUSER, value);
  }

  /**
   * Gets the attribute value for IsAutologin using the alias name IsAutologin.
   * @return the IsAutologin
   */
  public Number getIsAutologin()
  {
    return (Number) getAttributeInternal(ISAUTOLOGIN);
  }

  /**
   * Sets <code>value</code> as the attribute value for IsAutologin using the alias name IsAutologin.
   * @param value value to set the IsAutologin
   */
  public void setIsAutologin(Number value)
  {
    setAttributeInternal(ISAUTOLOGIN, value);
  }

  /**
   * Gets the attribute value for IsTrustallCerts using the alias name IsTrustallCerts.
   * @return the IsTrustallCerts
   */
  public Number getIsTrustallCerts()
  {
    return (Number) getAttributeInternal(ISTRUSTALLCERTS);
  }

  /**
   * Sets <code>value</code> as the attribute value for IsTrustallCerts using the alias name IsTrustallCerts.
   * @param value value to set the IsTrustallCerts
   */
  public void setIsTrustallCerts(Number value)
  {
    setAttributeInternal(ISTRUSTALLCERTS, value);
  }

  /**
   * Gets the attribute value for SetupAtTime using the alias name SetupAtTime.
   * @return the SetupAtTime
   */
  public Date getSetupAtTime()
  {
    return (Date) getAttributeInternal(SETUPATTIME);
  }

  /**
   * Sets <code>value</code> as the attribute value for SetupAtTime using the alias name SetupAtTime.
   * @param value value to set the SetupAtTime
   */
  public void setSetupAtTime(Date value)
  {
    setAttributeInternal(SETUPATTIME, value);
  }

  /**
   * Gets the attribute value for LastSyncTime using the alias name LastSyncTime.
   * @return the LastSyncTime
   */
  public Date getLastSyncTime()
  {
    return (Date) getAttributeInternal(LASTSYNCTIME);
  }

  /**
   * Sets <code>value</code> as the attribute value for LastSyncTime using the alias name LastSyncTime.
   * @param value value to set the LastSyncTime
   */
  public void setLastSyncTime(Date value)
  {
    setAttributeInternal(LASTSYNCTIME, value);
  }

  /**
   * Gets the attribute value for LastLoginTime using the alias name LastLoginTime.
   * @return the LastLoginTime
   */
  public Date getLastLoginTime()
  {
    return (Date) getAttributeInternal(LASTLOGINTIME);
  }

  /**
   * Sets <code>value</code> as the attribute value for LastLoginTime using the alias name LastLoginTime.
   * @param value value to set the LastLoginTime
   */
  public void setLastLoginTime(Date value)
  {
    setAttributeInternal(LASTLOGINTIME, value);
  }

  /**
   * Gets the attribute value for LastLoginUser using the alias name LastLoginUser.
   * @return the LastLoginUser
   */
  public String getLastLoginUser()
  {
    return (String) getAttributeInternal(LASTLOGINUSER);
  }

  /**
   * Sets <code>value</code> as the attribute value for LastLoginUser using the alias name LastLoginUser.
   * @param value value to set the LastLoginUser
   */
  public void setLastLoginUser(String value)
  {
    setAttributeInternal(LASTLOGINUSER, value);
  }

  /**
   * Gets the attribute value for LastVerbExecd using the alias name LastVerbExecd.
   * @return the LastVerbExecd
   */
  public String getLastVerbExecd()
  {
    return (String) getAttributeInternal(LASTVERBEXECD);
  }

  /**
   * Sets <code>value</code> as the attribute value for LastVerbExecd using the alias name LastVerbExecd.
   * @param value value to set the LastVerbExecd
   */
  public void setLastVerbExecd(String value)
  {
    setAttributeInternal(LASTVERBEXECD, value);
  }

  /**
   * Gets the attribute value for LastVerbExecdTime using the alias name LastVerbExecdTime.
   * @return the LastVerbExecdTime
   */
  public Date getLastVerbExecdTime()
  {
    return (Date) getAttributeInternal(LASTVERBEXECDTIME);
  }

  /**
   * Sets <code>value</code> as the attribute value for LastVerbExecdTime using the alias name LastVerbExecdTime.
   * @param value value to set the LastVerbExecdTime
   */
  public void setLastVerbExecdTime(Date value)
  {
    setAttributeInternal(LASTVERBEXECDTIME, value);
  }

  /**
   * Gets the attribute value for KitType using the alias name KitType.
   * @return the KitType
   */
  public Integer getKitType()
  {
    return (Integer) getAttributeInternal(KITTYPE);
  }

  /**
   * Sets <code>value</code> as the attribute value for KitType using the alias name KitType.
   * @param value value to set the KitType
   */
  public void setKitType(Integer value)
  {
    setAttributeInternal(KITTYPE, value);
  }

  /**
   * Gets the attribute value for LaunchMode using the alias name LaunchMode.
   * @return the LaunchMode
   */
  public Integer getLaunchMode()
  {
    return (Integer) getAttributeInternal(LAUNCHMODE);
  }

  /**
   * Sets <code>value</code> as the attribute value for LaunchMode using the alias name LaunchMode.
   * @param value value to set the LaunchMode
   */
  public void setLaunchMode(Integer value)
  {
    setAttributeInternal(LAUNCHMODE, value);
  }

  /**
   * Gets the display label derived from KitType; a missing KitType counts as 0.
   * @return the KitTypeLabel
   */
  public String getKitTypeLabel()
  {
	// The label is computed from KitType on each read; a value stored through setKitTypeLabel is
	// not what this getter returns.
	Integer kitTypeValue = this.getKitType();
	// Null counts as 0, so a row without a kit type reads as "Standard"; any non-zero value,
	// negative included, gives "Script Option".
	int	kitType = kitTypeValue == null ? 0: (int)kitTypeValue;
	if(kitType == 0)
	{
		return "Standard";
	}
	else
	{
		return "Script Option";
	}
  }

  /**
   * Sets <code>value</code> as the attribute value for KitTypeLabel using the alias name KitTypeLabel.
   * @param value value to set the KitTypeLabel
   */
  public void setKitTypeLabel(String value)
  {
    setAttributeInternal(KITTYPELABEL, value);
  }

  /**
   * Gets the display label derived from LaunchMode; a missing LaunchMode counts as 0.
   * @return the LaunchModeLabel
   */
  public String getLaunchModeLabel()
  {
	// Computed from LaunchMode on each read, like KitTypeLabel; the stored attribute is ignored
	// here.
	Integer launchModeValue = this.getLaunchMode();
	// Null counts as 0 ("Standalone"); 1 is "Shell" and every other value, including negatives,
	// falls to "Script".
	int launchMode = launchModeValue == null ? 0: (int)launchModeValue;
	if(launchMode == 0)
	{
		return "Standalone";
	}
	else if (launchMode == 1)
	{
		return "Shell";
	}
	else
	{
		return "Script";
	}
  }

  /**
   * Sets <code>value</code> as the attribute value for LaunchModeLabel using the alias name LaunchModeLabel.
   * @param value value to set the LaunchModeLabel
   */
  public void setLaunchModeLabel(String value)
  {
    setAttributeInternal(LAUNCHMODELABEL, value);
  }

  /**
   * getAttrInvokeAccessor: reads attributes known to AttributesEnum through their accessors,
   * and defers all others to the superclass.
   * @param index the index identifying the attribute
   * @param attrDef the attribute
   * @return the attribute value
   * @throws Exception
   */
  @Override
  protected Object getAttrInvokeAccessor(int index,
                                         AttributeDefImpl attrDef) throws Exception
  {
    // Indexes inside [firstIndex, count) go through the enum's typed getter; others, such as
    // attributes a subclass adds, go to the superclass.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      // Subtracting firstIndex turns the attribute index back into an array position; with
      // firstIndex 0 they are equal.
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * setAttrInvokeAccessor: writes attributes known to AttributesEnum through their accessors,
   * and defers all others to the superclass.
   * @param index the index identifying the attribute
   * @param value the value to assign to the attribute
   * @param attrDef the attribute
   * @throws Exception
   */
  @Override
  protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef)  throws Exception
  {
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      // The put casts value to the attribute's Java type, so a value of the wrong type throws
      // ClassCastException.
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      // Returning here keeps the superclass from writing the same attribute a second time.
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }

  /**
   * AttributesEnum: identifies the row's attributes and their accessors.
   */
  public enum AttributesEnum
  {
    /**
     * Constant order must match the attribute order of the view definition, since ordinal plus
     * firstIndex is the attribute index.
     */
    CliInstId
    {
      public Object get(EmClientInstallsRowImpl object) { return object.getCliInstId(); }
      public void put(EmClientInstallsRowImpl object, Object value) { object.setCliInstId((Raw)value); }
    },
    ClientHostname
    {
      public Object get(EmClientInstallsRowImpl object) { return object.getClientHostname(); }
      public void put(EmClientInstallsRowImpl object, Object value) { object.setClientHostname((String)value); }
    },
    InstallLoc
    {
      public Object get(EmClientInstallsRowImpl object) { return object.getInstallLoc(); }
      public void put(EmClientInstallsRowImpl object, Object value) { object.setInstallLoc((String)value); }
    },
    InstanceHome
    {
      public Object get(EmClientInstallsRowImpl object) { return object.getInstanceHome(); }
      public void put(EmClientInstallsRowImpl object, Object value) { object.setInstanceHome((String)value); }
    },
    VerbJarsDir
    {
      public Object get(EmClientInstallsRowImpl object) { return object.getVerbJarsDir(); }
      public void put(EmClientInstallsRowImpl object, Object value) { object.setVerbJarsDir((String)value); }
    },
    ClientVer
    {
      public Object get(EmClientInstallsRowImpl object) { return object.getClientVer(); }
      public void put(EmClientInstallsRowImpl object, Object value) { object.setClientVer((String)value); }
    },
    EmUrl
    {
      public Object get(EmClientInstallsRowImpl object) { return object.getEmUrl(); }
      public void put(EmClientInstallsRowImpl object, Object value) { object.setEmUrl((String)value); }
    },
    SetupByOsUser
    {
      public Object get(EmClientInstallsRowImpl object) { return object.getSetupByOsUser(); }
      public void put(EmClientInstallsRowImpl object, Object value) { object.setSetupByOsUser((String)value); }
    },
    IsAutologin
    {
      public Object get(EmClientInstallsRowImpl object) { return object.getIsAutologin(); }
      public void put(EmClientInstallsRowImpl object, Object value) { object.setIsAutologin((Number)value); }
    },
    IsTrustallCerts
    {
      public Object get(EmClientInstallsRowImpl object) { return object.getIsTrustallCerts(); }
      public void put(EmClientInstallsRowImpl object, Object value) { object.setIsTrustallCerts((Number)value); }
    },
    SetupAtTime
    {
      public Object get(EmClientInstallsRowImpl object) { return object.getSetupAtTime(); }
      public void put(EmClientInstallsRowImpl object, Object value) { object.setSetupAtTime((Date)value); }
    },
    LastSyncTime
    {
      public Object get(EmClientInstallsRowImpl object) { return object.getLastSyncTime(); }
      public void put(EmClientInstallsRowImpl object, Object value) { object.setLastSyncTime((Date)value); }
    },
    LastLoginTime
    {
      public Object get(EmClientInstallsRowImpl object) { return object.getLastLoginTime(); }
      public void put(EmClientInstallsRowImpl object, Object value) { object.setLastLoginTime((Date)value); }
    },
    LastLoginUser
    {
      public Object get(EmClientInstallsRowImpl object) { return object.getLastLoginUser(); }
      public void put(EmClientInstallsRowImpl object, Object value) { object.setLastLoginUser((String)value); }
    },
    LastVerbExecd
    {
      public Object get(EmClientInstallsRowImpl object) { return object.getLastVerbExecd(); }
      public void put(EmClientInstallsRowImpl object, Object value) { object.setLastVerbExecd((String)value); }
    },
    LastVerbExecdTime
    {
      public Object get(EmClientInstallsRowImpl object) { return object.getLastVerbExecdTime(); }
      public void put(EmClientInstallsRowImpl object, Object value) { object.setLastVerbExecdTime((Date)value); }
    },
    KitType
    {
      public Object get(EmClientInstallsRowImpl object) { return object.getKitType(); }
      public void put(EmClientInstallsRowImpl object, Object value) { object.setKitType((Integer)value); }
    },
    LaunchMode
    {
      public Object get(EmClientInstallsRowImpl object) { return object.getLaunchMode(); }
      public void put(EmClientInstallsRowImpl object, Object value) { object.setLaunchMode((Integer)value); }
    },
    /**
     * The label constants come last, so their indexes follow the persistent attributes.
     */
    KitTypeLabel
    {
      public Object get(EmClientInstallsRowImpl object) { return object.getKitTypeLabel(); }
      public void put(EmClientInstallsRowImpl object, Object value) { object.setKitTypeLabel((String)value); }
    },
    LaunchModeLabel
    {
      public Object get(EmClientInstallsRowImpl object) { return object.getLaunchModeLabel(); }
      public void put(EmClientInstallsRowImpl object, Object value) { object.setLaunchModeLabel((String)value); }
    };

    public abstract Object get(EmClientInstallsRowImpl object);
    public abstract void put(EmClientInstallsRowImpl object, Object value);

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
      // count is an exclusive upper bound: with 20 constants and firstIndex 0 it is 20, valid
      // indexes 0 through 19.
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    /**
     * Caches values(), which returns a new array on each call; callers share the cached array and
     * must not modify it.
     */
    public static AttributesEnum[] staticValues()
    {
      // The lazy fill is not synchronized; two threads may each build an array, but both hold the
      // same constants.
      if (vals == null)
      {
        vals = AttributesEnum.values();
      }
      return vals;
    }


    private static AttributesEnum[] vals = null;
    /**
     * Zero because this row class adds attributes to no parent row definition; a subclass with
     * inherited attributes would start later.
     */
    private static int firstIndex = 0;
  }
}
