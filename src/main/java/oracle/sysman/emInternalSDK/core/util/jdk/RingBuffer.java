/*
 * Fixed-capacity buffer that keeps the newest elements and overwrites the oldest once full;
 * _firstIndx is the oldest slot (-1 when empty) and _lastIndx the next slot to write.
 */
package oracle.sysman.emInternalSDK.core.util.jdk;

public class RingBuffer implements Cloneable
{
  public RingBuffer(int capacity)
  {
    _buf = new Object[capacity];
    _firstIndx = -1;
    _lastIndx = 0;
  }

  public synchronized void addElement(Object obj)
  {
    boolean wasFull = false;
    if (_firstIndx != -1)
      wasFull = (_firstIndx == _lastIndx);

    _buf[_lastIndx] = obj;
    if (_firstIndx == -1)
      _firstIndx = _lastIndx;
    _lastIndx++;
    if (_lastIndx >= _buf.length)
      _lastIndx = 0;

    // The write replaced the oldest element, so the start moves up to follow it: with capacity 3
    // holding A,B,C and both indices at 0, adding D writes slot 0, then _lastIndx and _firstIndx
    // both become 1, giving B,C,D.
    if (wasFull)
      _firstIndx = _lastIndx;
  }

  public synchronized int size()
  {
    int size = 0;
    if (_firstIndx != -1)
    {
      // Equal indices in a non-empty buffer mean it is full, so the else branch gives 0 + length -
      // 0, the capacity.
      if (_lastIndx > _firstIndx)
        size = _lastIndx - _firstIndx;
      else
        size = _lastIndx + _buf.length - _firstIndx;
    }

    return size;
  }

  public synchronized Object elementAt(int indx)
  {
    Object element = null;

    if (indx >= 0 && indx < size())
    {
      int index = (indx + _firstIndx) % _buf.length;
      element = _buf[index];
    }

    return element;
  }

  public synchronized void clear()
  {
    _buf = new Object[_buf.length];
    _firstIndx = -1;
    _lastIndx = 0;
  }

  public synchronized Object clone()
  {
    RingBuffer copy = null;

    try
    {
      copy = (RingBuffer) super.clone();
      copy._buf = _buf.clone();
    }
    catch (CloneNotSupportedException exc)
    {
    }

    return copy;
  }

  private Object[] _buf;
  private int _firstIndx;
  private int _lastIndx;
}
