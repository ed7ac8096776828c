/*
 * Backs a page that adds an application. It takes a database connection from page flow scope and
 * supplies a schema list-of-values model that is built on first use. When the OK button is
 * pressed, it reads the name, short name and description fields and inserts them with the chosen
 * schema. The model is given whatever connection is held when it is built, which is null until
 * initializer finds one. Each LOV access also tries to hide the search-mode toggle of the popup's
 * query panel, and launchPopupListener clears the flag so that this happens again when the popup
 * is launched.
 */
package oracle.sysman.db.appdatamodels.ui;

import java.sql.Connection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.view.rich.component.rich.RichDialog;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.RichQuery;
import oracle.adf.view.rich.component.rich.input.RichInputListOfValues;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.component.rich.layout.RichPanelHeader;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.LaunchPopupEvent;
import oracle.adf.view.rich.model.ListOfValuesModel;
import oracle.binding.AttributeBinding;
import oracle.binding.BindingContainer;
import oracle.sysman.db.appdatamodels.model.applicationModule.ADMSQLBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;

public class ADMAddAppBean {
  private static Logger m_log = Logger.getLogger(ADMAddAppBean.class);

  /**
   * Holds the connection read from page flow scope by initializer. It stays null when no
   * Connection is stored under "dbConn", and it is handed to the LOV model when that model is
   * built.
   */
  private Connection dbConn = null;
  private LOVModelForSchemaQ lovModelForSchema = null;
  /**
   * Becomes true only after the popup's query panel was found and adjusted; launchPopupListener
   * sets it back to false.
   */
  private boolean lovCompForSchemaInit = false;
  /**
   * Holds the schema chosen on the page through the setter; it is the schema passed to
   * addApplication and written to the fine log.
   */
  private String selectedSchema = null;

  public ADMAddAppBean() {
  }

  public void initializer() {
    RequestContext rctx = RequestContext.getCurrentInstance();
    Map pageFlowScope = rctx.getPageFlowScope();
    Object dbConnObj = pageFlowScope.get("dbConn");
    // Any other object stored under "dbConn", or none at all, leaves the current connection
    // unchanged.
    if (dbConnObj != null && dbConnObj instanceof Connection) {
      dbConn = (Connection) dbConnObj;
    }
  }

  /**
   * The LOV model is built and queried only on first access. If that query throws, the warning is
   * logged and the half-built model is returned for this access but not cached, so it is rebuilt later.
   */
  public ListOfValuesModel getLOVModelForSchema() {
    // This call runs on every access but returns at once when the flag is set, so the component
    // tree is walked only until the adjustment succeeds.
    initLOVCompForSchema();
    if (lovModelForSchema == null) {
      try {
        lovModelForSchema = new LOVModelForSchemaQ();
        lovModelForSchema.setDbConn(dbConn);
        lovModelForSchema.performQuery(null);
      } catch (Exception e) {
        m_log.warning("Exception getting list of schemas for LOV", e);
        LOVModelForSchemaQ failedModel = lovModelForSchema;
        lovModelForSchema = null;
        return failedModel;
      }
    }
    return lovModelForSchema;
  }

  public void launchPopupListener(LaunchPopupEvent launchPopupEvent) {
    // the LOV popup is set up again on the next access
    lovCompForSchemaInit = false;
  }

  /**
   * Walks a fixed layout: the LOV "emT:idSchema", its first facet that is a RichPopup, the popup's
   * first child as a RichDialog, that dialog's single RichPanelGroupLayout child, its first child
   * as a RichPanelHeader, and that header's single RichQuery child. If any step does not match,
   * nothing changes and the flag stays false, so the walk is tried again on the next access.
   */
  private void initLOVCompForSchema() {
    if (lovCompForSchemaInit) {
      return;
    }

    RichInputListOfValues lov =
      (RichInputListOfValues) AdfUtil.findComponent("emT:idSchema");
    if (lov != null) {
      // find the popup facet
      Iterator<String> facetNames = lov.getFacetNames();
      RichPopup richPopup = null;
      while (facetNames.hasNext()) {
        String facetName = facetNames.next();
        if (facetName == null)
          continue;
        UIComponent componentFacet = lov.getFacet(facetName);
        if (componentFacet != null &&
            componentFacet instanceof RichPopup) {
          richPopup = (RichPopup)componentFacet;
          break;
        }
      }

      if (richPopup != null) {
        List<UIComponent> uiCompList = richPopup.getChildren();
        if (uiCompList.size() > 0) {
          UIComponent componentdialog = uiCompList.get(0);
          if (componentdialog != null && componentdialog instanceof RichDialog) {
            RichDialog richDialog = (RichDialog) componentdialog;
            if (richDialog != null &&
                richDialog.getChildCount() == 1 && 
                richDialog.getChildren().get(0) != null &&
                richDialog.getChildren().get(0) instanceof RichPanelGroupLayout) {
              RichPanelGroupLayout panelGroupLayout = (RichPanelGroupLayout)richDialog.getChildren().get(0);
              uiCompList = panelGroupLayout.getChildren();
              if (uiCompList.size() > 0 &&
                  uiCompList.get(0) != null && 
                  uiCompList.get(0) instanceof RichPanelHeader) {
                RichPanelHeader richPanelHeader = (RichPanelHeader)uiCompList.get(0);
                if (richPanelHeader.getChildCount() == 1 &&
                    richPanelHeader.getChildren().get(0) != null) {
                  if (richPanelHeader.getChildren().get(0) instanceof RichQuery) {
                    RichQuery richQuery = (RichQuery)richPanelHeader.getChildren().get(0);
                    if (richQuery != null) {
                      // Hide the toggle search mode
                      richQuery.setModeChangeVisible(false);
                      // Adding the query as a partial target makes the hidden toggle render in the
                      // current request.
                      AdfFacesContext.getCurrentInstance().addPartialTarget(richQuery);
                      lovCompForSchemaInit = true;
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
  }

  /**
   * Only the "cbOk" button inserts. Insert failures are logged and reported to the user, and the modified time is not
   * updated when addApplication throws.
   */
  public void actionListener(ActionEvent actionEvent) {
    String id = actionEvent.getComponent().getId();
    if (id == null)
      return;

    if (id.equals("cbOk")) {
      // These reads and getDdrmId run before the try block, so only failures in the two database
      // calls below reach the error message.
      String ddrmId = getDdrmId().toString();
      String appName = (String)(
          (RichInputText) AdfUtil.findComponent("emT:idApplName")).getValue();
      String shortName = (String)(
          (RichInputText) AdfUtil.findComponent("emT:idShortName")).getValue();
      String userComment = (String)(
          (RichInputText) AdfUtil.findComponent("emT:idDescription")).getValue();

      if (m_log.isFineEnabled()) {
        m_log.fine("Add application (app/asn/sch/cmt/ddrmid): " + appName +
          "/" + shortName + "/" + selectedSchema + "/" + userComment + 
          "/" + ddrmId);
      }

      try
      {
        ADMSQLBean.addApplication(ddrmId, appName, shortName,
                                  selectedSchema,
                                  userComment, "USER_DEFINED", getNumApps());
        ADMSQLBean.setAppDataModelMTime(ddrmId);
      } catch (Exception e) {
        m_log.warning("Exception inserting table.", e);
        // A null client id makes this a global message rather than one tied to a component, and
        // the exception text becomes its detail.
        FacesContext.getCurrentInstance().addMessage(null,
          new FacesMessage(FacesMessage.SEVERITY_ERROR,
                           "The application could not be added.", e.getMessage()));
      }
    }
  }

  public void setSelectedSchema(String selectedSchema) {
    this.selectedSchema = selectedSchema;
  }

  public String getSelectedSchema() {
    return selectedSchema;
  }

  /**
   * Reads the input value of the "DdrmId" attribute binding in the current binding container. The
   * value must be a non-null Integer, because it is cast here and then converted with toString by
   * the caller.
   */
  private Integer getDdrmId() {
      BindingContainer bindings = BindingContext.getCurrent().getCurrentBindingsEntry();
      AttributeBinding attr = (AttributeBinding)bindings.getControlBinding("DdrmId");
      return (Integer)attr.getInputValue();
  }

  /**
   * Does the same lookup for the "NumApps" binding, whose Integer is passed unchanged to
   * addApplication.
   */
  private Integer getNumApps() {
      BindingContainer bindings = BindingContext.getCurrent().getCurrentBindingsEntry();
      AttributeBinding attr = (AttributeBinding)bindings.getControlBinding("NumApps");
      return (Integer)attr.getInputValue();
  }
}
