package oracle.sysman.emdrep.jobs.procedure.ui.types;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import oracle.cabo.ui.data.DataObject;
import oracle.sysman.emSDK.core.job.procedure.ProcedureType;
import oracle.sysman.emdrep.jobs.procedure.impl.PhaseImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.TargetListDefImpl;
import oracle.sysman.emdrep.jobs.procedure.ui.CreateTrainBean;
import oracle.sysman.emdrep.jobs.procedure.ui.ProcedureBean;
import oracle.sysman.emdrep.jobs.procedure.ui.util.DataObjectAdapterWithLocale;

import org.apache.log4j.Category;

/**
 * This class wraps the SDK class TargetListDefImpl
 * with methods to allow easy conversion from display text to IDs and vice versa.
 */
public class TargetListUI
{

    private final TargetListDefImpl targetListDef;
    private final ProcedureType procType;
    private static final Category LOGGER = Category.getInstance(TargetListUI.class);
    /**
     * Stays null until a phase is set; isInUse depends on that.
     */
    private PhaseImpl inUseBy = null;
    public TargetListUI(TargetListDefImpl targetListDef, ProcedureType type)
    {
        this.targetListDef = targetListDef;
        this.procType = type;
    }

    public boolean isInUse()
    {
        return inUseBy != null;
    }


    public void setInUseBy(PhaseImpl phase)
    {
        inUseBy = phase;
    }

    public String getValue()
    {
        return getKey(this.targetListDef);
    }

    public String getShownText()
    {
        return getDisplayName(this.targetListDef, this.procType, null);
    }

    public DataObject getTranslatedShownText()
    {
        // The name is resolved for each locale when it is asked for, not fixed when the object is
        // made.
        return new DataObjectAdapterWithLocale()
        {
            @Override
            public Object getValue(Locale locale) {
                return TargetListUI.getDisplayName(TargetListUI.this.targetListDef,
                                                   TargetListUI.this.procType,
                                                   locale);
            }
        };
    }
    public TargetListDefImpl getTargetListDef()
    {
        return this.targetListDef;
    }

    /**
     * Matches on the expression, the same value getKey gives, and returns the first match; the
     * map's key set holds the TargetListDefImpl objects.
     */
    public static TargetListDefImpl getTargetListFromKey(CreateTrainBean trainBean, ProcedureBean procBean, String key)
    {
        final Map targetListDefs = getTargetListDefs(trainBean, procBean);
        final Iterator iter = targetListDefs.keySet().iterator();
        while (iter.hasNext())
        {
            final TargetListDefImpl curr = (TargetListDefImpl)iter.next();
            if (curr.getExpression().equals(key))
            {
                return curr;
            }
        }
        // No match gives null, so callers must check before use.
        LOGGER.warn("No object in targetListDefs matched "+key);
        return null;
    }

    /**
     * Gets a map of available targetLists, keyed by TargetListDefImpl.
     */
    public static Map getTargetListDefs(CreateTrainBean createTrainBean, ProcedureBean procedure)
    {
        // A step with no parent is a top-level step, so the procedure's own GUID is used as the
        // parent.
        final String parentGUID = (createTrainBean.getCurrentStepParent() == null) ?
            createTrainBean.getProcedure().getGUID() : createTrainBean.getCurrentStepParent().getGUID();

        final Map targetListDefs = procedure.getAvailableTargetListsForChild(parentGUID, createTrainBean.getCurrentStep());

        return targetListDefs;
    }

    /**
     * Gets a list of available targetList as TargetListUI objects.
     */
    public static List constructUITargetLists(CreateTrainBean createTrainBean, ProcedureBean procedure)
    {
        // Same parent rule as getTargetListDefs, so both give target lists for the same scope.
        final String parentGUID = (createTrainBean.getCurrentStepParent() == null) ?
            createTrainBean.getProcedure().getGUID() : createTrainBean.getCurrentStepParent().getGUID();

        return procedure.getAvailableUITargetListsForChild(parentGUID, createTrainBean.getCurrentStep());
    }

    /**
     * Wraps each TargetListDefImpl of the given list in a TargetListUI object.
     */
    public static List targetListDefsToTargetListUI(List targetListDefs, ProcedureType procType)
    {
        // The result keeps the order of the input list; a null list throws.
        Vector result = new Vector();
        for (int i=0; i<targetListDefs.size(); i++)
        {
            TargetListDefImpl def = (TargetListDefImpl)targetListDefs.get(i);
            TargetListUI element = new TargetListUI(def, procType);
            result.add(element);
        }
        return result;
    }

    /**
     * Constructs a display name for a TargetListDefImpl object.
     * This is the part displayed in the UI: the display name followed by
     * the description, or by the expression when there is no description.
     * @return String the name
     */
    public static String getDisplayName(TargetListDefImpl targetList, ProcedureType procType, Locale locale)
    {
        if (targetList == null)
        {
            return null;
        }
        else if (targetList.getName() != null)
        {
            if (targetList.getDescription() != null)
            {
                // A null locale is passed through unchanged; this is what getShownText does.
                return targetList.getDisplayName().getString(locale)+": "+targetList.getDescription().getString(locale);
            }
            else
            {
                return targetList.getDisplayName().getString(locale)+": "+targetList.getExpression();
            }
        }
        else
        {
            LOGGER.warn("encountered a TargetListDefImpl with null NAME");
            return targetList.getExpression();
        }
    }

    /**
     * @return String the "key" for the TargetListDefImpl object that will be used as ID for dropdowns and such
     */
    public static String getKey(TargetListDefImpl targetList)
    {
        if (targetList == null)
        {
            return null;
        }
        else
        {
            // the expression identifies the target list
            return targetList.getExpression();
        }
    }
}
