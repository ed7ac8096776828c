/*
 * Feeds pipe-separated property rows to RequiredPropertiesObj.getRequiredProperties and checks
 * which rows match a command and its list of modules.
 */
package oracle.sysman.da.model;

import static org.testng.Assert.assertEquals;

import java.util.ArrayList;

import org.testng.annotations.Test;

public class RequiredPropertiesObjTest
{
  @Test
  public void rdaRowsMatchAnyModuleOfTheCommand()
  {
    // Only the first two rows are for rda. Of those, only DB10G is among the requested modules;
    // ASM is not.
    String ini = "rda|run_module=DB10G|em_home|home|RDA_HOME|text|Home?|/u01|em|13.1\n"
               + "rda|run_module=ASM|em_asm|asm|RDA_ASM|text|ASM?|+ASM|em|13.1\n"
               + "other|cmd|em_x|x|X|text|X?|x|em|13.1\n";

    // The module list is comma-separated after run_module=, so LOG, DB10G and EXA are requested
    // and only RDA_HOME matches.
    ArrayList list = new RequiredPropertiesObj().getRequiredProperties(ini, "rda", "run_module=LOG,DB10G,EXA");

    assertEquals(list.size(), 1);
    assertEquals(((RequiredPropertiesObj) list.get(0)).getDaPropertyName(), "RDA_HOME");
  }

  /** A row's module that is only part of a requested module's code does not match it. */
  @Test
  public void rdaRowsDoNotMatchAModuleThatOnlyContainsTheirCode()
  {
    // DB is the start of the requested DB10G, but not a whole module code, so only the EXA row may
    // match.
    String ini = "rda|run_module=DB|em_db|db|RDA_DB|text|DB?|orcl|em|13.1\n"
               + "rda|run_module=EXA|em_exa|exa|RDA_EXA|text|EXA?|exa1|em|13.1\n";

    ArrayList list = new RequiredPropertiesObj().getRequiredProperties(ini, "rda", "run_module=LOG,DB10G,EXA");

    assertEquals(list.size(), 1);
    assertEquals(((RequiredPropertiesObj) list.get(0)).getDaPropertyName(), "RDA_EXA");
  }
}
