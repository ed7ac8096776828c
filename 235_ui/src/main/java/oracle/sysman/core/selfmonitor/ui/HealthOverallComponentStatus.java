/*
 * Builds the view data for one health component of a target. initBeanMethodCall supplies the
 * component id, target name and target type, then initData asks the RegistrationManager for that
 * component's health and turns the result into display fields. The overall status, each reported
 * problem and each KPI metric are mapped to a severity label and icon through MetricUtil.
 * Drill-down links become a navigation action plus a parameter map through getUrlAction and
 * getUrlParams. Problems become HealthTargetIssueData rows, and KPIs become HealthMetricData rows
 * that carry one-day statistics computed by their own helpers; the accessors, the disclosure
 * listener and the redirect action expose this state to the page.
 */
package oracle.sysman.core.selfmonitor.ui;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.health.HealthStatus;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.eml.health.HealthUtil;
import oracle.sysman.eml.health.regfwk.HealthProblem;
import oracle.sysman.eml.health.regfwk.KPImetrics;
import oracle.sysman.eml.health.regfwk.KeyCompHealth;
import oracle.sysman.eml.health.regfwk.RegistrationManager;
import oracle.sysman.util.logging.log4j.Log4jLogger;

import org.apache.myfaces.trinidad.event.DisclosureEvent;

public class HealthOverallComponentStatus 
{
   /**
    * Rows for problem targets and KPI metrics. Both stay null until initData finds at least one
    * problem or KPI, so in that case a page reading them gets null rather than an empty list.
    */
   private ArrayList<HealthTargetIssueData> targetData = null;
   private ArrayList<HealthMetricData>      metricData = null;
   
   /**
    * These four fields identify the one KPI drawn as a chart. initData fills them from a
    * chart-enabled KPI, using the bean's own target name and type; when several KPIs are
    * chart-enabled, the last one in the array wins.
    */
   private String chartTargetType;
   private String chartTargetName;
   private String chartMetricName;
   private String chartMetricColumn;
   /**
    * The current request and servlet context, needed for severity labels, localized metric labels
    * and metric detail URLs. They are captured in the constructor and read again in initData.
    */
   private HttpServletRequest request;
   private ServletContext servletContext;
   private String compID;
   private String tgtName;
   private String tgtType;
   private Locale locale    = null;
   private ResourceBundle rscBundle = null;
   
   private String compName;
   private int statusCode;
   private String statusTxt;
   private String statusIconUrl;
   /**
    * Only meaningful when healthScoreAvail is true, which initData sets when the component reports
    * a score other than the missing-score marker.
    */
   private float healthscore;
   private boolean healthScoreAvail;
   private boolean kpiScoreAvail;
   private boolean statusDrillAvail;
   private String statusDrillAction;
   /**
    * Drill target for the overall status, built by getUrlAction and getUrlParams. It is left unset
    * when the component has no status drill.
    */
   private Map<String,String> statusDrillParams;
    
   private String issuesTxtMsg;
   /**
    * Redirect target used by naviageToUrl. It must be set through setNavigateTo before that action
    * fires, since a null value makes the redirect do nothing.
    */
   private String navigateTo;
   
   /**
    * Whether the component node is shown expanded. initData sets it to true and turns it off only
    * when the component status is UP; compNodeExpansionListener then tracks the user's toggles.
    */
   private boolean compNodeExpanded = false; 

   private Log4jLogger mLog = Log4jLogger.getLogger(HealthOverallComponentStatus.class);
   
   /**
    *  Default constructor for the component bean.
    */
   public HealthOverallComponentStatus() 
   {
      // get the http servlet request and servlet context from faces context 
      this.request = (HttpServletRequest)(FacesContext.getCurrentInstance().getExternalContext().getRequest());
      // Both lookups need a current FacesContext, so the bean can only be built while a faces
      // request is being handled.
      this.servletContext = (ServletContext)(FacesContext.getCurrentInstance().getExternalContext().getContext());
   }
      
   /**
    * Page entry point: resolves the client locale and the health resource bundle, then stores the
    * component and target identity. Only after that does it run initData, which reads compID,
    * tgtName and tgtType, so these assignments must come first.
    */
   public void initBeanMethodCall(String compId, String tgtName, String tgtType)
   {
       this.locale = NLSUtil.getClientLocale();
       this.rscBundle=ResourceBundle.getBundle("oracle.sysman.resources.health.HealthResourceBundle",locale);
       
       this.compID = compId;
       this.tgtName = tgtName;
       this.tgtType = tgtType;
       
        initData();
   }
      
   /**
    * Fetches the health of the single component in compID and fills the bean. If the registration
    * manager returns null or an empty array, only the request, the context and compNodeExpanded
    * (set to true) change, and every other field keeps its previous value.
    */
   private void initData()
   {
       // get the http servlet request and servlet context from faces context
       this.request = (HttpServletRequest) (FacesContext.getCurrentInstance().getExternalContext().getRequest());
       this.servletContext = (ServletContext)(FacesContext.getCurrentInstance().getExternalContext().getContext());

       // Get the Registration Manager and get the health details
       RegistrationManager rMgr = RegistrationManager.getInstance(request);
              
       // getHealth takes an array of component ids, so the single id is wrapped here and only the
       // first result is used below.
       String[] compids = { compID }; 
       KeyCompHealth[] compHlths = null;
       KeyCompHealth compHlth = null; 
       compHlths = rMgr.getHealth( compids, tgtName, tgtType);
       // Defaults to expanded. The UP branch below collapses it, so a healthy component starts
       // closed, while any other status, or no data at all, starts open.
       compNodeExpanded = true;
       
       if ( ( compHlths != null ) && (compHlths.length > 0 ) )
       {
          // only one component was requested
          compHlth = compHlths[0];
          
           System.out.println ("Morgan: " + compHlth.toString());
          
          this.compName = compHlth.getCompName();
          this.statusCode = compHlth.getStatusCode();
          // HealthStatus turns the raw status code into UP, DOWN or WARNING. Each of these maps to
          // a fixed severity code, which MetricUtil turns into both the label and the icon source;
          // every other status falls to the default code.
          switch (HealthStatus.getHealthStatus(this.statusCode))
          {
          case UP:
              this.statusTxt = MetricUtil.getSeverityLabel(this.request, 15);
              this.statusIconUrl = MetricUtil.getSeverityIconSource(15);
              compNodeExpanded = false;
             break;
          case DOWN:
              this.statusTxt = MetricUtil.getSeverityLabel(this.request, 25);
              this.statusIconUrl = MetricUtil.getSeverityIconSource(25);
              break;
          case WARNING:
              this.statusTxt = MetricUtil.getSeverityLabel(this.request, 20);
              this.statusIconUrl = MetricUtil.getSeverityIconSource(20);
              break;
         default:
             this.statusTxt = MetricUtil.getSeverityLabel(this.request, 515);
             this.statusIconUrl = MetricUtil.getSeverityIconSource(515);
             break;            
          }
          // With a status drill, the action and the parameter map are built from the same page
          // type and outcome. For page types 1 and 2, the outcome ends up as the old-page path
          // parameter.
          if( compHlth.isStatusDrillAvail())
          {
              this.statusDrillAvail = true;
              this.statusDrillAction = getUrlAction(compHlth.getStatusDrillPageType(),compHlth.getStatusDrillOutCome() );
              this.statusDrillParams = getUrlParams(compHlth.getStatusDrillPageType(),compHlth.getStatusDrillOutCome(),compHlth.getStatusDrillParams() );
              
          }
          else
          {
              this.statusDrillAvail = false;
          }
          // 9999 marks a missing score
          if( (compHlth.getHealthScore()) != 9999.0F )
          {
              healthScoreAvail = true;
              healthscore = compHlth.getHealthScore();
              
          }
          // setIssuesTxtMsg stores a blank message as null.
          setIssuesTxtMsg(compHlth.getMessage());
          HealthProblem[] probs = compHlth.getProblems();
          
          // Builds one row per non-null problem. Null entries are skipped, so the row count can be
          // lower than the array length; with no problems at all, targetData is not created.
          if( (probs != null) && ( probs.length > 0 )){
             
              int issueTgtStatusCode = 1;
              String issueTgtStatusTxt = null;
              String issueTgtStatusIconUrl = null;
              targetData = new ArrayList<HealthTargetIssueData>();
              for( int i=0; i<probs.length; i++)
              {
                  if( probs[i] != null )
                  {
                      HealthTargetIssueData issue = new HealthTargetIssueData();
                      issue.setTargetDisplayName(probs[i].getDisplayName());
                      issue.setTargetName(probs[i].getTgtName());
                      issue.setTargetType(probs[i].getTgtType());
                      
                      issueTgtStatusCode = probs[i].getStatus();
                      // Applies the same status-to-severity mapping as for the component itself,
                      // this time to each problem target.
                      switch (HealthStatus.getHealthStatus(issueTgtStatusCode))
                      {
                      case UP:
                          issueTgtStatusTxt = MetricUtil.getSeverityLabel(this.request, 15);
                          issueTgtStatusIconUrl = MetricUtil.getSeverityIconSource(15);
                         break;
                      case DOWN:
                          issueTgtStatusTxt = MetricUtil.getSeverityLabel(this.request, 25);
                          issueTgtStatusIconUrl = MetricUtil.getSeverityIconSource(25);
                          break;
                      case WARNING:
                          issueTgtStatusTxt = MetricUtil.getSeverityLabel(this.request, 20);
                          issueTgtStatusIconUrl = MetricUtil.getSeverityIconSource(20);
                          break;
                     default:
                         issueTgtStatusTxt = MetricUtil.getSeverityLabel(this.request, 515);
                         issueTgtStatusIconUrl = MetricUtil.getSeverityIconSource(515);
                         break;   
                      }
                      issue.setStatusTxt(issueTgtStatusTxt);
                      issue.setStatusIconUrl(issueTgtStatusIconUrl);
                      issue.setTargetMessage(probs[i].getMessage());
                      targetData.add(issue);
                  }
              }
          }
          
          // Builds one HealthMetricData row per KPI, including KPIs that are not chart-enabled.
          // Each row gets the latest value, the one-day series, and that series' max, min, average
          // and standard deviation.
          KPImetrics[] kpis = compHlth.getKpis();
          if( (kpis != null) && (kpis.length > 0) )
          {
              // Find the metric that is configured for chart and assign metric name, metric column & target details.
              HealthMetricData mData = null;
              // metricData is replaced with a fresh list whenever the component reports KPIs.
              this.metricData = new ArrayList<HealthMetricData>(); 
              for( int i=0; i<kpis.length; i++ )
              {
                  // There is no break here, so a later chart-enabled KPI overwrites the chart
                  // fields set by an earlier one.
                  if(kpis[i].isChartEnabled())
                  {
                      this.chartMetricColumn = kpis[i].getMetricColumn();
                      this.chartMetricName = kpis[i].getMetricName();
                      this.chartTargetName = this.tgtName;
                      this.chartTargetType = this.tgtType;
                  }    
                  mData = new HealthMetricData();
                  mData.setMetricName( kpis[i].getMetricName());
                  mData.setMetricColumn(kpis[i].getMetricColumn());
                  mData.setMetricColumnValue(kpis[i].getValue());
                  // The one-day array is wrapped as a list view once for the stored series and
                  // again for each statistic. Every statistic skips null samples.
                  mData.setOneDayValues(Arrays.asList(kpis[i].getOneDayValues()));
                  // The statistic helpers belong to the row object, so they are called on mData
                  // itself before the matching fields are set.
                  mData.setMaxValue((float)mData.getMax(Arrays.asList(kpis[i].getOneDayValues())));
                  mData.setMinValue((float)mData.getMin(Arrays.asList(kpis[i].getOneDayValues())));
                  mData.setAverage((float)mData.getAvg(Arrays.asList(kpis[i].getOneDayValues())));
                  mData.setStdDeviation((float)mData.getStdDev(Arrays.asList(kpis[i].getOneDayValues())));

                  // A non-blank key value is wrapped in brackets and appended to the localized
                  // column label, so a key of abc shows as the label followed by [abc]. A blank
                  // key is appended unchanged.
                  String key = kpis[i].getKeyValues();
                  
                  if( key.trim().length() > 0 )
                  {
                      key = "[" + key + "]";
                  }
                  // The label is looked up with the bean's target type together with the KPI's
                  // column label, NLS id and storage table name.
                  mData.setMetricColumnDisplayName(TargetMetricUtil.getLocalizedLabelAllMetrics(this.request, this.tgtType, 
                                                   kpis[i].getMetricColumnLabel(), kpis[i].getMetricColumnNlsId(), 
                                                   kpis[i].getStorageTableName() ) + key );
                  
                  // Only severity codes 20 and 25 get a label and a fixed icon path. The label
                  // text comes from MetricUtil using the same code.
                  switch( kpis[i].getSevCode() )
                  {
                  case 20:
                      mData.setSeverityTxt(MetricUtil.getSeverityLabel(this.request, 20));
                      mData.setSeverityIconUrl("/images/warning.png");
                      break;
                  case 25:
                      mData.setSeverityTxt(MetricUtil.getSeverityLabel(this.request, 25));
                      mData.setSeverityIconUrl("/images/error.png");
                      break;
                  default:
                      // do not display severity for any other severity type.
                      mData.setSeverityTxt(null);
                      mData.setSeverityIconUrl(null);
                  }
                  // The metric detail link always points at the bean's own target, whichever KPI
                  // the row belongs to, and null is passed for two further arguments.
                  mData.setMetricColumnDestinationUrl(HealthUtil.getMetricDetailsURL(mData.getMetricName(),mData.getMetricColumn(),
                                                                                    this.tgtName, this.tgtType, null, null, servletContext, request));
                  // KPI drills follow the same rules as the status drill: getUrlAction picks the
                  // action and getUrlParams the parameters, both from the KPI's page type and
                  // outcome.
                  if( kpis[i].isDrillAvail()) 
                  {
                      String action = getUrlAction(kpis[i].getDrillPageType(),kpis[i].getDrillOutCome() );
                      Map<String,String> params = getUrlParams(kpis[i].getDrillPageType(),
                              kpis[i].getDrillOutCome(),kpis[i].getDrillParams() );
                      mData.setDrillAvail(true);
                      mData.setDrillAction(action);
                      mData.setDrillParams(params);
                  } else {
                      mData.setDrillAvail(false);
                  }
                  // kpiScoreAvail becomes true once any KPI has a real score and is not reset
                  // here. Rows without a score keep the float default of 0.
                  if( (kpis[i].getScore()) != 9999.0F )
                  {
                      mData.setScore(kpis[i].getScore());
                      kpiScoreAvail = true;
                  }
                  metricData.add(mData);
              }

          }
       }
   }
   
   /**
    * Maps a drill page type to a navigation action. Types 1 and 2 both use
    * navigateToLogicalActivity, type 3 uses the given outcome as the action, and any other type
    * yields null.
    */
   private String getUrlAction(int pagetype, String action){
   
       String l_action = null;
       switch(pagetype){
           case 1: // old UIX page
               l_action = "navigateToLogicalActivity";
               break;
           case 2: // old JSP page
               l_action = "navigateToLogicalActivity";
               break;
           case 3: 
               l_action = action;
               break;
           default:
               break;
       }
       
       return l_action;
   }

   /**
    * Builds the parameter map that goes with getUrlAction. For types 1 and 2, the given parameters
    * are copied into a new map and three navigation keys are added afterwards, overriding any
    * same-named keys; the outcome becomes the old-page path, with encoding UIX for type 1 and JSP
    * for type 2. For example, type 2 with outcome p and params {a=1} gives a=1 plus activity type
    * OLD_PAGE, old-page path p and encoding JSP. Type 3 returns the caller's map itself, possibly
    * null, and other types return an empty map.
    */
   private Map<String,String>  getUrlParams(int pagetype, String action, Map<String,String> params )
   {
       Map<String,String> l_params = new HashMap<String,String>();
       switch(pagetype){
           case 1: 
               if( params != null ) //Pass the params if any.
               {
                   l_params.putAll( params );
               }
               l_params.put("sdk_navi_param_activity_type", "OLD_PAGE");
               l_params.put("sdk_navi_param_oldpage_path", action);
               l_params.put("sdk_navi_param_page_encoding", "UIX");
               break;
           case 2: 
               if( params != null ) //Pass the params if any.
               {
                   l_params.putAll( params );
               }
               l_params.put("sdk_navi_param_activity_type", "OLD_PAGE");
               l_params.put("sdk_navi_param_oldpage_path", action);
               l_params.put("sdk_navi_param_page_encoding", "JSP");
               break;
           case 3: // the given params are used as they are
               l_params = params;
               break;
           default:
               break;
       }
       return l_params;
   }
   
   public void setMetricData(ArrayList<HealthMetricData> metricData) 
   {
     this.metricData=metricData;
   }
   public ArrayList<HealthMetricData> getMetricData() {
     return metricData;
   }
   public void setTargetData(ArrayList<HealthTargetIssueData> targetData) 
   {
     this.targetData=targetData;
   }
   public ArrayList<HealthTargetIssueData> getTargetData() 
   {
     return targetData;
   }

   /**
    * A null or whitespace-only message is stored as null, so getIssuesTxtMsg returns either null
    * or text containing at least one non-space character.
    */
   public void setIssuesTxtMsg(String issuesTxtMsg) 
   {
     if ( issuesTxtMsg != null && ( issuesTxtMsg.trim().length() <= 0 ) )
         issuesTxtMsg = null;
     
     this.issuesTxtMsg=issuesTxtMsg;
   }

   public String getIssuesTxtMsg() {
     return issuesTxtMsg;
   }

   public void setStatusTxt(String statusTxt)
   {
       this.statusTxt = statusTxt;
   }

   public String getStatusTxt() 
   {
       return statusTxt;
   }

   public void setStatusIconUrl(String statusIconUrl) 
   {
       this.statusIconUrl = statusIconUrl;
   }

   public String getStatusIconUrl() 
   {
       return statusIconUrl;
   }

   public void setChartTargetType(String chartTargetType)
   {
       this.chartTargetType = chartTargetType;
   }

   public String getChartTargetType() 
   {
       return chartTargetType;
   }

   public void setChartTargetName(String chartTargetName)
   {
       this.chartTargetName = chartTargetName;
    }

   public String getChartTargetName() 
   {
       return chartTargetName;
   }

   public void setChartMetricName(String chartMetricName)
   {
       this.chartMetricName = chartMetricName;
   }

   public String getChartMetricName() 
   {
       return chartMetricName;
   }

   public void setChartMetricColumn (String chartMetricColumn)
   {
       this.chartMetricColumn = chartMetricColumn;
   }

   public String getChartMetricColumn() 
   {
       return chartMetricColumn;
   }
   
   public void setTgtName(String tgtName) 
   {
       this.tgtName = tgtName;
   }
   
   public String getTgtName() 
   {
       return tgtName;
   }
   
   public void setTgtType(String tgtType) 
   {
       this.tgtType = tgtType;
   }
   
   public String getTgtType() 
   {
       return tgtType;
   }
   
   public void setCompID(String compID) 
   {
       this.compID = compID;
   }
   
   public String getCompID() 
   {
       return compID;
   }
   
   public void setCompName(String compName) 
   {
       this.compName = compName;
   }
   
   public String getCompName() 
   {
       return compName;
   }
   
   
   /**
    * One problem-target row in the issues table. As a non-static inner class, each instance
    * belongs to an enclosing bean; initData fills the display name, name, type, status text, icon
    * and message.
    */
   public class HealthTargetIssueData
   {
       private String targetDisplayName;
       private String targetName;
       private String targetType;
       private String targetUrl;
       private int statusCode;
       private String statusTxt;
       private String statusIconUrl;
       private String statusIconDrillUrl;
       private String targetMessage;
       
       public void setTargetDisplayName(String targetDisplayName) 
       {
           this.targetDisplayName = targetDisplayName;
       }
       
       public String getTargetDisplayName() 
       {
           return targetDisplayName;
       }

       public void setTargetUrl(String targetUrl) 
       {
           this.targetUrl = targetUrl;
       }
       
       public String getTargetUrl() 
       {
           return targetUrl;
       }

       public void setStatusIconDrillUrl(String statusIconDrillUrl) 
       {
           this.statusIconDrillUrl = statusIconDrillUrl;
       }
       
       public String getStatusIconDrillUrl() 
       {
           return statusIconDrillUrl;
       }

       public void setTargetMessage(String targetMessage) 
       {
           this.targetMessage = targetMessage;
       }
       
       public String getTargetMessage() 
       {
           return targetMessage;
       }
       
       public void setTargetName(String targetName) 
       {
           this.targetName = targetName;
       }
       
       public String getTargetName() 
       {
           return targetName;
       }

       public void setTargetType(String targetType) 
       {
           this.targetType = targetType;
       }
       
       public String getTargetType() 
       {
           return targetType;
       }

       public void setStatusCode(int statusCode) 
       {
           this.statusCode = statusCode;
       }
       
       public int getStatusCode() 
       {
           return statusCode;
       }

       
       public void setStatusTxt(String statusTxt) 
       {
           this.statusTxt = statusTxt;
       }
       
       public String getStatusTxt() 
       {
           return statusTxt;
       }

       public void setStatusIconUrl(String statusIconUrl) 
       {
           this.statusIconUrl = statusIconUrl;
       }
       
       public String getStatusIconUrl() 
       {
           return statusIconUrl;
       }

   }
   
   /**
    * One KPI row holding the metric identity, display label, current value, severity display,
    * drill link, score, and statistics of the one-day series. It is also an inner class, and
    * initData calls its package-private statistic helpers.
    */
   public class HealthMetricData
   {
       private String metricName;
       private String metricColumn;
       private String key_part_1;
       private String metricColumnDisplayName;
       private String metricColumnValue;
       private String metricColumnDestinationUrl;
       private String severityTxt;
       private String severityIconUrl;
       //Added to store the metric value for 1 day
       private List<Number> oneDayValues;
       //Added to store the metric max value for 1 day
       private float maxValue;
       //Added to store the metric min value for 1 day
       private float minValue;
       //Added to store the metric average value for 1 day
       private float average;
       //Added to store the metric standard deviation value for 1 day
       private float stdDeviation;
   
       private boolean drillAvail;
       private String drillAction;
       private Map<String,String> drillParams;
       //Added to display KPI score for the KPI metric
       private float score;
       
       // rounds to the fewest decimals (up to 3) that keep a positive value non-zero
       float DecimalFormat(float value)
       {
    	    // Tries one, then two, then three decimals and returns the first rounding that is
    	    // still above zero. For example, 3.14159 gives 3.1; 0.04 rounds to 0 at one decimal
    	    // but gives 0.04 at two; 0.0004 rounds to zero at all three, so the raw value is
    	    // returned. Zero and negative inputs are returned unchanged.
    	    if(value > 0.0F)
    	    {
    		       // Locale.US symbols make the decimal separator a dot, which Float.parseFloat
    		       // needs. The pattern has no grouping, and DecimalFormat rounds half-even by
    		       // default.
    		       DecimalFormat format = new DecimalFormat("########.#", DecimalFormatSymbols.getInstance(Locale.US));
    		       float rounded = Float.parseFloat(format.format(value));
    		       
    		       if(rounded > 0.0F)  
    		          return rounded;
    		       else
    		       {
    		          format = new DecimalFormat("########.##", DecimalFormatSymbols.getInstance(Locale.US));
    		          rounded = Float.parseFloat(format.format(value));
    		          
    	    		      if(rounded > 0.0F)
    	    			   return rounded;
    	    		      else
    	    		      {
    		                    format = new DecimalFormat("########.###", DecimalFormatSymbols.getInstance(Locale.US));
    		                    rounded = Float.parseFloat(format.format(value));  
    		            
    		                     if(rounded > 0.0F)
    		             	   return rounded;
    		             else
    		             	   return value;
    		     	}    
   		}
    	    }
    	    else
    	    {
    	        return value;
    	    }
       }

        /**
         * Mean of the non-null samples, rounded by DecimalFormat, or 0 when there are none. For
         * samples 1, null, 2 the sum is 3 over a count of 2, giving 1.5.
         */
        float getAvg(List<Number> values)
        {
           float sum = 0.0F; 
           int count = 0;
          
          for( Number value : values )   
          {
              if( value != null )
              {
                  float floatValue = value.floatValue();
                  sum = sum + floatValue;
                  count++;
              }
          }
          if(count > 0)
          {
        	  return DecimalFormat(sum/(float)count);
          }
          else
        	  return sum;
      }

      /**
       * Population standard deviation: it divides by the number of non-null samples, not one less,
       * and measures spread around the already rounded mean from getAvg. For 2, 4, 4, 4, 5, 5, 7,
       * 9 the mean is 5, the squared deviations sum to 32, 32/8 is 4, and the result is 2. With no
       * non-null samples it returns 0.
       */
      float getStdDev(List<Number> values)
      {
          float sum = 0.0F;
          float avg = getAvg(values);
          int count = 0;

          for( Number value : values )   
          {
              if( value != null )
              {
                  float floatValue = value.floatValue();
                  sum = sum + ((floatValue - avg) * (floatValue - avg));
                  count++;
              }
          }
          
          if(count > 0 )
          {
              return DecimalFormat((float)Math.sqrt(sum/(float)count));
          }
          else 
        	  return sum;
      }
      
      /**
       * Largest non-null sample. The search starts from -99999, so that value is returned when
       * there are no non-null samples.
       */
      float getMax(List<Number> values)
      {
          float max = (float)-99999;
          float floatValue;
          
          for( Number value : values )   
          {
              if( value != null )
              {
                  floatValue = value.floatValue();
                  if( floatValue > max)
                  {
                      max = floatValue;
                  }
              }
          }
          return max;  
      }

      /**
       * Smallest non-null sample. The search starts from 99999, so that value is returned when
       * there are no non-null samples.
       */
      float getMin(List<Number> values)
      {
          float min = 99999;
          float floatValue;
          
          for( Number value : values )   
          {
              if( value != null )
              {
                  floatValue = value.floatValue();
                  if( floatValue < min)
                  {
                      min = floatValue;
                  }                
              }
          }
          return min;
  
    }
        public void setMetricName(String metricName) 
        {
           this.metricName = metricName;
        }
        
        public String getMetricName() 
        {
           return metricName;
        }
  
        public void setMetricColumn(String metricColumn)
        {
          this.metricColumn = metricColumn;
        }
      
        public String getMetricColumn() 
        {
           return metricColumn;
        }

        public void setMetricColumnDisplayName(String metricColumnDisplayName)
        {
            this.metricColumnDisplayName = metricColumnDisplayName;
        }
        
        public String getMetricColumnDisplayName() 
        {
           return metricColumnDisplayName;
        }
        
        public void setMetricColumnValue(String metricColumnValue)
        {
            this.metricColumnValue = metricColumnValue;
        }
        
        public String getMetricColumnValue() 
        {
           return metricColumnValue;
        }
        
        public void setMetricColumnDestinationUrl(String metricColumnDestinationUrl) 
        {
           this.metricColumnDestinationUrl = metricColumnDestinationUrl;
        }
        
        public String getMetricColumnDestinationUrl() 
        {
           return metricColumnDestinationUrl;
        }
        
        public void setSeverityTxt(String severityTxt) 
        {
               this.severityTxt = severityTxt;
        }
        
        public String getSeverityTxt() 
        {
           return severityTxt;
        }
        
        public void setSeverityIconUrl(String severityIconUrl)
        {
               this.severityIconUrl = severityIconUrl;
        }
        
        public String getSeverityIconUrl() 
        {
           return severityIconUrl;
        }
        
        public void setDrillAction(String drillAction)
        {
               this.drillAction = drillAction;
        }
        
        public String getDrillAction() 
        {
           return drillAction;
        }
        
        public void setDrillParams(Map<String,String> drillParams)
        {
               this.drillParams = drillParams;
        }
        
        public Map<String,String> getDrillParams() 
        {
           return drillParams;
        }
        
        public void setDrillAvail(boolean drillAvail)
        {
               this.drillAvail = drillAvail;
        }
        
        public boolean isDrillAvail() 
        {
           return drillAvail;
        }

        public void setKey_part_1(String key_part_1)
        {
               this.key_part_1 = key_part_1;
        }
        
        public String getKey_part_1() 
        {
           return key_part_1;
        }
        
        
      //Added setters and getters to get one day values of the KPI metrics
        public void setOneDayValues(List<Number> oneDayValues)
        {
               this.oneDayValues = oneDayValues;
        }
        
        public List<Number> getOneDayValues() 
        {
           return oneDayValues;
        }
        
      //Added setters and getters to set and get Max Values   
        public void setMaxValue(float maxValue)
        {
               this.maxValue = maxValue;
        }
        
        public float getMaxValue() 
        {
           return maxValue;
        }
              
      //Added setters and getters to set and get Min Values   
        public void setMinValue(float minValue)
        {
               this.minValue = minValue;
        }
        
        public float getMinValue() 
        {
           return minValue;
        }
        
      //Added setters and getters to set and get average   
        public void setAverage(float average)
        {
               this.average = average;
        }
        
        public float getAverage() 
        {
           return average;
        }
        
      //Added setters and getters to get Std deviation
        public void setStdDeviation(float stdDeviation)
        {
               this.stdDeviation = stdDeviation;
        }
        
        public float getStdDeviation() 
        {
           return stdDeviation;
        }
        
      //Added setters and getters to display KPI score  
        public void setScore(float score)
        {
               this.score = score;
        }
        
        public float getScore() 
        {
           return score;
        }

   }
   
   /**
    * Raw status code of the component. The displayed text and icon live in statusTxt and
    * statusIconUrl, which this setter does not update.
    */
   public void setStatusCode(int statusCode) 
   {
       this.statusCode = statusCode;
   }
   
   public int getStatusCode() 
   {
       return statusCode;
   }

   public void setStatusDrillAvail(boolean statusDrillAvail)
   {
          this.statusDrillAvail = statusDrillAvail;
  }
  
   public boolean isStatusDrillAvail() 
   {
      return statusDrillAvail;
   }
   
   public void setStatusDrillAction(String statusDrillAction)
   {
          this.statusDrillAction = statusDrillAction;
  }
  
   public String getStatusDrillAction() 
   {
      return statusDrillAction;
   }
   
   public void setStatusDrillParams(Map<String,String> statusDrillParams)
   {
          this.statusDrillParams = statusDrillParams;
  }
  
   public Map<String,String> getStatusDrillParams() 
   {
      return statusDrillParams;
   }

   public void setNavigateTo(String navigateTo) 
   {
       this.navigateTo=navigateTo;
   }

   public String getNavigateTo() {
     return navigateTo;
   }

   /**
    * Redirects through the faces external context. A null target does nothing, and an IOException
    * is logged rather than rethrown, so the action still ends normally.
    */
   private void redirectTo( String pageToRedirect )
   {
      if ( pageToRedirect != null )
      {
         try 
         {
            FacesContext.getCurrentInstance().getExternalContext().redirect(pageToRedirect);
         } 
         catch (IOException e) 
         {
            mLog.error(e);
         }
      }

   }
   
   /**
    * Action listener that redirects to the URL stored earlier by setNavigateTo.
    */
   public void naviageToUrl(ActionEvent actionEvent) 
   {
       this.redirectTo( getNavigateTo() );
   }
   
   /**
    * Listener for component node expansion
    * 
    * @param disclosureEvent
    */
   public void compNodeExpansionListener(DisclosureEvent disclosureEvent)
   {
      // Stores the new disclosure state, so isCompNodeExpanded reports what the user chose and
      // overrides the value set by initData.
      this.compNodeExpanded=disclosureEvent.isExpanded();
   }

   public void setCompNodeExpanded(boolean compNodeExpanded) 
   {
       this.compNodeExpanded = compNodeExpanded;
   }

   public boolean isCompNodeExpanded() {
       return compNodeExpanded;
   }
   
   public void setHealthscore(float healthscore) 
   {
       this.healthscore = healthscore;
   }
   
   public float getHealthscore() 
   {
       return healthscore;
   }

   public void setKpiScoreAvail(boolean kpiScoreAvail)
   {
          this.kpiScoreAvail = kpiScoreAvail;
  }
  
   /**
    * True when at least one KPI row carries a score.
    */
   public boolean isKpiScoreAvail() 
   {
      return kpiScoreAvail;
   }

   public void setHealthScoreAvail(boolean healthScoreAvail)
   {
       this.healthScoreAvail = healthScoreAvail;
   }
   
   /**
    * Pairs with getHealthscore, since the score is only filled in when this returns true.
    */
   public boolean getHealthScoreAvail() 
   {
       return healthScoreAvail;
   }
   

}
