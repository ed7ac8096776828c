/*
 * A JSF selection-list option for one registered action. Its value is the boxed action id and its
 * label is the localized name, or the raw name when no localized name is set. processParameters
 * parses the action's XML definition into a list of inner Parameter objects. Each starts from its
 * default value, or from a previously loaded value when the loaded action id matches. Each
 * Parameter carries its required flag, a display name and description resolved for the current
 * locale, and an optional validator class name. Parameter.validate loads that class by reflection,
 * and equals compares items by action id only.
 */
package oracle.sysman.core.ppc.ui.view.create;

import java.util.ArrayList;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;
import javax.faces.validator.ValidatorException;
import javax.xml.bind.JAXBException;

import oracle.jbo.Row;
import oracle.sysman.core.ppc.model.api.PolicyTypeActionParameter;
import oracle.sysman.core.ppc.model.api.ResourceString;
import oracle.sysman.core.ppc.model.view.CorePpcRegActionsVORowImpl;
import oracle.sysman.core.ppc.util.PpcUtil;
import oracle.sysman.core.ppc.xml.ModelXmlAdaptor;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.ppc.inst.action.ParameterValidator;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This class extends SelectItem. It contains some of the Action related
 * attributes such as ActionId, ActionType,ActionName, ActionDescription
 */
public class ActionTypeSelectItem extends SelectItem {

    /**
     * Used only to record an XML parse failure in processParameters, at fine level.
     */
    private static Logger LOGGER = Logger.getLogger(ActionTypeSelectItem.class);

    private int actionId;
    private int actionType;
    private String actionName;
    private String localizedActionName;
    private String actionDescription;
    private String localizedActionDescription;

    /**
     * Parsed parameter definitions from the action's XML. They stay null until processParameters
     * succeeds, and a failed parse leaves whatever value was already here.
     */
    private List<PolicyTypeActionParameter> parameters = null;
    /**
     * Editable parameter state built from the parsed definitions. It stays null until
     * processParameters sees a non-null definition list, which is what hasAdvancedParameters
     * tests.
     */
    private List<Parameter> inputparameters = null;

    /**
     * The option value is the id boxed as an Integer and the label is the given name; localized
     * name and description stay null.
     */
    public ActionTypeSelectItem(int typeId, String name, int type) {
        super(new Integer(typeId), name);
        this.actionId = typeId;
        this.actionType = type;
        this.actionName = name;
    }

    /**
     * Expects ActionId and ActionType to be non-null oracle.jbo.domain.Number attributes, because
     * both are unboxed with intValue.
     */
    public ActionTypeSelectItem(Row row) {
        this.actionId =
            ((oracle.jbo.domain.Number)row.getAttribute("ActionId")).intValue();
        this.actionType =
            ((oracle.jbo.domain.Number)row.getAttribute("ActionType")).intValue();
        this.actionName = (String)row.getAttribute("ActionName");
        this.actionDescription = (String)row.getAttribute("ActionDescription");
        String actionDisplayName =
            (String)row.getAttribute("ActionDisplayName");
        this.localizedActionName = (String)row.getAttribute("LocalizedName");
        this.localizedActionDescription =
                (String)row.getAttribute("LocalizedDescription");
        this.setValue(new Integer(this.actionId));
        // A localized name is used only when it is non-empty: a LocalizedName of "" falls back to
        // ActionName as the label.
        if (this.localizedActionName != null &&
            this.localizedActionName.length() > 0) {
            this.setLabel(this.localizedActionName);
        } else {
            this.setLabel(this.actionName);
        }
    }

    /**
     * The row must be a CorePpcRegActionsVORowImpl, since it is cast to read the ActionDef stream.
     * loadedActionParameters must be non-null whenever loadedActionId equals this item's id.
     */
    public void processParameters(Row row, int loadedActionId,
                                  List<oracle.sysman.core.ppc.model.api.Parameter> loadedActionParameters) {
        try {
            parameters =
                    ModelXmlAdaptor.getInstance().toPolicyTypeActionModel(((CorePpcRegActionsVORowImpl)row).getActionDef().getAsciiStream()).getParameters();
        } catch (JAXBException je) {
            LOGGER.fine("Unable to parse policy action model", je);
        }

        // Each successful run replaces inputparameters with a fresh list, one entry per
        // definition, in definition order.
        if (parameters != null) {
            inputparameters = new ArrayList<Parameter>();
            for (PolicyTypeActionParameter ptap : parameters) {
                String name = ptap.getName();
                if (ptap.isRequired()) {
                    name += "*";
                }
                // A missing default becomes "", so every Parameter built here has a non-null
                // default.
                String defaultValue = ptap.getDefaultValue();
                if (defaultValue == null) {
                    defaultValue = "";
                }
                String value = defaultValue;

                // We have to load the action properly if we have loaded properties
                // instead of the defaults
                if (actionId == loadedActionId) {
                    // Every loaded entry is scanned, so if two share a name the later one wins; a
                    // definition with no matching loaded entry keeps its default.
                    for (oracle.sysman.core.ppc.model.api.Parameter p : loadedActionParameters) {
                        if (ptap.getName().equals(p.getName())) {
                            value = p.getValue();
                        }
                    }
                }
                
                String validatorClassName = ptap.getValidatorClassName();
                
                // The Parameter is created with the definition's own name, so getName matches the
                // names used in the loaded parameter lookup above.
                Parameter param =
                    new Parameter(ptap.getName(), value, defaultValue,
                                  ptap.isRequired(), validatorClassName);
                // Display name and description go through the setter overload that matches the
                // definition's value type.
                param.setDisplayName(ptap.getDisplayName());
                param.setDescription(ptap.getDescription());
                inputparameters.add(param);
            }
        }
    }

    public int getActionId() {
        return actionId;
    }

    public int getActionType() {
        return actionType;
    }


    public String getActionName() {
        return actionName;
    }


    public String getActionDescription() {
        return actionDescription;
    }

    public String getLocalizedActionName() {
        return localizedActionName;
    }

    public String getLocalizedActionDescription() {
        return localizedActionDescription;
    }

    /**
     * True only after processParameters has produced at least one parameter.
     */
    public boolean hasAdvancedParameters() {
        return inputparameters != null && inputparameters.size() > 0;
    }

    public List<Parameter> getAdvancedParameters() {
        return inputparameters;
    }

    /**
     * Matches another item with the same action id, or an Integer equal to the action id; labels
     * and every other field are ignored.
     */
    public boolean equals(Object obj) {
        if (obj instanceof ActionTypeSelectItem) {
            return this.getActionId() ==
                    ((ActionTypeSelectItem)obj).getActionId();
        } else if (obj instanceof Integer) {
            return this.getActionId() == ((Integer)obj).intValue();
        }

        return false;
    }

    /**
     * A single parameter
     */
    public class Parameter  {          
        private String name;
        private String displayName;
        private String description;
        private String defaultValue;
        private String value;
        /**
         * Overwritten by the constructor argument, so the false here never reaches callers.
         */
        private boolean isRequired = false;
        private String validatorClassName;
        

        public Parameter(String iname, String ivalue, String idefaultValue,
                         boolean isRequired, String validatorClassName) {
            name = iname;
            value = ivalue;
            defaultValue = idefaultValue;
            this.isRequired = isRequired;
            this.validatorClassName = validatorClassName;
        }

        public void setValue(String ivalue) {
            this.value = ivalue;
        }

        public String getValue() {
            return value;
        }

        public String getDefault() {
            return defaultValue;
        }

        public String getName() {
            return name;
        }

        public boolean isRequired() {
            return isRequired;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        /**
         * A null ResourceString leaves the display name unchanged. With an NLS bundle, the text is
         * localized for the execution context's locale using the NLS id, and the default value is
         * passed along to PpcUtil. Without a bundle, the default value is used as is.
         */
        public void setDisplayName(ResourceString displayName) {
            if (displayName != null) {
                if(displayName.getNLSBundle() != null) {
                    setDisplayName(PpcUtil.localizeString(EMExecutionContext.getExecutionContext().getLocale(), displayName.getNLSId(), displayName.getNLSBundle().getName(), displayName.getDefaultValue()));
                } else {
                    setDisplayName(displayName.getDefaultValue());
                }
            }
        }

        /**
         * Falls back to the raw parameter name when no display name was set.
         */
        public String getDisplayName() {
            if (this.displayName != null) {
                return this.displayName;
            } 
            
            return this.name;
        }

        public void setDescription(String desc) {
            this.description = desc;
        }

        /**
         * Resolves a ResourceString the same way as setDisplayName, and a null argument leaves the
         * description unchanged.
         */
        public void setDescription(ResourceString desc) {
            if (desc != null) {
                if(desc.getNLSBundle() != null) {
                    setDescription(PpcUtil.localizeString(EMExecutionContext.getExecutionContext().getLocale(), desc.getNLSId(), desc.getNLSBundle().getName(), desc.getDefaultValue()));
                } else {
                    setDescription(desc.getDefaultValue());
                }
            }
        }

        public String getDescription() {
            return this.description;
        }
        

        /**
         * Has the JSF validator method signature. A null validator class name, or a loaded class
         * that is not a ParameterValidator, accepts any value. Otherwise a new validator instance
         * is created on every call and given the value cast to String.
         */
        public void validate(FacesContext facesContext,
                                           UIComponent uIComponent, Object object) {
           
            if (validatorClassName != null) {
                // need to instantiate the validator class specified
                try {
                Class validatorClass = Class.forName(validatorClassName);
                Object validatorObject = validatorClass.newInstance();
                
                if (validatorObject instanceof ParameterValidator ) {
                    ParameterValidator validator = (ParameterValidator)validatorObject;
                    validator.validate((String)object);
                }

                } catch (ClassNotFoundException e) {
                // Failures to load or instantiate the validator class report the generic error
                // text from the CorePpcUiMsg bundle, with the exception's localized message as
                // detail.
                String msg =
                    PpcUtil.localizeString("PPC_POLICY_CREATE_PARAM_VALUE_GENERIC_ERR",
                                           "oracle.sysman.core.ppc.ui.CorePpcUiMsg");
                    throw new ValidatorException(new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                                              msg, e.getLocalizedMessage()));
                } catch (InstantiationException e) {
                    String msg =
                        PpcUtil.localizeString("PPC_POLICY_CREATE_PARAM_VALUE_GENERIC_ERR",
                                               "oracle.sysman.core.ppc.ui.CorePpcUiMsg");
                        throw new ValidatorException(new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                                                  msg, e.getLocalizedMessage()));
                } catch (IllegalAccessException e) {
                    String msg =
                        PpcUtil.localizeString("PPC_POLICY_CREATE_PARAM_VALUE_GENERIC_ERR",
                                               "oracle.sysman.core.ppc.ui.CorePpcUiMsg");
                        throw new ValidatorException(new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                                                  msg, e.getLocalizedMessage()));
                } catch (Exception e) {
                    String msg =
                        PpcUtil.localizeString("PPC_POLICY_CREATE_INVALID_PARAM_VALUE_ERR_MSG",
                                               "oracle.sysman.core.ppc.ui.CorePpcUiMsg");
                        throw new ValidatorException(new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                                                  msg, e.getLocalizedMessage()));
                }
            }
        }

        /**
         * Renders as name:default:value; for example a parameter p with default "" and value "5"
         * gives "p::5".
         */
        public String toString() {
            return name + ":" + defaultValue + ":" + value;
        }
    }
}
