/*
 * Contract mapping a report to the page file that renders it.
 */
package oracle.sysman.eml.ip.render;

import oracle.sysman.eml.ip.render.reg.IPReport;

public interface CustomReportBean
{
	public String getPageFileName (IPReport report);
}
