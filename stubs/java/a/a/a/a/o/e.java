package a.a.a.a.o;

import java.io.UnsupportedEncodingException;

/**
 * Stand-in for the outside helper that TrackerImpl.readAsset calls under this short name:
 * decodes bytes as text in the named charset.
 */
public class e {

    public static String a(byte[] data, String charsetName) throws UnsupportedEncodingException {
        return new String(data, charsetName);
    }
}
