/*
 * Exports one replay trial as an XML file on the host of the trial's replay target. The trialId
 * parameter is checked and parsed, and the trial row is loaded through an application module. The
 * row becomes a Replay object, is marshalled to a DOM that is validated against the bundled
 * replay.xsd schema, and is then serialized. The text is written through the command manager using
 * the default host credential for the replay target. The application module is released on every
 * path, and the method returns {5, 0} when putFile returns zero, {4, 6} when it returns anything
 * else, and {4, 2} on any exception.
 */
package oracle.sysman.db.dbreplay.pojo.job;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Date;
import java.util.HashMap;

import javax.xml.XMLConstants;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import oracle.sysman.db.dbreplay.model.DbReplayModelUtil;
import oracle.sysman.db.dbreplay.model.am.common.DbReplayAppModel;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayTrialVORow;
import oracle.sysman.db.dbreplay.pojo.utility.DbreplayPojoUtil;
import oracle.sysman.db.dbreplay.pojo.utility.ReplayUtil;
import oracle.sysman.db.dbreplay.pojo.utility.XMLUtil;
import oracle.sysman.db.dbreplay.pojo.xml.replay.Replay;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.Target;

import org.w3c.dom.Element;

/**
 * Command to export a replay to EM_<trialname>_<timestamp>.xml under specified replay dir path.
 */
public class ExportDbreplayReplay extends DbreplayCommandExecutor
{

    /**
     * Credential name looked up for the trial's replay target; the reference it yields is passed
     * to putFile for the write.
     */
    private static final String DEFAULT_HOST_CRED = "defaultHostCred";

    /**
     * Key of the only job parameter this command reads; it must hold the trial ID as decimal text
     * for an int above zero.
     */
    public static final String PARAM_TRIAL_ID = "trialId";

    @Override
    public int[] executeCommand(String commandName, HashMap commandParameters, CommandManager manager)
    {
        String trialIdStr = (String) commandParameters.get(PARAM_TRIAL_ID);
        EMCredentialReference credRef = null;
        Exception exception = null;
        String replayDirPath = null;

        String dbTargetName = null;
        String dbTargetType = null;
        String dbCredRefGuid = null;
        String trialName = null;

        DbReplayAppModel am = null;
        try
        {
            // A null or empty ID throws CommandException with code 1, but the generic catch below
            // maps it, like every other failure here, to {4, 2}; the exception's own code is not
            // used.
            validateParameters(trialIdStr);
            am = DbReplayModelUtil.createApplicationModule();

            // Schema factory used to validate the XML conversion.
            SchemaFactory schemaFactory =
                SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);

            // Allocate the schema
            URL schemaURL = XMLUtil.getSchemaURL("/oracle/sysman/db/dbreplay/pojo/xml/schema/replay.xsd");
            Schema schema = schemaFactory.newSchema(schemaURL);
            // Convert the trial id into a number
            oracle.jbo.domain.Number trialId = convertId(trialIdStr);
            // Resolve the trial row using the trial id
            DbReplayTrialVORow data = am.findTrialById(trialId);

            // Target name and type choose both the host that receives the file and the credential
            // to use; the directory and trial name build the destination path.
            dbTargetName = data.getReplayTargetName();
            dbTargetType = data.getReplayTargetType();
            dbCredRefGuid = data.getReplayDbCredRefGuid();
            trialName = data.getName();
            replayDirPath = data.getReplayDirPath();

            Replay xmlReplay = ReplayUtil.convertDbReplayTrialToReplayObject(data);

            Element elem = XMLUtil.convertObjectToDOM(xmlReplay, Replay.class, schema);
            String xmlString = XMLUtil.convertDOMToString(elem);

            Target target = new JobTarget(dbTargetName, dbTargetType);
            credRef = manager.getCredentialReference(DEFAULT_HOST_CRED, target);

            byte[] xmlBytes = xmlString.getBytes("UTF-8");
            InputStream isOutput = new ByteArrayInputStream(xmlBytes);
            // This is the byte count of the UTF-8 stream, which can exceed the character count
            // whenever the text has non-ASCII characters.
            int isLength = xmlBytes.length;

            // Example: replayDirPath /u01/rep, separator /, trialName T1 and currentTime 123 give
            // /u01/rep/EM_T1_123.xml, so exports of one trial made in different milliseconds get
            // different names.
            long currentTime = new Date().getTime();
            // The separator is derived from replayDirPath rather than from the local platform.
            String fileSeperator = DbreplayPojoUtil.getFilePathSeparator(replayDirPath);
            String destFile = replayDirPath + fileSeperator + "EM_" + trialName + "_"
                    + currentTime + ".xml";
            int ret = manager.putFile(target, isOutput, isLength, destFile, credRef, true);

            if (ret != 0)
            {
                return new int[] { 4, 6 };
            }
        }
        catch (Exception e)
        {
            // replayDirPath is still null when the failure happens before the trial row is read,
            // and the message then shows null.
            String errorMessage = String.format("Could not write XML file to destination: %s", replayDirPath);
            logError(errorMessage, e, manager);
            return new int[] { 4, 2 };
        }
        finally{
            // Runs on every return path, including the early return on a nonzero put and the
            // catch, so the application module is always handed back.
            DbReplayModelUtil.releaseApplicationModule(am);
        }

        return new int[] { 5, 0 };

    }

    private void validateParameters(String trialIdStr)
                    throws CommandException
    {
        if (DbreplayPojoUtil.isEmpty(trialIdStr))
        {
            String msg = "A required job parameter is null or empty.";
            throw new CommandException(1, msg);
        }
    }

}
