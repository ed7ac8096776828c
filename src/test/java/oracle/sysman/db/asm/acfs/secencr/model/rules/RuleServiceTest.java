package oracle.sysman.db.asm.acfs.secencr.model.rules;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNotNull;
import static org.testng.Assert.assertTrue;

import oracle.sysman.db.asm.acfs.secencr.model.RemoteCommandResult;
import oracle.sysman.db.asm.acfs.secencr.model.SecEncrCommonData;

import org.testng.annotations.Test;

public class RuleServiceTest
{
    private static RuleModel timeRule(String osType)
    {
        SecEncrCommonData data = new SecEncrCommonData();
        data.setMountPoint("/acfs/data");
        data.setHostName("node1");
        data.setOsType(osType);
        data.setSecAdminPwd("secadmin");
        RuleModel rule = new RuleModel();
        rule.setCommonData(data);
        rule.setComponentName("office_hours");
        rule.setRuleType("TIME");
        rule.setRuleValue1("08:00:00");
        rule.setRuleValue2("17:00:00");
        rule.setRuleOption("allow");
        return rule;
    }

    /**
     * A time rule is created by acfsutil with its start and end time joined into one quoted
     * value, its switches written the host's way.
     */
    @Test
    public void createCommandOfATimeRule()
    {
        assertEquals(RuleService.generateCreateCommand(timeRule("Linux")),
                     "/sbin/acfsutil sec rule create \"office_hours\" -m \"/acfs/data\" -t time \"08:00:00,17:00:00\" -o ALLOW");
        assertEquals(RuleService.generateCreateCommand(timeRule("Windows")),
                     "acfsutil.exe sec rule create \"office_hours\" /m \"/acfs/data\" /t time \"08:00:00,17:00:00\" /o ALLOW");
    }

    /**
     * Creating the rule runs the command through the host's agent; with no agent to reach, the
     * result carries the failure instead of an exit code of success.
     */
    @Test
    public void createRuleWithoutAnAgentFails()
    {
        RemoteCommandResult result = RuleService.createRule(timeRule("Linux"));
        assertEquals(result.getExitCode(), -1);
        assertNotNull(result.getException());
        assertTrue(result.getException().getMessage().contains("node1"), result.getException().getMessage());
    }
}
