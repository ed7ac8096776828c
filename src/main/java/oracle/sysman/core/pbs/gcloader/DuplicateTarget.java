package oracle.sysman.core.pbs.gcloader;

import java.sql.Timestamp;

/**
 * A target found as a duplicate on the uploading agent: when the duplicate was detected, and when
 * it was resolved (null while unresolved).
 */
public class DuplicateTarget
{
    String targetGUID;
    Timestamp detectionTime;
    Timestamp resolvedTime;
}
