/*
 * Wraps an entity archive with the local path where it can be read, a flag telling whether that
 * location is common, and a flag deciding whether close removes the local file.
 */
package oracle.sysman.core.selfupdate.model;

import java.io.File;

import oracle.sysman.emInternalSDK.core.selfupdate.model.EntityArchive;
import oracle.sysman.emInternalSDK.core.selfupdate.model.EntityArchiveAccessor;

public class EntityArchiveAccessorImpl implements EntityArchiveAccessor
{

	private String m_localPath = null;
	private boolean m_deleteOnClose = false;
	private boolean m_locCommon = false;
	private EntityArchive m_archive = null;
	
	public EntityArchiveAccessorImpl(EntityArchive arch,
									 							String path,
									 							boolean locCommon,
									 							boolean deleteOnClose)
	{
		m_archive = arch;
		m_localPath = path;
		m_locCommon = locCommon;
		m_deleteOnClose = deleteOnClose;
		
	}
	
	public EntityArchive getEntityArchive()
	{
		return m_archive;
	}
	
	public String getLocalPath()
	{
		return m_localPath;
	}
	
	public boolean isLocationCommon()
	{
		return this.m_locCommon;
	}
	
	/**
	 * Deletes the file at the local path only when deleteOnClose was set, and ignores the boolean
	 * result of File.delete, so a file that cannot be removed raises no error; a null path throws
	 * NullPointerException.
	 */
	public void close()
	{
		if (m_deleteOnClose)
		{
			File f = new File(this.m_localPath);
			f.delete();
		}
	}
}
