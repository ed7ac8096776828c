/*
 * Routes task.{token}.property lines into the tasks of a MultiTaskJob and writes tasks back out.
 * marshall splits the name with TokenParser into a task name and an inner property, gets the task
 * from the job through addTask, and lets the parser for the inner token fill it. unmarshall walks
 * the top task and then the abort task depth-first, rendering each named task through the task
 * element parsers with the prefix "task.<name>" and a per-task convertor.
 */
package oracle.sysman.emdrep.jobs.convertor;

import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emWebservices.inbound.jobs.Job;
import oracle.sysman.emWebservices.inbound.jobs.JobServiceFault;
import oracle.sysman.emWebservices.inbound.jobs.MultiTaskJob;
import oracle.sysman.emWebservices.inbound.jobs.Task;

/**
 * This class is responsible for parsing out the task properties from the given string.
 * These are of the form task.{token}.property=value and once parsed by a TokenParser
 * are applied to the corresponding task of the job.
 *
 */
public class TaskParser extends BaseParser
{

	/**
	 * The logger for this class.
	 */
	private static final Logger s_log = Logger.getLogger(TaskParser.class);

	@Override
	public void marshall(final Job job, final String name, final String value, boolean isMultiline) throws JobServiceFault
	{
		if (null == value) throw new IllegalStateException("value must not be null");

		// The cast requires a MultiTaskJob; any other Job gives a ClassCastException.
		MultiTaskJob mtJob = (MultiTaskJob) job;

        // getTaskTokenParser throws IllegalArgumentException when the name has no dot, since a
        // task name token is required.
        TokenParser token = TokenParser.getTaskTokenParser(name, value);
        Task task = mtJob.addTask(token.getTaskName());
        token.parseInto(task, isMultiline);
	}

	@Override
	public String unmarshall(final String taskPrefix, final Convertor convertor, final Boolean verbose)
	{
		MultiTaskJob job = convertor.getMultiTaskJob();

		boolean isMultiTask = "multitask".equals(convertor.getJobType().getName());

		// Nothing is written when there is neither a multitask job nor a "multitask" job type.
		if (null == job && ! isMultiTask) {
			return ("");
		}

		String sep = "\n\n###########\n# Tasks\n###########\n\n";

		StringBuilder buf = new StringBuilder();
		// With null verbose the banner separator is dropped; with TRUE, or when there is no job,
		// the NLS task header is added.
		if (null == verbose) {
			sep = "";
		}
		else if (Boolean.TRUE.equals(verbose) || null == job) {
	    	buf.append(convertor.getNLSMessage("JOB_TASK_HEADER"));
		}

	    if (null != job) {
		    buf.append(sep)
				.append(unmarshall(convertor, job.getTopTask(), verbose))
				.append(unmarshall(convertor, job.getAbortTask(), verbose));
	    }

		return buf.toString();
	}

	private String unmarshall(final Convertor convertor, final Task task, final Boolean verbose)
	{
		if (null == task) return ("");

		Boolean short_verbose = verbose;
		// FALSE becomes null for nested output, so the element parsers add no per-section blank
		// lines inside each task; TRUE is passed on unchanged.
		if (Boolean.FALSE.equals(verbose)) short_verbose = null;

		StringBuilder buf = new StringBuilder();

		// An unnamed task writes nothing itself, but its children are still visited below.
		if (! LangUtil.isEmpty(task.getName()))
		{
			buf.append("\n");

			String taskPrefix = "task" + "." + task.getName();
			Convertor tcvt = convertor.getTaskConvertor(task);

		    for(Parser.Element elem : Parser.Element.getElementsForTask())
		    {
		    	String buffer = elem.getElementParser().unmarshall(taskPrefix,  tcvt, short_verbose);
		    	buf.append(buffer);
		    }
		}

		// Children follow their parent, giving a depth-first, parent-first order.
		for (Task child : task.getChildren()) {
			buf.append(unmarshall(convertor, child, short_verbose));
		}

		return buf.toString();
	}

}
