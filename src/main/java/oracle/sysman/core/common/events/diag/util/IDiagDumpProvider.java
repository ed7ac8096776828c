package oracle.sysman.core.common.events.diag.util;

import java.util.List;

import oracle.dfw.dump.DiagnosticDump;

/** A part of the event system that gives dumps of its state for a category of diagnostics. */
public interface IDiagDumpProvider
{
  public List<DiagnosticDump> getDiagDumps(String dumpCat);
}
