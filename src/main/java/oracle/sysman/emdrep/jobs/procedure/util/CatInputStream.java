package oracle.sysman.emdrep.jobs.procedure.util;

import java.io.IOException;
import java.io.InputStream;

/**
 * CatInputStream
 * create a {@link java.io.InputStream}, when read from this stream, return the concatenation of a set of delegating streams 
 * 
 */
public class CatInputStream extends AbstractCatInputStream
{
	protected InputStream[] in;
	protected int current = 0;
	
	/**
	 * the array of delegating  {@link InputStream} should be cloned if needed before
	 */
	public CatInputStream(InputStream[]streams)
	{
		// The array is used as given, not copied; nextStream() overwrites it with null at the end.
		this.in = streams;
	}
	
	public CatInputStream(InputStream s1, InputStream s2)
	{
		this.in = new InputStream[2];
		in[0] = s1;
		in[1] = s2;
	}
	
	
	protected final void nextStream() throws IOException
	{
		if(in == null) return;
		
		// Each finished stream is closed before moving on; after the last one, in becomes null and
		// the stream counts as closed.
		if( in[current] != null)  in[current].close();
		current ++;
		if( current >= in.length ) in = null;
	}

	public final int available() throws IOException
	{
		if(in == null) return 0;
		
		int avail = 0;
		// Adds up the current and all later streams, not only the current one.
		for(int i=current; i<in.length; i++ ) avail += in[i].available();
		return avail;
	}
	
	protected InputStream getCurrentStream()
	{
	  // Only valid while not closed; after the last stream in is null.
	  return in[current];
	}
	protected boolean isClosed()
	{
	  return in == null;
	}
	
	public final long size() throws IOException
	{
		long size = 0;
		if(in == null) return 0;
		
		// Uses the exact size when a stream reports one, otherwise its available count.
		for(int i=current; i<in.length; i++ )
		{
			if( in[i] instanceof PAFInputStream )
        size +=  ((PAFInputStream)in[i]).size();
			else
        size +=  in[i].available();
		}

		return size;
	}

	

}
