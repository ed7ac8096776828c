/*
 * Backs the create/edit page for a single MAC policy, using a policy model and a page model that
 * are both looked up from view scope. The page model holds the user's factor choices and the
 * option lists. Before a commit or an SQL preview, setSelectedFactorsToModel copies the chosen
 * factor names into the policy model's existing-factor list, so the model always acts on the
 * current selection. getAllFactors and getLabelAlgorithmOptions supply the page's choice lists.
 */
package oracle.sysman.db.dv.ui.view.factors;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.dv.model.common.DVCodeModel;
import oracle.sysman.db.dv.model.factors.FactorModel;
import oracle.sysman.db.dv.model.factors.MacPolicyModel;
import oracle.sysman.db.dv.ui.pagemodel.factors.MacPolicyPageModel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

@SuppressWarnings("unchecked")
public class MacPolicyViewBean 
{
  public static String MAC_POLICY_MODEL =
    "viewScope.db_dv_macpolicy_model";
  
  /** The logger. */
  private final static Log4jLogger s_log =
    Log4jLogger.getInstance(MacPolicyViewBean.class);

  /**
   * Default constructor.
   */
  public MacPolicyViewBean()
  {
    super();
  }
    
  /**
   * Get the page model for the page.
   * 
   * @return the mac policy page model for the page.
   */
  public MacPolicyPageModel getPageModel()
  {
    // The page model comes from an EL expression that is evaluated on every call rather than
    // cached.
    MacPolicyPageModel macPolPageModel = 
      (MacPolicyPageModel)AdfUtil.evaluateExpression(
        "#{viewScope.db_dv_macpolicy_page_model}",  
        MacPolicyPageModel.class);
    return macPolPageModel;
  }
  
  /**
   * Get the model for this page.
   * 
   * @return the model for this page.
   */
  public MacPolicyModel getModel()
  {
    MacPolicyModel macPolicyModel =
        (MacPolicyModel)EMObjectUtil.getEMObject(MAC_POLICY_MODEL);
    return macPolicyModel;
  }

  /**
 * Set the selected factors to model.
 */
  private void setSelectedFactorsToModel()
  {
    MacPolicyModel macPolicyModel = getModel();
    MacPolicyPageModel macPolicyPageModel = getPageModel();
    
    // The model's own list is emptied in place, so it ends up holding only the current choices; an
    // empty selection leaves it empty.
    List<FactorModel> existingfactors = macPolicyModel.getExistingfactorsList();
    if(existingfactors != null)
    	existingfactors.clear();
    List<String> selectedFactors = macPolicyPageModel.getSelectedFactors();
    if(selectedFactors == null || selectedFactors.size() == 0)
    	return;
    Iterator itr = selectedFactors.iterator();
    while(itr.hasNext())
    {
    	String factorName = (String)itr.next();
    	// Each chosen name is wrapped in a new FactorModel built from the name alone.
    	existingfactors.add(new FactorModel(factorName));
    }
  }
  
  /**
 * Handle action when commit changes button is pressed.
 *
 * @param actionEvent  action event
 * @throws Exception   exceptions
 */
  public void commit_changes(ActionEvent actionEvent) throws Exception
  {
    MacPolicyModel macPolicyModel = getModel();
    try
    {
      // The factors are synced inside the try block, so their SQL errors are wrapped the same way
      // as commit errors; other exceptions pass through unchanged.
      setSelectedFactorsToModel();
      macPolicyModel.commit();
    }
    catch(SQLException e)
    {
      s_log.error("Exception during commit" +e);
      LocalizedMessage msg = new LocalizedMessage(e.getMessage());
      throw new EMSystemException(MessageType.INFO, msg, msg, e);
    }    
    ResourceBundle rscBundle = ResourceBundle.getBundle("oracle.sysman.db.dv.ui.DbDvUiMsg", 
	      NLSUtil.getClientLocale());
    // The created or edited message is chosen from the model's isCreating flag after a successful
    // commit.
    if(getModel().isCreating())
    	AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "", rscBundle.getString("POLICY_CREATED_MSG"), true);
    else
    	AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "", rscBundle.getString("POLICY_EDITED_MSG"), true);
  }
  
  /**
   * Show the SQL statements generated for the current changes as a message.
   *
   * @param actionEvent  action event
   */
  public void showsql_listener(ActionEvent actionEvent) 
  {
	  s_log.debug("The model object is " + this.getModel());
	  System.out.println("The model object is " + this.getModel());
	  // Syncs the factors first so the preview shows the current selections without committing
	  // them.
	  this.setSelectedFactorsToModel();
	  StringBuilder sqlStr = new StringBuilder();
	  List<String> sqls = getModel().getSQLs();
	  Iterator itr = sqls.iterator();
	  while(itr.hasNext())
	  {	  
		  // The statements are concatenated with no separator between them.
		  sqlStr.append((String)itr.next());
	  }
	  // The summary is null and the SQL goes in the detail; the null client id makes it a
	  // page-level message.
	  FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_INFO, null, sqlStr.toString());
	  FacesContext.getCurrentInstance().addMessage(null, message);
  }
  
  /**
   * Get list of selectitem objects - factors
   * @return the factor names as select items
   */
  public List<SelectItem> getAllFactors()
  {
	      MacPolicyPageModel macPolPageModel = this.getPageModel();
	      s_log.debug("getAllFactors called...");
		  List<SelectItem> factorValues = null;		  
		  try
		  {
			  // The list is created before the factors are read, so a null factor list yields an
			  // empty list. An exception is logged, and the items added before it are returned.
			  factorValues = new ArrayList<SelectItem>();
			  List<FactorModel> factorList = macPolPageModel.getFactors();
			  if( factorList == null)
				  return factorValues;
			  Iterator itr = factorList.iterator();
			  while(itr.hasNext())
			  {
				  FactorModel factorLabel = (FactorModel)itr.next();
				  String value =  factorLabel.getName();
				  s_log.debug("getAllFactors : value is" + value);
				  // Each factor name serves as both the value and the label of its select item.
				  factorValues.add(new SelectItem(value, value));
			  }
		  }
		  catch(Exception e)
		  {
			  s_log.error("Exception in getAllFactors" + e);
		  }
	  
	  return factorValues;
  }
  
  /**
   * Get the label algorithm options for the target in the request.
   * 
   * @return the label algorithm options
   * @throws Exception 
   */
  public List<DVCodeModel> getLabelAlgorithmOptions() throws Exception
  {
    FacesContext context = FacesContext.getCurrentInstance();
	HttpServletRequest request =
		(HttpServletRequest)context.getExternalContext().getRequest();
	// The target name and type are taken from the request parameters and passed unchanged to the
	// page model.
	String targetName = request.getParameter("target");
	// need to get the targetType from the request
	String targetType = request.getParameter("type");
	MacPolicyPageModel macPolPageModel = this.getPageModel();
	s_log.debug("Target name in request is" + targetName);
	s_log.debug("Target name in request is" + targetType);
    return macPolPageModel.getLabelAlgorithmOptions(targetName, targetType);
  }
}
