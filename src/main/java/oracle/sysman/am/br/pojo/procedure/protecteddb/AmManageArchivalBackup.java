/*
 * Turns job target properties into an archival backup request and, for create operations, sends it
 * to the recovery appliance. getOptions fills an AmArchivalBackupVO from the target, reading the
 * backup parameters only when the operation is create, and execute then reads that VO. execute
 * converts the optional restore-until text and keep-for period into timestamps, builds the comment
 * string and calls the DAO with the appliance connection. Any failure becomes an
 * AMManageException, and the progress line and the DAO's SQL are written to the step output in
 * either case.
 */
package oracle.sysman.am.br.pojo.procedure.protecteddb;

import java.sql.Timestamp;
import java.text.MessageFormat;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.ZoneOffset;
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

/**
 * Creates an archival backup on the recovery appliance from job target properties; operations
 * other than create only write the progress output.
 */
public class AmManageArchivalBackup extends AmBaseStepDP {
	private Logger m_logger = Logger
			.getLogger("oracle.sysman.am.br.procedure.AmManageArchivalBackup");

	public AmManageArchivalBackup() {
		m_logger.fine("AmManageArchivalBackup constructor");
	}

	@Override
	protected void execute(AMOperationVO amOperationVO)
			throws AMManageException {

		// The cast runs before the try, so a VO of another type throws ClassCastException and no
		// progress or SQL output is written.
		AmArchivalBackupVO amArchivalBackupVO = (AmArchivalBackupVO) amOperationVO;
		m_logger.fine("AmManageArchivalBackup:execute()");
		// Created outside the try so the finally block can still read its SQL text after a
		// failure.
		ProtectedDatabaseTargetDbDAO pdbDao = new ProtectedDatabaseTargetDbDAO();
		try {
			String restoreUntilTime = null;
			Timestamp restoreUntilTS = null;
			String keepFor = null;
			Timestamp keepUntilTS = null;
			restoreUntilTime = amArchivalBackupVO.getRestoreUntilTime();
			keepFor = amArchivalBackupVO.getKeepFor();
			if(!AmBrUtil.isEmpty(restoreUntilTime)){
				// A string DateTimeUtils cannot parse throws into the catch below, and no DAO call
				// is made.
				restoreUntilTS = DateTimeUtils.parseDate(restoreUntilTime);
			}
			if(!AmBrUtil.isEmpty(keepFor)){
				// keepFor is an ISO-8601 period, e.g. P2Y3M5D
				Period period = Period.parse(keepFor);
				// The keep-until time is computed from now in UTC; e.g. P1Y2M3D taken at Jan 30
				// adds 1 year and 2 months, then 3 days.
				Timestamp timestamp = Timestamp.from(Instant.now());
				// The round trip through Timestamp keeps the full instant, and offset zero reads
				// it as UTC wall-clock time.
				LocalDateTime time = LocalDateTime.ofInstant(timestamp.toInstant(), ZoneOffset.ofHours(0));
				// The whole period is added, years and months first and then days, with signs kept.
				time = time.plus(period);
				// Converted back at the same zero offset, so the result is now plus the period
				// with no zone shift; seconds and fractions are kept.
				Instant output = time.atZone(ZoneOffset.ofHours(0)).toInstant();
				keepUntilTS = Timestamp.from(output);
			}
			if (amArchivalBackupVO.isOperationTypeCreate()){
				String comments = MessageFormat.format(
						mResourceBundle.getString("ARCHIVAL_BKUP_CREATION_COMMENTS"),
						amArchivalBackupVO.getDbUniqueName(),
						amArchivalBackupVO.getEmUser());
				if(!AmBrUtil.isEmpty(amArchivalBackupVO.getComments())){
					// Caller comments come first, joined to the generated comment by ";".
					comments = amArchivalBackupVO.getComments() + ";" + comments;
				}
				// Both timestamps are null when their inputs were empty, and every other argument
				// is passed exactly as read from the target properties.
				pdbDao.createArchivalBackup(raTargetConnection, 
						amArchivalBackupVO.getDbUniqueName(),
						amArchivalBackupVO.getAttributeSetName(),
						amArchivalBackupVO.getRestorePoint(),
						amArchivalBackupVO.getRestoreUntilSCN(),
						restoreUntilTS, keepUntilTS,
						amArchivalBackupVO.getFromTag(), 
						amArchivalBackupVO.getCompressionAlgorithm(),
						amArchivalBackupVO.getEncryptionAlgorithm(),
						amArchivalBackupVO.getFormat(), 
						amArchivalBackupVO.getAutobackupPrefix(),
						amArchivalBackupVO.getRestoreTag(),
						comments);
				// Reached only when createArchivalBackup returns without throwing, so a failed
				// statement is not logged here.
				m_logger.info("Create Archival Backup SQL: "+pdbDao.getSqlQuery(), new Object[] {});	
			}
		} catch (Exception e) {
			// For non-create operations the message starts with "null", since no failure text is
			// set.
			String failMsg = null;
			if (amArchivalBackupVO.isOperationTypeCreate()) {
				failMsg = "\n"
						+ MessageFormat.format(mResourceBundle
								.getString("ARCHIVAL_BKUP_CREATION_FAILED"), 
								amArchivalBackupVO.getDbUniqueName(),
								amArchivalBackupVO.getRaTargetName());
			}
			// The cause is folded into the text through its toString, which gives the exception
			// class and message; it is not attached as the cause.
			throw new AMManageException(failMsg + " " + e);
		} finally {
			// The zone shown is the JVM default, taken when the line is written.
			writeDpOutput(m_out, MessageFormat.format(mResourceBundle
					.getString("ARCHIVAL_BKUP_CREATING"), 
					amArchivalBackupVO.getDbUniqueName(),
					TimeZone.getDefault().toZoneId()));
			// Written after a failure as well, so the output shows whatever SQL the DAO last held.
			writeDpOutput(m_out, MessageFormat.format(mResourceBundle
					.getString("PL_SQL"),pdbDao.getSqlQuery()));
			writeNewLine(m_out);
		}
	}

	@Override
	protected AMOperationVO getOptions (Target targetItem) throws AMManageException{
		AmArchivalBackupVO amArchivalBackupVO = new AmArchivalBackupVO();
		amArchivalBackupVO.setRaTargetName(getTargetProperty(targetItem, "raTargetName"));
		// The appliance target type is fixed and not read from the target.
		amArchivalBackupVO.setRaTargetType("oracle_dblra"); 
		amArchivalBackupVO.setRaUserGuid(getTargetProperty(targetItem, "raUserGuid"));
		amArchivalBackupVO.setDbUniqueName(getTargetProperty(targetItem, "dbUniqueName"));
		amArchivalBackupVO.setComments(getTargetProperty(targetItem, "comments"));
		// Must be set before the create check below, which reads this value to decide whether the
		// backup parameters are loaded.
		amArchivalBackupVO.setOperationType(getTargetProperty(targetItem, "operationType"));
		amArchivalBackupVO.setEmUser(getTargetProperty(targetItem, "emUser"));
		amArchivalBackupVO.setErrorMessage(getTargetProperty(targetItem, "errorMessage"));
		// Backup parameters are read only for create, so they stay unset for other operation
		// types.
		if(amArchivalBackupVO.isOperationTypeCreate()){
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
