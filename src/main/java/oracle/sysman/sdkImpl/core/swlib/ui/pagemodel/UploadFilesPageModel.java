package oracle.sysman.sdkImpl.core.swlib.ui.pagemodel;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emas.pagemodel.jeeappcomp.UIFileEntry;

/**
 * Page model of the software library's upload files region.
 */
public class UploadFilesPageModel
{
    /**
     * What the upload files region has gathered, handed to the component's handlers under
     * Constants.UPLOAD_FILES_REGION_STATE: the files to upload and the files referred to where
     * they stand. The lists are the region's own; the region adds to them.
     */
    public static class UploadFilesRegionState
    {
        private final List<UIFileEntry> m_fileEntries = new ArrayList<UIFileEntry>();
        private final List<UIFileEntry> m_referredFiles = new ArrayList<UIFileEntry>();

        public List<UIFileEntry> getFileEntries()
        {
            return m_fileEntries;
        }

        public List<UIFileEntry> getReferredFiles()
        {
            return m_referredFiles;
        }
    }
}
