/*
 * Fetches RUEI statistics for a time window and stores them as rows under a named replay workload,
 * running as a job command. executeCommand reads its string parameters, parses the numbers and
 * URL, opens an application module, finds the workload and builds a gateway. It then hands these
 * to getStats, which queries RUEI and adds one RUEI data row per application returned. The rows
 * are committed together after getStats returns. Any caught failure rolls back, logs, writes the
 * message to the command manager and returns an error code pair, and the module is released on
 * every path.
 */
package oracle.sysman.as.asreplay.pojo.ruei;

import HTTPClient.ProtocolNotSuppException;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;

import oracle.jbo.RowIterator;
import oracle.jbo.domain.Number;
import oracle.sysman.as.asreplay.model.am.common.AsReplayApp;
import oracle.sysman.as.asreplay.model.vo.common.ASReplayWorkloadVORow;
import oracle.sysman.as.asreplay.model.vo.common.RueiDataVORow;
import oracle.sysman.as.asreplay.pojo.AsreplayAppModule;
import oracle.sysman.as.asreplay.pojo.AsreplayCommandUtil;
import oracle.sysman.as.asreplay.pojo.ruei.RUEIStatistics.RUEIAppStatistics;
import oracle.sysman.as.asreplay.pojo.ruei.RUEIStatistics.Statistic;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.util.logging.Logger;

public class GetRueiStats implements CommandExecutor
{
        private static Logger m_log = Logger.getLogger(GetRueiStats.class);
        /**
         * Only read just before the gateway is used; while it stays true, setNonValidating is
         * never called.
         */
        private boolean SSL_cert_validate = true;

        public GetRueiStats()
        {
        }

        /**
         * Every parameter arrives as a String in the map: startTime and duration must hold decimal
         * longs, and applicationNames holds a pipe-separated list. Returns a two-element code
         * pair, {5, 0} after a commit, otherwise {4, 2}, {4, 6} or {4, 7} depending on which step
         * failed.
         */
        @Override
        public int[] executeCommand(String jobType, HashMap params, CommandManager commandManager)
        {
                String rueiUrlStr = (String) params.get("rueiUrl");
                String rueiUser = (String) params.get("rueiUser");
                String rueiPassword = (String) params.get("rueiPassword");
                String applicationNamesStr = (String) params.get("applicationNames");
                String rueiCharset = (String) params.get("rueiCharset");
                // The check ignores case, so "TRUE" or "True" turns debugging on and any other
                // text leaves it off.
                boolean debugRueiCommands = "true".equals(((String) params.get("debugRueiCommands")).toLowerCase(Locale.US)) ? true : false;
                String workloadName = (String) params.get("workloadName");
                long startTime;
                long duration;
                URL rueiUrl;

                try
                {
                        // Both values feed the query window and the row timestamp. A non-numeric
                        // value such as "10s" ends the command here, before any module is created.
                        startTime = Long.parseLong((String) params.get("startTime"));
                        duration = Long.parseLong((String) params.get("duration"));
                        rueiUrl = null;
                }
                catch (NumberFormatException e)
                {
                        m_log.warning("GetRueiStats", e);
                        AsreplayCommandUtil.writeErrorMsg(commandManager, e.getMessage());

                        return new int[] { 4, 2 };
                }

                try
                {
                        // A string without a known scheme fails here with the same code pair as
                        // bad numbers.
                        rueiUrl = new URL(rueiUrlStr);
                }
                catch (MalformedURLException e)
                {
                        m_log.warning("GetRueiStats", e);
                        AsreplayCommandUtil.writeErrorMsg(commandManager, e.getMessage());

                        return new int[] { 4, 2 };
                }

                // split takes a regular expression, so the pipe is escaped. "app1|app2" gives two
                // names, and a string with no pipe gives a single name.
                String[] appNames = applicationNamesStr.split("\\|");
                AsReplayApp am = null;

                try
                {
                        // Created inside the try so that the finally block releases it, even when
                        // the workload lookup returns early.
                        am = AsreplayAppModule.create();

                        ASReplayWorkloadVORow workload = am.findWorkloadByName(workloadName);
                        // An unknown workload returns before anything is written; the finally
                        // block still releases the module.
                        if (workload == null)
                        {
                                AsreplayCommandUtil.writeErrorMsg(commandManager, "Cannot find workload " + workloadName);

                                return new int[] { 4, 2 };
                        }

                        RUEIGateway rueiGateway = new RUEIGateway(rueiUrl, rueiUser, rueiPassword);
                        if (!SSL_cert_validate)
                        {
                                rueiGateway.setNonValidating();
                        }
                        getStats(rueiGateway, appNames, startTime, duration, workload, rueiCharset, debugRueiCommands, commandManager);
                        // Committing only after getStats has inserted every row means a failure
                        // part-way through leaves no partial set of rows once rolled back.
                        am.getTransaction().commit();
                }
                catch (ProtocolNotSuppException e)
                {
                        am.getTransaction().rollback();
                        m_log.warning("GetRueiStats", e);
                        AsreplayCommandUtil.writeErrorMsg(commandManager, e.getMessage());

                        return new int[] { 4, 2 };
                }
                catch (IOException e)
                {
                        am.getTransaction().rollback();
                        m_log.warning("GetRueiStats", e);
                        AsreplayCommandUtil.writeErrorMsg(commandManager, e.getMessage());

                        // I/O failures get their own second code, 6, instead of the 2 used for bad
                        // input and malformed RUEI data.
                        return new int[] { 4, 6 };
                }
                catch (SQLException e)
                {
                        am.getTransaction().rollback();
                        m_log.warning("GetRueiStats", e);
                        AsreplayCommandUtil.writeErrorMsg(commandManager, e.getMessage());

                        // Database failures report 7 as the second code.
                        return new int[] { 4, 7 };
                }
                catch (RUEIExceptions.RUEIMalformedDataException e)
                {
                        am.getTransaction().rollback();
                        m_log.warning("GetRueiStats", e);
                        AsreplayCommandUtil.writeErrorMsg(commandManager, e.getMessage());

                        return new int[] { 4, 2 };
                }
                finally
                {
                        AsreplayAppModule.release(am);
                }

                return new int[] { 5, 0 };
        }

        /**
         * Queries RUEI for the window from startTime to startTime + duration and appends one
         * RueiDataVORow per returned application to the workload's RUEI data. Rows are only
         * inserted here; the caller decides whether to commit or roll back.
         */
        private void getStats(RUEIGateway rueiGateway, String[] appNames, long startTime, long duration, ASReplayWorkloadVORow workload, String rueiCharset, boolean debugRueiCommands,
                CommandManager commandManager) throws IOException, SQLException, RUEIExceptions.RUEIMalformedDataException
        {

                // New rows are created through the workload's own RUEI data iterator, not through
                // a standalone view object.
                RowIterator rowIterator = workload.getRueiData();

                RUEIStatistics statistics = RUEIStatistics.parseRUEIGetStatsData(rueiGateway, appNames, startTime, startTime + duration, rueiCharset, debugRueiCommands, commandManager);

                Collection<RUEIAppStatistics> all_stats = statistics.getAllAppStatistics();

                for (RUEIAppStatistics single_stats : all_stats)
                {
                        RueiDataVORow newRueiData = (RueiDataVORow) rowIterator.createRow();

                        rowIterator.insertRow(newRueiData);
                        newRueiData.setApplication(single_stats.getAppName());
                        // The window end is multiplied by 1000 because Timestamp takes
                        // milliseconds, so startTime and duration are treated as seconds. For
                        // example, start 1000 and duration 60 give 1,060,000 ms. Every row from
                        // one call shares this end-of-window stamp.
                        newRueiData.setTimeStamp(new Timestamp((startTime + duration) * 1000L));
                        // Each statistic is wrapped in an oracle.jbo.domain.Number to fit the
                        // row's attribute setters.
                        newRueiData.setContentSize(new Number(single_stats.getStatistic(Statistic.CONTENT_DATA_SIZE)));
                        newRueiData.setHeaderSize(new Number(single_stats.getStatistic(Statistic.HEADER_DATA_SIZE)));
                        newRueiData.setSessions(new Number(single_stats.getStatistic(Statistic.SESSIONS)));
                        newRueiData.setHits(new Number(single_stats.getStatistic(Statistic.HITS)));
                        newRueiData.setPageviews(new Number(single_stats.getStatistic(Statistic.PAGEVIEWS)));
                        newRueiData.setNetworkTime(new Number(single_stats.getStatistic(Statistic.NETWORK_TIME)));
                        newRueiData.setServerTime(new Number(single_stats.getStatistic(Statistic.SERVER_TIME)));
                        newRueiData.setErrorHits(new Number(single_stats.getStatistic(Statistic.ERROR_HITS)));
                }
        }
}
