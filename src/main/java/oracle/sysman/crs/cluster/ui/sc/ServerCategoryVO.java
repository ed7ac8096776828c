/*
 * Backs a server-category expression editor that offers two popups: a simple builder, where the
 * expression is kept as a table of rows, and an advanced builder, where it is kept as text. The
 * bean holds bindings to the builder's ADF components and builds localized drop-down lists once,
 * in the constructor. It moves expressions between those components and the page model returned by
 * ClusterUiAdfUtil.getSCPageModel(). Opening the simple popup parses the stored expression string
 * into rows; rows are then added or deleted, and preview or submit turns them back into a string
 * through ExpressionUtil. Client events write incoming values into the model and mark components
 * for partial refresh, and cleanExpression clears the working rows once an edit ends.
 */
package oracle.sysman.crs.cluster.ui.sc;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.PopupCanceledEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.adf.view.rich.render.ClientEvent;
import oracle.sysman.crs.cluster.util.ClusterUiAdfUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.component.UIXTable;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class ServerCategoryVO
{

  /**
   * Shared by all instances; only handleSubmit writes to it.
   */
  private static final Logger s_log = Logger.getLogger(ServerCategoryVO.class.getName());

  private RichInputText exprBld; // needed to apply partial target on changing from Advanced expratio builder to Simple builder
  /**
   * Bound to the field that shows the committed expression; handleRefreshExprInputText and the
   * submit path in handleSubmit both add it as a partial target so it re-renders with the new
   * model value.
   */
  private RichInputText expressionBind;

  // buttons to add various elements to expression being built
  private RichCommandButton eqOprButton;
  private RichCommandButton gtOprButton;
  private RichCommandButton ltOprButton;
  private RichCommandButton ncOprButton;
  private RichCommandButton coOprButton;
  private RichCommandButton neOprButton;

  private RichCommandButton andOprButton;
  private RichCommandButton orOprButton;

  private RichCommandButton enterValButton;

  private RichCommandButton nameAttrButton;
  private RichCommandButton memsizeAttrButton;
  private RichCommandButton cpucountAttrButton;
  private RichCommandButton clockrateAttrButton;
  private RichCommandButton cpueqAttrButton;
  private RichCommandButton cpuhypthrdAttrButton;

  private RichInputText valInputField;

  private RichCommandButton validateButton;

  private RichCommandButton exprBldEditButton;

  private RichCommandButton backSpaceButton;
  private RichCommandButton beginBraceButton;
  private RichCommandButton endBraceButton;
  private RichCommandButton encloseBraceButton;
  private RichCommandButton resetButton;
  
  /**
   * The two builder popups. handleChangeExprBldr hides one and shows the other, while handleSubmit
   * and handleCancel only ever hide simplePopup.
   */
  private RichPopup simplePopup;
  private RichPopup advPopup;

  /**
   * Drop-down choices, filled once by the constructor. Each item's value is the fixed token used
   * in the expression, and its label comes from rscBundle.
   */
  private List<SelectItem> serverAttrNameItems;
  private List<SelectItem> operatorItems;
  private List<SelectItem> conditionalOperatorItems;

  /**
   * Localized message bundle; the three init methods read their labels from it.
   */
  private ResourceBundle rscBundle;

  public ServerCategoryVO()
  {
    // The bundle is loaded for the client's locale and must be assigned before the init calls
    // below, because each of them calls rscBundle.getString. If the bundle or a key is absent,
    // ResourceBundle throws MissingResourceException and the bean is not created.
    rscBundle = ResourceBundle.getBundle("oracle.sysman.crs.cluster.ui.CrsClusterUiMsg",
        NLSUtil.getClientLocale());

    initServerAttrNameItems();
    initOperatorItems();
    initConditionalOperatorItems();
  }

  public void setExprBld(RichInputText exprBld)
  {
    this.exprBld = exprBld;
  }

  public RichInputText getExprBld()
  {
    return this.exprBld;
  }

  public void setExpressionBind(RichInputText expressionBind)
  {
    this.expressionBind = expressionBind;
  }

  public RichInputText getExpressionBind()
  {
    return this.expressionBind;
  }

  /**
   * Adds each bound builder control to the partial targets so ADF re-renders it in this response:
   * 6 attribute buttons, 6 comparison buttons, the enter-value button, AND and OR, the value
   * field, backspace, reset, edit, validate and 3 brace buttons, 23 in all. The ClientEvent
   * argument is not read.
   */
  public void handleRefreshAllExprBldrbuttons(ClientEvent ce)
  {
    /** get refreshed elements (buttons and text) on the right from the server and re-insert into UI */

    AdfFacesContext.getCurrentInstance().addPartialTarget(getNameAttrButton());
    AdfFacesContext.getCurrentInstance().addPartialTarget(getClockrateAttrButton());
    AdfFacesContext.getCurrentInstance().addPartialTarget(getMemsizeAttrButton());
    AdfFacesContext.getCurrentInstance().addPartialTarget(getCpucountAttrButton());
    AdfFacesContext.getCurrentInstance().addPartialTarget(getCpuhypthrdAttrButton());
    AdfFacesContext.getCurrentInstance().addPartialTarget(getCpueqAttrButton());

    AdfFacesContext.getCurrentInstance().addPartialTarget(getEqOprButton());
    AdfFacesContext.getCurrentInstance().addPartialTarget(getCoOprButton());
    AdfFacesContext.getCurrentInstance().addPartialTarget(getLtOprButton());
    AdfFacesContext.getCurrentInstance().addPartialTarget(getGtOprButton());
    AdfFacesContext.getCurrentInstance().addPartialTarget(getNcOprButton());
    AdfFacesContext.getCurrentInstance().addPartialTarget(getNeOprButton());

    AdfFacesContext.getCurrentInstance().addPartialTarget(getEnterValButton());

    AdfFacesContext.getCurrentInstance().addPartialTarget(getAndOprButton());
    AdfFacesContext.getCurrentInstance().addPartialTarget(getOrOprButton());

    AdfFacesContext.getCurrentInstance().addPartialTarget(getValInputField());

    AdfFacesContext.getCurrentInstance().addPartialTarget(getBackSpaceButton());
    AdfFacesContext.getCurrentInstance().addPartialTarget(getResetButton());

    AdfFacesContext.getCurrentInstance().addPartialTarget(getExprBldEditButton());

    AdfFacesContext.getCurrentInstance().addPartialTarget(getValidateButton());

    AdfFacesContext.getCurrentInstance().addPartialTarget(getBeginBraceButton());
    AdfFacesContext.getCurrentInstance().addPartialTarget(getEndBraceButton());
    AdfFacesContext.getCurrentInstance().addPartialTarget(getEncloseBraceButton());
  }

  /**
   * Store the advanced builder value sent from the client and refresh the builder controls
   * 
   * @param ce
   */
  public void handleRefreshExprBldrInputText(ClientEvent ce)
  {
    // Reads the "exprValue" client parameter; if the client did not send it, null is stored in the
    // model.
    String param1 = (String) ce.getParameters().get("exprValue");
    // The value is stored before the refresh so that the re-rendered exprBld field and buttons
    // read the new advanced-builder value.
    ClusterUiAdfUtil.getSCPageModel().setAdvExprBldValue(param1);
    AdfFacesContext.getCurrentInstance().addPartialTarget(getExprBld());
    handleRefreshAllExprBldrbuttons(ce);
  }

  /**
   * Store the expression sent from the client and refresh the expression field
   * 
   * @param ce
   */
  public void handleRefreshExprInputText(ClientEvent ce)
  {
    // Same flow as handleRefreshExprInputText, except that the value goes into the committed
    // expression and only expressionBind is refreshed.
    String param1 = (String) ce.getParameters().get("exprValue");
    ClusterUiAdfUtil.getSCPageModel().setExpression(param1);
    AdfFacesContext.getCurrentInstance().addPartialTarget(getExpressionBind());
  }

  public void setEqOprButton(RichCommandButton eqOprButton)
  {
    this.eqOprButton = eqOprButton;
  }

  public RichCommandButton getEqOprButton()
  {
    return eqOprButton;
  }

  public void setGtOprButton(RichCommandButton gtOprButton)
  {
    this.gtOprButton = gtOprButton;
  }

  public RichCommandButton getGtOprButton()
  {
    return gtOprButton;
  }

  public void setLtOprButton(RichCommandButton ltOprButton)
  {
    this.ltOprButton = ltOprButton;
  }

  public RichCommandButton getLtOprButton()
  {
    return ltOprButton;
  }

  public void setNcOprButton(RichCommandButton ncOprButton)
  {
    this.ncOprButton = ncOprButton;
  }

  public RichCommandButton getNcOprButton()
  {
    return ncOprButton;
  }

  public void setCoOprButton(RichCommandButton coOprButton)
  {
    this.coOprButton = coOprButton;
  }

  public RichCommandButton getCoOprButton()
  {
    return coOprButton;
  }

  public void setNeOprButton(RichCommandButton neOprButton)
  {
    this.neOprButton = neOprButton;
  }

  public RichCommandButton getNeOprButton()
  {
    return neOprButton;
  }

  public void setAndOprButton(RichCommandButton andOprButton)
  {
    this.andOprButton = andOprButton;
  }

  public RichCommandButton getAndOprButton()
  {
    return andOprButton;
  }

  public void setOrOprButton(RichCommandButton orOprButton)
  {
    this.orOprButton = orOprButton;
  }

  public RichCommandButton getOrOprButton()
  {
    return orOprButton;
  }

  public void setEnterValButton(RichCommandButton enterValButton)
  {
    this.enterValButton = enterValButton;
  }

  public RichCommandButton getEnterValButton()
  {
    return enterValButton;
  }

  public void setNameAttrButton(RichCommandButton nameAttrButton)
  {
    this.nameAttrButton = nameAttrButton;
  }

  public RichCommandButton getNameAttrButton()
  {
    return nameAttrButton;
  }

  public void setMemsizeAttrButton(RichCommandButton memsizeAttrButton)
  {
    this.memsizeAttrButton = memsizeAttrButton;
  }

  public RichCommandButton getMemsizeAttrButton()
  {
    return memsizeAttrButton;
  }

  public void setCpucountAttrButton(RichCommandButton cpucountAttrButton)
  {
    this.cpucountAttrButton = cpucountAttrButton;
  }

  public RichCommandButton getCpucountAttrButton()
  {
    return cpucountAttrButton;
  }

  public void setClockrateAttrButton(RichCommandButton clockrateAttrButton)
  {
    this.clockrateAttrButton = clockrateAttrButton;
  }

  public RichCommandButton getClockrateAttrButton()
  {
    return clockrateAttrButton;
  }

  public void setCpueqAttrButton(RichCommandButton cpueqAttrButton)
  {
    this.cpueqAttrButton = cpueqAttrButton;
  }

  public RichCommandButton getCpueqAttrButton()
  {
    return cpueqAttrButton;
  }

  public void setCpuhypthrdAttrButton(RichCommandButton cpuhypthrdAttrButton)
  {
    this.cpuhypthrdAttrButton = cpuhypthrdAttrButton;
  }

  public RichCommandButton getCpuhypthrdAttrButton()
  {
    return cpuhypthrdAttrButton;
  }

  public void setValInputField(RichInputText valInputField)
  {
    this.valInputField = valInputField;
  }

  public RichInputText getValInputField()
  {
    return valInputField;
  }

  public void setValidateButton(RichCommandButton validateButton)
  {
    this.validateButton = validateButton;
  }

  public RichCommandButton getValidateButton()
  {
    return validateButton;
  }

  public void setExprBldEditButton(RichCommandButton exprBldEditButton)
  {
    this.exprBldEditButton = exprBldEditButton;
  }

  public RichCommandButton getExprBldEditButton()
  {
    return exprBldEditButton;
  }

  public void setBackSpaceButton(RichCommandButton backSpaceButton)
  {
    this.backSpaceButton = backSpaceButton;
  }

  public RichCommandButton getBackSpaceButton()
  {
    return backSpaceButton;
  }

  public void setBeginBraceButton(RichCommandButton beginBraceButton)
  {
    this.beginBraceButton = beginBraceButton;
  }

  public RichCommandButton getBeginBraceButton()
  {
    return beginBraceButton;
  }

  public void setEndBraceButton(RichCommandButton endBraceButton)
  {
    this.endBraceButton = endBraceButton;
  }

  public RichCommandButton getEndBraceButton()
  {
    return endBraceButton;
  }

  public void setEncloseBraceButton(RichCommandButton encloseBraceButton)
  {
    this.encloseBraceButton = encloseBraceButton;
  }

  public RichCommandButton getEncloseBraceButton()
  {
    return encloseBraceButton;
  }

  public void setResetButton(RichCommandButton resetButton)
  {
    this.resetButton = resetButton;
  }

  public RichCommandButton getResetButton()
  {
    return resetButton;
  }

  /**
   * Add an expression row to the table model
   */
  public void handleAddExprRow()
  {

    // The list is null after cleanExpression has run, so a row added then is silently dropped
    // until handlePopupOpen rebuilds the list.
    List<ExpressionRow> exprList = ClusterUiAdfUtil.getSCPageModel().getExpressionList();
    if (exprList != null)
    {
      // Appends whatever row object the page model's getExpressionRow returns.
      exprList.add(ClusterUiAdfUtil.getSCPageModel().getExpressionRow());
    }
  }

  /**
   * Delete a row on expressiona table
   * 
   * @param event
   */
  public void handleDelExprRow(ActionEvent event)
  {
    ServerCategoryPageModel scPageModel = ClusterUiAdfUtil.getSCPageModel();
    List<ExpressionRow> exprList = scPageModel.getExpressionList();
    // The table is found by the id "table1" through the clicked component's parent, so the delete
    // control must share a naming container with that table.
    UIComponent container = event.getComponent().getParent();
    UIXTable table = (UIXTable) container.findComponent("table1");
    // Every selected row is removed, so deleting several rows at once works.
    RowKeySet rowKeySet = table.getSelectedRowKeys();

    if (rowKeySet != null)
    {
      Iterator it = rowKeySet.iterator();
      while (it.hasNext())
      {
        Object rowKey = it.next();
        if (rowKey != null)
        {
          // Making the key current is what lets getRowData return the row object at that key.
          // List.remove then drops the first element equal to it.
          table.setRowKey(rowKey);
          ExpressionRow rowToBeDeleted = (ExpressionRow) table.getRowData();
          exprList.remove(rowToBeDeleted);
        }
      }
    }
  }

  /**
   * refreh expression on preview button click
   */
  public void handlePreviewExpr()
  {
    // The empty string is overwritten right away; the preview string is always whatever
    // generateExpression builds from the current rows.
    String expressionStr = "";
    List<ExpressionRow> exprList = ClusterUiAdfUtil.getSCPageModel().getExpressionList();
    expressionStr = ExpressionUtil.generateExpression(exprList);
    // Stored as the preview string only; the committed expression set through setExpression is
    // left unchanged.
    ClusterUiAdfUtil.getSCPageModel().setExpressionStr(expressionStr);
  }

  /**
   * Clean the expression string and expression table on success or cancel
   */
  private void cleanExpression()
  {
    // Clears both the preview string and the working rows. The rows become null rather than empty,
    // which is why handleAddExprRow checks for null.
    ClusterUiAdfUtil.getSCPageModel().setExpressionStr("");
    ClusterUiAdfUtil.getSCPageModel().setExpressionList(null);
  }

  /**
   * Handle ok (submit) and cancel button click on expression builder. For ok (submit) button click convert the table to expression string and set it to ServerCategoryPageModel
   * 
   * @param event
   */
  public void handleSubmit(ActionEvent event)
  {

    UIComponent source = (UIComponent) event.getSource(); // get the event source

    // The source id decides the path. For "cbn2", the rows are turned into a string, saved as the
    // committed expression, the working rows are cleared and the expression field is refreshed.
    // Any other id skips straight to hiding the popup.
    if (source.getId().equals("cbn2")) // For cancel button do nothing apart from hiding simple builder pop up
    {
      List<ExpressionRow> exprList = ClusterUiAdfUtil.getSCPageModel().getExpressionList();
      String exprStr = ExpressionUtil.generateExpression(exprList);

      // The guard checks the finer level but then logs at info.
      if (s_log.isFinerEnabled())
      {
        s_log.info("Expr from builder:" + exprStr, new Object[0]);
      }
      // Must come before cleanExpression, because exprStr was built from the list that
      // cleanExpression nulls.
      ClusterUiAdfUtil.getSCPageModel().setExpression(exprStr); // set the string expression
      cleanExpression();
      AdfFacesContext.getCurrentInstance().addPartialTarget(getExpressionBind());
    }

    // Runs on every path, including when the source is not "cbn2".
    simplePopup.hide(); // hide the builder popup
  }

  /**
   * Cancel button handling for expression builder
   * 
   * @param event
   */
  public void handleCancel(ActionEvent event)
  {
    UIComponent source = (UIComponent) event.getSource(); // get the event source

    // Only the control with id "cbn1" throws away the working rows; any other source just hides
    // the popup and leaves the rows in the model.
    if (source.getId().equals("cbn1"))
    {
      cleanExpression();
    }

    simplePopup.hide();
  }

  /**
   * Action listener for cancel event of expression builder popup
   * 
   * @param event
   */
  public void handlePopupCancel(PopupCanceledEvent event)
  {
    // Fires when the popup is dismissed without a button, for example by closing it, so the
    // unsaved rows never carry over into the next open.
    cleanExpression();
  }

  /**
   * Action listener for open event of expression builder popup. Initiate the expression row table based on expression string if any
   * 
   * @param event
   */
  public void handlePopupOpen(PopupFetchEvent event)
  {
    // The committed expression, not the preview string, is the seed for the builder's rows.
    String expression = ClusterUiAdfUtil.getSCPageModel().getExpression();
    List<ExpressionRow> exprList = ClusterUiAdfUtil.getSCPageModel().getExpressionList();

    // A null, empty or whitespace-only expression (for example "  ", which trims to "") gets a
    // fresh list from initializeExpressionList; anything else is parsed into rows and replaces the
    // current list.
    if (expression == null || expression.trim().equals(""))
    {
      ClusterUiAdfUtil.getSCPageModel().initializeExpressionList();
    }
    else
    {
      // The list read above is discarded here; the parsed rows fully replace it.
      exprList = ExpressionUtil.parseExpression(expression);
      ClusterUiAdfUtil.getSCPageModel().setExpressionList(exprList);
    }
  }

  public List<SelectItem> getServerAttrNameItems()
  {
    return serverAttrNameItems;
  }

  public void setServerAttrNameItems(List<SelectItem> items)
  {
    this.serverAttrNameItems = items;
  }

  private void initServerAttrNameItems()
  {
    serverAttrNameItems = new ArrayList<SelectItem>();
    // The order of adds is the order of the choices in the drop-down; there are six attribute
    // choices.
    serverAttrNameItems.add(new SelectItem("NAME", rscBundle.getString("SC_ATTR_NAME")));

    serverAttrNameItems.add(new SelectItem("MEMORY_SIZE", rscBundle.getString("SC_BLD_ATTR_MEM_SZ")));
    serverAttrNameItems.add(new SelectItem("CPU_COUNT", rscBundle.getString("SC_BLD_ATTR_CPU_CNT")));
    serverAttrNameItems.add(new SelectItem("CPU_CLOCK_RATE", rscBundle.getString("SC_ATTR_CPU_CLOCK_RATE_HEADER")));
    serverAttrNameItems.add(new SelectItem("CPU_EQUIVALENCY", rscBundle.getString("SC_ATTR_CPU_EQUIVALENCY_HEADER")));
    serverAttrNameItems.add(new SelectItem("CPU_HYPERTHREADING", rscBundle.getString("SC_ATTR_CPU_HYPERTHREADING_HEADER")));
  }

  public List<SelectItem> getOperatorItems()
  {
    return operatorItems;
  }

  public void setOperatorItems(List<SelectItem> items)
  {
    this.operatorItems = items;
  }

  private void initOperatorItems()
  {
    operatorItems = new ArrayList<SelectItem>();
    // Six comparison operators; the value of each item is the literal token written into the
    // expression.
    operatorItems.add(new SelectItem("=", rscBundle.getString("SC_OPR_EQ")));
    operatorItems.add(new SelectItem(">", rscBundle.getString("SC_OPR_GT")));
    operatorItems.add(new SelectItem("<", rscBundle.getString("SC_OPR_LT")));
    operatorItems.add(new SelectItem("nc", rscBundle.getString("SC_OPR_NC")));
    operatorItems.add(new SelectItem("co", rscBundle.getString("SC_OPR_CO")));
    operatorItems.add(new SelectItem("!=", rscBundle.getString("SC_OPR_NE")));
  }

  public List<SelectItem> getConditionalOperatorItems()
  {
    return conditionalOperatorItems;
  }

  public void setConditionalOperatorItems(List<SelectItem> items)
  {
    this.conditionalOperatorItems = items;
  }

  private void initConditionalOperatorItems()
  {
    conditionalOperatorItems = new ArrayList<SelectItem>();
    // AND and OR are the only joining operators offered between rows.
    conditionalOperatorItems.add(new SelectItem("AND", rscBundle.getString("SC_OPR_AND_LBL")));
    conditionalOperatorItems.add(new SelectItem("OR", rscBundle.getString("SC_OPR_OR_LBL")));
  }

  public void setSimplePopup(RichPopup simplePopup)
  {
    this.simplePopup = simplePopup;
  }

  public RichPopup getSimplePopup()
  {
    return simplePopup;
  }

  public void setAdvPopup(RichPopup advPopup)
  {
    this.advPopup = advPopup;
  }

  public RichPopup getAdvPopup()
  {
    return advPopup;
  }

  /**
   * Switch between the simple and the advanced expression builder popups
   * 
   * @param event
   */
  public void handleChangeExprBldr(ActionEvent event)
  {

    UIComponent source = (UIComponent) event.getSource(); // get the event source

    // Only the id "cl1" opens the advanced builder; any other source id falls to the else branch
    // and opens the simple one.
    if (source.getId().equals("cl1")) // show advanced expression builder
    {
      // The current popup is hidden before the other one is shown, so the two are not open at
      // once; both are placed using the same alignment id, "alignexprbldr".
      simplePopup.hide();
      ClusterUiAdfUtil.showPopup(advPopup, "alignexprbldr");
    }
    else
    // show simple expression builder
    {
      advPopup.hide();
      ClusterUiAdfUtil.showPopup(simplePopup, "alignexprbldr");
    }
  }
}
