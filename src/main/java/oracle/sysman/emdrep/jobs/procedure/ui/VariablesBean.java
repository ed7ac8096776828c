package oracle.sysman.emdrep.jobs.procedure.ui;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.beans.table.SingleSelectionBean;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.sysman.emSDK.core.job.procedure.TargetListDef;
import oracle.sysman.emSDK.core.job.procedure.ValueOptionDef;
import oracle.sysman.emSDK.core.job.procedure.VariableDef;
import oracle.sysman.emSDK.core.job.procedure.configuration.ValueType;
import oracle.sysman.emSDK.page.msg.InterPageMessage;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.VariableDefImpl;
import oracle.sysman.emdrep.jobs.procedure.ui.controller.actions.UIAction;
import oracle.sysman.emdrep.jobs.procedure.ui.util.MessageUtil;
import oracle.sysman.emdrep.jobs.procedure.ui.util.PAUtil;
import oracle.sysman.emdrep.jobs.procedure.util.JCLUtil;

/**
 * Bean for the variables component in the procedure editor. Provides access to
 * the procedure variables, if any, to the JSP. Provides
 * add/delete/edit(values) actions related to procedure variables. This acts as
 * the model for the variables component table.
 */

public class VariablesBean
{
    /**
     * Reference to the procedure bean for the current session.
     */
    private ProcedureBean m_procedureBean;

    /**
     * Map to store data to be displayed in the table
     */
    private Map<Integer, Map> m_tableData;

    /**
     * This variable denotes whether a call to getTableData needs to load the
     * table data from the procedure.
     */
    private boolean m_isDirty;

    /**
     * Add Variable action invoked when a new variable needs to be added to the
     * table.
     */
    private AddVariableAction addVariableAction;

    /**
     * Delete Variable action invoked when a row needs to be deleted from the
     * table.
     */
    private DeleteVariableAction deleteVariableAction;

    /**
     * Map of the actions hashed by their event name.
     */
    private Map<String, UIAction> variablesEvents;

    private Map[] m_typeChoices;

    private Map[] m_valueDisplayTypeChoices;

    /*
     * Column names in the table.
     */
    private static final String ROW_KEY = "ROW_KEY";

    private static final String INTERNAL_NAME = "INTERNAL_NAME";

    private static final String DISABLE_INTERNAL_NAME = "DISABLE_INTERNAL_NAME";

    private static final String DISPLAY_NAME = "DISPLAY_NAME";

    private static final String DESCRIPTION = "DESCRIPTION";

    private static final String SECRET = "SECRET";

    private static final String REQUIRED = "REQUIRED";

    private static final String TYPE = "TYPE";

    private static final String DISPLAY_VALUE_TYPE = "DISPLAY_VALUE_TYPE";

    private static final String DISABLE_VALUE_CHOICE = "disableValueChoice";

    private static final String TYPE_CHOICES = "TYPE_CHOICES";

    private static final String DISPLAY_TYPE_CHOICES = "DISPLAY_TYPE_CHOICES";

    private static final String EDIT_VAL_OPTIONS_DEST = "editOptionsDest";

    private static final String RENDER_EDIT_VAL_OPTIONS = "renderEditOptions";

    private static final String VARIABLE_VAL_OPTIONS = "variableValueOptions";

    private static final String NEW = "NEW";

    private static final String EDIT_VARIABLE_ID = "editVariableId";

    private static final String VARIABLES_TABLE = "_variablesTable";

    /**
     * Names of event handlers.
     */
    private static final String ADD_VARIABLE = "addVariable";

    private static final String DELETE_VARIABLE = "deleteVariable";

    private static final String TYPE_CHANGE_EVENT = "typeChangeEvent";

    private static final String EDIT_OPTIONS_EVENT = "editOptionsEvent";

    /**
     * Common error appearing at the top of the page. This is usually an error
     * in which a server-side validation has not passed.
     */
    private static final String COMMON_ERROR = "COMMON_ERROR";

    /**
     * Counter used to generate row keys.
     */
    private static int rowKey = 0;

    /**
     * @return the next row key, handed out atomically across sessions
     */
    private static synchronized int nextRowKey()
    {
        return ++rowKey;
    }

    /**
     * Constructor.
     * 
     * @param procedureBean the procedure bean for the current session
     */
    public VariablesBean(ProcedureBean procedureBean)
    {
        m_procedureBean = procedureBean;

        // Create actions
        addVariableAction = new AddVariableAction(getLocale());
        deleteVariableAction = new DeleteVariableAction(getLocale());
        UIAction typeChangeAction = new TypeChangeAction(getLocale());
        UIAction editOptionsAction = new EditOptionsAction(getLocale());

        // Register the actions
        variablesEvents = new HashMap<String, UIAction>();
        variablesEvents.put(addVariableAction.getName(), addVariableAction);
        variablesEvents.put(deleteVariableAction.getName(),
                deleteVariableAction);
        variablesEvents.put(typeChangeAction.getName(), typeChangeAction);
        variablesEvents.put(editOptionsAction.getName(), editOptionsAction);

        loadTableDataFromProc();
    }

    /**
     * Gets the current variables from the procedure bean and creates the table
     * data.
     */
    private void loadTableDataFromProc()
    {
        // A TreeMap keeps rows ordered by numeric row key, so rows appear in load order and added
        // rows come last.
        m_tableData = new TreeMap<Integer, Map>();
        List<VariableDef> variables = m_procedureBean.getProcedure()
                .getVariableDefs(true);
        for (VariableDef var : variables)
        {
            // Only custom variables are editable in this table; the others never get a row.
            if (var.isCustom())
            {
                // The key is pre-incremented, so the first key handed out is 1. Old keys are never
                // reused after a reload.
                Integer rk = new Integer(nextRowKey());
                m_tableData.put(rk,
                        buildVariableRowFromVariable(rk.toString(), var));
            }
        }

        // The table now mirrors the procedure until saveTableDataInProcedure sets the flag again.
        m_isDirty = false;
    }

    /**
     * Creates a single row of the table based on the contents of the variable
     * definition.
     * 
     * @param rKey row key
     * @param variable variable definition
     * @return the newly created row
     */
    private Map buildVariableRowFromVariable(String rKey, VariableDef variable)
    {
        Map map = new HashMap();

        map.put(ROW_KEY, rKey);
        map.put(INTERNAL_NAME, variable.getName());
        // Since this corresponds to an existing variable, we'll disable the
        // Internal Name column
        map.put(DISABLE_INTERNAL_NAME, Boolean.toString(Boolean.TRUE));
        map.put(DISPLAY_NAME, variable.getDisplayName().getString(getLocale()));
        map.put(DESCRIPTION, variable.getDescription().getString(getLocale()));
        map.put(TYPE, variable.getTypeName());
        if (ValueType.SCALAR.toString().equals(variable.getTypeName()))
        {
            // Allow for choice of Value Display Type
            map.put(DISABLE_VALUE_CHOICE, Boolean.toString(Boolean.FALSE));
            map.put(DISPLAY_VALUE_TYPE, getValueDisplayType(variable)
                    .toString());
        }
        else
        {
            // Reset Value Display Type to 'Any Value' and don't allow changing
            // it
            map.put(DISABLE_VALUE_CHOICE, Boolean.toString(Boolean.TRUE));
            map.put(DISPLAY_VALUE_TYPE, ValueDisplayType.ANY_VALUE.toString());
        }
        if (ValueDisplayType.VALUE_OPTIONS.toString().equals(
                map.get(DISPLAY_VALUE_TYPE)))
        {
            map.put(RENDER_EDIT_VAL_OPTIONS, Boolean.toString(Boolean.TRUE));
            map.put(EDIT_VAL_OPTIONS_DEST, getEditVariableFunction(rKey));
            map.put(VARIABLE_VAL_OPTIONS,
                    getVariableValueOptions(variable.getName()));
        }
        else
        {
            map.put(RENDER_EDIT_VAL_OPTIONS, Boolean.toString(Boolean.FALSE));
        }
        map.put(DISPLAY_TYPE_CHOICES, getValueDisplayTypeChoices());
        map.put(TYPE_CHOICES, getTypeChoices());
        // REQUIRED and SECRET hold the raw values from the definition here, while buildVariableRow
        // writes REQUIRED as a string. saveTableDataInProcedure casts REQUIRED to String, so it
        // relies on each row being rebuilt by updateTableData first.
        map.put(REQUIRED, variable.isRequired());
        map.put(SECRET, variable.isSecret());
        map.put(NEW, Boolean.toString(Boolean.FALSE));

        return map;
    }

    /**
     * Gets the value display type for the variable value based on the contents
     * of the variable def object.
     * 
     * @param variable the variable definition, may be null
     * @return the value display type
     */
    private ValueDisplayType getValueDisplayType(VariableDef variable)
    {
        if (variable != null)
        {
            // Secret takes precedence over value options: a secret variable that has options is
            // still shown as a password.
            if (variable.isSecret())
            {
                return ValueDisplayType.PASSWORD;
            }
            if (!LangUtil.isEmpty(variable.getValueOptionDefs()))
            {
                return ValueDisplayType.VALUE_OPTIONS;
            }
        }
        return ValueDisplayType.ANY_VALUE;
    }

    /**
     * Returns an array of choice maps, each with the resource id of the display
     * value and the actual value, for all possible type choices.
     * 
     * @return The array of choices
     */
    public Map[] getTypeChoices()
    {
        if (m_typeChoices == null)
        {
            // Choices are built once per bean and the same array is shared by every row.
            m_typeChoices = new HashMap[2];
            m_typeChoices[0] = createChoice("VAR_TYPE_SCALAR",
                    ValueType.SCALAR.toString());
            m_typeChoices[1] = createChoice("VAR_TYPE_SWLIBREF",
                    ValueType.SWLIBREF.toString());
        }

        return m_typeChoices;
    }

    /**
     * Returns an array of choice maps, each with the resource id of the display
     * value and the actual value, for all possible value display type choices.
     * 
     * @return The array of choices
     */
    public Map[] getValueDisplayTypeChoices()
    {
        if (m_valueDisplayTypeChoices == null)
        {
            m_valueDisplayTypeChoices = new HashMap[3];
            m_valueDisplayTypeChoices[0] = createChoice("VAR_DISP_TYPE_TEXT",
                    ValueDisplayType.ANY_VALUE.toString());
            m_valueDisplayTypeChoices[1] = createChoice(
                    "VAR_DISP_TYPE_PASSWORD", ValueDisplayType.PASSWORD
                            .toString());
            m_valueDisplayTypeChoices[2] = createChoice(
                    "VAR_DISP_TYPE_VAL_OPTIONS",
                    ValueDisplayType.VALUE_OPTIONS.toString());
        }

        return m_valueDisplayTypeChoices;
    }

    /**
     * Builds a map representing a single choice.
     * 
     * @param resourceID
     * @param value
     * @return the newly built map
     */
    public static Map createChoice(String resourceID, String value)
    {
        Map result = new HashMap();
        result.put("textKey", resourceID);
        result.put("value", value);
        return result;
    }

    /**
     * @return the locale to be used for the current session
     */
    private Locale getLocale()
    {
        return m_procedureBean.getLocale();
    }

    /**
     * Creates a blank, empty row of the table.
     * 
     * @param rKey row key to be assigned to the row
     * @return the newly created row
     */
    private Map buildEmptyVariableRow(String rKey)
    {
        // A new row starts as a scalar free-text variable that is not required and not secret,
        // with the name still editable.
        return buildVariableRow(new HashMap(), rKey, "", false, "", "",
                ValueType.SCALAR.toString(),
                ValueDisplayType.ANY_VALUE.toString(), false, false, true);
    }

    /**
     * Builds the specified row of the table based on the values specified. If
     * the type is not scalar (which means the value display type is not
     * allowed to be changed and must be any value), it resets the value
     * display type to any value as well.
     * 
     * @param map
     * @param rKey
     * @param name
     * @param disableInternalName
     * @param displayName
     * @param description
     * @param type
     * @param displayValueType
     * @param required
     * @param secret
     * @param newVariable
     * @return the newly modified row
     */
    private Map buildVariableRow(Map map, String rKey, String name,
            boolean disableInternalName, String displayName,
            String description, String type, String displayValueType,
            boolean required, boolean secret, boolean newVariable)
    {
        map.put(ROW_KEY, rKey);
        map.put(INTERNAL_NAME, name);
        map.put(DISABLE_INTERNAL_NAME, Boolean.toString(disableInternalName));
        map.put(DISPLAY_NAME, displayName);
        map.put(DESCRIPTION, description);
        map.put(TYPE, type);
        // A non-scalar type always forces the display type to any value, whatever the request
        // sent, so switching a row from scalar discards a password or options choice.
        if (ValueType.SCALAR.toString().equals(type))
        {
            // Allow for choice of Value Display Type
            map.put(DISABLE_VALUE_CHOICE, Boolean.FALSE);
            map.put(DISPLAY_VALUE_TYPE, displayValueType);
        }
        else
        {
            // Reset Value Display Type to 'Any Value' and don't allow changing
            // it
            map.put(DISABLE_VALUE_CHOICE, Boolean.TRUE);
            map.put(DISPLAY_VALUE_TYPE, ValueDisplayType.ANY_VALUE.toString());
        }
        if (ValueDisplayType.VALUE_OPTIONS.toString().equals(
                map.get(DISPLAY_VALUE_TYPE)))
        {
            map.put(RENDER_EDIT_VAL_OPTIONS, Boolean.TRUE);
            map.put(EDIT_VAL_OPTIONS_DEST, getEditVariableFunction(rKey));
            // The options are read from the procedure by internal name, so a new row not yet saved
            // has none and this puts null.
            map.put(VARIABLE_VAL_OPTIONS, getVariableValueOptions(name));
        }
        else
        {
            map.put(RENDER_EDIT_VAL_OPTIONS, Boolean.FALSE);
        }
        map.put(DISPLAY_TYPE_CHOICES, getValueDisplayTypeChoices());
        map.put(TYPE_CHOICES, getTypeChoices());
        // SECRET is not written here; the row keeps whatever value it held before, and on save
        // secret is derived from the display type alone.
        map.put(REQUIRED, Boolean.toString(required));
        map.put(NEW, Boolean.toString(newVariable));

        return map;
    }

    /**
     * Updates the table data map based on the values set on the current screen.
     * This should be called at the beginning of all event handlers for the
     * events on the current screen, since the table data needs to be in sync
     * with the values on the screen.
     * 
     * @param request
     */
    public void updateTableData(HttpServletRequest request)
    {
        ServletRequestDataSet dataSet = new ServletRequestDataSet(request,
                VARIABLES_TABLE);
        for (int i = 0; i < dataSet.getLength(); i++)
        {
            DataObject row = dataSet.getItem(i);
            String key = (String) row.selectValue(null, ROW_KEY);
            String name = (String) row.selectValue(null, INTERNAL_NAME);
            String displayName = (String) row.selectValue(null, DISPLAY_NAME);
            String disableInternalNameStr = (String) row.selectValue(null,
                    DISABLE_INTERNAL_NAME);
            String desc = (String) row.selectValue(null, DESCRIPTION);
            String type = (String) row.selectValue(null, TYPE);
            String displayType = (String) row.selectValue(null,
                    DISPLAY_VALUE_TYPE);
            String required = (String) row.selectValue(null, REQUIRED);
            String secret = (String) row.selectValue(null, SECRET);
            String newVal = (String) row.selectValue(null, NEW);
            // The submitted key must already be present in m_tableData. An unknown or missing key
            // gives a null map or fails to parse, which throws.
            buildVariableRow(m_tableData.get(new Integer(key)), key, name, Boolean
                    .parseBoolean(disableInternalNameStr), displayName, desc,
                    type, displayType, Boolean.parseBoolean(required), Boolean
                            .parseBoolean(secret), Boolean.parseBoolean(newVal));
        }
    }

    /**
     * Updates the table data map based on the values set on the current screen.
     * Performs necessary validations. If the validation is successful, it calls
     * a method to save the data in the procedure. Otherwise it displays a
     * message and returns.
     * 
     * @param request
     * @return true if the data was successfully saved, otherwise false
     */
    public boolean saveTableData(HttpServletRequest request)
    {
        // The rows are synced before validating; validation reads the request directly, while
        // saving reads m_tableData.
        updateTableData(request);

        Map<String, List<String>> validationResult = validateTableData(request);
        if (validationResult.size() == 0)
        {
            // Saving only happens when no row or common error was found, so partial data never
            // reaches the procedure.
            saveTableDataInProcedure();
            return true;
        }
        else
        {
            String errorMessage = buildErrorMessage(validationResult, request);
            MessageUtil.showMessageDirect(request, "error", PAUtil
                    .getPAResourceString(request, "CUST_VAR_EDIT_ERROR"),
                    errorMessage);
            return false;
        }
    }

    /**
     * Creates an error message to be shown to the user from the given map of
     * validation errors
     * 
     * @param validationResult the validation errors returned from
     *            validateTableData
     * @param request
     * @return the error message
     */
    private String buildErrorMessage(
            Map<String, List<String>> validationResult,
            HttpServletRequest request)
    {
        StringBuffer errMessage = new StringBuffer();

        // Add the row errors
        boolean isFirstRow = true;
        for (String rowNum : validationResult.keySet())
        {
            // The common error is skipped here and appended last so it follows the row errors. A
            // HashMap gives the row entries no fixed order, so for example row "3" may appear
            // before row "1".
            if (COMMON_ERROR.equals(rowNum))
                continue;
            if (!isFirstRow)
            {
                errMessage.append("; ");
            }
            errMessage.append(PAUtil.getPAResourceString(request,
                    "ROW_ERROR_PREFIX", rowNum));
            errMessage.append(validationResult.get(rowNum).toString()).append(
                    ".");
            isFirstRow = false;
        }

        // Add the common error, if any
        List<String> commonError = validationResult.get(COMMON_ERROR);
        if (commonError != null && commonError.size() > 0)
        {
            errMessage.append(" ").append(commonError.get(0));
        }
        return errMessage.toString();
    }

    /**
     * Performs necessary validations to ensure the values in the table are
     * valid and OK is to be saved in the procedure.
     * 
     * @param request
     * @return a map of errors - the key is the row number in case of a row
     *         error, COMMON_ERROR otherwise. The value is the list of errors
     */
    private Map<String, List<String>> validateTableData(
            HttpServletRequest request)
    {
        ServletRequestDataSet dataSet = new ServletRequestDataSet(request,
                VARIABLES_TABLE);
        List<String> names = new ArrayList<String>();
        Map<String, List<String>> validationErrors = new HashMap<String, List<String>>();
        for (int i = 0; i < dataSet.getLength(); i++)
        {
            List<String> rowErrors = new ArrayList<String>();
            DataObject row = dataSet.getItem(i);
            String name = (String) row.selectValue(null, INTERNAL_NAME);
            // Empty names are left out so they don't show up as duplicates or target-list clashes;
            // they are reported per row instead.
            if (!JCLUtil.isEmpty(name))
            {
                names.add(name);
            }

            String displayName = (String) row.selectValue(null, DISPLAY_NAME);

            // Validations
            if (JCLUtil.isEmpty(name))
            {
                rowErrors.add(PAUtil.getPAResourceString(request,
                        "EMPTY_VAR_NAME_ERROR"));
            }
            else if (!isValidInternalName(name))
            {
                rowErrors.add(PAUtil.getPAResourceString(request,
                        "INVALID_INTERNAL_NAMES_ERROR", name));
            }
            else
            {
                // Internal name must not clash with a non-custom variable
                VariableDef var = m_procedureBean.getProcedure().getVariableDef(name);
                // A custom variable with the same name is the row's own existing variable, so only
                // a clash with a non-custom one is an error.
                if (var != null && !var.isCustom())
                {
                    rowErrors.add(PAUtil.getPAResourceString(request,
                            "REDUNDANT_VAR_NAMES_ERROR", name));
                }
            }
            if (JCLUtil.isEmpty(displayName))
            {
                rowErrors.add(PAUtil.getPAResourceString(request,
                        "EMPTY_DISPLAY_NAME_ERROR"));
            }

            if (rowErrors.size() > 0)
            {
                // Add an error for the row if we have found any errors
                validationErrors.put(Integer.toString(i + 1), rowErrors);
            }
        }

        // Check for duplicate names
        List<String> duplicateNames = findDuplicates(names);
        if (duplicateNames.size() > 0)
        {
            List<String> commonErr = new ArrayList<String>();
            commonErr.add(PAUtil.getPAResourceString(request,
                    "REPEATING_VAR_NAMES_ERROR", duplicateNames.toString()));
            validationErrors.put(COMMON_ERROR, commonErr);
        }
        // Check if names in target list
        List<String> targetListNames = checkTargetList(names);
        if (targetListNames.size() > 0)
        {
            List<String> sameTargetErr = new ArrayList<String>();
            sameTargetErr.add(PAUtil.getPAResourceString(request,
                    "INVALID_VAR_NAME_ERROR", targetListNames.toString()));
            // This replaces any duplicate-name error stored just above under the same key, so when
            // both checks fail only the target-list error is reported.
            validationErrors.put(COMMON_ERROR, sameTargetErr);
        }

        return validationErrors;
    }

    /**
     * Checks if the given name is a valid internal name (if the name is valid
     * to be a part of a jcl object) or not.
     * 
     * @param name the name to check
     * @return true if the name is valid
     */
    private boolean isValidInternalName(String name)
    {
        // The name must start with a letter and then hold only letters, digits and underscores:
        // "var_1" matches, while "1var" and "my-var" don't.
        Pattern p = Pattern.compile("[A-Za-z][A-Za-z0-9_]*");
        Matcher m = p.matcher(name);
        return m.matches();
    }

    /**
     * Gets the variable definition object from the variable list corresponding
     * to the name passed in
     * 
     * @param name variable name
     * @param vars list of variable definitions from which to search
     * @return the variable definition
     */
    private VariableDef getVariableDef(String name, List<VariableDef> vars)
    {
        VariableDef variableDef = null;

        for (VariableDef existingVariable : vars)
        {
            String varName = existingVariable.getName();
            // If several definitions share a name, the last match wins. Null is returned when
            // nothing matches, and updateVariableWithInputs would then fail on it.
            if (varName.equals(name))
            {
                variableDef = existingVariable;
            }
        }

        return variableDef;
    }

    /**
     * Gets the table data related to procedure variables as a Collection of
     * Maps. If the current table data is dirty (saved to the procedure object
     * since it was last loaded), it will reload the table data from the
     * procedure.
     * 
     * @return the collection of maps - essentially the rows of the table
     */
    public Collection<Map> getTableData()
    {
        if (m_isDirty)
        {
            // A reload builds new rows with new keys, so keys rendered before a save are no longer
            // valid afterwards.
            loadTableDataFromProc();
        }
        Collection<Map> data = m_tableData.values();
        return data;
    }

    /**
     * @return the add variable action
     */
    public AddVariableAction getAddVariableAction()
    {
        return addVariableAction;
    }

    /**
     * @return the delete variable action
     */
    public DeleteVariableAction getDeleteVariableAction()
    {
        return deleteVariableAction;
    }

    /**
     * @return the map of available event handlers
     */
    public Map<String, UIAction> getVariablesEvents()
    {
        return variablesEvents;
    }

    /**
     * @return the list of events that this bean manages
     */
    public static List<String> getManagedEvents()
    {
        List<String> events = new ArrayList<String>();
        events.add(ADD_VARIABLE);
        events.add(DELETE_VARIABLE);
        events.add(TYPE_CHANGE_EVENT);
        events.add(EDIT_OPTIONS_EVENT);

        return events;
    }

    /**
     * Gets the variable value options of a variable from the procedure.
     * 
     * @param p_name variable internal name
     * @return array of maps with two keys: (1) value and (2) display value for
     *         each option
     */
    private Map[] getVariableValueOptions(String p_name)
    {
        Map[] valueOptions = null;
        ProcedureImpl procedure = m_procedureBean.getProcedure();

        VariableDef varDef = null;
        if (procedure != null)
        {
            varDef = procedure.getVariableDef(p_name);
        }

        if (varDef != null
                && !LangUtil.isEmpty(varDef.getValueOptionDefs()))
        {
            // The array is sized from the option list, so every slot gets filled. The method
            // returns null, not an empty array, when there is no definition or no options.
            valueOptions = new HashMap[varDef.getValueOptionDefs().size()];
            int ctr = 0;
            for (ValueOptionDef valuOption : varDef.getValueOptionDefs())
            {
                // Create the row for this value option
                // Use a new hashmap every time.
                Map valueOptRow = new HashMap();
                valueOptRow.put("VAL_OPTION_VALUE_HDR", valuOption.getValue());
                valueOptRow.put("VAL_OPTION_DISP_VALUE_HDR", valuOption
                        .getDisplayName().getString(getLocale()));
                valueOptions[ctr++] = valueOptRow;
            }
        }

        return valueOptions;
    }

    /**
     * Add Variable action.
     */
    public class AddVariableAction extends UIAction
    {
        public AddVariableAction(Locale locale)
        {
            super(ADD_VARIABLE, "ADD_VARIABLE", "ADD_VARIABLE_DESC", locale);
        }

        @Override
        public PageForward handleAction(PageInfo pageInfo)
        {
            updateTableData(pageInfo.getServletRequest());
            // The current screen values are synced before the row is added, so edits the user has
            // not saved yet are kept.
            Integer rk = new Integer(nextRowKey());
            m_tableData.put(rk, buildEmptyVariableRow(rk.toString()));
            return null;
        }
    }

    /**
     * Event handler for change in type of a procedure variable (from text to
     * swlibref, for example).
     */
    public class TypeChangeAction extends UIAction
    {
        public TypeChangeAction(Locale locale)
        {
            super(TYPE_CHANGE_EVENT, "TYPE_CHANGE_EVENT_DESC",
                    "TYPE_CHANGE_EVENT_DESC", locale);
        }

        @Override
        public PageForward handleAction(PageInfo pageInfo)
        {
            // Simply update the table data, this will repopulate the rows based
            // on their new value.
            updateTableData(pageInfo.getServletRequest());
            return null;
        }
    }

    /**
     * Edit options action is invoked while editing value options of a procedure
     * variable
     */
    public class EditOptionsAction extends UIAction
    {
        public EditOptionsAction(Locale locale)
        {
            super(EDIT_OPTIONS_EVENT, "EDIT_VAL_OPTIONS_LBL",
                    "EDIT_VAL_OPTIONS_LBL", locale);
        }

        @Override
        public PageForward handleAction(PageInfo pageInfo)
        {
            HttpServletRequest request = pageInfo.getServletRequest();
            // The table is saved before forwarding because the options page reads the variable
            // from the procedure; a new variable has to exist there first.
            boolean saved = saveTableData(request);
            if (!saved) // Invalid data in variables table
                return null;

            ServletRequestDataSet dataSet = new ServletRequestDataSet(request,
                    VARIABLES_TABLE);
            String variableId = request.getParameter(EDIT_VARIABLE_ID);
            DataObject editingRow = null;
            for (int index = 0; index < dataSet.getLength(); index++)
            {
                DataObject currentRow = dataSet.getItem(index);
                // EDIT_VARIABLE_ID comes from the submitForm call built by
                // getEditVariableFunction. If the parameter is missing, this call throws.
                if (variableId.equals(currentRow.selectValue(null, ROW_KEY)))
                {
                    editingRow = currentRow;
                    break;
                }
            }
            if (editingRow == null) // No row in the table with a matching id
            {
                MessageUtil.showMessageDirect(request, "error", PAUtil
                        .getPAResourceString(request, "CUST_VAR_EDIT_ERROR"),
                        "");
                return null;
            }

            String varName = (String) editingRow
                    .selectValue(null, INTERNAL_NAME);

            // Forward to the variable values page
            Object[] requestAttributes = new Object[1];
            requestAttributes[0] = varName;
            InterPageMessage ipmBean = PAUtil.getIpmBean(requestAttributes);
            String url = PAUtil.appendIpmDataToUrl(ipmBean,
                    "faces/core-jobs-procedureVariableValues", request);
            return PAUtil.redirectPage(request, PAUtil
                    .appendRequestContextPrefix(pageInfo.getServletContext(),
                            url));
        }
    }

    /**
     * Delete Variable action invoked when any of the rows are selected and the
     * delete button is pressed.
     */
    public class DeleteVariableAction extends UIAction
    {
        public DeleteVariableAction(Locale locale)
        {
            super(DELETE_VARIABLE, "DELETE_VARIABLE", "DELETE_VARIABLE_DESC",
                    locale);
        }

        @Override
        public PageForward handleAction(PageInfo pageInfo)
        {
            HttpServletRequest request = pageInfo.getServletRequest();
            updateTableData(request);

            ServletRequestDataSet dataSet = new ServletRequestDataSet(request,
                    VARIABLES_TABLE);

            // A negative index means no row is selected.
            int selectedIndex = SingleSelectionBean.getSelectedIndex(dataSet);
            if (selectedIndex < 0)
            {
                // No row selected, show error and return
                MessageUtil.showMessageDirect(request, "error", PAUtil
                        .getPAResourceString(request, "CUST_VAR_EDIT_ERROR"),
                        PAUtil.getPAResourceString(request,
                                "NO_VAR_SELECTED_DELETE_ERROR"));
                return null;
            }

            DataObject row = dataSet.getItem(selectedIndex);
            String key = (String) row.selectValue(null, ROW_KEY);
            String name = (String) row.selectValue(null, INTERNAL_NAME);
            String newVal = (String) row.selectValue(null, NEW);

            boolean isNew = Boolean.parseBoolean(newVal);

            // Remove the row with this key from the table data map. The whole
            // table will get updated when the page is re-rendered.
            m_tableData.remove(new Integer(key));
            // If the variable is new, it does not exist in the procedure yet so
            // there's no need to remove it
            if (!isNew)
            {
                // An existing variable is also removed from the procedure right away, outside the
                // save and validation step.
                m_procedureBean.getProcedure().removeVariableDef(name);
            }

            return null;
        }
    }

    /**
     * @param variableId
     * @return the function to handle edit enumeration events
     */
    private String getEditVariableFunction(String variableId)
    {
        StringBuffer sb = new StringBuffer();
        // Example output for row key 7: submitForm('pafForm', false, {'event':'editOptionsEvent',
        // 'editVariableId':'7'}); The key is put into the script without escaping, so it has to
        // stay numeric.
        sb.append("submitForm('pafForm', false, {'event':'").append(
                EDIT_OPTIONS_EVENT);
        sb.append("', '").append(EDIT_VARIABLE_ID).append("':'").append(
                variableId);
        sb.append("'});");

        return sb.toString();
    }

    /**
     * Saves the table data from the map to the procedure object.
     */
    public void saveTableDataInProcedure()
    {
        for (Map row : m_tableData.values())
        {
            // Rows that are new get a fresh custom definition created; the others are matched by
            // internal name, which is fixed for rows loaded from the procedure.
            boolean isNew = Boolean.valueOf((String) row.get(NEW));
            String name = (String) row.get(INTERNAL_NAME);
            String displayName = (String) row.get(DISPLAY_NAME);
            String desc = (String) row.get(DESCRIPTION);
            String type = (String) row.get(TYPE);
            String displayType = (String) row.get(DISPLAY_VALUE_TYPE);
            String required = (String) row.get(REQUIRED);

            VariableDef var;

            if (isNew)
            {
                var = m_procedureBean.getProcedure().createCustomVariableDef(
                        name);
            }
            else
            {
                // Update the existing variable
                List<VariableDef> procVars = m_procedureBean.getProcedure()
                        .getVariableDefs();
                var = getVariableDef(name, procVars);
            }

            updateVariableWithInputs(var, displayName, desc, type, required,
                    displayType);
        }

        // Table data will need to be reloaded next time this component is
        // called
        m_isDirty = true;
    }

    /**
     * Updates the variable definition with the inputs entered by the user
     * 
     * @param variable
     * @param displayName
     * @param desc
     * @param type
     * @param required
     * @param displayType
     */
    private void updateVariableWithInputs(VariableDef variable,
            String displayName, String desc, String type, String required,
            String displayType)
    {
        // The cast assumes every definition from the procedure is a VariableDefImpl.
        VariableDefImpl variableImpl = (VariableDefImpl) variable;
        // Update variable object with the values
        variableImpl.setDisplayName(displayName);
        variableImpl.setTypeName(type);
        variableImpl.setDescription(desc);
        variableImpl.setRequired(Boolean.parseBoolean(required));
        // The variable is secret only if the display type selected is password
        if (ValueDisplayType.PASSWORD.toString().equals(displayType))
        {
            variableImpl.setSecret(Boolean.TRUE.toString());
        }
        else
        {
            variableImpl.setSecret(Boolean.FALSE.toString());
        }
        // Since value options have been opted against, clear the value options
        if (!LangUtil.isEmpty(variableImpl.getValueOptionDefs())
                && !ValueDisplayType.VALUE_OPTIONS.toString().equals(
                        displayType))
        {
            variableImpl.clearValueOptionDefs();
        }
    }

    /**
     * Find duplicates values in a list
     * @param list
     * @return the values that occur more than once
     */
    public List<String> findDuplicates(List<String> list)
    {
        List<String> result = new ArrayList<String>();
        if (list != null && list.size() > 0)
        {
            Set<String> set = new HashSet<String>();
            for (String item : list)
            {
                // An item is added again on each repeat, so a name used three times appears twice
                // in the result.
                if (!set.add(item))
                {
                    result.add(item);
                }
            }
        }
        return result;
    }

    /**
     * Enum representing all possible ways in which a value can be displayed.
     */
    public enum ValueDisplayType
    {
        /**
         * The string form, not the constant name, is what rows and choice maps carry; the form
         * compares against it with equals, so changing a label breaks rows already built and
         * submitted values.
         */
        ANY_VALUE("anyValue"), PASSWORD("password"), VALUE_OPTIONS(
                "valueOptions");
        private String m_displayType;

        ValueDisplayType(String type)
        {
            m_displayType = type;
        }

        @Override
        public String toString()
        {
            return m_displayType;
        }
    }

    /**
     * Check if variable name is in target list
     * @param names - list of variable names
     * @return list of variable names which are present in target list
     */
    public List<String> checkTargetList(List<String> names)
    {
        List<String> result = new ArrayList<String>();
        List<TargetListDef> targetLists = m_procedureBean.getProcedure()
                .getTargetListDefs();
        List<String> targetListsNames = new ArrayList<String>();

        for (TargetListDef existingTargetList : targetLists)
        {
            targetListsNames.add(existingTargetList.getName());
        }

        for (String var_name : names)
        {
            // The lookup is a linear search of a list, so the cost grows with names times target
            // lists; both are usually small.
            if (targetListsNames.contains(var_name))
            {
                result.add(var_name);
            }
        }

        return result;
    }
}
