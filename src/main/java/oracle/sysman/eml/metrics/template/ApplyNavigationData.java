/*
 * Builds the list of step labels for the apply-template navigation train from a step count and two
 * flags that a caller sets after construction. The stored request is used only to look up the
 * TemplateMsg resource bundle. Each call to getSteps rebuilds the list from the current field
 * values, so the count and flags must be set before it is called.
 */
package oracle.sysman.eml.metrics.template;

import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.svlt.PageHandler;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.mntr.util.GenDataObjectList;

import org.apache.log4j.Category;

/**
 * This class contains the data required to review the navigation steps
 * for applying templates to targets.<br>
 *
 */
public class ApplyNavigationData extends PageHandler
{
  private static final Category m_log = Category.getInstance(ApplyNavigationData.class);

  private HttpServletRequest m_request = null;
  /**
   * Starts at -1, so until setNumberOfSteps is called, getSteps returns only the general step. Any
   * count other than 2, 3 or 4 gives the same single step.
   */
  private int                m_numberOfSteps = -1;
  /**
   * The current step and final-step flag are only stored and returned here; getSteps does not read
   * them.
   */
  private int                m_currentStep = 1;
  private int                m_minValue = 1;
  private Boolean            m_isFinalStep = Boolean.FALSE;
  /**
   * Read only when the step count is 2; showCAandUDM is read only when the count is 3.
   */
  private boolean            showCA = false;
  private boolean            showCAandUDM = false;

  /**
   * Constructor.
   */
  public ApplyNavigationData( HttpServletRequest request )
  {
    m_request = request;
  }

  /**
   * Setter
   *
   * @param numberOfSteps int
   */
  public void setNumberOfSteps( int numberOfSteps )
  {
   m_numberOfSteps = numberOfSteps;
  }

  /**
   * Getter
   *
   * @return int
   */
  public int getNumberOfSteps()
  {
    return m_numberOfSteps;
  }

  /**
   * Setter
   *
   * @param currentStep int
   */
  public void setCurrentStep( int currentStep )
  {
    m_currentStep = currentStep;
  }

  /**
   * Getter
   *
   * @return int
   */
  public int getCurrentStep()
  {
    return m_currentStep;
  }

  /**
   * Setter
   *
   * @param isFinalStep Boolean
   */
  public void setIsFinalStep( Boolean isFinalStep )
  {
    m_isFinalStep = isFinalStep;
  }

  /**
   * Getter
   *
   * @return Boolean
   */
  public Boolean getIsFinalStep()
  {
    return m_isFinalStep;
  }

  /**
   * Setter
   *
   * @param showCA
   */
  public void setShowCA( boolean showCA )
  {
    this.showCA = showCA;
  }

  /**
   * Getter
   *
   * @return boolean
   */
  public boolean getShowCA()
  {
    return showCA;
  }

  /**
   * Setter
   *
   * @param showCAandUDM
   */
  public void setShowCAandUDM( boolean showCAandUDM )
  {
    this.showCAandUDM = showCAandUDM;
  }

  /**
   * Getter
   *
   * @return boolean
   */
  public boolean getShowCAandUDM()
  {
    return showCAandUDM;
  }

  /**
   * Method to return the list of steps for viewing by the user - changes with
   * the number of steps and the CA/UDM flags.
   *
   * @return GenDataObjectList
   */
  public GenDataObjectList getSteps()
  {
    // The bundle is fetched again with the stored request on every call rather than cached.
    ResourceBundle templMsg = NLSUtil.getBundle(TemplateMsg.class.getName(), m_request);
    DictionaryData step = null;
    GenDataObjectList steps = new GenDataObjectList(false);

    // The general step is always first, so for counts 2 to 4 the list length equals the count.
    step = new DictionaryData();
    step.put( "text", templMsg.getString("APPLY_GENERAL_STEP_LABEL") );
    steps.addItem( step );

    if ( m_numberOfSteps == 2 )
    {
      step = new DictionaryData();
      // When showCA is false, the second step is labelled user-defined metrics. For example, count
      // 2 with showCA false gives general, then user-defined metrics.
      if ( showCA )
      {
        step.put( "text", templMsg.getString("TEMPLATE_CORRECTIVE_ACTIONS") );
      }
      else // showUDM
      {
        step.put( "text", templMsg.getString("USER_DEFINED_METRICS") );
      }
      steps.addItem( step );
    }
    else if ( m_numberOfSteps == 3 )
    {
      // Count 3 with showCAandUDM true gives general, corrective actions, user-defined metrics;
      // when it is false, it gives general, tests, review.
      if ( showCAandUDM == true )
      {
        step = new DictionaryData();
        step.put( "text", templMsg.getString("TEMPLATE_CORRECTIVE_ACTIONS") );
        steps.addItem( step );

        step = new DictionaryData();
        step.put( "text", templMsg.getString("USER_DEFINED_METRICS") );
        steps.addItem( step );
      }
      else
      {
        step = new DictionaryData();
        step.put( "text", templMsg.getString("APPLY_TESTS_STEP_LABEL") );
        steps.addItem( step );

        step = new DictionaryData();
        step.put( "text", templMsg.getString("APPLY_REVIEW_STEP_LABEL") );
        steps.addItem( step );
      }
    }
    else if ( m_numberOfSteps == 4 )
    {
      // Count 4 gives general, corrective actions, tests, review, whatever the flags hold.
      step = new DictionaryData();
      step.put( "text", templMsg.getString("TEMPLATE_CORRECTIVE_ACTIONS") );
      steps.addItem( step );

      step = new DictionaryData();
      step.put( "text", templMsg.getString("APPLY_TESTS_STEP_LABEL") );
      steps.addItem( step );

      step = new DictionaryData();
      step.put( "text", templMsg.getString("APPLY_REVIEW_STEP_LABEL") );
      steps.addItem( step );
    }

    // A new list is returned on each call, so changes to it do not affect later calls.
    return steps;
  }


}
