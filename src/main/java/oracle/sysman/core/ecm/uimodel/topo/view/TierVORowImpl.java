package oracle.sysman.core.ecm.uimodel.topo.view;

import java.util.ArrayList;

import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public class TierVORowImpl extends EMViewRowImpl
{
  /**This is the default constructor (do not remove)
     */
  public TierVORowImpl()
  {
  }

  /**Gets the attribute value for Tier
     */
  public Integer getTier()
  {
    return (Integer)getAttributeInternal(TIER);
  }

  /**Sets <code>value</code> as the attribute value for Tier
     */
  public void setTier(Integer value)
  {
    setAttributeInternal(TIER, value);
  }

  /**Gets the attribute value for TierDisplayName
     */
  public String getTierDisplayName()
  {
    return (String)getAttributeInternal(TIERDISPLAYNAME);
  }

  /**Sets <code>value</code> as the attribute value for TierDisplayName
     */
  public void setTierDisplayName(String value)
  {
    setAttributeInternal(TIERDISPLAYNAME, value);
  }

  /**Gets the attribute value for Tier_Target_Type using the alias name TierTargetType
     */
  public RowIterator getTierTargetType()
  {
    return (RowIterator)getAttributeInternal(TIERTARGETTYPE);
  }

    /**
     * Iterate over all targetTypes and get rid of them.
     */
  void setTargetTypes(ArrayList<String> targetTypes)
  {
      // The targetTypes argument is never read; every child row of the TierTargetType accessor is
      // removed, leaving the tier with no target types.
      RowIterator targetTypesIter = getTierTargetType();
      // Rewinds the iterator so removal starts from the first child row, whatever position an
      // earlier caller left it at.
      targetTypesIter.reset();
      while( targetTypesIter.hasNext() )
      {
          Row targetType = targetTypesIter.next();
          // Removing the current row does not break iteration here; the loop ends once hasNext
          // finds no further row.
          targetType.remove();
      }
  }

  /**getAttrInvokeAccessor: generated method. Do not modify.
     */
  protected Object getAttrInvokeAccessor(int index,
                                         AttributeDefImpl attrDef) throws Exception
  {
    // Only indexes in [firstIndex, count) belong to this row's enum; any other index is passed to
    // the superclass accessor.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**setAttrInvokeAccessor: generated method. Do not modify.
     */
  protected void setAttrInvokeAccessor(int index, Object value,
                                       AttributeDefImpl attrDef) throws Exception
  {
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }

  public static final int TIER = AttributesEnum.Tier.index();
  public static final int TIERDISPLAYNAME = AttributesEnum.TierDisplayName.index();
  public static final int TIERTARGETTYPE = AttributesEnum.TierTargetType.index();

  /**AttributesEnum: generated enum for identifying attributes and accessors. Do not modify.
     */
  public enum AttributesEnum
  {
    Tier
    {
      public Object get(TierVORowImpl obj) { return obj.getTier(); }

      public void put(TierVORowImpl obj, Object value) { obj.setTier((Integer)value); }
    }
    ,
    TierDisplayName
    {
      public Object get(TierVORowImpl obj) { return obj.getTierDisplayName(); }

      public void put(TierVORowImpl obj, Object value) { obj.setTierDisplayName((String)value); }
    }
    ,
    TierTargetType
    {
      public Object get(TierVORowImpl obj) { return obj.getTierTargetType(); }

      // This attribute has no public setter, so put writes the raw value straight to the attribute
      // slot given by this constant's index.
      public void put(TierVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    }
    ;
    private static AttributesEnum[] vals = null;
    private static int firstIndex = 0;

    public abstract Object get(TierVORowImpl object);
    public abstract void put(TierVORowImpl object, Object value);

    public int index()
    {
      // Attribute index is firstIndex plus the enum ordinal, so the order of the constants must
      // match the attribute order in the struct def; Tier is 0, TierDisplayName 1, TierTargetType
      // 2.
      return AttributesEnum.firstIndex() + ordinal();
    }

    /**Returns the index of the first attribute (in the struct def).
         */
    public static int firstIndex()
    {
      return firstIndex;
    }

    /**Returns the number of attributes (in the struct def).
         */
    public static int count()
    {
      // With firstIndex 0 and three constants this returns 3, the exclusive upper bound used by
      // the accessor range checks.
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    public static AttributesEnum[] staticValues()
    {
      if (vals == null)
      {
        // Caches values() so the enum array is not cloned on every lookup; the lazy check is
        // unsynchronized, but a repeated fill yields an equal array.
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }
}
