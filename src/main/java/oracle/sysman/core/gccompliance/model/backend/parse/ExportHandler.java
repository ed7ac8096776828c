package oracle.sysman.core.gccompliance.model.backend.parse;

import java.io.IOException;
import java.io.OutputStream;
import java.sql.Connection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import oracle.jbo.JboException;
import oracle.sql.RAW;
import oracle.sysman.core.gccompliance.model.backend.parse.rule.RuleExporter;
import oracle.sysman.core.gccompliance.model.backend.parse.standard.CsExport;
import oracle.sysman.core.gccompliance.model.backend.parse.standardGroup.CsgExport;

/**
 * Writes the compliance library's content, rules, standards and frameworks on one connection as a
 * compliance content archive: a zip holding the XML of the exporter of each kind, which
 * ImportHandler reads back. A failed export ends with a JboException.
 */
public class ExportHandler
{
  private final Connection conn;

  public ExportHandler(Connection conn)
  {
    this.conn = conn;
  }

  private interface Export
  {
    void write(OutputStream out) throws ParseException;
  }

  private void writeArchive(OutputStream out, String entryName, Export export)
  {
    try
    {
      ZipOutputStream zip = new ZipOutputStream(out);
      zip.putNextEntry(new ZipEntry(entryName));
      export.write(zip);
      zip.closeEntry();
      zip.finish();
    }
    catch (ParseException | IOException e)
    {
      throw new JboException(e);
    }
  }

  /** The compliance content of the name and version; siteID is not written. */
  public void processComplianceContent(OutputStream out, final String name, final String version, String siteID)
  {
    writeArchive(out, name + ".xml", zip -> new CsgExport().doCCExport(conn, name, version, zip));
  }

  public void processRules(OutputStream out, final RAW... ruleGuids)
  {
    writeArchive(out, "Rule_list.xml", zip -> new RuleExporter().doExport(conn, ruleGuids, zip));
  }

  public void processStandard(OutputStream out, final RAW standardGuid)
  {
    writeArchive(out, "ComplianceStandard.xml", zip -> new CsExport().doCsExport(conn, standardGuid, zip));
  }

  /** A framework is a compliance standard group. */
  public void processFramework(OutputStream out, final RAW frameworkGuid)
  {
    writeArchive(out, "Framework.xml", zip -> new CsgExport().doCsgExport(conn, frameworkGuid, zip));
  }
}
