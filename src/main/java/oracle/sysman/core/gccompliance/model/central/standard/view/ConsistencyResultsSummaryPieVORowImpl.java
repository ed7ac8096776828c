package oracle.sysman.core.gccompliance.model.central.standard.view;

import java.util.ResourceBundle;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/************************************************************************
 *
 * Row Class Name : ConsistencyResultsSummaryPieVORowImpl
 * Description    : This class is the Row Class of the consistency results summary pie View Object
 *
 ************************************************************************/
public class ConsistencyResultsSummaryPieVORowImpl extends EMViewRowImpl 
{
  // default constructor
  public ConsistencyResultsSummaryPieVORowImpl()
  {
    super();
  }
  

  private ResourceBundle complianceRscBundle = null;
  
  /**
   * Attribute indexes follow the enum's declaration order, so EvaluationStatus is 0 and
   * TotalEvaluations is 1; reordering the constants changes these indexes.
   */
  public static final int EVALUATIONSTATUS = AttributesEnum.EvaluationStatus.index();
  public static final int TOTALEVALUATIONS = AttributesEnum.TotalEvaluations.index();

  /**
   * Gets the attribute value for EvaluationStatus using the alias name.
   */
  public String getEvaluationStatus() 
  {
    return (String) getAttributeInternal(EVALUATIONSTATUS);
  }

  /**
   * Sets the attribute value for EvaluationStatus using the alias name.
   */
  public void setEvaluationStatus(String value) 
  {
    setAttributeInternal(EVALUATIONSTATUS, value);
  }

  /**
   * Gets the attribute value for TotalEvaluations using the alias name.
   */
  public oracle.jbo.domain.Number getTotalEvaluations() 
  {
    return (oracle.jbo.domain.Number) getAttributeInternal(TOTALEVALUATIONS);
  }

  /**
   * Sets the attribute value for TotalEvaluations using the alias name.
   */
  public void setTotalEvaluations(oracle.jbo.domain.Number value) 
  {
    setAttributeInternal(TOTALEVALUATIONS, value);
  }

  /**
   * getAttrInvokeAccessor: generated method. Do not modify.
   */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception 
  {
    // Only indexes in the range from firstIndex up to but not including count are handled here;
    // with firstIndex 0 and two constants, that is 0 and 1, and anything else goes to the
    // superclass.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) 
    {
      // Subtracting firstIndex turns the attribute index into a position in the enum array; with
      // firstIndex 0, index 1 maps to TotalEvaluations.
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * setAttrInvokeAccessor: generated method. Do not modify.
   */
  protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception 
  {
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) 
    {
      // The value is cast inside the enum's put, so a value of the wrong type fails with a
      // ClassCastException.
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }

  // Enum for view attributes.
  public static enum AttributesEnum
  {
    EvaluationStatus {
      public Object get(ConsistencyResultsSummaryPieVORowImpl obj) 
      {     
        return obj.getEvaluationStatus();
      }
      public void put(ConsistencyResultsSummaryPieVORowImpl obj, Object value) 
      {
        obj.setEvaluationStatus((String) value);
      }
    },
    TotalEvaluations {
      public Object get(ConsistencyResultsSummaryPieVORowImpl obj) 
      {    
        return obj.getTotalEvaluations();
      }
      public void put(ConsistencyResultsSummaryPieVORowImpl obj, Object value) 
      {
        obj.setTotalEvaluations((oracle.jbo.domain.Number) value);
      }
    }
    ;

    /**
     * The values() array is cached on first use, so repeated index lookups reuse one array instead
     * of cloning a new one each call.
     */
    private static AttributesEnum[] vals = null;
    private static final int firstIndex = 0;

    public abstract Object get(ConsistencyResultsSummaryPieVORowImpl object);
    public abstract void put(ConsistencyResultsSummaryPieVORowImpl object, Object value);

    public int index() 
    {
      // The index is firstIndex plus the ordinal, so inserting a constant in the middle shifts
      // every later index.
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static final int firstIndex() 
    {
      return firstIndex;
    }

    public static int count() 
    {
      // With firstIndex 0, count equals the number of constants, which gives the exclusive upper
      // bound checked by the accessors.
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }   

    public static final AttributesEnum[] staticValues() 
    {
      if (vals == null) 
      {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  } 

}
