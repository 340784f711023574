/*
 * Downloads a URL to a local file, streaming the body in 8 KB chunks. The request runs on the
 * calling thread, so on Android it must be called off the main thread. A status other than 200
 * throws an Exception, and no file is written then.
 */
package com.cj.frame.mylibrary.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class DownloadUtils
{
    /**
     * The cast to HttpURLConnection fails with ClassCastException for URLs that are not http or
     * https; getResponseCode is what sends the request.
     */
    public static void DownloadByUrlToFile(String urlPath, String filename) throws Exception
    {
        // 统一资源
        URL url = new URL(urlPath);
        // 连接类的父类，抽象类
        URLConnection urlConnection = url.openConnection();
        // http的连接类
        HttpURLConnection httpURLConnection = (HttpURLConnection) urlConnection;

        // 判断请求是否成功
        if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK)
        {
            // 获取服务器端响应的输入流
            InputStream is = httpURLConnection.getInputStream();
            // The file is only opened, creating it or truncating any existing one, after a 200
            // response.
            File file = new File(filename);
            // Both streams are closed also when the read or the write fails partway.
            try (BufferedInputStream bis = new BufferedInputStream(is);
                 OutputStream os = new BufferedOutputStream(new FileOutputStream(file)))
            {
                int len;
                byte[] arr = new byte[1024 * 8];
                // read returns -1 at the end of the body; only len bytes of each chunk are
                // written, because the last read is usually short.
                while ((len = bis.read(arr)) != -1)
                {
                    os.write(arr, 0, len);
                    // Flushing after each chunk writes buffered bytes to the file as they arrive
                    // instead of at close.
                    os.flush();
                }
            }
        }
        else
        {
            throw new Exception("文件读取失败");
        }
    }
}
