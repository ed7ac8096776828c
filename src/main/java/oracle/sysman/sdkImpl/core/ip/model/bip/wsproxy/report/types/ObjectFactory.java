package oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * The registry of the report service's schema types, which the port interface ReportService
 * hands to the binding runtime. The types bind from their own annotations; no element factory is
 * called.
 */
@XmlRegistry
public class ObjectFactory
{
}
