/*
 * Holds one file-browser entry for display: its type, path, name and size text, plus an icon path,
 * a localized type description and a download-icon flag that the constructor derives from the
 * type.
 */
package oracle.sysman.core.swb.uimodel.host;

import oracle.sysman.core.swb.uimodel.util.CoreSwbUiMessageUtil;

public class DownloadFile {

	private String fileTypeIcon;
	private String fileTypeDesc;
	private String fileType;
	private String fileName;
	private String filePath;
	private String fileSize;
	private boolean showDownloadIcon;
	public static final String FILE_TYPE_FOLDER = "folder";
	public static final String FILE_TYPE_FILE = "file";
	private static final String FILE_ICON_URI = "/images/rfb/tree_document.gif";
	private static final String FOLDER_ICON_URI = "/images/folder_ena.png";

	public DownloadFile(final String fileType, final String filePath, final String fileName, final String fileSize) {
		this.fileType = fileType;
		this.filePath = filePath;
		this.fileName = fileName;
		this.fileSize = fileSize;

		// Only the exact string "folder" picks the folder icon and hides the download icon; any
		// other type, including "file" or an unknown value, is shown as a file. A null type throws
		// NullPointerException here.
		if (fileType.equals(FILE_TYPE_FOLDER)) {
			fileTypeIcon = FOLDER_ICON_URI;
			fileTypeDesc = CoreSwbUiMessageUtil.getLocalizedString("FILE_TYPE_FOLDER_DESC");
			showDownloadIcon = false;
		} else {
			fileTypeIcon = FILE_ICON_URI;
			fileTypeDesc = CoreSwbUiMessageUtil.getLocalizedString("FILE_TYPE_FILE_DESC");
			showDownloadIcon = true;
		}
	}

	public String getFileTypeIcon() {
		return fileTypeIcon;
	}

	public String getFilePath() {
		return filePath;
	}

	public String getFileTypeDesc() {
		return fileTypeDesc;
	}

	public boolean isShowDownloadIcon() {
		return showDownloadIcon;
	}

	public String getFileName() {
		return fileName;
	}

	public String getFileSize() {
		return fileSize;
	}

}
