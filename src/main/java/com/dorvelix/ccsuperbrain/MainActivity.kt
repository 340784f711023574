/*
 * Hosts the main screen and leaves the fragment and radio-group setup to MainPresenter. The
 * activity itself supplies the layout, hides the title bar and forwards activity results to the
 * presenter. Its companion object holds one category id that every instance shares.
 */
package com.dorvelix.ccsuperbrain

import android.content.Intent
import android.widget.RadioGroup
import com.cj.frame.mylibrary.base.BaseActivity
import com.dorvelix.ccsuperbrain.presenter.MainPresenter

class MainActivity : BaseActivity<MainPresenter>() {
    override fun initData() {
        val rg = findViewById<RadioGroup>(R.id.rgcontroller)
        // The support fragment manager and the rgcontroller radio group are handed to the
        // presenter together, so the presenter does all the work with them.
        presenter.setup(supportFragmentManager, rg)
    }

    override fun createPresenter(): MainPresenter {
        return MainPresenter(context)
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // super runs first, and then the presenter receives the same three values unchanged.
        presenter.dispatchActivityResult(requestCode, resultCode, data)
    }

    override fun getDefaultTitle(): String {
        return "附近的人"
    }

    override fun hasLoadingLayout(): Boolean {
        return false
    }

    override fun isTitleBarHidden(): Boolean {
        return true
    }

    override fun onBackPressed() {
        // Back sends the whole task to the background instead of finishing, so this activity and
        // its state stay alive.
        moveTaskToBack(true)
    }

    companion object {
        @JvmStatic
        fun initialize(){

        }

        /**
         * Shared by every instance. It stays -999 until selectCategory is called.
         */
        private var categoryId=-999

        fun getCategoryId():Int{
            return categoryId
        }
        /**
         * There is no range check: any Int, including -999, is stored as it is, and every instance
         * reads it back through getCategoryId.
         */
        fun selectCategory(categoryId:Int){
            this.categoryId=categoryId
        }


    }
}
