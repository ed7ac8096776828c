/*
 * Prints OMS health metrics through DumpHealthDiagnostics, using the properties in EM_PROP_FILE,
 * either for all metrics or for one resource and metric.
 */
package oracle.sysman.emctl.commands;

import java.io.FileNotFoundException;
import java.io.IOException;

import oracle.sysman.emctl.oms.DumpHealthDiagnostics;
import oracle.sysman.emctl.wls.OMSController;

public class ShowMetricsCommand extends BaseCommand   implements Command
{
	private final String COMMAND = "showmetrics";
	@Override
	public int execute(CommandContext context) throws Exception 
	{
		// With more than one argument, values 1 and 2 are taken as the resource and the metric;
		// otherwise every metric is shown.
		if (context.numOfArgs() > 1)
		{
			return showMetrics(context.getValue(1), context.getValue(2));
			
		}
		else
		{
			return showMetricsAll();
		}
	}

	@Override
	public String getCommandName() 
	{
		return COMMAND;
	}

	@Override
	public Arg[] getCommandArgs() 
	{
	    return null;
	}
	
	private int showMetricsAll() throws FileNotFoundException, IOException
	{
		return DumpHealthDiagnostics.showAllMetrics(getWlsProperties(OMSController.EM_PROP_FILE));
	}
	private int showMetrics(String resource, String metric) throws FileNotFoundException, IOException
	{
		return DumpHealthDiagnostics.showMetrics(getWlsProperties(OMSController.EM_PROP_FILE), resource, metric);
	}

}
