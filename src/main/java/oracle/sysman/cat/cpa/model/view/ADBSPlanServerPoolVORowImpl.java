/*
 * Presents one row of a view object with six attributes, Database through StorageSpace, as typed
 * getters. The nested enum numbers the attributes by declaration order. The enum pairs each number
 * with a getter for reads and with setAttributeInternal for writes. The indexed accessor hooks
 * dispatch through that enum, so framework reads pick up getter behaviour. One such behaviour is
 * WorkloadType being passed through ConsoleAMImpl.getCatCpaUiModelMsg instead of returned raw.
 */
package oracle.sysman.cat.cpa.model.view;

import oracle.jbo.domain.Number;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.cat.cpa.model.applicationModule.ConsoleAMImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public class ADBSPlanServerPoolVORowImpl extends EMViewRowImpl {
  /**
   * Constant order is the slot order. Database is 0, SourceDatabases 1, SourceDatabase 2,
   * WorkloadType 3, OcpuCount 4 and StorageSpace 5.
   */
  public enum AttributesEnum {
    Database {
      protected Object get(ADBSPlanServerPoolVORowImpl obj) {
        return obj.getDatabase();
      }

      protected void put(ADBSPlanServerPoolVORowImpl obj, Object value) {
        obj.setAttributeInternal(index(), value);
      }
    }
    ,
    SourceDatabases {
      protected Object get(ADBSPlanServerPoolVORowImpl obj) {
        return obj.getSourceDatabases();
      }

      protected void put(ADBSPlanServerPoolVORowImpl obj, Object value) {
        obj.setAttributeInternal(index(), value);
      }
    }
    ,
    SourceDatabase {
      protected Object get(ADBSPlanServerPoolVORowImpl obj) {
        return obj.getSourceDatabase();
      }

      protected void put(ADBSPlanServerPoolVORowImpl obj, Object value) {
        obj.setAttributeInternal(index(), value);
      }
    }
    ,
    WorkloadType {
      protected Object get(ADBSPlanServerPoolVORowImpl obj) {
        return obj.getWorkloadType();
      }

      protected void put(ADBSPlanServerPoolVORowImpl obj, Object value) {
        obj.setAttributeInternal(index(), value);
      }
    }
    ,
    OcpuCount {
      protected Object get(ADBSPlanServerPoolVORowImpl obj) {
        return obj.getOcpuCount();
      }

      protected void put(ADBSPlanServerPoolVORowImpl obj, Object value) {
        obj.setAttributeInternal(index(), value);
      }
    }
    ,
    StorageSpace {
      protected Object get(ADBSPlanServerPoolVORowImpl obj) {
        return obj.getStorageSpace();
      }

      protected void put(ADBSPlanServerPoolVORowImpl obj, Object value) {
        obj.setAttributeInternal(index(), value);
      }
    }
    ;
    /**
     * Holds the array from values() after the first staticValues() call, so later lookups reuse
     * one array instead of cloning it each time.
     */
    private static AttributesEnum[] vals = null;
    private static final int firstIndex = 0;

    protected abstract Object get(ADBSPlanServerPoolVORowImpl object);

    protected abstract void put(ADBSPlanServerPoolVORowImpl object, Object value);

    public int index() {
      // Adds ordinal() to the base of 0; for example, OcpuCount, the fifth constant, yields 4.
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static final int firstIndex() {
      return firstIndex;
    }

    public static int count() {
      // Returns 6 here, one past the last slot, which bounds the dispatch in both accessor hooks.
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    public static final AttributesEnum[] staticValues() {
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }
  /**
   * These constants are computed once from the enum. The getters and each put read and write
   * through the same numbers, so both always address one slot.
   */
  public static final int DATABASE = AttributesEnum.Database.index();
  public static final int SOURCE_DATABASES = AttributesEnum.SourceDatabases.index();
  public static final int SOURCE_DATABASE = AttributesEnum.SourceDatabase.index();
  public static final int WORKLOADTYPE = AttributesEnum.WorkloadType.index();
  public static final int OCPUCOUNT = AttributesEnum.OcpuCount.index();
  public static final int STORAGESPACE = AttributesEnum.StorageSpace.index();

  public String getDatabase() {
    return (String)getAttributeInternal(DATABASE);
  }


  public Number getSourceDatabases() {
    return (Number)getAttributeInternal(SOURCE_DATABASES);
  }


  public String getSourceDatabase() {
    return (String)getAttributeInternal(SOURCE_DATABASE);
  }


  public String getWorkloadType() {
    // The stored value is treated as a key. The getter returns whatever getCatCpaUiModelMsg yields
    // for it, so the raw value cannot be read back through this method.
    String workloadTypeKey = (String)getAttributeInternal(WORKLOADTYPE);
    return ConsoleAMImpl.getCatCpaUiModelMsg(workloadTypeKey);
  }

  public Number getOcpuCount() {
    return (Number)getAttributeInternal(OCPUCOUNT);
  }


  public Number getStorageSpace() {
    return (Number)getAttributeInternal(STORAGESPACE);
  }


  /**
   * getAttrInvokeAccessor: routes attribute reads through the typed getters.
   */
  protected Object getAttrInvokeAccessor(int index,
                                         AttributeDefImpl attrDef) throws Exception {
    // Slots 0 to 5 are answered by the enum entry's get, which calls the typed getter; for
    // example, index 3 returns the looked-up workload text. Higher or negative indexes use the
    // superclass behaviour.
    if ((index >= AttributesEnum.firstIndex()) &&
        (index < AttributesEnum.count())) {
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * setAttrInvokeAccessor: routes attribute writes through the enum entries.
   */
  protected void setAttrInvokeAccessor(int index, Object value,
                                       AttributeDefImpl attrDef) throws Exception {
    // Writes in the same range bypass the getters and store the value as given through put, then
    // return before the superclass call.
    if ((index >= AttributesEnum.firstIndex()) &&
        (index < AttributesEnum.count())) {
      AttributesEnum.staticValues()[index -
                                    AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
