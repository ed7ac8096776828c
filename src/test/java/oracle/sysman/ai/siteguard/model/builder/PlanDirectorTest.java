/*
 * Builds a switchover plan and a failover plan from the same two site objects, then counts the
 * steps that match an operation and a target name. Each site has one Data Guard database, db1 on
 * the primary and db2 on the standby. Each also has one database without Data Guard, app1 and
 * app2. Each counted step is expected exactly once, so building the first plan must not leave the
 * sites in a state that makes the second repeat a step.
 */
package oracle.sysman.ai.siteguard.model.builder;

import static org.testng.Assert.assertEquals;

import oracle.sysman.ai.siteguard.pojo.plan.Plan;
import oracle.sysman.ai.siteguard.pojo.plan.PlanDetails;
import oracle.sysman.ai.siteguard.pojo.targets.OracleDatabase;
import oracle.sysman.ai.siteguard.pojo.targets.Site;

import org.testng.annotations.Test;

/**
 * Site Guard's plans built from the sites of one configuration.
 */
public class PlanDirectorTest
{
    @Test
    public void eachPlanBuiltFromTheSameSitesHasEachDatabaseOnce()
    {
        Site primary = site(1L, "db1", true);
        Site standby = site(2L, "db2", true);
        primary.getOracleDatabaseList().add(database("app1", false));
        standby.getOracleDatabaseList().add(database("app2", false));

        Plan switchover = new Plan();
        new SwitchoverDirector().buildPlanSteps(primary, standby, switchover);
        Plan failover = new Plan();
        new FailoverDirector().buildPlanSteps(primary, standby, failover);

        // The Data Guard step targets the standby's db2 in both plans. In failover, the plain
        // database on the primary is stopped and the one on the standby is started.
        assertEquals(count(switchover, "Switchover Database", "db2"), 1);
        assertEquals(count(failover, "Failover Database", "db2"), 1);
        assertEquals(count(failover, "Stop Database", "app1"), 1);
        assertEquals(count(failover, "Start Database", "app2"), 1);
    }

    private static Site site(long id, String databaseName, boolean dataGuard)
    {
        Site site = new Site();
        site.setSiteId(id);
        site.getOracleDatabaseList().add(database(databaseName, dataGuard));
        return site;
    }

    private static OracleDatabase database(String name, boolean dataGuard)
    {
        OracleDatabase database = new OracleDatabase();
        database.setName(name);
        database.setDataGuardConfigured(dataGuard);
        return database;
    }

    private static int count(Plan plan, String operation, String target)
    {
        int count = 0;
        for (PlanDetails step : plan.getSteps())
        {
            // equals is called on the arguments, so a step with a null operation or target name
            // counts as no match instead of throwing.
            if (operation.equals(step.getOperationTypeStr()) && target.equals(step.getTargetName()))
            {
                count++;
            }
        }
        return count;
    }
}
