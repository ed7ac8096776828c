/*
 * Holds one row of the home page's last-24-hours activity table. Last24HourActivityHomePageFacade
 * fills only the type, database name, database count and piece count, through the four-argument
 * constructor. Every other field stays null, or 0 for the total, until its setter is called.
 * Getters return fields as stored, except getTypeDisplay, which maps type codes to localized
 * labels, and the two data-received getters, which scale the raw value.
 */
package oracle.sysman.am.br.facade.homePage;

import java.sql.Timestamp;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class Last24HourActivityRowBean
{
	/**
	 * The bundle is loaded for the client locale when each instance is created, so labels follow
	 * the locale that was in effect at construction.
	 */
	private ResourceBundle msg = ResourceBundle.getBundle("oracle.sysman.am.br.model.AmBrModelMsg", NLSUtil.getClientLocale());
	private String  m_type;
	private String  m_db_name;
	private Integer m_databases;
	private Long m_pieces;

	private String  m_storage_location;
	private Integer m_copies;

	private String m_library;

	private String  m_att_set;

	private String m_target_name;
	
	private String m_target_type;
	
	/**
	 * Unlike the other numeric fields this is a primitive int, so it reads as 0 rather than null
	 * when setTotalData was never called.
	 */
	private int m_total_data;

	private Double    m_dataSent;
	private Double    m_percentComplete;
	private Double    m_elapsed_seconds;
	private Timestamp m_completion_time;
	private String    m_elapsed_time;

	private String m_jobName;

	private Double m_dataReceived;

	private Double m_totalSeconds;

	// Compression and encryption details
	private String m_compressionAlgorithm;
	private String m_encryptionAlgorithm;
	private String m_destination;

	/**
	 * The facade copies each entity row's four columns in here, and they are kept exactly as
	 * given, including null.
	 */
	public Last24HourActivityRowBean(String type, String db_name, Integer databases, Long pieces)
	{
		m_type    = type;
		m_db_name = db_name;
		m_databases = databases;
		m_pieces = pieces;
	}

	public Last24HourActivityRowBean()
	{
		// Empty constructor
	}

	public void setType(String type)
	{
		this.m_type = type;
	}

	public String getType()
	{
		return m_type;
	}
	
	/**
	 * Only exact, case-sensitive codes are mapped. For example "INDEX_BACKUP" yields the bundle's
	 * BACKUP text, while "index_backup" or any unknown code comes back unchanged, and a null type
	 * returns null. ResourceBundle.getString throws MissingResourceException if a key is absent.
	 */
	public String getTypeDisplay()
	{
		// Convert INDEX_BACKUP to Backup, SBT to 'Copy to Tape', RESTORE to Restore and
		// REPLICATION to Replication for main table display
		if((m_type != null) && m_type.equals("INDEX_BACKUP"))
		{
			return msg.getString("BACKUP");
		}
		
		if((m_type != null) && m_type.equals("RESTORE"))
		{
			return msg.getString("RESTORE");
		}
		
		if((m_type != null) && m_type.equals("SBT"))
		{
			return msg.getString("COPY_TO_TAPE");
		}
		
		if((m_type != null) && m_type.equals("REPLICATION"))
		{
			return msg.getString("REPLICATION");
		}
		
		// For any other type, return the current value of type
		return m_type;
	}

	public void setDbName(String db_name)
	{
		this.m_db_name = db_name;
	}

	public String getDbName()
	{
		return m_db_name;
	}

	public void setDatabases(Integer databases)
	{
		this.m_databases = databases;
	}

	public Integer getDatabases()
	{
		return m_databases;
	}

	public void setPieces(Long pieces)
	{
		this.m_pieces = pieces;
	}

	public Long getPieces()
	{
		return m_pieces;
	}

	public void setStorageLocation(String storageLocation)
	{
		this.m_storage_location = storageLocation;
	}

	public String getStorageLocation()
	{
		return m_storage_location;
	}

	public void setCopies(Integer copies)
	{
		this.m_copies = copies;
	}

	public Integer getCopies()
	{
		return m_copies;
	}

	public void setLibrary(String library)
	{
		this.m_library = library;
	}

	public String getLibrary()
	{
		return m_library;
	}

	public void setAttributeSet(String attributeSet)
	{
		this.m_att_set = attributeSet;
	}

	public String getAttributeSet()
	{
		return m_att_set;
	}

	public void setTargetName(String target_name)
	{
		this.m_target_name = target_name;
	}

	public String getTargetName()
	{
		return m_target_name;
	}
	public void setTargetType(String target_type)
	{
		this.m_target_type = target_type;
	}

	public String getTargetType()
	{
		return m_target_type;
	}
	
	public void setDataSent(Double dataSent)
	{
		this.m_dataSent = dataSent;
	}

	public void setPercentComplete(Double percentComplete)
	{
		this.m_percentComplete = percentComplete;
	}

	public Double getDataSent()
	{
		return m_dataSent;
	}

	public Double getPercentComplete()
	{
		return m_percentComplete;
	}

	/**
	 * Seconds are stored separately from m_elapsed_time, and neither setter derives the other, so
	 * both must be set if both are shown.
	 */
	public void setElapsed_seconds(Double elapsedSeconds)
	{
		m_elapsed_seconds = elapsedSeconds;
	}

	public Double getElapsed_seconds()
	{
		return m_elapsed_seconds;
	}

	public void setLastCompletionTime(Timestamp completionTime)
	{
		m_completion_time = completionTime;
	}

	public Timestamp getLastCompletionTime()
	{
		return m_completion_time;
	}

	public void setElapsed_time(String elapsedTime)
	{
		m_elapsed_time = elapsedTime;
	}

	public String getElapsed_time()
	{
		return m_elapsed_time;
	}

	public void setTotalData(int total)
	{
		m_total_data = total;
	}

	public int getTotalData()
	{
		return m_total_data;
	}

	public void setDataReceived(Double dataReceived)
	{
		m_dataReceived = dataReceived;
	}

	public void setJobName(String jobName)
	{
		m_jobName = jobName;
	}

	public String getJobName()
	{
		return m_jobName;
	}

	public Double getDataReceived()
	{
		return m_dataReceived;
	}

	/**
	 * Divides the stored value by 1024*1024, so 5,242,880 gives 5.0. The field is unboxed here, so
	 * it must be set before this getter is called.
	 */
	public Double getDataReceivedMB()
	{
		return (m_dataReceived / (1024.0 * 1024.0));
	}

	/**
	 * Uses one more factor of 1024 than the MB getter, so 1,073,741,824 gives 1.0 and 536,870,912
	 * gives 0.5.
	 */
	public Double getDataReceivedGB()
	{
		return (m_dataReceived / (1024.0 * 1024.0 * 1024.0));
	}

	public void setTotalSeconds(Double totalSeconds)
	{
		m_totalSeconds = totalSeconds;
	}
	
	public Double getTotalSeconds()
	{
		return m_totalSeconds;
	}
	
	public void setCompressionAlgorithm(String compressionAlgorithm)
	{
		m_compressionAlgorithm = compressionAlgorithm;
	}
	
	public String getCompressionAlgorithm()
	{
		return m_compressionAlgorithm;
	}

	public void setEncryptionAlgorithm(String encryptionAlgorithm)
	{
		m_encryptionAlgorithm = encryptionAlgorithm;
	}
	
	public String getEncryptionAlgorithm()
	{
		return m_encryptionAlgorithm;
	}


	public String getDestination()
	{
		return m_destination;
	}


	public void setDestination(String destination)
	{
		this.m_destination = destination;
	}	
}
