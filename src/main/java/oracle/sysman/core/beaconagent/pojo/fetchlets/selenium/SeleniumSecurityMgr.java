/*
 * Restricts file deletes to the JVM temp directory, and file writes to that directory or to paths
 * ending in .har, .png or seleniumTempData.txt, or to .class files whose path contains the
 * application-state constant. When set as the JVM security manager, a disallowed delete or write
 * raises SecurityException, and every other permission check passes.
 */
package oracle.sysman.core.beaconagent.pojo.fetchlets.selenium;

import java.io.File;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.Permission;

public class SeleniumSecurityMgr extends SecurityManager {

	private static String tempFolderPath ; 
	static{
		// A trailing separator is dropped, so "/tmp/" becomes "/tmp", but a bare "/" is kept
		// because its length is not greater than the separator's.
		tempFolderPath = System.getProperty("java.io.tmpdir");
		if(null != tempFolderPath){
			int tempPathLength = tempFolderPath.length() ;
			int fileSeperatorLength = (File.separator).length();
			if ( tempPathLength > fileSeperatorLength && tempFolderPath.endsWith(File.separator)){
				tempFolderPath = tempFolderPath.substring(0, tempPathLength - fileSeperatorLength);
			} 
		}
	}
	
	@Override
	public void checkDelete(String filePath) {
		if(!isInTempFolder(filePath)){
			throw new SecurityException("Operation Not allowed:"+filePath );
		}
	} 

	@Override
	public void checkWrite(String filePath) {
		if(!isInTempFolder(filePath) && !filePath.endsWith(".har")
				&& !filePath.endsWith("seleniumTempData.txt") 
				&& !filePath.endsWith(".png")
				&& !(filePath.endsWith(".class") && filePath.indexOf(SeleniumFetchletConstants.APPLICATIONSTATE_BEACON) > 0)){
			throw new SecurityException("Operation Not allowed:"+filePath );
		}
	} 

	private static boolean isInTempFolder(String filePath) {
		try {
			// Both paths are made absolute and normalized, so "/tmp/../etc/x" is judged as
			// "/etc/x". Path.startsWith matches whole name elements, so "/tmpx/a" is outside
			// "/tmp". A path that cannot be parsed counts as outside.
			Path temp = Paths.get(tempFolderPath).toAbsolutePath().normalize();
			Path target = Paths.get(filePath).toAbsolutePath().normalize();
			return target.startsWith(temp);
		} catch (InvalidPathException e) {
			return false;
		}
	}

	// all other permissions are granted
	@Override
	public void checkPermission(Permission perm)
	{

	}
}
