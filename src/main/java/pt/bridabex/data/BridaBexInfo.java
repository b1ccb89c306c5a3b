/*
 * Extracts the metadata of a news package. The byte constructor pulls the version text entry out
 * of a zip archive, the string constructor takes the text directly, and both feed it to
 * handleConfig, which reads named parameters into fields. The getters then package those fields as
 * a BridaBexKey or a full BridaBexStatusKey. Parsing failures are never thrown from the byte path;
 * they leave fields at null, zero or false instead.
 */
package pt.bridabex.data;

import BridaBexCA_proxy.util.Compressor;
import BridaBexCA_proxy.util.config.ConfigDataEnh2;

import java.util.Vector;

import pt.bridabex.data.assets.InterBridaBexConfigFields;
import pt.bridabex.data.assets.InterfBridaBexStatus;
import pt.bridabex.data.assets.InterfBridaBexStatusNames;

public class BridaBexInfo implements InterfBridaBexStatus, InterBridaBexConfigFields, InterfBridaBexStatusNames
{
    private String Division;
    private String NewsId;
    private String HostDelimeter;
    private long lTime;
    private int iState;
    private int iRevision;
    private String sTime;
    private String sHeader;
    private boolean bImportant;
    private boolean bBodyLess;
    private boolean bFreeNews;
    private Vector vTopicIds; //Vector<Integer>
    private Vector vDirectionID;
    /**
     * Raw version text, kept even when parsing fails because toValuesToNulls does not clear it, so
     * status keys still carry it.
     */
    private byte[] bmVersionData;
    private final String sNameVersionTextFileInsideUpdatePack = "version.txt";


    public BridaBexInfo(byte[] inputData)
    {
        try
        {
            //get version file data
            bmVersionData =
                Compressor.DecompressZipObjectForOneObject(inputData, sNameVersionTextFileInsideUpdatePack);

            //parce parameters
            handleConfig();
        }
        catch (Exception e)
        {
            // Any failure, including decompression, resets the parsed fields; bmVersionData stays
            // null if decompression itself failed.
            toValuesToNulls();
        }
    }

    public BridaBexInfo(String sInputData) throws Exception
    {
        // Encoded as cp1251 before parsing; an unsupported encoding propagates to the caller, but
        // parse errors in handleConfig are still swallowed.
        bmVersionData = sInputData.getBytes("cp1251");

        //parce parameters
        handleConfig();
    }

    private void handleConfig()
    {
        try
        {
            ConfigDataEnh2 cd = new ConfigDataEnh2(bmVersionData);
            Division = cd.getParameterAsStr(BRIDABEX_CONFIG_FIELD_DIVISION);
            NewsId = cd.getParameterAsStr(BRIDABEX_CONFIG_FIELD_NEWS_ID);
            HostDelimeter = cd.getParameterAsStr(BRIDABEX_CONFIG_FIELD_HOST_DELIMETER);
            // Time and revision must be numeric text; a missing or malformed value throws, and the
            // catch below then resets every field, including those already read above.
            lTime = Long.parseLong(cd.getParameterAsStr(BRIDABEX_CONFIG_FIELD_TIME_L));
            iRevision = Integer.parseInt(cd.getParameterAsStr(BRIDABEX_CONFIG_FIELD_REVISION));
            sTime = cd.getParameterAsStr(BRIDABEX_CONFIG_FIELD_TIME_S);
            sHeader = cd.getParameterAsStr(BRIDABEX_CONFIG_FIELD_HEADER);

            String sImportant = cd.getParameterAsStr(BRIDABEX_CONFIG_FIELD_IMPORTANT);
            // Only a case-insensitive "true" sets a flag; a missing parameter or any other text
            // leaves it false.
            bImportant = (sImportant != null) ? sImportant.equalsIgnoreCase("true") : false;
            String sBodyLess = cd.getParameterAsStr(BRIDABEX_CONFIG_FIELD_BODY_LESS);
            bBodyLess = (sBodyLess != null) ? sBodyLess.equalsIgnoreCase("true") : false;
            String sFreeNews = cd.getParameterAsStr(BRIDABEX_CONFIG_FIELD_FREE_NEWS);
            bFreeNews = (sFreeNews != null) ? sFreeNews.equalsIgnoreCase("true") : false;

            //check (S) state parameter
            iState = getStatusFromString(cd.getParameterAsStr(BRIDABEX_CONFIG_FIELD_STATE));

            //get TopicIds vector
            vTopicIds = cd.getVectorValuesAsIntegers(BRIDABEX_CONFIG_FIELD_TOPIC_ID);
            
            //get DirectionIds vector
            vDirectionID = cd.getVectorValuesAsIntegers(BRIDABEX_CONFIG_FIELD_DIRECTION_ID);
        }
        catch (Exception e)
        {
            toValuesToNulls();
        }
    }

    /**
     * Restores the failure defaults, so a config that fails midway leaves no partly read values
     * behind.
     */
    private void toValuesToNulls()
    {
        Division = null;
        NewsId = null;
        HostDelimeter = null;
        lTime = 0;
        iState = 0;
        iRevision = 0;
        sTime = null;
        sHeader = null;
        bImportant = false;
        bBodyLess = false;
        bFreeNews = false;
        vTopicIds = null;
        vDirectionID = null;
    }

    public BridaBexKey getBridaBexKey()
    {
        // Built fresh on each call; after failed parsing it holds a null division and id.
        return new BridaBexKey(Division, NewsId);
    }

    public BridaBexStatusKey getBridaBexStatusKey()
    {
        return new BridaBexStatusKey(Division, NewsId, lTime, sTime, iRevision,
                                   bImportant, bBodyLess, bFreeNews, sHeader,
                                   vTopicIds, iState, vDirectionID, bmVersionData);
    }

    /**
     * These codes must match getStatusFromInt in BridaBexStatusKey. Any other text maps to UNKNOWN,
     * and null throws.
     */
    public static int getStatusFromString(String str)
    {
        if (str.equalsIgnoreCase(BRIDABEX_STATUS_STR_HEADER)) return BRIDABEX_STATUS_HEADER;
        else
        if (str.equalsIgnoreCase(BRIDABEX_STATUS_STR_INSERT)) return BRIDABEX_STATUS_INSERT;
        else
        if (str.equalsIgnoreCase(BRIDABEX_STATUS_STR_UPDATE)) return BRIDABEX_STATUS_UPDATE;
        else
        if (str.equalsIgnoreCase(BRIDABEX_STATUS_STR_DELETE)) return BRIDABEX_STATUS_DELETE;
        else
        return BRIDABEX_STATUS_UNKNOWN;
    }

    public byte[] getVersionData()
    {
        return bmVersionData;
    }
}
