/*
 * Hosts the ICBC payment page in an X5 WebView. It reads the trade number and prepayment DTO from
 * the launch extras, then loads a local HTML template. When the template first finishes loading,
 * the DTO is injected as JSON into the page's submitForm. After that, each page start is checked
 * against the success URL, which opens PayResultActivity. Load errors show a
 * connectivity-dependent error layout. finish() always returns result code 200 with the end_pay
 * flag, which is how nested payment activities tell their callers to close.
 */
package com.talvedor.findmacau.store.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View

import com.talvedor.findmacau.R
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.StringUtils
import com.google.gson.Gson
import com.talvedor.findmacau.base.BaseActivity
import com.talvedor.findmacau.data.remote.dto.ICBCPrepaymentDto
import com.talvedor.findmacau.h5.utils.JsHook
import com.talvedor.findmacau.h5.utils.JsHookCallBackListenerImp
import com.talvedor.findmacau.h5.utils.X5EventWebViewClient
import com.talvedor.findmacau.utils.FMAppInfoUtils
import com.talvedor.findmacau.utils.GlideUtil
import com.talvedor.fmcore.LanguageConfig
import com.tencent.smtt.export.external.interfaces.WebResourceError
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.sdk.CookieSyncManager
import com.tencent.smtt.sdk.WebView

import java.io.UnsupportedEncodingException
import java.nio.charset.Charset

import kotlinx.android.synthetic.main.activity_icbc_pay.*

class KtICBCPayActivity  : BaseActivity(), View.OnClickListener{

    // Read from the launch extras and passed unchanged to PayResultActivity when the success URL
    // is reached.
    private var trade_number: String? = null
    // JSON form of the ICBCPrepaymentDto. When it is null or blank, submitForm is never called and
    // the first finished page is simply revealed.
    private var icbc_prepay_info: String? = null
    // Loaded from a string resource in init. Any page start whose URL contains this text counts as
    // a successful payment.
    private var icbc_pay_success_url: String? = null

    /**
     * 标记是否为首次加载页面
     */
    private var is_loaded_first = true
    // Set only from a result that carries request code 100 and result code 200. It is handed back
    // to the caller in finish().
    private var end_pay = false

    override fun getLayoutId(): Int {
        return R.layout.activity_icbc_pay
    }

    override fun onClick(view: View?) {
        when(view?.id){
            com.amam.amlyx.R.id.back -> {
                onBackPressedSupport()
            }
        }
    }

    // The success URL and extras must be set before initWebView, because the WebView callbacks
    // read them.
    override fun init(savedInstanceState: Bundle?) {
        back.setOnClickListener(this)
        icbc_pay_success_url = getString(R.string.icbc_pay_success_url)
        getExtras()
        initWebView()
    }

    private fun getExtras() {
        val bundle = intent.extras
        if (bundle != null) {
            trade_number = bundle.getString("trade_number")
            // A missing extra leaves icbc_prepay_info null, so the template never receives
            // submitForm.
            val icbcPrepaymentDto: ICBCPrepaymentDto? = bundle.getParcelable<ICBCPrepaymentDto>("icbc_prepay_dto")
            if (icbcPrepaymentDto != null) {
                try {
                    // Gson serializes the DTO, and the bytes are decoded back as UTF-8 into the
                    // string that is later embedded in the JavaScript call.
                    icbc_prepay_info = String(
                        Gson().toJson(icbcPrepaymentDto).toByteArray(),
                        Charset.forName("UTF-8")
                    )
                } catch (e: UnsupportedEncodingException) {
                    e.printStackTrace()
                }

            }
        }
    }

    fun initWebView() {

        webview.x5WebViewExtension?.setScrollBarFadingEnabled(false)
        webview.webViewClient = object : X5EventWebViewClient() {
            override fun onReceivedError(webView: WebView?, webResourceRequest: WebResourceRequest?, webResourceError: WebResourceError?) {
                showEmptyViewLogic()
                super.onReceivedError(webView, webResourceRequest, webResourceError)
            }

            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                showEmptyViewLogic()
                super.onReceivedError(view, errorCode, description, failingUrl)
            }
            override fun onPageStarted(webView: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(webView, url, favicon)

                // This is a substring match, so a success URL with extra query parameters or a
                // fragment still triggers the result screen.
                if (url!=null && url.contains(icbc_pay_success_url.toString())) {
                    //成功
                    val bundle = Bundle()
                    bundle.putString("trade_number", trade_number)
                    bundle.putInt("pay_result_status", 0)
                    PayResultActivity.launchActivity(this@KtICBCPayActivity, bundle)
                }

                super.onPageStarted(webView, url, favicon)
                // The loading GIF is shown only until the prepay form has been submitted from the
                // template.
                if(is_loaded_first){
                    GlideUtil.loadGif(this@KtICBCPayActivity, R.drawable.h5_loading, load_iv)
                }
            }
            override fun onPageFinished(webView: WebView?, url: String?) {
                // Sends 's' or 't' to the page's settingLanguage. "cn" maps to 's' and "taiwan"
                // maps to 't'. Any other setting falls back to whether the local language is
                // traditional.
                when (LanguageConfig().baseUserLanguage) {
                    "cn" -> webView!!.loadUrl("javascript:settingLanguage('s')")
                    "taiwan" -> webView!!.loadUrl("javascript:settingLanguage('t')")
                    else -> {
                        if (FMAppInfoUtils.localLanguageIsTraditional()) {
                            webView!!.loadUrl("javascript:settingLanguage('t')")
                        } else {
                            webView!!.loadUrl("javascript:settingLanguage('s')")
                        }
                    }
                }

                // On the template's first finish, the prepay JSON is passed to submitForm inside
                // single quotes and the flag is cleared. Every later finish goes to the else
                // branch.
                if (is_loaded_first && !StringUtils.isTrimEmpty(icbc_prepay_info)) {//第一次加载完成
                    webView!!.loadUrl("javascript:submitForm('$icbc_prepay_info')")
                    is_loaded_first = false
                } else {
                    //将webview展示，gif图片隐藏，用户界面变为展示
                    if (webView!!.visibility == View.INVISIBLE)
                        webView!!.visibility = View.VISIBLE
                    load_iv.setImageDrawable(null)
                }
                super.onPageFinished(webView, url)
            }
        }
        // Exposes JsHook to page scripts under the name "findmacau".
        webview.addJavascriptInterface(JsHook(this, JsHookCallBackListenerImp(this)),"findmacau")
        webview.loadUrl("file:///android_asset/icbc_template.html")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 100 matches the request code used by launchActivity, and 200 is the code set by finish()
        // in this class. Any other pair is ignored.
        if (requestCode == 100 && resultCode == 200) {
            if (data != null) {
                end_pay = data.getBooleanExtra("end_pay", false)
            }
            if (end_pay) {
                finish()
            }
        }
    }

    // Both branches make the same layout visible. Only the image and message differ, depending on
    // whether a network connection exists.
    fun showEmptyViewLogic() {
        if (NetworkUtils.isConnected()) {
            no_net_layout.visibility = View.VISIBLE
            GlideUtil.loadDefault(this, R.mipmap.error_load, no_net_iv)
            no_net_content_tv.text = getText(R.string.load_failed)
        } else {
            no_net_layout.visibility = View.VISIBLE
            GlideUtil.loadDefault(this, R.mipmap.error_wifi, no_net_iv)
            no_net_content_tv.text = getText(R.string.no_network_remind)
        }
    }

    override fun onResume() {
        super.onResume()
        webview.onResume()
        // 恢复所有的WebView定时器
        webview.resumeTimers()
        // createInstance must run before getInstance, and onResume always precedes onPause.
        CookieSyncManager.createInstance(this)
        CookieSyncManager.getInstance().startSync()
    }

    override fun onPause() {
        super.onPause()
        webview.onPause()
        // 停止所有的WebView定时器
        webview.pauseTimers()
        CookieSyncManager.getInstance().stopSync()
    }

    // Every exit, including the back button, reports code 200 so the caller receives the current
    // end_pay value, which is false unless a child set it.
    override fun finish() {

        val resultIntent = Intent()
        resultIntent.putExtra("end_pay", end_pay)
        this.setResult(200, resultIntent)

        super.finish()
    }

    override fun onDestroy() {
        //准备销毁
        if (webview != null) {
            // Child views are removed before the WebView is destroyed.
            webview.removeAllViews()
            webview.destroy()
        }
        super.onDestroy()
    }

    companion object {

        /**
         * Starts the activity for a result with code 100 only when the context is an Activity.
         * Otherwise it uses plain startActivity, and no result is delivered back.
         */
        fun launchActivity(context: Context, extras: Bundle) {
            val intent = Intent()
            intent.putExtras(extras)
            intent.setClass(context, KtICBCPayActivity::class.java)
            if (context is Activity) {
                context.startActivityForResult(intent, 100)
            } else {
                context.startActivity(intent)
            }
        }
    }

}
