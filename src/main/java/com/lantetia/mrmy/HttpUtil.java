/*
 * Fetches text with HTTP GET on a new background thread and hands it to the main thread through a
 * Handler bound to the main Looper. getPrice stores the trimmed body of a fixed configuration page
 * as the app price. getHtml passes the trimmed body to a listener, but only when it is non-empty
 * and starts with "http". Both read the whole response through read. On a non-200 status or any
 * exception nothing is delivered, and the error is only printed.
 */
package com.lantetia.mrmy;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.lantetia.mrmy.app.App;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpUtil {

    public static void getPrice(){
        new Thread(() -> {
            try {
                URL url = new URL("http://app-config.example/mingyan/zhifu.html");
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // Only the connection step is limited to five seconds; no read timeout is set, so
                // a slow body can keep the thread waiting.
                conn.setConnectTimeout(5000);
                conn.setRequestMethod("GET");
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    InputStream is = conn.getInputStream();//获取输入流
                    byte[] result = read(is);//读取数据
                    String price = new String(result, StandardCharsets.UTF_8);//将字节数组转换为字符串
                    // 切回主线程回调
                    Handler handler = new Handler(Looper.getMainLooper()){
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            // Runs on the main thread, so App's price is written there and not
                            // from the worker thread.
                            App.Companion.setPrice(price.trim());
                            // Each handler is created for a single message, so its queue is
                            // cleared once that message is handled.
                            removeCallbacksAndMessages(null);
                        }
                    };
                    handler.sendEmptyMessage(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    public static void getHtml(String link,OnResultListener onResultListener){
        new Thread(() -> {
            try {
                URL url = new URL(link);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(5000);
                conn.setRequestMethod("GET");
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    InputStream is = conn.getInputStream();//获取输入流
                    byte[] result = read(is);//读取数据
                    String res = new String(result, StandardCharsets.UTF_8);//将字节数组转换为字符串
                    // 切回主线程回调
                    Handler handler = new Handler(Looper.getMainLooper()){
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            String address = res.trim();
                            // An empty body or text that is not a link is dropped silently, and
                            // the listener is then never called.
                            if (! TextUtils.isEmpty(address) && address.startsWith("http")) {
                                onResultListener.onResult(address);
                            }
                            removeCallbacksAndMessages(null);
                        }
                    };
                    handler.sendEmptyMessage(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    // 根据输入流获取字节数组
    private static byte[] read(InputStream is) throws Exception{
        ByteArrayOutputStream bos = new ByteArrayOutputStream();//创建字节数组输出流
        byte[] buffer = new byte[1024];//创建字节数组,作为读取数据的缓存
        int len = -1;//创建int,用来接收每次读取数据的长度
        try {
            // Copies in chunks of up to 1024 bytes until read returns -1 at end of stream. The
            // finally block closes the stream even if a read throws.
            while((len = is.read(buffer)) != -1){//循环读取
                bos.write(buffer, 0, len);//输出以读取的数据
            }
        } finally {
            is.close();//释放资源
        }
        return bos.toByteArray();//获取字节数组
    }

    /**
     * Called on the main thread with the trimmed link text from getHtml.
     */
    public interface OnResultListener{
        public void onResult(String string);
    }
}
