/*
 * Gives typed access to the nine attributes of one remote agent push session row. Each attribute
 * has a constant in AttributesEnum whose ordinal is its attribute index, and the public index
 * constants, the typed getters and the two accessor hooks all resolve through that same index.
 * When the framework reads or writes an attribute by index, getAttrInvokeAccessor and
 * setAttrInvokeAccessor map the index to an enum constant. That constant's get calls the typed
 * getter, and its put stores the value through setAttributeInternal. Indexes outside the enum's
 * range fall through to the superclass.
 */
package oracle.sysman.core.agentpush.uimodel.view;

import oracle.jbo.RowSet;
import oracle.jbo.domain.Date;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public class RemoteAgentPushSessionVORowImpl extends EMViewRowImpl {
  /**
   * Declaration order matters: index() is firstIndex plus ordinal, so SessionId is 0 and
   * RemoteInstallTypesList1 is 8, and moving a constant changes the index that every getter and
   * constant below uses.
   */
  protected enum AttributesEnum {
    SessionId {
      protected Object get(RemoteAgentPushSessionVORowImpl obj) {
        return obj.getSessionId();
      }

      protected void put(RemoteAgentPushSessionVORowImpl obj, Object value) {
        // Writes go straight to the stored value through setAttributeInternal; every constant's
        // put works this way, with no typed setter in between.
        obj.setAttributeInternal(index(), value);
      }
    },
    SessionDate {
      protected Object get(RemoteAgentPushSessionVORowImpl obj) {
        return obj.getSessionDate();
      }

      protected void put(RemoteAgentPushSessionVORowImpl obj, Object value) {
        obj.setAttributeInternal(index(), value);
      }
    },
    SessionName {
      protected Object get(RemoteAgentPushSessionVORowImpl obj) {
        return obj.getSessionName();
      }

      protected void put(RemoteAgentPushSessionVORowImpl obj, Object value) {
        obj.setAttributeInternal(index(), value);
      }
    },
    InstallType {
      protected Object get(RemoteAgentPushSessionVORowImpl obj) {
        return obj.getInstallType();
      }

      protected void put(RemoteAgentPushSessionVORowImpl obj, Object value) {
        obj.setAttributeInternal(index(), value);
      }
    },
    Hosts {
      protected Object get(RemoteAgentPushSessionVORowImpl obj) {
        return obj.getHosts();
      }

      protected void put(RemoteAgentPushSessionVORowImpl obj, Object value) {
        obj.setAttributeInternal(index(), value);
      }
    },
    LocalPrereqStatus {
      protected Object get(RemoteAgentPushSessionVORowImpl obj) {
        return obj.getLocalPrereqStatus();
      }

      protected void put(RemoteAgentPushSessionVORowImpl obj, Object value) {
        obj.setAttributeInternal(index(), value);
      }
    },
    RemotePrereqStatus {
      protected Object get(RemoteAgentPushSessionVORowImpl obj) {
        return obj.getRemotePrereqStatus();
      }

      protected void put(RemoteAgentPushSessionVORowImpl obj, Object value) {
        obj.setAttributeInternal(index(), value);
      }
    },
    InstallStatus {
      protected Object get(RemoteAgentPushSessionVORowImpl obj) {
        return obj.getInstallStatus();
      }

      protected void put(RemoteAgentPushSessionVORowImpl obj, Object value) {
        obj.setAttributeInternal(index(), value);
      }
    },
    /**
     * Unlike the other constants, this one holds a RowSet rather than a scalar, read through
     * getRemoteInstallTypesList1.
     */
    RemoteInstallTypesList1 {
      protected Object get(RemoteAgentPushSessionVORowImpl obj) {
        return obj.getRemoteInstallTypesList1();
      }

      protected void put(RemoteAgentPushSessionVORowImpl obj, Object value) {
        obj.setAttributeInternal(index(), value);
      }
    };
    /**
     * Cached copy of values(); each values() call builds a new array, so caching avoids copying it
     * on every attribute access. It is filled on first use by staticValues().
     */
    private static AttributesEnum[] vals = null;
    private static final int firstIndex = 0;

    protected abstract Object get(RemoteAgentPushSessionVORowImpl object);

    protected abstract void put(RemoteAgentPushSessionVORowImpl object,
                                Object value);

    protected int index() {
      return AttributesEnum.firstIndex() + ordinal();
    }

    protected static final int firstIndex() {
      return firstIndex;
    }

    /**
     * Returns one past the last valid index: 0 + 9 = 9, so valid indexes run from 0 to 8.
     */
    protected static int count() {
      return AttributesEnum.firstIndex() +
        AttributesEnum.staticValues().length;
    }

    protected static final AttributesEnum[] staticValues() {
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }

  /**
   * These constants are computed once when the class initializes, from the enum ordinals, so each
   * equals the index the enum uses for the same attribute.
   */
  public static final int SESSIONID =
    AttributesEnum.SessionId.index();
  public static final int SESSIONDATE =
    AttributesEnum.SessionDate.index();
  public static final int SESSIONNAME =
    AttributesEnum.SessionName.index();
  public static final int INSTALLTYPE =
    AttributesEnum.InstallType.index();
  public static final int HOSTS = AttributesEnum.Hosts.index();
  public static final int LOCALPREREQSTATUS =
    AttributesEnum.LocalPrereqStatus.index();
  public static final int REMOTEPREREQSTATUS =
    AttributesEnum.RemotePrereqStatus.index();
  public static final int INSTALLSTATUS =
    AttributesEnum.InstallStatus.index();
  public static final int REMOTEINSTALLTYPESLIST1 =
    AttributesEnum.RemoteInstallTypesList1.index();

  /**This is the default constructor
     */
  public RemoteAgentPushSessionVORowImpl() {
  }

  /**Gets the attribute value for SessionId
     */
  public String getSessionId() {
    return (String)getAttributeInternal(SESSIONID);
  }

  /**Gets the attribute value for SessionDate
     */
  public Date getSessionDate() {
    return (Date)getAttributeInternal(SESSIONDATE);
  }

  /**Gets the attribute value for SessionName
     */
  public String getSessionName() {
    return (String)getAttributeInternal(SESSIONNAME);
  }

  /**Gets the attribute value for InstallType
     */
  public String getInstallType() {
    return (String)getAttributeInternal(INSTALLTYPE);
  }

  /**Gets the attribute value for Hosts
     */
  public String getHosts() {
    return (String)getAttributeInternal(HOSTS);
  }

  /**Gets the attribute value for LocalPrereqStatus
     */
  public String getLocalPrereqStatus() {
    return (String)getAttributeInternal(LOCALPREREQSTATUS);
  }

  /**Gets the attribute value for RemotePrereqStatus
     */
  public String getRemotePrereqStatus() {
    return (String)getAttributeInternal(REMOTEPREREQSTATUS);
  }

  /**Gets the attribute value for InstallStatus
     */
  public String getInstallStatus() {
    return (String)getAttributeInternal(INSTALLSTATUS);
  }

  /**Gets the attribute value for RemoteInstallTypesList1
     */
  public RowSet getRemoteInstallTypesList1() {
    // Returns the value at index 8 cast to RowSet.
    return (RowSet)getAttributeInternal(REMOTEINSTALLTYPESLIST1);
  }

  /**getAttrInvokeAccessor: dispatches known attribute reads to AttributesEnum.
     */
  protected Object getAttrInvokeAccessor(int index,
                                         AttributeDefImpl attrDef) throws Exception {
    // Example: index 3 passes the check (0 <= 3 < 9) and selects staticValues()[3], which is
    // InstallType, whose get returns getInstallType(), that is getAttributeInternal(3). Index 9
    // fails the check and goes to the superclass.
    if ((index >= AttributesEnum.firstIndex()) &&
      (index < AttributesEnum.count())) {
      return AttributesEnum.staticValues()[index -
                                           AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**setAttrInvokeAccessor: dispatches known attribute writes to AttributesEnum.
     */
  protected void setAttrInvokeAccessor(int index, Object value,
                                       AttributeDefImpl attrDef) throws Exception {
    if ((index >= AttributesEnum.firstIndex()) &&
      (index < AttributesEnum.count())) {
      // Example: index 4 selects Hosts, whose put calls setAttributeInternal(4, value); the early
      // return keeps the superclass from handling the same write again.
      AttributesEnum.staticValues()[index -
                                    AttributesEnum.firstIndex()].put(this,
                                                                     value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
