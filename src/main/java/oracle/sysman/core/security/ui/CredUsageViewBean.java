/*
 * Backs a page with two tables of credential consumers. A selection in either table stores the
 * chosen row's numeric id into the shared CredUsageModelBean as the consumer id, and a button
 * action redirects the browser to the model's main page. The table fields are filled through the
 * setters, so each must be bound before its selection listener runs.
 */
package oracle.sysman.core.security.ui;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.jbo.Key;
import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.emSDK.util.encode.EMEncodeUtil;

import org.apache.log4j.Category;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class CredUsageViewBean
{
  private static final Category s_log = LoggerUtil.getCategory(LoggerUtil.SubComponent.CREDSTORE, CredUsageViewBean.class);

  /**
   * Bound table whose selected row keys consumerSelectedListener reads; null until
   * setConsumertable is called.
   */
  private RichTable m_consumertable = null;

  private RichTable m_prefcredconsumertable = null;

  public CredUsageViewBean()
  {
  }

  /**
   * Takes the first key of the first selected row, for example a BigDecimal 42, turns it into the
   * int 42 through its string form and stores it with setConsumerId. With no selection the model
   * is left unchanged. An id with a fractional part or beyond int range makes parseInt throw.
   */
  public void consumerSelectedListener(SelectionEvent selectionEvent)
  {
    CredUsageModelBean modelBean = CredUsageModelBean.getInstance();
    RowKeySet selectedKeySet = m_consumertable.getSelectedRowKeys();
    Iterator it = selectedKeySet.iterator();
    // Only the first selected row is used
    if (it.hasNext())
    {
      List<Key> selectedRowKeys = (List<Key>) it.next();
      BigDecimal idValue = (BigDecimal) selectedRowKeys.get(0).getAttribute(0);
      int id = Integer.parseInt(idValue.toString());
      modelBean.setConsumerId(id);
    }
  }

  /**
   * Same steps as consumerSelectedListener, but reads the preferred-credential table and writes
   * the same consumer id field of the model.
   */
  public void prefcredconsumerSelectedListener(SelectionEvent selectionEvent)
  {
    CredUsageModelBean modelBean = CredUsageModelBean.getInstance();
    RowKeySet selectedKeySet = m_prefcredconsumertable.getSelectedRowKeys();
    Iterator it = selectedKeySet.iterator();
    // Only the first selected row is used
    if (it.hasNext())
    {
      List<Key> selectedRowKeys = (List<Key>) it.next();
      BigDecimal idValue = (BigDecimal) selectedRowKeys.get(0).getAttribute(0);
      int id = Integer.parseInt(idValue.toString());
      modelBean.setConsumerId(id);
    }
  }

  public void setConsumertable(RichTable m_consumertable)
  {
    this.m_consumertable = m_consumertable;
  }

  public RichTable getConsumertable()
  {
    return m_consumertable;
  }

  public void setPrefcredconsumertable(RichTable m_prefcredconsumertable)
  {
    this.m_prefcredconsumertable = m_prefcredconsumertable;
  }

  public RichTable getPrefcredconsumertable()
  {
    return m_prefcredconsumertable;
  }

  /**
   * Prefixes the model's main page path with /em, encodes it for redirect and action use, and
   * redirects. An IOException is logged and the current page stays.
   */
  public void navigateToConsumerPage(ActionEvent actionEvent)
  {
    try
    {
      CredUsageModelBean modelBean = CredUsageModelBean.getInstance();
      String url = modelBean.getMainPage();

      FacesContext facesContext = FacesContext.getCurrentInstance();
      HttpServletRequest request = (HttpServletRequest) facesContext.getExternalContext().getRequest();
      HttpServletResponse response = (HttpServletResponse) facesContext.getExternalContext().getResponse();

      ExternalContext ec = facesContext.getExternalContext();
      ec.redirect(ec.encodeActionURL(EMEncodeUtil.encodeRedirectURL("/em" + url)));
    } catch (IOException e)
    {
      s_log.error("Error", e);

    }

  }
}
