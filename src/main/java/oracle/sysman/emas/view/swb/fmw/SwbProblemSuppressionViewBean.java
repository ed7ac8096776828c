/*
 * Backs a page where users add and remove problem key filter patterns held in a view-scoped model.
 * Adding passes the pattern bound to this bean to the model, posts a success or error message,
 * repaints the patterns table and clears the input. Removing runs only after a yes answer in a
 * confirmation dialog; it reads the selected row of the same table, removes that pattern through
 * the model, then repaints the table and refreshes the page. Table selection events switch a model
 * flag that enables the remove button.
 */
package oracle.sysman.emas.view.swb.fmw;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;
import oracle.sysman.emas.model.swb.fmw.FilterPattern;
import oracle.sysman.emas.model.swb.fmw.SwbProblemSuppressionModel;
import oracle.sysman.emas.rsc.swb.SwbMsg;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * This is the view bean class where all the listeners go for the <br>
 * SWB Problem Suppression page. <br>
 */
public class SwbProblemSuppressionViewBean
{
  public static final String BEAN_NAME = "emas_view_swb_fmw_SwbProblemSuppressionViewBean";
  private static final Logger s_log = Logger.getLogger(SwbProblemSuppressionViewBean.class);
  /**
   * Client id resolved through the view root's findComponent; it is used both to repaint the table
   * and to read its selected row, so it must match the table's id on the page.
   */
  private static final String PROBLEM_KEY_PATTERNS_TABLE = "emT:t1";

  /**
   * Resource Bundle.
   */
  private ResourceBundle m_bundle = ResourceBundle.getBundle(
      SwbMsg.class.getName(), NLSUtil.getClientLocale());

  private SwbProblemSuppressionModel m_model = null;
  /**
   * The problem key filter pattern.
   */
  private String pattern = null;

  public SwbProblemSuppressionViewBean()
  {
    // Looked up once by its viewScope EL name when the bean is built; every later add, remove and
    // button-state call goes to this one model reference.
    m_model = (SwbProblemSuppressionModel) EMObjectUtil.getEMObject(
        "viewScope.emas_model_swb_fmw_SwbProblemSuppressionModel", true);
  }

  public void processAddProblemKeyFilter()
  {
    String msg = null;
    try
    {
      // Any exception from the model skips the success message and is reported as an error
      // message, with the pattern as the first argument and the exception's localized text as the
      // second.
      m_model.addPattern(getPattern());

      Object[] args =
        { getPattern() };
      msg = MessageFormat.format(m_bundle
      .getString("SWB_SP_PKF_PATTERN_ADD_SUCCESS"), args);
      AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.INFORMATION, msg, msg, true);
    }
    catch (Exception e)
    {
      Object[] args =
        { getPattern(), e.getLocalizedMessage() };
      msg = MessageFormat.format(m_bundle
          .getString("SWB_SP_PKF_PATTERN_ADD_FAILURE"), args);
      FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR,
          msg, msg);
      FacesContext.getCurrentInstance().addMessage(null, message);
    }

    // The repaint runs after both success and failure, so the table always shows the model's
    // current list of patterns.
    RequestContext adfContext = RequestContext.getCurrentInstance();
    adfContext.addPartialTarget(getUiComponent(PROBLEM_KEY_PATTERNS_TABLE));

    // Clears the bound input field even when the add failed.
    setPattern(null);
  }

  public void confirmRemove(DialogEvent dialogEvent)
  {
    // Only the yes outcome removes anything; any other dialog outcome leaves the patterns
    // unchanged.
    if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.yes))
    {
      removeProblemKeyFilter();
    }
  }

  private void removeProblemKeyFilter()
  {
    // Null when the table is not found or no row is selected; nothing is then removed and no
    // success message is shown.
    FilterPattern selectedPattern = getSelectedPattern();

    String msg = null;
    try
    {
      if (null != selectedPattern)
      {
        m_model.removePattern(selectedPattern);
        Object[] args =
          { selectedPattern.getPattern() };

        msg = MessageFormat.format(m_bundle
            .getString("SWB_SP_PKF_PATTERN_REMOVE_SUCCESS"), args);
        AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.INFORMATION, msg, msg, true);
      }
    }
    catch (Exception e)
    {
      Object[] args =
        { selectedPattern.getPattern(), e.getLocalizedMessage() };
      msg = MessageFormat.format(m_bundle
          .getString("SWB_SP_PKF_PATTERN_REMOVE_FAILURE"), args);
      FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR,
          msg, msg);
      FacesContext.getCurrentInstance().addMessage(null, message);
    }

    RequestContext adfContext = RequestContext.getCurrentInstance();
    adfContext.addPartialTarget(getUiComponent(PROBLEM_KEY_PATTERNS_TABLE));

    // A full page refresh follows the partial repaint of the table.
    RefreshBean.refreshPage();
  }

  private FilterPattern getSelectedPattern()
  {
    FilterPattern selectedPattern = null;
    RichTable table = (RichTable) getUiComponent(PROBLEM_KEY_PATTERNS_TABLE);
    if (null != table)
    {
      RowKeySet selectedRowKeys = table.getSelectedRowKeys();
      if (null != selectedRowKeys)
      {
        // Only the first key in the selection is used, so with several rows selected just one
        // pattern is removed; setRowKey moves the table to that row so getRowData returns its
        // FilterPattern.
        Iterator iterator = selectedRowKeys.iterator();
        if (iterator.hasNext())
        {
          Object selectedRowKey = iterator.next();
          table.setRowKey(selectedRowKey);
          selectedPattern = (FilterPattern) table.getRowData();
        }
      }
    }
    return selectedPattern;
  }

  public void problemSuppressionTableListener(SelectionEvent selAdfEvent)
  {

    List lSelection = getSelectedObjects(selAdfEvent);
    // The remove button is enabled only when at least one selected row was found.
    if (null != lSelection && !lSelection.isEmpty())
    {
      m_model.setRemovePatternButtonEnabled(true);
    }
    else
    {
      m_model.setRemovePatternButtonEnabled(false);
    }
  }

  /**
   * Gets an ADF UI component.
   * 
   * @param componentName
   * @return the ADF UI component retrieved
   */
  private static UIComponent getUiComponent(String componentName)
  {
    FacesContext context = FacesContext.getCurrentInstance();
    UIComponent component = context.getViewRoot().findComponent(componentName);
    return component;
  }

  private static List getSelectedObjects(SelectionEvent selAdfEvent)
  {
    List retu = new ArrayList();
    // Reads the selection from the event's own component rather than by id; null keys are skipped,
    // and the table is left positioned on the last selected row.
    RichTable table = (RichTable) selAdfEvent.getComponent();
    if (table != null)
    {
      final RowKeySet rowKeySet = table.getSelectedRowKeys();
      if (rowKeySet != null)
      {
        final Iterator it = rowKeySet.iterator();
        while (it.hasNext())
        {
          final Object rowKey = it.next();
          if (rowKey != null)
          {
            table.setRowKey(rowKey);
            final Object lPF = table.getRowData();
            retu.add(lPF);
          }
        }
      }
    }
    return retu;
  }

  public void setPattern(String pattern)
  {
    this.pattern = pattern;
  }

  public String getPattern()
  {
    return pattern;
  }
}
