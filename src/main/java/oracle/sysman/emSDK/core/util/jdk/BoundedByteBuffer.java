/*
 * Keeps a bounded summary of an unbounded byte stream: the first beginSizeLimit bytes stay in a
 * fixed head buffer, and the most recent bytes, up to two end chunks' worth, rotate through a pair
 * of chunk buffers. append fills the head first, then writes into the current end chunk, rotating
 * to the other chunk and clearing it when one fills, and sets anyBufferReset whenever bytes
 * between head and tail are discarded. array rebuilds head, an optional " ... " marker and the
 * chunks oldest first, with each chunk's position serving as its fill count. getBufferOutputStream
 * lets stream writers feed append, and main runs fixed self-check cases.
 */
package oracle.sysman.emSDK.core.util.jdk;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;

public class BoundedByteBuffer
 {
   private static final int NUM_END_CHUNKS = 2 ;

   private int beginSizeLimit = -1 ;
   private int endChunkSize = -1 ;
   /**
    * Index of the chunk being filled; endBufSize counts the bytes in that chunk only.
    */
   private int endChunkPos = 0 ;
   private int beginBufSize = 0 ;
   private int endBufSize = 0 ;
   private ByteBuffer beginBuffer ;
   private ByteBuffer endBuffers[] = new ByteBuffer[NUM_END_CHUNKS] ;
   /**
    * Set once any byte between head and kept tail is dropped, and never cleared; array then
    * inserts the five-byte " ... " marker.
    */
   private boolean anyBufferReset = false ;

   public BoundedByteBuffer (
     int beginSizeLimit,
     int endChunkSize )
    {
      // Checked only when assertions are enabled; otherwise a negative value makes allocate throw.
      assert (beginSizeLimit > 0) ;
      assert (endChunkSize > 0) ;


      this.beginSizeLimit = beginSizeLimit ;
      this.endChunkSize = endChunkSize ;

      beginBuffer = ByteBuffer.allocate(beginSizeLimit) ;

      for (int ei = 0 ; ei < NUM_END_CHUNKS ; ei++)
         endBuffers[ei] = ByteBuffer.allocate(endChunkSize) ;
    }

   public void append (
     final byte obuf[])
    {
      append(obuf, 0, obuf.length) ;
    }

   public void append (
     final byte obuf[],
     final int offset,
     final int len)
    {
      byte buf[] = obuf ;

      // A nonzero offset copies the slice into a fresh array so the code below can index from 0;
      // with offset 0 the caller's array is read directly, using only its first len bytes.
      if (offset != 0)
       {
         ByteBuffer bbuf = ByteBuffer.wrap(obuf,offset,len) ;
         buf = new byte[len] ;
         bbuf.get(buf) ;
       }

      int slen = len ;

      // Once the head holds beginSizeLimit bytes this is 0 and everything goes to the tail.
      int remBegin = Math.min(slen,beginSizeLimit - beginBufSize) ;

      beginBuffer.put(buf, 0, remBegin) ;
      beginBufSize += remBegin ;

      int secpos = remBegin ;

      int remlen = slen - remBegin ;

      if (remlen > 0)
       {
         int saveEndLen = 0 ;
         byte saveEndBuf[] = null ;

         // Only the last endChunkSize*NUM_END_CHUNKS bytes can survive, so writing starts there;
         // the other chunk is emptied when the loop rotates into it. Example 80/80: after A90 and
         // B20 the head holds 80 A and chunk 0 holds A10 B20; appending C200 D20 skips to offset
         // 60, leaving a tail of C140 D20.
         if (remlen > endChunkSize*NUM_END_CHUNKS)
          {
            secpos = slen - endChunkSize*NUM_END_CHUNKS ;
            endBufSize = 0 ;
            endBuffers[endChunkPos].clear() ;
            anyBufferReset = true ;
          }
         else if ((saveEndLen =
           endChunkSize*NUM_END_CHUNKS - remlen) < endBufSize)
          {
            // Reached when saveEndLen old bytes plus the new ones exactly fill the window but the
            // current chunk holds more than saveEndLen; its last saveEndLen bytes are moved to the
            // chunk's start and the rest dropped. Example 80/80: chunk 0 holds B10 and 155 bytes
            // arrive, so saveEndLen is 5 and B5 is kept.
            saveEndBuf = new byte[saveEndLen] ;

            // A count equal to endChunkSize means endChunkPos already rotated past the chunk just
            // filled, so the bytes come from the previous chunk.
            int srcChunk = (endBufSize == endChunkSize) ?
              (endChunkPos+NUM_END_CHUNKS-1) % NUM_END_CHUNKS : endChunkPos ;
            endBuffers[srcChunk].position(endBufSize - saveEndLen) ;
            endBuffers[srcChunk].get(saveEndBuf) ;
            endBufSize = 0 ;
            endBuffers[endChunkPos].clear() ;
            anyBufferReset = true ;
          }

         if (saveEndBuf != null)
          {
            endBuffers[endChunkPos].put(saveEndBuf) ;
            endBufSize = saveEndLen ;
          }

         while (secpos < slen)
          {
            int remebuflen = endChunkSize - endBufSize ;

            // The previous append ended exactly as a chunk filled, so endChunkPos points at the
            // older full chunk, which is emptied here. Example: appending E20 after the 220-byte
            // append above empties chunk 0 (C80) and flags the drop.
            if (remebuflen == 0)
             {
               endBufSize = 0 ;
               remebuflen = endChunkSize ;
               if (endBuffers[endChunkPos].position() > 0)
                 anyBufferReset = true ;
               endBuffers[endChunkPos].clear() ;
             }
            int eclen = Math.min(remebuflen,slen-secpos) ;

            endBuffers[endChunkPos].put(buf,secpos,eclen) ;

            secpos += eclen ;
            endBufSize += eclen ;

            // The next chunk is cleared only if more bytes follow, so a call ending on a boundary
            // leaves the older chunk intact for array.
            if (endBufSize == endChunkSize)
             {
               endChunkPos = (endChunkPos+1) % NUM_END_CHUNKS ;

               if (secpos < slen)
                {
                  endBufSize = 0 ;
                  if (endBuffers[endChunkPos].position() > 0)
                    anyBufferReset = true ;
                  endBuffers[endChunkPos].clear() ;
                }
             }
          }
       }
    }

   public byte[] array ()
    {
      // Head plus optional marker plus each chunk's position, which equals its fill count.
      int retsz = beginBufSize ;

      if (anyBufferReset)
        retsz += 5 ;

      for (int iter = 0 ; iter < NUM_END_CHUNKS ; iter++)
        retsz += endBuffers[iter].position() ;

      ByteBuffer rb = ByteBuffer.allocate(retsz) ;

      byte bbuf[] = new byte[beginBufSize] ;
      // The get below leaves position at beginBufSize again, and the chunk reads restore their
      // positions the same way, so array can be called repeatedly without changing state.
      beginBuffer.position(0) ;
      beginBuffer.get(bbuf) ;

      rb.put(bbuf) ;

      if (anyBufferReset)
        rb.put(" ... ".getBytes()) ;

      int sepos ;

      // Start at the oldest chunk: a full current chunk is the older one after a rotation,
      // otherwise the other chunk is older. The do-while visits each chunk once.
      if (endBuffers[endChunkPos].position() == endChunkSize)
        sepos = endChunkPos ;
      else
        sepos = (endChunkPos+1) % NUM_END_CHUNKS ;

      int epos = sepos ;

      do
       {
         int ebsz = endBuffers[epos].position() ;

         byte ebbuf[] = new byte[ebsz] ;
         endBuffers[epos].position(0) ;
         endBuffers[epos].get(ebbuf) ;

         rb.put(ebbuf) ;

         epos  = (epos+1)%NUM_END_CHUNKS ;
       }
      while (epos != sepos) ;

      byte rbuf[] = null ;

      // A buffer from allocate has a backing array of exactly retsz bytes.
      if (rb.hasArray())
        rbuf = rb.array() ;
      else
       {
         int rbpos = rb.position() ;
         rbuf = new byte[rbpos] ;
         rb.position(0) ;
         rb.get(rbuf) ;
       }

      return rbuf ;
    }

   private static String filledArray (
     final char c,
     final int len)
    {
      char[] charArray = new char[len] ;
      Arrays.fill(charArray, c);
      return new String(charArray);
    }

   /**
    * Run-length encodes text for the self-checks, e.g. AAAB gives A[3]B; lc starts at char 0,
    * which is appended first and removed by trim.
    */
   private static String charSeqs (
     final byte buf[])
    {
      String str = new String(buf) ;

      int slen = str.length() ;

      char lc = 0 ;
      int crpt = 0 ;

      StringBuilder sb = new StringBuilder(slen) ;
      for (int iter = 0 ; iter < slen ; iter++)
       {
         char c = str.charAt(iter) ;

         if (c != lc)
          {
            sb.append(lc) ;

            if (crpt > 1)
              sb.append(String.format("[%d]",crpt)) ;

            lc = c ;
            crpt = 0 ;
          }
         crpt++ ;
       }
      sb.append(lc) ;

      if (crpt > 1)
        sb.append(String.format("[%d]",crpt)) ;

      return sb.toString().trim() ;
    }

   private static void checkRet (
     final String ret,
     final String refret)
     {
       // Mismatches go to stderr without stopping main.
       if (! refret.equals(ret))
         System.err.format("Expected \"%s\", got \"%s\"\n",refret,ret) ;
       else
         System.out.println(ret) ;
     }

   /**
    * Sizes 80/80 exercise the skip path, the save path, a case with no drop, rotation over a full
    * chunk, and the full-chunk reset.
    */
   public static void main (
     final String args[])
     {
       BoundedByteBuffer buf = null ;

       String ret = null ;
       String refret = null ;

       buf = new BoundedByteBuffer(80,80) ;

       buf.append(filledArray('A',90).getBytes());
       buf.append(filledArray('B',20).getBytes());
       buf.append((filledArray('C',200) + filledArray('D',20)).getBytes());

       ret = charSeqs(buf.array()) ;

       checkRet(ret,"A[80] .[3] C[140]D[20]") ;

       buf = new BoundedByteBuffer(80,80) ;

       buf.append(filledArray('A',70).getBytes());
       buf.append(filledArray('B',20).getBytes());
       buf.append((filledArray('C',135) + filledArray('D',20)).getBytes());

       ret = charSeqs(buf.array()) ;

       checkRet(ret,"A[70]B[10] .[3] B[5]C[135]D[20]") ;

       buf = new BoundedByteBuffer(80,80) ;

       buf.append(filledArray('A',70).getBytes());
       buf.append(filledArray('B',20).getBytes());
       buf.append((filledArray('C',105) + filledArray('D',20)).getBytes());

       ret = charSeqs(buf.array()) ;

       checkRet(ret,"A[70]B[20]C[105]D[20]") ;

       buf = new BoundedByteBuffer(80,80) ;

       buf.append(filledArray('A',70).getBytes());
       buf.append(filledArray('B',100).getBytes());
       buf.append((filledArray('C',105) + filledArray('D',20)).getBytes());

       ret = charSeqs(buf.array()) ;

       checkRet(ret,"A[70]B[10] .[3] B[10]C[105]D[20]") ;

       buf = new BoundedByteBuffer(80,80) ;

       buf.append(filledArray('A',90).getBytes());
       buf.append(filledArray('B',20).getBytes());
       buf.append((filledArray('C',200) + filledArray('D',20)).getBytes());
       buf.append(filledArray('E',20).getBytes());

       ret = charSeqs(buf.array()) ;

       checkRet(ret,"A[80] .[3] C[60]D[20]E[20]") ;
     }

   public OutputStream getBufferOutputStream ()
    {
      return new BufferOutputStream (this) ;
    }

  /**
   * Although an inner class, it writes through the buffer passed in, which getBufferOutputStream
   * sets to the enclosing instance.
   */
  private class BufferOutputStream extends OutputStream
   {
     private final BoundedByteBuffer sbuf ;

     public BufferOutputStream (
       final BoundedByteBuffer sbuf)
      {
        this.sbuf = sbuf ;
      }

     @Override
     public void write (
       final int b)
       throws IOException
      {
        // Keeps the low 8 bits of b and reuses the ranged write.
        write(new byte[] {(byte)b}, 0, 1);
      }

     @Override
     public void write (
       final byte[] b,
       final int off,
       final int len)
       throws IOException
      {
        sbuf.append(b, off, len) ;
      }

     /**
      * Nothing is buffered here; data stays readable through array after flush or close.
      */
     @Override
     public void flush()
       throws IOException
     {
       // nothing
     }

     @Override
     public void close ()
       throws IOException
     {
       // nothing
     }
   }
 }
