/*
 * Fetches a maintenance schedule web page, parses its HTML tables with jsoup, and adds each row's
 * text to the MaintenanceInfo records of the stations that row names. onHandleIntent starts
 * importSchedule only for one action string. importSchedule downloads the page through
 * downloadBytes, finds the content tables, and blanks every stored record's info through
 * clearStationInfo. It then walks each two-cell row, building one line of text from the first
 * cell, with its line icons turned into line numbers, and the second cell's text. A station code
 * derived from the first cell selects StationName rows, and the text is added to each
 * MaintenanceInfo found by their scheme codes.
 */
package metro.talnefen.ru.metro.Class.Services;

import android.app.IntentService;
import android.content.Intent;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;

import metro.talnefen.ru.metro.App;
import metro.talnefen.ru.metro.Database.DaoSession;
import metro.talnefen.ru.metro.Database.MaintenanceInfo;
import metro.talnefen.ru.metro.Database.RelationSchemeIdsDao;
import metro.talnefen.ru.metro.Database.StationInfoDao;
import metro.talnefen.ru.metro.Database.StationName;

import org.a.a.d_2;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class LoadFromSiteIntentService extends IntentService {
    /**
     * The string passed to the IntentService constructor names its worker thread; onHandleIntent
     * runs on that thread, so the download and the database writes stay off the main thread.
     */
    public LoadFromSiteIntentService() {
        super(LoadFromSiteIntentService.class.getName());
    }

    /**
     * Returns 1 when at least one two-cell row produced text and -1 otherwise; any exception that
     * escapes the inner handlers also ends in -1, for example the null from first() when the page
     * has no div with class usercontent.
     */
    private int importSchedule() {
        try {
            String result="";
            String htmlText = new String(downloadBytes("http://mosmetro.ru/info/grafik-remontov/"));
            StringBuilder output1=new StringBuilder();
            StringBuilder output2=new StringBuilder();
            // Example: for an icon source ending in "v5.svg", customV finds "v5.", and stripping
            // dots and v's gives "5", written as "[5] ". The unescaped dot accepts any one
            // character after the digits.
            Pattern customV = Pattern.compile("v[0-9]{1,2}.");
            // Tried before customV: a source ending in "/7.png" gives "/7.", then "7", written as
            // "(7)".
            Pattern customSlash = Pattern.compile("/[0-9]{1,2}.");
            // A reluctant match, so each find covers a single img tag rather than running on to
            // the last one in the cell.
            Pattern htmlImage = Pattern.compile("<img.*?>");
            org.jsoup.nodes.Document doc=Jsoup.parse(htmlText);
            Elements tables=doc.select("div.usercontent").first().select("table");
            StringBuilder scheduleText=new StringBuilder();
            // Clearing comes only after the page was fetched and its content div found, so a
            // failed download or a page without that div leaves the existing info in place instead
            // of blanking it.
            clearStationInfo();
            for(Element table:tables){
                String prefix=escalatorPrefix(table);
                for(Element tr:table.select("tr")){
                    Elements tds=tr.select("td");
                    // Only rows with exactly two td cells are used; header rows built from th
                    // cells have no td and are skipped.
                    if(tds.size()==2){
                        // Inner HTML rather than text, so the img tags are still present for the
                        // replacement loop below.
                        String name=tds.first().html();
                        try {
                            clearBuilder(output1);
                            clearBuilder(output2);
                            // replace each line icon in the cell with the line number taken from its file name
                            for(Element img:tds.first().select("img")){
                                String src=img.attr("src");
                                // Stays empty when neither pattern matches, so that icon's tag is
                                // simply removed from the name.
                                String logoString="";
                                Matcher matcherCustom = customSlash.matcher(src);
                                if(matcherCustom.find()) {
                                    logoString = matcherCustom.group().replaceAll("[./]", "");
                                    logoString="(" + logoString + ")";
                                    output2.append(logoString);
                                }else{
                                    matcherCustom = customV.matcher(src);
                                    if(matcherCustom.find()) {
                                        logoString = matcherCustom.group().replaceAll("[.v]", "");
                                        logoString="[" + logoString + "] ";
                                        output1.append(logoString);
                                    }
                                }
                                // Each pass replaces the first img tag still left in name, which
                                // assumes the tags occur in the same order that select("img")
                                // returns them; quote and quoteReplacement keep any special
                                // characters in the tag and the label literal.
                                Matcher matcher = htmlImage.matcher(name);
                                if(matcher.find())
                                    name=name.replaceFirst(Pattern.quote(matcher.group()),Matcher.quoteReplacement(logoString));
                            }
                        }catch (Exception e){}
                        // Parsing again strips the remaining markup, " )" is turned into ")", and
                        // the second cell's text follows after a single space.
                        name=Jsoup.parse(name).text().replaceAll(" \\)",")")+" "+tds.last().text();
                        // Example: a first cell reading "Park Kultury (exit 2)" loses " (exit 2)",
                        // because the first pattern also takes the one character before "(".
                        // Spaces become underscores, giving "Park_Kultury", and any other
                        // whitespace such as newlines is dropped. Icons add nothing here because
                        // img elements carry no text.
                        String stationCode=tds.first().text().replaceAll(".\\(.*\\)","").replaceAll("[ \t]","_").replaceAll("\\s","");
                        // scheduleText only decides the return value; the rows are stored per
                        // station below.
                        scheduleText.append(prefix+name);
                        scheduleText.append("\n");
                        // Selects StationName rows by the StationCode property and the derived
                        // code; when nothing matches, the row only counts toward scheduleText.
                        List<StationName> resultstationNames=getDatabase().getRelationSchemeIdsDao().g()
                                .a(RelationSchemeIdsDao.Properties.StationCode.a(stationCode)).b();
                        if(resultstationNames!=null&&!resultstationNames.isEmpty()){
                            // append the text to the info of every matching station
                            for(StationName stationName:resultstationNames){
                                try {
                                    MaintenanceInfo maintenanceInfo=getDatabase().getStationInfoDao().
                                            g().a(StationInfoDao.Properties.SchemeCode.a(stationName.getSchemeCode())).c();
                                    // The first row for a station sets the text, and later rows
                                    // are added after "; " unless the trimmed text is already
                                    // contained. For example, "A" plus a row "B" gives "A; B", and
                                    // a repeated "A" leaves it unchanged.
                                    if(maintenanceInfo.getInfo()==null)
                                        maintenanceInfo.setInfo(prefix+name);
                                    else if(!(maintenanceInfo.getInfo().trim().contains((prefix+name).trim()))){
                                        maintenanceInfo.setInfo(maintenanceInfo.getInfo()+"; "+prefix+name);
                                    }
                                    getDatabase().getStationInfoDao().e(maintenanceInfo);
                                }
                                catch (d_2 ex){
                                }
                            }
                        }
                    }
                }
            }
            result = scheduleText.toString();
            return result.trim().isEmpty() ? -1 : 1;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * This removes every table under a copy of the table's parent, so only the
     * surrounding text is checked for the escalator word.
     */
    private String escalatorPrefix(Element table){
        String prefix="";
        // The clone keeps the removal from touching the parsed document, whose tables the caller
        // is still iterating.
        Element tmp=table.parent().clone();
        tmp.select("table").remove();
        if(tmp.text().toLowerCase().contains("эскалатор"))
            prefix="эскалатор ";
        return prefix;
    }

    /**
     * setLength(0) empties the builder and trimToSize then drops its spare capacity, so each row
     * starts from a small, empty buffer.
     */
    private static void clearBuilder(StringBuilder sb){
        sb.setLength(0);
        sb.trimToSize();
    }

    /**
     * Reads the whole response body into memory in 1 KB chunks. Any exception is printed and
     * yields an empty array rather than propagating.
     */
    private byte[] downloadBytes(String link){
        InputStream urlStream=null;
        HttpURLConnection connection=null;
        try{
            URL u = new URL(link);
            // Both branches set the same options; the https branch only adds the
            // HttpsURLConnection cast. HttpURLConnection follows redirects only within the
            // request's own protocol.
            if(link.startsWith("https")){
                HttpsURLConnection huc = (HttpsURLConnection)  u.openConnection();
                connection=huc;
                huc.setRequestMethod("GET");
                huc.setAllowUserInteraction(false);
                huc.setInstanceFollowRedirects(true);
                urlStream = huc.getInputStream();
            }else{
                HttpURLConnection huc = (HttpURLConnection)  u.openConnection();
                connection=huc;
                huc.setRequestMethod("GET");
                huc.setAllowUserInteraction(false);
                huc.setInstanceFollowRedirects(true);
                urlStream = huc.getInputStream();
            }
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int length;
            while ((length = urlStream.read(buffer)) != -1) {
                result.write(buffer, 0, length);
            }
            return result.toByteArray();
        }
        catch(Exception e){
            System.out.println("Exception -> getBytesURI()\n"+e.getMessage());
            return new byte[0];
        }
        finally{
            // Errors while closing the stream are ignored, and disconnect runs whether or not the
            // read succeeded.
            if(urlStream!=null) {
                try { urlStream.close(); } catch (Exception e) {}
            }
            if(connection!=null)
                connection.disconnect();
        }
    }

    /**
     * Sets info to null on every record in the list from the StationInfo DAO's e() and passes that
     * list to its b, so each import rebuilds the text from the current page alone.
     */
    private void clearStationInfo(){
        List<MaintenanceInfo> maintenanceInfoList=getDatabase().getStationInfoDao().e();
        for(MaintenanceInfo maintenanceInfo:maintenanceInfoList) {
            maintenanceInfo.setInfo(null);
        }
        getDatabase().getStationInfoDao().b(maintenanceInfoList);
    }

    private DaoSession getDatabase(){
        return App.getDaoSession();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Null intents, intents without an action and intents with any other action are ignored.
        if (intent != null && intent.getAction()!=null&&intent.getAction().equals("ru.talnefen.metro.LOAD_INFO_FROM_MOSMETRO")) {
            importSchedule();
        }
    }
}
