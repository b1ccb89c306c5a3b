package BridaBexCA_proxy.util;

import java.util.Base64;

/**
 * Stand-in for the maker's text utility, which no registry serves: bytes are sent as Base64 text,
 * which holds no tab or CR.
 */
public class TextUtil
{
    public static String encodeBytesToString(byte[] data)
    {
        return Base64.getEncoder().encodeToString(data);
    }
}
