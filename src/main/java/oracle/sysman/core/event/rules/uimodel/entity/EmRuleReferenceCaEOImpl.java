/*
 * Maps four attributes of one entity row: a numeric CondActionId, a Raw CaReferenceId, a RowID,
 * and a link to an EmRuleCondActionsEOImpl row. The nested AttributesEnum gives each attribute a
 * slot index by declaration order. The public constants and the generic accessor hooks both depend
 * on those indices. RowID has a typed getter but no typed setter, so index-based writes to it go
 * straight to internal storage.
 */
package oracle.sysman.core.event.rules.uimodel.entity;

import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.domain.RowID;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.RulesFwkEntityDefImpl;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.RulesFwkEntityImpl;

/**
 * The entity's definition is found by name and cached in a static field on first request.
 */
public class EmRuleReferenceCaEOImpl extends RulesFwkEntityImpl
{
  /**
   * The definition object for this instance class.
   */
  private static RulesFwkEntityDefImpl mDefinitionObject;

  /**
   * This is the default constructor (do not remove).
   */
  public EmRuleReferenceCaEOImpl()
  {
  }

  //Begin: Declarations

  public static enum AttributesEnum 
  {

    CondActionId
    {

      public Object get( final EmRuleReferenceCaEOImpl objectInstance )
      {
        return objectInstance.getCondActionId();
      }

      public void put( final EmRuleReferenceCaEOImpl objectInstance, final Object pId )
      {
        objectInstance.setCondActionId( ( Number ) pId );
      }

    },
    CaReferenceId
    {

      public Object get( final EmRuleReferenceCaEOImpl objectInstance )
      {
        return objectInstance.getCaReferenceId();
      }

      public void put( final EmRuleReferenceCaEOImpl objectInstance, final Object pId )
      {
        objectInstance.setCaReferenceId( ( Raw ) pId );
      }

    },
    /**
     * RowID sits at index 2 and can be read through getRowID().
     */
    RowID
    {

      public Object get( final EmRuleReferenceCaEOImpl objectInstance )
      {
        return objectInstance.getRowID();
      }

      public void put( final EmRuleReferenceCaEOImpl objectInstance, final Object pId )
      {
        // With no typed setter available, the value is written directly to this constant's own
        // slot, index 2, without any cast. Any object type is accepted here.
        objectInstance.setAttributeInternal( index(), pId );
      }

    },
    EmRuleCondActions
    {

      public Object get( final EmRuleReferenceCaEOImpl objectInstance )
      {
        return objectInstance.getEmRuleCondActions();
      }

      public void put( final EmRuleReferenceCaEOImpl objectInstance, final Object pId )
      {
        objectInstance.setEmRuleCondActions( ( EmRuleCondActionsEOImpl ) pId );
      }

    };
    public abstract Object get( EmRuleReferenceCaEOImpl object );

    public abstract void put( EmRuleReferenceCaEOImpl object, Object pId );

    public int index()
    {
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static final int firstIndex()
    {
      // The base is the literal 0, so index equals ordinal.
      return 0;
    }

    public static int count()
    {
      // This gives 0 + 4 = 4, the exclusive upper bound for indices this class dispatches itself.
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    public static final AttributesEnum[] staticValues()
    {
      // The copy of values() is cached so that later calls do not allocate a new array.
      if( AttributesEnum.vals == null )
      {
        AttributesEnum.vals = AttributesEnum.values();
      };
      return AttributesEnum.vals;
    };
    private static AttributesEnum[] vals = null;
    private static final int firstIndex = 0;
  }

  /**
   * These are captured at class initialization as 0, 1, 2 and 3, in enum order.
   */
  public static final int CONDACTIONID = AttributesEnum.CondActionId.index();
  public static final int CAREFERENCEID = AttributesEnum.CaReferenceId.index();
  public static final int ROWID = AttributesEnum.RowID.index();
  public static final int EMRULECONDACTIONS = AttributesEnum.EmRuleCondActions.index();


  //End: Declarations

  /**
   * Gets the definition object for this entity instance class.
   */
  public static synchronized EntityDefImpl getDefinitionObject()
  {
    if( mDefinitionObject == null )
    {
      // The lookup runs only while the cached definition is null. The cast fails if the registered
      // definition is not a RulesFwkEntityDefImpl.
      mDefinitionObject = ( RulesFwkEntityDefImpl ) EntityDefImpl.findDefObject( "oracle.sysman.core.event.rules.uimodel.entity.EmRuleReferenceCaEO" );
    }
    return mDefinitionObject;
  }


  /**
   * Gets the attribute value for CondActionId, using the alias name CondActionId
   */
  public Number getCondActionId()
  {
    return ( Number ) getAttributeInternal( CONDACTIONID );
  }

  /**
   * Sets <code>value</code> as attribute value for CondActionId
   */
  public void setCondActionId( Number value )
  {
    setAttributeInternal( CONDACTIONID, value );
  }

  /**
   * Gets the attribute value for CaReferenceId, using the alias name CaReferenceId
   */
  public Raw getCaReferenceId()
  {
    return ( Raw ) getAttributeInternal( CAREFERENCEID );
  }

  /**
   * Sets <code>value</code> as attribute value for CaReferenceId
   */
  public void setCaReferenceId( Raw value )
  {
    setAttributeInternal( CAREFERENCEID, value );
  }

  /**
   * Gets the attribute value for RowID, using the alias name RowID
   */
  public RowID getRowID()
  {
    // The value is read from slot 2 and cast to RowID.
    return ( RowID ) getAttributeInternal( ROWID );
  }

  /**
   * getAttrInvokeAccessor - generic attribute value accessor
   */
  protected Object getAttrInvokeAccessor( int index,
                                          AttributeDefImpl attrDef ) throws Exception
  {
    // Example: index 2 passes 0 <= 2 < 4 and selects RowID, which returns getRowID(). Index 4 and
    // above goes to the superclass.
    if (( index >= AttributesEnum.firstIndex()) && ( index < AttributesEnum.count()))
    {
      return AttributesEnum.staticValues()[ index - AttributesEnum.firstIndex()].get( this );
    }
    else
    {
      return super.getAttrInvokeAccessor( index, attrDef );
    }
  }

  /**
   * setAttrInvokeAccessor - generic attribute value mutator
   */
  protected void setAttrInvokeAccessor( int index,
                                        Object value,
                                        AttributeDefImpl attrDef ) throws Exception
  {
    if (( index >= AttributesEnum.firstIndex()) && ( index < AttributesEnum.count()))
    {
      // CondActionId, CaReferenceId and EmRuleCondActions are cast in their put methods. RowID is
      // stored as given.
      AttributesEnum.staticValues()[ index - AttributesEnum.firstIndex()].put( this, value );
      return;
    }
    else
    {
      super.setAttrInvokeAccessor( index, value, attrDef );
      return;
    }
  }

  /**
   * Gets the associated entity EmRuleCondActionsEOImpl
   */
  public EmRuleCondActionsEOImpl getEmRuleCondActions()
  {
    return ( EmRuleCondActionsEOImpl ) getAttributeInternal( EMRULECONDACTIONS );
  }

  /**
   * Sets the associated entity EmRuleCondActionsEOImpl
   */
  public void setEmRuleCondActions( EmRuleCondActionsEOImpl value )
  {
    setAttributeInternal( EMRULECONDACTIONS, value );
  }

}
