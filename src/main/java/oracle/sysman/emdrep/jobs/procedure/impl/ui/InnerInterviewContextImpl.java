package oracle.sysman.emdrep.jobs.procedure.impl.ui;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;

import javax.faces.context.FacesContext;

import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.ui.InterviewParams;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.ConfigDataImpl;

/**
 * This subclass of InterviewContext processes inner interview specific functionality.
 *
 */
public class InnerInterviewContextImpl extends InterviewContextImpl
{
   private ProcedureConfiguration m_baseConfig;
   private String                 m_stepName;
   private String                 m_launcherURLOfOuterProc;
   // Logger instance
   private static final Logger    s_log = Logger.getLogger(InnerInterviewContextImpl.class);

   public InnerInterviewContextImpl(ProcedureConfiguration intwConfig, InterviewParams params, String stepName)
   {
      super(intwConfig, params);
      m_stepName = stepName;

      // Keep a copy of the base config as we have enclosed the m_config in the inner DP, 
      // need to have the ref to DP config for While flushing the changes to repository
      m_baseConfig = intwConfig;

      // Set again after the super constructor; initConfig can run from that constructor before
      // m_stepName is assigned.
      m_config = new InterviewProcedureConfigurationImpl(intwConfig, m_stepName);

   }

   /**
    * @inheritDoc
    */
   protected void initConfig(ProcedureConfiguration intwConfig)
   {
      m_config = new InterviewProcedureConfigurationImpl(intwConfig, m_stepName);
   }

   /**
    * {@inheritDoc}
    */
   public Procedure getCurrentProcedure()
   {
      // Its result is unused; it is called only so a missing connection fails here with
      // EMSystemException.
      getProcedureManager();
      return m_config.getProcedure();
   }

   /** 
    * This method is called from inner base page interview. This completes the inner interview and returns the flow to the outer interview. 
    * If applyInterview=true then inner interview configdata should be set as inner config data for 
    * the inner interview step on the base/parent procedure configdata.
    * @throws PAFException 
    */
   public void finishInterview(boolean applyInterview) throws PAFException
   {

      if (applyInterview)
      {
         updateInnerConfigDataInOuter();
      }

      redirectToLaunchingPage();
   }

   /**
    * Stores the inner step's config data in the outer config data under the step name; the outer
    * config data must be a ConfigDataImpl.
    */
   private void updateInnerConfigDataInOuter()
   {
      ConfigData outerDpCd = m_baseConfig.getConfigData();
      InterviewProcedureConfigurationImpl innerConfigImpl = (InterviewProcedureConfigurationImpl) m_config;
      ((ConfigDataImpl) outerDpCd).setInnerConfigData(innerConfigImpl.getStepName(),
                                                      innerConfigImpl.getConfigData());
   }

   /**
    * The inner data is merged into the outer config before saving, so the outer procedure's whole
    * configuration is saved.
    */
   public void saveConfiguration()
   {
      updateInnerConfigDataInOuter();
      super.saveConfiguration(m_baseConfig);
   }

   public void saveProcedureConfiguration() throws PAFException
   {
      updateInnerConfigDataInOuter();
      super._saveConfiguration(m_baseConfig);
   }

   private void redirectToLaunchingPage() throws PAFException
   {
      try
      {
         if (null != m_launcherURLOfOuterProc)
         {
            FacesContext.getCurrentInstance().getExternalContext().redirect(m_launcherURLOfOuterProc);
         }
      }
      catch (IOException e)
      {
         // Checks the finer level but logs at fine; the exception is thrown either way.
         if (s_log.isFinerEnabled())
         {
            s_log.fine("Error while navigating to the parent interview", e);
         }
         throw new PAFException("Error while navigating to the parent interview", e);
      }
   }

   /**
    * {@inheritDoc}
    */
   public boolean isEmbedded()
   {
      return true;
   }

   protected void setLauncherURLOfOuterProc(String launcherURLOfOuterProc)
   {
      m_launcherURLOfOuterProc = launcherURLOfOuterProc;
   }

   private ProcedureManager getProcedureManager()
   {
      try
      {
         // Called before the connection is taken; its result is not used.
         EMSecurityContext.getSecurityContext();
         Connection conn = EMSecurityContext.getConnection();
         ProcedureManagerFactory pmFactory = ProcedureManagerFactory.instance(conn);
         ProcedureManager pmManager = pmFactory.getManager();

         return pmManager;
      }
      catch (SQLException sqe)
      {
         EMSystemException se = new EMSystemException(MessageType.ERROR, new LocalizedMessage(
               "Could not initialize Connection"), new LocalizedMessage(sqe.getMessage()), sqe);

         throw se;
      }
   }

}
