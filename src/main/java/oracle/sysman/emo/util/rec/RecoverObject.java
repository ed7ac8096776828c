package oracle.sysman.emo.util.rec;

/**
 * The RMAN settings of a recovery job: as RmanObject, but it reads neither the media management
 * settings nor the RMAN configuration again when it is initialized (the job has them).
 */
public class RecoverObject extends RmanObject
{
}
