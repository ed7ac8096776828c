/*
 * Drives the multi-step SAT train. It holds the chosen assessment type and sizing mode, turns the
 * type into show flags for the tuning and sizing stops, and checks each step's required answers
 * before moving on. validateTrainSteps gates doNext, reviewAction and train clicks, signalling
 * failure with null and a queued error message. On submit it stamps the shared questionnaire model
 * with type and date, computes the answers, adds the model to the SAT model's review list and asks
 * the page model to open the save dialog, whose name field is checked against existing reports.
 */
package oracle.sysman.emas.view.iam.oid;

import java.text.DateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.el.ELContext;
import javax.el.ValueExpression;
import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.validator.ValidatorException;

import oracle.adf.view.rich.model.TrainStopModel;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emas.model.iam.oid.SATModel;
import oracle.sysman.emas.model.iam.oid.SATQuestionsModel;
import oracle.sysman.emas.model.iam.oid.SATUtils;
import oracle.sysman.emas.pagemodel.iam.oid.SATPageModel;
import oracle.sysman.emas.rsc.iam.OIDMsg;

import org.apache.myfaces.trinidad.model.MenuModel;

public class SATTrainViewBean extends AbstractTrainViewBean {
  private boolean m_showTuning;
  private boolean m_showSizing; 
  private ResourceBundle m_res = null;
  private Object m_result;
  private String m_userName;
  /**
   * Starts as "both", so both tuning and sizing stops show until a change event arrives;
   * satTypeTrainChanges acts on "tuning", "sizing" and "both".
   */
  private String m_satType ="both";
  /**
   * Updated by sizingAction; the show flags are derived only from m_satType, not from this value.
   */
  private String m_sizingType="fineGrained";
  private SATQuestionsModel m_satQuestionsModel;

  private static final LoggerWrapper s_log = LoggerWrapper.getLogger(SATTrainViewBean.class);


  public SATTrainViewBean() {
    setEnablePlusOne(false); //Disable plus one.
    // Every label getter and validation message reads m_res. With the default type "both", the
    // calls that follow set both show flags to true.
    m_res= ResourceBundle.getBundle( OIDMsg.class.getName(), SATUtils.getLocale());
    satTypeTrainChanges();
    sizingTypeTrainChanges();
    m_satQuestionsModel = (SATQuestionsModel) EMObjectUtil.getEMObject(SATQuestionsModel.BEAN_NAME);
  }
  
  public void setShowTuning(boolean tunings){
    m_showTuning = tunings;
  }
  
  public boolean getShowTuning(){
    return m_showTuning;
  }
  
  public void setShowSizing(boolean sizing){
    m_showSizing = sizing;
  }
  
  public boolean getShowSizing(){
    return m_showSizing;
  }
  public Object getResult() {
    return m_result;
  }

  public void processCancel(ActionEvent actionEvent) {
    // Replaces any earlier result with a map that holds only the outcome key, here "cancel".
    m_result = new HashMap();
    ((Map) m_result).put("outcome", "cancel");
  }

  public void processSubmit( ActionEvent actionEvent ) {

    m_result = new HashMap();
    ((Map) m_result).put("outcome", "complete");

    
    /* set type of sat*/
    
    FacesContext facesContext = FacesContext.getCurrentInstance();
    ELContext elContext = facesContext.getELContext();
    // The questionnaire bean is obtained by evaluating #{beanName} in the current EL context.
    ValueExpression ve = facesContext.getApplication().getExpressionFactory().createValueExpression(elContext, "#{" + SATQuestionsModel.BEAN_NAME + "}", SATQuestionsModel.class);
    SATQuestionsModel satQuestionsModel = (SATQuestionsModel) ve.getValue(elContext);
    
    /* set results date*/
    
    DateFormat df = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT, SATUtils.getLocale());
    String dateFormat = df.format(new Date()) ;
    satQuestionsModel.setSatType(m_satType);
    satQuestionsModel.setDate(dateFormat);
    satQuestionsModel.computeAnswers();

    /* add questonnaire to model for review page*/
    ValueExpression ve1 = facesContext.getApplication().getExpressionFactory().createValueExpression(elContext, "#{emas_model_iam_oid_SATModel}", SATModel.class);
    SATModel satModel = (SATModel) ve1.getValue(elContext);
    satModel.addSATReview( satQuestionsModel);
    
    
    /* pop Save dialg*/
    ValueExpression ve2 = facesContext.getApplication().getExpressionFactory().createValueExpression(elContext, "#{emas_pagemodel_iam_oid_SATPageModel}", SATPageModel.class);
    SATPageModel satPageModel = (SATPageModel) ve2.getValue(elContext);
    // The submitted model becomes the page model's selected row before the save dialog flag is
    // raised.
    satPageModel.setSelectedRow(satQuestionsModel);
    satPageModel.setShowSaveDialog(true);

  }
  
  public void setUserName(String username  ) {
    m_userName = username ;

  }

  public String getUserName() {
    return m_userName;
  }

  public String getProcessName( ) {
    return m_res.getString("OID_SIZING_TUNING_RECOMMENDATIONS");
  }

  public String getLaunchingPageName( ) {
    return "";
  }
  
  public String doNext() {
    // validateTrainSteps returns null when a check fails. Returning that null action outcome keeps
    // the user on the current step; otherwise the default next navigation runs.
    String returnStr = validateTrainSteps();
    if (returnStr == null)
      return returnStr;

    return super.doNext();
  }
  
  public String doPrev() {
    return super.doPrev();
  }
  
  public String reviewAction() {
    //validate before processing the default action
    String returnStr = validateTrainSteps();
    if (returnStr == null)
      return returnStr;
    // Jumps straight to the train stop at row 7, but only after the current step has passed
    // validation.
    MenuModel m = getTrainModel();
    TrainStopModel destinationStop = (TrainStopModel) m.getRowData( 7 );
    return destinationStop.action();
  }

  public boolean isCancelImmediate() {
    return true;
  }

  /*
   * add validation to train
   */
  public void processTrainListener(boolean componentValidationInvoked) {
    // perform additional validations not done by train component
    String returnStr = validateTrainSteps();

    // Failure sets stopTrain to true and success sets it back to false before the superclass
    // handles the train event.
    if (returnStr == null)
      setStopTrain(true);
    else
      setStopTrain(false);
    super.processTrainListener(componentValidationInvoked);
  }
  
  /*
   * validate report name during save
   * 
   */
  public void validateReportName(FacesContext context,
                                 UIComponent component,
                                 Object value) throws ValidatorException {

    // Throws a validation error when the entered name equals, case-sensitively, the name of any
    // report already in the SAT model's list. An empty list accepts any name.
    SATModel model = (SATModel) EMObjectUtil.getEMObject( "emas_model_iam_oid_SATModel" );
    List<SATQuestionsModel> reportList = model.getSatList();
    
    for(SATQuestionsModel report: reportList){
      if(report.getReportName().equals((String) value)){       
       throw new ValidatorException (new FacesMessage(m_res.getString("DUPLICATE_NAME_TITLE"), m_res.getString("DUPLICATE_NAME_MSG")));
      } 
    }
  }
  
  public void satTypeAction(ValueChangeEvent event){
    // A null event or a null new value keeps the previous type, but the flags are still recomputed
    // and the train is still redrawn.
    if (event != null && event.getNewValue() != null) {
      m_satType = (String) event.getNewValue();
    }
    
    satTypeTrainChanges();
    refreshTrain();
  }
  
  public void sizingAction(ValueChangeEvent event){
    if (event != null && event.getNewValue() != null) {
      m_sizingType = (String) event.getNewValue();
    }
    sizingTypeTrainChanges();
    refreshTrain();
   
  }
  
  /**
   * Example: "sizing" sets sizing true and then tuning false; "tuning" sets tuning true and then
   * sizing false; "both" sets both true; any other value leaves both flags as they were.
   */
  private void satTypeTrainChanges(){    
    if((m_satType.equals("tuning"))||(m_satType.equals("both"))){
     setShowTuning(true);
    }
    
    if((m_satType.equals("sizing"))||(m_satType.equals("both"))){
      setShowSizing(true);
    }
    
    if(m_satType.equals("sizing")){
      setShowTuning( false);
    }
    
    if(m_satType.equals("tuning")){
      setShowSizing(false);
    }
  }
  
  private void sizingTypeTrainChanges(){
    
    // Reads m_satType, not m_sizingType, and only ever turns sizing on; for "tuning" the flag
    // keeps the value it had.
    if((m_satType.equals("sizing"))||(m_satType.equals("both"))){
     setShowSizing(true);
    }
  }
  
  /**
   * Checks only the current step. Step 1 needs a non-empty report name, and steps 2 to 7 need
   * SATUtils.isRequiredAnswerGiven to accept that step's question list; any other step passes.
   * Returns "validate" on success and null after queuing an error.
   */
  private String validateTrainSteps() {
    SATQuestionsModel satQuestionsModel = (SATQuestionsModel) EMObjectUtil.getEMObject( SATQuestionsModel.BEAN_NAME ) ;
    /*
     * type selection validation
     */
    if ((getCurrentStep() == 1) && ((satQuestionsModel.getReportName() == null)||(satQuestionsModel.getReportName().equals("")))) {
      String errorMessage = m_res.getString("REPORT_ERROR_MSG");
      
      // Add the message as faces error message
      FacesContext context = FacesContext.getCurrentInstance();
      FacesMessage fMessage =
        new FacesMessage(FacesMessage.SEVERITY_ERROR, errorMessage, errorMessage);
      context.addMessage(null, fMessage);

      return null;
    }
    
    /*
     * Sizing validation
     */
    if (getCurrentStep() == 2) {
      
      // Step 2 checks the same list that SATSizingView shows: coarse-grained when that mode is
      // enabled, fine-grained otherwise.
      if((satQuestionsModel != null) &&(satQuestionsModel.getIsCGSizingEnabled())){
      if (validate(satQuestionsModel.getCoarseGrainedDSSizing()) != true){ return null;} 
      } else {
      if (validate(satQuestionsModel.getFineGrainedDSSizing()) != true) {return null; }}
    }  
    
    /*
     * hardware validation
     */
    if (getCurrentStep() == 3) {      
      if (validate(satQuestionsModel.getOidSystemQs())!= true)  {return null;}
    }
    
    /*
     * feature validatoin
     */
    if (getCurrentStep() == 4) {
      if (validate(satQuestionsModel.getOidFeaturesQs())!= true)  {return null;} 
    } 
    
    /*
     * load validation
     */
    if (getCurrentStep() == 5) { 
      if (validate(satQuestionsModel.getOidLoadQs())!= true)  {return null;} 
    }
    
    /*
     *  data characteristices validation
     */
    if (getCurrentStep() == 6) {
      if (validate(satQuestionsModel.getOidDataCharacteristicsQs())!= true)  {return null;} 
    }

    /*
     * garvage collection validation
     */
    if (getCurrentStep() == 7) {
      if (validate(satQuestionsModel.getOidGarbageCollSettings())!= true)  {return null;} 
    }
     
    return "validate";
  }
  
  private boolean validate(List questions){
    // When answers are incomplete, queues one global error (null client id) with the generic
    // ERROR_MSG text and returns false.
    if (SATUtils.isRequiredAnswerGiven(questions) != true) {
      String errorMessage = m_res.getString("ERROR_MSG");
      
      FacesContext context = FacesContext.getCurrentInstance();
      FacesMessage fMessage =
        new FacesMessage(FacesMessage.SEVERITY_ERROR, errorMessage, errorMessage);
      context.addMessage(null, fMessage);

      return false;
    }
    else 
      return true;
  }
  
  /**
   * Step labels for the train, each read from the OIDMsg bundle loaded in the constructor.
   */
  public String getTypeSelection(){    
    return m_res.getString("TRAIN_TYPE_SELECTION");
  }
  
  public String getSizing(){
    return m_res.getString("TRAIN_SIZING");
  }
  
  public String getHardware(){
    return m_res.getString("TRAIN_HARDWARE");
  }
  
  public String getFeatures(){
    return m_res.getString("TRAIN_FEATURES");
  }
  
  public String getLoad(){
    return m_res.getString("TRAIN_LOAD");
  }
  
  public String getDataCharacteristics(){
    return m_res.getString("TRAIN_DC");
  }
  
  public String getGarbageCollection(){
    return m_res.getString("TRAIN_GC");
  }
  
  public String getReview(){
    return m_res.getString("TRAIN_REVIEW");
  }
}
