/*
 * Exposes one configuration template (id 1) over REST. GET fills the resource from the live
 * settings read through Jam, AggregatorThread, WriteMonitorData and PoolMonitor, turns each into
 * text, and returns it. PUT takes the template sent in the body and checks each field it carries.
 * It fills the null fields with the current settings and pushes the values back into those same
 * classes. A partial PUT therefore changes only what it names, and the reply shows every setting.
 * The nested LogLevel enum gives the allowed range 1 to 5 for both log-level fields.
 */
package oracle.sysman.e2e.model.ad4j.rest;

import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.e2e.model.ad4j.remote.AggregatorThread;
import oracle.sysman.e2e.model.ad4j.remote.Jam;
import oracle.sysman.e2e.model.ad4j.remote.PoolMonitor;
import oracle.sysman.e2e.model.ad4j.remote.WriteMonitorData;

@Path("/jvmdtemplate")
@XmlRootElement
public class JvmdTemplate extends JvmdResource {
    /**
     * Prefix of the uri in the response; the template id is appended, giving /jvmd/jvmdtemplate/1
     * for the only accepted id.
     */
    public static final String START_URI = "/jvmd/jvmdtemplate/";
    /**
     * Bound on the field and given only a getter; both setTemplateAttributes and modify overwrite
     * it with Jam's build version, so a value sent in a PUT body never survives.
     */
    @XmlElement
    String consoleVersion;
    /**
     * The settings below are kept as strings so a PUT body may omit any of them (null), and a bad
     * value reaches modify as text that it parses and rejects itself.
     */
    String logLevel;
    String xtierLogLevel;
    String timeOut;
    String loopTimeOut;
    String purgeInterval;
    String aggPurgeInterval;
    String systemInterval;
    String stackInsertionRate;
    String retryChangingThreads;

    /**
     * Allowed log levels; modify checks both logLevel and xtierLogLevel against the numeric values
     * here, not against the constant names.
     */
    enum LogLevel {
        ERROR(1), WARN(2), INFO(3), DEBUG(4), TRACE(5);
        private int value;
        private LogLevel(int value) {
            this.value = value;
        }

        /**
         * Linear scan over the five constants; with values 1 to 5, contains(3) is true and
         * contains(0) or contains(6) is false.
         */
        private static boolean contains(int log) {
            for (LogLevel l  : LogLevel.values()) {
                if (l.value == log) return true;
            }
            return false;
        }
    }
    
    public String getConsoleVersion() {
        return consoleVersion;
    }

    public String getLogLevel() {
        return logLevel;
    }

    public void setLogLevel(String logLevel) {
        this.logLevel = logLevel;
    }

    public String getXtierLogLevel() {
        return xtierLogLevel;
    }

    public void setXtierLogLevel(String xtierLogLevel) {
        this.xtierLogLevel = xtierLogLevel;
    }

    public String getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(String timeOut) {
        this.timeOut = timeOut;
    }

    public String getLoopTimeOut() {
        return loopTimeOut;
    }

    public void setLoopTimeOut(String loopTimeOut) {
        this.loopTimeOut = loopTimeOut;
    }

    public String getPurgeInterval() {
        return purgeInterval;
    }

    public void setPurgeInterval(String purgeInterval) {
        this.purgeInterval = purgeInterval;
    }

    public String getAggPurgeInterval() {
        return aggPurgeInterval;
    }

    public void setAggPurgeInterval(String aggPurgeInterval) {
        this.aggPurgeInterval = aggPurgeInterval;
    }

    public String getSystemInterval() {
        return systemInterval;
    }

    public void setSystemInterval(String systemInterval) {
        this.systemInterval = systemInterval;
    }

    public String getStackInsertionRate() {
        return stackInsertionRate;
    }

    public void setStackInsertionRate(String stackInsertionRate) {
        this.stackInsertionRate = stackInsertionRate;
    }

    public String getRetryChangingThreads() {
        return retryChangingThreads;
    }

    public void setRetryChangingThreads(String retryChangingThreads) {
        this.retryChangingThreads = retryChangingThreads;
    }

    /**
     * Fills this object from the live settings for a GET, turning each int or long into its
     * decimal string; any id other than 1 throws before a field is touched.
     */
    public void setTemplateAttributes(int templateId) throws Exception {
        if (templateId != 1) throw new Exception("Currently Template with Id '1' is only supported ");
        this.name = "Default";
        this.uri = START_URI + templateId;
        this.description = "Default JVMD Template";
        this.resource_state = new ResourceState("READY", "");

        consoleVersion = Jam.managerBuildVersionFromWeblogic;
        logLevel = String.valueOf(Jam.getLogLevel());
        xtierLogLevel = String.valueOf(Jam.getXTierLogLevel());
        timeOut = String.valueOf(Jam.getTimeout());
        loopTimeOut = String.valueOf(Jam.getLoopTimeout());

        purgeInterval = String.valueOf(oracle.sysman.e2e.model.ad4j.remote.AggregatorThread.getPurgeHours());
        aggPurgeInterval = String.valueOf(oracle.sysman.e2e.model.ad4j.remote.AggregatorThread.getAggInterval());
        systemInterval = String.valueOf(oracle.sysman.e2e.model.ad4j.remote.AggregatorThread.getSysInterval());

        stackInsertionRate = String.valueOf(WriteMonitorData.getStackInsertRate());
        
        retryChangingThreads = oracle.sysman.e2e.model.ad4j.remote.PoolMonitor.ChangingThreads();

    }

    /**
     * Checks the fields of a template received in a PUT body and applies them; each field is
     * either null and filled from the current setting, or parsed and range-checked into the
     * matching local.
     */
    public void modify(int templateId) throws Exception {
        if (templateId != 1) throw new Exception("Currently Template with Id '1' is only supported ");
        uri = START_URI + templateId;
        name = "Default";
        description = "Default JVMD Template";
        resource_state = new ResourceState("READY", "");

        consoleVersion = Jam.managerBuildVersionFromWeblogic;

        // A field that is null keeps the current value, which the setters below write back.
        int log = Jam.getLogLevel();
        int xtierLog = Jam.getXTierLogLevel();
        int time = Jam.getTimeout();
        int loopTime = Jam.getLoopTimeout();
        long purge = AggregatorThread.getPurgeHours();
        long aggPurge = AggregatorThread.getAggInterval();
        long sys = AggregatorThread.getSysInterval();
        int rate = WriteMonitorData.getStackInsertRate();
        
        // Example: logLevel "4" parses to 4, which LogLevel contains, so log becomes 4; "6" throws
        // the 1-5 message, and "abc" throws NumberFormatException out of this method.
        if (logLevel == null) logLevel = String.valueOf(Jam.getLogLevel());
        else {
            try { 
                log = Integer.parseInt(logLevel);
            } catch (NumberFormatException ne) {
                    throw ne;
            }
            if (!LogLevel.contains(log)) throw new Exception("Log Level should be between 1-5 and not "+log);
        }

        if (xtierLogLevel == null) xtierLogLevel = String.valueOf(Jam.getXTierLogLevel());
        else {
            try { 
                xtierLog = Integer.parseInt(xtierLogLevel);
            } catch (NumberFormatException ne) {
                    throw ne;
            }
            if (!LogLevel.contains(xtierLog)) throw new Exception("Xtier Log Level should be between 1-5 and not "+xtierLog);
        }

        if (timeOut == null) timeOut = String.valueOf(Jam.getTimeout());
        else {
            try { 
                time = Integer.parseInt(timeOut);
            } catch (NumberFormatException ne) {
                throw ne;
            }
            // Zero passes; only negative values are refused, so "-1" throws with a message ending
            // in -1.
            if (time < 0) throw new Exception("Agent Connect Time Out cannot be negative :"+time);
        }

        if (loopTimeOut == null) loopTimeOut = String.valueOf(Jam.getLoopTimeout());
        else {
            try { 
                loopTime = Integer.parseInt(loopTimeOut);
            } catch (NumberFormatException ne) {
                throw ne;
            }
            if (loopTime < 0) throw new Exception("Loop Time Out cannot be negative :"+loopTime);
        }

        if (purgeInterval == null) purgeInterval = String.valueOf(oracle.sysman.e2e.model.ad4j.remote.AggregatorThread.getPurgeHours());
        else {
            try { 
                // The text is parsed as an int and widened into the long local, so text beyond the
                // int range fails with NumberFormatException even though the setter takes a long.
                purge = Integer.parseInt(purgeInterval);
            } catch (NumberFormatException ne) {
                throw ne;
            }
            if (purge < 0) throw new Exception("Purge duration cannot be negative :"+purge);
        }

        if (aggPurgeInterval == null) aggPurgeInterval = String.valueOf(oracle.sysman.e2e.model.ad4j.remote.AggregatorThread.getAggInterval());
        else {
            try { 
                aggPurge = Integer.parseInt(aggPurgeInterval);
            } catch (NumberFormatException ne) {
                throw ne;
            }
            if (aggPurge < 0) throw new Exception("Aggregation Purge Days Out cannot be negative :"+aggPurge);
        }

        if (systemInterval == null) systemInterval = String.valueOf(oracle.sysman.e2e.model.ad4j.remote.AggregatorThread.getSysInterval());
        else {
            try { 
                sys = Integer.parseInt(systemInterval);
            } catch (NumberFormatException ne) {
                throw ne;
            }
            if (sys < 0) throw new Exception("System Interval cannot be negative :"+sys);
        }

        if (stackInsertionRate == null) stackInsertionRate = String.valueOf(WriteMonitorData.getStackInsertRate());
        else {
            try { 
                rate = Integer.parseInt(stackInsertionRate);
            } catch (NumberFormatException ne) {
                throw ne;
            }
            if (rate < 0) throw new Exception("Stack Insertion rate cannot be negative :"+rate);
        }

        // Null reads the current state string from PoolMonitor; otherwise only on or off, in any
        // letter case, is accepted, and the text is kept as sent, so "On" is returned as "On".
        if (retryChangingThreads == null) retryChangingThreads = PoolMonitor.ChangingThreads();
        else {
            if (retryChangingThreads.equalsIgnoreCase("on")) {
                PoolMonitor.retryChangingThreads();
            } else if (retryChangingThreads.equalsIgnoreCase("off")) {
                PoolMonitor.skipChangingThreads();
            } else throw new Exception("Value for Retry Changing Threads can"+
                                        "only be ON/OFF and not "+retryChangingThreads);
        }
        // All checks above run before these setters, so a rejected field throws with no Jam,
        // aggregator or stack-rate setting changed; the on/off PoolMonitor call is the only
        // earlier change, and it follows all other checks.
        Jam.setLogLevel(log);
        Jam.setXTierLogLevel(xtierLog);
        Jam.setTimeout(time);
        Jam.setLoopTimeout(loopTime);
        AggregatorThread.setIntervals(purge, aggPurge, sys);
        WriteMonitorData.setStackInsertRate(rate);
    }

    /**
     * Fills this instance from the live settings and returns it; an id other than 1 surfaces as
     * the exception from setTemplateAttributes.
     */
    @GET
    @Path("{id}")
    public JvmdTemplate getJvmdTemplate(@PathParam("id") int templateId) throws Exception {
        setTemplateAttributes(templateId);
        return this;
    }

    /**
     * Applies the body object, not this instance, and returns it after modify has checked it and
     * filled its null fields, so the reply holds the complete resulting settings.
     */
    @PUT
    @Path("{id}")
    public JvmdTemplate putJvmdTemplate(JvmdTemplate jvmdTemplateObj, @PathParam("id") int templateId) throws Exception {
        jvmdTemplateObj.modify(templateId);
        return jvmdTemplateObj;
    }
}
