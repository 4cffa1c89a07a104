/*
 * Converts a Serializable object to a string and back. Java serialization produces the bytes, and
 * each byte is written as two letters from 'a' to 'p'. Only strings made by serialize can be read
 * back, because the letter coding is not standard hexadecimal.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class SerializeUtils {
    
    public static Object deserialize(String src){
    	Object object = null;
        if (src == null || src.length() == 0){
            // A null or empty string yields null. A decoding or class-loading failure is logged
            // and also returns null.
            return null;
        }
        try {
			ByteArrayInputStream baiStream;
			baiStream = new ByteArrayInputStream(hexToBytes(src));
			ObjectInputStream oiStream = new ObjectInputStream(baiStream);
	        object = oiStream.readObject();
		} catch (Exception e) {
			e.printStackTrace();
		}
        return object;
    }
 
    public static String serialize(Serializable object) {
        String serStr = null;
        if(object == null){
            // A null object gives an empty string, while a serialization failure gives null.
            return "";
        }
        try {
            ByteArrayOutputStream baoStream = new ByteArrayOutputStream();
            ObjectOutputStream ooStream = new ObjectOutputStream(baoStream);
            ooStream.writeObject(object);
            // Closing first flushes the stream's buffered data into the byte array before it is
            // read.
            ooStream.close();
            serStr = bytesToHex(baoStream.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return serStr;
    }
    
    public static String bytesToHex(byte[] bytes){
        StringBuffer sb = new StringBuffer();
        for(byte b :bytes){
            // Each nibble is added to 'a', so byte 0x3C becomes "dm" (3 gives 'd', 12 gives 'm').
            sb.append((char)(((b >> 4) & 0xf)+'a'));
            sb.append((char)((b & 0xf)+'a'));
        }
        return sb.toString();
    }
    
    public static byte[] hexToBytes(String hex){
        byte[] bytes = new byte[hex.length()/2];
        for(int i=0; i<hex.length(); i+=2){
            // Reverses bytesToHex. The high letter minus 'a' is shifted into the top nibble and
            // the low letter is added, so "dm" gives 0x3C.
            bytes[i/2] = (byte)((hex.charAt(i) - 'a') << 4);
            bytes[i/2] += (byte)(hex.charAt(i+1) - 'a');
        }
        return bytes;
    }
}
