/*
 * Downloads the official repair-schedule page as a background job, parses its tables with Jsoup
 * and stores each closure line in the official close info of the matching stations. onHandleWork
 * reacts to one action string only; it calls importRepairSchedule and then records the load time
 * in shared preferences. importRepairSchedule fetches the page with downloadBytes and clears every
 * station's old close info once the page has parsed. For each two-cell row it builds a text from
 * the table's prefix, the first cell with its images turned into numbers, and the second cell,
 * then matches stations by official title.
 */
package metro.talnefen.ru.metro.utils.services;

import android.content.Intent;

import androidx.core.app.JobIntentService;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;

import metro.talnefen.ru.metro.App;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import ru.talnefen.metro.R;
import ru.talnefen.metro.database.entity.RelationSchemeIds;
import ru.talnefen.metro.database.entity.StationInfo;

import timber.log.Timber;

public class LoadFromSiteJobIntentService extends JobIntentService {

    public static final String TAG = "LoadFromSiteJobIntentService";

    /**
     * Loads all StationInfo rows, nulls their official close info and writes them back, so each
     * import starts empty and only stations found on the page get info again.
     */
    private void clearOfficialCloseInfo() {
        // сбрасываем официальную информацию о закрытии у всех станций
        List<StationInfo> stationsInfoList = App.getDatabase().getAllStationsInfo();
        if (stationsInfoList != null) {
            for (StationInfo stationInfo : stationsInfoList) {
                stationInfo.setOfficialCloseInfo(null);
            }
        }
        App.getDatabase().insertOrReplaceStationInfos(stationsInfoList);
    }

    /**
     * Очистка StringBuilder
     * @param sb очищаемый StringBuilder
     */
    private static void clearBuilder( StringBuilder sb ) {
        // setLength(0) empties the builder and trimToSize then releases its spare capacity, so
        // each row starts with empty exit and week lists.
        sb.setLength( 0 );
        sb.trimToSize();
    }

    private String getStatusPrefix(Element table) {
        String statusPrefix;
        // Collects every cell of the table and checks their joined text; the first marker found in
        // this order decides the prefix, and a table with none gets an empty prefix.
        Elements jp = table.select("tr").select("td");
        if (jp.text().contains("(что закрывается)")) {
            statusPrefix = "";
        } else if (jp.text().contains("(вестибюль/наклон/переход)")) {
            statusPrefix = "Эскалатор ";
        } else if (jp.text().contains("(подробности)")) {
            statusPrefix = "Подробности: ";
        } else {
            statusPrefix = "";
        }
        return statusPrefix;
    }

    /**
     * Загружаем график ремонта и обновляем StationInfo
     *
     * @return 1 - успешная загрузка, -1 - не загружено ничего, ошибка.
     */
    private int importRepairSchedule() {

        try {
            String weekNum;
            String eol;
            // p matches a 'v' followed by one or two digits and any character, and ex a slash
            // followed by one or two digits and any character; d matches one img tag and is
            // non-greedy, so it stops at the first '>'.
            Pattern p = Pattern.compile("v[0-9]{1,2}.");
            Pattern ex = Pattern.compile("/[0-9]{1,2}.");
            Pattern d = Pattern.compile("<img.*?>");
            // The system property "metro.schedule.url" points runs and tests at a local page.
            String response = new String(downloadBytes(System.getProperty("metro.schedule.url", "https://mosmetro.ru/info/grafik-remontov/")));
            StringBuilder eolWeeks = new StringBuilder();
            StringBuilder eolExits = new StringBuilder();

            // If the download failed the response is empty, no div.usercontent is found, first()
            // gives null and the select throws, so the catch returns -1 before any close info is
            // cleared.
            Elements collection = Jsoup.parse(response).select("div.usercontent").first().select("table");
            String message = "";

            final StringBuilder sb = new StringBuilder();
            // Clearing happens only after the page has parsed, so a failed fetch keeps the
            // previous close info.
            clearOfficialCloseInfo();
            for (Element table : collection) {
                // префикс статуса для всей таблицы
                String statusPrefix = getStatusPrefix(table);
                for (Element tr : table.select("tr")) {
                    Elements jp = tr.select("td");
                    // Only rows with exactly two cells are used; header rows and rows of other
                    // widths are skipped.
                    if (jp.size() == 2) {
                        // The raw HTML of the first cell is kept so that its img tags can be
                        // replaced one by one below.
                        message = jp.first().html();
                        // заменяем картинки номерами выходов и недель
                        try {
                            clearBuilder( eolWeeks );
                            clearBuilder( eolExits );
                            // Images are handled in document order, and each one replaces the
                            // first img tag still left in message, so the n-th image's text takes
                            // the place of the n-th tag.
                            for (Element image : jp.first().select("img")) {
                                String srcImg = image.attr("src");

                                // Exit images are checked first: a src such as '/x/3.png' matches
                                // '/3.', the slash and dot are removed, and '(3)' is used.
                                Matcher m = ex.matcher(srcImg);
                                if (m.find()) {
                                    String number = m.group().replaceAll("[./]", "");
                                    eol = "(" + number + ")";
                                    eolExits.append(eol);
                                } else {
                                    // Otherwise a src such as '/img/v12.png', which has no slash
                                    // right before digits, matches 'v12.' and becomes '[12] '; any
                                    // other image becomes empty text.
                                    Matcher mm = p.matcher(srcImg);
                                    String number;
                                    if (mm.find()) {
                                        number = mm.group().replaceAll("[.v]", "");
                                        weekNum = "[" + number + "] ";
                                        eolWeeks.append(weekNum);
                                        eol = weekNum;
                                    } else {
                                        eol = "";
                                    }
                                }
                                Matcher mat = d.matcher(message);
                                if (mat.find()) {
                                    // quoteReplacement keeps any '$' or backslash in the text
                                    // literal.
                                    message = mat.replaceFirst( Matcher.quoteReplacement( eol ) );
                                }
                            }
                            Timber.tag(TAG).d("Branch(es) - %s", eolExits);
                            Timber.tag(TAG).d("exit - %s", eolWeeks );
                        } catch (Exception e) {
                            // On failure message keeps whatever tags were not yet replaced; the
                            // row is still stored, with those tags stripped below.
                            Timber.tag(TAG).e("Exception while parse img tags");
                        }
                        // Parsing the partly replaced HTML and taking text() drops the remaining
                        // tags, and removing the space before ')' turns 'A (3 )' into 'A (3)'.
                        message = Jsoup.parse(message).text().replaceAll( " \\)", ")" );
                        // For example, the prefix 'Эскалатор ', the message 'A (3)' and a second
                        // cell 'B' give 'Эскалатор A (3) B'.
                        String closeInfo = statusPrefix + message + " " + jp.last().text();
                        // название станции без пояснений в скобках
                        String stName = jp.first().text().replaceAll(".\\(.*\\)", "").replaceAll("[ \t]", "_").replaceAll("\\s", "");

                        // sb only gathers every row's text so that the end of the method can tell
                        // whether anything was read.
                        sb.append(closeInfo);
                        sb.append("\n");
                        // официальное название может быть записано через «ё»
                        String stNameBad = stName.replaceAll( "е", "ё" );

                        // For a first cell 'Park Kultury (exit 2)', stName drops the space before
                        // the bracket and the bracket group, then turns spaces into '_', giving
                        // 'Park_Kultury'; both spellings go into one lookup.
                        List<RelationSchemeIds> relations = App.getDatabase().findRelationSchemeIdsByTwoOfficialTitles(stName, stNameBad);
                        if (relations != null && !relations.isEmpty()) {
                            for (RelationSchemeIds rsi : relations) {
                                StationInfo stationInfo = App.getDatabase().findStationInfoByImgId(rsi.getSchemeStationId());
                                if (stationInfo != null) {
                                    // The first row for a station sets its info; later rows are
                                    // appended after '; ' unless their trimmed text is already
                                    // contained, so a station listed twice with the same line
                                    // keeps it once.
                                    if (stationInfo.getOfficialCloseInfo() == null) {
                                        stationInfo.setOfficialCloseInfo(closeInfo);
                                    } else {
                                        if (!stationInfo.getOfficialCloseInfo().trim().contains(closeInfo.trim())) {
                                            stationInfo.setOfficialCloseInfo(stationInfo.getOfficialCloseInfo() + "; " + closeInfo );
                                        }
                                    }
                                    // Each matched station is written right away instead of in one
                                    // batch at the end.
                                    App.getDatabase().insertOrReplaceStationInfos( stationInfo );
                                    Timber.tag(TAG).d("info %s", stationInfo);
                                    Timber.tag(TAG).d("update station info. Station name is %s", stName);
                                } else {
                                    Timber.tag(TAG).e("stationInfo = null!!! %s", rsi.getOfficialTitle());
                                }
                            }

                        } else {
                            // When neither spelling has a relation, the row is only logged.
                            Timber.tag( TAG).e( "DaoException \"%s\"", stName );
                        }
                    }
                }
            }
            // Returns 1 only if at least one two-cell row produced text; a page with tables but no
            // such rows falls through to -1, with the old info already cleared.
            if (sb.toString().trim().isEmpty()) {
                Timber.tag(TAG).d("EMPTY!");
            } else {
                Timber.tag(TAG).d("OK");
                return 1;
            }

        } catch (Exception e) {
            Timber.tag(TAG).e(e);
        }
        return -1;
    }

    @Override
    protected void onHandleWork(@androidx.annotation.NonNull Intent intent) {
        String action = intent.getAction();
        if (action != null) {
            // Any other or missing action does nothing, and no load time is recorded.
            if (action.equals("ru.talnefen.metro.LOAD_INFO_FROM_MOSMETRO")) {
                importRepairSchedule();
                // The current time in milliseconds is saved after the import whatever it returned,
                // under a key read from string resources.
                getSharedPreferences("metro", MODE_PRIVATE).edit().putLong(getResources().getString(R.string.prev_load_official_info_time), Calendar.getInstance().getTime().getTime()).apply();
            }
        }

    }
    /**
     * Returns the whole response body, or an empty array on any error, which importRepairSchedule
     * then fails to parse.
     */
    private byte[] downloadBytes(String targetUrl) {
        InputStream is = null;
        HttpURLConnection conn = null;
        try {
            URL url = new URL(targetUrl);
            // An https URL gives an HttpsURLConnection; both branches set the same GET options and
            // follow redirects.
            if (targetUrl.startsWith("https")) {
                HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
                conn = connection;
                connection.setRequestMethod("GET");
                connection.setAllowUserInteraction(false);
                connection.setInstanceFollowRedirects(true);
                is = connection.getInputStream();
            } else {
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                conn = connection;
                connection.setRequestMethod("GET");
                connection.setAllowUserInteraction(false);
                connection.setInstanceFollowRedirects(true);
                is = connection.getInputStream();
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] byteChunk = new byte[1024];
            int n;

            // Copies up to 1024 bytes at a time until read returns -1 at the end of the stream.
            while ((n = is.read(byteChunk)) != -1) {
                baos.write(byteChunk, 0, n);
            }
            return baos.toByteArray();
        } catch (Exception e) {
            return new byte[]{};
        } finally {
            // Runs on success and on failure, closing the stream and disconnecting whichever of
            // the two was opened.
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ignored) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
