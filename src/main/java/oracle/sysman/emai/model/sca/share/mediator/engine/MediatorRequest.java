/*
 * Holds one row of Mediator request statistics: a name, a count, and the minimum, maximum and
 * average processing times. The constructor sets all of them, and each can be replaced through its
 * setter.
 */
package oracle.sysman.emai.model.sca.share.mediator.engine;

public class MediatorRequest {
    private String _name;
    private int _count;
    /**
     * The three times are stored as given; nothing here checks that minimum ≤ average ≤ maximum or
     * that the count is non-negative.
     */
    private double _minProcessTime;
    private double _maxProcessTime;
    private double _avgProcessTime;
    
    public MediatorRequest(String name, 
                            int count, 
                            double minPTime,
                            double maxPTime,
                            double avgPTime) {
        _name = name;
        _count = count;
        _minProcessTime = minPTime;
        _maxProcessTime = maxPTime;
        _avgProcessTime = avgPTime;
    }

    public void setName(String name) {
        _name = name;
    }
    
    public String getName() {
        return _name;
    }
    
    /**
     * Changing the count does not recompute the average.
     */
    public void setCount(int count) {
        _count = count;
    }
    
    public int getCount() {
        return _count;
    }
    
    public void setMinProcessTime(double processTime) {
        _minProcessTime = processTime;
    }
    
    public double getMinProcessTime() {
        return _minProcessTime;
    }
    
    public void setMaxProcessTime(double processTime) {
        _maxProcessTime = processTime;
    }
    
    public double getMaxProcessTime() {
        return _maxProcessTime;
    }
    
    public void setAvgProcessTime(double processTime) {
        _avgProcessTime = processTime;
    }
    
    public double getAvgProcessTime() {
        return _avgProcessTime;
    }
    
}
