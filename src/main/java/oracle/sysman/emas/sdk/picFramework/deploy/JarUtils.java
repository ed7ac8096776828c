/*
 * Utility methods for JAR files and file moves used during deployment. Most methods delegate to
 * WebLogic FileUtils and JarFileUtils. writeJarStreamFromDir builds a temporary JAR from a
 * directory, streams it out with streamCopy and then deletes it. The move and copy helpers check
 * for the source equal to the target, clear or back up the target, and turn renameTo's false
 * result into an IOException with a localized message.
 */
package oracle.sysman.emas.sdk.picFramework.deploy;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.MessageFormat;
import java.util.Locale;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import weblogic.utils.FileUtils;
import weblogic.utils.jars.JarFileUtils;

public class JarUtils
{
	private static final LoggerWrapper s_log = LoggerWrapper.getLogger(JarUtils.class);

	/**
	 * Chunk size in bytes of the buffer streamCopy allocates on each call (32 KB).
	 */
	private static final int BUFFER_SIZE = 32768;

  // Determine whether a file name refers to a JAR.
  public static boolean isJarExtension(String fileName) {
    // A null name gives false. Lower-casing with the English locale makes the test
    // case-insensitive without locale-specific case rules, so "LIB.JAR" becomes "lib.jar" and
    // matches.
    return fileName == null ? false : fileName.toLowerCase(Locale.ENGLISH).endsWith(".jar");
  }

  // Dump stream content to the given output stream.
  public static void streamCopy(InputStream in, OutputStream out)
    throws IOException
  {
    byte[] buffer = new byte[BUFFER_SIZE];
    // Reads until read returns -1 and writes only the n bytes actually read. Neither stream is
    // flushed or closed here, so the caller keeps ownership of both.
    for (int n; (n = in.read(buffer)) != -1; )
      out.write(buffer, 0, n);
  }

	public static void extract(File jarFile, File targetDir) throws IOException {
		JarFileUtils.extract(jarFile, targetDir);
	}

	public static File createJarFromDir(File jarFile, File targetDir) throws IOException {
		JarFileUtils.createJarFileFromDirectory(jarFile, targetDir);
		// Returns the same File it was given, so the call can be used inline.
		return jarFile;
	}

	public static File createTempJarFromDir(File targetDir) throws IOException {
		// Created in the default temporary directory with suffix "jar" and no dot. The caller must
		// delete it, as writeJarStreamFromDir does.
		File tempJar = File.createTempFile("tempjar", "jar");

		JarFileUtils.createJarFileFromDirectory(tempJar, targetDir);

		return tempJar;
	}

	/**
	 * Quick util to stream a directory content as JAR file into a stream
	 * 
	 * @param out
	 * 
	 * @param targetDir
	 * @throws IOException 
	 */
	public static void writeJarStreamFromDir(OutputStream out, File targetDir) throws IOException {
		FileInputStream in = null;
		File tempJar = null;
		try {
			// The whole JAR is built on disk before copying, so out receives nothing if building
			// the archive fails.
			tempJar = createTempJarFromDir(targetDir);

			in = new FileInputStream(tempJar);

			streamCopy(in, out);
		} finally {
			// Closing errors are swallowed so they cannot hide an exception from the copy; the
			// temporary JAR is then deleted.
			try {
				if (in != null)
					in.close();
			} catch (Exception e) {

			}
			if (tempJar != null)
				tempJar.delete();
		}

	}

	public static boolean isJar(File f) {
		return JarFileUtils.isJar(f);
	}

	public static File createTempFile(String dirPrefix, String fileName, File directory) throws IOException {
		File appInstallDir = createTempDir(dirPrefix, directory);

		// Only the unique directory is created. The returned File inside it does not exist yet.
		return new File(appInstallDir, fileName);
	}

	public static File createTempDir(String prefix, File directory) throws IOException {
		return FileUtils.createTempDir(prefix, directory);
	}

	public static boolean remove(File f) throws IOException {
		return FileUtils.remove(f);
	}

	public static void clearDir(File f) throws IOException {
		// Removes the children but keeps f itself. A plain file or missing path is left alone.
		if (f.isDirectory()) {
			File[] children = f.listFiles();

			if (children != null && children.length > 0) {
				for (int i = 0; i < children.length; i++)
					remove(children[i]);
			}
		}
	}

	/**
	 * Delete the file, or the directory and everything in it recursively, including the top directory itself
	 * @param f
	 * @throws IOException
	 */
	public static void clearDirRecusive(File f) throws IOException {
		// A non-directory is removed directly, which ends the recursion.
		if (!f.isDirectory()) {
			remove(f);
			return;
		}

		File[] children = f.listFiles();
		if (children != null && children.length > 0) {
			for (int i = 0; i < children.length; i++) {
				// Children are removed depth-first before their parent, so each directory is
				// already emptied when remove(f) runs on it.
				clearDirRecusive(children[i]);
			}
		}

		remove(f);
	}

	public static void copyFile(File from, File to) throws IOException {
		FileUtils.copy(from, to);
	}

	public static void moveFile(File originalFile, File moveTo) throws IOException {
		// renameTo signals failure only by returning false. That result becomes an IOException
		// with the source and target paths filled into the localized message.
		boolean b = originalFile.renameTo(moveTo);
		if (!b) {
			String errorMsg = DeployUtil.getLocalizedMessage("ERROR_FAILED_IN_RENAME_FILE");
			throw new IOException(MessageFormat.format(errorMsg, new String[] { originalFile.getAbsolutePath(),
					moveTo.getAbsolutePath() }));
		}
	}

	public static void moveFileWithCheckExisting(File originalFile, File moveTo) throws IOException {
		// A move onto its own absolute path is a no-op. Without this check, the delete below would
		// remove the source itself.
		if (originalFile.getAbsolutePath().equals(moveTo.getAbsolutePath()))
			return;
		if (moveTo.exists()) {
			// The old target is deleted before the rename. If the rename then fails, the old
			// target is already gone.
			boolean del = moveTo.delete();
			if (!del) {
				String errorMsg = DeployUtil.getLocalizedMessage("ERROR_FAILED_IN_DELETE_FILE");
				throw new IOException(MessageFormat.format(errorMsg, new String[] { moveTo.getAbsolutePath() }));
			}
		}
		boolean b = originalFile.renameTo(moveTo);
		if (!b) {
			String errorMsg = DeployUtil.getLocalizedMessage("ERROR_FAILED_IN_RENAME_FILE");
			throw new IOException(MessageFormat.format(errorMsg, new String[] { originalFile.getAbsolutePath(),
					moveTo.getAbsolutePath() }));
		}
	}

	public static void moveFileWithBackup(File originalFile, File moveTo) throws IOException {
		if (originalFile.getAbsolutePath().equals(moveTo.getAbsolutePath()))
			return;
		if (moveTo.exists()) {
			// The backup sits next to the target, for example /d/app.ear becomes /d/app.ear.bak.
			// Any older backup is deleted first, so only one backup generation is kept.
			File backup = new File(moveTo.getAbsolutePath() + ".bak");
			if (backup.exists()) {
				boolean del = backup.delete();
				if (!del) {
					String errorMsg = DeployUtil.getLocalizedMessage("ERROR_FAILED_IN_DELETE_FILE");
					throw new IOException(MessageFormat.format(errorMsg, new String[] { backup.getAbsolutePath() }));
				}
			}
			boolean backupcreated = moveTo.renameTo(backup);
			if (!backupcreated) {
				String errorMsg = DeployUtil.getLocalizedMessage("ERROR_FAILED_IN_RENAME_FILE");
				throw new IOException(MessageFormat.format(errorMsg, new String[] { moveTo.getAbsolutePath(),
						backup.getAbsolutePath() }));
			}
		}
		boolean b = originalFile.renameTo(moveTo);
		if (!b) {
			String errorMsg = DeployUtil.getLocalizedMessage("ERROR_FAILED_IN_RENAME_FILE");
			throw new IOException(MessageFormat.format(errorMsg, new String[] { originalFile.getAbsolutePath(),
					moveTo.getAbsolutePath() }));
		}
	}

	/**
	 * Same backup steps as moveFileWithBackup, but the source is copied rather than renamed, so it
	 * stays in place.
	 */
	public static void copyFileWithBackup(File originalFile, File moveTo) throws IOException {
		if (originalFile.getAbsolutePath().equals(moveTo.getAbsolutePath()))
			return;
		if (moveTo.exists()) {
			File backup = new File(moveTo.getAbsolutePath() + ".bak");
			if (backup.exists()) {
				boolean del = backup.delete();
				if (!del) {
					String errorMsg = DeployUtil.getLocalizedMessage("ERROR_FAILED_IN_DELETE_FILE");
					throw new IOException(MessageFormat.format(errorMsg, new String[] { backup.getAbsolutePath() }));
				}
			}
			boolean backupcreated = moveTo.renameTo(backup);
			if (!backupcreated) {
				String errorMsg = DeployUtil.getLocalizedMessage("ERROR_FAILED_IN_RENAME_FILE");
				throw new IOException(MessageFormat.format(errorMsg, new String[] { moveTo.getAbsolutePath(),
						backup.getAbsolutePath() }));
			}
		}
		// The existing target has been renamed to .bak at this point, so the copy writes to a free
		// path.
		copyFile(originalFile, moveTo);
	}

}
