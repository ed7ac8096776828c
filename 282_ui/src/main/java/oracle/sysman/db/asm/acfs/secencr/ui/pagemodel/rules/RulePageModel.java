package oracle.sysman.db.asm.acfs.secencr.ui.pagemodel.rules;

import java.util.List;

import oracle.sysman.db.asm.acfs.secencr.model.SecEncrUtil;
import oracle.sysman.db.asm.acfs.secencr.model.rules.RuleModel;
import oracle.sysman.db.asm.acfs.secencr.ui.pagemodel.SecEncrBasePageModel;

/**
 * Page model for manipulating Rules in the SecEncr framework
 * 
 */
public class RulePageModel extends SecEncrBasePageModel
{
    /**
     * Start time of a TIME rule, split into spinbox fields; stays 0 unless an edited or cloned TIME
     * rule is loaded or the user sets it.
     */
    private int                     m_value1hour;
    private int                     m_value1min;
    private int                     m_value1sec;
    
    
    /**
     * End time of a TIME rule, kept the same way as the start time fields.
     */
    private int                     m_value2hour;
    private int                     m_value2min;
    private int                     m_value2sec;
    
    
    /**
     * Method to intialize the data needed by the page
     */
    @Override
    public void initializeData()
    {
        super.initializeData();
        
        RuleModel model = (RuleModel)getModel();
        
        // Set Rule Type for Create
        if (isCreating())
        {
            // New rules start as USERNAME, so the type tip and spinbox state are defined before
            // the user picks a type.
            model.setRuleType("USERNAME");
        }
        else if (isEditing() || isCloning())
        {
            // Only TIME rules carry clock values, so other types leave the six fields at their
            // defaults.
            if ("TIME".equals(model.getRuleType()))
            {
                // convertStringtoTime must return at least three entries, hour then minute then
                // second, or the get calls below throw.
                List<Integer> value1 = SecEncrUtil.convertStringtoTime(model.getRuleValue1());
                List<Integer> value2 = SecEncrUtil.convertStringtoTime(model.getRuleValue2());
                m_value1hour = value1.get(0);
                m_value1min = value1.get(1);
                m_value1sec = value1.get(2);
                m_value2hour = value2.get(0);
                m_value2min = value2.get(1);
                m_value2sec = value2.get(2);
            }
        }
    }
    
    /**
     * Get Header info depending on edit/create/clone
     * 
     * @return
     */
    public String getHeader()
    {
        if (isCreating())
            return getUIBundle().getString("CREATE_RULE");
        else if (isEditing())
            return getUIBundle().getString("EDIT_RULE");
        else if (isCloning())
            return getUIBundle().getString("CLONE_RULE");
        // No mode matched, so an empty header is shown instead of null.
        return "";
    }
    
    /**
     * Get RuleType Tip text depending on rule type user selected
     * 
     * @return
     */
    public String getRuleTypeTip()
    {
        RuleModel model = (RuleModel)getModel();
        String type = model.getRuleType();
        
        if ("USERNAME".equals(type))
            return getUIBundle().getString("USERNAME_TYPE_TIP");
        else if ("GROUPNAME".equals(type))
            return getUIBundle().getString("GROUPNAME_TYPE_TIP");
        else if ("TIME".equals(type))
            return getUIBundle().getString("TIME_TYPE_TIP");
        else if ("APPLICATION".equals(type))
            return getUIBundle().getString("APPLICATION_TYPE_TIP");
        else if ("HOSTNAME".equals(type))
            return getUIBundle().getString("HOSTNAME_TYPE_TIP");
        
        // Unknown or null types get no tip; the equals calls on literals never throw on a null
        // type.
        return "";
    }
    
    /**
     * Show Spinbox value if user selects time for a rule type
     * 
     * @return
     */
    public boolean getShowSpinbox()
    {
        RuleModel model = (RuleModel)getModel();
        // The spinboxes appear only for TIME; the literal comparison is false for a null type.
        return "TIME".equals(model.getRuleType());
    }
    
    /**
     * update any data in the model depending on the control values for commit
     */
    @Override
    public void updateModelForCommit()
    {
        // Credentials are updated before the time values are written back.
        updateCredGuid();
        
        updateTimeValues();
    }
    
    /**
     * Writes the spinbox fields back into both rule values, only for TIME rules, so other rule
     * types keep the values the user typed.
     */
    private void updateTimeValues()
    {
        RuleModel model = (RuleModel)getModel();
        if ("TIME".equals(model.getRuleType()))
        {
            model.setRuleValue1(SecEncrUtil.convertTimetoString(m_value1hour, m_value1min, m_value1sec));
            model.setRuleValue2(SecEncrUtil.convertTimetoString(m_value2hour, m_value2min, m_value2sec));
        }
    }
    
    /**
     * @return the name of the managed bean holding the credentials.
     */
    @Override
    public String getCredSegmentBeanId()
    {
        // Must name the credentials bean that this rule page uses.
        return "RulesHostCreds";
    }
    
    public void setValue1hour(int value1hour)
    {
        this.m_value1hour = value1hour;
    }
    
    public int getValue1hour()
    {
        return m_value1hour;
    }
    
    public void setValue1min(int value1min)
    {
        this.m_value1min = value1min;
    }
    
    public int getValue1min()
    {
        return m_value1min;
    }
    
    public void setValue1sec(int value1sec)
    {
        this.m_value1sec = value1sec;
    }
    
    public int getValue1sec()
    {
        return m_value1sec;
    }
    
    public void setValue2hour(int value2hour)
    {
        this.m_value2hour = value2hour;
    }
    
    public int getValue2hour()
    {
        return m_value2hour;
    }
    
    public void setValue2min(int value2min)
    {
        this.m_value2min = value2min;
    }
    
    public int getValue2min()
    {
        return m_value2min;
    }
    
    public void setValue2sec(int value2sec)
    {
        this.m_value2sec = value2sec;
    }
    
    public int getValue2sec()
    {
        return m_value2sec;
    }
}
