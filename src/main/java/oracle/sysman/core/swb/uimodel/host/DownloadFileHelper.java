/*
 * Returns the list it is given, the same instance, with no filtering or copying.
 */
package oracle.sysman.core.swb.uimodel.host;

import java.util.List;

public class DownloadFileHelper {

	public DownloadFileHelper() {
		super();
	}

	public List<DownloadFile> getDownloadFiles(final List<DownloadFile> downloadFiles) {
		return downloadFiles;
	}
}
