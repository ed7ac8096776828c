package oracle.sysman.emctl;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Runs a program of the build as bin/run does, in its own JVM with the test's class path and the
 * given system properties, and keeps its exit code and output (standard output and error).
 */
public class ProgramRun
{
  public final int exitCode;
  public final String output;

  private ProgramRun(int exitCode, String output)
  {
    this.exitCode = exitCode;
    this.output = output;
  }

  public static ProgramRun run(Class<?> main, Map<String, String> sysProps, String... args) throws Exception
  {
    return runWithInput(main, sysProps, "", args);
  }

  /** As run, with the text on the program's standard input. */
  public static ProgramRun runWithInput(Class<?> main, Map<String, String> sysProps, String input, String... args)
    throws Exception
  {
    List<String> cmd = new ArrayList<String>();
    cmd.add(System.getProperty("java.home") + "/bin/java");
    for (Map.Entry<String, String> p : sysProps.entrySet())
      cmd.add("-D" + p.getKey() + "=" + p.getValue());
    cmd.add("-cp");
    cmd.add(System.getProperty("java.class.path"));
    cmd.add(main.getName());
    for (String a : args)
      cmd.add(a);
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    try (java.io.OutputStream stdin = p.getOutputStream())
    {
      stdin.write(input.getBytes(StandardCharsets.UTF_8));
    }
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    try (InputStream in = p.getInputStream())
    {
      in.transferTo(out);
    }
    return new ProgramRun(p.waitFor(), new String(out.toByteArray(), StandardCharsets.UTF_8));
  }
}
