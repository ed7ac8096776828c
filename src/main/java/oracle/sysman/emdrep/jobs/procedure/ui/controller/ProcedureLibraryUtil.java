package oracle.sysman.emdrep.jobs.procedure.ui.controller;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.component.MaturityType;
import oracle.sysman.emSDK.swlib.component.StateType;
import oracle.sysman.emSDK.swlib.util.Enumerated;
import oracle.sysman.emdrep.jobs.procedure.dal.PAFDataSource;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureObject;
import oracle.sysman.emdrep.jobs.procedure.impl.StepImpl;
import oracle.sysman.emdrep.jobs.procedure.ui.ProcedureBean;
import oracle.sysman.emdrep.jobs.procedure.ui.StepBean;
import oracle.sysman.emdrep.jobs.procedure.ui.exception.PAFDataNotAvailableException;
import oracle.sysman.emdrep.jobs.procedure.ui.resource.AnyType;
import oracle.sysman.emdrep.jobs.procedure.ui.util.LocalizableString;
import oracle.sysman.emdrep.jobs.procedure.ui.util.PAUtil;

import org.apache.log4j.Category;

/**
 * This class contains utility methods that are used by controller classes.
 */
public class ProcedureLibraryUtil {
    /**
     * Static helpers shared by the procedure controllers: loading procedures and steps, building
     * edit-page forwards, and building the search drop-down option lists.
     */
    private static final Category LOGGER=Category.getInstance(ProcedureLibraryUtil.class);

    /**
     * This must stay equal to ProcedureEditController.PROCEDURE_ACTION_ATTRIBUTE, because the edit
     * page reads the action from this forward property.
     */
    static final String PROCEDURE_ACTION_ATTRIBUTE = "procedureAction";

    /**
     * Gets the procedure instance corresponding to a specific procedure.
     *
     * @param procedureGUID The GUID of a procedure.
     *
     * @return the procedure instance corresponding to a specific procedure.
     *
     * @throws PAFDataNotAvailableException If the procedure can't be retrieved for some reason.
     */
    static ProcedureImpl getProcedure(String procedureGUID)
            throws PAFDataNotAvailableException {
        // A null GUID is reported with the same "no procedure specified" message the edit page
        // uses, not as a lookup failure.
        if (procedureGUID == null) {
            throw new PAFDataNotAvailableException(
                new LocalizableString.Resource("PA_ERROR_NO_PROCEDURE_SPECIFIED"));
        }

        try {
            return PAFDataSource.instance().getProcedure(procedureGUID);
        } catch (SQLException e) {
            LOGGER.error("Cannot retrieve procedure", e);
            throw new PAFDataNotAvailableException(
                new LocalizableString.Resource(
                    "PA_ERROR_UNABLE_TO_RETRIEVE_PROCEDURE",
                    new LocalizableString.Constant(procedureGUID)));
        }
    }

/*
     * Returns the ProcedureObject from the objects list
     */

    static ProcedureObject getProcedureObject(String guid,
                                              List<ProcedureObject> objects)
            throws PAFDataNotAvailableException {
        // Returns null when no object's GUID matches. It throws only when the GUID or the list is
        // null.
        if (guid == null || objects == null)
            throw new PAFDataNotAvailableException(
                new LocalizableString.Resource("PA_ERROR_NO_PROCEDURE_SPECIFIED"));

        for (ProcedureObject obj : objects) {
            // Compares in the form getGuid().equals(guid), so a list entry with a null GUID causes
            // a NullPointerException.
            if (obj.getGuid().equals(guid))
                return obj;
        }

        return null;
    }

    /**
     * Gets the step instance corresponding to a specific step.
     *
     * @param procedure The procedure to which the step belongs.
     * @param stepGUID The GUID of the step instance to return.
     *
     * @return the step instance corresponding to a specific step.
     *
     * @throws PAFDataNotAvailableException If the step can't be retrieved for some reason.
     */
    static StepImpl getStep(ProcedureImpl procedure,
                            String stepGUID)
            throws PAFDataNotAvailableException {
        if (stepGUID == null) {
            throw new PAFDataNotAvailableException(
                new LocalizableString.Resource("PA_ERROR_NO_STEP_SPECIFIED"));
        }

        // An unknown step GUID comes back as null from the procedure and is turned into an
        // exception below. Callers never receive a null step.
        StepImpl step = procedure.getStep(stepGUID);

        if (step == null) {
            throw new PAFDataNotAvailableException(
                new LocalizableString.Resource(
                    "PA_ERROR_UNABLE_TO_RETRIEVE_STEP",
                    new LocalizableString.Constant(stepGUID)));
        }

        return step;
    }

    /**
     * Gets the step bean corresponding to a specific step.
     *
     * @param procedureGUID The GUID of the procedure to which the step belongs.
     * @param stepGUID The GUID of the step instance to return.
     * @param locale A locale to use in converting Internal IDs to localized strings.
     *
     * @return the step bean corresponding to a specific step.
     *
     * @throws PAFDataNotAvailableException If the step can't be retrieved for some reason.
     */
    static StepBean getStepBean(String procedureGUID,
                                String stepGUID,
                                Locale locale)
            throws PAFDataNotAvailableException {

        // Each call loads the procedure again from the data source and wraps it in a new
        // ProcedureBean. The step bean is not tied to the session bean.
        ProcedureImpl procedure = getProcedure(procedureGUID);
        StepImpl step = getStep(procedure, stepGUID);

        return new StepBean(step, new ProcedureBean(procedure, locale));
    }

    /**
     * Returns a PageForward to edit a procedure.
     *
     * @param request The http servlet request.
     * @param procedureGUID The GUID of the procedure to edit.
     * @param createLike True to create a new procedure "like" the procedure identified by <CODE>procedureGUID</CODE>; false
     * to edit <CODE>procedureGUID</CODE> itself.
     */
    public static PageForward getPageForwardToEditPage(
            HttpServletRequest request,
            String procedureGUID,
            boolean createLike) {
        // For example, true sends "createLike" and false sends "edit". These are the action
        // strings ProcedureEditController recognises.
        String action = (createLike) ? ProcedureEditController.CREATE_LIKE : "edit";
        return getPageForwardToEditPage(request, procedureGUID, action);
    }

    /**
     * Returns a PageForward to edit a procedure.
     *
     * @param request The http servlet request.
     * @param procedureGUID The GUID of the procedure to edit.
     * @param action The action to pass to the edit page.
     */
    public static PageForward getPageForwardToEditPage(HttpServletRequest request,
                                                       String procedureGUID,
                                                       String action) {
        PageForward result = PAUtil.forwardPage(request, "paf/procedureEdit");

        result.setForwardProperty(PROCEDURE_ACTION_ATTRIBUTE, action);
        // The GUID travels as a request attribute, not a forward property, so it only lasts for
        // this forward.
        request.setAttribute("guid", procedureGUID);

        return result;
    }

    /**
     * Initializes the revision options for the search fields.
     */
    public static java.util.Vector initializeRevisionOptions() {
        Vector options = new Vector();
        // "All versions" has a null key. Code "0" means no revision filter, and code "1" picks the
        // latest matching revision.
        options.addElement(createOption("PA_ALL_VERSIONS_OPTION", null, "0"));
        options.addElement(createOption("PA_LATEST_VERSION_OPTION", "LATEST_MATCHING", "1"));

        return options;
    }

    /**
     * Initializes the type options for the search fields.
     */
    public static java.util.Vector initializeTypeOptions(java.util.Locale locale) {
        Vector options = new Vector();
        // Type options have no trailing "any" entry, unlike the subtype, maturity and state lists.
        addAllOptions(options, ComponentType.getAllTypes(), locale);

        return options;
    }

    /**
     * Initializes the subtype options for the search fields.
     */
    public static java.util.Vector initializeSubTypeOptions(java.util.Locale locale) {
        Vector options = new Vector();

        try {
            // code of the generic component type
            ComponentType generic = ComponentType.fromCode(0);
            addAllOptions(options, generic.getSubtypeIdentifiers(), locale);
            options.addElement(createOption(AnyType.getAny(), locale));
        } catch (ComponentException e) {
            LOGGER.error("Error when initializing subtype options", e);
        }

        return options;
    }

    /**
     * Initializes the maturity options for the search fields.
     */
    public static java.util.Vector initializeMaturityOptions(java.util.Locale locale) {
        Vector options = new Vector();
        addAllOptions(options, MaturityType.getAllTypes(), locale);
        options.addElement(createOption(AnyType.getAny(), locale));

        return options;
    }

    /**
     * Initializes the state options for the search fields.
     */
    public static java.util.Vector initializeStatusOptions(java.util.Locale locale) {
        Vector options = new Vector();
        // Arrays.asList gives a fixed-size list, so it is copied into an ArrayList before entries
        // are removed.
        List immutableList = Arrays.asList(StateType.getAllTypes());
        List l = new ArrayList(immutableList);

        // we don't allow seach for includes that are incomplete or in the deleted state
        l.remove(StateType.DELETED);
        l.remove(StateType.INCOMPLETE);

        StateType[] types = (StateType[])l.toArray(new StateType[l.size()]);

        addAllOptions(options, types, locale);

        options.addElement(createOption(AnyType.getAny(), locale));

        return options;
    }

    /**
     * The option key may be null, for example for the "all versions" entry. The text here is a
     * resource key and is not localized.
     */
    static Map createOption(String text,
                            String optionKey,
                            String optionCode) {
        Map option = new HashMap();
        option.put("text", text);
        option.put("optionKey", optionKey);
        option.put("optionCode", optionCode);

        return option;
    }

    /**
     * Create an option for a drop down. Return a HashMap containing all of the required information.
     * @param enumerated The enumerated value to display and associate with.
     * @param locale The locale to use when converting enumerated value to a string.
     *
     */
    static Map createOption(Enumerated enumerated, java.util.Locale locale) {
        Map option = new HashMap();
        option.put("text", enumerated.toString(locale));
        // getKey() must not return null, or toString() throws here.
        option.put("optionKey", enumerated.getKey().toString());
        option.put("optionCode", Integer.toString(enumerated.getCode()));

        return option;
    }

    static void addAllOptions(java.util.Vector result, Enumerated[] optionsToAdd, java.util.Locale locale) {
        for (int i = 0; i < optionsToAdd.length; i++) {
            result.addElement(createOption(optionsToAdd[i], locale));
        }
    }
}
