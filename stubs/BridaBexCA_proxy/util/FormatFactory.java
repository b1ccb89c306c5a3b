package BridaBexCA_proxy.util;

import java.io.ByteArrayOutputStream;

/**
 * Stand-in for the maker's wire formatting utility, which no registry serves. The server shields
 * an answer so that it holds no CR, its end mark: CR is sent as ESC 1 and ESC as ESC 2. All other
 * bytes, a zip's leading 'P','K' among them, stay in place.
 */
public class FormatFactory
{
    public static final byte ESC = 0x1B;

    /**
     * Undoes the server's shielding.
     */
    public static byte[] unShieldData(byte[] in)
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream(in.length);
        for (int i = 0; i < in.length; i++)
        {
            if (in[i] != ESC) out.write(in[i]);
            else out.write(in[++i] == 1 ? '\r' : ESC);
        }
        return out.toByteArray();
    }
}
