package oracle.sysman.core.gccompliance.view.library;

import java.util.List;
import java.util.Map;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.jbo.ApplicationModule;
import oracle.jbo.NameValuePairs;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.SQLStmtException;
import oracle.jbo.domain.Raw;
import oracle.sysman.core.gccompliance.model.library.applicationModule.ComplianceLibraryAMImpl;
import oracle.sysman.core.gccompliance.model.library.rule.view.RuleTargetPropFilterVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.view.RuleTargetPropFilterVORowImpl;

/**
 * Class for processing target property filters.
 */

public class TargetPropertyFilterUtil {

    public static final String DATA_CONTROLLER       = "ComplianceLibraryAMDataControl";

    /**
     * Looks up the ADF data control named DATA_CONTROLLER in the current bindings and casts its
     * application module; there must be a current bindings entry that declares that data control.
     */
    public static ComplianceLibraryAMImpl getDataControl() {
        DCBindingContainer bc = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
        ApplicationModule am = bc.findDataControl(DATA_CONTROLLER).getApplicationModule();
        return (ComplianceLibraryAMImpl) am;
    }

    /**
     * @param List propertyNames - List of property names to add.
     * @param Raw ruleGuid - Rule GUID
     * @param DCBindingContainer - Binding context
     * @param targetType - Target type.
     */
    public static void processTargetPropertyFilter_Add(List propertyNames, Raw ruleGuid,
                                                       DCBindingContainer bc, Map propertyValues, String targetType) {
        // A null name list is a no-op. Each name is looked up in propertyValues, so every listed
        // name is expected as a key there.
        if (propertyNames != null) {
            for (int i = 0; i < propertyNames.size(); i++) {
                Object v = propertyValues.get(propertyNames.get(i));
                String pValues = "";
                // A list of values is flattened into one semicolon-separated string, e.g.
                // ["a","b","c"] becomes "a;b;c", which the insert step splits again into one row
                // per value.
                if (v instanceof List) {
                    List<String> retVal = (List)(v);
                    pValues = "";
                    int size = retVal.size();
                    for (int j = 0; j<size; j++) {
                        pValues = pValues.concat(retVal.get(j));
                        if ((j+1)<size) {
                            pValues = pValues + ";";
                        }
                    }
                } else {
                    // Any value that is not a List is cast to String, so a value of another type
                    // throws ClassCastException here.
                    pValues = (String)(v);
                }
                // An empty string inserts nothing, so a property whose value is "" or an empty
                // list gets no filter row.
                if (pValues != null && !"".equals(pValues))  {
                    processTargetPropertyFilter_Insert((String)propertyNames.get(i), pValues, ruleGuid, bc, targetType);
                }
            }
        }
    }

    /**
     * @param List propertyNames - List of property names to remove.
     * @param Raw ruleGuid - Rule GUID
     * @param DCBindingContainer - Binding context
     */
    public static void processTargetPropertyFilter_Remove(List propertyNames, Raw ruleGuid, DCBindingContainer bc) {
        if (propertyNames != null) {
            for (int i = 0; i < propertyNames.size(); i++) {
                processTargetPropertyFilter_Delete((String)propertyNames.get(i), ruleGuid, bc);
            }
        }
    }

    /**
     * @param List propertyNames - List of property names to modify.
     * @param Raw ruleGuid
     * @param DCBindingContainer - Binding context
     * @param PropertyValues - Map containing PropertyName, PropertyValue. 
     */
    public static void processTargetPropertyFilter_Modify(List propertyNames, Raw ruleGuid,
                                                          DCBindingContainer bc, Map propertyValues, String targetType) {
        //remove delete all the property values to update
        processTargetPropertyFilter_Remove(propertyNames, ruleGuid, bc);
        //now add all the values same as update
        processTargetPropertyFilter_Add(propertyNames, ruleGuid, bc, propertyValues, targetType);
    }


    /**
     * @param String propertyName - Name of property to select.
     * @param Raw ruleGuid - Rule GUID
     * @param DCBindingContainer - Binding context
     * 
     * @return String DisplayValue - String display value of the property names and property vals
     */
    public static String processTargetPropertyFilter_Select(String propertyName, Raw ruleGuid,
                                                            DCBindingContainer bc) {

        // Stays empty when no rows match; when the query fails, null is returned and the criteria
        // are removed.
        String propertyValues = "";

        ComplianceLibraryAMImpl am = getDataControl();
        RuleTargetPropFilterVOImpl tpf = am.getRuleTargetPropFilterVO1();
        tpf.setruleGuid(ruleGuid);
        tpf.setpropertyName(propertyName);

        // The named view criteria restricts the query to the ruleGuid and propertyName bind values
        // set just above.
        tpf.setApplyViewCriteriaName("RuleTargetPropFilterVOCriteriaDelete");

        try {
            tpf.executeQuery();

            RowSetIterator tpfRowIterator = tpf.createRowSetIterator("first");
            while (tpfRowIterator.hasNext()) {
                RuleTargetPropFilterVORowImpl tpfRow = (RuleTargetPropFilterVORowImpl)tpfRowIterator.next();
                // Values are joined with ";" only between rows, e.g. rows "x" and "y" give "x;y"
                // with no trailing separator.
                propertyValues += tpfRow.getValue();
                //add a semicolon separator, if more than one value for the property name
                if (tpfRowIterator.hasNext()) {
                    propertyValues += ";";
                }
            }
            tpfRowIterator.closeRowSetIterator();
            // Removing the criteria and querying again leaves the shared view object unfiltered
            // for later users.
            tpf.removeApplyViewCriteriaName("RuleTargetPropFilterVOCriteriaDelete");
            tpf.executeQuery();
        } catch (SQLStmtException e) {
            tpf.removeApplyViewCriteriaName("RuleTargetPropFilterVOCriteriaDelete");
            return null;
        }
         
        return propertyValues;
    }


    /**
     * @param String propertyName - Name of property to insert.
     * @param String propertyValue - value of property to insert.
     * @param Raw ruleGuid - Rule GUID
     * @param DCBindingContainer - Binding context
     * @param TargetType - Target type. 
     */
    private static void processTargetPropertyFilter_Insert(String propertyName, String propertyValues,
                                                           Raw ruleGuid, DCBindingContainer bc, String targetType) {
        ComplianceLibraryAMImpl am = getDataControl();
        // split(";") drops trailing empty strings, so "a;b;" gives two rows; an inner empty part,
        // as in "a;;b", still inserts a row with an empty value.
        String[] keyColumns = null; 
        //now get all the prop Values separated by ;
        keyColumns = propertyValues.split(";");
        for (int i = 0; i < keyColumns.length; i++) {
            // All rows go into the shared view object and are not committed here; they take effect
            // only when the surrounding transaction commits.
            RuleTargetPropFilterVOImpl tpf = am.getRuleTargetPropFilterVO1();
            NameValuePairs nvp = new NameValuePairs();
            nvp.setAttribute("RuleGuid", ruleGuid);
            nvp.setAttribute("TargetType", targetType);
            nvp.setAttribute("PropertyName", propertyName);
            nvp.setAttribute("Value", keyColumns[i]);
            nvp.setAttribute("ValueNlsid", "");
            Row row = tpf.createAndInitRow(nvp);
            tpf.insertRow(row);
        }
    }

    /**
     * @param String propertyName - Name of property to delete.
     * @param Raw ruleGuid - Rule GUID
     * @param DCBindingContainer - Binding context
     */
    private static void processTargetPropertyFilter_Delete(String propertyName, Raw ruleGuid,
                                                           DCBindingContainer bc) {
        // Uses the same criteria and bind values as the select, so every stored value of this
        // property for this rule is removed.
        ComplianceLibraryAMImpl am = getDataControl();
        RuleTargetPropFilterVOImpl tpf = am.getRuleTargetPropFilterVO1();
        tpf.setruleGuid(ruleGuid);
        tpf.setpropertyName(propertyName);

        tpf.setApplyViewCriteriaName("RuleTargetPropFilterVOCriteriaDelete");

        tpf.executeQuery();

        RowSetIterator tpfRowIterator = tpf.createRowSetIterator("first");
        while (tpfRowIterator.hasNext()) {
            RuleTargetPropFilterVORowImpl tpfRow = (RuleTargetPropFilterVORowImpl)tpfRowIterator.next();
            tpfRow.remove();
        }
        tpfRowIterator.closeRowSetIterator();
        // Restores the unfiltered query so the view object does not stay narrowed to one property.
        tpf.removeApplyViewCriteriaName("RuleTargetPropFilterVOCriteriaDelete");
        tpf.executeQuery();
    }

    /**
     * Turns the list's toString form into a semicolon list, e.g. [a, b] becomes "a;b". A value
     * that itself contains ", " or brackets is altered too, and a null list throws.
     */
    public static String formatTargetPropertyDisplay(List<String> tparray) {
        // Convert List to String with separators  
        String formattedString = tparray.toString().replace(", ",";").replace("[","").replace("]","");
        return formattedString;
    }

}
