package oracle.sysman.core.gccompliance.model.backend.parse;

import java.io.OutputStream;
import java.sql.Connection;

import oracle.jbo.JboException;
import oracle.sql.RAW;
import oracle.sysman.core.gccompliance.model.backend.parse.rule.RuleExporter;
import oracle.sysman.core.gccompliance.model.backend.parse.standard.CsExport;
import oracle.sysman.core.gccompliance.model.backend.parse.standardGroup.CsgExport;

/**
 * Writes the compliance library's content, rules, standards and frameworks as XML on one
 * connection, through the exporters of each kind. A failed export ends with a JboException.
 */
public class ExportHandler
{
  private final Connection conn;

  public ExportHandler(Connection conn)
  {
    this.conn = conn;
  }

  /** The compliance content of the name and version; siteID is not written. */
  public void processComplianceContent(OutputStream out, String name, String version, String siteID)
  {
    new CsgExport().doCCExport(conn, name, version, out);
  }

  public void processRules(OutputStream out, RAW... ruleGuids)
  {
    try
    {
      new RuleExporter().doExport(conn, ruleGuids, out);
    }
    catch (ParseException e)
    {
      throw new JboException(e);
    }
  }

  public void processStandard(OutputStream out, RAW standardGuid)
  {
    try
    {
      new CsExport().doCsExport(conn, standardGuid, out);
    }
    catch (ParseException e)
    {
      throw new JboException(e);
    }
  }

  /** A framework is a compliance standard group. */
  public void processFramework(OutputStream out, RAW frameworkGuid)
  {
    try
    {
      new CsgExport().doCsgExport(conn, frameworkGuid, out);
    }
    catch (ParseException e)
    {
      throw new JboException(e);
    }
  }
}
