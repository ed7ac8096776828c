/*
 * Holds a hit count that never changes; a count is raised by storing a new instance.
 */
package oracle.sysman.emdrep.featureusage;

public class CacheVal
{
    private int cnt;

    CacheVal(int cnt)
    {
        this.cnt = cnt;
    }

    int getCnt()
    {
        return cnt;
    }
}
