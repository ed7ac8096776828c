/*
 * Row class for the remote session view object whose attributes are addressed by position. Each
 * AttributesEnum constant reads or writes the row's internal attribute slot at its own index, and
 * the public int constants record those indexes once at class load. Indexes come from declaration
 * order, so the enum constants must stay in step with the attribute positions used for this row.
 * Inserting or moving a constant shifts every later index.
 */
package oracle.sysman.core.agentpush.uimodel.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public class RemoteAgentPushSessionVORowImpl extends EMViewRowImpl
{
  /**
   * Constants are listed in slot order. Each get and put hands the value straight to the internal
   * accessors with the constant's own index, with no cast or check on the value.
   */
  protected enum AttributesEnum
  {
    SessionId {
      protected Object get(RemoteAgentPushSessionVORowImpl obj)
      {
        return obj.getAttributeInternal(index());
      }
      protected void put(RemoteAgentPushSessionVORowImpl obj,Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    },

    SessionDate {
      protected Object get(RemoteAgentPushSessionVORowImpl obj)
      {
        return obj.getAttributeInternal(index());
      }
      protected void put(RemoteAgentPushSessionVORowImpl obj,Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    },

    SessionName{
      protected Object get(RemoteAgentPushSessionVORowImpl obj)
      {
        return obj.getAttributeInternal(index());
      }
      protected void put(RemoteAgentPushSessionVORowImpl obj,Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    },

    InstallType {
      protected Object get(RemoteAgentPushSessionVORowImpl obj)
      {
        return obj.getAttributeInternal(index());
      }
      protected void put(RemoteAgentPushSessionVORowImpl obj,Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    },

    Hosts {
      protected Object get(RemoteAgentPushSessionVORowImpl obj)
                          {
        return obj.getAttributeInternal(index());
      }
      protected void put(RemoteAgentPushSessionVORowImpl obj,Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    },
    LocalPrereqStatus {
      protected Object get(RemoteAgentPushSessionVORowImpl obj)
      {
        return obj.getAttributeInternal(index());
      }
      protected void put(RemoteAgentPushSessionVORowImpl obj,Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    },
    RemotePrereqStatus {
      protected Object get(RemoteAgentPushSessionVORowImpl obj)
      {
        return obj.getAttributeInternal(index());
      }
      protected void put(RemoteAgentPushSessionVORowImpl obj,Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    },

    InstallStatus {
      protected Object get(RemoteAgentPushSessionVORowImpl obj)
      {
        return obj.getAttributeInternal(index());
      }
      protected void put(RemoteAgentPushSessionVORowImpl obj,Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    },

    /**
     * This is the last constant, so its ordinal 8 makes it the highest slot. A new attribute added
     * after it would take slot 9 and raise count() by one.
     */
    RemoteInstallTypesList1 {
      protected Object get(RemoteAgentPushSessionVORowImpl obj)
      {
        return obj.getAttributeInternal(index());
      }
      protected void put(RemoteAgentPushSessionVORowImpl obj,Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    };
    protected abstract Object get(RemoteAgentPushSessionVORowImpl object);
    protected abstract void put(RemoteAgentPushSessionVORowImpl object, Object value);
    /**
     * Adds the ordinal to the base from firstIndex(). With a base of 0, Hosts (ordinal 4) maps to
     * slot 4.
     */
    protected int index()
    {
      return AttributesEnum.firstIndex() + ordinal();
    }
    protected static final int firstIndex()
    {
      return 0;
    }

    /**
     * Gives an exclusive upper bound one past the highest slot: 0 plus nine constants yields 9.
     */
    protected static int count()
    {
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    /**
     * Enum values() returns a new array on every call, so the first result is kept in vals and
     * reused by later calls.
     */
    protected static final AttributesEnum[] staticValues()
    {
      if (vals == null)
        {
        vals = AttributesEnum.values();
      }
      return vals;
    }
    private static AttributesEnum[]vals=null;;
    private static final int firstIndex = 0;
  }
  /**
   * These are evaluated once during class initialisation, giving SESSIONID 0 through
   * REMOTEINSTALLTYPESLIST1 8 in declaration order.
   */
  public static final int SESSIONID=AttributesEnum.SessionId.index();
  public static final int SESSIONDATE=AttributesEnum.SessionDate.index();
  public static final int SESSIONNAME=AttributesEnum.SessionName.index();
  public static final int INSTALLTYPE=AttributesEnum.InstallType.index();
  public static final int HOSTS=AttributesEnum.Hosts.index();
  public static final int LOCALPREREQSTATUS=AttributesEnum.LocalPrereqStatus.index();
  public static final int REMOTEPREREQSTATUS=AttributesEnum.RemotePrereqStatus.index();
  public static final int INSTALLSTATUS=AttributesEnum.InstallStatus.index();
  public static final int REMOTEINSTALLTYPESLIST1=AttributesEnum.RemoteInstallTypesList1.index();

  /**
   * This is the default constructor.
   */
  public RemoteAgentPushSessionVORowImpl()
  {
  }
}
