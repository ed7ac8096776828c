/*
 * A fork/join task that calls writeAll(rootPath) on every extractor component. It splits its list
 * in half until each part holds at most one component, and each part runs on the pool. Every task
 * installs the given security context on the thread running it and clears it in a finally block,
 * so pool threads do not keep it afterwards. An exception from one component is logged and does
 * not stop the others.
 */
package oracle.sysman.db.metric.extractor;

import java.util.List;
import java.util.concurrent.RecursiveAction;

import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

public class CommonMetricsWriterExecuterAction extends RecursiveAction {
    private static Logger s_logger = Logger.getLogger(CommonMetricsWriterExecuterAction.class);

    /**
     * The sublists given to child tasks are views of this list, so it must not be structurally
     * changed while the task runs.
     */
    List<BaseExtractorComponent> metricJobList;
    /**
     * Captured at construction and used as the split bound.
     */
    int size;
    String rootPath;
    private EMSecurityContext securityContext;

    public CommonMetricsWriterExecuterAction(List<BaseExtractorComponent> metricsJobList, String rootPath,
            EMSecurityContext securityContext) {
        this.metricJobList = metricsJobList;
        this.size = metricJobList.size();
        this.rootPath = rootPath;
        this.securityContext = securityContext;
    }

    @Override
    protected void compute() {
        try {
            EMSecurityContext.setSecurityContext(this.securityContext);
            // Parts of zero or one component run directly on this thread. An empty part writes
            // nothing and only logs the timing.
            if (this.size <= 1) {
                long start = System.currentTimeMillis();
                for (BaseExtractorComponent metrics : metricJobList) {
                    try {
                        metrics.writeAll(rootPath);
                    } catch (Exception e) {
                        s_logger.log(Level.SEVERE, "Extracting error from : " + metrics.toString(), e);
                        e.fillInStackTrace();
                    }
                }

                long end = System.currentTimeMillis();
                s_logger.info("Thread ID : " + Thread.currentThread().getId());
                s_logger.info("Execution Time : " + (end - start));
            }
            else {
                s_logger.info("Current size: " + size);
                // For 5 components, the left part takes indexes 0–1 and the right part takes 2–4.
                // Each half splits again until it reaches size 1 or less.
                int subsize = size / 2;
                CommonMetricsWriterExecuterAction left = new CommonMetricsWriterExecuterAction(
                        metricJobList.subList(0, subsize), this.rootPath, this.securityContext);
                CommonMetricsWriterExecuterAction right = new CommonMetricsWriterExecuterAction(
                        metricJobList.subList(subsize, size), this.rootPath, this.securityContext);
                // Both halves are forked and then joined, so this task returns only after every
                // component below it has run.
                left.fork();
                right.fork();
                left.join();
                right.join();
            }
        } finally {
            EMSecurityContext.clearSecurityContext();
        }
    }
}
