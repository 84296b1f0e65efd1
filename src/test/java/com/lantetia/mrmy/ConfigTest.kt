/*
 * Runs Robolectric tests against a local HttpServer that plays the app's remote config. Before
 * each test, the server gets fresh contexts and a free port. The default ProxySelector sends http
 * to it, and a URL handler factory rewrites https URLs to it, keeping the path. After each test,
 * AppRun closes the screens, the old proxy selector comes back and the server stops.
 */
package com.lantetia.mrmy

import android.webkit.WebView
import com.lantetia.mrmy.app.App
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.InetSocketAddress
import java.net.ProxySelector
import java.net.URL
import java.net.URLStreamHandler

/** The remote config, served on this machine: http through a proxy setting, https turned into http. */
@RunWith(RobolectricTestRunner::class)
class ConfigTest {
    /**
     * Port 0 lets the system pick a free port, which serve reads back into the companion after
     * start.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val proxySelector = ProxySelector.getDefault()

    /**
     * A length of 0 in sendResponseHeaders makes the reply chunked, and closing the body ends it.
     */
    private fun reply(exchange: HttpExchange, body: String) {
        exchange.sendResponseHeaders(200, 0)
        exchange.responseBody.use { it.write(body.toByteArray()) }
    }

    @Before
    fun serve() {
        // The price body ends in a newline, while the test waits for exactly "6.66".
        server.createContext("/mingyan/zhifu.html") { reply(it, "6.66\n") }
        server.createContext("/mingyan.html") { reply(it, "https://pages.example/today.html") }
        server.start()
        port = server.address.port
        // Through the proxy, requests to any http host reach this server, and its contexts match
        // on the path alone.
        ProxySelector.setDefault(ProxySelector.of(InetSocketAddress("127.0.0.1", port)))
        // URL.setURLStreamHandlerFactory may be set only once per JVM and throws on a second call,
        // hence the static flag. The handler reads port from the companion, so it follows each
        // test's new server.
        if (!httpsServed) {
            URL.setURLStreamHandlerFactory { protocol ->
                if (protocol != "https") null else object : URLStreamHandler() {
                    // u.file keeps the path and query, so an https address is served by the same
                    // contexts as http.
                    override fun openConnection(u: URL) = URL("http://127.0.0.1:$port${u.file}").openConnection()
                }
            }
            httpsServed = true
        }
    }

    @After
    fun stop() {
        AppRun.close()
        ProxySelector.setDefault(proxySelector)
        server.stop(0)
    }

    @Test
    fun thePriceFromTheConfigShowsInThePayDialog() {
        val index = AppRun.startAgreed()
        // waitFor gives up after five seconds without failing, so a config that never arrives
        // shows up as the assertion below.
        AppRun.waitFor { App.price == "6.66" }
        DialogUtil.show(index, 1)
        val desc = ShadowDialog.getLatestDialog().findViewById<android.widget.TextView>(R.id.desc).text
        // The price from the config has to appear inside the dialog's description sentence.
        assertTrue(desc.toString(), desc.contains("限时6.66元可解锁全部分类数据"))
    }

    @Test
    fun homeLoadsTheAddressThatTheConfigReturns() {
        val webView = AppRun.startAgreed().findViewById<WebView>(R.id.webview)
        // Robolectric's WebView fetches nothing and only records the address loaded, so the test
        // checks lastLoadedUrl.
        AppRun.waitFor { shadowOf(webView).lastLoadedUrl != null }
        assertEquals("https://pages.example/today.html", shadowOf(webView).lastLoadedUrl)
        assertTrue(webView.settings.javaScriptEnabled)
    }

    companion object {
        private var port = 0
        private var httpsServed = false
    }
}
