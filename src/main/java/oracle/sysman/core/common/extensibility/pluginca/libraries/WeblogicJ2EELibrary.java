/*
 * Holds a WebLogic shared library's name, specification and implementation versions and archive
 * location, together with flags used at deployment. getVersion and toString add the versions only
 * when both are present. equals compares the name and both versions, while hashCode hashes the
 * name plus getVersion, so equal objects always hash the same. setLibraryType maps artifact type
 * strings to EAR, EJB, JAR or WAR and rejects any other string.
 */
package oracle.sysman.core.common.extensibility.pluginca.libraries;

import java.io.File;
import java.util.Objects;

/**
 * This class represents a shared library.
 * 
 */
public class WeblogicJ2EELibrary
{
	private final String m_name;

	private final String m_specVersion;

	private final String m_implVersion;

	private final File m_archiveLocation;

	private String libraryType; // EAR, WAR, EJB, JAR

	private boolean externalJ2EELibrary = false;

	private String stageMode = "nostage";

	private boolean exploded = false;
	/**
	 * Defaults to false; when it is true, MidtierServiceConfig drops the version for archives that
	 * are not ear or war files.
	 */
	private boolean overridingVersion;

	public WeblogicJ2EELibrary(String name, String specVersion, String implVersion, File archiveLocation)
	{
		m_name = name;
		m_specVersion = specVersion;
		m_implVersion = implVersion;
		m_archiveLocation = archiveLocation;
	}

	/**
	 * Getter
	 * 
	 * @return String
	 */
	public String getName()
	{
		return m_name;
	}

	/**
	 * Getter
	 * 
	 * @return String
	 */
	public String getSpecVersion()
	{
		return m_specVersion;
	}

	/**
	 * Getter
	 * 
	 * @return String
	 */
	public String getImplVersion()
	{
		return m_implVersion;
	}

	/**
	 * returns specification version and implementation version consolidated
	 * 
	 * @return String
	 */
	public String getVersion()
	{
		return (m_specVersion != null && m_implVersion != null) ? m_specVersion + "@" + m_implVersion : null;
	}

	/**
	 * Overridden method from Object class
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object o)
	{
		if (o == this)
		{
			return true;
		}

		if (o != null && o instanceof WeblogicJ2EELibrary)
		{
			WeblogicJ2EELibrary other = (WeblogicJ2EELibrary) o;
			return Objects.equals(other.getName(), m_name)
					&& Objects.equals(other.getSpecVersion(), m_specVersion)
					&& Objects.equals(other.getImplVersion(), m_implVersion);
		}

		return false;
	}

	/**
	 * Overridden method from Object class
	 * 
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode()
	{
		// A null version concatenates as the text null, so name lib with no versions hashes
		// libnull.
		return (this.getName() + this.getVersion()).hashCode();
	}

	/**
	 * Overridden method from Object class
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString()
	{
		String l_entry = m_name;
		if (m_specVersion != null && m_implVersion != null)
		{
			l_entry = l_entry + "#" + m_specVersion + "@" + m_implVersion;
		}
		return l_entry;
	}

	/**
	 * Matching ignores case and maps J2EEApp to EAR, Optional Package to JAR and Web Application
	 * to WAR. Null or any other string throws and leaves the previous type unchanged.
	 */
	public void setLibraryType(String artifactType) throws UnknownLibraryTypeException
	{
		if ("EAR".equalsIgnoreCase(artifactType) || "J2EEApp".equalsIgnoreCase(artifactType))
		{
			this.libraryType = "EAR";
		}
		else if ("EJB".equalsIgnoreCase(artifactType))
		{
			this.libraryType = "EJB";
		}
		else if ("Optional Package".equalsIgnoreCase(artifactType))
		{
			this.libraryType = "JAR";
		}
		else if ("WAR".equalsIgnoreCase(artifactType) || "Web Application".equalsIgnoreCase(artifactType))
		{
			this.libraryType = "WAR";
		}
		else
		{
			throw new UnknownLibraryTypeException("Unknown library type " + artifactType + " found", artifactType);
		}
	}

	public String getLibraryType()
	{
		return libraryType;
	}

	// always is "nostage"
	public String getStageMode()
	{
		return stageMode;
	}

	public File getArchiveLocation()
	{
		return m_archiveLocation;
	}

	public void setExternalJ2EELibrary(boolean externalJ2EELibrary)
	{
		this.externalJ2EELibrary = externalJ2EELibrary;
	}

	public boolean isExternalJ2EELibrary()
	{
		return externalJ2EELibrary;
	}

	public void setExploded(boolean exploded)
	{
		this.exploded = exploded;
	}

	public boolean isExploded()
	{
		return exploded;
	}

	public static class UnknownLibraryTypeException extends Exception
	{

		private final String libType;

		public UnknownLibraryTypeException(String msg, String libType)
		{
			super(msg);
			this.libType = libType;
		}

		public String getLibType()
		{
			return libType;
		}
	}

	public void setOverridingVersion(boolean overridingVersion)
	{
		this.overridingVersion = overridingVersion;
	}

	public boolean isOverridingVersion()
	{
		return overridingVersion;
	}

}
