/*
 * Implements the "dump" command, which collects diagnostics by running a Jython script through
 * WLST and reports the zip archive it writes. getCommandArgs declares nine args with defaults.
 * execute reads their parsed values from the CommandContext and passes them to dumpDiagnostics.
 * That method passes each setting to the script as a key=value entry in its environment list and
 * maps the script's exit code to a message or an exception.
 */
package oracle.sysman.emctl.commands;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import oracle.sysman.emctl.wls.OMSController;
import oracle.sysman.util.healthMonitor.HealthMonitorDataFile;

public class DumpCommand extends BaseCommand implements Command {
    final static String ARG_NAME_SAMPLES = "s";
    final static String ARG_NAME_INTERVAL = "n";
    final static String ARG_NAME_DAYS = "x";
    final static String ARG_NAME_DESTDIR = "destdir";
    final static String ARG_NAME_INCLUDE_HEAP = "heap";
    final static String ARG_NAME_INCLUDE_TOP = "include_top";
    final static String ARG_NAME_INCLUDE_netstat = "include_netstat";
    final static String ARG_NAME_CLEAR_incident = "clear_incident";
    final static String ARG_NAME_INCLUDE_jstack = "include_jstack";
    private final String COMMAND_NAME = "dump";

    @Override
    public String getCommandName() {
        return COMMAND_NAME;
    }

    @Override
    public Arg[] getCommandArgs() {
        // Defaults: 2 samples, an interval of 2, 7 days, and the JVM temp directory as the
        // destination.
        Arg[] args = new Arg[9];
        args[0] = new Arg(ARG_NAME_SAMPLES, Arg.ArgType.INTEGER, "2");
        args[1] = new Arg(ARG_NAME_INTERVAL, Arg.ArgType.INTEGER, "2");
        args[2] = new Arg(ARG_NAME_DAYS, Arg.ArgType.INTEGER, "7");
        args[3] = new Arg(ARG_NAME_DESTDIR, Arg.ArgType.STRING, System.getProperty("java.io.tmpdir"));
        args[4] = new Arg(ARG_NAME_INCLUDE_HEAP, Arg.ArgType.BOOLEAN, true);
        args[5] = new Arg(ARG_NAME_INCLUDE_TOP, Arg.ArgType.BOOLEAN, true);
        args[6] = new Arg(ARG_NAME_INCLUDE_netstat, Arg.ArgType.BOOLEAN, true);
        args[7] = new Arg(ARG_NAME_CLEAR_incident, Arg.ArgType.BOOLEAN, true);
        args[8] = new Arg(ARG_NAME_INCLUDE_jstack, Arg.ArgType.BOOLEAN, true);
        return args;
    }

    @Override
    public int execute(CommandContext context) throws Exception {
        String noOfSamples = context.getValue(ARG_NAME_SAMPLES);
        String interval = context.getValue(ARG_NAME_INTERVAL);
        String days = context.getValue(ARG_NAME_DAYS);
        String destDir = context.getValue(ARG_NAME_DESTDIR);
        // Boolean args come back from getValue as "Y" or "N", and those letters are what reach the
        // script.
        String includeHeap = context.getValue(ARG_NAME_INCLUDE_HEAP);
        String includeTop = context.getValue(ARG_NAME_INCLUDE_TOP);
        String includeNetstat = context.getValue(ARG_NAME_INCLUDE_netstat);
        // This is read as a real boolean because it is acted on here, not passed to the script.
        boolean deleteIncident = context.getBooleanValue(ARG_NAME_CLEAR_incident);
        String includeJstack = context.getValue(ARG_NAME_INCLUDE_jstack);
        int retCode = dumpDiagnostics(includeHeap, noOfSamples, interval, days, destDir, includeTop, includeNetstat, includeJstack, deleteIncident);
        return retCode;
    }

    private int dumpDiagnostics(String heap_dump_required, String numOfSamples, String interval, String days, String destDir, String includeTop,
                                String includeNetstat, String includeJstack, boolean deleteIncidents) throws Exception {
        String cmd[] = null;
        String jythonFile = diagnosticsJyFile;
        // Fails before any properties are read or directories created if the script path does not
        // exist.
        if (!(new File(jythonFile)).exists()) {
            throw new Exception("script file cannot be found at " + jythonFile);
        }
        Properties wlsProps = getWlsProperties(OMSController.EM_PROP_FILE);
        // COMMON_ORACLE_HOME from the EM properties file decides which WLST launcher is used.
        String common_home = wlsProps.getProperty("COMMON_ORACLE_HOME");
        String wlstCmd = getWLSTCmd(common_home);
        cmd = new String[] { wlstCmd, jythonFile };
        File tempDir = new File(destDir, "tmp_oms_dump");
        tempDir.mkdirs();
        // The base environment list from getEnvProps is extended with the dump settings below.
        List<String> prop = getEnvProps();
        m_log.info("Generating Dump with ..." + cmd[0] + " " + cmd[1]);
        prop.add("dir_name=" + destDir);
        SimpleDateFormat formatter = new SimpleDateFormat("yy.MM.dd.HH_mm_ss");
        // The archive name uses a two-digit year, month and day, then hours_minutes_seconds, so
        // dumps made in different seconds get different names.
        String archiveName = "oms_dump_" + formatter.format(new Date()) + ".zip";
        prop.add("archive_name=" + archiveName);
        prop.add("num_of_samples=" + numOfSamples);
        prop.add("days=" + days);
        prop.add("include_top=" + includeTop);
        prop.add("include_netstat=" + includeNetstat);
        prop.add("interval=" + interval);
        prop.add("heap_dump_required=" + heap_dump_required);
        prop.add("include_jstack=" + includeJstack);
        int result = processCmd(cmd, prop.toArray(new String[0]));
        // Exit code 0 is full success, 200 means a dump was made with partial support, and any
        // other code throws.
        if (result == 0) {
            System.out.println("dump has been generated at " + destDir + File.separatorChar + archiveName);
        } else if (result == 200) {
            // Dump was created, but only with partial support on this OS
            System.out.println("dump has been generated at " + destDir + File.separatorChar + archiveName + ". Full support is not available for this command in this OS ");
        } else {
            throw new Exception("Error while creating dump. Check error and log files.");
        }
        // Incident data is cleared only after a dump was reported, because the failure branch
        // throws first.
        if (deleteIncidents) {
            HealthMonitorDataFile.clear();
        }
        // Whenever no exception is thrown, the command returns 0, including after exit code 200.
        return 0;
    }
}
