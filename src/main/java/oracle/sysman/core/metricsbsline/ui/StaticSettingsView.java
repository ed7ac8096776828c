package oracle.sysman.core.metricsbsline.ui;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.data.RichColumn;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.event.ColumnSelectionEvent;
import oracle.adf.view.rich.util.ResetUtils;
import oracle.sysman.core.metricsbsline.model.AdaptiveThrMetricRow;
import oracle.sysman.core.metricsbsline.model.AdaptiveThrModel;
import oracle.sysman.core.metricsbsline.model.BaselineType;
import oracle.sysman.core.metricsbsline.model.BslineHomeModel;
import oracle.sysman.core.metricsbsline.model.StaticSettingRow;
import oracle.sysman.core.metricsbsline.model.StaticSettingsModel;
import oracle.sysman.core.metricsbsline.model.StaticThreshold;
import oracle.sysman.core.metricsbsline.model.WeekThresholdRow;
import oracle.sysman.core.metricsbsline.pagemodel.StaticSettingsPageModel;
import oracle.sysman.core.metricsbsline.ui.rsc.BaselineMsg;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.model.metrics.metricsel.MetricSelectorMetric;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.model.util.maps.FunctorMap;
import oracle.sysman.emSDK.pagemodel.metrics.metricsel.MetricSelectorUiBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.metrics.metricsel.MetricSelectorUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.eml.metrics.bsln.ui.TimeGroupType;

import org.apache.log4j.Category;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * Holds no threshold data of its own beyond a few caches; each getter reads through the models, so
 * a new instance re-resolves them from view scope on first use.
 */
public class StaticSettingsView {
   public static final String BEAN_NAME = "core_metricsbsline_view_static_settings";

   private static final Category m_log = Category.getInstance("BASELINES_NG");

   private StaticSettingsModel  m_model = null;

   /**
    * Resolved once from the view-scope expression and then cached, so this instance keeps using
    * the first model object it found even if view scope later holds another.
    */
   private StaticSettingsModel getModel(){
      if(m_model == null){
         m_model = (StaticSettingsModel)EMObjectUtil.getEMObject("viewScope.core_metricsbsline_model_static_settings");
      }
      return m_model;
   }

   private StaticSettingsPageModel  m_pageModel = null;

   /**
    * Same lazy lookup and caching as getModel, for the page model that holds the popup and
    * batch-fill state.
    */
   private StaticSettingsPageModel getPageModel(){
      if(m_pageModel == null){
         m_pageModel = (StaticSettingsPageModel)EMObjectUtil.getEMObject("viewScope.core_metricsbsline_pagemodel_static_settings");
      }
      return m_pageModel;
   }

   /**
    * Only opens the time group popup; the choice is applied after handleModifyTimeGroupOk and the
    * confirmation dialog.
    */
   public void handleModifyTimeGroupCmd(ActionEvent ae){
      BslineUtil.launchPopupDialog("emT:st2:sttpp");
   }

   /**
    * The popup is closed before the confirmation is shown, so cancelling the confirmation does not
    * reopen it.
    */
   public void handleModifyTimeGroupOk(ActionEvent ae){
      ConfirmationData data = null;
      BslineUtil.closePopupDialog("emT:st2:sttpp");
      HashMap userData = new HashMap();

      data = new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION,
                                                    BaselineMsg.class.getName(),
                                                    "CHANGE_STATIC_TIME_GRP_WARN",
                                                    "CHANGE_STATIC_TIME_GRP_WARN",
                                                    NLSUtil.getClientLocale());

      // For "DM" and "CM" the question text becomes OVERLOAD_WARNING filled with the two time
      // group labels, followed by the change warning; for any other group no question text is set
      // here.
      if( "DM".equals(getModel().getSelectedTimeGroup()) || "CM".equals(getModel().getSelectedTimeGroup()) ){
         String det1 = rb.getString("OVERLOAD_WARNING");
         String det  = rb.getString("CHANGE_STATIC_TIME_GRP_WARN");
         String arg0 = rb.getString("BY_DAY_OF_WEEK_MULTI");
         String arg1 = rb.getString("BY_DAY_OF_MONTH");
         det1 = MessageFormat.format(det1, new String[]{arg0,arg1});
         data.setQuestionText(det1 + " " + det);
      }

      data.setPostQuestionText(rb.getString("CONFIRM_BLINE_CONTINUE"));
      // The operation type in the user data is what lets the shared listener bean tell this
      // confirmation apart from the save and bulk configure ones.
      userData.put("BASELINE_SEETING_OPERATION_TYPE", "MODIFY_TIMEGROUP");

      data.setTemplateId("emT");
      data.setUserData(userData);
      ConfirmationDlgUtil.showConfirmationDlg(data,StaticSettingsSaveRemoveConfirmListener.BEAN_NAME);
   }

   /**
    * Validation runs first and any failure shows an error dialog and returns before the
    * confirmation; the confirmation for SAVE_STATIC_SETTING appears only when every check passes
    * or no check applies.
    */
   public void handleSaveStaticSettings(ActionEvent ae){
      ConfirmationData data = null;
      // do validation
      List<StaticSettingRow> rows = getModel().getStaticMetrics();

      String stg = getModel().getSelectedTimeGroup();
      // With no time group, or with "I" or "U", none of the checks run and the confirmation is
      // shown at once.
      if(stg != null && !"I".equals(stg) && !"U".equals(stg)){
         // Business hours are validated only while they are editable; isTimeSettingReadonly is
         // true for moving-window baselines, whose hours are not saved.
         if(!isTimeSettingReadonly()){
            String s1 = BaselineHomeView.validateTgtTime(getModel().getLocale(), getBslineHomeModel().getTargetBusinessHourSetting());

            if(s1 != null){
               AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, " ", s1, true);
               return;
            }
         }

         // Collects every metric whose warning and critical arrays are both blank, as a comma
         // list; for example rows "A" with no key and "B" with key "disk1" give "A,B (disk1)" once
         // the trailing comma is dropped.
         StringBuffer sb = new StringBuffer("");
         if(rows != null && rows.size() > 0){
            for(StaticSettingRow r : rows){
               // The true flag yields the values paired as warnings below and the false flag the
               // critical ones; a row passes when either array has at least one non-blank entry.
               if(isEmpty( r.getStaticThrs(getModel().getSelectedTimeGroup(), true)) &&
                  isEmpty(r.getStaticThrs(getModel().getSelectedTimeGroup(), false))){
                  MetricSelectorMetric m = r.getMetricSelectorMetric();
                  sb.append(m.getMetricDisplayName());
                  if(m.getKeyDisplayName() != null && !"".equals(m.getKeyDisplayName().trim())){
                     sb.append(" (").append(m.getKeyDisplayName()).append(")");
                  }

                  sb.append(",");
               }
            }
            String msg = null;
            if(sb.length() > 0){
               // atleast one metric has empty setting
               // show error
               msg = rb.getString("EMPTY_SETING_NOW_ALLOWED_FMT");
               // Drops the trailing comma left by the loop before formatting the list into the
               // message.
               sb.deleteCharAt(sb.length()  -1);
               msg = MessageFormat.format(msg, new String[]{sb.toString()});

               AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, " ", msg, true);
               return ;
            }

            // The second pass runs only when no row is fully empty; it stops at the first invalid
            // value it meets, checking all warnings of a row before its criticals.
            for(StaticSettingRow r : rows){

               String[] wThrs  = r.getStaticThrs(getModel().getSelectedTimeGroup(), true);
               String[] cThrs  = r.getStaticThrs(getModel().getSelectedTimeGroup(), false);

               // Each non-blank warning must parse as a double; the first that does not ends the
               // save with NOT_A_VALID_VALUE_FMT naming that value.
               for(String s : wThrs){
                  if(isEmpty(s))
                     continue;
                  else{
                     try{
                        double val = Double.parseDouble(s);
                     }catch(NumberFormatException nfe){
                        // show message box, and bail out
                        String msg1 = rb.getString("NOT_A_VALID_VALUE_FMT");

                        msg1 = MessageFormat.format(msg1, new String[]{s});

                        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, " ", msg1, true);
                        return ;
                     }
                  }
               }

               // Critical values are paired with warnings by index, which requires the warning
               // array to be at least as long as the critical array.
               for(int i =0; i < cThrs.length; i++){
                  String s = cThrs[i];
                  if(isEmpty(s))
                     continue;
                  else{
                     try{
                        double cv = Double.parseDouble(s);
                        String ws = wThrs[i];
                        // A critical value with a blank warning in the same slot passes without
                        // any comparison.
                        if(isEmpty(ws)){

                        }else{
                           double wv = Double.parseDouble(ws.trim());
                           int condition = r.getMetricSelectorMetric().getConditionOperator();
                           // Worked cases: operator 0 with warning 90 and critical 80 returns 1
                           // and shows WARN_M_LT; operator 2 with warning 10 and critical 20
                           // returns -1 and shows WARN_M_GR; equal values return -2 and show
                           // WARN_CRIT_SAME.
                           int val = isConditionViolated(condition, wv, cv);
                           switch(val){
                              case 0:
                                 break;
                              case 1:
                                 // warn
                                 msg = rb.getString("WARN_M_LT");

                                 msg = MessageFormat.format(msg, new String[]{r.getMetricSelectorMetric().getMetricDisplayName()});

                                 AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, " ", msg, true);
                                 return;
                              case -1:
                                 // critical
   
                                 msg = rb.getString("WARN_M_GR");

                                 msg = MessageFormat.format(msg, new String[]{r.getMetricSelectorMetric().getMetricDisplayName()});

                                 AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, " ", msg, true);
                                 return;

                              case -2:
                                 {

                                    msg = rb.getString("WARN_CRIT_SAME");
                                    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, " ", msg, true);
                                    return;
                                 }
                           }
                        }
                     }catch(NumberFormatException nfe){
                        // show message box, and bail out
                        String msg1 = rb.getString("NOT_A_VALID_VALUE_FMT");

                        msg1 = MessageFormat.format(msg1, new String[]{s});

                        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, " ", msg1, true);
                        return ;
                     }
                  }
               }
            }
         }
      }
      // Reached when validation is skipped or passes; the confirmation carries SAVE_STATIC_SETTING
      // so the listener knows a save was confirmed.
      HashMap userData = new HashMap();
      data = new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION,
                                                    BaselineMsg.class.getName(),
                                                    "STATIC_SETTING_METRIC_VAL_CHAGE_NOT_ALLOWED_WARN",
                                                    "STATIC_SETTING_METRIC_VAL_CHAGE_NOT_ALLOWED_WARN",
                                                    NLSUtil.getClientLocale());

      data.setPostQuestionText(rb.getString("CONFIRM_BLINE_CONTINUE"));
      userData.put("BASELINE_SEETING_OPERATION_TYPE", "SAVE_STATIC_SETTING");

      data.setTemplateId("emT");
      data.setUserData(userData);
      ConfirmationDlgUtil.showConfirmationDlg(data,StaticSettingsSaveRemoveConfirmListener.BEAN_NAME);
   }

   /**
    * Checks the warning and critical thresholds against the condition operator.
    *
    * @param operator condition operator of the metric
    * @param w  warning threshold
    * @param c  critical threshold
    * @return 0 if valid, 1 if warning exceeds critical for operators 0 and 4,
    *         -1 if critical exceeds warning for operators 2 and 3,
    *         -2 if both thresholds are equal
    */
   public static int isConditionViolated(int operator, double w, double c){
      // The switch handles operators 0, 4, 2 and 3; any other operator leaves 0 unless the
      // equality check below applies.
      int val = 0;
      switch(operator){
         case 0:
         case 4:
            val = w > c ? 1 : 0; 
            break;
         case 2:
         case 3:
            val = c > w ? -1 : 0;
            break;
         default:
            break;
      }
      // Equality is tested after the switch and overrides its result for every operator, so
      // operator 1 with 5 and 5 returns -2 while operator 1 with 5 and 7 returns 0.
      if(w == c)
          val = -2;
      return val;
   }

   /**
    * True for null, for a zero-length array, and when every element is null or whitespace; for
    * example {null, " "} is empty while {"", "3"} is not.
    */
   public static boolean isEmpty(String[] arr){
      boolean val = true;
      if(arr == null || arr.length == 0)
         return true;

      for(String s : arr){
         if(s != null && !"".equals(s.trim())){
            val = false;
            break;
         }
      }

      return val;
   }

   /**
    * True for null and for strings that are empty after trimming, so "  " counts as empty while
    * "0" does not.
    */
   public static boolean isEmpty(String s){
      boolean val = true;
      if(s != null && !"".equals(s.trim())){
         val = false;
      }

      return val;
   }

   /**
    * Does nothing unless the stored ProgressHandler's value is -1; on success it sets the value to
    * 0, marks the handler COMPLETED and shows the success message.
    */
   public void saveStaticSettings(){
      ProgressHandler ph =  ProgressHandler.getStoredProgressHandler();
      if(ph.getValue() == -1){
         boolean isError = false;
         String msg = null;

          try{
              // Business hours are written before the thresholds, and only while editable; both
              // writes use the connection returned by the model.
              if(!isTimeSettingReadonly()){
                  getBslineHomeModel().getTargetBusinessHourSetting().save(getModel().getConnection(), getModel().getTargetName(), getModel().getTargetType(), getModel().getObjectTypeInt());
              }
            getModel().saveStaticThrs(getModel().getConnection());
            ResourceBundle rb = NLSUtil.getBundle(EMExecutionContext.getExecutionContext().getLocale(), BaselineMsg.class.getName());

            // Refreshes the home model's last job information and re-renders its panel so the page
            // reflects the save.
            refreshLastJobInfo();
            msg = rb.getString("STATIC_SETTING_SAVED_SUCCESSFULLY");
         }catch(SQLException sqle){
            isError = true;
            msg = sqle.getMessage();
            throw new EMSystemException(MessageType.ERROR,new LocalizedMessage(BaselineMsg.class.getName(), "ERROR_CREATING_ACTIVATING_BSLINE"), new LocalizedMessage(sqle.getMessage()), sqle);


         }catch(Exception sqle){
            isError = true;
            msg = sqle.getMessage();
            throw new EMSystemException(MessageType.ERROR,new LocalizedMessage(BaselineMsg.class.getName(), "ERROR_CREATING_ACTIVATING_BSLINE"), new LocalizedMessage(sqle.getMessage()), sqle);
         }

         ph.setValue(0);
         ph.setStatus(ProgressHandler.Status.COMPLETED);
         AdfUtil.showMessageDialog(isError?AdfUtil.MESSAGE_TYPE.ERROR:AdfUtil.MESSAGE_TYPE.INFORMATION, " ", msg, true);
      }
   }


   /**
    * Closes the same popup that handleModifyTimeGroupCmd opened, leaving the time group unchanged.
    */
   public void handleModifyTimeGroupCancel(ActionEvent ae){
      // close popup and return
      BslineUtil.closePopupDialog("emT:st2:sttpp");
   }

   /**
    * Builds the select options as maps with "value" and "text" keys: an "I" entry first only when
    * the model's object type number is 2, then the groups BslineUtil supports, and finally "CM"
    * and "DM" in that order.
    */
   public List<Map<String, String>> getSupportedTimeGroupTypesTimeBased(){
      List<Map<String, String>> data = new ArrayList<Map<String, String>>();
      Map<String, String> item = null;
      if(getModel().getObjectTypeInt() == 2){
         item = new HashMap<String, String>();
         item.put("value","I");
         item.put("text",rb.getString("NO_STATIC_SETTING"));
         data.add(item);
      }

      for(TimeGroupType t : BslineUtil.getSupportedTimeGroupTypesTimeBased()){
         item = new HashMap<String, String>();
         item.put("value",t.getTimeGroupType());
         item.put("text",t.getDisplayText());

         data.add(item);
      }
      item = new HashMap<String, String>();
      item.put("value","CM");
      item.put("text",rb.getString("BY_DAY_OF_WEEK_MULTI"));

      data.add(item);

      item = new HashMap<String, String>();
      item.put("value","DM");
      item.put("text",rb.getString("BY_DAY_OF_MONTH"));

      data.add(item);

      return data;
   }

   /**
    * True (add disabled) when the time group is null, "U" or "I"; any other group enables adding
    * metrics.
    */
   public boolean isDisbaleAddFeature(){
      boolean val = false;
      if(getModel().getSelectedTimeGroup() != null && !"U".equals(getModel().getSelectedTimeGroup()) && !"I".equals( getModel().getSelectedTimeGroup())){
         return val;
      }
      val = true;
      return val;
   }

   /**
    * Passes the model's metric selector bean to MetricSelectorUtil so the selector starts from its
    * parameters.
    */
   public void handleRegister(ActionEvent ae){
      MetricSelectorUiBean mBean = getModel().getStaticThrMetricSelectorUiBean();
      MetricSelectorUtil.setMetricSelectorParameters(mBean);
   }

   /**
    * Merges metrics returned by the selector into the static rows: metrics with adaptive
    * thresholds are reported and skipped, metrics already present are skipped silently, and the
    * rest are appended as new rows in the current time group.
    */
   public void returnFromMetricSelector(ReturnEvent e){
      Object o = e.getReturnValue();

      // The return value is cast to MetricSelectorUiBean; a null or empty selection leaves the
      // model unchanged and shows no message.
      List<MetricSelectorMetric>  returnedMetrics= ((MetricSelectorUiBean)o).getSelectedMetrics();

      if(returnedMetrics == null || returnedMetrics.size() == 0)
          return;



      List<StaticSettingRow> storedMetrics = getModel().getStaticMetrics();
      Map<String, StaticSettingRow> metricsMap = new HashMap<String, StaticSettingRow>();

      List<AdaptiveThrMetricRow> adpRows = getAdaptiveThrModel().getTableData();
      Map<String, String> allAdapt = new HashMap<String, String>();



      if(adpRows != null){
         for(AdaptiveThrMetricRow a : adpRows){
            // Adaptive rows are keyed as GUID, underscore, key name; string concatenation turns a
            // null key name into "null", so GUID "G1" without a key gives "G1_null".
            allAdapt.put(a.getMetricGuid() + "_" +a.getKeyDisplayName() , a.getMetricGuid());
         }
      }

      StringBuffer sb = new StringBuffer("");

      if(storedMetrics != null && storedMetrics.size() > 0){
         for(StaticSettingRow s : storedMetrics){
            String metricG = s.getMetricSelectorMetric().getMetricGroupName();
            String metricC = s.getMetricSelectorMetric().getMetricName();
            // Prefixing with "" makes a null key name the text "null", which matches how the
            // returned metric's key is built below.
            String metricK = "" + s.getMetricSelectorMetric().getKeyDisplayName();
            metricsMap.put(metricG+metricC+metricK, s);
         }
      }

      for(MetricSelectorMetric m : returnedMetrics){
         String metricG = m.getMetricGroupName();
         String metricC = m.getMetricName();
         String metricK = "" + m.getKeyDisplayName();

         // A metric that has an adaptive threshold is named in the error list whether or not it is
         // already a static row.
         if(allAdapt.get(m.getMetricGuid() + "_" + metricK)!= null){
            sb.append(m.getMetricDisplayName());
            if(m.getKeyDisplayName() != null && !"".equals(m.getKeyDisplayName().trim())){
               sb.append(" (").append(m.getKeyDisplayName()).append(")");
            }

            sb.append(",");
         }
         if(metricsMap.get(metricG+metricC+metricK)!= null || allAdapt.get(m.getMetricGuid() + "_" + metricK) != null){
           continue;
         }
         else{
            // New rows take the currently selected time group, and the tree model is cleared after
            // each add so the table rebuilds from the updated list.
            StaticSettingRow r = new StaticSettingRow(getModel().getSelectedTimeGroup());
            r.setMetricSelectorMetric(m);

            getModel().addStaticMetrics(r);
            getModel().clearTreeModel();
         }
      }
      String msg = "";
      // The trailing comma is removed and the names are formatted into
      // ADAPTIVE_THRESHOLS_DEFINED_FOR_METRIC_FMT only when at least one adaptive conflict was
      // found.
      if(sb.length() > 1){
         sb.deleteCharAt(sb.length() -1);
         String fmt = rb.getString("ADAPTIVE_THRESHOLS_DEFINED_FOR_METRIC_FMT");
         msg = MessageFormat.format(fmt, new String[]{sb.toString()});
      }

      String msg1 = rb.getString("SETTING_NOT_SAVED_IN_REPOS");
      // The not-saved note is always shown; the dialog is an error when adaptive conflicts were
      // found, with their text placed directly before the note, and information otherwise.
      AdfUtil.showMessageDialog( "".equals(msg)?AdfUtil.MESSAGE_TYPE.INFORMATION:AdfUtil.MESSAGE_TYPE.ERROR, " ", msg + msg1, true);

      BslineUtil.addPartialTarget("emT:st2:pcb1");
   }

   /**
    * True only for the day and night group and the day and night by work week group, the two
    * groups with separate night thresholds.
    */
   public boolean isShowNightThresholds(){
      StaticSettingsModel model = getModel();

      boolean val= false;
      if(model.getSelectedTimeGroup() != null && ( model.getSelectedTimeGroup().equals(TimeGroupType.SUBDIVIDED_BY_DAYNIGHT.getTimeGroupType()) || model.getSelectedTimeGroup().equals(TimeGroupType.SUBDIVIDED_BY_DAYNIGHTxWORKWEEK.getTimeGroupType()))){
         val = true;
      }

      return val;
   }

   /**
    * True only for the work week group and the day and night by work week group, the two groups
    * with separate weekend thresholds.
    */
   public boolean isShowWeekEndThresholds(){
      StaticSettingsModel model = getModel();
      boolean val= false;
      if(model.getSelectedTimeGroup() != null && (model.getSelectedTimeGroup().equals(TimeGroupType.SUBDIVIDED_BY_WORKWEEK.getTimeGroupType()) || model.getSelectedTimeGroup().equals(TimeGroupType.SUBDIVIDED_BY_DAYNIGHTxWORKWEEK.getTimeGroupType()))){
         val = true;
      }
      return val;
   }

   /**
    * True for every group except "DM" and "CM", including when no group is selected.
    */
   public boolean isShowWeekDayThresholds(){
      StaticSettingsModel model = getModel();
      boolean val= true;
      if(model.getSelectedTimeGroup() != null && ( model.getSelectedTimeGroup().equals("DM") || model.getSelectedTimeGroup().equals("CM"))){
         val = false;
      }
      return val;
   }

   /**
    * Ignores the event and only re-renders the two components, which lets handleSelectValueChange
    * call it with null.
    */
   public void handleSelectMetricsSelectionListener(SelectionEvent se){
      BslineUtil.addPartialTarget("emT:st2:pcb1:strm");
      BslineUtil.addPartialTarget("emT:st2:pcb1:stct");
   }

   /**
    * Looks the model up from view scope on every call instead of using the cached field, and
    * returns the rows flagged as selected in model order; the result is never null and may be
    * empty.
    */
   public static List<StaticSettingRow> getSelectedTimedSettings(){
      List<StaticSettingRow> bs = new ArrayList<StaticSettingRow>();
      StaticSettingsModel sm = (StaticSettingsModel)EMObjectUtil.getEMObject("viewScope.core_metricsbsline_model_static_settings");
      List<StaticSettingRow> rows = sm.getStaticMetrics();

      if(rows != null && rows.size() > 0){
         for(StaticSettingRow r : rows){
            if(r.isSelected()){
               bs.add(r);
            }
         }
      }

      return bs;
   }
   
   /**
    * Instance accessor that returns the same list as the static method.
    */
   public List<StaticSettingRow> getSelectedTimedSettings1(){
       return getSelectedTimedSettings();
   }
   /**
    * For each selected row, removes one matching row from the model's own list; the result is only
    * in memory until the settings are saved.
    */
   public void handleRemoveTimedThr(ActionEvent ae){
      List<StaticSettingRow> metrics = getSelectedTimedSettings();
      List<StaticSettingRow> allStatMet = getModel().getStaticMetrics();

      for(StaticSettingRow r : metrics){
         // Scanning backward keeps indexes of unchecked entries valid after a removal, and the
         // break limits each selected row to removing one match.
         for(int i = allStatMet.size() - 1; i >= 0 ; i--){
            StaticSettingRow s = allStatMet.get(i);
            // GUIDs and key names are compared by value; a null key name matches only another null.
            if(Objects.equals(s.getMetricSelectorMetric().getMetricGuid(), r.getMetricSelectorMetric().getMetricGuid()) && Objects.equals(s.getMetricSelectorMetric().getKeyDisplayName(), r.getMetricSelectorMetric().getKeyDisplayName())){
               allStatMet.remove(i);
               break;
            }
         }
      }

      // The tree model is cleared so the table is rebuilt from the shortened list.
      getModel().clearTreeModel();
      BslineUtil.addPartialTarget("emT:st2:pcb1");
      String msg1 = rb.getString("SETTING_NOT_SAVED_IN_REPOS");
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, " ", msg1, true);
   }

   /**
    * Enabled once at least one row is flagged as selected; each call rebuilds the selected list
    * from the model.
    */
   public boolean isRemoveMetricDisabled(){
      boolean val = true;
      if(getSelectedTimedSettings() != null && getSelectedTimedSettings().size() > 0){
         val = false;
      }

      return val;
   }

   /**
    * Uses ALL_DAYS for the day and night group, which has no weekday and weekend split, and
    * WEEKDAY for every other group.
    */
   public String getWeekDayHeaderLbl(){
      String val = rb.getString("WEEKDAY");
      StaticSettingsModel model = getModel();
      if(model.getSelectedTimeGroup() != null && model.getSelectedTimeGroup().equals(TimeGroupType.SUBDIVIDED_BY_DAYNIGHT.getTimeGroupType())){
         val= rb.getString("ALL_DAYS");
      }
      return val;
   }

   /**
    * Bundle resolved once per instance, with the execution context's locale, when the bean is
    * constructed; the day-format lookups elsewhere instead use the model's locale.
    */
   ResourceBundle rb = NLSUtil.getBundle(EMExecutionContext.getExecutionContext().getLocale(), BaselineMsg.class.getName());

   /**
    * The sub-header reads DAY when night thresholds have their own column and DAY_AND_NIGHT
    * otherwise.
    */
   public String getDaySubHeaderLbl(){
      String msg = null;
      if(isShowNightThresholds()){
         msg = rb.getString("DAY");
      }
      else{
         msg = rb.getString("DAY_AND_NIGHT");
      }

      return msg;
   }



   /**
    * Opens the editor for the checkbox-selected rows: the week table popup for "DM" and "CM", the
    * bulk configure popup for other groups.
    */
   public void handleConfigureStaticThrs(ActionEvent ae){
      // Clearing this flag makes handleWeekTableOk apply the result to the checkbox-selected rows
      // rather than the tree table selection.
      getPageModel().setOpenSingleSelected(false);

      List<StaticSettingRow> selectedSettings = getSelectedTimedSettings();
      StaticSettingRow s1 = new StaticSettingRow(getModel().getSelectedTimeGroup());

      // Batch fill selections and values are reset so nothing from an earlier popup carries over.
      clearBatchFillInFields();

      // With exactly one selected row the placeholder starts from clones of its thresholds, so
      // edits in the popup do not touch that row before confirmation; otherwise it starts blank in
      // the current group.
      if(selectedSettings.size() == 1){
         StaticSettingRow src = selectedSettings.get(0);
         s1 = new StaticSettingRow(src.getTimeGroup());
         s1.setWeekDayDayThr(src.getWeekDayDayThr() != null ? (StaticThreshold)src.getWeekDayDayThr().clone() : null);
         s1.setWeekDayNightThr(src.getWeekDayNightThr() != null ? (StaticThreshold)src.getWeekDayNightThr().clone() : null);
         s1.setWeekEndDayThr(src.getWeekEndDayThr() != null ? (StaticThreshold)src.getWeekEndDayThr().clone() : null);
         s1.setWeekEndNightThr(src.getWeekEndNightThr() != null ? (StaticThreshold)src.getWeekEndNightThr().clone() : null);
         s1.setNumOccurrences(src.getNumOccurrences());
      }


      String popupId = null;
      // The end-of-month threshold and the selected week row are reset each time the week popup
      // opens.
      if("CM".equals(getModel().getSelectedTimeGroup()) || "DM".equals(getModel().getSelectedTimeGroup())){
         getPageModel().setEndOfMonthThr(null);
         popupId= "emT:st2:dow";

         List<StaticSettingRow> rows = selectedSettings;
         List<WeekThresholdRow> data = new ArrayList<WeekThresholdRow>();
         getPageModel().setSelectedWeekRow(null);
         WeekThresholdRow r;
         switch (getModel().getSelectedTimeGroup()) {
             case "DM":{
                // A single selected row that already has per-day-of-month values is edited through
                // clones of them; otherwise default rows are built.
                if(rows.size() == 1 && rows.get(0).getChangeThrPerDayOfMonth() != null && rows.get(0).getChangeThrPerDayOfMonth().size() > 0){
                   for(WeekThresholdRow wr : rows.get(0).getChangeThrPerDayOfMonth()){
                      WeekThresholdRow w1 = (WeekThresholdRow)wr.clone();
                      data.add(w1);
                   }
                }
                else{
                   // Builds five rows of seven days each, labeled through DAYS_OF_MONTH_FMT: "1,
                   // 2, 3, 4, 5, 6, 7" through "22, 23, 24, 25, 26, 27, 28", and then "29, 30, 31"
                   // because the counter reaching 31 appends 31 and stops that row.
                   String weekFmt = rb.getString("DAYS_OF_MONTH_FMT");
                   String disp;
                   int cnt = 1;
                   for(int i =0 ; i < 5; i++){
                      StringBuffer s = new StringBuffer("");
                      for(int k = 1; k <= 7; k++){
                         s = s.append(cnt);
                         s.append(k ==7?"":", ");
                         if(++cnt == 31){
                            s.append(cnt);
                            break;
                         }
                      }

                      disp = MessageFormat.format(weekFmt, s);
                      r = new WeekThresholdRow(disp);
                      data.add(r);
                   }
                }
                break;
            }
            case "CM":
                // A single selected row with saved multi-per-week values is edited through clones;
                // otherwise six default rows are built.
                if(rows.size() == 1 && rows.get(0).getMultipleThrPerWeek() != null && rows.get(0).getMultipleThrPerWeek().size() > 0){
                   for(WeekThresholdRow wr : rows.get(0).getMultipleThrPerWeek()){
                      WeekThresholdRow w1 = (WeekThresholdRow)wr.clone();
                      data.add(w1);
                   }
                }
                else{
                   // The loop gives the pairs (0,4), (4,8), (8,12), (12,16), (16,20) and (20,24),
                   // since 24 fails the test and ends it.
                   for (int i = 0; i < 23; i+=4) {
                      r = new WeekThresholdRow(i, i+4);
                      data.add(r);
                   }
                }
                
                break;

            default:
                break;
         }

         getPageModel().setWeekThresholdRow(data);
         // The occurrence count comes from the only selected row, and is 2 when zero or several
         // rows are selected.
         if(rows.size() == 1){
            getPageModel().setNumOccurrences(rows.get(0).getNumOccurrences());
         }else
            getPageModel().setNumOccurrences(2);
      }
      else{
         // Other groups edit the single placeholder row in the bulk configure popup instead of a
         // week table.
         getModel().setBulkConfigurePlaceHolder(s1);
         popupId= "emT:st2:stcfp";
      }

      BslineUtil.launchPopupDialog(popupId);
   }

   /**
    * Closes the bulk configure popup and asks for confirmation tagged BULK_CONFIGURE_THR; the
    * placeholder set by handleConfigureStaticThrs stays in the model for the listener.
    */
   public void handleConfigureStaticThrsOk(ActionEvent ae){
      ConfirmationData data = null;
      BslineUtil.closePopupDialog("emT:st2:stcfp");
      HashMap userData = new HashMap();

      data = new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION,
                                                    BaselineMsg.class.getName(),
                                                    "TIME_BASED_BULK_UPDATE_WARN",
                                                    "TIME_BASED_BULK_UPDATE_WARN",
                                                    NLSUtil.getClientLocale());
      data.setPostQuestionText(rb.getString("CONFIRM_BLINE_CONTINUE"));
      userData.put("BASELINE_SEETING_OPERATION_TYPE", "BULK_CONFIGURE_THR");

      data.setTemplateId("emT");
      data.setUserData(userData);
      ConfirmationDlgUtil.showConfirmationDlg(data,StaticSettingsSaveRemoveConfirmListener.BEAN_NAME);

   }

   /**
    * Closes the bulk popup without a confirmation; the placeholder stays in the model until the
    * next configure action replaces it.
    */
   public void handleConfigureStaticThrsCancel(ActionEvent ae){
      BslineUtil.closePopupDialog("emT:st2:stcfp");
   }

   private AdaptiveThrModel m_adaptiveThrModel;
   /**
    * Taken from the home model on first use and cached; returnFromMetricSelector uses it to find
    * metrics that already have adaptive thresholds.
    */
   private AdaptiveThrModel getAdaptiveThrModel(){
      if(m_adaptiveThrModel == null){
         m_adaptiveThrModel = ((BslineHomeModel)EMObjectUtil.getEMObject("viewScope.core_metricsbsline_model_bsline_home")).getAdaptiveThrModel();
      }
      return m_adaptiveThrModel;
   }



   /**
    * Returns null for no group, "I" or "U", so the table has no rows in those cases.
    */
   public ChildPropertyTreeModel getTreeModel(){
      String opType = getModel().getSelectedTimeGroup();

      if( opType != null && !opType.equals("I") && ! opType.equals("U")){
         return getModel().getTreeModel();
      }
      return null;
   }

   /**
    * No group and "I" both show NO_STATIC_SETTING, "DM" and "CM" use bundle labels, and every
    * other value, "U" included, goes through TimeGroupType.convert.
    */
   public String getOpTypeDisplayText(){
      String opType = getModel().getSelectedTimeGroup();
      String displayText = null;

      if(opType != null && !opType.equals("I")){
         if(opType.equals("DM")){
            displayText = rb.getString("BY_DAY_OF_MONTH");
         }
         else if(opType.equals("CM")){
            displayText = rb.getString("BY_DAY_OF_WEEK_MULTI");
         }
         else
            displayText = TimeGroupType.convert(opType).getDisplayText();
      }else{
         displayText = rb.getString("NO_STATIC_SETTING");
      }

      return displayText;
   }

   /**
    * The new value is not used; the handler only re-renders the same components as the selection
    * listener.
    */
   public void handleSelectValueChange(ValueChangeEvent ve){
      Object o = ve.getNewValue();
      handleSelectMetricsSelectionListener(null);
   }

   /**
    * Cache for isTimeSettingReadonly: computed once per instance, so later changes to the home
    * model's original setting are not picked up.
    */
   boolean m_computed = false;
   boolean m_readonly = false;

   /**
    * Read-only when the baseline type of the home model's original setting is MOVING_WINDOW; the
    * result is cached in m_readonly.
    */
   public boolean isTimeSettingReadonly(){
      if(m_computed)
         return m_readonly;
      m_readonly = false;
      BslineHomeModel bsm = getBslineHomeModel();
      if(BaselineType.MOVING_WINDOW == bsm.getOriginalSetting().getBslineType()){
         m_readonly = true;
      }

      m_computed = true;
      return m_readonly;
   }

   public boolean isRenderTimeSetting(){
      return true;
   }

   /**
    * Follows the home model's read-only mode on every call, unlike the cached read-only flag
    * above.
    */
   public boolean isTimeSettingDisabled(){
      return getBslineHomeModel().getReadonlyMode();
   }


   private BslineHomeModel m_bslineHomeModel;
   /**
    * Resolved from view scope on first use and cached, as with the other models.
    */
   private BslineHomeModel getBslineHomeModel(){
      if(m_bslineHomeModel != null)
         return m_bslineHomeModel;
      m_bslineHomeModel = (BslineHomeModel)EMObjectUtil.getEMObject("viewScope.core_metricsbsline_model_bsline_home");
      return m_bslineHomeModel;
   }
   /*
    * BEGIN Code related to new multi thresholds per week UI (begin)
    */
   public boolean isShowMultiThrColumn(){
      // CM
      if("CM".equals(getModel().getSelectedTimeGroup()))
         return true;
      return false;
   }
   
   /**
    * Shows the day-of-month column only for the "DM" group.
    */
   public boolean isShowDayOfMonthColumn(){
      // DM
      if("DM".equals(getModel().getSelectedTimeGroup()))
         return true;
      return false;
   }

   /**
    * Looks up the week table by its component id on each call and yields null when it is not in
    * the view; it uses the same id as getCopyToMultipleRowsTable.
    */
   private RichTable getWeekSettingsTable(){
         RichTable rc = (RichTable)AdfUtil.findComponent("emT:st2:pnlc:tbldow");
         return rc;
   }

   /**
    * Clears the page model's column choices when the column selection changes, then re-renders the
    * two copy command components.
    */
   public void handleWeekColumnSelection(ColumnSelectionEvent event){
      if(getPageModel().getColumnsChoices() != null){
         getPageModel().getColumnsChoices().clear();
      }
      BslineUtil.addPartialTarget("emT:st2:pnlc:cpm003");
      BslineUtil.addPartialTarget("emT:st2:pnlc:cpm001");
   }

   /**
    * Exposes the functor map so day labels can be looked up by column number through a map get.
    */
   public Map<Integer, String> getDaysMap(){

      return m_daysMap;
   }

   /**
    * Maps a column number to a day label for the selected week row; the key is cast to Long, so
    * keys of any other boxed type fail the cast.
    */
   private Map<Integer, String> m_daysMap = new FunctorMap<Integer, String>(){
      public String get(Object key){
         String val = "";
         WeekThresholdRow r = getPageModel().getSelectedWeekRow();
         int i = 0;
         if(r != null){
            i = r.getRowIndex() - 1;
         }
         Long v = (Long)key;
         // With a selected row whose getRowIndex is 3 and key 2 this gives 2 * 7 + 2 = 16; without
         // a selected row the key is used as is, and results above 31 show "-".
         v = (i * 7) + v;

         ResourceBundle rb = NLSUtil.getBundle(getModel().getLocale(), BaselineMsg.class.getName());
         String day = rb.getString("DAY_FMT");
         val = MessageFormat.format(day, v > 31L?"-":v);
         return val;
      }
   };



   /**
    * Stores the first selected row of the week table as the selected week row, which m_daysMap
    * reads to compute its day numbers.
    */
   public void handleWeekRowSelection(SelectionEvent event){
      RichTable source = (RichTable)event.getSource();

      WeekThresholdRow r = getSourceCopyToMultipleRow();

      getPageModel().setSelectedWeekRow(r);

      // In "DM" mode the whole week table is re-rendered because its day labels depend on the
      // selected row.
      if("DM".equals(getModel().getSelectedTimeGroup()))
        BslineUtil.addPartialTarget("emT:st2:pnlc:tbldow");



      BslineUtil.addPartialTarget("emT:st2:pnlc:cpm003");
      BslineUtil.addPartialTarget("emT:st2:pnlc:cpm001");
   }



   /**
    * Disabled until the week table exists and has at least one selected column.
    */
   public boolean isCopyToMultipleColumnsDisabled(){

      RichTable rt = getWeekSettingsTable();
      boolean disabled = true;
      if(rt != null &&  rt.getSelectedColumns()!= null && rt.getSelectedColumns().size() > 0)
         disabled = false;

      return disabled;
   }

   /**
    * Disabled until the week table exists and has at least one selected row.
    */
   public boolean isCopyToMultipleRowsDisabled(){

      RichTable rt = getWeekSettingsTable();
      boolean disabled = true;
      if(rt != null && rt.getSelectedRowKeys() != null && rt.getSelectedRowKeys().size() > 0)
         disabled = false;

      return disabled;
   }

   /**
    * Requires at least one selected column, since the first one is read without a check.
    */
   public void handleCopyToMultipleColumnsEvent(ActionEvent ae){
      RichTable rt = getCopyToMultipleRowsTable();
      Collection<String> s = rt.getSelectedColumns();
      List<String> selectedCols = new ArrayList<String>();
      selectedCols.addAll(s);

      String selectedColumn = selectedCols.get(0);

      // Strips a trailing "w" or "c" from the selected column id so the lookup finds the column
      // whose header text goes into the message.
      if(selectedColumn.endsWith("w") || selectedColumn.endsWith("c")){
         selectedColumn=selectedColumn.substring(0, selectedColumn.length() - 1);
      }

      RichColumn comp=(RichColumn)AdfUtil.findComponent(selectedColumn);

      String text = comp.getHeaderText();

      String popupId = "emT:st2:dowcpc";

      // deselect previous
      if(getPageModel().getCopyToMultipleColumnsSelectedVals() != null){
         getPageModel().getCopyToMultipleColumnsSelectedVals().clear();
      }

      if(getPageModel().getCopyToMultipleRowsSelectedVals() != null){
         getPageModel().getCopyToMultipleRowsSelectedVals().clear();
      }

      String msg = rb.getString("COPY_TO_MULTIPLE_DAYS_FMT");

      msg = MessageFormat.format(msg, new String[]{text});

      getPageModel().setMessageText(msg);

      BslineUtil.launchPopupDialog(popupId);
   }

   /**
    * Copies the selected column's threshold into each chosen destination column in every week row.
    */
   public void handleCopyToMultipleColumnsOk(ActionEvent ae){
      RichTable rt = getCopyToMultipleRowsTable();
      Collection<String> s = rt.getSelectedColumns();
      List<String> selectedCols = new ArrayList<String>();
      selectedCols.addAll(s);

      String selectedColumn = selectedCols.get(0);
      // The id is cut after its last colon and then to six characters, so for example
      // "emT:st2:pnlc:wmon_2c" becomes "wmon_2", a key of generateColumnsMap.
      int lstIddx = selectedColumn.lastIndexOf(":");
      selectedColumn = selectedColumn.substring(lstIddx + 1);

      List<String> dest = getPageModel().getCopyToMultipleColumnsSelectedVals();

      if(selectedColumn.length() > 6) {
        selectedColumn = selectedColumn.substring(0, 6);
      }


      Map<String, StaticThreshold> data;
      for(WeekThresholdRow row : getPageModel().getWeekThresholdRow()){
         data = generateColumnsMap(row);
         //selected column
         StaticThreshold src = data.get(selectedColumn);

         // Destination values must be keys of generateColumnsMap; copyTo writes into the row's own
         // threshold objects.
         for(String d : dest){
            StaticThreshold dest1 = data.get(d);
            src.copyTo(dest1);
         }
      }

      BslineUtil.addPartialTarget("emT:st2:pnlc");

      // Closing goes through the cancel handler so the popup is closed the same way as on cancel.
      handleCopyToMultipleColumnsCancel(ae);
   }

   /**
    * Maps seven keys, Saturday through Friday with suffixes 0 to 6, to the row's own threshold
    * objects, so writes through the map change the row.
    */
   private static Map<String, StaticThreshold> generateColumnsMap(WeekThresholdRow row){
         Map<String, StaticThreshold> data = new HashMap<String, StaticThreshold>();

         data.put("wsat_0", row.getSatThr());

         data.put("wsun_1", row.getSunThr());
         data.put("wmon_2", row.getMonThr());
         data.put("wtue_3", row.getTueThr());
         data.put("wwed_4", row.getWedThr());
         data.put("wthu_5", row.getThrThr());
         data.put("wfri_6", row.getFriThr());

         return data;
   }

   /**
    * Only closes the column copy popup; any copy already done stays in the week rows.
    */
   public void handleCopyToMultipleColumnsCancel(ActionEvent ae){
      String popupId = "emT:st2:dowcpc";

      BslineUtil.closePopupDialog(popupId);
   }

   /**
    * The source is the first selected row of the week table, and its values are copied into each
    * destination row chosen in the popup.
    */
   public void handleCopyToMultiplRowsOk(ActionEvent ae){
      List<WeekThresholdRow> dest = getPageModel().getCopyToMultipleRowsSelectedVals();

      // source
      WeekThresholdRow source = getSourceCopyToMultipleRow();

      for(WeekThresholdRow d : dest){
         source.copyTo(d);
      }

      BslineUtil.addPartialTarget("emT:st2:pnlc");

      // The cancel handler clears the table selection and message and closes the popup.
      handleCopyToMultipleRowsCancel(ae);
   }

   /**
    * Clears the week table's row and column selections and resets it, so the next open starts
    * without a selection.
    */
   public void handleCopyToMultipleRowsCancel(ActionEvent ae){

      // clear selected values
      clearTable(getCopyToMultipleRowsTable());
      getPageModel().setMessageText(null);

      String popupId = "emT:st2:dowcpwr";
      BslineUtil.closePopupDialog(popupId);
   }

   /**
    * Returns silently when the week table is missing or has no selected row; otherwise the first
    * selected row's display text goes into the message.
    */
   public void handleCopyToMultipleRowsEvent(ActionEvent ae){

      RichTable richTable = getWeekSettingsTable();

      if(richTable == null || richTable.getSelectedRowKeys() == null || richTable.getSelectedRowKeys().size() == 0)
         return ;

      String popupId = "emT:st2:dowcpwr";

      // deselect previous selection
      if(getPageModel().getCopyToMultipleColumnsSelectedVals() != null){
         getPageModel().getCopyToMultipleColumnsSelectedVals().clear();
      }

      if(getPageModel().getCopyToMultipleRowsSelectedVals() != null){
         getPageModel().getCopyToMultipleRowsSelectedVals().clear();
      }


      String msg = rb.getString("COPY_TO_MULTIPLE_TIME_PERIODS_FMT");
      WeekThresholdRow source = getSourceCopyToMultipleRow();

      msg = MessageFormat.format(msg, new String[]{source.getDisplayText()});

      getPageModel().setMessageText(msg);
      BslineUtil.launchPopupDialog(popupId);

   }

   /**
    * Applies the week table to the checkbox-selected rows, or to the tree table selection when the
    * popup was opened for a single metric.
    */
   public void handleWeekTableOk(ActionEvent ae){
      // set up static threshold accordingly
      List<StaticSettingRow> selected =  getSelectedTimedSettings();

      if(getPageModel().isOpenSingleSelected()){
         selected = getSelectedStaticSettingTableRows();
      }
      List<WeekThresholdRow> toCopy = getPageModel().getWeekThresholdRow();
      WeekThresholdRow w1;
      for(StaticSettingRow s : selected){
         // Switching on the group string throws NullPointerException when no time group is
         // selected.
         switch (getModel().getSelectedTimeGroup()) {
            case "CM":
               // Each target row gets its own clones, so rows never share threshold objects with
               // the popup or with each other.
               s.getMultipleThrPerWeek().clear();
               for(WeekThresholdRow wr : toCopy){
                  w1  = (WeekThresholdRow)wr.clone();
                  s.getMultipleThrPerWeek().add(w1);
               }
               break;
             case "DM":
                // update last thresh with end of month Thr
                WeekThresholdRow wk1 = toCopy.get(toCopy.size() - 1);
                wk1.setTueThr(getPageModel().getEndOfMonthThr());
                s.getChangeThrPerDayOfMonth().clear();
                for(WeekThresholdRow wr : toCopy){
                  w1  = (WeekThresholdRow)wr.clone();
                  s.getChangeThrPerDayOfMonth().add(w1);
                 }
                break;

            default:
                break;
         }
         // Every target row receives the occurrence count set in the popup.
         s.setNumOccurrences(getPageModel().getNumOccurrences());
      }

      getPageModel().setOpenSingleSelected(false);
      handleWeekTableCancel(ae);
   }

   /**
    * Resets the single-metric flag, the auto fill values and the message before closing;
    * handleWeekTableOk also ends here.
    */
   public void handleWeekTableCancel(ActionEvent ae){
      // reset popup state and close
      getPageModel().setOpenSingleSelected(false);
      getPageModel().setAutoFillThr(new StaticThreshold());
      getPageModel().setMessageText(null);

      clearTable(getCopyToMultipleRowsTable());

      BslineUtil.closePopupDialog("emT:st2:dow");
   }

   private RichTreeTable getStaticSettingTable(){
         // Looks up the metric tree table by id on each call.
         RichTreeTable rc = (RichTreeTable)AdfUtil.findComponent("emT:st2:pcb1:rgstrdm");
         return rc;

   }


   /**
    * Reads the row data for each selected key by moving the tree table's current row key, which is
    * left on the last key read.
    */
   private List<StaticSettingRow> getSelectedStaticSettingTableRows(){
         RichTreeTable richTable = getStaticSettingTable();
         List<StaticSettingRow> rows = new ArrayList<StaticSettingRow>();
         RowKeySet selectedRowKeys = richTable.getSelectedRowKeys();
         for (Iterator i = selectedRowKeys.iterator(); i.hasNext();) {
             Object rowKey = i.next();
             richTable.setRowKey(rowKey);
             StaticSettingRow pair = (StaticSettingRow)richTable.getRowData();
             rows.add(pair);
         }
         return rows;
   }

   /**
    * Opens the week table for the tree table's selected metric; at least one row must be selected,
    * since the first row's occurrence count is read without a check.
    */
   public void handleOpenMultiWeekSingleMetricsEvent(ActionEvent ae){
      List<StaticSettingRow> rows = getSelectedStaticSettingTableRows();
      List<WeekThresholdRow> data = new ArrayList<WeekThresholdRow>();

      data.clear();
      // Setting this flag makes handleWeekTableOk write back to the tree table selection instead
      // of the checkbox-selected rows.
      getPageModel().setOpenSingleSelected(true);
      getPageModel().setEndOfMonthThr(null);
      getPageModel().setSelectedWeekRow(null);
      WeekThresholdRow r;

      clearBatchFillInFields();

      switch (getModel().getSelectedTimeGroup()) {
         case "DM":

            // Same day-of-month defaults as in handleConfigureStaticThrs: five rows ending with
            // "29, 30, 31" unless a single selected row already has values.
            if(rows.size() == 1 && rows.get(0).getChangeThrPerDayOfMonth() != null && rows.get(0).getChangeThrPerDayOfMonth().size() > 0){
               for(WeekThresholdRow wr : rows.get(0).getChangeThrPerDayOfMonth()){
                  WeekThresholdRow w1 = (WeekThresholdRow)wr.clone();
                  data.add(w1);
               }
            }
            else{
               String weekFmt = rb.getString("DAYS_OF_MONTH_FMT");
               String disp;
               int cnt = 1;
               for(int i =0 ; i < 5; i++){
                  StringBuffer s = new StringBuffer("");
                  for(int k = 1; k <= 7; k++){
                     s = s.append(cnt);
                     s.append(k ==7?"":", ");
                     if(++cnt == 31){
                        s.append(cnt);
                        break;
                     }
                  }

                  disp = MessageFormat.format(weekFmt, s);
                  r = new WeekThresholdRow(disp);

                  data.add(r);
               }
            }

         break;
         case "CM":
            // Same multi-per-week defaults as in handleConfigureStaticThrs: six rows from (0,4) to
            // (20,24) unless a single selected row already has values.
            if(rows.size() == 1 && rows.get(0).getMultipleThrPerWeek() != null && rows.get(0).getMultipleThrPerWeek().size() > 0){
               for(WeekThresholdRow wr : rows.get(0).getMultipleThrPerWeek()){
                  WeekThresholdRow w1 = (WeekThresholdRow)wr.clone();
                  data.add(w1);
               }
            }
            else{

               for (int i = 0; i < 23; i+=4) {
                  r = new WeekThresholdRow(i, i+4);
                  data.add(r);
               }

            }

            break;

         default:
            break;
      }

      getPageModel().setWeekThresholdRow(data);
      getPageModel().setNumOccurrences(rows.get(0).getNumOccurrences());

      String popupId = "emT:st2:dow";

      BslineUtil.launchPopupDialog(popupId);
   }

   private RichTable getCopyToMultipleRowsTable(){
      // Same component id as getWeekSettingsTable; both return the week table.
      RichTable rt = (RichTable)AdfUtil.findComponent("emT:st2:pnlc:tbldow");
      return rt;
   }

   /**
    * Yields the first selected row of the week table, or null when the table is missing or has no
    * selection.
    */
   public WeekThresholdRow getSourceCopyToMultipleRow(){
       List<WeekThresholdRow> rows = new ArrayList<WeekThresholdRow>();

       RichTable richTable = getCopyToMultipleRowsTable();
       
       if(richTable == null)
           return null;
       
       RowKeySet selectedRowKeys = richTable.getSelectedRowKeys();
       
       if(selectedRowKeys == null)
           return null;
       
       for (Iterator i = selectedRowKeys.iterator(); i.hasNext();) {
          Object rowKey = i.next();
          richTable.setRowKey(rowKey);
          WeekThresholdRow pair = (WeekThresholdRow)richTable.getRowData();
          rows.add(pair);
      }
      return rows.size()>0?rows.get(0):null;
   }

   /**
    * Clears both selections and resets the table so submitted values held in its components are
    * discarded.
    */
   private void clearTable(RichTable rt){
      if(rt == null)
         return;

      if(rt.getSelectedRowKeys() != null)
         rt.getSelectedRowKeys().clear();

      if(rt.getSelectedColumns() != null)
         rt.getSelectedColumns().clear();

      ResetUtils.reset(rt);
   }

   /*
    * END Code related to new multi thresholds per week UI (end)
    */

    private void refreshLastJobInfo(){
        // Re-reads the last job information in the home model and re-renders the panel that shows
        // it.
        getBslineHomeModel().refreshLastJobInfo();
        BslineUtil.addPartialTarget("emT:set:setup:pnq102");
    }

    /**
     * Shown only when the model reports at least one saved static metric.
     */
    public boolean isDisplayAnalyzeButton(){
        return getModel().getSavedStaticMetricsCount() > 0;
    }


    /**
     * Fills only blank cells: with warning "80" and no critical value, a cell with warning "" and
     * critical "95" becomes "80" and "95", while a cell with warning "70" is kept.
     */
    public void handleAutoFill(ActionEvent ae){
        List<WeekThresholdRow> toCopy = getPageModel().getWeekThresholdRow();
        StaticThreshold autoFillVals = getPageModel().getAutoFillThr();

         String autoFillWarn = autoFillVals.getWarnThr();
         String autoFillCrit = autoFillVals.getCritThr();

         // A blank auto fill value leaves that threshold kind untouched in every cell.
         boolean isAutoFillWarnNotNull = autoFillWarn != null && !"".equals(autoFillWarn.trim());
         boolean isAutoFillCritNotNull = autoFillCrit != null && !"".equals(autoFillCrit.trim());

        // Covers all seven day columns of every week row; the end-of-month threshold is not part
        // of these rows and is left unchanged.
        for(WeekThresholdRow wt : toCopy){
            if(isAutoFillWarnNotNull){
                if(isEmpty(wt.getSatThr().getWarnThr())){
                    wt.getSatThr().setWarnThr(autoFillWarn);
                }
                if(isEmpty(wt.getSunThr().getWarnThr())){
                    wt.getSunThr().setWarnThr(autoFillWarn);
                }
                if(isEmpty(wt.getMonThr().getWarnThr())){
                    wt.getMonThr().setWarnThr(autoFillWarn);
                }
                if(isEmpty(wt.getTueThr().getWarnThr())){
                    wt.getTueThr().setWarnThr(autoFillWarn);
                }
                if(isEmpty(wt.getWedThr().getWarnThr())){
                    wt.getWedThr().setWarnThr(autoFillWarn);
                }
                if(isEmpty(wt.getThrThr().getWarnThr())){
                    wt.getThrThr().setWarnThr(autoFillWarn);
                }
                if(isEmpty(wt.getFriThr().getWarnThr())){
                    wt.getFriThr().setWarnThr(autoFillWarn);
                }

            }

            if(isAutoFillCritNotNull){
                 if(isEmpty(wt.getSatThr().getCritThr())){
                    wt.getSatThr().setCritThr(autoFillCrit);
                }
                if(isEmpty(wt.getSunThr().getCritThr())){
                    wt.getSunThr().setCritThr(autoFillCrit);
                }
                if(isEmpty(wt.getMonThr().getCritThr())){
                    wt.getMonThr().setCritThr(autoFillCrit);
                }
                if(isEmpty(wt.getTueThr().getCritThr())){
                    wt.getTueThr().setCritThr(autoFillCrit);
                }
                if(isEmpty(wt.getWedThr().getCritThr())){
                    wt.getWedThr().setCritThr(autoFillCrit);
                }
                if(isEmpty(wt.getThrThr().getCritThr())){
                    wt.getThrThr().setCritThr(autoFillCrit);
                }
                if(isEmpty(wt.getFriThr().getCritThr())){
                   wt.getFriThr().setCritThr(autoFillCrit);
                }
            }
        }
        BslineUtil.addPartialTarget("emT:st2:pnlc:tbldow");

    }

    /**
     * Sets every warning and critical value in the seven day columns to an empty string, not null,
     * so isEmpty treats them as blank afterwards.
     */
    public void handleClearAll(ActionEvent ae){
        String autoFillWarn = "";
        String autoFillCrit = "";
        List<WeekThresholdRow> toCopy = getPageModel().getWeekThresholdRow();
        for(WeekThresholdRow wt : toCopy){

            wt.getSatThr().setWarnThr(autoFillWarn);
            wt.getSunThr().setWarnThr(autoFillWarn);
            wt.getMonThr().setWarnThr(autoFillWarn);
            wt.getTueThr().setWarnThr(autoFillWarn);
            wt.getWedThr().setWarnThr(autoFillWarn);
            wt.getThrThr().setWarnThr(autoFillWarn);
            wt.getFriThr().setWarnThr(autoFillWarn);

            wt.getSatThr().setCritThr(autoFillCrit);
            wt.getSunThr().setCritThr(autoFillCrit);
            wt.getMonThr().setCritThr(autoFillCrit);
            wt.getTueThr().setCritThr(autoFillCrit);
            wt.getWedThr().setCritThr(autoFillCrit);
            wt.getThrThr().setCritThr(autoFillCrit);
            wt.getFriThr().setCritThr(autoFillCrit);
        }
        BslineUtil.addPartialTarget("emT:st2:pnlc:tbldow");

    }

   private List<WeekThresholdRow> m_batchFillTimePeriodList ;

    /**
     * Returns the page model's week rows, so selections in the batch list are the row objects the
     * table edits.
     */
    public List<WeekThresholdRow> getBatchFillTimePeriodList(){
        return getPageModel().getWeekThresholdRow();
   }

   private List<Map<String, String>> m_batchFillColumnsList;
   /**
    * The option list is built on first use and reused while the time group stays the same. It is
    * rebuilt when its entries belong to the other of "DM" and "CM".
    */
   public List<Map<String, String>> getBatchFillColumnsList(){
      String key = "key";
      String value = "value";
      Map<String, String> val = null;
      // Switching on the group string throws NullPointerException when no time group is selected;
      // other groups return the cached list unchanged, which may be null.
      switch (getModel().getSelectedTimeGroup()) {

          case "DM":
              String fmt = rb.getString("DAY_FMT");
              // The first entry's key shows which group the cached list was built for: "1" marks
              // the day-of-month list and "sat" the weekday list.
              if(m_batchFillColumnsList == null || m_batchFillColumnsList.size() == 0 || !"1".equals(m_batchFillColumnsList.get(0).get(key))){
                 m_batchFillColumnsList = new ArrayList<Map<String, String>>();
                 // Keys "1" to "31" are labeled through DAY_FMT, and key "32" is added last with
                 // the LAST_DAY_OF_MONTH label.
                 for(int c= 1; c <= 31; c++){
                    val = new HashMap<String, String>();
                    val.put(key, Integer.toString(c));
                    val.put(value, MessageFormat.format(fmt , new Integer[]{c}));
                    m_batchFillColumnsList.add(val);
                 }
                 val = new HashMap<String, String>();
                 val.put(key, Integer.toString(32));
                 val.put(value, rb.getString("LAST_DAY_OF_MONTH"));
                 m_batchFillColumnsList.add(val);
              }
              break;
          case "CM":
              // Weekday entries follow the table's column order, Saturday first and Friday last.
              if(m_batchFillColumnsList == null || m_batchFillColumnsList.size() == 0 || !"sat".equals(m_batchFillColumnsList.get(0).get(key))){
                 m_batchFillColumnsList = new ArrayList<Map<String, String>>();
                 val = new HashMap<String, String>();
                 val.put(key, "sat");
                 val.put(value, rb.getString("SATURDAY"));
                 m_batchFillColumnsList.add(val);

                 val = new HashMap<String, String>();
                 val.put(key, "sun");
                 val.put(value, rb.getString("SUNDAY"));
                 m_batchFillColumnsList.add(val);

                 val = new HashMap<String, String>();
                 val.put(key, "mon");
                 val.put(value, rb.getString("MONDAY"));
                 m_batchFillColumnsList.add(val);

                 val = new HashMap<String, String>();
                 val.put(key, "tue");
                 val.put(value, rb.getString("TUESDAY"));
                 m_batchFillColumnsList.add(val);

                 val = new HashMap<String, String>();
                 val.put(key, "wed");
                 val.put(value, rb.getString("WEDNESDAY"));
                 m_batchFillColumnsList.add(val);

                 val = new HashMap<String, String>();
                 val.put(key, "thu");
                 val.put(value, rb.getString("THURSDAY"));
                 m_batchFillColumnsList.add(val);

                 val = new HashMap<String, String>();
                 val.put(key, "fri");
                 val.put(value, rb.getString("FRIDAY"));
                 m_batchFillColumnsList.add(val);
              }
              break;
          default:
              break;
      }

      return m_batchFillColumnsList;
   }

   public void handleBatchFill(ActionEvent ae){
        // DM: columns are days of month 1..31 plus 32 for the last day of month
        // CM: columns are days of week, applied to every selected time period
        List<String> cols = getPageModel().getAutoFillCol2SelectedVals();
        StaticThreshold values = getPageModel().getBatchFillThr();

        String warn = values.getWarnThr();
        String crit = values.getCritThr();
        if(warn == null)
            warn = "";

        if(crit == null)
            crit = "";

        // Trimmed values are written even when blank, so an empty batch value clears the chosen
        // cells.
        warn = warn.trim();
        crit = crit.trim();

        WeekThresholdRow r1 = null;
        StaticThreshold toUpdate = null;

        switch (getModel().getSelectedTimeGroup()) {
            case "DM":
                List<WeekThresholdRow> rows = getPageModel().getWeekThresholdRow();
                for(String c : cols){
                    // Day d maps to row (d - 1) / 7 and column (d - 1) % 7 in Saturday-to-Friday
                    // order; for example "17" gives row 2, column 2, the Monday threshold.
                    switch(c){
                        case "1":
                            toUpdate = rows.get(0).getSatThr();
                            break;
                        case "2":
                            toUpdate = rows.get(0).getSunThr();
                            break;
                        case "3":
                            toUpdate = rows.get(0).getMonThr();
                            break;
                        case "4":
                            toUpdate = rows.get(0).getTueThr();
                            break;
                        case "5":
                            toUpdate = rows.get(0).getWedThr();
                            break;
                        case "6":
                            toUpdate = rows.get(0).getThrThr();
                            break;
                        case "7":
                            toUpdate = rows.get(0).getFriThr();
                            break;

                        case "8":
                            toUpdate = rows.get(1).getSatThr();
                            break;
                        case "9":
                            toUpdate = rows.get(1).getSunThr();
                            break;
                        case "10":
                            toUpdate = rows.get(1).getMonThr();
                            break;
                        case "11":
                            toUpdate = rows.get(1).getTueThr();
                            break;
                        case "12":
                            toUpdate = rows.get(1).getWedThr();
                            break;
                        case "13":
                            toUpdate = rows.get(1).getThrThr();
                            break;
                        case "14":
                            toUpdate = rows.get(1).getFriThr();
                            break;
                        case "15":
                            toUpdate = rows.get(2).getSatThr();
                            break;
                        case "16":
                            toUpdate = rows.get(2).getSunThr();
                            break;
                        case "17":
                            toUpdate = rows.get(2).getMonThr();
                            break;
                        case "18":
                            toUpdate = rows.get(2).getTueThr();
                            break;
                        case "19":
                            toUpdate = rows.get(2).getWedThr();
                            break;
                        case "20":
                            toUpdate = rows.get(2).getThrThr();
                            break;
                        case "21":
                            toUpdate = rows.get(2).getFriThr();
                            break;
                            
                        case "22":
                            toUpdate = rows.get(3).getSatThr();
                            break;
                        case "23":
                            toUpdate = rows.get(3).getSunThr();
                            break;
                        case "24":
                            toUpdate = rows.get(3).getMonThr();
                            break;
                        case "25":
                            toUpdate = rows.get(3).getTueThr();
                            break;
                        case "26":
                            toUpdate = rows.get(3).getWedThr();
                            break;
                        case "27":
                            toUpdate = rows.get(3).getThrThr();
                            break;
                        case "28":
                            toUpdate = rows.get(3).getFriThr();
                            break;
                            
                            
                        case "29":
                            toUpdate = rows.get(4).getSatThr();
                            break;
                        case "30":
                            toUpdate = rows.get(4).getSunThr();
                            break;
                        case "31":
                            toUpdate = rows.get(4).getMonThr();
                            break;
                            
                            
                        // Key "32" updates the separately held end-of-month threshold, which
                        // handleWeekTableOk later puts into the last row.
                        case "32":
                            toUpdate = getPageModel().getEndOfMonthThr();
                            break;
                    }

                    toUpdate.setWarnThr(warn);
                    toUpdate.setCritThr(crit);
                }

                // In "DM" mode this extra component is re-rendered along with the week table.
                BslineUtil.addPartialTarget("emT:st2:dowplm2");
                break;

            case "CM":
            // In "CM" mode every chosen period row gets the values for every chosen day,
            // overwriting cells that already had values, unlike handleAutoFill.
            List<WeekThresholdRow> rows1 = getPageModel().getAutoFillTimePeriodSelectedVals();
                for(WeekThresholdRow r : rows1){
                    for(String c : cols){
                        switch(c){
                                case "sat":
                                    r.getSatThr().setWarnThr(warn);
                                    r.getSatThr().setCritThr(crit);
                                    break;
                                case "sun":
                                    r.getSunThr().setWarnThr(warn);
                                    r.getSunThr().setCritThr(crit);
                                    break;
                                case "mon":
                                    r.getMonThr().setWarnThr(warn);
                                    r.getMonThr().setCritThr(crit);
                                    break;
                                case "tue":
                                    r.getTueThr().setWarnThr(warn);
                                    r.getTueThr().setCritThr(crit);
                                    break;
                                case "wed":
                                    r.getWedThr().setWarnThr(warn);
                                    r.getWedThr().setCritThr(crit);
                                    break;
                                case "thu":
                                    r.getThrThr().setWarnThr(warn);
                                    r.getThrThr().setCritThr(crit);
                                    break;
                                case "fri":
                                    r.getFriThr().setWarnThr(warn);
                                    r.getFriThr().setCritThr(crit);
                                    break;
                         }
                    }
                }
                break;
         default:
              break;
        }

        BslineUtil.addPartialTarget("emT:st2:pnlc:tbldow");
   }

   /**
    * Stores the chosen columns in the page model and re-renders the three components that depend
    * on that selection.
    */
   public void setAutoFillCol2SelectedVals(List<String> m_autoFillCol2SelectedVals){
      getPageModel().setAutoFillCol2SelectedVals(m_autoFillCol2SelectedVals);



        BslineUtil.addPartialTarget("emT:st2:afic");
        BslineUtil.addPartialTarget("emT:st2:btfw");
        BslineUtil.addPartialTarget("emT:st2:btfc");
   }

   public List<String> getAutoFillCol2SelectedVals(){
      return getPageModel().getAutoFillCol2SelectedVals();
   }

   /**
    * Stores the chosen period rows in the page model and re-renders the same three components as
    * the column setter.
    */
   public void setAutoFillTimePeriodSelectedVals(List<WeekThresholdRow> m_autoFillTimePeriodSelectedVals){
      getPageModel().setAutoFillTimePeriodSelectedVals(m_autoFillTimePeriodSelectedVals);

        BslineUtil.addPartialTarget("emT:st2:afic");
        BslineUtil.addPartialTarget("emT:st2:btfw");
        BslineUtil.addPartialTarget("emT:st2:btfc");
   }

   public List<WeekThresholdRow> getAutoFillTimePeriodSelectedVals(){
      return getPageModel().getAutoFillTimePeriodSelectedVals();
   }

   public boolean isBatchFillComdEnabled(){
        /**
         * day column option is a mandrory field,
           warn/crit value no need to mandatory
         */
        boolean val = false;

        // "DM" needs at least one day, "CM" needs at least one period and one day, and other
        // groups always return false; no group at all throws NullPointerException in the switch.
        switch (getModel().getSelectedTimeGroup()) {
            case "DM":
                val = (getAutoFillCol2SelectedVals() != null && getAutoFillCol2SelectedVals().size() > 0);
                break;
            case "CM":
                // no need for Warn or Crit
                val = (getAutoFillTimePeriodSelectedVals() != null &&
                       getAutoFillTimePeriodSelectedVals().size() > 0) &&
                      (getAutoFillCol2SelectedVals() != null && getAutoFillCol2SelectedVals().size() > 0);
                break;
            default:
                break;
        }
        return val;
    }

    /**
     * Called before each week popup opens, so batch fill starts with no selections and an empty
     * threshold.
     */
    private void clearBatchFillInFields(){
        getPageModel().setAutoFillCol2SelectedVals(null);
        getPageModel().setAutoFillTimePeriodSelectedVals(null);
        getPageModel().setBatchFillThr(new StaticThreshold());
    }
    /**
     * Gives help text for a flat cell number: in "CM" mode the day name plus the period row's
     * text, in "DM" mode the number formatted through DAY_FMT, and an empty string for other
     * groups.
     */
    private Map<Integer, String> m_multiDaysWeekHelpMap = new FunctorMap<Integer, String>() {
            public String get(Object key) {
                String
                    val = "";
                 WeekThresholdRow rw;
                switch(getModel().getSelectedTimeGroup()){
                    case "CM":
                        // Cells count from 1, row by row: v = 9 gives remainder 2 and row 1, so
                        // "Sunday" with row 1's text; v = 14 gives remainder 0, so its row drops
                        // from 2 to 1 and it reads Friday.
                        Long v = (Long)key;
                        long mod = v % 7;
                        long roundedV = v / 7;
                        if(mod == 0)
                            roundedV -= 1;
                        
                        // Cell numbers past the last period row return an empty string rather than
                        // failing on the list lookup.
                        if(roundedV >= getPageModel().getWeekThresholdRow().size())
                            return "";
                            
                        rw = getPageModel().getWeekThresholdRow().get((int)roundedV);
                        
                        
                        val = rw.getDisplayText();
                        // Remainders 1 to 6 name Saturday through Thursday and 0 names Friday, the
                        // column order of the week table.
                        switch((int) mod){
                            case 0:
                                val = rb.getString("FRIDAY") + ": " + val;
                                break;
                            case 1:
                                val = rb.getString("SATURDAY") + ": " + val;
                                break;
                            case 2:
                                val = rb.getString("SUNDAY") + ": " + val;
                                break;
                            case 3:
                                val = rb.getString("MONDAY") + ": " + val;
                                break;
                            case 4:
                                val = rb.getString("TUESDAY") + ": " + val;
                                break;
                            case 5:
                                val = rb.getString("WEDNESDAY") + ": " + val;
                                break;
                            case 6:
                                val = rb.getString("THURSDAY") + ": " + val;
                                break;
                        }
                        break;
                        
                    case "DM":
                        
                        // In "DM" mode the key itself is the day number; the bundle here is loaded
                        // with the model's locale rather than the field's.
                        ResourceBundle rb = NLSUtil.getBundle(getModel().getLocale(), BaselineMsg.class.getName());
                        
                        String day = rb.getString("DAY_FMT");
                        
                        
                        val = MessageFormat.format(day, key);
                        break;
                }
                return val;
            }
     };

    public Map<Integer, String> getMultiDaysWeekHelpMap(){
      return m_multiDaysWeekHelpMap;
    }
}
