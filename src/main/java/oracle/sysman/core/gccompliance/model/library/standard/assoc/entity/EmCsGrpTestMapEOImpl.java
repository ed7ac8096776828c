package oracle.sysman.core.gccompliance.model.library.standard.assoc.entity;

import oracle.jbo.Key;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.jbo.server.TransactionEvent;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;

// ---------------------------------------------------------------------
// ---    Entity Object Implementation for EmCsGrpTestMapEO
// ---------------------------------------------------------------------
public class EmCsGrpTestMapEOImpl extends EMEntityImpl
{

  private static EMEntityDefImpl mDefinitionObject;

  /**
   * Hook for custom locking; delegates to the default implementation.
   */
  @Override
  public void lock()
  {
    super.lock();
  }
  
  /**
   * Hook for custom DML logic; delegates to the default implementation.
   */
  @Override
  protected void doDML ( int operation, TransactionEvent e )
  {
      super.doDML(operation, e);
  }
  
  
  //
  // Entity Attributes enum
  //
  public enum AttributesEnum
  {

     /**
      * Constant order fixes the attribute indexes 0, 1 and 2 used by ROOTCSGUID, ROOTTARGETGUID
      * and ISTEST. Reordering or inserting constants shifts those indexes, so it must stay in step
      * with the attribute order of the entity definition.
      */
     RootCsGuid{
      public Object get(EmCsGrpTestMapEOImpl obj) { return obj.getRootCsGuid(); }
      public void put(EmCsGrpTestMapEOImpl obj, Object value) { obj.setRootCsGuid((Raw)value); }
    },
     RootTargetGuid{
      public Object get(EmCsGrpTestMapEOImpl obj) { return obj.getRootTargetGuid(); }
      public void put(EmCsGrpTestMapEOImpl obj, Object value) { obj.setRootTargetGuid((Raw)value); }
    },
     IsTest{
      public Object get(EmCsGrpTestMapEOImpl obj) { return obj.getIsTest(); }
      // put casts without checking, so a value of the wrong type fails with ClassCastException
      // here rather than in setAttributeInternal.
      public void put(EmCsGrpTestMapEOImpl obj, Object value) { obj.setIsTest((oracle.jbo.domain.Number)value); }
    };
    public abstract Object get(EmCsGrpTestMapEOImpl object);
    public abstract void put(EmCsGrpTestMapEOImpl object, Object value);
    public int index() { return AttributesEnum.firstIndex() + ordinal(); }
    public static final int firstIndex(){ return 0; }
    /**
     * With firstIndex 0 and three constants, count is 3, making valid indexes 0 to 2.
     */
    public static int count() { return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length; }
    public static final AttributesEnum[] staticValues() { 
        // The lazy cache is unsynchronized; a race only makes values() run twice, and both results
        // hold the same constants.
        if (vals == null) { 
            vals = AttributesEnum.values();
        }
        return vals;
    }
    private static AttributesEnum[] vals = null;
  };
  

  public static final int ROOTCSGUID = AttributesEnum.RootCsGuid.index();
  public static final int ROOTTARGETGUID = AttributesEnum.RootTargetGuid.index();
  public static final int ISTEST = AttributesEnum.IsTest.index();
  
  /**
   * Synchronized so that concurrent first callers look up the definition once. Later calls return
   * the cached object.
   */
  public static synchronized EntityDefImpl getDefinitionObject() 
  {
    if (mDefinitionObject == null) 
      {
         mDefinitionObject = (EMEntityDefImpl)EntityDefImpl.findDefObject("oracle.sysman.core.gccompliance.model.library.standard.assoc.entity.EmCsGrpTestMapEO");
      }
    return mDefinitionObject;
  } 


  /**
   * Gets the attribute value for RootCsGuid using the alias name RootCsGuid.
   * @return the RootCsGuid
   */
  public Raw getRootCsGuid() 
  {
    return (Raw) getAttributeInternal(ROOTCSGUID);
  }

  /**
   * Sets <code>value</code> as attribute value for RootCsGuid using the alias name RootCsGuid.
   * @param value value to set the RootCsGuid
   */
  public void setRootCsGuid(Raw value) 
  {
    setAttributeInternal(ROOTCSGUID, value);
  }

  /**
   * Gets the attribute value for RootTargetGuid using the alias name RootTargetGuid.
   * @return the RootTargetGuid
   */
  public Raw getRootTargetGuid() 
  {
    return (Raw) getAttributeInternal(ROOTTARGETGUID);
  }

  /**
   * Sets <code>value</code> as attribute value for RootTargetGuid using the alias name RootTargetGuid.
   * @param value value to set the RootTargetGuid
   */
  public void setRootTargetGuid(Raw value) 
  {
    setAttributeInternal(ROOTTARGETGUID, value);
  }

  /**
   * Gets the attribute value for IsTest using the alias name IsTest.
   * @return the IsTest
   */
  public oracle.jbo.domain.Number getIsTest() 
  {
    return (oracle.jbo.domain.Number) getAttributeInternal(ISTEST);
  }

  /**
   * Sets <code>value</code> as attribute value for IsTest using the alias name IsTest.
   * @param value value to set the IsTest
   */
  public void setIsTest(oracle.jbo.domain.Number value) 
  {
    setAttributeInternal(ISTEST, value);
  }
  
  @Override
  protected Object getAttrInvokeAccessor ( int index, AttributeDefImpl attrDef ) throws Exception
  {
      // Indexes inside the enum range go through the typed accessors. Anything else falls back to
      // the framework's generic handling.
      if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
      {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
      }

      return super.getAttrInvokeAccessor(index, attrDef);
  }
  
  @Override
  protected void setAttrInvokeAccessor ( int index, Object value, AttributeDefImpl attrDef ) throws Exception
  {
      if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
      {
            // Return so that the framework setter does not apply the value a second time.
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
      }

      super.setAttrInvokeAccessor(index, value, attrDef);
  }  

  /**
   * @param rootCsGuid key constituent
   * @param rootTargetGuid key constituent
   *
   * @return Key object based on input keys
   *
   */
  public static Key createPrimaryKey( Raw rootCsGuid, Raw rootTargetGuid )
  {
    return new Key(new Object[] { rootCsGuid, rootTargetGuid });
  }


} // ENTITY BASE CLASS : EmCsGrpTestMapEOImpl
