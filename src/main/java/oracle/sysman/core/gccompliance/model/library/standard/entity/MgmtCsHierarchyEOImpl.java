package oracle.sysman.core.gccompliance.model.library.standard.entity;

import java.math.BigDecimal;

import oracle.jbo.Key;
import oracle.jbo.RowIterator;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;

/**
 * Entity row for one parent-to-child link in a hierarchy, keyed by the pair of parent and child
 * GUIDs. Attribute slots are addressed by the indexes derived from AttributesEnum below.
 */
public class MgmtCsHierarchyEOImpl extends EMEntityImpl
{
  /**
   * Cached once per class loader by getDefinitionObject; shared by every row of this entity.
   */
  private static MgmtCsHierarchyEODefImpl mDefinitionObject;

  /**
   * This is the default constructor.
   */
  public MgmtCsHierarchyEOImpl()
  {
  }


  /**
   * Gets the attribute value for ParentGuid.
   * @return the ParentGuid
   */
  public Raw getParentGuid()
  {
    return (Raw)getAttributeInternal(PARENTGUID);
  }

  /**
   * Sets <code>value</code> as attribute value for ParentGuid.
   * @param value value to set the  ParentGuid
   */
  public void setParentGuid(Raw value)
  {
    setAttributeInternal(PARENTGUID, value);
  }

  /**
   * Gets the attribute value for ParentType.
   * @return the ParentType
   */
  public Integer getParentType()
  {
    return (Integer)getAttributeInternal(PARENTTYPE);
  }

  /**
   * Sets <code>value</code> as attribute value for ParentType.
   * @param value value to set the  ParentType
   */
  public void setParentType(Integer value)
  {
    setAttributeInternal(PARENTTYPE, value);
  }

  /**
   * Gets the attribute value for ChildGuid.
   * @return the ChildGuid
   */
  public Raw getChildGuid()
  {
    return (Raw)getAttributeInternal(CHILDGUID);
  }

  /**
   * Sets <code>value</code> as attribute value for ChildGuid.
   * @param value value to set the  ChildGuid
   */
  public void setChildGuid(Raw value)
  {
    setAttributeInternal(CHILDGUID, value);
  }

  /**
   * Gets the attribute value for ChildType.
   * @return the ChildType
   */
  public Integer getChildType()
  {
    return (Integer)getAttributeInternal(CHILDTYPE);
  }

  /**
   * Sets <code>value</code> as attribute value for ChildType.
   * @param value value to set the  ChildType
   */
  public void setChildType(Integer value)
  {
    setAttributeInternal(CHILDTYPE, value);
  }

  /**
   * Gets the attribute value for ChildPosition.
   * @return the ChildPosition
   */
  public BigDecimal getChildPosition()
  {
    return (BigDecimal)getAttributeInternal(CHILDPOSITION);
  }

  /**
   * Sets <code>value</code> as attribute value for ChildPosition.
   * @param value value to set the  ChildPosition
   */
  public void setChildPosition(BigDecimal value)
  {
    setAttributeInternal(CHILDPOSITION, value);
  }

  /**
   * Gets the attribute value for ImportanceLevel.
   * @return the ImportanceLevel
   */
  public Integer getImportanceLevel()
  {
    return (Integer)getAttributeInternal(IMPORTANCELEVEL);
  }

  /**
   * Sets <code>value</code> as attribute value for ImportanceLevel.
   * @param value value to set the  ImportanceLevel
   */
  public void setImportanceLevel(Integer value)
  {
    setAttributeInternal(IMPORTANCELEVEL, value);
  }

  /**
   * Gets the attribute value for NodeLabel.
   * @return the NodeLabel
   */
  public String getNodeLabel()
  {
    return (String)getAttributeInternal(NODELABEL);
  }

  /**
   * Sets <code>value</code> as attribute value for NodeLabel.
   * @param value value to set the  NodeLabel
   */
  public void setNodeLabel(String value)
  {
    setAttributeInternal(NODELABEL, value);
  }

  /**
   * @param index the index identifying the attribute
   * @return the attribute Object.
   */
  protected Object getAttrInvokeAccessor(int index,
                                         AttributeDefImpl attrDef) throws Exception
  {
    // The range check keeps the array lookup in bounds; count() is firstIndex plus the number of
    // enum constants, so here valid indexes are 0 to 7.
    if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()) {
        // Enum ordinal maps directly to the attribute slot: with firstIndex 0, index 3 resolves to
        // ChildType. Reordering enum constants changes every index constant and must match the
        // entity definition's attribute order.
        return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    // Indexes outside this entity's own range fall through to the framework's default handling.
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * @param index the index identifying the attribute
   * @param value the value to assign to the attribute
   */
  protected void setAttrInvokeAccessor(int index, Object value,
                                       AttributeDefImpl attrDef) throws Exception
  {
    if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()) {
        // Writes go through the typed setters, so a value of the wrong type fails with
        // ClassCastException before reaching the attribute store.
        AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
        return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }

  /**
   * The attributes of this entity type with their accessors.
   */
  public enum AttributesEnum {
      ParentGuid {
          public Object get(MgmtCsHierarchyEOImpl obj) {
              return obj.getParentGuid();
          }
          
          public void put(MgmtCsHierarchyEOImpl obj, Object value) {
              obj.setParentGuid( (Raw) value);
          }
      }
      ,
      ParentType {
          public Object get(MgmtCsHierarchyEOImpl obj) {
              return obj.getParentType();
          }
          
          public void put(MgmtCsHierarchyEOImpl obj, Object value) {
              obj.setParentType( (Integer) value);
          }
      }
      ,
      ChildGuid {
          public Object get(MgmtCsHierarchyEOImpl obj) {
              return obj.getChildGuid();
          }
          
          public void put(MgmtCsHierarchyEOImpl obj, Object value) {
              obj.setChildGuid( (Raw) value);
          }
      }
      ,
      ChildType {
          public Object get(MgmtCsHierarchyEOImpl obj) {
              return obj.getChildType();
          }
          
          public void put(MgmtCsHierarchyEOImpl obj, Object value) {
              obj.setChildType( (Integer) value);
          }
      }
      ,
      ChildPosition {
          public Object get(MgmtCsHierarchyEOImpl obj) {
              return obj.getChildPosition();
          }
          
          public void put(MgmtCsHierarchyEOImpl obj, Object value) {
              obj.setChildPosition( (BigDecimal) value);
          }
      }
      ,
      ImportanceLevel {
          public Object get(MgmtCsHierarchyEOImpl obj) {
              return obj.getImportanceLevel();
          }
          
          public void put(MgmtCsHierarchyEOImpl obj, Object value) {
              obj.setImportanceLevel( (Integer) value);
          }
      }
      ,
      NodeLabel {
          public Object get(MgmtCsHierarchyEOImpl obj) {
              return obj.getNodeLabel();
          }
          
          public void put(MgmtCsHierarchyEOImpl obj, Object value) {
              obj.setNodeLabel( (String) value);
          }
      }
      ,
      /**
       * Association accessor rather than a column; it has no typed setter, so put writes straight
       * into its slot by index.
       */
      MgmtCsRulefolder {
          public Object get(MgmtCsHierarchyEOImpl obj) {
              return obj.getMgmtCsRulefolder();
          }
          
          public void put(MgmtCsHierarchyEOImpl obj, Object value) {
              // Stored without a cast because the slot holds whatever the framework supplies for
              // the association.
              obj.setAttributeInternal(index(), value);
          }
      };
      /**
       * Lazily filled so values() is copied only once; staticValues hands out this same array, so
       * callers must not modify it.
       */
      private static AttributesEnum[] vals = null;
      /**
       * Always 0 here, so each attribute's index equals its enum ordinal.
       */
      private static int firstIndex = 0;
 
      public abstract Object get(MgmtCsHierarchyEOImpl object);
      public abstract void put(MgmtCsHierarchyEOImpl object,Object value);
      public int index() {
          return AttributesEnum.firstIndex() + ordinal();
      }
      public static int firstIndex(){ return firstIndex; }
      public static int count() { return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length; }
      public static AttributesEnum[] staticValues() {
          if (vals == null) {
              vals = AttributesEnum.values();
          }
          return vals;
      }
  }

  /**
   * Computed from enum ordinals at class initialization; these constants must be declared after
   * AttributesEnum is usable and stay aligned with its constant order.
   */
  public static final int PARENTGUID = AttributesEnum.ParentGuid.index();
  public static final int PARENTTYPE = AttributesEnum.ParentType.index();
  public static final int CHILDGUID = AttributesEnum.ChildGuid.index();
  public static final int CHILDTYPE = AttributesEnum.ChildType.index();
  public static final int CHILDPOSITION = AttributesEnum.ChildPosition.index();
  public static final int IMPORTANCELEVEL = AttributesEnum.ImportanceLevel.index();
  public static final int NODELABEL = AttributesEnum.NodeLabel.index();
  public static final int MGMTCSRULEFOLDER = AttributesEnum.MgmtCsRulefolder.index();

  /**
   * @return the definition object for this instance class.
   */
  public static synchronized EntityDefImpl getDefinitionObject() {
    // Lookup is done once and cached; the method is synchronized so concurrent first calls do not
    // race on the assignment. The cast fails if the named definition is not a
    // MgmtCsHierarchyEODefImpl.
    if (mDefinitionObject == null) {
        mDefinitionObject = (MgmtCsHierarchyEODefImpl)EntityDefImpl.findDefObject("oracle.sysman.core.gccompliance.model.library.standard.entity.MgmtCsHierarchyEO");
    }
    return mDefinitionObject;
  }

  /**
   * Gets the association accessor <code>RowIterator</code> MgmtCsRulefolder.
   */
  public RowIterator getMgmtCsRulefolder()
  {
    // Returns the rows reached through the MgmtCsRulefolder association as an iterator, not a
    // single row.
    return (RowIterator)getAttributeInternal(MGMTCSRULEFOLDER);
  }

  /**
   * @return a Key object based on given key constituents.
   */
  public static Key createPrimaryKey(Raw parentGuid, Raw childGuid)
  {
    // Key order must be parent GUID first, then child GUID, matching the order of the key
    // attributes.
    return new Key(new Object[] {parentGuid, childGuid});
  }
}
