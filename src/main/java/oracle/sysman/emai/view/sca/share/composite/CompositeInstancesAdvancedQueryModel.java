package oracle.sysman.emai.view.sca.share.composite;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import oracle.adf.view.rich.model.AttributeDescriptor;
import oracle.adf.view.rich.model.QueryDescriptor;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emai.model.sca.share.composite.CompositeInstances;
import oracle.sysman.emai.model.sca.share.composite.CompositeSensor;
import oracle.sysman.emai.model.sca.share.composite.InstancesFilter;
import oracle.sysman.emai.model.sca.share.composite.InstancesSensorFilter;
import oracle.sysman.emai.model.sca.share.util.AppModelUtil;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;
import oracle.sysman.emai.view.sca.util.AttributeDefinition;
import oracle.sysman.emai.view.sca.util.QueryDefinition;

import org.apache.log4j.Logger;

/**
 * Custom Query model to account for sensors data 
 * View class to provide additional view layer data for the Composite Instances search    
 */
public class CompositeInstancesAdvancedQueryModel extends CompositeInstancesQueryModel {


  /**
   * View class to provide additional view layer data for the Composite Instances search  
   * Triggers only when the composite instances model has sensors   
   *  
   */
  @Override
  protected void setAdditionalQueryDefinitions(QueryDefinition qryDef, ResourceBundle rb) 
  { 
    // Sensor attributes are added only when the shared model exists and reports sensors; otherwise
    // the query definition is left unchanged.
    CompositeInstances compInst = (CompositeInstances) AppModelUtil.getModel(this.getSourceID()).getSharedModel();
    if (compInst!=null && compInst.hasSensors() ) 
    {
    //set the query mode to advanced to include sensor criteria
    qryDef.setQueryMode(QueryDescriptor.QueryMode.ADVANCED);
    List<CompositeSensor> sensorList = getSensors();
    
    if (sensorList!=null && sensorList.size()>0)
      {
        //add custom definitions for advanced search panel
        //It will include the sensor instance attributes.
        
        // adding all dynamic attributes as advanced query definitions
        for (CompositeSensor sensor:sensorList)
        {
          String sensorName = sensor.getName();
          Class dataTypeClass = sensor.getDataTypeClass();

          // The type is matched by class name, so only exactly java.util.Date gets a date picker;
          // subclasses fall through to plain text input.
          if (dataTypeClass.getName().equals("java.util.Date"))
          {
            qryDef.addAttributeDefinition(sensorName, sensorName, dataTypeClass, AttributeDescriptor.ComponentType.inputDate, "", false, null, false);
          }
          else if (dataTypeClass.getName().equals("java.sql.Clob"))
          {
            // Clob sensors get a tooltip from the bundle and a wider text field of 100, accepting
            // up to 300 characters.
            AttributeDefinition def = qryDef.addAttributeDefinition(sensorName, sensorName, rb.getString("SENSOR_XML_INPUT_TOOLTIP"), dataTypeClass, AttributeDescriptor.ComponentType.inputText, "", false, null, false);
            def.setLength(100);
            def.setMaximumLength(300);
          }
          else 
          {
            qryDef.addAttributeDefinition(sensorName, sensorName, dataTypeClass, AttributeDescriptor.ComponentType.inputText, "", false, null, false);
          }
        } // end for
      } // end if 
    } // end if 
  }

  /**
   * There is no null check on the shared model here, so callers rely on it being present when this
   * runs.
   */
  private List<CompositeSensor> getSensors ()  {
    CompositeInstances compInst = (CompositeInstances) AppModelUtil.getModel(this.getSourceID()).getSharedModel(); 
      return compInst.getSensors();
      
  }
  /**
   * View class to provide additional view layer data for the Composite Instances search 
   * @param instFilter 
   */
  @Override
  protected void processAdditionalQueryCriteria(InstancesFilter instFilter) 
  {
    //prepare sensor filter criteria
    List<Map> instanceFilterCriteria = getAdvancedFilterCriteriaList();

    // Any failure while building the sensor filters is logged and swallowed, so the search still
    // runs with whatever sensor filter was already on instFilter.
    try
      {
        List<CompositeSensor> sensorList = 
                    getSensors();
        
        if (sensorList!=null && sensorList.size()>0)
        {
           List<InstancesSensorFilter> sensorFilterList = 
                   new ArrayList<InstancesSensorFilter>();
           for (CompositeSensor sensor:sensorList)
           {
             String sensorName = sensor.getName();
             Class dataTypeClass = sensor.getDataTypeClass();
             
             // Each criterion whose name equals a sensor name and whose value is non-null adds one
             // filter, so the same sensor can appear more than once.
             for (Map  map : instanceFilterCriteria)
             {
               String id = (String)map.get("name"); 
               Object value = map.get("value");
               QueryDefinition.OperatorDefinition operator = 
                          (QueryDefinition.OperatorDefinition)map.get("operator");
               
               //If input for given sensor
               if (id.equals(sensorName) && value!=null)
               {
                 // String values are trimmed before filtering so that leading or trailing blanks
                 // do not change the match.
                 if ( value instanceof String )
                  {
                   value = ((String)value).trim();
                  } 
                 
                 sensorFilterList.add( new InstancesSensorFilter(sensorName, 
                                                                 sensor.getDataType(), 
                                                                 this.toInstancesSensorOperator(operator), value));
               } 
             } // end for (instanceFilterCriteria)
           } // end for (sensorList)
           // Only set when the sensor list is non-empty; with no sensors, instFilter keeps its
           // existing sensor filter list.
           instFilter.setSensorFilterList(sensorFilterList);
        }
      }
      catch(Exception x)
      {
        _sLog.error("Error updating sensor instance search filter details ",x);
      } 
}
  
  /**
   * Maps a QueryDefinition operator to its InstancesSensorFilter equivalent.
   * Operators without an equivalent map to EQUALS.
   * @param a_operator
   * @return a valid InstancesSensorFilter.SensorOperator
   */
  private InstancesSensorFilter.SensorOperator toInstancesSensorOperator(
          QueryDefinition.OperatorDefinition a_operator)
  {
    // Operators are compared by equals, so a null operator throws here and is caught by the
    // caller's catch block.
    if (a_operator.equals(QueryDefinition.OperatorDefinition.EQUALS))
    {
      return InstancesSensorFilter.SensorOperator.EQUALS;
    }
    else if (a_operator.equals(QueryDefinition.OperatorDefinition.LIKE))
    {
      return InstancesSensorFilter.SensorOperator.LIKE;
    }
    else if (a_operator.equals(QueryDefinition.OperatorDefinition.LESS_THAN))
    {
      return InstancesSensorFilter.SensorOperator.LESS_THAN;
    }
    else if (a_operator.equals(QueryDefinition.OperatorDefinition.LESS_THAN_EQUALS))
    {
      return InstancesSensorFilter.SensorOperator.LESS_THAN_OR_EQUALS;
    }
    else if (a_operator.equals(QueryDefinition.OperatorDefinition.GREATER_THAN))
    {
      return InstancesSensorFilter.SensorOperator.GREATER_THAN;
    }
    else if (a_operator.equals(QueryDefinition.OperatorDefinition.GREATER_THAN_EQUALS))
    {
      return InstancesSensorFilter.SensorOperator.GREATER_THAN_OR_EQUALS;
    }

    //Default is EQUALS
    return InstancesSensorFilter.SensorOperator.EQUALS;
  }

  /**
   * View class to provide additional view layer data for the Composite Instances search.
   * Validates the input for the number datatype sensors   
   * @param filterCriteriaMap 
   * @return retuns false only in case of invalid number type inputs
   */
  @Override
  protected boolean validateAdvancedFilterCriteria(List<Map> filterCriteriaMap) 
  {
    try
    { 
     
      // Only sensors whose class is exactly java.lang.Number are checked; values of every other
      // type pass through this method unchecked.
      if (filterCriteriaMap!=null)
      {
        List<CompositeSensor> sensorList = 
                    getSensors();
        
        if (sensorList!=null )
         {
           List<InstancesSensorFilter> sensorFilterList = 
                                           new ArrayList<InstancesSensorFilter>();
           for (Map map : filterCriteriaMap)
           {
             String name = (String)map.get("name");
             Object value = map.get("value");
             for (CompositeSensor sensor:sensorList)
             {
               String sensorName = sensor.getName();
               Class dataTypeClass = sensor.getDataTypeClass();
               
               //Checking if user has input valid number data
               if (name.equals(sensorName) && value instanceof String &&
                   ((String)value).trim().length()>0 )
               {
                 if (dataTypeClass.getName().equals("java.lang.Number"))
                 {              
                   try{                  
                    // The parsed result is discarded, because the call serves only as a check that
                    // the text parses as a number.
                    Double.valueOf((String)value); 
                   }   
                   catch (NumberFormatException nfe){
                      FacesContext context = FacesContext.getCurrentInstance();
                      context.addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR, 
                                                                ResourceUtils.getAppMessage("SENSOR_INPUT_ERROR", 
                                                                NLSUtil.getClientLocale()), 
                                                                ResourceUtils.getAppMessage("SENSOR_INVALID_NUMBER_INPUT",  
                                                                new Object[] { value }, 
                                                                NLSUtil.getClientLocale())));
                       // Returns on the first bad number, so only one error message is queued per
                       // validation pass.
                       return false;
                   }
                 }
               }
             }
           }
        } 
     }
    } 
    catch(Throwable e)
       {
         _sLog.error("Error while validating sensor search inputs",e);
       } 
    return true;
  }


  private static final Logger _sLog = Logger.getLogger(CompositeInstancesAdvancedQueryModel.class);

}
