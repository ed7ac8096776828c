/*
 * Builds an aggregate service from the wizard's step beans and stores it. doSave reads the
 * general, member-service and system step beans from the train model bean and rejects a request
 * that chose neither member services nor a system. It builds the service object through the
 * service manager. When a system is chosen, it attaches the system with every component target
 * marked critical. Availability comes from the member services when any exist, otherwise from the
 * system. The write runs on the execution context's connection: it is committed on success, rolled
 * back on failure, and handed to JDBCUtil.close in the finally block.
 */
package oracle.sysman.core.serviceswizard.model;

import java.sql.Connection;
import java.util.List;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.aslm.AggregateService;
import oracle.sysman.emSDK.core.aslm.AslmException;
import oracle.sysman.emSDK.core.aslm.AslmManagerFactory;
import oracle.sysman.emSDK.core.aslm.ServiceAvailLogicEnum;
import oracle.sysman.emSDK.core.aslm.ServiceAvailTypeEnum;
import oracle.sysman.emSDK.core.aslm.ServiceManager;
import oracle.sysman.emSDK.core.aslm.ServiceSystem;
import oracle.sysman.emSDK.core.aslm.SystemMember;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.core.aslm.ui.model.regions.GeneralStepModelBean;
import oracle.sysman.sdkImpl.core.aslm.ui.model.regions.MemberSvcStepModelBean;
import oracle.sysman.sdkImpl.core.aslm.ui.model.regions.ServiceWizardTrainModelBean;
import oracle.sysman.sdkImpl.core.aslm.ui.model.regions.SystemStepModelBean;

public class AggregateServiceModel
{

    private static Logger s_log = Logger.getLogger(AggregateServiceModel.class);

    /**
     * During save,
     * 1. Get the connection from the Context
     * 2. Get servicemanager from  AslmManagerFactory.
     * 3. Create an aggr service  using ServiceManager.newAggregateService(name,type)
     * similarly also create the target system.
     * 4. Set services to the aggr service.
     * 5. Call ServiceManager.createAggregateService to persist it.
     *
     */
    public int doSave(ServiceWizardTrainModelBean serviceWizardTrainModelBean) throws AslmException, Exception
    {
        Connection conn = null;
        GeneralStepModelBean genStepModBean = (GeneralStepModelBean)serviceWizardTrainModelBean
                        .getModelBean("GeneralStepModelBean");
        MemberSvcStepModelBean memSvcModelBean = (MemberSvcStepModelBean)serviceWizardTrainModelBean
                        .getModelBean("MemberSvcStepModelBean");
        SystemStepModelBean sysStepModBean = (SystemStepModelBean)serviceWizardTrainModelBean
                        .getModelBean("SystemStepModelBean");

        if (s_log.isFineEnabled())
        {
            s_log.fine("Enter:Creating service target with params:" + memSvcModelBean.getMemberServices());
        }
        AslmManagerFactory aslmMgrFac = AslmManagerFactory.getFactory();
        ServiceManager svcMgr = aslmMgrFac.getServiceManager();
        // Code -3 is the value AggregateServiceTrainView matches to show its missing-dependencies
        // message; a non-null but blank system name still passes this check.
        if (((null == memSvcModelBean.getMemberServices()) || (memSvcModelBean.getMemberServices().size() == 0))
                        && ((null == sysStepModBean) || (null == sysStepModBean.getSelectedSystemName())))
        {
            // neither member services nor a system were selected
            throw new AslmException(-3);
        }
        // The object built here is written only by createAggregateService below, on the same
        // connection that is then committed.
        AggregateService agrsvc = svcMgr.newAggregateService(genStepModBean.getServiceName(),
                        genStepModBean.getServiceType());
        // The member list is passed as it stands, so it may be null or empty when only a system
        // was chosen.
        agrsvc.setDependentServices(memSvcModelBean.getMemberServices());
        agrsvc.setTimeZone(genStepModBean.getTimeZone());
        try
        {
            conn = EMExecutionContext.getExecutionContext().getConnection();
            // availOnSubSvc picks the availability source; systemHasAvail is only computed when
            // that source is the system.
            boolean systemHasAvail = false;
            boolean availOnSubSvc = true;
            if ((null != memSvcModelBean.getMemberServices()) && (memSvcModelBean.getMemberServices().size() > 0))
            {
                // set member availability as criteria for Aggregate svc availability
                agrsvc.setAvailType(ServiceAvailTypeEnum.SUB_SERVICE);
                availOnSubSvc = true;
            }
            else
            {
                // If member services not present, availability is taken from the system target
                availOnSubSvc = false;
                // Reaching this branch means the member list was null or empty, so the guard above
                // passed only because a system name was selected; sysStepModBean is therefore
                // non-null here.
                systemHasAvail = svcMgr.targetHasAvailMetric(conn, sysStepModBean.getSelectedSystemName(),sysStepModBean.getSelectedSystemType());
            }
            // AND logic is set whichever availability source was chosen.
            agrsvc.setAvailabilityCriteria(ServiceAvailLogicEnum.AND);

            if ((null != sysStepModBean) && (null != sysStepModBean.getSelectedSystemName()))
            {
                ServiceSystem m_systemImpl = AslmManagerFactory.getFactory().getServiceManager()
                        .newServiceSystem(sysStepModBean.getSelectedSystemName(),sysStepModBean.getSelectedSystemType());
                // With member services present, the type stays SUB_SERVICE and the system is
                // attached only for its members, with its availability flag left untouched.
                if (!availOnSubSvc)
                {
                    agrsvc.setAvailType(ServiceAvailTypeEnum.SYSTEM);
                    if (systemHasAvail)
                    {
                        m_systemImpl.setSystemAvailIncluded(true);
                    }
                    else
                    {
                        m_systemImpl.setSystemAvailIncluded(false);
                    }                           
                }
                agrsvc.setSystem(m_systemImpl);
                // The context connection must be an OracleConnection; a failed cast lands in the
                // generic catch, which rolls back.
                List<SystemMember> systemTargets =svcMgr.getSystemComponents((OracleConnection) conn,
                                                                m_systemImpl);
                for (SystemMember systemMem : systemTargets)
                {
                        // Every component of the selected system is flagged critical before being
                        // attached as a member target.
                        systemMem.setCritical(true);                                                    
                }
                m_systemImpl.setMemberTargets(systemTargets);
            }

            svcMgr.createAggregateService(conn, agrsvc);
            // The commit comes only after createAggregateService returns, so a failure there
            // leaves nothing committed.
            conn.commit();
        }
        catch (AslmException e)
        {
            s_log.severe(e.getMessage(), e);
            // conn is still null if getConnection itself threw, so the rollback is skipped then
            // and e is rethrown.
            if (conn != null)
            {
                conn.rollback();
            }
            // The exception is rethrown unchanged so the view can map its code to a user message.
            throw e;
        }
        catch (Exception e)
        {
            s_log.severe(e.getMessage(), e);
            if (conn != null)
            {
                conn.rollback();
            }
            throw e;
        }
        finally
        {
            JDBCUtil.close(conn);
        }
        // The return value is always 0; failure is reported only by exception.
        return 0;
    }

}
