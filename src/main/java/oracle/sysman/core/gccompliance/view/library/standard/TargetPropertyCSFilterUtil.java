/*
 * Static helpers that keep a compliance standard's target-property filter rows, held in
 * CsTargetPropFilterVO1 of the library application module, in step with the values chosen in the
 * UI. Values for each property come in as lists, are joined with ";", and are split again so that
 * one row is inserted per value. Modify removes every row for the listed properties and then adds
 * the new ones. Select and Delete share the same sequence on the view object: set the GUID and
 * property bind values, apply a named view criteria, execute, walk a row iterator named "first",
 * close it, remove the criteria and execute again without it.
 */
package oracle.sysman.core.gccompliance.view.library.standard;

import java.util.List;
import java.util.Map;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCDataControl;
import oracle.jbo.ApplicationModule;
import oracle.jbo.NameValuePairs;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.domain.Raw;
import oracle.sysman.core.gccompliance.model.library.applicationModule.ComplianceLibraryAMImpl;
import oracle.sysman.core.gccompliance.model.library.standard.view.CsTargetPropFilterVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.view.CsTargetPropFilterVORowImpl;

/**
 * Util class to Deal with processing target property filters for standards
 */
public class TargetPropertyCSFilterUtil {

  public static final String DATA_CONTROLLER = "ComplianceLibraryAMDataControl";

   /**
   * Get the Data Control for the library management application module
   */
  public static ComplianceLibraryAMImpl getDataControl()
  {
    BindingContext bc = BindingContext.getCurrent();
    DCBindingContainer dcbc = (DCBindingContainer) bc.getCurrentBindingsEntry();
    DCDataControl dc = dcbc.findDataControl(DATA_CONTROLLER);
    ApplicationModule am = dc.getApplicationModule();
    return (ComplianceLibraryAMImpl)am;
  }
 
  /**
   * Removing before adding means that values dropped in the UI disappear and that values kept in
   * the UI are not inserted twice.
   */
  public static void processTargetPropertyFilter_Modify(List propertyNames, Raw csGuid, DCBindingContainer bc, Map propertyValues, String targetType){
    processTargetPropertyFilter_Remove(propertyNames, csGuid, bc);
    processTargetPropertyFilter_Add(propertyNames, csGuid, bc, propertyValues, targetType);
}

  /**
   * Each property's value list is joined into one string, for example ["Linux","AIX"] becomes
   * "Linux;AIX". An empty list gives "" and the property is skipped, so its rows stay deleted. A
   * null propertyNames does nothing.
   */
  public static void processTargetPropertyFilter_Add(List propertyNames, Raw csGuid, DCBindingContainer bc, Map propertyValues, String targetType){
    
    String pValues;
    if(propertyNames != null){      
    int j, size;
    for(int i=0; i< propertyNames.size(); i++){
      List<String> retVal = (List<String>)propertyValues.get(propertyNames.get(i));
      pValues = "";
      for(j=0,size=retVal.size(); j<size; j++){
        pValues = pValues.concat(retVal.get(j));
        if(j+1 < size){
          pValues += ";";
        }
      }
      if(!"".equals(pValues)){
        processTargetPropertyFilter_Insert((String)propertyNames.get(i), pValues, csGuid, bc, targetType);
      }
    }
  }
}

  public static void processTargetPropertyFilter_Remove(List propertyNames, Raw csGuid, DCBindingContainer bc){
    if(propertyNames!= null){
      for(int i=0; i< propertyNames.size(); i++){
        processTargetPropertyFilter_Delete((String)propertyNames.get(i), csGuid, bc);
      }
    }
  }
  
  /**
   * Returns the stored values joined with ";", for example rows "A" and "B" give "A;B", and
   * returns "" when no rows match.
   */
  public static String processTargetPropertyFilter_Select(String propertyName, Raw csGuid, DCBindingContainer bc){
    String propertyValues = "";

    ComplianceLibraryAMImpl am = getDataControl();
    CsTargetPropFilterVOImpl tpf = am.getCsTargetPropFilterVO1();
    
    tpf.setcsGuid(csGuid);
    tpf.setpropertyName(propertyName);
    tpf.setApplyViewCriteriaName("CsTargetPropFilterVOCriteriaDelete");

    tpf.executeQuery();    

    RowSetIterator tpfRowIterator = tpf.createRowSetIterator("first");
    CsTargetPropFilterVORowImpl   tpfRow ;    
    
    while (tpfRowIterator.hasNext())
    {
       tpfRow = (CsTargetPropFilterVORowImpl) tpfRowIterator.next();
       propertyValues +=   tpfRow.getValue() ;
       // append ; for multiple values
       if(tpfRowIterator.hasNext()){
        propertyValues += ";";
       }
    }
   
    // Closing the iterator frees the name "first" for the next call, which creates an iterator
    // with the same name.
    tpfRowIterator.closeRowSetIterator();

  //Always remove all view criteria that you call programatically or for things to go wrong.
    tpf.removeApplyViewCriteriaName("CsTargetPropFilterVOCriteriaDelete");

    //After changing view criteria reexecute query this time removing filters
    tpf.executeQuery();

    return propertyValues;
  }

  /**
   * One new row is created and inserted for each ";"-separated value, with an empty NLS id. A
   * value that itself contains ";" is therefore stored as several rows.
   */
  private static void processTargetPropertyFilter_Insert(String propertyName, String prapertyValues, Raw csGuid, DCBindingContainer bc, String targetType){
    ComplianceLibraryAMImpl am = getDataControl();    
    String[] keyColumns = null; 
 
    keyColumns = prapertyValues.split(";");
    
    for(int i=0; i<keyColumns.length; i++){
      CsTargetPropFilterVOImpl tpf = am.getCsTargetPropFilterVO1();
      NameValuePairs nvp = new NameValuePairs();
      nvp.setAttribute("CsGuid", csGuid);
      nvp.setAttribute("TargetType", targetType);
      nvp.setAttribute("PropertyName", propertyName);
      nvp.setAttribute("Value", keyColumns[i]);
      nvp.setAttribute("ValueNlsid", "");
      Row row1 = tpf.createAndInitRow(nvp);
      tpf.insertRow(row1);
    }

  }

  /**
   * Every row that matches the GUID and property name is removed while the view object is
   * filtered. The criteria is then taken off so that later queries on the shared view object are
   * not filtered.
   */
  private static void processTargetPropertyFilter_Delete(String propertyName, Raw csGuid, DCBindingContainer bc){
    ComplianceLibraryAMImpl am = getDataControl();    
    CsTargetPropFilterVOImpl tpf = am.getCsTargetPropFilterVO1();
    tpf.setcsGuid(csGuid);
    tpf.setpropertyName(propertyName);
    tpf.setApplyViewCriteriaName("CsTargetPropFilterVOCriteriaDelete");
    tpf.executeQuery();
    
    RowSetIterator tpfRowIterator = tpf.createRowSetIterator("first");
    CsTargetPropFilterVORowImpl   tpfRow ;
        
    while (tpfRowIterator.hasNext())
    {
       tpfRow = (CsTargetPropFilterVORowImpl) tpfRowIterator.next();
       tpfRow.remove(); 
    }

    tpfRowIterator.closeRowSetIterator();

  //Always remove all view criteria that you call programatically or for things to go wrong.
    tpf.removeApplyViewCriteriaName("CsTargetPropFilterVOCriteriaDelete");

    //After changing view criteria reexecute query this time removing filters
    tpf.executeQuery();
  }
}
