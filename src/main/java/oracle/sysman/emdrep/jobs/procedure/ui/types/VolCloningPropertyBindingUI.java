/*
 * Adapts the inherited property binding editor to volume cloning parameters. The filer_commands
 * parameter gets special treatment: its binding is forced to a literal value on form submit. Its
 * form shows only a value field, with no binding type choice and no variable field, and its editor
 * can grow to a multi-row text box. Other parameters mostly defer to the parent class. The
 * constructor resolves an input tip key from the parameter name once. validate checks literal
 * values for blank entries and returns either an error message resource key or null.
 */
package oracle.sysman.emdrep.jobs.procedure.ui.types;

import java.util.Vector;

import oracle.cabo.ui.BaseMutableUINode;
import oracle.cabo.ui.beans.form.TextInputBean;
import oracle.sysman.emSDK.core.job.procedure.Phase;
import oracle.sysman.emdrep.jobs.procedure.dal.JobTypeParamData;
import oracle.sysman.emdrep.jobs.procedure.engine.el.ExpressionManager;
import oracle.sysman.emdrep.jobs.procedure.impl.BindingStepImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.PropertyBinding;
import oracle.sysman.emdrep.jobs.procedure.ui.ProcedureBean;

import org.apache.log4j.Category;

public class VolCloningPropertyBindingUI extends PropertyBindingUI
{
    private static final Category LOGGER = Category.getInstance(PropertyBindingUI.class);
    /**
     * Fixed at construction from the parameter name by getParameterTipKey, so it never changes for
     * this instance.
     */
    private final String m_sParamTipKey;
    /**
     * Row count given to the filer_commands text box in getValueEditorNode.
     */
    private final static int NUM_ROWS = 6;


    public VolCloningPropertyBindingUI(JobTypeParamData paramData, int index, ProcedureBean procedureBean, Phase parentPhase)
    {
        super(paramData, index, procedureBean, parentPhase);
        m_sParamTipKey = getParameterTipKey(paramData.getParamName());
    }

    public static void restoreBindingValues(Vector properties, BindingStepImpl step)
    {
        // Static methods are not overridden, so this only re-exposes the parent's restore logic
        // under this class name.
        PropertyBindingUI.restoreBindingValues(properties, step);
    }

    @Override
    public void setBindingTypeAndValueFromForm(String bindingTypeStr, String value)
    {
        // For filer_commands the submitted bindingTypeStr is ignored and the binding is forced to
        // a literal value; this matches getRenderBindingTypeChoice hiding the type choice for that
        // parameter.
        if ("filer_commands".equals(paramKey))
        {
            binding.setBindingType(PropertyBinding.BindingType.BINDING_TYPE_VALUE);
            setValue(value);
        }
        else
        {
            super.setBindingTypeAndValueFromForm(bindingTypeStr, value);
        }
    }

    public String getParamTipKey()
    {
        return m_sParamTipKey;
    }

    public boolean getRenderBindingTypeChoice()
    {
        if ("filer_commands".equals(paramKey))
        {
            return false;
        }
        else
        {
            return true;
        }
    }

    @Override
    public boolean getRenderVariableField()
    {
        if ("filer_commands".equals(paramKey))
        {
            return false;
        }
        else
        {
            return super.getRenderVariableField();
        }
    }

    @Override
    public boolean getRenderValueField()
    {
        if ("filer_commands".equals(paramKey))
        {
            return true;
        }
        else
        {
            return super.getRenderValueField();
        }
    }

    public String validate()
    {
        // Only literal value bindings are checked; every other binding type passes with a null
        // result.
        if (binding.getBindingType().equals(PropertyBinding.BindingType.BINDING_TYPE_VALUE))
        {
            final String value = binding.getValue();
            // This branch takes filer_name first, so the later filer_name empty check below is
            // never reached. An empty or null value is rejected here first.
            if ("filer_name".equals(paramKey))
            {
                // The value is trimmed before testing, so a whitespace-only entry such as "   "
                // counts as empty and yields the error key.
                if (value == null || value.trim().equals(""))
                {
                    return "PA_EMPTY_FILER_ERR_MSG";
                }
                // Both this expression test and the "${target.name}" comparison use the trimmed
                // value, so " ${target.name} " also matches.
                if (ExpressionManager.instance().isExprLangString(value.trim()))
                {
                    return null;
                }
                else if ("${target.name}".equals(value.trim()))
                {
                    return null;
                }
            }
            else if ("filer_commands".equals(paramKey))
            {
                // A blank command text yields "PA_EMPTY_COMMANDS_ERR_MSG", which the caller
                // receives in place of a message.
                if (value == null || value.trim().equals(""))
                {
                    return "PA_EMPTY_COMMANDS_ERR_MSG";
                }
            }
            else if ("priv_username".equals(paramKey))
            {
                if (value == null || value.trim().equals(""))
                {
                    return "PA_EMPTY_USERNAME_ERR_MSG";
                }
            }
            else if ("priv_passwd".equals(paramKey))
            {
                if (value == null || value.trim().equals(""))
                {
                    return "PA_EMPTY_PASSWD_ERR_MSG";
                }
            }
            else if ("filer_name".equals(paramKey))
            {
                if (value == null || value.trim().equals(""))
                {
                    return "PA_EMPTY_FILER_ERR_MSG";
                }
            }
        }
        return null;
    }

    /**
     * returns the key for the input tip for a given param name, the tip key is not simply
     * paramName.TIP, since we use other generic tip keys as well instead of having
     * many PropertyValueUtil paramName tips that are actually the same...
     */
    public static String getParameterTipKey(String paramName)
    {
        // Names without a mapping fall through to themselves: "hosts" gives "PA_HOSTS_INPUT_TIP",
        // but "snapshot" gives "snapshot", and a null name gives null.
        String key = paramName;
        if (paramName != null)
        {
            if ("filer_name".equals(paramName))
            {
                key = "PA_FILER_TARGET_INPUT_TIP";
            }
            else if ("priv_username".equals(paramName))
            {
                key = "PA_ADMIN_USERNAME_INPUT_TIP";
            }
            else if ("priv_passwd".equals(paramName))
            {
                key = "PA_ADMIN_PASSWORD_INPUT_TIP";
            }
            else if ("parent_volume".equals(paramName))
            {
                // The key ends in 2, unlike the other tip keys, so it must be kept exactly as
                // written to match its resource entry.
                key = "PA_PARENT_VOL_INPUT_TIP2";
            }
            else if ("new_volume".equals(paramName))
            {
                key = "PA_NEW_VOL_INPUT_TIP";
            }
            else if ("hosts".equals(paramName))
            {
                key = "PA_HOSTS_INPUT_TIP";
            }
            else if ("filer_commands".equals(paramName))
            {
                key = "PA_COMMANDS_INPUT_TIP";
            }
        }

        return key;
    }

    @Override
    public BaseMutableUINode getValueEditorNode()
    {
        // The parent builds the node first; this method only adjusts it afterwards.
        BaseMutableUINode node = super.getValueEditorNode();
        if (node != null && "filer_commands".equals(paramKey))
        {
            // Rows are set only when the parent returned a TextInputBean. Any other node type, or
            // a null, is returned unchanged.
            if (node instanceof TextInputBean)
            {
                ((TextInputBean)node).setRows(NUM_ROWS);
            }
        }
        return node;
    }

    public static String validateDependencies(Vector params)
    {
        String toRet = null;
        // The result is whatever validateVolume returns for the same parameter vector.
        toRet = validateVolume(params);
        return toRet;
    }

    public static String validateVolume(Vector params)
    {
        return null;
    }

}
