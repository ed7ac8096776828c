package oracle.sysman.cat.cpa.view;

import java.sql.SQLException;
import java.util.Date;
import javax.faces.event.ActionEvent;
import oracle.jbo.Row;
import oracle.jbo.ViewObject;
import oracle.sysman.cat.cpa.model.applicationModule.ConsoleAMImpl;
import oracle.sysman.cat.cpa.model.view.PlanVORowImpl;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class PlanCreationTrainBean extends AbstractTrainViewBean
{

    private static Logger m_log = Logger.getLogger(PlanCreationTrainBean.class);

    private String  m_template_type;
    private oracle.jbo.domain.Number m_template_id;
    private int m_sub_instance_num = 0;
    private String m_template_name_nls_id;

    // Constants to aid in comparisons where we need Numbers instead of integers
    private static final oracle.jbo.domain.Number ZERO = new oracle.jbo.domain.Number(0);
    private static final oracle.jbo.domain.Number ONE = new oracle.jbo.domain.Number(1);

    private Date m_currentDate;

    private String m_plan_id;
    private String m_project_name;
    private String m_query1;
    private String m_query2;


    public void processCommit(ActionEvent actionEvent)
    {
        if (m_log.isFinerEnabled()) {
            m_log.entering(PlanCreationTrainBean.class.getName(), "processCommit");
        }

        // Child tables are filled before the plan row is updated and the VOs reset, so the commit
        // sees the wizard state while it is still in the bean.
        populateResourcesChildTable();
        populateConsPropertiesChildTable();
        populateConsConfigsChildTable();
        populateConsAssocChildTable();
        populateTargetsAssignChildTable();
        updatePlanTable();
        // Resetting the template list queries and the requirement VO clears wizard state, so the
        // next plan starts from unfiltered lists.
        reInstantiateVOs();

        //Log Usage of CPA Create command(scenario)
        try {
            // m_plan_id must hold a decimal integer; a null or non-numeric value makes parseInt
            // throw, which is reported through the generic Exception branch below.
            logDbCpaFeatureUsage(Integer.parseInt(m_plan_id));
        } catch (SQLException se) {
            m_log.fine("SQLException in logging Consolidation Planner - create scenario :" + se.getMessage());
            LocalizedMessage lm = new LocalizedMessage(se.getMessage());
            throw new EMSystemException(MessageType.ERROR, lm, null);
        } catch (Exception ex) {
            m_log.fine("Exception in logging Consolidation Planner - create scenario : " + ex.getMessage());
            LocalizedMessage lm = new LocalizedMessage(ex.getMessage());
            throw new EMSystemException(MessageType.ERROR, lm, null);
        }

        // The message takes the plan name and project name as its two substitution values, in that
        // order.
        Object replacement[] = {getPlanName(), m_project_name};
        AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.CONFIRMATION, null,
                            getFormattedMsg("PLAN_CREATED_CONFIRM_DETAIL",
                                            replacement), true);

        if (m_log.isFinerEnabled()) {
            m_log.exiting(PlanCreationTrainBean.class.getName(), "processCommit");
        }

    }

    /**
     * Reset the queries of the template list VOs and re-execute the resource requirement VO
     */
    public void reInstantiateVOs()
    {
        EMViewObjectImpl vo1 =
            getViewObjImpl("TemplateListByType1Iterator", "TemplateListByType1");
        EMViewObjectImpl vo2 =
            getViewObjImpl("TemplateList1ByType1Iterator", "TemplateList1ByType1");
        EMViewObjectImpl vo3 =
            getViewObjImpl("TemplateList2ByType1Iterator", "TemplateList2ByType1");
        EMViewObjectImpl  vo4 =
            getViewObjImpl("TemplateListByTypeExadataBN1Iterator","TemplateListByTypeExadataBN1");
        EMViewObjectImpl vo5 = getViewObjImpl("TemplateListByTypeExalogicBN1Iterator",
                                              "TemplateListByTypeExalogicBN1");
        EMViewObjectImpl vo6 =
            getViewObjImpl("TemplateListByTypeOCCBN1Iterator", "TemplateListByTypeOCCBN1");
        EMViewObjectImpl vo7 =
            getViewObjImpl("TemplateList21ByType1Iterator", "TemplateList21ByType1");
        EMViewObjectImpl vo8 =
            getViewObjImpl("TemplateListByTypeOCCBN2Iterator", "TemplateListByTypeOCCBN2");
        // The first and fourth lists go back to m_query1 and the second and fifth to m_query2; the
        // other lists get a null query.
        vo1.setQuery(m_query1);
        vo2.setQuery(m_query2);
        vo3.setQuery(null);
        vo4.setQuery(m_query1);
        vo5.setQuery(m_query2);
        vo6.setQuery(null);
        vo7.setQuery(null);
        vo8.setQuery(null);

        ViewObject vo = getViewObjImpl("ResourceCapReqByIdForTrainIterator", "ResourceCapReqByIdForTrain" );
        // A null plan id makes the requirement VO return no rows for a previous plan.
        vo.setNamedWhereClauseParam("p_plan_ID",null);
        vo.executeQuery();

    }


    /**
     * Method used to populate the bean's instance variables based on the DB record of the
     * plan specified by pageFlowScope.planID, when a new plan is created like an existing plan.
     */
    public void populateBean() {

        // set create like to true
        setCreateLike(true);

        if (m_log.isFinerEnabled()) {
            m_log.entering(PlanCreationTrainBean.class.getName(), "populateBean");
        }

        /*
         * Get the plan ID of the plan we're copying from pageFlowScope.planID.
         */
        initWizCommon();
        oracle.jbo.domain.Number p_id = null;
        try {
             // pageFlowScope.planID must evaluate to an Integer; any other type fails the cast,
             // and a null value makes the Number constructor fail.
             p_id =
                new oracle.jbo.domain.Number((Integer)AdfUtil.evaluateExpression("#{pageFlowScope.planID}",
                                                                          Object.class));
        } catch (SQLException e) {
            LocalizedMessage lm = new LocalizedMessage(e.getMessage());
            throw new EMSystemException(MessageType.ERROR, lm, null);
        }
        if (m_log.isFineEnabled()) {
            m_log.fine("Plan ID: " + p_id);
        }

        /* Call methods to load the bean with existing data for this plan
         */
        populateTargetPlanningInBean(p_id);
        populateResourcesInBean(p_id);
        populateConsPropertiesInBean(p_id);
        populateConsConfigsInBean(p_id);
        populateConsAssocInBean(p_id);

        PlanVORowImpl vr;
        vr = (PlanVORowImpl)getViewObjRowImpl("PlanForTrainIterator");
        // Either date marks the plan as having a chosen period; only the end date seeds the
        // current date.
        if (vr.getStartDate() != null || vr.getEndDate() != null) {
            setDateSelected(true);
            if (vr.getEndDate() != null) {
                m_currentDate = vr.getEndDate().dateValue();
            }
        }
        // Seed the server map for the source servers of this plan
        populateServerMap(p_id);

        if (m_log.isFinerEnabled()) {
            m_log.exiting(PlanCreationTrainBean.class.getName(), "populateBean");
        }
    }

    /**
     * Method used to populate the consolidation page of the plan wizard when user does "Create Like"
     * @param planID The plan ID of the plan from which "Create Like" was invoked
     */
    private void populateTargetPlanningInBean(oracle.jbo.domain.Number planID) {


        // Get our row from the PlanForTrainIterator. It should have the data we need
        PlanVORowImpl vr;
        vr = (PlanVORowImpl)getViewObjRowImpl("PlanForTrainIterator");

        // Get targetPlanning related attributes for this plan
        oracle.jbo.domain.Number useNewServerFlag = vr.getUseNewServerFlag();
        oracle.jbo.domain.Number savePlanTemplateFlag = vr.getSavePlanTemplateFlag();
        String savePlanTemplateFile = vr.getSavePlanTemplateFile();
        vr.getImportPlanTemplateFlag();
        String importPlanTemplateFile = vr.getImportPlanTemplateFile();
        oracle.jbo.domain.Number targetsShared = vr.getTargetsShared();
        oracle.jbo.domain.Number useAllTargetsFlag = vr.getUseAllTargetsFlag();

        // Set the view state accordingly
        if (ONE.equals(useNewServerFlag)) {
            // User chose NEW server target
            setNewServerSelected(true);

            // Check to determine if G or O servers
            if (ZERO.equals(savePlanTemplateFlag)) {
                setGenericServerSelected(true);
                setOracleServerSelected(false);
                setExadataSelected(false);
                setExalogicSelected(false);
                setOracleComputeCloudSelected(false);
            } else {
                setGenericServerSelected(false);
                // When a template was used, the save-template columns carry the template id, name
                // key and type rather than file data, so they are read back into those fields.
                m_template_id = savePlanTemplateFlag;
                m_template_name_nls_id = savePlanTemplateFile;
                m_template_type = importPlanTemplateFile;
                if  ("Exadata".equals(m_template_type) || "Exalogic".equals(m_template_type)) {
                    String destServiceType = vr.getDestServiceType();
                    // For Exadata or Exalogic templates, these cloud database service types mean
                    // the plan targeted the compute cloud, not on-premise Oracle servers.
                    if (destServiceType != null && ("DATABASE_EXACC".equals(destServiceType)|| 
                                                    "DATABASE_EXACS".equals(destServiceType) ||
                                                    "DATABASE_ADB".equals(destServiceType) ||
                                                    "DATABASE_VM".equals(destServiceType)  ||
                                                    "DATABASE_ADBS".equals(destServiceType)                               
                     )) {
                        setOracleServerSelected(false);
                        setOracleComputeCloudSelected(true);
                    } else {
                        setOracleServerSelected(true);
                        setOracleComputeCloudSelected(false);
                    }
                } else if ("OracleComputeCloud".equals(m_template_type)) {
                   setOracleComputeCloudSelected(true);
                   setOracleServerSelected(false);
                } else if ("OCC_Exadata".equals(m_template_type)) {
                        setOracleComputeCloudSelected(true);
                        setOracleServerSelected(false);
                }
                // A null targets-shared value keeps the previous sub-instance count, which starts
                // at 0.
                if (targetsShared != null) {
                    m_sub_instance_num = targetsShared.intValue();
                 }

                }

        } else {
            setNewServerSelected(false);
        }

        if (isDatabaseToContainer()) {
            // Restore the destination database, server and storage settings

            String destDbLayerType = vr.getDestDbLayerType();
            String destServerLayerType = vr.getDestServerLayerType();
            oracle.jbo.domain.Number destOnNewServerFlag = vr.getDestOnNewServerFlag();
            String destDbClustering = vr.getDestDbClustering();
            oracle.jbo.domain.Number destDbInstanceNum = vr.getDestDbInstanceNum();
            // The cloud session and SGA settings use the stored custom value when it is present
            // and fall back to the configured value otherwise.
            if ( isOracleComputeCloudSelected() ) {
                String destServiceType = vr.getDestServiceType();
                if (destServiceType != null) {
                    setOciServiceTypeSelection(destServiceType);
                }
                oracle.jbo.domain.Number percentileOfLogons = vr.getPercentileOfLogons();
                if ( percentileOfLogons != null ) {
                    setUseSessionCustomValueSelected(true);
                    setUseSessionConfigValueSelected(false);
                    setSessionCustomValue(percentileOfLogons.stringValue());
                } else {
                    setUseSessionCustomValueSelected(false);
                    setUseSessionConfigValueSelected(true);
                }
                oracle.jbo.domain.Number scaleFactorOfTotalSga = vr.getScaleFactorOfTotalSga();
                if ( scaleFactorOfTotalSga != null ) {
                    setUseSgaTargetCustomValueSelected(true);
                    setUseSgaTargetConfigValueSelected(false);
                    setSgaTargetCustomValue(scaleFactorOfTotalSga.stringValue());
                } else {
                    setUseSgaTargetCustomValueSelected(false);
                    setUseSgaTargetConfigValueSelected(true);
                }

            }
            if (isDatabaseToDatabase()) {
                // Database to database migration

                 if (ONE.equals(useNewServerFlag)) {
                    // Chose new server
                    setNewDbServerSelected(true);
                    if (destDbInstanceNum != null) {
                        setNumInstances(destDbInstanceNum.intValue());
                    }
                    if ("CDB".equals(destDbLayerType)) {
                        setDestinationDbArch("containerdb");
                    } else if ("SDB".equals(destDbLayerType)) {
                        setDestinationDbArch("singledb");
                    }
                    if ("RACDB".equals(destDbClustering)) {
                        setDbclusterTypeSelection("rac");
                    } else if ("SIDB".equals(destDbClustering)) {
                        setDbclusterTypeSelection("sidb");
                    }

                    // Only plans placed on a new server restore the server layer; otherwise both
                    // server choices are cleared.
                    if (ONE.equals(destOnNewServerFlag)) {
                        if ("O_SERVER".equals(destServerLayerType)) { 
                            setGenericServerSelected(false);
                        } else if ("G_SERVER".equals(destServerLayerType)) { 
                            setGenericServerSelected(true);
                            setOracleServerSelected(false);
                            setOracleComputeCloudSelected(false);
                        } 
                    } else {
                        setOracleServerSelected(false);
                        setGenericServerSelected(false);
                    }
                 } else {
                     // Chose existing server
                     setNewDbServerSelected(false);
                 }
            } else if (isDatabaseToServer()) {

                if (ONE.equals(destOnNewServerFlag)) {
                    setNewServerSelected(true);
                    if ("O_SERVER".equals(destServerLayerType)) {
                        // An O_SERVER layer counts as an Oracle server only when the compute cloud
                        // was not chosen earlier in this method.
                        if ( isOracleComputeCloudSelected() ) {
                            setOracleServerSelected(false);
                        } else {
                            setOracleServerSelected(true);
                        }
                        setGenericServerSelected(false);
                    } else if ("G_SERVER".equals(destServerLayerType)) {
                        setGenericServerSelected(true);
                        setOracleServerSelected(false);
                    }
                } else {
                    // must be existing server
                    setExistingServerSelected(true);
                }
            }

            // Set fields with the values from the row
            setStorageTemplateId(vr.getDestStorageTemplateId() == null ?
                                 ConsoleAMImpl.STORAGE_TEMPLATE_ID_NONE :
                                 vr.getDestStorageTemplateId());
            setStorageRedundancy(vr.getDestStorageRedundancy());
            setStorageSpacePerUnit(vr.getDestStorageSpacePerUnit());
            setStorageDiskIopsPerUnit(vr.getDestStorageDIopsPerUnit());
            setStorageDiskIobwPerUnit(vr.getDestStorageDIobwPerUnit());
            setStorageFlashReadIopsPerUnit(vr.getDestStorageFRIopsPerUnit());
            setStorageFlashWriteIopsPerUnit(vr.getDestStorageFWIopsPerUnit());
            setStorageFlashIobwPerUnit(vr.getDestStorageFIobwPerUnit());
            setCompressionTypeTable(vr.getDestCompressionTypeTable());
            setCompressionTypeIndex(vr.getDestCompressionTypeIndex());
            setCompressionTypeLOB(vr.getDestCompressionTypeLOB());
            setStorageSpaceMaxPct(vr.getDestStorageSpaceMaxPct());
            setStorageIOPSMaxPct(vr.getDestStorageIOPSMaxPct());
            setStorageIOBWMaxPct(vr.getDestStorageIOBWMaxPct());
            setStorageShared(vr.getDestStorageShared());

            setDestWorkloadType(vr.getDestWorkloadType());
            // OCPU values
            oracle.jbo.domain.Number ocpuAutoScale = vr.getDestOcpuAutoScale();
            // Autoscaling is on only when the stored value is exactly 1 and is left untouched when
            // the value is null.
            if ( ocpuAutoScale != null ) {
                setOcpuAutoScaling(new oracle.jbo.domain.Number(1).equals(ocpuAutoScale));
            }
            oracle.jbo.domain.Number maxOcpuCount = vr.getDestMaxOcpu();
            if ( maxOcpuCount != null ) {
                setOcpuCount( maxOcpuCount.stringValue() );
            }
            oracle.jbo.domain.Number maxStorageGb = vr.getDestMaxStorageSpaceGb();
            if ( maxStorageGb != null ) {
                // Gigabytes are turned into whole terabytes by integer division, so 2560 GB gives
                // 2 TB and anything under 1024 GB gives 0.
                oracle.jbo.domain.Number maxStorageTb = new oracle.jbo.domain.Number(maxStorageGb.intValue()/1024);
                setStorageTb( maxStorageTb.stringValue() );
            }

        }

        // Check if user chose the use-the-most option on consolidation page of wizard
        if (ONE.equals(useAllTargetsFlag)) {
            setUseMostSelected(true);
        } else {
            setUseMostSelected(false);
        }
    }


    /**
     * Method used to populate the resources page of the plan wizard when user does "Create Like"
     * @param planID The plan ID of the plan from which "Create Like" was invoked
     */
    private void populateResourcesInBean(oracle.jbo.domain.Number planID) {

        if (m_log.isFinerEnabled()) {
            m_log.entering(PlanCreationTrainBean.class.getName(), "populateResourcesInBean");
        }

        // Reset bean resource specifiers
        setCpuSelected(false);
        setMemSelected(false);
        setStgSelected(false);
        setDiskMbSelected(false);
        setDiskCntSelected(false);
        setNetSelected(false);

        ViewObject vo = getViewObjImpl("ResourceByIdForTrainIterator", "ResourceByIdForTrain");
        vo.setNamedWhereClauseParam("p_planID", planID);
        vo.executeQuery();

        Row row = vo.first();

        // Initialize local variables to pass around from Row attributes
        oracle.jbo.domain.Number plan_id = null;
        oracle.jbo.domain.Number item_id = null;
        oracle.jbo.domain.Number target_limit = null;
        oracle.jbo.domain.Number target_limit_pct = null;
        oracle.jbo.domain.Number target_cap = null;
        oracle.jbo.domain.Number scale_factor = null;
        double t_limit;

        // Process each row of the ResourceByIdForTrain VO for the planID
        while (row != null) {

            // Get the plan ID so we can make sure we use the right rows for our plan
            plan_id = (oracle.jbo.domain.Number)row.getAttribute("PlanId");
            // The VO is filtered by p_planID, yet each row's PlanId is checked again so only rows
            // of the requested plan fill the bean; a null PlanId on a row would throw.
            if (plan_id.equals(planID)) {
                // Get the data we need out of this Row instance
                item_id = (oracle.jbo.domain.Number)row.getAttribute("ItemId");
                target_limit = (oracle.jbo.domain.Number)row.getAttribute("LimitOnTarget");
                target_limit_pct =
                        (oracle.jbo.domain.Number)row.getAttribute("LimitOnTargetUnitPct");
                target_cap = (oracle.jbo.domain.Number)row.getAttribute("CapacityOfNewTarget");
                scale_factor = (oracle.jbo.domain.Number)row.getAttribute("ScaleFactor");

                if (m_log.isFineEnabled()) {
                    m_log.fine("item_id: " + item_id);
                    m_log.fine("target_limit: " + target_limit);
                    m_log.fine("target_limit_pct: " + target_limit_pct);
                    m_log.fine("target_cap: " + target_cap);
                }

                // Set bean variables according to the values in the Row instance
                if (target_limit_pct.intValue() == 1) {
                    // The limit is specified as a percent
                    t_limit = target_limit.doubleValue() * 100.0;
                } else {
                    t_limit = target_limit.doubleValue();
                }

                // Based on the item_id, populate the corresponding bean fields to populate the Resources page
                // Besides, if generic server is selected, populate its resource capacity information
                if (item_id.equals(new oracle.jbo.domain.Number(8055)) ||
                    item_id.equals(new oracle.jbo.domain.Number(8101))) { // CPU CAPACITY

                    setCpuSelected(true);
                    setCpuPct(String.valueOf(t_limit));
                    if (target_cap != null) {
                        setTgtCpuSpec(target_cap.stringValue());
                        if (isGenericServerSelected()) {
                            setGenCpuSpec(target_cap.stringValue());
                        }
                    }
                    if (scale_factor != null) {
                        setCpu_scale_factor(scale_factor.toString());
                    }
                } else if (item_id.equals(new oracle.jbo.domain.Number(8056)) ||
                           item_id.equals(new oracle.jbo.domain.Number(8102))) { // MEMORY

                    setMemSelected(true);
                    setMemPct(String.valueOf(t_limit));
                    if (target_cap != null) {
                        setTgtMemGb(target_cap.stringValue());
                        if (isGenericServerSelected()) {
                            setGenMemGb(target_cap.stringValue());
                        }
                    }
                    if (scale_factor != null) {
                        setMemory_scale_factor(scale_factor.toString());
                    }
                } else if (item_id.equals(new oracle.jbo.domain.Number(8004)) ||
                           item_id.equals(new oracle.jbo.domain.Number(8259)) ) { // STORAGE
                    setStgSelected(true);
                    setStgPct(String.valueOf(t_limit));
                    if (target_cap != null) {
                        setTgtStgGb(target_cap.stringValue());
                        if (isGenericServerSelected()) {
                            setGenStgGb(target_cap.stringValue());
                        }
                    }
                    if (scale_factor != null) {
                        setDiskstg_scale_factor(scale_factor.toString());
                    }
                } else if (item_id.equals(new oracle.jbo.domain.Number(8003))) { // DISK THROUGHPUT

                    setDiskMbSelected(true);
                    setDiskMb(String.valueOf(t_limit));
                    if (target_cap != null) {
                        setTgtDiskMb(target_cap.stringValue());
                        if (isGenericServerSelected()) {
                            setGenDiskMb(target_cap.stringValue());
                        }
                    }
                    if (scale_factor != null) {
                        setDiskmbps_scale_factor(scale_factor.toString());
                    }
                } else if (item_id.equals(new oracle.jbo.domain.Number(8002)) ||
                           item_id.equals(new oracle.jbo.domain.Number(8105))) { // DISK COUNT
                    
                    setDiskCntSelected(true);
                    setDiskCnt(String.valueOf(t_limit));
                    if (target_cap != null) {
                        setTgtDiskCnt(target_cap.stringValue());
                        if (isGenericServerSelected()) {
                            setGenDiskCnt(target_cap.stringValue());
                        }
                    }
                    if (scale_factor != null) {
                        setDiskiops_scale_factor(scale_factor.toString());
                    }
                } else if (item_id.equals(new oracle.jbo.domain.Number(8005))) { // NETWORK

                    setNetSelected(true);
                    setNetMb(String.valueOf(t_limit));
                    if (target_cap != null) {
                        setTgtNetMb(target_cap.stringValue());
                        if (isGenericServerSelected()) {
                            setGenNetMb(target_cap.stringValue());
                        }
                    }
                    if (scale_factor != null) {
                        setNetworkmbps_scale_factor(scale_factor.toString());
                    }
                }
            }

            row = vo.next();
        }

        if (m_log.isFinerEnabled()) {
            m_log.exiting(PlanCreationTrainBean.class.getName(), "populateResourcesInBean");
        }
    }

}
