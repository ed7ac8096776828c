/*
 * Hands out one shared factory instance and builds metric engines that wrap a JMX connection and a
 * SQL connection.
 */
package oracle.sysman.emas.model.iam.dip.utl;

import java.sql.Connection;

import javax.management.MBeanServerConnection;

public class DIPMetricFactory {

    private static DIPMetricFactory _instance;

    private boolean useWrapper = Boolean.TRUE.booleanValue();

    protected DIPMetricFactory() {

    }

    public static DIPMetricFactory getInstance() {
        if (_instance == null) {
            synchronized (DIPMetricFactory.class) {
                // The second null check under the class lock stops two threads that both saw null
                // from each creating an instance.
                if (_instance == null) {
                    _instance = new DIPMetricFactory();
                    _instance.useWrapper = Boolean.FALSE.booleanValue();
                }
            }
        }
        return _instance;
    }

    public DIPMetricEngine getMetricEngine(Connection sqlCon, MBeanServerConnection jmxCon) {
        DIPMetricEngine ret = null;
        // Each call builds a new engine, passing the JMX connection first.
        ret = new DIPMetricsWrapperEngine(jmxCon, sqlCon);
        return ret;
    }
}
