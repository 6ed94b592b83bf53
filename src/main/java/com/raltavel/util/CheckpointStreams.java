/*
 * Writes and reads a checkpoint format on Data streams. Each array or collection is a length int
 * followed by its elements, and a single object is a presence boolean followed by its own
 * writeState output. Reads must come in the same order as the matching writes, since only the
 * header strings checked by checkHeader mark boundaries. Empty and null arrays both write length 0
 * and read back as null.
 */
package com.raltavel.util;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;

public class CheckpointStreams{

	/** Arrays read from a stream are allocated in steps of at most this many elements,
	 *  so that storage grows with the data actually present. */
	private static final int READ_CHUNK = 1024;

	/**
	 * Rejects a negative stored length before any array is sized from it.
	 */
	private static int readLength(DataInputStream dis)throws IOException{
		int len=dis.readInt();
		if (len<0)
			throw new IOException("Invalid array length: "+len);
		return len;
	}

	/**
	 * Doubles the current size, to at least 1, but never past total: with total 3000, 1024 grows
	 * to 2048 and then to 3000.
	 */
	private static int grownLength(int current, int total){
		return (int)Math.min((long)total, Math.max(1L, 2L*current));
	}

	
	/**
	 * Reads the flag that writeObject wrote. When true, it creates type through its no-argument
	 * constructor and lets it read its own fields; otherwise it returns null.
	 */
	public static Checkpointable readObject(DataInputStream dis,Class type)throws IOException{
		if (dis.readBoolean()){
			try{
				Checkpointable resultObject=(Checkpointable)type.newInstance();
				resultObject.readState(dis);
				return resultObject;
		    	}
		        catch(InstantiationException e){throw new IOException(e.toString());}
		        catch(IllegalAccessException e){throw new IOException(e.toString());}
		}
		return null;
	}
	public static void checkHeader(DataInputStream dis, String headerName)throws IOException{
	     String last=dis.readUTF();
	     if (!last.equals(headerName)){
	       Log2.log("ERROR: couldn't read in checkpoint "+headerName);
	       throw new IOException("Unexpected checkpoint header: expected "+headerName+" but found "+last);
	     }
	}

	
    /**
     * Appends the read objects to list instead of replacing its contents; a count of 0 or below
     * reads nothing more.
     */
    public static void readObjects(DataInputStream dis, Collection list, Class type)throws IOException{
        int gc=dis.readInt();
        for (int i=0;i<gc;i++){
	        try{
	        	Checkpointable resultObject=(Checkpointable)type.newInstance();
	        	resultObject.readState(dis);
	        	list.add(resultObject);
	        }
	        catch(InstantiationException e){throw new IOException(e.toString());}
	        catch(IllegalAccessException e){throw new IOException(e.toString());}
        }

    }
	public static void writeObject(DataOutputStream dos,Checkpointable obj)throws IOException{
		if (obj!=null){
			dos.writeBoolean(true);
			obj.writeState(dos);
		}
		else{
			dos.writeBoolean(false);
		}

	}
	public static void writeString(DataOutputStream dos,String value)throws IOException{
		dos.writeUTF(value);
	}
	/**
	 * A null collection writes the same count 0 as an empty one; each element must be
	 * Checkpointable.
	 */
	public static void writeObjects(DataOutputStream dos,Collection objects)throws IOException{
		if (objects==null || objects.size()==0)
			dos.writeInt( 0);
		else{
			dos.writeInt( objects.size());
			for (Object obj: objects){
				((Checkpointable)obj).writeState(dos);
			}
		}
	}
	public static void writeBytes(DataOutputStream dos, byte[] ar)throws IOException{
	    if (ar==null||ar.length==0){
	        dos.writeInt(0);
	        return;
	    }
	    dos.writeInt(ar.length);
	    dos.write(ar,0 ,ar.length);
	}
    public static void writeInts(DataOutputStream dos, int[] ar)throws IOException{
        if (ar==null||ar.length==0){
            dos.writeInt(0);
            return;
        }
        dos.writeInt(ar.length);
        for (int i:ar)
        	dos.writeInt( i);
    }
    public static void writeBooleans(DataOutputStream dos, boolean[] ar)throws IOException{
        if (ar==null||ar.length==0){
            dos.writeInt(0);
            return;
        }
        dos.writeInt(ar.length);
        for (boolean i:ar)
        	dos.writeBoolean( i);
    }
	public static int[] readInts(DataInputStream dis)throws IOException{
		int[] ar;
		int r=readLength(dis);
        if (r==0){ar=null;}
        else{
        	ar=new int[Math.min(r, READ_CHUNK)];
        		// The array starts at most READ_CHUNK long and is grown just before the first
        		// index it cannot hold.
        		for (int i=0;i<r;i++){
        			if (i==ar.length)
        				ar=Arrays.copyOf(ar, grownLength(ar.length, r));
        			ar[i]=dis.readInt();
        	}

        }
        return ar;
	}
	public static boolean[] readBooleans(DataInputStream dis)throws IOException{
		boolean[] ar;
		int r=readLength(dis);
        if (r==0){ar=null;}
        else{
        	ar=new boolean[Math.min(r, READ_CHUNK)];
        		for (int i=0;i<r;i++){
        			if (i==ar.length)
        				ar=Arrays.copyOf(ar, grownLength(ar.length, r));
        			ar[i]=dis.readBoolean();
        	}

        }
        return ar;
	}
	public static byte[] readBytes(DataInputStream dis)throws IOException{

        int len=readLength(dis);
        if (len==0) return null;
        byte[] ar=new byte[Math.min(len, READ_CHUNK)];
        int total=0;
        // Reads one chunk per pass: for len 3000 it fills 1024 bytes, grows to 2048 and fills the
        // rest, then grows to 3000 and reads the last 952.
        while (total<len){
        	if (total==ar.length)
        		ar=Arrays.copyOf(ar, grownLength(ar.length, len));
        	dis.readFully(ar, total, ar.length-total);
        	total=ar.length;
        }
        return  ar;
	}

}
