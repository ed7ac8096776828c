/*
 * Identifies an input target by name and type, and bases equals and hashCode on both fields so
 * that targets can be compared or deduplicated in hash collections.
 */
package oracle.sysman.db.restfulapi.fleetmaint.types;

import java.util.Objects;

/**
 * A target of a fleet operation's input, by name and type; two are equal when both match.
 */
public class TargetData
{
    private String targetName;
    private String targetType;

    public String getTargetName()
    {
        return targetName;
    }

    public void setTargetName(String targetName)
    {
        this.targetName = targetName;
    }

    public String getTargetType()
    {
        return targetType;
    }

    public void setTargetType(String targetType)
    {
        this.targetType = targetType;
    }

    @Override
    public boolean equals(Object o)
    {
        // instanceof is false for null, so equals(null) returns false. A subclass instance with
        // the same name and type also matches.
        if (!(o instanceof TargetData))
            return false;
        TargetData other = (TargetData) o;
        // Objects.equals counts two nulls as equal, so two targets with neither field set are
        // equal and hash alike.
        return Objects.equals(targetName, other.targetName) && Objects.equals(targetType, other.targetType);
    }

    @Override
    public int hashCode()
    {
        // The setters change the hashed fields, so a target changed after it was put in a HashSet
        // or HashMap stays filed under its old hash.
        return Objects.hash(targetName, targetType);
    }
}
