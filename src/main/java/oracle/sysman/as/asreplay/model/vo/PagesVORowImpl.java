package oracle.sysman.as.asreplay.model.vo;

import oracle.jbo.domain.DBSequence;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.as.asreplay.model.vo.common.PagesVORow;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * View row for the pages view; each attribute is reached through a slot index given by its
 * position in AttributesEnum.
 */
public class PagesVORowImpl extends EMViewRowImpl implements PagesVORow {
  /**
   * AttributesEnum: generated enum for identifying attributes and accessors. DO NOT MODIFY.
   */
  public enum AttributesEnum {
    Id {
      public Object get(PagesVORowImpl obj) {
        return obj.getId();
      }

      public void put(PagesVORowImpl obj, Object value) {
        obj.setId((DBSequence)value);
      }
    }
    ,
    Application {
      public Object get(PagesVORowImpl obj) {
        return obj.getApplication();
      }

      public void put(PagesVORowImpl obj, Object value) {
        obj.setApplication((String)value);
      }
    }
    ,
    Page {
      public Object get(PagesVORowImpl obj) {
        return obj.getPage();
      }

      public void put(PagesVORowImpl obj, Object value) {
        obj.setPage((String)value);
      }
    }
    ;

    /**
     * Filled lazily on first use; afterwards every lookup reuses the same array instead of calling
     * values() again.
     */
    private static AttributesEnum[] vals = null;
    private static int firstIndex = 0;

    public abstract Object get(PagesVORowImpl object);

    public abstract void put(PagesVORowImpl object, Object value);

    /**
     * The slot index is firstIndex plus declaration order, so reordering the constants changes ID,
     * APPLICATION and PAGE.
     */
    public int index() {
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex() {
      return firstIndex;
    }

    /**
     * One past the last slot owned by this enum: with firstIndex 0 and three constants this is 3.
     */
    public static int count() {
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    public static AttributesEnum[] staticValues() {
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }
  /**
   * These constants are fixed when the class loads, so they follow the enum order at that moment.
   */
  public static final int ID = AttributesEnum.Id.index();

  public static final int APPLICATION = AttributesEnum.Application.index();

  public static final int PAGE = AttributesEnum.Page.index();

  /**
   * This is the default constructor (do not remove).
   */
  public PagesVORowImpl() {
  }

  /**
   * Gets EMEntityImpl entity object.
   * @return EMEntityImpl
   */
  public EMEntityImpl getPagesEO() {
    // The row has one backing entity, always at position 0.
    return (EMEntityImpl)getEntity(0);
  }

  /**
   * Gets the attribute value for Id using the alias name Id.
   * @return the attribute Id
   */
  public DBSequence getId() {
    return (DBSequence)getAttributeInternal(ID);
  }

  /**
   * Sets <code>value</code> as the attribute value for Id.
   * Use the alias name Id.
   */
  public void setId(DBSequence value) {
    setAttributeInternal(ID, value);
  }

  /**
   * Gets the attribute value for Application using the alias name Application.
   * @return the attribute Application
   */
  public String getApplication() {
    return (String)getAttributeInternal(APPLICATION);
  }

  /**
   * Sets <code>value</code> as the attribute value for Application.
   * Use the alias name Application.
   */
  public void setApplication(String value) {
    setAttributeInternal(APPLICATION, value);
  }

  /**
   * Gets the attribute value for Page using the alias name Page.
   * @return the attribute Page
   */
  public String getPage() {
    return (String)getAttributeInternal(PAGE);
  }

  /**
   * Sets <code>value</code> as the attribute value for Page.
   * Use the alias name Page.
   */
  public void setPage(String value) {
    setAttributeInternal(PAGE, value);
  }

  /**
   * getAttrInvokeAccessor: generated method. DO NOT MODIFY.
   * @param index the index identifying the attribute
   * @param attrDef the attribute
   * @return the attribute value
   * @throws Exception
   */
  protected Object getAttrInvokeAccessor(int index,
                                         AttributeDefImpl attrDef) throws Exception {
    // Only indexes in [firstIndex, count) belong to this row; anything else goes to the
    // superclass.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * setAttrInvokeAccessor: generated method. DO NOT MODIFY.
   * @param index the index identifying the attribute
   * @param value the value to assign to the attribute
   * @param attrDef the attribute
   * @throws Exception
   */
  protected void setAttrInvokeAccessor(int index, Object value,
                                       AttributeDefImpl attrDef) throws Exception {
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      // Casts inside put throw ClassCastException if value has the wrong type, for example a
      // String for Id.
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
