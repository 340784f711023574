/*
 * Wraps each backend endpoint in one function that drives the OkGoBuilder chain in a fixed order:
 * relative path, request method, loading-dialog flag and text, parameters from the inherited
 * getParams, response class, callback, then build. Results never come back from these functions;
 * they arrive through the NetWorkDataProcessingCallBack passed in. Callers give parameter values
 * as varargs, paired by position with the key names each function lists. Functions without keys
 * pass null instead.
 */
package app.pay

import android.content.Context
import com.cj.frame.mylibrary.net.NetWorkDataProcessingCallBack
import com.cj.frame.mylibrary.net.OkGoBuilder
import com.cj.frame.mylibrary.net.OkGoUtils
import com.dorvelix.ccsuperbrain.data.ArticleData
import com.dorvelix.ccsuperbrain.data.ClssfyAllData
import com.dorvelix.ccsuperbrain.data.HomeData
import com.dorvelix.ccsuperbrain.data.MenberCenterData
import com.dorvelix.ccsuperbrain.data.MineData
import com.dorvelix.ccsuperbrain.data.OrderPageData
import com.dorvelix.ccsuperbrain.data.PayData
import com.dorvelix.ccsuperbrain.data.VipCenterData

/**
 * As an object extending OkGoUtils it has a single shared instance and inherits getParams;
 * METHOD_GET and METHOD_POST are the codes handed to OkGoBuilder.method.
 */
object ApiService : OkGoUtils() {

    /** GET 请求方式 */
    const val METHOD_GET = 1

    /** POST 请求方式 */
    const val METHOD_POST = 2


    /** 报告接口 */
    fun <T> generateReport(mContext: Context?, callBack: NetWorkDataProcessingCallBack<Void>,
                           vararg args: T) {
        // The report request shows a blocking progress message, unlike most loaders here, and its
        // callback and response class are both typed with Void.
        OkGoBuilder.getInstance()
                .Builder(mContext)
                .url("/api/report/userFree")
                .method(METHOD_POST)
                .show(true, "生成报告...")
                .params(getParams(mContext, arrayOf("reportno"), *args))
                .cls(Void::class.java)
                .callback(callBack)
                .build()
    }

    /** 文章列表 */
    fun <T> loadArticles(mContext: Context?, callBack: NetWorkDataProcessingCallBack<List<ArticleData>>,
                         vararg args: T) {
        // The callback expects a List<ArticleData> while cls is given ArticleData, the element
        // class; search and loadRecommendations pair their list callbacks with element classes the
        // same way. The single vararg becomes the page parameter.
        OkGoBuilder.getInstance()
                .Builder(mContext)
                .url("/api/article/index")
                .method(METHOD_POST)
                .show(false, "正在加载中...")
                .params(getParams(mContext, arrayOf("page"), *args))
                .cls(ArticleData::class.java)
                .callback(callBack)
                .build()
    }

    /** 通用分类 */
    fun loadCategories(mContext: Context?, callBack: NetWorkDataProcessingCallBack<ClssfyAllData>) {
        OkGoBuilder.getInstance()
                .Builder(mContext)
                .url("/api/index/category")
                .method(METHOD_POST)
                .show(false, "正在加载中...")
                .params(getParams(mContext, null))
                .cls(ClssfyAllData::class.java)
                .callback(callBack)
                .build()
    }

    /** 主页信息 */
    fun loadHome(mContext: Context?, callBack: NetWorkDataProcessingCallBack<in HomeData>) {
        // The callback is declared with in HomeData, so a callback for any supertype of HomeData
        // is accepted.
        OkGoBuilder.getInstance()
                .Builder(mContext)
                .url("/api/index/index")
                .method(METHOD_POST)
                .show(false, "正在加载中...")
                .params(getParams(mContext, null))
                .cls(HomeData::class.java)
                .callback(callBack)
                .build()
    }

    /** 会员中心 */
    fun loadMemberCenter(mContext: Context?, callBack: NetWorkDataProcessingCallBack<MenberCenterData>) {
        OkGoBuilder.getInstance()
                .Builder(mContext)
                .url("/api/user/level")
                .method(METHOD_POST)
                .show(false, "正在加载中...")
                .params(getParams(mContext, null))
                .cls(MenberCenterData::class.java)
                .callback(callBack)
                .build()
    }

    /** 个人中心 */
    fun loadMine(mContext: Context?, callBack: NetWorkDataProcessingCallBack<MineData>) {
        OkGoBuilder.getInstance()
                .Builder(mContext)
                .url("/api/user/index")
                .method(METHOD_POST)
                .show(false, "正在加载中...")
                .params(getParams(mContext, null))
                .cls(MineData::class.java)
                .callback(callBack)
                .build()
    }

    //获取订单记录
    fun <T> loadOrders(mContext: Context?, callBack: NetWorkDataProcessingCallBack<OrderPageData>,
                       vararg args: T) {
        // Two values are expected, matched to status and then page: a call with values (0, 2)
        // pairs status with 0 and page with 2.
        OkGoBuilder.getInstance()
                .Builder(mContext)
                .url("/api/order/orders")
                .method(METHOD_POST)
                .show(false, "正在加载中...")
                .params(getParams(mContext, arrayOf("status", "page"), *args))
                .cls(OrderPageData::class.java)
                .callback(callBack)
                .method(METHOD_GET)
                .build()
    }

    //支付接口
    fun <T> payOrder(isshow: Boolean = true, mContext: Context?, callBack: NetWorkDataProcessingCallBack<PayData>,
                     vararg args: T) {
        // isshow has a default but comes before the other parameters, so a caller that wants no
        // progress dialog passes false first, as WebJsBridge.payDialog does. The four values fill
        // order_data, order_type, pay_type and userID in that order; that caller supplies the
        // chosen pay option and the stored user id for the last two.
        OkGoBuilder.getInstance()
                .Builder(mContext)
                .url("/api/order/pay_login")
                .method(METHOD_POST)
                .show(isshow, "支付调用...")
                .params(getParams(mContext, arrayOf("order_data", "order_type", "pay_type", "userID"), *args))
                .cls(PayData::class.java)
                .callback(callBack)
                .build()
    }

    fun loadNewMine(mContext: Context?, callBack: NetWorkDataProcessingCallBack<in MineData>) {
        // Same shape as loadMine but on the new_index path; its callback is declared with in
        // MineData, so broader callbacks also fit.
        OkGoBuilder.getInstance()
                .Builder(mContext)
                .url("/api/user/new_index")
                .method(METHOD_POST)
                .show(false, "正在加载中...")
                .params(getParams(mContext, null))
                .cls(MineData::class.java)
                .callback(callBack)
                .build()
    }

    fun loadVipCenter(mContext: Context?, callBack: NetWorkDataProcessingCallBack<VipCenterData>) {
        // Counterpart of loadMemberCenter on the new_level path, parsed as VipCenterData.
        OkGoBuilder.getInstance()
                .Builder(mContext)
                .url("/api/user/new_level")
                .method(METHOD_POST)
                .show(false, "正在加载中...")
                .params(getParams(mContext, null))
                .cls(VipCenterData::class.java)
                .callback(callBack)
                .build()
    }

    fun logoff(mContext: Context?, callBack: NetWorkDataProcessingCallBack<Any>) {
        // Logoff shows a blocking message while it runs and declares Any as the response class,
        // matching the callback's Any type.
        OkGoBuilder.getInstance()
                .Builder(mContext)
                .url("/api/user/logoff")
                .method(METHOD_POST)
                .show(true, "正在注销中...")
                .params(getParams(mContext, null))
                .cls(Any::class.java)
                .callback(callBack)
                .method(METHOD_GET)
                .build()
    }

    //搜索接口
    fun <T> search(mContext: Context?, callBack: NetWorkDataProcessingCallBack<out List<HomeData.Paper>>,
                   vararg args: T) {
        // The one value becomes keyword; the callback is declared out List<HomeData.Paper>, and
        // cls carries the element class HomeData.Paper.
        OkGoBuilder.getInstance()
                .Builder(mContext)
                .url("/api/index/search")
                .method(METHOD_POST)
                .show(true, "测试搜索...")
                .params(getParams(mContext, arrayOf("keyword"), *args))
                .cls(HomeData.Paper::class.java)
                .callback(callBack)
                .method(METHOD_GET)
                .build()
    }

    fun loadRecommendations(mContext: Context?, callBack: NetWorkDataProcessingCallBack<out List<String>>) {
        // Takes no parameters and gives String as the element class, pairing with a callback over
        // List<String>.
        OkGoBuilder.getInstance()
                .Builder(mContext)
                .url("/api/index/tuijian")
                .method(METHOD_POST)
                .show(false, "搜索推荐...")
                .params(getParams(mContext, null))
                .cls(String::class.java)
                .callback(callBack)
                .method(METHOD_GET)
                .build()
    }
}
