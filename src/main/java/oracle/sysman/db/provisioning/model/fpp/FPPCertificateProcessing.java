/*
 * Fetches a certificate file from a remote host, hashes it, and writes it to the server's stored
 * record only when the hash differs from the one already kept. execute copies five positional
 * arguments into fields: host, credential name, server GUID, working directory and file name. It
 * then reads workDir/fileName over the host connection, computes an MD5 hex digest of the text,
 * and passes both to processCertificate. Any exception in that chain is rethrown as a
 * ProcedureException that carries only the original message.
 */
package oracle.sysman.db.provisioning.model.fpp;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

import oracle.sysman.emInternalSDK.core.provcommon.dp.ProvCommonComputeStep;
import oracle.sysman.emInternalSDK.core.provcommon.ui.ProvCommonUtil;
import oracle.sysman.emInternalSDK.db.gis.fpp.types.FPPCertificateObject;
import oracle.sysman.emInternalSDK.db.gis.fpp.util.FPPUtil;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;

public class FPPCertificateProcessing extends ProvCommonComputeStep {
	protected static final Logger	logger			= Logger.getLogger(FPPCertificateProcessing.class);
	
	private String					host;
	private String					hostCred;
	private String					serverTargetGuid;
	private String					workDir;
	private String					certificateFileName;
	
	public Object execute(Object[] args) throws ProcedureException {
		// The argument order is fixed: fewer than five arguments throws
		// ArrayIndexOutOfBoundsException, and a non-String argument throws ClassCastException.
		// Both fall outside the try block, so they are not wrapped.
		host = (String) args[0];
		hostCred = (String) args[1];
		serverTargetGuid = (String) args[2];
		workDir = (String) args[3]; 
		certificateFileName = (String) args[4];
		
		writeDebugMsgToJobLog("Processing certificate for server with id: " + serverTargetGuid + " on host: " + host + " with creds: " + hostCred + "\n");
		
		try {
			EMCredentialReference credRef = getEMCredRef(hostCred, null, null, null);
			
			// A plain "/" join; a workDir that already ends in "/" yields a double slash.
			String certificateFilePath = workDir + "/" + certificateFileName;
			writeDebugMsgToJobLog("Reading certificate from: " + certificateFilePath + "\n");
			
			String certificate = ConfigUtil.getRemoteFile(getConn(), host, certificateFilePath, credRef);
			
			String certificateChecksum = generateChecksumUsingMD5(certificate);
			writeDebugMsgToJobLog("Checksum of certificate using MD5: " + certificateChecksum + "\n");
			
			processCertificate(certificate, certificateChecksum);
		} catch (Exception e) {
			logger.severe("Error while processing certificate" + e.getMessage());
			throw new ProcedureException("Error while processing certificate" + e.getMessage());
		}
		return null;
	}
	
	
	/**
	 * Hashes the string's bytes, using the platform default charset, in 1024-byte chunks and
	 * returns 32 lowercase hex characters, because MD5 gives 16 bytes. The %02x format renders
	 * each byte as two unsigned digits, so 0x0a becomes "0a" and -1 becomes "ff". A null input
	 * throws NullPointerException, which execute wraps.
	 */
	private String generateChecksumUsingMD5(String fileContent) throws Exception {
		MessageDigest md = MessageDigest.getInstance("MD5");
		
		try (InputStream fis = new ByteArrayInputStream(fileContent.getBytes())) {
			byte[] buffer = new byte[1024];
			int nread;
			while ((nread = fis.read(buffer)) != -1) {
				md.update(buffer, 0, nread);
			}
		}
		StringBuilder result = new StringBuilder();
		
		for (byte b : md.digest())
			result.append(String.format("%02x", b));
		return result.toString();
		
	}
	
	
	/**
	 * Handles three cases using the checksum stored for serverTargetGuid. If the stored checksum
	 * matches, nothing is written. If none is stored, the certificate is upserted with an "added"
	 * comment. If the stored checksum differs, it is upserted with an "updated" comment. Both
	 * writes call the same upsert and differ only in that comment text.
	 */
	private void processCertificate(String certificate, String certificateChecksum) throws Exception {
		String metadataChecksum = FPPUtil.getCertificateChecksum(serverTargetGuid);
		
		// The empty check comes first so that a missing stored checksum never counts as a match,
		// even when the computed checksum is empty.
		if ((!ProvCommonUtil.isNullOrEmpty(metadataChecksum)) && certificateChecksum.equals(metadataChecksum)) {
			writeDebugMsgToJobLog("Metadata checksum: " + metadataChecksum + "\n");
			writeDebugMsgToJobLog("Certificate has not changed, skipping update of the certificate \n");
		} else {
			FPPCertificateObject certObject = new FPPCertificateObject();
			certObject.setMServerGuid(serverTargetGuid);
			certObject.setMChecksum(certificateChecksum);
			
			if (ProvCommonUtil.isNullOrEmpty(metadataChecksum)) {
				writeDebugMsgToJobLog("Storing certificate details \n");
				certObject.setMComment("Certificate added successfully");
				FPPUtil.upsertCertificate(certObject, certificate, getConn());
				writeDebugMsgToJobLog("Certificate details stored successfully \n");
			} else if (!certificateChecksum.equals(metadataChecksum)) {
				writeDebugMsgToJobLog("Metadata checksum: " + metadataChecksum + "\n");
				writeDebugMsgToJobLog("Updating certificate details \n");
				certObject.setMComment("Certificate updated successfully");
				FPPUtil.upsertCertificate(certObject, certificate, getConn());
				writeDebugMsgToJobLog("Certificate details updated successfully \n");
			}
		}
		
	}
}
