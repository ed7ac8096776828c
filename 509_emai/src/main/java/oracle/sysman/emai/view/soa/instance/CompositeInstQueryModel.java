/*
 * Defines the search form for composite instances and turns the submitted form values into filter
 * criteria. The constructor builds a QueryDefinition of fixed fields and can pre-fill the instance
 * id or the ECID from the attribute name and value passed in. It then adds either one field per
 * sensor of the current composite or a free-text composite name field, and hands the definition to
 * init. Searches do not run through processQuery. Callers use getFilterCriteria, which validates
 * the event first and returns null on failure, otherwise the advanced criteria list built by the
 * base class.
 */
package oracle.sysman.emai.view.soa.instance;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.model.AttributeDescriptor.ComponentType;
import oracle.adf.view.rich.model.QueryDescriptor;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.soa.instance.CompositeSensor;
import oracle.sysman.emai.model.soa.util.ResourceUtils;
import oracle.sysman.emai.pagemodel.soa.instance.CompositeInstancePageModel;
import oracle.sysman.emai.view.soa.util.AttributeDefinition;
import oracle.sysman.emai.view.soa.util.GenericQueryModel;
import oracle.sysman.emai.view.soa.util.QueryDefinition;
import oracle.sysman.emai.view.soa.util.QueryValidationUtil;

public class CompositeInstQueryModel extends GenericQueryModel {
    /**
     * Set by setAdditionalQueryDefinitions from the view scope, and stays null when no composite
     * name was given.
     */
    private CompositeInstancePageModel instancePageModel = null;
    private static final Logger s_log = Logger.getLogger(CompositeInstQueryModel.class);
    private ResourceBundle rb;
    public CompositeInstQueryModel(String compName, String attrName, String defaultValue) {
        rb = ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME, NLSUtil.getClientLocale());
        QueryDefinition qryDef = new QueryDefinition();
        try {
            // Only an "instanceId" attribute pre-fills this field, so "12" becomes the default 12.
            // For "abc", parseInt throws before any field is added, so the catch adds the same
            // field once with no default.
            if (attrName != null && attrName.equals("instanceId") ) {
                qryDef.addAttributeDefinition("instance_id", rb.getString("COMPOSITE_INST_ID"), Integer.class, ComponentType.inputText, Integer.parseInt(defaultValue), false, null);
            }
            else  {
                qryDef.addAttributeDefinition("instance_id", rb.getString("COMPOSITE_INST_ID"), Integer.class, ComponentType.inputText, null, false, null);
            } 
        }
        catch (NumberFormatException e) {
            s_log.severe ("Obtained Instace ID : ", new Object[] { defaultValue });
            qryDef.addAttributeDefinition("instance_id", rb.getString("COMPOSITE_INST_ID"), Integer.class, ComponentType.inputText, null, false, null);
        }
        
        qryDef.addAttributeDefinition( "start_time_from", rb.getString("START_TIME_BEGIN"), Date.class, ComponentType.inputDate, "", false, null );
        qryDef.addAttributeDefinition( "start_time_to", rb.getString("START_TIME_END"), Date.class, ComponentType.inputDate, "", false, null );
        qryDef.addAttributeDefinition( "instance_name", rb.getString("TITLE"), String.class, ComponentType.inputText, "", false, null );
        qryDef.addAttributeDefinition( "conversation_id", rb.getString("CONV_ID"), String.class, ComponentType.inputText, "", false, null );
        // The instance limit field starts at 10.
        qryDef.addAttributeDefinition( "instance_limit", rb.getString("INSTANCE_COUNT"), Integer.class, ComponentType.inputText, 10, false, null );
        
        
        if (attrName != null && attrName.equals("ecid") ) {
            qryDef.addAttributeDefinition( "ecid", rb.getString("ECID"), String.class, ComponentType.inputText, defaultValue, false, null );
        }       
        else {
            qryDef.addAttributeDefinition( "ecid", rb.getString("ECID"), String.class, ComponentType.inputText, "", false, null );
        }
        // With a composite name the form gets sensor fields instead of the composite name field.
        // Without one, the composite name field is added only outside C9 console mode, so in that
        // mode neither is added.
        if(compName != null && !compName.isEmpty()){
            
            setAdditionalQueryDefinitions(qryDef, rb, compName);
        
        } else if (!EMServletUtil.isC9ConsoleMode()) {
            qryDef.addAttributeDefinition( "compositeName", rb.getString("COMPOSITE_NAME"), rb.getString("COMPOSITE_FIELD_DESC"), 
                    String.class, ComponentType.inputText, "", false,  
                    new Object[] { }, false,false,true);
        }
         
        init(qryDef);
    }
    
    public CompositeInstQueryModel() {
    }    
    
    protected void setAdditionalQueryDefinitions(QueryDefinition qryDef, ResourceBundle rb, String compName) {        

        // Reads the page model from view scope and keeps it in the field. Without a page model, or
        // with no sensors, no sensor fields are added and the query mode is left as it was.
        instancePageModel = (CompositeInstancePageModel)EMObjectUtil.getEMObject("viewScope.emai_pagemodel_soa_CompositeInstancePageModel");
        List<CompositeSensor> sensorList = instancePageModel != null ? instancePageModel.getSensorList() : null;
        if (instancePageModel != null && sensorList != null && sensorList.size() > 0 ) {
            // Any sensor switches the form to advanced mode.
            qryDef.setQueryMode(QueryDescriptor.QueryMode.ADVANCED);
            for (CompositeSensor sensor: sensorList) {
                String sensorName = sensor.getName();
                Class dataTypeClass = sensor.getDataTypeClass();        
                // The field type follows the sensor's class name. Dates get a date input, and CLOB
                // sensors get a wider text box (display length 100, up to 300 characters) with an
                // XML input tooltip. Every other class gets a plain text box typed with that
                // class.
                if (dataTypeClass.getName().equals("java.util.Date")) {
                    qryDef.addAttributeDefinition(sensorName, sensorName, dataTypeClass, ComponentType.inputDate, "", false, null, false);
                } else if(dataTypeClass.getName().equals("java.sql.Clob")) {
                    AttributeDefinition def = qryDef.addAttributeDefinition(sensorName, sensorName,rb.getString("SENSOR_XML_INPUT_TOOLTIP"), 
                            dataTypeClass, ComponentType.inputText, "", false, null,false);
                   
                   def.setLength(100);
                   def.setMaximumLength(300);
                } else {                        
                    qryDef.addAttributeDefinition(sensorName, sensorName, dataTypeClass, ComponentType.inputText, "", false, null,false);
                }               
            }
        }
    }

      public static final String PARTITION_LIST = "partition_list";
      private String _sourceId = "viewScope.emai_soa_composite_instances";
      
      /**
       * Left empty so that a query event alone runs no search; base processing runs only from
       * getFilterCriteria, after validation.
       */
      @Override
      public void processQuery(QueryEvent event) {
          return;
      }
      /**
       * Returns null when validateFilterCriteria rejects the event. Otherwise it lets the base
       * class process the event and returns that class's advanced filter criteria list.
       */
      public List<Map> getFilterCriteria(QueryEvent event) {        
          List<Map> filterCritList = null;
          if (!validateFilterCriteria(event)) {
              return filterCritList;
          }
          super.processQuery(event);
          return getAdvancedFilterCriteriaList();
      }
      
      /**
       * Each map carries a "name" and a "value", and entries with a null value are ignored.
       */
      @Override
          protected boolean validateBasicFilterCriteria(List<Map> filterCriteriaMap) {
          if (filterCriteriaMap != null) {
              Date startFromDate = null;
              Date startToDate = null;
              String compositeName = null;
              boolean validName = true;
              for(Map map : filterCriteriaMap) {
                  String name = (String)map.get("name");
                  Object value = map.get("value");                    
                  if (value != null) {
                      if (name.equals("start_time_from")) {
                          startFromDate = (Date)value;
                      } else if (name.equals("start_time_to")) {
                          startToDate = (Date)value;
                      }
                      else if (name.equals("compositeName")) {
                          compositeName = (String)value;
                          // A composite name containing "[" anywhere, or a space inside the
                          // trimmed text, is rejected. So "abc[1]" and "my comp" fail, while " abc
                          // " passes because trimming removes its outer spaces.
                          int index = compositeName.indexOf("[");
                          if(index>=0){
                              validName = false;
                          }
                           index = compositeName.trim().indexOf(" ");
                          if(index>0){
                              validName = false;
                          }
                              
                      }
                      
                  }
              }
                      // When either start date is set, the result comes only from the date check,
                      // so the composite name is judged only when both dates are empty.
                      if (startFromDate != null || startToDate != null) {
                  return QueryValidationUtil.validateStartDates (startFromDate, startToDate);
              }else if(!validName){
                  String errMsg = rb.getString("COMPOSITE_FIELD_DESC");
                  AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, rb.getString("ERROR_MSG_LABEL"),errMsg, false, "emT:inlineMsgParentLayout");
                  return false;
              }
           
          }
                // A null list, or a list whose dates and name are empty or valid, passes.
                return true;
      }
}
