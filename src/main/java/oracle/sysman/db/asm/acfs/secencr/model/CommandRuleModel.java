/*
 * Mutable holder for one command rule string, set through the constructor or the setter and read
 * back by the getter.
 */
package oracle.sysman.db.asm.acfs.secencr.model;

public class CommandRuleModel 
{

    private String commandRule;

    public CommandRuleModel()
    {
        super();
    }

    public CommandRuleModel(String commandRule)
    {
        this.commandRule = commandRule;
    }

    public void setCommandRule(String commandRule)
    {
        this.commandRule = commandRule;
    }

    public String getCommandRule()
    {
        return commandRule;
    }

}
