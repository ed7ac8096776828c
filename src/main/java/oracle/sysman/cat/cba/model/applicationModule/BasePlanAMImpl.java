/*
 * Backs the base plan settings by reading and writing parameter rows through the
 * CatSourceParamValueVO1 view object and by calling a database procedure. The currency and charge
 * adjustment mode methods share that one view object instance, so each sets its bind variable and
 * view criteria again before querying and never reads through a filter left by another call.
 * Writes stay pending in the module's transaction until commit, and setAdjustUptime ties the row
 * change and the procedure call into one commit or rollback. The remaining methods return view
 * object and view link instances by their configured names.
 */
package oracle.sysman.cat.cba.model.applicationModule;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ResourceBundle;

import oracle.jbo.JboException;
import oracle.jbo.Row;
import oracle.jbo.domain.Date;
import oracle.jbo.server.DBTransaction;
import oracle.jbo.server.ViewLinkImpl;
import oracle.sysman.cat.cba.model.CBAConstants;
import oracle.sysman.cat.cba.model.applicationModule.common.BasePlanAM;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.util.logging.Logger;

/** 
 * Application Module class of configuration of the base plan
 */
public class BasePlanAMImpl extends EMApplicationModuleImpl implements BasePlanAM
{
  /**
   * Reads a message from the UI model bundle for the execution context locale. Unlike
   * CBAUtil.getFormattedMsg it catches nothing, so an unknown key raises MissingResourceException.
   */
  private String getMsgString(String key)   {
    ResourceBundle myResources = ResourceBundle.getBundle(CBAConstants.CBA_UIMODEL_RESOURCE_BUNDLE, EMExecutionContext.getExecutionContext().getLocale());      
    return myResources.getString(key);
  }
  /**
   * Update the currency type value in CAT SOURCE PARAM VALUE table   
   * @param currency
   */
  @Override
  public void setCurrencyValue(String currency)  {
    EMViewObjectImpl vo = getCatSourceParamValueVO1();
    // Set the bind value and criteria before executeQuery, because the query uses both and the
    // shared instance may still hold the adjustment mode filter.
    vo.setNamedWhereClauseParam("p_parameter","currency_unit");
    vo.setApplyViewCriteriaName("CurrencyValueVOCriteria");
    vo.executeQuery();
    Row row = vo.first();
    // Attribute index 1 holds the parameter value; reordering the view object's attributes would
    // make this write a different column.
    row.setAttribute(1, currency);  
    try   {
      getDBTransaction().commit();
    } catch(Exception e)  {
      // A failed commit is rolled back so the changed row does not stay pending, and the cause is
      // rethrown as a JboException that carries only its message.
      getDBTransaction().rollback();
      throw new JboException(e.getMessage());
    }
  }

   /**
   * Get the currency type value in CAT SOURCE PARAM VALUE table   
   * @return currency type String
   */
  @Override
  public String getCurrencyValue()  {
    EMViewObjectImpl vo = getCatSourceParamValueVO1();
    vo.setNamedWhereClauseParam("p_parameter","currency_unit");
    vo.setApplyViewCriteriaName("CurrencyValueVOCriteria");   
    vo.executeQuery();
    Row row = vo.first();
    // Returns the stored string at attribute index 1, the same position that setCurrencyValue
    // writes.
    String currency = (String)row.getAttribute(1);  
    return currency;
  }

  @Override
  public void setAdjustUptime(String adjustUptime) {
    // success becomes true only after the procedure call returns, so the finally block rolls back
    // the pending row change whenever the row update or the procedure call threw.
    boolean success = false;
    try {
      EMViewObjectImpl vo = getCatSourceParamValueVO1();
      vo.setNamedWhereClauseParam("p_parameter","charge_adjustment_mode");
      vo.setApplyViewCriteriaName("AdjustUptimeVOCriteria");
      vo.executeQuery();
      Row row = vo.first();
      row.setAttribute(1, adjustUptime);

      // The procedure runs on the same transaction as the row change, so the single commit below
      // saves both together.
      success = setTargetsAdjustmentUptime(adjustUptime);
      if(success)
          getDBTransaction().commit();

    } catch(Exception ex)  {
      s_log.warning("setAdjustUptime error", ex);
      throw new JboException(ex);
    } finally {
      try {
        if(!success)
          getDBTransaction().rollback();
      }catch(Exception e) {
        // A failed rollback is only logged, so the exception already being thrown is the one that
        // reaches the caller.
        s_log.finest("setAdjustUptime rollback error", e);
      }
    }
  }

  @Override
  public String getAdjustUptime() {
    EMViewObjectImpl vo = getCatSourceParamValueVO1();
    vo.setNamedWhereClauseParam("p_parameter","charge_adjustment_mode");
    vo.setApplyViewCriteriaName("AdjustUptimeVOCriteria");
    vo.executeQuery();
    Row row = vo.first();
    // With no parameter row, the mode defaults to the string "true".
    if(row == null)
      return "true";
    return (String) row.getAttribute(1);
  }

  /**
   * Calls EMCT_CBA_CHARGE.update_adjust_mode with the given mode and does not commit, leaving that
   * to setAdjustUptime. It returns true once executeUpdate completes and otherwise throws
   * JboException, so it never returns false.
   */
  private boolean setTargetsAdjustmentUptime(String adjustMode) {
    boolean success = false;

    PreparedStatement st = null;
    DBTransaction txn = null;
    try {
        txn = getDBTransaction();
        String statement  =  "begin EMCT_CBA_CHARGE.update_adjust_mode(?); end;";

        st = txn.createCallableStatement(statement,0);
        st.setString(1, adjustMode);

        st.executeUpdate();

        success = true;
    } catch (SQLException e) {
      throw new JboException(e);
    } finally {
        // Closing in finally frees the statement on both paths; a close failure is logged at
        // finest and does not replace the result or the thrown exception.
        if (st != null) {
            try {
                st.close();
            } catch (SQLException ec) {
                s_log.finest("targetsAdjustUptime error.", ec);
            }
        }
    }
    return success;
  }


    @Override
    public Date getLatestReportCycleStartDate() {
        // Runs the charge period query and returns the StartDate of its first row; which period
        // that is depends on the ordering defined in the view object.
        EMViewObjectImpl periodVO = getChargePeriodVO1();
        periodVO.executeQuery();
        Row periodRow = periodVO.first();
        Date periodStartDate = (Date)periodRow.getAttribute("StartDate");
        return periodStartDate;
    }
  
    /**
     * Constructor
     */
    public BasePlanAMImpl() {
    }

    /**
     * Container's getter for BasePlanVersionVO1
     * @return EMViewObjectImpl
     */
    public EMViewObjectImpl getBasePlanVersionVO1() {
        // Each getter looks up an instance by the name given in the module definition and casts
        // it, so the string here must match that definition exactly.
        return (EMViewObjectImpl)findViewObject("BasePlanVersionVO1");
    }

    /**
     * Container's getter for BasePlanRateListVO1
     * @return EMViewObjectImpl
     */
    public EMViewObjectImpl getBasePlanRateListVO1() {
        return (EMViewObjectImpl)findViewObject("BasePlanRateListVO1");
    }

    /**
     * Container's getter for CPUArchitectureVO1
     * @return EMViewObjectImpl
     */
    public EMViewObjectImpl getCPUArchitectureVO1() {
        return (EMViewObjectImpl)findViewObject("CPUArchitectureVO1");
    }

    /**
     * Container's getter for UniversalItemDefVO1
     * @return EMViewObjectImpl
     */
    public EMViewObjectImpl getUniversalItemDefVO1() {
        return (EMViewObjectImpl)findViewObject("UniversalItemDefVO1");
    }

    /**
     * Container's getter for UniversalItemVO1
     * @return EMViewObjectImpl
     */
    public EMViewObjectImpl getUniversalItemVO1() {
        return (EMViewObjectImpl)findViewObject("UniversalItemVO1");
    }

    /**
     * Container's getter for AllChargePlansVO1
     * @return EMViewObjectImpl
     */
    public EMViewObjectImpl getAllChargePlansVO1() {
        return (EMViewObjectImpl)findViewObject("AllChargePlansVO1");
    }

    /**
     * Container's getter for BasePlanLink1
     * @return ViewLinkImpl
     */
    public ViewLinkImpl getBasePlanLink1() {
        // Looks up a view link rather than a view object, so it uses findViewLink and casts to
        // ViewLinkImpl.
        return (ViewLinkImpl)findViewLink("BasePlanLink1");
    }

    /**
     * Container's getter for ChargePeriodVO1
     * @return EMViewObjectImpl
     */
    public EMViewObjectImpl getChargePeriodVO1() {
        // The charge period instance that getLatestReportCycleStartDate queries.
        return (EMViewObjectImpl)findViewObject("ChargePeriodVO1");
    }

    /**
     * Container's getter for ChargeTimeUnitVO1
     * @return EMViewObjectImpl
     */
    public EMViewObjectImpl getChargeTimeUnitVO1() {
        return (EMViewObjectImpl)findViewObject("ChargeTimeUnitVO1");
    }

    /**
     * Container's getter for ChargePlanVO1
     * @return EMViewObjectImpl
     */
    public EMViewObjectImpl getChargePlanVO1() {
        return (EMViewObjectImpl)findViewObject("ChargePlanVO1");
    }

    /**
     * Container's getter for UniversalItem1
     * @return EMViewObjectImpl
     */
    public EMViewObjectImpl getUniversalItem1() {
        return (EMViewObjectImpl)findViewObject("UniversalItem1");
    }

    /**
     * Container's getter for CatSourceParamValueVO1
     * @return EMViewObjectImpl
     */
    public EMViewObjectImpl getCatSourceParamValueVO1() {
        // The parameter instance shared by the currency and adjustment mode getters and setters,
        // which each reset its filter before querying.
        return (EMViewObjectImpl)findViewObject("CatSourceParamValueVO1");
    }

    /**
     * Container's getter for BasePlanVersion1
     * @return EMViewObjectImpl
     */
    public EMViewObjectImpl getBasePlanVersion1() {
        return (EMViewObjectImpl)findViewObject("BasePlanVersion1");
    }
    
    /**
     * Logger for setAdjustUptime and its helper: errors there go to warning, while rollback and
     * close failures go to finest.
     */
    private static final Logger s_log = Logger.getLogger(BasePlanAMImpl.class);    
}
