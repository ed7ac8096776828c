/*
 * Maps the eight attributes of a remote host add session row to fixed indexes. AttributesEnum
 * gives each attribute its ordinal as index, and the public constants copy those indexes for
 * callers. Each enum constant's get and put read and write the stored value at its own index
 * through getAttributeInternal and setAttributeInternal. The class defines no typed getters, so
 * values are reached by index.
 */
package oracle.sysman.core.agentpush.uimodel.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public class RemoteHostAddSessionVORowImpl extends EMViewRowImpl {
  /**
   * These fields are declared before the enum, but referencing AttributesEnum initializes the enum
   * first, so each constant gets its real index, from SessionId 0 through InstallStatus 7.
   */
  public static final int SESSIONID = AttributesEnum.SessionId.index();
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

  /**This is the default constructor
     */
  public RemoteHostAddSessionVORowImpl() {
  }

  /**
   * Here get reads the stored value by index directly rather than calling a typed getter. Constant
   * order sets the indexes, so reordering the constants shifts every index constant above.
   */
  protected enum AttributesEnum {
    SessionId {
      protected Object get(RemoteHostAddSessionVORowImpl obj) {
        return obj.getAttributeInternal(index());
      }

      protected void put(RemoteHostAddSessionVORowImpl obj, Object value) {
        obj.setAttributeInternal(index(), value);
      }
    },
    SessionDate {
      protected Object get(RemoteHostAddSessionVORowImpl obj) {
        return obj.getAttributeInternal(index());
      }

      protected void put(RemoteHostAddSessionVORowImpl obj, Object value) {
        obj.setAttributeInternal(index(), value);
      }
    },
    SessionName {
      protected Object get(RemoteHostAddSessionVORowImpl obj) {
        return obj.getAttributeInternal(index());
      }

      protected void put(RemoteHostAddSessionVORowImpl obj, Object value) {
        obj.setAttributeInternal(index(), value);
      }
    },
    InstallType {
      protected Object get(RemoteHostAddSessionVORowImpl obj) {
        return obj.getAttributeInternal(index());
      }

      protected void put(RemoteHostAddSessionVORowImpl obj, Object value) {
        obj.setAttributeInternal(index(), value);
      }
    },
    Hosts {
      protected Object get(RemoteHostAddSessionVORowImpl obj) {
        return obj.getAttributeInternal(index());
      }

      protected void put(RemoteHostAddSessionVORowImpl obj, Object value) {
        obj.setAttributeInternal(index(), value);
      }
    },
    LocalPrereqStatus {
      protected Object get(RemoteHostAddSessionVORowImpl obj) {
        return obj.getAttributeInternal(index());
      }

      protected void put(RemoteHostAddSessionVORowImpl obj, Object value) {
        obj.setAttributeInternal(index(), value);
      }
    },
    RemotePrereqStatus {
      protected Object get(RemoteHostAddSessionVORowImpl obj) {
        return obj.getAttributeInternal(index());
      }

      protected void put(RemoteHostAddSessionVORowImpl obj, Object value) {
        obj.setAttributeInternal(index(), value);
      }
    },
    InstallStatus {
      protected Object get(RemoteHostAddSessionVORowImpl obj) {
        return obj.getAttributeInternal(index());
      }

      protected void put(RemoteHostAddSessionVORowImpl obj, Object value) {
        obj.setAttributeInternal(index(), value);
      }
    };
    /**
     * Cached result of values(), filled on first use, so repeated calls to staticValues() reuse
     * one array instead of copying it each time.
     */
    private static AttributesEnum[] vals = null;
    private static final int firstIndex = 0;

    protected abstract Object get(RemoteHostAddSessionVORowImpl object);

    protected abstract void put(RemoteHostAddSessionVORowImpl object,
                                Object value);

    /**
     * Example: Hosts has ordinal 4, so index() returns 0 + 4 = 4, matching HOSTS.
     */
    protected int index() {
      return AttributesEnum.firstIndex() + ordinal();
    }

    protected static final int firstIndex() {
      return firstIndex;
    }

    /**
     * With eight constants and firstIndex 0, count() returns 8, one past the highest index, 7.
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
}
