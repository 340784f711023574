package app.common.event

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

/**
 * The one app-wide event bus. Every event is a [SuccessBean] that carries the event name and an
 * optional value; each subscriber receives every event of the class it subscribed to and filters
 * on the name itself. Delivery is on the main thread and always asynchronous, so a subscriber
 * runs after the poster's current work (e.g. after the login token is saved).
 */
object EventBus {

    private val bus: Subject<Any> = PublishSubject.create<Any>().toSerialized()

    @JvmStatic
    fun post(key: String) {
        postValue(key, null)
    }

    @JvmStatic
    fun postValue(key: String, value: Any?) {
        bus.onNext(SuccessBean(key, value))
    }

    /**
     * The subscription is added to [disposables], so disposing that container ends it. An error
     * on the stream goes to the callback's onError and ends the subscription.
     */
    @JvmStatic
    fun <T> subscribe(type: Class<T>, disposables: CompositeDisposable?, callback: RxBus.RxCallback<T>) {
        val disposable = bus.ofType(type)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ callback.onEvent(it) }, { callback.onError(ErrorBean(it)) })
        disposables?.add(disposable)
    }

    abstract class RxCallback<T> : RxBus.RxCallback<T>() {
        abstract fun onSuccess(t: T)

        final override fun onEvent(t: T) {
            onSuccess(t)
        }
    }
}
