package oracle.sysman.core.serviceswizard.model;

import java.sql.Connection;
import java.util.List;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.aslm.AslmException;
import oracle.sysman.emSDK.core.aslm.AslmManagerFactory;
import oracle.sysman.emSDK.core.aslm.Service;
import oracle.sysman.emSDK.core.aslm.ServiceManager;
import oracle.sysman.emSDK.core.aslm.ServiceSystem;
import oracle.sysman.emSDK.core.aslm.SystemMember;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.core.aslm.ui.model.regions.GeneralStepModelBean;
import oracle.sysman.sdkImpl.core.aslm.ui.model.regions.ServiceWizardTrainModelBean;
import oracle.sysman.sdkImpl.core.aslm.ui.model.regions.SystemStepModelBean;

/**
 * Builds and saves a generic service whose availability comes from a selected system.
 */
public class GenericServiceModel
{
    private static Logger s_log = Logger.getLogger(GenericServiceModel.class);

    /**
     * 1. Get the core details like name and type from the model bean
     * 2. From the systemstepmodel get the details of the system.
     * 3. Create the system
     * 4. Create the service by getting the implementation from Aslm mgr factory
     * 5. Save the service through the Aslm service manager
     */
	public int doSave(ServiceWizardTrainModelBean serviceWizardTrainModelBean) throws AslmException, Exception
	{
		Connection conn = null;
		GeneralStepModelBean genStepModBean = (GeneralStepModelBean)serviceWizardTrainModelBean
						.getModelBean("GeneralStepModelBean");
		SystemStepModelBean sysStepModBean = (SystemStepModelBean)serviceWizardTrainModelBean
						.getModelBean("SystemStepModelBean");
		//  Update aslm model with data from form beans        
		if (s_log.isFineEnabled())
		{
			s_log.fine("Enter:Creating service target with params:" + sysStepModBean.getSelectedSystemName() + ":" + sysStepModBean.getSelectedSystemType()
							+ ":" + genStepModBean.getServiceName() + ":" + genStepModBean.getTimeZone());
		}
		AslmManagerFactory aslmMgrFac = AslmManagerFactory.getFactory();
		ServiceManager svcMgr = aslmMgrFac.getServiceManager();
		// A blank or whitespace-only system name is rejected with code -1 before anything is
		// created.
		if ((null == sysStepModBean.getSelectedSystemName()) || (sysStepModBean.getSelectedSystemName().trim().length() == 0))
		{
			throw new AslmException(-1);
		}
		// The service type is fixed here rather than taken from the general step.
		Service sc = svcMgr.newService(genStepModBean.getServiceName(), "generic_service");
		ServiceSystem sys = AslmManagerFactory.getFactory().getServiceManager()
			.newServiceSystem(sysStepModBean.getSelectedSystemName(), sysStepModBean.getSelectedSystemType());
		sc.setSystem(sys);
		// Availability is test based when the service has tests, otherwise system based
		boolean testBased = false;
		// sc was just created and no tests were added, so unless newService supplies tests this
		// takes the system-based branch.
		if ((null != sc.getTests()) && ((sc.getTests().size() > 0)))
		{
			testBased = true;
		}
		else if (null != sc.getSystem())
		{
			testBased = false;
		}
		if (testBased)
		{
			sc.setIsTestAvailability(true);
			// used with test
			sc.setAnyTestAvailFunc(true);
		}
		else
		{
			sc.setIsTestAvailability(false);
			sc.setSysKeyCompFuncAny(false);
		}
		sc.setTimeZone(genStepModBean.getTimeZone());
		try
		{
			conn = EMExecutionContext.getExecutionContext().getConnection();
			// Member targets are looked up from the system's components on the same connection
			// used to save.
			List<SystemMember> systemTarget = svcMgr.getSystemComponents((OracleConnection)conn, sc.getSystem());
			ServiceSystem sysImpl = sc.getSystem();
			sysImpl.setMemberTargets(systemTarget);
			// Unlike the aggregate model, no explicit commit or rollback is issued here; the
			// outcome depends on saveService and the connection's commit mode.
			svcMgr.saveService(conn, sc);
		}
		catch (AslmException e)
		{
			s_log.severe(e.getMessage(), e);
			throw e;
		}
		catch (Exception e)
		{
			s_log.severe(e.getMessage(), e);
			throw e;
		}
		finally
		{
			JDBCUtil.close(conn);
		}
		return 0;
	}
}
