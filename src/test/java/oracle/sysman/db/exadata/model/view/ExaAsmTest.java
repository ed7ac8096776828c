package oracle.sysman.db.exadata.model.view;

import static org.testng.Assert.assertEquals;

import org.testng.annotations.Test;

/** The used, free and offline texts of an ASM disk group on the storage capacity page. */
public class ExaAsmTest
{
  @Test
  public void aNearlyEmptyDiskGroupShowsANearZeroUsedPercentage()
  {
    // 0.25 GB used of 100000 GB is 0.00025 percent, which Double.toString writes as 2.5E-4.
    ExaAsm asm = new ExaAsm("cluster1", "osm_cluster", "DATA", 100000, 99999.75f, 12, 0, "");
    asm.setSizeFromASM(100000);
    assertEquals(asm.getUsedDesc(), "Used(GB):0, Used(%):0.00");
  }
}
