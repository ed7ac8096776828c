/*
 * Maps the six attributes of one entity row: a BigDecimal CondActionId, a string IssueId, an
 * Integer IssueType, a java.sql.Date StartTimestamp, and two separate links to
 * EmRuleCondActionsEOImpl rows. The nested AttributesEnum assigns slot indices by declaration
 * order, and the public constants capture those indices. The typed getters and setters read and
 * write internal storage through the constants. The generic accessor hooks route any index in this
 * class's range through the enum to those typed methods. createPrimaryKey builds the three-part
 * key made of CondActionId, IssueId and IssueType.
 */
package oracle.sysman.core.event.rules.uimodel.entity;

import java.math.BigDecimal;
import java.sql.Date;

import oracle.jbo.Key;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.RulesFwkEntityDefImpl;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.RulesFwkEntityImpl;

/**
 * Entity implementation for the EMRuleOngoingRepeatEO definition.
 */
public class EmRuleOngoingRepeatEOImpl extends RulesFwkEntityImpl
{
  /**
   * The definition object for this instance class.
   */
  private static RulesFwkEntityDefImpl mDefinitionObject;

  /**
   * This is the default constructor (do not remove).
   */
  public EmRuleOngoingRepeatEOImpl()
  {
  }

  //Begin: Declarations

  public static enum AttributesEnum 
  {

    /**
     * Declaration order sets the indices from CondActionId 0 to EmRuleCondActions1 5. Reordering
     * shifts every index and every constant derived from it.
     */
    CondActionId
    {

      public Object get( final EmRuleOngoingRepeatEOImpl objectInstance )
      {
        return objectInstance.getCondActionId();
      }

      public void put( final EmRuleOngoingRepeatEOImpl objectInstance, final Object pId )
      {
        objectInstance.setCondActionId( ( BigDecimal ) pId );
      }

    },
    IssueId
    {

      public Object get( final EmRuleOngoingRepeatEOImpl objectInstance )
      {
        return objectInstance.getIssueId();
      }

      public void put( final EmRuleOngoingRepeatEOImpl objectInstance, final Object pId )
      {
        objectInstance.setIssueId( ( String ) pId );
      }

    },
    IssueType
    {

      public Object get( final EmRuleOngoingRepeatEOImpl objectInstance )
      {
        return objectInstance.getIssueType();
      }

      public void put( final EmRuleOngoingRepeatEOImpl objectInstance, final Object pId )
      {
        // The value must be a java.lang.Integer. Any other numeric type fails this cast.
        objectInstance.setIssueType( ( Integer ) pId );
      }

    },
    StartTimestamp
    {

      public Object get( final EmRuleOngoingRepeatEOImpl objectInstance )
      {
        return objectInstance.getStartTimestamp();
      }

      public void put( final EmRuleOngoingRepeatEOImpl objectInstance, final Object pId )
      {
        // The value must be java.sql.Date, not java.util.Date, or the cast fails.
        objectInstance.setStartTimestamp( ( Date ) pId );
      }

    },
    EmRuleCondActions
    {

      public Object get( final EmRuleOngoingRepeatEOImpl objectInstance )
      {
        return objectInstance.getEmRuleCondActions();
      }

      public void put( final EmRuleOngoingRepeatEOImpl objectInstance, final Object pId )
      {
        objectInstance.setEmRuleCondActions( ( EmRuleCondActionsEOImpl ) pId );
      }

    },
    /**
     * This second association has the same row type as EmRuleCondActions but uses its own slot,
     * index 5. The two links are stored and read independently.
     */
    EmRuleCondActions1
    {

      public Object get( final EmRuleOngoingRepeatEOImpl objectInstance )
      {
        return objectInstance.getEmRuleCondActions1();
      }

      public void put( final EmRuleOngoingRepeatEOImpl objectInstance, final Object pId )
      {
        objectInstance.setEmRuleCondActions1( ( EmRuleCondActionsEOImpl ) pId );
      }

    };
    public abstract Object get( EmRuleOngoingRepeatEOImpl object );

    public abstract void put( EmRuleOngoingRepeatEOImpl object, Object pId );

    public int index()
    {
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex()
    {
      // The method returns the static field, which starts at 0. index(), count() and both accessor
      // hooks all offset by this value.
      return firstIndex;
    }

    public static int count()
    {
      // This gives 0 + 6 = 6, the exclusive upper bound for indices that this class handles
      // itself.
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    public static AttributesEnum[] staticValues()
    {
      // values() copies the array on every call, so the first copy is cached. The check is
      // unsynchronized, but racing callers would store equal arrays.
      if( AttributesEnum.vals == null )
        AttributesEnum.vals = AttributesEnum.values();
      return AttributesEnum.vals;
    };
    private static AttributesEnum[] vals = null;
    private static int firstIndex = 0;
  }

  /**
   * These are computed once at class initialization, giving 0 through 5. Later reads use these
   * stored numbers and do not call index() again.
   */
  public static final int CONDACTIONID = AttributesEnum.CondActionId.index();
  public static final int ISSUEID = AttributesEnum.IssueId.index();
  public static final int ISSUETYPE = AttributesEnum.IssueType.index();
  public static final int STARTTIMESTAMP = AttributesEnum.StartTimestamp.index();
  public static final int EMRULECONDACTIONS = AttributesEnum.EmRuleCondActions.index();
  public static final int EMRULECONDACTIONS1 = AttributesEnum.EmRuleCondActions1.index();


  //End: Declarations

  /**
   * Gets the definition object for this entity instance class.
   */
  public static synchronized EntityDefImpl getDefinitionObject()
  {
    if( mDefinitionObject == null )
    {
      mDefinitionObject = ( RulesFwkEntityDefImpl ) EntityDefImpl.findDefObject( "oracle.sysman.core.event.rules.uimodel.entity.EMRuleOngoingRepeatEO" );
    }
    return mDefinitionObject;
  }


  /**
   * Gets the attribute value for CondActionId, using the alias name CondActionId
   */
  public BigDecimal getCondActionId()
  {
    // This getter reads through the constant rather than through the enum. The enum's get calls
    // back here, so both paths hit the same slot.
    return ( BigDecimal ) getAttributeInternal( CONDACTIONID );
  }

  /**
   * Sets <code>value</code> as attribute value for CondActionId
   */
  public void setCondActionId( BigDecimal value )
  {
    setAttributeInternal( CONDACTIONID, value );
  }

  /**
   * Gets the attribute value for IssueId, using the alias name IssueId
   */
  public String getIssueId()
  {
    return ( String ) getAttributeInternal( ISSUEID );
  }

  /**
   * Sets <code>value</code> as attribute value for IssueId
   */
  public void setIssueId( String value )
  {
    setAttributeInternal( ISSUEID, value );
  }

  /**
   * Gets the attribute value for IssueType, using the alias name IssueType
   */
  public Integer getIssueType()
  {
    return ( Integer ) getAttributeInternal( ISSUETYPE );
  }

  /**
   * Sets <code>value</code> as attribute value for IssueType
   */
  public void setIssueType( Integer value )
  {
    setAttributeInternal( ISSUETYPE, value );
  }

  /**
   * Gets the attribute value for StartTimestamp, using the alias name StartTimestamp
   */
  public Date getStartTimestamp()
  {
    return ( Date ) getAttributeInternal( STARTTIMESTAMP );
  }

  /**
   * Sets <code>value</code> as attribute value for StartTimestamp
   */
  public void setStartTimestamp( Date value )
  {
    setAttributeInternal( STARTTIMESTAMP, value );
  }

  /**
   * getAttrInvokeAccessor - generic attribute value accessor
   */
  protected Object getAttrInvokeAccessor( int index,
                                          AttributeDefImpl attrDef ) throws Exception
  {
    // Example: index 5 passes 0 <= 5 < 6 and selects EmRuleCondActions1, which returns
    // getEmRuleCondActions1(). Any index of 6 or more goes to the superclass.
    if (( index >= AttributesEnum.firstIndex()) && ( index < AttributesEnum.count()))
      return AttributesEnum.staticValues()[ index - AttributesEnum.firstIndex()].get( this );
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
      // The enum's put casts the value, so a mismatched type, such as a Long for IssueType, throws
      // ClassCastException before anything is stored.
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

  /**
   * Gets the associated entity EmRuleCondActionsEOImpl
   */
  public EmRuleCondActionsEOImpl getEmRuleCondActions1()
  {
    return ( EmRuleCondActionsEOImpl ) getAttributeInternal( EMRULECONDACTIONS1 );
  }

  /**
   * Sets the associated entity EmRuleCondActionsEOImpl
   */
  public void setEmRuleCondActions1( EmRuleCondActionsEOImpl value )
  {
    setAttributeInternal( EMRULECONDACTIONS1, value );
  }

  /**
   * Creates a Key object based on given key constituents
   */
  public static Key createPrimaryKey( BigDecimal condActionId, String issueId, Integer issueType )
  {
    // The key parts are placed in the order CondActionId, IssueId, IssueType.
    return new Key( new Object[]{ condActionId, issueId, issueType } );
  }

}
