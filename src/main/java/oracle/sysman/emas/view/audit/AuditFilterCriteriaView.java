/*
 * Backs the audit filter criteria dialog: it builds the attribute and operator choice lists and
 * lets toolbar buttons grow a filter query string. All state lives in a view-scoped
 * AuditFilterPageModel, which is looked up once and cached. Attribute items come from the model's
 * CompositeData list, and operator items come from Operator.getOperators for the chosen
 * attribute's type, labelled from the AuditMsg bundle. Submit asks the model for the finished
 * criteria and hands them to AuditFilterView. It then closes the dialog through a client script,
 * or on failure refreshes the warning area and leaves the dialog open.
 */
package oracle.sysman.emas.view.audit;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;
import javax.management.openmbean.CompositeData;

import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.audit.AuditUtil;
import oracle.sysman.emas.model.audit.Operator;
import oracle.sysman.emas.pagemodel.audit.AuditFilterPageModel;

import org.apache.myfaces.trinidad.context.RequestContext;

public class AuditFilterCriteriaView
{

  // Bean Name Constant
  public static final String BEAN_NAME = "emas_view_audit_AuditFilterCriteriaView";
  /**
   * Filled lazily by isInitialized (attributes) and loadOperators (operators); they stay null
   * until then.
   */
  private SelectItem[] m_attributes                                  = null;
  private SelectItem[] m_operators                                   = null;
  private AuditFilterPageModel m_pageModel;
  /**
   * Set true only when the model has no event name; otherwise it stays false, so the attribute
   * list is rebuilt on every call.
   */
  private boolean m_initialized = false;


  /**
   * Looks the view-scoped model up on the first call and caches it, so later calls in this bean
   * share one instance.
   */
  private AuditFilterPageModel getFilterPageModel()
  {
    if (m_pageModel == null)
    {
      m_pageModel = (AuditFilterPageModel) EMObjectUtil
          .getEMObject("viewScope.emas_pagemodel_audit_AuditFilterPageModel");
    }
    return m_pageModel;

  }

  /**
   * Rebuilds m_attributes from the model and returns the flag. With an event name present it
   * returns false after building the items.
   */
  public boolean isInitialized()
  {
    if(false == this.m_initialized)
    {
      // No event name set, so there are no attributes to load
      if(AuditUtil.isNullOrEmpty(getFilterPageModel().getEventName()) || getFilterPageModel().getEventName().trim().equalsIgnoreCase(""))
      {
          m_initialized = true;
          return m_initialized;
      }
      List<CompositeData> attributes = getFilterPageModel().getAttributeList();
      // One item per attribute: value is the attribute name, label the resolved display name,
      // description the help text.
      SelectItem[] selectItems = new SelectItem[attributes.size()];
      int index = 0;
      for (CompositeData attribute : attributes)
      {
        String name     = (String) attribute.get("name");
        String helpText = (String) attribute.get("helpText");
        String displayName = (String) attribute.get("displayName");
        // Resolve the label shown for this attribute
        displayName = AuditUtil.getDisplayName(name, displayName);
        selectItems[index++] = new SelectItem(name, displayName, helpText);
      }
      m_attributes = selectItems;
    }
    return m_initialized;
  }

  /**
   * The pressed button's id picks the token; for example, starting from "", openBrace gives "( "
   * and then and gives "( -and ". Ids that match no branch append nothing.
   */
  public void append(ActionEvent event)
  {
    String id = ((RichCommandToolbarButton) event.getSource()).getId();
    AuditFilterPageModel pageModel = (AuditFilterPageModel) EMObjectUtil
        .getEMObject("viewScope.emas_pagemodel_audit_AuditFilterPageModel");
    if (id.equals("openBrace"))
    {
      pageModel.setFilterCriteria(pageModel.getFilterCriteria() + "(".toString() + " ");
    }
    else if (id.equals("closeBrace"))
    {
      pageModel.setFilterCriteria(pageModel.getFilterCriteria() + ")".toString() + " ");
    }
    else if (id.equals("and"))
    {
      pageModel.setFilterCriteria(pageModel.getFilterCriteria() + "-and ");
    }
    else if (id.equals("or"))
    {
      pageModel.setFilterCriteria(pageModel.getFilterCriteria() + "-or ");
    }
    else if (id.equals("add"))
    {
      addCondition();
    }
    // Runs for every id, so the queryString component is re-rendered with the updated criteria.
    FacesContext facesContext = FacesContext.getCurrentInstance();
    UIComponent component = facesContext.getViewRoot().findComponent("queryString");
    RequestContext reqCntx = RequestContext.getCurrentInstance();
    reqCntx.addPartialTarget(component);
  }

  /**
   * Delegates to the model; an EMSystemException becomes a global error message (null client id)
   * with its concise message as both summary and detail.
   */
  public void addCondition()
  {

    try
    {
      getFilterPageModel().addCondition();
    }
    catch (EMSystemException e)
    {
      FacesContext context = FacesContext.getCurrentInstance();
      context.addMessage(null,
                         new FacesMessage(FacesMessage.SEVERITY_ERROR, e.getConciseMessage()
                             .toString(), e.getConciseMessage().toString()));
    }
  }

  /**
   * newCriteria stays null both when the model throws and when it returns null; in either case the
   * dialog stays open and only warningId is refreshed.
   */
  public void Submit(ActionEvent event)
  {
    Map<String, String> newCriteria = null;

    try
    {
      newCriteria = getFilterPageModel().dialogSubmit();
    }
    catch (EMSystemException e)
    {
      FacesContext context = FacesContext.getCurrentInstance();
      context.addMessage(null,
                         new FacesMessage(FacesMessage.SEVERITY_ERROR, e.getConciseMessage()
                             .toString(), e.getConciseMessage().toString()));
    }

    AuditFilterView viewObj = new AuditFilterView();
    if (null != newCriteria)
    {
      // On success the model's criteria are cleared before the result is passed on, so the next
      // opening starts empty.
      getFilterPageModel().clearCriteria();
      viewObj.returnCriteriaFromDialog(newCriteria);
      hideFilterCriteriaDialog();
    }
    else
    {
      reloadComponent("warningId");
    }
  }

  /**
   * Discards the criteria and closes the dialog without passing anything back.
   */
  public void cancel(ActionEvent event)
  {
    getFilterPageModel().clearCriteria();
    hideFilterCriteriaDialog();
  }
  
  /**
   * Same clearing as cancel, but it runs a different client-side hide function.
   */
  public void ok(ActionEvent event)
  {
    getFilterPageModel().clearCriteria();
    hideAuditFilterCriteriaDialog();
  }

  public void hideFilterCriteriaDialog()
  {
    AdfUtil.addScript("AuditConfig.hideFilterCriteriaDialog();");
  }

  public void hideAuditFilterCriteriaDialog()
  {
    AdfUtil.addScript("AuditConfig.hideAuditFilterCriteriaDialog();");
  }

  /**
   * Finds the component by id from the view root and marks it for partial-page refresh.
   */
  private void reloadComponent(String name)
  {
    FacesContext facesContext = FacesContext.getCurrentInstance();
    UIComponent obj = facesContext.getViewRoot().findComponent(name);
    RequestContext reqCntx = RequestContext.getCurrentInstance();
    reqCntx.addPartialTarget(obj);
  }

  // Getters and setters for attributes and operators
  public void setAttributes(SelectItem[] attributes)
  {
    m_attributes = attributes;
  }

  public SelectItem[] getAttributes()
  {
    // Called for its side effect of filling m_attributes before the array is returned.
    isInitialized();
    return m_attributes;
  }

  public void loadOperators(ValueChangeEvent event)
  {
    String newValue = (String) event.getNewValue();
    loadOperators(newValue);
  }

  /**
   * Maps the attribute name to its type, then builds one item per operator key. Each label is read
   * from the bundle using the map's value as the key, and the help text repeats the label. Item
   * order follows HashMap iteration and is not fixed.
   */
  public void loadOperators(String value)
  {
    String type = getFilterPageModel().getAttributeType(value);
    HashMap operators = Operator.getOperators(type);
    SelectItem[] selectItems = new SelectItem[operators.size()];
    int index = 0;
    Set oprset = operators.keySet();
    Iterator oprItr = oprset.iterator();

    while (oprItr.hasNext())
    {
      String key = (String) oprItr.next();
      String displayName = getBundle().getString((String) operators.get(key));
      // Resolve the label shown for this operator
      displayName = AuditUtil.getDisplayName(key, displayName);
      String helpText = displayName;
      selectItems[index++] = new SelectItem(key, displayName, helpText);
    }
    m_operators = selectItems;
  }

  public void setOperators(SelectItem[] operators)
  {
    m_operators = operators;
  }

  public SelectItem[] getOperators()
  {
    if (m_operators == null)
    {
      // Loads operators for an empty attribute name on first access; the result depends on what
      // the model reports as that name's type.
      loadOperators("");
    }
    return m_operators;
  }

  /**
   * Looked up on each call, using the client's locale.
   */
  private static ResourceBundle getBundle()
  {
    Locale locale = NLSUtil.getClientLocale();
    return ResourceBundle.getBundle(
        "oracle.sysman.emas.rsc.audit.AuditMsg", locale);
  }

}
