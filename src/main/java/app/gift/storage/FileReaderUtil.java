/*
 * Reads a whole text file as UTF-8 on a new background thread and passes the text to a callback.
 * readFileAsync starts one ReadThread per call and returns at once. The callback runs on that
 * worker thread, and only when external storage is mounted and the file is not empty. Read errors
 * are printed and the callback is then not called.
 */
package app.gift.storage;

import android.os.Environment;

import app.log.Logger;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.nio.charset.StandardCharsets;

public class FileReaderUtil {

    /**
     * Called from the worker thread, so any UI work must be posted to the main thread.
     */
    public interface ReadCallback{
        void onRead(String result);
    }

    public static void readFileAsync(final String path,final ReadCallback callback){
        new ReadThread(path,callback).start();
    }

    public static class ReadThread extends Thread {
        public String path;
        public ReadCallback callback;


        public ReadThread(String path,ReadCallback callback) {
            this.path = path;
            this.callback = callback;
        }

        @Override
        public void run() {
            try {
                // Nothing is read unless external storage reports MEDIA_MOUNTED, whatever
                // directory the path is in.
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    StringBuilder result = new StringBuilder();
                    if (Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED)) {
                        // 创建一个FileInputStream对象
                        InputStreamReader fis = new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8);
                        // Text is read 1024 characters at a time until read returns -1; a
                        // 2500-character file arrives as 1024, 1024 and 452.
                        char[] buff = new char[1024];
                        int hasRead = 0;
                        while ((hasRead = fis.read(buff)) > 0) {
                            // 将读取的内容转换成字符串
                            result.append(buff, 0, hasRead);
                        }
                        fis.close();
                        // An empty file produces no callback.
                        if(result.length() > 0) {
                            Logger.d("gift999:==>" + result.toString());
                            callback.onRead(result.toString());
                        }
                    }
                }

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
