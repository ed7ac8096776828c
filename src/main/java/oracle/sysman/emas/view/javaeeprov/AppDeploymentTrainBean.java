/*
 * Backs a one-step train for deploying a Java EE application. The constructor takes the input
 * parameter map from the session and removes it, so it is read only once, and sets the default
 * return URL. Target and application fields are simple request-bound properties. Step display
 * names are cached in static fields shared by all instances and rebuilt when the client locale
 * changes. Next, previous and submit navigation delegate to the superclass, and cancel redirects
 * the return URL to the provisioning advisor.
 */
package oracle.sysman.emas.view.javaeeprov;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emas.rsc.javaeeprov.JavaEEProvMsg;

public class AppDeploymentTrainBean extends AbstractTrainViewBean{

  private static Logger s_log = Logger.getLogger("javaee_app_deployment");
  public final static String BEAN_NAME = "trainBean";

  /**
   * This view id is mapped to STEP1 in VIEW_ID_STEP_MAP.
   */
  public final static String MIGRATE_STEP1_VIEWID = 
    "as/javaeeprov/javaeeAppDeployment";
   
  // views to step mapping
   protected static final String[][] VIEW_ID_STEP_MAP = {
     { MIGRATE_STEP1_VIEWID, Step.STEP1.toString() }
   };
   
   /**
    * These fields are shared across all beans and sessions. stepDisplayMap and currentLocale form
    * a cache that getStepDisplayName reads and replaces while holding the class lock.
    */
   private static Map<String, String> stepDisplayMap = null;
     private static Map<String, Boolean> skipStepMap = null;
   private static Locale currentLocale = null;
   
   // train stuff              
   public enum Step {
     STEP1;

   }
   
   private String s_targetType = null;
   private String s_targetName = null;
   private String s_applicationId = null;
   private String s_applicationType = null;
   private Map returnUrlParamsMap;
   /**
    * Must be constructed during a Faces request. Because the session attribute is removed, a
    * second bean built later in the same session gets a null map.
    */
   public AppDeploymentTrainBean(){
     FacesContext context = FacesContext.getCurrentInstance();
     HttpServletRequest req = (HttpServletRequest)context.getExternalContext().getRequest();
     
     returnUrlParamsMap = (HashMap)req.getSession().
                                      getAttribute("FMW_PROV_INPUT_PARAMS");
     
     req.getSession().removeAttribute("FMW_PROV_INPUT_PARAMS");
     setReturnURL("/em/console/paf/instances");
   }
   
   public void goBackWizard(ActionEvent event){
   }
   
   public int getProgressMessageBoxHeight()
   {
       return 270;
   }

   public String getTarget() {
    return s_targetName;
   }

   public void setTarget(String data) {
    s_targetName = data; 
   }
   public String getType() {
     return s_targetType;
   }
   public void setType(String data) {
    s_targetType = data;
   }
   
   public String getApplicationId() {
     return s_applicationId;
   }
    
    public void setApplicationId(String data) {
     s_applicationId = data;
   }

    public String getApplicationType() {
      return s_applicationType;
    }
    
    public void setApplicationType(String data) {
      s_applicationType = data;
    }
  
   public Map<String, String> getStepDisplayName()
   {
        // The cache is used only when the map and locale are both set and the client locale equals
        // the cached one. For example, if the cache was built for English and a French client
        // calls, the map is rebuilt in French and currentLocale becomes French.
        synchronized (AppDeploymentTrainBean.class) {
        if ((stepDisplayMap != null) && (currentLocale != null) && 
            (NLSUtil.getClientLocale().equals(currentLocale))) {
          return stepDisplayMap;
        }
        currentLocale = NLSUtil.getClientLocale();

        stepDisplayMap = new HashMap<String, String>();
        ResourceBundle rscBundle = 
          ResourceBundle.getBundle(JavaEEProvMsg.class.getName(),  currentLocale);
        stepDisplayMap.put(Step.STEP1.toString(), rscBundle.getString("JAVAEE_APP_TRAIN_HEADER_STEP1"));   

        return stepDisplayMap;
        }
   }

   /**
    * Each call builds a fresh map in which the single step, STEP1, is never skipped.
    */
   public Map<String, Boolean> getSkip()
   {
       skipStepMap = new HashMap<String, Boolean>();
       skipStepMap.put(Step.STEP1.toString(), Boolean.FALSE);
       return skipStepMap;
   }


   public String getPageTitleHelpID() {
     return "";
   }

   public String getProcessName() {
     ResourceBundle rscBundle = 
       ResourceBundle.getBundle(JavaEEProvMsg.class.getName(),  NLSUtil.getClientLocale());
     return rscBundle.getString("JAVAEE_APPLICATION_DEPLOYMENT_NAME");
   }

   /**
    * Returns the same value as getTarget.
    */
   public String getTargetContextTargetName() {
     return s_targetName;
   }

   public Object getResult()
   {
       return null;
   }
  
   public String doPrev()
   {
       return super.doPrev();
   }

   public String doNext()
   {
       return super.doNext();
   }

   public String doSubmit()
   {
       return super.doSubmit();
   }
    
    public void processSubmit(ActionEvent actionEvent) {
    }

    /**
     * processSubmit leaves the return URL set by the constructor, whereas cancel points it to the
     * provisioning advisor instead.
     */
    public void processCancel(ActionEvent actionEvent) {
      setReturnURL("/em/console/paf/provisioningAdvisor?procType=default");
    }   
}
