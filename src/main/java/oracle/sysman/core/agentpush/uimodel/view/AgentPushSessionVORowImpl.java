package oracle.sysman.core.agentpush.uimodel.view;

import oracle.jbo.RowSet;
import oracle.jbo.domain.Date;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row class for agent push sessions with typed accessors for each attribute.
 */
public class AgentPushSessionVORowImpl extends EMViewRowImpl
{
  /**
   * Order of constants defines attribute indexes: index is firstIndex plus ordinal, so SessionId
   * is 0 and InstallTypesList1 is 8. Reordering or inserting constants changes every index and
   * must match the view definition's attribute order.
   */
  public enum AttributesEnum
  {
    SessionId {
      public Object get(AgentPushSessionVORowImpl obj)
      {
        return obj.getSessionId();
      }
      public void put(AgentPushSessionVORowImpl obj,Object value)
      {
        obj.setSessionId((String) value);
      }
    },

    SessionDate {
      public Object get(AgentPushSessionVORowImpl obj)
      {
        return obj.getSessionDate();
      }
      public void put(AgentPushSessionVORowImpl obj,Object value)
      {
        obj.setSessionDate((Date) value);
      }
    },

    SessionName{
      public Object get(AgentPushSessionVORowImpl obj)
      {
        return obj.getSessionName();
      }
      public void put(AgentPushSessionVORowImpl obj,Object value)
      {
        obj.setSessionName((String) value);
      }
    },

    InstallType {
      public Object get(AgentPushSessionVORowImpl obj)
      {
        return obj.getInstallType();
      }
      public void put(AgentPushSessionVORowImpl obj,Object value)
      {
        obj.setInstallType((String) value);
      }
    },

    Hosts {
      public Object get(AgentPushSessionVORowImpl obj)
                          {
        return obj.getHosts();
      }
      public void put(AgentPushSessionVORowImpl obj,Object value)
      {
        obj.setHosts((String) value);
      }
    },
    LocalPrereqStatus {
      public Object get(AgentPushSessionVORowImpl obj)
      {
        return obj.getLocalPrereqStatus();
      }
      public void put(AgentPushSessionVORowImpl obj,Object value)
      {
        obj.setLocalPrereqStatus((String) value);
      }
    },
    RemotePrereqStatus {
      public Object get(AgentPushSessionVORowImpl obj)
      {
        return obj.getRemotePrereqStatus();
      }
      public void put(AgentPushSessionVORowImpl obj,Object value)
      {
        obj.setRemotePrereqStatus((String) value);
      }
    },

    InstallStatus {
      public Object get(AgentPushSessionVORowImpl obj)
      {
        return obj.getInstallStatus();
      }
      public void put(AgentPushSessionVORowImpl obj,Object value)
      {
        obj.setInstallStatus((String) value);
      }
    },

    /**
     * This is a calculated row set attribute with no typed setter, so put writes the raw value at
     * its index.
     */
    InstallTypesList1 {
      public Object get(AgentPushSessionVORowImpl obj)
      {
        return obj.getInstallTypesList1();
      }
      public void put(AgentPushSessionVORowImpl obj,Object value)
      {
        obj.setAttributeInternal(index(),value);
      }
     };

   /**
    * Cached result of values() so repeated lookups reuse one array; the lazy fill is
    * unsynchronized but every thread gets equal contents.
    */
   private static AttributesEnum[]vals=null;;
   private static int firstIndex=0;
   public abstract Object get(AgentPushSessionVORowImpl object);
   public abstract void put(AgentPushSessionVORowImpl object,Object value);
   /**
    * With firstIndex 0, InstallType gives 0 + 3 = 3.
    */
   public int index()
   {
     return AttributesEnum.firstIndex()+ordinal();
   }
   public static int firstIndex()
   {
     return firstIndex;
   }
   /**
    * One past the last index handled here; with 9 constants and firstIndex 0 this is 9.
    */
   public static int count()
   {
     return AttributesEnum.firstIndex()+AttributesEnum.staticValues().length;
   }
   public static AttributesEnum[] staticValues()
   {
   if (vals==null)
   {
     vals=AttributesEnum.values();
   }
   return vals;
   }
  }
 
 
  /**
   * These constants are fixed at class load from the enum order, so getters and setters share the
   * same indexes as the dispatch below.
   */
  public static final int SESSIONID=AttributesEnum.SessionId.index();
  public static final int SESSIONDATE=AttributesEnum.SessionDate.index();
  public static final int SESSIONNAME=AttributesEnum.SessionName.index();
  public static final int INSTALLTYPE=AttributesEnum.InstallType.index();
  public static final int HOSTS=AttributesEnum.Hosts.index();
  public static final int LOCALPREREQSTATUS=AttributesEnum.LocalPrereqStatus.index();
  public static final int REMOTEPREREQSTATUS=AttributesEnum.RemotePrereqStatus.index();
  public static final int INSTALLSTATUS=AttributesEnum.InstallStatus.index();
  public static final int INSTALLTYPESLIST1=AttributesEnum.InstallTypesList1.index();

  /**
   * This is the default constructor.
   */
  public AgentPushSessionVORowImpl()
  {
  }

  /**
   * Gets the attribute value for SessionId, using the alias name SessionId
   * @return the value of SessionId
   */
  public String getSessionId()
  {
    // The cast assumes the attribute at this index holds a String; a mismatch with the definition
    // fails at runtime.
    return (String)getAttributeInternal(SESSIONID);
  }

  /**
   * Sets <code>value</code> as the attribute value for SessionId
   * @param value value to set the SessionId
   */
  public void setSessionId(String value)
  {
    setAttributeInternal(SESSIONID, value);
  }

  /**
   * Gets the attribute value for SessionDate, using the alias name SessionDate
   * @return the value of SessionDate
   */
  public Date getSessionDate()
  {
    return (Date)getAttributeInternal(SESSIONDATE);
  }

  /**
   * Sets <code>value</code> as the attribute value for SessionDate
   * @param value value to set the SessionDate
   */
  public void setSessionDate(Date value)
  {
    setAttributeInternal(SESSIONDATE, value);
  }

  /**
   * Gets the attribute value for SessionName, using the alias name SessionName
   * @return the value of SessionName
   */
  public String getSessionName()
  {
    return (String)getAttributeInternal(SESSIONNAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for SessionName
   * @param value value to set the SessionName
   */
  public void setSessionName(String value)
  {
    setAttributeInternal(SESSIONNAME, value);
  }

  /**
   * Gets the attribute value for InstallType, using the alias name InstallType
   * @return the value of InstallType
   */
  public String getInstallType()
  {
    return (String)getAttributeInternal(INSTALLTYPE);
  }

  /**
   * Sets <code>value</code> as the attribute value for InstallType
   * @param value value to set the InstallType
   */
  public void setInstallType(String value)
  {
    setAttributeInternal(INSTALLTYPE, value);
  }

  /**
   * Gets the attribute value for Hosts, using the alias name Hosts
   * @return the value of Hosts
   */
  public String getHosts()
  {
    return (String)getAttributeInternal(HOSTS);
  }

  /**
   * Sets <code>value</code> as the attribute value for Hosts
   * @param value value to set the Hosts
   */
  public void setHosts(String value)
  {
    setAttributeInternal(HOSTS, value);
  }

  /**
   * Gets the attribute value for LocalPrereqStatus, using the alias name LocalPrereqStatus
   * @return the value of LocalPrereqStatus
   */
  public String getLocalPrereqStatus()
  {
    return (String)getAttributeInternal(LOCALPREREQSTATUS);
  }

  /**
   * Sets <code>value</code> as the attribute value for LocalPrereqStatus
   * @param value value to set the LocalPrereqStatus
   */
  public void setLocalPrereqStatus(String value)
  {
    setAttributeInternal(LOCALPREREQSTATUS, value);
  }

  /**
   * Gets the attribute value for RemotePrereqStatus, using the alias name RemotePrereqStatus
   * @return the value of RemotePrereqStatus
   */
  public String getRemotePrereqStatus()
  {
    return (String)getAttributeInternal(REMOTEPREREQSTATUS);
  }

  /**
   * Sets <code>value</code> as the attribute value for RemotePrereqStatus
   * @param value value to set the RemotePrereqStatus
   */
  public void setRemotePrereqStatus(String value)
  {
    setAttributeInternal(REMOTEPREREQSTATUS, value);
  }

  /**
   * Gets the attribute value for InstallStatus, using the alias name InstallStatus
   * @return the value of InstallStatus
   */
  public String getInstallStatus()
  {
    return (String)getAttributeInternal(INSTALLSTATUS);
  }

  /**
   * Sets <code>value</code> as the attribute value for InstallStatus
   * @param value value to set the InstallStatus
   */
  public void setInstallStatus(String value)
  {
    setAttributeInternal(INSTALLSTATUS, value);
  }

  /**
   * Gets the attribute value for the calculated attribute InstallTypesList1
   * @return the value of the calculated attribute InstallTypesList1
   */
  public RowSet getInstallTypesList1()
  {
    // Returns the row set bound to the InstallTypesList1 attribute.
    return (RowSet)getAttributeInternal(INSTALLTYPESLIST1);
  }

  /**
   * getAttrInvokeAccessor
   * @param index the index identifying the attribute
   * @param attrDef the attribute
   * @return the attribute value
   * @throws Exception
   */
  @Override
  protected Object getAttrInvokeAccessor(int index,
                                         AttributeDefImpl attrDef) throws Exception
  {
    // Indexes in [firstIndex, count) go to the enum's typed getter; others fall back to the base
    // class.
    if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count())
    {
      // Subtracting firstIndex turns the attribute index into the array position, e.g. index 2
      // maps to SessionName.
      return AttributesEnum.staticValues()[index-AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * setAttrInvokeAccessor
   * @param index the index identifying the attribute
   * @param value the value to assign to the attribute
   * @param attrDef the attribute
   * @throws Exception
   */
  @Override
  protected void setAttrInvokeAccessor(int index, Object value,
                                       AttributeDefImpl attrDef) throws Exception
  {
    // Same range check as the getter, so only attributes listed in the enum use the typed setters.
    if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count())
    {
      // The put casts the value, so a value of the wrong type for that attribute throws
      // ClassCastException.
      AttributesEnum.staticValues()[index-AttributesEnum.firstIndex()].put(this,value);
      // Returns early so the base setter does not set the value a second time.
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
