/*
 * Loads one prerequisite-kit archive into the EM_PREREQKIT_XMLS table on apply, and removes the
 * matching row on delete. Both doApply and doDelete first ask the connection's metadata whether
 * that table exists, and if it does not they only write a debug log. A row is identified by the
 * entity's ET version plus the XML release meta version taken from a "version" attribute. Apply
 * stores that pair with the archive bytes and other metadata, and delete uses the same pair in its
 * WHERE clause. Exceptions inside the try blocks are logged and rethrown as
 * OperationFailedException, and the stream and JDBC resources are closed in finally blocks.
 */
package oracle.sysman.emInternalSDK.emdrep.emprereqkit;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import oracle.sysman.emInternalSDK.core.selfupdate.integration.ApplyHandler;
import oracle.sysman.emInternalSDK.core.selfupdate.integration.DeleteHandler;
import oracle.sysman.emInternalSDK.core.selfupdate.integration.HandlerContext;
import oracle.sysman.emInternalSDK.core.selfupdate.integration.InsufficientPrivilegeException;
import oracle.sysman.emInternalSDK.core.selfupdate.integration.OperationFailedException;
import oracle.sysman.emInternalSDK.core.selfupdate.model.Entity;
import oracle.sysman.emInternalSDK.core.selfupdate.model.EntityArchive;
import oracle.sysman.emInternalSDK.core.selfupdate.model.EntityAttribute;
import oracle.sysman.emInternalSDK.core.selfupdate.model.EntityCustomParameter;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

import org.apache.log4j.Logger;

public class InstallPrePostCheckApplyImpl implements ApplyHandler,
		DeleteHandler {

	private static final Logger m_log = Logger
			.getLogger(InstallPrePostCheckApplyImpl.class);

	public void doApply(HandlerContext context, Entity entity)
			throws OperationFailedException, InsufficientPrivilegeException {

		Connection conn = context.getConnection();
		PreparedStatement statement = null;
		ResultSet tables = null;
		ArrayList<EntityArchive> list = entity.getArchiveList();
		m_log.debug("doApply Method");
		// The entity must carry exactly one archive; any other count fails before any database
		// work, for example two archives give "Expecting one archive but got 2".
		if (list.size() != 1) {
			throw new OperationFailedException("Expecting one archive but got "
					+ list.size());
		}

		EntityArchive arch = list.get(0);
		List<EntityAttribute> attributes = entity.getAttributeList();
		List<EntityCustomParameter> customParams = entity.getCustomParamList();

		// Declared outside the try so finally can close it even when a later step fails;
		// closeNoException accepts null for the case where getArchiveStream itself throws.
		InputStream is = null;
		try {
			is = entity.getArchiveStream(conn, arch);
			// Check if EM_PREREQKIT_XMLS table is available
			DatabaseMetaData dbm = conn.getMetaData();
			tables = dbm.getTables(null, null, "EM_PREREQKIT_XMLS", null);

			if (tables.next()) {
				// Insert it into the database
				String sql = "INSERT INTO EM_PREREQKIT_XMLS "
						+ "(TARGET_VERSION, XMLS_ZIP, XML_RELEASE_META_VERSION,CONTAINER_ID,COMPATIBLE_VERSION,UPGRADE_CERTIFICATION_LIST, REVISION_NO ) "
						+ "VALUES (?, ?, ?,?,?,?,?)";
				// Prepare the Statement
				statement = conn.prepareStatement(sql);

				// Target version and revision come from the entity itself, while the other four
				// values stay null unless a matching attribute or custom parameter is found.
				String targetVersion = entity.getEtVersion();
				String xmlsMetaVersion = null;
				String compatibleVersion = null;
				String containerId = null;
				String upgradeCertification = null;
				String revisionNo = entity.getRevision();

				// Parse all the attributes and get the XML meta version
				ListIterator attribs_iter = attributes.listIterator();

				// The attribute list is iterated without a null check, so the entity must supply
				// one. Names are compared case-sensitively and a later duplicate overwrites an
				// earlier one: version=A, container_id=B, version=C give meta version C and
				// container id B.
				while (attribs_iter.hasNext()) {

					EntityAttribute eAttribute = (EntityAttribute) attribs_iter
							.next();
					if (eAttribute.getName().equals("version"))
						xmlsMetaVersion = eAttribute.getValue();
					if (eAttribute.getName().equals("container_id"))
						containerId = eAttribute.getValue();

				}

				// Parse all the custom parameters and get the Compatible with
				// Version and upgrade certification list
				if (customParams != null) {
					ListIterator custParam_iter = customParams.listIterator();
					while (custParam_iter.hasNext()) {
						EntityCustomParameter customParam = (EntityCustomParameter) custParam_iter
								.next();
						// Custom parameter names match case-insensitively, so
						// "Compatible_With_Version" also counts; as with attributes, the last
						// duplicate wins.
						if (customParam.getName().equalsIgnoreCase(
								"compatible_with_version"))
							compatibleVersion = customParam.getValue();
						if (customParam.getName().equalsIgnoreCase(
								"upgrade_certification_list"))
							upgradeCertification = customParam.getValue();
					}
				}

				// Set the parameters and execute the statement
				statement.setString(1, targetVersion);
				statement.setString(3, xmlsMetaVersion);
				statement.setString(4, containerId);
				statement.setString(5, compatibleVersion);
				statement.setString(6, upgradeCertification);
				statement.setString(7, revisionNo);
				// XMLS_ZIP is bound last from the open archive stream, with the length taken from
				// the archive's recorded file size; the stream is read during executeUpdate, so it
				// must stay open until then.
				statement.setBinaryStream(2, is, (int) arch.getFileSize());
				statement.executeUpdate();
				// finally closes the statement again, which has no effect, because closing an
				// already closed JDBC statement does nothing.
				statement.close();

			} else {
				m_log.debug("EM_PREREQKIT_XMLS table  not found");
			}

		} catch (Exception e) {
			// Every failure, including SQL errors, is logged and reported to the caller as an
			// OperationFailedException.
			m_log.warn("Exception Caught:" + e.getMessage(), e);
			// Only the message is carried into the new exception; the stack trace is kept only in
			// the warn log.
			throw new OperationFailedException("Exception Caught:" + e.getMessage());
		} finally {
			closeNoException(is);
			JDBCUtil.close(tables);
			JDBCUtil.close(statement);
		}
	}// doApply

	public void doDelete(HandlerContext context, Entity entity)
			throws OperationFailedException, InsufficientPrivilegeException {

		List<EntityAttribute> attribs = entity.getAttributeList();
		Connection conn = context.getConnection();
		PreparedStatement statement = null;
		ResultSet tables = null;

		String targetVersion = entity.getEtVersion();
		// Defaults to the entity's own version, and is replaced by a "version" attribute when one
		// is present, with the last one winning.
		String xmlsMetaVersion = entity.getVersion();

		// Parse all attributes and get the XMLs Meta Version
		for (EntityAttribute a : attribs) {
			if ("version".equals(a.getName())) {
				xmlsMetaVersion = a.getValue();
			}
		}

		if (m_log.isDebugEnabled())
			m_log.debug("Attempting to delete prerequisite xmls Version: "
					+ targetVersion + " xmls MetaVersion:" + xmlsMetaVersion);
		// deleting em_prereqkit_xmls
		try {

			// Check if EM_PREREQKIT_XMLS table is available
			DatabaseMetaData dbm = conn.getMetaData();
			tables = dbm.getTables(null, null, "EM_PREREQKIT_XMLS", null);

			if (tables.next()) {
				String sql = "DELETE from EM_PREREQKIT_XMLS where TARGET_VERSION=? and  XML_RELEASE_META_VERSION=?";
				statement = conn.prepareStatement(sql);
				statement.setString(1, targetVersion);
				statement.setString(2, xmlsMetaVersion);
				// Every row matching both versions is removed, and no match is not treated as an
				// error.
				statement.executeUpdate();
				statement.close();
			} else {
				m_log.debug("EM_PREREQKIT_XMLS table  not found");
			}

		} catch (Exception e) {
			// As in doApply, delete failures are logged and reported to the caller as an
			// OperationFailedException.
			m_log.warn("Exception Caught:" + e.getMessage(), e);
			throw new OperationFailedException("Exception Caught:" + e.getMessage());
		} finally {
			JDBCUtil.close(tables);
			JDBCUtil.close(statement);
		}
	}

	/**
	 * Swallows an IOException on close so a close failure in doApply's finally cannot replace an
	 * exception already being thrown.
	 */
	private void closeNoException(InputStream s) {
		try {
			if (s != null) {
				s.close();
			}
		}

		catch (IOException ie) {

			if (m_log.isDebugEnabled()) {
				m_log.debug("Error closing stream");
			}
		}
	}

}
