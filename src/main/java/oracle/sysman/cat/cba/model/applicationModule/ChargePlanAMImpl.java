package oracle.sysman.cat.cba.model.applicationModule;

import java.sql.SQLException;

import oracle.jbo.Row;
import oracle.jbo.domain.Date;
import oracle.jbo.server.SequenceImpl;
import oracle.jbo.server.ViewLinkImpl;
import oracle.sysman.cat.cba.model.applicationModule.common.ChargePlanAM;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.util.logging.Logger;

/** 
 * Application Module class of configuration of the charge plans
 */
public class ChargePlanAMImpl extends EMApplicationModuleImpl implements ChargePlanAM
{
        
    @Override
    public oracle.jbo.domain.Number getSequence(String seq)  {
        // Building a Number from "0" only checks that the domain Number class works; the value is
        // thrown away. A SQLException from it becomes an EMSystemException.
        try {
        new oracle.jbo.domain.Number("0");
        } catch(SQLException e)  {
        LocalizedMessage lm = new LocalizedMessage(e.getMessage());
        throw new EMSystemException(MessageType.ERROR, lm, null);
        }
        // Each call reads the next value of the named database sequence, so every call uses up one
        // number, even if the caller never uses it.
        SequenceImpl s = new SequenceImpl(seq, getDBTransaction());
        oracle.jbo.domain.Number retVal = s.getSequenceNumber();
        return retVal;
    }
   
    @Override
    public Date getStartDate() {
        // Relies on the row order of ChargePeriod1 and on it having at least one row. No rows
        // means a NullPointerException.
        EMViewObjectImpl periodVO = getChargePeriod1();
        periodVO.executeQuery();
        Row periodRow = periodVO.first();
        Date periodStartDate = (Date)periodRow.getAttribute("StartDate");
        return periodStartDate;
    }   
    /**
     * Constructor
     */
    public ChargePlanAMImpl() {
    }

    /**
     * Container's getter for HistChargeItem1
     * @return EMViewObjectImpl
     */
    public EMViewObjectImpl getHistChargeItem1() {
        return (EMViewObjectImpl)findViewObject("HistChargeItem1");
    }

    /**
     * Container's getter for ChargePeriod1
     * @return EMViewObjectImpl
     */
    public EMViewObjectImpl getChargePeriod1() {
        return (EMViewObjectImpl)findViewObject("ChargePeriod1");
    }

    /**
     * Container's getter for ApplicableItem1
     * @return EMViewObjectImpl
     */
    public EMViewObjectImpl getApplicableItem1() {
        return (EMViewObjectImpl)findViewObject("ApplicableItem1");
    }

    /**
     * Container's getter for ItemsetConditionItem1
     * @return EMViewObjectImpl
     */
    public EMViewObjectImpl getItemsetConditionItem1() {
        return (EMViewObjectImpl)findViewObject("ItemsetConditionItem1");
    }

    /**
     * Container's getter for ChargeTargetType1
     * @return EMViewObjectImpl
     */
    public EMViewObjectImpl getChargeTargetType1() {
        return (EMViewObjectImpl)findViewObject("ChargeTargetType1");
    }

    /**
     * Container's getter for AllChargePlan1
     * @return EMViewObjectImpl
     */
    public EMViewObjectImpl getAllChargePlan1() {
        return (EMViewObjectImpl)findViewObject("AllChargePlan1");
    }

    /**
     * Container's getter for OnePlanItemList1
     * @return EMViewObjectImpl
     */
    public EMViewObjectImpl getOnePlanItemList1() {
        return (EMViewObjectImpl)findViewObject("OnePlanItemList1");
    }

    /**
     * Container's getter for MaxItemIdVO1
     * @return EMViewObjectImpl
     */
    public EMViewObjectImpl getMaxItemIdVO1() {
        return (EMViewObjectImpl)findViewObject("MaxItemIdVO1");
    }

    /**
     * Container's getter for AllExtendedPlanVO1
     * @return EMViewObjectImpl
     */
    public EMViewObjectImpl getAllExtendedPlanVO1() {
        return (EMViewObjectImpl)findViewObject("AllExtendedPlanVO1");
    }

    /**
     * Container's getter for MaxItemsetOrder1
     * @return EMViewObjectImpl
     */
    public EMViewObjectImpl getMaxItemsetOrder1() {
        return (EMViewObjectImpl)findViewObject("MaxItemsetOrder1");
    }

    /**
     * Container's getter for AllChargePlansVO1
     * @return EMViewObjectImpl
     */
    public EMViewObjectImpl getAllChargePlansVO1() {
        return (EMViewObjectImpl)findViewObject("AllChargePlansVO1");
    }

    /**
     * Container's getter for ItemSet1
     * @return EMViewObjectImpl
     */
    public EMViewObjectImpl getItemSet1() {
        return (EMViewObjectImpl)findViewObject("ItemSet1");
    }

    /**
     * Container's getter for ItemSetVO1
     * @return EMViewObjectImpl
     */
    public EMViewObjectImpl getItemSetVO1() {
        return (EMViewObjectImpl)findViewObject("ItemSetVO1");
    }

    /**
     * Container's getter for AllExtendedPlanVOToChargePlanVersionVO1
     * @return ViewLinkImpl
     */
    public ViewLinkImpl getAllExtendedPlanVOToChargePlanVersionVO1() {
        return (ViewLinkImpl)findViewLink("AllExtendedPlanVOToChargePlanVersionVO1");
    }

    /**
     * Container's getter for ChargePlanVersionVOToChargeItemsetVO1
     * @return ViewLinkImpl
     */
    public ViewLinkImpl getChargePlanVersionVOToChargeItemsetVO1() {
        return (ViewLinkImpl)findViewLink("ChargePlanVersionVOToChargeItemsetVO1");
    }

    /**
     * Container's getter for ChargeItemsetVOToChargeItemVO1
     * @return ViewLinkImpl
     */
    public ViewLinkImpl getChargeItemsetVOToChargeItemVO1() {
        return (ViewLinkImpl)findViewLink("ChargeItemsetVOToChargeItemVO1");
    }

    /**
     * Container's getter for ItemDefFactorVO1
     * @return EMViewObjectImpl
     */
    public EMViewObjectImpl getItemDefFactorVO1() {
        return (EMViewObjectImpl)findViewObject("ItemDefFactorVO1");
    }

    /**
     * Container's getter for ItemDefVO1
     * @return EMViewObjectImpl
     */
    public EMViewObjectImpl getItemDefVO1() {
        return (EMViewObjectImpl)findViewObject("ItemDefVO1");
    }

    /**
     * Container's getter for ChargeTimeUnitVO1
     * @return EMViewObjectImpl
     */
    public EMViewObjectImpl getChargeTimeUnitVO1() {
        return (EMViewObjectImpl)findViewObject("ChargeTimeUnitVO1");
    }

    /**
     * Container's getter for CatSourceParamValueVO1
     * @return EMViewObjectImpl
     */
    public EMViewObjectImpl getCatSourceParamValueVO1() {
        return (EMViewObjectImpl)findViewObject("CatSourceParamValueVO1");
    }

    /**
     * Container's getter for ItemAllLovVO1
     * @return EMViewObjectImpl
     */
    public EMViewObjectImpl getItemAllLovVO1() {
        return (EMViewObjectImpl)findViewObject("ItemAllLovVO1");
    }

    /**
     * Container's getter for AllExtendedPlanVO2
     * @return EMViewObjectImpl
     */
    public EMViewObjectImpl getAllExtendedPlanVO2() {
        return (EMViewObjectImpl)findViewObject("AllExtendedPlanVO2");
    }
    
    private static final Logger s_log = Logger.getLogger(ChargePlanAMImpl.class);
}
