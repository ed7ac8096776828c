/*
 * Stores a run's results as a Java properties file under the result location, reads them back into
 * GenericPrerequisiteResult objects with an optional name filter, and prints them. saveResults and
 * getResults share RESULTS_FILE and the FIELDS key layout, so the keys one writes are the keys the
 * other reads. The "count" entry tells getResults how many index prefixes to scan. Failures to
 * write or read become an EMPKException with the id RESULT_LOCATION_NOT_WRITABLE or
 * RESULT_LOCATION_NOT_READABLE.
 */
package oracle.sysman.emdrep.emprereqkit.result;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import oracle.sysman.emSDK.emdrep.emprereqkit.EMPKException;
import oracle.sysman.emSDK.emdrep.emprereqkit.EMPrereqKitArguments;
import oracle.sysman.emSDK.emdrep.emprereqkit.GenericPrerequisiteResult;

/**
 * Keeps, reads back and prints the results of the prerequisite checks. The results of the last
 * run are kept in emprereqkit_results.properties of the result location (for each result N, its
 * N.name, N.status, N.severity, N.recommendation, N.outStr, N.errStr, N.errorCode).
 */
public class PrereqResultManager
{
  static final String RESULTS_FILE = "emprereqkit_results.properties";

  /**
   * The order must match the values array built in saveResults, because field f is paired with
   * values[f].
   */
  private static final String[] FIELDS = { "name", "status", "severity", "recommendation", "outStr", "errStr", "errorCode" };

  /**
   * Result i is stored under keys such as "i.name" and "i.status". A list of two results gives the
   * prefixes 0 and 1 and count=2, and the whole file is replaced rather than merged.
   */
  public static void saveResults(List<GenericPrerequisiteResult> results, EMPrereqKitArguments args) throws EMPKException
  {
    Properties props = new Properties();
    for (int i = 0; i < results.size(); i++)
    {
      GenericPrerequisiteResult r = results.get(i);
      String[] values = { r.getName(), r.getStatus(), r.getSeverity(), r.getRecommendation(), r.getOutStr(),
                          r.getErrStr(), r.getErrorCode() };
      for (int f = 0; f < FIELDS.length; f++)
      {
        // A null field is left out because Properties refuses null values, so getResults later
        // gets null for that key. For example, a first result with no errStr writes no 0.errStr.
        if (values[f] != null)
          props.setProperty(i + "." + FIELDS[f], values[f]);
      }
    }
    // The count is written even for an empty list, as "0", so a later read finds no entries.
    props.setProperty("count", String.valueOf(results.size()));
    File file = new File(args.getPrereqResultLoc(), RESULTS_FILE);
    // Makes the result folder when it is missing. If the folder cannot be made, opening the file
    // throws, and that is reported below.
    file.getParentFile().mkdirs();
    try (OutputStream out = new FileOutputStream(file))
    {
      props.store(out, "Results of the prerequisite checks");
    }
    catch (IOException e)
    {
      throw new EMPKException("RESULT_LOCATION_NOT_WRITABLE", "PrereqResultManager", "saveResults",
                              file.getPath() + ": " + e.getMessage(), null);
    }
  }

  /**
   * The results kept in the result location (none when it has none); with listPrevResult, only
   * those whose name holds that text, case aside.
   */
  public static List getResults(EMPrereqKitArguments args) throws EMPKException
  {
    List<GenericPrerequisiteResult> results = new ArrayList<GenericPrerequisiteResult>();
    // With no result location or no results file there is nothing to read, so an empty list is
    // returned instead of an error.
    if (args.getPrereqResultLoc() == null)
      return results;
    File file = new File(args.getPrereqResultLoc(), RESULTS_FILE);
    if (!file.isFile())
      return results;
    Properties props = new Properties();
    try (InputStream in = new FileInputStream(file))
    {
      props.load(in);
    }
    catch (IOException e)
    {
      throw new EMPKException("RESULT_LOCATION_NOT_READABLE", "PrereqResultManager", "getResults",
                              file.getPath() + ": " + e.getMessage(), null);
    }
    // Both the filter and each name are lower-cased with the English locale, so matching ignores
    // case the same way under any default locale. For example, "tab" keeps "Tablespace size" and
    // drops "Redo size", and an empty filter keeps every named result.
    String filter = args.getListPrevResult() == null ? "" : args.getListPrevResult().toLowerCase(Locale.ENGLISH);
    // Only a missing count falls back to 0, which gives no results.
    int count = Integer.parseInt(props.getProperty("count", "0"));
    for (int i = 0; i < count; i++)
    {
      GenericPrerequisiteResult r = new GenericPrerequisiteResult();
      r.setName(props.getProperty(i + ".name"));
      r.setStatus(props.getProperty(i + ".status"));
      r.setSeverity(props.getProperty(i + ".severity"));
      r.setRecommendation(props.getProperty(i + ".recommendation"));
      // The parameter list is not kept in the file, so every result read back gets an empty list.
      r.setRecommendationParamList(new ArrayList<String>());
      r.setOutStr(props.getProperty(i + ".outStr"));
      r.setErrStr(props.getProperty(i + ".errStr"));
      r.setErrorCode(props.getProperty(i + ".errorCode"));
      // A result with no stored name is dropped even when no filter is given.
      if (r.getName() != null && r.getName().toLowerCase(Locale.ENGLISH).contains(filter))
        results.add(r);
    }
    return results;
  }

  /**
   * Prints to the process's standard output and error streams.
   */
  public static void showResults(List prereqResultList, EMPrereqKitArguments args)
  {
    showResults(prereqResultList, args, System.out, System.err);
  }

  /**
   * Prints each result (name, status, severity; a failed check's recommendation) on out, each
   * check's error on err, then how many of them failed.
   */
  public static void showResults(List prereqResultList, EMPrereqKitArguments args, PrintStream out, PrintStream err)
  {
    int failed = 0;
    for (Object o : prereqResultList)
    {
      GenericPrerequisiteResult r = (GenericPrerequisiteResult)o;
      // The severity is added in parentheses only when present, for example "Disk space : Fail
      // (ERROR)".
      out.println(r.getName() + " : " + r.getStatus() + (r.getSeverity() == null || r.getSeverity().isEmpty() ? "" : " (" + r.getSeverity() + ")"));
      // The status is compared with "Fail" ignoring case. Other statuses are printed but are
      // neither counted nor given a recommendation.
      if ("Fail".equalsIgnoreCase(r.getStatus()))
      {
        failed++;
        if (r.getRecommendation() != null && !r.getRecommendation().isEmpty())
          out.println("    Recommendation: " + r.getRecommendation());
      }
      // Errors go to the second stream whatever the status, so one check can appear on both
      // streams.
      if (r.getErrStr() != null)
        err.println(r.getName() + " : " + r.getErrStr());
    }
    // The total counts every result in the list, including those with a null status.
    out.println(prereqResultList.size() + " prerequisites, " + failed + " failed");
  }

  public static void showLogLocation(EMPrereqKitArguments args, PrintStream out, PrintStream err)
  {
    // This tests the raw log location, but what gets printed is getFinalLogLocation.
    if (args.getLogLocation() == null)
      err.println("No log location is set");
    else
      out.println("Log location: " + args.getFinalLogLocation());
  }
}
