package metro.talnefen.ru.metro.utils.stationscheme;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Provides utility methods to read assets and streams as text, load bitmaps from URLs and get the files directory path
 */
public class FileRawHashUtils {
  /**
   * Returns null if the asset cannot be opened. The stream is closed after reading.
   */
  public static String readAsset(Context context, String fileName) {
    try {
      InputStream is = context.getAssets().open(fileName);
      return readStreamAsText(is, true);
    } catch (IOException e) {
      Log.w("SchemeMethods", "Error opening asset "+fileName);
    }
    return null;
  }

  /**
   * Opens a blocking network connection, so it must not run on the main thread. Returns null on IO
   * errors; the bitmap may also be null if decoding fails.
   */
  public static Bitmap loadTexture(String urlString) {
    try {
      URL url = new URL(urlString);
      HttpURLConnection connection = (HttpURLConnection) url.openConnection();
      InputStream is = null;
      try {
        connection.setDoInput(true);
        connection.connect();
        is = connection.getInputStream();
        Bitmap texture = BitmapFactory.decodeStream(is);
        Log.w("SchemeMethods", "loaded texture: " + urlString);
        return texture;
      } finally {
        if (is != null) {
          is.close();
        }
        connection.disconnect();
      }
    } catch (IOException e) {
      // Log exception
      Log.w("SchemeMethods", e.toString());
      return null;
    }
  }

  /**
   * The result always ends with "/" so file names can be appended directly. It is an empty string
   * on failure.
   */
  public static String getRootPath(Context context) {
    try {
      String rootStr = context.getFilesDir().getAbsolutePath();
      if(!rootStr.endsWith("/")) {
        rootStr += "/";
      }
      Log.w("SchemeMethods","rootStr: {"+rootStr+"}");
      return rootStr;
    } catch (Exception ex) {
      Log.w("SchemeMethods","getRoot:"+ex.toString());
      return "";
    }
  }

  /**
   * Read InputStream as String, joining lines with '\n'
   * @param is stream to read
   * @param close whether to close the reader afterwards
   * @return String with contents of InputStream, or null on a read error
   */
  public static String readStreamAsText(InputStream is, boolean close) {
    BufferedReader reader = null;
    try {
      StringBuilder sb = new StringBuilder();
      reader = new BufferedReader(new InputStreamReader(is));
      String line;
      // Separators go before every line except the first, so no trailing newline is added;
      // "a\nb\n" reads back as "a\nb".
      String sep = "";
      while((line = reader.readLine()) != null) {
        sb.append(sep);
        sep = "\n";
        sb.append(line);
      }

      return sb.toString();
    }
    catch (IOException e) {
      Log.w("SchemeMethods", "Error opening is ");
    } finally {
      try {
        if(reader!=null && close) {
          reader.close();
        }
      } catch (IOException e) {
        Log.w("SchemeMethods", "Error closing is ");
      }
    }
    return null;
  }

}
