package oracle.sysman.core.gccompliance.model.central.standardGroup.view;

import java.util.ResourceBundle;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.gccompliance.model.util.ComplianceUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**  Row of the view object 'oracle.sysman.core.gccompliance.model.central.standardGroup.view.CSGEvalScorecardVO'.
 *   The evaluation status display text is localized through
 *   ResourceBundle-oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg
*/
public class CSGEvalScorecardVORowImpl extends EMViewRowImpl {

  /**
   * default constructor for ViewRowImpl
   */
  public CSGEvalScorecardVORowImpl() {
    // Attribute indexes come from AttributesEnum. Its order must match the attributes of the view
    // definition.
    super();

  }

    /**
     * With firstIndex 0 these are 0, 1 and 2, following the order of the enum constants.
     */
    public static final int EVALSTATUS=AttributesEnum.EvalStatus.index();
    public static final int NUMEVALS=AttributesEnum.NumEvals.index();
    public static final int EVALDISPLAY=AttributesEnum.EvalDisplay.index();

  /**
   * @return the Eval Status for this CSGEvalScorecardVORowImpl.
   */
  public String getEvalStatus() {
   	return (String)getAttributeInternal(EVALSTATUS);
  }

  /**
   * @param value value to set the Eval Status
   */
  public void setEvalStatus(String value) {
   	setAttributeInternal(EVALSTATUS, value);
  }

  /**
   * @return the Num Evals for this CSGEvalScorecardVORowImpl.
   */
  public oracle.jbo.domain.Number getNumEvals() {
   	return (oracle.jbo.domain.Number)getAttributeInternal(NUMEVALS);
  }

  /**
   * @param value value to set the Num Evals
   */
  public void setNumEvals(oracle.jbo.domain.Number value) {
   	setAttributeInternal(NUMEVALS, value);
  }

   
   /** Returns the localized display text for the evaluation status.
  */
    public String getEvalDisplay() {
        // The bundle is a local variable loaded per call with the session locale, so nothing is
        // cached between reads.
        ResourceBundle complianceRscBundle =
            ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg",
                                     getApplicationModule().getSession().getLocale());
        // Computed from EvalStatus on every read. Whatever setEvalDisplay stored is never returned
        // by this getter.
        return ComplianceUtil.getCsgEvalStatusString(getEvalStatus(), complianceRscBundle);
    }
    
    /**
     * The stored value is overridden by the computed display text whenever the attribute is read.
     */
    public void setEvalDisplay(String value) {
        setAttributeInternal(EVALDISPLAY, value);
    }
  /**
   * getAttrInvokeAccessor: dispatches to the typed getter of this row's attributes.
   * @param index the index identifying the attribute
   * @param attrDef the attribute
   * @return the attribute value
   * @throws Exception
   */
  protected Object getAttrInvokeAccessor(int index,
      AttributeDefImpl attrDef) throws Exception {
    // Only the indexes in [firstIndex, count) are served by the enum, which is 0 to 2 when
    // firstIndex is 0. All others go to the superclass.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      return AttributesEnum.staticValues()[index -
                                                AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * setAttrInvokeAccessor: dispatches to the typed setter of this row's attributes.
   * @param index the index identifying the attribute
   * @param value the value to assign to the attribute
   * @param attrDef the attribute
   * @throws Exception
   */
  protected void setAttrInvokeAccessor(int index, Object value,
      AttributeDefImpl attrDef) throws Exception {
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      // Routes the write to the typed setter of the matching constant. The cast in put fails if
      // the value is of the wrong type.
      AttributesEnum.staticValues()[index -
                                         AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }

  /**
   * Declaration order fixes the attribute indexes. Moving a constant changes EVALSTATUS, NUMEVALS
   * and EVALDISPLAY.
   */
  public static enum AttributesEnum
  {

    EvalStatus {
      public Object get(CSGEvalScorecardVORowImpl obj) {        return obj.getEvalStatus();
                }

      public void put(CSGEvalScorecardVORowImpl obj, Object value) {        obj.setEvalStatus((String)value);
                }

            },
    NumEvals {
      public Object get(CSGEvalScorecardVORowImpl obj) {        return obj.getNumEvals();
                }

      public void put(CSGEvalScorecardVORowImpl obj, Object value) {        obj.setNumEvals((oracle.jbo.domain.Number)value);
                }

            },
    EvalDisplay {
        public Object get(CSGEvalScorecardVORowImpl obj) {        return obj.getEvalDisplay();
                }

        public void put(CSGEvalScorecardVORowImpl obj, Object value) {        obj.setEvalDisplay((String)value);
            }

        };
    /**
     * Caches values() on first use, so dispatch does not allocate a new array each time.
     */
    private static AttributesEnum[] vals = null;    
    private static int firstIndex = 0;

    public int index()
    {
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex()
    {
      return firstIndex;
    }

    public static int count()
    {
      // Exclusive upper bound. It is 3 here when firstIndex is 0.
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    public static AttributesEnum[] staticValues()
    {
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      return vals;
    }

    public abstract Object get(CSGEvalScorecardVORowImpl object);

    public abstract void put(CSGEvalScorecardVORowImpl object, Object value);
  }

}
