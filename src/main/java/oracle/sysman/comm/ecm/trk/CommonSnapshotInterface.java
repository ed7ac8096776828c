package oracle.sysman.comm.ecm.trk;

/**
 * What every snapshot offers, whatever its kind; the base snapshot interface extends it.
 */
public interface CommonSnapshotInterface
{
    public int getSource();

    public String getDescription();

    public SnapshotTypeInterface getType();

    public String getTargetName();

    public String getTargetType();

    public String getDisplayTargetName();

    public String getDisplayTargetType();

    public String getTimestamp();

    public long getElapsedTime();
}
