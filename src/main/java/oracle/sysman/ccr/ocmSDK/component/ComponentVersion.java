/*
 * Holds a five-part dotted version (major, minor, release, patch set, build) as ints and converts
 * between that form and text. valueOf matches a string against one shared regular expression and
 * hands the five captured groups to the string constructor, which parses them and stores them
 * through init; toString writes them back with dots. The static compare needs no instance and
 * works on raw strings, comparing dot-separated numeric parts from left to right.
 */
package oracle.sysman.ccr.ocmSDK.component;

import java.util.StringTokenizer;

import org.apache.regexp.RE;
import org.apache.regexp.RESyntaxException;

//------------------------------------------------------------------------------------------------------
//
//Description: 
//Wrapper class for Version String
//
//------------------------------------------------------------------------------------------------------

public class ComponentVersion
{
    /**
     * Instance variables
     */
    private int m_nMajorVersion;
    private int m_nMinorVersion;
    private int m_nRelease;
    private int m_nPatchSetRelease;
    private int m_nBuildNumber;
    /**
     * The pattern has no ^ or $ anchors, so text around the five dotted numbers does not stop a
     * match.
     */
    private static String VERSION_PATTERN = "(\\d+)\\.(\\d+)\\.(\\d+)\\.(\\d+)\\.(\\d+)";
    private static RE s_versionPattern;
    
    /**
     * A bad pattern becomes a RuntimeException, so the class fails to initialize instead of
     * running with a null matcher.
     */
    static
    {
        try
        {
            s_versionPattern = new RE(VERSION_PATTERN);
        }
        catch (RESyntaxException rse)
        {
            throw new RuntimeException("Invalid Pattern " + VERSION_PATTERN);
        }
    }
    
    /**
     * Group indices of the version parts in VERSION_PATTERN
     */
    private static final int MAJOR_VERSION = 1;
    private static final int MINOR_VERSION = 2;
    private static final int RELEASE = 3;
    private static final int PATCHSET = 4;
    private static final int BUILD = 5;
    
    
    /**
     * 
     * @param majorVersion
     * @param minorVersion
     * @param release
     * @param patchSetRelease
     * @param buildNumber
     */
    
    public ComponentVersion(int majorVersion, int minorVersion, int release, int patchSetRelease, int buildNumber)
    {
        init(majorVersion,minorVersion,release,patchSetRelease, buildNumber);
    }
    
    /**
     * Constructor
     * @param majorVersionString
     * @param minorVersionString
     * @param releaseString
     * @param patchSetReleaseString
     * @param buildNumberString
     * @throws InvalidComponentVersionException if any part is not a number
     */
    
    public ComponentVersion(String majorVersionString, String minorVersionString, String releaseString, String patchSetReleaseString, String buildNumberString) throws InvalidComponentVersionException
    {
        int majorVersionInt  ;
        int minorVersionInt;
        int releaseInt;
        int patchSetReleaseInt;
        int buildNumberInt;
        
        try
        {
            // Each part goes through Integer.valueOf, so a null, empty, non-numeric or
            // out-of-int-range part (for example "3000000000") raises NumberFormatException, which
            // is turned into InvalidComponentVersionException; a leading minus sign is accepted.
            majorVersionInt = Integer.valueOf(majorVersionString);
            minorVersionInt = Integer.valueOf(minorVersionString);
            releaseInt = Integer.valueOf(releaseString);
            patchSetReleaseInt = Integer.valueOf(patchSetReleaseString);
            buildNumberInt = Integer.valueOf(buildNumberString);
        }
        catch(NumberFormatException nfe)
        {
            throw new InvalidComponentVersionException("Invalid version specification - ");
        }
        
        init(majorVersionInt,minorVersionInt,releaseInt,patchSetReleaseInt, buildNumberInt);
    }

    /**
     * Joins the five fields with dots, e.g. (10, 2, 0, 5, 0) gives "10.2.0.5.0", the same shape
     * valueOf accepts, so non-negative versions round-trip.
     */
    public String toString()
    {
        StringBuffer LSI_buffer = new StringBuffer();
        LSI_buffer.append(Integer.toString(m_nMajorVersion)).append(".");
        LSI_buffer.append(Integer.toString(m_nMinorVersion)).append(".");
        LSI_buffer.append(Integer.toString(m_nRelease)).append(".");
        LSI_buffer.append(Integer.toString(m_nPatchSetRelease)).append(".");
        LSI_buffer.append(Integer.toString(m_nBuildNumber));
        return LSI_buffer.toString();
    }
    
    /**
     * Synchronized on the class because s_versionPattern is one shared RE whose match state is
     * read back through getParen; without the lock another caller's match could replace the groups
     * between match and getParen.
     */
    public synchronized static ComponentVersion valueOf(String version) throws InvalidComponentVersionException
    {
        if (!s_versionPattern.match(version))
        {
            throw new InvalidComponentVersionException("Version was: " + version);
        }

        return new ComponentVersion(s_versionPattern.getParen(MAJOR_VERSION), s_versionPattern.getParen(MINOR_VERSION), s_versionPattern.getParen(RELEASE),
                s_versionPattern.getParen(PATCHSET), s_versionPattern.getParen(BUILD));
    }

    /**
     * Initialize the instance variables
     * @param majorVersion
     * @param minorVersion
     * @param release
     * @param patchSetRelease
     * @param buildNumber
     */
    private void init(int majorVersion, int minorVersion, int release, int patchSetRelease, int buildNumber)
    {
        m_nMajorVersion = majorVersion;
        m_nMinorVersion = minorVersion;
        m_nRelease = release;
        m_nPatchSetRelease = patchSetRelease;
        m_nBuildNumber = buildNumber;
    }
    
    /**
     * compare
     * @param versionString1
     * @param versionString2
     * @return      0   then version strings are same
     *              1 then first version is greater than second       
     *              -1 then first version is less than second
     * @throws InvalidComponentVersionException
     */
    public static int compare(String versionString1, String versionString2) throws InvalidComponentVersionException
    {
        // A null on either side returns -1 before any parsing, so compare(null, null) is also -1.
        if(versionString1 == null || versionString2 == null)
        {
            return -1;
        }
        
        // StringTokenizer treats consecutive dots as one delimiter, so "1..2" is read as the parts
        // 1 and 2.
        StringTokenizer tokenizedVersion1 = new StringTokenizer(versionString1,".");
        StringTokenizer tokenizedVersion2 = new StringTokenizer(versionString2,".");
        
        int partial1InInt=0;
        int partial2InInt=0;
        
        try
        {
            while(tokenizedVersion1.hasMoreTokens() || tokenizedVersion2.hasMoreTokens())
            {
                if(tokenizedVersion1.hasMoreTokens())
                {
                    partial1InInt = Integer.parseInt(tokenizedVersion1.nextToken());
                }
                else
                {
                    partial1InInt = 0;
                }
                
                if(tokenizedVersion2.hasMoreTokens())
                {
                    partial2InInt = Integer.parseInt(tokenizedVersion2.nextToken());
                }
                else
                {
                    partial2InInt = 0;
                }
                
                // Parts are compared as numbers, not text: "1.10" against "1.9" gives 10 > 9 at
                // the second part and returns 1.
                if(partial1InInt == partial2InInt)
                {
                    continue;
                }
                else if(partial1InInt > partial2InInt)
                    return 1;
                else 
                    return -1;
            }
        }
        catch(NumberFormatException e)
        {
            // A non-numeric part such as "1.x" fails in parseInt and is reported with the parser's
            // message.
            throw new InvalidComponentVersionException("Invalid Version: " + e.getMessage());
        }
        return 0;
    }
}
