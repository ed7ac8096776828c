package oracle.sysman.core.goldagentimage.uimodel.view;

import oracle.jbo.domain.Number;
import oracle.jbo.domain.Timestamp;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Read-only row of the active versions view; only getters are public, and writes go through
 * setAttrInvokeAccessor.
 */
public class activeVersionsVORowImpl extends EMViewRowImpl {

  /**
   * Indexes come from enum ordinals, so Description is index 3 even though its getter appears last
   * in the class.
   */
  public static final int IMAGENAME = AttributesEnum.ImageName.index();
  public static final int REVISION = AttributesEnum.Revision.index();
  public static final int VERSION = AttributesEnum.Version.index();
  public static final int DESCRIPTION = AttributesEnum.Description.index();
  public static final int DEPLOYMENTS = AttributesEnum.Deployments.index();
  public static final int OWNER = AttributesEnum.Owner.index();
  public static final int MATURITY = AttributesEnum.Maturity.index();
  public static final int CREATEDTIME = AttributesEnum.CreatedTime.index();
  public static final int LASTUPDATED = AttributesEnum.LastUpdated.index();
  public static final int GAIID = AttributesEnum.GaiId.index();
  public static final int LEGEND = AttributesEnum.Legend.index();

  /**
   * This is the default constructor (do not remove).
   */
  public activeVersionsVORowImpl() {
  }

  /**
   * Gets the attribute value for ImageName using the alias name ImageName.
   * 
   */
  public String getImageName() {
    return (String) getAttributeInternal(IMAGENAME);
  }

  /**
   * Gets the attribute value for Revision using the alias name Revision.
   * 
   */
  public Number getRevision() {
    return (Number) getAttributeInternal(REVISION);
  }

  /**
   * Gets the attribute value for Version using the alias name Version.
   * 
   */
  public String getVersion() {
    return (String) getAttributeInternal(VERSION);
  }

  /**
   * Gets the attribute value for Deployments using the alias name Deployments.
   * 
   */
  public Number getDeployments() {
    return (Number) getAttributeInternal(DEPLOYMENTS);
  }

  /**
   * Gets the attribute value for Owner using the alias name Owner.
   * 
   */
  public String getOwner() {
    return (String) getAttributeInternal(OWNER);
  }

  /**
   * Gets the attribute value for Maturity using the alias name Maturity.
   * 
   */
  public String getMaturity() {
    return (String) getAttributeInternal(MATURITY);
  }

  /**
   * Gets the attribute value for CreatedTime using the alias name CreatedTime.
   * 
   */
  public Timestamp getCreatedTime() {
    return (Timestamp) getAttributeInternal(CREATEDTIME);
  }

  /**
   * Gets the attribute value for LastUpdated using the alias name LastUpdated.
   * 
   */
  public Timestamp getLastUpdated() {
    return (Timestamp) getAttributeInternal(LASTUPDATED);
  }

  /**
   * Gets the attribute value for GaiId using the alias name GaiId.
   * 
   */
  public String getGaiId() {
    return (String) getAttributeInternal(GAIID);
  }

  /**
   * Gets the attribute value for Legend using the alias name Legend.
   * 
   */
  public String getLegend() {
    return (String) getAttributeInternal(LEGEND);
  }

  /**
   * Gets the attribute value for Description using the alias name Description.
   * 
   */
  public String getDescription() {
    return (String) getAttributeInternal(DESCRIPTION);
  }

  /**
   * getAttrInvokeAccessor: generated method. This method must be updated in case of entity attributes
   * changes
   */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
    // Indexes 0 to 10 are dispatched through the enum; any index outside that range goes to the
    // superclass.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * setAttrInvokeAccessor: generated method. This method must be updated in case of entity attributes
   * changes
   */
  protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef)
    throws Exception {
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      // Every put stores the raw value through setAttributeInternal with no cast, so the type is
      // not checked here.
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
    } else {
      super.setAttrInvokeAccessor(index, value, attrDef);
    }
  }


  /**
   * Maps each attribute index to its getter and to a raw setter. The constant order defines the
   * index order.
   */
  public enum AttributesEnum {
    ImageName {
        public Object get(activeVersionsVORowImpl obj) {
          return obj.getImageName();
        }

        public void put(activeVersionsVORowImpl obj, Object value) {
          // There is no public setter, so the enum writes by index directly; index() is this
          // constant's own attribute index.
          obj.setAttributeInternal(index(), value);
        }
      }
    ,
    Revision {
        public Object get(activeVersionsVORowImpl obj) {
          return obj.getRevision();
        }

        public void put(activeVersionsVORowImpl obj, Object value) {
          obj.setAttributeInternal(index(), value);
        }
      }
    ,
    Version {
        public Object get(activeVersionsVORowImpl obj) {
          return obj.getVersion();
        }

        public void put(activeVersionsVORowImpl obj, Object value) {
          obj.setAttributeInternal(index(), value);
        }
      }
    ,
    Description {
        public Object get(activeVersionsVORowImpl obj) {
          return obj.getDescription();
        }

        public void put(activeVersionsVORowImpl obj, Object value) {
          obj.setAttributeInternal(index(), value);
        }
      }
    ,
    Deployments {
        public Object get(activeVersionsVORowImpl obj) {
          return obj.getDeployments();
        }

        public void put(activeVersionsVORowImpl obj, Object value) {
          obj.setAttributeInternal(index(), value);
        }
      }
    ,
    Owner {
        public Object get(activeVersionsVORowImpl obj) {
          return obj.getOwner();
        }

        public void put(activeVersionsVORowImpl obj, Object value) {
          obj.setAttributeInternal(index(), value);
        }
      }
    ,
    Maturity {
        public Object get(activeVersionsVORowImpl obj) {
          return obj.getMaturity();
        }

        public void put(activeVersionsVORowImpl obj, Object value) {
          obj.setAttributeInternal(index(), value);
        }
      }
    ,
    CreatedTime {
        public Object get(activeVersionsVORowImpl obj) {
          return obj.getCreatedTime();
        }

        public void put(activeVersionsVORowImpl obj, Object value) {
          obj.setAttributeInternal(index(), value);
        }
      }
    ,
    LastUpdated {
        public Object get(activeVersionsVORowImpl obj) {
          return obj.getLastUpdated();
        }

        public void put(activeVersionsVORowImpl obj, Object value) {
          obj.setAttributeInternal(index(), value);
        }
      }
    ,
    GaiId {
        public Object get(activeVersionsVORowImpl obj) {
          return obj.getGaiId();
        }

        public void put(activeVersionsVORowImpl obj, Object value) {
          obj.setAttributeInternal(index(), value);
        }
      }
    ,
    Legend {
        public Object get(activeVersionsVORowImpl obj) {
          return obj.getLegend();
        }

        public void put(activeVersionsVORowImpl obj, Object value) {
          obj.setAttributeInternal(index(), value);
        }
      }
    ;
    /**
     * Cached copy of values(), built lazily on first use so the array is not cloned on each
     * lookup.
     */
    private static AttributesEnum[] vals = null;
    private static final int firstIndex = 0;

    public abstract Object get(activeVersionsVORowImpl object);

    public abstract void put(activeVersionsVORowImpl object, Object value);

    public int index() {
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static final int firstIndex() {
      return firstIndex;
    }

    /**
     * One past the last valid index: 0 + 11 = 11.
     */
    public static int count() {
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    public static final AttributesEnum[] staticValues() {
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }
}
