/*
 * Maps the six attributes of one entity row: a numeric CondActionId key, clear and exceptional
 * message strings, their matching event-parameter strings, and a link to an
 * EmRuleCondActionsEOImpl row. The nested AttributesEnum fixes each attribute's slot index by its
 * declaration order. The integer constants, the typed getters and setters, and the generic
 * accessor hooks all resolve through that enum. Generic reads and writes by index are routed
 * through the enum to the typed accessors, which then reach the framework's internal attribute
 * storage. getGroupingMessageVO packs the two message strings into a GroupingMessageVO for callers
 * in the same package.
 */
package oracle.sysman.core.event.rules.uimodel.entity;

import oracle.jbo.Key;
import oracle.jbo.domain.Number;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.sysman.core.common.events.rulefwk.model.GroupingMessageVO;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.RulesFwkEntityDefImpl;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.RulesFwkEntityImpl;

/**
 * Entity implementation for the EmRuleGroupEventMsgsEO definition.
 */
public class EmRuleGroupEventMsgsEOImpl extends RulesFwkEntityImpl
{
  /**
   * The definition object for this instance class.
   */
  private static RulesFwkEntityDefImpl mDefinitionObject;

  /**
   * This is the default constructor (do not remove).
   */
  public EmRuleGroupEventMsgsEOImpl()
  {
  }

  /**
   * create the GroupingMessage object
   */
  GroupingMessageVO getGroupingMessageVO()
  {
    // A new value object is built on every call. It carries only ClearMsg and ExceptionalMsg, so
    // the two event-parameter strings are not included. A null attribute is passed through as
    // null.
    GroupingMessageVO raVO = new GroupingMessageVO();
    raVO.setClearMessage( this.getClearMsg() );
    raVO.setExceptionalMessage( this.getExceptionalMsg() );
    return raVO;
  }

  //Begin: Declarations

  public static enum AttributesEnum 
  {

    /**
     * Declaration order sets each attribute's index (CondActionId 0, ClearEventParams 1, ClearMsg
     * 2, ExceptionalEventParams 3, ExceptionalMsg 4, EmRuleCondActions 5). Reordering or inserting
     * a constant shifts every later index and every public constant built from it.
     */
    CondActionId
    {

      public Object get( final EmRuleGroupEventMsgsEOImpl objectInstance )
      {
        return objectInstance.getCondActionId();
      }

      public void put( final EmRuleGroupEventMsgsEOImpl objectInstance, final Object pId )
      {
        // The cast throws ClassCastException when the value is not an oracle.jbo.domain.Number. A
        // null value passes the cast and is stored as null.
        objectInstance.setCondActionId( ( Number ) pId );
      }

    },
    ClearEventParams
    {

      public Object get( final EmRuleGroupEventMsgsEOImpl objectInstance )
      {
        return objectInstance.getClearEventParams();
      }

      public void put( final EmRuleGroupEventMsgsEOImpl objectInstance, final Object pId )
      {
        objectInstance.setClearEventParams( ( String ) pId );
      }

    },
    ClearMsg
    {

      public Object get( final EmRuleGroupEventMsgsEOImpl objectInstance )
      {
        return objectInstance.getClearMsg();
      }

      public void put( final EmRuleGroupEventMsgsEOImpl objectInstance, final Object pId )
      {
        objectInstance.setClearMsg( ( String ) pId );
      }

    },
    ExceptionalEventParams
    {

      public Object get( final EmRuleGroupEventMsgsEOImpl objectInstance )
      {
        return objectInstance.getExceptionalEventParams();
      }

      public void put( final EmRuleGroupEventMsgsEOImpl objectInstance, final Object pId )
      {
        objectInstance.setExceptionalEventParams( ( String ) pId );
      }

    },
    ExceptionalMsg
    {

      public Object get( final EmRuleGroupEventMsgsEOImpl objectInstance )
      {
        return objectInstance.getExceptionalMsg();
      }

      public void put( final EmRuleGroupEventMsgsEOImpl objectInstance, final Object pId )
      {
        objectInstance.setExceptionalMsg( ( String ) pId );
      }

    },
    EmRuleCondActions
    {

      public Object get( final EmRuleGroupEventMsgsEOImpl objectInstance )
      {
        return objectInstance.getEmRuleCondActions();
      }

      public void put( final EmRuleGroupEventMsgsEOImpl objectInstance, final Object pId )
      {
        // This is the association slot, so the value must be an EmRuleCondActionsEOImpl row. Any
        // other type fails the cast.
        objectInstance.setEmRuleCondActions( ( EmRuleCondActionsEOImpl ) pId );
      }

    };
    /**
     * Each constant overrides this pair so that generic index-based access lands on its own typed
     * getter or setter.
     */
    public abstract Object get( EmRuleGroupEventMsgsEOImpl object );

    public abstract void put( EmRuleGroupEventMsgsEOImpl object, Object pId );

    public int index()
    {
      // The index is the base plus the ordinal, for example ExceptionalMsg is 0 + 4 = 4.
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static final int firstIndex()
    {
      return 0;
    }

    public static int count()
    {
      // This gives 0 + 6 = 6, which is the exclusive upper bound the accessor hooks use to decide
      // whether an index belongs to this class.
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    public static final AttributesEnum[] staticValues()
    {
      // values() returns a fresh copy of the array on each call, so the first result is cached and
      // reused. The check is not synchronized, so racing first callers may each assign an array,
      // but the contents are identical.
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
   * These are evaluated once, when the class initializes, so they hold 0 through 5 in enum order.
   */
  public static final int CONDACTIONID = AttributesEnum.CondActionId.index();
  public static final int CLEAREVENTPARAMS = AttributesEnum.ClearEventParams.index();
  public static final int CLEARMSG = AttributesEnum.ClearMsg.index();
  public static final int EXCEPTIONALEVENTPARAMS = AttributesEnum.ExceptionalEventParams.index();
  public static final int EXCEPTIONALMSG = AttributesEnum.ExceptionalMsg.index();
  public static final int EMRULECONDACTIONS = AttributesEnum.EmRuleCondActions.index();


  //End: Declarations

  /**
   * Gets the definition object for this entity instance class.
   */
  public static synchronized EntityDefImpl getDefinitionObject()
  {
    // The definition is looked up by its full name only on the first call and then reused. The
    // method is synchronized so that concurrent first callers do not interleave the check and the
    // assignment. The cast fails if the registered definition is not a RulesFwkEntityDefImpl.
    if( mDefinitionObject == null )
    {
      mDefinitionObject = ( RulesFwkEntityDefImpl ) EntityDefImpl.findDefObject( "oracle.sysman.core.event.rules.uimodel.entity.EmRuleGroupEventMsgsEO" );
    }
    return mDefinitionObject;
  }


  /**
   * Gets the attribute value for CondActionId, using the alias name CondActionId
   */
  public Number getCondActionId()
  {
    // The enum's get calls back into this getter, so index-based and typed reads both reach the
    // same internal slot.
    return ( Number ) getAttributeInternal( AttributesEnum.CondActionId.index());
  }

  /**
   * Sets <code>value</code> as attribute value for CondActionId
   */
  public void setCondActionId( Number value )
  {
    setAttributeInternal( AttributesEnum.CondActionId.index(), value );
  }

  /**
   * Gets the attribute value for ClearEventParams, using the alias name ClearEventParams
   */
  public String getClearEventParams()
  {
    return ( String ) getAttributeInternal( AttributesEnum.ClearEventParams.index());
  }

  /**
   * Sets <code>value</code> as attribute value for ClearEventParams
   */
  public void setClearEventParams( String value )
  {
    setAttributeInternal( AttributesEnum.ClearEventParams.index(), value );
  }

  /**
   * Gets the attribute value for ClearMsg, using the alias name ClearMsg
   */
  public String getClearMsg()
  {
    return ( String ) getAttributeInternal( AttributesEnum.ClearMsg.index());
  }

  /**
   * Sets <code>value</code> as attribute value for ClearMsg
   */
  public void setClearMsg( String value )
  {
    setAttributeInternal( AttributesEnum.ClearMsg.index(), value );
  }

  /**
   * Gets the attribute value for ExceptionalEventParams, using the alias name ExceptionalEventParams
   */
  public String getExceptionalEventParams()
  {
    return ( String ) getAttributeInternal( AttributesEnum.ExceptionalEventParams.index() );
  }

  /**
   * Sets <code>value</code> as attribute value for ExceptionalEventParams
   */
  public void setExceptionalEventParams( String value )
  {
    setAttributeInternal( AttributesEnum.ExceptionalEventParams.index() , value );
  }

  /**
   * Gets the attribute value for ExceptionalMsg, using the alias name ExceptionalMsg
   */
  public String getExceptionalMsg()
  {
    return ( String ) getAttributeInternal( AttributesEnum.ExceptionalMsg.index() );
  }

  /**
   * Sets <code>value</code> as attribute value for ExceptionalMsg
   */
  public void setExceptionalMsg( String value )
  {
    setAttributeInternal( AttributesEnum.ExceptionalMsg.index() , value );
  }

  /**
   * getAttrInvokeAccessor - generic attribute value accessor
   */
  protected Object getAttrInvokeAccessor( int index,
                                          AttributeDefImpl attrDef ) throws Exception
  {
    // Example: index 3 passes 0 <= 3 < 6 and selects staticValues()[3], which is
    // ExceptionalEventParams, and that returns getExceptionalEventParams(). Index 6, or a negative
    // index, falls through to the superclass.
    if (( index >= AttributesEnum.firstIndex()) && ( index < AttributesEnum.count()))
      return AttributesEnum.staticValues()[ index - AttributesEnum.firstIndex()].get( this );
    else
      return super.getAttrInvokeAccessor( index, attrDef );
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
      // The value is cast inside the enum's put, so a value of the wrong type raises
      // ClassCastException here rather than being stored.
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
    return ( EmRuleCondActionsEOImpl ) getAttributeInternal( AttributesEnum.EmRuleCondActions.index());
  }

  /**
   * Sets the associated entity EmRuleCondActionsEOImpl
   */
  public void setEmRuleCondActions( EmRuleCondActionsEOImpl value )
  {
    setAttributeInternal( AttributesEnum.EmRuleCondActions.index(), value );
  }

  /**
   * Creates a Key object based on given key constituents
   */
  public static Key createPrimaryKey( Number condActionId )
  {
    // The primary key has the single part CondActionId, wrapped in a one-element array.
    return new Key( new Object[]{ condActionId } ); }

}
