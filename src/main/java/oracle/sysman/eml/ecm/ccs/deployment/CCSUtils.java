package oracle.sysman.eml.ecm.ccs.deployment;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.sql.Connection;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

import javax.servlet.ServletContext;

import oracle.jbo.domain.Raw;
import oracle.jdbc.OracleConnection;
import oracle.sql.RAW;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.ui.JobResultsURLCreator;
import oracle.sysman.emSDK.job.ui.JobSearchFields;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StorageManager;
import oracle.sysman.emSDK.swlib.storage.StorageManagerFactory;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.xml.DelegatingHandler;
import oracle.sysman.eml.ecm.ccs.CCSException;
import oracle.sysman.eml.ecm.ccs.CCSMetadata;
import oracle.sysman.eml.ecm.ccs.CCSMetadataExpression;
import oracle.sysman.eml.ecm.ccs.CCSUtil;
import oracle.sysman.eml.ecm.ccs.parsers.support.Util;
import oracle.sysman.eml.ecm.ccs.sync.DataSourceParserInfo;
import oracle.sysman.eml.ecm.ccs.sync.SyncDiffDAO;
import oracle.sysman.eml.ecm.ccs.sync.SyncException;
import oracle.sysman.eml.ecm.track.RepositoryOperationException;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Utility class containing misc. methods common to ccs parser and ui module
 */

@SuppressWarnings("nls")
public final class CCSUtils
{
    private static Logger                             s_logger           = Logger.getLogger (CCSUtils.class);
    /**
     * These are the separator characters used in the ccs string built by addExpressions.
     * escapeSpecialChars escapes the backslash even when it is not listed here.
     */
    private static char[]                             s_specialChars     =
                                                                             { '\\', ',', '=', '|' };
    /**
     * Each cached row holds the parser implementation name at index 0 and its regex at index 1, in
     * the order the DAO returned them. The first matching regex wins.
     */
    private static List<Object[]>                     s_parserCache      = null;
    /**
     * This is the time in milliseconds of the last cache reload. Starting at 0 makes the first
     * call always load the cache.
     */
    private static long                               s_cacheReloaded    = 0;
    private static Map<String, Pattern>               s_patternMap       = null;
    private static final int                          s_oneHour          = 60 * 60 * 1000;

    private static final Random                       s_random           = new Random ();
    /**
     * The job counter starts at a random value below this limit and is reset to a new random value
     * once it reaches the limit.
     */
    private static int                                s_jobCounterLimit  = 10000;
    private static AtomicInteger                      s_jobCounter       = new AtomicInteger (
                                                                             s_random.nextInt(s_jobCounterLimit));

    private CCSUtils ()
    {
    }

    /**
     * Construct a human readable ccs string from the ccsModel
     *
     * @param ccsMetadata
     * @return
     */

    public static String getCcsStringRep (CCSMetadata ccsMetadata)
    {
        StringBuilder ccsRep = new StringBuilder (200);
        List<CCSMetadataExpression> allExpressions = (List<CCSMetadataExpression>) ccsMetadata.getExpressions ();
        if (!allExpressions.isEmpty ())
        {
            addExpressions (ccsRep, allExpressions);
        }
        return ccsRep.toString ();
    }

    /**
     * Iterates over the collection of expressions and add them to the ccs definition string.
     *
     * @param ccsDefinition
     *          StringBuilder instance for converting into a string.
     * @param expressions
     *          Possibly empty collection of expression data.
     */

    private static void addExpressions (StringBuilder ccsDefinition, List<CCSMetadataExpression> expressions)
    {
        for (CCSMetadataExpression currentFileExpr : expressions)
        {
            // Each expression is written as "<type>=<value>,NAME=<name>|". Values and names are
            // escaped so that their own ',', '=', '|' or '\' cannot be mistaken for separators.
            // The string always ends with a trailing '|'.
            ccsDefinition.append (currentFileExpr.getExpressionType ()).append ("=").append (
                escapeSpecialChars (currentFileExpr.getValue (), s_specialChars));
            ccsDefinition.append (",");
            ccsDefinition.append ("NAME").append ("=").append (
                escapeSpecialChars (currentFileExpr.getName (), s_specialChars));
            ccsDefinition.append ("|");
        }
    }

    /**
     * Parses the url's connection data and returns a perl dbi type database url.
     *
     * @param urlData
     *          Connection data in the form host:port:sid.
     * @return
     */

    public static String convertJdbcUrlToPerl (String urlData) throws CCSException
    {
        String perlDbiUrl = "";
        // The data is split on ':' into exactly host, port and sid. For example "dbhost:1521:ORCL"
        // gives "dbi:Oracle:HOST=dbhost;PORT=1521;SID=ORCL". Any other token count, or a blank
        // part, throws INVALID_DB_URL_DATA.
        StringTokenizer tokenizer = new StringTokenizer (urlData, ":");
        int tokens = tokenizer.countTokens ();
        boolean success = false;
        if (tokens == 3)
        {
            String host = tokenizer.nextToken ();
            String port = tokenizer.nextToken ();
            String sid = tokenizer.nextToken ();
            if (Util.isGoodString (host) && (Util.isGoodString (port)) && (Util.isGoodString (sid)))
            {
                StringBuilder sb = new StringBuilder (64);
                sb.append ("dbi:Oracle:HOST=").append (host).append (";");
                sb.append ("PORT=").append (port).append (";");
                sb.append ("SID=").append (sid);
                perlDbiUrl = sb.toString ();

                s_logger.log (Level.FINE, "Perl db url " + perlDbiUrl);
                success = true;
            }
        }
        if (!success)
        {
            String exMsg = "Failed to construct a database url from input " + urlData;
            s_logger.log (Level.SEVERE, exMsg);
            throw new CCSException (exMsg, CCSException.Kind.INVALID_DB_URL_DATA, null);
        }
        return perlDbiUrl;
    }

    /**
     * Prefixes the special characters array with string reserved characters and escapes the specified string with given array of characters.
     *
     * @param unescapedData
     *          String to be escaped.
     * @param specialChars
     *          Array of special characters to be encoded.
     * @return
     */

    public static String escapeSpecialChars (String unescapedData, char[] specialChars)
    {
        String escapedString = unescapedData;

        // A null or non-good string is returned as given, without escaping.
        if (Util.isGoodString (unescapedData))
        {
            // The backslash always goes first so it is escaped too. Otherwise an escaped value
            // that already held a backslash could not be told apart from one added by escaping.
            // The array has one extra slot for it.
            char[] sanitizedChars = new char[specialChars.length + 1];
            sanitizedChars[0] = '\\';
            int j = 1;

            for (char currentChar : specialChars)
            {
                // Backslashes in the caller's array are skipped because slot 0 already holds one.
                // Skipped entries leave trailing zero slots, and the inner loop ignores those.
                if (currentChar != 0 && currentChar != '\\')
                {
                    sanitizedChars[j] = currentChar;
                    ++j;
                }
            }
            int length = unescapedData.length ();
            // Capacity is twice the input length, which covers the worst case where every
            // character gets an escape prefix.
            StringBuilder buffer = new StringBuilder (length << 1);
            for (int i = 0; i < length; i++)
            {
                char c = unescapedData.charAt (i);
                for (char specialChar : sanitizedChars)
                {
                    // A backslash is put before each special character. For example "a,b|c"
                    // becomes "a\,b\|c", and "x\y" becomes "x\\y".
                    if (specialChar != 0 && c == specialChar)
                    {
                        buffer.append ("\\");
                        break;
                    }
                }
                buffer.append (c);
            }
            escapedString = buffer.toString ();
        }
        s_logger.log (Level.FINE, "escaped string " + escapedString);
        return escapedString;
    }

    /**
     * Removes escape character '\' from string containing the escaped characters.
     *
     * @param escapedData
     *          Data to be unescaped
     *
     * @return unescaped data.
     */

    public static String unEscapeSpecialChars (String escapedData)
    {
        String original = escapedData;
        if (Util.isGoodString (original))
        {
            StringBuilder sb = new StringBuilder (escapedData.length ());
            // This flag is true when the next backslash should be read as an escape prefix. After
            // an escape the next character is taken literally, so "\\\\" (two backslashes) becomes
            // a single backslash and "\\," becomes ",".
            boolean escapeCharacter = true;

            for (int index = 0; index < escapedData.length (); index++)
            {
                char character = escapedData.charAt (index);
                // A trailing lone backslash is dropped, because it is consumed as an escape with
                // nothing after it.
                if (character == '\\' && escapeCharacter)
                {
                    escapeCharacter = false;
                }
                else
                {
                    sb.append (character);
                    escapeCharacter = true;
                }
            }
            original = sb.toString ();
        }
        return original;
    }

    /**
     * Prepared the name of the job to be submitted.
     *
     * @param jobNamePrefix
     *          String to prefix in the ccs job name.
     * @return
     */

    public static String prepareJobName (String jobNamePrefix)
    {
        StringBuilder sb = new StringBuilder (64);
        Date now = new Date ();
        Calendar cal = Calendar.getInstance ();
        cal.setTime (now);
        String formattedTime = NLSUtil.getFormattedDateWithTZ (NLSUtil.getClientLocale (), cal.getTime (), TimeZone
                .getDefault ().getID ());

        // When the counter has reached the limit it is put back to a random start before the
        // increment. Names therefore carry a suffix of at most the limit. Because the start is
        // random, jobs submitted in the same formatted second by different JVMs are less likely to
        // share a name. The reset and increment are done together in one compare-and-set, so
        // each concurrent caller gets its own value.
        int current;
        int next;
        do
        {
            current = s_jobCounter.get ();
            next = (current >= s_jobCounterLimit) ? s_random.nextInt (s_jobCounterLimit) + 1 : current + 1;
        }
        while (!s_jobCounter.compareAndSet (current, next));

        sb.append (jobNamePrefix).append (" ").append (formattedTime);
        // This uses the value this caller set, not a fresh read of the counter.
        sb.append (" - ").append (next);
        return sb.toString ();
    }

    /**
     * Writes the error message into the job's error stream.
     *
     * @param manager
     *          job command manager instance used for managing the job's command stream.
     * @param connection
     *          Connection instance used to access the job's error stream.
     * @param errorMsg
     *          String error message to be written to the job's command stream.
     *
     * @return boolean return true if the writing of errors was successful, instead return false.
     */
    public static boolean writeJobCommandError (CommandManager manager, Connection connection, String errorMsg)
    {
        boolean success = false;
        Writer errorWriter = null;

        // With a null connection nothing is written and false is returned.
        if (connection != null)
        {
            try
            {
                errorWriter = manager.getErrorWriter (connection);
                errorWriter.write (errorMsg);
                errorWriter.flush ();
                success = true;
            }
            catch (Exception wex)
            {
                s_logger.severe ("Failed to access error stream for the job command.", wex);
            }
            finally
            {
                // The writer is closed even when the write failed. A close failure is only logged
                // and does not change the result.
                if (errorWriter != null)
                {
                    try
                    {
                        errorWriter.close ();
                    }
                    catch (Exception ex)
                    {
                        s_logger.severe ("Failed to close job command error stream.", ex);
                    }
                }
            }
        }
        return success;
    }

    /**
     * Iterates over the cause chain of the specified throwable instance and returns the root cause of the given throwable instance.
     *
     * @param throwable
     *          to be used in determining its root cause.
     *
     * @return Throwable instance containing the root cause of the input throwable.
     */

    public static Throwable getRootException (Throwable throwable)
    {
        Throwable current = throwable;
        Throwable result = current;

        // The loop follows getCause until it reaches null and returns the last non-null throwable.
        // A null input returns null. A cause chain that loops back on itself would never end here.
        while (current != null)
        {
            result = current;
            current = current.getCause ();
        }
        return result;
    }

    /**
     * Finds the regular expression (in the cache) matching the expression specified in the argument.
     *
     * @param connection
     * @param expression
     *          An expression for which a parser needs to be found.
     *
     * @return parser's implementation class.
     */
    public static synchronized String getApplicableParser (OracleConnection connection, String expression)
            throws CCSException
    {
        String parserName = null;

        if (Util.isGoodString (expression))
        {
            // The cache is reloaded at most once an hour. Regexes added or changed in the
            // repository are seen only after the next reload. The method is synchronized, so the
            // reload and the reads share one lock.
            if (System.currentTimeMillis () - s_oneHour > s_cacheReloaded)
            {
                s_logger.log (Level.FINE, "Refreshing parser cache now.");
                s_parserCache = CCSParserDAO.getAllParsers (connection);
                s_cacheReloaded = System.currentTimeMillis ();
            }

            if (s_parserCache != null && !s_parserCache.isEmpty ())
            {
                for (Object[] currentParser : s_parserCache)
                {
                    String regex = (String) currentParser[1];
                    if (Util.isGoodString (regex))
                    {
                        // isMatched is also synchronized on the class lock, which this thread
                        // already holds, so the nested call does not block.
                        if (isMatched (regex, expression))
                        {
                            parserName = (String) currentParser[0];
                            break;
                        }
                    }
                }
            }
            else if (s_parserCache == null)
            {
                s_logger.log (Level.FINE, "Parser cache is null.");
            }
            else
            {
                s_logger.log (Level.FINE, "Parser cache is empty.");
            }
        }
        return parserName;
    }

    /**
     * Creates a map of regex string and Pattern instance. The pattern is compiled from the regex instance and cached for subsequent use. This facilitates
     * the speedy matching of pattern and an input string.
     *
     * @param regex
     *          A non-empty regular expression string.
     * @param value
     *          A non-null input expression string against which pattern is to be matched.
     *
     * @return true if the match was successful, else false.
     */

    public static synchronized boolean isMatched (String regex, String value)
    {
        boolean matched = false;
        if (Util.isGoodString (regex))
        {
            if (s_patternMap == null)
            {
                s_patternMap = new HashMap<String, Pattern> (16);
                s_logger.log (Level.FINE, "regex pattern cache initialized.");
            }
            // Compiled patterns are cached by regex string and never evicted. The map grows by one
            // entry for each distinct regex seen.
            Pattern pattern = s_patternMap.get (regex);

            if (pattern == null)
            {
                // DOTALL lets '.' match line breaks, so multi-line expressions can match.
                // matches() requires the whole value to match, not just part of it.
                pattern = Pattern.compile (regex, Pattern.DOTALL);
                s_patternMap.put (regex, pattern);
            }
            else
            {
                s_logger.log (Level.FINE, "regex pattern fetched from cache.");
            }
            // The value must be non-null here, or the matcher call fails.
            matched = pattern.matcher (value).matches ();
        }
        return matched;
    }

    /**
     * Checks whether the software lib provisioning is configured or not.
     *
     * @param connection
     * @return true, if it is already configured, else false
     * @throws StorageException
     */

    public static boolean isSoftwareLibConfigured (Connection connection) throws StorageException
    {
        CCSProvisionContext ctx = new CCSProvisionContext (connection);
        // The provisioning context is set before the storage manager is fetched, so that the
        // manager works against this connection.
        ProvisioningRequest.setContext (ctx);
        StorageManager smgr = StorageManagerFactory.getInstance ().getStorageManager ();
        boolean configured = smgr.isWriteableStorageConfigured ();

        return configured;
    }

    /**
     * Retrieves the associated exception message. If not found, returns empty string.
     *
     * @param ex
     *          Throwable instance, may contain a valid exception message.
     *
     * @return Possibly empty string, containing valid exception msg.
     */

    public static String getExMsg (Throwable ex)
    {
        // The throwable must be non-null. Only a null message is turned into "".
        String exMsg = ex.getMessage ();
        if (exMsg == null)
        {
            exMsg = "";
        }
        return exMsg;
    }

    /**
     * Returns true if a job is executed after the snapshot save time and the CCS definition on source and target is not modified between job run time and now.
     *
     * @param connection
     * @param snapshotType
     * @param targetType
     * @param lhsTargetGuid
     *          The source target guid
     * @param rhsTargetGuid
     *          The comparison target's guid
     * @param jobExecId
     * @param compResId
     * @param dbTimezoneOffset
     * @return an object array [lhs syncable, rhs syncable, not syncable message]
     * @throws SyncException
     */

    @SuppressWarnings("unchecked")
    public static Object[] isSyncable (OracleConnection connection, String snapshotType, String targetType,
            RAW lhsTargetGuid, RAW rhsTargetGuid, RAW jobExecId, String compResId, Long dbTimezoneOffset)
            throws SyncException
    {
        boolean lhsSyncable = false;
        boolean rhsSyncable = false;
        int currentCCSVersion;
        Object[] lhsSnapInfo;
        Object[] rhsSnapInfo;
        Timestamp lastCCSUpdateTime;
        String notSyncableMsg = null;
        boolean proceed = true;

        try
        {
            Boolean isSyncable = CCSUtil.isSyncableCE (connection, targetType, snapshotType);
            // A null result means the entry was not found, while false means it is marked
            // non-syncable. Each case gets its own message, and both stop all later checks.
            if (isSyncable == null || !isSyncable.booleanValue ())
            {
                proceed = false;
                notSyncableMsg = isSyncable == null ? CCSUtil.getNLSString("CCS_SYNC_CENotFound") : CCSUtil.getNLSString("CCS_SYNC_CEMarkedNonSyncable");

            }
        }
        catch (CCSException ex)
        {
            String errorMsg = "Failed to get CCS version.";
            s_logger.severe (errorMsg, ex);
            throw new SyncException (errorMsg, "CCS_EX_FailedToGetCCSVersion", new String[] { getExMsg (ex)},
                    (Exception) ex);
        }
        catch (RepositoryOperationException ex)
        {
            String errorMsg = "Failed to get CCS version.";
            s_logger.severe (errorMsg, ex);
            throw new SyncException (errorMsg, "CCS_EX_FailedToGetCCSVersion", new String[] { getExMsg (ex)},
                    (Exception) ex);
        }
        RAW[] containerSnapIds = SyncDiffDAO.getContainerSnapIds (connection, jobExecId, compResId,
                lhsTargetGuid, rhsTargetGuid);

        lhsSnapInfo = null;
        rhsSnapInfo = null;
        // When both sides come from saved container snapshots, the pair is rejected as invalid
        // snapshots. A null id means the current snapshot of that target is used.
        if (containerSnapIds[0] != null && containerSnapIds[1] != null)
        {
            notSyncableMsg = CCSUtil.getNLSString("CCS_SYNC_ERROR_InvalidSnapshots");
            proceed = false;
        }

        if (proceed)
        {
            Object[] snapInfo = getSnapshotInfo (connection, containerSnapIds[0], targetType, snapshotType,
                    lhsTargetGuid);
            lhsSnapInfo = (Object[]) snapInfo[0];
            if (lhsSnapInfo == null)
            {
                notSyncableMsg = (String) snapInfo[1];
                proceed = false;
            }
            else
            {
                // The right-hand snapshot is looked up only after the left one is found. The first
                // missing snapshot decides the message.
                snapInfo = getSnapshotInfo (connection, containerSnapIds[1], targetType, snapshotType, rhsTargetGuid);
                rhsSnapInfo = (Object[]) snapInfo[0];
                if (rhsSnapInfo == null)
                {
                    notSyncableMsg = (String) snapInfo[1];
                    proceed = false;
                }
            }
        }

        if (proceed)
        {
            try
            {
                // retrieve version of ccs on the collection server as well as version associated with the snapshot.
                currentCCSVersion = CCSMetadata.existingVersion (connection, targetType, snapshotType, false);
                int lhsSnapCCSVersion = (Integer) lhsSnapInfo[1];
                int rhsSnapCCSVersion = (Integer) rhsSnapInfo[1];
                // Both snapshots must carry the same ccs version. If that shared version differs
                // from the current one, both must have been saved after the last ccs update. The
                // DB time is first moved by dbTimezoneOffset milliseconds.
                if (lhsSnapCCSVersion == rhsSnapCCSVersion)
                {
                    if (currentCCSVersion != lhsSnapCCSVersion)
                    {
                        // Check whether the current ccs on the server was last updated before both snapshots were saved.

                        Timestamp lastCCSUpdateTimeUTC = SyncDiffDAO.getCCSLastUpdateTime (connection, targetType,
                                snapshotType);
                        // dbTimezoneOffset is unboxed here, so a null offset would throw a
                        // NullPointerException.
                        long adjustedUpdateTime = lastCCSUpdateTimeUTC.getTime () + dbTimezoneOffset;
                        lastCCSUpdateTime = new Timestamp (adjustedUpdateTime);
                        boolean isLhsSavedAfterCCS = lastCCSUpdateTime.compareTo ((Timestamp) lhsSnapInfo[2]) < 0;
                        boolean isRhsSavedAfterCCS = lastCCSUpdateTime.compareTo ((Timestamp) rhsSnapInfo[2]) < 0;
                        if (!isLhsSavedAfterCCS || !isRhsSavedAfterCCS)
                        {
                            notSyncableMsg = CCSUtil.getNLSString("CCS_SYNC_ERROR_CurrentCCSVersionDoesNotMatch");
                            proceed = false;
                        }
                    }

                }
                else
                {
                    notSyncableMsg = CCSUtil.formatNLSString("CCS_SYNC_ERROR_SnapshotCCSVersionsDoNotMatch",
                            new String[] { Integer.toString (lhsSnapCCSVersion), Integer.toString (rhsSnapCCSVersion),
                                    Integer.toString (currentCCSVersion)});
                    proceed = false;
                }
            }
            catch (CCSException ex)
            {
                String errorMsg = "Failed to get CCS version.";
                s_logger.severe (errorMsg, ex);
                throw new SyncException (errorMsg, "CCS_EX_FailedToGetCCSVersion", new String[] { getExMsg (ex)},
                        (Exception) ex);
            }
            catch (RepositoryOperationException ex)
            {
                String errorMsg = "Failed to get CCS version.";
                s_logger.severe (errorMsg, ex);
                throw new SyncException (errorMsg, "CCS_EX_FailedToGetCCSVersion", new String[] { getExMsg (ex)},
                        (Exception) ex);
            }
        }

        if (proceed)
        {
            // if the ccs definition is the same on source and comparison resource then check whether the source and/or comparison resource is syncable or
            // not.
            // A resource is not syncable if the current command execution time is older than the snapshot's save time meaning the command was run(or
            // executed) before the resource's snapshot was saved.
            Timestamp jobStartTimeGMT = SyncDiffDAO.getJobExecStartTime (connection, jobExecId);
            long startTime = jobStartTimeGMT.getTime () + dbTimezoneOffset;
            Timestamp jobStartTime = new Timestamp (startTime);
            // Only a side taken from the current snapshot, with a null container id, is checked
            // against the job start time. A job that starts exactly at the save time counts as
            // syncable. Sides taken from saved snapshots stay not syncable.
            if (containerSnapIds[0] == null)
            {
                s_logger.log (Level.FINE, "Comparing jobStartTime:" + jobStartTime + " with LHS snapshotSaveTime:"
                        + lhsSnapInfo[2]);
                if (jobStartTime.compareTo ((Timestamp) lhsSnapInfo[2]) >= 0)
                {
                    s_logger.log (Level.FINE, "Job was run after the LHS snapshot's savetime ");
                    lhsSyncable = true;
                }
                else
                {
                    notSyncableMsg = CCSUtil.getNLSString("CCS_SYNC_ERROR_JobOlderThanSnapshot");
                    proceed = false;
                }
            }
            else
            {
                s_logger.log (Level.FINE, "LHS is a saved snapshot not comapring savedTime with job's start time");
            }
            if (containerSnapIds[1] == null && proceed == true)
            {
                s_logger.log (Level.FINE, "Comparing jobStartTime:" + jobStartTime + " with RHS snapshotSaveTime:"
                        + rhsSnapInfo[2]);
                if (jobStartTime.compareTo ((Timestamp) rhsSnapInfo[2]) >= 0)
                {
                    s_logger.log (Level.FINE, "Job was run after the LHS snapshot's savetime ");
                    rhsSyncable = true;
                }
                else
                {
                    notSyncableMsg = CCSUtil.getNLSString("CCS_SYNC_ERROR_JobOlderThanSnapshot");
                    proceed = false;
                    // When the right side fails, the left side is also cleared, so both flags are
                    // false along with the message.
                    lhsSyncable = false;
                }
            }
            else if (proceed)
            {
                s_logger.log (Level.FINE, "RHS is a saved snapshot not comapring savedTime with job's start time");
            }
        }

        // The agent check always runs, even when an earlier step stopped the flow. It can only
        // clear flags, never set them.
        boolean[] isValidAgent = SyncDiffDAO.isValidMonitoringAgent (connection, lhsTargetGuid, rhsTargetGuid);
        lhsSyncable = (!isValidAgent[0]) ? false : lhsSyncable;
        rhsSyncable = (!isValidAgent[1]) ? false : rhsSyncable;

        // The result is [Boolean lhs, Boolean rhs, String message or null].
        return new Object[] { lhsSyncable, rhsSyncable, notSyncableMsg};
    }

    /**
     * Retrieves the current snapshot information for a given target (as specified by snapshot type, target type and target guid).
     *
     * @param connection
     * @param targetType
     * @param snapshotType
     * @param targetGuid
     * @return
     * @throws SyncException
     */
    public static Object[] getCurrentSnapshotInfo (OracleConnection connection, String targetType,
            String snapshotType, RAW targetGuid) throws SyncException
    {
        return getSnapshotInfo (connection, null, targetType, snapshotType, targetGuid);
    }

    /**
     * Retrieves the metadata information of the specified snapshot.
     *
     * @param connection
     * @param containerSnapshotGuid
     * @param targetType
     * @param snapshotType
     * @param targetGuid
     * @return an array of Object: Object[0] - is of type Object[] holding the snapshot info, with the ccs version at index 1 and the save time at
     *         index 2, [1] - is of type String, which would be null if the snapshot info returns a record or will contain a string indicating that the
     *         target doesn't have a CCS loaded.
     * @throws SyncException
     */
    private static Object[] getSnapshotInfo (OracleConnection connection, RAW containerSnapshotGuid,
            String targetType, String snapshotType, RAW targetGuid) throws SyncException
    {
        Object[] snapInfo = null;
        String notSyncableMsg = null;
        snapInfo = SyncDiffDAO.getSnapshotInfo (connection, targetType, snapshotType, targetGuid,
                containerSnapshotGuid);

        if (snapInfo == null)
        {
            notSyncableMsg = CCSUtil.getNLSString("CCS_SYNC_ERROR_CCSNotPresentOnTarget");
        }

        // The first element is the snapshot row, or null. The second is the not-syncable message,
        // set only when the row is null.
        return new Object[] { snapInfo, notSyncableMsg};
    }

    /**
     * Extracts information about the current snapshot (for given targetGuid)'s parsed files.
     *
     * @param connection
     * @param snapshotType
     * @param targetType
     * @param targetGuid
     *          of the snapshot's bearing target. eg.: host.
     * @return An empty or a map, whose keys are the utilized expression ids(note: these expressions are also used by parsed file's expression ids) and
     *         corresponding values are the parsed file names (including the absolute locations of files).
     * @throws SyncException
     */

    public static Map<String, DataSourceParserInfo> getParsedFileInfo (OracleConnection connection,
            String snapshotType, String targetType, RAW targetGuid) throws SyncException
    {
        Map<String, DataSourceParserInfo> syncableFiles = SyncDiffDAO.getParsedFileInfo (connection, targetType,
                snapshotType, targetGuid);
        return syncableFiles;
    }

    /**
     * Extracts parsed file info for the given snapshot id.
     *
     * @param connection
     * @param snapshotGuid
     *          Non-null saved snapshot id.
     * @return An empty or a map, whose keys are the utilized expression ids( note: these expressions are also used by parsed file's expression ids) and
     *         corresponding values are the parsed file names (including the absolute locations of files).
     * @throws SyncException
     */
    public static Map<String, DataSourceParserInfo> getParsedFileInfoFromSavedSnap (OracleConnection connection,
            RAW snapshotGuid) throws SyncException
    {
        Map<String, DataSourceParserInfo> syncableFiles = SyncDiffDAO
                .getParsedFileInfoFromSavedSnap (connection, snapshotGuid);
        return syncableFiles;
    }

    /**
     * Extracts full path up to containing directory of the parsed file.
     *
     * @param connection
     * @param snapshotId
     * @param configName
     *          Name of the parsed file.
     * @return the parent directory path, else null.
     * @throws SyncException
     */

    public static String getCCSBasePath (OracleConnection connection, RAW snapshotId, String configName)
            throws SyncException
    {
        String configFullPath = null;
        String basePath = null;
        int index;
        configFullPath = SyncDiffDAO.getConfigFullPath (connection, snapshotId, configName);
        if (Util.isGoodString (configFullPath))
        {
            // lastIndexOf is used so that a directory part that contains configName does not cut
            // the path too early. For example "/a/x.conf/x.conf" with "x.conf" gives "/a/x.conf/".
            // Null is returned when the path is blank or the name is absent.
            index = configFullPath.lastIndexOf (configName);
            if (index != -1)
            {
                basePath = configFullPath.substring (0, index);
            }
        }
        return basePath;
    }

    /**
     * Prepares the URL string for querying job activity pages for synchronize files jobs. The job results are filtered by job name, owner and target
     * type.
     *
     * @param context
     * @param jobName
     * @param owner
     * @param targetType
     * @return
     */
    public static String getSyncJobResultUrl (ServletContext context, String jobName, String owner, String targetType)
    {
        JobSearchFields jobSearch = new JobSearchFields ();
        jobSearch.setJobName (jobName);
        jobSearch.setJobType ("synchronizeFiles");
        jobSearch.setOwner (owner);
        jobSearch.setTargetType (targetType);
        // -999 is passed as the status code filter exactly as it stands.
        jobSearch.setStatusCode ((new Integer (-999)).toString ());
        return jobSearch.getJobActivityPageURL (context);
    }

    /**
     * Creates a job results URL for the given job execution id. The URL is relative to the server root. If the URL points to a context path then the job URL
     * is translated so that the context path should not be included in it.
     *
     * @param context
     *          Non-null servlet context.
     * @param jobExecutionId
     *          Non-null job execution identifier.
     * @param removeContextPath
     *          True, then context path should be removed from the URL, else retained.
     * @return Job details URL.
     */

    public static String getJobResultsUrl (ServletContext context, Raw jobExecutionId, boolean removeContextPath)
    {
        return getJobResultsUrl (context, jobExecutionId.stringValue (), removeContextPath);
    }

    /**
     * Creates a job results URL for the given job execution id. The URL is relative to the server root. If the URL points to a context path then the job URL
     * is translated so that the context path should not be included in it.
     *
     * @param context
     *          Non-null servlet context.
     * @param jobExecutionId
     *          Non-null job execution identifier.
     * @param removeContextPath
     *          True, then context path should be removed from the URL, else retained.
     * @return Job details URL.
     */

    public static String getJobResultsUrl (ServletContext context, String jobExecutionId, boolean removeContextPath)
    {
        JobResultsURLCreator jobresultURL = new JobResultsURLCreator (jobExecutionId);
        String jobURL = jobresultURL.createJobsRunPageURL (context);
        if (removeContextPath)
        {
            String contextPath = context.getContextPath ();
            // The context prefix is removed only when the URL begins with it, which gives a URL
            // relative to the server root.
            if (jobURL.startsWith (contextPath))
            {
                jobURL = jobURL.substring (contextPath.length ());
            }
        }

        return jobURL;
    }

    /**
     * Creates a metric with the template data read from the file resource. This template data holds placeholder values for metricName and credentials
     * (elevated and database). The template resource is loaded from the classpath.
     *
     * @param metricName
     *          Non-null metric name.
     * @param elevatedCredentialRef
     *          Possibly empty elevated credential reference to be set in the metric's template data.
     * @param dbCredentialRef
     *          Possibly empty database credential reference to be set in the metric's template data.
     * @return Fully fledged metric instance.
     */

    public static Metric createMetric (String metricName, String elevatedCredentialRef, String dbCredentialRef)
            throws CCSDeploymentException
    {
        Metric metric = new Metric ();
        // The template is loaded relative to CEEmctlUtils, not this class. A missing resource
        // makes readFile throw.
        InputStream inputStream = CEEmctlUtils.class.getResourceAsStream ("ccsTemplateMetric.xml");
        StringBuilder metricData = readFile (inputStream);

        try
        {
            int index;
            index = metricData.indexOf ("#metricName#");
            if (index == -1)
            {
                String exMsg = "Metric template xml is malformed. MetricName token missing";
                s_logger.severe (exMsg);
                throw new CCSDeploymentException (exMsg, "CCS_DEPLOYMENT_ERROR_MalformedTemplateMetricMetricName",
                        null);
            }
            // Only the first occurrence of each token is replaced. The metric name is inserted
            // without XML escaping.
            metricData.replace (index, index + "#metricName#".length (), metricName);

            // add the elevated credential references if provided
            if (Util.isGoodString (elevatedCredentialRef))
            {
                String osCredElem = "<CredentialRef NAME=\"OSCreds\">" + elevatedCredentialRef + "</CredentialRef>\n"
                        + "<CredentialRef NAME=\"SSHKeysCreds\">" + elevatedCredentialRef + "</CredentialRef>";
                // locate the elevated credential token in the template and replace it with osCredElem
                index = metricData.indexOf ("<!--elevatedCredential-->");
                if (index == -1)
                {
                    String exMsg = "Metric template xml is malformed. elevated credential token missing";
                    s_logger.severe (exMsg);
                    throw new CCSDeploymentException (exMsg,
                            "CCS_DEPLOYMENT_ERROR_MalformedTemplateMetricElevatedCred", null);
                }
                metricData.replace (index, index + "<!--elevatedCredential-->".length (), osCredElem);
            }

            // add the database credential reference if provided
            if (Util.isGoodString (dbCredentialRef))
            {
                String dbCredElem = "<CredentialRef NAME=\"" + "STDINccsdbcreds" + "\">"
                        + dbCredentialRef + "</CredentialRef>";

                // find the database credential token in metric data and then perform a token replacement.
                index = metricData.indexOf ("<!--dbCredential-->");
                if (index == -1)
                {
                    String exMsg = "Metric template xml is malformed. database credential token missing";
                    s_logger.severe (exMsg);
                    throw new CCSDeploymentException (exMsg, "CCS_DEPLOYMENT_ERROR_MalformedTemplateMetricDBCred",
                            null);
                }
                metricData.replace (index, index + "<!--dbCredential-->".length (), dbCredElem);
            }

            // convert the reformatted metric data into a metric object
            InputSource templateSource = new InputSource (new StringReader (metricData.toString ()));
            DelegatingHandler.parseObj (templateSource, metric);
        }
        catch (IOException ex)
        {
            String exMsg = "Failed to create a metric object for deployment.";
            s_logger.log (Level.SEVERE, exMsg, ex);
            throw new CCSDeploymentException (exMsg, ex);
        }
        catch (SAXException ex)
        {
            String exMsg = "Failed to create a metric object for deployment.";
            s_logger.log (Level.SEVERE, exMsg, ex);
            throw new CCSDeploymentException (exMsg, ex);
        }
        return metric;
    }

    /**
     * Reads the data from input stream into a string.
     *
     * @param inputStream
     *          Stream to data file.
     * @return Data file's stream as a string.
     * @throws CCSDeploymentException
     */

    public static StringBuilder readFile (InputStream inputStream) throws CCSDeploymentException
    {
        InputStreamReader streamReader = null;
        StringBuilder data = new StringBuilder (1024);

        // A null stream means the template resource could not be found.
        if (inputStream == null)
        {
            String exMsg = "Failed to access template metric xml file.";
            s_logger.log (Level.SEVERE, exMsg);
            throw new CCSDeploymentException (exMsg, "CCS_DEPLOYMENT_ERROR_TemplateMetricAccessFailed",
                    null);
        }

        try
        {
            streamReader = new InputStreamReader (inputStream, "UTF-8");
            char[] buffer = new char[1024];
            int charCount;
            // The template is read in 1024-character chunks as UTF-8. The reader is always closed,
            // and closing it also closes the given stream.
            while ((charCount = streamReader.read (buffer, 0, 1024)) != -1)
            {
                data.append (buffer, 0, charCount);
            }
        }
        catch (UnsupportedEncodingException ex)
        {
            String exMsg = "Failed to read template file with UTF-8 encoding.";
            s_logger.log (Level.SEVERE, exMsg, ex);
            throw new CCSDeploymentException (exMsg, ex);
        }
        catch (IOException ex)
        {
            String exMsg = "Failed to read template file";
            s_logger.log (Level.SEVERE, exMsg, ex);
            throw new CCSDeploymentException (exMsg, ex);
        }
        finally
        {
            if (streamReader != null)
            {
                try
                {
                    streamReader.close ();
                }
                catch (IOException e)
                {
                    s_logger.log (Level.SEVERE, "Failed to close the stream reader formetric template file.", e);
                }
            }
        }
        return data;
    }
}
