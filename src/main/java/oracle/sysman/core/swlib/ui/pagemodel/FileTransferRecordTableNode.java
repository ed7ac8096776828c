/*
 * Wraps one file transfer record, and its transferred-file entry, as a row of a table, and turns
 * the record's raw fields into strings in the client locale. Every getter reads m_ftr when it is
 * called, so the text follows the record's current state. A missing start time or elapsed time
 * shows the DASHES bundle string. Numeric transfer type and status codes are mapped to resource
 * bundle keys.
 */
package oracle.sysman.core.swlib.ui.pagemodel;

import java.util.Locale;

import oracle.sysman.emSDK.util.jdk.DateTimeDuration;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.sdkImpl.core.swlib.ui.common.SWLibUtil;
import oracle.sysman.swlib.impl.storage.cache.CacheMsgID;
import oracle.sysman.swlib.impl.storage.txfr.FileTransferRecord;
import oracle.sysman.swlib.impl.storage.txfr.FileTransferRecordImpl;
import oracle.sysman.swlib.impl.storage.txfr.FileTransferred;

public class FileTransferRecordTableNode
{
	/**
	 * Record that every display getter reads. getFileTransferRecord casts it to
	 * FileTransferRecordImpl, so a record of another implementation fails there with
	 * ClassCastException.
	 */
	FileTransferRecord m_ftr;
	
	/**
	 * Only handed back by getFileTransferred; none of the formatting getters read it.
	 */
	FileTransferred m_ft;
	
	public FileTransferRecordTableNode(FileTransferRecord ftr, FileTransferred ft)
	{
		m_ftr = ftr;
		m_ft = ft;
	}
	
	public FileTransferRecordImpl getFileTransferRecord()
	{
		return (FileTransferRecordImpl) m_ftr;
	}
	
	public FileTransferred getFileTransferred()
	{
		return m_ft;
	}
	
	public String getStartTimeStr()
	{
		if(m_ftr.getStartTime() == null)
		{
			return UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "DASHES", NLSUtil.getClientLocale());
		}
		
		String date = NLSUtil.getFormattedDate(NLSUtil.getClientLocale(), m_ftr.getStartTime());
		
		return date;
	}
	
	public String getDataTransferRateStr()
	{
		// Uses the same start-time test as getStartTimeStr, so a transfer with no start time shows
		// dashes even if the record holds a rate.
		if(m_ftr.getStartTime() == null)
		{
			return UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "DASHES", NLSUtil.getClientLocale());
		}
		
		return m_ftr.getDataTransferRate();
	}
	
	public String getFileTransferType()
	{
		String msg = null;
		int type = m_ftr.getFileTransferType();
		
		// Codes 0, 2 and 3 each have a label; any other code gets the UNKNOWN string.
		if(type == 0)
		{
			msg = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "OMS_TO_CACHE", NLSUtil.getClientLocale());
		}
		else if (type == 2)
		{
			msg = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "CACHE_TO_TARGET", NLSUtil.getClientLocale());
		}
		else if(type == 3)
		{
			msg = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "OMS_TO_TARGET", NLSUtil.getClientLocale());
		}
		else		
		{
			msg = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "UNKNOWN", NLSUtil.getClientLocale());
		}
		
		return msg;
	}
	
	public int getFileTransferTypeSwitcher()
	{
		// Raw type code, unlike getFileTransferType which returns the localized label.
		return m_ftr.getFileTransferType();
	}
	
	public String getProgress()
	{
		String msg = null;
		int status = m_ftr.getStatus();
		// Status 5 gives success, 4 gives failure, and 0 or 1 give waiting. Any other code counts
		// as running: it shows bytes done through SWLibUtil.getSpaceDetailStr, or FT_IN_PROGRESS
		// while that count is 0.
		if(status == 5)
		{
			msg = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "FT_SUCCESS", NLSUtil.getClientLocale());
		}
		else if (status == 4)
		{
			msg = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "FT_FAILURE", NLSUtil.getClientLocale());
		}
		else if(status == 0 || status == 1)
		{
			msg = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "FT_WAITING", NLSUtil.getClientLocale());
			
		}
		else
		{
			if(m_ftr.getBytesDone() != 0)
			{
				msg = SWLibUtil.getSpaceDetailStr(m_ftr.getBytesDone());
			}
			else
			{
				msg = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "FT_IN_PROGRESS", NLSUtil.getClientLocale());
			}
		}
		
		return msg;
	}
	
	public String getElapsedTimeString() {
		// The duration uses the AdfUtil client locale, while the dashes fallback below always uses
		// the NLSUtil client locale.
		return getElapsedTimeString(AdfUtil.getClientLocale());
	}
	
	public String getElapsedTimeString(Locale locale)
	{
		Long elapsedTime = m_ftr.getElapsedTime();

		if (elapsedTime != null)
		{
			DateTimeDuration dtd = new DateTimeDuration(elapsedTime, locale);

			return(dtd.getLongDuration());
		}
		else
		{
			return(UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "DASHES", NLSUtil.getClientLocale()));
		}
	}
	
	public String getFileTransferTypeShortDesc()
	{
		String msg = "";
		int type = m_ftr.getFileTransferType();
		
		// Only type 3 gets a note. Reason 1 is tested before reason 2 and before the fallback
		// count, so reason 1 wins even when fallbacks happened. Every other case returns the empty
		// string.
		if (type == 3)
		{
		    if (m_ftr.getCacheNotUsedReason().intValue() == 1)
		    {
		        msg = CacheMsgID.NO_CN_CONFIGURED.localize(NLSUtil.getClientLocale());
		    }
		    else if (m_ftr.getCacheNotUsedReason().intValue() == 2)
		    {
		        msg = CacheMsgID.NO_CACHE_NODES_USABLE.localize(NLSUtil.getClientLocale());
		    }
		    else if (m_ftr.getFallbackNum() > 0)
		    {
		        msg = CacheMsgID.CACHE_NODE_FAILED.localize(NLSUtil.getClientLocale());
		    }
		}
		
		return msg;
	}
}
