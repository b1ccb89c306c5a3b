package BridaBexCA_proxy.util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Stand-in for the maker's zip utility, which no registry serves: reads zip archives with
 * java.util.zip, with only the members this project calls.
 */
public class Compressor
{
    /**
     * @return the bytes of the entry called sName
     * @throws IOException when the archive cannot be read or holds no such entry
     */
    public static byte[] DecompressZipObjectForOneObject(byte[] zip, String sName) throws IOException
    {
        byte[] found = DecompressZipObjectsToMap(zip).get(sName);
        if (found == null) throw new IOException("No entry " + sName + " in the archive");
        return found;
    }

    /**
     * @return every file entry, name to bytes, in a map the caller may change
     */
    public static Map<String, byte[]> DecompressZipObjectsToMap(byte[] zip) throws IOException
    {
        Map<String, byte[]> ret = new HashMap<String, byte[]>();
        try (ZipInputStream zis = new ZipInputStream(new ByteArrayInputStream(zip)))
        {
            ZipEntry e;
            while ((e = zis.getNextEntry()) != null)
            {
                if (!e.isDirectory()) ret.put(e.getName(), zis.readAllBytes());
            }
        }
        if (ret.isEmpty()) throw new IOException("Not a zip archive, or an empty one");
        return ret;
    }

    /**
     * @return the bytes of the archive's single (first) entry
     */
    public static byte[] DecompressZipObject(byte[] zip) throws IOException
    {
        try (ZipInputStream zis = new ZipInputStream(new ByteArrayInputStream(zip)))
        {
            if (zis.getNextEntry() == null) throw new IOException("Not a zip archive, or an empty one");
            return zis.readAllBytes();
        }
    }
}
