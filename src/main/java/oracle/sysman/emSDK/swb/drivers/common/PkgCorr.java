/*
 * Holds one correlation between a main package and a package on a remote target: two package ids
 * plus the remote ADR home, target name and target type. Values come in through the four-argument
 * constructor or the setters, and the getters return them as stored. compare orders two
 * correlations by a single field chosen by name.
 */
package oracle.sysman.emSDK.swb.drivers.common;

import oracle.sysman.emSDK.swb.DiagException;
import oracle.sysman.emSDK.swb.IDiagPkgCorr;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * Correlation associated with a physical package.  
 * This class implements {@link IDiagPkgCorr}.
 * 
 *
 */
public class PkgCorr implements IDiagPkgCorr
{

  private static Log4jLogger s_logger = Log4jLogger.getLogger(PkgCorr.class);

  private static final float schema_version = 1.0f;

  private long m_mainPackageId;
  private long m_remotePackageId;
  private String m_remoteAdrHome;
  private String m_remoteTargetName;
  private String m_remoteTargetType;

  public PkgCorr()
  {    
  }
  /**
   * Sets every field except the remote ADR home, which stays null until setRemoteAdrHome is
   * called.
   */
  public PkgCorr( long mainPackageId, long remotePackageId, String remoteTargetType, String remoteTargetName ) 
  throws DiagException
  {
    m_mainPackageId = mainPackageId;
    m_remotePackageId = remotePackageId;
    m_remoteTargetType = remoteTargetType;
    m_remoteTargetName = remoteTargetName;
  }
  /* (non-Javadoc)
   * @see oracle.sysman.emSDK.swb.IDiagPkgCorr#getMainPackageId()
   */
  @Override
  public long getMainPackageId()
  {
    return m_mainPackageId;
  }
  public void setMainPackageId( long mainPackageId )
  {
    m_mainPackageId = mainPackageId;
  }
  /* (non-Javadoc)
   * @see oracle.sysman.emSDK.swb.IDiagPkgCorr#getRemotePackageId()
   */
  @Override
  public long getRemotePackageId()
  {
    return m_remotePackageId;
  }
  public void setRemotePackageId( long remotePackageId )
  {
    m_remotePackageId = remotePackageId;
  }
  /* (non-Javadoc)
   * @see oracle.sysman.emSDK.swb.IDiagPkgCorr#getRemoteAdrHome()
   */
  @Override
  public String getRemoteAdrHome()
  {
    return m_remoteAdrHome;
  }
  public void setRemoteAdrHome( String remoteAdrHome )
  {
    m_remoteAdrHome = remoteAdrHome;
  }
  /* (non-Javadoc)
   * @see oracle.sysman.emSDK.swb.IDiagPkgCorr#getRemoteTargetName()
   */
  @Override
  public String getRemoteTargetName()
  {
    return m_remoteTargetName;
  }
  public void setRemoteTargetName( String remoteTargetName )
  {
    m_remoteTargetName = remoteTargetName;
  }
  /* (non-Javadoc)
   * @see oracle.sysman.emSDK.swb.IDiagPkgCorr#getRemoteTargetType()
   */
  @Override
  public String getRemoteTargetType()
  {
    return m_remoteTargetType;
  }
  public void setRemoteTargetType( String remoteTargetType )
  {
    m_remoteTargetType = remoteTargetType;
  }
/* (non-Javadoc)
 * @see oracle.sysman.emSDK.swb.IDiagPkgCorr#compare(oracle.sysman.emSDK.swb.IDiagPkgCorr, java.lang.String)
 */
  @Override
  public int compare( IDiagPkgCorr otherPkgCorr, String fieldName )
  {
    // The field name picks the comparison. package_id and correlated_id compare the ids
    // numerically, while remote_target and target_type compare the strings. Any other name,
    // including null, returns 0, so the two correlations count as equal. For example, main ids 5
    // and 9 under package_id give a negative result.
    if ( "package_id".equals( fieldName ) )
    {
      return new Long(m_mainPackageId).compareTo( otherPkgCorr.getMainPackageId() );
    }
    else if ( "correlated_id".equals( fieldName ) )
    {
      return new Long(m_remotePackageId).compareTo( otherPkgCorr.getRemotePackageId() );
    }
    else if ( "remote_target".equals( fieldName ) )
    {
      // String.compareTo orders by UTF-16 code unit, so upper case sorts before lower case.
      return m_remoteTargetName.compareTo( otherPkgCorr.getRemoteTargetName() );
    }
    else if ( "target_type".equals( fieldName ) )
    {
      return m_remoteTargetType.compareTo( otherPkgCorr.getRemoteTargetType() );
    }
    return 0;
  }
}
