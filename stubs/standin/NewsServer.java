package standin;

import BridaBexCA_proxy.util.FormatFactory;
import BridaBexCA_proxy.util.config.ConfigDataEnh2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the news server, which is not rebuilt here. It answers the worker's commands, one
 * answer a command, computing each from a data folder: BridaBex_Config.xml, subscription.txt and,
 * for each subscription, a folder of items laid out as division/newsId/ (version.txt, newsId.html
 * and any images or other files).
 */
public class NewsServer
{
    private static final Charset CP1251 = Charset.forName("cp1251");

    private final File folder;

    /** The newest TL each alias was sent already. */
    private final Map<String, Long> newestSent = new HashMap<String, Long>();

    public NewsServer(File folder)
    {
        this.folder = folder;
    }

    public byte[] answer(byte[] command) throws IOException
    {
        String[] f = new String(command).replace("\r", "").split("\t");
        if (f[0].equals("BridaBexGetList") && f.length > 2)
            return listing(f[1], decode(f[2]), f.length > 3 ? decode(f[3]) : null);
        String cmd = f[0].equals("clientBridaBex") && f.length == 3 ? f[1] : "";
        if (cmd.equals("version")) return "V1".getBytes();
        if (cmd.equals("config") && f[2].equals("databases"))
        {
            File config = new File(folder, "BridaBex_Config.xml");
            if (!config.isFile()) return "f".getBytes();
            Map<String, byte[]> entries = new HashMap<String, byte[]>();
            entries.put(config.getName(), Files.readAllBytes(config.toPath()));
            return tagged('C', zip(entries));
        }
        if (cmd.equals("subscription") && f[2].equals("get"))
        {
            File sub = new File(folder, "subscription.txt");
            if (!sub.isFile()) return "t".getBytes();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write('S');
            out.write(shield(Files.readAllBytes(sub.toPath())));
            return out.toByteArray();
        }
        if (cmd.equals("get")) return item(decode(f[2]));
        return "f".getBytes();
    }

    /** get division%%newsId: all the item's files, looked for in every subscription. */
    private byte[] item(String key) throws IOException
    {
        String[] parts = key.split("%%");
        File[] subs = folder.listFiles(File::isDirectory);
        if (subs == null || parts.length != 2) return "f".getBytes();
        for (File sub : subs)
        {
            File dir = new File(new File(sub, parts[0]), parts[1]);
            if (!new File(dir, "version.txt").isFile()) continue;
            Map<String, byte[]> entries = new HashMap<String, byte[]>();
            for (File file : dir.listFiles(File::isFile))
                entries.put(file.getName(), Files.readAllBytes(file.toPath()));
            return tagged('N', zip(entries));
        }
        return "f".getBytes();
    }

    /** The items of a subscription that the regexp finds and that are newer than those sent. */
    private byte[] listing(String alias, String subscription, String regexp) throws IOException
    {
        File sub = new File(folder, subscription);
        if (!sub.isDirectory()) return "f".getBytes();
        long newest = newestSent.getOrDefault(alias, Long.MIN_VALUE);
        long sent = newest;
        Pattern pattern = regexp == null ? null : Pattern.compile(regexp);
        StringBuilder sb = new StringBuilder();
        for (File version : versionFiles(sub))
        {
            byte[] data = Files.readAllBytes(version.toPath());
            String text = new String(data, CP1251);
            long time = Long.parseLong(new ConfigDataEnh2(data).getParameterAsStr("TL").trim());
            if (time > newest && (pattern == null || pattern.matcher(text).find()))
            {
                sb.append(text.replaceAll("\r\n|\r|\n", "%%")).append("\r\n");
                sent = Math.max(sent, time);
            }
        }
        if (sb.length() == 0) return "w".getBytes();
        newestSent.put(alias, sent);
        Map<String, byte[]> entries = new HashMap<String, byte[]>();
        entries.put("list.txt", sb.toString().getBytes(CP1251));
        return shield(zip(entries));
    }

    private static ArrayList<File> versionFiles(File sub)
    {
        ArrayList<File> ret = new ArrayList<File>();
        for (File division : sub.listFiles(File::isDirectory))
            for (File item : division.listFiles(File::isDirectory))
                if (new File(item, "version.txt").isFile()) ret.add(new File(item, "version.txt"));
        ret.sort(null);
        return ret;
    }

    private static String decode(String field)
    {
        return new String(Base64.getDecoder().decode(field), CP1251);
    }

    /** A shielded zip with its first byte, the 'P' of "PK", replaced by the tag. */
    private static byte[] tagged(char tag, byte[] zip)
    {
        byte[] ret = shield(zip);
        ret[0] = (byte)tag;
        return ret;
    }

    /** The reverse of FormatFactory.unShieldData: CR as ESC 1, ESC as ESC 2. */
    public static byte[] shield(byte[] data)
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream(data.length);
        for (byte b : data)
        {
            if (b == '\r' || b == FormatFactory.ESC)
            {
                out.write(FormatFactory.ESC);
                out.write(b == '\r' ? 1 : 2);
            }
            else out.write(b);
        }
        return out.toByteArray();
    }

    public static byte[] zip(Map<String, byte[]> entries) throws IOException
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zos = new ZipOutputStream(out))
        {
            for (Map.Entry<String, byte[]> e : entries.entrySet())
            {
                zos.putNextEntry(new ZipEntry(e.getKey()));
                zos.write(e.getValue());
            }
        }
        return out.toByteArray();
    }
}
