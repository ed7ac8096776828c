package oracle.sysman.emInternalSDK.target;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Locale;
import java.util.Vector;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * The command line's run of a command on several targets without the job system: the worker
 * threads take every queued target once and end when the queue is done.
 */
public class WorkProcessingBeanTest
{
    @Test(timeOut = 60000)
    public void eachTargetIsRunOnceAndCounted() throws Exception
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        Vector targets = new Vector();
        for (int i = 0; i < 7; i++) {
            ObjWrapper obj = new ObjWrapper("host" + i, "host", "executeCMD");
            // no agent answers here: each run fails, on the error stream
            obj.agentURL = "https://localhost:1/emd/main/";
            obj.cmd = "uptime";
            obj.hostusername = "oracle";
            obj.hostpwd = "secret";
            obj.outputstream = new PrintStream(out, true);
            obj.errstream = new PrintStream(err, true);
            obj.locale = Locale.ENGLISH;
            targets.add(obj);
        }

        WorkProcessingBean wpb = new WorkProcessingBean(targets, false, "SYSMAN");
        wpb.run();

        Assert.assertEquals(wpb.getNumFailed(), 7);
        Assert.assertEquals(wpb.getNumSucceeded(), 0);
        Assert.assertEquals(wpb.getNumRemaining(), 0);
        String errors = err.toString();
        for (int i = 0; i < 7; i++)
            Assert.assertEquals(errors.split("host" + i + ":", -1).length - 1, 1, errors);
        Assert.assertEquals(out.size(), 0);
    }
}
