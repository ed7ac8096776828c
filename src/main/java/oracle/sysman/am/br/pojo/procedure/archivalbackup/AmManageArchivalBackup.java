/*
 * Runs one archival-backup step for each target. getOptions copies a target's properties into an
 * AmArchivalBackupVO. execute turns the VO's restore time and retention period into timestamp
 * strings in the OMS time zone offset, then calls the DAO to create the backup over the RA target
 * connection. Only the create operation type reaches the DAO; for other types execute works out
 * the times and writes output. Whatever the outcome, execute writes a progress line and the SQL
 * text the DAO holds, so a failed create still shows the statement it attempted.
 */
package oracle.sysman.am.br.pojo.procedure.archivalbackup;

import java.sql.Timestamp;
import java.text.MessageFormat;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.TimeZone;

import oracle.sysman.am.br.pojo.dao.ProtectedDatabaseTargetDbDAO;
import oracle.sysman.am.br.pojo.procedure.AmBaseStepDP;
import oracle.sysman.am.br.pojo.procedure.vo.AMOperationVO;
import oracle.sysman.am.br.pojo.procedure.vo.AmArchivalBackupVO;
import oracle.sysman.am.br.pojo.util.AMManageException;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.am.br.pojo.util.DateTimeUtils;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.util.logging.Logger;

public class AmManageArchivalBackup extends AmBaseStepDP
{

	private Logger m_logger = Logger.getLogger("oracle.sysman.am.br.procedure.archivalbackup.AmManageArchivalBackup");

	public AmManageArchivalBackup() {
		m_logger.fine("AmManageArchivalBackup constructor");
	}

	@Override
	protected void execute(AMOperationVO amOperationVO) throws AMManageException {
		// getOptions always builds an AmArchivalBackupVO, and this cast relies on that.
		AmArchivalBackupVO amArchivalBackupVO = (AmArchivalBackupVO)amOperationVO;

		m_logger.fine("AmManageArchivalBackup:execute()");
		ProtectedDatabaseTargetDbDAO pdbDao = new ProtectedDatabaseTargetDbDAO();

        try {
            String restoreUntilTime = null;
            Timestamp restoreUntilTS = null;
            String keepFor = null;
            Timestamp keepUntilTS = null;
            String restoreUntilOms = null;
            String keepUntilOms = null;

            restoreUntilTime = amArchivalBackupVO.getRestoreUntilTime();
            keepFor =  amArchivalBackupVO.getKeepFor();

            // An empty restore time leaves restoreUntilOms null, and that null is passed to the
            // DAO unchanged.
            if (!AmBrUtil.isEmpty(restoreUntilTime)) {
                // The text is parsed into a timestamp and then rendered again with the OMS offset,
                // so the DAO gets the restore time in the OMS time zone.
                restoreUntilTS = DateTimeUtils.parseDate(restoreUntilTime);
                restoreUntilOms = DateTimeUtils.formatTimestampToDateTimeOffset(restoreUntilTS,
                        AmBrUtil.getOMSTimezoneOffset());
            }

            if (!AmBrUtil.isEmpty(keepFor)) {
                // keepFor must be ISO-8601 period text such as P30D or P1Y2M; other text throws
                // DateTimeParseException, which the catch below reports as a creation failure.
                Period period = Period.parse(keepFor);

                Timestamp timestamp = Timestamp.from(Instant.now());
                // Both the starting time and its later conversion back to an instant use UTC, so
                // adding the period is plain calendar arithmetic with no zone transitions.
                LocalDateTime time = LocalDateTime.ofInstant(timestamp.toInstant(), ZoneOffset.ofHours(0));

                // The whole period is added, years and months first and then days, with signs kept.
                // For example, P1M3D starting Jan 29 gives Feb 28 (or 29), then Mar 3.
                time = time.plus(period);
                // Truncating to minutes drops the seconds and anything smaller: a current time of
                // 10:15:42.7 UTC plus P30D becomes 10:15:00 UTC thirty days on, which is then
                // rendered in the OMS offset.
                Instant output  = time.atZone(ZoneOffset.ofHours(0)).toInstant().truncatedTo(ChronoUnit.MINUTES);
                keepUntilTS = Timestamp.from(output);
                keepUntilOms = DateTimeUtils.formatTimestampToDateTimeOffset(keepUntilTS,
                        AmBrUtil.getOMSTimezoneOffset());
            }

            // Only the create operation type reaches the DAO; other types compute the two times
            // and then only write output.
            if (amArchivalBackupVO.isOperationTypeCreate()) {
                String comments = MessageFormat.format(mResourceBundle.getString("ARCHIVAL_BKUP_CREATION_COMMENTS"),
                        amArchivalBackupVO.getDbUniqueName(), amArchivalBackupVO.getEmUser());

                // User comments are placed first and joined to the generated text by a semicolon,
                // so "nightly" becomes "nightly;" followed by the bundle's creation comment.
                if (!AmBrUtil.isEmpty(amArchivalBackupVO.getComments())) {
                    comments = amArchivalBackupVO.getComments() + ";" + comments;
                }
                String restorePoint = null;
                restorePoint = amArchivalBackupVO.getRestorePoint();

                // restoreUntilOms and keepUntilOms are the strings built above; every other
                // argument is passed exactly as getOptions read it from the target.
                pdbDao.createArchivalBackup(this.raTargetConnection, amArchivalBackupVO.getDbUniqueName(),
                        amArchivalBackupVO.getAttributeSetName(), amArchivalBackupVO.getRestorePoint(),
                        amArchivalBackupVO.getRestoreUntilSCN(), restoreUntilOms, keepUntilOms,
                        amArchivalBackupVO.getFromTag(), amArchivalBackupVO.getCompressionAlgorithm(),
                        amArchivalBackupVO.getEncryptionAlgorithm(), amArchivalBackupVO.getFormat(),
                        amArchivalBackupVO.getAutobackupPrefix(), amArchivalBackupVO.getRestoreTag(), comments);

                // The statement the DAO just ran is logged, so a successful create leaves a record
                // of its SQL in the log.
                m_logger.info("Create Archival Backup SQL: " + pdbDao.getSqlQuery(), new Object[0]);
            }
        }
        catch (Exception e) {
            String failMsg = null;
            // Only the create type gets a formatted failure message naming the database and the RA
            // target; the cause's text is appended after a space.
            if (amArchivalBackupVO.isOperationTypeCreate()) {
                failMsg = "\n" + MessageFormat.format(mResourceBundle.getString("ARCHIVAL_BKUP_CREATION_FAILED"),
                        amArchivalBackupVO.getDbUniqueName(), amArchivalBackupVO.getRaTargetName());
            }

            throw new AMManageException(failMsg + " " + e);
        }
        finally {
            // Runs after success or failure, before any exception leaves the method, so the output
            // always shows the database, the JVM's default zone and whatever SQL text the DAO
            // holds.
            writeDpOutput(m_out, MessageFormat.format(mResourceBundle.getString("ARCHIVAL_BKUP_CREATING"),
                    amArchivalBackupVO.getDbUniqueName(), TimeZone.getDefault().toZoneId()));

            writeDpOutput(m_out, MessageFormat.format(mResourceBundle.getString("PL_SQL"), pdbDao.getSqlQuery()));
            writeNewLine(m_out);
        }
	}

	@Override
	protected AMOperationVO getOptions(Target targetItem) throws AMManageException {
		AmArchivalBackupVO amArchivalBackupVO = new AmArchivalBackupVO();

		amArchivalBackupVO.setRaTargetName(getTargetProperty(targetItem, "raTargetName"));
		// The RA target type is fixed here rather than read from the target's properties.
		amArchivalBackupVO.setRaTargetType("oracle_dblra");
		amArchivalBackupVO.setRaUserGuid(getTargetProperty(targetItem, "raUserGuid"));

        amArchivalBackupVO.setDbUniqueName(getTargetProperty(targetItem, "dbUniqueName"));

        amArchivalBackupVO.setComments(getTargetProperty(targetItem, "comments"));
		// The operation type must be set before the create check below, because that check reads
		// it.
		amArchivalBackupVO.setOperationType(getTargetProperty(targetItem, "operationType"));
		amArchivalBackupVO.setEmUser(getTargetProperty(targetItem, "emUser"));
		amArchivalBackupVO.setErrorMessage(getTargetProperty(targetItem, "errorMessage"));

        // The create-only settings are copied only for the create type; other types leave them as
        // the new VO had them.
        if (amArchivalBackupVO.isOperationTypeCreate()) {
            amArchivalBackupVO.setAttributeSetName(getTargetProperty(targetItem, "attributeSetName"));
            amArchivalBackupVO.setRestoreUntilTime(getTargetProperty(targetItem, "restoreUntilTime"));
            amArchivalBackupVO.setRestorePoint(getTargetProperty(targetItem, "restorePoint"));
            amArchivalBackupVO.setRestoreUntilSCN(getTargetProperty(targetItem, "restoreUntilSCN"));
            amArchivalBackupVO.setKeepFor(getTargetProperty(targetItem, "keepFor"));
            amArchivalBackupVO.setFromTag(getTargetProperty(targetItem, "fromTag"));
            amArchivalBackupVO.setCompressionAlgorithm(getTargetProperty(targetItem, "compressionAlgorithm"));
            amArchivalBackupVO.setEncryptionAlgorithm(getTargetProperty(targetItem, "encryptionAlgorithm"));
            amArchivalBackupVO.setFormat(getTargetProperty(targetItem, "format"));
            amArchivalBackupVO.setAutobackupPrefix(getTargetProperty(targetItem, "autobackupPrefix"));
            amArchivalBackupVO.setRestoreTag(getTargetProperty(targetItem, "restoreTag"));
        }

		return amArchivalBackupVO;
	}
}
