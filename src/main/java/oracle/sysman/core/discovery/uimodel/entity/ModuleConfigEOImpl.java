package oracle.sysman.core.discovery.uimodel.entity;

import oracle.jbo.AttributeList;
import oracle.jbo.Key;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.EntityDefImpl;
import oracle.jbo.server.TransactionEvent;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;

public class ModuleConfigEOImpl extends EMEntityImpl   {

  protected void create(AttributeList attributeList) {
    super.create(attributeList);
  }

  public void lock() {
    super.lock();
  }

  protected void doDML(int operation, TransactionEvent e) {
    super.doDML(operation, e);
  }

  /**
   * AttributesEnum: generated enum for identifying attributes and accessors. DO NOT MODIFY.
   */
  public enum AttributesEnum {
    /**
     * Declaration order fixes attribute indexes, PluginId 0 through ModuleAutoMaxVer 6, so
     * reordering shifts every constant below.
     */
    PluginId,
    ModuleName,
    EmdGuid,
    Enabled,
    HostGuid,
    ModuleParameterConfig,
    ModuleAutoMaxVer;
    /**
     * Lazily filled copy of values(); a race only builds an equal array twice.
     */
    private static AttributesEnum[] vals = null;
    private static final int firstIndex = 0;
    public int index() {
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static final int firstIndex() {
      return firstIndex;
    }

    public static int count() {
      // With firstIndex 0 and seven constants this returns 7, one past the last valid index.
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
   * Computed once at class load from the enum ordinals, so these follow any reordering of
   * AttributesEnum.
   */
  public static final int PLUGINID = AttributesEnum.PluginId.index();
  public static final int MODULENAME = AttributesEnum.ModuleName.index();
  public static final int EMDGUID = AttributesEnum.EmdGuid.index();
  public static final int ENABLED = AttributesEnum.Enabled.index();
  public static final int HOSTGUID = AttributesEnum.HostGuid.index();
  public static final int MODULEPARAMETERCONFIG = AttributesEnum.ModuleParameterConfig.index();
  public static final int MODULEAUTOMAXVER = AttributesEnum.ModuleAutoMaxVer.index();

  /**
   * This method is a factory method for Key objects corresponding to the
   * primary key.
   * @param emdGuid key constituent
   * @param hostGuid key constituent
   * @param pluginId key constituent
   * @param moduleName key constituent
   * @return a Key object based on given key constituents.
   */
  public static Key createPrimaryKey(String pluginId, String moduleName, Raw emdGuid, Raw hostGuid) {
    // Constituent order here, not the javadoc's param order, is the key order: pluginId,
    // moduleName, emdGuid, hostGuid.
    return new Key(new Object[]{pluginId, moduleName, emdGuid, hostGuid});
  }

  /**
   * @return the definition object for this instance class.
   */
  public static synchronized EntityDefImpl getDefinitionObject() {
    // Looked up on every call with no caching, unlike the classes that keep a static field.
    return EntityDefImpl.findDefObject("oracle.sysman.core.discovery.uimodel.entity.ModuleConfigEO");
  }
}
