package oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The schema type ReportRequest of the report service, which the port interface ReportService names as a
 * parameter or result. Nothing of this program reads or sets its content, so it holds none.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReportRequest")
public class ReportRequest
{
}
