package oracle.sysman.db.sensitivedbs.ui;

import java.util.ArrayList;

import javax.faces.event.ActionEvent;

import oracle.sysman.db.appdatamodels.model.applicationModule.ADMJobBean;
import oracle.sysman.db.appdatamodels.model.applicationModule.ADMSQLBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 *  Backing bean for the discovery job page.
 *  Supports specifying job name, schedule and submitting the job for execution.
 */

public class SDBDiscoveryJob extends SDBDiscovery
{
  private static Logger m_log = Logger.getLogger( SDBDiscoveryJob.class );

  // Page flows navigational action
  private String submitAction = null;

  public SDBDiscoveryJob()
  {
  }

  public String getCredentialsRegionTitle()
  {
    SDBDiscoveryBean discoveryBean = getDiscoveryBean();

    String msg = SDBUiUtils.getMessage( "DATABASE_CREDENTIALS_WITH_DB", discoveryBean.getTargetName() );
    return msg;
  }

  /**
   * Handle click on buttons and links at bottom of page, e,g Cancel, Submit.
   * 
   * Types: actionListener
   *
   * @param ae the action event
   */
   public void actionListener( ActionEvent ae )
  {
    // Cleared first so a failed or ignored click returns null navigation and the page stays put.
    submitAction = null;

    String commandId = ae.getComponent().getId();
    if (commandId == null)
    {
      return;
    }

    // Only the Submit button does work here; other command ids just leave submitAction null.
    if (commandId.equals("bSubmit"))
    {
      String jobName = getDiscoveryBean().getJobBean().getJobName();
      // Empty and null names are rejected alike; getJobName normally fills a default before this
      // runs.
      if ( jobName == null || jobName.length() == 0 )
      {
        String msg = SDBUiUtils.getMessage( "JOB_NAME_REQUIRED" );
        AdfUtil.showMessageDialog( AdfUtil.MESSAGE_TYPE.ERROR, msg, msg );
      }
      else
      {
        // Determine which discovery job type
        SDBDiscoveryBean discoveryBean = getDiscoveryBean();
        // Only TYPE_MDISC uses the metadata path; every other type, including TDISC, is submitted
        // as data discovery.
        if (discoveryBean.getDiscoveryType().equals( SDBDiscoveryBean.TYPE_MDISC ))
        {
          submitMetadataDiscoveryJob();
        }
        else
        {
          submitDataDiscoveryJob();
        }
      }
    }
  }

  /**
   * No package check or credential saving happens here, unlike the data discovery path.
   */
  private void submitMetadataDiscoveryJob()
  {
    if ( m_log.isFineEnabled() )
    {
      m_log.fine( "Submit button pressed to submit metadata discovery job." );
    }
    
    SDBDiscoveryBean discoveryBean = getDiscoveryBean();
    String msg = SDBJobUtils.submitJob( discoveryBean );
    if ( msg == null )
    {
      String url = SDBUiUtils.getJobLink( discoveryBean.getExecutionId() );
      // Upper-cased for the confirmation message only; the stored job name is unchanged.
      String jobName = discoveryBean.getJobBean().getJobName().toUpperCase();
      String returnMsg = SDBUiUtils.getMessage( "MDISCOVERY_JOB_SUBMITTED_INFO", jobName, url );

      // Save return message for display on return page
      SDBUiUtils.putObjectOnPageFlowScope( "returnMsg", returnMsg );
      
      // Set only on success so navigation to the return page carries the saved message.
      submitAction = "goto-return";
    }
    else
    {
      AdfUtil.showMessageDialog( AdfUtil.MESSAGE_TYPE.ERROR, msg, msg );
    }
  }
  
  private void submitDataDiscoveryJob()
  {
    if ( m_log.isFineEnabled() )
    {
      m_log.fine( "Submit button pressed to submit data discovery job." );
    }

    // Each step runs only while msg is still null, so the first failure stops the chain and its
    // message is shown.
    SDBDiscoveryBean discoveryBean = getDiscoveryBean();

    // Verify TDM packages up to date
    String msg = checkTDMPackages( m_log, discoveryBean, "MGMT_DDRM_GENERIC_DRV" );
    
    // Save database credentials as named credential if requested
    if ( msg == null )
    {
      // Save database credentials as named credentials for TDM if indicated
      msg = saveNamedCredentials( m_log, discoveryBean );
    }

    // Submit the job to perform TDM
    if ( msg == null )
    {
      // Submitting last ensures packages are verified and credentials saved before the job exists.
      msg = SDBJobUtils.submitJob( discoveryBean );
    }
    if ( msg == null )
    {
      String url = SDBUiUtils.getJobLink( discoveryBean.getExecutionId() );
      String jobName = discoveryBean.getJobBean().getJobName().toUpperCase();
      String returnMsg = SDBUiUtils.getMessage( "DDISCOVERY_JOB_SUBMITTED_INFO", jobName, url );

      // Save return message for display on return page
      SDBUiUtils.putObjectOnPageFlowScope("returnMsg", returnMsg);

      submitAction = "goto-return";
    }
    else
    {
      AdfUtil.showMessageDialog( AdfUtil.MESSAGE_TYPE.ERROR, msg, msg );
    }

  }

  public String getActionForBack()
  {
    SDBDiscoveryBean discoveryBean = getDiscoveryBean();

    // Metadata discovery skips the objects page, so Back returns to target selection.
    if (discoveryBean.getDiscoveryType().equals( SDBDiscoveryBean.TYPE_MDISC))
    {
      return "goto-sdbdisctgt";
    }
    else
    {
      return "goto-sdbdiscobj";
    }
  }

  public String getActionForSubmit()
  {
    return submitAction;
  }

  public void setJobName( String jobName )
  {
    SDBDiscoveryBean discoveryBean = getDiscoveryBean();
    ADMJobBean jobBean = discoveryBean.getJobBean();
    jobBean.setJobName( jobName );
  }

  public String getJobName()
  {
    SDBDiscoveryBean discoveryBean = getDiscoveryBean();
    ADMJobBean jobBean = discoveryBean.getJobBean();
    String jobName = jobBean.getJobName();
    // A default is generated only while the name is empty, so a user-entered name is never
    // overwritten.
    if ( jobName == null || jobName.length() == 0 )
    {
      // Set unique default job name
      StringBuffer tmpName;
      if (discoveryBean.getDiscoveryType().equals( SDBDiscoveryBean.TYPE_MDISC))
      {
        tmpName = new StringBuffer( "METADATA_DISCOVERY" );
      }
      else
      {
        tmpName = new StringBuffer( "DATA_DISCOVERY" );
      }
      try
      {
        // Get unique id
        ArrayList rows = ADMSQLBean.getJobSequence();
        String[] row = (String[])rows.get( 0 );
        tmpName.append( "_" );
        tmpName.append( row[0] );
        jobName = tmpName.toString();
        jobBean.setJobName( jobName );
      }
      catch ( Exception e )
      {
        // On failure the name stays null or empty and is not stored, so the next call retries.
        m_log.warning( "Exception getting job sequence: ", e );
      }
    }
    return jobName;
  }

  public String getHideComponents()
  {
    SDBDiscoveryBean discoveryBean = getDiscoveryBean();
    if (discoveryBean.getDiscoveryType().equals( SDBDiscoveryBean.TYPE_MDISC))
    {
      // Minimize scheduling options for Metadata Discovery
      return "DURATION";
    }
    // Data discovery hides both repeat and duration; metadata discovery still allows repeat.
    return "REPEAT;DURATION";
  }

}
