/*
 * Base activity that hosts several presenters and wraps its layout in a shared loading and title
 * layer. onCreate sets the layout, which also builds loadingHelper and the title bar. It then
 * registers the activity in ActivityStack, attaches every presenter from createPresenters and
 * subscribes to the event bus. Last, it runs the initView, initData, initListeners and initAfter
 * hooks in that order. Presenter callbacks switch the loading helper between loading, error and
 * content pages, and isErrorShown keeps one error page up until onReload clears it. onDestroy
 * disposes the subscription and detaches every presenter.
 */
package com.cj.frame.mylibrary.base.multi

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import app.common.callback.BaseView
import app.common.callback.loading.LoadingHelper
import app.common.callback.loading.LoadingState
import app.common.callback.title.TitleBar.ButtonType
import app.common.callback.title.TitleBarConfig
import app.common.event.ErrorBean
import app.common.event.EventBus
import app.common.event.SuccessBean
import app.common.navigation.ActivityStack
import com.cj.frame.mylibrary.base.BasePresenter
import com.cj.frame.mylibrary.utils.LogUtils
import io.reactivex.disposables.CompositeDisposable

abstract class BaseMultiActivity<T : BasePresenter<*, *>> : AppCompatActivity(),BaseView {


    /**
     * Set only by onError and cleared only by onReload.
     */
    var isErrorShown = false
    var disposables: CompositeDisposable = CompositeDisposable()
    lateinit var loadingHelper: LoadingHelper

    var presenter: T? = null
    /**
     * Created lazily by the first getViewCached call.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Filled once in onCreate, and its first entry also becomes presenter.
     */
    var presenters = mutableListOf<BasePresenter<BaseView, *>>()

    open fun bindRxBus(disposables: CompositeDisposable?){
        // Registering with the given disposables lets onDestroy end this subscription; events go
        // to onLoginSuccess, while errors are only logged.
        EventBus.subscribe(SuccessBean::class.java, disposables, object : EventBus.RxCallback<SuccessBean<*>>(){
            override fun onError(errorBean: ErrorBean) {
                LogUtils.v("onError",javaClass.canonicalName + errorBean.toString())
            }

            override fun onSuccess(bean: SuccessBean<*>) {
                onLoginSuccess(bean)
            }
        })

    }

    open fun hasBackButton(): Boolean{
        return true
    }

    abstract fun getTitleText(): String

    open fun isLoadingOnStart(): Boolean{
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setContentView is overridden below, so this call also creates loadingHelper; nothing may
        // touch loadingHelper before it.
        setContentView(getLayoutId())
        ActivityStack.getInstance().addActivity(this);
        presenters.addAll(createPresenters())
        if(presenters.size > 0)
            // With an empty list, presenter stays null and the presenter?.loadData() calls below
            // do nothing.
            presenter = presenters[0] as T
        presenters.forEach { p: BasePresenter<BaseView, *> ->
            p.attachView(this)
        }

        bindRxBus(disposables)
        initView()
        initData()
        initListeners()
        initAfter()
    }

    open fun initAfter() {}

    abstract fun getLayoutId(): Int

    open fun initView() {}

    open fun initListeners() {}

    open fun initData() {}

    abstract fun createPresenters(): List<BasePresenter<BaseView, *>>;

    override fun onDestroy() {
        super.onDestroy()
        // Ends the event-bus subscription made in bindRxBus.
        disposables.dispose()
        presenters.forEach { p ->
            p.detachView()
        }
    }

    override fun setContentView(layoutResID: Int){
        initContentView(layoutResID, android.R.id.content)
    }

    open fun initContentView(layoutResID: Int, @IdRes contentViewId: Int) {

        super.setContentView(layoutResID)
        val contentView = findViewById<ViewGroup>(contentViewId)
        // LoadingHelper wraps the layout's root view, which is the first child of the content
        // container.
        val view = contentView.getChildAt(0)
        loadingHelper = LoadingHelper(view)
        loadingHelper.setOnReloadListener {
            onReload()
        }
        // getTitleText is called only when hasBackButton returns true; otherwise no title bar is
        // configured here.
        if (hasBackButton()) setTitleBar(getTitleText(), ButtonType.BACK)
        if (isLoadingOnStart()) {
            loadingHelper.reload()
        }
    }

    open fun setTitleBar(title: String?, type: ButtonType){
        setTitleBarWithMenu(title, type, 0)
    }

    open fun setTitleBarWithMenu(title: String?, type: ButtonType, menuId: Int){
        val state = LoadingState.TITLE
        loadingHelper.setTitleBarConfig(state, TitleBarConfig(
                title,type,menuId
        ) {
            // Title bar menu clicks are routed to the activity's own onOptionsItemSelected.
            item -> onOptionsItemSelected(item!!)
        })
        loadingHelper.showState(state)
    }

    override fun showLoading(url: String?, msg: String?) {
        // Once onError has set isErrorShown, later loading and error calls are ignored until a retry
        // (onReload) clears it.
        if (!isErrorShown) {
            loadingHelper.showLoading()
        }
    }

    override fun onError(url: String?, msg: String?) {
        if (!isErrorShown) {
            isErrorShown = true
            loadingHelper.showError()
        }
    }

    override fun <T : Any?> onSuccess(t: T, urlType: String?, msg: String?) {
        // Data arrived: the loading or error page gives way to the content.
        loadingHelper.showState(LoadingState.CONTENT)
    }

    open fun onLoginSuccess(successBean: SuccessBean<*>) {
        // 这里主要处理你的登录成功后的动作：比如你登录成功后要进行当前页面数据的刷新

        when(successBean.key){
            "rx_login_success" -> {
                // The loading page is shown again only when no error page is up, but the presenter
                // reloads its data either way.
                if(!isErrorShown)
                    loadingHelper.reload()
                presenter?.loadData()
            }
        }

    }

    /**
     * Wired to the loading helper's reload listener, this retry clears the error flag so that
     * showLoading and onError take effect again.
     */
    open fun onReload() {
        isErrorShown = false
        loadingHelper.reload()
        presenter?.loadData()
    }

    open fun clearViews(){
        // Empties the cache but keeps the map, so later lookups go back to findViewById.
        viewCache?.clear()
    }

    open fun getViewCached(viewId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache?.get(viewId)
        // A cached null counts as a miss, so an id that was not found is looked up again on every
        // call.
        if (view == null) {
            view = findViewById(viewId)
            viewCache?.put(viewId, view)
        }
        return view
    }



}
