/*
 * Maintains a facet's target-property filter rows in the facet library application module's filter
 * view object. Add joins each property's values with ";" and inserts one row per value, Remove
 * deletes the stored rows for each property name, and Select reads the rows back as one ";"-joined
 * string. Modify runs Remove and then Add. Each query binds facet id and property name, applies
 * the named view criteria, walks the rows, then removes the criteria and re-executes so the view
 * object is left unfiltered. Rows are reached through the application module found in the current
 * binding context, not through the container argument.
 */
package oracle.sysman.core.gccompliance.view.facetLibrary;

import java.util.List;
import java.util.Map;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.jbo.ApplicationModule;
import oracle.jbo.NameValuePairs;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.domain.Number;
import oracle.sysman.core.gccompliance.model.facetLibrary.applicationModule.FacetLibraryAMImpl;
import oracle.sysman.core.gccompliance.model.facetLibrary.view.FacetTargetPropertyFilterVOImpl;
import oracle.sysman.core.gccompliance.model.facetLibrary.view.FacetTargetPropertyFilterVORowImpl;

public class TargetPropertyFacetFilterUtil {
    /**
     * Name of the data control whose application module both classes in this package look up.
     */
    public static final String  DATA_CONTROLLER = "FacetLibraryAMDataControl"; //$NON-NLS-1$

    public TargetPropertyFacetFilterUtil() {
    }
    /**
     * For each property name, looks up its value in the map; a list such as ["a","b","c"] becomes
     * "a;b;c", which Insert later splits back into three rows. A null name list does nothing, but
     * a non-empty list needs a non-null map.
     */
    public static void processTargetPropertyFilter_Add(List propertyNames, Number facetId, DCBindingContainer bc, Map propertyValues,  String targetType){
        // Add requested filter
        String pValues = ""; //$NON-NLS-1$
        if (propertyNames != null) {            
            for (int i = 0; i < propertyNames.size(); i++) {
                Object v = propertyValues.get(propertyNames.get(i));
                // Reset for each property so values of one name never carry over into the next.
                pValues = ""; //$NON-NLS-1$
                if (v instanceof List) {
                    List<String> retVal = (List)v;
                    // j is incremented before the test, so ";" only goes between items: ["a"]
                    // gives "a", and an empty list gives "", which is skipped below.
                    for ( int j = 0, size = retVal.size (); j < size; ) {
                        String currVal = retVal.get(j);
                        pValues = pValues.concat(currVal);
                        j++;
                        //separate value list by ";"
                        if (j < size) {                            
                            pValues+=";"; //$NON-NLS-1$
                        }
                    }
                } else {
                    // Any value that is not a List is cast to String; a null value stays null and
                    // then skips the insert, as does an empty string.
                    pValues = (String)v;
                }
                if (pValues != null && !"".equals(pValues)) { //$NON-NLS-1$
                    processTargetPropertyFilter_Insert((String)propertyNames.get(i), pValues, facetId, bc, targetType);
                }                
            }
        }        
    }
    
    /**
     * Resolves the current binding container, finds the data control by DATA_CONTROLLER and casts
     * its application module; the cast fails if that module is of another type.
     */
    public static FacetLibraryAMImpl getDataControl() {
        DCBindingContainer   bc  = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        ApplicationModule  am =  (ApplicationModule)bc.findDataControl(DATA_CONTROLLER).getApplicationModule();
    
        return (FacetLibraryAMImpl)am;
    }
    
    /**
     * Deletes every stored row for each named property of this facet; a null list is a no-op.
     */
    public static void processTargetPropertyFilter_Remove(List propertyNames, Number facetId, DCBindingContainer bc){
        if (propertyNames != null) {
            // Remove all filters related to this facet
            for (int i = 0; i < propertyNames.size(); i++) {
                processTargetPropertyFilter_Delete((String)propertyNames.get(i), facetId, bc);
            }
        }        
    }
    
    /**
     * Order matters: deleting first makes Add replace the old values instead of adding duplicate
     * rows. A property with no or empty value in the map ends with no rows at all.
     */
    public static void processTargetPropertyFilter_Modify (List propertyNames, Number facetId, DCBindingContainer bc, Map propertyValues, String targetType) {
       //To modify filters, first delete any existing filters
        processTargetPropertyFilter_Remove(propertyNames,facetId,bc);
        //then add requested filter
        processTargetPropertyFilter_Add(propertyNames, facetId, bc,propertyValues, targetType);
    }
    /**
     * Returns the stored values for one facet and property joined with ";": rows "x" and "y" give
     * "x;y", and no rows give "".
     */
    public static String processTargetPropertyFilter_Select(String propertyName, Number facetId, DCBindingContainer bc){
        String propertyValues = ""; //$NON-NLS-1$
        FacetLibraryAMImpl am = getDataControl();
        FacetTargetPropertyFilterVOImpl tpf = am.getFacetTargetPropertyFilter1();
        tpf.setfacetId(facetId);
        tpf.setpropertyName(propertyName);
        tpf.setApplyViewCriteriaName("FacetTargetPropertyFilterVOCriteriaFacetIdPropertyName"); //$NON-NLS-1$
        tpf.getQuery();
        tpf.executeQuery();  
        RowSetIterator tpfRowIterator = tpf.createRowSetIterator("first"); //$NON-NLS-1$
        
        while (tpfRowIterator.hasNext()){
            FacetTargetPropertyFilterVORowImpl tpfRow = (FacetTargetPropertyFilterVORowImpl)tpfRowIterator.next();
            propertyValues += tpfRow.getFtpfValue();
            // Separator is added only when another row follows, so there is no trailing ";".
            if (tpfRowIterator.hasNext())
                propertyValues += ";"; //$NON-NLS-1$
        }
        
        // Closing the iterator, dropping the criteria and re-executing leaves the view object
        // showing all rows again.
        tpfRowIterator.closeRowSetIterator();
        tpf.removeApplyViewCriteriaName("FacetTargetPropertyFilterVOCriteriaFacetIdPropertyName"); //$NON-NLS-1$
        tpf.executeQuery();
        
        return propertyValues;
    }

    /**
     * Splits on ";" and inserts one row per piece, each carrying facet id, target type, property
     * name, value and an empty NLS id. String.split keeps inner empty pieces ("a;;b" gives three
     * rows, one empty) but drops trailing ones ("a;" gives one).
     */
    private static void processTargetPropertyFilter_Insert(String propertyName, String propertyValues, Number facetId, DCBindingContainer bc, String targetType){
        FacetLibraryAMImpl am = getDataControl();
        //insert a row for each value in the semicolon separated list
        String [] keyColumns = null;
        keyColumns = propertyValues.split(";"); //$NON-NLS-1$
        for (int i = 0; i < keyColumns.length; i++) {
            FacetTargetPropertyFilterVOImpl tpf = am.getFacetTargetPropertyFilter1();
            NameValuePairs nvp = new NameValuePairs();
            nvp.setAttribute("FtpfFacetId", facetId ); //$NON-NLS-1$
            nvp.setAttribute("FtpfTargetType", targetType ); //$NON-NLS-1$
            nvp.setAttribute("FtpfPropertyName", propertyName ); //$NON-NLS-1$
            Object ob = keyColumns[i];
            nvp.setAttribute("FtpfValue", keyColumns[i] );//$NON-NLS-1$
            nvp.setAttribute("FtpfValueNlsid", "" );//$NON-NLS-1$
            Row row = tpf.createAndInitRow( nvp );
            tpf.insertRow(row);
        } 
    }

    /**
     * Uses the same criteria as Select to find the facet's rows for this property, removes each
     * one, then restores the unfiltered query.
     */
    private static void processTargetPropertyFilter_Delete(String propertyName, Number facetId, DCBindingContainer bc){
        FacetLibraryAMImpl am = getDataControl();
        FacetTargetPropertyFilterVOImpl tpf = am.getFacetTargetPropertyFilter1();
        tpf.setfacetId(facetId);
        tpf.setpropertyName(propertyName);
        tpf.setApplyViewCriteriaName("FacetTargetPropertyFilterVOCriteriaFacetIdPropertyName"); //$NON-NLS-1$
        tpf.executeQuery();
        RowSetIterator tpfRowIterator = tpf.createRowSetIterator("first"); //$NON-NLS-1$
        
        while (tpfRowIterator.hasNext()){
            FacetTargetPropertyFilterVORowImpl tpfRow = (FacetTargetPropertyFilterVORowImpl)tpfRowIterator.next();
            tpfRow.remove();
        }
        
        tpfRowIterator.closeRowSetIterator();
        tpf.removeApplyViewCriteriaName("FacetTargetPropertyFilterVOCriteriaFacetIdPropertyName"); //$NON-NLS-1$
        tpf.executeQuery();
    }    
}
