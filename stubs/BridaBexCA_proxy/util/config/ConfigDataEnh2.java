package BridaBexCA_proxy.util.config;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * Stand-in for the maker's settings reader, which no registry serves: one name=value a line, in
 * cp1251; lines without '=' are skipped.
 */
public class ConfigDataEnh2
{
    private final Map<String, String> values = new HashMap<String, String>();

    public ConfigDataEnh2(byte[] data)
    {
        for (String line : new String(data, Charset.forName("cp1251")).split("\r\n|\r|\n"))
        {
            int eq = line.indexOf('=');
            if (eq > 0) values.put(line.substring(0, eq).trim(), line.substring(eq + 1));
        }
    }

    /**
     * @return the value, or null when the name is absent
     */
    public String getParameterAsStr(String name)
    {
        return values.get(name);
    }

    /**
     * @return the comma-separated integers of the value, empty when the name is absent
     * @throws NumberFormatException for a part that is no integer
     */
    public Vector<Integer> getVectorValuesAsIntegers(String name)
    {
        Vector<Integer> ret = new Vector<Integer>();
        String value = values.get(name);
        if (value == null) return ret;
        for (String part : value.split(","))
        {
            if (!part.trim().isEmpty()) ret.add(Integer.valueOf(part.trim()));
        }
        return ret;
    }
}
